/*
 * Feeds a RecyclerView with a two-column list of commodity cards from the inherited items list,
 * optionally headed by a banner row and backed by loading, no-data, no-more and view-more rows.
 * Sizes come once from the constructor: the column width comes from the screen width, margins and
 * divider, and the image height comes from the configured ratio or, when there is none, from each
 * cover's own size at bind time. Callers set banners first, then replace or append commodities.
 * Pausing, resuming and resizing the banner work through partial rebinds of row 0 that carry
 * Bundle payloads. Row clicks reach one DataCallback with code 1 for the view-more row, 2 for a
 * commodity and 3 for a banner.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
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
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeListStaggeredgridTuanCommodityBinding;
import cn.calsaza.uikit.databinding.ViewCustomHomeViewMoreBinding;
import cn.calsaza.uikit.databinding.ViewNoMoreBinding;
import cn.calsaza.uikit.databinding.ViewRecycleAdHolderBinding;
import cn.calsaza.uikit.model.ListViewMore;
import cn.calsaza.uikit.model.NoMore;
import cn.calsaza.uikit.model.RecycleAd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.qq.e.ads.nativ.NativeExpressADView;

import ads.AdListState;
import ads.NativeAdListUtil;

import app.callback.DataCallback;
import app.realm.CurrencyInfo;
import app.resource.LayoutIds;
import app.resource.StringRes2;
import app.util.AppInfoUtils;
import app.util.DateFormatter;
import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * AdListState is met by handing native express ads, together with this adapter, to
 * NativeAdListUtil.
 */
public class CHomeListStaggeredGridTuanCommodityAdapter extends NoMoreRecyclerAdapter implements AdListState {

    private final Context context;

    /**
     * Layout variant, 2 when no data config is given. In variant 2 titles take two lines, and the
     * banner row gets its ads only after the first commodity row has been laid out.
     */
    private final int listType;
    /**
     * 是否是卡片样式
     */
    private final boolean cardStyle;
    /**
     * 分类列表 左右两侧缩进
     */
    private final float horizontalMargin;
    /**
     * 分隔线宽度
     */
    private final float dividerWidth;
    /**
     * 分类列表 圆角
     */
    private final float borderRadius;
    /**
     * 列表背景颜色
     */
    private final String listBgColor;
    /**
     * 分隔线颜色
     */
    private final String dividerColor;
    /**
     * 商品图片尺寸比例
     */
    private final float imageRatio;

    /**
     * Single receiver for all row clicks; while it is null, clicks are dropped. The second
     * argument of onData tells the row kind: 1 view-more, 2 commodity, 3 banner.
     */
    private DataCallback<Object> itemListener;

    /**
     * Settings for the view-more row. When null, that row gets zero button height, empty colours
     * and text, and no arrow.
     */
    private final CustomHomeListResp.MoreInfo moreInfo;

    private final String viewMoreText;
    private final String currencySymbol;
    /**
     * Prefix shown before the sales figure; it starts from a string resource and is replaced by
     * setTextSiteConfig.
     */
    private String salesPrefix;
    /**
     * 顶部广告轮播
     */
    private List<RecycleAd> recycleAds;
    /**
     * 是否有顶部广告轮播
     */
    private boolean hasRecycleAds = false;
    /**
     * 商品列表的宽度
     */
    private final float itemWidth;
    /**
     * 商品图片的高度
     */
    private final float itemHeight;
    private final CustomHomeListCommodityConfigResp commodityConfig;

    public CHomeListStaggeredGridTuanCommodityAdapter(Context context, CustomHomeListResp resp,
                                                      CustomHomeListDataConfigResp dataConfig,
                                                      CustomHomeListCommodityConfigResp commodityConfig) {
        super();
        this.context = context;
        this.commodityConfig = commodityConfig;
        this.listType = dataConfig == null ? 2 : dataConfig.getListTypeValue();
        this.cardStyle = dataConfig != null && dataConfig.isCardStyle();
        this.horizontalMargin = dataConfig == null ? 0 : dataConfig.getHorizontalMargin();
        this.dividerWidth = dataConfig == null ? 0 : dataConfig.getDividerWidth();
        this.borderRadius = dataConfig == null ? 0 : dataConfig.getBorderRadius();
        this.listBgColor = dataConfig == null ? null : dataConfig.getListBgColor();
        this.dividerColor = dataConfig == null ? null : dataConfig.getDividerColor();
        // Without commodity config this is -1, which sends every cover through the measured-size
        // path in onBindViewHolder.
        this.imageRatio = commodityConfig == null ? -1 : commodityConfig.getImageRatio();

        this.moreInfo = resp != null ? resp.getMoreInfo() : null;

        // Half of the width left after both side margins and one divider, all converted from dp.
        // Example: with a 1080px screen, 12dp margins and an 8dp divider, if dpToPx turns the 32dp
        // into 96px, each column is (1080 - 96) / 2 = 492px.
        this.itemWidth = (BaseActivity.screenWidth - DensityUtil.dpToPx(context, this.horizontalMargin * 2f + this.dividerWidth)) / 2.0f;
        // A positive ratio fixes every image height, for example 492 / 0.75 = 656px. Otherwise
        // itemHeight stays -1 and each cover is measured when it is bound.
        if (this.imageRatio > 0) {
            this.itemHeight = this.itemWidth / this.imageRatio;
        } else {
            this.itemHeight = -1;
        }

        viewMoreText = context.getString(StringRes2.listStatusText);
        salesPrefix = context.getString(StringRes2.hasSoldText);
        CurrencyInfo currencyInfo = AppInfoUtils.getCurrency(context);
        // Falls back to "¥" when no currency is stored. The price spans below start right after
        // the symbol, whatever its length.
        currencySymbol = currencyInfo == null ? "¥" : currencyInfo.getSymbol();

    }

    /**
     * Sends the position captured at bind time, code 1 and moreInfo, which may be null.
     */
    private void onMoreClicked(int position) {
        if (itemListener != null) {
            itemListener.onData(position, 1, moreInfo);
        }
    }

    /**
     * Only the outer row position and the banner reach the listener, with code 3; adPosition and
     * index are not passed on.
     */
    private void onRecycleAdClicked(int position, int adPosition, int index, RecycleAd recycleAd) {
        if (itemListener != null) {
            itemListener.onData(position, 3, recycleAd);
        }
    }

    /**
     * Taps inside CommonUtil's fast-double-click window are ignored. The position sent comes from
     * getAdapterPosition, which is the row's current position and not the one captured at bind
     * time.
     */
    private void onCommodityClicked(CommodityViewHolder holder, MallCommodityItemResp item, View view) {
        if (CommonUtil.isFastDoubleClick(holder.binding.contentLayout)) {
            return;
        }
        if (itemListener != null) {
            itemListener.onData(holder.getAdapterPosition(), 2, item);
        }
    }

    /**
     * 更新商品列表
     *
     * @param replace     是否重新替换数据
     * @param commodities 商品列表
     */
    public void updateCommodities(boolean replace, List<MallCommodityItemResp> commodities) {
        if (replace) {
            replaceCommodities(commodities);
        } else {
            appendCommodities(commodities);
        }
    }

    /**
     * 暂停广告轮播
     */
    public void pauseBannerSlide() {
        // Row 0 holds the banner only while its item is a RecycleAd. The view-type check also
        // rules out the empty placeholder, whose type is -1 or -2.
        if (!hasRecycleAds) {
            return;
        }
        if (-5 != getItemViewType(0)) {
            return;
        }
        // Sent as a payload, so the payload overload of onBindViewHolder stops auto scroll without
        // a full rebind.
        Bundle pauseBundle = new Bundle();
        pauseBundle.putBoolean("pauseRecycleAdSlide", true);
        notifyItemChanged(0, pauseBundle);
    }

    /**
     * 替换商品列表数据
     *
     * @param commodities 商品列表
     */
    public void replaceCommodities(List<MallCommodityItemResp> commodities) {
        // hasMore is cleared before the rows are rebuilt. Notifying right after clear keeps
        // RecyclerView's count in step with the single placeholder row.
        hasMore = false;
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        if (hasRecycleAds) {//有顶部广告轮播图 先把第一个广告轮播图加上
            // This is an empty placeholder row. The banners it shows come from recycleAds,
            // which setBanners must fill before this runs.
            items.add(new RecycleAd());
            notifyDataSetChanged();
        }
        // When a banner row was just added, items is no longer empty, so appendCommodities takes
        // its range-insert branch and the commodities start at position 1.
        appendCommodities(commodities);
    }


    /**
     * 刷新广告轮播
     */
    public void refreshRecycleAdHeight(int adHeight) {
        if (!hasRecycleAds) {
            return;
        }
        if (-5 != getItemViewType(0)) {
            return;
        }
        // The payload carries the measured row height. The banner row then takes that height and
        // is refilled with the current recycleAds.
        Bundle refreshBundle = new Bundle();
        refreshBundle.putInt("refreshRecycleAdHeight", adHeight);
        notifyItemChanged(0, refreshBundle);
    }

    /**
     * 设置站点文字配置
     */
    public void setTextSiteConfig(@NonNull TextSiteConfigResp siteConfig) {
        // A full rebind lets every visible sales line pick up the new prefix.
        salesPrefix = siteConfig.getTextHasSale();
        notifyDataSetChanged();
    }

    public void resumeBannerSlide() {
        if (!hasRecycleAds) {
            return;
        }
        if (-5 != getItemViewType(0)) {
            return;
        }
        // Same guards as pauseBannerSlide; this payload restarts auto scroll.
        Bundle pauseBundle = new Bundle();
        pauseBundle.putBoolean("resumeRecycleAdSlide", true);
        notifyItemChanged(0, pauseBundle);
    }

    public void setItemListener(DataCallback<Object> itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public int getItemCount() {
        // One row remains when items is empty, so the list can show the loading or no-data
        // placeholder.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {

        if (items.isEmpty()) {
            // With no items, hasMore picks loading (-2) over no data (-1).
            return hasMore ? -2 : -1;
        }

        if (items.get(position) instanceof NoMore) {
            return -4;
        }

        if (items.get(position) instanceof ListViewMore) {
            return -6;
        }

        if (items.get(position) instanceof RecycleAd) {
            return -5;
        }

        // Commodity rows use their own position as their view type, so each such position has its
        // own holder pool. onCreateViewHolder sends every non-negative type to its default branch.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (-1 == viewType ||
                -2 == viewType ||
                -4 == viewType) {
            // The inherited bindItem fills the placeholder and no-more rows.
            bindItem(context, holder, position, viewType, viewMoreText);
        } else if (-6 == viewType) {
            bindItem(context, holder, position, viewType, viewMoreText);
            ListViewMoreHolder moreHolder = (ListViewMoreHolder) holder;
            // The button height is converted from dp, and the corner radius is the same one the
            // list uses.
            moreHolder.bind(context,
                    moreInfo != null && moreInfo.isShowArrow(),
                    moreInfo == null ? 0 : DensityUtil.dpToPx(context, moreInfo.getBtnHeight()),
                    moreInfo == null ? "" : moreInfo.getBtnBorderColor(),
                    moreInfo == null ? "" : moreInfo.getBtnBgColor(),
                    borderRadius,
                    moreInfo == null ? "" : moreInfo.getText(),
                    moreInfo == null ? "" : moreInfo.getTextColor());
            // The lambda keeps the position from this bind, so it is only updated when the row is
            // bound again.
            moreHolder.setMoreClickListener(() -> onMoreClicked(position));

        } else if (-5 == viewType) {
            // 广告数据为空的时候 不显示
            if (recycleAds != null && !recycleAds.isEmpty()) {
                RecycleAdsHolder adsHolder = (RecycleAdsHolder) holder;
                // In variant 2 the ads are set later by the refreshRecycleAdHeight payload, once
                // the first commodity row's height is known.
                if (listType != 2) {
                    adsHolder.binding.adsView.setAds(recycleAds, itemWidth, borderRadius);
                }
                adsHolder.binding.adsView.setOnClickRecycleAdListener((adPosition, index, ad) ->
                        onRecycleAdClicked(position, adPosition, index, ad));
                // The banner row gets the same divider gap below it as commodity rows, and no top
                // margin.
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) adsHolder.binding.adsView.getLayoutParams();
                lp.bottomMargin = DensityUtil.dpToPx(context, this.dividerWidth);
                lp.topMargin = 0;
                adsHolder.binding.adsView.setLayoutParams(lp);
            }
        } else {
            // Any row that is not a marker type is cast to MallCommodityItemResp.
            MallCommodityItemResp item = (MallCommodityItemResp) items.get(position);
            if (item == null) {
                return;
            }
            CommodityViewHolder commodityHolder = (CommodityViewHolder) holder;
            // Margins are set again on every bind because holders are reused.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) commodityHolder.binding.contentLayout.getLayoutParams();
            lp.bottomMargin = DensityUtil.dpToPx(context, this.dividerWidth);
            lp.topMargin = 0;
            commodityHolder.binding.contentLayout.setLayoutParams(lp);

            // app端显示样式有卡片样式和非卡片样式
            if (cardStyle) {
                commodityHolder.setCardBackground(context, this.borderRadius, listBgColor);
            } else {
                commodityHolder.binding.contentLayout.setBackgroundColor(Color.TRANSPARENT);
            }

            // Card style rounds only the image's top corners; plain style rounds all four.
            RoundedCornersTransformation.CornerType cornerTypes = RoundedCornersTransformation.CornerType.ALL;
            if (this.cardStyle) {
                cornerTypes = RoundedCornersTransformation.CornerType.TOP;
            }
            // Copied into an effectively final local so the listener below can use it.
            RoundedCornersTransformation.CornerType finalCornerTypes = cornerTypes;
            // Unfixed ratio. The image is first preloaded just to read its intrinsic size, and
            // then the view is sized before the real load. The image view is tagged with its item,
            // so a preload that ends after the holder was bound to another item leaves it alone.
            if (this.imageRatio <= 0) {
                commodityHolder.binding.imageView.setTag(item);

                // 图片高度限制在宽高比 4:3 到 3:4 之间
                Glide.with(context)
                        .load(item.getCover())
                        .addListener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Returning false leaves failure handling to Glide. The image view
                                // keeps its earlier size, and no cover is loaded into it.
                                return false;
                            }

                            // The real load into the image view, run after the view has been given
                            // its new size.
                            private void applyCover(MallCommodityItemResp item, RoundedCornersTransformation.CornerType finalCornerTypes, CommodityViewHolder commodityHolder) {
                                GlideImageLoader.loadUrl(context, item.getCover(), borderRadius, finalCornerTypes,
                                        22, -1, commodityHolder.binding.imageView);
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // The identity check drops results for an item that this holder no
                                // longer shows.
                                if (commodityHolder.binding.imageView.getTag() != item) return false;
                                float measuredHeight = resource.getIntrinsicHeight();
                                float measuredWidth = resource.getIntrinsicWidth();
                                // Example with itemWidth 492: an 800x400 cover gives a ratio of 2
                                // and tempHeight 246, which is below minHeight 369, so the height
                                // becomes 369. A 300x900 cover gives tempHeight 1476, which is
                                // capped at maxHeight 656.
                                float ratio = measuredWidth / measuredHeight;
                                float tempHeight = itemWidth / ratio;
                                float maxHeight = itemWidth / 0.75f;
                                float minHeight = itemWidth / 1.3333334f;
                                boolean isMin = tempHeight <= minHeight;
                                ViewGroup.LayoutParams lp = commodityHolder.binding.imageView.getLayoutParams();
                                lp.width = (int) itemWidth;
                                lp.height = (int) (isMin ? minHeight : Math.min(tempHeight, maxHeight));
                                commodityHolder.binding.imageView.setLayoutParams(lp);
                                // Posted so the real load runs on a later turn of the view's
                                // message queue, after the size change above.
                                commodityHolder.binding.imageView.post(() ->
                                        applyCover(item, finalCornerTypes, commodityHolder));
                                return false;
                            }
                        }).preload();
            } else {
                // With a fixed ratio the height comes from the constructor, and the width stays
                // whatever the layout gives.
                ViewGroup.LayoutParams imageLp = commodityHolder.binding.imageView.getLayoutParams();
                imageLp.height = (int) itemHeight;
                commodityHolder.binding.imageView.setLayoutParams(imageLp);
                // Plain style uses a fixed radius of 8 here, while the measured path always uses
                // borderRadius.
                GlideImageLoader.loadUrl(context, item.getCover(),
                        cardStyle ? borderRadius : 8f, finalCornerTypes,
                        22, -1, commodityHolder.binding.imageView);
            }
            // The title colour changes only when one is configured; otherwise the layout's colour
            // stays. Color.parseColor throws IllegalArgumentException on a malformed string.
            if (commodityConfig != null && !TextUtils.isEmpty(commodityConfig.getTextColor())) {
                commodityHolder.binding.sixthTextView.setTextColor(Color.parseColor(commodityConfig.getTextColor()));
            }
            commodityHolder.binding.sixthTextView.setText(item.getTitle());
            if (listType == 2) {
                commodityHolder.binding.sixthTextView.setLines(2);
            }
            // 设置价格字体大小
            String price = DateFormatter.formatNumber(item.getSpecialPrice());
            // Example: the symbol ¥ and the price 12.5 give ¥12.5. priceStart is 5 - 4 = 1, so
            // characters 1 to 5 are enlarged and made bold.
            SpannableString priceStr = new SpannableString(currencySymbol + price);
            // The span start skips the currency symbol, so only the number is enlarged to 16dp and
            // made bold.
            int priceStart = priceStr.length() - price.length();
            priceStr.setSpan(new AbsoluteSizeSpan(16, true), priceStart,
                    priceStr.toString().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            StyleSpan fontStyleSpan = new StyleSpan(Typeface.BOLD);
            priceStr.setSpan(fontStyleSpan, priceStart, priceStr.toString().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            commodityHolder.binding.seventhTextView.setText(priceStr);

            // 如果原价大于团购价格 才显示划线原价
            if (item.getOriginalPriceValue() > item.getSpecialPriceValue()) {
                commodityHolder.binding.thirdTextView.setVisibility(View.VISIBLE);
                // The strike-through on this view is set once, in the holder's constructor.
                String originalPrice = currencySymbol + DateFormatter.formatNumber(item.getOriginalPrice());
                commodityHolder.binding.thirdTextView.setText(originalPrice);
            } else {
                commodityHolder.binding.thirdTextView.setVisibility(View.GONE);
            }

            // 已售为0的时候不显示
            if (item.getSalesCount() <= 0) {
                commodityHolder.binding.fourthTextView.setVisibility(View.GONE);
            } else {
                commodityHolder.binding.fourthTextView.setVisibility(View.VISIBLE);
                // Visibility is set both ways because holders are reused. The text joins the
                // prefix with getSales, while the check above uses getSalesCount.
                commodityHolder.binding.fourthTextView.setText(salesPrefix + item.getSales());
            }

            commodityHolder.binding.fifthTextView.setText(item.getStoreName());
            commodityHolder.binding.firstTextView.setText(item.getAddress());
            // The divider and the distance are shown or hidden together, so no divider is left
            // standing when there is no distance.
            if (TextUtils.isEmpty(item.getDistance())) {
                commodityHolder.binding.dividerView.setVisibility(View.GONE);
                commodityHolder.binding.secondTextView.setVisibility(View.GONE);
            } else {
                commodityHolder.binding.dividerView.setVisibility(View.VISIBLE);
                commodityHolder.binding.secondTextView.setVisibility(View.VISIBLE);
                commodityHolder.binding.secondTextView.setText(item.getDistance());
            }

            // A new listener is set on every bind, so it always points at this row's item.
            commodityHolder.binding.contentLayout.setOnClickListener(v -> onCommodityClicked(commodityHolder, item, v));
            // 有顶部广告轮播时 按这一项的高度刷新广告高度
            if (hasRecycleAds && position == 1 && listType == 2) {
                // The listener removes itself on the first layout, so the height is measured once
                // per bind. Position 1 is the first commodity after the banner row at 0.
                commodityHolder.binding.contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        commodityHolder.binding.contentLayout.getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);
                        refreshRecycleAdHeight(commodityHolder.binding.contentLayout.getHeight());
                    }
                });
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;

        // View types match the markers from getItemViewType. Every non-negative type, that is each
        // commodity position, builds a commodity holder.
        switch (viewType) {
            case -1:
                view = LayoutInflater.from(context).inflate(LayoutIds.listNoData, parent, false);
                return new NoDataHolder(view);
            case -2:
                view = LayoutInflater.from(context).inflate(LayoutIds.listLoading, parent, false);
                return new LoadingHolder(view);
            case -4:
                ViewNoMoreBinding noMoreBinding = ViewNoMoreBinding.inflate(LayoutInflater.from(context), parent, false);
                return new NoMoreHolder(noMoreBinding);
            case -5:
                ViewRecycleAdHolderBinding adHolderBinding = ViewRecycleAdHolderBinding.inflate(LayoutInflater.from(context), parent, false);
                return new RecycleAdsHolder(adHolderBinding);
            case -6:
                ViewCustomHomeViewMoreBinding moreBinding = ViewCustomHomeViewMoreBinding.inflate(LayoutInflater.from(context), parent, false);
                return new ListViewMoreHolder(moreBinding);
            default:
                RecyclerItemCustomHomeListStaggeredgridTuanCommodityBinding commodityBinding =
                        RecyclerItemCustomHomeListStaggeredgridTuanCommodityBinding.inflate(LayoutInflater.from(context), parent, false);
                return new CommodityViewHolder(commodityBinding);
        }

    }

    /**
     * 设置顶部广告轮播
     *
     * @param data 数据
     */
    public void setBanners(List<CustomHomeBannerResp> data) {
        // Null or empty input leaves the earlier banners and hasRecycleAds as they were. Null
        // entries are skipped, so if all entries are null the flag is still set but the list is
        // empty, and the banner row then binds nothing.
        if (data != null && !data.isEmpty()) {
            List<RecycleAd> recycleAds = new ArrayList<>();
            for (CustomHomeBannerResp e : data) {
                if (e == null) {
                    continue;
                }
                recycleAds.add(new RecycleAd(e));
            }
            // Call this before replaceCommodities, which adds the banner row only when this flag
            // is already set.
            hasRecycleAds = true;
            this.recycleAds = new ArrayList<>(recycleAds);
        }
    }

    /**
     * 追加商品列表数据
     *
     * @param commodities 商品列表
     */
    public void appendCommodities(List<MallCommodityItemResp> commodities) {
        // hasMore is cleared even for empty input, so an empty result turns the loading
        // placeholder into the no-data row.
        hasMore = false;
        if (commodities != null && !commodities.isEmpty()) {
            // Starting from empty, the single placeholder row becomes real rows, which a range
            // insert would not describe, so the whole set is refreshed.
            if (items.isEmpty()) {
                items.addAll(commodities);
                notifyDataSetChanged();
            } else {
                items.addAll(commodities);
                // Example: with 5 rows present and 3 added, items.size() is 8, so 3 rows are
                // inserted at 8 - 3 = 5.
                notifyItemRangeInserted(items.size() - commodities.size(), commodities.size());
            }
            return;
        }
        // Even with no new data the list is refreshed, so the placeholder binds again with hasMore
        // now false.
        notifyDataSetChanged();
    }

    @Override
    public void addAd(NativeExpressADView adView, List ads, RecyclerView.Adapter adapter) {
        // Hands the ad view and ad list to NativeAdListUtil, together with this adapter.
        NativeAdListUtil.addAd(this, adView, ads, adapter);
    }

    public void destroyNativeAds() {
        // Hands this adapter to NativeAdListUtil.clearAds.
        NativeAdListUtil.clearAds(this);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payload the row gets a full bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Every payload is read. Their keys match the Bundles built by pause, resume
            // and refresh.
            for (Object payload : payloads) {
                // Each payload is cast to Bundle and the holder to RecycleAdsHolder, so only the
                // row-0 banner payloads built in this class may be sent.
                Bundle bundle = (Bundle) payload;
                for (String key : bundle.keySet()) {
                    switch (key) {
                        case "resumeRecycleAdSlide":
                            ((RecycleAdsHolder) holder).binding.adsView.startAutoScroll();
                            break;
                        case "pauseRecycleAdSlide":
                            ((RecycleAdsHolder) holder).binding.adsView.stopAutoScroll();
                            break;
                        case "refreshRecycleAdHeight": {
                            RecycleAdsHolder adsHolder = (RecycleAdsHolder) holder;
                            // -1 is the fallback when the Bundle carries no int under this key.
                            adsHolder.binding.adsView.setAdHeight(bundle.getInt("refreshRecycleAdHeight", -1));
                            // The ads are set again so the new height takes effect; in variant 2
                            // this is the first time they are set.
                            adsHolder.binding.adsView.setAds(recycleAds, itemWidth, borderRadius);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Holder for one commodity card. The adapter reads its binding directly.
     */
    static class CommodityViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerItemCustomHomeListStaggeredgridTuanCommodityBinding binding;

        public CommodityViewHolder(@NonNull RecyclerItemCustomHomeListStaggeredgridTuanCommodityBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Strike-through for the original price, set once per holder.
            this.binding.thirdTextView.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }

        /**
         * 设置列表的背景
         */
        public void setCardBackground(Context context, float cornerRadius, String cardColor) {
            if (this.binding == null) {
                return;
            }
            // An empty colour leaves the current background as it is.
            if (TextUtils.isEmpty(cardColor)) {
                return;
            }
            // Builds a fill of cardColor with the given corner radius.
            Drawable drawable = DrawableUtils.createColorDrawable(context,
                    cardColor, 0, "",
                    cornerRadius);

            binding.contentLayout.setBackground(drawable);
        }
    }
}
