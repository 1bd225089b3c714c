/*
 * Starts the app under Robolectric against a local ParkServer on port 8765, with location
 * permission granted, a geocoder answer set and a GPS fix simulated. fix and settle let tests move
 * the device and wait for the app's background loads. server is static so that a later launch can
 * stop the earlier one.
 */
package com.selvevex.selvevex;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import backend.ParkServer;
import com.sun.net.httpserver.HttpServer;
import java.util.Collections;
import java.util.Locale;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The host's part under Robolectric: the back-end stand-in, the device's location fix and address. */
public class AppHost {
  public static HttpServer server;

  public static MainActivity launch(String dataFile, double lat, double lon, String address, String city) throws Exception {
    // The new server binds the same port, so any earlier one is stopped first.
    if (server != null) server.stop(0);
    server = ParkServer.start(8765, dataFile);
    // Granted before the activity is built, so its setup can request locations.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    Address found = new Address(Locale.CHINA);
    found.setAddressLine(0, address);
    found.setLocality(city);
    // Set before the fix below, so the geocoder has its answer when the location arrives.
    shadowOf(activity.geocoder).setFromLocation(Collections.singletonList(found));
    fix(activity, lat, lon);
    return activity;
  }

  public static void fix(MainActivity activity, double lat, double lon) throws InterruptedException {
    Location location = new Location(LocationManager.GPS_PROVIDER);
    location.setLatitude(lat);
    location.setLongitude(lon);
    location.setTime(System.currentTimeMillis());
    shadowOf(activity.getSystemService(LocationManager.class)).simulateLocation(location);
    settle();
  }

  /** Runs the main looper until no request of the app is under way. */
  public static void settle() throws InterruptedException {
    // Needs two rounds in a row with no thread named loader, sleeping 10 ms after each round. A
    // finished load may post a result that starts another load in the next idle. Never returns
    // while such a thread stays alive.
    for (int quiet = 0; quiet < 2; Thread.sleep(10)) {
      shadowOf(Looper.getMainLooper()).idle();
      quiet = Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().equals("loader")) ? 0 : quiet + 1;
    }
  }
}
