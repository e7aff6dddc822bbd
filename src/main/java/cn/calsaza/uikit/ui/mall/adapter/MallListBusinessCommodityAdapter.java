/*
 * Shows up to three commodities of one merchant, inside a grid row of MallListBusinessAdapter.
 * Each cell has a cover, a title, a styled price and an optional in-store tag. The constructor
 * computes the cover size and reads the currency symbol and in-store text from stored settings.
 * getItemCount caps the shown rows at three even when items holds more, and addItems only reports
 * changes inside that cap. The parent calls replaceItems and sets the click listener on each bind;
 * the listener receives the position and the commodity.
 */
package cn.calsaza.uikit.ui.mall.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MallListStoreCommodityResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.realm.CurrencyInfo;
import app.callback.DataCallback;
import app.resource.DrawableRes2;
import app.res3.LayoutIds;
import app.res3.StringIds;
import app.res3.ViewIds;
import app.util.DensityUtil;
import app.util.GlideImageLoader;
import app.util.LanguageStorage;
import app.util.AppInfoUtils;

/**
 * 商家列表中的 商品列表
 */
public class MallListBusinessCommodityAdapter extends RecyclerView.Adapter<MallListBusinessCommodityAdapter.CommodityHolder> {

    private DataCallback<MallListStoreCommodityResp> listener;

    static class CommodityHolder extends RecyclerView.ViewHolder {

        private final View view;
        // 封面图片
        private final ImageView cover;
        // 到店标签
        private final TextView daoDianLabel;
        // 商品名称
        private final TextView titleView;
        // 价格
        private final TextView priceView;

        public CommodityHolder(@NonNull View itemView) {
            super(itemView);
            this.view = itemView;
            this.cover = itemView.findViewById(ViewIds.coverImage);
            this.daoDianLabel = itemView.findViewById(ViewIds.inStoreTag);
            this.titleView = itemView.findViewById(ViewIds.titleText);
            this.priceView = itemView.findViewById(ViewIds.commodityPriceText);
        }

    }

    private final List<MallListStoreCommodityResp> items = new ArrayList<>();
    private Context context;

    private int itemWidth;
    private int itemHeight;
    // 到店标签 文本
    private String daoDianText;
    // 货币符号
    private String symbol;

    public MallListBusinessCommodityAdapter(Context context) {
        this.context = context;

        // 需要 显示3个
        itemWidth = (int) ((BaseActivity.screenWidth - DensityUtil.dpToPx(context, 54.0F)) / 3.0F);
        // Covers are square, with a 107 dp fallback when the computed width is zero or negative.
        itemHeight = itemWidth > 0 ? itemWidth : DensityUtil.dpToPx(context, 107.0F);

        CurrencyInfo currencyInfo = AppInfoUtils.getCurrency(context);
        symbol = currencyInfo == null ? "¥" : currencyInfo.getSymbol();

        TextSiteConfigResp siteConfigResp = LanguageStorage.getSiteConfig(context);
        // Uses the stored site-config text when a config exists, and the resource string
        // otherwise.
        daoDianText = siteConfigResp == null ? context.getString(StringIds.daoDian) : siteConfigResp.getTextDaoDian();
    }

    @NonNull
    @Override
    public CommodityHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.itemMallListBusinessCommodity, parent, false);
        return new CommodityHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CommodityHolder holder, int position) {
        final MallListStoreCommodityResp item = items.get(position);
        if (item == null) {
            return;
        }

        GlideImageLoader.loadUrlSizedPx(context,
                item.getCommodityCover(),
                itemHeight, itemWidth,
                5.0F, RoundedCornersTransformation.CornerType.ALL,
                22, DrawableRes2.storeImagePlaceholder, holder.cover);

        // 商品名称
        holder.titleView.setText(item.getTitle());

        // 价格
        String priceText = symbol + item.getPrice();
        SpannableString priceSpannableString = new SpannableString(priceText);
        final RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.6471F);
        priceSpannableString.setSpan(relativeSizeSpan, 0, symbol.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        if (priceText.contains(".")) {
            final RelativeSizeSpan afterRelativeSizeSpan = new RelativeSizeSpan(0.7059F);
            int dotIndex = priceText.indexOf(".");
            priceSpannableString.setSpan(afterRelativeSizeSpan, dotIndex + 1, priceText.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        holder.priceView.setText(priceSpannableString);

        // 有到店 标签才显示
        holder.daoDianLabel.setText(daoDianText);
        // The text is set on every bind, and only the visibility depends on the commodity's
        // in-store flag.
        holder.daoDianLabel.setVisibility(item.isInStore() ? View.VISIBLE : View.GONE);

        holder.view.setOnClickListener(view -> onItemClick(holder, position, item, view));
    }

    /**
     * Fast repeated taps are dropped; otherwise the listener gets the position, type 0 and the
     * commodity.
     */
    private void onItemClick(CommodityHolder holder, int position, MallListStoreCommodityResp item, View view) {
        if(CommonUtil.isFastDoubleClick(holder.view)) {
            return;
        }

        if(listener != null) {
            listener.onData(position, 0, item);
        }
    }

    @Override
    public int getItemCount() {
        // Never reports more than three rows, even when items holds more.
        return Math.min(items.size(), 3);
    }

    public void addItems(List<MallListStoreCommodityResp> newItems) {
        if(newItems == null || newItems.isEmpty()) {
            return;
        }

        if(items.isEmpty()) {
            items.addAll(newItems);
            notifyDataSetChanged();
        } else {
            // Counts are taken through the capped getItemCount. For example, with 2 items shown
            // and 4 added, the old count is 2 and the new count is 3, so one insertion at index 2
            // is reported. If 3 were already shown, nothing is reported.
            int oldCount = getItemCount();
            items.addAll(newItems);
            // Only the part of the inserted range within the visible cap of three is reported.
            int newCount = getItemCount();
            if (newCount > oldCount) {
                notifyItemRangeInserted(oldCount, newCount - oldCount);
            }
        }
    }

    /**
     * Clears with a full refresh, then appends through addItems; the parent calls this on every
     * bind.
     */
    public void replaceItems(List<MallListStoreCommodityResp> newItems) {
        if(!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }

        addItems(newItems);
    }

    public void setOnItemClickListener(DataCallback<MallListStoreCommodityResp> listener) {
        this.listener = listener;
    }

    public void applySiteConfig(@NonNull TextSiteConfigResp config) {

    }

}
