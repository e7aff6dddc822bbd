/*
 * Backs a RecyclerView of text rows where at most one can be selected. The choice is tracked in
 * the adapter as selectedPosition, with -1 meaning none, and is never written to the items. A tap,
 * or selectById, goes through selectPosition, which posts an unselect payload for the old row and
 * a select payload for the new one, so the payload overload of onBindViewHolder restyles only
 * those rows. Tapping the selected row again clears the selection. setItems resets both positions
 * before loading new data, and getIdAt and getNameAt read fields at a given position.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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

public class RecruitSelectionContentSingleChoiceAdapter extends RecyclerView.Adapter<RecruitSelectionContentSingleChoiceAdapter.SingleChoiceViewHolder> {

    /**
     * Compile-time constant, so it can serve as the switch case label in the payload bind.
     */
    private final String refreshPayloadKey = "refreshSelectStatus";
    private Context context;
    private List<RecruitSelectionParamResp> items = new ArrayList<>();
    /**
     * Row that was selected before the last selectPosition call, or -1 when none. clearSelection
     * uses it to unstyle that row as well.
     */
    private int previousPosition = -1;
    /**
     * Index of the selected row, or -1 when nothing is selected.
     */
    private int selectedPosition = -1;
    private DataCallback<RecruitSelectionParamResp> itemClickListener;

    public RecruitSelectionContentSingleChoiceAdapter(Context context) {
        this.context = context;
    }

    /**
     * 单击事件
     *
     * @param position 位置
     * @param item     Item 数据
     * @param view     item view
     */
    private void onItemClick(int position, RecruitSelectionParamResp item, View view) {
        // The selection is updated before the listener runs, so getSelectedPosition already
        // reflects this tap inside the callback.
        selectPosition(position);
        if (itemClickListener != null) {
            itemClickListener.onData(position, 0, item);
        }
    }

    /**
     * 发送更新事件
     *
     * @param position   位置
     * @param isSelected 选中
     */
    private void notifySelectionChanged(int position, boolean isSelected) {
        // Out-of-range positions are skipped silently, which makes -1 a no-op for callers.
        if (position < 0 || position >= items.size()) {
            return;
        }
        Bundle payload = new Bundle();
        payload.putBoolean(refreshPayloadKey, isSelected);
        notifyItemChanged(position, payload);
    }

    /**
     * 选中项位置
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * 获取Id
     *
     * @param position 位置
     * @return Id 值
     */
    public String getIdAt(int position) {
        // Returns null for an out-of-range position or a null item, so callers can pass
        // getSelectedPosition() directly even when it is -1.
        if (position < 0 || position >= items.size()) {
            return null;
        }
        RecruitSelectionParamResp item = items.get(position);
        if (item == null) {
            return null;
        }
        return item.getId();
    }

    /**
     * 获取名称
     *
     * @param position 位置
     * @return 名称
     */
    public String getNameAt(int position) {
        if (position < 0 || position >= items.size()) {
            return null;
        }
        RecruitSelectionParamResp item = items.get(position);
        if (item == null) {
            return null;
        }
        return item.getName();
    }

    /**
     * 新增项
     *
     * @param appendItems 内容
     */
    public void appendItems(List<RecruitSelectionParamResp> appendItems) {
        if (appendItems == null || appendItems.isEmpty()) {
            return;
        }
        // An empty adapter gets a full refresh; otherwise only the appended range is announced.
        // Example: 4 existing items plus 2 new gives notifyItemRangeInserted(4, 2).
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
    public void onBindViewHolder(@NonNull SingleChoiceViewHolder holder, @SuppressLint("RecyclerView") int position) {
        final RecruitSelectionParamResp item = items.get(position);
        if (item == null) {
            return;
        }
        holder.titleView.setText(item.getName());
        // The full bind takes its style from selectedPosition, not from the item, because items
        // carry no selection state in this adapter.
        holder.setSelectedStyle(position == selectedPosition);
        holder.titleView.setOnClickListener(v -> onItemClick(position, item, v));
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull SingleChoiceViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            for (Object obj : payloads) {
                if (obj == null) {
                    continue;
                }
                // The cast assumes the only payloads are the Bundles posted by
                // notifySelectionChanged.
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
    public SingleChoiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutResIds.recruit_selection_content_item, parent, false);
        return new SingleChoiceViewHolder(view);
    }

    /**
     * 设置新数据
     *
     * @param items 数据
     */
    public void setItems(List<RecruitSelectionParamResp> items) {
        // setItems resets the selection, so no index stays highlighted in the new data.
        previousPosition = -1;
        selectedPosition = -1;
        // Announcing the clear first lets appendItems take its empty-list branch and refresh
        // everything.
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
        // Both rows are unstyled. Either position may be -1, which notifySelectionChanged ignores.
        notifySelectionChanged(selectedPosition, false);
        notifySelectionChanged(previousPosition, false);
        previousPosition = -1;
        selectedPosition = -1;
    }

    /**
     * 设置默认选中项
     *
     * @param id 字段
     */
    public void selectById(String id) {
        clearSelection();
        // A null or empty id only clears the selection. An id with no matching item also leaves
        // nothing selected.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        for (RecruitSelectionParamResp item : items) {
            if (item == null) {
                continue;
            }
            if (id.equals(item.getId())) {
                // Stops at the first item whose id matches.
                int position = items.indexOf(item);
                selectPosition(position);
                break;
            }
        }
    }

    /**
     * 选中项
     *
     * @param position 选中项位置
     */
    public void selectPosition(int position) {
        // Trace: with row 2 selected, selectPosition(5) unstyles 2 and styles 5. Calling
        // selectPosition(5) again unstyles 5 and, because previous equals position, leaves -1.
        // From -1, selectPosition(3) skips the unstyle step and styles 3.
        this.previousPosition = selectedPosition;
        if (selectedPosition >= 0 && selectedPosition < items.size()) {
            notifySelectionChanged(previousPosition, false);
        }
        if (previousPosition == position) {
            selectedPosition = -1;
            return;
        }
        this.selectedPosition = position;
        // A position outside the list is still stored as selectedPosition but sends no
        // notification.
        if (selectedPosition >= 0 && selectedPosition < items.size()) {
            notifySelectionChanged(selectedPosition, true);
        }
    }

    /**
     * 设置单击事件
     *
     */
    public void setOnItemClickListener(DataCallback<RecruitSelectionParamResp> listener) {
        itemClickListener = listener;
    }

    static class SingleChoiceViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;

        public SingleChoiceViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(ViewIds.selection_content_text);
        }

        /**
         * 设置选中样式
         */
        public void setSelectedStyle(boolean isSelected) {
            // Each branch sets both the background and the text colour, so a recycled row never
            // keeps the other look.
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
