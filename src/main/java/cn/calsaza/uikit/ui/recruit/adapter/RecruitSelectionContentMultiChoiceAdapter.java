/*
 * Backs a RecyclerView of selectable text rows where any number can be selected at once, and keeps
 * the selected flag on each RecruitSelectionParamResp item rather than in the adapter. A tap runs
 * toggleSelection, which flips the flag and posts a Bundle payload through notifySelectionChanged.
 * The payload overload of onBindViewHolder then restyles just that row instead of rebinding it.
 * clearSelection and selectByIds use the same path, and getSelectedIds, getSelectedItems and
 * getSelectedNames read the flags back in list order. setItems and appendItems replace or extend
 * the backing list and choose between a full refresh and a range insert.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.annotation.SuppressLint;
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
import app.recruit.res.LayoutResIds;
import app.recruit.res.ViewIds;

import app.callback.DataCallback;

public class RecruitSelectionContentMultiChoiceAdapter extends RecyclerView.Adapter<RecruitSelectionContentMultiChoiceAdapter.MultiChoiceViewHolder> {

    /**
     * Bundle key for selection payloads. It must stay a compile-time constant (final with a
     * literal initializer) because the payload bind uses it as a switch case label.
     */
    private final String refreshPayloadKey = "refreshSelectStatus";
    private Context context;
    /**
     * Backing list. Elements may be null, and every method that walks it skips null entries.
     */
    private List<RecruitSelectionParamResp> items = new ArrayList<>();
    private DataCallback<RecruitSelectionParamResp> itemClickListener;

    public RecruitSelectionContentMultiChoiceAdapter(Context context) {
        this.context = context;
    }

    /**
     * 单击事件
     *
     * @param position 位置
     * @param item     数据
     * @param view     item 试图
     */
    private void onItemClick(int position, RecruitSelectionParamResp item, View view) {
        // Selection is flipped before the listener runs, so a listener that calls getSelectedIds
        // already sees the new state.
        toggleSelection(position);
        if (itemClickListener != null) {
            // The listener gets the bind-time position, 0 as the second argument and the tapped
            // item.
            itemClickListener.onData(position, 0, item);
        }
    }

    /**
     * 通知内容发生了改变
     *
     * @param position   位置
     * @param isSelected 被选中？
     */
    private void notifySelectionChanged(int position, boolean isSelected) {
        // Out-of-range positions are ignored, so callers may pass an index without checking it
        // first.
        if (position < 0 || position >= items.size()) {
            return;
        }
        RecruitSelectionParamResp item = items.get(position);
        if (item != null) {
            // The flag is written to the model before notifying, so a later full bind, which reads
            // item.isSelected(), agrees with the payload style.
            item.setSelected(isSelected);
        }
        Bundle payload = new Bundle();
        payload.putBoolean(refreshPayloadKey, isSelected);
        // Passing a payload lets RecyclerView route this change to the three-argument
        // onBindViewHolder, which only swaps the style.
        notifyItemChanged(position, payload);
    }

    /**
     * 选中项的 Id 集合
     *
     * @return Id 集合
     */
    public List<String> getSelectedIds() {
        // Ids come back in list order, not in the order they were selected. Each call returns a
        // fresh list, which is empty when nothing is selected.
        List<String> selectedIds = new ArrayList<>();
        for (RecruitSelectionParamResp item : items) {
            if (item == null) {
                continue;
            }
            if (item.isSelected()) {
                selectedIds.add(item.getId());
            }
        }
        return selectedIds;
    }

    /**
     * 所有选中项
     */
    public List<RecruitSelectionParamResp> getSelectedItems() {
        List<RecruitSelectionParamResp> selectedItems = new ArrayList<>();
        for (RecruitSelectionParamResp item : items) {
            if (item == null) {
                continue;
            }
            if (item.isSelected()) {
                selectedItems.add(item);
            }
        }
        return selectedItems;
    }

    /**
     * 选中项的名称集合
     *
     * @return 名称集合
     */
    public List<String> getSelectedNames() {
        List<String> selectedNames = new ArrayList<>();
        for (RecruitSelectionParamResp item : items) {
            if (item == null) {
                continue;
            }
            if (item.isSelected()) {
                selectedNames.add(item.getName());
            }
        }
        return selectedNames;
    }

    /**
     * 新增项
     *
     * @param appendItems 内容
     */
    public void appendItems(List<RecruitSelectionParamResp> appendItems) {
        // Null or empty input changes nothing and sends no notification.
        if (appendItems == null || appendItems.isEmpty()) {
            return;
        }
        // An empty adapter gets a full refresh; otherwise only the new tail is announced. Example:
        // 5 items plus 3 appended gives size 8 and notifyItemRangeInserted(5, 3).
        if (items.isEmpty()) {
            items.addAll(appendItems);
            notifyDataSetChanged();
        } else {
            items.addAll(appendItems);
            notifyItemRangeInserted(items.size() - appendItems.size(), appendItems.size());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MultiChoiceViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Full bind takes its style from the item's own flag. The click lambda captures this
        // position, and payload binds do not replace it.
        final RecruitSelectionParamResp item = items.get(position);
        if (item == null) {
            return;
        }
        holder.titleView.setText(item.getName());
        holder.setSelectedStyle(item.isSelected());
        holder.titleView.setOnClickListener(v -> onItemClick(position, item, v));
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull MultiChoiceViewHolder holder, int position, @NonNull List<Object> payloads) {
        // No payload means a full rebind is needed.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            for (Object obj : payloads) {
                if (obj == null) {
                    continue;
                }
                // The cast assumes every payload is a Bundle, which holds while
                // notifySelectionChanged is the only source of payloads.
                Bundle bundle = (Bundle) obj;
                for (String key : bundle.keySet()) {
                    switch (key) {
                        case refreshPayloadKey:
                            boolean isSelected = bundle.getBoolean(key);
                            holder.setSelectedStyle(isSelected);
                            break;
                    }
                }
            }
        }
    }

    @NonNull
    @Override
    public MultiChoiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // There is a single view type, so viewType is ignored.
        View view = LayoutInflater.from(context).inflate(LayoutResIds.recruit_selection_content_item, parent, false);
        return new MultiChoiceViewHolder(view);
    }

    /**
     * 设置新数据
     *
     * @param items 数据
     */
    public void setItems(List<RecruitSelectionParamResp> items) {
        // The clear is announced before appendItems, so appendItems takes its empty-list branch
        // and does a full refresh. Null or empty input leaves the adapter empty.
        if (!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }
        appendItems(items);
    }

    /**
     * 清空选中项
     */
    public void clearSelection() {
        // Only rows that are currently selected are notified, so unselected rows are not rebound.
        for (int i = 0; i < items.size(); i++) {
            RecruitSelectionParamResp item = items.get(i);
            if (item == null) {
                continue;
            }
            if (item.isSelected()) {
                notifySelectionChanged(i, false);
            }
        }
    }

    /**
     * 根据字段选择选项
     */
    public void selectByIds(List<String> ids) {
        // Earlier selections are dropped first, so the ids replace the selection rather than add
        // to it. Null or empty ids just clear it.
        clearSelection();
        if (ids == null || ids.isEmpty()) {
            return;
        }
        // For each id, only the first item with that id is selected, because the inner loop breaks
        // on the first match.
        for (String id : ids) {
            for (RecruitSelectionParamResp item : items) {
                if (item == null) {
                    continue;
                }
                // The position passed on is the one indexOf reports for this item.
                int position = items.indexOf(item);
                if (id.equals(item.getId())) {
                    notifySelectionChanged(position, true);
                    break;
                }
            }
        }
    }

    /**
     * 选中/取消选中项
     *
     * @param position 位置
     */
    public void toggleSelection(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        RecruitSelectionParamResp item = items.get(position);
        if (item == null) {
            return;
        }
        // Either branch ends with the flag inverted and one payload posted for this row.
        if (item.isSelected()) {
            notifySelectionChanged(position, false);
            item.setSelected(false);
        } else {
            notifySelectionChanged(position, true);
            item.setSelected(true);
        }
    }

    /**
     * 设置单击事件
     *
     */
    public void setOnItemClickListener(DataCallback<RecruitSelectionParamResp> listener) {
        itemClickListener = listener;
    }

    /**
     * Holds the row's title view and applies either the selected or the normal look to it.
     */
    static class MultiChoiceViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;

        public MultiChoiceViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(ViewIds.selection_content_text);
        }

        /**
         * 设置选中样式
         */
        public void setSelectedStyle(boolean isSelected) {
            // Each branch sets both the background and the text colour, so a recycled view never
            // keeps the other state's look.
            if (isSelected) {
                titleView.setBackgroundResource(DrawableIds.selection_selected_bg); // 选中背景
                titleView.setTextColor(Color.parseColor("#256CFA")); // 选中文字颜色
            } else {
                titleView.setBackgroundResource(DrawableIds.selection_normal_bg); // 未选中背景
                titleView.setTextColor(Color.parseColor("#4B4B4D")); // 未选中文字颜色
            }
        }
    }

}
