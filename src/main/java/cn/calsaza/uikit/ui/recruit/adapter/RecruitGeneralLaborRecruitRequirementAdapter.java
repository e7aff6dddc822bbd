/*
 * Holds a list of selectable requirement options. The entry with id "-1" acts as the no-limit
 * choice, and the first entry is the one selectAll marks. Selection lives on each item's selected
 * flag, while selectedCount and allSelected track the total and whether the no-limit state is on.
 * Every change goes through setItemSelected, which updates the flag and the count and posts a
 * Bundle payload so the partial onBindViewHolder only restyles that row. Taps run onItemClick,
 * which clears other choices when no-limit is picked or left, and falls back to selectAll when
 * nothing stays selected.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.RecruitSelectionParamResp;

import java.util.ArrayList;
import java.util.List;

import app.recruit.res.DrawableIds;
import app.recruit.res.IdResIds;
import app.recruit.res.ViewIds;

import app.callback.DataCallback;

public class RecruitGeneralLaborRecruitRequirementAdapter extends RecyclerView.Adapter<RecruitGeneralLaborRecruitRequirementAdapter.RequirementViewHolder> {

    private Context context;
    private List<RecruitSelectionParamResp> items = new ArrayList<>();
    private DataCallback<RecruitSelectionParamResp> listener;
    /**
     * Rows marked selected through setItemSelected, clamped between 0 and the item count;
     * onItemClick reads it to detect an empty selection.
     */
    private int selectedCount = 0;
    /**
     * True while the no-limit state set by selectAll or a tap on the "-1" entry is on;
     * clearSelection resets it.
     */
    private boolean allSelected = false;
    /**
     * Payload key telling the partial bind that only the selection style changed.
     */
    private final String selectStatusKey = "refreshSelectStatus";

    public RecruitGeneralLaborRecruitRequirementAdapter(Context context) {
        this.context = context;
    }

    /**
     * Trace: with allSelected true, tapping a specific entry clears everything and selects just
     * that one, giving count 1, reported at its position. Tapping the "-1" entry again turns it
     * off; the count drops to 0, and selectAll reselects the first entry and reports position 0.
     */
    private void onItemClick(RecruitSelectionParamResp item, int position, View v) {
        // 当前是否已经是全选状态
        if (allSelected) {
            // 出现这种情况只能是之前就是全选并且有一项再次被点击了，这时候全选状态要变没
            final String itemId = item.getId();
            if (!"-1".equals(itemId)) {
                clearSelection();
            }
            allSelected = false;
        }else {
            final String itemId = item.getId();
            final boolean notLimited = "-1".equals(itemId);

            if (notLimited) {
                clearSelection();
            }

            // 点击“不限”即进入全选状态
            allSelected = notLimited;
        }

        // After a clear, the tapped entry is turned on; without a clear, the tap flips its current
        // state.
        toggleItem(position);

        // 没有一个选中认为全选
        if (selectedCount == 0) {
            // Reports items.get(0) instead of the tapped item, so the listener sees the entry that
            // is now selected.
            selectAll();
            if (listener != null) {
                listener.onData(0,0,items.get(0));
            }
        } else {
            if (listener != null) {
                listener.onData(position,0,item);
            }
        }
    }

    /**
     * 全部选中
     */
    public void selectAll() {
        // 需要先执行状态修改为不选中
        clearSelection();

        // 一定只操作第一项
        toggleItem(0);

        // Set after toggleItem, because clearSelection has just reset it and toggleItem does not
        // touch it.
        allSelected = true;
    }

    /**
     * 切换指定位置 item 的选中状态
     */
    public void toggleItem(int position) {
        // Out-of-range positions are ignored, so toggleItem(0) on an empty list does nothing.
        if (position < 0 || position >= items.size()) return;

        RecruitSelectionParamResp item = items.get(position);
        if (item == null) return;

        if (item.isSelected()) {
            setItemSelected(position, false);
            item.setSelected(false);
        } else {
            setItemSelected(position, true);
            item.setSelected(true);
        }
    }

    /**
     * 通过id选中指定项
     */
    public void selectByIds(List<String> ids) {
        // 先清除已经选中的项为不选中
        clearSelection();

        // 没有传入 id 时全选
        if (ids == null || ids.isEmpty()) {
            selectAll();
            return;
        }

        // 只有 "-1"（不限）时全选
        if (ids.size() == 1 && ids.get(0).equals("-1")) {
            selectAll();
            return;
        }

        // 依次选中对应 id 的项
        for (String workFiledId : ids) {
            // 遍历当前列表中所有的 Item
            for (RecruitSelectionParamResp item : items) {
                if (item == null) continue;
                // 尝试获取 position
                final int itemPosition = items.indexOf(item);
                // 如果id有对应则选中，并跳出内层循环
                if (workFiledId.equals(item.getId())) {
                    // The break stops at the first entry with the id; an id with no matching entry
                    // changes nothing.
                    setItemSelected(itemPosition, true);
                    break;
                }
            }
        }
    }

    private void setItemSelected(int position, boolean select) {
        if (position < 0 || position >= items.size()) return;
        final RecruitSelectionParamResp item = items.get(position);

        if (item != null) item.setSelected(select);

        if (select) {
            final int count = selectedCount + 1;
            // The count is clamped: with 5 items and a count of 5, another select leaves it at 5;
            // a deselect at 0 leaves it at 0.
            selectedCount = count < items.size() ? count : items.size();
        } else {
            final int count = selectedCount - 1;
            selectedCount = count > 0 ? count : 0;
        }

        final Bundle payload = new Bundle();
        payload.putBoolean(selectStatusKey, select);
        // Sending a payload routes to the three-argument onBindViewHolder, which restyles without
        // resetting text or listeners.
        notifyItemChanged(position, payload);
    }

    public void clearSelection() {
        allSelected = false;
        for (int position = 0; position < items.size(); position++) {
            final RecruitSelectionParamResp item = items.get(position);
            // Only rows that are currently selected are touched, so rows already off cause no
            // notify.
            if (item == null || !item.isSelected()) continue;

            setItemSelected(position, false);
        }
    }

    public void appendItems(List<RecruitSelectionParamResp> list) {
        if (list == null || list.isEmpty()) return;

        // The first batch refreshes the whole set; later batches are reported as an insert at the
        // old end.
        if (items.isEmpty()) {
            items.addAll(list);
            notifyDataSetChanged();
        } else {
            items.addAll(list);
            notifyItemRangeInserted(items.size() - list.size(), list.size());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RequirementViewHolder holder, int position) {
        final RecruitSelectionParamResp item = items.get(position);
        if (item == null) return;

        holder.nameView.setText(item.getName());
        holder.updateSelectionStyle(item.getId(),item.isSelected());

        // The listener is bound only on full binds; payload binds keep the position captured by
        // the last full bind.
        holder.nameView.setOnClickListener(v -> onItemClick(item,position,v));
    }

    @Override
    public void onBindViewHolder(@NonNull RequirementViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind was asked for.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }

        for (Object rawPayload : payloads) {
            if (rawPayload == null) continue;

            final Bundle payload = (Bundle) rawPayload;

            for (String key : payload.keySet()) {
                switch (key) {
                    case selectStatusKey:
                        final RecruitSelectionParamResp item = items.get(position);
                        // Uses the flag carried by the payload, not the item's current flag, so
                        // when several payloads are queued the last one applied wins.
                        boolean isSelected = payload.getBoolean(key);
                        holder.updateSelectionStyle(item.getId(),isSelected);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @NonNull
    @Override
    public RequirementViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(IdResIds.itemRecruitGeneralLaborRecruitRequirement, parent, false);
        return new RequirementViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<RecruitSelectionParamResp> data) {
        // Counters reset before the list is swapped, so no selection state from the old list
        // carries over.
        selectedCount = 0;
        allSelected = false;
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }

        appendItems(data);
    }

    public void setListener(DataCallback<RecruitSelectionParamResp> listener) {
        this.listener = listener;
    }

    static class RequirementViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;

        public RequirementViewHolder(@NonNull View itemView) {
            super(itemView);

            nameView = itemView.findViewById(ViewIds.name);
        }

        /**
         * The "-1" entry gets its own selected background while every other selected entry shares
         * one; text colour depends only on selection.
         */
        public void updateSelectionStyle(String id,boolean isSelected) {
            if (isSelected) {
                // 全选的样式
                if ("-1".equals(id)) {
                    nameView.setBackgroundResource(DrawableIds.requirementUnlimitedSelected);
                } else {
                    nameView.setBackgroundResource(DrawableIds.requirementSelected);
                }

                nameView.setTextColor(Color.parseColor("#256CFA"));
            } else {
                nameView.setBackgroundResource(DrawableIds.requirementNormal);
                nameView.setTextColor(Color.parseColor("#4B4B4D"));
            }
        }

    }
}
