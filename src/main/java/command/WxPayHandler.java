/*
 * Passes to pay on the bind member the activity, the web response callback stored under
 * "CallbackFunction", and the PayInfoModel from "wxPayInfo" along with its JSON text.
 */
package command;

import android.app.Activity;

import cn.calsaza.business.model.PayInfoModel;
import cn.calsaza.uiplatform.webview.ResponseCallback;

import com.alibaba.fastjson.JSON;

import java.util.Map;

import app.base2.BaseHandler;
import app.bridge3.WeixinPayHelper;
import app.callback2.ResultCallback;

public class WxPayHandler extends BaseHandler<String, WeixinPayHelper> {

    public WxPayHandler(WeixinPayHelper helper) {
        super(helper);
    }

    @Override
    public void bind(Map<String, Object> parameters, ResultCallback<String> callback) {
        Activity activity = (Activity) parameters.get("activity");
        ResponseCallback responseCallback = (ResponseCallback) parameters.get("CallbackFunction");
        PayInfoModel payInfo = (PayInfoModel) parameters.get("wxPayInfo");
        // fastjson serializes the model here. When the model is missing, the helper gets null and
        // an empty string, and the ResultCallback argument is not used.
        String wxPayInfoAsString = payInfo == null ? "" : JSON.toJSONString(payInfo);
        bind.pay(activity, responseCallback, payInfo, wxPayInfoAsString);
    }

}
