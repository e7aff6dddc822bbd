/*
 * Turns off the Aliyun push channel and records the result. turnOffPush forwards to
 * turnOffPushInternal, whose CommonCallback stores push as disabled in UserSessionManager on both
 * success and failure, logs the outcome and then notifies the callback.
 */
package app.bridge3;

import android.app.Activity;

import cn.calsaza.function.util.Logger;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;

import app.base2.BridgeBase;
import app.callback2.ResultCallback;
import app.util.UserSessionManager;

/**
 * Turn off aliyun push.
 * 关闭阿里云推送。
 */
public class PushTurnOffHelper extends BridgeBase {
    private void turnOffPushInternal(final Activity activity, String token, final ResultCallback callback) {
        PushServiceFactory.getCloudPushService().turnOffPushChannel(new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                // With a null activity the flag is not written, but logging and the callback still
                // run.
                if (activity != null) {
                    UserSessionManager.setPushEnabled(activity.getApplicationContext(), false);
                }
                Logger.i("aliyun push turnOffPushChannel success");
                if (callback != null) {
                    // A null result signals success to the callback; on failure it receives the
                    // SDK's error code string instead.
                    callback.onResult(null);
                }
            }

            @Override
            public void onFailed(String errorCode, String s1) {
                // The flag is cleared on failure too, so the stored setting reads disabled whether
                // or not the SDK call succeeded.
                if (activity != null) {
                    UserSessionManager.setPushEnabled(activity.getApplicationContext(), false);
                }
                Logger.i("aliyun push turnOffPushChannel error: " + errorCode);
                if (callback != null) {
                    callback.onResult(errorCode);
                }
            }
        });
    }

    /**
     * Turn off aliyun push. No more push message on aliyun.
     * <p>关闭阿里云推送。阿里云将不再推送消息。</p>
     *
     * @param activity Context.
     * @param account  User account.
     * @param callback Callback to notify when turn off succeeded or failed.
     */
    public void turnOffPush(Activity activity, String account, ResultCallback callback) {
        turnOffPushInternal(activity, account, callback);
    }
}
