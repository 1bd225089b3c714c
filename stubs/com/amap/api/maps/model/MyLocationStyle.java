// Stand-in for the AMap 3D map SDK (a native renderer that runs only on devices): keeps its state, draws nothing.
package com.amap.api.maps.model;

/**
 * Every setter ignores its argument and returns this, so chained calls configure nothing.
 */
public class MyLocationStyle {
  public MyLocationStyle myLocationType(int type) { return this; }
  public MyLocationStyle strokeColor(int color) { return this; }
  public MyLocationStyle radiusFillColor(int color) { return this; }
}
