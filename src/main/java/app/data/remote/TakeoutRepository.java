/*
 * Fetches takeout-page data from a remote server and hands the parsed results to ResultCallback
 * objects. The constructor builds two Retrofit services: a WaimaiApi bound to a host the caller
 * gives, for the fixed endpoints, and a GenericAjaxApi whose requests name their operation through
 * service and action parameters. Each load method enqueues one asynchronous call, and its Callback
 * runs the same checks in order: transport failure, HTTP status, null body, a state field that
 * must equal 100, then a non-null info field. Only after those checks does Gson map info, or its
 * list member, into response objects. The constructor must have run first, since it sets both
 * services.
 */
package app.data.remote;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.api.GenericAjaxApi;
import app.api.WaimaiApi;
import app.base.BaseApiClient;
import app.base.HttpParam;
import api.ApiError;
import error.ApiException;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.NavFuncResp;
import cn.calsaza.nativeui.server.resp.PageTakeOutBusinessResp;
import cn.calsaza.nativeui.server.resp.TakeoutCouponResp;
import cn.calsaza.nativeui.server.resp.TakeoutSelectionBrandInfoResp;
import cn.calsaza.nativeui.server.resp.TakeoutSpecialOfferInfoResp;
import cn.calsaza.nativeui.server.resp.UserTakeoutAddressResp;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

import config.AppConfig;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.callback.ResultCallback;

/**
 * Apart from the two services set in the constructor, the load methods share no state; each
 * request keeps its own callback, and each branch of a response handler ends with one callback
 * call followed by a return.
 */
public class TakeoutRepository extends BaseApiClient {
    /**
     * Service for the fixed endpoints, built against the host passed to the constructor; every
     * load method except loadShopList and loadMemberAddresses goes through it.
     */
    private WaimaiApi api;
    /**
     * Generic service built by obtainRetrofit(context), without the custom host. loadShopList
     * posts through it and loadMemberAddresses sends a GET, each choosing the operation with
     * service and action parameters.
     */
    private GenericAjaxApi waimaiApi;
    /**
     * Simple class name of this repository, which is "TakeoutRepository".
     */
    public final String tag = TakeoutRepository.class.getSimpleName();


    /**
     * Builds both services. apiClientHost affects only api, not waimaiApi, and context is used for
     * the version name lookup and both Retrofit builds.
     */
    public TakeoutRepository(@Nonnull Context context, String apiClientHost) {
        api = obtainRetrofitWithHost(context, apiClientHost)
                .create(WaimaiApi.class);
        // Passes the app's version name and the AppConfig singleton's app id and key to the
        // inherited init, between the two Retrofit builds.
        init(CommonUtil.getVersionName(context), AppConfig.getInstance().getAppId(), AppConfig.getInstance().getAppKey());

        waimaiApi=obtainRetrofit(context).create(GenericAjaxApi.class);
    }

    /**
     * Loads shop types. Here info itself must be the JSON array, not an object holding a list
     * member as in the ad, coupon, brand and offer loaders.
     */
    public void loadNavFuncs(ResultCallback<List<NavFuncResp>, ApiError> callback) {
        api.getShopTypes()
                .enqueue(new Callback<JsonObject>() {

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        // Covers failures that leave no HTTP response, such as I/O errors; the
                        // Throwable is wrapped unchanged, so no status code is attached.
                        callback.onFail(new ApiException(t));
                    }

                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                        // For a non-2xx status, the HTTP code and reason phrase become the error
                        // and the body is never read.
                        if (!response.isSuccessful()) {
                            callback.onFail(new ApiException(response.code(), response.message()));
                            return;
                        }
                        JsonObject body = response.body();
                        // Retrofit gives a null body for a successful reply with no content, such
                        // as 204. The code -1 marks failures detected here on the client, apart
                        // from HTTP codes and server states.
                        if (body == null) {
                            callback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        // The server reports its own outcome in state, and 100 means success. Any
                        // other value, such as 101, is forwarded as the error code, with info read
                        // as the message text, so on failure info is expected to be a string.
                        int state = body.get("state").getAsInt();
                        if (state != 100) {
                            final String info = body.get("info").getAsString();
                            callback.onFail(new ApiException(state, info));
                            return;
                        }
                        final JsonElement info = body.get("info");
                        // A JSON null info passes the state check but has nothing to map, so it
                        // becomes a failure rather than an empty list.
                        if (info.isJsonNull()) {
                            callback.onFail(new ApiException(-1, "info is null"));
                            return;
                        }
                        final JsonArray navFuncJsonArray = info.getAsJsonArray();
                        final List<NavFuncResp> navFuncList = new ArrayList<>();
                        // An empty array skips the loop and reaches onSuccess with an empty list,
                        // not a failure.
                        for (final JsonElement navFuncJsonElement : navFuncJsonArray) {
                            // Each element is turned back into JSON text and mapped by a new Gson
                            // instance, and the server's element order is kept in the result list.
                            final NavFuncResp navFuncResp = new Gson().fromJson(navFuncJsonElement.toString(), NavFuncResp.class);
                            navFuncList.add(navFuncResp);
                        }
                        callback.onSuccess(navFuncList);
                    }
                });
    }

    /**
     * Same flow as loadBanners but uses the getWaimaiAdTwo endpoint. Here info is an object whose
     * list member holds the ads.
     */
    public void loadImageAds(ResultCallback<List<ImageAdResp>, ApiError> callback) {
        api.getWaimaiAdTwo()
                .enqueue(new Callback<JsonObject>() {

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
                            final String info = body.get("info").getAsString();
                            callback.onFail(new ApiException(state, info));
                            return;
                        }
                        final JsonElement info = body.get("info");
                        if (info.isJsonNull()) {
                            callback.onFail(new ApiException(-1, "info is null"));
                            return;
                        }
                        // The path is info then list. For example,
                        // {"state":100,"info":{"list":[{...},{...}]}} gives two ImageAdResp
                        // entries.
                        final JsonElement list = info.getAsJsonObject().get("list");
                        // A JSON null list is reported as a failure, while an empty list array
                        // gives an empty result through onSuccess.
                        if (list.isJsonNull()) {
                            callback.onFail(new ApiException(-1, "list is null"));
                            return;
                        }
                        final JsonArray imageAdJsonArray = list.getAsJsonArray();
                        final List<ImageAdResp> imageAdList = new ArrayList<>();
                        for (final JsonElement imageAdJsonElement : imageAdJsonArray) {
                            final ImageAdResp imageAdResp = new Gson().fromJson(imageAdJsonElement.toString(), ImageAdResp.class);
                            imageAdList.add(imageAdResp);
                        }
                        callback.onSuccess(imageAdList);
                    }
                });
    }

    /**
     * Asks for one page of shops near the given coordinates through the generic POST endpoint, and
     * returns the page object whole instead of unpacking a list. pageIndex and orderType are sent
     * as decimal strings, and latitude and longitude go out exactly as given.
     */
    public void loadShopList(int pageIndex,
                             String latitude,
                             String longitude,
                             int orderType,
                             String filter,
                             String deliver,
                             String keywords,
                             String cacheTypeId,
                             ResultCallback<PageTakeOutBusinessResp, ApiError> callback) {
        List<HttpParam> paramList = new ArrayList<>();
        paramList.add(new HttpParam("service", "waimai"));
        paramList.add(new HttpParam("action", "shopList"));
        // Page size is fixed at 10 and callers cannot change it; pageIndex 3 is sent as page=3 and
        // orderType 2 as orderby=2.
        paramList.add(new HttpParam("pageSize", "10"));
        paramList.add(new HttpParam("page", String.valueOf(pageIndex)));
        paramList.add(new HttpParam("lat", latitude));
        paramList.add(new HttpParam("lng", longitude));
        paramList.add(new HttpParam("orderby", String.valueOf(orderType)));
        // The optional parameters are added only when non-empty. TextUtils.isEmpty is true for
        // both null and "", so keywords "" leaves out the keywords parameter altogether instead of
        // sending it blank.
        if (!TextUtils.isEmpty(filter)) {
            paramList.add(new HttpParam("filter", filter));
        }
        if (!TextUtils.isEmpty(deliver)) {
            paramList.add(new HttpParam("deliver", deliver));
        }
        if (!TextUtils.isEmpty(keywords)) {
            paramList.add(new HttpParam("keywords", keywords));
        }
        // cacheTypeId is sent under the parameter name typeid.
        if (!TextUtils.isEmpty(cacheTypeId)) {
            paramList.add(new HttpParam("typeid", cacheTypeId));
        }
        // The list is converted by the inherited toParamMap and sent with postRequest.
        // loadMemberAddresses uses getRequest for its parameters instead.
        waimaiApi.postRequest(toParamMap(paramList)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t)); // 返回错误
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
                // state的值是100表示请求成功
                int state = body.get("state").getAsInt();
                if (state != 100) {
                    final String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                final JsonElement info = body.get("info");
                if (info.isJsonNull()) {
                    callback.onFail(new ApiException( -1,"info is null"));
                    return;
                }
                // The whole info object maps to PageTakeOutBusinessResp, so whatever the page
                // wrapper holds is filled in one Gson pass with no per-element loop.
                final PageTakeOutBusinessResp pageTakeOutBusinessResp = new Gson()
                        .fromJson(info.toString(), PageTakeOutBusinessResp.class);
                callback.onSuccess(pageTakeOutBusinessResp);
            }
        });
    }

    /**
     * 获取可领取优惠券
     */
    public void loadCoupons(ResultCallback<List<TakeoutCouponResp>, ApiError> callback) {
        // Reports only the coupons the user has not yet received. The server's list is filtered
        // before onSuccess, so the result can be shorter than the list sent back.
        api.getReceivableCoupons()
                .enqueue(new Callback<JsonObject>() {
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
                            final String info = body.get("info").getAsString();
                            callback.onFail(new ApiException(state, info));
                            return;
                        }
                        final JsonElement info = body.get("info");
                        if (info.isJsonNull()) {
                            callback.onFail(new ApiException(-1, "info is null"));
                            return;
                        }
                        // As with the ads, coupons sit under info.list, and a null list is
                        // reported as a failure.
                        final JsonElement list = info.getAsJsonObject().get("list");
                        if (list.isJsonNull()) {
                            callback.onFail(new ApiException(-1, "list is null"));
                            return;
                        }
                        final JsonArray couponJsonArray = list.getAsJsonArray();
                        final List<TakeoutCouponResp> couponList = new ArrayList<>();
                        for (final JsonElement couponJsonElement : couponJsonArray) {
                            final TakeoutCouponResp couponResp =
                                    new Gson().fromJson(couponJsonElement.toString(), TakeoutCouponResp.class);
                            // Gson returns null when an element is the JSON literal null. Such
                            // entries are skipped, so one null element does not fail the whole
                            // call.
                            if (null == couponResp) {
                                continue;
                            }
                            // Received coupons are dropped. For example, three elements of which
                            // one has isReceived() true give a list of two, and if all are
                            // received the caller gets an empty list through onSuccess.
                            if (!couponResp.isReceived()) {
                                couponList.add(couponResp);
                            }
                        }
                        callback.onSuccess(couponList);
                    }
                });
    }

    /**
     * 获取精选品牌信息
     */
    public void loadSelectionBrands(String longitude,
                                    String latitude,
                                    ResultCallback<List<TakeoutSelectionBrandInfoResp>, ApiError> callback) {
        // Longitude first, then latitude, as getShopList declares them.
        api.getShopList(longitude, latitude)
                .enqueue(new Callback<JsonObject>() {
                    // Transport errors for the brand request arrive here, with the same wrapping
                    // as in every other loader.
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
                            final String info = body.get("info").getAsString();
                            callback.onFail(new ApiException(state, info));
                            return;
                        }
                        final JsonElement info = body.get("info");
                        if (info.isJsonNull()) {
                            callback.onFail(new ApiException(-1, "info is null"));
                            return;
                        }
                        // Brands sit under info.list, like the coupons and ads. Unlike
                        // loadCoupons, nothing is filtered, and the server's order is kept.
                        final JsonElement list = info.getAsJsonObject().get("list");
                        if (list.isJsonNull()) {
                            callback.onFail(new ApiException(-1, "list is null"));
                            return;
                        }
                        final JsonArray selectionBrandJsonArray = list.getAsJsonArray();
                        final List<TakeoutSelectionBrandInfoResp> selectionBrandList = new ArrayList<>();
                        for (final JsonElement selectionBrandJsonElement : selectionBrandJsonArray) {
                            final TakeoutSelectionBrandInfoResp selectionBrandInfoResp = new Gson()
                                    .fromJson(selectionBrandJsonElement.toString(), TakeoutSelectionBrandInfoResp.class);
                            // Every mapped element is added, including any null that Gson returns
                            // for a JSON null element.
                            selectionBrandList.add(selectionBrandInfoResp);
                        }
                        callback.onSuccess(selectionBrandList);
                    }
                });
    }

    /**
     * 获取特价优惠信息
     */
    public void loadSpecialOffers(ResultCallback<List<TakeoutSpecialOfferInfoResp>, ApiError> callback) {
        // Reads sale records. The parsing mirrors loadSelectionBrands, with info.list mapped to
        // TakeoutSpecialOfferInfoResp and no filtering.
        api.getSaleRecords()
                .enqueue(new Callback<JsonObject>() {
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
                            final String info = body.get("info").getAsString();
                            callback.onFail(new ApiException(state, info));
                            return;
                        }
                        final JsonElement info = body.get("info");
                        if (info.isJsonNull()) {
                            callback.onFail(new ApiException(-1, "info is null"));
                            return;
                        }
                        // A missing wrapper object or a JSON null list ends in onFail, while an
                        // empty list array ends in onSuccess with no items.
                        final JsonElement list = info.getAsJsonObject().get("list");
                        if (list.isJsonNull()) {
                            callback.onFail(new ApiException(-1, "list is null"));
                            return;
                        }
                        final JsonArray specialOfferJsonArray = list.getAsJsonArray();
                        final List<TakeoutSpecialOfferInfoResp> specialOfferList = new ArrayList<>();
                        for (final JsonElement specialOfferJsonElement : specialOfferJsonArray) {
                            final TakeoutSpecialOfferInfoResp specialOfferInfoResp = new Gson()
                                    .fromJson(specialOfferJsonElement.toString(), TakeoutSpecialOfferInfoResp.class);
                            specialOfferList.add(specialOfferInfoResp);
                        }
                        callback.onSuccess(specialOfferList);
                    }
                });
    }

    /**
     * 获取banner图信息
     */
    public void loadBanners(ResultCallback<List<ImageAdResp>, ApiError> callback) {
        // Uses getWaimaiAdOne, while loadImageAds uses getWaimaiAdTwo. Both map info.list to
        // ImageAdResp, so callers tell the two ad sets apart only by which method they call.
        api.getWaimaiAdOne()
                .enqueue(new Callback<JsonObject>() {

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
                            final String info = body.get("info").getAsString();
                            callback.onFail(new ApiException(state, info));
                            return;
                        }
                        final JsonElement info = body.get("info");
                        if (info.isJsonNull()) {
                            callback.onFail(new ApiException(-1, "info is null"));
                            return;
                        }
                        final JsonElement list = info.getAsJsonObject().get("list");
                        if (list.isJsonNull()) {
                            callback.onFail(new ApiException(-1, "list is null"));
                            return;
                        }
                        // Each banner element is mapped separately, so a list of five elements
                        // gives a list of five ImageAdResp in the same order.
                        final JsonArray imageAdJsonArray = list.getAsJsonArray();
                        final List<ImageAdResp> imageAdList = new ArrayList<>();
                        for (final JsonElement imageAdJsonElement : imageAdJsonArray) {
                            final ImageAdResp imageAdResp = new Gson().fromJson(imageAdJsonElement.toString(), ImageAdResp.class);
                            imageAdList.add(imageAdResp);
                        }
                        callback.onSuccess(imageAdList);
                    }
                });
    }

    /**
     * 获取会员地址信息
     */
    public void loadMemberAddresses(ResultCallback<List<UserTakeoutAddressResp>, ApiError> callback) {
        // Sends only service and action, with no member id or paging parameters, as a GET request
        // through the generic service.
        List<HttpParam> paramList = new ArrayList<>();
        paramList.add(new HttpParam("service", "waimai"));
        paramList.add(new HttpParam("action", "getMemberAddress"));
        waimaiApi.getRequest(toParamMap(paramList)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t)); // 返回错误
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
                // state的值是100表示请求成功
                int state = body.get("state").getAsInt();
                if (state != 100) {
                    final String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                final JsonElement info = body.get("info");
                if (info.isJsonNull()) {
                    callback.onFail(new ApiException( -1,"info is null"));
                    return;
                }
                // Here info is the address array itself, as in loadNavFuncs, so there is no list
                // member to unwrap. An empty array gives an empty list through onSuccess.
                final JsonArray userTakeoutAddressJsonArray = info.getAsJsonArray();
                final List<UserTakeoutAddressResp> userTakeoutAddressList = new ArrayList<>();
                for (final JsonElement userTakeoutAddressJsonElement : userTakeoutAddressJsonArray) {
                    final UserTakeoutAddressResp userTakeoutAddressResp = new Gson()
                            .fromJson(userTakeoutAddressJsonElement.toString(), UserTakeoutAddressResp.class);
                    userTakeoutAddressList.add(userTakeoutAddressResp); // 加入到外卖地址列表
                }
                callback.onSuccess(userTakeoutAddressList);
            }
        });
    }

    /**
     * Sends promotionId to getWaimaiCoupon and reports the server's info text instead of a parsed
     * object. The info field carries the message for both failure and success, so callers tell
     * them apart only by which callback fires.
     */
    public void loadInfo(String promotionId, ResultCallback<String, ApiError> callback) {
        api.getWaimaiCoupon(promotionId)
                .enqueue(new Callback<JsonObject>() {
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
                        // As in the other loaders, a state other than 100 is forwarded with the
                        // info text as the message.
                        if (state != 100) {
                            final String info = body.get("info").getAsString();
                            callback.onFail(new ApiException(state, info));
                            return;
                        }
                        // On success, info is read as plain text and passed to onSuccess
                        // unchanged; no object mapping happens on this path.
                        final String info = body.get("info").getAsString();
                        callback.onSuccess(info);
                    }
                });

    }
}
