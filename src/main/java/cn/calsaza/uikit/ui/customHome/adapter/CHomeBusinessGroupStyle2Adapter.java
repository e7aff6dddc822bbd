/*
 * Shows one business group as a list of cards, and shows a single loading or no-data placeholder
 * row while the item list inherited from NoMoreRecyclerAdapter is empty. The constructor fixes the
 * logo ratio and display config from the optional style response. onCreateViewHolder picks the
 * placeholder or card layout from the type that getItemViewType works out. onBindViewHolder sizes
 * each card from the screen width and the group margins, fills in the logo, tags, title, distance,
 * address and rating, and wires the click. Within this class only addItems and setItems change the
 * list, and both clear the inherited loading flag first, so an empty result then shows the no-data
 * row.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeBusinessGroupStyle2Binding;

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
 * 通用首页 - 商家组件 - 样式2的adapter
 */
public class CHomeBusinessGroupStyle2Adapter extends NoMoreRecyclerAdapter {

    private final Context context;
    private final CustomHomeBusinessGroupResp groupResp;

    /**
     * Multiplier on the 75 dp logo base width; it falls back to 1.5 when no style response is
     * given.
     */
    private final float imageRatio;
   /**
    * Null when no style response is given. Every use below checks for null, and in that case
    * bindTags returns without touching any tag view.
    */
   private final CustomHomeBusinessStyleResp.BusinessShowConfig showConfig;
    /**
     * Text handed to bindItem for the placeholder row, read once from resources at construction.
     */
    private String emptyText;

    public CHomeBusinessGroupStyle2Adapter(Context ctx, CustomHomeBusinessGroupResp groupResp, CustomHomeBusinessStyleResp styleResp) {
        this.context = ctx;
        this.groupResp = groupResp;
        imageRatio = styleResp == null ? 1.5f : styleResp.getImageRatioValue();
        showConfig = styleResp == null ? null : styleResp.getBusinessShowConfig();
        emptyText = ctx.getString(StringRes2.noDataText);
    }

    /**
     * Keeps the generated binding so that onBindViewHolder and bindTags can reach the card's views
     * directly.
     */
    static class Style2ViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerItemCustomHomeBusinessGroupStyle2Binding binding;

        public Style2ViewHolder(@NonNull RecyclerItemCustomHomeBusinessGroupStyle2Binding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * 设置标签
         */
        public void bindTags(Context ctx, int position, CustomHomeBusinessStyleResp.BusinessShowConfig showConfig, @NonNull CustomHomeBusinessGroupItemResp itemResp) {
            // Without a display config, neither the category views nor the ranking view are
            // changed, so they keep the visibility they had from the layout or an earlier bind.
            if (showConfig == null) return;
            // A category whose type name is empty is treated as hidden, even when the config turns
            // categories on.
            boolean showCategory = showConfig.isShowCategory() && !TextUtils.isEmpty(itemResp.getTypeName());
            boolean showRanking = showConfig.isShowRanking();
         boolean tagCategory = showConfig.isCategoryTagStyle();

            if (showCategory) {
                if (tagCategory) {
                    binding.text3.setVisibility(View.VISIBLE);
                    binding.text2.setVisibility(View.GONE);
                    // 设置背景
                    int color = DrawableUtils.colorWithAlpha(showConfig.getCategoryAlpha(), showConfig.getCategoryTagColor());
                    // The second radius argument drops to 0 when a ranking tag is also shown on
                    // this row (ranking on and position 0 to 2); otherwise the arguments are 4, 4,
                    // 0, 0.
                    binding.text3.setBackground(DrawableUtils.createRoundedDrawable(ctx, color, 0, Color.TRANSPARENT, 4, (showRanking && position <= 2) ? 0 : 4, 0, 0));
                    binding.text3.setText(itemResp.getTypeName());
                    // 设置字体颜色
                    if (!TextUtils.isEmpty(showConfig.getCategoryTextColor())) {
                        // Color.parseColor throws IllegalArgumentException on a string it cannot
                        // parse, so every configured colour string must be in a form it accepts.
                        binding.text3.setTextColor(Color.parseColor(showConfig.getCategoryTextColor()));
                    }
                } else {
                    binding.text3.setVisibility(View.GONE);
                    binding.text2.setVisibility(View.VISIBLE);
                    binding.text2.setText(itemResp.getTypeName());
                    // 设置字体颜色
                    if (!TextUtils.isEmpty(showConfig.getCategoryTextColor())) {
                        binding.text2.setTextColor(Color.parseColor(showConfig.getCategoryTextColor()));
                    }
                }
            } else {
                binding.text3.setVisibility(View.GONE);
                binding.text2.setVisibility(View.GONE);
            }

            // 设置排名
            if (showRanking && position <= 2) {
                // Only the first three rows get a ranking tag: position 0 shows TOP1, position 2
                // shows TOP3, and position 3 onward hides the tag.
                binding.text6.setVisibility(View.VISIBLE);
                binding.text6.setText("TOP" + (position + 1));

                // 设置字体颜色
                if (!TextUtils.isEmpty(showConfig.getRankingTextColor())) {
                    binding.text6.setTextColor(Color.parseColor(showConfig.getRankingTextColor()));
                }
                // 设置布局宽度
                ViewGroup.LayoutParams layoutParams = binding.text6.getLayoutParams();
                // The tag fills the width unless a category block is shown beside it. For example,
                // with showCategory and tagCategory both true, the width becomes WRAP_CONTENT.
                layoutParams.width = (!showCategory || !tagCategory) ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
                binding.text6.setLayoutParams(layoutParams);

                // 设置背景
                int color = DrawableUtils.colorWithAlpha(showConfig.getRankingAlpha(), showConfig.getRankingTagColor());
                // The first radius is 4 when no category block is shown and 0 when one is. The
                // same showCategory and tagCategory pair decides this and the width above.
                binding.text6.setBackground(DrawableUtils.createRoundedDrawable(ctx, color, 0, Color.TRANSPARENT, (!showCategory || !tagCategory) ? 4 : 0, 4, 0, 0));
            } else {
                binding.text6.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row, so that the loading or no-data placeholder has a
        // place to show.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Placeholder types are negative, so they never clash with data rows, whose type is their
        // position (0 and up).
        if (items.isEmpty()) {
            // 加载占位 / 无数据占位
            return loading ? -2 : -1;
        }

        // Each data row's view type equals its position. onCreateViewHolder only tests for -1 and
        // -2, so any other value gets the card layout.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Worked out again here from the current items and loading flag, so the check matches what
        // getItemCount reported.
        int viewType = getItemViewType(position);
        if (-1 == viewType || -2 == viewType) {
            bindItem(context, holder, position, viewType, emptyText);
            return;
        }

        CustomHomeBusinessGroupItemResp mItem = (CustomHomeBusinessGroupItemResp) items.get(position);
        // A null entry is skipped, and the holder keeps whatever it showed before.
        if (mItem == null) return;
        Style2ViewHolder vh = (Style2ViewHolder) holder;

        // 公共属性
        // 按375宽度换算的预留宽度
        float headSpace = BaseActivity.screenWidth * 65.f / 375.f;
        // 视图左右预留的空白，公用设置
        float hM = groupResp == null ? 0 : groupResp.getHorizontalMargin();
        // 卡片间距
        float dW = groupResp == null ? 0 : groupResp.getDividerWidth();
        // logo的宽度
        float imgWidth = DensityUtil.dpToPx(context, 75) * imageRatio;

        // 重设资源卡片的宽度
        ViewGroup.LayoutParams layoutParams = vh.binding.contentLayout.getLayoutParams();
        // Card width is the screen width minus both horizontal margins, 8 dp and one divider,
        // minus headSpace. With screenWidth 1080, hM 12, dW 10 and a density of 3, dpToPx(42)
        // gives 126 and headSpace is 1080 × 65 / 375 = 187.2, so the width is (int) 766.8 = 766
        // px.
        layoutParams.width = (int) (BaseActivity.screenWidth - DensityUtil.dpToPx(context, hM * 2.f + 8.f + dW) - headSpace);
        vh.binding.contentLayout.setLayoutParams(layoutParams);
        // 卡片样式处理
        float radius = groupResp == null ? 0 : groupResp.getBorderRadius();
        // The shadow corner radius follows the group's border radius converted from dp; when there
        // is no group, the radius is 0.
        vh.binding.shadowLayout.setShadow(1, Color.parseColor("#0804002E"), Color.WHITE, 0, DensityUtil.dpToPx(context, 3.5f), DensityUtil.dpToPx(context, 10), DensityUtil.dpToPx(context, radius));

        // 资源logo
        ViewGroup.LayoutParams sLayoutParams = vh.binding.rightLayout.getLayoutParams();
        // The container and the image both take the scaled width. With imageRatio 1.5 and a
        // density of 3, that is 225 × 1.5 = 337.5, cast to 337 px, over a fixed 75 dp height.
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

        if (showConfig != null && !TextUtils.isEmpty(showConfig.getAddressColor())) {
            vh.binding.text1.setTextColor(Color.parseColor(showConfig.getAddressColor()));
        }

        // 5、评分，两种
        if (showConfig != null && showConfig.isRatingTextStyle()) {
            vh.binding.text5.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(showConfig.getRatingColor())) {
                vh.binding.text5.setTextColor(Color.parseColor(showConfig.getRatingColor()));
            }
            // A rating value of 0 or below shows a fixed placeholder text instead of the item's
            // rating string.
            float ratingValue = mItem.getRatingValue();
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
            // When the star colour is set, it is used as the fill here, and in text style it is
            // also the star background above.
            vh.binding.ratingBar.setFillColor(Color.parseColor(showConfig.getStarColor()));
        }

        // 阴影块
        if (position == 0) { // 第一个
            // The first row gets 8 dp as its first padding argument and dW / 2 as its third. The
            // last row swaps these, and middle rows use dW / 2 for both, so neighbouring cards
            // each give half a divider. A one-item list takes this first branch.
            vh.binding.shadowLayout.setShadowPadding(DensityUtil.dpToPx(context, 8), DensityUtil.dpToPx(context, 6.5f), DensityUtil.dpToPx(context, dW / 2), DensityUtil.dpToPx(context, 8));
        } else if (position == items.size() - 1) { // 最后一个
            vh.binding.shadowLayout.setShadowPadding(DensityUtil.dpToPx(context, dW / 2), DensityUtil.dpToPx(context, 6.5f), DensityUtil.dpToPx(context, 8), DensityUtil.dpToPx(context, 8));
        } else { // 中间项
            vh.binding.shadowLayout.setShadowPadding(DensityUtil.dpToPx(context, dW / 2), DensityUtil.dpToPx(context, 6.5f), DensityUtil.dpToPx(context, dW / 2), DensityUtil.dpToPx(context, 8));
        }

        // 其他逻辑，点击事件
        vh.binding.contentLayout.setOnClickListener(v -> onItemClicked(vh, position, mItem, v));

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // -2 and -1 are the placeholder types from getItemViewType; every other type is a data
        // row.
        if (viewType == -2) {
            View view = LayoutInflater.from(context).inflate(LayoutIds.itemLoading, parent, false);
            return new LoadingHolder(view);
        }

        if (viewType == -1) {
            View view = LayoutInflater.from(context).inflate(LayoutIds.itemNoData, parent, false);
            return new NoDataHolder(view);
        }

        return new Style2ViewHolder(RecyclerItemCustomHomeBusinessGroupStyle2Binding.inflate(LayoutInflater.from(context), parent, false));
    }

    /**
     * Receives the clicked row's position and the item URL. While it is null, clicks do nothing
     * beyond the double-click check.
     */
    private DataCallback<String> itemClickListener;

    public void addItems(List<CustomHomeBusinessGroupItemResp> addItems) {
        // Cleared before any early return, so an empty or null batch turns the loading row into
        // the no-data row.
        loading = false;
        if (addItems == null || addItems.isEmpty()) {
            notifyDataSetChanged();
            return;
        }
        // Going from empty to non-empty replaces the single placeholder row with data rows. A
        // range insert would not describe that change, so the whole set is refreshed.
        if (items.isEmpty()) {
            items.addAll(addItems);
            notifyDataSetChanged();
            return;
        }
        items.addAll(addItems);
        // The inserted range starts at the old size. With 10 existing rows and 5 added, rows 10 to
        // 14 are announced.
        notifyItemRangeInserted(items.size() - addItems.size(), addItems.size());
    }

    public void setItems(List<CustomHomeBusinessGroupItemResp> setItems) {
        loading = false;
        // Clearing first means addItems finds an empty list and refreshes everything. A null or
        // empty argument then leaves the no-data row.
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

    private void onItemClicked(Style2ViewHolder vh, int position, CustomHomeBusinessGroupItemResp mItem, View view) {
        // Fast repeat taps on the same card are dropped before they reach the listener.
        if (CommonUtil.isFastDoubleClick(vh.binding.contentLayout)) return;
        if (itemClickListener != null){
            // Passes the position captured when the row was bound, 0 as the second argument, and
            // the item URL as the data.
            itemClickListener.onData(position, 0, mItem.getUrl());
        }
    }
}
