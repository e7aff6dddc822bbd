/*
 * Lays out mall commodities as cards sized to half the screen width, each with a cover, title,
 * scaled price, sales count, store name and promotion tags, and shows a single no-data row while
 * the list is empty. The card size is computed once in the constructor. Display texts start as
 * string resources that applyTextConfig can replace with site configuration before a full rebind.
 * Taps on a card or on its shop area are debounced and send the commodity or store URL to one
 * DataCallback<String>. Data arrives through setItems or appendItems.
 */
package cn.calsaza.uikit.ui.mall.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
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
import cn.calsaza.uikit.ui.mall.widget.MallListHomeDeliveryTagView;
import cn.calsaza.uikit.ui.widget.flow.MultiLineFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MallListHomeDeliveryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private final List<MallListCommodityResp> items = new ArrayList<>();

    private String currencySymbol;

    /**
     * Format string filled with the item's sale count through String.format.
     */
    private String salesCountFormat;

    private String emptyTitle;

    private String emptyMessage;

    /**
     * These tag and label texts start from resources and are overwritten by applyTextConfig.
     */
    private String enterShopText;

    private String flashSaleText;

    private String groupBuyText;

    private String citySentText;

    private String freeShippingText;

    private String quanText;


    /**
     * Cover size in pixels, computed once; itemWidth is 0 when the screen is too narrow for the
     * margins.
     */
    private int itemWidth;
    private int itemHeight;

    private DataCallback<String> itemClickListener;

    public MallListHomeDeliveryAdapter(Context context) {
        this.context = context;
        // The screen width minus 33dp is halved and floored at 0; e.g. 1080px at density 3 gives
        // (1080 - 99) / 2 = 490. The height equals the width for a square cover, or is 171dp when
        // the width is 0.
        itemWidth = Math.max(0, (int) ((BaseActivity.screenWidth - DensityUtil.dpToPx(context, 16 * 2 + 1)) / 2f));
        itemHeight = itemWidth > 0 ? itemWidth : DensityUtil.dpToPx(context, 171);

        CurrencyInfo currencyInfo = AppInfoUtils.getCurrency(context);
        // A null currency falls back to the ¥ symbol, which prefixes every price.
        currencySymbol = currencyInfo == null ? "¥" : currencyInfo.getSymbol();
        salesCountFormat = context.getString(StringIds.countOfJianHasSale);
        emptyMessage = context.getString(StringIds.noFoundRelatedCommodityAndChangeKeywordToTry);
        emptyTitle = context.getString(StringIds.soSorry);
        enterShopText = context.getString(StringIds.enterShop);
        flashSaleText = context.getString(StringIds.flashSaleQiang);
        groupBuyText = context.getString(StringIds.pinTuan);
        citySentText = context.getString(StringIds.citySent);
        freeShippingText = context.getString(StringIds.freeShipping);
        quanText = context.getString(StringIds.quan);
    }

    /**
     * The fast-click check is keyed on the card root, so card and shop taps are debounced
     * separately; the listener gets the commodity URL with code 0.
     */
    private void onCommodityClicked(CommodityViewHolder holder, int position, final MallListCommodityResp item, View v) {
        if (CommonUtil.isFastDoubleClick(holder.rootView)) {
            return;
        }
        if (itemClickListener != null) {
            itemClickListener.onData(position, 0, item.getUrl());
        }
    }

    /**
     * Debounced on the shop area and passes the store URL instead of the commodity URL.
     */
    private void onStoreClicked(CommodityViewHolder holder, int position, final MallListCommodityResp item, View v) {
        if (CommonUtil.isFastDoubleClick(holder.shopClickView)) {
            return;
        }
        if (itemClickListener != null) {
            itemClickListener.onData(position, 0, item.getStoreUrl());
        }
    }

    /**
     * Null or empty input is ignored. The first batch triggers a full refresh, which also replaces
     * the no-data row; later batches insert at the old size, e.g. 10 plus 10 inserts 10 at index
     * 10.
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
        // Clearing first with a full refresh shows the no-data row if the new list is null or
        // empty.
        if (!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }
        appendItems(items);
    }

    @Override
    public int getItemCount() {
        // Returns 1 while empty, so the single no-data row is shown.
        return this.items.isEmpty() ? 1 : this.items.size();
    }

    // -1 marks the single "no data" row shown while the list is empty
    @Override
    public int getItemViewType(int position) {
        // Any other row uses its position as its view type, so RecyclerView only reuses a
        // commodity holder at that same position.
        return this.items.isEmpty() ? -1 : position;
    }

    /**
     * Overwrites every configurable text, though not the currency symbol; the full refresh applies
     * the new texts to visible rows.
     */
    public void applyTextConfig(@NonNull TextSiteConfigResp siteConfig) {
        this.salesCountFormat = siteConfig.getTextCountOfJianHasSale();
        this.emptyMessage = siteConfig.getTextNoFoundRelatedCommodityAndChangeKeywordToTry();
        this.emptyTitle = siteConfig.getTextSoSorry();
        this.enterShopText = siteConfig.getTextEnterShop();
        this.flashSaleText = siteConfig.getTextFlashSaleQiang();
        this.groupBuyText = siteConfig.getTextPinTuan();
        this.citySentText = siteConfig.getTextCitySent();
        this.freeShippingText = siteConfig.getTextFreeShipping();
        this.quanText = siteConfig.getTextQuan();
        notifyDataSetChanged();
    }

    public void setItemClickListener(DataCallback<String> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        // The no-data row only receives the current title and message.
        if (-1 == getItemViewType(i)) {
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
            emptyViewHolder.emptyTitleView.setText(emptyTitle);
            emptyViewHolder.emptyMessageView.setText(emptyMessage);
            return;
        }
        MallListCommodityResp commodityResp = items.get(i);
        // A null commodity leaves the holder showing its earlier content.
        if (commodityResp == null) {
            return;
        }

        CommodityViewHolder commodityViewHolder = (CommodityViewHolder) holder;

        // With no computed size, the cover height is fixed at 171dp so the card keeps an image
        // area.
        if (itemWidth == 0 || itemHeight == 0) {
            commodityViewHolder.imageView.getLayoutParams().height = DensityUtil.dpToPx(context, 171);
        }

        GlideImageLoader.loadUrlSizedPx(context, commodityResp.getCover(), itemWidth, itemHeight, 8, RoundedCornersTransformation.CornerType.TOP,
                22, DrawableRes2.imagePlaceholder, commodityViewHolder.imageView);
        commodityViewHolder.titleView.setText(commodityResp.getTitle());
        // The symbol is shrunk to 0.7222 and everything after the first dot to 0.7778; e.g. for
        // ¥12.50 the symbol span covers index 0 to 1 and the fraction span covers 4 to 6.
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
        // A zero or negative sale count hides the sales text; otherwise it is shown in the
        // configured format.
        if (commodityResp.getSaleCountValue() <= 0) {
            commodityViewHolder.salesView.setVisibility(View.GONE);
        } else {
            commodityViewHolder.salesView.setVisibility(View.VISIBLE);
            commodityViewHolder.salesView.setText(String.format(this.salesCountFormat, commodityResp.getSaleCount()));
        }
        commodityViewHolder.storeNameView.setText(commodityResp.getStoreName());

        // Tags are removed first because holders are rebound and would otherwise collect
        // duplicates.
        commodityViewHolder.tagLayout.removeAllViews();
        String huoDongType = commodityResp.getHuodongType();
        // An activity type containing "1" gives a flash-sale tag and one containing "4" a
        // group-buy tag, with "1" winning when both appear; the tag area is hidden when no tag
        // source applies.
        boolean hasTag = !TextUtils.isEmpty(huoDongType) && (huoDongType.contains("1") || huoDongType.contains("4"));
        commodityViewHolder.tagLayout.setVisibility((hasTag || commodityResp.isCityDelivery() || commodityResp.isShipFree() || commodityResp.hasQuan()) ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(huoDongType)) {
            if (huoDongType.contains("1")) {
                commodityViewHolder.addTag(context, flashSaleText, "#FFFFFFFF", DrawableRes2.tagFlashSaleBackground);
            } else if (huoDongType.contains("4")) {
                commodityViewHolder.addTag(context, groupBuyText, "#FFFFFFFF", DrawableRes2.tagPinTuanBackground);
            }
        }

        // City delivery, free shipping and coupon tags follow in this order, all with the outline
        // style.
        if (commodityResp.isCityDelivery()) {
            commodityViewHolder.addTag(context, citySentText, "#FFEC3C2E", DrawableRes2.tagOutlineBackground);
        }

        if (commodityResp.isShipFree()) {
            commodityViewHolder.addTag(context, freeShippingText, "#FFEC3C2E", DrawableRes2.tagOutlineBackground);
        }

        if (commodityResp.hasQuan()) {
            commodityViewHolder.addTag(context, quanText, "#FFEC3C2E", DrawableRes2.tagOutlineBackground);
        }
        // Listeners are reset on every bind so they capture this row's position and commodity.
        commodityViewHolder.rootView.setOnClickListener((v) -> onCommodityClicked(commodityViewHolder, i, commodityResp, v));
        commodityViewHolder.enterShopView.setText(enterShopText);

        commodityViewHolder.shopClickView.setOnClickListener((v) -> onStoreClicked(commodityViewHolder, i, commodityResp, v));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View rootView;
        // Type -1 inflates the no-data layout; every other type, which is a position, inflates the
        // commodity card.
        if (-1 == i) {
            rootView = LayoutInflater.from(context).inflate(LayoutIds.itemNoData, viewGroup, false);
            return new EmptyViewHolder(rootView);
        }
        rootView = LayoutInflater.from(context).inflate(LayoutIds.itemMallListHomeDelivery, viewGroup, false);
        return new CommodityViewHolder(rootView);
    }

    public void setCheckedMap(Map<MallListCommodityResp, Boolean> checkedMap) {
    }

    /**
     * Holds the card views looked up once, including the flow layout that receives the tags.
     */
    static class CommodityViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private final ImageView imageView;
        private final TextView titleView;
        private final TextView priceView;
        private final TextView salesView;
        private final TextView storeNameView;
        private final TextView enterShopView;
        private final ViewGroup shopClickView;

        private final MultiLineFlowLayout tagLayout;

        public CommodityViewHolder(@NonNull View rootView) {
            super(rootView);
            this.rootView = rootView;
            imageView = rootView.findViewById(ViewIds.commodityCover);
            titleView = rootView.findViewById(ViewIds.commodityTitle);
            priceView = rootView.findViewById(ViewIds.commodityPrice);
            salesView = rootView.findViewById(ViewIds.saleCount);
            storeNameView = rootView.findViewById(ViewIds.storeName);
            enterShopView = rootView.findViewById(ViewIds.enterShop);
            shopClickView = rootView.findViewById(ViewIds.shopLayout);
            tagLayout = rootView.findViewById(ViewIds.tagLayout);
        }

        /**
         * Skips a null context or empty text, so a tag whose configured text is empty is left out.
         */
        void addTag(Context context, String content, String textColor, @DrawableRes int backgroundRes) {
            if (context == null || TextUtils.isEmpty(content)) {
                return;
            }
            tagLayout.addView(MallListHomeDeliveryTagView.create(context, content, textColor, backgroundRes));
        }

    }

    /**
     * No-data row with a title and a message, both filled at bind time.
     */
    static class EmptyViewHolder extends NoDataHolder {
        private final TextView emptyTitleView;
        private final TextView emptyMessageView;

        public EmptyViewHolder(@NonNull View rootView) {
            super(rootView);
            emptyTitleView = rootView.findViewById(ViewIds.noDataTitle);
            emptyMessageView = rootView.findViewById(ViewIds.noDataMessage);
        }
    }
}
