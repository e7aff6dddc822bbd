/*
 * Lists position categories as rows showing each name, with no placeholder row when the list is
 * empty. setCategories clears the list and then calls appendCategories. removeCategory finds an
 * entry by id and passes its index to removeCategoryAt, which updates the list and notifies the
 * view. Every row uses the same layout, and taps reach the DataCallback with the row position and
 * the category.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.PositionCategoryResp;

import java.util.ArrayList;
import java.util.List;

import app.recruit.res.ViewIds;
import app.recruit.res.IdResIds;

import app.callback.DataCallback;

/**
 * 已选择的职位分类
 */
public class RecruitSelectedPositionCategoryAdapter extends RecyclerView.Adapter<RecruitSelectedPositionCategoryAdapter.PositionViewHolder> {

    private List<PositionCategoryResp> categories;
    private Context context;

    private DataCallback<PositionCategoryResp> listener;

    public RecruitSelectedPositionCategoryAdapter(Context context) {
        this.categories = new ArrayList<>();
        this.context = context;
    }

    /**
     * Live list, not a copy, so edits made through it skip the adapter's notifications.
     */
    public List<PositionCategoryResp> getCategories() {
        return categories;
    }

    public void appendCategories(List<PositionCategoryResp> categories) {
        if (categories == null || categories.isEmpty()) {
            return;
        }
        // Starting from empty gets a full refresh; otherwise the insert starts at the old size, so
        // 4 existing plus 2 new reports positions 4 and 5.
        if (this.categories.isEmpty()) {
            this.categories.addAll(categories);
            notifyDataSetChanged();
        } else {
            this.categories.addAll(categories);
            int positionStart = this.categories.size() - categories.size();
            notifyItemRangeInserted(positionStart, categories.size());
        }
    }

    public void setCategories(List<PositionCategoryResp> categories) {
        if (!this.categories.isEmpty()) {
            this.categories.clear();
            notifyDataSetChanged();
        }
        appendCategories(categories);
    }

    public void setOnItemClickListener(DataCallback<PositionCategoryResp> listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public PositionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View rootView = LayoutInflater.from(context).inflate(IdResIds.categoryLayout, parent, false);
        return new PositionViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull PositionViewHolder holder, int position) {
        // The position is read at bind time and captured by the click lambda, so the index
        // reported is the one that was current when the row was last bound.
        final int adapterPosition = holder.getAdapterPosition();
        PositionCategoryResp category = categories.get(adapterPosition);
        if (category == null) {
            return;
        }
        holder.nameView.setText(category.getName());
        holder.root.setOnClickListener(v -> {
            if (CommonUtil.isFastDoubleClick(holder.root)) {
                return;
            }
            if (listener != null) {
                listener.onData(adapterPosition, 0, category);
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public void removeCategory(PositionCategoryResp category) {
        if (category == null) {
            return;
        }
        // Scans from the end and stops at the first id match, so only the last matching entry is
        // removed even when duplicates exist. Null entries are skipped, and ids are compared with
        // equals called on the argument's id.
        for (int index = categories.size() - 1; index >= 0; index--) {
            PositionCategoryResp target = categories.get(index);
            if (target == null) {
                continue;
            }
            if (!category.getId().equals(target.getId())) {
                continue;
            }
            // Removes the element at index, the last match found by the scan.
            removeCategoryAt(index);
            break;
        }
    }

    private void removeCategoryAt(int position) {
        // Indexes outside 0 to size minus 1 are ignored, so nothing is removed and no notification
        // is sent.
        if (position < 0 || position >= categories.size()) {
            return;
        }
        categories.remove(position);
        notifyItemRemoved(position);
        // Rebinds the rows from the removed index onward so that their click lambdas capture their
        // shifted positions instead of the old ones.
        notifyItemRangeChanged(position, categories.size());
    }

    static class PositionViewHolder extends RecyclerView.ViewHolder {

        private final View root;
        private final TextView nameView;

        public PositionViewHolder(@NonNull View itemView) {
            super(itemView);
            this.root = itemView;
            nameView = itemView.findViewById(ViewIds.categoryName);
        }
    }
}
