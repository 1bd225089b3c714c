/*
 * Click handler that passes the clicked view unchanged to the home screen's onNavigateToPark.
 */
package com.selvevex.selvevex.home;

import android.view.View;

class ParkForwardListener implements View.OnClickListener {
  final HomePage screen;

  ParkForwardListener(HomePage homeScreen){
    screen = homeScreen;
  }
  @Override
  public void onClick(View v){
    screen.onNavigateToPark(v);
  }
}
