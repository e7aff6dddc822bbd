/*
 * Receives connection callbacks for the IM connection that TokenCallback opens. A successful
 * connect is only logged, and a disconnect does nothing.
 */
package cn.calsaza.uikit.ui.chat;

import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.kumanIM.KumanIMClient;

class ConnectListener implements KumanIMClient.OnConnectListener {
    final TokenCallback tokenCallback;
    ConnectListener(TokenCallback tokenCallback) {
        this.tokenCallback = tokenCallback;
    }
    @Override
    public void onConnected() {
        Logger.i(KumanChatActivity.TAG + ", Kuman connect onSuccess");
    }
    @Override
    public void onDisconnect() {}
}
