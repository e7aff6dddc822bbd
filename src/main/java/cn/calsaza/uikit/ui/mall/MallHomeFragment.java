/*
 * Builds the mall home screen: a search bar with a city label, a banner, a navigation grid,
 * announcements, ads and several product sections stacked in a consecutive scroll view, above a
 * pager of up to two MallTabFragment tabs, all inside a pull-to-refresh layout. onCreate resolves
 * the site city from storage, from location or from the city picker. onCreateView wires the
 * widgets and fires every section request through refreshAllData, and each callback fills or hides
 * its own widget. The module config response drives rebuildTabs, which rebuilds tabHolders, the
 * tab views and a new pager adapter; paging, load-more and city changes all reach the tab
 * fragments through tabHolders and currentTab. A one-second task on the weak handler drives the
 * countdown views, scrolling reshapes the search bar, and EventBus events reload texts, switch the
 * city or update message counts.
 */
package cn.calsaza.uikit.ui.mall;

import api.ApiError;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import handler.WeakHandler;

import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.HotSearchResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.MallAnnounceInfoResp;
import cn.calsaza.nativeui.server.resp.MallCellModuleInfoResp;
import cn.calsaza.nativeui.server.resp.MallCouponResp;
import cn.calsaza.nativeui.server.resp.MallModuleConfigResp;
import cn.calsaza.nativeui.server.resp.MoreModuleResp;
import cn.calsaza.nativeui.server.resp.NavFuncResp;
import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.nativeui.server.resp.UploadResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseHomeFragment;
import cn.calsaza.uikit.common.event.EventOnRefreshMsgCount;
import cn.calsaza.uikit.common.event.EventOnSelectCity;
import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.model.SiteCity;
import cn.calsaza.uikit.ui.city.CitySelectActivity;
import cn.calsaza.uikit.ui.mall.dialog.MallCouponsDialogFragment;
import cn.calsaza.uikit.ui.mall.widget.MallAdsLayout;
import cn.calsaza.uikit.ui.mall.widget.MallAnnounceView;
import cn.calsaza.uikit.ui.mall.widget.MallAutoBannerLayout;
import cn.calsaza.uikit.ui.mall.widget.MallBargainBingeView;
import cn.calsaza.uikit.ui.mall.widget.MallFlashSaleView;
import cn.calsaza.uikit.ui.mall.widget.MallHotTuanView;
import cn.calsaza.uikit.ui.mall.widget.MallNavLayout;
import cn.calsaza.uikit.ui.mall.widget.MallPinTuanSpecialView;
import cn.calsaza.uikit.ui.mall.widget.MallSearchBar;
import cn.calsaza.uikit.ui.mall.widget.MallSpecialSecondKillView;
import cn.calsaza.uikit.ui.mall.widget.MallTabView;
import cn.calsaza.uikit.ui.mall.widget.MallTitleBar;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.MenuPanelView;
import cn.calsaza.uikit.ui.widget.SearchImageLoadingView;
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

import app.util.FileUtils;

import app.data.remote.AppDataRepository;
import app.data.remote.MallApiRepository;
import app.data.remote.UploadManager;

import java.util.ArrayList;
import java.util.List;

import app.core.FragmentHolder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.resource.DrawableRes2;
import app.res3.LayoutIds;
import app.res3.StringIds;
import app.res3.ViewIds;

import permissions.dispatcher.PermissionUtils;

import app.home.items.AnnounceItemView;

import app.callback.SelectCallback;

import app.util.AppInfoUtils;
import app.util.CompressUtils;
import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.LanguageStorage;
import app.util.SiteCityUtils;
import app.util.UserSessionManager;

import app.callback.ResultCallback;

/**
 * 商城首页
 */
public class MallHomeFragment extends BaseHomeFragment {

    /**
     * Holds the fragment weakly, so a message queued after the fragment is collected arrives with
     * null and does nothing. Every message refreshes the countdowns of the second-kill items and
     * of the second tab's commodities.
     */
    private static class FragmentHandler extends WeakHandler<MallHomeFragment> {

        FragmentHandler(Looper looper, MallHomeFragment mallHomeFragment) {
            super(looper, mallHomeFragment);
        }

        /**
         * The message content is ignored, so every message does the same work whatever its what
         * value.
         */
        @Override
        protected void handleMessage(MallHomeFragment mallHomeFragment, Message msg) {
            if (mallHomeFragment == null) {
                return;
            }
            if (mallHomeFragment.specialSecondKillView != null) {
                mallHomeFragment.specialSecondKillView.clearItems();
            }

            // secondTabFragment is null until rebuildTabs creates it, and it stays null when
            // mallType is 1 or the config has no shown tab with id "2".
            if (mallHomeFragment.secondTabFragment != null) {
                mallHomeFragment.secondTabFragment.releaseCommodities();
            }
        }
    }

    private final String tag = MallHomeFragment.class.getSimpleName();
    //是否初始化
    private final boolean initialized = true;

    /**
     * Static, so one listener is shared by every instance of this fragment; it is only read,
     * null-checked, when the more-category nav item is tapped.
     */
    private static SelectCallback onSwitchMallPageListener;

    //第一个tab索引
    private int firstTabIndex = -1;
    //第二个tab索引
    private int secondTabIndex = -1;
    //第一个tab fragment
    @Nullable
    private MallTabFragment firstTabFragment;
    //第二个tab fragment
    @Nullable
    private MallTabFragment secondTabFragment;

    //内容容器
    private ViewGroup contentContainer;
    private MallTitleBar titleBar;
    //菜单面板
    private MenuPanelView menuPanel;
    private MallSearchBar searchBar;
    private SmartRefreshLayout refreshLayout;
    private LoadingFooter loadingFooter;
    private MallAutoBannerLayout bannerLayout;
    private MallNavLayout navLayout;
    private MallAnnounceView announceView;
    private ConsecutiveScrollView scrollView;
    private MallAdsLayout adsLayout;
    private MallHotTuanView hotTuanView;
    //拼团特惠
    private MallPinTuanSpecialView pinTuanSpecialView;
    //好物特砍
    private MallBargainBingeView bargainBingeView;
    //特惠秒杀
    private MallSpecialSecondKillView specialSecondKillView;
    //爆款直降
    private MallFlashSaleView flashSaleView;

    private ViewGroup tabContainer;
    //第一个tab view
    private MallTabView firstTabView;
    //第二个tab view
    private MallTabView secondTabView;
    //滑动分页
    private ConsecutivePager contentPager;
    //分页适配器
    private NoTitleFragmentPagerAdapter pagerAdapter;
    //页面所有展示的子fragment holder
    private final List<FragmentHolder> tabHolders = new ArrayList<>();
    //当前展示的第几个Tab
    private int currentTab = 0;
    //是否执行定位然后 弹窗提示
    private boolean cityPickerShown = false;
    //状态栏视图
    private View statusBarView;
    //搜索条下面的阴影view
    private View titleShadowView;
    private ImageView topImage;
    //为 tab 吸顶服务的容器
    private ViewGroup headerContainer;
    //搜索条加载到的图片信息
    private SearchImageLoadingView searchImageLoadingView;

    //搜索条的宽高模式
    private RelativeLayout.LayoutParams searchLayoutParams;
    /**
     * The search box's resting start margin: the layout value, a fixed 21dp when the city label is
     * hidden, or the city label width plus 25dp once the label is measured; applyScrollOffset
     * moves away from this value as the page scrolls.
     */
    private int searchMarginStart;
    /**
     * The start margin the search box slides toward while scrolling: 45dp when viewType is 2,
     * where the back button stays visible, otherwise 15dp.
     */
    private int pagerMarginStart;
    /**
     * The resting end margin, taken from the layout in onCreateView; together with titleMinMargin
     * it sets how far the page must scroll before the title fully fades.
     */
    private int searchMarginEnd;
    //搜索条的最小结束边距
    private int titleMinMargin;
    //上次滑动的位置
    private int lastScrollY;
    private ClassicsHeader refreshHeader;

    //tab配置信息
    private MallModuleConfigResp moduleConfig;
    /**
     * Tab entries from the module config; rebuildTabs reads them only when mallType is neither 1
     * nor 2.
     */
    private List<MallModuleConfigResp.MallTabInfo> tabInfos;
    //站点城市信息
    private SiteCity siteCity;
    //是否单城市
    private boolean siteCityHidden;

    private String moduleTitle;
    //商场url（子模块）
    private String moduleUrl;
    /**
     * Fallback labels read from string resources in onCreate and passed to setTexts together with
     * each tab's own title.
     */
    private String secondTabName;
    private String firstTabName;
    /**
     * Section titles for the hot-tuan view, taken from the site text config or from string
     * resources; loadModuleCells picks the hot-tuan pair or the find-good pair, depending on which
     * list the server reports.
     */
    private String hotTuanTitle;
    private String hotTuanDesc;
    private String findGoodTitle;
    private String findGoodDesc;
    /**
     * Share data from the last module config, read when the menu panel's onClose callback opens
     * the share dialog; each is an empty string when the config came back null.
     */
    private String shareTitle;
    private String shareDesc;
    private String shareImage;

    //页面类型
    private int viewType;
    //商城跳转的页面类型
    private int mallType;
    /**
     * The three service objects are recreated on pull-to-refresh and on a city change, so requests
     * issued afterwards go through fresh instances built from the stored context.
     */
    private AppDataRepository homeService;
    private MallApiRepository mallService;
    private UploadManager uploadService;
    /**
     * The hosting activity captured in onCreate; used for resources, storage and widget
     * construction for the rest of the fragment's life.
     */
    private Context context;
    /**
     * Created on the current looper in onCreate and nulled in onDestroy; autoRefreshTask reads it
     * to decide whether to keep looping.
     */
    private FragmentHandler uiHandler;

    /**
     * Set by onPause and cleared by onResume. While it is true the refresh loop keeps reposting
     * itself but sends no countdown messages.
     */
    private boolean paused;

    //定时刷新
    private final Runnable autoRefreshTask = new Runnable() {
        @Override
        public void run() {
            // Ends the loop once onDestroy has cleared uiHandler.
            if (uiHandler == null) {
                return;
            }
            if (!paused) {
                uiHandler.sendEmptyMessage(1);
            }
            // Reposts itself every 1000 ms whether or not the fragment is paused, so the single
            // post in onViewCreated keeps ticking until onDestroy removes it; each tick sends
            // message 1 to FragmentHandler.
            uiHandler.postDelayed(this, 1000);
        }
    };

    /**
     * onPause calls this. It stops the banner auto-play and the flipping of search hints, bargain
     * nicknames and announcements so nothing animates off screen; each view is null-checked
     * because the fields are null until onCreateView assigns them.
     */
    @Override
    public void initView() {
        if (bannerLayout != null) {
            bannerLayout.stopAutoPlay();
        }
        if (searchBar != null) {
            searchBar.stopFlipping();
        }
        if (bargainBingeView != null) {
            bargainBingeView.stopFlipping();
        }
        if (announceView != null) {
            announceView.stopFlipping();
        }
    }

    /**
     * onResume calls this to restart the animations that initView stopped, with the same null
     * checks.
     */
    @Override
    public void initData() {
        //是否开始轮播
        if (bannerLayout != null) {
            bannerLayout.startAutoPlay();
        }
        if (searchBar != null) {
            searchBar.startFlipping();
        }
        if (bargainBingeView != null) {
            bargainBingeView.startFlipping();
        }
        if (announceView != null) {
            announceView.startFlipping();
        }
    }

    /**
     * Checks the stored site domain with the server. The check is skipped for single-city sites
     * and when no domain is known. A response whose state is 100 keeps the city. Any other state
     * clears the city to id "0" in memory and in storage, sets the search bar's city label to a
     * single space, and opens the city picker, at most once while cityPickerShown stays true. A
     * failed request is only logged.
     */
    @Override
    public void initListeners() {
        if (siteCityHidden) {
            return;
        }
        String domain = siteCity == null ? "" : siteCity.getDomain();
        if (TextUtils.isEmpty(domain)) {
            return;
        }
        //校验城市站点是否正确
        homeService.fetchJsonData(domain, new ResultCallback<JsonObject, ApiError>() {
            @Override
            public void onSuccess(JsonObject result) {
                // The result must carry an integer "state" field; 100 is the only value treated as
                // a valid domain.
                int code = result.get("state").getAsInt();
                if (code == 100) {
                    return;
                }
                //当前定位切换站点
                setSiteCity("0", "", "");
                SiteCityUtils.setCityName(context, "");
                SiteCityUtils.setCityId(context, "");
                SiteCityUtils.setDomain(context, "");
                if (searchBar != null) {
                    // The label changes width when it becomes a single space, so a width listener
                    // is registered first; it recomputes the search box start margin from the new
                    // width.
                    searchBar.setCityWidthListener(this::applyCityOffset);
                    searchBar.setCity(" ");
                }
                if (!cityPickerShown) {
                    cityPickerShown = true;
                    if (getActivity() != null) {
                        CitySelectActivity.launchFromFragment(MallHomeFragment.this, false);
                    }
                }
            }

            // Uses the same rule as applySearchOffsetFromCity: the label width plus 25dp. For
            // example, a 60px label on a screen where 25dp is 50px gives a start margin of 110px.
            private void applyCityOffset(int i) {
                //长度是有变化的
                searchMarginStart = i + DensityUtil.dpToPx(context, 25);
                searchLayoutParams.setMarginStart(searchMarginStart);
                searchBar.getSearchContentLayout().setLayoutParams(searchLayoutParams);
            }

            @Override
            public void onFail(ApiError error) {
                Logger.i(tag + ", verify current city domain failed, errCode:" + error.getErrCode() + "  errMsg:" + error.getErrMsg());
            }
        });
    }

    /**
     * Stores viewType under the key that onCreate reads back; without arguments onCreate falls
     * back to 3.
     */
    public static MallHomeFragment newInstance(int viewType) {
        MallHomeFragment fragment = new MallHomeFragment();
        Bundle args = new Bundle();
        args.putInt("BaseHomeFragment.viewType", viewType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Used when mallType is 2. The pager holds only the second-tab fragment, at index 0, with both
     * tab views hidden. The fragment is built with true and its holder disabled, the same pairing
     * rebuildTabs gives the first tab it adds, so the pager's idle handler does not run setupView
     * for it.
     */
    private void setupSingleSecondTab() {
        //只有第二个Tab
        secondTabIndex = 0;
        firstTabView.setVisibility(View.GONE);
        secondTabView.setVisibility(View.GONE);
        tabHolders.clear();
        secondTabFragment = MallTabFragment.newInstance(2, true);
        secondTabFragment.setNavigationFragment(this);
        secondTabFragment.setRefreshLayout(refreshLayout);
        secondTabFragment.setLoadingFooter(loadingFooter);
        secondTabFragment.setNewsBaseUrl(moduleUrl);
        tabHolders.add(new FragmentHolder(secondTabFragment, false));
        pagerAdapter.setItems(tabHolders);
    }

    /**
     * Used when mallType is 1: the mirror of setupSingleSecondTab for the first tab, which sits
     * alone at index 0 with both tab views hidden.
     */
    private void setupSingleFirstTab() {
        //只有第一个Tab
        firstTabIndex = 0;
        firstTabView.setVisibility(View.GONE);
        secondTabView.setVisibility(View.GONE);
        tabHolders.clear();
        firstTabFragment = MallTabFragment.newInstance(1, true);
        firstTabFragment.setNavigationFragment(this);
        firstTabFragment.setRefreshLayout(refreshLayout);
        firstTabFragment.setLoadingFooter(loadingFooter);
        firstTabFragment.setNewsBaseUrl(moduleUrl);
        tabHolders.add(new FragmentHolder(firstTabFragment, false));
        pagerAdapter.setItems(tabHolders);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // Fixed here for the whole life of the fragment; when it is true, every city-related step
        // below and in the event handlers is skipped.
        siteCityHidden = SiteCityUtils.isSingleSiteCity(context);

        // Looper.myLooper() is the looper of the thread running onCreate, normally the main
        // thread, so countdown messages are handled on the thread that owns the views.
        uiHandler = new FragmentHandler(Looper.myLooper(), this);

        homeService = new AppDataRepository(context);
        mallService = new MallApiRepository(context);
        uploadService = new UploadManager(context);

        // Without a site config, all four section texts fall back to the string resources.
        TextSiteConfigResp siteConfig = LanguageStorage.getSiteConfig(context);
        hotTuanTitle = siteConfig == null ? context.getString(StringIds.hot_tuan_title) : siteConfig.getTextHotTuanGou();
        hotTuanDesc = siteConfig == null ? context.getString(StringIds.hot_tuan_desc) : siteConfig.getTextHotTuanGouDesc();
        findGoodTitle = siteConfig == null ? context.getString(StringIds.find_good_title) : siteConfig.getTextFindGood();
        findGoodDesc = siteConfig == null ? context.getString(StringIds.find_good_desc) : siteConfig.getTextFindGoodDesc();

        secondTabName = context.getString(StringIds.second_tab_name);
        firstTabName = context.getString(StringIds.first_tab_name);

        //跳转到的页面类型
        Bundle args = getArguments();
        // A missing argument bundle or a missing key yields 3, which hides the back button in
        // initViews.
        viewType = args != null ? args.getInt("BaseHomeFragment.viewType", 3) : 3;
        // A value of 1 or 2 limits the pager to that single tab in rebuildTabs; any other value
        // builds the tabs from the config entries.
        mallType = AppInfoUtils.getMallRedirectToPageType(context);

        // With no stored city name, the in-memory city becomes id "0" with an empty domain and
        // name. If location permission is held, the location lookup fills it through
        // onCityLocated; otherwise the city picker opens at once and cityPickerShown is set.
        if (TextUtils.isEmpty(SiteCityUtils.getCityName(context))) {
            //站点信息为空，首先定位后再处理
            setSiteCity("0", "", "");
            if (!cityPickerShown) {
                // Both the fine and the coarse location permission must already be granted; this
                // branch does not request them.
                if (PermissionUtils.hasSelfPermissions(context, "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION") && getActivity() != null) {
                    ((BaseActivity) getActivity()).loadSiteCity(this::onCityLocated);
                } else {
                    cityPickerShown = true;
                    CitySelectActivity.launchFromFragment(MallHomeFragment.this, false);
                }
            }
        } else {
            // An empty stored id becomes "0", the same placeholder used when no city is known.
            String cityId = TextUtils.isEmpty(SiteCityUtils.getCityId(context)) ? "0" : SiteCityUtils.getCityId(context);
            String domain = SiteCityUtils.getDomain(context);
            String cityName = SiteCityUtils.getCityName(context);
            setSiteCity(cityId, domain, cityName);
        }
    }

    /**
     * Callback from the activity's location lookup; an empty city id becomes "0". The search bar
     * label is updated only when the bar exists and the site has several cities. Unlike
     * onSelectCity, this path writes nothing to storage.
     */
    private void onCityLocated(SiteCity city) {
        setSiteCity(TextUtils.isEmpty(city.getCityId()) ? "0" : city.getCityId(), city.getDomain(), city.getChineseName());
        if (!siteCityHidden && searchBar != null) {
            searchBar.setCity(city.getChineseName());
        }
    }

    /**
     * Creates siteCity on first use and overwrites all three fields on every call, so callers must
     * pass every value, not only the changed one.
     */
    private void setSiteCity(String cityId, String domain, String cityName) {
        if (siteCity == null) {
            siteCity = new SiteCity();
        }
        siteCity.setCityId(cityId);
        siteCity.setDomain(domain);
        siteCity.setChineseName(cityName);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(LayoutIds.fragment_mall_home, container, false);
        // initViews must run first, because onReloadData and onReloadView call straight into the
        // widgets it assigns.
        initViews(contentView);
        onReloadData();
        onReloadView();

        //搜索宽高模式
        searchLayoutParams = (RelativeLayout.LayoutParams) searchBar.getSearchContentLayout().getLayoutParams();
        // With no city label, the search box starts at a fixed 21dp. Otherwise the layout's margin
        // stands until the city width listener replaces it.
        if (siteCityHidden) {
            //搜索条的起始使用默认的
            searchMarginStart = DensityUtil.dpToPx(context, 21);
            searchLayoutParams.setMarginStart(searchMarginStart);
            searchBar.getSearchContentLayout().setLayoutParams(searchLayoutParams);
        } else {
            searchMarginStart = searchLayoutParams.getMarginStart();
        }
        //pager布局使用的起始 margin
        pagerMarginStart = viewType == 2 ? DensityUtil.dpToPx(context, 45) : DensityUtil.dpToPx(context, 15);
        searchMarginEnd = searchLayoutParams.getMarginEnd();
        // The smallest end margin the search box shrinks to while scrolling.
        titleMinMargin = DensityUtil.dpToPx(context, 45);

        return contentView;
    }

    /**
     * menuPanel lives in the activity's content view rather than in this fragment's layout, so it
     * is detached here. Otherwise it would stay over the activity, and the next onCreateView would
     * add a second panel.
     */
    @Override
    public void onDestroyView() {
        if (menuPanel != null && menuPanel.getParent() instanceof ViewGroup) {
            ((ViewGroup) menuPanel.getParent()).removeView(menuPanel);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing every callback and message ends the autoRefreshTask loop and drops pending
        // countdown messages; nulling the field makes any later run return early.
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
    }

    /**
     * Issues the bargain nickname request and then every section request; the responses arrive
     * through callbacks, so the widgets fill in whatever order they return.
     */
    @Override
    protected void onReloadData() {
        super.onReloadData();

        //砍价昵称数据
        loadBargainList();

        // 页内所有数据
        refreshAllData();
    }

    /**
     * Pushes the site's localized texts into each section widget; with no stored config the
     * widgets keep their current texts. The force-reload event calls this too.
     */
    @Override
    protected void onReloadView() {

        TextSiteConfigResp siteConfig = LanguageStorage.getSiteConfig(context);
        if (siteConfig == null) {
            return;
        }
        //搜索框内容国际化
        searchBar.setSiteConfig(siteConfig);
        hotTuanView.applyTextConfig(siteConfig);
        pinTuanSpecialView.setSiteConfig(siteConfig);
        bargainBingeView.setSiteConfig(siteConfig);
        specialSecondKillView.bindSiteConfig(siteConfig);
        flashSaleView.applyTextConfig(siteConfig);
        searchImageLoadingView.bindText(siteConfig);

        if (announceView != null) {
            announceView.onSiteConfigLoaded(siteConfig);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //定时刷新
        uiHandler.post(autoRefreshTask);

        //优惠券弹窗
        loadCouponDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared before restarting the animations so the next tick sends its countdown message
        // again.
        paused = false;
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the countdown messages stop; the loop itself keeps reposting until onDestroy.
        paused = true;
        initView();
    }

    /**
     * Fires the section requests without waiting on one another. The module config response
     * rebuilds the tabs, and every other response updates one widget. Pull-to-refresh and a city
     * change call this again.
     */
    private void refreshAllData() {
        //更多板块
        loadMoreModules();

        //页面配置
        loadModuleConfig();

        // 热搜
        loadHotSearch();

        // 轮播
        loadBanners();

        // 导航功能
        loadNavFuncs();

        //公告
        loadAnnouncements();

        //模块 icon
        loadAds();

        //数据
        loadModuleCells();
    }

    /**
     * Each section is shown only when the response flags it as present, and is then bound to its
     * list; a failed request hides all five sections.
     */
    public void loadModuleCells() {
        mallService.getCellModuleInfo(new ResultCallback<MallCellModuleInfoResp, ApiError>() {
            @Override
            public void onSuccess(MallCellModuleInfoResp result) {

                boolean flashSaleExist = result.isFlashSaleExist();
                flashSaleView.setVisibility(flashSaleExist ? View.VISIBLE : View.GONE);
                if (flashSaleExist) {
                    // The flash-sale view is given the service object and loads its own data,
                    // unlike the other sections, which get lists from this response.
                    flashSaleView.attachPresenter(mallService);
                }

                //特惠秒杀
                boolean secondKillExist = result.isSpecialSecondKillExist();
                specialSecondKillView.setVisibility(secondKillExist ? View.VISIBLE : View.GONE);
                if (secondKillExist) {
                    specialSecondKillView.showItems(result.getSecondKillCount(), result.getSpecialSecondKillList());
                }

                //好物特砍
                boolean bargainExist = result.isBargainBingeExist();
                bargainBingeView.setVisibility(bargainExist ? View.VISIBLE : View.GONE);
                if (bargainExist) {
                    bargainBingeView.setBargainList(result.getBargainBingeList());
                }

                //拼团专区
                boolean pinTuanExist = result.isPinTuanSpecialExist();
                pinTuanSpecialView.setVisibility(pinTuanExist ? View.VISIBLE : View.GONE);
                if (pinTuanExist) {
                    pinTuanSpecialView.setPinTuanList(result.getPinTuanSpecialList());
                }

                //精品好团
                boolean hotTuanExist = result.isHotTuanExist();
                boolean findGoodExist = result.isFindGoodExist();

                // The hot-tuan view serves two lists. It shows when either list exists, and hot
                // tuan wins when both do. setHotTuan records which one was bound, so
                // openHotTuanMore can pass 1 for hot tuan and 0 for find good.
                hotTuanView.setVisibility(hotTuanExist || findGoodExist ? View.VISIBLE : View.GONE);
                if (hotTuanExist) {
                    hotTuanView.setHotTuan(true);
                    hotTuanView.setTitles(hotTuanTitle, hotTuanDesc);
                    hotTuanView.bindTuans(result.getHotTuanList());
                } else if (findGoodExist) {
                    hotTuanView.setHotTuan(false);
                    hotTuanView.setTitles(findGoodTitle, findGoodDesc);
                    hotTuanView.bindTuans(result.getFindGoodList());
                }

            }

            @Override
            public void onFail(ApiError error) {
                hotTuanView.setVisibility(View.GONE);
                pinTuanSpecialView.setVisibility(View.GONE);
                bargainBingeView.setVisibility(View.GONE);
                specialSecondKillView.setVisibility(View.GONE);
                flashSaleView.setVisibility(View.GONE);
            }
        });
    }

    private void loadCouponDialog() {
        mallService.getCouponList(new ResultCallback<List<MallCouponResp>, ApiError>() {
            @Override
            public void onSuccess(List<MallCouponResp> result) {
                if (result == null || result.isEmpty()) {
                    return;
                }
                // The response can arrive after the fragment is detached, and
                // getChildFragmentManager needs an attached fragment.
                if (!isAdded()) {
                    return;
                }
                FragmentManager fragmentManager = getChildFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(MallCouponsDialogFragment.newInstance(result), "");
                // commitAllowingStateLoss lets the dialog be added even after state has been
                // saved, at the cost of the dialog being dropped if that state is restored.
                transaction.commitAllowingStateLoss();
            }

            @Override
            public void onFail(ApiError error) {
            }
        });
    }

    private void loadBargainList() {
        mallService.getNicknameList(new ResultCallback<List<String>, ApiError>() {
            @Override
            public void onSuccess(List<String> result) {
                // A failed request passes null instead of a list, so the view is always updated
                // once per request.
                bargainBingeView.setNicknameList(getActivity(), result);
            }

            @Override
            public void onFail(ApiError error) {
                bargainBingeView.setNicknameList(getActivity(), null);
            }
        });
    }

    private void loadHotSearch() {
        // "shop" selects the mall's hot keywords; on failure the search bar is given null.
        homeService.getHotSearchKeywords("shop", new ResultCallback<List<HotSearchResp>, ApiError>() {
            @Override
            public void onSuccess(List<HotSearchResp> result) {

                if (searchBar != null) {
                    searchBar.setHotSearches(getActivity(), result);
                }
            }

            @Override
            public void onFail(ApiError error) {
                if (searchBar != null) {
                    searchBar.setHotSearches(getActivity(), null);
                }
            }
        });
    }


    private void loadAnnouncements() {
        // Announcements are requested for the stored city id. A null or empty list hides the view.
        // Null entries are skipped when building the item views, and each remaining entry becomes
        // a view through AnnounceItemView before the views and the full result are handed to the
        // announce view.
        mallService.getAnnounceList(SiteCityUtils.getCityId(context), new ResultCallback<List<MallAnnounceInfoResp>, ApiError>() {
            @Override
            public void onSuccess(List<MallAnnounceInfoResp> result) {
                if (result == null || result.isEmpty()) {
                    if (announceView != null) {
                        announceView.setVisibility(View.GONE);
                    }
                    return;
                }

                List<View> views = new ArrayList<>();
                for (MallAnnounceInfoResp i : result) {
                    if (i == null) {
                        continue;
                    }
                    //将返回体创建为完整的可以动态添加到父容器中的 view
                    AnnounceItemView announceItemView = new AnnounceItemView(context, i);
                    View view = announceItemView.createView();
                    views.add(view);
                }

                if (announceView != null) {
                    announceView.setAnnounces(getActivity(), result, views);
                    announceView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(ApiError error) {
                if (announceView != null) {
                    announceView.setVisibility(View.GONE);
                }
            }
        });
    }

    private void loadAds() {
        //模块icon数据
        mallService.getHomeAdList(new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onSuccess(List<ImageAdResp> result) {
                adsLayout.setAdList(result);
            }

            @Override
            public void onFail(ApiError error) {
                adsLayout.setAdList(null);
            }
        });

        //单图数据
        mallService.getHomeAd(new ResultCallback<ImageAdResp, ApiError>() {
            @Override
            public void onSuccess(ImageAdResp result) {
                adsLayout.setSingleAd(result);
            }

            @Override
            public void onFail(ApiError error) {
                adsLayout.setSingleAd(null);
            }
        });
    }

    private void loadModuleConfig() {
        mallService.getModuleConfig(new ResultCallback<MallModuleConfigResp, ApiError>() {
            @Override
            public void onSuccess(MallModuleConfigResp result) {
                // A null result still clears the URL, share texts and title to empty strings and
                // rebuilds the tabs, which then depend only on mallType. A failed request leaves
                // the previous config and tabs in place.
                MallHomeFragment.this.moduleConfig = result;

                //页面 tab 列表
                tabInfos = moduleConfig == null ? null : moduleConfig.getTabConfigList();
                //页面所在的 url
                moduleUrl = result == null ? "" : result.getModuleUrl();

                //分享title
                shareTitle = result == null ? "" : result.getShareTitle();
                shareDesc = result == null ? "" : result.getShareDesc();
                shareImage = result == null ? "" : result.getShareImage();
                moduleTitle = result == null ? "" : result.getModuleTitle();

                if (titleBar != null) {
                    titleBar.setTitle(moduleTitle);
                }
                if (searchBar != null) {
                    searchBar.setModuleUrl(moduleUrl);
                }
                if (announceView != null) {
                    announceView.setModuleUrl(moduleUrl);
                }

                // Runs after moduleUrl is updated, because each new tab fragment receives
                // moduleUrl as its base URL.
                rebuildTabs();
            }

            @Override
            public void onFail(ApiError error) {
            }
        });
    }

    private void loadMoreModules() {
        homeService.getMoreModules(new ResultCallback<List<MoreModuleResp>, ApiError>() {
            @Override
            public void onSuccess(List<MoreModuleResp> result) {
                // The more button appears only after a successful response. Each module is copied
                // field by field into a FuncResp for the menu panel.
                titleBar.setMoreVisible(true);

                List<FuncResp> funcList = new ArrayList<>();
                for (MoreModuleResp i : result) {
                    FuncResp f = new FuncResp();
                    f.setName(i.getName());
                    f.setCode(i.getCode());
                    f.setIconUrl(i.getIconUrl());
                    f.setUrl(i.getUrl());
                    f.setTitle(i.getTitle());
                    f.setDescription(i.getDescription());
                    f.setLogo(i.getLogo());
                    funcList.add(f);
                }
                menuPanel.setFuncList(funcList);
            }

            @Override
            public void onFail(ApiError error) {
                titleBar.setMoreVisible(false);
            }
        });
    }

    /**
     * 加载金刚键数据
     */
    private void loadNavFuncs() {
        mallService.getNavFuncList(new ResultCallback<List<NavFuncResp>, ApiError>() {
            @Override
            public void onSuccess(List<NavFuncResp> result) {
                if (result == null || result.isEmpty()) {
                    navLayout.setFuncs(null);
                    return;
                }
                //添加到金刚键列表中
                List<FuncResp> funcList = new ArrayList<>();

                // The grid holds at most 20 entries. funcList is still empty, so defaultCount2 is
                // 20 - 0 - 1 = 19 server items. With 25 items, the first 19 are added and, since
                // 25 >= 20, a more-category entry becomes the 20th. With exactly 19, all are added
                // and no more entry is needed. With exactly 20, the 20th item gives way to the
                // more entry.
                int defaultCount = 20;
                int defaultCount2 = defaultCount - funcList.size() - 1;
                int count = result.size();

                List<NavFuncResp> needAddList = result.subList(0, Math.min(defaultCount2, count));
                for (NavFuncResp i : needAddList) {
                    FuncResp f = new FuncResp(i.getName(), i.getIconUrl(), i.getLink());
                    String id = i.getId();
                    f.setId(id);
                    // An item opens a web page when its id is empty or parses to a negative
                    // integer; otherwise the nav click opens the native search list for it.
                    f.setShowH5(TextUtils.isEmpty(id) || Integer.parseInt(id) < 0);
                    funcList.add(f);
                }

                if (count >= defaultCount2 + 1) {
                    //如果数据有剩余，放置到最后一个显示更多
                    FuncResp f = new FuncResp(getString(StringIds.more_category), DrawableUtils.getDrawable(context, DrawableRes2.ic_more_category), null);
                    // The description "moreCategory" marks the entry that has no link and stands
                    // for the remaining items.
                    f.setDescription("moreCategory");
                    funcList.add(f);
                }

                navLayout.setFuncs(funcList);
            }

            @Override
            public void onFail(ApiError error) {
                navLayout.setFuncs(null);
            }
        });
    }

    /**
     * 加载轮播数据
     */
    private void loadBanners() {

        // The banner is hidden when the list is null, empty or holds only nulls. Otherwise every
        // non-null ad becomes a Banner carrying its link and ad-tag settings.
        mallService.getHomeAdListAlt(new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onSuccess(List<ImageAdResp> result) {
                if (result == null || result.isEmpty()) {
                    bannerLayout.setVisibility(View.GONE);
                    return;
                }

                //轮播数据
                List<Banner> banners = new ArrayList<>();
                for (ImageAdResp i : result) {
                    if (i == null) {
                        continue;
                    }
                    Banner banner = new Banner(i.getImgUrl(), i.getLink(), i.isShowAdvTag(), i.getAdvMarkPosition());
                    banners.add(banner);
                }

                if (banners.isEmpty()) {
                    bannerLayout.setVisibility(View.GONE);
                } else {
                    bannerLayout.setVisibility(View.VISIBLE);
                    bannerLayout.setBanners(banners);
                }
            }

            @Override
            public void onFail(ApiError error) {
                bannerLayout.setVisibility(View.GONE);
            }
        });
    }

    private void initViews(View view) {

        topImage = (ImageView) findView(view, ViewIds.top_image);
        statusBarView = findView(view, ViewIds.status_bar_view);
        // The status bar spacer is sized to the real status bar, and the next step pushes the
        // title bar down by the same height.
        statusBarView.getLayoutParams().height = getStatusBarHeight();
        titleShadowView = findView(view, ViewIds.title_shadow_view);
        headerContainer = (ViewGroup) findView(view, ViewIds.header_container);
        loadingFooter = (LoadingFooter) findView(view, ViewIds.loading_footer);

        titleBar = (MallTitleBar) findView(view, ViewIds.title_bar);
        ((ViewGroup.MarginLayoutParams) titleBar.getLayoutParams()).topMargin += getStatusBarHeight();

        // viewType 2 keeps the back button, while 1 and 3 hide it; any other value leaves the
        // title bar as the layout defines it.
        switch (viewType) {
            case 1: {
                titleBar.setVisibility(View.VISIBLE);
                titleBar.hideBack();
                break;
            }

            case 2: {
                titleBar.setVisibility(View.VISIBLE);
                break;
            }

            case 3: {
                titleBar.setVisibility(View.VISIBLE);
                titleBar.hideBack();
                break;
            }
        }

        titleBar.setOnClickMallTitleBarListener(new MallTitleBar.OnMallTitleBarListener() {
            @Override
            public void onLeftClick() {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }

            @Override
            public void onMoreCheckedChange(boolean isChecked) {
                //完全自定义实现menu panel view
                if (menuPanel != null) {
                    menuPanel.toggle();
                }
            }
        });

        // Added over the whole activity content, full size and initially GONE, so it can cover the
        // title bar when toggled; onDestroyView detaches it.
        menuPanel = new MenuPanelView(context);
        menuPanel.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        getActivity().addContentView(menuPanel, layoutParams);
        menuPanel.setStatusBarHeight(getStatusBarHeight());
        menuPanel.setMessageCount(UserSessionManager.getMessageCount(context));
        menuPanel.setOnClickModuleListener(new MenuPanelView.OnModuleClickListener() {
            @Override
            public void onFuncClick(@NonNull FuncResp func) {
                routeFunc(context, func, "shop");
            }

            @Override
            public void onReport() {
            }

            // The onClose callback opens the share dialog with the share texts and moduleUrl from
            // the last module config. It does nothing when the activity is gone or destroyed.
            @Override
            public void onClose() {
                BaseActivity baseActivity = (BaseActivity) getActivity();
                if (baseActivity == null || baseActivity.isDestroyed()) {
                    return;
                }

                //分享当前商城页面
                baseActivity.showShareDialog(new ShareInfoModel(shareTitle, shareDesc,
                        moduleUrl, shareImage), new ShareFuncConfig(moduleUrl));
            }
        });

        searchBar = (MallSearchBar) findView(view, ViewIds.search_bar);
        // For single-city sites the city label is hidden and no width listener is registered.
        searchBar.getSiteCityTV().setVisibility(siteCityHidden ? View.GONE : View.VISIBLE);
        searchBar.setPossessFragment(MallHomeFragment.this);

        if (!siteCityHidden) {
            searchBar.setCityWidthListener(this::applySearchOffsetFromCity);
            String chineseName = this.siteCity == null ? "" : this.siteCity.getChineseName();
            searchBar.setCity(chineseName);
        }

        //为了适配嵌套滑动，ScrollView,RecyclerView,SmartRefreshLayout
        scrollView = (ConsecutiveScrollView) findView(view, ViewIds.scroll_view);
        scrollView.setOnVerticalScrollChangeListener(this::onScrollChanged);

        //banner
        bannerLayout = (MallAutoBannerLayout) findView(view, ViewIds.banner_layout);
        bannerLayout.setOnClickBannerListener(this::openUrl);

        //导航键
        navLayout = (MallNavLayout) findView(view, ViewIds.nav_layout);
        navLayout.setOnClickMallNavListener(new MallNavLayout.MallNavListener() {
            @Override
            public void onFuncClicked(int position, int column, FuncResp func) {
                if (func == null) {
                    return;
                }

                // isShowH5 was set in loadNavFuncs from the item id; web items open their link,
                // and the rest open the native search list with the current mallType.
                if (func.isShowH5()) {
                    //跳转h5
                    openUrl(func.getUrl());
                } else {
                    //跳转到原生
                    MallSearchListActivity.open(getActivity(), func, "", mallType);
                }
            }

            @Override
            public void onMoreCategoryClicked() {
                // The listener is static and may be null, in which case the tap does nothing.
                if (onSwitchMallPageListener != null) {
                    onSwitchMallPageListener.onSelect(moduleUrl + "/category.html");
                }
            }
        });

        announceView = (MallAnnounceView) findView(view, ViewIds.announce_view);
        announceView.setPossessFragment(MallHomeFragment.this);

        adsLayout = (MallAdsLayout) findView(view, ViewIds.ads_layout);
        adsLayout.setPossessFragment(MallHomeFragment.this);

        //精品好团
        hotTuanView = (MallHotTuanView) findView(view, ViewIds.hot_tuan_view);
        hotTuanView.setPossessFragment(MallHomeFragment.this);
        hotTuanView.setOnClickMoreListener(() -> {
            openHotTuanMore();
        });

        //拼团特惠
        pinTuanSpecialView = (MallPinTuanSpecialView) findView(view, ViewIds.pin_tuan_special_view);
        pinTuanSpecialView.setPossessFragment(this);
        pinTuanSpecialView.setOnClickMoreListener(this::openPinTuanMore);

        //好物特砍
        bargainBingeView = (MallBargainBingeView) findView(view, ViewIds.bargain_binge_view);
        bargainBingeView.setOnClickMallBargainListener(new MallBargainBingeView.MallBargainListener() {
            @Override
            public void onBargainClick(String id) {
                // Links are built from moduleUrl as last set by loadModuleConfig, with the bargain
                // id placed inside the page name.
                openUrl(moduleUrl + "/detail-" + id + ".html");
            }

            @Override
            public void onMoreClick() {
                openUrl(moduleUrl + "/bargain_list.html");
            }
        });

        //秒杀
        specialSecondKillView = (MallSpecialSecondKillView) findView(view, ViewIds.special_second_kill_view);
        specialSecondKillView.setPossessFragment(this);
        specialSecondKillView.setOnClickMoreListener(this::openSecondKillMore);

        //爆品抢购
        flashSaleView = (MallFlashSaleView) findView(view, ViewIds.flash_sale_view);
        flashSaleView.setPossessFragment(this);
        flashSaleView.setOnClickMoreListener(this::openFlashSaleMore);

        tabContainer = (ViewGroup) findView(view, ViewIds.tab_container);

        //创建两个tab
        firstTabView = new MallTabView(context);
        firstTabView.setOnClickListener(this::onFirstTabClick);

        secondTabView = new MallTabView(context);
        secondTabView.setOnClickListener(this::onSecondTabClick);

        //初始化 ViewPager
        contentPager = (ConsecutivePager) findView(view, ViewIds.content_pager);
        contentPager.setTouchEnabled(true);
        //默认加载预加载页面
        contentPager.setOffscreenPageLimit(2);
        contentPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // currentTab follows the selected page. Each tab view compares its own index, so a
                // tab that does not exist (index -1) is never marked selected.
                currentTab = position;

                firstTabView.setSelectStatus(firstTabIndex >= 0 && position == firstTabIndex);
                secondTabView.setSelectStatus(secondTabIndex >= 0 && position == secondTabIndex);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

                // When the pager settles, a holder still marked enabled has not had its deferred
                // setup yet, so the flag is cleared and setupView runs once. For example, with the
                // first tab then the second, the second holder starts enabled: the first swipe to
                // it builds its view, and later swipes only sync the footer. A tab that is already
                // set up copies its canLoadMore state into the no-more-data flags.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    FragmentHolder fragmentHolder = tabHolders.get(currentTab);
                    if (fragmentHolder == null || fragmentHolder.getFragment() == null) {
                        return;
                    }
                    MallTabFragment fragment = (MallTabFragment) fragmentHolder.getFragment();
                    if (fragment == null || fragment.getView() == null) {
                        return;
                    }

                    if (fragmentHolder.getEnabled()) {
                        tabHolders.get(currentTab).setEnabled(false);
                        fragment.setupView(fragment.getView());
                    } else {
                        if (fragment.canLoadMore()) {
                            loadingFooter.setNoMoreData(false);
                            refreshLayout.setNoMoreData(false);
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                }
            }
        });

        //加载更多
        refreshLayout = (SmartRefreshLayout) findView(view, ViewIds.refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // currentTab indexes tabHolders; it stays 0 after a rebuild, and an empty list
                // just ends the load.
                if (currentTab >= tabHolders.size()) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                FragmentHolder fragmentHolder = tabHolders.get(currentTab);
                if (fragmentHolder == null || fragmentHolder.getFragment() == null) {
                    return;
                }
                MallTabFragment fragment = (MallTabFragment) fragmentHolder.getFragment();
                // The tab fragment performs the load and ends the footer itself, through the
                // refresh layout and footer it was given in rebuildTabs.
                fragment.tryLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                //刷新的时重新配置数据源
                homeService = new AppDataRepository(context);
                mallService = new MallApiRepository(context);
                uploadService = new UploadManager(context);

                refreshAllData();
                refreshLayout.setNoMoreData(false);
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {
                // Passes the footer's drag offset to the scroll view as its sticky offset while
                // load-more is pulled.
                scrollView.setStickyOffset(offset);
            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, maxDragHeight);
                // The header stays fully transparent until it is pulled past 60dp, then shows at
                // full opacity.
                refreshHeader.setAlpha(offset > DensityUtil.dpToPx(context, 60) ? 1 : 0);
            }
        });

        searchImageLoadingView = (SearchImageLoadingView) findView(view, ViewIds.search_image_loading_view);

        // Looked up with the tab_container id, so it is the same view as tabContainer;
        // adjustPagerHeight reads its height.
        contentContainer = (ViewGroup) findView(view, ViewIds.tab_container);
        refreshHeader = (ClassicsHeader) findView(view, ViewIds.refresh_header);
    }

    /**
     * Rebuilds the tab set from scratch. It clears the holders, fragments, indexes and tab views,
     * resets currentTab to 0, and attaches a new adapter, then fills it for the single-tab modes
     * or from the config entries. Finally it posts a pager height adjustment.
     */
    private void rebuildTabs() {

        tabHolders.clear();
        firstTabFragment = null;
        secondTabFragment = null;

        firstTabIndex = -1;
        secondTabIndex = -1;
        currentTab = 0;

        if (tabContainer != null) {
            tabContainer.removeAllViews();
        }

        pagerAdapter = new NoTitleFragmentPagerAdapter(getChildFragmentManager());
        // A new adapter on the child fragment manager replaces the old one each time, so the pager
        // starts over from the new tabHolders.
        contentPager.setAdapter(pagerAdapter);

        if (mallType == 1) {
            //第一个Tab
            setupSingleFirstTab();
        } else if (mallType == 2) {
            //第二个tab
            setupSingleSecondTab();
        } else {
            //都有，需要重新适配数据
            if (tabInfos == null || tabInfos.isEmpty()) {
                // With no tab entries, the method returns before posting adjustPagerHeight and
                // leaves the new adapter without items.
                return;
            }
            // Example: shown entries with ids "2", "3" and "1" give secondTabIndex 0 and
            // firstTabIndex 1. Id "3" is skipped, and the second tab is selected as page 0.
            for (int i = 0; i < tabInfos.size(); i++) {
                MallModuleConfigResp.MallTabInfo tab = tabInfos.get(i);
                if (tab == null) {
                    continue;
                }
                String id = tab.getId();
                // Only ids "1" and "2" make tabs. Empty ids, id "3" and hidden entries are skipped
                // before the switch.
                if (TextUtils.isEmpty(id) || "3".equals(id) || !tab.isShow()) {
                    continue;
                }
                // firstAdd is true only for the first tab added. That tab is shown selected, its
                // fragment is created with true and its holder starts disabled. Later tabs start
                // enabled, so their setup waits until the pager settles on them.
                boolean firstAdd = tabHolders.isEmpty();
                switch (id) {
                    case "1": {
                        firstTabIndex = tabHolders.size();
                        firstTabView.setTexts(tab.getTitle(), firstTabName);
                        firstTabView.setSelectStatus(firstAdd);

                        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        p.weight = 1;
                        firstTabView.setLayoutParams(p);
                        tabContainer.addView(firstTabView);

                        firstTabFragment = MallTabFragment.newInstance(1, firstAdd);
                        firstTabFragment.setNavigationFragment(this);
                        firstTabFragment.setRefreshLayout(refreshLayout);
                        firstTabFragment.setLoadingFooter(loadingFooter);
                        firstTabFragment.setNewsBaseUrl(moduleUrl);
                        tabHolders.add(new FragmentHolder(firstTabFragment, !firstAdd));
                        break;
                    }

                    case "2": {
                        secondTabIndex = tabHolders.size();
                        secondTabView.setTexts(tab.getTitle(), secondTabName);
                        secondTabView.setSelectStatus(firstAdd);

                        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                        );
                        p.weight = 1;
                        secondTabView.setLayoutParams(p);
                        tabContainer.addView(secondTabView);

                        secondTabFragment = MallTabFragment.newInstance(2, firstAdd);
                        secondTabFragment.setNavigationFragment(this);
                        secondTabFragment.setRefreshLayout(refreshLayout);
                        secondTabFragment.setLoadingFooter(loadingFooter);
                        secondTabFragment.setNewsBaseUrl(moduleUrl);
                        tabHolders.add(new FragmentHolder(secondTabFragment, !firstAdd));
                        break;
                    }

                    default:
                        break;
                }
            }

            // The tab views are shown only when there are two tabs; a single tab needs no
            // switcher.
            if (tabHolders.size() <= 1) {
                firstTabView.setVisibility(View.GONE);
                secondTabView.setVisibility(View.GONE);
            } else {
                if (firstTabIndex >= 0) {
                    firstTabView.setVisibility(View.VISIBLE);
                }
                if (secondTabIndex >= 0) {
                    secondTabView.setVisibility(View.VISIBLE);
                }
            }

            pagerAdapter.setItems(tabHolders);
        }

        // Posted so the container's height is read after the new tab views have been laid out.
        contentContainer.post(this::adjustPagerHeight);
    }

    /**
     * The top image moves up with the content. The status bar spacer and the title shadow are
     * opaque only when the page is scrolled and the header container is stuck, and transparent
     * otherwise. The margin work is skipped when scrollY repeats the last value.
     */
    private void onScrollChanged(View scrollView, int scrollY, int scrollX, int oldScrollY) {

        //首先顶部图片跟随着滑动
        topImage.setTranslationY(-scrollY);

        if (scrollY <= 0 || !this.scrollView.theChildIsStick(headerContainer)) {
            statusBarView.setAlpha(0);
            titleShadowView.setAlpha(0);
        } else {
            //显示标题栏,显示出搜索条阴影
            statusBarView.setAlpha(1);
            titleShadowView.setAlpha(1);
        }

        if (scrollY == lastScrollY) {
            return;
        }

        //按滑动距离调整搜索条
        applyScrollOffset(scrollY);

        lastScrollY = scrollY;
    }

    private void applyScrollOffset(int scrollY) {

        float mallTabViewMargin;
        if (searchMarginStart > pagerMarginStart) {
            // The start margin moves half a pixel per scrolled pixel from searchMarginStart toward
            // pagerMarginStart and stops there. With 80 and 40, scrollY 20 gives 70 and scrollY
            // 100 gives 40; when the start margin is the smaller one, it grows toward the pager
            // margin instead.
            mallTabViewMargin = searchMarginStart - 0.5f * scrollY;
            if (mallTabViewMargin < pagerMarginStart) {
                mallTabViewMargin = pagerMarginStart;
            }
        } else {
            //搜索条起始边距小于 pager 起始边距
            mallTabViewMargin = searchMarginStart + 0.5f * scrollY;
            if (mallTabViewMargin > pagerMarginStart) {
                mallTabViewMargin = pagerMarginStart;
            }
        }

        //梯度滑动
        float searchBarMargin = searchMarginEnd - 0.5f * scrollY;
        if (searchBarMargin < titleMinMargin) {
            searchBarMargin = titleMinMargin;
        }

        //未滑动时完全显示
        float alpha = 1 - scrollY / (float) (searchMarginEnd - titleMinMargin);
        //搜索标题分别应用透明度和滑动距离
        titleBar.setTitleAlpha(alpha);
        searchBar.setCityAndSearchAlpha(alpha);

        // The float margins are truncated to int before they are applied.
        searchLayoutParams.setMarginStart((int) mallTabViewMargin);
        searchLayoutParams.setMarginEnd((int) searchBarMargin);
        searchBar.getSearchContentLayout().setLayoutParams(searchLayoutParams);
    }

    /**
     * Ignored on a fast repeat tap, when this tab is already current, or when the second tab does
     * not exist. Otherwise it selects the view and moves the pager, whose onPageSelected then
     * updates currentTab.
     */
    private void onSecondTabClick(View view) {
        if (CommonUtil.isFastDoubleClick(secondTabView)) {
            return;
        }
        if (currentTab == secondTabIndex || secondTabIndex < 0) {
            return;
        }
        secondTabView.setSelectStatus(true);
        firstTabView.setSelectStatus(false);
        contentPager.setCurrentItem(secondTabIndex);
    }

    /**
     * Same rules as onSecondTabClick, for the first tab.
     */
    private void onFirstTabClick(View view) {
        if (CommonUtil.isFastDoubleClick(firstTabView)) {
            return;
        }
        if (currentTab == firstTabIndex || firstTabIndex < 0) {
            return;
        }

        firstTabView.setSelectStatus(true);
        secondTabView.setSelectStatus(false);
        contentPager.setCurrentItem(firstTabIndex);
    }

    /**
     * A null or empty URL only hides the loading view. Otherwise the image-search page is opened
     * with the uploaded URL as its image parameter.
     */
    private void openSearchImageResult(@Nullable String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            searchImageLoadingView.setVisibility(View.GONE);
            return;
        }
        //打开以图搜图网页
        openUrl(moduleUrl + "/search_image.html?image=" + imageUrl);
        searchImageLoadingView.setVisibility(View.GONE);
    }

    /**
     * Passes 1 for the hot-tuan list and 0 for the find-good list, matching whichever list the
     * view was last bound to.
     */
    private void openHotTuanMore() {
        boolean isHotTuan = hotTuanView.isHotTuan();
        MallSearchListActivity.open(getActivity(), null, "", isHotTuan ? 1 : 0);
    }

    private void openPinTuanMore() {
        openUrl(moduleUrl + "/pintuan.html");
    }

    private void openSecondKillMore() {
        openUrl(moduleUrl + "/secKill.html");
    }

    private void openFlashSaleMore() {
        openUrl(moduleUrl + "/qianggou.html");
    }

    private void adjustPagerHeight() {
        int top = contentContainer.getHeight();
        // The pager's adjust height is the tab container's height plus 44dp.
        contentPager.setAdjustHeight(top + DensityUtil.dpToPx(context, 44));
    }

    private void searchByImagePath(String path) {
        // Compression runs first. Its callback passes the compressed path, which uploadSearchImage
        // prefers over the original path.
        CompressUtils.compressImageFile(context, path, s -> uploadSearchImage(path, s));
    }

    private void uploadSearchImage(String path, String originPath) {
        // Falls back to the original path when compression returned an empty path.
        String realPath = !TextUtils.isEmpty(originPath) ? originPath : path;
        byte[] bytes = FileUtils.readBytes(realPath);
        // Unreadable bytes end the flow and hide the loading view that onActivityResult showed.
        if (bytes == null) {
            searchImageLoadingView.setVisibility(View.GONE);
            Logger.i(tag + ", upload search image path is null");
            return;
        }
        uploadService.uploadShopAtlas(bytes, new ResultCallback<UploadResp, ApiError>() {
            @Override
            public void onSuccess(UploadResp response) {
                // The uploaded image's URL is handed to openSearchImageResult, which hides the
                // loading view whether or not it is empty.
                String imagePath = response.getTurl();
                openSearchImageResult(imagePath);
            }

            @Override
            public void onFail(ApiError error) {
                searchImageLoadingView.setVisibility(View.GONE);
                // On failure the server's error message is shown as a short toast.
                Toast.makeText(context, error.getErrMsg(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload ignored) {
        // Reapplies localized texts when any page forces a reload; no data is requested again.
        onReloadView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectCity(EventOnSelectCity event) {
        if (siteCityHidden) {
            return;
        }
        // A separate selection leaves the home page's city unchanged.
        if (event.isSeparateCitySelect()) {
            //独立选择站点不影响首页切换的站点
            return;
        }
        // Clearing the flag lets initListeners open the picker again after a later failed check.
        cityPickerShown = false;

        //真正切换站点
        SiteCityResp siteCity = event.getSiteCity();
        String preCityId = this.siteCity == null ? "" : this.siteCity.getCityId();
        String newCityId = siteCity == null ? "" : siteCity.getCityId();
        boolean cityChanged = siteCity != null;
        // Acts only when the event carries a city whose id differs from the current one, for
        // example "0" to "12"; choosing the same city changes nothing beyond the flag above.
        if (!preCityId.equals(newCityId) & cityChanged) {
            setSiteCity(siteCity.getCityId(), siteCity.getDomain(), siteCity.getChineseName());
            SiteCityUtils.setCityName(context, siteCity.getChineseName());
            SiteCityUtils.setCityId(context, siteCity.getCityId());
            SiteCityUtils.setDomain(context, siteCity.getDomain());
            if (searchBar != null) {
                searchBar.setCityWidthListener(MallHomeFragment.this::applySearchOffsetFromSelect);
                searchBar.setCity(siteCity.getChineseName());
            }

            homeService = new AppDataRepository(context);
            mallService = new MallApiRepository(context);
            uploadService = new UploadManager(context);
            //更换站点之后，需要同时配置新的数据
            if (refreshLayout != null) {
                refreshLayout.setNoMoreData(false);
            }
            for (int i = 0; i < tabHolders.size(); i++) {
                FragmentHolder fragmentHolder = tabHolders.get(i);
                if (fragmentHolder == null || fragmentHolder.getFragment() == null) {
                    continue;
                }
                // The current tab resets and reloads right away. Every other tab resets its list
                // and is marked enabled, so the pager runs its setup again when the tab is next
                // shown.
                tabHolders.get(i).setEnabled(i != currentTab);
                MallTabFragment fragment = (MallTabFragment) fragmentHolder.getFragment();
                if (i == currentTab) {
                    fragment.resetAndRefresh();
                } else {
                    fragment.resetList();
                }
            }

            // Reloads every section, including the module config, which rebuilds the tabs
            // afterwards.
            refreshAllData();
        }
    }

    /**
     * The measured label width plus 25dp becomes the new resting start margin and is applied at
     * once.
     */
    private void applySearchOffsetFromCity(int offsetStart) {
        //长度是有变化的
        searchMarginStart = offsetStart + DensityUtil.dpToPx(context, 25);
        searchLayoutParams.setMarginStart(searchMarginStart);
        searchBar.getSearchContentLayout().setLayoutParams(searchLayoutParams);
    }

    /**
     * Same calculation, registered by onSelectCity for the newly chosen city's label.
     */
    private void applySearchOffsetFromSelect(int offsetStart) {
        searchMarginStart = offsetStart + DensityUtil.dpToPx(context, 25);
        searchLayoutParams.setMarginStart(searchMarginStart);
        searchBar.getSearchContentLayout().setLayoutParams(searchLayoutParams);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMsgCount(EventOnRefreshMsgCount event) {
        if (menuPanel != null) {
            menuPanel.setMessageCount(event == null ? 0 : event.getMsgCount());
        }
        if (titleBar != null) {
            titleBar.setMsgTagVisible(event != null && event.getMsgCount() > 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 995 is the image-choose request. The loading view is shown here and hidden on every
            // exit of the upload path.
            case 995: {
                if (Activity.RESULT_OK != resultCode) {
                    return;
                }
                if (data == null) {
                    return;
                }
                //以选中的图片搜索
                searchImageLoadingView.setVisibility(View.VISIBLE);
                // The chosen image path is read from this extra and passed to compression
                // unchanged.
                final String path = data.getStringExtra("MallCaptureChooseActivity.mallImagePath");
                searchByImagePath(path);
                break;
            }
            default: {
                break;
            }
        }
    }
}
