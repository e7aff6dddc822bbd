/*
 * Shows a list of TreeNode entries as text rows, and after a tap at most one of them is checked.
 * The adapter keeps its own copy of the list given to setCategories. During bind, a row's colors
 * and background come only from its node's checked flag. A tap clears the flag on every node and
 * sets it on the tapped one, restyles the tapped row at once, and then passes that node to the
 * optional listener.
 */
package cn.calsaza.uikit.ui.post.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.model.TreeNode;

import resource.ColorRes;
import resource.DrawableRes;
import res.LayoutRes;
import app.res2.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class SecondCategoryAdapter extends RecyclerView.Adapter<SecondCategoryAdapter.CategoryViewHolder> {

    private final List<TreeNode> categories = new ArrayList<>();

    private final Context context;

    private OnCategorySelectListener selectListener;

    SecondCategoryAdapter(Context context) {
        // Only the application context is kept, so the adapter holds no activity reference. It is
        // used for colors and for inflating rows.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the clicked row is marked checked; every other row has its checked flag cleared and all
     * rows are rebound so their look follows.
     */
    private void selectCategory(final TreeNode model, final CategoryViewHolder holder, View v) {
        for (TreeNode node : categories) {
            node.setChecked(false);
        }
        model.setChecked(true);
        notifyDataSetChanged();
        // notifyDataSetChanged only schedules a rebind for the next layout pass, so the tapped row
        // is restyled here directly to show the selection right away.
        holder.label.setTextColor(ContextCompat.getColor(context, ColorRes.colorSelected));
        holder.label.setBackgroundResource(DrawableRes.selectedBackground);
        if (null != selectListener) {
            selectListener.onCategorySelected(model);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        final TreeNode model = categories.get(position);
        holder.label.setText(model.getTitle());

        if (model.isChecked()) {
            holder.label.setTextColor(ContextCompat.getColor(context, ColorRes.colorSelected));
            holder.label.setBackgroundResource(DrawableRes.selectedBackground);
        } else {
            holder.label.setBackgroundResource(DrawableRes.unselectedBackground);
            holder.label.setTextColor(ContextCompat.getColor(context, ColorRes.colorUnselected));
        }

        // The listener captures the node itself rather than the position, so a tap always selects
        // the node this row was last bound to.
        holder.label.setOnClickListener(v -> selectCategory(model, holder, v));
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(LayoutRes.categoryItem, parent, false);
        return new CategoryViewHolder(convertView);
    }

    public void setCategories(List<TreeNode> categories) {
        this.categories.clear();
        // Entries are copied into the adapter's own list, so later changes to the caller's list
        // are not seen. A null argument makes addAll throw a NullPointerException.
        this.categories.addAll(categories);
        notifyDataSetChanged();
    }

    void setOnCategorySelectListener(OnCategorySelectListener listener) {
        this.selectListener = listener;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    interface OnCategorySelectListener {
        void onCategorySelected(TreeNode model);
    }

    static class CategoryViewHolder extends RecyclerView.ViewHolder {
        private final TextView label;

        CategoryViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(ViewIds.categoryName);
        }
    }
}
