/*
 * Starts the home screen and feeds it the device's position. onCreate sets the back end address,
 * builds the HomePage and shows its views, then asks for a GPS fix. When the fix arrives,
 * onLocationChanged stops further updates and stores the position in static fields that other
 * screen classes read. It then turns the position into an address and city and asks the back end
 * for that city's weather. The weather answer comes back through weatherHandler on the main
 * thread. The remaining methods are helpers the home screen calls for toasts, a loading dialog,
 * the Bluetooth state and marker views.
 */
package com.selvevex.selvevex;

import android.Manifest;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selvevex.selvevex.datatransfer.loader.ParkDataLoader;
import com.selvevex.selvevex.home.HomePage;

import java.io.IOException;
import java.util.List;

/** The launcher: hosts the home screen and hands it the device's location. */
public class MainActivity extends AppCompatActivity implements LocationListener {
  /**
   * Set only by onLocationChanged; they stay 0 until the first fix arrives and are read statically
   * by other classes.
   */
  public static double latitude, longitude;
  public static String plateNum;
  /**
   * Null until the first fix; MapLoadedListener checks it before moving the map.
   */
  public static Location currentLocation;
  public HomePage homePage;
  private ProgressDialog loading;
  Geocoder geocoder;
  /**
   * Runs on the main thread. arg1 1 means success, and obj is then JSON text with type and
   * temperature fields; any failure is ignored.
   */
  private final Handler weatherHandler = new Handler(Looper.getMainLooper(), msg -> {
    if (msg.arg1 == 1) {
      JSONObject weather = JSON.parseObject((String) msg.obj);
      homePage.setWeather(weather.getString("type"), weather.getString("temperature"));
    }
    return true;
  });

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Set first so that every loader call, including the weather fetch after the first fix, builds
    // its URL from this address.
    ParkDataLoader.server = getString(R.string.server_url);
    geocoder = new Geocoder(this);
    homePage = new HomePage(this);
    setContentView(homePage.refreshContainer);
    homePage.onCreate(savedInstanceState);
    requestLocation();
  }

  @Override
  protected void onResume() {
    super.onResume();
    homePage.onResume();
  }

  @Override
  protected void onDestroy() {
    homePage.onDestroy();
    super.onDestroy();
  }

  /** Asks for one new location fix; it arrives at onLocationChanged. */
  public void requestLocation() {
    // Without the location permission, the request throws SecurityException and the user is asked
    // instead; onRequestPermissionsResult retries once the permission is granted.
    try {
      ((LocationManager) getSystemService(LOCATION_SERVICE)).requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
    } catch (SecurityException e) {
      requestPermissions(new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, 1);
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
    super.onRequestPermissionsResult(requestCode, permissions, results);
    // Only the first result is checked, because only one permission is asked for.
    if (results.length > 0 && results[0] == PackageManager.PERMISSION_GRANTED) requestLocation();
  }

  @Override
  public void onLocationChanged(Location location) {
    ((LocationManager) getSystemService(LOCATION_SERVICE)).removeUpdates(this);
    // Updates were removed just above, so each requestLocation call leads to a single fix handled
    // here.
    currentLocation = location;
    latitude = location.getLatitude();
    longitude = location.getLongitude();
    // Empty strings remain when geocoding fails or finds nothing, so the screen updates and the
    // weather request still run.
    String addr = "", city = "";
    try {
      List<Address> found = geocoder.getFromLocation(latitude, longitude, 1);
      if (found != null && !found.isEmpty()) {
        addr = found.get(0).getAddressLine(0);
        city = found.get(0).getLocality();
      }
    } catch (IOException e) {
      CrashReporter.report(e);
    }
    homePage.showLocation(addr, city);
    homePage.moveToLocation(latitude, longitude);
    // The weather is requested even when the city is empty.
    new ParkDataLoader().fetchWeather(city, weatherHandler);
  }

  public void showToast(String text) {
    Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
  }

  public void showLoading() {
    // The dialog is created once and reused on every later call.
    if (loading == null) loading = new ProgressDialog(this);
    loading.setMessage("加载中…");
    loading.show();
  }

  public void hideLoading() {
    if (loading != null) loading.dismiss();
  }

  public boolean isBluetoothEnabled() {
    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    // A device without Bluetooth has no adapter and counts as disabled.
    return adapter != null && adapter.isEnabled();
  }

  /** Writes the park's free spaces into the marker template; inactive parks show grey. */
  public void updateMarker(View markerView, int count, boolean active) {
    TextView region = markerView.findViewById(R.id.region);
    region.setText(String.valueOf(count));
    region.setBackgroundColor(active ? getResources().getColor(R.color.theme_color) : Color.GRAY);
  }
}
