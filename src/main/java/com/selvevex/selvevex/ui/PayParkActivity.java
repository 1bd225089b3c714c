/*
 * Shows the plate and fee passed in the intent. The pay button sends the payment through
 * ParkDataLoader, whose answer arrives on the main-thread handler. The button stays disabled from
 * the click until that answer. The result text then shows the success message or the back end's
 * error text.
 */
package com.selvevex.selvevex.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvevex.selvevex.R;
import com.selvevex.selvevex.datatransfer.loader.ParkDataLoader;

import java.util.Locale;

/** Pays a parking fee: the plate and amount, a pay button and the back end's answer. */
public class PayParkActivity extends Activity {
  public TextView resultText;
  public Button payButton;
  /**
   * An arg1 of 1 means paid; any other value expects obj to be the error String to show.
   */
  private final Handler payHandler = new Handler(Looper.getMainLooper(), msg -> {
    resultText.setText(msg.arg1 == 1 ? "支付成功" : (String) msg.obj);
    payButton.setEnabled(true);
    return true;
  });

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The loader's server address is a static field, set here before any request.
    ParkDataLoader.server = getString(R.string.server_url);
    String plate = getIntent().getStringExtra("carnumber");
    // A missing money extra shows as 0. The amount is formatted with two decimals, e.g. 45.0
    // becomes 45.00.
    double money = getIntent().getDoubleExtra("money", 0);
    LinearLayout root = new LinearLayout(this);
    root.setOrientation(LinearLayout.VERTICAL);
    root.setPadding(32, 32, 32, 32);
    TextView info = new TextView(this);
    info.setText(String.format(Locale.CHINA, "车牌：%s\n停车费：%.2f元", plate, money));
    payButton = new Button(this);
    payButton.setText(R.string.homepagerpay);
    payButton.setOnClickListener(v -> {
      // Disabling the button blocks a second payment request until the handler enables it again.
      payButton.setEnabled(false);
      new ParkDataLoader().pay(plate, money, payHandler);
    });
    resultText = new TextView(this);
    root.addView(info);
    root.addView(payButton);
    root.addView(resultText);
    setContentView(root);
  }
}

