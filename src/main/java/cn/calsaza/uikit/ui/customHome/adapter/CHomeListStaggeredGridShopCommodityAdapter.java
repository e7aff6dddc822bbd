/*
 * Feeds a two-column grid of shop commodity cards, with an optional banner row first and
 * placeholder rows for loading, no data, no more and a "view more" button. The constructor reads
 * list and commodity settings once and derives a fixed column width and optional image height that
 * every bind reuses. Callers pass banners through setBanners before replaceCommodities, which puts
 * a RecycleAd marker at index 0, then append pages. Taps on the more button, a commodity and a
 * banner all go to one DataCallback, told apart by the codes 1, 2 and 3. Banner paging and height
 * changes reach the ad row as Bundle payloads through notifyItemChanged(0, bundle).
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomeBannerResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListCommodityConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListDataConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListResp;
import cn.calsaza.nativeui.server.resp.MallCommodityItemResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.adapter.ListViewMoreHolder;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.base.adapter.RecycleAdsHolder;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeListStaggeredgridShopCommodityBinding;
import cn.calsaza.uikit.databinding.ViewCustomHomeViewMoreBinding;
import cn.calsaza.uikit.databinding.ViewNoMoreBinding;
import cn.calsaza.uikit.databinding.ViewRecycleAdHolderBinding;
import cn.calsaza.uikit.model.ListViewMore;
import cn.calsaza.uikit.model.NoMore;
import cn.calsaza.uikit.model.RecycleAd;
import cn.calsaza.uikit.ui.widget.MixedContentTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.qq.e.ads.nativ.NativeExpressADView;

import ads.AdListState;
import ads.NativeAdListUtil;

import app.realm.CurrencyInfo;

import app.resource.LayoutIds;
import app.resource.StringRes2;

import app.callback.DataCallback;

import app.util.AppInfoUtils;
import app.util.DateFormatter;
import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 首页配置：2列瀑布流商品
 * 店铺商品 MallCommodityItemResp
 */
public class CHomeListStaggeredGridShopCommodityAdapter extends NoMoreRecyclerAdapter implements AdListState {

    /**
     * Single receiver for all click events; stays null until setOnItemListener, and each click
     * method checks it, so taps do nothing before then.
     */
    private DataCallback<Object> listener;
    private final Context context;
    /**
     * May be null; its image ratio and title color are then skipped.
     */
    private final CustomHomeListCommodityConfigResp config;
    /**
     * Falls back to 2 when no list config is given; value 2 changes how the banner row is sized
     * and gives titles a fixed two-line height.
     */
    private final int listType;              // 显示样式
    private final boolean cardStyle;         // 卡片样式  是否需要背景
    private final float horizontalMargin;
    private final float dividerWidth;        // 分割线高度
    private final float borderRadius;
    private final String listBgColor;        // 列表背景色
    private final String dividerColor;
    /**
     * Stays -1 when no commodity config exists; any value of 0 or less makes each image take its
     * height from the downloaded picture.
     */
    private final float imageRatio;          // 商品图片比例

    private final String moreText;
    private final CustomHomeListResp.MoreInfo moreInfo;

    /**
     * Example: a 1080 px screen, 12 dp margins and an 8 dp divider at density 3 give (1080 -
     * dip2px(32) = 96) / 2 = 492 px.
     */
    private final float itemWidth;           // 一个2列 商品宽度
    /**
     * With a configured ratio of 0.75 and a 492 px column, this is 492 / 0.75 = 656 px; -1 means
     * height comes from the picture.
     */
    private final float itemHeight;          // 商品图片高度

    /**
     * Built only by setBanners; the banner bind returns early while it is null or empty.
     */
    private List<RecycleAd> recycleAds;      // 轮播图广告
    /**
     * Turned on only by setBanners and never turned off here; it gates the marker row in
     * replaceCommodities and all three banner payload methods.
     */
    private boolean hasRecycleAd = false;
    /**
     * Falls back to "¥" when no currency is stored for the app.
     */
    private final String currencySymbol;    // 货币符号

    /**
     * Not final because setTextSiteConfig replaces it with text from the server.
     */
    private String textHasSale;
    private final String hotLabel;
    private final String newLabel;

    /**
     * Each config argument may be null; every derived field then takes a neutral default, such as
     * zero margins, no card background and list type 2.
     */
    public CHomeListStaggeredGridShopCommodityAdapter(Context context,
                                                      CustomHomeListResp listResp,
                                                      CustomHomeListDataConfigResp listDataConfigResp,
                                                      CustomHomeListCommodityConfigResp commodityConfigResp) {
        this.context = context;
        this.config = commodityConfigResp;
        this.listType = listDataConfigResp == null ? 2 : listDataConfigResp.getListTypeValue();
        this.cardStyle = listDataConfigResp != null && listDataConfigResp.isCardStyle();
        this.horizontalMargin = listDataConfigResp == null ? 0 : listDataConfigResp.getHorizontalMargin();
        this.dividerWidth = listDataConfigResp == null ? 0 : listDataConfigResp.getDividerWidth();
        this.borderRadius = listDataConfigResp == null ? 0 : listDataConfigResp.getBorderRadius();
        this.listBgColor = listDataConfigResp == null ? null : listDataConfigResp.getListBgColor();
        this.dividerColor = listDataConfigResp == null ? null : listDataConfigResp.getDividerColor();
        this.imageRatio = commodityConfigResp == null ? -1 : commodityConfigResp.getImageRatio();

        this.moreInfo = listResp == null ? null : listResp.getMoreInfo();
        // Margins on both sides plus one divider between columns are subtracted before halving, so
        // two columns and their gaps fill the screen width.
        this.itemWidth = (BaseActivity.screenWidth - DensityUtil.dip2px(context, horizontalMargin * 2 + dividerWidth)) / 2.0f;
        // The fixed height exists only for a positive ratio, which avoids dividing by zero or a
        // negative value.
        if (imageRatio > 0) {
            this.itemHeight = itemWidth / imageRatio;
        } else {
            this.itemHeight = -1;
        }

        moreText = context.getString(StringRes2.moreText);
        textHasSale = context.getString(StringRes2.textHasSale);
        hotLabel = context.getString(StringRes2.hotLabel);
        newLabel = context.getString(StringRes2.newLabel);

        CurrencyInfo currencyInfo = AppInfoUtils.getCurrency(context);
        this.currencySymbol = currencyInfo == null ? "¥" : currencyInfo.getSymbol();
    }

    /**
     * Rebuilds the text view from scratch on every bind, since holders are reused and earlier
     * content would otherwise remain.
     */
    private void setLabelAndTitle(Context context, String label, String title, int maxLines, MixedContentTextView textView) {
        if (textView == null) return;
        textView.clear();
        // An empty label skips the gradient tag and its spacer, so the title starts the line.
        if (!TextUtils.isEmpty(label)) {
            GradientDrawable drawable = DrawableUtils.createGradientDrawable(
                    context,
                    new int[]{Color.parseColor("#fff643ff"), Color.parseColor("#ff6730f1")},
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    0, 0,
                    3f, 3f, 3f, 3f);
            textView.appendTag(label, 11, Typeface.DEFAULT, Color.parseColor("#FFFFFFFF"), drawable, DensityUtil.dip2px(context, 3), DensityUtil.dip2px(context, 3), DensityUtil.dip2px(context, 16));
            textView.appendText( " ");
        }
        // The line limit is set before the title is appended, after any tag, so the tag counts
        // toward the same lines.
        textView.setMaxLine(maxLines);
        textView.appendText(title);
    }

    /**
     * 更多被点击
     */
    private void onMoreClick(int position) {
        // Code 1 marks the more button; moreInfo, possibly null, is the payload.
        if (listener != null) {
            listener.onData(position, 1, moreInfo);
        }
    }

    /**
     * 轮播图广告被点击
     */
    private void onRecycleAdClick(int adapterPosition, int count, int type, RecycleAd recycleAd) {
        // Code 3 marks a banner; only the tapped RecycleAd is passed on, while count and type are
        // not used.
        if (listener != null) {
            listener.onData(adapterPosition, 3, recycleAd);
        }
    }

    /**
     * 商品被点击
     */
    private void onCommodityClick(CommodityHolder holder, MallCommodityItemResp item, View view) {
        // Quick repeated taps on the same card are dropped before the listener is told.
        if (CommonUtil.isFastDoubleClick(holder.binding.contentLayout)) return;
        // Code 2 marks a commodity; the current adapter position is read at tap time, not the one
        // captured during binding.
        if (listener != null) {
            listener.onData(holder.getAdapterPosition(), 2, item);
        }
    }

    /**
     * A refresh replaces the whole list, including the banner marker; any other call adds a page
     * at the end.
     */
    public void updateItems(boolean isRefresh, List<MallCommodityItemResp> items) {
        if (isRefresh) {
            replaceCommodities(items);
        } else {
            appendCommodities(items);
        }
    }

    /**
     * 暂停轮播
     */
    public void pauseRecycleAd() {
        // Runs only when banners were set and row 0 really holds the RecycleAd marker (type -5);
        // otherwise the payload would go to a commodity holder.
        if (!hasRecycleAd) return;
        if (-5 != getItemViewType(0)) return;
        Bundle bundle = new Bundle();
        bundle.putBoolean("pauseRecycleAdSlide", true);
        // Sent as a payload so only the payload bind runs and the banner view is not rebuilt.
        notifyItemChanged(0, bundle);
    }

    /**
     * 恢复轮播
     */
    public void resumeRecycleAd() {
        if (!hasRecycleAd) return;
        if (-5 != getItemViewType(0)) return;
        Bundle bundle = new Bundle();
        bundle.putBoolean("resumeRecycleAdSlide", true);
        notifyItemChanged(0, bundle);
    }

    /**
     * 刷新轮播图广告高度
     */
    public void refreshRecycleAdHeight(int height) {
        // Called when the first commodity beside the banner has been laid out, so the banner
        // matches that card's height.
        if (!hasRecycleAd) return;
        if (-5 != getItemViewType(0)) return;
        Bundle bundle = new Bundle();
        bundle.putInt("refreshRecycleAdHeight", height);
        notifyItemChanged(0, bundle);
    }

    /**
     * setBanners must run before this for the banner row to appear, because the marker is only
     * added when hasRecycleAd is already true.
     */
    public void replaceCommodities(List<MallCommodityItemResp> items) {
        // Clearing the flag means an empty result shows the no-data row (-1) rather than the
        // loading row (-2).
        hasMore = false;
        if (!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }
        // The marker takes index 0, so commodities start at position 1 whenever banners exist.
        if (hasRecycleAd) {
            this.items.add(new RecycleAd());
            notifyDataSetChanged();
        }
        // When banners exist, the list is no longer empty here, so new items arrive through a
        // range insert after the marker.
        appendCommodities(items);
    }

    /**
     * Null or empty input adds nothing but still refreshes, so the loading placeholder can change
     * to no data.
     */
    public void appendCommodities(List<MallCommodityItemResp> items) {
        hasMore = false;
        if (items == null || items.isEmpty()) {
            notifyDataSetChanged();
            return;
        }
        // From an empty list the single placeholder row is replaced by real rows, which a range
        // insert alone would not describe; hence a full refresh.
        if (this.items.isEmpty()) {
            this.items.addAll(items);
            notifyDataSetChanged();
        } else {
            this.items.addAll(items);
            // Example: 1 marker plus 10 new items gives size 11, so the insert starts at 11 - 10 =
            // 1 and covers 10 rows.
            notifyItemRangeInserted(this.items.size() - items.size(), items.size());
        }
    }

    /**
     * Every visible row is redrawn so the sales text on each card picks up the new prefix.
     */
    public void setTextSiteConfig(@NonNull TextSiteConfigResp config) {
        this.textHasSale = config.getTextHasSale();
        notifyDataSetChanged();
    }

    public void setOnItemListener(DataCallback<Object> listener) {
        this.listener = listener;
    }

    /**
     * An empty list still reports one row, which holds the no-data or loading placeholder.
     */
    @Override
    public int getItemCount() {
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With no items, position 0 becomes loading (-2) while hasMore is true, otherwise no data
        // (-1).
        if (items.isEmpty()) return hasMore ? -2 : -1;
        if (items.get(position) instanceof NoMore) return -4;
        if (items.get(position) instanceof ListViewMore) return -6;
        // Each commodity's view type is its own position, so any non-negative type ends in
        // onCreateViewHolder's last branch and builds a CommodityHolder.
        return items.get(position) instanceof RecycleAd ? -5 : position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        // The base class's bindItem alone is enough for the three placeholder rows.
        if (-1 == itemViewType || -2 == itemViewType || -4 == itemViewType) {
            bindItem(context, holder, position, itemViewType, moreText);
        } else {
            if (-6 == itemViewType) {
                bindItem(context, holder, position, itemViewType, moreText);
                // The base binding runs first, then the button takes its arrow, height, colors and
                // text from moreInfo, using empty or zero values if moreInfo is null.
                ListViewMoreHolder listViewMoreHolder = (ListViewMoreHolder) holder;
                listViewMoreHolder.bind(
                        context,
                        moreInfo != null && moreInfo.isShowArrow(),
                        moreInfo == null ? 0 : DensityUtil.dip2px(context, moreInfo.getBtnHeight()),
                        moreInfo == null ? "" : moreInfo.getBtnBorderColor(),
                        moreInfo == null ? "" : moreInfo.getBtnBgColor(),
                        borderRadius,
                        moreInfo == null ? "" : moreInfo.getText(),
                        moreInfo == null ? "" : moreInfo.getTextColor());
                listViewMoreHolder.setMoreClickListener(() -> onMoreClick(position));
            } else if (-5 == itemViewType) {
                // An ad row with no banner data stays unbound.
                if (recycleAds == null || recycleAds.isEmpty()) return;
                RecycleAdsHolder recycleHolder = (RecycleAdsHolder) holder;
                // In list type 2 the banners are not set here; they are set later by the
                // refreshRecycleAdHeight payload, once the neighboring card height is known.
                if (listType != 2) {
                    recycleHolder.binding.adsView.setAds(recycleAds, itemWidth, borderRadius);
                }
                // The position captured now is sent as the banner's position in the click event.
                recycleHolder.binding.adsView.setOnClickRecycleAdListener((count, type, recycleAd) -> onRecycleAdClick(position, count, type, recycleAd));
                // Only the bottom margin is used as the divider and the top margin is reset, so a
                // reused holder never keeps old spacing.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) recycleHolder.binding.adsView.getLayoutParams();

                // 设置分割线
                layoutParams.bottomMargin = DensityUtil.dip2px(context, dividerWidth);
                layoutParams.topMargin = 0;
                recycleHolder.binding.adsView.setLayoutParams(layoutParams);
            } else {
                // Only commodity rows reach this point, so the cast assumes every other entry in
                // the list is a MallCommodityItemResp.
                MallCommodityItemResp item = (MallCommodityItemResp) items.get(position);
                if (item == null) return;
                CommodityHolder commodityHolder = (CommodityHolder) holder;

                // 设置分割线
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) commodityHolder.binding.contentLayout.getLayoutParams();
                layoutParams.bottomMargin = DensityUtil.dip2px(context, dividerWidth);
                layoutParams.topMargin = 0;
                commodityHolder.binding.contentLayout.setLayoutParams(layoutParams);

                // 卡片需要矩形背景
                if (cardStyle) {
                    // The background is replaced only when a list color is set; without a color
                    // the holder keeps its current background.
                    commodityHolder.bindBackground(context, borderRadius, listBgColor);
                } else {
                    commodityHolder.binding.contentLayout.setBackgroundColor(Color.TRANSPARENT);
                }
                // Cards round only the top corners of the image, so it sits flush with the card
                // body below; plain cards round all four.
                RoundedCornersTransformation.CornerType cornerType = cardStyle ? RoundedCornersTransformation.CornerType.TOP : RoundedCornersTransformation.CornerType.ALL;
                // 图片：未配置比例时宽度固定、高度按图片比例自适应；否则按配置比例固定高度
                RoundedCornersTransformation.CornerType finalCornerType = cornerType;
                // A ratio of 0 or less, including the -1 default, reaches this branch; only a
                // configured positive ratio uses the fixed-height branch. The image view is tagged
                // with its item, so a preload that ends after the holder was bound to another item
                // leaves it alone.
                if (imageRatio <= 0) {
                    // The tag is what onResourceReady compares against to detect that the holder
                    // now shows a different item.
                    commodityHolder.binding.imageView.setTag(item);
                    // Preload fetches the picture without a view target, only to learn its size
                    // before the visible load.
                    Glide.with(context)
                            .load(item.getCover())
                            .addListener(new RequestListener<Drawable>() {

                                // The visible load, with corner radius and type; the same cover
                                // URL is loaded again after sizing.
                                private void loadCover(MallCommodityItemResp item, RoundedCornersTransformation.CornerType cornerType, CommodityHolder commodityHolder) {
                                    GlideImageLoader.loadUrl(context, item.getCover(), borderRadius, cornerType, 22, -1, commodityHolder.binding.imageView);
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    // Returning false here still lets Glide finish the preload
                                    // normally; only the resizing is skipped.
                                    if (commodityHolder.binding.imageView.getTag() != item) return false;
                                    int imageHeight = resource.getIntrinsicHeight();
                                    int imageWidth = resource.getIntrinsicWidth();
                                    // Width over height of the downloaded picture, e.g. 600 x 1200
                                    // gives 0.5.
                                    float imageRatio = (float) imageWidth / (float) imageHeight;
                                    float tempHeight = itemWidth / imageRatio;
                                    // The height is limited to between 0.75 and about 1.33 times
                                    // the column width: with a 492 px column the range is 369 to
                                    // 656 px.
                                    float minImageHeight = itemWidth / 1.3333334F;
                                    float maxImageHeight = itemWidth / 0.75F;
                                    ViewGroup.LayoutParams layoutParams = commodityHolder.binding.imageView.getLayoutParams();
                                    layoutParams.width = (int) itemWidth;
                                    // Example: ratio 0.5 gives 492 / 0.5 = 984 px, above the 656
                                    // px maximum, so the image view is set to 656 px high.
                                    layoutParams.height = (int) (tempHeight <= minImageHeight ? minImageHeight :
                                            tempHeight >= maxImageHeight ? maxImageHeight :
                                                    tempHeight);
                                    commodityHolder.binding.imageView.setLayoutParams(layoutParams);
                                    // 下次UI刷新时，再进行加载封面图
                                    commodityHolder.binding.imageView.post(() -> loadCover(item, finalCornerType, commodityHolder));
                                    // Both callbacks return false so Glide's own result handling
                                    // is never suppressed.
                                    return false;
                                }

                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }
                            }).preload();
                } else {
                    // Fixed-ratio path: only the height is forced and the width comes from the
                    // layout.
                    ViewGroup.LayoutParams imageLayoutParams = commodityHolder.binding.imageView.getLayoutParams();
                    imageLayoutParams.height = (int) itemHeight;
                    commodityHolder.binding.imageView.setLayoutParams(imageLayoutParams);
                    // Without card style a fixed radius of 8 is used instead of the configured
                    // border radius.
                    GlideImageLoader.loadUrl(context, item.getCover(), cardStyle ? borderRadius : 8, cornerType, 22, -1, commodityHolder.binding.imageView);
                }

                // 标题 字体颜色
                if (config != null && !TextUtils.isEmpty(config.getTextColor())) {
                    // The color is applied only when configured; otherwise a reused holder keeps
                    // the color it already has.
                    commodityHolder.binding.mixedContentTextView.setTextColor(Color.parseColor(config.getTextColor()));
                }

                // A type string containing "1" wins over one containing "4", so "14" shows the hot
                // label; other values show no label.
                String title = item.getTitle();
                String itemTypeName = item.getHuodongType();
                String exhibitionText = "";
                if (!TextUtils.isEmpty(itemTypeName)) {
                    if (itemTypeName.contains("1")) {
                        exhibitionText = hotLabel;
                    } else if (itemTypeName.contains("4")) {
                        exhibitionText = newLabel;
                    }
                }
                // Type 2 also fixes the view at two lines, so titles of any length take the same
                // height; both paths cap the title at two lines.
                if (listType == 2) {
                    commodityHolder.binding.mixedContentTextView.setLines(2);
                    setLabelAndTitle(context, exhibitionText, title, 2, commodityHolder.binding.mixedContentTextView);
                } else {
                    setLabelAndTitle(context, exhibitionText, title, 2, commodityHolder.binding.mixedContentTextView);
                }

                // The sale price is drawn at 16 dp and bold after the symbol; e.g. "¥12.50" gets
                // spans from index 1 to 6.
                String minPrice = DateFormatter.formatNumber(item.getSpecialPrice());
                SpannableString spannableString = new SpannableString(currencySymbol + minPrice);
                // The size and bold spans start right after the currency symbol, whatever its
                // length, so the symbol keeps the default style.
                int priceStart = spannableString.length() - minPrice.length();
                spannableString.setSpan(new AbsoluteSizeSpan(16, true), priceStart, spannableString.toString().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), priceStart, spannableString.toString().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                commodityHolder.binding.thirdTextView.setText(spannableString);
                // The struck-through original price appears only when it is above the sale price;
                // equal or lower values hide it.
                if (item.getOriginalPriceValue() > item.getSpecialPriceValue()) {
                    commodityHolder.binding.firstTextView.setVisibility(View.VISIBLE);
                    String oldPrice = DateFormatter.formatNumber(item.getOriginalPrice());
                    commodityHolder.binding.firstTextView.setText(currencySymbol + oldPrice);
                } else {
                    commodityHolder.binding.firstTextView.setVisibility(View.GONE);
                }
                // A count of zero or less hides the sales line; otherwise the site text is
                // followed by the sales value.
                if (item.getSalesCount() <= 0) {
                    commodityHolder.binding.secondTextView.setVisibility(View.GONE);
                } else {
                    commodityHolder.binding.secondTextView.setVisibility(View.VISIBLE);
                    commodityHolder.binding.secondTextView.setText(textHasSale + item.getSales());
                }
                // The listener is set again on every bind so a reused holder reports its current
                // item.
                commodityHolder.binding.contentLayout.setOnClickListener(view -> onCommodityClick(commodityHolder, item, view));
                // In list type 2 with banners, position 1 is the first commodity next to the
                // banner, so its laid-out height drives the banner height.
                if (hasRecycleAd && 1 == position && 2 == listType) {
                    // Height is only known after layout, so it is read in a global layout callback
                    // instead of during binding.
                    commodityHolder.binding.contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // The listener removes itself on its first call, so each bind sends
                            // one height update and repeated layouts do not loop.
                            commodityHolder.binding.contentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            refreshRecycleAdHeight(commodityHolder.binding.contentLayout.getHeight());
                        }
                    });
                }
            }
        }
    }

    /**
     * Placeholder and banner types are checked before the fallback, so every other type, being a
     * commodity position, gets a commodity card.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (-6 == viewType) {
            return new ListViewMoreHolder(ViewCustomHomeViewMoreBinding.inflate(
                    LayoutInflater.from(context), parent, false));
        }
        if (-5 == viewType) {
            return new RecycleAdsHolder(ViewRecycleAdHolderBinding.inflate(
                    LayoutInflater.from(context), parent, false));
        }
        if (-1 == viewType) {
            View inflate = LayoutInflater.from(context).inflate(LayoutIds.noDataLayout, parent, false);
            return new NoDataHolder(inflate);
        } else if (-2 == viewType) {
            View inflate = LayoutInflater.from(context).inflate(LayoutIds.loadingLayout, parent, false);
            return new LoadingHolder(inflate);
        } else if (-4 == viewType) {
            return new NoMoreHolder(ViewNoMoreBinding.inflate(LayoutInflater.from(context), parent, false));
        }
        return new CommodityHolder(RecyclerItemCustomHomeListStaggeredgridShopCommodityBinding.inflate(
                LayoutInflater.from(context), parent, false));
    }

    /**
     * Null or empty input leaves any earlier banners and the flag unchanged; null entries in the
     * list are skipped.
     */
    public void setBanners(List<CustomHomeBannerResp> banner) {
        if (banner == null || banner.isEmpty()) return;
        List<RecycleAd> tempList = new ArrayList<>();
        for (CustomHomeBannerResp item : banner) {
            if (item == null) continue;
            tempList.add(new RecycleAd(item));
        }
        // The flag turns on even when every entry was null, leaving an empty banner list that the
        // ad bind then skips.
        hasRecycleAd = true;
        recycleAds = new ArrayList<>(tempList);
    }

    /**
     * Holds the binding of one commodity card; the static class has no link to the adapter.
     */
    static class CommodityHolder extends RecyclerView.ViewHolder {

        private final RecyclerItemCustomHomeListStaggeredgridShopCommodityBinding binding;

        public CommodityHolder(@NonNull RecyclerItemCustomHomeListStaggeredgridShopCommodityBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The strike-through is set once at creation because this view always shows the
            // original price.
            this.binding.firstTextView.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }

        /**
         * Nothing changes when the color is empty, so the card keeps whatever background it
         * already has.
         */
        public void bindBackground(Context context, float borderRadius, String radiusColor) {
            if (binding == null) return;
            if (!TextUtils.isEmpty(radiusColor)) {
                binding.contentLayout.setBackground(DrawableUtils.createColorDrawable(context, radiusColor, 0, "", borderRadius));
            }
        }

    }

    /**
     * Payload binds apply only the banner actions and skip the full rebind; without payloads the
     * normal bind runs.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Every payload is read, so notifyItemChanged calls merged before a bind all apply.
            for (Object payload : payloads) {
                // Payloads are assumed to be Bundles and the holder an ad holder; the three public
                // banner methods send only such payloads, to row 0 and only when it is the banner.
                Bundle bundle = (Bundle) payload;
                Set<String> bundleKeySet = bundle.keySet();
                for (String key : bundleKeySet) {
                    switch (key) {
                        case "refreshRecycleAdHeight":
                            RecycleAdsHolder recycleAdsHolder = (RecycleAdsHolder) holder;
                            // The height is set before the banners are set again, so the slides
                            // are built at the new height; -1 is the fallback if the key is
                            // missing.
                            recycleAdsHolder.binding.adsView.setAdHeight(bundle.getInt("refreshRecycleAdHeight", -1));
                            recycleAdsHolder.binding.adsView.setAds(recycleAds, itemWidth, borderRadius);
                            break;
                        case "resumeRecycleAdSlide":
                            ((RecycleAdsHolder) holder).binding.adsView.startAutoScroll();
                            break;
                        case "pauseRecycleAdSlide":
                            ((RecycleAdsHolder) holder).binding.adsView.stopAutoScroll();
                            break;
                    }
                }
            }
        }
    }

    // 广告

    @Override
    public void addAd(NativeExpressADView nativeExpressADView, List itemList, RecyclerView.Adapter adapter) {
        // Ad insertion is handed to the shared ad utility together with this adapter and its item
        // list.
        NativeAdListUtil.addAd(this, nativeExpressADView, itemList, adapter);
    }

    /**
     * Lets the shared ad utility drop the ads it tracks for this adapter, e.g. when the list is
     * torn down.
     */
    public void release() {
        NativeAdListUtil.clearAds(this);
    }

}
