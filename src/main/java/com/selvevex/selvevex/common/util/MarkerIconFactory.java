/*
 * Renders a view that is not attached to any window into a bitmap of its natural size.
 */
package com.selvevex.selvevex.common.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class MarkerIconFactory {
  /** Measures, lays out and draws the view into a new bitmap. */
  public static Bitmap createIcon(View view) {
    int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    view.measure(unspecified, unspecified);
    // A view that measures as empty still yields a 1 by 1 bitmap, because createBitmap rejects a
    // width or height of zero.
    int width = Math.max(1, view.getMeasuredWidth()), height = Math.max(1, view.getMeasuredHeight());
    view.layout(0, 0, width, height);
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    view.draw(new Canvas(bitmap));
    return bitmap;
  }
}
