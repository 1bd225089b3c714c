/*
 * A RecyclerView subclass that adds no behaviour and only passes the layout attributes to its
 * parent.
 */
package com.selvevex.selvevex.common.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class AutoSrollRecycleView extends RecyclerView {
  public AutoSrollRecycleView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
