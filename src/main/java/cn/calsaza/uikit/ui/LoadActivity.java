package cn.calsaza.uikit.ui;

import api.ApiError;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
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
import androidx.fragment.app.Fragment;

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
import cn.calsaza.nativeui.common.event.EventOnPostSuccess;
import cn.calsaza.nativeui.common.event.EventOnToHome;
import cn.calsaza.nativeui.common.event.EventOnToMember;
import cn.calsaza.nativeui.common.kumanIM.KMUserInfo;
import cn.calsaza.nativeui.server.resp.BottomNavigationResp;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.MoreModuleResp;
import cn.calsaza.nativeui.server.resp.NavFuncResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.nativeui.server.resp.UploadResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.common.event.EventOnDownloadSuccess;
import cn.calsaza.uikit.common.event.EventOnRefreshAfterConnectNetwork;
import cn.calsaza.uikit.common.event.EventOnRefreshMsgCount;
import cn.calsaza.uikit.common.event.EventOnSelectCity;
import cn.calsaza.uikit.model.CitySelectParams;
import cn.calsaza.uikit.model.LinkPageCode;
import cn.calsaza.uikit.model.LoadUrl;
import cn.calsaza.uikit.model.Location;
import cn.calsaza.uikit.model.LocationInfo;
import cn.calsaza.uikit.model.SiteCity;
import cn.calsaza.uikit.model.TakeOutLocalInfo;
import cn.calsaza.uikit.model.WebviewDownloadInfo;
import cn.calsaza.uikit.service.RefreshUserInfoService;
import cn.calsaza.uikit.ui.album.ChooseAlbumActivity;
import cn.calsaza.uikit.ui.album.SaveAlbumDialogFragment;
import cn.calsaza.uikit.ui.album.ViewLargeImagesDialogFragment;
import cn.calsaza.uikit.ui.chat.KumanChatActivity;
import cn.calsaza.uikit.ui.city.CitySelectActivity;
import cn.calsaza.uikit.ui.customHome.CustomHomePreviewActivity;
import cn.calsaza.uikit.ui.dynamic.ShortVideoRecordActivity;
import cn.calsaza.uikit.ui.dynamic.dialog.ProgressHintDialogFragment;
import cn.calsaza.uikit.ui.friendcircle.AlbumSelectActivity;
import cn.calsaza.uikit.ui.friendcircle.ShortVideoActivity;
import cn.calsaza.uikit.ui.home.HomeActivity;
import cn.calsaza.uikit.ui.login.OneKeyLoginActivity;
import cn.calsaza.uikit.ui.map.MapDialogFragment;
import cn.calsaza.uikit.ui.map.model.NavMapInfo;
import cn.calsaza.uikit.ui.mine.BusinessMinePreviewActivity;
import cn.calsaza.uikit.ui.mine.MinePreviewActivity;
import cn.calsaza.uikit.ui.pay.CommonPayDialogFragment;
import cn.calsaza.uikit.ui.pdf.PdfViewerActivity;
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
import com.google.gson.JsonParser;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.model.UMTokenRet;
import com.zxy.tiny.common.FileResult;

import app.util.FileUtils;
import media.GlideUtils;

import app.data.remote.AppDataRepository;
import app.data.remote.ResoldInfoApi;
import app.data.remote.UploadManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

import app.resource.LayoutIds;
import app.res3.StringIds;
import app.resource.ViewIds;

import app.callback.ResultCallback;

import app.bridge.NativeBridgeApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import app.bridge2.AlipayPlugin;
import app.bridge2.AppBridgePlugin;
import app.bridge2.FacebookLoginPlugin;
import app.bridge2.QqStore;
import app.bridge2.SharePlugin;
import app.bridge2.WechatStore;
import app.bridge2.WeiboStore;

import app.common.AppRouteHelper;
import app.common.LocationHelper2;
import app.common.MediaSaver;
import app.common.PlatformJumper;
import app.common.PermissionHintHelper;
import app.common.ReflectRouter;
import app.common.SessionNotifier;

import app.util.AppInfoUtils;
import app.util.CompressUtils;
import app.util.CookieRealmHelper;
import app.util.LanguageStorage;
import app.util.LocationStorage;
import app.util.UserSessionManager;
import app.util.WebCookieManager;

import app.callback.ConfirmCallback;
import app.callback2.LifecycleCallback;

import config.AppConfig;
import config.AppEnvironment;

@RuntimePermissions
public class LoadActivity extends BaseActivity {

    /**
     * Action codes stored in downloadType so that downloadFile knows what to do once storage
     * permission is granted. The first two save an image (from a URL or to a file); the last two
     * hand a URL to the system downloader, with a guessed file name or with the page-supplied one.
     */
    private final int typeSaveImageFromUrl = 1;
    private final int typeSaveToFile = 2;
    private final int typeDownloadFile = 3;
    private final int typeDownloadBySystem = 4;
    private final String tag = LoadActivity.class.getSimpleName();
    private UploadManager uploader;
    private AppDataRepository userRepo;
    private Context appContext;
    /**
     * Toast text passed to MediaSaver by both image-save branches of downloadFile.
     */
    private String albumSavedText;
    private String sendSmsRationale;
    private String cameraRationale;
    private String selectDir;
    private String storageRationale;
    private String recordRationale;
    private String locationRationale;
    private OfflineView offlineView;
    private ProgressBar progressPage;
    private String imageSaveSuccess;
    private ModuleTitleBar moduleTitleBar;
    private LoginHintView loginHint;
    private String weChatLoginHint;
    private String qqLoginHint;
    private String sinaLoginHint;
    private String aliLoginHint;
    private String oneKeyHint;
    /**
     * Permission explanation views created in onPrepareLayout. Each is attached before its system
     * prompt, hidden once the outcome is known, and shown again with the matching rationale text
     * after a never-ask-again answer.
     */
    private PermissionRequestHintView sendSmsHint;
    private PermissionRequestHintView cameraHint;
    private PermissionRequestHintView storageHint;
    private PermissionRequestHintView recordHint;
    private PermissionRequestHintView locationHint;
    /**
     * Null until onPrepareLayout finds it and set back to null in onDestroy, which is why event
     * handlers and reload paths check it before loading.
     */
    private BridgeWebView webView = null;
    /**
     * The WebView's pending file-chooser callback. Every path answers it once, with a URI array or
     * with null for a cancel, and then clears the field, so a late compression result cannot
     * answer a chooser that was already answered.
     */
    private ValueCallback<Uri[]> filePathCallback = null;
    /**
     * Page callbacks waiting for a later native answer, keyed by action name such as getGeocoder,
     * QRCodeScan, invokeCircleDynamic, chooseAlbum, aliPay or wechatPay. A second put under the
     * same key replaces the earlier callback.
     */
    private final Hashtable<String, ResponseCallback> callbacks = new Hashtable<>();
    private ViewGroup webRoot;
    private ViewGroup rootView;
    /**
     * Created in initShareSdk, so it stays null until the first onResume and is replaced on every
     * later resume.
     */
    private NativeBridgeApi nativeBridge = null;
    private SmartRefreshLayout refreshLayout;
    /**
     * Read from the LoadUrl extra. It selects the default back behaviour in onBackPressed and adds
     * an extra original-URL check before the progress bar is finished.
     */
    private boolean isAdvLoad = false;
    /**
     * Makes onPageError swap in the offline view only once per load; retryLoad, pull-to-refresh
     * and the network-reconnect event clear it before reloading.
     */
    private boolean pageErrorShown = false;
    private boolean isResumed = true;
    /**
     * Progress updates are shown only while this is true. Explicit reloads set it and a progress
     * value of 100 clears it, so later in-page progress callbacks leave the bar hidden.
     */
    private boolean isLoading = true;
    /**
     * Starts true so that web touches are swallowed until the first load passes 20% progress; no
     * code in this class sets it back to true afterwards.
     */
    private boolean touchBlocked = true;

    private BridgeWebViewClient webClient;
    private GestureDetector gestureDetector;
    private WebviewDownloadInfo downloadInfo;
    private MenuPanelView menuPanelView;
    /**
     * Taken from the immersive extra. When true, the title bar is hidden and the web root gets no
     * status-bar padding.
     */
    private boolean immersive;
    private final boolean unusedFlag = false;
    /**
     * Once hideTitleBarMenuItem has run, onPageFinished stops re-enabling the more button, so a
     * page's request to hide the menu outlasts later page loads.
     */
    private boolean isMenuPanelClosed = false;
    /**
     * The URL reloaded by refresh, retry and reload events, and the referer passed to child pages
     * that this page opens.
     */
    private String currentUrl = "";
    /**
     * Sent as the Referer header by loadPage on every load when it is non-empty.
     */
    private String referer = "";
    /**
     * Phone number kept from onSendMsg until sendSms runs after the SMS permission is granted.
     */
    private String phoneNumber = "";
    /**
     * Remembered from the page config, because the module list may arrive later and
     * loadMoreModules then adds the report entry.
     */
    private boolean showReport = false;

    /**
     * Set by onShowFileChooser. It decides whether request code 995 results are compressed as
     * images, synchronously, or as videos, one background job per file.
     */
    private boolean isImageChooser;
    private int downloadType;
    private String imgPath;

    /**
     * Menu panel entries filled from the more-modules request; the same list is also passed to the
     * base redirect handler.
     */
    private final List<FuncResp> menuItems = new ArrayList<>();

    /**
     * Reused on every layout pass so that the keyboard check does not allocate a new Rect each
     * time.
     */
    private final Rect r = new Rect();
    /**
     * Cached observer that is fetched again whenever it is null or no longer alive, because a dead
     * ViewTreeObserver throws when listeners are added or removed.
     */
    private ViewTreeObserver treeObserver;
    /**
     * Assigned at the end of onCreate, added in onResume and removed in onPause, so keyboard
     * resizing runs only while the screen is in the foreground.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private ShareInfoModel shareInfo;
    /**
     * Last visible window height that was acted on; the layout is changed only when a new pass
     * reports a different height.
     */
    private int lastVisibleHeight;

    /**
     * Remains -1 until onToMember finds a bottom navigation tab whose path matches the target URL.
     */
    int selectedTabIndex = -1;

    /**
     * 从Fragment内部打开加载链接的页面，与openPage方法不同，本接口通过Fragment的startActivityForResult启动
     *
     * @param fragment 启动链接的容器fragment
     * @param url      待打开的链接
     */
    public static void openFromFragment(Fragment fragment, String url) {
        openFromFragmentWithReferer(fragment, url, "");
    }

    /**
     * 从Fragment内部打开加载链接的页面，与openPage方法不同，本接口通过Fragment的startActivityForResult启动
     *
     * @param fragment 启动链接的容器fragment
     * @param url      待打开的链接
     * @param referer  请求Referer值
     */
    public static void openFromFragmentWithReferer(Fragment fragment, String url, String referer) {
        // Returns at once when the fragment is detached, since every later step needs its host
        // activity.
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }

        //处理需要原生处理的特殊链接
        if (handleOpenUrlSpecial(fragment.getActivity(), url)) {
            return;
        }

        //处理自定义页面的跳转
        if (openPageByCode(fragment.getActivity(), parseLinkPage(url), url)) {
            return;
        }

        // Only URLs that neither the special-link check nor the native module router claimed reach
        // this point. The LoadUrl is built with advLoad false, so leaving the child page through
        // back sets RESULT_OK.
        Intent intent = new Intent(fragment.getActivity(), LoadActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("LoadActivity.loadUrl", new LoadUrl(url, false));
        bundle.putString("LoadActivity.Referer", referer);
        intent.putExtras(LoadActivity.buildBundle(url, bundle));
        // Started through the fragment, so the result with request code 90 goes to the fragment's
        // onActivityResult. onBackPressed in the child returns RESULT_OK with an empty Intent, so
        // the fragment receives non-null data.
        fragment.startActivityForResult(intent, 90);
    }

    /**
     * 在当前页面启动url加载的activity
     *
     * @param activity 调用父Activity
     * @param url      待加载的链接
     */
    public static void openPage(Activity activity, String url) {
        if (activity == null) {
            return;
        }

        //处理需要原生处理的特殊链接
        if (handleOpenUrlSpecial(activity, url)) {
            return;
        }

        //处理自定义页面的跳转
        if (openPageByCode(activity, parseLinkPage(url), url)) {
            return;
        }

        Intent intent = new Intent(activity, LoadActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("LoadActivity.loadUrl", new LoadUrl(url, false));
        // Unlike openWithReferer, this starts the page without asking for a result and always with
        // an empty referer.
        bundle.putString("LoadActivity.Referer", "");

        intent.putExtras(LoadActivity.buildBundle(url, bundle));

        activity.startActivity(intent);
    }

    /**
     * 在当前页面启动url加载的activity
     *
     * @param activity 调用父Activity
     * @param url      待加载的链接
     */
    public static void open(Activity activity, String url) {
        // Convenience form of openWithReferer with an empty referer, so loadPage sends no Referer
        // header.
        openWithReferer(activity, url, "");
    }

    /**
     * 加载链接的页面
     *
     * @param activity 调用父Activity
     * @param url      待打开的链接
     * @param referer  请求Referer值
     */
    public static void openWithReferer(Activity activity, String url, String referer) {
        if (activity == null) {
            return;
        }

        //处理需要原生处理的特殊链接
        if (handleOpenUrlSpecial(activity, url)) {
            return;
        }

        //处理自定义页面的跳转
        if (openPageByCode(activity, parseLinkPage(url), url)) {
            return;
        }

        Intent intent = new Intent(activity, LoadActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("LoadActivity.loadUrl", new LoadUrl(url, false));
        bundle.putString("LoadActivity.Referer", referer);

        intent.putExtras(LoadActivity.buildBundle(url, bundle));
        // When the child page is closed with back, its empty RESULT_OK intent arrives here under
        // request code 90, and onActivityResult then tells the current page through
        // nativeBridge.pageBack.
        activity.startActivityForResult(intent, 90);
    }

    /**
     * Sets immersive to true when the URL text contains appFullScreen anywhere; for example a URL
     * ending in ?appFullScreen=1 opens without the title bar. Every caller passes a new Bundle,
     * and onPrepare reads a missing immersive key as false.
     */
    private static Bundle buildBundle(String url, Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
            bundle.putBoolean("LoadActivity.immersive", false);
        }

        if (url.contains("appFullScreen")) {
            bundle.putBoolean("LoadActivity.immersive", true);
        }

        return bundle;
    }

    /**
     * Tests the URL against the BridgeWebViewClient predicates in a fixed order and lets the first
     * match handle it natively; true tells the caller not to open a web page. Both the user and
     * the business index URLs are posted as EventOnToMember, which every registered LoadActivity
     * handles in onToMember.
     */
    private static boolean handleOpenUrlSpecial(Activity activity, String url) {
        if (BridgeWebViewClient.isShowPdf(activity, url)) {
            PdfViewerActivity.open(activity, url);
            return true;
        }
        if (BridgeWebViewClient.isNeedToLogin(activity, url)) {
            BaseActivity.startLogin(activity);
            return true;
        }
        if (BridgeWebViewClient.isWXCustomerServiceUrl(url)) {
            BridgeWebViewClient.toWXCustomerService(activity, url);
            return true;
        }
        if (BridgeWebViewClient.isTel(url)) {
            // Strips the scheme prefix, for example tel:123 gives 123. A tel link still returns
            // true when the number is empty, so nothing opens at all.
            String phone = url.replace("tel:", "");
            if (!TextUtils.isEmpty(phone)) {
                CommonUtil.callPhone(activity, phone);
            }
            return true;
        }
        if (BridgeWebViewClient.isUserIndex(activity, url)) {
            EventBus.getDefault().post(new EventOnToMember(url));
            return true;
        }
        if (BridgeWebViewClient.isBusinessIndex(activity, url)) {
            EventBus.getDefault().post(new EventOnToMember(url));
            return true;
        }
        if (BridgeWebViewClient.isPreviewCustomHome(activity, url)) {
            CustomHomePreviewActivity.open(activity);
            return true;
        }
        if (BridgeWebViewClient.isPreviewDiyMine(activity, url)) {
            MinePreviewActivity.open(activity);
            return true;
        }
        if (BridgeWebViewClient.isPreviewDiyBusinessMine(activity, url)) {
            BusinessMinePreviewActivity.open(activity);
            return true;
        }
        if (BridgeWebViewClient.isTiebaFabuUrl(url)) {
            ReflectRouter.openPost(activity);
            return true;
        }
        return false;
    }

    /**
     * Builds a LinkPageCode only for hierarchical URLs whose appPage parameter is present, not
     * false or 0, and names a module type that BaseActivity recognizes; in every other case it
     * returns null, so the caller falls back to a web page. For example
     * ?appPage=job&appPath=job-list&orderby=2&listNearby=1 gives module job, path job-list,
     * orderby 2 and showNearby true.
     */
    private static LinkPageCode parseLinkPage(String url) {
        Uri uri = Uri.parse(url);
        // Opaque URIs such as mailto: have no query part, and Uri's query getters throw on them,
        // so these return before any parameter is read.
        if (uri.isOpaque()) {
            return null;
        }
        boolean appPage = uri.getBooleanQueryParameter("appPage", false);
        if (!appPage) {
            return null;
        }
        String pageName = uri.getQueryParameter("appPage");
        String pathName = uri.getQueryParameter("appPath");
        String pathId = uri.getQueryParameter("appPathId");
        String name = uri.getQueryParameter("name");
        String orderBy = uri.getQueryParameter("orderby");
        String keyword = uri.getQueryParameter("keyword");
        String listNearby = uri.getQueryParameter("listNearby");
        String type = uri.getQueryParameter("type");
        String positionNatureIds = uri.getQueryParameter("positionNatureIds");
        if (TextUtils.isEmpty(pageName)) {
            return null;
        }
        LinkPageCode linkPageCode = null;
        if (BaseActivity.isModuleType(pageName)) {
            linkPageCode = new LinkPageCode();
            linkPageCode.setModule(pageName);
            if (!TextUtils.isEmpty(pathName)) {
                linkPageCode.setPath(pathName);
            }
            if (!TextUtils.isEmpty(pathId)) {
                linkPageCode.setPathId(pathId);
            }
            if (!TextUtils.isEmpty(name)) {
                linkPageCode.setName(name);
            }
            if (!TextUtils.isEmpty(orderBy)) {
                linkPageCode.setOrderby(orderBy);
            }
            if (!TextUtils.isEmpty(keyword)) {
                linkPageCode.setKeyword(keyword);
            }
            if (!TextUtils.isEmpty(listNearby)) {
                // Only the exact value 1 turns the nearby listing on; any other non-empty value
                // turns it off.
                linkPageCode.setShowNearby("1".equals(listNearby));
            }
            if (!TextUtils.isEmpty(type)) {
                // When a type is given it is stored and first-tab selection is switched off.
                linkPageCode.setSelectFirstTab(false);
                linkPageCode.setType(type);
            }
            if (!TextUtils.isEmpty(positionNatureIds)) {
                // Empty pieces are dropped, so 3,,5, gives the list [3, 5].
                String[] ids = positionNatureIds.split(",");
                List<String> idList = new ArrayList<>();
                for (String id : ids) {
                    if (!TextUtils.isEmpty(id)) {
                        idList.add(id);
                    }
                }
                linkPageCode.setPositionNatureIdList(idList);
            }
        }
        return linkPageCode;
    }

    /**
     * Returns false only when there is no code or the app config does not mark the module as
     * native, leaving the caller to open a web page. Every other case returns true, even for a
     * known module with an unrecognized path, where nothing is opened.
     */
    private static boolean openPageByCode(Activity activity, LinkPageCode code, String url) {
        Logger.i("openPageByCode url:" + url);
        if (code == null || !AppInfoUtils.isModuleNativeInConfig(activity, code.getModule(), AppInfoUtils.getAppConfig(activity))) {
            return false;
        }
        String module = code.getModule();
        String path = code.getPath();
        switch (module) {
            case "info":
                if (TextUtils.isEmpty(path)) {
                    ModuleActivity.startModule(activity, module, "");
                } else if ("category".equals(path)) {
                    String categoryId = code.getPathId();
                    // The category lookup is asynchronous. The level-one screen opens only after
                    // the nav list loads and one of its entries has an id equal to appPathId; a
                    // failed request or no match opens nothing, although this method has already
                    // returned true.
                    ResoldInfoApi api = new ResoldInfoApi(activity);
                    api.getNavFuncs(new ResultCallback<List<NavFuncResp>, ApiError>() {
                        @Override
                        public void onSuccess(List<NavFuncResp> navFuncRespList) {
                            if (navFuncRespList != null && !navFuncRespList.isEmpty()) {
                                for (NavFuncResp navFuncResp : navFuncRespList) {
                                    if (navFuncResp == null) {
                                        continue;
                                    }
                                    if (categoryId.equals(navFuncResp.getId())) {
                                        ReflectRouter.openResoldLevel1(activity, new FuncResp(navFuncResp.getId(), navFuncResp.getName(), navFuncResp.getIconUrl(), navFuncResp.getLink()));
                                        return;
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFail(ApiError apiError) {

                        }
                    });

                } else if ("list".equals(path)) {
                    String id = code.getPathId();
                    // The URL carries only the id, so the name, icon and link of the target are
                    // empty.
                    FuncResp targetFunc = new FuncResp(id, "", "", "");
                    ReflectRouter.openResoldLevel2(activity, targetFunc, "");
                }
                break;
            case "article":
                if (TextUtils.isEmpty(path)) {
                    ModuleActivity.startModule(activity, module, "");
                } else if ("detail".equals(path)) {
                    ReflectRouter.openNewsDetail(activity, code.getPathId(), url);
                }
                break;
            case "tieba":
                if (TextUtils.isEmpty(path)) {
                    ModuleActivity.startModule(activity, module, "");
                } else if ("detail".equals(path)) {
                    ReflectRouter.openTiebaInfo(activity, code.getPathId(), false, url);
                }
                break;
            case "job":
                if (TextUtils.isEmpty(path)) {
                    ModuleActivity.startModule(activity, module, "");
                } else if ("job".equals(path)) {
                    ReflectRouter.openRecruitPositionDetail(activity, code.getPathId(), url);
                } else if ("job-list".equals(path)) {
                    ReflectRouter.openRecruitPositionListFiltered(activity, code.getOrderby(), code.getPositionNatureIdList(), code.isShowNearby(), url);
                } else if ("zhaopinhui".equals(path)) {
                    ReflectRouter.openRecruitJobFairHome(activity, url);
                } else if ("zhaopinhui-detail".equals(path)) {
                    // A type of 1 opens the live job fair detail; any other type opens the other
                    // detail screen.
                    if (code.getType().equals("1")) {
                        ReflectRouter.openRecruitLiveJobFairDetail(activity, code.getPathId(), url);
                    } else {
                        ReflectRouter.openRecruitInternetJobFairDetail(activity, code.getPathId(), url);
                    }
                } else if ("news".equals(path)) {
                    ReflectRouter.openRecruitNews(activity, url);
                } else if ("news-detail".equals(path)) {
                    ReflectRouter.openRecruitNewsDetail(activity, code.getPathId(), url);
                } else if ("general".equals(path)) {
                    ReflectRouter.openRecruitGeneralLaborHome(activity, code.isSelectFirstTab(), url);
                } else if ("general-detailzg".equals(path)) {
                    ReflectRouter.openRecruitGeneralLaborRecruitmentDetail(activity, code.getPathId(), url);
                } else if ("general-detailqz".equals(path)) {
                    ReflectRouter.openRecruitGeneralLaborJobSearchDetail(activity, code.getPathId(), url);
                } else if ("general-search".equals(path)) {
                    ReflectRouter.openRecruitGeneralLaborSearch(activity, code.getKeyword(), code.isSelectFirstTab(), url);
                } else if ("company".equals(path)) {
                    ReflectRouter.openRecruitEnterpriseDetail(activity, code.getPathId(), url);
                } else if ("company-list".equals(path)) {
                    ReflectRouter.openRecruitEnterpriseListByKeyword(activity, code.getOrderby(), url);
                } else if ("search".equals(path)) {
                    ReflectRouter.openRecruitSearchList(activity, code.getKeyword(), code.isSelectFirstTab(), url);
                }
                break;
            case "shop":
                if (TextUtils.isEmpty(path)) {
                    ModuleActivity.startModule(activity, module, "");
                } else if ("mapToStore".equals(path)) {
                    AppConfigModel appConfig = AppInfoUtils.getAppConfig(activity);
                    // Without an app config the map type falls back to a fixed default string, and
                    // that value decides whether the store map opens as a web page or as the
                    // native screen.
                    String mapType = appConfig == null ? "baidu" : appConfig.getCurrentMapType();
                    if ("google".equals(mapType)) {
                        LoadActivity.open(activity, url);
                    } else {
                        ReflectRouter.openMallMapToStore(activity, url);
                    }

                } else if ("list".equals(path)) {
                    String id = code.getPathId();
                    String name = code.getName();
                    String keyword = code.getKeyword();
                    // The search list target takes its name and id from the URL's name and
                    // appPathId parameters, while the keyword is passed separately.
                    FuncResp targetFunc = new FuncResp();
                    targetFunc.setName(name);
                    targetFunc.setId(id);
                    ReflectRouter.openMallSearchList(activity, targetFunc, keyword, AppInfoUtils.getMallRedirectToPageType(activity), url);
                } else if ("recStore".equals(path)) {
                    ReflectRouter.openMallRecommendBusinessList(activity, url);
                }
                break;
            default:
                // Modules without path handling always open their module home.
                ModuleActivity.startModule(activity, module, "");
                break;
        }
        return true;
    }

    /**
     * Dispatches on the request code: 995 returns picked media for the WebView file chooser, 3
     * returns recorded or chosen circle media for upload, 90 is a child LoadActivity coming back,
     * and 997 carries a scan result. The returns inside a case leave the whole method, which is
     * safe only because each case ends with its own last step.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        switch (requestCode) {
            case 995:
                // No chooser is waiting, so there is nothing to answer.
                if (filePathCallback == null) {
                    return;
                }
                if (Activity.RESULT_OK != resultCode) {
                    // A cancelled pick still answers the chooser with null and clears it, since
                    // the page's file input expects exactly one answer per chooser.
                    filePathCallback.onReceiveValue(null);
                    filePathCallback = null;
                    return;
                }
                if (intent != null) {
                    List<Uri> uriList = intent.getParcelableArrayListExtra("SelectMultiImageActivity.multiImageUri");
                    if (uriList == null || uriList.isEmpty()) {
                        filePathCallback.onReceiveValue(null);
                        filePathCallback = null;
                    } else {
                        // Images are compressed synchronously. When compression gives no results,
                        // the original URIs are passed through unchanged; null entries in the
                        // results are skipped, so the array can be shorter than the selection.
                        if (isImageChooser) {
                            List<FileResult> resultList;
                            List<Uri> newLists = new ArrayList<>();
                            if ((resultList = CompressUtils.compressImageUris(appContext, uriList)) == null || resultList.isEmpty()) {
                                newLists = uriList;
                            } else {
                                for (FileResult result : resultList) {
                                    if (result == null) {
                                        continue;
                                    }
                                    newLists.add(Uri.fromFile(new File(result.outfile)));
                                }
                            }
                            Uri[] uris = new Uri[newLists.size()];
                            for (int i = 0; i < newLists.size(); i++) {
                                uris[i] = newLists.get(i);
                            }

                            filePathCallback.onReceiveValue(uris);
                            filePathCallback = null;
                        } else {
                            // For video, each picked path is compressed in the background with its
                            // own progress dialog. handleFilePick answers the chooser with the
                            // first file that finishes and clears the callback, so later
                            // completions only close their dialogs.
                            List<String> pathList = intent.getStringArrayListExtra("SelectMultiImageActivity.multiImagePath");
                            for (String path : pathList) {
                                if (TextUtils.isEmpty(path)) {
                                    continue;
                                }
                                HintDialogFragment dialogFragment = HintDialogFragment.newInstance("处理中");
                                getSupportFragmentManager().beginTransaction().add(dialogFragment, "").commitAllowingStateLoss();
                                CompressUtils.compressVideo(appContext, path, outFile -> handleFilePick(dialogFragment, outFile));
                            }
                        }
                    }
                } else {
                    filePathCallback.onReceiveValue(null);
                    filePathCallback = null;
                }
                break;
            case 3:
                if (intent == null) {
                    return;
                }
                // The recording screen returns file paths. The answer goes to the waiting
                // invokeCircleDynamic callback, or else to chooseAlbum, and that entry is removed
                // so it is answered only once; with neither present, the upload still runs and its
                // result is dropped.
                List<String> circlePathList = intent.getStringArrayListExtra("ShortVideoRecordActivity.circlePathList");
                if (circlePathList == null || circlePathList.isEmpty()) {
                    return;
                }
                ResponseCallback callback = null;
                if (callbacks.containsKey("invokeCircleDynamic")) {
                    callback = callbacks.get("invokeCircleDynamic");
                    callbacks.remove("invokeCircleDynamic");
                } else if (callbacks.containsKey("chooseAlbum")) {
                    callback = callbacks.get("chooseAlbum");
                    callbacks.remove("chooseAlbum");
                }
                // A video result uploads only the first path, together with its duration in
                // milliseconds; an image result uploads all paths in one request.
                boolean isVideo = intent.getBooleanExtra("ShortVideoRecordActivity.circleIsVideo", false);
                if (isVideo) {
                    int videoDuration = intent.getIntExtra("ShortVideoRecordActivity.circleVideoDuration", 0);
                    uploadVideoOrImages(circlePathList.get(0), videoDuration, callback);
                } else {
                    uploadCirclePictures(circlePathList, callback);
                }
                break;
            case 90:
                if (intent == null) {
                    return;
                }
                // A page started with request code 90 came back, and the current page is told
                // through the bridge. nativeBridge is null only if this screen has never resumed.
                if (nativeBridge != null) {
                    nativeBridge.pageBack();
                }
                break;
            case 997:
                if (intent == null) {
                    return;
                }
                Bundle bundle = intent.getExtras();
                if (bundle == null) {
                    return;
                }
                String code = intent.getStringExtra("result");
                if (TextUtils.isEmpty(code)) {
                    return;
                }

                // A barcode is appended as-is to the shop barcode search path on the base URL and
                // opened as a page. Scanned text containing http opens directly, and any other
                // text is only passed to the page callback.
                boolean isBarCode = intent.getBooleanExtra("isBarCode", false);
                if (isBarCode) {
                    //处理条码
                    String url = AppEnvironment.getInstance().getBaseUrl() + "/include/ajax.php?service=shop&action=barcodeSearch&type=redirect&code=" + code;
                    LoadActivity.openWithReferer(this, url, currentUrl);
                } else if (code.contains("http")) {
                    LoadActivity.openWithReferer(this, code, currentUrl);
                }
                // The QRCodeScan callback is not removed, so every later scan result is passed to
                // the same page callback again.
                ResponseCallback callbackInfo = callbacks.get("QRCodeScan");
                if (callbackInfo != null) {
                    callbackInfo.onResponse(code);
                }
                break;
        }
    }

    /**
     * Shows a progress dialog, compresses the images on the calling thread, reads each file into
     * bytes and uploads all of them in one request. If compression gives nothing, the original
     * files are read instead, and empty or unreadable paths are skipped. On success the page
     * receives a JSON array of the upload responses; on failure it receives an empty array and a
     * toast is shown.
     */
    private void uploadCirclePictures(List<String> list, ResponseCallback responseCallback) {
        ProgressHintDialogFragment dialogFragment = ProgressHintDialogFragment.newInstance(3);
        getSupportFragmentManager().beginTransaction().add(dialogFragment, "").commitAllowingStateLoss();
        List<byte[]> datas = new ArrayList<>();
        List<FileResult> resultList;
        if ((resultList = CompressUtils.compressImages(appContext, list)) == null || resultList.isEmpty()) {
            for (String path : list) {
                if (TextUtils.isEmpty(path)) {
                    continue;
                }
                byte[] bytes = FileUtils.toBytes(path);
                if (bytes != null) {
                    datas.add(bytes);
                }
            }
        } else {
            for (FileResult result : resultList) {
                if (result == null || TextUtils.isEmpty(result.outfile)) {
                    continue;
                }
                byte[] bytes = FileUtils.toBytes(result.outfile);
                if (bytes != null) {
                    datas.add(bytes);
                }
            }
        }
        uploader.uploadCircleImages(datas, new ResultCallback<List<UploadResp>, ApiError>() {
            @Override
            public void onSuccess(List<UploadResp> uploadResp) {
                if (responseCallback != null) {
                    JsonArray jsonElements = new JsonArray();
                    for (UploadResp resp : uploadResp) {
                        jsonElements.add(new Gson().toJsonTree(resp, UploadResp.class));
                    }
                    Logger.i("uploadCirclePictures:" + jsonElements);
                    responseCallback.onResponse(jsonElements.toString());
                }
                dialogFragment.dismissAllowingStateLoss();
            }

            @Override
            public void onFail(ApiError error) {
                dialogFragment.dismissAllowingStateLoss();
                if (responseCallback != null) {
                    responseCallback.onResponse(new JsonArray().toString());
                }
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Entry point of the video chain: uploadCircleImage compresses the file, uploadImage uploads
     * the video, uploadVideoCover renders and compresses a cover, and uploadVideo uploads that
     * cover before answerVideoPoster replies. The dialog is added first, and each branch of the
     * chain, including the empty-path return here, dismisses it.
     */
    private void uploadVideoOrImages(String path, int duration, ResponseCallback responseCallback) {
        ProgressHintDialogFragment dialogFragment = ProgressHintDialogFragment.newInstance(3);
        getSupportFragmentManager().beginTransaction().add(dialogFragment, "").commitAllowingStateLoss();
        if (TextUtils.isEmpty(path)) {
            dialogFragment.dismissAllowingStateLoss();
            return;
        }
        uploadCircleImage(dialogFragment, path, duration, responseCallback);
    }

    private void uploadCircleImage(@NonNull ProgressHintDialogFragment dialogFragment, String inputFilePath, int duration, ResponseCallback resultCallback) {
        // The compressed path is what gets uploaded, while the original path is passed along and
        // later used to draw the cover bitmap.
        CompressUtils.compressVideo(appContext, inputFilePath, compressPath -> uploadImage(dialogFragment, inputFilePath, duration, resultCallback, compressPath));
    }

    private void uploadImage(ProgressHintDialogFragment dialogFragment, String path, int duration, ResponseCallback resultCallback, String compressPath) {
        // When the video upload fails, the dialog closes and a toast shows the error, but
        // resultCallback is not called on this path.
        uploader.uploadCircleVideo(compressPath, new ResultCallback<UploadResp, ApiError>() {
            @Override
            public void onSuccess(UploadResp uploadResp) {
                JsonObject jsonObject = new Gson().toJsonTree(uploadResp, UploadResp.class).getAsJsonObject();
                uploadVideoCover(jsonObject, dialogFragment, path, duration, resultCallback);
            }

            @Override
            public void onFail(ApiError error) {
                dialogFragment.dismissAllowingStateLoss();
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void uploadVideoCover(JsonObject object, @NonNull ProgressHintDialogFragment dialogFragment, String path, int duration, ResponseCallback resultCallback) {
        // The duration arrives in milliseconds and is truncated to whole seconds by integer
        // division, so 65400 ms becomes 65.
        Bitmap bitmap = GlideUtils.loadBitmap(path);
        int seconds = duration / 1000;
        CompressUtils.compressImageToFile(appContext, bitmap, coverPath -> uploadVideo(bitmap, resultCallback, object, seconds, dialogFragment, coverPath));
    }

    /** Answers the page with the video's length and its poster, then closes the hint. */
    private void answerVideoPoster(ResponseCallback resultCallback, JsonObject object, int seconds, String poster, String posterUrl, ProgressHintDialogFragment dialogFragment) {
        if (resultCallback != null) {
            JsonArray jsonElements = new JsonArray();
            // The three fields are added to the video upload's own JSON object, so the page gets a
            // one-element array holding the upload response plus videoTime, videoPoster and
            // videoPosterUrl.
            object.addProperty("videoTime", seconds);
            object.addProperty("videoPoster", poster);
            object.addProperty("videoPosterUrl", posterUrl);
            jsonElements.add(object);
            resultCallback.onResponse(jsonElements.toString());
        }
        dialogFragment.dismissAllowingStateLoss();
    }

    private void uploadVideo(Bitmap bitmap, ResponseCallback resultCallback, JsonObject object, int seconds, ProgressHintDialogFragment dialogFragment, String coverPath) {
        byte[] bytes;
        // The compressed cover file is used when compression produced a path. Otherwise the bitmap
        // is encoded as PNG in memory, and the quality value 100 has no effect for PNG.
        if (!TextUtils.isEmpty(coverPath)) {
            bytes = FileUtils.toBytes(coverPath);
        } else {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            bytes = stream.toByteArray();
        }
        // Even without cover bytes, the page is still answered, with empty poster fields, and the
        // dialog closes.
        if (bytes == null) {
            Logger.i("视频没有封面");
            answerVideoPoster(resultCallback, object, seconds, "", "", dialogFragment);
            return;
        }
        uploader.uploadCircleAtlas(bytes, new ResultCallback<UploadResp, ApiError>() {
            @Override
            public void onSuccess(UploadResp uploadResp) {
                String result = uploadResp.getState();
                // A state other than SUCCESS is shown as a toast, but the page is still answered
                // with whatever turl and url the response carries.
                if (!"SUCCESS".equals(result)) {
                    Toast.makeText(LoadActivity.this, result, Toast.LENGTH_SHORT).show();
                }
                answerVideoPoster(resultCallback, object, seconds, uploadResp.getTurl(), uploadResp.getUrl(), dialogFragment);
            }

            @Override
            public void onFail(ApiError error) {
                answerVideoPoster(resultCallback, object, seconds, "", "", dialogFragment);
            }
        });
    }

    /**
     * Ad-launched pages use the default back handling. All other pages finish with RESULT_OK and
     * an empty Intent, which openers that used request code 90 receive as non-null result data.
     */
    @Override
    public void onBackPressed() {
        if (isAdvLoad) {
            super.onBackPressed();
        } else {
            Intent intent = new Intent();
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        appContext = getApplicationContext();
        uploader = new UploadManager(appContext);
        userRepo = new AppDataRepository(appContext);
        albumSavedText = getString(StringIds.image_saved_to_album);
        sendSmsRationale = getString(StringIds.sms_permission_rationale);
        cameraRationale = getString(StringIds.camera_permission_rationale);
        selectDir = getString(StringIds.select_dir);
        storageRationale = getString(StringIds.storage_permission_rationale);
        recordRationale = getString(StringIds.record_permission_rationale);
        locationRationale = getString(StringIds.location_permission_rationale);
        imageSaveSuccess = getString(StringIds.image_saved_to_album);
        weChatLoginHint = getString(StringIds.wechat_login_hint);
        qqLoginHint = getString(StringIds.qq_login_hint);
        sinaLoginHint = getString(StringIds.sina_login_hint);
        aliLoginHint = getString(StringIds.alipay_login_hint);
        oneKeyHint = getString(StringIds.one_key_login_hint);
        setContentView(LayoutIds.activity_load);
        registerStores();
        onPrepare();
        onPrepareLayout();
        loadTextSiteConfig();
        logUrlFlags();
        layoutListener = this::adjustLayoutForKeyboard;
    }

    /**
     * Runs actions named by query parameter keys of the starting URL: currentPageOpen syncs
     * cookies and reloads the same URL, and hideAppMenu disables the more button. Only the
     * presence of the key counts, so ?hideAppMenu=0 still hides the menu.
     */
    private void logUrlFlags() {
        Uri uriCurrentUrl = Uri.parse(currentUrl);
        if (uriCurrentUrl.isOpaque()) {
            return;
        }
        Set<String> parameterList = uriCurrentUrl.getQueryParameterNames();
        if (parameterList == null) {
            return;
        }
        for (String key : parameterList) {
            if (key.equals("currentPageOpen")) {
                Logger.i(tag + ", 当前页打开  url=" + currentUrl);
                handleUrlAction("currentPageOpen", currentUrl);
            }
            if (key.equals("hideAppMenu")) {
                Logger.i(tag + ", 隐藏菜单按钮  url=" + currentUrl);
                handleUrlAction("hideAppMenu", currentUrl);
            }
        }
    }

    /**
     * Applies site text overrides only when a stored config exists. The override replaces the
     * save-to-album text and is passed on to the title bar's post button and to the offline view.
     */
    private void loadTextSiteConfig() {
        TextSiteConfigResp textSiteConfigResp = LanguageStorage.getSiteConfig(appContext);
        if (textSiteConfigResp == null) {
            return;
        }
        imageSaveSuccess = textSiteConfigResp.getTextHasSaveImageToAlbum();
        moduleTitleBar.setCirclePostText(textSiteConfigResp.getTextPublish());
        offlineView.bindConfig(textSiteConfigResp);
    }

    @Override
    protected void onDestroy() {
        // The WebView is torn down after EventBus unregistration. Nulling the field makes later
        // callbacks that still hold this activity skip their load steps.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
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
     * Resizes the refresh layout when the soft keyboard changes the window's visible frame. The
     * work runs only when the visible height differs from the last handled value, which keeps the
     * requestLayout calls below from causing repeated resizing on every layout pass.
     */
    private void adjustLayoutForKeyboard() {
        View decorView = webRoot.getRootView();

        decorView.getWindowVisibleDisplayFrame(r);

        int visibleHeight = r.bottom - r.top;

        int totalHeight = decorView.getHeight();

        // Example: a 2000 px tall window with 1200 px visible leaves a gap of 800, which is above
        // 500. With a 150 px title bar and no immersion, the layout becomes 1050 px; in immersive
        // mode it becomes 1200 plus the status bar height.
        if (visibleHeight != lastVisibleHeight) {
            // 键盘高度超过总高度的25%，认为键盘弹出
            if (totalHeight - visibleHeight > totalHeight / 4) {
                // 键盘弹出，压缩 content 高度
                refreshLayout.getLayoutParams().height = visibleHeight - (immersive ? 0 : moduleTitleBar.getHeight()) + (immersive ? getStatusBarHeight() : 0);
                Logger.i(tag + " 显示键盘，调整高度 height=" + refreshLayout.getLayoutParams().height);
            } else {
                // 键盘收起，恢复原始高度
                refreshLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                Logger.i(tag + " 键盘隐藏，恢复原高度 height=" + refreshLayout.getLayoutParams().height);
            }
            decorView.requestLayout();
            refreshLayout.requestLayout();
            lastVisibleHeight = visibleHeight;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshAfterConnectNetwork(EventOnRefreshAfterConnectNetwork event) {
        pageErrorShown = false;
        isLoading = true;
        webClient.setLimitLoadInCurrentPage(false);
        if (webView != null) {
            webView.setVisibility(View.VISIBLE);
            loadPage(currentUrl);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToHome(EventOnToHome event) {
        HomeActivity.openHome(this, "", AppRouteHelper.getSkin(getApplicationContext()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToMember(EventOnToMember event) {
        //这里包含跳转首页和我的，如果刚好是tab之一就打开，否则就使用load打开非tab链接地址
        String tUrl = event.getUrl();
        // Sets the client's limit-to-current-page flag while the tab lookup is pending.
        // shouldOverrideUrlLoading returns this flag for URLs the client handles, and onResume
        // clears it.
        webClient.setLimitLoadInCurrentPage(true);
        new AppDataRepository(appContext).getBottomNavigation(AppRouteHelper.getSkin(appContext), new ResultCallback<List<BottomNavigationResp>, ApiError>() {
            @Override
            public void onSuccess(List<BottomNavigationResp> data) {
                if (data == null || data.isEmpty()) {
                    openLoadPage(tUrl);
                    return;
                }
                String path = tUrl;
                if (path.contains("?")) {
                    path = path.substring(0, path.indexOf("?"));
                }
                if (path.endsWith("/")) {
                    path = path.substring(0, path.length() - 1);
                }
                for (int i = 0; i < data.size(); i++) {
                    String pageTUrl = data.get(i).getPageUrl();
                    if (pageTUrl.contains("?")) {
                        pageTUrl = pageTUrl.substring(0, pageTUrl.indexOf("?"));
                    }
                    if (pageTUrl.endsWith("/")) {
                        pageTUrl = pageTUrl.substring(0, pageTUrl.length() - 1);
                    }
                    if (pageTUrl.equals(path)) {
                        selectedTabIndex = i;
                        break;
                    }
                }
                if (selectedTabIndex == -1) {
                    openLoadPage(tUrl);
                } else {
                    HomeActivity.openHome(LoadActivity.this, tUrl, AppRouteHelper.getSkin(getApplicationContext()));
                }
            }

            @Override
            public void onFail(ApiError error) {
                openLoadPage(tUrl);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // delegate the permission handling to generated method
        LoadActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webClient != null) {
            webClient.setCanLoadNewPage(false);
        }
        isResumed = false;
        if (treeObserver == null || !treeObserver.isAlive()) {
            treeObserver = webView.getViewTreeObserver();
        }
        if (treeObserver.isAlive()) {
            treeObserver.removeOnGlobalLayoutListener(layoutListener);
        }
    }

    @Override
    protected void onResume() {
        if (loginHint != null) {
            loginHint.setVisibility(View.GONE);
        }
        super.onResume();
        isResumed = true;
        if (webClient != null) {
            webClient.setLimitLoadInCurrentPage(false);
        }
        initShareSdk();
        if (treeObserver == null || !treeObserver.isAlive()) {
            treeObserver = webView.getViewTreeObserver();
        }
        treeObserver.addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        Intent in;
        if ((in = getIntent()) != null && in.getExtras() != null) {
            Bundle bundle;
            LoadUrl loadUrl = (bundle = in.getExtras()) == null ? null : bundle.getParcelable("LoadActivity.loadUrl");
            isAdvLoad = loadUrl != null && loadUrl.isAdvLoad();

            currentUrl = loadUrl == null ? "" : loadUrl.getUrl();
            immersive = (bundle != null && bundle.getBoolean("LoadActivity.immersive", false));

            String url = getIntent().getStringExtra("url");
            if (!TextUtils.isEmpty(url)) {
                currentUrl = url;
            } else {
                if (TextUtils.isEmpty(currentUrl)) {
                    currentUrl = AppEnvironment.getInstance().getBaseUrl();
                }
            }

            // The bundle is non-null in this branch because the extras were checked above.
            referer = bundle.getString("LoadActivity.Referer", "");
        } else {
            isAdvLoad = false;
            currentUrl = AppEnvironment.getInstance().getBaseUrl();
            referer = "";
        }
    }

    @Override
    protected void onPrepareLayout() {

        sendSmsHint = PermissionHintHelper.showHint(this,
                getString(StringIds.sms_permission_title),
                getString(StringIds.sms_permission_desc));
        cameraHint = PermissionHintHelper.showHint(this,
                getString(StringIds.camera_permission_title),
                getString(StringIds.camera_permission_desc));
        storageHint = PermissionHintHelper.showHint(this,
                getString(StringIds.storage_permission_title),
                getString(StringIds.storage_permission_desc));
        recordHint = PermissionHintHelper.showHint(this,
                getString(StringIds.record_permission_title),
                getString(StringIds.record_permission_desc));
        locationHint = PermissionHintHelper.showHint(this,
                getString(StringIds.location_permission_title),
                getString(StringIds.location_permission_desc));

        loginHint = findViewTyped(ViewIds.login_hint_view);
        // A no-op click listener makes the hint view clickable, so taps on the visible login hint
        // are consumed instead of reaching the views beneath it.
        loginHint.setOnClickListener(LoadActivity::ignoreClick);
        // The menu panel is added as a full-screen overlay above the content and stays hidden
        // until the title bar's more button toggles it.
        menuPanelView = new MenuPanelView(appContext);
        menuPanelView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addContentView(menuPanelView, params);
        menuPanelView.setStatusBarHeight(getStatusBarHeight());
        int messageCount = UserSessionManager.getMessageCount(appContext);
        menuPanelView.setMessageCount(messageCount);
        menuPanelView.setOnClickModuleListener(new MenuPanelView.OnModuleClickListener() {
            @Override
            public void onFuncClick(@NonNull FuncResp funcResp) {
                moduleTitleBar.setMoreCheckedDelayed(false, 100);
                navigate(funcResp.getCode(), funcResp.getUrl());
            }

            @Override
            public void onReport() {
                moduleTitleBar.setMoreChecked(false);
                if (nativeBridge != null) {
                    nativeBridge.reportHn();
                }
            }

            @Override
            public void onClose() {
                // The panel's close entry opens the share dialog, using the page-supplied share
                // info when the page sent any and the current URL otherwise.
                ShareFuncConfig shareFuncConfig = new ShareFuncConfig(shareInfo == null ? currentUrl : shareInfo.getUrl());
                showShareDialog(shareInfo, shareFuncConfig);
            }
        });

        //处理滑动返回手势事件
        getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
        getSwipeBackLayout().addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollStateChange(int state, float scrollPercent) {

            }

            @Override
            public void onEdgeTouch(int edgeFlag) {
                // Starting an edge swipe clears the client's can-load-new-page flag, just as
                // scrolling and flinging do in SwipeGestureListener.
                if (webClient != null) {
                    webClient.setCanLoadNewPage(false);
                }
            }

            @Override
            public void onScrollOverThreshold() {

            }
        });

        webRoot = findViewTyped(ViewIds.web_root);
        // Non-immersive pages are padded by the status bar height so that content starts below it;
        // immersive pages draw underneath it. pageImmersive repeats this rule when the page
        // changes mode.
        int top = 0;
        if (immersive) {
            top = 0;
        } else {
            top = getStatusBarHeight();
        }
        webRoot.setPadding(0, top, 0, 0);
        // The window's root view, where full-screen custom views from the WebView are added.
        rootView = (ViewGroup) webRoot.getRootView();
        moduleTitleBar = findViewTyped(ViewIds.module_title_bar);
        moduleTitleBar.setOnClickTitleBarListener(new ModuleTitleBar.TitleBarListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }

            @Override
            public void onMoreCheckedChange(boolean isChecked) {
                if (menuPanelView != null) {
                    menuPanelView.toggle();
                }
            }

            @Override
            public void onCirclePostClick() {
                if (nativeBridge != null) {
                    nativeBridge.clickPostCircle();
                }
            }
        });
        moduleTitleBar.setVisibility(immersive ? View.GONE : View.VISIBLE);
        progressPage = findViewTyped(ViewIds.progress_page);
        offlineView = findViewTyped(ViewIds.offline_view);
        offlineView.setOnClickListener(this::retryLoad);
        refreshLayout = findViewTyped(ViewIds.refresh_layout);
        // Pull-to-refresh reloads currentUrl through loadPage, so the Referer header is kept, and
        // resets the load flags; load-more only shows the bridge's navigation bar.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                nativeBridge.showNavigationBar();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (nativeBridge == null) {
                    return;
                }
                nativeBridge.hideNavigationBar();
                isLoading = true;
                if (webClient != null) {
                    webClient.setCanLoadNewPage(false);
                }
                if (webView != null) {
                    loadPage(currentUrl);
                }
                pageErrorShown = false;
            }
        });
        webView = findViewTyped(ViewIds.web_view);
        gestureDetector = new GestureDetector(this, new SwipeGestureListener());
        // Touches go through onWebTouch, which blocks them early in the first load and otherwise
        // feeds the gesture detector that drives the new-page flag.
        webView.setOnTouchListener((view1, event) -> onWebTouch(view1, event));

        // The overrides connect client events to this screen. Login requests go to native login,
        // page errors swap the WebView for the offline view once per load, navigation to a new URL
        // opens another LoadActivity with this page as its referer, and close requests finish the
        // screen after a short delay.
        webClient = new BridgeWebViewClient(webView) {
            @Override
            public void onOneKeyLogin(String uInfo) {
                goToLogin();

                webClient.setCanLoadNewPage(false);
            }

            @Override
            public void onOpenNativeLogin() {
                goToLogin();
            }

            @Override
            public void onPageError(String url) {
                // Only the first error of a load switches the views; later errors are ignored
                // until a reload clears the flag.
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
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Every finished page re-enables the more button unless the page has asked to hide
                // the menu.
                webClient.setCanLoadNewPage(false);
                if (!isMenuPanelClosed) {
                    moduleTitleBar.setMoreEnabled(true);
                }
                // The offline view is hidden only when this load did not fail, because a failing
                // page still reports that it finished.
                if (!pageErrorShown) {
                    offlineView.setVisibility(View.GONE);
                }
            }

            @Override
            public void pageImmersive(boolean b) {
                Logger.i("");
                int top = 0;
                if (b) {
                    top = 0;
                } else {
                    top = getStatusBarHeight();
                }
                webRoot.setPadding(0, top, 0, 0);
                moduleTitleBar.setVisibility(b ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onNewPage(String url) {
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                // The current page becomes the referer of the new screen.
                LoadActivity.openWithReferer(LoadActivity.this, url, currentUrl);
            }

            @Override
            public void onClosePage() {
                // Finishes after 500 ms without setting a result, unlike onBackPressed.
                webView.postDelayed(LoadActivity.super::finish, 500);
            }

            @Override
            public void onSendMsg(String smsToUrl, String phone) {
                if (TextUtils.isEmpty(phone)) {
                    return;
                }
                phoneNumber = phone;
                // The SMS permission is requested only after the privacy agreement has been shown;
                // otherwise showPrivacy is given requestSendSms to run afterwards. Several other
                // permission entry points below follow the same pattern.
                if (AppInfoUtils.isPrivacyShown(getApplicationContext())) {
                    requestSendSms();
                } else {
                    showPrivacy(LoadActivity.this::requestSendSms);
                }
            }

            @Override
            public void onCallPhone(String callToUrl, String phone) {
                if (TextUtils.isEmpty(phone)) {
                    return;
                }
                CommonUtil.callPhone(LoadActivity.this, phone);
            }

            @Override
            public void showTitleBar(boolean b) {

            }

            @Override
            public void hideTitleBarMenu() {
                hideTitleBarMenuItem();
            }

            @Override
            public void onCurrentPageOpen(String url) {
                if (webView != null) {
                    WebCookieManager.syncWebCookies(getApplicationContext(), url);
                    loadPage(url);
                }
            }

            @Override
            public void onSelectCity() {
                CitySelectActivity.open(LoadActivity.this, false);
            }

            // When the base client handles the URL and returns true, the limit flag becomes the
            // answer instead. A false flag lets the WebView load the URL itself, while a true flag
            // cancels the load; a false result from the base client stays false.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean isLoaded = super.shouldOverrideUrlLoading(view, url);
                if (isLoaded) {
                    return webClient.isLimitLoadInCurrentPage();
                }
                return isLoaded;
            }
        };

        webView.setWebViewClient(webClient);
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> startWebDownload(url, userAgent, contentDisposition, mimetype, contentLength));
        webView.setWebChromeClient(new BaseWebChromeClient() {

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Grants geolocation only to the base host or a configured secure domain, and
                // passes false for retain, so the decision is not remembered and the check runs
                // again at the next prompt.
                callback.invoke(origin, isGeolocationOriginAllowed(origin), false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress is shown only while a marked load is running. At 100 the bar hides and
                // the pull-to-refresh spinner stops; ad loads also need a non-null original URL
                // before they are treated as finished.
                if (!isLoading) {
                    return;
                }
                progressPage.setVisibility(View.VISIBLE);
                progressPage.setProgress(newProgress);
                // Above 20% the page starts receiving touches. For example, a first callback at 10
                // keeps them blocked, and one at 35 unblocks them for good.
                if (newProgress > 20) {
                    touchBlocked = false;
                }
                if (isAdvLoad) { // 启动图的针对处理
                    if (view.getOriginalUrl() != null && newProgress == 100) {
                        isLoading = false;
                        progressPage.setVisibility(View.GONE);
                        refreshLayout.finishRefresh();
                    } else {
                        super.onProgressChanged(view, newProgress);
                    }
                } else {
                    if (newProgress == 100) {
                        isLoading = false;
                        progressPage.setVisibility(View.GONE);
                        refreshLayout.finishRefresh();
                    } else {
                        super.onProgressChanged(view, newProgress);
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                setPageTitle(title);
            }

            private View xCustomView;
            private CustomViewCallback xCustomViewCallback;

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                // Only one custom full-screen view is shown at a time; a second request is
                // declined at once through its own callback.
                if (xCustomView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                // The custom view is added over the whole window and the screen is forced to
                // landscape; hiding it forces portrait, not the earlier orientation.
                rootView.addView(view);
                rootView.bringToFront();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                xCustomView = view;
                xCustomViewCallback = callback;
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                if (xCustomView == null) {
                    return;
                }

                rootView.removeView(xCustomView);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                xCustomView = null;
                xCustomViewCallback.onCustomViewHidden();
            }

            /**
             * 弹出图片选择controller
             */
            @Override
            public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams fileChooserParams) {
                String acceptType = new Gson().toJson(fileChooserParams.getAcceptTypes());
                // The callback is stored before the album is launched so that onActivityResult can
                // answer it, and returning true tells the WebView that the chooser request was
                // taken.
                filePathCallback = callback;
                if (acceptType == null) {
                    isImageChooser = true;
                    ChooseAlbumActivity.launch(LoadActivity.this, 1);
                } else {
                    if (acceptType.contains("video")) {
                        isImageChooser = false;
                        ChooseAlbumActivity.launch(LoadActivity.this, 2);
                    } else {
                        isImageChooser = true;
                        ChooseAlbumActivity.launch(LoadActivity.this, 1);
                    }
                }
                return true;
            }
        });

        // Cookies are synced to currentUrl's domain before the first load so that the first
        // request already carries them.
        WebCookieManager.syncCookiesToDomain(getApplicationContext(), currentUrl);
        loadMoreModules();
        menuPanelView.setCloseVisible(false);
        loadPage(currentUrl);
    }

    private void loadMoreModules() {
        // Copies each returned module into a FuncResp, appends it to menuItems and hands the list
        // to the menu panel. The report entry is added here as well when a page config with
        // showReport arrived earlier; a failed request leaves the panel without modules.
        userRepo.getMoreModules(new ResultCallback<List<MoreModuleResp>, ApiError>() {
            @Override
            public void onSuccess(List<MoreModuleResp> moreModuleResps) {
                for (MoreModuleResp moreModuleResp : moreModuleResps) {
                    FuncResp resource = new FuncResp();
                    resource.setName(moreModuleResp.getName());
                    resource.setCode(moreModuleResp.getCode());
                    resource.setIconUrl(moreModuleResp.getIconUrl());
                    resource.setUrl(moreModuleResp.getUrl());
                    resource.setTitle(moreModuleResp.getTitle());
                    resource.setDescription(moreModuleResp.getDescription());
                    resource.setLogo(moreModuleResp.getLogo());
                    resource.setShowH5(moreModuleResp.isShowH5());
                    menuItems.add(resource);
                }

                menuPanelView.setFuncList(menuItems);
                if (showReport) menuPanelView.showReport();
            }

            @Override
            public void onFail(ApiError error) {

            }
        });
    }

    /**
     * Compares hosts only. The origin's host must equal the base URL's host, ignoring case, or
     * appear exactly in the configured secure domain list. An empty origin, an origin without a
     * host, or a missing config denies access.
     */
    private boolean isGeolocationOriginAllowed(String origin) {
        if (TextUtils.isEmpty(origin)) {
            return false;
        }
        String host = Uri.parse(origin).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        String baseHost = Uri.parse(AppEnvironment.getInstance().getBaseUrl()).getHost();
        if (host.equalsIgnoreCase(baseHost)) {
            return true;
        }
        AppConfigModel configModel = AppInfoUtils.getAppConfig(appContext);
        List<String> hostList = configModel == null ? null : configModel.getSecureDomainList();
        return hostList != null && hostList.contains(host);
    }

    /**
     * All loads go through this method so that the opener's Referer header is sent on every load,
     * including refreshes and reloads; with an empty referer the plain loadUrl is used.
     */
    private void loadPage(String url) {
        if (TextUtils.isEmpty(referer)) {
            webView.loadUrl(url);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("Referer", referer);
        webView.loadUrl(url, map);
    }

    /**
     * Android 12 and newer use the BLUETOOTH_CONNECT variants below, and older versions use these;
     * requestCameraAndRecord picks the set by SDK level. A denial only removes the hint, while
     * never-ask-again shows the rationale text.
     */
    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH})
    void onCameraDenied() {
        PermissionHintHelper.hideHint(cameraHint);
    }

    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH})
    void onCameraNeverAskAgain() {
        PermissionHintHelper.showHintDelayed(this, cameraRationale, cameraHint);
    }

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH})
    void openLiveRoom() {
        PermissionHintHelper.hideHint(cameraHint);
        ReflectRouter.openKumanLive(LoadActivity.this, liveInfo);
    }

    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH_CONNECT})
    void onCameraBluetoothDenied() {
        PermissionHintHelper.hideHint(cameraHint);
    }

    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH_CONNECT})
    void onCameraBluetoothNeverAskAgain() {
        PermissionHintHelper.showHintDelayed(this, cameraRationale, cameraHint);
    }

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH_CONNECT})
    void openLiveRoomBluetooth() {
        PermissionHintHelper.hideHint(cameraHint);
        ReflectRouter.openKumanLive(LoadActivity.this, liveInfo);
    }

    /**
     * A failed location request still answers a waiting getGeocoder callback with an empty string,
     * so the page is not left waiting. The callback stays in the table.
     */
    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocationDenied() {
        ResponseCallback responseCallback = callbacks.get("getGeocoder");
        if (responseCallback != null) {
            responseCallback.onResponse("");
        }
        PermissionHintHelper.hideHint(locationHint);
    }

    @OnNeverAskAgain({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocationNeverAskAgain() {
        ResponseCallback responseCallback = callbacks.get("getGeocoder");
        if (responseCallback != null) {
            responseCallback.onResponse("");
        }
        PermissionHintHelper.showHintDelayed(this, locationRationale, locationHint);
    }

    @OnPermissionDenied(Manifest.permission.RECORD_AUDIO)
    void onRecordDenied() {
        PermissionHintHelper.hideHint(recordHint);
    }

    @OnNeverAskAgain(Manifest.permission.RECORD_AUDIO)
    void onRecordNeverAskAgain() {
        PermissionHintHelper.showHintDelayed(this, recordRationale, recordHint);
    }

    @OnPermissionDenied(Manifest.permission.SEND_SMS)
    void onSmsDenied() {
        PermissionHintHelper.hideHint(sendSmsHint);
    }

    @OnNeverAskAgain(Manifest.permission.SEND_SMS)
    void onSmsNeverAskAgain() {
        PermissionHintHelper.showHintDelayed(this, sendSmsRationale, sendSmsHint);
    }

    /**
     * Runs after storage permission is granted and performs the action stored in downloadType. The
     * file-download case guesses a file name from the URL, Content-Disposition and MIME type,
     * while the system-download case uses the name supplied by the page. Both download cases
     * return without doing anything when no downloadInfo was recorded.
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void downloadFile() {
        PermissionHintHelper.hideHint(storageHint);
        switch (downloadType) {
            case typeSaveImageFromUrl:
                MediaSaver.saveImageFromUrl(appContext, imgPath, albumSavedText);
                break;
            case typeSaveToFile:
                MediaSaver.saveToFile(appContext, imgPath, albumSavedText);
                break;
            case typeDownloadFile:
                if (downloadInfo == null) {
                    return;
                }
                String fileName = URLUtil.guessFileName(downloadInfo.getUrl(), downloadInfo.getContentDisposition(), downloadInfo.getMimeType());
                webClient.downloadBySystem(appContext, downloadInfo.getUrl(), fileName);
                break;
            case typeDownloadBySystem:
                if (downloadInfo == null) {
                    return;
                }
                webClient.downloadBySystem(appContext, downloadInfo.getUrl(), downloadInfo.getFileName());
                break;
        }
    }

    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onStorageDenied() {
        PermissionHintHelper.hideHint(storageHint);
    }

    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onStorageNeverAskAgain() {
        PermissionHintHelper.showHintDelayed(this, storageRationale, storageHint);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageRefresh(EventOnPageRefresh event) {
        if (!isResumed) {
            return;
        }
        if (webView != null) {
            loadPage(currentUrl);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        if (!event.isSwitchLang()) {
            WebCookieManager.syncCookiesToDomain(getApplicationContext(), currentUrl);
        } else {
            String language = CookieRealmHelper.getLanguage(getApplicationContext());
            WebCookieManager.updateLangCookie(getApplicationContext(), language);
        }
        //重新加载页面
        if (webView != null) {
            loadPage(currentUrl);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostSuccess(EventOnPostSuccess event) {
        //发表完成重新加载列表
        String url = event.getUrl();
        if (url == null) {
            return;
        }
        if (webView != null) {
            loadPage(url);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectCity(EventOnSelectCity event) {
        if (event.isSeparateCitySelect()) {
            return;
        }

        String url = currentUrl;
        if (url.contains("?")) {
            if (!url.contains("appIndex")) {
                url += "&appIndex=1";
            }
        } else {
            url += "?appIndex=1";
        }
        //重新加载页面
        currentUrl = url;
        loadPage(url);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadSuccess(EventOnDownloadSuccess event) {
        if (!isResumed) {
            return;
        }
        if (downloadType != typeDownloadFile) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * 监听支付成功/失败
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyPaySuccess(EventOnPaySuccess event) {
        ResponseCallback payCallback;
        // A result string is sent only when a callback is stored under the event's name, and that
        // callback stays registered for later events.
        if ((payCallback = callbacks.get(event.getEventName())) != null) {
            payCallback.onResponse("success");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyPayFailed(EventOnPayFailed event) {
        ResponseCallback payCallback;
        if ((payCallback = callbacks.get(event.getEventName())) != null) {
            payCallback.onResponse("fail");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMsgCount(EventOnRefreshMsgCount event) {
        if (menuPanelView != null) {
            menuPanelView.setMessageCount(event == null ? 0 : event.getMsgCount());
        }
        if (moduleTitleBar != null) {
            moduleTitleBar.setMsgTagVisible(event != null && event.getMsgCount() > 0);
        }
    }

    /**
     * Returning true consumes the touch, so the WebView never sees it. Otherwise the gesture
     * detector's result is returned, and since the listener's methods all return false, the
     * WebView still handles the touch.
     */
    private boolean onWebTouch(View view, MotionEvent motionEvent) {
        if (touchBlocked) {
            //加载进度超过20%之前不处理触摸事件
            return true;
        }
        return gestureDetector.onTouchEvent(motionEvent);
    }

    /**
     * Tapping the offline view clears the error flag, re-arms the progress bar, drops the
     * current-page restriction, shows the WebView again and reloads currentUrl.
     */
    private void retryLoad(View view) {
        pageErrorShown = false;
        isLoading = true;
        if (webClient != null) {
            webClient.setLimitLoadInCurrentPage(false);
        }
        if (webView != null) {
            webView.setVisibility(View.VISIBLE);
            loadPage(currentUrl);
        }
    }

    /**
     * Registers the bridge plugins under fixed store keys; onCreate calls this before any view or
     * bridge is built.
     */
    protected void registerStores() {
        registerModule("store_app_config", new AppBridgePlugin());
        registerModule("store_qq", new QqStore());
        registerModule("store_wechat", new WechatStore());
        registerModule("store_weibo", new WeiboStore());
        registerModule("store_umeng", new SharePlugin());
        registerModule("store_alipay", new AlipayPlugin());
        registerModule("store_facebook", new FacebookLoginPlugin());
    }

    /**
     * Both known actions first clear the current-page restriction; unknown or empty actions do
     * nothing.
     */
    public void handleUrlAction(String action, String url) {
        if (action == null || TextUtils.isEmpty(action)) {
            return;
        }
        if ("hideAppMenu".equals(action)) {
            webClient.setLimitLoadInCurrentPage(false);
            hideTitleBarMenuItem();
        } else if ("currentPageOpen".equals(action)) {
            webClient.setLimitLoadInCurrentPage(false);
            if (webView != null) {
                WebCookieManager.syncWebCookies(getApplicationContext(), url);
                loadPage(url);
            }
        }
    }

    /**
     * The request is recorded even while paused, so onPageFinished keeps the button disabled
     * later; the button itself is disabled right away only when the screen is resumed.
     */
    private void hideTitleBarMenuItem() {
        isMenuPanelClosed = true;
        if (isResumed && moduleTitleBar != null) {
            moduleTitleBar.setMoreEnabled(false);
        }
    }

    /**
     * Records the download as a WebView-triggered file download, with its URL, Content-Disposition
     * and MIME type, and then requests storage permission after the privacy step.
     */
    private void startWebDownload(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        downloadType = typeDownloadFile;
        downloadInfo = new WebviewDownloadInfo(url, contentDisposition, mimetype);
        if (AppInfoUtils.isPrivacyShown(appContext)) {
            requestStorage();
        } else {
            showPrivacy(this::requestStorage);
        }
    }

    /**
     * Checks a page-requested download: when a non-empty secure domain list exists and the URL has
     * a host, that host must appear exactly in the list, or a toast is shown and nothing
     * downloads. A missing or empty list, or a URL without a host, skips the check.
     */
    private void startDownload(AppConfigModel appConfigModel, DownloadInfoModel model) {
        URI uri = URI.create(model.getUrl());
        String host = uri == null ? "" : uri.getHost();
        //检查下载文件的域名是否在服务安全范围列表中
        List<String> hostList = appConfigModel == null ? null : appConfigModel.getSecureDomainList();

        if (hostList != null && !hostList.isEmpty()
                && !TextUtils.isEmpty(host) && !hostList.contains(host)) {
            CommonUtil.showToast(appContext, getString(StringIds.download_domain_not_allowed));
            return;
        }
        downloadType = typeDownloadBySystem;
        downloadInfo = new WebviewDownloadInfo(model.getUrl(), model.getFileName());
        if (AppInfoUtils.isPrivacyShown(appContext)) {
            requestStorage();
        } else {
            showPrivacy(this::requestStorage);
        }
    }

    private void shareFromModel(ShareInfoModel shareInfoModel) {
        ShareFuncConfig shareFuncConfig = new ShareFuncConfig(shareInfoModel.getUrl());
        showShareDialog(shareInfoModel, shareFuncConfig);
    }

    /**
     * Builds a new NativeBridgeApi for this WebView with the social-login app ids and keys from
     * AppInfoModel's login info, using empty strings when they are missing, and starts Umeng. It
     * then registers a handler for each page-callable action. Calls with no argument use the
     * bridge's built-in behaviour, and the others forward to the private methods below, so
     * renaming one of those methods also means changing its registration here.
     */
    private void initShareSdk() {
        // The bridge constructor takes a lifecycle callback, but this screen does nothing on start
        // or end.
        LifecycleCallback callback = new LifecycleCallback() {
            @Override
            public void start() {
            }

            @Override
            public void end() {
            }
        };
        AppConfigModel appConfigModel = AppInfoUtils.getAppConfig(getApplicationContext());

        JSONObject qqInfo = AppInfoModel.INSTANCE.loginInfo == null ? null : AppInfoModel.INSTANCE.loginInfo.getQQ();
        JSONObject wechatInfo = AppInfoModel.INSTANCE.loginInfo == null ? null : AppInfoModel.INSTANCE.loginInfo.getWechat();
        JSONObject sinaInfo = AppInfoModel.INSTANCE.loginInfo == null ? null : AppInfoModel.INSTANCE.loginInfo.getSina();
        (nativeBridge = new NativeBridgeApi(this, webView, callback)
                .withQqAppId(AppInfoModel.INSTANCE.loginInfo == null || qqInfo == null ? "" : qqInfo.getString("appid"))
                .withQqAppKey(AppInfoModel.INSTANCE.loginInfo == null || qqInfo == null ? "" : qqInfo.getString("appkey"))
                .withWxAppId(AppInfoModel.INSTANCE.loginInfo == null || wechatInfo == null ? "" : wechatInfo.getString("appid"))
                .withWxAppSecret(AppInfoModel.INSTANCE.loginInfo == null || wechatInfo == null ? "" : wechatInfo.getString("appsecret"))
                .withWeiboAppId(AppInfoModel.INSTANCE.loginInfo == null || sinaInfo == null ? "" : sinaInfo.getString("akey"))
                .withWeiboAppSecret(AppInfoModel.INSTANCE.loginInfo == null || sinaInfo == null ? "" : sinaInfo.getString("skey"))
                .withWxMiniProgramId(appConfigModel == null ? "" : appConfigModel.getWxMiniProgramId())).initUmeng();

        nativeBridge.getAppInfo();
        nativeBridge.updateAppBadgeValue();
        nativeBridge.getPushStatus();
        nativeBridge.setPushStatus();

        nativeBridge.getCacheSize();
        nativeBridge.clearCache();

        nativeBridge.logoutApp(this::refreshUserInfo);
        // The login-success and download handlers capture the app config that was read on this
        // resume.
        nativeBridge.finishAppLogin(result -> onLoginSuccess(appConfigModel, result));
        nativeBridge.shareUmeng(this::handleShare);
        nativeBridge.shareImage(this::shareFromModel);

        // Each of these login calls only shows the login hint overlay with the text of the method
        // passed here; clearHint shows the overlay with empty text.
        nativeBridge.loginQq(this::showQqHint);
        nativeBridge.loginWechat(this::showWechatHint);
        nativeBridge.loginFacebook(this::showSinaHint);
        nativeBridge.loginWeibo(this::showAliHint);
        nativeBridge.loginAlipay(this::clearHint);
        nativeBridge.oneKeyLogin(this::startOneKeyLogin);
        nativeBridge.payAlipay(this::registerAliPay);
        nativeBridge.payWechat(this::registerWechatPay);

        nativeBridge.showQrcodeScan(this::openQRCodeScan);
        nativeBridge.setDragRefresh(this::setRefreshEnabled);
        nativeBridge.getGeocoder(this::handleGeocoder);
        nativeBridge.reloadPage();
        nativeBridge.createLive(this::handleLiveInfo);

        nativeBridge.invokePrivateChat(this::openPrivateChat);
        nativeBridge.postTieba(this::requestLogin);

        nativeBridge.checkAppUpdate(this::closePage);
        nativeBridge.skipAppMap(this::openMapNav);
        nativeBridge.goBack(this::handleBackRequest);

        nativeBridge.invokeRecord(this::checkRecordPermission);
        nativeBridge.invokeVideo(this::openShortVideoRecord);
        nativeBridge.invokePostDateDynamic(this::openVideoRecordWithCallback);
        nativeBridge.hideAppMenu(this::onHideTitleMenu);
        nativeBridge.invokeCity(this::openCitySelect);
        nativeBridge.invokeHomepage();

        nativeBridge.closePage(this::backFromCallback);
        nativeBridge.refreshPage();
        nativeBridge.changeLanguage();
        nativeBridge.saveImage(this::fetchPoster);
        nativeBridge.previewImage(this::showLargeImages);
        nativeBridge.redirectNative(this::handleCodeLink);

        nativeBridge.togglePostCircle(this::toggleCirclePost);
        nativeBridge.invokeCircleCapture(this::openCircleDynamicRecord);
        nativeBridge.invokeCircleChooseAlbum(this::chooseAlbumForCircle);
        nativeBridge.invokeCircleVideo(this::openShortVideo);
        nativeBridge.redirectWxMiniProgram();
        nativeBridge.requestSystemPermissions();
        nativeBridge.initAppConfig(this::applyPageConfig);
        nativeBridge.changeCity();
        nativeBridge.redirectTo(this::handleRedirect);
        nativeBridge.toCashier(this::handlePayCallback);
        nativeBridge.privacyCall(this::showPrivacyPhone);
        nativeBridge.showAppMenu(this::refreshMenu);
        nativeBridge.playRewardAd(this::showRewardAd);
        nativeBridge.openOutCommodityDetail(this::openOutCommodity);
        nativeBridge.downloadFile(info -> startDownload(appConfigModel, info));
    }

    /**
     * After a logout, the user info refresh service is restarted so that the stored session data
     * is rebuilt.
     */
    private void refreshUserInfo(Boolean result) {
        RefreshUserInfoService.start(appContext, new AppDataRepository(appContext));
    }

    /**
     * After a bridge login, refreshes user info, broadcasts the login and routes to the user index
     * through onToMember, using the config value or the base URL plus /u when there is no config.
     * finish is called right after starting onToMember's asynchronous tab lookup.
     */
    private void onLoginSuccess(AppConfigModel appConfigModel, Boolean result) {
        RefreshUserInfoService.start(appContext, new AppDataRepository(appContext));
        SessionNotifier.notifyLogin(appContext);
        onToMember(new EventOnToMember(appConfigModel == null ? AppEnvironment.getInstance().getBaseUrl() + "/u" : appConfigModel.getUserIndex()));
        finish();
    }

    /**
     * Five platform names share directly to fixed SHARE_MEDIA targets. The value all, an empty or
     * null platform, or an unknown name shows the share dialog instead.
     */
    private void handleShare(ShareInfoModel model) {
        if (model == null) {
            return;
        }
        String platform = model.getPlatform();
        if (platform != null && !TextUtils.isEmpty(platform) && !platform.equals("all")) {
            if (platform.equals("weixin")) {
                ShareDialogFragment.shareWebPageWithActivity(SHARE_MEDIA.WEIXIN, model, this);
            } else if (platform.equals("timeline")) {
                ShareDialogFragment.shareWebPageWithActivity(SHARE_MEDIA.WEIXIN_CIRCLE, model, this);
            } else if (platform.equals("qq")) {
                ShareDialogFragment.shareWebPageWithActivity(SHARE_MEDIA.QQ, model, this);
            } else if (platform.equals("qzone")) {
                ShareDialogFragment.shareWebPageWithActivity(SHARE_MEDIA.QZONE, model, this);
            } else if (platform.equals("weibo")) {
                ShareDialogFragment.shareWebPageWithActivity(SHARE_MEDIA.SINA, model, this);
            } else {
                showShareDialog(model, new ShareFuncConfig(model.getUrl()));
            }
        } else {
            showShareDialog(model, new ShareFuncConfig(model.getUrl()));
        }
    }

    /**
     * Opens a chat between the sender and target ids from the page; the other two user info fields
     * are passed as empty strings.
     */
    private void openPrivateChat(PrivateChatInfoModel model) {
        if (model == null) {
            return;
        }
        KumanChatActivity.start(this, new KMUserInfo(model.getSendId(), "", ""), new KMUserInfo(model.getTargetId(), "", ""));
    }

    /**
     * Posting needs a logged-in user. The asynchronous check sends logged-out users to login and
     * opens the post screen for everyone else.
     */
    private void requestLogin(String type) {
        UserSessionManager.getInstance().isLoggedIn(result -> {
            if (!result) {
                goToLogin();
                return;
            }
            ReflectRouter.openPost(this);
        });
    }

    /**
     * Runs the base class's app update check.
     */
    private void closePage(String type) {
        super.checkAppUpdate();
    }

    /**
     * Converts the page's text coordinates to doubles, using 0 for a missing model or an empty
     * value; for example, latitude 30.5 with an empty longitude gives (30.5, 0). It also passes
     * flags telling whether four map app packages are installed.
     */
    private void openMapNav(MapDataModel model) {
        NavMapInfo mapInfo = new NavMapInfo(model == null ? "" : model.getLocationName(), model == null || TextUtils.isEmpty(model.getLatitude()) ? 0 : Double.parseDouble(model.getLatitude()), model == null || TextUtils.isEmpty(model.getLongitude()) ? 0 : Double.parseDouble(model.getLongitude()), CommonUtil.isAppInstalled(getApplicationContext(), "com.baidu.BaiduMap"), CommonUtil.isAppInstalled(getApplicationContext(), "com.autonavi.minimap"), CommonUtil.isAppInstalled(getApplicationContext(), "com.google.android.apps.maps"), CommonUtil.isAppInstalled(getApplicationContext(), "ru.yandex.yandexmaps"));
        MapDialogFragment mapDialogFragment = MapDialogFragment.newInstance(mapInfo, model == null ? null : model.getPlatform());
        getSupportFragmentManager().beginTransaction().add(mapDialogFragment, "").commitAllowingStateLoss();
    }

    /**
     * Parses the page's JSON. A from value of new_address_waimai returns the address stored in
     * localStorage through openWaimaiLocal; any other value, or a missing from key, goes back
     * normally.
     */
    private void handleBackRequest(String info) {
        JsonObject jsonObject = JsonParser.parseString(info).getAsJsonObject();
        if (jsonObject.has("from")) {
            String type = jsonObject.get("from").getAsString();
            if ("new_address_waimai".equals(type)) {
                openWaimaiLocal();
            } else {
                onBackPressed();
            }
        } else {
            onBackPressed();
        }
    }

    private void checkRecordPermission(String type) {
        if (AppInfoUtils.isPrivacyShown(getApplicationContext())) {
            requestRecordAudio();
        } else {
            showPrivacy(this::requestRecordAudio);
        }
    }

    private void openShortVideoRecord(String type) {
        ShortVideoRecordActivity.launchCapture(this);
    }

    private void openVideoRecordWithCallback(String type) {
        ShortVideoRecordActivity.launchFromActivity(this, true, true);
    }

    private void onHideTitleMenu(String url) {
        hideTitleBarMenuItem();
    }

    private void openCitySelect(String type) {
        CitySelectActivity.launch(LoadActivity.this, new CitySelectParams(false, type));
    }

    private void backFromCallback(Boolean result) {
        super.onBackPressed();
    }

    /**
     * Reads the poster URL that the page keeps in localStorage under huoniao_poster. The value
     * arrives asynchronously in savePosterFromStorage as JSON text.
     */
    private void fetchPoster(ImageDataModel model) {
        webView.evaluateJavascript("window.localStorage.getItem('huoniao_poster')", this::savePosterFromStorage);
    }

    /**
     * evaluateJavascript delivers a JSON string literal, so backslashes are removed and the
     * surrounding quotes cut off; for example "a\/b.png" becomes a/b.png. A missing item arrives
     * as the text null and is ignored.
     */
    private void savePosterFromStorage(String data) {
        if (!TextUtils.isEmpty(data) && !"null".equals(data)) {
            data = data.replace("\\", "");
            imgPath = data.substring(1, data.length() - 1);
            showSaveAlbum(true, imgPath);
        }
    }

    /**
     * Receives an image chosen in the large image viewer and passes false, so saving later uses
     * the save-to-file action instead of a URL download.
     */
    private void saveImageSilently(String data) {
        showSaveAlbum(false, data);
    }

    private void showLargeImages(PreviewImageModel model) {
        if (model == null) {
            return;
        }
        ViewLargeImagesDialogFragment viewLargeImagesDialogFragment = ViewLargeImagesDialogFragment.newInstance(model.getCurrentPosition(), model.getUrls());
        viewLargeImagesDialogFragment.setImageSelectListener(this::saveImageSilently);
        getSupportFragmentManager().beginTransaction().add(viewLargeImagesDialogFragment, "").commitAllowingStateLoss();
    }

    /**
     * Shows the save dialog. Its callback path goes to handleSaveAlbum together with the flag,
     * where true means saving from a URL and false means saving to a file.
     */
    private void showSaveAlbum(boolean flag, String imgPath) {
        SaveAlbumDialogFragment saveAlbumDialogFragment = SaveAlbumDialogFragment.newInstance(getApplicationContext(), 1, imgPath);
        saveAlbumDialogFragment.setCallback(path -> handleSaveAlbum(flag, path));
        getSupportFragmentManager().beginTransaction().add(saveAlbumDialogFragment, "").commitAllowingStateLoss();
    }

    /**
     * A missing code or link becomes an empty string before navigate is called.
     */
    private void handleCodeLink(String info) {
        JSONObject jsonObject = JSON.parseObject(info);
        String code = jsonObject.getString("code") == null ? "" : jsonObject.getString("code");
        String url = jsonObject.getString("link") == null ? "" : jsonObject.getString("link");
        navigate(code, url);
    }

    /**
     * When asked, the title bar's post button is shown and the more button is disabled while it
     * shows; a null model hides the post button.
     */
    private void toggleCirclePost(TogglePostCircleModel model) {
        if (model == null) {
            moduleTitleBar.setCirclePostEnabled(false);
            return;
        }
        callbacks.put("toggleFabuCircleBtn", model.getCallBackFunction());

        if (model.isShowPostCircle()) {
            moduleTitleBar.setCirclePostEnabled(true);
            moduleTitleBar.setMoreEnabled(false);
        } else {
            moduleTitleBar.setCirclePostEnabled(false);
        }
    }

    /**
     * Stores the callback that the request code 3 branch of onActivityResult answers, then starts
     * recording for a result.
     */
    private void openCircleDynamicRecord(ResponseCallback responseCallback) {
        callbacks.put("invokeCircleDynamic", responseCallback);
        ShortVideoRecordActivity.launchForResult(this, true, true);
    }

    /**
     * Ignores empty titles and titles containing http, such as a URL reported as the title, so the
     * title bar keeps its previous text.
     */
    private void setPageTitle(String title) {
        if (!TextUtils.isEmpty(title) && !title.contains("http")) {
            moduleTitleBar.setTitle(title);
        }
    }

    /**
     * The isImage flag selects album mode 2, and mode 1 otherwise. The stored callback is read by
     * the request code 3 branch of onActivityResult.
     */
    private void chooseAlbumForCircle(CircleAlbumCountModel model) {
        callbacks.put("chooseAlbum", model.getFunction());
        AlbumSelectActivity.startForShortVideo(this, model.isImage() ? 2 : 1, model.getAlbumMaxCount());
    }

    private void openShortVideo(String url) {
        ShortVideoActivity.open(LoadActivity.this, url);
    }

    /**
     * Remembers the share info and the report flag for later menu use, updates the title when one
     * is given, and toggles the panel's share entry. showReport is stored because the module list
     * may arrive after this call.
     */
    private void applyPageConfig(PageConfigModel model) {
        if (model == null) {
            return;
        }

        shareInfo = model.getShareInfoModel();
        showReport = model.isShowReport();
        if (!TextUtils.isEmpty(model.getPageTitle())) {
            setPageTitle(model.getPageTitle());
        }

        if (model.isShowReport()) {
            menuPanelView.showReport();
        }

        menuPanelView.setCloseVisible(model.isShowShare());
    }

    private void handleRedirect(RedirectModel model) {
        if (model == null) {
            return;
        }
        handleRedirect(model, menuItems);
    }

    /**
     * Logged-out users are sent to login. While any pay dialog instance is active, no second
     * dialog opens. Dismissing the dialog reloads currentUrl, while leaving only closes it.
     */
    private void showPayDialog(PayCallbackModel model, Boolean result) {
        if (!result) {
            goToLogin();
            return;
        }
        if (CommonPayDialogFragment.activeInstances >= 1) {
            return;
        }
        CommonPayDialogFragment payDialogFragment = CommonPayDialogFragment.newInstance(model == null ? null : model.getPayParams(), model != null ? model.getCallBackFunction() : null);
        payDialogFragment.setDismissListener(new CommonPayDialogFragment.PayDialogListener() {
            @Override
            public void onLeave() {
                payDialogFragment.dismissAllowingStateLoss();
            }

            @Override
            public void onDismiss() {
                loadPage(currentUrl);
                payDialogFragment.dismissAllowingStateLoss();
            }
        });
        getSupportFragmentManager().beginTransaction().add(payDialogFragment, "").commitAllowingStateLoss();
    }

    private void handlePayCallback(PayCallbackModel model) {
        UserSessionManager.getInstance().isLoggedIn(result -> showPayDialog(model, result));
    }

    private void showPrivacyPhone(PrivacyCallModel model) {
        if (model == null) {
            return;
        }
        PrivacyPhoneDialogFragment.startPrivacyCall(this, model.getAid(), model.getModule(), model.getTemp(), "", "");
    }

    /**
     * Toggles the menu panel whatever value the page passes.
     */
    private void refreshMenu(Object object) {
        menuPanelView.toggle();
    }

    /**
     * Only the order number is copied into the pay parameters before the reward video screen
     * starts with the page's callback.
     */
    private void showRewardAd(RewardAdModel model) {
        if (model == null) {
            return;
        }
        PayParams params = new PayParams();
        params.setOrderNum(model.getOrderNum());
        RewardVideoAdActivity.start(this, params, null, null, model.getCallBackFunction());
    }

    /**
     * Turns off pull-to-refresh together with over-scroll drag and bounce, so the page cannot be
     * pulled at all.
     */
    private void disableRefresh() {
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setEnableOverScrollBounce(false);
    }

    private void enableRefresh() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableOverScrollBounce(true);
    }

    private void openOutCommodity(OutCommodityInfoModel model) {
        PlatformJumper.openCommodity(this, model);
    }

    /**
     * Permission request pattern shared by the request methods below. The helper chooses between
     * onConfirm and onCancel; confirm first attaches the explanation hint, and both paths call the
     * generated WithPermissionCheck method, which runs the NeedsPermission method when granted and
     * the denied or never-ask handlers otherwise.
     */
    private void requestRecordAudio() {
        PermissionHintHelper.dispatchPermissionResult(this, new String[]{Manifest.permission.RECORD_AUDIO}, new ConfirmCallback() {
            @Override
            public void onConfirm() {
                PermissionHintHelper.attachHint(LoadActivity.this, recordHint);
                LoadActivityPermissionsDispatcher.recordAudioWithPermissionCheck(LoadActivity.this);
            }

            @Override
            public void onCancel() {
                LoadActivityPermissionsDispatcher.recordAudioWithPermissionCheck(LoadActivity.this);
            }
        });
    }

    private void requestSendSms() {
        PermissionHintHelper.dispatchPermissionResult(this, new String[]{Manifest.permission.SEND_SMS}, new ConfirmCallback() {
            @Override
            public void onConfirm() {
                PermissionHintHelper.attachHint(LoadActivity.this, sendSmsHint);
                LoadActivityPermissionsDispatcher.sendSmsWithPermissionCheck(LoadActivity.this);
            }

            @Override
            public void onCancel() {
                LoadActivityPermissionsDispatcher.sendSmsWithPermissionCheck(LoadActivity.this);
            }
        });
    }

    private void requestStorage() {
        PermissionHintHelper.dispatchPermissionResult(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new ConfirmCallback() {
            @Override
            public void onConfirm() {
                PermissionHintHelper.attachHint(LoadActivity.this, storageHint);

                LoadActivityPermissionsDispatcher.downloadFileWithPermissionCheck(LoadActivity.this);
            }

            @Override
            public void onCancel() {
                LoadActivityPermissionsDispatcher.downloadFileWithPermissionCheck(LoadActivity.this);
            }
        });
    }

    /**
     * Each social login handler shows the hint overlay with its own text; onResume hides the
     * overlay again.
     */
    private void showWechatHint(String code) {
        loginHint.setHint(weChatLoginHint);
        loginHint.setVisibility(View.VISIBLE);
    }

    private void showQqHint(String code) {
        loginHint.setHint(qqLoginHint);
        loginHint.setVisibility(View.VISIBLE);
    }

    private void showSinaHint(String code) {
        loginHint.setHint(sinaLoginHint);
        loginHint.setVisibility(View.VISIBLE);
    }

    private void showAliHint(String code) {
        loginHint.setHint(aliLoginHint);
        loginHint.setVisibility(View.VISIBLE);
    }

    private void clearHint(String code) {
        loginHint.setHint("");
        loginHint.setVisibility(View.VISIBLE);
    }

    /**
     * Checks whether one-key login is available through the UMVerify helper. A token success shows
     * the hint, opens OneKeyLoginActivity and finishes this page. On failure the helper's message
     * is shown as a toast, except for one result code that stays silent, and parse errors are only
     * printed.
     */
    private void startOneKeyLogin(String code) {
        UMVerifyHelper mAlicomAuthHelper = UMVerifyHelper.getInstance(this, new UMTokenResultListener() {
            @Override
            public void onTokenSuccess(String ret) {
                loginHint.setHint(oneKeyHint);
                loginHint.setVisibility(View.VISIBLE);
                OneKeyLoginActivity.open(LoadActivity.this);
                finish();
            }

            @Override
            public void onTokenFailed(String ret) {
                try {
                    UMTokenRet tokenRet = UMTokenRet.fromJson(ret);
                    if (tokenRet == null) {
                        return;
                    }
                    switch (tokenRet.getCode()) {
                        case "700000":
                            break;
                        default:
                            Toast.makeText(LoadActivity.this.getApplicationContext(), tokenRet.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mAlicomAuthHelper.setAuthSDKInfo(AppConfig.getInstance().getAuthSdkInfo());
        mAlicomAuthHelper.checkEnvAvailable(2);
    }

    /**
     * Stored under aliPay; pay success or failure events with a matching name answer it.
     */
    private void registerAliPay(ResponseCallback cb) {
        callbacks.put("aliPay", cb);
    }

    private void registerWechatPay(ResponseCallback cb) {
        callbacks.put("wechatPay", cb);
    }

    /**
     * Stores the scan callback that the request code 997 branch of onActivityResult answers, then
     * opens the scanner.
     */
    private void openQRCodeScan(ResponseCallback cb) {
        callbacks.put("QRCodeScan", cb);
        CaptureActivity.open(LoadActivity.this);
    }

    /**
     * Only the exact string on enables pull-to-refresh; any other value disables it along with
     * over-scroll.
     */
    private void setRefreshEnabled(String data) {
        if (data.equals("on")) {
            enableRefresh();
        } else {
            disableRefresh();
        }
    }

    /**
     * If the privacy agreement has not been shown, the page is answered at once with an empty
     * string and no prompt appears. Otherwise the callback is stored for locateUser and the
     * location denial handlers to answer.
     */
    private void handleGeocoder(ResponseCallback responseCallback) {
        if (AppInfoUtils.isPrivacyShown(getApplicationContext())) {
            callbacks.put("getGeocoder", responseCallback);
            requestLocation();
        } else {
            responseCallback.onResponse("");
        }
    }

    /**
     * Set by handleLiveInfo before the camera permission request and read by the live room methods
     * after it is granted.
     */
    private LiveInfoModel liveInfo;

    private void handleLiveInfo(LiveInfoModel model) {
        liveInfo = model;
        if (AppInfoUtils.isPrivacyShown(getApplicationContext())) {
            requestCameraAndRecord();
        } else {
            showPrivacy(this::requestCameraAndRecord);
        }
    }

    /**
     * Android 12 and newer check BLUETOOTH_CONNECT together with camera and microphone, while
     * older versions check the legacy BLUETOOTH permission.
     */
    private void requestCameraAndRecord() {
        PermissionHintHelper.dispatchPermissionResult(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, new ConfirmCallback() {
            @Override
            public void onConfirm() {
                PermissionHintHelper.attachHint(LoadActivity.this, cameraHint);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    LoadActivityPermissionsDispatcher.openLiveRoomBluetoothWithPermissionCheck(LoadActivity.this);
                } else {
                    LoadActivityPermissionsDispatcher.openLiveRoomWithPermissionCheck(LoadActivity.this);
                }
            }

            @Override
            public void onCancel() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    LoadActivityPermissionsDispatcher.openLiveRoomBluetoothWithPermissionCheck(LoadActivity.this);
                } else {
                    LoadActivityPermissionsDispatcher.openLiveRoomWithPermissionCheck(LoadActivity.this);
                }
            }
        });
    }

    private void requestLocation() {
        PermissionHintHelper.dispatchPermissionResult(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, new ConfirmCallback() {
            @Override
            public void onConfirm() {
                PermissionHintHelper.attachHint(LoadActivity.this, locationHint);
                LoadActivityPermissionsDispatcher.locateUserWithPermissionCheck(LoadActivity.this);
            }

            @Override
            public void onCancel() {
                LoadActivityPermissionsDispatcher.locateUserWithPermissionCheck(LoadActivity.this);
            }
        });
    }

    /**
     * Starts a location lookup with the configured map type, or a default string when there is
     * none. Success and failure both answer getGeocoder with the values held in LocationStorage,
     * shaped as point with lng and lat, then address, name, province, city and district; a failed
     * lookup therefore reports whatever location was saved earlier.
     */
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void locateUser() {
        PermissionHintHelper.hideHint(locationHint);
        if (appContext == null) {
            return;
        }
        AppConfigModel configModel = AppInfoUtils.getAppConfig(appContext);
        String locationType = (configModel == null || TextUtils.isEmpty(configModel.getCurrentMapType()) ? "baidu" : configModel.getCurrentMapType());
        LocationHelper2 locHelper = new LocationHelper2(appContext);
        locHelper.startLocating(false, locationType, new ResultCallback<LocationInfo, ApiError>() {
            @Override
            public void onSuccess(LocationInfo locationInfo) {
                if (appContext == null) {
                    return;
                }
                JSONObject result = new JSONObject();
                JSONObject location = new JSONObject();
                location.put("lng", LocationStorage.getLongitudeText(appContext));
                location.put("lat", LocationStorage.getLatitudeText(appContext));
                result.put("point", location);
                result.put("address", LocationStorage.getCurrentAddress(appContext));
                result.put("name", LocationStorage.getCurrentName(appContext));
                result.put("province", LocationStorage.getCurrentProvince(appContext));
                result.put("city", LocationStorage.getCurrentCity(appContext));
                result.put("district", LocationStorage.getCurrentDistrict(appContext));
                ResponseCallback log = callbacks.get("getGeocoder");
                if (log != null) {
                    log.onResponse(result.toJSONString());
                }
            }

            @Override
            public void onFail(ApiError error) {
                if (appContext == null) {
                    return;
                }
                JSONObject result = new JSONObject();
                JSONObject location = new JSONObject();
                location.put("lng", LocationStorage.getLongitudeText(appContext));
                location.put("lat", LocationStorage.getLatitudeText(appContext));
                result.put("point", location);
                result.put("address", LocationStorage.getCurrentAddress(appContext));
                result.put("name", LocationStorage.getCurrentName(appContext));
                result.put("province", LocationStorage.getCurrentProvince(appContext));
                result.put("city", LocationStorage.getCurrentCity(appContext));
                result.put("district", LocationStorage.getCurrentDistrict(appContext));
                ResponseCallback log = callbacks.get("getGeocoder");
                if (log != null) {
                    log.onResponse(result.toJSONString());
                }
            }
        }, null);
    }

    @NeedsPermission(Manifest.permission.RECORD_AUDIO)
    void recordAudio() {
        PermissionHintHelper.hideHint(recordHint);
        //启动录音
        RecordDialogFragment recordDialogFragment = RecordDialogFragment.newInstance(true);
        getSupportFragmentManager().beginTransaction().add(recordDialogFragment, "").commitAllowingStateLoss();
    }

    @NeedsPermission(Manifest.permission.SEND_SMS)
    void sendSms() {
        PermissionHintHelper.hideHint(sendSmsHint);
        CommonUtil.sendSms(LoadActivity.this, phoneNumber);
    }

    /**
     * Closes its own progress dialog, then answers the chooser with the compressed file, or with
     * null when compression gave no path. A null filePathCallback means another file has already
     * answered.
     */
    private void handleFilePick(HintDialogFragment dialogFragment, String filePath) {
        dialogFragment.dismissAllowingStateLoss();
        if (filePathCallback == null) {
            return;
        }
        if (TextUtils.isEmpty(filePath)) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        } else {
            Uri result = Uri.fromFile(new File(filePath));
            if (result == null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            } else {
                filePathCallback.onReceiveValue(new Uri[]{result});
                filePathCallback = null;
            }
        }
    }

    /**
     * Reads the stored address JSON from the page's localStorage under waimai_local and passes it
     * to handleWaimaiLocation asynchronously.
     */
    private void openWaimaiLocal() {
        webView.evaluateJavascript("window.localStorage.getItem('waimai_local')", this::handleWaimaiLocation);
    }

    /**
     * Unquotes the JSON text as savePosterFromStorage does, parses it into TakeOutLocalInfo and
     * returns the city and location to the caller with RESULT_OK, under extra keys supplied by
     * ReflectRouter. Empty coordinates become 0, and empty or null text or a null parse falls back
     * to onBackPressed.
     */
    private void handleWaimaiLocation(String info) {
        if (!TextUtils.isEmpty(info) && !"null".equals(info)) {
            info = info.replace("\\", "");
            info = info.substring(1, info.length() - 1);
            TakeOutLocalInfo takeOutLocalInfo = JSON.parseObject(info, TakeOutLocalInfo.class);
            if (takeOutLocalInfo == null) {
                onBackPressed();
                return;
            }
            Location location = new Location();
            location.setLatitude(TextUtils.isEmpty(takeOutLocalInfo.getLatitude()) ? 0 : Double.parseDouble(takeOutLocalInfo.getLatitude()));
            location.setLongitude(TextUtils.isEmpty(takeOutLocalInfo.getLongitude()) ? 0 : Double.parseDouble(takeOutLocalInfo.getLongitude()));
            location.setLocationName(takeOutLocalInfo.getAddress());
            SiteCity siteCity = new SiteCity(takeOutLocalInfo.getCityId(), "", takeOutLocalInfo.getCityName());
            String cityParamsKey = ReflectRouter.getTakeoutSelectCityExtra();
            String locationParamsKey = ReflectRouter.getTakeoutSelectLocationExtra();
            Intent intent = new Intent();
            intent.putExtra(cityParamsKey, siteCity);
            intent.putExtra(locationParamsKey, location);
            setResult(RESULT_OK, intent);
            finish();
        }else {
            onBackPressed();
        }
    }

    private void handleSaveAlbum(boolean flag, String path) {
        downloadType = flag ? typeSaveImageFromUrl : typeSaveToFile;
        imgPath = path;
        if (AppInfoUtils.isPrivacyShown(getApplicationContext())) {
            requestStorage();
        } else {
            showPrivacy(this::requestStorage);
        }
    }

    /**
     * Drives the client's can-load-new-page flag from gestures: a finger going down sets it, and
     * scrolling, flinging or a long press clears it, so a plain tap is what leaves it set. Every
     * handler returns false, so the WebView keeps processing the touch.
     */
    class SwipeGestureListener implements GestureDetector.OnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            if (webClient != null) {
                webClient.setCanLoadNewPage(true);
            }
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (webClient != null) {
                webClient.setCanLoadNewPage(false);
            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            if (webClient != null) {
                webClient.setCanLoadNewPage(false);
            }
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (webClient != null) {
                webClient.setCanLoadNewPage(false);
            }
            return false;
        }
    }

    /**
     * No-op listener that makes the login hint consume clicks.
     */
    private static void ignoreClick(View v) {

    }

}
