/*
 * Shows recommended-spot response items in a RecyclerView, using the same card layout as the hotel
 * list. The row is either a single no-data placeholder or one card per spot. Loading works in two
 * ways: setItems clears the shared list and then appends, while appendItems chooses between a full
 * refresh and a range insert depending on whether the list was empty. Count, view type and binding
 * all depend on that emptiness, so they must agree with each other. The no-data and price-suffix
 * texts can be swapped at runtime, while the currency symbol stays fixed from construction.
 * Debounced taps pass the spot's URL to the registered listener.
 */
package cn.calsaza.uikit.ui.travel.adapter;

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
import app.realm.CurrencyInfo;
import app.res3.LayoutIds;
import app.resourceids.StringIds;
import app.resourceids.TravelDrawableIds;
import app.resourceids.ViewIds2;
import app.util.AppInfoUtils;
import app.util.GlideImageLoader;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.nativeui.server.resp.TravelHotRecommendInfoResp;
import cn.calsaza.uikit.base.adapter.NoDataHolder;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class TravelSpotRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Shared by the count, type and bind methods; it is only ever changed in place.
     */
    private final List<TravelHotRecommendInfoResp> items = new ArrayList<>();

    private String noDataText;
    private String qiText;
    /**
     * Falls back to the yuan sign when no currency info is available.
     */
    private String priceSymbol;
    private DataCallback<String> clickListener;

    public TravelSpotRecommendAdapter(Context context) {
        this.context = context;
        this.noDataText = context.getString(StringIds.secondStringId);
        this.qiText = context.getString(StringIds.thirdStringId);
        CurrencyInfo currency = AppInfoUtils.getCurrency(context);
        this.priceSymbol = currency == null?"¥":currency.getSymbol();
    }

    public void applyTextConfig(@NonNull TextSiteConfigResp textSiteConfig) {
        this.qiText = textSiteConfig.getTextQi();
        this.noDataText = textSiteConfig.getTextNoData();
        // Both texts appear in bound rows, so the whole list is redrawn to pick them up.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(DataCallback<String> listener) {
        this.clickListener = listener;
    }

    public void setItems(List<TravelHotRecommendInfoResp> news) {
        // Clearing reports the change right away, so the empty-state row appears even when the new
        // list turns out to be null or empty.
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendItems(news);
    }

    public void appendItems(List<TravelHotRecommendInfoResp> news) {
        // Null or empty input changes nothing.
        if (news == null || news.isEmpty()) {
            return;
        }
        // Going from empty to filled replaces the one placeholder row, which a plain insert cannot
        // express, so the full set is refreshed.
        if (items.isEmpty()) {
            items.addAll(news);
            notifyDataSetChanged();
        } else {
            items.addAll(news);
            // The insert starts at the previous size. For example, 4 rows plus 3 new items report
            // positions 4 to 6.
            notifyItemRangeInserted(items.size() - news.size(), news.size());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (-1 == viewType) {
            View noDataView = LayoutInflater.from(context).inflate(LayoutIds.noDataLayout, parent, false);
            return new NoDataHolder(noDataView);
        } else {
            // Spots are inflated with the hotel card layout, so the two adapters share view ids.
            View itemView = LayoutInflater.from(context).inflate(LayoutIds.hotelLayout, parent, false);
            return new SpotViewHolder(itemView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // -1 marks the placeholder. Any other type equals its position, so holders are not shared
        // between positions.
        return items.isEmpty() ? -1 : position;
    }

    @Override
    public int getItemCount() {
        // One row is kept for the no-data message when nothing is loaded.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // This goes through getItemViewType so the NoDataHolder cast matches what
        // onCreateViewHolder created for -1.
        if (-1 == getItemViewType(position)) {
            NoDataHolder noDataHolder = (NoDataHolder) holder;
            noDataHolder.messageView.setText(noDataText);
            return;
        }

        TravelHotRecommendInfoResp information = items.get(position);
        // A null element is skipped and the holder keeps its earlier content.
        if (information == null) {
            return;
        }

        SpotViewHolder itemHolder = (SpotViewHolder) holder;

        if (TextUtils.isEmpty(information.getVideo())) {
            itemHolder.videoIcon.setVisibility(View.GONE);
        } else {
            itemHolder.videoIcon.setVisibility(View.VISIBLE);
        }

        GlideImageLoader.loadUrl(context, information.getCover(), 6.0F, RoundedCornersTransformation.CornerType.ALL,
                22, TravelDrawableIds.coverPlaceholder, itemHolder.coverImage);
        itemHolder.titleView.setText(information.getTitle());

        // The label view is shown only when the spot has a flag name, and hidden otherwise.
        if (!TextUtils.isEmpty(information.getFlagName())) {
            itemHolder.flagView.setText(information.getFlagName());
            itemHolder.flagView.setVisibility(View.VISIBLE);
        } else {
            itemHolder.flagView.setVisibility(View.GONE);
        }

        itemHolder.bindPrice(information.getPrice(), priceSymbol, qiText);

        itemHolder.addressView.setText(information.getAddress());

        // Position and item are fixed when the row is bound, not when it is tapped.
        itemHolder.rootView.setOnClickListener(view -> onItemClick(itemHolder, position, information, view));
    }

    private void onItemClick(SpotViewHolder holder, int position, TravelHotRecommendInfoResp item, View view) {
        // Debounces repeated taps on the same view before anything is reported.
        if (CommonUtil.isFastDoubleClick(holder.rootView)) {
            return;
        }
        if (clickListener != null) {
            // Reports the bound position, 0 and the spot's URL; nothing happens without a
            // listener.
            clickListener.onData(position, 0, item.getUrl());
        }
    }

    /**
     * Holds the hotel card's views, with the label view used for the spot's flag.
     */
    static class SpotViewHolder extends RecyclerView.ViewHolder{

        private final View rootView;
        private final ImageView coverImage;
        private final ImageView videoIcon;
        private final TextView titleView;
        private final TextView flagView;
        private final TextView priceView;
        private final TextView symbolView;
        private final TextView suffixView;
        private final TextView addressView;

        SpotViewHolder(@NonNull View itemView) {
            super(itemView);

            this.rootView = itemView;
            this.coverImage = itemView.findViewById(ViewIds2.coverImageId);
            this.videoIcon = itemView.findViewById(ViewIds2.videoIconId);
            this.titleView = itemView.findViewById(ViewIds2.titleId);
            this.flagView = itemView.findViewById(ViewIds2.labelId);
            this.priceView = itemView.findViewById(ViewIds2.priceId);
            this.symbolView = itemView.findViewById(ViewIds2.symbolId);
            this.suffixView = itemView.findViewById(ViewIds2.suffixId);
            this.addressView = itemView.findViewById(ViewIds2.addressId);
        }

        /**
         * Each bind sets the price, symbol and suffix and makes all three visible.
         */
        void bindPrice(String price, String symbol, String suffix) {
            this.priceView.setText(price);
            this.symbolView.setText(symbol);
            this.suffixView.setText(suffix);
            this.priceView.setVisibility(View.VISIBLE);
            this.symbolView.setVisibility(View.VISIBLE);
            this.suffixView.setVisibility(View.VISIBLE);
        }
    }
}
