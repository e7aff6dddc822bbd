/*
 * Passes the activity, the "userID" text and the result callback to turnOffPush on the bind
 * member.
 */
package command;

import android.app.Activity;

import java.util.Map;

import app.base2.BaseHandler;
import app.bridge3.PushTurnOffHelper;
import app.callback2.ResultCallback;

public class UmUserInfoHandler extends BaseHandler<Object, PushTurnOffHelper> {

    public UmUserInfoHandler(PushTurnOffHelper helper) {
        super(helper);
    }

    @Override
    public void bind(Map<String, Object> parameters, ResultCallback<Object> callback) {
        Activity activity = (Activity) parameters.get("activity");
        Object umTagText = parameters.get("userID");
        // A missing user ID becomes an empty string, not null, and any other value goes through
        // toString.
        if(umTagText == null) umTagText = "";
        bind.turnOffPush(activity, umTagText.toString(), callback);
    }

}
