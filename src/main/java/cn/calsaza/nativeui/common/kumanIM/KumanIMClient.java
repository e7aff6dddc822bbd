/*
 * Builds an instant-messaging client that keeps one OkHttp WebSocket for incoming traffic and
 * sends chat-room and private messages over HTTP through ChatService and UploadManager. The order
 * of calls matters: init stores the Context, config saves the server URL, token and access id and
 * builds both services from that Context, and only then can connect or any send method run.
 * connect passes the static receive listeners to a KMWebSocketListener, and disconnect cancels the
 * socket and turns the cloud push channel back on. Text, location and card messages are posted
 * directly. Audio, image and video are uploaded first, with image and video compressed before
 * that, and the message is then posted using the upload result. Results go back through
 * StatusListener, which gets -1 for local failures and the ApiError code for server failures.
 */
package cn.calsaza.nativeui.common.kumanIM;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.RestrictTo;
import androidx.annotation.StringDef;

import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.server.req.KMMsgContentReq;
import cn.calsaza.nativeui.server.resp.UploadResp;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;

import api.ApiError;

import app.util.FileUtils;

import progress.ProgressListener;

import app.data.remote.ChatService;
import app.data.remote.UploadManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;

import app.util.CompressUtils;

import app.callback.ResultCallback;

public class KumanIMClient {

    private final String TAG = KumanIMClient.class.getSimpleName();
    /**
     * Static and process-wide, so one registration serves the singleton. connect reads both
     * listeners when it builds the socket listener, so a listener set after connect only takes
     * effect on the next connect.
     */
    private static OnReceiveLiveMsgListener receiveChatRoomMsgListener;
    private static OnReceivePrivateMsgListener receivePrivateMsgListener;

    /**
     * Static, but it is assigned only in the private constructor, and the holder class runs that
     * constructor once.
     */
    protected static OkHttpClient mClient;
    /**
     * Holds the live socket, or null when not connected. connect and logout use the null check to
     * decide whether there is anything to cancel.
     */
    private WebSocket mWebSocket;

    private String mServerUrl;
    private String mToken;
    private String mAccessId;

    private ChatService chatService;
    private UploadManager uploadManager;

    private static Context appContext;

    /**
     * The holder idiom creates the instance on first call: SingletonHolder is initialised only
     * when sInstance is first read, and JVM class initialisation runs once even with concurrent
     * callers.
     */
    protected static KumanIMClient getInstance() {
        return SingletonHolder.sInstance;
    }

    /**
     * Must run before config, because config builds ChatService and UploadManager from the Context
     * stored here. Image and video compression also read it.
     */
    protected static void init(Context context, String accessId) {
        appContext = context;
    }

    /**
     * Connect timeout is 60 seconds, read and write timeouts are 5 seconds each. OkHttp pings the
     * open WebSocket every 10 seconds and fails the connection if a pong does not come back in
     * time, so the listener hears about a dead link quickly.
     */
    private KumanIMClient() {
        mClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .pingInterval(10, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();

    }

    /**
     * Takes effect on the next connect, because the current socket listener already holds the
     * listener it was built with.
     */
    protected static void setOnReceiveChatRoomMsgListener(OnReceiveLiveMsgListener l) {
        receiveChatRoomMsgListener = l;
    }

    public static void setReceivePrivateMsgListener(OnReceivePrivateMsgListener l) {
        receivePrivateMsgListener = l;
    }

    /**
     * Each call replaces both services and the stored credentials. mToken set here is used by
     * connect, requestRoomHistoryMsg and sendRoomMsg. The private send methods instead use the
     * tokens their callers pass in.
     */
    protected void config(String serverUrl, String token, String accessId) {
        mServerUrl = serverUrl;
        mToken = token;
        mAccessId = accessId;
        chatService = new ChatService(appContext);
        uploadManager = new UploadManager(appContext);
    }

    /**
     * Any existing socket is cancelled first, so at most one socket is open at a time.
     */
    protected void connect(OnConnectListener l) {
        if (mWebSocket != null) {
            logout();
        }
        //拼接url
        String url = mServerUrl + "?type=" + CONVERSATION_TYPE_CHATROOM + "&AccessKeyID=" + mAccessId + "&token=" + mToken;
        Request request = new Request.Builder()
                .url(url)
                .build();
        KMWebSocketListener webSocketListener = new KMWebSocketListener(
                l, receiveChatRoomMsgListener, receivePrivateMsgListener);
        // newWebSocket returns at once and connects in the background. The caller learns the
        // outcome through l, by way of KMWebSocketListener, not from this method.
        mWebSocket = mClient.newWebSocket(request, webSocketListener);
    }

    /**
     * The socket is closed before the push channel is reopened. The status listener reports only
     * the result of the push-channel call.
     */
    protected void disconnect(StatusListener statusListener) {
        logout();
        //重新打开aliyun推送通道
        PushServiceFactory.getCloudPushService().turnOnPushChannel(new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Logger.i("aliyun turnOnPushChannel success");
                if (statusListener != null) {
                    statusListener.onSuccess(response);
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Logger.i("aliyun turnOnPushChannel failed");
                if (statusListener != null) {
                    // The SDK's errorCode and errorMessage are not passed on; the caller always
                    // sees -1 with this fixed text.
                    statusListener.onFail(-1, "aliyun turnOnPushChannel failed");
                }
            }
        });
    }

    protected void quitChatRoom() {

    }

    /**
     * Uses the sendToken passed in, not the token stored by config.
     */
    protected void joinChatRoom(String sendToken, String sendId, String roomId, StatusListener statusListener) {
        chatService.joinChatRoom(sendToken, sendId, roomId, new ResultCallback<Void, ApiError>() {
            @Override
            public void onSuccess(Void aVoid) {
                if (statusListener != null) {
                    statusListener.onSuccess(null);
                }
            }

            @Override
            public void onFail(ApiError apiError) {
                // If the ApiError is null the listener is not called at all. Every callback in
                // this class follows this pattern, so a caller may wait forever on such a failure.
                if (statusListener != null && apiError != null) {
                    statusListener.onFail(apiError.getCode(), apiError.getMessage());
                }
            }
        });
    }

    /**
     * cancel drops any queued outgoing frames and releases the connection at once, without the
     * close handshake. Setting the field to null makes repeated calls harmless.
     */
    protected void logout() {
        if (mWebSocket == null) {
            return;
        }
        mWebSocket.cancel();
        mWebSocket = null;
    }

    /********************** 聊天室消息 **************/

    /**
     * 请求服务器的聊天室消息历史记录
     */
    protected void requestRoomHistoryMsg(int page, String sendId, String roomId, ResultCallback<List<KumanMessage>, ApiError> resultCallback) {
        // page is passed through unchanged. The token comes from config, so config must have run
        // first.
        chatService.getMessageList(mToken, sendId, roomId, page, resultCallback);
    }

    /**
     * 发送文本消息
     */
    protected void sendRoomMsg(String groupId, KumanMessage sendMessage, final StatusListener statusListener) {
        // Each early return in this method exits without calling statusListener. The caller gets
        // no callback when the group id is empty, the message or its content is null, or the type
        // is not text.
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        if (sendMessage == null) {
            return;
        }
        String content = sendMessage.getContent();
        if (content == null) {
            return;
        }
        // Only text messages can be sent to a room; every other type is dropped here.
        if (!MSG_TYPE_TEXT.equals(sendMessage.getMsgType())) {
            return;
        }
        // The message content must be a JSON form of LiveTextMsg. Its user id becomes the sender
        // and its inner content becomes the text that is posted. The outer message supplies only
        // the type.
        LiveTextMsg liveTextMsg = JSON.parseObject(content, LiveTextMsg.class);
        chatService.sendRoomMsg(mToken, liveTextMsg.getUserId(), groupId, sendMessage.getMsgType(), liveTextMsg.getContent(), new ResultCallback<Void, ApiError>() {
            @Override
            public void onSuccess(Void aVoid) {
                if (statusListener != null) {
                    statusListener.onSuccess(null);
                }
            }

            @Override
            public void onFail(ApiError apiError) {
                if (statusListener != null && apiError != null) {
                    statusListener.onFail(apiError.getCode(), apiError.getMessage());
                }
            }
        });
    }

    /********************* 私聊消息 ***************/

    /**
     * 发送私信文本消息
     *
     * @param content     消息内容
     * @param sendId      发送者的ID
     * @param sendToken   发送者的token
     * @param targetId    接收者的ID
     * @param targetToken 接收者的token
     */
    protected void sendPrivateTextMsg(String content, String sendId, String sendToken,
                                      String targetId, String targetToken, StatusListener statusListener) {
        // The request carries the message type and both parties' ids and tokens. The text itself
        // is passed separately to ChatService.
        final KMMsgContentReq req = new KMMsgContentReq(KumanIMClient.MSG_TYPE_TEXT,
                sendToken, sendId, targetToken, targetId);
        chatService.sendPrivateTextMsg(sendId, req, content, new ResultCallback<Void, ApiError>() {
            @Override
            public void onSuccess(Void aVoid) {
                if (statusListener != null) {
                    statusListener.onSuccess(null);
                }
            }

            @Override
            public void onFail(ApiError apiError) {
                if (statusListener != null && apiError != null) {
                    statusListener.onFail(apiError.getCode(), apiError.getMessage());
                }
            }
        });
    }

    /**
     * 发送私信语音消息
     *
     * @param audioUrl      语音文件的路径
     * @param audioDuration 语音文件时长
     * @param sendId        发送者的ID
     * @param sendToken     发送者的token
     * @param targetId      接收者的ID
     * @param targetToken   接收者的token
     */
    protected void sendPrivateAudioMsg(String audioUrl, int audioDuration, String sendId,
                                       String sendToken, String targetId, String targetToken,
                                       final StatusListener statusListener) {
        // The file is read fully into memory before upload. If it cannot be read, the listener
        // fails at once with -1 and no upload starts.
        byte[] bytes = FileUtils.readBytes(audioUrl);
        if (bytes == null) {
            if (statusListener != null) {
                statusListener.onFail(-1, "audio path is null");
            }
            return;
        }
        // This is a two-stage send. The audio is uploaded first, and only after that succeeds is
        // the message posted with the duration and the upload response. A failure at either stage
        // ends in onFail.
        uploadManager.uploadAudio(bytes, new ResultCallback<UploadResp, ApiError>() {
            @Override
            public void onSuccess(UploadResp uploadResp) {
                final KMMsgContentReq req = new KMMsgContentReq(KumanIMClient.MSG_TYPE_AUDIO,
                        sendToken, sendId, targetToken, targetId);

                chatService.sendPrivateAudioMsg(
                        sendId, audioDuration, req, uploadResp, new ResultCallback<Void, ApiError>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                if (statusListener != null) {
                                    // On success the caller gets the URL from the upload response
                                    // (getTurl), not null as with the text send.
                                    statusListener.onSuccess(uploadResp.getTurl());
                                }
                            }

                            @Override
                            public void onFail(ApiError apiError) {
                                if (statusListener != null && apiError != null) {
                                    statusListener.onFail(apiError.getCode(), apiError.getMessage());
                                }
                            }
                        });
            }

            @Override
            public void onFail(ApiError apiError) {
                if (statusListener != null && apiError != null) {
                    statusListener.onFail(apiError.getCode(), apiError.getMessage());
                }
            }
        });
    }

    /**
     * 发送私信图片消息
     *
     * @param imageUrl    图片文件的路径
     * @param sendId      发送者的ID
     * @param sendToken   发送者的token
     * @param targetId    接收者的ID
     * @param targetToken 接收者的token
     */
    protected void sendPrivateImageMsg(String imageUrl, String sendId, String sendToken, String
            targetId, String targetToken, final StatusListener statusListener, final ProgressListener
                                               progressListener) {
        // Compression finishes asynchronously, so the upload and send happen inside its result
        // callback, after this method has returned.
        CompressUtils.compressImageFile(appContext, imageUrl, new app.callback2.ResultCallback<String>() {
            @Override
            public void onResult(String localPath) {
                // 压缩结果为空时使用原图路径
                byte[] bytes = FileUtils.readBytes(TextUtils.isEmpty(localPath) ? imageUrl : localPath);
                // The fallback to the original path is chosen by an empty or null compression
                // result. The same -1 failure is reported if neither file can be read.
                if (bytes == null) {
                    if (statusListener != null) {
                        statusListener.onFail(-1, "image path is null");
                    }
                    return;
                }
                // progressListener is given only to the upload, so it tracks transfer of the image
                // bytes, not the later message post.
                uploadManager.uploadImImage(bytes, new ResultCallback<UploadResp, ApiError>() {
                    @Override
                    public void onSuccess(UploadResp uploadResp) {
                        final KMMsgContentReq req = new KMMsgContentReq(KumanIMClient.MSG_TYPE_IMAGE,
                                sendToken, sendId, targetToken, targetId);

                        chatService.sendPrivateImageMsg(
                                sendId, req, uploadResp, new ResultCallback<Void, ApiError>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {
                                        if (statusListener != null) {
                                            statusListener.onSuccess(uploadResp.getTurl());
                                        }
                                    }

                                    @Override
                                    public void onFail(ApiError apiError) {
                                        if (statusListener != null && apiError != null) {
                                            statusListener.onFail(apiError.getCode(), apiError.getMessage());
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onFail(ApiError apiError) {
                        if (statusListener != null && apiError != null) {
                            statusListener.onFail(apiError.getCode(), apiError.getMessage());
                        }
                    }
                }, progressListener);
            }
        });
    }

    /**
     * 发送私信视频消息
     *
     * @param videoUrl      视频文件的路径
     * @param videoDuration 视频文件时长
     * @param sendId        发送者的ID
     * @param sendToken     发送者的token
     * @param targetId      接收者的ID
     * @param targetToken   接收者的token
     */
    protected void sendPrivateVideoMsg(final String videoUrl, final int videoDuration, final String
            sendId,
                                       final String sendToken, final String targetId, final String targetToken,
                                       final StatusListener statusListener, final ProgressListener
                                               progressListener) {
        // Unlike the image send, there is no byte read or fallback here. The compressed path from
        // the callback goes straight to uploadSiteVideo.
        CompressUtils.compressVideo(appContext, videoUrl, new app.callback2.ResultCallback<String>() {
            @Override
            public void onResult(String compressVideoPath) {
                uploadManager.uploadSiteVideo(compressVideoPath, new ResultCallback<UploadResp, ApiError>() {
                    @Override
                    public void onSuccess(UploadResp uploadResp) {
                        final KMMsgContentReq req = new KMMsgContentReq(KumanIMClient.MSG_TYPE_VIDEO,
                                sendToken, sendId, targetToken, targetId);
                        chatService.sendPrivateVideoMsg(
                                sendId, videoDuration, req, uploadResp, new ResultCallback<Void, ApiError>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {
                                        if (statusListener != null) {
                                            // Unlike the audio and image sends, success passes the
                                            // whole UploadResp object, so callers must handle a
                                            // different data type here.
                                            statusListener.onSuccess(uploadResp);
                                        }
                                    }

                                    @Override
                                    public void onFail(ApiError apiError) {
                                        if (statusListener != null && apiError != null) {
                                            statusListener.onFail(apiError.getCode(), apiError.getMessage());
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onFail(ApiError apiError) {
                        if (statusListener != null && apiError != null) {
                            statusListener.onFail(apiError.getCode(), apiError.getMessage());
                        }
                    }
                }, progressListener);
            }
        });
    }

    /**
     * 发送私信位置消息
     *
     * @param sendId          发送者的ID
     * @param lng             经度
     * @param lat             纬度
     * @param mapImage        位置快照
     * @param name            位置描述
     * @param address         详细位置描述
     * @param sendToken       发送者的token
     * @param targetId        接收者的ID
     * @param targetToken     接收者的token
     * @param statusListener  发送状态回调
     */
    public void sendLocationMsg(String sendId, String lng, String lat, String mapImage, String name,
                                String address, String sendToken, String targetId, String targetToken, StatusListener statusListener) {
        // Coordinates are strings and are sent as given. mapImage is passed through as it is, with
        // no upload step in this method.
        final KMMsgContentReq req = new KMMsgContentReq(KumanIMClient.MSG_TYPE_MAP_SHARE,
                sendToken, sendId, targetToken, targetId);
        chatService.sendPrivateLocationMsg(sendId, req, lng, lat, mapImage, name, address, new ResultCallback<Void, ApiError>() {
            @Override
            public void onSuccess(Void aVoid) {
                if (statusListener != null) {
                    statusListener.onSuccess(null);
                }
            }

            @Override
            public void onFail(ApiError apiError) {
                if (statusListener != null && apiError != null) {
                    statusListener.onFail(apiError.getCode(), apiError.getMessage());
                }
            }
        });
    }

    /**
     * 发送私信 好友推荐 消息
     * @param sendId 发送者的ID
     * @param friendId 推荐好友的ID
     * @param friendName 推荐好友的昵称
     * @param friendAvatar 推荐好友的头像
     * @param sendToken 发送者的token
     * @param targetId 接收者的ID
     * @param targetToken 接收者的token
     * @param statusListener 发送状态回调
     */
    public void sendFriendCardMsg(String sendId, String friendId, String friendName, String friendAvatar,
                                  String sendToken, String targetId,
                                  String targetToken, StatusListener statusListener) {
        // Builds a recommended-friend card from the friend's id, name and avatar and sends it to
        // the target as a private message.
        final KMMsgContentReq req = new KMMsgContentReq(KumanIMClient.MSG_TYPE_REC_FRIEND,
                sendToken, sendId, targetToken, targetId);
        chatService.sendPrivateCardMsg(sendId, req, friendId, friendName, friendAvatar, new ResultCallback<Void, ApiError>() {
            @Override
            public void onSuccess(Void aVoid) {
                if (statusListener != null) {
                    statusListener.onSuccess(null);
                }
            }

            @Override
            public void onFail(ApiError apiError) {
                if (statusListener != null && apiError != null) {
                    statusListener.onFail(apiError.getCode(), apiError.getMessage());
                }
            }
        });
    }

    /**
     * Passed to KMWebSocketListener by connect, which reports the socket opening and closing
     * through it.
     */
    public interface OnConnectListener {
        void onConnected();

        void onDisconnect();
    }

    /**
     * Handlers for chat-room messages, one per message kind. Text and image get typed objects,
     * while the others get the generic KumanMessage.
     */
    public interface OnReceiveLiveMsgListener {
        //初始化信息
        boolean onReceivedInitMsg(KumanMessage message);

        //文本消息
        boolean onReceivedTextMsg(LiveTextMsg message);

        //图片消息
        boolean onReceivedImageMsg(LiveImageMsg message);

        //视频消息
        boolean onReceivedVideoMsg(KumanMessage message);

        //语音消息
        boolean onReceivedAudioMsg(KumanMessage message);
    }

    /**
     * Every handler except the init one also receives the WebSocket that carried the message,
     * together with the parsed typed message.
     */
    public interface OnReceivePrivateMsgListener {
        //初始化信息
        boolean onReceivedInitMsg(KumanMessage message);

        //文本消息
        boolean onReceivedTextMsg(WebSocket webSocket, PrivateTextMsg msg);

        //图片消息
        boolean onReceivedImageMsg(WebSocket webSocket, PrivateImageMsg msg);

        //视频消息
        boolean onReceivedVideoMsg(WebSocket webSocket, PrivateVideoMsg msg);

        //语音消息
        boolean onReceivedAudioMsg(WebSocket webSocket, PrivateAudioMsg msg);

        //位置消息
        boolean onReceivedLocationMsg(WebSocket webSocket, PrivateLocationMsg msg);

        //申请通知消息
        boolean onReceivedApplyMsg(WebSocket webSocket, PrivateApplyMsg msg);

        //链接通知消息
        boolean onReceiveLinkMsg(WebSocket webSocket, PrivateLinkMsg msg);

        //好友推荐消息
        boolean onReceivedRecFriendMsg(WebSocket webSocket, PrivateRecFriendMsg msg);
    }

    /**
     * data is null, a URL string or an UploadResp, depending on which send method is used. errCode
     * is -1 for local failures, otherwise the server's ApiError code.
     */
    public interface StatusListener {
        void onSuccess(Object data);

        void onFail(int errCode, String errMsg);
    }

    /**
     * The nested class is loaded only when getInstance first reads sInstance, and that is when the
     * OkHttp client is built.
     */
    private static class SingletonHolder {
        static KumanIMClient sInstance = new KumanIMClient();
    }

    /**
     * These values are what the server expects; connect puts CONVERSATION_TYPE_CHATROOM into the
     * URL's type parameter.
     */
    public static final String CONVERSATION_TYPE_NONE = "";
    public static final String CONVERSATION_TYPE_CHATROOM = "chat";  //聊天室
    public static final String CONVERSATION_TYPE_PRIVATE = "member";  //私聊

    /**
     * With source retention and StringDef, the annotation exists only for lint checks on String
     * parameters and is dropped at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    @StringDef({CONVERSATION_TYPE_NONE,
            CONVERSATION_TYPE_CHATROOM,
            CONVERSATION_TYPE_PRIVATE})
    public @interface ConversationType {
    }

    /**
     * The send methods pass these strings to the server as the message type, and sendRoomMsg
     * compares against MSG_TYPE_TEXT to filter.
     */
    public static final String MSG_TYPE_INIT = "init";                //初始化信息
    public static final String MSG_TYPE_TEXT = "text";                //文本消息
    public static final String MSG_TYPE_IMAGE = "image";              //图片消息
    public static final String MSG_TYPE_VIDEO = "video";              //视频消息
    public static final String MSG_TYPE_AUDIO = "audio";              //语音消息
    public static final String MSG_TYPE_MAP_SHARE = "mapshare";       //地图分享消息
    public static final String MSG_TYPE_REC_FRIEND = "recfriend";     //好友推荐
    public static final String MSG_TYPE_APPLY = "apply";              //申请通知
    public static final String MSG_TYPE_LINK = "link";                //链接通知

    /**
     * A lint-only constraint, like ConversationType, that limits annotated String values to the
     * message-type constants above.
     */
    @Retention(RetentionPolicy.SOURCE)
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    @StringDef({MSG_TYPE_INIT,
            MSG_TYPE_TEXT,
            MSG_TYPE_IMAGE,
            MSG_TYPE_VIDEO,
            MSG_TYPE_AUDIO,
            MSG_TYPE_MAP_SHARE,
            MSG_TYPE_REC_FRIEND,
            MSG_TYPE_APPLY,
            MSG_TYPE_LINK})
    public @interface MessageType {
    }

}
