/*
 * Runs a keyword search over recruitment news and, below it, a general news feed, both in one
 * scrolling page that shares a single refresh layout. open() puts the keyword into ValueCache.
 * onCreate reads it back, builds the repository and both lists, then applies the site texts and
 * starts the first load. loadTopPage pages keyword results into the top list. When those results
 * run out, fail or come back empty, mUsingTopList flips to false and loadBottomPage pages the
 * unfiltered news into the bottom list. handleSearchResult sends each page to one list by that
 * flag, and pull-up and scroll triggers reach the network through loadMoreTop or loadMoreBottom.
 */
package cn.calsaza.uikit.ui.recruit;

import api.ApiError;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageRecruitNewsResp;
import cn.calsaza.nativeui.server.resp.RecruitNewsResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseBindingActivity;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitNewsAdapter;
import cn.calsaza.uikit.ui.recruit.databinding.ActivityRecruitNewsSearchBinding;
import cn.calsaza.uikit.ui.recruit.widget.RecruitJobFairSearchListTitleBar;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.data.remote.RecruitRepository;

import app.common.ValueCache;

import app.util.LanguageStorage;

import app.callback.ResultCallback;

/**
 * 就业资讯搜索页
 */
public class RecruitNewsSearchActivity extends BaseBindingActivity<ActivityRecruitNewsSearchBinding> {
    // 搜索关键词的参数键
    private static final String SEARCH_KEYWORD_KEY = RecruitNewsSearchActivity.class.getSimpleName()+".keyword";
    //上下文
    private Context mContext;
    // 网络请求
    private RecruitRepository mRepository;
    // 顶部列表的适配器
    private RecruitNewsAdapter mTopAdapter;
    // 顶部列表的布局管理
    private LinearLayoutManager mTopLayoutManager;
    // 顶部列表加载到的位置
    private int mTopLastLoadPosition = 0;
    // 底部列表的适配器
    private RecruitNewsAdapter mBottomAdapter;
    // 底部列表的布局管理
    private LinearLayoutManager mBottomLayoutManager;
    // 底部列表加载到的位置
    private int mBottomLastLoadPosition = 0;
    // 是否显示的是顶部的列表
    private boolean mUsingTopList = true;
    // 是否正在刷新
    private boolean mRefreshing = false;
    // 初始化搜索关键词
    private String mInitialKeyword;
    // 搜索关键词
    private String mKeyword;

    /**
     * 搜索结果的处理
     * @param respBody 搜索到的数据
     */
    private void handleSearchResult(@Nullable PageRecruitNewsResp respBody) {
        // Without a binding no view or refresh state can be updated, so the page is dropped
        // without changing either list.
        if (getBinding() == null) {
            return;
        }
        // 数据为空的话不处理
        if (respBody == null) {
            return;
        }
        // 获取分页信息
        PageInfoResp pageInfo = respBody.getPageInfo();
        // 当前页
        int currentPage = pageInfo == null ? mTopAdapter.getPage() : pageInfo.getCurrentPage();
        // 是否有更多数据
        boolean hasMore = pageInfo != null && currentPage < pageInfo.getTotalPage();
        // 判断显示的是那个列表
        if (mUsingTopList) {
            // 顶部列表
            // 隐藏提示文字和底部列表
            getBinding().subtitleText.setVisibility(View.GONE);
            // While the top list is active the bottom list stays hidden. A top page that turns out
            // to be the last one falls through to prepareBottomList, which starts loading the
            // general feed below it.
            getBinding().firstList.setVisibility(View.GONE);
            // 设置顶部列表是否有更多数据
            mTopAdapter.setNoMore(hasMore);
            // 把当前页的数据添加到展示数据中
            mTopAdapter.setItems(currentPage == 1, respBody.getRecruitNewsList());
            // 顶部列表的有下一页数据，正常加载
            if (mTopAdapter.isNoMore()) {
                // 设置下一次要加载的页数
                mTopAdapter.setPage(currentPage + 1);
                // 提示顶部列表有下一页
                getBinding().refreshLayout.finishLoadMore(true);
                // 隐藏提示
                getBinding().titleText.setVisibility(View.GONE);
            } else {
                // 顶部列表没有更多的下一页了
                getBinding().refreshLayout.finishLoadMore();
                // 显示底部列表
                mUsingTopList = false;
                // 准备显示底部数据
                prepareBottomList();
            }
        } else {
            // 底部列表
            // 显示提示文字和底部列表
            getBinding().subtitleText.setVisibility(View.VISIBLE);
            // From here on results belong to the bottom list, so its hint and list become visible
            // when a bottom page arrives; prepareBottomList hid them until then.
            getBinding().firstList.setVisibility(View.VISIBLE);
            // 设置底部列表是否有更多数据
            mBottomAdapter.setNoMore(hasMore);
            // 把当前页的数据添加到展示数据中
            mBottomAdapter.setItems(currentPage == 1, respBody.getRecruitNewsList());
            // Worked case: page info reports page 2 of 3, so hasMore is true, setItems gets false
            // and appends, and the next request asks for page 3. At page 3 of 3 hasMore is false
            // and this else branch closes load-more and shows the end hint.
            if (mBottomAdapter.isNoMore()) {
                // 底部列表的有下一页数据，正常加载
                // 设置下一次要加载的页数
                mBottomAdapter.setPage(currentPage + 1);
                // 提示底部列表有下一页
                getBinding().refreshLayout.finishLoadMore(true);
                // 隐藏提示
                getBinding().titleText.setVisibility(View.GONE);
            } else {
                // 底部列表没有更多的下一页了
                getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
                // 显示提示
                getBinding().titleText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 软键盘状态回调
     * @param visible 是否显示
     */
    private void onKeyboardVisibilityChanged(boolean visible) {
        if (getBinding() == null) {
            return;
        }
        if (visible) {
            // 显示的时候隐藏掉
            getBinding().titleBar.hideKeyboard();
        }
    }

    /**
     * 滚动出现变化时
     * @param v            被滚动的视图
     * @param scrollX  被滚动视图的 x 坐标
     * @param scrollY 被滚动视图的 y 坐标
     * @param oldScrollY   被滚动视图的上一个 y 坐标
     */
    private void onScrollChanged(View v, int scrollY, int oldScrollY, int scrollState) {
        if (getBinding() == null) {
            return;
        }
        // Any vertical scroll of the outer scroll view, whatever its distance or state, asks the
        // title bar to hide the keyboard.
        getBinding().titleBar.hideKeyboard();
    }

    /**
     * 顶部列表被点击
     * @param position position
     * @param id       id
     * @param item     item
     */
    private void onTopItemClick(int position, int id, RecruitNewsResp item) {
        // Both lists open the same detail screen, keyed by the news item's own id rather than the
        // position or id arguments.
        RecruitNewsDetailActivity.open(this, item.getId());
    }

    /**
     * 底部列表被点击
     * @param position  position
     * @param id        id
     * @param item      item
     */
    private void onBottomItemClick(int position, int id, RecruitNewsResp item) {
        RecruitNewsDetailActivity.open(this, item.getId());
    }

    /**
     * 加载底部列表的下一页
     */
    private void loadBottomPage() {
        // 加载下一页
        mRepository.getNewsPage(mBottomAdapter.getPage(), new ResultCallback<PageRecruitNewsResp, ApiError>(){

            @Override
            public void onFail(ApiError error) {
                handleBottomEmpty();
            }

            @Override
            public void onSuccess(@Nullable PageRecruitNewsResp respBody) {
                // A failed request, a null body, missing page info, a negative total or an empty
                // list all end in handleBottomEmpty, so handleSearchResult only ever sees a
                // non-empty page that has page info.
                if (respBody == null) {
                    handleBottomEmpty();
                } else {
                    PageInfoResp pageInfo = respBody.getPageInfo();
                    if (pageInfo == null || pageInfo.getTotalCount() < 0) {
                        handleBottomEmpty();
                    } else {
                        // 加载的数据存在
                        if (respBody.getRecruitNewsList() == null || respBody.getRecruitNewsList().isEmpty()) {
                            handleBottomEmpty();
                        } else {
                            // The page is routed by the current mUsingTopList, which
                            // prepareBottomList and onTopLoadFailed set to false before the first
                            // bottom request.
                            handleSearchResult(respBody);
                        }
                    }
                }
            }
        });
    }

    /**
     * 加载顶部列表的下一页
     */
    private void loadTopPage() {
        // 加载下一页
        mRepository.getNewsPageByKeyword(mTopAdapter.getPage(), mKeyword, new ResultCallback<PageRecruitNewsResp, ApiError>(){


            @Override
            public void onFail(ApiError error) {
                if (getBinding() == null) {
                    return;
                }
                // The refresh flag and the pull-to-refresh indicator are cleared before anything
                // else, so a pull refresh ends whatever the outcome of the request.
                mRefreshing = false;
                getBinding().refreshLayout.finishRefresh();
                onTopLoadFailed();
            }

            @Override
            public void onSuccess(@Nullable PageRecruitNewsResp respBody) {
                if (getBinding() == null) {
                    return;
                }
                mRefreshing = false;
                getBinding().refreshLayout.finishRefresh();
                // A null body, missing page info, a negative total or an empty list all count as
                // no keyword results, and onTopLoadFailed hands over to the bottom feed.
                if (respBody == null) {
                    onTopLoadFailed();
                } else {
                    PageInfoResp pageInfo = respBody.getPageInfo();
                    if (pageInfo == null || pageInfo.getTotalCount() < 0) {
                        onTopLoadFailed();
                    } else {
                        // 加载的数据存在
                        if (respBody.getRecruitNewsList() == null || respBody.getRecruitNewsList().isEmpty()) {
                            onTopLoadFailed();
                        } else {
                            // 处理加载的列表数据
                            mUsingTopList = true;
                            // mUsingTopList is set back to true just above, so the page lands in
                            // the top list even when an earlier search had fallen through to the
                            // bottom list.
                            handleSearchResult(respBody);
                        }
                    }
                }
            }
        });
    }

    /**
     * 重置并刷新已有数据
     */
    private void resetAndRefresh() {
        if (getBinding() == null) {
            return;
        }
        // Zeroing the last trigger positions lets the scroll listeners fire again for the same
        // item positions once the lists are refilled.
        mTopLastLoadPosition = 0;
        mBottomLastLoadPosition = 0;
        getBinding().titleText.setVisibility(View.GONE);
        // Re-enables pull-up in case an earlier page closed the feed with
        // finishLoadMoreWithNoMoreData.
        getBinding().refreshLayout.setNoMoreData(false);
        getBinding().subtitleText.setVisibility(View.GONE);
        getBinding().firstList.setVisibility(View.GONE);
        mTopAdapter.resetPaging();
        mBottomAdapter.resetPaging();
        // During a pull refresh mRefreshing is true, so the top items stay on screen until the new
        // first page replaces them. Otherwise the top adapter is reset at once.
        if (!mRefreshing) {
            mTopAdapter.reset();
        }
        loadTopPage();
    }

    /**
     * 应用站点配置
     */
    private void applySiteConfig() {
        if (getBinding() == null) {
            return;
        }
        // Site texts come from LanguageStorage; when none are stored, both adapters keep their
        // current empty texts.
        TextSiteConfigResp textSiteConfig = LanguageStorage.getSiteConfig(mContext);
        if (textSiteConfig == null) {
            return;
        }
        mTopAdapter.applyEmptyText(textSiteConfig);
        mBottomAdapter.applyEmptyText(textSiteConfig);
    }

    /**
     * 顶部列表加载失败时调用
     */
    private void onTopLoadFailed() {
        // 显示底部列表
        mUsingTopList = false;
        // 清理顶部列表的数据
        clearTopData();
        // 准备显示底部列表
        prepareBottomList();
    }

    /**
     * 准备显示底部数据
     */
    private void prepareBottomList() {
        if (getBinding() == null) {
            return;
        }
        // 隐藏提示文字
        getBinding().subtitleText.setVisibility(View.GONE);
        // 隐藏列表
        getBinding().firstList.setVisibility(View.GONE);
        // 刷新已有数据
        mBottomAdapter.reset();
        // 正式开始加载下一页
        loadBottomPage();
    }


    /**
     * 打开搜索页
     * @param activity         当前页
     * @param keyword          搜索的关键词
     */
    public static void open(Activity activity, String keyword) {
        // A null or destroyed activity cannot start a screen, so the call is ignored and no
        // keyword is cached.
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        // The keyword is handed over through ValueCache under SEARCH_KEYWORD_KEY rather than as an
        // intent extra; onCreate reads it back, falling back to an empty string.
        Intent intent = new Intent(activity, RecruitNewsSearchActivity.class);
        // 设置变量
        ValueCache.getInstance().put(SEARCH_KEYWORD_KEY, keyword);
        activity.startActivity(intent);
    }

    /**
     * 清理顶部列表的数据
     */
    private void clearTopData() {
        if (getBinding() == null) {
            return;
        }
        // Load-more stays enabled and the pending load is finished as unsuccessful before the top
        // list is emptied.
        getBinding().refreshLayout.setNoMoreData(false);
        getBinding().refreshLayout.finishLoadMore(false);
        // On the first page the whole top list is replaced with nothing and the end hint is
        // hidden; on a later page, appendItems is given null and the earlier pages stay.
        if (mTopAdapter.getPage() == 1) {
            mTopAdapter.replaceItems(null);
            getBinding().titleText.setVisibility(View.GONE);
        } else {
            mTopAdapter.appendItems(null);
        }
    }

    /**
     * 处理底部列表下一页数据为空的情况下
     */
    private void handleBottomEmpty() {
        if (getBinding() == null) {
            return;
        }
        // Nothing on page 1 means the general feed has no items. The bottom views stay hidden,
        // load-more is closed, and the end hint shows only if the bottom adapter still holds
        // items.
        if (mBottomAdapter.getPage() == 1) {
            // 第一页就没有数据
            getBinding().subtitleText.setVisibility(View.GONE);
            getBinding().firstList.setVisibility(View.GONE);
            getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
            getBinding().titleText.setVisibility(mBottomAdapter.getItems().isEmpty() ? View.GONE : View.VISIBLE);
        } else {
            // 追加一次空数据
            mBottomAdapter.appendItems(null);
            // On a later page load-more stays enabled. The page number only advances in
            // handleSearchResult, so the next pull-up or scroll asks for the same page again.
            getBinding().refreshLayout.setNoMoreData(false);
            getBinding().refreshLayout.finishLoadMore(false);
        }
    }

    @Override
    protected ActivityRecruitNewsSearchBinding createBinding(Context context) {
        return ActivityRecruitNewsSearchBinding.inflate(LayoutInflater.from(context));
    }

    /**
     * 加载底部列表的下一页
     */
    public void loadMoreBottom() {
        // Reached from onLoadMore while the bottom list is active and from the bottom list's
        // scroll listener. A request goes out only when the bottom adapter's isNoMore() is true.
        if (getBinding() == null) {
            return;
        }
        // 底部列表的下一页
        if (mBottomAdapter.isNoMore()) {
            // 有下一页数据时
            getBinding().titleText.setVisibility(View.GONE);
            loadBottomPage();
        } else {
            // 没有下一页数据了
            getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
            getBinding().titleText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载顶部列表的下一页
     */
    public void loadMoreTop() {
        // Keyword-list counterpart of loadMoreBottom. A top page that proves to be the last one
        // hands over to the bottom feed inside handleSearchResult rather than here.
        if (getBinding() == null) {
            return;
        }
        // 顶部列表的下一页
        if (mTopAdapter.isNoMore()) {
            // 有下一页数据时
            getBinding().titleText.setVisibility(View.GONE);
            loadTopPage();
        } else {
            // 没有下一页数据了
            getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
            getBinding().titleText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 默认赋值
        mContext = this;
        // The keyword must be read before onPrepareLayout, which puts mInitialKeyword into the
        // search box; mKeyword then changes with each new search.
        mKeyword = mInitialKeyword = (String)ValueCache.getInstance().takeOrDefault(SEARCH_KEYWORD_KEY, "");
        mRepository = new RecruitRepository(mContext);
        // onPrepareLayout creates both adapters, so it must run before applySiteConfig and
        // onPrepare, which use them. It also needs mContext set above.
        onPrepareLayout();
        // 应用站点配置
        applySiteConfig();
        // 准备数据
        onPrepare();
    }

    /**
     * 准备数据
     */
    @Override
    protected void onPrepare() {
        super.onPrepare();
        // 重置并刷新已有数据
        resetAndRefresh();
    }

    /**
     * 准备布局
     */
    @Override
    protected void onPrepareLayout() {
        super.onPrepareLayout();
        // 监听键盘输入框
        setKeyboardListener(getBinding().getRoot(), this::onKeyboardVisibilityChanged);
        // 设置搜索提示
        getBinding().titleBar.setHint("");
        // The search box is prefilled with the keyword from open(), which matches the first
        // request made by onPrepare.
        getBinding().titleBar.setSearchContent(mInitialKeyword);
        // 配置上屏幕的安全距离
        ((ViewGroup.MarginLayoutParams) getBinding().titleBar.getLayoutParams()).topMargin = getStatusBarHeight();
        // 顶部导航栏的监听
        getBinding().titleBar.setOnClickRecruitJobFairSearchListTitleBarListener(new RecruitJobFairSearchListTitleBar.SearchListener() {
            @Override
            public void onBackClick() {
                RecruitNewsSearchActivity.super.onBackPressed();
            }

            @Override
            public void onSearch(String keyword) {
                if (getBinding() == null) {
                    return;
                }
                // 搜索
                mKeyword = keyword;
                // 清空历史数据
                mTopLastLoadPosition = 0;
                mBottomLastLoadPosition = 0;
                // A new search does not touch mUsingTopList here; loadTopPage sets it again when
                // the new results arrive.
                getBinding().titleText.setVisibility(View.GONE);
                // A new search resets the paging of both lists, so the bottom list starts from
                // page 1 if the search falls through.
                mTopAdapter.resetPaging();
                mBottomAdapter.resetPaging();
                // Unlike a pull refresh, a new search clears the top items at once. The bottom
                // list is left as it is until the new results arrive.
                mTopAdapter.reset();
                // loadTopPage reads mKeyword, which is set above, so the request carries the new
                // keyword.
                loadTopPage();
                // The no-more flag is cleared and any running pull refresh is finished without
                // waiting for the response.
                getBinding().refreshLayout.setNoMoreData(false);
                getBinding().refreshLayout.finishRefresh();
            }
        });
        // 下拉刷新的监听
        getBinding().refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // 滚动到底触发
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // 判断是那个列表触发的
                if (mUsingTopList) {
                    // mUsingTopList decides which list pages on pull-up; it turns false once
                    // keyword results run out or fail.
                    loadMoreTop();
                } else {
                    loadMoreBottom();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // 刷新列表
                mRefreshing = true;
                // mRefreshing is set first so resetAndRefresh keeps the current top items visible;
                // loadTopPage clears it when the response arrives.
                resetAndRefresh();
                refreshLayout.setNoMoreData(false);
            }
        });
        // 滚动监听
        getBinding().scrollView.setOnVerticalScrollChangeListener(this::onScrollChanged);
        // 顶部资讯列表布局管理器
        mTopLayoutManager = new FixLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        getBinding().secondList.setLayoutManager(mTopLayoutManager);
        getBinding().secondList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (getBinding() == null) {
                    return;
                }
                // Prefetch fires when the last visible item is exactly five from the end. With 20
                // items, position 15 calls loadMoreTop once, and mTopLastLoadPosition stops the
                // same position from firing again while the user scrolls around it.
                int position = mTopLayoutManager.findLastVisibleItemPosition();
                if (position < 0) {
                    return;
                }
                // 判断是否需要加载下一页
                if (mTopLastLoadPosition != position && position == mTopAdapter.getItemCount() - 5) {
                    // 更新状态
                    mTopLastLoadPosition = position;
                    loadMoreTop();
                }
            }
        });
        // 顶部资讯列表适配器
        mTopAdapter = new RecruitNewsAdapter(mContext, true);
        // The scroll listeners above read mTopAdapter only when scrolling happens, so the adapter
        // can be created after they are attached.
        getBinding().secondList.setAdapter(mTopAdapter);
        // 顶部资讯列表监听
        mTopAdapter.setItemClickListener((position, id, item) -> {
            onTopItemClick(position, id, item);
        });
        // 底部资讯列表布局管理器
        mBottomLayoutManager = new FixLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        getBinding().firstList.setLayoutManager(mBottomLayoutManager);
        getBinding().firstList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (getBinding() == null) {
                    return;
                }
                // The same five-from-the-end rule applies to the bottom list, tracked separately
                // in mBottomLastLoadPosition so the two lists do not block each other.
                int position = mBottomLayoutManager.findLastVisibleItemPosition();
                if (position < 0) {
                    return;
                }
                // 判断是否需要加载下一页
                if (mBottomLastLoadPosition != position && position == mBottomAdapter.getItemCount() - 5) {
                    // 更新状态
                    mBottomLastLoadPosition = position;
                    loadMoreBottom();
                }
            }
        });
        // 底部资讯列表适配器
        mBottomAdapter = new RecruitNewsAdapter(mContext);
        getBinding().firstList.setAdapter(mBottomAdapter);
        // 底部资讯列表监听
        mBottomAdapter.setItemClickListener((position, id, item) -> {
            onBottomItemClick(position, id, item);
        });
    }
}
