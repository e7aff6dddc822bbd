/*
 * Lists recruiting positions from a caller-owned list. Rows whose entity is non-null and marked
 * top use a separate layout. Each row shows the job fields and a job type label chosen from four
 * labels by type code, plus the company block when company info exists. Up to four company
 * temptations go into a horizontal RecyclerView nested inside each row. Tapping the row sends the
 * job link to the shared DataCallback; tapping the company block sends the company URL. Both carry
 * the bound position and 0.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CompanyInfoResp;
import cn.calsaza.uikit.model.JobApplyHunting;
import cn.calsaza.uikit.ui.home.adapter.CompanyTemptationsAdapter;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.recruit.res.ColorResIds;
import app.recruit.res.DrawableIds;
import app.recruit.res.IdResIds;
import app.recruit.res.ViewIds;

import app.callback.DataCallback;

import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.GlideImageLoader;

/**
 * Description: recruit - 最新招聘页招聘职位adapter
 */
public class NewestRecruitPositionAdapter extends RecyclerView.Adapter<NewestRecruitPositionAdapter.PositionHolder> {

    private Context context;
    /**
     * Kept by reference; entries may be null, and such rows use the normal layout and skip
     * binding.
     */
    private List<JobApplyHunting> jobs;
    /**
     * Labels for job type codes 0 to 3, picked in onBindViewHolder; any other code shows an empty
     * label.
     */
    private String jobTypeLabel0;
    private String jobTypeLabel1;
    private String jobTypeLabel2;
    private String jobTypeLabel3;
    private DataCallback listener;

    public NewestRecruitPositionAdapter(Context context, List<JobApplyHunting> jobs, DataCallback listener) {
        this.context = context;
        this.jobs = jobs;
        this.listener = listener;
    }

    /**
     * Debounced on rootView, then reports the job link; a null listener makes taps do nothing.
     */
    private void onJobClick(PositionHolder holder,
                            int position,
                            JobApplyHunting entity,
                            View v) {
        if (CommonUtil.isFastDoubleClick(holder.rootView)) {
            return;
        }

        if (null != listener) {
            listener.onData(position, 0, entity.getLink());
        }
    }

    /**
     * Debounced on companyLayout separately from row taps, then reports the company URL.
     */
    private void onCompanyClick(PositionHolder holder,
                                int position,
                                JobApplyHunting entity,
                                View v) {
        if (CommonUtil.isFastDoubleClick(holder.companyLayout)) {
            return;
        }

        if (null != listener) {
            listener.onData(position, 0, entity.getCompanyUrl());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull PositionHolder holder, int position) {
        JobApplyHunting entity = jobs.get(position);
        // Rows with a null entity keep whatever the recycled holder last showed.
        if (null == entity) return;

        // May be null; that case takes the reset branch below.
        CompanyInfoResp company = entity.getCompanyInfo();

        int jobType = entity.getJobType();
        String jobTypeLabel = "";
        // A type code outside 0 to 3 matches no case and keeps the empty label.
        switch (jobType) {
            case 0:
                jobTypeLabel = jobTypeLabel0;
                break;
            case 1:
                jobTypeLabel = jobTypeLabel1;
                break;
            case 2:
                jobTypeLabel = jobTypeLabel2;
                break;
            case 3:
                jobTypeLabel = jobTypeLabel3;
                break;
        }

        holder.titleView.setText(entity.getJobPosition());
        holder.salaryView.setText(entity.getSalary());
        holder.cityView.setText(entity.getCity());
        holder.experienceView.setText(entity.getWorkingYears());
        holder.educationView.setText(entity.getEducation());
        holder.jobTypeView.setText(jobTypeLabel);
        holder.updateDateView.setText(entity.getUpdateDate());

        // Every company field is reset, the temptations list is emptied and the company tap is
        // removed, so a recycled holder shows no data or link from an earlier company. Only the
        // row tap stays active.
        if (null == company) {
            holder.logoView.setImageResource(DrawableIds.img_placeholder);
            holder.companyNameView.setText("");
            holder.sizeView.setText("");
            holder.companyTypeView.setText("");
            holder.industryView.setText("");
            holder.temptationsAdapter.setItems(Collections.emptyList());
            holder.rootView.setOnClickListener(v -> {
                onJobClick(holder, position, entity, v);
            });
            holder.companyLayout.setOnClickListener(null);
            return;
        }

        // The logo is requested at 34 by 34 with rounded corners, with a placeholder while loading
        // or on failure.
        GlideImageLoader.loadUrlSized(
                context,
                company.getCompanyImgUrl(),
                34,
                34,
                2,
                RoundedCornersTransformation.CornerType.ALL,
                22,
                DrawableIds.img_placeholder,
                holder.logoView);
        holder.companyNameView.setText(company.getCompany());
        holder.sizeView.setText(company.getEmployeesNum());
        holder.companyTypeView.setText(company.getCompanyType());
        holder.industryView.setText(company.getCompanyIndustry());
        // At most the first four temptations are shown: six entries pass indices 0 to 3. The array
        // itself must not be null.
        if (company.getTemptations().length > 4) {
            holder.temptationsAdapter.setItems(Arrays.asList(Arrays.copyOfRange(company.getTemptations(), 0, 4)));
        } else {
            holder.temptationsAdapter.setItems(Arrays.asList(company.getTemptations()));
        }

        // Both listeners capture this bind's position and entity and are set again on every bind.
        holder.rootView.setOnClickListener(v -> {
            onJobClick(holder, position, entity, v);
        });

        holder.companyLayout.setOnClickListener(v -> {
            onCompanyClick(holder, position, entity, v);
        });
    }

    @Override
    public int getItemCount() {
        return jobs.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 selects the top layout, type 0 the normal one; null entries always get type 0.
        JobApplyHunting entity = jobs.get(position);
        return (null != entity && entity.isTop()) ? 1 : 0;
    }

    @NonNull
    @Override
    public PositionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only types 0 and 1 come from getItemViewType, so one of the two layouts is always
        // inflated.
        View root = null;
        switch (viewType) {
            case 0:
                root = LayoutInflater.from(context)
                                     .inflate(IdResIds.item_newest_recruit_position,
                                             parent,
                                             false);
                break;
            case 1:
                root = LayoutInflater.from(context)
                                     .inflate(IdResIds.item_newest_recruit_position_top,
                                             parent,
                                             false);
                break;
        }

        return new PositionHolder(root);
    }

    /**
     * Inner class rather than static because it uses the adapter's context to build the nested
     * list.
     */
    class PositionHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final TextView salaryView;
        private final TextView cityView;
        private final TextView experienceView;
        private final TextView educationView;
        private final TextView jobTypeView;
        private final TextView updateDateView;
        private final ImageView logoView;
        private final TextView companyNameView;
        private final TextView sizeView;
        private final TextView companyTypeView;
        private final TextView industryView;
        private final CompanyTemptationsAdapter temptationsAdapter;
        private final View rootView;
        private final RelativeLayout companyLayout;

        PositionHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            titleView = itemView.findViewById(ViewIds.tv_job_position);
            salaryView = itemView.findViewById(ViewIds.tv_salary);
            cityView = itemView.findViewById(ViewIds.tv_city);
            experienceView = itemView.findViewById(ViewIds.tv_working_years);
            educationView = itemView.findViewById(ViewIds.tv_education);
            jobTypeView = itemView.findViewById(ViewIds.tv_job_type);
            updateDateView = itemView.findViewById(ViewIds.tv_update_date);
            logoView = itemView.findViewById(ViewIds.iv_company_logo);
            companyNameView = itemView.findViewById(ViewIds.tv_company_name);
            sizeView = itemView.findViewById(ViewIds.tv_employees);
            companyTypeView = itemView.findViewById(ViewIds.tv_company_type);
            industryView = itemView.findViewById(ViewIds.tv_company_industry);
            // Each holder builds its own horizontal temptations list once, with a divider drawn by
            // a 10dp-wide paint in the divider color, and its own adapter.
            RecyclerView temptationsView = itemView.findViewById(ViewIds.rv_temptations);
            temptationsView.setLayoutManager(new FixLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            Paint paint = new Paint();
            paint.setStrokeWidth(DensityUtil.dp2px(context, 10));
            paint.setColor(DrawableUtils.getColor(context, ColorResIds.colorDivider));
            temptationsView.addItemDecoration(new VerticalDividerItemDecoration.Builder(context).paint(paint).build());
            temptationsAdapter = new CompanyTemptationsAdapter(context);
            temptationsView.setAdapter(temptationsAdapter);

            companyLayout = itemView.findViewById(ViewIds.layout_company);
        }
    }
}
