/*
 * Binds image ads into fixed-size cells sized so two fit across the screen, with a compact or
 * regular height ratio and corner radius chosen at construction. Rows are replaced through
 * setItems or extended through appendItems. A tap, after a fast-double-click check, reports the
 * row position, 0 and the ad's link to the registered callback.
 */
package cn.calsaza.uikit.ui.homemaking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import res.IdRes;
import app.resources.HomeMakingLayoutIds;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.ui.widget.ads.AdvTagLayout;

import java.util.ArrayList;
import java.util.List;

import app.callback.DataCallback;

import app.util.DensityUtil;

public class HomeMakingCellAdsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives position, 0 and the ad link on a tap; while it is null, taps are ignored.
     */
    private DataCallback<String> listener;

    private final List<ImageAdResp> items = new ArrayList<>();
    private final Context context;
    /**
     * Selects corner radius 10 versus 7 and height ratio 0.3254 versus 0.35503.
     */
    private boolean compact;


    public HomeMakingCellAdsAdapter(Context context, boolean compact) {
        this.context = context;
        this.compact = compact;
    }


    private void onItemClick(AdsViewHolder holder, int position, ImageAdResp store, View view) {
        if (CommonUtil.isFastDoubleClick(holder.adsTagLayout)) {
            return;
        }

        if (listener != null) {
            listener.onData(position, 0, store.getLink());
        }
    }

    /**
     * A null or empty list is ignored. From empty, the whole list is refreshed; otherwise only the
     * new range is announced. For example, 4 rows plus 2 gives an insert at index 4 of 2 items.
     */
    public void appendItems(List<ImageAdResp> appendItems) {
        if (appendItems == null || appendItems.isEmpty()) {
            return;
        }

        if (items.isEmpty()) {
            items.addAll(appendItems);
            notifyDataSetChanged();
        } else {
            items.addAll(appendItems);
            notifyItemRangeInserted(items.size() - appendItems.size(), appendItems.size());
        }
    }


    /**
     * Clears with a full refresh before appending, so a null or empty argument leaves the adapter
     * empty.
     */
    public void setItems(List<ImageAdResp> newItems) {
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }

        appendItems(newItems);
    }

    public void setOnItemClickListener(DataCallback<String> listener) {
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ImageAdResp item = items.get(position);
        if (item == null) {
            return;
        }

        AdsViewHolder adsViewHolder = (AdsViewHolder) holder;
        adsViewHolder.adsTagLayout.setScaledImageRadius(ImageView.ScaleType.FIT_XY, item.getImgUrl(), compact ? 10.0f : 7.0f, item.isShowAdvTag(), item.getAdvMarkPosition());

        // The listener is set again on each bind, so the captured position and item match the row
        // now shown.
        adsViewHolder.adsTagLayout.setOnClickListener((v) -> {
            onItemClick(adsViewHolder, position, item, v);
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(HomeMakingLayoutIds.cellAdsItem, parent, false);
        return new AdsViewHolder(context, itemView, compact);
    }

    static class AdsViewHolder extends RecyclerView.ViewHolder {

        private final AdvTagLayout adsTagLayout;

        AdsViewHolder(Context context, @NonNull View itemView, boolean compact) {
            super(itemView);
            adsTagLayout = itemView.findViewById(IdRes.adsTagLayout);

            // two ads per row
            int itemWidth = (BaseActivity.screenWidth - DensityUtil.dp2px(context, 37.0f)) / 2;
            //是否是紧凑版
            int itemHeight = (int) (itemWidth * (compact ? 0.3254 : 0.35503));
            // Example: a screenWidth of 1080 with dp2px giving 111 for 37dp yields a width of 969
            // / 2 = 484. The compact height is (int)(484 * 0.3254) = 157; the regular height is
            // (int)(484 * 0.35503) = 171.
            ViewGroup.LayoutParams layoutParams = adsTagLayout.getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = itemHeight;
            adsTagLayout.setLayoutParams(layoutParams);

        }


    }

}
