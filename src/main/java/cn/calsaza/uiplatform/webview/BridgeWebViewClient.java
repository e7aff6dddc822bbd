/*
 * Routes every navigation in a BridgeWebView and holds static helpers that match URLs against the
 * pages set in AppConfigModel. shouldOverrideUrlLoading checks its branches in a fixed order.
 * Bridge scheme URLs go to the BridgeWebView message queue, and the configured home and member
 * pages become EventBus events. tel, sms and other non-http schemes go to the empty hook methods
 * or to an outside app, pages that need login go to the login hooks, and the rest open as a new
 * page or in place. Two flags carry state: canLoadNewPage is set by the caller and used up by one
 * new-page navigation, and limitLoadInCurrentPage records whether the last navigation was
 * intercepted. onPageFinished injects the bridge script and then sends the queued startup
 * messages.
 */
package cn.calsaza.uiplatform.webview;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.event.EventOnToHome;
import cn.calsaza.nativeui.common.event.EventOnToMember;

import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.base.InterceptorFactory;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

import config.AppConfig;
import config.AppEnvironment;

import org.greenrobot.eventbus.EventBus;

import app.util.AppInfoUtils;
import app.util.UserSessionManager;
import app.util.WebCookieManager;

public class BridgeWebViewClient extends WebViewClient {

    /**
     * Matched with contains anywhere in the URL; together with FLAG_PREVIEW it marks preview mode
     * in the isPreview* checks.
     */
    public static final String FLAG_APP = "platform=app";
    /**
     * Besides marking preview mode, this marker makes isBusinessIndex, isUserIndex and both DIY
     * checks return false.
     */
    public static final String FLAG_PREVIEW = "preview=1";
    /**
     * Matched with contains, so a URL counts as a phone link wherever "tel:" appears, not only as
     * its scheme.
     */
    public static final String FLAG_TEL = "tel:";
    public static final String FLAG_SMS = "sms:";
    /**
     * Joined to the environment base host in isLoginUrl.
     */
    private static final String FLAG_LOGIN = "/login.html";
    private static final String FLAG_CITY_SELECT = "changecity.html";
    /**
     * A URL holding this text is never taken for a login page, even if it also holds the login
     * path.
     */
    private static final String FLAG_OTHER_LOGIN = "otherLogin";
    public static final String FLAG_TIEBA_FABU = "appFabuTieba";

    private final String TAG = BridgeWebViewClient.class.getSimpleName();
    private final BridgeWebView webView;
    /**
     * Most branches of shouldOverrideUrlLoading set this true when they intercept the URL and
     * false when they let the WebView load it. The WeChat customer-service branch leaves it
     * unchanged.
     */
    private boolean limitLoadInCurrentPage = false;
    /**
     * Set from outside through setCanLoadNewPage. It is cleared after one onNewPage dispatch, and
     * it also decides whether a login redirect closes the current page.
     */
    private boolean canLoadNewPage = false;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    /**
     * Asks the PackageManager for activities that can handle the intent, with no match flags; a
     * null or empty result means no app is installed for the scheme.
     */
    private boolean checkSchemeAppExist(Intent intent) {
        List<ResolveInfo> activities = webView.getContext()
                .getPackageManager()
                .queryIntentActivities(intent, 0);
        return activities != null && !activities.isEmpty();
    }

    /**
     * Reads marker words in the URL. hideAppMenu can only hide the menu, while immersive mode and
     * the title bar are set on every call. For example, "...?appTitle" gives pageImmersive(false)
     * and showTitleBar(true).
     */
    private void dealPageProperties(String url) {
        if (url.contains("hideAppMenu")) {
            Logger.i(TAG + ", 隐藏菜单按钮  url=" + url);
            hideTitleBarMenu();
        }
        pageImmersive(url.contains("appFullScreen"));
        showTitleBar(url.contains("appTitle"));
    }

    /**
     * 是否业务中心首页
     */
    public static boolean isBusinessIndex(Context context, String url) {
        boolean isBusinessIndex = false;
        if (TextUtils.isEmpty(url) || url.contains(FLAG_PREVIEW)) {
            return false;
        }

        AppConfigModel appConfig = (AppInfoUtils.getAppConfig(context));
        String businessIndex = appConfig == null ? "" : appConfig.getBusinessIndex();
        // Only the text from the first '?' on is cut, and only one trailing slash is removed.
        if (businessIndex.contains("?")) {
            businessIndex = businessIndex.substring(0, businessIndex.indexOf("?"));
        }
        if (businessIndex.endsWith("/")) {
            businessIndex = businessIndex.substring(0, businessIndex.length() - 1);
        }

        if (url.contains("?")) {
            url = url.substring(0, url.indexOf("?"));
        }
        if (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }

        if (businessIndex.equals(url) || url.contains(businessIndex + "/index.html")) {
            isBusinessIndex = true;
        }

        return isBusinessIndex;
    }

    /**
     * 是否DIY商家中心
     */
    public static boolean isDiyBusinessMine(Context context, String url) {
        // Uses the same trimming as isBusinessIndex but needs exact equality, the business-center
        // DIY switch on and no preview marker; "/index.html" forms do not match.
        boolean isBusinessIndex = false;
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (url.contains("?")) {
            url = url.substring(0, url.indexOf("?"));
        }

        if (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }

        AppConfigModel appConfig = (AppInfoUtils.getAppConfig(context));
        String businessIndex = appConfig == null ? "" : appConfig.getBusinessIndex();
        if (businessIndex.contains("?")) {
            businessIndex = businessIndex.substring(0, businessIndex.indexOf("?"));
        }
        if (businessIndex.endsWith("/")) {
            businessIndex = businessIndex.substring(0, businessIndex.length() - 1);
        }

        // False when no config is loaded, so the method then returns false.
        boolean showDiyPage = appConfig != null && appConfig.isTurnOnBusinessCenterDiy();

        if (showDiyPage && !url.contains(FLAG_PREVIEW) && businessIndex.equals(url)) {
            isBusinessIndex = true;
        }
        return isBusinessIndex;
    }

    /**
     * 是否DIY会员中心
     */
    public static boolean isDiyMine(Context context, String url) {
        // Mirrors isDiyBusinessMine for the user-center index and its DIY switch; a null user
        // index is treated as "".
        boolean isUserIndex = false;
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (url.contains("?")) {
            url = url.substring(0, url.indexOf("?"));
        }

        if (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }

        AppConfigModel appConfig = (AppInfoUtils.getAppConfig(context));

        String userIndex = appConfig == null || appConfig.getUserIndex() == null ? "" : appConfig.getUserIndex();
        if (userIndex.contains("?")) {
            userIndex = userIndex.substring(0, userIndex.indexOf("?"));
        }
        if (userIndex.endsWith("/")) {
            userIndex = userIndex.substring(0, userIndex.length() - 1);
        }

        boolean showDiyPage = appConfig != null && appConfig.isTurnOnUserCenterDiy();

        if (showDiyPage && !url.contains(FLAG_PREVIEW) && userIndex.equals(url)) {
            isUserIndex = true;
        }

        return isUserIndex;
    }

    private static boolean isEqualFilterUrl(String url, String compareUrl) {
        boolean isEqual = false;
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(compareUrl)) {
            return false;
        }

        url = url.replace("appIndex=1", "");
        url = url.replace("hideAppMenu", "");
        url = url.replace("appFullScreen", "");
        url = url.replace("appTitle", "");

        // Deleting the separators joins the remaining parameters, so "a=1&b=2" is compared as
        // "a=1b=2".
        url = url.replace("&", "");
        url = url.replace("?", "");


        compareUrl = compareUrl.replace("appIndex=1", "");
        compareUrl = compareUrl.replace("hideAppMenu", "");
        compareUrl = compareUrl.replace("appFullScreen", "");
        compareUrl = compareUrl.replace("appTitle", "");
        compareUrl = compareUrl.replace("&", "");
        compareUrl = compareUrl.replace("?", "");

        // 去掉后缀/
        if (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }

        if (compareUrl.endsWith("/")) {
            compareUrl = compareUrl.substring(0, compareUrl.length() - 1);
        }

        if (url.equals(compareUrl) || compareUrl.equals(url + "?appIndex=1")) {
            isEqual = true;
        }

        return isEqual;
    }

    private static boolean isLoginUrl(String url) {
        boolean isLoginUrl = false;
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // The host comes from AppEnvironment, not from AppConfigModel like the other checks.
        String bashHostName=AppEnvironment.getInstance().getBaseHost(); //获取配置里的环境域名
        // && binds tighter than ||, so the last choice means "contains the host and, anywhere, the
        // login path". Any URL holding otherLogin is excluded first.
        if (!url.contains(FLAG_OTHER_LOGIN) && (url.equals(bashHostName+FLAG_LOGIN) || url.contains(bashHostName+FLAG_LOGIN) || url.contains(bashHostName) && url.contains(FLAG_LOGIN))) {
            isLoginUrl = true;
        }

        return isLoginUrl;
    }

    /**
     * 是否需要登录<br/>
     * <br/>
     * 用户中心，商家中心，含“fabu”的页面，都需要登录
     */
    public static boolean isNeedToLogin(Context context, String url) {
        // Returns false, meaning no login redirect, when the context or URL is missing, when a
        // user id is already stored, or when no config is loaded.
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }

        if (!TextUtils.isEmpty(UserSessionManager.getCurrentUserId(context))) {
            return false;
        }

        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        if (appConfig == null) {
            return false;
        }

        String userIndex = appConfig.getUserIndex();
        String bizIndex = appConfig.getBusinessIndex();
        // The path without its query is used only for the allow-list below, while the login need
        // is worked out on the full URL. So "fabu" in a query string still counts.
        String tempUrl = url.split("\\?")[0];

        // 判断页面对登录的要求
        boolean isUserDir = userIndex != null && (userIndex.endsWith("/") ? url.contains(userIndex) : url.contains(userIndex + "/"));
        boolean isBusinessDir = bizIndex.endsWith("/") ? url.contains(bizIndex) : url.contains(bizIndex + "/");
        boolean isNeedLogin = isUserDir || isBusinessDir || url.contains("fabu") || isLoginUrl(url);

        boolean isAllowEntryWithoutLogin = tempUrl.contains("message") || tempUrl.contains("index") || tempUrl.contains("setting.html") || tempUrl.contains("version.html")
                || tempUrl.equals(userIndex) || tempUrl.equals(userIndex + "/")
                || tempUrl.equals(bizIndex) || tempUrl.equals(bizIndex + "/");

        return isNeedLogin && !isAllowEntryWithoutLogin;
    }

    public static boolean isPreviewCustomHome(Context context, String url) {
        boolean isPreviewUserIndex = false;
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String[] strings = url.split("\\?", -1);
        String tempUrl = strings[0];

        AppConfigModel appConfig = (AppInfoUtils.getAppConfig(context));

        String basHost = appConfig == null ? "" : appConfig.getBasHost();
        if (url.contains(FLAG_APP) && url.contains(FLAG_PREVIEW) && tempUrl.contentEquals(basHost)) {
            isPreviewUserIndex = true;
        }
        return isPreviewUserIndex;
    }

    /**
     * 当前是否是商家中心-预览模式
     */
    public static boolean isPreviewDiyBusinessMine(Context context, String url) {
        // Unlike isDiyBusinessMine, the path is compared with the raw business index, so any query
        // or trailing slash in the config must match too. The DIY switch must also be on.
        boolean isPreviewBusiness = false;
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        String[] strings = url.split("\\?", -1);
        String tempUrl = strings[0];

        AppConfigModel appConfig = (AppInfoUtils.getAppConfig(context));
        String businessIndex = appConfig == null ? "" : appConfig.getBusinessIndex();

        boolean showDiyPage = appConfig != null && appConfig.isTurnOnBusinessCenterDiy();

        if (showDiyPage && url.contains(FLAG_APP) && url.contains(FLAG_PREVIEW) && tempUrl.contentEquals(businessIndex)) {
            isPreviewBusiness = true;
        }
        return isPreviewBusiness;
    }

    /**
     * 当前是否是会员中心-预览模式
     */
    public static boolean isPreviewDiyMine(Context context, String url) {
        // Same preview test against the raw user index, with the user-center DIY switch; a null
        // index becomes "".
        boolean isPreviewUserIndex = false;
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        String[] strings = url.split("\\?", -1);
        String tempUrl = strings[0];

        AppConfigModel appConfig = (AppInfoUtils.getAppConfig(context));
        String userIndex = appConfig == null || appConfig.getUserIndex() == null ? "" : appConfig.getUserIndex();

        boolean showDiyPage = appConfig != null && appConfig.isTurnOnUserCenterDiy();

        if (showDiyPage && url.contains(FLAG_APP) && url.contains(FLAG_PREVIEW) && tempUrl.contentEquals(userIndex)) {
            isPreviewUserIndex = true;
        }
        return isPreviewUserIndex;
    }

    /**
     * Only the URL's ending is checked, so "x.pdf?v=2" does not count as a PDF.
     */
    public static boolean isShowPdf(Context context, String url) {
        return context != null && !TextUtils.isEmpty(url) && url.endsWith(".pdf");
    }

    public static boolean isSms(String url) {
        return !TextUtils.isEmpty(url) && url.contains(FLAG_SMS);
    }

    public static boolean isTel(String url) {
        return !TextUtils.isEmpty(url) && url.contains(FLAG_TEL);
    }

    public static boolean isTiebaFabuUrl(String url) {
        return !TextUtils.isEmpty(url) && url.contains(FLAG_TIEBA_FABU);
    }

    /**
     * Same trimming and matching as isBusinessIndex, but a null user index returns false at once.
     */
    public static boolean isUserIndex(Context context, String url) {
        boolean isUserIndex = false;
        if (TextUtils.isEmpty(url) || url.contains(FLAG_PREVIEW)) {
            return false;
        }

        AppConfigModel appConfig = (AppInfoUtils.getAppConfig(context));
        String userIndex = appConfig == null ? "" : appConfig.getUserIndex();
        if (userIndex == null) {
            return false;
        }
        if (userIndex.contains("?")) {
            userIndex = userIndex.substring(0, userIndex.indexOf("?"));
        }
        if (userIndex.endsWith("/")) {
            userIndex = userIndex.substring(0, userIndex.length() - 1);
        }

        if (url.contains("?")) {
            url = url.substring(0, url.indexOf("?"));
        }
        if (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }

        if (userIndex.equals(url) || url.contains(userIndex + "/index.html")) {
            isUserIndex = true;
        }

        return isUserIndex;
    }

    /**
     * Both http and https forms of the customer-service link are accepted by prefix.
     */
    public static boolean isWXCustomerServiceUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.startsWith("https://work.weixin.qq.com/kfid/kfc") || url.startsWith("http://work.weixin.qq.com/kfid/kfc");
    }

    /**
     * 联系企业微信客服
     */
    public static void toWXCustomerService(Context context, @NonNull String url) {
        // Everything after the first '?', with every "id=" removed, becomes the corp id.
        // "…/kfcX?id=ww1" gives url "…/kfcX" and corpId "ww1", and "?id=a&x=1" would give "a&x=1".
        // Without a '?' the corp id stays empty.
        String corpId = "";
        if (url.contains("?")) {
            String[] tempUrl = url.split("\\?");
            url = tempUrl[0];
            if (tempUrl.length >= 2) {
                corpId = tempUrl[1];
                corpId = corpId.replace("id=", "");
            }
        }

        // The API is created with the app id from AppConfig. The request is sent only when the
        // installed WeChat reports a support level at or above the fixed threshold; otherwise
        // nothing happens and no message is shown.
        IWXAPI weChatApi = WXAPIFactory.createWXAPI(context, AppConfig.getInstance().getWxAppId());
        // 微信客服所需的最低微信SDK版本
        if (weChatApi.getWXAppSupportAPI() >= 671090490) {
            WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
            req.corpId = corpId;
            req.url = url;
            weChatApi.sendReq(req);
        }
    }

    public boolean canLoadNewPage() {
        return canLoadNewPage;
    }

    //使用系统downloadManager下载
    public void downloadBySystem(Context context, String url, String contentDisposition) {
        // The content-disposition value is used unchanged as the file name.
        String fileName = contentDisposition;

        Logger.i("downloadBySystem：url=" + url + "，fileName=" + fileName);

        DownloadManager.Request downrequest = new DownloadManager.Request(Uri.parse(url));
        downrequest.allowScanningByMediaScanner();// 设置允许扫描
        downrequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED); // 下载时及完成后，通知栏显示
        downrequest.setAllowedOverMetered(false);  //不允许在计费网络下下载
        downrequest.setVisibleInDownloadsUi(false);  //下载UI界面中不显示
        downrequest.setAllowedOverRoaming(true);  //设置允许漫游状态下下载
        // Together with the metered flag this limits the download to Wi-Fi; roaming is allowed but
        // has no effect on Wi-Fi alone.
        downrequest.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        downrequest.addRequestHeader("User-Agent", "Mozilla/5.0 (Linux; Android 10; DVC-AN20 Build/HUAWEIDVC-AN20; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/83.0.4103.106 Mobile Safari/537.36;AppClient/1.0.8(android);appclient_Android;");
        // The saved WebView cookie string goes through InterceptorFactory.escapeNonAscii before
        // being set as a request header, so the download uses the page's session.
        downrequest.addRequestHeader("Cookie", InterceptorFactory.escapeNonAscii(WebCookieManager.getSavedCookie(context)));

        Logger.i("fileName：" + fileName); // 此处就是获取到的文件名称

        // 设置下载存储目录
        downrequest.setDestinationUri(Uri.fromFile(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                + "/" + CommonUtil.getAppName(context), fileName)));
        // The id returned by enqueue is not kept, so the download is not tracked here after it is
        // queued.
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadManager.enqueue(downrequest);

    }

    public boolean isLimitLoadInCurrentPage() {
        return limitLoadInCurrentPage;
    }

    /**
     * Empty in this class; dealPageProperties calls it when a URL has hideAppMenu.
     */
    public void hideTitleBarMenu() {
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Runs after every page load: the bridge script is loaded first, then the queued startup
        // messages are sent.
        JsBridgeInjector.loadLocalJs(view, "WebViewJavascriptBridge.js");
        if (webView.getStartupMessage() != null) {
            for (StartupMessage m : webView.getStartupMessage()) {
                webView.dispatchMessage(m);
            }
            // The queue is cleared after one send, so later page loads do not send the same
            // messages again.
            webView.setStartupMessage(null);
        }
    }

    /**
     * Empty in this class; gets the full URL and the number left after every "tel:" is removed.
     */
    public void onCallPhone(String url, String phoneNumber) {

    }

    public void onClosePage() {
    }

    public void onCurrentPageOpen(String url) {
    }

    public void onGoHome(String url) {
    }

    public void onNewPage(String url) {
    }

    public void onOneKeyLogin(String url) {
    }

    public void onOpenNativeLogin() {
    }

    /**
     * Empty in this class; called only for the no-internet error, with the WebView's current URL.
     */
    public void onPageError(String url) {
    }

    public void onSelectCity() {
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);

        // Only a no-internet description reaches onPageError, and it passes the view's URL rather
        // than failingUrl; other errors are ignored here.
        if (description.contains("ERR_INTERNET_DISCONNECTED")) {// 用户手机没有无网络
            onPageError(view.getUrl());
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);

        // The API level check guards getDescription, which this overload only has from Android M
        // on; the CharSequence is cast to String.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ((String) error.getDescription()).contains("ERR_INTERNET_DISCONNECTED")) {// 用户手机没有无网络
            onPageError(webView.getUrl());
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
        // 弹出证书验证失败的警告框
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setMessage("ssl证书验证失败");
        builder.setPositiveButton("确定", (dialog, which) -> handler.cancel());
        builder.setNegativeButton("取消", (dialog, which) -> handler.cancel());
        // Both buttons and the back key cancel the handler, so the page never loads past a
        // certificate error. The back key is handled and consumed on key release.
        builder.setOnKeyListener((dialog, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                handler.cancel();
                dialog.dismiss();
                return true;
            }
            return false;
        });
        final AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Empty in this class; dealPageProperties calls it on every call with whether the URL has
     * appFullScreen.
     */
    public void pageImmersive(boolean isImmersive) {
    }

    /**
     * The value is kept until shouldOverrideUrlLoading opens one new page with it.
     */
    public void setCanLoadNewPage(boolean canLoadMorePage) {
        this.canLoadNewPage = canLoadMorePage;
    }

    public void setLimitLoadInCurrentPage(boolean limitLoadInCurrentPage) {
        this.limitLoadInCurrentPage = limitLoadInCurrentPage;
    }

    /**
     * Empty in this class; dealPageProperties calls it on every call with whether the URL has
     * appTitle.
     */
    public void showTitleBar(boolean isShowTitleBar) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String urlStr) {
        try {
            // Only bridge, tel and sms URLs are percent-decoded before parsing, so http URLs keep
            // their escapes. UTF-8 is always supported in Java, so the catch is not reached in
            // practice.
            if (urlStr.startsWith("yy://") || isTel(urlStr) || isSms(urlStr)) {
                urlStr = URLDecoder.decode(urlStr, "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        AppConfigModel appConfig = AppInfoUtils.getAppConfig(webView.getContext());
        String iosIndex = appConfig == null || appConfig.getIosIndex() == null ? "" : appConfig.getIosIndex();
        String userIndex = appConfig == null || appConfig.getUserIndex() == null ? "" : appConfig.getUserIndex();

        if (urlStr.startsWith("yy://return/")) { // 「yy://return/」形式的scheme
            Logger.i(TAG + ", H5 交互  url=" + urlStr);
            webView.handlerReturnData(urlStr);
            limitLoadInCurrentPage = false;
            return false;
        } else if (urlStr.startsWith("yy://")) { // 刷新消息队列
            Logger.i(TAG + ", H5 交互  url=" + urlStr);
            webView.flushMessageQueue();
            limitLoadInCurrentPage = false;
            return false;
        } else if (urlStr.startsWith("wvjbscheme://__BRIDGE_LOADED__")) { // 这是内部调用，不应再传递给H5。
            Logger.i(TAG + ", 不处理  url=" + urlStr);
            limitLoadInCurrentPage = false;
            return false;
        } else if (isEqualFilterUrl(iosIndex, urlStr)) {
            Logger.i(TAG + ", 跳转首页  url=" + urlStr);
            webView.stopLoading();
            EventBus.getDefault().post(new EventOnToHome());
            limitLoadInCurrentPage = true;
            return true;
        } else if (isEqualFilterUrl(userIndex, urlStr)) {
            Logger.i(TAG + ", 跳转会员页面  url=" + urlStr);
            webView.stopLoading();
            EventBus.getDefault().post(new EventOnToMember(userIndex));
            limitLoadInCurrentPage = true;
            return true;
        } else if (urlStr.contains(FLAG_CITY_SELECT)) {
            Logger.i(TAG + ", 跳转选择城市页面  url=" + urlStr);
            webView.stopLoading();
            onSelectCity();
            limitLoadInCurrentPage = true;
            return true;
        } else if (urlStr.contains(FLAG_CITY_SELECT)) {// 若是改变城市
            Logger.i(TAG + ", 跳转选择城市页面  url=" + urlStr);
            webView.stopLoading();
            onSelectCity();
            return true;
        } else if (isTel(urlStr)) {// 电话
            Logger.i(TAG + ", 拨打电话  url=" + urlStr);
            String phoneNumber = urlStr.replace(FLAG_TEL, "");
            onCallPhone(urlStr, phoneNumber);
            limitLoadInCurrentPage = true;
            return true;
        } else if (isSms(urlStr)) {
            Logger.i(TAG + ", 发送短信  url=" + urlStr);
            String content = urlStr.replace(FLAG_SMS, "");
            onSendMsg(urlStr, content);
            limitLoadInCurrentPage = true;
            return true;
        } else if (!urlStr.startsWith("http") && !urlStr.startsWith("https")) {
            Intent intent = new Intent();
            Uri uri = Uri.parse(urlStr);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(uri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // With no app for the scheme, a toast is shown and false is returned after
            // stopLoading.
            if (!checkSchemeAppExist(intent)) {
                CommonUtil.showToast(webView.getContext(), "您打开的第三方App未安装！");
                webView.stopLoading();
                limitLoadInCurrentPage = false;
                return false;
            } else {
                webView.stopLoading();
                webView.getContext().startActivity(intent);
                limitLoadInCurrentPage = true;
                return true;
            }
        } else if (isWXCustomerServiceUrl(urlStr)) {
            webView.stopLoading();
            toWXCustomerService(webView.getContext(), urlStr);
            return false;
        } else if (urlStr.contains("currentPageOpen")) {
            Logger.i(TAG + ", 当前页打开  url=" + urlStr);

            onCurrentPageOpen(urlStr);
            dealPageProperties(urlStr);

            // The DIY member or business center pages are intercepted instead of loaded in place.
            if (isDiyMine(webView.getContext(), urlStr) || isDiyBusinessMine(webView.getContext(), urlStr)) {
                limitLoadInCurrentPage = true;
                return true;
            }

            limitLoadInCurrentPage = false;
            return false;
        } else {
            // Both login paths mark the URL as intercepted and close the current page when no new
            // page may be opened; canLoadNewPage is not cleared here.
            if (isNeedToLogin(webView.getContext(), urlStr)) {// 需要登录的页面

                if (appConfig != null && appConfig.isOpenOneKeyLogin()) {// 一键登录
                    onOneKeyLogin(urlStr);
                    limitLoadInCurrentPage = true;

                    if (!canLoadNewPage) {// 不能打开新页面时，关闭当前页
                        onClosePage();
                    }

                    Logger.i(TAG + ", 一键登录 url=" + urlStr + " limitLoadInCurrentPage=" + limitLoadInCurrentPage);
                    return true;
                }

                // 原生登录
                Logger.i(TAG + ", native 登录");
                onOpenNativeLogin();
                limitLoadInCurrentPage = true;

                if (!canLoadNewPage) {// 不能打开新页面时，关闭当前页
                    onClosePage();
                }
                return true;
            } else if (canLoadNewPage) {
                Logger.i(TAG + ", 打开新页面  url=" + urlStr);
                onNewPage(urlStr);
                canLoadNewPage = false;
                limitLoadInCurrentPage = true;
                return true;
            } else {
                Logger.i(TAG + ", 重定向，当前页打开  url=" + urlStr + " canLoadNewPage=" + canLoadNewPage);
                dealPageProperties(urlStr);
                limitLoadInCurrentPage = false;
                return false;
            }
        }
    }

    /**
     * Empty in this class; gets the full URL and the text left after every "sms:" is removed.
     */
    public void onSendMsg(String url, String content) {

    }
}
