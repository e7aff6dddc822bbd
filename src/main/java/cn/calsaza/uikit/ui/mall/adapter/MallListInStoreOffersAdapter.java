/*
 * Lays out in-store offer commodities as cards with a cover, title, distance, consumption count,
 * scaled sale price, struck-through original price and store name, and shows a single no-data row
 * while the list is empty. The card size is taken from the screen width in the constructor. The
 * empty-state and count labels start as string resources that applyTextConfig can replace. A
 * debounced tap on a card passes the commodity URL to one DataCallback<String>. setItems and
 * appendItems feed the list.
 */
package cn.calsaza.uikit.ui.mall.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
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
import app.res3.LayoutIds;
import app.res3.StringIds;
import app.res3.ViewIds;
import app.util.AppInfoUtils;
import app.util.DensityUtil;
import app.util.GlideImageLoader;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MallListCommodityResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.adapter.NoDataHolder;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * @Title: MallListInStoreOffersAdapter
 * @Description: 店内优惠适配器
 */
public class MallListInStoreOffersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private final List<MallListCommodityResp> items = new ArrayList<>();

    /**
     * Prefix for both the sale price and the original price.
     */
    private String currencySymbol;

    /**
     * Cover size in pixels; itemWidth is not floored and may be zero or negative on a narrow
     * screen.
     */
    private int itemWidth;
    private int itemHeight;

    private String emptyMessage;
    private String emptyTitle;

    /**
     * Joined directly in front of the sale count, without a format string.
     */
    private String consumeLabel;

    private DataCallback<String> itemClickListener;

    public MallListInStoreOffersAdapter(Context context) {
        this.context = context;
        emptyMessage = context.getString(StringIds.noFoundRelatedCommodityAndChangeKeywordToTry);
        emptyTitle = context.getString(StringIds.soSorry);
        consumeLabel = context.getString(StringIds.consume);
        // The screen width minus 33dp, halved; e.g. 720px at density 2 gives (720 - 66) / 2 = 327.
        // The height copies the width when it is positive, or is 171dp otherwise.
        itemWidth = (int) ((BaseActivity.screenWidth - DensityUtil.dpToPx(context, 16 * 2 + 1)) / 2f);
        itemHeight = itemWidth > 0 ? itemWidth : DensityUtil.dpToPx(context, 171);
        CurrencyInfo currencyInfo = AppInfoUtils.getCurrency(context);
        // A null currency falls back to the ¥ symbol.
        currencySymbol = currencyInfo == null ? "¥" : currencyInfo.getSymbol();
    }

    /**
     * Ignores a repeated tap on the same card, then hands the commodity URL with code 0 to the
     * listener.
     */
    private void onItemClicked(InStoreCommodityViewHolder holder, int position, final MallListCommodityResp item, View v) {
        if (CommonUtil.isFastDoubleClick(holder.rootView)) {
            return;
        }
        if (itemClickListener != null) {
            itemClickListener.onData(position, 0, item.getUrl());
        }
    }

    /**
     * Null or empty input is ignored. The first batch replaces the no-data row with a full
     * refresh; later ones are inserted at the old size, e.g. 6 plus 4 inserts 4 at index 6.
     */
    public void appendItems(List<MallListCommodityResp> items) {
        if (items != null && !items.isEmpty()) {
            if (this.items.isEmpty()) {
                this.items.addAll(items);
                notifyDataSetChanged();
            } else {
                this.items.addAll(items);
                notifyItemRangeInserted(this.items.size() - items.size(), items.size());
            }
        }
    }

    public void setItems(List<MallListCommodityResp> items) {
        // The full refresh on clearing brings back the no-data row when the new list is null or
        // empty.
        if (!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }
        appendItems(items);
    }

    /**
     * Replaces only the empty-state texts and the consumption label; the full refresh redraws
     * visible rows.
     */
    public void applyTextConfig(@NonNull TextSiteConfigResp siteConfig) {
        this.emptyMessage = siteConfig.getTextNoFoundRelatedCommodityAndChangeKeywordToTry();
        this.emptyTitle = siteConfig.getTextSoSorry();
        this.consumeLabel = siteConfig.getTextConsume();
        notifyDataSetChanged();
    }

    public void setItemClickListener(DataCallback<String> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row, the no-data row.
        return this.items.isEmpty() ? 1 : this.items.size();
    }

    // -1 marks the single "no data" row shown while the list is empty
    @Override
    public int getItemViewType(int position) {
        // Each commodity row's view type is its position, so its holder is only reused at that
        // same position.
        return this.items.isEmpty() ? -1 : position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        // The no-data row only gets its title and message.
        if (-1 == getItemViewType(i)) {
            InStoreEmptyViewHolder emptyViewHolder = (InStoreEmptyViewHolder) holder;
            emptyViewHolder.emptyTitleView.setText(emptyTitle);
            emptyViewHolder.emptyMessageView.setText(emptyMessage);
            return;
        }
        MallListCommodityResp commodityResp = items.get(i);
        // A null commodity leaves the holder's earlier content in place.
        if (commodityResp == null) {
            return;
        }

        InStoreCommodityViewHolder commodityViewHolder = (InStoreCommodityViewHolder) holder;


        // A zero or negative size means the screen width was unknown, so the image height is fixed
        // at 171dp instead.
        if (itemWidth <= 0 || itemHeight <= 0) {
            commodityViewHolder.imageView.getLayoutParams().height = DensityUtil.dpToPx(context, 171);
        }

        // A non-positive width is replaced by itemHeight, which is then 171dp, so the cover is
        // requested as a square.
        GlideImageLoader.loadUrlSizedPx(context, commodityResp.getCover(), itemWidth > 0 ? itemWidth : itemHeight, itemHeight, 8, RoundedCornersTransformation.CornerType.TOP,
                22, DrawableRes2.imagePlaceholder, commodityViewHolder.imageView);
        commodityViewHolder.titleView.setText(commodityResp.getTitle());

        commodityViewHolder.distanceView.setText(commodityResp.getDistance());
        // The count and its badge are hidden or shown together, hidden when sales are zero or
        // negative.
        if (commodityResp.getSaleCountValue() <= 0) {
            commodityViewHolder.salesView.setVisibility(View.GONE);
            commodityViewHolder.salesBadgeView.setVisibility(View.GONE);
        } else {
            commodityViewHolder.salesView.setVisibility(View.VISIBLE);
            commodityViewHolder.salesBadgeView.setVisibility(View.VISIBLE);
            // The label and count are concatenated, so a label ending without a space runs
            // straight into the number.
            commodityViewHolder.salesView.setText(consumeLabel + commodityResp.getSaleCount());
        }

        // The symbol is scaled to 0.7222 and the text after the first dot to 0.7778; e.g. for
        // ¥9.90 the spans cover index 0 to 1 and 3 to 5.
        String priceStr = currencySymbol + commodityResp.getSpecialPrice();
        SpannableString priceSpannableString = new SpannableString(priceStr);
        RelativeSizeSpan relativeSizeSpanFuJia = new RelativeSizeSpan(0.7222f);
        priceSpannableString.setSpan(relativeSizeSpanFuJia, 0, currencySymbol.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        if (priceStr.contains(".")) {
            int index = priceStr.indexOf(".");
            RelativeSizeSpan relativeSizeSpanXiaoShu = new RelativeSizeSpan(0.7778f);
            priceSpannableString.setSpan(relativeSizeSpanXiaoShu, index + 1, priceStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        commodityViewHolder.priceView.setText(priceSpannableString);
        // The original price is plain text with no size spans; the holder's strike-through marks
        // it.
        commodityViewHolder.originalPriceView.setText(currencySymbol + commodityResp.getOriginalPrice());

        commodityViewHolder.storeNameView.setText(commodityResp.getStoreName());

        // Reset on every bind so the click reports this row's position and commodity.
        commodityViewHolder.rootView.setOnClickListener((v) -> onItemClicked(commodityViewHolder, i, commodityResp, v));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View rootView;
        // Type -1 inflates the no-data layout; every position type inflates the offer card.
        if (-1 == i) {
            rootView = LayoutInflater.from(context).inflate(LayoutIds.itemNoData, viewGroup, false);
            return new InStoreEmptyViewHolder(rootView);
        }
        rootView = LayoutInflater.from(context).inflate(LayoutIds.itemMallListInStoreOffers, viewGroup, false);
        return new InStoreCommodityViewHolder(rootView);
    }

    static class InStoreCommodityViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;

        private final ImageView imageView;
        private final TextView titleView;
        private final TextView salesView;
        private final View salesBadgeView;
        private final TextView distanceView;
        private final TextView priceView;
        private final TextView originalPriceView;
        private final TextView storeNameView;

        public InStoreCommodityViewHolder(@NonNull View rootView) {
            super(rootView);
            this.rootView = rootView;
            imageView = rootView.findViewById(ViewIds.commodityCover);
            titleView = rootView.findViewById(ViewIds.commodityTitle);
            salesView = rootView.findViewById(ViewIds.saleCount);
            salesBadgeView = rootView.findViewById(ViewIds.saleCountBadge);
            distanceView = rootView.findViewById(ViewIds.distance);
            priceView = rootView.findViewById(ViewIds.commodityPrice);
            originalPriceView = rootView.findViewById(ViewIds.originalPrice);
            // Replaces the paint flags with anti-aliasing plus strike-through once per holder;
            // binding never changes them, so recycled holders keep them.
            originalPriceView.setPaintFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            storeNameView = rootView.findViewById(ViewIds.storeName);
        }
    }

    /**
     * No-data row whose title and message are set during binding.
     */
    static class InStoreEmptyViewHolder extends NoDataHolder {
        private final TextView emptyTitleView;
        private final TextView emptyMessageView;

        public InStoreEmptyViewHolder(@NonNull View rootView) {
            super(rootView);
            emptyTitleView = rootView.findViewById(ViewIds.noDataTitle);
            emptyMessageView = rootView.findViewById(ViewIds.noDataMessage);
        }
    }
}
