/*
 * Enables the refresh layout only when the first row is the top item and its top edge is not
 * scrolled above the list; an empty list also counts as being at the top.
 */
package com.selvevex.selvevex.home;

import android.widget.AbsListView;

/** Pull-to-refresh works only while the list is at its top. */
class ScrollListener implements AbsListView.OnScrollListener {
  final HomePage screen;

  ScrollListener(HomePage homePage) {
    screen = homePage;
  }

  @Override public void onScrollStateChanged(AbsListView view, int state) {}

  @Override
  public void onScroll(AbsListView view, int first, int visible, int total) {
    screen.refreshLayout.setEnabled(first == 0 && (view.getChildCount() == 0 || view.getChildAt(0).getTop() >= 0));
  }
}
