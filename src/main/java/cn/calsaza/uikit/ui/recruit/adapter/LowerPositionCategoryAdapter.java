/*
 * Shows lower-level job categories that can nest, and keeps three kinds of state. The first is a
 * navigation pick, selectedPosition with previousPosition. The second is a default row that stays
 * highlighted until the first pick. The third is the per-item select flags and selected counts
 * that mark chosen leaves and their ancestors. Rows with sub-categories (hasLower) show a divider
 * and a count badge, and leaves show a check icon. setSelectById matches a chosen target by its
 * direct parent, top parent or own id, adjusts counts and flags, and recurses into lower lists
 * through updateLowerSelection. Changes reach rows as Bundle payloads under three keys, so the
 * partial bind only restyles or recounts.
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
import java.util.Set;

import app.recruit.res.ViewIds;
import app.recruit.res.IdResIds;

import app.callback.DataCallback;

import app.util.DensityUtil;

public class LowerPositionCategoryAdapter extends RecyclerView.Adapter<LowerPositionCategoryAdapter.PositionCategoryHolder> {

    private Context context;
    private List<PositionCategoryResp> items = new ArrayList<>();
    private PositionCategoryResp parentResp;
    /**
     * Index of the row picked with selectPosition, or -1 for none; reset returns it to -1.
     */
    private int selectedPosition = -1;
    /**
     * Row picked before the current one, or -1 at first and after reset.
     */
    private int previousPosition = -1;
    /**
     * Row highlighted before any pick. setSelectAt and selectPosition set it to -1 when they
     * target another row.
     */
    private int defaultPosition = -1;
    /**
     * When true, bindCount fixes the row container width and caps the name width, using different
     * caps depending on whether a count is shown.
     */
    private boolean compactMode = false;
    private DataCallback<PositionCategoryResp> listener;
    private final String selectStatusKey = "refreshSelectStatus";
    /**
     * Payload key that redraws the default row in its unselected style.
     */
    private final String resetDefaultKey = "resetDefaultPositionStatus";
    /**
     * Payload key that makes the partial bind redraw the count from the item itself; the value
     * stored under it is not read.
     */
    private final String selectedCountKey = "refreshSelectedCount";

    public LowerPositionCategoryAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public PositionCategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(IdResIds.item_lower_position_category, parent, false);
        return new PositionCategoryHolder(view);
    }

    private void onItemClick(PositionCategoryResp item,PositionCategoryHolder holder,int position,View view){
        // only items with sub-categories are guarded against quick repeated taps
        if (item.hasLower()){
            if (CommonUtil.isFastDoubleClick(holder.itemView)){
                return;
            }
        }
        if (listener != null){
            // The parent set by setParentResp is stamped on the item before it is handed to the
            // listener; with no parent, the fields become empty strings.
            item.setDirectParentId(parentResp == null ? "" : parentResp.getId());
            item.setDirectParentName(parentResp == null ? "" : parentResp.getName());
            listener.onData(position,0,item);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull PositionCategoryHolder holder,final int position) {
        PositionCategoryResp item = items.get(position);
        if (item == null){
            return;
        }
        holder.nameView.setText(item.getName());
        // the default item stays highlighted until any other selection has been made
        if (item.hasLower() && defaultPosition == position && selectedPosition == -1 && previousPosition == -1){
            holder.setHighlighted();
        }else {
            // Example: with selectedPosition 2, row 2 with sub-categories gets the highlight
            // colour and divider, while a leaf at row 2 gets the check icon instead.
            holder.applyState(selectedPosition == position,item.hasLower());
        }
        // bindCount runs after the style, so a leaf with a selected count above zero is drawn as
        // selected even when it is not the picked row.
        holder.bindCount(context,compactMode,item);
        holder.itemView.setOnClickListener(view-> onItemClick(item,holder,position,view));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull PositionCategoryHolder holder, final int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()){
            onBindViewHolder(holder,position);
        }else {
            for (Object payload : payloads){
                if (payload == null){
                    continue;
                }
                // Every payload posted here must be a Bundle for this cast to hold.
                Bundle bundle = (Bundle) payload;
                Set<String> keys = bundle.keySet();
                for (String key : keys){
                    // Keys are checked one by one, so a single Bundle may carry several, and each
                    // is applied in key-set order.
                    if (resetDefaultKey.equals(key)){
                        PositionCategoryResp item = items.get(position);
                        // The default row is drawn unselected, and a null item is treated as a
                        // leaf.
                        holder.applyState(false,item != null && item.hasLower());
                    }
                    if (selectStatusKey.equals(key)){
                        PositionCategoryResp item = items.get(position);
                        holder.applyState(bundle.getBoolean(selectStatusKey),item == null ? false : item.hasLower());
                    }
                    if (selectedCountKey.equals(key)){
                        // The count is read from the item and not from the Bundle, so the item
                        // must already hold the new count when this payload is handled.
                        holder.bindCount(context,compactMode,items.get(position));
                    }
                }
            }
        }
    }

    public void addItems(List<PositionCategoryResp> items){
        if (items == null || items.isEmpty()){
            return;
        }
        if (this.items.isEmpty()){
            this.items.addAll(items);
            notifyDataSetChanged();
        }else {
            this.items.addAll(items);
            notifyItemRangeInserted(this.items.size() - items.size(),items.size());
        }
    }

    public void setItems(List<PositionCategoryResp> items){
        if (!this.items.isEmpty()){
            this.items.clear();
            notifyDataSetChanged();
        }
        addItems(items);
    }

    /**
     * At this level, finds the first item whose id equals the target's direct parent id, top
     * parent id or own id. It moves that item's selected count by one, then recurses into the
     * item's lower list, or sets the flag if the item is a leaf. The target's three ids must be
     * non-null because equals is called on them. Example: for target C under B under A, called on
     * A's children, B's count goes up and the recursion finds C among B's children and sets C's
     * flag.
     */
    public List<PositionCategoryResp> updateLowerSelection(PositionCategoryResp targetResp,List<PositionCategoryResp> items,boolean status){
        if (targetResp == null || items == null || items.isEmpty()){
            return items;
        }
        for (PositionCategoryResp item : items){
            if (item == null){
                continue;
            }
            String id = item.getId();
            if (targetResp.getDirectParentId().equals(id)
                    || targetResp.getTopParentId().equals(id)
                    || targetResp.getId().equals(id)
            ){
                int selectedCount = item.getSelectedCount();
                if (status){
                    selectedCount++;
                }else {
                    selectedCount--;
                }
                item.setSelectedCount(selectedCount);
                if (item.hasLower()){
                    item.setLowerElement(
                            updateLowerSelection(targetResp,item.getLowerPositionCategoryList(),status)
                    );
                }else {
                    item.setSelect(status);
                }
                // Stopping at the first match means only one item per level changes; the same list
                // object is returned, changed in place.
                return items;
            }
        }
        return items;
    }

    /**
     * Updates the matched top-level row. Its count moves by one, two payloads refresh its badge
     * and style, and then its subtree is updated through updateLowerSelection, or its flag is set
     * if it is a leaf. The badge payload reads the row's own count, which has already been changed
     * at this point.
     */
    private void updateSelection(PositionCategoryResp targetResp, PositionCategoryResp parentItem, boolean status){
        int parentIndex = items.indexOf(parentItem);
        int selectedCount = parentItem.getSelectedCount();
        if (status){
            selectedCount++;
        }else {
            selectedCount--;
        }
        parentItem.setSelectedCount(selectedCount);
        Bundle bundle = new Bundle();
        // The int stored here is not read; the payload bind takes the count from parentItem
        // instead.
        bundle.putInt(selectedCountKey,targetResp.getSelectedCount());
        notifyItemChanged(parentIndex,bundle);
        Bundle bundle1 = new Bundle();
        bundle1.putBoolean(selectStatusKey,status || parentIndex == selectedPosition);
        // Sent as a second payload on the same row; it restyles the parent row as selected or
        // unselected to match status, except that the currently selected row stays selected.
        notifyItemChanged(parentIndex,bundle1);
        if (parentItem.hasLower()){
            parentItem.setLowerElement(
                    updateLowerSelection(targetResp,parentItem.getLowerPositionCategoryList(),status)
            );
        }else {
            parentItem.setSelect(status);
        }
    }

    public void setSelectById(PositionCategoryResp targetResp,boolean status){
        if (targetResp == null){
            return;
        }
        for (PositionCategoryResp item : items){
            if (item == null){
                continue;
            }
            String itemId = item.getId();
            String directParentId = targetResp.getDirectParentId();
            String topParentId = targetResp.getTopParentId();
            // Only the first top-level row that matches one of the three ids is updated, and then
            // the loop stops.
            if (directParentId.equals(itemId) || topParentId.equals(itemId) || targetResp.getId().equals(itemId)){
                updateSelection(targetResp,item,status);
                // When the target is itself a top-level row, setSelectAt also sets its flag and
                // posts a select payload after updateSelection has run.
                if (targetResp.getId().equals(itemId)){
                    setSelectAt(items.indexOf(item),status);
                }
                break;
            }
        }
    }

    public void setSelectAt(int position,boolean status){
        // A call aimed at any row other than the default first unhighlights the default and
        // forgets it, even if the position turns out to be out of range.
        if (defaultPosition != -1 && position != defaultPosition){
            Bundle bundle = new Bundle();
            bundle.putBoolean(resetDefaultKey,false);
            notifyItemChanged(defaultPosition,bundle);
            defaultPosition = -1;
        }
        // Out-of-range positions change nothing further.
        if (position < 0 || position >= items.size()){
            return;
        }
        items.get(position).setSelect(status);
        Bundle bundle = new Bundle();
        bundle.putBoolean(selectStatusKey,status);
        notifyItemChanged(position,bundle);
    }

    /**
     * Clears the pick history and the parent but keeps defaultPosition, item flags and counts. The
     * full rebind then redraws rows from these, so a default row that is still set is highlighted
     * again.
     */
    public void reset(){
        previousPosition = -1;
        selectedPosition = -1;
        parentResp = null;
        notifyDataSetChanged();
    }

    public void selectPosition(int position){
        if (defaultPosition != -1 && position != defaultPosition){
            Bundle bundle = new Bundle();
            bundle.putBoolean(resetDefaultKey,false);
            notifyItemChanged(defaultPosition,bundle);
            defaultPosition = -1;
        }
        if (position < 0 || position >= items.size()){
            return;
        }
        // Picking the row that is already picked changes nothing. Example: picking 3 after 1 sets
        // previous to 1 and selected to 3, then sends false to row 1 and true to row 3.
        if (selectedPosition != position){
            previousPosition = selectedPosition;
            selectedPosition = position;
            defaultPosition = -1;
            Bundle bundle = new Bundle();
            bundle.putBoolean(selectStatusKey,false);
            notifyItemChanged(previousPosition,bundle);
            bundle = new Bundle();
            bundle.putBoolean(selectStatusKey,true);
            notifyItemChanged(position,bundle);
        }
    }

    public void setDefaultPosition(int position) {
        this.defaultPosition = position;
    }

    public void setParentResp(PositionCategoryResp parentResp) {
        this.parentResp = parentResp;
    }

    public void setListener(DataCallback<PositionCategoryResp> listener) {
        this.listener = listener;
    }

    public void setCompactMode(boolean compactMode) {
        this.compactMode = compactMode;
    }

    public int getDefaultPosition() {
        return defaultPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Looks up the row's views once, so binding can restyle the name, divider, check icon and
     * count badge without searching again.
     */
    static class PositionCategoryHolder extends RecyclerView.ViewHolder{
        private final View itemView;
        private final TextView nameView;
        private final ViewGroup container;
        private final View divider;
        private final ImageView checkIcon;
        private final TextView countView;

        public PositionCategoryHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            nameView = itemView.findViewById(ViewIds.tv_position_name);
            container = itemView.findViewById(ViewIds.layout_position);
            divider = itemView.findViewById(ViewIds.view_lower_indicator);
            checkIcon = itemView.findViewById(ViewIds.iv_selected);
            countView = itemView.findViewById(ViewIds.tv_selected_count);
        }

        /**
         * Default-row style: highlight colour with the divider shown and no check icon.
         */
        void setHighlighted(){
            nameView.setTextColor(Color.parseColor("#256CFA"));
            divider.setVisibility(View.VISIBLE);
            checkIcon.setVisibility(View.GONE);
        }

        /**
         * A selected row with sub-categories shows the divider, and a selected leaf shows the
         * check icon; unselected rows use the plain colour and show neither.
         */
        void applyState(boolean selected,boolean hasLower){
            if (selected){
                nameView.setTextColor(Color.parseColor("#256CFA"));
                if (hasLower){
                    divider.setVisibility(View.VISIBLE);
                    checkIcon.setVisibility(View.GONE);
                }else {
                    divider.setVisibility(View.GONE);
                    checkIcon.setVisibility(View.VISIBLE);
                }
            }else {
                nameView.setTextColor(Color.parseColor("#4D4D4D"));
                divider.setVisibility(View.GONE);
                checkIcon.setVisibility(View.GONE);
            }
        }

        /**
         * With a positive count, a leaf is styled as selected with its check icon, and a row with
         * sub-categories shows the count text instead of the icon. A count of zero or less hides
         * both. In compact mode the container is set to 140dp wide, and the name is capped at 75dp
         * when a count is shown or 100dp otherwise.
         */
        void bindCount(Context context,boolean compactMode,PositionCategoryResp item){
            if (item == null){
                return;
            }
            int selectedCount = item.getSelectedCount();
            if (selectedCount > 0){
                if (!item.hasLower()){
                    applyState(true,false);
                }
                if (compactMode){
                    ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
                    layoutParams.width = DensityUtil.dpToPx(context,140f);
                    nameView.setMaxWidth(DensityUtil.dpToPx(context,75f));
                }
                if (item.hasLower()){
                    countView.setText(String.valueOf(selectedCount));
                    countView.setVisibility(View.VISIBLE);
                    checkIcon.setVisibility(View.GONE);
                }else {
                    countView.setVisibility(View.GONE);
                    checkIcon.setVisibility(View.VISIBLE);
                }

            }else {
                if (compactMode){
                    ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
                    layoutParams.width = DensityUtil.dpToPx(context,140f);
                    nameView.setMaxWidth(DensityUtil.dpToPx(context,100f));
                }
                countView.setVisibility(View.GONE);
                checkIcon.setVisibility(View.GONE);
            }
        }

    }
}
