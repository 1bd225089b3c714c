/*
 * On a touch down, tells the parent scroll view not to intercept. Any other non-move action, such
 * as up, cancel or a second finger, lets it intercept again. Move events leave the setting as it
 * is.
 */
package com.selvevex.selvevex.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** Holds the map inside the scrolling list: while a finger is on the map, the list does not take the touch. */
public class MapContainer extends FrameLayout {
  private ViewGroup scrollView;

  public MapContainer(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setScrollView(ViewGroup view) {
    scrollView = view;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    int action = ev.getActionMasked();
    // With no scroll view set, touches behave as in a plain FrameLayout.
    if (scrollView != null && action != MotionEvent.ACTION_MOVE) {
      scrollView.requestDisallowInterceptTouchEvent(action == MotionEvent.ACTION_DOWN);
    }
    return super.onInterceptTouchEvent(ev);
  }
}
