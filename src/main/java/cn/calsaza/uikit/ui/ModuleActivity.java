/*
 * Runs one module screen: a bottom tab bar above a shared container where each tab's fragment is
 * added once and then shown or hidden. onCreate reads the module code and entry URL from the
 * intent, and onPrepare loads quick-publish data and the tab list. The tab list comes from the
 * cache first and then from the network; for "article" the news module info is fetched before it.
 * buildTabs fills tabFragments in tab order and sets the special tab indexes, and updateBottomNav
 * hands the list to the bar, whose selection callback drives switchToTab. EventBus events and the
 * fragments' reflection-set callbacks select tabs by URL, by code or by index.
 */
package cn.calsaza.uikit.ui;

import api.ApiError;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.callback.CheckCallback;
import app.callback.SelectCallback;
import app.callback.ToggleCallback;
import app.common.AppRouteHelper;
import app.common.ReflectRouter;
import app.core.FragmentHolder;
import app.data.remote.AppDataRepository;
import app.data.remote.NewsRepository;
import app.bridge2.AlipayPlugin;
import app.bridge2.AppBridgePlugin;
import app.bridge2.FacebookLoginPlugin;
import app.bridge2.QqStore;
import app.bridge2.SharePlugin;
import app.bridge2.WechatStore;
import app.bridge2.WeiboStore;
import app.realm.BottomNavigationCache;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import app.util.AppInfoUtils;
import app.util.UserSessionManager;

import cn.calsaza.nativeui.common.event.EventOnToHome;
import cn.calsaza.nativeui.common.event.EventOnToMember;
import cn.calsaza.nativeui.common.event.EventOnToMessage;
import cn.calsaza.nativeui.server.resp.BottomNavigationResp;
import cn.calsaza.nativeui.server.resp.NewsModuleInfoResp;
import cn.calsaza.nativeui.server.resp.QuickPublishInfoResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseHomeFragment;
import cn.calsaza.uikit.common.event.EventOnRefreshMsgCount;
import cn.calsaza.uikit.ui.home.HomeActivity;
import cn.calsaza.uikit.ui.message.MessageFragment;
import cn.calsaza.uikit.ui.mine.MineFragment;
import cn.calsaza.uikit.ui.widget.NavPublishView;
import cn.calsaza.uikit.ui.widget.bar.ModuleBottomNavBar;
import cn.jzvd.Jzvd;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.callback.ResultCallback;

/**
 * Activity：模块
 */

public class ModuleActivity extends BaseActivity {

    /**
     * Read from the intent extras, or "" when there are none. The tab whose code equals it becomes
     * the home tab, and it picks the native fragment used when no tab list exists.
     */
    private String moduleCode;
    private String moduleUrl;
    /**
     * Set to this in onCreate. It is used as the Context for repositories, config checks and the
     * publish view.
     */
    private Context hostActivity;
    private ModuleBottomNavBar bottomNavBar;
    private NavPublishView publishView;
    private NewsModuleInfoResp newsModuleInfo;

    /**
     * One FragmentHolder per built tab, looked up by tab position. A holder's enabled flag true
     * means its fragment is not yet in the container; switchToTab adds it on first show and clears
     * the flag. The media and topic tabs may share the holder of the article or circle tab.
     */
    private final List<FragmentHolder> tabFragments = new ArrayList<>();

    /**
     * The fragment currently shown in the container; switchToTab hides it before showing the next
     * one.
     */
    private Fragment currentFragment;

    /**
     * Copy of the last tab list given to the bar, searched by navigateToUrl and
     * navigateToModuleOrCart.
     */
    private final List<BottomNavigationResp> navItems = new ArrayList<>();
    /**
     * Static, so it is shared by every instance in the process: only the very first onResume of
     * any ModuleActivity sees true.
     */
    private static boolean firstResume = true;

    /**
     * Same extra as moduleUrl. It is used as the page URL for fallback and secondary article or
     * circle fragments.
     */
    private String initialUrl;
    /**
     * Last position reported by the bar's onTabSelected, or -1 before any selection.
     */
    private int selectedTabIndex = -1;
    /**
     * Tab to select by URL match, or -1 for none. buildTabs sets it from moduleUrl so
     * updateBottomNav can start on that tab, and the navigate methods reset it to -1 after use.
     */
    private int pendingTabIndex = -1;
    /**
     * Position of the tab whose code equals moduleCode, or -1 when none matched. Enter, leave and
     * resume hooks only go to this tab's fragment.
     */
    private int homeTabIndex = -1;
    private int articleTabIndex = -1;
    private int articleMediaTabIndex = -1;
    private int circleTabIndex = -1;
    private int circleTopicTabIndex = -1;
    private int shopCategoryTabIndex = -1;

    /**
     * Callback target for the circle fragment. When true it prefers the topic tab and falls back
     * to the plain circle tab, and it does nothing if neither exists. Selection goes through the
     * bar rather than calling switchToTab directly.
     */
    private void switchCircleTab(boolean isTopic) {
        if (isTopic && circleTopicTabIndex != -1) {
            bottomNavBar.selectTab(circleTopicTabIndex);
        } else if (circleTabIndex != -1) {
            bottomNavBar.selectTab(circleTabIndex);
        }
    }

    /**
     * Callback target for the mall fragment. It selects the shop_category tab when one was built
     * natively; otherwise it opens the given URL in a load page.
     */
    private void switchShopTab(String url) {
        if (shopCategoryTabIndex != -1) {
            bottomNavBar.selectTab(shopCategoryTabIndex);
        } else {
            openLoadPage(url);
        }
    }

    /**
     * Callback target for the news fragment. When true it prefers the media tab and falls back to
     * the article tab, and it does nothing if neither exists.
     */
    private void switchArticleTab(boolean isMedia) {
        if (isMedia && articleMediaTabIndex != -1) {
            bottomNavBar.selectTab(articleMediaTabIndex);
        } else if(articleTabIndex != -1) {
            bottomNavBar.selectTab(articleTabIndex);
        }
    }

    /**
     * 加载底部标签页列表回调
     *
     * @param navigations 标签页列表数据
     */
    private void onNavListLoaded(List<BottomNavigationResp> navigations) {
        // A null or empty cached list means no cache. The network result then builds the tabs. A
        // non-empty cache builds the tabs at once, and the network call only refreshes the cache.
        if (navigations == null || navigations.isEmpty()) {
            fetchBottomNav(false, null, apiClient, moduleCode);
            return;
        }
        fetchBottomNav(true, navigations, apiClient, moduleCode);
    }

    /**
     * 打开一个模块页面的Activity
     * @param activity Activity
     * @param moduleCode 模块标识
     * @param moduleUrl 模块入口链接
     */
    public static void startModule(Activity activity, String moduleCode, String moduleUrl) {
        // A null or destroyed activity cannot start a new one, so the call is silently dropped.
        if (activity == null || activity.isDestroyed()) {
            return;
        }

        //如果是商城，则判断浏览模式
        if ("shop".equals(moduleCode)) {
            // Only the "shop" module gets this pre-routing. The page type it stores is read back
            // later through getMallRedirectToPageType.
            Uri uri = Uri.parse(moduleUrl);
            // getQueryParameterNames only works on hierarchical URIs, so opaque ones skip the
            // page-type step entirely.
            if (!uri.isOpaque()) {
                Set<String> queryParameterNames = uri.getQueryParameterNames();
                if (queryParameterNames != null && queryParameterNames.contains("pagetype")) {
                    String pagetype = uri.getQueryParameter("pagetype");
                    // An empty pagetype counts as 0; for example "...?pagetype=2" stores 2.
                    int type = TextUtils.isEmpty(pagetype) ? 0 : Integer.parseInt(pagetype);

                    // 将商城的跳转到模式存起来
                    AppInfoUtils.setMallRedirectToPageType(activity, type);
                } else {
                    // Without a pagetype parameter, the shop's own configured page type is stored
                    // as the redirect mode.
                    AppInfoUtils.setMallRedirectToPageType(activity, AppInfoUtils.getShopPageType(activity));
                }
            }

            // 如果是搜索则特别处理一下
            boolean contains = moduleUrl.contains("search_list");
            // Any shop URL containing "search_list" opens the mall search list directly, and no
            // ModuleActivity is started.
            if (contains) {
                ReflectRouter.openMallSearchList(activity, null,
                        "",
                        AppInfoUtils.getMallRedirectToPageType(activity), moduleUrl);
                return;
            }
        }

        // Both extras are read back in onCreate under the same keys.
        Intent intent = new Intent(activity, ModuleActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("moduleCode", moduleCode);
        bundle.putString("moduleUrl", moduleUrl);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Called when a non-home tab is selected. It runs initView on the home tab's fragment, but
     * only if that fragment is a BaseHomeFragment that is added. Out-of-range indexes, including
     * -1, and null holders are ignored.
     */
    private void notifyFragmentLeave(int tabIndex) {
        if (tabIndex >= tabFragments.size() || tabIndex < 0) {
            return;
        }
        Fragment fragment = tabFragments.get(tabIndex) == null ? null : tabFragments.get(tabIndex).getFragment();
        if (fragment != null && fragment instanceof BaseHomeFragment) {
            if (fragment.isAdded()) {
                ((BaseHomeFragment) fragment).initView();
            }
        }
    }

    /**
     * A null list, which happens when the network fails with no cache, hides the bar. Otherwise
     * the bar starts on the URL-matched tab, else on the home tab, else on tab 0. For example,
     * pendingTabIndex 2 starts on 2; with -1 for both it starts on 0.
     */
    private void updateBottomNav(List<BottomNavigationResp> navigations) {
        if (navigations == null) {
            bottomNavBar.setVisibility(View.GONE);
            return;
        }
        navItems.clear();
        navItems.addAll(navigations);
        bottomNavBar.setVisibility(View.VISIBLE);
        bottomNavBar.setData(pendingTabIndex == -1 ? Math.max(homeTabIndex, 0) : pendingTabIndex, navigations);
    }

    /**
     * The cache lookup is keyed by moduleCode, and its result goes to onNavListLoaded.
     */
    private void loadBottomNav() {
        BottomNavigationCache.getInstance().loadBottomNavigation(moduleCode,
                //设置底部标签页信息
                this::onNavListLoaded);
    }

    /**
     * 将页面显示的fragment从视图中移除，换成指定的fragment
     *
     * @param tabIndex fragment处于底部标签页中的位置(索引值，比如第一项为0，第二项为1以此类推)
     */
    private void switchToTab(int tabIndex) {
        // Guards against -1, a stale index or a null holder; in those cases nothing changes on
        // screen.
        if (tabIndex < 0 || tabIndex >= tabFragments.size()) {
            return;
        }
        FragmentHolder fragmentHolder = tabFragments.get(tabIndex);
        if (fragmentHolder == null) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The hide is only part of the transaction; nothing happens until commit.
        if (currentFragment != null) {
            fragmentTransaction.hide(currentFragment);
        }
        Fragment fragment = fragmentHolder.getFragment();
        // Returning here drops the uncommitted transaction, so the current fragment stays visible.
        if (fragment == null) {
            return;
        } else if (tabIndex == articleTabIndex) {
            fragmentTransaction.show(fragment).commitAllowingStateLoss();
            currentFragment = fragment;
            if (fragment.isAdded()) {
                ReflectRouter.checkoutNewsTopNews(fragment);
            }
        } else if (tabIndex == articleMediaTabIndex) {
            if (fragmentHolder.getEnabled()) {
                fragmentTransaction.add(ViewIds.module_container, fragment);
                fragmentHolder.setEnabled(false);
            }
            fragmentTransaction.show(fragment).commitAllowingStateLoss();
            currentFragment = fragment;
            if (fragment.isAdded()) {
                ReflectRouter.checkoutNewsMedia(fragment);
            }
        } else if (tabIndex == circleTabIndex) {
            fragmentTransaction.show(fragment).commitAllowingStateLoss();
            currentFragment = fragment;
            if (fragment.isAdded()) {
                ReflectRouter.switchCircleHomeRecommend(fragment);
            }
        } else if (tabIndex == circleTopicTabIndex) {
            if (fragmentHolder.getEnabled()) {
                fragmentTransaction.add(ViewIds.module_container, fragment);
                fragmentHolder.setEnabled(false);
            }
            fragmentTransaction.show(fragment).commitAllowingStateLoss();
            currentFragment = fragment;
            if (fragment.isAdded()) {
                ReflectRouter.switchCircleToTopic(fragment);
            }
        } else if (tabIndex == homeTabIndex) {
            fragmentTransaction.show(fragment).commitAllowingStateLoss();
            currentFragment = fragment;
        } else {
            // Regular tabs are added lazily: their first selection adds the fragment, and later
            // ones only show it. commitAllowingStateLoss lets this run even after the activity
            // state was saved.
            if (fragmentHolder.getEnabled()) {
                //如果内容区域的视图还没有添加fragment，则先添加
                fragmentTransaction.add(ViewIds.module_container, fragment).show(fragment).commitAllowingStateLoss();
                fragmentHolder.setEnabled(false);
                currentFragment = fragment;
            } else {
                fragmentTransaction.show(fragment).commitAllowingStateLoss();
                currentFragment = fragment;
            }
        }
    }

    /**
     * 加载资讯模块的基本信息
     */
    private void loadNewsModuleInfo() {
        // Either outcome continues to loadBottomNav. A failure leaves newsModuleInfo null, so
        // buildTabs will not give the article_media tab its own index.
        NewsRepository repository = new NewsRepository(hostActivity);
        repository.getNewsModuleInfo(new ResultCallback<NewsModuleInfoResp, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                newsModuleInfo = null;
                loadBottomNav();
            }

            @Override
            public void onSuccess(NewsModuleInfoResp data) {
                newsModuleInfo = data;
                loadBottomNav();
            }
        });
    }

    /**
     * 加载快速发布信息
     */
    private void loadQuickPublishInfo() {
        // On failure the publish view gets null instead of keeping stale info.
        apiClient.getQuickPublishInfo(new ResultCallback<QuickPublishInfoResp, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                publishView.setPublishInfo(null);
            }

            @Override
            public void onSuccess(QuickPublishInfoResp data) {
                publishView.setPublishInfo(data);
            }
        });
    }

    /**
     * 构建各种tab对应的view的fragment
     */
    private void buildTabs(List<BottomNavigationResp> navigationRespList) {
        //刚进页面的时候要看看当前info是否是底部标签的首页，以便选中
        if (navigationRespList == null) {
            // No tab list: one fragment for moduleCode fills the container, and its holder is
            // marked as already added. The first-tab toolbar flag is true here.
            currentFragment = createFragmentForCode(moduleCode, initialUrl, true);
            tabFragments.add(new FragmentHolder(currentFragment, false));
            getSupportFragmentManager().beginTransaction()
                    .add(ViewIds.module_container, currentFragment)
                    .commitAllowingStateLoss();
            return;
        }
        // Reduces moduleUrl to the part before the first "?", then before the first "/". For
        // example, "house/list?id=3" becomes "house/list" and then "house". The result is compared
        // with each tab's page URL below.
        String resourcesUrl = moduleUrl;
        if (resourcesUrl.contains("?")) {
            resourcesUrl = resourcesUrl.substring(0, resourcesUrl.indexOf("?"));
        }
        if (resourcesUrl.contains("/")) {
            resourcesUrl = resourcesUrl.substring(0, resourcesUrl.indexOf("/"));
        }
        for (int i = 0; i < navigationRespList.size(); i++) {
            BottomNavigationResp info = navigationRespList.get(i);
            if (info == null) {
                navItems.remove(info);
                continue;
            }

            //如果底部标签模块code和当前模块code相同
            String code = info.getCode();
            // The matching tab is built and added to the container right away, so it shows before
            // any tab is selected. Only the first tab gets the main toolbar flag.
            if (code.equals(moduleCode)) {
                //加载导航栏里对应的导航页面
                currentFragment = createTabFragment(info, i == 0);
                tabFragments.add(new FragmentHolder(currentFragment, false));
                getSupportFragmentManager().beginTransaction()
                        .add(ViewIds.module_container, currentFragment)
                        .commitAllowingStateLoss();
                //首页
                homeTabIndex = i;

                //资讯
                if (code.equals("article") && AppInfoUtils.isModuleNativeInConfig(hostActivity, "article", appConfig)) {
                    articleTabIndex = i;
                }

                //话题
                if (code.equals("circle") && AppInfoUtils.isModuleNativeInConfig(hostActivity, "circle", appConfig)) {
                    circleTabIndex = i;
                }
            } else {
                //资讯-媒体号
                if (code.equals("article_media") && AppInfoUtils.isModuleNativeInConfig(hostActivity, "article", appConfig) && newsModuleInfo != null && newsModuleInfo.canShowMediaArticle()) {
                    articleMediaTabIndex = i;
                    tabFragments.add(null);

                    //话题
                } else if (code.equals("circle_topic") && AppInfoUtils.isModuleNativeInConfig(hostActivity, "circle", appConfig)) {
                    circleTopicTabIndex = i;
                    tabFragments.add(null);
                } else if (code.equals("shop_category")&& AppInfoUtils.isModuleNativeInConfig(hostActivity, "shop", appConfig)) {
                    shopCategoryTabIndex = i;
                    Fragment tabFragment = createTabFragment(info, i == 0);
                    if (tabFragment != null) {
                        tabFragments.add(new FragmentHolder(tabFragment, true));
                    }
                } else {
                    Fragment tabFragment = createTabFragment(info, i == 0);
                    if (tabFragment != null) {
                        tabFragments.add(new FragmentHolder(tabFragment, true));
                    }
                }
            }
            // The page URL loses its query, and if it ends with "/" it is cut before its first
            // "/". For example, "house/" becomes "house". Every matching tab overwrites
            // pendingTabIndex, so the last match wins.
            if (!TextUtils.isEmpty(moduleUrl)) {
                //设置需要在app加载完成后需要默认切换到的标签页
                String pageUrl = info.getPageUrl();
                if (pageUrl.contains("?")) {
                    pageUrl = pageUrl.substring(0, pageUrl.indexOf("?"));
                }
                if (pageUrl.endsWith("/")) {
                    pageUrl = pageUrl.substring(0, pageUrl.indexOf("/"));
                }
                if (pageUrl.equals(resourcesUrl)) {
                    pendingTabIndex = i;
                }
            }
        }

        //资讯-媒体号
        if (articleMediaTabIndex != -1) {
            if (articleTabIndex != -1) {
                FragmentHolder fragmentHolder = tabFragments.get(articleTabIndex);
                tabFragments.set(articleMediaTabIndex, fragmentHolder);
            } else {
                Fragment tabFragment = createFragmentForCode("article", initialUrl, false);
                tabFragments.set(articleMediaTabIndex, new FragmentHolder(tabFragment, true));
            }
        }

        //话题
        if (circleTopicTabIndex != -1) {
            if (circleTabIndex != -1) {
                FragmentHolder fragmentHolder = tabFragments.get(circleTabIndex);
                tabFragments.set(circleTopicTabIndex, fragmentHolder);
            } else {
                Fragment tabFragment = createFragmentForCode("circle", initialUrl, false);
                tabFragments.set(circleTopicTabIndex, new FragmentHolder(tabFragment, true));
            }
        }
    }

    /**
     * cache=true builds the tabs from the cached list at once; the network reply then only
     * refreshes the cache for next time. cache=false waits for the network to build them, and a
     * failure builds the single-fragment fallback and hides the bar. With no repository and no
     * cache, nothing is built.
     */
    private void fetchBottomNav(boolean cache, List<BottomNavigationResp> navigations, AppDataRepository repository, String moduleCode) {
        //如果有缓存
        if (cache) {
            buildTabs(navigations);
            updateBottomNav(navigations);
        }
        if (repository == null) {
            return;
        }

        //获取底部标签栏列表
        repository.getBottomNavigation(moduleCode, new ResultCallback<List<BottomNavigationResp>, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                if (!cache) {
                    buildTabs(null);
                    updateBottomNav(null);
                }
            }

            @Override
            public void onSuccess(List<BottomNavigationResp> data) {
                if (!cache) {
                    buildTabs(data);
                    updateBottomNav(data);
                }

                //缓存底部标签页信息
                BottomNavigationCache.getInstance().cacheBottomNavigation(moduleCode, data);
            }
        });
    }

    /**
     * Runs initData on the home fragment when the home tab is entered. It has the same guards as
     * notifyFragmentLeave.
     */
    private void notifyFragmentEnter(int tabIndex) {
        if (tabIndex >= tabFragments.size() || tabIndex < 0) {
            return;
        }
        Fragment fragment = tabFragments.get(tabIndex) == null ? null : tabFragments.get(tabIndex).getFragment();
        if (fragment != null && fragment instanceof BaseHomeFragment) {
            if (fragment.isAdded()) {
                ((BaseHomeFragment) fragment).initData();
            }
        }
    }

    /**
     * Runs initListeners on the home fragment. It is called on entering the home tab, on later
     * resumes while home is selected, and from navigateToUrl.
     */
    private void notifyFragmentResume(int tabIndex) {
        if (tabIndex >= tabFragments.size() || tabIndex < 0) {
            return;
        }
        Fragment fragment = tabFragments.get(tabIndex) == null ? null : tabFragments.get(tabIndex).getFragment();
        if (fragment != null && fragment instanceof BaseHomeFragment) {
            if (fragment.isAdded()) {
                ((BaseHomeFragment) fragment).initListeners();
            }
        }
    }

    /**
     * 根据链接切换到对应的标签页，没有对应标签页时打开首页
     */
    private void navigateToUrl(String url) {
        // A non-empty URL selects the tab whose page URL matches once both drop the query and a
        // trailing "/". If no tab matches, the home activity opens with that URL.
        if(!TextUtils.isEmpty(url)){
            // Cleared first so that a value left from buildTabs cannot count as a match.
            pendingTabIndex = -1;
            int tabSize = navItems.size();
            if (url.contains("?")) {
                url = url.substring(0, url.indexOf("?"));
            }
            if (url.endsWith("/")) {
                url = url.substring(0, url.length() - 1);
            }
            if (!navItems.isEmpty()) {
                // Unlike buildTabs, only the trailing "/" is removed and the first match wins. For
                // example, "house/list/?a=1" and "house/list" both reduce to "house/list".
                for (int i = 0; i < tabSize; i++) {
                    String pageUrl = navItems.get(i).getPageUrl();
                    if (pageUrl.contains("?")) {
                        pageUrl = pageUrl.substring(0, pageUrl.indexOf("?"));
                    }
                    if (pageUrl.endsWith("/")) {
                        pageUrl = pageUrl.substring(0, pageUrl.length() - 1);
                    }
                    if (pageUrl.equals(url)) {
                        pendingTabIndex = i;
                        break;
                    }
                }
            }
            if(pendingTabIndex == -1){
                // The home activity receives the URL with its query and trailing "/" already
                // removed.
                HomeActivity.openHome(this, url, AppRouteHelper.getSkin(this));
            }else{
                // Reset after use so later calls start with no pending tab.
                bottomNavBar.selectTab(pendingTabIndex);
                pendingTabIndex = -1;
            }
        }else{
            if (selectedTabIndex != homeTabIndex) {
                switchToTab(selectedTabIndex);
                notifyFragmentResume(homeTabIndex);
            }
        }
    }

    /**
     * 拼接appIndex参数判断是否是app首页加载的
     */
    private String appendAppIndex(String url) {
        // Appends appIndex=1 with the right separator. For example, "a?b=1" becomes
        // "a?b=1&appIndex=1", and "a" becomes "a?appIndex=1".
        return url + (url.contains("?") ? "&appIndex=1" : "?appIndex=1");
    }

    /**
     * The native circle fragment is reached by reflection. Its listener field is set with the
     * class as target, which for a static field means the most recently created ModuleActivity
     * receives the toggle callbacks. Any checked reflection failure falls back to a web page for
     * the URL with appIndex added.
     */
    private Fragment createCircleFragment(String url, boolean showMainToolbar) {
        String urlTemp = url + (url.contains("?") ? "&appIndex=1" : "?appIndex=1");
        try {
            Class<?> circleHomeFragmentClass = Class.forName("cn.calsaza.uikit.ui.circle.CircleHomeFragment");
            Field onSwitchCirclePageListener = circleHomeFragmentClass.getDeclaredField("onSwitchCirclePageListener");
            onSwitchCirclePageListener.setAccessible(true);
            onSwitchCirclePageListener.set(circleHomeFragmentClass, new ToggleCallback() {
                @Override
                public void onToggle(boolean value) {
                    switchCircleTab(value);
                }

            });
            Method newInstance = circleHomeFragmentClass.getDeclaredMethod("newInstance", int.class);
            return (Fragment) newInstance.invoke(circleHomeFragmentClass, 2);
        } catch (ClassNotFoundException | IllegalAccessException | InvocationTargetException | NoSuchMethodException | NoSuchFieldException e) {
            e.printStackTrace();
            return PageLoadFragment.newInstance(urlTemp, false, false, showMainToolbar);
        }
    }

    /**
     * Same reflection scheme as the circle fragment, routing mall callbacks to switchShopTab. The
     * fallback page here passes showMainToolbar for both toolbar flags.
     */
    private Fragment createMallFragment(String url, boolean showMainToolbar) {
        String urlTemp = url + (url.contains("?") ? "&appIndex=1" : "?appIndex=1");
        try {
            Class<?> mallHomeFragmentClass = Class.forName("cn.calsaza.uikit.ui.mall.MallHomeFragment");
            Field onSwitchMallPageListener = mallHomeFragmentClass.getDeclaredField("onSwitchMallPageListener");
            onSwitchMallPageListener.setAccessible(true);
            onSwitchMallPageListener.set(mallHomeFragmentClass, new SelectCallback() {
                @Override
                public void onSelect(String value) {
                    switchShopTab(value);
                }

            });
            Method newInstance = mallHomeFragmentClass.getDeclaredMethod("newInstance", int.class);
            return (Fragment) newInstance.invoke(mallHomeFragmentClass, 2);
        } catch (ClassNotFoundException | IllegalAccessException | InvocationTargetException | NoSuchMethodException | NoSuchFieldException e) {
            e.printStackTrace();
            return PageLoadFragment.newInstance(urlTemp, false, showMainToolbar, showMainToolbar);
        }
    }

    /**
     * An empty class name goes straight to the web fallback. Otherwise the class is built with its
     * no-arg constructor and created with view type 2, falling back to the web page if loading or
     * instantiation fails.
     */
    private Fragment createHomeFragment(String fragmentClassName, String url, boolean showMainToolbar) {
        String urlTemp = url + (url.contains("?") ? "&appIndex=1" : "?appIndex=1");
        if (TextUtils.isEmpty(fragmentClassName)) {
            return PageLoadFragment.newInstance(urlTemp, false, showMainToolbar, showMainToolbar);
        } else {
            try {
                return ((BaseHomeFragment) Class.forName(fragmentClassName).newInstance()).createWithViewType(2);
            } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
                e.printStackTrace();
                return PageLoadFragment.newInstance(urlTemp, false, showMainToolbar, showMainToolbar);
            }
        }
    }

    /**
     * A null entry yields null, and buildTabs then adds no holder for it. Module codes go through
     * createFragmentForCode, and message tabs get MessageFragment. Any other tab loads its page
     * URL, with all toolbars off when that URL is the configured user index, with or without
     * "?appIndex=1". When appConfig is null the comparison is made against "" and "?appIndex=1".
     */
    private Fragment createTabFragment(BottomNavigationResp navigation, boolean showMainToolbar) {
        if (navigation == null) {
            return null;
        }
        String code = navigation.getCode();
        String url = navigation.getPageUrl();
        if (BaseActivity.isModuleType(code)) {
            return createFragmentForCode(code, url,showMainToolbar);
        } else if(navigation.isMessage()){
            return MessageFragment.newInstance();
        } else {
            if (url.equals(appConfig == null ? "" : appConfig.getUserIndex())
                    || (url.equals(appConfig == null ? "?appIndex=1" : (appConfig.getUserIndex() + "?appIndex=1")))) {
                return PageLoadFragment.newInstance(appendAppIndex(url), false, false, false);
            }else{
                return PageLoadFragment.newInstance(appendAppIndex(url), false, showMainToolbar, showMainToolbar);
            }
        }
    }

    /**
     * Same reflection scheme, routing the news fragment's check callback to switchArticleTab.
     */
    private Fragment createNewsFragment(String url, boolean showMainToolbar) {
        String urlTemp = url + (url.contains("?") ? "&appIndex=1" : "?appIndex=1");
        try {
            Class<?> newsHomeFragmentClass = Class.forName("cn.calsaza.uikit.ui.news.NewsHomeFragment");
            Field onSwitchNewsPageListener = newsHomeFragmentClass.getDeclaredField("onSwitchNewsPageListener");
            onSwitchNewsPageListener.setAccessible(true);
            onSwitchNewsPageListener.set(newsHomeFragmentClass, new CheckCallback() {
                @Override
                public void onCheck(boolean value) {
                    switchArticleTab(value);
                }

            });
            Method newInstance = newsHomeFragmentClass.getDeclaredMethod("newInstance", int.class);
            return (Fragment) newInstance.invoke(newsHomeFragmentClass, 2);
        } catch (ClassNotFoundException | IllegalAccessException | InvocationTargetException | NoSuchMethodException | NoSuchFieldException e) {
            e.printStackTrace();
            return PageLoadFragment.newInstance(urlTemp, false, false, showMainToolbar);
        }
    }

    /**
     * Only modules configured as native get a native fragment; shop_category is checked under the
     * "shop" key. Non-native modules, and codes not listed here, load their URL with appIndex=1 in
     * a PageLoadFragment. user_center is the one native case that ignores the URL.
     */
    private Fragment createFragmentForCode(String moduleCode, String url, boolean showMainToolbar) {
        if(!AppInfoUtils.isModuleNativeInConfig(hostActivity, "shop_category".equals(moduleCode) ? "shop" : moduleCode, appConfig)){
            return PageLoadFragment.newInstance(url + (url.contains("?") ? "&appIndex=1" : "?appIndex=1"), false, showMainToolbar, showMainToolbar);
        }else if ("house".equals(moduleCode)) {
            return createHomeFragment("cn.calsaza.uikit.ui.house.HouseHomeFragment", url, showMainToolbar);
        }else if ("job".equals(moduleCode)) {
            return createHomeFragment("cn.calsaza.uikit.ui.recruit.RecruitHome2Fragment", url, showMainToolbar);
        } else if ("info".equals(moduleCode)) {
            return createHomeFragment("cn.calsaza.uikit.ui.resold.ResoldHomeFragment", url, showMainToolbar);
        } else if ("tieba".equals(moduleCode)) {
            return createHomeFragment("cn.calsaza.uikit.ui.post.TiebaHomeFragment", url, showMainToolbar);
        } else if ("tuan".equals(moduleCode)) {
            return createHomeFragment("cn.calsaza.uikit.ui.tuan.TuanHomeFragment", url, showMainToolbar);
        } else if ("waimai".equals(moduleCode)) {
            return createHomeFragment("cn.calsaza.uikit.ui.takeout.TakeOutHomeFragment", url, showMainToolbar);
        } else if ("shop".equals(moduleCode)) {
            return createMallFragment(url, showMainToolbar);
        } else if ("article".equals(moduleCode)) {
            return createNewsFragment(url, showMainToolbar);
        } else if ("circle".equals(moduleCode)) {
            return createCircleFragment(url, showMainToolbar);
        } else if ("sfcar".equals(moduleCode)) {
            return createHomeFragment("cn.calsaza.uikit.ui.shunfengche.SFCheHomeFragment", url, showMainToolbar);
        } else if ("huodong".equals(moduleCode)) {
            return createHomeFragment("cn.calsaza.uikit.ui.huodong.HDHomeFragment", url, showMainToolbar);
        } else if ("travel".equals(moduleCode)) {
            return createHomeFragment("cn.calsaza.uikit.ui.travel.TravelHomeFragment", url, showMainToolbar);
        } else if ("marry".equals(moduleCode)) {
            return createHomeFragment("cn.calsaza.uikit.ui.marriage.MarriageHomeFragment", url, showMainToolbar);
        } else if ("education".equals(moduleCode)) {
            return createHomeFragment("cn.calsaza.uikit.ui.education.EducationHomeFragment", url, showMainToolbar);
        } else if ("car".equals(moduleCode)) {
            return createHomeFragment("cn.calsaza.uikit.ui.car.CarHomeFragment", url, showMainToolbar);
        } else if ("homemaking".equals(moduleCode)) {
            return createHomeFragment("cn.calsaza.uikit.ui.homemaking.HomeMakingHomeFragment", url, showMainToolbar);
        } else if ("business".equals(moduleCode)) {
            return createHomeFragment("cn.calsaza.uikit.ui.business.BusinessHomeFragment", url, showMainToolbar);
        } else if ("shop_category".equals(moduleCode)) {
            return createHomeFragment("cn.calsaza.uikit.ui.mall.MallCategoryFragment", url, showMainToolbar);
        } else if ("user_center".equals(moduleCode)) {
            return MineFragment.createDefault();
        }
        return PageLoadFragment.newInstance(url + (url.contains("?") ? "&appIndex=1" : "?appIndex=1"), false, showMainToolbar, showMainToolbar);
    }

    /**
     * 注册 store_code
     */
    public void registerShareStores() {
        //注册公共
        registerModule("store_app_config", new AppBridgePlugin());
        //注册分享
        registerModule("store_qq", new QqStore());
        registerModule("store_wechat", new WechatStore());
        registerModule("store_weibo", new WeiboStore());
        registerModule("store_umeng", new SharePlugin());
        //注册支付
        registerModule("store_alipay", new AlipayPlugin());
        //注册facebook登录分享
        registerModule("store_facebook", new FacebookLoginPlugin());
    }

    /**
     * Order matters: saved fragment state is dropped before super.onCreate restores it, the extras
     * and config are read before any fragment is chosen, and the layout is set before
     * onPrepareLayout looks up its views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (null != savedInstanceState) {
            // Without this key the FragmentManager would recreate the old tab fragments, and
            // buildTabs adds fresh ones to the same container.
            savedInstanceState.remove("android:support:fragments");
        }
        hostActivity = this;

        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        // Read before onPrepare, because the fragment factories and the native-module checks use
        // appConfig.
        appConfig = AppInfoUtils.getAppConfig(getApplicationContext());

        Bundle bundle = getIntent() == null ? null : getIntent().getExtras();
        moduleCode = bundle == null ? "" : bundle.getString("moduleCode", "");
        moduleUrl = bundle == null ? "" : bundle.getString("moduleUrl", "");
        initialUrl = bundle == null ? "" : bundle.getString("moduleUrl", "");
        setContentView(LayoutIds.activity_module);
        onPrepareLayout();
        onPrepare();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Matches the register in onCreate so the bus holds no reference to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any JZVideo playback when the screen is left.
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getSwipeBackLayout().setEnableGesture(true);
        // The bridge plugins are registered after creation, once per onPostCreate.
        registerShareStores();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because firstResume is static, only the first resume in the process is skipped. Later
        // resumes, including in new instances, re-run initListeners while the home tab is
        // selected.
        if (!firstResume && selectedTabIndex == homeTabIndex) {
            notifyFragmentResume(homeTabIndex);
        }

        if (firstResume) {
            firstResume = false;
        }
    }

    /**
     * 打开首页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToHome(EventOnToHome bean) {
        // Opens the home activity with no target URL.
        HomeActivity.openHome(this, "", AppRouteHelper.getSkin(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToMember(EventOnToMember bean) {
        //模块地址
        String uri = bean.getUrl();
        // Blank URLs are ignored, so navigateToUrl only sees non-empty ones from this handler.
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        navigateToUrl(uri);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToMessage(EventOnToMessage bean) {
        String url = bean.getUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        navigateToUrl(url);
    }

    @Override
    protected void onPrepare() {
        // Quick-publish info always loads. The article module must fetch its news info before the
        // tabs, because buildTabs reads newsModuleInfo to decide on the media tab.
        loadQuickPublishInfo();
        if ("article".equals(moduleCode)) {
            loadNewsModuleInfo();
        }else{
            loadBottomNav();
        }
    }

    public void navigateToModuleOrCart(String moduleCode, String url) {
        if(!TextUtils.isEmpty(url)){
            // The URL content is not matched: any non-empty URL selects the first tab with code
            // "cart". Without such a tab, a new module screen is started for the given code and
            // URL.
            pendingTabIndex = -1;
            int tabSize = navItems.size();
            if (!navItems.isEmpty()) {
                for (int i = 0; i < tabSize; i++) {
                    //查找购物车标签页
                    String code = navItems.get(i).getCode();
                    if ("cart".equals(code)) {
                        pendingTabIndex = i;
                        break;
                    }
                }
            }
            if(pendingTabIndex == -1){
                startModule(this, moduleCode, url);
            }else{
                bottomNavBar.selectTab(pendingTabIndex);
                pendingTabIndex = -1;
            }
        }else{
            // An empty URL re-shows the selected tab if it is not home and re-runs initListeners
            // on the home fragment.
            if (selectedTabIndex != homeTabIndex) {
                switchToTab(selectedTabIndex);
                notifyFragmentResume(homeTabIndex);
            }
        }
    }

    @Override
    protected void onPrepareLayout() {
        // The publish view is built in code and kept hidden until the bar's publish button calls
        // show.
        publishView = new NavPublishView(hostActivity);
        publishView.setVisibility(View.GONE);
        publishView.setPossessActivity(this);
        publishView.setStatusBarHeight(getStatusBarHeight());

        bottomNavBar = findViewTyped(ViewIds.module_bottom_nav);
        bottomNavBar.setOnClickNavItemListener(new ModuleBottomNavBar.OnNavItemClickListener() {
            @Override
            public void onPublishClick() {
                if (publishView != null) {
                    publishView.show();
                }
            }

            @Override
            public void onLoginRequired(int position, String pageUrl) {
                goToLogin();
            }

            @Override
            public void onEmptyCodeClick(int position, String url) {
                openLoadPage(url);
            }

            // Repeated selection of the same tab is ignored. Entering home runs initData and then
            // initListeners; selecting any other tab, even from another non-home tab, runs
            // initView on home. The switch happens last.
            @Override
            public void onTabSelected(int position) {
                if (selectedTabIndex == position) {
                    return;
                }
                selectedTabIndex = position;
                if (selectedTabIndex == homeTabIndex) {
                    notifyFragmentEnter(homeTabIndex);
                    notifyFragmentResume(homeTabIndex);
                } else {
                    notifyFragmentLeave(homeTabIndex);
                }
                switchToTab(selectedTabIndex);
            }
        });
        // The badge starts from the stored count; showMsgCount updates it later.
        bottomNavBar.setMessageBadge(UserSessionManager.getMessageCount(getApplicationContext()));
    }

    public void handleBackPress() {
        // Uses index 0, not homeTabIndex: back only leaves the screen from the first tab, and from
        // any other tab it selects tab 0 instead.
        if (selectedTabIndex == 0) {
            super.onBackPressed();
        }else {
            if(bottomNavBar != null){
                bottomNavBar.selectTab(0);
            }
        }
    }

    /**
     * 显示消息数目
     *
     * @param messageCount 消息数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMsgCount(EventOnRefreshMsgCount messageCount) {
        if (bottomNavBar != null) {
            // A null event clears the badge to 0.
            bottomNavBar.setMessageBadge(messageCount == null ? 0 : messageCount.getMsgCount());
        }
    }

}
