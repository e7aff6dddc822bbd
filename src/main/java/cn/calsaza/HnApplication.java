/*
 * Sets up app-wide state when the process starts and tracks whether the app is in the foreground.
 * onCreate registers this object both as a process lifecycle observer and as activity lifecycle
 * callbacks. It then copies manifest meta-data into the AppConfig singleton through
 * MetaDataReader, and after that hands off to SdkInitializer. Foreground tracking runs two ways. A
 * started-activity counter writes AppForegroundPrefs and stops services when it reaches zero.
 * Process ON_RESUME/ON_PAUSE events start and stop the same services and update AppInfoUtils. The
 * class also pins font scale to 1 and releases caches under memory pressure.
 */
package cn.calsaza;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;

import app.common.ValueCache;
import app.data.remote.AppDataRepository;
import app.prefs.AppForegroundPrefs;
import app.util.AppInfoUtils;

import cn.calsaza.uikit.service.NetworkService;
import cn.calsaza.uikit.service.RefreshUserInfoService;

import com.bumptech.glide.Glide;
import com.google.android.libraries.places.api.Places;

import config.AppConfig;

public class HnApplication extends Application implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    /**
     * Counts activities between onActivityStarted and onActivityStopped, so zero means no activity
     * is visible; it is clamped so it never goes below zero.
     */
    private int startedActivityCount = 0;

    private void initSdkConfig() {
        AppConfig appConfig = AppConfig.getInstance();
        appConfig.setCustomerId(MetaDataReader.getCustomerId(this));
        appConfig.setDomain(MetaDataReader.getDomain(this));
        appConfig.setUmVerifyId(MetaDataReader.getUmVerifyId(this));
        appConfig.setUmengAppKey(MetaDataReader.getUmengAppKey(this));
        appConfig.setContext(this);
        appConfig.setXiaomiAppId(MetaDataReader.getXiaomiAppId(this));
        appConfig.setXiaomiAppKey(MetaDataReader.getXiaomiAppKey(this));
        appConfig.setMeizuAppId(MetaDataReader.getMeizuAppId(this));
        appConfig.setMeizuAppKey(MetaDataReader.getMeizuAppKey(this));
        appConfig.setOppoAppKey(MetaDataReader.getOppoAppKey(this));
        appConfig.setOppoAppSecret(MetaDataReader.getOppoAppSecret(this));
        appConfig.setAccessKeyId(MetaDataReader.getAccessKeyId(this));
        appConfig.setAccessKeySecret(MetaDataReader.getAccessKeySecret(this));
        appConfig.setWxAppId(MetaDataReader.getWxAppId(this));

        // Optional values are copied only when non-empty; an absent key leaves the AppConfig field
        // untouched.
        String weiboUrl = MetaDataReader.getWeiboDirectUrl(this);
        if (!TextUtils.isEmpty(weiboUrl)) {
            appConfig.setWeiboDirectUrl(weiboUrl);
        }

        String googleKey = MetaDataReader.getGoogleApiKey(this);
        if (!TextUtils.isEmpty(googleKey)) {
            appConfig.setGoogleApiKey(googleKey);
            // The Places client is initialized only when a key exists, so Places calls have no key
            // to work with otherwise.
            Places.initialize(getApplicationContext(), googleKey);
        }

        String wxAppId = MetaDataReader.getWxAppId(this);
        if (!TextUtils.isEmpty(wxAppId)) {
            appConfig.setWechatAppId(wxAppId);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so that classes in secondary dex files can be loaded
        // before onCreate runs.
        MultiDex.install(this);

    }

    /**
     * Every read of resources forces fontScale back to 1, so the system font-size setting cannot
     * enlarge text; for example, a user setting of 1.3 is rewritten to 1 and pushed with
     * updateConfiguration.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res == null ? null : res.getConfiguration();
        if (config != null && config.fontScale != 1) {
            config.fontScale = 1;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        startedActivityCount++;
        // After the increment the count is at least 1, so this marks the app foreground on every
        // start.
        AppForegroundPrefs.setAppForeground(this,startedActivityCount != 0);
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // The pre-decrement and clamp turn a stop with no matching start (count 0 → -1) back into
        // 0.
        startedActivityCount = Math.max(--startedActivityCount, 0);
        AppForegroundPrefs.setAppForeground(this,startedActivityCount != 0);

        // Reaching zero means the last visible activity stopped, so the background services are
        // stopped here as well as in onAppBackgrounded; both paths may call stop for the same
        // transition.
        if (startedActivityCount == 0) {
            RefreshUserInfoService.stop();
            NetworkService.stop();
        }
    }

    /**
     * Process-level ON_PAUSE fires only when no activity of the process remains resumed, not for
     * each activity switch.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onAppBackgrounded() {
        RefreshUserInfoService.stop();
        NetworkService.stop();
        AppInfoUtils.setAppOnForeground(this, false);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onAppForegrounded() {
        // A new AppDataRepository is created on each return to the foreground and handed to the
        // refresh service.
        RefreshUserInfoService.start(this, new AppDataRepository(this));
        NetworkService.start(this);
        AppInfoUtils.setAppOnForeground(this, true);
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Calling getResources is enough to reapply fontScale 1 to the shared Resources before the
        // superclass dispatches the change.
        int normalScale = 1;
        if (newConfig.fontScale != normalScale) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Both observers are registered before SDK setup, so foreground changes are tracked from
        // the first activity on.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        registerActivityLifecycleCallbacks(this);

        // Order matters: AppConfig must be filled before SdkInitializer reads from it.
        initSdkConfig();
        SdkInitializer.init(this, getApplicationContext());
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        Glide.get(this).onLowMemory();
        // The shared ValueCache is emptied only on low memory; onTrimMemory trims Glide alone.
        ValueCache.getInstance().clear();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        Glide.get(this).trimMemory(level);
    }

}
