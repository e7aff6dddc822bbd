/*
 * Turns each native capability into an event. Every public action stores its callback, if it takes
 * one, in a single shared parameter map. It then dispatches a tagged request through the
 * EventDispatcher singleton to a store channel, which is "store_app_config" for most actions and a
 * separate channel for QQ, WeChat, Umeng, Alipay, Weibo and Facebook. The constructor seeds the
 * map with the activity, web view and lifecycle listener, and the with-methods add platform
 * identifiers to it. Because every call shares that one map, keys set by earlier calls stay in it
 * for later dispatches, so identifiers must be set before the action that reads them.
 */
package app.bridge;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callback2.LifecycleCallback;
import app.callback2.ResultCallback;
import event.EventDispatcher;
import app.request.AlipayRequest;
import app.request.FacebookLoginRequest;
import app.request.ObjectRequest;
import app.request.QqRequest;
import app.request.ShareRequest;
import app.request.WechatRequest;
import app.request.WeiboRequest;
import cn.calsaza.business.model.AliVerifyInfoModel;
import cn.calsaza.business.model.CircleAlbumCountModel;
import cn.calsaza.business.model.DownloadInfoModel;
import cn.calsaza.business.model.ImageDataModel;
import cn.calsaza.business.model.LiveInfoModel;
import cn.calsaza.business.model.MapDataModel;
import cn.calsaza.business.model.OutCommodityInfoModel;
import cn.calsaza.business.model.PageConfigModel;
import cn.calsaza.business.model.PayCallbackModel;
import cn.calsaza.business.model.PreviewImageModel;
import cn.calsaza.business.model.PrivacyCallModel;
import cn.calsaza.business.model.PrivateChatInfoModel;
import cn.calsaza.business.model.RedirectModel;
import cn.calsaza.business.model.RewardAdModel;
import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.business.model.TogglePostCircleModel;
import cn.calsaza.uiplatform.webview.BridgeWebView;
import cn.calsaza.uiplatform.webview.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

public class NativeBridgeApi {

    /**
     * Holds every value a handler can read from a request, keyed by fixed strings. The same
     * instance is handed to each request this object builds. Entries are only added or
     * overwritten, never removed, so the map holds the union of all keys set so far on this
     * instance.
     */
    private final Map<String, Object> params = new HashMap<>();

    /**
     * webview may be null and is then stored as a null value under "webview", so handlers reading
     * that key must allow for it. None of the methods shown replaces these three entries.
     */
    public NativeBridgeApi(@NonNull Activity activity,
                           @Nullable BridgeWebView webview,
                           @NonNull LifecycleCallback listener) {
        params.put("activity", activity);
        params.put("webview", webview);
        params.put("statusListener", listener);
    }

    /**
     * 隐藏菜单按钮
     */
    public void hideAppMenu(ResultCallback<String> resultListener) {
        // Overwrites any listener stored by an earlier call, so the handler for this request sees
        // this callback. Every callback-taking method shares the single "resultListener" key.
        params.put("resultListener", resultListener);
        // The type tag selects the handler inside the app-config channel. The map travelling with
        // it also carries the activity, web view and any identifiers set earlier.
        EventDispatcher.getInstance().dispatch("store_app_config", new ObjectRequest(
                "type_hide_app_menu",
                params));
    }


    /**
     * 初始化APP配置
     */
    public void initAppConfig(ResultCallback<PageConfigModel> resultListener) {
        params.put("resultListener", resultListener);
        // Same channel as hideAppMenu; only the tag and the expected result type, PageConfigModel,
        // differ.
        EventDispatcher.getInstance().dispatch("store_app_config",
                new ObjectRequest("type_initAppConfig", params));
    }


    /**
     * 圈子拍摄
     */
    public void invokeCircleCapture(ResultCallback<ResponseCallback> resultListener) {
        // The result type is ResponseCallback rather than a data model, as with showQrcodeScan,
        // getGeocoder and both pay actions.
        params.put("resultListener", resultListener);
        EventDispatcher.getInstance().dispatch("store_app_config", new ObjectRequest(
                "type_invoke_circle_capture",
                params));
    }


    /**
     * 圈子选择相册图片
     */
    public void invokeCircleChooseAlbum(ResultCallback<CircleAlbumCountModel> resultListener) {
        params.put("resultListener", resultListener);
        EventDispatcher.getInstance().dispatch("store_app_config", new ObjectRequest(
                "type_invoke_circle_choose_album",
                params));
    }


    /**
     * 圈子视频
     */
    public void invokeCircleVideo(ResultCallback<String> resultListener) {
        params.put("resultListener", resultListener);
        EventDispatcher.getInstance().dispatch("store_app_config", new ObjectRequest(
                "type_invoke_circle_video",
                params));
    }


    /**
     * 获取当前城市
     */
    public void invokeCity(ResultCallback<String> resultListener) {
        params.put("resultListener", resultListener);
        EventDispatcher.getInstance().dispatch("store_app_config", new ObjectRequest(
                "type_invoke_city",
                params));
    }


    /**
     * 调用跳转至首页
     */
    public void invokeHomepage() {
        // No listener is put here, so the map still holds whatever resultListener the most recent
        // callback-taking call stored, or no such key if none has run yet.
        EventDispatcher.getInstance().dispatch("store_app_config", new ObjectRequest(
                "type_invoke_homepage",
                params));
    }


    /**
     * 发表动态
     */
    public void invokePostDateDynamic(ResultCallback<String> resultListener) {
        params.put("resultListener", resultListener);
        EventDispatcher.getInstance().dispatch("store_app_config", new ObjectRequest(
                "type_invoke_post_date_dynamic",
                params));
    }


    /**
     * 发起私聊
     */
    public void invokePrivateChat(ResultCallback<PrivateChatInfoModel> resultListener) {
        params.put("resultListener", resultListener);
        EventDispatcher.getInstance().dispatch("store_app_config", new ObjectRequest(
                "type_invoke_private_chat",
                params));
    }


    /**
     * 录音
     */
    public void invokeRecord(ResultCallback<String> resultListener) {
        params.put("resultListener", resultListener);
        EventDispatcher.getInstance().dispatch("store_app_config", new ObjectRequest(
                "type_invoke_record",
                params));
    }


    /**
     * 录制视频
     */
    public void invokeVideo(ResultCallback<String> resultListener) {
        params.put("resultListener", resultListener);
        EventDispatcher.getInstance().dispatch("store_app_config", new ObjectRequest(
                "type_invoke_video",
                params));
    }


    /**
     * 一键登录
     */
    public void oneKeyLogin(ResultCallback<String> resultListener) {
        params.put("resultListener", resultListener);
        EventDispatcher.getInstance().dispatch("store_app_config", new ObjectRequest(
                "type_oneKeyLogin",
                params));
    }


    /**
     * 页面关闭事件
     */
    public void closePage(ResultCallback<Boolean> resultListener) {
        // The result comes back as a Boolean, as with finishAppLogin and logoutApp.
        params.put("resultListener", resultListener);
        EventDispatcher.getInstance().dispatch("store_app_config", new ObjectRequest(
                "type_page_close",
                params));
    }


    /**
     * 页面刷新事件
     */
    public void refreshPage() {
        // Uses the tag "type_page_refresh", whereas reloadPage uses "type_page_reload", so the two
        // actions reach different handlers.
        EventDispatcher.getInstance().dispatch("store_app_config", new ObjectRequest(
                "type_page_refresh",
                params));
    }


    /**
     * 页面reload事件
     */
    public void reloadPage() {
        EventDispatcher.getInstance().dispatch("store_app_config", new ObjectRequest(
                "type_page_reload",
                params));
    }


    /**
     * 播放激励视频广告
     */
    public void playRewardAd(ResultCallback<RewardAdModel> resultListener) {
        params.put("resultListener", resultListener);
        // The result is typed as RewardAdModel, so the handler is expected to answer with that
        // model rather than a string.
        EventDispatcher.getInstance().dispatch("store_app_config", new ObjectRequest(
                "type_playRewardAd",
                params));
    }


    /**
     * 发布贴吧帖子
     */
    public void postTieba(ResultCallback<String> resultListener) {
        params.put("resultListener", resultListener);
        EventDispatcher.getInstance().dispatch("store_app_config", new ObjectRequest(
                "type_post_tieba",
                params));
    }


    /**
     * 预览图片
     */
    public void previewImage(ResultCallback<PreviewImageModel> resultListener) {
        params.put("resultListener", resultListener);
        EventDispatcher.getInstance().dispatch("store_app_config", new ObjectRequest(
                "type_previewImage",
                params));
    }


    /**
     * App隐私保护通话
     */
    public void privacyCall(ResultCallback<PrivacyCallModel> resultListener) {
        params.put("resultListener", resultListener);
        EventDispatcher.getInstance().dispatch("store_app_config", new ObjectRequest(
                "type_privacyCall",
                params));
    }


    /**
     * qq授权登录
     */
    public void loginQq(ResultCallback<String> resultListener) {
        params.put("resultListener", resultListener);
        // Routed to the QQ channel with a QqRequest instead of app config. The handler can find
        // qqAppID and qqAppKey in the map only if withQqAppId and withQqAppKey ran earlier on this
        // instance.
        EventDispatcher.getInstance().dispatch("store_qq", new QqRequest(
                "type_qq_login",
                params));
    }


    /**
     * 显示二维码扫描
     */
    public void showQrcodeScan(ResultCallback<ResponseCallback> resultListener) {
        params.put("resultListener", resultListener);
        EventDispatcher.getInstance().dispatch("store_app_config", new ObjectRequest(
                "type_show_qrcode_scan",
                params));
    }


    /**
     * 跳转原生页面
     */
    public void redirectNative(ResultCallback<String> resultListener) {
        params.put("resultListener", resultListener);
        EventDispatcher.getInstance().dispatch("store_app_config", new ObjectRequest(
                "type_redirect_native",
                params));
    }


    /**
     * 跳转微信小程序
     */
    public void redirectWxMiniProgram() {
        // Takes no callback. The mini program id reaches the WeChat channel only through the map,
        // so withWxMiniProgramId must run first for the "wxMiniProgramID" key to be present.
        EventDispatcher.getInstance().dispatch("store_wechat",
                new WechatRequest("type_redirect_wx_mini_program",
                        params));
    }


    /**
     * 保存图片
     */
    public void saveImage(ResultCallback<ImageDataModel> resultListener) {
        params.put("resultListener", resultListener);
        EventDispatcher.getInstance().dispatch("store_app_config", new ObjectRequest(
                "type_save_image",
                params));
    }


    /**
     * 设置拖拽刷新
     */
    public void setDragRefresh(ResultCallback<String> resultListener) {
        params.put("resultListener", resultListener);
        EventDispatcher.getInstance().dispatch("store_app_config", new ObjectRequest(
                "type_set_drag_refresh",
                params));
    }


    /**
     * 设置推送状态
     */
    public void setPushStatus() {
        // Takes no callback and sends only the shared map, so any push state the handler applies
        // must come from keys already in it.
        EventDispatcher.getInstance().dispatch("store_app_config", new ObjectRequest(
                "type_set_push_status",
                params));
    }


    /**
     * HN上报
     */
    public void reportHn() {
        // Builds the request inline with the tag "type_HN_report". Like the other no-argument
        // actions, it leaves the stored listener untouched.
        EventDispatcher.getInstance().dispatch("store_app_config",
                new ObjectRequest("type_HN_report", params));
    }


    /**
     * 使用友盟分享图片
     */
    public void shareImage(ResultCallback<ShareInfoModel> resultListener) {
        params.put("resultListener", resultListener);
        // Goes to the Umeng channel as a ShareRequest. initUmeng and shareUmeng use the same
        // channel and request class, so only the tag tells the three apart.
        EventDispatcher.getInstance().dispatch("store_umeng",
                new ShareRequest("type_share_image", params));
    }


    /**
     * 点击发布圈子
     */
    public void clickPostCircle() {
        EventDispatcher.getInstance().dispatch("store_app_config", new ObjectRequest(
                "type_click_post_circle",
                params));
    }


    /**
     * 显示菜单按钮
     */
    public void showAppMenu(ResultCallback resultListener) {
        // Accepts a raw ResultCallback, so the compiler fixes no result type here, unlike
        // hideAppMenu, which takes ResultCallback<String>.
        params.put("resultListener", resultListener);
        EventDispatcher.getInstance().dispatch("store_app_config", new ObjectRequest(
                "type_showAppMenu",
                params));
    }


    /**
     * 隐藏导航条
     */
    public void hideNavigationBar() {
        // Paired with showNavigationBar; the two differ only in their tag, and neither changes the
        // stored listener.
        EventDispatcher.getInstance().dispatch("store_app_config", new ObjectRequest(
                "type_hide_navigationbar",
                params));
    }


    /**
     * 跳转APP内地图页面
     */
    public void skipAppMap(ResultCallback<MapDataModel> resultListener) {
        params.put("resultListener", resultListener);
        EventDispatcher.getInstance().dispatch("store_app_config", new ObjectRequest(
                "type_skip_app_map",
                params));
    }


    /**
     * 返回上级页面
     */
    public void pageBack() {
        // Tag "type_page_back", distinct from goBack's "type_go_back". This one takes no callback,
        // while goBack stores one.
        EventDispatcher.getInstance().dispatch("store_app_config", new ObjectRequest(
                "type_page_back",
                params));
    }


    /**
     * 跳转外部商品详情页
     */
    public void openOutCommodityDetail(ResultCallback<OutCommodityInfoModel> resultListener) {
        params.put("resultListener", resultListener);
        EventDispatcher.getInstance().dispatch("store_app_config", new ObjectRequest(
                "type_toOutCommodityDetail",
                params));
    }


    /**
     * 显示导航条
     */
    public void showNavigationBar() {
        EventDispatcher.getInstance().dispatch("store_app_config", new ObjectRequest(
                "type_show_navigationbar",
                params));
    }


    /**
     * 切换发布圈子入口
     */
    public void togglePostCircle(ResultCallback<TogglePostCircleModel> resultListener) {
        params.put("resultListener", resultListener);
        EventDispatcher.getInstance().dispatch("store_app_config", new ObjectRequest(
                "type_toggle_post_circle",
                params));
    }


    /**
     * 初始化友盟SDK
     */
    public void initUmeng() {
        // Stores no callback of its own, so the ShareRequest carries whatever listener an earlier
        // call left in the shared map.
        EventDispatcher.getInstance().dispatch("store_umeng",
                new ShareRequest("type_umeng_init", params));
    }


    /**
     * 使用友盟SDK进行分享
     */
    public void shareUmeng(ResultCallback<ShareInfoModel> resultListener) {
        params.put("resultListener", resultListener);
        EventDispatcher.getInstance().dispatch("store_umeng",
                new ShareRequest("type_umeng_share", params));
    }


    /**
     * 下载文件
     */
    public void downloadFile(ResultCallback<DownloadInfoModel> resultListener) {
        params.put("resultListener", resultListener);
        // The result type DownloadInfoModel tells the handler what to report back, but this class
        // adds no download parameters to the map itself.
        EventDispatcher.getInstance().dispatch("store_app_config", new ObjectRequest(
                "type_downloadFile",
                params));
    }


    /**
     * 更新应用桌面角标
     */
    public void updateAppBadgeValue() {
        EventDispatcher.getInstance().dispatch("store_app_config", new ObjectRequest(
                "type_update_app_badge_value",
                params));
    }


    /**
     * 跳转指定页面
     */
    public void redirectTo(ResultCallback<RedirectModel> resultListener) {
        params.put("resultListener", resultListener);
        EventDispatcher.getInstance().dispatch("store_app_config", new ObjectRequest(
                "type_redirectTo",
                params));
    }


    /**
     * 微信授权登录
     */
    public void loginWechat(ResultCallback<String> resultListener) {
        params.put("resultListener", resultListener);
        // Routed to the WeChat channel with a WechatRequest. The handler can read wxAppID and
        // wxAppSecret only if withWxAppId and withWxAppSecret were called beforehand.
        EventDispatcher.getInstance().dispatch("store_wechat",
                new WechatRequest("type_wechat_login", params));
    }


    /**
     * 调用收银台
     */
    public void toCashier(ResultCallback<PayCallbackModel> resultListener) {
        params.put("resultListener", resultListener);
        // Despite handling payment, this action stays on the app-config channel with an
        // ObjectRequest, unlike payWechat and payAlipay.
        EventDispatcher.getInstance().dispatch("store_app_config", new ObjectRequest(
                "type_toCashier",
                params));
    }


    /**
     * 微信支付
     */
    public void payWechat(ResultCallback<ResponseCallback> resultListener) {
        params.put("resultListener", resultListener);
        // Same WeChat channel and request class as loginWechat, told apart only by the tag
        // "type_wechat_pay".
        EventDispatcher.getInstance().dispatch("store_wechat",
                new WechatRequest("type_wechat_pay", params));
    }


    /**
     * 支付宝授权登录
     */
    public void loginAlipay(ResultCallback<String> resultListener) {
        params.put("resultListener", resultListener);
        // Routed to the Alipay channel with an AlipayRequest. No with-method shown sets an Alipay
        // identifier, so the handler gets only the common entries plus any left by other calls.
        EventDispatcher.getInstance().dispatch("store_alipay",
                new AlipayRequest("type_ali_login", params));
    }


    /**
     * 微博授权登录
     */
    public void loginWeibo(ResultCallback<String> resultListener) {
        params.put("resultListener", resultListener);
        // Routed to the Weibo channel. weiboAppId and weiboAppSecret are present only if their
        // with-methods ran earlier on this instance.
        EventDispatcher.getInstance().dispatch("store_weibo",
                new WeiboRequest("type_weibo_login", params));
    }


    /**
     * Expects an AliVerifyInfoModel result but is dispatched to the app-config channel as an
     * ObjectRequest, not to the Alipay channel.
     */
    public void getVerifyResult(ResultCallback<AliVerifyInfoModel> resultListener) {
        params.put("resultListener", resultListener);
        EventDispatcher.getInstance().dispatch("store_app_config", new ObjectRequest(
                "type_getVerifyResult",
                params));
    }


    /**
     * Returns this so identifiers can be chained before an action, for example new
     * NativeBridgeApi(a, w, l).withWxMiniProgramId(id).redirectWxMiniProgram(). Calling it again
     * overwrites the earlier id, and because HashMap accepts null values, a null id is stored as a
     * null entry.
     */
    public NativeBridgeApi withWxMiniProgramId(String id) {
        params.put("wxMiniProgramID", id);
        return this;
    }


    /**
     * 支付宝支付
     */
    public void payAlipay(ResultCallback<ResponseCallback> resultListener) {
        params.put("resultListener", resultListener);
        // Shares the Alipay channel and request class with loginAlipay; only the tag
        // "type_alipay_pay" differs.
        EventDispatcher.getInstance().dispatch("store_alipay",
                new AlipayRequest("type_alipay_pay", params));
    }


    /**
     * Read together with qqAppKey by the QQ channel. Like every with-method, it must run before
     * loginQq for the value to ride along.
     */
    public NativeBridgeApi withQqAppId(String qqAppId) {
        params.put("qqAppID", qqAppId);
        return this;
    }


    public void finishAppLogin(ResultCallback<Boolean> resultListener) {
        // Reports completion as a Boolean through the shared listener key.
        params.put("resultListener", resultListener);
        EventDispatcher.getInstance().dispatch("store_app_config", new ObjectRequest(
                "type_app_login_finish",
                params));
    }


    /**
     * Stored under "qqAppKey" in the same map. A later call replaces it, and nothing here removes
     * it.
     */
    public NativeBridgeApi withQqAppKey(String qqAppKey) {
        params.put("qqAppKey", qqAppKey);
        return this;
    }


    public void logoutApp(ResultCallback<Boolean> resultListener) {
        params.put("resultListener", resultListener);
        EventDispatcher.getInstance().dispatch("store_app_config", new ObjectRequest(
                "type_app_logout",
                params));
    }


    /**
     * Takes a String callback, unlike pageBack, which takes none.
     */
    public void goBack(ResultCallback<String> resultListener) {
        params.put("resultListener", resultListener);
        EventDispatcher.getInstance().dispatch("store_app_config", new ObjectRequest(
                "type_go_back",
                params));
    }


    /**
     * Supplies the "wxAppID" key used by the WeChat channel. It persists in the map across later
     * actions on this instance.
     */
    public NativeBridgeApi withWxAppId(String appId) {
        params.put("wxAppID", appId);
        return this;
    }


    /**
     * 切换城市
     */
    public void changeCity() {
        // Dispatches only the tag and shared map; any city choice must come back through the
        // handler, since this method returns nothing and stores no listener.
        EventDispatcher.getInstance().dispatch("store_app_config", new ObjectRequest(
                "type_changeCity",
                params));
    }


    /**
     * Stored alongside wxAppID under "wxAppSecret". Chaining order relative to withWxAppId does
     * not matter, as both are plain map entries.
     */
    public NativeBridgeApi withWxAppSecret(String secret) {
        params.put("wxAppSecret", secret);
        return this;
    }


    /**
     * 切换语言
     */
    public void changeLanguage() {
        EventDispatcher.getInstance().dispatch("store_app_config", new ObjectRequest(
                "type_change_language",
                params));
    }


    /**
     * Together with weiboAppSecret, supplies the Weibo keys read when loginWeibo dispatches.
     */
    public NativeBridgeApi withWeiboAppId(String weiboAppId) {
        params.put("weiboAppId", weiboAppId);
        return this;
    }


    /**
     * 检测APP新版本
     */
    public void checkAppUpdate(ResultCallback<String> resultListener) {
        params.put("resultListener", resultListener);
        EventDispatcher.getInstance().dispatch("store_app_config", new ObjectRequest(
                "type_check_app_update",
                params));
    }


    /**
     * Returns this so it can be chained before loginWeibo, the only action shown that uses the
     * Weibo channel.
     */
    public NativeBridgeApi withWeiboAppSecret(String weiboAppSecret) {
        params.put("weiboAppSecret", weiboAppSecret);
        return this;
    }


    /**
     * 清除缓存
     */
    public void clearCache() {
        // No callback is stored, so completion is not reported through a listener put by this
        // method.
        EventDispatcher.getInstance().dispatch("store_app_config", new ObjectRequest(
                "type_clear_cache",
                params));
    }


    public void createLive(ResultCallback<LiveInfoModel> resultListener) {
        params.put("resultListener", resultListener);
        // Expects a LiveInfoModel result through the shared listener key on the app-config
        // channel.
        EventDispatcher.getInstance().dispatch("store_app_config", new ObjectRequest(
                "type_create_live",
                params));
    }


    /**
     * Facebook授权登录
     */
    public void loginFacebook(ResultCallback<String> resultListener) {
        params.put("resultListener", resultListener);
        // Routed to the Facebook channel with a FacebookLoginRequest. No with-method shown sets a
        // Facebook identifier.
        EventDispatcher.getInstance().dispatch("store_facebook",
                new FacebookLoginRequest("type_facebook_login", params));
    }


    /**
     * Returns nothing and stores no callback, so any listener the handler finds in the map was
     * left by an earlier call.
     */
    public void getAppInfo() {
        EventDispatcher.getInstance().dispatch("store_app_config",
                new ObjectRequest("type_get_app_info", params));
    }


    public void getCacheSize() {
        // Like getAppInfo, this returns void, so any result must go back through the handler
        // rather than to the caller.
        EventDispatcher.getInstance().dispatch("store_app_config", new ObjectRequest(
                "type_get_cache_size",
                params));
    }


    /**
     * 获取地理编码
     */
    public void getGeocoder(ResultCallback<ResponseCallback> resultListener) {
        params.put("resultListener", resultListener);
        // Expects a ResponseCallback result, the same type as showQrcodeScan and the pay actions.
        EventDispatcher.getInstance().dispatch("store_app_config", new ObjectRequest(
                "type_get_geocoder",
                params));
    }


    /**
     * 获取推送状态
     */
    public void getPushStatus() {
        // Reads rather than sets push state, with tag "type_get_push_status", yet it takes no
        // callback, unlike most other getters here.
        EventDispatcher.getInstance().dispatch("store_app_config", new ObjectRequest(
                "type_get_push_status",
                params));
    }


    /**
     * 请求设备系统权限
     */
    public void requestSystemPermissions() {
        // Builds the request inline and passes only the shared map; no permission list is added by
        // this class.
        EventDispatcher.getInstance().dispatch("store_app_config",
                new ObjectRequest("type_system_permissions", params));
    }
}
