/*
 * Runs a module's home screen: a bottom navigation bar whose items each map to a fragment. The
 * fragment is a native home page loaded by reflection, a message or member page, or a web page. On
 * create it reads the module code and URL from the intent, builds the layout, loads quick-publish
 * data and then the nav config. For the "article" module the nav config waits for the news module
 * info. Tabs are built from a cached nav list when one exists; the network list then refreshes the
 * cache. Otherwise tabs are built from the network response. A tab click runs showTab, which hides
 * the current fragment and shows or lazily adds the target. fragmentList is looked up by nav
 * position. Intents and EventBus events route URLs to a matching tab or open them as a separate
 * page.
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.event.EventOnToHome;
import cn.calsaza.nativeui.common.event.EventOnToMember;
import cn.calsaza.nativeui.common.event.EventOnToMessage;
import cn.calsaza.nativeui.server.resp.BottomNavigationResp;
import cn.calsaza.nativeui.server.resp.NewsModuleInfoResp;
import cn.calsaza.nativeui.server.resp.QuickPublishInfoResp;
import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.nativeui.server.resp.SystemAnnounceInfoResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseHomeFragment;
import cn.calsaza.uikit.common.event.EventOnRefreshMsgCount;
import cn.calsaza.uikit.model.LocationInfo;
import cn.calsaza.uikit.ui.ModuleActivity;
import cn.calsaza.uikit.ui.PageLoadFragment;
import cn.calsaza.uikit.ui.home.dialog.SystemAnnounceDialogFragment;
import cn.calsaza.uikit.ui.home.dialog.ToggleCityDialogFragment;
import cn.calsaza.uikit.ui.message.MessageFragment;
import cn.calsaza.uikit.ui.mine.MineFragment;
import cn.calsaza.uikit.ui.widget.NavPublishView;
import cn.calsaza.uikit.ui.widget.TurnOnFullVersionHintView;
import cn.calsaza.uikit.ui.widget.bar.ModuleBottomNavBar;
import cn.jzvd.Jzvd;

import app.common.LocationHelper2;
import app.common.ReflectRouter;
import app.realm.BottomNavigationCache;
import app.core.FragmentHolder;
import app.data.remote.AppDataRepository;
import app.data.remote.NewsRepository;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import app.bridge2.AlipayPlugin;
import app.bridge2.AppBridgePlugin;
import app.bridge2.FacebookLoginPlugin;
import app.bridge2.QqStore;
import app.bridge2.SharePlugin;
import app.bridge2.WechatStore;
import app.bridge2.WeiboStore;
import app.callback.CheckCallback;
import app.callback.SelectCallback;
import app.callback.ToggleCallback;
import app.util.AppInfoUtils;
import app.util.SiteCityUtils;
import app.util.UserSessionManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.PermissionUtils;

import app.callback.ResultCallback;

/**
 * 子模块首页界面
 */
public class HomeModuleActivity extends BaseActivity {

    public static final String MODULE_TAG=HomeModuleActivity.class.getSimpleName();
    /**
     * Compared with each nav item's code in buildTabs to find the home tab. The value "article"
     * also makes onPrepare load news module info first. It is empty when the extra is absent.
     */
    private String moduleCode;
    /**
     * URL requested at launch or by onNewIntent. buildTabs matches it against the nav page URLs to
     * choose the first tab. readIntentArgs reads it from the same extra as moduleUrl.
     */
    private String specifyUrl;
    private Context context;
    /**
     * Copied from the app config in onCreate. When false, locateSiteCity returns at once.
     */
    private boolean siteCityLocate=false;
    /**首页是否初始化*/
    private static boolean initialized=false;
    /**
     * Static, so only the first resume in the whole process skips the home tab's onTabResume.
     * Later instances call it even on their first resume.
     */
    private static boolean firstResume =true;
    /**底部导航*/
    private ModuleBottomNavBar bottomNavBar;
    /**快捷发布*/
    private NavPublishView navPublishView;
    /**
     * Used when buildTabs or the media and topic tabs need a fallback module fragment.
     */
    private String moduleUrl;
    /**
     * Non-null while a city-switch dialog is pending, so later location results do not stack a
     * second dialog. The dialog's confirm and cancel callbacks clear it.
     */
    private ToggleCityDialogFragment toggleCityDialogFragment;
    private TurnOnFullVersionHintView turnOnFullVersionHintView;
    /**底部导航列表*/
    private final List<BottomNavigationResp> bottomNavigationList=new ArrayList<>();
    /**
     * Holders looked up by nav bar position. A holder flagged enabled has not yet been added to
     * the container, and showTab adds it on first display. During buildTabs the media and topic
     * tabs hold null placeholders until the loop ends.
     */
    private final List<FragmentHolder> fragmentList=new ArrayList<>();
    /** 资讯模块信息，用于判断是否展示资讯视频页签，需要通过接口获取 */
    private NewsModuleInfoResp newsModuleInfoResp;

    /**当前导航的索引*/
    private int selectedIndex=-1;
    /**当前首页的索引*/
    private int homeIndex=-1;
    /**
     * Nav position that matched a requested URL, or -1. updateBottomNav uses it for the initial
     * selection; checkoutSpecifyPage and openModuleUrl reset it right after selecting.
     */
    private int specifyIndex=-1;
    /** 资讯导航索引 */
    private int articleIndex =-1;
    /** 资讯视频导航索引 */
    private int articleMediaIndex =-1;
    /** 圈子导航索引 */
    private int circleIndex=-1;
    /** 圈子话题导航索引 */
    private int circleTopicIndex=-1;
    /** 商城分类索引 */
    private int shopCategoryIndex=-1;
    /**
     * The fragment now shown. showTab hides it before showing the next one.
     */
    private Fragment currentFragment;

    /**
     * 底部导航按钮点击监听
     */
    private final ModuleBottomNavBar.OnNavItemClickListener onNavItemClickListener=new ModuleBottomNavBar.OnNavItemClickListener() {
        // A nav item with no code opens its URL as a separate page instead of switching tabs.
        @Override
        public void onEmptyCodeClick(int position, String url) {
            openLoadPage(url);
        }

        @Override
        public void onLoginRequired(int position, String loginUrl) {
            goToLogin();
        }

        // The publish panel starts hidden from onPrepareLayout and is only shown by this click.
        @Override
        public void onPublishClick() {
            if (navPublishView!=null)
                navPublishView.show();
        }

        // Re-selecting the current tab does nothing. Entering the home tab calls its initData and
        // then initListeners. Any switch to a non-home tab calls initView on the home fragment,
        // even when switching between two other tabs. After that, the chosen fragment is
        // displayed.
        @Override
        public void onTabSelected(int position) {
            if(selectedIndex==position) return;
            selectedIndex=position;
            if (selectedIndex==homeIndex){//点击首页之后
                onTabEnter(homeIndex);
                onTabResume(homeIndex);
            }else {
                onTabLeave(homeIndex);
            }
            showTab(selectedIndex);

        }
    };

    /**
     * 启动子模块首页界面
     * @param activity 来源Activity
     * @param moduleCode 模块code
     * @param moduleUrl 模块首页链接
     */
    public static void start(Activity activity, String moduleCode, String moduleUrl){
        // Returns without starting anything if the caller is null or already destroyed, since
        // starting from a destroyed activity would fail.
        if(activity==null||activity.isDestroyed()) return;
        Intent intent=new Intent(activity, HomeModuleActivity.class);
        Bundle bundle=new Bundle();
        bundle.putString("moduleCode",moduleCode);
        bundle.putString("moduleUrl",moduleUrl);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 读取参数
     * @param intent 数据
     */
    private void readIntentArgs(Intent intent) {
        // Both specifyUrl and moduleUrl come from the "moduleUrl" extra. Each field falls back to
        // an empty string when the intent, the bundle or the value is missing, so later string
        // calls on them never see null.
        Bundle bundle= intent==null?null:intent.getExtras();
        moduleCode=bundle==null?"":bundle.getString("moduleCode","");
        specifyUrl=bundle==null?"":bundle.getString("moduleUrl","");
        moduleUrl=bundle==null?"":bundle.getString("moduleUrl","");
    }

    /**
     * Binds each plugin under its store name. onPostCreate calls this every time the activity is
     * created.
     */
    public void registerStores(){
        registerModule("store_app_config", new AppBridgePlugin());// 注册App配置信息
        registerModule("store_qq", new QqStore());// 注册QQ
        registerModule("store_wechat", new WechatStore());// 注册微信模块
        registerModule("store_weibo", new WeiboStore());// 注册微博模块
        registerModule("store_umeng", new SharePlugin());// 注册友盟分享模块
        registerModule("store_alipay", new AlipayPlugin());// 注册支付宝模块
        registerModule("store_facebook", new FacebookLoginPlugin());// 注册Facebook模块
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Removes the support library's saved fragment state before super.onCreate can restore it.
        // Without this, old tab fragments would come back beside the ones buildTabs adds again.
        if(savedInstanceState!=null)
            savedInstanceState.remove("android:support:fragments");
        context=this;
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        AppConfigModel appConfig= AppInfoUtils.getAppConfig(getApplicationContext());
        this.appConfig=appConfig;
        // A missing config turns site-city locating off.
        this.siteCityLocate =appConfig!=null&&appConfig.isOpenSiteCityLocate();
        setContentView(LayoutIds.activityHomeModule);
        // Arguments must be read before onPrepare, because onPrepare branches on moduleCode.
        readIntentArgs(getIntent());
        onPrepareLayout();
        onPrepare();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every onCreate registers with EventBus, so the matching unregister here stops events
        // reaching a dead activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-reads both URL fields and moduleCode from the new intent, then switches to the
        // matching tab or opens the URL as a page.
        readIntentArgs(intent);
        Logger.i(MODULE_TAG+", onNewIntent specifyUrl="+this.specifyUrl);
        checkoutSpecifyPage(specifyUrl);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any inline video playback when the screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getSwipeBackLayout().setEnableGesture(false);
        registerStores();//注册Store
        // The static flag limits the update check to once per process, not once per activity.
        if(!initialized){
            super.checkAppUpdate();//检查当前App更新情况
            initialized=true;
        }
        // Runs after the layout and nav loading have started. It only proceeds while the home tab
        // is selected; both indexes start at -1, so the check also passes before either has been
        // set.
        locateSiteCity();//定位当前站点
        showSystemAnnounce();//检测是否需要展示系统公告弹窗
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On later resumes with the home tab selected, its listeners are set up again; the first
        // resume is left to tab selection.
        if(!firstResume&&selectedIndex==homeIndex){
            onTabResume(homeIndex);
        }
        if(firstResume){
            firstResume=false;
        }
        // The full-version hint added in onPrepareLayout is hidden once the privacy prompt has
        // been shown, for example after returning from it.
        if(turnOnFullVersionHintView!=null&&AppInfoUtils.isPrivacyShown(context)){
            turnOnFullVersionHintView.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToHome(EventOnToHome event){
        // Goes to position 0 rather than homeIndex, and skips the call when position 0 is already
        // selected.
        if(selectedIndex==0) return;
        if (bottomNavBar!=null)//切换至首页
           bottomNavBar.selectTab(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToMember(EventOnToMember event){
        // An empty URL is ignored here, unlike checkoutSpecifyPage, which would treat empty as "go
        // home".
        String url=event.getUrl();
        if(TextUtils.isEmpty(url)){
            return;
        }
        checkoutSpecifyPage(url);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToMessage(EventOnToMessage event){
        // Same routing as the member event: a non-empty URL selects the matching tab or opens as a
        // page.
        String url=event.getUrl();
        if(TextUtils.isEmpty(url)){
            return;
        }
        checkoutSpecifyPage(url);
    }

    @Override
    protected void onPrepare() {
        loadQuickPublish();//加载快捷发布
        // For the news module the nav config is loaded only after the news info arrives. buildTabs
        // reads newsModuleInfoResp to decide whether the video tab is native.
        if ("article".equals(this.moduleCode)){//当前是资讯模块
            loadNewsModuleInfo();
        }else {
            loadNavConfig();
        }
    }

    /**
     * 加载资讯模块配置
     */
    private void loadNewsModuleInfo() {
        NewsRepository newsRepository=new NewsRepository(context);
        newsRepository.getNewsModuleInfo(new ResultCallback<NewsModuleInfoResp, ApiError>() {
            // A failure clears the info, so the video tab is handled as a normal nav item, and nav
            // loading still goes ahead.
            @Override
            public void onFail(ApiError apiError) {
                newsModuleInfoResp=null;
                loadNavConfig();
            }

            @Override
            public void onSuccess(NewsModuleInfoResp newsModuleInfoResp) {
                HomeModuleActivity.this.newsModuleInfoResp=newsModuleInfoResp;
                loadNavConfig();
            }
        });
    }

    /**
     * 加载快捷发布信息
     */
    private void loadQuickPublish(){
        // The publish view is created in onPrepareLayout before this request, so both callbacks
        // can use it. A failure passes null info.
        apiClient.getQuickPublishInfo(new ResultCallback<QuickPublishInfoResp, ApiError>() {
            @Override
            public void onSuccess(QuickPublishInfoResp quickPublishInfoResp) {
                navPublishView.setPublishInfo(quickPublishInfoResp);
            }

            @Override
            public void onFail(ApiError apiError) {
                navPublishView.setPublishInfo(null);
            }
        });
    }

    @Override
    protected void onPrepareLayout() {
        // The hint view is always created so onResume can hide it; it is only shown when the
        // privacy prompt has not been seen.
        turnOnFullVersionHintView=new TurnOnFullVersionHintView(context);
        if (!AppInfoUtils.isPrivacyShown(context)){
            turnOnFullVersionHintView.showIn(HomeModuleActivity.this);//提示开启完整版
        }
        navPublishView=new NavPublishView(context);//底部快捷发布
        navPublishView.setVisibility(View.GONE);
        navPublishView.setPossessActivity(this);
        navPublishView.setStatusBarHeight(getStatusBarHeight());
        bottomNavBar= findViewTyped(ViewIds.bottomNavBar);//底部导航
        bottomNavBar.setOnClickNavItemListener(onNavItemClickListener);
        // Starts the message badge from the stored count; showMsgCount keeps it updated
        // afterwards.
        bottomNavBar.setMessageBadge(UserSessionManager.getMessageCount(getApplicationContext()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMsgCount(EventOnRefreshMsgCount msgCount){
        if (bottomNavBar!=null)//更新消息数
            bottomNavBar.setMessageBadge(msgCount==null?0:msgCount.getMsgCount());
    }

    private void onNavListLoaded(List<BottomNavigationResp> response) {
        // A non-empty cached list builds the tabs at once. A null or empty list waits for the
        // network response instead.
        if(response!=null&&!response.isEmpty()){
            fetchNavList(true, response,apiClient,moduleCode);
        }else {
            fetchNavList(false,null,apiClient,moduleCode);
        }
    }

    /**
     * 定位当前站点
     */
    private void locateSiteCity(){
        if(selectedIndex!=homeIndex||!siteCityLocate){//判断当前是否开启定位功能
            return;
        }
        String[] perms={Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION};
        // Returns early when both location permissions are already held and no site city name is
        // saved; otherwise locating continues.
        if(PermissionUtils.hasSelfPermissions(context, perms)&& TextUtils.isEmpty(SiteCityUtils.getCityName(context))){
            return;
        }
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);//app配置信息
        // "baidu" is used unless the app config names a map type.
        String mapType = "baidu";//默认定位组件
        if (appConfig!=null&&!TextUtils.isEmpty(appConfig.getCurrentMapType())){//获取appConfig中的地图定位组件
            mapType = appConfig.getCurrentMapType();
        }
        LocationHelper2 locationHelper=new LocationHelper2(context);
        locationHelper.startLocating(false, mapType, new ResultCallback<LocationInfo, ApiError>() {
            @Override
            public void onSuccess(LocationInfo locationInfo) {
                // The province, city, district and town of the fix go to the site-city check; the
                // town is passed as the street argument.
                requestSiteCity(locationHelper,locationInfo.getProvince(), locationInfo.getCity(), locationInfo.getDistrict(), locationInfo.getTown());
            }

            @Override
            public void onFail(ApiError apiError) {
            }
        },null);
    }

    /**
     * 请求定位接口
     * @param locationHelper 定位帮助类
     * @param province 省
     * @param city 市
     * @param district 区
     * @param street 街道
     */
    private void requestSiteCity(LocationHelper2 locationHelper,String province, String city, String district, String street) {
        // onSuccess is reached when the server returns a site city to switch to; failures are
        // ignored.
        locationHelper.checkToggleCity(province, city, district, street, new ResultCallback<SiteCityResp, ApiError>() {
            @Override
            public void onSuccess(SiteCityResp siteCityResp) {//需要切换城市
                // Only shows a dialog when none is pending; the listener clears the field on
                // either button so a later result can show again.
                if (toggleCityDialogFragment==null){
                    toggleCityDialogFragment= ToggleCityDialogFragment.newInstance(siteCityResp);
                    toggleCityDialogFragment.setListener(new ToggleCityDialogFragment.CityToggleListener() {
                        @Override
                        public void onConfirm() {
                            toggleCityDialogFragment =null;
                        }

                        @Override
                        public void onCancel() {
                            toggleCityDialogFragment =null;
                        }
                    });
                    // Allowing state loss lets the async callback add the dialog even if the
                    // activity state was already saved.
                    getSupportFragmentManager().beginTransaction().add(toggleCityDialogFragment,"").commitAllowingStateLoss();
                }
            }

            @Override
            public void onFail(ApiError apiError) {
            }
        });
    }

    /**
     * 检测当前公告信息展示弹窗
     */
    private void showSystemAnnounce() {
        // The announcement is fetched at most once per 24*3600*1000 = 86,400,000 ms after the
        // last-seen time. For example, last seen 10 hours ago gives 36,000,000 ms, which is below
        // the limit, so the method returns.
        long lastSeeSysAnnounceTime = AppInfoUtils.getLastSeeSysAnnounceTime(context);
        long currentTimeMillis = System.currentTimeMillis();
        if ((currentTimeMillis-lastSeeSysAnnounceTime)<24*3600*1000L){//一天只查看一次公告信息
            return;
        }
        apiClient.getSystemAnnounce(new ResultCallback<SystemAnnounceInfoResp, ApiError>() {
            @Override
            public void onSuccess(SystemAnnounceInfoResp systemAnnounceInfoResp) {
                if(systemAnnounceInfoResp==null){
                    return;
                }
                // A null response shows nothing; otherwise the dialog is added without a container
                // and commit allows state loss because this runs in an async callback.
                getSupportFragmentManager().beginTransaction().add(SystemAnnounceDialogFragment.newInstance(systemAnnounceInfoResp),"").commitAllowingStateLoss();
            }

            @Override
            public void onFail(ApiError apiError) {

            }
        });
    }

    /**
     * 根据Url选择对应的Tab
     * @param url 链接
     */
    private void checkoutSpecifyPage(String url) {
        // An empty URL means "go home". homeIndex is clamped from -1 to 0 so position 0 is used
        // when no home tab was found.
        if(TextUtils.isEmpty(url)){
            if(selectedIndex==homeIndex) return;
            homeIndex=Math.max(0, homeIndex);
            if (bottomNavBar!=null)
                bottomNavBar.selectTab(homeIndex);
            return;
        }
        int navListSize=bottomNavigationList.size();
        specifyIndex=-1;
        // Keeps the URL with its query so an unmatched page still opens with its parameters.
        String fullUrl=url;
        // The URL is reduced to the text before the first '?', without a trailing '/'.
        url=url.contains("?")?url.substring(0,url.indexOf("?")):url;
        url=url.endsWith("/")?url.substring(0,url.length()-1):url;
        // Each nav URL is reduced the same way before comparing. For example "/shop/index/?id=3"
        // and "/shop/index" both become "/shop/index" and match; only one trailing slash is
        // removed. The first match wins.
        if(!bottomNavigationList.isEmpty()){
            for (int i = 0; i < navListSize; i++) {
                String navUrl = bottomNavigationList.get(i).getPageUrl();
                navUrl=navUrl.contains("?")?navUrl.substring(0,navUrl.indexOf("?")):navUrl;
                navUrl=navUrl.endsWith("/")?navUrl.substring(0,navUrl.length()-1):navUrl;
                Logger.i(MODULE_TAG + ", checkoutSpecifyPage navUrl=" + navUrl + " url="+url);
                if(navUrl.equals(url)){
                    specifyIndex=i;
                    break;
                }
            }
        }
        // No matching tab opens the full URL as a page. A match selects the tab and then resets
        // specifyIndex so it does not affect a later updateBottomNav.
        if(specifyIndex==-1){
            openLoadPage(fullUrl);
        }else{
            bottomNavBar.selectTab(specifyIndex);
            specifyIndex=-1;
        }
    }

    /**
     * 创建fragment
     * @param navigationResp 导航栏信息
     * @param isMain 是否为主页fragment
     * @return fragment实例
     */
    private Fragment createNavFragment(BottomNavigationResp navigationResp, boolean isMain) {
        // buildTabs skips null fragments for non-home items, so a null item gives no tab fragment
        // there.
        if(navigationResp==null){
            return null;
        }
        String code = navigationResp.getCode();
        String url = navigationResp.getPageUrl();
        // Checks run in order: module codes, message items, "user_center", the user index page,
        // then a generic web page.
        if(isModuleType(code)){//模块类型
            return createModuleFragment(code, url, isMain);
        }else if(navigationResp.isMessage()){
            return MessageFragment.newInstance();
        }else if("user_center".equals(code)){
            return MineFragment.createDefault();
        }else if(url.equals(appConfig==null?"":appConfig.getUserIndex())||url.equals(appConfig==null?"?appIndex=1":appConfig.getUserIndex()+"?appIndex=1")){//个人中心
            url= appendAppIndex(url);
            return PageLoadFragment.newInstance(url,false,false,false);
        }else{
            url= appendAppIndex(url);
            return PageLoadFragment.newInstance(url,false,false,isMain);
        }
    }

    /**
     * 创建模块fragment，创建其Fragment
     * @param moduleCode 模块code
     * @param moduleUrl 模块链接
     * @param tabSelect 该模块是否为当前选中页签
     * @return 模块对应Fragment
     */
    private Fragment createModuleFragment(String moduleCode, String moduleUrl, boolean tabSelect) {
        // "shop_category" is checked against the "shop" module setting. A module not set as native
        // falls back to its web page with appIndex=1 appended. For example "/house" becomes
        // "/house?appIndex=1" and "/house?c=2" becomes "/house?c=2&appIndex=1".
        if (!AppInfoUtils.isModuleNativeInConfig(this, "shop_category".equals(moduleCode)?"shop":moduleCode, appConfig)){//不使用原生引导页面
            moduleUrl=moduleUrl.contains("?")?moduleUrl+"&appIndex=1":moduleUrl+"?appIndex=1";
            return PageLoadFragment.newInstance(moduleUrl, false, false,tabSelect);
        }
        Fragment fragment ;
        // Each native module code maps to a home fragment class name loaded by reflection. Shop,
        // article and circle use their own builders, which also hook tab-switch callbacks.
        if ("house".equals(moduleCode)){//房产模块
            fragment=createHomeFragment("cn.calsaza.uikit.ui.house.HouseHomeFragment",moduleUrl,tabSelect);
        }else if ("job".equals(moduleCode)){//人才模块
            fragment=createHomeFragment("cn.calsaza.uikit.ui.recruit.RecruitHome2Fragment",moduleUrl,tabSelect);
        }else if ("info".equals(moduleCode)){//二手模块
            fragment=createHomeFragment("cn.calsaza.uikit.ui.resold.ResoldHomeFragment",moduleUrl,tabSelect);
        }else if ("tieba".equals(moduleCode)){//贴吧模块
            fragment=createHomeFragment("cn.calsaza.uikit.ui.post.TiebaHomeFragment",moduleUrl,tabSelect);
        }else if ("tuan".equals(moduleCode)){//团购
            fragment=createHomeFragment("cn.calsaza.uikit.ui.tuan.TuanHomeFragment",moduleUrl,tabSelect);
        }else if ("waimai".equals(moduleCode)){//外卖
            fragment =createHomeFragment("cn.calsaza.uikit.ui.takeout.TakeOutHomeFragment", moduleUrl, tabSelect);
        }else if ("shop".equals(moduleCode)){//商城模块
            fragment= createShopFragment(moduleUrl, tabSelect);
        }else if ("article".equals(moduleCode)){//资讯
            fragment=createNewsFragment(moduleUrl, tabSelect);
        }else if ("circle".equals(moduleCode)){//圈子
            fragment=createCircleFragment(moduleUrl, tabSelect);
        }else if ("sfcar".equals(moduleCode)){// 顺风车
            fragment=createHomeFragment("cn.calsaza.uikit.ui.shunfengche.SFCheHomeFragment",moduleUrl,tabSelect);
        }else if("huodong".equals(moduleCode)){// 活动
            fragment=createHomeFragment("cn.calsaza.uikit.ui.huodong.HDHomeFragment",moduleUrl,tabSelect);
        }else if("travel".equals(moduleCode)){// 旅游
            fragment=createHomeFragment("cn.calsaza.uikit.ui.travel.TravelHomeFragment",moduleUrl,tabSelect);
        }else if("marry".equals(moduleCode)){// 婚嫁
            fragment=createHomeFragment("cn.calsaza.uikit.ui.marriage.MarriageHomeFragment",moduleUrl,tabSelect);
        }else if("education".equals(moduleCode)){// 教育
            fragment=createHomeFragment("cn.calsaza.uikit.ui.education.EducationHomeFragment",moduleUrl,tabSelect);
        }else if("car".equals(moduleCode)){// 汽车
            fragment=createHomeFragment("cn.calsaza.uikit.ui.car.CarHomeFragment",moduleUrl,tabSelect);
        }else if ("homemaking".equals(moduleCode)){//到家
            fragment=createHomeFragment("cn.calsaza.uikit.ui.homemaking.HomeMakingHomeFragment",moduleUrl,tabSelect);
        } else if("business".equals(moduleCode)){//商家
            fragment=createHomeFragment("cn.calsaza.uikit.ui.business.BusinessHomeFragment",moduleUrl,tabSelect);
        } else if ("shop_category".equals(moduleCode)){//商城分类
            fragment=createHomeFragment("cn.calsaza.uikit.ui.mall.MallCategoryFragment",moduleUrl,tabSelect);
        } else if ("user_center".equals(moduleCode)){
            fragment=MineFragment.createDefault();
        } else{
            // A code with no native page here still opens as a web page, even if the config marks
            // it native.
            moduleUrl=moduleUrl.contains("?")?moduleUrl+"&appIndex=1":moduleUrl+"?appIndex=1";
            fragment=PageLoadFragment.newInstance(moduleUrl,false,false,tabSelect);
        }
        return fragment;
    }

    @SuppressWarnings("unchecked")
    private Fragment createNewsFragment(String moduleUrl, boolean tabSelect) {
        // The fallback URL is prepared first so any reflection failure below can return a web
        // page.
        moduleUrl=moduleUrl.contains("?")?moduleUrl+"&appIndex=1":moduleUrl+"?appIndex=1";
        try{
            Class<? extends Fragment> fragmentClass= (Class<? extends Fragment>) Class.forName("cn.calsaza.uikit.ui.news.NewsHomeFragment");
            Field field=fragmentClass.getDeclaredField("onSwitchNewsPageListener");
            field.setAccessible(true);
            // The Class object is passed as the target, which reflection ignores for a static
            // field. The news page's switch requests then call selectNewsTab.
            field.set(fragmentClass,(CheckCallback) this::selectNewsTab);
            Method method=fragmentClass.getDeclaredMethod("newInstance",int.class);
            // Calls the static newInstance with view type 2. Any of the listed reflection failures
            // falls through to the web page.
            return (Fragment) method.invoke(fragmentClass,2);
        }catch (ClassNotFoundException | IllegalAccessException | InvocationTargetException | NoSuchMethodException | NoSuchFieldException e){
            e.printStackTrace();
        }
        return PageLoadFragment.newInstance(moduleUrl,false,false,tabSelect);
    }

    /**
     * 切换资讯模块tab
     * @param selectMediaTab 是否切换到视频页签
     */
    private void selectNewsTab(boolean selectMediaTab) {
        // A video request goes to the video tab when one exists; otherwise, or for a plain
        // request, it goes to the article tab. If neither exists, nothing happens.
        if (selectMediaTab){
            if (articleMediaIndex!=-1){
                bottomNavBar.selectTab(articleMediaIndex);
                return;
            }
        }
        if (articleIndex!=-1){
            bottomNavBar.selectTab(articleIndex);
        }
    }

    @SuppressWarnings("unchecked")
    private Fragment createCircleFragment(String moduleUrl, boolean tabSelect) {
        moduleUrl = moduleUrl.contains("?") ? moduleUrl + "&appIndex=1" : moduleUrl + "?appIndex=1";
        try {
            Class<? extends Fragment> fragmentClass = (Class<? extends Fragment>) Class.forName("cn.calsaza.uikit.ui.circle.CircleHomeFragment");
            Field field = fragmentClass.getDeclaredField("onSwitchCirclePageListener");
            field.setAccessible(true);
            // Hooks the circle page's switch requests to selectCircleTab through a field set on
            // the class.
            field.set(fragmentClass, (ToggleCallback) this::selectCircleTab);
            Method method = fragmentClass.getDeclaredMethod("newInstance", int.class);
            // A throwaway instance from the no-arg constructor is used as the invoke target for
            // newInstance with view type 1; the returned fragment is the one used.
            Fragment fragment = fragmentClass.newInstance();
            return (Fragment) method.invoke(fragment, 1);
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException | InvocationTargetException | NoSuchMethodException | NoSuchFieldException e) {
            e.printStackTrace();
        }
        return PageLoadFragment.newInstance(moduleUrl, false, false, tabSelect);
    }

    /**
     * 选中社区的圈子或者话题
     * @param selectTopic 是否切换到话题tab
     */
    private void selectCircleTab(boolean selectTopic) {
        // Mirrors selectNewsTab: topic tab when asked and present, otherwise the circle tab if
        // present.
        if (selectTopic){
            if (circleTopicIndex!=-1){
                bottomNavBar.selectTab(circleTopicIndex);
                return;
            }
        }
        if (circleIndex!=-1){
            bottomNavBar.selectTab(circleIndex);
        }
    }

    /**
     * 创建商城fragment
     * @param moduleUrl 模块url
     * @param tabSelect 是否选中fragment
     * @return Fragment
     */
    @SuppressWarnings("unchecked")
    private Fragment createShopFragment(String moduleUrl,boolean tabSelect){
        moduleUrl = moduleUrl.contains("?") ? moduleUrl + "&appIndex=1" : moduleUrl + "?appIndex=1";
        try {
            Class<? extends Fragment> fragmentClass = (Class<? extends Fragment>) Class.forName("cn.calsaza.uikit.ui.mall.MallHomeFragment");
            Field field=fragmentClass.getDeclaredField("onSwitchMallPageListener");
            field.setAccessible(true);
            // Mall page requests go to onSwitchMallPage, which either selects the category tab or
            // opens the URL.
            field.set(fragmentClass,(SelectCallback) HomeModuleActivity.this::onSwitchMallPage);
            Method method = fragmentClass.getDeclaredMethod("newInstance", int.class);
            Fragment fragment = fragmentClass.newInstance();
            return (Fragment) method.invoke(fragment, 1);
        }catch (ClassNotFoundException | IllegalAccessException | InstantiationException | InvocationTargetException | NoSuchMethodException | NoSuchFieldException e){
            e.printStackTrace();
        }
        // Unlike the other fallbacks, this one passes tabSelect for both the third and the fourth
        // flag.
        return PageLoadFragment.newInstance(moduleUrl,false,tabSelect,tabSelect);
    }

    /**
     * 根据链接切换相应页签
     * @param moduleUrl 链接
     */
    private void onSwitchMallPage(String moduleUrl) {
        // With no native category tab, the URL opens as a separate page.
        if (shopCategoryIndex!=-1){
            bottomNavBar.selectTab(shopCategoryIndex);
        }else {
            openLoadPage(moduleUrl);
        }
    }

    /**
     * 创建首页
     * @param className 首页className
     * @param moduleUrl 模块链接
     * @param tabSelected 是否为选中页签
     * @return Fragment
     */
    private Fragment createHomeFragment(String className,String moduleUrl,boolean tabSelected){
        moduleUrl=moduleUrl.contains("?")?moduleUrl+"&appIndex=1":moduleUrl+"?appIndex=1";
        // An empty class name gives a web page with tabSelected for both flags; a reflection
        // failure below gives one with false and tabSelected.
        if (TextUtils.isEmpty(className)){
            return PageLoadFragment.newInstance(moduleUrl,false,tabSelected, tabSelected);
        }
        try{
            Class<?> fragmentClass=Class.forName(className);
            // The class is created with its no-arg constructor and must be a BaseHomeFragment;
            // createWithViewType(1) produces the tab fragment.
            return ((BaseHomeFragment) fragmentClass.newInstance()).createWithViewType(1);
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e){
            e.printStackTrace();
        }
        return PageLoadFragment.newInstance(moduleUrl,false,false,tabSelected);
    }

    /**
     * Adds appIndex=1 with "&" when the URL already has a query, otherwise with "?".
     */
    private String appendAppIndex(String url) {
        return url.contains("?")?url + "&appIndex=1":url + "?appIndex=1";
    }

    /**
     * 加载底部导航配置
     */
    private void loadNavConfig() {
        // The cache hands its stored list for this module to onNavListLoaded, which decides
        // whether to build tabs now or wait for the network.
        BottomNavigationCache.getInstance().loadBottomNavigation(moduleCode, this::onNavListLoaded);
    }

    /**
     * 显示选中页签对应的Fragment
     * @param selectedIndex 选中索引
     */
    private void showTab(int selectedIndex) {
        // Out-of-range positions and missing holders are ignored. This covers clicks that arrive
        // before buildTabs has filled fragmentList.
        if (selectedIndex>=fragmentList.size()||selectedIndex<0) return;
        FragmentHolder holder = fragmentList.get(selectedIndex);
        if(holder==null) return;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft=fm.beginTransaction();
        // Hiding is queued first; if the target has no fragment, the method returns without
        // committing.
        if(currentFragment!=null){
            ft.hide(currentFragment);
        }
        Fragment targetFragment = holder.getFragment();
        if(targetFragment==null){
            return;
        }
        // A video or topic tab with its own not-yet-added fragment is added on first display. When
        // it shares the article or circle holder, that holder is already marked added, so nothing
        // is added again.
        if (holder.getEnabled()&&(selectedIndex==articleMediaIndex||selectedIndex==circleTopicIndex)){
            ft.add(ViewIds.fragmentContainer,targetFragment);
            holder.setEnabled(false);
        }
        // The special tabs are checked before homeIndex, so an article or circle home tab still
        // gets its page switch. Commit runs later, not immediately, so on a first add isAdded()
        // can still be false and the switch is skipped.
        if (selectedIndex==articleIndex){
            ft.show(targetFragment).commitAllowingStateLoss();
            currentFragment=targetFragment;
            if (currentFragment.isAdded())
                ReflectRouter.checkoutNewsTopNews(currentFragment);
        }else if(selectedIndex==articleMediaIndex){
            ft.show(targetFragment).commitAllowingStateLoss();
            currentFragment=targetFragment;
            if (currentFragment.isAdded())
                ReflectRouter.checkoutNewsMedia(currentFragment);
        }else if (selectedIndex==circleIndex){
            ft.show(targetFragment).commitAllowingStateLoss();
            currentFragment = targetFragment;
            if (currentFragment.isAdded()){
                ReflectRouter.switchCircleHomeRecommend(currentFragment);
            }
        }else if (selectedIndex==circleTopicIndex){
            ft.show(targetFragment).commitAllowingStateLoss();
            currentFragment = targetFragment;
            if (currentFragment.isAdded()){
                ReflectRouter.switchCircleToTopic(currentFragment);
            }
        } else if (selectedIndex==homeIndex){
            ft.show(targetFragment).commitAllowingStateLoss();
            currentFragment=targetFragment;
        } else if (holder.getEnabled()){
            ft.add(ViewIds.fragmentContainer,targetFragment)
                    .show(targetFragment)
                    .commitAllowingStateLoss();
            holder.setEnabled(false);
            currentFragment=targetFragment;
        } else {
            ft.show(targetFragment).commitAllowingStateLoss();
            currentFragment=targetFragment;
        }
    }

    /**
     * 进入对应的tab
     * @param fragmentIndex 导航索引
     */
    private void onTabEnter(int fragmentIndex) {
        // Calls initData only on a BaseHomeFragment that is attached; other fragments and empty
        // positions are skipped.
        if (fragmentIndex>=fragmentList.size()||fragmentIndex<0) return;
        Fragment fragment = fragmentList.get(fragmentIndex)==null?null:fragmentList.get(fragmentIndex).getFragment();
        if (fragment!=null&&fragment instanceof BaseHomeFragment&&fragment.isAdded())
            ((BaseHomeFragment) fragment).initData();
    }

    /**
     * 恢复对应的tab
     * @param fragmentIndex 导航索引
     */
    private void onTabResume(int fragmentIndex) {
        // Same guards as onTabEnter, but calls initListeners.
        if (fragmentIndex>=fragmentList.size()||fragmentIndex<0) return;
        Fragment fragment = fragmentList.get(fragmentIndex)==null?null:fragmentList.get(fragmentIndex).getFragment();
        if (fragment!=null&&fragment instanceof BaseHomeFragment&&fragment.isAdded())
            ((BaseHomeFragment) fragment).initListeners();
    }

    /**
     * 离开对应的tab
     * @param fragmentIndex 导航索引
     */
    private void onTabLeave(int fragmentIndex) {
        // Same guards, but calls initView on the tab being left.
        if (fragmentIndex>=fragmentList.size()||fragmentIndex<0) return;
        Fragment fragment =fragmentList.get(fragmentIndex)==null?null:fragmentList.get(fragmentIndex).getFragment();
        if (fragment!=null&&fragment instanceof BaseHomeFragment&&fragment.isAdded())
            ((BaseHomeFragment) fragment).initView();
    }

    /**
     * 更新底部导航
     * @param navigationList 底部导航列表
     */
    private void updateBottomNav(List<BottomNavigationResp> navigationList) {
        // A null list, from a failed or empty network result without a cache, hides the bar;
        // buildTabs has then added a single module fragment.
        if (navigationList==null){
            bottomNavBar.setVisibility(View.GONE);
            return;
        }
        // Replaces rather than appends, so a second call does not duplicate items.
        bottomNavigationList.clear();
        bottomNavigationList.addAll(navigationList);
        bottomNavBar.setVisibility(View.VISIBLE);
        // The initial tab is the URL-matched position if any, otherwise the home position clamped
        // to 0. For example, specifyIndex -1 and homeIndex 2 select 2, and homeIndex -1 selects 0.
        // buildTabs runs before this, so both indexes are set by then.
        bottomNavBar.setData(specifyIndex==-1? Math.max(homeIndex, 0):specifyIndex,navigationList);
    }

    /**
     * 创建fragment列表
     * @param navigationList 导航栏列表
     */
    private void buildTabs(List<BottomNavigationResp> navigationList) {
        // With no nav list, the module's own fragment fills the container directly. Its holder is
        // marked as already added.
        if (navigationList==null){
            currentFragment=createModuleFragment(moduleCode,moduleUrl,true);
            fragmentList.add(new FragmentHolder(currentFragment,false));
            getSupportFragmentManager().beginTransaction().add(ViewIds.fragmentContainer,currentFragment).commitAllowingStateLoss();
            return;
        }
        // The launch URL is reduced as in checkoutSpecifyPage. For example "/job/?a=1" becomes
        // "/job". specifyUrl is never null because readIntentArgs defaults it to "".
        String url = this.specifyUrl;
        // The specified URL is cut at the first '?' and a trailing '/' is dropped, as for the nav
        // URLs.
        url= url.contains("?")?url.substring(0,url.indexOf("?")):url;
        url= url.endsWith("/")?url.substring(0,url.length()-1):url;
        for (int i = 0; i < navigationList.size(); i++) {
            BottomNavigationResp resp = navigationList.get(i);
            // Null items add nothing to fragmentList.
            if (resp==null){
                bottomNavigationList.remove(resp);
                continue;
            }
            if (!TextUtils.isEmpty(specifyUrl)){
                String pageUrl=resp.getPageUrl();
                pageUrl=pageUrl.contains("?")?pageUrl.substring(0,pageUrl.indexOf("?")):pageUrl;
                pageUrl=pageUrl.endsWith("/")?pageUrl.substring(0,pageUrl.length()-1):pageUrl;
                // There is no break, so if several items match, specifyIndex keeps the last one.
                if(pageUrl.equals(url)){
                    specifyIndex=i;
                }
            }
            String code = resp.getCode();
            // Each item whose code equals moduleCode is added to the container at once and made
            // current. With duplicates, homeIndex ends at the last one.
            if(code.equals(moduleCode)){//首页
                homeIndex=i;
                // A native article or circle home also records articleIndex or circleIndex, so the
                // video or topic tab can share this fragment.
                if (code.equals("article")){//判定是否为资讯模块首页
                    if (AppInfoUtils.isModuleNativeInConfig(context,"article",appConfig)) {
                        articleIndex=i;
                    }
                }
                if (code.equals("circle")){//判断是否为圈子
                    if(AppInfoUtils.isModuleNativeInConfig(context,"circle",appConfig))
                        circleIndex=i;
                }
                currentFragment=createNavFragment(resp,i==0);
                fragmentList.add(new FragmentHolder(currentFragment,false));
                getSupportFragmentManager().beginTransaction().add(ViewIds.fragmentContainer,currentFragment).commitAllowingStateLoss();
            }else{
                if (code.equals("article_media")){//资讯视频页签
                    if (AppInfoUtils.isModuleNativeInConfig(context, "article",appConfig)){
                        boolean showVideoArticle = false;
                        // The video tab is only treated as native when the news info allows media
                        // articles; otherwise it falls through to a normal fragment.
                        if (newsModuleInfoResp!=null&&newsModuleInfoResp.canShowMediaArticle()){
                            showVideoArticle = true;
                        }
                        if (showVideoArticle){
                            articleMediaIndex=i;
                            // A null placeholder keeps this position; it is replaced after the
                            // loop.
                            fragmentList.add(null);
                            continue;
                        }
                    }
                }
                // With native circle, the topic tab also gets a placeholder, filled after the
                // loop.
                if (code.equals("circle_topic")){//圈子话题
                    if (AppInfoUtils.isModuleNativeInConfig(context,"circle",appConfig)){
                        circleTopicIndex=i;
                        fragmentList.add(null);
                        continue;
                    }
                }
                // A native shop category tab records its index so onSwitchMallPage can select it.
                // A null fragment adds no holder.
                if (code.equals("shop_category")){//商城分类页签
                    if (AppInfoUtils.isModuleNativeInConfig(context, "shop",appConfig)) {
                        shopCategoryIndex=i;
                        Fragment fragment = createNavFragment(resp,i==0);
                        if (fragment!=null){
                            fragmentList.add(new FragmentHolder(fragment,true));
                        }
                        continue;
                    }
                }
                // Other tabs are created now but only added to the container when first shown.
                Fragment fragment = createNavFragment(resp,i==0);
                if (fragment!=null)
                    fragmentList.add(new FragmentHolder(fragment,true));
            }
        }
        // The video tab reuses the article tab's holder so both show one fragment. Without a
        // native article home, it gets its own article fragment, added on first display.
        if (articleMediaIndex!=-1){
            if (articleIndex!=-1){
                FragmentHolder holder = fragmentList.get(articleIndex);
                fragmentList.set(articleMediaIndex,holder);
            }else {
                Fragment fragment = createModuleFragment("article",moduleUrl,false);
                fragmentList.set(articleMediaIndex,new FragmentHolder(fragment,true));
            }
        }
        // Same sharing for the topic tab and the circle holder.
        if (circleTopicIndex!=-1){
            if (circleIndex!=-1){
                FragmentHolder holder = fragmentList.get(circleIndex);
                fragmentList.set(circleTopicIndex,holder);
            }else {
                Fragment fragment = createModuleFragment("circle",moduleUrl,false);
                fragmentList.set(circleTopicIndex,new FragmentHolder(fragment,true));
            }
        }
    }

    /**
     * 有缓存的导航时先用其创建页签，再请求接口更新缓存
     */
    private void fetchNavList(boolean navListLoaded, List<BottomNavigationResp> response, AppDataRepository appDataRepository,String moduleCode) {
        // A cached list builds the tabs at once. The network request below still runs to refresh
        // the cache.
        if (navListLoaded){
            buildTabs(response);
            updateBottomNav(response);
        }
        // With no repository, the cache-only result stands.
        if (appDataRepository==null) return;
        appDataRepository.getBottomNavigation(moduleCode, new ResultCallback<List<BottomNavigationResp>, ApiError>() {
            @Override
            public void onSuccess(List<BottomNavigationResp> bottomNavigationData) {
                // The network data builds tabs only when no cached list was used, so tabs are
                // never built twice.
                if (!navListLoaded){//无缓存导航时使用接口返回数据
                    buildTabs(bottomNavigationData);
                    updateBottomNav(bottomNavigationData);
                }
                // The network result is always cached for the next launch, even when the tabs
                // already came from the cache.
                BottomNavigationCache.getInstance().cacheBottomNavigation(moduleCode, bottomNavigationData);
            }

            @Override
            public void onFail(ApiError apiError) {
                // Without a cache, a failure falls back to a single module fragment and a hidden
                // nav bar.
                if (!navListLoaded){
                    buildTabs(null);
                    updateBottomNav(null);
                }
            }
        });
    }

    public void openModuleUrl(String moduleCode, String specifyUrl) {
        if (!TextUtils.isEmpty(specifyUrl)){//特定页面
            specifyIndex = -1;
            int size = bottomNavigationList.size();
            if(!bottomNavigationList.isEmpty()){
                for (int i = 0; i < size; i++) {
                    // Any non-empty URL selects the first "cart" tab if there is one; the URL
                    // itself is not compared.
                    if ("cart".equals(bottomNavigationList.get(i).getCode())){
                        specifyIndex = i;
                        break;
                    }
                }
            }
            // No cart tab starts a separate module activity for the URL.
            if (specifyIndex == -1){
                ModuleActivity.startModule(this, moduleCode, specifyUrl);
            }else {
                bottomNavBar.selectTab(specifyIndex);
                specifyIndex = -1;
            }
        }else {//返回首页
            // An empty URL returns to the home tab, using position 0 when none was found.
            if(selectedIndex==homeIndex) return;
            homeIndex=Math.max(0, homeIndex);
            if (bottomNavBar!=null)
                bottomNavBar.selectTab(homeIndex);
        }
    }

    public void onBackPressedTab() {
        // At position 0 the normal back handling runs; from any other tab, back first returns to
        // position 0.
        if (selectedIndex==0){
            super.onBackPressed();
            return;
        }
        if (bottomNavBar!=null)//切换至首页
            bottomNavBar.selectTab(0);
    }
}
