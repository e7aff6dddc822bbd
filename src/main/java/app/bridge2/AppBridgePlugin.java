/*
 * Bridges a web page and native Android code: init takes one named request and, switching on that
 * name, either pushes a one-off event to the page or registers a named page handler on the
 * inherited webView. Most registered handlers parse the page's JSON string with fastjson or Gson
 * into a model, often bundled with the page's ResponseCallback, and pass it to the ResultCallback
 * stored under "resultListener" in the request's value map. Other handlers act directly: they post
 * EventBus events, rewrite cookies, tokens and language settings, run commands through the
 * inherited control with a parameter map, or answer the page at once. Push status is shared state
 * in AppInfoModel.INSTANCE.pushStatus, written by the push on/off results and read by the status
 * query. Logout and push changes fetch the user id asynchronously and run the user-bound commands
 * only once it arrives.
 */
package app.bridge2;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;

import cn.calsaza.business.model.AliVerifyInfoModel;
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
import cn.calsaza.business.model.TogglePostCircleModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.common.event.EventOnPageRefresh;
import cn.calsaza.nativeui.common.event.EventOnToHome;
import cn.calsaza.nativeui.server.resp.LoginUserInfoResp;
import cn.calsaza.nativeui.server.resp.MultiLanguageTextResp;
import cn.calsaza.uiplatform.webview.ResponseCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import app.request.ObjectRequest;

import org.greenrobot.eventbus.EventBus;

import bridge.BaseBridgeHandler;

import app.base.BaseApiClient;

import app.data.remote.AppDataRepository;

import api.ApiError;


import command.ActivityCallbackHandler;
import command.BadgeCountHandler;
import command.UmDeleteAuthHandler;
import command.UmUserInfoHandler;
import command.UserIdHandler;

import app.bridge3.BadgeHelper;
import app.bridge3.OauthLogoutHelper;
import app.bridge3.PushBindHelper;
import app.bridge3.PushTurnOffHelper;
import app.bridge3.PushTurnOnHelper;
import app.bridge3.PushUnbindHelper;

import app.util.LanguageStorage;
import app.util.UserSessionManager;
import app.util.AppInfoUtils;
import app.util.CookieRealmHelper;
import app.util.WebCookieManager;
import app.util.CacheUtils;

import app.callback2.ResultCallback;

/**
 * 插件：App插件
 */
public class AppBridgePlugin extends BaseBridgeHandler<ObjectRequest> {

    /**
     * Simple class name, used as the prefix of every log line written here.
     */
    private final String tag = AppBridgePlugin.class.getSimpleName();

    /**
     * Each call handles exactly one request name, so a page that needs several bridges gets
     * several init calls. Names that match no case fall through to the empty default and register
     * nothing. Cases that take a listener read it from the value map and are skipped entirely when
     * the map is null. Cases that need no listener run even without a map.
     */
    @Override
    public void init(ObjectRequest request) {
        // The base class is initialised before the switch because every branch uses the inherited
        // webView, and several handlers also use activity, control or statusListener.
        super.init(request);
        // The value may be null or may lack the "resultListener" key. In the second case each cast
        // below yields a null listener, which most handlers check for before use.
        Map map = (Map) request.getValue();
        String type = request.getName();
        switch (type) {
            case "type_page_back":
                callPageBack();
                break;
            case "type_hide_navigationbar":
                callHideNavigationBar();
                break;
            case "type_show_navigationbar":
                callShowNavigationBar();
                break;
            case "type_page_refresh":
                registerPageRefresh();
                break;
            case "type_page_reload":
                registerPageReload();
                break;
            case "type_invoke_homepage":
                registerGoToIndex();
                break;
            case "type_app_logout":
                //注册处理登出事件
                if (map != null) {
                    // The cast is unchecked, so a listener of the wrong generic type only fails
                    // when it is called. A null listener still registers the handler, and logout
                    // then runs without notifying anyone.
                    registerAppLogout((ResultCallback<Boolean>) map.get("resultListener"));
                }
                break;
            case "type_app_login_finish":
                //注册处理登录完成事件
                if (map != null) {
                    registerAppLoginFinish((ResultCallback<Boolean>) map.get("resultListener"));
                }
                break;
            case "type_page_close":
                //注册处理页面关闭事件
                if (map != null) {
                    registerPageClose((ResultCallback<Boolean>) map.get("resultListener"));
                }
                break;
            case "type_get_geocoder":
                //注册获取用户地理位置事件
                if (map != null) {
                    registerGetGeocoder((ResultCallback<ResponseCallback>) map.get("resultListener"));
                }
                break;
            // The push status cases need no listener because their handlers answer the page
            // directly through its ResponseCallback, using the shared AppInfoModel state.
            case "type_get_push_status":
                //注册获取APP消息推送状态事件
                registerGetPushStatus();
                break;
            case "type_set_push_status":
                //注册设置APP消息推送状态事件
                registerSetPushStatus();
                break;
            case "type_system_permissions":
                //跳转到应用系统设置页面
                registerSystemPermissions();
                break;
            case "type_get_app_info":
                //注册获取App信息事件
                registerGetAppInfo();
                break;
            case "type_clear_cache":
                //注册清除缓存事件
                registerCleanCache();
                break;
            case "type_get_cache_size":
                //注册获取缓存大小事件
                registerUpdateCacheSize();
                break;
            case "type_change_language":
                //注册修改用户所选语言事件
                registerChangeLanguage();
                break;
            case "type_changeCity":
                //注册修改用户所选城市事件
                registerChangeCity();
                break;
            case "type_initAppConfig":
                //注册初始化app配置信息事件
                if (map != null) {
                    registerInitAppConfig((ResultCallback<PageConfigModel>) map.get("resultListener"));
                }
                break;
            case "type_show_qrcode_scan":
                //注册展示扫一扫事件
                if (map != null) {
                    registerQRCodeScan((ResultCallback<ResponseCallback>) map.get("resultListener"));
                }
                break;
            case "type_playRewardAd":
                //注册展示插屏广告事件
                if (map != null) {
                    registerPlayRewardAd((ResultCallback<RewardAdModel>) map.get("resultListener"));
                }
                break;
            case "type_create_live":
                //注册添加直播事件
                if (map != null) {
                    registerCreateLive((ResultCallback<LiveInfoModel>) map.get("resultListener"));
                }
                break;
            case "type_previewImage":
                //注册打开图片预览事件
                if (map != null) {
                    registerPreviewImage((ResultCallback<PreviewImageModel>) map.get("resultListener"));
                }
                break;
            case "type_oneKeyLogin":
                //注册native端注册成功事件
                if (map != null) {
                    registerOneKeyLogin((ResultCallback<String>) map.get("resultListener"));
                }
                break;
            case "type_save_image":
                //注册保存图片事件
                if (map != null) {
                    registerSaveImage((ResultCallback<ImageDataModel>) map.get("resultListener"));
                }
                break;
            case "type_toCashier":
                //注册打开收银台事件
                if (map != null) {
                    registerCashier((ResultCallback<PayCallbackModel>) map.get("resultListener"));
                }
                break;
            case "type_go_back":
                //注册页面返回事件
                if (map != null) {
                    registerGoBack((ResultCallback<String>) map.get("resultListener"));
                }
                break;
            case "type_check_app_update":
                //注册检查app最新版本事件
                if (map != null) {
                    registerCheckAppUpdate((ResultCallback<String>) map.get("resultListener"));
                }
                break;
            case "type_invoke_private_chat":
                //拉起私聊
                if (map != null) {
                    registerInvokePrivateChat((ResultCallback<PrivateChatInfoModel>) map.get("resultListener"));
                }
                break;
            case "type_set_drag_refresh":
                //设置是否支持下拉刷新
                if (map != null) {
                    registerDragRefresh((ResultCallback<String>) map.get("resultListener"));
                }
                break;
            case "type_redirectTo":
                //h5跳转原生路由跳转事件
                if (map != null) {
                    registerRedirectTo((ResultCallback<RedirectModel>) map.get("resultListener"));
                }
                break;
            case "type_redirect_native":
                //h5跳转原生路由跳转事件
                if (map != null) {
                    registerRedirectNative((ResultCallback<String>) map.get("resultListener"));
                }
                break;
            // The page is notified with an empty payload and its reply is ignored.
            case "type_HN_report":
                //h5通知制定事件
                callHNReport();
                break;
            case "type_showAppMenu":
                //RN中：显示menu
                if (map != null) {
                    registerShowAppMenu((ResultCallback<ResponseCallback>) map.get("resultListener"));
                }
                break;
            case "type_click_post_circle":
                //RN中：主动点击发圈
                callClickFabuCircle();
                break;
            case "type_toggle_post_circle":
                //RN中：开关发圈入口
                if (map != null) {
                    registerToggleFabu((ResultCallback<TogglePostCircleModel>) map.get("resultListener"));
                }
                break;
            case "type_toggle_app_menu":
                //RN中：切换菜单
                callToggleAppMenu();
                break;
            case "type_invoke_city":
                //RN中：切换城市
                if (map != null) {
                    registerGoToCity((ResultCallback<String>) map.get("resultListener"));
                }
                break;
            case "type_update_app_badge_value":
                //更新Android端应用角标
                registerUpdateBadge();
                break;
            case "type_invoke_record":
                //拉起录制视频
                if (map != null) {
                    registerInvokeRecord((ResultCallback<String>) map.get("resultListener"));
                }
                break;
            case "type_invoke_circle_capture":
                //拉起图片
                if (map != null) {
                    registerInvokeCircleCapture((ResultCallback<ResponseCallback>) map.get("resultListener"));
                }
                break;
            case "type_invoke_post_date_dynamic":
                //拉起发布圈子
                if (map != null) {
                    registerInvokePostDateDynamic((ResultCallback<String>) map.get("resultListener"));
                }
                break;
            case "type_invoke_circle_choose_album":
                //选择图集
                if (map != null) {
                    registerChooseAlbum((ResultCallback<CircleAlbumCountModel>) map.get("resultListener"));
                }
                break;
            case "type_hide_app_menu":
                //RN:隐藏menu
                if (map != null) {
                    registerHideAppMenu((ResultCallback<String>) map.get("resultListener"));
                }
                break;
            case "type_privacyCall":
                //隐私协议弹框确认
                if (map != null) {
                    registerPrivacyCall((ResultCallback<PrivacyCallModel>) map.get("resultListener"));
                }
                break;
            case "type_invoke_circle_video":
                //帖吧跳转视频详情
                if (map != null) {
                    registerCirclePlayVideo((ResultCallback<String>) map.get("resultListener"));
                }
                break;
            case "type_invoke_video":
                //拉起视频录制
                if (map != null) {
                    registerInvokeVideo((ResultCallback<String>) map.get("resultListener"));
                }
                break;
            case "type_post_tieba":
                //拉起帖吧发布
                if (map != null) {
                    registerPostTieba((ResultCallback<String>) map.get("resultListener"));
                }
                break;
            case "type_skip_app_map":
                //拉起系统导航
                if (map != null) {
                    registerSkipAppMap((ResultCallback<MapDataModel>) map.get("resultListener"));
                }
                break;
            case "type_getVerifyResult":
                //获取阿里认证信息
                if (map != null) {
                    registerGetVerifyResult((ResultCallback<AliVerifyInfoModel>) map.get("resultListener"));
                }
                break;
            case "type_toOutCommodityDetail":
                //跳转下单
                if (map != null) {
                    registerToOutCommodityDetail((ResultCallback<OutCommodityInfoModel>) map.get("resultListener"));
                }
                break;
            case "type_downloadFile":
                //文件下载
                if (map != null) {
                    registerDownloadFile((ResultCallback<DownloadInfoModel>) map.get("resultListener"));
                }
                break;
            // Unknown request names are ignored silently, so a misspelled name registers nothing
            // and raises no error.
            default:
        }
    }

    /**
     * 注册：获取App版本信息
     */
    private void registerGetAppInfo() {
        // Registered through a method reference, so replyAppInfo receives the page's data string
        // and ResponseCallback unchanged.
        webView.registerHandler("getAppInfo", this::replyAppInfo);
    }

    /**
     * 注册：拉起帖吧发布
     */
    private void registerPostTieba(ResultCallback<String> resultListener) {
        // The raw JSON string is forwarded without parsing, so the listener must interpret it. The
        // page's callback is never used here, so the page gets no reply.
        webView.registerHandler("postTieba", (data, function) -> {
            if (resultListener != null) {
                resultListener.onResult(data);
            }
        });
    }

    /**
     * 注册：拉起系统导航
     */
    private void registerSkipAppMap(ResultCallback<MapDataModel> resultListener) {
        webView.registerHandler("skipAppMap", (data, function) -> {
            // Unlike the neighbouring handlers, nothing guards against empty data before parsing.
            MapDataModel mapDataModel = JSON.parseObject(data,MapDataModel.class);
            if (resultListener != null) {
                resultListener.onResult(mapDataModel);
            }
        });
    }

    /**
     * 注册：获取阿里认证信息
     */
    private void registerGetVerifyResult(ResultCallback<AliVerifyInfoModel> resultListener) {
        webView.registerHandler("getVerifyResult", (data, function) -> {
            // Empty or null data ends the handler before parsing, so the listener is not called
            // and the page gets no reply.
            if (TextUtils.isEmpty(data)) {
                return;
            }
            // The full raw payload is logged before the fields are read.
            JSONObject object = JSON.parseObject(data);
            Logger.i("aliVerifyResult data:" + data);
            // A missing "value" key becomes an empty string, so the model never holds null. For
            // example, {"other":1} gives value "".
            String value = object.getString("value") == null ? "" : object.getString("value");
            // The page's callback travels inside the model, so whoever handles the result answers
            // the page later.
            AliVerifyInfoModel infoModel = new AliVerifyInfoModel(value, function);
            if (resultListener != null)
                resultListener.onResult(infoModel);
        });
    }

    /**
     * 注册：跳转商品下单页面
     */
    private void registerToOutCommodityDetail(ResultCallback<OutCommodityInfoModel> resultListener) {
        webView.registerHandler("toOutCommodityDetail", (data, function) -> {
            if (TextUtils.isEmpty(data)) {
                return;
            }
            // Rejects anything that is not a JSON object before Gson binding. For example, "[1,2]"
            // or "\"text\"" returns silently, while "{\"id\":\"5\"}" continues.
            JsonElement jsonElement = JsonParser.parseString(data);
            if (jsonElement == null || jsonElement.isJsonNull() || !jsonElement.isJsonObject()) {
                return;
            }
            OutCommodityInfoModel infoModel = new Gson().fromJson(jsonElement, OutCommodityInfoModel.class);
            if (resultListener != null) {
                resultListener.onResult(infoModel);
            }
        });
    }

    /**
     * 拉起视频录制
     */
    private void registerInvokeVideo(ResultCallback<String> resultListener) {
        // Passes the raw payload through unchanged and gives the page no reply.
        webView.registerHandler("invokeVideo", (data, function) -> {
            if (resultListener != null)
                resultListener.onResult(data);
        });
    }

    /**
     * 拉起录制视频
     */
    private void registerInvokeRecord(ResultCallback<String> resultListener) {
        // Same pass-through shape as invokeVideo but under the separate page name "invokeRecord".
        webView.registerHandler("invokeRecord", (data, function) -> {
            if (resultListener != null)
                resultListener.onResult(data);
        });
    }

    /**
     * RN中：主动点击发圈
     */
    private void callClickFabuCircle() {
        // The page is triggered with an empty payload, and the empty lambda discards whatever the
        // page answers.
        webView.callHandler("clickFabuCircleBtn", "", (data) -> {
        });
    }

    /**
     * RN中：显示menu
     */
    private void registerShowAppMenu(ResultCallback resultListener) {
        webView.registerHandler("showAppMenu", (data, function) -> {
            // Only emptiness is checked. The payload itself is not forwarded, because the listener
            // receives null as the result.
            if (TextUtils.isEmpty(data)) {
                return;
            }
            if (resultListener != null)
                resultListener.onResult(null);
        });
    }

    /**
     * RN中：主动点击切换菜单
     */
    private void callToggleAppMenu() {
        // Fire-and-forget call to the page, with an empty payload and the reply ignored.
        webView.callHandler("toggleAppMenu", "", (data) -> {
        });
    }

    /**
     * 注册：隐私政策弹框确认
     */
    private void registerPrivacyCall(ResultCallback<PrivacyCallModel> resultListener) {
        webView.registerHandler("privacyCall", (data, function) -> {
            // Empty data returns before Gson parsing, so the listener is not told of empty
            // confirmations.
            if (TextUtils.isEmpty(data)) {
                return;
            }
            // The whole payload is bound to PrivacyCallModel. The page's callback is not passed
            // on, so the page gets no reply.
            PrivacyCallModel privacyCallModel = new Gson().fromJson(data, PrivacyCallModel.class);
            if (resultListener != null)
                resultListener.onResult(privacyCallModel);
        });
    }

    /**
     * 注册：隐藏设置页面menu
     */
    private void registerHideAppMenu(ResultCallback<String> resultListener) {
        // Forwards the raw string unchanged and ignores the page's callback.
        webView.registerHandler("hideAppMenu", (data, function) -> {
            if (resultListener != null)
                resultListener.onResult(data);
        });
    }

    /**
     * 注册：切换城市
     */
    private void registerGoToCity(ResultCallback<String> resultListener) {
        webView.registerHandler("goToCity", (data, function) -> {
            JSONObject object = JSON.parseObject(data);
            // Only the "module" field is passed on, as an empty string when absent. For example,
            // {"module":"home"} yields "home".
            String moduleName = object.getString("module") == null ? "" : object.getString("module");
            if (resultListener != null)
                resultListener.onResult(moduleName);

        });
    }


    /**
     * 注册：h5跳转原生路由
     */
    private void registerRedirectTo(ResultCallback<RedirectModel> resultListener) {
        webView.registerHandler("redirectTo", (data, function) -> {
            // Gson binds the whole payload. Fields missing from the JSON stay at their defaults in
            // RedirectModel.
            RedirectModel redirectModel = new Gson().fromJson(data, RedirectModel.class);
            if (resultListener != null)
                resultListener.onResult(redirectModel);
        });
    }

    /**
     * 注册：h5跳转原生页面
     */
    private void registerRedirectNative(ResultCallback<String> resultListener) {
        // The raw string goes to the listener, which decides what native page to open.
        webView.registerHandler("redirectNative", (data, function) -> {
            if (resultListener != null) {
                resultListener.onResult(data);
            }
        });
    }

    /**
     * 通知：h5事件
     */
    private void callHNReport() {
        // Sends an empty-payload event to the page and ignores the reply.
        webView.callHandler("HN_report", "", data -> {
        });
    }

    /**
     * 注册：拉起私聊
     */
    private void registerInvokePrivateChat(ResultCallback<PrivateChatInfoModel> resultListener) {
        webView.registerHandler("invokePrivateChat", (data, function) -> {
            // Only a null payload is screened here. An empty string still reaches the fastjson
            // parser.
            if (data == null) return;
            PrivateChatInfoModel privateChatInfoModel = JSON.parseObject(data, PrivateChatInfoModel.class);
            // Both sender and target ids must be present. A payload missing either one is dropped
            // without a reply or a listener call.
            if (privateChatInfoModel != null && privateChatInfoModel.getSendId() != null && privateChatInfoModel.getTargetId() != null) {
                resultListener.onResult(privateChatInfoModel);
            }
        });
    }

    /**
     * 注册：拉起图片
     */
    private void registerInvokeCircleCapture(ResultCallback<ResponseCallback> resultListener) {
        // The payload is ignored and only the page's callback is handed over, so the native side
        // answers once the user has picked an image.
        webView.registerHandler("invokeCircleDynamic", (data, function) -> {
            if (resultListener != null) {
                resultListener.onResult(function);
            }
        });
    }

    /**
     * 注册：选择图集
     */
    private void registerChooseAlbum(ResultCallback<CircleAlbumCountModel> resultListener) {
        webView.registerHandler("chooseAlbum", (data, function) -> {
            // Two string fields drive the model: "value" as a count and "filetype" as a flag.
            JSONObject object = JSON.parseObject(data);
            String value = object.getString("value") == null ? "" : object.getString("value");
            String type = object.getString("filetype") == null ? "" : object.getString("filetype");
            if (resultListener != null) {
                // A count is parsed from "value" and an image flag from "filetype". For example,
                // {"value":"9","filetype":"image"} gives (function, 9, true). Empty value with
                // filetype "video" gives (function, 0, false). A non-numeric value makes
                // Integer.parseInt throw.
                resultListener.onResult(new CircleAlbumCountModel(function, TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value), "image".equals(type)));
            }
        });
    }

    /**
     * 通知：隐藏原生导航栏事件
     */
    private void callHideNavigationBar() {
        // Tells the page that the native navigation bar is being hidden. The page's reply is
        // discarded.
        webView.callHandler("hideNavigationBar", "", data -> {
        });
    }

    /**
     * 通知：显示原生导航栏事件
     */
    private void callShowNavigationBar() {
        // Counterpart of callHideNavigationBar, sending "showNavigationBar" with an empty payload.
        webView.callHandler("showNavigationBar", "", data -> {
        });
    }

    /**
     * 通知：页面返回事件
     */
    private void callPageBack() {
        // Fires the page-side "pageBack" handler with an empty payload and ignores its answer.
        webView.callHandler("pageBack", "", data -> {
        });
    }

    /**
     * 注册：拉起发布圈子事件
     */
    private void registerInvokePostDateDynamic(ResultCallback<String> resultListener) {
        // Raw pass-through, with no parsing and no reply to the page.
        webView.registerHandler("invokePostDateDynamic", (data, function) -> {
            if (resultListener != null) {
                resultListener.onResult(data);
            }
        });
    }

    /**
     * Registers "setDragRefresh", which extracts the page's "value" field and passes it to the
     * listener as a string.
     */
    private void registerDragRefresh(ResultCallback<String> resultListener) {
        webView.registerHandler("setDragRefresh", (data, function) -> {
            if (data == null) {
                return;
            }
            // A payload fastjson parses to null returns early, in the same way as null data.
            JSONObject object = JSON.parseObject(data);
            if (object == null) return;
            // Can be null when the key is absent, and that null is still forwarded.
            // {"value":"true"} forwards "true".
            String isOpenDranRefresh = object.getString("value");
            if (resultListener != null) {
                resultListener.onResult(isOpenDranRefresh);
            }
        });
    }

    /**
     * 注册：动态开关发圈入口
     */
    private void registerToggleFabu(ResultCallback<TogglePostCircleModel> resultListener) {
        webView.registerHandler("toggleFabuCircleBtn", (data, function) -> {
            // The payload must be a JSON object. The cast fails on arrays or primitives.
            JsonObject jsonObject = (JsonObject) new JsonParser().parse(data);
            // A missing "value" key still notifies the listener, with null, so it can tell "no
            // instruction" apart from an explicit off.
            if (!jsonObject.has("value")) {
                if (resultListener != null) {
                    resultListener.onResult(null);
                }
                return;
            }
            // Reads the value as a string, so a JSON true becomes "true", which is not "on".
            String pushStatus = jsonObject.get("value").getAsString();
            TogglePostCircleModel togglePostCircleModel = new TogglePostCircleModel();
            togglePostCircleModel.setCallBackFunction(function);
            // Only the exact string "on" shows the entry. {"value":"on"} gives true, while "ON",
            // "off" or "1" give false.
            if (pushStatus != null && pushStatus.equals("on")) {
                togglePostCircleModel.setShowPostCircle(true);
            } else {
                togglePostCircleModel.setShowPostCircle(false);
            }
            if (resultListener != null) {
                resultListener.onResult(togglePostCircleModel);
            }
        });
    }

    /**
     * 注册：更新应用角标
     */
    private void registerUpdateBadge() {
        webView.registerHandler("updateAPPBadgeValue", (data, function) -> {
            // Null data or an unparseable object ends the handler without a reply.
            if (data == null) {
                return;
            }
            JSONObject object = JSON.parseObject(data);
            if (object == null) return;
            // The badge is passed on as a string. Any numeric conversion is left to the command.
            String badge = object.getString("badge");
            Map<String, Object> params = new HashMap<>();
            params.put("activity", activity);
            params.put("badgeCount", badge);
            // The command receives the activity and the badge under fixed keys, and runs with no
            // result callback.
            BadgeCountHandler handler = new BadgeCountHandler(new BadgeHelper());
            control.doCommand(handler, params, null);
            // The page is told "success" as soon as the command is dispatched, whatever the
            // command's outcome.
            if (function != null) {
                function.onResponse("success");
            }
        });
    }

    /**
     * 注册：跳转系统设置
     */
    private void registerSystemPermissions() {
        // openAppSettings matches the handler signature but ignores both the payload and the
        // callback, so the page gets no reply.
        webView.registerHandler("systemPermissions", this::openAppSettings);
    }

    /**
     * 跳转到系统设置
     */
    private void openAppSettings(String data, ResponseCallback function) {
        Intent intent = new Intent();
        // The new-task flag lets the settings screen start as its own task on top of the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds a package URI of the form "package:<this app's package>", so the details screen
        // opens for this app.
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        // Uses the inherited activity without a null check, unlike the cache and city handlers.
        activity.startActivity(intent);
    }

    /**
     * 注册：获取用户手机物理地址
     */
    private void registerGetGeocoder(ResultCallback<ResponseCallback> resultListener) {
        // Only the callback is forwarded, and the native side answers the page with the location
        // later.
        webView.registerHandler("getGeocoder", (data, function) -> {
            if (resultListener != null) {
                resultListener.onResult(function);
            }
        });
    }

    /**
     * 注册：页面刷新事件
     */
    private void registerPageRefresh() {
        webView.registerHandler("pageRefresh", (data, function) -> {
            // Posted synchronously on the calling thread, so subscribers decide on their own which
            // thread handles the refresh.
            EventBus.getDefault().post(new EventOnPageRefresh());
        });
    }

    /**
     * 注册：页面重载事件
     */
    private void registerPageReload() {
        webView.registerHandler("pageReload", (data, function) -> {
            // The Handler is bound to the calling thread's Looper, so the reload event is posted
            // on a later turn of that loop rather than inside the bridge call. False marks this as
            // a page-requested reload, while the language change posts true.
            new Handler().post(() -> {
                EventBus.getDefault().post(new EventOnForcePageReload(false));
            });
        });
    }

    /**
     * 注册：获取应用推送消息状态
     */
    private void registerGetPushStatus() {
        // replyPushStatus answers from the in-memory status without any remote call.
        webView.registerHandler("getAppPushStatus", this::replyPushStatus);
    }


    /**
     * 注册：促发推送消息状态
     */
    private void registerSetPushStatus() {
        // The setting flow is asynchronous: parse, fetch the user id, then run the on or off
        // command.
        webView.registerHandler("setAppPushStatus", this::handlePushStatusSetting);
    }

    /**
     * 注册：前往首页
     */
    private void registerGoToIndex() {
        // The payload is ignored. Subscribers to EventOnToHome perform the navigation.
        webView.registerHandler("goToIndex", (data, function) -> {
            EventBus.getDefault().post(new EventOnToHome());
        });
    }

    /**
     * 注册：用户登出
     */
    private void registerAppLogout(ResultCallback<Boolean> resultListener) {
        webView.registerHandler("appLogout", (data, function) -> {
            // The status listener is started before any logout work. Each of the four
            // UMAuthListener outcomes below ends it.
            if (statusListener != null) {
                statusListener.start();
            }
            // Only onComplete answers the page. Error and cancel just stop the indicator, so the
            // page gets no reply on failure.
            UMAuthListener umAuthListener = new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA platform) {
                    if (statusListener != null) {
                        statusListener.end();
                    }
                }

                @Override
                public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                    if (statusListener != null) {
                        statusListener.end();
                    }
                    // Uses the handler's own callback without a null check, replying with an empty
                    // string.
                    function.onResponse("");
                }

                @Override
                public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                    if (statusListener != null) {
                        statusListener.end();
                    }
                }

                @Override
                public void onCancel(SHARE_MEDIA platform, int action) {
                    if (statusListener != null) {
                        statusListener.end();
                    }
                }
            };
            //友盟授权删除
            UserSessionManager.getInstance().fetchUserId(userID -> {
                // Runs only once the user id has been fetched. It is then used for the auth
                // deletion and the push unbind.
                authorize(umAuthListener, userID);
            });
            // Local session state is reset in order before the listener hears TRUE and the
            // activity finishes. The result handler therefore runs after tokens are cleared and
            // the API client is reset. Without an activity none of this happens, and the listener
            // is not notified.
            if (activity != null) {
                //清空并注入默认Cookie
                CookieRealmHelper.saveDefaultCookie(activity.getApplicationContext());
                WebCookieManager.clearCookies(activity.getApplicationContext());
                WebCookieManager.syncCookiesToDomain(activity, null);
                AppInfoUtils.clearTokens(activity.getApplicationContext());
                BaseApiClient.resetClient();
                if (resultListener != null) {
                    resultListener.onResult(Boolean.TRUE);
                }
                // Finishing happens last, after the listener has already received TRUE.
                activity.finish();
            }

        });
    }

    /**
     * 注册：登录成功
     */
    private void registerAppLoginFinish(ResultCallback<Boolean> resultListener) {
        webView.registerHandler("appLoginFinish", (data, function) -> {
            Logger.i(tag + ", 登录成功");
            // The log line is written before the null check, so it also appears for empty logins.
            if (data == null) {
                return;
            }
            // Gson binds the payload to LoginUserInfoResp. The fields read below are used without
            // null checks.
            LoginUserInfoResp userInfoModel = new Gson().fromJson(data, LoginUserInfoResp.class);
            // Both tokens are stored before the session user and cookie are recorded, so later
            // requests can use them.
            AppInfoUtils.saveAccessToken(activity, userInfoModel.getAccessToken());
            AppInfoUtils.saveRefreshToken(activity, userInfoModel.getRefreshToken());
            //登录成功后Cookie进行记录
            UserSessionManager.setLoginUser(activity, userInfoModel);
            // Records the current web cookie together with the logged-in user, pairing the two in
            // the cookie store.
            CookieRealmHelper.saveLoginCookie(activity, WebCookieManager.getWebCookie(), userInfoModel);
            //进行用户Id重新绑定
            PushBindHelper pushBindHelper = new PushBindHelper();
            // The push account is bound to the new user id before the listener is told that login
            // finished.
            pushBindHelper.bindAccount(userInfoModel.getUserId());
            if (resultListener != null) {
                resultListener.onResult(Boolean.TRUE);
            }
        });
    }

    /**
     * 注册：关闭页面
     */
    private void registerPageClose(ResultCallback<Boolean> resultListener) {
        // The payload is ignored, and TRUE only signals that the page asked to close.
        webView.registerHandler("pageClose", (data, function) -> {
            if (resultListener != null) {
                resultListener.onResult(Boolean.TRUE);
            }
        });
    }

    /**
     * 注册：清除缓存
     */
    private void registerCleanCache() {
        // clearAppCache needs the activity. Without one the page gets no reply at all.
        webView.registerHandler("cleanCache", this::clearAppCache);
    }

    /**
     * 注册：获取缓存大小
     */
    private void registerUpdateCacheSize() {
        // replyCacheSize answers with the size string that CacheUtils produces.
        webView.registerHandler("updateCacheSize", this::replyCacheSize);
    }

    /**
     * 注册：页面返回
     */
    private void registerGoBack(ResultCallback<String> resultListener) {
        // Passes the raw payload on, so the listener decides how far to go back.
        webView.registerHandler("goBack", (data, function) -> {
            if (resultListener != null) {
                resultListener.onResult(data);
            }
        });
    }

    /**
     * 注册：修改所选语言
     */
    private void registerChangeLanguage() {
        // applyLanguageChange updates settings synchronously and then reloads the page once the
        // remote texts arrive or fail.
        webView.registerHandler("changeLanguage", this::applyLanguageChange);
    }

    /**
     * 注册：修改所选城市
     */
    private void registerChangeCity() {
        // applyCityChange writes the raw payload into several cookie stores before replying "ok".
        webView.registerHandler("changeCity", this::applyCityChange);
    }

    /**
     * 注册：扫码
     */
    private void registerQRCodeScan(ResultCallback<ResponseCallback> resultListener) {
        // Forwards only the page's callback, so the scan result can be returned later.
        webView.registerHandler("QRCodeScan", (data, function) -> {
            if (resultListener != null) {
                resultListener.onResult(function);
            }
        });
    }

    /**
     * 注册：初始化应用配置
     */
    private void registerInitAppConfig(ResultCallback<PageConfigModel> resultListener) {
        webView.registerHandler("initAppConfig", (data, function) -> {
            // Expects an object wrapper of the form {"value":{...}}. Only the inner "value"
            // element becomes the config.
            JsonObject jsonObject = new JsonParser().parse(data).getAsJsonObject();
            // Without "value" the page gets no reply and the listener is not called.
            if (!jsonObject.has("value")) return;
            JsonElement config = jsonObject.get("value");
            if (resultListener != null) {
                // Deserialization happens only when a listener exists, so nothing is parsed if no
                // one would consume it.
                PageConfigModel pageConfigModel = new Gson().fromJson(config, PageConfigModel.class);
                // The callback is attached so the consumer can answer the page after applying the
                // config.
                pageConfigModel.setCallBackFunction(function);
                resultListener.onResult(pageConfigModel);
            }
        });
    }

    /**
     * 注册：添加直播
     */
    private void registerCreateLive(ResultCallback<LiveInfoModel> resultListener) {
        webView.registerHandler("createLive", (data, function) -> {
            // Only null is screened. Gson then binds the whole payload to LiveInfoModel.
            if (data == null) {
                return;
            }
            LiveInfoModel liveInfoModel = new Gson().fromJson(data, LiveInfoModel.class);
            if (resultListener != null) {
                resultListener.onResult(liveInfoModel);
            }
        });
    }

    /**
     * 注册：奖励广告
     */
    private void registerPlayRewardAd(ResultCallback<RewardAdModel> resultListener) {
        webView.registerHandler("playRewardAd", (data, function) -> {
            // Empty data returns early, so no ad is requested and the page gets no reply.
            if (TextUtils.isEmpty(data)) {
                return;
            }
            JSONObject object = JSON.parseObject(data);
            // A missing "value" becomes an empty order number rather than null.
            String value = object.getString("value") == null ? "" : object.getString("value");
            RewardAdModel rewardAdModel = new RewardAdModel();
            // The "value" field is stored as the order number, and the callback lets the ad result
            // be reported back. For example, {"value":"A1"} gives order number "A1".
            rewardAdModel.setOrderNum(value);
            rewardAdModel.setCallBackFunction(function);
            if (resultListener != null)
                resultListener.onResult(rewardAdModel);
        });
    }

    /**
     * 注册：打开图片预览
     */
    private void registerPreviewImage(ResultCallback<PreviewImageModel> resultListener) {
        webView.registerHandler("previewImage", (data, function) -> {
            // An empty payload is ignored before Gson binding.
            if (TextUtils.isEmpty(data)) {
                return;
            }
            // The whole payload, for example a list of image URLs, is bound by Gson.
            PreviewImageModel imageModel = new Gson().fromJson(data, PreviewImageModel.class);
            if (resultListener != null) {
                resultListener.onResult(imageModel);
            }
        });
    }

    /**
     * 注册：打开帖子视频
     */
    private void registerCirclePlayVideo(ResultCallback<String> resultListener) {
        webView.registerHandler("circlePlayVideo", (data, function) -> {
            JSONObject object = JSON.parseObject(data);
            // Only "id" is forwarded, as "" when absent. For example, {"id":"42"} gives "42".
            String id = object.getString("id") == null ? "" : object.getString("id");
            if (resultListener != null)
                resultListener.onResult(id);

        });
    }

    /**
     * 注册：唤醒原生登录（native承接）
     */
    private void registerOneKeyLogin(ResultCallback<String> resultListener) {
        webView.registerHandler("oneKeyLogin", (data, function) -> {
            // The payload is ignored, and the listener always receives the fixed marker string
            // "oneKeyLogin".
            if (resultListener != null)
                resultListener.onResult("oneKeyLogin");

        });
    }

    /**
     * 注册：保存图片
     */
    private void registerSaveImage(ResultCallback<ImageDataModel> resultListener) {
        webView.registerHandler("saveImage", (data, function) -> {
            JSONObject object = JSON.parseObject(data);
            // The URL comes from "value", or "" when absent.
            String imageUrl = object.getString("value") == null ? "" : object.getString("value");
            // The model carries both the URL and the callback, so the consumer can also answer the
            // page itself.
            ImageDataModel imageDataModel = new ImageDataModel(imageUrl);
            imageDataModel.setFunction(function);
            if (resultListener != null)
                resultListener.onResult(imageDataModel);
            // "success" is sent right after onResult returns, not after any save completes.
            if (function != null) {
                function.onResponse("success");
            }
        });
    }

    /**
     * 注册：拉起收银台
     */
    private void registerCashier(ResultCallback<PayCallbackModel> resultListener) {
        webView.registerHandler("cashier", (data, function) -> {
            // Only JSON null is screened. The object cast below fails for arrays or primitives.
            JsonElement jsonElement = JsonParser.parseString(data);
            if (jsonElement == null || jsonElement.isJsonNull()) {
                return;
            }
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            // "type" and "ordertype" default to empty strings when absent and are copied onto the
            // pay parameters.
            String fromType = jsonObject.has("type") ? jsonObject.get("type").getAsString() : "";
            String orderType = jsonObject.has("ordertype") ? jsonObject.get("ordertype").getAsString() : "";
            // Without "orderinfo" nothing happens: no listener call and no reply to the page.
            if (jsonObject.has("orderinfo")) {
                //订单直接支付
                PayParams params = new Gson().fromJson(jsonObject.getAsJsonObject("orderinfo"), PayParams.class);
                params.setFromType(fromType);
                params.setOrderType(orderType);
                params.setModule(jsonObject.has("module") ? jsonObject.get("module").getAsString() : "");
                // A non-positive deadline marks the payment as a reward. For example, a deadline
                // value of 0 sets reward true, while 5000 sets it false.
                params.setReward(params.getDeadlineTimeStampMillisValue() <= 0);
                if (resultListener != null) {
                    // The page's callback goes with the parameters, so the payment result is
                    // reported back to the page.
                    PayCallbackModel callbackModel = new PayCallbackModel(function, params);
                    resultListener.onResult(callbackModel);
                }
            }
        });
    }

    /**
     * 注册：检查app最新版本
     */
    private void registerCheckAppUpdate(ResultCallback<String> resultListener) {
        // Raw pass-through. The listener performs the version check.
        webView.registerHandler("checkAppUpdate", (data, function) -> {
            if (resultListener != null) {
                resultListener.onResult(data);
            }
        });
    }

    /**
     * 注册：文件下载
     */
    private void registerDownloadFile(ResultCallback<DownloadInfoModel> resultListener) {
        webView.registerHandler("downloadFile", (data, function) -> {
            // An empty payload or one that is not a JSON object, such as "[]", is dropped before
            // Gson binding.
            if (TextUtils.isEmpty(data)) {
                return;
            }
            JsonElement jsonElement = JsonParser.parseString(data);
            if (jsonElement == null || jsonElement.isJsonNull() || !jsonElement.isJsonObject()) {
                return;
            }
            DownloadInfoModel infoModel = new Gson().fromJson(jsonElement, DownloadInfoModel.class);
            if (resultListener != null) {
                resultListener.onResult(infoModel);
            }
        });
    }

    /**
     * 清理缓存
     */
    private void clearAppCache(String data, ResponseCallback function) {
        // Without an activity the page receives no answer, so a waiting page is never resolved.
        if (activity == null) {
            return;
        }
        CacheUtils.clearAllCache(activity);
        if (function != null) {
            // The reply is a fixed success message. No error is reported if clearing fails
            // partway.
            function.onResponse("缓存清理成功");
        }
    }

    /**
     * 回复获取缓存大小
     */
    private void replyCacheSize(String data, ResponseCallback function) {
        if (activity == null) {
            return;
        }
        // The size is whatever string CacheUtils formats, passed to the page unchanged.
        String size = CacheUtils.getTotalCacheSize(activity);
        if (function != null) {
            function.onResponse(size);
        }
    }

    /**
     * 修改城市
     */
    private void applyCityChange(String data, ResponseCallback function) {
        // The raw payload is used as the city value in every store. With no activity they are all
        // skipped, yet "ok" is still sent.
        if (activity != null) {
            //同步修改城市Cookie
            WebCookieManager.updateSiteCityCookie(activity, data);
            // The city JSON is stored before saveCookieWithCity runs, so the cookie record and the
            // stored city match.
            CookieRealmHelper.setCityJson(activity, data);
            CookieRealmHelper.saveCookieWithCity(activity, WebCookieManager.getWebCookie(), data);
            // Syncing last pushes the updated cookie set to the web domain after all stores hold
            // the new city.
            WebCookieManager.syncCookiesToDomain(activity, null);
        }
        // The page always receives "ok", whether or not the cookies were updated.
        if (function != null) {
            function.onResponse("ok");
        }
    }

    /**
     * 修改语言
     */
    private void applyLanguageChange(String data, ResponseCallback function) {
        // Null data returns without a reply, and nothing changes.
        if (data == null) {
            return;
        }
        JSONObject object = JSON.parseObject(data);
        // A missing "region" becomes "", and that empty value is then written to every language
        // setting below.
        String region = object.getString("region") == null ? "" : object.getString("region");
        //同步Cookie
        AppInfoUtils.setH5Language(activity, region);
        // The H5 language and the app language are set to the same region, so both sides agree
        // before the texts are fetched.
        AppInfoUtils.setLanguage(activity, region);
        CookieRealmHelper.setLanguage(activity, region);
        // The cookie is saved again with an empty city argument, so the stored cookie picks up the
        // new language.
        CookieRealmHelper.saveCookieWithCity(activity, WebCookieManager.getWebCookie(), "");
        //获取多语言结果
        AppDataRepository dataRepository = new AppDataRepository(activity);
        // The remote fetch runs after the local settings are already saved. A failure keeps the
        // new region while the stored texts stay unchanged.
        dataRepository.getMultiLanguageText(region, new app.callback.ResultCallback<MultiLanguageTextResp, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                Logger.i(tag + ", changeLanguage 本地多语言更新失败 error=" + error.getErrorMsg());
                // The page still force-reloads on failure, so it switches to the new region using
                // the existing text store.
                EventBus.getDefault().post(new EventOnForcePageReload(true));
            }

            @Override
            public void onSuccess(MultiLanguageTextResp model) {
                // The activity is checked again because it may be gone by the time the response
                // arrives.
                if (activity == null) {
                    return;
                }
                // A null model ends without storing anything or reloading, so the page keeps
                // showing the old texts.
                if (model != null) {
                    Logger.i(tag + ", changeLanguage 本地多语言更新成功");
                    //存储数据
                    String multiLanguageJson = new Gson().toJson(model);
                    // The model is stored as Gson JSON before the reload event is posted, so the
                    // reloaded page reads the new texts.
                    LanguageStorage.saveMultiLanguageJson(activity, multiLanguageJson);
                    EventBus.getDefault().post(new EventOnForcePageReload(true));
                }
            }
        });

    }

    /**
     * 回复push消息状态
     */
    private void replyPushStatus(String data, ResponseCallback function) {
        if (function != null) {
            Logger.i(tag + ", getPushStatus status=" + AppInfoModel.INSTANCE.pushStatus);
            // Answers with the shared status string as last set by applyPushOn or applyPushOff.
            function.onResponse(AppInfoModel.INSTANCE.pushStatus);
        }
    }

    /**
     * 处理push消息状态的设置
     */
    private void handlePushStatusSetting(String data, ResponseCallback function) {
        // Null data or an unparseable object ends without a reply.
        if (data == null) {
            return;
        }
        JSONObject object = JSON.parseObject(data);
        if (object == null) return;
        // Can be null when the key is absent. That value is passed on unchanged through the
        // user-id fetch.
        String pushStatus = object.getString("pushStatus");
        // The status change waits for the user id, because both push commands need it in their
        // parameters.
        UserSessionManager.getInstance().fetchUserId(userId -> setPushStatusWithUser(pushStatus, function, userId));
    }

    /**
     * 根据当前用户ID设置推送状态
     */
    private void setPushStatusWithUser(String pushStatus, ResponseCallback function, String userId) {
        // Only reorders the arguments for applyPushStatus.
        applyPushStatus(pushStatus, userId, function);
    }

    /**
     * 应用推送状态的变更
     */
    private void applyPushStatus(String pushStatus, String userId, ResponseCallback function) {
        // Both commands get the same parameter shape: the activity and the user id under fixed
        // keys.
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("userID", userId);
        // Only the exact string "on" enables push. Any other value, including "ON", runs the off
        // command.
        if (pushStatus.equals("on")) {
            ActivityCallbackHandler turnOnHandler = new ActivityCallbackHandler(new PushTurnOnHelper());
            // The on-command's result decides whether the shared status changes, as checked in
            // applyPushOn.
            control.doCommand(turnOnHandler, params, data -> {
                applyPushOn(function, data);
            });
        } else {
            UmUserInfoHandler turnOffHandler = new UmUserInfoHandler(new PushTurnOffHelper());
            control.doCommand(turnOffHandler, params, data -> {
                // The off path ignores the command's result data and always records "off".
                applyPushOff(function, data);
            });
        }
    }

    /**
     * 推送状态已开启
     */
    private void applyPushOn(ResponseCallback function, Object data) {
        // A null result sends no reply, leaving the page's request unanswered.
        if (data == null) {
            return;
        }
        // Only a true result sets "on". False leaves the previous status in place, and that status
        // is still sent back. For example, if the status was "off" and the result is false, the
        // page hears "off".
        if ((boolean) data) {
            AppInfoModel.INSTANCE.pushStatus = "on";
        }
        if (function != null) {
            function.onResponse(AppInfoModel.INSTANCE.pushStatus);
        }
    }

    /**
     * 推送状态已关闭
     */
    private void applyPushOff(ResponseCallback function, Object data) {
        // The status becomes "off" whatever the command returned, then the page receives it.
        AppInfoModel.INSTANCE.pushStatus = "off";
        if (function != null) {
            function.onResponse(AppInfoModel.INSTANCE.pushStatus);
        }
    }

    /**
     * 回复APP信息处理
     */
    private void replyAppInfo(String data, ResponseCallback function) {
        // Builds a fastjson object with five fields and returns it to the page as one JSON string.
        JSONObject resultInfo = new JSONObject();
        resultInfo.put("device", "android");
        resultInfo.put("version", activity == null ? "" : CommonUtil.getVersionName(activity));
        resultInfo.put("pushToken", AppInfoModel.INSTANCE.pushToken);
        // The title is the brand and product joined by a single space, for example "brandX
        // productY".
        resultInfo.put("title", Build.BRAND + " " + Build.PRODUCT);
        // Without an activity both version and serial become empty strings instead of failing.
        resultInfo.put("serial", activity != null ? AppInfoUtils.getDeviceUniqueValue(activity) : "");
        // Replies without a null check on the callback, unlike the other reply methods.
        function.onResponse(resultInfo.toJSONString());
    }

    /**
     * 删除友盟授权并解绑推送
     */
    private void authorize(UMAuthListener umAuthListener, String userId) {
        // One map serves both commands. The auth deletion reads the listener, and the push unbind
        // reads the user id.
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("umAuthListener", umAuthListener);
        params.put("userID", userId);
        UmDeleteAuthHandler handler = new UmDeleteAuthHandler(new OauthLogoutHelper());
        // The auth deletion carries the UMAuthListener, so its outcome ends the status indicator
        // and, on success, answers the page.
        control.doCommand(handler, params, null);
        UserIdHandler userIdHandler = new UserIdHandler(new PushUnbindHelper());
        // The push unbind runs right after the auth deletion is dispatched. It does not wait for
        // that deletion's outcome.
        control.doCommand(userIdHandler, params, null);
        //清除原有登录信息
        UserSessionManager.clearCurrentUser(activity);
    }


}
