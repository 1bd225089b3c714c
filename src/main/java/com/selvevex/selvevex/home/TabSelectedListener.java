/*
 * On selecting a sort tab, stores the tab's tag as the page's sort type and reloads the list;
 * unselecting and reselecting do nothing.
 */
package com.selvevex.selvevex.home;

import android.support.design.widget.TabLayout;

/** A sort tab: its tag is the sort type of the park list. */
class TabSelectedListener implements TabLayout.OnTabSelectedListener {
  final HomePage screen;

  TabSelectedListener(HomePage homePage) {
    screen = homePage;
  }

  @Override
  public void onTabSelected(TabLayout.Tab tab) {
    // Each tab's tag must be a String, or the cast throws. It is stored before refreshData so the
    // reload uses the new order.
    screen.sortType = (String) tab.getTag();
    screen.refreshData();
  }

  @Override public void onTabUnselected(TabLayout.Tab tab) {}
  @Override public void onTabReselected(TabLayout.Tab tab) {}
}
