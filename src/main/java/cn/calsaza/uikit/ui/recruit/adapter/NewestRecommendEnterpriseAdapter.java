/*
 * Binds a list of recommended enterprises, one row each, from a list the caller owns and that is
 * kept by reference. Each row loads a rounded logo through GlideImageLoader and fills the name,
 * job count, employees, type, industry and city. The job count text gets a colored span over its
 * middle characters. Tapping a row passes the enterprise URL to the DataCallback, with the bound
 * position.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.model.NewestEnterprise;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.recruit.res.DrawableIds;
import app.recruit.res.IdResIds;
import app.recruit.res.ViewIds;

import app.callback.DataCallback;

import app.util.GlideImageLoader;

/**
 * Description: recruit - Newest Recommend Enterprise Adapter
 */
public class NewestRecommendEnterpriseAdapter extends RecyclerView.Adapter<NewestRecommendEnterpriseAdapter.EnterpriseHolder> {
    private Context context;
    private List<NewestEnterprise> enterprises;
    private DataCallback listener;

    /**
     * Format string for the job count; when it is null an empty format is used, so the job count
     * text is empty.
     */
    private String jobCountFormat;

    /**
     * The list is stored as given, so later changes to it must be followed by notify calls from
     * the caller.
     */
    public NewestRecommendEnterpriseAdapter(Context context, List<NewestEnterprise> enterprises, DataCallback listener) {
        this.context = context;
        this.enterprises = enterprises;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull EnterpriseHolder holder, int position) {
        NewestEnterprise entity = enterprises.get(position);
        // A null entry returns early and keeps whatever the recycled holder last showed.
        if (null == entity) {
            return;
        }

        GlideImageLoader.loadUrlSized(context, entity.getLogoUrl(), 70, 70, 4, RoundedCornersTransformation.CornerType.ALL, 22, DrawableIds.img_placeholder, holder.logoView);

        holder.nameView.setText(entity.getEnterpriseName());

        // String.format fills the job count into jobCountFormat; with an empty format the count is
        // dropped and the text is "".
        String formatText = String.format(null == jobCountFormat ? "" : jobCountFormat, entity.getJobCount());
        SpannableString spannableString = new SpannableString(formatText);
        // The span covers from index 4 up to the last five characters, and is only applied to
        // texts longer than 9 characters. A 12-character text colors indices 4 to 6; a
        // 10-character text colors only index 4.
        if (spannableString.length() > 9) {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#00c192")), 4, spannableString.length() - 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        holder.jobCountView.setText(spannableString);

        holder.employeesView.setText(entity.getEmployees());

        holder.typeView.setText(entity.getEnterpriseType());

        holder.industryView.setText(entity.getEnterpriseIndustry());

        holder.cityView.setText(entity.getCity());

        // Position and entity are captured at bind time; the URL is sent even when it is null, and
        // the second argument is always 0.
        holder.rootView.setOnClickListener((v) -> {
            if (CommonUtil.isFastDoubleClick(holder.rootView)) {
                return;
            }

            if (null != listener) {
                listener.onData(position, 0, entity.getUrl());
            }
        });
    }

    @Override
    public @NonNull
    EnterpriseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(context)
                                  .inflate(IdResIds.item_newest_recommend_enterprise,
                                          parent,
                                          false);

        return new EnterpriseHolder(root);
    }

    @Override
    public int getItemCount() {
        // Reads the caller's list directly, so a null list is not allowed.
        return enterprises.size();
    }

    /**
     * Holds the row's views; rootView is both the click target and the key for the fast-click
     * check.
     */
    static class EnterpriseHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private final ImageView logoView;
        private final TextView nameView;
        private final TextView jobCountView;
        private final TextView employeesView;
        private final TextView typeView;
        private final TextView industryView;
        private final TextView cityView;

        EnterpriseHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            logoView = itemView.findViewById(ViewIds.iv_enterprise_logo);
            nameView = itemView.findViewById(ViewIds.tv_enterprise_name);
            jobCountView = itemView.findViewById(ViewIds.tv_enterprise_job_count);
            employeesView = itemView.findViewById(ViewIds.tv_employees);
            typeView = itemView.findViewById(ViewIds.tv_company_type);
            industryView = itemView.findViewById(ViewIds.tv_company_industry);
            cityView = itemView.findViewById(ViewIds.tv_city);
        }
    }
}
