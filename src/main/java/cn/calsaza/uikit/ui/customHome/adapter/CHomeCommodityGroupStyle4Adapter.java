/*
 * Renders commodity cards for a custom home card group, sized from the group card's margins and
 * divider and styled from an optional show configuration. The constructor works out widths and
 * currency text once. onBindViewHolder then lays out each row, loads its cover, hands the category
 * and rank tags to the holder's bindConfig, and fills the price, crossed price, saving and stock
 * texts. When the item list is empty, a single placeholder row is shown instead, either loading or
 * no-data depending on hasMore. Data comes in through appendItems or replaceItems, both of which
 * clear hasMore, and taps reach the listener after a double-click check.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DataCallback;
import app.realm.CurrencyInfo;
import app.resource.DrawableRes2;
import app.resource.LayoutIds;
import app.resource.StringRes2;
import app.util.AppInfoUtils;
import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.GlideImageLoader;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityGroupCardResp;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityGroupItemResp;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityStyle2Resp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeCommodityGroupStyle4Binding;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class CHomeCommodityGroupStyle4Adapter extends NoMoreRecyclerAdapter {

    /**
     * Used for inflation, string lookups and every dp-to-pixel conversion.
     */
    private final Context context;

    /**
     * May be null; margin, divider and border radius then all fall back to 0.
     */
    private final CustomHomeCommodityGroupCardResp cardResp;

    /**
     * Null when no style response is given; every optional tag, colour and stock line is then
     * skipped.
     */
    private final CustomHomeCommodityStyle2Resp.CommodityShowConfig showConfig;
    /**
     * Width-to-height factor of the cover; 1.5 when the style response is null.
     */
    private final float imageRatio;

    /**
     * Card side margin in dp; it is counted twice in the title width.
     */
    private final float horizontalMargin;

    /**
     * Gap between cards in dp; it is split in half between the shadow paddings of neighbouring
     * cards.
     */
    private final float dividerWidth;

    private final float imageWidth;
    private final float titleWidth;
    /**
     * Optional; taps are dropped while it is null.
     */
    private DataCallback<String> clickListener;

    /**
     * Reads what it needs from both responses up front, so binding only reads fields, apart from
     * cardResp's border radius.
     */
    public CHomeCommodityGroupStyle4Adapter(Context context, CustomHomeCommodityGroupCardResp cardResp, CustomHomeCommodityStyle2Resp resp) {
        this.context = context;
        this.cardResp = cardResp;
        this.imageRatio = resp == null ? 1.5f : resp.getImageRatioValue();
        this.showConfig = resp == null ? null : resp.getCommodityShowConfig();
        this.horizontalMargin = cardResp == null ? 0 : cardResp.getHorizontalMargin();
        this.dividerWidth = cardResp == null ? 0 : cardResp.getDividerWidth();
        // The cover is 75 dp high, so its width is 75 dp in pixels times the ratio: a ratio of 1.5
        // gives 112.5 dp worth of pixels.
        imageWidth = DensityUtil.dpToPx(context, 75) * imageRatio;
        // Screen width minus both margins, 8 dp, the divider and 65 dp, converted together: a
        // margin of 12 and a divider of 10 subtract 12*2+8+10+65 = 107 dp.
        titleWidth = BaseActivity.screenWidth - DensityUtil.dpToPx(context, horizontalMargin * 2 + 8 + dividerWidth + 65);

        loadingText = context.getString(StringRes2.loadingText);

        CurrencyInfo currencyInfo = AppInfoUtils.getCurrency(context);
        // Fixed symbol and short-name literals are used when no currency is configured.
        currencySymbol = currencyInfo == null ? "¥" : currencyInfo.getSymbol();
        currencyShortName = currencyInfo == null ? "元" : currencyInfo.getShortName();
        // Format used by the saving label; it receives the price difference, then the currency
        // short name.
        saveFormat = context.getString(StringRes2.savePriceFormat);
    }

    private String loadingText;

    private String currencySymbol;

    private String currencyShortName;

    private String saveFormat;

    @Override
    public int getItemCount() {
        // An empty list still reports one row, the placeholder.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Placeholder rows use -2 (loading, while hasMore is set) or -1 (no data); a real row uses
        // its own position as view type, which onCreateViewHolder sends to its default branch.
        if (items.isEmpty()) position = hasMore ? -2 : -1;
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        // Placeholder rows are bound by the inherited bindItem, with either the loading text or
        // the empty text.
        if (-1 == itemViewType || -2 == itemViewType) {
            bindItem(context, holder, position, itemViewType, itemViewType == -2 ? loadingText : context.getString(StringRes2.emptyText));
            return;
        }
        // Items are cast to the group item type; a null entry returns before anything is bound.
        CustomHomeCommodityGroupItemResp itemInfo = (CustomHomeCommodityGroupItemResp) items.get(position);
        if (itemInfo == null) return;
        Style4Holder viewHolder = (Style4Holder) holder;

        //限制文本对齐
        ViewGroup.LayoutParams llParams = viewHolder.binding.relativeLayout.getLayoutParams();
        // Applied on every bind from the width computed once in the constructor.
        llParams.width = (int) titleWidth;
        viewHolder.binding.relativeLayout.setLayoutParams(llParams);

        float radius = cardResp == null ? 0 : cardResp.getBorderRadius();
        // The shadow's corner radius follows the card's border radius in dp, and is 0 when
        // cardResp is null; the other dp values are fixed.
        viewHolder.binding.shadowLayout.setShadow(1, Color.parseColor("#0804002E"), -1, 0, DensityUtil.dpToPx(context, 3.5f), DensityUtil.dpToPx(context, 10), DensityUtil.dpToPx(context, radius));

        llParams = viewHolder.binding.linearLayout.getLayoutParams();
        // The container and the image both take the cover width; the image height stays at 75 dp,
        // the same base used for imageWidth, so the ratio alone sets the aspect.
        llParams.width = (int) imageWidth;
        viewHolder.binding.linearLayout.setLayoutParams(llParams);

        llParams = viewHolder.binding.imageView.getLayoutParams();
        llParams.width = (int) imageWidth;
        llParams.height = DensityUtil.dpToPx(context, 75);
        viewHolder.binding.imageView.setLayoutParams(llParams);

        GlideImageLoader.loadUrl(context, itemInfo.getCover(), 4, RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.placeholderImage, viewHolder.binding.imageView);
        // Runs before the texts and handles only the category and rank tags.
        viewHolder.bindConfig(context, position, showConfig, itemInfo);

        viewHolder.binding.textView6.setText(itemInfo.getTitle());
        // Colours arrive as strings for Color.parseColor, which throws IllegalArgumentException on
        // a value it cannot parse; an empty string keeps the layout colour.
        if (showConfig != null && !TextUtils.isEmpty(showConfig.getTitleColor()))
            viewHolder.binding.textView6.setTextColor(Color.parseColor(showConfig.getTitleColor()));

        String val = currencySymbol + itemInfo.getSpecialPrice();
        if (!TextUtils.isEmpty(val)) {
            SpannableString ss = new SpannableString(val);
            // Enlarges only the integer part after the symbol to 14 dp: in "¥12.50" the span
            // covers "12", whatever the symbol's length.
            int priceStart = String.valueOf(currencySymbol).length();
            int dotIndex = val.indexOf(".", priceStart);
            ss.setSpan(new AbsoluteSizeSpan(14, true), priceStart, dotIndex >= 0 ? dotIndex : val.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            viewHolder.binding.textView7.setText(ss);
        } else {
            viewHolder.binding.textView7.setText(val);
        }
        if (showConfig != null && !TextUtils.isEmpty(showConfig.getPriceColor()))
            viewHolder.binding.textView7.setTextColor(Color.parseColor(showConfig.getPriceColor()));

        // The crossed price shows only when enabled and the original value is strictly above the
        // special value, e.g. 99 over 79; equal prices hide it.
        if (showConfig != null && showConfig.isShowCrossedPrice() && itemInfo.getOriginalPriceValue() > itemInfo.getSpecialPriceValue()) {
            viewHolder.binding.textView2.setVisibility(View.VISIBLE);
            viewHolder.binding.textView2.setText(currencySymbol + itemInfo.getOriginalPrice());
            if (!TextUtils.isEmpty(showConfig.getCrossedPriceColor()))
                viewHolder.binding.textView2.setTextColor(Color.parseColor(showConfig.getCrossedPriceColor()));
        } else {
            viewHolder.binding.textView2.setVisibility(View.GONE);
        }

        // The saving label needs both the flag and a non-empty price difference; a configured
        // colour tints both the text and its white tag background.
        if (showConfig != null && showConfig.isShowSaveParam() && !TextUtils.isEmpty(itemInfo.getPriceDifference())) {
            viewHolder.binding.textView3.setVisibility(View.VISIBLE);
            viewHolder.binding.textView3.setText(String.format(saveFormat, itemInfo.getPriceDifference(), currencyShortName));
            if (!TextUtils.isEmpty(showConfig.getSaveTextColor())) {
                viewHolder.binding.textView3.setTextColor(Color.parseColor(showConfig.getSaveTextColor()));
                viewHolder.binding.textView3.setBackground(DrawableUtils.createSolidDrawable(context, Color.WHITE, 0.5f, Color.parseColor(showConfig.getSaveTextColor()), 2));
            }
        } else {
            viewHolder.binding.textView3.setVisibility(View.GONE);
        }

        // Stock takes priority over sales when both flags are set. Below 100 units the low-stock
        // wording is used, so 37 gives 仅剩37件; at 100 or more the plain stock wording is used.
        val = "";
        if (showConfig != null && showConfig.isShowInventory()) {
            val = itemInfo.getInventoryValue() < 100 ? "仅剩" + itemInfo.getInventory() + "件" : "库存" + itemInfo.getInventory() + "件";
        } else if (showConfig != null && showConfig.isShowSale()) {
            val = "已售" + itemInfo.getSaleCount() + "件";
        }

        // The string is still empty here when neither flag applied, so the line is hidden.
        if (TextUtils.isEmpty(val)) {
            viewHolder.binding.textView4.setVisibility(View.GONE);
        } else {
            viewHolder.binding.textView4.setVisibility(View.VISIBLE);
            viewHolder.binding.textView4.setText(val);
            if (showConfig != null && !TextUtils.isEmpty(showConfig.getSaleColor()))
                viewHolder.binding.textView4.setTextColor(Color.parseColor(showConfig.getSaleColor()));
        }

        //特殊处理卡片内间隔
        if (position == 0) {
            // Outer edges get 8 dp and inner edges get half the divider, so two neighbouring cards
            // together leave one full divider: a divider of 10 gives 5 + 5 dp. A one-item list
            // takes this first branch.
            viewHolder.binding.shadowLayout.setShadowPadding(DensityUtil.dpToPx(context, 8), DensityUtil.dpToPx(context, 6.5f), DensityUtil.dpToPx(context, dividerWidth / 2), DensityUtil.dpToPx(context, 8));
        } else if (position == items.size() - 1) {
            viewHolder.binding.shadowLayout.setShadowPadding(DensityUtil.dpToPx(context, dividerWidth / 2), DensityUtil.dpToPx(context, 6.5f), DensityUtil.dpToPx(context, 8), DensityUtil.dpToPx(context, 8));
        } else {
            viewHolder.binding.shadowLayout.setShadowPadding(DensityUtil.dpToPx(context, dividerWidth / 2), DensityUtil.dpToPx(context, 6.5f), DensityUtil.dpToPx(context, dividerWidth / 2), DensityUtil.dpToPx(context, 8));
        }

        //商品点击事件
        viewHolder.binding.relativeLayout.setOnClickListener(v -> onCommodityClick(viewHolder, position, itemInfo, v));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // -2 and -1 come from getItemViewType for the placeholders; any other value is a commodity
        // row.
        switch (viewType) {
            case -2:
                //加载更多
                View loadingView = LayoutInflater.from(context).inflate(LayoutIds.itemLoading, parent, false);
                return new LoadingHolder(loadingView);

            case -1:
                //暂无数据
                View noDataView = LayoutInflater.from(context).inflate(LayoutIds.itemNoData, parent, false);
                return new NoDataHolder(noDataView);

            default:
                return new Style4Holder(RecyclerItemCustomHomeCommodityGroupStyle4Binding.inflate(LayoutInflater.from(context), parent, false));
        }
    }

    /**
     * Always clears hasMore. A null or empty batch only refreshes, so the placeholder switches to
     * no-data. Into an empty list, the batch replaces the placeholder row with a full refresh.
     * Otherwise only the new range is announced: 4 existing items plus 3 new ones inserts at 4
     * with a count of 3.
     */
    public void appendItems(List<CustomHomeCommodityGroupItemResp> items) {
        hasMore = false;
        if (items == null || items.isEmpty()) {
            notifyDataSetChanged();
            return;
        }

        if (this.items.isEmpty()) {
            this.items.addAll(items);
            notifyDataSetChanged();
        } else {
            this.items.addAll(items);
            notifyItemRangeInserted(this.items.size() - items.size(), items.size());
        }
    }

    /**
     * Clears and refreshes first, so appendItems sees an empty list and takes its full-refresh
     * path.
     */
    public void replaceItems(List<CustomHomeCommodityGroupItemResp> items) {
        hasMore = false;
        if (!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }
        appendItems(items);
    }

    /**
     * 商品点击事件
     */
    private void onCommodityClick(Style4Holder viewHolder, int position, CustomHomeCommodityGroupItemResp itemInfo, View v) {
        // Taps that CommonUtil.isFastDoubleClick reports as a rapid repeat on this view are
        // ignored.
        if (CommonUtil.isFastDoubleClick(viewHolder.binding.relativeLayout)) return;
        // Passes the bind-time position, a fixed 0 and the item's url.
        if (clickListener != null) clickListener.onData(position, 0, itemInfo.getUrl());
    }

    public void setClickListener(DataCallback<String> clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * ViewHolder
     */
    static class Style4Holder extends RecyclerView.ViewHolder {

        /**
         * Generated view binding for the row; the adapter sets its views directly.
         */
        private final RecyclerItemCustomHomeCommodityGroupStyle4Binding binding;

        public Style4Holder(@NonNull RecyclerItemCustomHomeCommodityGroupStyle4Binding binding) {
            super(binding.getRoot());
            this.binding = binding;

            // Set once per holder, because this view only ever shows the crossed price, whatever
            // row it is rebound to.
            binding.textView2.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }

        /**
         * Shows a category tag when it is enabled and the item has a type name, and a rank tag on
         * the first three positions when ranking is on. Both tags get a top-to-bottom gradient
         * from the alpha-adjusted tag colour to transparent.
         */
        public void bindConfig(Context context, int position, CustomHomeCommodityStyle2Resp.CommodityShowConfig showConfig, @NonNull CustomHomeCommodityGroupItemResp itemInfo) {
            if (showConfig == null) return;

            String typeStr = itemInfo.getTypeName();
            boolean showCommodityCategory = showConfig.isShowCommodityCategory() && !TextUtils.isEmpty(typeStr);
            boolean showRanking = showConfig.isShowRanking();
            if (showCommodityCategory) {
                binding.textView1.setVisibility(View.VISIBLE);
                binding.textView1.setText(typeStr);
                if (!TextUtils.isEmpty(showConfig.getCategoryTextColor()))
                    binding.textView1.setTextColor(Color.parseColor(showConfig.getCategoryTextColor()));

                // The argument after the fixed 4 is 0 when a rank tag also shows on this row, and
                // 4 otherwise.
                binding.textView1.setBackground(DrawableUtils.createGradientDrawable(context,
                        new int[]{DrawableUtils.colorWithAlpha(showConfig.getCategoryAlpha(), showConfig.getCategoryTagColor()), Color.TRANSPARENT},
                        GradientDrawable.Orientation.TOP_BOTTOM, 0, 0, 4, showRanking && position <= 2 ? 0 : 4, 0, 0));
            } else {
                binding.textView1.setVisibility(View.GONE);
            }
            // The rank tag appears on positions 0 to 2 only and is numbered from one: position 0
            // reads TOP1, position 2 reads TOP3.
            if (showRanking && position <= 2) {
                binding.textView5.setVisibility(View.VISIBLE);
                binding.textView5.setText("TOP" + (position + 1));
                if (!TextUtils.isEmpty(showConfig.getRankingTextColor()))
                    binding.textView5.setTextColor(Color.parseColor(showConfig.getRankingTextColor()));

                ViewGroup.LayoutParams lp = binding.textView5.getLayoutParams();
                // The rank tag wraps its text beside a category tag and fills the width when it
                // stands alone.
                lp.width = showCommodityCategory ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
                binding.textView5.setLayoutParams(lp);
                // The first varying argument is 0 beside a category tag and 4 when the rank tag
                // stands alone.
                binding.textView5.setBackground(DrawableUtils.createGradientDrawable(context,
                        new int[]{DrawableUtils.colorWithAlpha(showConfig.getRankingAlpha(), showConfig.getRankingTagColor()), Color.TRANSPARENT},
                        GradientDrawable.Orientation.TOP_BOTTOM, 0, 0, showCommodityCategory ? 0 : 4, 4, 0, 0));
            } else {
                binding.textView5.setVisibility(View.GONE);
            }
        }
    }
}
