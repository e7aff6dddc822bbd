/*
 * Shows job positions for a recruit search tab in two lists. The selectable primary list is fed by
 * a recommended-positions request, or by a nearby-positions request that sends the user's latitude
 * and longitude when address search is on. A read-only fallback list is fed by a paged request
 * that also carries the IDs currently in the primary list. Loading starts from setupView, which
 * creates the repository in onReloadData and resets both lists. The primary list is filled page by
 * page until a response is empty, fails or reports its last page; then useSelectAdapter turns
 * false and the fallback list takes over paging. Each adapter's hasReachedEnd flag is set from
 * "more pages remain", so a true value is what lets loadMore and the scroll listeners ask for the
 * next page. The host supplies the refresh layout, parent activity, filters and address through
 * setters, and drives select mode, where picks are counted and each chosen company's status is
 * checked.
 */
package cn.calsaza.uikit.ui.recruit;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageRecruitPositionResp;
import cn.calsaza.nativeui.server.resp.RecruitPositionResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.nativeui.server.resp.UserTakeoutAddressResp;
import cn.calsaza.uikit.base.BaseTabFragment;
import cn.calsaza.uikit.model.RecruitFilterParams;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitListPositionAdapter;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.data.remote.RecruitRepository;
import app.recruit.res.IdResIds;
import app.recruit.res.StringResIds;
import app.recruit.res.ViewIds;
import app.util.LanguageStorage;
import app.util.DensityUtil;
import app.util.UserSessionManager;

import api.ApiError;

import java.util.List;

import retrofit2.Call;

import app.callback.ResultCallback;

/**
 * 招聘搜索 - 职位 Tab 页
 */
public class RecruitSearchPositionTabFragment extends BaseTabFragment {

    /**
     * Shows the site config's "no more" text. It is visible when the active source has no further
     * pages, or when the fallback's first page is empty while the primary list has items.
     */
    private TextView footerText;

    /**
     * Primary list whose rows can be picked in select mode. Its adapter also holds the page index
     * used by both the recommended and the nearby requests.
     */
    private RecyclerView selectList;
    private LinearLayoutManager selectLayoutManager;
    private RecruitListPositionAdapter selectAdapter;
    
    /**
     * Fallback list, hidden until the primary source is empty, fails or runs out. It pages
     * independently through plainAdapter's own page index.
     */
    private RecyclerView plainList;
    private LinearLayoutManager plainLayoutManager;
    private RecruitListPositionAdapter plainAdapter;

    private TextView plainEmptyView;
    /**
     * Captured in onCreate and used for inflation, toasts, adapters and the repository; it is null
     * if the fragment is not attached at that point.
     */
    private Context context;

    private SmartRefreshLayout refreshLayout;
    
    /**
     * Last visible index at which a load-more was already fired, so repeated scroll callbacks at
     * the same index send no duplicate request; reloads reset it to 0.
     */
    private int lastSelectPos = 0;
    private int lastPlainPos = 0;
    /**
     * Shown only while select mode is active, and hidden again on exit.
     */
    private TextView emptyView;
    
    /// 职位列表查询 - 用于无地址时
    private Call<JsonObject> positionCall;
    /// 职位分页查询 - 用于有地址时
    private Call<JsonObject> positionPageCall;
    
    private String loadingText;
    private String cannotSelectText;
    /**
     * Format string that is filled with the number 30 when the adapter reports its selection limit
     * was reached.
     */
    private String limitFormat;
    
    /// 是否使用地址搜索接口
    private boolean useAddressSearch = false;

    /// 用户地址信息
    private UserTakeoutAddressResp userAddress;

    /// 筛选参数
    private RecruitFilterParams filterParams;
    /// 是否投递第一家优先或顺延7天以上
    private boolean deliveryFirst = false;
    /// 父Activity引用
    private RecruitSearchListActivity parentActivity;
    /// 已选择职位数量
    private int selectedCount = 0;
    
    /// 招聘仓库
    private RecruitRepository repository;
    /// 普通列表查询 - 用于获取普通职位列表
    private Call<JsonObject> positionListCall;
    
    /// 当前数据源是否为 selectAdapter（true 表示使用 selectAdapter，false 表示使用 plainAdapter）
    private boolean useSelectAdapter = true;

    /**
     * 创建职位Tab页Fragment实例
     */
    public static RecruitSearchPositionTabFragment newInstance() {
        // Arguments are an empty Bundle; all configuration arrives later through the public
        // setters.
        RecruitSearchPositionTabFragment fragment = new RecruitSearchPositionTabFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Turns off the base class reload on reconnect and caches the toast texts, so listeners don't
     * resolve resources on each event.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setRefreshOnReconnect(false);

        context = getContext();
        loadingText = getString(StringResIds.loading_text);
        cannotSelectText = getString(StringResIds.cannot_select_text);
        limitFormat = getString(StringResIds.limit_format);
    }

    /**
     * Inflates with the cached context rather than the passed inflater; with attachToRoot false,
     * the container only supplies layout params.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 使用xml创建视图
        return LayoutInflater.from(context).inflate(IdResIds.fragment_recruit_search_position_tab, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        // 初始化视图和点击事件
        this.initViews(view);
        // Must follow initViews, because the reload it starts uses the adapters and views created
        // there.
        this.setupView(view);
    }

    /**
     * Returns without change when no site config is stored, so the footer keeps its layout text
     * and the adapters keep any earlier config.
     */
    @Override
    protected void onReloadView() {
        final TextSiteConfigResp siteConfig = LanguageStorage.getSiteConfig(context);
        if (siteConfig == null) {
            return;
        }

        footerText.setText(siteConfig.getTextNoMore());

        //更新adapter中的文案配置
        selectAdapter.bindSiteConfig(siteConfig);
        plainAdapter.bindSiteConfig(siteConfig);
    }

    /**
     * 初始化视图和事件
     */
    private void initViews(View view) {
        // 设置footerText
        footerText = findView(view, ViewIds.footer_text);
        // Reloads, load-more and empty handling decide later when the footer appears.
        footerText.setVisibility(View.GONE); // 默认hidden

        // 设置职位列表recyclerView
        selectList = findView(view, ViewIds.select_list);
        selectLayoutManager = new FixLinearLayoutManager(context, RecyclerView.VERTICAL, false);
        selectList.setLayoutManager(selectLayoutManager);

        selectAdapter = new RecruitListPositionAdapter(context);
        selectList.setAdapter(selectAdapter);
        // A tap opens the position detail, and selection changes keep selectedCount in step across
        // this fragment, the adapter and the parent activity.
        selectAdapter.setListener(new RecruitListPositionAdapter.PositionSelectListener() {
            @Override
            public void onSelect(int position, RecruitPositionResp item) {
                RecruitPositionDetailActivity.open(getActivity(), item.getId());
            }

            @Override
            public void onSelectChanged(final int position, final boolean wasSelected, final RecruitPositionResp selectedItem) {
                // A newly checked item is counted only after the company status lookup; a null
                // item sends an empty company ID.
                if (wasSelected) {
                    // 现在该条信息处于已选择状态
                    String companyId = selectedItem == null ? "" : selectedItem.getCompanyId();
                    // The lookup is asynchronous, so the row stays checked in the adapter until
                    // confirmSelect either unchecks it or counts it.
                    checkCompanyStatus(companyId, (check) -> {
                        confirmSelect(position, check);
                    });
                } else {
                    // Floored at zero, so the count never goes negative even if unchecks outnumber
                    // counted checks.
                    selectedCount = selectedCount > 0 ? (selectedCount - 1) : 0;
                    if (parentActivity != null) {
                        parentActivity.updateSelectedCount(selectedCount);
                    }
                    selectAdapter.setSelectedCount(selectedCount);
                }
            }

            private void confirmSelect(final int position, final Boolean check) {
                // A true status means the company can't be chosen: the row is unchecked again and
                // a toast is shown with a -50 dp vertical offset. A failed lookup arrives here as
                // false, so it is counted as a normal pick.
                if (check) {
                    selectAdapter.setItemChecked(position, false, false);
                    CommonUtil.showToastWithGravity(context, cannotSelectText, Gravity.CENTER, -DensityUtil.dp2px(context, 50.0F), IdResIds.layout_toast);
                } else {
                    //现在该条信息处于已选择状态
                    selectedCount++;
                    if (parentActivity != null) {
                        parentActivity.updateSelectedCount(selectedCount);
                    }
                    selectAdapter.setSelectedCount(selectedCount);
                }
            }

            @Override
            public void onLimitReached() {
                CommonUtil.showToastWithGravity(context, String.format(limitFormat, 30), Gravity.CENTER, -DensityUtil.dp2px(context, 50.0F), IdResIds.layout_toast);
            }
        });

        selectList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Prefetch trigger. With 20 items, needCheckPos is 15, so a request fires when
                // index 15 becomes the last visible row, five rows before the end.
                final int lastVisibleItemPos = selectLayoutManager.findLastVisibleItemPosition();
                if (lastVisibleItemPos < 0) return;

                // The check is an exact match on index count-5, and lastSelectPos stops a second
                // request while that same index stays last visible.
                if (lastSelectPos != lastVisibleItemPos) {
                    //需要进行判断的坐标等于倒数第五个
                    final int needCheckPos = selectAdapter.getItemCount() - 5;
                    // Skipped once the fallback list is active, since paging then belongs to
                    // plainAdapter.
                    if (useSelectAdapter && lastVisibleItemPos == needCheckPos) {
                        lastSelectPos = lastVisibleItemPos;
                        loadMoreSelect();
                    }
                }
            }
        });

        plainList = findView(view, ViewIds.plain_list);
        plainLayoutManager = new FixLinearLayoutManager(context, RecyclerView.VERTICAL, false);
        plainList.setLayoutManager(plainLayoutManager);
        // The fallback adapter's listener only opens details on tap and ignores selection
        // callbacks.
        plainAdapter = new RecruitListPositionAdapter(context, true);
        plainList.setAdapter(plainAdapter);
        plainAdapter.setListener(new RecruitListPositionAdapter.PositionSelectListener() {
            @Override
            public void onSelect(int position, RecruitPositionResp item) {
                RecruitPositionDetailActivity.open(getActivity(), item.getId());
            }

            @Override
            public void onSelectChanged(int position, boolean wasSelected, RecruitPositionResp selectedItem) {
            }

            @Override
            public void onLimitReached() {
            }
        });
        plainList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                final int lastVisibleItemPos = plainLayoutManager.findLastVisibleItemPosition();
                if (lastVisibleItemPos < 0) return;

                if (lastPlainPos != lastVisibleItemPos) {
                    //需要进行判断的坐标等于倒数第五个
                    final int needCheckPos = plainAdapter.getItemCount() - 5;
                    // Same five-from-the-end rule as the primary list, but without a source check;
                    // loadMorePlain itself decides from the adapter's paging flag whether to send
                    // a request.
                    if (lastVisibleItemPos == needCheckPos) {
                        lastPlainPos = lastVisibleItemPos;
                        loadMorePlain();
                    }
                }
            }
        });

        // 初始化普通列表区域控件
        plainEmptyView = findView(view, ViewIds.plain_empty_view);

        // 默认隐藏footerText
        footerText = findView(view, ViewIds.footer_text);
        footerText.setVisibility(View.GONE);

        // 选择模式下显示的视图
        emptyView = findView(view, ViewIds.empty_view);
    }

    /**
     * 加载页面配置和数据
     */
    @Override
    public void setupView(View view) {
        // Site config comes first, so the footer and adapters have their texts before data
        // arrives; refreshData then builds the repository and starts loading.
        this.onReloadView();
        this.refreshData();
    }

    /**
     * 重置并重新加载列表
     */
    private void reloadList() {
        // Resetting the scroll markers lets the prefetch trigger fire again at the same indexes on
        // the new data.
        lastSelectPos = 0;
        lastPlainPos = 0;

        footerText.setVisibility(View.GONE);
        
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }

        // Guards calls made before initViews has created the lists.
        if (selectList == null || plainList == null) {
            return;
        }
        
        plainEmptyView.setVisibility(View.GONE);
        plainList.setVisibility(View.GONE);

        // Only the primary adapter's paging is reset here; the fallback's paging is reset in
        // showPlainEmpty each time the fallback list is started.
        selectAdapter.clearPositions();
        plainAdapter.clearPositions();
        selectAdapter.resetPaging();
        
        // Either request reads selectAdapter's page index, which resetPaging has just returned to
        // its start.
        if (useAddressSearch) {
            // 有地址时使用分页接口
            loadPositionPage();
        } else {
            // 无地址时使用原接口
            loadPositionList();
        }
    }
    
    /**
     * 设置是否使用地址搜索
     */
    public void setUseAddressSearch(boolean useAddressSearch) {
        // Read when a request is chosen, so it takes effect from the next reload or load-more.
        this.useAddressSearch = useAddressSearch;
    }
    
    /**
     * 设置父Activity引用
     */
    public void setParentActivity(RecruitSearchListActivity activity) {
        // May stay null; every count update to the activity is skipped in that case.
        this.parentActivity = activity;
    }

    /**
     * 查询公司状态，失败时按 false 回调
     */
    private void checkCompanyStatus(String companyId, app.callback2.ResultCallback<Boolean> callback) {
        // Reduces the repository callback to one Boolean result. A failure reports false, which
        // the caller treats as a selectable company.
        repository.checkStatus(companyId, new ResultCallback<Boolean, ApiError>() {
            @Override
            public void onFail(final ApiError cause) {
                if (callback != null) {
                    callback.onResult(Boolean.FALSE);
                }
            }

            @Override
            public void onSuccess(final Boolean data) {
                if (callback != null) {
                    callback.onResult(data);
                }
            }
        });
    }
    
    /**
     * 职位列表查询 - 拉取职位接口
     */
    private void loadPositionList() {
        // Cancelling the pending request before issuing a new one keeps a slower earlier response
        // from being applied after a newer one.
        if (positionCall != null) {
            positionCall.cancel();
        }
        
        positionCall = repository.getRecommendedPositions(
            selectAdapter.getPageIndex(),
            filterParams == null ? null : filterParams.getPositionServerParamList(),
            new ResultCallback<PageRecruitPositionResp, ApiError>() {
                @Override
                public void onSuccess(final PageRecruitPositionResp data) {
                    // Stops the pull-to-refresh indicator first, so it ends on every success path
                    // as well as on failure.
                    refreshLayout.finishRefresh();

                    if (data == null) {
                        showEmptyState();
                        return;
                    }

                    final PageInfoResp pageInfo = data.getPageInfo();
                    // A missing page info or a negative total counts as empty, the same as a null
                    // or empty list. Each of these sends the tab to the fallback list through
                    // showEmptyState.
                    if (pageInfo == null || pageInfo.getTotalCount() < 0) {
                        showEmptyState();
                        return;
                    }

                    if (data.getPositionList() == null || data.getPositionList().isEmpty()) {
                        showEmptyState();
                        return;
                    }

                    // 使用 selectAdapter 数据
                    useSelectAdapter = true;
                    // useSelectAdapter must be true before this call, because handlePageResult
                    // uses that flag to pick which adapter receives the page.
                    handlePageResult(data);
                    
                    // 检查第一条职位的 deliveryFirst
                    final List<RecruitPositionResp> positionList = data.getPositionList();
                    // Reads the first item of this response, not of the whole list, so each
                    // load-more page overwrites deliveryFirst. The list is non-empty here because
                    // of the earlier check.
                    final RecruitPositionResp firstPosition = positionList.get(0);
                    deliveryFirst = firstPosition != null && firstPosition.isDeliveryFirstOrOver7Days();
                }

                @Override
                public void onFail(final ApiError cause) {
                    refreshLayout.finishRefresh();
                    showEmptyState();
                }
            }
        );
    }
    
    /**
     * 职位分页查询 - 用于有地址时，拉取职位接口
     */
    private void loadPositionPage() {
        if (positionPageCall != null) {
            positionPageCall.cancel();
        }
        
        // Same flow as loadPositionList plus the address coordinates, which are sent as empty
        // strings when no address is set. This path does not touch the refresh indicator.
        positionPageCall = repository.getNearbyPositions(
            selectAdapter.getPageIndex(),
            filterParams == null ? null : filterParams.getPositionServerParamList(),
            userAddress == null ? "" : userAddress.getLat(),
            userAddress == null ? "" : userAddress.getLng(),
            new ResultCallback<PageRecruitPositionResp, ApiError>() {
                @Override
                public void onSuccess(final PageRecruitPositionResp data) {
                    if (data == null) {
                        showEmptyState();
                        return;
                    }

                    final PageInfoResp pageInfo = data.getPageInfo();
                    if (pageInfo == null || pageInfo.getTotalCount() < 0) {
                        showEmptyState();
                        return;
                    }

                    if (data.getPositionList() == null || data.getPositionList().isEmpty()) {
                        showEmptyState();
                        return;
                    }

                    // 使用 selectAdapter 数据
                    useSelectAdapter = true;
                    handlePageResult(data);

                    final RecruitPositionResp firstPosition = data.getPositionList().get(0);
                    deliveryFirst = firstPosition != null && firstPosition.isDeliveryFirstOrOver7Days();
                }

                @Override
                public void onFail(final ApiError cause) {
                    showEmptyState();
                }
            }
        );
    }
    
    /**
     * 选中列表无数据时，切换到普通列表并拉取数据
     */
    private void showEmptyState() {
        // 切换到普通列表并拉取数据
        useSelectAdapter = false;
        // Order matters: the primary adapter is emptied or appended with null first, then the
        // fallback list is reset and requested.
        handleEmptySelect(); // 处理 selectAdapter 的空状态
        showPlainEmpty(); // 加载普通列表
    }
    
    /**
     * 处理空状态 - selectAdapter
     */
    private void handleEmptySelect() {
        // 设置可以loadMore
        if (refreshLayout != null) {
            // Reopens load-more on the refresh layout so the fallback list can keep paging after
            // the primary source ends.
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore(false);
        }
        
        // 置空 selectAdapter 数据
        if (selectAdapter.getPageIndex() == 1) {
            // On the first page the primary list is replaced with nothing and the footer hidden.
            // On later pages, null is appended so earlier pages stay, and the page index is not
            // advanced.
            selectAdapter.replacePositions(null);
            footerText.setVisibility(View.GONE);
        } else {
            selectAdapter.appendPositions(null);
        }
    }
    
    /**
     * 处理分页结果
     */
    private void handlePageResult(final PageRecruitPositionResp result) {
        if (result == null) {
            return;
        }
        
        final PageInfoResp pageInfo = result.getPageInfo();
        // page comes from the server's current page; the shown callers all return earlier on null
        // page info. Example: page 2 of 3 gives hasMore true, and page 3 of 3 gives false.
        final int page = pageInfo == null ? selectAdapter.getPageIndex() : pageInfo.getCurrentPage();
        final boolean hasMore = pageInfo != null && page < pageInfo.getTotalPage();
        
        if (useSelectAdapter) {
            // 使用 selectAdapter：隐藏 plainAdapter
            plainEmptyView.setVisibility(View.GONE);
            plainList.setVisibility(View.GONE);
            
            // The adapter's end flag stores hasMore, so a true hasReachedEnd() below means more
            // pages remain, and the index advances to page + 1, for example from 2 to 3.
            selectAdapter.setReachedEnd(hasMore);
            // The first argument is true only for page 1, telling the adapter whether this page
            // starts a fresh list.
            selectAdapter.loadPositions(page == 1, result.getPositionList());
            if (selectAdapter.hasReachedEnd()) {
                selectAdapter.setPageIndex(page + 1);
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore(true);
                }
                footerText.setVisibility(View.GONE);
            } else {
                // selectAdapter 数据用完，切换到 plainAdapter
                if (refreshLayout != null) {
                    // Last primary page: load-more is finished, the source flag switches, and the
                    // fallback list is started.
                    refreshLayout.finishLoadMore();
                }
                useSelectAdapter = false;
                // 加载 plainAdapter 数据
                showPlainEmpty();
            }
        } else {
            // 使用 plainAdapter：显示 plainAdapter
            plainEmptyView.setVisibility(View.VISIBLE);
            // The fallback branch makes both fallback views visible each time it receives a page.
            plainList.setVisibility(View.VISIBLE);
            
            plainAdapter.setReachedEnd(hasMore);
            plainAdapter.loadPositions(page == 1, result.getPositionList());
            if (plainAdapter.hasReachedEnd()) {
                plainAdapter.setPageIndex(page + 1);
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore(true);
                }
                footerText.setVisibility(View.GONE);
            } else {
                if (refreshLayout != null) {
                    // No more fallback pages: load-more is closed with no more data and the footer
                    // is shown.
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                footerText.setVisibility(View.VISIBLE);
            }
        }
    }
    
    /**
     * 加载普通列表
     */
    private void showPlainEmpty() {
        // The fallback views stay hidden until handlePageResult receives their first page.
        plainEmptyView.setVisibility(View.GONE);
        plainList.setVisibility(View.GONE);

        plainAdapter.resetPaging();
        loadPlainPositions();
    }
    
    /**
     * 处理空状态 - plainAdapter
     */
    private void handleEmptyPlain() {

        // The fallback page index is only advanced in handlePageResult, so after an empty or
        // failed page the next request asks for the same page.
        int page = plainAdapter.getPageIndex(); // 获取当前页码

        if (page == 1) {
            // 第一页为空，隐藏普通数据列表，并根据 selectAdapter 是否有数据决定是否显示 footerText
            plainEmptyView.setVisibility(View.GONE);
            plainList.setVisibility(View.GONE);
            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            // 如果 selectAdapter 列表不为空，显示"没有更多了"文案
            footerText.setVisibility((!selectAdapter.getPositions().isEmpty()) ? View.VISIBLE : View.GONE);
        } else {
            // 不是第一页为空，直接设置 adapter 为空并提示 loadMore
            plainAdapter.appendPositions(null);
            // An empty or failed later fallback page keeps the earlier items and leaves load-more
            // open with a failed finish, so the next load-more requests that page again.
            if (refreshLayout != null) {
                refreshLayout.setNoMoreData(false);
                refreshLayout.finishLoadMore(false);
            }
        }
    }
    
    /**
     * 加载普通职位列表 - 当 selectAdapter 无数据或数据用完后
     */
    private void loadPlainPositions() {
        if (positionListCall != null) {
            positionListCall.cancel();
        }
        
        // Sends the fallback page index together with the IDs currently held by the primary
        // adapter.
        positionListCall = repository.getPositionPage(
            plainAdapter.getPageIndex(),
            selectAdapter.joinPositionIds(),
            new ResultCallback<PageRecruitPositionResp, ApiError>() {
                @Override
                public void onSuccess(final PageRecruitPositionResp data) {
                    if (data == null) {
                        handleEmptyPlain();
                        return;
                    }

                    final PageInfoResp pageInfo = data.getPageInfo();
                    if (pageInfo == null || pageInfo.getTotalCount() < 0) {
                        handleEmptyPlain();
                        return;
                    }

                    if (data.getPositionList() == null || data.getPositionList().isEmpty()) {
                        handleEmptyPlain();
                        return;
                    }

                    // 有数据：使用 plainAdapter
                    handlePageResult(data);
                }

                @Override
                public void onFail(final ApiError cause) {
                    handleEmptyPlain();
                }
            }
        );
    }
    
    /**
     * 设置刷新框架引用
     */
    public void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        // Owned by the host; this tab only finishes and reopens its refresh and load-more states.
        this.refreshLayout = refreshLayout;
    }

    /**
     * 获取选中的jobId列表
     */
    public List<String> getSelectedIds() {
        // Returns null before the adapters exist, that is, before onViewCreated.
        if (selectAdapter == null) {
            return null;
        }
        return selectAdapter.getSelectedPositionIds();
    }

    /**
     * 选择当前可见的 jobId
     */
    public void selectVisibleItems() {
        // Checks rows until the adapter's remaining quota is used; hidden and already selected
        // rows are skipped and not counted. Example: with a quota of 3, a first fully visible row
        // of 2 and rows 2 to 4 selectable, rows 2, 3 and 4 are checked and the backward pass is
        // skipped.
        int availableCount = selectAdapter.getRemainingSelectable(); // 可选数量
        if (availableCount <= 0) return; 

        // The scan starts at the first fully visible row and goes down. If the list scrolls so no
        // row is fully visible, the first partly visible row is used instead.
        int lastVisiblePos = selectLayoutManager.findFirstCompletelyVisibleItemPosition(); // 第一个完全可见的 item 位置
        if (lastVisiblePos < 0) lastVisiblePos = selectLayoutManager.findFirstVisibleItemPosition();
        if (lastVisiblePos < 0) return;

        List<RecruitPositionResp> items = selectAdapter.getPositions();
        // 从第一个完全可见的位置开始往下遍历并选中
        int selected = 0;
        for (int i = lastVisiblePos; i < items.size(); i++) {
            RecruitPositionResp jobDetail = items.get(i);
            if (jobDetail != null && !jobDetail.isHide() && !jobDetail.isSelected()) {
                // The limit check sits inside the condition, so the loop ends at the first
                // selectable row past the quota instead of scanning the rest.
                if (selected >= availableCount) break;

                selectAdapter.setItemChecked(i, true, false);
                selected++;
            }
        }
        // 如果没有选满可选项，从该位置往前继续选取
        if (selected < availableCount) {
            // Backward pass, used only when the rows from the start position down could not fill
            // the quota. min keeps a start index past the end of the list in range.
            for (int i = Math.min(lastVisiblePos, items.size() - 1); i >= 0; i--) {
                RecruitPositionResp jobDetail = items.get(i);
                if (jobDetail != null && !jobDetail.isHide() && !jobDetail.isSelected()) {
                    if (selected >= availableCount) break;

                    selectAdapter.setItemChecked(i, true, false);
                    selected++;
                }
            }
        }
    }

    /**
     * 清空已选中的 jobId
     */
    public void clearSelectedItems() {
        selectAdapter.clearSelection();
    }

    /**
     * 判断是否还有数据
     */
    public boolean hasPositions() {
        // Reflects only the primary list; fallback items are not counted.
        return selectAdapter.getPositions() != null && !selectAdapter.getPositions().isEmpty();
    }
    
    /**
     * 是否投递第一家优先或顺延7天以上
     */
    public boolean isDeliveryFirst() {
        return deliveryFirst;
    }
    
    /**
     * 是否处于选中模式
     */
    public boolean isInSelectMode() {
        return selectAdapter != null && selectAdapter.isSelectMode();
    }
    
    /**
     * 是否可以加载更多
     */
    public boolean canLoadMore() {
        // Reports the active source's flag, which is true while more pages remain.
        if (useSelectAdapter) {
            return selectAdapter != null && selectAdapter.hasReachedEnd();
        } else {
            return plainAdapter != null && plainAdapter.hasReachedEnd();
        }
    }
    
    /**
     * 进入选中模式
     */
    public void enterSelectMode() {
        // Hides the footer and the whole fallback list so only the primary list is selectable, and
        // restarts the count at zero for the activity and the adapter.
        emptyView.setVisibility(View.VISIBLE);
        footerText.setVisibility(View.GONE);
        plainEmptyView.setVisibility(View.GONE);
        plainList.setVisibility(View.GONE);

        // 重置已选择数量并通知Activity
        selectedCount = 0;
        if (parentActivity != null) {
            parentActivity.updateSelectedCount(selectedCount);
        }
        selectAdapter.setSelectedCount(selectedCount);
        
        selectAdapter.enterSelectMode();
    }
    
    /**
     * 检查是否可以投递
     */
    public boolean checkDeliverable() {
        // Counts the leading run, within the first 30 items, of positions that can't be delivered
        // to: already delivered, intention mismatch, company limit, or a company user ID equal to
        // the current user ID. The run stops at the first item that is none of these.
        final String userId = UserSessionManager.getCurrentUserId(context);
        final List<RecruitPositionResp> list = selectAdapter.getPositions();
        int hasDelivered = 0;
        for (int i = 0; i < Math.min(list.size(), 30); i++) {
            final RecruitPositionResp jobDetail = selectAdapter.getPositions().get(i);
            if (jobDetail == null) {
                continue;
            }

            if (jobDetail.hasDelivered() || jobDetail.isDeliveryIntentionNotMatch() || jobDetail.isLimitCurrentDeliveryCompany() || jobDetail.getCompanyUserId().equals(userId)) {
                hasDelivered++;
            } else {
                break;
            }
        }
        // If that run covers the whole list and no more pages remain, a toast is shown and false
        // returned. Example: 8 items all in the run with no more pages gives 8 − 8 = 0, so
        // delivery is blocked.
        if (list.size() - hasDelivered <= 0 && !selectAdapter.hasReachedEnd()) {
            CommonUtil.showToastWithGravity(context, "可投递职位太少啦！", Gravity.CENTER, -DensityUtil.dp2px(context, 50.0F), IdResIds.layout_toast);
            return false;
        }
        // With more pages left and at most five items after the run, the next page is prefetched
        // while still returning true. Example: 12 items with a run of 8 leaves 4, so more are
        // loaded.
        if (selectAdapter.hasReachedEnd() && list.size() - hasDelivered <= 5) {
            loadMoreSelect();
        }
        return true;
    }
    
    /**
     * 退出选中模式
     */
    public void exitSelectMode() {
        // Restores the views from the paging state: the footer shows when the primary source has
        // no more pages, and the fallback views show when the fallback source is active.
        emptyView.setVisibility(View.GONE);
        footerText.setVisibility(selectAdapter.hasReachedEnd() ? View.GONE : View.VISIBLE);
        plainEmptyView.setVisibility(useSelectAdapter ? View.GONE : View.VISIBLE);
        plainList.setVisibility(useSelectAdapter ? View.GONE : View.VISIBLE);

        // 重置已选择数量并通知Activity
        selectedCount = 0;
        if (parentActivity != null) {
            parentActivity.updateSelectedCount(selectedCount);
        }
        selectAdapter.setSelectedCount(selectedCount);
        
        selectAdapter.exitSelectMode();
    }

    @Override
    protected void onReloadData() {
        // A new repository is built on every reload. All loading methods use it, so no request can
        // run before setupView makes this first call.
        repository = new RecruitRepository(context);
        this.reloadList();
    }
    
    /**
     * 加载更多
     */
    public void loadMore() {
        // Dispatches to whichever source currently owns paging.
        if (useSelectAdapter) {
            loadMoreSelect();
        } else {
            loadMorePlain();
        }
    }
    
    /**
     * 加载更多 - selectAdapter
     */
    public void loadMoreSelect() {
        // True here means more pages remain, so the next page is requested from the same endpoint
        // that reloadList would choose. Otherwise load-more is closed and the footer shown without
        // a request.
        if (selectAdapter.hasReachedEnd()) {
            if (footerText != null) {
                footerText.setVisibility(View.GONE);
            }
            // 根据是否有地址选择不同的加载方式
            if (useAddressSearch) {
                loadPositionPage();
            } else {
                loadPositionList();
            }
        } else {
            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            if (footerText != null) {
                footerText.setVisibility(View.VISIBLE);
            }
        }
    }
    
    /**
     * 加载更多 - plainAdapter
     */
    public void loadMorePlain() {
        // Same rule for the fallback list, which always uses the paged request with the primary
        // IDs.
        if (plainAdapter.hasReachedEnd()) {
            if (footerText != null) {
                footerText.setVisibility(View.GONE);
            }
            loadPlainPositions();
        } else {
            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            if (footerText != null) {
                footerText.setVisibility(View.VISIBLE);
            }
        }
    }
    
    /**
     * 刷新数据
     */
    public void refreshData() {
        // The refresh indicator is finished right away while the new requests are still in flight;
        // loadPositionList finishes it again when its response arrives.
        this.onReloadData();
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishRefresh();
        }
    }
    
    /**
     * 重置状态
     */
    public void resetState() {
        // Mirrors the reset part of reloadList without starting a request, and null-checks each
        // view so it can run before the views exist.
        lastSelectPos = 0;
        lastPlainPos = 0;

        if (footerText != null) {
            footerText.setVisibility(View.GONE);
        }
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }
        if (plainEmptyView != null && plainList != null) {
            plainEmptyView.setVisibility(View.GONE);
            plainList.setVisibility(View.GONE);
        }
        if (selectAdapter != null && plainAdapter != null) {
            selectAdapter.clearPositions();
            plainAdapter.clearPositions();
            selectAdapter.resetPaging();
        }
    }

    /**
     * 更新筛选条件
     */
    public void setFilterParams(final RecruitFilterParams filterParams) {
        // Read when each request is built, so it applies from the next reload or page request.
        this.filterParams = filterParams;
    }

    /**
     * 设置用户地址信息
     */
    public void setAddress(final UserTakeoutAddressResp resp) {
        // Read only by the nearby-positions request; a null address sends empty coordinates.
        userAddress = resp;
    }
    
    /**
     * 设置已投递的职位ID
     */
    public void setDeliveredId(String positionId) {
        // Does nothing before the adapters are created.
        if (selectAdapter != null) {
            selectAdapter.markDeliveredById(positionId);
        }
    }
}
