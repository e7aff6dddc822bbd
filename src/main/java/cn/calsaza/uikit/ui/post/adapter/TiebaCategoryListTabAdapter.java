/*
 * Shows category tabs built from CategoryResp items, plus rows for an empty list, a no-more
 * marker, a view-more entry and ad items, all read from the items list inherited from
 * NoMoreRecyclerAdapter. selectedIndex marks the highlighted tab. selectTab moves it and notifies
 * only the old and new rows with a selectStatus Bundle, which the payload bind turns into a style
 * change alone. A tap passes a fast-double-click check, then selectTab, then the DataCallback with
 * code 0. appendCategories and replaceCategories load data and clear hasMore on every call.
 */
package cn.calsaza.uikit.ui.post.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CategoryResp;
import cn.calsaza.uikit.base.adapter.ListViewMoreHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.ViewCustomHomeViewMoreBinding;
import cn.calsaza.uikit.databinding.ViewExpressAdBinding;
import cn.calsaza.uikit.databinding.ViewNoMoreBinding;
import cn.calsaza.uikit.model.ListViewMore;
import cn.calsaza.uikit.model.NoMore;
import cn.calsaza.uikit.ui.expressAd.ExpressAdHolder;
import cn.calsaza.uikit.ui.post.databinding.ViewTiebaCategoryListTabBinding;

import java.util.List;

import app.callback.DataCallback;

import app.resource.LayoutIds;

import app.util.DensityUtil;

public class TiebaCategoryListTabAdapter extends NoMoreRecyclerAdapter {

    private final Context context;

    /**
     * Index in items of the tab drawn as selected. It starts at 0, so the first tab is highlighted
     * once data arrives, and replacing the data does not reset it.
     */
    private int selectedIndex = 0;

    public TiebaCategoryListTabAdapter(Context context) {
        this.context = context;
    }

    private void handleTabClick(CategoryTabViewHolder holder, int position, CategoryResp category, View v) {
        // Taps that come too fast after the previous one on this root view are dropped. The
        // listener is still called when selectTab leaves the selection unchanged, for example on
        // the already selected tab or on a tab with a redirect URL.
        if (CommonUtil.isFastDoubleClick(holder.binding.getRoot())) return;
        selectTab(position);
        if (null != tabSelectListener) {
            tabSelectListener.onData(position, 0, category);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row so the no-data placeholder can be shown.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items.isEmpty()) {
            return -1;
        } else if (items.get(position) instanceof NoMore) {
            return -4;

        } else if (items.get(position) instanceof ListViewMore) {
            return -6;
        } else if (items.get(position) instanceof CategoryResp) {
            // Each category row returns its own position as view type, which onCreateViewHolder
            // maps to CategoryTabViewHolder through its default branch. A holder is therefore only
            // reused for the same position.
            return position;

        } else {
            return -3;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // 空数据, 没有更多, 加载更多
        if (-1 == viewType || -2 == viewType || -4 == viewType) {
            bindItem(context, holder, position, viewType, "");
            return;
        } else if (-6 == viewType) {
            return;
        } else if (-3 == viewType) {
            return;
        }
        final CategoryResp category = (CategoryResp) items.get(position);
        if (null == category) return;
        CategoryTabViewHolder categoryTabViewHolder = (CategoryTabViewHolder) holder;
        categoryTabViewHolder.binding.label.setText(category.getTypeName());

        categoryTabViewHolder.setSelectedStyle(context, selectedIndex == position);
        categoryTabViewHolder.binding.getRoot().setOnClickListener(v -> handleTabClick(categoryTabViewHolder, position, category, v));

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == -6) {
            return new ListViewMoreHolder(ViewCustomHomeViewMoreBinding.inflate(LayoutInflater.from(context), parent, false));
        } else if (viewType == -1) {
            View view = LayoutInflater.from(context).inflate(LayoutIds.noDataLayout, parent, false);
            return new NoDataHolder(view);
        } else if (viewType == -4) {
            return new NoMoreHolder(ViewNoMoreBinding.inflate(LayoutInflater.from(context),parent,false));
        } else if (viewType == -3) {
            return new ExpressAdHolder(ViewExpressAdBinding.inflate(LayoutInflater.from(context),parent,false));
        } else {
            return new CategoryTabViewHolder(ViewTiebaCategoryListTabBinding.inflate(LayoutInflater.from(context), parent, false));
        }

    }

    public void appendCategories(List<CategoryResp> list) {
        hasMore = false;
        if (null == list || list.isEmpty()) {
            notifyDataSetChanged();
            return;
        }
        // 有数据
        if (items.isEmpty()) {
            // Going from zero items to n replaces the single placeholder row with n real rows. A
            // full refresh is used because an insert notice would assume the count grows from 0.
            items.addAll(list);
            notifyDataSetChanged();
        } else {
            items.addAll(list);
            // The new block starts after the old items: with 5 items and 3 added, size becomes 8
            // and the range is 3 rows starting at 5.
            notifyItemRangeInserted(
                    items.size() - list.size(),
                    list.size()
            );
        }
    }

    public void replaceCategories(List<CategoryResp> list) {
        hasMore = false;
        // Clearing first makes appendCategories take its empty-list path, so the new data arrives
        // with one full refresh.
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendCategories(list);
    }

    public void selectTab(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        CategoryResp playlist = (CategoryResp) items.get(position);
        // 有外链
        if (!TextUtils.isEmpty(playlist == null ? "" : playlist.getRedirectUrl())) {
            return;
        }
        if (selectedIndex == position) return;
        // The old row is notified only if its index is still inside the list, which may not hold
        // after the list was replaced by a shorter one.
        if (selectedIndex >= 0 && selectedIndex < items.size()) {
            // 取消上次选择的 item
            Bundle payload = new Bundle();
            payload.putBoolean("selectStatus", false);
            // The payload Bundle makes the payload overload of onBindViewHolder restyle the row
            // without rebinding its text and click listener.
            this.notifyItemChanged(selectedIndex, payload);
        }
        // 通知选择
        selectedIndex = position;
        Bundle payload = new Bundle();
        payload.putBoolean("selectStatus", true);


        this.notifyItemChanged(position, payload);

    }

    static class CategoryTabViewHolder extends RecyclerView.ViewHolder {
        private final ViewTiebaCategoryListTabBinding binding;

        public CategoryTabViewHolder(@NonNull ViewTiebaCategoryListTabBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void setSelectedStyle(Context context, boolean selected) {
            if (selected) {
                binding.icon.setVisibility(View.VISIBLE);
                binding.label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                binding.label.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                binding.icon.setVisibility(View.GONE);
                binding.label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                binding.label.setTypeface(Typeface.DEFAULT);
            }
            // Top padding is 22dp when selected and 24dp otherwise, converted to pixels. Start,
            // end and bottom padding keep their current values.
            int yP = DensityUtil.dpToPx(context, selected ? 22.0F : 24.0F);
            binding.label.setPaddingRelative(binding.label.getPaddingStart(), yP, binding.label.getPaddingEnd(), binding.label.getPaddingBottom());
        }
    }

    private DataCallback<CategoryResp> tabSelectListener;

    public void setOnTabSelectListener(DataCallback<CategoryResp> listener) {
        this.tabSelectListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // 走正常的刷新流程
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        // Payloads here come only from selectTab, which targets category rows, so the holder is
        // cast directly. Only the first payload in the list is read.
        CategoryTabViewHolder tabViewHolder = (CategoryTabViewHolder) holder;
        Bundle payload = (Bundle) payloads.get(0);
        for (String key : payload.keySet()) {
            switch (key) {
                case "selectStatus": {
                    boolean selected = payload.getBoolean(key);
                    tabViewHolder.setSelectedStyle(context, selected);
                }
                break;
            }
        }
        // 不是走正常的流程 不更新余下信息
    }
}
