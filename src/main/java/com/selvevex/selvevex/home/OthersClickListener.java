package com.selvevex.selvevex.home;

import android.view.View;

class OthersClickListener implements View.OnClickListener {
  final com.selvevex.selvevex.home.HomePage screen;

  OthersClickListener(com.selvevex.selvevex.home.HomePage homeScreen){
    screen = homeScreen;
  }
  @Override
  public void onClick(View v){
    // Only writes a fixed marker line to the crash log; nothing on screen changes.
    com.selvevex.selvevex.CrashReporter.log("w s .......................................................");
  }
}
