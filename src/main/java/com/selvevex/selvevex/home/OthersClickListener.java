/*
 * Base click handler for entries that only log something. Its subclasses inherit onClick
 * unchanged, and the stored screen reference is never read.
 */
package com.selvevex.selvevex.home;

import android.view.View;

import com.selvevex.selvevex.CrashReporter;

class OthersClickListener implements View.OnClickListener {
  final HomePage screen;

  OthersClickListener(HomePage homeScreen){
    screen = homeScreen;
  }
  @Override
  public void onClick(View v){
    // Only writes a fixed marker line to the crash log; nothing on screen changes.
    CrashReporter.log("w s .......................................................");
  }
}
