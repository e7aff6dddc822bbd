/*
 * Shows a titled vertical list of recommended news items above a loading view, and turns a tap on
 * a list item into opening the news detail screen for that item's id. A tap only reaches the
 * detail screen after an owning fragment has been supplied through setPossessFragment; until then
 * taps are ignored. The current page number and the load-more flag are kept here for callers to
 * set and read.
 */
package cn.calsaza.uikit.ui.news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.PaintFactory;
import cn.calsaza.uikit.base.BaseScrollView;
import cn.calsaza.uikit.model.NewsInfo;
import cn.calsaza.uikit.ui.news.LayoutIds;
import cn.calsaza.uikit.ui.news.NewsColorIds;
import cn.calsaza.uikit.ui.news.NewsDetailActivity;
import cn.calsaza.uikit.ui.news.NewsDetailVideoTabFragment;
import cn.calsaza.uikit.ui.news.ViewIds;
import cn.calsaza.uikit.ui.news.adapter.NewsDetailVideoRecommendAdapter;
import cn.calsaza.uikit.ui.widget.LoadingView;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

public class NewsDetailVideoRecommendView extends BaseScrollView {

    private TextView titleView;
    private RecyclerView recyclerView;
    private NewsDetailVideoRecommendAdapter adapter;
    private LoadingView loadingView;

    /**
     * Page counter starting at 1; this class never advances it, so callers move it with
     * setCurrentPage and read it back with getCurrentPage.
     */
    private int currentPage = 1;
    private boolean loadMore = false;
    /**
     * Owning fragment whose activity launches the detail screen; it stays null until
     * setPossessFragment is called.
     */
    private NewsDetailVideoTabFragment possessFragment;

    public NewsDetailVideoRecommendView(@NonNull Context context) {
        super(context);
    }

    public NewsDetailVideoRecommendView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsDetailVideoRecommendView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        // Passing this as the root attaches the inflated layout to this view, and each findView
        // lookup below searches that inflated tree.
        View view = inflate(context,LayoutIds.view_news_detail_video_recommend,this);
        titleView = findView(view,ViewIds.tv_title);

        recyclerView = findView(view,ViewIds.recycler_recommend);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // The inner and edge dividers share the divider colour and a stroke width of 17, and
        // showLastDivider adds one more divider after the final item.
        HorizontalDividerItemDecoration decoration = new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context,NewsColorIds.divider,17.0F))
                .edgePaint(PaintFactory.createStrokePaintFromRes(context,NewsColorIds.divider,17.0F))
                .showLastDivider(true)
                .build();
        recyclerView.addItemDecoration(decoration);
        adapter = new NewsDetailVideoRecommendAdapter(context);
        // The adapter reports tab and item indexes too, but only the bean decides which detail
        // screen opens.
        adapter.setListener((tabIndex, itemIndex, bean) -> openNewsDetail(tabIndex,itemIndex,bean));
        recyclerView.setAdapter(adapter);

        loadingView = findView(view,ViewIds.loading_view);
    }

    /**
     * Opens the detail screen by the bean's id through the owning fragment's activity; with no
     * fragment set or a null bean it does nothing.
     */
    private void openNewsDetail(int tabIndex, int itemIndex, NewsInfo bean) {
        if(possessFragment != null && bean != null) {
            NewsDetailActivity.open(possessFragment.getActivity(),bean.getId());
        }
    }

    @Override
    public void initData() {

    }

    public int getCurrentPage() { return currentPage; }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public void setPossessFragment(NewsDetailVideoTabFragment possessFragment) {
        this.possessFragment = possessFragment;
    }
}
