// Stand-in for the AMap 3D map SDK (a native renderer that runs only on devices): keeps its state, draws nothing.
package com.amap.api.maps.model;

/**
 * Setters only store values and return this for chaining, and visible starts true.
 */
public class MarkerOptions {
  LatLng position;
  BitmapDescriptor icon;
  boolean visible = true;

  public MarkerOptions position(LatLng latLng) { position = latLng; return this; }
  public MarkerOptions visible(boolean show) { visible = show; return this; }
  public MarkerOptions icon(BitmapDescriptor descriptor) { icon = descriptor; return this; }
}
