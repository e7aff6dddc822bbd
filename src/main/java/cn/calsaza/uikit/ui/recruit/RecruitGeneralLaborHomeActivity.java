/*
 * Runs the recruitment and job-search home screen: a two-page pager of listing fragments, topped
 * by a city and search title bar, an ad and hot-keyword block, two page tabs and a strip of filter
 * tabs. onCreate restores the city, then calls onPrepareLayout to bind views and build six filter
 * panels, and onPrepare to load the ad data and create the fragments. After those calls it caches
 * the header margins that pageScroll animates as the column scrolls. Filter panels write into two
 * shared filter objects, recruitmentFilter and jobSearchFilter, and refresh the page they belong
 * to when that page is current. Pull-to-refresh and load-more go to the fragment at
 * currentPosition through pageItemList, and city changes arrive as EventBus events that persist
 * the city and reload data and pages.
 */
package cn.calsaza.uikit.ui.recruit;

import api.ApiError;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import handler.WeakHandler;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.common.event.EventOnSelectCity;
import cn.calsaza.uikit.model.RecruitGeneralLaborFilterParams;
import cn.calsaza.uikit.model.SiteCity;
import cn.calsaza.uikit.ui.city.CitySelectActivity;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitGeneralLaborJobSearchAgeExpandView;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitGeneralLaborJobSearchExperienceExpandView;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitGeneralLaborJobSearchSelectionExpandView;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitGeneralLaborRecruitmentAreaExpandView;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitGeneralLaborRecruitmentSalaryExpandView;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitGeneralLaborRecruitmentSelectionExpandView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitGeneralLaborHomeTabSelectionView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitGeneralLaborHomeTabView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitGeneralLaborListAdvView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitGeneralLaborListTitleBar;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.footer.LoadingTextFooter;
import cn.calsaza.uikit.ui.widget.pager.ConsecutivePager;
import cn.calsaza.uikit.ui.widget.pager.NoTitleFragmentPagerAdapter;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import app.data.remote.RecruitRepository;

import java.util.ArrayList;
import java.util.List;

import app.core.FragmentHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.PermissionUtils;

import app.recruit.res.ColorResIds;
import app.recruit.res.IdResIds;
import app.recruit.res.StringResIds;
import app.recruit.res.ViewIds;

import app.keyboard.KeyboardUtils;

import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.LanguageStorage;
import app.util.SiteCityUtils;

import app.callback.ResultCallback;

/**
 * 招聘求职 - 首页
 */
public class RecruitGeneralLaborHomeActivity extends BaseActivity {

    /** 默认选中的Tab（招工） */
    public static final int DEFAULT_TAB_INDEX = 0;

    /** 选择的第一个Tab（招工） */
    private static final String EXTRA_SELECT_FIRST_TAB = RecruitGeneralLaborSearchActivity.class.getSimpleName() + ".isSelectFirstTab";


    //当前省市
    private SiteCity selectedCity;

    /**
     * Set to the activity itself in onCreate and used for resources, dp conversion and the
     * repository.
     */
    private Context context;
    private View topStatusBarView;
    private boolean isSingleCity; //是否为单城市站点，true则不能切换城市

    /**
     * Last scrollY handled by onScrollChanged, so a repeated callback with the same offset skips
     * the header work.
     */
    private int currentScrollY;

    /**
     * Header views and their margin params; the params objects are fetched once in onCreate and
     * then mutated in place by pageScroll on every scroll change.
     */
    private ViewGroup headerLayout;
    private ViewGroup headerContentLayout;
    private ViewGroup.MarginLayoutParams headerLayoutParams;
    private ViewGroup.MarginLayoutParams headerContentLayoutParams;


    /**
     * Margin pairs for pageScroll: each start value is the header's geometry at scroll 0, and each
     * end value is the collapsed geometry that the interpolation is clamped to.
     */
    private int startMarginTop;
    private int endMarginTop;
    private int startMarginStart;
    private int endMarginStart;
    private int startMarginEnd;
    private int endMarginEnd;

    //是否检查过权限
    private boolean isCheckedPermission = false;


    /**
     * Views bound in onPrepareLayout; every method that touches them assumes onPrepareLayout has
     * already run.
     */
    private RecruitGeneralLaborListTitleBar titleBar;
    private EditText etSearch;
    private ImageView ivClear;
    private RecruitGeneralLaborListAdvView listAdvView;
    private RecruitGeneralLaborHomeTabView tabRecruitment, tabJobSearch;
    private RecruitGeneralLaborHomeTabSelectionView tabSelectionView;
    private ConsecutiveScrollView scrollView;
    private ConsecutivePager viewPager;
    /**
     * Pager pages in adapter order: index 0 holds the recruitment fragment and index 1 the
     * job-search fragment, and currentPosition indexes into this list directly.
     */
    private List<FragmentHolder> pageItemList = new ArrayList<>();
    private NoTitleFragmentPagerAdapter pagerAdapter;
    private SmartRefreshLayout refreshLayout;
    private LoadingTextFooter footer;
    private ClassicsHeader classicsHeader;

    /**
     * Full-screen pop-up filter panels added over the content below dialogTopMargin; the first
     * three edit recruitmentFilter and the last three edit jobSearchFilter.
     */
    private RecruitGeneralLaborRecruitmentSelectionExpandView selectionView;
    private RecruitGeneralLaborRecruitmentAreaExpandView areaView;
    private RecruitGeneralLaborRecruitmentSalaryExpandView salaryView;
    private RecruitGeneralLaborJobSearchSelectionExpandView jobSearchSelectionView;
    private RecruitGeneralLaborJobSearchExperienceExpandView jobSearchExperienceView;
    private RecruitGeneralLaborJobSearchAgeExpandView jobSearchAgeView;

    //招聘求职页面数据
    private RecruitGeneralLaborFilterParams recruitmentFilter, jobSearchFilter;
    //当前页
    private int currentPosition = 0;
    //弹窗顶部Margin
    private int dialogTopMargin;

    /**
     * Page tab captions, read from string resources at the start of onCreate so they are set
     * before onPrepareLayout assigns them to the tabs.
     */
    private String tabRecruitmentTitle, tabJobSearchTitle;

    //数据加载仓库
    private RecruitRepository dataLoader;

    //Handler
    private HomeHandler homeHandler;


    //外部传送的参数，是否选中第一个Tab
    private boolean isSelectFirstTab;


    /**
     * Starts this screen from another activity, carrying in an extra whether the recruitment tab
     * should be shown first; a null or destroyed caller makes it return without starting anything.
     */
    public static void open(Activity activity, boolean isSelectFirstTab) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }


        Intent intent = new Intent(activity, RecruitGeneralLaborHomeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean(EXTRA_SELECT_FIRST_TAB, isSelectFirstTab);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Step order matters: the filters and city must exist before onPrepareLayout binds the title
     * bar and panels, onPrepare needs the views that onPrepareLayout creates, and the header
     * params read at the end need headerLayout to be bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = RecruitGeneralLaborHomeActivity.this;

        tabRecruitmentTitle = getString(StringResIds.RECRUITMENT_TAB);
        tabJobSearchTitle = context.getString(StringResIds.JOB_SEARCH_TAB);

        // Read once; a single-city site hides the city view and ignores city-change events for the
        // life of this activity.
        isSingleCity = SiteCityUtils.isSingleSiteCity(context); //是否单城市站点

        //获取Intent
        Bundle params = getIntent() == null ? null : getIntent().getExtras();
        //设置变量
        dataLoader = new RecruitRepository(context); //数据加载仓库
        //默认搜索栏内容
        recruitmentFilter = new RecruitGeneralLaborFilterParams();
        // These two objects are shared, not copied per page: initFragments and the refresh methods
        // hand the same instances to the fragments, and the panel callbacks write into them.
        jobSearchFilter = new RecruitGeneralLaborFilterParams();

        //Handler
        homeHandler = new HomeHandler(Looper.getMainLooper(), RecruitGeneralLaborHomeActivity.this);

        // The pop-up panels start where the pager starts once a filter tab scrolls to it: the
        // pager is the column's last child and is the window less 99dp high (adjustPagerHeight),
        // so it stands 99dp below the top, right under the tab strip.
        dialogTopMargin = DensityUtil.dpToPx(context, 99);

        // Missing extras and a missing key both yield true, so the recruitment tab is the default
        // unless a caller passes false explicitly.
        isSelectFirstTab = params == null || params.getBoolean(EXTRA_SELECT_FIRST_TAB, true);

        //注解
        EventBus.getDefault().register(this);

        //layout
        setContentView(IdResIds.HOME_LAYOUT);

        //城市
        if(!TextUtils.isEmpty(SiteCityUtils.getCityName(context))) {
            //有缓存数据
            saveCity(TextUtils.isEmpty(SiteCityUtils.getCityId(context)) ? "0" : SiteCityUtils.getCityId(context), SiteCityUtils.getDomain(context), SiteCityUtils.getCityName(context));
        }else{
            //无缓存数据
            saveCity("0", "", "");
            // No cached city: the stored city is a "0" placeholder, and either the city picker
            // opens (when location permission is missing) or loadSiteCity resolves a city and
            // passes it to onCitySelected.
            if(!isCheckedPermission) {
                // PermissionUtils.hasSelfPermissions is true only when every listed permission is
                // granted, so lacking either fine or coarse location sends the user to the picker.
                if (!PermissionUtils.hasSelfPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    isCheckedPermission = true;
                    CitySelectActivity.open(RecruitGeneralLaborHomeActivity.this, false);
                } else {
                    loadSiteCity(siteCity -> onCitySelected(siteCity));
                }
            }
        }

        // onPrepareLayout must come before onPrepare, because initFragments uses pagerAdapter,
        // refreshLayout and tabSelectionView, and reloadData binds into listAdvView.
        onPrepareLayout();
        initDefaults();
        onPrepare();


        //列表滚动距离
        headerLayoutParams = (ViewGroup.MarginLayoutParams) headerLayout.getLayoutParams();
        // The content params are kept too, because pageScroll changes the content's start and end
        // margins while it changes the header's top margin.
        headerContentLayoutParams = (ViewGroup.MarginLayoutParams) headerContentLayout.getLayoutParams();
        // Expanded header sits below the status bar plus a 44dp title row; collapsed it sits right
        // under the status bar. Example at density 3 with a 72px status bar: start 72 + 132 =
        // 204px, end 72px.
        startMarginTop = getStatusBarHeight() + DensityUtil.dpToPx(context, 44);
        endMarginTop = getStatusBarHeight();
        // Applied now so the first frame already shows the expanded position, before any scroll
        // event reaches pageScroll.
        headerLayoutParams.topMargin = startMarginTop;
        headerLayout.setLayoutParams(headerLayoutParams);

        // Start values come from the layout XML, while the collapsed targets are fixed at 120dp on
        // the start side (clearing room for the title row) and 15dp on the end side.
        startMarginStart = headerContentLayoutParams.getMarginStart();
        endMarginStart = DensityUtil.dpToPx(context, 120);
        startMarginEnd = headerContentLayoutParams.getMarginEnd();
        endMarginEnd = DensityUtil.dpToPx(context, 15);

    }

    /**
     * Matches the EventBus registration made in onCreate, so no city events are delivered to a
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //反注解
        EventBus.getDefault().unregister(this);
    }

    /**
     * The banner in listAdvView auto-scrolls only while the screen is in the foreground; onResume
     * restarts it.
     */
    @Override
    protected void onPause() {
        super.onPause();

        //停止滚动
        if(listAdvView != null) listAdvView.stopBanner();

    }

    @Override
    protected void onResume() {
        super.onResume();

        //开始滚动
        if(listAdvView != null) listAdvView.startBanner();

    }

    /**
     * Loads the hot keywords and ad lists, then creates and attaches the two page fragments.
     */
    @Override
    protected void onPrepare() {
        super.onPrepare();

        reloadData();
        initFragments();

    }




    /**
     * Binds every view, wires their listeners and adds the six filter panels over the content;
     * onCreate calls it before onPrepare.
     */
    @Override
    protected void onPrepareLayout() {

        // The keyboard listener reports visibility, and onSearchFocusChange receives that value as
        // its argument.
        setKeyboardListener(findViewTyped(ViewIds.ROOT), isVisible -> onSearchFocusChange(isVisible));

        titleBar = findViewTyped(ViewIds.TITLE_BAR);
        titleBar.setPossessActivity(this);

        // Top padding equal to the status bar height keeps the title bar content out from under
        // the status bar.
        titleBar.setPaddingRelative(0, getStatusBarHeight(), 0, 0);
        titleBar.getCityView().setVisibility(isSingleCity ? View.GONE : View.VISIBLE);
        if(!isSingleCity) {
            // selectedCity was already set by onCreate before this call; the null check yields an
            // empty label otherwise.
            String city = selectedCity == null ? "" : selectedCity.getChineseName();
            titleBar.setCity(city);
        }

        topStatusBarView = findViewTyped(ViewIds.STATUS_BAR);
        // The placeholder view takes exactly the status bar height; onScrollChanged fades it in
        // and out when the header sticks.
        topStatusBarView.getLayoutParams().height = getStatusBarHeight();

        headerLayout = findViewTyped(ViewIds.HEADER_CONTAINER);
        headerContentLayout = findViewTyped(ViewIds.CONTENT_CONTAINER);
        etSearch = findViewTyped(ViewIds.SEARCH_EDIT);
        // The field starts non-editable; tapping it (onSearchClick) or clearing it turns editing
        // on, and tab taps, panel taps and scroll touches turn it off again.
        KeyboardUtils.disableEditText(etSearch);
        // IME_ACTION_SEARCH gives the keyboard a search key handled by onSearchAction, and the two
        // flags stop a landscape keyboard from taking over the screen with its extract editor.
        etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH | EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        etSearch.setOnEditorActionListener((v, actionId, event) -> onSearchAction(v, actionId, event));
        etSearch.setOnClickListener(v -> onSearchClick(v));
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = etSearch.getText().toString();
                // The clear button is shown only while the field holds text; ivClear is assigned
                // just below, which is in time because this watcher runs on later edits only.
                ivClear.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
            }
        });
        ivClear = findViewTyped(ViewIds.CLEAR_BUTTON);
        ivClear.setOnClickListener(v -> onClearClick(v));

        listAdvView = findViewTyped(ViewIds.LIST_ADV);
        listAdvView.setPossessActivity(this);

        tabRecruitment = findViewTyped(ViewIds.RECRUITMENT_TAB);
        tabRecruitment.setTitleAndSelect(tabRecruitmentTitle, true);
        tabRecruitment.setOnClickListener(v -> onRecruitmentTabClick(v));

        tabJobSearch = findViewTyped(ViewIds.JOB_SEARCH_TAB);
        tabJobSearch.setTitleAndSelect(tabJobSearchTitle, false);
        tabJobSearch.setOnClickListener(v -> onJobSearchTabClick(v));

        tabSelectionView = findViewTyped(ViewIds.TAB_SELECTION);
        // Each filter tab scrolls the strip into place, turns off search editing, closes the
        // sibling panels of the same page and then toggles its own panel.
        tabSelectionView.setOnClickTabSelectionListener(new RecruitGeneralLaborHomeTabSelectionView.OnTabSelectionListener() {
            @Override
            public void onFirstTabSelected() {
                //滚动到Tab
                scrollToSelection();
                KeyboardUtils.disableEditText(etSearch);

                // Closes the other two job-search panels before toggling the experience panel, so
                // at most one of them is open.
                jobSearchSelectionView.cancelSelection();
                jobSearchAgeView.hide();
                jobSearchExperienceView.toggleVisibility();

            }

            @Override
            public void onSecondTabSelected() {
                //滚动到Tab
                scrollToSelection();
                KeyboardUtils.disableEditText(etSearch);

                // Closes the area and salary panels without keeping unconfirmed edits, then
                // toggles the recruitment selection panel and scrolls it back to its top.
                areaView.restoreAndHide();
                salaryView.restoreAndHide();
                selectionView.onPanelToggle();
                selectionView.scrollToTop();
            }

            @Override
            public void onThirdTabSelected() {
                //滚动到Tab
                scrollToSelection();
                KeyboardUtils.disableEditText(etSearch);

                // Cancels the job-search selection and experience panels, then toggles the age
                // panel.
                jobSearchSelectionView.cancelSelection();
                jobSearchExperienceView.cancelSelection();
                jobSearchAgeView.toggle();

            }

            @Override
            public void onFourthTabSelected() {
                //滚动到Tab
                scrollToSelection();
                KeyboardUtils.disableEditText(etSearch);

                // applyFilters is called on the selection panel here and before each page switch,
                // in place of the restoreAndHide used for the other recruitment panels.
                selectionView.applyFilters();
                salaryView.restoreAndHide();
                areaView.toggle();

            }

            @Override
            public void onFifthTabSelected() {
                //滚动到Tab
                scrollToSelection();
                KeyboardUtils.disableEditText(etSearch);

                selectionView.applyFilters();
                areaView.restoreAndHide();
                salaryView.toggle();

            }

            @Override
            public void onSixthTabSelected() {
                //滚动到Tab
                scrollToSelection();
                KeyboardUtils.disableEditText(etSearch);

                jobSearchExperienceView.cancelSelection();
                jobSearchAgeView.hide();
                jobSearchSelectionView.toggleVisibility();
                jobSearchSelectionView.scrollToTop();

            }
        });

        scrollView = findViewTyped(ViewIds.SCROLL_VIEW);
        // A touch on the scroll column turns off search editing; returning false lets the scroll
        // view still handle the touch.
        scrollView.setOnTouchListener((v, event) -> onScrollTouch(v, event));
        scrollView.setOnVerticalScrollChangeListener((v, scrollY, oldScrollY, scrollState) -> onScrollChanged(v, scrollY, oldScrollY, scrollState));
        viewPager = findViewTyped(ViewIds.CONTENT_PAGER);
        // With a limit of 2 both pages stay attached, so switching tabs keeps each fragment's
        // list; swiping is turned off, so pages change only through setCurrentItem from the tab
        // clicks.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setTouchEnabled(false);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // currentPosition is the index every refresh, load-more and filter method uses for
                // the active page.
                currentPosition = position;
                titleBar.setBackTitle(position == 0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                //switch to the fragment
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // Pages are refreshed lazily. A FragmentHolder marked enabled is stale and gets
                    // setupView when it becomes the idle current page, after which the flag is
                    // cleared. Otherwise only the footer's no-more-data state is synced to that
                    // page. Any fragment that is not the recruitment type is cast to the
                    // job-search type, so pageItemList must hold only these two kinds.
                    FragmentHolder item = pageItemList.get(currentPosition);
                    if (item != null && item.getFragment() != null) {
                        Fragment fragment = item.getFragment();
                        if (item.getEnabled()) {
                            // The flag is cleared before setupView so the same page is not set up
                            // again on its next idle state.
                            pageItemList.get(currentPosition).setEnabled(false);
                            if(fragment instanceof RecruitGeneralLaborRecruitmentTabFragment) {
                                RecruitGeneralLaborRecruitmentTabFragment tabFragment = (RecruitGeneralLaborRecruitmentTabFragment) fragment;
                                tabFragment.setupView(tabFragment.getView());
                            }else{
                                RecruitGeneralLaborJobSearchTabFragment tabFragment = (RecruitGeneralLaborJobSearchTabFragment) fragment;
                                tabFragment.setupView(tabFragment.getView());
                            }
                        } else {
                            if(fragment instanceof RecruitGeneralLaborRecruitmentTabFragment){
                                RecruitGeneralLaborRecruitmentTabFragment tabFragment = (RecruitGeneralLaborRecruitmentTabFragment) fragment;
                                if(tabFragment.canLoadMore()){
                                    // The footer view and the refresh layout are both reset, so
                                    // loading more works on this page even if the other page had
                                    // reached its end.
                                    footer.setNoMoreData(false);
                                    refreshLayout.setNoMoreData(false);
                                }else{
                                    // This page has no more items, so the footer shows its end
                                    // state and load-more stops for it.
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            }else{
                                RecruitGeneralLaborJobSearchTabFragment tabFragment = (RecruitGeneralLaborJobSearchTabFragment) fragment;
                                if(tabFragment.canLoadMore()){
                                    footer.setNoMoreData(false);
                                    refreshLayout.setNoMoreData(false);
                                }else{
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            }

                        }
                    }
                }
            }
        });
        pagerAdapter = new NoTitleFragmentPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        refreshLayout = findViewTyped(ViewIds.REFRESH_LAYOUT);
        // The refresh layout is shared by both pages; load-more goes only to the fragment at
        // currentPosition, with the same two-type cast as the page listener.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                FragmentHolder item = pageItemList.get(currentPosition);
                if (item != null && item.getFragment() != null) {
                    if(item.getFragment() instanceof RecruitGeneralLaborRecruitmentTabFragment) {
                        RecruitGeneralLaborRecruitmentTabFragment tabFragment = (RecruitGeneralLaborRecruitmentTabFragment) item.getFragment();
                        tabFragment.loadMore();
                    }else {
                        RecruitGeneralLaborJobSearchTabFragment tabFragment = (RecruitGeneralLaborJobSearchTabFragment) item.getFragment();
                        tabFragment.loadMore();
                    }
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pages are refreshed before the ad data is reloaded; the no-more-data state is
                // reset and the refresh is finished in this same call rather than from a result
                // callback.
                refreshAllFragments();
                reloadData();
                refreshLayout.setNoMoreData(false);
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {
                // Passing the footer's drag offset lets the scroll view shift its stuck children
                // while the footer is pulled.
                scrollView.setStickyOffset(offset);
            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, maxDragHeight);
                // The refresh header stays invisible until the pull passes 60dp. Example at
                // density 3 (180px): an offset of 150 gives alpha 0, an offset of 200 gives alpha
                // 1.
                classicsHeader.setAlpha(offset > DensityUtil.dpToPx(context, 60) ? 1 : 0);
            }
        });
        // classicsHeader and footer are bound after the listeners above; those listeners only read
        // them during later drags and page changes.
        classicsHeader = findViewTyped(ViewIds.CLASSICS_HEADER);
        footer = findViewTyped(ViewIds.LOADING_FOOTER);

        //招聘筛选弹窗
        selectionView = new RecruitGeneralLaborRecruitmentSelectionExpandView(RecruitGeneralLaborHomeActivity.this);
        // Each panel starts hidden, fills the window below dialogTopMargin and is added over the
        // content view, so the filter tab strip stays visible above it.
        selectionView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams paramsSelectionMask = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        paramsSelectionMask.topMargin = dialogTopMargin;
        addContentView(selectionView, paramsSelectionMask);
        selectionView.setAreaSalaryEnabled(false);
        selectionView.setOnClickRecruitmentSelectionListener(new RecruitGeneralLaborRecruitmentSelectionExpandView.RecruitmentSelectionListener() {
            @Override
            public void onReset() {
                // Reset clears exactly the fields that onConfirm sets, zeroes the tab badge and
                // reloads the recruitment page.
                tabSelectionView.setFirstTabCount(0);
                recruitmentFilter.setNatureIdList(null);
                recruitmentFilter.setWelfareIdList(null);
                recruitmentFilter.setEducationIdList(null);
                recruitmentFilter.setExperienceId(null);
                recruitmentFilter.setMinWorkingYears(null);
                recruitmentFilter.setMaxWorkingYears(null);
                recruitmentFilter.setPublishDate(null);
                refreshRecruitmentFragment();
            }

            @Override
            public void onConfirm(RecruitGeneralLaborFilterParams params, int count) {
                tabSelectionView.setFirstTabCount(count);
                // A null params clears each of these fields instead of failing, so a null confirm
                // behaves like a reset apart from the badge count.
                recruitmentFilter.setNatureIdList(params == null ? null : params.getNatureIdList());
                recruitmentFilter.setWelfareIdList(params == null ? null : params.getWelfareIdList());
                recruitmentFilter.setEducationIdList(params == null ? null : params.getEducationIdList());
                recruitmentFilter.setExperienceId(params == null ? null : params.getExperienceId());
                recruitmentFilter.setMinWorkingYears(params == null ? null : params.getMinWorkingYears());
                recruitmentFilter.setMaxWorkingYears(params == null ? null : params.getMaxWorkingYears());
                recruitmentFilter.setPublishDate(params == null ? null : params.getPublishDate());
                // refreshRecruitmentFragment acts only while the recruitment page is current;
                // otherwise the new filter values wait in recruitmentFilter until a later refresh.
                refreshRecruitmentFragment();
            }
        });

        areaView = new RecruitGeneralLaborRecruitmentAreaExpandView(RecruitGeneralLaborHomeActivity.this);
        areaView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams paramsAreaMask = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        paramsAreaMask.topMargin = dialogTopMargin;
        addContentView(areaView, paramsAreaMask);
        areaView.setOnClickRecruitmentAreaListener(new RecruitGeneralLaborRecruitmentAreaExpandView.RecruitmentAreaListener() {
            @Override
            public void onReset() {
                // Only the area list belongs to this panel; the other recruitment filter fields
                // keep their values.
                tabSelectionView.setThirdTabCount(0);
                recruitmentFilter.setAreaIdList(null);
                refreshRecruitmentFragment();
            }

            @Override
            public void onConfirm(RecruitGeneralLaborFilterParams params, int count) {
                tabSelectionView.setThirdTabCount(count);
                recruitmentFilter.setAreaIdList(params == null ? null : params.getAreaIdList());
                refreshRecruitmentFragment();
            }
        });


        salaryView = new RecruitGeneralLaborRecruitmentSalaryExpandView(RecruitGeneralLaborHomeActivity.this);
        salaryView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams paramsSalaryMask = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        paramsSalaryMask.topMargin = dialogTopMargin;
        addContentView(salaryView, paramsSalaryMask);
        salaryView.setOnClickRecruitmentSalaryListener(new RecruitGeneralLaborRecruitmentSalaryExpandView.RecruitmentSalaryListener() {
            @Override
            public void onReset() {
                // The salary badge takes a count and a label; reset passes 0 and null.
                tabSelectionView.setFourthTabBadge(0, null);
                recruitmentFilter.setSalaryId(null);
                refreshRecruitmentFragment();
            }

            @Override
            public void onConfirm(RecruitGeneralLaborFilterParams params, int count, String text) {
                tabSelectionView.setFourthTabBadge(count, text);
                recruitmentFilter.setSalaryId(params == null ? null : params.getSalaryId());
                refreshRecruitmentFragment();
            }
        });

        //求职筛选弹窗
        jobSearchSelectionView = new RecruitGeneralLaborJobSearchSelectionExpandView(RecruitGeneralLaborHomeActivity.this);
        jobSearchSelectionView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams paramsJobSearchSelection = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        paramsJobSearchSelection.topMargin = dialogTopMargin;
        addContentView(jobSearchSelectionView, paramsJobSearchSelection);
        jobSearchSelectionView.setExtendedMode(false);
        jobSearchSelectionView.setOnClickJobSearchSelectionListener(new RecruitGeneralLaborJobSearchSelectionExpandView.JobSearchSelectionListener() {
            @Override
            public void onReset() {
                // Job-search selection covers education and gender only; the reset and confirm
                // callbacks both end with refreshJobSearchFragment, which acts only when the
                // job-search page is current.
                tabSelectionView.setSecondTabCount(0);
                jobSearchFilter.setEducationIdList(null);
                jobSearchFilter.setGenderId(null);
                refreshJobSearchFragment();
            }

            @Override
            public void onConfirm(RecruitGeneralLaborFilterParams params, int count) {
                tabSelectionView.setSecondTabCount(count);
                jobSearchFilter.setEducationIdList(params == null ? null : params.getEducationIdList());
                jobSearchFilter.setGenderId(params == null ? null : params.getGenderId());
                refreshJobSearchFragment();
            }
        });

        jobSearchExperienceView = new RecruitGeneralLaborJobSearchExperienceExpandView(RecruitGeneralLaborHomeActivity.this);
        jobSearchExperienceView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams paramsExperience = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        paramsExperience.topMargin = dialogTopMargin;
        addContentView(jobSearchExperienceView, paramsExperience);
        jobSearchExperienceView.setOnClickJobSearchExperienceListener(new RecruitGeneralLaborJobSearchExperienceExpandView.JobSearchExperienceListener() {
            @Override
            public void onReset() {
                tabSelectionView.setFifthTabBadge(0, null);
                // Experience is kept as an id plus a working-years range; all three are cleared
                // together so no stale bound remains from an earlier choice.
                jobSearchFilter.setExperienceId(null);
                jobSearchFilter.setMinWorkingYears(null);
                jobSearchFilter.setMaxWorkingYears(null);
                refreshJobSearchFragment();
            }

            @Override
            public void onConfirm(RecruitGeneralLaborFilterParams params, int count, String text) {
                tabSelectionView.setFifthTabBadge(count, text);
                jobSearchFilter.setExperienceId(params == null ? null : params.getExperienceId());
                jobSearchFilter.setMinWorkingYears(params == null ? null : params.getMinWorkingYears());
                jobSearchFilter.setMaxWorkingYears(params == null ? null : params.getMaxWorkingYears());
                refreshJobSearchFragment();
            }
        });

        jobSearchAgeView = new RecruitGeneralLaborJobSearchAgeExpandView(RecruitGeneralLaborHomeActivity.this);
        jobSearchAgeView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams paramsAge = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        paramsAge.topMargin = dialogTopMargin;
        addContentView(jobSearchAgeView, paramsAge);
        jobSearchAgeView.setOnClickJobSearchAgeListener(new RecruitGeneralLaborJobSearchAgeExpandView.JobSearchAgeListener() {
            // The age panel reports clearing through onClear, and its badge takes only the label
            // text; the count passed to onConfirm is not used.
            @Override
            public void onClear() {
                tabSelectionView.setSixthTabBadge(null);
                jobSearchFilter.setMinAge(null);
                jobSearchFilter.setMaxAge(null);
                jobSearchFilter.setAgeId(null);
                refreshJobSearchFragment();
            }

            @Override
            public void onConfirm(RecruitGeneralLaborFilterParams params, int count, String text) {
                tabSelectionView.setSixthTabBadge(text);
                // The age range and the age id are written together from the same params, or all
                // cleared to null.
                jobSearchFilter.setMinAge(params == null ? null : params.getMinAge());
                jobSearchFilter.setMaxAge(params == null ? null : params.getMaxAge());
                jobSearchFilter.setAgeId(params == null ? null : params.getAgeId());
                refreshJobSearchFragment();
            }
        });
    }


    /**
     * 注解
     * 切换城市
     *
     * @param eventOnSelectCity 选择的城市
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectCity(EventOnSelectCity eventOnSelectCity) {

        //若是单城市站点，不能选择城市
        if (isSingleCity) {
            // A single-city site keeps the city it started with, so incoming selections are
            // ignored.
            return;
        }

        //若为其他页面的城市，则不刷新数据
        if (eventOnSelectCity.isSeparateCitySelect()) {
            // Events flagged as a separate selection belong to another screen and do not change
            // this page's city.
            return;
        }

        // Reset so that a later onCreate-style check would consider permission again.
        isCheckedPermission = false;

        SiteCityResp siteCityResp = eventOnSelectCity.getSiteCity();
        // Empty strings stand in for a missing old or new city so the string comparison never runs
        // on null.
        String oldCityId = selectedCity == null ? "" : selectedCity.getCityId();
        String newCityId = siteCityResp == null ? "" : siteCityResp.getCityId();
        // Acts only when the id changes and a city is present. Example: old "0", new "12" saves
        // and reloads; choosing the current city again does nothing. The non-short-circuit & is
        // harmless because the left side does not dereference siteCityResp.
        if (!oldCityId.equals(newCityId) & siteCityResp != null) {
            //保存城市
            saveCity(siteCityResp.getCityId(), siteCityResp.getDomain(), siteCityResp.getChineseName());
            // Persisting the city lets a later onCreate restore it from SiteCityUtils instead of
            // asking again.
            SiteCityUtils.setCityName(context, siteCityResp.getChineseName());
            SiteCityUtils.setCityId(context, siteCityResp.getCityId());
            SiteCityUtils.setDomain(context, siteCityResp.getDomain());

            if (!isSingleCity && titleBar != null) {
                titleBar.setCity(siteCityResp.getChineseName());
            }

            //加载数据
            dataLoader = new RecruitRepository(context); //数据加载仓库
            if (refreshLayout != null) refreshLayout.setNoMoreData(false);

            reloadData();
            refreshAllFragments();
        }
    }


    /**
     * 城市数据
     *
     * @param siteCity 城市数据
     */
    private void onCitySelected(SiteCity siteCity) {
        // An empty city id becomes "0", the same placeholder onCreate uses; unlike onSelectCity,
        // this path does not write the city back to SiteCityUtils.
        saveCity(TextUtils.isEmpty(siteCity.getCityId()) ? "0" : siteCity.getCityId(), siteCity.getDomain(), siteCity.getChineseName());
        if (!isSingleCity && titleBar != null) {
            titleBar.setCity(siteCity.getChineseName());
        }
    }


    /**
     * 焦点变换
     *
     * @param hasFocus 是否有焦点
     */
    private void onSearchFocusChange(boolean hasFocus) {
        // Called with the keyboard visibility from the root listener; a true value turns editing
        // off again.
        if (hasFocus) {
            KeyboardUtils.disableEditText(etSearch);
        }
    }

    /**
     * 搜索行动
     */
    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        // Only the search key acts: the typed text, which may be empty, is passed to the search
        // screen. Returning false leaves the event unconsumed.
        if (EditorInfo.IME_ACTION_SEARCH == actionId) {
            String input = etSearch.getText().toString();
            KeyboardUtils.disableEditText(etSearch);
            RecruitGeneralLaborSearchActivity.open(RecruitGeneralLaborHomeActivity.this,input,true);
        }
        return false;
    }

    /**
     * 搜索框点击
     */
    private void onSearchClick(View v) {
        // isFastDoubleClick drops a second tap that comes too soon, so the panels are not toggled
        // twice.
        if (CommonUtil.isFastDoubleClick(etSearch)) {
            return;
        }
        
        // Closes all six panels, so none is left open over the content while the user types, then
        // makes the field editable.
        selectionView.applyFilters();
        areaView.restoreAndHide();
        salaryView.restoreAndHide();
        jobSearchSelectionView.cancelSelection();
        jobSearchExperienceView.cancelSelection();
        jobSearchAgeView.hide();
        KeyboardUtils.enableEditText(etSearch);
    }


    /**
     * 清除Click
     */
    private void onClearClick(View v) {
        if (CommonUtil.isFastDoubleClick(ivClear)) {
            return;
        }

        // Clearing the existing Editable in place fires the watcher, which hides the clear button.
        if (etSearch.getEditableText() != null) {
            etSearch.getEditableText().clear();
        } else {
            etSearch.setText("");
        }
        KeyboardUtils.enableEditText(etSearch);
    }

    /**
     * 招聘Tab点击
     */
    private void onRecruitmentTabClick(View v) {
        // Tab highlight and filter strip layout are updated even when page 0 is already shown; the
        // page switch below runs only on a real change.
        if (CommonUtil.isFastDoubleClick(tabRecruitment)) {
            return;
        }

        tabRecruitment.setSelectStatus(true);
        tabJobSearch.setSelectStatus(false);
        tabSelectionView.switchLayout(true);

        if (viewPager.getCurrentItem() == 0) {
            return;
        }

        // Before switching, search editing is turned off and the selection panels are closed;
        // setCurrentItem then triggers onPageSelected, which updates currentPosition.
        KeyboardUtils.disableEditText(etSearch);
        selectionView.applyFilters();
        jobSearchSelectionView.cancelSelection();
        viewPager.setCurrentItem(0);
    }

    /**
     * 求职Tab点击
     */
    private void onJobSearchTabClick(View v) {
        // Mirror of onRecruitmentTabClick for page 1; initFragments also reaches this path through
        // performClick when the job-search tab must be shown first.
        if (CommonUtil.isFastDoubleClick(tabJobSearch)) {
            return;
        }

        tabJobSearch.setSelectStatus(true);
        tabRecruitment.setSelectStatus(false);
        tabSelectionView.switchLayout(false);

        if (viewPager.getCurrentItem() == 1) {
            return;
        }

        KeyboardUtils.disableEditText(etSearch);
        selectionView.applyFilters();
        jobSearchSelectionView.cancelSelection();
        viewPager.setCurrentItem(1);
    }

    /**
     * 滚动事件
     */
    private boolean onScrollTouch(View v, MotionEvent event) {
        KeyboardUtils.disableEditText(etSearch);
        return false;
    }


    /**
     * 滚动事件
     */
    private void onScrollChanged(View v, int scrollY, int oldScrollY, int scrollState) {

        // Repeated callbacks at the same offset are ignored, so the header colors and margins are
        // recomputed only on real movement.
        if (scrollY == currentScrollY) {
            return;
        }

        //修改粘性布局
        if (scrollY <= 0 || !scrollView.theChildIsStick(headerLayout)) {
            topStatusBarView.setAlpha(0);
            headerLayout.setBackgroundColor(DrawableUtils.getColor(context, ColorResIds.colorDivider));
        } else {
            topStatusBarView.setAlpha(1);
            headerLayout.setBackgroundColor(DrawableUtils.getColor(context, ColorResIds.colorSecondary));
        }

        //修改状态栏、城市、搜索框显示
        pageScroll(scrollY);
        currentScrollY = scrollY;

    }


    /**
     * 页面滚动
     */
    private void pageScroll(int scrollY){
        // Top margin falls linearly from start to end and is clamped at the end value. With 204
        // and 72: slope 204/72 ≈ 2.83 per pixel, so scrollY 20 gives 147, and from about scrollY
        // 47 it stays at 72.
        float topMargin = startMarginTop - (float) startMarginTop / endMarginTop * scrollY ;
        topMargin =  (topMargin < endMarginTop ?  endMarginTop : topMargin);
        //展示城市
        float startMargin, endMargin;
        // The start margin moves toward endMarginStart in whichever direction it lies. Example
        // with a 45px layout start and a 360px target: 45 + 3 × scrollY, so scrollY 20 gives 105
        // and it stops at 360 from scrollY 105.
        if (startMarginStart > endMarginStart) {
            startMargin = startMarginStart - (float) startMarginStart / endMarginStart * scrollY;
            startMargin = (startMargin < endMarginStart ? endMarginStart : startMargin);
        } else {
            startMargin = startMarginStart + 3f * scrollY;
            startMargin = (startMargin > endMarginStart ? endMarginStart : startMargin);
        }

        //搜索栏
        if (startMarginEnd > endMarginEnd) {
            endMargin = startMarginEnd - (float) startMarginEnd / endMarginEnd * scrollY;
            endMargin = (endMargin < endMarginEnd ? endMarginEnd : endMargin);
        } else {
            endMargin = startMarginEnd +  (float) endMarginEnd / startMarginEnd * scrollY;
            endMargin = (endMargin > endMarginEnd ? endMarginEnd : endMargin);
        }



        // City and search fade over the same distance the header travels. With 204 and 72 the span
        // is 132, so scrollY 66 gives alpha 0.5, and from 132 they are gone.
        float alpha = 1 - (float) scrollY / (startMarginTop - endMarginTop);
        if (!isSingleCity) {
            titleBar.getCityView().setAlpha(alpha);
        }
        titleBar.getSearchView().setAlpha(alpha);
        // At zero or negative alpha the views are set to GONE instead of being left transparent; a
        // single-city site never touches the city view, which stays hidden.
        if (alpha <= 0) {
            titleBar.getSearchView().setVisibility(View.GONE);
            if (!isSingleCity) {
                titleBar.getCityView().setVisibility(View.GONE);
            }
        } else {
            titleBar.getSearchView().setVisibility(View.VISIBLE);
            if (!isSingleCity) {
                titleBar.getCityView().setVisibility(View.VISIBLE);
            }
        }

        // The float results are truncated to whole pixels when written back to the shared params.
        headerLayoutParams.topMargin = (int) topMargin;
        headerLayout.setLayoutParams(headerLayoutParams);

        headerContentLayoutParams.setMarginStart((int) startMargin);
        headerContentLayoutParams.setMarginEnd((int) endMargin);
        headerContentLayout.setLayoutParams(headerContentLayoutParams);
    }

    /**
     * 找工作 - 数据重载
     */
    private void reloadData() {

        // Reloads only the home block (hot keywords, banners and ads); the page lists are
        // refreshed separately through the fragments.
        loadHomeData();
    }

    /**
     * 加载首页数据
     */
    private void loadHomeData() {
        // Three independent requests, each binding its own section of listAdvView; a failure binds
        // null for that section only, and every callback checks listAdvView for null first.
        dataLoader.getHotKeywords(new ResultCallback<List<String>, ApiError>() {
            @Override
            public void onSuccess(List<String> response) {
                if (listAdvView != null) listAdvView.bindHotSearch(response);
            }

            @Override
            public void onFail(ApiError error) {
                if (listAdvView != null) listAdvView.bindHotSearch(null);
            }
        });


        // The popup-ad list is bound with bindBanners, while the banner-ad list below is bound
        // with bindAds.
        dataLoader.getPopupAds(new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onSuccess(List<ImageAdResp> response) {
                if (listAdvView != null) listAdvView.bindBanners(response);
            }

            @Override
            public void onFail(ApiError error) {
                if (listAdvView != null) listAdvView.bindBanners(null);
            }
        });

        dataLoader.getBannerAds(new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onSuccess(List<ImageAdResp> response) {
                if (listAdvView != null) listAdvView.bindAds(response);
            }

            @Override
            public void onFail(ApiError error) {
                if (listAdvView != null) listAdvView.bindAds(null);
            }
        });
    }


    /**
     * 城市赋值
     */
    private void saveCity(String cityId, String domain, String name) {
        // One SiteCity instance is created on first use and then overwritten field by field on
        // each later call.
        if (selectedCity == null) {
            selectedCity = new SiteCity();
        }
        selectedCity.setCityId(cityId);
        selectedCity.setDomain(domain);
        selectedCity.setChineseName(name);
    }


    private void initFragments() {
        // Both fragments share the activity's refresh layout and the filter object of their page;
        // holders start with enabled false, so neither is treated as stale on its first idle
        // state.
        RecruitGeneralLaborRecruitmentTabFragment recruitmentTabFragment = RecruitGeneralLaborRecruitmentTabFragment.newInstance();
        recruitmentTabFragment.setFilterParams(recruitmentFilter);
        recruitmentTabFragment.setRefreshLayout(refreshLayout);
        pageItemList.add(new FragmentHolder(recruitmentTabFragment, false));

        RecruitGeneralLaborJobSearchTabFragment jobSearchTabFragment = RecruitGeneralLaborJobSearchTabFragment.newInstance();
        jobSearchTabFragment.setFilterParams(jobSearchFilter);
        jobSearchTabFragment.setRefreshLayout(refreshLayout);
        pageItemList.add(new FragmentHolder(jobSearchTabFragment, false));

        // The add order fixes the pager positions that refreshRecruitmentFragment (position 0) and
        // refreshJobSearchFragment (position 1) cast against.
        pagerAdapter.setItems(pageItemList);

        // Posted so the pager height is set after the tab strip has been laid out.
        tabSelectionView.post(()-> adjustPagerHeight());

        // When the caller asked not to start on the first tab, the job-search tab click runs,
        // which switches the pager to page 1.
        if(!isSelectFirstTab && tabRecruitment!= null  ){
            tabJobSearch.performClick();
        }
    }

    private void adjustPagerHeight() {
        viewPager.setAdjustHeight(DensityUtil.dpToPx(context, 99));
    }

    /**
     * The current page is refreshed now and the other page is cleared and marked stale. Example
     * with currentPosition 0: holder 0 gets enabled false and onRefreshDone, holder 1 gets enabled
     * true and resetState, so setupView runs when page 1 next settles.
     */
    private void refreshAllFragments() {
        for (int i = 0; i < pageItemList.size(); i++) {
            FragmentHolder item = pageItemList.get(i);
            if (item != null && item.getFragment() != null) {
                pageItemList.get(i).setEnabled(i != currentPosition);
                Fragment fragment = item.getFragment();
                if(fragment instanceof RecruitGeneralLaborRecruitmentTabFragment){
                    RecruitGeneralLaborRecruitmentTabFragment tabFragment = (RecruitGeneralLaborRecruitmentTabFragment) fragment;
                    tabFragment.setFilterParams(recruitmentFilter);
                    if (i == currentPosition) {
                        tabFragment.onRefreshDone();
                    } else {
                        tabFragment.clearListsForFilter();
                    }
                }else{
                    RecruitGeneralLaborJobSearchTabFragment tabFragment = (RecruitGeneralLaborJobSearchTabFragment) fragment;
                    tabFragment.setFilterParams(jobSearchFilter);
                    if (i == currentPosition) {
                        tabFragment.onRefreshRequested();
                    } else {
                        tabFragment.resetState();
                    }
                }
            }
        }
    }

    private void refreshJobSearchFragment() {
        // Does nothing unless the job-search page is current, so filter edits made on it apply
        // immediately; the cast assumes index 1 holds the job-search fragment.
        if (currentPosition != 1) {
            return;
        }
        FragmentHolder item = pageItemList.get(currentPosition);
        if (item != null && item.getFragment() != null) {
            // Marks the page fresh, since it is reloaded right here and needs no setupView on its
            // next idle state.
            pageItemList.get(currentPosition).setEnabled(false);
            RecruitGeneralLaborJobSearchTabFragment fragment = (RecruitGeneralLaborJobSearchTabFragment) item.getFragment();
            fragment.setFilterParams(jobSearchFilter);
            fragment.onRefreshRequested();
        }
    }

    private void refreshRecruitmentFragment(){
        // Recruitment counterpart: acts only while page 0 is current and reloads through
        // onRefreshDone with the current recruitmentFilter.
        if (currentPosition != 0) {
            return;
        }
        FragmentHolder item = pageItemList.get(currentPosition);
        if (item != null && item.getFragment() != null) {
            pageItemList.get(currentPosition).setEnabled(false);
            RecruitGeneralLaborRecruitmentTabFragment fragment = (RecruitGeneralLaborRecruitmentTabFragment) item.getFragment();
            fragment.setFilterParams(recruitmentFilter);
            fragment.onRefreshDone();
        }
    }


    private void initDefaults() {
        LanguageStorage.getSiteConfig(context);
    }


    /**
     * 滚动到Pager
     */
    private void scrollToPager() {
        // Jumps the column so the pager sits 50dp from the top.
        scrollView.scrollToChildWithOffset(viewPager,DensityUtil.dpToPx(context, 50));
    }

    /**
     * 滚动到Tab
     */
    private void scrollToSelection(){
        // Two steps: a smooth scroll to the filter strip, then 100 ms later a jump to the pager
        // offset, so the open panel lines up under the strip.
        scrollView.smoothScrollToChild(tabSelectionView);
        scrollView.postDelayed(()-> scrollToPager(),100);
    }





    /**
     * Handler bound to the looper it's given, which the activity gives as the main looper; the
     * WeakHandler base passes the held activity to handleMessage along with each message.
     */
    static class HomeHandler extends WeakHandler<RecruitGeneralLaborHomeActivity> {

        public HomeHandler(@NonNull Looper looper, @NonNull RecruitGeneralLaborHomeActivity activity) {
            super(looper, activity);
        }

        @Override
        protected void handleMessage(@NonNull RecruitGeneralLaborHomeActivity activity, @NonNull Message msg) {

        }
    }
}
