/*
 * Builds a plain-text send intent holding the share_text string and starts it through a chooser
 * titled by the given text. The page's activity supplies both the string and the start.
 */
package com.selvevex.selvevex.home;

import android.content.Intent;
import android.view.View;

import com.selvevex.selvevex.R;

/** Opens the system share sheet with the app's share text. */
class ShareClickListener implements View.OnClickListener {
  final HomePage screen;

  ShareClickListener(HomePage homePage) {
    screen = homePage;
  }

  @Override
  public void onClick(View v) {
    Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
        .putExtra(Intent.EXTRA_TEXT, screen.activity.getString(R.string.share_text));
    // The send intent travels inside the chooser as its EXTRA_INTENT.
    screen.activity.startActivity(Intent.createChooser(send, "分享"));
  }
}
