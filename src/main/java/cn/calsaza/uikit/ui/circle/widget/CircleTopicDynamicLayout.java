/*
 * Shows a vertical list of topic posts with dividers between items but none after the last, and
 * passes a tapped item's URL to one listener. Paging state is only stored here; callers read and
 * set the page and loading flag and supply each page through updateList. Site text config read
 * from language storage sets the adapter's no-data text, once during construction and again
 * whenever loadSiteConfig is called.
 */
package cn.calsaza.uikit.ui.circle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.CircleDynamicInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.ui.circle.adapter.CircleTopicDynamicAdapter;
import cn.calsaza.uikit.ui.widget.HomeNestedScrollView;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

import app.res3.LayoutIds;
import app.res.ids.PairIds;
import app.res.ids.ViewIds;

import java.util.List;

import app.util.LanguageStorage;
import app.util.PaintFactory;

public class CircleTopicDynamicLayout extends HomeNestedScrollView {
    private RecyclerView recyclerView;
    private CircleTopicDynamicAdapter topicAdapter;
    private ImageView emptyView;
    private int currentPage = 1;
    private boolean loadingMore = false;
    private TopicDynamicListener listener;
    private Context context;

    public CircleTopicDynamicLayout(@NonNull Context context) {
        this(context, null);
    }

    public CircleTopicDynamicLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleTopicDynamicLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
        // Runs after initView because it writes to the adapter created there.
        loadSiteConfig();
    }

    private void initView() {
        View view = inflate(context, LayoutIds.n, this);

        emptyView = view.findViewById(ViewIds.C);

        recyclerView = view.findViewById(ViewIds.v0);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        HorizontalDividerItemDecoration horizontalDividerItemDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, PairIds.a, 12))
                .showLastDivider(false)
                .build();
        recyclerView.addItemDecoration(horizontalDividerItemDecoration);

        topicAdapter = new CircleTopicDynamicAdapter(context);
        recyclerView.setAdapter(topicAdapter);
        topicAdapter.setOnTopicClickListener((position, viewType, value) -> onAdapterClick(position, viewType, value));
    }

    private void onAdapterClick(int position, int type, String url) {
        // Only the URL is passed on; position and view type are dropped, and a tap before a
        // listener is set does nothing.
        if (listener != null) listener.onTopicClick(url);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void hideEmptyView() {
        if (emptyView == null) return;
        // Returns early when already hidden, so the list is made visible only on the first
        // refresh.
        if (View.GONE == emptyView.getVisibility()) return;

        emptyView.setVisibility(View.GONE);
        if (recyclerView != null) recyclerView.setVisibility(View.VISIBLE);
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    public void updateList(boolean isRefresh, List<CircleDynamicInfoResp> list) {
        // A refresh replaces the items, then reveals the list in place of the empty view; other
        // pages are appended.
        if (isRefresh) {
            topicAdapter.replaceItems(list);
            hideEmptyView();
        } else {
            topicAdapter.appendItems(list);
        }
    }

    public void loadSiteConfig() {
        TextSiteConfigResp siteConfig = LanguageStorage.getSiteConfig(context);
        // With no stored config the adapter's no-data text is left as it was.
        if (siteConfig == null) return;
        topicAdapter.setNoDataText(siteConfig);
    }

    public void resetPaging() {
        // Back to page 1 with loading cleared; callers advance the page themselves through
        // setCurrentPage.
        currentPage = 1;
        loadingMore = false;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setLoadMore(boolean loadMore) {
        loadingMore = loadMore;
    }

    public void setOnClickTopicDynamicListener(TopicDynamicListener listener) {
        this.listener = listener;
    }

    public interface TopicDynamicListener {
        void onTopicClick(String url);
    }
}
