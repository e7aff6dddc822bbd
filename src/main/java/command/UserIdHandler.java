/*
 * Passes the "userID" text to unbindAccount on the bind member. No activity is read, and the
 * callback is not used.
 */
package command;

import java.util.Map;

import app.base2.BaseHandler;
import app.bridge3.PushUnbindHelper;
import app.callback2.ResultCallback;

public class UserIdHandler extends BaseHandler<Object, PushUnbindHelper> {

    public UserIdHandler(PushUnbindHelper helper) {
        super(helper);
    }

    @Override
    public void bind(Map<String, Object> parameters, ResultCallback<Object> callback) {
        // A null map returns without calling the helper.
        if(parameters == null) return;
        Object accountText = parameters.get("userID");
        // A missing ID is sent as an empty string.
        if(accountText == null) accountText = "";
        bind.unbindAccount(accountText.toString());
    }

}
