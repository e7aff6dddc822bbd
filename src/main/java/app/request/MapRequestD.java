package app.request;

import app.bridge.NamedValue;

import java.util.Map;

/**
 * Action plus map params; this class only fixes the generic type of NamedValue.
 */
public class MapRequestD extends NamedValue<Map<String, Object>> {
    public MapRequestD(String action, Map<String, Object> params) {
        super(action, params);
    }
}
