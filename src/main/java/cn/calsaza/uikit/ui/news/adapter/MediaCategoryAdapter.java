/*
 * Shows media categories as a single-choice list of check boxes. setCategories copies the list and
 * marks every position unselected in selectedStates, a map keyed by position. A check change on
 * any row marks that position as the only selected one and redraws all rows from the map. It then
 * reports the position and category to the listener with code 0.
 */
package cn.calsaza.uikit.ui.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.uikit.model.NewsMediaCategory;
import cn.calsaza.uikit.ui.news.LayoutIds;
import cn.calsaza.uikit.ui.news.NewsColorIds;
import cn.calsaza.uikit.ui.news.ViewIds;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.callback.DataCallback;

import app.util.DrawableUtils;

public class MediaCategoryAdapter extends RecyclerView.Adapter<MediaCategoryAdapter.CategoryCheckHolder>  {

    /**
     * Selection per adapter position. setCategories puts a false entry for each index, so every
     * bound position has a value.
     */
    private final ArrayMap<Integer, Boolean> selectedStates = new ArrayMap<>();

    private final List<NewsMediaCategory> categories = new ArrayList<>();

    private final Context context;

    private DataCallback listener;

    public MediaCategoryAdapter(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryCheckHolder holder, int position) {
        NewsMediaCategory category = categories.get(position);
        if (category == null) {
            return;
        }

        // Colour and checked state both follow this map, not the box's own toggle, so a redraw
        // restores the single selection.
        boolean isSelected = selectedStates.get(position);

        holder.checkBox.setText(category.getTypename());

        if (isSelected) {
            holder.checkBox.setTextColor(DrawableUtils.getColor(context, NewsColorIds.categorySelected));
        } else {
            holder.checkBox.setTextColor(DrawableUtils.getColor(context, NewsColorIds.categoryNormal));
        }

        // The listener is set after the text, colour and checked state, so binding does not
        // trigger it.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(isSelected);
        holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) ->
                onCategoryChecked(position, category, buttonView, isChecked));

    }

    @NonNull
    @Override
    public CategoryCheckHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context)
                .inflate(LayoutIds.itemMediaCategory, parent, false);
        return new CategoryCheckHolder(rootView);
    }

    public void setCategories(List<NewsMediaCategory> categories) {
        this.categories.clear();
        this.categories.addAll(categories);
        this.selectedStates.clear();
        for (int i = 0; i < this.categories.size(); i++) {
            this.selectedStates.put(i, false);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public void setListener(DataCallback listener) {
        this.listener = listener;
    }

    /**
     * Runs for both checking and unchecking. Tapping the already selected row unchecks its box,
     * but selectCategory still marks it selected and the redraw checks it again, so one row stays
     * selected.
     */
    private void onCategoryChecked(int position, NewsMediaCategory category, CompoundButton buttonView, boolean isChecked) {
        selectCategory(position);

        if (listener != null) {
            listener.onData(position, 0, category);
        }
    }

    /**
     * Clears every entry before setting the chosen one, then redraws all rows because the
     * previously selected position is not tracked separately.
     */
    private void selectCategory(int position) {
        for (Map.Entry<Integer, Boolean> entry : selectedStates.entrySet()) {
            entry.setValue(false);
        }
        selectedStates.put(position, true);

        notifyDataSetChanged();
    }

    static class CategoryCheckHolder extends RecyclerView.ViewHolder {

        private final CheckBox checkBox;

        CategoryCheckHolder(View itemView) {
            super(itemView);

            this.checkBox = itemView.findViewById(ViewIds.categoryCheck);
        }
    }
}
