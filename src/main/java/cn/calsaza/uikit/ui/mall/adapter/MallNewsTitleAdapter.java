/*
 * Shows news titles for the home page on top of NoMoreRecyclerAdapter, whose items and hasMore it
 * reads and sets. An empty list shows one placeholder row, either loading or no-data depending on
 * hasMore. A non-news entry in items becomes a no-more row. News rows get an icon followed by the
 * title, and the first three positions use a different icon. Loading news always clears hasMore,
 * so an empty answer switches the placeholder from loading to no-data.
 */
package cn.calsaza.uikit.ui.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MallNewsResp;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.ViewNoMoreBinding;
import cn.calsaza.uikit.ui.mall.databinding.RecyclerItemMallNewsTitleBinding;

import java.util.List;

import app.resource.DrawableRes2;
import app.res3.LayoutIds;

import app.callback.DataCallback;

import app.util.DrawableUtils;

// 首页-资讯模块 Adapter
public class MallNewsTitleAdapter extends NoMoreRecyclerAdapter {

    private final Context context;

    private DataCallback<MallNewsResp> listener;

    public MallNewsTitleAdapter(Context context) {
        this.context = context;
    }

    /**
     * Taps are throttled on the title view, then forwarded with the bind-time position, a fixed 0
     * and the news item.
     */
    private void onNewsClick(NewsTitleViewHolder holder, int position, MallNewsResp item, View v) {
        if (CommonUtil.isFastDoubleClick(holder.binding.titleView)) {
            return;
        }

        if (listener != null) {
            listener.onData(position, 0, item);
        }
    }

    /**
     * When items is empty there is still one row, whose type getItemViewType picks.
     */
    @Override
    public int getItemCount() {
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // -2 (loading) while more may come, -1 (no data) otherwise.
        if (items.isEmpty()) {
            return hasMore ? -2 : -1;
        }

        // News entries keep the base class's type. Any other object in items maps to -4, the
        // no-more row.
        if (items.get(position) instanceof MallNewsResp) {
            return super.getItemViewType(position);
        } else {
            return -4;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // The three placeholder types are bound by the base class's bindItem with empty text.
        if (-1 == viewType || -2 == viewType || -4 == viewType) {
            bindItem(context, holder, position, viewType, "");
            return;
        }

        MallNewsResp item = (MallNewsResp) items.get(position);
        if (item == null) {
            return;
        }
        NewsTitleViewHolder newsHolder = (NewsTitleViewHolder) holder;
        // The title view appends content, so it is cleared first or a recycled row would stack an
        // old icon and title in front of the new ones.
        newsHolder.binding.titleView.clear();
        // 前三条与其余条目使用不同图标
        if (position <= 2) {
            newsHolder.binding.titleView.appendDrawable(DrawableUtils.getDrawable(context, DrawableRes2.ic_news_top));
        } else {
            newsHolder.binding.titleView.appendDrawable(DrawableUtils.getDrawable(context, DrawableRes2.ic_news_normal));
        }
        newsHolder.binding.titleView.appendText(item.getTitle());
        newsHolder.binding.titleView.setOnClickListener((v -> onNewsClick(newsHolder, position, item, v)));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Maps -4 to the no-more row, -2 to loading and -1 to no data. Every other type falls
        // through to a news row.
        if (-4 == viewType) {
            return new NoMoreHolder(ViewNoMoreBinding.inflate(LayoutInflater.from(context), parent, false));
        } else if (-2 == viewType) {
            View view = LayoutInflater.from(context).inflate(LayoutIds.view_loading, parent, false);
            return new LoadingHolder(view);
        } else if (-1 == viewType) {
            View view = LayoutInflater.from(context).inflate(LayoutIds.view_no_data, parent, false);
            return new NoDataHolder(view);
        }

        return new NewsTitleViewHolder(RecyclerItemMallNewsTitleBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    /**
     * A null or empty list still triggers a full refresh. With hasMore now false, the empty
     * placeholder changes from loading to no-data. Appending to a non-empty list reports only the
     * inserted range at the old end.
     */
    public void addNews(List<MallNewsResp> list) {
        // 无需更多
        hasMore = false;
        if (list != null && !list.isEmpty()) {
            if (items.isEmpty()) {
                items.addAll(list);
                notifyDataSetChanged();
            } else {
                items.addAll(list);
                notifyItemRangeInserted(items.size() - list.size(), list.size());
            }
        } else {
            // 列表转没有更多，需要刷新 RecyclerView
            notifyDataSetChanged();
        }
    }

    /**
     * After clearing, addNews handles the rest, including the refresh when the new list is empty.
     */
    public void replaceNews(List<MallNewsResp> list) {
        // 无需更多
        hasMore = false;
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        addNews(list);
    }

    public void setListener(DataCallback<MallNewsResp> listener) {
        this.listener = listener;
    }

    /**
     * Sets the title view to clickable and limits it to two lines once, when the holder is
     * created.
     */
    static class NewsTitleViewHolder extends RecyclerView.ViewHolder {

        private final RecyclerItemMallNewsTitleBinding binding;

        public NewsTitleViewHolder(@NonNull RecyclerItemMallNewsTitleBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
            // 可点击
            binding.titleView.setClickable(true);
            // 两行
            binding.titleView.setMaxLine(2);
        }
    }
}
