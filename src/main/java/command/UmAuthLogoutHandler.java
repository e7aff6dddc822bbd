/*
 * Passes the "activity" and "umAuthListener" entries to authorize on the WeiboAuth bind member.
 * Results reach that UMAuthListener, not the callback argument.
 */
package command;

import android.app.Activity;

import com.umeng.socialize.UMAuthListener;

import java.util.Map;

import app.base2.BaseHandler;
import app.bridge3.WeiboAuth;
import app.callback2.ResultCallback;

public class UmAuthLogoutHandler extends BaseHandler<Object, WeiboAuth> {

    public UmAuthLogoutHandler(WeiboAuth helper) {
        super(helper);
    }

    @Override
    public void bind(Map<String, Object> parameters, ResultCallback<Object> callback) {
        Activity activity = (Activity) parameters.get("activity");
        // No default is applied here: a missing listener is passed as null, and a value of another
        // type throws ClassCastException.
        UMAuthListener umAuthListener = (UMAuthListener) parameters.get("umAuthListener");
        bind.authorize(activity, umAuthListener);
    }

}
