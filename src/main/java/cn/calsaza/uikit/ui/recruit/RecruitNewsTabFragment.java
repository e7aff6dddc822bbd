/*
 * Shows one paged list of recruitment news for a single type id, which newInstance stores in the
 * fragment arguments and onCreate reads. Once the view exists, onViewCreated calls setupView,
 * which builds the list and calls onReloadData to request the first page through
 * getNewsPageByType. A response with page info, a non-negative total and items goes to
 * handlePageResult; anything else goes to handleLoadFailure. Later pages come from loadMore,
 * called by the scroll listener five items before the end or by the owner through loadMoreIfReady.
 * The refresh layout is supplied from outside by setRefreshLayout, and every use of it allows
 * null.
 */
package cn.calsaza.uikit.ui.recruit;

import api.ApiError;

import android.content.Context;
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
import cn.calsaza.uikit.base.BaseTabBindingFragment;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitNewsAdapter;
import cn.calsaza.uikit.ui.recruit.databinding.FragmentRecruitNewsTabBinding;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.data.remote.RecruitRepository;

import app.callback.ResultCallback;

/**
 * 就业资讯的分类列表
 */
public class RecruitNewsTabFragment extends BaseTabBindingFragment<FragmentRecruitNewsTabBinding> {
    // 页面类型id的参数键
    private static final String ARG_TYPE_ID = RecruitNewsTabFragment.class.getSimpleName()+".recruitNewsTypeId";
    //上下文
    private Context mContext;
    // 网络请求
    private RecruitRepository mRepository;
    // 适配器
    private RecruitNewsAdapter mAdapter;
    // 布局管理器
    private LinearLayoutManager mLayoutManager;
    // 下拉刷新的布局
    private SmartRefreshLayout mRefreshLayout;
    // 列表加载到的位置
    private int mLastLoadPosition = 0;
    // 页面类型id
    private String mTypeId;

    /**
     * 加载失败
     */
    private void handleLoadFailure() {
        // A failure on page 1 leaves an empty list and closes load-more. On a later page load-more
        // stays enabled, and since the page number only advances in handlePageResult, the same
        // page is requested next time.
        if (mAdapter.getPage() == 1) {
            if (mRefreshLayout != null) {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            getBinding().textView.setVisibility(View.GONE);
            mAdapter.replaceItems(null);
        } else {
            if (mRefreshLayout != null) {
                mRefreshLayout.setNoMoreData(false);
                mRefreshLayout.finishLoadMore(false);
            }
            mAdapter.appendItems(null);
        }
    }

    /**
     * 处理加载到数据后的情况
     * @param respBody 加载到的数据
     */
    private void handlePageResult(@NonNull PageRecruitNewsResp respBody) {
        // Callers pass only bodies with page info and items. Worked case: page 1 of 4 gives
        // hasMore true, setItems gets true for the first page, and the next request asks for page
        // 2. On page 4 of 4 the else branch closes load-more and shows the end hint.
        PageInfoResp pageInfo = respBody.getPageInfo();
        // 当前页
        int currentPage = pageInfo == null ? mAdapter.getPage() : pageInfo.getCurrentPage();
        // 是否有更多数据
        boolean hasMore = pageInfo != null && currentPage < pageInfo.getTotalPage();
        // 设置列表是否有更多数据
        mAdapter.setNoMore(hasMore);
        // 把当前页的数据添加到展示数据中
        mAdapter.setItems(currentPage == 1, respBody.getRecruitNewsList());
        if (mAdapter.isNoMore()) {
            // 列表的有下一页数据，正常加载
            // 设置下一次要加载的页数
            mAdapter.setPage(currentPage + 1);
            // 提示列表有下一页
            if (mRefreshLayout != null) {
                // Clearing the no-more flag lets pull-up fire again after an earlier page had
                // closed the list.
                mRefreshLayout.setNoMoreData(false);
                mRefreshLayout.finishLoadMore(true);
            }
            // 隐藏提示
            getBinding().textView.setVisibility(View.GONE);
        } else {
            // 列表没有更多的下一页了
            if (mRefreshLayout != null) {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            // 显示提示
            getBinding().textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化展示视图
     */
    private void initRecyclerView() {
        // 初始化布局管理器
        mLayoutManager = new FixLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        getBinding().recyclerView.setLayoutManager(mLayoutManager);
        // 初始化适配器
        mAdapter = new RecruitNewsAdapter(mContext);
        getBinding().recyclerView.setAdapter(mAdapter);
        // 添加监听
        mAdapter.setItemClickListener((position, id, item) -> {
            onItemClick(position, id, item);
        });
        // 滑动监听
        getBinding().recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // When the last visible item sits exactly five from the end, loadMore runs once
                // for that position. For example, with 20 items position 15 triggers it, and
                // mLastLoadPosition stops repeat calls while the user scrolls around it.
                int position = mLayoutManager.findLastVisibleItemPosition();
                if (position < 0) {
                    return;
                }
                // 判断是否需要加载下一页
                if (mLastLoadPosition != position && position == mAdapter.getItemCount() - 5) {
                    // 更新状态
                    mLastLoadPosition = position;
                    loadMore();
                }
            }
        });
    }

    /**
     * 资讯被点击
     *
     * @param position  position
     * @param id        id
     * @param item      item
     */
    private void onItemClick(int position, int id, RecruitNewsResp item) {
        RecruitNewsDetailActivity.open(getActivity(), item.getId());
    }

    /**
     * 加载分页数据
     */
    private void loadPage() {
        // Asks for the adapter's current page of mTypeId. A failed request, a null body, missing
        // page info, a negative total or an empty list all go to handleLoadFailure.
        mRepository.getNewsPageByType(mAdapter.getPage(), mTypeId, new ResultCallback<PageRecruitNewsResp, ApiError>(){


            @Override
            public void onFail(ApiError error) {
                handleLoadFailure();
            }

            @Override
            public void onSuccess(@Nullable PageRecruitNewsResp respBody) {
                if (respBody == null) {
                    handleLoadFailure();
                } else {
                    PageInfoResp pageInfo = respBody.getPageInfo();
                    if (pageInfo == null || pageInfo.getTotalCount() < 0) {
                        handleLoadFailure();
                    } else {
                        // 加载的数据存在
                        if (respBody.getRecruitNewsList() == null || respBody.getRecruitNewsList().isEmpty()) {
                            handleLoadFailure();
                        } else {
                            handlePageResult(respBody);
                        }
                    }
                }
            }
        });
    }

    /**
     * 创建新的实例
     * @param typeId 页面类型id
     * @return 创建的实例
     */
    public static RecruitNewsTabFragment newInstance(String typeId) {
        // The type id travels in the fragment arguments, so onCreate can read it again when the
        // system recreates the fragment.
        RecruitNewsTabFragment pagerFragment = new RecruitNewsTabFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE_ID, typeId);
        pagerFragment.setArguments(args);
        return pagerFragment;
    }

    @Override
    protected FragmentRecruitNewsTabBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return FragmentRecruitNewsTabBinding.inflate(inflater, container, false);
    }

    public void loadMoreIfReady() {
        // loadMore checks neither the adapter nor the binding, so outside callers go through this
        // guard, which does nothing before setupView has built the list.
        if (mLayoutManager == null || mAdapter == null || getBinding() == null) {
            return;
        }
        loadMore();
    }

    /**
     * 加载下一页
     */
    public void loadMore() {
        // A request goes out only when the adapter's isNoMore() is true. Otherwise the refresh
        // layout, if one was set, is told the list has ended.
        if (mAdapter.isNoMore()) {
            // 有下一页数据时
            getBinding().textView.setVisibility(View.GONE);
            loadPage();
        } else {
            // 没有下一页数据了
            if (mRefreshLayout != null) {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            getBinding().textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置下拉刷新的控件
     * @param refreshLayout 下拉刷新的控件
     */
    public void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        // May stay null; every use of mRefreshLayout in this class checks for that first.
        mRefreshLayout = refreshLayout;
    }

    /**
     * 是否可以加载更多
     * @return 是否可以加载更多
     */
    public boolean canLoadMore() {
        // False until setupView has created the adapter.
        return mAdapter != null && mAdapter.isNoMore();
    }

    @Override
    protected void onReloadData() {
        super.onReloadData();
        // Resets the trigger position, paging and items, then asks for the first page; setupView
        // relies on this for the initial load.
        mLastLoadPosition = 0;
        getBinding().textView.setVisibility(View.GONE);
        mAdapter.resetPaging();
        mAdapter.reset();
        loadPage();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
        mRepository = new RecruitRepository(mContext);
        // Without arguments or a stored id the type id becomes an empty string, which is still
        // sent to getNewsPageByType.
        mTypeId = getArguments() != null ? getArguments().getString(ARG_TYPE_ID, "") : "";
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every tab, with or without a type id, sets itself up here; nothing else calls setupView.
        setupView(view);
    }

    @Override
    protected void onReloadView() {
        super.onReloadView();
    }

    @Override
    public void setupView(View view) {
        if (getBinding() == null) {
            return;
        }
        // 初始化展示视图
        initRecyclerView();
        // initRecyclerView has just created the adapter, which onReloadData needs before it resets
        // paging and loads the first page.
        onReloadView();
        onReloadData();
    }
}
