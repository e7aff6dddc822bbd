/*
 * Fetches the home screen's banner ads, function modules, hot keywords, take-out shops, ranked
 * group deals and a single ad from the server, and hands the parsed results to a ResultCallback.
 * The Retrofit service is built once in the constructor, and every load method uses it to enqueue
 * one asynchronous call. Each response handler runs the same checks in the same order: HTTP
 * success, a non-null body, a state field equal to 100, then a non-null info element. A failed
 * check ends in callback.onFail with an ApiException, and transport errors arrive through
 * onFailure. Only when all checks pass is info, or its list member, turned into response objects
 * with Gson and passed to onSuccess.
 */
package app.data.remote;

import android.content.Context;

import androidx.annotation.NonNull;

import app.api.HomeTemplate4Api;
import app.base.BaseApiClient;
import app.callback.ResultCallback;
import api.ApiError;
import error.ApiException;

import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.HotSearchResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.PageRankTuanInfoResp;
import cn.calsaza.nativeui.server.resp.SingleBannerResp;
import cn.calsaza.nativeui.server.resp.TakeOutBusinessResp;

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
 * Inherits obtainRetrofit from BaseApiClient, which the constructor uses to build the service.
 */
public class HomeDataSource extends BaseApiClient {
    public final String tag = HomeDataSource.class.getSimpleName();

    /**
     * The Retrofit service shared by every load method; it is set only in the constructor, so each
     * instance needs a Context when it is created.
     */
    private HomeTemplate4Api api;

    public HomeDataSource(@Nonnull Context context) {
        // The interface proxy is created once here rather than for each request.
        api = obtainRetrofit(context).create(HomeTemplate4Api.class);
    }

    /**
     * 获取模板4的图片广告
     */
    public void loadBanners(@NonNull ResultCallback<List<ImageAdResp>, ApiError> callback) {
        // enqueue runs the request asynchronously, so this method returns at once and the result
        // reaches the caller only through the callback.
        api.getTemplate4Ad1().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                // A non-2xx HTTP status fails with the HTTP code and message before the body is
                // read; for example, a 404 becomes ApiException(404, message).
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = (JsonObject) response.body();
                // A successful status can still carry no body; the code -1 marks failures found on
                // this side rather than codes reported by the server.
                if (body == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // The server reports its own outcome in state, where 100 means success. Any other
                // value is passed on as the error code, with info read as the message; for
                // example, {"state":3,"info":"x"} gives ApiException(3, "x").
                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement infoObj = body.get("info");
                // A JSON null info is rejected here because the next step reads it as an object
                // that holds list.
                if(infoObj.isJsonNull()){
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                // Banner items sit under info.list, not directly in info as they do in loadFuncs.
                JsonElement listObj = infoObj.getAsJsonObject().get("list");
                if(listObj.isJsonNull()){
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }

                JsonArray list = listObj.getAsJsonArray();
                List<ImageAdResp> data = new ArrayList<>();
                // An empty array still reaches onSuccess as an empty ArrayList. For info.list =
                // [a, b], each element is re-serialized and parsed, giving two ImageAdResp items
                // in server order.
                for (JsonElement ele : list) {
                    ImageAdResp item = (new Gson()).fromJson(ele.toString(), ImageAdResp.class);
                    data.add(item);
                }
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // Network and other request errors arrive here instead of in onResponse, and the
                // Throwable is wrapped whole in an ApiException.
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 获取功能区信息
     */
    public void loadFuncs(ResultCallback<List<FuncResp>, ApiError> callback) {
        // Runs the same checks as loadBanners; only the shape of the parsed payload differs.
        api.getSiteModules().enqueue(new Callback<JsonObject>() {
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
                // Here info must itself be the JSON array of modules, with no list wrapper; an
                // empty array yields an empty list.
                JsonArray list = infoObj.getAsJsonArray();
                List<FuncResp> data = new ArrayList<>();
                for (JsonElement ele : list) {
                    FuncResp item = (new Gson()).fromJson(ele.toString(), FuncResp.class);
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
     * 获取热门搜索信息
     */
    public void loadHotSearches(@NonNull ResultCallback<List<HotSearchResp>, ApiError> callback) {
        api.getHotKeywords().enqueue(new Callback<JsonObject>() {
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
                // As in loadFuncs, info is read directly as the keyword array, one HotSearchResp
                // per element in order.
                JsonArray list = infoObj.getAsJsonArray();
                List<HotSearchResp> data = new ArrayList<>();
                for (JsonElement ele : list) {
                    HotSearchResp item = (new Gson()).fromJson(ele.toString(), HotSearchResp.class);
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
     * 获取外卖商家
     */
    public void loadTakeOutBusinesses(String page, String pageSize, ResultCallback<List<TakeOutBusinessResp>, ApiError> callback) {
        // page and pageSize are passed to the request as strings, unchanged and unchecked, so
        // paging limits are set by the server.
        api.getShopList(page, pageSize).enqueue(new Callback<JsonObject>() {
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

                // Shops are read from info.list, as banner ads are, and a JSON null list fails
                // with -1.
                JsonElement listObj = infoObj.getAsJsonObject().get("list");
                if(listObj.isJsonNull()){
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }

                JsonArray list = listObj.getAsJsonArray();

                List<TakeOutBusinessResp> data = new ArrayList<>();
                for (JsonElement ele : list) {
                    TakeOutBusinessResp item = (new Gson()).fromJson(ele.toString(), TakeOutBusinessResp.class);
                    data.add(item);
                }
                // Only the shops in info.list are passed on; no other member of info is read.
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 获取排行团购
     */
    public void loadPageRankTuan(int page, @NonNull ResultCallback<PageRankTuanInfoResp, ApiError> callback) {
        // page is sent here as an int, unlike the String paging in loadTakeOutBusinesses.
        api.getTuanList(page).enqueue(new Callback<JsonObject>() {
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

                // The whole info object is mapped onto one PageRankTuanInfoResp instead of a list,
                // so every field Gson can match in info is kept in a single result.
                PageRankTuanInfoResp data = (new Gson()).fromJson(infoObj.toString(), PageRankTuanInfoResp.class);
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 获取模板4的单个广告
     */
    public void loadSingleBanner(@NonNull ResultCallback<ImageAdResp, ApiError> callback) {
        // Runs the same checks as loadBanners, but info holds one ad object rather than a list.
        api.getTemplate4Ad2().enqueue(new Callback<JsonObject>() {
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

                // info must be a JSON object here, and its fields are first parsed into a
                // SingleBannerResp.
                JsonObject infoObjob = infoObj.getAsJsonObject();

                SingleBannerResp data = (new Gson()).fromJson(infoObjob.toString(), SingleBannerResp.class);
                // Five fields are copied into a new ImageAdResp so that callers receive the same
                // type as the items from loadBanners; fields not copied here stay at their
                // defaults.
                ImageAdResp ad = new ImageAdResp();
                ad.setImgUrl(data.getImgUrl());
                ad.setLink(data.getLink());
                ad.setMarkState(data.getMarkState());
                ad.setAdvMarkState(data.getAdvMarkState());
                ad.setAdvMarkPosition(data.getAdvMarkPosition());
                // onSuccess receives the copy; the SingleBannerResp itself is not passed on.
                callback.onSuccess(ad);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

}
