/*
 * Wraps the app's remote endpoints behind callback-style methods: each public method builds a
 * Retrofit call from one of two service interfaces, enqueues it, and reports the outcome through a
 * ResultCallback. Most JSON responses share an envelope with a numeric state and an info payload.
 * State 100 is treated as success; any other state becomes an ApiException carrying that state and
 * usually the info text. Non-2xx HTTP codes and transport errors also become ApiExceptions. The
 * site-config requests share one generic post endpoint whose service and action parameters pick
 * the operation. getLoginToken is the only blocking call, and observeLoginState triggers a
 * fire-and-forget open-app report when the session reports a logged-in user.
 */
package app.data.remote;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.api.MainApi;
import app.api.GenericAjaxApi;
import app.base.BaseApiClient;
import app.base.HttpParam;
import app.callback.ResultCallback;
import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.business.model.AppVersion;
import cn.calsaza.function.util.CommonUtil;
import app.util.AppInfoUtils;
import cn.calsaza.nativeui.server.resp.AllFuncNavigationResp;
import cn.calsaza.nativeui.server.resp.AreaParamResp;
import cn.calsaza.nativeui.server.resp.BottomNavigationResp;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.GDTAdInfoModel;
import cn.calsaza.nativeui.server.resp.GeocodeLocationInfo;
import cn.calsaza.nativeui.server.resp.GiftInfoResp;
import cn.calsaza.nativeui.server.resp.HNUserInfoResp;
import cn.calsaza.nativeui.server.resp.HotSearchResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.LiveOnlineResp;
import cn.calsaza.nativeui.server.resp.LoginTokenResp;
import cn.calsaza.nativeui.server.resp.MessageCountResp;
import cn.calsaza.nativeui.server.resp.ModuleInfoResp;
import cn.calsaza.nativeui.server.resp.MoreModuleResp;
import cn.calsaza.nativeui.server.resp.MultiLanguageTextResp;
import cn.calsaza.nativeui.server.resp.QuickPublishInfoResp;
import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.nativeui.server.resp.SystemAnnounceInfoResp;
import cn.calsaza.nativeui.server.resp.VerifyResultResp;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;

import config.AppConfig;
import api.ApiError;
import error.ApiException;
import app.util.UserSessionManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 数据仓库
 */
public class AppDataRepository extends BaseApiClient {

    /**
     * Endpoint-specific service built in the constructor; every request here except the
     * site-config calls goes through it, each Java method mapping to its own remote operation.
     */
    private MainApi api;
    /**
     * Service exposing the generic postRequest; the calls that use it choose the server operation
     * through service and action entries in the parameter map rather than through distinct
     * endpoints.
     */
    private GenericAjaxApi siteApi;

    public final String tag = AppDataRepository.class.getSimpleName();

    /**
     * Both service interfaces come from the inherited obtainRetrofit with the same context. The
     * inherited init receives the device's unique value plus the app id and secret read from the
     * AppConfig singleton at construction time, so the values passed are the ones present at that
     * moment.
     */
    public AppDataRepository(@Nonnull Context context) {
        api = obtainRetrofit(context).create(MainApi.class);
        super.init(AppInfoUtils.getDeviceUniqueValue(context), AppConfig.getInstance().getAppId(), AppConfig.getInstance().getAppSecret());
        siteApi = obtainRetrofit(context).create(GenericAjaxApi.class);
    }

    /**
     * Resolves the ad position id for one fixed ad slot title; all outcome handling, including the
     * empty-string success, lives in fetchGdtPositionId.
     */
    public void loadCategoryFeedAd(@NonNull ResultCallback<String, ApiError> callback) {
        fetchGdtPositionId("分类信息移动端信息流广告", callback);
    }

    /**
     * Sends the coordinates as one "latitude,longitude" string built by Java's double-to-string
     * conversion, e.g. 31.2 and 121.5 become "31.2,121.5", and maps the info object onto
     * GeocodeLocationInfo.
     */
    public void reverseGeocode(double latitude, double longitude, ResultCallback<GeocodeLocationInfo, ApiError> callback) {
        String location = latitude + "," + longitude;
        api.getLocationByGeocoding(location).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject body = response.body();
                    if (body == null) {
                        callback.onFail(new ApiException(-1, "body is null"));
                        return;
                    }
                    // Unlike most envelope readers in this class, a failing state whose info is
                    // JSON null still reports a failure, using -1 and a fixed message instead of
                    // reading info as text.
                    int state = body.get("state").getAsInt();
                    if (state != 100) {
                        JsonElement infoElement = body.get("info");
                        if (infoElement.isJsonNull()) {
                            callback.onFail(new ApiException(-1, "info is null"));
                            return;
                        }
                        String errorMsg = infoElement.getAsString();
                        callback.onFail(new ApiException(state, errorMsg));
                        return;
                    }
                    // Reached only when state is 100; the second lookup of info is a separate
                    // local from the one in the failure branch.
                    JsonElement infoElement = body.get("info");
                    if (infoElement.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    // Gson re-parses the element's serialized text, and the resulting object goes
                    // to onSuccess without a null check.
                    GeocodeLocationInfo info = new Gson().fromJson(infoElement.toString(), GeocodeLocationInfo.class);
                    callback.onSuccess(info);
                } else {
                    // A non-2xx HTTP status puts the HTTP code and reason phrase into the
                    // ApiException, so callers see e.g. 404 rather than a server state.
                    callback.onFail(new ApiException(response.code(), response.message()));
                }
            }

            // Reached when no HTTP response was obtained or the body could not be converted; the
            // throwable is wrapped unchanged.
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Fetches the footer navigation for the given document key; info must be a JSON array, and
     * each element becomes a BottomNavigationResp in server order.
     */
    public void getBottomNavigation(String navDocKey, @NonNull ResultCallback<List<BottomNavigationResp>, ApiError> callback) {
        api.getTouchHomeFooter(navDocKey).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject body = response.body();
                    if (body == null) {
                        callback.onFail(new ApiException(-1, "body is null"));
                        return;
                    }
                    // State 100 is the success value of this envelope; for any other value info is
                    // read as a string and becomes the error message alongside the state code.
                    int state = body.get("state").getAsInt();
                    if (state != 100) {
                        String errorMsg = body.get("info").getAsString();
                        callback.onFail(new ApiException(state, errorMsg));
                        return;
                    }

                    // An explicit JSON null info is reported as -1, so the array conversion below
                    // only runs on a present value.
                    JsonElement infoElement = body.get("info");
                    if (infoElement.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    JsonArray jsonArray = infoElement.getAsJsonArray();
                    List<BottomNavigationResp> bottomNavigationRespList = new ArrayList<>();
                    // An empty array produces an empty list passed to onSuccess, not a failure; a
                    // new Gson instance is created for every element.
                    for (JsonElement jsonElement : jsonArray) {
                        BottomNavigationResp bottomNavigationResp = new Gson().fromJson(jsonElement.toString(), BottomNavigationResp.class);
                        bottomNavigationRespList.add(bottomNavigationResp);
                    }
                    callback.onSuccess(bottomNavigationRespList);
                } else {
                    callback.onFail(new ApiException(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Reads the module's config entry and maps the whole info object onto ModuleInfoResp;
     * getModuleUrl calls the same endpoint but keeps only the URL.
     */
    public void getModuleInfo(String module, ResultCallback<ModuleInfoResp, ApiError> callback) {
        api.getConfig(module).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject body = response.body();
                    if (body == null) {
                        callback.onFail(new ApiException(-1, "body is null"));
                        return;
                    }
                    int state = body.get("state").getAsInt();
                    if (state != 100) {
                        String errorMsg = body.get("info").getAsString();
                        callback.onFail(new ApiException(state, errorMsg));
                        return;
                    }
                    JsonElement infoElement = body.get("info");
                    if (infoElement.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    // The info element is serialized back to text and parsed by a fresh Gson, so
                    // any JSON shape Gson accepts for ModuleInfoResp passes through.
                    ModuleInfoResp resp = new Gson().fromJson(infoElement.toString(), ModuleInfoResp.class);
                    callback.onSuccess(resp);
                } else {
                    callback.onFail(new ApiException(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Uses the same config request as getModuleInfo and narrows the result to the module URL
     * string.
     */
    public void getModuleUrl(String module, @NonNull ResultCallback<String, ApiError> callback) {
        api.getConfig(module).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject body = response.body();
                    if (body == null) {
                        callback.onFail(new ApiException(-1, "body is null"));
                        return;
                    }
                    int state = body.get("state").getAsInt();
                    if (state != 100) {
                        String errorMsg = body.get("info").getAsString();
                        callback.onFail(new ApiException(state, errorMsg));
                        return;
                    }
                    JsonElement infoElement = body.get("info");
                    if (infoElement.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    // info must be a JSON object here, since getAsJsonObject accepts nothing else;
                    // the object is mapped directly without a text round trip.
                    JsonObject infoJson = infoElement.getAsJsonObject();
                    ModuleInfoResp resp = new Gson().fromJson(infoJson, ModuleInfoResp.class);
                    // A null mapping result is reported as success with an empty string, so
                    // callers have to treat "" as no URL rather than wait for onFail.
                    if (resp == null) {
                        callback.onSuccess("");
                    } else {
                        String moduleUrl = resp.getModuleUrl();
                        callback.onSuccess(moduleUrl);
                    }
                } else {
                    callback.onFail(new ApiException(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Loads the full block list; the envelope handling and per-element conversion match
     * getBottomNavigation, so an empty info array gives an empty list.
     */
    public void getMoreModules(ResultCallback<List<MoreModuleResp>, ApiError> callback) {
        api.getTouchAllBlock().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject body = response.body();
                    if (body == null) {
                        callback.onFail(new ApiException(-1, "body is null"));
                        return;
                    }
                    int state = body.get("state").getAsInt();
                    if (state != 100) {
                        String errorMsg = body.get("info").getAsString();
                        callback.onFail(new ApiException(state, errorMsg));
                        return;
                    }
                    JsonElement infoElement = body.get("info");
                    if (infoElement.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    JsonArray infoJsonArray = infoElement.getAsJsonArray();
                    List<MoreModuleResp> list = new ArrayList<>();
                    for (JsonElement jsonElement : infoJsonArray) {
                        // One MoreModuleResp per array element, appended in the order the server
                        // sent them.
                        MoreModuleResp resp = new Gson().fromJson(jsonElement.toString(), MoreModuleResp.class);
                        list.add(resp);
                    }
                    callback.onSuccess(list);
                } else {
                    callback.onFail(new ApiException(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either falls back to "zh-CN"; a value
     * such as "en" is passed through unchanged.
     */
    public void getMultiLanguageText(String langParam, @NonNull ResultCallback<MultiLanguageTextResp, ApiError> callback) {
        String lang = TextUtils.isEmpty(langParam) ? "zh-CN" : langParam;
        api.getLangPack(lang).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject body = response.body();
                    if (body == null) {
                        callback.onFail(new ApiException(-1, "body is null"));
                        return;
                    }
                    // This response is not read through the state/info envelope: the entire body
                    // maps onto MultiLanguageTextResp, so any 2xx body with content reaches
                    // onSuccess as whatever fields Gson can match.
                    MultiLanguageTextResp resp = new Gson().fromJson(body, MultiLanguageTextResp.class);
                    callback.onSuccess(resp);
                } else {
                    callback.onFail(new ApiException(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Blocking: execute() holds the calling thread until the exchange finishes, so this belongs on
     * a background thread, unlike the enqueue-based methods. The parsed token is returned only
     * when the status is 2xx, the body exists, state is 100 and info is present and not JSON null;
     * every other outcome, including an IOException, returns null, so a caller cannot tell the
     * reasons apart.
     */
    public LoginTokenResp getLoginToken(String refreshToken) {
        try {
            Response<JsonObject> jsonObjectResponse = api.updateAccessToken(refreshToken).execute();
            if (jsonObjectResponse.isSuccessful()) {
                JsonObject body = jsonObjectResponse.body();
                if (body != null) {
                    int state = body.get("state").getAsInt();
                    if (state == 100) {
                        JsonElement jsonElement = body.get("info");
                        if (jsonElement != null && !jsonElement.isJsonNull()) {
                            // The info element is mapped directly by Gson, with no
                            // serialize-and-reparse step.
                            return new Gson().fromJson(jsonElement, LoginTokenResp.class);
                        }
                    }
                }
            }
        } catch (IOException e) {
            // The IOException is only printed; control falls through to the null return below.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same lookup as the other load*Ad wrappers with a different fixed slot title; the callback
     * receives the extracted position id or "".
     */
    public void loadPostDetailAd(@NonNull ResultCallback<String, ApiError> callback) {
        fetchGdtPositionId("贴吧移动端详情页内容广告", callback);
    }

    /**
     * Delegates with its own slot title; an entry that is not a code-type ad fails with -1.
     */
    public void loadTiebaFeedAd(@NonNull ResultCallback<String, ApiError> callback) {
        fetchGdtPositionId("贴吧移动端信息流广告", callback);
    }

    /**
     * Asks the generic site endpoint for the publish-entry configuration; the service and action
     * pair is the whole request, converted to a map by the inherited toParamMap.
     */
    public void getQuickPublishInfo(@NonNull ResultCallback<QuickPublishInfoResp, ApiError> callback) {
        List<HttpParam> params = new ArrayList<>();
        params.add(new HttpParam("service", "siteConfig"));
        params.add(new HttpParam("action", "fabuJoin"));

        siteApi.postRequest(toParamMap(params)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject body = response.body();
                    if (body == null) {
                        callback.onFail(new ApiException(-1, "body is null"));
                        return;
                    }
                    int state = body.get("state").getAsInt();
                    // For a non-100 state the info text becomes the message, keeping the server's
                    // own explanation for the caller.
                    if (state != 100) {
                        String errorMsg = body.get("info").getAsString();
                        callback.onFail(new ApiException(state, errorMsg));
                        return;
                    }
                    JsonElement infoElement = body.get("info");
                    // The null test covers an absent info key, where JsonObject.get returns null,
                    // as well as an explicit JSON null.
                    if (infoElement == null || infoElement.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    QuickPublishInfoResp resp = new Gson().fromJson(infoElement, QuickPublishInfoResp.class);
                    callback.onSuccess(resp);
                } else {
                    callback.onFail(new ApiException(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });

    }

    /**
     * Delegates to fetchGdtPositionId with this method's fixed slot title.
     */
    public void loadShunfengDetailAd(@NonNull ResultCallback<String, ApiError> callback) {
        fetchGdtPositionId("顺风车移动端详情页内容广告", callback);
    }

    /**
     * Delegates to fetchGdtPositionId with this method's fixed slot title.
     */
    public void loadShunfengFeedAd(@NonNull ResultCallback<String, ApiError> callback) {
        fetchGdtPositionId("顺风车移动端信息流广告", callback);
    }

    /**
     * Sends service, action, model and title through the generic site endpoint and maps the info
     * object onto SystemAnnounceInfoResp; the four values together form the whole request.
     */
    public void getSystemAnnounce(ResultCallback<SystemAnnounceInfoResp, ApiError> callback) {
        List<HttpParam> params = new ArrayList<>();
        params.add(new HttpParam("service", "siteConfig"));
        params.add(new HttpParam("action", "adv"));
        params.add(new HttpParam("model", "siteConfig"));
        params.add(new HttpParam("title", "APP_系统公告"));

        siteApi.postRequest(toParamMap(params)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject body = response.body();
                    if (body == null) {
                        callback.onFail(new ApiException(-1, "body is null"));
                        return;
                    }
                    int state = body.get("state").getAsInt();
                    if (state != 100) {
                        String errorMsg = body.get("info").getAsString();
                        callback.onFail(new ApiException(state, errorMsg));
                        return;
                    }
                    JsonElement infoElement = body.get("info");
                    if (infoElement == null || infoElement.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    // Mapped straight from the element, like getQuickPublishInfo, rather than
                    // through its text form.
                    SystemAnnounceInfoResp resp = new Gson().fromJson(infoElement, SystemAnnounceInfoResp.class);
                    callback.onSuccess(resp);
                } else {
                    callback.onFail(new ApiException(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * The counts come from two levels down: info must be an object, and its pageInfo member, also
     * an object, is what maps onto MessageCountResp; every other member of info is ignored.
     */
    public void getMessageCount(String userId, @NonNull ResultCallback<MessageCountResp, ApiError> callback) {
        api.getMessageStats(userId).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject body = response.body();
                    if (body == null) {
                        callback.onFail(new ApiException(-1, "body is null"));
                        return;
                    }
                    int state = body.get("state").getAsInt();
                    if (state != 100) {
                        String errorMsg = body.get("info").getAsString();
                        callback.onFail(new ApiException(state, errorMsg));
                        return;
                    }
                    JsonObject infoJson = body.get("info").getAsJsonObject();
                    if (infoJson == null || infoJson.isJsonNull()) {
                        // Failures in this branch carry the state value, which is 100 at this
                        // point, as their code instead of -1.
                        callback.onFail(new ApiException(state, "info is null"));
                        return;
                    }
                    // getAsJsonObject is applied to pageInfo before the null test, so pageInfo has
                    // to be present and an object for the mapping below to run.
                    JsonElement pageInfoElement = infoJson.get("pageInfo").getAsJsonObject();
                    if (pageInfoElement == null || pageInfoElement.isJsonNull()) {
                        callback.onFail(new ApiException(state, "pageInfo is null"));
                        return;
                    }
                    MessageCountResp resp = new Gson().fromJson(pageInfoElement.toString(), MessageCountResp.class);
                    callback.onSuccess(resp);
                } else {
                    callback.onFail(new ApiException(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Retrofit converts this response straight into a list, so there is no state envelope; a null
     * or empty list is reported as failure -1, which means onSuccess only ever receives at least
     * one ad.
     */
    public void getImageAds(String adCode, @NonNull ResultCallback<List<ImageAdResp>, ApiError> callback) {
        api.getAppHomeAdList(adCode).enqueue(new Callback<List<ImageAdResp>>() {
            @Override
            public void onResponse(@NonNull Call<List<ImageAdResp>> call, @NonNull Response<List<ImageAdResp>> response) {
                if (response.isSuccessful()) {
                    List<ImageAdResp> body = response.body();
                    if (body == null || body.isEmpty()) {
                        callback.onFail(new ApiException(-1, "advList is empty"));
                        return;
                    }
                    callback.onSuccess(body);
                } else {
                    callback.onFail(new ApiException(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<ImageAdResp>> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * The module argument is sent as given beside the fixed service and action; info must be an
     * array, and each element becomes one HotSearchResp in order.
     */
    public void getHotSearchKeywords(String module, @NonNull ResultCallback<List<HotSearchResp>, ApiError> callback) {
        List<HttpParam> params = new ArrayList<>();
        params.add(new HttpParam("service", "siteConfig"));
        params.add(new HttpParam("action", "hotkeywords"));
        params.add(new HttpParam("module", module));

        siteApi.postRequest(toParamMap(params)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject body = response.body();
                    if (body == null) {
                        callback.onFail(new ApiException(-1, "body is null"));
                        return;
                    }
                    int state = body.get("state").getAsInt();
                    if (state != 100) {
                        String errorMsg = body.get("info").getAsString();
                        callback.onFail(new ApiException(state, errorMsg));
                        return;
                    }
                    JsonElement infoElement = body.get("info");
                    if (infoElement.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    // An empty keyword array yields an empty list on the success path.
                    JsonArray jsonArray = infoElement.getAsJsonArray();
                    List<HotSearchResp> hotSearchRespList = new ArrayList<>();
                    for (JsonElement jsonElement : jsonArray) {
                        HotSearchResp hotSearchResp = new Gson().fromJson(jsonElement.toString(), HotSearchResp.class);
                        hotSearchRespList.add(hotSearchResp);
                    }
                    callback.onSuccess(hotSearchRespList);
                } else {
                    callback.onFail(new ApiException(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Delegates to fetchGdtPositionId with this method's fixed slot title.
     */
    public void loadCategoryDetailAd(@NonNull ResultCallback<String, ApiError> callback) {
        fetchGdtPositionId("分类信息移动端详情页内容广告", callback);
    }

    /**
     * Delegates to fetchGdtPositionId with this method's fixed slot title.
     */
    public void loadNewsDetailAd(@NonNull ResultCallback<String, ApiError> callback) {
        fetchGdtPositionId("资讯移动端详情页内容广告", callback);
    }

    /**
     * Delegates to fetchGdtPositionId with this method's fixed slot title.
     */
    public void loadNewsFeedAd(@NonNull ResultCallback<String, ApiError> callback) {
        fetchGdtPositionId("资讯移动端信息流广告", callback);
    }

    /**
     * Shared by every load*Ad method: looks up an ad entry by its title and extracts a position id
     * from JSON text embedded in the entry's body field. Success can carry an empty string, so
     * callers should treat "" as no ad.
     */
    public void fetchGdtPositionId(String adName, @NonNull ResultCallback<String, ApiError> callback) {
        api.getTiebaAd(adName).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject body = response.body();
                    if (body == null) {
                        callback.onFail(new ApiException(-1, "body is null"));
                        return;
                    }
                    int state = body.get("state").getAsInt();
                    if (state != 100) {
                        String errorMsg = body.get("info").getAsString();
                        callback.onFail(new ApiException(state, errorMsg));
                        return;
                    }
                    JsonElement infoElement = body.get("info");
                    if (infoElement.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    // info must be a JSON object for the body and type lookups that follow.
                    JsonObject infoJson = infoElement.getAsJsonObject();
                    // Missing body or type members become empty strings, so the filter below
                    // rejects them instead of failing on a null lookup.
                    String advContent = infoJson.has("body") ? infoJson.get("body").getAsString() : "";
                    String advType = infoJson.has("type") ? infoJson.get("type").getAsString() : "";
                    // 只接受包含 TencentGDT 配置的代码类广告
                    if (TextUtils.isEmpty(advType) || TextUtils.isEmpty(advContent)
                            || !advType.equals("code") || !advContent.contains("TencentGDT")) {
                        // A rejected entry reports the same -1 "info is null" failure as a truly
                        // null info, so callers see one failure for both cases.
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    // Starts empty so that a missing nested ad object still ends in onSuccess("")
                    // rather than a failure.
                    String gdtPositionId = "";
                    // The body text is cleaned before parsing: newlines are removed, then every
                    // backslash, which turns escaped quotes into plain ones. For example the text
                    // {\"K\":{\"id\":\"7\"}} becomes {"K":{"id":"7"}}. Backslashes that belong
                    // inside values are dropped as well.
                    advContent = advContent.replace("\n", "");
                    advContent = advContent.replace("\\", "");
                    // parseString throws on text that is still not valid JSON after cleaning, and
                    // getAsJsonObject requires an object at the top level.
                    JsonObject contentObject = JsonParser.parseString(advContent).getAsJsonObject();
                    // Only the member under the key the filter checked is mapped; if that member
                    // is absent Gson returns null, the position id stays "", and that empty string
                    // still goes to onSuccess.
                    GDTAdInfoModel gdtAdInfoModel = new Gson().fromJson(contentObject.get("TencentGDT"), GDTAdInfoModel.class);
                    if (gdtAdInfoModel != null)
                        gdtPositionId = gdtAdInfoModel.getGDTAdPositionId();
                    callback.onSuccess(gdtPositionId);
                } else {
                    callback.onFail(new ApiException(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Looks up the chat/gift detail for the given id and maps the info object onto GiftInfoResp.
     */
    public void getGiftInfo(String gid, ResultCallback<GiftInfoResp, ApiError> callback) {
        api.getChatDetail(gid).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject body = response.body();
                    if (body == null) {
                        callback.onFail(new ApiException(-1, "body is null"));
                        return;
                    }
                    int state = body.get("state").getAsInt();
                    if (state != 100) {
                        String errorMsg = body.get("info").getAsString();
                        callback.onFail(new ApiException(state, errorMsg));
                        return;
                    }
                    JsonElement infoElement = body.get("info");
                    if (infoElement.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    // Same text round trip through a fresh Gson as the other single-object
                    // readers.
                    GiftInfoResp resp = new Gson().fromJson(infoElement.toString(), GiftInfoResp.class);
                    callback.onSuccess(resp);
                } else {
                    callback.onFail(new ApiException(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Asks the generic site endpoint for the site city information with just the service and
     * action pair, mapping info onto SiteCityResp.
     */
    public void getSiteCityInfo(ResultCallback<SiteCityResp, ApiError> callback) {
        List<HttpParam> params = new ArrayList<>();
        params.add(new HttpParam("service", "siteConfig"));
        params.add(new HttpParam("action", "getSiteCityInfo"));
        siteApi.postRequest(toParamMap(params)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject body = response.body();
                    if (body == null) {
                        callback.onFail(new ApiException(-1, "body is null"));
                        return;
                    }
                    int state = body.get("state").getAsInt();
                    if (state != 100) {
                        String errorMsg = body.get("info").getAsString();
                        callback.onFail(new ApiException(state, errorMsg));
                        return;
                    }
                    JsonElement infoElement = body.get("info");
                    if (infoElement.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    // Mapped directly from the element; JSON null was already turned into a -1
                    // failure above.
                    SiteCityResp resp = new Gson().fromJson(infoElement, SiteCityResp.class);
                    callback.onSuccess(resp);
                } else {
                    callback.onFail(new ApiException(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Parses the whole body with fastjson rather than Gson and checks no state, so the config
     * model mirrors the raw body. The current time in milliseconds goes out with the configured
     * config name on every call.
     */
    public void getAppConfig(@NonNull ResultCallback<AppConfigModel, ApiError> callback) {
        api.getAppConfig(System.currentTimeMillis(), AppConfig.getInstance().getConfigName()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject body = response.body();
                    if (body == null) {
                        callback.onFail(new ApiException(-1, "body is null"));
                        return;
                    }
                    // The body is serialized to text so fastjson can parse it; a null result is
                    // reported as -1.
                    AppConfigModel configModel = JSON.parseObject(body.toString(), AppConfigModel.class);
                    if (configModel == null) {
                        callback.onFail(new ApiException(-1, "appVersion is null"));
                        return;
                    }
                    callback.onSuccess(configModel);
                } else {
                    callback.onFail(new ApiException(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Same request as getAppConfig, but only the nested cfg_app_info.android object is kept and
     * mapped with Gson. Each missing or non-object level yields its own -1 message; a body without
     * cfg_app_info, for example, fails with "appConfig is null".
     */
    public void getAppVersion(@NonNull ResultCallback<AppVersion, ApiError> callback) {
        api.getAppConfig(System.currentTimeMillis(), AppConfig.getInstance().getConfigName()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject body = response.body();
                    // Checks absence, JSON null and the object type before any member lookup, so
                    // the lookups below always run on an object.
                    if (body == null || body.isJsonNull() || !body.isJsonObject()) {
                        callback.onFail(new ApiException(-1, "body is null"));
                        return;
                    }
                    JsonElement infoElement = body.get("cfg_app_info");
                    if (infoElement == null || infoElement.isJsonNull() || !infoElement.isJsonObject()) {
                        callback.onFail(new ApiException(-1, "appConfig is null"));
                        return;
                    }
                    JsonObject appConfigObj = infoElement.getAsJsonObject();
                    JsonElement androidElement = appConfigObj.get("android");
                    if (androidElement == null || androidElement.isJsonNull() || !androidElement.isJsonObject()) {
                        callback.onFail(new ApiException(-1, "android portal apk info is null"));
                        return;
                    }
                    // Gson maps the android object directly; the null check that follows still
                    // routes an unexpected null to onFail.
                    AppVersion appVersion = new Gson().fromJson(androidElement, AppVersion.class);

                    if (appVersion == null) {
                        callback.onFail(new ApiException(-1, "appVersion is null"));
                        return;
                    }
                    callback.onSuccess(appVersion);
                } else {
                    callback.onFail(new ApiException(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    // 已登录时上报打开应用
    private void reportHeartbeat(Boolean isLoggedIn) {
        // Fire-and-forget: the open-app log request is sent only for a true flag, and both
        // callbacks are empty, so neither success nor failure is observed.
        if (isLoggedIn) {
            this.api.openAppLog().enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                }
            });
        }
    }

    /**
     * Hands reportHeartbeat to the session manager as the login-state consumer; each time the
     * manager delivers true, one open-app log request is enqueued.
     */
    public void observeLoginState() {
        UserSessionManager.getInstance().isLoggedIn(this::reportHeartbeat);
    }

    /**
     * Builds a JSON request body with userid, title, the numeric type and the image path array
     * under data, then posts it. Success carries no payload, and a non-100 state fails with an
     * empty message because info is not read.
     */
    public void pushMessage(String userId, String title, int type, JsonArray imagePaths, ResultCallback<Void, ApiError> callback) {
        JsonObject params = new JsonObject();
        params.addProperty("userid", userId);
        params.addProperty("title", title);
        params.addProperty("type", type);
        // add stores the caller's array in the request object; the array is serialized when the
        // request is sent.
        params.add("data", imagePaths);

        api.putCircle(params).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject body = response.body();
                    if (body == null) {
                        callback.onFail(new ApiException(-1, "body is null"));
                        return;
                    }
                    int state = body.get("state").getAsInt();
                    if (state != 100) {
                        callback.onFail(new ApiException(state, ""));
                        return;
                    }
                    //成功直接调callback.onSuccess
                    callback.onSuccess(null);
                } else {
                    callback.onFail(new ApiException(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Calls the live-room creation endpoint with the room id and type and returns info as text;
     * the usual envelope checks come first.
     */
    public void getActivityText(String rId, int type, ResultCallback<String, ApiError> resultCallback) {
        api.createLiveRoom(rId, type).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject body = response.body();
                    if (body == null) {
                        resultCallback.onFail(new ApiException(-1, "body is null"));
                        return;
                    }
                    int state = body.get("state").getAsInt();
                    if (state != 100) {
                        String errorMsg = body.get("info").getAsString();
                        resultCallback.onFail(new ApiException(state, errorMsg));
                        return;
                    }
                    JsonElement jsonElement = body.get("info");
                    if (jsonElement.isJsonNull()) {
                        resultCallback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    // info is read with getAsString, so the caller receives plain text rather than
                    // a parsed object.
                    String activityUrl = jsonElement.getAsString();
                    resultCallback.onSuccess(activityUrl);
                } else {
                    resultCallback.onFail(new ApiException(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                resultCallback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Retrofit maps the body straight onto LiveOnlineResp, whose own state getter is checked; the
     * whole response object, not an inner field, goes to onSuccess.
     */
    public void getLiveOnline(@NonNull String rId, ResultCallback<LiveOnlineResp, ApiError> resultCallback) {
        api.getOnlineUserNum(rId).enqueue(new Callback<LiveOnlineResp>() {
            @Override
            public void onResponse(@NonNull Call<LiveOnlineResp> call, @NonNull Response<LiveOnlineResp> response) {
                if (response.isSuccessful()) {
                    LiveOnlineResp body = response.body();
                    if (body == null) {
                        resultCallback.onFail(new ApiException(-1, "body is null"));
                        return;
                    }
                    // A non-100 state fails with an empty message, since this typed response
                    // exposes no info text here.
                    int state = body.getState();
                    if (state != 100) {
                        resultCallback.onFail(new ApiException(state, ""));
                        return;
                    }
                    resultCallback.onSuccess(body);
                } else {
                    resultCallback.onFail(new ApiException(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<LiveOnlineResp> call, @NonNull Throwable t) {
                resultCallback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Returns the integer click member of the info object, e.g. info {"click": 12} yields 12; a
     * non-100 state fails with an empty message.
     */
    public void getClickCount(@NonNull String rId, ResultCallback<Integer, ApiError> resultCallback) {
        api.getLiveNum(rId).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject body = response.body();
                    if (body == null) {
                        resultCallback.onFail(new ApiException(-1, "body is null"));
                        return;
                    }
                    int state = body.get("state").getAsInt();
                    if (state != 100) {
                        resultCallback.onFail(new ApiException(state, ""));
                        return;
                    }
                    JsonObject infoObject = body.getAsJsonObject("info");
                    // The count is read with getAsInt, so the click member has to be numeric or
                    // numeric text.
                    int clickCount = infoObject.get("click").getAsInt();
                    resultCallback.onSuccess(clickCount);
                } else {
                    resultCallback.onFail(new ApiException(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                resultCallback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Any 2xx response with a body counts as success and onSuccess receives null; state is not
     * inspected, so server-side rejections carried in state reach the caller as success.
     */
    public void updateLiveTime(int liveId, String time, String liveTime, ResultCallback<JsonObject, ApiError> resultCallback) {
        api.updateLiveTime(liveId, time, liveTime).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject body = response.body();
                    if (body == null) {
                        resultCallback.onFail(new ApiException(-1, "body is null"));
                        return;
                    }
                    resultCallback.onSuccess(null);
                } else {
                    resultCallback.onFail(new ApiException(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                resultCallback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Passes the raw body to the caller without reading state or info, leaving the interpretation
     * of the server's answer on the domain to the caller.
     */
    public void fetchJsonData(@NonNull String website, @NonNull ResultCallback<JsonObject, ApiError> resultCallback) {
        api.verifyCityDomain(website).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject body = response.body();
                    if (body == null) {
                        resultCallback.onFail(new ApiException(-1, "body is null"));
                        return;
                    }
                    resultCallback.onSuccess(body);
                } else {
                    resultCallback.onFail(new ApiException(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                resultCallback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Sends the five form fields to the verification endpoint and, like fetchJsonData, returns the
     * raw body without inspecting state.
     */
    public void submitFormData(@NonNull String website,
                               @NonNull String username,
                               @NonNull String phone,
                               @NonNull String street,
                               @NonNull String verifyCode,
                               @NonNull ResultCallback<JsonObject, ApiError> resultCallback) {
        api.verifyCity(website, username, phone, street, verifyCode).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject body = response.body();
                    if (body == null) {
                        resultCallback.onFail(new ApiException(-1, "body is null"));
                        return;
                    }
                    resultCallback.onSuccess(body);
                } else {
                    resultCallback.onFail(new ApiException(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                resultCallback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Sends the configured channel and app id read from the AppConfig singleton on each call.
     */
    public void getAppDownloadUrl(@Nonnull ResultCallback<String, ApiError> callback) {
        api.getAppDownloadUrl(AppConfig.getInstance().getChannel(), AppConfig.getInstance().getAppId()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject body = response.body();
                    if (body == null) {
                        callback.onFail(new ApiException(-1, "body is null"));
                        return;
                    }
                    int state = body.get("state").getAsInt();
                    // info is read as text before state is checked, so on a non-100 state that
                    // same text becomes the error message, and on 100 it is the URL.
                    String url = body.get("info").getAsString();
                    if (state != 100) {
                        callback.onFail(new ApiException(state, url));
                        return;
                    }
                    callback.onSuccess(url);
                } else {
                    callback.onFail(new ApiException(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Looks up the member details for the given token and maps info onto HNUserInfoResp after the
     * usual envelope checks.
     */
    public void getUserInfo(String token, ResultCallback<HNUserInfoResp, ApiError> callback) {
        api.getMemberDetail(token).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject body = response.body();
                    if (body == null) {
                        callback.onFail(new ApiException(-1, "body is null"));
                        return;
                    }
                    int state = body.get("state").getAsInt();
                    if (state != 100) {
                        String errorMsg = body.get("info").getAsString();
                        callback.onFail(new ApiException(state, errorMsg));
                        return;
                    }
                    JsonElement jsonElement = body.get("info");
                    if (jsonElement.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    // A fresh Gson parses the serialized info; the result goes to onSuccess
                    // without a further null check.
                    HNUserInfoResp resp = new Gson().fromJson(jsonElement.toString(), HNUserInfoResp.class);
                    callback.onSuccess(resp);
                } else {
                    callback.onFail(new ApiException(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Submits target, code and type for verification; besides the usual envelope checks, a null
     * mapping result also fails with -1.
     */
    public void getVerifyResult(String target, String code, String type, ResultCallback<VerifyResultResp, ApiError> callback) {
        api.verify(target, code, type).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject body = response.body();
                    if (body == null) {
                        callback.onFail(new ApiException(-1, "body is null"));
                        return;
                    }
                    int state = body.get("state").getAsInt();
                    if (state != 100) {
                        String errorMsg = body.get("info").getAsString();
                        callback.onFail(new ApiException(state, errorMsg));
                        return;
                    }
                    JsonElement infoElement = body.get("info");
                    if (infoElement.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    // The null check after mapping keeps onSuccess from receiving null.
                    VerifyResultResp resp = new Gson().fromJson(infoElement.toString(), VerifyResultResp.class);
                    if (resp == null) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    callback.onSuccess(resp);
                } else {
                    callback.onFail(new ApiException(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Success only requires a 2xx status and a non-null body; state is not checked and onSuccess
     * receives null.
     */
    public void deleteImage(@NonNull String picPath, @NonNull ResultCallback<Void, ApiError> callback) {
        api.deleteAtlasPic(picPath).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject body = response.body();
                    if (body == null) {
                        callback.onFail(new ApiException(-1, "body is null"));
                        return;
                    }
                    callback.onSuccess(null);
                } else {
                    callback.onFail(new ApiException(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Same rule as deleteImage: a 2xx status with a body is success, with null passed to
     * onSuccess.
     */
    public void deleteVideo(@NonNull String videoPath, @NonNull ResultCallback<Void, ApiError> callback) {
        api.deleteVideo(videoPath).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject body = response.body();
                    if (body == null) {
                        callback.onFail(new ApiException(-1, "body is null"));
                        return;
                    }
                    callback.onSuccess(null);
                } else {
                    callback.onFail(new ApiException(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Sends nine parameters to the generic site endpoint: the fixed service and action, type fixed
     * to "detail", and the share details, with desc sent under the key "description". On state 100
     * the info value is returned as text.
     */
    public void getWeixinShareQrCode(String module, String aid, String title, String desc, String imgUrl, String link, ResultCallback<String, ApiError> resultCallback) {
        List<HttpParam> params = new ArrayList<>();
        params.add(new HttpParam("service", "siteConfig"));
        params.add(new HttpParam("action", "getWeixinQrPost"));
        params.add(new HttpParam("module", module));
        params.add(new HttpParam("type", "detail"));
        params.add(new HttpParam("aid", aid));
        params.add(new HttpParam("title", title));
        params.add(new HttpParam("description", desc));
        params.add(new HttpParam("imgUrl", imgUrl));
        params.add(new HttpParam("link", link));

        siteApi.postRequest(toParamMap(params)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject body = response.body();
                    if (body == null) {
                        resultCallback.onFail(new ApiException(-1, "body is null"));
                        return;
                    }
                    int state = body.get("state").getAsInt();
                    if (state != 100) {
                        String errorMsg = body.get("info").getAsString();
                        resultCallback.onFail(new ApiException(state, errorMsg));
                        return;
                    }
                    JsonElement infoElement = body.get("info");
                    if (infoElement == null || infoElement.isJsonNull()) {
                        resultCallback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    // getAsString returns the info value's text form, so the caller receives a
                    // string even if the server sent a number.
                    resultCallback.onSuccess(infoElement.getAsString());
                } else {
                    resultCallback.onFail(new ApiException(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                resultCallback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Retrofit maps the body onto AllFuncNavigationResp; the typed state is checked, and a null or
     * empty function list fails with -1, so onSuccess only ever receives a non-empty list.
     */
    public void getFuncNavigation(@NonNull ResultCallback<List<FuncResp>, ApiError> resultCallback) {
        api.getNavigationModules().enqueue(new Callback<AllFuncNavigationResp>() {
            @Override
            public void onResponse(@NonNull Call<AllFuncNavigationResp> call, @NonNull Response<AllFuncNavigationResp> response) {
                if (response.isSuccessful()) {
                    AllFuncNavigationResp body = response.body();
                    if (body == null) {
                        resultCallback.onFail(new ApiException(-1, "body is null"));
                        return;
                    }
                    int state = body.getState();
                    if (state != 100) {
                        resultCallback.onFail(new ApiException(state, ""));
                        return;
                    }
                    // The list inside the typed response is handed over as is.
                    List<FuncResp> funcList = body.getFuncRespList();
                    if (funcList == null || funcList.isEmpty()) {
                        resultCallback.onFail(new ApiException(-1, "funcList is empty"));
                        return;
                    }
                    resultCallback.onSuccess(funcList);
                } else {
                    resultCallback.onFail(new ApiException(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<AllFuncNavigationResp> call, @NonNull Throwable t) {
                resultCallback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * info is read before state so that a failing state can reuse it as the message; as a result a
     * missing info fails with -1 even when state signals an error.
     */
    public void getAreaList(String areaId, ResultCallback<List<AreaParamResp>, ApiError> resultCallback) {
        api.getAddrList(areaId).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject body = response.body();
                    if (body == null) {
                        resultCallback.onFail(new ApiException(-1, "body is null"));
                        return;
                    }
                    JsonElement infoElement = body.get("info");
                    if (infoElement == null || infoElement.isJsonNull()) {
                        resultCallback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    int state = body.get("state").getAsInt();
                    if (state != 100) {
                        String errorMsg = infoElement.getAsString();
                        resultCallback.onFail(new ApiException(state, errorMsg));
                        return;
                    }
                    // info must be an array here; each entry becomes one top-level area in server
                    // order.
                    JsonArray infoArray = infoElement.getAsJsonArray();
                    List<AreaParamResp> respList = new ArrayList<>();
                    // Each area gets a synthetic first child named "全部" that carries the parent's
                    // own id, so choosing it selects the whole parent area. Example: area 12 with
                    // children [A, B] ends with children [全部(12), A, B]; an area without children
                    // ends with just [全部(12)].
                    for (JsonElement jsonElement : infoArray) {
                        AreaParamResp areaResp = new Gson().fromJson(jsonElement.toString(), AreaParamResp.class);
                        AreaParamResp allParamResp = new AreaParamResp();
                        allParamResp.setId(areaResp.getId());
                        allParamResp.setName("全部");
                        if (areaResp.hasLower()) {
                            List<AreaParamResp> lowerAreaList = new ArrayList<>();
                            lowerAreaList.add(allParamResp); //加入，全部栏目
                            // The synthetic entry goes first, then the server's children in their
                            // original order.
                            lowerAreaList.addAll(areaResp.getLowerAreaList());
                            areaResp.setLowerAreaList(lowerAreaList);
                        } else {
                            // Collections.singletonList is immutable, so code that later adds to
                            // the children of a leaf area would throw; areas with children get a
                            // mutable ArrayList instead.
                            areaResp.setLowerAreaList(Collections.singletonList(allParamResp));
                        }
                        respList.add(areaResp);
                    }
                    resultCallback.onSuccess(respList);
                } else {
                    resultCallback.onFail(new ApiException(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                resultCallback.onFail(new ApiException(t));
            }
        });
    }
}
