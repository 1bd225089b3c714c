/*
 * Keeps one dialog at a time: show closes any dialog still open before building and showing the
 * new one.
 */
package com.selvevex.selvevex.common.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** A titled message with an OK and a cancel button; a null listener shows no such button. */
public class MessageDialog {
  private final Context context;
  private AlertDialog dialog;

  public MessageDialog(Context context) {
    this.context = context;
  }

  public void show(String title, String message, DialogInterface.OnClickListener ok, DialogInterface.OnClickListener cancel) {
    dismiss();
    AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message);
    if (ok != null) builder.setPositiveButton("确定", ok);
    if (cancel != null) builder.setNegativeButton("取消", cancel);
    // builder.show creates and displays the dialog in one step; the result is kept so dismiss can
    // close it later.
    dialog = builder.show();
  }

  public void dismiss() {
    // Does nothing before the first show, and dismissing a dialog that is already closed is
    // allowed.
    if (dialog != null) dialog.dismiss();
  }
}
