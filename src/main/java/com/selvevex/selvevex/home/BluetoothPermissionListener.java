/*
 * Dialog button handler that starts the system request to enable Bluetooth; the dialog and which
 * are ignored, and the request's result is not collected.
 */
package com.selvevex.selvevex.home;

import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;

/** Asks the system to turn Bluetooth on. */
class BluetoothPermissionListener implements DialogInterface.OnClickListener {
  final HomePage screen;

  BluetoothPermissionListener(HomePage homePage) {
    screen = homePage;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    screen.activity.startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
  }
}
