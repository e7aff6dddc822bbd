/*
 * Fetches data for a home screen from one generic POST endpoint: ad lists, a flash-sale schedule
 * and its items, hot search keywords, paged forum and article lists, and a single ad. The
 * constructor configures the inherited client and creates the Retrofit service that every loader
 * shares. Each loader builds a list of name/value parameters, converts it with the inherited
 * toParamMap, enqueues the call, and answers its ResultCallback exactly once per path through its
 * callbacks, with either a parsed result or an ApiException. Every response goes through the same
 * checks in the same order: HTTP success, a non-null body, a "state" of 100, then a non-null
 * "info". Only the shape read from "info" differs between loaders.
 */
package app.data.remote;

import android.content.Context;

import androidx.annotation.NonNull;

import app.api.GenericAjaxApi;
import app.base.BaseApiClient;
import app.base.HttpParam;
import api.ApiError;
import error.ApiException;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.FlashSaleChangCiResp;
import cn.calsaza.nativeui.server.resp.FlashSaleCommodityResp;
import cn.calsaza.nativeui.server.resp.HotSearchResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.PageMultiOKNewsResp;
import cn.calsaza.nativeui.server.resp.SingleBannerResp;
import config.AppConfig;
import app.callback.ResultCallback;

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
 * Every loader posts to the same postRequest method; the requests differ only by their "service"
 * and "action" parameters and the extra parameters listed in each loader.
 */
public class HomeDataRepository2 extends BaseApiClient {

    /**
     * Created once in the constructor and reused by every loader. No loader checks it for null, so
     * the constructor must finish first.
     */
    private GenericAjaxApi api;
    /**
     * Holds the simple class name, "HomeDataRepository2".
     */
    public final String tag = HomeDataRepository2.class.getSimpleName();

    /**
     * The context supplies the version name passed to init and is handed to obtainRetrofit. The
     * base URL and app key come from the AppConfig singleton at construction time, so later
     * changes to AppConfig do not reach an existing instance.
     */
    public HomeDataRepository2(@Nonnull final Context context) {
        super();
        // init receives the version name, base URL and app key before obtainRetrofit is called, so
        // the client already holds these values when the Retrofit instance is requested.
        super.init(CommonUtil.getVersionName(context), AppConfig.getInstance().getBaseUrl(), AppConfig.getInstance().getAppKey());
        this.api = obtainRetrofit(context).create(GenericAjaxApi.class);
    }

    /**
     * Asks the siteConfig service for an ad list, with the slot chosen by the fixed "title" value.
     * On success the callback receives one ImageAdResp for each element of info.list, in server
     * order.
     */
    public void loadChannelAds(@NonNull final ResultCallback<List<ImageAdResp>, ApiError> callback) {

        List<HttpParam> paramList = new ArrayList<>();
        paramList.add(new HttpParam("service", "siteConfig"));
        paramList.add(new HttpParam("action", "adv"));
        paramList.add(new HttpParam("model", "siteConfig"));
        paramList.add(new HttpParam("title", "首页_模板八_移动端_频道广告"));

        // The call is enqueued, so this method returns at once. The result arrives later through
        // onResponse or onFailure, never as a return value.
        api.postRequest(toParamMap(paramList)).enqueue(new Callback<JsonObject>() {

            @Override
            public void onResponse(@NonNull final Call<JsonObject> call, @NonNull final Response<JsonObject> response) {
                // Covers non-2xx HTTP statuses. The HTTP status code and reason phrase are passed
                // on as they are. For example, a 404 reaches the callback as code 404.
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                final JsonObject body = response.body();
                if (body == null) {
                    // -1 marks failures found locally, as opposed to codes taken from HTTP or from
                    // the server's "state" field.
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // "state" is the application-level status inside an HTTP-successful reply. Only
                // 100 counts as success here.
                int code = body.get("state").getAsInt();
                if (code != 100) {
                    // When state is not 100, "info" is read as a plain string and used as the
                    // error message. The state value becomes the error code, so a reply with state
                    // 101 reaches the callback with code 101.
                    String message = body.get("info").getAsString();
                    ApiException e = new ApiException(code, message);
                    // ApiException is passed where the callback expects an ApiError, so the two
                    // types must stay assignable.
                    callback.onFail(e);
                } else {
                    JsonElement infoJsonElement = body.get("info");
                    // This catches an explicit JSON null in "info". Once state is 100, info must
                    // be an object holding a "list" array.
                    if (infoJsonElement.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }

                    JsonObject infoJsonObject = infoJsonElement.getAsJsonObject();
                    JsonElement dataJsonElement = infoJsonObject.get("list");
                    // An explicit null list is treated as a failure, but an empty array is not. An
                    // empty array produces an empty result list through onSuccess.
                    if (dataJsonElement.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "list is null"));
                        return;
                    }
                    final JsonArray data = dataJsonElement.getAsJsonArray();
                    List<ImageAdResp> resultList = new ArrayList<>();

                    for (JsonElement one : data) {
                        // Each element is turned back into text and parsed again, using a new Gson
                        // instance every time. A payload of three ad objects produces a list of
                        // three ImageAdResp in the same order.
                        final ImageAdResp v = new Gson().fromJson(one.toString(), ImageAdResp.class);
                        resultList.add(v);
                    }

                    callback.onSuccess(resultList);
                }
            }

            @Override
            public void onFailure(@NonNull final Call<JsonObject> call, @NonNull final Throwable t) {
                // Transport-level failures, such as no connection, a timeout, or a body that
                // cannot be converted to JsonObject, arrive here instead of onResponse. The
                // Throwable is wrapped as it is.
                final ApiException e = new ApiException(t);
                callback.onFail(e);
            }
        });
    }

    /**
     * Requests the shop's configured flash-sale time slots, with gettype fixed at "1". Unlike the
     * list loaders, "info" must be a JSON array, and only its first element is returned.
     */
    public void loadFlashSaleSchedule(@NonNull ResultCallback<FlashSaleChangCiResp, ApiError> callback) {

        List<HttpParam> paramList = new ArrayList<>();
        paramList.add(new HttpParam("service", "shop"));
        paramList.add(new HttpParam("action", "getConfigtime"));
        paramList.add(new HttpParam("gettype", "1"));

        api.postRequest(toParamMap(paramList)).enqueue(new Callback<JsonObject>() {
            // The same order of checks as loadChannelAds: HTTP status, body, state, then info.
            @Override public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                final JsonObject body = response.body();
                if (body == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                int code = body.get("state").getAsInt();
                if (code != 100) {
                    // The error message again comes from info as a string, with state as the error
                    // code.
                    String message = body.get("info").getAsString();
                    ApiException e = new ApiException(code, message);
                    callback.onFail(e);
                } else {
                    JsonElement infoJsonElement = body.get("info");
                    if (infoJsonElement.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }

                    // Here info is read as an array directly, with no "list" wrapper.
                    JsonArray infoJsonArray = infoJsonElement.getAsJsonArray();
                    // An empty array is reported with the same "info is null" message as a JSON
                    // null. Callers cannot tell the two cases apart from the message.
                    if (infoJsonArray.size() == 0) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }

                    // The first array element is parsed straight from the JsonElement. Any later
                    // elements are ignored, so [a, b] yields only a.
                    FlashSaleChangCiResp data = new Gson().fromJson(infoJsonArray.get(0), FlashSaleChangCiResp.class);
                    callback.onSuccess(data);
                }
            }

            // Network or conversion failures are wrapped and passed on as for the other loaders.
            @Override public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                final ApiException e = new ApiException(t);
                callback.onFail(e);
            }
        });
    }

    /**
     * Lists flash-sale items for one slot. changCi is sent as "changci" exactly as given, with
     * huodongtype "1" and a fixed pageSize of "2". No page parameter is sent, so each call asks
     * for the same page.
     */
    public void loadFlashSaleCommodities(String changCi, ResultCallback<List<FlashSaleCommodityResp>, ApiError> callback) {

        List<HttpParam> paramList = new ArrayList<>();
        paramList.add(new HttpParam("service", "shop"));
        paramList.add(new HttpParam("action", "proHuodongList"));
        paramList.add(new HttpParam("huodongtype", "1"));
        // The value is not checked here. What a null or empty changCi produces depends on
        // HttpParam and toParamMap.
        paramList.add(new HttpParam("changci", changCi));
        paramList.add(new HttpParam("pageSize", "2"));

        // The response path matches loadChannelAds: items come from info.list and are parsed one
        // by one into FlashSaleCommodityResp.
        api.postRequest(toParamMap(paramList)).enqueue(new Callback<JsonObject>() {

            @Override
            public void onResponse(@NonNull final Call<JsonObject> call, @NonNull final Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                final JsonObject body = response.body();
                if (body == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // A state other than 100 turns info into the error message.
                int code = body.get("state").getAsInt();
                if (code != 100) {
                    String message = body.get("info").getAsString();
                    ApiException e = new ApiException(code, message);
                    callback.onFail(e);
                } else {
                    JsonElement infoJsonElement = body.get("info");
                    // info must be an object for the "list" lookup that follows.
                    if (infoJsonElement.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }

                    JsonObject infoJsonObject = infoJsonElement.getAsJsonObject();
                    JsonElement dataJsonElement = infoJsonObject.get("list");
                    // A null list fails the call, while an empty list succeeds with no items.
                    if (dataJsonElement.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "list is null"));
                        return;
                    }
                    final JsonArray data = dataJsonElement.getAsJsonArray();
                    List<FlashSaleCommodityResp> resultList = new ArrayList<>();

                    // Elements keep server order. Each one is parsed on its own from its JSON
                    // text.
                    for (JsonElement one : data) {
                        final FlashSaleCommodityResp v = new Gson().fromJson(one.toString(), FlashSaleCommodityResp.class);
                        resultList.add(v);
                    }

                    callback.onSuccess(resultList);
                }
            }

            @Override
            public void onFailure(@NonNull final Call<JsonObject> call, @NonNull final Throwable t) {
                // Wraps a transport failure for the callback.
                final ApiException e = new ApiException(t);
                callback.onFail(e);
            }
        });
    }

    /**
     * Same request as loadChannelAds except for the title value, which selects a different ad
     * slot. The result is again a list of ImageAdResp taken from info.list.
     */
    public void loadBannerAdsOne(@NonNull ResultCallback<List<ImageAdResp>, ApiError> callback) {

        List<HttpParam> paramList = new ArrayList<>();
        paramList.add(new HttpParam("service", "siteConfig"));
        paramList.add(new HttpParam("action", "adv"));
        paramList.add(new HttpParam("model", "siteConfig"));
        paramList.add(new HttpParam("title", "APP_首页_模板六_移动端_广告一"));

        api.postRequest(toParamMap(paramList)).enqueue(new Callback<JsonObject>() {

            @Override
            public void onResponse(@NonNull final Call<JsonObject> call, @NonNull final Response<JsonObject> response) {
                // HTTP-level failure, reported with the response's own status code and message.
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                // The body can be null when conversion produces nothing, so it is checked before
                // any field is read.
                final JsonObject body = response.body();
                if (body == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                // Only state 100 goes on to parsing. Any other value becomes the error code.
                int code = body.get("state").getAsInt();
                if (code != 100) {
                    String message = body.get("info").getAsString();
                    ApiException e = new ApiException(code, message);
                    callback.onFail(e);
                } else {
                    JsonElement infoJsonElement = body.get("info");
                    // An explicit JSON null in info becomes a local failure with code -1.
                    if (infoJsonElement.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    JsonObject infoJsonObject = infoJsonElement.getAsJsonObject();
                    JsonElement dataJsonElement = infoJsonObject.get("list");
                    // The "list" field must be present and non-null inside info.
                    if (dataJsonElement.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "list is null"));
                        return;
                    }
                    final JsonArray data = dataJsonElement.getAsJsonArray();
                    List<ImageAdResp> resultList = new ArrayList<>();

                    // Builds one ImageAdResp per array element, in array order.
                    for (JsonElement one : data) {
                        final ImageAdResp v = new Gson().fromJson(one.toString(), ImageAdResp.class);
                        resultList.add(v);
                    }

                    callback.onSuccess(resultList);
                }
            }

            @Override
            public void onFailure(@NonNull final Call<JsonObject> call, @NonNull final Throwable t) {
                // Any Throwable from the call is wrapped without changes.
                final ApiException e = new ApiException(t);
                callback.onFail(e);
            }
        });
    }

    /**
     * Requests hot search keywords for the "index" module. The success payload is an array placed
     * directly in "info", not in info.list.
     */
    public void loadHotSearchKeywords(ResultCallback<List<HotSearchResp>, ApiError> callback) {

        List<HttpParam> paramList = new ArrayList<>();
        paramList.add(new HttpParam("service", "siteConfig"));
        paramList.add(new HttpParam("action", "hotkeywords"));
        paramList.add(new HttpParam("module", "index"));

        api.postRequest(toParamMap(paramList)).enqueue(new Callback<JsonObject>() {


            @Override
            public void onResponse(@NonNull final Call<JsonObject> call, @NonNull final Response<JsonObject> response) {
                // The same HTTP, body and state checks as the other loaders.
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                final JsonObject body = response.body();
                if (body == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // State 100 is required before info is treated as data.
                int code = body.get("state").getAsInt();
                if (code != 100) {
                    // On failure, info carries the message text.
                    String message = body.get("info").getAsString();
                    ApiException e = new ApiException(code, message);
                    callback.onFail(e);
                } else {

                    JsonElement infoJsonElement = body.get("info");
                    // This is the only null check on the success path. Info must then be a JSON
                    // array.
                    if (infoJsonElement.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    // Iterates the info array itself. An empty array gives an empty list through
                    // onSuccess.
                    final JsonArray infoJsonArray = infoJsonElement.getAsJsonArray();
                    List<HotSearchResp> resultList = new ArrayList<>();

                    for (JsonElement one : infoJsonArray) {
                        // Each keyword entry is parsed into HotSearchResp separately.
                        final HotSearchResp v = new Gson().fromJson(one.toString(), HotSearchResp.class);
                        resultList.add(v);
                    }

                    callback.onSuccess(resultList);


                }
            }

            @Override
            public void onFailure(@NonNull final Call<JsonObject> call, @NonNull final Throwable t) {
                // Transport failures go to onFail, as elsewhere.
                final ApiException e = new ApiException(t);
                callback.onFail(e);
            }
        });
    }

    /**
     * Loads one page of "tieba" entries, 10 per page. The page number is sent as decimal text, so
     * page 3 sends "page"="3". The whole info object is mapped to PageMultiOKNewsResp.
     */
    public void loadTiebaPage(int page, ResultCallback<PageMultiOKNewsResp, ApiError> callback) {

        List<HttpParam> paramList = new ArrayList<>();
        paramList.add(new HttpParam("service", "tieba"));
        paramList.add(new HttpParam("action", "alist_index8"));
        // Any int is accepted, including zero or negative values. This method applies no lower
        // bound.
        paramList.add(new HttpParam("page", String.valueOf(page)));
        paramList.add(new HttpParam("pageSize", "10"));

        api.postRequest(toParamMap(paramList)).enqueue(new Callback<JsonObject>() {


            @Override
            public void onResponse(@NonNull final Call<JsonObject> call, @NonNull final Response<JsonObject> response) {
                // Non-2xx responses fail with the HTTP status code.
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                final JsonObject body = response.body();
                if (body == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // Application status check. Only state 100 continues to parsing.
                int code = body.get("state").getAsInt();
                if (code != 100) {
                    String message = body.get("info").getAsString();
                    ApiException e = new ApiException(code, message);
                    callback.onFail(e);
                } else {
                    JsonElement infoJsonElement = body.get("info");
                    // Only a null info is rejected. Its contents are not checked before mapping.
                    if (infoJsonElement.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }

                    // Unlike the list loaders, the whole info object is mapped at once, so
                    // pagination fields and items come back together in one object.
                    final PageMultiOKNewsResp v = new Gson().fromJson(infoJsonElement.toString(), PageMultiOKNewsResp.class);
                    callback.onSuccess(v);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Wraps a transport failure. This override has no nullness annotations, but it
                // handles the call the same way.
                final ApiException e = new ApiException(t);
                callback.onFail(e);
            }
        });
    }

    /**
     * Identical to loadTiebaPage except that the "service" parameter is "article". Both use the
     * action "alist_index8" and 10 items per page.
     */
    public void loadArticlePage(int page, ResultCallback<PageMultiOKNewsResp, ApiError> callback) {

        List<HttpParam> paramList = new ArrayList<>();
        paramList.add(new HttpParam("service", "article"));
        paramList.add(new HttpParam("action", "alist_index8"));
        // page 1 is sent as "page"="1". The value is passed through without range checks.
        paramList.add(new HttpParam("page", String.valueOf(page)));
        paramList.add(new HttpParam("pageSize", "10"));

        api.postRequest(toParamMap(paramList)).enqueue(new Callback<JsonObject>() {


            @Override
            public void onResponse(@NonNull final Call<JsonObject> call, @NonNull final Response<JsonObject> response) {
                // HTTP-level failure path, the same as in the other loaders.
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                final JsonObject body = response.body();
                if (body == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // Non-100 states end the call with info as the message.
                int code = body.get("state").getAsInt();
                if (code != 100) {
                    String message = body.get("info").getAsString();
                    ApiException e = new ApiException(code, message);
                    callback.onFail(e);
                } else {
                    JsonElement infoJsonElement = body.get("info");
                    // A null info fails with -1 before any mapping.
                    if (infoJsonElement.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }

                    // info is mapped as a whole into the shared PageMultiOKNewsResp type, which
                    // loadTiebaPage also uses.
                    final PageMultiOKNewsResp v = new Gson().fromJson(infoJsonElement.toString(), PageMultiOKNewsResp.class);
                    callback.onSuccess(v);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network or conversion errors are wrapped and passed to the callback.
                final ApiException e = new ApiException(t);
                callback.onFail(e);
            }
        });
    }

    /**
     * Requests one ad for a fixed title. Here "info" is a single object rather than an object
     * holding a list, and the callback receives one ImageAdResp rather than a list.
     */
    public void loadSingleAd(@NonNull ResultCallback<ImageAdResp, ApiError> callback) {

        List<HttpParam> paramList = new ArrayList<>();
        paramList.add(new HttpParam("service", "siteConfig"));
        paramList.add(new HttpParam("action", "adv"));
        paramList.add(new HttpParam("model", "siteConfig"));
        paramList.add(new HttpParam("title", "APP_首页_模板六_移动端_广告二"));

        api.postRequest(toParamMap(paramList)).enqueue(new Callback<JsonObject>() {

            @Override
            public void onResponse(@NonNull final Call<JsonObject> call, @NonNull final Response<JsonObject> response) {
                // Failed HTTP responses are reported before the body is read.
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                // A null body is checked before "state" is read.
                final JsonObject body = response.body();
                if (body == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                // Only state 100 is treated as a success.
                int code = body.get("state").getAsInt();
                if (code != 100) {
                    String message = body.get("info").getAsString();
                    ApiException e = new ApiException(code, message);
                    callback.onFail(e);
                } else {
                    JsonElement infoJsonElement = body.get("info");
                    // Explicit JSON null in info fails with code -1.
                    if (infoJsonElement.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    // getAsJsonObject makes sure info is an object before mapping. An info array
                    // would not pass this step.
                    JsonElement jsonObject2 = infoJsonElement.getAsJsonObject();
                    SingleBannerResp v = new Gson().fromJson(jsonObject2.toString(), SingleBannerResp.class);

                    // Copy the single banner into an ImageAdResp
                    ImageAdResp v2 = new ImageAdResp();
                    // Only these five fields are copied: image URL, link, and the three mark
                    // fields. Any other ImageAdResp field keeps whatever its no-argument
                    // constructor sets.
                    v2.setImgUrl(v.getImgUrl());
                    v2.setLink(v.getLink());
                    v2.setMarkState(v.getMarkState());
                    v2.setAdvMarkState(v.getAdvMarkState());
                    v2.setAdvMarkPosition(v.getAdvMarkPosition());

                    // The caller gets the copy, not the SingleBannerResp itself.
                    callback.onSuccess(v2);
                }
            }

            @Override
            public void onFailure(@NonNull final Call<JsonObject> call, @NonNull final Throwable t) {
                // Transport failure wrapped for the callback.
                final ApiException e = new ApiException(t);
                callback.onFail(e);
            }
        });
    }

    /**
     * Same request and parsing as loadChannelAds, with a third title value. The callback receives
     * every element of info.list as an ImageAdResp, in server order.
     */
    public void loadCarouselAds(@NonNull ResultCallback<List<ImageAdResp>, ApiError> callback) {

        List<HttpParam> paramList = new ArrayList<>();
        paramList.add(new HttpParam("service", "siteConfig"));
        paramList.add(new HttpParam("action", "adv"));
        paramList.add(new HttpParam("model", "siteConfig"));
        paramList.add(new HttpParam("title", "APP_首页_模板六_移动端_幻灯片"));

        api.postRequest(toParamMap(paramList)).enqueue(new Callback<JsonObject>() {

            @Override
            public void onResponse(@NonNull final Call<JsonObject> call, @NonNull final Response<JsonObject> response) {
                // An unsuccessful HTTP status fails the call immediately.
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                final JsonObject body = response.body();
                if (body == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // "state" must equal 100. Otherwise it becomes the error code, with info as the
                // message.
                int code = body.get("state").getAsInt();
                if (code != 100) {
                    String message = body.get("info").getAsString();
                    ApiException e = new ApiException(code, message);
                    callback.onFail(e);
                } else {
                    JsonElement infoJsonElement = body.get("info");
                    // A JSON null in info fails before the object access.
                    if (infoJsonElement.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    JsonObject infoJsonObject = infoJsonElement.getAsJsonObject();
                    JsonElement dataJsonElement = infoJsonObject.get("list");
                    // A null list fails. An empty one succeeds with an empty result.
                    if (dataJsonElement.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "list is null"));
                        return;
                    }
                    final JsonArray data = dataJsonElement.getAsJsonArray();
                    List<ImageAdResp> resultList = new ArrayList<>();

                    // Each slide is parsed on its own and appended in server order.
                    for (JsonElement one : data) {
                        final ImageAdResp v = new Gson().fromJson(one.toString(), ImageAdResp.class);
                        resultList.add(v);
                    }

                    callback.onSuccess(resultList);
                }
            }

            @Override
            public void onFailure(@NonNull final Call<JsonObject> call, @NonNull final Throwable t) {
                // Wraps the Throwable and reports it through onFail.
                final ApiException e = new ApiException(t);
                callback.onFail(e);
            }
        });
    }
}
