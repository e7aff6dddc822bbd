/*
 * Lays out one commodity group as a list of product cards. Each card gets a computed width, a
 * cover image sized by the configured ratio, optional category and TOP ranking badges, a price
 * whose integer part is enlarged, an optional crossed-out original price, an optional saved amount
 * and an optional stock or sales line. The constructor fixes all sizing and currency values once.
 * onCreateViewHolder picks the two-per-row layout for view type 2 and the three-per-row layout
 * otherwise, and onBindViewHolder fills a CommodityHolder from the item and the shared showConfig.
 * With no items, a single loading or no-data row stands in. appendData and setData feed the item
 * list inherited from NoMoreRecyclerAdapter, and clicks pass the item's URL to the DataCallback
 * given to setOnItemClickListener.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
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
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomePageCommodityGroupStyle2ThreeItemBinding;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomePageCommodityGroupStyle2TwoItemBinding;
import cn.calsaza.uikit.ui.widget.ShadowLayout;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 商品组样式2适配器
 */
public class CHomePageCommodityGroupStyle2Adapter extends NoMoreRecyclerAdapter {

    private final Context context;
    private DataCallback<String> itemClickListener;

    /**
     * Index of this group. onBindViewHolder multiplies it by singleLineCount and adds the row
     * position to get the overall rank that bindBadges uses for TOP tags.
     */
    private final int groupOffset;
    //单行显示个数
    private final int singleLineCount;
    //图片比例（宽：高）
    private final float imageRatio;
    //左右两边边距
    private final float horizontalMargin;
    //间隙
    private final float dividerWidth;
    //商品显示配置
    private final CustomHomeCommodityStyle2Resp.CommodityShowConfig showConfig;
    //商品宽度
    private final float itemWidth;
    //加载中/无数据时的提示文字
    private String footerText;
    //价格货币符号
    private final String priceSymbol;
    //货币单位
    private final String priceUnit;
    //节省金额格式
    private final String saveFormat;

    public CHomePageCommodityGroupStyle2Adapter(Context context,
                                                int groupOffset,
                                                CustomHomeCommodityGroupCardResp groupCardResp,
                                                CustomHomeCommodityStyle2Resp style2Resp) {
        this.context = context;
        this.groupOffset = groupOffset;

        // Without a style config the list falls back to two cards per row and a 1.5
        // width-to-height image ratio. Any count other than 2 later selects the three-per-row
        // layout.
        singleLineCount = style2Resp == null ? 2 : style2Resp.getSingleLineCountValue();
        imageRatio = style2Resp == null ? 1.5f : style2Resp.getImageRatioValue();
        // A missing card config means no outer margin and no gap between cards.
        horizontalMargin = groupCardResp == null ? 0 : groupCardResp.getHorizontalMargin();
        dividerWidth = groupCardResp == null ? 0 : groupCardResp.getDividerWidth();

        showConfig = style2Resp == null ? null : style2Resp.getCommodityShowConfig();


        // Padding in dp: a fixed 10 on each side, the margin on each side, and one divider per gap
        // between cards. Example: 2 cards, margin 8 and divider 6 give 20 + 16 + 6 = 42 dp.
        float padding = 10 * 2 + horizontalMargin * 2 + dividerWidth * (singleLineCount - 1);
        // The padding is converted to pixels, subtracted from the screen width as read at
        // construction time, and split evenly. Later changes to BaseActivity.screenWidth do not
        // reach an existing adapter.
        itemWidth = (float) (BaseActivity.screenWidth - DensityUtil.dpToPx(context, padding)) / singleLineCount;

        footerText = context.getString(StringRes2.footerText);

        CurrencyInfo currency = AppInfoUtils.getCurrency(context);
        priceSymbol = currency == null ? "¥" : currency.getSymbol();
        priceUnit = currency == null ? "元" : currency.getShortName();
        // saveFormat is later filled with the price difference and then priceUnit, so the string
        // resource must take two arguments in that order.
        saveFormat = context.getString(StringRes2.saveAmountFormat);
    }

    /**
     * Both constructors map binding fields whose names differ from their role: category from
     * titleText, ranking from oldPriceText, title from countText, price from labelText, original
     * price from subtitleText and stock from priceText. Keep this mapping when editing either
     * layout.
     */
    static class CommodityHolder extends RecyclerView.ViewHolder {

        private final ShadowLayout shadowLayout;

        private final ViewGroup itemRoot;
        private final ImageView coverImage;
        private final TextView categoryText;
        private final TextView rankingText;
        private final TextView titleText;
        private final TextView priceText;
        private final TextView originalPriceText;
        private final TextView saveText;
        private final TextView stockText;

        public CommodityHolder(@NonNull RecyclerItemCustomHomePageCommodityGroupStyle2TwoItemBinding binding) {
            super(binding.getRoot());

            shadowLayout = binding.shadowLayout;

            itemRoot = binding.relativeLayout;
            coverImage = binding.imageView;
            categoryText = binding.titleText;
            rankingText = binding.oldPriceText;
            titleText = binding.countText;
            priceText = binding.labelText;
            originalPriceText = binding.subtitleText;
            saveText = binding.tagText;
            stockText = binding.priceText;
        }

        public CommodityHolder(@NonNull RecyclerItemCustomHomePageCommodityGroupStyle2ThreeItemBinding binding) {
            super(binding.getRoot());

            shadowLayout = binding.shadowLayout;

            itemRoot = binding.relativeLayout;
            coverImage = binding.imageView;
            categoryText = binding.titleText;
            rankingText = binding.oldPriceText;
            titleText = binding.countText;
            priceText = binding.labelText;
            originalPriceText = binding.subtitleText;
            // The three-per-row layout has no saved-amount view, so this stays null and
            // onBindViewHolder skips that section.
            saveText = null;
            stockText = binding.priceText;
        }

        /**
         * Shows the category tag and, for overall ranks 0 to 2, a TOP tag. With no showConfig it
         * returns before touching either view.
         */
        public void bindBadges(Context ctx, int positionOffset, CustomHomeCommodityStyle2Resp.CommodityShowConfig showConfig, CustomHomeCommodityGroupItemResp item) {
            if (showConfig == null) {
                return;
            }

            // 分类显示：开关开 + typeName非空
            boolean showCat = showConfig.isShowCommodityCategory()
                    && !TextUtils.isEmpty(item.getTypeName());
            // 排名显示：开关开（前三名显示TOP标签）
            boolean showRank = showConfig.isShowRanking() && positionOffset <= 2;

            if (showCat) {
                categoryText.setVisibility(View.VISIBLE);
                categoryText.setText(item.getTypeName());
                if (!TextUtils.isEmpty(showConfig.getCategoryTextColor())) {
                    categoryText.setTextColor(Color.parseColor(showConfig.getCategoryTextColor()));
                }

                // The tag color gets the configured alpha. The last corner radius becomes 0 when
                // the ranking tag is also shown, and the ranking tag below likewise zeroes one
                // radius when the category tag is shown.
                int bg = DrawableUtils.colorWithAlpha(showConfig.getCategoryAlpha(), showConfig.getCategoryTagColor());
                categoryText.setBackground(
                        DrawableUtils.createRoundedDrawable(ctx, bg, 0f, 0, 4f, 0f, 0f, showRank ? 0f : 4f));
            } else {
                categoryText.setVisibility(View.GONE);
            }

            // positionOffset is 0-based, so offsets 0, 1 and 2 read TOP1, TOP2 and TOP3. Example:
            // groupOffset 1 with two per row makes position 0 offset 2 (TOP3) and position 1
            // offset 3 (hidden).
            if (showRank && positionOffset <= 2) {
                rankingText.setVisibility(View.VISIBLE);
                rankingText.setText("TOP" + (positionOffset + 1));
                if (!TextUtils.isEmpty(showConfig.getRankingTextColor())) {
                    rankingText.setTextColor(Color.parseColor(showConfig.getRankingTextColor()));
                }
                int bg = DrawableUtils.colorWithAlpha(showConfig.getRankingAlpha(), showConfig.getRankingTagColor());
                rankingText.setBackground(
                        DrawableUtils.createRoundedDrawable(ctx, bg, 0f, 0, showCat ? 0f : 4f, 0f, 4f, 0f));
            } else {
                rankingText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one row so the loading or no-data placeholder can show.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items.isEmpty()) {
            // Returns -2 (loading) while more data is expected and -1 (no data) once hasMore is
            // cleared. onCreateViewHolder and onBindViewHolder branch on these same values.
            return hasMore ? -2 : -1;
        }
        // Every product row shares one view type, equal to the number of cards per row.
        return singleLineCount;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Both placeholder types go through the inherited bindItem with the same footerText.
        int viewType = getItemViewType(position);
        if (-1 == viewType) {
            bindItem(context, holder, position, viewType, footerText);
        } else if (-2 == viewType) {
            bindItem(context, holder, position, viewType, footerText);
        } else {
            CommodityHolder commodityHolder = (CommodityHolder) holder;
            CustomHomeCommodityGroupItemResp item = (CustomHomeCommodityGroupItemResp) items.get(position);
            // A null entry leaves the recycled holder showing whatever it was last bound to.
            if (item == null) {
                return;
            }

            //显示元素和布局
            ViewGroup.LayoutParams layoutParams = commodityHolder.itemRoot.getLayoutParams();
            // The width is reapplied on every bind because holders are recycled. The cast drops
            // the fractional pixel.
            layoutParams.width = (int) itemWidth;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            commodityHolder.itemRoot.setLayoutParams(layoutParams);

            ViewGroup.LayoutParams imageLayoutParams = commodityHolder.coverImage.getLayoutParams();
            imageLayoutParams.width = (int) itemWidth;
            // The height follows the ratio; for example, a 300 px card at ratio 1.5 gets a 200 px
            // image.
            imageLayoutParams.height = (int) (itemWidth / imageRatio);
            commodityHolder.coverImage.setLayoutParams(imageLayoutParams);

            //显示元素
            //图片
            GlideImageLoader.loadUrl(context, item.getCover(), 4, RoundedCornersTransformation.CornerType.TOP, 22, DrawableRes2.imagePlaceholder, commodityHolder.coverImage);

            // 分类标签 + 排名标签
            commodityHolder.bindBadges(context, groupOffset * singleLineCount + position, showConfig, item);

            //标题
            commodityHolder.titleText.setText(item.getTitle());
            // Colors from showConfig go through Color.parseColor, which throws on a string it
            // cannot parse. An empty value keeps the layout's color.
            if (showConfig != null && !TextUtils.isEmpty(showConfig.getTitleColor())) {
                commodityHolder.titleText.setTextColor(Color.parseColor(showConfig.getTitleColor()));
            }

            //商品价格
            String price = priceSymbol + item.getSpecialPrice();
            if (!TextUtils.isEmpty(price)) {
                SpannableString spannableString = new SpannableString(price);
                AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(14, true);
                int start = String.valueOf(priceSymbol).length();
                // With no dot after the symbol the span runs to the end, so "¥12" enlarges "12".
                int end = price.indexOf(".", start) >= 0 ? price.indexOf(".", start) : price.length();
                // Enlarges the integer part to 14 sp, from the end of the symbol up to the first
                // dot after it. For "¥12.50" that is "12", whatever the symbol's length.
                spannableString.setSpan(absoluteSizeSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                commodityHolder.priceText.setText(spannableString);
            } else {
                commodityHolder.priceText.setText(price);
            }
            if (showConfig != null && !TextUtils.isEmpty(showConfig.getPriceColor())) {
                commodityHolder.priceText.setTextColor(Color.parseColor(showConfig.getPriceColor()));
            }

            // 商品原价（划线价）
            if (showConfig != null && showConfig.isShowCrossedPrice() && item.getOriginalPriceValue() > item.getSpecialPriceValue()) {
                // The struck-through price appears only when enabled and the original value is
                // strictly greater than the special value, so equal prices hide it.
                commodityHolder.originalPriceText.setVisibility(View.VISIBLE);
                // setPaintFlags replaces the view's existing flags, which is why anti-aliasing is
                // set together with strike-through.
                commodityHolder.originalPriceText.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                commodityHolder.originalPriceText.setText(priceSymbol + item.getOriginalPrice());
                if (!TextUtils.isEmpty(showConfig.getCrossedPriceColor())) {
                    commodityHolder.originalPriceText.setTextColor(Color.parseColor(showConfig.getCrossedPriceColor()));
                }
            } else {
                commodityHolder.originalPriceText.setVisibility(View.GONE);
            }

            // 节省金额
            if (commodityHolder.saveText != null) {
                if (showConfig != null && showConfig.isShowSaveParam()) {
                    commodityHolder.saveText.setVisibility(View.VISIBLE);
                    commodityHolder.saveText.setText(String.format(saveFormat, item.getPriceDifference(), priceUnit));
                    if (!TextUtils.isEmpty(showConfig.getSaveTextColor())) {
                        // The bordered background is applied only when a save text color is set.
                        // Otherwise the view keeps the layout's background.
                        commodityHolder.saveText.setTextColor(Color.parseColor(showConfig.getSaveTextColor()));
                        // border 颜色与文字颜色相同
                        Drawable bg = DrawableUtils.createSolidDrawable(context, Color.WHITE, 0.5f,
                                Color.parseColor(showConfig.getSaveTextColor()), 2);
                        commodityHolder.saveText.setBackground(bg);
                    }
                } else {
                    commodityHolder.saveText.setVisibility(View.GONE);
                }
            }

            //商品信息
            String infoText = "";
            // Inventory takes precedence over sales count when both switches are on. For example,
            // inventory 50 gives 仅剩50件 and 150 gives 库存150件.
            if (showConfig != null && showConfig.isShowInventory()) {
                if (item.getInventoryValue() < 100) {
                    infoText = "仅剩" + item.getInventory() + "件";
                } else {
                    infoText = "库存" + item.getInventory() + "件";
                }
            } else if (showConfig != null && showConfig.isShowSale()) {
                infoText = "已售" + item.getSaleCount() + "件";
            }
            // With both switches off the string stays empty and the line is hidden.
            if (TextUtils.isEmpty(infoText)) {
                commodityHolder.stockText.setVisibility(View.GONE);
            } else {
                commodityHolder.stockText.setVisibility(View.VISIBLE);
                commodityHolder.stockText.setText(infoText);

                if (showConfig != null && !TextUtils.isEmpty(showConfig.getSaleColor())) {
                    commodityHolder.stockText.setTextColor(Color.parseColor(showConfig.getSaleColor()));
                }
            }

            //阴影padding
            if (position == 0) {
                // Position 0 passes half the divider as the third argument, the last position as
                // the first, and middle positions as both, with 10 dp elsewhere. Two adjacent
                // halves add up to one dividerWidth. A single-item list takes this position-0
                // branch.
                commodityHolder.shadowLayout.setShadowPadding(DensityUtil.dpToPx(context, 10), DensityUtil.dpToPx(context, 10), DensityUtil.dpToPx(context, dividerWidth / 2), DensityUtil.dpToPx(context, 10));
            } else if (position == items.size() - 1) {
                commodityHolder.shadowLayout.setShadowPadding(DensityUtil.dpToPx(context, dividerWidth / 2), DensityUtil.dpToPx(context, 10), DensityUtil.dpToPx(context, 10), DensityUtil.dpToPx(context, 10));
            } else {
                commodityHolder.shadowLayout.setShadowPadding(DensityUtil.dpToPx(context, dividerWidth / 2), DensityUtil.dpToPx(context, 10), DensityUtil.dpToPx(context, dividerWidth / 2), DensityUtil.dpToPx(context, 10));
            }

            //商品点击事件
            commodityHolder.itemRoot.setOnClickListener(v -> onItemClick(commodityHolder, position, item, v));
        }
    }

    /**
     * Runs from the listener set in onBindViewHolder, with the position captured at bind time.
     * That position holds because appendData only inserts after existing rows and setData
     * refreshes everything.
     */
    private void onItemClick(CommodityHolder holder,
                             int position,
                             CustomHomeCommodityGroupItemResp item,
                             View view) {
        // Taps that CommonUtil.isFastDoubleClick reports as repeats are dropped before the
        // listener is reached.
        if (CommonUtil.isFastDoubleClick(holder.itemRoot)) {
            return;
        }
        if (itemClickListener != null) {
            itemClickListener.onData(position, 0, item.getUrl());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View types mirror getItemViewType: -1 is no data, -2 is loading, 2 is the two-per-row
        // card, and any other value is the three-per-row card.
        if (viewType == -1) {
            View view = LayoutInflater.from(context).inflate(LayoutIds.noDataLayout, parent, false);
            return new NoDataHolder(view);
        } else if (viewType == -2) {
            View view = LayoutInflater.from(context).inflate(LayoutIds.loadingLayout, parent, false);
            return new LoadingHolder(view);
        } else if (viewType == 2) {
            RecyclerItemCustomHomePageCommodityGroupStyle2TwoItemBinding binding = RecyclerItemCustomHomePageCommodityGroupStyle2TwoItemBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false);
            return new CommodityHolder(binding);
        }
        RecyclerItemCustomHomePageCommodityGroupStyle2ThreeItemBinding binding = RecyclerItemCustomHomePageCommodityGroupStyle2ThreeItemBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false);
        return new CommodityHolder(binding);
    }


    /**
     * hasMore is cleared first, so a null or empty result turns the loading placeholder into the
     * no-data one through the full refresh.
     */
    public void appendData(List<CustomHomeCommodityGroupItemResp> result) {
        hasMore = false;
        if (result == null || result.isEmpty()) {
            notifyDataSetChanged();
            return;
        }
        // When the list was empty, the single placeholder row is replaced, so a full refresh is
        // used instead of an insert notification.
        if (items.isEmpty()) {
            items.addAll(result);
            notifyDataSetChanged();
        } else {
            items.addAll(result);
            // New rows start at the previous size; for example, 4 existing rows plus 2 new ones
            // notifies 2 inserted at index 4.
            notifyItemRangeInserted(items.size() - result.size(), result.size());
        }
    }

    public void setData(List<CustomHomeCommodityGroupItemResp> result) {
        hasMore = false;
        // The clear is notified before appendData, so old rows disappear even if the new result is
        // empty.
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendData(result);
    }

    public void setOnItemClickListener(DataCallback<String> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
