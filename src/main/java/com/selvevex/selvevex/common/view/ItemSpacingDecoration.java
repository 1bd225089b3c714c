/*
 * Pads every item by 8 dp on all four sides.
 */
package com.selvevex.selvevex.common.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Spaces the cards of a carousel apart. */
public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    // For example, at density 2.0 the space is 16 pixels, so neighbouring items sit 32 pixels
    // apart.
    int space = (int) (8 * view.getResources().getDisplayMetrics().density);
    outRect.set(space, space, space, space);
  }
}
