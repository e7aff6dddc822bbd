/*
 * Shows a list of group rows, each holding its own vertical news list driven by a
 * NewsSpecificDetailGroupNewsAdapter, or one placeholder row when the inherited items list is
 * empty. getItemViewType maps each position to a placeholder code or to the position itself, and
 * onCreateViewHolder builds the matching holder. onBindViewHolder then either hands placeholders
 * to the inherited bindItem or wires a row's click to the DataCallback. A Bundle payload keyed
 * "loadMoreGroupNews" reaches a row's nested adapter without rebinding the row.
 */
package cn.calsaza.uikit.ui.news.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdListState;
import ads.NativeAdListUtil;

import app.callback.DataCallback;
import app.util.DrawableUtils;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.NewsSpecificGroupNewsResp;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoMoreHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.ViewNoMoreBinding;
import cn.calsaza.uikit.model.NoMore;
import cn.calsaza.uikit.ui.news.LayoutIds;
import cn.calsaza.uikit.ui.news.databinding.RecyclerItemNewsSpecificDetailGroupBinding;
import cn.calsaza.uikit.ui.news.databinding.ViewNewsSpecificDetailGroupNoDataBinding;

import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

public class NewsSpecificDetailGroupAdapter extends NoMoreRecyclerAdapter implements AdListState {

    /**
     * Taken from the parent in onCreateViewHolder and read by the placeholder binding; this works
     * because RecyclerView creates a holder before binding it.
     */
    private Context context;
    private String footerText;
    /**
     * Receives row clicks as (position, 101, item).
     */
    private DataCallback clickListener;

    public void setClickListener(DataCallback clickListener) {
        this.clickListener = clickListener;
    }

    private void onNewsItemClick(NewsGroupViewHolder holder, int position, NewsSpecificGroupNewsResp item, View view) {
        // Fast repeat taps on the row container are dropped; with no listener set, a tap does
        // nothing.
        if (CommonUtil.isFastDoubleClick(holder.binding.container)) {
            return;
        }
        if (null != clickListener) {
            clickListener.onData(position, 101, item);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (-1 == viewType || -2 == viewType || -4 == viewType) {
            // Placeholder and footer rows are drawn by the inherited bindItem with the stored
            // context and footer text.
            bindItem(context, holder, position, viewType, footerText);
            return;
        }
        if (-3 == viewType) {
            bindAd(holder, position, adViews);
            return;
        }
        // A data row only gets its click handler in this bind; its nested news list is not filled
        // from the item.
        NewsSpecificGroupNewsResp item = (NewsSpecificGroupNewsResp) items.get(position);
        if (null == item) {
            return;
        }
        NewsGroupViewHolder h = (NewsGroupViewHolder) holder;
        h.binding.container.setOnClickListener(view -> onNewsItemClick(h, position, item, view));
    }

    // -1: no data, -2: loading, -4: no-more footer, otherwise the position
    @Override
    public int getItemViewType(int position) {
        // With no items, the single row from getItemCount shows loading while hasMore is true and
        // no data otherwise. A data row returns its own position, so each row is its own view
        // type, and a holder with its nested adapter is only reused at that position.
        if (items.isEmpty()) {
            return hasMore ? -2 : -1;
        }
        Object data = items.get(position);
        return data instanceof NoMore ? -4 : position;
    }

    @Override
    public int getItemCount() {
        return items.isEmpty() ? 1 : items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        if (viewType == -4) {
            return new NoMoreHolder(ViewNoMoreBinding.inflate(LayoutInflater.from(context), parent, false));
        }
        if (viewType == -2) {
            View view = LayoutInflater.from(context).inflate(LayoutIds.loadingLayout, parent, false);
            return new LoadingHolder(view);
        }
        if (viewType == -1) {
            return new NoDataViewHolder(context, ViewNewsSpecificDetailGroupNoDataBinding.inflate(LayoutInflater.from(context), parent, false));
        }
        // Any type that is not a placeholder code is a position, so it gets a group holder.
        return new NewsGroupViewHolder(context, RecyclerItemNewsSpecificDetailGroupBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        for (Object payload : payloads) {
            if (null == payload) {
                continue;
            }
            // Each non-null payload must be a Bundle or the cast throws; keys other than
            // loadMoreGroupNews are ignored.
            Bundle bundle = (Bundle) payload;
            for (String key : bundle.keySet()) {
                if ("loadMoreGroupNews".equals(key)) {
                    NewsGroupViewHolder h = (NewsGroupViewHolder) holder;
                    // Appending null clears the nested adapter's hasMore and refreshes it. Its
                    // existing items stay, and if it has none, its placeholder turns from loading
                    // to no data.
                    h.newsAdapter.updateNews(false, null);
                }
            }
        }
    }

    @Override
    public void addAd(NativeExpressADView nativeExpressMediaListener, List positionList, RecyclerView.Adapter adapter) {
        // Delegates ad insertion to NativeAdListUtil, passing this adapter as the list state.
        NativeAdListUtil.addAd(this, nativeExpressMediaListener, positionList, adapter);
    }

    static class NewsGroupViewHolder extends RecyclerView.ViewHolder {

        private final RecyclerItemNewsSpecificDetailGroupBinding binding;
        private final NewsSpecificDetailGroupNewsAdapter newsAdapter;

        /**
         * Each holder owns a vertical LinearLayoutManager and a fresh nested adapter built from
         * the parent's context.
         */
        NewsGroupViewHolder(Context context, @NonNull RecyclerItemNewsSpecificDetailGroupBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            newsAdapter = new NewsSpecificDetailGroupNewsAdapter(context);
            binding.recyclerView.setAdapter(newsAdapter);
        }
    }

    static class NoDataViewHolder extends RecyclerView.ViewHolder {

        private final ViewNewsSpecificDetailGroupNoDataBinding binding;

        public NoDataViewHolder(Context context, @NonNull ViewNewsSpecificDetailGroupNoDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The empty-state text gets a left-to-right gradient background, built once per
            // holder.
            binding.emptyTextView.setBackground(DrawableUtils.createGradientDrawable(
                    context, new int[]{Color.parseColor("#FFF64242"), Color.parseColor("#FFE22323")},
                    GradientDrawable.Orientation.LEFT_RIGHT, 0.0F, 0, 20.0F, 20.0F, 20.0F, 20.0F
            ));
        }
    }
}
