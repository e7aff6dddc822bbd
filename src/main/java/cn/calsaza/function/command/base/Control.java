/*
 * Singleton dispatcher that forwards a parameter map and result callback to a BaseHandler's bind,
 * using either the handler stored by setCommand or one passed with the call.
 */
package cn.calsaza.function.command.base;

import java.util.Map;

import app.base2.BaseHandler;
import app.callback2.ResultCallback;

public enum Control {
    INSTANCE;

    private BaseHandler command = null;

    /**
     * 交给当前设置的command处理
     * @param params
     * @param callback
     */
    public void doCommand(Map<String, Object> params, ResultCallback callback) {
        // The stored command starts as null, so setCommand must run before this overload is used.
        command.bind(params, callback);
    }

    public void setCommand(BaseHandler command) {
        this.command = command;
    }

    public void doCommand(BaseHandler command, Map<String, Object> params, ResultCallback callback) {
        command.bind(params, callback);
    }
}
