/*
 * Shows the top level of an industry category tree as a RecyclerView list, with at most one
 * highlighted row and a count of chosen sub-items on each row. A full bind draws the highlight
 * from selectedPosition and the count from the item's selectedCount. Later changes arrive as
 * Bundle payloads under refreshKey or setSelectKey, so only that part of the row is redrawn.
 * Clicks go out through the DataCallback, and the caller sends state back in through
 * setSelectedPosition, setItemSelected and updateSelectedCount. updateSelectedCount and
 * updateLowerSelection walk the same tree, changing selectedCount on each matched node from the
 * top row down to the item itself.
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
import cn.calsaza.nativeui.server.resp.RecruitIndustryCategoryResp;

import java.util.ArrayList;
import java.util.List;

import app.callback.DataCallback;
import app.recruit.res.IdResIds;
import app.recruit.res.ViewIds;

import app.util.DensityUtil;

public class FirstIndustryCategoryAdapter extends RecyclerView.Adapter<FirstIndustryCategoryAdapter.IndustryViewHolder> {
    /**
     * Only appendItems and setItems change which entries this list holds, and each pairs the
     * change with a matching notify call.
     */
    private List<RecruitIndustryCategoryResp> items = new ArrayList<>();
    /**
     * Payload key for highlight changes; the boolean stored under it becomes the isSelected
     * argument of updateSelectState.
     */
    private final String refreshKey = "refreshSelectStatus";
    /**
     * -1 means no row. selectedPosition decides the highlight on every full bind, while
     * previousSelectedPosition only records which row to un-highlight next.
     */
    private int selectedPosition = -1, previousSelectedPosition = -1;
    private DataCallback<RecruitIndustryCategoryResp> listener;
    /**
     * Payload key for count changes; the payload bind reads the count back from the item, so the
     * int stored under this key is never used for drawing.
     */
    private final String setSelectKey = "setSelectStatus";
    private Context context;

    public FirstIndustryCategoryAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public IndustryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView adds the row itself while the parent's layout
        // params are still applied.
        View view = LayoutInflater.from(context).inflate(IdResIds.ITEM_INDUSTRY_CATEGORY, parent, false);
        return new IndustryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull IndustryViewHolder holder, int position) {
        var item = items.get(position);
        if (item == null) return;

        holder.titleView.setText(item.getName());
        // A row without children is passed as a leaf, so only a selected leaf shows the check
        // mark; a selected row with children shows the arrow.
        holder.updateSelectState(selectedPosition == position, !item.hasLower());
        // Runs after updateSelectState and can override its arrow: a selected parent row with a
        // count of 2 hides the arrow and shows "2", and with a count of 0 it hides both.
        holder.updateCountView(context, item);
        // Each full bind replaces the listener with one that captures this item and position;
        // payload binds keep the earlier listener.
        holder.rootView.setOnClickListener(view -> onItemClicked(item, holder, position, view));
    }

    private void onItemClicked(RecruitIndustryCategoryResp resp, IndustryViewHolder holder, int position, View view) {
        // Only rows with children are filtered through CommonUtil.isFastDoubleClick; every click
        // on a leaf row passes through.
        if (resp.hasLower() && CommonUtil.isFastDoubleClick(holder.rootView)) return;
        if (listener != null) listener.onData(position, 0, resp);
    }

    @Override
    public void onBindViewHolder(@NonNull IndustryViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // RecyclerView can hand over several queued payloads for one row in a single list,
            // such as the two bundles from updateSelectedCount, and they are applied in order.
            for (Object object : payloads) {
                if (object == null) continue;
                // Every payload this adapter posts is a Bundle, so the cast holds for its own
                // notify calls.
                var bundle = (Bundle) object;
                var keys = bundle.keySet();

                for (var key : keys) {
                    if (refreshKey.equals(key)) {
                        var item = items.get(position);
                        // The highlight comes from the payload value, and selectedPosition is not
                        // consulted here.
                        holder.updateSelectState(bundle.getBoolean(refreshKey), item != null && !item.hasLower());
                    }

                    if (setSelectKey.equals(key)) {
                        // selectedCount is read from the item, so the item must be updated before
                        // the notify is posted, which is the order updateSelectedCount follows.
                        holder.updateCountView(context, items.get(position));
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
    public void appendItems(List<RecruitIndustryCategoryResp> newData) {
        // Null or empty input changes nothing and posts no notify.
        if (newData == null || newData.isEmpty()) return;
        if (items.isEmpty()) {
            items.addAll(newData);
            notifyDataSetChanged();
        } else {
            items.addAll(newData);
            // The start index is the old size. With 5 rows and 3 appended, the size becomes 8 and
            // rows 5 to 7 are announced.
            notifyItemRangeInserted(items.size() - newData.size(), newData.size());
        }
    }

    public void setItems(List<RecruitIndustryCategoryResp> newData) {
        // The list is cleared and the view notified first, so a null or empty newData leaves an
        // empty list on screen.
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }

        appendItems(newData);
    }

    public void setItemSelected(int position, boolean isSelected) {
        // Out-of-range positions are ignored. The flag is stored on the item and the highlight is
        // redrawn by payload, but selectedPosition is left unchanged, so the next full bind draws
        // the highlight from selectedPosition again.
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
    public List<RecruitIndustryCategoryResp> updateLowerSelection(RecruitIndustryCategoryResp item,
                                                                  List<RecruitIndustryCategoryResp> groups,
                                                                  boolean isSelected) {
        // The groups reference is returned in every case, because the caller stores the result
        // back with setLowerElement.
        if (item == null || groups == null || groups.isEmpty()) return groups;
        var iterator = groups.iterator();

        while (iterator.hasNext()) {
            var next = iterator.next();
            if (next == null) continue;
            var id = next.getId();

            // A node matches if it is the item's direct parent, its top parent or the item itself.
            // Only the first match in list order is changed, then the loop stops.
            if (item.getDirectParentId().equals(id) ||
                    item.getTopParentId().equals(id) ||
                    item.getId().equals(id)) {
                int count = next.getSelectedCount();

                if (isSelected) {
                    // Selecting adds one and unselecting subtracts one, with no lower bound, so an
                    // unselect with no earlier select takes the count below zero.
                    ++count;
                } else {
                    --count;
                }

                next.setSelectedCount(count);

                // A node with children passes the walk down one level, and a node without children
                // ends the path and takes the select flag itself.
                if (next.hasLower()) {
                    next.setLowerElement(updateLowerSelection(item, next.getLowerIndustryCategoryList(),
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
    public void updateSelectedCount(RecruitIndustryCategoryResp item, boolean isSelected) {
        // Example: for an item with top parent T, direct parent P and id I, the row T matches and
        // its count goes from 1 to 2 and is redrawn. If T's children hold P and P's children hold
        // I, updateLowerSelection then adds one to each of them and sets I's select flag.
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

                // Two payloads are posted for the matched row. The first redraws the count, and
                // the second sets the highlight to isSelected, so selecting a nested item also
                // highlights its top-level row.
                var bundle = new Bundle();
                bundle.putInt(setSelectKey, next.getSelectedCount());
                notifyItemChanged(index, bundle);

                var bundle2 = new Bundle();
                bundle2.putBoolean(refreshKey, isSelected);
                notifyItemChanged(index, bundle2);

                if (next.hasLower()) {
                    next.setLowerElement(updateLowerSelection(item, next.getLowerIndustryCategoryList(),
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
        // Un-highlight payloads go to both remembered rows before the positions are reset, and the
        // final notifyDataSetChanged rebinds every row with selectedPosition at -1.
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
            // Choosing the row that is already selected posts nothing.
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

    public void setOnItemClickListener(DataCallback<RecruitIndustryCategoryResp> listener) {
        this.listener = listener;
    }

    /**
     * Holds the row's views, looked up once for each inflated row, so that binds only change text,
     * colour and visibility.
     */
    static class IndustryViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final ViewGroup container;
        private final View checkView;
        private final ImageView arrowIcon;
        private final TextView countView;
        private final View rootView;

        public IndustryViewHolder(@NonNull View view) {
            super(view);
            rootView = view;
            titleView = view.findViewById(ViewIds.INDUSTRY_TITLE);
            container = view.findViewById(ViewIds.INDUSTRY_CONTAINER);
            checkView = view.findViewById(ViewIds.CHECK);
            arrowIcon = view.findViewById(ViewIds.ARROW_ICON);
            countView = view.findViewById(ViewIds.COUNT);
        }

        /**
         * isLeaf is true for a row without children. True shows the check mark; false shows the
         * arrow. An unselected row shows neither.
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

        void updateCountView(Context context, RecruitIndustryCategoryResp resp) {
            if (resp == null) return;

            int count = resp.getSelectedCount();

            // When the count is above zero, the title is capped at 94dp inside the 155dp container
            // to leave room for the count or the arrow. With no count, the title may use the full
            // 155dp.
            if (count > 0) {
                container.getLayoutParams().width = DensityUtil.dip2px(context, 155f);
                titleView.setMaxWidth(DensityUtil.dip2px(context, 94f));

                // Parent rows show the number, and leaf rows with a count show the arrow instead.
                if (resp.hasLower()) {
                    countView.setText(String.valueOf(count));
                    countView.setVisibility(View.VISIBLE);
                    arrowIcon.setVisibility(View.GONE);
                } else {
                    countView.setVisibility(View.GONE);
                    arrowIcon.setVisibility(View.VISIBLE);
                }
            } else {
                container.getLayoutParams().width = DensityUtil.dip2px(context, 155f);
                titleView.setMaxWidth(DensityUtil.dip2px(context, 155f));
                countView.setVisibility(View.GONE);
                arrowIcon.setVisibility(View.GONE);
            }
        }
    }
}
