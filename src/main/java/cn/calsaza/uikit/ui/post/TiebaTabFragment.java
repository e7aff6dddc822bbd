/*
 * Shows one tab of a paged post list with native express ads mixed in, fetching pages from a
 * repository and handing them to a list adapter. The factories put only a tag into the arguments
 * Bundle and park tabType, the default-page flag and the category in the shared ValueCache under
 * that tag, and onCreate reads them back. setupView builds the RecyclerView and then initData
 * fetches the ad position id and the first page. Each load takes its page number from the adapter
 * and picks a repository call by tabType and sortType. Results pass through onPageLoaded or
 * onLoadFail, then handlePageData, showListData and finishLoadMore, which advance the adapter's
 * page and update the refresh layout and footer that callers inject through setters.
 */
package cn.calsaza.uikit.ui.post;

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

import app.common.ValueCache;
import api.ApiError;
import app.data.remote.AppDataRepository;
import app.callback.ResultCallback;
import app.data.remote.TiebaRepository;
import res.Colors;
import app.util.DensityUtil;
import app.util.LanguageStorage;
import app.util.PaintFactory;
import app.util.UserSessionManager;

import ads.NativeAdCallback;
import ads.NativeAdFactory;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.server.resp.CategoryResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PagePostInfoResp;
import cn.calsaza.nativeui.server.resp.PostResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseTabBindingFragment;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.ui.post.adapter.TiebaListAdapter;
import cn.calsaza.uikit.ui.post.databinding.FragmentTiebaTabBinding;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.bumptech.glide.Glide;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * List tab for posts; tabType 0-3 picks a fixed feed, any other value loads by category with the
 * order chosen by sortType (11 by click, 12 by publish date, anything else the default order).
 * Views stay uninitialised unless setupView runs.
 */
public class TiebaTabFragment extends BaseTabBindingFragment<FragmentTiebaTabBinding> {

    /**
     * These keys are prefixed with TiebaHomeFragment's simple name and get the instance tag
     * appended, so each fragment's ValueCache entries are separate only while tags differ between
     * live instances.
     */
    private static final String tabTypeKey = TiebaHomeFragment.class.getSimpleName() + ".tabType";
    private static final String defaultPageKey = TiebaHomeFragment.class.getSimpleName() + ".isDefaultPage";
    private static final String categoryKey = TiebaHomeFragment.class.getSimpleName() + ".tiebaCategory";
    private static final String tagKey = TiebaHomeFragment.class.getSimpleName() + ".tag";
    /**
     * These are the four values that loadData handles with a fixed feed; any other tabType takes
     * the category branch.
     */
    public static final int[] tabTypes = new int[]{0, 1, 2, 3};

    private LinearLayoutManager layoutManager;
    private TiebaListAdapter adapter;
    private NativeExpressAD nativeExpressAD;
    private SmartRefreshLayout refreshLayout;
    private LoadingFooter loadingFooter;

    private Context context;
    private String adPosId;
    private AppDataRepository adInfoModel;
    private TiebaRepository postModel;
    /**
     * Holds the last visible position that fired a preload, so repeated scroll callbacks at the
     * same position do not request the same page twice; refresh, refreshData and reloadList put it
     * back to 0.
     */
    private int preloadPosition = 0;
    /**
     * Set by refresh() and cleared when a load succeeds or fails; while it is true, refreshData
     * keeps the current items instead of calling clearAll, so the list stays on screen during
     * pull-to-refresh.
     */
    private boolean refreshing = false;

    private CategoryResp category;
    private int tabType = 0;
    private boolean isDefaultPage = false;

    /**
     * Only used as a sort selector in the category branch of loadData; it does not limit how many
     * posts a request returns.
     */
    private int sortType = 10;

    /**
     * Used when a request fails or returns no usable posts: the load-more state is finished as
     * unsuccessful, and the adapter's current page decides what happens next. Page 1 goes through
     * replacePosts and the footer is hidden, while later pages go through addPosts instead.
     */
    private void resetLoadState() {
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore(false);
        }

        if (adapter != null) {
            if (adapter.getPage() == 1) {
                adapter.replacePosts(null);
                if (loadingFooter != null) {
                    loadingFooter.setVisibility(View.GONE);
                }
            }
            else {
                adapter.addPosts(null);
            }
        }
    }

    /**
     * The page number comes from the server's currentPage and falls back to the adapter's page, or
     * 1, when page info is absent; more pages are allowed only when page info exists.
     */
    private void handlePageData(PagePostInfoResp resp) {
        if (resp == null) {
            return;
        }
        PageInfoResp page = resp.getPageInfo();
        int realPage = page == null
                ? adapter == null ? 1 : adapter.getPage()
                : page.getCurrentPage();

        // For example, currentPage 2 with totalPage 3 gives true; currentPage 3 with totalPage 3
        // gives false, which later marks the list as having no more data.
        boolean moreEnable = page != null && realPage < page.getTotalPage();
        showListData(moreEnable, realPage, resp.getInfoList());
    }

    /**
     * The repository is created here if it is still null. The adapter row changes only after the
     * request succeeds, and on failure the error message appears as a centred toast. The same
     * likePost call is sent for both values of upStatus; only the adapter update differs.
     */
    private void updateLikeStatus(int position, String id, boolean upStatus) {
        if (this.postModel == null) {
            this.postModel = new TiebaRepository(this.context);
        }

        this.postModel.likePost(id, new ResultCallback<String, ApiError>(){

            public void onFail(ApiError error) {
                CommonUtil.showCenterToast(TiebaTabFragment.this.context, error.getMessage());
            }

            public void onSuccess(String apiResponse) {
                if (adapter != null) {
                    adapter.setUpStatus(position, upStatus);
                }
            }
        });
    }

    /**
     * Creates the ad object once and requests no ads itself; finishLoadMore calls loadAD(1) after
     * each page. When an ad arrives after the last page is known, the no-more row is added again
     * so the ad does not end up below it.
     */
    private void loadNativeAd() {
        if (nativeExpressAD == null) {
            nativeExpressAD = NativeAdFactory
                    .createAd(context, this.adPosId, new NativeAdCallback() {

                        @Override
                        public void onAdLoaded(NativeExpressADView ad) {
                            if (adapter != null) {
                                adapter.addExpressAd(ad);

                                if (!adapter.isLoading()) { // 没有更多内容时显示底部提示
                                    adapter.addNoMore();
                                }
                            }
                        }

                        @Override
                        public void onAdClosed(NativeExpressADView ad) {
                            if (adapter != null) {
                                adapter.removeExpressAd(ad);
                            }
                        }
                    });
        }
    }

    /**
     * Must run before loadData can page forward, because until the adapter exists loadData always
     * requests page 1.
     */
    private void initRecyclerView() {
        adapter = new TiebaListAdapter(context);
        getBinding().recyclerView.setAdapter(adapter);
        adapter.setClickListener(this::onItemAction);

        // 创建一个 LinearLayoutManager
        layoutManager = new FixLinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false);

        // 设置 RecyclerView 的 LayoutManager
        getBinding().recyclerView.setLayoutManager(layoutManager);

        getBinding().recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this.context)
                .paint(PaintFactory.createStrokePaintFromRes(this.context, Colors.dividerColor, 11.0F))
                .showLastDivider(true)
                .build());

        // The cast assumes the RecyclerView's parent supplies MarginLayoutParams; it gives the
        // list a 10dp inset on each side.
        ViewGroup.MarginLayoutParams refreshLayoutParams = (ViewGroup.MarginLayoutParams) getBinding().recyclerView.getLayoutParams();
        refreshLayoutParams.leftMargin = DensityUtil.dpToPx(context, 10.0F);
        refreshLayoutParams.rightMargin = DensityUtil.dpToPx(context, 10.0F);
        getBinding().recyclerView.setLayoutParams(refreshLayoutParams);

        getBinding().recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // findLastVisibleItemPosition returns a negative value when nothing is laid out,
                // and that case is ignored.
                int position = layoutManager.findLastVisibleItemPosition();
                if (position < 0) {
                    return;
                }

                if (preloadPosition == position) {
                    return;
                }

                // 预加载
                if (position == adapter.getItemCount() - 5) {
                    // Only the exact position five items before the end fires a preload. With 25
                    // items it fires when position 20 becomes the last visible one, and
                    // remembering 20 stops a second request from the same position.
                    preloadPosition = position;
                    Logger.i("预加载更多 " + "preloadPosition=" + preloadPosition);
                    TiebaTabFragment.this.loadMoreData();
                }
            }

        });
    }

    /**
     * Action 1 opens the post detail with false and action 3 with true. Actions 2, 4 and 5 need a
     * signed-in user, and an empty current user id sends the user to login instead. Action 4 sends
     * upStatus true and action 5 false. Any other action value does nothing.
     */
    private void onItemAction(int position, int action, PostResp postResp) {
        switch (action) {
            case 3:
                TiebaInfoActivity.open(getActivity(), postResp.getId(), true);
                break;

            case 2:
                if (TextUtils.isEmpty(UserSessionManager.getCurrentUserId(this.context))) {
                    login();
                }
                else {
                    PostActivity.open(getActivity());
                }
                break;

            case 1:
                TiebaInfoActivity.open(getActivity(), postResp.getId(), false);
                break;

            case 4:
                if (TextUtils.isEmpty(UserSessionManager.getCurrentUserId(this.context))) {
                    login();
                }
                else {
                    this.updateLikeStatus(position, postResp.getId(), true);
                }
                break;

            case 5:
                if (TextUtils.isEmpty(UserSessionManager.getCurrentUserId(this.context))) {
                    login();
                }
                else {
                    this.updateLikeStatus(position, postResp.getId(), false);
                }
                break;
        }
    }

    /**
     * Only the tag survives in the arguments Bundle; when the cache no longer holds the other
     * values, onCreate falls back to tabType 0, a non-default page and no category.
     */
    public static TiebaTabFragment newInstance(String tag, int tabType, boolean defaultPage) {
        TiebaTabFragment fragment = new TiebaTabFragment();
        Bundle args = new Bundle();
        args.putString(tagKey, tag);
        fragment.setArguments(args);
        ValueCache.getInstance().put(tabTypeKey + tag, tabType);
        ValueCache.getInstance().put(defaultPageKey + tag, defaultPage);
        return fragment;
    }

    /**
     * Same as newInstance, and also caches the category that loadData uses for its id and
     * setupView uses for its redirect check.
     */
    public static TiebaTabFragment newInstanceWithCategory(String tag, int tabType, boolean defaultPage, CategoryResp category) {
        TiebaTabFragment fragment = new TiebaTabFragment();
        Bundle args = new Bundle();
        args.putString(tagKey, tag);
        fragment.setArguments(args);
        ValueCache.getInstance().put(tabTypeKey + tag, tabType);
        ValueCache.getInstance().put(defaultPageKey + tag, defaultPage);
        ValueCache.getInstance().put(categoryKey + tag, category);
        return fragment;
    }

    /**
     * refreshing is cleared and the refresh animation stopped before resetLoadState, so a failed
     * pull-to-refresh does not leave the header spinning.
     */
    private void onLoadFail() {
        refreshing = false;
        if (this.refreshLayout != null) {
            this.refreshLayout.finishRefresh();
        }
        resetLoadState();
    }

    /**
     * Three guards send an empty outcome to resetLoadState: a null response, missing page info or
     * a totalCount of zero or less, and a null or empty post list. Only a non-empty list reaches
     * handlePageData, which lets showListData call size() on it.
     */
    private void onPageLoaded(PagePostInfoResp data) {
        this.refreshing = false;
        if (this.refreshLayout != null) {
            this.refreshLayout.finishRefresh();
        }

        if (data == null) {
            resetLoadState();
            return;
        }

        PageInfoResp page = data.getPageInfo();
        if (page == null || page.getTotalCount() <= 0) {
            resetLoadState();
            return;
        }

        if (data.getInfoList() == null || data.getInfoList().isEmpty()) {
            resetLoadState();
            return;
        }

        handlePageData(data);
    }


    /**
     * adapter.isLoading() here returns the more-pages flag that showListData set just before. With
     * no more pages, an ad is requested only when the page held at least 5 posts, and every
     * no-more marker is set. With more pages, an ad is requested for every page and the adapter
     * moves to the page after the server's: currentPage 2 makes the next request ask for page 3.
     */
    private void finishLoadMore(boolean checkPreload, int currentPage, int pageSize) {
        if (adapter == null || !adapter.isLoading()) {
            if (checkPreload && pageSize >= 5 && nativeExpressAD != null) {
                if (adapter != null) {
                    adapter.refreshAds();
                    nativeExpressAD.loadAD(1);
                }
            }
            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            if (loadingFooter != null) {
                loadingFooter.setNoMoreData(true);
            }
            if (adapter != null) {
                adapter.addNoMore();
            }
            return;
        }

        if (checkPreload && nativeExpressAD != null) {
            adapter.refreshAds();
            nativeExpressAD.loadAD(1);
        }
        adapter.setPage(currentPage + 1);
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore(true);
        }
        if (loadingFooter != null) {
            loadingFooter.setNoMoreData(false);
        }
    }

    /**
     * When no ad position id is known yet, it is fetched first. A failure is only logged, so
     * nativeExpressAD stays null and finishLoadMore requests no ads.
     */
    private void loadAdInfo() {
        // 加载信息流广告位
        if (TextUtils.isEmpty(adPosId)) {
            adInfoModel.loadTiebaFeedAd(new ResultCallback<String, ApiError>(){
                public void onFail(ApiError error) {
                    Logger.i("gdtAdInfoModel get failed, error:" + error.getMessage());
                }

                public void onSuccess(String adId) {
                    TiebaTabFragment.this.adPosId = adId;
                    TiebaTabFragment.this.loadNativeAd();
                }
            });
        }
        else {
            loadNativeAd();
        }
    }

    /**
     * The adapter replaces its posts when it is on page 1 and appends otherwise. setLoading stores
     * the more-pages flag that finishLoadMore, loadMoreData and canLoadMore all read.
     */
    private void showListData(boolean loadMore, int currentPage, List<PostResp> infoList) {
        if (adapter != null) {
            adapter.updatePosts(adapter.getPage() == 1, infoList);
            adapter.setLoading(loadMore);
        }
        finishLoadMore(true, currentPage, infoList.size());
    }

    /**
     * Callers must have run onCreate first, since postModel is used without a null check. Every
     * branch passes its result to onPageLoaded or onLoadFail, so adding a feed only needs another
     * repository call wired the same way.
     */
    public void loadData() {
        int page = (this.adapter == null) ? 1 : this.adapter.getPage();
        switch (this.tabType) {
            case 0:
                postModel.getPostInfo(page, new ResultCallback<PagePostInfoResp, ApiError>(){

                    public void onFail(ApiError error) {
                        TiebaTabFragment.this.onLoadFail();
                    }

                    public void onSuccess(PagePostInfoResp data) {
                        TiebaTabFragment.this.onPageLoaded(data);
                    }
                });
                break;

            case 1:
                postModel.getPostPreview(page, new ResultCallback<PagePostInfoResp, ApiError>(){

                    public void onFail(ApiError error) {
                        TiebaTabFragment.this.onLoadFail();
                    }

                    public void onSuccess(PagePostInfoResp data) {
                        TiebaTabFragment.this.onPageLoaded(data);
                    }
                });
                break;

            case 2:
                postModel.getPostBrief(page, new ResultCallback<PagePostInfoResp, ApiError>(){

                    public void onFail(ApiError error) {
                        TiebaTabFragment.this.onLoadFail();
                    }

                    public void onSuccess(PagePostInfoResp data) {
                        TiebaTabFragment.this.onPageLoaded(data);
                    }
                });
                break;

            case 3:
                postModel.getPostSummary(page, new ResultCallback<PagePostInfoResp, ApiError>(){

                    public void onFail(ApiError error) {
                        TiebaTabFragment.this.onLoadFail();
                    }

                    public void onSuccess(PagePostInfoResp data) {
                        TiebaTabFragment.this.onPageLoaded(data);
                    }
                });
                break;

            default:
                // Without a category, the request is sent with an empty category id.
                String categoryId = this.category == null ? "" : this.category.getCategoryId();
                // Listing the default label first changes nothing in Java; the initial value 10
                // and any value other than 11 or 12 take the default order.
                switch (this.sortType) {
                    default:
                        postModel.getPostInfoByDefault(page, categoryId, new ResultCallback<PagePostInfoResp, ApiError>(){
                            public void onFail(ApiError error) {
                                TiebaTabFragment.this.onLoadFail();
                            }

                            public void onSuccess(PagePostInfoResp data) {
                                TiebaTabFragment.this.onPageLoaded(data);
                            }
                        });
                        break;

                    case 11:
                        postModel.getPostInfoByClick(page, categoryId, new ResultCallback<PagePostInfoResp, ApiError>(){
                            public void onFail(ApiError error) {
                                TiebaTabFragment.this.onLoadFail();
                            }

                            public void onSuccess(PagePostInfoResp data) {
                                TiebaTabFragment.this.onPageLoaded(data);
                            }
                        });
                        break;

                    case 12:
                        postModel.getPostInfoByPubDate(page, categoryId, new ResultCallback<PagePostInfoResp, ApiError>(){
                            public void onFail(ApiError error) {
                                TiebaTabFragment.this.onLoadFail();
                            }

                            public void onSuccess(PagePostInfoResp data) {
                                TiebaTabFragment.this.onPageLoaded(data);
                            }
                        });
                        break;
                }
        }
    }

    @Override
    protected FragmentTiebaTabBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return FragmentTiebaTabBinding.inflate(inflater, container, false);
    }

    /**
     * A request goes out only while the adapter reports more pages; otherwise this just marks both
     * the footer and the refresh layout as having no more data.
     */
    public void loadMoreData() {
        if (adapter != null && adapter.isLoading()) {
            if (loadingFooter != null) {
                loadingFooter.setNoMoreData(false);
            }
            loadData();
            return;
        }

        if (loadingFooter != null) {
            loadingFooter.setNoMoreData(true);
        }
        if (refreshLayout != null) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * Sets refreshing before refreshData so that refreshData keeps the old items until the new
     * first page arrives.
     */
    public void refresh() {
        this.preloadPosition = 0;
        this.refreshing = true;
        refreshData();
    }

    /**
     * reset and releaseAds run before loadData, which reads the adapter's page afterwards, so the
     * page that reset leaves decides which page is requested.
     */
    public void refreshData() {
        this.preloadPosition = 0;

        if (loadingFooter != null) {
            loadingFooter.setNoMoreData(false);
        }
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }
        if (adapter != null) {
            adapter.reset();
            adapter.releaseAds();
            if (!refreshing) {
                adapter.clearAll();
            }
        }
        loadData();
    }

    /**
     * Clears the list and the load state but starts no request; a caller has to load data
     * separately.
     */
    public void reloadList() {
        this.preloadPosition = 0;
        this.refreshing = false;

        if (loadingFooter != null) {
            loadingFooter.setNoMoreData(false);
        }
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }
        if (adapter != null) {
            adapter.reset();
            adapter.clearAll();
        }
    }

    public void setLoadingFooter(LoadingFooter loadingFooter) {
        this.loadingFooter = loadingFooter;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    /**
     * Package-private, unlike the other setters; until it is called, every refresh-layout update
     * is skipped.
     */
    void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    /**
     * Returns false before the adapter exists, and afterwards the more-pages flag from the latest
     * page.
     */
    public boolean canLoadMore() {
        return adapter != null && adapter.isLoading();
    }

    /**
     * The ad id request is asynchronous, so the first page can arrive before nativeExpressAD
     * exists, and then no ad is requested for that page.
     */
    @Override
    protected void initData() {
        loadAdInfo();
        refreshData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The context captured here is used later by the repositories, the toasts and the Glide
        // calls in onDestroy and onLowMemory.
        context = getContext();
        adInfoModel = new AppDataRepository(context);
        postModel = new TiebaRepository(context);

        String tag = "";
        Bundle args = getArguments();
        if (args != null) {
            tag = args.getString(tagKey, "");
        }
        // The casts unbox the cached objects, so a value stored under the same key with another
        // type fails here with a ClassCastException.
        tabType = (int) ValueCache.getInstance().takeOrDefault(tabTypeKey + tag, 0);
        isDefaultPage = (boolean) ValueCache.getInstance().takeOrDefault(defaultPageKey + tag, false);
        category = (CategoryResp) ValueCache.getInstance().takeOrDefault(categoryKey + tag, null);
    }

    @Override
    public void onDestroy() {
        // Clears Glide's memory cache and releases the adapter's ads when the fragment is
        // destroyed.
        super.onDestroy();

        // 释放资源
        Glide.get(context).clearMemory();
        if (adapter != null) {
            adapter.releaseAds();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.get(context).clearMemory();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the default tab builds its list here; other tabs stay empty until setupView is
        // called on them.
        if (this.isDefaultPage) {
            setupView(view);
        }
    }

    @Override
    protected void applySiteConfig() {
        // Does nothing when no site config is stored or the adapter has not been created yet.
        TextSiteConfigResp config = LanguageStorage.getSiteConfig(this.context);
        if (config == null) {
            return;
        }

        if (this.adapter != null) {
            this.adapter.onSiteConfigChanged(config);
        }
    }

    @Override
    public void setupView(View view) {
        // Returns early when the view binding is not available yet.
        if (getBinding() == null) {
            return;
        }
        String jumpUrl = this.category == null ? "" : this.category.getRedirectUrl();
        // A category with a redirect URL gets no list and no data load at all.
        if (!TextUtils.isEmpty(jumpUrl)) {
            return;
        }

        // Each call creates a new adapter and adds another divider and scroll listener to the
        // RecyclerView. applySiteConfig runs after the adapter exists, and initData runs last so
        // that loads have an adapter to fill.
        initRecyclerView();
        applySiteConfig();
        initData();
    }

}
