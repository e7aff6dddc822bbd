/*
 * Fetches travel home-screen data over a Retrofit TravelApi and delivers each result to a
 * ResultCallback as parsed response models. Every method follows the same path. It enqueues the
 * call, rejects a non-2xx status or a null body, and reads the envelope's integer state. Any state
 * other than 100 is a server error whose message is the info field; otherwise info, or the list
 * array inside it, is converted with Gson. Each failed check builds one ApiException, passes it to
 * onFail and returns, so onSuccess is reached only after every check passes. The methods share
 * only the api proxy, and since each call is enqueued on its own, requests may overlap.
 */
package app.data.remote;

import android.content.Context;

import androidx.annotation.NonNull;

import app.api.TravelApi;
import app.base.BaseApiClient;
import app.callback.ResultCallback;
import api.ApiError;
import error.ApiException;

import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.PageTravelVideoResp;
import cn.calsaza.nativeui.server.resp.TravelHotRecommendInfoResp;
import cn.calsaza.nativeui.server.resp.TravelModuleInfoResp;
import cn.calsaza.nativeui.server.resp.TravelSelectionHotelResp;
import cn.calsaza.nativeui.server.resp.TravelStrategyInfoResp;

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

public class TravelRemoteSource extends BaseApiClient {
    /**
     * Simple class name, here "TravelRemoteSource".
     */
    public final String tag = TravelRemoteSource.class.getSimpleName();
    /**
     * Created once in the constructor and shared by every load method; each method call issues a
     * new request through it.
     */
    private TravelApi api;

    /**
     * Builds the TravelApi proxy from the Retrofit instance that obtainRetrofit returns for this
     * context.
     */
    public TravelRemoteSource(@Nonnull Context context) {
        api = obtainRetrofit(context).create(TravelApi.class);
    }

    /**
     * Loads the ad list from getTravelAdTwo and returns it as ImageAdResp items in server order;
     * loadBannerAds does the same with getTravelAdOne.
     */
    public void loadHomeAds(final ResultCallback<List<ImageAdResp>, ApiError> callback) {
        api.getTravelAdTwo().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                // isSuccessful accepts HTTP codes 200 to 299. Any other status is reported with
                // that code and the HTTP reason phrase before the body is examined.
                if (!response.isSuccessful()) {
                    ApiException ex = new ApiException(response.code(), response.message());
                    callback.onFail(ex);
                    // Returning here keeps a failed response from reaching the body checks, so
                    // onFail and onSuccess are not both called for it.
                    return;
                }
                JsonObject body = response.body();
                // A 2xx response can still carry no body, for example a 204, which is reported
                // with the local code -1.
                if (body == null) {
                    ApiException ex = new ApiException(-1, "body is null");
                    callback.onFail(ex);
                    return;
                }
                // state is the application result code inside the JSON envelope, separate from the
                // HTTP status; 100 is the only value treated as success.
                int state = body.get("state").getAsInt();
                if (state != 100) {
                    // On failure info is read as a plain string, so a state of, say, 201 and that
                    // text become the exception's code and message.
                    String msg = body.get("info").getAsString();
                    ApiException ex = new ApiException(state, msg);
                    callback.onFail(ex);
                } else {
                    JsonElement info = body.get("info");
                    // On success info must be an object; a JSON null here gets its own error
                    // instead of failing later in getAsJsonObject.
                    if (info.isJsonNull()) {
                        ApiException ex = new ApiException(-1, "info is null");
                        callback.onFail(ex);
                        return;
                    }
                    // The items sit in info.list. A JSON null list is rejected, while an empty
                    // array passes and yields an empty result list.
                    JsonElement list = info.getAsJsonObject().get("list");
                    if (list.isJsonNull()) {
                        ApiException ex = new ApiException(-1, "list is null");
                        callback.onFail(ex);
                        return;
                    }
                    // list must be a JSON array at this point; getAsJsonArray does not convert
                    // other JSON types.
                    JsonArray data = list.getAsJsonArray();
                    List<ImageAdResp> array = new ArrayList<>();
                    // One Gson is built per response and reused for each element.
                    Gson gson = new Gson();
                    for (JsonElement item : data) {
                        // Each element is serialized back to JSON text and parsed into one
                        // ImageAdResp, so an array of 3 elements gives 3 items in the same order.
                        ImageAdResp resp = gson.fromJson(item.toString(), ImageAdResp.class);
                        array.add(resp);
                    }
                    callback.onSuccess(array);
                }
            }
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // Retrofit calls this for network errors such as no connection or a timeout, and
                // for exceptions while building the request or converting the response; the
                // Throwable is wrapped whole.
                callback.onFail(new ApiException(t));
            }
        });
    }



    /**
     * Requests the ticket list with argument 1 and maps each info.list element to
     * TravelHotRecommendInfoResp; loadHotRecommendOther is the same flow with argument 0.
     */
    public void loadHotRecommend(final ResultCallback<List<TravelHotRecommendInfoResp>, ApiError> callback) {
        api.getTicketList(1).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    ApiException ex = new ApiException(response.code(), response.message());
                    callback.onFail(ex);
                    return;
                }
                JsonObject body = response.body();
                if (body == null) {
                    ApiException ex = new ApiException(-1, "body is null");
                    callback.onFail(ex);
                    return;
                }
                // Same envelope rule as in loadHomeAds: only state 100 continues to the info
                // parsing.
                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String msg = body.get("info").getAsString();
                    ApiException ex = new ApiException(state, msg);
                    callback.onFail(ex);
                } else {
                    JsonElement info = body.get("info");
                    if (info.isJsonNull()) {
                        ApiException ex = new ApiException(-1, "info is null");
                        callback.onFail(ex);
                        return;
                    }
                    JsonElement list = info.getAsJsonObject().get("list");
                    if (list.isJsonNull()) {
                        ApiException ex = new ApiException(-1, "list is null");
                        callback.onFail(ex);
                        return;
                    }
                    // From here the list parse repeats loadHomeAds step for step, changing only
                    // the target type.
                    JsonArray data = list.getAsJsonArray();
                    List<TravelHotRecommendInfoResp> array = new ArrayList<>();
                    Gson gson = new Gson();
                    for (JsonElement object : data) {
                        TravelHotRecommendInfoResp resp = gson.fromJson(object.toString(), TravelHotRecommendInfoResp.class);
                        array.add(resp);
                    }
                    callback.onSuccess(array);
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Requests the configuration data and parses the whole info object as one
     * TravelModuleInfoResp, with no list step.
     */
    public void loadModuleInfo(final ResultCallback<TravelModuleInfoResp, ApiError> callback) {
        api.getTravelConfig().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    ApiException ex = new ApiException(response.code(), response.message());
                    callback.onFail(ex);
                    return;
                }
                JsonObject body = response.body();
                if (body == null) {
                    ApiException ex = new ApiException(-1, "body is null");
                    callback.onFail(ex);
                    return;
                }
                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String msg = body.get("info").getAsString();
                    ApiException ex = new ApiException(state, msg);
                    callback.onFail(ex);
                } else {
                    JsonElement info = body.get("info");
                    if (info.isJsonNull()) {
                        ApiException ex = new ApiException(-1, "info is null");
                        callback.onFail(ex);
                        return;
                    }
                    Gson gson = new Gson();
                    // Gson fills TravelModuleInfoResp from info's members by field name and
                    // ignores JSON members that have no matching field.
                    TravelModuleInfoResp resp = gson.fromJson(info.toString(), TravelModuleInfoResp.class);
                    callback.onSuccess(resp);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Requests the ticket list with argument 0; apart from that argument it matches
     * loadHotRecommend, including the result type and the parsing.
     */
    public void loadHotRecommendOther(final ResultCallback<List<TravelHotRecommendInfoResp>, ApiError> callback) {
        api.getTicketList(0).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    ApiException ex = new ApiException(response.code(), response.message());
                    callback.onFail(ex);
                    return;
                }
                JsonObject body = response.body();
                if (body == null) {
                    ApiException ex = new ApiException(-1, "body is null");
                    callback.onFail(ex);
                    return;
                }
                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String msg = body.get("info").getAsString();
                    ApiException ex = new ApiException(state, msg);
                    callback.onFail(ex);
                } else {
                    JsonElement info = body.get("info");
                    if (info.isJsonNull()) {
                        ApiException ex = new ApiException(-1, "info is null");
                        callback.onFail(ex);
                        return;
                    }
                    JsonElement list = info.getAsJsonObject().get("list");
                    if (list.isJsonNull()) {
                        ApiException ex = new ApiException(-1, "list is null");
                        callback.onFail(ex);
                        return;
                    }
                    JsonArray data = list.getAsJsonArray();
                    List<TravelHotRecommendInfoResp> array = new ArrayList<>();
                    Gson gson = new Gson();
                    for (JsonElement object : data) {
                        TravelHotRecommendInfoResp resp = gson.fromJson(object.toString(), TravelHotRecommendInfoResp.class);
                        array.add(resp);
                    }
                    callback.onSuccess(array);
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Requests the hotel list and maps each info.list element to TravelSelectionHotelResp in
     * server order.
     */
    public void loadSelectionHotels(final ResultCallback<List<TravelSelectionHotelResp>, ApiError> callback) {
        api.getHotelList().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    ApiException ex = new ApiException(response.code(), response.message());
                    callback.onFail(ex);
                    return;
                }
                JsonObject body = response.body();
                if (body == null) {
                    ApiException ex = new ApiException(-1, "body is null");
                    callback.onFail(ex);
                    return;
                }
                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String msg = body.get("info").getAsString();
                    ApiException ex = new ApiException(state, msg);
                    callback.onFail(ex);
                } else {
                    JsonElement info = body.get("info");
                    if (info.isJsonNull()) {
                        ApiException ex = new ApiException(-1, "info is null");
                        callback.onFail(ex);
                        return;
                    }
                    JsonElement list = info.getAsJsonObject().get("list");
                    // As in the other list loaders, a null list fails while an empty one succeeds
                    // with no hotels.
                    if (list.isJsonNull()) {
                        ApiException ex = new ApiException(-1, "list is null");
                        callback.onFail(ex);
                        return;
                    }
                    JsonArray data = list.getAsJsonArray();
                    List<TravelSelectionHotelResp> array = new ArrayList<>();
                    Gson gson = new Gson();
                    for (JsonElement object : data) {
                        TravelSelectionHotelResp item = gson.fromJson(object.toString(), TravelSelectionHotelResp.class);
                        array.add(item);
                    }
                    callback.onSuccess(array);
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Requests ads from getTravelAdOne; the checks and parsing are the same as in loadHomeAds,
     * which uses getTravelAdTwo.
     */
    public void loadBannerAds(final ResultCallback<List<ImageAdResp>, ApiError> callback) {
        api.getTravelAdOne().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    ApiException ex = new ApiException(response.code(), response.message());
                    callback.onFail(ex);
                    return;
                }
                JsonObject body = response.body();
                if (body == null) {
                    ApiException ex = new ApiException(-1, "body is null");
                    callback.onFail(ex);
                    return;
                }
                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String msg = body.get("info").getAsString();
                    ApiException ex = new ApiException(state, msg);
                    callback.onFail(ex);
                } else {
                    JsonElement info = body.get("info");
                    if (info.isJsonNull()) {
                        ApiException ex = new ApiException(-1, "info is null");
                        callback.onFail(ex);
                        return;
                    }
                    JsonElement list = info.getAsJsonObject().get("list");
                    if (list.isJsonNull()) {
                        ApiException ex = new ApiException(-1, "list is null");
                        callback.onFail(ex);
                        return;
                    }
                    JsonArray data = list.getAsJsonArray();
                    List<ImageAdResp> array = new ArrayList<>();
                    Gson gson = new Gson();
                    for (JsonElement item : data) {
                        ImageAdResp resp = gson.fromJson(item.toString(), ImageAdResp.class);
                        array.add(resp);
                    }
                    callback.onSuccess(array);
                }
            }
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Requests strategies and keeps at most a fixed number of them from the front of info.list.
     */
    public void loadStrategies(final ResultCallback<List<TravelStrategyInfoResp>, ApiError> callback) {
        api.getStrategyList().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    ApiException ex = new ApiException(response.code(), response.message());
                    callback.onFail(ex);
                    return;
                }
                JsonObject body = response.body();
                if (body == null) {
                    ApiException ex = new ApiException(-1, "body is null");
                    callback.onFail(ex);
                    return;
                }
                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String msg = body.get("info").getAsString();
                    ApiException ex = new ApiException(state, msg);
                    callback.onFail(ex);
                } else {
                    JsonElement info = body.get("info");
                    if (info.isJsonNull()) {
                        ApiException ex = new ApiException(-1, "info is null");
                        callback.onFail(ex);
                        return;
                    }
                    JsonElement list = info.getAsJsonObject().get("list");
                    if (list.isJsonNull()) {
                        ApiException ex = new ApiException(-1, "list is null");
                        callback.onFail(ex);
                        return;
                    }
                    JsonArray data = list.getAsJsonArray();
                    // only the first 12 strategies are delivered
                    int maxSize = Math.min(data.size(), 12);
                    List<TravelStrategyInfoResp> array = new ArrayList<>();
                    Gson gson = new Gson();
                    // maxSize is the smaller of the array length and 12. With 20 elements, items 0
                    // to 11 are parsed; with 5 elements, all 5 are parsed. Later elements are
                    // never converted.
                    for (int pos = 0; pos < maxSize; ++ pos) {
                        JsonElement object = data.get(pos);


                        TravelStrategyInfoResp resp = gson.fromJson(object.toString(), TravelStrategyInfoResp.class);
                        array.add(resp);
                    }
                    // The result can be shorter than 12 but never longer; an empty info.list gives
                    // an empty list.
                    callback.onSuccess(array);
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * page is passed unchanged to getVideoList, and this method applies no range check to it.
     */
    public void loadTravelVideoPage(final int page, final ResultCallback<PageTravelVideoResp, ApiError> callback) {
        api.getVideoList(page).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    ApiException ex = new ApiException(response.code(), response.message());
                    callback.onFail(ex);
                    return;
                }
                JsonObject body = response.body();
                if (body == null) {
                    ApiException ex = new ApiException(-1, "body is null");
                    callback.onFail(ex);
                    return;
                }
                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String msg = body.get("info").getAsString();
                    ApiException ex = new ApiException(state, msg);
                    callback.onFail(ex);
                } else {
                    JsonElement info = body.get("info");
                    if (info.isJsonNull()) {
                        ApiException ex = new ApiException(-1, "info is null");
                        callback.onFail(ex);
                        return;
                    }
                    Gson gson = new Gson();
                    // Unlike the list loaders, the whole info object becomes one
                    // PageTravelVideoResp, so every info member with a matching field reaches the
                    // caller.
                    PageTravelVideoResp resp = gson.fromJson(info.toString(), PageTravelVideoResp.class);
                    callback.onSuccess(resp);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // Network and conversion failures end here, as in every other loader in this
                // class.
                callback.onFail(new ApiException(t));
            }
        });
    }
}
