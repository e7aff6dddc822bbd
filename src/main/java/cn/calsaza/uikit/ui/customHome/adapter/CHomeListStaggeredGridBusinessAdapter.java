/*
 * Feeds a two-column grid of business cards, whose image heights can differ, optionally led by a
 * banner carousel row and by placeholder rows for no data, loading, no more and view more. The
 * constructor reads the layout values from the data and business configs once and fixes the column
 * width. Binding then sizes each card image from a fixed ratio, or by measuring the image first.
 * setBanners must run before replaceItems, since only replaceItems puts the banner row at index 0.
 * Banner height, pause and resume reach that row as Bundle payloads, and every click goes to one
 * DataCallback with a numeric code.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomeBannerResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListBusinessConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListBusinessInfoResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListDataConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.adapter.ListViewMoreHolder;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.base.adapter.RecycleAdsHolder;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeListStaggeredgridBusinessBinding;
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

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import ads.AdListState;
import ads.NativeAdListUtil;

import app.callback.DataCallback;

import app.resource.DrawableRes2;
import app.resource.LayoutIds;
import app.resource.StringRes2;

import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.GlideImageLoader;

/**
 * 瀑布流商家列表适配器
 */
public class CHomeListStaggeredGridBusinessAdapter extends NoMoreRecyclerAdapter implements AdListState {

    private final Context context;

    /**
     * Set by setBanners. replaceItems reads it to put a RecycleAd placeholder at index 0, and the
     * banner payload methods return early while it is false.
     */
    private boolean hasBanner = false;
    /**
     * Entries shown by the carousel row; stays null until setBanners gets a non-empty list.
     */
    private List<RecycleAd> recycleAds;

    private final float horizontalMargin;//左右间距
    //每个栏目itemd间距高度
    private final float dividerWidth;

    private final float borderRadius;//圆角大小

    private final CustomHomeListBusinessConfigResp businessConfig;

    /**
     * Width-to-height ratio from businessConfig, or -1 without one; any value of zero or below
     * makes binding measure each image instead.
     */
    private final float imageRatio;//图片比例

    /**
     * Pixel width of one column: the screen width minus both side margins and one gap, halved.
     */
    private final float itemWidth;//卡片的宽度
    /**
     * Fixed image height in pixels, or -1 when each image is measured at bind time.
     */
    private final float itemHeight;//卡片图片的高度
    private final String listBgColor;
    //列表卡片样式，false为平铺样式，true为卡片样式
    private final boolean cardStyle;

    /**
     * A value of 2 selects the compact layout with one-line texts and no tags; any other value
     * shows two lines and the tag row.
     */
    private final int listType;//列表样式

    private final String dividerColor;

    /**
     * May be null; the view-more row then gets no arrow, zero height and empty strings.
     */
    private final CustomHomeListResp.MoreInfo moreInfo;
    private final String moreText;

    public CHomeListStaggeredGridBusinessAdapter(Context context,
                                                 CustomHomeListResp homeListResp,
                                                 CustomHomeListDataConfigResp dataConfig,
                                                 CustomHomeListBusinessConfigResp businessConfig) {
        this.context = context;
        this.businessConfig = businessConfig;

        // A null dataConfig gives the compact list type, tile style, zero margins, gap and radius,
        // and no colours.
        this.listType = null == dataConfig ? 2 : dataConfig.getListTypeValue();
        this.cardStyle = null != dataConfig && dataConfig.isCardStyle();
        this.horizontalMargin = null == dataConfig ? 0 : dataConfig.getHorizontalMargin();
        this.dividerWidth = null == dataConfig ? 0 : dataConfig.getDividerWidth();
        this.borderRadius = null == dataConfig ? 0 : dataConfig.getBorderRadius();
        this.listBgColor = null == dataConfig ? null : dataConfig.getListBgColor();
        this.dividerColor = null == dataConfig ? null : dataConfig.getDividerColor();
        this.imageRatio = null == businessConfig ? -1 : businessConfig.getImageRatio();

        this.moreInfo = homeListResp != null ? homeListResp.getMoreInfo() : null;

        // With a 1080 px screen, 12 dp margins and a 10 dp gap at density 3, dpToPx(34) gives 102,
        // so each column is (1080 - 102) / 2 = 489 px.
        this.itemWidth = (BaseActivity.screenWidth - DensityUtil.dpToPx(context, horizontalMargin * 2 + dividerWidth)) / 2f;
        // A ratio of 1.5 on that 489 px column gives a fixed image height of 326 px.
        if (imageRatio > 0) {//按比例显示图片
            this.itemHeight = itemWidth / imageRatio;
        } else {
            //图片高度待加载后再赋值
            this.itemHeight = -1;
        }
        // Passed to bindItem for each placeholder row.
        this.moreText = context.getString(StringRes2.more_text);
    }

    /**
     * Null or empty input leaves the previous banner state untouched. Null entries are skipped,
     * yet hasBanner still turns true when every entry was null, leaving an empty carousel that the
     * full bind skips. Nothing is notified here; the row appears on the next replaceItems.
     */
    public void setBanners(List<CustomHomeBannerResp> banners) {
        if (banners == null) return;
        if (banners.isEmpty()) return;
        List<RecycleAd> tmp = new ArrayList<>();
        for (CustomHomeBannerResp banner : banners) {
            if (banner == null) continue;
            RecycleAd recycleAd = new RecycleAd(banner);
            tmp.add(recycleAd);
        }
        //0代表广告
        hasBanner = true;
        this.recycleAds = new ArrayList<>(tmp);
    }

    /**
     * Clears the list with a full refresh and puts the banner placeholder first when banners were
     * set. It then hands the new items to appendItems, which finds a non-empty list and inserts
     * them after the banner.
     */
    public void replaceItems(List<CustomHomeListBusinessInfoResp> items) {
        // hasMore is cleared so an empty result shows the no-data row rather than the loading row.
        hasMore = false;
        if (!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }
        if (this.hasBanner) {
            this.items.add(new RecycleAd());
            notifyDataSetChanged();
        }
        appendItems(items);
    }

    /**
     * A null or empty page still triggers a full refresh, so the single placeholder row is bound
     * again with the current state.
     */
    public void appendItems(List<CustomHomeListBusinessInfoResp> items) {
        hasMore = false;
        if (items == null || items.isEmpty()) {
            notifyDataSetChanged();
            return;
        }
        if (this.items.isEmpty()) {
            this.items.addAll(items);
            notifyDataSetChanged();
        } else {
            // With 10 existing rows and 6 new ones, rows 10 to 15 are reported as inserted, so the
            // existing cards are not bound again.
            int oldLastItemSize = this.items.size();
            this.items.addAll(items);
            notifyItemRangeInserted(oldLastItemSize, items.size());
        }
    }

    /**
     * The config itself is not read; every row is bound again so its views pick up the change.
     */
    public void onSiteConfigChanged(@NonNull TextSiteConfigResp config) {
        notifyDataSetChanged();
    }

    /**
     * 刷新轮播图的高度
     */
    public void updateRecycleAdHeight(int height) {
        if (!hasBanner) return;
        // Returns early unless row 0 really is the banner; with an empty list row 0 is the no-data
        // or loading placeholder.
        if (-5 != getItemViewType(0)) return;
        // Sent as a payload, so only the payload branch of onBindViewHolder runs and the full bind
        // of the banner row is skipped.
        Bundle bundle = new Bundle();
        bundle.putInt("refreshRecycleAdHeight", height);
        notifyItemChanged(0, bundle);
    }

    /**
     * 暂停轮播图滚动
     */
    public void pauseRecycleAd() {
        if (!hasBanner) return;
        if (-5 != getItemViewType(0)) return;
        // Same guard and payload route as updateRecycleAdHeight, with a flag key that stops auto
        // scrolling.
        Bundle bundle = new Bundle();
        bundle.putBoolean("pauseRecycleAdSlide", true);
        notifyItemChanged(0, bundle);
    }

    /**
     * 恢复轮播图滚动
     */
    public void resumeRecycleAd() {
        if (!hasBanner) return;
        if (-5 != getItemViewType(0)) return;
        Bundle bundle = new Bundle();
        bundle.putBoolean("resumeRecycleAdSlide", true);
        notifyItemChanged(0, bundle);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Without a payload, the call falls through to a full bind. With payloads, every Bundle is
        // read, and each key in it selects one banner action.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            for (Object payload : payloads) {
                // Every payload is cast to Bundle, so payloads of any other type must not be sent
                // to this adapter.
                for (String key : ((Bundle) payload).keySet()) {
                    switch (key) {
                        case "refreshRecycleAdHeight": {
                            Bundle bundle = (Bundle) payload;
                            RecycleAdsHolder recycleAdsHolder = (RecycleAdsHolder) holder;
                            // A missing height value falls back to -1.
                            recycleAdsHolder.binding.adsView.setAdHeight(bundle.getInt(key, -1));
                            recycleAdsHolder.binding.adsView.setAds(recycleAds, itemWidth, borderRadius);
                        }
                        break;
                        case "pauseRecycleAdSlide": {
                            RecycleAdsHolder recycleAdsHolder = (RecycleAdsHolder) holder;
                            recycleAdsHolder.binding.adsView.stopAutoScroll();
                        }
                        break;
                        case "resumeRecycleAdSlide": {
                            RecycleAdsHolder recycleAdsHolder = (RecycleAdsHolder) holder;
                            recycleAdsHolder.binding.adsView.startAutoScroll();
                        }
                        break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Placeholder rows share bindItem with moreText, and the view-more and banner rows add
        // their own setup. Any other type is a business card at this position.
        int itemViewType = getItemViewType(position);
        if (-1 == itemViewType) {//没有数据
            bindItem(context, holder, position, itemViewType, moreText);
        } else if (-2 == itemViewType) {//加载中
            bindItem(context, holder, position, itemViewType, moreText);
        } else if (-4 == itemViewType) {//没有更多数据
            bindItem(context, holder, position, itemViewType, moreText);
        } else if (-6 == itemViewType) {//查看更多
            bindItem(context, holder, position, itemViewType, moreText);
            ListViewMoreHolder viewMoreHolder = (ListViewMoreHolder) holder;
            viewMoreHolder.bind(context,
                    moreInfo != null && moreInfo.isShowArrow(),
                    moreInfo == null ? 0 : DensityUtil.dpToPx(context, moreInfo.getBtnHeight()),
                    moreInfo == null ? "" : moreInfo.getBtnBorderColor(),
                    moreInfo == null ? "" : moreInfo.getBtnBgColor(),
                    borderRadius,
                    moreInfo == null ? "" : moreInfo.getText(),
                    moreInfo == null ? "" : moreInfo.getTextColor()
            );
            // The position captured at bind time is reported, not the position at click time.
            viewMoreHolder.setMoreClickListener(() -> onMoreClick(position));
        } else if (-5 == itemViewType) {//轮播图
            // An empty banner list leaves the row unbound.
            if (recycleAds != null && !recycleAds.isEmpty()) {
                RecycleAdsHolder adsHolder = (RecycleAdsHolder) holder;
                adsHolder.binding.adsView.setAds(recycleAds, itemWidth, borderRadius);
                // Only the row position and the tapped ad reach the listener; onRecycleAdClick
                // drops index and adIndex.
                adsHolder.binding.adsView.setOnClickRecycleAdListener((index, adIndex, recycleAd) -> onRecycleAdClick(position, index, adIndex, recycleAd));

                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) adsHolder.binding.adsView.getLayoutParams();
                // The gap below the banner equals the gap below each card.
                lp.bottomMargin = DensityUtil.dpToPx(context, dividerWidth);
                lp.topMargin = 0;
                adsHolder.binding.adsView.setLayoutParams(lp);
            }
        } else {//列表

            // The cast holds because every other row type was handled above; a null entry leaves
            // the holder as it was last bound.
            CustomHomeListBusinessInfoResp itemInfo = (CustomHomeListBusinessInfoResp) items.get(position);
            if (itemInfo == null) return;

            StaggeredGridHolder gridHolder = (StaggeredGridHolder) holder;
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) gridHolder.binding.contentLayout.getLayoutParams();
            lp.bottomMargin = DensityUtil.dpToPx(context, dividerWidth);
            lp.topMargin = 0;
            gridHolder.binding.contentLayout.setLayoutParams(lp);

            if (cardStyle) {
                //块状样式
                gridHolder.setCardBackground(context, borderRadius, listBgColor);
            } else {
                //平铺
                gridHolder.binding.contentLayout.setBackgroundColor(Color.TRANSPARENT);
            }

            // Card style rounds only the image's top corners; tile style rounds all four.
            RoundedCornersTransformation.CornerType corner = cardStyle ? RoundedCornersTransformation.CornerType.TOP : RoundedCornersTransformation.CornerType.ALL;
            // Without a fixed ratio, the image is fetched once with preload() only to learn its
            // size. The visible, rounded load happens afterwards. The image view is tagged with
            // its item, so a preload that ends after the holder was bound to another item (the
            // list replaced meanwhile) leaves it alone.
            if (imageRatio <= 0) {
                gridHolder.binding.imageView.setTag(itemInfo);
                Glide.with(context)
                        .load(itemInfo.getLogo())
                        .addListener(new RequestListener<Drawable>() {
                            private void loadCorners(CustomHomeListBusinessInfoResp info, RoundedCornersTransformation.CornerType corner, StaggeredGridHolder gridHolder) {
                                GlideImageLoader.loadUrl(context,
                                        info.getLogo(),
                                        borderRadius,
                                        corner,
                                        22, -1, gridHolder.binding.imageView);
                            }

                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // A failed size probe sets no size and starts no visible load;
                                // returning false leaves the failure to Glide's default handling.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Reference check against the tag: a result for an item no longer
                                // shown is dropped without touching sizes.
                                if (gridHolder.binding.imageView.getTag() != itemInfo) return false;
                                float imageHeight = resource.getIntrinsicHeight();
                                float imageWidth = resource.getIntrinsicWidth();
                                //实际图片宽高比
                                float ratio = imageWidth / imageHeight;
                                //根据实际宽高比计算应该设置的高度
                                float setHeight = itemWidth / ratio;
                                //高度限制在4:3到3:4之间
                                float heightMin = itemWidth / (4.0f / 3);
                                // On a 489 px column the height stays between 366.75 and 652 px.
                                // An 800 x 400 image (ratio 2) wants 244.5 and is raised to
                                // 366.75, truncated to 366; a 300 x 900 image wants 1467 and is
                                // capped at 652.
                                float heightMax = itemWidth / (3.0f / 4);

                                ViewGroup.LayoutParams lp = gridHolder.binding.imageView.getLayoutParams();
                                lp.width = (int) itemWidth;
                                lp.height = (int) (setHeight <= heightMin ? heightMin : (Math.min(setHeight, heightMax)));
                                gridHolder.binding.imageView.setLayoutParams(lp);
                                // The visible load is posted to the view's message queue, so it
                                // starts after this callback returns and after the new size has
                                // been requested.
                                gridHolder.binding.imageView.post(() -> {
                                    loadCorners(itemInfo, corner, gridHolder);
                                });
                                return false;
                            }
                        }).preload();
            } else {
                ViewGroup.LayoutParams imageLp = gridHolder.binding.imageView.getLayoutParams();
                // Every card shares this fixed height, so no probe is needed. Tile style uses a
                // radius of 8 here instead of borderRadius.
                imageLp.height = (int) itemHeight;
                gridHolder.binding.imageView.setLayoutParams(imageLp);
                GlideImageLoader.loadUrl(context,
                        itemInfo.getLogo(),
                        cardStyle ? borderRadius : 8,
                        corner,
                        22, DrawableRes2.default_image, gridHolder.binding.imageView);
            }

            //距离
            String distance = itemInfo.getDistance();
            // A null or empty distance hides the badge; otherwise the badge gets a black
            // background at 60 percent alpha.
            if (TextUtils.isEmpty(distance)) {
                gridHolder.binding.secondTextView.setVisibility(View.GONE);
            } else {
                gridHolder.binding.secondTextView.setVisibility(View.VISIBLE);
                gridHolder.binding.secondTextView.setText(distance);
                gridHolder.binding.secondTextView.setBackground(DrawableUtils.createSolidDrawable(context,
                        DrawableUtils.colorWithAlpha(0.6f, "#000000"), 0, 0,
                        9));
            }

            // Color.parseColor throws IllegalArgumentException for a malformed colour string.
            // Without a colour, the title keeps the colour from the layout or from a previous
            // bind.
            if (businessConfig != null && !TextUtils.isEmpty(businessConfig.getTextColor())) {
                gridHolder.binding.thirdTextView.setTextColor(Color.parseColor(businessConfig.getTextColor()));
            }
            //标签
            if (listType == 2) {
                gridHolder.binding.thirdTextView.setMaxLines(1);
                gridHolder.binding.firstTextView.setMaxLines(1);
                gridHolder.binding.flowLayout.setVisibility(View.GONE);
            } else {
                gridHolder.binding.thirdTextView.setMaxLines(2);
                gridHolder.binding.firstTextView.setMaxLines(2);
                gridHolder.setTypeNames(context, itemInfo.getTypeNameList());
            }
            gridHolder.binding.thirdTextView.setText(itemInfo.getTitle());
            gridHolder.binding.firstTextView.setText(itemInfo.getAddress());

            // Clicks go through onItemClick, which filters fast double taps.
            gridHolder.binding.contentLayout.setOnClickListener(v -> onItemClick(gridHolder, itemInfo, v));

            //轮播图影响到布局，需重新赋值
            if (hasBanner && position == 1) {//刷新广告栏的高度
                // Only in the compact list type, the first card after the banner sets the banner
                // height once it is laid out. The listener removes itself on its first call and
                // sends the card's measured height to row 0 as a payload.
                if (listType == 2) {
                    gridHolder.binding.contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            gridHolder.binding.contentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            updateRecycleAdHeight(gridHolder.binding.contentLayout.getHeight());
                        }
                    });
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list shows one row: the loading row while hasMore is set, else the no-data row.
        if (items.isEmpty()) {//空白
            return ((hasMore) ? -2 : -1);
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
        // A business card uses its position as its view type, so each position gets its own type
        // and RecyclerView reuses a card holder only at that position. These types are never
        // negative, so they never collide with the placeholder types and all reach the default
        // case of onCreateViewHolder.
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case -1: {//空白
                View view = LayoutInflater.from(context).inflate(LayoutIds.view_no_data, parent, false);
                return new NoDataHolder(view);
            }
            case -6: {//查看更多
                return new ListViewMoreHolder(ViewCustomHomeViewMoreBinding.inflate(LayoutInflater.from(context), parent, false));
            }
            case -2: {//加载中
                View view = LayoutInflater.from(context).inflate(LayoutIds.view_progress, parent, false);
                return new LoadingHolder(view);
            }
            case -4: {//没有更多数据
                return new NoMoreHolder(ViewNoMoreBinding.inflate(LayoutInflater.from(context), parent, false));
            }
            case -5: {//轮播图
                return new RecycleAdsHolder(ViewRecycleAdHolderBinding.inflate(LayoutInflater.from(context), parent, false));
            }
            default: {//列表
                return new StaggeredGridHolder(RecyclerItemCustomHomeListStaggeredgridBusinessBinding.inflate(LayoutInflater.from(context), parent, false));
            }
        }
    }

    @Override
    public int getItemCount() {
        // One row remains when the list is empty, so the placeholder chosen by getItemViewType can
        // show.
        return items.isEmpty() ? 1 : items.size();
    }


    /**
     * Single receiver for all three click kinds; while it is null, clicks are ignored.
     */
    private DataCallback<Object> clickListener;

    public void setOnItemClickListener(DataCallback<Object> clickListener) {
        this.clickListener = clickListener;
    }

    /*
     * 1查看更多点击，data为MoreInfo
     * 2点击内容，data为CustomHomeListBusinessInfoResp
     * 3点击轮播图，data为RecycleAd
     * */
    public void updateItems(boolean isRefresh, List<CustomHomeListBusinessInfoResp> items) {
        // A refresh rebuilds the list including the banner row; otherwise the page is appended.
        if (isRefresh) {
            replaceItems(items);
        } else {
            appendItems(items);
        }
    }

    private void onMoreClick(int position) {
        if (null != clickListener) {
            clickListener.onData(position, 1, moreInfo);
        }
    }

    private void onRecycleAdClick(int position, int index, int adIndex, RecycleAd recycleAd) {
        if (null != clickListener) {
            clickListener.onData(position, 3, recycleAd);
        }
    }

    private void onItemClick(StaggeredGridHolder holder, CustomHomeListBusinessInfoResp info, View v) {
        // Taps that the utility judges too fast on this layout are dropped before the listener
        // sees them.
        if (CommonUtil.isFastDoubleClick(holder.binding.contentLayout)) {
            return;
        }
        if (null != clickListener) {
            // Uses the holder's current adapter position, so it follows inserts made since
            // binding.
            clickListener.onData(holder.getAdapterPosition(), 2, info);
        }
    }

    /**
     * Holds the card binding; the adapter reads and writes its views directly.
     */
    static class StaggeredGridHolder extends RecyclerView.ViewHolder {
        private final RecyclerItemCustomHomeListStaggeredgridBusinessBinding binding;

        public StaggeredGridHolder(@NonNull RecyclerItemCustomHomeListStaggeredgridBusinessBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Rebuilds the tag row from scratch. A null or empty list hides the row, and empty names
         * are skipped, so a list of only empty names leaves a visible but empty row.
         */
        public void setTypeNames(Context context, List<String> nameList) {
            if (nameList == null || nameList.isEmpty()) {
                binding.flowLayout.setVisibility(View.GONE);
                return;
            }
            binding.flowLayout.setVisibility(View.VISIBLE);
            binding.flowLayout.removeAllViews();
            for (String name : nameList) {
                if (TextUtils.isEmpty(name)) continue;
                TextView textView = new TextView(context);
                textView.setBackground(DrawableUtils.createColorDrawable(context, "#FFF2F5FA", 0, "",
                        3));
                textView.setTextColor(Color.parseColor("#FF7A8199"));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                textView.setPaddingRelative(DensityUtil.dpToPx(context, 7), 0, DensityUtil.dpToPx(context, 7), 0);
                textView.setGravity(Gravity.CENTER);
                textView.setText(name);
                // Each chip is 18 dp tall with a 4 dp gap after it, 7 dp side padding and 11 sp
                // text.
                ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dpToPx(context, 18));
                lp.setMargins(0, 0, DensityUtil.dpToPx(context, 4), 0);
                textView.setLayoutParams(new LinearLayout.LayoutParams(lp));
                binding.flowLayout.addView(textView);
            }

        }

        public void setCardBackground(Context context, float borderRadius, String listBgColor) {
            if (binding == null) return;
            // Without a colour the background is left as it was, which may be the one from a
            // previous bind.
            if (!TextUtils.isEmpty(listBgColor)) {
                binding.contentLayout.setBackground(DrawableUtils.createColorDrawable(
                        context, listBgColor, 0, "", borderRadius));
            }
        }
    }

    @Override
    public void addAd(NativeExpressADView nativeExpressADView, List listData, RecyclerView.Adapter adapter) {
        // Passes the ad view, list and adapter on to NativeAdListUtil.addAd together with this
        // instance.
        NativeAdListUtil.addAd(this, nativeExpressADView, listData, adapter);
    }

    public void releaseAds() {
        // Passes this instance to NativeAdListUtil.clearAds.
        NativeAdListUtil.clearAds(this);
    }
}
