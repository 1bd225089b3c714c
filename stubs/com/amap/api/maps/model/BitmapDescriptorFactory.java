// Stand-in for the AMap 3D map SDK (a native renderer that runs only on devices): keeps its state, draws nothing.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

/**
 * Wraps the bitmap exactly as passed.
 */
public class BitmapDescriptorFactory {
  public static BitmapDescriptor fromBitmap(Bitmap bitmap) { return new BitmapDescriptor(bitmap); }
}
