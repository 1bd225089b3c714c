/*
 * Adds a hidden footer and acts as its own scroll listener. When scrolling comes to rest with the
 * last row in view, it shows the footer, marks itself as loading and calls the loading listener
 * once. The owner must call stopLoadMore when the rows arrive, or no further load will fire. Every
 * scroll event is also passed on to the callbacks set through setScrollViewCallbacks.
 */
package com.selvevex.selvevex.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/** A list with a footer that asks its listener for more rows when it is scrolled to its end. */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {
  public interface LoadingListener {
    void onLoadMore();
  }

  private final TextView footer;
  private LoadingListener loadingListener;
  private AbsListView.OnScrollListener callbacks;
  /**
   * pullLoadEnabled starts false, so nothing loads until setPullLoadEnabled or resetLoadMore turns
   * it on; loading blocks a second request while one is running.
   */
  private boolean pullLoadEnabled, loading;

  public LoadMoreListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    footer = new TextView(context);
    footer.setText("加载中…");
    footer.setPadding(0, 24, 0, 24);
    footer.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
    footer.setVisibility(View.GONE);
    // The footer is added as not selectable, and it counts in getCount, which the end test below
    // relies on.
    addFooterView(footer, null, false);
    super.setOnScrollListener(this);
  }

  public void setLoadingListener(LoadingListener listener) { loadingListener = listener; }
  public void setPullLoadEnabled(boolean enabled) { pullLoadEnabled = enabled; }
  public void setScrollViewCallbacks(AbsListView.OnScrollListener listener) { callbacks = listener; }

  public void stopLoadMore() {
    loading = false;
    footer.setVisibility(View.GONE);
  }

  public void resetLoadMore() {
    stopLoadMore();
    pullLoadEnabled = true;
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int state) {
    if (callbacks != null) callbacks.onScrollStateChanged(view, state);
    // getCount includes the footer: with 10 rows the count is 11, so the footer's position 10 must
    // be visible before a load fires.
    if (state == SCROLL_STATE_IDLE && pullLoadEnabled && !loading && loadingListener != null
        && getLastVisiblePosition() >= getCount() - 1) {
      loading = true;
      footer.setVisibility(View.VISIBLE);
      loadingListener.onLoadMore();
    }
  }

  @Override
  public void onScroll(AbsListView view, int first, int visible, int total) {
    if (callbacks != null) callbacks.onScroll(view, first, visible, total);
  }
}
