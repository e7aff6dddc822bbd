/*
 * Shows top-level TreeNode categories, where tapping a row expands or collapses it to reveal that
 * node's children in a nested horizontal grid. Whether a row is open is stored on each TreeNode's
 * checked flag, not in the adapter. onBindViewHolder therefore reads that flag back after every
 * rebind and after recycling. Each row holder owns its own SecondCategoryAdapter, and a pick made
 * in that nested list is forwarded through this adapter's single OnCategorySelectedListener.
 */
package cn.calsaza.uikit.ui.post.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.model.TreeNode;
import app.resource.DrawableRes2;
import app.resource2.LayoutRes2;
import app.res2.ViewIds;

import java.util.ArrayList;
import java.util.List;

//一级分类列表，点击展开子分类
public class FirstCategoryAdapter extends RecyclerView.Adapter<FirstCategoryAdapter.CategoryViewHolder> {

    /**
     * The adapter's own list; setCategories replaces its contents instead of keeping a reference
     * to the caller's list.
     */
    private final List<TreeNode> categories = new ArrayList<>();
    private final Context context;
    private OnCategorySelectedListener listener;

    public FirstCategoryAdapter(Context context) {
        // Only the application context is kept, and holders later inflate rows and build their
        // nested adapters with it.
        this.context = context.getApplicationContext();
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutRes2.itemFirstCategory, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        final TreeNode model = categories.get(position);
        holder.titleText.setText(model.getTitle());
        // Checked doubles as expanded: the arrow icon and the visibility of the child list both
        // follow it.
        if (model.isChecked()) {
            holder.iconView.setImageResource(DrawableRes2.iconExpanded);
            holder.subList.setVisibility(View.VISIBLE);
        } else {
            holder.iconView.setImageResource(DrawableRes2.iconCollapsed);
            holder.subList.setVisibility(View.GONE);
        }
        // Children are pushed into the nested adapter on every bind, because a recycled holder may
        // still show another category's children.
        holder.subAdapter.setCategories(model.getChildren());
        holder.rootView.setOnClickListener((view) -> {
            toggleExpanded(model, holder, view);
        });
        // Rebound on every bind; selections go through the current listener field, which stays
        // null until setOnCategorySelectedListener is called, and then nothing is reported.
        holder.subAdapter.setOnCategorySelectListener((category) -> {
            notifyCategorySelected(category);
        });
    }

    /**
     * Flips the node's checked flag and asks for that row to be rebound; the icon and visibility
     * change happen in onBindViewHolder, not here.
     */
    private void toggleExpanded(TreeNode model, CategoryViewHolder holder, View view) {
        if (model.isChecked()) {
            model.setChecked(false);
            notifyItemChanged(holder.getAdapterPosition());
        } else {
            model.setChecked(true);
            notifyItemChanged(holder.getAdapterPosition());
        }
    }

    private void notifyCategorySelected(TreeNode category) {
        if (listener != null) {
            listener.onCategorySelected(category);
        }
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public void setCategories(List<TreeNode> categories) {
        this.categories.clear();
        this.categories.addAll(categories);
        notifyDataSetChanged();
    }

    public void setOnCategorySelectedListener(OnCategorySelectedListener listener) {
        this.listener = listener;
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleText;
        private final ImageView iconView;
        private final RecyclerView subList;
        private final SecondCategoryAdapter subAdapter;
        private final View rootView;

        CategoryViewHolder(View view) {
            super(view);
            rootView = view;
            titleText = view.findViewById(ViewIds.categoryTitle);
            iconView = view.findViewById(ViewIds.expandIcon);
            subList = view.findViewById(ViewIds.subCategoryList);

            // Two rows laid out horizontally, so sub-categories fill column by column and scroll
            // sideways.
            subList.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL));
            subAdapter = new SecondCategoryAdapter(context);
            subList.setAdapter(subAdapter);
        }
    }

    public interface OnCategorySelectedListener {

        void onCategorySelected(TreeNode category);
    }
}
