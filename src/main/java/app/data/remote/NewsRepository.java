/*
 * Wraps a news and article backend so that callers get typed results through a ResultCallback
 * instead of raw HTTP replies. Each public method builds a Retrofit Call on one of two service
 * proxies, enqueues it, and returns at once; the reply is read later in an anonymous Retrofit
 * callback. Most replies are a JSON envelope with an integer "state" and an "info" member: state
 * 100 means success and info is turned by Gson into a response class or a list of them, while any
 * other state makes info the error text. Every failure reaches the caller as an ApiException built
 * from an HTTP status, a server state, the code -1 for locally detected problems, or a transport
 * Throwable. The two image-ad methods read a bare JSON array instead of the envelope, and
 * reportView ignores its reply entirely.
 */
package app.data.remote;

import android.content.Context;

import androidx.annotation.NonNull;

import app.api.ArticleService;
import app.api.GenericAjaxApi;
import app.base.BaseApiClient;
import app.base.HttpParam;
import api.ApiError;
import error.ApiException;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CommentResultResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.NewsCategoryResp;
import cn.calsaza.nativeui.server.resp.NewsDetailResp;
import cn.calsaza.nativeui.server.resp.NewsInfoResp;
import cn.calsaza.nativeui.server.resp.NewsMediaCategoryResp;
import cn.calsaza.nativeui.server.resp.NewsMediaResp;
import cn.calsaza.nativeui.server.resp.NewsModuleInfoResp;
import cn.calsaza.nativeui.server.resp.NewsPraiseUserResp;
import cn.calsaza.nativeui.server.resp.NewsSpecificDetailResp;
import cn.calsaza.nativeui.server.resp.PageNewsDetailResp;
import cn.calsaza.nativeui.server.resp.PageNewsInfoResp;
import cn.calsaza.nativeui.server.resp.PageNewsMediaResp;
import cn.calsaza.nativeui.server.resp.PageNewsSpecificGroupNewsResp;
import cn.calsaza.nativeui.server.resp.PageNewsSpecificResp;
import cn.calsaza.nativeui.server.resp.PageResoldCommentResp;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;

import config.AppConfig;
import app.callback.ResultCallback;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Holds two service proxies that are assigned only in the constructor and only read afterwards.
 * Every request method builds its own Call and callback, so apart from these proxies no state is
 * shared between requests.
 */
public class NewsRepository extends BaseApiClient {

    /**
     * Per-instance constant holding the simple class name, "NewsRepository"; the class itself
     * never reads it.
     */
    public final String tagName = NewsRepository.class.getSimpleName();

    /**
     * Proxy for the generic endpoint, used only by sendComment, replyComment, getPageComments and
     * getChildComments. Each of those four selects its operation by placing service and action
     * entries in the parameter list.
     */
    private GenericAjaxApi memberService;
    /**
     * Proxy used by every other request method, including the fire-and-forget reportView.
     */
    private ArticleService newsService;

    /**
     * Requires a non-null Context because it is passed to both CommonUtil.getVersionName and
     * obtainRetrofit. The version name, base URL and auth token are read once at construction, so
     * a later change to AppConfig is not picked up by an instance that already exists.
     */
    public NewsRepository(@Nonnull Context context) {
        // Called before either proxy is created, so the client base is given its version, URL and
        // token before any Retrofit instance is requested.
        super.init(CommonUtil.getVersionName(context),
                AppConfig.getInstance().getBaseUrl(), AppConfig.getInstance().getAuthToken());
        // Retrofit's create returns a proxy that implements the annotated interface. Nothing is
        // sent over the network until a Call from it is enqueued.
        memberService = obtainRetrofit(context).create(GenericAjaxApi.class);
        // obtainRetrofit is called a second time for this proxy. Both proxies are built from the
        // same Context.
        newsService = obtainRetrofit(context).create(ArticleService.class);
    }

    /**
     * Shared reply handler for the seven paged article-list methods, each of which passes the body
     * here only after confirming it is non-null. It turns the envelope into either a
     * PageNewsInfoResp or an ApiException, and it calls the callback exactly once on every path
     * that does not throw.
     */
    private void parsePageNewsInfo(JsonObject body,
                                   final ResultCallback<PageNewsInfoResp, ApiError> callback) {
        // The state member is required. body.get returns null when the key is absent, so a reply
        // without state throws here before any callback runs, and getAsInt also throws if state is
        // not numeric.
        int state = body.get("state").getAsInt();
        // 100 is the only state treated as success. For example, state 101 with info "bad" gives
        // onFail(101, "bad"), and state 101 with a JSON-null or absent info gives onFail(101,
        // "info is null"), keeping the server's state.
        if (state != 100) {
            JsonElement element = body.get("info");
            if (element == null || element.isJsonNull()) {
                callback.onFail(new ApiException(state, "info is null"));
                return;
            }
            // getAsString works when info is a JSON string or number, but throws if the server
            // sends an object or array on this error path.
            String info = element.getAsString();
            callback.onFail(new ApiException(state, info));
        } else {
            JsonElement infoElement = body.get("info");
            // On success only an explicit JSON null is caught, and it is reported with code -1
            // rather than the state 100 the server sent. This lets callers tell a local parse
            // rejection apart from a server error.
            if (infoElement.isJsonNull()) {
                callback.onFail(new ApiException(-1, "info is null"));
                return;
            }
            // A fresh Gson with default settings: fields of PageNewsInfoResp are matched by name,
            // unknown JSON keys are ignored, and missing keys leave fields at their Java defaults.
            Gson gson = new Gson();
            // The info element is serialised back to text with toString and then parsed again into
            // the target class.
            PageNewsInfoResp pageNewsInfo =
                    gson.fromJson(infoElement.toString(), PageNewsInfoResp.class);
            callback.onSuccess(pageNewsInfo);
        }
    }

    /**
     * Note the argument order: the caller passes typeId before cityId, but the service call
     * receives cityId, typeId, page.
     */
    public void getPageNewsInfo(String typeId, String cityId, int page,
                                final ResultCallback<PageNewsInfoResp, ApiError> callback) {
        // Builds the Call without sending it; the request goes out only on enqueue, and this
        // method returns before any reply arrives.
        Call<JsonObject> call = newsService.getArticleListByType(cityId, typeId, page);
        call.enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                // isSuccessful is true only for HTTP status codes 200 to 299. For any other
                // status, such as 404, the HTTP code and reason phrase become the exception, and
                // the body is not read.
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                // Retrofit can hand back a null body even on a 2xx status, for example on 204 or
                // 205 replies. Such a reply is reported as code -1 rather than being passed to the
                // parser.
                if (body == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // Delegates state and info handling, so this method and the six other paged list
                // methods report identical errors.
                parsePageNewsInfo(body, callback);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // Reached for network or I/O errors, for cancellation, and when the converter
                // cannot turn the bytes into a JsonObject. The Throwable is wrapped as is.
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Unlike the paged methods, this one returns a plain List and expects info to be an object
     * whose "list" member is an array. For example, info {"list":[{..},{..}]} yields a two-element
     * list in server order, and an empty array yields an empty list delivered through onSuccess.
     */
    public void getNewsMediaList(String userId, String cityId,
                                 final ResultCallback<List<NewsMediaResp>, ApiError> callback){
        Call<JsonObject> call = newsService.getSelfMediaArticles(userId, cityId);
        call.enqueue(new retrofit2.Callback<JsonObject>() {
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
                    // On this error path info is read without a null check, so it is expected to
                    // be a string or number.
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                } else {
                    JsonElement infoElement = body.get("info");
                    if (infoElement.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    // getAsJsonObject throws IllegalStateException when info is not a JSON object,
                    // and get returns null when the "list" key is absent.
                    JsonElement elementList = infoElement.getAsJsonObject().get("list");
                    if (elementList.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "list is null"));
                        return;
                    }
                    // getAsJsonArray throws if "list" holds an object or a primitive instead of an
                    // array.
                    JsonArray listArray = elementList.getAsJsonArray();
                    List<NewsMediaResp> newsMediaList = new ArrayList<>();
                    // Each element is serialised and parsed on its own with a new Gson. An element
                    // that is JSON null parses to null and is still added, so the list can contain
                    // null entries.
                    for (JsonElement element : listArray) {
                        Gson gson = new Gson();
                        NewsMediaResp respItem = gson.fromJson(element.toString(), NewsMediaResp.class);
                        newsMediaList.add(respItem);
                    }
                    callback.onSuccess(newsMediaList);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * excludedIds is forwarded as a single string without any splitting or checking. Argument
     * order changes again: the service receives cityId, page, excludedIds.
     */
    public void getPageNewsInfoByCategory(int page, String cityId, String excludedIds,
                                           final ResultCallback<PageNewsInfoResp, ApiError> callback) {
        Call<JsonObject> call = newsService.getArticleListExcluding(cityId, page, excludedIds);
        call.enqueue(new retrofit2.Callback<JsonObject>() {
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
                // Shares parsePageNewsInfo, so the result type and error codes match
                // getPageNewsInfo exactly.
                parsePageNewsInfo(body, callback);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Requests the topic listing for a city with no page argument. getPageNewsSpecificById asks
     * for the same result type with a page number through a different service method.
     */
    public void getPageNewsSpecific(String cityId,
                                    final ResultCallback<PageNewsSpecificResp, ApiError> callback) {
        Call<JsonObject> call = newsService.getTopicList(cityId);
        call.enqueue(new retrofit2.Callback<JsonObject>() {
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
                // Same envelope rules as parsePageNewsInfo, except that a non-100 state reads info
                // without a null check.
                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                } else {
                    JsonElement infoElement = body.get("info");
                    if (infoElement.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    // info is decoded whole into PageNewsSpecificResp; whatever paging data it
                    // carries comes from the server, not from this method.
                    Gson gson = new Gson();
                    PageNewsSpecificResp pageSpecificNews =
                            gson.fromJson(infoElement.toString(), PageNewsSpecificResp.class);
                    callback.onSuccess(pageSpecificNews);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Both the page number and userId are passed straight to getArticleListByPage. The callback is
     * annotated non-null because it is called on every reply path.
     */
    public void getPageNewsInfoPage(int page, String userId,
                                    @NonNull final ResultCallback<PageNewsInfoResp, ApiError> callback){
        Call<JsonObject> call = newsService.getArticleListByPage(page, userId);
        call.enqueue(new retrofit2.Callback<JsonObject>() {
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
                parsePageNewsInfo(body, callback);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Takes no type argument. The service receives userId, cityId and page, in that order, and the
     * reply goes through the shared paged parser.
     */
    public void getPageNewsInfoByType(int page, String userId, String cityId,
                                      final ResultCallback<PageNewsInfoResp, ApiError> callback) {
        Call<JsonObject> call = newsService.getArticleList(userId, cityId, page);
        call.enqueue(new retrofit2.Callback<JsonObject>() {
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
                parsePageNewsInfo(body, callback);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Same reply handling and result type as getPageNewsSpecific; the difference is that cityId
     * and page go to getTopicListByTime.
     */
    public void getPageNewsSpecificById(int page, String cityId,
                                        final ResultCallback<PageNewsSpecificResp, ApiError> callback) {
        Call<JsonObject> call = newsService.getTopicListByTime(cityId, page);
        call.enqueue(new retrofit2.Callback<JsonObject>() {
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
                } else {
                    JsonElement infoElement = body.get("info");
                    if (infoElement.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    Gson gson = new Gson();
                    PageNewsSpecificResp pageSpecificNews =
                            gson.fromJson(infoElement.toString(), PageNewsSpecificResp.class);
                    callback.onSuccess(pageSpecificNews);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * The slideshow endpoint returns a top-level JSON array, not the state/info envelope, so there
     * is no server-error branch. Any 2xx reply with an array counts as success, and an empty array
     * yields an empty list.
     */
    public void getImageAds(String columnName,
                            final ResultCallback<List<ImageAdResp>, ApiError> callback) {
        // columnName is the only argument and is passed straight to getNewsSlideshow.
        Call<JsonArray> call = newsService.getNewsSlideshow(columnName);
        call.enqueue(new retrofit2.Callback<JsonArray>() {
            @Override
            public void onResponse(@NonNull Call<JsonArray> call, @NonNull Response<JsonArray> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonArray bodyArray = response.body();
                if (bodyArray == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                List<ImageAdResp> imageAdRespList = new ArrayList<>();
                // Each array element becomes one ImageAdResp in array order. A JSON-null element
                // becomes a null entry rather than being skipped.
                for (JsonElement element : bodyArray) {
                    Gson gson = new Gson();
                    ImageAdResp adResp = gson.fromJson(element.toString(), ImageAdResp.class);
                    imageAdRespList.add(adResp);
                }
                callback.onSuccess(imageAdRespList);
            }

            @Override
            public void onFailure(@NonNull Call<JsonArray> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Sends cityId to the same getNewsSlideshow method that getImageAds uses with a column name.
     * Reply handling is line-for-line the same, so any change to how ads are parsed has to be made
     * in both methods.
     */
    public void getImageAdList(String cityId,
                               final ResultCallback<List<ImageAdResp>, ApiError> callback) {
        Call<JsonArray> call = newsService.getNewsSlideshow(cityId);
        call.enqueue(new retrofit2.Callback<JsonArray>() {
            @Override
            public void onResponse(@NonNull Call<JsonArray> call, @NonNull Response<JsonArray> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonArray bodyArray = response.body();
                if (bodyArray == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                List<ImageAdResp> imageAdRespList = new ArrayList<>();
                for (JsonElement element : bodyArray) {
                    Gson gson = new Gson();
                    ImageAdResp adResp = gson.fromJson(element.toString(), ImageAdResp.class);
                    imageAdRespList.add(adResp);
                }
                callback.onSuccess(imageAdRespList);
            }

            @Override
            public void onFailure(@NonNull Call<JsonArray> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Requests through getMoldTwoArticles with cityId then page. getPageNewsInfoPageByCategory
     * uses the sibling getMoldOneArticles with the same arguments.
     */
    public void getPageNewsInfoByCategoryId(int page, String cityId,
                                            final ResultCallback<PageNewsInfoResp, ApiError> callback) {
        Call<JsonObject> call = newsService.getMoldTwoArticles(cityId, page);
        call.enqueue(new retrofit2.Callback<JsonObject>() {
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
                parsePageNewsInfo(body, callback);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * page and type are forwarded in that order to getArticleListByUid. The callback is annotated
     * non-null because every reply path calls it.
     */
    public void getPageNewsInfoByIdPage(int page, String type,
                                        @NonNull final ResultCallback<PageNewsInfoResp, ApiError> callback){
        Call<JsonObject> call = newsService.getArticleListByUid(page, type);
        call.enqueue(new retrofit2.Callback<JsonObject>() {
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
                parsePageNewsInfo(body, callback);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Posts a top-level comment on an article through the generic endpoint. The fixed entries
     * service=member, action=sendComment and type=article-detail travel alongside the caller's aid
     * and content. On state 100 the info object becomes a CommentResultResp.
     */
    public void sendComment(String aid, String content,
                            final ResultCallback<CommentResultResp, ApiError> callback){
        List<HttpParam> params = new ArrayList<>();
        params.add(new HttpParam("service", "member"));
        params.add(new HttpParam("action", "sendComment"));
        params.add(new HttpParam("type", "article-detail"));
        params.add(new HttpParam("aid", aid));
        params.add(new HttpParam("content", content));
        // toParamMap converts the ordered parameter list into the map form that the generic
        // proxy's getRequest takes.
        Call<JsonObject> call = memberService.getRequest(toParamMap(params));
        call.enqueue(new retrofit2.Callback<JsonObject>() {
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
                } else {
                    // state == 100
                    JsonElement infoElement = body.get("info");
                    if (infoElement.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    Gson gson = new Gson();
                    // Gson can decode directly from a JsonElement, so this path skips the toString
                    // round trip used elsewhere. The result is the same for an object-shaped info.
                    CommentResultResp resultResp = gson.fromJson(infoElement, CommentResultResp.class);
                    callback.onSuccess(resultResp);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Same envelope handling and result type as sendComment, but the request carries
     * action=replyComment and sends the parent comment id under the key "id", with no type entry.
     */
    public void replyComment(String pid, String content,
                             final ResultCallback<CommentResultResp, ApiError> callback){
        List<HttpParam> params = new ArrayList<>();
        params.add(new HttpParam("service", "member"));
        params.add(new HttpParam("action", "replyComment"));
        params.add(new HttpParam("id", pid));
        params.add(new HttpParam("content", content));
        // Like sendComment, this goes through getRequest, while the two comment-listing methods
        // use postRequest.
        Call<JsonObject> call = memberService.getRequest(toParamMap(params));
        call.enqueue(new retrofit2.Callback<JsonObject>() {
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
                } else {
                    // state == 100
                    JsonElement infoElement = body.get("info");
                    if (infoElement.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    Gson gson = new Gson();
                    CommentResultResp resultResp = gson.fromJson(infoElement, CommentResultResp.class);
                    callback.onSuccess(resultResp);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }


    /**
     * Maps the boolean to the service's operation word: praised true sends "add" and false sends
     * "del". On state 100 the info text itself is the result, so no Gson decoding happens here.
     */
    public void setNewsPraise(String newsId, boolean praised,
                              @NonNull final ResultCallback<String, ApiError> callback) {
        Call<JsonObject> call = newsService.collectArticle(newsId, praised ? "add" : "del");
        call.enqueue(new retrofit2.Callback<JsonObject>() {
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
                // Unlike parsePageNewsInfo, a non-100 state with an absent or JSON-null info is
                // reported with code -1, and the server's state is discarded.
                if (state != 100) {
                    JsonElement element = body.get("info");
                    if (element == null || element.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    String info = element.getAsString();
                    callback.onFail(new ApiException(state, info));
                } else {
                    // An absent info key is handled here as well, because the check covers both
                    // null from get and an explicit JSON null.
                    JsonElement element = body.get("info");
                    if (element == null || element.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    // getAsString also accepts a numeric info and returns its text, for example 1
                    // becomes "1".
                    String info = element.getAsString();
                    callback.onSuccess(info);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * userId and newsId go to likeArticle in that order. The envelope handling mirrors
     * setNewsPraise, so both branches treat a missing info as code -1.
     */
    public void submitAction(String userId, String newsId,
                             @NonNull final ResultCallback<String, ApiError> callback) {
        // The reply's info is returned as plain text, the same way setNewsPraise does.
        Call<JsonObject> call = newsService.likeArticle(userId, newsId);
        call.enqueue(new retrofit2.Callback<JsonObject>() {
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
                    JsonElement element = body.get("info");
                    if (element == null || element.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    String info = element.getAsString();
                    callback.onFail(new ApiException(state, info));
                } else {
                    JsonElement element = body.get("info");
                    if (element == null || element.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    String info = element.getAsString();
                    callback.onSuccess(info);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * urlPath is forwarded unchanged to likeArticleForUser. Unlike setNewsPraise, both branches
     * here test only for an explicit JSON null, so info is expected to be present in every reply.
     */
    public void submitVote(String uid, String urlPath,
                           final ResultCallback<String, ApiError> callback){
        Call<JsonObject> call = newsService.likeArticleForUser(uid, urlPath);
        call.enqueue(new retrofit2.Callback<JsonObject>() {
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
                    JsonElement infoElement = body.get("info");
                    if (infoElement.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    // The server's state is kept when info is readable, so a reply with state 200
                    // and info "no" gives onFail(200, "no").
                    callback.onFail(new ApiException(state, infoElement.getAsString()));
                } else {
                    JsonElement infoElement = body.get("info");
                    if (infoElement.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    callback.onSuccess(infoElement.getAsString());
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Fire-and-forget request: it takes no callback, and both outcomes are ignored, so the caller
     * never learns whether the view was recorded.
     */
    public void reportView(String aid){
        Call<JsonObject> call = newsService.updateClick(aid);
        call.enqueue(new retrofit2.Callback<JsonObject>() {
            // The response, including its status and body, is deliberately left unread.
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // do nothing
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // do nothing
            }
        });
    }

    /**
     * Both type and uid are passed straight to followMediaMember. On state 100 the info text is
     * the result, handled the same way as in submitVote.
     */
    public void requestString(String type, String uid,
                              final ResultCallback<String, ApiError> callback) {
        Call<JsonObject> call = newsService.followMediaMember(type, uid);
        call.enqueue(new retrofit2.Callback<JsonObject>() {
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
                    JsonElement infoElement = body.get("info");
                    if (infoElement.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    callback.onFail(new ApiException(state, infoElement.getAsString()));
                } else {
                    JsonElement infoElement = body.get("info");
                    if (infoElement.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    callback.onSuccess(infoElement.getAsString());
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Same parser and result type as the other paged list methods; cityId and page go to
     * getMoldOneArticles.
     */
    public void getPageNewsInfoPageByCategory(int page, String cityId,
                                              final ResultCallback<PageNewsInfoResp, ApiError> callback) {
        Call<JsonObject> call = newsService.getMoldOneArticles(cityId, page);
        call.enqueue(new retrofit2.Callback<JsonObject>() {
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
                parsePageNewsInfo(body, callback);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Four caller values go to getSelfMediaByField in the order userId, mediaCategoryId, cityId,
     * page. The whole info object becomes a PageNewsMediaResp, unlike getNewsMediaList, which
     * unpacks a bare list.
     */
    public void getPageNewsMedia(int page, String userId, String mediaCategoryId, String cityId,
                                 final ResultCallback<PageNewsMediaResp, ApiError> callback){
        Call<JsonObject> call = newsService.getSelfMediaByField(userId, mediaCategoryId, cityId, page);
        call.enqueue(new retrofit2.Callback<JsonObject>() {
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
                } else {
                    JsonElement infoElement = body.get("info");
                    if (infoElement.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    Gson gson = new Gson();
                    PageNewsMediaResp pageNewsMedia =
                            gson.fromJson(infoElement.toString(), PageNewsMediaResp.class);
                    callback.onSuccess(pageNewsMedia);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Fetches one page of an article's comments through the generic endpoint's postRequest. The
     * page size is fixed at "10" and son at "1", and page is sent as text, so page 2 is sent as
     * "2". The type entry matches the one sendComment uses.
     */
    public void getPageComments(String aid, int page,
                                final ResultCallback<PageResoldCommentResp, ApiError> callback){
        List<HttpParam> params = new ArrayList<>();
        params.add(new HttpParam("service", "member"));
        params.add(new HttpParam("action", "getComment"));
        params.add(new HttpParam("type", "article-detail"));
        params.add(new HttpParam("pageSize", "10"));
        params.add(new HttpParam("son", "1"));
        params.add(new HttpParam("page", String.valueOf(page)));
        params.add(new HttpParam("aid", aid));
        // The parameters are posted rather than sent through getRequest; the reply still uses the
        // state/info envelope.
        Call<JsonObject> call = memberService.postRequest(toParamMap(params));
        call.enqueue(new retrofit2.Callback<JsonObject>() {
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
                } else {
                    // state == 100
                    JsonElement infoElement = body.get("info");
                    if (infoElement.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    Gson gson = new Gson();
                    // The whole info object, including whatever paging fields it holds, is decoded
                    // into PageResoldCommentResp.
                    PageResoldCommentResp pageResoldComment =
                            gson.fromJson(infoElement.toString(), PageResoldCommentResp.class);
                    callback.onSuccess(pageResoldComment);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * dynamicId, userId, cityId and page are forwarded in that order to getDynamicArticleList. On
     * state 100 the info object becomes a PageNewsDetailResp.
     */
    public void getPageNewsDetail(String dynamicId, String userId, String cityId, int page,
                                  final ResultCallback<PageNewsDetailResp, ApiError> callback){
        Call<JsonObject> call = newsService.getDynamicArticleList(dynamicId, userId, cityId, page);
        call.enqueue(new retrofit2.Callback<JsonObject>() {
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
                } else {
                    // state == 100
                    JsonElement infoElement = body.get("info");
                    if (infoElement.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    Gson gson = new Gson();
                    PageNewsDetailResp pageNewsDetail =
                            gson.fromJson(infoElement.toString(), PageNewsDetailResp.class);
                    callback.onSuccess(pageNewsDetail);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Reads info.list as an array of NewsInfoResp, using the same nested shape as
     * getNewsMediaList. The code does not cap the list size, so the caller gets however many items
     * the server returns, in server order.
     */
    public void getNewsInfoList(String cityId,
                                final ResultCallback<List<NewsInfoResp>, ApiError> callback) {
        Call<JsonObject> call = newsService.getArticleListTopTwo(cityId);
        call.enqueue(new retrofit2.Callback<JsonObject>() {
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
                } else {
                    // state == 100
                    JsonElement infoElement = body.get("info");
                    if (infoElement.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    // Throws IllegalStateException if info is an array or a primitive rather than
                    // an object.
                    JsonObject infoObject = infoElement.getAsJsonObject();
                    JsonElement elementList = infoObject.get("list");
                    if (elementList.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "list is null"));
                        return;
                    }
                    JsonArray infoArray = elementList.getAsJsonArray();
                    List<NewsInfoResp> newsInfoList = new ArrayList<>();
                    // JSON-null array entries become null list items because Gson parses the text
                    // "null" to null.
                    for (JsonElement element : infoArray) {
                        String jsonString = element.toString();
                        Gson gson = new Gson();
                        NewsInfoResp newsInfoResp =
                                gson.fromJson(jsonString, NewsInfoResp.class);
                        newsInfoList.add(newsInfoResp);
                    }
                    callback.onSuccess(newsInfoList);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Lists the replies under one comment, which is sent as pid. It uses the same fixed page size
     * of 10 and son of 1 as getPageComments but sends no type entry. The result type is shared
     * with getPageComments, so both lists can be shown by the same consumer.
     */
    public void getChildComments(String id, int page,
                                 final ResultCallback<PageResoldCommentResp, ApiError> callback) {
        List<HttpParam> params = new ArrayList<>();
        params.add(new HttpParam("service", "member"));
        params.add(new HttpParam("action", "getChildCommenton"));
        params.add(new HttpParam("pageSize", "10"));
        params.add(new HttpParam("son", "1"));
        params.add(new HttpParam("page", String.valueOf(page)));
        params.add(new HttpParam("pid", id));
        Call<JsonObject> call = memberService.postRequest(toParamMap(params));
        call.enqueue(new retrofit2.Callback<JsonObject>() {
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
                } else {
                    // state == 100
                    JsonElement infoElement = body.get("info");
                    if (infoElement.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    Gson gson = new Gson();
                    PageResoldCommentResp pageResoldComment =
                            gson.fromJson(infoElement.toString(), PageResoldCommentResp.class);
                    callback.onSuccess(pageResoldComment);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Here info itself must be a JSON array, not an object with a "list" member. An empty array
     * gives an empty list through onSuccess.
     */
    public void getNewsMediaCategories(String cityId,
                                       final ResultCallback<List<NewsMediaCategoryResp>,
                                               ApiError> callback){
        Call<JsonObject> call = newsService.getSelfMediaFields(cityId);
        call.enqueue(new retrofit2.Callback<JsonObject>() {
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
                } else {
                    // state == 100
                    JsonElement infoElement = body.get("info");
                    if (infoElement.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    // Throws IllegalStateException if info is an object or a primitive.
                    JsonArray infoElementArray = infoElement.getAsJsonArray();
                    List<NewsMediaCategoryResp> newsMediaCategoryList = new ArrayList<>();
                    for (JsonElement jsonElement : infoElementArray) {
                        Gson gson = new Gson();
                        NewsMediaCategoryResp newsMediaCategoryResp =
                                gson.fromJson(jsonElement.toString(), NewsMediaCategoryResp.class);
                        newsMediaCategoryList.add(newsMediaCategoryResp);
                    }
                    callback.onSuccess(newsMediaCategoryList);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Fetches one article by id through getArticleDetail. On state 100 the info object is decoded
     * whole into NewsDetailResp.
     */
    public void getNewsDetail(String newsId, @NonNull final ResultCallback<NewsDetailResp,
            ApiError> callback) {
        Call<JsonObject> call = newsService.getArticleDetail(newsId);
        call.enqueue(new retrofit2.Callback<JsonObject>() {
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
                if (state != 100) {
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                } else {
                    JsonElement infoElement = body.get("info");
                    if (infoElement.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    Gson gson = new Gson();
                    NewsDetailResp newsDetail =
                            gson.fromJson(infoElement.toString(), NewsDetailResp.class);
                    callback.onSuccess(newsDetail);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Takes no arguments and returns the configuration object from getArticleConfig.
     */
    public void getNewsModuleInfo(
            @NonNull final ResultCallback<NewsModuleInfoResp, ApiError> callback) {
        Call<JsonObject> call = newsService.getArticleConfig();
        call.enqueue(new retrofit2.Callback<JsonObject>() {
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
                } else {
                    JsonElement infoElement = body.get("info");
                    if (infoElement.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    // Converts to JsonObject first, which throws if info is not an object, and
                    // then decodes that tree directly without a toString round trip.
                    JsonObject infoObject = infoElement.getAsJsonObject();
                    Gson gson = new Gson();
                    NewsModuleInfoResp newsInfo =
                            gson.fromJson(infoObject, NewsModuleInfoResp.class);
                    callback.onSuccess(newsInfo);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Like getNewsMediaCategories, info is expected to be a bare array, and each element becomes
     * one NewsCategoryResp in server order.
     */
    public void getNewsCategories(String cityId,
                                  final ResultCallback<List<NewsCategoryResp>, ApiError> callback) {
        Call<JsonObject> call = newsService.getArticleTypes(cityId);
        call.enqueue(new retrofit2.Callback<JsonObject>() {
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
                } else {
                    JsonElement infoElement = body.get("info");
                    if (infoElement.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    JsonArray infoArray = infoElement.getAsJsonArray();
                    List<NewsCategoryResp> newsCategoryList = new ArrayList<>();
                    for (JsonElement element : infoArray) {
                        Gson gson = new Gson();
                        NewsCategoryResp respItem =
                                gson.fromJson(element.toString(), NewsCategoryResp.class);
                        newsCategoryList.add(respItem);
                    }
                    callback.onSuccess(newsCategoryList);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Reads info.list into NewsPraiseUserResp items and then removes entries that share an id
     * before delivering the list. A JSON-null element parses to null and is dropped by the
     * de-duplication pass, so the delivered list never contains null.
     */
    public void getNewsPraiseUsers(String newsId,
                                   @NonNull final ResultCallback<List<NewsPraiseUserResp>,
                                           ApiError> callback){
        Call<JsonObject> call = newsService.getRewardList(newsId);
        call.enqueue(new retrofit2.Callback<JsonObject>() {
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
                if (state != 100) {
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                } else {
                    JsonElement infoElement = body.get("info");
                    if (infoElement.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    JsonObject infoObject = infoElement.getAsJsonObject();
                    JsonElement elementList = infoObject.get("list");
                    if (elementList.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "list is null"));
                        return;
                    }
                    JsonArray listArray = elementList.getAsJsonArray();
                    List<NewsPraiseUserResp> praiseUserList = new ArrayList<>();
                    for (JsonElement element : listArray) {
                        Gson gson = new Gson();
                        NewsPraiseUserResp respItem =
                                gson.fromJson(element.toString(), NewsPraiseUserResp.class);
                        praiseUserList.add(respItem);
                    }

                    // Drops duplicate praise entries by id, keeping the last occurrence of each id
                    // and putting it where that last copy appeared. praiseKeys and uniquePraiseUsers
                    // are parallel lists, so index i in one always matches index i in the other.
                    // For example, ids A, B, A come out as B, A, where A is the second object.
                    List<String> praiseKeys = new LinkedList<>();
                    List<NewsPraiseUserResp> uniquePraiseUsers = new ArrayList<>();

                    // The cost of each step grows with the number of distinct ids so far, because
                    // contains and indexOf scan the key list.
                    for (NewsPraiseUserResp resp : praiseUserList) {
                        // Skipped entries never reach praiseKeys, so null items from the parse
                        // leave no gap in the parallel indexes.
                        if (resp == null) {
                            continue;
                        }
                        // A null id is treated as a key like any other, since LinkedList's
                        // contains and indexOf accept null, so several entries without an id also
                        // collapse into one.
                        String praiseId = resp.getId();
                        if (praiseKeys.contains(praiseId)) {
                            // Example with ids A, B, C, B: on the fourth item index is 1, removing
                            // position 1 from both lists leaves A, C, and appending gives A, C, B.
                            int index = praiseKeys.indexOf(praiseId);
                            praiseKeys.remove(index);
                            praiseKeys.add(praiseId);
                            // Removes by the same index in the second list. Both lists must always
                            // be changed together, or every later index lookup will point at the
                            // wrong user.
                            uniquePraiseUsers.remove(index);
                            uniquePraiseUsers.add(resp);
                        } else {
                            praiseKeys.add(praiseId);
                            uniquePraiseUsers.add(resp);
                        }
                    }
                    callback.onSuccess(uniquePraiseUsers);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Passes two fixed strings plus topicId to postArticleRequest. On state 100 the info element
     * is decoded directly, without a toString round trip, into NewsSpecificDetailResp.
     */
    public void getNewsSpecificDetail(String topicId,
                                      @NonNull final ResultCallback<NewsSpecificDetailResp, ApiError>
                                              callback){
        Call<JsonObject> call = newsService.postArticleRequest("article", "zhuantiDetail", topicId);
        call.enqueue(new retrofit2.Callback<JsonObject>() {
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
                if (state != 100) {
                    // state != 100
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                } else {
                    // state == 100
                    JsonElement infoElement = body.get("info");
                    if (infoElement.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    Gson gson = new Gson();
                    NewsSpecificDetailResp newsSpecificDetailResp =
                            gson.fromJson(infoElement, NewsSpecificDetailResp.class);
                    callback.onSuccess(newsSpecificDetailResp);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    public void getSpecificGroupNews(String topicId, int page,
                                     @NonNull final ResultCallback<PageNewsSpecificGroupNewsResp, ApiError>
                                                     callback) {
        // Sends fixed values, the two strings and the integer 5, ahead of the caller's topicId and
        // page. Only topicId and page vary between calls.
        Call<JsonObject> call = newsService.postTopicRequest("article", "alist", 5,
                topicId, page);
        call.enqueue(new retrofit2.Callback<JsonObject>() {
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
                if (state != 100) {
                    // state != 100
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                } else {
                    // state == 100
                    JsonElement infoElement = body.get("info");
                    if (infoElement.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    // The whole info object, including any paging data, is decoded into
                    // PageNewsSpecificGroupNewsResp and handed to the callback.
                    Gson gson = new Gson();
                    PageNewsSpecificGroupNewsResp pageGroupNewsResp =
                            gson.fromJson(infoElement.toString(), PageNewsSpecificGroupNewsResp.class);
                    callback.onSuccess(pageGroupNewsResp);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }
}
