/*
 * init takes the web view, activity and lifecycle callback from the Map held in its argument's
 * value, under the keys "webview", "activity" and "statusListener". These fields stay null until
 * init runs, and also when that Map is null.
 */
package bridge;

import android.app.Activity;

import cn.calsaza.function.command.base.Control;
import cn.calsaza.uiplatform.webview.BridgeWebView;

import java.util.Map;

import app.bridge.NamedValue;
import app.callback2.LifecycleCallback;

/**
 * JS调用的原生方法基类
 */
public abstract class BaseBridgeHandler<T extends NamedValue> {

    protected BridgeWebView webView = null;

    protected Activity activity = null;

    protected LifecycleCallback statusListener = null;

    protected Control control = Control.INSTANCE;

    protected BaseBridgeHandler() { }

    public void init(T obj) {
        // If the value is not a Map, this throws ClassCastException, and any missing key leaves
        // its field null.
        Map tempValue = (Map) obj.getValue();
        if(tempValue != null) {
            webView = (BridgeWebView)tempValue.get("webview");
            activity = (Activity)tempValue.get("activity");
            statusListener = (LifecycleCallback)tempValue.get("statusListener");
        }
	}

}
