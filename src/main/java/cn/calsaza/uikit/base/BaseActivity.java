package cn.calsaza.uikit.base;

import api.ApiError;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.common.LocationHelper2;
import app.data.remote.AppDataRepository;
import app.resource.StringRes2;
import app.util.AppInfoUtils;
import app.util.UserSessionManager;

import bridge.BaseBridgeHandler;

import app.callback.ResultCallback;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.business.model.AppInfoModel;
import cn.calsaza.business.model.AppVersion;
import cn.calsaza.business.model.RedirectModel;
import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.HNBaseActivity;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.NewsDetailResp;
import cn.calsaza.uikit.model.PrivacyInfo;
import cn.calsaza.uikit.model.SiteCity;
import cn.calsaza.uikit.ui.LoadActivity;
import cn.calsaza.uikit.ui.ModuleActivity;
import cn.calsaza.uikit.ui.customHome.dialog.PreviewHintDialogFragment;
import cn.calsaza.uikit.ui.login.OneKeyLoginActivity;
import cn.calsaza.uikit.ui.login.SignInActivity;
import cn.calsaza.uikit.ui.news.dialog.NewsDetailPosterDialogFragment;
import cn.calsaza.uikit.ui.share.ShareDialogFragment;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.splash.PrivacyDialogFragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMTokenResultListener;

import config.AppConfig;

import event.EventDispatcher;
import cn.calsaza.uikit.common.event.EventOnDisconnectNetwork;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Base of the app's screens: holds the app config and the data repository, runs the
 * onPrepare/onPrepareLayout steps that subclasses fill, and gives the shared routes (web page,
 * module, sign-in), the privacy dialog, the share and poster dialogs, site-city locating and the
 * app update check.
 */
public abstract class BaseActivity extends HNBaseActivity {

    /**
     * Screen size in pixels, measured when the first screen is created.
     */
    public static int screenWidth;
    public static int screenHeight;

    /**
     * Module codes that have a native home (see HomeActivity.createModuleFragment).
     */
    private static final List<String> MODULE_TYPES = Arrays.asList("house", "job", "info", "tieba", "tuan",
            "waimai", "shop", "article", "circle", "sfcar", "huodong", "travel", "marry", "education", "car",
            "homemaking", "business", "shop_category", "user_center");

    private static final List<Activity> openActivities = new ArrayList<>();

    protected AppConfigModel appConfig;

    public AppDataRepository apiClient;

    protected AppInfoModel app = AppInfoModel.INSTANCE;

    /**
     * Set while the offline page is shown; one page for the whole app.
     */
    protected static boolean offlineDialogShown;

    private BackPressListener backPressListener;

    private LocationHelper2 locationHelper;

    /**
     * Home skins that HomeActivity shows as its first tab.
     */
    public static boolean isSkinName(String code) {
        return "skin1".equals(code) || "skin2".equals(code) || "skin3".equals(code) || "skin4".equals(code)
                || "skin5".equals(code) || "skin6".equals(code) || "diy".equals(code);
    }

    public static boolean isModuleType(String code) {
        return !TextUtils.isEmpty(code) && MODULE_TYPES.contains(code);
    }

    /**
     * Opens one-key sign-in when the config turns it on and the device can use it, otherwise the
     * sign-in screen.
     */
    public static void startLogin(Activity activity) {
        if (activity == null) {
            return;
        }
        AppConfigModel config = AppInfoUtils.getAppConfig(activity);
        if (config != null && config.isOpenOneKeyLogin()) {
            UMVerifyHelper helper = UMVerifyHelper.getInstance(activity, new UMTokenResultListener() {
                @Override
                public void onTokenSuccess(String s) {
                    OneKeyLoginActivity.open(activity);
                }

                @Override
                public void onTokenFailed(String s) {
                    SignInActivity.open(activity);
                }
            });
            helper.setAuthSDKInfo(AppConfig.getInstance().getAuthSdkInfo());
            helper.checkEnvAvailable(2);
        } else {
            SignInActivity.open(activity);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openActivities.add(this);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        AppInfoUtils.setScreenWidth(this, screenWidth);
        screenHeight = metrics.heightPixels;
        appConfig = AppInfoUtils.getAppConfig(getApplicationContext());
        apiClient = new AppDataRepository(getApplicationContext());
    }

    /**
     * NetworkService's disconnect event, heard by every activity that registers with the bus:
     * the first one opens the offline page, which closes itself when the network is back.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDisconnectNetwork(EventOnDisconnectNetwork event) {
        if (offlineDialogShown) {
            return;
        }
        offlineDialogShown = true;
        OfflineActivity.open(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        openActivities.remove(this);
        if (locationHelper != null) {
            locationHelper.destroy();
            locationHelper = null;
        }
    }

    /**
     * Reads what the screen needs (intent, config) before or after its layout is set.
     */
    protected void onPrepare() {
    }

    /**
     * Finds and sets up the screen's views.
     */
    protected void onPrepareLayout() {
    }

    /**
     * Greys the whole page when the site config asks for a grey site.
     */
    protected void applyPageSkin() {
        if (appConfig != null && appConfig.getSitePageGrayValue() == 1) {
            android.graphics.ColorMatrix matrix = new android.graphics.ColorMatrix();
            matrix.setSaturation(0);
            android.graphics.Paint paint = new android.graphics.Paint();
            paint.setColorFilter(new android.graphics.ColorMatrixColorFilter(matrix));
            getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewTyped(int id) {
        return (T) findViewById(id);
    }

    public int getStatusBarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Registers a script bridge handler under its store name.
     */
    protected void registerModule(String store, BaseBridgeHandler<?> handler) {
        EventDispatcher.getInstance().register(store, handler);
    }

    public void goToLogin() {
        startLogin(this);
    }

    public void openLoadPage(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        LoadActivity.open(this, url);
    }

    /**
     * Opens a module by its code: natively when the config makes it native, else its web page.
     */
    public void navigate(String code, String url) {
        if (!TextUtils.isEmpty(code) && isModuleType(code) && AppInfoUtils.isModuleNative(this, code)) {
            ModuleActivity.startModule(this, code, url);
        } else {
            openLoadPage(url);
        }
    }

    /**
     * Opens the native page that a web page asks for: a module by its code, or else its url.
     */
    public void handleRedirect(RedirectModel redirect, List<FuncResp> funcList) {
        if (redirect == null) {
            return;
        }
        String module = redirect.getModule();
        String url = redirect.getUrl();
        if (funcList != null && !TextUtils.isEmpty(module)) {
            for (FuncResp func : funcList) {
                if (func != null && module.equals(func.getCode())) {
                    if (TextUtils.isEmpty(url)) {
                        url = func.getUrl();
                    }
                    if (func.isShowH5()) {
                        openLoadPage(url);
                        return;
                    }
                    break;
                }
            }
        }
        navigate(module, url);
    }

    /**
     * Shows the preview hint of a custom page that is opened in preview mode.
     */
    public void showPreviewHint() {
        if (PreviewHintDialogFragment.isShowing) {
            return;
        }
        getSupportFragmentManager().beginTransaction().add(PreviewHintDialogFragment.newInstance(), "")
                .commitAllowingStateLoss();
    }

    public void showShareDialog(ShareInfoModel shareInfo, ShareFuncConfig funcConfig) {
        showShareDialogWithCallback(shareInfo, funcConfig, null);
    }

    public void showShareDialogWithCallback(ShareInfoModel shareInfo, ShareFuncConfig funcConfig,
                                            ShareDialogFragment.ActionListener listener) {
        ShareDialogFragment dialog = ShareDialogFragment.newInstance(shareInfo, funcConfig);
        if (listener != null) {
            dialog.setActionListener(listener);
        }
        getSupportFragmentManager().beginTransaction().add(dialog, "").commitAllowingStateLoss();
    }

    public void showPosterDialog(NewsDetailResp newsDetail, Bitmap shareImage, Bitmap screenshot) {
        getSupportFragmentManager().beginTransaction()
                .add(NewsDetailPosterDialogFragment.newInstance(newsDetail, shareImage, screenshot), "")
                .commitAllowingStateLoss();
    }

    /**
     * Runs the action at once when privacy has been agreed, else after the user agrees in the
     * privacy dialog.
     */
    public void showPrivacy(Runnable onAgree) {
        if (AppInfoUtils.isPrivacyShown(getApplicationContext())) {
            onAgree.run();
            return;
        }
        showPrivacyWithCancel(onAgree, null);
    }

    /**
     * Shows the privacy dialog with the agreements of the app config; the dialog closes on either
     * answer and the matching action runs.
     */
    public void showPrivacyWithCancel(Runnable onAgree, @Nullable Runnable onDisagree) {
        PrivacyDialogFragment dialog = PrivacyDialogFragment.newInstance(getPrivacyInfos());
        dialog.setCallback(new PrivacyDialogFragment.PrivacyCallback() {
            @Override
            public void onDisagree() {
                dialog.dismissAllowingStateLoss();
                if (onDisagree != null) {
                    onDisagree.run();
                }
            }

            @Override
            public void onAgree() {
                dialog.dismissAllowingStateLoss();
                if (onAgree != null) {
                    onAgree.run();
                }
            }
        });
        getSupportFragmentManager().beginTransaction().add(dialog, "privacy").commitAllowingStateLoss();
    }

    private List<PrivacyInfo> getPrivacyInfos() {
        List<PrivacyInfo> infos = new ArrayList<>();
        AppConfigModel config = appConfig != null ? appConfig : AppInfoUtils.getAppConfig(getApplicationContext());
        String privacy = config == null ? null : config.getPrivacy();
        JSONObject json = TextUtils.isEmpty(privacy) ? null : JSON.parseObject(privacy);
        if (json != null) {
            for (Map.Entry<String, Object> entry : json.entrySet()) {
                if (entry.getValue() != null) {
                    infos.add(new PrivacyInfo(entry.getKey(), entry.getValue().toString()));
                }
            }
        }
        return infos;
    }

    /**
     * Tells why the location is asked for; confirming remembers it and runs the action.
     */
    public void showLocationNotice(Runnable onConfirm) {
        showNotice(getString(StringRes2.locationPermissionDesc), () -> {
            AppInfoUtils.setConfirmedLocationNotice(getApplicationContext(), true);
            onConfirm.run();
        });
    }

    /**
     * Tells why a permission is asked for before the system asks; confirming runs the request.
     */
    public void showPermissionNotice(Runnable onConfirm) {
        showNotice(getString(StringRes2.permission_request_message), onConfirm);
    }

    private void showNotice(String message, Runnable onConfirm) {
        if (isFinishing()) {
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (d, w) -> onConfirm.run())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Locates the device with the config's map and matches the place to a site city of the
     * server; the listener gets the city.
     */
    public void loadSiteCity(OnSiteCityListener listener) {
        String mapType = appConfig == null || TextUtils.isEmpty(appConfig.getCurrentMapType())
                ? "baidu" : appConfig.getCurrentMapType();
        if (locationHelper == null) {
            locationHelper = new LocationHelper2(getApplicationContext());
        }
        locationHelper.startLocatingVerified(mapType, new ResultCallback<SiteCity, ApiError>() {
            @Override
            public void onSuccess(SiteCity city) {
                if (city != null && listener != null && !isFinishing()) {
                    listener.onSiteCity(city);
                }
            }

            @Override
            public void onFail(ApiError error) {
            }
        });
    }

    /**
     * Asks the server for the newest version and offers its download when it is newer than this
     * one; a forced update cannot be put off.
     */
    public void checkAppUpdate() {
        apiClient.getAppVersion(new ResultCallback<AppVersion, ApiError>() {
            @Override
            public void onSuccess(AppVersion version) {
                if (version == null || isFinishing() || TextUtils.isEmpty(version.getApkUrl())
                        || !isNewerVersion(version.getVersionName(), CommonUtil.getVersionName(getApplicationContext()))) {
                    return;
                }
                AppInfoUtils.saveAppVersion(getApplicationContext(), version);
                AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this)
                        .setTitle(version.getVersionName())
                        .setMessage(version.getUpdateNote())
                        .setCancelable(!version.isForceUpdate())
                        .setPositiveButton(android.R.string.ok, (d, w) ->
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.getApkUrl()))));
                if (!version.isForceUpdate()) {
                    builder.setNegativeButton(android.R.string.cancel, null);
                }
                AlertDialog dialog = builder.show();
                if (version.isForceUpdate()) {
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v ->
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.getApkUrl()))));
                }
            }

            @Override
            public void onFail(ApiError error) {
            }
        });
    }

    /**
     * Compares dotted version names part by part, e.g. "2.10" is newer than "2.9".
     */
    private static boolean isNewerVersion(String remote, String local) {
        if (TextUtils.isEmpty(remote)) {
            return false;
        }
        String[] r = remote.split("\\.");
        String[] l = TextUtils.isEmpty(local) ? new String[0] : local.split("\\.");
        for (int i = 0; i < Math.max(r.length, l.length); i++) {
            int rv = i < r.length ? parseVersionPart(r[i]) : 0;
            int lv = i < l.length ? parseVersionPart(l[i]) : 0;
            if (rv != lv) {
                return rv > lv;
            }
        }
        return false;
    }

    private static int parseVersionPart(String part) {
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /**
     * Closes every open screen; the app leaves when the user declines the privacy terms.
     */
    public void finishAllActivities() {
        for (Activity activity : new ArrayList<>(openActivities)) {
            activity.finish();
        }
    }

    /**
     * Signs the user out of this device and drops the cached data of the earlier version.
     */
    protected void clearUserData() {
        UserSessionManager.clearCurrentUser(getApplicationContext());
    }

    /**
     * Watches the root's visible height; the listener is told true when the keyboard hides and
     * false when it shows (more than a quarter of the root covered).
     */
    public void setKeyboardListener(View root, OnKeyboardVisibilityListener listener) {
        if (root == null || listener == null) {
            return;
        }
        final Rect visible = new Rect();
        final boolean[] hidden = {true};
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            root.getWindowVisibleDisplayFrame(visible);
            int covered = root.getHeight() - (visible.bottom - visible.top);
            boolean nowHidden = covered <= root.getHeight() / 4;
            if (nowHidden != hidden[0]) {
                hidden[0] = nowHidden;
                listener.onKeyboardVisibilityChanged(nowHidden);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        NotificationPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Notification permission granted: pushes can be shown, nothing more to ask.
     */
    void showNotificationPermissionHint() {
    }

    /**
     * Notification permission refused for good: only the app's notification settings can turn it
     * on, so they are opened.
     */
    void showNotificationSettingsGuide() {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    /**
     * Notification permission refused this time: the app goes on without notifications.
     */
    void onNotificationPermissionDenied() {
    }

    public void setBackPressListener(BackPressListener listener) {
        this.backPressListener = listener;
    }

    /**
     * Back on a home screen keeps the app running in the background instead of closing it.
     */
    public void onHomeBackPressed() {
        moveTaskToBack(true);
    }

    @Override
    public void onBackPressed() {
        if (backPressListener != null) {
            backPressListener.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /** First function of the list whose code equals code, or null. */
    protected FuncResp findFuncByCode(List<FuncResp> funcs, String code) {
        if (funcs == null || funcs.isEmpty() || TextUtils.isEmpty(code)) {
            return null;
        }
        for (FuncResp func : funcs) {
            if (code.equals(func.getCode())) {
                return func;
            }
        }
        return null;
    }

    public interface BackPressListener {
        void onBackPressed();
    }

    public interface OnSiteCityListener {
        void onSiteCity(SiteCity city);
    }

    public interface OnKeyboardVisibilityListener {
        void onKeyboardVisibilityChanged(boolean hidden);
    }
}
