/*
 * Shows a plain list of label and value pairs, one text view each, and is used as the nested
 * contact list inside each host-unit card. Rows are set through replaceItems, which clears the old
 * rows before appending, or through appendItems, which adds after the existing rows.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.uikit.model.ItemInfo;
import cn.calsaza.uikit.ui.recruit.databinding.RecyclerItemRecruitJobFairHostUnitInfoExpandBinding;

import java.util.ArrayList;
import java.util.List;

public class RecruitJobFairHostUnitInfoExpandAdapter extends RecyclerView.Adapter<RecruitJobFairHostUnitInfoExpandAdapter.HostUnitInfoViewHolder> {

    private final Context context;
    private final List<ItemInfo> items = new ArrayList<>();

    public RecruitJobFairHostUnitInfoExpandAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null or empty input is ignored; if the list was empty a full refresh is sent, otherwise a
     * range insert at the old size.
     */
    public void appendItems(List<ItemInfo> itemInfos) {
        if (itemInfos == null || itemInfos.isEmpty()) {
            return;
        }
        if (items.isEmpty()) {
            items.addAll(itemInfos);
            notifyDataSetChanged();
        } else {
            items.addAll(itemInfos);
            notifyItemRangeInserted(items.size() - itemInfos.size(), itemInfos.size());
        }
    }

    /**
     * When the list already holds rows it is cleared and notified first, so the nested list never
     * mixes rows from two units.
     */
    public void replaceItems(List<ItemInfo> itemInfos) {
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendItems(itemInfos);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull HostUnitInfoViewHolder holder, int position) {
        // A null entry leaves the holder unbound, so a recycled row keeps its earlier label and
        // value.
        ItemInfo item = items.get(position);
        if (item == null) {
            return;
        }

        // name
        holder.binding.nameText.setText(item.getName());

        // value
        holder.binding.valueText.setText(item.getValue());
    }

    @NonNull
    @Override
    public HostUnitInfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerItemRecruitJobFairHostUnitInfoExpandBinding binding = RecyclerItemRecruitJobFairHostUnitInfoExpandBinding.inflate(LayoutInflater.from(context), parent, false);
        return new HostUnitInfoViewHolder(binding);
    }

    static class HostUnitInfoViewHolder extends RecyclerView.ViewHolder {

        private RecyclerItemRecruitJobFairHostUnitInfoExpandBinding binding;

        public HostUnitInfoViewHolder(RecyclerItemRecruitJobFairHostUnitInfoExpandBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
