/*
 * Shows resale house listings as rows, or a single no-data row when the list is empty. Each row
 * has a cover, title, layout, area, a formatted total price and an optional average price. Text
 * templates start from string resources and the currency short name, and applyTextConfig can
 * replace them later and rebind every row. setItems and appendItems feed the list and choose
 * between a full refresh and range notifications. onBindViewHolder fills each row and gives every
 * row except the last a negative bottom margin, so the rows overlap. Clicks pass a double-click
 * guard and then report the row position and the item URL to the registered DataCallback.
 */
package cn.calsaza.uikit.ui.home.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DataCallback;
import app.realm.CurrencyInfo;
import app.resource.DrawableRes2;
import app.resource.LayoutIds;
import app.resource.StringRes2;
import app.resource.ViewIds;
import app.util.AppInfoUtils;
import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.GlideImageLoader;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.EstateResoldResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.NoDataHolder;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 精品选房适配器
 */
public class HomeCSelectionHouseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used in every bind for string lookups, dp conversion, layout inflation and image loading.
     */
    private final Context context;
    /**
     * Backing list; when it is empty the adapter still reports one row, the no-data placeholder.
     */
    private final List<EstateResoldResp> items = new ArrayList<>();
    private DataCallback<String> clickListener;
    /**
     * Currency short name fixed at construction, falling back to "元" when there is no currency
     * info; applyTextConfig reuses it.
     */
    private String unitShortName;
    private String priceNegotiateText;
    private String noDataText;
    /**
     * Format with one argument, the trimmed total price; onBindViewHolder treats a null value as
     * an empty format.
     */
    private String totalPriceFormat;
    /**
     * Format that onBindViewHolder fills with the average price as first argument and
     * unitShortName as second.
     */
    private String averagePriceFormat;

    public HomeCSelectionHouseAdapter(Context context) {
        this.context = context;
        totalPriceFormat = context.getString(StringRes2.estate_total_price);
        priceNegotiateText = context.getString(StringRes2.price_negotiate);
        noDataText = context.getString(StringRes2.no_data);
        CurrencyInfo info = AppInfoUtils.getCurrency(context);
        unitShortName = info == null ? "元" : info.getShortName();
        averagePriceFormat = DrawableUtils.getStringWithArgs(context, StringRes2.average_price_unit, "%1$s", unitShortName);
    }

    /**
     * Replaces the contents: a non-empty list is first cleared and announced, then appendItems
     * adds the new rows. A null or empty list therefore leaves just the placeholder row. When the
     * old and new lists are both empty, nothing is notified, because the placeholder is already
     * showing.
     */
    public void setItems(List<EstateResoldResp> list) {
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendItems(list);
    }

    public void appendItems(List<EstateResoldResp> list) {
        if (list != null && !list.isEmpty()) {
            // Going from empty to filled swaps the placeholder row for real rows, which a range
            // insert cannot express, so the whole set is refreshed.
            if (items.isEmpty()) {
                items.addAll(list);
                notifyDataSetChanged();
            } else {
                items.addAll(list);
                // The old last row is no longer last, so it is rebound to get its -20dp back.
                notifyItemChanged(items.size() - list.size() - 1);
                // With 5 existing rows and 3 appended, size is 8: row 4 was rebound above and rows
                // 5, 6 and 7 are announced as inserted here.
                notifyItemRangeInserted(items.size() - list.size(), list.size());
            }
        }
    }

    /**
     * 应用文本配置
     */
    public void applyTextConfig(@NonNull TextSiteConfigResp config) {
        totalPriceFormat = config.getTextEstateTotalPrice();
        // The config text is formatted with the literal "%1$s" as its first argument, so the price
        // placeholder survives while the unit fills the second. For example, "%1$s/%2$s" becomes
        // "%1$s/元", which onBindViewHolder formats again with the price.
        averagePriceFormat = String.format(config.getTextAveragePriceUnitEN(), "%1$s", unitShortName);
        priceNegotiateText = config.getTextPriceNegotiate();
        noDataText = config.getTextNoData();
        // Rebinds all visible rows, including the placeholder, so the new texts appear at once.
        notifyDataSetChanged();
    }

    public void setClickListener(DataCallback<String> clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // Counts one extra row when the list is empty, so the no-data message has a place to show.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Data rows use their own position as view type and the placeholder uses -1;
        // onCreateViewHolder tests only for -1.
        return items.isEmpty() ? -1 : position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (-1 == getItemViewType(position)) {
            ((NoDataHolder) holder).messageView.setText(noDataText);
            return;
        }
        SelectionHouseViewHolder viewHolder = (SelectionHouseViewHolder) holder;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) viewHolder.itemView.getLayoutParams();
        // Every row but the last pulls the next row up by 20dp. In a 3-row list, rows 0 and 1 get
        // -20dp and row 2 gets 0. Because the margin depends on position, appending has to rebind
        // the old last row.
        float margin = position == getItemCount() - 1 ? 0F : -20F;
        params.setMargins(0, 0, 0, DensityUtil.dpToPx(context, margin));
        viewHolder.itemView.setLayoutParams(params);
        EstateResoldResp item = items.get(position);
        // A null entry still gets its margin but no content binding and no click listener.
        if (item == null) {
            return;
        }
        GlideImageLoader.loadUrlSized(context, item.getResoldShowUrl(), 100, 75, 4f, RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.image_placeholder, viewHolder.coverImage);
        viewHolder.titleText.setText(item.getTitle());
        viewHolder.roomText.setText(item.getRoom());
        viewHolder.areaText.setText(DrawableUtils.getStringWithArg(context, StringRes2.estate_area, item.getArea()));
        // isEmpty is checked first, so parseFloat never sees an empty or null string. A zero or
        // negative total shows the negotiable text, and a non-numeric string makes parseFloat
        // throw NumberFormatException.
        if (TextUtils.isEmpty(item.getTotalPrice()) || Float.parseFloat(item.getTotalPrice()) <= 0F) {
            viewHolder.totalPriceText.setText(priceNegotiateText);
        } else {
            String newTotalPrice = item.getTotalPrice();
            // Strips the trailing zeros after the decimal point. "120.00" becomes "120" and
            // "120.50" becomes "120.5"; "120.05" stays.
            if (newTotalPrice.contains(".")) {
                // A value like "120." also leaves an empty decimal part and becomes "120".
                int index = newTotalPrice.indexOf(".");
                String decimal = newTotalPrice.substring(index + 1).replaceAll("0+$", "");
                if (TextUtils.isEmpty(decimal)) {
                    newTotalPrice = newTotalPrice.substring(0, index);
                } else {
                    newTotalPrice = newTotalPrice.substring(0, index + 1) + decimal;
                }
            }
            String totalPrice = String.format(totalPriceFormat == null ? "" : totalPriceFormat, newTotalPrice);
            SpannableString mSpannableString = new SpannableString(totalPrice);
            // Only the final character of the formatted text, from length-1 to length, is drawn at
            // two thirds of the surrounding size and in normal style.
            RelativeSizeSpan mRelativeSizeSpan = new RelativeSizeSpan(0.6667f);
            StyleSpan mStyleSpan = new StyleSpan(Typeface.NORMAL);
            mSpannableString.setSpan(mRelativeSizeSpan, totalPrice.length() - 1, totalPrice.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mSpannableString.setSpan(mStyleSpan, totalPrice.length() - 1, totalPrice.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            viewHolder.totalPriceText.setText(mSpannableString);
        }
        viewHolder.communityText.setText(item.getCommunity());
        // Only an empty value or exactly zero hides the view, so a negative average still shows;
        // non-numeric text throws NumberFormatException here as well.
        if (TextUtils.isEmpty(item.getAveragePrice()) || Float.parseFloat(item.getAveragePrice()) == 0F) {
            viewHolder.averagePriceText.setVisibility(View.GONE);
        } else {
            viewHolder.averagePriceText.setVisibility(View.VISIBLE);
            // With average "8000", unit "元" and format "%1$s/%2$s", this yields "8000/元"; a format
            // without a second placeholder ignores the unit argument.
            viewHolder.averagePriceText.setText(String.format(averagePriceFormat, item.getAveragePrice(), unitShortName));
        }
        // The lambda captures position and item as they were at bind time.
        viewHolder.itemView.setOnClickListener(v -> onItemClick(viewHolder, position, item, v));
    }

    private void onItemClick(SelectionHouseViewHolder holder, int pos, EstateResoldResp item, View v) {
        // A quick second tap on the same view, as judged by CommonUtil.isFastDoubleClick, is
        // dropped.
        if (CommonUtil.isFastDoubleClick(holder.itemView)) {
            return;
        }
        if (clickListener != null) {
            // The middle argument is always 0; the listener gets the row position and the item
            // URL.
            clickListener.onData(pos, 0, item.getUrl());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Only -1 selects the placeholder layout; any other type is a row position and inflates
        // the house row.
        if (-1 == viewType) {
            view = LayoutInflater.from(context).inflate(LayoutIds.layout_no_data, parent, false);
            return new NoDataHolder(view);
        }
        view = LayoutInflater.from(context).inflate(LayoutIds.item_home_c_selection_house, parent, false);
        return new SelectionHouseViewHolder(view);
    }

    /**
     * Caches the row's child views, looked up once at creation; its itemView field holds the same
     * view that is passed to the superclass.
     */
    static class SelectionHouseViewHolder extends RecyclerView.ViewHolder {

        private final View itemView;
        //封面图
        private final ImageView coverImage;
        //标题
        private final TextView titleText;
        //户型
        private final TextView roomText;
        //面积
        private final TextView areaText;
        //总价
        private final TextView totalPriceText;
        //小区名
        private final TextView communityText;
        //均价
        private final TextView averagePriceText;

        SelectionHouseViewHolder(View view) {
            super(view);
            this.itemView = view;
            coverImage = view.findViewById(ViewIds.iv_house_cover);
            titleText = view.findViewById(ViewIds.tv_house_title);
            roomText = view.findViewById(ViewIds.tv_house_room);
            areaText = view.findViewById(ViewIds.tv_house_area);
            totalPriceText = view.findViewById(ViewIds.tv_house_total_price);
            communityText = view.findViewById(ViewIds.tv_house_community);
            averagePriceText = view.findViewById(ViewIds.tv_house_average_price);
        }
    }
}
