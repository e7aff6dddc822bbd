/*
 * Shows a short strip of discounted group-buy offers, each with a cover, title, store name,
 * current and struck-through prices, a sales line and an optional in-store tag. When there are no
 * offers it shows a single no-data row instead. getItemViewType returns -1 for that row and the
 * position otherwise, so onCreateViewHolder inflates either a NoDataHolder or a HotTuanHolder, and
 * onBindViewHolder casts to match. Display strings come from resources in the constructor and can
 * be replaced by applySiteConfig, which rebinds every row. replaceItems keeps at most the first
 * three offers, and a tap sends the offer URL to the listener.
 */
package cn.calsaza.uikit.ui.mall.adapter;

import android.content.Context;
import android.graphics.Paint;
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
import cn.calsaza.nativeui.server.resp.MallHotTuanResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.adapter.NoDataHolder;

import java.util.ArrayList;
import java.util.List;

import app.realm.CurrencyInfo;
import app.callback.DataCallback;
import app.resource.DrawableRes2;
import app.res3.LayoutIds;
import app.res3.StringIds;
import app.res3.ViewIds;
import app.util.DensityUtil;
import app.util.AppInfoUtils;
import app.util.GlideImageLoader;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 特价团购
 */
public class MallHotTuanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives the position, a type of 0 and the offer URL when an offer is tapped.
     */
    private DataCallback<String> listener;

    static class HotTuanHolder extends RecyclerView.ViewHolder {

        private final View view;

        // 封面图片
        private final ImageView cover;
        private final TextView title;
        // 到店 标签
        private final TextView tagView;
        // 店铺名称
        private final TextView storeNameView;
        // 商品价格
        private final TextView priceView;
        // 原价
        private final TextView originalPriceView;
        // 按钮文字 疯狂拼
        private final TextView actionLabel;
        // 销量文字 已拼x件
        private final TextView salesView;

        HotTuanHolder(@NonNull View itemView) {
            super(itemView);
            this.view = itemView;
            this.cover = itemView.findViewById(ViewIds.coverImage);
            this.title = itemView.findViewById(ViewIds.titleText);
            this.tagView = itemView.findViewById(ViewIds.daoDianTag);
            this.storeNameView = itemView.findViewById(ViewIds.storeNameText);
            this.priceView = itemView.findViewById(ViewIds.priceText);
            this.originalPriceView = itemView.findViewById(ViewIds.originalPriceText);
            // 中划线
            originalPriceView.setPaintFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            this.actionLabel = itemView.findViewById(ViewIds.actionText);
            this.salesView = itemView.findViewById(ViewIds.salesText);
        }

        // 设置价格
        public void bindPrice(String symbol, String price, String originalPrice) {
            String priceText = symbol + price;

            SpannableString priceSpannableString = new SpannableString(priceText);
            final RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.6875F);
            priceSpannableString.setSpan(relativeSizeSpan, 0, symbol.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            // If there is no dot, everything after the symbol stays full size.
            if (priceText.contains(".")) {
                final RelativeSizeSpan afterRelativeSizeSpan = new RelativeSizeSpan(0.6875F);
                int dotIndex = priceText.indexOf(".");
                priceSpannableString.setSpan(afterRelativeSizeSpan, dotIndex + 1, priceText.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            priceView.setText(priceSpannableString);

            originalPriceView.setText(symbol + originalPrice);
        }
    }

    private final List<MallHotTuanResp> items = new ArrayList<>();
    private Context context;
    // 空文案
    private String noDataText;
    // 累计已售
    private String hasSaleText;
    // 热销中
    private String inHotSaleText;
    // 到店标签
    private String daoDianText;
    // 按钮 ‘疯狂拼’
    private String qiangGouText;
    /**
     * Cover size in pixels, computed once in the constructor and used for every bind.
     */
    private int itemWidth;
    private int itemHeight;
    // 货币符号
    private String symbol;

    public MallHotTuanAdapter(Context context) {
        this.context = context;

        this.noDataText = context.getString(StringIds.noData);
        this.hasSaleText = context.getString(StringIds.hasSale);
        this.inHotSaleText = context.getString(StringIds.inHotSale);
        this.daoDianText = context.getString(StringIds.daoDian);
        this.qiangGouText = context.getString(StringIds.qiangGou);

        CurrencyInfo currencyInfo = AppInfoUtils.getCurrency(context);
        // Falls back to "¥" when no currency information is stored.
        symbol = currencyInfo == null ? "¥" : currencyInfo.getSymbol();

        // 需要 显示3个
        itemWidth = (int) ((BaseActivity.screenWidth - DensityUtil.dpToPx(context, 70.0F)) / 3.0F);
        // Covers are square. If the screen width is not yet known and the result is zero or
        // negative, a 105 dp fallback is used.
        itemHeight = itemWidth > 0 ? itemWidth : DensityUtil.dpToPx(context, 105.0F);
    }

    @Override
    public int getItemCount() {
        // Reports one row while the list is empty, so the no-data message has a position to bind.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type gives each position its own type, so a holder is
        // only reused at the same position; -1 marks the no-data row.
        return items.isEmpty() ? -1 : position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Applies the same rule as getItemViewType, so the casts below match the holder type that
        // onCreateViewHolder created.
        if(-1 == getItemViewType(position)) {
            ((NoDataHolder) holder).messageView.setText(noDataText);
            return;
        }

        final HotTuanHolder hotTuanHolder = (HotTuanHolder) holder;
        final MallHotTuanResp item = items.get(position);
        if (item == null) {
            return;
        }

        GlideImageLoader.loadUrlSizedPx(context,
                item.getCover(),
                itemWidth, itemHeight,
                5.0F, RoundedCornersTransformation.CornerType.ALL,
                22, DrawableRes2.imagePlaceholder, hotTuanHolder.cover);

        hotTuanHolder.tagView.setText(daoDianText);
        hotTuanHolder.tagView.setVisibility(item.isDaoDian() ? View.VISIBLE : View.GONE);
        hotTuanHolder.actionLabel.setText(qiangGouText);

        // 名称
        hotTuanHolder.title.setText(item.getTitle());

        // 商家名称
        hotTuanHolder.storeNameView.setText(item.getStoreName());

        hotTuanHolder.bindPrice(symbol, item.getSpecialPrice(), item.getOriginalPrice());

        // 销量
        if (item.getSaleCountValue() <= 0) {
            hotTuanHolder.salesView.setText(inHotSaleText);
        } else {
            hotTuanHolder.salesView.setText(hasSaleText + item.getSaleCount());
        }

        hotTuanHolder.view.setOnClickListener(view -> onItemClick(hotTuanHolder, position, item, view));
    }

    /**
     * Taps inside the CommonUtil.isFastDoubleClick window are ignored before the listener is
     * called.
     */
    private void onItemClick(HotTuanHolder holder, int position, MallHotTuanResp item, View view) {
        if(CommonUtil.isFastDoubleClick(holder.view)) {
            return;
        }

        if(listener != null) {
            listener.onData(position, 0, item.getUrl());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(-1 == viewType) {
            View view = LayoutInflater.from(context).inflate(LayoutIds.itemNoData, parent, false);
            return new NoDataHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(LayoutIds.itemMallHotTuan, parent, false);
            return new HotTuanHolder(view);
        }
    }

    /**
     * Null or empty input is ignored. An empty list gets a full refresh; this also replaces the
     * no-data row. Otherwise only the appended range is reported, from the old size with a count
     * equal to the new items.
     */
    public void addItems(List<MallHotTuanResp> newItems) {
        if(newItems == null || newItems.isEmpty()) {
            return;
        }

        if(items.isEmpty()) {
            items.addAll(newItems);
            notifyDataSetChanged();
        } else {
            items.addAll(newItems);
            notifyItemRangeInserted(items.size() - newItems.size(), newItems.size());
        }
    }

    public void replaceItems(List<MallHotTuanResp> newItems) {
        if(!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }

        // Keeps only the first three offers. For example, five offers keep indexes 0 to 2, and a
        // list of two is kept whole.
        addItems(newItems.subList(0, Math.min(3, newItems.size())));
    }

    /**
     * Replaces every display string with the site-config text and refreshes all rows so visible
     * ones show it at once. The currency symbol is not changed here.
     */
    public void applySiteConfig(@NonNull TextSiteConfigResp config) {
        // 空文案
        this.noDataText = config.getTextNoData();
        // 累计已售
        this.hasSaleText = config.getTextHasSale();
        // 热销中
        this.inHotSaleText = config.getTextInHotSale();
        // 到店标签
        this.daoDianText = config.getTextDaoDian();
        // 按钮 ‘疯狂拼’
        this.qiangGouText = config.getTextQiangGou();

        notifyDataSetChanged();
    }

    public void setOnItemClickListener(DataCallback<String> listener) {
        this.listener = listener;
    }

}
