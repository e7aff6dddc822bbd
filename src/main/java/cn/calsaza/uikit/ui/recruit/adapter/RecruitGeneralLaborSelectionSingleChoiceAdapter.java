/*
 * Backs a RecyclerView of option chips where at most one is selected. Unlike the multi-choice
 * adapter, selection is held as an index (selectedPosition) plus the previous index, not as flags
 * on the items. A full bind compares the row position with selectedPosition, while changes go
 * through notifyItemSelection, which posts a Bundle payload so the payload onBindViewHolder
 * restyles just the affected rows. Tapping a chip first moves the selection and then notifies the
 * DataCallback; tapping the selected chip again clears it.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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

public class RecruitGeneralLaborSelectionSingleChoiceAdapter extends RecyclerView.Adapter<RecruitGeneralLaborSelectionSingleChoiceAdapter.SingleChoiceViewHolder> {

    private Context context;
    private final String refreshPayloadKey = "refreshSelectStatus";
    private List<RecruitSelectionParamResp> items = new ArrayList<>();
    private DataCallback<RecruitSelectionParamResp> onItemClickListener;
    /**
     * Index that was selected before the latest setSelectedPosition call, or -1; callers read it
     * through getLastSelectedPosition.
     */
    private int lastSelectedPosition = -1;
    /**
     * Currently selected index, or -1 for none. It starts at 0, so the first row shows as selected
     * on first bind before anything is chosen.
     */
    private int selectedPosition = 0;

    public RecruitGeneralLaborSelectionSingleChoiceAdapter(Context context) {
        this.context = context;
    }

    /**
     * Selection is updated before the listener runs, so the callback sees the new
     * getSelectedPosition, or -1 after a second tap on the same chip.
     */
    private void onItemClicked(int position, RecruitSelectionParamResp item, View v) {
        setSelectedPosition(position);
        if (null != onItemClickListener) {
            onItemClickListener.onData(position, 0, item);
        }
    }

    private void notifyItemSelection(int position, boolean isSelected) {
        // Negative or out-of-range indexes, such as the -1 sentinel, are ignored, so either stored
        // index can be passed without a check.
        if (position < 0 || position >= items.size()) {
            return;
        }
        Bundle partPayload = new Bundle();
        partPayload.putBoolean(refreshPayloadKey, isSelected);
        notifyItemChanged(position, partPayload);
    }

    // 获取选中位置
    public int getSelectedPosition() {
        return selectedPosition;
    }

    // 获取上一个选中位置
    public int getLastSelectedPosition() {
        return lastSelectedPosition;
    }

    // 获取指定位置的id
    public String getItemIdAt(int index) {
        // Both getters return null for an out-of-range index or a null item, so they accept -1.
        RecruitSelectionParamResp item = (index >= 0 && index < items.size()) ? items.get(index) : null;
        return null != item ? item.getId() : null;
    }

    // 获取指定位置的名称
    public String getItemNameAt(int index) {
        RecruitSelectionParamResp item = (index >= 0 && index < items.size()) ? items.get(index) : null;
        return null != item ? item.getName() : null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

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

    @Override
    public void onBindViewHolder(@NonNull SingleChoiceViewHolder holder, int position) {
        RecruitSelectionParamResp item = items.get(position);
        if (null == item) {
            return;
        }
        holder.titleView.setText(item.getName());
        // Selection is taken from the stored index, not from the item, so it survives rebinding
        // and scrolling.
        holder.updateStyle(item.getId(), position == selectedPosition);
        holder.titleView.setOnClickListener(v -> onItemClicked(position, item, v));
    }

    @Override
    public void onBindViewHolder(@NonNull SingleChoiceViewHolder holder, int position, @NonNull List<Object> payloads) {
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
    public SingleChoiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(IdResIds.selectionOptionItem, parent, false);
        return new SingleChoiceViewHolder(itemView);
    }

    /**
     * Replaces the rows but keeps selectedPosition and lastSelectedPosition, so after new data the
     * row at the old selected index renders as selected.
     */
    public void setItems(List<RecruitSelectionParamResp> newItems) {
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendItems(newItems);
    }

    // 清除所有选中状态
    public void clearSelection() {
        // Both stored indexes are unstyled before being reset to -1; notifyItemSelection skips any
        // that are -1.
        notifyItemSelection(selectedPosition, false);
        notifyItemSelection(lastSelectedPosition, false);
        lastSelectedPosition = -1;
        selectedPosition = -1;
    }

    // 根据ID设置选中
    public void selectById(String id) {
        // Clears first, so an id with no matching item leaves nothing selected. An empty id or
        // "-1" selects row 0 instead.
        clearSelection();
        if (TextUtils.isEmpty(id) || "-1".equals(id)) {
            selectFirstItem();
        } else {
            for (RecruitSelectionParamResp item : items) {
                if (null == item) continue;
                if (id.equals(item.getId())) {
                    int index = items.indexOf(item);
                    setSelectedPosition(index);
                    break;
                }
            }
        }
    }

    // 设置选中项
    public void setSelectedPosition(int position) {
        // 清除之前选中项
        lastSelectedPosition = selectedPosition;
        // Example: with row 2 selected, calling with 5 sets the last index to 2, unstyles row 2
        // and styles row 5. Calling with 2 again unstyles row 2 and leaves selectedPosition at -1.
        if (lastSelectedPosition >= 0 && lastSelectedPosition < items.size()) {
            notifyItemSelection(lastSelectedPosition, false);
        }
        // 再次点击同一项则取消选中
        if (lastSelectedPosition == position) {
            selectedPosition = -1;
            return;
        }
        // An out-of-range position is still stored but not notified, so selectFirstItem on an
        // empty list leaves selectedPosition at 0.
        selectedPosition = position;
        if (selectedPosition >= 0 && selectedPosition < items.size()) {
            notifyItemSelection(selectedPosition, true);
        }
    }

    // 选中第一项
    public void selectFirstItem() {
        // Clearing first makes lastSelectedPosition -1, so the next call never takes the
        // toggle-off branch and row 0 is chosen.
        clearSelection();
        setSelectedPosition(0);
    }

    public void setOnItemClickListener(DataCallback<RecruitSelectionParamResp> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    static class SingleChoiceViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        public SingleChoiceViewHolder(@NonNull View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(ViewIds.optionText);
            this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        }

        /**
         * Same styling rules as the multi-choice chip: a selected "-1" gets the default-option
         * background, and other ids get the regular selected one.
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
