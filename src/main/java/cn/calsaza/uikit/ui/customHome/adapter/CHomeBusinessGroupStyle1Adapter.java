/*
 * Lays out a list of merchant cards, each sized so that two fit across the screen width. When the
 * list is empty it shows a single loading or empty row. The constructor works out the card width,
 * the image ratio and the divider spacing once from the group and style responses.
 * onBindViewHolder then applies those values, together with the colour and label options in
 * showConfig, to each card. setItems and appendItems fill the list and send the narrowest change
 * notice that keeps the placeholder row correct, and a tap on a card passes its position and link
 * to the registered callback.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DataCallback;
import app.resource.DrawableRes2;
import app.resource.LayoutIds;
import app.resource.StringRes2;
import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.GlideImageLoader;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomeBusinessGroupItemResp;
import cn.calsaza.nativeui.server.resp.CustomHomeBusinessGroupResp;
import cn.calsaza.nativeui.server.resp.CustomHomeBusinessStyleResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeBusinessGroupStyle1Binding;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 商家列表
 */
public class CHomeBusinessGroupStyle1Adapter extends NoMoreRecyclerAdapter {

    private final Context context;

    /**
     * Receives the tapped position, a fixed 0 and the item URL.
     */
    private DataCallback<String> itemClickListener;

    /**
     * 图片比例
     */
    private final float imageRatio;

    /**
     * 分割线宽度
     */
    private final float dividerWidth;

    /**
     * item宽度
     */
    private final float itemWidth;

    /**
     * 显示样式配置
     */
    private final CustomHomeBusinessStyleResp.BusinessShowConfig showConfig;

    /**
     * Read once here so each bind of the loading row does not fetch the string again.
     */
    private String loadingText;

    public CHomeBusinessGroupStyle1Adapter(Context context, CustomHomeBusinessGroupResp businessGroupResp, CustomHomeBusinessStyleResp styleResp) {
        this.context = context;
        // With no style response, images default to 1.5 times as wide as they are tall.
        this.imageRatio = styleResp == null ? 1.5f : styleResp.getImageRatioValue();

        this.dividerWidth = businessGroupResp == null ? 0.0f : businessGroupResp.getDividerWidth();

        float marginHor = businessGroupResp == null ? 0.0f : businessGroupResp.getHorizontalMargin();
        // The space taken away from the screen is, in dp, two outer margins, two divider widths
        // and fixed gaps of 10 and 25. For example, a margin of 12 and a divider of 8 give 24 + 16
        // + 35 = 75 dp before conversion to pixels.
        float hor = DensityUtil.dp2px(context, marginHor * 2.0f + this.dividerWidth * 2.0f + 10.0f + 25.0f);
        // Divides what is left of the screen width by two, so two cards fit side by side. If hor
        // came to 225 px on a screen 1080 px wide, each card would be 427.5 px.
        this.itemWidth = (BaseActivity.screenWidth - hor) / 2.0f;

        this.showConfig = styleResp == null ? null : styleResp.getBusinessShowConfig();
        this.loadingText = context.getString(StringRes2.loadingText);
    }

    /**
     * Wraps the generated view binding so the adapter and bindLabels reach the card's views
     * directly.
     */
    static class BusinessGroupViewHolder extends RecyclerView.ViewHolder {

        private final RecyclerItemCustomHomeBusinessGroupStyle1Binding binding;

        public BusinessGroupViewHolder(@NonNull RecyclerItemCustomHomeBusinessGroupStyle1Binding viewBinding) {
            super(viewBinding.getRoot());
            this.binding = viewBinding;
        }

        /**
         * 展示标签
         * @param context 上下文
         * @param position 数据位置
         * @param showConfig 显示配置
         * @param item 数据
         */
        public void bindLabels(Context context, int position, CustomHomeBusinessStyleResp.BusinessShowConfig showConfig, CustomHomeBusinessGroupItemResp item){
            // With no config the label views are left exactly as they were bound before.
            if(showConfig == null){
                return;
            }

            // The category label needs both the config flag and a non-empty type name. The ranking
            // label depends only on its flag and the position.
            boolean hasCategory = showConfig.isShowCategory() && !TextUtils.isEmpty(item.getTypeName());
            boolean hasRanking = showConfig.isShowRanking();

            if(hasCategory){
                this.binding.categoryTagText.setText(item.getTypeName());
                this.binding.categoryText.setText(item.getTypeName());

                if(!TextUtils.isEmpty(showConfig.getCategoryTextColor())){
                    // Color.parseColor throws on a string it cannot parse, so the config colours
                    // must be valid colour strings.
                    this.binding.categoryTagText.setTextColor(Color.parseColor(showConfig.getCategoryTextColor()));
                    this.binding.categoryText.setTextColor(Color.parseColor(showConfig.getCategoryTextColor()));
                }

                if(showConfig.isCategoryTagStyle()){
                    this.binding.categoryTagText.setVisibility(View.VISIBLE);
                    this.binding.categoryText.setVisibility(View.GONE);
                    float endRadius = 0;
                    // endRadius drops to 0 when a ranking tag also shows at this position, which
                    // mirrors the startRadius rule on the ranking tag below.
                    if(hasRanking && position <= 2){
                        endRadius = 0;
                    }else{
                        endRadius = 4.0f;
                    }
                    this.binding.categoryTagText.setBackground(DrawableUtils.createRoundedDrawable(context, DrawableUtils.colorWithAlpha(showConfig.getCategoryAlpha(), showConfig.getCategoryTagColor()),
                            0.0f, 0, 4.0f, 0.0f, endRadius, 0.0f));
                }else{
                    this.binding.categoryTagText.setVisibility(View.GONE);
                    this.binding.categoryText.setVisibility(View.VISIBLE);
                }

            }else{
                this.binding.categoryTagText.setVisibility(View.GONE);
                this.binding.categoryText.setVisibility(View.GONE);
            }

            // Only the first three positions get a ranking label, so 0, 1 and 2 read TOP1, TOP2
            // and TOP3.
            if(hasRanking && position <= 2){
                this.binding.rankingText.setVisibility(View.VISIBLE);
                this.binding.rankingText.setText("TOP" + (position + 1));

                if(!TextUtils.isEmpty(showConfig.getRankingTextColor())){
                    this.binding.rankingText.setTextColor(Color.parseColor(showConfig.getRankingTextColor()));
                }

                if(showConfig.isCategoryTagStyle()){
                    float startRadius = 0;
                    if(hasCategory){
                        startRadius = 0.0f;
                    }else{
                        startRadius = 4.0f;
                    }
                    this.binding.rankingText.setBackground(DrawableUtils.createRoundedDrawable(context, DrawableUtils.colorWithAlpha(showConfig.getRankingAlpha(), showConfig.getRankingTagColor()),
                            0.0f, 0, startRadius, 0.0f, 4.0f, 0.0f));
                }else{
                    // When tags are not in tag style, the ranking background fades from the
                    // ranking colour at the top to a fully transparent colour at the bottom.
                    this.binding.rankingText.setBackground(DrawableUtils.createGradientDrawable(context, new int[]{
                            DrawableUtils.colorWithAlpha(showConfig.getRankingAlpha(), showConfig.getRankingTagColor()), 0
                    }, GradientDrawable.Orientation.TOP_BOTTOM, 0.0f, 0, 4.0f, 0.0f, 0.0f, 0.0f));
                }

            }else{
                this.binding.rankingText.setVisibility(View.GONE);
            }
        }
    }

    private void onItemClick(BusinessGroupViewHolder itemHolder, int position, CustomHomeBusinessGroupItemResp item, View v){
        // Taps that land too soon after the previous one on the same card are dropped.
        if (CommonUtil.isFastDoubleClick(itemHolder.binding.contentLayout)) return;

        if(itemClickListener != null){
            itemClickListener.onData(position, 0, item.getUrl());
        }
    }
    @Override
    public int getItemCount() {
        // An empty list still reports one row, so the loading or empty placeholder has a slot.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items.isEmpty()) {
            // -2 marks the loading row while more data is expected, and -1 marks the no-data row.
            return hasMore ? -2 : -1;
        }

        // Each real item uses its position as its view type, so any type that is not negative
        // falls through to a card holder in onCreateViewHolder.
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == -1 || viewType == -2) {
            // Placeholder rows are bound by the base class helper with either the loading text or
            // the empty text.
            this.bindItem(context, holder, position, viewType, viewType == -2 ? loadingText : context.getString(StringRes2.emptyText));
            return;
        }

        BusinessGroupViewHolder itemHolder = (BusinessGroupViewHolder) holder;
        CustomHomeBusinessGroupItemResp item = (CustomHomeBusinessGroupItemResp) items.get(position);
        // A null entry returns before anything is bound, so a reused holder keeps its earlier
        // content.
        if(item == null) return;

        // 设置宽度
        ViewGroup.LayoutParams layoutParams = itemHolder.binding.contentLayout.getLayoutParams();
        layoutParams.width = (int) itemWidth;
        itemHolder.binding.contentLayout.setLayoutParams(layoutParams);

        // 设置图片宽度
        ViewGroup.LayoutParams imgLayoutParams = itemHolder.binding.image.getLayoutParams();
        imgLayoutParams.width = (int) itemWidth;
        // The image height follows the ratio; for example, a width of 427.5 at ratio 1.5 becomes
        // 427 by 285 px after truncation.
        imgLayoutParams.height = (int) (itemWidth / imageRatio);
        itemHolder.binding.image.setLayoutParams(imgLayoutParams);

        // 商家图片
        GlideImageLoader.loadUrl(context, item.getLogo(), 4.0f, RoundedCornersTransformation.CornerType.TOP, 22, DrawableRes2.placeholderImage, itemHolder.binding.image);

        // 标签
        itemHolder.bindLabels(context, position, showConfig, item);

        // 商家名称
        itemHolder.binding.titleText.setText(item.getTitle());
        if(showConfig != null && !TextUtils.isEmpty(showConfig.getTitleColor())){
            itemHolder.binding.titleText.setTextColor(Color.parseColor(showConfig.getTitleColor()));
        }

        // 距离
        itemHolder.binding.distanceText.setText(item.getDistance());
        if(showConfig != null && !TextUtils.isEmpty(showConfig.getDistanceColor())){
            itemHolder.binding.distanceText.setTextColor(Color.parseColor(showConfig.getDistanceColor()));
        }

        // 商家地址
        if(showConfig != null && showConfig.isDetailedAddress()){
            itemHolder.binding.addressText.setText(item.getDetailedAddress());
        }else{
            itemHolder.binding.addressText.setText(item.getArea());
        }
        if(showConfig != null && !TextUtils.isEmpty(showConfig.getLocationColor())){
            itemHolder.binding.addressText.setTextColor(Color.parseColor(showConfig.getLocationColor()));
        }

        // 评分
        if(showConfig != null && showConfig.isRatingTextStyle()){
            // In text rating style the card shows one star next to the numeric rating, or 暂无评分
            // when the rating value is 0 or below.
            itemHolder.binding.ratingText.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(showConfig.getRatingColor())){
                itemHolder.binding.ratingText.setTextColor(Color.parseColor(showConfig.getRatingColor()));
            }
            itemHolder.binding.ratingText.setText(item.getRatingValue() <= 0 ? "暂无评分" : item.getRating());
            itemHolder.binding.ratingBar.setNumberOfStars(1);
            if(!TextUtils.isEmpty(showConfig.getStarColor())){
                itemHolder.binding.ratingBar.setStarBackgroundColor(Color.parseColor(showConfig.getStarColor()));
            }
        }else{
            itemHolder.binding.ratingText.setVisibility(View.GONE);
            // 设置星级
            itemHolder.binding.ratingBar.setNumberOfStars(5);
            // In star style five stars show the rating value over a fixed light grey background.
            itemHolder.binding.ratingBar.setRating(item.getRatingValue());
            itemHolder.binding.ratingBar.setStarBackgroundColor(Color.parseColor("#FFE5E5E5"));
        }

        // 星星颜色
        if(showConfig != null && !TextUtils.isEmpty(showConfig.getStarColor())){
            // The star fill colour from the config applies in both rating styles.
            itemHolder.binding.ratingBar.setFillColor(Color.parseColor(showConfig.getStarColor()));
        }

        // 设置边距
        if(position == 0){
            // Each side that faces a neighbour gets half the divider, so two adjacent cards are
            // separated by a full dividerWidth. The outer ends of the list get 10 dp. A single
            // item takes this first branch.
            itemHolder.binding.shadowLayout.setShadowPadding(DensityUtil.dp2px(context, 10.0f),
                    DensityUtil.dp2px(context, 10.0f),
                    DensityUtil.dp2px(context, dividerWidth / 2.0f),
                    DensityUtil.dp2px(context, 10.0f)
                    );
        }else if(position == items.size() - 1){
            itemHolder.binding.shadowLayout.setShadowPadding(DensityUtil.dp2px(context, dividerWidth / 2.0f),
                    DensityUtil.dp2px(context, 10.0f),
                    DensityUtil.dp2px(context, 10.0f),
                    DensityUtil.dp2px(context, 10.0f)
            );
        }else{
            itemHolder.binding.shadowLayout.setShadowPadding(DensityUtil.dp2px(context, dividerWidth / 2.0f),
                    DensityUtil.dp2px(context, 10.0f),
                    DensityUtil.dp2px(context, dividerWidth / 2.0f),
                    DensityUtil.dp2px(context, 10.0f)
            );
        }

        // The listener captures the position at bind time and re-binding replaces it, so the
        // reported position is the one from the latest bind.
        itemHolder.binding.contentLayout.setOnClickListener(v -> {
            this.onItemClick(itemHolder, position, item, v);
        });


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The loading and no-data rows use their own layouts and holders.
        if (viewType == -2) {
            View view = LayoutInflater
                    .from(context)
                    .inflate(LayoutIds.itemLoading, parent, false);
            return new LoadingHolder(view);
        } else if (viewType == -1) {
            View view = LayoutInflater
                    .from(this.context)
                    .inflate(LayoutIds.itemNoData, parent, false);
            return new NoDataHolder(view);
        }

        // Every non-negative view type inflates the same card layout.
        RecyclerItemCustomHomeBusinessGroupStyle1Binding viewBinding = RecyclerItemCustomHomeBusinessGroupStyle1Binding.inflate(LayoutInflater.from(context), parent, false);
        return new BusinessGroupViewHolder(viewBinding);
    }

    /**
     * 增加数据
     *
     * @param data 数据
     */
    public void appendItems(List<CustomHomeBusinessGroupItemResp> data) {
        // Any append ends loading, so an empty or null result turns the loading row into the
        // no-data row through the full refresh.
        hasMore = false;
        if (data == null || data.isEmpty()) {
            notifyDataSetChanged();
            return;
        }

        // A full refresh is needed when the list was empty, because the single placeholder row is
        // replaced rather than added to.
        if (items.isEmpty()) {
            items.addAll(data);
            notifyDataSetChanged();
        } else {
            items.addAll(data);
            // New items are inserted after the old ones. For example, 4 existing items plus 3 new
            // ones are inserted starting at position 4, with a count of 3.
            notifyItemRangeInserted(items.size() - data.size(), data.size());
        }
    }

    /**
     * 设置数据
     *
     * @param data 数据
     */
    public void setItems(List<CustomHomeBusinessGroupItemResp> data) {
        this.hasMore = false;
        // Clears and notifies first, so that appendItems sees an empty list and does a full
        // refresh.
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        this.appendItems(data);
    }

    /**
     * 设置某个模块点击事件
     * @param itemClickListener 商家点击回调
     */
    public void setOnItemClickListener(DataCallback<String> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
