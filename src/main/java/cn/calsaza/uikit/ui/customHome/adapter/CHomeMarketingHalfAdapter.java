/*
 * Shows the commodities of one marketing activity (four kinds, selected by activityType 1 to 4) as
 * half-width cards in a RecyclerView, with a loading or no-data row when the list is empty. The
 * constructor reads the price colours and the crossed-price switch from the activity's config
 * once. Each bind then applies them and hands the item to CommodityHolder, which fills in the
 * image and prices for the current style. After layout, a listener decides whether the original
 * price still fits beside the sale price. Clicks return the commodity's URL through the
 * DataCallback.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomeBargainCommodityResp;
import cn.calsaza.nativeui.server.resp.CustomHomeBargainDataConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeBargainResp;
import cn.calsaza.nativeui.server.resp.CustomHomeFlashCommodityResp;
import cn.calsaza.nativeui.server.resp.CustomHomeFlashDataConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeFlashResp;
import cn.calsaza.nativeui.server.resp.CustomHomeMarketingResp;
import cn.calsaza.nativeui.server.resp.CustomHomePinTuanCommodityResp;
import cn.calsaza.nativeui.server.resp.CustomHomePinTuanDataConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomePinTuanResp;
import cn.calsaza.nativeui.server.resp.CustomHomeQiangGouCommodityResp;
import cn.calsaza.nativeui.server.resp.CustomHomeQiangGouDataConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeQiangGouResp;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeMarketingTwoCommodityHalfBinding;

import app.realm.CurrencyInfo;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.resource.DrawableRes2;
import app.resource.LayoutIds;
import app.resource.StringRes2;

import app.callback.DataCallback;

import app.util.DensityUtil;
import app.util.GlideImageLoader;
import app.util.DrawableUtils;
import app.util.AppInfoUtils;

/**
 * Items arrive as plain Objects, so every cast below depends on activityType matching the real
 * classes of both the response and the commodities.
 */
public class CHomeMarketingHalfAdapter extends NoMoreRecyclerAdapter {

    private final int style;
    private final Context context;
    /**
     * Set by setOnItemClickListener; a click is ignored while it is null.
     */
    private DataCallback<String> clickListener;

    private final String currencySymbol;
    private final String emptyText;
    /**
     * Stays false for pin-tuan, bargain and any unknown activityType, so those kinds never show
     * the original price.
     */
    private boolean showCrossedPrice;
    private final int viewType;
    private final boolean compactLayout;
    /**
     * Width in pixels that a card's image is sized to, and the budget the crossed-price fit check
     * measures against; 0 or less keeps the layout's own image size.
     */
    private final float contentWidth;

    private String priceTextColor;

    private String crossedPriceTextColor;

    private final CustomHomeMarketingResp marketingResp;

    private final int activityType;

    public CHomeMarketingHalfAdapter(Context context, int viewType, int style, int activityType, boolean compactLayout, CustomHomeMarketingResp marketingResp, float contentWidth) {
        this.context = context;
        this.viewType = viewType;
        this.style = style;
        this.activityType = activityType;
        this.compactLayout = compactLayout;
        this.marketingResp = marketingResp;
        this.contentWidth = contentWidth;

        // Each case casts the shared response to its own subclass, and a mismatch throws
        // ClassCastException. A null response or config leaves the colours null, so binding keeps
        // the layout's default colours. An activityType outside 1 to 4 matches no case and keeps
        // those defaults too.
        switch (activityType) {
            case 1:
                CustomHomeFlashResp flashResp = (CustomHomeFlashResp) marketingResp;
                CustomHomeFlashDataConfigResp flashResEntity = flashResp == null ? null : flashResp.getDataConfig();

                showCrossedPrice = flashResEntity != null && flashResEntity.isShowCrossedPrice();
                priceTextColor = flashResEntity == null ? null : flashResEntity.getPriceTextColor();
                crossedPriceTextColor = flashResEntity == null ? null : flashResEntity.getCrossedPriceTextColor();
                break;
            case 2:
                CustomHomeQiangGouResp qiangGouResp = (CustomHomeQiangGouResp) marketingResp;
                CustomHomeQiangGouDataConfigResp qiangGouResEntity = qiangGouResp == null ? null : qiangGouResp.getDataConfig();

                showCrossedPrice = qiangGouResEntity != null && qiangGouResEntity.isShowCrossedPrice();
                priceTextColor = qiangGouResEntity == null ? null : qiangGouResEntity.getPriceTextColor();
                crossedPriceTextColor = qiangGouResEntity == null ? null : qiangGouResEntity.getCrossedPriceTextColor();
                break;
            case 3:
                CustomHomePinTuanResp pinTuanResp = (CustomHomePinTuanResp) marketingResp;
                CustomHomePinTuanDataConfigResp pinTuanEResEntity = pinTuanResp == null ? null : pinTuanResp.getDataConfig();

                showCrossedPrice = false;
                priceTextColor = pinTuanEResEntity == null ? null : pinTuanEResEntity.getPriceTextColor();
                crossedPriceTextColor = pinTuanEResEntity == null ? null : pinTuanEResEntity.getCrossedPriceTextColor();
                break;
            case 4:
                CustomHomeBargainResp bargainResp = (CustomHomeBargainResp) marketingResp;
                CustomHomeBargainDataConfigResp bargainResEntity = bargainResp == null ? null : bargainResp.getDataConfig();

                showCrossedPrice = false;
                priceTextColor = bargainResEntity == null ? null : bargainResEntity.getPriceTextColor();
                crossedPriceTextColor = bargainResEntity == null ? null : bargainResEntity.getCrossedPriceTextColor();
                break;
        }

        emptyText = context.getString(StringRes2.no_data_text);

        CurrencyInfo currencyInfo = AppInfoUtils.getCurrency(context);
        // Falls back to the yuan sign when no currency is configured; the symbol is prefixed to
        // every price below.
        this.currencySymbol = currencyInfo == null ? "¥" : currencyInfo.getSymbol();

    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row so the loading or no-data placeholder can appear.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items.isEmpty()) {
            // -2 means loading (more data expected) and -1 means no data; they match the cases in
            // onCreateViewHolder.
            return hasMore ? -2 : -1;
        }
        return viewType;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (-2 == type || -1 == type) {
            // Placeholder rows are bound by the inherited bindItem; the no-data text is then
            // restyled to 12sp grey.
            bindItem(context, holder, position, type, emptyText);
            //是否需要修改样式
            if (-1 == type) {
                NoDataHolder noDataHolder = (NoDataHolder) holder;
                noDataHolder.messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                noDataHolder.messageView.setTextColor(Color.parseColor("#FF999999"));
            }
            return;
        }

        Object e = items.get(position);
        if (e == null) {
            return;
        }

        CommodityHolder commodityHolder = (CommodityHolder) holder;

        // Color.parseColor throws IllegalArgumentException on a malformed string, so only
        // non-empty colours are parsed; the same colour tints the price text and the tag
        // background in all three tag layouts.
        if (!TextUtils.isEmpty(priceTextColor)) {
            commodityHolder.binding.tvPrice.setTextColor(Color.parseColor(priceTextColor));
            commodityHolder.binding.tagFlashPrice.setBgColor(priceTextColor);

            commodityHolder.binding.tvBargainPrice.setTextColor(Color.parseColor(priceTextColor));
            commodityHolder.binding.tagBargain.setBgColor(priceTextColor);

            commodityHolder.binding.tvPinTuanPrice.setTextColor(Color.parseColor(priceTextColor));
            commodityHolder.binding.tagPinTuan.setBgColor(priceTextColor);
        }

        if (!TextUtils.isEmpty(crossedPriceTextColor)) {
            commodityHolder.binding.tvCrossedPrice.setTextColor(Color.parseColor(crossedPriceTextColor));
            commodityHolder.binding.tvTagCrossedPrice.setTextColor(Color.parseColor(crossedPriceTextColor));
        }

        // The compact layout binds the taller image (70:73) with 5dp top padding; the other binds
        // 70:75 with 3dp.
        if (compactLayout) {
            commodityHolder.bindLargeCard(context, style, activityType, e, currencySymbol, contentWidth, marketingResp);
            commodityHolder.binding.layoutContent.setPaddingRelative(0, DensityUtil.dp2px(context, 5), 0, 0);
        } else {
            commodityHolder.bindSmallCard(context, style, activityType, e, currencySymbol, contentWidth, marketingResp);
            commodityHolder.binding.layoutContent.setPaddingRelative(0, DensityUtil.dp2px(context, 3), 0, 0);
        }

        if (showCrossedPrice) {
            commodityHolder.binding.tvCrossedPrice.setVisibility(View.VISIBLE);
            commodityHolder.binding.tvTagCrossedPrice.setVisibility(View.VISIBLE);

            //根据剩余宽度判断原价是否能展示
            if (style != 2) {
                // Sizes are only known after layout, so the check runs in a one-shot global layout
                // listener that unregisters itself first. Example: contentWidth 300px, price width
                // 200px, 1dp = 3px leaves 97px; a crossed price measuring 90px stays visible and
                // 100px is hidden.
                commodityHolder.binding.tvPrice.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        commodityHolder.binding.tvPrice.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        float priceWidth = commodityHolder.binding.tvPrice.getMeasuredWidth();
                        float crossX = commodityHolder.binding.tvCrossedPrice.getPaint().measureText(commodityHolder.binding.tvCrossedPrice.getText().toString());

                        //剩余宽度足够时才展示原价
                        boolean showCross = CHomeMarketingHalfAdapter.this.contentWidth - priceWidth - DensityUtil.dp2px(context, 1) >= crossX;
                        commodityHolder.binding.tvCrossedPrice.setVisibility(showCross ? View.VISIBLE : View.GONE);
                    }
                });
            } else {
                // The tag view may lay out before its content has real width. The listener
                // therefore stays registered until the tag is wider than 9dp, then measures the
                // whole tag-price row against contentWidth in the same way.
                commodityHolder.binding.tagFlashPrice.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (commodityHolder.binding.tagFlashPrice.getRealWidth() > DensityUtil.dp2px(context, 9)) {
                            commodityHolder.binding.tagFlashPrice.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            float priceWidth = commodityHolder.binding.layoutTagPriceContent.getWidth();
                            float crossX = commodityHolder.binding.tvTagCrossedPrice.getPaint().measureText(commodityHolder.binding.tvTagCrossedPrice.getText().toString());

                            //剩余宽度足够时才展示原价
                            boolean showCross = CHomeMarketingHalfAdapter.this.contentWidth - priceWidth - DensityUtil.dp2px(context, 1) >= crossX;
                            commodityHolder.binding.tvTagCrossedPrice.setVisibility(showCross ? View.VISIBLE : View.GONE);
                        }
                    }
                });
            }

        } else {
            commodityHolder.binding.tvCrossedPrice.setVisibility(View.GONE);
            commodityHolder.binding.tvTagCrossedPrice.setVisibility(View.GONE);
        }


        // The lambda captures the bound item; the position is read only when the click happens.
        commodityHolder.binding.layoutContent.setOnClickListener(v -> onCommodityClick(commodityHolder, e, v));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case -2:
                View loadingView = LayoutInflater.from(context).inflate(LayoutIds.item_loading, parent, false);
                return new LoadingHolder(loadingView);
            case -1:
                View noDataView = LayoutInflater.from(context).inflate(LayoutIds.item_no_data, parent, false);
                return new NoDataHolder(noDataView);
            default:
                // Every non-placeholder type inflates the commodity card, whatever value viewType
                // holds.
                return new CommodityHolder(RecyclerItemCustomHomeMarketingTwoCommodityHalfBinding.inflate(LayoutInflater.from(context), parent, false));
        }
    }

    /**
     * 点击商品，回调商品链接
     */
    private void onCommodityClick(CommodityHolder holder, Object e, View view) {
        // Swallows a repeated tap that CommonUtil.isFastDoubleClick flags as too close to the
        // previous one.
        if (CommonUtil.isFastDoubleClick(holder.binding.layoutContent)) {
            return;
        }

        // Stays empty when activityType is outside 1 to 4, and the callback still fires with it.
        String link = "";
        if (1 == activityType) {
            link = ((CustomHomeFlashCommodityResp) e).getUrl();
        } else if (2 == activityType) {
            link = ((CustomHomeQiangGouCommodityResp) e).getUrl();
        } else if (3 == activityType) {
            link = ((CustomHomePinTuanCommodityResp) e).getUrl();
        } else if (4 == activityType) {
            link = ((CustomHomeBargainCommodityResp) e).getUrl();
        }

        if (clickListener != null) {
            clickListener.onData(holder.getAdapterPosition(), 0, link);
        }
    }

    /**
     * Goes to replaceData when loadMore is true and to appendData when it is false; both end by
     * clearing hasMore.
     */
    public void setData(boolean loadMore, List<Object> newData) {
        if (loadMore) {
            replaceData(newData);
        } else {
            appendData(newData);
        }
    }

    /**
     * 追加数据
     */
    public void appendData(List<Object> data) {
        // Clearing hasMore switches an empty list's placeholder from loading to no data. That is
        // also why an empty or null batch still triggers a full refresh.
        this.hasMore = false;
        if (data == null || data.isEmpty()) {
            notifyDataSetChanged();
            return;
        }
        // When the list is empty the single placeholder row must be swapped out, which a range
        // insert would not do. Otherwise the new rows are inserted after the old ones, e.g. 4
        // items plus 3 gives a range starting at 4 with count 3.
        if (items.isEmpty()) {
            items.addAll(data);
            notifyDataSetChanged();
        } else {
            items.addAll(data);
            notifyItemRangeInserted(items.size() - data.size(), data.size());
        }
    }

    /**
     * 替换数据
     */
    public void replaceData(List<Object> data) {
        this.hasMore = false;
        // Clears and notifies before appending, so replacing with an empty list leaves the no-data
        // row.
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendData(data);
    }

    public void setOnItemClickListener(DataCallback<String> listener) {
        this.clickListener = listener;
    }

    /**
     * Holds one card binding and fills it for whichever activity kind and style the adapter passes
     * in.
     */
    static class CommodityHolder extends RecyclerView.ViewHolder {

        private final RecyclerItemCustomHomeMarketingTwoCommodityHalfBinding binding;

        public CommodityHolder(@NonNull RecyclerItemCustomHomeMarketingTwoCommodityHalfBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // setPaintFlags replaces all flags, so anti-aliasing is set together with
            // strike-through; it is done once per holder because the flags survive recycling.
            this.binding.tvCrossedPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            this.binding.tvTagCrossedPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }

        /**
         * 绑定数据
         */
        private void bindCommodity(Context context, int style, int activityType, Object e, String currencySymbol, CustomHomeMarketingResp resp) {
            String imageUrl = "";
            String price = "";
            String originalPrice = "";

            if (1 == activityType) {
                CustomHomeFlashCommodityResp flashCommodityResp = (CustomHomeFlashCommodityResp) e;
                imageUrl = flashCommodityResp.getImage();
                price = flashCommodityResp.getPrice();
                originalPrice = flashCommodityResp.getOriginalPrice();
            } else if (2 == activityType) {
                CustomHomeQiangGouCommodityResp flashCommodityResp = (CustomHomeQiangGouCommodityResp) e;
                imageUrl = flashCommodityResp.getImage();
                price = flashCommodityResp.getPrice();
                originalPrice = flashCommodityResp.getOriginalPrice();
            } else if (3 == activityType) {
                CustomHomePinTuanCommodityResp flashCommodityResp = (CustomHomePinTuanCommodityResp) e;
                imageUrl = flashCommodityResp.getImage();
                price = flashCommodityResp.getPrice();
                originalPrice = flashCommodityResp.getOriginalPrice();
            } else if (4 == activityType) {
                CustomHomeBargainCommodityResp flashCommodityResp = (CustomHomeBargainCommodityResp) e;
                imageUrl = flashCommodityResp.getImage();
                // Bargain items show their bargain price instead of a plain price.
                price = flashCommodityResp.getBargainPrice();
                originalPrice = flashCommodityResp.getOriginalPrice();
            }

            price = currencySymbol + price;
            originalPrice = currencySymbol + originalPrice;

            // The image corners follow the card's border radius minus 8, e.g. 12 gives 4; with no
            // response the radius is 4.
            float radius = resp == null ? 4 : (resp.getBgBorderRadius() - 8);

            //加载缩略图
            GlideImageLoader.loadUrl(context, imageUrl, radius, RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.image_placeholder, binding.ivCommodity);

            binding.tvCrossedPrice.setText(originalPrice);
            binding.tvTagCrossedPrice.setText(originalPrice);
            SpannableString spannableString = new SpannableString(price);
            // Styles other than 2 show a plain price line; style 2 shows a price inside a coloured
            // tag row picked by activity kind.
            if (style != 2) {
                binding.layoutNormalPrice.setVisibility(View.VISIBLE);
                binding.layoutTagPrice.setVisibility(View.GONE);

                // Leaves the currency symbol at its default size and draws the rest at 15dp.
                spannableString.setSpan(new AbsoluteSizeSpan(15, true), String.valueOf(currencySymbol).length(), price.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                binding.tvPrice.setText(spannableString);
            } else {
                binding.layoutNormalPrice.setVisibility(View.GONE);
                binding.layoutTagPrice.setVisibility(View.VISIBLE);

                // Flash and qiang-gou share the flash tag layout; pin-tuan and bargain each get
                // their own row with a fixed tag label and a fixed light background drawable.
                if (1 == activityType) {
                    binding.layoutFlash.setVisibility(View.VISIBLE);
                    binding.layoutPinTuan.setVisibility(View.GONE);
                    binding.layoutBargain.setVisibility(View.GONE);
                    binding.tagFlashPrice.setContent(price);

                } else if (2 == activityType) {
                    binding.layoutFlash.setVisibility(View.VISIBLE);
                    binding.layoutPinTuan.setVisibility(View.GONE);
                    binding.layoutBargain.setVisibility(View.GONE);
                    binding.tagFlashPrice.setContent(price);
                } else if (3 == activityType) {
                    binding.layoutFlash.setVisibility(View.GONE);
                    binding.layoutPinTuan.setVisibility(View.VISIBLE);
                    binding.layoutBargain.setVisibility(View.GONE);
                    binding.tvPinTuanPrice.setText(price);
                    binding.tagPinTuan.setContent("团");
                    binding.layoutPinTuan.setBackground(DrawableUtils.createColorDrawable(context, "#FFFFF2F2", 0, "", 3));
                } else if (4 == activityType) {
                    binding.layoutFlash.setVisibility(View.GONE);
                    binding.layoutPinTuan.setVisibility(View.GONE);
                    binding.layoutBargain.setVisibility(View.VISIBLE);
                    binding.tvBargainPrice.setText(price);
                    binding.tagBargain.setContent("可砍至");
                    binding.layoutBargain.setBackground(DrawableUtils.createColorDrawable(context, "#FFFFF2F2", 0, "", 3));
                }
            }
        }



        public void bindLargeCard(Context context, int style, int activityType, Object e, String currencySymbol, float contentWidth, CustomHomeMarketingResp resp) {
            // The height is derived from the width, e.g. contentWidth 146 gives a 140px tall image
            // (146 × 70 / 73).
            if (contentWidth > 0) {
                ViewGroup.LayoutParams layoutParams = binding.ivCommodity.getLayoutParams();
                layoutParams.width = (int) contentWidth;

                layoutParams.height = (int) (((float) layoutParams.width) * 70 / 73f);
            }
            bindCommodity(context, style, activityType, e, currencySymbol, resp);
        }

        public void bindSmallCard(Context context, int style, int activityType, Object e, String currencySymbol, float contentWidth, CustomHomeMarketingResp resp) {
            // With the 70:75 ratio a 146px width gives a 136px height (136.26 truncated).
            if (contentWidth > 0) {
                ViewGroup.LayoutParams layoutParams = binding.ivCommodity.getLayoutParams();
                layoutParams.width = (int) contentWidth;

                layoutParams.height = (int) (((float) layoutParams.width) * 70 / 75f);
            }

            bindCommodity(context, style, activityType, e, currencySymbol, resp);
        }
    }
}
