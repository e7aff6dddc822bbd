/*
 * Shows a short list of live job fair positions, each row holding the position name and its count
 * in parentheses. Rows are filled through replacePositions or appendPositions; the live enterprise
 * adapter calls replacePositions on each bind with at most three positions.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.RecruitJobFairLiveJoinedEnterpriseResp;
import cn.calsaza.uikit.ui.recruit.databinding.RecyclerItemRecruitJobFairLiveJoinedPositionBinding;

import java.util.ArrayList;
import java.util.List;

public class RecruitJobFairLiveJoinedPositionAdapter extends RecyclerView.Adapter<RecruitJobFairLiveJoinedPositionAdapter.PositionViewHolder> {

    private final List<RecruitJobFairLiveJoinedEnterpriseResp.LiveJoinedPosition> positions = new ArrayList<>();
    private final Context context;

    public RecruitJobFairLiveJoinedPositionAdapter(Context context) {
        this.context = context;
    }

    /**
     * Ignores null or empty input; a first batch into an empty list refreshes everything, and
     * later batches insert only the new range.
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
    public void onBindViewHolder(@NonNull PositionViewHolder holder, int position) {
        RecruitJobFairLiveJoinedEnterpriseResp.LiveJoinedPosition p = positions.get(position);

        // Rows with no name are shown with blank text.
        if (null == p || TextUtils.isEmpty(p.getName())) {
            // Both texts are cleared, not just skipped, so a reused holder does not keep another
            // position's name and count.
            holder.binding.textView2.setText("");
            holder.binding.textView1.setText("");
            return;
        }

        holder.binding.textView2.setText(p.getName());
        // The count is wrapped in parentheses, so a count of 3 shows (3).
        holder.binding.textView1.setText("(" + p.getCount() + ")");
    }

    @NonNull
    @Override
    public PositionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PositionViewHolder(RecyclerItemRecruitJobFairLiveJoinedPositionBinding.inflate(LayoutInflater.from(this.context), parent, false));
    }

    public void replacePositions(List<RecruitJobFairLiveJoinedEnterpriseResp.LiveJoinedPosition> list) {
        // Clearing sends its own refresh before appending, so an empty or null new list leaves no
        // rows.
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

    static class PositionViewHolder extends RecyclerView.ViewHolder {
        private RecyclerItemRecruitJobFairLiveJoinedPositionBinding binding;

        PositionViewHolder(RecyclerItemRecruitJobFairLiveJoinedPositionBinding binding) {
            super(binding.getRoot());

            this.binding = binding;

        }

    }

}
