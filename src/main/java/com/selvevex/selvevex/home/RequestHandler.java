/*
 * Bound to the main looper, so screen updates happen on the UI thread. Each case passes arg1 and
 * the JSON or message text to the matching HomePage step. After any message, known or not, the
 * loading dialog is hidden and the refresh spinner is stopped.
 */
package com.selvevex.selvevex.home;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.selvevex.selvevex.datatransfer.loader.ParkDataLoader;

/** Routes each answer of the back end to its step on the home screen. */
class RequestHandler extends Handler {
  final HomePage screen;

  RequestHandler(HomePage homePage) {
    super(Looper.getMainLooper());
    screen = homePage;
  }

  @Override
  public void handleMessage(Message msg) {
    String obj = (String) msg.obj;
    switch (msg.what) {
      case ParkDataLoader.CARDS:
        screen.onBannersLoaded(msg.arg1, obj);
        break;
      case ParkDataLoader.RESERVES:
        screen.mergeReserveList(msg.arg1, obj);
        break;
      case ParkDataLoader.LEAVES:
        screen.mergeLeaveList(msg.arg1, obj);
        // The reminder timer starts only after the leave list is merged, and only when some card
        // exists.
        if (!screen.banners.isEmpty()) screen.startAlertTimer();
        break;
      case ParkDataLoader.PARKS:
        screen.onParksLoaded(msg.arg1, obj);
        break;
      case ParkDataLoader.FEE_BY_PLATE:
        screen.onFeeResult(msg.arg1, obj);
        break;
      case ParkDataLoader.BOOKING_FEE:
        screen.confirmCancelBooking(msg.arg1, obj);
        break;
      case ParkDataLoader.UNLOCK:
      case ParkDataLoader.CANCEL_BOOKING:
        screen.activity.showToast(obj);
        // After an unlock or a cancellation, the cards are loaded again so they show the new
        // state.
        screen.loadParks();
        break;
    }
    screen.activity.hideLoading();
    screen.refreshLayout.setRefreshing(false);
  }
}
