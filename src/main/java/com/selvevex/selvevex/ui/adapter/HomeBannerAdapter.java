/*
 * Binds each HomeBanner to a card showing its plate and times, and hands card clicks to the
 * HomePage. Every clickable view carries its state in a tag set at bind time. Listeners installed
 * once per holder therefore act on whichever banner is bound when the click happens.
 */
package com.selvevex.selvevex.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvevex.selvevex.R;
import com.selvevex.selvevex.datatransfer.domain.HomeBanner;
import com.selvevex.selvevex.home.HomePage;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/** The carousel of the user's parking cards. */
public class HomeBannerAdapter extends RecyclerView.Adapter<HomeBannerAdapter.Holder> {
  private final Context context;
  private final HomePage page;
  private List<HomeBanner> data = new ArrayList<>();

  public HomeBannerAdapter(Context context, HomePage page) {
    this.context = context;
    this.page = page;
  }

  /**
   * The list is copied, so later changes to the caller's list show only after another setData.
   */
  public void setData(List<HomeBanner> banners) {
    data = new ArrayList<>(banners);
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() { return data.size(); }

  @Override
  public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new Holder(LayoutInflater.from(context).inflate(R.layout.item_banner, parent, false));
  }

  @Override
  public void onBindViewHolder(Holder holder, int position) {
    HomeBanner banner = data.get(position);
    // Entry counts as made when the enter time is neither null nor empty. This picks both the time
    // shown and the pay button's role.
    boolean entered = StringUtils.isNotEmpty(banner.getEnterTime());
    holder.plate.setText(banner.getPlateNum());
    StringBuilder times = new StringBuilder();
    // Enter time wins over reserve time; a leave time, when present, goes on a second line.
    if (entered) times.append("入场 ").append(banner.getEnterTime());
    else if (StringUtils.isNotEmpty(banner.getReserveTime())) times.append("预约至 ").append(banner.getReserveTime());
    if (StringUtils.isNotEmpty(banner.getLeaveTime())) times.append("\n离场 ").append(banner.getLeaveTime());
    holder.time.setText(times);
    holder.itemView.setTag(banner);
    holder.img.setTag(banner);
    holder.unlock.setTag(banner);
    // The pay tag is a string resource id, not the banner. The page reads it to choose between
    // paying and cancelling, and finds the banner through the image's tag.
    holder.pay.setTag(entered ? R.string.homepagerpay : R.string.homepagercancel);
    holder.pay.setText(entered ? R.string.homepagerpay : R.string.homepagercancel);
  }

  class Holder extends RecyclerView.ViewHolder {
    final TextView plate, time, unlock, pay;
    final ImageView img;

    Holder(View view) {
      super(view);
      plate = view.findViewById(R.id.tv_plate);
      time = view.findViewById(R.id.tv_time);
      unlock = view.findViewById(R.id.tv_unlock);
      pay = view.findViewById(R.id.tv_pay);
      img = view.findViewById(R.id.iv_park);
      // Listeners are set once here. Recycling only re-tags the views, so the listeners read the
      // current banner.
      view.setOnClickListener(page::onBannerClick);
      unlock.setOnClickListener(page::onUnlockClick);
      pay.setOnClickListener(v -> page.onPayClick(pay, img));
    }
  }
}
