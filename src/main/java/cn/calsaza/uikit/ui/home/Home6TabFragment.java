/*
 * Shows a paged, vertically scrolling news list in a home tab, fetched through either
 * loadArticlePage or loadTiebaPage depending on a flag given at creation. setupView finds the
 * views, applies the site text config, then loads page one. Only the first tab does this on its
 * own in onViewCreated, so other tabs wait for a later setupView call. The paging fields
 * currentPage and hasMore are shared by refresh, loadMore and the load callbacks. The owner must
 * supply the refresh layout and host fragment through the setters, and item taps are routed
 * through that host fragment.
 */
package cn.calsaza.uikit.ui.home;

import app.common.ReflectRouter;
import app.data.remote.HomeDataRepository2;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import app.util.AppInfoUtils;
import app.util.LanguageStorage;

import api.ApiError;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.Home6MultiNewsInfoResp;
import cn.calsaza.nativeui.server.resp.Home6MultiNewsResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageMultiOKNewsResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.base.BaseTabFragment;
import cn.calsaza.uikit.ui.friendcircle.ShortVideoActivity;
import cn.calsaza.uikit.ui.home.adapter.home6.Home6NewsAdapter;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import app.callback.ResultCallback;

public class Home6TabFragment extends BaseTabFragment {

    /**
     * Puts both flags in the argument Bundle so the framework keeps them when it recreates the
     * fragment; onCreate reads them back.
     */
    public static Home6TabFragment newInstance(boolean isFirstTab, boolean isOkNewsTab) {
        Bundle args = new Bundle();
        args.putBoolean(Args_IsFirstTab, isFirstTab);
        args.putBoolean(Args_IsOkNewsTab, isOkNewsTab);

        Home6TabFragment fragment = new Home6TabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private final static String Args_IsFirstTab = "Home6TabFragment.isFirstTab";
    private final static String Args_IsOkNewsTab = "Home6TabFragment.isOKNews";

    /**
     * These defaults only last until onCreate, which sets both flags to false when the fragment
     * has no arguments.
     */
    private boolean firstTab = true;
    private boolean okNews = true;

    private Context context;
    private RecyclerView recyclerView;
    private Home6NewsAdapter newsAdapter;
    private BaseFragment hostFragment;
    private SmartRefreshLayout refreshLayout;
    private ImageView placeholderView;
    private TextView noMoreView;

    private HomeDataRepository2 presenter;
    /**
     * The 1-based number of the next page to request; onNewsLoaded advances it after a page when
     * more remain.
     */
    private int currentPage = 1;
    private boolean hasMore = false;

    public void setHostFragment(BaseFragment hostFragment) {
        this.hostFragment = hostFragment;
    }

    public void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    public boolean canLoadMore() {
        return hasMore;
    }

    @Override
    protected void onReloadData() {
        // Builds a fresh repository on each reload, then restarts paging from page one through
        // refreshNews.
        presenter = new HomeDataRepository2(context);
        refreshNews();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setRefreshOnReconnect(false);
        this.context = getContext();
        Bundle args = getArguments();
        // With null arguments the && short-circuits, so a fragment built without newInstance acts
        // as a non-first, non-article tab.
        this.firstTab = null != args && args.getBoolean(Args_IsFirstTab, true);
        this.okNews = null != args && args.getBoolean(Args_IsOkNewsTab, true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(context).inflate(LayoutIds.fragment_home6_tab, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Other tabs leave their views unbound here until setupView is called for them.
        if (firstTab) {
            setupView(view);
        }
    }

    @Override
    protected void onReloadView() {
        // Returns early when no config is stored. It dereferences newsAdapter and noMoreView, so
        // initViews must already have run.
        TextSiteConfigResp textConf = LanguageStorage.getSiteConfig(context);
        if (null == textConf) {
            return;
        }
        newsAdapter.setSiteTextConfig(textConf);

        noMoreView.setText(textConf.getTextNoMore());
    }

    @Override
    public void setupView(View view) {
        // Order matters: onReloadView and loadNews use the adapter and views that initViews
        // creates.
        initViews(view);
        onReloadView();
        onReloadData();
    }

    private void initViews(View view) {
        placeholderView = view.findViewById(ViewIds.iv_placeholder);
        placeholderView.setVisibility(View.VISIBLE);
        noMoreView = view.findViewById(ViewIds.tv_no_more);
        noMoreView.setVisibility(View.GONE);

        recyclerView = view.findViewById(ViewIds.rv_news);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        newsAdapter = new Home6NewsAdapter(context);
        recyclerView.setAdapter(newsAdapter);
        newsAdapter.setItemClickListener(this::onItemAction);
    }

    public void loadMore() {
        // The page requested is currentPage, which onNewsLoaded has already moved past the last
        // loaded page. Without more pages the refresh layout is told there is no more data, so it
        // must have been set.
        if (hasMore) {
            View view = noMoreView;
            if (null != view) {
                view.setVisibility(View.GONE);
            }
            loadNews();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
            View view = noMoreView;
            if (null != view) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    private void refreshNews() {
        // The no-more view is hidden only when a refresh layout is present. Unlike loadMore, this
        // path does not null-check noMoreView.
        if (null != refreshLayout) {
            refreshLayout.setNoMoreData(false);
            noMoreView.setVisibility(View.GONE);
        }
        resetPaging();
        loadNews();
    }

    private void resetPaging() {
        currentPage = 1;
        hasMore = false;
    }

    private void loadNews() {
        if (okNews) {
            // Both sources give the same response type and end in the same handlers, so only the
            // request differs.
            presenter.loadArticlePage(currentPage, new ResultCallback<PageMultiOKNewsResp, ApiError>() {
                @Override
                public void onFail(ApiError paramE) {
                    onLoadFailed();
                }

                @Override
                public void onSuccess(PageMultiOKNewsResp resp) {
                    onNewsLoaded(resp);
                }
            });
        } else {
            presenter.loadTiebaPage(currentPage, new ResultCallback<PageMultiOKNewsResp, ApiError>() {
                @Override
                public void onFail(ApiError paramE) {
                    onLoadFailed();
                }

                @Override
                public void onSuccess(PageMultiOKNewsResp resp) {
                    onNewsLoaded(resp);
                }
            });
        }
    }

    private void onLoadFailed() {
        // This and onNewsLoaded call the refresh layout without a null check, so setRefreshLayout
        // must come before any load ends.
        refreshLayout.finishLoadMore(false);
        if (currentPage == 1) {
            // A failed first page still calls replaceItems with null, which hides the placeholder;
            // a failed later page appends null.
            applyNewsList(true, null);
        } else {
            applyNewsList(false, null);
        }
    }

    private void onNewsLoaded(PageMultiOKNewsResp resp) {
        // A null response returns before finishing the load-more state.
        if (null == resp) {
            return;
        }
        PageInfoResp pageInfo = resp.getPageInfo();
        // Example: pageInfo with current 2 and total 5 gives currentPage 2 and hasMore true, then
        // currentPage becomes 3 for the next loadMore. Current 5 of 5 gives hasMore false and
        // shows the no-more view. With no pageInfo the page is kept and hasMore is false.
        this.currentPage = null == pageInfo ? currentPage : pageInfo.getCurrentPage();
        this.hasMore = pageInfo != null && this.currentPage < pageInfo.getTotalPage();

        // The check uses the page the server reported, before the increment below, so page one
        // replaces the list and later pages append.
        if (currentPage == 1) {
            applyNewsList(true, resp.getMultiOkNewsList());
        } else {
            applyNewsList(false, resp.getMultiOkNewsList());
        }

        if (hasMore) {
            currentPage++;
            refreshLayout.finishLoadMore(true);
            noMoreView.setVisibility(View.GONE);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
            noMoreView.setVisibility(View.VISIBLE);
        }
    }

    private void applyNewsList(boolean refresh, List<Home6MultiNewsResp> newsList) {
        if (refresh) {
            // Only the replacing path hides the placeholder and shows the list.
            hidePlaceholder();
            newsAdapter.replaceItems(newsList);
        } else {
            newsAdapter.appendItems(newsList);
        }
    }

    public void reload() {
        // onReloadData resets paging again through refreshNews, so this resetPaging call only
        // matters before that.
        resetPaging();
        onReloadData();
    }

    public void showLoading() {
        // Shows the placeholder and hides the list and no-more view. The next first-page result
        // undoes this through hidePlaceholder.
        if (null != placeholderView) {
            placeholderView.setVisibility(View.VISIBLE);
        }
        View view = noMoreView;
        if (null != view) {
            view.setVisibility(View.GONE);
        }
        view = recyclerView;
        if (null != view) {
            view.setVisibility(View.GONE);
        }
    }

    private void hidePlaceholder() {
        if (null == placeholderView) {
            return;
        }
        // Returning when the placeholder is already gone means the list's visibility changes only
        // on the hide transition.
        if (View.GONE == placeholderView.getVisibility()) {
            return;
        }
        placeholderView.setVisibility(View.GONE);
        View view = recyclerView;
        if (null != view) {
            view.setVisibility(View.VISIBLE);
        }
    }

    private void onItemAction(int pos, int type, Object obj) {
        // Taps are dropped when the owner never set a host fragment.
        if (null == hostFragment) {
            return;
        }
        // 6: short video url, 7: multi news item, otherwise a plain url
        if (6 == type) {
            // The cast requires obj to be a String for this type and the fallback type, and a
            // Home6MultiNewsInfoResp for type 7.
            String url = (String) obj;
            ShortVideoActivity.openFromFragment(hostFragment, url);
        } else if (7 == type) {
            Home6MultiNewsInfoResp resp = (Home6MultiNewsInfoResp) obj;
            // When the "article" module is native, the item opens in a native detail screen by id
            // and url; otherwise its url opens through the host.
            if (AppInfoUtils.isModuleNative(context, "article")) {
                ReflectRouter.openNewsDetail(getActivity(), resp.getId(), resp.getUrl());
            } else {
                hostFragment.openUrl(resp.getUrl());
            }
        } else {
            String url = (String) obj;
            hostFragment.openUrl(url);
        }
    }
}
