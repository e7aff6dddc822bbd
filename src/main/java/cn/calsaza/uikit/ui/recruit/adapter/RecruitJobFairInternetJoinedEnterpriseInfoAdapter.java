/*
 * Shows short text labels, one per entry, with a divider after every label but the last. The
 * enterprise card uses it for the scale, nature and industry strip. replaceItems clears and
 * notifies, then addItems appends into the backing list that binding reads; null or empty input
 * adds nothing.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.uikit.ui.recruit.databinding.RecyclerItemRecruitJobFairInternetJoinedEnterpriseInfoBinding;

import java.util.ArrayList;
import java.util.List;

public class RecruitJobFairInternetJoinedEnterpriseInfoAdapter extends RecyclerView.Adapter<RecruitJobFairInternetJoinedEnterpriseInfoAdapter.InfoHolder> {

    private final List<String> items = new ArrayList<>();
    private final Context context;

    public RecruitJobFairInternetJoinedEnterpriseInfoAdapter(Context context) {
        this.context = context;
    }

    public void addItems(List<String> items) {
        if (null != items && !items.isEmpty()) {
            // Going from empty to filled redraws everything. Otherwise only the new range is
            // reported: 3 labels held plus 2 added gives an insert at 3 with a count of 2.
            if (this.items.isEmpty()) {
                this.items.addAll(items);
                notifyDataSetChanged();
            } else {
                this.items.addAll(items);
                notifyItemRangeInserted(this.items.size() - items.size(), items.size());
            }
        }
    }

    @NonNull
    @Override
    public InfoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new InfoHolder(RecyclerItemRecruitJobFairInternetJoinedEnterpriseInfoBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull InfoHolder holder, int position) {
        // Only the last index hides its divider. With three labels, indexes 0 and 1 show it and
        // index 2 does not.
        holder.binding.divider.setVisibility(position == items.size()-1 ? View.GONE : View.VISIBLE);
        final String item = items.get(position);
        // Empty strings clear whatever text the recycled holder last showed.
        if (TextUtils.isEmpty(item)) {
            holder.binding.infoText.setText("");
            return;
        }
        holder.binding.infoText.setText(item);
    }

    public void replaceItems(List<String> items) {
        // The clear is notified separately, so a null or empty replacement still empties the view.
        if (!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }
        addItems(items);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    static class InfoHolder extends RecyclerView.ViewHolder {

        private RecyclerItemRecruitJobFairInternetJoinedEnterpriseInfoBinding binding;

        public InfoHolder(RecyclerItemRecruitJobFairInternetJoinedEnterpriseInfoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }

}
