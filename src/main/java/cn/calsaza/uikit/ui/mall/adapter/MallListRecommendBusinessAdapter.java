/*
 * Feeds a RecyclerView with recommended business cards, or with a single empty-state row while it
 * holds no items. Callers fill it through setData (replace) or appendData (add a page);
 * getItemViewType returns -1 for the empty row, and onCreateViewHolder and onBindViewHolder branch
 * on that value. Display strings start out as string resources, and updateTexts can swap them
 * later and rebind every row. A tap on a card passes a fast-double-click check and then hands the
 * card's URL to the callback set through setOnItemClickListener.
 */
package cn.calsaza.uikit.ui.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MallListBusinessResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.adapter.NoDataHolder;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.callback.DataCallback;
import app.realm.CurrencyInfo;
import app.resource.DrawableRes2;
import app.res3.LayoutIds;
import app.res3.StringIds;
import app.res3.ViewIds;

import app.util.AppInfoUtils;
import app.util.DensityUtil;
import app.util.GlideImageLoader;

public class MallListRecommendBusinessAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The one backing list for the lifetime of the adapter; it is only cleared and refilled, never
     * reassigned.
     */
    private final List<MallListBusinessResp> items = new ArrayList<>();
    /**
     * Pixel width of one card in a two-column grid: the screen width minus three 11dp gaps,
     * halved. For example, with a 1080 px screen and dp2px giving 99 px for 33dp, the result is
     * (1080 - 99) / 2 = 490.5, truncated to 490.
     */
    private int itemWidth;
    private int itemHeight;
    private DataCallback<String> onItemClickListener;
    private String noRelatedText;
    private String soSorryText;
    /**
     * This and followCountFormat are String.format patterns, each filled with a single count in
     * onBindViewHolder.
     */
    private String dealCountFormat;
    private String followCountFormat;
    private String couponText;
    private String currencySymbol;

    public MallListRecommendBusinessAdapter(Context context) {
        this.context = context;
        itemWidth = (int) ((BaseActivity.screenWidth - DensityUtil.dp2px(context, 11 * 3)) / 2f);
        // Fixed 171dp card cover height; together with itemWidth it sets the size requested for
        // each cover image.
        itemHeight = DensityUtil.dp2px(context, 171f);

        noRelatedText = context.getString(StringIds.text_no_found_related_commodity);
        soSorryText = context.getString(StringIds.text_so_sorry);
        dealCountFormat = context.getString(StringIds.text_recent_deal_count);
        followCountFormat = context.getString(StringIds.text_count_of_people_has_followed);
        couponText = context.getString(StringIds.text_coupons);

        CurrencyInfo currencyInfo = AppInfoUtils.getCurrency(context);
        currencySymbol = currencyInfo == null ? "¥" : currencyInfo.getSymbol();
    }

    public void appendData(List<MallListBusinessResp> newItems) {
        // A null or empty page is ignored and no notification is sent, so an empty list keeps
        // showing its placeholder row.
        if (newItems == null || newItems.isEmpty()) return;
        // Going from no items to some replaces the single empty row with real rows, so the whole
        // set is refreshed rather than reported as an insert after the placeholder.
        if (items.isEmpty()) {
            items.addAll(newItems);
            notifyDataSetChanged();
        } else {
            items.addAll(newItems);
            // New rows start where the old list ended. For example, 4 existing items plus 3 new
            // ones gives notifyItemRangeInserted(4, 3).
            notifyItemRangeInserted(items.size() - newItems.size(), newItems.size());
        }
    }

    public void setData(List<MallListBusinessResp> newBusinesses) {
        // The list is cleared and notified only when it held data. An empty or null replacement
        // then leaves it empty, and the empty row appears.
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendData(newBusinesses);
    }

    /**
     * Replaces the five display strings with site-configured text and rebinds all rows so that
     * visible cards and the empty row pick them up. The new values are used as given.
     */
    public void updateTexts(@NonNull TextSiteConfigResp siteConfig) {
        this.soSorryText = siteConfig.getTextSoSorry();
        this.noRelatedText = siteConfig.getTextNoFoundRelatedCommodityAndChangeKeywordToTry();
        this.couponText = siteConfig.getTextCoupons();
        this.followCountFormat = siteConfig.getTextCountOfPeopleHasFollowed();
        this.dealCountFormat = siteConfig.getTextRecentDealCount();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(DataCallback<String> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // Always at least one row: while the list is empty, position 0 is the empty-state row.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A non-empty list uses each position itself as its view type, so any value other than -1
        // is built as a business card.
        return items.isEmpty() ? -1 : position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (-1 == viewType) {
            EmptyBusinessViewHolder emptyBusinessHolder = (EmptyBusinessViewHolder) holder;
            emptyBusinessHolder.soSorryView.setText(soSorryText);
            emptyBusinessHolder.noRelatedView.setText(noRelatedText);
            return;
        }
        MallListBusinessResp businessResp = items.get(position);
        // A null entry is left with whatever the recycled holder last showed.
        if (businessResp == null) return;
        RecommendBusinessViewHolder businessHolder = (RecommendBusinessViewHolder) holder;
        // Requests the cover at the card's pixel size with rounded top corners, using the business
        // placeholder drawable for the image view.
        GlideImageLoader.loadUrlSizedPx(
                context, businessResp.getCover(),
                itemWidth, itemHeight, 8,
                RoundedCornersTransformation.CornerType.TOP, 22,
                DrawableRes2.placeholder_business_cover, businessHolder.coverView
        );
        businessHolder.storeNameView.setText(businessResp.getStoreName());
        // Visibility is set in both branches because holders are reused, and a hidden rating must
        // come back for the next card. Zero or a negative value hides it.
        if (businessResp.getRatingValue() <= 0) {
            businessHolder.ratingView.setVisibility(View.GONE);
        } else {
            businessHolder.ratingView.setVisibility(View.VISIBLE);
            businessHolder.ratingView.setText(businessResp.getFormatRatingValue());
        }
        businessHolder.industryView.setText(businessResp.getIndustry());
        businessHolder.addressView.setText(businessResp.isTuanBusiness() ? businessResp.getTuanBusinessAddress() : businessResp.getElectricityBusinessAddress());
        // Only one caption is shown, chosen in priority order: 50 or more deals, then any
        // followers, then a coupon flag. For example, 30 deals and 12 followers shows the follower
        // text; 0 deals, 0 followers and no coupon hides the view.
        if (businessResp.getDealCountValue() >= 50) {
            businessHolder.dealCountView.setVisibility(View.VISIBLE);
            businessHolder.dealCountView.setText(String.format(dealCountFormat, businessResp.getDealCount()));
        } else if (businessResp.getFollowCountValue() > 0) {
            businessHolder.dealCountView.setVisibility(View.VISIBLE);
            businessHolder.dealCountView.setText(String.format(followCountFormat, businessResp.getFollowCount()));
        } else if (businessResp.hasQuan()) {
            businessHolder.dealCountView.setVisibility(View.VISIBLE);
            businessHolder.dealCountView.setText(couponText);
        } else {
            businessHolder.dealCountView.setVisibility(View.GONE);
        }
        // The lambda keeps the position and item from bind time, and those are what the callback
        // receives.
        businessHolder.rootView.setOnClickListener(view -> onStoreClick(businessHolder, position, businessResp, view));
    }

    private void onStoreClick(RecommendBusinessViewHolder holder, int position, MallListBusinessResp businessResp, View view) {
        // Repeat taps that CommonUtil.isFastDoubleClick flags on the card root are dropped before
        // the callback.
        if (CommonUtil.isFastDoubleClick(holder.rootView)) return;
        if (onItemClickListener != null) {
            onItemClickListener.onData(position, 0, businessResp.getUrl());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // -1 inflates the empty-state layout; every other type, meaning any position, inflates a
        // business card.
        if (-1 == viewType) {
            View emptyView = LayoutInflater.from(context).inflate(LayoutIds.view_recommend_business_empty, parent, false);
            return new EmptyBusinessViewHolder(emptyView);
        } else {
            View business = LayoutInflater.from(context).inflate(LayoutIds.recycler_item_mall_list_recommend_business, parent, false);
            return new RecommendBusinessViewHolder(business);
        }
    }

    /**
     * Looks up the card's child views once, so each bind only sets their content.
     */
    static class RecommendBusinessViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final ImageView coverView;
        private final TextView storeNameView;
        private final TextView ratingView;
        private final TextView dealCountView;
        private final TextView industryView;
        private final TextView addressView;

        public RecommendBusinessViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            coverView = itemView.findViewById(ViewIds.iv_cover);
            storeNameView = itemView.findViewById(ViewIds.tv_store_name);
            ratingView = itemView.findViewById(ViewIds.tv_rating);
            dealCountView = itemView.findViewById(ViewIds.tv_deal_count);
            industryView = itemView.findViewById(ViewIds.tv_industry);
            addressView = itemView.findViewById(ViewIds.tv_address);
        }

    }

    /**
     * Keeps the two text views that onBindViewHolder fills with the current sorry and no-result
     * strings.
     */
    static class EmptyBusinessViewHolder extends NoDataHolder {

        private final View contentView;
        private final TextView soSorryView;
        private final TextView noRelatedView;

        public EmptyBusinessViewHolder(@NonNull View itemView) {
            super(itemView);
            contentView = itemView;
            soSorryView = itemView.findViewById(ViewIds.tv_so_sorry);
            noRelatedView = itemView.findViewById(ViewIds.tv_no_related);
        }

    }

}
