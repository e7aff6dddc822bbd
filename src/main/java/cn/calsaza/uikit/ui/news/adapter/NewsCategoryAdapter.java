/*
 * Shows news category names in rows, with one name marked selected. setCategories copies the names
 * and marks the first one selected in selectedStates, a table keyed by name, and selectedPosition
 * tracks that row's index. selectPosition moves the selection by updating both and sending a
 * Bundle payload to just the two affected rows. The payload overload of onBindViewHolder restyles
 * those rows without a full bind, while a full bind also sets edge padding and the click listener.
 * A click selects the row and reports its position to the listener with code 0 and no data.
 */
package cn.calsaza.uikit.ui.news.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.uikit.ui.news.LayoutIds;
import cn.calsaza.uikit.ui.news.NewsColorIds;
import cn.calsaza.uikit.ui.news.ViewIds;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import app.callback.DataCallback;

import app.util.DensityUtil;
import app.util.DrawableUtils;

public class NewsCategoryAdapter extends RecyclerView.Adapter<NewsCategoryAdapter.NewsCategoryHolder> {

    private final List<String> categories = new ArrayList<>();

    /**
     * Selection per category name, so two entries with the same name share one state.
     */
    private final Hashtable<String, Boolean> selectedStates = new Hashtable<>();

    private final Context context;

    /**
     * Index of the selected row. selectPosition reads it to find the row to unselect, so it must
     * be within range of categories.
     */
    private int selectedPosition;

    private DataCallback listener;

    public NewsCategoryAdapter(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void onBindViewHolder(@NonNull NewsCategoryHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }

        // partial update: only the selection state changed
        Bundle payloadsBundle = (Bundle)payloads.get(payloads.size() - 1);
        // Only the newest payload is read, so when notifications merge, the last selection state
        // sent wins. Padding, text and listener keep their values from the last full bind.
        for (String key : payloadsBundle.keySet()) {
            if ("".equals(key)) {
                boolean isChecked = payloadsBundle.getBoolean(key);
                if (isChecked) {
                    holder.bindSelected(context);
                } else {
                    holder.bindUnselected(context);
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull NewsCategoryHolder holder, int position) {
        String category = categories.get(position);
        if (category == null) {
            return;
        }

        // The first row gets 16dp at the start and the last row 16dp at the end, and other sides
        // get 12dp. With 3 rows, row 0 is 16/12, row 1 is 12/12 and row 2 is 12/16; a single row
        // gets 16 on both sides.
        int paddingStart = position == 0 ? DensityUtil.dp2px(context, 16) : DensityUtil.dp2px(context, 12);
        int paddingEnd = position == getItemCount() - 1 ? DensityUtil.dp2px(context, 16) : DensityUtil.dp2px(context, 12);
        holder.container.setPaddingRelative(paddingStart, holder.container.getPaddingTop(), paddingEnd, holder.container.getPaddingBottom());

        holder.checkBox.setText(category);

        // Every bound name needs an entry here, which setCategories provides.
        if (selectedStates.get(category)) {
            holder.bindSelected(context);
        } else {
            holder.bindUnselected(context);
        }

        holder.rootView.setOnClickListener(v -> onCategoryClick(position, v));
    }

    @NonNull
    @Override
    public NewsCategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context)
                .inflate(LayoutIds.itemNewsCategory, parent, false);
        return new NewsCategoryHolder(rootView);
    }

    /**
     * Each name gets a state, the first true and the rest false. With an empty list
     * selectedPosition is left unchanged.
     */
    public void setCategories(List<String> categories){
        this.categories.clear();
        this.categories.addAll(categories);
        for (int i = 0; i< categories.size(); i++) {
            String name = categories.get(i);
            if (i == 0) {
                selectedStates.put(name, true);
                selectedPosition = 0;
            } else {
                selectedStates.put(name, false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount(){
        return categories.size();
    }

    /**
     * Repeating the current position does nothing. Otherwise the old row is unselected and the new
     * one selected, each through a payload so only the check box styling is redrawn.
     * selectedPosition is updated last because the unselect step reads the old value.
     */
    public void selectPosition(int position) {
        if (selectedPosition == position) {
            return;
        }
        String prevSelectedCategory = categories.get(selectedPosition);
        selectedStates.put(prevSelectedCategory, false);
        Bundle prevPayload = new Bundle();
        prevPayload.putBoolean("", false);
        notifyItemChanged(selectedPosition, prevPayload);

        String category = categories.get(position);
        selectedStates.put(category, true);

        Bundle payload = new Bundle();
        payload.putBoolean("", true);
        notifyItemChanged(position, payload);

        selectedPosition = position;
    }

    private void onCategoryClick(int position,  View v) {
        selectPosition(position);

        if (listener != null) {
            listener.onData(position,  0, null);
        }
    }

    public void setListener(DataCallback listener){
        this.listener = listener;
    }

    static class NewsCategoryHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final ViewGroup container;
        private final CheckBox checkBox;

        NewsCategoryHolder(View view) {
            super(view);

            this.rootView = view;
            this.container = view.findViewById(ViewIds.categoryContainer);
            this.checkBox = view.findViewById(ViewIds.newsCategoryCheck);
        }

        /**
         * Selected rows are bold at 16sp and unselected rows plain at 15sp, with colours from
         * NewsColorIds. Each method sets all four properties, so either can follow the other on a
         * recycled row.
         */
        void bindSelected(Context context) {
            checkBox.setTextColor(DrawableUtils.getColor(context, NewsColorIds.newsCategorySelected));
            checkBox.setChecked(true);
            checkBox.setTypeface(Typeface.DEFAULT_BOLD);
            checkBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }

        void bindUnselected(Context context) {
            checkBox.setTextColor(DrawableUtils.getColor(context, NewsColorIds.newsCategoryNormal));
            checkBox.setChecked(false);
            checkBox.setTypeface(Typeface.DEFAULT);
            checkBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

        }
    }
}
