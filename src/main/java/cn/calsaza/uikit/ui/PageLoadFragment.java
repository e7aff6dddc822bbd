/*
 * Hosts one web page in a BridgeWebView inside a pull-to-refresh layout and connects it to native
 * features: login, sharing, payment, media capture and upload, file saving, location, city
 * selection and map navigation. Setup runs in onCreate (arguments, strings) and then onCreateView
 * (views, clients, first load), and every onResume rebuilds the NativeBridgeApi that routes page
 * requests to handlers in this fragment. Handlers that answer the page later park a
 * ResponseCallback in callbackMap under a fixed key, and onActivityResult, permission results or
 * EventBus events pick it up. Flags such as pageLoading, pageErrorShown, touchLocked, resumed and
 * downloadType carry state between the web clients, gesture tracking and the generated permission
 * callbacks.
 */
package cn.calsaza.uikit.ui;

import app.bridge.NativeBridgeApi;
import app.callback.ConfirmCallback;
import app.callback2.LifecycleCallback;
import app.common.LocationHelper2;
import app.common.MediaSaver;
import app.common.PermissionHintHelper;
import app.common.PlatformJumper;
import app.common.ReflectRouter;
import app.common.SessionNotifier;
import app.data.remote.AppDataRepository;
import app.data.remote.MineRepository;
import app.data.remote.UploadManager;
import app.resource.LayoutIds;
import app.resource.StringRes2;
import app.resource.ViewIds;
import app.util.AppInfoUtils;
import app.util.CompressUtils;
import app.util.CookieRealmHelper;
import app.util.LanguageStorage;
import app.util.LocationStorage;
import app.util.UserSessionManager;
import app.util.WebCookieManager;

import api.ApiError;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.GeolocationPermissions;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.business.model.AppInfoModel;
import cn.calsaza.business.model.CircleAlbumCountModel;
import cn.calsaza.business.model.DownloadInfoModel;
import cn.calsaza.business.model.ImageDataModel;
import cn.calsaza.business.model.LiveInfoModel;
import cn.calsaza.business.model.MapDataModel;
import cn.calsaza.business.model.OutCommodityInfoModel;
import cn.calsaza.business.model.PageConfigModel;
import cn.calsaza.business.model.PayCallbackModel;
import cn.calsaza.business.model.PayParams;
import cn.calsaza.business.model.PreviewImageModel;
import cn.calsaza.business.model.PrivacyCallModel;
import cn.calsaza.business.model.PrivateChatInfoModel;
import cn.calsaza.business.model.RedirectModel;
import cn.calsaza.business.model.RewardAdModel;
import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.business.model.TogglePostCircleModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.HintDialogFragment;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.common.event.EventOnPageRefresh;
import cn.calsaza.nativeui.common.event.EventOnPayFailed;
import cn.calsaza.nativeui.common.event.EventOnPaySuccess;
import cn.calsaza.nativeui.common.kumanIM.KMUserInfo;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.MoreModuleResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.nativeui.server.resp.UploadResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.common.event.EventOnRefreshAfterConnectNetwork;
import cn.calsaza.uikit.common.event.EventOnSelectCity;
import cn.calsaza.uikit.common.event.EventOnTouchSwipeEdge;
import cn.calsaza.uikit.model.CitySelectParams;
import cn.calsaza.uikit.model.LocationInfo;
import cn.calsaza.uikit.model.WebviewDownloadInfo;
import cn.calsaza.uikit.service.RefreshUserInfoService;
import cn.calsaza.uikit.ui.album.ChooseAlbumActivity;
import cn.calsaza.uikit.ui.album.SaveAlbumDialogFragment;
import cn.calsaza.uikit.ui.album.ViewLargeImagesDialogFragment;
import cn.calsaza.uikit.ui.chat.KumanChatActivity;
import cn.calsaza.uikit.ui.city.CitySelectActivity;
import cn.calsaza.uikit.ui.dynamic.ShortVideoRecordActivity;
import cn.calsaza.uikit.ui.dynamic.dialog.ProgressHintDialogFragment;
import cn.calsaza.uikit.ui.friendcircle.AlbumSelectActivity;
import cn.calsaza.uikit.ui.friendcircle.ShortVideoActivity;
import cn.calsaza.uikit.ui.home.HomeActivity;
import cn.calsaza.uikit.ui.home.HomeModuleActivity;
import cn.calsaza.uikit.ui.login.OneKeyLoginActivity;
import cn.calsaza.uikit.ui.map.MapDialogFragment;
import cn.calsaza.uikit.ui.map.model.NavMapInfo;
import cn.calsaza.uikit.ui.mine.widget.CustomBusinessMinePageView;
import cn.calsaza.uikit.ui.pay.CommonPayDialogFragment;
import cn.calsaza.uikit.ui.permission.PermissionRequestHintView;
import cn.calsaza.uikit.ui.privacyPhone.PrivacyPhoneDialogFragment;
import cn.calsaza.uikit.ui.privacyPhone.RewardVideoAdActivity;
import cn.calsaza.uikit.ui.record.RecordDialogFragment;
import cn.calsaza.uikit.ui.scan.CaptureActivity;
import cn.calsaza.uikit.ui.share.ShareDialogFragment;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.widget.LoginHintView;
import cn.calsaza.uikit.ui.widget.MenuPanelView;
import cn.calsaza.uikit.ui.widget.OfflineView;
import cn.calsaza.uikit.ui.widget.bar.ModuleTitleBar;
import cn.calsaza.uiplatform.webview.BaseWebChromeClient;
import cn.calsaza.uiplatform.webview.BridgeWebView;
import cn.calsaza.uiplatform.webview.BridgeWebViewClient;
import cn.calsaza.uiplatform.webview.ResponseCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.zxy.tiny.common.FileResult;

import app.util.FileUtils;
import media.GlideUtils;

import app.callback.ResultCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

import config.AppConfig;
import config.AppEnvironment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class PageLoadFragment extends BaseFragment {
    /**
     * Argument keys read back in onCreate; newInstance writes all of them except
     * ARG_IS_TITLE_VISIBLE, which only applyUrlFlags sets.
     */
    private static final String ARG_LOAD_URL = "PageLoadFragment.LoadUrl";
    private static final String ARG_IS_TITLE_VISIBLE = "PageLoadFragment.showTitleBar";
    private static final String ARG_IS_IMMERSIVE = "PageLoadFragment.immersive";
    private static final String ARG_IS_SHOW_BACK = "PageLoadFragment.showBack";
    private static final String ARG_IS_SHOW_MORE = "PageLoadFragment.showMore";

    private final String logTag = PageLoadFragment.class.getSimpleName();
    /**
     * Values for downloadType; saveFileWithPermission switches on them to decide what to do once
     * storage access is granted.
     */
    private final int typeSaveImage = 1;
    private final int typeSaveVideo = 2;
    private final int typeDownloadFile = 3;
    private final int typeDownloadBySystem = 4;

    private Context context;
    /**
     * Page callbacks waiting for a later answer, keyed by fixed names such as "QRCodeScan" or
     * "getGeocoder", or by pay event names; put replaces any earlier callback under the same key,
     * and only the request-3 branch of onActivityResult removes entries after use.
     */
    private final Hashtable<String, ResponseCallback> callbackMap = new Hashtable<>();

    private ModuleTitleBar titleBar;
    private SmartRefreshLayout refreshLayout;
    private ProgressBar progressBar;
    private BridgeWebView webView;
    private ViewGroup contentContainer;
    private OfflineView offlineView;
    private LoginHintView loginHintView;
    private CustomBusinessMinePageView businessMinePage;

    private final AppInfoModel appInfo = AppInfoModel.INSTANCE;

    private AppDataRepository userInfoHelper;
    private boolean showTitleBar;
    private ShareInfoModel shareInfo;
    /**
     * Built on each onResume by initLoginAndShare, so it is null until the first resume; most
     * listeners that use it check for that.
     */
    private NativeBridgeApi shareManager = null;

    private boolean showMore;
    private boolean immersive;
    private BridgeWebViewClient pageClient;
    private MineCallback mineCallback;
    /**
     * True until the first load passes 20 percent progress; while it is true handleWebTouch
     * swallows every touch. Nothing in this class sets it back to true.
     */
    private boolean touchLocked = true;
    private GestureDetector gestureDetector;
    /**
     * Gates onProgressChanged: progress is shown only while this is true, and reaching 100 clears
     * it, so pull-to-refresh, retryLoad and the network event set it again before loading.
     */
    private boolean pageLoading = true;
    /**
     * The single full-screen view the page may show through onShowCustomView; non-null means one
     * is attached to contentContainer.
     */
    private View customView = null;
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Makes onPageError act once per load; pull-to-refresh, retryLoad and
     * onRefreshAfterConnectNetwork clear it.
     */
    private boolean pageErrorShown = false;

    private String smsFailHint;
    private String permanentDenyHint;
    private String storageFailHint;
    private String audioFailHint;
    private String locationFailHint;
    /**
     * Set in onResume and cleared in onPause; hideTitleBarMenuItem and onPageRefresh act only
     * while it is true.
     */
    private boolean resumed = true;
    private String primaryHintText;
    private String secondaryHintText;
    private String tertiaryHintText;
    private String loginHintText;
    private String tokenSuccessHint;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private ViewTreeObserver viewTreeObserver;
    /**
     * Visible window height seen on the previous global layout, so checkKeyboardVisibility
     * relayouts only when that height changes.
     */
    private int lastVisibleHeight;
    /**
     * Reused for every getWindowVisibleDisplayFrame call instead of allocating a new Rect per
     * layout pass.
     */
    private final Rect visibleFrame = new Rect();
    /**
     * Set once a request-90 result has been passed to the bridge; onPageRefresh reloads only after
     * that.
     */
    private boolean backFromWebPage = false;
    private boolean showBack;
    private MenuPanelView menuPanel;
    private boolean menuHidden = false;
    private boolean businessCenterDiy;
    /**
     * Address used by refresh, retry, forced reload and pay-dialog dismissal; onSelectCity appends
     * appIndex to it in place.
     */
    private String pageUrl = "";
    /**
     * Message text from the page, kept until SEND_SMS is granted because sendSmsWithPermission
     * reads it from here.
     */
    private String shareContent = "";
    private boolean citySelecting = false;
    private boolean showReport = false;
    /**
     * Menu entries built from getMoreModules; the same list is handed to handleRedirect.
     */
    private final List<FuncResp> funcList = new ArrayList<>();
    /**
     * One of the type constants above; it is set together with downloadInfo or saveFilePath just
     * before a storage request and read when the grant arrives, so a second request before the
     * grant overwrites the first.
     */
    private int downloadType;

    /**
     * Target of the two download types; saveFilePath and saveFileTitle serve the two save types
     * instead.
     */
    private WebviewDownloadInfo downloadInfo;

    private String saveFilePath;

    private String saveFileTitle;

    private PermissionRequestHintView smsPermissionHint;

    private PermissionRequestHintView cameraPermissionHint;

    private PermissionRequestHintView storagePermissionHint;

    private PermissionRequestHintView audioPermissionHint;

    private PermissionRequestHintView locationPermissionHint;

    /**
     * WebView file-chooser callback stored by onShowFileChooser; the request-995 branch of
     * onActivityResult or onFilePicked answers it with URIs or null and then clears it.
     */
    private ValueCallback<Uri[]> filePathCallback = null;

    /**
     * Chooses the branch for picked images in onActivityResult: when true all picked URIs are
     * compressed and returned together, when false each picked path is compressed on its own.
     */
    private boolean compressImages;

    /**
     * Kept by startLive so openCameraWithPermission can pass it on after the camera and audio
     * grant arrives.
     */
    private LiveInfoModel liveInfo;

    private UploadManager fileUploader;

    /**
     * Lets the host learn when the page asks to open the custom mine page; installed through
     * setMineCallback.
     */
    public interface MineCallback {
        void onMineOpened();
    }

    /**
     * Inflates the layout and lets initViews build views, clients and the first load; onReloadView
     * needs offlineView and handleUrlQueryParams needs pageClient and webView, so both run after
     * initViews. The layout listener is only created here; onResume attaches it and onPause
     * detaches it.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutIds.fragment_page_load, container, false);
        initViews(root);
        onReloadView();
        handleUrlQueryParams();
        // Runs on every global layout of the tree it is attached to, so opening or closing the
        // keyboard shows up as a resize.
        this.layoutListener = () -> {
            checkKeyboardVisibility(root.findViewById(ViewIds.content_layout));
        };
        return root;
    }

    /**
     * Runs before onCreateView, which relies on context, pageUrl, immersive, showBack, showMore
     * and businessCenterDiy set here. With no arguments the result is an empty URL, no title bar,
     * not immersive, back button shown and more button hidden.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        userInfoHelper = new AppDataRepository(context);
        fileUploader = new UploadManager(context);
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        businessCenterDiy = appConfig != null && appConfig.isTurnOnBusinessCenterDiy();
        saveFileTitle = getString(StringRes2.save_file_title);
        smsFailHint = getString(StringRes2.sms_permission_denied);
        permanentDenyHint = getString(StringRes2.camera_permission_denied);
        storageFailHint = getString(StringRes2.storage_permission_denied);
        audioFailHint = getString(StringRes2.audio_permission_denied);
        locationFailHint = getString(StringRes2.location_permission_denied);
        primaryHintText = getString(StringRes2.login_hint_primary);
        secondaryHintText = getString(StringRes2.login_hint_secondary);
        tertiaryHintText = getString(StringRes2.login_hint_tertiary);
        loginHintText = getString(StringRes2.login_hint_quaternary);
        tokenSuccessHint = getString(StringRes2.login_hint_token_success);
        Bundle arguments = getArguments();
        pageUrl = arguments != null ? arguments.getString(ARG_LOAD_URL, "") : "";
        showTitleBar = arguments != null && arguments.getBoolean(ARG_IS_TITLE_VISIBLE, false);
        immersive = arguments != null && arguments.getBoolean(ARG_IS_IMMERSIVE, false);
        // Unlike the other flags, back defaults to true both when the key is absent and when there
        // are no arguments at all.
        showBack = arguments == null || arguments.getBoolean(ARG_IS_SHOW_BACK, true);
        showMore = (arguments != null && arguments.getBoolean(ARG_IS_SHOW_MORE, false));
        Logger.i(logTag + ", url=" + pageUrl + " isShowTitleBar=" + showTitleBar + " isImmersive=" + immersive + " isShowBack=" + showBack);
    }

    /**
     * Applies the stored site text config to the offline view; with none stored the view keeps its
     * current texts.
     */
    @Override
    protected void onReloadView() {
        TextSiteConfigResp siteConfig = LanguageStorage.getSiteConfig(context);
        if (siteConfig == null) {
            return;
        }
        offlineView.bindConfig(siteConfig);
    }

    /**
     * Creates the permission hint views, the overlay menu, title bar, refresh layout, web view and
     * both web clients, then syncs cookies, requests the menu modules and loads pageUrl. The
     * getActivity casts assume the host is a BaseActivity.
     */
    private void initViews(View root) {
        smsPermissionHint = PermissionHintHelper.showHint((BaseActivity) getActivity(), getString(StringRes2.sms_permission_hint_title), getString(StringRes2.sms_permission_hint_content));
        cameraPermissionHint = PermissionHintHelper.showHint((BaseActivity) getActivity(), getString(StringRes2.camera_permission_hint_title), getString(StringRes2.camera_permission_hint_content));
        storagePermissionHint = PermissionHintHelper.showHint((BaseActivity) getActivity(), getString(StringRes2.storage_permission_hint_title), getString(StringRes2.storage_permission_hint_content));
        audioPermissionHint = PermissionHintHelper.showHint((BaseActivity) getActivity(), getString(StringRes2.audio_permission_hint_title), getString(StringRes2.audio_permission_hint_content));
        locationPermissionHint = PermissionHintHelper.showHint((BaseActivity) getActivity(), getString(StringRes2.location_permission_hint_title), getString(StringRes2.location_permission_hint_content));

        // Non-immersive pages sit below the status bar through a top margin; pageImmersive can
        // change this later at runtime.
        if (!immersive) {
            // 设置状态栏高度
            ViewGroup.MarginLayoutParams statusBarParams = (ViewGroup.MarginLayoutParams) root.getLayoutParams();
            statusBarParams.topMargin = getStatusBarHeight();
            root.setLayoutParams(statusBarParams);
        }

        loginHintView = root.findViewById(ViewIds.login_hint_view);
        loginHintView.setOnClickListener(PageLoadFragment::ignoreClick);

        // The menu is added to the activity's content rather than to this fragment's layout, so it
        // covers the whole window; onDestroyView takes it off again because every view creation
        // adds a new panel.
        menuPanel = new MenuPanelView(context);
        menuPanel.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getActivity().addContentView(menuPanel, layoutParams);
        menuPanel.setStatusBarHeight(getStatusBarHeight());
        menuPanel.setMessageCount(UserSessionManager.getMessageCount(context));
        menuPanel.setOnClickModuleListener(new MenuPanelView.OnModuleClickListener() {
            @Override
            public void onFuncClick(@NonNull FuncResp func) {
                BaseActivity activity = (BaseActivity) getActivity();
                if (activity != null && !activity.isDestroyed()) {
                    activity.navigate(func.getCode(), func.getUrl());
                }
            }

            @Override
            public void onReport() {
                titleBar.setMoreChecked(false);
                if (shareManager != null) {
                    shareManager.reportHn();
                }
            }

            @Override
            public void onClose() {
                BaseActivity activity = (BaseActivity) getActivity();
                if (activity != null) {
                    // Uses the share info supplied by applyPageConfig when there is one, otherwise
                    // falls back to pageUrl.
                    String shareUrl = shareInfo == null ? pageUrl : shareInfo.getUrl();
                    ShareFuncConfig funcConfig = new ShareFuncConfig(shareUrl);
                    activity.showShareDialog(shareInfo, funcConfig);
                }
            }
        });

        titleBar = root.findViewById(ViewIds.title_bar);
        if (!showBack) {
            titleBar.hideBackButton();
        }
        titleBar.setVisibility(showTitleBar ? View.VISIBLE : View.GONE);
        titleBar.setMoreEnabled(showMore);
        titleBar.setOnClickTitleBarListener(new ModuleTitleBar.TitleBarListener() {
            @Override
            public void onBackClick() {
                // With the back button hidden, back clicks are ignored altogether.
                if (!showBack) {
                    return;
                }
                // ModuleActivity and HomeModuleActivity get their own back methods; any other host
                // gets the standard onBackPressed.
                if (getActivity() instanceof ModuleActivity) {
                    ModuleActivity activity = (ModuleActivity) getActivity();
                    if (activity != null) {
                        activity.handleBackPress();
                    }
                } else if (getActivity() instanceof HomeModuleActivity) {
                    HomeModuleActivity activity = (HomeModuleActivity) getActivity();
                    if (activity != null) {
                        activity.onBackPressedTab();
                    }
                } else if (getActivity() instanceof HomeActivity) {
                    BaseActivity activity = (HomeActivity) getActivity();
                    if (activity != null) {
                        activity.onBackPressed();
                    }
                } else {
                    BaseActivity activity = (BaseActivity) getActivity();
                    if (activity != null) {
                        activity.onBackPressed();
                    }
                }
            }

            @Override
            public void onMoreCheckedChange(boolean isChecked) {
                if (menuPanel != null) {
                    menuPanel.toggle();
                }
            }

            @Override
            public void onCirclePostClick() {
                if (shareManager != null) {
                    shareManager.clickPostCircle();
                }
            }
        });

        // getRootView returns the window's top view, so full-screen views added in
        // onShowCustomView cover the whole window and not just this fragment.
        contentContainer = (ViewGroup) root.findViewById(ViewIds.content_layout).getRootView();
        offlineView = root.findViewById(ViewIds.offline_view);
        offlineView.setOnClickListener(this::retryLoad);

        refreshLayout = root.findViewById(ViewIds.refresh_layout);
        // Pull-down reloads pageUrl; pull-up only asks the bridge to show its navigation bar.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                shareManager.showNavigationBar();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Before the first onResume has built the bridge, a refresh does nothing.
                if (shareManager == null) {
                    return;
                }
                shareManager.hideNavigationBar();
                // pageLoading must be true before the load so onProgressChanged shows progress and
                // calls finishRefresh at 100; otherwise nothing in this class would end the
                // refresh indicator.
                pageLoading = true;
                if (pageClient != null) {
                    // canLoadNewPage, which only a tap's onDown sets, is cleared before the reload
                    // starts.
                    pageClient.setCanLoadNewPage(false);
                }
                if (webView != null) {
                    loadPage(pageUrl);
                }
                pageErrorShown = false;
            }
        });

        progressBar = root.findViewById(ViewIds.progress_bar);
        // diy 的关于我的页面
        CustomBusinessMinePageView diyBusinessMine = businessMinePage = findView(root, ViewIds.business_mine_view);
        // Only when the app config turns on the custom business center is the native mine page
        // wired to this fragment and loaded; otherwise it is left untouched.
        if (businessCenterDiy) {
            diyBusinessMine.setPreviewMode(false);
            businessMinePage.setPossessFragment(this);
            businessMinePage.setMineRepository(new MineRepository(context));
            // 点击会员中心
            businessMinePage.setOnClickMineListener(this::showWebContent);
            businessMinePage.refreshData();
        }
        webView = root.findViewById(ViewIds.web_view);
        gestureDetector = new GestureDetector(getActivity(), new GestureHandler());
        // Touches pass handleWebTouch first, which blocks them during the first load and
        // afterwards feeds GestureHandler to track whether the user tapped.
        webView.setOnTouchListener((v, event) -> {
            return handleWebTouch(v, event);
        });
        // Arguments follow the WebView DownloadListener order: URL, user agent, content
        // disposition, mime type and content length.
        webView.setDownloadListener((name, name2, name3, name4, code) -> {
            onDownloadStart(name, name2, name3, name4, code);
        });

        // Bridge client whose callbacks turn page actions into native ones; it shares
        // pageErrorShown, the tap window (canLoadNewPage) and the in-page load limit with the
        // chrome client, GestureHandler and the reload paths.
        pageClient = new BridgeWebViewClient(webView) {
            @Override
            public void hideTitleBarMenu() {
                hideTitleBarMenuItem();
            }

            @Override
            public void onCallPhone(String Phone, String phoneNum) {
                // An empty number skips dialling; the first argument is not used.
                if (!TextUtils.isEmpty(phoneNum)) {
                    CommonUtil.callPhone(getActivity(), phoneNum);
                }
            }

            @Override
            public void onCurrentPageOpen(String LoadUrl) {
                // Three outcomes: the custom mine page notifies mineCallback, the custom business
                // mine page is shown natively when the member check passes or else an enter page
                // opens, and any other address loads in this web view.
                if (isDiyMine(context, LoadUrl)) {
                    if (mineCallback != null) {
                        mineCallback.onMineOpened();
                    }
                } else if (isDiyBusinessMine(context, LoadUrl)) {
                    businessMinePage.checkMemberInfo(logged -> {
                        if (logged) {
                            businessMinePage.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        } else {
                            AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
                            // Enter page address: the configured user index plus "/enter.html"
                            // when set, else the environment host plus "/u/enter.html".
                            String busHost = appConfig != null && !TextUtils.isEmpty(appConfig.getUserIndex()) ? appConfig.getUserIndex() + "/enter.html" : AppEnvironment.getInstance().getHost() + "/u/enter.html";
                            openUrl(busHost);
                        }
                    });
                } else if (webView != null) {
                    // Marks the address with appIndex=1: "a.html" becomes "a.html?appIndex=1" and
                    // "a.html?x=2" becomes "a.html?x=2&appIndex=1"; cookies are synced for that
                    // final address before it loads.
                    LoadUrl += LoadUrl.contains("?") ? "&appIndex=1" : "?appIndex=1";
                    WebCookieManager.syncWebCookies(getContext(), LoadUrl);
                    loadPage(LoadUrl);
                }
            }

            @Override
            public void onNewPage(String url) {
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                // New pages open in LoadActivity with the current pageUrl passed as referer.
                LoadActivity.openFromFragmentWithReferer(PageLoadFragment.this, url, pageUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Returning true stops the WebView from loading the address itself, which happens
                // only when the base client claims the URL and in-page loading is limited.
                // handleSpecialUrl, retryLoad and the network event lift the limit, after which
                // every URL loads in place.
                return super.shouldOverrideUrlLoading(webView, url) && pageClient.isLimitLoadInCurrentPage();
            }

            @Override
            public void onOneKeyLogin(String jsonData) {
                // canLoadNewPage is true only between a tap's onDown and the next scroll, fling,
                // long press, page finish, pause or edge swipe, so one-key login starts only right
                // after a tap; clearing it here makes a repeat call without a new tap use login()
                // instead.
                if (pageClient.canLoadNewPage()) {
                    // A token success opens the one-key login screen; a failure falls back to the
                    // plain login().
                    UMVerifyHelper umVerifyHelper = UMVerifyHelper.getInstance(getContext(), new UMTokenResultListener() {
                        @Override
                        public void onTokenSuccess(String s) {
                            Logger.i(logTag + ", 获取token成功：" + s);
                            OneKeyLoginActivity.open(getActivity());
                        }

                        @Override
                        public void onTokenFailed(String s) {
                            Logger.i(logTag + ", 获取token失败：" + s);
                            login();
                        }
                    });
                    umVerifyHelper.setAuthSDKInfo(AppConfig.getInstance().getAuthSdkInfo());
                    umVerifyHelper.checkEnvAvailable(2);
                    setCanLoadNewPage(false);
                } else {
                    login();
                }
            }

            @Override
            public void onOpenNativeLogin() {
                login();
            }

            @Override
            public void onSendMsg(String phoneNum, String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    // Stored before the permission request because the grant arrives later and
                    // sendSmsWithPermission reads the text from this field.
                    shareContent = msg;
                    // Permission requests wait until the privacy notice has been shown; otherwise
                    // showPrivacy runs the request as its continuation. The same gate guards the
                    // audio, camera and storage requests below.
                    if (AppInfoUtils.isPrivacyShown(context)) {
                        requestSendSmsPermission();
                    } else {
                        if (getActivity() != null) {
                            ((BaseActivity) getActivity()).showPrivacy(() -> {
                                requestSendSmsPermission();
                            });
                        }
                    }
                }
            }

            @Override
            public void onPageError(String errorMsg) {
                // Only the first error of a load swaps the web view for the offline view; later
                // errors are ignored until a reload path clears the flag.
                if (pageErrorShown) {
                    return;
                }
                pageErrorShown = true;
                if (webView != null) {
                    webView.setVisibility(View.GONE);
                }
                if (offlineView != null) {
                    offlineView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSelectCity() {
                CitySelectActivity.launchFromFragment(PageLoadFragment.this, false);
            }

            @Override
            public void pageImmersive(boolean isImmersive) {
                Logger.i("PageLoad pageImmersive:" + isImmersive);
                ViewGroup.MarginLayoutParams statusBarParams = (ViewGroup.MarginLayoutParams) root.getLayoutParams();
                // Zero lets the page draw under the status bar; otherwise the margin is the same
                // as the one initViews sets.
                statusBarParams.topMargin = isImmersive ? 0 : getStatusBarHeight();
                root.setLayoutParams(statusBarParams);
            }

            @Override
            public void showTitleBar(boolean isShowTitleBar) {
                Logger.i("PageLoad isShowTitleBar:" + isShowTitleBar);
                titleBar.setVisibility(isShowTitleBar ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // A finished load closes the tap window; the offline view is hidden only when this
                // load reported no error, so an error keeps it on screen.
                pageClient.setCanLoadNewPage(false);
                if (!pageErrorShown) {
                    offlineView.setVisibility(View.GONE);
                }
            }

        };
        webView.setWebViewClient(pageClient);
        // Chrome client driving the progress bar and refresh indicator, the full-screen video
        // view, location prompts, titles and the file chooser.
        webView.setWebChromeClient(new BaseWebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Ignored once the current load reached 100, so progress from later in-page
                // navigation does not bring the bar back.
                if (!pageLoading) {
                    return;
                }
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
                // Progress 10 keeps touches blocked; 25 unlocks them for the rest of the
                // fragment's life.
                if (newProgress > 20) {
                    touchLocked = false;
                }
                // At 100 the load counts as finished: the flag is cleared, the refresh indicator
                // stopped and the bar hidden; the base class only sees the other values.
                if (newProgress == 100) {
                    pageLoading = false;
                    refreshLayout.finishRefresh();
                    progressBar.setVisibility(View.GONE);
                } else {
                    super.onProgressChanged(view, newProgress);
                }
            }

            // Without a live activity the request is denied at once; otherwise OK, Cancel and
            // dismissing the dialog each answer the callback, and retain is false so the choice is
            // not remembered for later requests.
            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                Activity activity = getActivity();
                if (activity == null || activity.isFinishing()) {
                    callback.invoke(origin, false, false);
                    return;
                }
                new AlertDialog.Builder(activity)
                        .setMessage(origin + " 请求获取您的位置信息")
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> callback.invoke(origin, true, false))
                        .setNegativeButton(android.R.string.cancel, (dialog, which) -> callback.invoke(origin, false, false))
                        .setOnCancelListener(dialog -> callback.invoke(origin, false, false))
                        .show();
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                setTitleText(title);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                // Only one custom view at a time: a second request is refused at once by telling
                // the WebView it has been hidden.
                if (customView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                contentContainer.addView(view);
                customView = view;
                customViewCallback = callback;
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                // With nothing attached there is nothing to undo; otherwise the view is removed
                // before the WebView is told it is hidden, and the field is cleared for the next
                // request.
                if (customView == null) {
                    return;
                }
                contentContainer.removeView(customView);
                customViewCallback.onCustomViewHidden();
                customView = null;
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                String json = new Gson().toJson(fileChooserParams.getAcceptTypes());
                // Stored before the picker opens; it has to be answered later, with null on
                // cancel, for the WebView to offer the chooser again.
                PageLoadFragment.this.filePathCallback = filePathCallback;
                if (json == null) {
                    ChooseAlbumActivity.start(PageLoadFragment.this, 1);//第二个参数:1为选择图片, 2为选择视频
                    return true;
                }
                if (json.contains("video")) {
                    ChooseAlbumActivity.start(PageLoadFragment.this, 2);
                } else {
                    ChooseAlbumActivity.start(PageLoadFragment.this, 1);
                }
                return true;
            }
        });

        // Cookies for pageUrl's domain are synced before the first loadPage so its first request
        // carries them.
        if (getActivity() != null) {
            WebCookieManager.syncCookiesToDomain(getActivity().getApplicationContext(), pageUrl);
        }
        onReloadData();
        // The close entry, which opens sharing, stays hidden until applyPageConfig reports that
        // the page allows sharing.
        menuPanel.setCloseVisible(false);
        loadPage(pageUrl);
    }

    /** 加载更多模块，填充菜单面板 **/
    protected void onReloadData() {
        userInfoHelper.getMoreModules(new ResultCallback<List<MoreModuleResp>, ApiError>() {
            @Override
            public void onSuccess(List<MoreModuleResp> moduleList) {
                for (MoreModuleResp module : moduleList) {
                    FuncResp func = new FuncResp();
                    func.setName(module.getName());
                    func.setCode(module.getCode());
                    func.setIconUrl(module.getIconUrl());
                    func.setUrl(module.getUrl());
                    func.setTitle(module.getTitle());
                    func.setDescription(module.getDescription());
                    func.setLogo(module.getLogo());
                    func.setShowH5(module.isShowH5());
                    funcList.add(func);
                }
                menuPanel.setFuncList(funcList);
                if (showReport) menuPanel.showReport();
            }

            @Override
            public void onFail(ApiError error) {

            }
        });
    }

    /**
     * Same reset as onRefreshAfterConnectNetwork: clears the error flag, re-enables progress
     * handling, lifts the in-page load limit and shows the web view again before reloading
     * pageUrl.
     */
    private void retryLoad(View v) {
        pageErrorShown = false;
        pageLoading = true;
        if (pageClient != null) {
            pageClient.setLimitLoadInCurrentPage(false);
        }
        webView.setVisibility(View.VISIBLE);
        loadPage(pageUrl);
    }

    /**
     * Called on every onResume, so each resume builds a new NativeBridgeApi and registers all
     * handlers on it; it does nothing while detached. Credentials missing from the login info
     * become empty strings. Calls given a method reference hand that handler to the bridge; the
     * others take no handler from this fragment.
     */
    private void initLoginAndShare() {
        if (getActivity() == null) {
            return;
        }
        LifecycleCallback lifecycleCallback = new LifecycleCallback() {
            @Override
            public void start() {

            }

            @Override
            public void end() {

            }
        };
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(getActivity());
        // Each per-platform block may be absent; the checks in the builder chain turn a missing
        // block or missing login info into "".
        JSONObject shareQq = appInfo.loginInfo == null ? null : appInfo.loginInfo.getQQ();
        JSONObject shareWx = appInfo.loginInfo == null ? null : appInfo.loginInfo.getWechat();
        JSONObject shareWeibo = appInfo.loginInfo == null ? null : appInfo.loginInfo.getSina();
        shareManager = new NativeBridgeApi(getActivity(), webView, lifecycleCallback)
                .withQqAppId(appInfo.loginInfo == null || shareQq == null ? "" : shareQq.getString("appid"))
                .withQqAppKey(appInfo.loginInfo == null || shareQq == null ? "" : shareQq.getString("appkey"))
                .withWxAppId(appInfo.loginInfo == null || shareWx == null ? "" : shareWx.getString("appid"))
                .withWxAppSecret(appInfo.loginInfo == null || shareWx == null ? "" : shareWx.getString("appsecret"))
                .withWeiboAppId(appInfo.loginInfo == null || shareWeibo == null ? "" : shareWeibo.getString("akey"))
                .withWeiboAppSecret(appInfo.loginInfo == null || shareWeibo == null ? "" : shareWeibo.getString("skey"))
                .withWxMiniProgramId(appConfig == null ? "" : appConfig.getWxMiniProgramId());
        shareManager.initUmeng();
        shareManager.getAppInfo();
        shareManager.updateAppBadgeValue();
        shareManager.getPushStatus();
        shareManager.setPushStatus();
        shareManager.getCacheSize();
        shareManager.clearCache();
        shareManager.logoutApp(this::refreshUserInfo);
        // 登录成功，更新个人信息
        shareManager.finishAppLogin(this::onUserInfoChanged);
        shareManager.shareUmeng(this::shareByPlatform);
        shareManager.shareImage(this::showShareDialog);
        shareManager.loginQq(this::showPrimaryHint);
        shareManager.loginWechat(this::showSecondaryHint);
        shareManager.loginFacebook(this::showTertiaryHint);
        shareManager.loginWeibo(this::showQuaternaryHint);
        shareManager.loginAlipay(this::hideHint);
        shareManager.oneKeyLogin(this::startOneKeyLogin);
        shareManager.payAlipay(this::registerAliPayCallback);
        shareManager.payWechat(this::registerWechatPayCallback);
        shareManager.showQrcodeScan(this::registerQRCodeCallback);
        shareManager.setDragRefresh(this::toggleRefresh);
        shareManager.getGeocoder(this::registerGeocoderCallback);
        shareManager.reloadPage();
        shareManager.createLive(this::startLive);
        shareManager.invokePrivateChat(this::openPrivateChat);
        shareManager.postTieba(this::checkLogin);
        shareManager.checkAppUpdate(this::closeActivity);
        shareManager.skipAppMap(this::openMapNavigation);
        shareManager.goBack(this::goBackInModule);
        shareManager.invokeRecord(this::checkRecordAudioPermission);
        shareManager.invokeVideo(this::openShortVideoRecord);
        shareManager.invokePostDateDynamic(this::openVideoRecorder);
        shareManager.hideAppMenu(this::onHideTitleBarMenu);
        shareManager.invokeCity(this::openCitySelect);
        shareManager.invokeHomepage();
        shareManager.closePage(this::onBackPressedResult);
        shareManager.refreshPage();
        shareManager.changeLanguage();
        shareManager.saveImage(this::requestPosterSave);
        shareManager.previewImage(this::previewImages);
        shareManager.redirectNative(this::handleAppFunction);
        shareManager.togglePostCircle(this::togglePostCircleButton);
        shareManager.invokeCircleCapture(this::invokeCircleDynamic);
        shareManager.invokeCircleChooseAlbum(this::chooseAlbum);
        shareManager.invokeCircleVideo(this::openShortVideo);
        shareManager.redirectWxMiniProgram();
        shareManager.requestSystemPermissions();
        shareManager.initAppConfig(this::applyPageConfig);
        shareManager.changeCity();
        shareManager.redirectTo(this::redirect);
        shareManager.toCashier(this::checkPayLogin);
        shareManager.privacyCall(this::openPrivacyPhone);
        shareManager.showAppMenu(this::refreshMenuPanel);
        shareManager.playRewardAd(this::openRewardAd);
        shareManager.openOutCommodityDetail(this::openCommodityInfo);
        // appConfig is the value read at registration time; startDownload later checks the
        // download host against it.
        shareManager.downloadFile(downloadInfo -> {
            startDownload(appConfig, downloadInfo);
        });
    }

    private void openCommodityInfo(OutCommodityInfoModel commodityInfo) {
        PlatformJumper.openCommodity(getActivity(), commodityInfo);
    }

    /**
     * Null requests are ignored; only the order number is copied into PayParams, and the page's
     * callback function goes to the ad screen.
     */
    private void openRewardAd(RewardAdModel rewardAd) {
        if (rewardAd == null) {
            return;
        }
        PayParams payParams = new PayParams();
        payParams.setOrderNum(rewardAd.getOrderNum());
        RewardVideoAdActivity.start((BaseActivity) getActivity(), payParams, null, null, rewardAd.getCallBackFunction());
    }

    /**
     * The argument is not used; each call flips the panel open or closed.
     */
    private void refreshMenuPanel(Object o) {
        menuPanel.toggle();
    }

    /**
     * Null requests are ignored; the last two arguments passed on are always empty.
     */
    private void openPrivacyPhone(PrivacyCallModel privacyCall) {
        if (privacyCall == null) {
            return;
        }
        PrivacyPhoneDialogFragment.startPrivacyCall((BaseActivity) getActivity(), privacyCall.getAid(), privacyCall.getModule(), privacyCall.getTemp(), "", "");
    }

    private static Bundle applyUrlFlags(String url, Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
            bundle.putBoolean(ARG_IS_IMMERSIVE, false);
            bundle.putBoolean(ARG_IS_TITLE_VISIBLE, false);
        }
        if (url.contains("appFullScreen")) {
            bundle.putBoolean(ARG_IS_IMMERSIVE, true);
        }
        if (url.contains("appTitle")) {
            bundle.putBoolean(ARG_IS_TITLE_VISIBLE, true);
        }
        return bundle;
    }

    private void handleUrlQueryParams() {
        Uri url = Uri.parse(pageUrl);
        if (url.isOpaque()) {
            return;
        }
        // 获取所有查询参数的键
        Set<String> queryParamNames = url.getQueryParameterNames();
        if (queryParamNames != null) {
            // 遍历查询参数
            for (String key : queryParamNames) {
                if (key.equals("currentPageOpen")) {
                    Logger.i(logTag + ", 当前页打开  url=" + pageUrl);
                    handleSpecialUrl("currentPageOpen", pageUrl);
                }
                if (key.equals("hideAppMenu")) {
                    Logger.i(logTag + ", 隐藏菜单按钮  url=" + pageUrl);
                    handleSpecialUrl("hideAppMenu", pageUrl);
                }
            }
        }
    }

    /**
     * onDestroy nulls webView, which is why several callers check it before calling this.
     */
    private void loadPage(String url) {
        webView.loadUrl(url);
    }

    /** 禁止页面交互 **/
    private boolean handleWebTouch(View v, MotionEvent event) {
        if (touchLocked) {
            return true;
        }
        return gestureDetector.onTouchEvent(event);
    }

    /** 初始化跳转原生页面 **/
    private void redirect(RedirectModel redirect) {
        if (redirect == null) {
            return;
        }
        ((BaseActivity) getActivity()).handleRedirect(redirect, funcList);
    }

    /** 是否显示举报 **/
    private void applyPageConfig(PageConfigModel pageConfig) {
        if (pageConfig == null) {
            return;
        }
        shareInfo = pageConfig.getShareInfoModel();
        showReport = pageConfig.isShowReport();
        if (!TextUtils.isEmpty(pageConfig.getPageTitle())) {
            setTitleText(pageConfig.getPageTitle());
        }
        if (pageConfig.isShowReport()) {
            menuPanel.showReport();
        }
        menuPanel.setCloseVisible(pageConfig.isShowShare());
    }

    /** 打开朋友圈短视频 **/
    private void openShortVideo(String videoUrl) {
        ShortVideoActivity.openFromFragment(this, videoUrl);
    }

    /** 选择相册 **/
    private void chooseAlbum(CircleAlbumCountModel circleAlbum) {
        if (getActivity() == null) {
            return;
        }
        callbackMap.put("chooseAlbum", circleAlbum.getFunction());
        AlbumSelectActivity.startFromFragment(this, circleAlbum.isImage() ? 2 : 1, circleAlbum.getAlbumMaxCount());
    }

    /** 显示或隐藏朋友圈按钮 **/
    private void togglePostCircleButton(TogglePostCircleModel togglePostCircle) {
        if (togglePostCircle == null) {
            titleBar.setCirclePostEnabled(false);
            return;
        }
        callbackMap.put("toggleFabuCircleBtn", togglePostCircle.getCallBackFunction());
        if (togglePostCircle.isShowPostCircle()) {
            titleBar.setCirclePostEnabled(true);
            titleBar.setMoreEnabled(false);
        } else {
            titleBar.setCirclePostEnabled(false);
        }
    }

    /** 使用拍照或录像发布朋友圈 **/
    private void invokeCircleDynamic(ResponseCallback callback) {
        callbackMap.put("invokeCircleDynamic", callback);
        ShortVideoRecordActivity.launchFromFragment(this, true, true);
    }

    /** app内部功能跳转 **/
    private void handleAppFunction(String func) {
        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(func);

        String name = jsonObject.getString("code") == null ? "" : jsonObject.getString("code");
        String url = jsonObject.getString("link") != null ? jsonObject.getString("link") : "";

        FuncResp obj = new FuncResp();
        obj.setCode(name);
        obj.setUrl(url);
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null && !activity.isDestroyed()) {
            activity.navigate(obj.getCode(), obj.getUrl());
        }
    }

    /** 流媒体压缩后上传 **/
    private void compressVideo(ProgressHintDialogFragment hintDialogFragment, String videoFile, int videoDuration, ResponseCallback callback) {
        CompressUtils.compressFile(context, videoFile, videoFilePath -> {
            compressVideoUpload(hintDialogFragment, videoFile, videoDuration, callback, videoFilePath);
        });
    }

    /** 流媒体截图并上传图片 **/
    private void compressVideoPoster(JsonObject extra, ProgressHintDialogFragment hintDialogFragment, String videoFile, int videoDuration, ResponseCallback callback) {
        Bitmap bitmap = GlideUtils.loadBitmap(videoFile);
        int duration = videoDuration / 1000;
        CompressUtils.compressImageToFile(context, bitmap, file -> {
            uploadVideoPoster(bitmap, callback, extra, duration, hintDialogFragment, file);
        });
    }

    /** 查看图片 **/
    private void previewImages(PreviewImageModel previewImage) {
        if (previewImage == null) {
            return;
        }
        ViewLargeImagesDialogFragment dialogFragment = ViewLargeImagesDialogFragment.newInstance(previewImage.getCurrentPosition(), previewImage.getUrls());
        dialogFragment.setImageSelectListener(path -> {
            saveImageToGallery(path);
        });
        // commitAllowingStateLoss lets the dialog be added even after the state was saved, at the
        // cost of losing it on restore; the other dialogs here are added the same way.
        getChildFragmentManager().beginTransaction().add(dialogFragment, "").commitAllowingStateLoss();
    }

    /** 读取网页保存的海报并保存 **/
    private void requestPosterSave(ImageDataModel imageData) {
        webView.evaluateJavascript("window.localStorage.getItem('huoniao_poster')", this::onPosterLoaded);
    }

    /**
     * evaluateJavascript returns the value JSON-encoded: a missing item comes back as "null" and a
     * string comes quoted with escape backslashes. A raw result of "poster.png" including its
     * quotes has no backslashes to drop, and the substring strips the quotes to leave poster.png,
     * which then goes to the save dialog.
     */
    private void onPosterLoaded(String poster) {
        if (!TextUtils.isEmpty(poster) && !"null".equals(poster)) {
            String unescaped = poster.replace("\\", "");
            saveFilePath = unescaped.substring(1, unescaped.length() - 1);
            saveImage(true, saveFilePath);
        }
    }

    /** 选择图片后压缩上传 **/
    private void uploadImages(List<String> imagePathList, ResponseCallback callback) {
        ProgressHintDialogFragment hintDialogFragment = ProgressHintDialogFragment.newInstance(3);
        getChildFragmentManager().beginTransaction().add(hintDialogFragment, "").commitAllowingStateLoss();
        List<byte[]> pathBytesList = new ArrayList<>();
        List<FileResult> fileResultList = CompressUtils.compressImages(context, imagePathList);
        if (fileResultList == null || fileResultList.isEmpty()) {
            for (String path : imagePathList) {
                if (TextUtils.isEmpty(path)) {
                    continue;
                }
                byte[] array = FileUtils.readBytes(path);
                if (array != null) {
                    pathBytesList.add(array);
                }
            }
        } else {
            for (FileResult result : fileResultList) {
                if (result == null || TextUtils.isEmpty(result.outfile)) {
                    continue;
                }
                byte[] array = FileUtils.readBytes(result.outfile);
                if (array != null) {
                    pathBytesList.add(array);
                }
            }
        }
        fileUploader.uploadCircleImages(pathBytesList, new ResultCallback<List<UploadResp>, ApiError>() {
            @Override
            public void onSuccess(List<UploadResp> uploadResps) {
                if (callback != null) {
                    JsonArray jsonArray = new JsonArray();
                    for (UploadResp resp : uploadResps) {
                        jsonArray.add(new Gson().toJsonTree(resp, UploadResp.class));
                    }
                    callback.onResponse(jsonArray.toString());
                }
                hintDialogFragment.dismissAllowingStateLoss();
            }

            @Override
            public void onFail(ApiError e) {
                hintDialogFragment.dismissAllowingStateLoss();
                if (callback != null) {
                    callback.onResponse(new JsonArray().toString());
                }
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /** Answers the page with the video's length and its poster, then closes the hint. */
    private void answerVideoPoster(ResponseCallback callback, JsonObject extra, int duration, String poster, String posterUrl, ProgressHintDialogFragment hintDialogFragment) {
        if (callback != null) {
            JsonArray jsonArray = new JsonArray();
            // The upload result object gains three fields and is sent as a one-element array, for
            // example [{..., "videoTime":15, "videoPoster":"...", "videoPosterUrl":"..."}]; both
            // poster fields are "" when no poster was uploaded.
            extra.addProperty("videoTime", duration);
            extra.addProperty("videoPoster", poster);
            extra.addProperty("videoPosterUrl", posterUrl);
            jsonArray.add(extra);
            callback.onResponse(jsonArray.toString());
        }
        hintDialogFragment.dismissAllowingStateLoss();
    }

    /** 上传流媒体截图 **/
    private void uploadVideoPoster(Bitmap bitmap, ResponseCallback callback, JsonObject extra, int duration, ProgressHintDialogFragment hintDialogFragment, String posterFile) {
        byte[] pathBytes = null;
        if (!TextUtils.isEmpty(posterFile)) {
            pathBytes = FileUtils.readBytes(posterFile);
        } else {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            pathBytes = outputStream.toByteArray();
        }
        if (pathBytes == null) {
            Logger.i("视频没有封面");
            answerVideoPoster(callback, extra, duration, "", "", hintDialogFragment);
            return;
        }
        fileUploader.uploadCircleAtlas(pathBytes, new ResultCallback<UploadResp, ApiError>() {
            @Override
            public void onSuccess(UploadResp uploadResp) {
                String state = uploadResp.getState();
                if (!"SUCCESS".equals(state)) {
                    Toast.makeText(context, state, Toast.LENGTH_SHORT).show();
                }
                answerVideoPoster(callback, extra, duration, uploadResp.getTurl(), uploadResp.getUrl(), hintDialogFragment);
            }

            @Override
            public void onFail(ApiError e) {
                answerVideoPoster(callback, extra, duration, "", "", hintDialogFragment);
            }
        });
    }

    /** 上传压缩后的流媒体 **/
    private void compressVideoUpload(ProgressHintDialogFragment hintDialogFragment, String videoFile, int videoDuration, ResponseCallback callback, String videoFilePath) {
        fileUploader.uploadCircleVideo(videoFilePath, new ResultCallback<UploadResp, ApiError>() {
            @Override
            public void onSuccess(UploadResp uploadResp) {
                JsonObject jsonObject = new Gson().toJsonTree(uploadResp, UploadResp.class).getAsJsonObject();
                compressVideoPoster(jsonObject, hintDialogFragment, videoFile, videoDuration, callback);
            }

            @Override
            public void onFail(ApiError e) {
                hintDialogFragment.dismissAllowingStateLoss();
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /** 处理链接中的特殊参数 **/
    public void handleSpecialUrl(String specialCode, String specialUrl) {
        if (specialCode == null || TextUtils.isEmpty(specialCode)) {
            return;
        }
        if ("hideAppMenu".equals(specialCode)) {
            hideTitleBarMenuItem();
        }
        if ("currentPageOpen".equals(specialCode)) {
            pageClient.setLimitLoadInCurrentPage(false);
            if (webView != null) {
                specialUrl += specialUrl.contains("?") ? "&appIndex=1" : "?appIndex=1";
                WebCookieManager.syncWebCookies(getContext(), specialUrl);
                loadPage(specialUrl);
            }
        }
    }

    /** 录音需要的权限 **/
    private void checkRecordAudioPermission(String audioResponse) {
        if (AppInfoUtils.isPrivacyShown(context)) {
            requestRecordAudioPermission();
        } else {
            if (getActivity() != null) {
                ((BaseActivity) getActivity()).showPrivacy(() -> {
                    requestRecordAudioPermission();
                });
            }
        }
    }

    /**
     * Pattern shared by the five request methods: dispatchPermissionResult decides first; on
     * confirm the matching hint view is attached and the generated check runs, on cancel the check
     * runs without the hint. The check then calls sendSmsWithPermission, onSmsDenied or
     * onSmsNeverAskAgain, each of which hides or re-shows the hint.
     */
    private void requestSendSmsPermission() {
        PermissionHintHelper.dispatchPermissionResult((BaseActivity) getActivity(), new String[]{Manifest.permission.SEND_SMS}, new ConfirmCallback() {
            @Override
            public void onConfirm() {
                PermissionHintHelper.attachHint((BaseActivity) getActivity(), smsPermissionHint);
                PageLoadFragmentPermissionsDispatcher.sendSmsWithPermissionWithPermissionCheck(PageLoadFragment.this);
            }

            @Override
            public void onCancel() {
                PageLoadFragmentPermissionsDispatcher.sendSmsWithPermissionWithPermissionCheck(PageLoadFragment.this);
            }
        });
    }

    /**
     * Unlike shareByPlatform, this needs a non-null shareInfo because its URL is read.
     */
    private void showShareDialog(ShareInfoModel shareInfo) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showShareDialog(shareInfo, new ShareFuncConfig(shareInfo.getUrl()));
        }
    }

    /**
     * Five recognised platform names share straight to the matching SHARE_MEDIA target; "all", an
     * empty, missing or unknown name opens the share dialog instead. A null model or a detached
     * fragment does nothing.
     */
    private void shareByPlatform(ShareInfoModel shareModel) {
        if (getActivity() != null && shareModel != null) {
            String platform = shareModel.getPlatform();
            BaseActivity activity = (BaseActivity) getActivity();
            if (platform != null && !TextUtils.isEmpty(platform) && !platform.equals("all")) {
                if (platform.equals("weixin")) {
                    ShareDialogFragment.shareWebPageWithActivity(SHARE_MEDIA.WEIXIN, shareModel, getActivity());
                } else if (platform.equals("timeline")) {
                    ShareDialogFragment.shareWebPageWithActivity(SHARE_MEDIA.WEIXIN_CIRCLE, shareModel, getActivity());
                } else if (platform.equals("qq")) {
                    ShareDialogFragment.shareWebPageWithActivity(SHARE_MEDIA.QQ, shareModel, getActivity());
                } else if (platform.equals("qzone")) {
                    ShareDialogFragment.shareWebPageWithActivity(SHARE_MEDIA.QZONE, shareModel, getActivity());
                } else if (platform.equals("weibo")) {
                    ShareDialogFragment.shareWebPageWithActivity(SHARE_MEDIA.SINA, shareModel, getActivity());
                } else {
                    activity.showShareDialog(shareModel, new ShareFuncConfig(shareModel.getUrl()));
                }
            } else {
                activity.showShareDialog(shareModel, new ShareFuncConfig(shareModel.getUrl()));
            }
        }
    }

    /**
     * The argument is not used; this and the next login handlers show one of the preloaded hint
     * texts in loginHintView, which onResume hides again.
     */
    private void showPrimaryHint(String qqJson) {
        loginHintView.setHint(primaryHintText);
        loginHintView.setVisibility(View.VISIBLE);
    }

    /**
     * Both location permissions are requested together; the grant runs locateWithPermission, which
     * answers the stored getGeocoder callback.
     */
    private void requestLocationPermission() {
        PermissionHintHelper.dispatchPermissionResult((BaseActivity) getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, new ConfirmCallback() {
            @Override
            public void onConfirm() {
                PermissionHintHelper.attachHint((BaseActivity) getActivity(), locationPermissionHint);
                PageLoadFragmentPermissionsDispatcher.locateWithPermissionWithPermissionCheck(PageLoadFragment.this);
            }

            @Override
            public void onCancel() {
                PageLoadFragmentPermissionsDispatcher.locateWithPermissionWithPermissionCheck(PageLoadFragment.this);
            }
        });
    }

    private void requestRecordAudioPermission() {
        PermissionHintHelper.dispatchPermissionResult((BaseActivity) getActivity(), new String[]{Manifest.permission.RECORD_AUDIO}, new ConfirmCallback() {
            @Override
            public void onConfirm() {
                PermissionHintHelper.attachHint((BaseActivity) getActivity(), audioPermissionHint);
                PageLoadFragmentPermissionsDispatcher.recordAudioWithPermissionWithPermissionCheck(PageLoadFragment.this);
            }

            @Override
            public void onCancel() {
                PageLoadFragmentPermissionsDispatcher.recordAudioWithPermissionWithPermissionCheck(PageLoadFragment.this);
            }
        });
    }

    private void showSecondaryHint(String wechatJson) {
        loginHintView.setHint(secondaryHintText);
        loginHintView.setVisibility(View.VISIBLE);
    }

    /**
     * Camera and audio are requested together; the grant runs openCameraWithPermission with the
     * liveInfo stored by startLive.
     */
    private void requestCameraPermission() {
        PermissionHintHelper.dispatchPermissionResult((BaseActivity) getActivity(), new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, new ConfirmCallback() {
            @Override
            public void onConfirm() {
                PermissionHintHelper.attachHint((BaseActivity) getActivity(), cameraPermissionHint);
                PageLoadFragmentPermissionsDispatcher.openCameraWithPermissionWithPermissionCheck(PageLoadFragment.this);
            }

            @Override
            public void onCancel() {
                PageLoadFragmentPermissionsDispatcher.openCameraWithPermissionWithPermissionCheck(PageLoadFragment.this);
            }
        });
    }

    private void showTertiaryHint(String facebookJson) {
        loginHintView.setHint(tertiaryHintText);
        loginHintView.setVisibility(View.VISIBLE);
    }

    /**
     * Records what to save before the storage request because the grant callback reads these
     * fields. Saving a video path sets type 2, so saveFileWithPermission calls saveVideoFile with
     * that path.
     */
    private void requestSaveFile(boolean isImage, String path) {
        downloadType = isImage ? typeSaveImage : typeSaveVideo;
        saveFilePath = path;
        if (AppInfoUtils.isPrivacyShown(context)) {
            requestStoragePermission();
        } else {
            if (getActivity() != null) {
                ((BaseActivity) getActivity()).showPrivacy(() -> {
                    requestStoragePermission();
                });
            }
        }
    }

    private void showQuaternaryHint(String weiboJson) {
        loginHintView.setHint(loginHintText);
        loginHintView.setVisibility(View.VISIBLE);
    }

    private void hideHint(String alipayJson) {
        loginHintView.setHint("");
        loginHintView.setVisibility(View.VISIBLE);
    }

    /**
     * Stored first because openCameraWithPermission reads it only after the grant arrives.
     */
    private void startLive(LiveInfoModel liveInfo) {
        this.liveInfo = liveInfo;
        if (AppInfoUtils.isPrivacyShown(context)) {
            requestCameraPermission();
        } else {
            if (getActivity() != null) {
                ((BaseActivity) getActivity()).showPrivacy(() -> {
                    requestCameraPermission();
                });
            }
        }
    }

    /**
     * Null requests are ignored; both users are built from ids only, with the other two fields
     * left empty.
     */
    private void openPrivateChat(PrivateChatInfoModel chatInfo) {
        if (chatInfo == null) {
            return;
        }
        KMUserInfo sender = new KMUserInfo(chatInfo.getSendId(), "", "");
        KMUserInfo target = new KMUserInfo(chatInfo.getTargetId(), "", "");
        KumanChatActivity.start(getActivity(), sender, target);
    }

    /**
     * Same token check as onOneKeyLogin but without the tap gate; a token success also shows
     * tokenSuccessHint before opening the one-key login screen.
     */
    private void startOneKeyLogin(String loginInfo) {
        UMVerifyHelper umVerifyHelper = UMVerifyHelper.getInstance(getContext(), new UMTokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                loginHintView.setHint(tokenSuccessHint);
                loginHintView.setVisibility(View.VISIBLE);
                Logger.i(logTag + ", 获取token成功：" + s);
                OneKeyLoginActivity.open(getActivity());
            }

            @Override
            public void onTokenFailed(String s) {
                Logger.i(logTag + ", 获取token失败：" + s);
                login();
            }
        });
        umVerifyHelper.setAuthSDKInfo(AppConfig.getInstance().getAuthSdkInfo());
        umVerifyHelper.checkEnvAvailable(2);
    }

    /**
     * The version argument is not used; the activity runs its own update check.
     */
    private void closeActivity(String version) {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.checkAppUpdate();
        }
    }

    /**
     * Builds the navigation info with 0 for missing coordinates and four installed-app flags, then
     * shows the map chooser dialog with the page's platform value. Non-empty coordinates must
     * parse as numbers, or Double.parseDouble throws.
     */
    private void openMapNavigation(MapDataModel mapData) {
        // 查询已经设置好的默认地图类型
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        String mapType = "baidu";
        if (appConfig != null && !TextUtils.isEmpty(appConfig.getCurrentMapType())) {
            mapType = appConfig.getCurrentMapType();
        }
        NavMapInfo navMapInfo = new NavMapInfo(
                mapData == null ? "" : mapData.getLocationName(),
                mapData == null || TextUtils.isEmpty(mapData.getLatitude()) ? 0 : Double.parseDouble(mapData.getLatitude()),
                mapData == null || TextUtils.isEmpty(mapData.getLongitude()) ? 0 : Double.parseDouble(mapData.getLongitude()),
                CommonUtil.isAppInstalled(context, "com.baidu.BaiduMap"),
                CommonUtil.isAppInstalled(context, "com.autonavi.minimap"),
                CommonUtil.isAppInstalled(context, "com.google.android.apps.maps"),
                CommonUtil.isAppInstalled(context, "ru.yandex.yandexmaps")
        );
        MapDialogFragment mapDialogFragment = MapDialogFragment.newInstance(navMapInfo, mapData == null ? null : mapData.getPlatform());
        getChildFragmentManager().beginTransaction().add(mapDialogFragment, "").commitAllowingStateLoss();
    }

    /**
     * Only the two module host types react; in any other activity the request is ignored, whereas
     * the title bar's back button falls back to onBackPressed.
     */
    private void goBackInModule(String msg) {
        if (getActivity() instanceof ModuleActivity) {
            ModuleActivity activity = (ModuleActivity) getActivity();
            if (activity != null) {
                activity.handleBackPress();
            }
        } else if (getActivity() instanceof HomeModuleActivity) {
            HomeModuleActivity activity = (HomeModuleActivity) getActivity();
            if (activity != null) {
                activity.onBackPressedTab();
            }
        }
    }

    private void openShortVideoRecord(String openVideo) {
        ShortVideoRecordActivity.launchCapture(getActivity());
    }

    /**
     * Shows the save dialog for path; the path the dialog reports back, not necessarily the input,
     * goes to requestSaveFile, and isImage picks image or video saving.
     */
    private void saveImage(boolean isImage, String path) {
        SaveAlbumDialogFragment fragment = SaveAlbumDialogFragment.newInstance(context, 1, path);
        fragment.setCallback(savePath -> {
            requestSaveFile(isImage, savePath);
        });
        getChildFragmentManager().beginTransaction().add(fragment, "").commitAllowingStateLoss();
    }

    private void openVideoRecorder(String openVideo) {
        ShortVideoRecordActivity.launchFromActivity(getActivity(), true, true);
    }

    private void onHideTitleBarMenu(String msg) {
        hideTitleBarMenuItem();
    }

    private void openCitySelect(String chooseCity) {
        citySelecting = true;
        CitySelectActivity.launchFromFragment(this, new CitySelectParams(false, chooseCity));
    }

    /**
     * The argument is not used; closing is left to the activity's back handling.
     */
    private void onBackPressedResult(Boolean closed) {
        getActivity().onBackPressed();
    }

    /**
     * Empty titles and anything containing "http" are skipped, so a page address reported as the
     * title does not replace the text. Each accepted title also resets visibility from the
     * showTitleBar field.
     */
    private void setTitleText(String title) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        if (title.contains("http")) {
            return;
        }
        titleBar.setTitle(title);
        if (showTitleBar) {
            titleBar.setVisibility(View.VISIBLE);
        } else {
            titleBar.setVisibility(View.GONE);
        }
    }

    /**
     * Records the request and disables the more button only while resumed; a call while paused
     * only sets menuHidden.
     */
    private void hideTitleBarMenuItem() {
        menuHidden = true;
        if (resumed && titleBar != null) {
            titleBar.setMoreEnabled(false);
        }
    }

    private void startDownload(AppConfigModel appConfig, DownloadInfoModel downloadInfo) {
        URI getUrl = URI.create(downloadInfo.getUrl());
        String host = getUrl == null ? "" : getUrl.getHost();
        List<String> secureDomainList = appConfig == null ? null : appConfig.getSecureDomainList();
        if (secureDomainList != null && !secureDomainList.isEmpty() && !TextUtils.isEmpty(host)) {
            if (!secureDomainList.contains(host)) {
                // 下载地址不被信任
                CommonUtil.showCenterToast(context, getString(StringRes2.download_domain_untrusted));
                return;
            }
        }
        downloadType = typeDownloadBySystem;
        this.downloadInfo = new WebviewDownloadInfo(downloadInfo.getUrl(), downloadInfo.getFileName());
        if (AppInfoUtils.isPrivacyShown(context)) {
            requestStoragePermission();
        } else {
            if (getActivity() != null) {
                ((BaseActivity) getActivity()).showPrivacy(() -> {
                    requestStoragePermission();
                });
            }
        }
    }

    /**
     * The params are not used; logged-in users go to the post screen and others to login.
     */
    private void checkLogin(String params) {
        UserSessionManager.getInstance().isLoggedIn(this::onLoginStateChanged);
    }

    /**
     * Login state is checked asynchronously before the cashier dialog is considered.
     */
    private void checkPayLogin(PayCallbackModel payCallback) {
        UserSessionManager.getInstance().isLoggedIn(isLoggedIn -> showPayDialog(payCallback, isLoggedIn));
    }

    /**
     * Not logged in opens login instead, and an already open cashier blocks a second one.
     * onDismiss closes the dialog and also reloads pageUrl, while onLeave only closes it.
     */
    private void showPayDialog(PayCallbackModel payCallback, Boolean isLoggedIn) {
        if (!isLoggedIn) {
            login();
            return;
        }
        // 已有收银台弹窗时不再重复弹出
        if (CommonPayDialogFragment.activeInstances >= 1) {
            return;
        }
        CommonPayDialogFragment payDialog = CommonPayDialogFragment.newInstance(payCallback == null ? null : payCallback.getPayParams(),
                payCallback != null ? payCallback.getCallBackFunction() : null);
        payDialog.setDismissListener(new CommonPayDialogFragment.PayDialogListener() {
            @Override
            public void onLeave() {
                payDialog.dismissAllowingStateLoss();
            }

            @Override
            public void onDismiss() {
                loadPage(pageUrl);
                payDialog.dismissAllowingStateLoss();
            }
        });
        getChildFragmentManager().beginTransaction().add(payDialog, "").commitAllowingStateLoss();
    }

    /**
     * Runs when the native mine page's member-center click asks to return to the web content.
     */
    private void showWebContent() {
        refreshLayout.setVisibility(View.VISIBLE);
        businessMinePage.setVisibility(View.GONE);
    }

    /**
     * The disposition and mime type are kept so saveFileWithPermission can guess a file name with
     * URLUtil.guessFileName after storage access is granted; user agent and length are not used.
     */
    private void onDownloadStart(String url, String uaName, String contentDesc, String mimetype, long contentLength) {
        downloadType = typeDownloadFile;
        downloadInfo = new WebviewDownloadInfo(url, contentDesc, mimetype);
        if (AppInfoUtils.isPrivacyShown(context)) {
            requestStoragePermission();
        } else {
            if (getActivity() != null) {
                ((BaseActivity) getActivity()).showPrivacy(() -> {
                    requestStoragePermission();
                });
            }
        }
    }

    /**
     * Any value other than "on", including "off", disables; a null value throws at equals.
     */
    private void toggleRefresh(String toggle) {
        if (toggle.equals("on")) {
            enableRefresh();
        } else {
            disableRefresh();
        }
    }

    /**
     * Refresh, over-scroll drag and bounce are switched together, so a disabled page neither
     * refreshes nor over-scrolls.
     */
    private void enableRefresh() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableOverScrollBounce(true);
    }

    private void disableRefresh() {
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setEnableOverScrollBounce(false);
    }

    private void saveImageToGallery(String path) {
        saveImage(true, path);
    }

    /**
     * The request-997 branch of onActivityResult answers this callback with the scanned text.
     */
    private void registerQRCodeCallback(ResponseCallback responseCallback) {
        //回调:二维码扫码,扫描的结果callback回去
        callbackMap.put("QRCodeScan", responseCallback);
        CaptureActivity.openFromFragment(this);
    }

    /**
     * The callback is stored and the location requested only after the privacy notice was shown;
     * locateWithPermission and both denial handlers read it from the map.
     */
    private void registerGeocoderCallback(ResponseCallback responseCallback) {
        if (AppInfoUtils.isPrivacyShown(context)) {
            callbackMap.put("getGeocoder", responseCallback);
            requestLocationPermission();
        }
    }

    /**
     * Answered by onNotifyPaySuccess and onNotifyPayFailed, which look callbacks up by their event
     * name.
     */
    private void registerAliPayCallback(ResponseCallback responseCallback) {
        //回调:阿里支付,支付状态callback回去
        callbackMap.put("aliPay", responseCallback);
    }

    private void registerWechatPayCallback(ResponseCallback responseCallback) {
        //回调:微信支付,支付状态callback回去
        callbackMap.put("wechatPay", responseCallback);
    }

    /**
     * Shared by every save and download; which action runs on grant depends on downloadType.
     */
    private void requestStoragePermission() {
        PermissionHintHelper.dispatchPermissionResult((BaseActivity) getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new ConfirmCallback() {
            @Override
            public void onConfirm() {
                PermissionHintHelper.attachHint((BaseActivity) getActivity(), storagePermissionHint);
                PageLoadFragmentPermissionsDispatcher.saveFileWithPermissionWithPermissionCheck(PageLoadFragment.this);
            }

            @Override
            public void onCancel() {
                PageLoadFragmentPermissionsDispatcher.saveFileWithPermissionWithPermissionCheck(PageLoadFragment.this);
            }
        });
    }

    /**
     * Login restarts the user info refresh and notifies session listeners; refreshUserInfo, used
     * on logout, only restarts the refresh.
     */
    private void onUserInfoChanged(Boolean loginSuccess) {
        // 更新用户信息
        RefreshUserInfoService.start(context, new AppDataRepository(context));
        // 发送通知
        SessionNotifier.notifyChanged(context);
    }

    private void refreshUserInfo(Boolean logoutSuccess) {
        RefreshUserInfoService.start(context, new AppDataRepository(context));
    }

    private void onLoginStateChanged(Boolean isUserLoggedIn) {
        if (!isUserLoggedIn) {
            login();
        } else {
            ReflectRouter.openPost(getActivity());
        }
    }

    /**
     * Locates with the configured map type, or the built-in default when none is set. On success
     * and on failure alike the page gets the location held in LocationStorage, shaped
     * {"point":{"lng":...,"lat":...},"address":...,"name":...,"province":...,"city":...,"district":...},
     * so a failed fix reports the last stored place. Nothing is sent when context is null or no
     * getGeocoder callback is stored.
     */
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void locateWithPermission() {
        PermissionHintHelper.hideHint(locationPermissionHint);
        if (context == null) {
            return;
        }
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        String mapType = "baidu";
        if (appConfig != null && !TextUtils.isEmpty(appConfig.getCurrentMapType())) {
            mapType = appConfig.getCurrentMapType();
        }
        new LocationHelper2(context).startLocating(false, mapType, new ResultCallback<LocationInfo, ApiError>() {
            @Override
            public void onSuccess(LocationInfo locationInfo) {
                if (context == null) {
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                JSONObject pointJson = new JSONObject();
                pointJson.put("lng", LocationStorage.getLongitude(context));
                pointJson.put("lat", LocationStorage.getLatitudeText(context));
                jsonObject.put("point", pointJson);
                jsonObject.put("address", LocationStorage.getCurrentAddress(context));
                jsonObject.put("name", LocationStorage.getCurrentName(context));
                jsonObject.put("province", LocationStorage.getCurrentProvince(context));
                jsonObject.put("city", LocationStorage.getCurrentCity(context));
                jsonObject.put("district", LocationStorage.getCurrentDistrict(context));
                ResponseCallback responseCallback = callbackMap.get("getGeocoder");
                if (responseCallback != null) {
                    responseCallback.onResponse(jsonObject.toJSONString());
                }
            }

            @Override
            public void onFail(ApiError error) {
                if (context == null) {
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                JSONObject pointJson = new JSONObject();
                pointJson.put("lng", LocationStorage.getLongitude(context));
                pointJson.put("lat", LocationStorage.getLatitudeText(context));
                jsonObject.put("point", pointJson);
                jsonObject.put("address", LocationStorage.getCurrentAddress(context));
                jsonObject.put("name", LocationStorage.getCurrentName(context));
                jsonObject.put("province", LocationStorage.getCurrentProvince(context));
                jsonObject.put("city", LocationStorage.getCurrentCity(context));
                jsonObject.put("district", LocationStorage.getCurrentDistrict(context));
                ResponseCallback responseCallback = callbackMap.get("getGeocoder");
                if (responseCallback != null) {
                    responseCallback.onResponse(jsonObject.toJSONString());
                }
            }
        }, null);
    }

    /**
     * Denial answers the page with an empty string, just like a permanent denial, and hides the
     * hint; the permanent case shows locationFailHint instead.
     */
    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocationDenied() {
        ResponseCallback responseCallback = callbackMap.get("getGeocoder");
        if (responseCallback != null) {
            responseCallback.onResponse("");
        }
        PermissionHintHelper.hideHint(locationPermissionHint);
    }

    @OnNeverAskAgain({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocationNeverAskAgain() {
        ResponseCallback responseCallback = callbackMap.get("getGeocoder");
        if (responseCallback != null) {
            responseCallback.onResponse("");
        }
        PermissionHintHelper.showHintDelayed((BaseActivity) getActivity(), locationFailHint, locationPermissionHint);
    }

    /**
     * The record dialog goes on the activity's fragment manager rather than this fragment's child
     * manager.
     */
    @NeedsPermission(Manifest.permission.RECORD_AUDIO)
    void recordAudioWithPermission() {
        PermissionHintHelper.hideHint(audioPermissionHint);
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager().beginTransaction().add(RecordDialogFragment.newInstance(true), "").commitAllowingStateLoss();
        }
    }

    @OnPermissionDenied(Manifest.permission.RECORD_AUDIO)
    void onAudioDenied() {
        PermissionHintHelper.hideHint(audioPermissionHint);
    }

    @OnNeverAskAgain(Manifest.permission.RECORD_AUDIO)
    void onAudioNeverAskAgain() {
        PermissionHintHelper.showHintDelayed((BaseActivity) getActivity(), audioFailHint, audioPermissionHint);
    }

    /**
     * shareContent comes from onSendMsg; the phone number from that call is not kept.
     */
    @NeedsPermission(android.Manifest.permission.SEND_SMS)
    void sendSmsWithPermission() {
        PermissionHintHelper.hideHint(smsPermissionHint);
        CommonUtil.sendSms(getActivity(), shareContent);
    }

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
    void openCameraWithPermission() {
        PermissionHintHelper.hideHint(cameraPermissionHint);
        ReflectRouter.openKumanLive(getActivity(), liveInfo);
    }

    /**
     * After onDownloadStart, type 3 guesses the file name from URL, disposition and mime type;
     * after startDownload, type 4 uses the page's own file name. A download type with no
     * downloadInfo, or any other value, does nothing.
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void saveFileWithPermission() {
        PermissionHintHelper.hideHint(storagePermissionHint);
        switch (downloadType) {
            case typeSaveImage:
                MediaSaver.saveImageFile(context, saveFilePath, saveFileTitle, null);
                break;
            case typeSaveVideo:
                MediaSaver.saveVideoFile(context, saveFilePath, saveFileTitle);
                break;
            case typeDownloadFile:
                if (downloadInfo != null) {
                    String url = downloadInfo.getUrl();
                    String fileName = URLUtil.guessFileName(url, downloadInfo.getContentDisposition(), downloadInfo.getMimeType());
                    pageClient.downloadBySystem(context, downloadInfo.getUrl(), fileName);
                }
                break;
            case typeDownloadBySystem:
                if (downloadInfo != null) {
                    pageClient.downloadBySystem(context, downloadInfo.getUrl(), downloadInfo.getFileName());
                }
                break;
        }
    }

    /**
     * Called by the host to be told when the custom mine page is opened; null stops the
     * notifications.
     */
    public void setMineCallback(MineCallback mineCallback) {
        this.mineCallback = mineCallback;
    }

    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
    void onCameraDenied() {
        PermissionHintHelper.hideHint(cameraPermissionHint);
    }

    /**
     * Never-ask-again shows the failure text delayed in the camera hint view; a plain denial only
     * hides the hint, and the SMS and storage handlers below work the same way.
     */
    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
    void onCameraNeverAskAgain() {
        PermissionHintHelper.showHintDelayed((BaseActivity) getActivity(), permanentDenyHint, cameraPermissionHint);
    }

    @OnPermissionDenied(Manifest.permission.SEND_SMS)
    void onSmsDenied() {
        PermissionHintHelper.hideHint(smsPermissionHint);
    }

    @OnNeverAskAgain(Manifest.permission.SEND_SMS)
    void onSmsNeverAskAgain() {
        PermissionHintHelper.showHintDelayed((BaseActivity) getActivity(), smsFailHint, smsPermissionHint);
    }

    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onStorageDenied() {
        PermissionHintHelper.hideHint(storagePermissionHint);
    }

    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onStorageNeverAskAgain() {
        PermissionHintHelper.showHintDelayed((BaseActivity) getActivity(), storageFailHint, storagePermissionHint);
    }

    /**
     * Dispatches by request code and ignores unknown codes; most branches return early when data
     * is missing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 调用相机和录像
            case 3:
                if (data == null) {
                    return;
                }
                List<String> imagePathList = data.getStringArrayListExtra("ShortVideoRecordActivity.circlePathList");
                if (imagePathList == null || imagePathList.isEmpty()) {
                    return;
                }
                // A pending invokeCircleDynamic callback wins over chooseAlbum, and whichever is
                // used is removed so it answers once; with neither pending the upload still runs
                // with a null callback.
                ResponseCallback callback = null;
                if (callbackMap.containsKey("invokeCircleDynamic")) {
                    callback = callbackMap.get("invokeCircleDynamic");
                    callbackMap.remove("invokeCircleDynamic");
                } else if (callbackMap.containsKey("chooseAlbum")) {
                    callback = callbackMap.get("chooseAlbum");
                    callbackMap.remove("chooseAlbum");
                }
                // A video result uploads only the first path with its duration; otherwise every
                // path is uploaded as an image.
                if (data.getBooleanExtra("ShortVideoRecordActivity.circleIsVideo", false)) {
                    int videoDuration = data.getIntExtra("ShortVideoRecordActivity.circleVideoDuration", 0);
                    compressAndUploadVideo(imagePathList.get(0), videoDuration, callback);
                } else {
                    uploadImages(imagePathList, callback);
                }
                break;
            // A returned result tells the bridge the page came back and sets backFromWebPage,
            // which enables onPageRefresh reloads.
            case 90:
                if (data == null) {
                    return;
                }
                Logger.i(logTag + ",onBack  title=" + webView.getTitle());
                if (shareManager != null) {
                    shareManager.pageBack();
                    backFromWebPage = true;
                }
                break;
            // 扫码
            case 997:
                if (data == null) {
                    return;
                }
                if (data.getExtras() == null) {
                    return;
                }
                String scanResult = data.getStringExtra("result");
                if (TextUtils.isEmpty(scanResult)) {
                    return;
                } else {
                    // Barcodes open a search address on the environment host with the code
                    // appended; other results open only when they contain "http". In both cases
                    // the stored QRCodeScan callback also receives the raw text.
                    boolean qrcode = data.getBooleanExtra("isBarCode", false);
                    if (qrcode) {
                        openUrl(AppEnvironment.getInstance().getHost() + "/include/ajax.php?service=shop&action=barcodeSearch&type=redirect&code=" + scanResult);
                    } else {
                        if (scanResult.contains("http")) {
                            openUrl(scanResult);
                        }
                    }
                    ResponseCallback responseCallback = callbackMap.get("QRCodeScan");
                    if (responseCallback != null) {
                        responseCallback.onResponse(scanResult);
                    }
                }
                break;
            // 选择图片之后
            case 995:
                if (filePathCallback == null) {
                    return;
                }
                // A cancelled pick answers null so the WebView's pending chooser is released.
                if (Activity.RESULT_OK != resultCode) {
                    filePathCallback.onReceiveValue(null);
                    filePathCallback = null;
                    return;
                }
                if (data != null) {
                    List<Uri> multiImageUri = data.getParcelableArrayListExtra("SelectMultiImageActivity.multiImageUri");
                    if (multiImageUri == null || multiImageUri.isEmpty()) {
                        filePathCallback.onReceiveValue(null);
                        filePathCallback = null;
                        return;
                    }
                    // Null compression results are dropped; when compression returns nothing the
                    // original URIs are sent. Three picks with one null result send two URIs.
                    if (compressImages) {
                        List<Uri> compressedUri = new ArrayList<>();
                        List<FileResult> fileResultList = CompressUtils.compressImageUris(context, multiImageUri);
                        if (fileResultList != null && !fileResultList.isEmpty()) {
                            for (FileResult fileResult : fileResultList) {
                                if (fileResult == null) {
                                    continue;
                                }
                                compressedUri.add(Uri.fromFile(new File(fileResult.outfile)));
                            }
                            multiImageUri = compressedUri;
                        }
                        Uri[] remainUri = new Uri[multiImageUri.size()];
                        for (int i = 0; i < multiImageUri.size(); i++) {
                            remainUri[i] = multiImageUri.get(i);
                        }
                        filePathCallback.onReceiveValue(remainUri);
                        filePathCallback = null;
                    } else {
                        // Each path gets its own progress dialog and compression; onFilePicked
                        // answers with the first finished file and clears the callback, so later
                        // results only close their dialogs.
                        List<String> srcList = data.getStringArrayListExtra("SelectMultiImageActivity.multiImagePath");
                        for (String src : srcList) {
                            if (TextUtils.isEmpty(src)) {
                                continue;
                            }
                            HintDialogFragment fragment = HintDialogFragment.newInstance("处理中");
                            getChildFragmentManager().beginTransaction().add(fragment, "").commitAllowingStateLoss();
                            CompressUtils.compressFile(context, src, file -> {
                                onFilePicked(fragment, file);
                            });
                        }
                    }
                } else {
                    filePathCallback.onReceiveValue(null);
                    filePathCallback = null;
                }
                break;
        }
    }

    /**
     * Every finished compression closes its dialog; the page is answered only while the callback
     * is still pending and a path came back.
     */
    private void onFilePicked(HintDialogFragment fragment, String path) {
        fragment.dismissAllowingStateLoss();
        if (filePathCallback != null && !TextUtils.isEmpty(path)) {
            Uri uri = Uri.fromFile(new File(path));
            if (uri == null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            } else {
                filePathCallback.onReceiveValue(new Uri[]{uri});
                filePathCallback = null;
            }
        }
    }

    /**
     * 压缩后上传
     **/
    private void compressAndUploadVideo(String videoFile, int videoDuration, ResponseCallback callback) {
        ProgressHintDialogFragment hintDialogFragment = ProgressHintDialogFragment.newInstance(3);
        getChildFragmentManager().beginTransaction().add(hintDialogFragment, "").commitAllowingStateLoss();
        if (TextUtils.isEmpty(videoFile)) {
            hintDialogFragment.dismissAllowingStateLoss();
            return;
        }
        compressVideo(hintDialogFragment, videoFile, videoDuration, callback);
    }

    /**
     * Tracks whether the latest touch is a plain tap: onDown opens the canLoadNewPage window and
     * scroll, fling and long press close it. The boolean methods return false so the WebView keeps
     * its own touch handling.
     */
    class GestureHandler implements GestureDetector.OnGestureListener {

        @Override
        public boolean onDown(MotionEvent motionEvent) {
            if (pageClient != null) {
                pageClient.setCanLoadNewPage(true);
            }
            return false;
        }

        @Override
        public void onShowPress(MotionEvent motionEvent) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
            if (pageClient != null) {
                pageClient.setCanLoadNewPage(false);
            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent motionEvent) {
            if (pageClient != null) {
                pageClient.setCanLoadNewPage(false);
            }
        }

        @Override
        public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
            if (pageClient != null) {
                pageClient.setCanLoadNewPage(false);
            }
            return false;
        }
    }

    /**
     * A language switch rewrites the language cookie, otherwise all cookies for pageUrl are
     * synced; then the page reloads and the native mine page gets a new repository. Ignored while
     * detached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload refresh) {
        if (getActivity() != null) {
            if (!refresh.isSwitchLang()) {
                WebCookieManager.syncCookiesToDomain(getActivity(), pageUrl);
            } else {
                String language = CookieRealmHelper.getLanguage(getActivity());
                WebCookieManager.updateLangCookie(getActivity(), language);
            }
            if (webView != null) {
                loadPage(pageUrl);
            }
            if (businessMinePage != null) {
                businessMinePage.attachMineClient(new MineRepository(context));
            }
        }
    }

    /**
     * Reloads only while resumed and after a request-90 return; backFromWebPage is never cleared,
     * so later refresh events keep reloading.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageRefresh(EventOnPageRefresh refresh) {
        if (resumed && backFromWebPage && webView != null) {
            loadPage(pageUrl);
        }
    }

    /**
     * The event name selects the stored callback; the page receives "fail" here and "success" in
     * onNotifyPaySuccess.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyPayFailed(EventOnPayFailed failed) {
        ResponseCallback responseCallback = callbackMap.get(failed.getEventName());
        if (responseCallback != null) {
            responseCallback.onResponse("fail");
        }
    }

    /**
     * Overrides a base handler with the same reset as retryLoad before reloading; webView is used
     * without a check.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshAfterConnectNetwork(EventOnRefreshAfterConnectNetwork refresh) {
        pageErrorShown = false;
        pageLoading = true;
        pageClient.setLimitLoadInCurrentPage(false);
        webView.setVisibility(View.VISIBLE);
        loadPage(pageUrl);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyPaySuccess(EventOnPaySuccess success) {
        ResponseCallback responseCallback = callbackMap.get(success.getEventName());
        if (responseCallback != null) {
            responseCallback.onResponse("success");
        }
    }

    /**
     * Forwarding is what lets the generated dispatcher route results to the annotated methods.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PageLoadFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * An edge swipe closes the canLoadNewPage window so it is not treated as a tap.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTouchSwipeEdge(EventOnTouchSwipeEdge touchSwipe) {
        if (pageClient != null) {
            pageClient.setCanLoadNewPage(false);
        }
    }

    /**
     * Hides any login hint, resumes the native cards, rebuilds the bridge through
     * initLoginAndShare and attaches the keyboard listener. The observer is fetched again when it
     * is no longer alive, because a dead ViewTreeObserver throws on use.
     */
    @Override
    public void onResume() {
        if (loginHintView != null) {
            loginHintView.setVisibility(View.GONE);
        }
        if (businessCenterDiy && businessMinePage != null) {
            businessMinePage.resumeCards();
        }
        super.onResume();
        resumed = true;
        initLoginAndShare();
        // 监听键盘显示或关闭
        if (viewTreeObserver == null || !viewTreeObserver.isAlive()) {
            viewTreeObserver = webView.getViewTreeObserver();
        }
        viewTreeObserver.addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Separate selections are ignored. pageUrl gains appIndex only when it lacks it: "p" becomes
     * "p?appIndex=1", "p?x=1" becomes "p?x=1&appIndex=1" and "p?x=1&appIndex=1" stays as it is;
     * the updated pageUrl is then loaded and kept for later reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectCity(EventOnSelectCity selectCity) {
        if (selectCity.isSeparateCitySelect()) {
            return;
        }
        pageUrl += pageUrl.contains("?") ? (pageUrl.contains("appIndex") ? "" : "&appIndex=1") : "?appIndex=1";
        loadPage(pageUrl);
    }

    public static PageLoadFragment newInstance(String url, boolean isImmersive, boolean showBack, boolean showMore) {
        PageLoadFragment fragment = new PageLoadFragment();
        Bundle args = new Bundle();
        args.putString(ARG_LOAD_URL, url);
        args.putBoolean(ARG_IS_IMMERSIVE, isImmersive);
        args.putBoolean(ARG_IS_SHOW_BACK, showBack);
        args.putBoolean(ARG_IS_SHOW_MORE, showMore);
        fragment.setArguments(applyUrlFlags(url, args));
        return fragment;
    }

    /**
     * The menu was added to the activity's content, so it has to be removed here or it would stay
     * over the activity after this view is gone.
     */
    @Override
    public void onDestroyView() {
        if (menuPanel != null && menuPanel.getParent() instanceof ViewGroup) {
            ((ViewGroup) menuPanel.getParent()).removeView(menuPanel);
        }
        super.onDestroyView();
    }

    /**
     * Tears down the WebView: stop loading, clear the cache including disk files, clear history,
     * remove child views, destroy; nulling it lets the null checks elsewhere skip later work.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView == null) {
            return;
        }
        webView.stopLoading();
        webView.clearCache(true);
        webView.clearHistory();
        webView.removeAllViews();
        webView.destroy();
        webView = null;
    }

    /**
     * Closes the tap window, pauses the native cards, marks the fragment as not resumed and
     * removes the layout listener added in onResume, fetching a live observer first when the
     * stored one is dead.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (pageClient != null) {
            pageClient.setCanLoadNewPage(false);
        }
        if (businessCenterDiy && businessMinePage != null) {
            businessMinePage.pauseCards();
        }
        resumed = false;
        // remove 监听
        if (viewTreeObserver == null || !viewTreeObserver.isAlive()) {
            viewTreeObserver = webView.getViewTreeObserver();
        }
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.removeOnGlobalLayoutListener(layoutListener);
        }
    }

    /**
     * Click sink: having a listener makes the login hint consume taps instead of passing them to
     * the views beneath.
     */
    private static void ignoreClick(View v) {

    }

    /**
     * Treats a visible height more than a quarter below the root height as an open keyboard and
     * shrinks the refresh layout to fit. With root 2000 and visible 1200 the gap of 800 exceeds
     * 500, so the height becomes 1200 minus a 150 title bar, 1050, or 1200 plus a 60 status bar,
     * 1260, when immersive; a gap of 400 restores MATCH_PARENT. The change check stops the
     * requested layouts from re-running this endlessly.
     */
    private void checkKeyboardVisibility(View view) {
        View rootView = view.getRootView();
        rootView.getWindowVisibleDisplayFrame(visibleFrame);
        int currentVisibleHeight = visibleFrame.bottom - visibleFrame.top;
        int screenHeight = rootView.getHeight();
        if (currentVisibleHeight != lastVisibleHeight) {
            if (screenHeight - currentVisibleHeight > screenHeight / 4) {
                // 键盘显示
                // 动态调整WebView的高度大小
                refreshLayout.getLayoutParams().height = currentVisibleHeight - (immersive ? 0 : titleBar.getHeight()) + (immersive ? getStatusBarHeight() : 0);
                Logger.i(logTag + " 显示键盘，调整高度 height=" + refreshLayout.getLayoutParams().height);
            } else {
                // 键盘隐藏
                refreshLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                Logger.i(logTag + " 键盘隐藏，恢复原高度 height=" + refreshLayout.getLayoutParams().height);
            }
            rootView.requestLayout();
            refreshLayout.requestLayout();
            lastVisibleHeight = currentVisibleHeight;
        }
    }
}
