/*
 * Abstract handler that keeps a bridge of type T for subclasses and has them answer a map of
 * arguments through a typed callback.
 */
package app.base2;

import java.util.Map;

import app.callback2.ResultCallback;

public abstract class BaseHandler<K, T extends BridgeBase> {
    protected T bind;

    protected BaseHandler(T bridge) {
        this.bind = bridge;
    }

    public abstract void bind(Map<String, Object> arguments, ResultCallback<K> callback);
}
