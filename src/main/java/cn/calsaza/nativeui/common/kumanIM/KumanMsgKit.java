/*
 * Static front end over the KumanIMClient singleton for one-to-one and chat-room messaging,
 * holding the current sender, target and room in static fields that every send, join and filter
 * reads at call time, so the setters and joinChatRoom must run before the calls that use them.
 * Each private send method builds a local message object, posts it at once to every registered
 * Handler, then asks the client to send it and posts MSG_SEND_SUCCESS or MSG_SEND_ERROR with the
 * same Bundle so a listener can find the row by its relative position. init registers two
 * listeners that turn incoming private and room messages into Handler events. Private messages are
 * forwarded only when they come from the current target to the current sender, and each forwarded
 * one first sends a read receipt.
 */
package cn.calsaza.nativeui.common.kumanIM;

import api.ApiError;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.calsaza.function.util.Logger;

import com.google.gson.Gson;

import media.GlideUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.WebSocket;

import okio.ByteString;

import app.callback.ResultCallback;

/**
 * 聊天管理类，处理发送消息，接收消息等操作
 */
public class KumanMsgKit {

    /**
     * Used only as the prefix of the read-receipt log line.
     */
    private static final String TAG = KumanMsgKit.class.getSimpleName();
    // 发送者id/token
    private static String sendId, sendToken;
    // 接收者id/token
    private static String targetId, targetToken;
    // 发送者信息
    private static KMUserInfo sendUser;
    // 接收者信息
    private static KMUserInfo replyUser;
    // 聊天房间id
    private static String currentRoomId;
    // 通知消息
    private static ArrayList<Handler> eventHandlerList = new ArrayList<>();

    /**
     * These values become Message.what; send types 11 to 18 and reply types 21 to 28 share a last
     * digit for each kind, e.g. text 11 and 21, link 18 and 28.
     */
    public static final int MSG_SEND_SUCCESS = 0;         // 发送成功
    public static final int MSG_SEND_TEXT = 11;           // 向对方发送文字
    public static final int MSG_SEND_IMAGE = 12;          // 向对方发送图片
    public static final int MSG_SEND_VOICE = 13;          // 向对方发送语音
    public static final int MSG_SEND_VIDEO = 14;          // 向对方发送视频
    public static final int MSG_SEND_APPLY = 15;          // 向对方发送约见邀请
    public static final int MSG_SEND_LOCATION = 16;       // 向对方发送位置
    public static final int MSG_SEND_REC_FRIEND = 17;     // 向对方发送推荐好友
    public static final int MSG_SEND_LINK = 18;           // 向对方发送链接
    public static final int MSG_REPLY_TEXT = 21;          // 收到对方文字回复
    public static final int MSG_REPLY_IMAGE = 22;         // 收到对方图片回复
    public static final int MSG_REPLY_VOICE = 23;         // 收到对方语音回复
    public static final int MSG_REPLY_VIDEO = 24;         // 收到对方视频回复
    public static final int MSG_REPLY_APPLY = 25;         // 收到对方约见邀请回复
    public static final int MSG_REPLY_LOCATION = 26;      // 收到对方位置消息回复
    public static final int MSG_REPLY_REC_FRIEND = 27;    // 收到对方推荐好友回复
    public static final int MSG_REPLY_LINK = 28;          // 收到对方链接
    public static final int MSG_ROOM_ARRIVED_TEXT = 30;   // 直播间收到文字
    public static final int MSG_ROOM_ARRIVED_IMAGE = 31;  // 直播间收到图片
    public static final int MSG_INIT = 100;               // 初始化
    public static final int MSG_SEND_ERROR = -1;          // 发送失败
    public static final int MSG_ROOM_SENT = 1;            // 直播间发送文字

    /**
     * Bundle keys; every private send sets relativePosition and retry, while uploadProgress and
     * uploadIsDone appear only on image and video progress events.
     */
    public static final String NAME_RELATIVE_POSITION = "relativePosition";
    public static final String NAME_IS_RETRY = "retry";
    public static final String NAME_UPLOAD_PROGRESS = "uploadProgress";
    public static final String NAME_UPLOAD_IS_DONE = "uploadIsDone";

    /**
     * 将变化通知handler
     */
    public static void addEventHandler(Handler handler) {
        // Registering the same handler twice is a no-op, so it never gets each event twice.
        if (eventHandlerList.contains(handler)) return;
        eventHandlerList.add(handler);
    }

    /**
     * Config must run before connect so the client opens the socket with the new server URL, token
     * and access id.
     */
    public static void connect(String serverUrl, String token, String accessId, KumanIMClient.OnConnectListener listener) {
        KumanIMClient.getInstance().config(serverUrl, token, accessId);
        KumanIMClient.getInstance().connect(listener);
    }

    public static void disconnect(KumanIMClient.StatusListener listener) {
        KumanIMClient.getInstance().disconnect(listener);
    }

    public static String getCurrentRoomId() {
        return currentRoomId;
    }

    public static String getSendId() {
        return sendId;
    }

    public static String getSendToken() {
        return sendToken;
    }

    public static String getTargetId() {
        return targetId;
    }

    public static String getTargetToken() {
        return targetToken;
    }

    /**
     * 处理数据逻辑
     */
    private static void handleEvent(int type, Object obj) {
        // A fresh Message is obtained for each handler because a single Message can be queued only
        // once; obj is shared by all of them.
        for (Handler h : eventHandlerList) {
            Message msg = Message.obtain();
            msg.what = type;
            msg.obj = obj;
            h.sendMessage(msg);
        }
    }

    public static void init(Context context, String appName) {
        KumanIMClient.init(context, appName);
        KumanIMClient.setOnReceiveChatRoomMsgListener(receiveChatRoomMsgListener);
        KumanIMClient.setReceivePrivateMsgListener(receivePrivateMsgListener);
    }

    /**
     * 加入聊天室
     */
    public static void joinChatRoom(String roomId, KumanIMClient.StatusListener listener) {
        // The room id is recorded before the join call, so it is set even if the join later fails.
        currentRoomId = roomId;
        // Uses sendToken and sendId as they stand now, so both must be set first.
        KumanIMClient.getInstance().joinChatRoom(sendToken, sendId, roomId, listener);
    }

    /**
     * 登出
     */
    public static void logout() {
        KumanIMClient.getInstance().logout();
    }

    public static void quitChatRoom() {
        KumanIMClient.getInstance().quitChatRoom();
    }

    /**
     * 移除handler
     */
    public static void removeEventHandler(Handler handler) {
        // Removing a handler that was never added leaves the list unchanged.
        eventHandlerList.remove(handler);
    }

    /**
     * 房间消息列表
     */
    public static void requestRoomMsgList(int page, ResultCallback<List<KumanMessage>, ApiError> callback) {
        // The page number goes through as given; the query uses the current sendId and
        // currentRoomId.
        KumanIMClient.getInstance().requestRoomHistoryMsg(page, sendId, currentRoomId, callback);
    }

    /**
     * 发送推荐好友消息
     */
    public static void sendFriendCard(String friendUserId, String friendUserName, String friendUserImage, int messagePosition, boolean isRetry) {

        // 发送的消息实体类，推荐好友
        PrivateRecFriendMsg message = new PrivateRecFriendMsg();
        // Private messages are tagged with the literal type "member".
        message.setConversationType("member");
        message.setSendId(sendId);
        message.setTargetId(targetId);
        // Timestamp is the current epoch time in milliseconds, stored as a string.
        message.setTime(String.valueOf(System.currentTimeMillis()));

        RecFriendContent content = new RecFriendContent();
        content.setFriendId(friendUserId);
        content.setFriendName(friendUserName);
        content.setFriendAvatar(friendUserImage);

        message.setContent(content);

        // The same Bundle goes to the local event and to the later success or failure event, which
        // is how a listener ties the result back to the row it added.
        Bundle bundle = new Bundle();
        bundle.putInt(NAME_RELATIVE_POSITION, messagePosition);
        bundle.putBoolean(NAME_IS_RETRY, isRetry);

        // 通知本地监听者
        handleEvent(MSG_SEND_REC_FRIEND, message, bundle);

        // The client receives the raw friend fields, not the message object; inside onFail the
        // String parameter named message shadows the local message object.
        KumanIMClient.getInstance().sendFriendCardMsg(sendId, friendUserId, friendUserName, friendUserImage, sendToken, targetId, targetToken, new KumanIMClient.StatusListener() {
            @Override
            public void onFail(int code, String message) {
                handleEvent(MSG_SEND_ERROR, null, bundle);
            }

            @Override
            public void onSuccess(Object data) {
                // Success is posted whatever data holds, with a null obj.
                handleEvent(MSG_SEND_SUCCESS, null, bundle);
            }
        });

    }

    public static void sendImage(String imgUri, int messagePosition, boolean isRetry) {

        // 发送图片视频的消息实体类
        PrivateImageMsg imageMessage = new PrivateImageMsg();
        FileContent content = new FileContent();
        // Only the image URI is set on the content before the local event is posted.
        content.setTurl(imgUri);
        imageMessage.setContent(content);
        imageMessage.setConversationType("member");
        imageMessage.setSendId(sendId);
        imageMessage.setTargetId(targetId);
        imageMessage.setTime(String.valueOf(System.currentTimeMillis()));

        Bundle bundle = new Bundle();
        bundle.putInt(NAME_RELATIVE_POSITION, messagePosition);
        bundle.putBoolean(NAME_IS_RETRY, isRetry);

        // 通知本地监听者
        handleEvent(MSG_SEND_IMAGE, imageMessage, bundle);

        // Two callbacks: the listener reports the final result and the lambda reports upload
        // progress.
        KumanIMClient.getInstance().sendPrivateImageMsg(imgUri, sendId, sendToken, targetId, targetToken, new KumanIMClient.StatusListener() {
            @Override
            public void onFail(int code, String message) {
                handleEvent(MSG_SEND_ERROR, null, bundle);
            }

            @Override
            public void onSuccess(Object data) {
                // A null result counts as failure; on success the original imageMessage is posted
                // again as obj.
                if (data == null) handleEvent(MSG_SEND_ERROR, null, bundle);
                else handleEvent(MSG_SEND_SUCCESS, imageMessage, bundle);
            }
        }, (totalSize, uploadedSize, isDone) -> {
            // Float division, e.g. 512 of 2048 bytes gives 25.0; a zero totalSize yields NaN (cast
            // to 0) or Infinity (cast to Integer.MAX_VALUE).
            float percent = ((float) uploadedSize / totalSize) * 100f;
            // Each progress tick gets its own copy of the bundle, so queued events keep the
            // progress and done values they were sent with.
            Bundle progress = new Bundle(bundle);
            // The cast truncates, so 99.9 is reported as 99.
            progress.putInt(NAME_UPLOAD_PROGRESS, (int) percent);
            progress.putBoolean(NAME_UPLOAD_IS_DONE, isDone);
            // Progress reuses MSG_SEND_IMAGE with a null obj, which tells it apart from the first
            // local event that carries the message.
            handleEvent(MSG_SEND_IMAGE, null, progress);
        });
    }

    /**
     * Parameters come longitude first, then latitude.
     */
    public static void sendLocation(String lng, String lat, String mapImage, String name, String address, int messagePosition, boolean isRetry) {

        // 发送的消息实体类，位置
        PrivateLocationMsg message = new PrivateLocationMsg();
        message.setConversationType("member");
        message.setSendId(sendId);
        message.setTargetId(targetId);
        message.setTime(String.valueOf(System.currentTimeMillis()));

        LocationContent content = new LocationContent();
        content.setLatitude(lat);
        content.setLongitude(lng);
        content.setLocationName(name);
        content.setLocationAddress(address);
        content.setMapImage(mapImage);

        message.setContent(content);

        Bundle bundle = new Bundle();
        bundle.putInt(NAME_RELATIVE_POSITION, messagePosition);
        bundle.putBoolean(NAME_IS_RETRY, isRetry);

        // 通知本地监听者
        handleEvent(MSG_SEND_LOCATION, message, bundle);

        // The client is given the separate location fields rather than the message object; success
        // is posted with a null obj.
        KumanIMClient.getInstance().sendLocationMsg(sendId, lng, lat, mapImage, name, address, sendToken, targetId, targetToken, new KumanIMClient.StatusListener() {
            @Override
            public void onFail(int code, String message) {
                handleEvent(MSG_SEND_ERROR, null, bundle);
            }

            @Override
            public void onSuccess(Object data) {
                handleEvent(MSG_SEND_SUCCESS, null, bundle);
            }
        });

    }

    /**
     * 给对方发送回执
     */
    private static void sendReadReceipt(WebSocket webSocket, String from, String to) {

        // 发送已读回执
        ReadReceipts readReceipts = new ReadReceipts("read", from, to, String.valueOf(System.currentTimeMillis()));
        // With no socket, the receipt is dropped and nothing is logged.
        if (webSocket != null) {
            Gson gson = new Gson();
            String jsonString = gson.toJson(readReceipts, ReadReceipts.class);
            // Sent as a binary frame of the JSON bytes, encoded in the platform default charset,
            // which is UTF-8 on Android.
            webSocket.send(ByteString.of(jsonString.getBytes()));
            Logger.i(TAG + ", receipt=" + jsonString);
        }
    }

    /**
     * 发送直播间消息
     */
    public static void sendRoomMessage(KumanMessage message) {

        // onFail posts MSG_SEND_ERROR with the Integer error code as obj and no Bundle; onSuccess
        // posts nothing.
        KumanIMClient.getInstance().sendRoomMsg(currentRoomId, message, new KumanIMClient.StatusListener() {
            @Override
            public void onFail(int code, String message) {
                handleEvent(MSG_SEND_ERROR, code);
            }

            @Override
            public void onSuccess(Object data) {

            }
        });

    }

    public static void sendText(String text, int messagePosition, boolean isRetry) {

        // 发送的消息实体类，用于存放本地消息
        PrivateTextMsg message = new PrivateTextMsg();
        message.setContent(text);
        message.setConversationType("member");
        message.setSendId(sendId);
        message.setTargetId(targetId);
        message.setTime(String.valueOf(System.currentTimeMillis()));

        Bundle bundle = new Bundle();
        bundle.putInt(NAME_RELATIVE_POSITION, messagePosition);
        bundle.putBoolean(NAME_IS_RETRY, isRetry);
        // 通知本地监听者
        handleEvent(MSG_SEND_TEXT, message, bundle);

        // Same pattern as the other sends; success is posted without looking at data.
        KumanIMClient.getInstance().sendPrivateTextMsg(text, sendId, sendToken, targetId, targetToken, new KumanIMClient.StatusListener() {
            @Override
            public void onFail(int code, String message) {
                handleEvent(MSG_SEND_ERROR, null, bundle);
            }

            @Override
            public void onSuccess(Object data) {
                handleEvent(MSG_SEND_SUCCESS, null, bundle);
            }
        });

    }

    public static void sendVideo(String videoUri, int duration, int messagePosition, boolean isRetry) {

        // 发送图片视频的消息实体类
        PrivateVideoMsg videoMessage = new PrivateVideoMsg();
        FileContent content = new FileContent();
        // The video duration and URI are stored through the audio-named setters of FileContent.
        content.setAudioTime(duration);
        content.setAudioUrl(videoUri);
        // The cover from GlideUtils is attached before the local event, so listeners get it with
        // the first message.
        content.setVideoCoverBitmap(GlideUtils.getVideoCover(videoUri));
        videoMessage.setContent(content);
        videoMessage.setConversationType("member");
        videoMessage.setSendId(sendId);
        videoMessage.setTargetId(targetId);
        videoMessage.setTime(String.valueOf(System.currentTimeMillis()));

        Bundle bundle = new Bundle();
        bundle.putInt(NAME_RELATIVE_POSITION, messagePosition);
        bundle.putBoolean(NAME_IS_RETRY, isRetry);
        // 通知本地监听者
        handleEvent(MSG_SEND_VIDEO, videoMessage, bundle);

        KumanIMClient.getInstance().sendPrivateVideoMsg(videoUri, duration, sendId, sendToken, targetId, targetToken, new KumanIMClient.StatusListener() {
            @Override
            public void onFail(int code, String message) {
                handleEvent(MSG_SEND_ERROR, null, bundle);
            }

            @Override
            public void onSuccess(Object data) {
                // As in sendImage, a null result is posted as failure and success carries
                // videoMessage.
                if (data == null) handleEvent(MSG_SEND_ERROR, null, bundle);
                else handleEvent(MSG_SEND_SUCCESS, videoMessage, bundle);
            }
        }, (totalSize, uploadedSize, isDone) -> {
            // Same percent math and per-tick bundle copy as sendImage, under MSG_SEND_VIDEO.
            float percent = ((float) uploadedSize / totalSize) * 100f;
            Bundle progress = new Bundle(bundle);
            progress.putInt(NAME_UPLOAD_PROGRESS, (int) percent);
            progress.putBoolean(NAME_UPLOAD_IS_DONE, isDone);
            handleEvent(MSG_SEND_VIDEO, null, progress);
        });
    }

    public static void sendVoice(String voiceUri, int duration, int messagePosition, boolean isRetry) {
        // 发送语音的消息实体类
        PrivateAudioMsg audioMessage = new PrivateAudioMsg();
        // Duration and voice URI go in through the two-argument FileContent constructor.
        audioMessage.setContent(new FileContent(duration, voiceUri));
        audioMessage.setConversationType("member");
        audioMessage.setSendId(sendId);
        audioMessage.setTargetId(targetId);
        audioMessage.setTime(String.valueOf(System.currentTimeMillis()));

        Bundle bundle = new Bundle();
        bundle.putInt(NAME_RELATIVE_POSITION, messagePosition);
        bundle.putBoolean(NAME_IS_RETRY, isRetry);
        // 通知本地监听者
        handleEvent(MSG_SEND_VOICE, audioMessage, bundle);

        KumanIMClient.getInstance().sendPrivateAudioMsg(voiceUri, duration, sendId, sendToken, targetId, targetToken, new KumanIMClient.StatusListener() {
            @Override
            public void onFail(int code, String message) {
                handleEvent(MSG_SEND_ERROR, null, bundle);
            }

            @Override
            public void onSuccess(Object data) {
                // A null result is posted as failure; success carries audioMessage.
                if (data == null) handleEvent(MSG_SEND_ERROR, null, bundle);
                else handleEvent(MSG_SEND_SUCCESS, audioMessage, bundle);
            }
        });
    }

    public static void setCurrentRoomId(String roomId) {
        currentRoomId = roomId;
    }

    /**
     * Sender id and token must be set before any send, join or history request, and before
     * incoming private messages arrive, since the filters read sendId.
     */
    public static void setSendId(String uid) {
        sendId = uid;
    }

    public static void setSendToken(String token) {
        sendToken = token;
    }

    public static void setTargetId(String targetUid) {
        targetId = targetUid;
    }

    public static void setTargetToken(String targetToken) {
        KumanMsgKit.targetToken = targetToken;
    }

    /**
     * Every handler's Message gets the same Bundle object set as its data.
     */
    private static void handleEvent(int type, Object obj, Bundle data) {
        for (Handler h : eventHandlerList) {
            Message msg = Message.obtain();
            msg.what = type;
            msg.obj = obj;
            msg.setData(data);
            h.sendMessage(msg);
        }
    }

    /******************** 监听 ********************/

    // 个人聊天，收到消息
    private static KumanIMClient.OnReceivePrivateMsgListener receivePrivateMsgListener = new KumanIMClient.OnReceivePrivateMsgListener() {

        @Override
        public boolean onReceiveLinkMsg(WebSocket webSocket, PrivateLinkMsg linkMsg) {
            if (linkMsg == null) return false;
            // With sendId "A" and targetId "B", a message from B to A is receipted and posted; one
            // from C to A is ignored without a receipt, and nothing passes while targetId is null.
            if ((sendId.equals(linkMsg.getTargetId()) && (targetId != null && targetId.equals(linkMsg.getSendId())))) {
                // The receipt goes out before handlers are notified, with sendToken as its from
                // value and targetToken as its to value.
                sendReadReceipt(webSocket, sendToken, targetToken);
                handleEvent(MSG_REPLY_LINK, linkMsg);
            }
            return false;
        }

        @Override
        public boolean onReceivedApplyMsg(WebSocket webSocket, PrivateApplyMsg applyMsg) {
            if (applyMsg == null) return false;
            if ((sendId.equals(applyMsg.getTargetId()) && (targetId != null && targetId.equals(applyMsg.getSendId())))) {
                sendReadReceipt(webSocket, sendToken, targetToken);
                handleEvent(MSG_REPLY_APPLY, applyMsg);
            }
            return false;
        }

        @Override
        public boolean onReceivedAudioMsg(WebSocket webSocket, PrivateAudioMsg audioMsg) {
            if (audioMsg == null) return false;
            if ((sendId.equals(audioMsg.getTargetId()) && (targetId != null && targetId.equals(audioMsg.getSendId())))) {
                sendReadReceipt(webSocket, sendToken, targetToken);
                handleEvent(MSG_REPLY_VOICE, audioMsg);
            }
            return false;
        }

        @Override
        public boolean onReceivedImageMsg(WebSocket webSocket, PrivateImageMsg imageMsg) {
            if (imageMsg == null) return false;
            if ((sendId.equals(imageMsg.getTargetId()) && (targetId != null && targetId.equals(imageMsg.getSendId())))) {
                sendReadReceipt(webSocket, sendToken, targetToken);
                handleEvent(MSG_REPLY_IMAGE, imageMsg);
            }
            return false;
        }

        @Override
        public boolean onReceivedLocationMsg(WebSocket webSocket, PrivateLocationMsg locationMsg) {
            if (locationMsg == null) return false;
            if ((sendId.equals(locationMsg.getTargetId()) && (targetId != null && targetId.equals(locationMsg.getSendId())))) {
                sendReadReceipt(webSocket, sendToken, targetToken);
                handleEvent(MSG_REPLY_LOCATION, locationMsg);
            }
            return false;
        }

        @Override
        public boolean onReceivedRecFriendMsg(WebSocket webSocket, PrivateRecFriendMsg recFriendMsg) {
            if (recFriendMsg == null) return false;
            if ((sendId.equals(recFriendMsg.getTargetId()) && (targetId != null && targetId.equals(recFriendMsg.getSendId())))) {
                sendReadReceipt(webSocket, sendToken, targetToken);
                handleEvent(MSG_REPLY_REC_FRIEND, recFriendMsg);
            }
            return false;
        }

        @Override
        public boolean onReceivedTextMsg(WebSocket webSocket, PrivateTextMsg textMsg) {
            if (textMsg == null) return false;
            if ((sendId.equals(textMsg.getTargetId()) && (targetId != null && targetId.equals(textMsg.getSendId())))) {
                sendReadReceipt(webSocket, sendToken, targetToken);
                handleEvent(MSG_REPLY_TEXT, textMsg);
            }
            return false;
        }

        @Override
        public boolean onReceivedVideoMsg(WebSocket webSocket, PrivateVideoMsg videoMsg) {
            if (videoMsg == null) return false;
            if ((sendId.equals(videoMsg.getTargetId()) && (targetId != null && targetId.equals(videoMsg.getSendId())))) {
                sendReadReceipt(webSocket, sendToken, targetToken);
                handleEvent(MSG_REPLY_VIDEO, videoMsg);
            }
            return false;
        }

        @Override
        public boolean onReceivedInitMsg(KumanMessage msg) {
            return false;
        }
    };

    /**
     * Room text and image messages are forwarded only for the current room; init is forwarded
     * unconditionally and video and audio are ignored.
     */
    private static KumanIMClient.OnReceiveLiveMsgListener receiveChatRoomMsgListener = new KumanIMClient.OnReceiveLiveMsgListener() {
        @Override
        public boolean onReceivedImageMsg(LiveImageMsg imageMsg) {
            String roomId = imageMsg.getChatRoomId();
            // currentRoomId is the receiver of equals, so a message with a null room id never
            // matches.
            if (currentRoomId.equals(roomId)) {
                handleEvent(MSG_ROOM_ARRIVED_IMAGE, imageMsg);
            }
            return false;
        }

        @Override
        public boolean onReceivedTextMsg(LiveTextMsg textMsg) {
            String roomId = textMsg.getChatRoomId();
            if (currentRoomId.equals(roomId)) {
                handleEvent(MSG_ROOM_ARRIVED_TEXT, textMsg);
            }
            return false;
        }

        @Override
        public boolean onReceivedInitMsg(KumanMessage msg) {
            // Posted with a null obj and no room check, so every handler is told on each init
            // message.
            handleEvent(MSG_INIT, null);
            return false;
        }

        @Override
        public boolean onReceivedVideoMsg(KumanMessage video) {
            return false;
        }

        @Override
        public boolean onReceivedAudioMsg(KumanMessage audio) {
            return false;
        }
    };

}
