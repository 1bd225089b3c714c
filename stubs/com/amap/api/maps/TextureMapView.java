// Stand-in for the AMap 3D map SDK (a native renderer that runs only on devices): keeps its state, draws nothing.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * onResume fires the map's load listener, and onDestroy only clears its markers.
 */
public class TextureMapView extends FrameLayout {
  private final AMap map = new AMap();

  public TextureMapView(Context context) { super(context); }
  public TextureMapView(Context context, AttributeSet attrs) { super(context, attrs); }

  public void onCreate(Bundle state) {}
  public AMap getMap() { return map; }
  public void onResume() { map.loaded(); }
  public void onDestroy() { map.clear(); }
}
