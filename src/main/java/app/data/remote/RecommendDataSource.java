/*
 * Loads two image-ad lists and a page of recommended group deals sorted by fields the caller
 * chooses. The Retrofit service is created once in the constructor and shared by all three load
 * methods, and each of them enqueues one asynchronous call. Every response passes the same checks
 * in order: HTTP success, a non-null body, state equal to 100, then a non-null info. A failed
 * check goes to callback.onFail as an ApiException, and parsed data goes to onSuccess.
 */
package app.data.remote;

import android.content.Context;

import androidx.annotation.NonNull;

import app.api.HomeTemplate5Api;
import app.base.BaseApiClient;
import app.callback.ResultCallback;
import api.ApiError;
import error.ApiException;

import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.PageRecTuanInfoResp;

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

public class RecommendDataSource extends BaseApiClient {
    public final String tag = RecommendDataSource.class.getSimpleName();

    /**
     * Built in the constructor from the Retrofit instance that BaseApiClient provides; all
     * requests share it.
     */
    private HomeTemplate5Api api;

    public RecommendDataSource(@Nonnull Context context) {
        api = obtainRetrofit(context).create(HomeTemplate5Api.class);
    }

    /**
     * 获取模板5的图片广告
     */
    public void loadBanners(@NonNull ResultCallback<List<ImageAdResp>, ApiError> callback) {
        // This method calls the second ad endpoint, while loadImageAds calls the first; both
        // expect the same response shape.
        api.getTemplate5Ad2().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = (JsonObject) response.body();
                if (body == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // Any state other than 100 fails with that state as the code and info as the
                // message, before info is read as data.
                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement infoObj = body.get("info");
                // The code -1 marks errors found on this side, such as a missing body or a JSON
                // null info or list.
                if(infoObj.isJsonNull()){
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                // Ads are read from info.list. An empty array gives an empty list to onSuccess,
                // and n elements give n ImageAdResp items in the same order.
                JsonElement listObj = infoObj.getAsJsonObject().get("list");
                if(listObj.isJsonNull()){
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }

                JsonArray list = listObj.getAsJsonArray();
                List<ImageAdResp> data = new ArrayList<>();
                for (JsonElement ele : list) {
                    ImageAdResp item = (new Gson()).fromJson(ele.toString(), ImageAdResp.class);
                    data.add(item);
                }
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 获取模板5的图片广告
     */
    public void loadImageAds(@NonNull ResultCallback<List<ImageAdResp>, ApiError> callback) {
        // The parsing is identical to loadBanners; only the endpoint differs.
        api.getTemplate5Ad1().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = (JsonObject) response.body();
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
                JsonElement infoObj = body.get("info");
                if(infoObj.isJsonNull()){
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                JsonElement listObj = infoObj.getAsJsonObject().get("list");
                if(listObj.isJsonNull()){
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }

                JsonArray list = listObj.getAsJsonArray();
                List<ImageAdResp> data = new ArrayList<>();
                for (JsonElement ele : list) {
                    ImageAdResp item = (new Gson()).fromJson(ele.toString(), ImageAdResp.class);
                    data.add(item);
                }
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 获取为您推荐团购数据
     */
    public void loadRecTuanInfo(int page, int pageSize, String orderby, String orderType, @NonNull ResultCallback<PageRecTuanInfoResp, ApiError> callback) {
        // All four arguments go to the request unchanged. The valid orderby and orderType values
        // are decided by the server and are not checked here.
        api.getTuanListOrdered(page, pageSize, orderby, orderType).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = (JsonObject) response.body();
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
                JsonElement infoObj = body.get("info");
                if(infoObj.isJsonNull()){
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                // The whole info object becomes one PageRecTuanInfoResp rather than a list, so any
                // paging data Gson can match stays in that single result.
                PageRecTuanInfoResp data = (new Gson()).fromJson(infoObj.toString(), PageRecTuanInfoResp.class);
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // Transport errors skip onResponse and are wrapped whole in an ApiException.
                callback.onFail(new ApiException(t));
            }
        });
    }

}
