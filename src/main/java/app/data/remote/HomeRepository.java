/*
 * Fetches server data over HTTP and turns each JSON reply into typed response objects: commodity
 * lists, store lists, a page of recommendations, image-ad lists, a single banner converted to an
 * ad, one flash-sale time slot and mall categories. Each public load method starts one
 * asynchronous call and returns immediately, so results reach the caller only through onSuccess or
 * onFail on the supplied callback. Every reply goes through the same checks in the same order
 * before decoding: HTTP success, a non-null body, a state of 100, and an info element that is not
 * JSON null. The only state shared by the methods is the service proxy created in the constructor,
 * so they can be called in any order.
 */
package app.data.remote;

import android.content.Context;

import androidx.annotation.NonNull;

import app.api.TuanApi;
import app.base.BaseApiClient;

import cn.calsaza.nativeui.server.resp.FlashSaleTimeResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.MallCategoryResp;
import cn.calsaza.nativeui.server.resp.PageRecTuanInfoResp;
import cn.calsaza.nativeui.server.resp.SingleBannerResp;
import cn.calsaza.nativeui.server.resp.TuanBusinessResp;
import cn.calsaza.nativeui.server.resp.TuanCommodityItemResp;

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
import api.ApiError;
import error.ApiException;

/**
 * Extends BaseApiClient to reach obtainRetrofit; apart from the service proxy it keeps no state
 * between requests, so each call's outcome depends only on its own reply.
 */
public class HomeRepository extends BaseApiClient {

    /**
     * Holds the simple class name, "HomeRepository", and is set once when the object is built.
     */
    public final String tag = HomeRepository.class.getSimpleName();

    /**
     * Assigned only in the constructor, and every load method sends its request through this
     * proxy.
     */
    private TuanApi api;

    /**
     * The context goes only to obtainRetrofit. The proxy is built once here, so all later loads
     * share one configured client.
     */
    public HomeRepository(@Nonnull Context context) {
        api = obtainRetrofit(context).create(TuanApi.class);
    }

    /**
     * currentTime is the only request argument. On success the callback gets info.list decoded
     * item by item, in the array's order.
     */
    public void loadTuanCommodities(long currentTime, @NonNull ResultCallback<List<TuanCommodityItemResp>, ApiError> callback) {
        api.getTuanListByTime(currentTime)
                .enqueue(new Callback<JsonObject>() {
                    // Called when no HTTP response is produced. The Throwable is wrapped so
                    // callers handle every failure through the same ApiError path.
                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        callback.onFail(new ApiException(t));
                    }

                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                        // A non-2xx reply, such as 404, is reported as ApiException(404, message)
                        // and its body is never read.
                        if(!response.isSuccessful()) {
                            callback.onFail(new ApiException(response.code(), response.message()));
                            return;
                        }
                        JsonObject body = response.body();
                        // Retrofit can return a null body even for a successful status, for
                        // example a reply with no content, so this guard runs before any field is
                        // read.
                        if(body == null) {
                            callback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        // The body must have a numeric "state" key, because get returns null for a
                        // missing key. Only 100 counts as success. Any other value, such as 5,
                        // ends the call with that code.
                        int state = body.get("state").getAsInt();
                        if(state != 100) {
                            // On a failed state, "info" is read as the error text, so
                            // {"state":5,"info":"x"} becomes ApiException(5, "x"). This expects
                            // info to be a string in that case.
                            String info = body.get("info").getAsString();
                            callback.onFail(new ApiException(state, info));
                            return;
                        }
                        // Reused under the same name as a JSON element, because on success info
                        // holds the payload instead of a message.
                        JsonElement info = body.get("info");
                        // isJsonNull catches an explicit "info": null. The key itself must still
                        // be present, since a missing key gives a Java null here.
                        if(info.isJsonNull()) {
                            callback.onFail(new ApiException(-1, "info is null"));
                            return;
                        }
                        // info must be a JSON object that holds "list". An explicit null list is
                        // handled just below.
                        JsonElement list = info.getAsJsonObject().get("list");
                        if(list.isJsonNull()) {
                            callback.onFail(new ApiException(-1, "list is null"));
                            return;
                        }
                        JsonArray commodities = list.getAsJsonArray();
                        List<TuanCommodityItemResp> ret = new ArrayList<>();
                        // Each element is turned back into JSON text and parsed into the item
                        // type. A three-element array therefore yields three items in the same
                        // order.
                        for(JsonElement commodity : commodities) {
                            ret.add(new Gson().fromJson(commodity.toString(), TuanCommodityItemResp.class));
                        }
                        // An empty array gets here and is delivered as an empty list, not as a
                        // failure.
                        callback.onSuccess(ret);
                    }
                });
    }

    /**
     * Takes no request argument. The reply carries the server's current time next to a list of
     * time slots, and only the first slot is returned.
     */
    public void loadFlashSaleTime(@NonNull ResultCallback<FlashSaleTimeResp, ApiError> callback) {
        api.getSystemTime()
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        // Same failure wrapping as the other loaders, so callers cannot tell a
                        // network error here apart from one in the commodity calls except by the
                        // exception's contents.
                        callback.onFail(new ApiException(t));
                    }

                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                        if(!response.isSuccessful()) {
                            callback.onFail(new ApiException(response.code(), response.message()));
                            return;
                        }
                        JsonObject body = response.body();
                        if(body == null) {
                            callback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        // The same state gate as the other loaders: anything but 100 fails with
                        // the server's code and its info text.
                        int state = body.get("state").getAsInt();
                        if(state != 100) {
                            String info = body.get("info").getAsString();
                            callback.onFail(new ApiException(state, info));
                            return;
                        }
                        JsonElement info = body.get("info");
                        if(info.isJsonNull()) {
                            callback.onFail(new ApiException(-1, "info is null"));
                            return;
                        }
                        // nowTime is read before the list is checked, so a reply without nowTime
                        // throws here even if the list is also absent.
                        long currentTime = info.getAsJsonObject().get("nowTime").getAsLong();
                        JsonElement list = info.getAsJsonObject().get("list");
                        if(list.isJsonNull()) {
                            callback.onFail(new ApiException(-1, "list is null"));
                            return;
                        }
                        JsonArray times = list.getAsJsonArray();
                        // Unlike the list loaders, an empty array is a failure here, because the
                        // result is taken from element 0.
                        if(times.size() == 0) {
                            callback.onFail(new ApiException(-1, "list is empty"));
                            return;
                        }
                        // Parses straight from the JSON element without going through its text.
                        FlashSaleTimeResp ret = new Gson().fromJson(times.get(0), FlashSaleTimeResp.class);
                        // The server time is copied onto the chosen slot. For
                        // {"nowTime":1000,"list":[A,B]}, the callback gets A with currentTime
                        // 1000, and B is dropped.
                        ret.setCurrentTime(currentTime);
                        callback.onSuccess(ret);
                    }
                });
    }

    /**
     * Parses exactly like loadTuanCommodities but sends no time argument. It uses a different
     * endpoint, so the list contents come only from the server.
     */
    public void loadRecommendCommodities(@NonNull ResultCallback<List<TuanCommodityItemResp>, ApiError> callback) {
        api.getPinnedTuanList()
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        callback.onFail(new ApiException(t));
                    }

                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                        if(!response.isSuccessful()) {
                            callback.onFail(new ApiException(response.code(), response.message()));
                            return;
                        }
                        JsonObject body = response.body();
                        if(body == null) {
                            callback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        int state = body.get("state").getAsInt();
                        if(state != 100) {
                            String info = body.get("info").getAsString();
                            callback.onFail(new ApiException(state, info));
                            return;
                        }
                        JsonElement info = body.get("info");
                        if(info.isJsonNull()) {
                            callback.onFail(new ApiException(-1, "info is null"));
                            return;
                        }
                        JsonElement list = info.getAsJsonObject().get("list");
                        if(list.isJsonNull()) {
                            callback.onFail(new ApiException(-1, "list is null"));
                            return;
                        }
                        // The server's order is kept. No sorting or de-duplication takes place, so
                        // repeated entries in the reply appear repeatedly in the result.
                        JsonArray commodities = list.getAsJsonArray();
                        List<TuanCommodityItemResp> ret = new ArrayList<>();
                        for(JsonElement commodity : commodities) {
                            ret.add(new Gson().fromJson(commodity.toString(), TuanCommodityItemResp.class));
                        }
                        callback.onSuccess(ret);
                    }
                });
    }

    /**
     * sortBy and sortType are passed to the request unchanged and are not checked here, so
     * ordering is entirely up to the server.
     */
    public void loadTuanBusinesses(String sortBy, String sortType, @NonNull ResultCallback<List<TuanBusinessResp>, ApiError> callback) {
        api.getStoreList(sortBy, sortType)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        callback.onFail(new ApiException(t));
                    }

                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                        if(!response.isSuccessful()) {
                            callback.onFail(new ApiException(response.code(), response.message()));
                            return;
                        }
                        JsonObject body = response.body();
                        if(body == null) {
                            callback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        int state = body.get("state").getAsInt();
                        if(state != 100) {
                            String info = body.get("info").getAsString();
                            callback.onFail(new ApiException(state, info));
                            return;
                        }
                        JsonElement info = body.get("info");
                        if(info.isJsonNull()) {
                            callback.onFail(new ApiException(-1, "info is null"));
                            return;
                        }
                        JsonElement list = info.getAsJsonObject().get("list");
                        if(list.isJsonNull()) {
                            callback.onFail(new ApiException(-1, "list is null"));
                            return;
                        }
                        // Each store element is decoded on its own. Fields that the response type
                        // does not declare are ignored by Gson.
                        JsonArray businesses = list.getAsJsonArray();
                        List<TuanBusinessResp> ret = new ArrayList<>();
                        for(JsonElement business : businesses) {
                            ret.add(new Gson().fromJson(business.toString(), TuanBusinessResp.class));
                        }
                        callback.onSuccess(ret);
                    }
                });
    }

    /**
     * page is forwarded as is. Unlike the list loaders, no "list" is extracted, so the whole info
     * object defines the page result.
     */
    public void loadPageRecTuanInfo(int page, @NonNull ResultCallback<PageRecTuanInfoResp, ApiError> callback) {
        api.getTuanList(page)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        callback.onFail(new ApiException(t));
                    }

                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                        if(!response.isSuccessful()) {
                            callback.onFail(new ApiException(response.code(), response.message()));
                            return;
                        }
                        JsonObject body = response.body();
                        if(body == null) {
                            callback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        int state = body.get("state").getAsInt();
                        if(state != 100) {
                            String info = body.get("info").getAsString();
                            callback.onFail(new ApiException(state, info));
                            return;
                        }
                        JsonElement info = body.get("info");
                        if(info.isJsonNull()) {
                            callback.onFail(new ApiException(-1, "info is null"));
                            return;
                        }
                        // Fields missing from info are left at the response type's defaults
                        // instead of failing the call. Only a JSON null info is rejected above.
                        PageRecTuanInfoResp ret = new Gson().fromJson(info.toString(), PageRecTuanInfoResp.class);
                        callback.onSuccess(ret);
                    }
                });
    }

    /**
     * Same parsing as the other ad loaders. Only the endpoint differs, and the reply's info.list
     * becomes a list of ImageAdResp.
     */
    public void loadHomeImageAds(@NonNull ResultCallback<List<ImageAdResp>, ApiError> callback) {
        api.getCarouselAd()
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        callback.onFail(new ApiException(t));
                    }

                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                        if(!response.isSuccessful()) {
                            callback.onFail(new ApiException(response.code(), response.message()));
                            return;
                        }
                        JsonObject body = response.body();
                        if(body == null) {
                            callback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        int state = body.get("state").getAsInt();
                        if(state != 100) {
                            String info = body.get("info").getAsString();
                            callback.onFail(new ApiException(state, info));
                            return;
                        }
                        JsonElement info = body.get("info");
                        if(info.isJsonNull()) {
                            callback.onFail(new ApiException(-1, "info is null"));
                            return;
                        }
                        JsonElement list = info.getAsJsonObject().get("list");
                        if(list.isJsonNull()) {
                            callback.onFail(new ApiException(-1, "list is null"));
                            return;
                        }
                        // An ads array of zero length succeeds with an empty list, so callers must
                        // handle having nothing to show.
                        JsonArray ads = list.getAsJsonArray();
                        List<ImageAdResp> ret = new ArrayList<>();
                        for(JsonElement ad : ads) {
                            ret.add(new Gson().fromJson(ad.toString(), ImageAdResp.class));
                        }
                        callback.onSuccess(ret);
                    }
                });
    }

    /**
     * Shares the ImageAdResp shape with the other ad loaders but calls its own endpoint. Its
     * result cannot be told apart from theirs by type alone.
     */
    public void loadFloatingImageAds(@NonNull ResultCallback<List<ImageAdResp>, ApiError> callback) {
        api.getHomeAd2()
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        callback.onFail(new ApiException(t));
                    }

                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                        if(!response.isSuccessful()) {
                            callback.onFail(new ApiException(response.code(), response.message()));
                            return;
                        }
                        JsonObject body = response.body();
                        if(body == null) {
                            callback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        int state = body.get("state").getAsInt();
                        if(state != 100) {
                            String info = body.get("info").getAsString();
                            callback.onFail(new ApiException(state, info));
                            return;
                        }
                        JsonElement info = body.get("info");
                        if(info.isJsonNull()) {
                            callback.onFail(new ApiException(-1, "info is null"));
                            return;
                        }
                        JsonElement list = info.getAsJsonObject().get("list");
                        if(list.isJsonNull()) {
                            callback.onFail(new ApiException(-1, "list is null"));
                            return;
                        }
                        // Each ad is decoded separately. A malformed element makes Gson throw, and
                        // that throw escapes onResponse instead of reaching onFail.
                        JsonArray ads = list.getAsJsonArray();
                        List<ImageAdResp> ret = new ArrayList<>();
                        for(JsonElement ad : ads) {
                            ret.add(new Gson().fromJson(ad.toString(), ImageAdResp.class));
                        }
                        callback.onSuccess(ret);
                    }
                });
    }

    /**
     * A third ad endpoint with identical checks. A reply with state 100 but no info.list fails
     * with "list is null".
     */
    public void loadPopupImageAds(@NonNull ResultCallback<List<ImageAdResp>, ApiError> callback) {
        api.getNavLinkAd()
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        callback.onFail(new ApiException(t));
                    }

                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                        if(!response.isSuccessful()) {
                            callback.onFail(new ApiException(response.code(), response.message()));
                            return;
                        }
                        JsonObject body = response.body();
                        if(body == null) {
                            callback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        int state = body.get("state").getAsInt();
                        if(state != 100) {
                            String info = body.get("info").getAsString();
                            callback.onFail(new ApiException(state, info));
                            return;
                        }
                        JsonElement info = body.get("info");
                        if(info.isJsonNull()) {
                            callback.onFail(new ApiException(-1, "info is null"));
                            return;
                        }
                        JsonElement list = info.getAsJsonObject().get("list");
                        if(list.isJsonNull()) {
                            callback.onFail(new ApiException(-1, "list is null"));
                            return;
                        }
                        // The order here is the server's array order, which is the only ordering
                        // the caller receives.
                        JsonArray ads = list.getAsJsonArray();
                        List<ImageAdResp> ret = new ArrayList<>();
                        for(JsonElement ad : ads) {
                            ret.add(new Gson().fromJson(ad.toString(), ImageAdResp.class));
                        }
                        callback.onSuccess(ret);
                    }
                });
    }

    /**
     * Returns one ad instead of a list. The banner payload is decoded into its own type and then
     * re-packed as an ImageAdResp.
     */
    public void loadSingleBanner(@NonNull ResultCallback<ImageAdResp, ApiError> callback) {
        api.getHomeAd1()
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        callback.onFail(new ApiException(t));
                    }

                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                        if(!response.isSuccessful()) {
                            callback.onFail(new ApiException(response.code(), response.message()));
                            return;
                        }
                        JsonObject body = response.body();
                        if(body == null) {
                            callback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        int state = body.get("state").getAsInt();
                        if(state != 100) {
                            String info = body.get("info").getAsString();
                            callback.onFail(new ApiException(state, info));
                            return;
                        }
                        JsonElement info = body.get("info");
                        if(info.isJsonNull()) {
                            callback.onFail(new ApiException(-1, "info is null"));
                            return;
                        }
                        // info must be a JSON object here. An array or primitive makes
                        // getAsJsonObject throw.
                        JsonObject data = info.getAsJsonObject();
                        SingleBannerResp singleBannerResp = new Gson().fromJson(data.toString(), SingleBannerResp.class);
                        // A new ImageAdResp is filled so callers can treat this banner like any
                        // list ad.
                        ImageAdResp ret = new ImageAdResp();
                        // Exactly five fields are copied: image URL, link and the three mark
                        // values. Anything else SingleBannerResp carries is not passed on.
                        ret.setImgUrl(singleBannerResp.getImgUrl());
                        ret.setLink(singleBannerResp.getLink());
                        ret.setMarkState(singleBannerResp.getMarkState());
                        ret.setAdvMarkState(singleBannerResp.getAdvMarkState());
                        ret.setAdvMarkPosition(singleBannerResp.getAdvMarkPosition());
                        callback.onSuccess(ret);
                    }
                });
    }

    /**
     * Reads categories from a reply where info itself is the array, not an object holding "list".
     */
    public void loadMallCategories(@NonNull ResultCallback<List<MallCategoryResp>, ApiError> callback) {
        api.getTuanTypes()
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        callback.onFail(new ApiException(t));
                    }

                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                        if(!response.isSuccessful()) {
                            callback.onFail(new ApiException(response.code(), response.message()));
                            return;
                        }
                        JsonObject body = response.body();
                        if(body == null) {
                            callback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        int state = body.get("state").getAsInt();
                        if(state != 100) {
                            String info = body.get("info").getAsString();
                            callback.onFail(new ApiException(state, info));
                            return;
                        }
                        JsonElement info = body.get("info");
                        if(info.isJsonNull()) {
                            callback.onFail(new ApiException(-1, "info is null"));
                            return;
                        }
                        // info must be a JSON array. An object here makes getAsJsonArray throw
                        // instead of producing an onFail.
                        JsonArray categoryArray = info.getAsJsonArray();
                        List<MallCategoryResp> categories = new ArrayList<>();
                        // One category per element, in the server's order. An empty array yields
                        // an empty list through onSuccess.
                        for(JsonElement categoryElement : categoryArray) {
                            MallCategoryResp categoryResp = new Gson().fromJson(categoryElement.toString(), MallCategoryResp.class);
                            categories.add(categoryResp);
                        }
                        callback.onSuccess(categories);
                    }
                });
    }
}
