/*
 * First step of the token chain that connectIm starts. The sender token is stored on the activity
 * and in KumanMsgKit, the IM connection is opened, and the target's token is then requested.
 * HistoryInitCallback handles that request and reads sendId and targetId from this object.
 */
package cn.calsaza.uikit.ui.chat;

import api.ApiError;

import cn.calsaza.nativeui.common.kumanIM.KumanMsgKit;
import cn.calsaza.nativeui.server.resp.HNTokenResp;

import app.callback.ResultCallback;

class TokenCallback implements ResultCallback<HNTokenResp, ApiError> {
    final KumanChatActivity activity;
    final String sendId, targetId;

    TokenCallback(KumanChatActivity activity, String sendId, String targetId) {
        this.activity = activity;
        this.sendId = sendId;
        this.targetId = targetId;
    }
    @Override
    public void onSuccess(HNTokenResp sendToken) {
        activity.sendToken = sendToken.getToken();
        KumanMsgKit.setSendId(sendId);
        KumanMsgKit.setSendToken(sendToken.getToken());
        KumanMsgKit.connect(sendToken.getServer(), sendToken.getToken(), sendToken.getAccessKeyId(), new ConnectListener(this));
        activity.chatService.getToken(targetId, new HistoryInitCallback(this));
    }
    @Override
    public void onFail(ApiError error) {}
}
