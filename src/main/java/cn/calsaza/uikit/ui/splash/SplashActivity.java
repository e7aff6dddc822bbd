/*
 * Launch screen that decides, after the privacy step, whether the user sees the guide pages, a
 * splash ad or goes straight to home. onCreate reads any deep link from the intent, applies a
 * cached site config, and requests the app config. On success or failure, the resulting config is
 * stored and applied through updateUI, localized texts are fetched, and then either the privacy
 * dialog is shown or proceedAfterPrivacy runs directly. proceedAfterPrivacy shows the guide on
 * first launch or after a version change, and otherwise picks between a network splash ad, a
 * self-hosted image ad and home. Every exit path goes through enterHome or openDeepLink, both of
 * which finish this activity.
 */
package cn.calsaza.uikit.ui.splash;

import api.ApiError;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.business.model.AppGuide;
import cn.calsaza.business.model.AppInfoModel;
import cn.calsaza.business.model.AppStarted;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.server.resp.MultiLanguageTextResp;
import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.ui.home.HomeActivity;
import cn.calsaza.uikit.ui.permission.PermissionRequestHintView;
import cn.calsaza.uikit.ui.widget.SplashAdView;
import cn.calsaza.uikit.ui.widget.WelcomeView;

import com.google.gson.Gson;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.umeng.commonsdk.UMConfigure;

import config.AppConfig;

import java.net.URI;
import java.util.ArrayList;

import config.AppEnvironment;

import app.callback.ResultCallback;

import app.resource.LayoutIds;
import app.resource.StringRes2;
import app.resource.ViewIds;

import app.callback.ConfirmCallback;

import app.data.remote.AppDataRepository;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import app.common.AppRouteHelper;
import app.common.LocationHelper2;
import app.common.PermissionHintHelper;

import app.util.LanguageStorage;
import app.util.SiteCityUtils;
import app.util.AppInfoUtils;
import app.util.CookieRealmHelper;
import app.util.WebCookieManager;

/**
 * 欢迎页
 */
@RuntimePermissions
public class SplashActivity extends BaseActivity implements SplashADListener {

    private final String tag = SplashActivity.class.getSimpleName();

    private Context context;

    private WelcomeView welcomeView;

    private SplashAdView splashAdView;

    private ViewGroup adContainer;

    private SplashAD splashAD;

    private PermissionRequestHintView permissionHintView18;

    /**
     * Map type taken from the applied config and used when location is requested. It stays empty
     * if no config has been applied.
     */
    private String mapType = "";

    /**
     * Gate used by tryEnterHome. onPause clears it, and onResume or a dismissed ad sets it, so
     * home opens only when both "ad dismissed" and "activity resumed" have happened.
     */
    private boolean readyToEnter = false;

    /**
     * Deep-link target read from the intent's url query parameter. It may be null when the intent
     * has data without that parameter.
     */
    private String urlFromIntent;

    /**
     * Used only by onNoAD as the minimum time the user waits before leaving. The SDK fetch itself
     * is started with a timeout of 0, passed through the parameter of the same name.
     */
    private int adTimeoutMs = 2000; // 广告加载失败时的最短等待时间

    private long adStartTime = 0;

    /**
     * Main-thread handler for the delayed enterHome in onNoAD. Pending posts are cleared in
     * onDestroy.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private void showSplashAd(Activity activity, ViewGroup adContainer, String posId, SplashADListener splashADListener, int adTimeoutMs) {
        // The start time is recorded so that onNoAD can measure how long the fetch took.
        adStartTime = System.currentTimeMillis();
        splashAD = new SplashAD(activity, posId, splashADListener, adTimeoutMs);
        splashAD.fetchAndShowIn(adContainer);
    }

    private void tryEnterHome() {
        // If the ad is dismissed while the activity is paused, for example after an ad click
        // opened another screen, only the flag is set. onResume then sees it and enters home.
        if (this.readyToEnter) {
            this.enterHome();
        } else {
            this.readyToEnter = true;
        }
    }

    private void openDeepLink(String link) {
        // An empty or null link is ignored, and the splash stays on screen.
        if (TextUtils.isEmpty(link)) return;
        HomeActivity.openWithSpecifiedUrl(this, link, AppRouteHelper.getSkin(this.getApplicationContext()));
        this.finish();
    }

    private void enterHome() {
        //判断是否带有跳转链接
        if (TextUtils.isEmpty(urlFromIntent)) {
            HomeActivity.openHome(this, "", AppRouteHelper.getSkin(this.getApplicationContext()));
        } else {
            HomeActivity.openWithSpecifiedUrl(this, urlFromIntent, AppRouteHelper.getSkin(this.getApplicationContext()));
        }
        this.finish();
    }

    private void proceedAfterPrivacy() {
        // Both values are version names: the running app's, and the one last stored.
        String versionCode = CommonUtil.getVersionName(this.getApplicationContext());
        String lastVersion = AppInfoUtils.getVersionName(this.getApplicationContext());
        // The guide is shown on first launch and after any version change. A version change also
        // calls clearUserData first.
        if (CommonUtil.isFirstLaunch(this.getApplicationContext())) {
            AppInfoUtils.setVersionName(this.getApplicationContext(), versionCode);
            this.showGuide();
        } else if (!versionCode.equals(lastVersion)) {
            AppInfoUtils.setVersionName(this.getApplicationContext(), versionCode);
            this.clearUserData();
            this.showGuide();
        } else {
            this.showSplashOrGuide();
        }
    }

    private void loadCachedConfig() {
        TextSiteConfigResp siteCfg = LanguageStorage.getSiteConfig(context);
        if (siteCfg == null) return;
        this.splashAdView.setSiteConfig(siteCfg);
    }

    public static void open(Activity activity, String url) {
        if (activity == null) return;
        Intent intent = new Intent(activity, SplashActivity.class);
        // The target URL is encoded into a url query parameter of a custom-scheme URI built from
        // the package name. onPrepare reads the same parameter back.
        intent.setData(Uri.parse("portal://" + CommonUtil.getPackageName(activity) + ":8000/splash?url=" + Uri.encode(url)));
        activity.startActivity(intent);
    }

    private void showSplashOrGuide() {
        this.splashAdView.setVisibility(View.GONE);
        this.welcomeView.setVisibility(View.GONE);
        // The location permission hint is dispatched only after consent. When the user cancels it,
        // location is requested through SplashPermissions with checks.
        if (AppInfoUtils.isPrivacyShown(this)) {
            PermissionHintHelper.dispatchPermissionResult(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, new ConfirmCallback() {
                @Override
                public void onConfirm() {
                }

                @Override
                public void onCancel() {
                    SplashPermissions.requestLocationWithCheck(SplashActivity.this);
                }
            });
        }
        AppConfigModel appConfig = this.appConfig;
        if (appConfig == null) {
            this.enterHome();
            return;
        }
        AppStarted started = appConfig.getAppStarted();
        if (started == null) {
            this.enterHome();
            return;
        }
        // A display time of 0 disables splash content. Otherwise a network ad is used when both
        // its app id and position id are present; if not, the self-hosted image ad is used when an
        // image source is set, and home is opened when it is not.
        if (started.getTime() == 0) {
            this.enterHome();
        } else {
            if (!TextUtils.isEmpty(started.getSplashAdAppId())
                    && !TextUtils.isEmpty(started.getSplashAdPositionId())) {
                this.adContainer.setVisibility(View.VISIBLE);
                // Fetch timeout 0 is passed to the ad SDK. Leaving this screen then happens
                // through onADDismissed or onNoAD.
                this.showSplashAd(this, this.adContainer, started.getSplashAdPositionId(), this, 0);
            } else {
                if (TextUtils.isEmpty(started.getSrc())) {
                    this.enterHome();
                } else {
                    this.splashAdView.setVisibility(View.VISIBLE);
                    this.splashAdView.showAd(started.getSrc(), started.getLink(), started.getTime());
                }
            }
        }
    }

    private void showGuide() {
        this.splashAdView.setVisibility(View.GONE);
        this.welcomeView.setVisibility(View.VISIBLE);
        AppConfigModel appConfig = this.appConfig;
        AppGuide guideImages = appConfig == null ? null : appConfig.getAppGuide();
        if (guideImages == null
                || guideImages.getAndroid() == null
                || guideImages.getAndroid().isEmpty()) {
            this.enterHome();
        } else {
            // A copy is passed to the welcome view, so it does not share the config's list.
            ArrayList<String> imageUrls = new ArrayList<>(guideImages.getAndroid());
            this.welcomeView.setGuideImages(imageUrls);
            this.welcomeView.setSkipVisibility(View.VISIBLE);
        }
    }

    private void updateUI(AppConfigModel appConfig) {
        // A null config changes nothing, so any previously applied config and base URL remain.
        if (appConfig == null) return;
        this.appConfig = appConfig;
        // URI.create throws IllegalArgumentException on a malformed host string. Only the scheme
        // and host are passed on; any port or path is dropped.
        URI appUrl = URI.create(appConfig.getBasHost());
        Logger.i(this.tag + ", updateUI scheme=" + appUrl.getScheme() + " host=" + appUrl.getHost());
        AppEnvironment.getInstance().setBaseUrl(appUrl.getScheme(), appUrl.getHost());
        AppInfoUtils.saveAppConfig(this.getApplicationContext(), this.appConfig);
        AppInfoUtils.saveCurrency(this.getApplicationContext(), appConfig.getAppCurrency());
        // 第三方登录配置
        AppInfoModel.INSTANCE.loginInfo = appConfig.getAppLoginConnect();
        // 设置首页皮肤数据
        AppRouteHelper.setSkin(this.getApplicationContext(), appConfig.getHomeSkin());
        // Map type used by the location service
        this.mapType = appConfig.getCurrentMapType();
        // For a single-site-city app, the city is saved and its JSON is written both to the
        // WebView cookie and to the stored cookie record. The cookies are then synced.
        if (appConfig.isSingleSiteCity()) {
            SiteCityResp city = appConfig.getSingleSiteCity();
            SiteCityUtils.saveCurrentCity(this.context, city);
            String siteCity = new Gson().toJson(city);
            WebCookieManager.updateSiteCityCookie(this.context, siteCity);
            CookieRealmHelper.setCityJson(this.getApplicationContext(), siteCity);
            CookieRealmHelper.saveCookieWithCity(this.getApplicationContext(), WebCookieManager.getWebCookie(), siteCity);
            WebCookieManager.syncCookiesToDomain(this.context, null);
        }
    }

    private void fetchLanguageTexts(String language, AppDataRepository apiClient) {
        // Fire-and-forget: the localized texts are only cached, and failures are ignored.
        if (apiClient == null) return;
        apiClient.getMultiLanguageText(language, new ResultCallback<MultiLanguageTextResp, ApiError>() {
            @Override
            public void onSuccess(MultiLanguageTextResp data) {
                if (data != null) {
                    LanguageStorage.saveMultiLanguageJson(getApplicationContext(), new Gson().toJson(data));
                }
            }

            @Override
            public void onFail(ApiError apiError) {
            }
        });
    }

    @Override
    public void onADClicked() {
        Logger.i(tag + " SplashADClicked");
    }

    /**
     * 开屏广告消失时的回调
     */
    @Override
    public void onADDismissed() {
        Logger.i(tag + " SplashADDismissed");
        // Goes through the resume gate rather than entering directly.
        this.tryEnterHome();
    }

    @Override
    public void onADExposure() {
        Logger.i(tag + " SplashADExposure");
    }

    /**
     * 广告拉取成功的回调
     */
    @Override
    public void onADLoaded(long l) {
        Logger.i(tag + " SplashADLoaded");
    }

    /**
     * 广告成功展示时调用
     */
    @Override
    public void onADPresent() {
        Logger.i(tag + " SplashADPresent");
    }

    @Override
    public void onADTick(long l) {
        Logger.i(tag + " SplashADTick " + l + "ms");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int flags = this.getIntent().getFlags();
        // When the launch only brings an existing task to the front, the activity finishes at once
        // and skips the whole splash flow.
        if ((flags & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            this.finish();
            return;
        }
        this.setContentView(LayoutIds.activitySplash);
        this.context = this.getApplicationContext();

        this.onPrepare();
        this.onPrepareLayout();
        //缓存预先检查
        this.loadCachedConfig();
        //是否已同意隐私协议
        final boolean privacyShowed = AppInfoUtils.isPrivacyShown(this.getApplicationContext());
        //请求APP配置
        this.apiClient.getAppConfig(new ResultCallback<AppConfigModel, ApiError>() {
            @Override
            public void onSuccess(AppConfigModel data) {
                updateUI(data);
                String h5LanguageId = data.getLanguage();
                // A stored H5 language takes precedence over the language in the config, and the
                // chosen one is saved and used to fetch texts.
                String h5Language = AppInfoUtils.getH5Language(context);
                if (TextUtils.isEmpty(h5Language)) {
                    AppInfoUtils.setLanguage(context, h5LanguageId);
                    fetchLanguageTexts(h5LanguageId, apiClient);
                } else {
                    AppInfoUtils.setLanguage(context, h5Language);
                    fetchLanguageTexts(h5Language, apiClient);
                }
                // Analytics is initialized here only for users who consented earlier. For new
                // users, agreeing and cancelling the dialog both lead to proceedAfterPrivacy.
                if (privacyShowed) {
                    UMConfigure.init(context,
                            AppConfig.getInstance().getUmengAppKey(),
                            "Umeng",
                            UMConfigure.DEVICE_TYPE_PHONE,
                            "");
                    proceedAfterPrivacy();
                } else {
                    showPrivacyWithCancel(this::onSuccessAgree, this::onSuccessCancel);
                }
            }

            @Override
            public void onFail(ApiError err) {
                // Falls back to the cached config and the saved language, then follows the same
                // privacy branch as the success path.
                updateUI(AppInfoUtils.getAppConfig(context));
                String savedLanguage = AppInfoUtils.getLanguage(context);
                fetchLanguageTexts(savedLanguage, apiClient);
                if (privacyShowed) {
                    UMConfigure.init(context,
                            AppConfig.getInstance().getUmengAppKey(),
                            "Umeng",
                            UMConfigure.DEVICE_TYPE_PHONE,
                            "");
                    proceedAfterPrivacy();
                } else {
                    showPrivacyWithCancel(this::onFailAgree, this::onFailCancel);
                }
            }

            private void onSuccessAgree() {
                proceedAfterPrivacy();
            }

            private void onFailAgree() {
                proceedAfterPrivacy();
            }

            private void onSuccessCancel() {
                proceedAfterPrivacy();
            }

            private void onFailCancel() {
                proceedAfterPrivacy();
            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending posts keeps the delayed enterHome from onNoAD from running after
        // destroy. The self-hosted ad countdown is also stopped.
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
        if (this.splashAdView != null) {
            this.splashAdView.cancelCountdown();
        }
    }

    /**
     * 广告拉取失败的回调
     */
    @Override
    public void onNoAD(AdError adError) {
        Logger.i("AD_DEMO" + String.format("LoadSplashADFail, eCode=%d, errorMsg=%s", adError.getErrorCode(), adError.getErrorMsg()));
        /* 如果加载广告失败，则直接跳转 */
        long alreadyDelay = System.currentTimeMillis() - adStartTime;
        // Ensures a minimum wait of adTimeoutMs before entering home. For example, if the failure
        // arrives 500 ms after the fetch started, the delay is 1500 ms; after 2500 ms, the delay
        // is 0.
        long shouldDelay = alreadyDelay > adTimeoutMs ? 0 : adTimeoutMs - alreadyDelay;
        this.handler.postDelayed(this::enterHome, shouldDelay);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Blocks tryEnterHome while another screen covers this one.
        this.readyToEnter = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // delegate the permission handling
        SplashPermissions.handleRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the ad was dismissed while paused, enter home now; otherwise mark the activity as
        // resumed.
        if (this.readyToEnter) this.tryEnterHome();
        this.readyToEnter = true;
    }

    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocationDenied() {
        // Whether location is denied, permanently denied or granted, the hint view shown in
        // onPrepareLayout is hidden.
        PermissionHintHelper.hideHint(this.permissionHintView18);
    }

    /**
     * 执行相关准备
     */
    @Override
    protected void onPrepare() {
        // 解析深度链接参数
        Intent intent = this.getIntent();
        Uri uri = intent == null ? null : intent.getData();
        // With no intent data the target is empty, and enterHome opens the plain home page.
        this.urlFromIntent = uri == null ? "" : uri.getQueryParameter("url");
        Logger.i(this.tag + ", scheme url=" + this.urlFromIntent);
    }

    @OnNeverAskAgain({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocationNeverAskAgain() {
        PermissionHintHelper.hideHint(this.permissionHintView18);
    }

    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void requestLocation() {
        PermissionHintHelper.hideHint(this.permissionHintView18);
        LocationHelper2 locationHelper = new LocationHelper2(this.getApplicationContext());
        // Locating uses the map type from the applied config.
        locationHelper.startLocating(false, this.mapType, null, null);
    }

    /**
     * 执行布局准备
     */
    @Override
    protected void onPrepareLayout() {
        // The permission hint is created here and hidden later by the location permission
        // callbacks.
        this.permissionHintView18 = PermissionHintHelper.showHint(this, this.getString(StringRes2.locationPermissionTitle), this.getString(StringRes2.locationPermissionDesc));
        this.getSwipeBackLayout().setEnableGesture(false);
        this.welcomeView = this.findViewTyped(ViewIds.welcomeView);
        this.welcomeView.setStatusBarHeight(this.getStatusBarHeight());
        // Finishing the guide pages leads to home, ignoring any deep link from the intent.
        this.welcomeView.setOnWelcomeFinishListener(this::enterHome);
        this.splashAdView = this.findViewTyped(ViewIds.splashAdView);
        this.splashAdView.setAdListener(new SplashAdView.AdListener() {
            @Override
            public void onAdShown() {

            }

            @Override
            public void onAdFinished() {
                // Finishing and skipping the self-hosted ad both go to home. Tapping it opens the
                // ad's link instead, and does nothing when that link is empty.
                enterHome();
            }

            @Override
            public void onSkipClicked() {
                enterHome();
            }

            @Override
            public void onAdClicked(String link) {
                openDeepLink(link);
            }
        });
        this.splashAdView.setStatusBarHeight(this.getStatusBarHeight());
        this.adContainer = this.findViewTyped(ViewIds.adContainer);
    }
}
