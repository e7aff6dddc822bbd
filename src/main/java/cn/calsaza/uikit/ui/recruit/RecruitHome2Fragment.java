/*
 * Builds the recruitment home screen: a title bar and search box that slide with scrolling, ad
 * banners and menus, job-intention tags, and a two-page position list inside a consecutive scroll
 * view with pull-to-refresh. onCreate reads the stored city, strings and arguments. onViewCreated
 * then runs initView, initData and refreshPage, and records the title-bar margins. Most loaders
 * show cached lists from HomeDataCache first, then request fresh data from the repositories and
 * store it. One RecruitFilterParams object is handed to both page fragments; the area and filter
 * panels change it and then call refreshPositionTabs. Location results from the permission-guarded
 * locate flow or the address page feed the second page.
 */
package cn.calsaza.uikit.ui.recruit;

import api.ApiError;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import handler.WeakHandler;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.PositionCategoryResp;
import cn.calsaza.nativeui.server.resp.RecruitEnterpriseDetailResp;
import cn.calsaza.nativeui.server.resp.RecruitFamousEnterpriseResp;
import cn.calsaza.nativeui.server.resp.RecruitGeneralLaborResp;
import cn.calsaza.nativeui.server.resp.RecruitInfoResp;
import cn.calsaza.nativeui.server.resp.RecruitModuleInfoResp;
import cn.calsaza.nativeui.server.resp.RecruitResumeDetailResp;
import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseHomeBindingFragment;
import cn.calsaza.uikit.base.BaseHomeFragment;
import cn.calsaza.uikit.common.event.EventOnSelectCity;
import cn.calsaza.uikit.model.Location;
import cn.calsaza.uikit.model.RecruitFilterParams;
import cn.calsaza.uikit.model.SiteCity;
import cn.calsaza.uikit.ui.city.CitySelectActivity;
import cn.calsaza.uikit.ui.home.HomeActivity;
import cn.calsaza.uikit.ui.home.HomeModuleActivity;
import cn.calsaza.uikit.ui.home.dialog.SearchDialogFragment;
import cn.calsaza.uikit.ui.permission.PermissionRequestHintView;
import cn.calsaza.uikit.ui.recruit.databinding.FragmentRecruitHome2Binding;
import cn.calsaza.uikit.ui.recruit.dialog.FirstChoosePositionFirstIntentionDialogFragment;
import cn.calsaza.uikit.ui.recruit.dialog.MyPositionIntentionDialogFragment;
import cn.calsaza.uikit.ui.recruit.widget.RecruitGeneralLaborView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitHome2AreaExpandView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitHome2CustomMenuView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitHome2JobIntentionAddView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitHome2ParamSelectionExpandView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitHome2PositionCategoryExpandView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitHome2ResumeHintView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitHome2TabView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitHome2TitleBar;
import cn.calsaza.uikit.ui.recruit.widget.RecruitPositionSelectionView;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;
import cn.calsaza.uikit.ui.widget.pager.ConsecutivePager;
import cn.calsaza.uikit.ui.widget.pager.NoTitleFragmentPagerAdapter;

import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import app.data.remote.AppDataRepository;
import app.data.remote.RecruitRepository;

import java.util.ArrayList;
import java.util.List;

import config.AppEnvironment;

import app.core.FragmentHolder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

import helper.HomeDataCache;
import helper.LocationCache;
import app.common.LocationHelper2;
import app.common.PermissionHintHelper;
import helper.PositionCategoryStore;

import app.recruit.res.StringResIds;

import app.callback.ConfirmCallback;

import app.popup.EndAnchorPopup;
import app.popup.TipPopup;

import app.util.AppInfoUtils;
import app.util.DensityUtil;
import app.util.LanguageStorage;
import app.util.LocationStorage;
import app.util.SiteCityUtils;
import app.util.UserSessionManager;

import app.callback.ResultCallback;

/**
 * From this annotation the permissions processor generates
 * RecruitHome2FragmentPermissionsDispatcher. locate must be started through
 * locateWithPermissionCheck. onRequestPermissionsResult must forward to the dispatcher, or the
 * denied and never-ask-again callbacks at the end of the class never run.
 */
@RuntimePermissions
public class RecruitHome2Fragment extends BaseHomeBindingFragment<FragmentRecruitHome2Binding> {
    private final String TAG = RecruitHome2Fragment.class.getSimpleName();
    private Context context;
    //传入的参数
    private int viewType;
    /**
     * True when SiteCityUtils reports a single site city. It hides the city picker in the title
     * bar, and it makes checkCityDomain and onSelectCity return without changing anything.
     */
    private boolean cityLocked;
    /**
     * Stays null until locate succeeds or the address page returns a location. The recommend-tab
     * handlers locate first while it is null. The page idle handler will not start a deferred page
     * load while it is null.
     */
    private Location selectedLocation;
    /**
     * A single instance is shared by reference with both page fragments. onSelectCity replaces it
     * with a new object, so refreshPositionTabs and refreshLocationTab hand it to the pages again
     * each time they run.
     */
    private RecruitFilterParams filterParams;
    /**
     * Describes the site city (id, domain, name) and is changed in place by updateCurrentCity.
     * selectedCity, when set, wins over it when the address page is opened.
     */
    private SiteCity currentCity;
    private SiteCity selectedCity;      //用户手动选择的城市
    /**
     * Makes sure CitySelectActivity is opened at most once, whether from onCreate or from a failed
     * domain check. onSelectCity clears it, so a later invalid domain can open the picker again.
     */
    private boolean citySelectLaunched = false;         //是否已打开城市选择页
    /**
     * When true, a granted permission makes locate open the address page instead of locating, and
     * a denial is silently ignored. onAreaClick sets it; the recommend-tab flow clears it.
     */
    private boolean manualLocationRequested = false;    //用户是否手动选择定位
    private boolean enterpriseAccount = false;          //是否为企业账号
    /**
     * Set when the add tag is tapped and cleared at the end of showPositionIntentionDialog. While
     * the asynchronous store load and login check are running, further taps do nothing.
     */
    private boolean positionDialogPending = false;      //意向弹窗是否待弹出
    /**
     * Cleared the first time showPositionIntentionDialog runs. onHiddenChanged shows the
     * empty-intention tip only after that.
     */
    private boolean firstIntentionCheck = true;         //是否首次检测意向
    /**
     * While true, onFirstShowChecked never shows the first-choice dialog. A pull-to-refresh resets
     * it.
     */
    private boolean intentionAddClicked = false;        //用户是否点击了添加意向
    /**
     * Set in every place that shows the anchored tip and never reset, so the tip appears at most
     * once per fragment instance.
     */
    private boolean emptyHintShown = false;             //是否显示过"添加求职意向"提示
    //
    private TipPopup toastHelper;
    private EndAnchorPopup dialogHelper;
    private PermissionRequestHintView permissionHintView;   //权限提示条
    /**
     * Taken from the hosting BaseActivity's apiClient when an activity exists, otherwise created
     * here. A new instance replaces it on pull-to-refresh and on city change.
     */
    private AppDataRepository areaClientFactory;
    private RecruitRepository recruitClientFactory;
    /**
     * Created in onCreate on the current looper and set to null in onDestroy. The delayed expand
     * and scroll steps are posted to it.
     */
    private UiHandler uiHandler;
    //
    private LoadingFooter loadingFooter;
    private ClassicsHeader headerView;
    private SmartRefreshLayout refreshLayout;   //刷新控件
    //已选区域数量
    private int selectedAreaCount = 0;
    //顶部的status状态栏
    private View headerSpacer, topSpacer;
    private ImageView statusBarView;
    /**
     * The last scroll position the title bar was laid out for. An unchanged position skips the
     * margin and alpha work.
     */
    private int lastScrollY;
    /**
     * Layout params of the top image. updateTitleBarLayout sets its top margin to minus the scroll
     * offset so the image moves up with the content.
     */
    private ViewGroup.MarginLayoutParams topMarginParams;
    private ViewGroup bannerContainer, customMenuContainer;
    /**
     * Captured in onViewCreated after initView has run. updateTitleBarLayout changes its start and
     * end margins and re-applies it to bannerContainer.
     */
    private RelativeLayout.LayoutParams bannerParams;
    //标题栏相关
    private RecruitHome2TitleBar titleBar;
    private TextView locationTextView, paramTextView;
    private String nearbyLabel, recommendLabel;
    private String areaLabel, filterLabel, cityPrefix;
    private String permissionDeniedHint, locationFailHint, locationFailTip, locationSuccessHint, neverAskHint;
    private String resumeTipTitle, resumeTipDesc, resumeTipButton;
    private String resumeCompleteTitle, resumeCompleteDesc, resumeCompleteButton;
    //意向职位标签
    private RecruitHome2JobIntentionAddView jobIntentionView;
    //职位选择控件
    private RecruitPositionSelectionView positionSelectionView;
    //普工控件
    private RecruitGeneralLaborView laborView;
    private RecruitHome2CustomMenuView customMenuView;
    private ConsecutiveScrollView scrollView;
    private ViewGroup contentContainer;
    private RecruitHome2ParamSelectionExpandView paramExpandView;           //筛选展开窗
    private RecruitHome2PositionCategoryExpandView positionExpandView;      //职位分类展开窗
    private RecruitHome2AreaExpandView areaExpandView;      //职位区域展开窗
    //顶部Tab切换
    private View positionAnchorView;
    private RecruitHome2TabView nearbyTabView, recommendTabView;
    private ConsecutivePager contentPager;
    private NoTitleFragmentPagerAdapter pagerAdapter;
    /**
     * Index 0 holds the nearby page and index 1 the location page. A holder whose enabled flag is
     * true is waiting for its first load, which is started through setupView.
     */
    private List<FragmentHolder> pageList = new ArrayList<>();
    /**
     * Kept in step with the pager by onPageSelected. The refresh, load-more and idle handlers use
     * it to pick the active page.
     */
    private int currentPageIndex = 0;
    /**
     * The title* values are the search box margins from the inflated layout. The target* values
     * are dp sizes converted in onViewCreated. updateTitleBarLayout moves the margins from the
     * first set to the second as the user scrolls.
     */
    private int titleMarginStart, targetMarginStart, titleMarginEnd, targetMarginEnd;
    //
    private RecruitHome2ResumeHintView resumeHintView;      //简历提示完善

    /**
     * 创建职位列表
     */
    private void initPositionTabs() {
        // Runs from initData, after initView has set refreshLayout, pagerAdapter and
        // contentContainer. Both pages get the shared refresh layout and the same filterParams
        // object. Their holders start with the flag false, meaning no deferred load is pending.
        if (getBinding() == null) {
            return;
        }
        // Order matters: index 0 is the nearby list and index 1 is the location-based list.
        // refreshLocationTab and the tab handlers rely on these indices. The module screen calls
        // initData again when its tab is entered: the pages built then replace the earlier ones.
        pageList.clear();
        RecruitHome2PositionTabFragment nearbyFragment = RecruitHome2PositionTabFragment.newInstance(1, true);
        nearbyFragment.setRefreshLayout(refreshLayout);
        nearbyFragment.setFilterParams(filterParams);
        pageList.add(new FragmentHolder(nearbyFragment, false));
        RecruitHome2PositionTabFragment chosenFragment = RecruitHome2PositionTabFragment.newInstance(2, false);
        chosenFragment.setRefreshLayout(refreshLayout);
        chosenFragment.setFilterParams(filterParams);
        pageList.add(new FragmentHolder(chosenFragment, false));
        //
        pagerAdapter.setItems(pageList);
        //设置content布局高度
        contentContainer.post(() -> adjustPagerHeight());
    }

    @Override
    public void initView() {
        // Back presses are routed to handleBackPress, which closes one open panel per press before
        // it leaves the screen.
        if (getActivity() != null) {
            BaseActivity baseActivity = (BaseActivity) getActivity();
            baseActivity.setBackPressListener(() -> handleBackPress(baseActivity));
        }
        //
        permissionHintView = PermissionHintHelper.showHint((BaseActivity) getActivity(), getString(StringResIds.PERMISSION_HINT_TITLE), getString(StringResIds.PERMISSION_HINT_DESC));
        statusBarView = getBinding().topImage;
        topMarginParams = (ViewGroup.MarginLayoutParams) statusBarView.getLayoutParams();
        //顶部的Status状态栏
        headerSpacer = getBinding().topDivider;
        // headerSpacer and the title bar's top padding both use the status bar height, so the bar
        // content starts below the status bar.
        headerSpacer.getLayoutParams().height = getStatusBarHeight();
        topSpacer = getBinding().bottomDivider;
        bannerContainer = getBinding().topFrame;
        //打开搜索
        bannerContainer.setOnClickListener(view -> onSearchClick(view));
        customMenuContainer = getBinding().emptyLayout;
        //自定义标题栏
        titleBar = getBinding().titleBar;
        titleBar.setPaddingRelative(0,getStatusBarHeight(),0,0);
        if (viewType == 1) {
            titleBar.setVisibility(View.VISIBLE);
            titleBar.hideBackButton();
        } else if (viewType == 2) {
            titleBar.setVisibility(View.VISIBLE);
        } else if (viewType == 3) {
            titleBar.setVisibility(View.VISIBLE);
            titleBar.hideBackButton();
        }
        //标题栏事件回调
        titleBar.setOnClickTitleBarListener(new RecruitHome2TitleBar.OnClickTitleBarListener() {
            // When logged in, opens the supplier job page on the configured host in full-screen
            // mode. Otherwise it starts login. UserSessionManager.isLoggedIn delivers its answer
            // through a callback.
            private void handleLoginResult(Boolean isLogin) {
                if (isLogin) {
                    //已经登录
                    openUrl(AppEnvironment.getInstance().getHost() + "/supplier/job?appFullScreen");
                } else {
                    login();
                }
            }

            @Override
            public void onBackClick() {
                //
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }

            @Override
            public void onEntryClick() {
                //检测是否已经登录
                UserSessionManager.getInstance().isLoggedIn(isLogin -> {
                    handleLoginResult(isLogin);
                });
            }

            @Override
            public void onCityClick(TextView view) {
                //启动城市选择页面
                CitySelectActivity.launchFromFragment(RecruitHome2Fragment.this, false);
            }
        });
        //未被锁定城市, 显示城市选择
        titleBar.getCityTV().setVisibility(cityLocked ? View.GONE : View.VISIBLE);
        if (!cityLocked) {
            String cityName = currentCity == null ? "" : currentCity.getChineseName();
            titleBar.setCity(cityName);
        }
        //意向职位标签
        jobIntentionView = getBinding().jobIntentionAddView;
        jobIntentionView.setOnClickJobIntentionAddListener(new RecruitHome2JobIntentionAddView.OnJobIntentionAddListener() {

            @Override
            public void onItemSelected(PositionCategoryResp jobIntention) {
                if (getBinding() == null) {
                    return;
                }
                // Scrolls the list into view before reloading. A null selection clears the
                // category filter, so every category is listed again.
                scrollView.smoothScrollToChild(contentContainer);
                //设置岗位，更新岗位刷新页面
                filterParams.setPositionCategoryId(jobIntention == null ? null : jobIntention.getId());
                refreshPositionTabs();
            }

            @Override
            public void onAddRequested() {
                if (getBinding() == null) {
                    return;
                }
                // Starts the intention flow marked as user-triggered. onFirstShowChecked then
                // opens the category panel at once instead of showing the first-choice dialog.
                if (!positionDialogPending) {
                    //
                    positionDialogPending = true;
                    intentionAddClicked = true;
                    //点击添加
                    checkIntentionDialog(true);
                }
            }
        });
        //职位选择控件
        positionSelectionView = getBinding().positionSelectionView;
        positionSelectionView.setPossessActivity((BaseActivity) getActivity());
        //普工控件
        laborView = getBinding().generalLaborView;
        laborView.setPossessFragment(this);
        customMenuView = getBinding().customMenuView;
        customMenuView.setPossessActivity((BaseActivity) getActivity());
        scrollView = getBinding().scrollView;
        // Every scroll dismisses both popups, sets the sticky background and moves the title bar
        // through onScrollChanged.
        scrollView.setOnVerticalScrollChangeListener((v, scrollY, oldScrollY, scrollState) -> onScrollChanged(v, scrollY, oldScrollY, scrollState));
        contentContainer = getBinding().contentLayout;
        //
        locationTextView = getBinding().titleText;
        locationTextView.setOnClickListener(this::onAreaClick);
        paramTextView = getBinding().hintText;
        paramTextView.setOnClickListener(this::onFilterClick);
        //设置Tab名字
        nearbyTabView = getBinding().secondTabView;
        nearbyTabView.bindTab(nearbyLabel, true);
        nearbyTabView.setOnClickListener(this::onNearbyTabClick);
        recommendTabView = getBinding().firstTabView;
        recommendTabView.bindTab(recommendLabel, false);
        recommendTabView.setOnClickListener(this::onRecommendTabClick);
        contentPager = getBinding().contentPager;
        // Touch paging is off, so pages change only through setCurrentItem calls from the tab
        // handlers, locate and onActivityResult. The offscreen limit of 2 keeps both page
        // fragments alive.
        contentPager.setTouchEnabled(false);
        contentPager.setOffscreenPageLimit(2);
        contentPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if (getBinding() == null) {
                    return;
                }
                // Once the pager settles, a page that is waiting for its first load starts it now,
                // but only if a location is known. Any other page has its footer matched to
                // canLoadMore, so the no-more-data state of one page does not carry over to the
                // other.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    FragmentHolder currentHolder = pageList.get(currentPageIndex);
                    if (currentHolder != null && currentHolder.getFragment() != null) {
                        RecruitHome2PositionTabFragment currentFragment = (RecruitHome2PositionTabFragment) currentHolder.getFragment();
                        if (currentHolder.getEnabled()) {
                            if (selectedLocation != null) {
                                //尚未加载任何数据, 手动加载数据
                                pageList.get(currentPageIndex).setEnabled(false);
                                //
                                currentFragment.setupView(currentFragment.getView());
                            }
                        } else if (currentFragment.canLoadMore()) {
                            loadingFooter.setNoMoreData(false);
                            refreshLayout.setNoMoreData(false);
                        } else {
                            //没有更多数据
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (getBinding() == null) {
                    return;
                }
                // Keeps currentPageIndex and the two tab highlights in step with the pager,
                // including changes made by setCurrentItem.
                currentPageIndex = position;
                nearbyTabView.setSelectStatus(position == 0);
                recommendTabView.setSelectStatus(position == 1);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });
        // The adapter uses the child fragment manager, so the page fragments are nested in this
        // fragment's lifecycle.
        pagerAdapter = new NoTitleFragmentPagerAdapter(getChildFragmentManager());
        contentPager.setAdapter(pagerAdapter);
        //下拉刷新,上拉加载
        refreshLayout = getBinding().refreshLayout;
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (getBinding() == null) {
                    return;
                }
                // Load-more always goes to the page that is selected now. The other page keeps its
                // own list and paging state.
                FragmentHolder currentHolder = pageList.get(currentPageIndex);
                if (currentHolder != null && currentHolder.getFragment() != null) {
                    RecruitHome2PositionTabFragment currentFragment = (RecruitHome2PositionTabFragment) currentHolder.getFragment();
                    currentFragment.loadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (getBinding() == null) {
                    return;
                }
                // New repository instances are created for the reload. Clearing
                // intentionAddClicked lets the first-choice dialog appear again. The refresh
                // indicator is closed right away and does not wait for the requests to finish.
                areaClientFactory = new AppDataRepository(context);
                recruitClientFactory = new RecruitRepository(context);
                intentionAddClicked = false;
                refreshPositionTabs();
                loadAllData();
                refreshLayout.setNoMoreData(false);
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {
                if (getBinding() == null) {
                    return;
                }
                // Passes the footer's drag offset to the scroll view so the sticky section follows
                // a load-more drag.
                scrollView.setStickyOffset(offset);
            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, maxDragHeight);
                if (getBinding() == null) {
                    return;
                }
                //更改Header样式
                headerView.setAlpha(offset > DensityUtil.toPx(context, 45f) ? 1f : 0f);
            }
        });
        // Assigned after the listeners are installed. The header listener only reads it during a
        // drag, which cannot start before initView has finished.
        headerView = getBinding().classicsHeader;
        loadingFooter = getBinding().loadingFooter;
        positionAnchorView = getBinding().dividerView;
        toastHelper = new TipPopup(getActivity());
        dialogHelper = new EndAnchorPopup(getActivity());
        //简历提示
        resumeHintView = getBinding().resumeHintView;
        resumeHintView.setPossessActivity((BaseActivity) getActivity());
        //
        resetFilterTexts();
    }

    /**
     * The not-logged-in path. An empty or null stored list opens the intention flow. The stored
     * tags are shown either way, and the resume hint always appears with the first-time texts.
     */
    private void showCachedIntentions(List<PositionCategoryResp> categories) {
        if (getBinding() == null) {
            return;
        }
        if (categories == null || categories.isEmpty()) {
            showPositionIntentionDialog(null, false);
        }
        jobIntentionView.setCategories(categories);
        resumeHintView.setTexts(resumeTipTitle, resumeTipDesc, resumeTipButton);
        resumeHintView.showHint(true);
    }

    /**
     * 登录: 从接口获取求职意向
     * 未登录: 使用本地缓存的意向
     */
    private void loadIntentions(Boolean isLogin) {
        // When logged in, the intention list and the company detail are requested in parallel. The
        // return at the end of this branch skips the local-only path below.
        if (isLogin) {
            recruitClientFactory.getUserIntendedCategories(new ResultCallback<List<PositionCategoryResp>, ApiError>() {
                private void showIntentions(List<PositionCategoryResp> categories) {
                    if (getBinding() == null) {
                        return;
                    }
                    if (categories == null || categories.isEmpty()) {
                        showPositionIntentionDialog(null, false);
                    }
                    jobIntentionView.setCategories(categories);
                }

                @Override
                public void onFail(ApiError error) {
                    // If the server list fails, the locally stored categories are shown instead,
                    // with the same empty-list handling.
                    PositionCategoryStore.getInstance().load(categories -> showIntentions(categories));
                }

                @Override
                public void onSuccess(List<PositionCategoryResp> positionCategories) {
                    if (getBinding() == null) {
                        return;
                    }
                    // Saving the server list keeps the local store in step, so later checks that
                    // read the store see the same intentions.
                    PositionCategoryStore.getInstance().save(positionCategories);
                    if (positionCategories == null || positionCategories.isEmpty()) {
                        showPositionIntentionDialog(null, false);
                    }
                    jobIntentionView.setCategories(positionCategories);
                }
            });
            // A successful company lookup marks an enterprise account and skips the resume check.
            // A failure is treated as a personal account and checks whether the resume is
            // complete.
            recruitClientFactory.getCompanyDetail("", new ResultCallback<RecruitEnterpriseDetailResp, ApiError>() {
                @Override
                public void onFail(ApiError error) {
                    //非企业账号, 检测简历
                    enterpriseAccount = false;
                    fetchResumeDetail();
                }

                @Override
                public void onSuccess(RecruitEnterpriseDetailResp resp) {
                    enterpriseAccount = true;
                }
            });
            return;
        }
        PositionCategoryStore.getInstance().load(categories -> showCachedIntentions(categories));
    }

    /**
     * Called by the position category panel when it closes. The stored categories are read before
     * deciding what to do.
     */
    private void onPositionIntentionChanged(boolean changed) {
        if (getBinding() == null) {
            return;
        }
        PositionCategoryStore.getInstance().load(categories -> handlePositionIntentionChanged(changed, categories));
    }

    private void handlePositionIntentionChanged(boolean changed, List<PositionCategoryResp> categories) {
        if (getBinding() == null) {
            return;
        }
        // A changed selection is saved locally, shown as tags and sent to the server when logged
        // in. An unchanged but empty selection shows the anchored tip once, and only while the
        // fragment is visible.
        if (changed) {
            saveIntentions(categories);
        } else if (categories.isEmpty() && !emptyHintShown && !isHidden()) {
            dialogHelper.showAtEnd(jobIntentionView, DensityUtil.toPx(context, 7.0F), DensityUtil.toPx(context, -10.0F));
            emptyHintShown = true;
        }
    }

    /**
     * 设置ViewPager的高度
     */
    private void adjustPagerHeight() {
        if (getBinding() == null) {
            return;
        }
        // Hands the pager a fixed 134dp value converted to pixels. It runs posted from
        // initPositionTabs.
        contentPager.setAdjustHeight(DensityUtil.toPx(context, 134.0F));
    }

    private void handleBackPress(BaseActivity baseActivity) {
        if (getBinding() == null) {
            return;
        }
        // Closes exactly one layer per press, innermost first: the industry panel inside the
        // filter panel, the filter panel, the area panel, then the position panel. With nothing
        // open, a non-home host activity finishes, and the home activities handle the press
        // themselves.
        if (paramExpandView != null && paramExpandView.getIndustryCategoryExpandView() != null
                && paramExpandView.getIndustryCategoryExpandView().getVisibility() == View.VISIBLE) {
            paramExpandView.getIndustryCategoryExpandView().hidePanel();
        } else if (paramExpandView != null && paramExpandView.getVisibility() == View.VISIBLE) {
            paramExpandView.show();
        } else if (areaExpandView != null && areaExpandView.getVisibility() == View.VISIBLE) {
            areaExpandView.animateOut();
        } else if (positionExpandView != null && positionExpandView.getVisibility() == View.VISIBLE) {
            positionExpandView.hide(false);
        } else if (!(getActivity() instanceof HomeActivity)
                && !(getActivity() instanceof HomeModuleActivity)) {
            baseActivity.finish();
        } else {
            baseActivity.onHomeBackPressed();
        }
    }

    private void openSearchResult(String keyword) {
        RecruitSearchListActivity.open(getActivity(), keyword, true);
    }

    private void onSearchClick(View view) {
        // The search dialog is added through the child fragment manager. commitAllowingStateLoss
        // avoids the exception a plain commit would throw when the click lands after state has
        // been saved. A submitted keyword opens the search result list.
        SearchDialogFragment dialogFragment = SearchDialogFragment.newInstance("job", "");
        dialogFragment.setKeywordListener(keyword -> openSearchResult(keyword));
        getChildFragmentManager().beginTransaction().add(dialogFragment, "").commitAllowingStateLoss();
    }

    private void onScrollChanged(View v, int scrollY, int oldScrollY, int scrollState) {
        if (getBinding() == null) {
            return;
        }
        dialogHelper.dismiss();
        toastHelper.dismiss();
        //吸顶时显示顶部背景
        if (scrollY > 0 && scrollView.theChildIsStick(customMenuContainer)) {
            headerSpacer.setAlpha(1.0F);
            topSpacer.setAlpha(1.0F);
            jobIntentionView.setBgAlpha(1.0F);
        } else {
            headerSpacer.setAlpha(0.0F);
            topSpacer.setAlpha(0.0F);
            jobIntentionView.setBgAlpha(0.0F);
        }
        if (scrollY == lastScrollY) {
            return;
        }
        updateTitleBarLayout(scrollY);
        lastScrollY = scrollY;
    }

    private void onAreaClick(View view) {
        if (getBinding() == null) {
            return;
        }
        // On the nearby tab this opens the area panel. On the location tab it asks about location
        // permission: confirming sets manualLocationRequested so locate opens the address page,
        // and cancelling opens the address page directly with the chosen city, or the current one.
        if (nearbyTabView.isSelectStatus()) {
            scrollToFilterBar();
            getAreaExpandView().show();
        } else {
            PermissionHintHelper.dispatchPermissionResult((BaseActivity) getActivity(),
                    new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"},
                    new ConfirmCallback() {
                @Override
                public void onConfirm() {
                    manualLocationRequested = true;
                    PermissionHintHelper.attachHint((BaseActivity) getActivity(), permissionHintView);
                    RecruitHome2FragmentPermissionsDispatcher.locateWithPermissionCheck(RecruitHome2Fragment.this);
                }

                @Override
                public void onCancel() {
                    SelectRecruitAddressActivity.startForFragment(RecruitHome2Fragment.this,
                            selectedCity == null ? currentCity : selectedCity, selectedLocation);
                }
            });
        }
    }

    private void onFilterClick(View view) {
        if (getBinding() == null) {
            return;
        }
        // Highlights the filter label while its panel is open. The panel's reset, confirm and
        // count callbacks set the colour back.
        paramTextView.setTextColor(Color.parseColor("#256CFA"));
        scrollToFilterBar();
        getParamExpandView().show();
    }

    private void onNearbyTabClick(View view) {
        if (getBinding() == null) {
            return;
        }
        // A tap on the tab that is already selected does nothing. Otherwise the area label is
        // rebuilt from selectedAreaCount, because the location tab shows the location name in the
        // same text view.
        if (nearbyTabView.isSelectStatus()) {
            return;
        }
        updateAreaText(selectedAreaCount);
        nearbyTabView.setSelectStatus(true);
        recommendTabView.setSelectStatus(false);
        contentPager.setCurrentItem(0);
    }

    private void onRecommendTabClick(View view) {
        if (getBinding() == null) {
            return;
        }
        if (recommendTabView.isSelectStatus()) {
            return;
        }
        // The location notice must have been confirmed once before the tab can switch. If not, the
        // activity shows it and continues only from its confirm callback.
        if (AppInfoUtils.hasConfirmedLocationNotice(context)) {
            selectRecommendTab();
        } else {
            BaseActivity activity = (BaseActivity) getActivity();
            if (activity == null) {
                return;
            }
            activity.showLocationNotice(() -> selectRecommendTab());
        }
    }

    private void onLoginCheckedForIntention(List<PositionCategoryResp> categories, boolean fromUser, Boolean isLogin) {
        // Runs after the login check. Both paths hand the stored list and its origin to
        // showPositionIntentionDialog.
        if (isLogin && firstIntentionCheck) {
            showPositionIntentionDialog(categories, fromUser);
        } else {
            showPositionIntentionDialog(categories, fromUser);
        }
    }

    /**
     * Reads the stored intentions, checks login and then shows the intention dialog or the
     * first-show flow.
     */
    private void onCachedIntentionsLoaded(boolean fromUser, List<PositionCategoryResp> categories) {
        UserSessionManager.getInstance().isLoggedIn(isLogin -> onLoginCheckedForIntention(categories, fromUser, isLogin));
    }

    private void onCityLocated(SiteCity city) {
        // A located city without an id is stored as "0". The title is updated only when the city
        // is not locked and the title bar already exists, because this callback can arrive before
        // initView.
        updateCurrentCity(TextUtils.isEmpty(city.getCityId()) ? "0" : city.getCityId(), city.getDomain(), city.getChineseName());
        if (!cityLocked) {
            if (titleBar != null) {
                titleBar.setCity(city.getChineseName());
            }
        }
    }

    private void showPositionExpand() {
        if (getBinding() == null) {
            return;
        }
        // Posted with a delay by onFirstShowChecked. The binding check covers the view being gone
        // by then.
        getPositionExpandView().show();
    }

    private void onFirstShowChecked(boolean fromUser, Boolean isFirstShow) {
        // The first-choice dialog appears only on the first show, and only if the flow was not
        // started by the user and no add tap happened. Otherwise, pending posts are cleared, and
        // the category panel opens at once for a user action or after five seconds otherwise.
        if (isFirstShow && !fromUser && !intentionAddClicked) {
            FirstChoosePositionFirstIntentionDialogFragment dialogFragment = FirstChoosePositionFirstIntentionDialogFragment.newInstance();
            dialogFragment.setListener(new FirstChoosePositionFirstIntentionDialogFragment.FirstChoosePositionListener() {
                private void showIntentionTip() {
                    if (getBinding() == null) {
                        return;
                    }
                    // Shows the tip anchored at the end of the intention tags, offset 7dp sideways
                    // and -10dp vertically.
                    dialogHelper.showAtEnd(jobIntentionView,
                            DensityUtil.toPx(context, 7.0F), DensityUtil.toPx(context, -10.0F));
                }

                private void handleLoginResult(Boolean isLogin) {
                    if (isLogin) {
                        openUrl(AppEnvironment.getInstance().getHost() + "/supplier/job?appFullScreen");
                    } else {
                        login();
                    }
                }

                @Override
                public void onFirstOption() {
                    dialogFragment.dismissAllowingStateLoss();
                    UserSessionManager.getInstance().isLoggedIn(isLogin -> handleLoginResult(isLogin));
                }

                @Override
                public void onSecondOption() {
                    dialogFragment.dismissAllowingStateLoss();
                    getPositionExpandView().show();
                }

                @Override
                public void onConfirm() {
                    dialogFragment.dismissAllowingStateLoss();
                    if (!emptyHintShown && !isHidden()) {
                        // Posted so the tip appears after the dialog has been dismissed. The flag
                        // makes sure it appears only once.
                        uiHandler.post(() -> showIntentionTip());
                        emptyHintShown = true;
                    }
                }
            });
            getChildFragmentManager().beginTransaction().add(dialogFragment, "").commitAllowingStateLoss();
        } else {
            if (uiHandler == null) {
                return;
            }
            // Removes every pending post on this handler, including an earlier delayed panel
            // opening and a pending scrollToPager, so at most one delayed opening is queued.
            uiHandler.removeCallbacksAndMessages(null);
            if (fromUser) {
                getPositionExpandView().show();
            } else {
                //延迟展开职位分类
                uiHandler.postDelayed(() -> showPositionExpand(), 5000L);
            }
        }
    }

    private void onCachedMenuPrimaryAds(List<ImageAdResp> ads) {
        if (getBinding() == null) {
            return;
        }
        // An empty cached list leaves the banner as it is. The network result from
        // loadCustomMenuAds replaces it later either way.
        if (!ads.isEmpty()) {
            customMenuView.setBannerData(ads);
        }
    }

    private void onCachedMenuSecondaryAds(List<ImageAdResp> ads) {
        if (getBinding() == null) {
            return;
        }
        if (!ads.isEmpty()) {
            customMenuView.setMenuData(ads);
        }
    }

    private void onCachedFamousEnterprises(List<RecruitFamousEnterpriseResp> enterprises) {
        // Unlike the other cache handlers this one has no binding check of its own;
        // showFamousEnterprises performs it.
        if (!enterprises.isEmpty()) {
            showFamousEnterprises(enterprises);
        }
    }

    private void onCachedGeneralLabors(List<RecruitGeneralLaborResp> labors) {
        if (getBinding() == null) {
            return;
        }
        if (!labors.isEmpty()) {
            laborView.setData(labors);
        }
    }

    private void onCachedPositionAds(List<ImageAdResp> ads) {
        if (getBinding() == null) {
            return;
        }
        // The floating ads request starts from this cache callback. Famous enterprises load after
        // the page count may have been set to 8, because showFamousEnterprises trims the list by
        // that count. When the cache is not empty they load once now and again after the network
        // result.
        if (!ads.isEmpty()) {
            positionSelectionView.setAdList(ads);
            loadFamousEnterprises();
        }
        recruitClientFactory.getFloatingAds(new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                if (getBinding() == null) {
                    return;
                }
                positionSelectionView.setAdList(null);
                positionSelectionView.setPageCount(8);
                loadFamousEnterprises();
            }

            @Override
            public void onSuccess(List<ImageAdResp> data) {
                if (getBinding() == null) {
                    return;
                }
                HomeDataCache.getInstance().savePositionAds(data);
                positionSelectionView.setAdList(data);
                if (data == null || data.isEmpty()) {
                    positionSelectionView.setPageCount(8);
                }
                loadFamousEnterprises();
            }
        });
    }

    private void onCachedRecruitInfos(List<RecruitInfoResp> infos) {
        if (getBinding() == null) {
            return;
        }
        // An empty cached news list is skipped; the network result from loadPositionSelection
        // replaces the news either way.
        if (!infos.isEmpty()) {
            positionSelectionView.showNews(infos);
        }
    }

    private void scrollToPager() {
        if (getBinding() == null) {
            return;
        }
        // The two negations give a positive offset of 135dp in pixels. Runs 100ms after
        // scrollToFilterBar's smooth scroll.
        scrollView.scrollToChildWithOffset(contentPager, -DensityUtil.toPx(context, -135.0F));
    }

    private void saveIntentionsIfLoggedIn(List<PositionCategoryResp> categories, Boolean isLogin) {
        if (isLogin) {
            // Only reached when logged in. Both outcomes are ignored, because the local store and
            // the tags have already been updated by saveIntentions.
            recruitClientFactory.submitPositionCategories(categories, new ResultCallback<String, ApiError>() {
                @Override
                public void onFail(ApiError error) {}

                @Override
                public void onSuccess(String result) {}
            });
        }
    }

    private void checkIntentionDialog(boolean fromUser) {
        // Reads the stored intentions first, so the dialog always reflects the local store and not
        // the server.
        PositionCategoryStore.getInstance().load(categories -> onCachedIntentionsLoaded(fromUser, categories));
    }

    /**
     * 有意向时弹出意向选择, 否则检测是否首次提示
     */
    private synchronized void showPositionIntentionDialog(List<PositionCategoryResp> categories, boolean fromUser) {
        // Clearing this lets onHiddenChanged show the tip later. Creating or fetching the panel
        // here also preselects the current categories in it.
        firstIntentionCheck = false;
        getPositionExpandView().setSelectedPositionCategory(categories);
        if (categories != null && !categories.isEmpty()) {
            MyPositionIntentionDialogFragment dialogFragment = MyPositionIntentionDialogFragment.newInstance(categories);
            // Skipping opens the category panel as it is. Choosing a category marks it as the
            // panel's target before opening.
            dialogFragment.setListener(new MyPositionIntentionDialogFragment.PositionIntentionListener() {
                @Override
                public void onSkip() {
                    getPositionExpandView().show();
                }

                @Override
                public void onItemSelected(PositionCategoryResp category) {
                    getPositionExpandView().setTargetPositionCategory(category);
                    getPositionExpandView().show();
                }
            });
            getChildFragmentManager().beginTransaction().add(dialogFragment, "").commitAllowingStateLoss();
        } else {
            // With no intentions, the first-show check decides between the first-choice dialog and
            // opening the category panel.
            PositionCategoryStore.getInstance().isFirstShow(context, "", isFirstShow -> onFirstShowChecked(fromUser, isFirstShow));
        }
        // Cleared once the dialog or the check has been dispatched, not when the dialog closes.
        positionDialogPending = false;
    }

    /**
     * 当前页立即刷新, 其它页标记为待加载
     */
    private void refreshPositionTabs() {
        if (getBinding() == null) {
            return;
        }
        for (int i = 0; i < pageList.size(); i++) {
            FragmentHolder holder = pageList.get(i);
            if (holder != null && holder.getFragment() != null) {
                // The flag marks pages that wait for a deferred first load. Example with
                // currentPageIndex 1: page 0 is flagged and its lists are reset, and page 1
                // reloads now. Page 0 loads when the pager next settles on it with a location
                // known.
                holder.setEnabled(i != currentPageIndex);
                RecruitHome2PositionTabFragment fragment = (RecruitHome2PositionTabFragment) holder.getFragment();
                fragment.setFilterParams(filterParams);
                if (i == currentPageIndex) {
                    fragment.refreshData();
                } else {
                    fragment.resetLists();
                }
            }
        }
    }

    private void refreshLocationTab(Location location) {
        if (getBinding() == null) {
            return;
        }
        if (pageList != null && !pageList.isEmpty()) {
            // Always uses index 1, the location page, whether or not it is shown. A page waiting
            // for its first load gets it through setupView. An already loaded page refreshes only
            // when a location is given.
            FragmentHolder holder = pageList.get(1);
            if (holder != null && holder.getFragment() != null) {
                RecruitHome2PositionTabFragment fragment = (RecruitHome2PositionTabFragment) holder.getFragment();
                fragment.setFilterParams(filterParams);
                fragment.setLocation(location);
                if (holder.getEnabled()) {
                    holder.setEnabled(false);
                    fragment.setupView(fragment.getView());
                } else if (location != null) {
                    fragment.refreshData();
                }
            }
        }
    }

    private void loadCustomMenuAds() {
        // The banner and the menu each follow cache-then-network: stored ads are shown first, then
        // the network result is stored and shown. A failed request clears that part by passing
        // null.
        HomeDataCache.getInstance().loadMenuPrimaryAds(ads -> onCachedMenuPrimaryAds(ads));
        recruitClientFactory.getSwiperAds(new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                if (getBinding() == null) {
                    return;
                }
                customMenuView.setBannerData(null);
            }

            @Override
            public void onSuccess(List<ImageAdResp> data) {
                if (getBinding() == null) {
                    return;
                }
                HomeDataCache.getInstance().saveMenuPrimaryAds(data);
                customMenuView.setBannerData(data);
            }
        });
        HomeDataCache.getInstance().loadMenuSecondaryAds(ads -> onCachedMenuSecondaryAds(ads));
        recruitClientFactory.getIndexAds(new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                if (getBinding() == null) {
                    return;
                }
                customMenuView.setMenuData(null);
            }

            @Override
            public void onSuccess(List<ImageAdResp> data) {
                if (getBinding() == null) {
                    return;
                }
                HomeDataCache.getInstance().saveMenuSecondaryAds(data);
                customMenuView.setMenuData(data);
            }
        });
    }

    private void resetFilterTexts() {
        if (getBinding() == null) {
            return;
        }
        String cityName = SiteCityUtils.getCityName(context);
        // Shows the area label alone when no city name is stored, otherwise the prefix plus the
        // city name. It clears the area ids on the current filterParams but leaves
        // selectedAreaCount as it is.
        locationTextView.setText(TextUtils.isEmpty(cityName) ? areaLabel : cityPrefix + cityName);
        locationTextView.setTextColor(Color.parseColor("#212121"));
        filterParams.setAreaIdList(null);
        paramTextView.setText(filterLabel);
        paramTextView.setTextColor(Color.parseColor("#212121"));
    }

    private void loadFamousEnterprises() {
        // Shows stored enterprises first and then network data. Both go through
        // showFamousEnterprises, which trims them to whole pages.
        HomeDataCache.getInstance().loadFamousEnterprises(enterprises -> onCachedFamousEnterprises(enterprises));
        recruitClientFactory.getFamousEnterprises(new ResultCallback<List<RecruitFamousEnterpriseResp>, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                showFamousEnterprises(null);
            }

            @Override
            public void onSuccess(List<RecruitFamousEnterpriseResp> data) {
                HomeDataCache.getInstance().saveFamousEnterprises(data);
                showFamousEnterprises(data);
            }
        });
    }

    private void loadGeneralLabor() {
        // Module info supplies the labor button texts; a null response or a failure passes nulls.
        // The labor list itself follows cache-then-network.
        recruitClientFactory.getModuleInfo(new ResultCallback<RecruitModuleInfoResp, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                if (getBinding() == null) {
                    return;
                }
                laborView.setButtonText(null, null);
            }

            @Override
            public void onSuccess(RecruitModuleInfoResp resp) {
                if (getBinding() == null) {
                    return;
                }
                laborView.setButtonText(resp == null ? null : resp.getGeneralLaborTitle(),
                        resp != null ? resp.getGeneralLaborDesc() : null);
            }
        });
        HomeDataCache.getInstance().loadGeneralLabors(labors -> onCachedGeneralLabors(labors));
        recruitClientFactory.getLaborList(new ResultCallback<List<RecruitGeneralLaborResp>, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                if (getBinding() == null) {
                    return;
                }
                laborView.setData(null);
            }

            @Override
            public void onSuccess(List<RecruitGeneralLaborResp> data) {
                if (getBinding() == null) {
                    return;
                }
                HomeDataCache.getInstance().saveGeneralLabors(data);
                laborView.setData(data);
            }
        });
    }

    private void loadChannelTitle() {
        recruitClientFactory.getModuleInfo(new ResultCallback<RecruitModuleInfoResp, ApiError>() {
            @Override
            public void onSuccess(RecruitModuleInfoResp resp) {
                if (getBinding() == null) {
                    return;
                }
                // A null response sets an empty title; a failure leaves the current title
                // unchanged.
                getBinding().titleBar.setTitle(resp == null ? "" : resp.getChannelName());
            }

            @Override
            public void onFail(ApiError error) {}
        });
    }

    private void updateAreaText(int areaCount) {
        if (getBinding() == null) {
            return;
        }
        // Example: 2 areas give "areaLabel(2)" in the highlight colour. 0 areas fall back to the
        // prefix plus the stored city name in the default colour.
        if (areaCount > 0) {
            locationTextView.setText(areaLabel + "(" + areaCount + ")");
            locationTextView.setTextColor(Color.parseColor("#256CFA"));
        } else {
            String cityName = SiteCityUtils.getCityName(context);
            locationTextView.setText(cityPrefix + cityName);
            locationTextView.setTextColor(Color.parseColor("#212121"));
        }
    }

    private void loadPositionSelection() {
        // The position ads cache callback also starts the floating-ads request and the
        // famous-enterprise load. News follows cache-then-network on its own.
        HomeDataCache.getInstance().loadPositionAds(ads -> onCachedPositionAds(ads));
        HomeDataCache.getInstance().loadRecruitInfos(infos -> onCachedRecruitInfos(infos));
        recruitClientFactory.getRecruitInfoList(new ResultCallback<List<RecruitInfoResp>, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                if (getBinding() == null) {
                    return;
                }
                positionSelectionView.showNews(null);
            }

            @Override
            public void onSuccess(List<RecruitInfoResp> data) {
                if (getBinding() == null) {
                    return;
                }
                HomeDataCache.getInstance().saveRecruitInfos(data);
                positionSelectionView.showNews(data);
            }
        });
    }

    private void scrollToFilterBar() {
        if (getBinding() == null) {
            return;
        }
        // Scrolls smoothly to the filter bar anchor, then after 100ms jumps to the pager with an
        // offset, so the list sits below the filter bar before a panel opens.
        scrollView.smoothScrollToChild(positionAnchorView);
        uiHandler.postDelayed(() -> scrollToPager(), 100L);
    }

    private void showFamousEnterprises(List<RecruitFamousEnterpriseResp> enterprises) {
        if (getBinding() == null) {
            return;
        }
        if (enterprises != null && !enterprises.isEmpty()) {
            int size = enterprises.size();
            int pageCount = positionSelectionView.getPageCount();
            //只保留整页数量
            List<RecruitFamousEnterpriseResp> shown = enterprises.subList(0,
                    size - (size >= pageCount ? Math.max(0, size % pageCount) : 0));
            positionSelectionView.showEnterprises(getActivity(), shown);
            return;
        }
        positionSelectionView.showEnterprises(getActivity(), null);
    }

    private void selectRecommendTab() {
        PermissionHintHelper.dispatchPermissionResult((BaseActivity) getActivity(),
                new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"},
                new ConfirmCallback() {
            @Override
            public void onConfirm() {
                if (getBinding() == null) {
                    return;
                }
                // Confirm and cancel differ only in attaching the hint bar. Without a location,
                // locate runs with manualLocationRequested false. With a location, the pager moves
                // to page 1 and the label shows the location name cut to 6 characters plus "...",
                // so a 9-character name shows its first 6.
                if (selectedLocation == null) {
                    manualLocationRequested = false;
                    PermissionHintHelper.attachHint((BaseActivity) getActivity(), permissionHintView);
                    RecruitHome2FragmentPermissionsDispatcher.locateWithPermissionCheck(RecruitHome2Fragment.this);
                } else {
                    recommendTabView.setSelectStatus(true);
                    nearbyTabView.setSelectStatus(false);
                    contentPager.setCurrentItem(1);
                    String locationName = selectedLocation.getLocationName();
                    if (TextUtils.isEmpty(locationName)) {
                        locationName = "";
                    } else if (locationName.length() > 6) {
                        locationName = locationName.substring(0, 6) + "...";
                    }
                    locationTextView.setText(locationName);
                    locationTextView.setTextColor(Color.parseColor("#212121"));
                }
            }

            @Override
            public void onCancel() {
                if (getBinding() == null) {
                    return;
                }
                if (selectedLocation == null) {
                    manualLocationRequested = false;
                    RecruitHome2FragmentPermissionsDispatcher.locateWithPermissionCheck(RecruitHome2Fragment.this);
                } else {
                    recommendTabView.setSelectStatus(true);
                    nearbyTabView.setSelectStatus(false);
                    contentPager.setCurrentItem(1);
                    String locationName = selectedLocation.getLocationName();
                    if (TextUtils.isEmpty(locationName)) {
                        locationName = "";
                    } else if (locationName.length() > 6) {
                        locationName = locationName.substring(0, 6) + "...";
                    }
                    locationTextView.setText(locationName);
                    locationTextView.setTextColor(Color.parseColor("#212121"));
                }
            }
        });
    }

    /**
     * 根据滚动距离调整搜索框左右边距和标题透明度
     */
    private void updateTitleBarLayout(int scrollY) {
        if (getBinding() == null) {
            return;
        }
        // ratio is the starting start margin divided by the starting end margin. The start margin
        // moves toward its target by ratio pixels per scrolled pixel and stops there. Example:
        // start 60, end 300 gives ratio 0.2; at scrollY 42 the start margin is 51.6, cast to 51.
        int startMargin = titleMarginStart;
        int endMargin = titleMarginEnd;
        float ratio = (float) startMargin / endMargin;
        topMarginParams.topMargin = -scrollY;
        int targetStart = targetMarginStart;
        float marginStart;
        if (startMargin > targetStart) {
            marginStart = startMargin - scrollY * ratio;
            if (marginStart <= targetStart) {
                marginStart = targetStart;
            }
        } else {
            marginStart = startMargin + scrollY * ratio;
            if (marginStart >= targetStart) {
                marginStart = targetStart;
            }
        }
        int targetEnd = targetMarginEnd;
        float alpha = 0.0F;
        float scrolled;
        float marginEnd;
        // When the end margin shrinks, it moves one pixel per scrolled pixel, and the title fades
        // as scrollY over the distance to cover. Example: end 300, target 195, scrollY 42 gives
        // margin 258 and alpha 0.6. At 105 it stops at the target, the search entry shows and
        // alpha stays 0.
        if (endMargin > targetEnd) {
            scrolled = scrollY;
            marginEnd = endMargin - scrolled * 1.0F;
            if (marginEnd <= targetEnd) {
                marginEnd = targetEnd;
                titleBar.showSearchEntry();
            } else {
                titleBar.showRecruitEntry();
                alpha = 1.0F - scrolled / (titleMarginEnd - targetMarginEnd);
            }
        } else {
            scrolled = scrollY;
            marginEnd = ratio * scrolled + endMargin;
            if (marginEnd >= targetEnd) {
                marginEnd = targetEnd;
                titleBar.showSearchEntry();
            } else {
                titleBar.showRecruitEntry();
                alpha = 1.0F - scrolled / (targetMarginEnd - titleMarginEnd);
            }
        }
        titleBar.setTitleAndRecruitAlpha(alpha);
        bannerParams.setMarginStart((int) marginStart);
        bannerParams.setMarginEnd((int) marginEnd);
        // Setting the params again is what makes the new margins take effect.
        bannerContainer.setLayoutParams(bannerParams);
    }

    /**
     * 加载数据
     */
    private void loadAllData() {
        // The four loaders run independently, without waiting on each other. Inside
        // loadPositionSelection, the famous enterprises follow the position ads.
        loadChannelTitle();
        loadPositionSelection();
        loadGeneralLabor();
        loadCustomMenuAds();
    }

    private void updateCurrentCity(String cityId, String domain, String cityName) {
        // Created on first use and then changed in place, so every reader of currentCity sees the
        // update.
        if (currentCity == null) {
            currentCity = new SiteCity();
        }
        currentCity.setCityId(cityId);
        currentCity.setDomain(domain);
        currentCity.setChineseName(cityName);
    }

    /**
     * 检测简历是否完善
     */
    private void fetchResumeDetail() {
        recruitClientFactory.getMyResume(new ResultCallback<RecruitResumeDetailResp, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                if (getBinding() == null) {
                    return;
                }
                // A failure or a null resume shows the first-time texts. An incomplete resume
                // shows the completion texts. A complete resume leaves the hint untouched.
                resumeHintView.setTexts(resumeTipTitle, resumeTipDesc, resumeTipButton);
                resumeHintView.showHint(true);
            }

            @Override
            public void onSuccess(RecruitResumeDetailResp resp) {
                if (getBinding() == null) {
                    return;
                }
                if (resp == null) {
                    resumeHintView.setTexts(resumeTipTitle, resumeTipDesc, resumeTipButton);
                    resumeHintView.showHint(true);
                } else if (!resp.isEssentiallyCompleted()) {
                    resumeHintView.setTexts(resumeCompleteTitle, resumeCompleteDesc, resumeCompleteButton);
                    resumeHintView.showHint(true);
                }
            }
        });
    }

    private void saveIntentions(List<PositionCategoryResp> categories) {
        // The local store is written before the server, so the tags and later store reads match
        // even if the server call fails.
        PositionCategoryStore.getInstance().save(categories);
        jobIntentionView.setCategories(categories);
        UserSessionManager.getInstance().isLoggedIn(isLogin -> saveIntentionsIfLoggedIn(categories, isLogin));
    }

    /**
     * 初始化意向标签
     */
    private void initIntentionLabels() {
        UserSessionManager.getInstance().isLoggedIn(isLogin -> loadIntentions(isLogin));
    }

    private RecruitHome2PositionCategoryExpandView getPositionExpandView() {
        // Created lazily. It keeps the repository instance that is current when it is first built,
        // and it starts hidden. Closing it reports through onPositionIntentionChanged.
        if (positionExpandView == null) {
            positionExpandView = new RecruitHome2PositionCategoryExpandView(context);
            positionExpandView.setBaseActivity((BaseActivity) getActivity());
            positionExpandView.setRecruitClientFactory(recruitClientFactory);
            positionExpandView.setVisibility(View.GONE);
            positionExpandView.setOnPositionIntentionChangedListener(changed -> onPositionIntentionChanged(changed));
        }
        return positionExpandView;
    }

    private RecruitHome2AreaExpandView getAreaExpandView() {
        if (areaExpandView == null) {
            areaExpandView = new RecruitHome2AreaExpandView(context);
            areaExpandView.setBaseActivity((BaseActivity) getActivity());
            areaExpandView.setClientFactory(areaClientFactory);
            areaExpandView.setVisibility(View.GONE);
            areaExpandView.setOnClickAreaExpandListener(new RecruitHome2AreaExpandView.OnClickAreaExpandListener() {
                @Override
                public void onReset() {
                    if (getBinding() == null) {
                        return;
                    }
                    // Reset and confirm both update the label and the area ids, then reload the
                    // pages. A confirm with a count of 0 clears the ids, just like a reset.
                    selectedAreaCount = 0;
                    updateAreaText(selectedAreaCount);
                    filterParams.setAreaIdList(null);
                    refreshPositionTabs();
                }

                @Override
                public void onConfirm(List<String> areaIds, int areaCount) {
                    if (getBinding() == null) {
                        return;
                    }
                    selectedAreaCount = areaCount;
                    updateAreaText(selectedAreaCount);
                    if (areaCount > 0) {
                        filterParams.setAreaIdList(areaIds);
                    } else {
                        filterParams.setAreaIdList(null);
                    }
                    refreshPositionTabs();
                }
            });
        }
        return areaExpandView;
    }

    private RecruitHome2ParamSelectionExpandView getParamExpandView() {
        if (paramExpandView == null) {
            paramExpandView = new RecruitHome2ParamSelectionExpandView(context);
            paramExpandView.setBaseActivity((BaseActivity) getActivity());
            paramExpandView.setRecruitHomeClientFactory(recruitClientFactory);
            paramExpandView.setVisibility(View.GONE);
            // Confirm shows the count in the label, for example "filterLabel(2)", and copies the
            // chosen params into the shared filterParams. A count change only sets the colour back
            // when the count drops to zero; it never highlights.
            paramExpandView.setOnConfigParamListener(new RecruitHome2ParamSelectionExpandView.OnConfigParamListener() {
                @Override
                public void onReset() {
                    if (getBinding() == null) {
                        return;
                    }
                    paramTextView.setText(filterLabel);
                    paramTextView.setTextColor(Color.parseColor("#212121"));
                    filterParams.resetHome2SelectionParams();
                    refreshPositionTabs();
                }

                @Override
                public void onConfirm(RecruitFilterParams params, int selectedCount) {
                    if (getBinding() == null) {
                        return;
                    }
                    if (selectedCount > 0) {
                        paramTextView.setText(filterLabel + "(" + selectedCount + ")");
                        paramTextView.setTextColor(Color.parseColor("#256CFA"));
                    } else {
                        paramTextView.setText(filterLabel);
                        paramTextView.setTextColor(Color.parseColor("#212121"));
                    }
                    filterParams.setHome2SelectionParams(params);
                    refreshPositionTabs();
                }

                @Override
                public void onCountChanged(int selectedCount) {
                    if (getBinding() == null) {
                        return;
                    }
                    if (selectedCount <= 0) {
                        paramTextView.setTextColor(Color.parseColor("#212121"));
                    }
                }
            });
        }
        return paramExpandView;
    }

    public void stopAutoPlay() {
        // The null checks allow this to run before initView has bound the views.
        if (positionSelectionView != null) {
            positionSelectionView.stopFlipping();
        }
        if (customMenuView != null) {
            customMenuView.stopBanner();
        }
    }

    public void startAutoPlay() {
        if (positionSelectionView != null) {
            positionSelectionView.startFlipping();
        }
        if (customMenuView != null) {
            customMenuView.startBanner();
        }
    }

    /**
     * 校验当前城市域名是否有效, 无效时重新选择城市
     */
    public void checkCityDomain() {
        // Does nothing for a locked city or an empty domain. A failed request is only logged.
        if (cityLocked) {
            return;
        }
        String domain;
        if (currentCity == null) {
            domain = "";
        } else {
            domain = currentCity.getDomain();
        }
        if (TextUtils.isEmpty(domain)) {
            return;
        }
        areaClientFactory.fetchJsonData(domain, new ResultCallback<JsonObject, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                Logger.i(TAG + ", verify current city domain failed, errCode:" + error.getErrorCode()
                        + "  errMsg:" + error.getErrorMessage());
            }

            @Override
            public void onSuccess(JsonObject object) {
                if (getBinding() == null) {
                    return;
                }
                // A state of 100 keeps the city. Any other state clears the current and stored
                // city values, blanks the title and opens the city picker, at most once until a
                // city is selected.
                if (object.get("state").getAsInt() == 100) {
                    return;
                }
                updateCurrentCity("0", "", "");
                SiteCityUtils.setCityName(context, "");
                SiteCityUtils.setCityId(context, "");
                SiteCityUtils.setDomain(context, "");
                if (titleBar != null) {
                    titleBar.setCity(" ");
                }
                if (!citySelectLaunched) {
                    citySelectLaunched = true;
                    CitySelectActivity.launchFromFragment(RecruitHome2Fragment.this, false);
                }
            }
        });
    }

    @Override
    protected FragmentRecruitHome2Binding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // Inflated without attaching; the fragment's own view is added to the container by the
        // framework.
        return FragmentRecruitHome2Binding.inflate(inflater, container, false);
    }

    /**
     * The listeners are set up in initView, together with the views they belong to.
     */
    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
        // The pages are built last because they need refreshLayout and the adapter from initView.
        // onViewCreated calls this right after initView.
        initIntentionLabels();
        loadAllData();
        initPositionTabs();
    }

    @NeedsPermission({"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"})
    void locate() {
        // The generated dispatcher calls this only once both location permissions are granted. A
        // manual request opens the address page instead of locating.
        PermissionHintHelper.hideHint(permissionHintView);
        if (manualLocationRequested) {
            SelectRecruitAddressActivity.startForFragment(this, selectedCity == null ? currentCity : selectedCity, selectedLocation);
            return;
        }
        recommendTabView.setSelectStatus(true);
        nearbyTabView.setSelectStatus(false);
        AppConfigModel model = AppInfoUtils.getAppConfig(context);
        // Uses the map type from the app config, or the built-in default when no type is
        // configured.
        String mapType = model != null && !TextUtils.isEmpty(model.getCurrentMapType()) ? model.getCurrentMapType() : "baidu";
        new LocationHelper2(context).startLocatingVerified(mapType, new ResultCallback<SiteCity, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                // A failure clears any earlier city and location, so the location tab locates
                // again the next time it is used.
                selectedCity = null;
                selectedLocation = null;
                locationTextView.setText(locationFailHint);
                locationTextView.setTextColor(Color.parseColor("#212121"));
                toastHelper.showText(locationFailTip, locationTextView, 0,
                        DensityUtil.toPx(context, -10.0F));
            }

            @Override
            public void onSuccess(SiteCity city) {
                selectedCity = city;
                selectedLocation = new Location();
                // Missing stored coordinates become 0.0. The name and address come from
                // LocationStorage, and the pager moves to page 1, which then reloads with this
                // location.
                selectedLocation.setLatitude(TextUtils.isEmpty(LocationStorage.getLatitudeText(context)) ? 0.0
                        : Double.parseDouble(LocationStorage.getLatitudeText(context)));
                selectedLocation.setLongitude(!TextUtils.isEmpty(LocationStorage.getLongitudeText(context))
                        ? Double.parseDouble(LocationStorage.getLongitudeText(context)) : 0.0);
                selectedLocation.setLocationName(LocationStorage.getCurrentName(context));
                selectedLocation.setAddress(LocationStorage.getCurrentAddress(context));
                locationTextView.setText(selectedLocation.getLocationName());
                locationTextView.setTextColor(Color.parseColor("#212121"));
                toastHelper.showText(locationSuccessHint, locationTextView, 0,
                        DensityUtil.toPx(context, -10.0F));
                contentPager.setCurrentItem(1);
                refreshLocationTab(selectedLocation);
            }
        });
    }

    /**
     * 地址选择页面返回
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes only go to super. A result without a location changes nothing, even
        // when it carries a city.
        if (9 == requestCode) {
            if (getBinding() == null) {
                return;
            }
            SiteCity city = null;
            Location location;
            if (data == null) {
                location = null;
            } else {
                location = data.getParcelableExtra(SelectRecruitAddressActivity.KEY_LOCATION);
            }
            if (data != null) {
                city = data.getParcelableExtra(SelectRecruitAddressActivity.KEY_CITY);
            }
            if (location == null) {
                return;
            }
            selectedCity = city;
            selectedLocation = location;
            // The chosen location and city are cached before the label and page 1 are updated.
            LocationCache.getInstance().save(selectedLocation, city);
            String locationName = selectedLocation.getLocationName();
            if (TextUtils.isEmpty(locationName)) {
                locationName = "";
            } else if (locationName.length() > 6) {
                locationName = locationName.substring(0, 6) + "...";
            }
            locationTextView.setText(locationName);
            locationTextView.setTextColor(Color.parseColor("#212121"));
            recommendTabView.setSelectStatus(true);
            nearbyTabView.setSelectStatus(false);
            // The location page is shown if needed, and its list reloads with the new location.
            if (currentPageIndex != 1) {
                contentPager.setCurrentItem(1);
            }
            refreshLocationTab(selectedLocation);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        cityLocked = SiteCityUtils.isSingleSiteCity(context);
        uiHandler = new UiHandler(Looper.myLooper(), this);
        // Runs before any view exists, so only settings, strings and repositories are prepared
        // here. The title bar is updated later from currentCity in initView.
        areaClientFactory = getActivity() == null ? new AppDataRepository(context) : ((BaseActivity) getActivity()).apiClient;
        recruitClientFactory = new RecruitRepository(context);
        filterParams = new RecruitFilterParams();
        // New filter params start with sort id "3". The object created in onSelectCity does not
        // get this call.
        filterParams.setSortId(String.valueOf(3));
        nearbyLabel = getString(StringResIds.RECRUIT_TAB_NEARBY);
        recommendLabel = getString(StringResIds.RECRUIT_TAB_RECOMMEND);
        areaLabel = getString(StringResIds.RECRUIT_AREA);
        filterLabel = getString(StringResIds.RECRUIT_FILTER);
        cityPrefix = getString(StringResIds.RECRUIT_CITY_PREFIX);
        permissionDeniedHint = getString(StringResIds.LOCATION_PERMISSION_DENIED);
        locationFailHint = getString(StringResIds.LOCATION_FAILED);
        locationFailTip = getString(StringResIds.LOCATION_FAILED_TIP);
        locationSuccessHint = getString(StringResIds.LOCATION_SUCCESS_TIP);
        neverAskHint = getString(StringResIds.LOCATION_NEVER_ASK);
        resumeCompleteButton = getString(StringResIds.RESUME_COMPLETE_BUTTON);
        resumeTipButton = getString(StringResIds.RESUME_TIP_BUTTON);
        resumeTipTitle = getString(StringResIds.RESUME_TIP_TITLE);
        resumeTipDesc = getString(StringResIds.RESUME_TIP_DESC);
        resumeCompleteTitle = getString(StringResIds.RESUME_COMPLETE_TITLE);
        resumeCompleteDesc = getString(StringResIds.RESUME_COMPLETE_DESC);
        Bundle arguments = getArguments();
        // Without arguments, or without the key, viewType is 3.
        viewType = arguments != null ? arguments.getInt("BaseHomeFragment.viewType", 3) : 3;
        String cityName = SiteCityUtils.getCityName(context);
        String cityId = SiteCityUtils.getCityId(context);
        String domain = SiteCityUtils.getDomain(context);
        // With no stored city, the city is found by location when permission is already granted.
        // Otherwise the city picker opens once.
        if (!TextUtils.isEmpty(cityName)) {
            updateCurrentCity(TextUtils.isEmpty(cityId) ? "0" : cityId, domain, cityName);
        } else {
            updateCurrentCity("0", "", "");
            //无城市: 有定位权限时定位城市, 否则打开城市选择
            if (!citySelectLaunched) {
                if (PermissionUtils.hasSelfPermissions(context, "android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.ACCESS_COARSE_LOCATION") && getActivity() != null) {
                    ((BaseActivity) getActivity()).loadSiteCity(city -> onCityLocated(city));
                } else {
                    citySelectLaunched = true;
                    CitySelectActivity.launchFromFragment(this, false);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears pending posts. Nulling the handler makes onFirstShowChecked return early
        // afterwards.
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (getBinding() == null) {
            return;
        }
        // Hiding dismisses both popups. Showing again displays the empty-intention tip once, but
        // only after the first intention check has run.
        if (hidden) {
            dialogHelper.dismiss();
            toastHelper.dismiss();
        } else if (!firstIntentionCheck && !emptyHintShown) {
            dialogHelper.showAtEnd(jobIntentionView, DensityUtil.toPx(context, 7.0F), DensityUtil.toPx(context, -10.0F));
            emptyHintShown = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload reload) {
        // Runs on the main thread through EventBus and only while the view is bound.
        if (getBinding() == null) {
            return;
        }
        refreshPage();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopped on pause and started again on resume, so the news flipper and banner only run
        // while the screen is in the foreground.
        stopAutoPlay();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The generated dispatcher turns the result into a call to locate,
        // onLocationPermissionDenied or onLocationPermissionNeverAskAgain.
        RecruitHome2FragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        startAutoPlay();
    }

    /**
     * 切换城市后重置筛选并刷新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectCity(EventOnSelectCity event) {
        if (getBinding() == null) {
            return;
        }
        // Locked cities and events flagged as a separate city selection are ignored.
        if (cityLocked) {
            return;
        }
        if (event.isSeparateCitySelect()) {
            return;
        }
        citySelectLaunched = false;
        SiteCityResp siteCity = event.getSiteCity();
        String oldCityId = currentCity == null ? "" : currentCity.getCityId();
        String newCityId = siteCity != null ? siteCity.getCityId() : "";
        boolean hasCity = siteCity != null;
        // Nothing changes when the city id is unchanged or the event has no city. Otherwise the
        // city is stored, the repositories are recreated, the nearby tab is selected through its
        // click handler, both panels and filterParams are reset, and everything reloads.
        // refreshPositionTabs then hands the new filterParams to the pages.
        if (!oldCityId.equals(newCityId) & hasCity) {
            updateCurrentCity(siteCity.getCityId(), siteCity.getDomain(), siteCity.getChineseName());
            SiteCityUtils.setCityName(context, siteCity.getChineseName());
            SiteCityUtils.setCityId(context, siteCity.getCityId());
            SiteCityUtils.setDomain(context, siteCity.getDomain());
            if (titleBar != null) {
                titleBar.setCity(siteCity.getChineseName());
            }
            areaClientFactory = new AppDataRepository(context);
            recruitClientFactory = new RecruitRepository(context);
            if (refreshLayout != null) {
                refreshLayout.setNoMoreData(false);
            }
            if (currentPageIndex != 0) {
                nearbyTabView.performClick();
            }
            selectedAreaCount = 0;
            getAreaExpandView().resetAll();
            updateAreaText(selectedAreaCount);
            getParamExpandView().resetAll();
            filterParams = new RecruitFilterParams();
            resetFilterTexts();
            loadAllData();
            refreshPositionTabs();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The margins are read after initView, because bannerContainer is bound there. The targets
        // are 15dp (45dp for viewType 2) at the start and 65dp at the end.
        initView();
        initData();
        refreshPage();
        bannerParams = (RelativeLayout.LayoutParams) bannerContainer.getLayoutParams();
        titleMarginStart = bannerParams.getMarginStart();
        targetMarginStart = DensityUtil.toPx(context, viewType != 2 ? 15.0F : 45.0F);
        titleMarginEnd = bannerParams.getMarginEnd();
        targetMarginEnd = DensityUtil.toPx(context, 65.0F);
    }

    protected void refreshPage() {
        // Only requests the site config; its result is not used in this class.
        LanguageStorage.getSiteConfig(context);
    }

    @OnPermissionDenied({"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"})
    void onLocationPermissionDenied() {
        PermissionHintHelper.hideHint(permissionHintView);
        // A manual request fails quietly. Otherwise the location tab is selected and shows the
        // denied text with a tip.
        if (manualLocationRequested) {
            return;
        }
        recommendTabView.setSelectStatus(true);
        nearbyTabView.setSelectStatus(false);
        locationTextView.setText(permissionDeniedHint);
        locationTextView.setTextColor(Color.parseColor("#212121"));
        toastHelper.showText(locationFailTip, locationTextView, 0, DensityUtil.toPx(context, -10.0F));
    }

    @OnNeverAskAgain({"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"})
    void onLocationPermissionNeverAskAgain() {
        // Shows the never-ask-again text in the hint bar after a delay.
        PermissionHintHelper.showHintDelayed((BaseActivity) getActivity(), neverAskHint, permissionHintView);
    }

    public BaseHomeFragment newInstance(int viewType) {
        // Builds a separate fragment and leaves the instance it is called on unchanged. The
        // argument key matches the one onCreate reads.
        RecruitHome2Fragment fragment = new RecruitHome2Fragment();
        Bundle bundle = new Bundle();
        bundle.putInt("BaseHomeFragment.viewType", viewType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only posted runnables go through this handler. handleMessage does nothing, so any Message
     * sent to it is dropped.
     */
    private static class UiHandler extends WeakHandler<RecruitHome2Fragment> {
        UiHandler(Looper looper, RecruitHome2Fragment fragment) {
            super(looper, fragment);
        }

        @Override
        protected void handleMessage(RecruitHome2Fragment fragment, Message message) {}
    }
}
