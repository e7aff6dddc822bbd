/*
 * Passes an action and parameters of any type to raw NamedValue.
 */
package app.request;

import app.bridge.NamedValue;

public class ObjectRequest extends NamedValue {
    public ObjectRequest(String action, Object params) {
        super(action, params);
    }
}
