/*
 * Shows house categories as RecyclerView rows that display only the category name. setItems copies
 * the caller's list and redraws every row. A row click is debounced and then passes only the
 * category's link to the OnCategoryClickListener.
 */
package cn.calsaza.uikit.ui.house.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.HouseLayoutIds;
import app.resources2.HouseViewIds;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.model.HouseCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * 房屋分类导航的适配器
 */
public class HouseCategoryAdapter extends RecyclerView.Adapter<HouseCategoryAdapter.HouseCategoryViewHolder> {

    private final List<HouseCategory> items;

    private final Context context;

    private OnCategoryClickListener categoryClickListener;

    public HouseCategoryAdapter(Context context) {
        this.items = new ArrayList<>();
        // The application context is kept for inflating rows.
        this.context = context.getApplicationContext();
    }

    @NonNull
    @Override
    public HouseCategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(HouseLayoutIds.item_house_category, parent, false);
        return new HouseCategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HouseCategoryViewHolder holder, @SuppressLint("RecyclerView") int position) {
        final HouseCategory category = items.get(position);
        // A null entry leaves the recycled row as it was.
        if (category == null) return;

        // 分类名
        holder.nameView.setText(category.getCategory());

        // Captures this bind's category; each later bind replaces the listener.
        holder.rootView.setOnClickListener(view ->
                onCategoryClicked(holder, category, view));
    }

    private void onCategoryClicked(HouseCategoryViewHolder holder, HouseCategory category,
                                   View view) {
        // Taps that CommonUtil.isFastDoubleClick flags are dropped. Otherwise the listener
        // receives the link only, with no position, and nothing happens while no listener is set.
        if (CommonUtil.isFastDoubleClick(holder.rootView)) return;
        if (categoryClickListener != null) categoryClickListener.onCategoryClick(category.getLink());
    }

    /**
     * Copies the list into the adapter's own storage and redraws; a null argument throws from
     * addAll.
     */
    public void setItems(List<HouseCategory> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setCategoryClickListener(OnCategoryClickListener categoryClickListener) {
        this.categoryClickListener = categoryClickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class HouseCategoryViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private final TextView nameView;

        HouseCategoryViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            this.nameView = itemView.findViewById(HouseViewIds.tv_category_name);
        }
    }

    /**
     * 房屋分类点击监听
     */
    public interface OnCategoryClickListener {
        /**
         * 点击房屋分类触发
         * @param link 分类链接
         */
        void onCategoryClick(String link);
    }

}
