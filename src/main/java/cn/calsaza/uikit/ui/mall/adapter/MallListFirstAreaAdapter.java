/*
 * Shows first-level areas as checkable text rows with one selection at a time, and passes taps to
 * a DataCallback. Taps run selectPosition, which moves the selection and sends Bundle payloads for
 * the old and new rows, so only their styling is rebound. With hasDefaultItem, the selection
 * begins at -1 and row 0 is styled bold as a default. Data comes from setItems or appendItems, and
 * resetSelection puts the selection back to its starting value.
 */
package cn.calsaza.uikit.ui.mall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DataCallback;
import app.res3.LayoutIds;
import app.res3.ViewIds;

import cn.calsaza.nativeui.server.resp.AreaParamResp;

import java.util.ArrayList;
import java.util.List;

public class MallListFirstAreaAdapter extends RecyclerView.Adapter<MallListFirstAreaAdapter.AreaViewHolder> {

    private Context context;

    /**
     * Makes row 0 a default entry: nothing starts selected and row 0 keeps a bold face while
     * unselected.
     */
    private boolean hasDefaultItem;

    private List<AreaParamResp> items = new ArrayList<>();

    /**
     * Only this key in a payload Bundle causes a restyle; the stored position is not read.
     */
    private String selectStatusKey = "refreshAreaSelectStatus";

    private int selectedPosition;

    private int previousPosition;

    private DataCallback<AreaParamResp> itemClickListener;

    public MallListFirstAreaAdapter(Context context, boolean hasDefaultItem) {
        this.context = context;
        this.hasDefaultItem = hasDefaultItem;
        this.selectedPosition = hasDefaultItem ? -1 : 0;
        previousPosition = hasDefaultItem ? -1 : 0;
    }

    /**
     * The row is selected first, then the listener gets the position, 0 and the area.
     */
    private void onItemClicked(int position, final AreaParamResp item, View v) {
        selectPosition(position);
        if (itemClickListener != null) {
            itemClickListener.onData(position, 0, item);
        }
    }

    /**
     * Changes only the fields; callers with visible rows should use resetSelection so the rows are
     * redrawn.
     */
    public void resetSelectionState() {
        this.selectedPosition = hasDefaultItem ? -1 : 0;
        previousPosition = hasDefaultItem ? -1 : 0;
    }

    /**
     * Empty or null lists do nothing. Filling an empty adapter triggers a full refresh; otherwise
     * the added rows are inserted at the old size, e.g. 4 rows plus 2 inserts 2 rows at index 4.
     */
    public void appendItems(List<AreaParamResp> items) {
        if (items != null && !items.isEmpty()) {
            if (this.items.isEmpty()) {
                this.items.addAll(items);
                notifyDataSetChanged();
            } else {
                this.items.addAll(items);
                notifyItemRangeInserted(this.items.size() - items.size(), items.size());
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull AreaViewHolder holder, int i) {
        AreaParamResp area = items.get(i);
        // With a null entry the holder keeps whatever it showed before.
        if (area == null) {
            return;
        }
        holder.labelView.setText(area.getName());
        holder.bindState(this.selectedPosition == i, this.hasDefaultItem && i == 0);
        // The captured i is the position at this full bind; payload binds keep this listener.
        holder.labelView.setOnClickListener(v -> onItemClicked(i, area, v));
    }

    @Override
    public void onBindViewHolder(@NonNull AreaViewHolder holder, int position, @NonNull List<Object> payloads) {
        // A non-empty payload list only restyles the row, using the first Bundle and only when it
        // carries selectStatusKey.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            Bundle payload = (Bundle) payloads.get(0);
            for (String key : payload.keySet()) {
                if (selectStatusKey.equals(key)) {
                    holder.bindState(this.selectedPosition == position, this.hasDefaultItem && position == 0);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public AreaViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View rootView;
        rootView = LayoutInflater.from(context).inflate(LayoutIds.itemMallListFirstArea, viewGroup, false);
        return new AreaViewHolder(rootView);
    }

    public void setItems(List<AreaParamResp> items) {
        // The full refresh after clearing removes old rows before the new ones are appended; null
        // or empty input leaves no rows.
        if (!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }
        appendItems(items);
    }

    public void resetSelection() {
        resetSelectionState();
        notifyDataSetChanged();
    }

    public void selectPosition(int position) {
        // Ignores negative positions and a repeat of the current row. From 1 to 3, row 1 is
        // notified as unselected first, then row 3 as selected.
        if (position < 0 || selectedPosition == position) {
            return;
        }
        previousPosition = selectedPosition;
        selectedPosition = position;

        Bundle oldPayload = new Bundle();
        oldPayload.putInt(selectStatusKey, previousPosition);
        notifyItemChanged(previousPosition, oldPayload);

        Bundle newPayload = new Bundle();
        newPayload.putInt(selectStatusKey, position);
        notifyItemChanged(position, newPayload);
    }

    public void setItemClickListener(DataCallback<AreaParamResp> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    static class AreaViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private final CheckedTextView labelView;

        public AreaViewHolder(@NonNull View rootView) {
            super(rootView);
            this.rootView = rootView;
            labelView = (CheckedTextView) rootView.findViewById(ViewIds.areaName);
        }

        /**
         * Selection sets the checked state, selected colour and bold; otherwise the plain colour
         * is used, bold only for the default row.
         */
        void bindState(boolean selected, boolean defaultSelected) {
            labelView.setChecked(selected);
            if (selected) {
                labelView.setTextColor(Color.parseColor("#FFF72A34"));
                labelView.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                labelView.setTextColor(Color.parseColor("#FF333333"));
                labelView.getPaint().setTypeface(defaultSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            }
        }
    }
}
