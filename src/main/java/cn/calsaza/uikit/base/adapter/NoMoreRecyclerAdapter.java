/*
 * Base adapter for paged lists whose items mix data with marker objects for the load-more, no-more
 * and view-more footers, and with ad views. It records each footer's index so it can remove an
 * existing footer before adding a new one. It keeps paging state (page, hasMore, loading) for
 * callers and binds the shared row types by view type code. In grid and staggered layouts it makes
 * those rows span the full width. Subclasses create and bind the holders, and their view types
 * must use the codes checked here.
 */
package cn.calsaza.uikit.base.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.calsaza.uikit.model.ListLoadMore;
import cn.calsaza.uikit.model.ListViewMore;
import cn.calsaza.uikit.model.NoMore;
import cn.calsaza.uikit.ui.expressAd.ExpressAdHolder;

import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import app.util.DensityUtil;

public abstract class NoMoreRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Public and shared; the footer indexes point into it, so inserting or removing items before a
     * footer from outside leaves those indexes stale.
     */
    public final List<Object> items = new ArrayList<>();
    public boolean hasMore = true;
    public int page = 1;
    public boolean loading = Boolean.FALSE;
    /**
     * -1 means no such footer is recorded.
     */
    public int noMorePosition = -1;
    public int listViewMorePosition = -1;
    public int loadMorePosition = -1;
    private boolean fullSpanItems = false;

    public int getPage() {
        return page;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * The item at position must be a NativeExpressADView and the holder an ExpressAdHolder, or the
     * casts throw; the map gets the ad's adapter position even when the ad is invalid and is not
     * bound.
     */
    public void bindAd(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull Hashtable<NativeExpressADView, Integer> adviewmap) {
        NativeExpressADView adView = ((NativeExpressADView) items.get(position));
        if (adView == null) {
            return;
        }
        adviewmap.put(adView, holder.getAdapterPosition());
        if (!adView.isValid()) {
            //开发者可通过这里处理广告无效后的逻辑
            return;
        }
        ((ExpressAdHolder) holder).bindAdView(adView);
    }

    public void bindItem(Context context, @NonNull RecyclerView.ViewHolder holder, int position, int viewType, String message) {
        // Codes: -1 empty, -2 loading, -4 no more; any other type skips the switch and gets only
        // the full-span step.
        switch (viewType) {
            case -1: // empty
                NoDataHolder noDataHolder = (NoDataHolder) holder;
                noDataHolder.messageView.setText(message);
                break;
            case -2: // loading
                LoadingHolder loadingHolder = (LoadingHolder) holder;
                ViewGroup.LayoutParams layoutParams = loadingHolder.loadingView.getLayoutParams();
                // 260 dp, converted to pixels for the current screen density.
                layoutParams.height = DensityUtil.dp2px(context, 260.0F);
                break;
            case -4: // no more
                NoMore noMore = (NoMore) items.get(position);
                NoMoreHolder noMoreHolder = (NoMoreHolder) holder;
                // A null marker gives empty text, which setMessage ignores.
                noMoreHolder.setMessage(noMore == null ? "" : noMore.getText());
                break;
        }

        // Applies to every row passed here and keeps its width and height; only
        // StaggeredGridLayoutManager reads the full-span flag.
        if (fullSpanItems) {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            StaggeredGridLayoutManager.LayoutParams lp;
            if (layoutParams != null) {
                lp = new StaggeredGridLayoutManager.LayoutParams(layoutParams.width, layoutParams.height);
            } else {
                lp = new StaggeredGridLayoutManager.LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
            }
            lp.setFullSpan(true);
            holder.itemView.setLayoutParams(lp);
        }
    }

    public void removeLoadMore() {
        // A footer at index 0 is removed as well. A stale
        // index past the end leaves the list untouched.
        if (loadMorePosition >= 0) {
            if (loadMorePosition >= items.size()) {
                return;
            }
            items.remove(loadMorePosition);
            this.notifyItemRemoved(loadMorePosition);
            // Refreshes the row that is now last. For example, with 5 items and the footer at
            // index 4, the list shrinks to 4 and index 3 is notified.
            this.notifyItemRangeChanged(items.size() - 1, 1);
            loadMorePosition = -1;
        }
    }

    /**
     * Clears paging state and footer indexes but leaves the items and hasMore alone; clearAll
     * handles those.
     */
    public void reset() {
        page = 1;
        noMorePosition = -1;
        listViewMorePosition = -1;
        loadMorePosition = -1;
        loading = false;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setFullSpan(boolean fullSpan) {
        this.fullSpanItems = fullSpan;
    }

    public void addLoadMore() {
        // Removing first keeps a single load-more footer. For example, with 10 items and the
        // footer at index 9: after removal 9 remain, the add makes 10 again, and loadMorePosition
        // becomes 9.
        removeLoadMore();
        items.add(new ListLoadMore());
        notifyItemRangeInserted(items.size() - 1, 1);
        loadMorePosition = items.size() - 1;
    }

    /**
     * Footer indexes are left as they were; call reset() so they do not point into the emptied
     * list.
     */
    public void clearAll() {
        hasMore = true;
        if (!items.isEmpty()) {
            items.clear();
        }
        notifyDataSetChanged();
    }

    public void addNoMore() {
        // Same removal as removeLoadMore, except that a stale index past the end returns without
        // adding a new marker.
        if (noMorePosition >= 0) {
            if (noMorePosition >= items.size()) {
                return;
            }
            items.remove(noMorePosition);
            this.notifyItemRemoved(noMorePosition);
            this.notifyItemRangeChanged(items.size() - 1, 1);
            noMorePosition = -1;
        }
        items.add(new NoMore());
        notifyItemRangeInserted(items.size() - 1, 1);
        noMorePosition = items.size() - 1;
    }

    public void addListViewMore() {
        // Same pattern as addNoMore: a stale index returns early, otherwise the old marker is
        // replaced by a new one at the end.
        if (listViewMorePosition >= 0) {
            if (listViewMorePosition >= items.size()) {
                return;
            }
            items.remove(listViewMorePosition);
            this.notifyItemRemoved(listViewMorePosition);
            this.notifyItemRangeChanged(items.size() - 1, 1);
            listViewMorePosition = -1;
        }
        items.add(new ListViewMore());
        notifyItemRangeInserted(items.size() - 1, 1);
        listViewMorePosition = items.size() - 1;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Only GridLayoutManager gets the span lookup; staggered layouts depend on setFullSpan in
        // bindItem instead.
        if (recyclerView.getLayoutManager() == null
                || !(recyclerView.getLayoutManager() instanceof GridLayoutManager))
            return;
        GridLayoutManager layoutManager = ((GridLayoutManager) recyclerView.getLayoutManager());
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int itemType = getItemViewType(position);
                // empty, loading, no-more and view-more rows take the whole row
                if (-1 == itemType ||
                        -2 == itemType ||
                        -4 == itemType ||
                        -6 == itemType) {
                    // With a span count of 3, a -4 row returns 3 while a data row returns 1.
                    return layoutManager.getSpanCount();
                }
                return 1;
            }
        });
    }
}
