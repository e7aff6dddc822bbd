/*
 * Binds a list of resold-estate listings to RecyclerView rows in one of two layouts, picked once
 * by the viewType passed to the constructor: 1 gives the small layout, and any other value gives
 * the full one. The constructor resolves the label and format strings and the currency symbol from
 * the Context. setFormats can later swap the four strings and rebind every row. setItems replaces
 * the list and refreshes everything, and onBindViewHolder fills each row from the cached strings.
 * A row tap passes the fast double-click check and, if a listener is set, reports the position and
 * the item's URL.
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

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.model.EstateResoldInfo;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.realm.CurrencyInfo;
import app.resource.DrawableRes2;
import app.resource.LayoutIds;
import app.resource.StringRes2;
import app.resource.ViewIds;

import app.callback.DataCallback;

import app.util.AppInfoUtils;
import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.GlideImageLoader;

public class EstateResoldAdapter extends RecyclerView.Adapter<EstateResoldAdapter.EstateViewHolder> {
    private final List<EstateResoldInfo> items;
    private final Context context;
    /**
     * Fixed layout selector. RecyclerView's own per-item view type is not used, so every row in
     * one adapter shares the same layout and image size.
     */
    private final int viewType;
    private final String emptyPriceText;
    /**
     * Falls back to the literal 元 when no currency info is available, and is also passed as the
     * second argument when the average price is formatted.
     */
    private final String currencySymbol;
    /**
     * These four strings start from resources and can all be replaced by setFormats. The area and
     * total-price formats fall back to an empty pattern when null.
     */
    private String placeholderText;
    private String areaFormat;
    private String priceFormat;
    private String averagePriceFormat;
    /**
     * Optional; taps are dropped while it is null.
     */
    private DataCallback<String> clickListener;

    public EstateResoldAdapter(Context context, int viewType) {
        items = new ArrayList<>();
        this.context = context;
        this.viewType = viewType;
        placeholderText = context.getString(StringRes2.label_full_view);
        areaFormat = context.getString(StringRes2.format_area);
        priceFormat = context.getString(StringRes2.format_total_price);
        emptyPriceText = context.getString(StringRes2.text_no_price);
        CurrencyInfo currencyInfo = AppInfoUtils.getCurrency(context);
        currencySymbol = currencyInfo == null ? "元" : currencyInfo.getShortName();
        // The average-price pattern is built once here with the currency symbol. onBindViewHolder
        // formats it with the average price as the first argument and the symbol as the second.
        averagePriceFormat = DrawableUtils.getStringWithArgs(context, StringRes2.format_average_price, "%1$s", currencySymbol);
    }

    @NonNull
    @Override
    public EstateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        // The constructor's viewType decides the layout, not the parameter: 1 inflates the small
        // row, and anything else inflates the full row.
        if (this.viewType != 1) {
            itemView = LayoutInflater.from(context).inflate(LayoutIds.item_estate_resold, parent, false);
        } else {
            itemView = LayoutInflater.from(context).inflate(LayoutIds.item_estate_resold_small, parent, false);
        }
        return new EstateViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull EstateViewHolder holder, int position) {
        EstateResoldInfo item = items.get(position);
        // Null entries are allowed in the list and leave their row unbound.
        if (item == null) {
            return;
        }

        // The image request follows the layout: 98 by 74 for the full row and 96 by 72 for the
        // small one, with the remaining arguments the same for both.
        if (viewType != 1) {
            GlideImageLoader.loadUrlSized(context, item.getResoldShowUrl(), 98, 74, 5, RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.image_placeholder, holder.coverImage);
        } else {
            GlideImageLoader.loadUrlSized(context, item.getResoldShowUrl(), 96, 72, 5, RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.image_placeholder, holder.coverImage);
        }
        holder.titleView.setText(item.getTitle());
        // Only viewType 2 shows the top tag, with 6 dp of padding converted to pixels. The else
        // branch clears the drawable and padding so a recycled row that showed a top item does not
        // keep them. Other view types never touch these drawables.
        if (2 == viewType) {
            if (item.isTop()) {
                holder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, DrawableUtils.getDrawable(context, DrawableRes2.ic_top_tag), null);
                holder.titleView.setCompoundDrawablePadding(DensityUtil.dpToPx(context, 6));
            } else {
                holder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                holder.titleView.setCompoundDrawablePadding(0);
            }
        }
        if (item.isVideo()) {
            holder.videoTag.setVisibility(View.VISIBLE);
        } else {
            holder.videoTag.setVisibility(View.GONE);
        }
        // The label is set on every bind because setFormats can change it.
        holder.fullViewTag.setText(placeholderText);
        if (item.isFullView()) {
            holder.fullViewTag.setVisibility(View.VISIBLE);
        } else {
            holder.fullViewTag.setVisibility(View.GONE);
        }
        holder.roomView.setText(item.getRoom());
        // A null area format becomes an empty pattern and yields empty text. The area value is
        // passed as is, so the pattern must match its type.
        holder.areaView.setText(String.format(areaFormat == null ? "" : areaFormat, item.getArea()));
        // A missing, zero or negative total shows the no-price text, so "0" and "-1" both do,
        // while "350" is formatted. A non-empty string must be numeric, since parseFloat throws
        // NumberFormatException otherwise.
        if (TextUtils.isEmpty(item.getTotalPrice()) || Float.parseFloat(item.getTotalPrice()) <= 0) {
            holder.priceView.setText(emptyPriceText);
        } else {
            // The raw string, not the parsed float, is the format argument, so the pattern needs a
            // string placeholder such as %s.
            holder.priceView.setText(String.format(priceFormat != null ? priceFormat : "", item.getTotalPrice()));
        }
        holder.communityView.setText(item.getCommunity());
        // Unlike the total, only an exact zero hides the average, so a negative value is shown.
        // "0.0" parses to 0 and hides the view.
        if (TextUtils.isEmpty(item.getAveragePrice()) || Float.parseFloat(item.getAveragePrice()) == 0) {
            holder.averagePriceView.setVisibility(View.GONE);
        } else {
            holder.averagePriceView.setVisibility(View.VISIBLE);
            // Visibility is set in both branches so recycled rows show the right state.
            holder.averagePriceView.setText(String.format(averagePriceFormat, item.getAveragePrice(), currencySymbol));
        }
        // The lambda captures this bind's position and item.
        holder.itemView.setOnClickListener(view -> onItemClicked(holder, position, item, view));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Copies the entries into the adapter's own list, so adding to or removing from the argument
     * later does not change the rows. The argument must not be null.
     */
    public void setItems(List<EstateResoldInfo> estateResoldInfos) {
        items.clear();
        items.addAll(estateResoldInfos);
        notifyDataSetChanged();
    }

    /**
     * Replaces all four strings, where a null area or price format gives empty text. The full
     * refresh rebinds visible rows with the new values.
     */
    public void setFormats(String placeholder, String area, String price, String averagePrice) {
        placeholderText = placeholder;
        areaFormat = area;
        priceFormat = price;
        averagePriceFormat = averagePrice;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(DataCallback<String> listener) {
        clickListener = listener;
    }

    private void onItemClicked(EstateViewHolder holder, int position, EstateResoldInfo item, View view) {
        // isFastDoubleClick is keyed on the row view, and the tap is ignored when it returns true.
        if (CommonUtil.isFastDoubleClick(holder.itemView)) {
            return;
        }

        if (clickListener != null) {
            // Reports the bound position, a fixed 0 and the item's URL.
            clickListener.onData(position, 0, item.getUrl());
        }
    }

    /**
     * Looks up the row's child views once so binding avoids repeated searches. Both layouts must
     * supply all nine view ids.
     */
    static class EstateViewHolder extends RecyclerView.ViewHolder {
        private final View itemView;
        private final ImageView coverImage;
        private final ImageView videoTag;
        private final TextView titleView;
        private final TextView fullViewTag;
        private final TextView roomView;
        private final TextView areaView;
        private final TextView priceView;
        private final TextView communityView;
        private final TextView averagePriceView;
        EstateViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            coverImage = itemView.findViewById(ViewIds.iv_cover);
            videoTag = itemView.findViewById(ViewIds.iv_video);
            titleView = itemView.findViewById(ViewIds.tv_title);
            fullViewTag = itemView.findViewById(ViewIds.tv_full_view);
            roomView = itemView.findViewById(ViewIds.tv_room);
            areaView = itemView.findViewById(ViewIds.tv_area);
            priceView = itemView.findViewById(ViewIds.tv_total_price);
            communityView = itemView.findViewById(ViewIds.tv_community);
            averagePriceView = itemView.findViewById(ViewIds.tv_average_price);
        }
    }
}
