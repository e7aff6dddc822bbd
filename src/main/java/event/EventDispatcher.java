package event;

import app.bridge.NamedValue;

import bridge.BaseBridgeHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands the web page's bridge requests to the handler registered under their store name
 * ("store_app_config", "store_qq", ...). A screen registers its handlers when it starts; a later
 * registration under the same name replaces the earlier one.
 */
public class EventDispatcher {

    private static final EventDispatcher INSTANCE = new EventDispatcher();

    private final Map<String, BaseBridgeHandler> handlers = new HashMap<>();

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    public void register(String store, BaseBridgeHandler<?> handler) {
        handlers.put(store, handler);
    }

    /**
     * A request for a store that has no handler is dropped.
     */
    @SuppressWarnings("unchecked")
    public void dispatch(String store, NamedValue request) {
        BaseBridgeHandler handler = handlers.get(store);
        if (handler != null) {
            handler.init(request);
        }
    }
}
