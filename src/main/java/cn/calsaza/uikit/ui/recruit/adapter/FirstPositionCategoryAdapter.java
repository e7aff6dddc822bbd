/*
 * Shows the top level of a position category tree as a RecyclerView list, with one highlighted row
 * and a count of chosen sub-items on each row. A full bind takes the highlight from
 * selectedPosition and the count from each item's selectedCount. Later changes are posted as
 * Bundle payloads under refreshKey or setSelectCountKey, so only the affected views are redrawn.
 * Row clicks go to the DataCallback, and the caller pushes selection back through
 * setSelectedPosition, setItemSelected and updateSelectedCount. updateSelectedCount starts at the
 * matching top-level row and hands off to updateLowerSelection, which changes selectedCount along
 * the chain of matching ids below it.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.PositionCategoryResp;

import java.util.ArrayList;
import java.util.List;

import app.callback.DataCallback;
import app.recruit.res.IdResIds;
import app.recruit.res.ViewIds;

public class FirstPositionCategoryAdapter extends RecyclerView.Adapter<FirstPositionCategoryAdapter.PositionViewHolder> {
    /**
     * Its entries change only through appendItems and setItems, each followed by the matching
     * notify call.
     */
    private List<PositionCategoryResp> items = new ArrayList<>();
    /**
     * Payload key whose boolean value is passed straight to updateSelectState as isSelected.
     */
    private final String refreshKey = "refreshSelectStatus";
    /**
     * -1 stands for no row. Full binds highlight only the row at selectedPosition, and
     * previousSelectedPosition exists only so setSelectedPosition can un-highlight the old row.
     */
    private int selectedPosition = -1, previousSelectedPosition = -1;
    private DataCallback<PositionCategoryResp> listener;
    /**
     * Payload key for count redraws; the value under it is not read, because the count is taken
     * from the item.
     */
    private final String setSelectCountKey = "setSelectCount";
    private Context context;

    public FirstPositionCategoryAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public PositionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(IdResIds.ITEM_POSITION_CATEGORY, parent, false);
        return new PositionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PositionViewHolder holder, int position) {
        var item = items.get(position);
        if (item == null) return;

        holder.titleView.setText(item.getName());
        // A row without children counts as a leaf, so a selected leaf shows the check mark and a
        // selected parent shows the arrow.
        holder.updateSelectState(selectedPosition == position, !item.hasLower());
        // Runs second, so its arrow visibility wins: a selected parent row with a count of 3 shows
        // "3" and no arrow.
        holder.updateCountView(item);
        // The click listener is rebuilt on each full bind with the current item and position;
        // payload binds do not touch it.
        holder.rootView.setOnClickListener(view -> onItemClicked(item, holder, position, view));
    }

    private void onItemClicked(PositionCategoryResp resp, PositionViewHolder holder, int position, View view) {
        // Clicks on parent rows pass through CommonUtil.isFastDoubleClick and are dropped when it
        // returns true; clicks on leaf rows are never dropped.
        if (resp.hasLower() && CommonUtil.isFastDoubleClick(holder.rootView)) return;
        // The bound position and item are reported, with 0 as the middle argument.
        if (listener != null) listener.onData(position, 0, resp);
    }

    @Override
    public void onBindViewHolder(@NonNull PositionViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // The payload list may hold several bundles for one row, such as the count and
            // highlight bundles from updateSelectedCount, and they are applied in list order.
            for (Object object : payloads) {
                if (object == null) continue;
                // Only Bundles are ever posted as payloads by this adapter, which is what makes
                // the cast hold.
                var bundle = (Bundle) object;
                var keys = bundle.keySet();

                for (var key : keys) {
                    if (refreshKey.equals(key)) {
                        var item = items.get(position);
                        // A row without children is passed as a leaf, so only a selected leaf
                        // shows the check mark.
                        holder.updateSelectState(bundle.getBoolean(refreshKey), item != null && !item.hasLower());
                    }

                    if (setSelectCountKey.equals(key)) {
                        // Reads selectedCount from the stored item, so callers must update the
                        // item before posting this key.
                        holder.updateCountView(items.get(position));
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 追加item
     */
    public void appendItems(List<PositionCategoryResp> newData) {
        // A null or empty list is ignored without any notify.
        if (newData == null || newData.isEmpty()) return;
        if (items.isEmpty()) {
            items.addAll(newData);
            notifyDataSetChanged();
        } else {
            items.addAll(newData);
            // Only the appended tail is announced. For example, 2 rows plus 4 new ones gives size
            // 6, so the insert starts at 2 with a count of 4.
            notifyItemRangeInserted(items.size() - newData.size(), newData.size());
        }
    }

    public void setItems(List<PositionCategoryResp> newData) {
        // The clear is announced first, so passing null or an empty list leaves the view empty.
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }

        appendItems(newData);
    }

    public void setItemSelected(int position, boolean isSelected) {
        // Positions outside the list are ignored. The item's flag and the row's highlight change,
        // but selectedPosition does not, so a later full bind reverts to the selectedPosition
        // highlight.
        if (position >= 0 && position < items.size()) {
            var item = items.get(position);
            item.setSelect(isSelected);

            var bundle = new Bundle();
            bundle.putBoolean(refreshKey, isSelected);
            notifyItemChanged(position, bundle);
        }
    }

    /**
     * 更新隶属关系选择
     */
    public List<PositionCategoryResp> updateLowerSelection(PositionCategoryResp item,
                                                           List<PositionCategoryResp> groups,
                                                           boolean isSelected) {
        // The same list reference comes back on every path, so the caller can always store it
        // through setLowerElement.
        if (item == null || groups == null || groups.isEmpty()) return groups;
        var iterator = groups.iterator();

        while (iterator.hasNext()) {
            var next = iterator.next();
            if (next == null) continue;

            var id = next.getId();

            // The first node whose id equals the item's direct parent id, top parent id or own id
            // is changed, and the loop then stops.
            if (item.getDirectParentId().equals(id) ||
                    item.getTopParentId().equals(id) ||
                    item.getId().equals(id)) {
                int count = next.getSelectedCount();

                // One is added on select and removed on unselect, with no floor at zero.
                if (isSelected) {
                    ++count;
                } else {
                    --count;
                }

                next.setSelectedCount(count);

                // The walk continues into a node's children while it has any; a childless node is
                // the end of the chain and takes isSelected as its own flag.
                if (next.hasLower()) {
                    next.setLowerElement(updateLowerSelection(item, next.getLowerPositionCategoryList(),
                            isSelected));
                } else {
                    next.setSelect(isSelected);
                }
                break;
            }
        }
        return groups;
    }

    /**
     * 更新选择数量
     */
    public void updateSelectedCount(PositionCategoryResp item, boolean isSelected) {
        if (item == null) return;
        var iterator = items.iterator();

        while (iterator.hasNext()) {
            var next = iterator.next();
            if (next == null) continue;
            var id = next.getId();

            if (item.getDirectParentId().equals(id) ||
                    item.getTopParentId().equals(id) ||
                    item.getId().equals(id)) {

                var index = items.indexOf(next);
                int count = next.getSelectedCount();

                if (isSelected) {
                    ++count;
                } else {
                    --count;
                }

                next.setSelectedCount(count);

                // The count payload is posted before the highlight payload; the second one
                // highlights or clears the top-level row according to isSelected.
                var bundle = new Bundle();
                bundle.putInt(setSelectCountKey, next.getSelectedCount());
                notifyItemChanged(index, bundle);

                var bundle2 = new Bundle();
                bundle2.putBoolean(refreshKey, isSelected);
                notifyItemChanged(index, bundle2);

                if (next.hasLower()) {
                    next.setLowerElement(updateLowerSelection(item, next.getLowerPositionCategoryList(),
                            isSelected));
                } else {
                    next.setSelect(isSelected);
                }
                break;
            }
        }
    }

    /**
     * 清除选择
     */
    public void clearSelection() {
        // Both remembered rows get a false highlight payload, both positions drop to -1, and
        // notifyDataSetChanged then rebinds every row with no highlight.
        var bundle = new Bundle();
        bundle.putBoolean(refreshKey, false);
        notifyItemChanged(previousSelectedPosition, bundle);

        var bundle2 = new Bundle();
        bundle2.putBoolean(refreshKey, false);
        notifyItemChanged(selectedPosition, bundle2);

        previousSelectedPosition = -1;
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int toPosition) {
        if (toPosition >= 0 && toPosition < items.size()) {
            // Selecting the current row again is a no-op.
            if (selectedPosition == toPosition) return;
            previousSelectedPosition = selectedPosition;
            selectedPosition = toPosition;

            var bundle = new Bundle();
            bundle.putBoolean(refreshKey, false);
            notifyItemChanged(previousSelectedPosition, bundle);

            var bundle2 = new Bundle();
            bundle2.putBoolean(refreshKey, true);
            notifyItemChanged(toPosition, bundle2);
        }
    }

    public void setOnItemClickListener(DataCallback<PositionCategoryResp> listener) {
        this.listener = listener;
    }

    /**
     * Caches the row's views at inflation so binds only set text, colours and visibility.
     */
    static class PositionViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final ViewGroup container;
        private final View checkView;
        private final ImageView arrowIcon;
        private final TextView countView;
        private final View rootView;

        public PositionViewHolder(@NonNull View view) {
            super(view);
            rootView = view;
            titleView = view.findViewById(ViewIds.POSITION_TITLE);
            container = view.findViewById(ViewIds.POSITION_CONTAINER);
            checkView = view.findViewById(ViewIds.CHECK);
            arrowIcon = view.findViewById(ViewIds.ARROW_ICON);
            countView = view.findViewById(ViewIds.COUNT);
        }

        /**
         * With isSelected true, the title takes the selected colour and a leaf row shows the check
         * while a parent row shows the arrow. With it false, the title takes the normal colour and
         * both are hidden.
         */
        void updateSelectState(boolean isSelected, boolean isLeaf) {
            if (isSelected) {
                titleView.setTextColor(Color.parseColor("#256CFA"));

                if (isLeaf) {
                    checkView.setVisibility(View.VISIBLE);
                    arrowIcon.setVisibility(View.GONE);
                } else {
                    checkView.setVisibility(View.GONE);
                    arrowIcon.setVisibility(View.VISIBLE);
                }
            } else {
                titleView.setTextColor(Color.parseColor("#333333"));
                checkView.setVisibility(View.GONE);
                arrowIcon.setVisibility(View.GONE);
            }
        }

        void updateCountView(PositionCategoryResp resp) {
            if (resp == null) return;

            int count = resp.getSelectedCount();

            // A positive count shows the number on parent rows and the arrow on leaf rows. A count
            // of zero or less hides both, overriding any arrow set by updateSelectState.
            if (count > 0) {
                if (resp.hasLower()) {
                    countView.setText(String.valueOf(count));
                    countView.setVisibility(View.VISIBLE);
                    arrowIcon.setVisibility(View.GONE);
                } else {
                    countView.setVisibility(View.GONE);
                    arrowIcon.setVisibility(View.VISIBLE);
                }
            } else {
                countView.setVisibility(View.GONE);
                arrowIcon.setVisibility(View.GONE);
            }
        }
    }
}
