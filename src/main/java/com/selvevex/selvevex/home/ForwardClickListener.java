package com.selvevex.selvevex.home;

import android.view.View;

class ForwardClickListener implements View.OnClickListener {
  final com.selvevex.selvevex.home.HomeScreen screen;

  ForwardClickListener(com.selvevex.selvevex.home.HomeScreen homeScreen){
    screen = homeScreen;
  }
  @Override
  public void onClick(View v){
    // The static helper receives the screen explicitly.
    HomeScreen.handleForwardClick(screen, v);
  }
}
