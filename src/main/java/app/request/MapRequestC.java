package app.request;

import app.bridge.NamedValue;

import java.util.Map;

/**
 * Action name with map params passed straight to NamedValue; no validation here.
 */
public class MapRequestC extends NamedValue<Map<String, Object>> {
    public MapRequestC(String action, Map<String, Object> params) {
        super(action, params);
    }
}
