package app.bridge3;

import android.text.TextUtils;

import cn.calsaza.function.util.Logger;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;

import app.base2.BridgeBase;

/**
 * Bind push account.
 * 绑定推送账户。
 */
public class PushBindHelper extends BridgeBase {
    private void bindAccountInternal(final String account) {
        CloudPushService cloudPushService = PushServiceFactory.getCloudPushService();
        // An empty or null account is ignored silently, with no callback or log.
        if (!TextUtils.isEmpty(account)) {
            cloudPushService.bindAccount(account, new CommonCallback() {
                @Override
                public void onSuccess(String s) {
                    // Both callbacks only log; callers get no result.
                    Logger.i("aliyun push bindAccount " + account + " success");
                }

                @Override
                public void onFailed(String s, String s1) {
                    Logger.i("aliyun push bindAccount error: " + s);
                }
            });
        }
    }

    /**
     * Bind push account to Aliyun, so that Aliyun push can send message to current device.
     * <p>绑定推送账户到阿里云，这样阿里云推送才能给当前设备发送消息。</p>
     *
     * @param account User account.
     */
    public void bindAccount(String account) {
        bindAccountInternal(account);
    }
}
