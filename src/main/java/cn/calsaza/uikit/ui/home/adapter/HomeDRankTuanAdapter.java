/*
 * Shows ranked group-buy deals, or a single no-data row when the list is empty. Each row has a
 * cover, titles, a struck-through reference price, the deal price with its currency symbol, an
 * optional saving and a store address. The first row also carries a rank label, and the no-data
 * row shows both the no-data text and the rank text. The currency symbol and unit come from the
 * app currency info at construction, with fixed fallbacks; the other texts come from resources and
 * can be replaced by applyTextConfig. Each row holder watches its own layout and hides the saving
 * text when it grows wider than 70dp. Clicks pass a double-click guard and hand the position and
 * deal URL to the DataCallback.
 */
package cn.calsaza.uikit.ui.home.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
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
import app.util.GlideImageLoader;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RankTuanItemResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.ui.home.holder.HomeDRankTuanNoDataHolder;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 精品团购
 */
public class HomeDRankTuanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<RankTuanItemResp> items = new ArrayList<>();
    private DataCallback<String> clickListener;
    private String noDataText;
    private String tuanRankText;
    /**
     * Falls back to "¥" when there is no currency info; applyTextConfig leaves it unchanged.
     */
    private String currencySymbol;
    /**
     * Falls back to "元" when there is no currency info; it is the second argument of the saving
     * format.
     */
    private String unitShortName;
    /**
     * Format that takes the saving value first and unitShortName second.
     */
    private String youHuiValueFormat;

    public HomeDRankTuanAdapter(Context context) {
        this.context = context;
        tuanRankText = context.getString(StringRes2.tuan_rank);
        youHuiValueFormat = context.getString(StringRes2.you_hui_value);
        noDataText = context.getString(StringRes2.no_data);
        CurrencyInfo info = AppInfoUtils.getCurrency(context);
        currencySymbol = info == null ? "¥" : info.getSymbol();
        unitShortName = info == null ? "元" : info.getShortName();
    }

    /**
     * Clears old rows with a full refresh, then appends; a null or empty list leaves only the
     * placeholder.
     */
    public void setItems(List<RankTuanItemResp> list) {
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendItems(list);
    }

    public void appendItems(List<RankTuanItemResp> list) {
        if (list != null && !list.isEmpty()) {
            // Empty-to-filled needs a full refresh because the placeholder disappears; later
            // batches announce only their inserted range.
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
     * 应用文本配置
     */
    public void applyTextConfig(TextSiteConfigResp config) {
        noDataText = config.getTextNoData();
        youHuiValueFormat = config.getTextYouHuiValue();
        tuanRankText = config.getTextTuanRank();
        // Rebinds all rows, so both the placeholder texts and the first row's rank label pick up
        // the new values.
        notifyDataSetChanged();
    }

    public void setClickListener(DataCallback<String> clickListener) {
        this.clickListener = clickListener;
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
            // The placeholder here is a dedicated holder that shows the no-data message and the
            // rank title.
            HomeDRankTuanNoDataHolder viewHolder = (HomeDRankTuanNoDataHolder) holder;
            viewHolder.messageView.setText(noDataText);
            viewHolder.emptyText.setText(tuanRankText);
            return;
        }
        // A null entry skips all binding and gets no click listener.
        RankTuanItemResp item = items.get(position);
        if (item == null) {
            return;
        }
        RankTuanViewHolder viewHolder = (RankTuanViewHolder) holder;
        // Only the row at adapter position 0 shows the rank label. Every other row hides it
        // explicitly, so a recycled former first-row view loses it.
        if (viewHolder.getAdapterPosition() == 0) {
            viewHolder.tuanLabel.setText(tuanRankText);
            viewHolder.tuanLabel.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tuanLabel.setVisibility(View.GONE);
        }
        GlideImageLoader.loadUrlSized(context, item.getCover(), 115, 105, 8f, RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.image_placeholder, viewHolder.coverImage);
        viewHolder.titleText.setText(item.getTitle());
        viewHolder.subTitleText.setText(item.getSubTitle());
        // On a fresh view the text is not Editable, so getEditableText returns null. The first
        // append switches the view to an editable buffer, so later binds of a recycled holder
        // clear it here instead of appending onto the old price.
        if (viewHolder.originalPriceText.getEditableText() != null) {
            viewHolder.originalPriceText.getEditableText().clear();
        }
        // With a positive pin price, the struck line shows the original price and the large price
        // shows the tuan price. Otherwise the struck line shows the market price and the large
        // price shows the original price. For example, original 99 and tuan 59 give "¥99" struck
        // through and "59" large.
        if (item.getPinPriceValue() > 0) {
            viewHolder.originalPriceText.append(currencySymbol + item.getOriginalPrice());
        } else {
            viewHolder.originalPriceText.append(currencySymbol + item.getMarketPrice());
        }
        if (item.getPinPriceValue() > 0) {
            viewHolder.tuanPriceText.setText(item.getTuanPrice());
        } else {
            viewHolder.tuanPriceText.setText(item.getOriginalPrice());
        }
        // The symbol sits in its own view next to the price digits.
        viewHolder.symbolText.setText(currencySymbol);
        // The saving line hides when either the item's value or the configured format is empty.
        if (TextUtils.isEmpty(item.getYouHuiValue()) || TextUtils.isEmpty(youHuiValueFormat)) {
            viewHolder.youHuiText.setVisibility(View.GONE);
        } else {
            // With value "10", unit "元" and format "%1$s%2$s", this yields "10元".
            viewHolder.youHuiText.setText(String.format(youHuiValueFormat, item.getYouHuiValue(), unitShortName));
            viewHolder.youHuiText.setVisibility(View.VISIBLE);
        }
        // The address hides when the store is null or its address is empty.
        if (item.getStore() == null || TextUtils.isEmpty(item.getStore().getAddress())) {
            viewHolder.addressText.setVisibility(View.GONE);
        } else {
            viewHolder.addressText.setText(item.getStore().getAddress());
            viewHolder.addressText.setVisibility(View.VISIBLE);
        }
        // The lambda captures position and item as they were at bind time.
        viewHolder.itemView.setOnClickListener(v -> onItemClick(viewHolder, position, item, v));
    }

    private void onItemClick(RankTuanViewHolder holder, int pos, RankTuanItemResp item, View v) {
        if (CommonUtil.isFastDoubleClick(holder.itemView)) {
            return;
        }
        if (clickListener != null) {
            // The middle argument is always 0; the listener gets the row position and the deal
            // URL.
            clickListener.onData(pos, 0, item.getUrl());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Only -1 selects the dedicated no-data layout; any other type is a row position and
        // inflates the deal row.
        if (-1 == viewType) {
            view = LayoutInflater.from(context).inflate(LayoutIds.layout_home_d_rank_tuan_no_data, parent, false);
            return new HomeDRankTuanNoDataHolder(view);
        }
        view = LayoutInflater.from(context).inflate(LayoutIds.item_home_d_rank_tuan, parent, false);
        return new RankTuanViewHolder(context, view);
    }

    /**
     * Caches the row's child views once at creation, sets the strike-through on the reference
     * price and installs the width check for the saving text.
     */
    static class RankTuanViewHolder extends RecyclerView.ViewHolder {

        private final View itemView;
        //团购标签
        private final TextView tuanLabel;
        //封面图
        private final ImageView coverImage;
        //标题
        private final TextView titleText;
        //副标题
        private final TextView subTitleText;
        //原价
        private final TextView originalPriceText;
        /**
         * Currency symbol shown next to the deal price.
         */
        private final TextView symbolText;
        //团购价
        private final TextView tuanPriceText;
        //门店地址
        private final TextView addressText;
        //优惠
        private final TextView youHuiText;

        /**
         * The context is used only inside the layout listener, for the dp conversion.
         */
        RankTuanViewHolder(Context context, @NonNull View view) {
            super(view);
            this.itemView = view;
            tuanLabel = view.findViewById(ViewIds.tv_tuan_rank);
            coverImage = view.findViewById(ViewIds.iv_cover);
            titleText = view.findViewById(ViewIds.tv_title);
            subTitleText = view.findViewById(ViewIds.tv_sub_title);
            originalPriceText = view.findViewById(ViewIds.tv_original_price);
            originalPriceText.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//中间划线
            symbolText = view.findViewById(ViewIds.tv_price_symbol);
            tuanPriceText = view.findViewById(ViewIds.tv_tuan_price);
            addressText = view.findViewById(ViewIds.tv_store_address);
            youHuiText = view.findViewById(ViewIds.tv_you_hui_value);
            // Runs after each layout pass of the view tree. A visible saving text measured wider
            // than 70dp is hidden and stays hidden until a later bind sets it visible again, after
            // which the next layout checks it anew.
            youHuiText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Hidden or gone views are skipped, so an already hidden saving text is not
                    // measured.
                    if (youHuiText.getVisibility() != View.VISIBLE) {
                        return;
                    }
                    int width = youHuiText.getMeasuredWidth();
                    if (width > DensityUtil.dpToPx(context, 70F)) {
                        youHuiText.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

}
