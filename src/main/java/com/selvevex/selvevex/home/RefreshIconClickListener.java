/*
 * The new fix arrives later at MainActivity.onLocationChanged, and the icon's animation is not
 * stopped here.
 */
package com.selvevex.selvevex.home;

import android.view.View;

/** The refresh icon: spins it and asks for a new location fix. */
class RefreshIconClickListener implements View.OnClickListener {
  final HomePage screen;

  RefreshIconClickListener(HomePage homePage) {
    screen = homePage;
  }

  @Override
  public void onClick(View v) {
    screen.refreshIcon.startAnimation(screen.refreshAnimation);
    screen.activity.requestLocation();
  }
}
