/*
 * Lists offline car stores, each with a cover, name, optional address tag and an on-sale count, or
 * a single no-data row when the list is empty. The no-data text and the on-sale format come from
 * resources in the constructor and are replaced by applyTextConfig, which rebinds all rows. View
 * types follow the position, with -1 reserved for the empty placeholder. A tap sends the row
 * position and the store URL to the DataCallback set with setClickListener.
 */
package cn.calsaza.uikit.ui.car.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import res.CarLayoutIds;
import res.CarSearchIds;
import app.resource.DrawableRes2;
import app.res2.StringRes2;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CarOfflineStoreResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.NoDataHolder;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.callback.DataCallback;

import app.util.GlideImageLoader;

////////////////////////////////////////////////////////////////////////////////////////////////////
public class CarOfflineStoreAdapter extends Adapter<ViewHolder> {

    ////////////////////////////////////////////////////////////////////////////////////////////////
    private final Context c;
    private final List<CarOfflineStoreResp> items = new ArrayList<>();
    private String noDataText;
    /**
     * Format pattern applied with String.format to the store's sale count on every bind.
     */
    private String saleCountFormat;
    private DataCallback<String> clickListener;

    ////////////////////////////////////////////////////////////////////////////////////////////////
    public CarOfflineStoreAdapter(Context context) {
        this.c = context;
        // Resources are read once here, and only applyTextConfig changes these values afterwards.
        noDataText = c.getString(StringRes2.no_data);
        saleCountFormat = c.getString(StringRes2.on_sale_count);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    public void appendItems(List<CarOfflineStoreResp> stores) {
        if (stores == null || stores.isEmpty()) return;

        // The first fill reports a full change, since the single placeholder row is replaced by
        // the stores.
        if (this.items.isEmpty()) {
            this.items.addAll(stores);
            notifyDataSetChanged();
            return;
        }

        this.items.addAll(stores);
        // The inserted range starts at the old size, for example 8 held plus 4 new gives start 8
        // and count 4.
        notifyItemRangeInserted(this.items.size() - stores.size(), stores.size());
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    public void setItems(List<CarOfflineStoreResp> stores) {
        if (!this.items.isEmpty()) {
            this.items.clear();
            // Clearing shows the placeholder again. It stays if stores is null or empty, because
            // appendItems returns early.
            notifyDataSetChanged();
        }
        appendItems(stores);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    public void applyTextConfig(@NonNull TextSiteConfigResp config) {
        // Both values are replaced with whatever the config returns, including null, and no
        // earlier value is kept.
        noDataText = config.getTextNoData();
        saleCountFormat = config.getTextOnSaleCount();
        notifyDataSetChanged();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    public void setClickListener(DataCallback<String> listener) {
        this.clickListener = listener;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        ViewHolder holder;
        View itemView;

        // -1 is returned by getItemViewType only while the list is empty. Every other type
        // inflates a store row.
        if (-1 == i) {
            itemView = LayoutInflater.from(c).inflate(CarLayoutIds.no_data_item, viewGroup, false);
            holder = new NoDataHolder(itemView);
        } else {
            itemView = LayoutInflater.from(c).inflate(CarLayoutIds.car_offline_store_item, viewGroup, false);
            holder = new OfflineStoreHolder(itemView);
        }
        return holder;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case -1:
                ((NoDataHolder) holder).messageView.setText(noDataText);
                break;
            default:
                CarOfflineStoreResp item = items.get(position);
                // A null entry leaves the holder as an earlier bind left it.
                if (null == item) return;

                OfflineStoreHolder storeHolder = (OfflineStoreHolder) holder;

                // 加载封面
                GlideImageLoader.loadUrlSized(c, item.getCover(), 160, 107,
                        3, RoundedCornersTransformation.CornerType.ALL, 22,
                        DrawableRes2.img_placeholder, storeHolder.coverImage);

                // 名字
                storeHolder.titleText.setText(item.getTitle());

                // 地址标签
                if (TextUtils.isEmpty(item.getAddressTag()))
                    storeHolder.addressTagText.setVisibility(View.GONE);
                else {
                    // Visibility is set on every bind, so a recycled row hidden for an empty tag
                    // shows again.
                    storeHolder.addressTagText.setVisibility(View.VISIBLE);
                    storeHolder.addressTagText.setText(item.getAddressTag());
                }

                // 在售
                storeHolder.saleCountText.setText(String.format(saleCountFormat, item.getSaleCount()));

                // The listener captures this bind's position and item. The list only grows at its
                // end or is fully reset with a rebind, so the position stays correct.
                storeHolder.root.setOnClickListener(v -> {
                    if (CommonUtil.isFastDoubleClick(storeHolder.root)) return;

                    if (clickListener != null) clickListener.onData(position, 0, item.getUrl());
                });
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public int getItemViewType(int position) {
        // Each store row gets its own view type, equal to its position.
        return items.isEmpty() ? -1 : position;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public int getItemCount() {
        // An empty list reports one row so the no-data placeholder is drawn.
        return items.isEmpty() ? 1 : items.size();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    static class OfflineStoreHolder extends ViewHolder {
        private final View root;
        private final ImageView coverImage;
        private final TextView titleText;
        private final TextView addressTagText;
        private final TextView saleCountText;

        /**
         * The root view is kept as the tap target for the whole row.
         */
        OfflineStoreHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView;
            coverImage = itemView.findViewById(CarSearchIds.iv_cover);
            titleText = itemView.findViewById(CarSearchIds.tv_title);
            addressTagText = itemView.findViewById(CarSearchIds.tv_address_tag);
            saleCountText = itemView.findViewById(CarSearchIds.tv_sale_count);
        }
    }
}
