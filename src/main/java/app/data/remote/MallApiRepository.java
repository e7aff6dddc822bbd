/*
 * Wraps the shop backend's HTTP calls for the mall screens. Each public method builds a request,
 * enqueues it asynchronously through Retrofit, and reports either a parsed result or an
 * ApiException to the caller's ResultCallback. Two service proxies come from the inherited
 * obtainRetrofit: ShopService has its own endpoint methods, and GenericAjaxApi's postRequest takes
 * a parameter map whose service and action entries pick the backend operation. Every method except
 * getFlashSaleTime checks the same envelope, an integer "state" where 100 means success and an
 * "info" field that holds either the payload or the error text. Gson then maps info, info.list or
 * one element of info onto the response classes, and getMapStores also works out a distance for
 * each store.
 */
package app.data.remote;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.api.GenericAjaxApi;
import app.api.ShopService;
import app.base.BaseApiClient;
import app.base.HttpParam;

import app.callback.ResultCallback;
import config.AppConfig;
import api.ApiError;
import error.ApiException;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.AreaParamResp;
import cn.calsaza.nativeui.server.resp.FlashSaleChangCiResp;
import cn.calsaza.nativeui.server.resp.FlashSaleTimeResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.MallAnnounceInfoResp;
import cn.calsaza.nativeui.server.resp.MallCellModuleInfoResp;
import cn.calsaza.nativeui.server.resp.MallCouponResp;
import cn.calsaza.nativeui.server.resp.MallFlashSaleResp;
import cn.calsaza.nativeui.server.resp.MallListBrandResp;
import cn.calsaza.nativeui.server.resp.MallLowerCategoryResp;
import cn.calsaza.nativeui.server.resp.MallMapStoreResp;
import cn.calsaza.nativeui.server.resp.MallModuleConfigResp;
import cn.calsaza.nativeui.server.resp.MallNewsResp;
import cn.calsaza.nativeui.server.resp.NavFuncResp;
import cn.calsaza.nativeui.server.resp.PageMallListBusinessResp;
import cn.calsaza.nativeui.server.resp.PageMallListCommodityResp;
import cn.calsaza.nativeui.server.resp.PageMallLocalTuanResp;
import cn.calsaza.nativeui.server.resp.PageMallSelectionCommodityResp;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Extends BaseApiClient to reuse obtainRetrofit, init and toParamMap. Its fields are set only in
 * the constructor, and each method keeps its request data in locals and in its own anonymous
 * Callback, so calls made through one instance share no per-request state in this class.
 */
public class MallApiRepository extends BaseApiClient {

    public final String logTag = MallApiRepository.class.getSimpleName();

    /**
     * Proxy for the calls that have dedicated endpoint methods: news, store map, coupon text,
     * system time, notices and the coupon list. It is assigned once in the constructor and never
     * replaced.
     */
    private ShopService mallApi;
    /**
     * Proxy whose single postRequest method carries a parameter map. Most methods here go through
     * it and differ only in the map they send, chiefly in the service and action entries and in a
     * few extra keys.
     */
    private GenericAjaxApi shopApi;

    /**
     * The context must be non-null because both obtainRetrofit and getVersionName read it. The
     * version name, user id and token are read from AppConfig once, at the moment the repository
     * is built, and are passed to init.
     */
    public MallApiRepository(@Nonnull Context context) {
        mallApi = obtainRetrofit(context).create(ShopService.class);
        super.init(
                CommonUtil.getVersionName(context),
                AppConfig.getInstance().getUserId(),
                AppConfig.getInstance().getToken()
        );
        // The second proxy is created after init has run, with the same context as the first. Both
        // proxies are in place before any public method can be called on the instance.
        shopApi = obtainRetrofit(context).create(GenericAjaxApi.class);
    }

    /**
     * Fetches news items through ShopService.getShopNews and delivers them in the order they
     * appear in info.list. The checks below are the template that most other list methods in this
     * class repeat.
     */
    public void getNewsList(@NonNull ResultCallback<List<MallNewsResp>, ApiError> callback) {
        mallApi.getShopNews()
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> resp) {
                        // A non-2xx HTTP status ends the call here. The HTTP status code and the
                        // reason phrase become the ApiException, and the body is never read, so no
                        // envelope parsing happens for such responses.
                        if (!resp.isSuccessful()) {
                            callback.onFail(new ApiException(resp.code(), resp.message()));
                            return;
                        }
                        JsonObject json = resp.body();
                        // A successful status can still come with a null body. That case is
                        // reported with code -1, so the caller receives a failure instead of no
                        // callback at all.
                        if (null == json) {
                            callback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        // This is the envelope check. Any state other than 100 fails, with that
                        // state as the error code and info read as text for the message. For
                        // example, state 101 with info "x" becomes ApiException(101, "x").
                        int state = json.get("state").getAsInt();
                        if (state != 100) {
                            final String msg = json.get("info").getAsString();
                            callback.onFail(new ApiException(state, msg));
                        } else {
                            JsonElement infoObj = json.get("info");
                            // A JSON null info is rejected with code -1 before getAsJsonObject is
                            // called, because that call throws on JsonNull instead of returning
                            // null.
                            if (infoObj.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                                return;
                            }
                            JsonObject infoJo = infoObj.getAsJsonObject();
                            JsonElement listObj = infoJo.get("list");
                            // The same guard applies one level deeper, to the list field inside
                            // info. A JSON null list fails with code -1 and its own message.
                            if (listObj.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "list is null"));
                                return;
                            }
                            // An empty list array is not a failure. It produces an empty list that
                            // is passed to onSuccess.
                            JsonArray array = listObj.getAsJsonArray();
                            List<MallNewsResp> newsList = new ArrayList<>();
                            for (JsonElement element : array) {
                                // Each array entry is turned back into text and parsed by a new
                                // Gson instance. A JSON null entry parses to null and is added to
                                // the list as a null element.
                                MallNewsResp news = new Gson()
                                        .fromJson(element.toString(), MallNewsResp.class);
                                newsList.add(news);
                            }
                            callback.onSuccess(newsList);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        // Transport failures, such as no connection, a timeout or a body the
                        // converter cannot parse, arrive here with no response at all. The
                        // Throwable is wrapped as it is.
                        callback.onFail(new ApiException(t));
                    }
                });
    }

    /**
     * Loads stores for the map and fills in each store's distance from the given point myLocation, both
     * as a raw number and as a display label. The five string filters are passed to the endpoint
     * unchanged.
     */
    public void getMapStores(String keyword,
                             String areaId,
                             String industry,
                             String openTime,
                             String discount,
                             LatLng myLocation,
                             @NonNull ResultCallback<List<MallMapStoreResp>, ApiError> callback) {
        // The five filters reach getStoreMap in this exact order: keyword, areaId, industry,
        // openTime, discount. myLocation is not sent and is used only for the distance work below.
        mallApi.getStoreMap(keyword, areaId, industry, openTime, discount)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> resp) {
                        if (!resp.isSuccessful()) {
                            callback.onFail(new ApiException(resp.code(), resp.message()));
                            return;
                        }
                        JsonObject json = resp.body();
                        if (null == json) {
                            callback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        int state = json.get("state").getAsInt();
                        if (state != 100) {
                            final String msg = json.get("info").getAsString();
                            callback.onFail(new ApiException(state, msg));
                        } else {
                            JsonElement infoObj = json.get("info");
                            if (infoObj.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                                return;
                            }
                            JsonObject infoJo = infoObj.getAsJsonObject();
                            JsonElement listObj = infoJo.get("list");
                            if (listObj.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "list is null"));
                                return;
                            }
                            JsonArray array = listObj.getAsJsonArray();
                            List<MallMapStoreResp> list = new ArrayList<>();
                            for (JsonElement element : array) {
                                // Stores are parsed one at a time so that both distance fields can
                                // be set on each object before it is added to the list.
                                MallMapStoreResp store = new Gson()
                                        .fromJson(element.toString(), MallMapStoreResp.class);
                                double latitude = store.getLatitudeValue();
                                double longitude = store.getLongitudeValue();
                                // LatLng takes latitude first. Swapping the two values would place
                                // the store at a different point and give a wrong distance.
                                LatLng storePos = new LatLng(latitude, longitude);
                                // The distance is worked out on the device from myLocation and the
                                // store's coordinates, as a straight-line value in meters. It is
                                // not taken from the response.
                                double dis = DistanceUtil.getDistance(myLocation, storePos);
                                // The raw meters are stored next to the text label, so a numeric
                                // value stays available for comparison or sorting without parsing
                                // the label.
                                store.setDistanceValue(dis);
                                // distance in meters, shown as km above 1000
                                if (dis > 1000) {
                                    // Above 500000 m the label is fixed; for example, 734210 m
                                    // shows ">500km". Exactly 500000 m is not greater than 500000,
                                    // so it falls to the next branch and shows "500.0km".
                                    if (dis > 500000) {
                                        store.setDistance(">500km");
                                    } else {
                                        double kmDis = dis / 1000;
                                        // String.format rounds to one decimal using the device's
                                        // default locale for the decimal mark. For example, 1234.5
                                        // m becomes 1.2345 km and shows "1.2km", and 1000.4 m
                                        // shows "1.0km".
                                        store.setDistance(String.format("%.1f", kmDis) + "km");
                                    }
                                } else {
                                    // Everything under 100 m shares one label; for example, 42.7 m
                                    // shows "<100m". Exactly 100 m goes to the next branch and
                                    // shows "100m".
                                    if (dis < 100) {
                                        store.setDistance("<100m");
                                    } else {
                                        // The int cast truncates, so values from 100 m up to 1000
                                        // m show whole meters. For example, 456.9 m shows "456m",
                                        // and exactly 1000 m stays in this branch and shows
                                        // "1000m".
                                        int meterDis = (int) dis;
                                        store.setDistance(meterDis + "m");
                                    }
                                }
                                list.add(store);
                            }
                            // The stores stay in response order. Distance is computed for each one
                            // but does not reorder the list.
                            callback.onSuccess(list);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        callback.onFail(new ApiException(t));
                    }
                });
    }

    /**
     * Requests one ad slot through siteConfig/adv with model shop and returns the entries of
     * info.list. getHomeAdListAlt builds the same request with a different title. getHomeAd and
     * getCategoryBanner send other titles and read info as a single object.
     */
    public void getHomeAdList(@NonNull ResultCallback<List<ImageAdResp>, ApiError> callback) {
        List<HttpParam> params = new ArrayList<>();
        params.add(new HttpParam("service", "siteConfig"));
        params.add(new HttpParam("action", "adv"));
        params.add(new HttpParam("model", "shop"));
        // The title string picks which ad slot is requested and is sent unchanged. The other three
        // ad methods in this class differ from this one mainly in this value.
        params.add(new HttpParam("title", "APP_在线商城_首页_广告三"));
        // toParamMap is inherited from BaseApiClient. It turns the ordered HttpParam list into the
        // map that postRequest receives.
        Map<String, String> map = toParamMap(params);
        // Every postRequest call in this class uses the same entry point. Only the map contents
        // tell the backend operations apart.
        shopApi.postRequest(map)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> resp) {
                        if (!resp.isSuccessful()) {
                            callback.onFail(new ApiException(resp.code(), resp.message()));
                            return;
                        }
                        JsonObject json = resp.body();
                        if (null == json) {
                            callback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        int state = json.get("state").getAsInt();
                        if (state != 100) {
                            final String msg = json.get("info").getAsString();
                            callback.onFail(new ApiException(state, msg));
                        } else {
                            JsonElement infoObj = json.get("info");
                            if (infoObj.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                                return;
                            }
                            JsonObject infoJo = infoObj.getAsJsonObject();
                            JsonElement listObj = infoJo.get("list");
                            if (listObj.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "list is null"));
                                return;
                            }
                            // Ads are read from info.list, not from info itself, which is the
                            // shape that getHomeAdListAlt also expects.
                            JsonArray array = listObj.getAsJsonArray();
                            List<ImageAdResp> list = new ArrayList<>();
                            for (JsonElement element : array) {
                                ImageAdResp ad = new Gson()
                                        .fromJson(element.toString(), ImageAdResp.class);
                                list.add(ad);
                            }
                            callback.onSuccess(list);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        callback.onFail(new ApiException(t));
                    }
                });
    }

    /**
     * Loads one page of commodities with moduletype fixed at 2 and 10 items per page.
     * getCommodityPage builds the same slist request but lets the caller choose the module type
     * and add optional filters.
     */
    public void getSelectionCommodities(int page,
                                        String lat,
                                        String lng,
                                        ResultCallback<PageMallSelectionCommodityResp,
                                                ApiError> callback) {
        List<HttpParam> params = new ArrayList<>();
        params.add(new HttpParam("service", "shop"));
        params.add(new HttpParam("action", "slist"));
        params.add(new HttpParam("moduletype", "2"));
        params.add(new HttpParam("pageSize", "10"));
        // The coordinates are sent as strings under userlat and userlng exactly as received.
        // Nothing is parsed or formatted here, so the caller decides their textual form.
        params.add(new HttpParam("userlat", lat));
        params.add(new HttpParam("userlng", lng));
        // The page number is sent as its decimal text, for example 3 becomes "3". No range check
        // is made, so 0 or a negative value is sent unchanged.
        params.add(new HttpParam("page", String.valueOf(page)));
        Map<String, String> map = super.toParamMap(params);
        shopApi.postRequest(map)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> resp) {
                        if (!resp.isSuccessful()) {
                            callback.onFail(new ApiException(resp.code(), resp.message()));
                            return;
                        }
                        JsonObject json = resp.body();
                        if (null == json) {
                            callback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        int state = json.get("state").getAsInt();
                        if (state != 100) {
                            final String msg = json.get("info").getAsString();
                            callback.onFail(new ApiException(state, msg));
                        } else {
                            JsonElement infoObj = json.get("info");
                            if (infoObj.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                                return;
                            }
                            // The whole info object maps onto the page response, so Gson reads
                            // paging data and items from info directly, not from info.list. Inside
                            // this block the local named page hides the int parameter of the same
                            // name.
                            PageMallSelectionCommodityResp page = new Gson()
                                    .fromJson(infoObj,
                                            PageMallSelectionCommodityResp.class);
                            callback.onSuccess(page);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        callback.onFail(new ApiException(t));
                    }
                });
    }

    /**
     * Sends the same adv request as getHomeAdList with a different title. Here info is expected to
     * be one JSON object that maps onto a single ImageAdResp instead of a list.
     */
    public void getHomeAd(@NonNull ResultCallback<ImageAdResp, ApiError> callback) {
        List<HttpParam> params = new ArrayList<>();
        params.add(new HttpParam("service", "siteConfig"));
        params.add(new HttpParam("action", "adv"));
        params.add(new HttpParam("model", "shop"));
        // Only the title separates this request from those of the other ad methods. What changes
        // the result type is how the response is read below.
        params.add(new HttpParam("title", "APP_在线商城_首页_广告二"));
        Map<String, String> map = toParamMap(params);
        shopApi.postRequest(map)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> resp) {
                        if (!resp.isSuccessful()) {
                            callback.onFail(new ApiException(resp.code(), resp.message()));
                            return;
                        }
                        JsonObject json = resp.body();
                        if (null == json) {
                            callback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        int state = json.get("state").getAsInt();
                        if (state != 100) {
                            final String msg = json.get("info").getAsString();
                            callback.onFail(new ApiException(state, msg));
                        } else {
                            JsonElement infoObj = json.get("info");
                            if (infoObj.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                                return;
                            }
                            // info is re-parsed from its text as one ad. No list field is looked
                            // up, unlike in getHomeAdList.
                            ImageAdResp ad = new Gson()
                                    .fromJson(infoObj.toString(), ImageAdResp.class);
                            callback.onSuccess(ad);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        callback.onFail(new ApiException(t));
                    }
                });
    }

    /**
     * Identical in shape to getHomeAdList, including reading ads from info.list. Only the title
     * sent differs.
     */
    public void getHomeAdListAlt(@NonNull ResultCallback<List<ImageAdResp>, ApiError> callback) {
        List<HttpParam> params = new ArrayList<>();
        params.add(new HttpParam("service", "siteConfig"));
        params.add(new HttpParam("action", "adv"));
        params.add(new HttpParam("model", "shop"));
        params.add(new HttpParam("title", "APP_在线商城_首页_广告一"));
        Map<String, String> map = toParamMap(params);
        shopApi.postRequest(map)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> resp) {
                        if (!resp.isSuccessful()) {
                            callback.onFail(new ApiException(resp.code(), resp.message()));
                            return;
                        }
                        JsonObject json = resp.body();
                        if (null == json) {
                            callback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        int state = json.get("state").getAsInt();
                        if (state != 100) {
                            final String msg = json.get("info").getAsString();
                            callback.onFail(new ApiException(state, msg));
                        } else {
                            JsonElement infoObj = json.get("info");
                            if (infoObj.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                                return;
                            }
                            JsonObject infoJo = infoObj.getAsJsonObject();
                            JsonElement listObj = infoJo.get("list");
                            if (listObj.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "list is null"));
                                return;
                            }
                            JsonArray array = listObj.getAsJsonArray();
                            List<ImageAdResp> list = new ArrayList<>();
                            for (JsonElement element : array) {
                                ImageAdResp ad = new Gson()
                                        .fromJson(element.toString(), ImageAdResp.class);
                                list.add(ad);
                            }
                            callback.onSuccess(list);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        callback.onFail(new ApiException(t));
                    }
                });
    }

    /**
     * Calls the coupon endpoint with the given coupon id and returns "info" as text. On success "info"
     * is a string, not an object.
     */
    public void getInfoText(String couponId, ResultCallback<String, ApiError> callback) {
        // The coupon id is passed to getCoupon as it is. The result is text, not a response
        // object, so ResultCallback is typed on String.
        mallApi.getCoupon(couponId)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> resp) {
                        if (!resp.isSuccessful()) {
                            callback.onFail(new ApiException(resp.code(), resp.message()));
                            return;
                        }
                        JsonObject json = resp.body();
                        if (null == json) {
                            callback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        int state = json.get("state").getAsInt();
                        if (state != 100) {
                            final String msg = json.get("info").getAsString();
                            callback.onFail(new ApiException(state, msg));
                        } else {
                            // Both branches read info with getAsString, and state alone decides
                            // which callback receives the text. For example, state 100 with info
                            // "ok" passes "ok" to onSuccess, while state 5 with the same info
                            // fails with code 5.
                            String info = json.get("info").getAsString();
                            callback.onSuccess(info);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        callback.onFail(new ApiException(t));
                    }
                });
    }

    /**
     * Requests shop/addr for the given type. info itself is expected to be the array, with no list
     * field wrapped around it.
     */
    public void getAreaList(String typeId, @NonNull ResultCallback<List<AreaParamResp>, ApiError> callback) {
        List<HttpParam> params = new ArrayList<>();
        params.add(new HttpParam("service", "shop"));
        params.add(new HttpParam("action", "addr"));
        // typeId is added without the emptiness check that getBusinessPage applies to its optional
        // filters, so the type entry is always part of the list.
        params.add(new HttpParam("type", typeId));
        Map<String, String> map = toParamMap(params);
        shopApi.postRequest(map)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> resp) {
                        if (!resp.isSuccessful()) {
                            callback.onFail(new ApiException(resp.code(), resp.message()));
                            return;
                        }
                        JsonObject json = resp.body();
                        if (null == json) {
                            callback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        int state = json.get("state").getAsInt();
                        if (state != 100) {
                            final String msg = json.get("info").getAsString();
                            callback.onFail(new ApiException(state, msg));
                        } else {
                            JsonElement infoObj = json.get("info");
                            if (infoObj.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                                return;
                            }
                            // Every element of the info array becomes one AreaParamResp in
                            // response order. An empty array gives an empty list.
                            JsonArray array = infoObj.getAsJsonArray();
                            List<AreaParamResp> list = new ArrayList<>();
                            for (JsonElement element : array) {
                                AreaParamResp area = new Gson()
                                        .fromJson(element.toString(), AreaParamResp.class);
                                list.add(area);
                            }
                            callback.onSuccess(list);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        callback.onFail(new ApiException(t));
                    }
                });
    }

    /**
     * Requests the getConfigtime data with gettype 1 and returns only the first element of the
     * info array.
     */
    public void getFlashSaleChangCi(@NonNull ResultCallback<FlashSaleChangCiResp, ApiError> callback) {
        List<HttpParam> params = new ArrayList<>();
        params.add(new HttpParam("service", "shop"));
        params.add(new HttpParam("action", "getConfigtime"));
        params.add(new HttpParam("gettype", "1"));
        Map<String, String> map = toParamMap(params);
        shopApi.postRequest(map)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> resp) {
                        if (!resp.isSuccessful()) {
                            callback.onFail(new ApiException(resp.code(), resp.message()));
                            return;
                        }
                        JsonObject json = resp.body();
                        if (null == json) {
                            callback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        int state = json.get("state").getAsInt();
                        if (state != 100) {
                            final String msg = json.get("info").getAsString();
                            callback.onFail(new ApiException(state, msg));
                        } else {
                            JsonElement infoObj = json.get("info");
                            if (infoObj.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                                return;
                            }
                            JsonArray array = infoObj.getAsJsonArray();
                            // An empty array fails with code -1 and the same "info is null"
                            // message used for a JSON null info, so both cases look the same to
                            // the caller.
                            if (array.size() <= 0) {
                                callback.onFail(new ApiException(-1, "info is null"));
                                return;
                            }
                            // Only array.get(0) is parsed; for example, three entries give just
                            // the first. Here fromJson takes the JsonElement directly instead of
                            // its text.
                            FlashSaleChangCiResp info = new Gson()
                                    .fromJson(array.get(0), FlashSaleChangCiResp.class);
                            callback.onSuccess(info);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        callback.onFail(new ApiException(t));
                    }
                });
    }

    /**
     * Loads flash-sale items for one changCi value from proHuodongList, with huodongtype 1 and 10
     * items per page. This method sends no page parameter.
     */
    public void getFlashSaleList(String changCi,
                                 ResultCallback<List<MallFlashSaleResp>, ApiError> callback) {
        List<HttpParam> params = new ArrayList<>();
        params.add(new HttpParam("service", "shop"));
        params.add(new HttpParam("action", "proHuodongList"));
        params.add(new HttpParam("huodongtype", "1"));
        // changCi is sent unchanged under the key changci, with no emptiness check.
        params.add(new HttpParam("changci", changCi));
        params.add(new HttpParam("pageSize", "10"));
        Map<String, String> map = toParamMap(params);
        shopApi.postRequest(map)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> resp) {
                        if (!resp.isSuccessful()) {
                            callback.onFail(new ApiException(resp.code(), resp.message()));
                            return;
                        }
                        JsonObject json = resp.body();
                        if (null == json) {
                            callback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        int state = json.get("state").getAsInt();
                        if (state != 100) {
                            final String msg = json.get("info").getAsString();
                            callback.onFail(new ApiException(state, msg));
                        } else {
                            JsonElement infoObj = json.get("info");
                            if (infoObj.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                                return;
                            }
                            JsonObject infoJo = infoObj.getAsJsonObject();
                            JsonElement listObj = infoJo.get("list");
                            if (listObj.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "list is null"));
                                return;
                            }
                            // Items are read from info.list, in the same shape as news and brands,
                            // and keep response order.
                            JsonArray array = listObj.getAsJsonArray();
                            List<MallFlashSaleResp> list = new ArrayList<>();
                            for (JsonElement item : array) {
                                MallFlashSaleResp flashSale = new Gson()
                                        .fromJson(item.toString(), MallFlashSaleResp.class);
                                list.add(flashSale);
                            }
                            callback.onSuccess(list);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        callback.onFail(new ApiException(t));
                    }
                });
    }

    public void getFlashSaleTime(@NonNull ResultCallback<FlashSaleTimeResp,
            ApiError> callback) {
        // Calls getSystemTime. This is the only method here that skips the state/info envelope.
        mallApi.getSystemTime()
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> resp) {
                        if (!resp.isSuccessful()) {
                            callback.onFail(new ApiException(resp.code(), resp.message()));
                            return;
                        }
                        JsonObject body = resp.body();
                        if (null == body) {
                            callback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        // The whole body, not info, goes to Gson, which fills only the
                        // FlashSaleTimeResp fields whose names match top-level keys. Any 2xx
                        // response with a body reaches onSuccess, whatever state it carries.
                        FlashSaleTimeResp time = new Gson()
                                .fromJson(body.toString(), FlashSaleTimeResp.class);
                        callback.onSuccess(time);
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        callback.onFail(new ApiException(t));
                    }
                });
    }

    /**
     * Loads one page of 10 from tuanSlist with the user's coordinates. The caller controls only
     * page, lat and lng.
     */
    public void getLocalTuanPage(int page,
                                 String lat,
                                 String lng,
                                 ResultCallback<PageMallLocalTuanResp,
                                         ApiError> callback) {

        List<HttpParam> params = new ArrayList<>();
        params.add(new HttpParam("service", "shop"));
        params.add(new HttpParam("action", "tuanSlist"));
        // pagetype and rec are fixed at 1 for every call of this method.
        params.add(new HttpParam("pagetype", "1"));
        params.add(new HttpParam("rec", "1"));
        params.add(new HttpParam("pageSize", "10"));
        params.add(new HttpParam("userlat", lat));
        params.add(new HttpParam("userlng", lng));
        params.add(new HttpParam("page", String.valueOf(page)));
        Map<String, String> map = super.toParamMap(params);
        shopApi.postRequest(map)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> resp) {
                        if (!resp.isSuccessful()) {
                            callback.onFail(new ApiException(resp.code(), resp.message()));
                            return;
                        }
                        JsonObject json = resp.body();
                        if (null == json) {
                            callback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        int state = json.get("state").getAsInt();
                        if (state != 100) {
                            final String msg = json.get("info").getAsString();
                            callback.onFail(new ApiException(state, msg));
                        } else {
                            JsonElement infoObj = json.get("info");
                            if (infoObj.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                                return;
                            }
                            // As in getSelectionCommodities, the whole info object maps onto the
                            // page response, using the JsonElement overload of fromJson.
                            PageMallLocalTuanResp page = new Gson()
                                    .fromJson(infoObj, PageMallLocalTuanResp.class);
                            callback.onSuccess(page);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        callback.onFail(new ApiException(t));
                    }
                });
    }

    /**
     * Loads the notices for one city. The city id is passed through unchanged, and the list is
     * read from info.list.
     */
    public void getAnnounceList(String cityId,
                                @NonNull ResultCallback<List<MallAnnounceInfoResp>, ApiError> callback) {
        // The city id goes to getShopNotice without any check. An empty notice array ends in
        // onSuccess with an empty list.
        mallApi.getShopNotice(cityId)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> resp) {
                        if (!resp.isSuccessful()) {
                            callback.onFail(new ApiException(resp.code(), resp.message()));
                            return;
                        }
                        JsonObject json = resp.body();
                        if (null == json) {
                            callback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        int state = json.get("state").getAsInt();
                        if (state != 100) {
                            final String msg = json.get("info").getAsString();
                            callback.onFail(new ApiException(state, msg));
                        } else {
                            JsonElement infoObj = json.get("info");
                            if (infoObj.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                                return;
                            }
                            JsonObject infoJo = infoObj.getAsJsonObject();
                            // Notices use the same info.list shape as news, brands and coupons.
                            JsonElement listObj = infoJo.get("list");
                            if (listObj.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "list is null"));
                                return;
                            }
                            JsonArray array = listObj.getAsJsonArray();
                            List<MallAnnounceInfoResp> list = new ArrayList<>();
                            for (JsonElement element : array) {
                                MallAnnounceInfoResp ad = new Gson()
                                        .fromJson(element.toString(), MallAnnounceInfoResp.class);
                                list.add(ad);
                            }
                            callback.onSuccess(list);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        callback.onFail(new ApiException(t));
                    }
                });
    }

    /**
     * Collects nickname strings from kanSuccessList. info is read as an array of objects, and each
     * object entry gives one string.
     */
    public void getNicknameList(ResultCallback<List<String>, ApiError> callback) {
        List<HttpParam> params = new ArrayList<>();
        params.add(new HttpParam("service", "shop"));
        // Only service and action are sent. There is no paging or filter parameter for this list.
        params.add(new HttpParam("action", "kanSuccessList"));
        Map<String, String> map = toParamMap(params);
        shopApi.postRequest(map)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> resp) {
                        if (!resp.isSuccessful()) {
                            callback.onFail(new ApiException(resp.code(), resp.message()));
                            return;
                        }
                        JsonObject json = resp.body();
                        if (null == json) {
                            callback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        int state = json.get("state").getAsInt();
                        if (state != 100) {
                            final String msg = json.get("info").getAsString();
                            callback.onFail(new ApiException(state, msg));
                        } else {
                            JsonElement infoObj = json.get("info");
                            // Unlike getAreaList, info that is not an array is caught here and
                            // fails with code -1 before getAsJsonArray can throw.
                            if (infoObj.isJsonNull() || !infoObj.isJsonArray()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                                return;
                            }
                            JsonArray array = infoObj.getAsJsonArray();
                            List<String> list = new ArrayList<>();
                            for (JsonElement element : array) {
                                if (element != null) {
                                    // Entries that are JSON null or not objects are skipped, so
                                    // the result can be shorter than the array. For example,
                                    // [{"nickname":"a"}, 5, null] gives ["a"].
                                    if (element.isJsonNull() || !element.isJsonObject()) {
                                        continue;
                                    }
                                    JsonObject item = element.getAsJsonObject();
                                    JsonElement nickObj = item.get("nickname");
                                    // A missing nickname key gives an empty string, so each object
                                    // entry still adds one list item. For example, {"id":1} adds
                                    // "".
                                    String nickName =
                                            null == nickObj ? "" : nickObj.getAsString();
                                    list.add(nickName);
                                }
                            }
                            // When info has no object entries the list is empty, and it is still
                            // passed to onSuccess.
                            callback.onSuccess(list);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        callback.onFail(new ApiException(t));
                    }
                });
    }

    /**
     * Loads brands from probrand. They are read from info.list, one MallListBrandResp per entry,
     * in response order.
     */
    public void getBrandList(ResultCallback<List<MallListBrandResp>, ApiError> callback) {
        List<HttpParam> params = new ArrayList<>();
        params.add(new HttpParam("service", "shop"));
        params.add(new HttpParam("action", "probrand"));
        Map<String, String> map = toParamMap(params);
        shopApi.postRequest(map)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> resp) {
                        if (!resp.isSuccessful()) {
                            callback.onFail(new ApiException(resp.code(), resp.message()));
                            return;
                        }
                        JsonObject json = resp.body();
                        if (null == json) {
                            callback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        int state = json.get("state").getAsInt();
                        if (state != 100) {
                            final String msg = json.get("info").getAsString();
                            callback.onFail(new ApiException(state, msg));
                        } else {
                            JsonElement infoObj = json.get("info");
                            if (infoObj.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                                return;
                            }
                            JsonObject infoJo = infoObj.getAsJsonObject();
                            JsonElement listObj = infoJo.get("list");
                            if (listObj.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "list is null"));
                                return;
                            }
                            JsonArray array = listObj.getAsJsonArray();
                            List<MallListBrandResp> list = new ArrayList<>();
                            for (JsonElement element : array) {
                                MallListBrandResp item = new Gson()
                                        .fromJson(element.toString(), MallListBrandResp.class);
                                list.add(item);
                            }
                            callback.onSuccess(list);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        callback.onFail(new ApiException(t));
                    }
                });
    }

    /**
     * Requests shop/type with gettype "all". info itself must be the array of categories.
     */
    public void getCategoryList(@NonNull ResultCallback<List<MallLowerCategoryResp>, ApiError> callback) {
        List<HttpParam> params = new ArrayList<>();
        params.add(new HttpParam("service", "shop"));
        params.add(new HttpParam("action", "type"));
        // getNavFuncList sends the same action, type, but with nav 1 in place of this gettype
        // entry, and reads a different response class.
        params.add(new HttpParam("gettype", "all"));
        Map<String, String> map = toParamMap(params);
        shopApi.postRequest(map)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> resp) {
                        if (!resp.isSuccessful()) {
                            callback.onFail(new ApiException(resp.code(), resp.message()));
                            return;
                        }
                        JsonObject json = resp.body();
                        if (null == json) {
                            callback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        int state = json.get("state").getAsInt();
                        if (state != 100) {
                            final String msg = json.get("info").getAsString();
                            callback.onFail(new ApiException(state, msg));
                        } else {
                            JsonElement infoObj = json.get("info");
                            if (infoObj.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                                return;
                            }
                            // Categories come straight from the info array with no list wrapper.
                            // Each element maps onto one MallLowerCategoryResp.
                            JsonArray array = infoObj.getAsJsonArray();
                            List<MallLowerCategoryResp> list = new ArrayList<>();
                            for (JsonElement element : array) {
                                MallLowerCategoryResp category = new Gson()
                                        .fromJson(element.toString(), MallLowerCategoryResp.class);
                                list.add(category);
                            }
                            callback.onSuccess(list);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        callback.onFail(new ApiException(t));
                    }
                });
    }

    /**
     * Reads one banner for the category list screen. It is the same adv request as the home ads,
     * read as a single object the way getHomeAd reads it.
     */
    public void getCategoryBanner(@NonNull ResultCallback<ImageAdResp, ApiError> callback) {
        List<HttpParam> params = new ArrayList<>();
        params.add(new HttpParam("service", "siteConfig"));
        params.add(new HttpParam("action", "adv"));
        params.add(new HttpParam("model", "shop"));
        params.add(new HttpParam("title", "APP_在线商城_分类列表_广告一"));
        Map<String, String> map = toParamMap(params);
        shopApi.postRequest(map)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> resp) {
                        if (!resp.isSuccessful()) {
                            callback.onFail(new ApiException(resp.code(), resp.message()));
                            return;
                        }
                        JsonObject json = resp.body();
                        if (null == json) {
                            callback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        int state = json.get("state").getAsInt();
                        if (state != 100) {
                            final String msg = json.get("info").getAsString();
                            callback.onFail(new ApiException(state, msg));
                        } else {
                            JsonElement infoObj = json.get("info");
                            if (infoObj.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                                return;
                            }
                            // info is parsed from its text as one ImageAdResp. An info holding a
                            // list wrapper would not fit this shape.
                            ImageAdResp ad = new Gson()
                                    .fromJson(infoObj.toString(), ImageAdResp.class);
                            callback.onSuccess(ad);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        callback.onFail(new ApiException(t));
                    }
                });
    }

    /**
     * Builds one MallCellModuleInfoResp from info.list, which here is an object and not an array,
     * and then copies five counters from info.pageinfo into it.
     */
    public void getCellModuleInfo(@NonNull ResultCallback<MallCellModuleInfoResp, ApiError> callback) {
        List<HttpParam> params = new ArrayList<>();
        params.add(new HttpParam("service", "shop"));
        params.add(new HttpParam("action", "huodongOpen"));
        Map<String, String> map = toParamMap(params);
        shopApi.postRequest(map)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> resp) {
                        if (!resp.isSuccessful()) {
                            callback.onFail(new ApiException(resp.code(), resp.message()));
                            return;
                        }
                        JsonObject json = resp.body();
                        if (null == json) {
                            callback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        int state = json.get("state").getAsInt();
                        if (state != 100) {
                            final String msg = json.get("info").getAsString();
                            callback.onFail(new ApiException(state, msg));
                        } else {
                            JsonElement infoObj = json.get("info");
                            if (infoObj.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                                return;
                            }
                            JsonElement listObj = infoObj.getAsJsonObject().get("list");
                            // This is the only guard in the class that also covers a list key
                            // missing from info (get returns null) and a list that is not an
                            // object. All three cases fail with code -1 and "list is null".
                            if (null == listObj || listObj.isJsonNull() || !listObj.isJsonObject()) {
                                callback.onFail(new ApiException(-1, "list is null"));
                                return;
                            }
                            // list is parsed as one object, not iterated, so exactly one response
                            // object comes out of the call.
                            MallCellModuleInfoResp cell = new Gson()
                                    .fromJson(listObj.toString(), MallCellModuleInfoResp.class);
                            // pageinfo is optional. When it is missing or JSON null the setters
                            // are skipped and the counts keep whatever Gson set while parsing
                            // list.
                            JsonElement pageObj = infoObj.getAsJsonObject().get("pageinfo");
                            if (null != pageObj && !pageObj.isJsonNull()) {
                                JsonObject pageJo = pageObj.getAsJsonObject();
                                // Each key must be present as a number or a numeric string,
                                // because getAsInt parses both; for example, {"kanCount":"3"} sets
                                // a bargain count of 3. The keys map in order to the bargain,
                                // pintuan, flash-sale, hot-tuan and second-kill setters.
                                cell.setBargainCount(pageJo.get("kanCount").getAsInt());
                                cell.setPintuanCount(pageJo.get("tehuiCount").getAsInt());
                                cell.setFlashSaleCount(pageJo.get("qiangCount").getAsInt());
                                cell.setHotTuanCount(pageJo.get("tuangouCount").getAsInt());
                                cell.setSecondKillCount(pageJo.get("miaoCount").getAsInt());
                            }
                            callback.onSuccess(cell);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        callback.onFail(new ApiException(t));
                    }
                });
    }

    /**
     * Loads coupons through ShopService.getCouponList. They are read from info.list in the same
     * way as news.
     */
    public void getCouponList(ResultCallback<List<MallCouponResp>, ApiError> callback) {
        mallApi.getCouponList()
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> resp) {
                        if (!resp.isSuccessful()) {
                            callback.onFail(new ApiException(resp.code(), resp.message()));
                            return;
                        }
                        JsonObject json = resp.body();
                        if (null == json) {
                            callback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        int state = json.get("state").getAsInt();
                        if (state != 100) {
                            final String msg = json.get("info").getAsString();
                            callback.onFail(new ApiException(state, msg));
                        } else {
                            JsonElement infoObj = json.get("info");
                            if (infoObj.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                                return;
                            }
                            JsonObject infoJo = infoObj.getAsJsonObject();
                            JsonElement listObj = infoJo.get("list");
                            if (listObj.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "list is null"));
                                return;
                            }
                            // An empty coupon array reaches onSuccess as an empty list. A JSON
                            // null entry becomes a null element.
                            JsonArray array = listObj.getAsJsonArray();
                            List<MallCouponResp> list = new ArrayList<>();
                            for (JsonElement element : array) {
                                MallCouponResp coupon = new Gson()
                                        .fromJson(element.toString(), MallCouponResp.class);
                                list.add(coupon);
                            }
                            callback.onSuccess(list);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        callback.onFail(new ApiException(t));
                    }
                });
    }

    /**
     * Loads a page of stores from shop/store. An optional filter is added only when it is
     * non-empty, so null or "" leaves that key out of the request entirely.
     */
    public void getBusinessPage(int page,
                                String lat,
                                String lng,
                                @Nullable String orderBy,
                                @Nullable String addrId,
                                boolean isTodaySupply,
                                @Nullable String industryId,
                                @Nullable String deductionId,
                                @Nullable String openHourId,
                                @Nullable String title,
                                ResultCallback<PageMallListBusinessResp,
                                        ApiError> callback) {
        List<HttpParam> params = new ArrayList<>();
        params.add(new HttpParam("service", "shop"));
        params.add(new HttpParam("action", "store"));
        // Stores come 20 to a page, twice the pageSize that the commodity, selection, tuan and
        // flash-sale requests send.
        params.add(new HttpParam("pageSize", "20"));
        // This request uses the keys lat and lng, not the userlat and userlng sent by the
        // commodity and tuan pages.
        params.add(new HttpParam("lat", lat));
        params.add(new HttpParam("lng", lng));
        params.add(new HttpParam("page", String.valueOf(page)));
        // TextUtils.isEmpty is true for both null and "". For example, addrId "" sends no addrid
        // key, and "12" sends addrid=12.
        if (!TextUtils.isEmpty(addrId))
            params.add(new HttpParam("addrid", addrId));
        if (!TextUtils.isEmpty(orderBy))
            params.add(new HttpParam("orderby", orderBy));
        // tc is sent as "1" when the flag is true. When it is false the key is left out, not sent
        // as "0".
        if (isTodaySupply)
            params.add(new HttpParam("tc", "1"));
        if (!TextUtils.isEmpty(industryId))
            params.add(new HttpParam("industry", industryId));
        // Some key names differ from the parameter names: deductionId goes out as discount,
        // openHourId as opentime and industryId as industry.
        if (!TextUtils.isEmpty(deductionId))
            params.add(new HttpParam("discount", deductionId));
        if (!TextUtils.isEmpty(openHourId))
            params.add(new HttpParam("opentime", openHourId));
        if (!TextUtils.isEmpty(title))
            params.add(new HttpParam("title", title));
        Map<String, String> map = toParamMap(params);
        shopApi.postRequest(map)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> resp) {
                        if (!resp.isSuccessful()) {
                            callback.onFail(new ApiException(resp.code(), resp.message()));
                            return;
                        }
                        JsonObject json = resp.body();
                        if (null == json) {
                            callback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        int state = json.get("state").getAsInt();
                        if (state != 100) {
                            final String msg = json.get("info").getAsString();
                            callback.onFail(new ApiException(state, msg));
                        } else {
                            JsonElement infoObj = json.get("info");
                            if (infoObj.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                                return;
                            }
                            // The whole info object maps onto PageMallListBusinessResp, so the
                            // backend's paging data and store items are read from info directly.
                            PageMallListBusinessResp page = new Gson()
                                    .fromJson(infoObj, PageMallListBusinessResp.class);
                            callback.onSuccess(page);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        callback.onFail(new ApiException(t));
                    }
                });
    }

    /**
     * General commodity query on slist. Module type, page and coordinates are always sent, with 10
     * items per page, and each optional filter is added only when non-empty, as in
     * getBusinessPage.
     */
    public void getCommodityPage(int page,
                                 String lat,
                                 String lng,
                                 int moduleType,
                                 @Nullable String addrId,
                                 @Nullable String orderBy,
                                 boolean isTodaySupply,
                                 @Nullable String typeId,
                                 @Nullable String deductionId,
                                 @Nullable String featureId,
                                 @Nullable String priceId,
                                 @Nullable String brandId,
                                 @Nullable String title,
                                 ResultCallback<PageMallListCommodityResp,
                                         ApiError> callback) {
        List<HttpParam> params = new ArrayList<>();
        params.add(new HttpParam("service", "shop"));
        params.add(new HttpParam("action", "slist"));
        // For example, moduleType 2 with every filter null or empty and isTodaySupply false builds
        // exactly the parameters that getSelectionCommodities sends.
        params.add(new HttpParam("moduletype", String.valueOf(moduleType)));
        params.add(new HttpParam("pageSize", "10"));
        // This query uses userlat and userlng, unlike the lat and lng keys of the store query.
        params.add(new HttpParam("userlat", lat));
        params.add(new HttpParam("userlng", lng));
        params.add(new HttpParam("page", String.valueOf(page)));
        if (!TextUtils.isEmpty(addrId))
            params.add(new HttpParam("addrid", addrId));
        if (!TextUtils.isEmpty(orderBy))
            params.add(new HttpParam("orderby", orderBy));
        if (isTodaySupply)
            params.add(new HttpParam("tc", "1"));
        // typeId goes out as typeid, featureId as feature, priceId as price and brandId as brand.
        // Each is left out when empty.
        if (!TextUtils.isEmpty(typeId))
            params.add(new HttpParam("typeid", typeId));
        if (!TextUtils.isEmpty(deductionId))
            params.add(new HttpParam("discount", deductionId));
        if (!TextUtils.isEmpty(featureId))
            params.add(new HttpParam("feature", featureId));
        if (!TextUtils.isEmpty(priceId))
            params.add(new HttpParam("price", priceId));
        if (!TextUtils.isEmpty(brandId))
            params.add(new HttpParam("brand", brandId));
        if (!TextUtils.isEmpty(title))
            params.add(new HttpParam("title", title));
        Map<String, String> map = toParamMap(params);
        shopApi.postRequest(map)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> resp) {
                        if (!resp.isSuccessful()) {
                            callback.onFail(new ApiException(resp.code(), resp.message()));
                            return;
                        }
                        JsonObject json = resp.body();
                        if (null == json) {
                            callback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        int state = json.get("state").getAsInt();
                        if (state != 100) {
                            final String msg = json.get("info").getAsString();
                            callback.onFail(new ApiException(state, msg));
                        } else {
                            JsonElement infoObj = json.get("info");
                            if (infoObj.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                                return;
                            }
                            // Mapped from the whole info object with the JsonElement overload of
                            // fromJson, as in the other page methods.
                            PageMallListCommodityResp page = new Gson()
                                    .fromJson(infoObj, PageMallListCommodityResp.class);
                            callback.onSuccess(page);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        callback.onFail(new ApiException(t));
                    }
                });
    }

    /**
     * Fetches the shop config with action config. Only the two entries action and service are
     * sent, added in the reverse order of the other calls, which toParamMap receives as given.
     */
    public void getModuleConfig(@NonNull ResultCallback<MallModuleConfigResp, ApiError> callback) {
        List<HttpParam> params = new ArrayList<>();
        params.add(new HttpParam("action", "config"));
        params.add(new HttpParam("service", "shop"));
        Map<String, String> map = toParamMap(params);
        shopApi.postRequest(map)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> resp) {
                        if (!resp.isSuccessful()) {
                            callback.onFail(new ApiException(resp.code(), resp.message()));
                            return;
                        }
                        JsonObject json = resp.body();
                        if (null == json) {
                            callback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        int state = json.get("state").getAsInt();
                        if (state != 100) {
                            final String msg = json.get("info").getAsString();
                            callback.onFail(new ApiException(state, msg));
                        } else {
                            JsonElement infoObj = json.get("info");
                            if (infoObj.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                                return;
                            }
                            // The whole info object maps onto one MallModuleConfigResp. There is
                            // no list lookup and no fallback when fields are missing.
                            MallModuleConfigResp config = new Gson()
                                    .fromJson(infoObj, MallModuleConfigResp.class);
                            callback.onSuccess(config);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        callback.onFail(new ApiException(t));
                    }
                });
    }

    /**
     * Loads the navigation entries with action type and nav 1. info must itself be the array.
     */
    public void getNavFuncList(@NonNull ResultCallback<List<NavFuncResp>, ApiError> callback) {
        List<HttpParam> params = new ArrayList<>();
        params.add(new HttpParam("service", "shop"));
        params.add(new HttpParam("action", "type"));
        params.add(new HttpParam("nav", "1"));
        Map<String, String> map = toParamMap(params);
        shopApi.postRequest(map)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> resp) {
                        if (!resp.isSuccessful()) {
                            callback.onFail(new ApiException(resp.code(), resp.message()));
                            return;
                        }
                        JsonObject json = resp.body();
                        if (null == json) {
                            callback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        int state = json.get("state").getAsInt();
                        if (state != 100) {
                            final String msg = json.get("info").getAsString();
                            callback.onFail(new ApiException(state, msg));
                        } else {
                            JsonElement infoObj = json.get("info");
                            if (infoObj.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                                return;
                            }
                            // Each array element becomes one NavFuncResp in response order. An
                            // empty array gives an empty list to onSuccess.
                            JsonArray array = infoObj.getAsJsonArray();
                            List<NavFuncResp> list = new ArrayList<>();
                            for (JsonElement element : array) {
                                NavFuncResp nav = new Gson()
                                        .fromJson(element.toString(), NavFuncResp.class);
                                list.add(nav);
                            }
                            callback.onSuccess(list);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        callback.onFail(new ApiException(t));
                    }
                });
    }

}
