// Stand-in for the AMap 3D map SDK (a native renderer that runs only on devices): keeps its state, draws nothing.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/**
 * Each update is applied instantly when the map moves its camera.
 */
public class CameraUpdateFactory {
  public static CameraUpdate zoomTo(float zoom) { return new CameraUpdate(null, zoom); }
  public static CameraUpdate newCameraPosition(CameraPosition position) { return new CameraUpdate(position, position.zoom); }
  public static CameraUpdate newLatLngZoom(LatLng target, float zoom) { return newCameraPosition(new CameraPosition(target, zoom, 0, 0)); }
}
