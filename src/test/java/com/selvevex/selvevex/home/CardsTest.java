/*
 * Tests the parking-card carousel against the data file: merged card contents, the one-time
 * booking-end reminder, unlocking, paying and cancelling a booking. Each test launches a fresh
 * app. card reads a view from the holder bound at an adapter position, and dialog finds the newest
 * dialog that is not a progress dialog.
 */
package com.selvevex.selvevex.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.selvevex.selvevex.AppHost;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.datatransfer.domain.HomeBanner;
import com.selvevex.selvevex.ui.PayParkActivity;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CardsTest {
  HomePage home;

  @Before
  public void start() throws Exception {
    home = AppHost.launch("stubs/backend/data.json", 31.2304, 121.4737, "人民大道200号", "上海市").homePage;
  }

  View card(int position, int id) {
    // The holder is null until the recycler has laid out that position, and this line then throws.
    View row = home.bannerRecycler.findViewHolderForAdapterPosition(position).itemView;
    return row.findViewById(id);
  }

  AlertDialog dialog() {
    List<Dialog> shown = ShadowAlertDialog.getShownDialogs();
    // Walks back from the newest dialog. With no alert dialog shown, the index drops below zero
    // and get throws.
    for (int i = shown.size() - 1; ; i--) if (!(shown.get(i) instanceof ProgressDialog)) return (AlertDialog) shown.get(i);
  }

  @Test
  public void cardsMergeTimesAndIgnoreStrayLeave() {
    assertEquals(2, home.banners.size());
    HomeBanner parked = home.banners.get(0), booked = home.banners.get(1);
    assertEquals("沪A12345", parked.getPlateNum());
    assertNotNull(parked.getEnterTime());
    assertNotNull(parked.getLeaveTime());
    assertEquals(15, parked.getLeftBufferRange());
    assertEquals("沪B67890", booked.getPlateNum());
    assertNotNull(booked.getReserveTime());
    assertEquals(View.VISIBLE, home.bannerRecycler.getVisibility());
    // The booked card's pay button is tagged for cancelling, not paying.
    assertEquals(R.string.homepagercancel, card(1, R.id.tv_pay).getTag());
  }

  @Test
  public void bookingNearItsEndRemindsOnce() throws Exception {
    // Settles up to 100 times until the reminder appears, then once more so that a second reminder
    // would be counted.
    for (int i = 0; i < 100 && home.alertCount == 0; i++) AppHost.settle();
    AppHost.settle();
    assertEquals(1, home.alertCount);
    assertTrue(shadowOf(dialog()).getMessage().toString().contains("沪B67890的预约即将到期"));
  }

  @Test
  public void unlockOpensLockOnlyWhileClosed() throws Exception {
    card(0, R.id.tv_unlock).performClick();
    AppHost.settle();
    assertEquals("开锁成功", ShadowToast.getTextOfLatestToast());
    assertEquals(1, home.banners.get(0).getLockerStatus());
    card(0, R.id.tv_unlock).performClick();
    // A second click on an open lock must start no request, seen as no progress dialog showing.
    assertFalse(ShadowAlertDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing()));
  }

  @Test
  public void payOpensPayScreenWhereBillingAnswersUnpaid() throws Exception {
    card(0, R.id.tv_pay).performClick();
    AppHost.settle();
    Intent pay = shadowOf(home.activity).getNextStartedActivity();
    assertEquals(PayParkActivity.class.getName(), pay.getComponent().getClassName());
    assertEquals("沪A12345", pay.getStringExtra("carnumber"));
    // The fee handed on from the billing answer for this card.
    assertEquals(45.0, pay.getDoubleExtra("money", 0), 0.001);
    PayParkActivity screen = Robolectric.buildActivity(PayParkActivity.class, pay).setup().get();
    screen.payButton.performClick();
    AppHost.settle();
    // The pay screen shows the back end's error text, not the success text.
    assertEquals("支付未完成：账单服务不可用", screen.resultText.getText().toString());
    // onFeeResult with 1 and zero money shows the free-parking toast; with 0 it shows the
    // fee-failure toast.
    home.onFeeResult(1, "{\"money\":0}");
    assertEquals("本次停车免费", ShadowToast.getTextOfLatestToast());
    home.onFeeResult(0, "error");
    assertEquals("获取停车费用失败", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void cancelBookingAsksWithFeeAndOnlyConfirmCancels() throws Exception {
    card(1, R.id.tv_pay).performClick();
    AppHost.settle();
    assertTrue(shadowOf(dialog()).getMessage().toString().contains("15.00元"));
    // The negative button must leave both cards in place.
    dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    AppHost.settle();
    assertEquals(2, home.banners.size());
    card(1, R.id.tv_pay).performClick();
    AppHost.settle();
    dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    AppHost.settle();
    assertEquals("取消预定成功", ShadowToast.getTextOfLatestToast());
    // Only confirming removes the booked card.
    assertEquals(1, home.banners.size());
  }
}
