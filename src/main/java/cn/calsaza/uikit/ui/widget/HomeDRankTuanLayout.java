/*
 * Builds a plain vertical home section for the group-buy ranking and holds the paging state that
 * the host uses while loading it page by page. currentPage and loadMore are only stored here; the
 * host reads them before a request and updates them after each answer. setData replaces the list
 * for the first page and appends for later ones, and reset returns to page 1 with more pages
 * allowed and the list cleared.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import cn.calsaza.nativeui.server.resp.RankTuanItemResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.ui.home.adapter.HomeDRankTuanAdapter;
import cn.calsaza.uikit.ui.widget.layoutManager.FullyLinearLayoutManager;

/**
 * Home D group-buy ranking, loaded page by page as the home page scrolls; it keeps the next page
 * to load and whether more pages remain.
 */
public class HomeDRankTuanLayout extends HomeModuleLayout {

    private final HomeDRankTuanAdapter adapter;
    /**
     * Pages count from 1, the value reset restores.
     */
    private int currentPage = 1;
    /**
     * True until the host records that no further page exists.
     */
    private boolean loadMore = true;

    public HomeDRankTuanLayout(@NonNull Context context) {
        this(context, null);
    }

    public HomeDRankTuanLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeDRankTuanLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        buildSection(new FullyLinearLayoutManager(context, RecyclerView.VERTICAL, false));
        adapter = new HomeDRankTuanAdapter(context);
        listView.setAdapter(adapter);
        // This block never shows the "more" entry; more items come by loading further pages.
        moreView.setVisibility(GONE);
    }

    public void setSiteConfig(TextSiteConfigResp config) {
        if (config == null) return;
        titleView.setText(config.getTextTuanRank());
        adapter.applyTextConfig(config);
    }

    public void setOnClickTakeOutBusinessListener(OnClickTakeOutBusinessListener listener) {
        // Only the url reaches the listener; id and position are dropped.
        adapter.setClickListener((id, position, url) -> listener.onBusinessClick(url));
    }

    /**
     * Back to the first page, with the list emptied.
     */
    public void reset() {
        currentPage = 1;
        loadMore = true;
        adapter.setItems(null);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public boolean isLoadMore() {
        return loadMore;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    /**
     * Shows a page: the first one replaces the list, later ones are added after it.
     */
    public void setData(boolean firstPage, @Nullable List<RankTuanItemResp> items) {
        // Whether a page is the first one is decided by the caller, not by currentPage; a later
        // page appended after a reset adds to an empty list.
        if (firstPage) {
            adapter.setItems(items);
        } else {
            adapter.appendItems(items);
        }
    }

    public interface OnClickTakeOutBusinessListener {
        void onBusinessClick(String url);
    }
}
