/*
 * Shows a paged list of enterprises under a title bar with search and with sort, area and filter
 * buttons, each opening a panel below the bar. Every criteria change goes through requestRefresh,
 * which resets paging and queries the plain or the nearby endpoint for the primary list. When that
 * list is empty, fails on its first page or reaches its last page, a secondary list is fetched
 * with the primary item ids. Load-more and scroll triggers follow the usingPrimaryList flag, and a
 * location permission flow feeds the current position into the area panel.
 */
package cn.calsaza.uikit.ui.recruit;

import app.callback.ConfirmCallback;
import app.common.LocationHelper2;
import helper.LocationCache;
import app.common.PermissionHintHelper;
import app.data.remote.RecruitRepository;
import app.recruit.res.ColorResIds;
import app.recruit.res.IdResIds;
import app.recruit.res.StringResIds;
import app.recruit.res.ViewIds;
import app.util.AppInfoUtils;
import app.util.DensityUtil;
import app.util.LanguageStorage;
import app.util.LocationStorage;
import app.util.PaintFactory;
import app.util.SiteCityUtils;

import api.ApiError;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.AreaParamResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageRecruitEnterpriseResp;
import cn.calsaza.nativeui.server.resp.RecruitEnterpriseResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.nativeui.server.resp.UserTakeoutAddressResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.model.Location;
import cn.calsaza.uikit.model.RecruitFilterParams;
import cn.calsaza.uikit.model.SiteCity;
import cn.calsaza.uikit.ui.permission.PermissionRequestHintView;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitListEnterpriseAdapter;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitEnterpriseListParamSelectionExpandView;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitEnterpriseListSortExpandView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitEnterpriseListTitleBar;
import cn.calsaza.uikit.ui.recruit.widget.RecruitPositionListAreaExpandView;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.callback.ResultCallback;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import retrofit2.Call;

//企业列表页面
@RuntimePermissions
public class RecruitEnterpriseListActivity extends BaseActivity {
    //默认排序
    public static final int DEFAULT_ORDER_BY = 0;
    //Bundle参数
    //企业列表排序参数
    private static final String ORDER_BY_KEY = RecruitEnterpriseListActivity.class.getSimpleName() + ".orderby";

    /**
     * Holds the title bar and the sort, area and filter row; it is padded by the status bar height
     * so its content starts below the status bar.
     */
    private ViewGroup topContainer;
    private RecruitEnterpriseListTitleBar titleBar;

    //筛选排序
    private ViewGroup sortContainer;//排序按钮容器
    private TextView sortText;//排序

    private ViewGroup areaContainer;//区域按钮容器
    private TextView areaText;//区域文本

    private ViewGroup filterContainer;//筛选按钮容器
    private TextView filterText;//筛选文本


    private SmartRefreshLayout refreshLayout;
    private ConsecutiveScrollView scrollView;

    private RecyclerView primaryRecyclerView;//主要企业列表
    private RecruitListEnterpriseAdapter primaryAdapter;//主要列表适配器

    private TextView secondaryHintView;//更多企业提示

    private RecyclerView secondaryRecyclerView;//更多企业列表
    private RecruitListEnterpriseAdapter secondaryAdapter;//更多列表适配器
    /**
     * Last-visible position that already triggered an automatic primary load-more, so further
     * scroll events at that same position do not fire a second request; reset to 0 on every
     * reload.
     */
    private int primaryLastLoadPosition = 0;
    /**
     * Same guard as primaryLastLoadPosition, for the automatic secondary load-more; also reset to
     * 0 on every reload.
     */
    private int secondaryLastLoadPosition = 0;

    /**
     * Footer shown when the active list has no further pages; hidden on every reload and whenever
     * another page is requested.
     */
    private TextView noMoreView;

    private LinearLayoutManager primaryLayoutManager;
    private LinearLayoutManager secondaryLayoutManager;

    private RecruitEnterpriseListSortExpandView sortExpandView;//排序展开布局
    private RecruitEnterpriseListParamSelectionExpandView paramSelectionView;//筛选展开布局
    private RecruitPositionListAreaExpandView areaExpandView;//区域展开布局

    /**
     * Issues the three list requests; each returns a Retrofit Call that is kept in a field below
     * so it can be cancelled later.
     */
    private RecruitRepository recruitRepository;
    /**
     * Keyword, sort id, filter selections and area ids accumulate here, and every primary request
     * reads its server parameters from this object.
     */
    private RecruitFilterParams filterParams;//搜索条件
    private int statusBarHeight;//状态栏高度
    /**
     * Status bar height plus 89dp, used as the top margin of the three expand panels so they open
     * below the top bar; for example a 72px status bar on a 3x screen gives 72 + 267 = 339px.
     */
    private int contentTopMargin;//内容区域顶部边距
    /**
     * When true, reloads and primary load-more use the nearby endpoint with the coordinates of
     * userAddress; choosing an address sets it, and area confirm, collapse or expand clear it.
     */
    private boolean areaByLocation = false;//是否按地址查询附近企业
    /**
     * Set during pull-to-refresh so reloadList keeps the current primary items on screen until the
     * response arrives; either primary request clears it when it answers.
     */
    private boolean refreshing = false;//是否正在刷新中
    private String fixedIdValue = "PLACEHOLDER_ID";
    /**
     * Initial sort index read from the launch extras, defaulting to 1; it only preselects the sort
     * panel, while filterParams starts with sort id 1 regardless.
     */
    private int orderBy = 1;
    /**
     * Decides which list load-more extends and which adapter handlePageResult fills; it turns
     * false once the primary list is empty, failed on page one or ran out of pages, and turns true
     * again only when a primary request returns items.
     */
    private boolean usingPrimaryList = true;//是否使用主要企业列表
    /**
     * Address chosen in the area panel; the nearby request sends its lat and lng, or empty strings
     * when it is null.
     */
    private UserTakeoutAddressResp userAddress;//用户地址
    /**
     * Set once a position comes from locating or from the address picker; while it is non-null,
     * further locate requests are skipped.
     */
    private Location currentLocation;//当前位置
    private SiteCity currentCity;//当前城市

    private String filterLabel;//筛选标签

    private String areaLabel;//地区标签
    private String permissionSettingsMessage;//权限跳转文本
    private PermissionRequestHintView permissionHintView;//权限提示
    private String defaultSortLabel;//默认排序标签
    private String defaultAreaLabel;//默认地区标签

    /**
     * The three calls are kept so a newer request can cancel an older one of the same kind, and so
     * onDestroy can cancel whatever is still running.
     */
    private Call<JsonObject> plainListCall;//非地理列表调用
    private Call<JsonObject> nearbyListCall;//附近企业调用
    private Call<JsonObject> secondaryListCall;//更多企业调用
    private Context context;

    /**
     * Order matters here: labels and the top margin are computed before onPrepareLayout uses them,
     * the adapters must exist before loadSiteConfig, all views must exist before onPrepare
     * triggers the first refresh, and the sort panel must exist before its initial order is
     * selected.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        filterLabel = getString(StringResIds.recruitFilter);
        areaLabel = getString(StringResIds.recruitArea);
        permissionSettingsMessage = getString(StringResIds.locationPermissionSettingsHint);
        defaultSortLabel = getString(StringResIds.recruitDefaultSort);
        defaultAreaLabel = getString(StringResIds.recruitDefaultArea);
        statusBarHeight = getStatusBarHeight();
        contentTopMargin = statusBarHeight + DensityUtil.dp2px(context, 89f);
        recruitRepository = new RecruitRepository(context);
        filterParams = new RecruitFilterParams();
        filterParams.setSortId(String.valueOf(1));
        // With no extras the order is 1; an empty string also maps to 1, otherwise the text is
        // parsed, e.g. "3" gives 3.
        Bundle bundle = getIntent() == null ? null : getIntent().getExtras();
        if (bundle == null) {
            orderBy = 1;
        } else {
            String orderByText = bundle.getString(ORDER_BY_KEY, String.valueOf(1));
            orderBy = TextUtils.isEmpty(orderByText) ? 1 : Integer.parseInt(orderByText);
        }
        // Registered here and unregistered in onDestroy, so forced reload events reach this screen
        // only while it exists.
        EventBus.getDefault().register(this);
        setContentView(IdResIds.recruitEnterpriseListLayout);
        onPrepareLayout();
        loadSiteConfig();
        onPrepare();
        sortExpandView.selectSortOrder(orderBy);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancelling the pending calls lets their onFail callbacks see isCanceled and return
        // without touching the views.
        if (plainListCall != null) plainListCall.cancel();
        if (nearbyListCall != null) nearbyListCall.cancel();
        if (secondaryListCall != null) secondaryListCall.cancel();
    }

    /**
     * On a forced reload event, delivered on the main thread, the stored site text config is
     * re-applied to both adapters and the list is fetched again from the start.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload eventOnForcePageReload) {
        loadSiteConfig();
        requestRefresh();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        RecruitEnterpriseListActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Runs after onPrepareLayout in onCreate, so the first list request starts with all views and
     * adapters in place.
     */
    @Override
    protected void onPrepare() {
        super.onPrepare();
        requestRefresh();
    }

    @Override
    protected void onPrepareLayout() {
        // The permission hint view is created once here and later attached, hidden or shown with a
        // delay by the location permission callbacks.
        permissionHintView = PermissionHintHelper.showHint(this, getString(StringResIds.locationPermissionHintTitle), getString(StringResIds.locationPermissionHintContent));
        topContainer = findViewTyped(ViewIds.topContainer);
        topContainer.setPadding(0, getStatusBarHeight(), 0, 0);
        // When the top area becomes visible again the title bar is expanded; see
        // onTopVisibilityChanged.
        setKeyboardListener(topContainer, this::onTopVisibilityChanged);
        scrollView = findViewTyped(ViewIds.scrollView);
        // Any vertical scroll of the content expands the title bar again.
        scrollView.setOnVerticalScrollChangeListener(this::onScrollChanged);
        titleBar = findViewTyped(ViewIds.titleBar);
        titleBar.setOnClickRecruitPositionListTitleBarListener(new RecruitEnterpriseListTitleBar.OnTitleBarListener() {
            @Override
            public void onBack() {
                RecruitEnterpriseListActivity.super.onBackPressed();
            }

            @Override
            public void onSearch(String keyword) {
                // A search only replaces the keyword and keeps every other criterion before
                // reloading.
                filterParams.setKeyword(keyword);
                requestRefresh();
            }
        });
        sortContainer = findViewTyped(ViewIds.sortContainer);
        sortContainer.setOnClickListener(this::onSortClick);
        sortText = findViewTyped(ViewIds.sortText);
        sortText.setText(defaultSortLabel);
        areaContainer = findViewTyped(ViewIds.areaContainer);
        areaContainer.setOnClickListener(this::onAreaClick);
        areaText = findViewTyped(ViewIds.areaText);
        String cityName = SiteCityUtils.getCityName(context);
        areaText.setText(defaultAreaLabel + cityName);
        filterContainer = findViewTyped(ViewIds.filterContainer);
        filterContainer.setOnClickListener(this::onFilterClick);
        filterText = findViewTyped(ViewIds.filterText);
        // Each of the three panels is added over the content with contentTopMargin as its top
        // margin and starts hidden; the button handlers close the other two before toggling one.
        sortExpandView = new RecruitEnterpriseListSortExpandView(context);
        sortExpandView.setVisibility(View.GONE);
        sortExpandView.setOnClickPositionSortListener(this::onSortSelected);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.topMargin = contentTopMargin;
        addContentView(sortExpandView, layoutParams);
        paramSelectionView = new RecruitEnterpriseListParamSelectionExpandView(context);
        paramSelectionView.setVisibility(View.GONE);
        paramSelectionView.setOnConfigParamListener(new RecruitEnterpriseListParamSelectionExpandView.OnConfigParamListener() {
            @Override
            public void onReset() {
                // Reset restores the plain label in the dark color and clears only the
                // enterprise-list selection fields of filterParams before reloading.
                filterText.setText(filterLabel);
                filterText.setTextColor(Color.parseColor("#212121"));
                filterParams.resetEnterpriseListSelectionParams();
                requestRefresh();
            }

            @Override
            public void onConfirm(RecruitFilterParams filterParams, int count) {
                // The label shows the number of chosen filters, e.g. count 3 gives the filter
                // label followed by (3) in blue; zero restores the plain label in the dark color.
                if (count > 0) {
                    filterText.setText(filterLabel + "(" + count + ")");
                    filterText.setTextColor(Color.parseColor("#256CFA"));
                } else {
                    filterText.setText(filterLabel);
                    filterText.setTextColor(Color.parseColor("#212121"));
                }
                // The callback parameter shadows the field, so the outer instance is named
                // explicitly to copy the panel's selections into the activity's own filter params.
                RecruitEnterpriseListActivity.this.filterParams.setEnterpriseListSelectionParams(filterParams);
                requestRefresh();
            }
        });
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.topMargin = contentTopMargin;
        addContentView(paramSelectionView, layoutParams);
        paramSelectionView.setBaseActivity(this);
        areaExpandView = new RecruitPositionListAreaExpandView(context);
        areaExpandView.setPossessActivity(this);
        areaExpandView.setVisibility(View.GONE);
        areaExpandView.setOnClickAreaExpandListener(new RecruitPositionListAreaExpandView.AreaExpandListener() {
            // Passed as the callback of the privacy prompt, so the permission request runs after
            // that prompt is handled.
            private void retryLocationPermission() {
                requestLocationPermission();
            }

            @Override
            public void onLocateRequest() {
                // If the privacy notice has not been shown yet, it comes first and the permission
                // request follows through retryLocationPermission.
                if (AppInfoUtils.isPrivacyShown(context)) {
                    requestLocationPermission();
                } else {
                    showPrivacy(this::retryLocationPermission);
                }
            }

            @Override
            public void onAddressChosen(UserTakeoutAddressResp addressResp) {
                // Choosing an address switches the primary list to the nearby endpoint; a null
                // address still switches, and the request then sends empty coordinates.
                areaByLocation = true;
                if (addressResp != null) {
                    areaText.setText(addressResp.getLocationName());
                    areaText.setTextColor(Color.parseColor("#256CFA"));
                }
                userAddress = addressResp;
                requestRefresh();
            }

            @Override
            public void onConfirm(List<String> areaIdList, int count, List<AreaParamResp> areaParamRespList, String params) {
                // Confirming an area list leaves nearby mode, so the refresh goes to the plain
                // endpoint with the chosen area ids; e.g. two areas show the area label followed
                // by (2) in blue.
                areaByLocation = false;

                if (count > 0) {
                    areaText.setText(areaLabel + "(" + count + ")");
                    areaText.setTextColor(Color.parseColor("#256CFA"));
                } else {
                    areaText.setText(areaLabel);
                    areaText.setTextColor(Color.parseColor("#212121"));
                }
                filterParams.setAreaIdList(areaIdList);
                requestRefresh();
            }

            @Override
            public void onCollapse() {
                // Collapsing resets the label to the default city, clears the area ids and the
                // chosen address, then reloads through the plain endpoint.
                areaByLocation = false;
                areaText.setTextColor(Color.parseColor("#212121"));
                String cityName = SiteCityUtils.getCityName(context);
                areaText.setText(defaultAreaLabel + cityName);
                filterParams.setAreaIdList(null);
                userAddress = null;
                requestRefresh();
            }

            @Override
            public void onExpand() {
                // Expanding resets the label and area ids the same way as collapsing but keeps
                // userAddress.
                areaByLocation = false;
                areaText.setTextColor(Color.parseColor("#212121"));
                String cityName = SiteCityUtils.getCityName(context);
                areaText.setText(defaultAreaLabel + cityName);
                filterParams.setAreaIdList(null);
                requestRefresh();
            }
        });
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.topMargin = contentTopMargin;
        addContentView(areaExpandView, layoutParams);
        refreshLayout = findViewTyped(ViewIds.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more always extends whichever list is currently active.
                if (usingPrimaryList) {
                    loadMorePrimary();
                } else {
                    loadMoreSecondary();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // refreshing is set before requestRefresh so reloadList keeps the current primary
                // items visible, and the no-more state is cleared so loading can resume after the
                // refresh.
                refreshing = true;
                requestRefresh();
                refreshLayout.setNoMoreData(false);
            }
        });
        primaryRecyclerView = findViewTyped(ViewIds.primaryRecyclerView);
        primaryLayoutManager = new FixLinearLayoutManager(context, RecyclerView.VERTICAL, false);
        primaryRecyclerView.setLayoutManager(primaryLayoutManager);
        // Both lists use the same divider color with stroke width 9, also drawn after the last
        // item.
        RecyclerView.ItemDecoration itemDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, ColorResIds.colorDivider, 9f))
                .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorResIds.colorDivider, 9f))
                .showLastDivider(true).build();
        primaryRecyclerView.addItemDecoration(itemDecoration);
        primaryAdapter = new RecruitListEnterpriseAdapter(context);
        primaryRecyclerView.setAdapter(primaryAdapter);
        primaryAdapter.setOnItemClickListener(this::onPrimaryItemClick);
        primaryRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int position = primaryLayoutManager.findLastVisibleItemPosition();
                // A negative position means no item is visible, so there is nothing to check.
                if (position < 0) return;
                // Auto-loads when the last visible item is exactly five from the end, e.g.
                // position 15 with 20 items; because of primaryLastLoadPosition, repeated scroll
                // events at position 15 fire only once.
                if (primaryLastLoadPosition != position && position == primaryAdapter.getItemCount() - 5) {
                    primaryLastLoadPosition = position;
                    loadMorePrimary();
                }
            }
        });
        secondaryRecyclerView = findViewTyped(ViewIds.secondaryRecyclerView);
        secondaryLayoutManager = new FixLinearLayoutManager(context, RecyclerView.VERTICAL, false);
        secondaryRecyclerView.setLayoutManager(secondaryLayoutManager);
        itemDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, ColorResIds.colorDivider, 9f))
                .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorResIds.colorDivider, 9f))
                .showLastDivider(true).build();
        secondaryRecyclerView.addItemDecoration(itemDecoration);
        secondaryAdapter = new RecruitListEnterpriseAdapter(context);
        // The secondary list hides the recruiter part of each item.
        secondaryAdapter.setRecruiterHidden(true);
        secondaryRecyclerView.setAdapter(secondaryAdapter);
        secondaryAdapter.setOnItemClickListener(this::onSecondaryItemClick);
        // The secondary list checks its load-more trigger whenever a row is detached, as rows
        // scroll out, with the same five-from-the-end rule and position guard as the primary list.
        secondaryRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                int position = secondaryLayoutManager.findLastVisibleItemPosition();
                if (position < 0) return;
                if (secondaryLastLoadPosition != position && position == secondaryAdapter.getItemCount() - 5) {
                    secondaryLastLoadPosition = position;
                    loadMoreSecondary();
                }
            }
        });
        secondaryHintView = findViewTyped(ViewIds.secondaryHintText);
        noMoreView = findViewTyped(ViewIds.noMoreText);
        noMoreView.setVisibility(View.GONE);
    }

    private void onTopVisibilityChanged(boolean show) {
        // Only a show event acts; a hide event leaves the title bar as it is.
        if (show) {
            if (titleBar != null) {
                titleBar.expand();
            }
        }
    }

    private void onScrollChanged(View view, int scrollY, int oldScrollY, int scrollState) {
        if (titleBar != null) {
            titleBar.expand();
        }
    }

    private void onSortClick(View view) {
        // Before the sort panel toggles, the filter panel applies its state and hides, and the
        // area panel cancels its pending selection, so the other panels close first.
        paramSelectionView.applyAndHide();
        areaExpandView.cancelSelection();
        sortExpandView.toggleVisibility();
    }

    private void onAreaClick(View view) {
        // Sort hides with animation and filter applies and hides before the area panel toggles.
        sortExpandView.hideWithAnimation();
        paramSelectionView.applyAndHide();
        areaExpandView.toggleVisibility();
    }

    private void onFilterClick(View view) {
        // Sort hides and the area panel cancels its selection before the filter panel toggles.
        sortExpandView.hideWithAnimation();
        areaExpandView.cancelSelection();
        paramSelectionView.toggleVisibility();
    }

    /**
     * The list index becomes the sort id, e.g. index 2 sends sort id "2"; the label takes the
     * chosen text in blue.
     */
    private void onSortSelected(int index, String text) {
        sortText.setText(text);
        sortText.setTextColor(Color.parseColor("#FF256CFA"));
        filterParams.setSortId(String.valueOf(index));
        requestRefresh();
    }

    /**
     * Both lists open the same detail screen, keyed by enterprise id.
     */
    private void onPrimaryItemClick(int itemType, int position, RecruitEnterpriseResp item) {
        RecruitEnterpriseDetailActivity.open(this, item.getId());
    }

    private void onSecondaryItemClick(int itemType, int position, RecruitEnterpriseResp item) {
        RecruitEnterpriseDetailActivity.open(this, item.getId());
    }

    /**
     * Single entry point for criteria changes, search, pull-to-refresh and forced reloads.
     */
    private void requestRefresh() {
        reloadList();
    }

    /**
     * Any earlier primary call (plain or nearby) still in flight is cancelled before a new one
     * starts, so a late response for old criteria cannot overwrite the list.
     */
    private void requestPlainList() {
        if (plainListCall != null) plainListCall.cancel();
        if (nearbyListCall != null) nearbyListCall.cancel();
        // Uses the primary adapter's current page, so the same method serves the first page and
        // load-more; a null filterParams sends null params.
        plainListCall = recruitRepository.getCompanyList(primaryAdapter.getPage(),
                filterParams == null ? null : filterParams.getEnterpriseServerParamList(),
                new ResultCallback<PageRecruitEnterpriseResp, ApiError>() {
                    @Override
                    public void onFail(ApiError error) {
                        // A cancelled call reports a failure; it is ignored.
                        if (plainListCall != null && plainListCall.isCanceled()) return;
                        refreshing = false;
                        refreshLayout.finishRefresh();
                        onPrimaryFail();
                    }

                    @Override
                    public void onSuccess(PageRecruitEnterpriseResp resp) {
                        // Any answer, even an empty one, ends the refresh spinner before the
                        // content is checked.
                        refreshing = false;
                        refreshLayout.finishRefresh();
                        if (resp == null) {
                            ///企业列表为空，则切换为更多列表
                            onPrimaryEmpty();
                            return;
                        }
                        PageInfoResp pageInfo = resp.getPageInfo();
                        // A negative total count is treated as empty, like missing page info; zero
                        // passes this check and is caught by the list check below.
                        if (pageInfo == null || pageInfo.getTotalCount() < 0) {
                            ///企业列表为空，则切换为更多列表
                            onPrimaryEmpty();
                            return;
                        }
                        //取数据并展示
                        if (resp.getEnterpriseList() == null || resp.getEnterpriseList().isEmpty()) {
                            ///企业列表为空，则切换为更多列表
                            onPrimaryEmpty();
                            return;
                        }
                        // Returned items make the primary list active again, even after an earlier
                        // switch to the secondary list.
                        usingPrimaryList = true;
                        handlePageResult(resp);
                    }
                });
    }

    /**
     * Same flow as requestPlainList but sends the chosen address coordinates, or empty strings
     * when none is chosen; each of the two primary calls cancels the other before starting.
     */
    private void requestNearbyList() {
        if (nearbyListCall != null) nearbyListCall.cancel();
        if (plainListCall != null) plainListCall.cancel();
        nearbyListCall = recruitRepository.getNearbyCompanies(primaryAdapter.getPage(),
                filterParams == null ? null : filterParams.getEnterpriseServerParamList(),
                userAddress == null ? "" : userAddress.getLat(),
                userAddress == null ? "" : userAddress.getLng(),
                new ResultCallback<PageRecruitEnterpriseResp, ApiError>() {
                    @Override
                    public void onFail(ApiError error) {
                        // A cancelled call reports a failure; it is ignored.
                        if (nearbyListCall != null && nearbyListCall.isCanceled()) return;
                        refreshing = false;
                        refreshLayout.finishRefresh();
                        onPrimaryFail();
                    }

                    @Override
                    public void onSuccess(PageRecruitEnterpriseResp resp) {
                        refreshing = false;
                        refreshLayout.finishRefresh();
                        if (resp == null) {
                            ///企业列表为空，则切换为更多列表
                            onPrimaryEmpty();
                            return;
                        }
                        PageInfoResp pageInfo = resp.getPageInfo();
                        if (pageInfo == null || pageInfo.getTotalCount() < 0) {
                            ///企业列表为空，则切换为更多列表
                            onPrimaryEmpty();
                            return;
                        }
                        //取数据并展示
                        if (resp.getEnterpriseList() == null || resp.getEnterpriseList().isEmpty()) {
                            ///企业列表为空，则切换为更多列表
                            onPrimaryEmpty();
                            return;
                        }
                        usingPrimaryList = true;
                        handlePageResult(resp);
                    }
                });
    }

    /**
     * A failure after the first page only ends the load-more and keeps what is shown, e.g. a
     * failing page 3 leaves pages 1 and 2 visible; a failure on page 1 falls back to the secondary
     * list.
     */
    private void onPrimaryFail() {
        if (primaryAdapter.getPage() > 1) {
            finishPrimaryLoad();
        } else {
            onPrimaryEmpty();
        }
    }

    /**
     * A primary empty result, or a failure on the first page, switches the screen to the secondary
     * list. The order matters: the flag flips first, then the primary load is closed, then the
     * secondary request starts.
     */
    private void onPrimaryEmpty() {
        usingPrimaryList = false;
        finishPrimaryLoad();
        showSecondaryList();
    }

    /**
     * Ends a primary load as unsuccessful: the no-more flag is cleared so load-more stays
     * possible; on page 1 the adapter items are replaced rather than appended to, and the footer
     * is hidden.
     */
    private void finishPrimaryLoad() {
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore(false);
        }
        if (primaryAdapter.getPage() == 1) {
            primaryAdapter.replaceItems(null);
            noMoreView.setVisibility(View.GONE);
        } else {
            primaryAdapter.appendItems(null);
        }
    }

    /**
     * Starts the secondary list from a hidden, cleared state; in this class it becomes visible
     * only when handlePageResult receives a non-empty secondary page.
     */
    private void showSecondaryList() {
        secondaryHintView.setVisibility(View.GONE);
        secondaryRecyclerView.setVisibility(View.GONE);
        secondaryAdapter.clearItems();
        requestSecondaryList();
    }

    /**
     * Routes a page into the list named by usingPrimaryList. The page number comes from the page
     * info, or from the adapter when that is missing; more pages exist while it is below the
     * total, e.g. page 2 of 5 sets the next page to 3, while page 5 of 5 ends that list.
     */
    private void handlePageResult(PageRecruitEnterpriseResp list) {
        if (list == null) return;
        int currentPage;
        PageInfoResp pageInfo = list.getPageInfo();
        if (pageInfo == null) {
            currentPage = primaryAdapter.getPage();
        } else {
            currentPage = pageInfo.getCurrentPage();
        }
        boolean isLoadMore = pageInfo != null && currentPage < pageInfo.getTotalPage();
        if (usingPrimaryList) {
            secondaryHintView.setVisibility(View.GONE);
            secondaryRecyclerView.setVisibility(View.GONE);
            primaryAdapter.setLoadingMore(isLoadMore);
            // The first-page flag tells updateData whether this page starts the list or continues
            // it.
            primaryAdapter.updateData(currentPage == 1, list.getEnterpriseList());
            if (primaryAdapter.isLoadingMore()) {
                primaryAdapter.setPage(currentPage + 1);
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore(true);
                }
                noMoreView.setVisibility(View.GONE);
            } else {
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
                // A primary list with no further page hands over at once to the secondary list
                // instead of showing the no-more footer.
                usingPrimaryList = false;
                showSecondaryList();
            }
        } else {
            secondaryHintView.setVisibility(View.VISIBLE);
            secondaryRecyclerView.setVisibility(View.VISIBLE);
            secondaryAdapter.setLoadingMore(isLoadMore);
            secondaryAdapter.updateData(currentPage == 1, list.getEnterpriseList());
            if (secondaryAdapter.isLoadingMore()) {
                secondaryAdapter.setPage(currentPage + 1);
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore(true);
                }
                noMoreView.setVisibility(View.GONE);
            } else {
                // Only the secondary list ends with the no-more state and the footer.
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                noMoreView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void requestSecondaryList() {
        if (secondaryListCall != null) secondaryListCall.cancel();
        // The secondary request sends its own page together with the ids the primary adapter
        // holds; any earlier secondary call is cancelled first.
        secondaryListCall = recruitRepository.getCompanyPage(secondaryAdapter.getPage(), primaryAdapter.getIds(), new ResultCallback<PageRecruitEnterpriseResp, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                // A cancelled call reports a failure; it is ignored.
                if (secondaryListCall != null && secondaryListCall.isCanceled()) return;
                finishSecondaryLoad();
            }

            @Override
            public void onSuccess(PageRecruitEnterpriseResp resp) {
                if (resp == null) {
                    finishSecondaryLoad();
                    return;
                }
                PageInfoResp pageInfo = resp.getPageInfo();
                if (pageInfo == null || pageInfo.getTotalCount() < 0) {
                    finishSecondaryLoad();
                    return;
                }
                //取数据并展示
                if (resp.getEnterpriseList() == null || resp.getEnterpriseList().isEmpty()) {
                    finishSecondaryLoad();
                    return;
                }
                handlePageResult(resp);
            }
        });
    }

    /**
     * On page 1 an empty or failed secondary result hides the secondary section and ends loading,
     * showing the footer only when the primary list has items; on later pages what is shown stays
     * and load-more remains retryable.
     */
    private void finishSecondaryLoad() {
        if (secondaryAdapter.getPage() == 1) {
            secondaryHintView.setVisibility(View.GONE);
            secondaryRecyclerView.setVisibility(View.GONE);
            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            noMoreView.setVisibility(primaryAdapter.getItems().isEmpty() ? View.GONE : View.VISIBLE);
        } else {
            secondaryAdapter.appendItems(null);
            if (refreshLayout != null) {
                refreshLayout.setNoMoreData(false);
                refreshLayout.finishLoadMore(false);
            }
        }
    }

    /**
     * Opens with order "1".
     */
    public static void open(Activity activity) {
        open(activity, String.valueOf(1));
    }

    /**
     * The order travels as a string extra and is parsed back in onCreate.
     */
    public static void open(Activity activity, String orderBy) {
        // A null or destroyed caller starts nothing.
        if (activity == null || activity.isDestroyed()) return;
        Intent i = new Intent(activity, RecruitEnterpriseListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(ORDER_BY_KEY, orderBy);
        i.putExtras(bundle);
        activity.startActivity(i);
    }

    /**
     * Resets both auto-load guards, hides the footer and the secondary section, cancels any
     * secondary call and resets both adapters' paging before the primary request; it returns early
     * while the lists are not yet bound.
     */
    private void reloadList() {
        primaryLastLoadPosition = 0;
        secondaryLastLoadPosition = 0;
        noMoreView.setVisibility(View.GONE);
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }
        if (primaryRecyclerView == null || secondaryRecyclerView == null) {
            return;
        }
        secondaryHintView.setVisibility(View.GONE);
        secondaryRecyclerView.setVisibility(View.GONE);
        if (secondaryListCall != null) secondaryListCall.cancel();
        primaryAdapter.resetPaging();
        secondaryAdapter.resetPaging();
        // Outside pull-to-refresh the primary items are cleared at once; during it they stay until
        // the response replaces them.
        if (!refreshing) {
            primaryAdapter.clearItems();
        }
        if (areaByLocation) {
            requestNearbyList();
        } else {
            requestPlainList();
        }
    }

    private void loadSiteConfig() {
        // Without a stored site config both adapters keep what they already had.
        TextSiteConfigResp textSiteConfig = LanguageStorage.getSiteConfig(context);
        if (textSiteConfig == null) {
            return;
        }
        primaryAdapter.setSiteConfig(textSiteConfig);
        secondaryAdapter.setSiteConfig(textSiteConfig);
    }

    /**
     * Requests the next primary page only while the adapter still expects more; otherwise it marks
     * the layout as having no more data and shows the footer.
     */
    public void loadMorePrimary() {
        if (primaryAdapter.isLoadingMore()) {
            if (noMoreView != null) {
                noMoreView.setVisibility(View.GONE);
            }
            if (areaByLocation) {
                requestNearbyList();
            } else {
                requestPlainList();
            }
        } else {
            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            if (noMoreView != null) {
                noMoreView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Same rule as loadMorePrimary, applied to the secondary list.
     */
    public void loadMoreSecondary() {
        if (secondaryAdapter.isLoadingMore()) {
            if (noMoreView != null) {
                noMoreView.setVisibility(View.GONE);
            }
            requestSecondaryList();
        } else {
            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            if (noMoreView != null) {
                noMoreView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Both callbacks go on to the permission check, but only while no location is known; confirm
     * also attaches the hint view first.
     */
    private void requestLocationPermission() {
        PermissionHintHelper.dispatchPermissionResult(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, new ConfirmCallback() {
            @Override
            public void onConfirm() {
                if (currentLocation == null) {
                    PermissionHintHelper.attachHint(RecruitEnterpriseListActivity.this, permissionHintView);
                    RecruitEnterpriseListActivityPermissionsDispatcher.locateCurrentCityWithPermissionCheck(RecruitEnterpriseListActivity.this);
                }
            }

            @Override
            public void onCancel() {
                if (currentLocation == null) {
                    RecruitEnterpriseListActivityPermissionsDispatcher.locateCurrentCityWithPermissionCheck(RecruitEnterpriseListActivity.this);
                }
            }
        });
    }

    /**
     * Runs once location permission is held; the map type comes from the app config, with a fixed
     * default when the config or its type is missing.
     */
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void locateCurrentCity() {
        PermissionHintHelper.hideHint(permissionHintView);
        AppConfigModel appConfigModel = AppInfoUtils.getAppConfig(context);
        String mapType;
        if (!(appConfigModel != null && !TextUtils.isEmpty(appConfigModel.getCurrentMapType()))) {
            mapType = "baidu";
        } else {
            mapType = appConfigModel.getCurrentMapType();
        }
        LocationHelper2 locationHelper = new LocationHelper2(context);
        locationHelper.startLocatingUnverified(mapType, new ResultCallback<SiteCity, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                // On failure the area panel is told there is no current address.
                areaExpandView.setCurrentLocAddress(null);
            }

            @Override
            public void onSuccess(SiteCity siteCity) {
                currentCity = siteCity;
                currentLocation = new Location();
                // The position is read back from LocationStorage rather than from the returned
                // city; empty stored text becomes 0, e.g. a missing latitude gives 0.0.
                currentLocation.setLatitude(TextUtils.isEmpty(LocationStorage.getLatitudeText(context)) ? 0 : Double.parseDouble(LocationStorage.getLatitudeText(context)));
                currentLocation.setLongitude(TextUtils.isEmpty(LocationStorage.getLongitudeText(context)) ? 0 : Double.parseDouble(LocationStorage.getLongitudeText(context)));
                currentLocation.setLocationName(LocationStorage.getCurrentName(context));
                currentLocation.setAddress(LocationStorage.getCurrentAddress(context));
                areaExpandView.setCurrentLocAddress(currentLocation);
            }
        });
    }

    /**
     * Denial hides the hint and clears the panel's current address, as a failed locate does.
     */
    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocationPermissionDenied() {
        PermissionHintHelper.hideHint(permissionHintView);
        areaExpandView.setCurrentLocAddress(null);

    }

    /**
     * After a never-ask-again choice the hint shows the settings message with a delay.
     */
    @OnNeverAskAgain({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocationNeverAskAgain() {
        PermissionHintHelper.showHintDelayed(RecruitEnterpriseListActivity.this, permissionSettingsMessage, permissionHintView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 9 is the return from the address picker; a result without a location is
            // ignored.
            case 9: {
                //定位页面地址变更返回码
                //更新定位位置
                Location location = data == null ? null : (Location) data.getParcelableExtra(SelectRecruitAddressActivity.KEY_LOCATION);
                SiteCity siteCity = data == null ? null : (SiteCity) data.getParcelableExtra(SelectRecruitAddressActivity.KEY_CITY);
                if (location == null) {
                    return;
                }
                currentCity = siteCity;
                currentLocation = location;
                // The picked location and city are cached, then turned into an address object with
                // text coordinates, e.g. latitude 31.2 becomes "31.2", and handed to the area
                // panel.
                LocationCache.getInstance().save(currentLocation, siteCity);
                UserTakeoutAddressResp userAddressResp = new UserTakeoutAddressResp();
                userAddressResp.setLocationName(currentLocation.getLocationName());
                userAddressResp.setAddress(currentLocation.getAddress());
                userAddressResp.setLat(String.valueOf(currentLocation.getLatitude()));
                userAddressResp.setLng(String.valueOf(currentLocation.getLongitude()));
                userAddressResp.setCityId(currentCity.getCityId());
                userAddressResp.setCityName(currentCity.getChineseName());
                if (areaExpandView != null) {
                    areaExpandView.onNearbyAddressPicked(userAddressResp);
                }
            }
            default:
                break;
        }
    }
}
