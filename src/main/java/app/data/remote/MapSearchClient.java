/*
 * Sends place searches to PlacesApi and hands back the raw JSON body without interpreting it. Its
 * Retrofit comes from createDefaultRetrofit, so unlike the other clients here it needs no Context.
 * Each search method builds its query text, enqueues one call, and reports either the body or an
 * ApiException. The response content, including any status fields inside it, is left for the
 * caller to read.
 */
package app.data.remote;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import app.api.PlacesApi;
import app.base.BaseApiClient;
import app.callback.ResultCallback;
import api.ApiError;
import error.ApiException;

/**
 * 地图网络请求
 */
public class MapSearchClient extends BaseApiClient {
    public final String TAG = MapSearchClient.class.getSimpleName();

    private PlacesApi service;

    /**
     * Needs no Context because createDefaultRetrofit takes none; the service is built once here
     * and shared by all three search methods.
     */
    public MapSearchClient() {
        Retrofit retrofit = createDefaultRetrofit();
        service = retrofit.create(PlacesApi.class);
    }


    /**
     * The location is "latitude,longitude" in Java's default double format, so 22.5 and 114.05
     * give "22.5,114.05". Category, keyword and radius go to searchNearby unchanged, with radius
     * as text.
     */
    public void searchNearby(double latitude, double longitude, String category,
            String keyword, String radius, ResultCallback<JsonObject, ApiError> callback) {
        String location = latitude + "," + longitude;
        Call<JsonObject> call =
                service.searchNearby(location, category, keyword, radius);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call,
                    @NonNull Response<JsonObject> response) {
                // Only the HTTP status is checked: a 2xx reply with a non-null body succeeds as it
                // is, whatever that body itself reports.
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (body == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                callback.onSuccess(body);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // Transport failures and body conversion errors arrive here and are wrapped
                // unchanged.
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * @param key      查询关键词
     * @param category 分类过滤条件
     */
    public void searchPlaceInCity(String key, String city, String category,
            ResultCallback<JsonObject, ApiError> callback) {
        // Joins the keyword and city into one text query, so "cafe" and "Shenzhen" become "cafe in
        // Shenzhen"; category goes separately to searchByText.
        String locationCity = key + " in " + city;
        Call<JsonObject> call = service.searchByText(locationCity, category);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call,
                    @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (body == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                callback.onSuccess(body);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }


    /**
     * Uses the same location format as searchNearby but calls searchTextNearby with the keyword
     * first. The parameter order here also differs from searchNearby, so callers must match it.
     */
    public void searchNearbyByKeyword(String keyword, double latitude, double longitude,
            String category, String radius,
            ResultCallback<JsonObject, ApiError> callback) {
        String location = latitude + "," + longitude;
        Call<JsonObject> call =
                service.searchTextNearby(keyword, location, category, radius);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call,
                    @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (body == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                callback.onSuccess(body);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }
}
