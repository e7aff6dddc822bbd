package app.bridge3;

import android.text.TextUtils;

import cn.calsaza.function.util.Logger;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;

import app.base2.BridgeBase;

/**
 * Unbind push account.
 * 解绑推送账户。
 */
public class PushUnbindHelper extends BridgeBase {
    private void unbindAccountInternal(final String account) {
        CloudPushService cloudPushService = PushServiceFactory.getCloudPushService();

        // No device id means nothing to unbind, so the call returns without logging.
        if (TextUtils.isEmpty(cloudPushService.getDeviceId())) {
            return;
        }

        // The account argument is only used in the log text; the SDK unbinds the current device's
        // account.
        cloudPushService.unbindAccount(new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                Logger.i("aliyun push unbindAccount " + account + "success");
            }

            @Override
            public void onFailed(String s, String s1) {
                Logger.i("aliyun push unbindAccount error: " + s);
            }
        });
    }

    /**
     * Unbind account from Aliyun, so that no more push message can be sent to this device on Aliyun.
     * <p>从阿里云解绑账户，这样阿里云才不会给当前设备发送消息。</p>
     *
     * @param account User account.
     */
    public void unbindAccount(String account) {
        unbindAccountInternal(account);
    }
}
