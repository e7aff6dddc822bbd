/*
 * Reads the "activity" entry from the map and passes it, with the result callback, to turnOnPush
 * on the inherited bind member.
 */
package command;

import android.app.Activity;

import java.util.Map;

import app.base2.BaseHandler;
import app.bridge3.PushTurnOnHelper;
import app.callback2.ResultCallback;

public class ActivityCallbackHandler extends BaseHandler<Object, PushTurnOnHelper> {

	public ActivityCallbackHandler(PushTurnOnHelper helper) {
		super(helper);
	}

	@Override
	public void bind(Map<String, Object> parameters, ResultCallback<Object> callback) {
		// A null map returns at once, so the callback is not invoked in that case.
		if(parameters == null) return;
		Activity activity = (Activity)parameters.get("activity");
		bind.turnOnPush(activity, callback);
	}

}
