/*
 * RecyclerView adapter for hotel cards with a single "no data" row when the list is empty. Each
 * card binds a cover image, tag chips, a title whose width depends on the measured tags, a price
 * with currency symbol, and a type/table line; taps report the hotel's URL to one listener. Texts
 * come from string resources until applySiteConfig swaps in site-provided ones and rebinds
 * everything. setItems clears and refills the list; addItems appends.
 */
package cn.calsaza.uikit.ui.marriage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MarriageHotelResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.ui.marriage.widget.MarriageHotelTag;
import cn.calsaza.uikit.ui.widget.flow.SingleLineFlowLayout;

import app.realm.CurrencyInfo;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.callback.DataCallback;

import app.recruit.res.DrawableIds;
import app.banner.res.HomeViewIds;
import app.res3.LayoutIds;
import app.res3.StringIds;

import app.util.AppInfoUtils;
import app.util.DensityUtil;
import app.util.GlideImageLoader;

public class MarriageSelectionHotelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;

    private final String currencySymbol;

    private final List<MarriageHotelResp> items = new ArrayList<>();

    private String noDataText;

    private String tableText;

    private DataCallback<String> clickListener;

    public MarriageSelectionHotelAdapter(Context context) {
        this.context = context;
        this.noDataText = context.getString(StringIds.noData);
        this.tableText = context.getString(StringIds.table);
        CurrencyInfo currencyInfo = AppInfoUtils.getCurrency(context);
        // Falls back to "¥" when no currency info is available.
        currencySymbol = currencyInfo == null ? "¥" : currencyInfo.getSymbol();
    }

    /**
     * Fast repeat taps on the same card are dropped; the listener gets the position, a fixed 0 and
     * the hotel URL.
     */
    private void onItemClick(HotelViewHolder holder, int position, MarriageHotelResp item, View view) {
        if(CommonUtil.isFastDoubleClick(holder.rootView)) return;
        if(this.clickListener != null) {
            this.clickListener.onData(position, 0, item.getUrl());
        }
    }

    public void addItems(List<MarriageHotelResp> source) {
        if(source == null || source.isEmpty()) return;

        // The first batch triggers a full refresh; later batches announce only the inserted range
        // at the end.
        if(items.isEmpty()) {
            items.addAll(source);
            notifyDataSetChanged();
        } else {
            items.addAll(source);
            notifyItemRangeInserted(items.size() - source.size(), source.size());
        }
    }

    public void setItems(List<MarriageHotelResp> source) {
        // Clearing first means a null or empty source leaves only the no-data row.
        if(!items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }
        addItems(source);
    }

    public void applySiteConfig(@NonNull TextSiteConfigResp configResp) {
        this.noDataText = configResp.getTextNoData();
        this.tableText = configResp.getTextTable();
        // Full rebind so both the no-data row and every table line pick up the new texts.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row, the no-data placeholder.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // -1 marks the placeholder. Otherwise the position itself is the view type, so a recycled
        // holder is only reused for the same position.
        return items.isEmpty() ? -1 : position;
    }

    public void setOnItemClickListener(DataCallback<String> clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(-1 == getItemViewType(position)){
            NoDataHolder noDataHolder = (NoDataHolder) holder;
            noDataHolder.messageView.setText(noDataText);
            return;
        }
        // The list is non-empty here, since the -1 type only occurs when it is empty.
        MarriageHotelResp item = items.get(position);
        if(item == null) return;

        HotelViewHolder hotelViewHolder = (HotelViewHolder)holder;
        // Cover is requested at 275 by 207 with a 10.0F radius on the top corners only, with a
        // placeholder drawable while loading.
        GlideImageLoader.loadUrlSized(context,
                item.getCover(),
                275, 207,
                10.0F,
                RoundedCornersTransformation.CornerType.TOP,
                22,
                DrawableIds.placeholder,
                hotelViewHolder.coverImage);

        // The old tags are removed first, so empty or null flags leave the row with no tags.
        hotelViewHolder.addTags(this.context, item.getFlags());
        // The title width depends on how wide the tag row ends up, so it is set only after layout.
        // The listener removes itself, so it runs once per bind.
        hotelViewHolder.tagLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                hotelViewHolder.tagLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Example: at density 3, 247dp is 741px; with tags 200px wide the title gets at
                // most 541px.
                int max = DensityUtil.dpToPx(context, 247.0F)
                        - hotelViewHolder.tagLayout.getWidth();
                hotelViewHolder.titleText.setMaxWidth(max);
                hotelViewHolder.titleText.setText(item.getTitle());
            }
        });

        hotelViewHolder.bindPrice(item.getPrice(), currencySymbol);

        String typeName = item.getTypename();
        // Example: 12 tables gives "0 - 12" followed by the table text; 0 or a negative count
        // gives just "0" followed by it.
        String tableInfo = item.getTableCount() <= 0 ? "0" : "0 - " + item.getTableCount();
        tableInfo += this.tableText;
        hotelViewHolder.bindTypeInfo(typeName, tableInfo);
        hotelViewHolder.rootView.setOnClickListener(v -> onItemClick(hotelViewHolder, position, item, v));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // -1 is the placeholder type from getItemViewType; every other type is a hotel card.
        if(-1 == viewType){
            View itemView = LayoutInflater.from(context).inflate(LayoutIds.itemNoData, parent, false);
            return new NoDataHolder(itemView);
        } else {
            View rootView = LayoutInflater.from(context).inflate(LayoutIds.itemSelectionHotel, parent, false);
            return new HotelViewHolder(rootView);
        }
    }

    static class HotelViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;

        private final ImageView coverImage;

        private final TextView titleText;

        private final SingleLineFlowLayout tagLayout;

        private final TextView priceText;

        private final TextView unitText;

        private final TextView typeText;

        private final View divider;

        private final TextView tableInfoText;

        HotelViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.coverImage = itemView.findViewById(HomeViewIds.coverImage);
            this.titleText = itemView.findViewById(HomeViewIds.titleText);
            this.tagLayout = itemView.findViewById(HomeViewIds.tagLayout);
            this.priceText = itemView.findViewById(HomeViewIds.priceText);
            this.unitText = itemView.findViewById(HomeViewIds.unitText);
            this.typeText = itemView.findViewById(HomeViewIds.typeText);
            this.divider = itemView.findViewById(HomeViewIds.divider);
            this.tableInfoText = itemView.findViewById(HomeViewIds.tableInfoText);
        }

        public void addTags(Context context, List<String> flags) {
            this.tagLayout.removeAllViews();
            // Empty strings are skipped, but the original index i is still passed to the tag
            // factory, so indices follow the flags list rather than the count of visible tags.
            if(flags == null || flags.isEmpty()) return;
            for(int i = 0; i < flags.size(); i++) {
                String flag = flags.get(i);
                if (TextUtils.isEmpty(flag))
                    continue;
                this.tagLayout.addView(MarriageHotelTag.create(context, flag, i));
            }
        }

        void bindTypeInfo(String type, String info) {
            // Without a type name, the type text and its divider are hidden and only the table
            // line shows; the table line is visible in both branches.
            if(TextUtils.isEmpty(type)) {
                this.typeText.setVisibility(View.GONE);
                this.divider.setVisibility(View.GONE);
                this.tableInfoText.setVisibility(View.VISIBLE);
                this.tableInfoText.setText(info);
            } else {
                this.typeText.setVisibility(View.VISIBLE);
                this.divider.setVisibility(View.VISIBLE);
                this.tableInfoText.setVisibility(View.VISIBLE);
                this.typeText.setText(type);
                this.tableInfoText.setText(info);
            }
        }

        /**
         * Price and currency symbol are both made visible on every bind, whatever the price string
         * holds.
         */
        void bindPrice(String price, String currencySymbol) {
            this.priceText.setText(price);
            this.unitText.setText(currencySymbol);
            this.priceText.setVisibility(View.VISIBLE);
            this.unitText.setVisibility(View.VISIBLE);
        }
    }
}
