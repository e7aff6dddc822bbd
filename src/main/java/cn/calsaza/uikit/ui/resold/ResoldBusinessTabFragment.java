/*
 * Shows a paged list of resold-info entries for one business user, optionally narrowed to one
 * business type, with native express ads mixed into the rows. setupView builds the list, applies
 * site text, then starts the ad lookup and the first page request. requestPage fetches the page
 * the adapter holds and sends the reply to handlePageData or finishLoadWithoutData, which update
 * the adapter, the refresh layout and the loading footer together. Scrolling near the end calls
 * loadMore for the next page. requestSeq and loading are shared by all request callbacks, so only
 * the newest reply is applied. When a type is set, onViewCreated does not call setupView.
 */
package cn.calsaza.uikit.ui.resold;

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

import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageResoldInfoResp;
import cn.calsaza.nativeui.server.resp.ResoldBusinessTypeResp;
import cn.calsaza.nativeui.server.resp.ResoldInfoItemResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseTabFragment;
import cn.calsaza.uikit.base.GlideRecyclerView;
import cn.calsaza.uikit.ui.privacyPhone.PrivacyPhoneDialogFragment;
import cn.calsaza.uikit.ui.resold.adapter.ResoldBusinessInfoAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.bumptech.glide.Glide;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.data.remote.AppDataRepository;
import app.data.remote.ResoldInfoApi;

import ads.NativeAdCallback;
import ads.NativeAdFactory;

import app.util.LanguageStorage;
import app.util.PaintFactory;

import res.ColorRes2;
import app.resource2.IdRes;
import app.resource2.LayoutRes2;

import app.callback.ResultCallback;

public class ResoldBusinessTabFragment extends BaseTabFragment {

    private Context context;
    private ResoldInfoApi resoldApi;
    private String businessUserId;
    private ResoldBusinessTypeResp businessType;
    private LoadingFooter loadingFooter;
    private GlideRecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private ResoldBusinessInfoAdapter adapter;

    private AppDataRepository adInfoModel;
    private NativeExpressAD nativeExpressAd;
    private String adId;

    private SmartRefreshLayout refreshLayout;
    /**
     * Last visible position that started a preload, so repeated scroll events at the same position
     * call loadMore only once; refresh resets it to 0.
     */
    private int lastTriggerPosition = 0;
    /**
     * True from requestPage until the newest request's callback runs; loadMore returns early while
     * it is set, and refresh keeps the current rows while it is set.
     */
    private boolean loading = false;
    /**
     * Raised by each request; every callback compares its captured value and drops the reply if a
     * newer request has started since.
     */
    private int requestSeq = 0;

    /**
     * Ends a load that gave no usable rows, and keeps later load-more attempts possible by
     * clearing the layout's no-more state. On page 1 the list is emptied and the footer hidden; on
     * later pages the loaded rows stay and only appendData(null) is called.
     */
    private void finishLoadWithoutData() {
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore(false);
        }
        if (adapter != null) {
            if (adapter.getPage() == 1) {
                // 第一页就是没有数据
                adapter.replaceData(null);
                if (loadingFooter != null) {
                    loadingFooter.setVisibility(View.GONE);
                }
            } else {
                adapter.appendData(null);
            }
        }
    }

    /**
     * The page number comes from pageInfo, or from the adapter when pageInfo is null. hasMore
     * needs pageInfo and a current page below the total: page 2 of 3 gives true and sets the next
     * page to 3, while page 3 of 3 gives false. updateData is told whether the adapter is on its
     * first page.
     */
    private void handlePageData(PageResoldInfoResp data) {
        if (data == null) {
            return;
        }
        int currentPage;
        PageInfoResp pageInfo = data.getPageInfo();
        if (pageInfo == null) {
            currentPage = adapter == null ? 1 : adapter.getPage();
        } else {
            currentPage = pageInfo.getCurrentPage();
        }
        boolean hasMore = pageInfo != null && currentPage < pageInfo.getTotalPage();
        if (adapter != null) {
            adapter.hasMore = hasMore;
            adapter.updateData(adapter.getPage() == 1, data.getInfoList());
        }

        // More pages remain: one ad is requested for each page loaded, and the adapter moves to
        // the page after the one just shown.
        if (adapter != null && adapter.hasMore) {
            // 有更多页面
            // 如果有广告，请求广告
            if (nativeExpressAd != null) {
                adapter.attachAds();
                nativeExpressAd.loadAD(1);
            }
            adapter.setPage(currentPage + 1);
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore(true);
            }
            if (loadingFooter != null) {
                loadingFooter.setNoMoreData(false);
            }
        } else {
            // Last page: an ad is requested only if this page has at least 5 entries, e.g. 4
            // entries show no ad. Then the layout, footer and adapter are all set to their no-more
            // state.
            if (data.getInfoList() != null && data.getInfoList().size() >= 5) {
                // 条目数量不少于5时,可以显示广告
                if (nativeExpressAd != null) {
                    adapter.attachAds();
                    nativeExpressAd.loadAD(1);
                }
            }
            // 没有更多页面
            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            if (loadingFooter != null) {
                loadingFooter.setNoMoreData(true);
            }
            if (adapter != null) {
                adapter.addNoMore();
            }
        }
    }

    /**
     * Creates the ad loader only once and keeps it for later pages. It does not load an ad itself;
     * handlePageData calls loadAD(1) for each page. A loaded ad is inserted into the adapter, and
     * on the last page addNoMore runs again after the insert. A closed ad is passed to
     * addExpressAd.
     */
    private void loadNativeAd() {
        if (nativeExpressAd == null) {
            nativeExpressAd = NativeAdFactory.createAd(context, adId, new NativeAdCallback() {
                @Override
                public void onAdLoaded(NativeExpressADView nativeExpressADView) {
                    if (adapter != null) {
                        adapter.insertExpressAd(nativeExpressADView);
                        if (!adapter.hasMore) {
                            adapter.addNoMore();
                        }
                    }
                }

                @Override
                public void onAdClosed(NativeExpressADView nativeExpressADView) {
                    if (adapter != null) {
                        adapter.addExpressAd(nativeExpressADView);
                    }
                }
            });
        }
    }

    /**
     * Sets up a vertical list with dividers drawn after every row, including the last. It creates
     * the adapter that every later load writes into, and a scroll listener that preloads the next
     * page.
     */
    private void initRecyclerView(View root) {
        recyclerView = root.findViewById(IdRes.recyclerView);
        layoutManager = new FixLinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        HorizontalDividerItemDecoration itemDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, ColorRes2.colorDivider, 11f))
                .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorRes2.colorDivider, 11f))
                .showLastDivider(true)
                .build();
        recyclerView.addItemDecoration(itemDecoration);

        adapter = new ResoldBusinessInfoAdapter(context);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(this::handleItemClick);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The position is negative when no row is visible, for example while the list is
                // empty.
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                if (lastVisibleItemPosition < 0) {
                    return;
                }
                if (lastTriggerPosition == lastVisibleItemPosition) {
                    return;
                }

                // Fires only on exact equality, so with 20 items it triggers when position 15
                // becomes the last visible one. A fling that skips that position does not preload.
                if (lastVisibleItemPosition == adapter.getItemCount() - 5) {
                    // 剩余5条时预加载下一页
                    lastTriggerPosition = lastVisibleItemPosition;
                    loadMore();
                }
            }
        });
    }

    /**
     * View type 1 starts a privacy call using the entry's id, phone and member name, and needs the
     * host activity to be a BaseActivity. Every other type opens the entry's detail screen.
     */
    private void handleItemClick(int position, int viewType, ResoldInfoItemResp info) {
        if (viewType == 1) {
            PrivacyPhoneDialogFragment.startPrivacyCall((BaseActivity) getActivity(), info.getId(), "info", "store", info.getPhone(), info.getMemberName());
        } else {
            ResoldInfoActivity.openWithItem(getActivity(), info, false);
        }
    }

    /**
     * Asks for the adapter's current page, or page 1 if there is no adapter. Without a business
     * type it lists by user only; with one it also passes the type id. The two branches handle
     * replies the same way.
     */
    private void requestPage() {
        loading = true;
        // The value captured here is what each callback later compares against requestSeq.
        final int seq = ++requestSeq;
        if (businessType == null) {
            resoldApi.getPageListByUser(
                    adapter == null ? 1 : adapter.getPage(), businessUserId,
                    new ResultCallback<PageResoldInfoResp, ApiError>() {
                        @Override
                        public void onFail(ApiError apiError) {
                            // A stale failure leaves loading and the views untouched, because the
                            // newer request still owns them.
                            if (seq != requestSeq) {
                                return;
                            }
                            loading = false;
                            // Pull-to-refresh is ended on both failure and success.
                            if (refreshLayout != null) {
                                refreshLayout.finishRefresh();
                            }

                            finishLoadWithoutData();
                        }

                        @Override
                        public void onSuccess(PageResoldInfoResp data) {
                            if (seq != requestSeq) {
                                return;
                            }
                            loading = false;
                            if (refreshLayout != null) {
                                refreshLayout.finishRefresh();
                            }

                            if (data == null) {
                                finishLoadWithoutData();
                                return;
                            }
                            PageInfoResp info = data.getPageInfo();
                            // A null reply, missing pageInfo, a negative total count or an empty
                            // list are all treated the same as a failed load.
                            if (info == null || info.getTotalCount() < 0) {
                                finishLoadWithoutData();
                                return;
                            }

                            if (data.getInfoList() == null || data.getInfoList().isEmpty()) {
                                finishLoadWithoutData();
                                return;
                            }

                            handlePageData(data);
                        }
                    });
        } else {
            resoldApi.getPageListByType(
                    adapter == null ? 1 : adapter.getPage(),
                    businessUserId, businessType.getId(),
                    new ResultCallback<PageResoldInfoResp, ApiError>() {
                        @Override
                        public void onFail(ApiError apiError) {
                            if (seq != requestSeq) {
                                return;
                            }
                            loading = false;
                            if (refreshLayout != null) {
                                refreshLayout.finishRefresh();
                            }

                            finishLoadWithoutData();
                        }

                        @Override
                        public void onSuccess(PageResoldInfoResp data) {
                            if (seq != requestSeq) {
                                return;
                            }
                            loading = false;
                            if (refreshLayout != null) {
                                refreshLayout.finishRefresh();
                            }

                            if (data == null) {
                                finishLoadWithoutData();
                                return;
                            }
                            PageInfoResp info = data.getPageInfo();
                            if (info == null || info.getTotalCount() < 0) {
                                finishLoadWithoutData();
                                return;
                            }

                            if (data.getInfoList() == null || data.getInfoList().isEmpty()) {
                                finishLoadWithoutData();
                                return;
                            }

                            handlePageData(data);
                        }
                    });
        }
    }

    /**
     * The argument keys written here must match the ones onCreate reads back; the type travels as
     * a Parcelable and may be null.
     */
    public static ResoldBusinessTabFragment newInstance(String businessUserId, ResoldBusinessTypeResp businessType) {
        Bundle args = new Bundle();
        args.putString("ResoldBusinessTabFragment.businessUserID", businessUserId);
        args.putParcelable("ResoldBusinessTabFragment.businessType", businessType);
        ResoldBusinessTabFragment fragment = new ResoldBusinessTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Looks up the ad id only while it is empty and keeps it once fetched. If the lookup fails it
     * is only logged, no ad loader is created, and pages load without ads.
     */
    private void loadAdInfo() {
        if (TextUtils.isEmpty(adId)) {
            if (adInfoModel == null) {
                adInfoModel = new AppDataRepository(context);
            }
            adInfoModel.loadCategoryFeedAd(new ResultCallback<String, ApiError>() {
                @Override
                public void onFail(ApiError e) {
                    Logger.i("gdtAdInfoModel get failed, error:" + e.getErrorMessage());
                }

                @Override
                public void onSuccess(String data) {
                    adId = data;
                    loadNativeAd();
                }
            });
        } else {
            loadNativeAd();
        }
    }

    /**
     * Starts again from the first page: it resets the preload trigger, the no-more states, the
     * adapter's paging and its ads. Rows are cleared only when no request is in flight. An
     * in-flight reply is then dropped through requestSeq, and the new request's reply is the one
     * applied.
     */
    private void refresh() {
        lastTriggerPosition = 0;
        if (loadingFooter != null) {
            loadingFooter.setNoMoreData(false);
        }
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }
        if (adapter != null) {
            adapter.reset();
            adapter.removeAds();
            if (!loading) {
                adapter.clearAll();
            }
        }
        requestPage();
    }

    /**
     * Requests the next page only when the adapter reports more pages and no request is running.
     * Without more pages it shows the no-more state on the footer and the layout instead.
     */
    public void loadMore() {
        if (adapter != null && adapter.hasMore) {
            if (loading) {
                return;
            }
            if (loadingFooter != null) {
                loadingFooter.setNoMoreData(false);
            }
            requestPage();
        } else {
            if (loadingFooter != null) {
                loadingFooter.setNoMoreData(true);
            }
            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    public void setLoadingFooter(LoadingFooter footer) {
        loadingFooter = footer;
    }

    void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    /**
     * False until initRecyclerView has created the adapter, and false after the last page has
     * loaded.
     */
    boolean canLoadMore() {
        return adapter != null && adapter.hasMore;
    }

    /**
     * Starts the ad id lookup together with the first page request. Ads arrive only for pages
     * handled after the loader exists.
     */
    @Override
    protected void onReloadData() {
        loadAdInfo();
        refresh();
    }

    /**
     * Stores the context, creates the API client and reads the arguments written by newInstance.
     * Missing arguments leave both the user id and the type null.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setRefreshOnReconnect(false);
        context = getContext();
        resoldApi = new ResoldInfoApi(context);
        Bundle args = getArguments();
        businessUserId = args == null ? null : args.getString("ResoldBusinessTabFragment.businessUserID", null);
        businessType = args == null ? null : args.getParcelable("ResoldBusinessTabFragment.businessType");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(context).inflate(LayoutRes2.fragmentResoldBusinessTab, container, false);
    }

    /**
     * Clears Glide's memory cache and takes ads off the adapter when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Glide.get(context).clearMemory();
        if (adapter != null) {
            adapter.removeAds();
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
        if (businessType == null) {
            setupView(view);
        }
    }

    /**
     * Needs the adapter, so it must run after initRecyclerView. If no site config is stored, the
     * empty-list text stays unchanged.
     */
    @Override
    protected void onReloadView() {
        TextSiteConfigResp siteConfig = LanguageStorage.getSiteConfig(context);
        if (siteConfig == null) {
            return;
        }
        adapter.updateEmptyText(siteConfig);
    }

    /**
     * Order matters: the list and adapter must exist before the empty text is set and before the
     * first reply arrives.
     */
    @Override
    public void setupView(View root) {
        initRecyclerView(root);
        onReloadView();
        onReloadData();
    }
}
