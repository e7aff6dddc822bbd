/*
 * Names an action and carries its string-keyed parameter map through NamedValue.
 */
package app.request;

import app.bridge.NamedValue;

import java.util.Map;

public class QqRequest extends NamedValue<Map<String, Object>> {
    public QqRequest(String action, Map<String, Object> params) {
        super(action, params);
    }
}
