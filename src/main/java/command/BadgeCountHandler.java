/*
 * Sets the badge count through the bind member, using the "activity" and "badgeCount" entries from
 * the map.
 */
package command;

import android.app.Activity;

import java.util.Map;

import app.base2.BaseHandler;
import app.bridge3.BadgeHelper;
import app.callback2.ResultCallback;

public class BadgeCountHandler extends BaseHandler<Object, BadgeHelper> {

    public BadgeCountHandler(BadgeHelper helper) {
        super(helper);
    }

    @Override
    public void bind(Map<String, Object> parameters, ResultCallback<Object> callback) {
        Activity activity = (Activity) parameters.get("activity");
        Object badgeCount = parameters.get("badgeCount");
        // The count is passed as text, so 5 arrives as "5" and a missing count as "". The callback
        // is not used.
        if(badgeCount == null) badgeCount = "";
        bind.setBadgeCount(activity, badgeCount.toString());
    }

}
