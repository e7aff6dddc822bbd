/*
 * Lists industry categories as rows showing each name, with no placeholder row when the list is
 * empty. setCategories clears the list and then calls appendCategories. removeCategory finds an
 * entry by id and passes its index to removeCategoryAt, which updates the list and notifies the
 * view. The compact flag, fixed at construction, picks which of two row layouts is inflated, and
 * taps reach the DataCallback with the row position and the category.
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
import cn.calsaza.nativeui.server.resp.RecruitIndustryCategoryResp;

import java.util.ArrayList;
import java.util.List;

import app.recruit.res.ViewIds;
import app.recruit.res.IdResIds;

import app.callback.DataCallback;

/**
 * 已选择的行业分类
 */
public class RecruitSelectedIndustryCategoryAdapter extends RecyclerView.Adapter<RecruitSelectedIndustryCategoryAdapter.IndustryViewHolder> {

    private List<RecruitIndustryCategoryResp> categories;
    private Context context;
    /**
     * Chosen once in the constructor; the one-argument constructor passes false.
     */
    private boolean compact;

    private DataCallback<RecruitIndustryCategoryResp> listener;

    public RecruitSelectedIndustryCategoryAdapter(Context context) {
        this(context, false);
    }

    public RecruitSelectedIndustryCategoryAdapter(Context context, boolean compact) {
        this.categories = new ArrayList<>();
        this.context = context;
        this.compact = compact;
    }

    /**
     * Live list, not a copy, so edits made through it skip the adapter's notifications.
     */
    public List<RecruitIndustryCategoryResp> getCategories() {
        return categories;
    }

    public void appendCategories(List<RecruitIndustryCategoryResp> categories) {
        if (categories == null || categories.isEmpty()) {
            return;
        }
        // Starting from empty gets a full refresh; otherwise the insert starts at the old size, so
        // 2 existing plus 3 new reports positions 2 to 4.
        if (this.categories.isEmpty()) {
            this.categories.addAll(categories);
            notifyDataSetChanged();
        } else {
            this.categories.addAll(categories);
            int positionStart = this.categories.size() - categories.size();
            notifyItemRangeInserted(positionStart, categories.size());
        }
    }

    public void setCategories(List<RecruitIndustryCategoryResp> categories) {
        if (!this.categories.isEmpty()) {
            this.categories.clear();
            notifyDataSetChanged();
        }
        appendCategories(categories);
    }

    public void setOnItemClickListener(DataCallback<RecruitIndustryCategoryResp> listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public IndustryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View rootView = LayoutInflater.from(context).inflate(compact ? IdResIds.compactCategoryLayout : IdResIds.categoryLayout, parent, false);
        return new IndustryViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull IndustryViewHolder holder, int position) {
        // The position is read at bind time and captured by the click lambda, so the index
        // reported is the one that was current when the row was last bound.
        final int adapterPosition = holder.getAdapterPosition();
        RecruitIndustryCategoryResp category = categories.get(adapterPosition);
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

    public void removeCategory(RecruitIndustryCategoryResp category) {
        if (category == null) {
            return;
        }
        // Scans from the end and stops at the first id match, so only the last matching entry is
        // removed even when duplicates exist. Null entries are skipped, and ids are compared with
        // equals called on the argument's id.
        for (int index = categories.size() - 1; index >= 0; index--) {
            RecruitIndustryCategoryResp target = categories.get(index);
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
        if (position < 0 || position >= categories.size()) {
            return;
        }
        categories.remove(position);
        notifyItemRemoved(position);
        // Rebinds the rows from the removed index onward so that their click lambdas capture their
        // shifted positions. For example, removing index 1 of 4 leaves 3 items and rebinds from
        // index 1.
        notifyItemRangeChanged(position, categories.size());
    }

    public void clearCategories() {
        // Returns early when the list is already empty, so no refresh is sent.
        if (categories == null || categories.isEmpty()) {
            return;
        }
        categories.clear();
        notifyDataSetChanged();
    }

    static class IndustryViewHolder extends RecyclerView.ViewHolder {

        private final View root;
        private final TextView nameView;

        public IndustryViewHolder(@NonNull View itemView) {
            super(itemView);
            this.root = itemView;
            nameView = itemView.findViewById(ViewIds.categoryName);
        }
    }
}
