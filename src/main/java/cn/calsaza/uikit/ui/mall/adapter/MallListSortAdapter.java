/*
 * Shows a list of sort options in which exactly one position is highlighted. Data arrives through
 * setData or appendData. The highlighted index lives in the adapter, and setSelectedPosition
 * refreshes only the rows whose highlight changes. Tapping an option first moves the highlight and
 * then reports the option to the select listener, and each bind redraws a row's checked or
 * unchecked style through its holder.
 */
package cn.calsaza.uikit.ui.mall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.model.SelectionParam;

import java.util.ArrayList;
import java.util.List;

import app.callback.DataCallback;
import app.resource.DrawableRes2;
import app.res3.LayoutIds;
import app.res3.ViewIds;

import app.util.DrawableUtils;

public class MallListSortAdapter extends RecyclerView.Adapter<MallListSortAdapter.SortViewHolder> {

    private Context context;
    private final List<SelectionParam> items = new ArrayList<>();
    private DataCallback<SelectionParam> onSelectListener;
    /**
     * Index of the highlighted row. It starts at 0 and is not reset when the data is replaced, so
     * a new list keeps the old index.
     */
    private int selectedPosition = 0;
    /**
     * Kept so that the row losing the highlight can be redrawn.
     */
    private int previousPosition = 0;

    public MallListSortAdapter(Context context) {
        this.context = context;
    }

    public void appendData(List<SelectionParam> newItems) {
        if (newItems == null || newItems.isEmpty()) return;
        if (items.isEmpty()) {
            items.addAll(newItems);
            notifyDataSetChanged();
        } else {
            items.addAll(newItems);
            notifyItemRangeInserted(items.size() - newItems.size(), newItems.size());
        }
    }

    public void setData(List<SelectionParam> newItems) {
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendData(newItems);
    }

    public void setOnSelectListener(DataCallback<SelectionParam> onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Choosing the current index again does nothing and sends no notifications.
        if (this.selectedPosition == selectedPosition) return;
        this.previousPosition = this.selectedPosition;
        this.selectedPosition = selectedPosition;
        // Only the two affected rows are rebound. For example, moving from 0 to 2 sets
        // previousPosition to 0 and refreshes rows 0 and 2.
        notifyItemChanged(this.previousPosition);
        notifyItemChanged(this.selectedPosition);
    }

    public void updateTexts(@NonNull TextSiteConfigResp siteConfig) {
        // do nothing by now.
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SortViewHolder holder, int position) {
        SelectionParam selectionParam = items.get(position);
        if (selectionParam == null) return;
        holder.nameView.setText(selectionParam.getName());
        // Both the highlighted and the plain style are applied on every bind, so a reused holder
        // never keeps the previous row's look.
        holder.applySelectedStyle(context, selectedPosition == position);
        holder.nameView.setOnClickListener(view -> onItemClick(position, selectionParam, view));
    }

    private void onItemClick(int position, SelectionParam selectionParam, View view) {
        // The highlight moves before the listener runs, so a listener reading the adapter already
        // sees the new selection.
        setSelectedPosition(position);
        if (onSelectListener != null) {
            onSelectListener.onData(position, 0, selectionParam);
        }
    }

    @NonNull
    @Override
    public SortViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View sort = LayoutInflater.from(context).inflate(LayoutIds.recycler_item_mall_list_sort, parent, false);
        return new SortViewHolder(sort);
    }

    static class SortViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final CheckedTextView nameView;

        public SortViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            nameView = itemView.findViewById(ViewIds.tv_sort_name);
        }

        /**
         * Sets the checked state, text color, typeface and end drawable together; the
         * unhighlighted branch clears all of these that the highlighted one set.
         */
        void applySelectedStyle(Context context, boolean highlight) {
            nameView.setChecked(highlight);
            if (highlight) {
                nameView.setTextColor(Color.parseColor("#FFF72A34"));
                nameView.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null, null,
                        DrawableUtils.getDrawable(context, DrawableRes2.ic_sort_checked),
                        null
                );
            } else {
                nameView.setTextColor(Color.parseColor("#FF333333"));
                nameView.getPaint().setTypeface(Typeface.DEFAULT);
                nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            }
        }

    }

}
