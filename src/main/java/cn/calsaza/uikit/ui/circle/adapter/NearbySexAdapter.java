/*
 * Offers a single-choice list of three options: female, male and all, in the order of the
 * nearby_sex string array. selectedMap keeps a selected flag per item, and selectedPosition keeps
 * the index of the selected one. Tapping a name calls select, which moves the selection and
 * rebinds the old and new rows. The listener then gets the position and that option's NearbySex
 * value.
 */
package cn.calsaza.uikit.ui.circle.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.uikit.model.NearbySexType;

import res.ArrayIds;
import app.res3.LayoutIds;
import app.res.ids.ViewIds;

import app.callback.DataCallback;

import java.util.ArrayList;
import java.util.List;

public class NearbySexAdapter extends RecyclerView.Adapter<NearbySexAdapter.SexHolder> {
    private final List<NearbySexType> items = new ArrayList<>();
    private final ArrayMap<NearbySexType, Boolean> selectedMap = new ArrayMap<>();
    /**
     * The index of the selected entry in items. It starts at defaultPosition and is compared
     * against indices 0–2.
     */
    private int selectedPosition;
    private final Context context;
    // select data callback
    private DataCallback<NearbySexType.NearbySex> listener;

    public NearbySexAdapter(Context context, int defaultPosition) {
        this.context = context;
        this.selectedPosition = defaultPosition;
        // The first three strings of the array become the labels for female, male and all, in that
        // order.
        String[] strings = context.getResources().getStringArray(ArrayIds.nearby_sex);
        this.items.add(new NearbySexType(strings[0], NearbySexType.NearbySex.FEMALE));
        this.items.add(new NearbySexType(strings[1], NearbySexType.NearbySex.MALE));
        this.items.add(new NearbySexType(strings[2], NearbySexType.NearbySex.ALL));
        // default select position data
        for (int position = 0; position < this.items.size(); position++) {
            // Marks the entry at defaultPosition as true and the others as false. With
            // defaultPosition 2, only the ALL entry starts selected.
            this.selectedMap.put(this.items.get(position), position == this.selectedPosition);
        }
    }

    @NonNull
    @Override
    public SexHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(LayoutIds.item_nearby_sex, parent, false);
        return new SexHolder(view);
    }

    /**
     * The listener is called even when the tapped option was already selected. select returns
     * early in that case, but this method carries on.
     */
    private void onItemClick(int position, NearbySexType item, View view) {
        // first select new position
        select(position);
        if (this.listener != null) {
            this.listener.onData(position, 0, item.getNearbySex());
        }
    }

    /**
     * The old row is cleared and notified before the new row is set and notified. selectedPosition
     * is updated last, because the old index is needed to find the entry to clear.
     */
    private void select(int position) {
        // itemView repeat selected
        if (this.selectedPosition == position) {
            return;
        }
        // update select status
        NearbySexType last = this.items.get(this.selectedPosition);
        this.selectedMap.put(last, Boolean.FALSE);
        notifyItemChanged(this.selectedPosition);
        // save new status
        NearbySexType lastSelected = this.items.get(position);
        this.selectedMap.put(lastSelected, Boolean.TRUE);
        notifyItemChanged(position);
        this.selectedPosition = position;
    }

    @Override
    public void onBindViewHolder(@NonNull SexHolder holder, int position) {
        NearbySexType item = this.items.get(position);
        if (item == null || TextUtils.isEmpty(item.getName())) {
            return;
        }
        holder.nameView.setText(item.getName());
        // local selected cache item result
        Boolean isSelected = this.selectedMap.valueAt(this.selectedMap.indexOfKey(item));
        if (isSelected) {
            holder.showSelected();
        } else {
            holder.showUnselected();
        }
        // Only the name text is clickable. The handler captures the position and item of this
        // bind.
        holder.nameView.setOnClickListener(view -> this.onItemClick(position, item, view));
    }

    static class SexHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;

        SexHolder(@NonNull View view) {
            super(view);
            this.nameView = view.findViewById(ViewIds.tv_sex_name);
        }

        /**
         * The selected option's text gets one fixed color and the unselected options get another.
         * The selection is shown only through text color.
         */
        void showSelected() {
            this.nameView.setTextColor(Color.parseColor("#FF3699FF"));
        }

        void showUnselected() {
            this.nameView.setTextColor(Color.parseColor("#FF000000"));
        }
    }

    @Override
    public int getItemCount() {
        // Always three, the options added in the constructor.
        return this.items.size();
    }

    public void setOnSexSelectedListener(DataCallback<NearbySexType.NearbySex> listener) {
        this.listener = listener;
    }
}
