/*
 * Shows a single-choice list of sort categories, each row a title with a check icon, and one
 * tracked index is drawn in the selected style. A tap first passes the fast double click guard. It
 * then moves the selection through setSelectedPosition and hands the index and item to the
 * DataCallback. A selection change is posted as a Bundle payload, so the partial bind only
 * restyles the two rows involved. setItems and appendItems change the data and choose between a
 * full refresh and a range insert.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.model.TakeoutSortCategory;

import java.util.ArrayList;
import java.util.List;

import app.res3.LayoutIds;
import app.recruit.res.ViewIds;

import app.callback.DataCallback;

import app.util.DensityUtil;

/**
 * 职位分类排序
 */
public class RecruitListSortAdapter extends RecyclerView.Adapter<RecruitListSortAdapter.SortViewHolder> {

    private final List<TakeoutSortCategory> items = new ArrayList<>();

    private DataCallback<TakeoutSortCategory> itemClickListener;

    private Context context;

    /**
     * Starts at 0, so the first row is drawn as selected before any tap, and clearSelection
     * returns to 0 rather than to no selection.
     */
    private int selectedPosition = 0;

    /**
     * Index that was selected before the last change, so its row can be restyled; -1 means there
     * is none.
     */
    private int previousPosition = -1;

    public RecruitListSortAdapter(Context context) {
        this.context = context;
    }

    private void onItemClicked(SortViewHolder holder, int position, TakeoutSortCategory item, View v) {
        // 防止快速点击
        if (CommonUtil.isFastDoubleClick(holder.titleView)) return;
        // The selection moves before the callback runs, so a listener that reads the adapter
        // already sees the new index.
        setSelectedPosition(position);
        if (itemClickListener != null) {
            itemClickListener.onData(position, 0, item);
        }
    }

    /**
     * Null or empty input is ignored. The first batch into an empty list does a full refresh;
     * later batches notify the new tail range and the former last row.
     */
    public void appendItems(List<TakeoutSortCategory> items) {
        if (null == items || items.isEmpty()) return;
        if (this.items.isEmpty()) {
            this.items.addAll(items);
            notifyDataSetChanged();
        } else {
            this.items.addAll(items);
            // Example: 3 existing rows plus 2 new ones gives size 5, so rows 3 and 4 are inserted
            // and row 2 is refreshed. Row 2 must be rebound because only the last row gets the
            // extra 10dp bottom margin, and it is no longer last.
            notifyItemRangeInserted(this.items.size() - items.size(), items.size());
            notifyItemChanged(this.items.size() - items.size() - 1);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull SortViewHolder holder, int position) {
        TakeoutSortCategory item = items.get(position);
        // Null rows are left as they were bound before, including the style and listener of a
        // recycled view.
        if (item == null) return;
        // 最后一行添加底部距离
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.titleView.getLayoutParams();
        // The margin is written on every bind, either the 10dp or the value read at holder
        // creation, so a recycled view that was once last does not keep the extra space.
        layoutParams.bottomMargin = position == items.size() - 1 ? DensityUtil.dp2px(context, 10.0F) : holder.defaultBottomMargin;
        holder.titleView.setLayoutParams(layoutParams);
        holder.titleView.setText(item.getCategoryName());
        holder.updateStyle(selectedPosition == position);
        // The click handler captures this bind's position and item. Appended rows go after the
        // existing ones, so the captured index stays valid.
        holder.titleView.setOnClickListener(v -> onItemClicked(holder, position, item, v));
    }

    @Override
    public void onBindViewHolder(@NonNull SortViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }

        // Only the first payload is read; every Bundle this adapter posts carries just the
        // selection key. For that key only the style is refreshed, and the text, margin and click
        // listener stay as the last full bind left them.
        for (String key : ((Bundle) payloads.get(0)).keySet()) {
            if (REFRESH_SELECT_STATUS.equals(key)) {
                holder.updateStyle(selectedPosition == position);
            }
        }
    }

    @NonNull
    @Override
    public SortViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(LayoutIds.recycler_item_recruit_sort, parent, false);
        return new SortViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Clearing with a full refresh first makes the following append see an empty list, so it does
     * a full refresh too; null input leaves the list empty.
     */
    public void setItems(List<TakeoutSortCategory> items) {
        if (!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }
        appendItems(items);
    }

    public void clearSelection() {
        selectedPosition = 0;
        // Every row is redrawn, so the old highlight goes away wherever it was.
        previousPosition = -1;
        notifyDataSetChanged();
    }

    private final static String REFRESH_SELECT_STATUS = "refreshSelectStatus";

    /**
     * Example: with row 0 selected, selecting 3 sets previous to 0 and posts the payload to rows 3
     * and 0. A negative index is stored but skipped when notifying.
     */
    public void setSelectedPosition(int index) {
        if (selectedPosition == index) return;
        previousPosition = selectedPosition;
        selectedPosition = index;
        Bundle bundle = new Bundle();
        bundle.putBoolean(REFRESH_SELECT_STATUS, true);
        if (selectedPosition >= 0) {
            notifyItemChanged(selectedPosition, bundle);
        }
        if (previousPosition >= 0) {
            notifyItemChanged(previousPosition, bundle);
        }
    }

    public void setItemClickListener(DataCallback<TakeoutSortCategory> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    static class SortViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleView;

        private final ImageView checkIcon;

        private final int defaultBottomMargin;

        SortViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(ViewIds.tv_sort_name);
            defaultBottomMargin = ((ViewGroup.MarginLayoutParams) titleView.getLayoutParams()).bottomMargin;
            checkIcon = itemView.findViewById(ViewIds.iv_check);
        }

        /**
         * Both branches set the color, typeface and check icon, so a recycled holder never keeps
         * the other state's look.
         */
        void updateStyle(boolean selected) {
            if (selected) {
                titleView.setTextColor(Color.parseColor("#FF256CFA"));
                titleView.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                checkIcon.setVisibility(View.VISIBLE);
            } else {
                titleView.setTextColor(Color.parseColor("#FF333333"));
                titleView.getPaint().setTypeface(Typeface.DEFAULT);
                checkIcon.setVisibility(View.GONE);
            }
        }
    }
}
