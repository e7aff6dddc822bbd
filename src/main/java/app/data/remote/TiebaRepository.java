/*
 * Wraps the server's forum endpoints (post lists, categories, post detail, comments, likes,
 * favorites, follows, ad banners and counts) in asynchronous methods that report back through a
 * ResultCallback. The constructor sets up the inherited client and builds two Retrofit services: a
 * typed one with one method per endpoint, and a generic one fed a parameter map whose "service"
 * and "action" entries select the server handler. Every public method except updateClickCount
 * enqueues one call and reports its outcome through onSuccess or onFail. Most replies are JSON
 * envelopes checked in a fixed order: HTTP status, a non-null body, a "state" of 100, a non-null
 * "info", and then Gson mapping of info or a part of it.
 */
package app.data.remote;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.api.GenericAjaxApi;
import app.api.PostService;
import app.base.BaseApiClient;
import app.base.HttpParam;
import app.callback.ResultCallback;
import config.AppConfig;
import api.ApiError;
import error.ApiException;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CategoryResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.NavFuncResp;
import cn.calsaza.nativeui.server.resp.NewsPraiseUserResp;
import cn.calsaza.nativeui.server.resp.PagePostInfoResp;
import cn.calsaza.nativeui.server.resp.PageResoldCommentResp;
import cn.calsaza.nativeui.server.resp.PostCategoryListResp;
import cn.calsaza.nativeui.server.resp.PostCountResp;
import cn.calsaza.nativeui.server.resp.PostDetailInfoResp;
import cn.calsaza.nativeui.server.resp.PostResultResp;
import cn.calsaza.nativeui.server.resp.PostVideoLinkResp;
import cn.calsaza.nativeui.server.resp.TiebaCommentResultResp;
import cn.calsaza.nativeui.server.resp.TiebaModuleInfoResp;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The two service fields are assigned only in the constructor and read by every request method. No
 * method stores anything between calls, so each request depends only on its arguments and on these
 * services.
 */
public class TiebaRepository extends BaseApiClient {
    public final String tag = TiebaRepository.class.getSimpleName();
    /**
     * Generic endpoint driven entirely by a parameter map. Each use builds a list of HttpParam
     * name/value pairs with "service" and "action" first, converts it with toParamMap, and sends
     * it through postRequest for writes or getRequest for reads.
     */
    private GenericAjaxApi commonApi;
    /**
     * Typed endpoint interface with one method per server call. Its results are mostly raw
     * JsonObject envelopes that the callbacks below unwrap by hand. The category endpoints and the
     * video link endpoint instead return response classes that Retrofit's converter has already
     * mapped.
     */
    private PostService tiebaApi;
    public TiebaRepository(@Nonnull Context context) {
        // Configures the inherited client with the app's version name and with the API host and
        // key read from the AppConfig singleton. This runs first, before either Retrofit instance
        // is requested below.
        super.init(CommonUtil.getVersionName(context), AppConfig.getInstance().getApiHost(), AppConfig.getInstance().getApiKey());
        // Both services come from obtainRetrofit(context). Whether the two calls return the same
        // Retrofit instance depends on BaseApiClient.
        commonApi = obtainRetrofit(context).create(GenericAjaxApi.class);
        tiebaApi = obtainRetrofit(context).create(PostService.class);
    }

    /**
     * Shared by the three sort variants below. Only sortMode differs between them.
     */
    private void getPostInfoSorted(int page, String typeId, String sortMode, final ResultCallback<PagePostInfoResp, ApiError> callback) {
        // The sort mode goes to the server unchanged: an empty string for the default order,
        // "click" or "pubdate" from the three public wrappers below. The page number and type id
        // pass through without any checks.
        tiebaApi.getPostListByType(page, typeId, sortMode).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                // Retrofit calls onResponse for every HTTP reply, 4xx and 5xx included, and calls
                // onFailure only when no reply arrives. A non-2xx status is therefore caught here
                // and reported with the HTTP code and reason phrase.
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                // Guards against a successful status that still produced no parsed body. The
                // failure uses code -1 so callers can tell it apart from HTTP and server codes.
                JsonObject body = response.body();
                if (body == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // The envelope must carry a numeric "state". 100 is the only value treated as
                // success. Any other value is passed on as the error code, and "info" is read as a
                // plain string to form the message, so in that case info is expected to be a
                // string.
                int state = body.get("state").getAsInt();
                if (100 != state) {
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement infoElement = body.get("info");
                // This check is stricter than the one most methods use. It also rejects a missing
                // "info" key and any info that is not an object, such as an array or a string, so
                // Gson only ever receives an object here.
                if ((infoElement == null) || (infoElement.isJsonNull()) || !infoElement.isJsonObject()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                Gson gson = new Gson();
                // fromJson(JsonElement, Class) maps the parsed tree directly. Several other
                // methods call toString() first and parse the text again, which gives the same
                // mapping with an extra serialize and parse step.
                PagePostInfoResp postInfo = gson.fromJson(infoElement, PagePostInfoResp.class);
                callback.onSuccess(postInfo);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // Transport-level problems such as no network, a timeout or a cancelled call
                // arrive here. The Throwable is wrapped whole, so the caller gets its cause
                // instead of a code and message.
                callback.onFail(new ApiException(t));
            }
        });
    }

// 获取子分类
    public void getSecondCategories(String firstLevelCategoryId, @NonNull final ResultCallback<List<CategoryResp>, ApiError> callback) {
        // The category response is already mapped by Retrofit's converter, so the state/info
        // envelope checks used elsewhere are not applied here. Only the HTTP status, a null body
        // and the list itself decide the outcome.
        tiebaApi.getPostCategoryList(firstLevelCategoryId).enqueue(new Callback<PostCategoryListResp>() {
            @Override
            public void onResponse(@NonNull Call<PostCategoryListResp> call, @NonNull Response<PostCategoryListResp> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                PostCategoryListResp body = response.body();
                if (body == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                List<CategoryResp> secondCategoryList = body.getCategoryList();
                // An empty list counts as a failure, the same as a null one. A caller's onSuccess
                // therefore always receives at least one category, and "no sub-categories" reaches
                // it through onFail with code -1.
                if(secondCategoryList==null|| secondCategoryList.isEmpty()){
                    callback.onFail(new ApiException(-1, "secondCategoryList is empty"));
                    return;
                }
                callback.onSuccess(secondCategoryList);
            }

            @Override
            public void onFailure(@NonNull Call<PostCategoryListResp> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }
//获取点赞用户
public void getPraiseUsers(String postId, @NonNull final ResultCallback<List<NewsPraiseUserResp>, ApiError> callback) {
    // Returns the users who liked a post, in the order the server lists them, with no
    // de-duplication. getUniquePraiseUsers does the same mapping on a different endpoint and then
    // removes repeated usernames.
    tiebaApi.getUpList(postId).enqueue(new Callback<JsonObject>() {
        @Override
        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            // 网络通信成功,fail 中只能捕获到网络级别的异常(网络不可用、连接超时),并不能覆盖到接口请求失败(httpCode==500、接口发生错误)
            if (!response.isSuccessful()) {
                callback.onFail(new ApiException(response.code(), response.message()));
                return;
            }
            JsonObject res = response.body();
            if (res == null) {
                callback.onFail(new ApiException(-1, "body is null"));
                return;
            }
            int state = res.get("state").getAsInt();
            if (100 != state) {
                String info = res.get("info").getAsString();
                callback.onFail(new ApiException(state, info));
                return;
            }
            JsonElement infoElement = res.get("info");
            // Only an explicit JSON null is rejected here. The "info" key must be present, because
            // get returns Java null for a missing key and isJsonNull would then be called on null.
            if (infoElement.isJsonNull()) {
                callback.onFail(new ApiException(-1, "info is null"));
                return;
            }
            // The users sit under info.list. Info must be an object, and "list" must be present
            // and either null or an array. Example: {"state":100,"info":{"list":[{...},{...}]}}
            // yields two entries.
            JsonElement list = infoElement.getAsJsonObject().get("list");
            if (list.isJsonNull()) {
                callback.onFail(new ApiException(-1, "list is null"));
                return;
            }
            JsonArray listArray = list.getAsJsonArray();
            List<NewsPraiseUserResp> result = new ArrayList<>();
            // Each array element is turned back into text and mapped on its own, preserving server
            // order. A JSON null element maps to a Java null, which is added to the result as it
            // is. An empty array gives an empty list, which is still reported as success, unlike
            // the category lists.
            for (JsonElement element : listArray) {
                Gson gson = new Gson();
                NewsPraiseUserResp item = gson.fromJson(element.toString(), NewsPraiseUserResp.class);
                result.add(item);
            }
            callback.onSuccess(result);
        }
        @Override
        public void onFailure(Call<JsonObject> call, Throwable t) {
            callback.onFail(new ApiException(t));
        }
    });
}

// 获取视频直链下载地址
public void getPostVideoUrl(@NonNull String postId, @NonNull final ResultCallback<String, ApiError> callback) {
    // The video link endpoint returns a typed response with a url and a textual state, not the
    // numeric state/info envelope used by most other calls.
    tiebaApi.getVideoLink(postId).enqueue(new Callback<PostVideoLinkResp>() {
        @Override
        public void onResponse(@NonNull Call<PostVideoLinkResp> call, @NonNull Response<PostVideoLinkResp> response) {
            if (!response.isSuccessful()) {
                callback.onFail(new ApiException(response.code(), response.message()));
                return;
            }
            PostVideoLinkResp body = response.body();
            if (body == null) {
                callback.onFail(new ApiException(-1, "body is null"));
                return;
            }
            String videoUrl = body.getUrl();
            String state = body.getState();
            // The URL is checked before the state, so a reply with both an empty URL and a bad
            // state fails with "videoUrl is empty". TextUtils.isEmpty treats null and "" alike.
            if (TextUtils.isEmpty(videoUrl)) {
                callback.onFail(new ApiException(-1, "videoUrl is empty"));
                return;
            }
            // The state is compared without regard to case, so "success" and "SUCCESS" both pass.
            // A null state fails, because equalsIgnoreCase returns false for a null argument.
            if (!("success").equalsIgnoreCase(state)|| TextUtils.isEmpty(videoUrl)) {
                callback.onFail(new ApiException(-1, "state is not success"));
                return;
            }
            callback.onSuccess(videoUrl);
        }

        @Override
        public void onFailure(@NonNull Call<PostVideoLinkResp> call, @NonNull Throwable t) {
            callback.onFail(new ApiException(t));
        }
    });
}

    /**
     * Fetches a post list from getTopPostList for the given integer id. The envelope handling and
     * the mapping into PagePostInfoResp are the same as in getPostSummary, getPostBrief and
     * getPostPreview; only the endpoint differs.
     */
    public void getPostInfo(int postId, final ResultCallback<PagePostInfoResp, ApiError> callback) {
        tiebaApi.getTopPostList(postId).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                // 网络通信成功,fail 中只能捕获到网络级别的异常(网络不可用、连接超时),并不能覆盖到接口请求失败(httpCode==500、接口发生错误)
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject res = response.body();
                if (res == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                int state = res.get("state").getAsInt();
                if (100 != state) {
                    String info = res.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement infoElement = res.get("info");
                // This is a null-only check, so "info" must be present. An info that is an array
                // or a string would reach Gson and be mapped as that type rather than rejected
                // here.
                if (infoElement.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                Gson gson = new Gson();
                PagePostInfoResp item = gson.fromJson(infoElement.toString(), PagePostInfoResp.class);
                callback.onSuccess(item);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    public void getPostInfoByDefault(int page, String typeId, final ResultCallback<PagePostInfoResp, ApiError> callback) {
        // An empty sort mode stands for the server's default order. All three wrappers share one
        // request path and differ only in this string.
        getPostInfoSorted(page, typeId, "", callback);
    }

    public void getPostInfoByClick(int page, String typeId, final ResultCallback<PagePostInfoResp, ApiError> callback) {
        // Sorts by "click", passed to the server as a literal string.
        getPostInfoSorted(page, typeId, "click", callback);
    }

    public void getPostInfoByPubDate(int page, String typeId, final ResultCallback<PagePostInfoResp, ApiError> callback) {
        // Sorts by "pubdate", again passed as a literal string. The same wording is used by the
        // separate getPostPreview endpoint, which takes a post id instead of a page and type.
        getPostInfoSorted(page, typeId, "pubdate", callback);
    }

// 获取话题站信息
public void getTiebaModuleInfo(@NonNull final ResultCallback<TiebaModuleInfoResp, ApiError> callback) {
    // Loads the module settings in one request. Info is mapped as a single object into
    // TiebaModuleInfoResp, with no list handling.
    tiebaApi.getPostConfig().enqueue(new Callback<JsonObject>() {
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
            if (100 != state) {
                String info = body.get("info").getAsString();
                callback.onFail(new ApiException(state, info));
                return;
            }
            JsonElement infoElement = body.get("info");
            if (infoElement.isJsonNull()) {
                callback.onFail(new ApiException(-1, "info is null"));
                return;
            }
            // getAsJsonObject requires info to be an object, so an array or primitive payload is
            // outside what this method handles. Mapping the JsonObject directly skips the toString
            // round trip.
            JsonObject infoObject = infoElement.getAsJsonObject();
            Gson gson = new Gson();
            TiebaModuleInfoResp module = gson.fromJson(infoObject, TiebaModuleInfoResp.class);
            callback.onSuccess(module);
        }

        @Override
        public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
            callback.onFail(new ApiException(t));
        }
    });
}

    public void getPostSummary(int postId, final ResultCallback<PagePostInfoResp, ApiError> callback) {
        // Calls getPostListPicsOnly with the integer id and maps info into the same
        // PagePostInfoResp type used by the other post-list methods.
        tiebaApi.getPostListPicsOnly(postId).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                // 网络通信成功,fail 中只能捕获到网络级别的异常(网络不可用、连接超时),并不能覆盖到接口请求失败(httpCode==500、接口发生错误)
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject res = response.body();
                if (res == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                int state = res.get("state").getAsInt();
                if (100 != state) {
                    String info = res.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement infoElement = res.get("info");
                if (infoElement.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                Gson gson = new Gson();
                PagePostInfoResp item = gson.fromJson(infoElement.toString(), PagePostInfoResp.class);
                callback.onSuccess(item);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    // 发布帖子
public void publishPost(String userId, String title, String address, double longitude, double latitude, String categoryId, String cityId, JsonArray body, @NonNull final ResultCallback<PostResultResp, ApiError> callback) {
    // The post is sent as a JSON request body, not as a parameter map. The keys must match what
    // sendPost's server handler reads: userid, title, address, lng, lat, typeid and cityid.
    JsonObject parameterObj = new JsonObject();
    parameterObj.addProperty("userid", userId);
    parameterObj.addProperty("title", title);
    parameterObj.addProperty("address", address);
    // Longitude and latitude are added as JSON numbers rather than strings, so the server receives
    // them as numbers, for example 116.4 and 39.9.
    parameterObj.addProperty("lng", longitude);
    parameterObj.addProperty("lat", latitude);
    parameterObj.addProperty("typeid", categoryId);
    parameterObj.addProperty("cityid", cityId);
    // The caller's content array is placed under "body" as given. Its element format is decided by
    // the caller and is not checked here.
    parameterObj.add("body", body);
    tiebaApi.sendPost(parameterObj).enqueue(new Callback<JsonObject>() {
        @Override
        public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
            if (!response.isSuccessful()) {
                callback.onFail(new ApiException(response.code(), response.message()));
                return;
            }
            JsonObject jsonObject = response.body();
            if (jsonObject == null) {
                callback.onFail(new ApiException(-1, "body is null"));
                return;
            }
            int state = jsonObject.get("state").getAsInt();
            if (100 != state) {
                String info = jsonObject.get("info").getAsString();
                callback.onFail(new ApiException(state, info));
                return;
            }
            Gson gson = new Gson();
            // Unlike the other methods, the whole envelope (state, info and any other top-level
            // fields) is mapped into PostResultResp, and info is not checked separately. Any value
            // the caller needs must therefore be a field that PostResultResp reads from the top
            // level.
            PostResultResp resp = gson.fromJson(jsonObject, PostResultResp.class);
            callback.onSuccess(resp);
        }

        @Override
        public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
            callback.onFail(new ApiException(t));
        }
    });
}


// 发表评论
public void sendTiebaComment(String postId, String commentContent, final ResultCallback<TiebaCommentResultResp, ApiError> callback) {
    // The comment is created through the generic endpoint. "type" names the comment target
    // ("tieba-detail", the same value getCommentPage reads), "aid" carries the post id, "check" is
    // fixed at "1", and "content" carries the text exactly as given.
    List<HttpParam> params = new ArrayList<HttpParam>();
    params.add(new HttpParam("service", "member"));
    params.add(new HttpParam("action", "sendComment"));
    params.add(new HttpParam("type", "tieba-detail"));
    params.add(new HttpParam("check", "1"));
    params.add(new HttpParam("aid", postId));
    params.add(new HttpParam("content", commentContent));
    commonApi.postRequest(toParamMap(params)).enqueue(new Callback<JsonObject>() {
        @Override
        public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
            // 网络通信成功,fail 中只能捕获到网络级别的异常(网络不可用、连接超时),并不能覆盖到接口请求失败(httpCode==500、接口发生错误)
            if (!response.isSuccessful()) {
                callback.onFail(new ApiException(response.code(), response.message()));
                return;
            }
            JsonObject res = response.body();
            if (res == null) {
                callback.onFail(new ApiException(-1, "body is null"));
                return;
            }
            int state = res.get("state").getAsInt();
            if (100 != state) {
                String info = res.get("info").getAsString();
                callback.onFail(new ApiException(state, info));
                return;
            }
            JsonElement infoElement = res.get("info");
            if (infoElement.isJsonNull()) {
                callback.onFail(new ApiException(-1, "info is null"));
                return;
            }
            Gson gson = new Gson();
            // Info is mapped straight into TiebaCommentResultResp. replyToComment maps its reply
            // into the same type, so callers can handle a new comment and a reply the same way.
            TiebaCommentResultResp item = gson.fromJson(infoElement, TiebaCommentResultResp.class);
            callback.onSuccess(item);
        }

        @Override
        public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
            callback.onFail(new ApiException(t));
        }
    });
}
//评论回复

public void replyToComment(String commentId, String content, final ResultCallback<TiebaCommentResultResp, ApiError> callback) {
            // A reply is addressed by the parent comment's id in "id", not by the post id. Only
            // "check" and "content" are shared with sendTiebaComment, and no "type" is sent.
            List<HttpParam> opts = new ArrayList<HttpParam>();
            opts.add(new HttpParam("service", "member"));
            opts.add(new HttpParam("action", "replyComment"));
            opts.add(new HttpParam("check", "1"));
            opts.add(new HttpParam("id", commentId));
            opts.add(new HttpParam("content", content));
            // This uses the same POST path as sendTiebaComment. The server tells the two apart
            // only by the "action" value, replyComment against sendComment.
            commonApi.postRequest(toParamMap(opts)).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                    // 网络通信成功,fail 中只能捕获到网络级别的异常(网络不可用、连接超时),并不能覆盖到接口请求失败(httpCode==500、接口发生错误)
                    if (!response.isSuccessful()) {
                        callback.onFail(new ApiException(response.code(), response.message()));
                        return;
                    }
                    JsonObject res = response.body();
                    if (res == null) {
                        callback.onFail(new ApiException(-1, "body is null"));
                        return;
                    }
                    int state = res.get("state").getAsInt();
                    if (100 != state) {
                        String info = res.get("info").getAsString();
                        callback.onFail(new ApiException(state, info));
                        return;
                    }
                    JsonElement infoElement = res.get("info");
                    if (infoElement.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    Gson gson = new Gson();
                    TiebaCommentResultResp item = gson.fromJson(infoElement, TiebaCommentResultResp.class);
                    callback.onSuccess(item);
                }

                @Override
                public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                    callback.onFail(new ApiException(t));
                }
            });
        }

//点赞评论
public void likeComment(String commentId, final ResultCallback<String, ApiError> callback) {
            // Liking and unliking a comment share the action dingComment and differ only in
            // "type": "add" here and "del" in unlikeComment. Each call sends a single id, with
            // nothing else to toggle.
            List<HttpParam> params = new ArrayList<HttpParam>();
            params.add(new HttpParam("service", "member"));
            params.add(new HttpParam("action", "dingComment"));
            params.add(new HttpParam("type", "add"));
            params.add(new HttpParam("id", commentId));
            commonApi.postRequest(toParamMap(params)).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                    // 网络通信成功,fail 中只能捕获到网络级别的异常(网络不可用、连接超时),并不能覆盖到接口请求失败(httpCode==500、接口发生错误)
                    if (!response.isSuccessful()) {
                        callback.onFail(new ApiException(response.code(), response.message()));
                        return;
                    }
                    JsonObject res = response.body();
                    if (res == null) {
                        callback.onFail(new ApiException(-1, "body is null"));
                        return;
                    }
                    int state = res.get("state").getAsInt();
                    if (100 != state) {
                        String info = res.get("info").getAsString();
                        callback.onFail(new ApiException(state, info));
                        return;
                    }
                    JsonElement infoElement = res.get("info");
                    if (infoElement.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    // Info is returned as JSON text rather than mapped, so a string payload keeps
                    // its quotes. For example an info of ok arrives as "ok" with the quote
                    // characters, and an object arrives as its serialized form such as
                    // {"count":3}.
                    callback.onSuccess(infoElement.toString());
                }

                @Override
                public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                    callback.onFail(new ApiException(t));
                }
            });
        }

    /**
     * The only request here with no callback. It is a GET whose reply is never inspected, so
     * neither HTTP errors, server state nor network failures reach the caller.
     */
    public void updateClickCount(String postId) {
        // 更新帖子点击次数，结果不做处理
        List<HttpParam> opts = new ArrayList<HttpParam>();
        opts.add(new HttpParam("service", "tieba"));
        opts.add(new HttpParam("action", "updateClick"));
        opts.add(new HttpParam("id", postId));
        // Both callback bodies are empty on purpose, because the click count is updated without
        // feedback. Enqueueing still makes the call asynchronous, so this method returns before
        // the request is sent.
        commonApi.getRequest(toParamMap(opts)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }
//取消点赞评论
public void unlikeComment(String commentId, final ResultCallback<String, ApiError> callback) {
    // This is the counterpart of likeComment: the same action and id, with "type" set to "del".
    // The success payload is again the raw info text.
    List<HttpParam> params = new ArrayList<HttpParam>();
    params.add(new HttpParam("service", "member"));
    params.add(new HttpParam("action", "dingComment"));
    params.add(new HttpParam("type", "del"));
    params.add(new HttpParam("id", commentId));
    commonApi.postRequest(toParamMap(params)).enqueue(new Callback<JsonObject>() {
        @Override
        public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
            // 网络通信成功,fail 中只能捕获到网络级别的异常(网络不可用、连接超时),并不能覆盖到接口请求失败(httpCode==500、接口发生错误)
            if (!response.isSuccessful()) {
                callback.onFail(new ApiException(response.code(), response.message()));
                return;
            }
            JsonObject res = response.body();
            if (res == null) {
                callback.onFail(new ApiException(-1, "body is null"));
                return;
            }
            int state = res.get("state").getAsInt();
            if (100 != state) {
                String info = res.get("info").getAsString();
                callback.onFail(new ApiException(state, info));
                return;
            }
            JsonElement infoElement = res.get("info");
            if (infoElement.isJsonNull()) {
                callback.onFail(new ApiException(-1, "info is null"));
                return;
            }
            // As in likeComment, callers receive info in its JSON text form, not a parsed value.
            callback.onSuccess(infoElement.toString());
        }

        @Override
        public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
            callback.onFail(new ApiException(t));
        }
    });
}
    //收藏帖子
public void setCollectState(boolean flag, String articleId, final ResultCallback<String, ApiError> callback) {
            // One method covers both directions. A flag of true sends "add" and false sends "del",
            // so calling it with true twice asks the server to add the same favorite twice.
            // "module" and "temp" are fixed, limiting the favorite to forum post detail pages.
            List<HttpParam> opts = new ArrayList<HttpParam>();
            opts.add(new HttpParam("service", "member"));
            opts.add(new HttpParam("action", "collect"));
            opts.add(new HttpParam("type", flag ? "add" : "del"));
            opts.add(new HttpParam("module", "tieba"));
            opts.add(new HttpParam("temp", "detail"));
            opts.add(new HttpParam("id", articleId));
            // The reply is checked through the usual envelope steps, and the raw info text is
            // passed back unchanged.
            commonApi.postRequest(toParamMap(opts)).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                    // 网络通信成功,fail 中只能捕获到网络级别的异常(网络不可用、连接超时),并不能覆盖到接口请求失败(httpCode==500、接口发生错误)
                    if (!response.isSuccessful()) {
                        callback.onFail(new ApiException(response.code(), response.message()));
                        return;
                    }
                    JsonObject res = response.body();
                    if (res == null) {
                        callback.onFail(new ApiException(-1, "body is null"));
                        return;
                    }
                    int state = res.get("state").getAsInt();
                    if (100 != state) {
                        String info = res.get("info").getAsString();
                        callback.onFail(new ApiException(state, info));
                        return;
                    }
                    JsonElement infoElement = res.get("info");
                    if (infoElement.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    callback.onSuccess(infoElement.toString());
                }

                @Override
                public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                    callback.onFail(new ApiException(t));
                }
            });
        }


public void likePost(String postId, final ResultCallback<String, ApiError> callback) {
            // Returns the info payload from tiebaApi.likePost as JSON text. The only argument
            // passed to it is postId.
            tiebaApi.likePost(postId).enqueue(new Callback<JsonObject>() {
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
                    if (100 != state) {
                        String info = body.get("info").getAsString();
                        callback.onFail(new ApiException(state, info));
                        return;
                    }
                    JsonElement infoElement = body.get("info");
                    if (infoElement.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    // Because toString is used, a numeric info such as 5 arrives as the text 5,
                    // and a string info arrives with its quotes.
                    callback.onSuccess(infoElement.toString());
                }

                @Override
                public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                    callback.onFail(new ApiException(t));
                }
            });
        }

//关注用户
public void followMember(final String id, final ResultCallback<String, ApiError> callback) {
            // Sends a single follow request by member id with no add/del type, so the server
            // decides what a repeated call does. The id parameter is final only so it can be
            // captured, although the callback does not use it.
            List<HttpParam> opts = new ArrayList<HttpParam>();
            opts.add(new HttpParam("service", "member"));
            opts.add(new HttpParam("action", "followMember"));
            opts.add(new HttpParam("id", id));
            commonApi.postRequest(toParamMap(opts)).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                    // 网络通信成功fail 中只能捕获到网络级别的异常(网络不可用、连接超时),并不能覆盖到接口请求失败(httpCode==500、接口发生错误)
                    if (!response.isSuccessful()) {
                        callback.onFail(new ApiException(response.code(), response.message()));
                        return;
                    }
                    JsonObject res = response.body();
                    if (res == null) {
                        callback.onFail(new ApiException(-1, "body is null"));
                        return;
                    }
                    int state = res.get("state").getAsInt();
                    if (100 != state) {
                        String info = res.get("info").getAsString();
                        callback.onFail(new ApiException(state, info));
                        return;
                    }
                    JsonElement infoElement = res.get("info");
                    if (infoElement.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    // As with the like calls, the success value is info serialized back to JSON
                    // text.
                    callback.onSuccess(infoElement.toString());
                }

                @Override
                public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                    callback.onFail(new ApiException(t));
                }
            });
        }

//获取图片广告
public void getImageAds(final ResultCallback<List<ImageAdResp>, ApiError> callback) {
            // Fetches the banner ads. Parsing matches getPraiseUsers: info must be an object whose
            // "list" array is mapped item by item into ImageAdResp in server order.
            tiebaApi.getAdBanner().enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                    // 网络通信成功,fail 中只能捕获到网络级别的异常(网络不可用、连接超时),并不能覆盖到接口请求失败(httpCode==500、接口发生错误)
                    if (!response.isSuccessful()) {
                        callback.onFail(new ApiException(response.code(), response.message()));
                        return;
                    }
                    JsonObject res = response.body();
                    if (res == null) {
                        callback.onFail(new ApiException(-1, "body is null"));
                        return;
                    }
                    int state = res.get("state").getAsInt();
                    if (100 != state) {
                        String info = res.get("info").getAsString();
                        callback.onFail(new ApiException(state, info));
                        return;
                    }
                    JsonElement infoElement = res.get("info");
                    if (infoElement.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    // Info must be an object and "list" must be present. A missing key makes get
                    // return Java null, which is different from the JSON null rejected just below.
                    JsonElement list = infoElement.getAsJsonObject().get("list");
                    if (list.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "list is null"));
                        return;
                    }
                    JsonArray listArray = list.getAsJsonArray();
                    List<ImageAdResp> result = new ArrayList<>();
                    // Each element is mapped on its own, so one list item that does not fit
                    // ImageAdResp stops the whole mapping rather than being skipped. An empty
                    // array yields an empty list and still counts as success.
                    for (JsonElement element : listArray) {
                        Gson gson = new Gson();
                        ImageAdResp item = gson.fromJson(element.toString(), ImageAdResp.class);
                        result.add(item);
                    }
                    callback.onSuccess(result);
                }

                @Override
                public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                    callback.onFail(new ApiException(t));
                }
            });
        }

//获取评论列表
public void getCommentPage(String postId, int pageNumber, String sortBy, String userId, final ResultCallback<PageResoldCommentResp, ApiError> callback) {
    // Top-level comments are read through the generic endpoint with a GET. "son" is fixed at "1"
    // and the page size at 5, so callers page in steps of five: pageNumber 3 covers items 11 to
    // 15, if the server numbers pages from 1. sortBy goes to "orderby" unchanged and userId goes
    // to "uid".
    List<HttpParam> params = new ArrayList<HttpParam>();
    params.add(new HttpParam("service", "member"));
    params.add(new HttpParam("action", "getComment"));
    params.add(new HttpParam("type", "tieba-detail"));
    params.add(new HttpParam("son", "1"));
    params.add(new HttpParam("orderby", sortBy));
    params.add(new HttpParam("pageSize", "5"));
    // The page number is sent as decimal text, for example 3 becomes "3". It is not range-checked
    // here, so zero or negative pages reach the server as given.
    params.add(new HttpParam("page", String.valueOf(pageNumber)));
    params.add(new HttpParam("aid", postId));
    params.add(new HttpParam("uid", userId));
    commonApi.getRequest(toParamMap(params)).enqueue(new Callback<JsonObject>() {
        @Override
        public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
            // 网络通信成功,fail 中只能捕获到网络级别的异常(网络不可用、连接超时),并不能覆盖到接口请求失败(httpCode==500、接口发生错误)
            if (!response.isSuccessful()) {
                callback.onFail(new ApiException(response.code(), response.message()));
                return;
            }
            JsonObject res = response.body();
            if (res == null) {
                callback.onFail(new ApiException(-1, "body is null"));
                return;
            }
            int state = res.get("state").getAsInt();
            if (100 != state) {
                String info = res.get("info").getAsString();
                callback.onFail(new ApiException(state, info));
                return;
            }
            JsonElement infoElement = res.get("info");
            if (infoElement.isJsonNull()) {
                callback.onFail(new ApiException(-1, "info is null"));
                return;
            }
            Gson gson = new Gson();
            // The paged comment payload maps into PageResoldCommentResp. getChildComments uses the
            // same type, so both comment levels share one model.
            PageResoldCommentResp commentList = gson.fromJson(infoElement.toString(), PageResoldCommentResp.class);
            callback.onSuccess(commentList);
        }

        @Override
        public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
            callback.onFail(new ApiException(t));
        }
    });
}
    //获取帖子统计
public void getPostCount(String postTypeId, @NonNull final ResultCallback<PostCountResp, ApiError> callback) {
                // Counts for one post type come from the type-detail endpoint. Only the nested
                // info.statistics object is kept, and any other detail fields in info are dropped.
                tiebaApi.getPostTypeDetail(postTypeId).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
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
                if (100 != state) {
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement infoElement = body.get("info");
                // Info is checked for being missing, JSON null or not an object before
                // getAsJsonObject is called, so that call is safe to make on the next step.
                if ((infoElement == null) || (infoElement.isJsonNull()) || !infoElement.isJsonObject()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                JsonObject infoObj = infoElement.getAsJsonObject();
                JsonElement statisticsElement = infoObj.get("statistics");
                // The same three checks are applied one level down. For example
                // {"state":100,"info":{"statistics":{...}}} succeeds, while an info with no
                // "statistics" key fails with "statistics is null".
                if (statisticsElement == null || statisticsElement.isJsonNull() || !statisticsElement.isJsonObject()) {
                    callback.onFail(new ApiException(-1, "statistics is null"));
                    return;
                }
                Gson gson = new Gson();
                PostCountResp postCountResp = gson.fromJson(statisticsElement, PostCountResp.class);
                callback.onSuccess(postCountResp);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });

    }
public void getPostBrief(int postTypeId, final ResultCallback<PagePostInfoResp, ApiError> callback) {
                // Uses getPostListWithPics with the integer type id. The envelope handling and the
                // mapping into PagePostInfoResp match the other post-list methods.
                tiebaApi.getPostListWithPics(postTypeId).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                // 网络通信成功,fail 中只能捕获到网络级别的异常(网络不可用、连接超时),并不能覆盖到接口请求失败(httpCode==500、接口发生错误)
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject res = response.body();
                if (res == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                int state = res.get("state").getAsInt();
                if (100 != state) {
                    String info = res.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement infoElement = res.get("info");
                // This check catches only an explicit null, so a present but non-object info would
                // go on to Gson.
                if (infoElement.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                Gson gson = new Gson();
                PagePostInfoResp postList = gson.fromJson(infoElement.toString(), PagePostInfoResp.class);
                callback.onSuccess(postList);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }
    //获取子级评论
public void getChildComments(String rootCommentId, int pageNumber, final ResultCallback<PageResoldCommentResp, ApiError> callback) {
            // Child comments are paged ten at a time, twice the top-level page size of five. They
            // are selected by "pid", the root comment's id, and "son" is again fixed at "1".
            List<HttpParam> params = new ArrayList<HttpParam>();
            params.add(new HttpParam("service", "member"));
            params.add(new HttpParam("action", "getChildCommenton"));
            params.add(new HttpParam("pageSize", "10"));
            params.add(new HttpParam("son", "1"));
            params.add(new HttpParam("page", String.valueOf(pageNumber)));
            params.add(new HttpParam("pid", rootCommentId));
            // This is a GET, like getCommentPage. The action value getChildCommenton is sent
            // exactly as written, and the server resolves the handler by that string.
            commonApi.getRequest(toParamMap(params)).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                    // 网络通信成功,fail 中只能捕获到网络级别的异常(网络不可用、连接超时),并不能覆盖到接口请求失败(httpCode==500、接口发生错误)
                    if (!response.isSuccessful()) {
                        callback.onFail(new ApiException(response.code(), response.message()));
                        return;
                    }
                    JsonObject res = response.body();
                    if (res == null) {
                        callback.onFail(new ApiException(-1, "body is null"));
                        return;
                    }
                    int state = res.get("state").getAsInt();
                    if (100 != state) {
                        String info = res.get("info").getAsString();
                        callback.onFail(new ApiException(state, info));
                        return;
                    }
                    JsonElement infoElement = res.get("info");
                    if (infoElement.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    Gson gson = new Gson();
                    PageResoldCommentResp commentList = gson.fromJson(infoElement.toString(), PageResoldCommentResp.class);
                    callback.onSuccess(commentList);
                }

                @Override
                public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                    callback.onFail(new ApiException(t));
                }
            });
        }

//获取导航栏功能
public void getNavFunctions(final ResultCallback<List<NavFuncResp>, ApiError> callback) {
                    // Navigation entries come from the post-types endpoint. Unlike the list
                    // methods above, info itself is the array, not an object holding "list".
                    tiebaApi.getPostTypes().enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                            // 网络通信成功,fail 中只能捕获到网络级别的异常(网络不可用、连接超时),并不能覆盖到接口请求失败(httpCode==500、接口发生错误)
                            if (!response.isSuccessful()) {
                                callback.onFail(new ApiException(response.code(), response.message()));
                                return;
                            }
                            JsonObject res = response.body();
                            if (res == null) {
                                callback.onFail(new ApiException(-1, "body is null"));
                                return;
                            }
                            int state = res.get("state").getAsInt();
                            if (100 != state) {
                                String info = res.get("info").getAsString();
                                callback.onFail(new ApiException(state, info));
                                return;
                            }
                            JsonElement infoElement = res.get("info");
                            if (infoElement.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                                return;
                            }
                            // getAsJsonArray requires info to be an array. For example
                            // {"state":100,"info":[{...},{...},{...}]} yields three NavFuncResp
                            // entries in server order.
                            JsonArray infoArray = infoElement.getAsJsonArray();
                            List<NavFuncResp> result = new ArrayList<>();
                            // A new Gson is built for each element. The mapping result does not
                            // depend on it, since no state is kept between elements.
                            for (JsonElement element : infoArray) {
                                Gson gson = new Gson();
                                NavFuncResp item = gson.fromJson(element.toString(), NavFuncResp.class);
                                result.add(item);
                            }
                            callback.onSuccess(result);
                        }

                        @Override
                        public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                            callback.onFail(new ApiException(t));
                        }
                    });

                }

    // 获取帖子预览数据
    public void getPostPreview(int postId, final ResultCallback<PagePostInfoResp, ApiError> callback) {
                    // Despite the by-publish-date endpoint name, it takes a single integer post id
                    // and has no page or sort parameter. The payload maps into the shared
                    // PagePostInfoResp type.
                    tiebaApi.getPostListByPubdate(postId).enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                            // 网络通信成功,fail 中只能捕获到网络级别的异常(网络不可用、连接超时),并不能覆盖到接口请求失败(httpCode==500、接口发生错误)
                            if (!response.isSuccessful()) {
                                callback.onFail(new ApiException(response.code(), response.message()));
                                return;
                            }
                            JsonObject res = response.body();
                            if (res == null) {
                                callback.onFail(new ApiException(-1, "body is null"));
                                return;
                            }
                            int state = res.get("state").getAsInt();
                            if (100 != state) {
                                String info = res.get("info").getAsString();
                                callback.onFail(new ApiException(state, info));
                                return;
                            }
                            JsonElement infoElement = res.get("info");
                            if (infoElement.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                                return;
                            }
                            Gson gson = new Gson();
                            PagePostInfoResp postList = gson.fromJson(infoElement.toString(), PagePostInfoResp.class);
                            callback.onSuccess(postList);
                        }

                        @Override
                        public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                            callback.onFail(new ApiException(t));
                        }
                    });
                }

//获取帖子总数
public void getTotalPostCount(final ResultCallback<PostCountResp, ApiError> callback) {
                            // Reads the total from getPostFormat. Here info itself is mapped into
                            // PostCountResp, whereas getPostCount maps info.statistics, so the two
                            // endpoints must return the counts at different depths for the same
                            // model to fit.
                            tiebaApi.getPostFormat().enqueue(new Callback<JsonObject>() {
                                @Override
                                public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                                    // 网络通信成功,fail 中只能捕获到网络级别的异常(网络不可用、连接超时),并不能覆盖到接口请求失败(httpCode==500、接口发生错误)
                                    if (!response.isSuccessful()) {
                                        callback.onFail(new ApiException(response.code(), response.message()));
                                        return;
                                    }
                                    JsonObject res = response.body();
                                    if (res == null) {
                                        callback.onFail(new ApiException(-1, "body is null"));
                                        return;
                                    }
                                    int state = res.get("state").getAsInt();
                                    if (100 != state) {
                                        String info = res.get("info").getAsString();
                                        callback.onFail(new ApiException(state, info));
                                        return;
                                    }
                                    JsonElement infoElement = res.get("info");
                                    if (infoElement.isJsonNull()) {
                                        callback.onFail(new ApiException(-1, "info is null"));
                                        return;
                                    }
                                    Gson gson = new Gson();
                                    // Mapping is done from the text form of info. Any fields that
                                    // PostCountResp does not declare are ignored by Gson.
                                    PostCountResp postCount = gson.fromJson(infoElement.toString(), PostCountResp.class);
                                    callback.onSuccess(postCount);
                                }

                                @Override
                                public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                                    callback.onFail(new ApiException(t));
                                }
                            });
                        }

//获取帖子详情
public void getPostDetail(String postId, final ResultCallback<PostDetailInfoResp, ApiError> callback) {
                                    // Loads a single post. It uses the strict info check shared
                                    // with getPostInfoSorted and getPostCount, so anything other
                                    // than an object payload is reported as "info is null".
                                    tiebaApi.getPostDetail(postId).enqueue(new Callback<JsonObject>() {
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
                                            if (100 != state) {
                                                String info = body.get("info").getAsString();
                                                callback.onFail(new ApiException(state, info));
                                                return;
                                            }
                                            JsonElement infoElement = body.get("info");
                                            if ((infoElement == null) || (infoElement.isJsonNull()) || !infoElement.isJsonObject()) {
                                                callback.onFail(new ApiException(-1, "info is null"));
                                                return;
                                            }
                                            Gson gson = new Gson();
                                            // The object is mapped directly into
                                            // PostDetailInfoResp without a text round trip.
                                            PostDetailInfoResp postDetail = gson.fromJson(infoElement, PostDetailInfoResp.class);
                                            callback.onSuccess(postDetail);
                                        }

                                        @Override
                                        public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                                            callback.onFail(new ApiException(t));
                                        }
                                    });
                                }
    //获取一级分类
public void getFirstCategories(@NonNull final ResultCallback<List<CategoryResp>, ApiError> callback) {
                                    // Top-level categories use the same typed response and
                                    // empty-list rule as getSecondCategories, but no parent id is
                                    // sent.
                                    tiebaApi.getPostCategories().enqueue(new Callback<PostCategoryListResp>() {
                                        @Override
                                        public void onResponse(@NonNull Call<PostCategoryListResp> call, @NonNull Response<PostCategoryListResp> response) {
                                            if (!response.isSuccessful()) {
                                                callback.onFail(new ApiException(response.code(), response.message()));
                                                return;
                                            }
                                            PostCategoryListResp body = response.body();
                                            if (body == null) {
                                                callback.onFail(new ApiException(-1, "body is null"));
                                                return;
                                            }
                                            List<CategoryResp> firstCategoryList = body.getCategoryList();
                                            // A null or empty list fails with code -1, so success
                                            // always carries at least one category.
                                            if(firstCategoryList==null|| firstCategoryList.isEmpty()){
                                                callback.onFail(new ApiException(-1, "firstCategoryList is empty"));
                                                return;
                                            }
                                            callback.onSuccess(firstCategoryList);
                                        }

                                        @Override
                                        public void onFailure(@NonNull Call<PostCategoryListResp> call, @NonNull Throwable t) {
                                            callback.onFail(new ApiException(t));
                                        }
                                    });
                                }

//获取去重点赞用户（同名用户只保留最后一次出现，并移到末尾）
public void getUniquePraiseUsers(String postId, @NonNull final ResultCallback<List<NewsPraiseUserResp>, ApiError> callback) {
                                // The list comes from getPostRewardList rather than the like-list
                                // endpoint used by getPraiseUsers, but it is mapped into the same
                                // NewsPraiseUserResp type before de-duplication.
                                tiebaApi.getPostRewardList(postId).enqueue(new Callback<JsonObject>() {
                                    @Override
                                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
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
                                        if (100 != state) {
                                            String info = body.get("info").getAsString();
                                            callback.onFail(new ApiException(state, info));
                                            return;
                                        }
                                        JsonElement infoElement = body.get("info");
                                        if (infoElement.isJsonNull()) {
                                            callback.onFail(new ApiException(-1, "info is null"));
                                            return;
                                        }
                                        JsonElement list = infoElement.getAsJsonObject().get("list");
                                        if (list.isJsonNull()) {
                                            callback.onFail(new ApiException(-1, "list is null"));
                                            return;
                                        }
                                        JsonArray listArray = list.getAsJsonArray();
                                        List<NewsPraiseUserResp> praiseUsers = new ArrayList<>();
                                        // The first pass only maps the elements, keeping every
                                        // entry, including Java nulls that come from JSON null
                                        // elements. Filtering happens in the second pass.
                                        for (JsonElement element : listArray) {
                                            Gson gson = new Gson();
                                            NewsPraiseUserResp praiseUser = gson.fromJson(element.toString(), NewsPraiseUserResp.class);
                                            praiseUsers.add(praiseUser);
                                        }
                                        // tempNameList runs parallel to result: the name at index
                                        // i is always the username of the entry at index i. Every
                                        // add and remove below touches both lists at the same
                                        // position, which keeps this invariant.
                                        List<String> tempNameList = new LinkedList<>();
                                        List<NewsPraiseUserResp> result = new ArrayList<>();
                                        for (NewsPraiseUserResp praiseUser : praiseUsers) {
                                            // Null entries are skipped, so they never reach the
                                            // result or the name list.
                                            if (praiseUser == null) continue;
                                            String nickName = praiseUser.getUsername();
                                            // Usernames are compared with equals, so entries with
                                            // a null username also count as duplicates of each
                                            // other. contains and indexOf scan the whole list,
                                            // which makes the pass quadratic in the number of
                                            // users.
                                            if (tempNameList.contains(nickName)) {
                                                int position = tempNameList.indexOf(nickName);
                                                // Index-based removal is intended. The int position
                                                // selects List.remove(int), not remove(Object).
                                                // Trace for names A, B, A, C: after B the names are
                                                // [A, B]; the second A is found at 0 and removed
                                                // from both lists, then appended, giving [B, A]; C
                                                // gives [B, A, C]. Each name appears once, with its
                                                // later entry placed by its last occurrence.
                                                tempNameList.remove(position);
                                                tempNameList.add(nickName);
                                                result.remove(position);
                                                result.add(praiseUser);
                                                continue;
                                            }
                                            tempNameList.add(nickName);
                                            result.add(praiseUser);
                                        }
                                        // An empty server list, or one made only of nulls, yields
                                        // an empty result and is still reported as success.
                                        callback.onSuccess(result);
                                    }

                                    @Override
                                    public void onFailure(Call<JsonObject> call, Throwable t) {
                                        callback.onFail(new ApiException(t));
                                    }
                                });
                            }
}
