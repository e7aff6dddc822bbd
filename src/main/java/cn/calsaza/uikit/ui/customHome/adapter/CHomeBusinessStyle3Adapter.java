/*
 * Shows business items as a list of cards in a third layout, and shows one loading or no-data
 * placeholder row while the inherited item list is empty. The constructor stores the corner radius
 * and spacing values and reads the background style, logo ratio and display config from the
 * optional style response. onCreateViewHolder chooses the placeholder or card layout from
 * getItemViewType. onBindViewHolder paints the card background, sizes the logo, fills in tags,
 * title, distance, address and rating, and wires the click. addItems and setItems change the list
 * and clear the loading flag, and clicks reach the listener from setItemClickListener through
 * onItemClicked.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomeBusinessGroupItemResp;
import cn.calsaza.nativeui.server.resp.CustomHomeBusinessStyleResp;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeBusinessStyle3Binding;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.callback.DataCallback;
import app.resource.DrawableRes2;
import app.resource.LayoutIds;
import app.resource.StringRes2;
import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.GlideImageLoader;

/**
 * 通用首页 - 商家组件 - 样式3的adapter
 */
public class CHomeBusinessStyle3Adapter extends NoMoreRecyclerAdapter {

    private final Context context;
    private final float cornerRadius;
    private final float spacingLeft;
    private final float spacingRight;
    /**
     * Background style code. It defaults to 1 without a style response, and 1 is one of the two
     * values that give the card a white background in onBindViewHolder.
     */
    private final int bgStyle;

    /**
     * Multiplier on the 75 dp logo base width; 1.5 when no style response is given.
     */
    private final float imageRatio;
    /**
     * Null without a style response. In that case bindTags returns at once, and every colour,
     * address and rating check below falls back to its default branch.
     */
    private final CustomHomeBusinessStyleResp.BusinessShowConfig showConfig;
    /**
     * Placeholder text passed to bindItem, read once from resources.
     */
    private String emptyText;

    /**
     * @param ctx          上下文
     * @param cornerRadius 圆角
     * @param spacingLeft  左边距
     * @param spacingRight 右边距
     */
    public CHomeBusinessStyle3Adapter(Context ctx, float cornerRadius, float spacingLeft, float spacingRight, CustomHomeBusinessStyleResp styleResp) {
        this.context = ctx;
        this.cornerRadius = cornerRadius;
        this.spacingLeft = spacingLeft;
        this.spacingRight = spacingRight;

        bgStyle = styleResp == null ? 1 : styleResp.getBgStyle();
        imageRatio = styleResp == null ? 1.5f : styleResp.getImageRatioValue();
        showConfig = styleResp == null ? null : styleResp.getBusinessShowConfig();
        emptyText = ctx.getString(StringRes2.noDataText);
    }

    /**
     * Keeps the generated binding so that onBindViewHolder and bindTags can reach the card's
     * views.
     */
    static class Style3ViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerItemCustomHomeBusinessStyle3Binding binding;

        public Style3ViewHolder(@NonNull RecyclerItemCustomHomeBusinessStyle3Binding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * 设置标签
         */
        public void bindTags(Context ctx, int position, CustomHomeBusinessStyleResp.BusinessShowConfig showConfig, @NonNull CustomHomeBusinessGroupItemResp itemResp) {
            // Without a config, the tag views keep the visibility they had from the layout or an
            // earlier bind.
            if (showConfig == null) return;
            boolean showCategory = showConfig.isShowCategory() && !TextUtils.isEmpty(itemResp.getTypeName());
            boolean showRanking = showConfig.isShowRanking();
            if (showCategory) {
                // Both category views get the text and the colour up front; the visibility set
                // below decides which one the user sees.
                binding.text3.setText(itemResp.getTypeName());
                binding.text2.setText(itemResp.getTypeName());

                // 设置字体颜色
                if (!TextUtils.isEmpty(showConfig.getCategoryTextColor())) {
                    binding.text3.setTextColor(Color.parseColor(showConfig.getCategoryTextColor()));
                    binding.text2.setTextColor(Color.parseColor(showConfig.getCategoryTextColor()));
                }

                // A block category fills its background with a top-to-bottom gradient from the tag
                // colour to transparent; the plain-text variant has no background set here.
                if (showConfig.isCategoryTagStyle()) { // 色块
                    binding.text3.setVisibility(View.VISIBLE);
                    binding.text2.setVisibility(View.GONE);
                    // 设置背景
                    int color = DrawableUtils.colorWithAlpha(showConfig.getCategoryAlpha(), showConfig.getCategoryTagColor());
                    // The category block's second corner stays square only when a ranking tag is
                    // actually shown beside it, that is with ranking on and position up to 2.
                    binding.text3.setBackground(DrawableUtils.createGradientDrawable(ctx, new int[]{color, Color.TRANSPARENT}, GradientDrawable.Orientation.TOP_BOTTOM, 0, Color.TRANSPARENT, 4, (showRanking && position <= 2) ? 0 : 4, 0, 0));
                } else { // 纯文本
                    binding.text3.setVisibility(View.GONE);
                    binding.text2.setVisibility(View.VISIBLE);
                }
            } else {
                binding.text3.setVisibility(View.GONE);
                binding.text2.setVisibility(View.GONE);
            }

            // 设置排名
            if (showRanking && position <= 2) {
                binding.text6.setVisibility(View.VISIBLE);
                // Only the first three rows get a ranking tag: position 0 shows TOP1 and position
                // 2 shows TOP3.
                binding.text6.setText("TOP" + (position + 1));

                // 设置字体颜色
                if (!TextUtils.isEmpty(showConfig.getRankingTextColor())) {
                    binding.text6.setTextColor(Color.parseColor(showConfig.getRankingTextColor()));
                }
                // 设置背景
                int color = DrawableUtils.colorWithAlpha(showConfig.getRankingAlpha(), showConfig.getRankingTagColor());
                // The two radius arguments swap depending on the category block. On its own, the
                // ranking tag takes 4 then 0. Beside a shown category block, it takes 0 then 4,
                // and the block's own second radius is 0 in that case.
                binding.text6.setBackground(DrawableUtils.createGradientDrawable(ctx, new int[]{color, Color.TRANSPARENT}, GradientDrawable.Orientation.TOP_BOTTOM, 0, Color.TRANSPARENT, (!showCategory || !showConfig.isCategoryTagStyle()) ? 4 : 0, (!showCategory || !showConfig.isCategoryTagStyle()) ? 0 : 4, 0, 0));
            } else {
                binding.text6.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row, for the loading or no-data placeholder.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Negative placeholder types never clash with data rows, whose types start at 0.
        if (items.isEmpty()) {
            // 加载占位 / 无数据占位
            return loading ? -2 : -1;
        }

        // A data row's type equals its position. onCreateViewHolder gives every type other than -1
        // and -2 the card layout.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        int viewType = getItemViewType(position);
        if (-1 == viewType || -2 == viewType) {
            // The placeholder row is bound by the base class with the stored empty text.
            bindItem(context, holder, position, viewType, emptyText);
            return;
        }

        Style3ViewHolder vh = (Style3ViewHolder) holder;
        CustomHomeBusinessGroupItemResp mItem = (CustomHomeBusinessGroupItemResp) items.get(position);
        // A null entry is skipped, and the holder keeps its earlier content.
        if (mItem == null) return;

        // Background styles 1 and 4 get a solid white card whose radius is 4 less than
        // cornerRadius (12 becomes 8), plus 5, 5, 10, 5 dp relative padding. Other styles keep the
        // layout's own background and padding.
        if (bgStyle == 1 || bgStyle == 4) {
            vh.binding.contentLayout.setBackground(DrawableUtils.createSolidDrawable(context, Color.WHITE, 0, Color.TRANSPARENT, cornerRadius - 4));
            vh.binding.contentLayout.setPaddingRelative(DensityUtil.dpToPx(context, 5), DensityUtil.dpToPx(context, 5), DensityUtil.dpToPx(context, 10), DensityUtil.dpToPx(context, 5));
        }

        // logo的宽度
        float imgWidth = DensityUtil.dpToPx(context, 75) * imageRatio;

        // 资源logo
        ViewGroup.LayoutParams sLayoutParams = vh.binding.rightLayout.getLayoutParams();
        // The container and the image share the scaled width. With imageRatio 1.5 and a density of
        // 3, that is 225 × 1.5 = 337.5, cast to 337 px, over a fixed 75 dp height.
        sLayoutParams.width = (int) imgWidth;
        vh.binding.rightLayout.setLayoutParams(sLayoutParams);

        sLayoutParams = vh.binding.image.getLayoutParams();
        sLayoutParams.width = (int) imgWidth;
        sLayoutParams.height = DensityUtil.dpToPx(context, 75);
        vh.binding.image.setLayoutParams(sLayoutParams);
        GlideImageLoader.loadUrl(context, mItem.getLogo(), 4, RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.placeholderImage, vh.binding.image);

        // 详情配置
        // 1、标签：排名和分类
        vh.bindTags(context, position, showConfig, mItem);

        // 2、标题
        vh.binding.text7.setText(mItem.getTitle());
        if (showConfig != null && !TextUtils.isEmpty(showConfig.getTitleColor())) {
            vh.binding.text7.setTextColor(Color.parseColor(showConfig.getTitleColor()));
        }
        // 3、距离
        vh.binding.text4.setText(mItem.getDistance());
        if (showConfig != null && !TextUtils.isEmpty(showConfig.getDistanceColor())) {
            vh.binding.text4.setTextColor(Color.parseColor(showConfig.getDistanceColor()));
        }

        // 4、地址
        if (showConfig != null && showConfig.isDetailedAddress()) {
            // The detailed-address flag chooses which item field fills text1. Without a config,
            // the area is shown.
            vh.binding.text1.setText(mItem.getDetailedAddress());
        } else {
            vh.binding.text1.setText(mItem.getArea());
        }

        // The address colour here is read from getLocationColor.
        if (showConfig != null && !TextUtils.isEmpty(showConfig.getLocationColor())) {
            vh.binding.text1.setTextColor(Color.parseColor(showConfig.getLocationColor()));
        }

        // 5、评分，两种
        if (showConfig != null && showConfig.isRatingTextStyle()) {
            vh.binding.text5.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(showConfig.getRatingColor())) {
                vh.binding.text5.setTextColor(Color.parseColor(showConfig.getRatingColor()));
            }
            float ratingValue = mItem.getRatingValue();
            // A rating value of 0 or below shows a fixed placeholder text instead of the item's
            // rating string.
            vh.binding.text5.setText(ratingValue <= 0 ? "暂无评分" : mItem.getRating());

            // 设置布局模式为展示一颗星
            vh.binding.ratingBar.setNumberOfStars(1);

            // 设置背景颜色
            if (!TextUtils.isEmpty(showConfig.getStarColor())) {
                vh.binding.ratingBar.setStarBackgroundColor(Color.parseColor(showConfig.getStarColor()));
            }

        } else {
            // Without a config, or with the text style off, the rating text is hidden and the bar
            // shows the numeric rating across five stars on a fixed background colour.
            vh.binding.text5.setVisibility(View.GONE);
            // 设置布局模式为展示5个⭐
            vh.binding.ratingBar.setNumberOfStars(5);
            // 设置真实评分
            vh.binding.ratingBar.setRating(mItem.getRatingValue());
            // 设置背景颜色
            vh.binding.ratingBar.setStarBackgroundColor(Color.parseColor("#FFE5E5E5"));
        }

        // 设置前景色
        if (showConfig != null && !TextUtils.isEmpty(showConfig.getStarColor())) {
            // When the star colour is set, it is the fill here, and in text style it is also the
            // background set above.
            vh.binding.ratingBar.setFillColor(Color.parseColor(showConfig.getStarColor()));
        }


        // 6、其他逻辑，点击事件
        vh.binding.contentLayout.setOnClickListener(v -> onItemClicked(vh, position, mItem, v));

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // -2 and -1 match the placeholder types from getItemViewType; every other type is a data
        // row.
        if (viewType == -2) {
            View view = LayoutInflater.from(context).inflate(LayoutIds.itemLoading, parent, false);
            return new LoadingHolder(view);
        }

        if (viewType == -1) {
            View view = LayoutInflater.from(context).inflate(LayoutIds.itemNoData, parent, false);
            return new NoDataHolder(view);
        }

        return new Style3ViewHolder(RecyclerItemCustomHomeBusinessStyle3Binding.inflate(LayoutInflater.from(context), parent, false));
    }

    /**
     * Receives the clicked row's position and the item URL. While it is null, clicks do nothing.
     */
    private DataCallback<String> itemClickListener;

    public void addItems(List<CustomHomeBusinessGroupItemResp> addItems) {
        // Cleared before any early return, so an empty or null batch switches the loading row to
        // the no-data row.
        loading = false;
        if (addItems == null || addItems.isEmpty()) {
            notifyDataSetChanged();
            return;
        }
        // Replacing the single placeholder row with data rows is not a plain insert, so the whole
        // set is refreshed.
        if (items.isEmpty()) {
            items.addAll(addItems);
            notifyDataSetChanged();
            return;
        }
        items.addAll(addItems);
        // The inserted range starts at the old size. With 10 rows and 5 added, rows 10 to 14 are
        // announced.
        notifyItemRangeInserted(items.size() - addItems.size(), addItems.size());
    }

    public void setItems(List<CustomHomeBusinessGroupItemResp> setItems) {
        loading = false;
        // Clearing first means addItems then refreshes everything. A null or empty argument leaves
        // the no-data row.
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        addItems(setItems);
    }

    /**
     * 设置列表的点击监听
     */
    public void setItemClickListener(DataCallback<String> listener) {
        itemClickListener = listener;
    }

    private void onItemClicked(Style3ViewHolder vh, int position, CustomHomeBusinessGroupItemResp mItem, View view) {
        // Fast repeat taps on the same card are dropped before they reach the listener.
        if (CommonUtil.isFastDoubleClick(vh.binding.contentLayout)) return;
        if (itemClickListener != null){
            // Passes the position captured at bind time, 0 as the second argument, and the item
            // URL.
            itemClickListener.onData(position, 0, mItem.getUrl());
        }
    }
}
