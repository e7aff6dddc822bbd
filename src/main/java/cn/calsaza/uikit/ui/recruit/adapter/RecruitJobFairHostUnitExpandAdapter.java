/*
 * Shows one card per host unit with a title, a description parsed as HTML, and a nested list of
 * contact rows. Each holder builds its nested list once, with a vertical layout, dividers and its
 * own RecruitJobFairHostUnitInfoExpandAdapter. Binding then only fills in text and swaps that
 * nested adapter's rows. Callers supply host units through replaceItems or appendItems.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.RecruitJobFairDetailResp;
import cn.calsaza.uikit.model.ItemInfo;
import cn.calsaza.uikit.ui.recruit.databinding.RecyclerItemRecruitJobFairHostUnitExpandBinding;
import cn.calsaza.uikit.ui.widget.divider.FlexibleDividerDecoration;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import app.recruit.res.ColorResIds;

import app.util.PaintFactory;

public class RecruitJobFairHostUnitExpandAdapter extends RecyclerView.Adapter<RecruitJobFairHostUnitExpandAdapter.HostUnitExpandViewHolder> {

    private final Context context;
    /**
     * Host units in display order; a null entry is kept and shown as an unbound card.
     */
    private final List<RecruitJobFairDetailResp.HostUnit> items = new ArrayList<>();

    public RecruitJobFairHostUnitExpandAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null or empty input is ignored; otherwise units go after the current ones, for example 2
     * existing plus 1 new gives notifyItemRangeInserted(2, 1).
     */
    public void appendItems(List<RecruitJobFairDetailResp.HostUnit> hostUnits) {
        if (hostUnits == null || hostUnits.isEmpty()) {
            return;
        }
        if (items.isEmpty()) {
            items.addAll(hostUnits);
            notifyDataSetChanged();
        } else {
            items.addAll(hostUnits);
            notifyItemRangeInserted(items.size() - hostUnits.size(), hostUnits.size());
        }
    }

    /**
     * Clears and notifies before appending, so if the new list is empty the adapter ends up empty.
     */
    public void replaceItems(List<RecruitJobFairDetailResp.HostUnit> hostUnits) {
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendItems(hostUnits);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull HostUnitExpandViewHolder holder, int position) {
        // A null unit is left unbound, so a recycled card keeps the previous unit's text and
        // contact rows.
        RecruitJobFairDetailResp.HostUnit item = items.get(position);
        if (item == null) {
            return;
        }

        // title
        holder.binding.titleText.setText(item.getTitle());

        // description
        holder.binding.descriptionText.setText(Html.fromHtml(item.getDescription()));

        // info list
        List<ItemInfo> itemInfos = new ArrayList<>();
        // Always builds four label and value rows (phone, fax, email, address) in that fixed
        // order, even when a value is empty.
        itemInfos.add(new ItemInfo("电话：", item.getPhone()));
        itemInfos.add(new ItemInfo("传真：", item.getFax()));
        itemInfos.add(new ItemInfo("邮箱：", item.getEmail()));
        itemInfos.add(new ItemInfo("地址：", item.getAddress()));
        // Replaces the rows left by the holder's previous unit; with four entries the nested list
        // always ends with exactly four rows.
        holder.infoAdapter.replaceItems(itemInfos);
    }

    @NonNull
    @Override
    public HostUnitExpandViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerItemRecruitJobFairHostUnitExpandBinding binding = RecyclerItemRecruitJobFairHostUnitExpandBinding.inflate(LayoutInflater.from(context), parent, false);
        return new HostUnitExpandViewHolder(binding);
    }

    /**
     * Layout manager, divider and adapter are set up once per holder, so rebinding only changes
     * data and does not add another divider decoration to the nested list.
     */
    static class HostUnitExpandViewHolder extends RecyclerView.ViewHolder {

        private RecyclerItemRecruitJobFairHostUnitExpandBinding binding;
        private RecruitJobFairHostUnitInfoExpandAdapter infoAdapter;

        public HostUnitExpandViewHolder(RecyclerItemRecruitJobFairHostUnitExpandBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            Context context = binding.getRoot().getContext();

            // recycler view
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

            // recycler view divider
            FlexibleDividerDecoration dividerDecoration = new HorizontalDividerItemDecoration
                    .Builder(context)
                    .paint(PaintFactory.createStrokePaintFromRes(context, ColorResIds.colorDivider, 16))
                    .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorResIds.colorDivider, 16))
                    .positionInsideItem(true)
                    .build();
            // Adds the divider once, using the divider color and a stroke of 16 for both the inner
            // lines and the edges.
            binding.recyclerView.addItemDecoration(dividerDecoration);

            // adapter
            infoAdapter = new RecruitJobFairHostUnitInfoExpandAdapter(context);
            binding.recyclerView.setAdapter(infoAdapter);
        }
    }
}
