/*
 * Feeds a RecyclerView for a custom home page business list. One items list holds business rows,
 * express ad views, an end-of-list row and a "view more" row, and an empty list shows a single
 * placeholder row instead. The constructor copies layout settings out of the list-data and
 * business configs, using zeros, null colors or a 4:3 image ratio when either config is null.
 * getItemViewType turns each entry into a type code, onCreateViewHolder maps that code to a
 * holder, and onBindViewHolder styles and fills it. Callers load pages through updateList, manage
 * ads through the NativeAdListUtil wrappers, and receive clicks through the single DataCallback.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdListState;
import ads.NativeAdListUtil;
import app.callback.DataCallback;
import app.resource.ColorRes2;
import app.resource.DrawableRes2;
import app.resource.LayoutIds;
import app.resource.StringRes2;
import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.GlideImageLoader;
import app.util.PaintFactory;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomeListBusinessConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListBusinessInfoResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListDataConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.ListViewMoreHolder;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeListBusinessBinding;
import cn.calsaza.uikit.databinding.ViewCustomHomeViewMoreBinding;
import cn.calsaza.uikit.databinding.ViewExpressAdBinding;
import cn.calsaza.uikit.databinding.ViewNoMoreBinding;
import cn.calsaza.uikit.model.ListViewMore;
import cn.calsaza.uikit.model.NoMore;
import cn.calsaza.uikit.ui.expressAd.ExpressAdHolder;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 自定义首页 信息列表/商家
 */
public class CHomeListBusinessAdapter extends NoMoreRecyclerAdapter implements AdListState {

    /**
     * Receives clicks as onData(position, 102, item) for a business row and onData(position, 103,
     * moreInfo) for the view-more button; while it is null, clicks are dropped.
     */
    private DataCallback<Object> listener;

    private final Context context;
    /**
     * May be null; the title styling in onBindViewHolder checks it before each use.
     */
    private final CustomHomeListBusinessConfigResp config;
    // 卡片样式
    private final boolean cardStyle;
    // 水平间距
    private final float horizontalMargin;
    // 分隔线的宽度
    private final float dividerWidth;
    // 第一项的外边距top
    private final float marginTop;
    // 卡片样式下的列表背景色
    private final String listBgColor;
    // 分隔线颜色
    private final String dividerColor;
    // 卡片样式的边角半径
    private final float borderRadius;
    // 图片比例
    private final float imageRatio;
    // 更多信息
    private final CustomHomeListResp.MoreInfo moreInfo;
    // 无数据提示
    private String noDataText;
    // 无评分时显示的文字
    private final String ratingPlaceholder;

    /**
     * Either config, or result, may be null, and the matching settings then fall back to false, 0,
     * null or a 4:3 image ratio. Both placeholder strings are read from resources once here, so
     * context must not be null.
     */
    public CHomeListBusinessAdapter(Context context, CustomHomeListResp result, CustomHomeListDataConfigResp listDataConfig, CustomHomeListBusinessConfigResp listBusinessConfig) {
        this.context = context;
        this.config = listBusinessConfig;

        this.cardStyle = listDataConfig != null && listDataConfig.isCardStyle();
        this.horizontalMargin = listDataConfig == null ? 0 : listDataConfig.getHorizontalMargin();
        this.dividerWidth = listDataConfig == null ? 0 : listDataConfig.getDividerWidth();
        this.marginTop = listDataConfig == null ? 0 : listDataConfig.getMarginTop();
        this.borderRadius = listDataConfig == null ? 0 : listDataConfig.getBorderRadius();
        this.listBgColor = listDataConfig == null ? null : listDataConfig.getListBgColor();
        this.dividerColor = listDataConfig == null ? null : listDataConfig.getDividerColor();
        // Image width divided by height: single images get a height of 82dp / ratio, and grid
        // cells use the same ratio.
        this.imageRatio = listBusinessConfig == null ? 4.0f / 3 : listBusinessConfig.getImageRatio();
        this.moreInfo = result == null ? null : result.getMoreInfo();

        this.noDataText = context.getString(StringRes2.no_data);
        this.ratingPlaceholder = context.getString(StringRes2.no_rating);
    }

    // 应用父局部的样式设置
    private void applyItemStyle(boolean cardStyle, Context context, int position, ViewGroup frameLayout, View divider) {
        if (cardStyle) {
            applyCardStyle(context, position, frameLayout, divider);
        } else {
            applyPlainStyle(context, position, frameLayout, divider);
        }
    }

    // 应用卡片样式设置
    private void applyCardStyle(Context context, int position, ViewGroup frameLayout, View divider) {
        // In card mode the divider is only a transparent gap whose height is dividerWidth dp, e.g.
        // 10 gives a 10dp space between cards.
        if (divider != null) {
            divider.setBackgroundColor(Color.TRANSPARENT);
            ViewGroup.LayoutParams dividerLayoutParams = divider.getLayoutParams();
            dividerLayoutParams.height = DensityUtil.dpToPx(context, dividerWidth);
            divider.setLayoutParams(dividerLayoutParams);
        }
        if (frameLayout != null) {
            if (!TextUtils.isEmpty(listBgColor)) {
                // Only the card background gets rounded corners; with no list color, the layout's
                // own background stays.
                frameLayout.setBackground(DrawableUtils.createColorDrawable(context, listBgColor, 0f, "", borderRadius));
            }
            // The cast requires frameLayout's parent to give it margin layout params.
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) frameLayout.getLayoutParams();
            // Only the first row gets the top margin; the other cards are spaced by the divider
            // gap.
            marginLayoutParams.topMargin = position == 0 ? DensityUtil.dpToPx(context, marginTop) : 0;
            marginLayoutParams.bottomMargin = 0;
            frameLayout.setLayoutParams(marginLayoutParams);
            // Fixed inner padding of 14.5dp at the start and end, and 12dp at the top and bottom.
            frameLayout.setPaddingRelative(DensityUtil.dpToPx(context, 14.5f), DensityUtil.dpToPx(context, 12), DensityUtil.dpToPx(context, 14.5f), DensityUtil.dpToPx(context, 12));
        }
    }

    // 应用平常样式设置
    private void applyPlainStyle(Context context, int position, ViewGroup frameLayout, View divider) {
        if (frameLayout != null) {
            frameLayout.setBackgroundColor(Color.TRANSPARENT);
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) frameLayout.getLayoutParams();
            // Half the divider width goes above each row and half below it, so two neighbours add
            // up to one full dividerWidth. E.g. dividerWidth 10 and marginTop 8 give row 0 a 13dp
            // top and 5dp bottom margin, and give row 1 a 5dp top margin.
            marginLayoutParams.topMargin = DensityUtil.dpToPx(context, dividerWidth / 2 + (position == 0 ? marginTop : 0));
            marginLayoutParams.bottomMargin = DensityUtil.dpToPx(context, dividerWidth / 2);
            frameLayout.setLayoutParams(marginLayoutParams);
            // Removes any padding so plain rows sit flush.
            frameLayout.setPaddingRelative(0, 0, 0, 0);
        }
        if (divider != null) {
            if (!TextUtils.isEmpty(dividerColor)) {
                // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
                divider.setBackgroundColor(Color.parseColor(dividerColor));
            }
            ViewGroup.LayoutParams dividerLayoutParams = divider.getLayoutParams();
            // In plain mode the divider is a fixed 0.5dp line; dividerWidth only sets the margins
            // around it.
            dividerLayoutParams.height = DensityUtil.dpToPx(context, 0.5f);
            divider.setLayoutParams(dividerLayoutParams);
        }
    }

    // 更多点击
    private void onMoreClick(int position) {
        if (listener != null) {
            // Code 103 marks the view-more button; position is the one captured when the row was
            // bound.
            listener.onData(position, 103, moreInfo);
        }
    }

    // 子项点击
    private void onItemClick(BusinessHolder holder, CustomHomeListBusinessInfoResp item, View v) {
        // Repeated taps on the same row layout within CommonUtil's fast-click window are ignored.
        if (CommonUtil.isFastDoubleClick(holder.binding.linearLayout)) {
            return;
        }
        if (listener != null) {
            // getAdapterPosition gives the row's current position, which can differ from the
            // bind-time one after inserts, and is RecyclerView.NO_POSITION (-1) while a layout
            // change is pending.
            listener.onData(holder.getAdapterPosition(), 102, item);
        }
    }

    /**
     * Swaps the placeholder text and rebinds every row, so a visible no-data row shows the new
     * text.
     */
    public void updateNoDataText(@NonNull TextSiteConfigResp siteConfig) {
        this.noDataText = siteConfig.getTextNoData();
        notifyDataSetChanged();
    }

    /**
     * 添加一个广告
     *
     * @param adView 要添加的广告
     */
    public void addNativeAd(NativeExpressADView adView) {
        // Passes the items list and this adapter on to addAd below.
        addAd(adView, items, this);
    }

    public void setOnItemClickListener(DataCallback<Object> listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // 空列表需要默认添加一个子项用来显示空数据提示或正在加载
        return items.isEmpty() ? 1 : items.size();
    }

    /**
     * Type codes: -2 for loading or -1 for no data, chosen by hasMore and used only for the
     * placeholder row of an empty list; -4 for end-of-list; -6 for view-more; and -3 for ads and
     * any other unrecognised entry. A business row returns its own position, so every non-negative
     * value reaches the BusinessHolder branch of onCreateViewHolder, and no two business rows
     * share a view type.
     */
    @Override
    public int getItemViewType(int position) {
        if (items.isEmpty()) {
            // -2: 正在加载, -1: 无数据
            return hasMore ? -2 : -1;
        }
        if (items.get(position) instanceof NoMore) {
            return -4;
        }
        if (items.get(position) instanceof ListViewMore) {
            return -6;
        }
        if (items.get(position) instanceof CustomHomeListBusinessInfoResp) {
            // 信息
            return position;
        }
        // 广告
        return -3;
    }

    /**
     * Binds by the same code that getItemViewType returns, so each cast below matches the holder
     * that onCreateViewHolder built for that code.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (-1 == viewType || -2 == viewType || -4 == viewType) {
            // 显示无数据/正在加载/到底了的布局
            bindItem(context, holder, position, viewType, noDataText);
            return;
        }
        if (-6 == viewType) {
            ListViewMoreHolder moreHolder = (ListViewMoreHolder) holder;
            // A null moreInfo falls back to no arrow, zero height and empty strings; the button
            // reuses the list's borderRadius.
            moreHolder.bind(
                    context,
                    moreInfo != null && moreInfo.isShowArrow(),
                    moreInfo == null ? 0 : DensityUtil.dpToPx(context, moreInfo.getBtnHeight()),
                    moreInfo == null ? "" : moreInfo.getBtnBorderColor(),
                    moreInfo == null ? "" : moreInfo.getBtnBgColor(),
                    borderRadius,
                    moreInfo == null ? "" : moreInfo.getText(),
                    moreInfo == null ? "" : moreInfo.getTextColor()
            );
            // The lambda captures the bind-time position and passes it on to the listener.
            moreHolder.setMoreClickListener(() -> onMoreClick(position));
            return;
        }
        if (-3 == viewType) {
            // Ad rows are bound from adViews, not from a business item.
            bindAd(holder, position, adViews);
            return;
        }

        CustomHomeListBusinessInfoResp item = (CustomHomeListBusinessInfoResp) items.get(position);
        if (item == null) {
            return;
        }
        BusinessHolder businessHolder = (BusinessHolder) holder;
        // 卡片/平常样式
        applyItemStyle(cardStyle, context, position, businessHolder.binding.frameLayout, businessHolder.binding.view2);

        // 标题
        if (config != null && config.getTextSize() > 0) {
            businessHolder.binding.textView5.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.getTextSize());
        }
        if (config != null && !TextUtils.isEmpty(config.getTextColor())) {
            businessHolder.binding.textView5.setTextColor(Color.parseColor(config.getTextColor()));
        }
        businessHolder.binding.textView5.setText(item.getTitle());

        List<String> banners = item.getBannerImageList();
        if (banners != null && !banners.isEmpty()) {
            // 多图样式
            int length = banners.size();
            businessHolder.binding.multiImageLayout.setVisibility(View.VISIBLE);
            businessHolder.binding.imageView.setVisibility(View.GONE);
            // 只可以显示三张图
            businessHolder.bindImages(banners.subList(0, Math.min(3, length)));
            // Images past three are shown as a count, e.g. 5 banners show three images and "+2".
            if (length > 3) {
                businessHolder.binding.textView3.setText("+" + (length - 3));
                businessHolder.binding.textView3.setVisibility(View.VISIBLE);
            } else {
                // The text and visibility are reset because the holder may be rebound to a
                // different item after the list is replaced.
                businessHolder.binding.textView3.setText("");
                businessHolder.binding.textView3.setVisibility(View.GONE);
            }
        } else {
            // 单图样式
            businessHolder.binding.multiImageLayout.setVisibility(View.GONE);
            businessHolder.binding.imageView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams imageLayoutParams = businessHolder.binding.imageView.getLayoutParams();
            // A single image is 82dp wide and 82dp divided by imageRatio tall, cut down to whole
            // pixels; at 2x density and a 4:3 ratio that is 164 by 123 px.
            imageLayoutParams.width = DensityUtil.dpToPx(context, 82);
            imageLayoutParams.height = (int) (DensityUtil.dpToPx(context, 82) / imageRatio);
            businessHolder.binding.imageView.setLayoutParams(imageLayoutParams);
            // Loaded with all corners rounded, and a placeholder image shown until the load
            // finishes.
            GlideImageLoader.loadUrl(context, item.getLogo(), 6f, RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.placeholder_image, businessHolder.binding.imageView);
        }

        // 评价
        float ratingValue = item.getRatingValue();
        // Zero or negative ratings show the placeholder text with no star icon and no icon
        // padding.
        if (ratingValue <= 0) {
            businessHolder.binding.textView4.setCompoundDrawablePadding(0);
            businessHolder.binding.textView4.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            businessHolder.binding.textView4.setText(ratingPlaceholder);
        } else {
            businessHolder.binding.textView4.setCompoundDrawablePadding(DensityUtil.dpToPx(context, 3));
            businessHolder.binding.textView4.setCompoundDrawablesWithIntrinsicBounds(DrawableUtils.getDrawable(context, DrawableRes2.icon_rating), null, null, null);
            // The value is shown as Java prints the float, e.g. 4.5f becomes "4.5" and 4f becomes
            // "4.0".
            businessHolder.binding.textView4.setText(String.valueOf(ratingValue));
        }

        // 业务类型
        businessHolder.bindTypeTags(context, item.getTypeNameList());

        // textView1 and view1 are shown or hidden together, so the separator appears only with an
        // address.
        if (TextUtils.isEmpty(item.getAddress())) {
            businessHolder.binding.textView1.setVisibility(View.GONE);
            businessHolder.binding.view1.setVisibility(View.GONE);
        } else {
            businessHolder.binding.textView1.setText(item.getAddress());
            businessHolder.binding.textView1.setVisibility(View.VISIBLE);
            businessHolder.binding.view1.setVisibility(View.VISIBLE);
        }

        // Distance text is shown as given, and an empty or null value hides it.
        if (TextUtils.isEmpty(item.getDistance())) {
            businessHolder.binding.textView2.setVisibility(View.GONE);
        } else {
            businessHolder.binding.textView2.setVisibility(View.VISIBLE);
            businessHolder.binding.textView2.setText(item.getDistance());
        }

        // The listener is set again on each bind so that it carries the current item.
        businessHolder.binding.linearLayout.setOnClickListener(v -> onItemClick(businessHolder, item, v));
    }

    /**
     * Turns the type code from getItemViewType into a holder. Any code not listed here, which
     * includes every business row position, builds a BusinessHolder with this adapter's imageRatio
     * and horizontalMargin.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (-1 == viewType) {
            // 显示无数据
            View view = LayoutInflater.from(context).inflate(LayoutIds.view_no_data, parent, false);
            return new NoDataHolder(view);
        }
        if (-2 == viewType) {
            // 显示正在加载
            View view = LayoutInflater.from(context).inflate(LayoutIds.view_loading, parent, false);
            return new LoadingHolder(view);
        }
        if (-4 == viewType) {
            return new NoMoreHolder(ViewNoMoreBinding.inflate(LayoutInflater.from(context), parent, false));
        }
        if (-6 == viewType) {
            return new ListViewMoreHolder(ViewCustomHomeViewMoreBinding.inflate(LayoutInflater.from(context), parent, false));
        }
        if (-3 == viewType) {
            return new ExpressAdHolder(ViewExpressAdBinding.inflate(LayoutInflater.from(context), parent, false));
        }
        return new BusinessHolder(context, imageRatio, horizontalMargin, RecyclerItemCustomHomeListBusinessBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    /**
     * Goes through removeAds, which calls NativeAdListUtil.addLoadingPlaceholder on items.
     */
    public void refreshAds() {
        removeAds(items, this);
    }

    /**
     * The first page replaces the list; later pages are appended to it.
     */
    public void updateList(boolean isFirstPage, List<CustomHomeListBusinessInfoResp> data) {
        if (isFirstPage) {
            replaceList(data);
        } else {
            appendList(data);
        }
    }

    public void appendList(List<CustomHomeListBusinessInfoResp> data) {
        // Any load result ends the loading state, so an empty list now shows the no-data row
        // instead of the loading row.
        hasMore = false;
        if (data == null || data.isEmpty()) {
            // A full refresh lets the placeholder row switch from loading to no-data.
            notifyDataSetChanged();
            return;
        }
        // An empty list currently shows one placeholder row, so a range insert would not match the
        // old count of 1, and a full refresh is used instead.
        if (items.isEmpty()) {
            items.addAll(data);
            notifyDataSetChanged();
            return;
        }
        // 追加数据
        int position = items.size();
        items.addAll(data);
        // E.g. 10 existing items and 5 new ones report an insert at positions 10 to 14.
        notifyItemRangeInserted(position, data.size());
    }

    public void replaceList(List<CustomHomeListBusinessInfoResp> data) {
        hasMore = false;
        if (!items.isEmpty()) {
            items.clear();
            // Clearing first makes the following appendList see an empty list and take its
            // full-refresh path.
            notifyDataSetChanged();
        }
        appendList(data);
    }

    public void addExpressAdToList(NativeExpressADView adView) {
        // Goes through refreshExpressAd to NativeAdListUtil.insertAd.
        refreshExpressAd(adView, items, this);
    }

    /**
     * Passes the ad to NativeAdListUtil.removeAd together with the given list and adapter.
     */
    public void addExpressAdWithHelper(NativeExpressADView adView, List items, RecyclerView.Adapter adapter) {
        NativeAdListUtil.removeAd(this, adView, items, adapter);
    }

    public void addAd(NativeExpressADView adView, List items, RecyclerView.Adapter adapter) {
        // This and the wrappers below each pass this adapter, as the AdListState, into one
        // NativeAdListUtil call.
        NativeAdListUtil.addAd(this, adView, items, adapter);
    }

    public void clearAds() {
        NativeAdListUtil.clearAds(this);
    }

    public void removeAds(List items, RecyclerView.Adapter adapter) {
        // Calls addLoadingPlaceholder with the given list and adapter.
        NativeAdListUtil.addLoadingPlaceholder(this, items, adapter);
    }

    public void refreshExpressAd(NativeExpressADView adView, List items, RecyclerView.Adapter adapter) {
        // Calls NativeAdListUtil.insertAd with the given ad, list and adapter.
        NativeAdListUtil.insertAd(this, adView, items, adapter);
    }

    // 正常列表的holder
    static class BusinessHolder extends RecyclerView.ViewHolder {
        /**
         * The row's view binding; the adapter reads and changes its views directly.
         */
        private final RecyclerItemCustomHomeListBusinessBinding binding;
        /**
         * One image grid adapter per holder, created once and reused by bindImages.
         */
        private final CHomeListBusinessMultiImageAdapter multiImageAdapter;

        /**
         * Sets up the image grid once per holder: three columns, vertical dividers in
         * divider_color with stroke width 4, a divider after the last column too, and an edge
         * paint of width 0.
         */
        public BusinessHolder(Context context, float imageRatio, float horizontalMargin, @NonNull RecyclerItemCustomHomeListBusinessBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.binding.noTouchRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            this.binding.noTouchRecyclerView.addItemDecoration(
                    new VerticalDividerItemDecoration.Builder(context)
                            .paint(PaintFactory.createStrokePaintFromRes(context, ColorRes2.divider_color, 4))
                            .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorRes2.divider_color, 0))
                            .showLastDivider(true)
                            .build());
            this.multiImageAdapter = new CHomeListBusinessMultiImageAdapter(context, imageRatio, horizontalMargin);
            this.binding.noTouchRecyclerView.setAdapter(multiImageAdapter);
        }

        /**
         * Replaces the grid's images; the outer adapter passes at most three URLs.
         */
        public void bindImages(List<String> imageList) {
            if (multiImageAdapter != null) {
                multiImageAdapter.replaceImages(imageList);
            }
        }

        public void bindTypeTags(Context context, List<String> typeNameList) {
            // The existing tags are removed first, then an empty or null list returns.
            binding.singleLineFlowLayout.removeAllViews();
            if (typeNameList == null || typeNameList.isEmpty()) {
                return;
            }
            for (String name : typeNameList) {
                // Empty or null names are skipped instead of being drawn as empty tags.
                if (TextUtils.isEmpty(name)) {
                    continue;
                }
                // Each tag is a new TextView with fixed background and text colors, a corner
                // radius of 3, 11sp text, 7dp start and end padding, and centered text.
                TextView textView = new TextView(context);
                textView.setBackground(DrawableUtils.createColorDrawable(context, "#FFF2F5FA", 0f, "", 3));
                textView.setTextColor(Color.parseColor("#FF7A8199"));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0f);
                textView.setPaddingRelative(DensityUtil.dpToPx(context, 7), 0, DensityUtil.dpToPx(context, 7), 0);
                textView.setGravity(Gravity.CENTER);
                textView.setText(name);
                int width = ViewGroup.MarginLayoutParams.WRAP_CONTENT;
                // Tags are 18dp tall and as wide as their text, with a 4dp gap after each one.
                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(width, DensityUtil.dpToPx(context, 18));
                layoutParams.setMargins(0, 0, DensityUtil.dpToPx(context, 4), 0);
                // The margins are copied into LinearLayout.LayoutParams, which keeps the 4dp right
                // margin.
                textView.setLayoutParams(new LinearLayout.LayoutParams(layoutParams));
                binding.singleLineFlowLayout.addView(textView);
            }
        }
    }
}
