/*
 * Starts a Weixin payment from PayInfoModel fields. pay copies the fields into a PayReq, registers
 * the app id with the Weixin API, and sends the request if Weixin is installed. A missing install
 * or a false return from sendReq is reported to the ResponseCallback as text, while a successful
 * send reports nothing.
 */
package app.bridge3;

import android.app.Activity;

import cn.calsaza.business.model.PayInfoModel;
import cn.calsaza.uiplatform.webview.ResponseCallback;

import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.base2.BridgeBase;

/**
 * Weixin payment helper.
 * 微信支付助手。
 */
public class WeixinPayHelper extends BridgeBase {
    public void pay(final Activity activity, ResponseCallback callback, PayInfoModel payInfo, String userAgent) {
        if (activity == null) {
            return;
        }

        // A null payInfo gives an empty string for each payInfo-derived field, so the request is
        // still built with blank values.
        PayReq request = new PayReq();

        // 应用的APPID
        request.appId = payInfo == null ? "" : payInfo.getAppId();

        // 商户号
        request.partnerId = payInfo == null ? "" : payInfo.getPartnerId();
        // 预支付订单
        request.prepayId = payInfo == null ? "" : payInfo.getPrepayId();
        // 扩展字段
        request.packageValue = "Sign=WXPay";

        // 随机字符串
        request.nonceStr = payInfo == null ? "" : payInfo.getNonceStr();
        // 时间戳
        request.timeStamp = payInfo == null ? "" : payInfo.getTimeStamp();
        // The sign is taken from payInfo as is; nothing here computes or checks it.
        request.sign = payInfo == null ? "" : payInfo.getSign();
        // 无扩展数据
        request.extData = null;

        // The weixin api.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, payInfo == null ? "" : payInfo.getAppId());

        // 将该app注册到微信
        api.registerApp(payInfo == null ? "" : payInfo.getAppId());

        if (!api.isWXAppInstalled()) {
            if (callback != null) {
                // Not having Weixin installed is reported as a plain message and ends the call
                // before sendReq.
                callback.onResponse("请先安装微信客户端");
            }
            return;
        }

        boolean success = api.sendReq(request);

        if (!success) {
            // When sendReq returns false, every request field is echoed as JSON after a fixed
            // prefix, so the failure text shows what was sent.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("appId", request.appId);
            jsonObject.put("partnerId", request.partnerId);
            jsonObject.put("prepayId", request.prepayId);
            jsonObject.put("packageValue", request.packageValue);
            jsonObject.put("nonceStr", request.nonceStr);
            jsonObject.put("timeStamp", request.timeStamp);
            jsonObject.put("sign", request.sign);
            jsonObject.put("extData", request.extData);

            if (callback != null) {
                callback.onResponse("支付失败, " + jsonObject.toJSONString());
            }
        }
    }
}
