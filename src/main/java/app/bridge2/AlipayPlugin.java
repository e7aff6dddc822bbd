/*
 * Connects two web page bridge calls to Alipay: login through an auth helper and payment through a
 * pay helper. `init` picks one handler from the request name and registers it on the web view,
 * passing it the `resultListener` from the request's value map. A login call opens the progress
 * indicator, parses the page JSON into auth info and runs a command. The command's result reaches
 * the listener, closes the indicator and answers the page. A pay call hands the page's response
 * callback to the listener first, then runs the order command with no result callback and closes
 * the indicator straight away.
 */
package app.bridge2;

import cn.calsaza.business.model.AliLoginInfoModel;
import cn.calsaza.business.model.PayInfoModel;
import cn.calsaza.function.util.Logger;
import cn.calsaza.uiplatform.webview.ResponseCallback;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import bridge.BaseBridgeHandler;

import app.bridge3.AlipayPayHelper;
import app.bridge3.AlipayAuthHelper;
import command.AliPayHandler;
import command.PayOrderHandler;
import app.callback2.ResultCallback;
import app.request.AlipayRequest;

public class AlipayPlugin extends BaseBridgeHandler<AlipayRequest> {
    private final String tag = AlipayPlugin.class.getSimpleName();

    private void loginWithAlipay(ResultCallback alipayLoginCallback, String data, ResponseCallback responseCallback) {
        // This returns before `start`, so the indicator never opens without a way to close it, but
        // the page then gets no response at all.
        if (statusListener == null || data == null) return;
        statusListener.start();
        final AliLoginInfoModel aliLoginInfoModel = JSON.parseObject(data, AliLoginInfoModel.class);
        Map commandParams = new HashMap();
        commandParams.put("activity", activity);
        // A null parse result is sent on as an empty auth string rather than null.
        commandParams.put("aliAuthInfo", aliLoginInfoModel == null ? "" : aliLoginInfoModel.getAuthInfo());
        // The lambda captures both callbacks, so one command result feeds both the listener and
        // the page.
        control.doCommand(new AliPayHandler(new AlipayAuthHelper()), commandParams, (ResultCallback<String>) result -> onAlipayResult(alipayLoginCallback, responseCallback, result));
    }

    private void onAlipayResult(ResultCallback alipayLoginCallback, ResponseCallback responseCallback, String result) {
        if (alipayLoginCallback != null) alipayLoginCallback.onResult(result);

        // This method is only reached after `loginWithAlipay` has checked `statusListener`, so it
        // is not checked again here.
        statusListener.end();
        // the auth result carries credentials, so it is not written to the log
        Logger.i("alipay result received");
        if (responseCallback != null) responseCallback.onResponse(result);
    }

    private void registerAlipayLogin(ResultCallback<String> alipayLoginCallback) {
        // Each call registers a handler under "alipayLogin". The listener passed here is bound
        // into every later page call.
        webView.registerHandler("alipayLogin", (data, responseCallback) -> loginWithAlipay(alipayLoginCallback, data, responseCallback));
    }

    private void payWithAlipay(ResultCallback<ResponseCallback> aliPayCallback, String data, ResponseCallback responseCallback) {
        // The listener gets the page's callback before the null checks, so it is told of a pay
        // call even when the call goes no further.
        if (aliPayCallback != null) aliPayCallback.onResult(responseCallback);

        if (statusListener == null || data == null) return;
        statusListener.start();
        final PayInfoModel payInfoModel = JSON.parseObject(data, PayInfoModel.class);
        Map<String, Object> commandParams = new HashMap<>();
        commandParams.put("activity", activity);
        commandParams.put("orderInfo", payInfoModel == null ? "" : payInfoModel.getOrderInfo());
        // No result callback is given here; the page is answered only through the callback passed
        // on above. PayOrderHandler never calls one, so the progress indicator is closed once the
        // order has been handed to the pay helper, which runs on its own thread.
        control.doCommand(new PayOrderHandler(new AlipayPayHelper()), commandParams, null);
        // The indicator closes as soon as `doCommand` returns, not when payment finishes.
        statusListener.end();
    }

    private void registerAlipayPay(ResultCallback<ResponseCallback> aliPayCallback) {
        webView.registerHandler("aliPay", (data, responseCallback) -> payWithAlipay(aliPayCallback, data, responseCallback));
    }

    @Override
    public void init(AlipayRequest request) {
        super.init(request);
        // A value that is not a `Map` throws `ClassCastException` here. A name matching neither
        // case registers nothing.
        Map<String, Object> params = (Map) request.getValue();
        switch (request.getName()) {
            case "type_alipay_pay":
                // A missing "resultListener" key yields null, which `payWithAlipay` tolerates.
                if (params != null) registerAlipayPay((ResultCallback) params.get("resultListener"));
                break;
            case "type_ali_login":
                if (params != null)
                    registerAlipayLogin((ResultCallback<String>) params.get("resultListener"));
                break;
        }
    }
}
