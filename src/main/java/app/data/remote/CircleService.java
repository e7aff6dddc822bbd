/*
 * Wraps the circle endpoints of CircleApi in callback methods: each public method enqueues one
 * Retrofit call and reports through onSuccess with a typed value or through onFail with an
 * ApiException. Every response handler runs the same checks in order: HTTP success, a non-null
 * body, a state of 100, then a non-JsonNull info. Only after these does it decode info with Gson
 * into a response class or a list, or pass it on as raw JSON text. The feed methods differ only in
 * the fixed values they hand to requestDynamicPage, and the two topic-page methods differ only in
 * the action they give requestTopicAction. The api proxy is built once in the constructor and
 * shared by all of them.
 */
package app.data.remote;

import android.content.Context;

import androidx.annotation.NonNull;

import app.api.CircleApi;
import app.base.BaseApiClient;
import app.callback.ResultCallback;
import api.ApiError;
import error.ApiException;

import cn.calsaza.nativeui.server.resp.CircleBusinessResp;
import cn.calsaza.nativeui.server.resp.CircleConfigResp;
import cn.calsaza.nativeui.server.resp.CircleTopicResp;
import cn.calsaza.nativeui.server.resp.PageCircleDynamicInfoResp;
import cn.calsaza.nativeui.server.resp.PageCircleNearbyPeopleResp;
import cn.calsaza.nativeui.server.resp.PageCircleRelatedTopicsResp;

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
import retrofit2.Retrofit;
import retrofit2.http.Query;

public class CircleService extends BaseApiClient {
    public final String tag = CircleService.class.getSimpleName();

    /**
     * Retrofit proxy for CircleApi, assigned once in the constructor; every request method below
     * goes through it.
     */
    private CircleApi api;

    /**
     * The proxy is created from whatever Retrofit instance BaseApiClient.obtainRetrofit returns
     * for this context, so base URL and client settings are set there, not in this class.
     */
    public CircleService(@Nonnull Context context) {
        Retrofit retrofit = obtainRetrofit(context);
        api = retrofit.create(CircleApi.class);
    }

    /**
     * Shared by createRelatedTopics with action "create" and joinTopic with action "join". It
     * sends the page and action to queryTopics and, once the envelope passes its checks, decodes
     * the whole info object into one PageCircleRelatedTopicsResp. For example, joinTopic(3, cb)
     * arrives here as page 3 with action "join".
     */
    private void requestTopicAction(int page, String action, ResultCallback<PageCircleRelatedTopicsResp, ApiError> callback) {
        // enqueue runs the request asynchronously and this method returns at once with nothing;
        // the outcome reaches the caller only through the callback.
        api.queryTopics(page, action).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A status outside 2xx ends the call here, reporting the HTTP code and status
                // message; the JSON envelope is never read.
                if (!response.isSuccessful()) {
                    // 响应错误
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                // Retrofit gives a null body for a successful response with no content, such as a
                // 204, so this guard stops the key lookups below from running on null.
                JsonObject jsonObject = response.body();
                if (jsonObject == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                // The server reports its own outcome in state, and 100 is the only success value.
                // Any other value, say 201, fails with 201 as the code and the info text as the
                // message.
                int state = jsonObject.get("state").getAsInt();
                if (state != 100) {
                    String info = jsonObject.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }

                // On success the same info key carries the payload instead of an error text; a
                // JSON null there is reported with code -1.
                JsonElement dataJson = jsonObject.get("info");
                if (dataJson.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                // The info element is written back to JSON text and parsed again into the page
                // type; a new Gson instance is created for each response.
                PageCircleRelatedTopicsResp resp = new Gson().fromJson(dataJson.toString(), PageCircleRelatedTopicsResp.class);
                callback.onSuccess(resp);
            }

            // I/O errors, and failures while building the request or converting the body to
            // JsonObject, arrive here instead of onResponse; the Throwable is wrapped whole.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // 失败
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 动态查询
     *
     * @param page     页码
     * @param pageSize 每页大小
     * @param sort     排序(热门动态传hot，最新动态传pubdate)
     * @param filter   过滤
     * @param lng      经度
     * @param lat      纬度
     * @param action   动作
     */
    private void requestDynamicPage(int page, int pageSize, String sort, String filter, String lng, String lat, String action, ResultCallback<PageCircleDynamicInfoResp, ApiError> callback) {
        // All seven feed methods funnel through here, and the seven query values go to
        // getTopicList in the order they arrive. Empty strings for sort, filter or action are sent
        // as they are. For instance, fetchHotDynamics(1, lng, lat, cb) sends page 1, size 10, sort
        // "hot", filter "" and action "".
        api.getTopicList(page, pageSize, sort, filter, lng, lat, action).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    // 响应错误
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject jsonObject = response.body();
                if (jsonObject == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                // Same envelope rule as in requestTopicAction: any state but 100 goes to onFail
                // with the server's code and its info text.
                int state = jsonObject.get("state").getAsInt();
                if (state != 100) {
                    String info = jsonObject.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }

                JsonElement dataJson = jsonObject.get("info");
                if (dataJson.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                // The whole info object becomes one PageCircleDynamicInfoResp page; no inner list
                // is unwrapped here, unlike in fetchBusinessList.
                PageCircleDynamicInfoResp info = new Gson().fromJson(dataJson.toString(), PageCircleDynamicInfoResp.class);
                callback.onSuccess(info);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // 失败
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Sends username, token and type through likeTopic and hands back info as raw JSON text
     * instead of a typed object, so the caller does its own parsing.
     */
    public void fetchCircleDetail(String username, String token, String type, ResultCallback<String, ApiError> callback) {
        api.likeTopic(username, token, type).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    // 响应错误
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject jsonObject = response.body();
                if (jsonObject == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                int state = jsonObject.get("state").getAsInt();
                if (state != 100) {
                    String info = jsonObject.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }

                JsonElement dataJson = jsonObject.get("info");
                if (dataJson.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                // toString gives the JSON form of info. A string payload therefore keeps its quote
                // marks, so ok arrives as "ok", and an object arrives as its serialized text.
                callback.onSuccess(dataJson.toString());
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // 失败
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Sends a longitude and a latitude, both as strings, to getNearbyStores and returns the
     * entries of info.list as CircleBusinessResp objects in the order the server lists them.
     */
    public void fetchBusinessList(String lng, String lat, ResultCallback<List<CircleBusinessResp>, ApiError> callback) {
        api.getNearbyStores(lng, lat).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    // 响应错误
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject jsonObject = response.body();
                if (jsonObject == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                int state = jsonObject.get("state").getAsInt();
                if (state != 100) {
                    String info = jsonObject.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }

                JsonElement dataJson = jsonObject.get("info");
                if (dataJson.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                // Here info must be an object whose list member holds the entries; a JSON null
                // list is reported with code -1, the same as a null info.
                JsonElement list = dataJson.getAsJsonObject().get("list");
                if (list.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                // Each array element is decoded on its own and appended. A list of three objects
                // gives a result of size 3 in the same order, and an empty array gives an empty
                // list through onSuccess, not a failure.
                JsonArray array = list.getAsJsonArray();
                List<CircleBusinessResp> resps = new ArrayList<>();
                for (JsonElement jsonElement : array) {
                    CircleBusinessResp businessResp = new Gson().fromJson(jsonElement.toString(), CircleBusinessResp.class);
                    resps.add(businessResp);
                }
                callback.onSuccess(resps);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // 失败
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 附近的人
     *
     * @param page 当前页数
     * @param sex  性别
     * @param lng  经度
     * @param lat  纬度
     */
    public void fetchNearbyPeople(@Query("page") int page, @Query("sex") String sex, @Query("lng") String lng, @Query("lat") String lat, ResultCallback<PageCircleNearbyPeopleResp, ApiError> callback) {
        // Passes page, sex and the coordinates to getNearbyPeople unchanged and decodes info as a
        // single PageCircleNearbyPeopleResp page.
        api.getNearbyPeople(page, sex, lng, lat).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    // 响应错误
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject jsonObject = response.body();
                if (jsonObject == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                int state = jsonObject.get("state").getAsInt();
                if (state != 100) {
                    String info = jsonObject.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }

                JsonElement dataJson = jsonObject.get("info");
                if (dataJson.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                PageCircleNearbyPeopleResp resp = new Gson().fromJson(dataJson.toString(), PageCircleNearbyPeopleResp.class);
                callback.onSuccess(resp);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // 失败
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Sends the id through followMember and returns info as raw JSON text, parsed the same way as
     * in fetchCircleDetail.
     */
    public void fetchTopicInfo(String id, ResultCallback<String, ApiError> callback) {
        api.followMember(id).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    // 响应错误
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject jsonObject = response.body();
                if (jsonObject == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                int state = jsonObject.get("state").getAsInt();
                if (state != 100) {
                    String info = jsonObject.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }

                JsonElement dataJson = jsonObject.get("info");
                if (dataJson.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                callback.onSuccess(dataJson.toString());
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // 失败
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Takes no request arguments; the result is one CircleConfigResp decoded from info.
     */
    public void fetchCircleConfig(ResultCallback<CircleConfigResp, ApiError> callback) {
        api.getCircleConfig().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    // 响应错误
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject jsonObject = response.body();
                if (jsonObject == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                int state = jsonObject.get("state").getAsInt();
                if (state != 100) {
                    String info = jsonObject.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }

                JsonElement dataJson = jsonObject.get("info");
                if (dataJson.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                CircleConfigResp resp = new Gson().fromJson(dataJson.toString(), CircleConfigResp.class);
                callback.onSuccess(resp);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // 失败
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 关注
     *
     * @param page 页码
     * @param lng  经度
     * @param lat  纬度
     */
    public void fetchFollowDynamics(int page, String lng, String lat, ResultCallback<PageCircleDynamicInfoResp, ApiError> callback) {
        // Page size 10, no sort, filter "follow". Each feed wrapper below fills exactly one of
        // sort and filter and leaves the other empty.
        this.requestDynamicPage(page, 10, "", "follow", lng, lat, "", callback);
    }

    /**
     * 热门
     *
     * @param page 页码
     * @param lng  经度
     * @param lat  纬度
     */
    public void fetchHotDynamics(int page, String lng, String lat, ResultCallback<PageCircleDynamicInfoResp, ApiError> callback) {
        // Sort "hot" with the filter left empty.
        this.requestDynamicPage(page, 10, "hot", "", lng, lat, "", callback);
    }

    /**
     * 附近
     *
     * @param page 页码
     * @param lng  经度
     * @param lat  纬度
     */
    public void fetchNearbyDynamics(int page, String lng, String lat, ResultCallback<PageCircleDynamicInfoResp, ApiError> callback) {
        // Filter "fujin" is sent as it stands, with no sort.
        this.requestDynamicPage(page, 10, "", "fujin", lng, lat, "", callback);
    }

    /**
     * 最新
     *
     * @param page 页码
     * @param lng  经度
     * @param lat  纬度
     */
    public void fetchPubdateDynamics(int page, String lng, String lat, ResultCallback<PageCircleDynamicInfoResp, ApiError> callback) {
        // Sort "pubdate", the value the Javadoc of requestDynamicPage gives for the latest feed.
        this.requestDynamicPage(page, 10, "pubdate", "", lng, lat, "", callback);
    }

    /**
     * 未关注
     *
     * @param page 页码
     * @param lng  经度
     * @param lat  纬度
     */
    public void fetchUnfollowDynamics(int page, String lng, String lat, ResultCallback<PageCircleDynamicInfoResp, ApiError> callback) {
        // Filter "nofollow", alongside the "follow" filter used by fetchFollowDynamics.
        this.requestDynamicPage(page, 10, "", "nofollow", lng, lat, "", callback);
    }

    /**
     * 视频
     *
     * @param page 页码
     * @param lng  经度
     * @param lat  纬度
     */
    public void fetchVideoDynamics(int page, String lng, String lat, ResultCallback<PageCircleDynamicInfoResp, ApiError> callback) {
        // The only wrapper that departs from page size 10 and an empty action: it asks for 15
        // items with sort "getviedo" and action "all". Page 2 therefore sends page 2, size 15.
        this.requestDynamicPage(page, 15, "getviedo", "", lng, lat, "all", callback);
    }

    /**
     * 话题详情
     *
     * @param page 页码
     * @param lng  经度
     * @param lat  纬度
     */
    public void fetchTopicDynamics(int page, String lng, String lat, ResultCallback<PageCircleDynamicInfoResp, ApiError> callback) {
        // Filter "topicdetail" with page size 10; the request carries only the page and the
        // coordinates.
        this.requestDynamicPage(page, 10, "", "topicdetail", lng, lat, "", callback);
    }

    /**
     * 按 create 查询话题
     *
     * @param page 页码
     */
    public void createRelatedTopics(int page, ResultCallback<PageCircleRelatedTopicsResp, ApiError> callback) {
        // Delegates with action "create"; the result is decoded as described at
        // requestTopicAction.
        this.requestTopicAction(page, "create", callback);
    }

    /**
     * Calls getRyTopics with no arguments. Unlike fetchBusinessList, info itself is the array
     * here, so each element of info becomes one CircleTopicResp.
     */
    public void fetchTopicList(ResultCallback<List<CircleTopicResp>, ApiError> callback) {
        api.getRyTopics().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    // 响应错误
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject jsonObject = response.body();
                if (jsonObject == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                int state = jsonObject.get("state").getAsInt();
                if (state != 100) {
                    String info = jsonObject.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }

                JsonElement dataJson = jsonObject.get("info");
                if (dataJson.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                // getAsJsonArray needs info to be an array. Elements are decoded one by one and
                // appended, so the order follows the server, and an empty array yields an empty
                // list.
                JsonArray array = dataJson.getAsJsonArray();
                List<CircleTopicResp> resps = new ArrayList<>();
                for (JsonElement jsonElement : array) {
                    CircleTopicResp circleTopicResp = new Gson().fromJson(jsonElement.toString(), CircleTopicResp.class);
                    resps.add(circleTopicResp);
                }
                callback.onSuccess(resps);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // 失败
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 按 join 查询话题
     *
     * @param page 页码
     */
    public void joinTopic(int page, ResultCallback<PageCircleRelatedTopicsResp, ApiError> callback) {
        // Same request as createRelatedTopics, but with action "join".
        this.requestTopicAction(page, "join", callback);
    }

    /**
     * Parses exactly as fetchTopicList does, but calls getRecommendedTopics. The two methods share
     * no helper, so any change to one parse path must be repeated in the other.
     */
    public void fetchRecommendedTopics(ResultCallback<List<CircleTopicResp>, ApiError> callback) {
        api.getRecommendedTopics().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    // 响应错误
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject jsonObject = response.body();
                if (jsonObject == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                int state = jsonObject.get("state").getAsInt();
                if (state != 100) {
                    String info = jsonObject.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }

                JsonElement dataJson = jsonObject.get("info");
                if (dataJson.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                JsonArray array = dataJson.getAsJsonArray();
                List<CircleTopicResp> resps = new ArrayList<>();
                for (JsonElement jsonElement : array) {
                    CircleTopicResp circleTopicResp = new Gson().fromJson(jsonElement.toString(), CircleTopicResp.class);
                    resps.add(circleTopicResp);
                }
                callback.onSuccess(resps);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // 失败
                callback.onFail(new ApiException(t));
            }
        });
    }
}
