/*
 * Shows the job fair home screen: two list pages in a pager inside a pull-to-refresh scroll
 * container, with a full-screen "more" menu and an area picker laid over the content. onCreate
 * reads the title strings, onPrepareLayout builds and wires every view, and onPrepare starts the
 * module and menu requests and then creates the two page fragments. currentPageIndex is set only
 * by the pager's page-selected callback, and tab clicks, area selection, refresh and load-more all
 * read it to pick the active fragment. Each FragmentHolder's enabled flag marks a page whose view
 * must be set up when the pager next settles on it.
 */
package cn.calsaza.uikit.ui.recruit;

import api.ApiError;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.AreaParamResp;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.MoreModuleResp;
import cn.calsaza.nativeui.server.resp.RecruitModuleInfoResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.common.event.EventOnRefreshMsgCount;
import cn.calsaza.uikit.ui.recruit.widget.RecruitJobFairAreaExpandView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitJobFairTabView;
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
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import app.data.remote.RecruitRepository;

import app.util.DensityUtil;
import app.util.LanguageStorage;
import app.util.SiteCityUtils;
import app.util.UserSessionManager;

import java.util.ArrayList;
import java.util.List;

import app.core.FragmentHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.recruit.res.IdResIds;
import app.recruit.res.StringResIds;
import app.recruit.res.ViewIds;

import app.callback.ResultCallback;

/**
 * 招聘-招聘会首页
 */
public class RecruitJobFairHomeActivity extends BaseActivity {
    // 默认显示的Tab页索引
    public static final int DEFAULT_INDEX = 0;

    // 标题栏
    private ModuleTitleBar titleBar;
    // 更多功能菜单
    private MenuPanelView menuPanel;
    // 滚动容器
    private ConsecutiveScrollView scrollView;
    // 下拉刷新组件
    private SmartRefreshLayout refreshLayout;
    // 加载更多的Footer
    private LoadingTextFooter loadingFooter;
    // Tab对应的Fragment所在的容器
    private ViewGroup fragmentContainer;
    // 第一个Tab的蒙层效果
    private View firstTabMask;
    // 第二个Tab的蒙层效果
    private View secondTabMask;
    // 第一个Tab
    private RecruitJobFairTabView firstTabView;
    // 第二个Tab
    private RecruitJobFairTabView secondTabView;
    // Fragment切换
    private ConsecutivePager pager;
    // Fragment适配器
    private NoTitleFragmentPagerAdapter pagerAdapter;
    // 区域选择的浮层
    private RecruitJobFairAreaExpandView areaExpandView;
    // 粘性的Header头
    private View stickyHeaderView;

    // 模块详情
    private RecruitModuleInfoResp moduleInfo;
    // 模块请求
    private RecruitRepository moduleRepository;

    // 标题
    private String titleText;
    // 第一个Tab的标题
    private String firstTabText;
    // 第二个Tab的标题
    private String secondTabText;

    /**
     * Holds the activity itself, assigned first thing in onCreate; the repository, the dp
     * conversions and the views built in code all take it, so nothing may use it before then.
     */
    private Context context;
    // 当前页索引
    private int currentPageIndex = DEFAULT_INDEX;
    // Fragment列表
    private List<FragmentHolder> pageHolders = new ArrayList<>();

    // 重新调整Pager的高度
    private void adjustPagerHeight() {
        // Posted from setupPages so it runs after layout; 65dp is converted to pixels for the
        // current screen, so at density 3 the pager gets an adjust height of about 195 pixels.
        pager.setAdjustHeight(DensityUtil.dp2px(context, 65));
    }

    // 显示或隐藏区域的浮层
    private void hideAreaExpandView() {
        // Wired in setupPages as the first page's filter-click listener; it calls toggle, so
        // repeated filter taps alternate the overlay rather than only hiding it.
        areaExpandView.toggle();
    }

    // 点击内容时隐藏浮层
    private boolean onContentTouch(View v, MotionEvent event) {
        // Every touch on the scroll container asks the area overlay to hide.
        areaExpandView.hideWithAnimation();
        // Returning false leaves the touch unconsumed, so the scroll view still scrolls on the
        // same gesture.
        return false;
    }

    // 点击第1个Tab
    private void onFirstTabClick(View v) {
        // The fast-double-click check is keyed on the tab view, so rapid repeat taps on one tab
        // are dropped.
        if (CommonUtil.isFastDoubleClick(firstTabView)) {
            return;
        }
        // Only asks the pager to move; currentPageIndex and the tab styling change later, in
        // onPageSelected.
        if (currentPageIndex != 0) {
            pager.setCurrentItem(0);
        }
    }

    // 点击第2个Tab
    private void onSecondTabClick(View v) {
        if (CommonUtil.isFastDoubleClick(secondTabView)) {
            return;
        }
        if (currentPageIndex != 1) {
            // The area overlay only filters the first page, so it is hidden before moving to the
            // second page.
            areaExpandView.hideWithAnimation();

            pager.setCurrentItem(1);
        }
    }

    // 选择区域
    private void onAreaSelected(AreaParamResp param) {
        // A null selection is ignored.
        if (param == null) {
            return;
        }
        // Area choices reach only the first page; while the second page is shown the selection is
        // dropped. The cast relies on setupPages having put only RecruitJobFairTabFragment
        // instances in the holders.
        if (currentPageIndex == 0) {
            FragmentHolder fh = pageHolders.get(currentPageIndex);
            if (fh != null && fh.getFragment() != null) {
                ((RecruitJobFairTabFragment) fh.getFragment()).setSearchParams(param.getId(), param.getName());
            }
        }
    }

    // 刷新全部页
    private void refreshAllPages() {
        // Example with page 0 showing: page 0 gets enabled false and finishRefreshing, while page
        // 1 gets enabled true and resetList, so its view is set up again when the pager next
        // settles on it.
        for (int position = 0; position < pageHolders.size(); position++) {
            FragmentHolder fh = pageHolders.get(position);
            if (fh == null) {
                continue;
            }
            if (fh.getFragment() == null) {
                continue;
            }

            // 状态重置，等下次选中时刷新
            fh.setEnabled(position != currentPageIndex);
            RecruitJobFairTabFragment tabFragment = ((RecruitJobFairTabFragment) fh.getFragment());

            // 当前显示的页
            if (position == currentPageIndex) {
                tabFragment.finishRefreshing();
            } else {
                // 非当前显示的页
                tabFragment.resetList();
            }
        }
    }

    // 加载页面数据
    private void loadModuleData() {
        // 获取模块信息
        moduleRepository.getModuleInfo(new ResultCallback<RecruitModuleInfoResp, ApiError>() {
            @Override
            public void onSuccess(RecruitModuleInfoResp result) {
                // Kept for the menu's share action, which falls back to empty strings while this
                // is still null; a failed request leaves it null.
                moduleInfo = result;
            }

            @Override
            public void onFail(ApiError error) {
            }
        });
        // 加载更多功能
        apiClient.getMoreModules(new ResultCallback<List<MoreModuleResp>, ApiError>() {
            @Override
            public void onFail(ApiError e) {
                // When the menu request fails, the title bar's more button is disabled, so the
                // empty panel cannot be opened.
                titleBar.setMoreEnabled(false);
            }

            @Override
            public void onSuccess(List<MoreModuleResp> moreList) {
                // Enabled before the list is built, so the more button works as soon as the
                // request succeeds.
                titleBar.setMoreEnabled(true);
                // 转换为菜单使用的对象
                List<FuncResp> funcList = new ArrayList<>();
                // Copies each entry field by field into the menu's own type, keeping the server's
                // order; moreList is iterated without a null check.
                for (MoreModuleResp item : moreList) {
                    FuncResp func = new FuncResp();
                    func.setName(item.getName());
                    func.setCode(item.getCode());
                    func.setIconUrl(item.getIconUrl());
                    func.setUrl(item.getUrl());
                    func.setTitle(item.getTitle());
                    func.setDescription(item.getDescription());
                    func.setLogo(item.getLogo());
                    func.setShowH5(item.isShowH5());
                    funcList.add(func);
                }
                // Replaces the panel's list with the converted entries.
                menuPanel.setFuncList(funcList);
            }
        });
    }

    // 设置系统状态栏
    private void initStatusBar() {
        LanguageStorage.getSiteConfig(context);
    }

    public static void open(Activity activity) {
        // A null or already destroyed caller gets no start request.
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        Intent it = new Intent(activity, RecruitJobFairHomeActivity.class);
        activity.startActivity(it);
    }

    // 加载页面必要数据
    private void loadData() {
        // 加载模块数据
        loadModuleData();
    }

    // 设置每页的相关内容
    private void setupPages() {
        // The first page is given the current site city id and name as its starting query and
        // shares the activity's refresh layout.
        RecruitJobFairTabFragment liveFragment = RecruitJobFairTabFragment.newInstance(10, true);
        liveFragment.setRefreshLayout(refreshLayout);
        liveFragment.setQueryParams(SiteCityUtils.getCityId(context), SiteCityUtils.getCityName(context));
        // The first page's filter click toggles the area overlay.
        liveFragment.setOnFilterClickListener(() -> hideAreaExpandView());
        // Held with enabled false.
        pageHolders.add(new FragmentHolder(liveFragment, false));

        // The second page shares the same refresh layout but gets no city query and no filter
        // listener.
        RecruitJobFairTabFragment internetFragment = RecruitJobFairTabFragment.newInstance(11, false);
        internetFragment.setRefreshLayout(refreshLayout);
        // Held with enabled true, so setupView runs the first time the pager settles on it.
        pageHolders.add(new FragmentHolder(internetFragment, true));

        // 绑定数据
        pagerAdapter.setItems(pageHolders);

        // 待布局完成后，重新调整Pager高度
        fragmentContainer.post(this::adjustPagerHeight);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The three strings are read before onPrepareLayout, which uses them for the title and the
        // tab labels.
        super.onCreate(savedInstanceState);
        context = this;
        moduleRepository = new RecruitRepository(context);
        titleText = getString(StringResIds.job_fair_title);
        firstTabText = getString(StringResIds.job_fair_first_tab);
        secondTabText = getString(StringResIds.job_fair_second_tab);

        // Registered before the views exist; showMsgCount therefore checks menuPanel for null.
        // Unregistered in onDestroy.
        EventBus.getDefault().register(this);
        //设置layout布局
        setContentView(IdResIds.activity_recruit_job_fair_home);
        // Must run before onPrepare, because setupPages needs refreshLayout, pagerAdapter and
        // fragmentContainer, which are created here.
        onPrepareLayout();

        // 状态栏
        initStatusBar();

        onPrepare();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the EventBus subscriber registered in onCreate, after the base class has
        // handled its own destruction.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        // The requests start first and answer later through callbacks that touch titleBar and
        // menuPanel, which onPrepareLayout has already created.
        loadData();
        // Adds the two page fragments to the adapter once the requests have started.
        setupPages();
    }

    @Override
    protected void onPrepareLayout() {
        // 标题栏
        titleBar = findViewTyped(ViewIds.title_bar);
        // Pads the title bar's top by the status bar height so its content sits below the status
        // bar.
        titleBar.setPaddingRelative(0, getStatusBarHeight(), 0, 0);
        titleBar.setTitle(titleText);
        titleBar.setWhiteStyle(true);
        titleBar.setOnClickTitleBarListener(new ModuleTitleBar.TitleBarListener() {
            @Override
            public void onBackClick() {
                areaExpandView.hideWithAnimation();
                // Closes the area overlay, then calls BaseActivity's onBackPressed through the
                // qualified super call.
                RecruitJobFairHomeActivity.super.onBackPressed();
            }

            @Override
            public void onMoreCheckedChange(boolean isChecked) {
                // 隐藏区域弹出框
                areaExpandView.hideWithAnimation();
                // 切换显示
                if (menuPanel != null) {
                    // Closes the area overlay and toggles the menu panel; the null check only
                    // matters if the panel has not yet been created.
                    menuPanel.toggle();
                }
            }

            @Override
            public void onCirclePostClick() {
            }
        });

        // 更多功能菜单
        menuPanel = new MenuPanelView(context);
        // The menu panel is a full-screen overlay added on top of the layout and kept hidden until
        // the more button toggles it.
        menuPanel.setVisibility(View.GONE);
        RelativeLayout.LayoutParams mpLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        addContentView(menuPanel, mpLp);
        menuPanel.setStatusBarHeight(getStatusBarHeight());
        // Seeds the badge from the stored session count; showMsgCount updates it afterwards.
        menuPanel.setMessageCount(UserSessionManager.getMessageCount(context));
        menuPanel.setOnClickModuleListener(new MenuPanelView.OnModuleClickListener() {
            @Override
            public void onFuncClick(@NonNull FuncResp func) {
                // Each menu entry is opened through navigate with its code and URL.
                navigate(func.getCode(), func.getUrl());
            }

            @Override
            public void onClose() {
                // The share dialog is built from moduleInfo; before the module request succeeds,
                // the title, description and URL are all empty strings.
                String shareUrl = moduleInfo == null ? "" : moduleInfo.getModuleUrl();
                // 分享参数
                ShareInfoModel sInfo = new ShareInfoModel(
                        moduleInfo == null ? "" : moduleInfo.getTitle(),
                        moduleInfo == null ? "" : moduleInfo.getDescription(),
                        shareUrl, ""
                );
                ShareFuncConfig funcConfig = new ShareFuncConfig(shareUrl);
                showShareDialog(sInfo, funcConfig);
            }

            @Override
            public void onReport() {
            }
        });

        // 滚动容器
        scrollView = findViewTyped(ViewIds.scroll_view);
        // Every touch on the scroll area goes through onContentTouch, which hides the area
        // overlay.
        scrollView.setOnTouchListener((v, event) -> onContentTouch(v, event));
        // 粘性的Header布局
        stickyHeaderView = findViewTyped(ViewIds.sticky_header);

        // 下拉刷新
        refreshLayout = findViewTyped(ViewIds.refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more goes only to the fragment of the page on screen.
                FragmentHolder fh = pageHolders.get(currentPageIndex);
                if (fh == null) {
                    return;
                }
                if (fh.getFragment() == null) {
                    return;
                }
                ((RecruitJobFairTabFragment) fh.getFragment()).requestLoadMore();
            }

            // A pull-to-refresh refreshes both pages, not only the one on screen.
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // 刷新全部页
                refreshAllPages();
                // 刷新时不显示加载更多的控件
                refreshLayout.setNoMoreData(false);
                // The refresh is ended right away; setNoMoreData(false) first clears any earlier
                // no-more-data state so load-more works again on the new lists.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {
                // 同步粘性布局的偏移
                scrollView.setStickyOffset(offset);
                // While the footer moves, the scroll view's sticky offset follows it and the
                // sticky header stays visible.
                stickyHeaderView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, extendHeight);
                // The sticky header is hidden whenever the refresh header is pulled away from zero
                // and shown again once it returns to rest.
                stickyHeaderView.setVisibility(offset != 0 ? View.GONE : View.VISIBLE);
            }
        });

        // 加载更多
        loadingFooter = findViewTyped(ViewIds.loading_footer);

        // 切换Tab
        fragmentContainer = findViewTyped(ViewIds.fragment_container);
        // 第一个Tab蒙层效果
        firstTabMask = findViewTyped(ViewIds.first_tab_mask);
        // 第二个Tab蒙层效果
        secondTabMask = findViewTyped(ViewIds.second_tab_mask);
        // 第一个Tab
        firstTabView = findViewTyped(ViewIds.first_tab);
        // The first tab starts selected, matching DEFAULT_INDEX.
        firstTabView.setTitleAndSelect(firstTabText, true);
        firstTabView.setOnClickListener(this::onFirstTabClick);
        // 第二个Tab
        secondTabView = findViewTyped(ViewIds.second_tab);
        secondTabView.setTitleAndSelect(secondTabText, false);
        secondTabView.setOnClickListener(this::onSecondTabClick);
        // Fragment切换
        pager = findViewTyped(ViewIds.pager);
        // 指定每页的fragment页面数量
        pager.setOffscreenPageLimit(2);
        // 设置滚动事件
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // This callback is the only place currentPageIndex changes. The tab masks and
                // selected states below are switched so that only the current tab shows as active.
                currentPageIndex = position;

                // 切换Tab蒙层
                if (currentPageIndex == 0) {
                    secondTabMask.setAlpha(0);
                    firstTabMask.setAlpha(1);
                } else {
                    firstTabMask.setAlpha(0);
                    secondTabMask.setAlpha(1);
                }

                firstTabView.setSelectStatus(currentPageIndex == 0);
                secondTabView.setSelectStatus(currentPageIndex == 1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Runs only when scrolling goes idle, so work happens once the page has fully
                // settled, not during the swipe.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    FragmentHolder fh = pageHolders.get(currentPageIndex);
                    if (fh == null) {
                        return;
                    }
                    if (fh.getFragment() == null) {
                        return;
                    }

                    // 完全滑动到此页时，开始加载首页数据
                    Fragment fragment = fh.getFragment();
                    // The flag is cleared before setupView, so a page's view is set up once per
                    // refresh cycle and not on every later visit.
                    if (fh.getEnabled()) {
                        // 重置状态
                        pageHolders.get(currentPageIndex).setEnabled(false);
                        ((RecruitJobFairTabFragment) fragment).setupView(fragment.getView());
                    } else {
                        // On a page already set up, the footer is brought in line with that
                        // fragment: load-more stays available, or the no-more-data state is shown.
                        if (((RecruitJobFairTabFragment) fragment).canLoadMore()) {
                            // 显示加载更多组件
                            loadingFooter.setNoMoreData(false);
                            refreshLayout.setNoMoreData(false);
                        } else {
                            // 没有更多数据时，显示没有更多数据的控件
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                }
            }
        });
        // Uses the support fragment manager; the adapter stays empty until setupPages gives it the
        // holders.
        pagerAdapter = new NoTitleFragmentPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);

        // 区域选择对话框
        areaExpandView = new RecruitJobFairAreaExpandView(context);
        // Hidden until the first page's filter click toggles it.
        areaExpandView.setVisibility(View.GONE);
        areaExpandView.setOnClickAreaExpandListener(this::onAreaSelected);
        RelativeLayout.LayoutParams areaExpLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        // The overlay starts below the status bar plus 159dp; with a 72-pixel status bar at
        // density 3 the top margin is about 72 + 477 = 549 pixels.
        areaExpLp.topMargin = getStatusBarHeight() + DensityUtil.dp2px(context, 159);
        addContentView(areaExpandView, areaExpLp);
    }

    // 接收EventBus消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMsgCount(EventOnRefreshMsgCount event) {
        // A null event resets the badge to 0; the null check on menuPanel covers events that
        // arrive before the panel is built.
        if (menuPanel != null) {
            menuPanel.setMessageCount(event == null ? 0 : event.getMsgCount());
        }
    }
}
