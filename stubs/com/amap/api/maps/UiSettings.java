// Stand-in for the AMap 3D map SDK (a native renderer that runs only on devices): keeps its state, draws nothing.
package com.amap.api.maps;

/**
 * Every setter ignores its argument.
 */
public class UiSettings {
  public void setCompassEnabled(boolean enabled) {}
  public void setScaleControlsEnabled(boolean enabled) {}
  public void setMyLocationButtonEnabled(boolean enabled) {}
}
