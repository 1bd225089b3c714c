package com.selvevex.selvevex.home;

import android.view.View;

class ParkForwardListener implements View.OnClickListener {
  final com.selvevex.selvevex.home.HomePage screen;

  ParkForwardListener(com.selvevex.selvevex.home.HomePage homeScreen){
    screen = homeScreen;
  }
  @Override
  public void onClick(View v){
    // The static helper receives the screen explicitly.
    HomePage.handleForwardClick(screen, v);
  }
}
