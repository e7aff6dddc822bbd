/*
 * Starts third-party SDKs once the user has accepted the privacy policy, and keeps the Alibaba
 * Cloud push channel in line with the user's stored push setting. initThirdPartySdks stores the
 * acceptance first, then starts Umeng, cloud push and the vendor push channels, Baidu location and
 * map, the Qupai HTTP client, the Tencent QQ SDK and GDTAdSdk. When push registration succeeds,
 * its callback applies the channel setting and broadcasts the device id. notifyLogin and
 * notifyChanged reapply the channel setting later, but only once acceptance has been stored.
 */
package app.common;

import android.content.Context;

import config.AppConfig;
import app.util.AppInfoUtils;
import app.util.UserSessionManager;

import cn.calsaza.function.util.Logger;
import cn.calsaza.uikit.common.event.EventOnGetPushToken;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.huawei.HuaWeiRegister;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.register.MeizuRegister;
import com.alibaba.sdk.android.push.register.MiPushRegister;
import com.alibaba.sdk.android.push.register.OppoRegister;
import com.alibaba.sdk.android.push.register.VivoRegister;
import com.aliyun.common.httpfinal.QupaiHttpFinal;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.qq.e.comm.managers.GDTAdSdk;
import com.tencent.tauth.Tencent;
import com.umeng.commonsdk.UMConfigure;

import org.greenrobot.eventbus.EventBus;

public class SessionNotifier {

    public static void initThirdPartySdks(Context context) {
        if (context == null) {
            return;
        }

        // 记录已同意隐私协议
        AppInfoUtils.setPrivacyShown(context.getApplicationContext(), true);
        // 友盟
        UMConfigure.init(
                context.getApplicationContext(),
                AppConfig.getInstance().getUmengAppKey(),
                "Umeng",
                UMConfigure.DEVICE_TYPE_PHONE, ""
        );
        UMConfigure.submitPolicyGrantResult(context, true);
        // 推送
        initCloudPush(context.getApplicationContext());
        // 第三方推送注册
        registerVendorPush(context.getApplicationContext());
        // 百度定位
        LocationClient.setAgreePrivacy(AppInfoUtils.isPrivacyShown(context));
        // 百度地图
        SDKInitializer.setAgreePrivacy(context.getApplicationContext(), AppInfoUtils.isPrivacyShown(context));
        // initialize runs after setAgreePrivacy, so the map SDK starts with the privacy answer
        // already given.
        SDKInitializer.initialize(context.getApplicationContext());

        // 趣拍SDK请求
        QupaiHttpFinal.getInstance().initOkHttpFinal();
        // QQ SDK
        Tencent.setIsPermissionGranted(true);
        // The ad SDK is set up without starting and then started explicitly; both outcomes are
        // only logged, so a failed start is not retried here.
        GDTAdSdk.initWithoutStart(context, AppConfig.getInstance().getGdtAppId());
        GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartSuccess() {
                Logger.i("gdt onStartSuccess");
            }

            @Override
            public void onStartFailed(Exception e) {
                Logger.i("gdt onStartFailed:" + e.toString());
            }
        });
    }


    /**
     * After a sign-in the push channel follows the stored push setting again. Push is only
     * registered once the privacy policy was accepted, so before that nothing is done.
     */
    public static void notifyLogin(Context context) {
        // Before acceptance isPrivacyShown is false, so the channel is not touched; a null context
        // is ignored in the same way.
        if (context == null || !AppInfoUtils.isPrivacyShown(context)) {
            return;
        }
        updatePushChannel(context.getApplicationContext(), PushServiceFactory.getCloudPushService());
    }

    /**
     * The page changed the signed-in user's data; the push channel is set from it as on sign-in.
     */
    public static void notifyChanged(Context context) {
        notifyLogin(context);
    }

    /**
     * 更新推送通道
     */
    private static void updatePushChannel(Context context, CloudPushService pushService) {
        // The stored push setting decides between on and off. The callbacks only log, so a failed
        // switch is neither retried nor reported to the caller.
        if (UserSessionManager.isPushEnabled(context)) {
            pushService.turnOnPushChannel(new CommonCallback() {
                @Override
                public void onSuccess(String s) {
                    Logger.i("aliyun turnOnPushChannel success");
                }

                @Override
                public void onFailed(String s, String s1) {
                    Logger.i("aliyun turnOnPushChannel failed");
                }
            });
        } else {
            pushService.turnOffPushChannel(new CommonCallback() {
                @Override
                public void onSuccess(String s) {
                    Logger.i("aliyun push turnOffPushChannel success");
                }

                @Override
                public void onFailed(String s, String s1) {
                    Logger.i("aliyun push turnOffPushChannel error: " + s);
                }
            });
        }
    }

    /**
     * 初始化云推送通道
     */
    private static void initCloudPush(Context applicationContext) {
        final CloudPushService pushService = PushServiceFactory.getCloudPushService();

        // Registration is asynchronous, so everything that needs the device id happens in
        // onSuccess.
        pushService.register(
                applicationContext, new CommonCallback() {
                    @Override
                    public void onSuccess(String response) {
                        Logger.i(" cloud init cloudchannel success" + ", deviceId=" + pushService.getDeviceId());

                        // 更新推送通道
                        updatePushChannel(applicationContext, pushService);
                        // 对外通知云推送获取到了deviceId
                        EventOnGetPushToken event = new EventOnGetPushToken(pushService.getDeviceId());
                        // Listeners receive the device id through EventBus, and the id is also
                        // stored with setDeviceUniqueValue.
                        EventBus.getDefault().post(event);
                        AppInfoUtils.setDeviceUniqueValue(applicationContext, pushService.getDeviceId());
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMessage) {
                        // A failed registration is only logged: no event is posted, no device id
                        // is stored, and the channel setting is not applied.
                        Logger.i(
                                " cloud init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage
                        );
                    }
                }
        );
    }

    /**
     * 注册厂商推送
     */
    private static void registerVendorPush(Context applicationContext) {
        // Each vendor channel takes its keys from AppConfig. Huawei takes the Application held by
        // AppConfig instead of the passed context, and vivo needs only the context.
        AppConfig appConfig = AppConfig.getInstance();
        //注册小米通道
        MiPushRegister.register(applicationContext, appConfig.getMiPushAppId(), appConfig.getMiPushAppKey());

        //注册华为通道
        HuaWeiRegister.register(appConfig.getApplication());

        //注册OPPO通道
        OppoRegister.registerAsync(applicationContext, appConfig.getOppoAppKey(), appConfig.getOppoAppSecret());

        //注册魅族通道
        MeizuRegister.registerAsync(applicationContext, appConfig.getMeizuAppId(), appConfig.getMeizuAppKey());

        //注册vivo通道
        VivoRegister.registerAsync(applicationContext);
    }

}
