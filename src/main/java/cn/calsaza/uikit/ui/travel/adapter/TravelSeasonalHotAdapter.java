/*
 * Shows seasonal hot travel picks in a RecyclerView, or a single no-data row while the list is
 * empty. Each pick is bound with a cover image rounded at the top, a play icon when it has a
 * video, its title, and its price with a currency symbol and unit text. Tapping a pick reports its
 * position and URL to a DataCallback. The no-data and unit texts come from string resources at
 * construction, and setTextConfig can replace them and rebind every row.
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

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.nativeui.server.resp.TravelHotRecommendInfoResp;
import cn.calsaza.uikit.base.adapter.NoDataHolder;

import app.realm.CurrencyInfo;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.recruit.res.DrawableIds;
import app.res3.LayoutIds;
import app.resourceids.StringIds;
import app.resourceids.ViewIds2;

import app.callback.DataCallback;

import app.util.AppInfoUtils;
import app.util.GlideImageLoader;

public class TravelSeasonalHotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private String noDataText;
    /**
     * Unit text shown after each price. It is loaded from resources and can be replaced by
     * setTextConfig.
     */
    private String qiText;
    private String currencySymbol;

    private final List<TravelHotRecommendInfoResp> hotItems = new ArrayList<>();
    private DataCallback<String> clickListener;

    public TravelSeasonalHotAdapter(Context context) {
        this.context = context;

        noDataText = context.getString(StringIds.no_data);
        qiText = context.getString(StringIds.qi);
        CurrencyInfo ci = AppInfoUtils.getCurrency(context);
        // When the app gives no currency info, the U+00A5 sign is used. The symbol is read once
        // here and never refreshed.
        currencySymbol = ci == null ? "\u00a5" : ci.getSymbol();
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one item, so that the no-data row is drawn.
        return hotItems.isEmpty() ? 1 /*No Data View*/ : hotItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each data row returns its own position as its view type, so every position gets a
        // distinct type and holders are reused only across the same type. NO_DATA_VIEW is -1,
        // which can never equal a position.
        if (hotItems.isEmpty()) {
            return NO_DATA_VIEW;
        }
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The no-data branch is taken only while the list is empty, when position 0 is the only
        // position.
        if (NO_DATA_VIEW == getItemViewType(position)) {
            ((NoDataHolder)holder).messageView.setText(noDataText);
            return;
        }

        final TravelHotRecommendInfoResp item = hotItems.get(position);
        // A null pick leaves the holder showing its earlier contents.
        if (item == null) {
            return;
        }

        final HotViewHolder hotHolder = (HotViewHolder) holder;
        if (TextUtils.isEmpty(item.getVideo())) {
            hotHolder.playIcon.setVisibility(View.GONE);
        } else {
            hotHolder.playIcon.setVisibility(View.VISIBLE);
        }
        // The cover is loaded at 162 by 110 with a radius of 6 on the top corners only. The
        // remaining number and the placeholder drawable are passed straight to the loader.
        GlideImageLoader.loadUrlSized(
                context, item.getCover(), 162, 110, 6f, RoundedCornersTransformation.CornerType.TOP, 22, DrawableIds.placeholder, hotHolder.coverView);
        hotHolder.titleView.setText(item.getTitle());
        hotHolder.bindPriceInfo(item.getPrice(), currencySymbol, qiText);
        hotHolder.itemView.setOnClickListener(view -> onItemClick(hotHolder, position, item, view));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // viewType comes from getItemViewType, so -1 means the no-data row and any other value
        // means a pick row.
        if (NO_DATA_VIEW == viewType) {
            View itemView = inflater.inflate(LayoutIds.item_no_data, parent, false);
            return new NoDataHolder(itemView);
        }
        View itemView = inflater.inflate(LayoutIds.item_travel_seasonal_hot, parent, false);
        return new HotViewHolder(itemView);
    }

    private void onItemClick(HotViewHolder holder, int position, TravelHotRecommendInfoResp detail, View view) {
        if (CommonUtil.isFastDoubleClick(holder.itemView)) {
            return;
        }
        if (clickListener != null) {
            // Reports the position bound for this row and the pick's URL; the middle argument is
            // always 0.
            clickListener.onData(position, 0, detail.getUrl());
        }
    }

    /**
     * The list is cleared with a full refresh before appending, so null or empty input leaves only
     * the no-data row.
     */
    public void setItems(List<TravelHotRecommendInfoResp> items) {
        if (!hotItems.isEmpty()) {
            hotItems.clear();
            notifyDataSetChanged();
        }
        appendItems(items);
    }

    public void appendItems(List<TravelHotRecommendInfoResp> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        // Going from empty to non-empty needs a full refresh, because the no-data row is replaced
        // rather than added to. Appending 2 picks to 4 announces an insert of 2 items at position
        // 4.
        if (hotItems.isEmpty()) {
            hotItems.addAll(items);
            notifyDataSetChanged();
        } else {
            int positionStart = hotItems.size();
            hotItems.addAll(items);
            notifyItemRangeInserted(positionStart, items.size());
        }
    }

    /**
     * config must not be null. Both texts are replaced and every row is rebound, so the no-data
     * row also picks up the new message.
     */
    public void setTextConfig(@NonNull TextSiteConfigResp config) {
        noDataText = config.getTextNoData();
        qiText = config.getTextQi();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(DataCallback<String> listener) {
        clickListener = listener;
    }

    static class HotViewHolder extends RecyclerView.ViewHolder {
        private final View itemView;
        private final ImageView coverView;
        private final ImageView playIcon;
        private final TextView titleView;
        private final TextView priceView;
        private final TextView symbolView;
        private final TextView unitView;

        HotViewHolder(@NonNull View itemView) {
            super(itemView);

            this.itemView = itemView;
            this.coverView = itemView.findViewById(ViewIds2.cover_img);
            this.playIcon = itemView.findViewById(ViewIds2.video_tag_img);
            this.titleView = itemView.findViewById(ViewIds2.title_txt);
            this.priceView = itemView.findViewById(ViewIds2.price_txt);
            this.symbolView = itemView.findViewById(ViewIds2.symbol_txt);
            this.unitView = itemView.findViewById(ViewIds2.unit_txt);
        }

        /**
         * All three price views are forced visible on every bind, whatever their earlier state.
         */
        void bindPriceInfo(String price, String symbol, String unit) {
            priceView.setText(price);
            symbolView.setText(symbol);
            unitView.setText(unit);
            priceView.setVisibility(View.VISIBLE);
            symbolView.setVisibility(View.VISIBLE);
            unitView.setVisibility(View.VISIBLE);
        }
    }

    private static final int NO_DATA_VIEW = -1;
}
