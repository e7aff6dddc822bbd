/*
 * Shows enterprises in a RecyclerView, with logo, name, an optional certification mark, a
 * highlighted open position count and company details. Pages arrive through appendEnterprises, or
 * through setEnterprises to start over, and each keeps the backing list and the notifications in
 * step. The position count pattern comes from a string resource, and updateTexts can replace it
 * and then rebind every row. Taps pass a fast double click check and reach the listener with the
 * position and the enterprise.
 */
package cn.calsaza.uikit.ui.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitEnterpriseResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.resource.DrawableResIds;
import app.resource.ViewIds;
import app.resource.LayoutIds;
import resource.StringResIds;

import app.callback.DataCallback;

import app.util.DrawableUtils;
import app.util.GlideImageLoader;

/**
 * 最新企业列表Adapter
 */
public class NewestEnterpriseAdapter extends RecyclerView.Adapter<NewestEnterpriseAdapter.NewestEnterpriseViewHolder> {

    /**
     * Backing list. It is changed only by appendEnterprises and setEnterprises.
     */
    private final List<RecruitEnterpriseResp> enterprises = new ArrayList<>();

    private final Context context;

    /**
     * Pattern filled with the available position count. It may become null through updateTexts, in
     * which case binding uses an empty string.
     */
    private String positionCountFormat;

    public NewestEnterpriseAdapter(Context context) {
        this.context = context;
        positionCountFormat = context.getString(StringResIds.recruit_position_num);
    }

    private DataCallback<RecruitEnterpriseResp> itemClickListener;


    /**
     * 新增企业
     *
     * @param newEnterprises 新的企业
     */
    public void appendEnterprises(List<RecruitEnterpriseResp> newEnterprises) {
        // A null or empty page returns before any change, so no notification fires.
        if (newEnterprises == null || newEnterprises.isEmpty()) {
            return;
        }
        // An empty list gets a full refresh. Otherwise only the tail is announced: for example, 20
        // existing plus 10 new gives notifyItemRangeInserted(20, 10).
        if (this.enterprises.isEmpty()) {
            this.enterprises.addAll(newEnterprises);
            this.notifyDataSetChanged();
        } else {
            this.enterprises.addAll(newEnterprises);
            notifyItemRangeInserted(this.enterprises.size() - newEnterprises.size(), newEnterprises.size());
        }

    }

    @Override
    public void onBindViewHolder(@NonNull NewestEnterpriseViewHolder holder, int position) {
        RecruitEnterpriseResp data = enterprises.get(position);
        if (data == null) {
            return;
        }
        // Loads the logo with a corner argument of 20 for all corners and the enterprise
        // placeholder.
        GlideImageLoader.loadUrl(context, data.getEnterpriseLogo(), 0, RoundedCornersTransformation.CornerType.ALL, 20, DrawableResIds.enterprise_logo_placeholder, holder.logo);
        holder.name.setText(data.getName());
        // Both branches set the end drawable explicitly, so a recycled row never keeps the mark
        // from a certified enterprise.
        if (data.isCertificate()) {
            Drawable drawable = DrawableUtils.getDrawable(context, DrawableResIds.ic_certificate);
            holder.name.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
            // setCompoundDrawablePadding takes pixels, so 12 is a raw pixel gap rather than dp.
            holder.name.setCompoundDrawablePadding(12);
        } else {
            holder.name.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        }
        String s = String.format(positionCountFormat != null ? positionCountFormat : "", data.getAvailablePositionCount());
        SpannableString spannableString = new SpannableString(s);
        // Colors and enlarges the text from index 4 up to, but not including, five characters
        // before the end. The length > 9 check keeps that range non-empty. For example, a 12
        // character text gets both spans over indices 4 to 7, end exclusive, while a text of 9 or
        // fewer characters stays plain.
        int length = spannableString.length();
        if (length > 9) {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#00c192"));
            RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.1f);
            spannableString.setSpan(foregroundColorSpan, 4, length - 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(relativeSizeSpan, 4, length - 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        holder.positionCount.setText(spannableString);
        holder.scale.setText(data.getScale());
        holder.nature.setText(data.getNature());
        holder.industry.setText(data.getIndustryName());
        // The lambda captures the bound position and enterprise for the click callback.
        holder.itemView.setOnClickListener(v -> onEnterpriseClick(holder, position, data, v));
    }

    private void onEnterpriseClick(NewestEnterpriseViewHolder holder, int position, RecruitEnterpriseResp data, View v) {
        if (CommonUtil.isFastDoubleClick(holder.itemView)) {
            return;
        }
        if (itemClickListener != null) {
            itemClickListener.onData(position, 0, data);
        }
    }

    @NonNull
    @Override
    public NewestEnterpriseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(LayoutIds.item_newest_enterprise, parent, false);
        return new NewestEnterpriseViewHolder(layout);
    }

    /**
     * 设置新的最新企业列表
     *
     * @param newEnterprises 最新的企业列表
     */
    public void setEnterprises(List<RecruitEnterpriseResp> newEnterprises) {
        // Clearing is announced before appending. A null or empty argument then leaves the list
        // empty.
        if (!enterprises.isEmpty()) {
            this.enterprises.clear();
            this.notifyDataSetChanged();
        }
        appendEnterprises(newEnterprises);
    }

    @Override
    public int getItemCount() {
        return enterprises.size();
    }

    /**
     * 更新文字描述
     *
     * @param config 文字描述配置
     */
    public void updateTexts(@NonNull TextSiteConfigResp config) {
        // The full refresh reformats the count in every bound row.
        positionCountFormat = config.getTextReruitPositionNum();
        this.notifyDataSetChanged();
    }

    public void setOnEnterpriseClickListener(DataCallback<RecruitEnterpriseResp> listener) {
        this.itemClickListener = listener;
    }

    /**
     * Looks up each row's views once, when the holder is created, for reuse on every bind.
     */
    static class NewestEnterpriseViewHolder extends RecyclerView.ViewHolder {

        private final View itemView;

        private final ImageView logo;

        private final TextView name;

        private final TextView positionCount;

        private final TextView scale;

        private final TextView nature;

        private final TextView industry;

        NewestEnterpriseViewHolder(View view) {
            super(view);
            this.itemView = view;
            logo = view.findViewById(ViewIds.iv_enterprise_logo);
            name = view.findViewById(ViewIds.tv_enterprise_name);
            positionCount = view.findViewById(ViewIds.tv_position_count);
            scale = view.findViewById(ViewIds.tv_enterprise_scale);
            nature = view.findViewById(ViewIds.tv_enterprise_nature);
            industry = view.findViewById(ViewIds.tv_enterprise_industry);
        }
    }
}
