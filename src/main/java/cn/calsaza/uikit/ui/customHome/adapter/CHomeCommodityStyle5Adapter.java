/*
 * Renders a list of commodity rows for a custom home list style. The background style, image ratio
 * and show configuration come from an optional style response, and the corner radius is passed in
 * by the caller. onBindViewHolder may paint a white rounded background, then sizes and loads the
 * cover, hands the category and rank tags to the holder's bindConfig, and fills the price, crossed
 * price, saving and stock texts. An empty item list shows one placeholder row, either loading or
 * no-data depending on hasMore. appendItems and replaceItems feed the inherited item list and both
 * clear hasMore; taps reach the listener after a double-click check.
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
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityGroupItemResp;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityStyle2Resp;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeCommodityStyle5Binding;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 详情：通用-商品列表-自定义5
 */
public class CHomeCommodityStyle5Adapter extends NoMoreRecyclerAdapter {

    /**
     * Used for inflation, strings and dp-to-pixel conversion during binding.
     */
    private final Context context;

    /**
     * Background style code; it is 1 when the style response is null, and only 1 and 4 get the
     * white card background.
     */
    private final int bgStyle;
    /**
     * Cover width-to-height factor; 1.5 without a style response.
     */
    private final float imageRatio;
    /**
     * Corner radius of the white background, which is passed on reduced by 4.
     */
    private final float cornerRadius;
    private final float leftSpacing;
    private final float rightSpacing;
    /**
     * Null without a style response; all optional tags, colours and the stock line are then
     * skipped.
     */
    private final CustomHomeCommodityStyle2Resp.CommodityShowConfig showConfig;
    /**
     * Optional; taps are ignored while it is null.
     */
    private DataCallback<String> clickListener;

    /**
     * Resolves the style values and currency text once, so each bind only reads fields.
     */
    public CHomeCommodityStyle5Adapter(Context context, float cornerRadius, float leftSpacing, float rightSpacing, CustomHomeCommodityStyle2Resp resp) {
        this.context = context;
        this.cornerRadius = cornerRadius;
        this.leftSpacing = leftSpacing;
        this.rightSpacing = rightSpacing;

        // Defaults when resp is null: style 1, ratio 1.5, and no show configuration.
        this.bgStyle = resp == null ? 1 : resp.getBgStyle();
        this.imageRatio = resp == null ? 1.5f : resp.getImageRatioValue();
        this.showConfig = resp == null ? null : resp.getCommodityShowConfig();

        loadingText = context.getString(StringRes2.loadingText);

        CurrencyInfo currencyInfo = AppInfoUtils.getCurrency(context);
        // Fixed symbol and short-name literals are used when no currency is configured.
        currencySymbol = currencyInfo == null ? "¥" : currencyInfo.getSymbol();
        currencyShortName = currencyInfo == null ? "元" : currencyInfo.getShortName();
        // Takes the price difference and the currency short name, in that order.
        saveFormat = context.getString(StringRes2.savePriceFormat);
    }

    private String loadingText;

    private final String currencySymbol;

    private final String currencyShortName;

    private final String saveFormat;

    @Override
    public int getItemCount() {
        // Keeps one placeholder row when the list is empty.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list maps to -2 while more data is expected, and to -1 otherwise; a real row's
        // type is its position, handled by the default branch of onCreateViewHolder.
        if (items.isEmpty()) position = hasMore ? -2 : -1;
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        if (-1 == itemViewType || -2 == itemViewType) {
            // Placeholders go to the inherited bindItem with either the loading text or the empty
            // text.
            bindItem(context, holder, position, itemViewType, itemViewType == -2 ? loadingText : context.getString(StringRes2.emptyText));
            return;
        }
        // A null entry returns before binding, so that row is not filled.
        CustomHomeCommodityGroupItemResp itemInfo = (CustomHomeCommodityGroupItemResp) items.get(position);
        if (itemInfo == null) return;
        Style5Holder viewHolder = (Style5Holder) holder;

        //设置背景样式
        if (bgStyle == 1 || bgStyle == 4) {
            // Styles 1 and 4 get a white solid background whose radius is 4 below the configured
            // corner radius, plus 5 dp padding on three sides and 10 dp at the end; other styles
            // leave background and padding untouched.
            viewHolder.binding.relativeLayout.setBackground(DrawableUtils.createSolidDrawable(context, Color.WHITE, 0f, 0, cornerRadius - 4f));
            viewHolder.binding.relativeLayout.setPaddingRelative(DensityUtil.dpToPx(context, 5), DensityUtil.dpToPx(context, 5), DensityUtil.dpToPx(context, 10), DensityUtil.dpToPx(context, 5));
        }

        // Computed on each bind: 75 dp in pixels times the ratio, so a ratio of 1.5 gives 112.5 dp
        // worth of pixels, truncated to int below.
        float imageWidth = DensityUtil.dpToPx(context, 75) * imageRatio;
        ViewGroup.LayoutParams llParams = viewHolder.binding.linearLayout.getLayoutParams();
        llParams.width = (int) imageWidth;
        viewHolder.binding.linearLayout.setLayoutParams(llParams);

        llParams = viewHolder.binding.imageView.getLayoutParams();
        llParams.width = (int) imageWidth;
        // The height stays at 75 dp, the same base as the width, so the ratio alone sets the
        // aspect.
        llParams.height = DensityUtil.dpToPx(context, 75);
        viewHolder.binding.imageView.setLayoutParams(llParams);

        GlideImageLoader.loadUrl(context, itemInfo.getCover(), 4, RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.placeholderImage, viewHolder.binding.imageView);
        // Fills only the category and rank tags, and returns at once when showConfig is null.
        viewHolder.bindConfig(context, position, showConfig, itemInfo);

        viewHolder.binding.textView6.setText(itemInfo.getTitle());
        if (showConfig != null && !TextUtils.isEmpty(showConfig.getTitleColor()))
            viewHolder.binding.textView6.setTextColor(Color.parseColor(showConfig.getTitleColor()));

        String val = currencySymbol + itemInfo.getSpecialPrice();
        if (!TextUtils.isEmpty(val)) {
            SpannableString ss = new SpannableString(val);
            // Enlarges only the digits between the symbol and the decimal point.
            int priceStart = String.valueOf(currencySymbol).length();
            // The search starts after the symbol, so a dot inside the symbol is not taken; with no
            // dot, as in "¥8", the span runs to the end.
            int dotIndex = val.indexOf(".", priceStart);
            ss.setSpan(new AbsoluteSizeSpan(14, true), priceStart, dotIndex >= 0 ? dotIndex : val.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            viewHolder.binding.textView7.setText(ss);
        } else {
            viewHolder.binding.textView7.setText(val);
        }
        if (showConfig != null && !TextUtils.isEmpty(showConfig.getPriceColor()))
            viewHolder.binding.textView7.setTextColor(Color.parseColor(showConfig.getPriceColor()));

        // Needs the flag and an original value strictly greater than the special value; an equal
        // or lower original hides the crossed price.
        if (showConfig != null && showConfig.isShowCrossedPrice() && itemInfo.getOriginalPriceValue() > itemInfo.getSpecialPriceValue()) {
            viewHolder.binding.textView2.setVisibility(View.VISIBLE);
            viewHolder.binding.textView2.setText(currencySymbol + itemInfo.getOriginalPrice());
            if (!TextUtils.isEmpty(showConfig.getCrossedPriceColor()))
                viewHolder.binding.textView2.setTextColor(Color.parseColor(showConfig.getCrossedPriceColor()));
        } else {
            viewHolder.binding.textView2.setVisibility(View.GONE);
        }

        // Shown only with the flag and a non-empty difference; a configured colour tints both the
        // text and the white tag drawable.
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

        val = "";
        // Stock wins over sales when both are enabled; fewer than 100 units switches to the
        // low-stock wording, so 5 gives 仅剩5件.
        if (showConfig != null && showConfig.isShowInventory()) {
            val = itemInfo.getInventoryValue() < 100 ? "仅剩" + itemInfo.getInventory() + "件" : "库存" + itemInfo.getInventory() + "件";
        } else if (showConfig != null && showConfig.isShowSale()) {
            val = "已售" + itemInfo.getSaleCount() + "件";
        }

        // Still empty when neither flag applies or showConfig is null.
        if (TextUtils.isEmpty(val)) {
            viewHolder.binding.textView4.setVisibility(View.GONE);
        } else {
            viewHolder.binding.textView4.setVisibility(View.VISIBLE);
            viewHolder.binding.textView4.setText(val);
            if (showConfig != null && !TextUtils.isEmpty(showConfig.getSaleColor()))
                viewHolder.binding.textView4.setTextColor(Color.parseColor(showConfig.getSaleColor()));
        }

        //商品点击事件
        viewHolder.binding.relativeLayout.setOnClickListener(v -> onCommodityClick(viewHolder, position, itemInfo, v));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // -2 inflates the loading row, -1 the no-data row, and every other type a commodity row.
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
                return new Style5Holder(RecyclerItemCustomHomeCommodityStyle5Binding.inflate(LayoutInflater.from(context), parent, false));
        }
    }

    /**
     * Clears hasMore first. Null or empty input only refreshes, which turns the placeholder into
     * no-data. The first batch needs a full refresh because it replaces the placeholder row; later
     * batches announce just the inserted range, starting at the old size.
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
     * Clearing and refreshing before appendItems makes it take the first-batch path.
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
    private void onCommodityClick(Style5Holder viewHolder, int position, CustomHomeCommodityGroupItemResp itemInfo, View v) {
        // Rapid repeat taps that CommonUtil reports on this row are dropped.
        if (CommonUtil.isFastDoubleClick(viewHolder.binding.relativeLayout)) return;
        // Sends the bind-time position, a fixed 0 and the item's url.
        if (clickListener != null) clickListener.onData(position, 0, itemInfo.getUrl());
    }

    public void setClickListener(DataCallback<String> clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * ViewHolder
     */
    static class Style5Holder extends RecyclerView.ViewHolder {

        /**
         * Row binding whose views the adapter sets directly.
         */
        private final RecyclerItemCustomHomeCommodityStyle5Binding binding;

        public Style5Holder(@NonNull RecyclerItemCustomHomeCommodityStyle5Binding binding) {
            super(binding.getRoot());
            this.binding = binding;

            // The strike-through is applied once per holder, since this view only ever shows the
            // crossed price.
            binding.textView2.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }

        /**
         * The category tag needs the flag and a type name; the rank tag appears on positions 0 to
         * 2 as TOP1 to TOP3 when ranking is on. Both tags use a top-to-bottom gradient from the
         * alpha-adjusted tag colour to transparent.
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

                // The argument after the fixed 4 is 0 when a rank tag shows on this row, and 4
                // otherwise.
                binding.textView1.setBackground(DrawableUtils.createGradientDrawable(context,
                        new int[]{DrawableUtils.colorWithAlpha(showConfig.getCategoryAlpha(), showConfig.getCategoryTagColor()), Color.TRANSPARENT},
                        GradientDrawable.Orientation.TOP_BOTTOM, 0, 0, 4, showRanking && position <= 2 ? 0 : 4, 0, 0));
            } else {
                binding.textView1.setVisibility(View.GONE);
            }
            if (showRanking && position <= 2) {
                binding.textView5.setVisibility(View.VISIBLE);
                binding.textView5.setText("TOP" + (position + 1));
                if (!TextUtils.isEmpty(showConfig.getRankingTextColor()))
                    binding.textView5.setTextColor(Color.parseColor(showConfig.getRankingTextColor()));

                // The two varying arguments swap with the category tag: 0 and 4 beside it, 4 and 0
                // when the rank tag stands alone. The tag's width is left as laid out.
                binding.textView5.setBackground(DrawableUtils.createGradientDrawable(context,
                        new int[]{DrawableUtils.colorWithAlpha(showConfig.getRankingAlpha(), showConfig.getRankingTagColor()), Color.TRANSPARENT},
                        GradientDrawable.Orientation.TOP_BOTTOM, 0, 0, showCommodityCategory ? 0 : 4, showCommodityCategory ? 4 : 0, 0, 0));
            } else {
                binding.textView5.setVisibility(View.GONE);
            }
        }
    }
}
