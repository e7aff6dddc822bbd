/*
 * Wraps one CircleApi2 Retrofit service in request methods that each enqueue a call and turn the
 * server's JSON envelope into a ResultCallback outcome. Every method that takes a callback passes
 * through the same checks in order: transport failure, a non-2xx HTTP code, a missing body, then a
 * state other than 100. Each of these ends in onFail with an ApiException, and only after all of
 * them is the info field handed on. Some methods pass info on as plain text, while others parse it
 * with Gson into a page or comment response type. The service is built once in the constructor,
 * and no other state is kept between requests.
 */
package app.data.remote;

import android.content.Context;

import androidx.annotation.NonNull;

import app.api.CircleApi2;
import app.base.BaseApiClient;
import api.ApiError;
import error.ApiException;
import app.callback.ResultCallback;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.server.resp.CommunityVideoCommentResp;
import cn.calsaza.nativeui.server.resp.PageCommunityVideoCommentResp;
import cn.calsaza.nativeui.server.resp.PageCommunityVideoInfoResp;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.annotation.Nonnull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Wraps the community video endpoints of CircleApi2; every request is asynchronous and answers
 * through its callback, except increaseViewCount, which only logs.
 */
public class CommunityVideoApi extends BaseApiClient {
    /**
     * Prefix for the log lines written by increaseViewCount; every instance computes the same
     * simple class name.
     */
    public final String tag = CommunityVideoApi.class.getSimpleName();
    /**
     * Retrofit proxy for CircleApi2, assigned once in the constructor and reused by every request
     * method below.
     */
    private CircleApi2 videoService;

    public CommunityVideoApi(@Nonnull Context context) {
        // obtainRetrofit comes from BaseApiClient; create builds a proxy whose methods return Call
        // objects that are sent only when enqueue is called.
        videoService = obtainRetrofit(context).create(CircleApi2.class);
    }

    /**
     * Sends videoService.followMember with the given id and, once the envelope passes every check,
     * hands the raw info string to onSuccess.
     */
    public void fetchVideoUrl(String videoId, ResultCallback<String, ApiError> callback) {
        Call<JsonObject> request = videoService.followMember(videoId);
        // enqueue returns at once; the anonymous Callback captures callback and is invoked later
        // with exactly one outcome per request.
        request.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // Retrofit reports I/O errors and exceptions from request or response processing
                // here, so the throwable is wrapped as is.
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                // isSuccessful covers HTTP codes 200 to 299; a 404, for example, becomes
                // ApiException(404, message) and the body is never read.
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                // A 2xx reply can still carry no parsed body, as with a 204, so this guard keeps
                // the field reads below from running on null; it is reported with code -1.
                if (body == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // the server reports success with state 100
                int state = body.get("state").getAsInt();
                // info is read before the state check, so it is taken as a string on both paths:
                // the server message on failure and the result on success.
                String info = body.get("info").getAsString();
                // For example, state 100 with info "ok" ends in onSuccess("ok"), while state 5
                // with info "denied" ends in onFail(ApiException(5, "denied")).
                if (state != 100) {
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                callback.onSuccess(info);
            }
        });
    }

    /**
     * Requests one page of comments for dynamicId through getComments and parses info into a
     * PageCommunityVideoCommentResp; page is passed through unchanged, so the server decides
     * whether counting starts at 0 or 1.
     */
    public void getVideoComments(String dynamicId, int page, ResultCallback<PageCommunityVideoCommentResp,
            ApiError> callback) {
        Call<JsonObject> request = videoService.getComments(dynamicId, page);
        request.enqueue(new Callback<JsonObject>() {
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
                    // On a failed state, info is read only as the error text, so on success the
                    // same field can hold an object without touching this path.
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement infoElement = body.get("info");
                // An info that is present but JSON null is reported with code -1, so onSuccess
                // never receives a page built from null in this method.
                if (infoElement.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                // The element is written back to JSON text and parsed again with a new Gson
                // instance; creating one per response shares no parser state between callbacks.
                PageCommunityVideoCommentResp resp = new Gson().fromJson(infoElement.toString(),
                        PageCommunityVideoCommentResp.class);
                callback.onSuccess(resp);
            }
        });
    }

    /**
     * Same flow as getVideoComments but through getChildComments keyed by commentId; the replies
     * arrive in the same page type as top-level comments.
     */
    public void getCommentReplies(String commentId, int page, ResultCallback<PageCommunityVideoCommentResp, ApiError> callback) {
        Call<JsonObject> request = videoService.getChildComments(commentId, page);
        request.enqueue(new Callback<JsonObject>() {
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
                JsonElement infoElement = body.get("info");
                if (infoElement.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                PageCommunityVideoCommentResp resp = new Gson().fromJson(infoElement.toString(),
                        PageCommunityVideoCommentResp.class);
                callback.onSuccess(resp);
            }
        });
    }

    /**
     * Loads one page of video posts for circleId via getDynamicVideos; it differs from the comment
     * pages only in the target type, PageCommunityVideoInfoResp.
     */
    public void getCommunityVideos(String circleId, int page, ResultCallback<PageCommunityVideoInfoResp, ApiError> callback) {
        Call<JsonObject> request = videoService.getDynamicVideos(circleId, page);
        request.enqueue(new Callback<JsonObject>() {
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
                JsonElement infoElement = body.get("info");
                if (infoElement.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                // Gson fills only fields whose names match keys in info; unknown keys are ignored
                // and absent ones are left unset.
                PageCommunityVideoInfoResp resp = new Gson().fromJson(infoElement.toString(),
                        PageCommunityVideoInfoResp.class);
                callback.onSuccess(resp);
            }
        });
    }

    /**
     * Forwards all five arguments in order to videoService.reportComplaint and returns the info
     * string on success; imgList is a single String, so several images travel in one value.
     */
    public void submitVideoComment(String dynamicId, String content, String imgList, String parentId, String toMemberId, ResultCallback<String, ApiError> callback) {
        Call<JsonObject> request = videoService.reportComplaint(dynamicId, content, imgList, parentId, toMemberId);
        request.enqueue(new Callback<JsonObject>() {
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
                // As in fetchVideoUrl, info is read before the state check and serves as either
                // the error message or the success result.
                String info = body.get("info").getAsString();
                if (state != 100) {
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                callback.onSuccess(info);
            }
        });
    }

    /**
     * Calls replyComment with commentId and content and expects info to be one comment object,
     * which is parsed into CommunityVideoCommentResp.
     */
    public void getCommentDetail(String commentId, String content, ResultCallback<CommunityVideoCommentResp, ApiError> callback) {
        Call<JsonObject> request = videoService.replyComment(commentId, content);
        request.enqueue(new Callback<JsonObject>() {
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
                JsonElement infoElement = body.get("info");
                if (infoElement.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                // Passing the JsonElement directly skips the text round trip the page methods use;
                // Gson builds the same object either way.
                CommunityVideoCommentResp resp = new Gson().fromJson(infoElement,
                        CommunityVideoCommentResp.class);
                callback.onSuccess(resp);
            }
        });
    }

    /**
     * Handled exactly like getCommentDetail, except that the request goes through sendComment.
     */
    public void getCommentInfo(String commentId, String content, ResultCallback<CommunityVideoCommentResp, ApiError> callback) {
        Call<JsonObject> request = videoService.sendComment(commentId, content);
        request.enqueue(new Callback<JsonObject>() {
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
                JsonElement infoElement = body.get("info");
                if (infoElement.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                CommunityVideoCommentResp resp = new Gson().fromJson(infoElement,
                        CommunityVideoCommentResp.class);
                callback.onSuccess(resp);
            }
        });
    }

    /**
     * Sends likeComment for dynamicId and returns info as text on success, reading it before the
     * state check like the other string-result methods.
     */
    public void setVideoLike(String dynamicId, boolean like, ResultCallback<String, ApiError> callback) {
        // The flag becomes the action string sent to the server: true sends "add" and false sends
        // "del".
        String updateId = like ? "add" : "del";
        Call<JsonObject> request = videoService.likeComment(dynamicId, updateId);
        request.enqueue(new Callback<JsonObject>() {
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
                String info = body.get("info").getAsString();
                if (state != 100) {
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                callback.onSuccess(info);
            }
        });
    }

    /**
     * Passes id, content and complainImgList unchanged to likeDynamic; the reply is handled like
     * submitVideoComment, with info as the success value.
     */
    public void submitReport(String id, String content, String complainImgList, ResultCallback<String, ApiError> callback) {
        Call<JsonObject> request = videoService.likeDynamic(id, content, complainImgList);
        request.enqueue(new Callback<JsonObject>() {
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
                String info = body.get("info").getAsString();
                if (state != 100) {
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                callback.onSuccess(info);
            }
        });
    }

    /**
     * Fire-and-forget call to getCircleDynamic: there is no callback, so the caller never learns
     * the outcome, and every failure goes only to the log.
     */
    public void increaseViewCount(@NonNull String videoId) {
        Call<JsonObject> request = videoService.getCircleDynamic(videoId);
        request.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // Only the throwable's message is logged; the stack trace is not kept.
                Logger.i(tag + ", updateViewCount failed, error=" + t.getMessage());
            }

            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                // Non-2xx replies are logged with the HTTP message text; the status code itself is
                // not part of the line.
                if (!response.isSuccessful()) {
                    Logger.i(tag + ", updateViewCount failed, error=" + response.message());
                    return;
                }
                JsonObject body = response.body();
                // A body that is present is not inspected further, so a state other than 100 in it
                // is neither logged nor reported.
                if (body == null) {
                    Logger.i(tag + ", updateViewCount failed, error=body is null");
                }
            }
        });
    }
}
