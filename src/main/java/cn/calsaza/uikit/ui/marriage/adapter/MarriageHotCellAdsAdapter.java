/*
 * RecyclerView adapter that shows image ads as tiles in a row of three and reports a tapped ad's
 * link to one listener. setItems clears and refills the list; addItems appends. Each view holder
 * sizes its tile from the screen width when it is created, and onBindViewHolder loads the ad image
 * with rounded corners and attaches the click handler.
 */
package cn.calsaza.uikit.ui.marriage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.ui.widget.ads.AdvTagLayout;

import java.util.ArrayList;
import java.util.List;

import app.callback.DataCallback;

import app.banner.res.HomeViewIds;
import app.res3.LayoutIds;

import app.util.DensityUtil;

public class MarriageHotCellAdsAdapter extends RecyclerView.Adapter<MarriageHotCellAdsAdapter.AdsViewHolder> {

    private final Context context;

    private final List<ImageAdResp> items = new ArrayList<>();

    private DataCallback<String> clickListener;

    public MarriageHotCellAdsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Fast repeat taps on the same tile are dropped; the listener gets the position, a fixed 0 and
     * the ad's link.
     */
    private void onItemClick(AdsViewHolder holder, int position,ImageAdResp item, View view) {
        if(CommonUtil.isFastDoubleClick(holder.tagLayout)) return;
        if(this.clickListener != null) {
            this.clickListener.onData(position, 0, item.getLink());
        }
    }

    public void addItems(List<ImageAdResp> source) {
        if(source == null || source.isEmpty()) return;

        // The first batch triggers a full refresh; later batches announce only the new range.
        // Example: 3 items plus 2 new gives notifyItemRangeInserted(3, 2).
        if(items.isEmpty()) {
            items.addAll(source);
            notifyDataSetChanged();
        } else {
            items.addAll(source);
            notifyItemRangeInserted(items.size() - source.size(), source.size());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull AdsViewHolder holder, int position) {
        ImageAdResp item = items.get(position);
        if(item == null) return;

        // 4.0F is the corner radius; the ad-tag flag and its position come from the ad itself.
        holder.tagLayout.setImageRadius(item.getImgUrl(),
                4.0F,
                item.isShowAdvTag(),
                item.getAdvMarkPosition());
        // The lambda captures the position at bind time, so the click reports the index the row
        // had when it was last bound.
        holder.tagLayout.setOnClickListener(v -> onItemClick(holder, position, item, v));
    }

    @NonNull
    @Override
    public AdsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(LayoutIds.itemHotCellAds, parent, false);
        return new AdsViewHolder(context, rootView);
    }

    public void setItems(List<ImageAdResp> source) {
        // Clearing and notifying first means a null or empty source leaves the list empty instead
        // of keeping old ads.
        if(!items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }
        addItems(source);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(DataCallback<String> clickListener) {
        this.clickListener = clickListener;
    }

    static class AdsViewHolder extends RecyclerView.ViewHolder {

        private final AdvTagLayout tagLayout;

        AdsViewHolder(Context context, @NonNull View itemView) {
            super(itemView);
            tagLayout = itemView.findViewById(HomeViewIds.advTagLayout);

            // Three tiles share the screen width after 42dp is taken off. Example: 1080px screen
            // at density 3 gives (1080 - 126) / 3 = 318px wide, and (int)(318 * 0.7112) = 226px
            // high.
            int width = (BaseActivity.screenWidth - DensityUtil.dpToPx(context, 42.0F)) / 3;
            ViewGroup.LayoutParams layoutParams = tagLayout.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = (int) (width * 0.7112);
            tagLayout.setLayoutParams(layoutParams);
        }
    }
}
