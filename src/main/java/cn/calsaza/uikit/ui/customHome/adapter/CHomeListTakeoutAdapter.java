/*
 * Feeds a RecyclerView with takeout rows from the inherited items list, plus loading, no-data and
 * no-more placeholder rows. Item rows are bound only with a click listener. After a
 * fast-double-click check, that listener sends the current position, code 0 and the item to one
 * DataCallback. The context is taken from the parent on the first onCreateViewHolder, which
 * RecyclerView runs before any bind.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeListTakeoutBinding;
import cn.calsaza.uikit.databinding.ViewNoMoreBinding;
import cn.calsaza.uikit.model.NoMore;

import app.callback.DataCallback;
import app.resource.LayoutIds;
import app.util.DrawableUtils;

public class CHomeListTakeoutAdapter extends NoMoreRecyclerAdapter {

    /**
     * context is taken from the parent view when the first holder is created; emptyText is
     * never assigned in the code shown.
     */
    private Context context;
    private String emptyText;

    /**
     * 列表子项 单击回调
     */
    private DataCallback<Object> itemListener;

    /**
     * Taps inside the fast-double-click window are ignored. getAdapterPosition gives the row's
     * current position rather than its bind-time one.
     */
    private void onItemClicked(TakeoutViewHolder holder, Object item, View v) {
        if (CommonUtil.isFastDoubleClick(holder.binding.contentLayout)) {
            return;
        }
        if (itemListener != null) {
            itemListener.onData(holder.getAdapterPosition(), 0, item);
        }
    }

    public void setOnItemClickListener(DataCallback<Object> listener) {
        this.itemListener = listener;
    }

    @Override
    public int getItemCount() {
        // An empty list still shows one placeholder row.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items.isEmpty()) {
            // hasMore picks loading (-2) over the takeout no-data row (-1).
            return hasMore ? -2 : -1;
        }

        if (items.get(position) instanceof NoMore) {
            return -4;
        }

        // Each item position is its own view type, so onCreateViewHolder builds an item holder for
        // any non-negative type.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (-1 == viewType ||
                -2 == viewType ||
                -4 == viewType) {
            bindItem(context, holder, position, viewType, emptyText);
        } else {
            Object item = items.get(position);
            // A null entry returns before any listener is set.
            if (item == null) {
                return;
            }
            TakeoutViewHolder takeoutHolder = (TakeoutViewHolder) holder;
            takeoutHolder.binding.contentLayout.setOnClickListener(v -> onItemClicked(takeoutHolder,item, v));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Set once from the first parent; every later holder and bind uses that same context.
        if (context == null) {
            context = parent.getContext();
        }

        switch (viewType) {
            case -1:
                // The no-data row uses a takeout-specific layout, while the loading layout is the
                // general list one.
                view = LayoutInflater.from(context).inflate(LayoutIds.takeoutNoData, parent, false);
                return new NoDataHolder(view);
            case -2:
                view = LayoutInflater.from(context).inflate(LayoutIds.listLoading, parent, false);
                return new LoadingHolder(view);
            case -4:
                ViewNoMoreBinding noMoreBinding = ViewNoMoreBinding.inflate(LayoutInflater.from(context), parent, false);
                return new NoMoreHolder(noMoreBinding);
            default:
                RecyclerItemCustomHomeListTakeoutBinding takeoutBinding = RecyclerItemCustomHomeListTakeoutBinding.inflate(LayoutInflater.from(context), parent, false);
                return new TakeoutViewHolder(context, takeoutBinding);
        }
    }

    static class TakeoutViewHolder extends RecyclerView.ViewHolder {

        private final RecyclerItemCustomHomeListTakeoutBinding binding;

        public TakeoutViewHolder(Context context, @NonNull RecyclerItemCustomHomeListTakeoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The fourth text view gets a rounded fill with radius 3, set once when the holder is
            // created.
            this.binding.fourthTextView.setBackground(DrawableUtils.createColorDrawable(context, "#FFFFEEED",
                    0, "", 3f));
        }
    }
}
