/*
 * Passes the "activity" and "umAuthListener" entries to logout on the OauthLogoutHelper bind
 * member. Results reach that UMAuthListener, not the callback argument.
 */
package command;

import android.app.Activity;

import com.umeng.socialize.UMAuthListener;

import java.util.Map;

import app.base2.BaseHandler;
import app.bridge3.OauthLogoutHelper;
import app.callback2.ResultCallback;

public class UmDeleteAuthHandler extends BaseHandler<Object, OauthLogoutHelper> {

    public UmDeleteAuthHandler(OauthLogoutHelper helper) {
        super(helper);
    }

    @Override
    public void bind(Map<String, Object> parameters, ResultCallback<Object> callback) {
        Activity activity = (Activity) parameters.get("activity");
        // No default is applied here: a missing listener is passed as null, and a value of another
        // type throws ClassCastException.
        UMAuthListener umAuthListener = (UMAuthListener) parameters.get("umAuthListener");
        bind.logout(activity, umAuthListener);
    }

}
