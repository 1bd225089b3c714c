// Stand-in for the AMap 3D map SDK (a native renderer that runs only on devices): keeps its state, draws nothing.
package com.amap.api.maps.model;

/**
 * The position is read from the options each time, not copied.
 */
public class Marker {
  private final MarkerOptions options;

  public Marker(MarkerOptions options) { this.options = options; }
  public LatLng getPosition() { return options.position; }
}
