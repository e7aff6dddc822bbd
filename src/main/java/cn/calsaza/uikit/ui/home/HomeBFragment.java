/*
 * Builds a city-specific home page out of a stack of content modules, each filled from its own
 * network request only when it first scrolls into view. onCreate settles the current city from
 * stored values, from location or from the city picker; onCreateView then wires the views, applies
 * localized texts and starts loading the function list and the top banners, each from the Realm
 * cache and from the network. The first successful function list decides which modules are shown
 * and posts a visibility check; from then on, every scroll change runs checkVisibleModules, which
 * uses visibilityMap to load each module once. A single main-looper handler carries both that
 * check and the once-per-second flash-sale countdown, which fetches a fresh time when it reaches
 * zero. A city change, whether located or picked, resets the load flags, recreates the
 * repositories and reloads.
 */
package cn.calsaza.uikit.ui.home;

import api.ApiError;
import handler.WeakHandler;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.BusinessResp;
import cn.calsaza.nativeui.server.resp.CityActivityResp;
import cn.calsaza.nativeui.server.resp.CityResoldItemResp;
import cn.calsaza.nativeui.server.resp.DatingResp;
import cn.calsaza.nativeui.server.resp.EstateRentResp;
import cn.calsaza.nativeui.server.resp.FlashSaleTimeResp;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.RecruitPositionResp;
import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.nativeui.server.resp.TopNewsResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseHomeFragment;
import cn.calsaza.uikit.common.event.EventOnSelectCity;
import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.model.BusinessInfo;
import cn.calsaza.uikit.model.CityActivity;
import cn.calsaza.uikit.model.CityResold;
import cn.calsaza.uikit.model.DatingUserAvatar;
import cn.calsaza.uikit.model.EstateRentInfo;
import cn.calsaza.uikit.model.SiteCity;
import cn.calsaza.uikit.model.TopNewsInfo;
import cn.calsaza.uikit.ui.city.CitySelectActivity;
import cn.calsaza.uikit.ui.scan.CaptureActivity;
import cn.calsaza.uikit.ui.widget.CityActivityLayout;
import cn.calsaza.uikit.ui.widget.ClassifiedInfoLayout;
import cn.calsaza.uikit.ui.widget.DatingLayout;
import cn.calsaza.uikit.ui.widget.FuncModuleLayout;
import cn.calsaza.uikit.ui.widget.HomeBJobApplyLayout;
import cn.calsaza.uikit.ui.widget.HomeBRecommendBusinessLayout;
import cn.calsaza.uikit.ui.widget.HomeNestedScrollView;
import cn.calsaza.uikit.ui.widget.JobRecruitLayout;
import cn.calsaza.uikit.ui.widget.RentHouseLayout;
import cn.calsaza.uikit.ui.widget.TopNewsLayout;
import cn.calsaza.uikit.ui.widget.ads.AdsFlashSalesLayout;
import cn.calsaza.uikit.ui.widget.ads.HomeBCellAdsMiddleLayout;
import cn.calsaza.uikit.ui.widget.ads.HomeBCellAdsTopLayout;
import cn.calsaza.uikit.ui.widget.autoBanner.AutoBannerLayout;

import com.google.gson.JsonObject;

import app.realm.BannerEntity;
import app.realm.FuncEntity;
import app.realm.RealmHolder;

import io.realm.Realm;
import io.realm.RealmResults;

import app.data.remote.AppDataRepository;
import app.data.remote.CityRemoteSource;
import app.data.remote.HomeListRepository;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import config.AppEnvironment;

import app.resource.LayoutIds;
import app.resource.ViewIds;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.PermissionUtils;

import app.common.ReflectRouter;

import app.util.AppInfoUtils;
import app.util.LanguageStorage;
import app.util.LocationStorage;
import app.util.SiteCityUtils;

import app.callback.ResultCallback;

/**
 * initView and initData serve here as pause and resume hooks for the carousels: onPause calls the
 * first and onResume the second. All module loading goes through checkVisibleModules, so a module
 * only fetches data once cityId is set and the module is at least partly on screen.
 */
public class HomeBFragment extends BaseHomeFragment {

    /**
     * Prefix for the Logger lines written when the city check, the banner request or the
     * function-list request fails.
     */
    private final String logTag = HomeBFragment.class.getSimpleName();

    /**
     * Bundle keys used by countdownTask to hand the split hour, minute and second values to
     * HomeHandler in each countdown message.
     */
    private static final String keyHour = "cn.calsaza.uikit.ui.home.HomeBFragment.keyHour";
    private static final String keyMinute = "cn.calsaza.uikit.ui.home.HomeBFragment.keyMinute";
    private static final String keySecond = "cn.calsaza.uikit.ui.home.HomeBFragment.keySecond";

    // 当前城市信息
    private SiteCity siteCity;
    // 当前城市 id
    private String cityId;
    // 是否固定城市（固定城市不显示城市选择入口）
    private boolean isCityFixed;
    // 是否关闭商家模块
    private boolean isBusinessOff;

    // 各模块是否已加载过数据
    private final Map<View, Boolean> visibilityMap = new HashMap<>();

    // 已经打开过城市选择页
    private boolean hasShownCitySelect = false;

    // 首页滚动容器
    private HomeNestedScrollView scrollView;

    // 当前城市名
    private TextView cityNameView;

    // 顶部 Banner
    private AutoBannerLayout topBannerLayout;

    // 功能模块
    private FuncModuleLayout funcModuleLayout;

    // 顶部图文广告
    private HomeBCellAdsTopLayout topCellAdsLayout;
    // 征婚交友
    private DatingLayout datingLayout;

    // 限时抢购
    private AdsFlashSalesLayout flashSalesLayout;
    // 倒计时时长（单位秒）
    private long flashSaleRemainSeconds;

    // 头条新闻
    private TopNewsLayout topNewsLayout;
    // 最新招聘
    private JobRecruitLayout jobRecruitLayout;
    // 中间图文广告
    private HomeBCellAdsMiddleLayout middleCellAdsLayout;
    // 城市活动
    private CityActivityLayout cityActivityLayout;
    // 出租房源
    private RentHouseLayout rentHouseLayout;
    // 分类信息
    private ClassifiedInfoLayout classifiedInfoLayout;
    // 最新求聘
    private HomeBJobApplyLayout jobApplyLayout;
    // 推荐商家
    private HomeBRecommendBusinessLayout recommendBusinessLayout;

    // 处理倒计时和模块可见性检测
    private Handler timerHandler;
    // 功能模块已加载并设置过模块显示
    private boolean funcLoaded = false;
    // 当前页面展示在窗口上
    private boolean hasWindowFocus = false;

    // 可以重启倒计时
    private boolean needCountdownRestart = true;

    // 上下文
    private Context appContext;

    // App 的主要请求 API 集合
    private AppDataRepository homeRequest;
    // App 的城市信息接口集合
    private HomeListRepository cityInfoRequest;
    // App 的城市服务接口集合
    private CityRemoteSource cityServiceRequest;

    // 内部专用事件
    // 处理倒计时信息（秒）
    private final static int HomeMessage_WhatCountdown = 110;
    // 检查模块可见性
    private final static int HomeMessage_WhatRecheckLayout = 111;

    // 页面在暂停状态
    private boolean isPaused = false;

    /**
     * Runs on the main looper, so both message types touch views on the UI thread. The delegate
     * supplied by WeakHandler is checked for null before use, and any other message code falls
     * through the switch and is ignored.
     */
    static class HomeHandler extends WeakHandler<HomeBFragment> {

        /**
         * The looper decides which thread handleMessage runs on; onCreate passes the main looper.
         */
        HomeHandler(Looper looper, HomeBFragment delegate) {
            super(looper, delegate);
        }

        @Override
        protected void handleMessage(HomeBFragment delegate, Message msg) {
            if (delegate == null) {
                return;
            }
            switch (msg.what) {
                // Sent by visibilityCheckTask once the window has focus; it re-runs the lazy
                // loading of modules that are now on screen.
                case HomeMessage_WhatRecheckLayout:
                    delegate.checkVisibleModules();
                    break;
                case HomeMessage_WhatCountdown:
                    // Each field falls back to 0 if its key is missing from the bundle, so a
                    // message without data shows 0:00:00.
                    Bundle bundle = msg.getData();
                    int hour = bundle.getInt(keyHour, 0);
                    int minute = bundle.getInt(keyMinute, 0);
                    int second = bundle.getInt(keySecond, 0);
                    // flashSalesLayout is assigned in initViews; the countdown is only started
                    // after a flash-sale load, which checkVisibleModules triggers after the views
                    // exist.
                    delegate.flashSalesLayout.setCountdown(hour, minute, second);
                    break;
            }
        }

    }

    /**
     * Self-rescheduling one-second tick that drives the flash-sale countdown. Each run turns
     * flashSaleRemainSeconds into hours, minutes and seconds, sends them to HomeHandler,
     * decrements the counter and posts itself again after 1000 ms. When the counter drops below 1,
     * the chain ends and loadFlashSales fetches a new target time, whose success handler posts
     * this task again.
     */
    private final Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // onDestroy sets timerHandler to null, so a run already queued at that point ends here
            // without rescheduling.
            if (timerHandler == null) {
                return;
            }

            if (flashSaleRemainSeconds >= 1) {
                // Example: 3725 remaining seconds gives hour 3725 / 3600 = 1, minute (3725 / 60) %
                // 60 = 62 % 60 = 2, second 3725 % 60 = 5, so the layout shows 1:02:05.
                int hour = (int) (flashSaleRemainSeconds / 3600);
                int minute = (int) ((flashSaleRemainSeconds / 60) % 60);
                int second = (int) (flashSaleRemainSeconds % 60);
                // A new Message and Bundle are built on each tick because a sent Message belongs
                // to the queue until it is handled.
                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putInt(keyHour, hour);
                bundle.putInt(keyMinute, minute);
                bundle.putInt(keySecond, second);
                msg.what = HomeMessage_WhatCountdown;
                msg.setData(bundle);

                // 暂停时不刷新界面
                if (!isPaused) {
                    // Only the screen update is skipped while paused; the counter below still
                    // decrements, so after onResume the display picks up the correct remaining
                    // time.
                    timerHandler.sendMessage(msg);
                }

                // The decrement comes after the display, so the value shown first is the full
                // remaining time straight from the server difference.
                flashSaleRemainSeconds--;
                timerHandler.postDelayed(this, 1000);
            } else {
                // Clears any other queued copy of this task before reloading, so at most one
                // countdown chain survives into the next flash-sale period.
                timerHandler.removeCallbacks(this);
                loadFlashSales();
            }
        }
    };

    /**
     * Polls every 100 ms until the scroll view has reported window focus, then asks HomeHandler
     * for a single module visibility check and stops. It is posted from onResume (once the
     * function list has loaded) and after the first successful function-list load; onPause and
     * onDestroy remove it.
     */
    private final Runnable visibilityCheckTask = new Runnable() {
        @Override
        public void run() {
            // A null handler means onDestroy has run, so polling stops.
            if (timerHandler == null) {
                return;
            }

            // hasWindowFocus is only changed by setWindowFocus, which the scroll view's
            // window-focus listener calls.
            if (hasWindowFocus) {
                timerHandler.sendEmptyMessage(HomeMessage_WhatRecheckLayout);
            } else {
                timerHandler.postDelayed(this, 100);
            }
        }
    };

    /**
     * Stops the banner auto-play and the news flipper; onPause calls it. The null checks cover
     * calls made before onCreateView has assigned the views.
     */
    @Override
    public void initView() {
        if (topBannerLayout != null) {
            topBannerLayout.stopAutoPlay();
        }
        if (topNewsLayout != null) {
            topNewsLayout.stopFlipping();
        }
    }

    /**
     * Restarts banner auto-play and news flipping; onResume calls it, and the null checks cover
     * the time before the views exist.
     */
    @Override
    public void initData() {
        if (topBannerLayout != null) {
            topBannerLayout.startAutoPlay();
        }
        if (topNewsLayout != null) {
            topNewsLayout.startFlipping();
        }
    }

    /**
     * Asks the server whether the current city's domain is still usable and, if not, wipes the
     * city both in memory and in SiteCityUtils storage. When the stored city is cleared, the city
     * picker is opened at most once, guarded by hasShownCitySelect.
     */
    @Override
    public void initListeners() {
        if (isCityFixed) {
            // 固定城市模式
            return;
        }

        // With no city or an empty domain there is nothing to verify.
        String domain = siteCity == null ? "" : siteCity.getDomain();
        if (TextUtils.isEmpty(domain)) {
            return;
        }

        // 判断当前城市是否可用
        homeRequest.fetchJsonData(domain, new ResultCallback<JsonObject, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                // A failed check only logs; the current city stays in place.
                Logger.i(logTag + ", verify current city domain failed, errCode:" + error.getErrCode() + "  errMsg:" + error.getErrMsg());
            }

            @Override
            public void onSuccess(JsonObject result) {
                // The response carries an integer "state"; 100 means the city is usable and
                // nothing is changed.
                int state = result.get("state").getAsInt();
                // 100 城市可用
                if (state == 100) {
                    return;
                }

                // 重置城市信息
                saveCity("0", "", "");

                // Clearing the stored name makes the next onCreate take the no-city branch and
                // locate or ask for a city again.
                SiteCityUtils.setCityName(appContext, "");
                SiteCityUtils.setCityId(appContext, "");
                SiteCityUtils.setDomain(appContext, "");
                // cityNameView is null until onCreateView has run, and the check also holds if the
                // response arrives after that.
                if (cityNameView != null) {
                    cityNameView.setText("");
                }

                // Only the first failed check opens the picker; onSelectCity resets the flag once
                // a city is chosen.
                if (!hasShownCitySelect) {
                    hasShownCitySelect = true;
                    // A detached fragment has no host activity to start the picker from.
                    if (getActivity() != null) {
                        CitySelectActivity.launchFromFragment(HomeBFragment.this, false);
                    }
                }
            }
        });
    }

    /**
     * Applies localized labels from the stored site config to every module layout. It does nothing
     * if no config is stored. The layouts are not null-checked, so it must only run after
     * initViews; onCreateView and the EventOnForcePageReload handler both call it.
     */
    @Override
    protected void onReloadView() {
        TextSiteConfigResp langInfo = LanguageStorage.getSiteConfig(appContext);
        if (langInfo == null) {
            return;
        }

        datingLayout.setTexts(langInfo.getTextDating(), langInfo.getTextNearbyDynamic(), langInfo.getTextDatingAds());
        flashSalesLayout.setTitleAndFormat(langInfo.getTextFlashSale(), langInfo.getTextFlashSaleHourField());
        topNewsLayout.setEmptyText(langInfo);
        jobRecruitLayout.setTexts(langInfo.getTextJobRecruit(), langInfo.getTextLookForJob());
        cityActivityLayout.setTexts(langInfo.getTextCityAtivity(), langInfo.getTextMore(), langInfo.getTextNoData(),
                langInfo.getTextSignNum(), langInfo.getTextForFree());
        rentHouseLayout.bindHeader(langInfo.getTextRentHouseRes(), langInfo.getTextRentHouseResAds(), langInfo.getTextViewMoreHouseRes(),
                langInfo.getTextNoData(), langInfo.getTextRentSize(), langInfo.getTextMonthRental());
        classifiedInfoLayout.setTexts(langInfo.getTextClassifiedInfo(), langInfo.getTextClassifiedInfoAds(), langInfo.getTextViewMoreInfo(),
                langInfo.getTextNoData(), langInfo.getTextImgNum(), langInfo.getTextPriceNegotiate());
        jobApplyLayout.setTexts(langInfo.getTextJobApplyRecruit(), langInfo.getTextJobApplyRecruitAds(),
                langInfo.getTextFullTimeJob(), langInfo.getTextPartTimeJob(), langInfo.getTextTemporaryJob(),
                langInfo.getTextPractiseJob(), langInfo.getTextViewMoreJobs(), langInfo.getTextNoData());
        recommendBusinessLayout.setTexts(langInfo.getTextRecommendBusiness(), langInfo.getTextRecommendBusinessAds(),
                langInfo.getTextViewMoreBusiness(), langInfo.getTextNoData(),
                langInfo.getTextFullView(), langInfo.getTextVideo());
    }

    /**
     * Starts the Realm cache read for the function list before the network request, and does the
     * same for the banners. The cache reads run asynchronously, and both the cache path and the
     * network path end in the same layouts.
     */
    @Override
    protected void onReloadData() {
        // 先加载缓存
        loadCachedFuncs();

        // 加载全部模块
        loadFuncModules();

        // 加载 Banner
        String cityIdValue = siteCity == null ? "" : siteCity.getCityId();
        // The banner cache read ignores the city; the id is only passed on if the cache is empty
        // and a network request is needed.
        loadCachedBanners(cityIdValue);
        loadTopBanners(cityIdValue);
    }

    /**
     * Handles the scanner's result under request code 997; all other request codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 扫码结果
            case 997:
                // The do/while(false) lets each missing piece of data break straight to the end,
                // with no nested ifs.
                do {
                    if (data == null) {
                        break;
                    }

                    // If the Intent has no extras, it carries no scan result.
                    Bundle extras = data.getExtras();
                    if (extras == null) {
                        break;
                    }

                    // The scanned text is read from the "result" extra; an empty value ends
                    // handling.
                    String content = data.getStringExtra("result");
                    if (TextUtils.isEmpty(content)) {
                        break;
                    }

                    // The "isBarCode" flag chooses the barcode search or the QR content path; it
                    // defaults to false, so an Intent without the flag is handled as a QR code.
                    boolean isBarCode = data.getBooleanExtra("isBarCode", false);

                    // For a barcode, the raw scanned content is appended as the code parameter of
                    // the shop barcode search URL on the configured base URL.
                    if (isBarCode) {
                        // 商品条形码
                        openUrl(AppEnvironment.getInstance().getBaseUrl() + "/include/ajax.php?service=shop&action=barcodeSearch&type=redirect&code=" + content);
                    } else {
                        // 二维码
                        if (content.contains("http")) {
                            // QR content is only opened when it contains "http" somewhere; any
                            // other text is dropped silently.
                            openUrl(content);
                        }
                    }
                } while (false);
                break;
            default:
                break;
        }
    }

    /**
     * Sets up all state that initViews later reads (isCityFixed, isBusinessOff, siteCity) and
     * creates the main-thread handler and the repositories, so it has to run before onCreateView.
     * It then settles the city: from storage if a name is stored, otherwise by location or through
     * the picker.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The host activity is used as the context for storage, repositories and config lookups.
        appContext = getActivity();
        isCityFixed = SiteCityUtils.isSingleSiteCity(appContext);
        // Binding the handler to the main looper makes every posted task and message, including
        // Realm cache results, touch views on the UI thread.
        timerHandler = new HomeHandler(Looper.getMainLooper(), this);

        AppConfigModel model = AppInfoUtils.getAppConfig(appContext);
        // A missing config leaves the business module switched on.
        isBusinessOff = model != null && model.isTurnOffBusiness();

        // These repositories are recreated whenever the city changes, in onSelectCity and
        // onCityLocated.
        homeRequest = new AppDataRepository(appContext);
        cityInfoRequest = new HomeListRepository(appContext);
        cityServiceRequest = new CityRemoteSource(appContext);

        // With no stored city name, a placeholder city id "0" is saved. Location is used if either
        // location permission is granted; otherwise the picker opens and hasShownCitySelect is
        // set.
        if (TextUtils.isEmpty(SiteCityUtils.getCityName(appContext))) {
            saveCity("0", "", "");
            // 不存在城市信息，优先定位获取城市
            if (!hasShownCitySelect) {
                // 确保城市选择页只打开一次
                if (PermissionUtils.hasSelfPermissions(appContext, "android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.ACCESS_COARSE_LOCATION") && getActivity() != null) {
                    // 有定位权限 - 定位
                    ((BaseActivity) getActivity()).loadSiteCity(this::onCityLocated);
                } else {
                    // 缺少定位权限 - 选择
                    hasShownCitySelect = true;
                    // With permission, onCityLocated receives the result later; without it, the
                    // picker's choice arrives through the EventOnSelectCity subscription.
                    CitySelectActivity.launchFromFragment(this, false);
                }
            }
        } else {
            // A stored name with an empty stored id falls back to id "0", matching the placeholder
            // used elsewhere.
            saveCity(TextUtils.isEmpty(SiteCityUtils.getCityId(appContext)) ? "0" : SiteCityUtils.getCityId(appContext),
                    SiteCityUtils.getDomain(appContext),
                    SiteCityUtils.getCityName(appContext));
        }
    }

    /**
     * The order matters: initViews assigns the layouts that onReloadView writes texts into and
     * that onReloadData fills with data.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment machinery adds the returned view to the
        // container.
        View view = inflater.inflate(LayoutIds.fragment_home_b, container, false);

        initViews(view);

        // 刷新界面文本
        onReloadView();
        // 加载数据
        onReloadData();

        return view;
    }

    /**
     * Stops banner auto-play and drops every pending task and message. The handler field is then
     * set to null, which the countdown, the visibility check, the Realm cache readers and the
     * flash-sale callback all check before using it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (topBannerLayout != null) {
            topBannerLayout.stopAutoPlay();
        }

        if (timerHandler != null) {
            timerHandler.removeCallbacks(visibilityCheckTask);
            timerHandler.removeCallbacks(countdownTask);
            // A null token removes every callback and message, including countdown messages
            // already queued for HomeHandler.
            timerHandler.removeCallbacksAndMessages(null);
            timerHandler = null;
        }
    }

    /**
     * A forced reload only reapplies texts; module data is left as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload data) {
        onReloadView();
    }

    @Override
    public void onPause() {
        super.onPause();

        // countdownTask reads this flag and stops sending display updates while paused.
        isPaused = true;

        if (timerHandler != null) {
            // Stops the focus polling so no visibility check runs while the page is in the
            // background.
            timerHandler.removeCallbacks(visibilityCheckTask);
        }

        // 暂停轮播与滚动
        initView();
    }

    /**
     * Restarts the carousels and, if the function list has loaded, posts a fresh visibility check
     * for modules that came on screen while paused.
     */
    @Override
    public void onResume() {
        super.onResume();

        isPaused = false;

        // Before the first function list loads, loadFuncModules posts the check itself, so posting
        // here as well would only duplicate it.
        if (timerHandler != null && funcLoaded) {
            timerHandler.post(visibilityCheckTask);
        }

        // 恢复轮播与滚动
        initData();
    }

    /**
     * Handles a city picked in the picker. Unless the city is fixed, the selection is separate, or
     * the city is unchanged, it saves and stores the new city, marks every module unloaded,
     * recreates the repositories and reloads the function list, the banners and the visible
     * modules.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectCity(EventOnSelectCity data) {
        if (isCityFixed) {
            return;
        }

        // Selections flagged as separate are meant for another screen and leave the home city
        // unchanged.
        if (data.isSeparateCitySelect()) {
            return;
        }

        // 重置选择城市的标识位
        hasShownCitySelect = false;

        SiteCityResp city = data.getSiteCity();

        // Null cities map to an empty id, so the comparison below never needs a null check.
        String oldCityId = siteCity == null ? "" : siteCity.getCityId();
        String newCityId = city == null ? "" : city.getCityId();

        boolean hasCityInfo = city != null;

        // Returns when the picked city is the current one or the event carries no city; both
        // operands are plain boolean checks, so evaluating both has no side effect.
        if (oldCityId.equals(newCityId) | !hasCityInfo) {
            return;
        }

        // 存储新城市信息
        saveCity(city.getCityId(), city.getDomain(), city.getChineseName());

        // Stores the new city so a later onCreate restores it rather than prompting again.
        SiteCityUtils.setCityName(appContext, city.getChineseName());
        SiteCityUtils.setCityId(appContext, city.getCityId());
        SiteCityUtils.setDomain(appContext, city.getDomain());

        // 更新城市名称
        if (cityNameView != null) {
            cityNameView.setText(city.getChineseName());
        }

        // Banners are requested for the new city id right after saving it.
        loadTopBanners(city.getCityId());

        // 重置各模块的加载状态
        for (Map.Entry<View, Boolean> entry : visibilityMap.entrySet()) {
            // Setting every flag to false makes each module load again the next time it is on
            // screen, now for the new city.
            entry.setValue(false);
        }

        // 重置网络请求
        homeRequest = new AppDataRepository(appContext);
        cityInfoRequest = new HomeListRepository(appContext);
        cityServiceRequest = new CityRemoteSource(appContext);

        // 重新加载模块
        funcLoaded = false;
        // Clearing funcLoaded lets the next successful function list reapply module visibility and
        // post a new visibility check.
        loadFuncModules();

        // 加载 Banner
        String cityIdValue = siteCity == null ? "" : siteCity.getCityId();
        // saveCity has already replaced siteCity's id, so this reads the new city's id.
        loadTopBanners(cityIdValue);

        // 城市信息发生改变，重新加载数据
        checkVisibleModules();
    }

    /**
     * Looks up every module layout, hooks its click listener to the URL or function router, and
     * registers it in visibilityMap as not yet loaded. The function grid and the top banner are
     * not registered, because they load through onReloadData and not by scrolling.
     */
    private void initViews(View view) {
        // Every scroll movement re-runs checkVisibleModules, which is how modules further down the
        // page get loaded as they come into view.
        scrollView = view.findViewById(ViewIds.scroll_view);
        scrollView.setScrollChangedListener(new HomeNestedScrollView.ScrollChangedListener() {
            @Override
            public void onScrolled(int l, int t, int oldl, int oldt) {
                checkVisibleModules();
            }

            @Override
            public void onScrollTop() {
            }

            @Override
            public void onScrollBottom() {
            }
        });
        // Window focus changes reported by the scroll view feed hasWindowFocus, which
        // visibilityCheckTask waits for.
        scrollView.setOnWindowFocusChangeListener(this::setWindowFocus);

        cityNameView = view.findViewById(ViewIds.tv_city);
        // A fixed city hides the city name entirely, so no click handler is attached in that case.
        cityNameView.setVisibility(isCityFixed ? View.GONE : View.VISIBLE);
        if (!isCityFixed) {
            String cityName = siteCity == null ? "" : siteCity.getChineseName();
            // An empty name leaves whatever text the layout already shows.
            if (!TextUtils.isEmpty(cityName)) {
                cityNameView.setText(cityName);
            }
            cityNameView.setOnClickListener(this::onCityClick);
        }

        view.findViewById(ViewIds.iv_search).setOnClickListener(this::onSearchClick);
        view.findViewById(ViewIds.iv_scan).setOnClickListener(this::onScanClick);

        topBannerLayout = view.findViewById(ViewIds.top_banner_layout);
        // Tapping a banner opens its link through openUrl.
        topBannerLayout.setOnClickBannerListener(this::openUrl);

        // 功能模块
        funcModuleLayout = view.findViewById(ViewIds.func_module_layout);
        funcModuleLayout.setOnClickModuleListener(this::onFuncClick);

        // 顶部图文广告
        topCellAdsLayout = view.findViewById(ViewIds.cell_ads_top_layout);
        // The false value means "not yet loaded"; checkVisibleModules flips it to true when the
        // load starts.
        visibilityMap.put(topCellAdsLayout, false);
        topCellAdsLayout.setOnClickCellAdListener(this::openUrl);
        // 交友
        datingLayout = view.findViewById(ViewIds.dating_layout);
        visibilityMap.put(datingLayout, false);
        datingLayout.setOnClickDatingListener(this::onDatingClick);
        // 限时抢购
        flashSalesLayout = view.findViewById(ViewIds.flash_sales_layout);
        visibilityMap.put(flashSalesLayout, false);
        flashSalesLayout.setOnClickCellAdListener(this::openUrl);
        // 头条新闻
        topNewsLayout = view.findViewById(ViewIds.top_news_layout);
        visibilityMap.put(topNewsLayout, false);
        topNewsLayout.setOnClickCityTopListener(this::onTopNewsClick);
        // 同城招聘
        jobRecruitLayout = view.findViewById(ViewIds.job_recruit_layout);
        visibilityMap.put(jobRecruitLayout, false);
        // Ad taps open a URL; function cells open through openFunc with an empty second argument,
        // as every module's "more" action does.
        jobRecruitLayout.setOnClickCellAdListener(new JobRecruitLayout.OnClickCellAdListener() {
            @Override
            public void onAdLinkClick(String url) {
                openUrl(url);
            }

            @Override
            public void onFuncCellClick(@NonNull FuncResp func) {
                openFunc(func, "");
            }
        });
        // 中间图文广告
        middleCellAdsLayout = view.findViewById(ViewIds.cell_ads_middle_layout);
        visibilityMap.put(middleCellAdsLayout, false);
        middleCellAdsLayout.setOnClickCellAdListener(this::openUrl);
        // 同城活动
        cityActivityLayout = view.findViewById(ViewIds.city_activity_layout);
        visibilityMap.put(cityActivityLayout, false);
        cityActivityLayout.setOnClickActivityListener(new CityActivityLayout.OnClickActivityListener() {
            @Override
            public void onActivityClick(String url) {
                openUrl(url);
            }

            @Override
            public void onMoreClick(@NonNull FuncResp func) {
                openFunc(func, "");
            }
        });
        // 出租房源
        rentHouseLayout = view.findViewById(ViewIds.rent_house_layout);
        visibilityMap.put(rentHouseLayout, false);
        rentHouseLayout.setOnClickRentHouseListener(new RentHouseLayout.RentHouseListener() {
            @Override
            public void onItemClick(String url) {
                openUrl(url);
            }

            @Override
            public void onMoreClick(@NonNull FuncResp func) {
                openFunc(func, "");
            }
        });
        // 分类信息
        classifiedInfoLayout = view.findViewById(ViewIds.classified_info_layout);
        visibilityMap.put(classifiedInfoLayout, false);
        classifiedInfoLayout.setOnClickInfoListener(new ClassifiedInfoLayout.OnClickInfoListener() {
            @Override
            public void onInfoClick(@NonNull CityResold info) {
                // When the "info" module is native, the item opens in the in-app resold-info
                // screen with its id and URL; otherwise its URL opens.
                if (AppInfoUtils.isModuleNative(appContext, "info")) {
                    // 信息模块
                    ReflectRouter.openResoldInfo(getActivity(), info.getId(), false, info.getUrl());
                } else {
                    openUrl(info.getUrl());
                }
            }

            @Override
            public void onMoreClick(@NonNull FuncResp func) {
                openFunc(func, "");
            }
        });
        // 最新求聘
        jobApplyLayout = view.findViewById(ViewIds.job_apply_layout);
        visibilityMap.put(jobApplyLayout, false);
        jobApplyLayout.setOnClickJobInfoListener(new HomeBJobApplyLayout.JobInfoClickListener() {
            @Override
            public void onJobClick(RecruitPositionResp item) {
                // The "job" native check picks the in-app position detail screen over the plain
                // URL.
                if (AppInfoUtils.isModuleNative(appContext, "job")) {
                    ReflectRouter.openRecruitPositionDetail(getActivity(), item.getId(), item.getUrl());
                } else {
                    openUrl(item.getUrl());
                }
            }

            @Override
            public void onMoreClick(@NonNull FuncResp func) {
                openFunc(func, "");
            }
        });
        // 推荐商家
        recommendBusinessLayout = view.findViewById(ViewIds.recommend_business_layout);
        // With the business module switched off, the layout is hidden and never added to
        // visibilityMap. The isBusinessOff guard in checkVisibleModules is what keeps that absent
        // key from being read.
        if (isBusinessOff) {
            // 关闭商家模块
            recommendBusinessLayout.setVisibility(View.GONE);
        } else {
            visibilityMap.put(recommendBusinessLayout, false);
            recommendBusinessLayout.setOnClickRecommendBusinessListener(new HomeBRecommendBusinessLayout.BusinessClickListener() {
                @Override
                public void onItemClick(String url) {
                    openUrl(url);
                }

                @Override
                public void onItemAction(String phone) {
                    // The action button on a business item places a call to its phone number.
                    CommonUtil.callPhone(getActivity(), phone);
                }

                @Override
                public void onMoreClick(@NonNull FuncResp func) {
                    openFunc(func, "");
                }
            });
        }
    }

    /**
     * Starts loading each registered module that is not yet loaded and is at least partly on
     * screen, then marks it loaded. The flag is set as soon as the request starts, so a failed
     * request is not retried until a city change resets the flags.
     */
    private void checkVisibleModules() {
        Rect visibleRect = new Rect();
        // The rect is only a buffer: each getLocalVisibleRect call below writes into it, and only
        // that call's boolean result is used.
        scrollView.getHitRect(visibleRect);

        // The placeholder id "0" is not empty, so with that placeholder city the loads do go
        // ahead; only an empty id stops them, and the flags then stay false for a later check.
        if (TextUtils.isEmpty(cityId)) {
            // 没有城市不加载数据
            return;
        }

        // getLocalVisibleRect returns true when any part of the view is shown within the window,
        // so a module just peeking in at the bottom already triggers its load.
        if (!visibilityMap.get(topCellAdsLayout) &&
                topCellAdsLayout.getLocalVisibleRect(visibleRect)) {
            loadTopCellAds();
            visibilityMap.put(topCellAdsLayout, true);
        }
        if (!visibilityMap.get(datingLayout) &&
                datingLayout.getLocalVisibleRect(visibleRect)) {
            loadDating();
            visibilityMap.put(datingLayout, true);
        }
        // 限时抢购
        if (!visibilityMap.get(flashSalesLayout) &&
                flashSalesLayout.getLocalVisibleRect(visibleRect)) {
            // 移除旧的定时任务
            timerHandler.removeCallbacks(countdownTask);
            // The old countdown chain is removed just before this, so the new time fetched here
            // starts the only running countdown.
            loadFlashSales();
            visibilityMap.put(flashSalesLayout, true);
        }
        if (!visibilityMap.get(topNewsLayout) &&
                topNewsLayout.getLocalVisibleRect(visibleRect)) {
            loadTopNews();
            visibilityMap.put(topNewsLayout, true);
        }
        if (!visibilityMap.get(jobRecruitLayout) &&
                jobRecruitLayout.getLocalVisibleRect(visibleRect)) {
            loadJobRecruit();
            visibilityMap.put(jobRecruitLayout, true);
        }
        if (!visibilityMap.get(middleCellAdsLayout) &&
                middleCellAdsLayout.getLocalVisibleRect(visibleRect)) {
            loadMiddleCellAds();
            visibilityMap.put(middleCellAdsLayout, true);
        }
        if (!visibilityMap.get(cityActivityLayout) &&
                cityActivityLayout.getLocalVisibleRect(visibleRect)) {
            loadCityActivities();
            visibilityMap.put(cityActivityLayout, true);
        }
        if (!visibilityMap.get(rentHouseLayout) &&
                rentHouseLayout.getLocalVisibleRect(visibleRect)) {
            loadRentHouse();
            visibilityMap.put(rentHouseLayout, true);
        }
        if (!visibilityMap.get(classifiedInfoLayout) &&
                classifiedInfoLayout.getLocalVisibleRect(visibleRect)) {
            loadClassifiedInfo();
            visibilityMap.put(classifiedInfoLayout, true);
        }
        if (!visibilityMap.get(jobApplyLayout) &&
                jobApplyLayout.getLocalVisibleRect(visibleRect)) {
            loadJobApply();
            visibilityMap.put(jobApplyLayout, true);
        }
        // Skipped entirely when business is off, because that layout has no entry in
        // visibilityMap.
        if (!isBusinessOff) {
            // 商家模块显示
            if (!visibilityMap.get(recommendBusinessLayout) &&
                    recommendBusinessLayout.getLocalVisibleRect(visibleRect)) {
                loadRecommendBusiness();
                visibilityMap.put(recommendBusinessLayout, true);
            }
        }
    }

    /**
     * Set from the scroll view's focus callback; visibilityCheckTask polls it.
     */
    private void setWindowFocus(boolean hasFocus) {
        this.hasWindowFocus = hasFocus;
    }

    /**
     * A manual tap always opens the picker, whatever the value of hasShownCitySelect.
     */
    private void onCityClick(View view) {
        // 城市管理
        CitySelectActivity.launchFromFragment(this, false);
    }

    private void onSearchClick(View view) {
        // 搜索
        SearchActivity.open(getActivity());
    }

    /**
     * The scanner's result comes back through onActivityResult.
     */
    private void onScanClick(View view) {
        // 扫一扫
        CaptureActivity.openFromFragment(this);
    }

    private void onFuncClick(FuncResp item) {
        // 功能模块
        openFunc(item, "");
    }

    private void onDatingClick(FuncResp item) {
        // 交友信息
        openFunc(item, "");
    }

    /**
     * Articles open in the native news screen when the "article" module is native, otherwise by
     * URL.
     */
    private void onTopNewsClick(TopNewsInfo item) {
        // 头条新闻点击
        if (AppInfoUtils.isModuleNative(appContext, "article")) {
            ReflectRouter.openNewsDetail(getActivity(), item.getId(), item.getUrl());
        } else {
            openUrl(item.getUrl());
        }
    }

    /**
     * 城市定位完成
     *
     * @param siteCity 定位获取到城市信息
     */
    private void onCityLocated(SiteCity siteCity) {
        // An empty located id becomes "0" in memory, but the raw id is what gets stored, so
        // storage may hold an empty id that onCreate later maps to "0".
        String id = TextUtils.isEmpty(siteCity.getCityId()) ? "0" : siteCity.getCityId();
        saveCity(id, siteCity.getDomain(), siteCity.getChineseName());

        SiteCityUtils.setCityName(appContext, siteCity.getChineseName());
        SiteCityUtils.setCityId(appContext, siteCity.getCityId());
        SiteCityUtils.setDomain(appContext, siteCity.getDomain());

        // The name view is hidden in fixed-city mode, so it is only updated otherwise.
        if (!isCityFixed && cityNameView != null) {
            cityNameView.setText(siteCity.getChineseName());
        }

        // 重置各模块的加载状态
        for (Map.Entry<View, Boolean> entry : visibilityMap.entrySet()) {
            // Marks every module unloaded so each reloads for the located city.
            entry.setValue(false);
        }
        // Location can arrive while onCreate is still in progress, before the views exist, or
        // after onDestroy. Only when the banner view exists and the handler is alive are the
        // repositories recreated and banners and modules reloaded; otherwise the saved city is
        // picked up by onCreateView's own loading.
        if (topBannerLayout != null && timerHandler != null) {
            // 重置网络请求
            homeRequest = new AppDataRepository(appContext);
            cityInfoRequest = new HomeListRepository(appContext);
            cityServiceRequest = new CityRemoteSource(appContext);
            loadTopBanners(id);
            checkVisibleModules();
        }
    }

    /**
     * 从 Realm 缓存读取 Banner，没有缓存时请求接口
     *
     * @param cityId 当前城市 id
     * @param realm  当前线程的 Realm 实例
     */
    private void cacheBannersFromRealm(String cityId, Realm realm) {
        // Runs on Realm's background transaction thread; reading the field once means the null
        // check and the post use the same handler even if onDestroy clears the field meanwhile.
        Handler handler = timerHandler;
        if (handler == null) {
            return;
        }
        // All cached banner rows are read, with no city filter.
        RealmResults<BannerEntity> result = realm.where(BannerEntity.class).findAll();
        // With no cached banners, the network request is handed back to the main thread.
        if (result == null || result.isEmpty()) {
            // 重新请求接口
            handler.post(() -> reloadBanners(cityId));
        } else {
            // The entity fields are copied into plain Banner objects here, because Realm results
            // may only be read on the thread that loaded them.
            List<Banner> banners = new ArrayList<>();
            for (BannerEntity item : result) {
                banners.add(new Banner(item.getAdvUrl(), item.getLink(), item.isShowAdvTag(), item.getAdvTagPosition()));
            }

            // Posting the copied list puts the layout update on the main thread.
            handler.post(() -> showBanners(banners));
        }
    }

    /**
     * Posted from the Realm thread so the request and its view updates start on the main thread.
     */
    private void reloadBanners(String cityId) {
        // 主线程 - 重新请求接口
        loadTopBanners(cityId);
    }

    private void showBanners(List<Banner> banners) {
        // 主线程 - 显示到页面上
        topBannerLayout.setBanners(banners);
    }

    /**
     * Shows cached functions only; the network path in loadFuncModules also updates module
     * visibility.
     */
    private void showFuncModules(List<FuncResp> funcs) {
        // 主线程 - 显示功能模块
        funcModuleLayout.setFuncs(funcs);
    }

    /**
     * 从 Realm 缓存读取功能模块，没有缓存时请求接口
     *
     * @param realm 当前线程的 Realm 实例
     */
    private void cacheFuncsFromRealm(Realm realm) {
        // Same thread handling as the banner cache: a local handler copy, an early return once
        // destroyed, and main-thread posts for both outcomes.
        Handler handler = timerHandler;
        if (handler == null) {
            return;
        }
        RealmResults<FuncEntity> result = realm.where(FuncEntity.class).findAll();
        if (result == null || result.isEmpty()) {
            // 重新请求接口
            handler.post(this::loadFuncModules);
        } else {
            List<FuncResp> funcs = new ArrayList<>();
            for (FuncEntity item : result) {
                // Only name, icon URL and link are cached, so these rebuilt entries are used just
                // for the function grid.
                FuncResp funcRespInfo = new FuncResp(item.getFuncName(), item.getFuncIconUrl(), item.getFuncUrl());
                funcs.add(funcRespInfo);
            }

            handler.post(() -> showFuncModules(funcs));
        }
    }

    /**
     * Creates the fragment with no arguments; all of its state comes from storage in onCreate.
     */
    public static Fragment newInstance() {
        return new HomeBFragment();
    }

    @SuppressLint("WrongConstant")
    private void loadCachedBanners(String cityId) {
        // executeTransactionAsync runs the lambda on a Realm background thread, so
        // cacheBannersFromRealm must post any UI work to the handler.
        RealmHolder.getRealm().executeTransactionAsync(realm -> cacheBannersFromRealm(cityId, realm));
    }

    /**
     * An empty or null list hides the top banner and a non-empty one shows it with the new items.
     * A failure only logs, so the banner keeps whatever it already showed.
     */
    private void loadTopBanners(String cityId) {
        homeRequest.getImageAds(cityId, new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                Logger.i(logTag + ", getHomeTopBannerList failed, errCode:" + error.getErrCode() + "  errMsg:" + error.getErrMsg());
            }

            @Override
            public void onSuccess(List<ImageAdResp> bannerResult) {
                if (bannerResult == null || bannerResult.isEmpty()) {
                    topBannerLayout.setVisibility(View.GONE);
                } else {
                    topBannerLayout.setVisibility(View.VISIBLE);
                    List<Banner> banners = new ArrayList<>();
                    for (ImageAdResp item : bannerResult) {
                        banners.add(new Banner(item.getImgUrl(), item.getLink(),
                                item.isShowAdvTag(), item.getAdvMarkPosition()));
                    }

                    // The second argument asks the layout to keep these banners with caching
                    // enabled; the cache read in loadCachedBanners reads BannerEntity rows back.
                    topBannerLayout.setBannersWithCache(banners, true);
                }
            }
        });
    }

    /**
     * 加载城市活动
     * 模块进入可见区域时调用
     */
    private void loadCityActivities() {
        // Loads city activities for cityId. A failure passes null to the layout, which is how its
        // empty state is reached; a success converts each response into a CityActivity.
        cityServiceRequest.fetchCityActivities(cityId, new ResultCallback<List<CityActivityResp>, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                if (cityActivityLayout == null) {
                    return;
                }
                cityActivityLayout.setActivities(null);
            }

            @Override
            public void onSuccess(List<CityActivityResp> result) {
                if (cityActivityLayout == null) {
                    return;
                }
                List<CityActivity> items = new ArrayList<>();
                for (CityActivityResp respInfo : result) {
                    CityActivity item = new CityActivity(respInfo.getActivityImgUrl(), respInfo.getUserAvatarUrl(),
                            respInfo.getTitle(), respInfo.getSignNum(), respInfo.getPrice(),
                            respInfo.getFeetype(), respInfo.getActivityDate(appContext), respInfo.getLink());
                    items.add(item);
                }
                cityActivityLayout.setActivities(items);
            }
        });
    }

    /**
     * 加载头条新闻
     * 模块进入可见区域时调用
     */
    private void loadTopNews() {
        // Both callbacks need the host activity for setNews, so they return early once the
        // fragment is detached.
        cityInfoRequest.loadTopNews(cityId, new ResultCallback<List<TopNewsResp>, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                if (getActivity() == null || topNewsLayout == null) {
                    return;
                }
                topNewsLayout.setNews(getActivity(), null);
            }

            @Override
            public void onSuccess(List<TopNewsResp> result) {
                if (getActivity() == null || topNewsLayout == null) {
                    return;
                }
                List<TopNewsInfo> list = new ArrayList<>();
                for (TopNewsResp item : result) {
                    TopNewsInfo topNewsInfo = new TopNewsInfo(item.getId(), item.getTitle(), item.getType(),
                            item.getTopShowUrl(), item.getUrl());
                    list.add(topNewsInfo);
                }
                topNewsLayout.setNews(getActivity(), list);
            }
        });
    }

    /**
     * 加载分类信息
     * 模块进入可见区域时调用
     */
    private void loadClassifiedInfo() {
        // Converts each resold item into CityResold; the id is set separately so a tap can open
        // the native resold-info screen by id.
        cityInfoRequest.loadCityResoldItems(cityId, new ResultCallback<List<CityResoldItemResp>, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                if (classifiedInfoLayout == null) {
                    return;
                }
                classifiedInfoLayout.setInfoList(null);
            }

            @Override
            public void onSuccess(List<CityResoldItemResp> result) {
                if (classifiedInfoLayout == null) {
                    return;
                }
                List<CityResold> list = new ArrayList<>();
                for (CityResoldItemResp item : result) {
                    CityResold cityResold = new CityResold(item.getTitle(), item.getResoldItemShowUrl(),
                            item.getPicCount(), item.getPrice(), item.getPriceType(), item.getPublishDate(),
                            item.getAddress(), item.getUrl(), item.getColor());
                    cityResold.setId(item.getId());

                    list.add(cityResold);
                }
                classifiedInfoLayout.setInfoList(list);
            }
        });
    }

    /**
     * 加载交友信息
     * 模块进入可见区域时调用
     */
    private void loadDating() {
        // Shows at most three avatars. For example, 5 results show the first 3, 3 show all 3 and 2
        // show both.
        cityServiceRequest.fetchDatingList(cityId, new ResultCallback<List<DatingResp>, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                if (datingLayout == null) {
                    return;
                }
                datingLayout.setAvatars(null);
            }

            @Override
            public void onSuccess(List<DatingResp> result) {
                if (datingLayout == null) {
                    return;
                }
                List<DatingUserAvatar> avatars = new ArrayList<>();
                for (DatingResp item : result) {
                    DatingUserAvatar avatar = new DatingUserAvatar(item.getUserAvatarUrl(), item.getLink());
                    avatars.add(avatar);
                }
                // 最多显示 3 个头像
                if (avatars.size() >= 3) {
                    // subList returns a view of the first three entries, not a new list.
                    datingLayout.setAvatars(avatars.subList(0, 3));
                } else {
                    datingLayout.setAvatars(avatars);
                }
            }
        });
    }

    /**
     * 加载限时抢购
     * 模块进入可见区域或倒计时结束时调用
     */
    private void loadFlashSales() {
        // 加载当前时间
        cityServiceRequest.fetchFlashSaleTime(new ResultCallback<FlashSaleTimeResp, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                if (flashSalesLayout == null) {
                    return;
                }
                // On failure the count is set to 0 and no countdown is posted, so the timer stays
                // stopped until the module is loaded again.
                flashSalesLayout.setCount(0);
            }

            @Override
            public void onSuccess(FlashSaleTimeResp result) {
                // A destroyed fragment has no handler, so the countdown is not restarted.
                if (flashSalesLayout == null || timerHandler == null) {
                    return;
                }
                // Both values are in seconds. Example: current 1000 and next 4600 leave 3600
                // seconds, shown as 1:00:00.
                flashSaleRemainSeconds = result.getNextFlashTime() - result.getCurrentTime();

                // 样式展示
                Calendar calendar = Calendar.getInstance(Locale.CHINA);
                // The seconds are converted to milliseconds for Date; Calendar.getInstance with a
                // Locale still uses the device's default time zone, so the hour is local device
                // time.
                calendar.setTime(new Date(result.getCurrentTime() * 1000L));
                int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
                flashSalesLayout.setCount(currentHour);

                needCountdownRestart = true;
                // The task reposts itself every second from here on; callers remove any older
                // chain before reaching this point.
                timerHandler.post(countdownTask);
            }
        });
        // 加载活动信息
        cityServiceRequest.fetchImageAdList(cityId, new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                if (flashSalesLayout == null) {
                    return;
                }
                flashSalesLayout.setAds(null);
            }

            @Override
            public void onSuccess(List<ImageAdResp> result) {
                if (flashSalesLayout == null) {
                    return;
                }
                flashSalesLayout.setAds(result);
            }
        });
    }

    /**
     * 加载功能模块缓存
     */
    private void loadCachedFuncs() {
        // The cache read runs on a Realm background thread; cacheFuncsFromRealm then posts either
        // the cached grid or a network reload to the main thread.
        RealmHolder.getRealm().executeTransactionAsync(this::cacheFuncsFromRealm);
    }

    /**
     * 加载功能模块
     */
    private void loadFuncModules() {
        // On a non-empty result, the grid is updated and persisted, and the matching function
        // entries are handed to each module. On the first result after a reset, the modules not
        // listed are hidden and a visibility check is posted. An empty result hides the grid and
        // leaves funcLoaded false; a failure only logs.
        homeRequest.getFuncNavigation(new ResultCallback<List<FuncResp>, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                Logger.i(logTag + ", getAllFunInfoList failed, errCode:" + error.getErrCode() + "  errMsg:" + error.getErrMsg());
            }

            @Override
            public void onSuccess(List<FuncResp> result) {
                if (result == null || result.isEmpty()) {
                    funcModuleLayout.setVisibility(View.GONE);
                } else {
                    funcModuleLayout.setVisibility(View.VISIBLE);
                    // 更新功能模块布局
                    funcModuleLayout.setFuncsPersisted(result, true);

                    // 分发模块数据
                    dispatchFuncData(result);

                    // Visibility is applied once per load cycle; onSelectCity clears funcLoaded to
                    // repeat it for a new city.
                    if (!funcLoaded) {
                        updateFuncModuleVisibility(result);

                        // 加载模块
                        funcLoaded = true;

                        // 重新刷新模块可见性检测
                        if (timerHandler != null) {
                            // The check waits for window focus and then loads whichever modules
                            // are now visible and not hidden by the visibility update above.
                            timerHandler.post(visibilityCheckTask);
                        }
                    }
                }
            }
        });

    }

    /**
     * 加载最新求聘
     * 模块进入可见区域时调用
     */
    private void loadJobApply() {
        // The request takes no city id, unlike the other module loads.
        cityServiceRequest.fetchRecruitPositions(new ResultCallback<List<RecruitPositionResp>, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                if (jobApplyLayout != null) {
                    jobApplyLayout.setJobList(null);
                }
            }

            @Override
            public void onSuccess(List<RecruitPositionResp> result) {
                if (jobApplyLayout != null) {
                    jobApplyLayout.setJobList(result);
                }
            }
        });
    }

    /**
     * 加载最新招聘
     * 模块进入可见区域时调用
     */
    private void loadJobRecruit() {
        // Fills the recruit module's ads for cityId; a failure passes null to clear them.
        cityServiceRequest.fetchImageAdListByKey(cityId, new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                if (jobRecruitLayout == null) {
                    return;
                }
                jobRecruitLayout.setAds(null);
            }

            @Override
            public void onSuccess(List<ImageAdResp> result) {
                if (jobRecruitLayout == null) {
                    return;
                }
                jobRecruitLayout.setAds(result);
            }
        });
    }

    /**
     * 加载中间图文广告
     * 模块进入可见区域时调用
     */
    private void loadMiddleCellAds() {

        // Two independent requests fill the single ad and the ad list of the middle block; each
        // failure clears only its own part.
        cityServiceRequest.fetchImageAd(cityId, new ResultCallback<ImageAdResp, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                if (middleCellAdsLayout == null) {
                    return;
                }
                middleCellAdsLayout.setSingleAd(null);
            }

            @Override
            public void onSuccess(ImageAdResp result) {
                if (middleCellAdsLayout == null) {
                    return;
                }
                middleCellAdsLayout.setSingleAd(result);
            }
        });
        cityServiceRequest.fetchImageAdListByType(cityId, new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                if (middleCellAdsLayout == null) {
                    return;
                }
                middleCellAdsLayout.setAds(null);
            }

            @Override
            public void onSuccess(List<ImageAdResp> result) {
                if (middleCellAdsLayout == null) {
                    return;
                }
                middleCellAdsLayout.setAds(result);
            }
        });
    }

    /**
     * 分发功能模块数据到首页各模块
     *
     * @param funcs 功能模块列表
     */
    private void dispatchFuncData(List<FuncResp> funcs) {
        // Hands each module the function entry for its module code, which the module uses for its
        // "more" link. The code "job" feeds both the recruit and the job-apply modules, while the
        // flash-sale module receives only the URL of the "shop" entry.
        String module;

        // 限时抢购
        module = "shop";
        if (flashSalesLayout != null) {
            flashSalesLayout.setFlashSaleUrl(findFuncUrl(funcs, module));
        }
        // 交友信息
        module = "dating";
        if (datingLayout != null) {
            datingLayout.setFunc(findFunc(funcs, module));
        }
        // 最新招聘
        module = "job";
        if (jobRecruitLayout != null) {
            jobRecruitLayout.setFunc(findFunc(funcs, module));
        }
        // 同城活动
        module = "huodong";
        if (cityActivityLayout != null) {
            cityActivityLayout.setFunc(findFunc(funcs, module));
        }
        // 出租房源
        module = "house";
        if (rentHouseLayout != null) {
            rentHouseLayout.bindMore(findFunc(funcs, module));
        }
        // 分类信息
        module = "info";
        if (classifiedInfoLayout != null) {
            classifiedInfoLayout.setFunc(findFunc(funcs, module));
        }
        // 最新求聘
        module = "job";
        if (jobApplyLayout != null) {
            jobApplyLayout.bindMoreButton(findFunc(funcs, module));
        }
        // 推荐商家
        module = "business";
        if (recommendBusinessLayout != null) {
            recommendBusinessLayout.bindMoreButton(findFunc(funcs, module));
        }
    }

    /**
     * Counts, for each listed module, how many function entries have a code equal to the layout's
     * module type; a count of at least 1 shows the module and 0 hides it. Example: a list with two
     * entries matching the dating type gives 2, which still means visible. The top and middle ads,
     * flash sales and recommended businesses are not touched here.
     */
    private void updateFuncModuleVisibility(List<FuncResp> funcs) {
        int showDatingModule = 0;
        int showTopNewsModule = 0;
        int showJobRecruitModule = 0;
        int showCityActivity = 0;
        int showRentHouseModule = 0;
        int showClassifiedInfoModule = 0;
        int showJobApplyModule = 0;

        for (FuncResp item : funcs) {

            // 交友
            showDatingModule += datingLayout.getModuleType().equals(item.getCode()) ? 1 : 0;
            // 头条新闻
            showTopNewsModule += topNewsLayout.getModuleType().equals(item.getCode()) ? 1 : 0;
            // 最新招聘
            showJobRecruitModule += jobRecruitLayout.getModuleType().equals(item.getCode()) ? 1 : 0;
            // 城市活动
            showCityActivity += cityActivityLayout.getModuleType().equals(item.getCode()) ? 1 : 0;
            // 出租房源
            showRentHouseModule += rentHouseLayout.getModuleType().equals(item.getCode()) ? 1 : 0;
            // 分类信息
            showClassifiedInfoModule += classifiedInfoLayout.getModuleType().equals(item.getCode()) ? 1 : 0;
            // 最新求聘
            showJobApplyModule += jobApplyLayout.getModuleType().equals(item.getCode()) ? 1 : 0;
        }

        // Hidden modules stay in visibilityMap, but a GONE view fails getLocalVisibleRect, so
        // their data is not loaded.
        if (showDatingModule < 1) {
            datingLayout.setVisibility(View.GONE);
        } else {
            datingLayout.setVisibility(View.VISIBLE);
        }

        if (showTopNewsModule < 1) {
            topNewsLayout.setVisibility(View.GONE);
        } else {
            topNewsLayout.setVisibility(View.VISIBLE);
        }

        if (showJobRecruitModule < 1) {
            jobRecruitLayout.setVisibility(View.GONE);
        } else {
            jobRecruitLayout.setVisibility(View.VISIBLE);
        }

        if (showCityActivity < 1) {
            cityActivityLayout.setVisibility(View.GONE);
        } else {
            cityActivityLayout.setVisibility(View.VISIBLE);
        }

        if (showRentHouseModule < 1) {
            rentHouseLayout.setVisibility(View.GONE);
        } else {
            rentHouseLayout.setVisibility(View.VISIBLE);
        }

        if (showClassifiedInfoModule < 1) {
            classifiedInfoLayout.setVisibility(View.GONE);
        } else {
            classifiedInfoLayout.setVisibility(View.VISIBLE);
        }

        if (showJobApplyModule < 1) {
            jobApplyLayout.setVisibility(View.GONE);
        } else {
            jobApplyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载推荐商家
     * 模块进入可见区域时调用
     */
    private void loadRecommendBusiness() {

        // Guards direct calls as well; checkVisibleModules already skips this when business is
        // off.
        if (isBusinessOff) {
            return;
        }

        // The stored longitude and latitude are sent as strings alongside the city id, so the
        // businesses can be returned with distances.
        cityInfoRequest.loadBusinesses(cityId, String.valueOf(LocationStorage.getLongitude(appContext)), String.valueOf(LocationStorage.getLatitude(appContext)),
                new ResultCallback<List<BusinessResp>, ApiError>() {
                    @Override
                    public void onFail(ApiError error) {
                        if (recommendBusinessLayout == null) {
                            return;
                        }
                        recommendBusinessLayout.setBusinessList(null);
                    }

                    @Override
                    public void onSuccess(List<BusinessResp> result) {
                        if (recommendBusinessLayout == null) {
                            return;
                        }
                        List<BusinessInfo> list = new ArrayList<>();
                        for (BusinessResp item : result) {
                            BusinessInfo businessInfo = new BusinessInfo(item.getBusinessName(), item.getShowLogoUrl(),
                                    item.getAddress(), item.getDistance(), item.getUrl(),
                                    item.getPhone(), item.isShowFullView(), item.isShowVideo(),
                                    item.isTop(), item.isEnterprise(), item.getSpecials());
                            list.add(businessInfo);
                        }
                        recommendBusinessLayout.setBusinessList(list);
                    }
                });
    }

    /**
     * 加载出租房源
     * 模块进入可见区域时调用
     */
    private void loadRentHouse() {
        // Converts each rental response into EstateRentInfo for the layout; a failure passes null.
        cityInfoRequest.loadEstateRent(cityId, new ResultCallback<List<EstateRentResp>, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                if (rentHouseLayout == null) {
                    return;
                }
                rentHouseLayout.setRentList(null);
            }

            @Override
            public void onSuccess(List<EstateRentResp> result) {
                if (rentHouseLayout == null) {
                    return;
                }
                List<EstateRentInfo> list = new ArrayList<>();
                for (EstateRentResp item : result) {
                    EstateRentInfo estateRentInfo = new EstateRentInfo(item.getTitle(), item.getEstateShowUrl(),
                            item.getUnitPrice(), item.getArea(), item.getRentType(),
                            item.getRoom(), item.getDistance(), item.getCommunity(),
                            item.isTop(), item.getUrl());
                    list.add(estateRentInfo);
                }
                rentHouseLayout.setRentList(list);
            }
        });
    }

    /**
     * 加载顶部图文广告
     * 模块进入可见区域时调用
     */
    private void loadTopCellAds() {
        // Three independent requests fill the top, bottom and single-banner slots of the top
        // block, each converting ad responses into Banner objects; each failure clears only its
        // own slot.
        cityServiceRequest.fetchImageAdListByCode(cityId, new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                if (topCellAdsLayout == null) {
                    return;
                }
                topCellAdsLayout.setTopBanners(null);
            }

            @Override
            public void onSuccess(List<ImageAdResp> result) {
                if (topCellAdsLayout == null) {
                    return;
                }
                List<Banner> banners = new ArrayList<>();
                for (ImageAdResp item : result) {
                    banners.add(new Banner(item.getImgUrl(), item.getLink(),
                            item.isShowAdvTag(), item.getAdvMarkPosition()));
                }
                topCellAdsLayout.setTopBanners(banners);
            }
        });
        cityServiceRequest.fetchImageAdListById(cityId, new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                if (topCellAdsLayout == null) {
                    return;
                }
                topCellAdsLayout.setBottomBanners(null);
            }

            @Override
            public void onSuccess(List<ImageAdResp> result) {
                if (topCellAdsLayout == null) {
                    return;
                }
                List<Banner> banners = new ArrayList<>();
                for (ImageAdResp item : result) {
                    banners.add(new Banner(item.getImgUrl(), item.getLink(),
                            item.isShowAdvTag(), item.getAdvMarkPosition()));
                }
                topCellAdsLayout.setBottomBanners(banners);
            }
        });
        cityServiceRequest.fetchImageAdByKey(cityId, new ResultCallback<ImageAdResp, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                if (topCellAdsLayout == null) {
                    return;
                }
                topCellAdsLayout.setSingleBanner(null);
            }

            @Override
            public void onSuccess(ImageAdResp result) {
                if (topCellAdsLayout == null) {
                    return;
                }
                Banner banner = new Banner(result.getImgUrl(), result.getLink(),
                        result.isShowAdvTag(), result.getAdvMarkPosition());
                topCellAdsLayout.setSingleBanner(banner);
            }
        });
    }

    /**
     * Updates only the in-memory city: cityId, which gates module loading, and the siteCity
     * object, created on first use. Callers that need the city to survive a restart also write it
     * through SiteCityUtils.
     */
    private void saveCity(String cityId, String cityDomain, String cityName) {
        if (siteCity == null) {
            siteCity = new SiteCity();
        }

        this.cityId = cityId;

        siteCity.setCityId(cityId);
        siteCity.setDomain(cityDomain);
        siteCity.setChineseName(cityName);
    }

}
