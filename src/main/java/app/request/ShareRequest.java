/*
 * Names an action and carries its string-keyed parameter map through NamedValue.
 */
package app.request;

import app.bridge.NamedValue;

import java.util.Map;

public class ShareRequest extends NamedValue<Map<String, Object>> {
    public ShareRequest(String action, Map<String, Object> params) {
        super(action, params);
    }
}
