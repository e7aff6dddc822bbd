/*
 * Backs a RecyclerView of option chips where several can be selected at once. The selected flag
 * lives on each RecruitSelectionParamResp, and the adapter keeps a running selectedCount next to
 * it. setItemSelected updates both and then posts a Bundle payload, so only the chip's style is
 * redrawn through the three-argument onBindViewHolder. Tapping a chip only reports it to the
 * DataCallback; the caller decides whether to call toggleItem. selectByIds and resetToDefault
 * rebuild the selection by clearing it first.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.recruit.res.DrawableIds;
import app.recruit.res.IdResIds;
import app.recruit.res.ViewIds;
import app.callback.DataCallback;

import cn.calsaza.nativeui.server.resp.RecruitSelectionParamResp;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class RecruitGeneralLaborSelectionMultiChoiceAdapter extends RecyclerView.Adapter<RecruitGeneralLaborSelectionMultiChoiceAdapter.MultiChoiceViewHolder> {

    private Context context;
    /**
     * Bundle key for partial rebinds. Its boolean value is the new selected state, which the
     * payload onBindViewHolder reads back.
     */
    private final String refreshPayloadKey = "refreshSelectStatus";
    private List<RecruitSelectionParamResp> items = new ArrayList<>();
    private DataCallback<RecruitSelectionParamResp> onItemClickListener;
    /**
     * Running count of selected items. setItemSelected keeps it between 0 and items.size(), and
     * setItems resets it to 0 when old data is dropped.
     */
    private int selectedCount = 0;

    public RecruitGeneralLaborSelectionMultiChoiceAdapter(Context context) {
        this.context = context;
    }

    /**
     * Forwards a chip tap to the listener with the bound position and item, always passing 0 as
     * the second argument. Selection state is not changed here.
     */
    private void onItemClicked(int position, RecruitSelectionParamResp item, View v) {
        if (null != onItemClickListener) {
            onItemClickListener.onData(position, 0, item);
        }
    }

    // 设置item选中状态
    private void setItemSelected(int position, boolean selected) {
        // Out-of-range positions are ignored, so a stale index from a caller does nothing.
        if (position < 0 || position >= items.size()) {
            return;
        }
        RecruitSelectionParamResp item = items.get(position);
        if (null != item) item.setSelected(selected);
        if (selected) {
            // Clamped counter: each select call adds one, up to items.size(), so with 3 items a
            // count of 3 stays 3. Each deselect subtracts one, down to 0. The step is applied per
            // call and does not check the item's earlier flag.
            selectedCount = selectedCount < items.size() ? selectedCount + 1 : items.size();
        } else {
            selectedCount = selectedCount > 0 ? selectedCount - 1 : 0;
        }
        // Sends the new state as a payload instead of asking for a full rebind, so the row is only
        // restyled through updateStyle.
        Bundle partPayload = new Bundle();
        partPayload.putBoolean(refreshPayloadKey, selected);
        notifyItemChanged(position, partPayload);
    }

    // 获取选中个数
    public int getSelectedCount() {
        return selectedCount;
    }

    // 获取选中的id列表
    public List<String> getSelectedIds() {
        List<String> ids = new ArrayList<>();
        // Results follow adapter order, not the order of selection, and null items are skipped;
        // the two getters below work the same way.
        for (RecruitSelectionParamResp item : items) {
            if (null != item && item.isSelected()) {
                ids.add(item.getId());
            }
        }
        return ids;
    }

    // 获取多选item
    public List<RecruitSelectionParamResp> getSelectedItems() {
        List<RecruitSelectionParamResp> selectedItems = new ArrayList<>();
        for (RecruitSelectionParamResp item : items) {
            if (null != item && item.isSelected()) {
                selectedItems.add(item);
            }
        }
        return selectedItems;
    }

    // 获取选中的名称列表
    public List<String> getSelectedNames() {
        List<String> names = new ArrayList<>();
        for (RecruitSelectionParamResp item : items) {
            if (null != item && item.isSelected()) {
                names.add(item.getName());
            }
        }
        return names;
    }

    /**
     * Flag exposed to callers. clearSelection turns it off and resetToDefault turns it back on;
     * nothing in this adapter reads it to block taps.
     */
    private boolean selectionEnabled = true;

    public boolean isSelectionEnabled() {
        return selectionEnabled;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Adds rows at the end. Example: with 4 rows and 3 new ones the list grows to 7, oldCount is 7
     * - 3 = 4, and rows 4 to 6 are announced as inserted. An empty list gets a full refresh
     * instead, and null or empty input does nothing.
     */
    public void appendItems(List<RecruitSelectionParamResp> newItems) {
        if (null == newItems || newItems.isEmpty()) return;
        if (items.isEmpty()) {
            items.addAll(newItems);
            notifyDataSetChanged();
        } else {
            items.addAll(newItems);
            int oldCount = items.size() - newItems.size();
            notifyItemRangeInserted(oldCount, newItems.size());
        }
    }

    /**
     * Full bind: sets the text, and the style comes from the item's own selected flag. The click
     * lambda captures the position at bind time.
     */
    @Override
    public void onBindViewHolder(@NonNull MultiChoiceViewHolder holder, int position) {
        RecruitSelectionParamResp item = items.get(position);
        if (null == item) {
            return;
        }
        holder.titleView.setText(item.getName());
        holder.updateStyle(item.getId(), item.isSelected());
        holder.titleView.setOnClickListener(v -> onItemClicked(position, item, v));
    }

    /**
     * With no payload this falls back to the full bind. Otherwise each payload is cast to a
     * Bundle, and only the selection key restyles the row, using the boolean carried in the
     * payload rather than the item's flag. Unknown keys are ignored.
     */
    @Override
    public void onBindViewHolder(@NonNull MultiChoiceViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            for (Object pl : payloads) {
                if (null == pl) {
                    continue;
                }
                Bundle partPayload = (Bundle) pl;
                Set<String> keys = partPayload.keySet();
                for (String key : keys) {
                    switch (key) {
                        case refreshPayloadKey:
                            RecruitSelectionParamResp item = items.get(position);
                            boolean isItemSelected = partPayload.getBoolean(key);
                            holder.updateStyle(item.getId(), isItemSelected);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    @NonNull
    @Override
    public MultiChoiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(IdResIds.selectionOptionItem, parent, false);
        return new MultiChoiceViewHolder(itemView);
    }

    /**
     * Replaces the data: old rows are cleared and the count zeroed before the new list is
     * appended, so a null or empty list leaves the adapter empty.
     */
    public void setItems(List<RecruitSelectionParamResp> newItems) {
        if (!items.isEmpty()) {
            items.clear();
            selectedCount = 0;
            notifyDataSetChanged();
        }
        appendItems(newItems);
    }

    // 取消选择所有
    public void clearSelection() {
        // Turned off before deselecting, and it stays off unless resetToDefault or
        // setSelectionEnabled turns it on again.
        selectionEnabled = false;
        for (int i = 0; i < items.size(); i++) {
            RecruitSelectionParamResp item = items.get(i);
            // Only items that are currently selected go through setItemSelected, so each one
            // lowers selectedCount once and posts one payload.
            if (null != item && item.isSelected()) {
                setItemSelected(i, false);
            }
        }
    }

    // 切换指定位置item的选中状态
    public void toggleItem(int position) {
        if (position < 0 || position >= items.size()) return;
        RecruitSelectionParamResp item = items.get(position);
        if (null == item) {
            return;
        }
        // Flips the item's state. setItemSelected already writes the flag, updates the count and
        // posts the payload; the following setSelected writes the same value again.
        if (item.isSelected()) {
            setItemSelected(position, false);
            item.setSelected(false);
        } else {
            setItemSelected(position, true);
            item.setSelected(true);
        }
    }

    // 根据ID列表选中多个item
    public void selectByIds(List<String> ids) {
        // Always starts from an empty selection. A null or empty list, or a list holding only
        // "-1", falls back to resetToDefault. Otherwise each id selects the first item whose id
        // matches, and ids with no match are skipped.
        clearSelection();
        if (null == ids || ids.isEmpty()) {
            resetToDefault();
        } else if (ids.size() == 1 && ids.get(0).equals("-1")) {
            resetToDefault();
        } else {
            for (String id : ids) {
                for (RecruitSelectionParamResp item : items) {
                    if (null == item) continue;
                    int index = items.indexOf(item);
                    if (id.equals(item.getId())) {
                        setItemSelected(index, true);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Clears everything, then toggles row 0, which selects it because it was just cleared, and
     * finally re-enables selection. With no rows, toggleItem returns early and nothing is
     * selected.
     */
    public void resetToDefault() {
        clearSelection();
        toggleItem(0);
        selectionEnabled = true;
    }

    public void setOnItemClickListener(DataCallback<RecruitSelectionParamResp> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setSelectionEnabled(boolean enabled) {
        this.selectionEnabled = enabled;
    }

    static class MultiChoiceViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        public MultiChoiceViewHolder(@NonNull View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(ViewIds.optionText);
            this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        }

        /**
         * Selected chips get blue text and a background chosen by id: the id "-1" uses the
         * default-option drawable, and any other id uses the regular selected one. Unselected
         * chips get grey text and the normal background.
         */
        public void updateStyle(String id, boolean selected) {
            if (selected) {
                if ("-1".equals(id)) {
                    this.titleView.setBackgroundResource(DrawableIds.selectedDefaultOptionBackground);
                } else {
                    this.titleView.setBackgroundResource(DrawableIds.selectedOptionBackground);
                }
                this.titleView.setTextColor(Color.parseColor("#256CFA"));
            } else {
                this.titleView.setBackgroundResource(DrawableIds.normalOptionBackground);
                this.titleView.setTextColor(Color.parseColor("#4B4B4D"));
            }
        }
    }
}
