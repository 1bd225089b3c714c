/*
 * Tests finding and driving to a car. A booked card navigates at once, and an entered card queries
 * the plate's space and opens the indoor route. Bluetooth off asks to enable it, locate answers
 * show messages, and park-row buttons drive there or move the map. The share, wallet and
 * back-for-car entries are covered too. tagged builds a bare view carrying a tag, as the
 * carousel's item view does for onBannerClick.
 */
package com.selvevex.selvevex.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import com.amap.api.maps.model.LatLng;
import com.navigation.core.model.param.NavigationParam;
import com.selvevex.selvevex.AppHost;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.ui.NavigationActivity;
import com.selvevex.selvevex.ui.ZTNavigationActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
  HomePage home;

  @Before
  public void start() throws Exception {
    home = AppHost.launch("stubs/backend/data.json", 31.2304, 121.4737, "人民大道200号", "上海市").homePage;
  }

  void bluetooth(boolean on) {
    shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(on);
  }

  Intent started() {
    // Each call consumes the oldest started intent, so tests read them in start order.
    return shadowOf(home.activity).getNextStartedActivity();
  }

  View tagged(Object tag) {
    View v = new View(home.activity);
    v.setTag(tag);
    return v;
  }

  @Test
  public void bookedCardNavigatesAtOnceWithItsCode() {
    home.onBannerClick(tagged(home.banners.get(1)));
    NavigationParam param = (NavigationParam) started().getSerializableExtra("navigationParam");
    // The booked card carries its own space code, so no request is needed.
    assertEquals("B1_003", param.getCode());
    assertEquals(150, param.getNoticeDistance());
  }

  @Test
  public void enteredCardWithoutCodeAsksPlateStatusAndShowsIndoorRoute() throws Exception {
    bluetooth(true);
    // With Bluetooth on, the back-for-car entry queries the plate's space, which supplies B1_012.
    home.headerView.findViewById(R.id.ll_backforcar).performClick();
    AppHost.settle();
    Intent intent = started();
    assertEquals("B1_012", ((NavigationParam) intent.getSerializableExtra("navigationParam")).getCode());
    ZTNavigationActivity screen = Robolectric.buildActivity(ZTNavigationActivity.class, intent).setup().get();
    // A second settle lets the indoor map fetch finish before the route is read.
    AppHost.settle();
    assertTrue(screen.routeText.getText().toString().endsWith("B1_entrance → B1_001 → B1_008 → B1_012"));
  }

  @Test
  public void enteredCardWithBluetoothOffAsksToEnableIt() throws Exception {
    bluetooth(false);
    home.onBannerClick(tagged(home.banners.get(0)));
    // The positive button of the enable dialog starts the system's request.
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    AppHost.settle();
    assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, started().getAction());
  }

  @Test
  public void locateResultWithoutSpaceOrWithErrorShowsMessage() {
    // onLocateResult is checked for success without a space, an error passing its text through,
    // and a success answer that does not parse.
    home.onLocateResult(1, "{}");
    assertEquals("未进行车位标记,无法寻车", ShadowToast.getTextOfLatestToast());
    home.onLocateResult(0, "服务器忙");
    assertEquals("服务器忙", ShadowToast.getTextOfLatestToast());
    home.onLocateResult(1, "not json");
    assertEquals("数据解析异常", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void parkRowButtonsDriveThereOrLocateMe() throws Exception {
    View row = home.parkAdapter.getView(0, null, home.listView);
    row.findViewById(R.id.btn_forward).performClick();
    // Forward stores the route and starts NavigationActivity, which marks the start and the park
    // and centres on the park.
    NavigationActivity drive = Robolectric.buildActivity(NavigationActivity.class, started()).setup().get();
    assertEquals(2, drive.mapView.getMap().getMapScreenMarkers().size());
    assertEquals(31.2312, drive.mapView.getMap().getCameraPosition().target.latitude, 1e-9);
    // The camera is moved away first, so the check shows that locate brings it back.
    home.aMap.moveCamera(com.amap.api.maps.CameraUpdateFactory.newLatLngZoom(new LatLng(0, 0), 3));
    row.findViewById(R.id.btn_locate).performClick();
    assertEquals(121.4737, home.aMap.getCameraPosition().target.longitude, 1e-9);
  }

  @Test
  public void quickEntries() {
    home.headerView.findViewById(R.id.ll_share).performClick();
    // The chooser wraps the send intent as its EXTRA_INTENT.
    Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(home.activity.getString(R.string.share_text), share.getStringExtra(Intent.EXTRA_TEXT));
    home.headerView.findViewById(R.id.ll_wallet).performClick();
    // The wallet click writes a log under the CrashReporter tag.
    assertTrue(ShadowLog.getLogsForTag("CrashReporter").size() > 0);
    // With no cards, back-for-car reports that no space is marked.
    home.banners.clear();
    home.headerView.findViewById(R.id.ll_backforcar).performClick();
    assertEquals("未进行车位标记,无法寻车", ShadowToast.getTextOfLatestToast());
  }
}
