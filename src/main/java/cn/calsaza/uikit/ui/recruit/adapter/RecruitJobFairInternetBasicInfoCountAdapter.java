/*
 * Shows a list of name and value rows built from ItemInfo entries, with a divider under every row
 * except the last. Callers supply data through replaceItems or addItems. Both write into one
 * backing list that getItemCount and onBindViewHolder read, and each change is followed by a
 * RecyclerView notification.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.uikit.model.ItemInfo;
import cn.calsaza.uikit.ui.recruit.databinding.RecyclerItemRecruitJobFairInternetBasicInfoCountBinding;

import java.util.ArrayList;
import java.util.List;

public class RecruitJobFairInternetBasicInfoCountAdapter extends RecyclerView.Adapter<RecruitJobFairInternetBasicInfoCountAdapter.BasicInfoHolder> {

    private final List<ItemInfo> items = new ArrayList<>();
    private final Context context;

    public RecruitJobFairInternetBasicInfoCountAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null or empty input is ignored and nothing is notified. Appending to a non-empty list
     * reports only the new range: with 3 rows held and 2 added, the size becomes 5 and the insert
     * starts at 5 - 2 = 3 with a count of 2.
     */
    public void addItems(List<ItemInfo> items) {
        if (null != items && !items.isEmpty()) {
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
    public BasicInfoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BasicInfoHolder(RecyclerItemRecruitJobFairInternetBasicInfoCountBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BasicInfoHolder holder, int position) {
        // The divider is set before the null check, so a null entry still gets the right divider
        // state for its place in the list.
        holder.binding.divider.setVisibility(position == items.size()-1 ? View.GONE : View.VISIBLE);
        final ItemInfo item = items.get(position);
        if (null == item) {
            return;
        }
        holder.binding.nameText.setText(item.getName());
        holder.binding.valueText.setText(item.getValue());
    }

    /**
     * The clear is notified on its own, so the old rows disappear even when the new list is null
     * or empty and addItems adds nothing.
     */
    public void replaceItems(List<ItemInfo> items) {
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

    static class BasicInfoHolder extends RecyclerView.ViewHolder {

        private RecyclerItemRecruitJobFairInternetBasicInfoCountBinding binding;

        public BasicInfoHolder(RecyclerItemRecruitJobFairInternetBasicInfoCountBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }

}
