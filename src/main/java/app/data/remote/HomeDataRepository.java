/*
 * Fetches the data behind configurable home-screen sections: paged lists, notification tickers,
 * commodity and business groups, promotional commodity lists, success-message tickers, hot
 * searches and the page layout itself. Each public method builds a parameter list, usually from a
 * config object the caller passes in, and posts it through one of the two Retrofit services made
 * in the constructor. It then reports asynchronously through the given ResultCallback. Every
 * response handler runs the same checks in the same order: HTTP success, a non-null body, a state
 * equal to 100, and an info element of the expected shape. Only then does Gson turn info, or the
 * list inside it, into typed objects. The two service fields are the only state the methods share;
 * they are assigned only in the constructor.
 */
package app.data.remote;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.api.GenericAjaxApi;
import app.api.ShopApi;
import app.base.BaseApiClient;
import app.base.HttpParam;
import app.callback.ResultCallback;
import config.AppConfig;
import api.ApiError;
import error.ApiException;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.server.resp.CustomHomeBargainCommodityResp;
import cn.calsaza.nativeui.server.resp.CustomHomeBargainDataConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeBargainResp;
import cn.calsaza.nativeui.server.resp.CustomHomeBargainSuccessInfoResp;
import cn.calsaza.nativeui.server.resp.CustomHomeBusinessGroupItemResp;
import cn.calsaza.nativeui.server.resp.CustomHomeBusinessStyleResp;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityGroupItemResp;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityStyle1Resp;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityStyle2Resp;
import cn.calsaza.nativeui.server.resp.CustomHomeFlashCommodityResp;
import cn.calsaza.nativeui.server.resp.CustomHomeFlashDataConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeFlashResp;
import cn.calsaza.nativeui.server.resp.CustomHomeFlashSuccessInfoResp;
import cn.calsaza.nativeui.server.resp.CustomHomeLinkInfoResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListDataConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeNotificationCardResp;
import cn.calsaza.nativeui.server.resp.CustomHomePinSuccessInfoResp;
import cn.calsaza.nativeui.server.resp.CustomHomePinTuanCommodityResp;
import cn.calsaza.nativeui.server.resp.CustomHomePinTuanDataConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomePinTuanResp;
import cn.calsaza.nativeui.server.resp.CustomHomeQiangGouCommodityResp;
import cn.calsaza.nativeui.server.resp.CustomHomeQiangGouDataConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeQiangGouResp;
import cn.calsaza.nativeui.server.resp.CustomHomeStructureResp;
import cn.calsaza.nativeui.server.resp.FlashSaleChangCiResp;
import cn.calsaza.nativeui.server.resp.HotSearchResp;
import cn.calsaza.nativeui.server.resp.MallNewsResp;
import cn.calsaza.nativeui.server.resp.NewsInfoResp;
import cn.calsaza.nativeui.server.resp.NewsTypeResp;
import cn.calsaza.nativeui.server.resp.PageCHomeListBusinessInfoResp;
import cn.calsaza.nativeui.server.resp.PageCircleDynamicInfoResp;
import cn.calsaza.nativeui.server.resp.PageHouseResp;
import cn.calsaza.nativeui.server.resp.PageMallCommodityResp;
import cn.calsaza.nativeui.server.resp.PageNewsInfoResp;
import cn.calsaza.nativeui.server.resp.PagePostInfoResp;
import cn.calsaza.nativeui.server.resp.PageRecruitGeneralLaborJobSearchResp;
import cn.calsaza.nativeui.server.resp.PageRecruitGeneralLaborRecruitmentResp;
import cn.calsaza.nativeui.server.resp.PageRecruitPositionResp;
import cn.calsaza.nativeui.server.resp.PageResoldInfoResp;
import cn.calsaza.nativeui.server.resp.PageSFCInfoResp;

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
 * Calls keep no per-request state in fields. Each anonymous Callback captures what it needs: its
 * own callback argument and, where used, the config object, the isSingle flag or the count read
 * from the config. This lets several loads be in flight on one instance without touching each
 * other's results.
 */
public class HomeDataRepository extends BaseApiClient {
    public final String tag = HomeDataRepository.class.getSimpleName();
    /**
     * Service for the fixed endpoints that take no arguments: pin, bargain and flash success
     * lists, article types and hot keywords. Those loads build no parameter list.
     */
    private ShopApi configApi;
    /**
     * Generic service whose postRequest takes a parameter map. Every config-driven load goes
     * through it, and so do the two loads with fixed parameters: flash sale sessions and the site
     * page structure.
     */
    private GenericAjaxApi listApi;

    /**
     * Calls super.init with the app version name from CommonUtil and with the base URL and host
     * from the AppConfig singleton. Only after that does it create either service from
     * super.obtainRetrofit. obtainRetrofit is called once per service; whether both calls give the
     * same Retrofit instance is up to BaseApiClient.
     */
    public HomeDataRepository(@Nonnull Context context) {
        //初始化
        String version = CommonUtil.getVersionName(context);
        super.init(version, AppConfig.getInstance().getBaseUrl(), AppConfig.getInstance().getHost());
        configApi = super.obtainRetrofit(context).create(ShopApi.class);
        listApi = super.obtainRetrofit(context).create(GenericAjaxApi.class);
    }

    /**
     * Loads one page of a config-driven list. The config object supplies the full parameter list
     * for the given page and pageSize, so the server action reached depends on it and not on this
     * method. A null config fails at once, on the caller's thread, with code -1, and no request is
     * sent. On success the reply's info object is mapped whole onto
     * PageRecruitGeneralLaborJobSearchResp.
     */
    public void loadGeneralLaborJobSearch(int page, int pageSize, CustomHomeListDataConfigResp customHomeListDataConfigResp, @NonNull ResultCallback<PageRecruitGeneralLaborJobSearchResp, ApiError> callback) {
        if (null == customHomeListDataConfigResp) {
            callback.onFail(new ApiException(-1, "getPageGeneralLaborJobSearchList is null"));
            return;
        }
        // Page and pageSize are not range-checked here. How they appear in the request, and under
        // which keys, is set by getInterfaceParamList.
        List<HttpParam> params = customHomeListDataConfigResp.getInterfaceParamList(page, pageSize);
        // toParamMap from BaseApiClient turns the HttpParam list into the map postRequest expects.
        // enqueue returns at once and runs the request on Retrofit's executor, so the result
        // reaches the caller only through callback.
        listApi.postRequest(super.toParamMap(params)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Transport failures arrive here: no connection, a timeout, or a body the
                // converter could not parse as a JsonObject. They are wrapped in ApiException
                // together with the throwable.
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A non-2xx reply is reported with its HTTP status code and reason phrase.
                // Retrofit leaves body() null for such replies, so this check has to come before
                // the body is read.
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                // A 2xx reply can still carry no body, as a 204 does. That case fails with code -1
                // instead of reaching the state check.
                if (body == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // The server signals success inside the body: a state of 100 means the call
                // worked. Any other state, say 101, goes to onFail as the error code, with info
                // read as text for the message. On this path info is only read as a string and its
                // shape is never examined.
                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement infoElement = body.get("info");
                // On success, info must be a JSON object. A missing, null, array or primitive info
                // fails with code -1 and never reaches Gson.
                if (infoElement == null || infoElement.isJsonNull() || !infoElement.isJsonObject()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                // Gson maps fields by name onto the response class, and a fresh Gson instance is
                // built for each reply. JSON fields the class does not declare are ignored by
                // Gson.
                PageRecruitGeneralLaborJobSearchResp resp = new Gson().fromJson(infoElement, PageRecruitGeneralLaborJobSearchResp.class);
                callback.onSuccess(resp);
            }
        });
    }

    /**
     * Same request and reply handling as loadGeneralLaborJobSearch. Only the null-config message
     * and the target type PageRecruitGeneralLaborRecruitmentResp differ.
     */
    public void loadGeneralLaborRecruitment(int page, int pageSize, CustomHomeListDataConfigResp customHomeListDataConfigResp, @NonNull ResultCallback<PageRecruitGeneralLaborRecruitmentResp, ApiError> callback) {
        if (null == customHomeListDataConfigResp) {
            callback.onFail(new ApiException(-1, "getPageGeneralLaborRecruitmentList is null"));
            return;
        }
        List<HttpParam> params = customHomeListDataConfigResp.getInterfaceParamList(page, pageSize);
        listApi.postRequest(super.toParamMap(params)).enqueue(new Callback<JsonObject>() {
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
                // Error codes reaching onFail come from three sources: -1 for local shape checks,
                // the HTTP status for non-2xx replies, and the server's own state otherwise.
                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement infoElement = body.get("info");
                if (infoElement == null || infoElement.isJsonNull() || !infoElement.isJsonObject()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                PageRecruitGeneralLaborRecruitmentResp resp = new Gson().fromJson(infoElement, PageRecruitGeneralLaborRecruitmentResp.class);
                callback.onSuccess(resp);
            }
        });
    }

    /**
     * Pages house listings with the same flow as the other config-driven page loads. Page and
     * pageSize are handed to the config object, which decides how they appear in the request.
     */
    public void loadHouseList(int page, int pageSize, CustomHomeListDataConfigResp customHomeListDataConfigResp,
                              @NonNull ResultCallback<PageHouseResp, ApiError> callback) {
        if (null == customHomeListDataConfigResp) {
            callback.onFail(new ApiException(-1, "getPageHouseList is null"));
            return;
        }
        List<HttpParam> params = customHomeListDataConfigResp.getInterfaceParamList(page, pageSize);
        listApi.postRequest(super.toParamMap(params)).enqueue(new Callback<JsonObject>() {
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
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement infoElement = body.get("info");
                if (infoElement == null || infoElement.isJsonNull() || !infoElement.isJsonObject()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                PageHouseResp resp = new Gson().fromJson(infoElement, PageHouseResp.class);
                callback.onSuccess(resp);
            }
        });
    }

    /**
     * Returns PageNewsInfoResp for one page. The reply checks are written out separately in each
     * load method of this class, so a change to the success state or to the error codes has to be
     * made in every one of them.
     */
    public void loadNewsList(int page, int pageSize, CustomHomeListDataConfigResp customHomeListDataConfigResp,
                             @NonNull ResultCallback<PageNewsInfoResp, ApiError> callback) {
        if (null == customHomeListDataConfigResp) {
            callback.onFail(new ApiException(-1, "getPageNewsList is null"));
            return;
        }
        List<HttpParam> params = customHomeListDataConfigResp.getInterfaceParamList(page, pageSize);
        listApi.postRequest(super.toParamMap(params)).enqueue(new Callback<JsonObject>() {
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
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement infoElement = body.get("info");
                if (infoElement == null || infoElement.isJsonNull() || !infoElement.isJsonObject()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                PageNewsInfoResp resp = new Gson().fromJson(infoElement, PageNewsInfoResp.class);
                callback.onSuccess(resp);
            }
        });
    }

    /**
     * Post-list counterpart of loadNewsList. Even with state 100, the call fails with code -1
     * unless info is a JSON object.
     */
    public void loadPostList(int page, int pageSize, CustomHomeListDataConfigResp customHomeListDataConfigResp,
                             @NonNull ResultCallback<PagePostInfoResp, ApiError> callback) {
        if (null == customHomeListDataConfigResp) {
            callback.onFail(new ApiException(-1, "getPagePostList is null"));
            return;
        }
        List<HttpParam> params = customHomeListDataConfigResp.getInterfaceParamList(page, pageSize);
        listApi.postRequest(super.toParamMap(params)).enqueue(new Callback<JsonObject>() {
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
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement infoElement = body.get("info");
                if (infoElement == null || infoElement.isJsonNull() || !infoElement.isJsonObject()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                PagePostInfoResp resp = new Gson().fromJson(infoElement, PagePostInfoResp.class);
                callback.onSuccess(resp);
            }
        });
    }

    /**
     * Recruitment positions page, following the loadGeneralLaborJobSearch flow and mapping info
     * onto PageRecruitPositionResp.
     */
    public void loadRecruitList(int page, int pageSize, CustomHomeListDataConfigResp customHomeListDataConfigResp,
                                @NonNull ResultCallback<PageRecruitPositionResp, ApiError> callback) {
        if (null == customHomeListDataConfigResp) {
            callback.onFail(new ApiException(-1, "getPageRecruitList is null"));
            return;
        }
        List<HttpParam> params = customHomeListDataConfigResp.getInterfaceParamList(page, pageSize);
        listApi.postRequest(super.toParamMap(params)).enqueue(new Callback<JsonObject>() {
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
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement infoElement = body.get("info");
                if (infoElement == null || infoElement.isJsonNull() || !infoElement.isJsonObject()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                PageRecruitPositionResp resp = new Gson().fromJson(infoElement, PageRecruitPositionResp.class);
                callback.onSuccess(resp);
            }
        });
    }

    /**
     * Like the other page loads, but it also sends the caller's coordinates. lat and lng are
     * passed on as strings without checks, so a null or empty value is forwarded as given to
     * toParamMap.
     */
    public void loadResoldInfoList(int page, int pageSize, String lat, String lng, CustomHomeListDataConfigResp customHomeListDataConfigResp,
                                   @NonNull ResultCallback<PageResoldInfoResp, ApiError> callback) {
        if (null == customHomeListDataConfigResp) {
            callback.onFail(new ApiException(-1, "getPageResoldInfoList is null"));
            return;
        }
        List<HttpParam> params = customHomeListDataConfigResp.getInterfaceParamList(page, pageSize);
        // Appends to the list the config returned, so that list has to be mutable. lat and lng are
        // added after the config's own entries.
        params.add(new HttpParam("lat", lat));
        params.add(new HttpParam("lng", lng));
        listApi.postRequest(super.toParamMap(params)).enqueue(new Callback<JsonObject>() {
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
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement infoElement = body.get("info");
                if (infoElement == null || infoElement.isJsonNull() || !infoElement.isJsonObject()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                PageResoldInfoResp resp = new Gson().fromJson(infoElement, PageResoldInfoResp.class);
                callback.onSuccess(resp);
            }
        });
    }

    /**
     * Page of PageSFCInfoResp items, handled exactly like loadHouseList apart from the result type
     * and the null-config message.
     */
    public void loadSfCarList(int page, int pageSize, CustomHomeListDataConfigResp customHomeListDataConfigResp,
                              @NonNull ResultCallback<PageSFCInfoResp, ApiError> callback) {
        if (null == customHomeListDataConfigResp) {
            callback.onFail(new ApiException(-1, "getPageSFCarList is null"));
            return;
        }
        List<HttpParam> params = customHomeListDataConfigResp.getInterfaceParamList(page, pageSize);
        listApi.postRequest(super.toParamMap(params)).enqueue(new Callback<JsonObject>() {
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
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement infoElement = body.get("info");
                if (infoElement == null || infoElement.isJsonNull() || !infoElement.isJsonObject()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                PageSFCInfoResp resp = new Gson().fromJson(infoElement, PageSFCInfoResp.class);
                callback.onSuccess(resp);
            }
        });
    }

    /**
     * Produces PageMallCommodityResp, the same result type as loadTuanCommodityList. The two
     * differ only in the config passed in and in the null-config message.
     */
    public void loadShopCommodityList(int page, int pageSize, CustomHomeListDataConfigResp customHomeListDataConfigResp,
                                      @NonNull ResultCallback<PageMallCommodityResp, ApiError> callback) {
        if (null == customHomeListDataConfigResp) {
            callback.onFail(new ApiException(-1, "getPageShopCommodityList is null"));
            return;
        }
        List<HttpParam> params = customHomeListDataConfigResp.getInterfaceParamList(page, pageSize);
        listApi.postRequest(super.toParamMap(params)).enqueue(new Callback<JsonObject>() {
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
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement infoElement = body.get("info");
                if (infoElement == null || infoElement.isJsonNull() || !infoElement.isJsonObject()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                PageMallCommodityResp resp = new Gson().fromJson(infoElement, PageMallCommodityResp.class);
                callback.onSuccess(resp);
            }
        });
    }

    /**
     * Group-buy commodity page. Because it returns the same type as loadShopCommodityList, callers
     * can feed either result to the same consumer.
     */
    public void loadTuanCommodityList(int page, int pageSize, CustomHomeListDataConfigResp customHomeListDataConfigResp,
                                      @NonNull ResultCallback<PageMallCommodityResp, ApiError> callback) {
        if (null == customHomeListDataConfigResp) {
            callback.onFail(new ApiException(-1, "getPageTuanCommodityList is null"));
            return;
        }
        List<HttpParam> params = customHomeListDataConfigResp.getInterfaceParamList(page, pageSize);
        listApi.postRequest(super.toParamMap(params)).enqueue(new Callback<JsonObject>() {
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
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement infoElement = body.get("info");
                if (infoElement == null || infoElement.isJsonNull() || !infoElement.isJsonObject()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                PageMallCommodityResp resp = new Gson().fromJson(infoElement, PageMallCommodityResp.class);
                callback.onSuccess(resp);
            }
        });
    }

    /**
     * Loads ticker lines through configApi.getPinSuccessList, with no parameters. Here info must
     * be a JSON array rather than an object. Each array entry that is an object is parsed as
     * CustomHomePinSuccessInfoResp, and only its non-empty text is kept. The result can therefore
     * be shorter than the array, or empty, and is still reported as success.
     */
    public void loadPinTuanSuccessInfos(@NonNull ResultCallback<List<String>, ApiError> callback) {
        configApi.getPinSuccessList()
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        callback.onFail(new ApiException(t));
                    }

                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // The reply checks match the config-driven loads up to the info step. Only
                        // the shape required of info differs.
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
                            return;
                        }
                        JsonElement infoElement = body.get("info");
                        // Here an info that is a JSON object fails just as a missing one does,
                        // since an array is required.
                        if (infoElement == null || infoElement.isJsonNull() || !infoElement.isJsonArray()) {
                            callback.onFail(new ApiException(-1, "info is null"));
                            return;
                        }
                        JsonArray infoArray = infoElement.getAsJsonArray();
                        List<String> infoList = new ArrayList<>();
                        for (JsonElement item : infoArray) {
                            // Null entries and non-object entries, such as bare strings or
                            // numbers, are skipped without failing the whole call.
                            if (item == null || item.isJsonNull() || !item.isJsonObject()) {
                                continue;
                            }
                            CustomHomePinSuccessInfoResp infoResp = new Gson().fromJson(item, CustomHomePinSuccessInfoResp.class);
                            // TextUtils.isEmpty treats both null and the empty string as empty, so
                            // entries without the text field are dropped. Example: an array of
                            // three objects, one with an empty text, gives a two-item list.
                            if (!TextUtils.isEmpty(infoResp.getPinTuanSuccessInfo())) {
                                infoList.add(infoResp.getPinTuanSuccessInfo());
                            }
                        }
                        callback.onSuccess(infoList);
                    }
                });
    }

    /**
     * Fetches flash sale sessions with a fixed parameter set instead of a config object, so there
     * is no null-argument failure. Every object entry of the info array becomes a
     * FlashSaleChangCiResp, in server order. An empty array gives an empty list through onSuccess.
     */
    public void loadFlashSaleSessions(@NonNull ResultCallback<List<FlashSaleChangCiResp>, ApiError> callback) {
        List<HttpParam> params = new ArrayList<>();
        //service=shop&action=getConfigtime&gettype=1
        params.add(new HttpParam("service", "shop"));
        params.add(new HttpParam("action", "getConfigtime"));
        // The value is sent as the string "1"; HttpParam values in this class are always strings,
        // so numbers are converted before they are added.
        params.add(new HttpParam("gettype", "1"));
        listApi.postRequest(super.toParamMap(params)).enqueue(new Callback<JsonObject>() {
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
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement infoElement = body.get("info");
                if (infoElement == null || infoElement.isJsonNull() || !infoElement.isJsonArray()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                JsonArray infoArray = infoElement.getAsJsonArray();
                List<FlashSaleChangCiResp> infoList = new ArrayList<>();
                for (JsonElement item : infoArray) {
                    if (item == null || item.isJsonNull() || !item.isJsonObject()) {
                        continue;
                    }
                    infoList.add(new Gson().fromJson(item, FlashSaleChangCiResp.class));
                }
                callback.onSuccess(infoList);
            }
        });
    }

    /**
     * Reads ticker items from info.list, not from info itself. Both levels are checked: info must
     * be an object and its list field an array; otherwise onFail gets code -1 and a message naming
     * the level that is missing. Items map directly onto RollNotification with no conversion.
     */
    public void loadRollNotifications(CustomHomeNotificationCardResp customHomeNotificationCardResp,
                                      @NonNull ResultCallback<List<CustomHomeNotificationCardResp.RollNotification>, ApiError> callback) {
        if (null == customHomeNotificationCardResp) {
            callback.onFail(new ApiException(-1, "getRollNotificationList is null"));
            return;
        }
        // The notification card config supplies the whole parameter list. Unlike the paged loads,
        // no page values are passed.
        List<HttpParam> params = customHomeNotificationCardResp.getInterfaceParamList();
        listApi.postRequest(super.toParamMap(params)).enqueue(new Callback<JsonObject>() {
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
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement infoElement = body.get("info");
                if (infoElement == null || infoElement.isJsonNull() || !infoElement.isJsonObject()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                JsonObject infoObject = infoElement.getAsJsonObject();
                // get returns null when the list key is absent, and the next check treats that the
                // same as an explicit JSON null.
                JsonElement listElement = infoObject.get("list");
                if (listElement == null || listElement.isJsonNull() || !listElement.isJsonArray()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                JsonArray listArray = listElement.getAsJsonArray();
                List<CustomHomeNotificationCardResp.RollNotification> infoList = new ArrayList<>();
                // Non-object items are skipped, so a list of five items in which one is a bare
                // string gives four notifications.
                for (JsonElement item : listArray) {
                    if (item == null || item.isJsonNull() || !item.isJsonObject()) {
                        continue;
                    }
                    infoList.add(new Gson().fromJson(item, CustomHomeNotificationCardResp.RollNotification.class));
                }
                callback.onSuccess(infoList);
            }
        });
    }

    /**
     * Uses the same card config and reply checks as loadRollNotifications, but expects news items
     * in info.list. Each is converted into a RollNotification, so the ticker receives a single
     * item type whatever the source.
     */
    public void loadNewsNotifications(CustomHomeNotificationCardResp customHomeNotificationCardResp,
                                      @NonNull ResultCallback<List<CustomHomeNotificationCardResp.RollNotification>, ApiError> callback) {
        if (null == customHomeNotificationCardResp) {
            callback.onFail(new ApiException(-1, "getRollNotificationList is null"));
            return;
        }
        List<HttpParam> httpParams = customHomeNotificationCardResp.getInterfaceParamList();
        listApi.postRequest(super.toParamMap(httpParams)).enqueue(new Callback<JsonObject>() {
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
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement infoElement = body.get("info");
                if (infoElement == null || infoElement.isJsonNull() || !infoElement.isJsonObject()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                JsonObject infoObject = infoElement.getAsJsonObject();
                JsonElement listElement = infoObject.get("list");
                if (listElement == null || listElement.isJsonNull() || !listElement.isJsonArray()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                JsonArray listArray = listElement.getAsJsonArray();
                List<CustomHomeNotificationCardResp.RollNotification> infoList = new ArrayList<>();
                for (JsonElement item : listArray) {
                    if (item == null || item.isJsonNull() || !item.isJsonObject()) {
                        continue;
                    }
                    // Each object item is first parsed as NewsInfoResp. Its id, title and url are
                    // copied as they are.
                    NewsInfoResp newsInfoResp = new Gson().fromJson(item, NewsInfoResp.class);
                    CustomHomeNotificationCardResp.RollNotification rollNotification = new CustomHomeNotificationCardResp.RollNotification();
                    rollNotification.setId(newsInfoResp.getId());
                    rollNotification.setTitle(newsInfoResp.getTitle());
                    // The news type is an array, and only its first element becomes the tag. A
                    // null or empty array gives an empty tag: ["notice","local"] gives "notice"
                    // and [] gives "".
                    String[] type = newsInfoResp.getType();
                    rollNotification.setTag(type == null || type.length == 0 ? "" : type[0]);
                    rollNotification.setUrl(newsInfoResp.getUrl());
                    // Every converted item gets the same link info, (LINK_TYPE_URL, ""), regardless
                    // of its content.
                    rollNotification.setLinkInfoResp(new CustomHomeLinkInfoResp(CustomHomeLinkInfoResp.LINK_TYPE_URL, ""));
                    infoList.add(rollNotification);
                }
                callback.onSuccess(infoList);
            }
        });
    }

    /**
     * Fetches article types through configApi with no parameters. info must be an array, and each
     * object entry becomes a NewsTypeResp in the order sent.
     */
    public void loadNewsTypes(@NonNull ResultCallback<List<NewsTypeResp>, ApiError> callback) {
        configApi.getArticleTypes().enqueue(new Callback<JsonObject>() {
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
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement infoElement = body.get("info");
                if (infoElement == null || infoElement.isJsonNull() || !infoElement.isJsonArray()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                JsonArray typeArray = infoElement.getAsJsonArray();
                List<NewsTypeResp> typeList = new ArrayList<>();
                // Unlike the ticker loads, no field is tested, so an entry whose fields are all
                // absent still becomes a NewsTypeResp with default values.
                for (JsonElement item : typeArray) {
                    if (item == null || item.isJsonNull() || !item.isJsonObject()) {
                        continue;
                    }
                    typeList.add(new Gson().fromJson(item, NewsTypeResp.class));
                }
                callback.onSuccess(typeList);
            }
        });
    }

    /**
     * Bargain counterpart of loadPinTuanSuccessInfos: the same parameterless call style and the
     * same skipping of non-object entries and empty texts, read here from
     * CustomHomeBargainSuccessInfoResp.
     */
    public void loadBargainSuccessInfos(@NonNull ResultCallback<List<String>, ApiError> callback) {
        configApi.getKanSuccessList()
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
                            String info = body.get("info").getAsString();
                            callback.onFail(new ApiException(state, info));
                            return;
                        }
                        JsonElement infoElement = body.get("info");
                        if (infoElement == null || infoElement.isJsonNull() || !infoElement.isJsonArray()) {
                            callback.onFail(new ApiException(-1, "info is null"));
                            return;
                        }
                        JsonArray infoArray = infoElement.getAsJsonArray();
                        List<String> infoList = new ArrayList<>();
                        for (JsonElement item : infoArray) {
                            if (item == null || item.isJsonNull() || !item.isJsonObject()) {
                                continue;
                            }
                            CustomHomeBargainSuccessInfoResp infoResp = new Gson().fromJson(item, CustomHomeBargainSuccessInfoResp.class);
                            if (!TextUtils.isEmpty(infoResp.getBargainSuccessInfo())) {
                                infoList.add(infoResp.getBargainSuccessInfo());
                            }
                        }
                        callback.onSuccess(infoList);
                    }
                });
    }

    /**
     * Loads business groups for a business style config and sends the caller's coordinates after
     * the config's parameters. Unlike the ticker loads, an empty info.list counts as a failure
     * (code -1, "list is null") rather than an empty success. When isSingle is true the result is
     * capped at the config's total show count; when it is false, every object item is kept.
     */
    public void loadBusinessGroups(String lat, String lng, CustomHomeBusinessStyleResp customHomeBusinessStyleResp,
                                   boolean isSingle,
                                   @NonNull ResultCallback<List<CustomHomeBusinessGroupItemResp>, ApiError> callback) {
        if (null == customHomeBusinessStyleResp) {
            callback.onFail(new ApiException(-1, "CustomHomeBusinessStyleResp is null"));
            return;
        }
        // The coordinates are appended to the style config's list, so that list has to be mutable.
        List<HttpParam> params = customHomeBusinessStyleResp.getInterfaceParamList();
        params.add(new HttpParam("lat", lat));
        params.add(new HttpParam("lng", lng));
        listApi.postRequest(super.toParamMap(params)).enqueue(new Callback<JsonObject>() {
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
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement infoElement = body.get("info");
                if (infoElement == null || infoElement.isJsonNull() || !infoElement.isJsonObject()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                JsonObject infoObject = infoElement.getAsJsonObject();
                JsonElement listElement = infoObject.get("list");
                if (listElement == null || listElement.isJsonNull() || !listElement.isJsonArray()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                JsonArray listArray = listElement.getAsJsonArray();
                // Only a zero-length array fails here. An array whose entries are all skipped
                // below still succeeds, with an empty list.
                if (listArray.size() == 0) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                // Read once, before the loop, and used only when isSingle is true.
                int totalShowCount = customHomeBusinessStyleResp.getTotalShowCountValue();
                List<CustomHomeBusinessGroupItemResp> infoList = new ArrayList<>();
                for (JsonElement item : listArray) {
                    if (item == null || item.isJsonNull() || !item.isJsonObject()) {
                        continue;
                    }
                    infoList.add(new Gson().fromJson(item, CustomHomeBusinessGroupItemResp.class));
                    // The cap is checked after each add, so for a positive totalShowCount the list
                    // never grows past it. Example: totalShowCount 4 with 10 objects gives 4
                    // items. With totalShowCount 0 or less, the first add already meets the test,
                    // so exactly one item is returned.
                    if (isSingle && infoList.size() >= totalShowCount) {
                        break;//单排时只显示部分
                    }
                }
                callback.onSuccess(infoList);
            }
        });
    }

    /**
     * Same flow as loadBusinessGroups, without coordinates, and the count cap always applies, not
     * only in single-row mode. An empty info.list again fails with code -1.
     */
    public void loadCommodityGroups(CustomHomeCommodityStyle1Resp customHomeCommodityStyle1Resp,
                                    @NonNull ResultCallback<List<CustomHomeCommodityGroupItemResp>, ApiError> callback) {
        if (null == customHomeCommodityStyle1Resp) {
            callback.onFail(new ApiException(-1, "CustomHomeBargainDataConfigResp is null"));
            return;
        }
        List<HttpParam> params = customHomeCommodityStyle1Resp.getInterfaceParamList();
        listApi.postRequest(super.toParamMap(params)).enqueue(new Callback<JsonObject>() {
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
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement infoElement = body.get("info");
                if (infoElement == null || infoElement.isJsonNull() || !infoElement.isJsonObject()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                JsonObject infoObject = infoElement.getAsJsonObject();
                JsonElement listElement = infoObject.get("list");
                if (listElement == null || listElement.isJsonNull() || !listElement.isJsonArray()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                JsonArray listArray = listElement.getAsJsonArray();
                // size() cannot be negative, so this acts as the same emptiness test as the == 0
                // checks in the other group loads.
                if (listArray.size() <= 0) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                int totalShowCount = customHomeCommodityStyle1Resp.getTotalShowCountValue();
                List<CustomHomeCommodityGroupItemResp> infoList = new ArrayList<>();
                for (JsonElement item : listArray) {
                    if (item == null || item.isJsonNull() || !item.isJsonObject()) {
                        continue;
                    }
                    infoList.add(new Gson().fromJson(item, CustomHomeCommodityGroupItemResp.class));
                    // Example: totalShowCount 6 with 8 objects gives 6 items. A list of 3 gives
                    // all 3, because the loop ends before the cap is reached.
                    if (infoList.size() >= totalShowCount) {
                        break;
                    }
                }
                callback.onSuccess(infoList);
            }
        });
    }

    /**
     * Second commodity-group style. Parsing is the same as in loadCommodityGroups, but, as in
     * loadBusinessGroups, the cap applies only when isSingle is true. With isSingle false, every
     * object item of info.list is returned.
     */
    public void loadCommodityGroupsWithLimit(CustomHomeCommodityStyle2Resp customHomeCommodityStyle2Resp, boolean isSingle,
                                             @NonNull ResultCallback<List<CustomHomeCommodityGroupItemResp>, ApiError> callback) {
        if (null == customHomeCommodityStyle2Resp) {
            callback.onFail(new ApiException(-1, "CustomHomeBargainDataConfigResp is null"));
            return;
        }
        List<HttpParam> params = customHomeCommodityStyle2Resp.getInterfaceParamList();
        listApi.postRequest(super.toParamMap(params)).enqueue(new Callback<JsonObject>() {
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
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement infoElement = body.get("info");
                if (infoElement == null || infoElement.isJsonNull() || !infoElement.isJsonObject()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                JsonObject infoObject = infoElement.getAsJsonObject();
                JsonElement listElement = infoObject.get("list");
                if (listElement == null || listElement.isJsonNull() || !listElement.isJsonArray()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                JsonArray listArray = listElement.getAsJsonArray();
                if (listArray.size() == 0) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                int totalShowCount = customHomeCommodityStyle2Resp.getTotalShowCountValue();
                List<CustomHomeCommodityGroupItemResp> infoList = new ArrayList<>();
                for (JsonElement item : listArray) {
                    if (item == null || item.isJsonNull() || !item.isJsonObject()) {
                        continue;
                    }
                    infoList.add(new Gson().fromJson(item, CustomHomeCommodityGroupItemResp.class));
                    // Example: isSingle true and totalShowCount 3 on 5 items returns 3; isSingle
                    // false on the same reply returns all 5.
                    if (isSingle && infoList.size() >= totalShowCount) {
                        break;//单排时只显示部分
                    }
                }
                callback.onSuccess(infoList);
            }
        });
    }

    /**
     * Fetches the overall layout that drives the home page, using fixed parameters for the app
     * platform. isPreview adds preview=1; when it is false, the key is left out entirely rather
     * than sent as 0. The info object maps whole onto CustomHomeStructureResp.
     */
    public void loadSitePageStructure(boolean isPreview, @Nonnull ResultCallback<CustomHomeStructureResp, ApiError> callback) {
        List<HttpParam> params = new ArrayList<>();
        params.add(new HttpParam("service", "siteConfig"));
        params.add(new HttpParam("action", "sitePageDiy"));
        params.add(new HttpParam("platform", "app"));
        if (isPreview) {
            params.add(new HttpParam("preview", "1"));
        }
        listApi.postRequest(super.toParamMap(params)).enqueue(new Callback<JsonObject>() {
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
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement infoElement = body.get("info");
                if (infoElement == null || infoElement.isJsonNull() || !infoElement.isJsonObject()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                // The structure is parsed in a single Gson call, so any nested sections are built
                // by Gson from the fields CustomHomeStructureResp declares.
                CustomHomeStructureResp resp = new Gson().fromJson(infoElement, CustomHomeStructureResp.class);
                callback.onSuccess(resp);
            }
        });
    }

    //加载秒杀成功消息列表
    public void loadFlashSuccessInfos(@NonNull ResultCallback<List<String>, ApiError> callback) {
        // Parameterless call through configApi.getBuyList. Entries parse as
        // CustomHomeFlashSuccessInfoResp and only non-empty texts are kept, in array order, as in
        // the pin and bargain ticker loads.
        configApi.getBuyList()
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
                            String info = body.get("info").getAsString();
                            callback.onFail(new ApiException(state, info));
                            return;
                        }
                        JsonElement infoElement = body.get("info");
                        if (infoElement == null || infoElement.isJsonNull() || !infoElement.isJsonArray()) {
                            callback.onFail(new ApiException(-1, "info is null"));
                            return;
                        }
                        JsonArray infoArray = infoElement.getAsJsonArray();
                        List<String> infoList = new ArrayList<>();
                        for (JsonElement item : infoArray) {
                            if (item == null || item.isJsonNull() || !item.isJsonObject()) {
                                continue;
                            }
                            CustomHomeFlashSuccessInfoResp infoResp = new Gson().fromJson(item, CustomHomeFlashSuccessInfoResp.class);
                            if (!TextUtils.isEmpty(infoResp.getFlashSuccessInfo())) {
                                infoList.add(infoResp.getFlashSuccessInfo());
                            }
                        }
                        callback.onSuccess(infoList);
                    }
                });
    }

    //加载热门搜索列表
    public void loadHotSearches(@Nonnull ResultCallback<List<HotSearchResp>, ApiError> callback) {
        // Every object entry in the info array becomes a HotSearchResp. Unlike the ticker loads,
        // no field is checked, so entries with empty text are kept.
        configApi.getHotKeywords()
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
                            String info = body.get("info").getAsString();
                            callback.onFail(new ApiException(state, info));
                            return;
                        }
                        JsonElement infoElement = body.get("info");
                        if (infoElement == null || infoElement.isJsonNull() || !infoElement.isJsonArray()) {
                            callback.onFail(new ApiException(-1, "info is null"));
                            return;
                        }
                        JsonArray infoArray = infoElement.getAsJsonArray();
                        List<HotSearchResp> infoList = new ArrayList<>();
                        for (JsonElement item : infoArray) {
                            if (item == null || item.isJsonNull() || !item.isJsonObject()) {
                                continue;
                            }
                            infoList.add(new Gson().fromJson(item, HotSearchResp.class));
                        }
                        callback.onSuccess(infoList);
                    }
                });
    }

    /**
     * Third ticker source that uses the card config. Items in info.list are parsed as MallNewsResp
     * and converted into RollNotification much as in loadNewsNotifications, with two differences
     * in how fields are copied.
     */
    public void loadMallNotifications(CustomHomeNotificationCardResp customHomeNotificationCardResp,
                                      @NonNull ResultCallback<List<CustomHomeNotificationCardResp.RollNotification>, ApiError> callback) {
        if (null == customHomeNotificationCardResp) {
            callback.onFail(new ApiException(-1, "getRollNotificationList is null"));
            return;
        }
        List<HttpParam> params = customHomeNotificationCardResp.getInterfaceParamList();
        listApi.postRequest(super.toParamMap(params)).enqueue(new Callback<JsonObject>() {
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
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement infoElement = body.get("info");
                if (infoElement == null || infoElement.isJsonNull() || !infoElement.isJsonObject()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                JsonObject infoObject = infoElement.getAsJsonObject();
                JsonElement listElement = infoObject.get("list");
                if (listElement == null || listElement.isJsonNull() || !listElement.isJsonArray()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                JsonArray listArray = listElement.getAsJsonArray();
                List<CustomHomeNotificationCardResp.RollNotification> infoList = new ArrayList<>();
                for (JsonElement item : listArray) {
                    if (item == null || item.isJsonNull() || !item.isJsonObject()) {
                        continue;
                    }
                    MallNewsResp mallNewsResp = new Gson().fromJson(item, MallNewsResp.class);
                    CustomHomeNotificationCardResp.RollNotification rollNotification = new CustomHomeNotificationCardResp.RollNotification();
                    // The mall id is turned into text with String.valueOf, so an id of 42 becomes
                    // "42".
                    rollNotification.setId(String.valueOf(mallNewsResp.getId()));
                    rollNotification.setTitle(mallNewsResp.getTitle());
                    // The type is taken as a single value here, with no first-element step as in
                    // loadNewsNotifications.
                    rollNotification.setTag(mallNewsResp.getType());
                    rollNotification.setUrl(mallNewsResp.getUrl());
                    // As in loadNewsNotifications, the link info is a URL type with an empty
                    // value, while the item's own address is kept through setUrl.
                    rollNotification.setLinkInfoResp(new CustomHomeLinkInfoResp(CustomHomeLinkInfoResp.LINK_TYPE_URL, ""));
                    infoList.add(rollNotification);
                }
                callback.onSuccess(infoList);
            }
        });
    }

    /**
     * Loads commodities for a bargain section. Both the section and its data config must be
     * non-null, or the call fails at once with code -1. The config's parameters form the request;
     * a null list from the config is replaced by an empty one, so the request can still go out
     * with only the id. Items are parsed as CustomHomeBargainCommodityResp but returned in a List
     * of Object.
     */
    public void loadBargainCommodities(CustomHomeBargainResp customHomeBargainResp,
                                       CustomHomeBargainDataConfigResp customHomeBargainDataConfigResp,
                                       @NonNull ResultCallback<List<Object>, ApiError> callback) {
        if (null == customHomeBargainResp || null == customHomeBargainDataConfigResp) {
            callback.onFail(new ApiException(-1, "CustomHomeBargainResp is null"));
            return;
        }
        List<HttpParam> params = customHomeBargainDataConfigResp.getInterfaceParamList();
        if (null == params) {
            params = new ArrayList<>();
        }
        // The id is sent only for sections that are not dynamic and have non-empty ids. Dynamic
        // sections ignore any ids, and a static section with no ids sends the config parameters
        // alone.
        if (!customHomeBargainResp.isDynamicData() && !TextUtils.isEmpty(customHomeBargainResp.getIds())) {
            params.add(new HttpParam("id", customHomeBargainResp.getIds()));//静态数据单独传商品id
        }
        listApi.postRequest(super.toParamMap(params)).enqueue(new Callback<JsonObject>() {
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
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement infoElement = body.get("info");
                if (infoElement == null || infoElement.isJsonNull() || !infoElement.isJsonObject()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                JsonObject infoObject = infoElement.getAsJsonObject();
                JsonElement listElement = infoObject.get("list");
                if (listElement == null || listElement.isJsonNull() || !listElement.isJsonArray()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                JsonArray listArray = listElement.getAsJsonArray();
                // No count cap and no emptiness check here: an empty info.list succeeds with an
                // empty list, unlike the group loads.
                List<Object> infoList = new ArrayList<>();
                for (JsonElement item : listArray) {
                    if (item == null || item.isJsonNull() || !item.isJsonObject()) {
                        continue;
                    }
                    infoList.add(new Gson().fromJson(item, CustomHomeBargainCommodityResp.class));
                }
                callback.onSuccess(infoList);
            }
        });
    }

    /**
     * Flash counterpart of loadBargainCommodities, with the same null checks, id rule and parsing.
     * It produces CustomHomeFlashCommodityResp items, each stored as Object.
     */
    public void loadFlashCommodities(CustomHomeFlashResp customHomeFlashResp,
                                     CustomHomeFlashDataConfigResp customHomeFlashDataConfigResp,
                                     @NonNull ResultCallback<List<Object>, ApiError> callback) {
        if (null == customHomeFlashResp || null == customHomeFlashDataConfigResp) {
            callback.onFail(new ApiException(-1, "CustomHomeBargainDataConfigResp is null"));
            return;
        }
        List<HttpParam> params = customHomeFlashDataConfigResp.getInterfaceParamList();
        if (null == params) {
            params = new ArrayList<>();
        }
        // The same static-section rule as in loadBargainCommodities: ids are sent only when
        // isDynamicData is false and getIds is neither null nor empty.
        if (!customHomeFlashResp.isDynamicData() && !TextUtils.isEmpty(customHomeFlashResp.getIds())) {
            params.add(new HttpParam("id", customHomeFlashResp.getIds()));//静态数据单独传商品id
        }
        listApi.postRequest(super.toParamMap(params)).enqueue(new Callback<JsonObject>() {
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
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement infoElement = body.get("info");
                if (infoElement == null || infoElement.isJsonNull() || !infoElement.isJsonObject()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                JsonObject infoObject = infoElement.getAsJsonObject();
                JsonElement listElement = infoObject.get("list");
                if (listElement == null || listElement.isJsonNull() || !listElement.isJsonArray()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                JsonArray listArray = listElement.getAsJsonArray();
                List<Object> infoList = new ArrayList<>();
                for (JsonElement item : listArray) {
                    if (item == null || item.isJsonNull() || !item.isJsonObject()) {
                        continue;
                    }
                    infoList.add(new Gson().fromJson(item, CustomHomeFlashCommodityResp.class));
                }
                callback.onSuccess(infoList);
            }
        });
    }

    /**
     * Group-buy counterpart of loadBargainCommodities. The list it returns holds only
     * CustomHomePinTuanCommodityResp objects, although its declared element type is Object.
     */
    public void loadPinTuanCommodities(CustomHomePinTuanResp customHomePinTuanResp,
                                       CustomHomePinTuanDataConfigResp customHomePinTuanDataConfigResp,
                                       @NonNull ResultCallback<List<Object>, ApiError> callback) {
        if (null == customHomePinTuanResp || null == customHomePinTuanDataConfigResp) {
            callback.onFail(new ApiException(-1, "CustomHomeBargainDataConfigResp is null"));
            return;
        }
        List<HttpParam> params = customHomePinTuanDataConfigResp.getInterfaceParamList();
        if (null == params) {
            params = new ArrayList<>();
        }
        if (!customHomePinTuanResp.isDynamicData() && !TextUtils.isEmpty(customHomePinTuanResp.getIds())) {
            params.add(new HttpParam("id", customHomePinTuanResp.getIds()));//静态数据单独传商品id
        }
        listApi.postRequest(super.toParamMap(params)).enqueue(new Callback<JsonObject>() {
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
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement infoElement = body.get("info");
                if (infoElement == null || infoElement.isJsonNull() || !infoElement.isJsonObject()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                JsonObject infoObject = infoElement.getAsJsonObject();
                JsonElement listElement = infoObject.get("list");
                if (listElement == null || listElement.isJsonNull() || !listElement.isJsonArray()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                JsonArray listArray = listElement.getAsJsonArray();
                List<Object> infoList = new ArrayList<>();
                for (JsonElement item : listArray) {
                    if (item == null || item.isJsonNull() || !item.isJsonObject()) {
                        continue;
                    }
                    infoList.add(new Gson().fromJson(item, CustomHomePinTuanCommodityResp.class));
                }
                callback.onSuccess(infoList);
            }
        });
    }

    /**
     * Same pattern as loadBargainCommodities, but the data config builds its parameters from
     * changci, which is passed through unchanged. How a null or empty changci is treated depends
     * on getInterfaceParamList.
     */
    public void loadQiangGouCommodities(CustomHomeQiangGouResp customHomeQiangGouResp,
                                        CustomHomeQiangGouDataConfigResp customHomeQiangGouDataConfigResp,
                                        String changci,
                                        @NonNull ResultCallback<List<Object>, ApiError> callback) {
        if (null == customHomeQiangGouResp || null == customHomeQiangGouDataConfigResp) {
            callback.onFail(new ApiException(-1, "CustomHomeQiangGouResp is null"));
            return;
        }
        List<HttpParam> params = customHomeQiangGouDataConfigResp.getInterfaceParamList(changci);
        if (null == params) {
            params = new ArrayList<>();
        }
        if (!customHomeQiangGouResp.isDynamicData() && !TextUtils.isEmpty(customHomeQiangGouResp.getIds())) {
            // The id is appended after the changci-based parameters, under the same
            // static-and-non-empty rule.
            params.add(new HttpParam("id", customHomeQiangGouResp.getIds()));//静态数据单独传商品id
        }
        listApi.postRequest(super.toParamMap(params)).enqueue(new Callback<JsonObject>() {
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
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement infoElement = body.get("info");
                if (infoElement == null || infoElement.isJsonNull() || !infoElement.isJsonObject()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                JsonObject infoObject = infoElement.getAsJsonObject();
                JsonElement listElement = infoObject.get("list");
                if (listElement == null || listElement.isJsonNull() || !listElement.isJsonArray()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                JsonArray listArray = listElement.getAsJsonArray();
                List<Object> infoList = new ArrayList<>();
                for (JsonElement item : listArray) {
                    if (item == null || item.isJsonNull() || !item.isJsonObject()) {
                        continue;
                    }
                    infoList.add(new Gson().fromJson(item, CustomHomeQiangGouCommodityResp.class));
                }
                callback.onSuccess(infoList);
            }
        });
    }

    /**
     * Paged business list. Like loadResoldInfoList, it appends lat and lng to the config's page
     * parameters, then maps info onto PageCHomeListBusinessInfoResp.
     */
    public void loadBusinessList(int page, int pageSize, String lat, String lng, CustomHomeListDataConfigResp customHomeListDataConfigResp,
                                 @NonNull ResultCallback<PageCHomeListBusinessInfoResp, ApiError> callback) {
        if (null == customHomeListDataConfigResp) {
            callback.onFail(new ApiException(-1, "getPageBusinessList is null"));
            return;
        }
        List<HttpParam> params = customHomeListDataConfigResp.getInterfaceParamList(page, pageSize);
        // The list returned for page and pageSize has to be mutable here as well.
        params.add(new HttpParam("lat", lat));
        params.add(new HttpParam("lng", lng));
        listApi.postRequest(super.toParamMap(params)).enqueue(new Callback<JsonObject>() {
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
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement infoElement = body.get("info");
                if (infoElement == null || infoElement.isJsonNull() || !infoElement.isJsonObject()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                PageCHomeListBusinessInfoResp resp = new Gson().fromJson(infoElement, PageCHomeListBusinessInfoResp.class);
                callback.onSuccess(resp);
            }
        });
    }

    /**
     * Loads one page of circle dynamics. Unlike the other paged loads it takes no pageSize and
     * calls the no-argument getInterfaceParamList, then adds the page itself as a string; page 2
     * is sent as page=2. A null parameter list is replaced by an empty one first.
     */
    public void loadCircleDynamics(int page, CustomHomeListDataConfigResp customHomeListDataConfigResp,
                                   @NonNull ResultCallback<PageCircleDynamicInfoResp, ApiError> callback) {
        if (null == customHomeListDataConfigResp) {
            callback.onFail(new ApiException(-1, "getPageCircleList is null"));
            return;
        }
        List<HttpParam> params = customHomeListDataConfigResp.getInterfaceParamList();
        if (null == params) {
            params = new ArrayList<>();
        }
        // page is appended after the config's entries.
        params.add(new HttpParam("page", String.valueOf(page)));
        // The Call is kept in a local before enqueue. Inside the callback, the call parameter,
        // which refers to this same request, is used for logging.
        Call<JsonObject> call = listApi.postRequest(super.toParamMap(params));
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Logs the request URL before any check, so it is written for error replies as
                // well as successes. A transport failure goes to onFailure and is not logged here.
                Logger.i("list circle request:" + call.request().url());
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (body == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // From here the checks are the same as in loadGeneralLaborJobSearch, ending with
                // info mapped onto PageCircleDynamicInfoResp.
                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement infoElement = body.get("info");
                if (infoElement == null || infoElement.isJsonNull() || !infoElement.isJsonObject()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                PageCircleDynamicInfoResp resp = new Gson().fromJson(infoElement, PageCircleDynamicInfoResp.class);
                callback.onSuccess(resp);
            }
        });
    }
}
