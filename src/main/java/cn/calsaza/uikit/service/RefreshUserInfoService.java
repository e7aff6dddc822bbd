package cn.calsaza.uikit.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.server.resp.HNUserInfoResp;
import cn.calsaza.nativeui.server.resp.MessageCountResp;
import cn.calsaza.uikit.common.event.EventOnRefreshMsgCount;
import cn.calsaza.uikit.common.event.EventOnUserStateOffline;

import app.data.remote.AppDataRepository;

import java.util.Random;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import app.common.ValueCache;

import app.util.UserSessionManager;

import app.callback.ResultCallback;

import executor.TaskExecutor;

import handler.WeakHandler;

import api.ApiError;

import app.prefs.NotificationHelper;

/**
 * Polls user info and message count every 5 seconds. The executor threads only post message 100 or
 * 101, and the network calls start on the main looper. After stop(), each task cancels itself on
 * its next run and stops the service.
 */
public class RefreshUserInfoService extends IntentService {

    private final String tag = RefreshUserInfoService.class.getSimpleName();

    private static volatile boolean running = true;
    private static RefreshHandler handler;
    private static AppDataRepository client;

    private ScheduledFuture userInfoTask;
    private ScheduledFuture msgCountTask;

    /**
     * One event object is reused for every post. A subscriber that keeps it will see later counts
     * written into it.
     */
    private EventOnRefreshMsgCount msgCountEvent = new EventOnRefreshMsgCount(0);



    public RefreshUserInfoService(){
        this("RefreshUserInfoService" + new Random().nextInt(10));
    }

    public RefreshUserInfoService(String name){
        super(name);
    }

    /**
     * When running is false, this cancels only its own task. Either runnable clears the shared
     * handler and its pending messages, so the other runnable then posts nothing until it cancels
     * itself as well.
     */
    private final Runnable userInfoRunnable = new Runnable() {

        @Override
        public void run() {
            if (running) {
                if (handler != null) {
                    handler.sendEmptyMessage(100);
                }
            } else {
                TaskExecutor.getInstance().cancel(userInfoTask);
                userInfoTask = null;
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                    handler = null;
                }
                stopSelf();
            }
        }
    };

    private void loadUserInfo() {
        UserSessionManager.getInstance().fetchUserId(userId -> checkUserOnline(userId));
    }

    private void checkUserOnline(String localUserId) {
        if (TextUtils.isEmpty(localUserId)) {
            return;
        }
        client.getUserInfo(localUserId, new ResultCallback<HNUserInfoResp, ApiError>() {
            @Override
            public void onSuccess(HNUserInfoResp data) {
                // The current user id is read again when the response arrives. If it is empty by
                // then, no offline event is posted even if the server says offline.
                String userId = UserSessionManager.getCurrentUserId(getApplicationContext());
                if (!TextUtils.isEmpty(userId)) {
                    if (!data.isOnline()) {
                        EventBus.getDefault().post(new EventOnUserStateOffline());
                    }
                }
            }

            @Override
            public void onFail(ApiError error) {
            }
        });
    }

    private final Runnable msgCountRunnable = new Runnable() {

        @Override
        public void run() {
            if (running) {
                if (handler != null) {
                    handler.sendEmptyMessage(101);
                }
            } else {
                TaskExecutor.getInstance().cancel(msgCountTask);
                msgCountTask = null;
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                    handler = null;
                }
                stopSelf();
            }
        }
    };

    private void refreshMsgCount(String userId) {
        if (TextUtils.isEmpty(userId)) {
            // With no user, the cached count is cleared and replaced by an empty response, 0 is
            // stored, and 0 is posted.
            UserSessionManager.setMessageCount(getApplicationContext(), null);
            NotificationHelper.showNotification(getApplicationContext(), null, -1, 0);
            UserSessionManager.setMessageCount(getApplicationContext(), new MessageCountResp());
            msgCountEvent.setMsgCount(0);
            EventBus.getDefault().post(msgCountEvent);
            return;
        }
        client.getMessageCount(userId, new ResultCallback<MessageCountResp, ApiError>() {
            @Override
            public void onSuccess(MessageCountResp data) {
                // A null response leaves the cache and the last posted count as they were, and
                // posts nothing.
                if (data == null) {
                    return;
                }
                Logger.i("readMsgCount:" + data.getTotal());
                UserSessionManager.setMessageCount(getApplicationContext(), data);
                NotificationHelper.showNotification(getApplicationContext(), null, -1, data.getTotal());
                msgCountEvent.setMsgCount(data.getTotal());
                EventBus.getDefault().post(msgCountEvent);
            }

            @Override
            public void onFail(ApiError error) {
                //仅在缓存的消息数不大于0时清除缓存，其他情况下不做处理。
                if (UserSessionManager.getMessageCount(getApplicationContext()) <= 0) {
                    UserSessionManager.setMessageCount(getApplicationContext(), null);
                }
                // 0 is posted on failure even when a positive cached count was kept.
                msgCountEvent.setMsgCount(0);
                EventBus.getDefault().post(msgCountEvent);
            }
        });
    }

    private void loadMsgCount() {
        UserSessionManager.getInstance().fetchUserId(userId -> refreshMsgCount(userId));
    }

    public static void setClient(AppDataRepository dataRepository) {
        client = dataRepository;
    }

    public static void start(Context context, AppDataRepository dataRepository){
        running = true;
        Intent intent = new Intent(context, RefreshUserInfoService.class);
        // 通过缓存把 client 传给 onHandleIntent
        ValueCache.getInstance().put("HNClientFactory", dataRepository);
        context.startService(intent);
    }

    public static void stop(){
        running = false;
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // The key must match the one used in start(). If nothing was cached, client stays at
        // whatever setClient() set, and may be null.
        client = (AppDataRepository) ValueCache.getInstance().takeOrDefault("HNClientFactory", null);
        // Uses the main looper, so loadUserInfo and loadMsgCount run on the main thread.
        // onHandleIntent returns at once and the scheduled tasks keep going.
        handler = new RefreshHandler(Looper.getMainLooper(), this);

        // With an initial delay of 0, both loads fire immediately. User info runs at a fixed rate.
        // Message count runs with a fixed delay, so each count poll starts 5 s after the previous
        // run ends.
        userInfoTask = TaskExecutor.getInstance().scheduleFixedRate(userInfoRunnable, 0, 5 * 1000, TimeUnit.MILLISECONDS);
        msgCountTask = TaskExecutor.getInstance().scheduleFixedDelay(msgCountRunnable, 0, 5 * 1000, TimeUnit.MILLISECONDS);
    }

    private static class RefreshHandler extends WeakHandler<RefreshUserInfoService> {

        RefreshHandler(Looper looper, RefreshUserInfoService owner) {
            super(looper, owner);
        }

        @Override
        protected void handleMessage(RefreshUserInfoService owner, Message msg) {
            // The codes must match those sent by the two runnables. Any other code is ignored.
            switch (msg.what) {
                case 100:
                    owner.loadUserInfo();
                    break;
                case 101:
                    owner.loadMsgCount();
                    break;
            }
        }
    }
}
