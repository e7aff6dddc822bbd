/*
 * Opens the release build of a Weixin mini program at a given page path. It creates an IWXAPI for
 * appId and shows a centered toast and returns when the Weixin app is not installed. Otherwise it
 * sends a WXLaunchMiniProgram request.
 */
package app.bridge3;

import android.app.Activity;

import cn.calsaza.function.util.CommonUtil;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.base2.BridgeBase;

/**
 * Weixin mini-program launcher helper.
 * 微信小程序启动器助手。
 */
public class WeixinMiniProgramLauncher extends BridgeBase {
    public void launchMiniProgram(Activity activity, String appId, String miniProgramOriginId, String path) {
        if (activity == null) {
            return;
        }

        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
        // The install check comes before the request is built, so nothing is sent when Weixin is
        // absent.
        if (!api.isWXAppInstalled()) {
            CommonUtil.showCenterToast(activity, "请先安装微信客户端");
            return;
        }

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        // 填小程序原始id
        req.userName = miniProgramOriginId;
        // 拉起小程序页面的可带参路径
        req.path = path;
        // 打开正式版
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }
}
