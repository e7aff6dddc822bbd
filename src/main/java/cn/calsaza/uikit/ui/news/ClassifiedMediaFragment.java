/*
 * Shows a paged vertical list of media items for one category, passed in as a fragment argument,
 * for the current city and user. Loading follows reloadMedia or loadMore, then requestMedia, then
 * the repository callback, then appendMediaPage or handleLoadFailure. The requesting flag blocks a
 * second page request while one is in flight, and a scroll listener prefetches the next page when
 * the last visible row is five rows from the end. EventBus events either reapply the text config
 * or switch the city and reload. Item actions either submit a request for the logged-in user and
 * report the item position through resultCallback, or open a URL.
 */
package cn.calsaza.uikit.ui.news;

import api.ApiError;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageNewsMediaResp;
import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseTabFragment;
import cn.calsaza.uikit.common.event.EventOnSelectCity;
import cn.calsaza.uikit.ui.news.adapter.MediaAdapter;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.data.remote.NewsRepository;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;


import app.callback.ResultCallback;

import app.util.LanguageStorage;
import app.util.UserSessionManager;
import app.util.SiteCityUtils;

public class ClassifiedMediaFragment extends BaseTabFragment {

    /**
     * Bundle key under which newInstance stores the category id that onCreate reads back.
     */
    private static final String ARG_MEDIA_CATEGORY_ID = "cn.calsaza.uikit.ui.news.ClassifiedMediaFragment.mediaCategoryId";

    private SmartRefreshLayout refreshLayout;
    private LoadingFooter loadingFooter;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private MediaAdapter adapter;

    private NewsRepository repository;
    private Context context;

    private String mediaCategoryId;
    private String currentUserId;
    private String siteId;
    /**
     * Last visible position at which the scroll prefetch fired, so that holding the same position
     * does not trigger it twice; reset to 0 on every reload.
     */
    private int lastLoadedPosition = 0;
    private boolean refreshing = false;
    /**
     * True from the moment requestMedia sends a request until either callback returns; loadMore
     * returns early while it is set.
     */
    private boolean requesting = false;

    /**
     * Receives the adapter position of an item after its action request succeeds.
     */
    private app.callback2.ResultCallback<Integer> resultCallback;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = LayoutInflater.from(context).inflate(LayoutIds.j, container, false);
        // Unlike the sibling tabs, the views are built and the first load starts right here in
        // onCreateView.
        setupView(root);

        return root;
    }

    public static ClassifiedMediaFragment newInstance(String mediaCategoryId) {

        Bundle args = new Bundle();
        args.putString(ARG_MEDIA_CATEGORY_ID, mediaCategoryId);
        ClassifiedMediaFragment mediaListFragment = new ClassifiedMediaFragment();
        mediaListFragment.setArguments(args);
        return mediaListFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getContext();
        repository = new NewsRepository(context);
        siteId = SiteCityUtils.getCityId(context);
        // This user id is captured once and sent with every page request, while item actions read
        // the session again at click time.
        currentUserId = UserSessionManager.getCurrentUserId(context);

        Bundle args = getArguments();
        // Without arguments, or without the key, the category falls back to "0".
        mediaCategoryId = args != null ? args.getString(ARG_MEDIA_CATEGORY_ID, "0") : "0";
    }

    @Override
    protected void onReloadData() {
        super.onReloadData();

        reloadMedia();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        // Reapplies the text config and swaps in a new repository, but does not reload the list.
        onReloadView();

        repository = new NewsRepository(context);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectCity(EventOnSelectCity event ) {
        // Events flagged as a separate city selection are ignored here.
        if (event.isSeparateCitySelect()) {
            return;
        }

        SiteCityResp cityInfo = event.getSiteCity();
        if(cityInfo!=null) {
            // String.valueOf turns a null siteId into "null", so the comparison itself never
            // throws.
            if (!String.valueOf(siteId).equals(cityInfo.getCityId())) {
                siteId = cityInfo.getCityId();

            }
        }
        // Runs even when the event carries no city or the same city, so every accepted event
        // rebuilds the repository and reloads from page 1.
        repository = new NewsRepository(context);
        onReloadData();
    }

    /**
     * 加载媒体页面
     * */
    private void appendMediaPage(PageNewsMediaResp mediaPage) {
        if (mediaPage == null) return;

        PageInfoResp pageInfo = mediaPage.getPageInfo();
        // Example: currentPage 1 of totalPage 4 keeps loading on and sets the next page to 2.
        // Without page info, loading is off and the list ends.
        int currentPage = pageInfo == null ? adapter.getPage() : pageInfo.getCurrentPage();
        boolean loading = (pageInfo != null && currentPage < pageInfo.getTotalPage());
        adapter.setLoading(loading);

        // The first argument tells the adapter whether this response starts a fresh list.
        adapter.setMedia(adapter.getPage() == 1, mediaPage.getMediaList());

        if (adapter.isLoading()) {
            adapter.setPage(currentPage + 1);
            refreshLayout.finishLoadMore(true);
            loadingFooter.setNoMoreData(false);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
            loadingFooter.setNoMoreData(true);

            adapter.addNoMore();
        }
    }

    /**
     * 媒体信息加载失败
     * */
    private void handleLoadFailure() {
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);

            refreshLayout.finishLoadMore(false);
        }

        // A first-page failure empties the list and hides the footer, which reloadMedia shows
        // again. A later-page failure keeps the rows already loaded.
        if (adapter.getPage() == 1) {
            adapter.resetMedia(null);
            loadingFooter.setVisibility(View.GONE);
        } else {
            adapter.appendMedia(null);
        }
    }

    private void onMediaItemAction(int position, int tag, Object item) {
        String mediaId;
        switch (tag) {
            case 100: {
                // For tag 100 the item is the media id. The user must be logged in, or the login
                // flow starts instead of a request.
                if (!TextUtils.isEmpty(UserSessionManager.getCurrentUserId(context))) {
                    mediaId = (String) item;
                    submitAction(position, UserSessionManager.getCurrentUserId(context), mediaId);
                } else {
                    login();
                }
                break;
            }
            case 101: {
                // For tag 101 the item is a URL string. Any other tag is ignored.
                openUrl((String) item);
                break;
            }
        }
    }

    private void initViews(View root) {
        loadingFooter = findView(root, ViewIds.x);

        recyclerView = root.findViewById(ViewIds.e1);
        layoutManager = new FixLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MediaAdapter(context, this);
        recyclerView.setAdapter(adapter);
        adapter.setListener((position, tag, item) -> onMediaItemAction(position, tag, item));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // findLastVisibleItemPosition returns -1 when nothing is laid out, which the check
                // below skips.
                int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                if (lastVisiblePosition >= 0) {
                    // Fires only when the last visible row equals exactly itemCount minus 5. With
                    // 20 items it fires at position 15, and only once per position.
                    if (lastLoadedPosition != lastVisiblePosition && lastVisiblePosition == adapter.getItemCount()-5) {
                        lastLoadedPosition = lastVisiblePosition;
                        loadMore();
                    }
                }

            }
        });

        refreshLayout = root.findViewById(ViewIds.s1);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Keeps the current rows visible during the refresh, because reloadMedia skips
                // clearAll while this flag is set.
                refreshing = true;
                loadingFooter.setNoMoreData(false);
                refreshLayout.setNoMoreData(false);

                reloadMedia();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }
        });
    }

    private void requestMedia() {

        requesting = true;
        // Sends the adapter's current page together with the user, category and city ids captured
        // on this fragment.
        repository.getPageNewsMedia(adapter.getPage(), currentUserId, mediaCategoryId, siteId, new ResultCallback<PageNewsMediaResp, ApiError>() {
            @Override
            public void onSuccess(PageNewsMediaResp resp) {
                requesting = false;
                refreshing = false;
                refreshLayout.finishRefresh();

                if (resp == null) {
                    handleLoadFailure();
                    return;
                }

                PageInfoResp pageInfo = resp.getPageInfo();
                // A null response, missing page info, a negative total count and an empty media
                // list are all handled like a failed request.
                if (pageInfo == null || pageInfo.getTotalCount() < 0) {
                    handleLoadFailure();
                    return;
                }

                if (resp.getMediaList() == null || resp.getMediaList().isEmpty()) {
                    handleLoadFailure();
                    return;
                }

                appendMediaPage(resp);
            }

            @Override
            public void onFail(ApiError error) {
                requesting = false;
                refreshing = false;
                refreshLayout.finishRefresh();
                handleLoadFailure();
            }
        });

    }

    private void submitAction(int position, String userId, String mediaId) {
        repository.requestString(userId, mediaId, new ResultCallback<String, ApiError>() {
            @Override
            public void onSuccess(String resp) {
                // On success the position is passed on only if a callback was registered. A failed
                // request is silently ignored.
                if (resultCallback != null) {
                    resultCallback.onResult(position);
                }
            }

            @Override
            public void onFail(ApiError error) {
            }
        });
    }

    private void reloadMedia() {
        // Resetting the prefetch marker lets the scroll listener fire again at the same position
        // in the new list.
        lastLoadedPosition = 0;

        if (loadingFooter != null) {
            loadingFooter.setNoMoreData(false);
            // Shows the footer again in case an earlier first-page failure hid it.
            loadingFooter.setVisibility(View.VISIBLE);
        }

        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }

        if (adapter != null) {
            adapter.reset();
            if(!refreshing) {
                adapter.clearAll();
            }
        }

        requestMedia();

    }

    /**
     * Shared by the scroll prefetch and the load-more gesture; nothing is sent while a request is
     * still running.
     */
    public void loadMore() {
        if (requesting) {
            return;
        }
        // isLoading is the "more pages exist" flag from appendMediaPage.
        if (adapter.isLoading()) {
            loadingFooter.setNoMoreData(false);
            requestMedia();
        } else {
            loadingFooter.setNoMoreData(true);

            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    public void setResultCallback(app.callback2.ResultCallback<Integer> callback) {
        resultCallback = callback;
    }

    @Override
    protected void onReloadView() {
        // When no site config is stored, the adapter keeps its current texts. The adapter must
        // already exist, which setupView ensures by calling initViews first.
        TextSiteConfigResp buffer = LanguageStorage.getSiteConfig(context);
        if (buffer == null) return;

        adapter.applyTextConfig(buffer);
    }

    @Override
    public void setupView(View root) {
        initViews(root);
        onReloadView();
        onReloadData();
    }
}
