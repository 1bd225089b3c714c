/*
 * Swipe-to-refresh callback that reloads the home screen through refreshData; RequestHandler later
 * clears the spinner.
 */
package com.selvevex.selvevex.home;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  final HomePage screen;

  RefreshListener(HomePage homePage) {
    screen = homePage;
  }

  @Override
  public void onRefresh() {
    screen.refreshData();
  }
}
