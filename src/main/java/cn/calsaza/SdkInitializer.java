/*
 * Starts the third-party SDKs, the Realm database, push and the notification channel in one init
 * call made from Application.onCreate. Many steps depend on AppInfoUtils.isPrivacyShown. Before
 * consent, SDKs are told privacy is not agreed, and push registration, crash reporting, the Baidu
 * map, the ad start and the HTTP client are skipped. Credentials come from MetaDataReader, but
 * initUmengAndShare also reads AppConfig, so HnApplication.initSdkConfig must run first. A
 * successful push registration applies the user's push on/off setting, then posts the device id on
 * EventBus and stores it.
 */
package cn.calsaza;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import app.db.migration.AppRealmMigration;
import app.util.AppInfoUtils;
import app.util.UserSessionManager;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.kumanIM.KumanMsgKit;
import cn.calsaza.nativeui.realm.HNAccountModule;
import cn.calsaza.nativeui.realm.HNCookieModule;
import cn.calsaza.nativeui.realm.HNHomeModule;
import cn.calsaza.nativeui.realm.HNSearchModule;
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
import com.amap.api.maps.MapsInitializer;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.qq.e.comm.managers.GDTAdSdk;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.tauth.Tencent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.zxy.tiny.Tiny;

import config.AppConfig;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

public class SdkInitializer {

    /**
     * Channels exist only from Android O; below that the method does nothing, and the builder's
     * channel id is ignored.
     */
    private static void initNotificationChannel(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = "huoniao";
            String name = "普通通知";
            NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.enableVibration(true);
            // The pattern alternates off and on durations in milliseconds, starting with a delay:
            // wait 100, vibrate 200, wait 300, and so on.
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            channel.setShowBadge(true);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    /**
     * /proc/<pid>/cmdline holds NUL-separated arguments without a newline, so readLine returns the
     * whole buffer; trim strips the trailing NUL characters because they are below space. It
     * returns null for an empty file or any error, and the reader is closed in finally.
     */
    private static String readProcessName(final int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Looks up the name through ActivityManager instead of /proc, matching this process's pid;
     * null when the pid is not in the list.
     */
    public static String getCurrentProcessName(Context context) {
        if (context == null) {
            return null;
        }
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningAppProcesses can return null, in which case null is returned.
        java.util.List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : processes) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    /**
     * Crash reporting starts only after privacy consent and only with a non-empty Bugly id.
     */
    private static void initCrashReport(Context context) {
        if (AppInfoUtils.isPrivacyShown(context)) {
            String pkg = context.getPackageName();
            String processName = readProcessName(android.os.Process.myPid());
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
            //上报进程为空（null），或者为App的主进程
            strategy.setUploadProcess(processName == null || processName.equals(pkg));

            String buglyId = MetaDataReader.getBuglyId(context);
            if (!TextUtils.isEmpty(buglyId)) {
                CrashReport.initCrashReport(context, buglyId, true, strategy);
            }
        }
    }

    /**
     * Called once from HnApplication.onCreate, after AppConfig has been filled.
     */
    public static void init(Application application, Context context) {
        Tiny.getInstance().init(application);
        initUmengAndShare(context);
        initRealm(context);
        initPush(application, context);
        initPlaceholder(application, context);
        initKumanIM(context);
        initHttpFinal(context);
        initMapAndAds(context);

        // The privacy state is passed on every launch, so the QQ SDK follows consent given later
        // once the app restarts.
        Tencent.setIsPermissionGranted(AppInfoUtils.isPrivacyShown(context));
        initCrashReport(context);
    }

    private static void initHttpFinal(Context context) {
        if (AppInfoUtils.isPrivacyShown(context)){
            QupaiHttpFinal.getInstance().initOkHttpFinal();
        }
    }

    /**
     * The channel, the push factory and the intent service are set up without consent, so
     * callbacks route to MyMessageIntentService; network registration waits for consent.
     */
    private static void initPush(Application application, Context context) {
        initNotificationChannel(context);
        PushServiceFactory.init(context);
        PushServiceFactory.getCloudPushService().setPushIntentService(MyMessageIntentService.class);
        if (AppInfoUtils.isPrivacyShown(context)){
            registerCloudPush(context);
            registerVendorPush(application, context);
        }
    }

    private static void initPlaceholder(Application application, Context context) {
    }

    private static void initKumanIM(Context context) {
        KumanMsgKit.init(context, "");
    }

    /**
     * Each map SDK is given the privacy flag before it is used. Baidu's SDK is initialized and the
     * ad SDK started only after consent; the ad SDK is always set up with initWithoutStart.
     */
    private static void initMapAndAds(Context context) {
        LocationClient.setAgreePrivacy(AppInfoUtils.isPrivacyShown(context));
        SDKInitializer.setAgreePrivacy(context.getApplicationContext(), AppInfoUtils.isPrivacyShown(context));
        if (AppInfoUtils.isPrivacyShown(context)){
            SDKInitializer.initialize(context);
        }
        MapsInitializer.updatePrivacyAgree(context, AppInfoUtils.isPrivacyShown(context));
        GDTAdSdk.initWithoutStart(context, MetaDataReader.getTencentGdtAppId(context));
        if (AppInfoUtils.isPrivacyShown(context)){
            GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
                @Override
                public void onStartFailed(Exception e) {
                    Logger.i("gdt onStartFailed:"+e.toString());
                }

                @Override
                public void onStartSuccess() {
                    Logger.i("gdt onStartSuccess");
                }
            });
        }
        setWebViewDataDirectorySuffix(context);
    }

    /**
     * From Android P, WebView data directories cannot be shared between processes. The main
     * process, whose name equals the package name, keeps the default directory; others use their
     * own name as the suffix. This must happen before any WebView is created in the process.
     */
    private static void setWebViewDataDirectorySuffix(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getCurrentProcessName(context);
            // If processName is null, no suffix is set.
            if (processName != null && !CommonUtil.getPackageName(context).equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    private static void initRealm(Context context) {
        // Realm.init must precede building the configuration.
        Realm.init(context);
        Object[] module = {new HNHomeModule(), new HNAccountModule(), new HNCookieModule(), new HNSearchModule()};
        // Combines the default module with the four app modules; the schema version and
        // AppRealmMigration govern upgrades of the existing "huoniao.realm" file.
        RealmConfiguration configuration = new RealmConfiguration.Builder()
                .name("huoniao.realm")
                .schemaVersion(6800)
                .migration(new AppRealmMigration())
                .modules(Realm.getDefaultModule(), module)
                .allowQueriesOnUiThread(true)
                .allowWritesOnUiThread(true)
                .deleteRealmIfMigrationNeeded()
                .build();
        // Made the default, so Realm.getDefaultInstance opens this file with these modules.
        Realm.setDefaultConfiguration(configuration);
    }

    private static void initUmengAndShare(Context context) {

        // Only preInit is called here; no full UMConfigure.init appears in this code.
        UMConfigure.preInit(context, MetaDataReader.getUmengAppKey(context), "Umeng");

        String wxAppId = MetaDataReader.getWxAppId(context);
        String wxAppSecret = MetaDataReader.getWxAppSecret(context);
        String qqAppId = MetaDataReader.getQqAppId(context);
        String qqAppKey = MetaDataReader.getQqAppKey(context);
        String weiboAppId = MetaDataReader.getWeiboAppId(context);
        String weiboAppKey = MetaDataReader.getWeiboAppKey(context);
        String weiboDirectUrl = TextUtils.isEmpty(AppConfig.getInstance().getWeiboDirectUrl()) ? "http://" : AppConfig.getInstance().getWeiboDirectUrl();
        PlatformConfig.setWeixin(wxAppId, wxAppSecret);
        // The FileProvider authority is the package name plus ".fileprovider" for all three share
        // platforms.
        PlatformConfig.setWXFileProvider(CommonUtil.getPackageName(context) + ".fileprovider");
        PlatformConfig.setQQZone(qqAppId, qqAppKey);
        PlatformConfig.setQQFileProvider(CommonUtil.getPackageName(context) + ".fileprovider");
        PlatformConfig.setSinaWeibo(weiboAppId, weiboAppKey, weiboDirectUrl);
        PlatformConfig.setSinaFileProvider(CommonUtil.getPackageName(context) + ".fileprovider");
    }

    /**
     * Applies the user's push switch after each successful registration; failures in either
     * direction are only logged, so the channel state stays whatever the server last accepted.
     */
    private static void applyPushChannelState(final Context context, CloudPushService cloudPushService) {
        if (UserSessionManager.isPushEnabled(context)) {
            cloudPushService.turnOnPushChannel(new CommonCallback() {
                @Override
                public void onFailed(String errorCode, String errorMessage) {
                    Logger.i("aliyun turnOnPushChannel failed");
                }

                @Override
                public void onSuccess(String response) {
                    Logger.i("aliyun turnOnPushChannel success");
                }
            });
        } else {
            cloudPushService.turnOffPushChannel(new CommonCallback() {
                @Override
                public void onFailed(String errorCode, String errorMessage) {
                        Logger.i("aliyun push turnOffPushChannel error: " + errorCode);
                }

                @Override
                public void onSuccess(String response) {
                        Logger.i("aliyun push turnOffPushChannel success");
                }
            });
        }
    }

    private static void registerCloudPush(final Context context) {

        final CloudPushService cloudPushService = PushServiceFactory.getCloudPushService();

        // The device id is only reliable after a successful register, so everything that uses it
        // runs inside onSuccess: first the channel state, then the EventBus event, then the stored
        // value.
        cloudPushService.register(context, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                //初始化成功，获取DeviceId
                Logger.i(" cloud init cloudchannel success" + ", deviceId="+ cloudPushService.getDeviceId());

                updatePushChannel(context, cloudPushService);

                EventBus.getDefault().post(new EventOnGetPushToken(cloudPushService.getDeviceId()));
                AppInfoUtils.setDeviceUniqueValue(context, cloudPushService.getDeviceId());
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Logger.i(" cloud init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });
    }


    /**
     * Vendor channels take their keys from manifest meta-data; Huawei registers with the
     * Application, and Oppo, Meizu and Vivo register asynchronously.
     */
    private static void registerVendorPush(Application application, Context context) {
        MiPushRegister.register(context,  MetaDataReader.getXiaomiAppId(context),  MetaDataReader.getXiaomiAppKey(context));
        HuaWeiRegister.register(application);
        OppoRegister.registerAsync(context,  MetaDataReader.getOppoAppKey(context),  MetaDataReader.getOppoAppSecret(context));
        MeizuRegister.registerAsync(context,  MetaDataReader.getMeizuAppId(context),  MetaDataReader.getMeizuAppKey(context));
        VivoRegister.registerAsync(context);
    }

    /**
     * Package-private entry point for applying the push on/off setting, such as after registration
     * succeeds.
     */
    static void updatePushChannel(Context context, CloudPushService cloudPushService) {
        applyPushChannelState(context, cloudPushService);
    }
}
