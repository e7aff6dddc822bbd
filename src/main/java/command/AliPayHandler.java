/*
 * Passes the "activity" entry, the "aliAuthInfo" text and the result callback to auth on the
 * inherited bind member.
 */
package command;

import android.app.Activity;

import java.util.Map;

import app.base2.BaseHandler;
import app.bridge3.AlipayAuthHelper;
import app.callback2.ResultCallback;

public class AliPayHandler extends BaseHandler<String, AlipayAuthHelper> {

    public AliPayHandler(AlipayAuthHelper helper) {
        super(helper);
    }

    @Override
    public void bind(Map<String, Object> parameters, ResultCallback<String> callback) {
        Activity activity = (Activity) parameters.get("activity");
        Object aliAuthInfo = parameters.get("aliAuthInfo");
        // A missing auth entry becomes an empty string, and any other value goes through toString.
        if(aliAuthInfo == null) aliAuthInfo = "";
        bind.auth(activity, aliAuthInfo.toString(), callback);
    }

}
