package cn.calsaza.uiplatform.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.net.URLDecoder;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Web view with the script bridge: the page calls native handlers registered by name
 * (registerHandler) and native code calls the page's handlers (callHandler).
 * <p>
 * The page side is the bridge script that BridgeWebViewClient injects when a page has loaded
 * (WebViewJavascriptBridge.js, object {@code WebViewJavascriptBridge}). Native code hands a message
 * to the page with {@code WebViewJavascriptBridge._handleMessageFromNative(json)}. The page, having
 * queued messages, loads {@code yy://__QUEUE_MESSAGE__/}; native code then runs
 * {@code WebViewJavascriptBridge._fetchQueue()}, and the page answers by loading
 * {@code yy://return/_fetchQueue/<JSON array of messages>}. Messages are described in
 * StartupMessage.
 */
public class BridgeWebView extends WebView {

    private static final String RETURN_PREFIX = "yy://return/";
    private static final String FETCH_QUEUE = "_fetchQueue";
    private static final String JS_HANDLE_MESSAGE = "javascript:WebViewJavascriptBridge._handleMessageFromNative('%s');";
    private static final String JS_FETCH_QUEUE = "javascript:WebViewJavascriptBridge._fetchQueue();";

    private final Map<String, MessageHandler> messageHandlers = new HashMap<>();
    private final Map<String, ResponseCallback> responseCallbacks = new HashMap<>();
    private final MessageHandler defaultHandler = new DefaultMessageHandler();
    private List<StartupMessage> startupMessage = new ArrayList<>();
    private long uniqueId = 0;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public List<StartupMessage> getStartupMessage() {
        return startupMessage;
    }

    public void setStartupMessage(List<StartupMessage> startupMessage) {
        this.startupMessage = startupMessage;
    }

    public void registerHandler(String handlerName, MessageHandler handler) {
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    /**
     * Calls the page's handler with the data; the callback, if any, gets the page's answer.
     */
    public void callHandler(String handlerName, String data, ResponseCallback callback) {
        StartupMessage m = new StartupMessage();
        m.setHandlerName(handlerName);
        m.setData(data);
        if (callback != null) {
            String callbackId = "JAVA_CB_" + (++uniqueId) + "_" + SystemClock.currentThreadTimeMillis();
            responseCallbacks.put(callbackId, callback);
            m.setCallbackId(callbackId);
        }
        queueMessage(m);
    }

    /**
     * Before the page has loaded, messages wait in the startup list; BridgeWebViewClient sends them
     * when the page has finished.
     */
    private void queueMessage(StartupMessage m) {
        if (startupMessage != null) {
            startupMessage.add(m);
        } else {
            dispatchMessage(m);
        }
    }

    public void dispatchMessage(StartupMessage m) {
        String json = m.toJson()
                .replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
        String js = String.format(JS_HANDLE_MESSAGE, json);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            loadUrl(js);
        } else {
            post(() -> loadUrl(js));
        }
    }

    /**
     * Asks the page for its queued messages; they come back through handlerReturnData.
     */
    public void flushMessageQueue() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            responseCallbacks.put(FETCH_QUEUE, this::handleQueue);
            loadUrl(JS_FETCH_QUEUE);
        }
    }

    /**
     * Takes a {@code yy://return/<function>/<data>} url loaded by the page and hands the data to
     * the callback waiting for that function.
     */
    public void handlerReturnData(String url) {
        String rest = url.substring(RETURN_PREFIX.length());
        int slash = rest.indexOf('/');
        String function = slash < 0 ? rest : rest.substring(0, slash);
        String data = slash < 0 ? "" : rest.substring(slash + 1);
        ResponseCallback callback = responseCallbacks.remove(function);
        if (callback != null) {
            callback.onResponse(data);
        }
    }

    private void handleQueue(String data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        List<StartupMessage> list;
        try {
            list = StartupMessage.toList(decode(data));
        } catch (RuntimeException e) {
            return;
        }
        for (StartupMessage m : list) {
            String responseId = m.getResponseId();
            if (responseId != null && !responseId.isEmpty()) {
                ResponseCallback callback = responseCallbacks.remove(responseId);
                if (callback != null) {
                    callback.onResponse(m.getResponseData());
                }
                continue;
            }
            final String callbackId = m.getCallbackId();
            ResponseCallback answer = callbackId == null || callbackId.isEmpty() ? null : responseData -> {
                StartupMessage response = new StartupMessage();
                response.setResponseId(callbackId);
                response.setResponseData(responseData);
                queueMessage(response);
            };
            MessageHandler handler = m.getHandlerName() == null ? defaultHandler : messageHandlers.get(m.getHandlerName());
            if (handler != null) {
                handler.handle(m.getData(), answer);
            }
        }
    }

    /**
     * The queue arrives inside a url; BridgeWebViewClient has decoded it once, and a page that
     * encoded it twice is decoded again.
     */
    private static String decode(String data) {
        if (data.startsWith("[")) {
            return data;
        }
        try {
            return URLDecoder.decode(data, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return data;
        }
    }
}
