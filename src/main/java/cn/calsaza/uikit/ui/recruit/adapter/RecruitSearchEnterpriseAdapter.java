/*
 * Drives the enterprise search result list, switching among a loading row, an empty-state row and
 * enterprise cards. A loading flag, set at construction and by setLoading, decides whether an
 * empty list shows the loading row (-2) or the no-data row (-1). updateEnterprises sends refreshes
 * to setEnterprises and later pages to appendEnterprises, and both clear the flag. Each card binds
 * a logo, badges, welfare tags, a position count and a nested list of available positions, and
 * reports taps through the DataCallback. A partial bind whose Bundle payload carries the
 * clickViewDetail key only recolours the name; page and hasMore are stored for the caller and are
 * not read while rows are built.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitEnterpriseResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.ui.recruit.widget.RecruitListEnterpriseTag;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.flow.SingleLineFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.recruit.res.ColorResIds;
import app.recruit.res.DrawableIds;
import app.recruit.res.ViewIds;
import app.recruit.res.IdResIds;
import app.recruit.res.StringResIds;

import app.callback.DataCallback;

import app.util.DensityUtil;
import app.util.GlideImageLoader;
import app.util.PaintFactory;
import app.util.DrawableUtils;

/**
 * 搜索企业列表适配器
 */
public class RecruitSearchEnterpriseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @NonNull
    private final List<RecruitEnterpriseResp> enterprises;
    /**
     * Bundle key that the payload variant of onBindViewHolder looks for, so it can recolour the
     * enterprise name without a full rebind.
     */
    private final String clickPayloadKey = "clickViewDetail";
    private Context context;
    private DataCallback<RecruitEnterpriseResp> listener;
    /**
     * Stays true until data arrives. While the list is empty, it selects the loading row over the
     * no-data row.
     */
    private boolean loading;
    /**
     * 默认第一页
     */
    private int page;
    /**
     * 是否还有更多
     */
    private boolean hasMore;

    /**
     * Both strings are read from resources once, in the constructor. positionCountFormat is later
     * formatted with the available position count as its only argument.
     */
    private String emptyText;
    private String positionCountFormat;

    public RecruitSearchEnterpriseAdapter(Context context) {
        this.context = context;
        this.enterprises = new ArrayList<>();
        this.loading = true;
        this.page = 1;
        this.hasMore = false;

        this.emptyText = context.getString(StringResIds.noDataText);
        this.positionCountFormat = context.getString(StringResIds.positionCountFormat);
    }

    /**
     * 返回以逗号分隔的企业 id
     */
    public String getEnterpriseIds() {
        // Joins the ids of the non-null enterprises. Arrays.deepToString gives "[3, 7]" for ids 3
        // and 7, and stripping the brackets leaves "3, 7", so the separator is a comma plus a
        // space. If every entry is null, "[]" loses both brackets and the result is "".
        if (enterprises != null && !enterprises.isEmpty()) {
            List<Object> ids = new ArrayList<>();
            for (RecruitEnterpriseResp enterprise : enterprises) {
                if (enterprise == null) {
                    continue;
                }
                ids.add(enterprise.getId());
            }
            return Arrays.deepToString(ids.toArray()).replace("[", "").replace("]", "");
        }
        return "";
    }

    public int getPage() {
        return page;
    }

    @NonNull
    public List<RecruitEnterpriseResp> getEnterprises() {
        // Returns the live backing list, not a copy, so changes made through it skip the adapter's
        // notifications.
        return enterprises;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    @Override
    public int getItemCount() {
        // One row is kept when the list is empty; getItemViewType shows it as the loading row or
        // the no-data row.
        return enterprises.isEmpty() ? 1 : enterprises.size();
    }

    @Override
    public int getItemViewType(int position) {
        // -2 means the loading row and -1 the no-data row. Both occur only with an empty list, and
        // data rows use their position as the view type.
        if (enterprises.isEmpty()) {
            if (loading) {
                return -2;
            }
            return -1;
        }
        return position;
    }

    /**
     * When isRefresh is true the whole list is replaced; otherwise the page is appended.
     */
    public void updateEnterprises(boolean isRefresh, List<RecruitEnterpriseResp> newEnterprises) {
        if (isRefresh) {
            setEnterprises(newEnterprises);
        } else {
            appendEnterprises(newEnterprises);
        }
    }

    public void appendEnterprises(List<RecruitEnterpriseResp> enterprises) {
        // 停止加载动画
        this.loading = false;
        // An empty page still triggers a refresh, so a loading row that was showing turns into the
        // no-data row now that loading is false.
        if (enterprises == null || enterprises.isEmpty()) {
            this.notifyDataSetChanged();
            return;
        }
        // Going from the single placeholder row to data needs a full refresh. Otherwise the new
        // block is inserted from the old size: 10 existing plus 10 new reports items 10 to 19.
        if (this.enterprises.isEmpty()) {
            this.enterprises.addAll(enterprises);
            notifyDataSetChanged();
        } else {
            this.enterprises.addAll(enterprises);
            notifyItemRangeInserted(this.enterprises.size() - enterprises.size(), enterprises.size());
        }
    }

    public void setEnterprises(List<RecruitEnterpriseResp> enterprises) {
        // 停止加载动画
        this.loading = false;
        // Clearing first means that a null or empty refresh ends on the no-data row, through
        // appendEnterprises.
        if (!this.enterprises.isEmpty()) {
            this.enterprises.clear();
            notifyDataSetChanged();
        }
        appendEnterprises(enterprises);
    }

    /**
     * The adapter never reads page or hasMore while building rows; they are kept only for the
     * caller.
     */
    public void resetPaging() {
        this.page = 1;
        this.hasMore = false;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setOnItemClickListener(DataCallback<RecruitEnterpriseResp> listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        // The loading row's height is set to 260dp on every bind.
        if (-2 == itemViewType) {
            LoadingHolder loadingHolder = (LoadingHolder) holder;
            ViewGroup.LayoutParams layoutParams = loadingHolder.loadingView.getLayoutParams();
            layoutParams.height = DensityUtil.dpToPx(context, 260.0F);
        } else if (-1 == itemViewType) {
            NoDataHolder noDataHolder = (NoDataHolder) holder;
            noDataHolder.messageView.setText(emptyText);
        } else {
            RecruitEnterpriseResp enterprise = enterprises.get(position);
            if (enterprise == null) {
                return;
            }
            EnterpriseViewHolder enterpriseHolder = (EnterpriseViewHolder) holder;
            // The logo is loaded through GlideImageLoader with corners rounded on all sides, and
            // the placeholder logo drawable is used until it loads.
            GlideImageLoader.loadUrl(context, enterprise.getEnterpriseLogo(), 7F,
                    RoundedCornersTransformation.CornerType.ALL, 20,
                    DrawableIds.placeholderLogo, enterpriseHolder.logoView);

            enterpriseHolder.famousContainer.setVisibility(enterprise.isFamous() ? View.VISIBLE : View.GONE);

            enterpriseHolder.nameView.setText(enterprise.getName());
            // Restores the colours saved when the holder was built, which undoes any recolouring a
            // click payload applied to a recycled holder.
            enterpriseHolder.nameView.setTextColor(enterpriseHolder.nameDefaultColors);
            // Certified enterprises get the certificate icon at the end of the name with 2dp
            // padding. Others get no drawable and zero padding, which also clears both on reused
            // holders.
            Drawable certificateDrawable = enterprise.isCertificate() ? DrawableUtils.getDrawable(context, DrawableIds.certificateIcon) : null;
            enterpriseHolder.nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, certificateDrawable, null);
            enterpriseHolder.nameView.setCompoundDrawablePadding(enterprise.isCertificate() ? DensityUtil.dpToPx(context, 2.0F) : 0);

            enterpriseHolder.natureView.setText(enterprise.getNature());
            enterpriseHolder.scaleView.setText(enterprise.getScale());

            enterpriseHolder.industryView.setText(enterprise.getIndustryName());

            // A missing or empty welfare list hides the row, so setWelfareTags is only reached
            // with a non-empty list.
            if (enterprise.getWelfareList() == null || enterprise.getWelfareList().isEmpty()) {
                enterpriseHolder.welfareLayout.setVisibility(View.GONE);
            } else {
                enterpriseHolder.welfareLayout.setVisibility(View.VISIBLE);
                enterpriseHolder.setWelfareTags(context, enterprise.getWelfareList());
            }

            // A count of 2 or less hides the count row, and 3 or more shows it.
            if (enterprise.getAvailablePositionCount() <= 2) {
                enterpriseHolder.positionCountContainer.setVisibility(View.GONE);
            } else {
                enterpriseHolder.positionCountContainer.setVisibility(View.VISIBLE);
                String formatText = String.format(positionCountFormat, enterprise.getAvailablePositionCount());
                SpannableString spannableString = new SpannableString(formatText);
                // Colours from index 2 for as many characters as the count has digits. For a count
                // of 15, the span covers indices 2 and 3 of the formatted text.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF256CFA")), 2, 2 + String.valueOf(enterprise.getAvailablePositionCount()).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                enterpriseHolder.positionCountView.setText(spannableString);
            }

            // The section is hidden for a missing or empty list, but replacePositions still
            // receives that list, so the nested adapter is given this enterprise's list on every
            // bind.
            enterpriseHolder.positionSection.setVisibility((enterprise.getAvailPositionList() == null || enterprise.getAvailPositionList().isEmpty()) ? View.GONE : View.VISIBLE);
            enterpriseHolder.positionAdapter.replacePositions(enterprise.getAvailPositionList());

            // Captures this bind's position and enterprise. Taps that CommonUtil.isFastDoubleClick
            // flags for the root are dropped, and onData always gets 0 as its second argument.
            enterpriseHolder.root.setOnClickListener(v -> {
                if (CommonUtil.isFastDoubleClick(enterpriseHolder.root)) {
                    return;
                }
                if (listener != null) {
                    listener.onData(position, 0, enterprise);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View types match getItemViewType: -2 inflates the loading layout, -1 the no-data layout,
        // and any other value an enterprise card.
        if (-2 == viewType) {
            final View rootView = LayoutInflater.from(context).inflate(IdResIds.loadingLayout, parent, false);
            return new LoadingHolder(rootView);
        } else if (-1 == viewType) {
            final View rootView = LayoutInflater.from(context).inflate(IdResIds.noDataEnterpriseLayout, parent, false);
            return new NoDataHolder(rootView);
        }
        final View rootView = LayoutInflater.from(context).inflate(IdResIds.enterpriseItemLayout, parent, false);
        return new EnterpriseViewHolder(context, rootView);
    }

    /**
     * 设置界面显示 加载状态
     */
    public void setLoading() {
        // Puts the adapter back on the loading row by emptying the list. The full refresh runs
        // even when the list was already empty, because the single placeholder row changes type.
        this.loading = true;
        if (!this.enterprises.isEmpty()) {
            this.enterprises.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payloads, this falls back to the full bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            for (Object payload : payloads) {
                // Every payload is cast to a Bundle. Only the clickPayloadKey key has an effect:
                // it sets the name to black at alpha 0x80, that is #80000000.
                Bundle bundle = (Bundle) payload;
                if (bundle == null) {
                    continue;
                }
                Set<String> keySet = bundle.keySet();
                for (String key : keySet) {
                    if (clickPayloadKey.equals(key)) {
                        EnterpriseViewHolder viewHolder = (EnterpriseViewHolder) holder;
                        viewHolder.nameView.setTextColor(Color.parseColor("#80000000"));
                    }
                }
            }
        }
    }

    public void applySiteConfig(@NonNull TextSiteConfigResp newConfig) {
    }

    static class EnterpriseViewHolder extends RecyclerView.ViewHolder {

        /**
         * 根布局
         */
        private final View root;
        private final ImageView logoView;
        private final TextView subtitleView;

        private final ViewGroup famousContainer;
        /**
         * 企业名称
         */
        private final TextView nameView;
        /**
         * The name's text colours as set in the layout, saved so that full binds can reset the
         * name after a payload recolours it.
         */
        private final ColorStateList nameDefaultColors;
        /**
         * 企业性质
         */
        private final TextView natureView;
        /**
         * 规模
         */
        private final TextView scaleView;
        /**
         * 行业
         */
        private final TextView industryView;
        /**
         * 福利
         */
        private final SingleLineFlowLayout welfareLayout;
        /**
         * 可用职位列表
         */
        private final RecyclerView positionRecycler;
        /**
         * Nested adapter owned by this holder; each bound enterprise only replaces its positions.
         */
        private final RecruitEnterpriseAvailablePositionAdapter positionAdapter;

        private final ViewGroup positionCountContainer;

        private final TextView positionCountView;

        private final View positionSection;

        public EnterpriseViewHolder(Context context, @NonNull View itemView) {
            super(itemView);
            this.root = itemView;
            this.logoView = itemView.findViewById(ViewIds.enterpriseLogo);
            this.subtitleView = itemView.findViewById(ViewIds.enterpriseSubtitle);
            this.famousContainer = itemView.findViewById(ViewIds.famousContainer);
            this.nameView = itemView.findViewById(ViewIds.enterpriseName);
            this.nameDefaultColors = nameView.getTextColors();
            this.natureView = itemView.findViewById(ViewIds.enterpriseNature);
            this.scaleView = itemView.findViewById(ViewIds.enterpriseScale);
            this.industryView = itemView.findViewById(ViewIds.enterpriseIndustry);
            this.welfareLayout = itemView.findViewById(ViewIds.welfareLayout);
            this.positionRecycler = itemView.findViewById(ViewIds.positionRecycler);
            // The nested list's layout manager, divider decoration and adapter are set once here,
            // so rebinding never adds another decoration.
            positionRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

            positionRecycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                    .paint(PaintFactory.createStrokePaintFromRes(context, ColorResIds.colorDivider, 0.0F))
                    .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorResIds.colorDivider, 4.0F))
                    .showLastDivider(true)
                    .build());
            this.positionAdapter = new RecruitEnterpriseAvailablePositionAdapter(context);
            positionRecycler.setAdapter(positionAdapter);

            this.positionCountContainer = itemView.findViewById(ViewIds.positionCountContainer);
            this.positionCountView = itemView.findViewById(ViewIds.positionCountText);
            this.positionSection = itemView.findViewById(ViewIds.positionSection);
        }

        /**
         * Clears the flow layout before adding tags, so a recycled holder does not keep the
         * previous enterprise's tags; blank strings are skipped. With a null context or an empty
         * list it returns without clearing.
         */
        public void setWelfareTags(Context context, List<String> welfareList) {
            if (context == null || welfareList == null || welfareList.isEmpty()) {
                return;
            }
            // 先移除其它布局
            welfareLayout.removeAllViews();
            for (int index = 0; index < welfareList.size(); index++) {
                String welfareTag = welfareList.get(index);
                if (TextUtils.isEmpty(welfareTag)) {
                    continue;
                }
                RecruitListEnterpriseTag tag = RecruitListEnterpriseTag.createTag(context, welfareTag);
                welfareLayout.addView(tag);
            }
        }
    }
}
