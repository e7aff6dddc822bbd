/*
 * Routes a NamedValue to the BaseBridgeHandler registered under a string type, using one lazily
 * created shared instance. Callers register handlers first, and dispatch then passes the value to
 * that handler's init.
 */
package app.event;

import java.util.HashMap;
import java.util.Map;

import app.bridge.NamedValue;

import bridge.BaseBridgeHandler;

public class EventBus2 {
    private static EventBus2 instance;
    private Map<String , BaseBridgeHandler> handlers = new HashMap<>();

    private EventBus2() {

    }

    public static EventBus2 getInstance() {
       if(instance == null) {
           synchronized (EventBus2.class) {
               if (instance == null) {
                   instance = new EventBus2();
               }
           }
       }
       return instance;
    }

    public void dispatch(String type, NamedValue vo) {
        // An unregistered type makes get return null, so nothing is dispatched.
        BaseBridgeHandler handler = handlers.get(type);
        if (handler != null) {
            handler.init(vo);
        }
    }
    public void register(String type, BaseBridgeHandler handler) {
        // Registering a type again replaces its earlier handler, because the map keeps one value
        // per key.
        handlers.put(type, handler);
    }
}
