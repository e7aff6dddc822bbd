/*
 * Lists stores for the map mode, or a single no-data row when there are no stores. Each store row
 * shows a cover, name, rating and address, plus one count label picked by priority, a group-buy
 * tag and the distance. A tap on a row is throttled and then passes the store's URL to the
 * registered DataCallback. Label texts and format strings are loaded once in the constructor.
 * addStores appends, and replaceStores clears and then appends.
 */
package cn.calsaza.uikit.ui.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MallMapStoreResp;
import cn.calsaza.uikit.base.adapter.NoDataHolder;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.resource.DrawableRes2;
import app.res3.LayoutIds;
import app.res3.StringIds;
import app.res3.ViewIds;

import app.callback.DataCallback;

import app.util.GlideImageLoader;

// 首页地图模式，商家列表 Adapter
public class MallMapStoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @NonNull
    private final List<MallMapStoreResp> stores = new ArrayList<>();
    /**
     * Used both to inflate rows and as the Glide context when loading covers.
     */
    private Context context;

    // 文案
    private String youhuiCountFormat;
    /**
     * Format strings receive a single integer count through String.format.
     */
    private String consumeCountFormat;
    private String collectCountFormat;
    private String tuanLabelText;
    private String noDataText;
    /**
     * Optional. The click handler checks it for null, so it can be set or replaced at any time.
     */
    private DataCallback<String> clickListener;

    public MallMapStoreAdapter(Context context) {
        this.context = context;

        // 文案
        youhuiCountFormat = context.getString(StringIds.mall_store_youhui_count);
        consumeCountFormat = context.getString(StringIds.mall_store_consume_count);
        collectCountFormat = context.getString(StringIds.mall_store_collect_count);
        tuanLabelText = context.getString(StringIds.mall_store_tuan);
        noDataText = context.getString(StringIds.mall_store_no_data);
    }

    /**
     * CommonUtil.isFastDoubleClick is keyed on the row's root view and drops rapid repeat taps.
     * The callback receives the bind-time position, a fixed 0 and the store URL.
     */
    private void onStoreClick(StoreViewHolder holder, int position, MallMapStoreResp item, View v) {
        if (CommonUtil.isFastDoubleClick(holder.rootView)) {
            return;
        }

        if (clickListener != null) {
            clickListener.onData(position, 0, item.getUrl());
        }
    }

    /**
     * A null or empty list is ignored. The first batch gets a full refresh, and later batches
     * report an inserted range at the old end: with 4 stores held and 3 added, the insert is at 4
     * with a count of 3.
     */
    public void addStores(List<MallMapStoreResp> list) {
        if (list != null && !list.isEmpty()) {
            if (stores.isEmpty()) {
                stores.addAll(list);
                notifyDataSetChanged();
            } else {
                stores.addAll(list);
                notifyItemRangeInserted(stores.size() - list.size(), list.size());
            }
        }
    }

    /**
     * Clears with a full refresh only if stores were present, then delegates to addStores. A null
     * list leaves the single no-data row showing.
     */
    public void replaceStores(List<MallMapStoreResp> list) {
        if (!stores.isEmpty()) {
            stores.clear();
            notifyDataSetChanged();
        }
        addStores(list);
    }

    @Override
    public int getItemCount() {
        // 空时占位 1
        return stores.isEmpty() ? 1 : stores.size();
    }

    /**
     * Each store row's view type is its own position, so a holder is only reused for the same
     * position. The -1 type is the no-data row, which exists only while stores is empty.
     */
    @Override
    public int getItemViewType(int position) {
        return stores.isEmpty() ? -1 : position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The view type decides which holder class the cast below expects.
        int viewType = getItemViewType(position);
        if (-1 == viewType) {
            ((NoDataHolder) holder).messageView.setText(noDataText);
            return;
        }

        // A null entry returns without touching the holder's views.
        MallMapStoreResp item = stores.get(position);
        if (item == null) {
            return;
        }
        StoreViewHolder storeHolder = (StoreViewHolder) holder;
        // 封面图
        GlideImageLoader.loadUrlSized(context, item.getCover(), 75, 75, 5.0F, RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.ic_store_cover_placeholder, storeHolder.coverImage);
        storeHolder.storeNameText.setText(item.getStoreName());
        storeHolder.ratingText.setText(item.getFormatStoreRating());
        storeHolder.addressText.setText(item.getAddressName());

        // ---------- 显示标签
        int consumeCount = item.getConsumeCountValue();
        int collectCount = item.getCollectCountValue();
        int youhuiCount = item.getYouhuiCountValue();
        if (consumeCount > 5) {
            // 超过 5 个显示消费人数
            storeHolder.consumeCountText.setText(String.format(consumeCountFormat, consumeCount));
            storeHolder.consumeCountText.setVisibility(View.VISIBLE);
            storeHolder.youhuiCountText.setVisibility(View.GONE);
        } else if (collectCount > 0) {
            // 消费人数不足时显示收藏
            storeHolder.consumeCountText.setText(String.format(collectCountFormat, collectCount));
            storeHolder.consumeCountText.setVisibility(View.VISIBLE);
            storeHolder.youhuiCountText.setVisibility(View.GONE);
        } else if (youhuiCount > 0) {
            // 都没有的情况显示商家优惠数量
            storeHolder.youhuiCountText.setText(String.format(youhuiCountFormat, youhuiCount));
            storeHolder.youhuiCountText.setVisibility(View.VISIBLE);
            storeHolder.consumeCountText.setVisibility(View.GONE);
        } else {
            // 全部隐藏
            storeHolder.consumeCountText.setVisibility(View.GONE);
            storeHolder.youhuiCountText.setVisibility(View.GONE);
        }
        // 团购
        storeHolder.tuanText.setText(tuanLabelText);
        storeHolder.tuanText.setVisibility(item.isTuanAvailable() ? View.VISIBLE : View.GONE);
        // 距离
        storeHolder.distanceText.setText(item.getDistance());
        // The lambda captures the position and item as they were at bind time.
        storeHolder.rootView.setOnClickListener((v -> onStoreClick(storeHolder, position, item, v)));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only -1 gets the no-data layout. Every other type, which is a store position, gets the
        // store layout.
        if (-1 == viewType) {
            View view = LayoutInflater.from(context).inflate(LayoutIds.view_no_data, parent, false);
            return new NoDataHolder(view);
        }

        View view = LayoutInflater.from(context).inflate(LayoutIds.recycler_item_mall_map_store, parent, false);
        return new StoreViewHolder(view);
    }

    public void setOnItemClickListener(DataCallback<String> listener) {
        clickListener = listener;
    }

    /**
     * Holds the store row's views, found once when the row is inflated.
     */
    static class StoreViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final ImageView coverImage;
        private final TextView storeNameText;
        private final TextView ratingText;
        private final TextView youhuiCountText;
        private final TextView consumeCountText;
        private final TextView addressText;
        private final TextView distanceText;
        private final TextView tuanText;

        public StoreViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;

            coverImage = itemView.findViewById(ViewIds.iv_store_cover);
            storeNameText = itemView.findViewById(ViewIds.tv_store_name);
            ratingText = itemView.findViewById(ViewIds.tv_store_rating);
            youhuiCountText = itemView.findViewById(ViewIds.tv_youhui_count);
            consumeCountText = itemView.findViewById(ViewIds.tv_consume_count);
            addressText = itemView.findViewById(ViewIds.tv_store_address);
            distanceText = itemView.findViewById(ViewIds.tv_distance);
            tuanText = itemView.findViewById(ViewIds.tv_tuan);
        }
    }
}
