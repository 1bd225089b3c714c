/*
 * Reads the start and end coordinates that an earlier screen stored through RouteParamsService and
 * marks both on a full-screen map view. The camera is centred on the end at zoom 15. The map view
 * is created in code, and the activity forwards its creation, resume and destroy to it.
 */
package com.selvevex.selvevex.ui;

import android.app.Activity;
import android.os.Bundle;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.selvevex.selvevex.service.RouteParamsService;

/** Driving to a car park: the start and the park on the map, the camera on the park. */
public class NavigationActivity extends Activity {
  public TextureMapView mapView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mapView = new TextureMapView(this);
    setContentView(mapView);
    // The map view needs its own onCreate with the saved state before getMap is used.
    mapView.onCreate(savedInstanceState);
    RouteParamsService params = RouteParamsService.getInstance(this);
    // All four keys must hold number strings. A missing key gives null, parseDouble then throws,
    // and onCreate ends.
    LatLng start = new LatLng(Double.parseDouble(params.get("startlat")), Double.parseDouble(params.get("startlon")));
    LatLng end = new LatLng(Double.parseDouble(params.get("endlat")), Double.parseDouble(params.get("endlon")));
    AMap map = mapView.getMap();
    map.addMarker(new MarkerOptions().position(start));
    map.addMarker(new MarkerOptions().position(end));
    map.moveCamera(CameraUpdateFactory.newLatLngZoom(end, 15));
  }

  @Override
  protected void onResume() {
    super.onResume();
    mapView.onResume();
  }

  @Override
  protected void onDestroy() {
    // The map is torn down before the activity's own teardown.
    mapView.onDestroy();
    super.onDestroy();
  }
}
