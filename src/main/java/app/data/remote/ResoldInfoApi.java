/*
 * Wraps the server endpoints for second-hand listings, their comments, likes, favourites, seller
 * pages, ads, categories, tags and areas as asynchronous Retrofit calls. Each public method builds
 * an ordered list of HttpParam pairs whose service and action entries pick the endpoint, turns the
 * list into a map with the inherited toParamMap, and enqueues it through the one GenericAjaxApi
 * proxy made in the constructor. Every method except recordClick checks the reply in the same
 * order: HTTP status, a non-null body, a state field equal to 100 and, in most methods, a usable
 * info field. A failed check calls onFail with an ApiException and returns; otherwise info becomes
 * the caller's result, parsed with Gson for the response classes and read as text for the String
 * callbacks.
 */
package app.data.remote;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.api.GenericAjaxApi;
import app.base.BaseApiClient;
import app.base.HttpParam;
import app.callback.ResultCallback;
import config.AppConfig;
import api.ApiError;
import error.ApiException;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.AreaParamResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.NavFuncResp;
import cn.calsaza.nativeui.server.resp.PageResoldCommentResp;
import cn.calsaza.nativeui.server.resp.PageResoldInfoResp;
import cn.calsaza.nativeui.server.resp.ResoldBusinessInfoResp;
import cn.calsaza.nativeui.server.resp.ResoldDetailInfoResp;
import cn.calsaza.nativeui.server.resp.ResoldLevelTagResp;
import cn.calsaza.nativeui.server.resp.ResoldStaticsResp;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 二手信息接口
 */
public class ResoldInfoApi extends BaseApiClient {
    /**
     * Evaluates to "ResoldInfoApi"; being public and final, other code can read the value but not
     * reassign it.
     */
    public final String tag = ResoldInfoApi.class.getSimpleName();

    /**
     * Retrofit proxy that every request method in this class sends through, using postRequest or
     * getRequest; it is assigned only in the constructor, so none of the methods can work on an
     * instance whose construction did not finish.
     */
    private GenericAjaxApi api;

    public ResoldInfoApi(@Nonnull Context context) {
        // init runs before obtainRetrofit, so the version name, base URL and app key it receives
        // are already handed to the base client when the Retrofit instance is built; AppConfig is
        // read through its singleton at construction time only.
        super.init(CommonUtil.getVersionName(context), AppConfig.getInstance().getBaseUrl(), AppConfig.getInstance().getAppKey());
        // Creates the proxy whose postRequest and getRequest each take the parameter map and
        // return a Call of JsonObject, the raw JSON that each callback below checks by hand.
        api = obtainRetrofit(context).create(GenericAjaxApi.class);
    }

    /**
     * 分页获取列表
     */
    public void getPageList(int page, @NonNull ResultCallback<PageResoldInfoResp, ApiError> callback) {
        // service=info&action=ilist_v2&page=1&pageSize=20&orderby=1&rec=1
        List<HttpParam> httpParams = new ArrayList<>();
        // service and action together select the endpoint; ilist_v2 is also the action used by the
        // per-user, per-type and search listings, which differ only in the other pairs they add.
        httpParams.add(new HttpParam("service", "info"));
        httpParams.add(new HttpParam("action", "ilist_v2"));
        // page goes out as its decimal text, so 3 becomes "3"; the page size here is fixed at 20,
        // while every other listing method in this class sends 10.
        httpParams.add(new HttpParam("page", String.valueOf(page)));
        httpParams.add(new HttpParam("pageSize", "20"));
        httpParams.add(new HttpParam("orderby", "1"));
        // Compared with getPageListByUser, this plain listing sends rec=1 alongside orderby=1 and
        // no uid.
        httpParams.add(new HttpParam("rec", "1"));
        // enqueue returns at once; the result reaches the caller later through onSuccess or
        // onFail, never as a return value of this method.
        api.postRequest(toParamMap(httpParams)).enqueue(new Callback<JsonObject>() {

            @Override
            public void onResponse(@NonNull Call<JsonObject> call,
                                   @NonNull Response<JsonObject> response) {
                // isSuccessful is true only for HTTP codes 200 to 299; any other status, such as
                // 500, is passed on as ApiException(500, status message) before the body is read.
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject root = response.body();
                // A 2xx reply whose body could not be read as a JsonObject comes back as null
                // here, and it is reported with code -1 so the caller still gets one failure call.
                if (null == root) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                // state is the server's own result code inside the JSON; only 100 counts as
                // success, and any other value becomes the error code while info is read as plain
                // text for the message.
                int state = root.get("state").getAsInt();
                if (state != 100) {
                    String message = root.get("info").getAsString();
                    callback.onFail(new ApiException(state, message));
                } else {
                    // On success info carries the payload; a JSON null there is refused rather
                    // than handed to Gson, which would otherwise produce no object at all.
                    JsonElement jsonInfo = root.get("info");
                    if (jsonInfo.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    // The info element is written back to JSON text and parsed again by a new Gson
                    // into PageResoldInfoResp, so the page wrapper and its items arrive as one
                    // object.
                    PageResoldInfoResp resp = new Gson().fromJson(jsonInfo.toString(), PageResoldInfoResp.class);
                    callback.onSuccess(resp);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call,
                                  @NonNull Throwable t) {
                // Transport failures such as no connection or a timeout arrive here with no
                // response at all, and the Throwable is wrapped into the ApiException unchanged.
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 根据ID拉取详情
     */
    public void getDetail(String id, ResultCallback<ResoldDetailInfoResp, ApiError> callback) {
        // Unlike the listing calls there is no paging; the item is chosen by id alone.
        List<HttpParam> httpParams = new ArrayList<>();
        httpParams.add(new HttpParam("service", "info"));
        httpParams.add(new HttpParam("action", "detail"));
        // id is sent exactly as given; this method does not check it for null or empty before
        // sending.
        httpParams.add(new HttpParam("id", id));
        api.postRequest(toParamMap(httpParams)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                // Non-2xx replies stop here with the HTTP code and message, the same as in every
                // other callback of this class.
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject root = response.body();
                if (null == root) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                // A state other than 100 means the server refused the request, and its info text
                // is used as the failure message.
                int state = root.get("state").getAsInt();
                if (state != 100) {
                    String message = root.get("info").getAsString();
                    callback.onFail(new ApiException(state, message));
                } else {
                    JsonElement jsonInfo = root.get("info");
                    // Besides JSON null, an info that is not an object, such as an array or the
                    // plain string "ok", is refused here with the same "info is null" message, so
                    // Gson is only ever asked to map an object onto ResoldDetailInfoResp.
                    if (jsonInfo.isJsonNull() || !jsonInfo.isJsonObject()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    // The object is re-serialized and parsed into ResoldDetailInfoResp with a new
                    // Gson instance.
                    ResoldDetailInfoResp resp = new Gson().fromJson(jsonInfo.toString(), ResoldDetailInfoResp.class);
                    callback.onSuccess(resp);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // Network-level failures are wrapped as they are, with no retry.
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 获取统计数据
     */
    public void getStatics(ResultCallback<ResoldStaticsResp, ApiError> callback) {
        // service=info&action=infoCount
        List<HttpParam> httpParams = new ArrayList<>();
        // Only service and action are sent; this statistics call takes no caller parameters.
        httpParams.add(new HttpParam("service", "info"));
        httpParams.add(new HttpParam("action", "infoCount"));
        // The Call is kept in a local variable before enqueue; it behaves the same as the chained
        // form used by the other methods.
        Call<JsonObject> call = api.postRequest(toParamMap(httpParams));
        call.enqueue(new Callback<JsonObject>() {

            @Override
            public void onResponse(Call<JsonObject> call,
                                   Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject root = response.body();
                if (null == root) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                // The state check comes first, so an error reply never reaches the array handling
                // below.
                int state = root.get("state").getAsInt();
                if (state != 100) {
                    String message = root.get("info").getAsString();
                    callback.onFail(new ApiException(state, message));
                } else {
                    JsonElement jsonInfo = root.get("info");
                    if (jsonInfo.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    // info是数组
                    JsonArray jsonArray = jsonInfo.getAsJsonArray();
                    // An empty info array leaves nothing to read, so it fails with the "info is
                    // null" message instead of reaching get(0).
                    if (jsonArray.isJsonNull() || jsonArray.size() <= 0) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    // Only the first array entry is mapped: with info [{...},{...}] the second
                    // entry is ignored and the caller gets one ResoldStaticsResp.
                    ResoldStaticsResp resp = new Gson().fromJson(jsonArray.get(0).toString(), ResoldStaticsResp.class);
                    callback.onSuccess(resp);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call,
                                  @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * List广告B：
     */
    public void getHomeAdListB(ResultCallback<List<ImageAdResp>, ApiError> callback) {
        // service=siteConfig&action=adv&model=info&title=APP_分类信息_首页_广告二
        List<HttpParam> httpParams = new ArrayList<>();
        // The site-config service serves these ads rather than the info service the listing calls
        // use.
        httpParams.add(new HttpParam("service", "siteConfig"));
        httpParams.add(new HttpParam("action", "adv"));
        httpParams.add(new HttpParam("model", "info"));
        // The title string is the only pair that differs from getHomeAdListA, so it alone decides
        // which ad set the server returns.
        httpParams.add(new HttpParam("title", "APP_分类信息_首页_广告二"));
        api.postRequest(toParamMap(httpParams)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call,
                                   @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject root = response.body();
                if (null == root) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                // An error state passes the server's info text through as the failure message, as
                // in every other method here.
                int state = root.get("state").getAsInt();
                if (state != 100) {
                    String message = root.get("info").getAsString();
                    callback.onFail(new ApiException(state, message));
                } else {
                    JsonElement jsonInfo = root.get("info");
                    if (jsonInfo.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }

                    // In this reply info is an object and the ads sit under its list key, one
                    // level deeper than the array-shaped info of getAreaList and getNavFuncs.
                    JsonElement jsonList = jsonInfo.getAsJsonObject().get("list");
                    if (jsonList.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "list is null"));
                        return;
                    }
                    // The list element is read as an array; its entries are mapped one by one
                    // below.
                    JsonArray array = jsonList.getAsJsonArray();
                    List<ImageAdResp> list = new ArrayList<>();
                    for (JsonElement element : array) {
                        // Each entry is re-serialized and mapped by its own new Gson, keeping the
                        // array order, so info {"list":[a,b]} yields two ImageAdResp objects, a
                        // then b.
                        list.add(new Gson().fromJson(element.toString(), ImageAdResp.class));
                    }
                    // An empty list array yields an empty list through onSuccess rather than a
                    // failure.
                    callback.onSuccess(list);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call,
                                  @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * List广告A：
     */
    public void getHomeAdListA(ResultCallback<List<ImageAdResp>, ApiError> callback) {
        // service=siteConfig&action=adv&model=info&title=APP_分类信息_首页_广告一
        List<HttpParam> httpParams = new ArrayList<>();
        // Same site-config endpoint and model as getHomeAdListB; only the title pair below
        // changes.
        httpParams.add(new HttpParam("service", "siteConfig"));
        httpParams.add(new HttpParam("action", "adv"));
        httpParams.add(new HttpParam("model", "info"));
        // This title is what separates the A ad set from the B ad set on the server.
        httpParams.add(new HttpParam("title", "APP_分类信息_首页_广告一"));
        api.postRequest(toParamMap(httpParams)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call,
                                   @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject root = response.body();
                if (null == root) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                int state = root.get("state").getAsInt();
                if (state != 100) {
                    String message = root.get("info").getAsString();
                    callback.onFail(new ApiException(state, message));
                } else {
                    // info is checked for JSON null before it is treated as an object.
                    JsonElement jsonInfo = root.get("info");
                    if (jsonInfo.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    // The ads are read from info's list member, the same shape as in
                    // getHomeAdListB.
                    JsonElement jsonList = jsonInfo.getAsJsonObject().get("list");
                    if (jsonList.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "list is null"));
                        return;
                    }
                    JsonArray array = jsonList.getAsJsonArray();
                    // The result list is built fresh per reply, so earlier calls never share
                    // entries with this one.
                    List<ImageAdResp> list = new ArrayList<>();
                    for (JsonElement element : array) {
                        list.add(new Gson().fromJson(element.toString(), ImageAdResp.class));
                    }
                    // The callback receives the ads in the order the server listed them.
                    callback.onSuccess(list);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call,
                                  @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 抢红包
     */
    public void robRedPacket(String desc, String uid, String id, ResultCallback<String, ApiError> callback) {
        // All three caller values are sent as they are; none is checked before sending.
        List<HttpParam> httpParams = new ArrayList<>();
        httpParams.add(new HttpParam("service", "info"));
        httpParams.add(new HttpParam("action", "robHongBao"));
        httpParams.add(new HttpParam("desc", desc));
        httpParams.add(new HttpParam("uid", uid));
        httpParams.add(new HttpParam("id", id));
        // Sent with getRequest rather than postRequest, as are the comment, like, favourite and
        // follow actions in this class.
        api.getRequest(toParamMap(httpParams)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call,
                                   @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject root = response.body();
                if (null == root) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                // A refused grab arrives as a non-100 state, and its info text is the message
                // passed to onFail.
                int state = root.get("state").getAsInt();
                if (state != 100) {
                    String message = root.get("info").getAsString();
                    callback.onFail(new ApiException(state, message));
                } else {
                    JsonElement jsonInfo = root.get("info");
                    // Checking for Java null as well covers a reply with no info key at all,
                    // because JsonObject.get returns null for a missing member.
                    if (jsonInfo == null || jsonInfo.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    // getAsString gives the raw text of a string or number info, so "abc" stays
                    // abc and the number 5 becomes "5", with no JSON quotes.
                    callback.onSuccess(jsonInfo.getAsString());
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call,
                                  @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 发表评论
     */
    public void sendComment(String aid, String content, ResultCallback<String, ApiError> callback) {
        List<HttpParam> httpParams = new ArrayList<>();
        // The member service handles comment writes, unlike the info service used for listings.
        httpParams.add(new HttpParam("service", "member"));
        httpParams.add(new HttpParam("action", "sendComment"));
        // type info-detail is the same value getComments sends when reading comments back, and aid
        // is the same key it uses.
        httpParams.add(new HttpParam("type", "info-detail"));
        httpParams.add(new HttpParam("aid", aid));
        httpParams.add(new HttpParam("content", content));
        // Sent through getRequest, so both the aid and the comment text travel in the parameter
        // map handed to that method.
        api.getRequest(toParamMap(httpParams)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call,
                                   @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject root = response.body();
                if (null == root) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                // A rejected comment is reported with the server's state and its info text.
                int state = root.get("state").getAsInt();
                if (state != 100) {
                    String message = root.get("info").getAsString();
                    callback.onFail(new ApiException(state, message));
                } else {
                    JsonElement jsonInfo = root.get("info");
                    if (jsonInfo.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    // On success the info value is handed over as raw text via getAsString, not as
                    // quoted JSON.
                    callback.onSuccess(jsonInfo.getAsString());
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call,
                                  @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 回复评论
     */
    public void replyComment(String id, String content, ResultCallback<String, ApiError> callback) {
        List<HttpParam> httpParams = new ArrayList<>();
        httpParams.add(new HttpParam("service", "member"));
        // check is fixed at "1" for every reply; id and content are the only values the caller
        // supplies.
        httpParams.add(new HttpParam("action", "replyCommenton"));
        httpParams.add(new HttpParam("check", "1"));
        httpParams.add(new HttpParam("id", id));
        httpParams.add(new HttpParam("content", content));
        // Sent with getRequest like the other comment actions.
        api.getRequest(toParamMap(httpParams)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call,
                                   @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject root = response.body();
                if (null == root) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                int state = root.get("state").getAsInt();
                if (state != 100) {
                    String message = root.get("info").getAsString();
                    callback.onFail(new ApiException(state, message));
                } else {
                    // info is never read on this path, so any reply with state 100 succeeds with
                    // an empty string, even one whose info is null.
                    callback.onSuccess("");
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call,
                                  @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 分享二手信息内容
     */
    public void getShareInfo(String id, ResultCallback<String, ApiError> callback) {
        List<HttpParam> httpParams = new ArrayList<>();
        // Fetches share data for one item through the info service, chosen by id alone.
        httpParams.add(new HttpParam("service", "info"));
        httpParams.add(new HttpParam("action", "shareInfo"));
        httpParams.add(new HttpParam("id", id));
        // Uses postRequest, like the other read-only info calls.
        api.postRequest(toParamMap(httpParams)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call,
                                   @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject root = response.body();
                if (null == root) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                // A state other than 100 ends the call with the server's message.
                int state = root.get("state").getAsInt();
                if (state != 100) {
                    String message = root.get("info").getAsString();
                    callback.onFail(new ApiException(state, message));
                } else {
                    JsonElement jsonInfo = root.get("info");
                    if (jsonInfo.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    // toString gives JSON text rather than the raw value: a string info "abc"
                    // reaches the caller as "\"abc\"" with quotes, and an object info arrives as
                    // serialized JSON for the caller to parse.
                    callback.onSuccess(jsonInfo.toString());
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call,
                                  @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 点赞评论
     */
    public void likeComment(String id, ResultCallback<String, ApiError> callback) {
        List<HttpParam> httpParams = new ArrayList<>();
        httpParams.add(new HttpParam("service", "member"));
        httpParams.add(new HttpParam("action", "dingComment"));
        // type add is the only pair that differs from unlikeComment, which sends del to the same
        // dingComment action.
        httpParams.add(new HttpParam("type", "add"));
        httpParams.add(new HttpParam("id", id));
        // Sent with getRequest, the same as unlikeComment.
        api.getRequest(toParamMap(httpParams)).enqueue(new Callback<JsonObject>() {

            @Override
            public void onResponse(@NonNull Call<JsonObject> call,
                                   @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject root = response.body();
                if (null == root) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                // A refused like arrives as a non-100 state with its message in info.
                int state = root.get("state").getAsInt();
                if (state != 100) {
                    String message = root.get("info").getAsString();
                    callback.onFail(new ApiException(state, message));
                } else {
                    JsonElement jsonInfo = root.get("info");
                    if (jsonInfo.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    // The result is JSON text, so a string info arrives wrapped in quotes, as in
                    // getShareInfo.
                    callback.onSuccess(jsonInfo.toString());
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call,
                                  @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 记录浏览量
     */
    public void recordClick(String id) {
        // service=info&action=updateClick&id=13042
        List<HttpParam> httpParams = new ArrayList<>();
        // Only service, action and id are sent; the method takes no callback.
        httpParams.add(new HttpParam("service", "info"));
        httpParams.add(new HttpParam("action", "updateClick"));
        httpParams.add(new HttpParam("id", id));
        // Both callbacks below are empty, so HTTP errors, state codes and network failures are all
        // dropped and the caller learns nothing about the outcome.
        api.postRequest(toParamMap(httpParams)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }

    /**
     * 取消点赞评论
     */
    public void unlikeComment(String id, ResultCallback<String, ApiError> callback) {
        List<HttpParam> httpParams = new ArrayList<>();
        httpParams.add(new HttpParam("service", "member"));
        httpParams.add(new HttpParam("action", "dingComment"));
        // del here versus add in likeComment is the whole difference between the two calls.
        httpParams.add(new HttpParam("type", "del"));
        httpParams.add(new HttpParam("id", id));
        // Goes through getRequest, matching likeComment, so both directions of the like toggle use
        // the same transport.
        api.getRequest(toParamMap(httpParams)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call,
                                   @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject root = response.body();
                if (null == root) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                // The state check is the only sign the server refused the change.
                int state = root.get("state").getAsInt();
                if (state != 100) {
                    String message = root.get("info").getAsString();
                    callback.onFail(new ApiException(state, message));
                } else {
                    JsonElement jsonInfo = root.get("info");
                    if (jsonInfo.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    // Like likeComment, success hands over info as JSON text via toString.
                    callback.onSuccess(jsonInfo.toString());
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call,
                                  @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 收藏
     */
    public void setCollected(boolean collected, String id, ResultCallback<String, ApiError> callback) {
        List<HttpParam> httpParams = new ArrayList<>();
        httpParams.add(new HttpParam("service", "member"));
        httpParams.add(new HttpParam("action", "collect"));
        // true sends type add and false sends type del, so this one method both sets and clears
        // the favourite.
        httpParams.add(new HttpParam("type", collected ? "add" : "del"));
        // module and temp are fixed at info and detail on every call; only type and id vary.
        httpParams.add(new HttpParam("module", "info"));
        httpParams.add(new HttpParam("temp", "detail"));
        httpParams.add(new HttpParam("id", id));
        // Sent with getRequest, like the other member-service actions.
        api.getRequest(toParamMap(httpParams)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call,
                                   @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject root = response.body();
                if (null == root) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                // A failed change is reported with the server's state code and info text.
                int state = root.get("state").getAsInt();
                if (state != 100) {
                    String message = root.get("info").getAsString();
                    callback.onFail(new ApiException(state, message));
                } else {
                    JsonElement jsonInfo = root.get("info");
                    if (jsonInfo.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    // The callback receives info as JSON text, so a string value keeps its quotes.
                    callback.onSuccess(jsonInfo.toString());
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call,
                                  @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }


    /**
     * 关注卖主
     */
    public void followMember(String id, ResultCallback<String, ApiError> callback) {
        // service=member&action=followMember&id=98
        List<HttpParam> httpParams = new ArrayList<>();
        httpParams.add(new HttpParam("service", "member"));
        httpParams.add(new HttpParam("action", "followMember"));
        // id is sent as given; the caller decides which member is followed.
        httpParams.add(new HttpParam("id", id));
        // Sent through getRequest, the same transport as the other member-service actions.
        api.getRequest(toParamMap(httpParams)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call,
                                   @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject root = response.body();
                if (null == root) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                // A refused follow arrives as a non-100 state.
                int state = root.get("state").getAsInt();
                if (state != 100) {
                    String message = root.get("info").getAsString();
                    callback.onFail(new ApiException(state, message));
                } else {
                    JsonElement jsonInfo = root.get("info");
                    if (jsonInfo.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    // info is passed on as JSON text via toString, not as raw text.
                    callback.onSuccess(jsonInfo.toString());
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call,
                                  @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 卖主详情
     */
    public void getStoreDetail(String id, ResultCallback<ResoldBusinessInfoResp, ApiError> callback) {
        // service=info&action=getStoreDetail&id=95
        List<HttpParam> httpParams = new ArrayList<>();
        httpParams.add(new HttpParam("service", "info"));
        httpParams.add(new HttpParam("action", "getStoreDetail"));
        // The seller is chosen by id alone; no paging pairs are sent.
        httpParams.add(new HttpParam("id", id));
        api.postRequest(toParamMap(httpParams)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call,
                                   @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject root = response.body();
                if (null == root) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                // Error states are forwarded with the server's code and message before info is
                // examined.
                int state = root.get("state").getAsInt();
                if (state != 100) {
                    String message = root.get("info").getAsString();
                    callback.onFail(new ApiException(state, message));
                } else {
                    JsonElement jsonInfo = root.get("info");
                    if (jsonInfo.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    // An info that is present but not an object, such as an array, fails here, and
                    // the message carries its JSON text, for example "info is not object:[]",
                    // which keeps it apart from the JSON-null case above.
                    if (!jsonInfo.isJsonObject()) {
                        callback.onFail(new ApiException(-1, "info is not object:" + jsonInfo.toString()));
                        return;
                    }
                    // Only an object info reaches this point, so Gson maps exactly one seller
                    // record.
                    ResoldBusinessInfoResp resp = new Gson().fromJson(jsonInfo.toString(), ResoldBusinessInfoResp.class);
                    callback.onSuccess(resp);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call,
                                  @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 根据用户获取列表
     */
    public void getPageListByUser(int page, String uid, @NonNull ResultCallback<PageResoldInfoResp, ApiError> callback) {
        // service=info&action=ilist_v2&page=1&pageSize=10&orderby=1&uid=100
        List<HttpParam> httpParams = new ArrayList<>();
        httpParams.add(new HttpParam("service", "info"));
        httpParams.add(new HttpParam("action", "ilist_v2"));
        httpParams.add(new HttpParam("page", String.valueOf(page)));
        // This listing sends a page size of 10, half the 20 of getPageList.
        httpParams.add(new HttpParam("pageSize", "10"));
        httpParams.add(new HttpParam("orderby", "1"));
        // uid takes the place of rec: compared with getPageList, this call sends uid and no rec
        // pair.
        httpParams.add(new HttpParam("uid", uid));
        api.postRequest(toParamMap(httpParams)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call,
                                   @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject root = response.body();
                if (null == root) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                // The same state rule applies: only 100 counts as success.
                int state = root.get("state").getAsInt();
                if (state != 100) {
                    String message = root.get("info").getAsString();
                    callback.onFail(new ApiException(state, message));
                } else {
                    JsonElement jsonInfo = root.get("info");
                    if (jsonInfo.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    // The reply has the same shape as getPageList's, so it parses into the same
                    // PageResoldInfoResp type.
                    PageResoldInfoResp resp = new Gson().fromJson(jsonInfo.toString(), PageResoldInfoResp.class);
                    callback.onSuccess(resp);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call,
                                  @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 根据类型获取列表
     */
    public void getPageListByType(int page, String uid, String typeId, @NonNull ResultCallback<PageResoldInfoResp, ApiError> callback) {
        // service=info&action=ilist_v2&page=1&pageSize=10&uid=100&typeid=2
        List<HttpParam> httpParams = new ArrayList<>();
        httpParams.add(new HttpParam("service", "info"));
        httpParams.add(new HttpParam("action", "ilist_v2"));
        // page is sent as decimal text, as in the other listings.
        httpParams.add(new HttpParam("page", String.valueOf(page)));
        httpParams.add(new HttpParam("pageSize", "10"));
        httpParams.add(new HttpParam("uid", uid));
        // Both uid and typeid are sent as given, with no orderby pair, unlike getPageListByUser.
        httpParams.add(new HttpParam("typeid", typeId));
        api.postRequest(toParamMap(httpParams)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call,
                                   @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject root = response.body();
                if (null == root) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                // A non-100 state ends the call with the server's message.
                int state = root.get("state").getAsInt();
                if (state != 100) {
                    String message = root.get("info").getAsString();
                    callback.onFail(new ApiException(state, message));
                } else {
                    JsonElement jsonInfo = root.get("info");
                    if (jsonInfo.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    // The page is parsed into the same PageResoldInfoResp used by every listing
                    // method here.
                    PageResoldInfoResp resp = new Gson().fromJson(jsonInfo.toString(), PageResoldInfoResp.class);
                    callback.onSuccess(resp);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call,
                                  @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 获取评论
     */
    public void getComments(String aid, int page, ResultCallback<PageResoldCommentResp, ApiError> callback) {
        // service=member&action=getComment&type=info-detail&pageSize=10&son=1&page=1&aid=1
        List<HttpParam> httpParams = new ArrayList<>();
        httpParams.add(new HttpParam("service", "member"));
        httpParams.add(new HttpParam("action", "getComment"));
        // type info-detail matches what sendComment posts, so this reads the comments written by
        // that method.
        httpParams.add(new HttpParam("type", "info-detail"));
        httpParams.add(new HttpParam("pageSize", "10"));
        // son is fixed at "1" here and in getChildComments; getAreaList sends son=once instead.
        httpParams.add(new HttpParam("son", "1"));
        httpParams.add(new HttpParam("page", String.valueOf(page)));
        // aid is the same key sendComment uses, so both calls address the same comment thread.
        httpParams.add(new HttpParam("aid", aid));
        api.postRequest(toParamMap(httpParams)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call,
                                   @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject root = response.body();
                if (null == root) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                // A failed fetch reports the server's state and info text.
                int state = root.get("state").getAsInt();
                if (state != 100) {
                    String message = root.get("info").getAsString();
                    callback.onFail(new ApiException(state, message));
                } else {
                    JsonElement jsonInfo = root.get("info");
                    if (jsonInfo.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    // The page of comments is mapped in one step into PageResoldCommentResp.
                    PageResoldCommentResp resp = new Gson().fromJson(jsonInfo.toString(), PageResoldCommentResp.class);
                    callback.onSuccess(resp);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call,
                                  @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 获取区域数据
     */
    public void getAreaList(String type, @NonNull ResultCallback<List<AreaParamResp>, ApiError> callback) {
        // service=info&action=addr&son=once&type=4
        List<HttpParam> httpParams = new ArrayList<>();
        httpParams.add(new HttpParam("service", "info"));
        httpParams.add(new HttpParam("action", "addr"));
        // son=once is fixed; only type comes from the caller.
        httpParams.add(new HttpParam("son", "once"));
        // type is sent as given, with no empty check, unlike the optional filters of the search
        // methods.
        httpParams.add(new HttpParam("type", type));
        api.postRequest(toParamMap(httpParams)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call,
                                   @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject root = response.body();
                if (null == root) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                // The state check runs before info is read as an array.
                int state = root.get("state").getAsInt();
                if (state != 100) {
                    String message = root.get("info").getAsString();
                    callback.onFail(new ApiException(state, message));
                } else {
                    JsonElement jsonInfo = root.get("info");
                    if (jsonInfo.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }

                    // Here info itself is the array, with no list wrapper: each entry becomes one
                    // AreaParamResp in order, and [] gives an empty list through onSuccess.
                    JsonArray array = jsonInfo.getAsJsonArray();
                    List<AreaParamResp> list = new ArrayList<>();
                    for (JsonElement element : array) {
                        list.add(new Gson().fromJson(element.toString(), AreaParamResp.class));
                    }
                    callback.onSuccess(list);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call,
                                  @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Fetches the full category list as NavFuncResp entries; getNavFuncsByType is the same call
     * plus a type pair.
     */
    public void getNavFuncs(ResultCallback<List<NavFuncResp>, ApiError> callback) {
        // service=info&action=type
        List<HttpParam> httpParams = new ArrayList<>();
        httpParams.add(new HttpParam("service", "info"));
        // action type with no further pairs asks for the category list without a type filter.
        httpParams.add(new HttpParam("action", "type"));
        api.postRequest(toParamMap(httpParams)).enqueue(new Callback<JsonObject>() {

            @Override
            public void onResponse(@NonNull Call<JsonObject> call,
                                   @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject root = response.body();
                if (null == root) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                // A non-100 state fails the call with the server's message.
                int state = root.get("state").getAsInt();
                if (state != 100) {
                    String message = root.get("info").getAsString();
                    callback.onFail(new ApiException(state, message));
                } else {
                    JsonElement jsonInfo = root.get("info");
                    if (jsonInfo.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }

                    // info is read directly as an array and each entry is mapped in order, so []
                    // yields an empty list rather than a failure.
                    JsonArray array = jsonInfo.getAsJsonArray();
                    List<NavFuncResp> list = new ArrayList<>();
                    for (JsonElement element : array) {
                        list.add(new Gson().fromJson(element.toString(), NavFuncResp.class));
                    }
                    callback.onSuccess(list);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call,
                                  @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 根据类型获取功能列表
     */
    public void getNavFuncsByType(String type, ResultCallback<List<NavFuncResp>, ApiError> callback) {
        // service=info&action=type&type=14
        List<HttpParam> httpParams = new ArrayList<>();
        httpParams.add(new HttpParam("service", "info"));
        httpParams.add(new HttpParam("action", "type"));
        // type is the only pair that differs from getNavFuncs, and it is sent as given.
        httpParams.add(new HttpParam("type", type));
        api.postRequest(toParamMap(httpParams)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call,
                                   @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject root = response.body();
                if (null == root) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                // State handling is the same as in getNavFuncs.
                int state = root.get("state").getAsInt();
                if (state != 100) {
                    String message = root.get("info").getAsString();
                    callback.onFail(new ApiException(state, message));
                } else {
                    JsonElement jsonInfo = root.get("info");
                    if (jsonInfo.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }

                    // The reply has the same array shape as getNavFuncs, so the mapping loop is
                    // the same.
                    JsonArray array = jsonInfo.getAsJsonArray();
                    List<NavFuncResp> list = new ArrayList<>();
                    for (JsonElement element : array) {
                        list.add(new Gson().fromJson(element.toString(), NavFuncResp.class));
                    }
                    callback.onSuccess(list);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call,
                                  @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 获取分类标签
     */
    public void getLevelTags(String id, @NonNull ResultCallback<List<ResoldLevelTagResp>, ApiError> callback) {
        // service=info&action=typeDetail&id=18
        List<HttpParam> httpParams = new ArrayList<>();
        httpParams.add(new HttpParam("service", "info"));
        httpParams.add(new HttpParam("action", "typeDetail"));
        // id selects the category whose tags are fetched through the typeDetail action.
        httpParams.add(new HttpParam("id", id));
        api.postRequest(toParamMap(httpParams)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call,
                                   @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject root = response.body();
                if (null == root) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                // A non-100 state fails before any of the nested checks below.
                int state = root.get("state").getAsInt();
                if (state != 100) {
                    String message = root.get("info").getAsString();
                    callback.onFail(new ApiException(state, message));
                } else {
                    JsonElement jsonInfo = root.get("info");
                    // This check also covers a missing info key and any info that is not an array,
                    // so getAsJsonArray below is only reached with an array.
                    if (jsonInfo == null || jsonInfo.isJsonNull() || !jsonInfo.isJsonArray()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    // info是一个数组，label字段才是数组
                    JsonArray infoArray = jsonInfo.getAsJsonArray();
                    // An empty array means the category has no tags and gives an empty list.
                    if (infoArray.size() == 0) {
                        // An empty info array succeeds with an empty list instead of failing.
                        callback.onSuccess(new ArrayList<>());
                        return;
                    }
                    // Only the first entry of info is used; any later entries are ignored.
                    JsonObject infoJObj = infoArray.get(0).getAsJsonObject();
                    // A first entry without a label key fails with "label is null", while an empty
                    // info array above succeeds, so the two cases reach the caller differently.
                    if (infoJObj.has("label")) {
                        JsonElement labelElement = infoJObj.get("label");
                        // label must be a real array; a JSON null or a string value fails the same
                        // way a missing key does.
                        if (labelElement == null || labelElement.isJsonNull() || !labelElement.isJsonArray()) {
                            callback.onFail(new ApiException(-1, "label is null"));
                            return;
                        }

                        JsonArray array = labelElement.getAsJsonArray();
                        List<ResoldLevelTagResp> list = new ArrayList<>();
                        // Each label entry becomes one ResoldLevelTagResp in order, so info
                        // [{"label":[t1,t2]}] yields two tags, t1 then t2.
                        for (JsonElement element : array) {
                            list.add(new Gson().fromJson(element.toString(), ResoldLevelTagResp.class));
                        }
                        callback.onSuccess(list);
                    } else {
                        callback.onFail(new ApiException(-1, "label is null"));
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call,
                                  @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 拉取回复
     */
    public void getChildComments(String pid, int page, ResultCallback<PageResoldCommentResp, ApiError> callback) {
        // service=member&action=getChildCommenton&pageSize=10&son=1&page=1&pid=3
        List<HttpParam> httpParams = new ArrayList<>();
        httpParams.add(new HttpParam("service", "member"));
        httpParams.add(new HttpParam("action", "getChildCommenton"));
        // Child replies are paged 10 at a time, like the top-level comments.
        httpParams.add(new HttpParam("pageSize", "10"));
        httpParams.add(new HttpParam("son", "1"));
        httpParams.add(new HttpParam("page", String.valueOf(page)));
        // pid selects the parent comment; unlike getComments, no type pair is sent.
        httpParams.add(new HttpParam("pid", pid));
        api.postRequest(toParamMap(httpParams)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call,
                                   @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject root = response.body();
                if (null == root) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                // A failed fetch reports the server's state and info text.
                int state = root.get("state").getAsInt();
                if (state != 100) {
                    String message = root.get("info").getAsString();
                    callback.onFail(new ApiException(state, message));
                } else {
                    JsonElement jsonInfo = root.get("info");
                    if (jsonInfo.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    // Replies parse into the same PageResoldCommentResp type as top-level
                    // comments, so one page model serves both.
                    PageResoldCommentResp resp = new Gson().fromJson(jsonInfo.toString(), PageResoldCommentResp.class);
                    callback.onSuccess(resp);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call,
                                  @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 搜索附近Page数据
     */
    public void searchPagesNearby(int page, String lat, String lng, String typeId, String distance, String addrId, String nature, String label, String title, @NonNull ResultCallback<PageResoldInfoResp, ApiError> callback) {
        // service=info&action=ilist_v2&page=1&pageSize=10&lng=114&lat=22&orderby=9&typeid=1&distance=200&addrid=100&nature=2&label=标签&title=标题
        List<HttpParam> httpParams = new ArrayList<>();
        httpParams.add(new HttpParam("service", "info"));
        httpParams.add(new HttpParam("action", "ilist_v2"));
        // page is sent as decimal text and the page size is fixed at 10.
        httpParams.add(new HttpParam("page", String.valueOf(page)));
        httpParams.add(new HttpParam("pageSize", "10"));
        // lng and lat are always added, even when empty, unlike the optional filters below.
        httpParams.add(new HttpParam("lng", lng));
        httpParams.add(new HttpParam("lat", lat));
        // orderby 9 is what separates this search from searchPagesByRank, which sends 1 with
        // otherwise the same pairs.
        httpParams.add(new HttpParam("orderby", "9"));
        // typeid 二手信息的分类
        if (!TextUtils.isEmpty(typeId)) {
            // TextUtils.isEmpty is true for both null and "", so a typeId of "3" adds typeid=3
            // while null or "" sends no typeid pair at all.
            httpParams.add(new HttpParam("typeid", typeId));
        }
        // distance 距离
        if (!TextUtils.isEmpty(distance)) {
            // The same rule holds for each filter: an empty distance is left out rather than sent
            // as an empty value.
            httpParams.add(new HttpParam("distance", distance));
        }
        // addrid 是区域Id
        if (!TextUtils.isEmpty(addrId)) {
            httpParams.add(new HttpParam("addrid", addrId));
        }
        // nature 类型
        if (!TextUtils.isEmpty(nature)) {
            httpParams.add(new HttpParam("nature", nature));
        }
        // label 是标签
        if (!TextUtils.isEmpty(label)) {
            httpParams.add(new HttpParam("label", label));
        }
        // title 是标题关键字搜索
        if (!TextUtils.isEmpty(title)) {
            // title is the last optional pair; with every filter empty, the request carries only
            // the seven fixed and location pairs.
            httpParams.add(new HttpParam("title", title));
        }
        // The map is built only after all optional pairs are decided, so skipped filters never
        // reach the request.
        api.postRequest(toParamMap(httpParams)).enqueue(new Callback<JsonObject>() {

            @Override
            public void onResponse(@NonNull Call<JsonObject> call,
                                   @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject root = response.body();
                if (null == root) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                // Search replies go through the same state rule as every other call.
                int state = root.get("state").getAsInt();
                if (state != 100) {
                    String message = root.get("info").getAsString();
                    callback.onFail(new ApiException(state, message));
                } else {
                    JsonElement jsonInfo = root.get("info");
                    if (jsonInfo.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    // The reply parses into the same PageResoldInfoResp as the plain listings.
                    PageResoldInfoResp resp = new Gson().fromJson(jsonInfo.toString(), PageResoldInfoResp.class);
                    callback.onSuccess(resp);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call,
                                  @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 搜索附近Page数据
     */
    public void searchPagesByRank(int page, String lat, String lng, String typeId, String distance, String addrId, String nature, String label, String title, @NonNull ResultCallback<PageResoldInfoResp, ApiError> callback) {
        // service=info&action=ilist_v2&page=1&pageSize=10&lng=114&lat=22&orderby=1&typeid=1&distance=200&addrid=100&nature=2&label=标签&title=标题
        List<HttpParam> httpParams = new ArrayList<>();
        httpParams.add(new HttpParam("service", "info"));
        httpParams.add(new HttpParam("action", "ilist_v2"));
        // Same paging as searchPagesNearby: the page number as text and a page size of 10.
        httpParams.add(new HttpParam("page", String.valueOf(page)));
        httpParams.add(new HttpParam("pageSize", "10"));
        httpParams.add(new HttpParam("lng", lng));
        httpParams.add(new HttpParam("lat", lat));
        // orderby 1 is the only difference from searchPagesNearby; every other pair and filter
        // rule is the same.
        httpParams.add(new HttpParam("orderby", "1"));
        // typeid 二手信息的分类
        if (!TextUtils.isEmpty(typeId)) {
            // An empty or null typeId leaves typeid out, so the search spans all categories.
            httpParams.add(new HttpParam("typeid", typeId));
        }
        // distance 距离
        if (!TextUtils.isEmpty(distance)) {
            httpParams.add(new HttpParam("distance", distance));
        }
        // addrid 是区域Id
        if (!TextUtils.isEmpty(addrId)) {
            httpParams.add(new HttpParam("addrid", addrId));
        }
        // nature 类型
        if (!TextUtils.isEmpty(nature)) {
            httpParams.add(new HttpParam("nature", nature));
        }
        // label 是标签
        if (!TextUtils.isEmpty(label)) {
            httpParams.add(new HttpParam("label", label));
        }
        // title 是标题关键字搜索
        if (!TextUtils.isEmpty(title)) {
            httpParams.add(new HttpParam("title", title));
        }
        // The request goes out only after the optional filters are decided.
        api.postRequest(toParamMap(httpParams)).enqueue(new Callback<JsonObject>() {

            @Override
            public void onResponse(@NonNull Call<JsonObject> call,
                                   @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject root = response.body();
                if (null == root) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                // A non-100 state fails the search with the server's message.
                int state = root.get("state").getAsInt();
                if (state != 100) {
                    String message = root.get("info").getAsString();
                    callback.onFail(new ApiException(state, message));
                } else {
                    JsonElement jsonInfo = root.get("info");
                    if (jsonInfo.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    // Results parse into PageResoldInfoResp, as in the other searches.
                    PageResoldInfoResp resp = new Gson().fromJson(jsonInfo.toString(), PageResoldInfoResp.class);
                    callback.onSuccess(resp);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call,
                                  @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 搜索推荐Page数据
     */
    public void searchRecommendedPages(int page, String lat, String lng, String typeId, String distance, String addrId, String nature, String label, String title, @NonNull ResultCallback<PageResoldInfoResp, ApiError> callback) {
        // service=info&action=ilist_v2&page=1&pageSize=10&lng=114&lat=22&rec=1&typeid=1&distance=200&addrid=100&nature=2&label=标签&title=标题
        List<HttpParam> httpParams = new ArrayList<>();
        httpParams.add(new HttpParam("service", "info"));
        httpParams.add(new HttpParam("action", "ilist_v2"));
        httpParams.add(new HttpParam("page", String.valueOf(page)));
        httpParams.add(new HttpParam("pageSize", "10"));
        httpParams.add(new HttpParam("lng", lng));
        // Location is always sent, even when empty, as in the other two searches.
        httpParams.add(new HttpParam("lat", lat));
        // 1=推荐
        httpParams.add(new HttpParam("rec", "1"));
        // The optional filters follow the same rule as the other searches: null or "" means the
        // pair is omitted.
        if (!TextUtils.isEmpty(typeId)) {
            httpParams.add(new HttpParam("typeid", typeId));
        }
        if (!TextUtils.isEmpty(distance)) {
            httpParams.add(new HttpParam("distance", distance));
        }
        if (!TextUtils.isEmpty(addrId)) {
            httpParams.add(new HttpParam("addrid", addrId));
        }
        if (!TextUtils.isEmpty(nature)) {
            httpParams.add(new HttpParam("nature", nature));
        }
        if (!TextUtils.isEmpty(label)) {
            httpParams.add(new HttpParam("label", label));
        }
        if (!TextUtils.isEmpty(title)) {
            httpParams.add(new HttpParam("title", title));
        }
        // No orderby pair is sent here; rec is the fixed pair that sets this search apart from the
        // other two.
        api.postRequest(toParamMap(httpParams)).enqueue(new Callback<JsonObject>() {

            @Override
            public void onResponse(@NonNull Call<JsonObject> call,
                                   @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject root = response.body();
                if (null == root) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                // State handling matches the other searches: only 100 succeeds.
                int state = root.get("state").getAsInt();
                if (state != 100) {
                    String message = root.get("info").getAsString();
                    callback.onFail(new ApiException(state, message));
                } else {
                    JsonElement jsonInfo = root.get("info");
                    if (jsonInfo.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    // The recommended page parses into the same PageResoldInfoResp type, so
                    // callers can treat all three searches alike.
                    PageResoldInfoResp resp = new Gson().fromJson(jsonInfo.toString(), PageResoldInfoResp.class);
                    callback.onSuccess(resp);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call,
                                  @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }

        });
    }
}
