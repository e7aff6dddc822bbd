/*
 * Copies every map entry as a string and passes the copy, with the activity, to initSdk on the
 * bind member.
 */
package command;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import app.base2.BaseHandler;
import app.bridge3.ShareSdkInitializer;
import app.callback2.ResultCallback;

public class ParamsMapHandler extends BaseHandler<Object, ShareSdkInitializer> {

    public ParamsMapHandler(ShareSdkInitializer helper) {
        super(helper);
    }

    @Override
    public void bind(Map<String, Object> parameters, ResultCallback<Object> callback) {
        // A HashMap, so the copied entries keep no order.
        Map<String, String> linkedHashMap = new HashMap<>();
        for(Map.Entry<String, Object> entry : parameters.entrySet()) {
            // Every value goes through toString, including the activity itself, and a null value
            // throws NullPointerException.
            linkedHashMap.put(entry.getKey(), entry.getValue().toString());
        }
        bind.initSdk((Activity) parameters.get("activity"), linkedHashMap);
    }

}
