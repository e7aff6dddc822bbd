/*
 * Runs an Alipay payment on a worker thread and broadcasts the outcome on EventBus. pay starts a
 * thread for doPay, which blocks on the SDK and turns the resultStatus entry into an integer code.
 * doPay then posts a success or failure event tagged "aliPay" through runOnUiThread.
 */
package app.bridge3;

import android.app.Activity;
import android.text.TextUtils;

import cn.calsaza.nativeui.common.event.EventOnPayFailed;
import cn.calsaza.nativeui.common.event.EventOnPaySuccess;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import api.ApiError;
import app.base2.BridgeBase;
import config.PayResourceIds;

/**
 * Alipay payment helper.
 * 支付宝支付助手。
 */
public class AlipayPayHelper extends BridgeBase {

    private static void notifyPaySuccess() {
        EventBus.getDefault().post(new EventOnPaySuccess("aliPay"));
    }

    private static void notifyPayFailure(int errorCode, Activity activity, Map<String, String> result) {
        String errorMessage;

        // Code 6001 gets a localized cancel message; every other failure code, including -1, takes
        // the SDK's memo entry as the message.
        if (errorCode == 6001) {
            // 用户取消支付。
            errorMessage = activity.getString(PayResourceIds.payCancelled);
        } else {
            errorMessage = result.get("memo");
        }
        EventBus.getDefault().post(new EventOnPayFailed("aliPay", new ApiError(errorCode, errorMessage)));
    }

    private static void doPay(Activity activity, String orderInfo) {
        /*
         * Called on a worker thread started by pay().
         */
        PayTask alipayTask = new PayTask(activity);
        Map<String, String> result = alipayTask.payV2(orderInfo, true);

        String resultStatus = result.get("resultStatus");

        int errorCode;
        // An empty or missing status maps to -1, which never equals 9000 and so always takes the
        // failure path.
        if (TextUtils.isEmpty(resultStatus)) {
            errorCode = -1;
        } else {
            errorCode = Integer.parseInt(resultStatus);
        }

        if (errorCode == 9000) {
            // Both events are posted through runOnUiThread rather than from the worker thread.
            activity.runOnUiThread(() -> notifyPaySuccess());
        } else {
            activity.runOnUiThread(() -> notifyPayFailure(errorCode, activity, result));
        }
    }

    /**
     * Start payment process using Alipay.
     * 使用支付宝支付。
     *
     * @param activity  Context.
     * @param orderInfo Encoded order info passed to the Alipay SDK.
     */
    public void pay(final Activity activity, String orderInfo) {
        if (activity == null) {
            return;
        }

        new Thread(() -> doPay(activity, orderInfo)).start();
    }
}
