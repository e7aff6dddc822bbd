/*
 * Receives Aliyun push callbacks and is registered as the push intent service in
 * SdkInitializer.initPush. Plain messages and most notification events are only logged.
 * onNotification builds a local notification on the "huoniao" channel and passes it with an id and
 * badge count to NotificationHelper. onNotificationClickedWithNoAction parses the extras as JSON.
 * It opens either an IM chat or a URL in HomeActivity.
 */
package cn.calsaza;

import android.app.Notification;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import app.common.AppRouteHelper;
import app.prefs.NotificationHelper;

import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.kumanIM.KMUserInfo;
import cn.calsaza.uikit.ui.home.HomeActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.push.AliyunMessageIntentService;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.ditie.portal.R;

import java.util.Map;

/**
 * 阿里云推送消息服务
 */
public class MyMessageIntentService extends AliyunMessageIntentService {

    @Override
    protected void onMessage(Context context, CPushMessage cPushMessage) {
        Logger.i("MyMessageIntentService, 收到一条推送消息 ： " + cPushMessage.getTitle() + ", content:" + cPushMessage.getContent());
    }

    /**
     * 推送通知的回调方法
     * @param context
     * @param title
     * @param summary
     * @param extraMap
     */
    @Override
    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        Logger.i("MyMessageIntentService, 收到一条推送通知 ： " + title  + ", summary:" + summary + ", extraMap: " + extraMap);

        // With no extras or context, nothing is shown; the notification is only logged.
        if (extraMap == null || context == null) {
            return;
        }

        String badgeInfo = extraMap.get("badge");
        String _id = extraMap.get("_ALIYUN_NOTIFICATION_ID_");

        // A missing badge defaults to 1 and a missing notification id to 0; for example, extras
        // {"badge":"5"} give badge 5 and id 0.
        int badge = TextUtils.isEmpty(badgeInfo) ? 1 : Integer.parseInt(badgeInfo);
        int notificationId = TextUtils.isEmpty(_id) ? 0 : Integer.parseInt(_id);

        // "huoniao" is the channel created in SdkInitializer.initNotificationChannel; on Android O
        // and later, a notification only appears on a channel that exists.
        Notification notify = new NotificationCompat.Builder(context, "huoniao")
                .setSmallIcon(R.mipmap.icon)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon))
                .setContentTitle(title)
                .setContentText(summary)
                .build();
        NotificationHelper.showNotification(context, notify, notificationId, badge);

    }

    /**
     * 应用处于前台时通知到达回调。
     */
    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        // Only logs; a notification that arrives while the app is in front triggers no extra
        // action here.
        Logger.i("MyMessageIntentService, onNotificationReceivedInApp, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap + ", openType:" + openType + ", openActivity:" + openActivity + ", openUrl:" + openUrl);
    }

    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        Logger.i("MyMessageIntentService, onNotificationClickedWithNoAction, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap);

        // extraMap is a JSON string here. A null or empty string makes parseObject return null,
        // and then nothing is opened.
        JSONObject pushData = JSON.parseObject(extraMap);
        if (pushData == null) {
            return;
        }
        String type = pushData.getString("type");

        // For type "im", the chat is opened between the "to" and "from" user ids, with the other
        // KMUserInfo fields empty; any other type, including a missing one, opens the "url" value.
        if (!TextUtils.isEmpty(type) && "im".equals(type)){
            HomeActivity.openKumanChat(context, new KMUserInfo(pushData.getString("to"), "", ""),new KMUserInfo(pushData.getString("from"), "", ""));
        }else{
            // The skin is read with the service's application context, not the context passed to
            // the callback.
            HomeActivity.openWithSpecifiedUrl(context, pushData.getString("url"), AppRouteHelper.getSkin(getApplicationContext()));
        }

    }

    @Override
    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        Logger.i("MyMessageIntentService, onNotificationOpened, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap);
    }



    @Override
    protected void onNotificationRemoved(Context context, String messageId) {
        Logger.i("MyMessageIntentService, onNotificationRemoved ： " + messageId);
    }
}
