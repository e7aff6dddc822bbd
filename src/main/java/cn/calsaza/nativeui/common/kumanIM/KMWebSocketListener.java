/*
 * OkHttp WebSocketListener that turns incoming text frames into callbacks on up to three optional
 * listeners. Each frame is parsed as JSON into a KumanMessage and switched on msgType. For most
 * types, the "type" field inside the message content then picks the route: "chat" goes to the
 * chat-room listener and "member" goes to the private listener. The socket received in onOpen is
 * stored and passed to every private-message callback, and it is cleared again on close or
 * failure. The connect listener hears onConnected when the socket opens and onDisconnect on close
 * or failure.
 */
package cn.calsaza.nativeui.common.kumanIM;

import android.text.TextUtils;

import cn.calsaza.function.util.Logger;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import javax.annotation.Nullable;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

final public class KMWebSocketListener extends WebSocketListener {

    private final String TAG = KMWebSocketListener.class.getSimpleName();

    private KumanIMClient.OnReceiveLiveMsgListener receiveChatRoomMsgListener;
    private KumanIMClient.OnReceivePrivateMsgListener receivePrivateMsgListener;
    /**
     * Set in onOpen and nulled in onClosed and onFailure; private callbacks receive whatever this
     * holds when a frame is handled.
     */
    private WebSocket mWebSocket;
    private KumanIMClient.OnConnectListener onConnectListener;


    /**
     * Any of the three listeners may be null; every dispatch below checks its listener before
     * calling it.
     */
    public KMWebSocketListener(@Nullable KumanIMClient.OnConnectListener onConnectListener, @Nullable KumanIMClient.OnReceiveLiveMsgListener receiveChatRoomMsgListener, @Nullable KumanIMClient.OnReceivePrivateMsgListener receivePrivateMsgListener) {
        this.receiveChatRoomMsgListener = receiveChatRoomMsgListener;
        this.onConnectListener = onConnectListener;
        this.receivePrivateMsgListener = receivePrivateMsgListener;
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        Logger.i(TAG + "," + "onOpen");
        // Stored so the private-message callbacks can reply on the same socket.
        this.mWebSocket = webSocket;
        if (onConnectListener != null)
            onConnectListener.onConnected();
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        Logger.i(TAG + "," + "onMessage string msg=" + text);

        // Null or empty frames are dropped before any JSON parsing or dispatch.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        // msgType is compared constant-first, so a null msgType matches no branch, and any
        // unrecognised type is ignored without a log. For example, msgType "text" with content
        // {"type":"member",...} becomes a PrivateTextMsg for the private listener.
        KumanMessage kumanMessage = JSON.parseObject(text, KumanMessage.class);
        String msgType = kumanMessage.getMsgType();
        if ("init".equals(msgType)) {
            parseInitMsg(kumanMessage);
        } else if ("text".equals(msgType)) {
            // Text and image work out the conversation type here, while the later types do it
            // inside their own parse methods; the result is the same.
            parseTextMsgContent(getConversationType(kumanMessage.getContent()), kumanMessage.getContent());
        } else if ("image".equals(msgType)) {
            parseImageMsgContent(getConversationType(kumanMessage.getContent()), kumanMessage.getContent());
        } else if ("audio".equals(msgType)) {
            parseAudioMsgContent(kumanMessage);
        } else if ("video".equals(msgType)) {
            parseVideoMsgContent(kumanMessage);
        } else if ("recfriend".equals(msgType)) {
            parseRecFriendMsgContent(kumanMessage);
        } else if ("mapshare".equals(msgType)) {
            parseLocationMsgContent(kumanMessage);
        } else if ("apply".equals(msgType)) {
            parseApplyMsgContent(kumanMessage);
        } else if ("link".equals(msgType)) {
            parseLinkMsgContent(kumanMessage);
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        // Binary frames are only logged and never dispatched.
        Logger.i(TAG + "," + "onMessage ByteString msg=" + bytes.toString());
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        // Only logs; the disconnect is reported later, in onClosed.
        Logger.i(TAG + "," + "onClosing");
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        Logger.i(TAG + "," + "onClosed");

        // The disconnect is reported before the stored socket is cancelled and nulled, so later
        // private callbacks receive null.
        if (onConnectListener != null)
            onConnectListener.onDisconnect();

        if (mWebSocket != null) {
            mWebSocket.cancel();
            mWebSocket = null;
        }
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, @Nullable Response response) {
        // Failures are logged and reported as a disconnect, and the stored socket is cleared.
        Logger.i(TAG + "," + "onFailure msg=" + t.getMessage());
        if (onConnectListener != null)
            onConnectListener.onDisconnect();
        mWebSocket = null;
    }

    /**
     * Reduces the content JSON to "chat", "member" or "". Empty content, JSON that parses to null,
     * a missing "type", or any other value all give "". For example, {"type":"group"} gives "",
     * and callers send nothing for "".
     */
    private String getConversationType(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        } else {
            JSONObject jsonObject = JSON.parseObject(content);
            if (jsonObject == null) {
                return "";
            }
            String type = jsonObject.getString("type");
            if (TextUtils.isEmpty(type)) {
                return "";
            } else if ("chat".equals(type)) {
                return "chat";
            } else if ("member".equals(type)) {
                return "member";
            } else {
                return "";
            }
        }
    }

    /**
     * Init messages skip the conversation-type check: the raw KumanMessage goes to both listeners,
     * chat-room first and then private.
     */
    private void parseInitMsg(KumanMessage kumanMessage) {
        if (receiveChatRoomMsgListener != null) {
            receiveChatRoomMsgListener.onReceivedInitMsg(kumanMessage);
        }

        if (receivePrivateMsgListener != null) {
            receivePrivateMsgListener.onReceivedInitMsg(kumanMessage);
        }
    }

    /**
     * A chat text becomes a LiveTextMsg sent without the socket; a member text becomes a
     * PrivateTextMsg sent with mWebSocket. A null parse result is skipped in both cases.
     */
    private void parseTextMsgContent(String conversationType, String content) {
        if ("chat".equals(conversationType)) {
            LiveTextMsg liveTextMsg = JSON.parseObject(content, LiveTextMsg.class);
            if (receiveChatRoomMsgListener != null && liveTextMsg != null) {
                receiveChatRoomMsgListener.onReceivedTextMsg(liveTextMsg);
            }
        } else if ("member".equals(conversationType)) {
            PrivateTextMsg privateTextMsg = JSON.parseObject(content, PrivateTextMsg.class);
            if (receivePrivateMsgListener != null && privateTextMsg != null) {
                receivePrivateMsgListener.onReceivedTextMsg(mWebSocket, privateTextMsg);
            }
        }
    }

    /**
     * Same split as for text: LiveImageMsg goes to the chat-room listener, and PrivateImageMsg
     * goes to the private listener along with the socket.
     */
    private void parseImageMsgContent(String conversationType, String content) {
        if ("chat".equals(conversationType)) {
            LiveImageMsg liveImageMsg = JSON.parseObject(content, LiveImageMsg.class);
            if (receiveChatRoomMsgListener != null && liveImageMsg != null) {
                receiveChatRoomMsgListener.onReceivedImageMsg(liveImageMsg);
            }
        } else if ("member".equals(conversationType)) {
            PrivateImageMsg privateImageMsg = JSON.parseObject(content, PrivateImageMsg.class);
            if (receivePrivateMsgListener != null && privateImageMsg != null) {
                receivePrivateMsgListener.onReceivedImageMsg(mWebSocket, privateImageMsg);
            }
        }
    }

    /**
     * Chat-room audio is passed on as the raw KumanMessage, not parsed. Member audio is parsed
     * into PrivateAudioMsg, and the callback is skipped if parsing gives null.
     */
    private void parseAudioMsgContent(KumanMessage kumanMessage) {
        String conversationType = getConversationType(kumanMessage.getContent());
        if ("chat".equals(conversationType)) {
            if (receiveChatRoomMsgListener != null) {
                receiveChatRoomMsgListener.onReceivedAudioMsg(kumanMessage);
            }
        } else if ("member".equals(conversationType)) {
            PrivateAudioMsg privateAudioMsg = JSON.parseObject(kumanMessage.getContent(), PrivateAudioMsg.class);
            if (receivePrivateMsgListener != null && privateAudioMsg != null) {
                receivePrivateMsgListener.onReceivedAudioMsg(mWebSocket, privateAudioMsg);
            }
        }
    }

    /**
     * Same routing as audio: chat video passes the raw KumanMessage, while member video is parsed
     * into PrivateVideoMsg.
     */
    private void parseVideoMsgContent(KumanMessage kumanMessage) {
        String conversationType = getConversationType(kumanMessage.getContent());
        if ("chat".equals(conversationType)) {
            if (receiveChatRoomMsgListener != null) {
                receiveChatRoomMsgListener.onReceivedVideoMsg(kumanMessage);
            }
        } else if ("member".equals(conversationType)) {
            PrivateVideoMsg privateVideoMsg = JSON.parseObject(kumanMessage.getContent(), PrivateVideoMsg.class);
            if (receivePrivateMsgListener != null && privateVideoMsg != null) {
                receivePrivateMsgListener.onReceivedVideoMsg(mWebSocket, privateVideoMsg);
            }
        }
    }

    /**
     * Handled for "member" only; a "chat" or empty conversation type sends nothing.
     */
    private void parseRecFriendMsgContent(KumanMessage kumanMessage) {
        String conversationType = getConversationType(kumanMessage.getContent());
        if ("member".equals(conversationType)) {
            PrivateRecFriendMsg privateRecFriendMsg = JSON.parseObject(kumanMessage.getContent(), PrivateRecFriendMsg.class);
            if (receivePrivateMsgListener != null && privateRecFriendMsg != null) {
                receivePrivateMsgListener.onReceivedRecFriendMsg(mWebSocket, privateRecFriendMsg);
            }
        }
    }

    /**
     * Member-only like recfriend: the content is parsed into PrivateLocationMsg, and chat-room
     * location shares are dropped.
     */
    private void parseLocationMsgContent(KumanMessage kumanMessage) {
        String conversationType = getConversationType(kumanMessage.getContent());
        if ("member".equals(conversationType)) {
            PrivateLocationMsg privateLocationMsg = JSON.parseObject(kumanMessage.getContent(), PrivateLocationMsg.class);
            if (receivePrivateMsgListener != null && privateLocationMsg != null) {
                receivePrivateMsgListener.onReceivedLocationMsg(mWebSocket, privateLocationMsg);
            }
        }
    }

    /**
     * Member-only: the content is parsed into PrivateApplyMsg and sent with the stored socket.
     */
    private void parseApplyMsgContent(KumanMessage kumanMessage) {
        String conversationType = getConversationType(kumanMessage.getContent());
        if ("member".equals(conversationType)) {
            PrivateApplyMsg privateApplyMsg = JSON.parseObject(kumanMessage.getContent(), PrivateApplyMsg.class);
            if (receivePrivateMsgListener != null && privateApplyMsg != null) {
                receivePrivateMsgListener.onReceivedApplyMsg(mWebSocket, privateApplyMsg);
            }
        }
    }

    /**
     * Member-only: the content is parsed into PrivateLinkMsg, and the callback is skipped when
     * either the listener or the parse result is null.
     */
    private void parseLinkMsgContent(KumanMessage kumanMessage) {
        String conversationType = getConversationType(kumanMessage.getContent());
        if ("member".equals(conversationType)) {
            PrivateLinkMsg privateLinkMsg = JSON.parseObject(kumanMessage.getContent(), PrivateLinkMsg.class);
            if (receivePrivateMsgListener != null && privateLinkMsg != null) {
                receivePrivateMsgListener.onReceiveLinkMsg(mWebSocket, privateLinkMsg);
            }
        }
    }

}
