/*
 * Binds a home-page list of job postings into a RecyclerView, mixing posting rows with loading,
 * no-data, no-more, view-more and express-ad rows. getItemViewType gives each special row a
 * negative type and each posting its own position, onCreateViewHolder inflates the matching
 * holder, and onBindViewHolder fills it. Posting rows are styled as cards or flat rows from the
 * data config read once in the constructor. Data enters through setItems, replaceItems or
 * appendItems, which clear hasMore so an empty list shows no-data instead of loading. Clicks go to
 * the DataCallback listener, and read rows are greyed through a Bundle payload that recolours only
 * the title.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdListState;
import ads.NativeAdListUtil;

import app.callback.DataCallback;

import app.resource.DrawableRes2;
import resource.FontRes;
import app.resource.LayoutIds;
import app.resource.StringRes2;

import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.GlideImageLoader;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomeListDataConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListRecruitConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListResp;
import cn.calsaza.nativeui.server.resp.RecruitPositionResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.ListViewMoreHolder;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeListRecruitBinding;
import cn.calsaza.uikit.databinding.ViewCustomHomeViewMoreBinding;
import cn.calsaza.uikit.databinding.ViewExpressAdBinding;
import cn.calsaza.uikit.databinding.ViewNoMoreBinding;
import cn.calsaza.uikit.model.ListViewMore;
import cn.calsaza.uikit.model.NoMore;
import cn.calsaza.uikit.ui.customHome.widget.CHomeRecruitPositionTag;
import cn.calsaza.uikit.ui.expressAd.ExpressAdHolder;

import com.qq.e.ads.nativ.NativeExpressADView;

import span.FontFallbackSpan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Also acts as its own AdListState, so the ad helpers below pass this adapter both as the state
 * holder and as the adapter to notify.
 */
public class CHomeListRecruitAdapter extends NoMoreRecyclerAdapter implements AdListState {
    /**
     * Used for inflation, string and font lookup and dp conversion for the adapter's whole life,
     * so it must outlive the list.
     */
    private final Context context;
    /**
     * May stay null; every callback path checks it before calling, so clicks are then ignored.
     */
    private DataCallback<Object> listener;
    /**
     * Null means no custom title or salary colours and no greying of read rows.
     */
    private final CustomHomeListRecruitConfigResp recruitConfig;
    private final boolean cardStyle;
    /**
     * These four sizes are in dp and are converted with DensityUtil at bind time; all fall back to
     * 0 when no data config is given.
     */
    private final float horizontalMargin;
    private final float marginTop;
    private final float dividerWidth;
    private final float borderRadius;
    private final String listBgColor;
    private final String dividerColor;
    /**
     * Null when no list response was passed; the view-more binding then uses 0 and empty strings
     * for every button setting.
     */
    private final CustomHomeListResp.MoreInfo moreInfo;
    /**
     * Key of the Bundle payload shared by notifyViewDetailClicked and the payload overload of
     * onBindViewHolder; the two must use the same string.
     */
    private final String clickViewDetailKey = "clickViewDetail";
    // 元素下方文案
    private String footerText;
    // 面议
    private String negotiateText;
    // 知名
    private String famousLabel;

    /**
     * Copies every style value out of the config objects up front, so later changes to those
     * objects do not restyle the list. The three display strings are also resolved once here from
     * the context.
     */
    public CHomeListRecruitAdapter(Context context, CustomHomeListResp dataResp, CustomHomeListDataConfigResp dataConfigResp, CustomHomeListRecruitConfigResp recruitConfig) {
        this.context = context;
        this.recruitConfig = recruitConfig;
        this.cardStyle = dataConfigResp != null && dataConfigResp.isCardStyle();
        this.horizontalMargin = dataConfigResp == null ? 0f : dataConfigResp.getHorizontalMargin();
        this.marginTop = dataConfigResp == null ? 0f : dataConfigResp.getMarginTop();
        this.dividerWidth = dataConfigResp == null ? 0f : dataConfigResp.getDividerWidth();
        this.borderRadius = dataConfigResp == null ? 0f : dataConfigResp.getBorderRadius();
        this.listBgColor = dataConfigResp == null ? null : dataConfigResp.getListBgColor();
        this.dividerColor = dataConfigResp == null ? null : dataConfigResp.getDividerColor();
        this.moreInfo = dataResp == null ? null : dataResp.getMoreInfo();
        this.footerText = context.getString(StringRes2.list_footer_text);
        this.negotiateText = context.getString(StringRes2.salary_negotiable);
        this.famousLabel = context.getString(StringRes2.company_famous);
    }

    /**
     * Holder for a posting row. Besides the binding it builds the tag chips and the company
     * summary line.
     */
    static class RecruitViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerItemCustomHomeListRecruitBinding binding;

        public RecruitViewHolder(@NonNull RecyclerItemCustomHomeListRecruitBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Skips empty names, and only adds a chip when isTextWxTypeface is true; every call in
         * this file passes true. Chips are appended to the flow layout, so the caller must clear
         * it first.
         */
        public void addTag(Context context, String name, boolean isTextWxTypeface, String tagTextColor, String tagBgColor) {
            if (context == null || TextUtils.isEmpty(name)) {
                return;
            }
            if (isTextWxTypeface) {
                CHomeRecruitPositionTag tag = CHomeRecruitPositionTag.create(context, name);
                tag.setTagTextColor(tagTextColor);
                tag.setTagBgColor(tagBgColor);
                binding.flowLayout.addView(tag);
            }

        }

        /**
         * 设置企业基本信息
         */
        public void setCompanyInfo(List<String> items) {
            // Empty or null input clears the text rather than leaving the recycled row's old
            // company line in place.
            if (binding == null) {
                return;
            }
            if (items == null || items.isEmpty()) {
                binding.areaText.setText("");
                return;
            }
            StringBuilder stringBuilder = new StringBuilder();
            List<Integer> positions = new ArrayList<>();
            for (int index = 0; index < items.size(); index++) {
                String item = items.get(index);
                if (!TextUtils.isEmpty(item)) {
                    // The separator goes before every non-empty item except the first, so
                    // ["a", "b", ""] gives "a 丨 b" with no trailing separator.
                    if (stringBuilder.length() > 0) {
                        stringBuilder.append(" 丨 ");
                        String text = stringBuilder.toString();
                        // After appending " 丨 " the bar sits two characters from the end: for "a 丨
                        // " (length 4) the index is 2.
                        positions.add(text.length() - 2);
                    }
                    stringBuilder.append(item);
                }
            }
            SpannableString content = new SpannableString(stringBuilder.toString());
            if (!positions.isEmpty()) {
                for (int position : positions) {
                    // Only the single bar character is recoloured and shrunk to 9dp, leaving the
                    // spaces and items at the view's own style.
                    content.setSpan(new ForegroundColorSpan(Color.parseColor("#ffcccccc")), position, position + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    content.setSpan(new AbsoluteSizeSpan(9, true), position, position + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            binding.areaText.setText(content);
        }
    }

    /**
     * Sends a partial update instead of a full rebind, so only the title colour changes and the
     * row is not redrawn from scratch. It returns early on an empty list, where the only row is
     * the loading or no-data placeholder.
     */
    private void notifyViewDetailClicked(int position) {
        if (items.isEmpty()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean(clickViewDetailKey, true);
        notifyItemChanged(position, bundle);
    }

    /**
     * An empty payload list means a full bind. Otherwise each payload is cast to a Bundle, so only
     * Bundles may be passed as payloads. Keys other than clickViewDetailKey are skipped, so such a
     * payload leaves the row unchanged.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        for (Object tag : payloads) {
            if (tag == null) {
                continue;
            }
            Bundle bundle = (Bundle) tag;
            for (String key : bundle.keySet()) {
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                if (!clickViewDetailKey.equals(key)) {
                    continue;
                }
                RecruitViewHolder recruitViewHolder = (RecruitViewHolder) holder;
                recruitViewHolder.binding.timeText.setTextColor(Color.parseColor("#80000000"));
            }
        }
    }

    public void attachExpressAd(NativeExpressADView adView) {
        attachExpressAdToList(adView, items, this);
    }

    /**
     * The new config is not read here. Every row is rebound so that values read at bind time are
     * applied again.
     */
    public void onTextSiteConfigChanged(@NonNull TextSiteConfigResp textConfig){
        notifyDataSetChanged();
    }

    public void detachExpressAd(NativeExpressADView adView) {
        detachExpressAdFromList(adView, items, this);
    }

    /**
     * 设置item点击监听
     *
     * @param listener 监听
     */
    public void setOnItemListener(DataCallback<Object> listener) {
        this.listener = listener;
    }

    /**
     * Each branch sets both margins and the padding, so a holder styled one way carries no
     * leftover values from the other.
     */
    private void applyItemStyle(boolean cardStyle, Context context, int position, ViewGroup root, View divider) {
        if (cardStyle) {
            applyCardStyle(context, position, root, divider);
        } else {
            applyFlatStyle(context, position, root, divider);
        }
    }

    /**
     * In card mode the divider becomes a transparent spacer dividerWidth dp tall, separating the
     * cards. Only the first row gets the marginTop gap above the list. The rounded background is
     * applied only when listBgColor is set.
     */
    private void applyCardStyle(Context context, int position, ViewGroup root, View divider) {
        if (divider != null) {
            divider.setBackgroundColor(Color.TRANSPARENT);
            ViewGroup.LayoutParams dividerLayoutParams = divider.getLayoutParams();
            dividerLayoutParams.height = DensityUtil.dp2px(context, dividerWidth);
            divider.setLayoutParams(dividerLayoutParams);
        }
        if (root == null) {
            return;
        }
        if (!TextUtils.isEmpty(listBgColor)) {
            root.setBackground(DrawableUtils.createColorDrawable(context, listBgColor, 0f, "", borderRadius));
        }
        // Casting assumes the row root sits in a parent whose layout params support margins.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) root.getLayoutParams();
        layoutParams.topMargin = position == 0 ? DensityUtil.dp2px(context, marginTop) : 0;
        layoutParams.bottomMargin = 0;
        root.setLayoutParams(layoutParams);
        root.setPaddingRelative(DensityUtil.dp2px(context, 12f), DensityUtil.dp2px(context, 16f), DensityUtil.dp2px(context, 12f), DensityUtil.dp2px(context, 18f));
    }

    /**
     * In flat mode each row takes half of dividerWidth above and half below. With dividerWidth 10
     * and marginTop 8, row 0 gets 13dp on top and later rows 5dp, so adjacent rows sit 10dp apart.
     * The divider becomes a 0.5dp line, tinted only when dividerColor is set.
     */
    private void applyFlatStyle(Context context, int position, ViewGroup root, View divider) {
        if (root != null) {
            root.setBackgroundColor(Color.TRANSPARENT);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) root.getLayoutParams();
            float topMargin = (position == 0 ? marginTop : 0) + dividerWidth / 2f;
            layoutParams.topMargin = DensityUtil.dp2px(context, topMargin);
            layoutParams.bottomMargin = DensityUtil.dp2px(context, dividerWidth / 2f);
            root.setLayoutParams(layoutParams);
            root.setPaddingRelative(0, 0, 0, 0);
        }
        if (divider != null) {
            if (!TextUtils.isEmpty(dividerColor)) {
                divider.setBackgroundColor(Color.parseColor(dividerColor));
            }
            ViewGroup.LayoutParams dividerLayoutParams = divider.getLayoutParams();
            dividerLayoutParams.height = DensityUtil.dp2px(context, 0.5f);
            divider.setLayoutParams(dividerLayoutParams);
        }
    }

    /**
     * An empty list still reports one row, the loading or no-data placeholder chosen in
     * getItemViewType.
     */
    @Override
    public int getItemCount() {
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items.isEmpty()) {
            // -2: 加载中, -1: 无数据
            return hasMore ? -2 : -1;
        }
        Object object = items.get(position);
        if (object instanceof NoMore) {
            return -4;
        } else if (object instanceof ListViewMore) {
            return -6;
        } else if (object instanceof RecruitPositionResp) {
            // A posting's view type is its own position, which is always 0 or more, so it never
            // clashes with the negative special types. Because RecyclerView pools holders by view
            // type, a posting holder is only reused for the same position.
            return position;
        }
        // 广告
        return -3;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (-1 == type || -2 == type || -4 == type) {
            // Loading, no-data and no-more rows all go through the shared bindItem with the footer
            // text.
            bindItem(context, holder, position, type, footerText);
        } else if (-6 == type) {
            ((ListViewMoreHolder) holder).bind(context, moreInfo != null && moreInfo.isShowArrow(), moreInfo == null ? 0 : DensityUtil.dp2px(context, moreInfo.getBtnHeight()), moreInfo == null ? "" : moreInfo.getBtnBorderColor(), moreInfo == null ? "" : moreInfo.getBtnBgColor(), borderRadius, moreInfo == null ? "" : moreInfo.getText(), moreInfo == null ? "" : moreInfo.getTextColor());
            ((ListViewMoreHolder) holder).setMoreClickListener(() -> notifyMoreClicked(position));
        } else if (-3 == type) {
            // Ad rows are filled from the adViews shared through AdListState.
            bindAd(holder, position, AdListState.adViews);
        } else {
            // Any type that is 0 or more falls here, so the entry must be a RecruitPositionResp.
            RecruitPositionResp item = (RecruitPositionResp) items.get(position);
            if (item == null) {
                return;
            }
            RecruitViewHolder recruitViewHolder = (RecruitViewHolder) holder;
            applyItemStyle(cardStyle, context, position, recruitViewHolder.binding.layoutOne, recruitViewHolder.binding.separatorView);
            // The title colour set here is later replaced by black in the else branch below, or by
            // the posted update for delivered postings.
            if (recruitConfig != null && !TextUtils.isEmpty(recruitConfig.getTextColor())) {
                recruitViewHolder.binding.timeText.setTextColor(Color.parseColor(recruitConfig.getTextColor()));
            }
            if (recruitConfig != null && !TextUtils.isEmpty(recruitConfig.getSalaryColor())) {
                recruitViewHolder.binding.countText.setTextColor(Color.parseColor(recruitConfig.getSalaryColor()));
            }
            // Negotiable pay shows the fixed string at 14sp. Otherwise the salary range is drawn
            // at 16sp in the salary font, with the fallback span used for characters that font may
            // not cover.
            if (item.isNegotiateSalary()) {
                recruitViewHolder.binding.countText.setText(negotiateText);
                recruitViewHolder.binding.countText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            } else {
                recruitViewHolder.binding.countText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                Typeface typeface = Typeface.create(ResourcesCompat.getFont(context, FontRes.salary_font), Typeface.NORMAL);
                FontFallbackSpan fontFallbackSpan = new FontFallbackSpan(DensityUtil.dp2px(context, 14f), -3f);
                SpannableString spannableString = item.getSalaryRange(typeface, fontFallbackSpan);
                if (spannableString == null) {
                    recruitViewHolder.binding.countText.setText("");
                } else {
                    recruitViewHolder.binding.countText.setText(spannableString);
                }
            }
            final boolean hasDelivered = item.hasDelivered();
            recruitViewHolder.binding.addressText.setVisibility(hasDelivered ? View.VISIBLE : View.GONE);
            if (hasDelivered) {
                // Posting with a zero delay runs the width update after the current layout pass,
                // when layoutThree and addressText have measured widths.
                recruitViewHolder.binding.addressText.postDelayed(() -> updatePositionNameWidth(hasDelivered, recruitViewHolder, item), 0);
            } else {
                recruitViewHolder.binding.timeText.setText(item.getPositionName());
                recruitViewHolder.binding.timeText.setTextColor(Color.parseColor("#ff000000"));
            }
            // Visibility follows getAllTagList, but the chips come from working years, education
            // and welfare tags. The layout is cleared first so rebinding does not duplicate chips.
            if (item.getAllTagList() == null || item.getAllTagList().isEmpty()) {
                recruitViewHolder.binding.flowLayout.setVisibility(View.GONE);
            } else {
                recruitViewHolder.binding.flowLayout.setVisibility(View.VISIBLE);
                recruitViewHolder.binding.flowLayout.removeAllViews();
                // 工作经验
                recruitViewHolder.addTag(context, item.getWorkingYears(), true, "#FF7A8199", "#FFF5F5FA");
                // 学历
                recruitViewHolder.addTag(context, item.getEducation(), true, "#FF7A8199", "#FFF5F5FA");
                // 福利
                if (item.getWelfareTagList() != null && !item.getWelfareTagList().isEmpty()) {
                    for (String tag : item.getWelfareTagList()) {
                        recruitViewHolder.addTag(context, tag, true, "#FF7A8199", "#FFF5F5FA");
                    }
                }
            }
            GlideImageLoader.loadUrl(context, item.getCompanyLogo(), 3f, RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.company_logo_placeholder, recruitViewHolder.binding.imageView);
            recruitViewHolder.binding.companyText.setText(item.getCompanyName());
            // The trailing space is part of the label text so it stays apart from whatever follows
            // it.
            recruitViewHolder.binding.famousLabel.setText(famousLabel + " ");
            recruitViewHolder.binding.famousLabel.setVisibility(item.isCompanyFamous() ? View.VISIBLE : View.GONE);
            // The three company fields are joined with separators, and empty ones are dropped.
            recruitViewHolder.setCompanyInfo(Arrays.asList(item.getCompanyNature(), item.getCompanyScale(), item.getCompanyIndustry()));
            recruitViewHolder.binding.salaryText.setText(item.getJobAddressName());
            // Rows that were already viewed get the greyed title colour directly during the bind.
            if (recruitConfig != null && recruitConfig.isSetGreyAfterRead() && item.isClickViewDetail()) {
                recruitViewHolder.binding.timeText.setTextColor(Color.parseColor("#80000000"));
            }
            // The listener is set on every bind, replacing the one from the previous bind of this
            // holder.
            recruitViewHolder.binding.layoutFour.setOnClickListener(view -> {
                onRecruitItemClicked(recruitViewHolder, item, position, view);
            });
        }
    }

    /**
     * 点击更多
     * @param position item下标
     */
    private void notifyMoreClicked(int position){
        // Code 103 tells the listener the view-more button was pressed and passes the moreInfo
        // settings along.
        if (listener != null) {
            listener.onData(position, 103, moreInfo);
        }
    }

    /**
     * 更新职位名称及其最大宽度
     */
    private void updatePositionNameWidth(boolean hasDelivered, RecruitViewHolder recruitViewHolder, RecruitPositionResp item) {
        // The title may use the width of layoutThree minus the address label and a 5dp gap. For
        // example, 300px minus 60px minus 10px (5dp at density 2) gives 230. The title colour is
        // the grey read colour or #1861F2.
        float maxWidth = recruitViewHolder.binding.layoutThree.getMeasuredWidth() - (hasDelivered ? recruitViewHolder.binding.addressText.getMeasuredWidth() + DensityUtil.dp2px(context, 5f) : 0);
        recruitViewHolder.binding.timeText.setMaxWidth((int) maxWidth);
        recruitViewHolder.binding.timeText.setText(item.getPositionName());
        recruitViewHolder.binding.timeText.setTextColor(Color.parseColor(recruitConfig != null && recruitConfig.isSetGreyAfterRead() && item.isClickViewDetail() ? "#80000000" : "#1861F2"));
    }

    /**
     * 点击item
     */
    private void onRecruitItemClicked(RecruitViewHolder recruitViewHolder, RecruitPositionResp item, int position, View v) {
        // Repeated taps that CommonUtil.isFastDoubleClick reports as too fast are dropped before
        // any greying or callback.
        if (CommonUtil.isFastDoubleClick(recruitViewHolder.binding.layoutFour)) {
            return;
        }
        // The row is greyed only on its first visit, and only while the holder is still bound to
        // an adapter position; the live position is used because the captured one may be stale.
        if (recruitConfig != null && recruitConfig.isSetGreyAfterRead() && !item.isClickViewDetail() && recruitViewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            notifyViewDetailClicked(recruitViewHolder.getAdapterPosition());
        }
        if (listener != null) {
            // Code 102 carries the posting itself. The position is read live, so it can be
            // NO_POSITION if the row was just removed.
            listener.onData(recruitViewHolder.getAdapterPosition(), 102, item);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every type that is 0 or more, meaning every posting row, falls through to a new
        // RecruitViewHolder.
        if (viewType == -6) {
            return new ListViewMoreHolder(ViewCustomHomeViewMoreBinding.inflate(LayoutInflater.from(context), parent, false));
        } else if (viewType == -4) {
            return new NoMoreHolder(ViewNoMoreBinding.inflate(LayoutInflater.from(context), parent, false));
        } else if (viewType == -3) {
            return new ExpressAdHolder(ViewExpressAdBinding.inflate(LayoutInflater.from(context), parent, false));
        } else if (viewType == -2) {
            return new LoadingHolder(LayoutInflater.from(context).inflate(LayoutIds.view_loading, parent, false));
        } else if (viewType == -1) {
            return new NoDataHolder(LayoutInflater.from(context).inflate(LayoutIds.view_no_data, parent, false));
        }
        return new RecruitViewHolder(RecyclerItemCustomHomeListRecruitBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    /**
     * 刷新广告
     */
    public void refreshAds() {
        // Refreshing adds loading placeholders to the items list through NativeAdListUtil.
        refreshAdsList(items, this);
    }

    /**
     * 添加条目
     */
    public void appendItems(List<RecruitPositionResp> datas) {
        // Any data reply ends the loading state, so an empty list now shows no-data instead of the
        // loading row.
        hasMore = false;
        if (datas == null || datas.isEmpty()) {
            // A full refresh is needed even when nothing is added, because the single placeholder
            // row changes type.
            notifyDataSetChanged();
            return;
        }
        // When the list was empty, the placeholder row is replaced by real rows, so a range insert
        // would not match. Otherwise the new rows are inserted after the old end: with 10 rows and
        // 5 new ones, the insert starts at 10 with a count of 5.
        if (items.isEmpty()) {
            items.addAll(datas);
            notifyDataSetChanged();
        } else {
            items.addAll(datas);
            notifyItemRangeInserted(items.size() - datas.size(), datas.size());
        }
    }

    /**
     * 设置条目
     */
    public void setItems(boolean isRefresh, List<RecruitPositionResp> datas) {
        // A refresh replaces the list; a later page is appended to it.
        if (isRefresh) {
            replaceItems(datas);
        } else {
            appendItems(datas);
        }
    }

    /**
     * 设置条目
     */
    public void replaceItems(List<RecruitPositionResp> datas) {
        hasMore = false;
        // The clear is announced before appendItems runs, so appendItems takes its empty-list path
        // and does a full refresh.
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendItems(datas);
    }

    @Override
    public void addAd(NativeExpressADView adView, List datas, RecyclerView.Adapter adapter) {
        // Each ad helper passes this adapter as the AdListState together with the list and the
        // adapter to notify.
        NativeAdListUtil.addAd(this, adView, datas, adapter);
    }

    /**
     * 释放广告
     */
    public void releaseAds() {
        // Frees the ads held for this adapter through NativeAdListUtil.
        NativeAdListUtil.clearAds(this);
    }

    public void refreshAdsList(List datas, RecyclerView.Adapter adapter) {
        NativeAdListUtil.addLoadingPlaceholder(this, datas, adapter);
    }

    public void attachExpressAdToList(NativeExpressADView adView, List datas, RecyclerView.Adapter adapter) {
        NativeAdListUtil.insertAd(this, adView, datas, adapter);
    }

    public void detachExpressAdFromList(NativeExpressADView adView, List datas, RecyclerView.Adapter adapter) {
        NativeAdListUtil.removeAd(this, adView, datas, adapter);
    }
}
