/*
 * With no cards, it shows a toast. Otherwise it tags the clicked view with the first card,
 * overwriting any earlier tag, and passes the view to onBannerClick.
 */
package com.selvevex.selvevex.home;

import android.view.View;

/** Find my car: the same as tapping the first card. */
class BackForCarClickListener implements View.OnClickListener {
  final HomePage screen;

  BackForCarClickListener(HomePage homePage) {
    screen = homePage;
  }

  @Override
  public void onClick(View v) {
    if (screen.banners.isEmpty()) {
      screen.activity.showToast("未进行车位标记,无法寻车");
    } else {
      v.setTag(screen.banners.get(0));
      screen.onBannerClick(v);
    }
  }
}
