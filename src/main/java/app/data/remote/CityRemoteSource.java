/*
 * Wraps the HomeTemplate2Api Retrofit endpoints and turns their JSON replies into typed response
 * objects for callers. Each public fetch method enqueues one asynchronous call on the shared
 * service proxy and answers through the caller's ResultCallback, with onSuccess carrying parsed
 * data or onFail carrying an ApiException. Most replies are read as an envelope with an integer
 * "state", where 100 means success, and an "info" member. On failure info holds an error message;
 * on success it holds the payload, usually an object with a "list" array. Two methods flatten a
 * single banner object into an ImageAdResp, and the flash-sale time call parses the whole body
 * with no envelope check.
 */
package app.data.remote;

import android.content.Context;

import androidx.annotation.NonNull;

import app.api.HomeTemplate2Api;
import app.base.BaseApiClient;
import app.callback.ResultCallback;
import api.ApiError;
import error.ApiException;

import cn.calsaza.nativeui.server.resp.CityActivityResp;
import cn.calsaza.nativeui.server.resp.DatingResp;
import cn.calsaza.nativeui.server.resp.FlashSaleTimeResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.RecruitPositionResp;
import cn.calsaza.nativeui.server.resp.SingleBannerResp;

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
 * Holds one service proxy created at construction. Methods keep no per-request state, so calls can
 * overlap, and each reply is handled only inside its own anonymous Callback.
 */
public class CityRemoteSource extends BaseApiClient {
    /**
     * Holds the simple class name, "CityRemoteSource", as a public constant tag string.
     */
    public final String TAG = CityRemoteSource.class.getSimpleName();
    /**
     * Retrofit proxy created once in the constructor and shared by every fetch method.
     */
    private HomeTemplate2Api service;

    /**
     * Builds the proxy from the Retrofit instance returned by the inherited obtainRetrofit for the
     * given context. The constructor must finish before any fetch method runs, since every method
     * dereferences service.
     */
    public CityRemoteSource(@Nonnull Context applicationContext) {
        service = obtainRetrofit(applicationContext).create(HomeTemplate2Api.class);
    }

    /**
     * Requests the activity list for an area code and delivers it as CityActivityResp items. The
     * reply is checked in a fixed order: HTTP success, non-null body, state equal to 100, non-null
     * info, then non-null list. The first check that fails ends the call with onFail, and only a
     * reply passing all of them reaches onSuccess.
     */
    public void fetchCityActivities(String adcode, @NonNull ResultCallback<List<CityActivityResp>, ApiError> callback) {
        // enqueue runs the request asynchronously, so this method returns before the callback
        // fires and results arrive only through callback.
        service.getHuodongList(adcode).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> apiCall, @NonNull Response<JsonObject> response) {
                // A non-2xx HTTP status is reported with the HTTP code and reason phrase before
                // the body is looked at; for example, a 404 becomes ApiException(404, message).
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    // Each return after onFail stops further parsing, so one reply never triggers
                    // both onFail and onSuccess.
                    return;
                }

                // Retrofit can leave the body null even on a successful status. -1 is used as the
                // code for this and the other local parse failures, keeping them apart from server
                // state codes.
                JsonObject body = response.body();
                if (body == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                // The server's own result code is separate from the HTTP status, so a 200 response
                // can still carry a failing state.
                int state = body.get("state").getAsInt();
                // On a non-100 state, info is read as a string and passed on with the state. For
                // example, {"state":201,"info":"text"} becomes ApiException(201, "text").
                if (state != 100) {
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                } else {
                    // In the success branch the same info member holds the payload object instead
                    // of a message.
                    JsonElement informationElement = body.get("info");
                    // isJsonNull catches an explicit JSON null such as "info": null. It does not
                    // cover an absent key, for which get returns Java null.
                    if (informationElement.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    // The payload is expected in the form {"list":[...]}, and getAsJsonObject
                    // requires info to be a JSON object here.
                    JsonElement listElement = informationElement.getAsJsonObject().get("list");
                    if (listElement.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "list is null"));
                        return;
                    }
                    // An empty array yields an empty list passed to onSuccess, not a failure.
                    JsonArray listArr = listElement.getAsJsonArray();
                    List<CityActivityResp> datasource = new ArrayList<>();
                    // Each entry is turned back into JSON text and bound to CityActivityResp by a
                    // fresh Gson instance. Output keeps the array order, so {"list":[a,b]} gives
                    // the two-item list [a, b].
                    for (JsonElement itemObj : listArr) {
                        datasource.add(new Gson().fromJson(itemObj.toString(), CityActivityResp.class));
                    }
                    // Reached only after every check above has passed.
                    callback.onSuccess(datasource);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> apiCall, @NonNull Throwable t) {
                // Retrofit calls this when no usable response exists, such as on a network error
                // or an error creating the request or processing the response. The Throwable is
                // wrapped and passed on.
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Runs the same five-step check as fetchCityActivities, but calls getMemberList with the area
     * code and binds each list entry to DatingResp.
     */
    public void fetchDatingList(String adcode, @NonNull ResultCallback<List<DatingResp>, ApiError> callback) {
        service.getMemberList(adcode).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> apiCall, @NonNull Response<JsonObject> response) {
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
                    JsonElement informationElement = body.get("info");
                    if (informationElement.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    JsonElement listElement = informationElement.getAsJsonObject().get("list");
                    if (listElement.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "list is null"));
                        return;
                    }
                    JsonArray listArr = listElement.getAsJsonArray();
                    List<DatingResp> datasource = new ArrayList<>();
                    for (JsonElement itemObj : listArr) {
                        // Gson ignores JSON keys that match no DatingResp field by default, so
                        // extra server fields do not break parsing.
                        datasource.add(new Gson().fromJson(itemObj.toString(), DatingResp.class));
                    }
                    callback.onSuccess(datasource);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> apiCall, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Fetches one image ad via getTemplate2Ad8. Unlike the list methods, info must itself be the
     * banner object, and there is no "list" step.
     */
    public void fetchImageAd(String code, @NonNull ResultCallback<ImageAdResp, ApiError> callback) {
        service.getTemplate2Ad8(code).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> apiCall, @NonNull Response<JsonObject> response) {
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
                    JsonElement informationElement = body.get("info");
                    if (informationElement.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    JsonObject infoObj = informationElement.getAsJsonObject();
                    // The payload is first bound to SingleBannerResp, then five fields are copied
                    // by hand into a new ImageAdResp, so callers get the same type the list
                    // methods return. Any other ImageAdResp field keeps the value its no-argument
                    // constructor gives it.
                    SingleBannerResp resp = new Gson().fromJson(infoObj.toString(), SingleBannerResp.class);
                    // A new object per reply keeps values from one call out of another.
                    ImageAdResp datasource = new ImageAdResp();
                    datasource.setImgUrl(resp.getImgUrl());
                    datasource.setLink(resp.getLink());
                    datasource.setMarkState(resp.getMarkState());
                    datasource.setAdvMarkState(resp.getAdvMarkState());
                    datasource.setAdvMarkPosition(resp.getAdvMarkPosition());
                    callback.onSuccess(datasource);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> apiCall, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Fetches the server time through getSysTime. It takes no parameter and skips the state/info
     * envelope entirely.
     */
    public void fetchFlashSaleTime(@NonNull ResultCallback<FlashSaleTimeResp, ApiError> callback) {
        service.getSysTime().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> apiCall, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject body = response.body();
                if (body == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                // The whole body is bound to FlashSaleTimeResp, so any successful HTTP reply with
                // a body reaches onSuccess, even one whose state is not 100. Interpreting those
                // fields is left to the caller.
                FlashSaleTimeResp resp = new Gson().fromJson(body.toString(), FlashSaleTimeResp.class);
                callback.onSuccess(resp);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> apiCall, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Fetches an ad list for a code via getTemplate2Ad6 and binds list entries directly to
     * ImageAdResp rather than through SingleBannerResp. The checks match fetchCityActivities.
     */
    public void fetchImageAdList(String code, @NonNull ResultCallback<List<ImageAdResp>, ApiError> callback) {
        service.getTemplate2Ad6(code).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> apiCall, @NonNull Response<JsonObject> response) {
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
                    JsonElement informationElement = body.get("info");
                    if (informationElement.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    JsonElement listElement = informationElement.getAsJsonObject().get("list");
                    if (listElement.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "list is null"));
                        return;
                    }
                    JsonArray listArr = listElement.getAsJsonArray();

                    List<ImageAdResp> datasource = new ArrayList<>();
                    for (JsonElement itemObj : listArr) {
                        datasource.add(new Gson().fromJson(itemObj.toString(), ImageAdResp.class));
                    }
                    callback.onSuccess(datasource);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> apiCall, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Fetches job positions via getJobPostList with no parameter. Its checks differ from the other
     * list methods in order and strictness.
     */
    public void fetchRecruitPositions(@NonNull ResultCallback<List<RecruitPositionResp>, ApiError> callback) {
        service.getJobPostList().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> apiCall, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject body = response.body();
                if (body == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                // info is read and checked before state. A reply with a missing info key, or with
                // "info": null, therefore fails with code -1 and "info is null", even when state
                // is non-100 and would otherwise be reported.
                JsonElement informationElement = body.get("info");
                // The extra == null test also treats an absent info key as a failure, not only an
                // explicit JSON null.
                if (informationElement == null || informationElement.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                int state = body.get("state").getAsInt();
                if (state != 100) {
                    // Re-reads info from body rather than using informationElement, though both
                    // refer to the same member.
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                } else {
                    JsonElement listElement = informationElement.getAsJsonObject().get("list");
                    // Also rejects a list that is absent or not an array, such as "list": {} or
                    // "list": "x". All of these are reported with the single message "list is
                    // null", so callers cannot tell the cases apart.
                    if (listElement == null || listElement.isJsonNull() || !listElement.isJsonArray()) {
                        callback.onFail(new ApiException(-1, "list is null"));
                        return;
                    }
                    JsonArray listArr = listElement.getAsJsonArray();
                    List<RecruitPositionResp> datasource = new ArrayList<>();
                    for (JsonElement itemObj : listArr) {
                        datasource.add(new Gson().fromJson(itemObj.toString(), RecruitPositionResp.class));
                    }
                    callback.onSuccess(datasource);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> apiCall, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Calls getTemplate2Ad7 with the code, using the same envelope and list handling as
     * fetchImageAdList, with items bound straight to ImageAdResp.
     */
    public void fetchImageAdListByKey(String code, @NonNull ResultCallback<List<ImageAdResp>, ApiError> callback) {
        service.getTemplate2Ad7(code).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> apiCall, @NonNull Response<JsonObject> response) {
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
                    JsonElement informationElement = body.get("info");
                    if (informationElement.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    JsonElement listElement = informationElement.getAsJsonObject().get("list");
                    if (listElement.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "list is null"));
                        return;
                    }
                    JsonArray listArr = listElement.getAsJsonArray();

                    List<ImageAdResp> datasource = new ArrayList<>();
                    for (JsonElement itemObj : listArr) {
                        datasource.add(new Gson().fromJson(itemObj.toString(), ImageAdResp.class));
                    }
                    callback.onSuccess(datasource);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> apiCall, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Calls getTemplate2Ad9 keyed by a type string; the handling is otherwise identical to
     * fetchImageAdListByKey.
     */
    public void fetchImageAdListByType(String type, @NonNull ResultCallback<List<ImageAdResp>, ApiError> callback) {
        service.getTemplate2Ad9(type).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> apiCall, @NonNull Response<JsonObject> response) {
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
                    JsonElement informationElement = body.get("info");
                    if (informationElement.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    JsonElement listElement = informationElement.getAsJsonObject().get("list");
                    if (listElement.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "list is null"));
                        return;
                    }
                    JsonArray listArr = listElement.getAsJsonArray();

                    List<ImageAdResp> datasource = new ArrayList<>();
                    for (JsonElement itemObj : listArr) {
                        datasource.add(new Gson().fromJson(itemObj.toString(), ImageAdResp.class));
                    }
                    callback.onSuccess(datasource);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> apiCall, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Single-ad variant that calls getTemplate2Ad4 with a key. Like fetchImageAd, it reads info as
     * one banner object and copies five fields from SingleBannerResp into a new ImageAdResp.
     */
    public void fetchImageAdByKey(String key, @NonNull ResultCallback<ImageAdResp, ApiError> callback) {
        service.getTemplate2Ad4(key).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> apiCall, @NonNull Response<JsonObject> response) {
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
                    JsonElement informationElement = body.get("info");
                    if (informationElement.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    // getAsJsonObject requires info to be an object here. A successful reply whose
                    // info is a plain string does not match this shape.
                    JsonObject infoObj = informationElement.getAsJsonObject();
                    SingleBannerResp resp = new Gson().fromJson(infoObj.toString(), SingleBannerResp.class);
                    ImageAdResp datasource = new ImageAdResp();
                    datasource.setImgUrl(resp.getImgUrl());
                    datasource.setLink(resp.getLink());
                    datasource.setMarkState(resp.getMarkState());
                    datasource.setAdvMarkState(resp.getAdvMarkState());
                    datasource.setAdvMarkPosition(resp.getAdvMarkPosition());
                    callback.onSuccess(datasource);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> apiCall, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Calls getTemplate2Buttons with the code but still yields ImageAdResp items, so that
     * endpoint's entries are bound with the ad field mapping. The checks match the other list
     * methods.
     */
    public void fetchImageAdListByCode(String code, @NonNull ResultCallback<List<ImageAdResp>, ApiError> callback) {
        service.getTemplate2Buttons(code).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> apiCall, @NonNull Response<JsonObject> response) {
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
                    JsonElement informationElement = body.get("info");
                    if (informationElement.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    JsonElement listElement = informationElement.getAsJsonObject().get("list");
                    if (listElement.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "list is null"));
                        return;
                    }
                    JsonArray listArr = listElement.getAsJsonArray();

                    List<ImageAdResp> datasource = new ArrayList<>();
                    for (JsonElement itemObj : listArr) {
                        datasource.add(new Gson().fromJson(itemObj.toString(), ImageAdResp.class));
                    }
                    callback.onSuccess(datasource);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> apiCall, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Fetches an ad list for a group id via getTemplate2Ad2 with the same five checks. An empty
     * list is a success with zero items.
     */
    public void fetchImageAdListById(String groupId, @NonNull ResultCallback<List<ImageAdResp>, ApiError> callback) {
        service.getTemplate2Ad2(groupId).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> apiCall, @NonNull Response<JsonObject> response) {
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
                    JsonElement informationElement = body.get("info");
                    if (informationElement.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    JsonElement listElement = informationElement.getAsJsonObject().get("list");
                    if (listElement.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "list is null"));
                        return;
                    }
                    JsonArray listArr = listElement.getAsJsonArray();

                    List<ImageAdResp> datasource = new ArrayList<>();
                    for (JsonElement itemObj : listArr) {
                        datasource.add(new Gson().fromJson(itemObj.toString(), ImageAdResp.class));
                    }
                    callback.onSuccess(datasource);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> apiCall, @NonNull Throwable t) {
                // As in every onFailure here, the Throwable is wrapped, so callers see
                // ApiException whether the request failed in transport or in the checks above.
                callback.onFail(new ApiException(t));
            }
        });
    }
}
