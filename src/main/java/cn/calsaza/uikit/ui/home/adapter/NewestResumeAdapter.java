/*
 * Shows candidate resumes in a RecyclerView, with photo, name, expected salary, personal details,
 * expected position and expected location. appendResumes adds a page and setResumes clears the
 * list before appending, and each keeps the backing list and the notifications in step. Age,
 * expected position and expected location are written through format patterns from string
 * resources, which updateTexts can replace before a full rebind. A tap passes a fast double click
 * check and reports the resume's URL together with its position.
 */
package cn.calsaza.uikit.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.NewestResumeResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.resource.DrawableResIds;
import app.resource.ViewIds;
import app.resource.LayoutIds;
import resource.StringResIds;

import app.callback.DataCallback;

import app.util.GlideImageLoader;

/**
 * 最新简历列表Adapter
 */
public class NewestResumeAdapter extends RecyclerView.Adapter<NewestResumeAdapter.NewestResumeViewHolder> {

    /**
     * Backing list. It is changed only by appendResumes and setResumes.
     */
    private final List<NewestResumeResp> resumes = new ArrayList<>();

    private final Context context;
    /**
     * These three patterns are read at bind time, and a null pattern yields an empty string.
     */
    private String ageFormat;
    private String expectPositionFormat;
    private String expectLocationFormat;
    /**
     * Receives the resume's URL, not the resume object.
     */
    private DataCallback<String> itemClickListener;

    public NewestResumeAdapter(Context context) {
        this.context = context;
        ageFormat = context.getString(StringResIds.age_format);
        expectPositionFormat = context.getString(StringResIds.expect_position_format);
        expectLocationFormat = context.getString(StringResIds.expect_location_format);
    }

    private void onResumeClick(NewestResumeViewHolder holder, int position, NewestResumeResp data, View v) {
        if (CommonUtil.isFastDoubleClick(holder.itemView)) {
            return;
        }
        if (itemClickListener != null) {
            itemClickListener.onData(position, 0, data.getUrl());
        }
    }

    /**
     * 追加简历列表
     *
     * @param newResumes 新的简历列表
     */
    public void appendResumes(List<NewestResumeResp> newResumes) {
        // A null or empty page returns before any change, so no notification fires.
        if (newResumes == null || newResumes.isEmpty()) {
            return;
        }
        // An empty list gets a full refresh. Otherwise only the tail is announced: for example, 8
        // existing plus 4 new gives notifyItemRangeInserted(8, 4).
        if (this.resumes.isEmpty()) {
            this.resumes.addAll(newResumes);
            this.notifyDataSetChanged();
        } else {
            this.resumes.addAll(newResumes);
            notifyItemRangeInserted(this.resumes.size() - newResumes.size(), newResumes.size());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull NewestResumeViewHolder holder, int position) {
        NewestResumeResp data = resumes.get(position);
        if (data == null) {
            return;
        }
        // Loads the photo with a corner argument of 22 for all corners and the shared placeholder.
        GlideImageLoader.loadUrl(context, data.getPhotoUrl(), 0, RoundedCornersTransformation.CornerType.ALL, 22, DrawableResIds.img_placeholder, holder.photo);
        holder.name.setText(data.getName());
        holder.expectSalary.setText(data.getExpectSalary());
        holder.sexName.setText(data.getSexName());
        // String.format ignores an argument the pattern does not use, but a conversion that does
        // not fit the argument's type throws during binding.
        holder.age.setText(String.format(ageFormat != null ? ageFormat : "", data.getAge()));
        holder.workYears.setText(data.getWorkYears());
        holder.education.setText(data.getEducationName());
        holder.expectPosition.setText(String.format(expectPositionFormat != null ? expectPositionFormat : "", data.getExpectPosition()));
        holder.expectLocation.setText(String.format(expectLocationFormat != null ? expectLocationFormat : "", data.getExpectLocation()));
        // The lambda captures the bound position and resume for the click callback.
        holder.itemView.setOnClickListener(v -> onResumeClick(holder, position, data, v));
    }

    @NonNull
    @Override
    public NewestResumeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(LayoutIds.item_newest_resume, parent, false);
        return new NewestResumeViewHolder(layout);
    }

    /**
     * 设置新的简历列表,会先清除之前的简历列表,然后在添加一个新的简历列表
     *
     * @param newResumes 新的简历列表
     */
    public void setResumes(List<NewestResumeResp> newResumes) {
        // Clearing is announced before appending. A null or empty argument then leaves the list
        // empty.
        if (!resumes.isEmpty()) {
            this.resumes.clear();
            this.notifyDataSetChanged();
        }
        appendResumes(newResumes);
    }

    @Override
    public int getItemCount() {
        return resumes.size();
    }

    /**
     * 更新文字描述
     *
     * @param config 文字描述配置
     */
    public void updateTexts(@NonNull TextSiteConfigResp config) {
        // Any of the three patterns may come back null, and binding then substitutes an empty
        // string.
        ageFormat = config.getTextAge();
        expectPositionFormat = config.getTextExpectPosition();
        expectLocationFormat = config.getTextExcpectLocation();
        this.notifyDataSetChanged();
    }

    public void setOnResumeClickListener(DataCallback<String> listener) {
        this.itemClickListener = listener;
    }

    /**
     * Looks up each row's views once, when the holder is created, for reuse on every bind.
     */
    static class NewestResumeViewHolder extends RecyclerView.ViewHolder {
        private final View itemView;
        //头像
        private final ImageView photo;
        //名字
        private final TextView name;
        //期望工资
        private final TextView expectSalary;
        //性别
        private final TextView sexName;

        //年龄
        private final TextView age;

        //工作年限
        private final TextView workYears;

        //学历
        private final TextView education;

        //期望职位
        private final TextView expectPosition;
        //期望地点
        private final TextView expectLocation;


        NewestResumeViewHolder(View view) {
            super(view);
            this.itemView = view;
            photo = view.findViewById(ViewIds.iv_photo);
            name = view.findViewById(ViewIds.tv_name);
            expectSalary = view.findViewById(ViewIds.tv_expect_salary);
            sexName = view.findViewById(ViewIds.tv_sex);
            age = view.findViewById(ViewIds.tv_age);
            workYears = view.findViewById(ViewIds.tv_work_years);
            education = view.findViewById(ViewIds.tv_education);
            expectPosition = view.findViewById(ViewIds.tv_expect_position);
            expectLocation = view.findViewById(ViewIds.tv_expect_location);
        }
    }
}
