/*
 * Dialog button handler that closes the home screen's shared dialog, whichever button was pressed.
 */
package com.selvevex.selvevex.home;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
  final HomePage screen;

  DismissListener(HomePage homePage) {
    screen = homePage;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    screen.dialog.dismiss();
  }
}
