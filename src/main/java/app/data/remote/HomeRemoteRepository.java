/*
 * Fetches home-screen data (carousel and image ads, navigation icons, business lists and a paged
 * nearby-business result) from a Retrofit service and hands each result to a ResultCallback. Every
 * public method enqueues one asynchronous call and unwraps the response the same way: a transport
 * failure, a non-2xx status, a missing body, a "state" other than 100, or a JSON-null "info" each
 * becomes an ApiException passed to onFail. On state 100, most methods read the array under
 * info.list and convert each element with Gson. getNavFuncs instead reads info itself as the
 * array, and getPageBusinessInfo converts info as one object. The only shared state is the service
 * proxy built once in the constructor, so the methods can be called in any order and more than
 * once.
 */
package app.data.remote;

import android.content.Context;

import androidx.annotation.NonNull;

import app.api.BusinessApi;
import app.base.BaseApiClient;
import api.ApiError;
import error.ApiException;
import cn.calsaza.nativeui.server.resp.BusinessInfoResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.NavFuncResp;
import cn.calsaza.nativeui.server.resp.PageBusinessInfoResp;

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
import app.callback.ResultCallback;

/**
 * Inherits obtainRetrofit from BaseApiClient, which the constructor uses to build the single
 * BusinessApi proxy that every request in this class goes through.
 */
public class HomeRemoteRepository extends BaseApiClient {
    /**
     * Public and final, set from the simple class name; nothing in this class reads it.
     */
    public final String tag = HomeRemoteRepository.class.getSimpleName();

    /**
     * Assigned once in the constructor and never reassigned; each public method enqueues a new
     * call from it, so separate requests never share a Call object.
     */
    private BusinessApi api;

    /**
     * The Context is passed straight to obtainRetrofit; the proxy is created eagerly here, so it
     * exists before any fetch method can run.
     */
    public HomeRemoteRepository(@Nonnull Context context) {
        api = obtainRetrofit(context).create(BusinessApi.class);
    }

    /**
     * 获取首页轮播广告
     */
    public void getImageAdList(final ResultCallback<List<ImageAdResp>, ApiError> callback) {
        // enqueue returns at once and this method returns nothing; the result arrives later
        // through exactly one of onFailure or onResponse.
        api.getBusinessAdOne().enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // Reached when no usable HTTP response was produced, such as a network error or a
                // body that could not be converted to JsonObject; the Throwable is handed to
                // ApiException.
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                // A non-2xx status is reported with the HTTP code and reason phrase, so a 404
                // reaches onFail as code 404; the JSON envelope is not inspected in that case.
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                // body() can be null even for a 2xx status, for example a 204 with no content;
                // that case is reported with code -1.
                JsonObject body = response.body();
                if (body == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // The envelope carries a numeric "state". 100 is the only value treated as
                // success, and any other value is passed on as the error code, with "info" read as
                // its message text.
                int state = body.get("state").getAsInt();
                if (state != 100) {
                    final String resInfo = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, resInfo));
                } else {
                    // On success, "info" is expected to be an object holding "list"; an explicit
                    // JSON null is turned into a -1 error instead of being dereferenced.
                    JsonElement resObj = body.get("info");
                    if (resObj.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    // The same check one level down: a JSON-null "list" ends the call with code
                    // -1, while an empty array passes and yields an empty list through onSuccess.
                    JsonElement dataListObj = resObj.getAsJsonObject().get("list");
                    if (dataListObj.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "list is null"));
                        return;
                    }
                    JsonArray dataList = dataListObj.getAsJsonArray();
                    List<ImageAdResp> list = new ArrayList<>();
                    // Each element is serialised back to a JSON string and parsed again into
                    // ImageAdResp with a fresh Gson instance, keeping the server's order; for
                    // three entries the callback receives a three-item list in the same order.
                    for (JsonElement element : dataList) {
                        String e = element.toString();
                        ImageAdResp item = new Gson().fromJson(e, ImageAdResp.class);
                        list.add(item);
                    }
                    // Every path through onResponse ends in a single onFail or onSuccess call, so
                    // the caller is notified once per request.
                    callback.onSuccess(list);
                }
            }
        });
    }

    /**
     * 获取聚合列表中的默认选中的金刚图标
     */
    public void getNavFuncs(final ResultCallback<List<NavFuncResp>, ApiError> callback) {
        // Uses the same envelope handling as getImageAdList, but the success payload has a
        // different shape: here "info" itself is the array, with no "list" wrapper.
        api.getBusinessTypes().enqueue(new Callback<JsonObject>() {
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
                    final String resInfo = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, resInfo));
                } else {
                    JsonElement resObj = body.get("info");
                    if (resObj.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    // Precondition: info must be a JSON array here, because getAsJsonArray does
                    // not convert an object; the list-based methods in this class expect the
                    // opposite shape.
                    JsonArray dataList = resObj.getAsJsonArray();
                    List<NavFuncResp> list = new ArrayList<>();
                    // Every array element becomes one NavFuncResp in server order; an empty array
                    // gives an empty list rather than a failure.
                    for (JsonElement element : dataList) {
                        String e = element.toString();
                        NavFuncResp item = new Gson().fromJson(e, NavFuncResp.class);
                        list.add(item);
                    }
                    callback.onSuccess(list);
                }
            }
        });
    }

    /**
     * 获取商家列表中的前6个
     */
    public void getLimitedBusinessInfos(final ResultCallback<List<BusinessInfoResp>, ApiError> callback) {
        // Fetches the full ranked list and trims it on the client; the cap is applied after the
        // envelope checks, not in the request itself.
        api.getBusinessListByRank().enqueue(new Callback<JsonObject>() {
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
                    final String resInfo = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, resInfo));
                } else {
                    JsonElement resObj = body.get("info");
                    if (resObj.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    JsonElement dataListObj = resObj.getAsJsonObject().get("list");
                    if (dataListObj.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "list is null"));
                        return;
                    }
                    JsonArray dataList = dataListObj.getAsJsonArray();
                    List<BusinessInfoResp> list = new ArrayList<>();
                    // The loop bound is min(6, size): for 10 entries it reads indices 0 to 5, for
                    // 4 entries it reads 0 to 3, and for an empty array the body never runs and
                    // onSuccess gets an empty list.
                    int limit = 6;
                    int size = dataList.size();
                    if (size < limit) {
                        limit = size;
                    }
                    // Elements after the limit are never parsed, so at most six entries pass
                    // through Gson.
                    for (int i = 0; i < limit; i++) {
                        JsonElement element = dataList.get(i);
                        String e = element.toString();
                        BusinessInfoResp item = new Gson().fromJson(e, BusinessInfoResp.class);
                        list.add(item);
                    }
                    callback.onSuccess(list);
                }
            }
        });
    }

    /**
     * 获取分页的商家列表
     */
    public void getPageBusinessInfo(int pageNum, String latitude, String longitude,
                                    final ResultCallback<PageBusinessInfoResp, ApiError> callback) {
        // Arguments go to the service in the order pageNum, longitude, latitude, which differs
        // from this method's own latitude-then-longitude parameters; pageNum is forwarded without
        // any range check.
        api.getNearbyBusinesses(pageNum, longitude, latitude)
                .enqueue(new Callback<JsonObject>() {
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
                            final String resInfo = body.get("info").getAsString();
                            callback.onFail(new ApiException(state, resInfo));
                        } else {
                            // Unlike the list methods, the whole "info" object is the payload, and
                            // no "list" field is read.
                            JsonElement resObj = body.get("info");
                            if (resObj.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                                return;
                            }
                            // info is converted in one step as a single object; no per-element
                            // loop runs, and the result is delivered as one value rather than a
                            // list.
                            PageBusinessInfoResp item =
                                    new Gson().fromJson(resObj.toString(), PageBusinessInfoResp.class);
                            callback.onSuccess(item);
                        }
                    }
                });
    }

    /**
     * 获取中部图片广告
     */
    public void getPageImageAds(final ResultCallback<List<ImageAdResp>, ApiError> callback) {
        // Follows the same info.list unwrapping path as getImageAdList; only the service call
        // differs.
        api.getBusinessAdTwo().enqueue(new Callback<JsonObject>() {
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
                    final String resInfo = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, resInfo));
                } else {
                    JsonElement resObj = body.get("info");
                    if (resObj.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    JsonElement dataListObj = resObj.getAsJsonObject().get("list");
                    if (dataListObj.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "list is null"));
                        return;
                    }
                    JsonArray dataList = dataListObj.getAsJsonArray();
                    List<ImageAdResp> list = new ArrayList<>();
                    for (JsonElement element : dataList) {
                        String e = element.toString();
                        ImageAdResp item = new Gson().fromJson(e, ImageAdResp.class);
                        list.add(item);
                    }
                    callback.onSuccess(list);
                }
            }
        });
    }

    /**
     * 获取首部图片广告
     */
    public void getTopImageAd(final ResultCallback<ImageAdResp, ApiError> callback) {
        // Parses the whole list like the other ad methods, then keeps only its head.
        api.getBusinessAdThree().enqueue(new Callback<JsonObject>() {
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
                    final String resInfo = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, resInfo));
                } else {
                    JsonElement resObj = body.get("info");
                    if (resObj.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    JsonElement dataListObj = resObj.getAsJsonObject().get("list");
                    if (dataListObj.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "list is null"));
                        return;
                    }
                    JsonArray dataList = dataListObj.getAsJsonArray();
                    List<ImageAdResp> list = new ArrayList<>();
                    for (JsonElement element : dataList) {
                        String e = element.toString();
                        ImageAdResp item = new Gson().fromJson(e, ImageAdResp.class);
                        list.add(item);
                    }
                    // An empty list is not an error here: onSuccess receives null, so callers must
                    // handle a null ad. With two ads, only the first is delivered; the second is
                    // parsed and then dropped.
                    ImageAdResp adResp = list.isEmpty() ? null : list.get(0);
                    callback.onSuccess(adResp);
                }
            }
        });
    }

    /**
     * 获取首页图片广告
     */
    public void getImageAds(final ResultCallback<List<ImageAdResp>, ApiError> callback) {
        // Unwraps the response exactly as getImageAdList and getPageImageAds do; only the endpoint
        // differs.
        api.getBusinessAdFour().enqueue(new Callback<JsonObject>() {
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
                    final String resInfo = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, resInfo));
                } else {
                    JsonElement resObj = body.get("info");
                    if (resObj.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    JsonElement dataListObj = resObj.getAsJsonObject().get("list");
                    if (dataListObj.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "list is null"));
                        return;
                    }
                    JsonArray dataList = dataListObj.getAsJsonArray();
                    List<ImageAdResp> list = new ArrayList<>();
                    for (JsonElement element : dataList) {
                        String e = element.toString();
                        ImageAdResp item = new Gson().fromJson(e, ImageAdResp.class);
                        list.add(item);
                    }
                    callback.onSuccess(list);
                }
            }
        });
    }

    /**
     * 获取列表中的第一个图片广告，列表为空时回调 null
     */
    public void getFirstImageAd(final ResultCallback<ImageAdResp, ApiError> callback) {
        // Selects the first element the same way getTopImageAd does, against a different service
        // call.
        api.getBusinessAdFive().enqueue(new Callback<JsonObject>() {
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
                    final String resInfo = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, resInfo));
                } else {
                    JsonElement resObj = body.get("info");
                    if (resObj.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    JsonElement dataListObj = resObj.getAsJsonObject().get("list");
                    if (dataListObj.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "list is null"));
                        return;
                    }
                    JsonArray dataList = dataListObj.getAsJsonArray();
                    List<ImageAdResp> list = new ArrayList<>();
                    for (JsonElement element : dataList) {
                        String e = element.toString();
                        ImageAdResp item = new Gson().fromJson(e, ImageAdResp.class);
                        list.add(item);
                    }
                    // For an empty array the callback gets onSuccess(null) rather than onFail,
                    // which matches the contract stated in the method's comment.
                    ImageAdResp adResp = list.isEmpty() ? null : list.get(0);
                    callback.onSuccess(adResp);
                }
            }
        });
    }

    /**
     * 获取商家
     */
    public void getBusinessInfoList(final ResultCallback<List<BusinessInfoResp>, ApiError> callback) {
        // Unwraps info.list like the ad methods but parses each element into BusinessInfoResp and,
        // unlike getLimitedBusinessInfos, applies no count limit.
        api.getCollectedBusinesses().enqueue(new Callback<JsonObject>() {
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
                    final String resInfo = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, resInfo));
                } else {
                    JsonElement resObj = body.get("info");
                    if (resObj.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    JsonElement dataListObj = resObj.getAsJsonObject().get("list");
                    if (dataListObj.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "list is null"));
                        return;
                    }
                    JsonArray dataList = dataListObj.getAsJsonArray();
                    List<BusinessInfoResp> list = new ArrayList<>();
                    // All elements are kept in server order, and an empty array gives an empty
                    // list through onSuccess.
                    for (JsonElement element : dataList) {
                        String e = element.toString();
                        BusinessInfoResp item = new Gson().fromJson(e, BusinessInfoResp.class);
                        list.add(item);
                    }
                    callback.onSuccess(list);
                }
            }
        });
    }


}
