/*
 * Shows one resale business (a store) page: a detail header, a row of tabs backed by a fragment
 * pager, a scroll-driven chat button and header shadow, and a "more" menu panel with a share
 * action. onCreate reads the business id from the intent, builds the views in onPrepareLayout,
 * applies site texts, then onPrepare calls reloadData, which requests the menu modules and the
 * business info side by side. The first successful info response creates the "newest posts" tab,
 * then the per-type tabs on a later main-thread pass; later responses only refresh the header.
 * Load-more requests and the selected-page index are routed through the shared tabs list, and
 * EventBus events reload the page or update message counts between onCreate and onDestroy.
 */
package cn.calsaza.uikit.ui.resold;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.core.FragmentHolder;
import app.data.remote.AppDataRepository;
import app.data.remote.ResoldInfoApi;
import app.resource2.AnimatorRes;
import app.resource2.IdRes;
import app.resource2.LayoutRes2;
import app.user.session.UserInfo;
import app.util.DensityUtil;
import app.util.LanguageStorage;
import app.util.UserSessionManager;

import api.ApiError;
import app.callback.ResultCallback;

import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.common.kumanIM.KMUserInfo;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.MoreModuleResp;
import cn.calsaza.nativeui.server.resp.ResoldBusinessInfoResp;
import cn.calsaza.nativeui.server.resp.ResoldBusinessTypeResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.common.event.EventOnRefreshMsgCount;
import cn.calsaza.uikit.ui.chat.KumanChatActivity;
import cn.calsaza.uikit.ui.resold.widget.ResoldBusinessDetailView;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.MenuPanelView;
import cn.calsaza.uikit.ui.widget.bar.ModuleTitleBar;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;
import cn.calsaza.uikit.ui.widget.pager.ConsecutivePager;
import cn.calsaza.uikit.ui.widget.pager.TitleFragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import config.AppEnvironment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class ResoldBusinessActivity extends BaseActivity {
    public static final int DEFAULT_TAB = 0;
    // view
    private ModuleTitleBar titleBar;
    private MenuPanelView menuPanel;           // 更多分享菜单
    private ConsecutiveScrollView scrollView;  // 主滚动视图
    private ResoldBusinessDetailView detailView;   // 专柜信息
    private TabLayout tabLayout;               // Tab 头
    private ConsecutivePager pager;            // tab容器 内置Fragment
    private TitleFragmentPagerAdapter pagerAdapter;
    private SmartRefreshLayout refreshLayout;
    private LoadingFooter footer;              // 底部分页加载视图
    private View shadowView;                   // 头部阴影
    private TextView chatButton;               // 联系卖家按钮
    private TextView homepageButton;           // 进去店铺按钮

    /**
     * Compared in onScrollChanged so the shadow alpha is recomputed only when the vertical offset
     * actually changes.
     */
    private int lastScrollY;                   // 上次scrollView滚动的Y值
    /**
     * Set to 120dp in pixels in onCreate; the shadow alpha reaches 0 once the scroll offset
     * reaches this value.
     */
    private int fadeDistance;                  // 阴影出现 隐藏的滚动距离
    /**
     * True whenever the last reported scroll offset is above 0; written only by onScrollChanged.
     */
    private boolean scrolledDown = false;
    /**
     * Index of the selected pager page, set in onPageSelected and used to pick the matching entry
     * of tabs for load-more and page-settle handling.
     */
    private int currentPage = 0;

    // data
    private final List<FragmentHolder> tabs = new ArrayList<>(); // fragment集合 第一个Fragment 是最新发布的fragment
    /**
     * Filled from each successful business info response and passed to every tab fragment; while
     * it is empty, the chat and homepage buttons do nothing.
     */
    private String memberUserId;               // 会员id
    private String businessId; // 专柜id
    /**
     * Taken from the module whose code is "info" in loadMoreModules; it is the base of the share
     * link, which stays empty until this is set.
     */
    private String infoUrl;                    // 功能code信息页面url

    /**
     * Replaced on each page reload, and the new instance is handed to detailView so the header
     * uses the same client.
     */
    private ResoldInfoApi clientFactory;       // 网络请求实现对象
    private AppDataRepository moduleClient;        // 模块数据请求
    private Context context;

    /**
     * Makes the view visible before starting the animator so the show animation is actually drawn;
     * showAnimating stays true from start to end so animateChatButton won't start a second show.
     */
    private void animateShow(View v) {
        v.setVisibility(View.VISIBLE);
        Animator animator = AnimatorInflater.loadAnimator(v.getContext(), AnimatorRes.show);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                showAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                showAnimating = false;
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.setTarget(v);
        animator.start();
    }

    /**
     * Set while a hide animation runs so animateChatButton skips a repeated hide request.
     */
    boolean hideAnimating = false;

    /**
     * Unlike animateShow, the view stays VISIBLE during the animation and becomes GONE only when
     * it ends, so visibility checks in animateChatButton still see VISIBLE while hiding.
     */
    private void animateHide(final View v) {
        Animator animator = AnimatorInflater.loadAnimator(v.getContext(), AnimatorRes.hide);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                hideAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                hideAnimating = false;
                v.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.setTarget(v);
        animator.start();
    }

    /**
     * Alpha is (F - y) / (F - y/2), floored at 0, where F is fadeDistance and y is the scroll
     * offset. With F = 120: y = 0 gives 1, y = 60 gives 60 / 90 ≈ 0.67, y = 120 gives 0. From y =
     * 240 on, the denominator is not positive and the alpha is set to 0 directly, which also
     * avoids dividing by zero.
     */
    private void updateTitleAlpha(int scrollY) {
        float denominator = fadeDistance - scrollY * 0.5f;
        if (denominator <= 0) {
            shadowView.setAlpha(0);
        } else {
            float set = Math.max(0, (fadeDistance - scrollY) / denominator);
            shadowView.setAlpha(set);
        }
    }

    /**
     * The two requests are independent and their callbacks may arrive in either order.
     */
    private void reloadData() {
        loadMoreModules(); // 加载菜单功能
        loadBusinessInfo(businessId); // 专柜详细信息
    }

    /**
     * Set while a show animation runs so animateChatButton skips a repeated show request.
     */
    boolean showAnimating = false;

    /**
     * Gives every adapter tab a custom title view, marking index 0 as selected. Tab i > 0 gets its
     * count from typeList[i - 1], because index 0 is always the "newest" tab, which has no type.
     * With a null list only titles are set. It is called once with just the newest tab, and again
     * after the type tabs are added, re-inflating all title views.
     */
    private void setupTabs(TabLayout tabLayout, final PagerAdapter pagerAdapter, List<ResoldBusinessTypeResp> typeList) {
        int count = pagerAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View customView = View.inflate(context, LayoutRes2.tabItem, null);
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(customView);
                ResoldSelectableTitleHolder view = new ResoldSelectableTitleHolder(customView);
                view.setSelectedStyle(i == 0);
                view.setTitle(tab.getText());
                if (i > 0) {
                    // 设置数量
                    if (typeList != null && !typeList.isEmpty()) {
                        view.setSubtitle(typeList.get(i - 1).getCount());
                    }
                }
            }
        }
        // Selection changes only restyle the custom title view; switching the page itself is done
        // by setupWithViewPager.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = (tab == null) ? null : tab.getCustomView();
                if (view != null) {
                    new ResoldSelectableTitleHolder(view).setSelectedStyle(true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = (tab == null) ? null : tab.getCustomView();
                if (view != null) {
                    new ResoldSelectableTitleHolder(view).setSelectedStyle(false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * At the top (offset 0 or less) the chat button is always hidden. Below the top, scroll state
     * 0 shows it, state 1 hides it, and any other state leaves it as is.
     */
    private void onScrollChanged(View v, int scrollY, int oldScrollY, int state) {
        scrolledDown = scrollY > 0;
        // 状态 0 时显示联系卖家按钮，1 时隐藏
        if (!scrolledDown) {
            animateChatButton(false);
        } else if (state == 0) {
            animateChatButton(true);
        } else if (1 == state) {
            animateChatButton(false);
        }
        if (scrollY == lastScrollY) {
            return;
        }
        updateTitleAlpha(scrollY);
        lastScrollY = scrollY;
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // currentPage indexes tabs, so tabs must stay in step with the adapter order. Before the
        // business info arrives, tabs is empty and there is nothing to load.
        if (currentPage >= tabs.size()) {
            refreshLayout.finishLoadMore();
            return;
        }
        // The cast below holds because tabs is only filled with ResoldBusinessTabFragment holders
        // in loadBusinessInfo and addTypeTabs.
        FragmentHolder holder = tabs.get(currentPage);
        if (holder != null && holder.getFragment() != null) {
            ResoldBusinessTabFragment fragment = (ResoldBusinessTabFragment) holder.getFragment();
            fragment.loadMore();
        }
    }

    /**
     * Posted from onPrepareLayout so it runs after layout, when tabLayout has a measured height to
     * pass to the pager.
     */
    private void adjustPagerHeight() {
        pager.setAdjustHeight(tabLayout.getHeight());
    }

    /**
     * The session is fetched asynchronously; the chat decision is made in onChatUserLoaded once it
     * returns.
     */
    private void onChatClick(View v) {
        // 联系卖家 跳转到指定聊天页面
        if (CommonUtil.isFastDoubleClick(chatButton)) {
            return;
        }

        UserSessionManager.getInstance().fetchSession(userInfo -> onChatUserLoaded(userInfo));
    }

    /**
     * A null user means no logged-in session, so the login page is opened. Otherwise the chat
     * opens between the current user and the seller, whose name and avatar are passed empty.
     */
    private void onChatUserLoaded(UserInfo user) {
        if (user == null) {
            goToLogin();
            return;
        }

        if ((TextUtils.isEmpty(memberUserId))) {
            return;
        }

        KumanChatActivity.start(this,
                new KMUserInfo(user.getUserId(), user.getNickName(), user.getAvatarUrl()),
                new KMUserInfo(memberUserId, "", ""));

    }

    private void onHomepageClick(View v) {
        // 进入店铺
        if (CommonUtil.isFastDoubleClick(homepageButton)) {
            return;
        }
        if ((TextUtils.isEmpty(memberUserId))) {
            return;
        }
        // For example, a memberUserId of "42" gives the base URL followed by "/u/user-42.html".
        String homepageUrl = AppEnvironment.getInstance().getBaseUrl() + "/u/user-" + memberUserId + ".html";
        openLoadPage(homepageUrl);
    }

    /**
     * An empty id sends no request. Each success refreshes the header and memberUserId, but the
     * tabs are built only on the first success, because the tabs.isEmpty() check returns early
     * afterwards.
     */
    private void loadBusinessInfo(String businessIdTemp) {
        if (TextUtils.isEmpty(businessIdTemp)) {
            return;
        }
        clientFactory.getStoreDetail(businessIdTemp, new ResultCallback<ResoldBusinessInfoResp, ApiError>() {
            @Override
            public void onSuccess(ResoldBusinessInfoResp data) {
                detailView.setBusinessInfo(data);
                memberUserId = data == null ? null : data.getMemberUserId();
                if (!tabs.isEmpty()) {
                    return;
                }
                TextSiteConfigResp config = LanguageStorage.getSiteConfig(context);
                // A null type marks the "newest posts" fragment; it gets the shared refresh layout
                // and footer so it can drive paging, like the type fragments.
                ResoldBusinessTabFragment newestFragment = ResoldBusinessTabFragment.newInstance(memberUserId, null);
                newestFragment.setRefreshLayout(refreshLayout);
                newestFragment.setLoadingFooter(footer);
                // Created with enabled false, so settling on this page goes straight to the
                // no-more-data sync in onPageScrollStateChanged instead of the one-time setupView.
                // The title falls back to "" when no site config is stored.
                FragmentHolder holder = new FragmentHolder(newestFragment, false, config == null ? "" : config.getTextNewestPost());
                tabs.add(holder);
                pagerAdapter.addItem(holder);
                setupTabs(tabLayout, pagerAdapter, null);
                // The type tabs are added on a later pass of the main thread's queue, after this
                // callback and the first setupTabs call have finished.
                pager.post(() -> showTypeTabs(data));
            }

            private void showTypeTabs(ResoldBusinessInfoResp data) {
                List<ResoldBusinessTypeResp> list = (data == null) ? null : data.getTypeList();
                addTypeTabs(list);
            }

            @Override
            public void onFail(ApiError error) {
                CommonUtil.showCenterToast(context, error.getMessage());
                detailView.setBusinessInfo(null);
            }
        });
    }

    /**
     * Adds one tab per non-null type after the newest tab, then re-runs setupTabs with the list so
     * each type tab shows its count.
     */
    private void addTypeTabs(List<ResoldBusinessTypeResp> typeList) {
        if (typeList == null || typeList.isEmpty()) {
            return;
        }
        // One page per type plus the newest page stays alive off-screen; for example, 3 types give
        // 4 pages and a limit of 4.
        pager.setOffscreenPageLimit(typeList.size() + 1); // 把所有的只做离屏缓存
        for (ResoldBusinessTypeResp data : typeList) {
            if (data == null) {
                continue;
            }
            ResoldBusinessTabFragment typeFragment = ResoldBusinessTabFragment.newInstance(memberUserId, data);
            typeFragment.setRefreshLayout(refreshLayout);
            typeFragment.setLoadingFooter(footer);
            // Created with enabled true: the first time this page settles,
            // onPageScrollStateChanged clears the flag and calls setupView once.
            FragmentHolder typeFragmentHolder = new FragmentHolder(typeFragment, true, data.getTypename());
            tabs.add(typeFragmentHolder);
            pagerAdapter.addItem(typeFragmentHolder);
        }
        setupTabs(tabLayout, pagerAdapter, typeList);
    }

    /**
     * 加载更多模块
     */
    private void loadMoreModules() {
        // On success, the "more" button is enabled and each module is copied field by field into a
        // FuncResp for the menu panel. If several modules have the code "info", the last one's URL
        // becomes infoUrl.
        moduleClient.getMoreModules(new ResultCallback<List<MoreModuleResp>, ApiError>() {
            @Override
            public void onSuccess(List<MoreModuleResp> data) {
                titleBar.setMoreEnabled(true);
                List<FuncResp> funcList = new ArrayList<>();
                for (MoreModuleResp moreFunc : data) {
                    FuncResp temp = new FuncResp();
                    temp.setName(moreFunc.getName());
                    temp.setCode(moreFunc.getCode());
                    temp.setIconUrl(moreFunc.getIconUrl());
                    temp.setUrl(moreFunc.getUrl());
                    temp.setTitle(moreFunc.getTitle());
                    temp.setDescription(moreFunc.getDescription());
                    temp.setLogo(moreFunc.getLogo());
                    temp.setShowH5(moreFunc.isShowH5());
                    funcList.add(temp);
                    if (moreFunc.getCode().equals("info")) {
                        infoUrl = moreFunc.getUrl();
                    }
                }
                menuPanel.setFuncList(funcList);
            }

            @Override
            public void onFail(ApiError error) {
                // On failure the "more" button is disabled and the menu list and infoUrl keep
                // their previous values.
                titleBar.setMoreEnabled(false);
            }
        });
    }

    /**
     * 底部联系卖家按钮的动画
     */
    private void animateChatButton(boolean b) {
        if (chatButton == null) {
            return;
        }
        if (b && chatButton.getVisibility() == View.VISIBLE) {
            return;
        }
        if (b == false && View.GONE == chatButton.getVisibility()) {
            return;
        }
        if (b) {
            if (showAnimating == true) {
                return;
            }
            if (chatButton.getVisibility() == View.VISIBLE) {
                return;
            }
            animateShow(chatButton);
        } else {
            if (hideAnimating == true) {
                return;
            }
            if (chatButton.getVisibility() == View.GONE) {
                return;
            }
            animateHide(chatButton);
        }
    }

    /**
     * A null or destroyed activity starts nothing. The extra key must match the one onCreate
     * reads.
     */
    public static void open(Activity activity, String businessIdTemp) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        Intent intent = new Intent(activity, ResoldBusinessActivity.class);
        intent.putExtra("ResoldBusinessActivity.businessId", businessIdTemp);
        activity.startActivity(intent);
    }

    /**
     * Without a stored site config, the texts keep whatever the layout set.
     */
    protected void updateSiteText() {
        TextSiteConfigResp site = LanguageStorage.getSiteConfig(context);
        if (site == null) {
            return;
        }
        detailView.setTexts(site);
        homepageButton.setText(site.getTextBusinessHomepage()); // "进入店铺"
        chatButton.setText(site.getTextChat()); // "联系卖家"
    }

    /**
     * Order matters: context and both clients must exist before onPrepareLayout, which builds the
     * menu panel with context and gives clientFactory to detailView. The views must exist before
     * updateSiteText, and businessId must be read before onPrepare triggers the requests.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        fadeDistance = DensityUtil.dp2px(this, 120.0F);
        clientFactory = new ResoldInfoApi(context);
        moduleClient = new AppDataRepository(context);
        EventBus.getDefault().register(this);
        setContentView(LayoutRes2.activityResoldBusiness);
        Intent intent = getIntent();
        businessId = intent == null ? null : intent.getStringExtra("ResoldBusinessActivity.businessId");
        onPrepareLayout();
        updateSiteText();
        onPrepare();
    }

    /**
     * Pairs with the registration in onCreate so no events are delivered to a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Fresh clients are built from the same context, and the header is given the new info client
     * before the requests are repeated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        updateSiteText();
        moduleClient = new AppDataRepository(context);
        clientFactory = new ResoldInfoApi(context);
        this.detailView.setResoldClientFactory(clientFactory);
        // Reloading runs loadBusinessInfo again, which refreshes the details and keeps the
        // existing tabs.
        reloadData(); // 更新数据
    }

    /**
     * Runs after onPrepareLayout in onCreate, so the views that the request callbacks touch
     * already exist.
     */
    @Override
    protected void onPrepare() {
        super.onPrepare();
        reloadData();
    }

    @Override
    protected void onPrepareLayout() {
        titleBar = findViewTyped(IdRes.titleBar);
        ViewGroup.MarginLayoutParams params = ((ViewGroup.MarginLayoutParams) titleBar.getLayoutParams());
        // Pushes the title bar down by the status bar height.
        params.topMargin = getStatusBarHeight();
        titleBar.setOnClickTitleBarListener(new ModuleTitleBar.TitleBarListener() {
            @Override
            public void onBackClick() {
                ResoldBusinessActivity.super.onBackPressed();
            }

            @Override
            public void onMoreCheckedChange(boolean checked) {
                if (menuPanel != null) {
                    menuPanel.toggle();
                }
            }

            @Override
            public void onCirclePostClick() {

            }
        });
        // The panel is created in code and added on top of the inflated layout with
        // addContentView.
        menuPanel = new MenuPanelView(context);
        menuPanel.setVisibility(View.GONE);
        // The menu panel covers the whole content area. It starts out GONE.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addContentView(menuPanel, layoutParams);
        menuPanel.setStatusBarHeight(getStatusBarHeight());
        menuPanel.setMessageCount(UserSessionManager.getMessageCount(context));
        menuPanel.setOnClickModuleListener(new MenuPanelView.OnModuleClickListener() {
            @Override
            public void onFuncClick(@NonNull FuncResp data) {
                navigate(data.getCode(), data.getUrl());
            }

            @Override
            public void onClose() {
                // The panel's close callback opens the share dialog once the user id is fetched.
                UserSessionManager.getInstance().fetchUserId(userId -> shareWithUserId(userId));
            }

            // For example, with infoUrl I, businessId 7 and user id u1, the link is
            // I/business-7.html&fromShare=u1.
            private void shareWithUserId(String userId) {
                String useShareUrl;
                // Without a user id the link has no fromShare part. In both cases a missing
                // infoUrl gives an empty link.
                if (TextUtils.isEmpty(userId)) {
                    useShareUrl = TextUtils.isEmpty(infoUrl) ? ""
                            : infoUrl + "/business-" + businessId + ".html";
                } else {
                    useShareUrl = TextUtils.isEmpty(infoUrl) ? ""
                            : infoUrl + "/business-" + businessId + ".html&fromShare=" + userId;
                }
                ShareInfoModel info = new ShareInfoModel("", "", useShareUrl, "");
                ShareFuncConfig share = new ShareFuncConfig(useShareUrl);
                showShareDialog(info, share);
            }

            @Override
            public void onReport() {
            }
        });
        shadowView = findViewTyped(IdRes.shadowView);
        scrollView = findViewTyped(IdRes.scrollView);
        scrollView.setOnVerticalScrollChangeListener((v, scrollY, oldScrollY, state) -> onScrollChanged(v, scrollY, oldScrollY, state));
        detailView = findViewTyped(IdRes.detailView);
        detailView.setPossessActivity(this);
        detailView.setResoldClientFactory(clientFactory);
        footer = findViewTyped(IdRes.loadingFooter);
        refreshLayout = findViewTyped(IdRes.refreshLayout);
        // Load-more gestures are forwarded to the fragment of the current tab.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));
        refreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {
                // While the footer is dragged or settles, its offset is passed to the scroll view
                // as the sticky offset.
                scrollView.setStickyOffset(offset);
            }
        });
        pager = findViewTyped(IdRes.pager);
        // This is the starting limit; addTypeTabs raises it to cover every page once the types are
        // known.
        pager.setOffscreenPageLimit(3);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            // When a swipe settles, a type page runs its one-time setupView. Any other page syncs
            // the shared footer and refresh layout with its own canLoadMore, reopening paging or
            // marking no more data.
            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    FragmentHolder holder = tabs.get(currentPage);
                    if (holder == null || holder.getFragment() == null) {
                        return;
                    }
                    ResoldBusinessTabFragment fragment = (ResoldBusinessTabFragment) holder.getFragment();
                    if (holder.getEnabled()) {
                        tabs.get(currentPage).setEnabled(false);
                        fragment.setupView(fragment.getView());
                    } else {
                        if (fragment.canLoadMore()) {
                            footer.setNoMoreData(false);
                            refreshLayout.setNoMoreData(false);
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                }
            }
        });
        // The adapter is attached before setupWithViewPager, so the tab row mirrors the adapter
        // items that loadBusinessInfo and addTypeTabs add later.
        pagerAdapter = new TitleFragmentPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        tabLayout = findViewTyped(IdRes.tabLayout);
        tabLayout.setupWithViewPager(pager);
        tabLayout.post(() -> adjustPagerHeight());
        chatButton = findViewTyped(IdRes.chatButton);
        chatButton.setOnClickListener(v -> onChatClick(v));
        homepageButton = findViewTyped(IdRes.homepageButton);
        homepageButton.setOnClickListener(v -> onHomepageClick(v));
    }

    /**
     * A null event sets the panel count to 0 and hides the title bar tag; the tag shows only for a
     * count above 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMsgCount(EventOnRefreshMsgCount event) {
        if (menuPanel != null) {
            menuPanel.setMessageCount(event == null ? 0 : event.getMsgCount());
        }
        if (titleBar != null) {
            boolean showMsg = event != null && event.getMsgCount() > 0;
            titleBar.setMsgTagVisible(showMsg);
        }
    }
}
