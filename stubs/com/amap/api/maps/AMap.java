// Stand-in for the AMap 3D map SDK (a native renderer that runs only on devices): keeps its state, draws nothing.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the camera and the markers in memory. Camera moves take effect at once, even when
 * animated, and the load listener fires at most once, on the first TextureMapView.onResume.
 */
public class AMap {
  public interface OnMapLoadedListener { void onMapLoaded(); }

  private final UiSettings uiSettings = new UiSettings();
  private final List<Marker> markers = new ArrayList<>();
  private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 10, 0, 0);
  private OnMapLoadedListener loadedListener;
  private boolean loaded;

  public UiSettings getUiSettings() { return uiSettings; }
  public void showIndoorMap(boolean show) {}
  public void setOnMapLoadedListener(OnMapLoadedListener listener) { loadedListener = listener; }
  void loaded() {
    if (!loaded && loadedListener != null) { loaded = true; loadedListener.onMapLoaded(); }
  }
  public void moveCamera(CameraUpdate update) { camera = update.apply(camera); }
  public void animateCamera(CameraUpdate update) { moveCamera(update); }
  public CameraPosition getCameraPosition() { return camera; }
  public void setMyLocationStyle(MyLocationStyle style) {}
  public void setMyLocationEnabled(boolean enabled) {}
  public void clear() { markers.clear(); }
  public Marker addMarker(MarkerOptions options) {
    Marker marker = new Marker(options);
    markers.add(marker);
    return marker;
  }
  /**
   * Returns every added marker, whatever the camera shows.
   */
  public List<Marker> getMapScreenMarkers() { return new ArrayList<>(markers); }
}
