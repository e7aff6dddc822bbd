/*
 * Feeds image ads into a RecyclerView. Each holder is sized to a third of the screen width, and
 * each ad is drawn with rounded corners and an optional ad mark. Ads are held in adsList, which
 * setAds replaces and appendAds extends. A tap passes the ad's position and link to a
 * DataCallback.
 */
package cn.calsaza.uikit.ui.travel.adapter;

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

import app.res3.LayoutIds;
import app.resourceids.ViewIds2;

import app.callback.DataCallback;

import app.util.DensityUtil;

public class TravelCellAdsAdapter extends RecyclerView.Adapter<TravelCellAdsAdapter.AdsViewHolder> {
    private Context context;
    /**
     * Starts empty and is never reassigned, so it is never null; the item count is its size.
     */
    private List<ImageAdResp> adsList = new ArrayList<>();
    private DataCallback<String> clickListener;

    public TravelCellAdsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return adsList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull AdsViewHolder holder, int position) {
        final ImageAdResp resp = adsList.get(position);
        // A null entry still counts as an item, but its holder keeps whatever it showed from its
        // last bind.
        if (resp == null) {
            return;
        }

        // 6 is the corner radius. The ad layout also receives whether to show the ad tag and where
        // to place it.
        holder.adView.setImageRadius(
                resp.getImgUrl(), 6,
                resp.isShowAdvTag(), resp.getAdvMarkPosition()
        );

        // The lambda captures the position and ad at bind time, so it reports those values until
        // the row is bound again.
        holder.adView.setOnClickListener(view -> onItemClick(holder, position, resp, view));
    }

    @NonNull
    @Override
    public AdsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(LayoutIds.item_travel_cell_ad, parent, false);
        return new AdsViewHolder(context, itemView);
    }

    private void onItemClick(AdsViewHolder holder, int position, ImageAdResp resp, View view) {
        if (CommonUtil.isFastDoubleClick(holder.adView)) {
            return;
        }
        if (clickListener != null) {
            // The middle argument is always 0 here; the ad's link is the data.
            clickListener.onData(position, 0, resp.getLink());
        }
    }

    /**
     * Clearing and notifying a full change first means that a null or empty list leaves the
     * adapter empty.
     */
    public void setAds(List<ImageAdResp> items) {
        if (!adsList.isEmpty()) {
            adsList.clear();
            notifyDataSetChanged();
        }
        appendAds(items);
    }

    public void appendAds(List<ImageAdResp> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        // An empty list gets a full refresh. Otherwise only the new range is announced: with 3 ads
        // present and 2 appended, it notifies an insert of 2 items at position 3.
        if (adsList.isEmpty()) {
            adsList.addAll(items);
            notifyDataSetChanged();
        } else {
            int positionStart = adsList.size();
            adsList.addAll(items);
            notifyItemRangeInserted(positionStart, items.size());
        }
    }

    static class AdsViewHolder extends RecyclerView.ViewHolder {
        private AdvTagLayout adView;

        AdsViewHolder(Context context, @NonNull View itemView) {
            super(itemView);
            adView = itemView.findViewById(ViewIds2.adv_tag_layout);
            // Three ads per row; the height follows a fixed aspect ratio
            int adsWidth = (BaseActivity.screenWidth - DensityUtil.dp2px(context, 45)) / 3;
            ViewGroup.LayoutParams lp = adView.getLayoutParams();
            lp.width = adsWidth;
            // The height is 0.8273 of the width. On a 1080 px screen at density 3, the width is
            // (1080 - 135) / 3 = 315 and the height is 315 * 0.8273 = 260.6, truncated to 260.
            lp.height = (int) (adsWidth * 0.8273);
            adView.setLayoutParams(lp);
        }
    }

    public void setOnItemClickListener(DataCallback<String> listener) {
        clickListener = listener;
    }
}
