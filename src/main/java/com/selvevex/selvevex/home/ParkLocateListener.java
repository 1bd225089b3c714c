/*
 * Click handler that reads the fix stored by MainActivity and animates the home screen's map to
 * it.
 */
package com.selvevex.selvevex.home;

import android.view.View;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.selvevex.selvevex.MainActivity;

/**
 * Animates the map to the current location at zoom 15. MainActivity.currentLocation must be set.
 */
class ParkLocateListener implements View.OnClickListener {
  final HomePage screen;

  ParkLocateListener(HomePage homeScreen){
    screen = homeScreen;
  }
  @Override
  public void onClick(View v){
    // Reads the Location object instead of the latitude and longitude fields; onLocationChanged
    // sets all of them from the same fix.
    LatLng currentPosition = new LatLng(MainActivity.currentLocation.getLatitude(), MainActivity.currentLocation.getLongitude());
    screen.aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(currentPosition, 15));
  }
}
