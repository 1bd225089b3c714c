/*
 * Shows the loading dialog and asks the back end to cancel selectedBanner's booking; the answer
 * reaches requestHandler, so selectedBanner must be set before the click.
 */
package com.selvevex.selvevex.home;

import android.content.DialogInterface;

/** Cancels the selected booking. */
class ConfirmListener implements DialogInterface.OnClickListener {
  final HomePage screen;

  ConfirmListener(HomePage homePage) {
    screen = homePage;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    screen.activity.showLoading();
    screen.dataLoader.cancelBooking(screen.selectedBanner.getId(), screen.requestHandler);
  }
}
