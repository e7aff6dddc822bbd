/*
 * Shows a list of merchants. Each row has a logo, a name, group-buy and recommended tags, a
 * rating, the industry, an address or shipping line, one activity line, and a nested grid of up to
 * three commodities. When the list is empty, a single row with a title and subtitle is shown. View
 * type -1 marks that empty row and every other position is its own type, which decides whether a
 * BusinessEmptyHolder or a BusinessHolder is built. Each BusinessHolder owns its own
 * MallListBusinessCommodityAdapter, refilled on every bind. Taps reach one listener: type 1 with
 * the merchant URL for a merchant, or type 2 with the commodity id for a commodity.
 */
package cn.calsaza.uikit.ui.mall.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MallListBusinessResp;
import cn.calsaza.nativeui.server.resp.MallListStoreCommodityResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import app.realm.CurrencyInfo;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.callback.DataCallback;
import app.res3.ColorIds;
import app.resource.DrawableRes2;
import app.res3.LayoutIds;
import app.res3.StringIds;
import app.res3.ViewIds;
import app.util.DensityUtil;
import app.util.GlideImageLoader;
import app.util.LanguageStorage;
import app.util.PaintFactory;
import app.util.AppInfoUtils;

/**
 * 商家列表
 */
public class MallListBusinessAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared by merchant and commodity taps; the int type argument passed to onData (1 or 2) tells
     * them apart.
     */
    private DataCallback<String> listener;

    /**
     * Empty-state row that adds a title and a subtitle view on top of what NoDataHolder already
     * holds.
     */
    static class BusinessEmptyHolder extends NoDataHolder {

        private final TextView titleView;
        private final TextView subtitleView;

        public BusinessEmptyHolder(@NonNull View itemView) {
            super(itemView);

            this.titleView = itemView.findViewById(ViewIds.emptyTitleText);
            this.subtitleView = itemView.findViewById(ViewIds.emptySubtitleText);
        }

    }

    static class BusinessHolder extends RecyclerView.ViewHolder {

        private final View view;

        // 店铺logo
        private final ImageView cover;

        private final ViewGroup container;

        // 商家名称
        private final TextView storeNameView;

        // 团购标签
        private final TextView tuanTagView;

        // 推荐标签
        private final TextView recTagView;

        // 评分
        private final TextView ratingView;

        // 行业名称
        private final TextView industryView;

        // 商家地址
        private final TextView addressView;

        // 距离或运费
        private final TextView distanceView;

        // 最近成交 / 关注数 / 优惠券
        private final TextView dealCountView;

        // 商品列表
        private final RecyclerView commodityList;
        //  商品列表
        private final MallListBusinessCommodityAdapter commodityAdapter;

        /**
         * Takes a context because each inflated row builds its own grid layout manager, divider
         * paints and nested adapter once, here, rather than on every bind.
         */
        public BusinessHolder(Context context, @NonNull View itemView) {
            super(itemView);
            this.view = itemView;

            this.cover = itemView.findViewById(ViewIds.coverImage);
            this.container = itemView.findViewById(ViewIds.storeNameContainer);
            this.storeNameView = itemView.findViewById(ViewIds.businessNameText);
            this.tuanTagView = itemView.findViewById(ViewIds.tuanTag);
            this.recTagView = itemView.findViewById(ViewIds.recommendTag);
            this.ratingView = itemView.findViewById(ViewIds.ratingText);
            this.industryView = itemView.findViewById(ViewIds.industryText);
            this.addressView = itemView.findViewById(ViewIds.addressText);
            this.distanceView = itemView.findViewById(ViewIds.distanceText);
            this.dealCountView = itemView.findViewById(ViewIds.dealCountText);

            // recyclerview 3列
            this.commodityList = itemView.findViewById(ViewIds.commodityList);
            // Three columns, matching the three-item cap in the nested adapter's getItemCount.
            this.commodityList.setLayoutManager(new GridLayoutManager(context, 3));

            // 添加间距
            commodityList.addItemDecoration(new VerticalDividerItemDecoration.Builder(context)
                    .paint(PaintFactory.createStrokePaintFromRes(context, ColorIds.colorDivider, 5.0F))
                    .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorIds.colorDivider, 5.0F))
                    .showLastDivider(true)
                    .build());

            commodityAdapter = new MallListBusinessCommodityAdapter(context);
            commodityList.setAdapter(commodityAdapter);

            // Hands the stored site configuration to the nested adapter once, when the holder is
            // built.
            final TextSiteConfigResp config = LanguageStorage.getSiteConfig(context);
            commodityAdapter.applySiteConfig(config);
        }

    }

    private final List<MallListBusinessResp> items = new ArrayList<>();
    private Context context;

    // 空页面 pageSubtitle
    private String noFoundText;
    // 空页面 pageTitle
    private String soSorryText;
    // 暂无评分
    private String noRatingText;
    // 店铺满多少包邮文案
    private String freeShipText;
    // 起送费
    private String shippingStartText;
    // 优惠券
    private String couponsText;
    // 团购
    private String tuanText;
    // 最近成交 文案
    private String recentDealText;
    // 关注数文案
    private String followCountText;
    // 推荐标签文案
    private String recommendText;
    // 货币符号
    private String symbol;

    /**
     * Every display string is loaded from resources first, so rows render correctly before
     * applySiteConfig is called. The currency symbol falls back to "¥" when none is stored.
     */
    public MallListBusinessAdapter(Context context) {
        this.context = context;

        this.recentDealText = context.getString(StringIds.recentDealCount);
        this.followCountText = context.getString(StringIds.countOfPeopleHasFollowed);
        this.noFoundText = context.getString(StringIds.noFoundRelatedCommodity);
        this.soSorryText = context.getString(StringIds.soSorry);
        this.noRatingText = context.getString(StringIds.noRating);
        this.freeShipText = context.getString(StringIds.freeShipForWholeShop);
        this.shippingStartText = context.getString(StringIds.shippingCostStartAt);
        this.couponsText = context.getString(StringIds.coupons);
        this.tuanText = context.getString(StringIds.tuan);
        this.recommendText = context.getString(StringIds.recommend);

        CurrencyInfo currencyInfo = AppInfoUtils.getCurrency(context);
        symbol = currencyInfo == null ? "¥" : currencyInfo.getSymbol();
    }

    @Override
    public int getItemCount() {
        // Reports one row while empty, so the empty-state holder has a position to bind.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.isEmpty() ? -1 : position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(-1 == getItemViewType(position)) {
            // The empty row shows the apology title above the not-found subtitle.
            final BusinessEmptyHolder emptyHolder = (BusinessEmptyHolder) holder;
            emptyHolder.titleView.setText(soSorryText);
            emptyHolder.subtitleView.setText(noFoundText);
            return;
        }

        final MallListBusinessResp item = items.get(position);
        if (item == null) {
            return;
        }

        final BusinessHolder businessHolder = (BusinessHolder) holder;

        GlideImageLoader.loadUrlSized(context,
                item.getCover(),
                60, 60,
                3.0F, RoundedCornersTransformation.CornerType.ALL,
                22, DrawableRes2.storeImagePlaceholder, businessHolder.cover);

        // 团购
        businessHolder.tuanTagView.setText(tuanText);
        businessHolder.tuanTagView.setVisibility(item.isTuanBusiness() ? View.VISIBLE : View.GONE);
        // 推荐
        businessHolder.recTagView.setText(recommendText);
        businessHolder.recTagView.setVisibility(item.isRec() ? View.VISIBLE : View.GONE);

        // 根据标签宽度计算店铺名称的最大宽度
        final String storeName = item.getStoreName();
        // Widths are only known after layout, so the name's maximum width is set in a one-shot
        // global-layout listener that removes itself on its first call. The name text is also set
        // there, so it appears only after that layout pass.
        businessHolder.storeNameView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                businessHolder.storeNameView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // 容器宽度 - 标签宽度 - 间距
                int newMaxWidth = businessHolder.container.getWidth() - businessHolder.tuanTagView.getWidth() - businessHolder.recTagView.getWidth() - DensityUtil.dpToPx(context, 10.0F);
                businessHolder.storeNameView.setMaxWidth(newMaxWidth);
                businessHolder.storeNameView.setText(storeName);
            }
        });

        // 评分
        if (item.getRatingValue() <= 0.0f) {
            businessHolder.ratingView.setText(noRatingText);
            businessHolder.ratingView.getPaint().setTypeface(Typeface.DEFAULT);
            businessHolder.ratingView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
        } else {
            businessHolder.ratingView.setText(item.getFormatRatingValue());
            businessHolder.ratingView.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
            businessHolder.ratingView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
        }

        // 行业
        businessHolder.industryView.setText(item.getIndustry());
        // 地址
        businessHolder.addressView.setText(item.isTuanBusiness() ? "" : item.getElectricityBusinessAddress());

        // 距离或运费
        if (item.isTuanBusiness()) {
            businessHolder.distanceView.setText(item.getDistance());
        } else {
            if (item.getMinShipFeeValue() <= 0.0f) {
                businessHolder.distanceView.setText(freeShipText);
            } else {
                businessHolder.distanceView.setText(String.format(shippingStartText, item.getMinShipFee()));
            }
        }

        // 关注数（小于50有关注数优先显示关注数）
        if (item.getDealCountValue() >= 50) {
            businessHolder.dealCountView.setVisibility(View.VISIBLE);
            businessHolder.dealCountView.setText(String.format(recentDealText, item.getDealCount()));
        } else if (item.getFollowCountValue() > 0) {
            businessHolder.dealCountView.setVisibility(View.VISIBLE);
            businessHolder.dealCountView.setText(String.format(followCountText, item.getFollowCount()));
        } else if (item.hasQuan()) {
            // 有优惠显示优惠
            businessHolder.dealCountView.setText(couponsText);
            businessHolder.dealCountView.setVisibility(View.VISIBLE);
        } else {
            businessHolder.dealCountView.setVisibility(View.GONE);
        }

        // 商品列表
        final List<MallListStoreCommodityResp> commodityList = item.getStoreCommodityList();
        if (commodityList != null && !commodityList.isEmpty()) {
            businessHolder.commodityList.setVisibility(View.VISIBLE);
            // The nested list is replaced on each bind, and its listener is set again so it
            // captures this row's position.
            businessHolder.commodityAdapter.replaceItems(item.getStoreCommodityList());
            businessHolder.commodityAdapter.setOnItemClickListener((commodityIndex, type, commodityItem) ->
                    onCommodityClick(position, commodityIndex, type, commodityItem));
        } else {
            businessHolder.commodityList.setVisibility(View.GONE);
        }

        businessHolder.view.setOnClickListener(view -> onBusinessClick(businessHolder, position, item, view));
    }

    /**
     * Sends the merchant's position rather than the commodity index, with type 2 and the commodity
     * id. No double-click check is done here; the nested adapter runs its own before calling this.
     */
    private void onCommodityClick(int businessIndex, int commodityIndex, int type, MallListStoreCommodityResp item) {
        if(listener != null) {
            listener.onData(businessIndex, 2, item.getId());
        }
    }

    /**
     * Fast repeated taps on the merchant row are dropped; otherwise the listener gets the
     * position, type 1 and the merchant URL.
     */
    private void onBusinessClick(BusinessHolder holder, int position, MallListBusinessResp item, View view) {
        if(CommonUtil.isFastDoubleClick(holder.view)) {
            return;
        }

        if(listener != null) {
            listener.onData(position, 1, item.getUrl());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(-1 == viewType) {
            View view = LayoutInflater.from(context).inflate(LayoutIds.itemMallListBusinessEmpty, parent, false);
            return new BusinessEmptyHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(LayoutIds.itemMallListBusiness, parent, false);
            return new BusinessHolder(context, view);
        }
    }

    /**
     * Null or empty input is ignored. An empty list gets a full refresh, which also removes the
     * empty-state row. Otherwise only the appended range is reported.
     */
    public void addItems(List<MallListBusinessResp> newItems) {
        if(newItems == null || newItems.isEmpty()) {
            return;
        }

        if(items.isEmpty()) {
            items.addAll(newItems);
            notifyDataSetChanged();
        } else {
            items.addAll(newItems);
            notifyItemRangeInserted(items.size() - newItems.size(), newItems.size());
        }
    }

    /**
     * Clears and refreshes, then appends through addItems, so null or empty input leaves the
     * empty-state row showing.
     */
    public void replaceItems(List<MallListBusinessResp> newItems) {
        if(!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }

        addItems(newItems);
    }

    /**
     * Replaces the display strings with the site-config text, then refreshes every row so bound
     * views pick them up. The currency symbol stays as it was.
     */
    public void applySiteConfig(@NonNull TextSiteConfigResp config) {
        // 最近成交
        this.recentDealText = config.getTextRecentDealCount();
        // 关注数
        this.followCountText = config.getTextCountOfPeopleHasFollowed();
        // 空页面body
        this.noFoundText = config.getTextNoFoundRelatedCommodityAndChangeKeywordToTry();
        // 空页面header
        this.soSorryText = config.getTextSoSorry();
        // 暂无评分
        this.noRatingText = config.getTextNoRating();
        // 店铺满多少包邮文案
        this.freeShipText = config.getTextFreeShipForWholeShop();
        this.shippingStartText = config.getTextShippingCostStartAt();
        // 优惠券
        this.couponsText = config.getTextCoupons();

        // 推荐标签文案
        this.recommendText = config.getTextRecommend();

        notifyDataSetChanged();
    }

    public void setOnItemClickListener(DataCallback<String> listener) {
        this.listener = listener;
    }

}
