/*
 * Wraps the ImApi Retrofit interface so callers can run instant-messaging requests asynchronously
 * and get results through ResultCallback. Every public method either enqueues an ImApi call
 * directly or builds a form map and passes it to postForm. Each response goes through the same
 * checks in order: transport failure, non-2xx HTTP status, missing body, then a "state" field that
 * must equal 100. Only then is the "info" payload turned into the typed result. The only state the
 * calls share is chatApi, created once in the constructor, so one instance can serve many calls at
 * the same time.
 */
package app.data.remote;

import android.content.Context;

import androidx.annotation.NonNull;

import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.kumanIM.KumanMessage;
import cn.calsaza.nativeui.server.req.KMMsgContentReq;
import cn.calsaza.nativeui.server.resp.ChatFriendInfoResp;
import cn.calsaza.nativeui.server.resp.HNTokenResp;
import cn.calsaza.nativeui.server.resp.PageKMHistoryPrivateMsgResp;
import cn.calsaza.nativeui.server.resp.UploadResp;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

import api.ApiError;
import error.ApiException;
import app.api.ImApi;
import app.base.BaseApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import app.callback.ResultCallback;

/**
 * obtainRetrofit is inherited from BaseApiClient; the class itself adds only the typed request and
 * response handling on top of it.
 */
public class ChatService extends BaseApiClient {

    /**
     * Prefix for the Logger.i lines written by the audio and video senders and by sendRoomMsg.
     */
    public final String logTag = ChatService.class.getSimpleName();
    /**
     * Assigned only in the constructor and used by every request method; all network traffic goes
     * through this proxy.
     */
    private ImApi chatApi;

    public ChatService(@Nonnull Context context) {
        // The Retrofit instance, with its base URL and client setup, comes from the superclass, so
        // the constructor only has to derive the ImApi proxy from it.
        Retrofit retrofit = obtainRetrofit(context);
        chatApi = retrofit.create(ImApi.class);
    }

    /**
     * Shared sender for every sendPrivate*Msg method. It posts the flat map and reports success
     * with a null payload. Its failure codes match the other methods: ApiException(t) on transport
     * error, the HTTP code and message on a non-2xx reply, -1 for an empty body, and the server
     * state with its info text otherwise.
     */
    private void postForm(Map<String, String> params, @NonNull final ResultCallback<Void, ApiError> callback) {
        Call<JsonObject> call = this.chatApi.sendImChat(params);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // Covers network errors, timeouts and body conversion failures; no HTTP status
                // exists on this path.
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                // A 4xx or 5xx status is reported with the raw HTTP code, so callers can tell it
                // apart from server-level state codes.
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (body == null) {
                    // -1 is the local code these handlers use for client-side parsing failures,
                    // never a server value.
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                // Here, unlike the fetch methods, info is read as a string before state is tested,
                // so it is parsed on success as well. Only 100 counts as success: state 100 ends
                // in onSuccess(null), while state 101 with info "x" ends in
                // onFail(ApiException(101, "x")).
                int state = body.get("state").getAsInt();
                String info = body.get("info").getAsString();
                if (state != 100) {
                    callback.onFail(new ApiException(state, info));
                    return;
                }

                callback.onSuccess(null);
            }
        });
    }

    /**
     * Asks the server to create a friend request from userId to targetId. The Boolean result is
     * always true when delivered, because every other outcome goes to onFail.
     */
    public void applyFriend(String userId, String targetId, final ResultCallback<Boolean, ApiError> callback) {
        Call<JsonObject> call = this.chatApi.applyFriend(userId, targetId);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (body == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // info is read only when state is not 100, so a success reply may carry info of
                // any JSON shape.
                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                callback.onSuccess(true);
            }
        });
    }

    /**
     * Loads the friend list. On success, info must be a JSON array whose elements are objects that
     * each hold a "userinfo" object. An empty array gives onSuccess with an empty list.
     */
    public void getFriendList(String userId, final ResultCallback<List<ChatFriendInfoResp>, ApiError> callback) {
        Call<JsonObject> call = this.chatApi.getImFriendList(userId);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (body == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }

                // 格式转换
                JsonElement infoElem = body.get("info");
                // An explicit JSON null in info is reported as -1 instead of being treated as an
                // empty list.
                if (infoElem.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                JsonArray infoArr = infoElem.getAsJsonArray();

                List<ChatFriendInfoResp> respList = new ArrayList<>();
                for (JsonElement element : infoArr) {
                    JsonObject friendInfoObj = element.getAsJsonObject();
                    if (friendInfoObj == null) {
                        callback.onFail(new ApiException(-1, "userinfo is null"));
                        return;
                    }
                    // userinfo is turned back into JSON text and parsed by a fresh Gson into
                    // ChatFriendInfoResp, so field mapping follows that class's Gson naming. For
                    // example, info [{"userinfo":{...}},{"userinfo":{...}}] yields a list of two.
                    String friendJson = friendInfoObj.get("userinfo").toString();
                    ChatFriendInfoResp friendInfoResp = new Gson().fromJson(friendJson, ChatFriendInfoResp.class);
                    respList.add(friendInfoResp);
                }
                callback.onSuccess(respList);
            }
        });
    }

    /**
     * Fetches one page of a chat room's log. timeStr is the current epoch time in milliseconds,
     * sent as a string with each request, so repeated calls for the same page differ in that
     * parameter.
     */
    public void getMessageList(String userId, String userToken, String targetId, int page, @NonNull final ResultCallback<List<KumanMessage>, ApiError> callback) {
        String timeStr = String.valueOf(System.currentTimeMillis());
        Call<JsonObject> call = this.chatApi.getImChatRoomLog(userId, userToken, targetId, timeStr, page);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject infoObj = response.body();
                if (infoObj == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                // Same envelope check as the other fetch methods; info is read as text only on
                // failure.
                int state = infoObj.get("state").getAsInt();
                if (state != 100) {
                    String info = infoObj.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }

                // 格式转换
                JsonElement info =  infoObj.get("info");
                // Two levels must be present here: info as an object, then its "list" member as an
                // array. An explicit JSON null at either level fails with -1 and a message naming
                // that level.
                if (info.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                JsonElement listElem = info.getAsJsonObject().get("list");
                if (listElem.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                JsonArray infoArr = listElem.getAsJsonArray();

                List<KumanMessage> messages = new ArrayList<>();
                for (JsonElement elem : infoArr) {
                    // Each list element is turned into text and parsed with fastjson, not Gson, so
                    // KumanMessage field mapping follows fastjson rules while the envelope is read
                    // through the Gson tree.
                    KumanMessage message = JSON.parseObject(elem.toString(), KumanMessage.class);
                    messages.add(message);
                }
                callback.onSuccess(messages);
            }
        });
    }

    /**
     * Fetches one page of private chat history with targetId through getImChatLog. The call
     * pattern is the same as getMessageList, but the whole info object is returned as a single
     * page result instead of being split into messages here.
     */
    public void getPrivateHistory(String userId, String userToken, String targetId, int page, @NonNull final ResultCallback<PageKMHistoryPrivateMsgResp, ApiError> callback) {
        String timeStr = String.valueOf(System.currentTimeMillis());
        Call<JsonObject> call = this.chatApi.getImChatLog(userId, userToken, targetId, timeStr, page);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject infoObj = response.body();
                if (infoObj == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                int state = infoObj.get("state").getAsInt();
                if (state != 100) {
                    String info = infoObj.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }

                // 格式转换
                JsonElement info =  infoObj.get("info");
                if (info.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                // The full info object, not just a list, is mapped by fastjson into
                // PageKMHistoryPrivateMsgResp, so any paging fields in info reach the caller
                // through that class.
                PageKMHistoryPrivateMsgResp msgResp = JSON.parseObject(info.toString(), PageKMHistoryPrivateMsgResp.class);
                callback.onSuccess(msgResp);
            }
        });
    }

    /**
     * Requests that the sender, identified by token and id, join roomId. Success carries no data,
     * and its state and info handling matches postForm.
     */
    public void joinChatRoom(String sendToken, String sendId, String roomId, @NonNull final ResultCallback<Void, ApiError> callback) {
        Call<JsonObject> call = this.chatApi.joinChatRoom(sendToken, sendId, roomId);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject infoObj = response.body();
                if (infoObj == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                int state = infoObj.get("state").getAsInt();
                String info = infoObj.get("info").getAsString();
                if (state != 100) {
                    callback.onFail(new ApiException(state, info));
                    return;
                }

                callback.onSuccess(null);
            }
        });
    }

    /**
     * Fetches the messaging token data for userId. On success, the info object is mapped by Gson
     * into HNTokenResp.
     */
    public void getToken(String userId, @NonNull final ResultCallback<HNTokenResp, ApiError> callback) {
        Call<JsonObject> call = this.chatApi.getImToken(userId);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject infoObj = response.body();
                if (infoObj == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                int state = infoObj.get("state").getAsInt();
                if (state != 100) {
                    String info = infoObj.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }

                // 格式转换
                JsonElement info =  infoObj.get("info");
                if (info.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                // info has passed the JSON-null check, so Gson gets a non-empty JSON string here.
                HNTokenResp hnTokenResp = new Gson().fromJson(info.toString(), HNTokenResp.class);
                callback.onSuccess(hnTokenResp);
            }
        });
    }

    /**
     * Searches members by keyword. Unlike getFriendList, each info element is read field by field
     * into a new ChatFriendInfoResp instead of being deserialized whole.
     */
    public void getContacts(String keyword, final ResultCallback<List<ChatFriendInfoResp>, ApiError> callback) {
        Call<JsonObject> call = this.chatApi.searchMember(keyword);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (body == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }

                // 格式转换
                JsonElement infoElem = body.get("info");
                if (infoElem.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                JsonArray infoArr = infoElem.getAsJsonArray();

                List<ChatFriendInfoResp> respList = new ArrayList<>();
                for (JsonElement element : infoArr) {
                    // Elements are read directly, with no "userinfo" wrapper as in getFriendList.
                    JsonObject friendInfoObj = element.getAsJsonObject();
                    if (friendInfoObj == null) {
                        callback.onFail(new ApiException(-1, "friend info is null"));
                        return;
                    }
                    ChatFriendInfoResp friendInfoResp = new ChatFriendInfoResp();
                    JsonElement userId = friendInfoObj.get("userid");
                    // A key that is absent becomes an empty string. For example,
                    // {"userid":"7","nickname":"A"} gives userId "7", avatar "" and name "A".
                    friendInfoResp.setUserId(userId == null ? "" : friendInfoObj.get("userid").getAsString());
                    friendInfoResp.setAvatar(friendInfoObj.get("photo") == null ? "" : friendInfoObj.get("photo").getAsString());
                    friendInfoResp.setName(friendInfoObj.get("nickname") == null ? "" : friendInfoObj.get("nickname").getAsString());

                    respList.add(friendInfoResp);
                }
                callback.onSuccess(respList);
            }
        });
    }

    /**
     * Sends a card message that shares another user's identity with the peer. The "userid" field
     * carries cardFid, and the shared user's id, name and photo go under bracketed content keys.
     */
    public void sendPrivateCardMsg(String cardFid, KMMsgContentReq reqMsgContent, String friendId, String friendName, String friendAvatar, @NonNull final ResultCallback<Void, ApiError> callback) {
        Map<String, String> map = new HashMap<>();

        // 自定义参数
        map.put("userid", cardFid);

        // 命片信息
        map.put("content[f_id]", friendId);
        map.put("content[f_name]", friendName);
        map.put("content[f_photo]", friendAvatar);

        // 消息体参数
        map.put("contentType", reqMsgContent.getContentType());
        // These seven envelope fields come from KMMsgContentReq and are set the same way in every
        // sendPrivate*Msg method: from and fid are the sender's token and id, and to and tid are
        // the target's. Keys are unique in the HashMap, so each one is sent once and map order
        // carries no meaning.
        map.put("from", reqMsgContent.getSendToken());
        map.put("fid", reqMsgContent.getSendId());
        map.put("to", reqMsgContent.getTargetToken());
        map.put("tid", reqMsgContent.getTargetId());
        map.put("type", reqMsgContent.getType());
        map.put("time", reqMsgContent.getTimeMillis());

        postForm(map, callback);
    }

    /**
     * Sends a location message. Coordinates, map image, place name and address are passed as
     * strings under bracketed content keys, and "userid" is the userId argument.
     */
    public void sendPrivateLocationMsg(String userId, KMMsgContentReq reqMsgContent, String lng, String lat, String mapImg, String name, String address, @NonNull final ResultCallback<Void, ApiError> callback) {
        Map<String, String> map = new HashMap<>();

        // 自定义参数
        map.put("userid", userId);

        // 定位信息
        map.put("content[lng]", lng);
        map.put("content[lat]", lat);
        map.put("content[mapimg]", mapImg);
        map.put("content[name]", name);
        map.put("content[address]", address);

        // 消息体参数
        map.put("contentType", reqMsgContent.getContentType());
        map.put("from", reqMsgContent.getSendToken());
        map.put("fid", reqMsgContent.getSendId());
        map.put("to", reqMsgContent.getTargetToken());
        map.put("tid", reqMsgContent.getTargetId());
        map.put("type", reqMsgContent.getType());
        map.put("time", reqMsgContent.getTimeMillis());

        postForm(map, callback);
    }

    /**
     * Sends a voice message built from an earlier upload result. The upload fields are copied one
     * by one, and audioTime is converted to its decimal string form.
     */
    public void sendPrivateAudioMsg(String userId, long audioTime, KMMsgContentReq reqMsgContent, UploadResp uploadResp, @NonNull final ResultCallback<Void, ApiError> callback) {
        Map<String, String> map = new HashMap<>();

        // 自定义参数
        map.put("userid", userId);

        // 录音信息
        map.put("content[url]", uploadResp.getUrl()); // url
        map.put("content[turl]", uploadResp.getTurl()); // turl
        map.put("content[fileType]", uploadResp.getFileType()); // fileType
        map.put("content[fileSize]", uploadResp.getFileSize()); // fileSize
        map.put("content[original]", uploadResp.getOriginal()); // original
        map.put("content[name]", uploadResp.getName()); // name
        map.put("content[state]", uploadResp.getState()); // state
        map.put("content[type]", uploadResp.getType()); // type
        map.put("content[poster]", uploadResp.getPoster()); // poster
        map.put("content[width]", uploadResp.getWidth()); // 宽
        map.put("content[height]", uploadResp.getHeight()); // 高
        map.put("content[audioTime]", String.valueOf(audioTime)); // 时长
        // audioUrl is filled from getTurl, the same value as content[turl], not from getUrl.
        map.put("content[audioUrl]", uploadResp.getTurl()); // url

        // 消息体参数
        map.put("contentType", reqMsgContent.getContentType());
        map.put("from", reqMsgContent.getSendToken());
        map.put("fid", reqMsgContent.getSendId());
        map.put("to", reqMsgContent.getTargetToken());
        map.put("tid", reqMsgContent.getTargetId());
        map.put("type", reqMsgContent.getType());
        map.put("time", reqMsgContent.getTimeMillis());

        // Logs the whole form map as a Gson JSON tree before sending, so every content value,
        // tokens included, appears in the log.
        Logger.i(logTag + ", sendPrivateAudioMsg map=" + new Gson().toJsonTree(map));

        postForm(map, callback);
    }

    /**
     * Sends an image message with the same eleven upload-derived content fields as the audio
     * sender, minus audioTime and audioUrl.
     */
    public void sendPrivateImageMsg(String userId, KMMsgContentReq reqMsgContent, UploadResp uploadResp, @NonNull final ResultCallback<Void, ApiError> callback) {
        Map<String, String> map = new HashMap<>();

        // 自定义参数
        map.put("userid", userId);

        // 图片信息
        map.put("content[url]", uploadResp.getUrl()); // url
        map.put("content[turl]", uploadResp.getTurl()); // turl
        map.put("content[fileType]", uploadResp.getFileType()); // fileType
        map.put("content[fileSize]", uploadResp.getFileSize()); // fileSize
        map.put("content[original]", uploadResp.getOriginal()); // original
        map.put("content[name]", uploadResp.getName()); // name
        map.put("content[state]", uploadResp.getState()); // state
        map.put("content[type]", uploadResp.getType()); // type
        map.put("content[poster]", uploadResp.getPoster()); // poster
        map.put("content[width]", uploadResp.getWidth()); // 宽
        map.put("content[height]", uploadResp.getHeight()); // 高

        // 消息体参数
        map.put("contentType", reqMsgContent.getContentType());
        map.put("from", reqMsgContent.getSendToken());
        map.put("fid", reqMsgContent.getSendId());
        map.put("to", reqMsgContent.getTargetToken());
        map.put("tid", reqMsgContent.getTargetId());
        map.put("type", reqMsgContent.getType());
        map.put("time", reqMsgContent.getTimeMillis());

        postForm(map, callback);
    }

    /**
     * Text is the one message kind whose content is a single plain "content" field instead of
     * bracketed sub-keys.
     */
    public void sendPrivateTextMsg(String userId, KMMsgContentReq reqMsgContent, String content, @NonNull final ResultCallback<Void, ApiError> callback) {
        Map<String, String> map = new HashMap<>();

        // 自定义参数
        map.put("userid", userId);
        map.put("content", content);

        // 消息体参数
        map.put("contentType", reqMsgContent.getContentType());
        map.put("from", reqMsgContent.getSendToken());
        map.put("fid", reqMsgContent.getSendId());
        map.put("to", reqMsgContent.getTargetToken());
        map.put("tid", reqMsgContent.getTargetId());
        map.put("type", reqMsgContent.getType());
        map.put("time", reqMsgContent.getTimeMillis());

        postForm(map, callback);
    }

    /**
     * Sends a video message with the same field set as the audio sender, including
     * content[audioTime] filled from the audioTime parameter and content[audioUrl] filled from the
     * upload's turl.
     */
    public void sendPrivateVideoMsg(String userId, long audioTime, KMMsgContentReq reqMsgContent, UploadResp uploadResp, @NonNull final ResultCallback<Void, ApiError> callback) {
        Map<String, String> map = new HashMap<>();

        // 自定义参数
        map.put("userid", userId);

        // 视频信息
        map.put("content[url]", uploadResp.getUrl()); // url
        map.put("content[turl]", uploadResp.getTurl()); // turl
        map.put("content[fileType]", uploadResp.getFileType()); // fileType
        map.put("content[fileSize]", uploadResp.getFileSize()); // fileSize
        map.put("content[original]", uploadResp.getOriginal()); // original
        map.put("content[name]", uploadResp.getName()); // name
        map.put("content[state]", uploadResp.getState()); // state
        map.put("content[type]", uploadResp.getType()); // type
        map.put("content[poster]", uploadResp.getPoster()); // poster
        map.put("content[width]", uploadResp.getWidth()); // 宽
        map.put("content[height]", uploadResp.getHeight()); // 高
        map.put("content[audioTime]", String.valueOf(audioTime)); // 时长
        map.put("content[audioUrl]", uploadResp.getTurl()); // 音频url

        // 消息体参数
        map.put("contentType", reqMsgContent.getContentType());
        map.put("from", reqMsgContent.getSendToken());
        map.put("fid", reqMsgContent.getSendId());
        map.put("to", reqMsgContent.getTargetToken());
        map.put("tid", reqMsgContent.getTargetId());
        map.put("type", reqMsgContent.getType());
        map.put("time", reqMsgContent.getTimeMillis());

        Logger.i(logTag + ", sendPrivateVideoMsg map=" + new Gson().toJsonTree(map));

        postForm(map, callback);
    }

    /**
     * Posts to a chat room through its own ImApi method with separate sender fields, not through
     * postForm and KMMsgContentReq. Response handling is the same as postForm's.
     */
    public void sendRoomMsg(String roomId, String content, String senderId, String senderName, String senderIcon, @NonNull final ResultCallback<Void, ApiError> callback) {
        Call<JsonObject> call = this.chatApi.sendImChatRoom(roomId, content, senderId, senderName, senderIcon);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                // Logged before any checks, so failed HTTP replies and null bodies are recorded as
                // well.
                Logger.i(logTag + ", sendRoomMsg response=" + response.toString());

                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (body == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                int state = body.get("state").getAsInt();
                String info = body.get("info").getAsString();
                if (state != 100) {
                    callback.onFail(new ApiException(state, info));
                    return;
                }

                callback.onSuccess(null);
            }
        });
    }

    /**
     * 检查是否是好友关系
     */
    public void checkFriend(String userId, String targetId, final ResultCallback<Boolean, ApiError> callback) {
        // Goes through getImTokenFrom and reads the friend flag from the HNTokenResp it returns. A
        // reply saying the users are not friends still arrives through onSuccess(false); onFail
        // means the check itself could not be completed.
        Call<JsonObject> call = this.chatApi.getImTokenFrom(userId, targetId);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject infoObj = response.body();
                if (infoObj == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                int state = infoObj.get("state").getAsInt();
                if (state != 100) {
                    String info = infoObj.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }

                // 格式转换
                JsonElement info =  infoObj.get("info");
                if (info.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                HNTokenResp hnTokenResp = new Gson().fromJson(info.toString(), HNTokenResp.class);
                // Guards the mapped object before isFriend is read from it, so a null mapping
                // result is reported as -1 instead of reaching the caller.
                if (hnTokenResp == null) {
                    callback.onFail(new ApiException(-1, "hnTokenResp is null"));
                    return;
                }

                callback.onSuccess(hnTokenResp.isFriend());
            }
        });
    }
}
