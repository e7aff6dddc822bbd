/*
 * Hosts the main screen: a bottom navigation bar whose tabs are fragments stacked in one content
 * container, with an optional skin home page in slot 0. onCreate reads the launch intent and
 * builds the layout. onPrepare then fetches quick-publish info and calls reloadPages, which drops
 * old fragments, adds the skin page when a skin is set, and fetches the function list before
 * chaining into loadBottomNav. loadBottomNav builds one FragmentHolder per nav entry and gives the
 * list to the bar. Tab clicks reach switchToPage, which hides the current fragment and shows or
 * adds the chosen one. New intents and EventBus events can jump to a tab by url, and all of these
 * paths share pageHolders, bottomNavList, funcList, currentPage, pendingPage and currentFragment.
 */
package cn.calsaza.uikit.ui.home;

import api.ApiError;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.bridge2.AlipayPlugin;
import app.bridge2.AppBridgePlugin;
import app.bridge2.FacebookLoginPlugin;
import app.bridge2.QqStore;
import app.bridge2.SharePlugin;
import app.bridge2.WechatStore;
import app.bridge2.WeiboStore;
import app.common.AppRouteHelper;
import app.common.LocationHelper2;
import app.common.WindowUtil;
import app.core.FragmentHolder;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import app.util.AppInfoUtils;
import app.util.SiteCityUtils;
import app.util.UserSessionManager;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.common.event.EventOnToHome;
import cn.calsaza.nativeui.common.event.EventOnToMember;
import cn.calsaza.nativeui.common.event.EventOnToMessage;
import cn.calsaza.nativeui.common.kumanIM.KMUserInfo;
import cn.calsaza.nativeui.server.resp.BottomNavigationResp;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.QuickPublishInfoResp;
import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.nativeui.server.resp.SystemAnnounceInfoResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseHomeFragment;
import cn.calsaza.uikit.common.event.EventOnRefreshAfterConnectNetwork;
import cn.calsaza.uikit.common.event.EventOnRefreshMsgCount;
import cn.calsaza.uikit.model.LocationInfo;
import cn.calsaza.uikit.ui.LoadActivity;
import cn.calsaza.uikit.ui.PageLoadFragment;
import cn.calsaza.uikit.ui.chat.KumanChatActivity;
import cn.calsaza.uikit.ui.customHome.CustomHomeFragment;
import cn.calsaza.uikit.ui.home.dialog.SystemAnnounceDialogFragment;
import cn.calsaza.uikit.ui.home.dialog.ToggleCityDialogFragment;
import cn.calsaza.uikit.ui.message.MessageFragment;
import cn.calsaza.uikit.ui.mine.MineFragment;
import cn.calsaza.uikit.ui.widget.NavPublishView;
import cn.calsaza.uikit.ui.widget.TurnOnFullVersionHintView;
import cn.calsaza.uikit.ui.widget.bar.ModuleBottomNavBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.PermissionUtils;

import app.callback.ResultCallback;

public class HomeActivity extends BaseActivity {

    /**
     * Prefix for every Logger message written by this activity.
     */
    private final String logTag = HomeActivity.class.getSimpleName();
    private Context context;
    /**
     * Fixed at 0, so loadBottomNav selects the first tab whenever the requested url matched no nav
     * entry.
     */
    private final int startIndex = 0;
    //当前的页面下标
    private int currentPage = 0;
    //当前要转跳到哪个页面
    private int pendingPage = -1;
    /**
     * Set in onPrepareLayout; onNewIntent uses its Handler to delay the forced page reload.
     */
    private ViewGroup fragmentContainer;
    private TurnOnFullVersionHintView fullVersionHintView;
    private String specifyUrl = "";//指定页面的url，默认是首页
    private String homeSkin;//首页的皮肤
    /**
     * 1 keeps specifyUrl and homeSkin for tab selection, 2 opens the url through LoadActivity, and
     * 3 starts a chat; handleIntent reads 1 when the extra is missing.
     */
    private int openType = 1;
    /**
     * 1 when reloadPages already put a skin fragment at index 0, otherwise 0. loadBottomNav starts
     * its loop here, so the skin page takes the first nav entry's slot.
     */
    private int hasSkinPage = 0;

    private NavPublishView publishView;
    private ModuleBottomNavBar bottomNavBar;
    //Fragment
    private final List<FragmentHolder> pageHolders = new ArrayList<>();
    /**
     * Copy of the last nav response. selectTabByUrl matches urls against it, and
     * onRefreshAfterConnectNetwork treats an empty list as nav never loaded.
     */
    private final List<BottomNavigationResp> bottomNavList = new ArrayList<>();
    /**
     * Function entries whose showH5 flag forces a module tab to open as a web page; cleared on
     * every reloadPages.
     */
    private final List<FuncResp> funcList = new ArrayList<>();

    /**
     * Static, so the update check in onPostCreate runs once per process rather than once per
     * activity instance.
     */
    private static boolean initDone = false;

    /**
     * Static, so only the first onResume in the process skips resumeFragmentAt(0).
     */
    private static boolean firstResume = true;
    private boolean siteCityLocateEnabled = false;
    /**
     * Non-null while a city dialog is pending or shown; both listener callbacks clear it so a
     * later location result can show a new one.
     */
    private ToggleCityDialogFragment cityDialog;

    /**
     * Asks the helper whether the located address calls for a city switch. On success it adds the
     * dialog only if none is already up, and failures are ignored.
     */
    private void showCityDialog(LocationHelper2 locationHelper, String provinceName, String cityName, String areaName, String addrName) {
        locationHelper.checkToggleCity(provinceName, cityName, areaName, addrName, new ResultCallback<SiteCityResp, ApiError>() {
            @Override
            public void onSuccess(SiteCityResp t) {
                if (cityDialog == null) {
                    cityDialog = ToggleCityDialogFragment.newInstance(t);
                    cityDialog.setListener(new ToggleCityDialogFragment.CityToggleListener() {
                        @Override
                        public void onConfirm() {
                            cityDialog = null;
                        }

                        @Override
                        public void onCancel() {
                            cityDialog = null;
                        }
                    });
                    // commitAllowingStateLoss lets the transaction go through even if the async
                    // result arrives after state was saved; the empty tag is passed unchanged.
                    getSupportFragmentManager().beginTransaction().add(cityDialog, "").commitAllowingStateLoss();
                }
            }

            @Override
            public void onFail(ApiError error) {

            }
        });
    }

    /**
     * Returns the container found in onPrepareLayout; null until onCreate has set the layout.
     */
    public ViewGroup getFragmentContainer() {
        return fragmentContainer;
    }

    /**
     * 根据url选中panel中对应的页面
     */
    private void selectTabByUrl(String url) {
        // An empty url means the home tab: nothing happens when page 0 is already current,
        // otherwise tab 0 is selected on the bar.
        if (TextUtils.isEmpty(url)) {
            //判断是否默认选中首页
            if (currentPage == 0) {
                return;
            }
            if (bottomNavBar != null) {
                bottomNavBar.selectTab(0);
            }
            return;
        }
        int navCount = bottomNavList.size();
        // The untrimmed url is kept so the fallback page still gets its query string.
        String fullUrl = url;
        // Both sides are compared without query and trailing slash, e.g. "/a/b/?id=5" becomes
        // "/a/b/" and then "/a/b".
        if (url.contains("?")) {
            url = url.substring(0, url.indexOf("?"));
        }
        if (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        if (!bottomNavList.isEmpty()) {
            for (int i = 0; i < navCount; i++) {
                BottomNavigationResp page = bottomNavList.get(i);
                String pageUrl = page.getPageUrl();
                //去掉url中的参数
                if (pageUrl.contains("?")) {
                    pageUrl = pageUrl.substring(0, pageUrl.indexOf("?"));
                }
                if (pageUrl.endsWith("/")) {
                    pageUrl = pageUrl.substring(0, pageUrl.length() - 1);
                }
                // The first matching nav entry wins because of the break.
                if (pageUrl.equals(url)) {
                    pendingPage = i;
                    break;
                }
            }
        }
        // No nav entry matched, so the full url is opened as a standalone page through
        // openLoadPage.
        if (pendingPage == -1) {
            //默认是直接加载h5页面
            openLoadPage(fullUrl);
        } else {
            bottomNavBar.selectTab(pendingPage);
            // Reset so the next lookup, here or in loadBottomNav, starts from "no match".
            pendingPage = -1;
        }
    }

    /**
     * Adds the appIndex flag with the right separator: "/a" becomes "/a?appIndex=1" and "/a?x=1"
     * becomes "/a?x=1&appIndex=1". It does not check for an existing appIndex parameter.
     */
    private String appendAppIndex(String pageUrl) {
        pageUrl += pageUrl.contains("?") ? "&appIndex=1" : "?appIndex=1";
        return pageUrl;
    }

    /**
     * Chooses a tab fragment by checking in order: skin code, module code, message page, user
     * center, then a plain web page. A null page gives null, and loadBottomNav adds no holder for
     * it.
     */
    private Fragment createTabFragment(BottomNavigationResp page, boolean showH5) {
        if (page == null) {
            return null;
        }
        String pageCode = page.getCode();
        String pageUrl = page.getPageUrl();
        if (isSkinName(pageCode)) {
            //皮肤首页
            return createSkinFragment(pageCode);
        }
        if (BaseActivity.isModuleType(pageCode)) {
            //业务模块页面
            if (showH5) {
                return PageLoadFragment.newInstance(appendAppIndex(pageUrl), true, false, false);
            }
            return createModuleFragment(pageCode, pageUrl);
        }
        if (page.isMessage()) {
            return MessageFragment.newInstance();
        }
        if ("user_center".equals(pageCode)) {
            return MineFragment.createDefault();
        }
        if (pageUrl.equals(appConfig == null ? "" : appConfig.getUserIndex()) || pageUrl.equals(appConfig != null ? appConfig.getUserIndex() + "?appIndex=1" : "?appIndex=1")) {
            return PageLoadFragment.newInstance(appendAppIndex(pageUrl), false, false, false);
        }
        return PageLoadFragment.newInstance(appendAppIndex(pageUrl), false, false, false);
    }

    /**
     * Builds a native module home by reflection. The class needs an accessible no-argument
     * constructor and must be a BaseHomeFragment; an empty class name, or a class that cannot be
     * found or instantiated, falls back to the web page for the url.
     */
    private Fragment createFragmentByClass(String className, String url) {
        // appIndex is appended first so both web fallbacks get it; on the native path the url is
        // not used.
        url = appendAppIndex(url);
        if (TextUtils.isEmpty(className)) {
            return PageLoadFragment.newInstance(url, true, false, false);
        }

        try {
            BaseHomeFragment baseFt = (BaseHomeFragment) Class.forName(className).newInstance();
            // Every native module home is entered through createWithViewType(3); what that index means is
            // decided in BaseHomeFragment.
            return baseFt.createWithViewType(3);
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
            e.printStackTrace();
            return PageLoadFragment.newInstance(url, true, false, false);
        }
    }

    /**
     * Maps skin codes to home fragments. Any unknown code also gives HomeAFragment, so every
     * non-empty homeSkin produces a skin page in reloadPages.
     */
    private Fragment createSkinFragment(String pageCode) {
        if ("skin1".equals(pageCode)) {
            return HomeAFragment.newInstance();
        }
        if ("skin2".equals(pageCode)) {
            return HomeBFragment.newInstance();
        }
        if ("skin3".equals(pageCode)) {
            return HomeCFragment.newInstance();
        }
        if ("skin4".equals(pageCode)) {
            return HomeDFragment.newInstance();
        }
        if ("skin5".equals(pageCode)) {
            return HomeEFragment.newInstance();
        }
        if ("skin6".equals(pageCode)) {
            return Home6Fragment.newInstance();
        }
        if ("diy".equals(pageCode)) {
            return CustomHomeFragment.newInstance(false);
        }
        return HomeAFragment.newInstance();
    }

    /**
     * 创建模块首页
     */
    private Fragment createModuleFragment(String code, String url) {
        // moduleCode is used only for the native-config lookup, so "shop_category" is checked
        // against the shop setting. The dispatch below still uses the original code and so reaches
        // MallCategoryFragment.
        String moduleCode = code;
        //商城分类属于商城模块，特殊处理一下
        if ("shop_category".equals(code)) {
            moduleCode = "shop";
        }

        boolean isNative = AppInfoUtils.isModuleNativeInConfig(this, moduleCode, appConfig);
        // Modules not marked native in config load their url as a web page with appIndex appended,
        // the same way appendAppIndex does.
        if (!isNative) {
            if (url.contains("?")) {
                url += "&appIndex=1";
            } else {
                url += "?appIndex=1";
            }
            return PageLoadFragment.newInstance(url, true, false, false);
        }
        /** 以下是原生模块 */
        //房产
        if ("house".equals(code)) {
            // Each native home is named by a fully qualified class string, so a renamed or moved
            // class is found only at run time and otherwise falls back to the web page.
            return createFragmentByClass("cn.calsaza.uikit.ui.house.HouseHomeFragment", url);
        } else if ("job".equals(code)) {//招聘
            return createFragmentByClass("cn.calsaza.uikit.ui.recruit.RecruitHome2Fragment", url);
        } else if ("info".equals(code)) {//二手
            return createFragmentByClass("cn.calsaza.uikit.ui.resold.ResoldHomeFragment", url);
        } else if ("tieba".equals(code)) {//贴吧
            return createFragmentByClass("cn.calsaza.uikit.ui.post.TiebaHomeFragment", url);
        } else if ("tuan".equals(code)) {//团购
            return createFragmentByClass("cn.calsaza.uikit.ui.tuan.TuanHomeFragment", url);
        } else if ("waimai".equals(code)) {//外卖
            return createFragmentByClass("cn.calsaza.uikit.ui.takeout.TakeOutHomeFragment", url);
        } else if ("shop".equals(code)) {//商城
            return createFragmentByClass("cn.calsaza.uikit.ui.mall.MallHomeFragment", url);
        } else if ("article".equals(code)) {//新闻
            return createFragmentByClass("cn.calsaza.uikit.ui.news.NewsHomeFragment", url);
        } else if ("circle".equals(code)) {//圈子
            return createFragmentByClass("cn.calsaza.uikit.ui.circle.CircleHomeFragment", url);
        } else if ("sfcar".equals(code)) {//顺风车
            return createFragmentByClass("cn.calsaza.uikit.ui.shunfengche.SFCheHomeFragment", url);
        } else if ("huodong".equals(code)) {//活动
            return createFragmentByClass("cn.calsaza.uikit.ui.huodong.HDHomeFragment", url);
        } else if ("travel".equals(code)) {//旅游
            return createFragmentByClass("cn.calsaza.uikit.ui.travel.TravelHomeFragment", url);
        } else if ("marry".equals(code)) {//婚嫁
            return createFragmentByClass("cn.calsaza.uikit.ui.marriage.MarriageHomeFragment", url);
        } else if ("education".equals(code)) {//教育
            return createFragmentByClass("cn.calsaza.uikit.ui.education.EducationHomeFragment", url);
        } else if ("car".equals(code)) {//汽车
            return createFragmentByClass("cn.calsaza.uikit.ui.car.CarHomeFragment", url);
        } else if ("homemaking".equals(code)) {//家政
            return createFragmentByClass("cn.calsaza.uikit.ui.homemaking.HomeMakingHomeFragment", url);
        } else if ("business".equals(code)) {//企业名录
            return createFragmentByClass("cn.calsaza.uikit.ui.business.BusinessHomeFragment", url);
        } else if ("shop_category".equals(code)) {//商城分类
            return createFragmentByClass("cn.calsaza.uikit.ui.mall.MallCategoryFragment", url);
        } else if ("user_center".equals(code)) {//个人中心
            return MineFragment.createDefault();
        }
        // A code marked native in config but not listed above is shown as a web page.
        if (url.contains("?")) {
            url += "&appIndex=1";
        } else {
            url += "?appIndex=1";
        }
        //其他未确定模块，默认为h5
        return PageLoadFragment.newInstance(url, true, false, false);
    }


    /**
     * Registers the bridge plugins under fixed store keys; onPostCreate calls it for every new
     * instance of this activity.
     */
    protected void registerShareStores() {
        registerModule("store_app_config", new AppBridgePlugin());
        registerModule("store_qq", new QqStore());
        registerModule("store_wechat", new WechatStore());
        registerModule("store_weibo", new WeiboStore());
        registerModule("store_umeng", new SharePlugin());
        registerModule("store_alipay", new AlipayPlugin());
        registerModule("store_facebook", new FacebookLoginPlugin());
    }

    /**
     * Any homeSkin outside the known skin codes and "" opens HomeModuleActivity. A null skin also
     * goes there, because every equals check is false for null. Otherwise HomeActivity starts with
     * open type 1, the url and the skin.
     */
    private static void openHomeOrModule(Activity activity, String openUrl, String homeSkin) {
        //按照当前设置的皮肤，显示对应页面
        if (!"skin1".equals(homeSkin) && !"skin2".equals(homeSkin) && !"skin3".equals(homeSkin) && !"skin4".equals(homeSkin)
                && !"skin5".equals(homeSkin) && !"skin6".equals(homeSkin) && !"diy".equals(homeSkin) && !"".equals(homeSkin)) {
            HomeModuleActivity.start(activity, homeSkin, openUrl);
        } else {
            Intent intent = new Intent(activity, HomeActivity.class);
            intent.putExtra("cn.calsaza.uikit.ui.home.openType", 1);
            intent.putExtra("cn.calsaza.uikit.ui.home.specifyUrl", openUrl);
            intent.putExtra("cn.calsaza.uikit.ui.home.homeSkin", homeSkin);
            activity.startActivity(intent);
        }
    }

    /**
     * Static so onNewIntent can post it as a method reference through the container's Handler.
     */
    private static void postForcePageReload() {
        EventBus.getDefault().post(new EventOnForcePageReload(false));
    }

    /**
     * 定位站点城市
     */
    private void locateSiteCity() {
        // Skipped when the skin is empty or the config turned site-city location off.
        if ("".equals(homeSkin) || !siteCityLocateEnabled) {
            return;
        }
        // Location runs only while the home tab is current.
        if (currentPage != 0) {
            return;
        }
        // With both location permissions granted it returns when no city is cached yet. Without
        // them it goes on to start locating.
        boolean fineLocation = PermissionUtils.hasSelfPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (fineLocation) {
            String cacheCity = SiteCityUtils.getCityName(context);
            if (TextUtils.isEmpty(cacheCity)) {
                return;
            }
        }
        AppConfigModel config = AppInfoUtils.getAppConfig(context);
        // A fixed default map type is used when the config is missing or has an empty map type.
        String mapType = "baidu";
        if (config != null && !TextUtils.isEmpty(config.getCurrentMapType())) {
            mapType = config.getCurrentMapType();
        }
        LocationHelper2 locationHelper = new LocationHelper2(context);
        locationHelper.startLocating(false, mapType, new ResultCallback<LocationInfo, ApiError>() {
            @Override
            public void onSuccess(LocationInfo t) {
                // The located province, city, district and town are passed as the four address
                // parts of the city check.
                showCityDialog(locationHelper, t.getProvince(), t.getCity(), t.getDistrict(), t.getTown());
            }

            @Override
            public void onFail(ApiError error) {

            }
        }, null);
    }

    /**
     * 打开首页
     *
     * @param activity
     * @param openUrl  指定打开的页面
     * @param homeSkin 首页的皮肤
     */
    public static void openHome(Activity activity, String openUrl, String homeSkin) {
        // A null activity is ignored; everything else is decided in openHomeOrModule.
        if (activity == null) {
            return;
        }
        openHomeOrModule(activity, openUrl, homeSkin);
    }

    public static void openWithSpecifiedUrl(Context context, String url, String skin) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, HomeActivity.class);
        // NEW_TASK with CLEAR_TASK ends the existing task, so a fresh HomeActivity comes up. Open
        // type 2 makes its handleIntent open the url in LoadActivity on top of it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("cn.calsaza.uikit.ui.home.openType", 2);
        intent.putExtra("cn.calsaza.uikit.ui.home.specifyUrl", url);
        intent.putExtra("cn.calsaza.uikit.ui.home.homeSkin", skin);
        context.startActivity(intent);
    }

    public static void openKumanChat(Context context, KMUserInfo sendUser, KMUserInfo targetUser) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, HomeActivity.class);
        // Same task reset as openWithSpecifiedUrl; open type 3 makes handleIntent start the chat
        // over the new home. Both users travel as Parcelable extras.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("cn.calsaza.uikit.ui.home.openType", 3);
        intent.putExtra("cn.calsaza.uikit.ui.home.kmSendUser", sendUser);
        intent.putExtra("cn.calsaza.uikit.ui.home.kmTargetUser", targetUser);
        context.startActivity(intent);
    }

    /**
     * 根据intent初始化本类的成员属性
     */
    private void handleIntent(Intent intent) {
        // A null intent leaves every field as it was.
        if (intent == null) {
            return;
        }
        //没有指定皮肤，从配置中读取
        homeSkin = TextUtils.isEmpty(homeSkin) ? AppRouteHelper.getSkin(context) : homeSkin;
        // Known skin codes and "" stay on this activity. Any other skin launches
        // HomeModuleActivity on top, with specifyUrl as it stood before this intent.
        if ("skin1".equals(homeSkin) || "skin2".equals(homeSkin) ||
                "skin3".equals(homeSkin) || "skin4".equals(homeSkin) || "skin5".equals(homeSkin) || "skin6".equals(homeSkin) || "diy".equals(homeSkin) || "".equals(homeSkin)) {
        } else {
            HomeModuleActivity.start(this, homeSkin, specifyUrl);
        }
        //打开方式
        openType = intent.getIntExtra("cn.calsaza.uikit.ui.home.openType", 1);
        switch (openType) {
            case 1:
                // A missing extra leaves specifyUrl or homeSkin null. Later code treats a null url
                // as empty.
                specifyUrl = intent.getStringExtra("cn.calsaza.uikit.ui.home.specifyUrl");
                homeSkin = intent.getStringExtra("cn.calsaza.uikit.ui.home.homeSkin");
                break;
            case 2:
                // The url goes straight to LoadActivity and specifyUrl is left unchanged, so tab
                // selection is not affected.
                LoadActivity.openPage(this, intent.getStringExtra("cn.calsaza.uikit.ui.home.specifyUrl"));
                break;
            case 3:
                KMUserInfo sendUser = intent.getParcelableExtra("cn.calsaza.uikit.ui.home.kmSendUser");
                KMUserInfo targetUser = intent.getParcelableExtra("cn.calsaza.uikit.ui.home.kmTargetUser");
                KumanChatActivity.start(this, sendUser, targetUser);
                break;
        }
    }

    /**
     * 指定界面resume时加载数据
     */
    private void resumeFragmentAt(int index) {
        if (index < pageHolders.size() && index >= 0) {
            FragmentHolder fh = pageHolders.get(index);
            Fragment fragment = fh == null ? null : fh.getFragment();
            if (fragment != null && fragment instanceof BaseHomeFragment && fragment.isAdded()) {
                BaseHomeFragment baseHomeFragment = (BaseHomeFragment) fragment;
                baseHomeFragment.initListeners();
            }
        }
    }

    /**
     * 指定界面显示时刷新数据
     */
    private void refreshFragmentAt(int index) {
        if (index < pageHolders.size() && index >= 0) {
            FragmentHolder fh = pageHolders.get(index);
            Fragment fragment = fh == null ? null : fh.getFragment();
            if (fragment != null && fragment instanceof BaseHomeFragment && fragment.isAdded()) {
                BaseHomeFragment baseHomeFragment = (BaseHomeFragment) fragment;
                baseHomeFragment.initView();
            }
        }
    }

    /**
     * 指定界面显示时重新拉取数据
     */
    private void reloadFragmentAt(int index) {
        if (index < pageHolders.size() && index >= 0) {
            FragmentHolder fh = pageHolders.get(index);
            Fragment fragment = fh == null ? null : fh.getFragment();
            if (fragment != null && fragment instanceof BaseHomeFragment && fragment.isAdded()) {
                BaseHomeFragment baseHomeFragment = (BaseHomeFragment) fragment;
                baseHomeFragment.initData();
            }
        }
    }

    /**
     * Rebuilds every tab from scratch. It removes old fragments, optionally adds the skin page,
     * then loads the function list and the bottom nav, in that order.
     */
    private void reloadPages() {
        //页面需要更新，先关闭页面
        if (pageHolders != null && !pageHolders.isEmpty()) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            for (FragmentHolder page : pageHolders) {
                if (page == null || page.getFragment() == null) {
                    continue;
                }
                ft.remove(page.getFragment());
            }
            // commitNow finishes the removals before the new fragments below are added to the same
            // container.
            ft.commitNowAllowingStateLoss();
        }
        pageHolders.clear();
        funcList.clear();
        // The bar stays hidden until loadBottomNav succeeds. If the nav request fails it stays
        // GONE, and onRefreshAfterConnectNetwork then retries.
        bottomNavBar.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(homeSkin) && !"".equals(homeSkin)) {
            hasSkinPage = 1;
            currentFragment = createSkinFragment(homeSkin);
            // The skin holder is flagged false because the fragment is added right away.
            // switchToPage then only shows it instead of adding it again.
            pageHolders.add(new FragmentHolder(currentFragment, false));
            getSupportFragmentManager().beginTransaction().add(ViewIds.fragment_content, currentFragment).commitAllowingStateLoss();
        } else {
            hasSkinPage = 0;

        }
        apiClient.getFuncNavigation(new ResultCallback<List<FuncResp>, ApiError>() {
            @Override
            public void onSuccess(List<FuncResp> t) {
                if (t != null && !t.isEmpty()) {
                    funcList.addAll(t);
                }
                // The bottom nav loads after both success and failure, so a failed function
                // request only means no web-page overrides.
                loadBottomNav();
            }

            @Override
            public void onFail(ApiError error) {
                loadBottomNav();
            }
        });

    }

    /**
     * 显示系统公告
     */
    private void showSystemAnnounce() {
        //diy模式不显示系统公告
        if ("diy".equals(homeSkin)) {
            return;
        }
        //对比上次看到的时间和当前时间
        long currentTime = System.currentTimeMillis();
        long lastSeeTime = AppInfoUtils.getLastSeeSysAnnounceTime(context);
        if (currentTime - lastSeeTime < 24 * 60 * 60 * 1000) {
            return;
        }
        apiClient.getSystemAnnounce(new ResultCallback<SystemAnnounceInfoResp, ApiError>() {
            @Override
            public void onSuccess(SystemAnnounceInfoResp t) {
                if (t == null) {
                    return;
                }
                // A null response shows nothing; otherwise the dialog is added with an empty tag.
                getSupportFragmentManager().beginTransaction().add(SystemAnnounceDialogFragment.newInstance(t), "").commitAllowingStateLoss();
            }

            @Override
            public void onFail(ApiError error) {

            }
        });
    }

    /**
     * 加载底部导航
     */
    private void loadBottomNav() {
        apiClient.getBottomNavigation("", new ResultCallback<List<BottomNavigationResp>, ApiError>() {
            @Override
            public void onSuccess(List<BottomNavigationResp> t) {
                // A successful response makes the bar visible and replaces bottomNavList with the
                // new entries.
                bottomNavBar.setVisibility(View.VISIBLE);
                bottomNavList.clear();
                bottomNavList.addAll(t);

                // specifyUrl is null when open type 1 came without a url extra; it is then
                // treated as empty.
                String findedUrl = specifyUrl == null ? "" : specifyUrl;
                //去掉url中的参数
                if (findedUrl.contains("?")) {
                    findedUrl = findedUrl.substring(0, findedUrl.indexOf("?"));
                }
                // A trailing "/" is dropped, as for the nav urls below.
                if (findedUrl.endsWith("/")) {
                    findedUrl = findedUrl.substring(0, findedUrl.length() - 1);
                }
                // Starting at hasSkinPage leaves the first nav entry to the skin fragment already
                // at holder 0, so holder indices follow nav indices.
                for (int i = hasSkinPage; i < t.size(); i++) {
                    BottomNavigationResp page = t.get(i);
                    if (page == null) {
                        t.remove(i);
                    } else {
                        // Unlike selectTabByUrl this loop has no break, so the last nav entry
                        // whose trimmed url matches becomes pendingPage.
                        if (!TextUtils.isEmpty(specifyUrl)) {
                            String pageUrl = page.getPageUrl();
                            //去掉url中的参数
                            if (pageUrl.contains("?")) {
                                pageUrl = pageUrl.substring(0, pageUrl.indexOf("?"));
                            }
                            if (pageUrl.endsWith("/")) {
                                pageUrl = pageUrl.substring(0, pageUrl.length() - 1);
                            }

                            if (pageUrl.equals(findedUrl)) {
                                pendingPage = i;
                            }
                        }

                        // 是否需要以h5方式打开
                        boolean needOpenAll = false;
                        String pageCode = page.getCode();
                        if (!TextUtils.isEmpty(pageCode) && !funcList.isEmpty()) {
                            for (FuncResp funcResp : funcList) {
                                if (pageCode.equals(funcResp.getCode())) {
                                    needOpenAll = funcResp.isShowH5();
                                    break;
                                }
                            }
                        }


                        Fragment fragment = createTabFragment(page, needOpenAll);
                        if (fragment != null) {
                            //没有皮肤页时，第一个页面直接添加
                            if (hasSkinPage == 0 && i == 0) {
                                currentFragment = fragment;
                                pageHolders.add(new FragmentHolder(currentFragment, false));
                                getSupportFragmentManager().beginTransaction().add(ViewIds.fragment_content, currentFragment).commitAllowingStateLoss();
                            } else {
                                pageHolders.add(new FragmentHolder(fragment, true));
                            }
                        }
                    }
                }
                int defaultSelectedPage = Math.max(startIndex, 0);
                // Selects the url match if any, else tab 0, then resets pendingPage for the next
                // lookup.
                bottomNavBar.setData(pendingPage == -1 ? defaultSelectedPage : pendingPage, t);
                pendingPage = -1;
            }

            @Override
            public void onFail(ApiError error) {
                // A failure is only logged; the bar stays hidden and no holders are built beyond
                // the skin page.
                Logger.i(logTag + ", getAllBottomNavList failed, errCode:" + error.getCode() + "  errMsg:" + error.getMessage());
            }
        });
    }

    /**
     * The fragment now shown in the content container. reloadPages, loadBottomNav and switchToPage
     * set it, and onTabSelected checks its type.
     */
    private Fragment currentFragment;

    private void switchToPage(int selectPage) {
        Logger.i(logTag + ", currentPage=" + currentPage + ", selectPage=" + selectPage);
        // Out-of-range indices and null holders are ignored and the current fragment stays
        // visible.
        if (selectPage < 0 || selectPage >= pageHolders.size()) return;
        FragmentHolder holder = pageHolders.get(selectPage);
        if (holder == null) return;
        if (currentFragment != null) {
            // The hide runs in its own synchronous commit, before the show or add below.
            getSupportFragmentManager().beginTransaction().hide(currentFragment).commitNowAllowingStateLoss();
        }

        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment nextFragment = holder.getFragment();
        if (nextFragment != null) {
            // A false flag on an added fragment means it only needs showing. Otherwise it is added
            // to the content container and the flag cleared, so later visits just show it.
            if (!holder.getEnabled() && nextFragment.isAdded()) {
                ft.show(nextFragment);
                currentFragment = nextFragment;
            } else {
                ft.add(ViewIds.fragment_content, nextFragment).show(nextFragment);
                holder.setEnabled(false);
                currentFragment = nextFragment;

            }
        }
        ft.commitNowAllowingStateLoss();
    }

    /**
     * 获取快捷发布信息
     */
    private void loadPublishInfo() {
        // publishView must already exist from onPrepareLayout; on failure it gets null publish
        // info.
        apiClient.getQuickPublishInfo(new ResultCallback<QuickPublishInfoResp, ApiError>() {
            @Override
            public void onSuccess(QuickPublishInfoResp t) {
                publishView.setPublishInfo(t);
            }

            @Override
            public void onFail(ApiError error) {
                publishView.setPublishInfo(null);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Saved fragment state is dropped before super.onCreate so the system does not restore old
        // tab fragments; reloadPages rebuilds them all.
        if (savedInstanceState != null) {
            //移除系统保存的Fragment状态
            savedInstanceState.remove("android:support:fragments");
        }
        context = this;
        // context is set first because handleIntent reads the stored skin through it, and this
        // runs before super.onCreate.
        handleIntent(getIntent());
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // appConfig is read before the layout and pages are built, since createTabFragment and
        // createModuleFragment consult it.
        appConfig = AppInfoUtils.getAppConfig(context);
        siteCityLocateEnabled = appConfig != null && appConfig.isOpenSiteCityLocate();
        setContentView(LayoutIds.activity_home);
        // Must run before onPrepare, whose reloadPages and publish callbacks use bottomNavBar and
        // publishView.
        onPrepareLayout();
        onPrepare();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
        Logger.i(logTag + ", onNewIntent specifyUrl=" + specifyUrl);
        // Only open type 1 selects a tab by url; 200 ms later a forced page reload event is
        // posted.
        if (openType == 1) {
            selectTabByUrl(specifyUrl);
            fragmentContainer.getHandler().postDelayed(HomeActivity::postForcePageReload, 200);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Swipe-back is disabled on this screen.
        getSwipeBackLayout().setEnableGesture(false);
        registerShareStores();
        //检查更新
        if (!initDone) {
            super.checkAppUpdate();
            initDone = true;
        }
        // Site-city location and the system announcement are checked each time this activity is
        // created.
        locateSiteCity();
        showSystemAnnounce();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshAfterConnectNetwork(EventOnRefreshAfterConnectNetwork event) {
        // Rebuilds everything only when the nav never loaded: the bar is missing or hidden, or the
        // nav list is empty.
        if (bottomNavBar == null || bottomNavBar.getVisibility() == View.GONE || bottomNavList.isEmpty()) {
            onPrepare();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // From the second resume on, returning to the home tab calls initListeners on fragment 0
        // again.
        if (!firstResume && currentPage == 0) {
            resumeFragmentAt(0);
        }
        firstResume = false;
        // The full-version hint is hidden once the privacy prompt has been shown.
        if (fullVersionHintView != null && AppInfoUtils.isPrivacyShown(context)) {
            fullVersionHintView.setVisibility(View.GONE);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToHome(EventOnToHome event) {
        // Already on the home tab, so nothing changes.
        if (currentPage == 0) {
            return;
        }
        if (bottomNavBar != null) {
            bottomNavBar.selectTab(0);
        }
    }

    /**
     * MAIN_ORDERED queues delivery on the main thread instead of running it inside the post call.
     * Empty urls are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onToMember(EventOnToMember event) {
        String url = event.getUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        selectTabByUrl(url);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToMessage(EventOnToMessage event) {
        // Empty urls are ignored; other urls pick the matching tab or open a standalone page.
        String url = event.getUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        selectTabByUrl(url);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        // The publish info and the page rebuild run in parallel; neither waits for the other.
        loadPublishInfo();
        reloadPages();
    }

    @Override
    protected void onPrepareLayout() {
        fragmentContainer = findViewTyped(ViewIds.fragment_container);
        publishView = new NavPublishView(context);
        publishView.setVisibility(View.GONE);
        publishView.setPossessActivity(this);
        publishView.setStatusBarHeight(getStatusBarHeight());
        fullVersionHintView = new TurnOnFullVersionHintView(context);
        // The hint is shown only until the privacy prompt has been seen; onResume hides it later.
        if (!AppInfoUtils.isPrivacyShown(context)) {
            fullVersionHintView.showIn(this);
        }
        bottomNavBar = findViewTyped(ViewIds.bottom_nav_bar);
        bottomNavBar.setOnClickNavItemListener(new ModuleBottomNavBar.OnNavItemClickListener() {
            @Override
            public void onTabSelected(int nextPage) {
                // Tapping the current tab only calls onHomeShown on a CustomHomeFragment and does
                // not switch.
                if (currentPage == nextPage) {
                    if (currentFragment != null && currentFragment instanceof CustomHomeFragment) {
                        CustomHomeFragment ft = (CustomHomeFragment) currentFragment;
                        ft.onHomeShown();
                    }
                    return;
                }
                currentPage = nextPage;
                // Entering tab 0 runs initData and initListeners on fragment 0. Moving to any
                // other tab runs initView on fragment 0, not on the target tab.
                if (currentPage == 0) {
                    reloadFragmentAt(0);
                    resumeFragmentAt(0);
                } else {
                    refreshFragmentAt(0);
                }
                // The skin6 check reads the stored skin, not homeSkin, and sets the status bar
                // mode by whether a tab other than home is shown.
                if ("skin6".equals(AppRouteHelper.getSkin(context))) {
                    WindowUtil.setActivityStatusBarMode(HomeActivity.this, currentPage != 0);
                }

                // currentPage is updated before the switch, so an index with no holder still
                // changes currentPage while the view stays the same.
                switchToPage(currentPage);
            }

            @Override
            public void onPublishClick() {
                if (publishView != null) {
                    publishView.show();
                }
            }

            @Override
            public void onLoginRequired(int index, String code) {
                goToLogin();
            }

            @Override
            public void onEmptyCodeClick(int index, String code) {
                // An item with an empty code passes its code string to openLoadPage.
                openLoadPage(code);
            }
        });
        // The badge starts from the stored message count; showMsgCount keeps it updated.
        bottomNavBar.setMessageBadge(UserSessionManager.getMessageCount(context));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMsgCount(EventOnRefreshMsgCount event) {
        if (bottomNavBar != null) {
            // A null event clears the badge to 0.
            bottomNavBar.setMessageBadge(event == null ? 0 : event.getMsgCount());
        }
    }
}
