/*
 * Names an action and passes its string-keyed parameter map to NamedValue without change.
 */
package app.request;

import app.bridge.NamedValue;

import java.util.Map;

public class FacebookLoginRequest extends NamedValue<Map<String, Object>> {
    public FacebookLoginRequest(String action, Map<String, Object> params) {
        super(action, params);
    }
}
