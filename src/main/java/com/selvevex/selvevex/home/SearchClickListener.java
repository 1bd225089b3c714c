/*
 * Clears the park list, shows loading and asks for page 1 of parks near the stored position that
 * match the typed keyword; the answer goes to requestHandler. Message 226 then shakes the map
 * container and writes the keyword into carAddrText.
 */
package com.selvevex.selvevex.home;

import android.view.View;

import com.selvevex.selvevex.MainActivity;

/** Searches the parks for the text typed into the search field. */
class SearchClickListener implements View.OnClickListener {
  final HomePage screen;

  SearchClickListener(HomePage homePage) {
    screen = homePage;
  }

  @Override
  public void onClick(View v) {
    String keyword = screen.cityEdit.getText().toString().trim();
    screen.parkAdapter.reset();
    // Search results have no further pages; refreshData turns paging back on.
    screen.listView.setPullLoadEnabled(false);
    screen.activity.showLoading();
    screen.dataLoader.fetchParks(MainActivity.latitude, MainActivity.longitude, screen.sortType,
        screen.requestHandler, 1, keyword, true);
    screen.searchHandler.obtainMessage(226, keyword).sendToTarget();
  }
}
