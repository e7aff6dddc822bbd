/*
 * Reads the app ID, the mini program ID and the page path from the "wxAppID", "wxMiniProgramID"
 * and "wxMiniProgramPath" entries. It passes them with the activity to launchMiniProgram on the
 * bind member.
 */
package command;

import android.app.Activity;

import java.util.Map;

import app.base2.BaseHandler;
import app.bridge3.WeixinMiniProgramLauncher;
import app.callback2.ResultCallback;

public class WxMiniProgramHandler extends BaseHandler<String, WeixinMiniProgramLauncher> {

    public WxMiniProgramHandler(WeixinMiniProgramLauncher helper) {
        super(helper);
    }

    @Override
    public void bind(Map<String, Object> parameters, ResultCallback<String> callback) {
        Activity activity = (Activity) parameters.get("activity");
        Object wxAppId = parameters.get("wxAppID");
        Object wxMiniProgramId = parameters.get("wxMiniProgramID");
        Object wxMiniProgramPath = parameters.get("wxMiniProgramPath");
        // Each missing entry becomes an empty string on its own, so a map with only a path gives
        // ("", "", path). The callback is not passed on.
        bind.launchMiniProgram(
                activity,
                wxAppId == null ? "" : wxAppId.toString(),
                wxMiniProgramId == null ? "" : wxMiniProgramId.toString(),
                wxMiniProgramPath == null ? "" : wxMiniProgramPath.toString()
        );
    }

}
