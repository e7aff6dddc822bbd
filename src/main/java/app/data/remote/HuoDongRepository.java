/*
 * Wraps a Retrofit-generated ActivityService in callback-style loaders. Each public method
 * enqueues one asynchronous call and checks the reply in a fixed order: HTTP success, a non-null
 * body, a "state" of 100, and a non-null "info". Only then does it turn "info" into the caller's
 * type, which is a raw JSON string, a single object or a list. The result reaches the
 * ResultCallback through onSuccess. Each check that fails calls onFail with an ApiException and
 * stops there. The only shared state is the service, built once in the constructor.
 */
package app.data.remote;

import android.content.Context;

import androidx.annotation.NonNull;

import cn.calsaza.nativeui.server.resp.HuoDongOrganizerResp;
import cn.calsaza.nativeui.server.resp.HuoDongResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.NavFuncResp;
import cn.calsaza.nativeui.server.resp.PageHuoDongResp;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

import api.ApiError;
import error.ApiException;
import app.api.ActivityService;
import app.base.BaseApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.callback.ResultCallback;

/**
 * Extends BaseApiClient to get obtainRetrofit. All loaders are asynchronous, so a caller must
 * react in the callback rather than after the method returns.
 */
public class HuoDongRepository extends BaseApiClient {

    public final String tag = HuoDongRepository.class.getSimpleName();
    /**
     * Set once in the constructor and reused by every loader. Each loader creates a fresh Call
     * from it, so concurrent loads do not share a Call.
     */
    private ActivityService service;

    public HuoDongRepository(@Nonnull Context context) {
        // obtainRetrofit comes from BaseApiClient. Retrofit's create returns a proxy whose methods
        // build Calls for the endpoints declared on ActivityService.
        service = obtainRetrofit(context).create(ActivityService.class);
    }

    /**
     * 加载详情页；
     */
    public void loadDetail(String id, final ResultCallback<String, ApiError> callback) {
        // The id is passed as-is to followMember. Unlike the other loaders, this one hands back
        // "info" as JSON text, so the caller does its own parsing.
        Call<JsonObject> request = service.followMember(id);
        // enqueue returns at once. The callbacks run later on the callback executor of the
        // Retrofit instance.
        request.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@Nonnull Call<JsonObject> call, @Nonnull Throwable t) {
                // Transport-level failures, such as no connection, a timeout or a body that cannot
                // be converted to JsonObject, are wrapped from the Throwable.
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(@Nonnull Call<JsonObject> call, @Nonnull Response<JsonObject> response) {
                // A non-2xx HTTP status never reaches the envelope checks. The HTTP code and
                // reason phrase become the error, e.g. 404 with "Not Found".
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject body = response.body();
                if (body == null) {
                    // -1 marks envelope problems found on the client side. It keeps them apart
                    // from HTTP codes and from server "state" values.
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                // The server wraps every reply in an envelope. "state" is its status code, and 100
                // alone means success.
                int state = body.get("state").getAsInt();

                if (state != 100) {
                    JsonElement infoElem = body.get("info");
                    // The server's message is read defensively here. A primitive gives its string.
                    // A missing field gives "null" through String.valueOf. An object or array
                    // gives its JSON text, e.g. {"msg":"x"} becomes the string {"msg":"x"}.
                    String info = infoElem != null && infoElem.isJsonPrimitive() ? infoElem.getAsString() : String.valueOf(infoElem);
                    callback.onFail(new ApiException(state, info));
                    return;
                }

                JsonElement info = body.get("info");
                // isJsonNull catches an explicit JSON null in "info", e.g.
                // {"state":100,"info":null}.
                if (info.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                // toString serializes "info" as compact JSON. For example, {"a":1} is delivered as
                // that text rather than as a parsed object.
                callback.onSuccess(info.toString());
            }
        });
    }

    /**
     * 查询活动组织；
     */
    public void loadOrganizers(final ResultCallback<List<HuoDongOrganizerResp>, ApiError> callback) {
        // Reads the organizer list from the envelope's "info.list".
        Call<JsonObject> request = service.getOrganizerList();
        request.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@Nonnull Call<JsonObject> call, @Nonnull Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(@Nonnull Call<JsonObject> call, @Nonnull Response<JsonObject> response) {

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
                    // Unlike loadDetail, this method and the remaining loaders read a failing
                    // reply's "info" directly as a string message.
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }

                JsonElement info = body.get("info");
                if (info.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                // On success, "info" must be an object that holds the array under "list". A JSON
                // null "list" is reported as its own error below.
                JsonElement listElem = info.getAsJsonObject().get("list");
                if (listElem.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }

                // An empty array is not an error: the loop adds nothing and onSuccess receives an
                // empty list.
                JsonArray arrays = listElem.getAsJsonArray();
                List<HuoDongOrganizerResp> snapShots = new ArrayList<>();
                for (JsonElement jsonElement : arrays) {
                    // Each element is mapped on its own into HuoDongOrganizerResp, so the list
                    // keeps the server's order, one item per array entry.
                    HuoDongOrganizerResp activitySnapShotResp = new Gson().fromJson(jsonElement.toString(), HuoDongOrganizerResp.class);
                    snapShots.add(activitySnapShotResp);
                }

                callback.onSuccess(snapShots);
            }
        });
    }

    /**
     * 查询导航；
     */
    public void loadNavFuncs(final ResultCallback<List<NavFuncResp>, ApiError> callback) {
        // Reads the navigation entries from getActivityTypes.
        Call<JsonObject> request = service.getActivityTypes();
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

                JsonElement info = body.get("info");
                if (info.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                // Here "info" is itself the array, with no "list" wrapper. That is the shape this
                // endpoint's success reply takes.
                JsonArray arrays = info.getAsJsonArray();

                List<NavFuncResp> navFuncResps = new ArrayList<>();
                for (JsonElement array : arrays) {
                    // One NavFuncResp per array element, in array order. An empty array yields an
                    // empty list.
                    NavFuncResp navFuncResp = new Gson().fromJson(array.toString(), NavFuncResp.class);
                    navFuncResps.add(navFuncResp);
                }

                callback.onSuccess(navFuncResps);
            }
        });
    }

    /**
     * 查询活动分页；
     *
     * @param pageNum 查询页数；
     */
    public void loadPage(int pageNum, final ResultCallback<PageHuoDongResp, ApiError> callback) {
        // pageNum goes to getActivityList unchanged. Any numbering base or range is left to the
        // server.
        Call<JsonObject> request = service.getActivityList(pageNum);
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

                JsonElement info = body.get("info");
                if (info.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                // The whole "info" object maps onto PageHuoDongResp, so fields the type does not
                // declare are ignored by Gson. The page is not split into a list here.
                PageHuoDongResp huoDongResps = new Gson().fromJson(info.toString(), PageHuoDongResp.class);
                callback.onSuccess(huoDongResps);
            }
        });
    }

    /**
     * 查询图片广告;
     */
    public void loadImageAds(final ResultCallback<List<ImageAdResp>, ApiError> callback) {
        // Calls getAdBannerTwo. Apart from the endpoint, the parsing matches loadBanners:
        // "info.list" becomes a list of ImageAdResp.
        Call<JsonObject> request = service.getAdBannerTwo();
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

                JsonElement info = body.get("info");
                if (info.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                JsonElement listElem = info.getAsJsonObject().get("list");
                if (listElem.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }

                JsonArray arrays = listElem.getAsJsonArray();
                List<ImageAdResp> snapShots = new ArrayList<>();
                for (JsonElement jsonElement : arrays) {
                    // Each ad element is deserialized separately. Fields in the JSON that
                    // ImageAdResp does not declare are skipped by Gson.
                    ImageAdResp activitySnapShotResp = new Gson().fromJson(jsonElement.toString(), ImageAdResp.class);
                    snapShots.add(activitySnapShotResp);
                }

                callback.onSuccess(snapShots);
            }
        });
    }

    /**
     * 查询活动;
     */
    public void loadActivities(final ResultCallback<List<HuoDongResp>, ApiError> callback) {
        // Loads from getOngoingActivityList and uses the same "info.list" shape as the organizer
        // and ad loaders.
        Call<JsonObject> request = service.getOngoingActivityList();
        request.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@Nonnull Call<JsonObject> call, @Nonnull Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(@Nonnull Call<JsonObject> call, @Nonnull Response<JsonObject> response) {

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

                JsonElement info = body.get("info");
                if (info.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                JsonElement listElem = info.getAsJsonObject().get("list");
                if (listElem.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }

                JsonArray arrays = listElem.getAsJsonArray();
                List<HuoDongResp> snapShots = new ArrayList<>();
                for (JsonElement jsonElement : arrays) {
                    // Every array entry becomes one HuoDongResp, in the order the server sent
                    // them.
                    HuoDongResp activitySnapShotResp = new Gson().fromJson(jsonElement.toString(), HuoDongResp.class);
                    snapShots.add(activitySnapShotResp);
                }

                callback.onSuccess(snapShots);
            }
        });
    }

    /**
     * 查询图片广告;
     */
    public void loadBanners(final ResultCallback<List<ImageAdResp>, ApiError> callback) {
        // Calls getAdBannerOne. It differs from loadImageAds only in the endpoint, and both
        // deliver ImageAdResp lists built from "info.list".
        Call<JsonObject> request = service.getAdBannerOne();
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

                JsonElement info = body.get("info");
                if (info.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                JsonElement listElem = info.getAsJsonObject().get("list");
                if (listElem.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }

                // An empty "list" array ends in onSuccess with an empty list rather than onFail.
                JsonArray arrays = listElem.getAsJsonArray();
                List<ImageAdResp> snapShots = new ArrayList<>();
                for (JsonElement jsonElement : arrays) {
                    ImageAdResp activitySnapShotResp = new Gson().fromJson(jsonElement.toString(), ImageAdResp.class);
                    snapShots.add(activitySnapShotResp);
                }

                callback.onSuccess(snapShots);
            }
        });
    }
}
