/*
 * Stand-in for Aliyun mobile push (com.alibaba.sdk.android.push), which no registry here serves;
 * a push service is not rebuilt. Written from the app's calls: registering succeeds with a device
 * id made once per install and kept in the app's preferences, switches and account binding
 * succeed, and no message ever arrives. Callbacks come on the main thread.
 */
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class CloudPushService {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private String deviceId;
    private String account;
    private boolean channelOn = true;
    private Class<? extends AliyunMessageIntentService> intentService;

    void attach(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setPushIntentService(Class<? extends AliyunMessageIntentService> service) {
        intentService = service;
    }

    public void register(Context context, CommonCallback callback) {
        attach(context);
        SharedPreferences prefs = this.context.getSharedPreferences("push_stand_in", Context.MODE_PRIVATE);
        deviceId = prefs.getString("device_id", null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_id", deviceId).apply();
        }
        answer(callback, true, "registered");
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void turnOnPushChannel(CommonCallback callback) {
        channelOn = true;
        answer(callback, true, "on");
    }

    public void turnOffPushChannel(CommonCallback callback) {
        channelOn = false;
        answer(callback, true, "off");
    }

    public void bindAccount(String account, CommonCallback callback) {
        if (deviceId == null) {
            answer(callback, false, "not registered");
            return;
        }
        this.account = account;
        answer(callback, true, account);
    }

    public void unbindAccount(CommonCallback callback) {
        account = null;
        answer(callback, true, "unbound");
    }

    private void answer(CommonCallback callback, boolean ok, String text) {
        if (callback == null) {
            return;
        }
        handler.post(() -> {
            if (ok) {
                callback.onSuccess(text);
            } else {
                callback.onFailed("-1", text);
            }
        });
    }
}
