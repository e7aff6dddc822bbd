/*
 * Lists live job fair positions in detail, one row per position, with a name line followed by its
 * head count and a description rendered from HTML. The list is filled through replacePositions or
 * appendPositions and has no placeholder rows.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.RecruitJobFairLiveJoinedEnterpriseResp;
import cn.calsaza.uikit.ui.recruit.databinding.RecyclerItemRecruitJobFairJoinedEnterpriseEachPositionDetailInfoBinding;

import java.util.ArrayList;
import java.util.List;

public class RecruitJobFairJoinedEnterprisePositionDetailInfoAdapter extends RecyclerView.Adapter<RecruitJobFairJoinedEnterprisePositionDetailInfoAdapter.PositionDetailViewHolder> {

    private final List<RecruitJobFairLiveJoinedEnterpriseResp.LiveJoinedPosition> positions = new ArrayList<>();
    private final Context context;

    public RecruitJobFairJoinedEnterprisePositionDetailInfoAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null or empty input changes nothing; the first non-empty batch triggers a full refresh, and
     * later ones a range insert at the end.
     */
    public void appendPositions(List<RecruitJobFairLiveJoinedEnterpriseResp.LiveJoinedPosition> list) {
        if (null != list && !list.isEmpty()) {
            if (this.positions.isEmpty()) {
                this.positions.addAll(list);
                this.notifyDataSetChanged();
            } else {
                this.positions.addAll(list);
                this.notifyItemRangeInserted(this.positions.size() - list.size(), list.size());
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull PositionDetailViewHolder holder, int position) {
        RecruitJobFairLiveJoinedEnterpriseResp.LiveJoinedPosition p = positions.get(position);

        if (null == p) {
            return;
        }
        // The count part is styled separately: for name Dev and count 4, countText has 4
        // characters and describeText is Dev, two spaces and countText, 9 characters in all, so
        // both spans run from 5 to 9.
        String countText = "("+p.getCount()+"人)";
        String describeText = p.getName()+"  "+countText;
        SpannableString spannableString = new SpannableString(describeText);
        ForegroundColorSpan  ForegroundColorSpan = new  ForegroundColorSpan(Color.parseColor("#FF999999"));
        spannableString.setSpan(ForegroundColorSpan, describeText.length()-countText.length(), describeText.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The true flag makes 13 a dip size, so the count text scales with screen density.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(13,true);
        spannableString.setSpan(sizeSpan, describeText.length()-countText.length(), describeText.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        holder.binding.textView2.setText(spannableString);
        // The description is parsed as HTML, so tags in it render as formatting rather than
        // showing as text.
        holder.binding.textView1.setText(Html.fromHtml(p.getDescription()));
    }

    @NonNull
    @Override
    public PositionDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PositionDetailViewHolder(RecyclerItemRecruitJobFairJoinedEnterpriseEachPositionDetailInfoBinding.inflate(LayoutInflater.from(this.context), parent, false));
    }

    public void replacePositions(List<RecruitJobFairLiveJoinedEnterpriseResp.LiveJoinedPosition> list) {
        // Old rows are cleared with their own refresh before appending, so an empty new list
        // leaves the view empty.
        if (!this.positions.isEmpty()) {
            this.positions.clear();
            this.notifyDataSetChanged();
        }
        this.appendPositions(list);
    }

    @Override
    public int getItemCount() {
        return positions.size();
    }

    static class PositionDetailViewHolder extends RecyclerView.ViewHolder {
        private RecyclerItemRecruitJobFairJoinedEnterpriseEachPositionDetailInfoBinding binding;

        public PositionDetailViewHolder(RecyclerItemRecruitJobFairJoinedEnterpriseEachPositionDetailInfoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

}
