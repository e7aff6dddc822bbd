/*
 * Passes the "activity" entry and the "orderInfo" text to pay on the bind member.
 */
package command;

import android.app.Activity;

import java.util.Map;

import app.base2.BaseHandler;
import app.bridge3.AlipayPayHelper;
import app.callback2.ResultCallback;

public class PayOrderHandler extends BaseHandler<String, AlipayPayHelper> {

    public PayOrderHandler(AlipayPayHelper helper) {
        super(helper);
    }

    @Override
    public void bind(Map<String, Object> parameters, ResultCallback<String> callback) {
        Activity activity = (Activity) parameters.get("activity");
        Object alipayOrderInfo = parameters.get("orderInfo");
        // A missing order becomes an empty string. The callback is not passed to pay, so results
        // do not come back through it here.
        if(alipayOrderInfo == null) alipayOrderInfo = "";
        bind.pay(activity, alipayOrderInfo.toString());
    }

}
