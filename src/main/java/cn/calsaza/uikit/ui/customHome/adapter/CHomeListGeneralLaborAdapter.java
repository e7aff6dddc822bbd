/*
 * Adapter for a RecyclerView of general-labor listings, where a constructor flag fixes every data
 * row as either a recruitment card or a job-search card, mixed with ad, "no more", "view more",
 * loading and no-data rows. getItemViewType maps each item's runtime class to a view-type code,
 * onCreateViewHolder inflates the matching binding, and onBindViewHolder fills it and applies card
 * or list spacing taken from the data config. Taps are forwarded to the DataCallback with an
 * action code: 1 for a title, 2 for details, 3 for "view more". A detail tap can mark a row as
 * read, which triggers a payload rebind that only recolors one text view. Ad rows are added and
 * removed through NativeAdListUtil, with this adapter passed in as the AdListState and the
 * inherited items list and hasMore flag as shared state.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdListState;
import ads.NativeAdListUtil;

import app.callback.DataCallback;
import app.realm.CurrencyInfo;
import app.resource.DrawableRes2;
import resource.FontRes;
import app.resource.LayoutIds;
import app.resource.StringRes2;
import app.util.AppInfoUtils;
import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.GlideImageLoader;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomeListDataConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListRecruitConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListResp;
import cn.calsaza.nativeui.server.resp.RecruitGeneralLaborJobSearchResp;
import cn.calsaza.nativeui.server.resp.RecruitGeneralLaborRecruitmentResp;
import cn.calsaza.uikit.base.adapter.ListViewMoreHolder;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeListGeneralLaborJobSearchBinding;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeListGeneralLaborRecruitmentBinding;
import cn.calsaza.uikit.databinding.ViewCustomHomeViewMoreBinding;
import cn.calsaza.uikit.databinding.ViewExpressAdBinding;
import cn.calsaza.uikit.databinding.ViewNoMoreBinding;
import cn.calsaza.uikit.model.ListViewMore;
import cn.calsaza.uikit.model.NoMore;
import cn.calsaza.uikit.ui.customHome.widget.CHomeGeneralLaborRecruitmentTag;
import cn.calsaza.uikit.ui.expressAd.ExpressAdHolder;

import com.qq.e.ads.nativ.NativeExpressADView;

import span.FontFallbackSpan;

import java.util.List;

public class CHomeListGeneralLaborAdapter extends NoMoreRecyclerAdapter implements AdListState {

    /**
     * Data-row view types are positive so they never collide with the negative codes used for
     * special rows.
     */
    private final int recruitmentViewType = 1;
    private final int jobSearchViewType = 2;
    private final Context context;
    /**
     * May stay null; every forward to it checks for null first.
     */
    private DataCallback<Object> dataCallback;
    private final CustomHomeListRecruitConfigResp recruitConfig;
    private final boolean cardStyle;
    /**
     * Spacing values are in dp and converted at bind time; each is 0 when no data config was
     * given.
     */
    private final float horizontalMargin, dividerWidth, marginTop;
    private final float borderRadius;
    private final String listBgColor;
    private final String dividerColor;
    /**
     * Bundle keys used as notifyItemChanged payloads, so a read-marked row is recolored without a
     * full rebind.
     */
    private final String recruitmentClickKey = "recruitmentClickViewDetail";
    private final String jobSearchClickKey = "jobSearchClickViewDetail";
    /**
     * Fixed per instance, so every data row in this adapter uses the same holder type; items of
     * the other response class would fail the cast in onBindViewHolder.
     */
    private int itemType;
    private final CustomHomeListResp.MoreInfo moreInfo;
    private String defaultText;
    private String jobSearchFormat;

    /**
     * A null dataConfig or listResp falls back to zero, null or false values. recruitConfig is
     * read without a null check when data rows bind, so it must be non-null whenever such rows are
     * shown.
     */
    public CHomeListGeneralLaborAdapter(Context context, boolean recruitment, CustomHomeListResp listResp, CustomHomeListDataConfigResp dataConfig, CustomHomeListRecruitConfigResp recruitConfig) {
        this.context = context;
        this.recruitConfig = recruitConfig;
        cardStyle = dataConfig != null && dataConfig.isCardStyle();
        horizontalMargin = dataConfig == null ? 0.0f : dataConfig.getHorizontalMargin();
        dividerWidth = dataConfig == null ? 0.0f : dataConfig.getDividerWidth();
        marginTop = dataConfig == null ? 0.0f : dataConfig.getMarginTop();
        borderRadius = dataConfig != null ? dataConfig.getBorderRadius() : 0.0f;
        listBgColor = dataConfig == null ? null : dataConfig.getListBgColor();
        dividerColor = dataConfig == null ? null : dataConfig.getDividerColor();
        itemType = recruitment ? recruitmentViewType : jobSearchViewType;
        this.moreInfo = listResp != null ? listResp.getMoreInfo() : null;
        // Both strings are resolved once here instead of on every bind.
        defaultText = context.getString(StringRes2.listDefaultText);
        jobSearchFormat = context.getString(StringRes2.jobSearchAddressFormat);
    }

    /**
     * update=true replaces the list; false appends to it.
     */
    public void setData(boolean update, List<Object> data) {
        if (update) {
            replaceData(data);
        } else {
            appendData(data);
        }
    }

    /**
     * Clears hasMore first, so an empty result shows the no-data row instead of the loading row.
     * With no data, the list still notifies so the single placeholder row is redrawn.
     */
    public void appendData(List<Object> data) {
        hasMore = false;
        if (data == null || data.isEmpty()) {
            notifyDataSetChanged();
            return;
        }
        // While the list is empty, position 0 holds the placeholder row, so a full refresh is used
        // instead of a range insert.
        if (items.isEmpty()) {
            items.addAll(data);
            notifyDataSetChanged();
        } else {
            items.addAll(data);
            // For example, 5 existing items plus 3 new ones give an insert at position 5 with a
            // count of 3.
            notifyItemRangeInserted(items.size() - data.size(), data.size());
        }
    }

    /**
     * Empties and refreshes first, then delegates to appendData, which also handles a null or
     * empty list by leaving the placeholder.
     */
    public void replaceData(List<Object> data) {
        hasMore = false;
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendData(data);
    }

    public void insertAd(NativeExpressADView adView) {
        insertAdInto(adView, items, this);
    }

    public void removeAd(NativeExpressADView adView) {
        removeAdFrom(adView, items, this);
    }

    public void setDataCallback(DataCallback<Object> callback) {
        dataCallback = callback;
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row, used for the loading or no-data placeholder.
        return items.isEmpty() ? 1 : items.size();
    }

    // -1: no data, -2: loading, -3: ad, -4: no more, -6: view more
    @Override
    public int getItemViewType(int position) {
        if (items.isEmpty()) {
            // With no items, -2 (loading) is used while more data is expected, and -1 (no data)
            // otherwise.
            return hasMore ? -2 : -1;
        }

        if (items.get(position) instanceof NoMore) {
            return -4;
        }

        if (items.get(position) instanceof ListViewMore) {
            return -6;
        }

        // Any object that is neither a known marker nor a listing response, such as entries placed
        // by the ad helpers, gets the ad type.
        if (!(items.get(position) instanceof RecruitGeneralLaborRecruitmentResp) && !(items.get(position) instanceof RecruitGeneralLaborJobSearchResp)) {
            return -3;
        }
        // Both listing classes map to the single type chosen in the constructor.
        return itemType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the item so the branches below match the holder that
        // onCreateViewHolder produced.
        int itemViewType = getItemViewType(position);
        if (-1 == itemViewType || -2 == itemViewType || -4 == itemViewType) {
            // Placeholder and no-more rows are bound by the inherited bindItem.
            bindItem(context, holder, position, itemViewType, defaultText);
            return;
        }

        if (-6 == itemViewType) {
            ListViewMoreHolder listViewMoreHolder = (ListViewMoreHolder) holder;
            // When moreInfo is null, the button gets no arrow, zero height and empty strings.
            listViewMoreHolder.bind(context, moreInfo != null && moreInfo.isShowArrow(), moreInfo == null ? 0 : DensityUtil.dpToPx(context, moreInfo.getBtnHeight()), moreInfo == null ? "" : moreInfo.getBtnBorderColor(), moreInfo == null ? "" : moreInfo.getBtnBgColor(), borderRadius, moreInfo == null ? "" : moreInfo.getText(), moreInfo == null ? "" : moreInfo.getTextColor());
            // The lambda captures the position at bind time, not the current adapter position.
            listViewMoreHolder.setMoreClickListener(() -> onMoreClicked(position));
            return;
        }

        if (-3 == itemViewType) {
            // Ad views come from the static list shared through AdListState.
            bindAd(holder, position, AdListState.adViews);
            return;
        }

        if (itemType == recruitmentViewType) {
            // The cast relies on the items matching the recruitment flag passed to the
            // constructor.
            RecruitGeneralLaborRecruitmentResp recruitData = (RecruitGeneralLaborRecruitmentResp) items.get(position);
            if (recruitData == null) {
                return;
            }
            RecruitmentHolder recruitmentHolder = (RecruitmentHolder) holder;
            // Spacing is applied before bind so that the holder only sets content.
            applyItemLayout(cardStyle, context, position, recruitmentHolder.binding.contentLayout, recruitmentHolder.binding.bottomDividerView);
            recruitmentHolder.bind(context, recruitData, recruitConfig);

            // Runs after bind because bind first sets the configured text color, which would
            // otherwise overwrite the read color.
            if (recruitConfig.isSetGreyAfterRead() && recruitData.isClickViewDetail()) {
                recruitmentHolder.binding.educationText.setTextColor(Color.parseColor("#80000000"));
            }

            // The salary view acts as the title tap target, and the info layout opens the details.
            recruitmentHolder.binding.salaryText.setOnClickListener(v -> onRecruitTitleClicked(recruitmentHolder, position, recruitData, v));
            recruitmentHolder.binding.infoLayout.setOnClickListener(v -> onRecruitDetailClicked(recruitmentHolder, recruitData, position, v));
            return;
        }

        if (itemType == jobSearchViewType) {
            RecruitGeneralLaborJobSearchResp jobSearchData = (RecruitGeneralLaborJobSearchResp) items.get(position);
            if (jobSearchData == null) {
                return;
            }
            JobSearchHolder jobSearchHolder = (JobSearchHolder) holder;
            // The same layout, read-state and click wiring as the recruitment branch, applied to
            // the job-search binding.
            applyItemLayout(cardStyle, context, position, jobSearchHolder.binding.contentLayout, jobSearchHolder.binding.bottomDividerView);
            jobSearchHolder.bind(context, jobSearchData, jobSearchFormat, recruitConfig);
            if (recruitConfig.isSetGreyAfterRead() && jobSearchData.isClickViewDetail()) {
                jobSearchHolder.binding.welfareText.setTextColor(Color.parseColor("#80000000"));
            }
            jobSearchHolder.binding.titleText.setOnClickListener(v -> onJobSearchTitleClicked(jobSearchHolder, position, jobSearchData, v));
            jobSearchHolder.binding.tagsLayout.setOnClickListener(v -> onJobSearchDetailClicked(jobSearchHolder, jobSearchData, position, v));
        }
    }

    /**
     * Picks card or list spacing from the config flag for each bound data row.
     */
    private void applyItemLayout(boolean cardStyle, Context context, int position, ViewGroup contentLayout, View dividerView) {
        if (cardStyle) {
            applyCardLayout(context, position, contentLayout, dividerView);
        } else {
            applyListLayout(context, position, contentLayout, dividerView);
        }
    }

    /**
     * In card style, the transparent divider of height dividerWidth becomes the gap between cards.
     * Only position 0 gets marginTop above it, and the content gets fixed inner padding.
     */
    private void applyCardLayout(Context context, int position, ViewGroup contentLayout, View dividerView) {
        if (dividerView != null) {
            dividerView.setBackgroundColor(Color.TRANSPARENT);
            ViewGroup.LayoutParams layoutParams = dividerView.getLayoutParams();
            layoutParams.height = DensityUtil.dpToPx(context, dividerWidth);
            dividerView.setLayoutParams(layoutParams);
        }
        if (contentLayout != null) {
            // A background drawable with borderRadius is built only when a list color is
            // configured; otherwise the existing background is left as it is.
            if (!TextUtils.isEmpty(listBgColor)) {
                contentLayout.setBackground(DrawableUtils.createColorDrawable(context, listBgColor, 0.0f, "", borderRadius));
            }
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentLayout.getLayoutParams();
            int top = position == 0 ? DensityUtil.dpToPx(context, marginTop) : 0;
            int bottom = 0;
            layoutParams.topMargin = top;
            layoutParams.bottomMargin = bottom;
            contentLayout.setLayoutParams(layoutParams);
            contentLayout.setPaddingRelative(DensityUtil.dpToPx(context, 12.5f), DensityUtil.dpToPx(context, 16), DensityUtil.dpToPx(context, 12.5f), DensityUtil.dpToPx(context, 16));
        }
    }

    /**
     * In list style, half of dividerWidth goes above and half below each row, around a 0.5dp line.
     * For example, with dividerWidth 10 and marginTop 8, row 0 has a 13dp top margin and a 5dp
     * bottom margin, and other rows have 5dp for each.
     */
    private void applyListLayout(Context context, int position, ViewGroup contentLayout, View dividerView) {
        if (contentLayout != null) {
            contentLayout.setBackgroundColor(Color.TRANSPARENT);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentLayout.getLayoutParams();
            float extraTop = position == 0 ? marginTop : 0;
            int top = DensityUtil.dpToPx(context, extraTop + dividerWidth / 2);
            int bottom = DensityUtil.dpToPx(context, dividerWidth / 2);
            layoutParams.topMargin = top;
            layoutParams.bottomMargin = bottom;
            contentLayout.setLayoutParams(layoutParams);
            contentLayout.setPaddingRelative(0, 0, 0, 0);
        }
        if (dividerView != null) {
            // The line color is changed only when dividerColor is set.
            if (!TextUtils.isEmpty(dividerColor)) {
                dividerView.setBackgroundColor(Color.parseColor(dividerColor));
            }
            ViewGroup.LayoutParams layoutParams = dividerView.getLayoutParams();
            layoutParams.height = DensityUtil.dpToPx(context, 0.5f);
            dividerView.setLayoutParams(layoutParams);
        }
    }

    private void onMoreClicked(int position) {
        // Action code 3 sends the moreInfo object along with the tapped position.
        if (dataCallback != null) dataCallback.onData(position, 3, moreInfo);
    }

    private void onRecruitTitleClicked(RecruitmentHolder recruitmentHolder, int position, RecruitGeneralLaborRecruitmentResp recruitData, View v) {
        // Repeated taps on the same view within the fast-click window are dropped.
        if (CommonUtil.isFastDoubleClick(recruitmentHolder.binding.salaryText)) {
            return;
        }

        if (dataCallback != null) dataCallback.onData(position, 1, recruitData);
    }

    private void onRecruitDetailClicked(RecruitmentHolder recruitmentHolder, RecruitGeneralLaborRecruitmentResp recruitData, int position, View v) {
        if (CommonUtil.isFastDoubleClick(recruitmentHolder.binding.infoLayout)) {
            return;
        }

        // A row is marked only when grey-after-read is on and the flag is not yet set.
        if (recruitConfig.isSetGreyAfterRead() && !recruitData.isClickViewDetail()) {
            markClickViewDetail(position);
        }

        // Reports the holder's current adapter position, which can differ from the bound position
        // after inserts, or be NO_POSITION if the holder is detached.
        if (dataCallback != null) dataCallback.onData(recruitmentHolder.getAdapterPosition(), 2, recruitData);
    }

    private void onJobSearchTitleClicked(JobSearchHolder jobSearchHolder, int position, RecruitGeneralLaborJobSearchResp jobSearchData, View view) {
        if (CommonUtil.isFastDoubleClick(jobSearchHolder.binding.titleText)) {
            return;
        }

        // Action code 1 uses the position captured when the row was bound.
        if (dataCallback != null) dataCallback.onData(position, 1, jobSearchData);
    }

    private void onJobSearchDetailClicked(JobSearchHolder jobSearchHolder, RecruitGeneralLaborJobSearchResp jobSearchData, int position, View v) {
        if (CommonUtil.isFastDoubleClick(jobSearchHolder.binding.tagsLayout)) {
            return;
        }

        // A row is marked only when grey-after-read is on and the row is not marked yet, so repeat
        // taps send no redundant payload.
        if (recruitConfig.isSetGreyAfterRead() && !jobSearchData.isClickViewDetail()) {
            markClickViewDetail(position);
        }

        if (dataCallback != null) {
            dataCallback.onData(jobSearchHolder.getAdapterPosition(), 2, jobSearchData);
        }
    }

    /**
     * Sets the model flag so that later full binds keep the read color, then posts a payload so
     * the visible row is recolored at once.
     */
    private void markClickViewDetail(int position) {
        // Out-of-range or stale positions are ignored instead of throwing.
        if (items.isEmpty() || position < 0 || position >= items.size()) {
            return;
        }

        if (items.get(position) instanceof RecruitGeneralLaborRecruitmentResp) {
            ((RecruitGeneralLaborRecruitmentResp) items.get(position)).setClickViewDetail(true);
            Bundle bundle = new Bundle();
            bundle.putBoolean(recruitmentClickKey, true);
            // The Bundle payload is routed to the three-argument onBindViewHolder below.
            notifyItemChanged(position, bundle);
        } else if (items.get(position) instanceof RecruitGeneralLaborJobSearchResp) {
            ((RecruitGeneralLaborJobSearchResp) items.get(position)).setClickViewDetail(true);
            Bundle bundle = new Bundle();
            bundle.putBoolean(jobSearchClickKey, true);
            notifyItemChanged(position, bundle);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == -6) {
            return new ListViewMoreHolder(ViewCustomHomeViewMoreBinding.inflate(LayoutInflater.from(context), parent, false));
        }

        if (viewType == jobSearchViewType) {
            return new JobSearchHolder(RecyclerItemCustomHomeListGeneralLaborJobSearchBinding.inflate(LayoutInflater.from(context), parent, false));
        }

        if (viewType == -4) {
            return new NoMoreHolder(ViewNoMoreBinding.inflate(LayoutInflater.from(context), parent, false));
        }

        if (viewType == -3) {
            return new ExpressAdHolder(ViewExpressAdBinding.inflate(LayoutInflater.from(context), parent, false));
        }

        if (viewType == -2) {
            // Loading and no-data rows inflate plain layouts instead of bindings.
            View loadingView = LayoutInflater.from(context).inflate(LayoutIds.loadingView, parent, false);
            return new LoadingHolder(loadingView);
        }

        if (viewType == -1) {
            View loadingView = LayoutInflater.from(context).inflate(LayoutIds.noDataView, parent, false);
            return new NoDataHolder(loadingView);
        }
        return new RecruitmentHolder(RecyclerItemCustomHomeListGeneralLaborRecruitmentBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    /**
     * Asks the ad helper to insert a loading placeholder into items before an ad arrives.
     */
    public void prepareAdSlot() {
        addLoadingPlaceholder(items, this);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payloads, RecyclerView needs a full bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            for (Object payload : payloads) {
                if (payload == null) {
                    continue;
                }

                // Every non-null payload is cast to Bundle, so only Bundles may be passed to
                // notifyItemChanged on this adapter; RecyclerView can deliver several merged
                // payloads at once.
                for (String key : ((Bundle) payload).keySet()) {
                    if (TextUtils.isEmpty(key)) {
                        continue;
                    }

                    // Each key recolors only the view that the full bind also recolors for a read
                    // row.
                    if (recruitmentClickKey.equals(key)) {
                        ((RecruitmentHolder) holder).binding.educationText.setTextColor(Color.parseColor("#80000000"));
                    }

                    if (jobSearchClickKey.equals(key)) {
                        ((JobSearchHolder) holder).binding.welfareText.setTextColor(Color.parseColor("#80000000"));
                    }
                }
            }
        }
    }

    /**
     * Inserting, removing and adding ads are all delegated to NativeAdListUtil, with this adapter
     * as the state holder.
     */
    public void insertAdInto(NativeExpressADView adView, List list, RecyclerView.Adapter adapter) {
        NativeAdListUtil.insertAd(this, adView, list, adapter);
    }

    public void removeAdFrom(NativeExpressADView adView, List list, RecyclerView.Adapter adapter) {
        NativeAdListUtil.removeAd(this, adView, list, adapter);
    }

    @Override
    public void addAd(NativeExpressADView adView, List list, RecyclerView.Adapter adapter) {
        NativeAdListUtil.addAd(this, adView, list, adapter);
    }

    /**
     * Clears the ad state tracked for this adapter by NativeAdListUtil.
     */
    public void releaseAds() {
        NativeAdListUtil.clearAds(this);
    }

    public void addLoadingPlaceholder(List list, RecyclerView.Adapter adapter) {
        NativeAdListUtil.addLoadingPlaceholder(this, list, adapter);
    }

    /**
     * Holds the recruitment binding; the adapter reads the binding directly to set colors and
     * click listeners.
     */
    static class RecruitmentHolder extends RecyclerView.ViewHolder {

        private final RecyclerItemCustomHomeListGeneralLaborRecruitmentBinding binding;

        public RecruitmentHolder(@NonNull RecyclerItemCustomHomeListGeneralLaborRecruitmentBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
        }

        public void bind(Context context, RecruitGeneralLaborRecruitmentResp resp, CustomHomeListRecruitConfigResp recruitConfig) {
            if (resp == null) return;
            // The title view always gets the same fixed-color background with a 15 corner radius.
            binding.salaryText.setBackground(DrawableUtils.createColorDrawable(context, "#FF3377FF", 0.0f, "", 15.0f));

            if (recruitConfig != null && !TextUtils.isEmpty(recruitConfig.getTextColor())) {
                binding.educationText.setTextColor(Color.parseColor(recruitConfig.getTextColor()));
            }
            binding.educationText.setText(resp.getTitle());

            if (recruitConfig != null && !TextUtils.isEmpty(recruitConfig.getSalaryColor())) {
                binding.experienceText.setTextColor(Color.parseColor(recruitConfig.getSalaryColor()));
            }

            // The salary text uses a bundled font plus a fallback span. The currency short name
            // comes from app settings, with a fixed literal used when no currency info exists.
            Typeface typeface = Typeface.create(ResourcesCompat.getFont(context, FontRes.salaryFont), Typeface.NORMAL);
            FontFallbackSpan fontFallbackSpan = new FontFallbackSpan(DensityUtil.dpToPx(context, 14), -3.0f);
            CurrencyInfo currencyInfo = AppInfoUtils.getCurrency(context);
            SpannableString salaryRange = resp.getSalaryRange(currencyInfo == null ? "元" : currencyInfo.getShortName(), typeface, fontFallbackSpan);
            if (salaryRange == null) {
                // A null range sets empty text, so a recycled row never shows the previous salary.
                binding.experienceText.setText("");
            } else {
                binding.experienceText.setText(salaryRange);
            }

            binding.locationText.setText(resp.getAddress());

            // The separator next to the address is shown only when there is an address.
            if (TextUtils.isEmpty(resp.getAddress())) {
                binding.topDividerView.setVisibility(View.GONE);
            } else {
                binding.topDividerView.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(resp.getWelfareNames())) {
                binding.welfareText.setVisibility(View.GONE);
            } else {
                binding.welfareText.setText(resp.getWelfareNames());
                binding.welfareText.setVisibility(View.VISIBLE);
            }

            // Cleared here as well because addTagViews returns early on a null or empty list
            // without clearing, which would leave a recycled row's old tags in place.
            binding.tagFlowLayout.removeAllViews();
            addTagViews(context, resp.getTagList());

            binding.contactText.setText(resp.getContactUsername());
        }

        /**
         * Adds one tag view per non-empty string, skipping blanks.
         */
        public void addTagViews(Context context, List<String> tags) {
            if (context == null) return;
            if (tags == null || tags.isEmpty()) return;
            binding.tagFlowLayout.removeAllViews();
            for (int i = 0; i < tags.size(); i++) {
                String s = tags.get(i);
                if (TextUtils.isEmpty(s)) continue;
                binding.tagFlowLayout.addView(CHomeGeneralLaborRecruitmentTag.create(context, s));
            }
        }
    }

    /**
     * Holds the job-search binding for the alternate data-row layout.
     */
    static class JobSearchHolder extends RecyclerView.ViewHolder {
        private final RecyclerItemCustomHomeListGeneralLaborJobSearchBinding binding;

        public JobSearchHolder(@NonNull RecyclerItemCustomHomeListGeneralLaborJobSearchBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
        }

        private void bind(Context context, RecruitGeneralLaborJobSearchResp resp, String jobSearchFormat, CustomHomeListRecruitConfigResp recruitConfig) {
            if (resp == null) return;

            binding.titleText.setBackground(DrawableUtils.createColorDrawable(context, "#FF3377FF", 0.0f, "", 15.0f));

            if (recruitConfig != null && !TextUtils.isEmpty(recruitConfig.getTextColor())) {
                binding.welfareText.setTextColor(Color.parseColor(recruitConfig.getTextColor()));
            }
            binding.welfareText.setText(resp.getTitle());

            // The address name is placed into the format string loaded in the constructor.
            binding.salaryText.setText(String.format(jobSearchFormat, resp.getAddressName()));

            // Loads the avatar with the default avatar drawable as fallback.
            GlideImageLoader.loadUrlCropped(context, resp.getAvatar(), 20, 20, 22, DrawableRes2.defaultAvatar, binding.thumbnailImage);
            binding.experienceText.setText(resp.getUsername());
            // The sex name is wrapped in parentheses next to the username.
            binding.educationText.setText("(" + resp.getSexName() + ")");

            String ageValue = resp.getAge();
            // The age view is hidden when there is no age; otherwise it shows the age followed by
            // a literal suffix.
            if (TextUtils.isEmpty(ageValue)) {
                binding.locationText.setVisibility(View.GONE);
            } else {
                binding.locationText.setVisibility(View.VISIBLE);
                binding.locationText.setText(ageValue + "岁");
            }

            // When the experience value is exactly "0", the literal word comes before the
            // experience name; otherwise it comes after it. getExperienceValue must be non-null.
            boolean hasExperience = resp.getExperienceValue().equals("0");
            String experienceText = hasExperience ? "经验" + resp.getExperienceName() : resp.getExperienceName() + "经验";
            binding.companyText.setText(experienceText);
        }
    }
}
