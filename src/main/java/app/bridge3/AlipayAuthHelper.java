/*
 * Runs Alipay authorization on a worker thread and reports the outcome through a callback. auth
 * stores the callback and starts a thread for doAuth, which blocks on the SDK and posts the result
 * map to a Handler. handleMessage wraps the map in an AuthResult and passes either its string form
 * or "fail" to the stored callback.
 */
package app.bridge3;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.calsaza.business.model.AuthResult;

import com.alipay.sdk.app.AuthTask;

import java.util.Map;

import app.base2.BridgeBase;
import app.callback2.ResultCallback;

/**
 * Alipay authorization helper.
 * 支付宝授权助手。
 */
public class AlipayAuthHelper extends BridgeBase {
    private final int authWhat = 100;
    private Handler handler;
    /**
     * Shared between auth and handleMessage, so a later auth call replaces the callback that an
     * earlier pending result will reach.
     */
    private ResultCallback<String> callback;

    public AlipayAuthHelper() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == authWhat) {
                    @SuppressWarnings("unchecked")
                    AuthResult resultObj = new AuthResult((Map<String, String>) msg.obj, true);
                    // A null status never equals the literal in TextUtils.equals, so a missing
                    // status goes to the fail branch.
                    String resultStatus = resultObj.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(resultObj.getResultCode(), "200")) {
                        if (callback != null) {
                            callback.onResult(resultObj.toString());
                        }
                    } else {
                        // 其他状态值则为授权失败
                        if (callback != null) {
                            callback.onResult("fail");
                        }
                    }
                }
            }
        };
    }

    private void doAuth(Activity activity, String authInfo) {
        AuthTask authTask = new AuthTask(activity);
        // authV2 blocks until the user returns from Alipay, which is why doAuth runs off the main
        // thread.
        Map<String, String> result = authTask.authV2(authInfo, true);

        Message msg = new Message();
        msg.what = authWhat;
        msg.obj = result;
        handler.sendMessage(msg);
    }

    /**
     * Alipay authorization.
     * 支付宝授权。
     *
     * @param activity Context.
     * @param callback Callback to notify when auth done.
     */
    public void auth(final Activity activity, String authInfo, ResultCallback<String> callback) {
        if (activity == null) {
            return;
        }
        this.callback = callback;

        new Thread(() -> doAuth(activity, authInfo)).start();
    }
}
