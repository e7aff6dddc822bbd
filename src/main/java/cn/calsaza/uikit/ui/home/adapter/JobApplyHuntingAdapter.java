/*
 * Lists recruiting positions in a RecyclerView; pinned positions use a separate layout but are
 * bound by the same holder class. getItemViewType maps isTop to view type 1 or 0, and
 * onCreateViewHolder picks the layout from that. onBindViewHolder fills in salary, optional
 * requirement fields, company data and up to four tags. Each holder builds its own horizontal tags
 * list, with a divider and its own CompanyTemptationsAdapter, once; each bind only refills it.
 * Clicks pass the whole position object to the listener after a fast double-tap check.
 */
package cn.calsaza.uikit.ui.home.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Dimension;
import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DataCallback;
import app.resource.ColorRes2;
import app.resource.DrawableRes2;
import app.resource.DrawableResIds;
import app.resource.LayoutIds;
import app.resource.StringRes2;
import app.resource.ViewIds;
import app.util.DensityUtil;
import app.util.GlideImageLoader;
import app.util.PaintFactory;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitPositionResp;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import span.FontFallbackSpan;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Description : 推荐职位列表适配器, 置顶职位使用单独的布局
 */
public class JobApplyHuntingAdapter extends RecyclerView.Adapter<JobApplyHuntingAdapter.RecruitHolder> {

    /**
     * These two values must match the case labels in the switch in onCreateViewHolder.
     */
    private final int normalViewType = 0;
    private final int topViewType = 1;
    private final List<RecruitPositionResp> positions = new ArrayList<>();
    private final Context context;
    /**
     * Receives the bound position, a fixed 0 and the full RecruitPositionResp.
     */
    private DataCallback<RecruitPositionResp> clickListener;

    /**
     * 面议
     */
    private String negotiateText;

    public JobApplyHuntingAdapter(Context context) {
        this.context = context;
        this.negotiateText = this.context.getString(StringRes2.negotiableSalary);
    }

    private void onPositionClick(RecruitHolder holder, int position, RecruitPositionResp resp, View view) {
        if (CommonUtil.isFastDoubleClick(holder.itemView)) {
            return;
        }
        if (this.clickListener != null) {
            this.clickListener.onData(position, 0, resp);
        }
    }

    @Override
    public int getItemCount() {
        return positions.size();
    }

    /**
     * Clears and refreshes only when something was there, then appends; a null or empty argument
     * leaves the list empty.
     */
    public void setPositions(List<RecruitPositionResp> positions) {
        if (!this.positions.isEmpty()) {
            this.positions.clear();
            notifyDataSetChanged();
        }
        appendPositions(positions);
    }

    public void appendPositions(List<RecruitPositionResp> positions) {
        if (positions == null || positions.isEmpty()) {
            return;
        }
        if (this.positions.isEmpty()) {
            this.positions.addAll(positions);
            notifyDataSetChanged();
        } else {
            this.positions.addAll(positions);
            // The insert starts at the old size. For example, 10 existing items plus 5 new notify
            // a range of 5 starting at index 10.
            notifyItemRangeInserted(this.positions.size() - positions.size(), positions.size());
        }
    }

    public void setOnPositionClickListener(DataCallback<RecruitPositionResp> clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecruitHolder holder, int position) {
        RecruitPositionResp resp = positions.get(position);
        if (resp == null) {
            return;
        }

        holder.positionNameText.setText(resp.getPositionName());
        holder.deliveredTag.setVisibility(resp.hasDelivered() ? View.VISIBLE : View.GONE);
        // A negotiable salary shows the fixed text at 14sp. Otherwise the text is 16sp, and a
        // typeface from the font resource plus a FontFallbackSpan built with 14dp converted to
        // pixels are both passed to getSalaryRange to style the range.
        if (resp.isNegotiateSalary()) {
            holder.salaryText.setTextSize(Dimension.SP, 14.0f);
            holder.salaryText.setText(this.negotiateText);
        } else {
            holder.salaryText.setTextSize(Dimension.SP, 16.0f);
            Typeface customTypeface = Typeface.create(ResourcesCompat.getFont(context, DrawableResIds.FONT_RES_ID), Typeface.NORMAL);
            FontFallbackSpan ffSpan = new FontFallbackSpan(DensityUtil.dp2px(context, 14.0f), -3.0f);
            SpannableString salary = resp.getSalaryRange(customTypeface, ffSpan);
            // A null range sets empty text, so a recycled holder does not keep the previous row's
            // salary.
            if (salary == null) {
                holder.salaryText.setText("");
            } else {
                holder.salaryText.setText(salary);
            }
        }
        String city = resp.getPositionCity();
        holder.cityText.setText(city);
        // Each optional field is hidden when empty and shown otherwise, so a recycled row never
        // keeps the visibility from another item.
        holder.cityText.setVisibility(TextUtils.isEmpty(city) ? View.GONE : View.VISIBLE);
        String years = resp.getWorkingYears();
        holder.workingYearsText.setText(years);
        holder.workingYearsText.setVisibility(TextUtils.isEmpty(years) ? View.GONE : View.VISIBLE);
        String education = resp.getEducation();
        holder.educationText.setText(education);
        holder.educationText.setVisibility(TextUtils.isEmpty(education) ? View.GONE : View.VISIBLE);
        String nature = resp.getPositionNature();
        holder.positionNatureText.setText(nature);
        holder.positionNatureText.setVisibility(TextUtils.isEmpty(nature) ? View.GONE : View.VISIBLE);
        holder.updateTimeText.setText(resp.getUpdateTime());

        GlideImageLoader.loadUrl(this.context, resp.getCompanyLogo(), 2.0f, RoundedCornersTransformation.CornerType.ALL, 20, DrawableRes2.placeholder, holder.companyLogo);
        holder.companyNameText.setText(resp.getCompanyName());
        holder.companyScaleText.setText(resp.getCompanyScale());
        holder.companyNatureText.setText(resp.getCompanyNature());
        holder.companyIndustryText.setText(resp.getCompanyIndustry());
        List<String> tags = resp.getAllTagList();
        // At most four tags are shown. For example, six tags pass a subList of the first four,
        // which is a view onto the item's list; null, or four or fewer, are passed unchanged.
        if (tags != null && tags.size() > 4) {
            holder.tagsAdapter.setItems(tags.subList(0, 4));
        } else {
            holder.tagsAdapter.setItems(tags);
        }
        // The lambda captures the bound position and item; a rebind replaces it.
        holder.itemView.setOnClickListener(view -> onPositionClick(holder, position, resp, view));
    }

    @NonNull
    @Override
    public RecruitHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        // viewType 0 inflates the normal layout and 1 the pinned one. Both layouts must contain
        // every id RecruitHolder looks up, because one holder class serves both.
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(this.context).inflate(LayoutIds.itemJobPosition, parent, false);
                break;
            case 1:
                view = LayoutInflater.from(this.context).inflate(LayoutIds.itemJobPositionTop, parent, false);
                break;
            default:
                break;
        }
        return new RecruitHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Pinned items map to topViewType and all others to normalViewType.
        return this.positions.get(position).isTop() ? topViewType : normalViewType;
    }

    /**
     * Not static, so its constructor can use the adapter's context for the tags list, the divider
     * paint and the tags adapter.
     */
    class RecruitHolder extends RecyclerView.ViewHolder {
        private final View itemView;
        private final TextView positionNameText;
        private final TextView deliveredTag;
        private final TextView salaryText;
        private final TextView cityText;
        private final TextView workingYearsText;
        private final TextView educationText;
        private final TextView positionNatureText;
        private final TextView updateTimeText;
        private final ImageView companyLogo;
        private final TextView companyNameText;
        private final TextView companyScaleText;
        private final TextView companyNatureText;
        private final TextView companyIndustryText;
        private final CompanyTemptationsAdapter tagsAdapter;

        RecruitHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            positionNameText = itemView.findViewById(ViewIds.positionNameText);
            deliveredTag = itemView.findViewById(ViewIds.deliveredTag);
            salaryText = itemView.findViewById(ViewIds.salaryText);
            cityText = itemView.findViewById(ViewIds.cityText);
            workingYearsText = itemView.findViewById(ViewIds.workingYearsText);
            educationText = itemView.findViewById(ViewIds.educationText);
            positionNatureText = itemView.findViewById(ViewIds.positionNatureText);
            updateTimeText = itemView.findViewById(ViewIds.updateTimeText);
            companyLogo = itemView.findViewById(ViewIds.companyLogo);
            companyNameText = itemView.findViewById(ViewIds.companyNameText);
            companyScaleText = itemView.findViewById(ViewIds.companyScaleText);
            companyNatureText = itemView.findViewById(ViewIds.companyNatureText);
            companyIndustryText = itemView.findViewById(ViewIds.companyIndustryText);

            // The tags list is set up once per holder; binds only pass new items to tagsAdapter.
            RecyclerView tagsListView = itemView.findViewById(ViewIds.tagsList);
            tagsListView.setLayoutManager(new FixLinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            VerticalDividerItemDecoration divider = new VerticalDividerItemDecoration.Builder(context)
                    .paint(PaintFactory.createStrokePaintFromRes(context, ColorRes2.tagDivider, 10.0f))
                    .build();
            tagsListView.addItemDecoration(divider);
            tagsAdapter = new CompanyTemptationsAdapter(context);
            tagsListView.setAdapter(tagsAdapter);
        }
    }
}
