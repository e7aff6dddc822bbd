/*
 * Stand-in for Aliyun mobile push (com.alibaba.sdk.android.push), which no registry here serves;
 * a push service is not rebuilt. Written from the app's calls: registering succeeds with a device
 * id made once per install and kept in the app's preferences, switches and account binding
 * succeed, and no message arrives from outside. Callbacks come on the main thread. What the push
 * channel would deliver to the app's message service comes as an intent to it: action
 * "notification" (extras title, summary, extraMap as JSON) for a notification that arrives, action
 * "clicked" (same extras) for a tap on one that opens no page itself.
 */
package com.alibaba.sdk.android.push;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

/** Receives push messages: hands each delivered intent to its handler. */
public abstract class AliyunMessageIntentService extends IntentService {

    public AliyunMessageIntentService() {
        super("AliyunMessageIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        String title = intent.getStringExtra("title");
        String summary = intent.getStringExtra("summary");
        String extra = intent.getStringExtra("extraMap");
        if ("notification".equals(intent.getAction())) {
            Map<String, String> extraMap = new HashMap<>();
            if (extra != null) {
                JSON.parseObject(extra).forEach((key, value) -> extraMap.put(key, String.valueOf(value)));
            }
            onNotification(this, title, summary, extraMap);
        } else if ("clicked".equals(intent.getAction())) {
            onNotificationClickedWithNoAction(this, title, summary, extra);
        }
    }

    protected abstract void onMessage(Context context, CPushMessage message);

    protected abstract void onNotification(Context context, String title, String summary, Map<String, String> extraMap);

    protected abstract void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl);

    protected abstract void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap);

    protected abstract void onNotificationOpened(Context context, String title, String summary, String extraMap);

    protected abstract void onNotificationRemoved(Context context, String messageId);
}
