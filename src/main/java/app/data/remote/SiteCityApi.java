/*
 * Fetches city records through the CityApi Retrofit service and hands them to a ResultCallback as
 * SiteCityResp objects. Construction builds the service and then passes the app version name and
 * the configured site and city ids to BaseApiClient.init. Each request method enqueues one call
 * and checks, in order, transport failure, HTTP status, body presence, a state of 100 and a
 * non-null info before parsing. Four methods expect info to be an array and deliver a list, while
 * getDefaultCity expects a single object.
 */
package app.data.remote;

import android.content.Context;

import androidx.annotation.NonNull;

import app.api.CityApi;
import app.base.BaseApiClient;
import api.ApiError;
import error.ApiException;
import app.callback.ResultCallback;
import cn.calsaza.function.util.CommonUtil;
import config.AppConfig;
import cn.calsaza.nativeui.server.resp.SiteCityResp;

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

public class SiteCityApi extends BaseApiClient {
    public final String tag = SiteCityApi.class.getSimpleName();
    /**
     * CityApi proxy created from the BaseApiClient Retrofit instance; every request method in this
     * class sends through it.
     */
    private CityApi siteService;

    public SiteCityApi(@Nonnull Context context) {
        // The service is created before init runs, and both happen once per instance, so this
        // class reads the site and city ids from AppConfig only at construction.
        siteService = obtainRetrofit(context).create(CityApi.class);
        super.init(CommonUtil.getVersionName(context), AppConfig.getInstance().getSiteId(),
                AppConfig.getInstance().getCityId());
    }

    /**
     * Loads the top-level list through getFirstCity; an empty info array still ends in onSuccess,
     * with an empty list.
     */
    public void getAllCities(@NonNull ResultCallback<List<SiteCityResp>, ApiError> callback) {
        Call<JsonObject> request = siteService.getFirstCity();
        request.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }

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
                // the server reports success with state 100
                int state = body.get("state").getAsInt();
                if (state != 100) {
                    // On failure "info" holds the message text; if it is missing, JSON null or
                    // not a primitive, the message is null.
                    JsonElement errorElement = body.get("info");
                    String errorInfo = errorElement != null && errorElement.isJsonPrimitive()
                            ? errorElement.getAsString() : null;
                    callback.onFail(new ApiException(state, errorInfo));
                    return;
                }
                JsonElement infoElement = body.get("info");
                if (infoElement.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                // info must be a JSON array here; getAsJsonArray throws IllegalStateException for
                // an object or a primitive.
                JsonArray jsonArray = infoElement.getAsJsonArray();
                List<SiteCityResp> list = new ArrayList<>();
                // Each element is parsed on its own and appended in array order, so the list keeps
                // the server's ordering; an array of two objects, for example, becomes a two-item
                // list.
                for (JsonElement element : jsonArray) {
                    SiteCityResp resp = new Gson().fromJson(element.toString(),
                            SiteCityResp.class);
                    list.add(resp);
                }
                callback.onSuccess(list);
            }
        });
    }

    /**
     * Lists the cities under parentId via getSiteCities; unlike getAllCities, a failed state reads
     * info directly as a string for the message.
     */
    public void getCitiesByParent(String parentId, @NonNull ResultCallback<List<SiteCityResp>, ApiError> callback) {
        Call<JsonObject> request = siteService.getSiteCities(parentId);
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
                    String errorInfo = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, errorInfo));
                    return;
                }
                JsonElement infoElement = body.get("info");
                if (infoElement.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                JsonArray jsonArray = infoElement.getAsJsonArray();
                List<SiteCityResp> list = new ArrayList<>();
                for (JsonElement element : jsonArray) {
                    SiteCityResp resp = new Gson().fromJson(element.toString(),
                            SiteCityResp.class);
                    list.add(resp);
                }
                callback.onSuccess(list);
            }
        });
    }

    /**
     * Sends the three codes positionally to getNearbyCity; the result is built the same way as in
     * the other list methods.
     */
    public void getCitiesByCodes(String firstCode, String secondCode, String thirdCode,
                                 @NonNull ResultCallback<List<SiteCityResp>, ApiError> callback) {
        Call<JsonObject> request = siteService.getNearbyCity(firstCode, secondCode, thirdCode);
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
                    String errorInfo = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, errorInfo));
                    return;
                }
                JsonElement infoElement = body.get("info");
                if (infoElement.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                JsonArray jsonArray = infoElement.getAsJsonArray();
                List<SiteCityResp> list = new ArrayList<>();
                for (JsonElement element : jsonArray) {
                    SiteCityResp resp = new Gson().fromJson(element.toString(),
                            SiteCityResp.class);
                    list.add(resp);
                }
                callback.onSuccess(list);
            }
        });
    }

    /**
     * Asks getCityByIp for a single city; the request takes no arguments, so this method sends no
     * city input of its own.
     */
    public void getDefaultCity(ResultCallback<SiteCityResp, ApiError> callback) {
        Call<JsonObject> request = siteService.getCityByIp();
        request.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onFail(new ApiException(t));
            }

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
                    String errorInfo = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, errorInfo));
                    return;
                }
                JsonElement infoElement = body.get("info");
                // Only this method also treats a missing info key as empty, and both cases are
                // reported with code -1.
                if (infoElement == null || infoElement.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                // info is a single object here and is parsed straight from the element into one
                // SiteCityResp.
                SiteCityResp resp = new Gson().fromJson(infoElement, SiteCityResp.class);
                callback.onSuccess(resp);
            }
        });
    }

    /**
     * Fetches the children of parentId through getCityById; the reply's info is parsed as an
     * array, not as a single record.
     */
    public void getChildCities(String parentId, @NonNull ResultCallback<List<SiteCityResp>, ApiError> callback) {
        Call<JsonObject> request = siteService.getCityById(parentId);
        request.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }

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
                    String errorInfo = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, errorInfo));
                    return;
                }
                JsonElement infoElement = body.get("info");
                if (infoElement.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                JsonArray jsonArray = infoElement.getAsJsonArray();
                List<SiteCityResp> list = new ArrayList<>();
                for (JsonElement element : jsonArray) {
                    SiteCityResp resp = new Gson().fromJson(element.toString(),
                            SiteCityResp.class);
                    list.add(resp);
                }
                // Each response produces a new ArrayList, so lists handed to callers are never
                // shared between requests.
                callback.onSuccess(list);
            }
        });
    }
}
