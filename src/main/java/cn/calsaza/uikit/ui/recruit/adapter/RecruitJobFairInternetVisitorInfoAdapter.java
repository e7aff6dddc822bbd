/*
 * Shows a list of job fair visitors; each row pairs a rounded avatar with one line of text built
 * from the visitor's username, a fixed phrase and a company. Callers fill it with replaceVisitors
 * or appendVisitors, and an empty list shows no rows. The text view's maximum width is computed
 * once in the constructor and applied on every bind.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.RecruitJobFairDetailResp;
import cn.calsaza.uikit.ui.recruit.databinding.RecyclerItemRecruitJobFairInternetVisitorBinding;

import java.util.ArrayList;
import java.util.List;

import app.recruit.res.DrawableIds;

import app.util.DensityUtil;
import app.util.GlideImageLoader;

public class RecruitJobFairInternetVisitorInfoAdapter extends RecyclerView.Adapter<RecruitJobFairInternetVisitorInfoAdapter.VisitorViewHolder> {

    private final List<RecruitJobFairDetailResp.VisitorInfo> visitors = new ArrayList<>();
    private final Context context;
    /**
     * Pixel width left for the description after reserving room for a fixed suffix string.
     */
    private float maxTextWidth;

    public RecruitJobFairInternetVisitorInfoAdapter(Context context) {
        this.context = context;
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTypeface(Typeface.DEFAULT);
        // Paint.setTextSize takes pixels, so the suffix is measured at 12 px; its width is
        // subtracted from the 222 value converted by DensityUtil.dp2px.
        textPaint.setTextSize(12f);
        maxTextWidth = DensityUtil.dp2px(context, 222f) - textPaint.measureText("的职位");
    }

    public void appendVisitors(List<RecruitJobFairDetailResp.VisitorInfo> topSceneList) {
        if (null != topSceneList && !topSceneList.isEmpty()) {
            // From empty a full refresh is sent; otherwise only the new range is inserted, so 4
            // held plus 3 added inserts positions 4 to 6.
            if (this.visitors.isEmpty()) {
                this.visitors.addAll(topSceneList);
                this.notifyDataSetChanged();
            } else {
                this.visitors.addAll(topSceneList);
                this.notifyItemRangeInserted(this.visitors.size() - topSceneList.size(), topSceneList.size());
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull VisitorViewHolder holder, int position) {
        RecruitJobFairDetailResp.VisitorInfo v = visitors.get(position);
        // A null visitor clears the avatar and text so a recycled row does not show the previous
        // visitor.
        if (null == v) {
            holder.binding.ivAvatar.setImageDrawable(null);
            holder.binding.tvDescription.setText("");
            return;
        }
        holder.binding.tvDescription.setMaxWidth((int) maxTextWidth);
        //设置图片圆角角度
        GlideImageLoader.loadUrlCropped(context, v.getAvatar(), 15f, 15f, 22, DrawableIds.defaultAvatar, holder.binding.ivAvatar);
        // A null username or company becomes an empty string, so the concatenation never shows the
        // word null.
        String describeText = (null == v.getUsername() ? "" : v.getUsername()) + "查看了" + (null == v.getCompany() ? "" : v.getCompany());
        SpannableString spannableString = new SpannableString(describeText);
        ForegroundColorSpan ForegroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FFCCCCCC"));
        // The coloured span covers only the fixed phrase, which starts right after the username: a
        // 3-character username puts the span from 3 up to 3 plus the phrase length. With no
        // username, the phrase keeps the default colour.
        if (!TextUtils.isEmpty(v.getUsername())) {
            int from = v.getUsername().length();
            spannableString.setSpan(ForegroundColorSpan, from, from + "查看了".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        holder.binding.tvDescription.setText(spannableString);
    }

    @NonNull
    @Override
    public VisitorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VisitorViewHolder(RecyclerItemRecruitJobFairInternetVisitorBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    public void replaceVisitors(List<RecruitJobFairDetailResp.VisitorInfo> topSceneList) {
        // Clearing is announced before the append so the view drops old rows even when the new
        // list is null or empty.
        if (!this.visitors.isEmpty()) {
            this.visitors.clear();
            this.notifyDataSetChanged();
        }
        this.appendVisitors(topSceneList);
    }

    @Override
    public int getItemCount() {
        return visitors.size();
    }

    static class VisitorViewHolder extends RecyclerView.ViewHolder {
        private RecyclerItemRecruitJobFairInternetVisitorBinding binding;

        public VisitorViewHolder(RecyclerItemRecruitJobFairInternetVisitorBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

        }
    }

}
