/*
 * Shows job position rows and also keeps paging state (page, hasMore) for the caller. When the
 * list is empty it shows a single placeholder row instead: view type -2 is a loading row and -1 is
 * a no-data row, chosen by emptyState. showLoading clears the items and sets emptyState.
 * appendItems and replaceItems clear the flag, so an empty result turns the placeholder into the
 * no-data row. Every real row uses its own index as its view type. A tap reports the position to
 * the callback. For rows not yet delivered, the tap also marks the item as viewed and sends a
 * payload that greys only the position name.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitPositionResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.ui.recruit.widget.RecruitHome2PositionTag;
import cn.calsaza.uikit.ui.widget.flow.SingleLineFlowLayout;

import span.FontFallbackSpan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.recruit.res.DrawableIds;
import app.recruit.res.LayoutResIds;
import app.recruit.res.ViewIds;
import app.recruit.res.IdResIds;
import app.recruit.res.StringResIds;

import app.callback.DataCallback;

import app.util.DensityUtil;
import app.util.GlideImageLoader;

public class RecruitHome2PositionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<RecruitPositionResp> items = new ArrayList<>();
    private Context context;
    private DataCallback<RecruitPositionResp> clickListener;
    /**
     * This is true from construction, so the first row shown before any data arrives is the
     * loading placeholder.
     */
    private boolean emptyState = true;
    /**
     * The adapter does not advance this itself. Only setPage and resetPaging change it.
     */
    private int page = 1;
    private boolean hasMore = false;
    private String emptyText;
    private boolean hideTopTags = false;

    private String negotiateText;
    private final String clickPayloadKey = "clickViewDetail";
    private String famousLabel;

    public RecruitHome2PositionAdapter(Context context) {
        this.context = context;

        negotiateText = context.getString(StringResIds.negotiateSalary);
        emptyText = context.getString(StringResIds.noData);
        famousLabel = context.getString(StringResIds.famousCompany);
    }

    public RecruitHome2PositionAdapter(Context context, boolean hideTopTags) {
        this(context);
        this.hideTopTags = hideTopTags;
    }

    /**
     * This returns "" when there are no items. Null entries are skipped.
     */
    public String joinIds() {
        if (items == null || items.isEmpty()) {
            return "";
        }

        List<Object> idList = new ArrayList<>();
        for (RecruitPositionResp item : items) {
            if (item == null) {
                continue;
            }
            idList.add(item.getId());
        }

        // Arrays.deepToString gives text such as "[11, 12, 13]". Removing the brackets leaves "11,
        // 12, 13", with a comma and a space between ids.
        return Arrays.deepToString(idList.toArray())
                .replace("[", "")
                .replace("]", "");
    }

    public int getPage() {
        return page;
    }

    /**
     * This hands out the live list, not a copy. A caller that changes it must notify the adapter
     * itself.
     */
    public List<RecruitPositionResp> getItems() {
        return items;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public void applySiteConfig(@NonNull TextSiteConfigResp config) {
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row, which is where the loading or no-data placeholder
        // goes.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items.isEmpty()) {
            return emptyState ? -2 : -1;
        }

        // Real rows return their index as the view type. Indices are never negative, so they
        // cannot collide with -2 or -1.
        return position;
    }

    public void appendItems(List<RecruitPositionResp> items) {
        // Any append, even an empty one, leaves the loading state. Only showLoading sets it back.
        emptyState = false;

        if (items != null && !items.isEmpty()) {
            if (this.items.isEmpty()) {
                this.items.addAll(items);
                notifyDataSetChanged();
                return;
            }

            this.items.addAll(items);
            notifyItemRangeInserted(this.items.size() - items.size(), items.size());
        } else {
            // Nothing was added, but a full refresh is still needed so the placeholder row rebinds
            // from the loading view to the no-data view.
            notifyDataSetChanged();
        }
    }

    public void updateItems(boolean isRefresh, List<RecruitPositionResp> items) {
        if (isRefresh) {
            // A refresh replaces the list. A later page is appended to it.
            replaceItems(items);
        } else {
            appendItems(items);
        }
    }

    public void replaceItems(List<RecruitPositionResp> items) {
        // Clearing first means appendItems sees an empty list and does a full refresh, not a range
        // insert.
        emptyState = false;

        if (!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }
        appendItems(items);

    }

    /**
     * resetPaging does not touch the items. Callers clear those separately through replaceItems or
     * showLoading.
     */
    public void resetPaging() {
        page = 1;
        hasMore = false;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The loading placeholder's height is set to 60dp on every bind.
        if (-2 == getItemViewType(position)) {
            LoadingHolder loadingHolder = (LoadingHolder) holder;

            loadingHolder.loadingView.getLayoutParams().height = DensityUtil.dpToPx(context, 60);
            return;
        }

        // The no-data placeholder also gets a 60dp height, plus the text loaded in the
        // constructor.
        if (-1 == getItemViewType(position)) {

            NoDataHolder noDataHolder = (NoDataHolder) holder;
            noDataHolder.rootView.getLayoutParams().height = DensityUtil.dpToPx(context, 60);
            noDataHolder.messageView.setText(emptyText);

            return;
        }

        RecruitPositionResp item = items.get(position);

        if (item == null) {
            return;
        }

        PositionViewHolder positionHolder = (PositionViewHolder) holder;

        // 薪资区域
        if (item.isNegotiateSalary()) {
            // 面议 文字
            positionHolder.salary.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // Negotiated salaries show fixed 14sp text. Other salaries use 16sp with a styled
            // range.
            positionHolder.salary.setText(negotiateText);
        } else {
            positionHolder.salary.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

            int salaryFontSize = DensityUtil.dpToPx(context, 14f);
            // getSalaryRange receives a typeface built from a font resource and a FontFallbackSpan
            // sized in pixels.
            SpannableString salary = item.getSalaryRange(Typeface.create(ResourcesCompat.getFont(context, LayoutResIds.layoutId)
                    , Typeface.NORMAL)
                    , new FontFallbackSpan(salaryFontSize, -3));

            // A null range sets empty text, so a recycled row does not keep another job's salary.
            if (salary == null) {
                positionHolder.salary.setText("");
            } else {
                positionHolder.salary.setText(salary);
            }
        }

        // The top tag appears only when the constructor did not hide top tags and the item is
        // marked top.
        positionHolder.topTag.setVisibility(!hideTopTags && item.isTop()
                ? View.VISIBLE
                : View.GONE);

        // 职位名称区域
        boolean hasDelivered = item.hasDelivered();
        positionHolder.deliveredTag.setVisibility(hasDelivered
                ? View.VISIBLE
                : View.GONE);

        // Delivered rows set their name in a posted runnable. It runs after a later layout pass,
        // when the tag and its container have been measured. Until then the name view still holds
        // its earlier text.
        if (hasDelivered) {
            // 测量投递按钮区域宽高
            positionHolder.deliveredTag.postDelayed(() -> adjustNameWidth(hasDelivered, positionHolder, item), 0);
        } else {
            positionHolder.positionName.setText(item.getPositionName());
            // A non-delivered row's name is set to black, or half-opacity black once viewed, so a
            // recycled holder loses any colour from other rows.
            positionHolder.positionName.setTextColor(Color.parseColor(item.isClickViewDetail()
                    ? "#80000000" : "#ff000000"));
        }

        // 标签
        if (item.getAllTagList() != null && !item.getAllTagList().isEmpty()) {
            // Tags are rebuilt only when the list has entries. Otherwise the whole layout is
            // hidden, which also hides any tag views left from a recycled row.
            positionHolder.tagLayout.setVisibility(View.VISIBLE);
            positionHolder.bindTags(context, item.getAllTagList());
        } else {
            positionHolder.tagLayout.setVisibility(View.GONE);
        }

        // 企业logo
        GlideImageLoader.loadUrl(context, item.getCompanyLogo(), 3
                , RoundedCornersTransformation.CornerType.ALL, 20
                , DrawableIds.companyLogoPlaceholder, positionHolder.logo);

        // 公司信息区域
        positionHolder.companyName.setText(item.getCompanyName());

        // The famous label text is the same for every row. Only its visibility depends on the
        // item.
        positionHolder.famousTag.setText(famousLabel);
        positionHolder.famousTag.setVisibility(item.isCompanyFamous()
                ? View.VISIBLE
                : View.GONE);

        String nature = item.getCompanyNature();
        String industry = item.getCompanyIndustry();

        // The divider shows only when both nature and industry are non-empty. For example, a
        // nature with a blank industry shows just the nature.
        positionHolder.industryDivider.setVisibility(TextUtils.isEmpty(nature) || TextUtils.isEmpty(industry)
                ? View.GONE
                : View.VISIBLE);

        positionHolder.companyNature.setText(nature);

        if (TextUtils.isEmpty(industry)) {
            positionHolder.industry.setVisibility(View.GONE);
        } else {
            positionHolder.industry.setVisibility(View.VISIBLE);
            positionHolder.industry.setText(item.getCompanyIndustry());
        }

        positionHolder.address.setText(item.getJobAddressName());

        // The lambda captures this bind's position, item and delivered flag.
        positionHolder.root.setOnClickListener(view -> handleClick(positionHolder, position, item, hasDelivered, view));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {

        // An empty payload list falls back to a full bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            for (Object payloadObj : payloads) {
                if (payloadObj == null) {
                    continue;
                }

                Bundle payload = (Bundle) payloadObj;
                for (String key : payload.keySet()) {
                    if (clickPayloadKey.equals(key)) {

                        // The no-data row holds no position views, so the payload is skipped for
                        // it.
                        if (-1 == getItemViewType(position)) {
                            continue;
                        }

                        PositionViewHolder vh = (PositionViewHolder) holder;
                        // Only the name colour changes. All other bound content stays as it is.
                        vh.positionName.setTextColor(Color.parseColor("#80000000"));
                    }
                }
            }
        }
    }

    /**
     * The callback runs first. Viewed marking follows only for rows not yet delivered, because
     * delivered rows always use their own name colour.
     */
    private void handleClick(PositionViewHolder holder, int position, RecruitPositionResp item, boolean hasDelivered, View view) {
        if (CommonUtil.isFastDoubleClick(holder.root)) {
            return;
        }

        if (clickListener != null) {
            clickListener.onData(position, 0, item);
        }

        if (!hasDelivered) {
            markDetailViewed(position);
        }
    }

    private void markDetailViewed(int position) {
        // This flag is stored on the item, so later full binds also draw the name in half-opacity
        // black.
        items.get(position).setClickViewDetail(true);
        Bundle clickedPayload = new Bundle();
        clickedPayload.putBoolean(clickPayloadKey, true);

        notifyItemChanged(position, clickedPayload);
    }

    private void adjustNameWidth(boolean hasDelivered, PositionViewHolder positionHolder, RecruitPositionResp item) {
        // 职位名称最大宽度需扣除投递标签及间距
        int rightWidth = hasDelivered
                ? positionHolder.deliveredTag.getMeasuredWidth()
                + DensityUtil.dpToPx(context, 5) : 0;

        // For example, with a 600 px container, a 120 px tag and a 5dp gap of 15 px, the name may
        // be at most 465 px wide.
        float maxFullNameWidth = positionHolder.deliveredContainer.getMeasuredWidth() - rightWidth;

        positionHolder.positionName.setMaxWidth((int) maxFullNameWidth);
        positionHolder.positionName.setText(item.getPositionName());
        // Delivered rows always use this colour, whether or not they have been viewed.
        positionHolder.positionName.setTextColor(Color.parseColor("#1861F2"));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The two negative types map to the placeholder layouts. Any other type is a position row.
        if (viewType == -2) {
            View view = LayoutInflater.from(context)
                    .inflate(IdResIds.loadingItem, parent, false);

            return new LoadingHolder(view);
        }

        if (viewType == -1) {
            View view = LayoutInflater.from(context)
                    .inflate(IdResIds.noDataItem, parent, false);

            return new NoDataHolder(view);
        }

        View view = LayoutInflater.from(context)
                .inflate(IdResIds.positionItem, parent, false);

        return new PositionViewHolder(view);
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setClickListener(DataCallback<RecruitPositionResp> clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * showLoading clears the items and turns the loading flag back on, so the list collapses to
     * the single loading row.
     */
    public void showLoading() {
        emptyState = true;
        if (!items.isEmpty()) {
            items.clear();
        }

        notifyDataSetChanged();
    }


    static class PositionViewHolder extends RecyclerView.ViewHolder {

        private final View root;

        private final TextView topTag;
        private final TextView positionName;
        private final TextView salary;
        private final SingleLineFlowLayout tagLayout;
        private final ImageView logo;
        private final TextView companyName;
        private final TextView famousTag;
        private final TextView companyNature;
        private final View industryDivider;
        private final TextView industry;
        private final TextView address;
        private final TextView deliveredTag;
        private final ViewGroup deliveredContainer;

        public PositionViewHolder(@NonNull View itemView) {
            super(itemView);

            root = itemView;

            topTag = itemView.findViewById(ViewIds.topTag);
            positionName = itemView.findViewById(ViewIds.positionName);
            salary = itemView.findViewById(ViewIds.salary);
            tagLayout = itemView.findViewById(ViewIds.tagLayout);
            logo = itemView.findViewById(ViewIds.logo);
            companyName = itemView.findViewById(ViewIds.companyName);
            famousTag = itemView.findViewById(ViewIds.famousTag);
            companyNature = itemView.findViewById(ViewIds.companyNature);
            industryDivider = itemView.findViewById(ViewIds.industryDivider);
            industry = itemView.findViewById(ViewIds.companyIndustry);
            address = itemView.findViewById(ViewIds.jobAddress);
            deliveredTag = itemView.findViewById(ViewIds.deliveredTag);
            deliveredContainer = itemView.findViewById(ViewIds.nameContainer);
        }

        /**
         * Existing tag views are removed before new ones are added, so recycled rows do not pile
         * up tags. Blank strings are skipped and make no chip.
         */
        public void bindTags(Context context, List<String> tags) {
            if (context == null || tags == null || tags.isEmpty()) {
                return;
            }

            tagLayout.removeAllViews();

            for (int i = 0; i < tags.size(); i++) {
                String tagValue = tags.get(i);
                if (TextUtils.isEmpty(tagValue)) {
                    continue;
                }

                View tagView = RecruitHome2PositionTag.createTag(context, tagValue);
                tagLayout.addView(tagView);
            }
        }
    }
}
