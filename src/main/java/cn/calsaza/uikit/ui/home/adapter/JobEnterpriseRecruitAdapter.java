/*
 * Shows recruitment positions in a RecyclerView, binding each entry's name, pinned label, salary
 * and optional tags to a row inflated from one layout. Callers fill the list with setPositions to
 * replace it or appendPositions to add a page, and both keep the backing list and the adapter
 * notifications in step. Label texts are read from string resources in the constructor, and
 * updateTexts can replace some of them later and rebind every row. Row taps pass a fast double
 * click check and then go to the listener set with setOnItemClickListener, along with the position
 * and the entry.
 */
package cn.calsaza.uikit.ui.home.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitPositionResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;

import span.FontFallbackSpan;

import java.util.ArrayList;
import java.util.List;

import resource.FontResIds;
import app.resource.LayoutIds;
import resource.StringResIds;
import app.resource.ViewIds;

import app.callback.DataCallback;

import app.util.DensityUtil;

/**
 * 企业招聘信息列表Adapter
 */
public class JobEnterpriseRecruitAdapter extends RecyclerView.Adapter<JobEnterpriseRecruitAdapter.JobRecruitViewHolder> {
    /**
     * Backing list for all rows. Only appendPositions and setPositions change it, so the item
     * count and the notifications sent always agree.
     */
    private final List<RecruitPositionResp> positions = new ArrayList<>();

    /**
     * Holds the application context, so the adapter keeps no reference to the context passed in.
     */
    private final Context context;
    private String hurryText;
    //置顶文字
    private String topText;
    //面议文字
    private String negotiateText;

    /**
     * Reads the initial texts once. hurryText and topText can later be replaced through
     * updateTexts, while negotiateText keeps this resource value.
     */
    public JobEnterpriseRecruitAdapter(Context context) {
        this.context = context.getApplicationContext();
        hurryText = this.context.getString(StringResIds.please_urgent);
        topText = this.context.getString(StringResIds.top_title);
        negotiateText = context.getString(StringResIds.unspecified);
    }

    /**
     * May stay null, in which case taps are swallowed after the double click check.
     */
    private DataCallback<RecruitPositionResp> itemClickListener;

    /**
     * 添加招聘列表
     *
     * @param newPositions 新增的企业招聘信息
     */
    public void appendPositions(List<RecruitPositionResp> newPositions) {
        // A null or empty page returns before any change, so no notification fires.
        if (newPositions == null || newPositions.isEmpty()) {
            return;
        }
        // An empty list gets a full refresh. Otherwise only the new tail is announced: for
        // example, 10 existing rows plus 5 new ones gives notifyItemRangeInserted(10, 5).
        if (this.positions.isEmpty()) {
            this.positions.addAll(newPositions);
            this.notifyDataSetChanged();
        } else {
            this.positions.addAll(newPositions);
            notifyItemRangeInserted(this.positions.size() - newPositions.size(), newPositions.size());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull JobRecruitViewHolder holder, int position) {
        // A null entry returns early, so the row keeps the texts from its previous binding.
        RecruitPositionResp data = positions.get(position);
        if (data == null) {
            return;
        }
        holder.positionName.setText(data.getPositionName());
        // The label text is set on every bind, so a text changed by updateTexts appears after the
        // refresh that call triggers.
        holder.topLabel.setText(topText);

        if (data.isTop()) {
            holder.topLabel.setVisibility(View.VISIBLE);
        } else {
            holder.topLabel.setVisibility(View.GONE);
        }
        //薪资面议
        if (data.isNegotiateSalary()) {
            // A negotiable salary shows plain text at 14sp. A concrete range uses 16sp and a
            // custom font, so both branches must set the size for recycled rows.
            holder.salary.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            holder.salary.setText(negotiateText);
        } else {
            holder.salary.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // The font is loaded on each bind. The NORMAL style derived from it and a span built
            // from 14dp converted to pixels with an offset of -3 are handed to getSalaryRange,
            // which builds the styled text.
            Typeface font = ResourcesCompat.getFont(context, FontResIds.salary_font);
            Typeface sec = Typeface.create(font, Typeface.NORMAL);
            FontFallbackSpan secondUnitSpan = new FontFallbackSpan(DensityUtil.dpToPx(context, 14F), -3F);
            SpannableString str = data.getSalaryRange(sec, secondUnitSpan);
            // getSalaryRange may return null. The text is then cleared so a recycled row does not
            // keep an older salary.
            if (str == null) {
                holder.salary.setText("");
            } else {
                holder.salary.setText(str);
            }
        }
        holder.positionType.setText(data.getPositionType());
        // Each optional tag is hidden with GONE when its text is empty, so it takes no space.
        // Working years and education follow the same pattern.
        if (!TextUtils.isEmpty(data.getPositionType())) {
            holder.positionType.setVisibility(View.VISIBLE);
        } else {
            holder.positionType.setVisibility(View.GONE);
        }
        holder.workingYears.setText(data.getWorkingYears());
        if (!TextUtils.isEmpty(data.getWorkingYears())) {
            holder.workingYears.setVisibility(View.VISIBLE);
        } else {
            holder.workingYears.setVisibility(View.GONE);
        }
        holder.education.setText(data.getEducation());
        if (!TextUtils.isEmpty(data.getEducation())) {
            holder.education.setVisibility(View.VISIBLE);
        } else {
            holder.education.setVisibility(View.GONE);
        }
        // The lambda captures the position and entry at bind time, and these are the values
        // reported to the listener.
        holder.itemView.setOnClickListener(v -> onItemClick(holder, position, data, v));
    }

    private void onItemClick(JobRecruitViewHolder holder, int position, RecruitPositionResp data, View v) {
        // isFastDoubleClick on the row view decides whether a repeated tap is dropped before it
        // reaches the listener.
        if (CommonUtil.isFastDoubleClick(holder.itemView)) {
            return;
        }
        if (itemClickListener != null) {
            itemClickListener.onData(position, 0, data);
        }
    }

    @NonNull
    @Override
    public JobRecruitViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against the parent with attachToRoot false, so layout params come from the
        // RecyclerView but attaching is left to it.
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View layout = inflater.inflate(LayoutIds.item_job_enterprise_recruit, parent, false);
        return new JobRecruitViewHolder(layout);
    }

    /**
     * 设置新的招聘列表,先清空原有列表,然后添加新的列表
     *
     * @param newPositions 企业招聘信息列表
     */
    public void setPositions(List<RecruitPositionResp> newPositions) {
        // Clearing is announced before appending. A null or empty argument therefore leaves the
        // list empty, and otherwise appendPositions sees an empty list and does a full refresh.
        if (!positions.isEmpty()) {
            positions.clear();
            this.notifyDataSetChanged();
        }
        appendPositions(newPositions);
    }

    @Override
    public int getItemCount() {
        return positions.size();
    }

    /**
     * 更新文字描述
     *
     * @param config 文字描述配置
     */
    public void updateTexts(@NonNull TextSiteConfigResp config) {
        // Only the hurry and top texts come from the config. The full refresh rebinds visible rows
        // so they show the new top text.
        this.hurryText = config.getTextHurry();
        this.topText = config.getTextTop();
        this.notifyDataSetChanged();
    }

    public void setOnItemClickListener(DataCallback<RecruitPositionResp> listener) {
        this.itemClickListener = listener;
    }

    /**
     * Looks up each row's views once, when the holder is created, so binding does not search the
     * view tree again.
     */
    static class JobRecruitViewHolder extends RecyclerView.ViewHolder {

        private final View itemView;
        private final TextView positionName;
        private final TextView topLabel;
        private final TextView unusedLabel;
        private final TextView salary;
        private final TextView positionType;
        private final TextView workingYears;
        private final TextView education;

        JobRecruitViewHolder(View view) {
            super(view);
            this.itemView = view;
            positionName = view.findViewById(ViewIds.tv_position_name);
            topLabel = view.findViewById(ViewIds.tv_top);
            unusedLabel = view.findViewById(ViewIds.tv_hurry);
            salary = view.findViewById(ViewIds.tv_salary);
            positionType = view.findViewById(ViewIds.tv_position_type);
            workingYears = view.findViewById(ViewIds.tv_work_years);
            education = view.findViewById(ViewIds.tv_education);
        }
    }
}
