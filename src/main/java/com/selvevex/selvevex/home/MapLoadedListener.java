/*
 * Map load callback. It reads MainActivity's static fields, so the last known fix is used; with no
 * fix yet it does nothing, and onLocationChanged moves the map later.
 */
package com.selvevex.selvevex.home;

import com.amap.api.maps.AMap;
import com.selvevex.selvevex.MainActivity;

/** Once the map has loaded, moves it to the current location if one is known. */
class MapLoadedListener implements AMap.OnMapLoadedListener {
  final HomePage screen;

  MapLoadedListener(HomePage homePage) {
    screen = homePage;
  }

  @Override
  public void onMapLoaded() {
    if (MainActivity.currentLocation != null) screen.moveToLocation(MainActivity.latitude, MainActivity.longitude);
  }
}
