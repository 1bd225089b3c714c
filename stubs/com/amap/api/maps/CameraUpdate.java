// Stand-in for the AMap 3D map SDK (a native renderer that runs only on devices): keeps its state, draws nothing.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/**
 * Either replaces the whole camera position or changes only its zoom.
 */
public class CameraUpdate {
  private final CameraPosition position;
  private final float zoom;

  CameraUpdate(CameraPosition position, float zoom) {
    this.position = position;
    this.zoom = zoom;
  }

  CameraPosition apply(CameraPosition current) {
    if (position != null) return position;
    return new CameraPosition(current.target, zoom, current.tilt, current.bearing);
  }
}
