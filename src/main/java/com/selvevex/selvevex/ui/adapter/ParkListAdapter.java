/*
 * Lists car parks page by page. setData appends a page, reset empties the list, and getView fills
 * each row and wires its locate and forward buttons to listeners set from outside.
 */
package com.selvevex.selvevex.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvevex.selvevex.R;
import com.selvevex.selvevex.datatransfer.domain.Park;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The rows of nearby car parks; each row's two buttons carry its Park as their tag. */
public class ParkListAdapter extends BaseAdapter {
  /**
   * Read during getView, so a change shows only in rows bound afterwards, e.g. after
   * notifyDataSetChanged.
   */
  public boolean showActions;
  private final Context context;
  private final List<Park> data = new ArrayList<>();
  private View.OnClickListener locateListener, forwardListener;

  public ParkListAdapter(Context context) {
    this.context = context;
  }

  /**
   * Appends rather than replaces, so a fresh load must call reset first.
   */
  public void setData(List<Park> page) {
    data.addAll(page);
    notifyDataSetChanged();
  }

  /**
   * This is the live list, not a copy; changing it directly skips notifyDataSetChanged.
   */
  public List<Park> getData() { return data; }

  public void reset() {
    data.clear();
    notifyDataSetChanged();
  }

  public void setLocateListener(View.OnClickListener listener) { locateListener = listener; }
  public void setForwardListener(View.OnClickListener listener) { forwardListener = listener; }

  @Override public int getCount() { return data.size(); }
  @Override public Park getItem(int position) { return data.get(position); }
  @Override public long getItemId(int position) { return position; }

  @Override
  public View getView(int position, View row, ViewGroup parent) {
    // Rows are recycled, so every field and button below is set again on each bind.
    if (row == null) row = LayoutInflater.from(context).inflate(R.layout.item_park, parent, false);
    // Distance is divided by 1000 for kilometres, so 1234 shows as 1.2km, followed by the price
    // and the free-space count.
    Park park = data.get(position);
    ((TextView) row.findViewById(R.id.tv_name)).setText(park.getName());
    ((TextView) row.findViewById(R.id.tv_address)).setText(park.getAddress());
    ((TextView) row.findViewById(R.id.tv_info)).setText(String.format(Locale.CHINA, "%.1fkm · ¥%.1f/小时 · 空位%s",
        park.getDistance() / 1000.0, park.getPrice(), park.getEmptySpaceNum()));
    for (int id : new int[] {R.id.btn_locate, R.id.btn_forward}) {
      View button = row.findViewById(id);
      button.setVisibility(showActions ? View.VISIBLE : View.GONE);
      button.setTag(park);
      // A listener not yet set leaves the button without one. The handler finds the park through
      // the tag at click time.
      button.setOnClickListener(id == R.id.btn_locate ? locateListener : forwardListener);
    }
    return row;
  }
}
