/*
 * A NestedScrollView hosting a vertical list of hot activities, with a placeholder image until the
 * first initial load arrives. Paging state (currentPage, starting at 1, and the loadMore flag) is
 * only stored here; callers read it, set it and clear it with reset. updateList with isInit true
 * replaces the items and reveals the list, while later pages are appended. Item taps open the
 * tapped url through the fragment given by setPossessFragment.
 */
package cn.calsaza.uikit.ui.huodong.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.HuoDongResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.ui.huodong.adapter.HDHotAdapter;

import app.res3.ViewIds;
import app.banner.LayoutIds;

import java.util.List;

/**
 * 热门活动布局
 */
public class HDHotLayout extends NestedScrollView {
    private RecyclerView recyclerView;
    private Context context;
    private HDHotAdapter adapter;
    private ImageView loadingView;
    private BaseFragment fragment;
    /**
     * Page counter that callers advance through setCurrentPage; it starts at 1 and reset puts it
     * back to 1.
     */
    private int currentPage = 1;
    /**
     * Stored flag only; nothing in this class reads it except isLoadMore.
     */
    private boolean loadMore = false;

    public HDHotLayout(@NonNull Context context) {
        this(context, null);
    }

    public HDHotLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HDHotLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View view = View.inflate(context, LayoutIds.layout_hd_hot, this);

        loadingView = view.findViewById(ViewIds.iv_placeholder);
        recyclerView = view.findViewById(ViewIds.rv_hot);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        adapter = new HDHotAdapter(context);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onHotClick);
    }

    /**
     * Swaps the placeholder for the list once; after the placeholder is GONE, later calls return
     * without touching the list.
     */
    private void showList() {
        if (loadingView == null) {
            return;
        }
        if (View.GONE == loadingView.getVisibility()) {
            return;
        }
        loadingView.setVisibility(GONE);
        if (recyclerView != null) {
            recyclerView.setVisibility(VISIBLE);
        }
    }

    private void onHotClick(int position, int type, String url) {
        if (fragment != null) {
            fragment.openUrl(url);
        }
    }

    public boolean isLoadMore() {
        return loadMore;
    }

    /**
     * Only the isInit path calls showList, so an append never changes which of placeholder and
     * list is visible.
     */
    public void updateList(boolean isInit, List<HuoDongResp> items) {
        if (isInit) {
            adapter.setItems(items);
            showList();
            return;
        }
        adapter.appendItems(items);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * A null config is ignored, leaving whatever text config the adapter had before.
     */
    public void setSiteConfig(TextSiteConfigResp config) {
        if (config == null) {
            return;
        }
        adapter.setTextConfig(config);
    }

    /**
     * Resets paging state only; the adapter's items stay until the next updateList with isInit
     * true.
     */
    public void reset() {
        currentPage = 1;
        loadMore = false;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public void setPossessFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }
}
