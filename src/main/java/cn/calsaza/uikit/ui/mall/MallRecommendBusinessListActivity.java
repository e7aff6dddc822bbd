/*
 * Runs a screen that lists recommended merchants, with a search box, filter panels and a
 * pull-to-refresh wrapper around a single-page pager that holds one MallListTabFragment. onCreate
 * binds views and builds the overlays in onPrepareLayout, then onPrepare loads menu and share data
 * through AppDataRepository. A single MallStoreParams instance is handed to the business panel and
 * the fragment; the city checkbox, area, category and search paths change that object in place,
 * while the param and sort panels replace the field with the object they return. Each filter
 * change then pushes the current params to the fragment, which reloads its list. Scrolling the
 * content animates the search box's padding and the title's alpha.
 */
package cn.calsaza.uikit.ui.mall;

import api.ApiError;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.AreaParamResp;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.MallLowerCategoryResp;
import cn.calsaza.nativeui.server.resp.MoreModuleResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.common.event.EventOnRefreshMsgCount;
import cn.calsaza.uikit.model.MallStoreParams;
import cn.calsaza.uikit.model.SelectionParam;
import cn.calsaza.uikit.ui.mall.widget.MallListAreaExpandView;
import cn.calsaza.uikit.ui.mall.widget.MallListBusinessParamExpandView;
import cn.calsaza.uikit.ui.mall.widget.MallListParamFilterView;
import cn.calsaza.uikit.ui.mall.widget.MallSearchListCategoryExpandView;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.MenuPanelView;
import cn.calsaza.uikit.ui.widget.bar.ModuleTitleBar;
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

import app.data.remote.AppDataRepository;
import app.data.remote.MallApiRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.FragmentHolder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.resource.DrawableRes2;
import app.res3.LayoutIds;
import app.res3.StringIds;
import app.res3.ViewIds;

import app.common.ConfigStore;

import app.keyboard.KeyboardUtils;

import app.util.DensityUtil;
import app.util.LanguageStorage;
import app.util.UserSessionManager;

import app.callback.ResultCallback;

/**
 * 商城商家范围推荐页
 */
public class MallRecommendBusinessListActivity extends BaseActivity {

    public static final int DEFAULT_FLAG = 0;
    // 页头
    private ModuleTitleBar titleBar;
    // 默认标题
    private String defaultTitle;
    // 搜索状态标题
    private String searchTitle;
    // 搜索输入框
    private EditText searchEdit;
    // 消除按钮
    private ImageView clearButton;

    // 内容区域滚动器
    private ConsecutiveScrollView scrollView;
    // 内容区域
    private ViewGroup contentContainer;
    // 下拉刷新容器
    private SmartRefreshLayout refreshLayout;
    // 下拉刷新头部
    private ClassicsHeader header;
    // 没有更多数据提示
    private LoadingTextFooter footer;

    // 城市商圈是否筛选
    private CheckBox cityBusinessCheckBox;
    // 城市商圈文案（开）
    private String cityBusinessOnText;
    // 城市商圈文案（关）
    private String cityBusinessOffText;
    // 城市商圈筛选容器
    private ViewGroup checkBoxContainer;
    // 城市商圈选中填充背景图
    private View checkBoxBackground;

    // 商城、商户筛选
    private MallListParamFilterView paramFilterView;
    // 商城列表区域选择菜单
    private MallListAreaExpandView areaExpandView;
    // 商城列表分类选择菜单
    private MallSearchListCategoryExpandView categoryExpandView;
    // 商户列表筛选及排序菜单
    private MallListBusinessParamExpandView businessParamExpandView;
    // 搜索遮罩层
    private View searchOverlay;
    // 更多功能菜单面板
    private MenuPanelView menuPanel;
    // 商家列表页
    private MallListTabFragment tabFragment;

    // 商城参数
    private MallStoreParams storeParams;

    // 列表滑动时上一个位置的滑动Y值
    private int lastScrollY;
    // 数据仓库
    private AppDataRepository moduleRepository;
    private MallApiRepository mallApi;
    private Context context;
    // 搜索框初始左间距
    private int initialPaddingStart;
    // 搜索框目标左间距
    private int targetPaddingStart;
    // 搜索框初始右间距
    private int initialPaddingEnd;
    // 搜索框目标右间距
    private int targetPaddingEnd;
    // 上一次的关键字
    private String lastKeyword;
    // 分享链接
    private String shareUrl;
    // 分享标题
    private String shareTitle;
    // 分享描述
    private String shareDescription;
    // 分享图片
    private String shareLogo;

    /**
     * 跳转
     *
     * @param context 当前上下文
     */
    public static void open(Activity context) {
        // A null or already destroyed caller makes the method return without starting anything, so
        // callers do not need their own lifecycle check.
        if (context == null || context.isDestroyed()) {
            return;
        }

        Intent intent = new Intent(context, MallRecommendBusinessListActivity.class);
        // The extras bundle is empty; the screen reads nothing from the Intent and starts with
        // default MallStoreParams.
        intent.putExtras(new Bundle());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_mall_recommend_business_list);

        // context must be set before the repositories are built and before onPrepareLayout, which
        // uses it for dp conversions and for creating the overlay views.
        this.context = this;
        this.moduleRepository = new AppDataRepository(context);
        this.mallApi = new MallApiRepository(context);

        // The site config may be null; then both city-business labels fall back to string
        // resources, while the two titles always come from resources.
        TextSiteConfigResp resp = LanguageStorage.getSiteConfig(context);
        this.searchTitle = getString(StringIds.title_search_result);
        this.defaultTitle = getString(StringIds.title_recommend_business);
        this.cityBusinessOffText = resp == null ? getString(StringIds.filter_city_business) : resp.getTextFilterCityBusiness();
        this.cityBusinessOnText = resp == null ? getString(StringIds.has_filter_city_business) : resp.getTextHasFilterCityBusiness();

        // An empty lastKeyword means that leaving search mode before any search has been submitted
        // resets the box to empty text.
        this.lastKeyword = "";
        // This one instance is passed to both the business panel and the tab fragment in
        // onPrepareLayout, so in-place setters on it are seen by both until a listener swaps in
        // another instance.
        this.storeParams = new MallStoreParams(null);

        // onPrepareLayout must run first: onPrepare uses titleBar, categoryExpandView and
        // tabFragment, and defaultTitle has to be set above because the title bar reads it during
        // layout setup.
        onPrepareLayout();
        refreshSiteConfig();
        onPrepare();

        // 计算搜索框左右间距变化值
        this.initialPaddingStart = contentContainer.getPaddingStart();
        // Both paddings are read only after onPrepareLayout has assigned contentContainer;
        // applyScrollOffset moves each padding from its initial value toward these 45dp targets as
        // the content scrolls.
        this.targetPaddingStart = DensityUtil.dp2px(context, 45);
        this.initialPaddingEnd = contentContainer.getPaddingEnd();
        this.targetPaddingEnd = DensityUtil.dp2px(context, 45);
    }

    /**
     * Delivered on the main thread; it only repeats the site config fetch, so titles and labels
     * computed in onCreate are not recomputed here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        refreshSiteConfig();
    }

    /**
     * Also called directly from onCreate; the style update is deferred, while the category reset
     * and data reload happen right away.
     */
    @Override
    protected void onPrepare() {
        scheduleStyleUpdate();

        // 重置分类数据
        this.categoryExpandView.reset();

        // Reloads only the menu functions and share link; the merchant list itself is loaded by
        // the tab fragment.
        this.reloadData();
    }

    @Override
    protected void onPrepareLayout() {
        // The title bar's top margin is pushed down by the status bar height so it sits below a
        // drawn-through status bar; the refresh layout gets the same margin below.
        this.titleBar = findViewTyped(ViewIds.title_bar);
        ViewGroup.MarginLayoutParams titleLayoutParams = (ViewGroup.MarginLayoutParams) this.titleBar.getLayoutParams();
        titleLayoutParams.topMargin = getStatusBarHeight();
        this.titleBar.setLayoutParams(titleLayoutParams);
        this.titleBar.setTitle(defaultTitle);
        this.titleBar.setOnClickTitleBarListener(new ModuleTitleBar.TitleBarListener() {

            @Override
            public void onBackClick() {
                // While the search overlay is showing, back leaves search mode instead of the
                // page: the overlay is hidden, refresh and the more button come back, and the box
                // returns to the last submitted keyword.
                if (searchOverlay.getVisibility() == View.VISIBLE) {
                    searchOverlay.setVisibility(View.GONE);
                    refreshLayout.setEnableRefresh(true);
                    clearSearchFocus();
                    hideSearchPanel();
                    searchEdit.requestLayout();
                    titleBar.setMsgTagAlpha(1);
                    titleBar.setMoreEnabled(true);
                    refreshLayout.setEnableRefresh(true);
                    searchEdit.setText(lastKeyword);
                } else {
                    // Uses the superclass back handling directly, so closing the page goes through
                    // BaseActivity rather than through this listener again.
                    MallRecommendBusinessListActivity.super.onBackPressed();
                }
            }

            @Override
            public void onMoreCheckedChange(boolean isChecked) {
                // Every filter panel and its checked tab is closed before the menu panel is
                // toggled, so the menu never opens on top of a filter panel.
                paramFilterView.resetOtherChecks(null);
                businessParamExpandView.hidePanel();
                areaExpandView.restoreSelection();
                categoryExpandView.animateOut();
                if (menuPanel != null) {
                    menuPanel.toggle();
                }
            }

            @Override
            public void onCirclePostClick() {

            }

        });

        // The menu panel is added over the whole window, hidden, and only shown by toggle(); its
        // message badge starts from the stored count and is updated by showMsgCount.
        menuPanel = new MenuPanelView(context);
        menuPanel.setVisibility(View.GONE);
        RelativeLayout.LayoutParams menuLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        addContentView(menuPanel, menuLayoutParams);
        menuPanel.setStatusBarHeight(getStatusBarHeight());
        menuPanel.setMessageCount(UserSessionManager.getMessageCount(context));
        menuPanel.setOnClickModuleListener(new MenuPanelView.OnModuleClickListener() {
            @Override
            public void onFuncClick(@NonNull FuncResp func) {
                navigate(func.getCode(), func.getUrl());
            }

            @Override
            public void onClose() {
                // Despite the callback name, this opens the share dialog; title, description and
                // logo come from the "shop" function and the URL from getModuleUrl, so any of them
                // is null if its request has not succeeded yet.
                ShareInfoModel shareInfoModel = new ShareInfoModel(shareTitle, shareDescription, shareUrl, shareLogo);
                ShareFuncConfig shareFuncConfig = new ShareFuncConfig(shareUrl);
                showShareDialog(shareInfoModel, shareFuncConfig);
            }

            @Override
            public void onReport() {

            }

        });

        this.scrollView = findViewTyped(ViewIds.consecutive_scroll_view);
        // Every vertical scroll of the content drives the search box padding and title alpha
        // through onContentScrolled.
        this.scrollView.setOnVerticalScrollChangeListener(MallRecommendBusinessListActivity.this::onContentScrolled);

        this.clearButton = findViewTyped(ViewIds.iv_clear);
        this.clearButton.setOnClickListener(MallRecommendBusinessListActivity.this::onClearClick);
        this.searchOverlay = findViewTyped(ViewIds.view_search_mask);
        // Setting a click listener makes the overlay clickable, so taps on it are consumed and do
        // not reach the list underneath while searching.
        this.searchOverlay.setOnClickListener(o -> {

        });

        this.searchEdit = findViewTyped(ViewIds.et_search);
        this.clearSearchFocus();
        // The box is kept non-focusable outside search mode, so a tap arrives as a click and
        // enters search mode through onSearchClick instead of placing a cursor.
        this.searchEdit.setOnClickListener(MallRecommendBusinessListActivity.this::onSearchClick);
        this.searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is made invisible through alpha 0 when the text is empty, and
                // fully visible otherwise.
                clearButton.setAlpha(TextUtils.isEmpty(searchEdit.getText()) ? 0 : 1);
            }

        });
        // The keyboard shows a search action key; onSearchAction only acts when that action id
        // arrives.
        this.searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        this.searchEdit.setOnEditorActionListener(MallRecommendBusinessListActivity.this::onSearchAction);
        this.contentContainer = findViewTyped(ViewIds.layout_search_container);
        this.footer = findViewTyped(ViewIds.footer_loading);
        this.refreshLayout = findViewTyped(ViewIds.refresh_layout);
        ViewGroup.MarginLayoutParams refreshLayoutParams = (ViewGroup.MarginLayoutParams) this.refreshLayout.getLayoutParams();
        refreshLayoutParams.topMargin = getStatusBarHeight();
        this.refreshLayout.setLayoutParams(refreshLayoutParams);
        this.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A fragment that is not yet attached only has its list views reset; an attached
                // one resets and reloads with its current params.
                if (tabFragment != null) {
                    if (tabFragment.isAdded()) {
                        tabFragment.resetAndRefresh();
                    } else {
                        tabFragment.resetListViews();
                    }
                }

                reloadData();

                // Clearing the no-more-data flag lets load-more fire again after a refresh; the
                // refresh is finished at once, without waiting for the menu or list requests to
                // complete.
                refreshLayout.setNoMoreData(false);
                refreshLayout.finishRefresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Paging is delegated entirely to the fragment; nothing happens when it is not
                // attached.
                if (tabFragment != null && tabFragment.isAdded()) {
                    tabFragment.loadMore();
                }
            }
        });
        this.refreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent,
                                       int offset, int headerHeight, int extendHeight) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, extendHeight);
                // The header is either fully shown or hidden: visible only after the pull passes
                // 60dp, so short pulls show no header text.
                MallRecommendBusinessListActivity.this.header.setAlpha(
                        offset > DensityUtil.dp2px(context, 60) ? 1.0f : 0.0f
                );
            }

            @Override
            public void onFooterMoving(RefreshFooter footer,
                                       boolean isDragging, float percent, int offset,
                                       int footerHeight, int extendHeight) {
                // The footer's drag offset is passed to the scroll view as its sticky offset,
                // keeping sticky content in step while the footer is pulled.
                MallRecommendBusinessListActivity.this.scrollView.setStickyOffset(offset);
            }
        });
        this.header = findViewTyped(ViewIds.header_classics);
        this.checkBoxContainer = findViewTyped(ViewIds.layout_city_business);
        this.checkBoxContainer.setOnClickListener(MallRecommendBusinessListActivity.this::onCheckBoxContainerClick);
        this.checkBoxBackground = findViewTyped(ViewIds.view_city_business_bg);
        this.cityBusinessCheckBox = findViewTyped(ViewIds.cb_city_business);
        this.cityBusinessCheckBox.setOnCheckedChangeListener(MallRecommendBusinessListActivity.this::onCityBusinessChecked);
        this.paramFilterView = findViewTyped(ViewIds.view_param_filter);
        this.paramFilterView.setOnClickParamFunctionListener(new MallListParamFilterView.ParamFunctionListener() {

            @Override
            public void onAreaChecked(boolean isAreaChecked) {
                // Each filter tab closes the other two panels first, so at most one panel is open;
                // the content scrolls up only when the filter bar is not already stuck.
                businessParamExpandView.hidePanel();
                categoryExpandView.animateOut();
                if (isAreaChecked) {
                    scrollToTopIfNotStuck();
                    areaExpandView.expand();
                } else {
                    areaExpandView.restoreSelection();
                }
            }

            @Override
            public void onCategoryChecked(boolean isCategoryChecked) {
                // Same pattern as the area tab: close the business and area panels, then show or
                // animate out the category panel.
                businessParamExpandView.hidePanel();
                areaExpandView.restoreSelection();
                if (isCategoryChecked) {
                    scrollToTopIfNotStuck();
                    categoryExpandView.show(true);
                } else {
                    categoryExpandView.animateOut();
                }
            }

            @Override
            public void onSelectionChecked(boolean isSelectionChecked) {
                // Selection and general sort share businessParamExpandView; the sub-panel is
                // chosen first and showPanel then reveals the chosen one.
                areaExpandView.restoreSelection();
                categoryExpandView.animateOut();
                if (isSelectionChecked) {
                    scrollToTopIfNotStuck();
                    businessParamExpandView.showDiscountPanel();
                    businessParamExpandView.showPanel();
                } else {
                    businessParamExpandView.hidePanel();
                }
            }

            @Override
            public void onGeneralSortChecked(boolean isGeneralSortChecked) {
                areaExpandView.restoreSelection();
                categoryExpandView.animateOut();
                if (isGeneralSortChecked) {
                    scrollToTopIfNotStuck();
                    businessParamExpandView.showSortPanel();
                    businessParamExpandView.showPanel();
                } else {
                    businessParamExpandView.hidePanel();
                }
            }

            @Override
            public void onCityBuyChecked(boolean isCityBuyChecked) {

            }

            @Override
            public void onTuanGouChecked(boolean isTuanGouChecked) {
                // The quick tags on the filter bar only mirror their state into the business
                // panel; the list is not refreshed from here.
                businessParamExpandView.setOutTuanTagSelectStatus(isTuanGouChecked);
                scrollToTopIfNotStuck();
            }

            @Override
            public void onInOpeningChecked(boolean isInOpeningChecked) {
                businessParamExpandView.setOutInOpeningTagSelectStatus(isInOpeningChecked);
                scrollToTopIfNotStuck();
            }

        });
        // The three expand views are created in code and added over the content, hidden until a
        // filter tab opens them.
        this.areaExpandView = new MallListAreaExpandView(context);
        this.areaExpandView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams areaExpandLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // Each overlay starts at the status bar height plus 84dp, the same 84dp that
        // setPagerAdjustHeight applies to the pager.
        areaExpandLayoutParams.topMargin = getStatusBarHeight() + DensityUtil.dp2px(context, 84);
        addContentView(this.areaExpandView, areaExpandLayoutParams);
        this.areaExpandView.setPossessActivity(this);
        // Dismissing the area panel only unchecks the filter tabs; the chosen area is applied
        // through onAreaSelected.
        this.areaExpandView.setOnDismissListener(() -> onAreaDismiss());
        this.areaExpandView.setOnSelectAreaListener(MallRecommendBusinessListActivity.this::onAreaSelected);
        this.categoryExpandView = new MallSearchListCategoryExpandView(context);
        this.categoryExpandView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams categoryExpandLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        categoryExpandLayoutParams.topMargin = getStatusBarHeight() + DensityUtil.dp2px(context, 84);
        addContentView(this.categoryExpandView, categoryExpandLayoutParams);
        categoryExpandView.setOnDismissListener(() -> onCategoryDismiss());
        categoryExpandView.setOnSelectMallCategoryListener(new MallSearchListCategoryExpandView.SelectCategoryListener() {

            @Override
            public void onCategorySelected(MallLowerCategoryResp category) {
                scrollToTop();
                paramFilterView.resetOtherChecks(null);
                if (category != null) {
                    // The type id comes from the first-level category the panel reports, not from
                    // the callback argument, and is left unchanged when the argument is null.
                    storeParams.setTypeId(categoryExpandView.getSelectedFirstMallCategory().getId());
                }
                // The filter bar label is updated even when no category was passed, using whatever
                // first-level category the panel holds.
                paramFilterView.setCategory(categoryExpandView.getSelectedFirstMallCategory());
                if (tabFragment != null && tabFragment.isAdded()) {
                    tabFragment.setStoreParamsAndRefresh(storeParams);
                }
            }

        });

        // The business panel starts with the shared params instance and hands back a params object
        // on confirm, change or sort.
        this.businessParamExpandView = new MallListBusinessParamExpandView(context);
        this.businessParamExpandView.setBusinessParams(storeParams);
        this.businessParamExpandView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams businessLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        businessLayoutParams.topMargin = getStatusBarHeight() + DensityUtil.dp2px(context, 84);
        addContentView(this.businessParamExpandView, businessLayoutParams);
        this.businessParamExpandView.setOnConfigParamListener(new MallListBusinessParamExpandView.OnConfigParamListener() {

            @Override
            public void onParamsConfirmed(MallStoreParams params, int totalCount) {
                scrollToTop();
                paramFilterView.resetOtherChecks(null);
                paramFilterView.setBusinessSelectCount(totalCount);
                paramFilterView.setInOpeningSelectStatus(params.getOpenTime() != null && params.getOpenTime().equals("1"));
                paramFilterView.setTuanSelectStatus(params.getServiceDiscountList() != null && params.getServiceDiscountList().contains("2"));
                storeParams = params;
                if (tabFragment != null && tabFragment.isAdded()) {
                    tabFragment.setStoreParamsAndRefresh(storeParams);
                }
            }

            @Override
            public void onParamsChanged(MallStoreParams params, int totalCount) {
                scrollToTop();
                paramFilterView.resetOtherChecks(null);
                paramFilterView.setBusinessSelectCount(totalCount);
                storeParams = params;
                if (tabFragment != null && tabFragment.isAdded()) {
                    tabFragment.setStoreParamsAndRefresh(storeParams);
                }
            }

            @Override
            public void onDismiss() {
                // Closing the business panel only unchecks the filter tabs; params stay as they
                // were.
                paramFilterView.resetOtherChecks(null);
            }

        });
        this.businessParamExpandView.setOnSelectSortListener(MallRecommendBusinessListActivity.this::onSortSelected);

        final ConsecutivePager pager = findViewTyped(ViewIds.pager_list);
        // The pager has one page, and keeping three offscreen pages means that page is never
        // destroyed while the activity lives.
        pager.setOffscreenPageLimit(3);
        NoTitleFragmentPagerAdapter adapter = new NoTitleFragmentPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        // The fragment receives the shared params and the refresh layout so its own loading can
        // control refresh and no-more-data state.
        this.tabFragment = MallListTabFragment.newInstance(3, true, null);
        this.tabFragment.assignStoreParams(storeParams);
        this.tabFragment.setRefreshLayout(refreshLayout);
        // The adapter holds exactly one FragmentHolder, so tabFragment is the only list shown.
        adapter.setItems(Arrays.asList(
                new FragmentHolder(tabFragment, true, getString(StringIds.tab_business), 3)
        ));
        // Posted so the height is set after the pager has been attached and measured.
        pager.post(() -> setPagerAdjustHeight(pager));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMsgCount(EventOnRefreshMsgCount event) {
        if (this.menuPanel != null) {
            this.menuPanel.setMessageCount(event == null ? 0 : event.getMsgCount());
        }
        if (this.titleBar != null) {
            this.titleBar.setMsgTagVisible(event != null && event.getMsgCount() > 0);
        }
    }

    /**
     * 设置适配高度
     *
     * @param pager ViewPager
     */
    private void setPagerAdjustHeight(final ConsecutivePager pager) {
        // Fixes the pager's adjust height at 84dp, matching the overlay top offsets.
        pager.setAdjustHeight(DensityUtil.dp2px(context, 84));
    }

    private void scheduleStyleUpdate() {
        // Deferred 50 ms on the title bar's queue, so the styling runs after onCreate has
        // returned.
        this.titleBar.postDelayed(MallRecommendBusinessListActivity.this::applyBusinessStyle, 50);
    }

    private void applyBusinessStyle() {
        // Applies the city-business style from the checkbox state and closes every filter panel,
        // then rebuilds the fragment's view if it has one.
        paramFilterView.resetOtherChecks(null);
        paramFilterView.setBusinessStyle(cityBusinessCheckBox.isChecked());
        businessParamExpandView.hidePanel();
        areaExpandView.restoreSelection();
        categoryExpandView.animateOut();
        if (tabFragment != null) {
            tabFragment.setupView(tabFragment.getView());
        }
    }

    /**
     * 加载数据
     */
    private void loadRecommendData() {
        // 加载功能列表
        this.moduleRepository.getMoreModules(new ResultCallback<List<MoreModuleResp>, ApiError>() {
            @Override
            public void onSuccess(List<MoreModuleResp> moreModuleRespList) {

                // The more button is enabled on success and disabled on failure, so the menu can
                // only be opened once the function list has loaded.
                titleBar.setMoreEnabled(true);
                List<FuncResp> funcResps = new ArrayList<>();
                // Each module is copied field by field into a FuncResp; an empty list gives an
                // empty menu and leaves the share fields unchanged.
                for (MoreModuleResp moreModuleResp : moreModuleRespList) {
                    FuncResp func = new FuncResp();
                    func.setName(moreModuleResp.getName());
                    func.setCode(moreModuleResp.getCode());
                    func.setIconUrl(moreModuleResp.getIconUrl());
                    func.setUrl(moreModuleResp.getUrl());
                    func.setTitle(moreModuleResp.getTitle());
                    func.setDescription(moreModuleResp.getDescription());
                    func.setLogo(moreModuleResp.getLogo());
                    func.setShowH5(moreModuleResp.isShowH5());
                    funcResps.add(func);
                }
                menuPanel.setFuncList(funcResps);
                // The share title, description and logo are taken only from the function with code
                // "shop"; without it they keep their earlier values.
                FuncResp shareFuncResp = findFuncByCode(funcResps, "shop");
                if (shareFuncResp != null) {
                    shareTitle = shareFuncResp.getTitle();
                    shareDescription = shareFuncResp.getDescription();
                    shareLogo = shareFuncResp.getLogo();
                }
            }

            @Override
            public void onFail(ApiError ex) {
                titleBar.setMoreEnabled(false);
            }
        });
        // 加载链接
        this.moduleRepository.getModuleUrl("shop", new ResultCallback<String, ApiError>() {
            @Override
            public void onSuccess(String url) {
                // This request runs in parallel with getMoreModules, so the URL may arrive before
                // or after the other share fields; a failure leaves the old URL.
                shareUrl = url;
            }

            @Override
            public void onFail(ApiError ex) {

            }
        });
    }

    /**
     * 加载数据
     */
    private void reloadData() {
        // The only reload path; both refresh and onPrepare go through here.
        loadRecommendData();
    }

    /**
     * 加载站点配置
     */
    private void refreshSiteConfig() {
        // The return value is not used; this call only triggers the config lookup.
        LanguageStorage.getSiteConfig(context);
    }

    /**
     * 清除搜索焦点
     */
    private void clearSearchFocus() {
        // Removing focusability after clearing focus keeps later taps as clicks, and the keyboard
        // is hidden explicitly because losing focus alone does not close it.
        this.searchEdit.clearFocus();
        this.searchEdit.setFocusable(false);
        this.searchEdit.setFocusableInTouchMode(false);
        KeyboardUtils.hideViewKeyboard(searchEdit);
    }

    /**
     * 内容区域滚动事件
     *
     * @param scrollView 可滚动视图定义
     * @param newPos     新的滑动位置
     * @param oldPos     上一个滑动位置
     * @param delta      Y轴方向变化差异
     */
    private void onContentScrolled(View scrollView, int newPos, int oldPos, int delta) {
        // 位置未变化时忽略
        if (newPos == lastScrollY) {
            return;
        }
        // 应用滚动效果并记录位置
        applyScrollOffset(newPos);
        // lastScrollY starts at 0, so a first event reporting position 0 is ignored, and only
        // changed positions reach applyScrollOffset.
        lastScrollY = newPos;
    }

    /**
     * 根据滚动位置应用搜索框左右间距与标题透明度
     *
     * @param scrollPos 当前滚动位置
     */
    private void applyScrollOffset(int scrollPos) {
        // One pixel of scroll moves each padding by one pixel, until the padding reaches its
        // target.
        float t = 1.0F * scrollPos;
        float currentPaddingStart;
        // The start padding can move in either direction, shrinking or growing toward the target
        // and clamped there; the end padding below only grows.
        if (initialPaddingStart > targetPaddingStart) {
            currentPaddingStart = initialPaddingStart - t;
            if (currentPaddingStart < targetPaddingStart) {
                currentPaddingStart = targetPaddingStart;
            }
        } else {
            currentPaddingStart = initialPaddingStart + t;
            if (currentPaddingStart > targetPaddingStart) {
                currentPaddingStart = targetPaddingStart;
            }
        }
        // The end padding grows with scroll and stops at targetPaddingEnd; with an initial 0 and a
        // 135px target it reaches the target after 135px of scroll.
        float currentPaddingEnd = initialPaddingEnd + t;
        if (currentPaddingEnd > targetPaddingEnd) {
            currentPaddingEnd = targetPaddingEnd;
        }

        // Alpha compares what is left of the initial start padding with the current one; with
        // initial 30px, target 135px and 10px scrolled, start is 40 and alpha is (30-10)/40 = 0.5,
        // at 0px it is 1, and at 30px it is 0.
        float alpha = (initialPaddingStart - t) / currentPaddingStart ;

        this.titleBar.getTitleView().setAlpha(alpha);

        // Relative padding is used so start and end follow the layout direction; top and bottom
        // are kept as they are.
        this.contentContainer.setPaddingRelative((int) currentPaddingStart,
                this.contentContainer.getPaddingTop(),
                (int) currentPaddingEnd,
                this.contentContainer.getPaddingBottom());
    }

    /**
     * 消除按钮点击事件
     *
     * @param view 所点击视图
     */
    private void onClearClick(final View view) {
        // A fast second tap on the clear button is ignored.
        if (CommonUtil.isFastDoubleClick(this.clearButton)) {
            return;
        }
        this.paramFilterView.resetOtherChecks(null);
        this.businessParamExpandView.hidePanel();
        this.areaExpandView.restoreSelection();
        this.categoryExpandView.animateOut();
        // Clearing the existing Editable keeps the same text object; setText is used only when
        // there is none.
        if (searchEdit.getEditableText() == null) {
            searchEdit.setText("");
        } else {
            searchEdit.getEditableText().clear();
        }
        // Clearing also enters search mode, so the user can type a new keyword at once.
        showSearchPanel();
    }

    /**
     * 搜索框点击事件
     *
     * @param view 所点击视图
     */
    private void onSearchClick(View view) {
        // Entering search closes every filter panel first, so the overlay never sits on top of an
        // open panel.
        this.paramFilterView.resetOtherChecks(null);
        this.businessParamExpandView.hidePanel();
        this.areaExpandView.restoreSelection();
        this.categoryExpandView.animateOut();
        showSearchPanel();
    }

    /**
     * 搜索回车事件
     *
     * @param view     文本编辑器
     * @param actionId 动作标识
     * @param event    键盘事件
     * @return 是否已消费
     */
    private boolean onSearchAction(TextView view, int actionId, KeyEvent event) {
        // Only the search action is handled; all other editor actions fall through to the false
        // return.
        if (EditorInfo.IME_ACTION_SEARCH == actionId) {
            this.titleBar.setTitle(this.searchTitle);

            String keyword = this.searchEdit.getText().toString();
            this.lastKeyword = keyword;
            // The submitted keyword is stored under "shop"; an empty box is stored and searched as
            // an empty keyword.
            ConfigStore.getInstance().saveKeyword("shop", keyword);

            this.searchOverlay.setVisibility(View.GONE);
            this.clearSearchFocus();
            this.hideSearchPanel();
            this.titleBar.setMsgTagAlpha(1);
            this.titleBar.setMoreEnabled(true);
            this.refreshLayout.setEnableRefresh(true);

            // A new search clears the type id and resets the category panel, so the keyword is not
            // combined with an earlier category.
            this.storeParams.setKeyword(keyword);
            this.storeParams.setTypeId("");
            this.categoryExpandView.reset();
            scrollToTop();
            // Unlike the filter paths, this uses setPreloaded and setStoreParams rather than
            // setStoreParamsAndRefresh.
            refreshTabFragment();
        }
        // Returning false leaves the action unconsumed, so the system's default handling of the
        // search key still runs.
        return false;
    }

    /**
     * 点击城市商圈整个容器
     *
     * @param view 所点击视图
     */
    private void onCheckBoxContainerClick(final View view) {
        // 让CheckBox点击事件生效即可
        this.cityBusinessCheckBox.performClick();
    }

    /**
     * 点击城市商圈是否筛选
     *
     * @param buttonView CheckBox
     * @param isChecked  是否选中
     */
    private void onCityBusinessChecked(CompoundButton buttonView, boolean isChecked) {
        // The background, text colour and label all switch together: white text on the checked
        // background, black text on the unchecked one.
        this.checkBoxBackground.setBackgroundResource(isChecked ? DrawableRes2.bg_city_business_checked : DrawableRes2.bg_city_business_unchecked);
        this.cityBusinessCheckBox.setTextColor(Color.parseColor(isChecked ? "#FFFFFFFF" : "#ff000000"));
        this.cityBusinessCheckBox.setText(isChecked ? this.cityBusinessOnText : this.cityBusinessOffText);
        // The area filter is offered on the filter bar only while city business is checked.
        this.paramFilterView.setAreaVisible(isChecked);
        // Written into the shared params in place, then pushed to the fragment if it is attached.
        this.storeParams.setCityBusiness(isChecked);

        if (tabFragment != null && tabFragment.isAdded()) {
            tabFragment.setStoreParamsAndRefresh(storeParams);
        }
    }

    /**
     * 区域选择消失事件
     */
    private void onAreaDismiss() {
        this.paramFilterView.resetOtherChecks(null);
    }

    /**
     * 区域选择完毕事件
     *
     * @param area 区域信息
     */
    private void onAreaSelected(AreaParamResp area) {
        // The area id is updated only for a non-null area, but the filter bar label is always set,
        // including to null.
        scrollToTop();
        paramFilterView.resetOtherChecks(null);
        if (area != null) {
            storeParams.setAreaId(area.getId());
        }
        paramFilterView.setArea(area);

        if (tabFragment != null && tabFragment.isAdded()) {
            tabFragment.setStoreParamsAndRefresh(storeParams);
        }
    }

    /**
     * 商城分类选择消失事件
     */
    private void onCategoryDismiss() {
        paramFilterView.resetOtherChecks(null);
    }

    /**
     * 排序选择完毕事件
     *
     * @param sortParam   排序类型
     * @param storeParams 商城参数
     */
    private void onSortSelected(SelectionParam sortParam, MallStoreParams storeParams) {
        scrollToTop();

        paramFilterView.resetOtherChecks(null);
        paramFilterView.setBusinessSort(sortParam);
        // The panel's params replace the shared field and become the object later filters change
        // in place.
        this.storeParams = storeParams;
        if (tabFragment != null && tabFragment.isAdded()) {
            tabFragment.setStoreParamsAndRefresh(storeParams);
        }
    }

    /**
     * 滚动到顶部
     */
    private void scrollToTop() {
        // Scrolls smoothly until the search container reaches the top, which is the point where it
        // sticks.
        this.scrollView.smoothScrollToChild(contentContainer);
    }

    private void scrollToTopIfNotStuck() {
        // Skips the scroll when the container is already stuck, so opening a filter does not move
        // the list.
        if (!this.scrollView.theChildIsStick(contentContainer)) {
            this.scrollView.smoothScrollToChild(contentContainer);
        }
    }

    /**
     * 刷新MallListTabFragment
     */
    private void refreshTabFragment() {
        if (this.tabFragment == null) {
            return;
        }
        // The fragment is marked preloaded before the new params are set.
        this.tabFragment.setPreloaded(true);
        this.tabFragment.setStoreParams(this.storeParams);
    }

    /**
     * 展开搜索
     */
    private void showSearchPanel() {

        // 状态顶置
        if (!this.scrollView.theChildIsStick(contentContainer)) {
            // When the container is not yet stuck, the padding is set as if scrolled 44dp and the
            // view is scrolled 44dp, so the box is pinned before the keyboard opens.
            applyScrollOffset(DensityUtil.dp2px(context, 44));
            scrollView.scrollBy(0, DensityUtil.dp2px(context, 44));
        }

        focusSearchInput();
        this.searchOverlay.setVisibility(View.VISIBLE);
        // While searching, the more menu and pull-to-refresh are disabled; leaving search through
        // back or submit turns both on again.
        this.titleBar.setMoreEnabled(false);
        this.refreshLayout.setEnableRefresh(false);
    }

    /**
     * 隐藏搜索面板
     */
    private void hideSearchPanel() {
        this.searchEdit.clearFocus();
        this.searchEdit.setFocusable(false);
        this.searchEdit.setFocusableInTouchMode(false);

        // Restores the end padding to the 45dp target, replacing the 10dp set by setTabPaddingEnd
        // while searching.
        this.contentContainer.setPaddingRelative(
                this.contentContainer.getPaddingStart(),
                this.contentContainer.getPaddingTop(),
                this.targetPaddingEnd,
                this.contentContainer.getPaddingBottom());
    }

    /**
     * 聚焦搜索框
     */
    private void focusSearchInput() {

        // Focusability is turned back on before requestFocus, because clearSearchFocus left the
        // box non-focusable and the request would otherwise fail.
        this.searchEdit.setFocusableInTouchMode(true);
        this.searchEdit.setFocusable(true);
        this.searchEdit.requestFocus();
        this.searchEdit.findFocus();
        KeyboardUtils.showKeyboard(searchEdit);

        // Shrinks the end padding to 10dp while searching, and the message badge is hidden by
        // alpha.
        setTabPaddingEnd();

        this.titleBar.setMsgTagAlpha(0);
    }

    /**
     * 设置搜索状态下的右间距
     */
    private void setTabPaddingEnd() {
        // Only the end padding changes; start, top and bottom keep their current values.
        this.contentContainer.setPaddingRelative(
                this.contentContainer.getPaddingStart(),
                this.contentContainer.getPaddingTop(),
                DensityUtil.dp2px(context, 10),
                this.contentContainer.getPaddingBottom());
    }

}
