/*
 * Names an action and carries its string-keyed parameter map through NamedValue.
 */
package app.request;

import app.bridge.NamedValue;

import java.util.Map;

public class AlipayRequest extends NamedValue<Map<String, Object>> {
    public AlipayRequest(String action, Map<String, Object> params) {
        super(action, params);
    }
}
