/*
 * Lists nearby restaurants, or a single no-data row when the list is empty. Each row has a cover
 * and a name and shows one of three states: a high-quality label, a discount block, or a
 * recent-sales line. Label and format texts come from string resources, and applyTextConfig can
 * swap them and rebind every row. Where a configured text is empty, the view that depends on it is
 * hidden. setItems and appendItems fill the list with full or range notifications. A click goes
 * through a double-click guard before the position and shop URL reach the DataCallback.
 */
package cn.calsaza.uikit.ui.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DataCallback;
import app.resource.DrawableRes2;
import app.resource.LayoutIds;
import app.resource.StringRes2;
import app.resource.ViewIds;
import app.util.GlideImageLoader;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TakeOutBusinessResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.NoDataHolder;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 附近美食适配器
 */
public class HomeDNearbyRestaurantAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * Backing list; an empty list still yields one placeholder row.
     */
    private final List<TakeOutBusinessResp> items = new ArrayList<>();
    private DataCallback<String> clickListener;
    private String discountFormat;
    private String recentOrderFormat;
    private String noDataText;
    private String youHuiText;
    private String highQualityText;

    public HomeDNearbyRestaurantAdapter(Context context) {
        this.context = context;
        recentOrderFormat = context.getString(StringRes2.recent_order_count);
        youHuiText = context.getString(StringRes2.you_hui);
        discountFormat = context.getString(StringRes2.discount_value);
        highQualityText = context.getString(StringRes2.high_quality_business);
        noDataText = context.getString(StringRes2.no_data);
    }

    /**
     * Clears old rows with a full refresh, then appends; a null or empty list leaves only the
     * placeholder.
     */
    public void setItems(List<TakeOutBusinessResp> list) {
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendItems(list);
    }


    public void appendItems(List<TakeOutBusinessResp> list) {
        if (list != null && !list.isEmpty()) {
            // Empty-to-filled needs a full refresh because the placeholder row disappears. Later
            // batches only announce their inserted range, since rows here have no
            // position-dependent layout.
            if (items.isEmpty()) {
                items.addAll(list);
                notifyDataSetChanged();
            } else {
                items.addAll(list);
                notifyItemRangeInserted(items.size() - list.size(), list.size());
            }
        }
    }

    /**
     * Each configured text replaces its resource default. onBindViewHolder checks the
     * high-quality, discount, you-hui and recent-order texts for emptiness and hides the view that
     * uses them. noDataText is set as given.
     */
    public void applyTextConfig(TextSiteConfigResp config) {
        noDataText = config.getTextNoData();
        discountFormat = config.getTextDiscountValue();
        recentOrderFormat = config.getTextRecentOrderCount();
        youHuiText = config.getTextYouHui();
        highQualityText = config.getTextHighQualityBusiness();
        notifyDataSetChanged();
    }

    public void setClickListener(DataCallback<String> callback) {
        this.clickListener = callback;
    }

    @Override
    public int getItemCount() {
        // The extra row when empty is the no-data placeholder.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Data rows report their position as view type; -1 marks the placeholder.
        return items.isEmpty() ? -1 : position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (-1 == getItemViewType(position)) {
            ((NoDataHolder) holder).messageView.setText(noDataText);
            return;
        }
        // A null entry skips all binding and gets no click listener.
        TakeOutBusinessResp item = items.get(position);
        if (item == null) {
            return;
        }
        NearbyRestaurantViewHolder viewHolder = (NearbyRestaurantViewHolder) holder;
        GlideImageLoader.loadUrl(context, item.getFoodImgUrl(), 6f, RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.image_placeholder, viewHolder.coverImage);
        viewHolder.businessNameText.setText(item.getBusinessName());
        // Recommended shops with a configured label show only the label. In that case this branch
        // hides the discount and sales views.
        if (item.isRec() && !TextUtils.isEmpty(highQualityText)) {
            viewHolder.highQualityLabel.setText(highQualityText);
            viewHolder.highQualityLabel.setVisibility(View.VISIBLE);
            viewHolder.discountContainer.setVisibility(View.GONE);
            viewHolder.saleText.setVisibility(View.GONE);
        } else {
            viewHolder.highQualityLabel.setVisibility(View.GONE);
            // With no discount product, the discount block hides. The sales line shows only when a
            // sales format is configured, and it is formatted with getSale() as its only argument.
            if (TextUtils.isEmpty(item.getZkProduct())) {
                viewHolder.discountContainer.setVisibility(View.GONE);
                if (TextUtils.isEmpty(recentOrderFormat)) {
                    viewHolder.saleText.setVisibility(View.GONE);
                } else {
                    viewHolder.saleText.setText(String.format(recentOrderFormat, item.getSale()));
                    viewHolder.saleText.setVisibility(View.VISIBLE);
                }
            } else {
                // A discount product is shown only when both the label text and the discount
                // format are non-empty; the format receives the product text as its only argument.
                if (!TextUtils.isEmpty(youHuiText) && !TextUtils.isEmpty(discountFormat)) {
                    viewHolder.youHuiLabel.setText(youHuiText);
                    viewHolder.zkProductText.setText(String.format(discountFormat, item.getZkProduct()));
                    viewHolder.discountContainer.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.discountContainer.setVisibility(View.GONE);
                }
            }
        }
        // The lambda captures position and item as they were at bind time.
        viewHolder.itemView.setOnClickListener(v -> onItemClick(viewHolder, position, item, v));
    }

    private void onItemClick(NearbyRestaurantViewHolder holder, int pos, TakeOutBusinessResp item, View v) {
        if (CommonUtil.isFastDoubleClick(holder.itemView)) {
            return;
        }
        if (clickListener != null) {
            // The middle argument is always 0; the listener gets the row position and the shop
            // URL.
            clickListener.onData(pos, 0, item.getUrl());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Only -1 selects the no-data layout; any other type is a row position and inflates the
        // restaurant row.
        if (-1 == viewType) {
            view = LayoutInflater.from(context).inflate(LayoutIds.layout_no_data, parent, false);
            return new NoDataHolder(view);
        }
        view = LayoutInflater.from(context).inflate(LayoutIds.item_home_d_nearby_restaurant, parent, false);
        return new NearbyRestaurantViewHolder(view);
    }

    /**
     * Caches the row's child views once at creation, including the discount container that groups
     * the label and the discount text.
     */
    static class NearbyRestaurantViewHolder extends RecyclerView.ViewHolder {

        private final View itemView;
        //封面图
        private final ImageView coverImage;
        //商铺名
        private final TextView businessNameText;
        //销量
        private final TextView saleText;
        //优惠
        private final ViewGroup discountContainer;
        //优惠标签
        private final TextView youHuiLabel;
        //折扣
        private final TextView zkProductText;
        //优质商家标签
        private final TextView highQualityLabel;

        NearbyRestaurantViewHolder(@NonNull View view) {
            super(view);
            this.itemView = view;
            coverImage = view.findViewById(ViewIds.iv_cover);
            businessNameText = view.findViewById(ViewIds.tv_business_name);
            saleText = view.findViewById(ViewIds.tv_sale);
            highQualityLabel = view.findViewById(ViewIds.tv_high_quality);
            discountContainer = view.findViewById(ViewIds.layout_discount);
            zkProductText = view.findViewById(ViewIds.tv_discount_product);
            youHuiLabel = view.findViewById(ViewIds.tv_you_hui);
        }
    }
}
