/*
 * Renders one page of a home-screen business group as cards in a RecyclerView. While the inherited
 * items list is empty, it shows a single loading or no-data cell instead. The constructor fixes
 * cards per row, logo ratio, outer margin, divider and the display config from the two style
 * responses. onBindViewHolder sizes each card from the screen width, then applies logo, colors,
 * address choice, rating mode, labels and padding. appendItems or replaceItems fill the list and
 * clear hasMore, which moves the status cell from loading to content or no-data. Clicks are
 * debounced and then passed to the listener with the item's url.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomeBusinessGroupItemResp;
import cn.calsaza.nativeui.server.resp.CustomHomeBusinessGroupResp;
import cn.calsaza.nativeui.server.resp.CustomHomeBusinessStyleResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomePageBusinessGroupStyle1ThreeItemBinding;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomePageBusinessGroupStyle1TwoItemBinding;
import cn.calsaza.uikit.ui.widget.HNRatingBar;
import cn.calsaza.uikit.ui.widget.ShadowLayout;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.resource.DrawableRes2;
import app.resource.LayoutIds;
import app.resource.StringRes2;

import app.callback.DataCallback;

import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.GlideImageLoader;

//首页, 自定义 商家分组 样式1
public class CHomePageBusinessGroupStyle1Adapter extends NoMoreRecyclerAdapter {

    private final Context context;
    /**
     * Which page of the group this adapter shows; onBindViewHolder multiplies it by
     * singleLineCount so ranking labels keep counting across pages.
     */
    private final int pageIndex;

    /**
     * 配置项
     */
    private final int singleLineCount;
    /**
     * May be null when no style response was given; every use checks for null and falls back to
     * layout defaults, the five-star rating and the nearby-location address.
     */
    private final CustomHomeBusinessStyleResp.BusinessShowConfig showConfig;
    /**
     * Logo width divided by logo height; the logo height is derived from it in onBindViewHolder,
     * with 1.5 when there is no style.
     */
    private final float imageRatio;
    /**
     * Both values are in dp and are converted per bind; dividerWidth is split in half between
     * neighbouring cards through the shadow padding.
     */
    private final float horizontalMargin;
    private final float dividerWidth;

    //item点击事件监听
    private DataCallback<String> itemClickListener;

    /**
     * Text handed to the inherited bindItem for the loading and no-data cells.
     */
    private String footerText;

    /**
     * context must be non-null because getString is called on it here. A null businessStyle gives
     * 2 cards per row, ratio 1.5 and no showConfig; a null businessList gives zero margin and
     * divider.
     */
    public CHomePageBusinessGroupStyle1Adapter(Context context, int pageIndex, CustomHomeBusinessGroupResp businessList, CustomHomeBusinessStyleResp businessStyle) {
        this.context = context;
        this.pageIndex = pageIndex;
        this.singleLineCount = businessStyle == null ? 2 : businessStyle.getSingleLineCountValue();
        this.imageRatio = businessStyle == null ? 1.5f : businessStyle.getImageRatioValue();
        this.horizontalMargin = businessList == null ? 0 : businessList.getHorizontalMargin();
        this.dividerWidth = businessList == null ? 0 : businessList.getDividerWidth();

        this.showConfig = businessStyle == null ? null : businessStyle.getBusinessShowConfig();

        this.footerText = context.getString(StringRes2.noDataTip);
    }


    @Override
    public int getItemCount() {
        // An empty list still reports one row, so the loading or no-data cell has a position to
        // appear in.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Negative view types are reserved for the two status cells, so they never clash with a
        // card type.
        if (items.isEmpty()) {
            // -2: 加载中, -1: 无数据
            return hasMore ? -2 : -1;
        } else {
            // Every card uses the per-row count as its view type, which lets onCreateViewHolder
            // choose the two-card or the three-card layout.
            return singleLineCount;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        if (-1 == viewType || -2 == viewType) {
            // Status cells are drawn by the base adapter's bindItem, and no card fields are
            // touched for them.
            bindItem(context, holder, position, viewType, footerText);
            return;
        }

        // Non-negative view types always get a BusinessGroupHolder from onCreateViewHolder, so
        // this cast matches the holder created for this type.
        BusinessGroupHolder businessGroupHolder = (BusinessGroupHolder) holder;
        final CustomHomeBusinessGroupItemResp resp = (CustomHomeBusinessGroupItemResp) items.get(position);
        if (resp == null) {
            return;
        }

        // 重置item容器的宽度
        int screenWidth = BaseActivity.screenWidth - DensityUtil.dpToPx(context, 20 + horizontalMargin * 2 + (singleLineCount - 1) * dividerWidth);
        // The usable width is split evenly, so the 990px in the example gives 495px per card.
        float imageViewWidth = (float) screenWidth / singleLineCount;

        ViewGroup.LayoutParams layoutParams = businessGroupHolder.container.getLayoutParams();
        layoutParams.width = (int) imageViewWidth;
        businessGroupHolder.container.setLayoutParams(layoutParams);

        // logo
        ViewGroup.LayoutParams imageParams = businessGroupHolder.logoView.getLayoutParams();
        imageParams.width = (int) imageViewWidth;
        // Height is width over ratio, so 495px at ratio 1.5 gives a 330px logo.
        imageParams.height = (int) (imageViewWidth / imageRatio);
        businessGroupHolder.logoView.setLayoutParams(imageParams);

        // The logo is loaded with only its top corners rounded (CornerType.TOP), and the
        // placeholder drawable shows until it arrives.
        GlideImageLoader.loadUrl(context, resp.getLogo(), 4, RoundedCornersTransformation.CornerType.TOP, 22, DrawableRes2.imagePlaceholder, businessGroupHolder.logoView);
        // The ranking index continues across pages: on page 1 with 2 per row, position 0 becomes
        // index 2 and can show TOP3.
        businessGroupHolder.bindLabels(context, pageIndex * singleLineCount + position, showConfig, resp);//标签

        //标题
        businessGroupHolder.titleView.setText(resp.getTitle());
        // A color is only applied when configured, and Color.parseColor throws
        // IllegalArgumentException on a string it cannot parse.
        if (showConfig != null && !TextUtils.isEmpty(showConfig.getTitleColor())) {
            businessGroupHolder.titleView.setTextColor(Color.parseColor(showConfig.getTitleColor()));
        }

        //距离
        businessGroupHolder.distanceView.setText(resp.getDistance());
        if (showConfig != null && !TextUtils.isEmpty(showConfig.getDistanceColor())) {
            businessGroupHolder.distanceView.setTextColor(Color.parseColor(showConfig.getDistanceColor()));
        }

        //地址: 2 详细地址, 3 区域, 其他 附近位置
        int addressStyle = showConfig == null ? 1 : showConfig.getAddressStyleValue();
        String address;
        switch (addressStyle) {
            case 2:
                address = resp.getDetailedAddress();
                break;

            case 3:
                address = resp.getArea();
                break;

            default:
                // The nearby location is preferred, with the area used when it is empty.
                address = TextUtils.isEmpty(resp.getNearbyLoc()) ? resp.getArea() : resp.getNearbyLoc();
                break;
        }

        businessGroupHolder.locationView.setText(address);
        if (showConfig != null && !TextUtils.isEmpty(showConfig.getLocationColor())) {
            businessGroupHolder.locationView.setTextColor(Color.parseColor(showConfig.getLocationColor()));
        }

        //评分
        if (showConfig != null && showConfig.isRatingTextStyle()) {
            businessGroupHolder.ratingTextView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(showConfig.getRatingColor())) {
                businessGroupHolder.ratingTextView.setTextColor(Color.parseColor(showConfig.getRatingColor()));
            }

            businessGroupHolder.ratingTextView.setText(resp.getRatingValue() <= 0 ? "暂无评分" : resp.getRating());

            businessGroupHolder.ratingBar.setNumberOfStars(1);
            if (!TextUtils.isEmpty(showConfig.getStarColor())) {
                businessGroupHolder.ratingBar.setStarBackgroundColor(Color.parseColor(showConfig.getStarColor()));
            }

        } else {
            businessGroupHolder.ratingTextView.setVisibility(View.GONE);
            businessGroupHolder.ratingBar.setNumberOfStars(5);
            businessGroupHolder.ratingBar.setRating(resp.getRatingValue());
            businessGroupHolder.ratingBar.setStarBackgroundColor(Color.parseColor("#FFE5E5E5"));
        }

        // The star fill color comes from starColor in both rating modes.
        if (showConfig != null && !TextUtils.isEmpty(showConfig.getStarColor())) {
            businessGroupHolder.ratingBar.setFillColor(Color.parseColor(showConfig.getStarColor()));
        }

        //内边距
        if (position == 0) {
            businessGroupHolder.cardLayout.setShadowPadding(DensityUtil.dpToPx(context, 10), DensityUtil.dpToPx(context, 10), DensityUtil.dpToPx(context, dividerWidth / 2), DensityUtil.dpToPx(context, 10));
        } else if (position == items.size() - 1) {
            businessGroupHolder.cardLayout.setShadowPadding(DensityUtil.dpToPx(context, dividerWidth / 2), DensityUtil.dpToPx(context, 10), DensityUtil.dpToPx(context, 10), DensityUtil.dpToPx(context, 10));
        } else {
            businessGroupHolder.cardLayout.setShadowPadding(DensityUtil.dpToPx(context, dividerWidth / 2), DensityUtil.dpToPx(context, 10), DensityUtil.dpToPx(context, dividerWidth / 2), DensityUtil.dpToPx(context, 10));
        }

        //item点击事件
        businessGroupHolder.container.setOnClickListener(v -> onItemClick(businessGroupHolder, position, resp, v));

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // -1 inflates the no-data cell and -2 the loading cell. A per-row count of 2 gets the
        // two-card layout, and any other count gets the three-card layout.
        RecyclerView.ViewHolder holder;
        if (viewType == -1) {
            View emptyView = LayoutInflater.from(context).inflate(LayoutIds.noDataLayout, parent, false);
            holder = new NoDataHolder(emptyView);
        } else if (viewType == -2) {
            View loadingView = LayoutInflater.from(context).inflate(LayoutIds.loadingLayout, parent, false);
            holder = new LoadingHolder(loadingView);
        } else {
            if (viewType == 2) {
                RecyclerItemCustomHomePageBusinessGroupStyle1TwoItemBinding binding = RecyclerItemCustomHomePageBusinessGroupStyle1TwoItemBinding.inflate(LayoutInflater.from(context), parent, false);
                holder = new BusinessGroupHolder(binding);
            } else {
                RecyclerItemCustomHomePageBusinessGroupStyle1ThreeItemBinding binding = RecyclerItemCustomHomePageBusinessGroupStyle1ThreeItemBinding.inflate(LayoutInflater.from(context), parent, false);
                holder = new BusinessGroupHolder(binding);
            }
        }
        return holder;
    }

    /**
     * Any call ends the loading state, so this adapter expects a single load. A null or empty list
     * still refreshes, so an empty adapter switches from the loading cell (-2) to the no-data cell
     * (-1).
     */
    public void appendItems(List<CustomHomeBusinessGroupItemResp> list) {
        hasMore = false;
        if (list == null || list.isEmpty()) {
            notifyDataSetChanged();
            return;
        }

        // The first fill needs a full refresh because the single status row is replaced by real
        // rows.
        if (items.isEmpty()) {
            items.addAll(list);
            notifyDataSetChanged();
        } else {
            items.addAll(list);
            // Later batches insert at the old end: with 4 items and 2 new, the insert starts at 4
            // with a count of 2.
            notifyItemRangeInserted(items.size() - list.size(), list.size());
        }
    }

    /**
     * Old rows are cleared and announced before appending, so the RecyclerView never sees stale
     * positions mixed with the new list.
     */
    public void replaceItems(List<CustomHomeBusinessGroupItemResp> list) {
        hasMore = false;
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendItems(list);
    }

    public void setItemClickListener(DataCallback<String> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Both constructors read the same-named views from the two generated binding classes, so one
     * holder type serves both card layouts.
     */
    static class BusinessGroupHolder extends RecyclerView.ViewHolder {

        private final ShadowLayout cardLayout;
        private final ViewGroup container;
        private final ImageView logoView;
        private final TextView categoryTag;
        private final TextView rankingTag;
        private final TextView titleView;
        private final TextView locationView;
        private final TextView distanceView;
        private final HNRatingBar ratingBar;
        private final TextView ratingTextView;
        private final TextView categoryLabel;

        public BusinessGroupHolder(@NonNull RecyclerItemCustomHomePageBusinessGroupStyle1TwoItemBinding binding) {
            super(binding.getRoot());
            this.cardLayout = binding.shadowLayout;
            this.container = binding.layoutContainer;
            this.logoView = binding.ivLogo;
            this.categoryTag = binding.tvCategoryTag;
            this.rankingTag = binding.tvRankingTag;
            this.titleView = binding.titleText;
            this.ratingTextView = binding.tvRating;
            this.ratingBar = binding.ratingBar;
            this.locationView = binding.tvLocation;
            this.distanceView = binding.tvDistance;
            this.categoryLabel = binding.tvCategory;
        }

        public BusinessGroupHolder(@NonNull RecyclerItemCustomHomePageBusinessGroupStyle1ThreeItemBinding binding) {
            super(binding.getRoot());
            this.cardLayout = binding.shadowLayout;
            this.container = binding.layoutContainer;
            this.logoView = binding.ivLogo;
            this.categoryTag = binding.tvCategoryTag;
            this.rankingTag = binding.tvRankingTag;
            this.titleView = binding.titleText;
            this.ratingTextView = binding.tvRating;
            this.ratingBar = binding.ratingBar;
            this.locationView = binding.tvLocation;
            this.distanceView = binding.tvDistance;
            this.categoryLabel = binding.tvCategory;
        }

        /**
         * position here is the cross-page ranking index, not the adapter position. With a null
         * config the method returns at once and leaves the tag visibility as it was.
         */
        public void bindLabels(Context context, int position, CustomHomeBusinessStyleResp.BusinessShowConfig showConfig, CustomHomeBusinessGroupItemResp business) {
            if (showConfig == null) {
                return;
            }

            // The category only counts as shown when it is enabled and the type name is non-empty.
            boolean hasCategory = showConfig.isShowCategory() && !TextUtils.isEmpty(business.getTypeName());
            boolean hasRanking = showConfig.isShowRanking();

            if (hasCategory) {
                categoryTag.setText(business.getTypeName());
                categoryLabel.setText(business.getTypeName());

                //分类文字颜色
                if (!TextUtils.isEmpty(showConfig.getCategoryTextColor())) {
                    categoryTag.setTextColor(Color.parseColor(showConfig.getCategoryTextColor()));
                    categoryLabel.setTextColor(Color.parseColor(showConfig.getCategoryTextColor()));
                }
                if (showConfig.isCategoryTagStyle()) {//标签风格
                    categoryTag.setVisibility(View.VISIBLE);
                    categoryLabel.setVisibility(View.GONE);

                    //标签背景
                    int categoryBgColor = DrawableUtils.colorWithAlpha(showConfig.getCategoryAlpha(), showConfig.getCategoryTagColor());
                    float leftTopCorner = 4;
                    float rightTopCorner = 0;
                    // When a ranking tag will also show (index 0 to 2), this corner is 0, so the
                    // category tag joins the ranking tag without a rounded edge between them.
                    float rightBottomCorner = (hasRanking && position <= 2) ? 0 : 4;
                    float leftBottomCorner = 0;
                    categoryTag.setBackground(DrawableUtils.createRoundedDrawable(context, categoryBgColor, 0, 0, leftTopCorner, rightTopCorner, rightBottomCorner, leftBottomCorner));
                } else {//文字风格
                    categoryTag.setVisibility(View.GONE);
                    categoryLabel.setVisibility(View.VISIBLE);
                }
            } else {
                categoryTag.setVisibility(View.GONE);
                categoryLabel.setVisibility(View.GONE);
            }

            // Only the first three indices are ranked: index 0 shows TOP1 and index 2 shows TOP3.
            if (hasRanking && position <= 2) {
                rankingTag.setVisibility(View.VISIBLE);
                rankingTag.setText("TOP" + (position + 1));

                //前三名文字颜色
                if (!TextUtils.isEmpty(showConfig.getRankingTextColor())) {
                    rankingTag.setTextColor(Color.parseColor(showConfig.getRankingTextColor()));
                }

                if (showConfig.isCategoryTagStyle()) {//标签风格，保持与有分类显示时一致
                    //标签背景
                    int categoryBgColor = DrawableUtils.colorWithAlpha(showConfig.getRankingAlpha(), showConfig.getRankingTagColor());
                    // The mirror of the category tag corner: with a category present, this corner
                    // is 0 so the two tag backgrounds meet flush.
                    float leftTopCorner = hasCategory ? 0 : 4;
                    float rightTopCorner = 0;
                    float rightBottomCorner = 4;
                    float leftBottomCorner = 0;
                    rankingTag.setBackground(DrawableUtils.createRoundedDrawable(context, categoryBgColor, 0, 0, leftTopCorner, rightTopCorner, rightBottomCorner, leftBottomCorner));
                } else {//文字风格
                    //标签背景
                    int colorTop = DrawableUtils.colorWithAlpha(showConfig.getRankingAlpha(), showConfig.getRankingTagColor());
                    // A color int of 0 is fully transparent, so the gradient fades from the
                    // ranking color at the top to nothing at the bottom.
                    int colorBottom = 0;
                    rankingTag.setBackground(DrawableUtils.createGradientDrawable(context, new int[]{colorTop, colorBottom}, GradientDrawable.Orientation.TOP_BOTTOM, 0, 0, 4, 0, 0, 0));
                }
            } else {
                rankingTag.setVisibility(View.GONE);
            }
        }
    }

    /**
     * item点击
     *
     * @param holder   ViewHolder
     * @param position adapter position
     * @param dateInfo 数据
     * @param v        view
     */
    private void onItemClick(BusinessGroupHolder holder, int position, CustomHomeBusinessGroupItemResp dateInfo, View v) {
        // Repeated taps within the debounce window of the container are dropped. Otherwise the
        // listener receives the adapter position, 0 and the item's url.
        if (CommonUtil.isFastDoubleClick(holder.container)) {
            return;
        }

        if (itemClickListener != null) {
            itemClickListener.onData(position, 0, dateInfo.getUrl());
        }
    }
}
