/*
 * Shows one mall tab as a two-column staggered list that pages in either local deals (page type 1)
 * or selected commodities (page type 2) from MallApiRepository, with the type and first-page flag
 * read from the fragment arguments. setupView builds the list, adapter and scroll preloading, then
 * onReloadData creates the repository and either loads news first or goes straight to reloadPages.
 * Each page request passes through loadData, guarded by loadingData, and its callback either
 * renders the page and advances the adapter's page number or falls back to the finish*Load paths.
 * The refresh layout, loading footer and navigation fragment are set from outside, and every use
 * of them is null-checked.
 */
package cn.calsaza.uikit.ui.mall;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import api.ApiError;

import app.data.remote.MallApiRepository;
import app.res3.ColorIds;
import app.res3.LayoutIds;
import app.res3.ViewIds;
import app.util.DensityUtil;
import app.util.LanguageStorage;
import app.util.LocationStorage;
import app.util.PaintFactory;

import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.server.resp.MallLocalYouhuiResp;
import cn.calsaza.nativeui.server.resp.MallNewsResp;
import cn.calsaza.nativeui.server.resp.MallSelectionCommodityResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageMallLocalTuanResp;
import cn.calsaza.nativeui.server.resp.PageMallSelectionCommodityResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.base.BaseTabFragment;
import cn.calsaza.uikit.base.GlideRecyclerView;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.ui.mall.adapter.MallLocalYouhuiAdapter;
import cn.calsaza.uikit.ui.mall.adapter.MallSelectionCommodityAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;

import com.bumptech.glide.Glide;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import config.AppEnvironment;

import app.callback.ResultCallback;

public class MallTabFragment extends BaseTabFragment {
    /**
     * Keys are prefixed with the class simple name, giving "MallTabFragment.mallPageType" and
     * "MallTabFragment.isFirstPage".
     */
    private final static String MALL_PAGE_TYPE_KEY = MallTabFragment.class.getSimpleName() + ".mallPageType";
    private final static String IS_FIRST_PAGE_KEY = MallTabFragment.class.getSimpleName() + ".isFirstPage";

    /**
     * 1 selects local deals and 2 selected commodities. Any other value leaves both adapters null,
     * so the tab shows no list.
     */
    private int mallPageType;
    private Context context;
    /**
     * When true, the fragment sets itself up in onViewCreated and loads news before the first
     * page.
     */
    private boolean showFirstPage;
    /**
     * Created only in onReloadData, so setupView or onReloadData must run before loadData,
     * reloadPages or tryLoadMore are called.
     */
    private MallApiRepository dataLoader;
    private BaseFragment navigationFragment;

    /**
     * Last visible position that triggered a preload. It stops repeated scroll events at the same
     * position from calling tryLoadMore again, and is reset to 0 whenever the list restarts.
     */
    private int preloadPosition = 0;
    /**
     * True only during a pull-to-refresh started by resetAndRefresh; reloadPages then keeps the
     * old items on screen instead of clearing them. Both request callbacks set it back to false.
     */
    private boolean refreshing = false;
    /**
     * Set by loadData and cleared at the end of every request callback, so only one page request
     * runs at a time.
     */
    private boolean loadingData = false;
    private String newsBaseUrl;
    private String cityCode;
    private String areaCode;

    private GlideRecyclerView recyclerView;
    private StaggeredGridLayoutManager layoutManager;
    private VerticalDividerItemDecoration verticalDivider;
    private HorizontalDividerItemDecoration horizontalDivider;

    private SmartRefreshLayout refreshLayout;
    private LoadingFooter loadingFooter;
    private MallLocalYouhuiAdapter youhuiAdapter;
    private MallSelectionCommodityAdapter commodityAdapter;


    /**
     * 加载新闻
     */
    private void loadNews() {
        this.dataLoader.getNewsList(new ResultCallback<List<MallNewsResp>, ApiError>() {
            @Override
            public void onSuccess(List<MallNewsResp> newsList) {
                // Success, empty result and failure all end in reloadPages. News goes to the
                // adapter of the current page type only when the list is non-empty.
                if (null != newsList && !newsList.isEmpty()) {
                    if (1 == mallPageType) {
                        if (null != youhuiAdapter) {
                            youhuiAdapter.setNewsList(newsList);
                        }
                    } else if (2 == mallPageType) {
                        if (commodityAdapter != null) {
                            commodityAdapter.setNewsList(newsList);
                        }
                    }
                    reloadPages();
                } else {
                    reloadPages();
                }
            }

            @Override
            public void onFail(ApiError error) {
                reloadPages();
            }
        });
    }

    /**
     * 本地优惠载入失败
     */
    private void finishYouhuiLoad() {
        //关闭动画
        if (null != refreshLayout) {
            // Used for failed, null or empty responses. finishLoadMore(false) ends the load-more
            // animation as unsuccessful, and setNoMoreData(false) keeps load-more enabled.
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore(false);
        }
        //处理列表数据
        if (null != youhuiAdapter) {
            // getPage still holds the page that was just requested, because updateLoadMoreState
            // only advances it after a rendered page. So a failed first page empties the list,
            // while a failed later page keeps what is already loaded.
            if (1 == youhuiAdapter.getPage()) {
                //如果是第一页，清空列表
                youhuiAdapter.replaceData(null);
                //清除底部信息
                if (null != loadingFooter) {
                    loadingFooter.setVisibility(View.GONE);
                }
            } else {
                //如果不是第一页，追加空数据
                youhuiAdapter.appendItems(null);
            }
        }
    }

    /**
     * 处理当前页面的本地优惠信息
     */
    private void handleLocalTuanPage(PageMallLocalTuanResp respBean) {
        if (respBean == null) {
            return;
        }
        PageInfoResp pageInfoBean = respBean.getPageInfo();
        // The adapter's page, or 1 without an adapter, is used only when the response has no page
        // info; requestLocalTuan already rejects that case before calling here.
        int currentPage = youhuiAdapter == null ? 1 : youhuiAdapter.getPage();
        if (null != pageInfoBean) {
            currentPage = pageInfoBean.getCurrentPage();
        }
        // The server's page number wins over the adapter's. For example, currentPage 2 of
        // totalPage 3 gives hasNext true, 3 of 3 gives false, and missing page info gives false.
        boolean hasNext = null != pageInfoBean && currentPage < pageInfoBean.getTotalPage();
        renderYouhuiList(hasNext, currentPage, respBean.getLocalTuanList());
    }

    /**
     * 精选商品载入失败
     */
    private void finishCommodityLoad() {
        //关闭动画
        if (null != refreshLayout) {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore(false);
        }
        //处理列表数据
        if (null != commodityAdapter) {
            if (1 == commodityAdapter.getPage()) {
                //如果是第一页，清空列表
                commodityAdapter.replaceItems(null);
                //清除底部信息
                if (null != loadingFooter) {
                    loadingFooter.setVisibility(View.GONE);
                }
            } else {
                //如果不是第一页，追加空数据
                commodityAdapter.appendItems(null);
            }
        }
    }

    /**
     * 处理当前页面的精选商品信息
     */
    private void handleCommodityPage(PageMallSelectionCommodityResp respBean) {
        if (respBean == null) {
            return;
        }
        PageInfoResp pageInfoBean = respBean.getPageInfo();
        int currentPage = commodityAdapter == null ? 1 : commodityAdapter.getPage();
        if (null != pageInfoBean) {
            currentPage = pageInfoBean.getCurrentPage();
        }
        // Same rule as the deals page: page 1 of 1 gives hasNext false. renderCommodityList hands
        // that value to the adapter's setLoading, which then decides the load-more path.
        boolean hasNext = null != pageInfoBean && currentPage < pageInfoBean.getTotalPage();
        renderCommodityList(hasNext, currentPage, respBean.getSelectionCommodityList());
    }

    private void initRecyclerView(View view) {
        // Two spans, vertical. The preload listeners below read the last visible positions per
        // span from this manager.
        this.layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        // Recycler View
        this.recyclerView = (GlideRecyclerView) findView(view, ViewIds.mallRecyclerView);
        this.recyclerView.setLayoutManager(this.layoutManager);

        //分割线
        verticalDivider = new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, ColorIds.colorDivider, 9F))
                .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorIds.colorDivider, 4.5F))
                .showLastDivider(true)
                .build();
        horizontalDivider = new HorizontalDividerItemDecoration.Builder(context)
                .verticalDivider(verticalDivider)
                .paint(PaintFactory.createStrokePaintFromRes(context, ColorIds.colorDivider, 9F))
                .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorIds.colorDivider, 9F))
                .showLastDivider(true)
                .build();
        // Both decorations are added; the horizontal one is built with the vertical one passed in.
        recyclerView.addItemDecoration(verticalDivider);
        recyclerView.addItemDecoration(horizontalDivider);

        if (1 == mallPageType) {
            //处理本地优惠
            youhuiAdapter = new MallLocalYouhuiAdapter(context);
            //设置li头显示滿橫
            youhuiAdapter.setFullSpan(true);
            recyclerView.setAdapter(youhuiAdapter);
            youhuiAdapter.updateTexts(LanguageStorage.getSiteConfig(context));
            youhuiAdapter.setOnItemClickListener((position, type, url) -> onYouhuiItemClick(position,type,url));

            //滚动到接近底部时预加载更多
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // findLastVisibleItemPositions returns one entry per span, two here, and only
                    // the last entry (the second column) is checked.
                    int[] positions = layoutManager.findLastVisibleItemPositions(null);
                    if (positions == null) {
                        return;
                    }
                    int lastVisibleItemPosition = positions[positions.length - 1];
                    // Preload fires whenever the checked position changes and lies within five
                    // items of the end. With 20 items that is position 15 or later, because the
                    // int count minus 5F is compared as a float. While a page is still loading,
                    // loadData drops the call.
                    if (preloadPosition != lastVisibleItemPosition && lastVisibleItemPosition >= youhuiAdapter.getItemCount() - 5F) {
                        preloadPosition = lastVisibleItemPosition;
                        Logger.i("预加载更多 preloadPosition=" + preloadPosition);
                        tryLoadMore();
                    }
                }
            });
        } else if (2 == mallPageType) {
            //处理精选商品
            commodityAdapter = new MallSelectionCommodityAdapter(context);
            recyclerView.setAdapter(commodityAdapter);
            commodityAdapter.setOnItemClickListener((position, type, url) -> onCommodityItemClick(position,type,url));

            //滚动到接近底部时预加载更多
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int[] positions = layoutManager.findLastVisibleItemPositions(null);
                    if (positions == null) {
                        return;
                    }
                    int lastVisibleItemPosition = positions[positions.length - 1];
                    // Same threshold as the deals list, measured against the commodity adapter's
                    // item count.
                    if (preloadPosition != lastVisibleItemPosition && lastVisibleItemPosition >= commodityAdapter.getItemCount() - 5F) {
                        preloadPosition = lastVisibleItemPosition;
                        Logger.i("预加载更多 preloadPosition=" + preloadPosition);
                        tryLoadMore();
                    }
                }
            });
        }

        //将列表宽度计算并设置给adapter
        view.getRootView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // At this point the layout is complete and the
                // dimensions of recyclerView and any child views are known.
                view.getRootView().getViewTreeObserver().removeOnGlobalLayoutListener(this);

                //设置列表项宽度
                int itemWidth = (view.getRootView().getWidth() - DensityUtil.dp2px(context, 33F)) / 2 ;
                // The listener removes itself first, so the width is computed once per setup from
                // the root view. With a 1080 px root and 33 dp equal to 99 px at density 3, each
                // item gets (1080 - 99) / 2 = 490 px after integer division. Only the commodity
                // adapter receives it.
                if (commodityAdapter != null) {
                    commodityAdapter.setDisplayMode(itemWidth);
                }
            }
        });
    }

    private void onYouhuiItemClick(int position, int type, String url) {
        // Type 11 opens the news list. With no news base URL set it uses the environment base URL
        // plus "/shop/news", and otherwise newsBaseUrl plus "/news". Any other type opens the URL
        // the item supplies. Without a navigation fragment nothing happens.
        if (11 == type) {
            //跳转到新闻列表
            if (null != navigationFragment) {
                String newsUrl = TextUtils.isEmpty(newsBaseUrl) ? AppEnvironment.getInstance().getBaseUrl() + "/shop/news" : newsBaseUrl + "/news";
                navigationFragment.openUrl(newsUrl);
            }
        } else {
            if (null != navigationFragment) {
                navigationFragment.openUrl(url);
            }
        }
    }

    private void onCommodityItemClick(int position, int type, String url) {
        // Same routing as onYouhuiItemClick, applied to commodity items.
        if (11 == type) {
            //跳转到新闻列表
            if (null != navigationFragment) {
                String newsUrl = TextUtils.isEmpty(newsBaseUrl) ? AppEnvironment.getInstance().getBaseUrl() + "/shop/news" : newsBaseUrl + "/news";
                navigationFragment.openUrl(newsUrl);
            }
        } else {
            if (null != navigationFragment) {
                navigationFragment.openUrl(url);
            }
        }
    }

    /**
     * 读取本地优惠
     */
    private void requestLocalTuan() {
        // The adapter's page number is the page requested. updateLoadMoreState advances it after a
        // page with more to come, and reloadPages calls the adapter's reset before loading.
        int currentPage = youhuiAdapter == null ? 1 : youhuiAdapter.getPage();
        this.dataLoader.getLocalTuanPage(currentPage, cityCode, areaCode, new ResultCallback<PageMallLocalTuanResp, ApiError>() {
            @Override
            public void onSuccess(PageMallLocalTuanResp pageMallLocalTuanResp) {
                // Both callbacks stop the refresh animation and clear refreshing before handling
                // data. They clear loadingData last, so a new request can start only after the
                // list is updated.
                refreshing = false;
                if (null != refreshLayout) {
                    refreshLayout.finishRefresh();
                }
                if (null == pageMallLocalTuanResp) {
                    finishYouhuiLoad();
                } else {
                    PageInfoResp pageInfoBean = pageMallLocalTuanResp.getPageInfo();

                    // Null page info, a total count of 0 or less, or a null or empty list all go
                    // to finishYouhuiLoad. Only a non-empty page reaches handleLocalTuanPage.
                    if(null == pageInfoBean || pageInfoBean.getTotalCount() <= 0){
                        finishYouhuiLoad();
                    } else if (pageMallLocalTuanResp.getLocalTuanList() == null || pageMallLocalTuanResp.getLocalTuanList().isEmpty()) {
                        finishYouhuiLoad();
                    } else {
                        handleLocalTuanPage(pageMallLocalTuanResp);
                    }
                }
                loadingData = false;
            }

            @Override
            public void onFail(ApiError error) {
                refreshing = false;
                if (null != refreshLayout) {
                    refreshLayout.finishRefresh();
                }
                finishYouhuiLoad();
                loadingData = false;
            }
        });
    }

    /**
     * 读取精选商品
     */
    private void requestCommodity() {
        // Mirrors requestLocalTuan for selected commodities, using the commodity adapter's page
        // number and the same empty-response rules.
        int currentPage = commodityAdapter == null ? 1 : commodityAdapter.getPage();
        this.dataLoader.getSelectionCommodities(currentPage, cityCode, areaCode, new ResultCallback<PageMallSelectionCommodityResp, ApiError>() {
            @Override
            public void onSuccess(PageMallSelectionCommodityResp pageMallCommodityResp) {
                refreshing = false;
                if (null != refreshLayout) {
                    refreshLayout.finishRefresh();
                }
                if (null == pageMallCommodityResp) {
                    finishCommodityLoad();
                } else {
                    PageInfoResp pageInfoBean = pageMallCommodityResp.getPageInfo();

                    if(null == pageInfoBean || pageInfoBean.getTotalCount() <= 0){
                        finishCommodityLoad();
                    } else if (pageMallCommodityResp.getSelectionCommodityList() == null || pageMallCommodityResp.getSelectionCommodityList().isEmpty()) {
                        finishCommodityLoad();
                    } else {
                        handleCommodityPage(pageMallCommodityResp);
                    }
                }
                loadingData = false;
            }

            @Override
            public void onFail(ApiError error) {
                refreshing = false;
                if (null != refreshLayout) {
                    refreshLayout.finishRefresh();
                }
                finishCommodityLoad();
                loadingData = false;
            }
        });
    }

    /**
     * The arguments are read back in onCreate. A type other than 1 or 2 leaves the tab without a
     * list adapter.
     */
    public static MallTabFragment newInstance(int mallPageType, boolean isFirstPage) {
        MallTabFragment fragment = new MallTabFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(MALL_PAGE_TYPE_KEY, mallPageType);
        bundle.putBoolean(IS_FIRST_PAGE_KEY, isFirstPage);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The branch follows the adapter's isLoading, which the render methods set from hasNext just
     * before calling here. With more pages, the adapter's page becomes currentPage + 1 (server
     * page 2 means page 3 is requested next). Otherwise load-more is closed with no more data and
     * a no-more marker is added to the list.
     */
    private void updateLoadMoreState(boolean nextPageEnabled, int currentPage, int pageDataCount) {
        boolean moreContent = false;
        if (1 == mallPageType) {
            moreContent = null != youhuiAdapter && youhuiAdapter.isLoading();
        } else {
            moreContent = null != commodityAdapter && commodityAdapter.isLoading();
        }
        if (moreContent) {
            //情况一：可以载入更多
            //1、设置当前页面，准备载入下一页
            if (1 == mallPageType) {
                if (null != youhuiAdapter) {
                    youhuiAdapter.setPage(currentPage + 1);
                }
            } else if (2 == mallPageType) {
                if (null != commodityAdapter) {
                    commodityAdapter.setPage(currentPage + 1);
                }
            }
            //2、关闭正在加载的动画
            if (null != refreshLayout) {
                refreshLayout.finishLoadMore(true);
            }
            //3、清除底部信息
            if (null != loadingFooter) {
                loadingFooter.setNoMoreData(false);
            }
        } else {
            //情况二：已经没有更多的页面
            //1、设置没有新页面
            if (null != refreshLayout) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            //2、设置当前为没有数据状态
            if (null != loadingFooter) {
                loadingFooter.setNoMoreData(true);
            }
            //3、将完结的信息附加到列表
            if (1 == mallPageType) {
                if (null != youhuiAdapter) {
                    youhuiAdapter.addNoMore();
                }
            } else if (2 == mallPageType) {
                if (null != commodityAdapter) {
                    commodityAdapter.addNoMore();
                }
            }
        }
    }

    /**
     * commodityList must be non-null because its size is read even without an adapter;
     * requestCommodity only calls in here with a non-empty list. setData replaces the items while
     * the adapter is still on page 1 and appends them otherwise.
     */
    private void renderCommodityList(boolean nextPageEnabled, int currentPage, List<MallSelectionCommodityResp> commodityList) {
        //设置当前页面数据状态
        if (null != commodityAdapter) {
            commodityAdapter.setLoading(nextPageEnabled);

            //replace覆盖式添加
            //append追加式添加
            //数据添加到首页，replace，否则append
            commodityAdapter.setData(commodityAdapter.getPage() == 1, commodityList);
        }
        //更新下拉刷新和底部失败为正常
        updateLoadMoreState(nextPageEnabled, currentPage, commodityList.size());
    }

    /**
     * Same as renderCommodityList for the local deals list, so youhuiList must be non-null as
     * well.
     */
    private void renderYouhuiList(boolean nextPageEnabled, int currentPage, List<MallLocalYouhuiResp> youhuiList) {
        if (null != youhuiAdapter) {
            youhuiAdapter.setLoading(nextPageEnabled);
            //replace覆盖式添加
            //append追加式添加
            //数据添加到首页，replace，否则append
            youhuiAdapter.setData(youhuiAdapter.getPage() == 1, youhuiList);
        }
        //更新下拉刷新和底部失败为正常
        updateLoadMoreState(nextPageEnabled, currentPage, youhuiList.size());
    }

    /**
     * 数据加载
     */
    public void loadData() {
        //如果正在加载进行
        if (loadingData) {
            return;
        }
        // The flag is set before the request and cleared only inside its callbacks. A reloadPages
        // or scroll preload that arrives meanwhile is dropped, not queued.
        loadingData = true;
        this.cityCode = LocationStorage.getLatitudeText(context);
        this.areaCode = LocationStorage.getLongitudeText(context);
        if (1 == mallPageType) {
            requestLocalTuan();
        } else if (2 == mallPageType) {
            requestCommodity();
        }
    }

    /**
     * Called from the scroll listeners. The adapter's isLoading flag decides between loading the
     * next page and marking both the footer and the refresh layout as having no more data. The
     * page requested is whatever updateLoadMoreState last stored in the adapter.
     */
    public void tryLoadMore() {
        boolean moreContent = false;
        if (1 == mallPageType) {
            moreContent = null != youhuiAdapter && youhuiAdapter.isLoading();
        } else {
            moreContent = null != commodityAdapter && commodityAdapter.isLoading();
        }
        if (moreContent) {
            //情况一：有更多内容
            //1、重置底部状态
            if (null != loadingFooter) {
                loadingFooter.setNoMoreData(false);
            }
            //2、加载列表
            loadData();
        } else {
            //情况二：没有更多内容
            //设置为没有更多数据
            if (null != loadingFooter) {
                loadingFooter.setNoMoreData(true);
            }
            if (null != refreshLayout) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    /**
     * 重置列表，然后刷新列表
     */
    public void resetAndRefresh() {
        //重置瀑布流的预加载动作
        preloadPosition = 0;
        //设置为下拉刷新
        refreshing = true;
        // With refreshing true, reloadPages keeps the current items visible while the list
        // reloads; the request callbacks set it back to false.
        reloadPages();
    }

    /**
     * Only the commodity adapter is touched; on a deals tab this does nothing.
     */
    public void releaseCommodities() {
        if (null != commodityAdapter) {
            commodityAdapter.refreshCountDown();
        }
    }

    /**
     * 重新从第一页载入列表
     */
    public void reloadPages() {
        //重置瀑布流的预加载动作
        preloadPosition = 0;
        //清除底部加载状态，如果已经加载到底部
        if (null != loadingFooter) {
            loadingFooter.setNoMoreData(false);
        }
        if (null != refreshLayout) {
            refreshLayout.setNoMoreData(false);
        }
        if (1 == mallPageType) {
            if (null != youhuiAdapter) {
                //重置列表页
                youhuiAdapter.reset();
                //清空列表
                if (!refreshing) {
                    // Outside a pull-to-refresh the list is emptied at once. During one, the old
                    // items stay until the response is rendered.
                    youhuiAdapter.clearAll();
                }
            }
        } else {
            if (null != commodityAdapter) {
                //重置列表页
                commodityAdapter.reset();
                //清空列表
                if (!refreshing) {
                    commodityAdapter.clearAll();
                }
            }
        }
        // If a request is still running, loadData returns at once and this reload starts no new
        // request.
        loadData();
    }

    /**
     * 重置列表，但不刷新列表
     */
    public void resetList() {
        //重置瀑布流的预加载动作
        preloadPosition = 0;
        //设置为非下拉刷新钮状态
        refreshing = false;
        //清除底部加载状态，如果已经加载到底部
        if (null != loadingFooter) {
            loadingFooter.setNoMoreData(false);
        }
        if (null != refreshLayout) {
            refreshLayout.setNoMoreData(false);
        }
        // Both adapters are reset whatever the page type, and no request is made; a later loadData
        // or reloadPages fills the list again.
        if (null != youhuiAdapter) {
            //重置列表页
            youhuiAdapter.reset();
            //清空数据
            youhuiAdapter.clearAll();
        }
        if (null != commodityAdapter) {
            //重置列表页
            commodityAdapter.reset();
            //清空数据
            commodityAdapter.clearAll();
        }
    }

    /**
     * 设置首页底部
     */
    public void setLoadingFooter(LoadingFooter loadingFooter) {
        this.loadingFooter = loadingFooter;
    }

    public void setNewsBaseUrl(String newsBaseUrl) {
        this.newsBaseUrl = newsBaseUrl;
    }

    /**
     * 查看是否可以继续载入更多
     */
    public boolean canLoadMore() {
        // Types other than 1 or 2 always report false.
        if (1 == mallPageType) {
            return null != youhuiAdapter && youhuiAdapter.isLoading();
        } else if (2 == mallPageType) {
            return null != commodityAdapter && commodityAdapter.isLoading();
        }
        return false;
    }

    public void setNavigationFragment(BaseFragment navigationFragment) {
        this.navigationFragment = navigationFragment;
    }

    /**
     * 外部传入刷新控件
     */
    public void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }


    /**
     * 重新读取数据
     */
    @Override
    protected void onReloadData() {
        // A new repository is created on every call. The first tab goes through loadNews, which
        // itself ends in reloadPages.
        this.dataLoader = new MallApiRepository(context);
        if (showFirstPage) {
            loadNews();
        } else {
            reloadPages();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRefreshOnReconnect(false);
        context = getContext();
        Bundle bundle = getArguments();
        // Missing arguments give page type 1 and showFirstPage false.
        mallPageType = null == bundle ? 1 : bundle.getInt(MALL_PAGE_TYPE_KEY, 1);
        showFirstPage = null != bundle && bundle.getBoolean(IS_FIRST_PAGE_KEY, false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(context).inflate(LayoutIds.fragmentMallTab, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Glide.get returns the app-wide instance, so this clears the shared in-memory image cache
        // each time a tab fragment is destroyed.
        Glide.get(context).clearMemory();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the first tab sets itself up here. For the other tabs setupView has to be called
        // from elsewhere, and until then no adapter or repository exists.
        if (showFirstPage) {
            setupView(view);
        }
    }

    @Override
    protected void onReloadView() {
        TextSiteConfigResp siteConfigBean = LanguageStorage.getSiteConfig(context);
        // Without a stored site config, the adapters keep their current texts.
        if (null == siteConfigBean) {
            return;
        }

        if (null != youhuiAdapter) {
            youhuiAdapter.updateTexts(siteConfigBean);
        }
        if (null != commodityAdapter) {
            commodityAdapter.updateTexts(siteConfigBean);
        }
    }

    @Override
    public void setupView(View view) {
        // The order matters: the adapter must exist before onReloadView updates its texts and
        // before onReloadData starts loading into it.
        initRecyclerView(view);
        onReloadView();
        onReloadData();
    }
}
