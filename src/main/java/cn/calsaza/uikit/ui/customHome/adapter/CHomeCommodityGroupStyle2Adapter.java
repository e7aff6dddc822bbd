/*
 * Feeds a RecyclerView with style-2 commodity cards, each sized so that two cards plus margins and
 * dividers fit across the screen width. Card width, image ratio, divider width, currency text and
 * the saving format are all worked out once in the constructor. Each bind then sizes the card and
 * image, loads the cover and lets the optional show config decide which badges, crossed price,
 * saving text and stock or sales line appear, and in which colours. Empty-list handling matches
 * the style-1 adapter: one placeholder row, loading while the inherited hasMore is true, and no
 * data once setItems or appendItems has cleared it.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityGroupCardResp;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityGroupItemResp;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityStyle2Resp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeCommodityGroupStyle2Binding;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.realm.CurrencyInfo;
import app.resource.DrawableRes2;
import app.resource.LayoutIds;
import app.resource.StringRes2;

import app.callback.DataCallback;

import app.util.AppInfoUtils;
import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.GlideImageLoader;

public class CHomeCommodityGroupStyle2Adapter extends NoMoreRecyclerAdapter {

    private final Context context;
    private String loadingText;
    private final String emptyText;
    private final String currencySymbol;
    private final String shortCurrencyName;
    /**
     * Resource format string filled with the price difference and the short currency name.
     */
    private final String saveFormat;

    /**
     * Width divided by height; the image height is itemWidth / imageRatio, so 1.5 gives an image
     * two thirds as tall as it is wide.
     */
    private final float imageRatio;
    /**
     * Card width in pixels, shared by the content layout and the image.
     */
    private final float itemWidth;
    /**
     * Divider in dp; each inner edge of a card gets half of it.
     */
    private final float dividerWidth;

    // 自定义首页-商品展示配置
    private final CustomHomeCommodityStyle2Resp.CommodityShowConfig commodityConfig;

    private DataCallback<String> itemClickListener;

    public CHomeCommodityGroupStyle2Adapter(Context context,
                                            CustomHomeCommodityGroupCardResp cardResp,
                                            CustomHomeCommodityStyle2Resp resp) {
        this.context = context;
        // A null style falls back to ratio 1.5, and the null card and config defaults below leave
        // zero margin, zero divider and no optional lines.
        this.imageRatio = resp == null ? 1.5f : resp.getImageRatioValue();
        this.dividerWidth = cardResp == null ? 0.0f : cardResp.getDividerWidth();
        this.commodityConfig = resp == null ? null : resp.getCommodityShowConfig();
        float margin = cardResp != null ? cardResp.getHorizontalMargin() : 0.0f;
        // With margin 12 and divider 8 the dp sum is 24 + 16 + 10 + 24 + 1 = 75, which dpToPx
        // turns into pixels; that is taken from the screen width and halved for each card.
        this.itemWidth = (BaseActivity.screenWidth - DensityUtil.dpToPx(context, 2 * margin + 2 * this.dividerWidth + 10 + 12 * 2 + 1)) / 2.0f;

        // 文案
        this.loadingText = context.getString(StringRes2.loadingText);
        this.emptyText = context.getString(StringRes2.emptyText);

        // 货币
        CurrencyInfo currencyInfo = AppInfoUtils.getCurrency(context);
        this.currencySymbol = currencyInfo == null ? "¥" : currencyInfo.getSymbol();
        // Used only in the saving text; it falls back to "元" together with the "¥" symbol.
        this.shortCurrencyName = currencyInfo == null ? "元" : currencyInfo.getShortName();
        this.saveFormat = context.getString(StringRes2.saveFormat);
    }

    @Override
    public int getItemCount() {
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = position;
        if (items.isEmpty()) {
            // -2: 加载中, -1: 无数据
            viewType = hasMore ? -2 : -1;
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case -2:
            case -1: {
                bindItem(context, holder, position, viewType, viewType == -2 ? loadingText : emptyText);
            }
            break;
            default: {
                CommodityCardViewHolder viewHolder = (CommodityCardViewHolder) holder;

                CustomHomeCommodityGroupItemResp data = (CustomHomeCommodityGroupItemResp) items.get(position);
                if (null == data) return;

                ViewGroup.LayoutParams contentLayoutParams = viewHolder.binding.contentLayout.getLayoutParams();
                // Widths are set again on every bind, because a recycled holder may come from a
                // layout pass that set other sizes.
                contentLayoutParams.width = (int) this.itemWidth;
                viewHolder.binding.contentLayout.setLayoutParams(contentLayoutParams);

                ViewGroup.LayoutParams layoutParams = viewHolder.binding.image.getLayoutParams();
                layoutParams.width = (int) this.itemWidth;
                // A 427.5-pixel card at ratio 1.5 gets a 285-pixel-high image after the int cast.
                layoutParams.height = (int) (this.itemWidth / this.imageRatio);
                viewHolder.binding.image.setLayoutParams(layoutParams);

                // 图片
                GlideImageLoader.loadUrl(context, data.getCover(), 4.0f, RoundedCornersTransformation.CornerType.TOP, 22, DrawableRes2.placeholderImage, viewHolder.binding.image);

                // 标签
                viewHolder.bindBadges(context,position, commodityConfig, data);

                // 标题
                viewHolder.binding.text6.setText(data.getTitle());

                if (commodityConfig != null) {
                    if (!TextUtils.isEmpty(commodityConfig.getTitleColor())) {
                        viewHolder.binding.text6.setTextColor(Color.parseColor(commodityConfig.getTitleColor()));
                    }
                }

                // 现价
                String priceStr = currencySymbol + data.getSpecialPrice();
                if (!TextUtils.isEmpty(priceStr)) {
                    SpannableString spannableString = new SpannableString(priceStr);
                    // The integer part of the current price is drawn at 14 dp, smaller than the 16
                    // used by the style-1 rows.
                    AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(14, true);
                    // String.valueOf matches how the concatenation renders a null symbol, so the
                    // span start stays aligned.
                    int priceStart = String.valueOf(currencySymbol).length();
                    int dotIndex = priceStr.indexOf(".", priceStart);
                    spannableString.setSpan(sizeSpan, priceStart, dotIndex >= 0 ? dotIndex : priceStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    viewHolder.binding.text7.setText(spannableString);
                } else {
                    viewHolder.binding.text7.setText(priceStr);
                }

                if (commodityConfig != null) {
                    if (!TextUtils.isEmpty(commodityConfig.getPriceColor())) {
                        viewHolder.binding.text7.setTextColor(Color.parseColor(commodityConfig.getPriceColor()));
                    }
                }

                // 原价
                if (commodityConfig != null && commodityConfig.isShowCrossedPrice() && data.getOriginalPriceValue() > data.getSpecialPriceValue()) {
                    viewHolder.binding.text2.setVisibility(View.VISIBLE);
                    viewHolder.binding.text2.setText(currencySymbol + data.getOriginalPrice());
                    if (!TextUtils.isEmpty(commodityConfig.getCrossedPriceColor())) {
                        viewHolder.binding.text2.setTextColor(Color.parseColor(commodityConfig.getCrossedPriceColor()));
                    }
                } else {
                    viewHolder.binding.text2.setVisibility(View.GONE);
                }

                // 节省
                if (commodityConfig != null && commodityConfig.isShowSaveParam()) {
                    viewHolder.binding.text3.setVisibility(View.VISIBLE);
                    viewHolder.binding.text3.setText(String.format(saveFormat, data.getPriceDifference(), shortCurrencyName));
                    if (!TextUtils.isEmpty(commodityConfig.getSaveTextColor())) {
                        viewHolder.binding.text3.setTextColor(Color.parseColor(commodityConfig.getSaveTextColor()));
                        // A configured saving colour tints both the text and the outline of its
                        // white background.
                        viewHolder.binding.text3.setBackground(DrawableUtils.createSolidDrawable(context, Color.WHITE, 0.5f,
                                Color.parseColor(commodityConfig.getSaveTextColor()), 2.0f));
                    }
                } else {
                    viewHolder.binding.text3.setVisibility(View.GONE);
                }

                // 库存
                String inventoryStr = "";
                if (commodityConfig != null && commodityConfig.isShowInventory()) {
                    // Stock wins over sales when both flags are on. A stock of 5 reads "仅剩5件", and
                    // 100 or more reads "库存100件".
                    if (data.getInventoryValue() < 100) {
                        inventoryStr = "仅剩" + data.getInventory() + "件";
                    } else {
                        inventoryStr = "库存" + data.getInventory() + "件";
                    }
                } else if (commodityConfig != null && commodityConfig.isShowSale()) {
                    inventoryStr = "已售" + data.getSaleCount() + "件";
                }
                if (TextUtils.isEmpty(inventoryStr)) {
                    viewHolder.binding.text4.setVisibility(View.GONE);
                } else {
                    viewHolder.binding.text4.setVisibility(View.VISIBLE);
                    viewHolder.binding.text4.setText(inventoryStr);

                    if (commodityConfig != null && !TextUtils.isEmpty(commodityConfig.getSaleColor())) {
                        viewHolder.binding.text4.setTextColor(Color.parseColor(commodityConfig.getSaleColor()));
                    }
                }

                // 边距
                if (position == 0) {
                    viewHolder.binding.shadowLayout.setShadowPadding(DensityUtil.dpToPx(context, 10), DensityUtil.dpToPx(context, 10), DensityUtil.dpToPx(context, this.dividerWidth / 2), DensityUtil.dpToPx(context, 10));
                } else if (position == items.size() - 1) {
                    viewHolder.binding.shadowLayout.setShadowPadding(DensityUtil.dpToPx(context, this.dividerWidth / 2), DensityUtil.dpToPx(context, 10), DensityUtil.dpToPx(context, 10), DensityUtil.dpToPx(context, 10));
                } else {
                    viewHolder.binding.shadowLayout.setShadowPadding(DensityUtil.dpToPx(context, this.dividerWidth / 2), DensityUtil.dpToPx(context, 10), DensityUtil.dpToPx(context, this.dividerWidth / 2), DensityUtil.dpToPx(context, 10));
                }

                // item点击
                viewHolder.binding.contentLayout.setOnClickListener(v -> onItemClick(viewHolder, position, data, v));
            }
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case -2: {
                View view = LayoutInflater.from(context).inflate(LayoutIds.loadingItem, parent, false);
                return new LoadingHolder(view);
            }
            case -1: {
                View view = LayoutInflater.from(context).inflate(LayoutIds.noDataItem, parent, false);
                return new NoDataHolder(view);
            }
            default: {
                RecyclerItemCustomHomeCommodityGroupStyle2Binding itemBinding = RecyclerItemCustomHomeCommodityGroupStyle2Binding.inflate(LayoutInflater.from(context), parent, false);
                return new CommodityCardViewHolder(itemBinding);
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void appendItems(List<CustomHomeCommodityGroupItemResp> dataList) {
        // As in appendItems of the style-1 adapter, clearing hasMore makes an empty result show
        // the no-data row.
        this.hasMore = false;
        if (null != dataList && !dataList.isEmpty()) {
            int startIndex;
            int insertCount;
            if (this.items.isEmpty()) {
                this.items.addAll(dataList);
                notifyDataSetChanged();
            } else {
                this.items.addAll(dataList);
                startIndex = this.items.size();
                insertCount = dataList.size();
                // Range starts at the old size, for example at 6 for 3 new rows when the size is
                // now 9.
                notifyItemRangeInserted(startIndex - insertCount, insertCount);
            }
        } else {
            notifyDataSetChanged();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setItems(List<CustomHomeCommodityGroupItemResp> dataList) {
        this.hasMore = false;
        // Rows are cleared with a full refresh before the new data goes through appendItems.
        if (!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }
        this.appendItems(dataList);
    }

    /**
     * item点击
     */
    public void setItemClickListener(DataCallback<String> listener) {
        this.itemClickListener = listener;
    }

    private void onItemClick(CommodityCardViewHolder holder, int position, CustomHomeCommodityGroupItemResp data, View v) {
        if (CommonUtil.isFastDoubleClick(holder.binding.contentLayout)) return;

        // Passes the position, a fixed 0 and the item's url.
        if (this.itemClickListener != null) this.itemClickListener.onData(position, 0, data.getUrl());
    }

    static class CommodityCardViewHolder extends RecyclerView.ViewHolder {

        private final RecyclerItemCustomHomeCommodityGroupStyle2Binding binding;

        public CommodityCardViewHolder(@NonNull RecyclerItemCustomHomeCommodityGroupStyle2Binding itemBinding) {
            super(itemBinding.getRoot());
            binding = itemBinding;

            // Strike-through is set once per holder, since text2 only ever shows the crossed
            // price.
            binding.text2.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }

        public void bindBadges(Context context, int position,
                               CustomHomeCommodityStyle2Resp.CommodityShowConfig commodityConfig,
                               CustomHomeCommodityGroupItemResp data) {
            // With no config both badges keep whatever visibility they already had.
            if (commodityConfig == null) return;

            // The category tag needs both the config flag and a non-empty type name.
            boolean checkTag = commodityConfig.isShowCommodityCategory() && !TextUtils.isEmpty(data.getTypeName());
            boolean checkRanking = commodityConfig.isShowRanking();

            if (checkTag) {
                binding.text1.setVisibility(View.VISIBLE);
                binding.text1.setText(data.getTypeName());

                if (!TextUtils.isEmpty(commodityConfig.getCategoryTextColor())) {
                    binding.text1.setTextColor(Color.parseColor(commodityConfig.getCategoryTextColor()));
                }

                // Corner value is 0 when a TOP badge also shows at this position, otherwise 4.
                float rightBottom = (checkRanking && position <= 2) ? 0.0f : 4.0f;
                Drawable bgTagDrawable = DrawableUtils.createRoundedDrawable(context,
                        DrawableUtils.colorWithAlpha(commodityConfig.getCategoryAlpha(), commodityConfig.getCategoryTagColor()),
                        0.0f, Color.TRANSPARENT, 4.0f, 0.0f, rightBottom, 0.0f);
                binding.text1.setBackground(bgTagDrawable);
            } else {
                binding.text1.setVisibility(View.GONE);
            }

            if (checkRanking && position <= 2) {
                binding.text5.setVisibility(View.VISIBLE);
                // Positions 0, 1 and 2 read TOP1, TOP2 and TOP3.
                binding.text5.setText("TOP" + (position + 1));

                if (!TextUtils.isEmpty(commodityConfig.getRankingTextColor())) {
                    binding.text5.setTextColor(Color.parseColor(commodityConfig.getRankingTextColor()));
                }

                // Corner value drops to 0 when the category tag is also shown, mirroring the tag's
                // own corner rule above.
                float leftBottom = checkTag ? 0.0f : 4.0f;
                Drawable bgRecommendDrawable = DrawableUtils.createRoundedDrawable(context,
                        DrawableUtils.colorWithAlpha(commodityConfig.getRankingAlpha(), commodityConfig.getRankingTagColor()),
                        0.0f, Color.TRANSPARENT, leftBottom, 0.0f, 4.0f, 0.0f);
                binding.text5.setBackground(bgRecommendDrawable);
            } else {
                binding.text5.setVisibility(View.GONE);
            }
        }

    }

}
