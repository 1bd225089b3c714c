/*
 * Runs the home screen of a parking app for MainActivity: a list view whose header holds the map,
 * a carousel of booking and parking cards, and a paged list of parks. The constructor builds the
 * views, then onCreate(Bundle) must run before any park data arrives, because it sets aMap and the
 * shared marker template. Requests go through ParkDataLoader with requestHandler or searchHandler.
 * The card data is built in a chain: onBannersLoaded asks for the reserve list, mergeReserveList
 * asks for the leave list, and mergeLeaveList shows or hides the carousel. Park pages start at
 * refreshData, grow through onLoadMore, and each result redraws every map marker in onParksLoaded.
 */
package com.selvevex.selvevex.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.navigation.core.model.param.NavigationParam;
import com.selvevex.selvevex.CrashReporter;
import com.selvevex.selvevex.MainActivity;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.common.util.MarkerIconFactory;
import com.selvevex.selvevex.common.util.TimerUtils;
import com.selvevex.selvevex.common.view.AutoSrollRecycleView;
import com.selvevex.selvevex.common.view.ItemSpacingDecoration;
import com.selvevex.selvevex.common.view.LoadMoreListView;
import com.selvevex.selvevex.common.view.MapContainer;
import com.selvevex.selvevex.common.view.MessageDialog;
import com.selvevex.selvevex.common.view.WrapContentLinearLayoutManager;
import com.selvevex.selvevex.datatransfer.domain.BookFee;
import com.selvevex.selvevex.datatransfer.domain.Fee;
import com.selvevex.selvevex.datatransfer.domain.HomeBanner;
import com.selvevex.selvevex.datatransfer.domain.Park;
import com.selvevex.selvevex.datatransfer.loader.ParkDataLoader;
import com.selvevex.selvevex.service.RouteParamsService;
import com.selvevex.selvevex.ui.NavigationActivity;
import com.selvevex.selvevex.ui.PayParkActivity;
import com.selvevex.selvevex.ui.ZTNavigationActivity;
import com.selvevex.selvevex.ui.adapter.HomeBannerAdapter;
import com.selvevex.selvevex.ui.adapter.ParkListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;

/**
 * 主界面
 */
public class HomePage implements LoadMoreListView.LoadingListener{
  TextView cityText, cityEdit;
  private TextView carCountText;
  private TextView weatherText;
  private ImageView weatherIcon;
  private View walletView,backForCarView,shareView,othersView, parkspaceMarkView;
  TabLayout tabLayout;
  private TextView region;
  ImageView refreshIcon;
  private TextureMapView mapView;
  MapContainer mapContainer;
  Animation refreshAnimation;
  private View markerView;
  ParkListAdapter parkAdapter;
  public View headerView,refreshContainer;
  AMap aMap;
  public LoadMoreListView listView;
  TextView carAddrText;
  public AutoSrollRecycleView bannerRecycler;
  ParkDataLoader dataLoader;
  SwipeRefreshLayout refreshLayout;
  private Timer alertTimer;
  private TimerTask alertTask;
  int alertCount;
  MessageDialog dialog;
  public int defaultTab = 2;

  //marker集合
  List<Marker> markers = new ArrayList<Marker>();

  //处理请求反馈
  Handler requestHandler=new RequestHandler(this);

  //分页
  private int pageIndex = 1;
  /**
   * True once an empty page arrives or a fetch fails; while true, onLoadMore only closes the
   * footer and sends no request.
   */
  private boolean dataLoaded = false;
  private HomeBannerAdapter bannerAdapter;
  //排序类型
  String sortType = "distance";
  /**
   * Receives the plate-status result that queryPlateStatus asks for.
   */
  Handler searchHandler = new SearchHandler(this);
  private WrapContentLinearLayoutManager layoutManager;
  public List<HomeBanner> banners = new ArrayList<HomeBanner>();
  /**
   * Set in onPayClick and read by onFeeResult for the plate number, so it must stay set until the
   * fee result arrives.
   */
  HomeBanner selectedBanner;
  /**
   * Holds the plate for queryPlateStatus; onBannerClick sets it just before that call.
   */
  private String plateNum;
  public MainActivity activity;

  /**
   * A result of 1 means success, and obj must then be JSON with both mapId and code. navParam must
   * already exist from onBannerClick; if it does not, the NullPointerException is caught and the
   * parse-error toast is shown.
   */
  void onLocateResult(int result, String obj) {
    try {
      if (result == 1) {
        //string转换为Java对象
        JSONObject ref = JSONObject.parseObject(obj);
        if(ref != null && ref.getString("mapId")!=null && ref.getString("code")!= null) {
          navParam.setCode(ref.getString("code"));
          navParam.setMapId(ref.getString("mapId"));
          com.jalrovan.tdnavigationmodule.a_2.a = navParam.getCode();
          openNavigation(navParam);
        } else {
          activity.showToast("未进行车位标记,无法寻车");
        }
      } else {
        // On failure obj is the message text itself, not JSON.
        activity.showToast(obj);
      }
    } catch (Exception e) {
      activity.showToast("数据解析异常");
      CrashReporter.report(e);
    }
  }

  NavigationParam navParam;
  /**
   * The view's tag must hold a HomeBanner. Without an enter time, the banner's code and notice
   * distance go straight to navigation with no Bluetooth check. With an enter time, Bluetooth must
   * be on; a banner with no code then has its plate status looked up first.
   */
  public void onBannerClick(View v) {

    final HomeBanner banner = (HomeBanner) v.getTag();
    navParam = new NavigationParam();
    navParam.setMapId(banner.getMapId());
    navParam.setParkSpaceId(banner.getParkSpaceId());
    //****************车场信息*************//

    if (StringUtils.isNotEmpty(banner.getLat())) {
      navParam.setLat(Double.parseDouble(banner.getLat()));
      navParam.setLon(Double.parseDouble(banner.getLon()));
    }

    //****************车牌号*************//
    navParam.setPlateNum(banner.getPlateNum());
    if(StringUtils.isEmpty(banner.getEnterTime())){
      //****************code码*************//
      navParam.setCode(banner.getCode());
      navParam.setNoticeDistance(banner.getNoticeDistance());
      openNavigation(navParam);
    } else {
      if(activity.isBluetoothEnabled()) {
        //********************是否开启了蓝牙***********//
        //****************注意：使用导航的时候要确保蓝牙是打开的*************//
        navParam.setBleEnabled(true);
        // Without a code, navigation waits for the plate-status lookup; the plate goes into the
        // field that queryPlateStatus reads.
        if(StringUtils.isEmpty(banner.getCode())) {
          plateNum = banner.getPlateNum();
          queryPlateStatus();
        }else {
          //****************code码*************//
          navParam.setCode(banner.getCode());
          // 打开导航
          openNavigation(navParam);
        }
      } else {
        // Only a confirm listener is given; the second listener is null.
        dialog.show("温馨提示","为了更好用户体验，请先允许本应用获取蓝牙权限！",new BluetoothPermissionListener(this),null);
      }

    }

  }

  /**
   * Set plateNum first, since the request sends that field.
   */
  public void queryPlateStatus() {
    activity.showLoading();
    dataLoader.fetchPlateStatus(searchHandler, plateNum);
  }

  // 按车牌号合并预约数据，没有对应条目时加入列表
  final void mergeReserveList(int result, String obj) {
    if (result == 1) {
      List<HomeBanner> reserveList = JSONArray.parseArray(obj, HomeBanner.class);
      for(HomeBanner banner : reserveList) {
        if(banner.getReserveTime() != null ||banner.getEnterTime() != null ) {
          String plate = banner.getPlateNum();
          if(StringUtils.isNotEmpty(plate)) {
            HomeBanner existing = findBannerByPlate(plate);
            if(existing == null) {
              banners.add(banner);
            } else {
              existing.setReserveTime(banner.getReserveTime());
              existing.setEnterTime(banner.getEnterTime());
            }
          }
        }
      }
    }

    dataLoader.loadLeaveList(requestHandler);
  }

  /**
   * Scans the whole list without breaking, so with duplicate plates the last match wins; returns
   * null when nothing matches.
   */
  private HomeBanner findBannerByPlate(String plateNum) {
    HomeBanner target = null;
    if(banners != null) {
      for(HomeBanner ban : banners) {
        if(plateNum.equals(ban.getPlateNum())) {
          target = ban;
        }
      }
    }
    return target;
  }

  // 按车牌号写入离开时间
  final void mergeLeaveList(int result, String obj) {
    if (result == 1) {
      List<HomeBanner> leaveList = JSONObject.parseArray(obj, HomeBanner.class);
      for(HomeBanner b : leaveList) {
        String plateNum = b.getPlateNum();
        if (StringUtils.isNotEmpty(plateNum)) {
          HomeBanner existing = findBannerByPlate(plateNum);
          if (existing != null) {
            existing.setLeaveTime(b.getLeaveTime());
            existing.setLeftBufferRange(b.getLeftBufferRange());
          }
        }
      }
    }

    if(banners.size() > 0) {
      fadeIn(bannerRecycler);
    }else {
      hideView(bannerRecycler);
      //停止检测alertTimer
      stopAlertTimer();
    }

    bannerAdapter.setData(banners);
  }

  /**
   * Clears the list first, so a failed load leaves the carousel empty. Either way it continues
   * with the reserve-list step.
   */
  final void onBannersLoaded(int result, String obj) {
    banners.clear();
    if (result == 1) {
      // Replaces the list object rather than filling the cleared one.
      banners = JSONObject.parseArray(obj, HomeBanner.class);
    }
    dataLoader.loadReserveList(requestHandler);
  }

  /**
   * Every park in the adapter's data gets a marker after aMap.clear() wipes the earlier ones. The
   * single markerView is reused: updateMarker must fill it before createIcon renders it, or each
   * icon would show the previous park's numbers. Parks not from local show 0; local parks show
   * their empty-space count.
   */
  final void onParksLoaded(int result, String obj) {
    if (result == 1) {
      List<Park> list = Park.parseList(obj);
      // An empty page means every page is loaded.
      dataLoaded = list.isEmpty();
      parkAdapter.setData(list);

      aMap.clear();
      //移除掉这几个marker
      for (Park park : parkAdapter.getData()) {
        LatLng latlng = new LatLng(Double.parseDouble(park.getLat()), Double.parseDouble(park.getLon()));

        if (StringUtils.isNotEmpty(park.getFrom()) && !park.getFrom().equals("local")) {
          activity.updateMarker(markerView, 0, false);
        } else {
          activity.updateMarker(markerView, Integer.valueOf(park.getEmptySpaceNum()), true);
        }

        MarkerOptions option = new MarkerOptions();
        option.position(latlng);
        option.visible(true);
        option.icon(BitmapDescriptorFactory.fromBitmap(MarkerIconFactory.createIcon(markerView)));
        Marker marker = aMap.addMarker(option);
        markers.add(marker);
      }

      carCountText.setText(String.valueOf(parkAdapter.getData().size()));
    } else {
      activity.showToast(obj);
      parkAdapter.notifyDataSetChanged();
      // After a failure, onLoadMore only stops the footer until refreshData clears this.
      dataLoaded = true;
    }
    // Both branches close the load-more footer.
    listView.stopLoadMore();
  }


  @Override
  public void onLoadMore() {
    pageIndex++;
      if (!dataLoaded) {
        dataLoader.fetchParks(MainActivity.latitude, MainActivity.longitude, sortType, requestHandler, pageIndex, "", false);
      } else {
        listView.stopLoadMore();
      }
  }

  /***
   * 初始化view
   */
  private void initViews() {
    headerView=View.inflate(activity, R.layout.pager_home, null);
    refreshContainer= View.inflate(activity,R.layout.refresh_listview, null);
    listView=refreshContainer.findViewById(R.id.content);
    listView.addHeaderView(headerView);
    listView.setLoadingListener(this);
    listView.setPullLoadEnabled(true);
    listView.setScrollViewCallbacks(new ScrollListener(this));

    mapContainer = headerView.findViewById(R.id.map_container);
    mapContainer.setScrollView(listView);

    dialog = new MessageDialog(activity);

    refreshLayout = refreshContainer.findViewById(R.id.refresh_layout);
    refreshLayout.setColorSchemeResources(R.color.theme_color);
    refreshLayout.setOnRefreshListener(new RefreshListener(this));

    carAddrText = headerView.findViewById(R.id.car_addr);
    cityText = headerView.findViewById(R.id.tv_city);
    carCountText = headerView.findViewById(R.id.car_cont);
    cityEdit = headerView.findViewById(R.id.et_city);
    weatherIcon = headerView.findViewById(R.id.icon_weather);
    weatherText = headerView.findViewById(R.id.txt_weather);
    walletView = headerView.findViewById(R.id.ll_wallet);
    backForCarView = headerView.findViewById(R.id.ll_backforcar);
    shareView = headerView.findViewById(R.id.ll_share);
    othersView = headerView.findViewById(R.id.ll_others);
    parkspaceMarkView = headerView.findViewById(R.id.parkspace_mark);
    tabLayout=headerView.findViewById(R.id.tab_layout);
    bannerRecycler = headerView.findViewById(R.id.recyclerView);

    bannerRecycler.setHasFixedSize(true);

    layoutManager = new WrapContentLinearLayoutManager(activity,LinearLayoutManager.HORIZONTAL,false);
    bannerRecycler.setLayoutManager(layoutManager);

    bannerAdapter = new HomeBannerAdapter(activity, this);
    bannerRecycler.setAdapter(bannerAdapter);

    /**
     * 用于物品轮播，点击轮播图居中显示
     */
    PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
    pagerSnapHelper.attachToRecyclerView(bannerRecycler);
    /**
     * 每个banner的间距
     */
    bannerRecycler.addItemDecoration(new ItemSpacingDecoration());

    headerView.findViewById(R.id.tvSearch).setOnClickListener(new SearchClickListener(this));
    walletView.setOnClickListener(new WalletClickListener(this));
    backForCarView.setOnClickListener(new BackForCarClickListener(this));
    othersView.setOnClickListener(new OthersClickListener(this));
    headerView.findViewById(R.id.publish_car).setOnClickListener(new PublishClickListener(this));
    parkspaceMarkView.setOnClickListener(new ParkspaceMarkClickListener(this));
    // 添加TAB
    tabLayout.addTab(tabLayout.newTab().setText("     推荐    ").setTag("1"));
    tabLayout.addTab(tabLayout.newTab().setText("     较省    ").setTag("2"));
    tabLayout.addTab(tabLayout.newTab().setText("     较近    ").setTag("3"));
    tabLayout.addOnTabSelectedListener(new TabSelectedListener(this));


    headerView.findViewById(R.id.rl_car).setOnClickListener(new RlCarClickListener(this));

    parkAdapter = new ParkListAdapter(activity);
    parkAdapter.showActions = true;
    listView.setAdapter(parkAdapter);
    parkAdapter.setLocateListener(new ParkLocateListener(this));
    parkAdapter.setForwardListener(new ParkForwardListener(this));

    mapView = headerView.findViewById(R.id.map_id);

    refreshIcon = headerView.findViewById(R.id.iv_refresh);
    refreshIcon.setOnClickListener(new RefreshIconClickListener(this));
    refreshAnimation = AnimationUtils.loadAnimation(activity, R.anim.rotate_anim);
    refreshAnimation.setDuration(1000);
    refreshAnimation.setFillAfter(true);
    // The spin starts at construction and is stopped by clearAnimation in showLocation;
    // setFillAfter keeps the last frame until then.
    refreshIcon.startAnimation(refreshAnimation);
  }

  /**
   * The unlock request goes out only when lockerStatus is 0; any other status, or a missing tag,
   * does nothing.
   */
  public void onUnlockClick(View btn) {
    HomeBanner item = (HomeBanner)btn.getTag();
    if (item != null) {
      if(item.getLockerStatus() == 0) {
        activity.showLoading();
        dataLoader.unlockPark(item.getParkSpaceId(), requestHandler);
      }
    }
  }

  /**
   * The pay button's tag holds a string resource id. Null or homepagerpay fetches the fee by
   * plate; any other value fetches it by booking id. With no card in img's tag it shows a toast.
   * selectedBanner is kept for onFeeResult.
   */
  public void onPayClick(TextView payBtn, ImageView img) {

    selectedBanner = (HomeBanner) img.getTag();
    // The plate is also written to the static MainActivity.plateNum, where other screens can read
    // it.
    if (selectedBanner != null) MainActivity.plateNum = selectedBanner.getPlateNum();
    Integer payLabelId = (Integer)payBtn.getTag();

    if (selectedBanner != null && (payLabelId == null || payLabelId == R.string.homepagerpay)) {
      activity.showLoading();
      dataLoader.fetchFeeByPlate(selectedBanner.getPlateNum(),requestHandler);
    } else {
      if(selectedBanner != null) {
        activity.showLoading();
        dataLoader.fetchFee(selectedBanner.getId(),requestHandler);
      }else {
        activity.showToast("预定记录为空");
      }
    }
  }

  /**
   * If the amount is above 0, the pay screen opens with selectedBanner's plate and the amount; for
   * example, 12.5 opens payment for 12.5. An amount of 0 or less shows the free-parking toast.
   * FLAG_ACTIVITY_NEW_TASK is set on the intent.
   */
  final void onFeeResult(int result, String obj){
    if (result == 1) {
      Fee fee = JSONObject.parseObject(obj, Fee.class);
      if (fee.getMoney() > 0) {
        Intent intent = new Intent(activity,PayParkActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("carnumber", selectedBanner.getPlateNum());
        bundle.putDouble("money", fee.getMoney());
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
      } else {
        activity.showToast("本次停车免费");
      }
    } else {
      activity.showToast(activity.getString(R.string.home_get_fee_fail));
    }
  }

  /**
   * Also ends the refresh-icon spin started in initViews.
   */
  public void showLocation(String addr, String city) {
    carAddrText.setText(addr);
    cityText.setText(city);
    refreshIcon.clearAnimation();
  }

  /**
   * Maps the weather text to an icon. Unmatched text, and 龙卷风, keep the previous icon. The
   * temperature is always shown with ℃ appended. type must not be null, since a switch on a null
   * String throws.
   */
  public void setWeather(String type, String temperature){
    switch (type){
      case "晴":
        weatherIcon.setImageResource(R.drawable.ic_main_icon_sunny);
        break;
      case "多云":
        weatherIcon.setImageResource(R.drawable.ic_main_icon_cloudy);
        break;
      case "沙尘暴":
        weatherIcon.setImageResource(R.drawable.ic_main_icon_blowingsand);
        break;
      case "暴雨-大暴雨":
      case "大暴雨":
        weatherIcon.setImageResource(R.drawable.ic_main_icon_downpour);
        break;
      case "雾":
        weatherIcon.setImageResource(R.drawable.ic_main_icon_fog);
        break;
      case "轻雾":
        weatherIcon.setImageResource(R.drawable.ic_main_icon_fog);
        break;
      case "冻雨":
        weatherIcon.setImageResource(R.drawable.ic_main_icon_freezingrain);
        break;
      case "雷阵雨并伴有冰雹":
        weatherIcon.setImageResource(R.drawable.ic_main_icon_freezingrain);
        break;
      case "龙卷风":
        break;
      case "霾":
        weatherIcon.setImageResource(R.drawable.ic_main_icon_haze);
        break;
      case "大雨":
      case "中雨-大雨":
        weatherIcon.setImageResource(R.drawable.ic_main_icon_heavyrain);
        break;
      case "中雪-大雪":
      case "大雪":
        weatherIcon.setImageResource(R.drawable.ic_main_icon_heavysnow);
        break;
      case "小雨":
        weatherIcon.setImageResource(R.drawable.ic_main_icon_lightrain);
        break;
      case "中雨":
      case "小雨-中雨":
        weatherIcon.setImageResource(R.drawable.ic_main_icon_moderaterain);
        break;
      case "阴":
        weatherIcon.setImageResource(R.drawable.ic_main_icon_overcast);
        break;
      case "小雪":
      case "小雪-中雪":
      case "中雪":
      case "弱高吹雪":
        weatherIcon.setImageResource(R.drawable.ic_main_icon_snowshower);
        break;
      case "浮尘":
        weatherIcon.setImageResource(R.drawable.ic_main_icon_sanddust);
        break;
      case "扬沙":
        weatherIcon.setImageResource(R.drawable.ic_main_icon_sanddust);
        break;
      case "强沙尘暴":
        weatherIcon.setImageResource(R.drawable.ic_main_icon_sandstorm);
        break;
      case "阵雨":
        weatherIcon.setImageResource(R.drawable.ic_main_icon_shower);
        break;
      case "雷阵雨":
        weatherIcon.setImageResource(R.drawable.ic_main_icon_shower);
        break;
      case "阵雪":
      case "雨夹雪":
        weatherIcon.setImageResource(R.drawable.ic_main_icon_snowshower);
        break;
      case "大雪-暴雪":
      case "暴雪":
        weatherIcon.setImageResource(R.drawable.ic_main_icon_snowstorm);
        break;
      case "大雨-暴雨":
      case "暴雨":
        weatherIcon.setImageResource(R.drawable.ic_main_icon_thundershower);
        break;
      case "特大暴雨":
      case "大暴雨-特大暴雨":
        weatherIcon.setImageResource(R.drawable.ic_main_icon_torrentialrain);
        break;
    }
    weatherText.setText(temperature + "℃");
  }

  /**
   * CameraPosition takes target, zoom, tilt and bearing, so this is zoom 15, tilt 0 and bearing
   * 30. refreshData then fetches around MainActivity.latitude and longitude, not around the lat
   * and lon given here.
   */
  public void moveToLocation(double lat, double lon) {
    CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(lat,lon),15,0,30));
    aMap.moveCamera(update);
    refreshData();
  }

  private void configureMap(AMap map) {
    UiSettings settings = map.getUiSettings();
    map.showIndoorMap(false);
    //设置指南针
    settings.setCompassEnabled(true);
    //设置比例尺
    settings.setScaleControlsEnabled(true);
    settings.setMyLocationButtonEnabled(true);
  }

  /**
   * mapView.onCreate must receive the saved state before getMap is used. aMap and markerView are
   * only set here, and onParksLoaded depends on both. The transparent stroke and fill hide the
   * accuracy circle around the location dot.
   */
  public void onCreate(Bundle state) {
    mapView.onCreate(state);
    aMap = mapView.getMap();
    aMap.setOnMapLoadedListener(new MapLoadedListener(this));
    aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
    MyLocationStyle style = new MyLocationStyle();
    style.myLocationType(6);
    style.strokeColor(Color.TRANSPARENT);
    style.radiusFillColor(Color.TRANSPARENT);
    aMap.setMyLocationStyle(style);
    aMap.setMyLocationEnabled(true);

    // Inflated once and reused to render the icon of every park marker.
    markerView = activity.getLayoutInflater().inflate(R.layout.map_mark_icon, null);
    region = markerView.findViewById(R.id.region);
  }


  /**
   * initViews runs before bindListeners, so dataLoader is still null while the views are built.
   * onCreate(Bundle) must follow before the map is used.
   */
  public HomePage(MainActivity activity) {
    this.activity = activity;
    initViews();
    bindListeners();
  }

  //bind events(装订事件)
  private void bindListeners() {
    shareView.setOnClickListener(new ShareClickListener(this));
    dataLoader = new ParkDataLoader();
  }

  /**
   * Sends a new data request on every resume, then resumes the map view.
   */
  public void onResume() {
    loadParks();

    mapView.onResume();
  }

  public void loadParks() {
    dataLoader.loadParks(requestHandler);
  }

  /**
   * Stopping the timer here keeps AlertTimerTask from firing after the screen is gone.
   */
  public void onDestroy(){
    mapView.onDestroy();
    stopAlertTimer();
  }

  /**
   * Runs only from GONE: alpha goes from 0 to 1 over 200 ms. A view that is already visible is not
   * animated again, and an INVISIBLE one is left as it is.
   */
  private void fadeIn(View v) {
    if (v.getVisibility() == View.GONE) {
      v.setVisibility(View.VISIBLE);
      v.setAlpha(0.0f);
      v.animate().setDuration(200).alpha(1.0f);
    }
  }

  /**
   * Only a VISIBLE view is changed; INVISIBLE stays INVISIBLE.
   */
  private void hideView(View v) {
    if (v.getVisibility() == View.VISIBLE) {
      v.setVisibility(View.GONE);
    }
  }

  /**
   * 停止提醒定时器
   */
  final void stopAlertTimer() {
    if (alertTimer != null) {
      TimerUtils.cancelTimer(alertTimer);
      alertTimer = null;
    }
    if (alertTask != null) {
      alertTask.cancel();
      alertTask = null;
    }
  }

  /**
   * 开启预约倒计时提示
   */
  final void startAlertTimer() {
    alertCount = 0;
    stopAlertTimer();
    alertCount = 0;
    if (alertTimer == null) {
      alertTimer = new Timer("alertTimer", true);
    }

    if (alertTask == null) {
      alertTask = new AlertTimerTask(this);
    }
    alertTimer.schedule(alertTask, 0, 10000);
  }


  /**
   * The parameter travels as the intent extra navigationParam.
   */
  private void openNavigation(NavigationParam param) {
    Intent intent = new Intent(activity, ZTNavigationActivity.class);
    intent.putExtra("navigationParam", param);
    activity.startActivity(intent);
  }

  /**
   * Only a dismiss listener is given; the second listener is null.
   */
  void showMessage(String text) {
    dialog.show("温馨提示", text, new DismissListener(this), null);
  }

  /**
   * The view's tag must hold a Park. The start is the current static location and the end is the
   * park, all stored as strings in RouteParamsService before NavigationActivity starts.
   */
  final void onNavigateToPark(View v) {
    Park park = (Park)v.getTag();
    RouteParamsService service = RouteParamsService.getInstance(activity);
    service.put("startlat", Double.toString(MainActivity.latitude));
    service.put("startlon", Double.toString(MainActivity.longitude));
    service.put("endlon", park.getLon());
    service.put("endlat", park.getLat());
    Intent intent = new Intent(activity, NavigationActivity.class);
    activity.startActivity(intent);
  }

  /**
   * On success it shows the booking fee and asks for confirmation: ConfirmListener handles confirm
   * and DismissListener handles cancel. On failure obj is shown as the message.
   */
  void confirmCancelBooking(int result, String obj) {
    if (result == 1) {
      BookFee fee = JSONObject.parseObject(obj, BookFee.class);
      String money = fee.getFee();
      dialog.show("停车费用",
          "您的预定停车费用总计："+money+"元，确认取消预定吗？",
          new ConfirmListener(this),
          new DismissListener(this));
    } else {
      activity.showToast(obj);
    }
  }

  /**
   * Returns to a fresh first page: the adapter is reset, pageIndex is 1, dataLoaded is false and
   * the footer is re-enabled. The fetch uses an empty search string and false.
   */
  final void refreshData() {
    parkAdapter.reset();
    pageIndex = 1;
    dataLoaded = false;
    activity.showLoading();
    listView.resetLoadMore();
    dataLoader.fetchParks(MainActivity.latitude, MainActivity.longitude, sortType,
        requestHandler, pageIndex, "", false);
  }
}
