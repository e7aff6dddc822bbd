/*
 * Lists sort categories with at most one highlighted. selectedIndex is the highlighted position,
 * or -1 for none. Changes post a "refreshSelectStatus" Bundle so that only the affected rows are
 * restyled through the payload bind. Selecting and clearing notify only rows at nonnegative
 * indexes. Taps pass a double-click filter before the adapter selects the row and calls the
 * listener.
 */
package cn.calsaza.uikit.ui.takeout.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DataCallback;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.model.TakeoutSortCategory;

import res.IdRes;
import app.resource2.LayoutRes2;

import java.util.ArrayList;
import java.util.List;

public class TakeoutSortCategoryAdapter extends RecyclerView.Adapter<TakeoutSortCategoryAdapter.SortCategoryViewHolder> {
    private final List<TakeoutSortCategory> categories = new ArrayList<>();
    private final Context context;
    private DataCallback<TakeoutSortCategory> itemClickListener;
    private int selectedIndex = -1;
    private int previousIndex = -1;

    public TakeoutSortCategoryAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public SortCategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(LayoutRes2.q, parent, false);
        return new SortCategoryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull SortCategoryViewHolder holder, int position) {

        TakeoutSortCategory category = categories.get(position);
        // Rows whose category is null or has an empty name return before any text, style or click
        // handler is set.
        if (null == category || TextUtils.isEmpty(category.getCategoryName())) return;

        holder.nameView.setText(category.getCategoryName());
        holder.setSelectedStyle(selectedIndex == position);

        holder.nameView.setOnClickListener(v -> onCategoryClicked(holder, position, category, v));
    }

    @Override
    public void onBindViewHolder(@NonNull SortCategoryViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind was requested. Otherwise only the first
        // payload is read, and it is cast to Bundle.
        if (payloads.isEmpty()) {
            // 没有payload则直接刷新整个条目
            onBindViewHolder(holder, position);
        } else {
            for (String key : ((Bundle) payloads.get(0)).keySet()) {
                if ("refreshSelectStatus".equals(key)) {
                    // 刷新选中状态
                    holder.setSelectedStyle(selectedIndex == position);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public void appendCategories(List<TakeoutSortCategory> tags) {

        if (tags == null || tags.isEmpty()) {
            return;
        }

        // Starting from an empty list needs a full refresh. Otherwise 5 existing categories plus 2
        // new ones announce 2 rows inserted at 5.
        if (this.categories.isEmpty()) {
            this.categories.addAll(tags);
            notifyDataSetChanged();
        } else {
            this.categories.addAll(tags);
            notifyItemRangeInserted(this.categories.size() - tags.size(), tags.size());
        }
    }

    /**
     * The current list is cleared and refreshed first, then the new one is appended; a null or
     * empty list leaves it empty. selectedIndex carries over.
     */
    public void setCategories(List<TakeoutSortCategory> tags) {

        if (!this.categories.isEmpty()) {
            this.categories.clear();

            this.notifyDataSetChanged();
        }

        appendCategories(tags);
    }

    /**
     * With nothing selected (-1), no row is notified; previousIndex is reset either way.
     */
    public void clearSelection() {
        previousIndex = this.selectedIndex;
        this.selectedIndex = -1;

        if (previousIndex >= 0) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("refreshSelectStatus", true);
            notifyItemChanged(previousIndex, bundle);
        }

        previousIndex = -1;
    }

    /**
     * Accepts -1 as none. Example: from -1, selectCategory(3) notifies only row 3. From 3,
     * selectCategory(1) notifies rows 1 and 3, and their partial binds restyle them.
     */
    public void selectCategory(int position) {
        // 重复执行
        if (this.selectedIndex == position) return;

        previousIndex = this.selectedIndex;

        this.selectedIndex = position;

        Bundle bundle = new Bundle();
        bundle.putBoolean("refreshSelectStatus", true);

        // 刷新选中状态
        if (position >= 0) {
            notifyItemChanged(position, bundle);
        }

        // 刷新非选中状态
        if (previousIndex >= 0) {
            notifyItemChanged(previousIndex, bundle);
        }

    }

    private void onCategoryClicked(SortCategoryViewHolder holder, int position, TakeoutSortCategory category, View v) {
        // Taps that CommonUtil.isFastDoubleClick reports for this view are dropped before any
        // selection or callback.
        if (CommonUtil.isFastDoubleClick(holder.nameView)) return;

        // 选中
        selectCategory(position);

        // 回调
        if (null != itemClickListener) {
            // The listener receives the bind-time position, 0 and the category, after the
            // selection has changed.
            itemClickListener.onData(position, 0, category);
        }
    }

    public void setOnItemClickListener(DataCallback<TakeoutSortCategory> listener) {
        this.itemClickListener = listener;
    }

    static class SortCategoryViewHolder extends RecyclerView.ViewHolder {

        private final TextView nameView;

        SortCategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(IdRes.p1);
        }

        /**
         * Only the text color and the Paint typeface change; no background is touched.
         */
        void setSelectedStyle(boolean selected) {
            if (selected) {
                nameView.setTextColor(Color.parseColor("#FFFFA800"));
                nameView.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                nameView.setTextColor(Color.parseColor("#FF212121"));
                nameView.getPaint().setTypeface(Typeface.DEFAULT);
            }
        }
    }
}
