package cn.calsaza.uikit.ui.chat;

import api.ApiError;

import cn.calsaza.nativeui.common.kumanIM.KumanMsgKit;
import cn.calsaza.nativeui.server.resp.HNTokenResp;

import app.callback.ResultCallback;

/**
 * Second step of the token chain. It stores the target token, configures the IM kit and loads
 * history page currentPage. On failure, history is never requested; historyLoaded is set all the
 * same, as requestInitialHistory does on its failure, so live events are not dropped.
 */
class HistoryInitCallback implements ResultCallback<HNTokenResp, ApiError> {
    final TokenCallback tokenCallback;
    HistoryInitCallback(TokenCallback tokenCallback) {
        this.tokenCallback = tokenCallback;
    }
    @Override
    public void onSuccess(HNTokenResp targetToken) {
        tokenCallback.activity.targetToken = targetToken.getToken();
        KumanMsgKit.setTargetId(tokenCallback.targetId);
        KumanMsgKit.setTargetToken(targetToken.getToken());
        tokenCallback.activity.requestInitialHistory(tokenCallback.activity.currentPage, tokenCallback.sendId, tokenCallback.activity.sendToken, tokenCallback.activity.targetToken);
    }
    @Override
    public void onFail(ApiError error) {
        tokenCallback.activity.historyLoaded = Boolean.TRUE;
    }
}
