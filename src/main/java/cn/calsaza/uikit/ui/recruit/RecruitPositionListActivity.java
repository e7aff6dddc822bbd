/*
 * Shows a paged, filterable list of recruitment positions and lets a logged-in user pick up to 30
 * of them and send one resume to all of them at once. onCreate reads the launch extras and builds
 * the views. onPrepare then loads the position-nature options, and their callback triggers the
 * first refreshList. Every filter change also goes through refreshList, which resets paging and
 * calls either the address-based loader or the recommended loader. Pages arrive in
 * handlePrimaryPage. When the primary list has no more pages or comes back empty, the screen
 * switches to a secondary list requested with the primary list's ids.
 */
package cn.calsaza.uikit.ui.recruit;

import api.ApiError;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.AreaParamResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageRecruitPositionResp;
import cn.calsaza.nativeui.server.resp.RecruitDeliverResultResp;
import cn.calsaza.nativeui.server.resp.RecruitEnterpriseDetailResp;
import cn.calsaza.nativeui.server.resp.RecruitPositionResp;
import cn.calsaza.nativeui.server.resp.RecruitResumeDetailResp;
import cn.calsaza.nativeui.server.resp.RecruitSelectionParamResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.nativeui.server.resp.UserTakeoutAddressResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.model.Location;
import cn.calsaza.uikit.model.RecruitFilterParams;
import cn.calsaza.uikit.model.SiteCity;
import cn.calsaza.uikit.ui.permission.PermissionRequestHintView;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitListPositionAdapter;
import cn.calsaza.uikit.ui.recruit.dialog.DeliveryHintDialogFragment;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitDeliveryResumeChangeDialogFragment;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitDeliveryResumeConfirmAskExpandView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitHome2ResumeHintView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitPositionListAreaExpandView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitPositionListParamSelectionExpandView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitPositionListPositionNatureExpandView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitPositionListSortExpandView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitPositionListTitleBar;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.data.remote.RecruitRepository;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import retrofit2.Call;

import helper.LocationCache;
import app.common.LocationHelper2;
import app.common.PermissionHintHelper;

import app.callback.ConfirmCallback;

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
import app.util.UserSessionManager;

import app.callback.ResultCallback;

/**
 * RuntimePermissions makes PermissionsDispatcher build the companion dispatcher used by
 * onRequestPermissionsResult and requestLocationPermission, and it binds the three
 * location-permission methods near the end of the class to the grant, deny and never-ask outcomes.
 */
@RuntimePermissions
public class RecruitPositionListActivity extends BaseActivity {

    /**
     * Intent extra keys shared by open, which writes them, and onCreate, which reads them back.
     * Both sides must use the same constants or the launch options are silently lost.
     */
    private static final String POSITION_NATURE_ID_LIST_KEY;
    private static final String ORDERBY_KEY;
    private static final String EXPAND_NEARBY_KEY;

    static {
        // Each key is the class's simple name plus a suffix, giving for example
        // "RecruitPositionListActivity.orderby", so these extras don't collide with other extras
        // in the same bundle.
        POSITION_NATURE_ID_LIST_KEY = RecruitPositionListActivity.class.getSimpleName() + ".positionNatureIdList";
        ORDERBY_KEY = RecruitPositionListActivity.class.getSimpleName() + ".orderby";
        EXPAND_NEARBY_KEY = RecruitPositionListActivity.class.getSimpleName() + ".expandNearby";
    }

    /**
     * Used both as list index 0 and, as INITIAL_OFFSET + 1, as the number of the first page. Every
     * "is this the first page" check compares a page index against 1.
     */
    public static final int INITIAL_OFFSET = 0;

    private ViewGroup topContainer;
    private RecruitPositionListTitleBar titleBar;
    private ViewGroup sortTab;
    private TextView sortLabel;
    private ViewGroup natureTab;
    private TextView natureLabel;
    private ViewGroup areaTab;
    private TextView areaLabel;
    private ViewGroup paramTab;
    private TextView paramLabel;
    private RecruitPositionListSortExpandView sortView;
    private RecruitPositionListPositionNatureExpandView natureView;
    private RecruitPositionListParamSelectionExpandView paramSelectionView;
    private RecruitPositionListAreaExpandView areaView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView primaryRecycler;
    private RecruitListPositionAdapter primaryAdapter;
    private LinearLayoutManager primaryLayoutManager;
    /**
     * Last visible row that already triggered a primary prefetch. It stops the same position from
     * firing loadMorePrimary again on every scroll event, and reloadPositions resets it to 0.
     */
    private int lastPrimaryPosition = 0;
    private TextView secondaryHint;
    private RecyclerView secondaryRecycler;
    private RecruitListPositionAdapter secondaryAdapter;
    private LinearLayoutManager secondaryLayoutManager;
    /**
     * Same guard for the secondary list. Its prefetch runs from the child-detach listener instead
     * of a scroll listener.
     */
    private int lastSecondaryPosition = 0;
    private TextView noMoreDataText;
    private ViewGroup deliverTab;
    private ViewGroup selectionModeContainer;
    private ViewGroup normalBottomBar;
    private ViewGroup selectionBottomBar;
    private CheckBox selectAllCheckBox;
    private TextView selectedCountText;
    private ViewGroup deliverSubmitButton;
    private RecruitDeliveryResumeConfirmAskExpandView resumeConfirmView;
    private RecruitHome2ResumeHintView resumeHintView;
    private TextView selectionModeHint;

    private ConsecutiveScrollView scrollView;
    private SiteCity currentCity;
    private Location currentLocation;
    /**
     * True only after onAddressChosen. It makes reloadPositions and loadMorePrimary use
     * loadFilteredPositions with selectedAddress's coordinates, and every other area callback sets
     * it back to false.
     */
    private boolean isAreaSelected = false;
    /**
     * Also decides which list pull-up load-more feeds. It turns false once the primary pages run
     * out or a primary load comes back empty, and a successful primary load sets it true again.
     */
    private boolean isPrimaryList = true; // 初始展示原职位列表
    private RecruitRepository positionService;
    private RecruitFilterParams filterParams;

    /**
     * One in-flight request per loader. Each loader cancels its own previous call before it starts
     * a new one, so only the latest request for that list updates the adapters.
     */
    private Call<JsonObject> filteredListCall, positionListCall, secondaryListCall;

    private PermissionRequestHintView locationHintView;

    /**
     * contentTopMargin is the status bar height plus 89dp. It places the four overlay filter
     * panels just below the header and tabs.
     */
    private int statusBarHeight, contentTopMargin;

    /**
     * onCreate replaces this list with the launch extra, so it can be null. loadSelectionParams
     * treats null and empty the same way.
     */
    private List<String> positionNatureIds = new ArrayList<>();
    private String allDeliveredMessage;
    private String positionListPrompt;
    private String resumeIncompleteButton;
    private String resumeHintButton;
    private String resumeHintTitle;
    private String resumeHintSubtitle;
    private String resumeIncompleteTitle;
    private String resumeIncompleteSubtitle;
    private String companyLimitMessage;
    private String neverAskAgainMessage;
    private String areaDefaultText;
    private String maxSelectionMessage;
    private String deliveryHintTitle;
    private String deliveryHintMessage;
    private String sortDefaultText;
    private String natureDefaultText;
    private String areaPrefixText;
    private String emptySelectionMessage;
    private String paramDefaultText;
    /**
     * Address picked in the area panel's nearby tab. Its lat and lng feed loadFilteredPositions,
     * and an empty string is sent when it is null.
     */
    private UserTakeoutAddressResp selectedAddress;

    /**
     * Sort id that onCreate passes to sortView.selectSort. It is 1 when there are no extras or the
     * orderby extra is empty.
     */
    private int initialSortIdValue = 1;
    private boolean expandNearbyValue = false;
    private Context context;
    private boolean isRefreshing = false;
    private RecruitResumeDetailResp resumeDetail;
    /**
     * Set from the first row of each recommended page. When it is true and the default-resume
     * prompt setting is off, a batch delivery opens the resume confirm panel instead of sending at
     * once.
     */
    private boolean needResumeConfirm = false;
    /**
     * Alternates for verified enterprises: the first tap on the deliver tab shows the hint dialog
     * and sets it, and the next tap clears it and enters selection mode.
     */
    private boolean deliveryHintShown = false;
    /**
     * Count of checked positions, kept by the activity and pushed into primaryAdapter and the
     * counter text after every change. It never goes below 0.
     */
    private int selectedCount = 0;
    /**
     * Result of the company-detail lookup in onEnterpriseChecked. It suppresses the resume hint
     * panel and turns on the delivery hint dialog.
     */
    private boolean isEnterpriseVerified = false;

    /**
     * The order of steps matters. setContentView must come before onPrepareLayout because that
     * method looks views up. loadSiteConfig needs the adapters that onPrepareLayout creates.
     * onPrepare runs last, and its nature-options callback starts the first list load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        allDeliveredMessage = getString(StringResIds.deliverAllSuccess);
        resumeIncompleteButton = getString(StringResIds.resumeIncompleteButton);
        resumeHintButton = getString(StringResIds.resumeHintButton);
        resumeHintTitle = getString(StringResIds.resumeHintTitle);
        resumeHintSubtitle = getString(StringResIds.resumeHintSubtitle);
        resumeIncompleteTitle = getString(StringResIds.resumeIncompleteTitle);
        resumeIncompleteSubtitle = getString(StringResIds.resumeIncompleteSubtitle);
        paramDefaultText = getString(StringResIds.paramDefault);
        areaDefaultText = getString(StringResIds.areaDefault);
        neverAskAgainMessage = getString(StringResIds.locationNeverAskAgain);
        positionListPrompt = getString(StringResIds.positionListPrompt);
        companyLimitMessage = getString(StringResIds.companyDeliveryLimit);
        maxSelectionMessage = getString(StringResIds.maxSelection);
        deliveryHintTitle = getString(StringResIds.deliveryHintTitle);
        deliveryHintMessage = getString(StringResIds.deliveryHintMessage);
        sortDefaultText = getString(StringResIds.sortDefault);
        natureDefaultText = getString(StringResIds.natureDefault);
        areaPrefixText = getString(StringResIds.areaPrefix);
        emptySelectionMessage = getString(StringResIds.emptySelection);
        statusBarHeight = getStatusBarHeight();
        // With a 24px status bar on a device where 89dp is 267px, the overlay panels start 291px
        // from the top.
        contentTopMargin = statusBarHeight + DensityUtil.dp2px(context, 89.0F);

        //初始化业务类
        positionService = new RecruitRepository(context);
        //职位筛选参数
        filterParams = new RecruitFilterParams();
        // Default sort id "1". The same value is used when the launch extras give no orderby.
        filterParams.setSortId(String.valueOf(1));
        Bundle bundle = getIntent() == null ? null : getIntent().getExtras();
        if (bundle == null) {
            initialSortIdValue = 1;
        } else {
            String orderby = bundle.getString(ORDERBY_KEY, String.valueOf(1));
            // A missing key falls back to "1" through the getString default, and an empty string
            // also becomes 1. Any other value goes through Integer.parseInt.
            initialSortIdValue = TextUtils.isEmpty(orderby) ? 1 : Integer.parseInt(orderby);
        }
        expandNearbyValue = bundle != null && bundle.getBoolean(EXPAND_NEARBY_KEY, false);
        // Nature ids from open. Only the first entry is used later, as the preselected nature.
        positionNatureIds = bundle == null ? null : bundle.getStringArrayList(POSITION_NATURE_ID_LIST_KEY);
        //注册事件
        EventBus.getDefault().register(RecruitPositionListActivity.this);
        //设置ContentView
        setContentView(IdResIds.activityRecruitPositionList);
        //进行视图的准备
        onPrepareLayout();
        //加载站点文本配置
        loadSiteConfig();
        //设置排序Id
        sortView.selectSort(initialSortIdValue);
        //展开附近选项卡
        if (expandNearbyValue) {
            areaView.openNearbyTab();
        }
        //进行数据的准备
        onPrepare();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate so the bus stops delivering
        // EventOnForcePageReload to a destroyed activity.
        EventBus.getDefault().unregister(RecruitPositionListActivity.this);
    }

    /**
     * Runs on the main thread because of ThreadMode.MAIN. It rebinds the stored site text config
     * to both adapters and then reloads the list from the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        loadSiteConfig();
        refreshList();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the permission result to the PermissionsDispatcher helper, which calls
        // onLocationPermissionGranted, onLocationPermissionDenied or
        // onLocationPermissionNeverAskAgain.
        RecruitPositionListActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Loads the nature options, whose callbacks always end in refreshList, and then checks login
     * and enterprise status, which leads on to loading the user's resume.
     */
    @Override
    protected void onPrepare() {
        super.onPrepare();
        //加载选择的筛选参数
        loadSelectionParams();
        // 检查企业身份
        checkEnterpriseStatus();
    }

    @Override
    protected void onPrepareLayout() {
        // 创建定位提示面板
        locationHintView = PermissionHintHelper.showHint(RecruitPositionListActivity.this, getString(StringResIds.locationPermissionTitle), getString(StringResIds.locationPermissionMessage));
        topContainer = findViewTyped(ViewIds.topContainer);
        // Top padding equal to the status bar height keeps the header below the status bar. The
        // same height is part of contentTopMargin.
        topContainer.setPadding(0, getStatusBarHeight(), 0, 0);
        // When the keyboard listener on the header reports visibleGlobal as true,
        // onHeaderVisibilityChanged closes the search box and clears the salary input.
        setKeyboardListener(topContainer, RecruitPositionListActivity.this::onHeaderVisibilityChanged);

        scrollView = findViewTyped(ViewIds.scrollView);
        scrollView.setOnVerticalScrollChangeListener(RecruitPositionListActivity.this::onScrollChanged);
        // 标题栏
        titleBar = findViewTyped(ViewIds.titleBar);
        titleBar.setOnClickRecruitPositionListTitleBarListener(new RecruitPositionListTitleBar.OnTitleBarListener() {
            @Override
            public void onBack() {
                onBackPressed();
            }

            @Override
            public void onSearchStarted() {
                // Starting a search leaves selection mode so that checked rows are not carried
                // over into a new keyword result.
                exitSelectionMode();
            }

            @Override
            public void onSearchSubmitted(String key) {
                // The keyword is stored in filterParams, so it stays in effect for every later
                // reload until another search replaces it.
                filterParams.setKeyword(key);
                refreshList();
            }

        });

        // 排序过滤
        sortTab = findViewTyped(ViewIds.sortTab);
        sortTab.setOnClickListener(RecruitPositionListActivity.this::onSortTabClicked);
        sortLabel = findViewTyped(ViewIds.sortLabel);
        sortLabel.setText(sortDefaultText);
        // 职位过滤
        natureTab = findViewTyped(ViewIds.natureTab);
        natureTab.setOnClickListener(RecruitPositionListActivity.this::onNatureTabClicked);
        natureLabel = findViewTyped(ViewIds.natureLabel);
        // 区域过滤
        areaTab = findViewTyped(ViewIds.areaTab);
        areaTab.setOnClickListener(RecruitPositionListActivity.this::onAreaTabClicked);
        areaLabel = findViewTyped(ViewIds.areaLabel);
        areaLabel.setText(areaPrefixText + SiteCityUtils.getCityName(context));
        // 参数过滤
        paramTab = findViewTyped(ViewIds.paramTab);
        paramTab.setOnClickListener(RecruitPositionListActivity.this::onParamTabClicked);
        paramLabel = findViewTyped(ViewIds.paramLabel);
        // 设置排序选项卡的展开
        sortView = new RecruitPositionListSortExpandView(context);
        sortView.setVisibility(View.GONE);
        sortView.setOnClickPositionSortListener(RecruitPositionListActivity.this::onSortSelected);
        // Each overlay panel fills the window and starts at contentTopMargin, so it covers the
        // list but not the header and tabs. A fresh LayoutParams is built for each panel.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.topMargin = contentTopMargin;
        this.addContentView(sortView, lp);
        // 设置职位性质选项卡的展开
        natureView = new RecruitPositionListPositionNatureExpandView(context);
        natureView.setVisibility(View.GONE);
        natureView.setOnSelectPositionNatureListener(RecruitPositionListActivity.this::onNatureSelected);
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.topMargin = contentTopMargin;
        this.addContentView(natureView, lp);
        // 设置参数筛选内容
        paramSelectionView = new RecruitPositionListParamSelectionExpandView(context);
        paramSelectionView.setVisibility(View.GONE);
        paramSelectionView.setOnConfigParamListener(new RecruitPositionListParamSelectionExpandView.OnConfigParamListener() {
            @Override
            public void onReset() {
                // Reset restores the default label and color and clears the panel's parameters in
                // filterParams, then reloads.
                paramLabel.setText(paramDefaultText);
                paramLabel.setTextColor(Color.parseColor("#212121"));
                filterParams.resetPositionListSelectionParams();
                refreshList();
            }

            @Override
            public void onConfirm(RecruitFilterParams filterParams, int filterParamCount) {
                if (filterParamCount > 0) {
                    // With 3 chosen parameters the label reads the default text followed by "(3)"
                    // and turns blue. With 0 it goes back to the plain grey-black default.
                    paramLabel.setText(paramDefaultText + "(" + filterParamCount + ")");
                    paramLabel.setTextColor(Color.parseColor("#256CFA"));
                } else {
                    paramLabel.setText(paramDefaultText);
                    paramLabel.setTextColor(Color.parseColor("#212121"));
                }
                // The listener's parameter hides the field of the same name, so the outer instance
                // is named explicitly here. The panel's values are copied into the activity's
                // filterParams.
                RecruitPositionListActivity.this.filterParams.setPositionListSelectionParams(filterParams);
                refreshList();
            }

        });
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.topMargin = contentTopMargin;
        this.addContentView(paramSelectionView, lp);
        paramSelectionView.setBaseActivity(this);
        // 设置区域选项卡的展开
        areaView = new RecruitPositionListAreaExpandView(context);
        areaView.setPossessActivity(this);
        areaView.setVisibility(View.GONE);
        areaView.setOnClickAreaExpandListener(new RecruitPositionListAreaExpandView.AreaExpandListener() {
            @Override
            public void onLocateRequest() {
                // Location is requested directly only after the privacy notice has been shown.
                // Otherwise the notice is shown first and the request runs from its callback.
                if (AppInfoUtils.isPrivacyShown(context)) {
                    requestLocationPermission();
                } else {
                    showPrivacy(() -> requestLocationFromArea());
                }
            }

            private void requestLocationFromArea() {
                requestLocationPermission();
            }

            @Override
            public void onCollapse() {
                // Collapsing the area panel drops both the area-id filter and the picked address,
                // so the next reload uses the recommended loader for the whole city.
                isAreaSelected = false;
                areaLabel.setTextColor(Color.parseColor("#212121"));
                areaLabel.setText(areaPrefixText + SiteCityUtils.getCityName(context));
                filterParams.setAreaIdList(null);
                selectedAddress = null;
                refreshList();
            }

            @Override
            public void onAddressChosen(UserTakeoutAddressResp address) {
                // Only this callback sets isAreaSelected to true. The label changes only when the
                // address is non-null, but selectedAddress is stored either way.
                isAreaSelected = true;
                if (null != address) {
                    areaLabel.setText(address.getLocationName());
                    areaLabel.setTextColor(Color.parseColor("#256CFA"));
                }
                selectedAddress = address;
                refreshList();
            }

            @Override
            public void onExpand() {
                // Expanding clears the area-id filter and sets isAreaSelected to false, but keeps
                // selectedAddress. The address is ignored until onAddressChosen sets the flag
                // again.
                isAreaSelected = false;
                areaLabel.setTextColor(Color.parseColor("#212121"));
                areaLabel.setText(areaPrefixText + SiteCityUtils.getCityName(context));
                filterParams.setAreaIdList(null);
                refreshList();
            }

            @Override
            public void onConfirm(List<String> areaIdList, int filterParamCount, List<AreaParamResp> areaParamList, String address) {
                // Confirming area ids filters through filterParams rather than coordinates, so
                // isAreaSelected becomes false and the recommended loader applies. For example, 2
                // areas give a label ending in "(2)".
                isAreaSelected = false;
                if (filterParamCount > 0) {
                    areaLabel.setText(areaDefaultText + "(" + filterParamCount + ")");
                    areaLabel.setTextColor(Color.parseColor("#256CFA"));
                } else {
                    areaLabel.setText(areaDefaultText);
                    areaLabel.setTextColor(Color.parseColor("#212121"));
                }
                filterParams.setAreaIdList(areaIdList);
                refreshList();
            }
        });

        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.topMargin = contentTopMargin;
        this.addContentView(areaView, lp);
        //设置刷新控件
        refreshLayout = findViewTyped(ViewIds.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refresh_layout) {
                // Pull-up load-more goes to whichever list is currently being paged.
                if (isPrimaryList) {
                    loadMorePrimary();
                } else {
                    loadMoreSecondary();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refresh_layout) {
                // isRefreshing stops reloadPositions from clearing the visible rows during a
                // pull-to-refresh. Every loader callback sets it back to false.
                isRefreshing = true;
                refreshList();
                refresh_layout.setNoMoreData(false);
            }
        });
        // 初始化主要的列表视图
        primaryRecycler = findViewTyped(ViewIds.primaryList);
        // Vertical, not reversed.
        primaryLayoutManager = new FixLinearLayoutManager(context, RecyclerView.VERTICAL, false);
        primaryRecycler.setLayoutManager(primaryLayoutManager);
        primaryAdapter = new RecruitListPositionAdapter(context);
        primaryRecycler.setAdapter(primaryAdapter);
        primaryAdapter.setListener(new RecruitListPositionAdapter.PositionSelectListener() {

            @Override
            public void onSelect(int position, RecruitPositionResp item) {
                RecruitPositionDetailActivity.open(RecruitPositionListActivity.this, item.getId());
            }

            @Override
            public void onSelectChanged(int position, boolean selected, RecruitPositionResp item) {
                // Unchecking lowers the count, stopping at 0, and pushes the new value to the
                // counter text and the adapter.
                if (!selected) {
                    selectedCount = selectedCount > 0 ? selectedCount - 1 : 0;
                    updateSelectedCount(selectedCount);
                    primaryAdapter.setSelectedCount(selectedCount);
                } else {
                    // Checking waits for the server to say whether the user already delivered to
                    // this company. If so, the row is marked unselectable and a toast is shown.
                    // Otherwise the count goes up. A null item is checked with an empty company
                    // id.
                    checkDeliveredToCompany(null == item ? "" : item.getCompanyId(), deliveredToCompany -> {
                        if (deliveredToCompany) {
                            primaryAdapter.markCannotSelect(position);
                            CommonUtil.showToastWithGravity(context, companyLimitMessage, Gravity.CENTER, -DensityUtil.dp2px(context, 50.0F), IdResIds.toastWarning);
                        } else {
                            selectedCount++;
                            updateSelectedCount(selectedCount);
                            primaryAdapter.setSelectedCount(selectedCount);
                        }

                    });
                }
            }

            @Override
            public void onLimitReached() {
                // Fills the limit of 30 into the maxSelectionMessage format string.
                CommonUtil.showToastWithGravity(context, String.format(maxSelectionMessage, Integer.valueOf(30)), Gravity.CENTER, -DensityUtil.dp2px(context, 50.0F), IdResIds.toastWarning);
            }

        });
        primaryRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisiblePosition = primaryLayoutManager.findLastVisibleItemPosition();
                if (lastVisiblePosition < 0) return;
                // Prefetch fires when the last visible row is exactly five from the end. With 20
                // rows it fires at position 15, once per distinct position.
                if (lastPrimaryPosition != lastVisiblePosition && lastVisiblePosition == primaryAdapter.getItemCount() - 5) {
                    lastPrimaryPosition = lastVisiblePosition;
                    loadMorePrimary();
                }

            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        // 初始化第二列表视图
        secondaryRecycler = findViewTyped(ViewIds.secondaryList);
        secondaryLayoutManager = new FixLinearLayoutManager(context, RecyclerView.VERTICAL, false);
        secondaryRecycler.setLayoutManager(secondaryLayoutManager);
        HorizontalDividerItemDecoration secondaryItemDecoration = new HorizontalDividerItemDecoration.Builder(context).paint(PaintFactory.createStrokePaintFromRes(context, ColorResIds.divider, 9)).edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorResIds.divider, 9)).showLastDivider(true).build();
        secondaryRecycler.addItemDecoration(secondaryItemDecoration);

        secondaryAdapter = new RecruitListPositionAdapter(context, true);
        secondaryRecycler.setAdapter(secondaryAdapter);
        secondaryAdapter.setListener(new RecruitListPositionAdapter.PositionSelectListener() {
            @Override
            public void onSelect(int position, RecruitPositionResp item) {
                RecruitPositionDetailActivity.open(RecruitPositionListActivity.this, item.getId());
            }

            @Override
            public void onLimitReached() {
            }

            @Override
            public void onSelectChanged(int position, boolean selected, RecruitPositionResp item) {

            }
        });
        secondaryRecycler.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // The secondary list checks for prefetch when a child detaches rather than on
                // scroll, with the same five-from-the-end rule and a guard against repeats.
                int lastVisiblePosition = secondaryLayoutManager.findLastVisibleItemPosition();
                if (lastVisiblePosition < 0) return;
                if (lastSecondaryPosition != lastVisiblePosition && lastVisiblePosition == secondaryAdapter.getItemCount() - 5) {
                    lastSecondaryPosition = lastVisiblePosition;
                    loadMoreSecondary();
                }
            }
        });
        secondaryHint = findViewTyped(ViewIds.secondaryHint);
        noMoreDataText = findViewTyped(ViewIds.noMoreData);
        noMoreDataText.setVisibility(View.GONE);

        // 投递按钮
        deliverTab = findViewTyped(ViewIds.deliverTab);
        deliverTab.setOnClickListener(RecruitPositionListActivity.this::onDeliverTabClicked);
        selectionModeContainer = findViewTyped(ViewIds.selectionModeContainer);
        selectionBottomBar = findViewTyped(ViewIds.selectionBottomBar);
        selectAllCheckBox = findViewTyped(ViewIds.selectAll);
        selectAllCheckBox.setOnClickListener(RecruitPositionListActivity.this::onSelectAllClicked);
        selectedCountText = findViewTyped(ViewIds.selectedCount);
        deliverSubmitButton = findViewTyped(ViewIds.deliverSubmit);
        deliverSubmitButton.setOnClickListener(RecruitPositionListActivity.this::onBatchDeliverClicked);
        //其余内容
        resumeConfirmView = new RecruitDeliveryResumeConfirmAskExpandView(context);
        resumeConfirmView.setVisibility(View.GONE);
        resumeConfirmView.setOnClickResumeConfirmAskListener(new RecruitDeliveryResumeConfirmAskExpandView.OnResumeConfirmAskExpandListener() {
            @Override
            public void onMoreClick(RecruitResumeDetailResp resume) {
                RecruitDeliveryResumeChangeDialogFragment dialog = RecruitDeliveryResumeChangeDialogFragment.newInstance(resume);
                // Picking another resume in the dialog updates the confirm panel and closes the
                // dialog. The confirm panel delivers whichever resume it shows.
                dialog.setListener(currentResume -> attachResume(dialog, currentResume));
                getSupportFragmentManager().beginTransaction().add(dialog, "").commitAllowingStateLoss();
            }

            private void attachResume(RecruitDeliveryResumeChangeDialogFragment dialog, RecruitResumeDetailResp currentResume) {
                resumeConfirmView.updateResume(currentResume);
                dialog.dismissAllowingStateLoss();
            }

            @Override
            public void onConfirm(RecruitResumeDetailResp resume) {
                if (null == resume) return;
                // Sends the panel's resume to the currently checked primary rows. A null resume
                // does nothing.
                deliverResumeToPositions(resume.getId(), primaryAdapter.getSelectedPositionIds());
            }
        });
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The resume confirm panel is pinned to the bottom of the window.
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.addContentView(resumeConfirmView, lp);

        selectionModeHint = findViewTyped(ViewIds.selectionModeHint);
        resumeHintView = new RecruitHome2ResumeHintView(context);
        resumeHintView.setPossessActivity(this);
        resumeHintView.setVisibility(View.GONE);
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.alignWithParent = true;
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The resume hint is added to the header container, horizontally centered at its bottom,
        // not to the window like the filter panels.
        topContainer.addView(resumeHintView, lp);
        //底部按钮区域
        normalBottomBar = findViewTyped(ViewIds.normalBottomBar);
    }

    /**
     * Called when a primary load fails or comes back empty. On page 1 the primary rows are
     * replaced with nothing and the end text is hidden. On later pages null is appended, leaving
     * the loaded rows in place. finishLoadMore(false) ends the load-more spinner as unsuccessful.
     */
    private void resetListData() {
        if (null != refreshLayout) {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore(false);
        }
        if (primaryAdapter.getPageIndex() == INITIAL_OFFSET + 1) {
            primaryAdapter.replacePositions(null);
            noMoreDataText.setVisibility(View.GONE);
        } else {
            primaryAdapter.appendPositions(null);
        }
    }

    /**
     * Loads one page into whichever list isPrimaryList selects. The current page comes from
     * pageInfo, or from the adapter when pageInfo is missing. Example: currentPage 1 of totalPage
     * 3 means more pages remain, so the rows replace the list and the index moves to 2. Page 3 of
     * 3 means none remain. On the primary list that switches to the secondary list, and on the
     * secondary list it shows the end text.
     */
    private void handlePrimaryPage(PageRecruitPositionResp resp) {
        if (null == resp) return;
        PageInfoResp pageInfo = resp.getPageInfo();
        int pageIndex = null == pageInfo ? primaryAdapter.getPageIndex() : pageInfo.getCurrentPage();
        boolean hasNextPage = pageInfo != null && pageIndex < pageInfo.getTotalPage();

        if (isPrimaryList) {
            secondaryHint.setVisibility(View.GONE);
            secondaryRecycler.setVisibility(View.GONE);
            // The flag passed here is hasNextPage, so in this class a true hasReachedEnd() means
            // another page can still be fetched.
            primaryAdapter.setReachedEnd(hasNextPage);
            primaryAdapter.loadPositions(pageIndex == INITIAL_OFFSET + 1, resp.getPositionList());
            if (primaryAdapter.hasReachedEnd()) {
                primaryAdapter.setPageIndex(pageIndex + 1);
                if (null != refreshLayout) refreshLayout.finishLoadMore(true);
                noMoreDataText.setVisibility(View.GONE);
            } else {
                if (null != refreshLayout) refreshLayout.finishLoadMore();
                // The primary list is exhausted. Later load-more calls now go to the secondary
                // list, which starts at its own first page.
                isPrimaryList = false;
                switchToSecondaryList();
            }
        } else {
            secondaryHint.setVisibility(View.VISIBLE);
            secondaryRecycler.setVisibility(View.VISIBLE);
            secondaryAdapter.setReachedEnd(hasNextPage);
            secondaryAdapter.loadPositions(pageIndex == INITIAL_OFFSET + 1, resp.getPositionList());
            if (secondaryAdapter.hasReachedEnd()) {
                secondaryAdapter.setPageIndex(pageIndex + 1);
                if (null != refreshLayout) refreshLayout.finishLoadMore(true);
                noMoreDataText.setVisibility(View.GONE);
            } else {
                // No more secondary pages: load-more is disabled and the end text is shown.
                if (null != refreshLayout) refreshLayout.finishLoadMoreWithNoMoreData();
                noMoreDataText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * If the very first secondary page is empty, the secondary section stays hidden. The end text
     * then appears only when the primary list has rows. An empty later page appends nothing and
     * marks the load-more as unsuccessful.
     */
    private void handleSecondaryEmpty() {
        if (secondaryAdapter.getPageIndex() == INITIAL_OFFSET + 1) {
            secondaryHint.setVisibility(View.GONE);
            secondaryRecycler.setVisibility(View.GONE);
            if (null != refreshLayout) refreshLayout.finishLoadMoreWithNoMoreData();
            noMoreDataText.setVisibility(primaryAdapter.getPositions().isEmpty() ? View.GONE : View.VISIBLE);
        } else {
            secondaryAdapter.appendPositions(null);
            if (null != refreshLayout) {
                refreshLayout.setNoMoreData(false);
                refreshLayout.finishLoadMore(false);
            }
        }
    }

    /**
     * Does nothing unless the user is logged in. A successful company-detail lookup counts as a
     * verified enterprise and a failed one does not, and both then load the user's resume.
     */
    private void onEnterpriseChecked(Boolean login) {
        if (!login) return;
        positionService.getCompanyDetail("", new ResultCallback<RecruitEnterpriseDetailResp, ApiError>() {
            @Override
            public void onSuccess(RecruitEnterpriseDetailResp detail) {
                isEnterpriseVerified = true;
                loadResumeDetail();
            }

            @Override
            public void onFail(ApiError err) {
                isEnterpriseVerified = false;
                loadResumeDetail();
            }
        });
    }

    /**
     * Closes the title bar search and clears the salary input in the parameter panel when the
     * keyboard listener reports true.
     */
    private void onHeaderVisibilityChanged(boolean visibleGlobal) {
        if (visibleGlobal) {
            if (null != titleBar) titleBar.exitSearch();
            if (null != paramSelectionView) paramSelectionView.clearSalarySelection();
        }
    }

    /**
     * Any vertical scroll of the outer scroll view closes the search box.
     */
    private void onScrollChanged(View v, int scrollY, int oldScrollY, int scrollState) {
        if (null != titleBar) {
            titleBar.exitSearch();
        }
    }

    /**
     * Checks up to getRemainingSelectable rows that are visible and not yet checked. It starts at
     * the first fully visible row and goes down, then goes up from there if more are needed.
     * Example: 10 rows, first visible 6, remaining 5: rows 6 to 9 are checked, then row 5.
     * Unchecking the box clears every selection.
     */
    private void onSelectAllClicked(View v) {
        if (selectAllCheckBox.isChecked()) {
            int remaining = primaryAdapter.getRemainingSelectable();
            if (remaining <= 0) return;
            int firstVisiblePosition = primaryLayoutManager.findFirstCompletelyVisibleItemPosition();
            // If no row is fully visible, it falls back to the first partly visible row, and then
            // to 0.
            if (firstVisiblePosition < 0) firstVisiblePosition = Math.max(primaryLayoutManager.findFirstVisibleItemPosition(), 0);
            List<RecruitPositionResp> dataList = primaryAdapter.getPositions();
            int count = 0;
            // 先从首个可见项向后勾选，不足再向前补足
            for (int position = firstVisiblePosition; position < dataList.size(); position++) {
                RecruitPositionResp item = dataList.get(position);
                if (null != item && !item.isHide() && !item.isSelected()) {
                    if (count >= remaining) break;
                    primaryAdapter.setItemChecked(position, true, false);
                    count++;
                }
            }
            if (count < remaining) {
                // The upward pass starts at the first visible row itself, capped at the last
                // index. That row is skipped here because the downward pass already checked it.
                for (int position = Math.min(firstVisiblePosition, dataList.size() - 1); position >= 0; position--) {
                    RecruitPositionResp item = dataList.get(position);
                    if (null != item && !item.isHide() && !item.isSelected()) {
                        if (count >= remaining) {
                            return;
                        } else {
                            primaryAdapter.setItemChecked(position, true, false);
                            count++;
                        }
                    }
                }
            }
        } else {
            primaryAdapter.clearSelection();
        }
    }

    /**
     * Protected against double taps. An empty selection shows a warning. A resume that needs
     * confirming opens the slide-up confirm panel. With no resume on file the hint panel opens.
     * Otherwise delivery starts right away.
     */
    private void onBatchDeliverClicked(View v) {
        if (CommonUtil.isFastDoubleClick(deliverSubmitButton)) return;
        List<String> positionIdList = primaryAdapter.getSelectedPositionIds();
        if (null == positionIdList || positionIdList.isEmpty()) {
            CommonUtil.showToastWithGravity(context, emptySelectionMessage, Gravity.CENTER, -DensityUtil.dp2px(context, 50.0F), IdResIds.toastWarning);
            return;
        }
        // The confirm panel is used only when the first recommended row asked for it and the app
        // setting to prompt for the default resume is off.
        if (needResumeConfirm && !AppInfoUtils.isPromptDeliveryDefaultResume(context)) {
            resumeConfirmView.toggleSlide();
        } else {
            if (null == resumeDetail) {
                resumeHintView.setTexts(resumeHintTitle, resumeHintSubtitle, resumeHintButton);
                resumeHintView.showHint(false);
            } else {
                deliverResumeToPositions(resumeDetail.getId(), positionIdList);
            }
        }
    }

    /**
     * Sends one resume to several positions and reads the answer for each position. Successful
     * positions are marked delivered in the primary list. If every entry succeeded, a success
     * toast is shown. Otherwise the title of a failed entry is shown as a warning.
     */
    private void deliverResumeToPositions(String resumeId, List<String> positionIdList) {
        positionService.getDeliverResults(resumeId, positionIdList, new ResultCallback<List<RecruitDeliverResultResp>, ApiError>() {
            @Override
            public void onSuccess(List<RecruitDeliverResultResp> respList) {
                if (null == respList) return;
                List<String> succeedList = new ArrayList<>();
                RecruitDeliverResultResp failedItem = null;
                // Walking from the end means the failed item kept is the one with the lowest
                // index. For example, with results [ok, fail A, fail B], the title of A is shown.
                for (int idx = respList.size() - 1; idx >= 0; idx--) {
                    RecruitDeliverResultResp item = respList.get(idx);
                    if (null != item) {
                        if (item.isSuccess()) {
                            succeedList.add(item.getPositionId());
                            primaryAdapter.markDeliveredById(item.getPositionId());
                        } else {
                            failedItem = item;
                        }
                    }
                }
                // A null entry counts neither as success nor as failure, so it also leads to the
                // warning branch, where the text is empty if no entry failed.
                if (succeedList.size() == respList.size()) {
                    CommonUtil.showToastWithGravity(context, allDeliveredMessage, Gravity.CENTER, -DensityUtil.dp2px(context, 50.0F), IdResIds.toastSuccess);
                } else {
                    CommonUtil.showToastWithGravity(context, null == failedItem ? "" : failedItem.getTitle(), Gravity.CENTER, -DensityUtil.dp2px(context, 50.0F), IdResIds.toastWarning);
                }
            }

            @Override
            public void onFail(ApiError err) {
                CommonUtil.showToastWithGravity(context, null == err ? "" : err.getMessage(), Gravity.CENTER, -DensityUtil.dp2px(context, 50.0F), IdResIds.toastWarning);
            }
        });
    }

    /**
     * Each tab click closes the other three panels, with the parameter panel applying its values
     * as it hides, and then toggles its own panel. This keeps at most one overlay open.
     */
    private void onSortTabClicked(View v) {
        natureView.dismiss();
        paramSelectionView.applyAndHide();
        areaView.cancelSelection();
        sortView.toggle();
    }

    private void onNatureTabClicked(View v) {
        sortView.hide();
        paramSelectionView.applyAndHide();
        areaView.cancelSelection();
        natureView.toggle();
    }

    private void onAreaTabClicked(View v) {
        sortView.hide();
        natureView.dismiss();
        paramSelectionView.applyAndHide();
        areaView.toggleVisibility();
    }

    private void onParamTabClicked(View v) {
        sortView.hide();
        natureView.dismiss();
        areaView.cancelSelection();
        paramSelectionView.toggleVisibility();
    }

    /**
     * The chosen sort is written to filterParams as a string id, the label is highlighted, and the
     * list reloads.
     */
    private void onSortSelected(int sortId, String sortText) {
        sortLabel.setText(sortText);
        sortLabel.setTextColor(Color.parseColor("#FF256CFA"));
        filterParams.setSortId(String.valueOf(sortId));
        refreshList();
    }

    /**
     * Only the nature id is taken from the panel's params, and a null params object clears it. The
     * salary type comes from filterParams before and after the change, so the salary filters can
     * be reset to match.
     */
    private void onNatureSelected(RecruitFilterParams filterParams, String natureName) {
        natureLabel.setText(natureName);
        natureLabel.setTextColor(Color.parseColor("#FF256CFA"));
        int lastSalaryType = this.filterParams.getSalaryType();
        this.filterParams.setPositionNatureId(filterParams == null ? null : filterParams.getPositionNatureId());
        int currentSalaryType = this.filterParams.getSalaryType();
        // Type 2 switches the parameter panel to hourly salary. Any other value resets it to the
        // monthly filters.
        if (lastSalaryType != currentSalaryType) {
            switch (currentSalaryType) {
                case 2:
                    paramSelectionView.resetToHourlySalary();
                    break;
                default:
                    paramSelectionView.resetToMonthlyFilters();
                    break;
            }
        }
        paramSelectionView.setSelectSalaryType(this.filterParams.getSalaryType());
        // A changed salary type has already reloaded the list through the panel's onConfirm; a second
        // reload would cancel that request, and the cancelled one answers as an empty list.
        if (lastSalaryType == currentSalaryType) refreshList();
    }

    /**
     * Not logged in goes to the login screen. A verified enterprise sees the hint dialog on the
     * first tap and enters selection mode on the next, and the tap after that shows the dialog
     * again. Everyone else goes straight to selection mode.
     */
    private void onDeliveryHintResult(Boolean login) {
        if (!login) {
            goToLogin();
            return;
        }
        if (!deliveryHintShown && isEnterpriseVerified) {
            deliveryHintShown = true;
            DeliveryHintDialogFragment dialog = DeliveryHintDialogFragment.newInstance(deliveryHintTitle, deliveryHintMessage);
            getSupportFragmentManager().beginTransaction().add(dialog, "").commitAllowingStateLoss();
        } else {
            deliveryHintShown = false;
            enterSelectionMode();
        }
    }

    /**
     * Login is checked asynchronously, and onDeliveryHintResult receives the result.
     */
    private void onDeliverTabClicked(View v) {
        if (CommonUtil.isFastDoubleClick(deliverTab)) return;
        UserSessionManager.getInstance().isLoggedIn(this::onDeliveryHintResult);
    }

    /**
     * Single entry point for reloading the list. Every filter, search, refresh and event path
     * calls it.
     */
    private void refreshList() {
        reloadPositions();
    }

    /**
     * Fetches the current primary page by coordinates, using the filter parameter list together
     * with the picked address's lat and lng. A null page, missing pageInfo, negative total or
     * empty list all count as empty and move on to the secondary list.
     */
    private void loadFilteredPositions() {
        if (null != filteredListCall) filteredListCall.cancel();
        filteredListCall = positionService.getNearbyPositions(primaryAdapter.getPageIndex(), null == filterParams ? null : filterParams.getPositionServerParamList(), null == selectedAddress ? "" : selectedAddress.getLat(), null == selectedAddress ? "" : selectedAddress.getLng(), new ResultCallback<PageRecruitPositionResp, ApiError>() {
            @Override
            public void onSuccess(PageRecruitPositionResp page) {
                isRefreshing = false;
                refreshLayout.finishRefresh();
                if (null == page) {
                    showEmptyResult();
                    return;
                }

                PageInfoResp pageInfo = page.getPageInfo();
                // A negative total is treated like a missing page.
                if (null == pageInfo || pageInfo.getTotalCount() < 0) {
                    showEmptyResult();
                    return;
                }
                if (null == page.getPositionList() || page.getPositionList().isEmpty()) {
                    showEmptyResult();
                    return;
                }
                isPrimaryList = true;
                handlePrimaryPage(page);
            }

            @Override
            public void onFail(ApiError err) {
                isRefreshing = false;
                refreshLayout.finishRefresh();
                showEmptyResult();
            }
        });
    }

    private void loadPositions() {
        if (null != positionListCall) positionListCall.cancel();
        positionListCall = positionService.getRecommendedPositions(primaryAdapter.getPageIndex(), null == filterParams ? null : filterParams.getPositionServerParamList(), new ResultCallback<PageRecruitPositionResp, ApiError>() {
            @Override
            public void onSuccess(PageRecruitPositionResp page) {
                isRefreshing = false;
                refreshLayout.finishRefresh();
                if (null == page) {
                    showEmptyResult();
                    return;
                }
                PageInfoResp pageInfo = page.getPageInfo();
                if (null == pageInfo || pageInfo.getTotalCount() < 0) {
                    showEmptyResult();
                    return;
                }
                if (null == page.getPositionList() || page.getPositionList().isEmpty()) {
                    showEmptyResult();
                    return;
                }
                isPrimaryList = true;
                // Only the first row of each page decides needResumeConfirm, so loading a later
                // page can change it.
                RecruitPositionResp first = page.getPositionList().get(INITIAL_OFFSET);
                needResumeConfirm = null != first && first.isDeliveryFirstOrOver7Days();
                handlePrimaryPage(page);

            }

            @Override
            public void onFail(ApiError err) {
                isRefreshing = false;
                refreshLayout.finishRefresh();
                showEmptyResult();
            }
        });
    }

    /**
     * Pages the secondary list using the primary adapter's joined position ids. Every failure or
     * empty page ends in handleSecondaryEmpty, and a real page goes through handlePrimaryPage
     * while isPrimaryList is false.
     */
    private void loadSecondaryPositions() {
        if (null != secondaryListCall) secondaryListCall.cancel();
        secondaryListCall = positionService.getPositionPage(secondaryAdapter.getPageIndex(), primaryAdapter.joinPositionIds(), new ResultCallback<PageRecruitPositionResp, ApiError>() {
            @Override
            public void onSuccess(PageRecruitPositionResp page) {
                if (null == page) {
                    handleSecondaryEmpty();
                    return;
                }
                PageInfoResp pageInfo = page.getPageInfo();
                if (null == pageInfo || pageInfo.getTotalCount() < 0) {
                    handleSecondaryEmpty();
                    return;
                }
                if (null == page.getPositionList() || page.getPositionList().isEmpty()) {
                    handleSecondaryEmpty();
                    return;
                }
                handlePrimaryPage(page);

            }

            @Override
            public void onFail(ApiError err) {
                handleSecondaryEmpty();
            }
        });
    }


    /**
     * Counts the undeliverable rows at the top of the primary list, checking at most 30 and
     * stopping at the first deliverable one. Example: 8 rows whose first 3 are already delivered
     * give 3, so remainCount is 5. If more pages exist, one more page is fetched first. With no
     * further pages and nothing left to deliver, it shows a warning and stays in normal mode.
     */
    private void enterSelectionMode() {
        String currentUserId = UserSessionManager.getCurrentUserId(context);
        List<RecruitPositionResp> positionList = primaryAdapter.getPositions();
        int undeliverable = 0;
        for (int idx = 0; idx < Math.min(positionList.size(), 30); idx++) {
            RecruitPositionResp item = primaryAdapter.getPositions().get(idx);
            if (null == item) {
                continue;
            }
            // A row is undeliverable if it was already delivered, does not match the delivery
            // intention, its company is limited for the current delivery, or it was posted by the
            // current user.
            if (item.hasDelivered() || item.isDeliveryIntentionNotMatch() || item.isLimitCurrentDeliveryCompany() || item.getCompanyUserId().equals(currentUserId)) {
                undeliverable++;
            } else {
                break;
            }
        }
        int remainCount = positionList.size() - undeliverable;
        if (!primaryAdapter.hasReachedEnd() && remainCount <= 0) {
            CommonUtil.showToastWithGravity(context, "可投递职位太少啦！", Gravity.CENTER, -DensityUtil.dp2px(context, 50.0F), IdResIds.toastWarning);
            return;
        }
        if (primaryAdapter.hasReachedEnd() && remainCount <= 5) {
            loadMorePrimary();
        }

        // 禁用下拉刷新
        refreshLayout.setEnableRefresh(false);
        // The 60dp bottom margin makes room for the selection bottom bar, and pull-to-refresh is
        // off so the checked rows can't be reloaded away.
        ViewGroup.MarginLayoutParams refreshLayoutLayoutParams = (ViewGroup.MarginLayoutParams) refreshLayout.getLayoutParams();
        refreshLayoutLayoutParams.bottomMargin = DensityUtil.dp2px(context, 60.0F);
        refreshLayout.setLayoutParams(refreshLayoutLayoutParams);
        titleBar.showTitleMode();
        selectionModeHint.setVisibility(View.VISIBLE);
        deliverTab.setVisibility(View.GONE);
        selectionModeContainer.setVisibility(View.VISIBLE);
        normalBottomBar.setVisibility(View.GONE);
        noMoreDataText.setVisibility(View.GONE);
        secondaryHint.setVisibility(View.GONE);
        secondaryRecycler.setVisibility(View.GONE);
        selectedCount = 0;
        updateSelectedCount(0);
        primaryAdapter.setSelectedCount(selectedCount);
        primaryAdapter.enterSelectMode();
    }

    /**
     * Undoes enterSelectionMode: it restores pull-to-refresh and the margin, brings the normal
     * bars back, resets the count to 0 and leaves the adapter's select mode.
     */
    private void exitSelectionMode() {
        // 恢复下拉刷新
        refreshLayout.setEnableRefresh(true);
        ViewGroup.MarginLayoutParams refreshLayoutLayoutParams = (ViewGroup.MarginLayoutParams) refreshLayout.getLayoutParams();
        refreshLayoutLayoutParams.bottomMargin = 0;
        refreshLayout.setLayoutParams(refreshLayoutLayoutParams);

        selectionModeHint.setVisibility(View.GONE);
        selectionModeContainer.setVisibility(View.GONE);
        deliverTab.setVisibility(View.VISIBLE);
        normalBottomBar.setVisibility(View.VISIBLE);
        // The end text shows when the primary list has no further pages. The secondary section
        // shows when paging has moved to the secondary list.
        noMoreDataText.setVisibility(primaryAdapter.hasReachedEnd() ? View.GONE : View.VISIBLE);
        secondaryHint.setVisibility(isPrimaryList ? View.GONE : View.VISIBLE);
        secondaryRecycler.setVisibility(isPrimaryList ? View.GONE : View.VISIBLE);
        selectedCount = 0;
        updateSelectedCount(0);
        primaryAdapter.setSelectedCount(selectedCount);
        primaryAdapter.exitSelectMode();
    }

    /**
     * Zero or below unchecks the select-all box and shows "(0/30)". Example: 12 gives "(12/30)",
     * and the span from 1 to 3 colors just the "12".
     */
    private void updateSelectedCount(int count) {
        if (0 >= count) {
            selectAllCheckBox.setChecked(false);
            selectedCountText.setText("(" + 0 + "/30)");
        } else {
            String msg = "(" + count + "/30)";
            SpannableString styledCount = new SpannableString(msg);
            styledCount.setSpan(new ForegroundColorSpan(Color.parseColor("#FF196DF3")), 1, 1 + String.valueOf(count).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            selectedCountText.setText(styledCount);
        }
    }

    /**
     * Resets both prefetch guards, the end text, the load-more state and both adapters' paging,
     * and hides the secondary list. The old primary rows are cleared unless this is a
     * pull-to-refresh. Then either loader runs from page 1.
     */
    private void reloadPositions() {
        lastPrimaryPosition = INITIAL_OFFSET;
        lastSecondaryPosition = INITIAL_OFFSET;
        noMoreDataText.setVisibility(View.GONE);
        if (null != refreshLayout) refreshLayout.setNoMoreData(false);
        // Returns early if the recyclers are not set up yet.
        if (null == primaryRecycler || null == secondaryRecycler) return;
        secondaryHint.setVisibility(View.GONE);
        secondaryRecycler.setVisibility(View.GONE);
        primaryAdapter.resetPaging();
        secondaryAdapter.resetPaging();
        if (!isRefreshing) {
            primaryAdapter.clearPositions();
        }
        if (isAreaSelected) {
            loadFilteredPositions();
        } else {
            loadPositions();
        }
    }

    /**
     * Nothing happens when no site config is stored. Otherwise both adapters get the same config.
     */
    private void loadSiteConfig() {
        TextSiteConfigResp textSiteConfig = LanguageStorage.getSiteConfig(context);
        if (null == textSiteConfig) return;
        primaryAdapter.bindSiteConfig(textSiteConfig);
        secondaryAdapter.bindSiteConfig(textSiteConfig);
    }

    /**
     * Asks for fine and coarse location through the hint helper. Both confirm and cancel go on to
     * the PermissionsDispatcher check, but only confirm first attaches the hint panel. If a
     * location is already known, neither does anything.
     */
    private void requestLocationPermission() {
        PermissionHintHelper.dispatchPermissionResult(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, new ConfirmCallback() {
            @Override
            public void onConfirm() {
                if (null == currentLocation) {
                    PermissionHintHelper.attachHint(RecruitPositionListActivity.this, locationHintView);
                    RecruitPositionListActivityPermissionsDispatcher.onLocationPermissionGrantedWithPermissionCheck(RecruitPositionListActivity.this);
                }
            }

            @Override
            public void onCancel() {
                if (null == currentLocation) {
                    RecruitPositionListActivityPermissionsDispatcher.onLocationPermissionGrantedWithPermissionCheck(RecruitPositionListActivity.this);
                }
            }
        });
    }

    /**
     * Any empty or failed primary load ends here: paging moves to the secondary list, the primary
     * state is reset, and the secondary list loads from its first page.
     */
    private void showEmptyResult() {
        isPrimaryList = false;
        resetListData();
        // 切换到第二列表
        switchToSecondaryList();
    }

    /**
     * Clears and hides the secondary list before loading it, so old rows don't show while the
     * first page is on its way.
     */
    private void switchToSecondaryList() {
        secondaryHint.setVisibility(View.GONE);
        secondaryRecycler.setVisibility(View.GONE);
        secondaryAdapter.clearPositions();
        loadSecondaryPositions();
    }

    /**
     * Opens the list with sort "1", no preselected nature and the nearby tab closed.
     */
    public static void open(Activity context) {
        open(context, String.valueOf(1), null, false);
    }

    /**
     * Stores the user's resume for batch delivery. Verified enterprises see no hint. Others see
     * the fill-in hint when there is no resume or the request fails, and the complete-your-resume
     * hint when the resume is not essentially complete.
     */
    private void loadResumeDetail() {
        positionService.getMyResume(new ResultCallback<RecruitResumeDetailResp, ApiError>() {
            @Override
            public void onSuccess(RecruitResumeDetailResp detail) {
                resumeDetail = detail;
                if (isEnterpriseVerified) {
                    return;
                }
                if (null == resumeDetail) {
                    // 没有简历，显示填写简历的面板
                    resumeHintView.setTexts(resumeHintTitle, resumeHintSubtitle, resumeHintButton);
                    resumeHintView.showHint(true);
                } else {
                    if (!resumeDetail.isEssentiallyCompleted()) {
                        // 简历不足，显示补充简历的面板
                        resumeHintView.setTexts(resumeIncompleteTitle, resumeIncompleteSubtitle, resumeIncompleteButton);
                        resumeHintView.showHint(true);
                    }
                }
            }

            @Override
            public void onFail(ApiError err) {
                resumeDetail = null;
                if (!isEnterpriseVerified) {
                    // 没有简历，显示填写简历的面板
                    resumeHintView.setTexts(resumeHintTitle, resumeHintSubtitle, resumeHintButton);
                    resumeHintView.showHint(true);
                }
            }
        });
    }

    /**
     * Reports whether the user already delivered to the given company. A failed request is
     * reported as false, so selection is allowed.
     */
    private void checkDeliveredToCompany(String companyId, app.callback2.ResultCallback<Boolean> cb) {
        positionService.checkStatus(companyId, new ResultCallback<Boolean, ApiError>() {
            @Override
            public void onSuccess(Boolean deliveredToCompany) {
                if (null != cb) cb.onResult(deliveredToCompany);
            }

            @Override
            public void onFail(ApiError err) {
                if (null != cb) cb.onResult(Boolean.FALSE);
            }
        });
    }

    /**
     * Login is checked asynchronously, and onEnterpriseChecked receives the result.
     */
    private void checkEnterpriseStatus() {
        UserSessionManager.getInstance().isLoggedIn(this::onEnterpriseChecked);
    }

    /**
     * If another primary page exists, it is fetched with whichever loader matches isAreaSelected.
     * Otherwise load-more is closed and the end text is shown.
     */
    public void loadMorePrimary() {
        if (primaryAdapter.hasReachedEnd()) {
            if (null != noMoreDataText)
                noMoreDataText.setVisibility(View.GONE);
            // 加载原职位
            if (isAreaSelected) {
                loadFilteredPositions();
            } else {
                loadPositions();
            }
        } else {
            if (null != refreshLayout) refreshLayout.finishLoadMoreWithNoMoreData();
            if (null != noMoreDataText)
                noMoreDataText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The same rule for the secondary list, which has a single loader.
     */
    public void loadMoreSecondary() {
        if (secondaryAdapter.hasReachedEnd()) {
            if (null != noMoreDataText)
                noMoreDataText.setVisibility(View.GONE);
            loadSecondaryPositions();
        } else {
            if (null != refreshLayout) refreshLayout.finishLoadMoreWithNoMoreData();
            if (null != noMoreDataText)
                noMoreDataText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads the position-nature options, picks the preselected or first nature, and resets the
     * salary filters if the salary type changed. It then always reloads the list, which makes this
     * the first data load after onCreate.
     */
    public void loadSelectionParams() {
        positionService.getJobNatureOptions(new ResultCallback<List<RecruitSelectionParamResp>, ApiError>() {
            @Override
            public void onSuccess(List<RecruitSelectionParamResp> respList) {
                int lastSalaryType = filterParams.getSalaryType();
                if (null == respList || respList.isEmpty()) {
                    filterParams.setPositionNatureId(null);
                    paramSelectionView.setSelectSalaryType(1);
                    natureLabel.setText(natureDefaultText);
                } else {
                    List<String> monthPositionNatureIdList = new ArrayList<>();
                    for (RecruitSelectionParamResp resp : respList) {
                        if (null == resp || TextUtils.isEmpty(resp.getId())) continue;
                        String name = resp.getName();
                        // Only natures whose name contains the full-time or
                        // internship/campus-hiring labels go into the monthly-salary id list.
                        if (null != name && (name.contains("全职") || name.contains("实习/校招"))) {
                            monthPositionNatureIdList.add(resp.getId());
                        }
                    }
                    filterParams.setMonthSalaryPositionNatureIdList(monthPositionNatureIdList);
                    // With no launch ids, the first option is selected, for example A in [A, B].
                    // Otherwise the first launch id is selected and the label shows the matching
                    // name, or stays unchanged if there is no match.
                    if (null == positionNatureIds || positionNatureIds.isEmpty()) {
                        RecruitSelectionParamResp resp = respList.get(INITIAL_OFFSET);
                        if (null != natureView) natureView.setPositionNatures(respList, resp.getId());
                        filterParams.setPositionNatureId(null == resp ? null : resp.getId());
                        paramSelectionView.setSelectSalaryType(filterParams.getSalaryType());
                        natureLabel.setText(null == resp ? natureDefaultText : resp.getName());
                    } else {
                        String positionNatureId = positionNatureIds.get(INITIAL_OFFSET);
                        if (null != natureView)
                            natureView.setPositionNatures(respList, positionNatureId);
                        filterParams.setPositionNatureId(positionNatureId);
                        paramSelectionView.setSelectSalaryType(filterParams.getSalaryType());
                        for (RecruitSelectionParamResp resp : respList) {
                            if (null == resp || TextUtils.isEmpty(resp.getId())) continue;
                            if (positionNatureId.equals(resp.getId())) {
                                natureLabel.setText(resp.getName());
                                natureLabel.setTextColor(Color.parseColor("#FF256CFA"));
                                break;
                            }
                        }
                    }
                }

                int currentSalaryType = filterParams.getSalaryType();
                // Same salary-type switch as onNatureSelected, with type 2 meaning hourly.
                if (lastSalaryType != currentSalaryType) {
                    switch (currentSalaryType) {
                        case 2:
                            paramSelectionView.resetToHourlySalary();
                            break;
                        default:
                            paramSelectionView.resetToMonthlyFilters();
                            break;
                    }
                }
                refreshList(); // 加载数据
            }

            @Override
            public void onFail(ApiError err) {
                filterParams.setPositionNatureId(null);
                paramSelectionView.setSelectSalaryType(1);
                natureLabel.setText(natureDefaultText);
                refreshList(); // 加载数据
            }
        });
    }

    /**
     * Runs once the location permissions are granted. It hides the hint, locates with the
     * configured map type or "baidu" by default, and sends the stored location to the area panel.
     * A failed fix sends null.
     */
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocationPermissionGranted() {
        PermissionHintHelper.hideHint(locationHintView);
        String mapType = "baidu";
        AppConfigModel appConfigModel = AppInfoUtils.getAppConfig(context);
        if (null != appConfigModel && !TextUtils.isEmpty(appConfigModel.getCurrentMapType())) {
            mapType = appConfigModel.getCurrentMapType();
        }

        new LocationHelper2(context).startLocatingVerified(mapType, new ResultCallback<SiteCity, ApiError>() {
            @Override
            public void onSuccess(SiteCity city) {
                currentCity = city;
                currentLocation = new Location();
                // The stored coordinate text becomes a double, and an empty value becomes 0.
                currentLocation.setLatitude(TextUtils.isEmpty(LocationStorage.getLatitudeText(context)) ? 0D : Double.parseDouble(LocationStorage.getLatitudeText(context)));
                currentLocation.setLongitude(!TextUtils.isEmpty(LocationStorage.getLongitudeText(context)) ? Double.parseDouble(LocationStorage.getLongitudeText(context)) : 0D);
                currentLocation.setLocationName(LocationStorage.getCurrentName(context));
                currentLocation.setAddress(LocationStorage.getCurrentAddress(context));
                areaView.setCurrentLocAddress(currentLocation);
            }

            @Override
            public void onFail(ApiError err) {
                areaView.setCurrentLocAddress(null);
            }
        });
    }

    /**
     * After a denial the area panel gets null, meaning no current location.
     */
    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocationPermissionDenied() {
        PermissionHintHelper.hideHint(locationHintView);
        areaView.setCurrentLocAddress(null);
    }

    /**
     * Shows the never-ask-again message in the hint panel after a delay.
     */
    @OnNeverAskAgain({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocationPermissionNeverAskAgain() {
        PermissionHintHelper.showHintDelayed(this, neverAskAgainMessage, locationHintView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles request code 9, which carries a picked location and city. A missing location
        // does nothing. Otherwise both are saved to LocationCache and turned into an address
        // object for the area panel's nearby tab.
        if (9 == requestCode) {
            Location locationResult = null == data ? null : data.getParcelableExtra(SelectRecruitAddressActivity.KEY_LOCATION);
            SiteCity city = null == data ? null : data.getParcelableExtra(SelectRecruitAddressActivity.KEY_CITY);
            if (null == locationResult) return;
            currentCity = city;
            currentLocation = locationResult;
            LocationCache.getInstance().save(currentLocation, city);

            // Coordinates are turned into strings because loadFilteredPositions sends lat and lng
            // as strings.
            UserTakeoutAddressResp address = new UserTakeoutAddressResp();
            address.setLocationName(currentLocation.getLocationName());
            address.setAddress(currentLocation.getAddress());
            address.setLat(String.valueOf(currentLocation.getLatitude()));
            address.setLng(String.valueOf(currentLocation.getLongitude()));
            address.setCityId(currentCity.getCityId());
            address.setCityName(currentCity.getChineseName());

            if (null != areaView) {
                areaView.onNearbyAddressPicked(address);
            }
        }
    }

    /**
     * In selection mode, back returns to search mode and leaves selection mode instead of closing
     * the screen.
     */
    @Override
    public void onBackPressed() {
        if (null != primaryAdapter && primaryAdapter.isSelectMode()) {
            titleBar.showSearchMode();
            exitSelectionMode();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Does nothing for a null or destroyed activity. The nature ids are cast to ArrayList because
     * Bundle only stores string lists of that type.
     */
    public static void open(Activity activity, String orderby, List<String> positionNatureIdList, boolean expandNearby) {
        if (activity != null && !activity.isDestroyed()) {
            Intent intent = new Intent(activity, RecruitPositionListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString(ORDERBY_KEY, orderby);
            bundle.putStringArrayList(POSITION_NATURE_ID_LIST_KEY, (ArrayList<String>) positionNatureIdList);
            bundle.putBoolean(EXPAND_NEARBY_KEY, expandNearby);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }

}
