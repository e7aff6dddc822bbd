package app.bridge3;

import android.app.Activity;

import cn.calsaza.function.util.Logger;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;

import app.base2.BridgeBase;
import app.callback2.ResultCallback;
import app.util.UserSessionManager;

/**
 * Turn on aliyun push.
 * <p>打开阿里云推送。</p>
 */
public class PushTurnOnHelper extends BridgeBase {
    private void turnOnPushInternal(final Activity activity, final ResultCallback callback) {
        PushServiceFactory.getCloudPushService().turnOnPushChannel(new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                if (activity != null) {
                    UserSessionManager.setPushEnabled(activity.getApplicationContext(), true);
                }
                Logger.i("aliyun turnOnPushChannel success");
                if (callback != null) {
                    callback.onResult(true);
                }
            }

            @Override
            public void onFailed(String s, String s1) {
                if (activity != null) {
                    // The flag is set to true even on failure, matching the request rather than
                    // the result.
                    UserSessionManager.setPushEnabled(activity.getApplicationContext(), true);
                }
                Logger.i("aliyun turnOnPushChannel failed");
                if (callback != null) {
                    callback.onResult(false);
                }
            }
        });
    }

    /**
     * Turn on aliyun push, so that aliyun can send message to this device.
     * <p>打开阿里云推送，阿里云才能给当前设备发送推送消息。</p>
     *
     * @param activity Context.
     * @param callback Callback to notify when turn on succeeded or failed.
     */
    public void turnOnPush(Activity activity, ResultCallback callback) {
        turnOnPushInternal(activity, callback);
    }
}
