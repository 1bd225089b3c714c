/*
 * Built with no looper argument, so it binds to the looper of the thread that creates it. Code 213
 * shows text as an on-screen message or a toast. 226 shakes the map container and writes the
 * searched keyword. PLATE_STATUS hides loading and passes the plate lookup result to
 * onLocateResult. AlertTimerTask posts 213 from its timer thread, so that text is handled on this
 * handler's thread.
 */
package com.selvevex.selvevex.home;

import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.selvevex.selvevex.R;
import com.selvevex.selvevex.datatransfer.loader.ParkDataLoader;

/**
 * Handles the messages sent to the home screen. Every message is passed on to the base handler
 * afterwards.
 */
class SearchHandler extends Handler {
  final HomePage screen;

  SearchHandler(HomePage homeScreen){
    screen = homeScreen;
  }
  @Override
  public void handleMessage(Message msg){
    switch(msg.what) {
      case 213:
        // arg1 1 shows the message on the screen; anything else shows a toast. obj must be
        // non-null.
        if(msg.arg1 == 1) {
          screen.showMessage(msg.obj.toString());
        } else {
          screen.activity.showToast(msg.obj.toString());
        }
        break;
      case 226:
        Animation shake = AnimationUtils.loadAnimation(screen.activity, R.anim.slight_shake);
        screen.mapContainer.startAnimation(shake);
        // For example, obj "X" becomes "\"X\"附近的停车场".
        screen.carAddrText.setText("\"" + msg.obj.toString() + "\"" + "附近的停车场");
        break;
      case ParkDataLoader.PLATE_STATUS:
        screen.activity.hideLoading();
        screen.onLocateResult(msg.arg1, (String) msg.obj);
        break;
    }
    super.handleMessage(msg);
  }
}
