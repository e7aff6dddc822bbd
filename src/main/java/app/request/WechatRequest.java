/*
 * Names an action and carries its string-keyed parameter map through NamedValue.
 */
package app.request;

import app.bridge.NamedValue;

import java.util.Map;

public class WechatRequest extends NamedValue<Map<String, Object>> {
    public WechatRequest(String action, Map<String, Object> params) {
        super(action, params);
    }
}
