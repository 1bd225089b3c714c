/*
 * Tests the home page after a fix: the header address, city and weather, the nearby park list and
 * map markers, sorting by the second tab, keyword search, and a new fix followed by network
 * failures. names reads the adapter's live list.
 */
package com.selvevex.selvevex.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;
import com.selvevex.selvevex.AppHost;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.datatransfer.domain.Park;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
  HomePage home;

  @Before
  public void start() throws Exception {
    home = AppHost.launch("stubs/backend/data.json", 31.2304, 121.4737, "人民大道200号", "上海市").homePage;
  }

  List<String> names() {
    return home.parkAdapter.getData().stream().map(Park::getName).collect(Collectors.toList());
  }

  String text(int id) {
    return ((TextView) home.headerView.findViewById(id)).getText().toString();
  }

  @Test
  public void fixShowsAddressWeatherAndNearestParks() {
    assertEquals("人民大道200号", text(R.id.car_addr));
    assertEquals("上海市", text(R.id.tv_city));
    assertEquals("25℃", text(R.id.txt_weather));
    // Parks come nearest first, four of them, each with its own marker.
    assertEquals(Arrays.asList("人民广场地下停车场", "南京东路停车楼", "新天地停车场", "外滩公共停车场"), names());
    assertEquals("4", text(R.id.car_cont));
    assertEquals(4, home.aMap.getMapScreenMarkers().size());
    // The camera centres on the fix.
    assertEquals(31.2304, home.aMap.getCameraPosition().target.latitude, 1e-9);
  }

  @Test
  public void cheapestTabSortsByPrice() throws Exception {
    // The second tab's tag is the price sort, and selecting it reloads through
    // TabSelectedListener.
    home.tabLayout.getTabAt(1).select();
    AppHost.settle();
    assertEquals(Arrays.asList("新天地停车场", "南京东路停车楼", "外滩公共停车场", "人民广场地下停车场"), names());
  }

  @Test
  public void searchNarrowsListOrEmptiesIt() throws Exception {
    home.cityEdit.setText("外滩");
    home.headerView.findViewById(R.id.tvSearch).performClick();
    AppHost.settle();
    assertEquals(Arrays.asList("外滩公共停车场"), names());
    // The header shows the quoted keyword instead of the address.
    assertEquals("\"外滩\"附近的停车场", text(R.id.car_addr));
    home.cityEdit.setText("没有这个");
    home.headerView.findViewById(R.id.tvSearch).performClick();
    AppHost.settle();
    // A search with no match empties the list and sets the count to 0.
    assertEquals(0, names().size());
    assertEquals("0", text(R.id.car_cont));
  }

  @Test
  public void refreshIconTakesNewFixAndFailedAnswerShowsMessage() throws Exception {
    home.refreshIcon.performClick();
    // After the refresh icon, the next fix reloads from the new place, so a different park is
    // nearest.
    AppHost.fix(home.activity, 31.2200, 121.4800);
    assertEquals("新天地停车场", names().get(0));
    // With the server stopped, loading more and refreshing both end in the network-failure toast.
    AppHost.server.stop(0);
    home.onLoadMore();
    AppHost.settle();
    assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
    home.refreshData();
    AppHost.settle();
    assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
  }
}
