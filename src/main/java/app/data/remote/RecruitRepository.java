/*
 * Wraps the recruitment endpoints of the JobApi Retrofit interface in asynchronous methods that
 * report through a ResultCallback. The constructor must run first: it initialises the base client,
 * creates apiService (the single proxy every request goes through) and takes a snapshot of the app
 * config. Nearly every request handles its reply through the same gate: a non-2xx status, a
 * missing body, a null info field or a state other than 100 ends in onFail with an ApiException.
 * Only a reply that passes has its info field mapped with Gson onto response models. The paged
 * list queries build their parameters as HttpParam lists, flatten them with toParamMap and return
 * the enqueued Call so callers can cancel it.
 */
package app.data.remote;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.api.JobApi;
import app.base.BaseApiClient;
import app.base.HttpParam;
import app.callback.ResultCallback;
import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.HotSearchResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageRecruitEnterpriseResp;
import cn.calsaza.nativeui.server.resp.PageRecruitGeneralLaborJobSearchResp;
import cn.calsaza.nativeui.server.resp.PageRecruitGeneralLaborRecruitmentResp;
import cn.calsaza.nativeui.server.resp.PageRecruitJobFairInternetJoinedEnterpriseResp;
import cn.calsaza.nativeui.server.resp.PageRecruitJobFairLiveJoinedEnterpriseResp;
import cn.calsaza.nativeui.server.resp.PageRecruitJobFairResp;
import cn.calsaza.nativeui.server.resp.PageRecruitNewsResp;
import cn.calsaza.nativeui.server.resp.PageRecruitPositionResp;
import cn.calsaza.nativeui.server.resp.PositionCategoryResp;
import cn.calsaza.nativeui.server.resp.PosterTemplateResp;
import cn.calsaza.nativeui.server.resp.RecruitDeliverResultResp;
import cn.calsaza.nativeui.server.resp.RecruitEnterpriseDetailResp;
import cn.calsaza.nativeui.server.resp.RecruitFamousEnterpriseResp;
import cn.calsaza.nativeui.server.resp.RecruitGeneralLaborJobSearchDetailResp;
import cn.calsaza.nativeui.server.resp.RecruitGeneralLaborJobSearchResp;
import cn.calsaza.nativeui.server.resp.RecruitGeneralLaborRecruitmentDetailResp;
import cn.calsaza.nativeui.server.resp.RecruitGeneralLaborRecruitmentResp;
import cn.calsaza.nativeui.server.resp.RecruitGeneralLaborResp;
import cn.calsaza.nativeui.server.resp.RecruitIndustryCategoryResp;
import cn.calsaza.nativeui.server.resp.RecruitInfoResp;
import cn.calsaza.nativeui.server.resp.RecruitJobFairDetailResp;
import cn.calsaza.nativeui.server.resp.RecruitModuleInfoResp;
import cn.calsaza.nativeui.server.resp.RecruitNewsDetailResp;
import cn.calsaza.nativeui.server.resp.RecruitNewsTypeResp;
import cn.calsaza.nativeui.server.resp.RecruitPositionDetailResp;
import cn.calsaza.nativeui.server.resp.RecruitPositionResp;
import cn.calsaza.nativeui.server.resp.RecruitResumeDetailResp;
import cn.calsaza.nativeui.server.resp.RecruitSelectionParamResp;
import cn.calsaza.nativeui.server.resp.UserPositionIntentionResultResp;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;

import config.AppConfig;
import api.ApiError;
import error.ApiException;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.util.AppInfoUtils;
import app.util.RsaUtils;

/**
 * 招聘模块的网络数据源，将后端返回的 JSON 解析为对应的模型对象。
 */
public class RecruitRepository extends BaseApiClient {
    /**
     * Holds the simple class name, "RecruitRepository", for use as a log tag; it is public and
     * final, so other classes can read it but not reassign it.
     */
    public final String logTag = RecruitRepository.class.getSimpleName();

    /**
     * The Retrofit proxy for JobApi, created once in the constructor; every request method here
     * enqueues its call through this instance, so none of them can run before construction
     * finishes.
     */
    private JobApi apiService;
    /**
     * The app configuration snapshot from the constructor; requestPhoneVerifyCode reads the
     * encryption public key from it, and when it is null the phone number is sent without
     * encryption.
     */
    private AppConfigModel appConfig;

    /**
     * Sets up the client in a fixed order: super.init receives the app version name, the base URL
     * and the token read from the AppConfig singleton at this moment, and only after that is
     * obtainRetrofit asked for the instance that builds the JobApi proxy.
     */
    public RecruitRepository(@Nonnull Context context) {
        super.init(CommonUtil.getVersionName(context), AppConfig.getInstance().getBaseUrl(),
                AppConfig.getInstance().getToken());
        // Retrofit's create returns a dynamic proxy of JobApi; each call to one of its methods
        // yields a fresh Call object that the request methods below enqueue exactly once.
        apiService = obtainRetrofit(context).create(JobApi.class);

        // The config is read once here. A later change to it is not seen by requestPhoneVerifyCode.
        appConfig = AppInfoUtils.getAppConfig(context);

    }

    /**
     * 加载招聘新闻分页
     *
     * @param page        页码
     * @param newsTypeId  新闻分类的id筛选
     * @param keyword     关键字
     * @param newsType    分页类型
     * @param resultCall  回调（data = 招聘新闻分页对象）
     */
    private void loadNewsPage(int page, String newsTypeId, String keyword, String newsType, ResultCallback<PageRecruitNewsResp, ApiError> resultCall) {
        // The service takes its arguments in the order page, keyword, type id, news type, which
        // differs from this method's own order (type id before keyword); keep that swap in mind
        // when changing either signature. The public news methods pass empty strings for unused
        // filters, so getNewsPageByKeyword(2, "job", cb) arrives here as (2, "", "job", "") and
        // goes out as (2, "job", "", "").
        apiService.getNewsList(page, keyword, newsTypeId, newsType).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // First gate of the reply: a non-2xx HTTP status is reported with that status code
                // and its reason phrase, and the body is not looked at.
                if (!response.isSuccessful()) {
                    resultCall.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject bodyObj = response.body();
                // A 2xx reply can still carry no body, for example a 204, so a null body becomes a
                // locally detected failure. This class uses code -1 for every failure it detects
                // itself, to keep it apart from server state codes.
                if (bodyObj == null) {
                    resultCall.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                // In this method state is read before info is checked. The backend signals success
                // only with state 100; any other value is passed on as the error code, with info
                // read as the message text.
                int state = bodyObj.get("state").getAsInt();
                if (state != 100) {
                    String errorMsg = bodyObj.get("info").getAsString();
                    resultCall.onFail(new ApiException(state, errorMsg));
                    return;
                }

                JsonElement infoElement = bodyObj.get("info");
                if (infoElement.isJsonNull()) {
                    resultCall.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                // On success info must be a JSON object; Gson maps its fields onto
                // PageRecruitNewsResp, and that page object is handed to the caller as is.
                JsonObject infoJsonObject = infoElement.getAsJsonObject();
                PageRecruitNewsResp data = new Gson().fromJson(infoJsonObject, PageRecruitNewsResp.class);
                resultCall.onSuccess(data);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // Transport errors arrive here, and so do exceptions Retrofit meets while
                // converting the body to a JsonObject. The throwable is wrapped so callers see the
                // same ApiError type as for server-reported errors.
                resultCall.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Fetches one option list for a filter form. infoKey does double duty: it is the argument to
     * getItem and also the field inside info that holds the array. For example,
     * getEducationOptions passes "education" and expects a reply shaped like info.education = [
     * {...}, ... ]. The five option getters in this class are thin wrappers over this method.
     */
    private void loadSelectionParams(String infoKey, ResultCallback<List<RecruitSelectionParamResp>, ApiError> callback) {
        apiService.getItem(infoKey).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject bodyObj = response.body();
                if (bodyObj == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                JsonElement infoElement = bodyObj.get("info");
                // Here info is checked before state, so an error reply must still carry a non-null
                // info to reach the state branch. A reply with no info is reported as -1 "info is
                // null", and the server's state code is not passed on.
                if (infoElement == null || infoElement.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                int state = bodyObj.get("state").getAsInt();
                if (state != 100) {
                    // On an error state, info is expected to be a plain string holding the
                    // message, not an object.
                    String errorMsg = infoElement.getAsString();
                    callback.onFail(new ApiException(state, errorMsg));
                    return;
                }

                JsonObject infoObj = infoElement.getAsJsonObject();
                JsonElement recordsElement = infoObj.get(infoKey);
                // The value under infoKey must exist and be a JSON array. A missing key, a JSON
                // null or an object in its place all fail with the message "<infoKey> is null",
                // for example "scale is null" for getScaleOptions.
                if (recordsElement == null || recordsElement.isJsonNull() || !recordsElement.isJsonArray()) {
                    callback.onFail(new ApiException(-1, infoKey + " is null"));
                    return;
                }

                JsonArray jsonArray = recordsElement.getAsJsonArray();
                List<RecruitSelectionParamResp> selectionParams = new ArrayList<>();
                // Items that are not JSON objects are skipped instead of failing the whole list: [
                // {a}, null, 5, {b} ] yields two entries. An empty array yields an empty list
                // passed to onSuccess.
                for (JsonElement itemElement : jsonArray) {
                    if (itemElement == null || itemElement.isJsonNull() || !itemElement.isJsonObject()) {
                        continue;
                    }
                    selectionParams.add(new Gson().fromJson(itemElement, RecruitSelectionParamResp.class));
                }
                callback.onSuccess(selectionParams);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 根据编号拉取普工求职详情。
     *
     * @param jobId 求职信息编号
     * @param resultCall 回调：成功返回 {@link RecruitGeneralLaborJobSearchDetailResp} 或返回 {@link ApiError}
     */
    public void getJobSearchDetail(String jobId, @NonNull ResultCallback<RecruitGeneralLaborJobSearchDetailResp,
            ApiError> resultCall) {
        // Fetches one record by jobId through getJobDetail. The reply's info is the detail object
        // itself, with no list wrapper, so a passing reply is mapped straight onto
        // RecruitGeneralLaborJobSearchDetailResp.
        apiService.getJobDetail(jobId).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    resultCall.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject bodyObj = response.body();
                if (bodyObj == null) {
                    resultCall.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                // Most methods below use this order: info presence first, then state. With it, an
                // error reply that lacks info is reported as -1 "info is null" rather than with
                // the server's state.
                JsonElement infoElement = bodyObj.get("info");
                if (infoElement == null || infoElement.isJsonNull()) {
                    resultCall.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                int state = bodyObj.get("state").getAsInt();
                if (state != 100) {
                    String errorMsg = bodyObj.get("info").getAsString();
                    resultCall.onFail(new ApiException(state, errorMsg));
                } else {
                    RecruitGeneralLaborJobSearchDetailResp data = new Gson().fromJson(infoElement,
                            RecruitGeneralLaborJobSearchDetailResp.class);
                    resultCall.onSuccess(data);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                resultCall.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Paged list query built from fixed keys (service "job", action "qzList", pageSize "10" and
     * the page number), followed by any caller filters. The enqueued Call is returned so the
     * caller can cancel it. A cancelled Retrofit call still invokes onFailure, so
     * resultCall.onFail fires for the cancellation as well.
     */
    public Call<JsonObject> getJobSearchPage(int page, List<HttpParam> httpParams, ResultCallback<PageRecruitGeneralLaborJobSearchResp, ApiError> resultCall) {
        List<HttpParam> params = new ArrayList<>();
        params.add(new HttpParam("service", "job"));
        params.add(new HttpParam("action", "qzList"));
        params.add(new HttpParam("pageSize", "10"));
        // The page goes out as its decimal string, for example 3 becomes "3". There is no range
        // check, so 0 or a negative page reaches the server unchanged.
        params.add(new HttpParam("page", String.valueOf(page)));
        // Caller parameters are appended after the fixed ones and never merged with them. If
        // httpParams repeats a key such as page, toParamMap decides which value is used. A null or
        // empty list adds nothing.
        if (httpParams != null && !httpParams.isEmpty()) {
            params.addAll(httpParams);
        }
        // Uses queryJobInfo with action "qzList"; the action value chooses the server list.
        Call<JsonObject> objectCall = apiService.queryJobInfo(toParamMap(params));
        objectCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                resultCall.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    resultCall.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject bodyObj = response.body();
                if (bodyObj == null) {
                    resultCall.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                JsonElement infoElement = bodyObj.get("info");
                if (infoElement == null || infoElement.isJsonNull()) {
                    resultCall.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                int state = bodyObj.get("state").getAsInt();
                if (state != 100) {
                    String errorMsg = bodyObj.get("info").getAsString();
                    resultCall.onFail(new ApiException(state, errorMsg));
                } else {
                    // The whole info object is mapped onto the page type in one step, so the
                    // server's paging fields and rows arrive together in
                    // PageRecruitGeneralLaborJobSearchResp.
                    PageRecruitGeneralLaborJobSearchResp data = new Gson().fromJson(infoElement,
                            PageRecruitGeneralLaborJobSearchResp.class);
                    resultCall.onSuccess(data);
                }
            }
        });
        // The Call is returned after enqueue, so the request is already in flight when the caller
        // receives it. Retrofit rejects a second enqueue or execute on the same Call, so use it
        // only for cancel or inspection.
        return objectCall;
    }

    /**
     * 获取广告图片列表
     *
     * @param resultCall 通过 {@link List<ImageAdResp>} 对象返回。
     */
    public void getBannerAds(@NonNull ResultCallback<List<ImageAdResp>, ApiError> resultCall) {
        // Loads an ad list from getWorkerAdTwo. On success, info must be an object holding a list
        // array, and only the object items of that array are mapped to ImageAdResp. getPopupAds,
        // getSwiperAds, getIndexAds, getFloatingAds, getMiddleBanners and getHeaderAds follow the
        // same parse path against their own endpoints.
        apiService.getWorkerAdTwo().enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                resultCall.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    resultCall.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject bodyObj = response.body();
                if (bodyObj == null) {
                    resultCall.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                JsonElement infoElement = bodyObj.get("info");
                if (infoElement == null || infoElement.isJsonNull()) {
                    resultCall.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                int state = bodyObj.get("state").getAsInt();
                if (state != 100) {
                    String errorMsg = bodyObj.get("info").getAsString();
                    resultCall.onFail(new ApiException(state, errorMsg));
                } else {
                    JsonObject infoJsonObject = infoElement.getAsJsonObject();
                    JsonElement listElement = infoJsonObject.get("list");
                    // A list key that is absent or JSON null fails with code -1. An empty array is
                    // not a failure and produces an empty result list.
                    if (listElement == null || listElement.isJsonNull()) {
                        resultCall.onFail(new ApiException(-1, "list is null"));
                        return;
                    }
                    JsonArray listJsonArray = listElement.getAsJsonArray();
                    List<ImageAdResp> data = new ArrayList<>();
                    for (JsonElement element : listJsonArray) {
                        // Null and non-object items are dropped, so the result can be shorter than
                        // the server array; for example, [ {ad}, null, "x" ] gives a single
                        // ImageAdResp.
                        if (element == null || element.isJsonNull() || !element.isJsonObject()) {
                            continue;
                        }
                        data.add(new Gson().fromJson(element, ImageAdResp.class));
                    }
                    resultCall.onSuccess(data);
                }
            }
        });
    }

    /**
     * 获取广告图片列表
     *
     * @param resultCall 通过 {@link List<ImageAdResp>} 对象返回。
     */
    public void getPopupAds(@NonNull ResultCallback<List<ImageAdResp>, ApiError> resultCall) {
        // Same flow as getBannerAds but against getWorkerAdOne. The two differ only in the
        // endpoint, so a change to how ads are parsed has to be repeated in both and in the other
        // ad getters.
        apiService.getWorkerAdOne().enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                resultCall.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    resultCall.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject bodyObj = response.body();
                if (bodyObj == null) {
                    resultCall.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                JsonElement infoElement = bodyObj.get("info");
                if (infoElement == null || infoElement.isJsonNull()) {
                    resultCall.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                int state = bodyObj.get("state").getAsInt();
                if (state != 100) {
                    String errorMsg = bodyObj.get("info").getAsString();
                    resultCall.onFail(new ApiException(state, errorMsg));
                } else {
                    JsonObject infoJsonObject = infoElement.getAsJsonObject();
                    JsonElement listElement = infoJsonObject.get("list");
                    if (listElement == null || listElement.isJsonNull()) {
                        resultCall.onFail(new ApiException(-1, "list is null"));
                        return;
                    }
                    JsonArray listJsonArray = listElement.getAsJsonArray();
                    List<ImageAdResp> data = new ArrayList<>();
                    for (JsonElement element : listJsonArray) {
                        if (element == null || element.isJsonNull() || !element.isJsonObject()) {
                            continue;
                        }
                        data.add(new Gson().fromJson(element, ImageAdResp.class));
                    }
                    resultCall.onSuccess(data);
                }
            }
        });
    }

    /**
     * 根据招聘编号拉取普工招聘详情。
     *
     * @param recruitmentId 普工招聘编号
     * @param resultCall    回调：成功返回 {@link RecruitGeneralLaborRecruitmentDetailResp}，失败带 {@link ApiError}
     */
    public void getLaborRecruitmentDetail(String recruitmentId,
            @NonNull ResultCallback<RecruitGeneralLaborRecruitmentDetailResp, ApiError> resultCall) {
        // Fetches one recruitment detail through getPgDetail. info is the detail object itself and
        // is mapped directly onto RecruitGeneralLaborRecruitmentDetailResp, after the
        // info-presence check and then the state check.
        apiService.getPgDetail(recruitmentId).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    resultCall.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject bodyObj = response.body();
                if (bodyObj == null) {
                    resultCall.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                JsonElement infoElement = bodyObj.get("info");
                if (infoElement == null || infoElement.isJsonNull()) {
                    resultCall.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                int state = bodyObj.get("state").getAsInt();
                if (state != 100) {
                    String errorMsg = bodyObj.get("info").getAsString();
                    resultCall.onFail(new ApiException(state, errorMsg));
                } else {
                    RecruitGeneralLaborRecruitmentDetailResp data = new Gson().fromJson(infoElement,
                            RecruitGeneralLaborRecruitmentDetailResp.class);
                    resultCall.onSuccess(data);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                resultCall.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Paged list like getJobSearchPage, but with action "pgList" and sent through queryJobMore
     * instead of queryJobInfo. pageSize is fixed at 10, caller filters follow the fixed keys, and
     * the enqueued Call is returned for cancellation.
     */
    public Call<JsonObject> getLaborRecruitmentPage(int page, List<HttpParam> httpParams,
            ResultCallback<PageRecruitGeneralLaborRecruitmentResp, ApiError> resultCall) {
        List<HttpParam> params = new ArrayList<>();
        params.add(new HttpParam("service", "job"));
        params.add(new HttpParam("action", "pgList"));
        params.add(new HttpParam("pageSize", "10"));
        params.add(new HttpParam("page", String.valueOf(page)));
        if (httpParams != null && !httpParams.isEmpty()) {
            params.addAll(httpParams);
        }
        Call<JsonObject> objectCall = apiService.queryJobMore(toParamMap(params));
        objectCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                resultCall.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    resultCall.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject bodyObj = response.body();
                if (bodyObj == null) {
                    resultCall.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                JsonElement infoElement = bodyObj.get("info");
                if (infoElement == null || infoElement.isJsonNull()) {
                    resultCall.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                int state = bodyObj.get("state").getAsInt();
                if (state != 100) {
                    String errorMsg = bodyObj.get("info").getAsString();
                    resultCall.onFail(new ApiException(state, errorMsg));
                } else {
                    PageRecruitGeneralLaborRecruitmentResp data = new Gson().fromJson(infoElement,
                            PageRecruitGeneralLaborRecruitmentResp.class);
                    resultCall.onSuccess(data);
                }
            }
        });
        // Returned after enqueue, like the other list queries, so the caller holds a Call that is
        // already running.
        return objectCall;
    }

    /**
     * 获取广告图片列表
     *
     * @param resultCall  通过 {@link List<ImageAdResp>} 对象返回。
     */
    public void getSwiperAds(ResultCallback<List<ImageAdResp>, ApiError> resultCall) {
        // Ad list from getJobAdTwo. On an error state the message is taken from the already
        // fetched infoElement; on success info must be an object with a list array.
        apiService.getJobAdTwo().enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                resultCall.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    resultCall.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject bodyObj = response.body();
                if (bodyObj == null) {
                    resultCall.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                JsonElement infoElement = bodyObj.get("info");
                if (infoElement == null || infoElement.isJsonNull()) {
                    resultCall.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                int state = bodyObj.get("state").getAsInt();
                if (state != 100) {
                    String errorMsg = infoElement.getAsString();
                    resultCall.onFail(new ApiException(state, errorMsg));
                } else {
                    JsonObject listObj = infoElement.getAsJsonObject();
                    JsonElement listElement = listObj.get("list");
                    // Only a list sent as JSON null is rejected at this point; whatever else sits
                    // under list must be a JSON array for getAsJsonArray to accept it.
                    if (listElement.isJsonNull()) {
                        resultCall.onFail(new ApiException(-1, "list is null"));
                        return;
                    }
                    JsonArray listJsonArray = listElement.getAsJsonArray();
                    List<ImageAdResp> data = new ArrayList<>();
                    for (JsonElement itemElement : listJsonArray) {
                        if (itemElement == null || itemElement.isJsonNull() || !itemElement.isJsonObject()) {
                            continue;
                        }

                        data.add(new Gson().fromJson(itemElement, ImageAdResp.class));
                    }
                    resultCall.onSuccess(data);
                }
            }
        });
    }

    /**
     * 获取广告图片列表
     *
     * @param resultCall  通过 {@link List<ImageAdResp>} 对象返回。
     */
    public void getIndexAds(ResultCallback<List<ImageAdResp>, ApiError> resultCall) {
        // Ad list from getJobAdThree with the same parse path as getSwiperAds. An empty list array
        // gives an empty result rather than a failure, and null or non-object items are dropped.
        apiService.getJobAdThree().enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                resultCall.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    resultCall.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject bodyObj = response.body();
                if (bodyObj == null) {
                    resultCall.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                JsonElement infoElement = bodyObj.get("info");
                if (infoElement == null || infoElement.isJsonNull()) {
                    resultCall.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                int state = bodyObj.get("state").getAsInt();
                if (state != 100) {
                    String errorMsg = infoElement.getAsString();
                    resultCall.onFail(new ApiException(state, errorMsg));
                } else {
                    JsonObject listObj = infoElement.getAsJsonObject();
                    JsonElement listElement = listObj.get("list");
                    if (listElement.isJsonNull()) {
                        resultCall.onFail(new ApiException(-1, "list is null"));
                        return;
                    }
                    JsonArray listJsonArray = listElement.getAsJsonArray();
                    List<ImageAdResp> data = new ArrayList<>();
                    for (JsonElement itemElement : listJsonArray) {
                        if (itemElement == null || itemElement.isJsonNull() || !itemElement.isJsonObject()) {
                            continue;
                        }

                        data.add(new Gson().fromJson(itemElement, ImageAdResp.class));
                    }
                    resultCall.onSuccess(data);
                }
            }
        });
    }

    /**
     * 获取知名企业列表
     *
     * @param resultCall 通过 {@link List<RecruitFamousEnterpriseResp>} 对象返回。
     */
    public void getFamousEnterprises(ResultCallback<List<RecruitFamousEnterpriseResp>, ApiError> resultCall) {
        // Loads enterprises from getCompanyList. info must be an object whose list field is an
        // array, and each element of that array becomes one RecruitFamousEnterpriseResp.
        apiService.getCompanyList().enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                resultCall.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    resultCall.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject bodyObj = response.body();
                if (bodyObj == null) {
                    resultCall.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                JsonElement infoElement = bodyObj.get("info");
                if (infoElement == null || infoElement.isJsonNull()) {
                    resultCall.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                int state = bodyObj.get("state").getAsInt();
                if (state != 100) {
                    String errorMsg = infoElement.getAsString();
                    resultCall.onFail(new ApiException(state, errorMsg));
                } else {
                    JsonObject listObj = infoElement.getAsJsonObject();
                    JsonElement listElement = listObj.get("list");
                    if (listElement.isJsonNull()) {
                        resultCall.onFail(new ApiException(-1, "list is null"));
                        return;
                    }
                    JsonArray listJsonArray = listElement.getAsJsonArray();
                    List<RecruitFamousEnterpriseResp> data = new ArrayList<>();
                    // Unlike the ad getters, no element is filtered here. Each item is turned back
                    // into JSON text and parsed, so an item sent as JSON null becomes a null
                    // entry, and the result always has as many entries as the array.
                    for (JsonElement itemElement : listJsonArray) {
                        data.add(new Gson().fromJson(itemElement.toString(), RecruitFamousEnterpriseResp.class));
                    }
                    resultCall.onSuccess(data);
                }
            }
        });
    }

    /**
     * 获取广告图片列表
     *
     * @param resultCall  通过 {@link List<ImageAdResp>} 对象返回。
     */
    public void getFloatingAds(ResultCallback<List<ImageAdResp>, ApiError> resultCall) {
        // Ad list from getJobAdOne, parsed like getSwiperAds: info.list must be an array, and null
        // or non-object items are dropped before mapping to ImageAdResp.
        apiService.getJobAdOne().enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                resultCall.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    resultCall.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject bodyObj = response.body();
                if (bodyObj == null) {
                    resultCall.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                JsonElement infoElement = bodyObj.get("info");
                if (infoElement == null || infoElement.isJsonNull()) {
                    resultCall.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                int state = bodyObj.get("state").getAsInt();
                if (state != 100) {
                    String errorMsg = infoElement.getAsString();
                    resultCall.onFail(new ApiException(state, errorMsg));
                } else {
                    JsonObject listObj = infoElement.getAsJsonObject();
                    JsonElement listElement = listObj.get("list");
                    if (listElement.isJsonNull()) {
                        resultCall.onFail(new ApiException(-1, "list is null"));
                        return;
                    }
                    JsonArray listJsonArray = listElement.getAsJsonArray();
                    List<ImageAdResp> data = new ArrayList<>();
                    for (JsonElement itemElement : listJsonArray) {
                        if (itemElement == null || itemElement.isJsonNull() || !itemElement.isJsonObject()) {
                            continue;
                        }
                        data.add(new Gson().fromJson(itemElement, ImageAdResp.class));
                    }
                    resultCall.onSuccess(data);
                }
            }
        });
    }

    /**
     * 根据筛选条件加载推荐岗位分页
     *
     * @param page        页码
     * @param filterId    职位筛选条件ID
     * @param resultCall  回调 （data = 岗位分页对象）
     */
    public Call<JsonObject> getPositionPage(int page, String filterId, ResultCallback<PageRecruitPositionResp,
            ApiError> resultCall) {
        // Paged position list: the fixed keys (action "postList", pageSize "10", the page) plus
        // rec set to "1". filterId is added only when it is non-empty. The query goes through
        // queryJobData, and the reply's info is mapped onto PageRecruitPositionResp.
        List<HttpParam> params = new ArrayList<>();
        params.add(new HttpParam("service", "job"));
        params.add(new HttpParam("action", "postList"));
        params.add(new HttpParam("pageSize", "10"));
        params.add(new HttpParam("page", String.valueOf(page)));
        params.add(new HttpParam("rec", "1"));
        // TextUtils.isEmpty treats null and "" alike, so both mean no filter and no filterId key
        // is sent.
        if (!TextUtils.isEmpty(filterId)) {
            params.add(new HttpParam("filterId", filterId));
        }
        Call<JsonObject> objectCall = apiService.queryJobData(toParamMap(params));
        objectCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                resultCall.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    resultCall.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject bodyObj = response.body();
                if (bodyObj == null) {
                    resultCall.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                JsonElement infoElement = bodyObj.get("info");
                if (infoElement == null || infoElement.isJsonNull()) {
                    resultCall.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                int state = bodyObj.get("state").getAsInt();
                if (state != 100) {
                    String errorMsg = bodyObj.get("info").getAsString();
                    resultCall.onFail(new ApiException(state, errorMsg));
                } else {
                    PageRecruitPositionResp data = new Gson().fromJson(infoElement,
                            PageRecruitPositionResp.class);
                    resultCall.onSuccess(data);
                }
            }
        });
        return objectCall;
    }

    /**
     * 加载招聘新闻分页
     *
     * @param page        页码
     * @param resultCall  回调 （data = 招聘新闻分页对象）
     */
    public void getNewsPage(int page, ResultCallback<PageRecruitNewsResp, ApiError> resultCall) {
        // Requests news with newsType "1" and no type id or keyword. getNewsPageByType and
        // getNewsPageByKeyword call the same helper with an empty newsType instead, so the three
        // differ only in which single argument is filled.
        loadNewsPage(page, "", "", "1", resultCall);
    }

    /**
     * 根据新闻编号拉取新闻详情。
     *
     * @param newsId     新闻编号
     * @param resultCall 回调 （data = 新闻详情对象）
     */
    public void getNewsDetail(String newsId, @NonNull ResultCallback<RecruitNewsDetailResp, ApiError> resultCall) {
        // Fetches one news article. Unlike most detail methods here, state is checked before info,
        // so an error reply needs only state and a string info. info is tested for JSON null only
        // on the success path, before it is mapped onto RecruitNewsDetailResp.
        apiService.getNewsDetail(newsId).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                resultCall.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    resultCall.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject bodyObj = response.body();
                if (bodyObj == null) {
                    resultCall.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                int state = bodyObj.get("state").getAsInt();
                if (state != 100) {
                    String errorMsg = bodyObj.get("info").getAsString();
                    resultCall.onFail(new ApiException(state, errorMsg));
                } else {
                    JsonElement infoElement = bodyObj.get("info");
                    if (infoElement.isJsonNull()) {
                        resultCall.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    RecruitNewsDetailResp data = new Gson().fromJson(infoElement, RecruitNewsDetailResp.class);
                    resultCall.onSuccess(data);
                }
            }
        });
    }

    /**
     * 获取普工列表
     *
     * @param resultCall 回调 （data = 普工列表）
     */
    public void getLaborList(ResultCallback<List<RecruitGeneralLaborResp>, ApiError> resultCall) {
        // Loads the list from getPgList. info must be an object with a list array, and each
        // element is parsed through its JSON text into RecruitGeneralLaborResp without filtering.
        // A JSON null element therefore becomes a null entry, and the result size matches the
        // array size.
        apiService.getPgList().enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                resultCall.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    resultCall.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject bodyObj = response.body();
                if (bodyObj == null) {
                    resultCall.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                JsonElement infoElement = bodyObj.get("info");
                if (infoElement == null || infoElement.isJsonNull()) {
                    resultCall.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                int state = bodyObj.get("state").getAsInt();
                if (state != 100) {
                    String errorMsg = infoElement.getAsString();
                    resultCall.onFail(new ApiException(state, errorMsg));
                } else {
                    JsonObject listObj = infoElement.getAsJsonObject();
                    JsonElement listElement = listObj.get("list");
                    if (listElement.isJsonNull()) {
                        resultCall.onFail(new ApiException(-1, "list is null"));
                        return;
                    }
                    JsonArray listJsonArray = listElement.getAsJsonArray();
                    List<RecruitGeneralLaborResp> data = new ArrayList<>();
                    for (JsonElement itemElement : listJsonArray) {
                        data.add(new Gson().fromJson(itemElement.toString(), RecruitGeneralLaborResp.class));
                    }
                    resultCall.onSuccess(data);
                }
            }
        });
    }

    /**
     * 获取招聘资讯列表
     *
     * @param resultCall   回调（data = 招聘资讯列表）
     */
    public void getRecruitInfoList(ResultCallback<List<RecruitInfoResp>, ApiError> resultCall) {
        // Loads items from getFairNews. info.list must be an array; null or non-object items are
        // skipped before each remaining item is mapped to RecruitInfoResp, and an empty array
        // yields an empty list.
        apiService.getFairNews().enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                resultCall.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    resultCall.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject bodyObj = response.body();
                if (bodyObj == null) {
                    resultCall.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                JsonElement infoElement = bodyObj.get("info");
                if (infoElement == null || infoElement.isJsonNull()) {
                    resultCall.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                int state = bodyObj.get("state").getAsInt();
                if (state != 100) {
                    String errorMsg = infoElement.getAsString();
                    resultCall.onFail(new ApiException(state, errorMsg));
                } else {
                    JsonObject listObj = infoElement.getAsJsonObject();
                    JsonElement listElement = listObj.get("list");
                    if (listElement.isJsonNull()) {
                        resultCall.onFail(new ApiException(-1, "list is null"));
                        return;
                    }
                    JsonArray listJsonArray = listElement.getAsJsonArray();
                    List<RecruitInfoResp> data = new ArrayList<>();
                    for (JsonElement itemElement : listJsonArray) {
                        if (itemElement == null || itemElement.isJsonNull() || !itemElement.isJsonObject()) {
                            continue;
                        }
                        data.add(new Gson().fromJson(itemElement, RecruitInfoResp.class));
                    }
                    resultCall.onSuccess(data);
                }
            }
        });
    }

    /**
     * 加载招聘会分页
     *
     * @param page      页码
     * @param resultCall   回调（data = 招聘会分页对象）
     */
    public void getJobFairPage(int page, @NonNull ResultCallback<PageRecruitJobFairResp, ApiError> resultCall) {
        // Loads one page from getSecondTypeFairs. Only the page number is sent, so this method
        // sets no page size. info is mapped directly onto PageRecruitJobFairResp, the same model
        // getJobFairsOf returns.
        apiService.getSecondTypeFairs(page).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                resultCall.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    resultCall.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject bodyObj = response.body();
                if (bodyObj == null) {
                    resultCall.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                JsonElement infoElement = bodyObj.get("info");
                if (infoElement == null || infoElement.isJsonNull()) {
                    resultCall.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                int state = bodyObj.get("state").getAsInt();
                if (state != 100) {
                    String errorMsg = bodyObj.get("info").getAsString();
                    resultCall.onFail(new ApiException(state, errorMsg));
                } else {
                    PageRecruitJobFairResp data = new Gson().fromJson(infoElement, PageRecruitJobFairResp.class);
                    resultCall.onSuccess(data);
                }
            }
        });
    }

    /**
     * 根据招聘会编号拉取招聘会详情。
     *
     * @param fairId       招聘会编号
     * @param resultCall   回调（data = 招聘会详情对象）
     */
    public void getJobFairDetail(String fairId, @NonNull ResultCallback<RecruitJobFairDetailResp, ApiError> resultCall) {
        // Fetches one fair by fairId. info is the detail object itself and is mapped onto
        // RecruitJobFairDetailResp after the info-presence check and then the state check.
        apiService.getFairDetail(fairId).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                resultCall.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    resultCall.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject bodyObj = response.body();
                if (bodyObj == null) {
                    resultCall.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                JsonElement infoElement = bodyObj.get("info");
                if (infoElement == null || infoElement.isJsonNull()) {
                    resultCall.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                int state = bodyObj.get("state").getAsInt();
                if (state != 100) {
                    String errorMsg = bodyObj.get("info").getAsString();
                    resultCall.onFail(new ApiException(state, errorMsg));
                } else {
                    RecruitJobFairDetailResp data = new Gson().fromJson(infoElement, RecruitJobFairDetailResp.class);
                    resultCall.onSuccess(data);
                }
            }
        });
    }

    /**
     * 根据招聘会编号获取加入招聘会的企业分页列表（网络招聘会）
     *
     * @param page         页码
     * @param fairId       招聘会编号
     * @param resultCall   回调（data = 加入招聘会企业分页对象）
     */
    public void getJobFairInternetEnterprises(int page, String fairId, @NonNull ResultCallback<PageRecruitJobFairInternetJoinedEnterpriseResp, ApiError> resultCall) {
        // Pages the enterprises that joined a fair through getFairJoinCompanies(page, fairId).
        // State is checked before info, so on a passing reply info must be a non-null JSON object,
        // which getAsJsonObject requires before Gson maps it.
        apiService.getFairJoinCompanies(page, fairId).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                resultCall.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    resultCall.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject bodyObj = response.body();
                if (bodyObj == null) {
                    resultCall.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                // An error reply reaches onFail with the server state and its info text, even when
                // no info-presence check has run yet.
                int state = bodyObj.get("state").getAsInt();
                if (state != 100) {
                    String errorMsg = bodyObj.get("info").getAsString();
                    resultCall.onFail(new ApiException(state, errorMsg));
                } else {
                    JsonElement infoElement = bodyObj.get("info");
                    if (infoElement.isJsonNull()) {
                        resultCall.onFail(new ApiException(-1, "info is null"));
                        return;
                    }

                    JsonObject infoJsonObject = infoElement.getAsJsonObject();
                    PageRecruitJobFairInternetJoinedEnterpriseResp data = new Gson().fromJson(infoJsonObject, PageRecruitJobFairInternetJoinedEnterpriseResp.class);
                    resultCall.onSuccess(data);
                }
            }
        });
    }

    /**
     * 搜索加入招聘会的企业分页列表（网络招聘会），每页 10 条
     *
     * @param page            页码
     * @param entName         企业名称
     * @param fairId          招聘会编号
     * @param resultCall      回调（data = 加入招聘会企业分页对象）
     */
    public void searchJobFairInternetEnterprises(int page, String entName, String fairId, String activityForm, String natureId, String industry, @NonNull ResultCallback<PageRecruitJobFairInternetJoinedEnterpriseResp, ApiError> resultCall) {
        // Same reply handling as getJobFairInternetEnterprises, but searches with a page size
        // fixed at 10. That size is passed as the second argument, followed by entName, fairId,
        // activityForm, natureId and industry, each forwarded unchanged. Empty filters are not
        // removed here.
        apiService.searchFairCompanies(page, 10, entName, fairId, activityForm, natureId, industry).enqueue(new Callback<JsonObject>() {

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                resultCall.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    resultCall.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject bodyObj = response.body();
                if (bodyObj == null) {
                    resultCall.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                int state = bodyObj.get("state").getAsInt();
                if (state != 100) {
                    String errorMsg = bodyObj.get("info").getAsString();
                    resultCall.onFail(new ApiException(state, errorMsg));
                } else {
                    JsonElement infoElement = bodyObj.get("info");
                    if (infoElement.isJsonNull()) {
                        resultCall.onFail(new ApiException(-1, "info is null"));
                        return;
                    }

                    JsonObject infoJsonObject = infoElement.getAsJsonObject();
                    PageRecruitJobFairInternetJoinedEnterpriseResp data = new Gson().fromJson(infoJsonObject,
                            PageRecruitJobFairInternetJoinedEnterpriseResp.class);
                    resultCall.onSuccess(data);
                }
            }
        });
    }

    /**
     * 获取加入招聘会的企业分页列表（直播招聘会）
     *
     * @param page         页码
     * @param fairId       招聘会编号
     * @param keyword      附加查询参数
     * @param resultCall   回调（data = 加入招聘会企业分页对象）
     */
    public void getJobFairLiveEnterprises(int page, String fairId, String keyword,
            @NonNull ResultCallback<PageRecruitJobFairLiveJoinedEnterpriseResp, ApiError> resultCall) {
        // Pages the enterprises of a live fair through getFairJoinList(page, fairId, keyword). The
        // checks match the internet-fair list, but the reply is mapped onto the separate model
        // PageRecruitJobFairLiveJoinedEnterpriseResp.
        apiService.getFairJoinList(page, fairId, keyword).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                resultCall.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    resultCall.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject bodyObj = response.body();
                if (bodyObj == null) {
                    resultCall.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                int state = bodyObj.get("state").getAsInt();
                if (state != 100) {
                    String errorMsg = bodyObj.get("info").getAsString();
                    resultCall.onFail(new ApiException(state, errorMsg));
                } else {
                    JsonElement infoElement = bodyObj.get("info");
                    if (infoElement.isJsonNull()) {
                        resultCall.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    JsonObject infoJsonObject = infoElement.getAsJsonObject();
                    PageRecruitJobFairLiveJoinedEnterpriseResp data = new Gson().fromJson(infoJsonObject,
                            PageRecruitJobFairLiveJoinedEnterpriseResp.class);
                    resultCall.onSuccess(data);
                }
            }
        });
    }

    /**
     * 根据编号加载相关招聘会分页
     *
     * @param id           查询编号
     * @param page         页码
     * @param resultCall   回调（data = 招聘会分页对象）
     */
    public void getJobFairsOf(String id, int page, @NonNull ResultCallback<PageRecruitJobFairResp,
            ApiError> resultCall) {
        // Argument order: the id comes first and the page second, both here and in getFairs, which
        // is the reverse of the other paged fair calls. info is mapped onto the same
        // PageRecruitJobFairResp that getJobFairPage returns.
        apiService.getFairs(id, page).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                resultCall.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    resultCall.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject bodyObj = response.body();
                if (bodyObj == null) {
                    resultCall.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                JsonElement infoElement = bodyObj.get("info");
                if (infoElement == null || infoElement.isJsonNull()) {
                    resultCall.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                int state = bodyObj.get("state").getAsInt();
                if (state != 100) {
                    String errorMsg = bodyObj.get("info").getAsString();
                    resultCall.onFail(new ApiException(state, errorMsg));
                } else {
                    PageRecruitJobFairResp data = new Gson().fromJson(infoElement, PageRecruitJobFairResp.class);
                    resultCall.onSuccess(data);
                }
            }
        });
    }

    /**
     * 获取职位总数
     *
     * @param resultCall   回调（data = 分页信息中的总数，缺省为 0）
     */
    public void getTotalPositionCount(ResultCallback<Integer, ApiError> resultCall) {
        // Uses the getJobList reply only for its count. info must be an object holding pageInfo;
        // that is mapped onto PageInfoResp and reduced to getTotalCount, and the list rows in the
        // reply are not read.
        apiService.getJobList().enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                resultCall.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    resultCall.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject bodyObj = response.body();
                if (bodyObj == null) {
                    resultCall.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                JsonElement infoElement = bodyObj.get("info");
                if (infoElement == null || infoElement.isJsonNull()) {
                    resultCall.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                int state = bodyObj.get("state").getAsInt();
                if (state != 100) {
                    String errorMsg = bodyObj.get("info").getAsString();
                    resultCall.onFail(new ApiException(state, errorMsg));
                } else {
                    JsonObject infoJsonObject = infoElement.getAsJsonObject();
                    JsonElement pageInfoElement = infoJsonObject.get("pageInfo");
                    // A reply without pageInfo, or with pageInfo as JSON null, fails with code -1
                    // and the message "pageInfo is null" instead of reporting zero.
                    if (pageInfoElement == null || pageInfoElement.isJsonNull()) {
                        resultCall.onFail(new ApiException(-1, "pageInfo is null"));
                        return;
                    }
                    PageInfoResp pageInfoResp = new Gson().fromJson(pageInfoElement, PageInfoResp.class);
                    // If the mapping produces null, the callback receives a count of 0 rather than
                    // a failure. Otherwise the int from getTotalCount is boxed into the Integer
                    // the callback expects.
                    resultCall.onSuccess(pageInfoResp == null ? 0 : pageInfoResp.getTotalCount());
                }
            }
        });
    }

    /**
     * Same count extraction as getTotalPositionCount, applied to the getMyPgList reply. Success
     * delivers pageInfo's total count, or 0 when pageInfo maps to null; a missing or null pageInfo
     * fails with code -1.
     */
    public void getResumeTotalCount(ResultCallback<Integer, ApiError> resultCall) {
        apiService.getMyPgList().enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                resultCall.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    resultCall.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject bodyObj = response.body();
                if (bodyObj == null) {
                    resultCall.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                JsonElement infoElement = bodyObj.get("info");
                if (infoElement == null || infoElement.isJsonNull()) {
                    resultCall.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                int state = bodyObj.get("state").getAsInt();
                if (state != 100) {
                    String errorMsg = bodyObj.get("info").getAsString();
                    resultCall.onFail(new ApiException(state, errorMsg));
                } else {
                    JsonObject infoJsonObject = infoElement.getAsJsonObject();
                    JsonElement pageInfoElement = infoJsonObject.get("pageInfo");
                    if (pageInfoElement == null || pageInfoElement.isJsonNull()) {
                        resultCall.onFail(new ApiException(-1, "pageInfo is null"));
                        return;
                    }
                    PageInfoResp pageInfoResp = new Gson().fromJson(pageInfoElement, PageInfoResp.class);
                    resultCall.onSuccess(pageInfoResp == null ? 0 : pageInfoResp.getTotalCount());
                }
            }
        });
    }

    /**
     * 获取简历列表，已审核且基本完善的简历排在前面
     *
     * @param resultCall   回调（data = 简历列表）
     */
    public void getResumeList(ResultCallback<List<RecruitResumeDetailResp>, ApiError> resultCall) {
        // Loads resumes from getResumeList and reorders them before delivery. info must be an
        // object whose list field is an array, and null or non-object items are skipped.
        apiService.getResumeList().enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                resultCall.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    resultCall.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject bodyObj = response.body();
                if (bodyObj == null) {
                    resultCall.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                JsonElement infoElement = bodyObj.get("info");
                if (infoElement == null || infoElement.isJsonNull()) {
                    resultCall.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                int state = bodyObj.get("state").getAsInt();
                if (state != 100) {
                    String errorMsg = bodyObj.get("info").getAsString();
                    resultCall.onFail(new ApiException(state, errorMsg));
                } else {
                    JsonObject listObject = infoElement.getAsJsonObject();
                    JsonElement listElement = listObject.get("list");
                    if (listElement == null || listElement.isJsonNull()) {
                        resultCall.onFail(new ApiException(-1, "list is null"));
                        return;
                    }
                    JsonArray jsonArray = listElement.getAsJsonArray();
                    List fullyCompletedList = new ArrayList();
                    List recommendList = new ArrayList();
                    List normalList = new ArrayList();
                    // The ordering is a stable partition. Resumes where both hasCheck and
                    // isEssentiallyCompleted hold come first; all others follow, and each group
                    // keeps server order. For example, A(checked, complete), B(unchecked),
                    // C(checked, complete) is delivered as A, C, B.
                    for (JsonElement element : jsonArray) {
                        if (element == null || element.isJsonNull() || !element.isJsonObject()) {
                            continue;
                        }
                        // Each remaining item is re-parsed from its JSON text into
                        // RecruitResumeDetailResp before the two predicates are tested.
                        RecruitResumeDetailResp detailResp = new Gson().fromJson(element.toString(), RecruitResumeDetailResp.class);
                        if (detailResp.hasCheck() && detailResp.isEssentiallyCompleted()) {
                            fullyCompletedList.add(detailResp);
                        } else {
                            normalList.add(detailResp);
                        }
                    }
                    // recommendList is assembled from the two buckets in this order; swapping the
                    // two addAll calls would put incomplete resumes first.
                    recommendList.addAll(fullyCompletedList);
                    recommendList.addAll(normalList);
                    resultCall.onSuccess(recommendList);
                }
            }
        });
    }

    /**
     * 首页加载数据
     * 求职列表，获取第一页的 8 条。
     *
     * @param resultCall 回调 （data = 求职列表）
     */
    public Call<JsonObject> getJobSearchHomeList(ResultCallback<List<RecruitGeneralLaborJobSearchResp>, ApiError> resultCall) {
        // Builds a fixed first-page query: page "1", pageSize "8", action "qzList", with no caller
        // filters. It shares queryJobInfo with getJobSearchPage but returns a plain list unwrapped
        // from info.list instead of a page object.
        List<HttpParam> params = new ArrayList<>();
        params.add(new HttpParam("service", "job"));
        params.add(new HttpParam("action", "qzList"));
        params.add(new HttpParam("pageSize", "8"));
        params.add(new HttpParam("page", "1"));
        Call<JsonObject> jobCall = apiService.queryJobInfo(toParamMap(params));
        jobCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                resultCall.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    resultCall.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject bodyObj = response.body();
                if (bodyObj == null) {
                    resultCall.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                JsonElement infoElement = bodyObj.get("info");
                if (infoElement == null || infoElement.isJsonNull()) {
                    resultCall.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                int state = bodyObj.get("state").getAsInt();
                if (state != 100) {
                    String errorMsg = bodyObj.get("info").getAsString();
                    resultCall.onFail(new ApiException(state, errorMsg));
                } else {
                    JsonObject listObject = infoElement.getAsJsonObject();
                    JsonElement listElement = listObject.get("list");
                    if (listElement == null || listElement.isJsonNull()) {
                        resultCall.onFail(new ApiException(-1, "list is null"));
                        return;
                    }
                    JsonArray jsonArray = listElement.getAsJsonArray();
                    List data = new ArrayList();
                    // Only JSON object items are mapped to RecruitGeneralLaborJobSearchResp;
                    // others are skipped, so the result holds at most as many entries as the
                    // server returned.
                    for (JsonElement element : jsonArray) {
                        if (element == null || element.isJsonNull() || !element.isJsonObject()) {
                            continue;
                        }
                        data.add(new Gson().fromJson(element, RecruitGeneralLaborJobSearchResp.class));
                    }
                    resultCall.onSuccess(data);
                }
            }
        });
        return jobCall;
    }

    /**
     * 根据岗位编号拉取职位详情。
     *
     * @param positionId 岗位 ID
     * @param callback   回调 （data = 岗位详情对象）
     */
    public void getPositionDetail(String positionId, @NonNull ResultCallback<RecruitPositionDetailResp, ApiError> callback) {
        // Fetches a position detail through getPostDetailAll. info is mapped directly onto
        // RecruitPositionDetailResp after the info-presence check and then the state check.
        apiService.getPostDetailAll(positionId).enqueue(new Callback<JsonObject>() {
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

                JsonObject bodyObj = response.body();
                if (bodyObj == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                JsonElement infoElement = bodyObj.get("info");
                if (infoElement == null || infoElement.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                int state = bodyObj.get("state").getAsInt();
                if (state != 100) {
                    String errorMsg = bodyObj.get("info").getAsString();
                    callback.onFail(new ApiException(state, errorMsg));
                } else {
                    RecruitPositionDetailResp data = new Gson().fromJson(infoElement, RecruitPositionDetailResp.class);
                    callback.onSuccess(data);
                }
            }
        });
    }

    /**
     * 从服务器获取工作性质选项
     *
     * @param callback 回调
     */
    public void getJobNatureOptions(ResultCallback<List<RecruitSelectionParamResp>, ApiError> callback) {
        // Delegates with the key "jobNature", which has to match both the request argument and the
        // name of the array field in the reply.
        loadSelectionParams("jobNature", callback);
    }

    /**
     * 根据筛选条件加载求职分页
     *
     * @param page        页码
     * @param filterId    筛选条件ID
     * @param resultCall  回调 （data = 求职分页对象）
     */
    public Call<JsonObject> getJobSearchPageFiltered(int page, String filterId, ResultCallback<PageRecruitGeneralLaborJobSearchResp,
            ApiError> resultCall) {
        // Variant of getJobSearchPage that takes a single filterId instead of a parameter list.
        // The filter key is added only for a non-empty id; queryJobInfo, action "qzList", pageSize
        // 10 and the returned Call stay the same.
        List<HttpParam> params = new ArrayList<>();
        params.add(new HttpParam("service", "job"));
        params.add(new HttpParam("action", "qzList"));
        params.add(new HttpParam("pageSize", "10"));
        params.add(new HttpParam("page", String.valueOf(page)));
        if (!TextUtils.isEmpty(filterId)) {
            params.add(new HttpParam("filterId", filterId));
        }
        Call<JsonObject> objectCall = apiService.queryJobInfo(toParamMap(params));
        objectCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                resultCall.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    resultCall.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject bodyObj = response.body();
                if (bodyObj == null) {
                    resultCall.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                JsonElement infoElement = bodyObj.get("info");
                if (infoElement == null || infoElement.isJsonNull()) {
                    resultCall.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                int state = bodyObj.get("state").getAsInt();
                if (state != 100) {
                    String errorMsg = bodyObj.get("info").getAsString();
                    resultCall.onFail(new ApiException(state, errorMsg));
                } else {
                    PageRecruitGeneralLaborJobSearchResp data = new Gson().fromJson(infoElement,
                            PageRecruitGeneralLaborJobSearchResp.class);
                    resultCall.onSuccess(data);
                }
            }
        });
        return objectCall;
    }

    /**
     * 根据筛选条件加载普工招聘分页
     *
     * @param page        页码
     * @param filterId    筛选条件ID
     * @param resultCall  回调 （data = 普工招聘分页对象）
     */
    public Call<JsonObject> getLaborRecruitmentPageFiltered(int page, String filterId, ResultCallback<PageRecruitGeneralLaborRecruitmentResp,
            ApiError> resultCall) {
        // Filter-id variant of getLaborRecruitmentPage: action "pgList", pageSize 10 and
        // queryJobMore, with filterId appended only when it is non-empty, and the running Call
        // returned.
        List<HttpParam> params = new ArrayList<>();
        params.add(new HttpParam("service", "job"));
        params.add(new HttpParam("action", "pgList"));
        params.add(new HttpParam("pageSize", "10"));
        params.add(new HttpParam("page", String.valueOf(page)));
        if (!TextUtils.isEmpty(filterId)) {
            params.add(new HttpParam("filterId", filterId));
        }
        Call<JsonObject> objectCall = apiService.queryJobMore(toParamMap(params));
        objectCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                resultCall.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    resultCall.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject bodyObj = response.body();
                if (bodyObj == null) {
                    resultCall.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                JsonElement infoElement = bodyObj.get("info");
                if (infoElement == null || infoElement.isJsonNull()) {
                    resultCall.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                int state = bodyObj.get("state").getAsInt();
                if (state != 100) {
                    String errorMsg = bodyObj.get("info").getAsString();
                    resultCall.onFail(new ApiException(state, errorMsg));
                } else {
                    PageRecruitGeneralLaborRecruitmentResp data = new Gson().fromJson(infoElement,
                            PageRecruitGeneralLaborRecruitmentResp.class);
                    resultCall.onSuccess(data);
                }
            }
        });
        return objectCall;
    }

    /**
     * Pages companies through queryJobData, with promotion and pcount both set to "1" on top of
     * the fixed keys. filterId is optional, as in the other filtered queries. info is mapped onto
     * PageRecruitEnterpriseResp, and the enqueued Call is returned.
     */
    public Call<JsonObject> getCompanyPage(int page, String filterId, ResultCallback<PageRecruitEnterpriseResp,
            ApiError> resultCall) {
        List<HttpParam> params = new ArrayList<>();
        params.add(new HttpParam("service", "job"));
        params.add(new HttpParam("action", "companyList"));
        params.add(new HttpParam("pageSize", "10"));
        params.add(new HttpParam("page", String.valueOf(page)));
        params.add(new HttpParam("promotion", "1"));
        params.add(new HttpParam("pcount", "1"));
        if (!TextUtils.isEmpty(filterId)) {
            params.add(new HttpParam("filterId", filterId));
        }
        Call<JsonObject> objectCall = apiService.queryJobData(toParamMap(params));
        objectCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                resultCall.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    resultCall.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject bodyObj = response.body();
                if (bodyObj == null) {
                    resultCall.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                JsonElement infoElement = bodyObj.get("info");
                if (infoElement == null || infoElement.isJsonNull()) {
                    resultCall.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                int state = bodyObj.get("state").getAsInt();
                if (state != 100) {
                    String errorMsg = bodyObj.get("info").getAsString();
                    resultCall.onFail(new ApiException(state, errorMsg));
                } else {
                    PageRecruitEnterpriseResp data = new Gson().fromJson(infoElement,
                            PageRecruitEnterpriseResp.class);
                    resultCall.onSuccess(data);
                }
            }
        });
        return objectCall;
    }

    /**
     * 根据定位信息加载附近的企业
     *
     * @param page        页码
     * @param httpParams  请求参数
     * @param latitude    纬度
     * @param longitude   经度
     * @param resultCall  回调 （data = 企业分页对象）
     */
    public Call<JsonObject> getNearbyCompanies(int page, List<HttpParam> httpParams, String latitude, String longitude,
            ResultCallback<PageRecruitEnterpriseResp, ApiError> resultCall) {
        // Company page query flagged with near "1". Coordinates and caller parameters follow the
        // fixed keys in that order, and the reply is mapped onto the same
        // PageRecruitEnterpriseResp as the other company lists.
        List<HttpParam> params = new ArrayList<>();
        params.add(new HttpParam("service", "job"));
        params.add(new HttpParam("action", "companyList"));
        params.add(new HttpParam("pageSize", "10"));
        params.add(new HttpParam("page", String.valueOf(page)));
        params.add(new HttpParam("near", "1"));
        // Latitude and longitude are passed as the caller's strings, unparsed and unvalidated, for
        // example "31.23". Each is added only when non-empty, so a request can carry lng without
        // lat, or near with no coordinates at all.
        if (!TextUtils.isEmpty(latitude)) {
            params.add(new HttpParam("lat", latitude));
        }
        if (!TextUtils.isEmpty(longitude)) {
            params.add(new HttpParam("lng", longitude));
        }
        if (httpParams != null && !httpParams.isEmpty()) {
            params.addAll(httpParams);
        }
        Call<JsonObject> objectCall = apiService.queryJobData(toParamMap(params));
        objectCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                resultCall.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    resultCall.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject bodyObj = response.body();
                if (bodyObj == null) {
                    resultCall.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                JsonElement infoElement = bodyObj.get("info");
                if (infoElement == null || infoElement.isJsonNull()) {
                    resultCall.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                int state = bodyObj.get("state").getAsInt();
                if (state != 100) {
                    String errorMsg = bodyObj.get("info").getAsString();
                    resultCall.onFail(new ApiException(state, errorMsg));
                } else {
                    PageRecruitEnterpriseResp data = new Gson().fromJson(infoElement,
                            PageRecruitEnterpriseResp.class);
                    resultCall.onSuccess(data);
                }
            }
        });
        return objectCall;
    }

    /**
     * 根据定位信息加载附近的岗位
     *
     * @param page        页码
     * @param httpParams  请求参数
     * @param latitude    纬度
     * @param longitude   经度
     * @param resultCall  回调 （data = 岗位分页对象）
     */
    public Call<JsonObject> getNearbyPositions(int page, List<HttpParam> httpParams, String latitude, String longitude,
            ResultCallback<PageRecruitPositionResp, ApiError> resultCall) {
        // Position counterpart of getNearbyCompanies: action "postList" with near "1", optional
        // lat and lng, then caller parameters. The reply is mapped onto PageRecruitPositionResp.
        List<HttpParam> params = new ArrayList<>();
        params.add(new HttpParam("service", "job"));
        params.add(new HttpParam("action", "postList"));
        params.add(new HttpParam("pageSize", "10"));
        params.add(new HttpParam("page", String.valueOf(page)));
        params.add(new HttpParam("near", "1"));
        if (!TextUtils.isEmpty(latitude)) {
            params.add(new HttpParam("lat", latitude));
        }
        if (!TextUtils.isEmpty(longitude)) {
            params.add(new HttpParam("lng", longitude));
        }
        if (httpParams != null && !httpParams.isEmpty()) {
            params.addAll(httpParams);
        }
        Call<JsonObject> objectCall = apiService.queryJobData(toParamMap(params));
        objectCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                resultCall.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    resultCall.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject bodyObj = response.body();
                if (bodyObj == null) {
                    resultCall.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                JsonElement infoElement = bodyObj.get("info");
                if (infoElement == null || infoElement.isJsonNull()) {
                    resultCall.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                int state = bodyObj.get("state").getAsInt();
                if (state != 100) {
                    String errorMsg = bodyObj.get("info").getAsString();
                    resultCall.onFail(new ApiException(state, errorMsg));
                } else {
                    PageRecruitPositionResp data = new Gson().fromJson(infoElement,
                            PageRecruitPositionResp.class);
                    resultCall.onSuccess(data);
                }
            }
        });
        return objectCall;
    }

    /**
     * 获取招聘模块的配置信息
     *
     * @param resultCall 回调（data = 招聘模块的配置对象）
     */
    public void getModuleInfo(ResultCallback<RecruitModuleInfoResp, ApiError> resultCall) {
        // Reads the module configuration from getJobConfig. State is checked before info; on
        // success info is serialised back to JSON text and then parsed into RecruitModuleInfoResp.
        apiService.getJobConfig().enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                resultCall.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    resultCall.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject bodyObj = response.body();
                if (bodyObj == null) {
                    resultCall.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                int state = bodyObj.get("state").getAsInt();
                if (state != 100) {
                    String errorMsg = bodyObj.get("info").getAsString();
                    resultCall.onFail(new ApiException(state, errorMsg));
                } else {
                    JsonElement infoElement = bodyObj.get("info");
                    if (infoElement.isJsonNull()) {
                        resultCall.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    String dataString = infoElement.toString();
                    RecruitModuleInfoResp data = new Gson().fromJson(dataString, RecruitModuleInfoResp.class);
                    resultCall.onSuccess(data);
                }
            }
        });
    }

    /***
     * 企业分页列表
     *
     * @param page       页码
     * @param httpParams 附加请求参数
     * @param resultCall 回调（data = 企业分页对象）
     * @return 已发起的请求
     */
    public Call<JsonObject> getCompanyList(int page, List<HttpParam> httpParams, ResultCallback<PageRecruitEnterpriseResp,
            ApiError> resultCall) {
        // Company page that sends only the fixed keys and the caller's parameters, without the
        // promotion, pcount or near flags the other company queries add. The reply is mapped onto
        // the same PageRecruitEnterpriseResp as getCompanyPage.
        List<HttpParam> params = new ArrayList<>();
        params.add(new HttpParam("service", "job"));
        params.add(new HttpParam("action", "companyList"));
        params.add(new HttpParam("pageSize", "10"));
        params.add(new HttpParam("page", String.valueOf(page)));
        if (httpParams != null && !httpParams.isEmpty()) {
            params.addAll(httpParams);
        }
        // Uses queryJobItems, unlike the other company list requests, which use queryJobData.
        Call<JsonObject> objectCall = apiService.queryJobItems(toParamMap(params));
        objectCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                resultCall.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    resultCall.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject bodyObj = response.body();
                if (bodyObj == null) {
                    resultCall.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                JsonElement infoElement = bodyObj.get("info");
                if (infoElement == null || infoElement.isJsonNull()) {
                    resultCall.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                int state = bodyObj.get("state").getAsInt();
                if (state != 100) {
                    String errorMsg = bodyObj.get("info").getAsString();
                    resultCall.onFail(new ApiException(state, errorMsg));
                } else {
                    PageRecruitEnterpriseResp data = new Gson().fromJson(infoElement,
                            PageRecruitEnterpriseResp.class);
                    resultCall.onSuccess(data);
                }
            }
        });
        return objectCall;
    }

    /**
     * 获取广告图片列表
     *
     * @param resultCall 通过 {@link List<ImageAdResp>} 对象返回。
     */
    public void getMiddleBanners(@NonNull ResultCallback<List<ImageAdResp>, ApiError> resultCall) {
        // Ad list from getCareerNewsAdTwo. info.list must be present and non-null, and null or
        // non-object items are dropped before mapping to ImageAdResp; an empty array gives an
        // empty list.
        apiService.getCareerNewsAdTwo().enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                resultCall.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    resultCall.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject bodyObj = response.body();
                if (bodyObj == null) {
                    resultCall.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                JsonElement infoElement = bodyObj.get("info");
                if (infoElement == null || infoElement.isJsonNull()) {
                    resultCall.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                int state = bodyObj.get("state").getAsInt();
                if (state != 100) {
                    String errorMsg = bodyObj.get("info").getAsString();
                    resultCall.onFail(new ApiException(state, errorMsg));
                } else {
                    JsonObject listObj = infoElement.getAsJsonObject();
                    JsonElement listElement = listObj.get("list");
                    if (listElement == null || listElement.isJsonNull()) {
                        resultCall.onFail(new ApiException(-1, "list is null"));
                        return;
                    }
                    JsonArray listJsonArray = listElement.getAsJsonArray();
                    List<ImageAdResp> data = new ArrayList<>();
                    for (JsonElement element : listJsonArray) {
                        if (element == null || element.isJsonNull() || !element.isJsonObject()) {
                            continue;
                        }
                        data.add(new Gson().fromJson(element, ImageAdResp.class));
                    }
                    resultCall.onSuccess(data);
                }
            }
        });
    }

    /***
     * 获取广告图片列表
     *
     * @param resultCall 回调 （data = 广告图片列表）
     */
    public void getHeaderAds(@NonNull ResultCallback<List<ImageAdResp>, ApiError> resultCall) {
        // Counterpart of getMiddleBanners for getCareerNewsAdOne, with the same checks, the same
        // error messages and the same item filtering.
        apiService.getCareerNewsAdOne().enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                resultCall.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    resultCall.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject bodyObj = response.body();
                if (bodyObj == null) {
                    resultCall.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                JsonElement infoElement = bodyObj.get("info");
                if (infoElement == null || infoElement.isJsonNull()) {
                    resultCall.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                int state = bodyObj.get("state").getAsInt();
                if (state != 100) {
                    String errorMsg = bodyObj.get("info").getAsString();
                    resultCall.onFail(new ApiException(state, errorMsg));
                } else {
                    JsonObject listObj = infoElement.getAsJsonObject();
                    JsonElement listElement = listObj.get("list");
                    if (listElement == null || listElement.isJsonNull()) {
                        resultCall.onFail(new ApiException(-1, "list is null"));
                        return;
                    }
                    JsonArray listJsonArray = listElement.getAsJsonArray();
                    List<ImageAdResp> data = new ArrayList<>();
                    for (JsonElement element : listJsonArray) {
                        if (element == null || element.isJsonNull() || !element.isJsonObject()) {
                            continue;
                        }
                        data.add(new Gson().fromJson(element, ImageAdResp.class));
                    }
                    resultCall.onSuccess(data);
                }
            }
        });
    }

    /**
     * Loads industry categories from getIndustries. On success info itself must be the JSON array,
     * with no list wrapper; each object item becomes a RecruitIndustryCategoryResp and other items
     * are skipped.
     */
    public void getIndustryCategories(ResultCallback<List<RecruitIndustryCategoryResp>, ApiError> callback) {
        apiService.getIndustries().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject bodyObj = response.body();
                if (bodyObj == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                JsonElement infoElement = bodyObj.get("info");
                if (infoElement == null || infoElement.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                int state = bodyObj.get("state").getAsInt();
                if (state != 100) {
                    String errorMsg = infoElement.getAsString();
                    callback.onFail(new ApiException(state, errorMsg));
                } else {
                    JsonArray jsonArray = infoElement.getAsJsonArray();
                    List<RecruitIndustryCategoryResp> data = new ArrayList<>();
                    for (JsonElement element : jsonArray) {
                        if (element == null || element.isJsonNull() || !element.isJsonObject()) {
                            continue;
                        }
                        data.add(new Gson().fromJson(element, RecruitIndustryCategoryResp.class));
                    }
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 加载新闻类型列表
     *
     * @param callback    回调
     */
    public void getNewsTypes(@NonNull ResultCallback<List<RecruitNewsTypeResp>, ApiError> callback) {
        // Loads news types. On success info must be a JSON array. An empty array is reported
        // through onFail with -1 and "info is null" rather than as an empty list, so callers see a
        // failure when no types exist.
        apiService.getNewsTypes().enqueue(new Callback<JsonObject>() {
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

                JsonObject bodyObj = response.body();
                if (bodyObj == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                JsonElement infoElement = bodyObj.get("info");
                if (infoElement == null || infoElement.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                int state = bodyObj.get("state").getAsInt();
                if (state != 100) {
                    String errorMsg = bodyObj.get("info").getAsString();
                    callback.onFail(new ApiException(state, errorMsg));
                } else {
                    JsonArray jsonArray = infoElement.getAsJsonArray();
                    if (jsonArray == null || jsonArray.isEmpty()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    List<RecruitNewsTypeResp> records = new ArrayList<>();
                    for (JsonElement element : jsonArray) {
                        // A JSON null item also fails isJsonObject, so null and non-object items
                        // are both dropped before mapping to RecruitNewsTypeResp.
                        if (element == null || !element.isJsonObject()) {
                            continue;
                        }
                        RecruitNewsTypeResp rowData = new Gson().fromJson(element, RecruitNewsTypeResp.class);
                        records.add(rowData);
                    }
                    callback.onSuccess(records);
                }
            }
        });
    }

    /**
     * 按新闻类型获取新闻分页
     *
     * @param page        页码
     * @param typeId      新闻类型ID
     * @param resultCall  回调  返回招聘新闻分页
     */
    public void getNewsPageByType(int page, String typeId, ResultCallback<PageRecruitNewsResp, ApiError> resultCall) {
        // Filters by news type id only; keyword and newsType are sent as empty strings. An empty
        // typeId produces the same request as getNewsPageByKeyword with an empty keyword.
        loadNewsPage(page, typeId, "", "", resultCall);
    }

    /**
     * 按关键字搜索新闻分页
     *
     * @param targetPage 页码
     * @param keyword     搜索关键字
     * @param resultCall   回调（data = 招聘新闻分页对象）
     */
    public void getNewsPageByKeyword(int targetPage, String keyword, ResultCallback<PageRecruitNewsResp, ApiError> resultCall) {
        // Searches by keyword only, with an empty type id and an empty newsType. The keyword is
        // forwarded as given: no trimming and no empty check.
        loadNewsPage(targetPage, "", keyword, "", resultCall);
    }

    /**
     * 更新收藏状态
     *
     * @param jobId      收藏对象编号
     * @param favorite   操作类型：收藏/取消收藏
     * @param resultCall 回调 （data = 操作结果）
     */
    public void updateFavorite(String jobId, boolean favorite, @NonNull ResultCallback<String, ApiError> resultCall) {
        // Sends the toggle to collectJob as "add" when favorite is true and "del" when false. Both
        // outcomes need info as a string: on error it is the message, and on success it is passed
        // to the callback as the operation result.
        apiService.collectJob(jobId, favorite ? "add" : "del").enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                resultCall.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    resultCall.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject bodyObj = response.body();
                if (bodyObj == null) {
                    resultCall.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                int state = bodyObj.get("state").getAsInt();
                if (state != 100) {
                    // On a failing state, a missing or null info still ends in onFail, but with
                    // code -1 instead of the server state.
                    JsonElement infoElement = bodyObj.get("info");
                    if (infoElement == null || infoElement.isJsonNull()) {
                        resultCall.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    String errorMsg = infoElement.getAsString();
                    resultCall.onFail(new ApiException(state, errorMsg));
                } else {
                    JsonElement infoElement = bodyObj.get("info");
                    if (infoElement == null || infoElement.isJsonNull()) {
                        resultCall.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    String data = infoElement.getAsString();
                    resultCall.onSuccess(data);
                }
            }
        });
    }

    /**
     * 提交选中的求职意向职业，列表为空时不发起请求
     *
     * @param checkedPositionCategories 选中的求职意向职业列表
     * @param resultCall                回调（data = 操作结果）
     */
    public void submitPositionCategories(List<PositionCategoryResp> checkedPositionCategories, ResultCallback<String, ApiError> resultCall) {
        // A null or empty selection returns at once: no request is sent and resultCall is not
        // called, so a caller waiting on the callback gets neither onSuccess nor onFail.
        if (checkedPositionCategories == null || checkedPositionCategories.isEmpty()) {
            return;
        }
        StringBuilder itemIdBuilder = new StringBuilder();
        // Builds a comma-joined id string, skipping null items and items with an empty id. The
        // comma is added only before the second and later kept ids, so ids "3", "", "7" give
        // "3,7". If every item is skipped, an empty string is still sent.
        for (PositionCategoryResp itemData : checkedPositionCategories) {
            if (itemData == null || TextUtils.isEmpty(itemData.getId())) {
                continue;
            }
            if (itemIdBuilder.length() > 0) {
                itemIdBuilder.append(",");
            }
            itemIdBuilder.append(itemData.getId());
        }
        // The joined ids go to getAllExpectedPositions. Info is checked before state, and on
        // success info is delivered as a string result.
        apiService.getAllExpectedPositions(itemIdBuilder.toString()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                resultCall.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    resultCall.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject bodyObj = response.body();
                if (bodyObj == null) {
                    resultCall.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                JsonElement infoElement = bodyObj.get("info");
                if (infoElement == null || infoElement.isJsonNull()) {
                    resultCall.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                int state = bodyObj.get("state").getAsInt();
                if (state != 100) {
                    String errorMsg = infoElement.getAsString();
                    resultCall.onFail(new ApiException(state, errorMsg));
                } else {
                    String data = infoElement.getAsString();
                    resultCall.onSuccess(data);
                }
            }
        });
    }

    /**
     * 加载岗位分页，每页 10 条
     *
     * @param targetPage  页码
     * @param httpParams  附加请求参数
     * @param resultCall  回调 （data = 岗位分页对象）
     */
    public Call<JsonObject> getRecommendedPositions(int targetPage, List<HttpParam> httpParams, ResultCallback<PageRecruitPositionResp,
            ApiError> resultCall) {
        // General position page: action "postList", the page number, then any caller parameters
        // appended unchanged. getCompanyPositions reuses it with a single company parameter. The
        // enqueued Call is returned for cancellation.
        List<HttpParam> params = new ArrayList<>();
        params.add(new HttpParam("service", "job"));
        params.add(new HttpParam("action", "postList"));
        // Every page asks for 10 rows, so the server offsets of consecutive pages do not overlap.
        params.add(new HttpParam("pageSize", "10"));
        params.add(new HttpParam("page", String.valueOf(targetPage)));
        if (httpParams != null && !httpParams.isEmpty()) {
            params.addAll(httpParams);
        }
        Call<JsonObject> objectCall = apiService.queryJobData(toParamMap(params));
        objectCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                resultCall.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    resultCall.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject bodyObj = response.body();
                if (bodyObj == null) {
                    resultCall.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                JsonElement infoElement = bodyObj.get("info");
                if (infoElement == null || infoElement.isJsonNull()) {
                    resultCall.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                int state = bodyObj.get("state").getAsInt();
                if (state != 100) {
                    String errorMsg = bodyObj.get("info").getAsString();
                    resultCall.onFail(new ApiException(state, errorMsg));
                } else {
                    PageRecruitPositionResp data = new Gson().fromJson(infoElement,
                            PageRecruitPositionResp.class);
                    resultCall.onSuccess(data);
                }
            }
        });
        return objectCall;
    }

    /**
     * 获取职位种类列表
     *
     * @param resultCall 回调 （data = 职位种类列表）
     */
    public void getPositionCategories(ResultCallback<List<PositionCategoryResp>, ApiError> resultCall) {
        // Loads position categories from getJobTypes. On success info is the array itself; object
        // items become PositionCategoryResp and other items are dropped. Unlike getNewsTypes, an
        // empty array succeeds with an empty list.
        apiService.getJobTypes().enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                resultCall.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    resultCall.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject bodyObj = response.body();
                if (bodyObj == null) {
                    resultCall.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                JsonElement infoElement = bodyObj.get("info");
                if (infoElement == null || infoElement.isJsonNull()) {
                    resultCall.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                int state = bodyObj.get("state").getAsInt();
                if (state != 100) {
                    String errorMsg = infoElement.getAsString();
                    resultCall.onFail(new ApiException(state, errorMsg));
                } else {
                    JsonArray jsonArray = infoElement.getAsJsonArray();
                    List<PositionCategoryResp> data = new ArrayList<>();
                    for (JsonElement element : jsonArray) {
                        if (element == null || element.isJsonNull() || !element.isJsonObject()) {
                            continue;
                        }
                        data.add(new Gson().fromJson(element, PositionCategoryResp.class));
                    }
                    resultCall.onSuccess(data);
                }
            }
        });
    }

    /**
     * 获取默认简历信息
     *
     * @param resultCall 回调 （data = 简历信息）
     */
    public void getMyResume(ResultCallback<RecruitResumeDetailResp, ApiError> resultCall) {
        // Fetches the default resume from getDefaultResume. info is mapped onto
        // RecruitResumeDetailResp, and a null mapping fails with -1 and "RecruitResumeDetailResp
        // is null" instead of being passed on.
        apiService.getDefaultResume().enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                resultCall.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    resultCall.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject bodyObj = response.body();
                if (bodyObj == null) {
                    resultCall.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                JsonElement infoElement = bodyObj.get("info");
                if (infoElement == null || infoElement.isJsonNull()) {
                    resultCall.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                int state = bodyObj.get("state").getAsInt();
                if (state != 100) {
                    String errorMsg = infoElement.getAsString();
                    resultCall.onFail(new ApiException(state, errorMsg));
                } else {
                    RecruitResumeDetailResp data = new Gson().fromJson(infoElement, RecruitResumeDetailResp.class);
                    if (data == null) {
                        resultCall.onFail(new ApiException(-1, "RecruitResumeDetailResp is null"));
                        return;
                    }
                    resultCall.onSuccess(data);
                }
            }
        });
    }

    /**
     * 获取与某个普工招聘相似的招聘（最多 8 条，跳过无编号的条目）
     *
     * @param jobId 普工招聘编号
     * @param resultCall 回调（data = 招聘列表）
     */
    public Call<JsonObject> getSimilarLaborRecruitments(String jobId, ResultCallback<List<RecruitGeneralLaborRecruitmentResp>,
            ApiError> resultCall) {
        // Asks queryJobMore for action "similarPgList" with limit "8" and the given id. The id key
        // is added unconditionally, unlike the optional filterId keys elsewhere. The reply's
        // info.list is unwrapped into RecruitGeneralLaborRecruitmentResp rows.
        List<HttpParam> params = new ArrayList<>();
        params.add(new HttpParam("service", "job"));
        params.add(new HttpParam("action", "similarPgList"));
        params.add(new HttpParam("limit", "8"));
        params.add(new HttpParam("id", jobId));
        Call<JsonObject> objectCall = apiService.queryJobMore(toParamMap(params));
        objectCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                resultCall.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    resultCall.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject bodyObj = response.body();
                if (bodyObj == null) {
                    resultCall.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                JsonElement infoElement = bodyObj.get("info");
                if (infoElement == null || infoElement.isJsonNull()) {
                    resultCall.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                int state = bodyObj.get("state").getAsInt();
                if (state != 100) {
                    String errorMsg = bodyObj.get("info").getAsString();
                    resultCall.onFail(new ApiException(state, errorMsg));
                } else {
                    JsonObject listObject = infoElement.getAsJsonObject();
                    JsonElement listElement = listObject.get("list");
                    if (listElement == null || listElement.isJsonNull()) {
                        resultCall.onFail(new ApiException(-1, "list is null"));
                        return;
                    }
                    JsonArray jsonArray = listElement.getAsJsonArray();
                    List data = new ArrayList<>();
                    for (JsonElement element : jsonArray) {
                        if (element == null || element.isJsonNull() || !element.isJsonObject()) {
                            continue;
                        }
                        RecruitGeneralLaborRecruitmentResp rowData = new Gson().fromJson(element,
                                RecruitGeneralLaborRecruitmentResp.class);
                        // Rows without an id are dropped after parsing, so the result can be
                        // shorter than the server list; three rows, one with an empty id, yield
                        // two.
                        if (TextUtils.isEmpty(rowData.getId())) {
                            continue;
                        }
                        data.add(rowData);
                    }
                    resultCall.onSuccess(data);
                }
            }
        });
        return objectCall;
    }

    /**
     * 从服务器获取学历选项
     *
     * @param callback 回调
     */
    public void getEducationOptions(ResultCallback<List<RecruitSelectionParamResp>, ApiError> callback) {
        // Delegates with "education", which is both the request argument and the name of the reply
        // field holding the array.
        loadSelectionParams("education", callback);
    }

    /**
     * 根据岗位类型获取岗位列表（第一页 8 条）
     *
     * @param typeId      岗位类型ID
     * @param filterId    筛选条件ID
     * @param resultCall  回调 （data = 岗位列表）
     */
    public Call<JsonObject> getPositionsByType(String typeId, String filterId, ResultCallback<List<RecruitPositionResp>,
            ApiError> resultCall) {
        // First page of positions for one type: page "1", pageSize "8" and type set to typeId,
        // plus filterId when it is non-empty. info.list is turned into RecruitPositionResp items
        // one by one through their JSON text, without skipping null items.
        List<HttpParam> params = new ArrayList<>();
        params.add(new HttpParam("service", "job"));
        params.add(new HttpParam("action", "postList"));
        params.add(new HttpParam("pageSize", "8"));
        params.add(new HttpParam("page", "1"));
        params.add(new HttpParam("type", typeId));
        if (!TextUtils.isEmpty(filterId)) {
            params.add(new HttpParam("filterId", filterId));
        }
        Call<JsonObject> objectCall = apiService.queryJobData(toParamMap(params));
        objectCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                resultCall.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    resultCall.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject bodyObj = response.body();
                if (bodyObj == null) {
                    resultCall.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                JsonElement infoElement = bodyObj.get("info");
                if (infoElement == null || infoElement.isJsonNull()) {
                    resultCall.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                int state = bodyObj.get("state").getAsInt();
                if (state != 100) {
                    String errorMsg = infoElement.getAsString();
                    resultCall.onFail(new ApiException(state, errorMsg));
                } else {
                    JsonObject listObj = infoElement.getAsJsonObject();
                    JsonElement listElement = listObj.get("list");
                    if (listElement.isJsonNull()) {
                        resultCall.onFail(new ApiException(-1, "list is null"));
                        return;
                    }

                    JsonArray listJsonArray = listElement.getAsJsonArray();
                    List<RecruitPositionResp> data = new ArrayList<>();
                    for (JsonElement itemElement : listJsonArray) {
                        data.add(new Gson().fromJson(itemElement.toString(), RecruitPositionResp.class));
                    }
                    resultCall.onSuccess(data);
                }
            }
        });
        return objectCall;
    }

    /**
     * 根据企业编号加载该企业的全部岗位，并默认选中前 8 个
     *
     * @param companyId  企业ID
     * @param resultCall   回调（data = 岗位列表）
     */
    public void getPositionsByCompany(String companyId, ResultCallback<List<RecruitPositionResp>, ApiError> resultCall) {
        // Loads every position of one company in a single request by asking for page 1 with a
        // pageSize of 99999. The reply is mapped as a page object, and only its position list is
        // delivered.
        List<HttpParam> params = new ArrayList<>();
        params.add(new HttpParam("service", "job"));
        params.add(new HttpParam("action", "postList"));
        params.add(new HttpParam("pageSize", "99999"));
        params.add(new HttpParam("page", "1"));
        params.add(new HttpParam("company", companyId));

        apiService.queryJobData(toParamMap(params)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                resultCall.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    resultCall.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject bodyObj = response.body();
                if (bodyObj == null) {
                    resultCall.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                JsonElement infoElement = bodyObj.get("info");
                if (infoElement == null || infoElement.isJsonNull()) {
                    resultCall.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                int state = bodyObj.get("state").getAsInt();
                if (state != 100) {
                    String errorMsg = bodyObj.get("info").getAsString();
                    resultCall.onFail(new ApiException(state, errorMsg));
                } else {

                    PageRecruitPositionResp pageResp = new Gson().fromJson(infoElement,
                            PageRecruitPositionResp.class);

                    // An absent, null or empty position list fails. The failure carries state,
                    // which is 100 here, rather than -1, and the message is "positionList is null"
                    // even when the list is only empty.
                    if (pageResp == null || pageResp.getPositionList() == null || pageResp.getPositionList().isEmpty()) {
                        resultCall.onFail(new ApiException(state, "positionList is null"));
                        return;
                    }
                    List<RecruitPositionResp> allPositionList = pageResp.getPositionList();
                    // 默认选中前 8 个岗位，返回的仍是全部岗位
                    int cappedSize = Math.min(allPositionList.size(), 8);
                    // cappedSize is min(size, 8). With 12 positions, indexes 0 to 7 are marked
                    // selected and 8 to 11 are left unchanged; with 5 positions, all five are
                    // marked. The full list is delivered either way.
                    for (int index = 0; index < cappedSize; index++) {
                        allPositionList.get(index).setSelected(true);
                    }
                    resultCall.onSuccess(pageResp.getPositionList());
                }
            }
        });
    }

    /***
     * 从服务端获取该用户已选择的意向职业种类。
     *
     * @param callback 回调（data = 已选职业种类列表）
     */
    public void getUserIntendedCategories(ResultCallback<List<PositionCategoryResp>, ApiError> callback) {
        // Fetches the user's chosen categories through queryExpectedPositions. info is mapped onto
        // UserPositionIntentionResultResp, and only its selected category list goes to the
        // callback; a null mapping fails with code -1.
        apiService.queryExpectedPositions().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject bodyObj = response.body();
                if (bodyObj == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                JsonElement infoElement = bodyObj.get("info");
                if (infoElement == null || infoElement.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                int state = bodyObj.get("state").getAsInt();
                if (state != 100) {
                    String errorMsg = infoElement.getAsString();
                    callback.onFail(new ApiException(state, errorMsg));
                } else {
                    UserPositionIntentionResultResp userPositionIntentionResultResp =
                            new Gson().fromJson(infoElement, UserPositionIntentionResultResp.class);
                    if (userPositionIntentionResultResp == null) {
                        callback.onFail(new ApiException(-1, "userPositionIntentionResultResp is null"));
                        return;
                    }
                    callback.onSuccess(userPositionIntentionResultResp.getSelectedPositionCategoryList());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 获取企业的职位分页列表
     *
     * @param companyId  企业ID
     * @param page       页码
     * @param resultCall 回调 （data = 岗位分页对象）
     */
    public void getCompanyPositions(String companyId, int page,
            ResultCallback<PageRecruitPositionResp, ApiError> resultCall) {
        // The filter is a one-element immutable list, which is enough because
        // getRecommendedPositions only copies its elements into a new list. The Call that
        // getRecommendedPositions returns is not passed on, so callers of this method cannot
        // cancel the request.
        List<HttpParam> httpParams = Collections.singletonList(new HttpParam("company", companyId));
        // Reuses the recommended-position query, so this inherits its page size of 10 rows.
        getRecommendedPositions(page, httpParams, resultCall);
    }

    /**
     * 从服务器获取工作经验选项
     *
     * @param callback 回调
     */
    public void getExperienceOptions(ResultCallback<List<RecruitSelectionParamResp>, ApiError> callback) {
        // Delegates with "experience", which serves as both the request argument and the reply
        // field that holds the array.
        loadSelectionParams("experience", callback);
    }

    /**
     * 根据编号加载企业详情
     *
     * @param companyId  企业ID
     * @param resultCall   回调（data=企业详情对象）
     */
    public void getCompanyDetail(String companyId,
            @NonNull ResultCallback<RecruitEnterpriseDetailResp, ApiError> resultCall) {
        // Builds a detail query with action "companyDetail". id and other_param "addr" are added
        // together, and only when companyId is non-empty; with an empty id the request carries
        // just service and action.
        List<HttpParam> params = new ArrayList<>();
        params.add(new HttpParam("service", "job"));
        params.add(new HttpParam("action", "companyDetail"));
        if (!TextUtils.isEmpty(companyId)) {
            params.add(new HttpParam("id", companyId));
            params.add(new HttpParam("other_param", "addr"));
        }
        // Company detail goes through queryJobWithToken (token header), unlike the list queries.
        apiService.queryJobWithToken(toParamMap(params)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                resultCall.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    resultCall.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject bodyObj = response.body();
                if (bodyObj == null) {
                    resultCall.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                JsonElement infoElement = bodyObj.get("info");
                if (infoElement == null || infoElement.isJsonNull()) {
                    resultCall.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                int state = bodyObj.get("state").getAsInt();
                if (state != 100) {
                    String errorMsg = bodyObj.get("info").getAsString();
                    resultCall.onFail(new ApiException(state, errorMsg));
                } else {
                    // info is mapped directly onto RecruitEnterpriseDetailResp once the
                    // info-presence check and the state check have passed.
                    RecruitEnterpriseDetailResp rowData = new Gson()
                            .fromJson(infoElement, RecruitEnterpriseDetailResp.class);

                    resultCall.onSuccess(rowData);
                }
            }
        });
    }

    /**
     * 获取手机验证码，有配置时手机号用公钥加密后提交
     *
     * @param resultCall 回调（data = 操作结果）
     */
    public void requestPhoneVerifyCode(String phoneAreaCode, String phoneNumber, String geetestChallenge, String geetestValidate,
            String geetestSeccode, ResultCallback<String, ApiError> resultCall) {
        // The phone number is RSA-encrypted with the config's public key whenever appConfig is
        // non-null; with no config, the plain number goes in the same argument slot. The area code
        // and the three trailing values are always sent as given.
        String encryptPhoneNumber = phoneNumber;
        if (appConfig != null) {
            encryptPhoneNumber = RsaUtils.encryptByPublicKey(phoneNumber, appConfig.getEncryptPubkey());
        }
        // This requests a phone verify code: the last three values are the captcha results
        // (geetest challenge, validate and seccode) that the caller passes.
        apiService.getPhoneVerify(phoneAreaCode, encryptPhoneNumber, geetestChallenge, geetestValidate, geetestSeccode)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        resultCall.onFail(new ApiException(t));
                    }

                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (!response.isSuccessful()) {
                            resultCall.onFail(new ApiException(response.code(), response.message()));
                            return;
                        }

                        JsonObject bodyObj = response.body();
                        if (bodyObj == null) {
                            resultCall.onFail(new ApiException(-1, "body is null"));
                            return;
                        }

                        // Only state gates the result here: info is read as a string both for the
                        // error message and for the success value passed to the callback.
                        int state = bodyObj.get("state").getAsInt();
                        if (state != 100) {
                            String errorMsg = bodyObj.get("info").getAsString();
                            resultCall.onFail(new ApiException(state, errorMsg));
                            return;
                        }
                        String rowData = bodyObj.get("info").getAsString();
                        resultCall.onSuccess(rowData);
                    }
                });
    }

    /**
     * 从服务器获取公司性质选项
     *
     * @param callback 回调
     */
    public void getNatureOptions(ResultCallback<List<RecruitSelectionParamResp>, ApiError> callback) {
        // "nature" names both the request and the reply array, the same convention as the other
        // option getters.
        loadSelectionParams("nature", callback);
    }

    /**
     * 从服务器获取公司规模选项
     *
     * @param callback 回调
     */
    public void getScaleOptions(ResultCallback<List<RecruitSelectionParamResp>, ApiError> callback) {
        // "scale" names both the request and the reply array, handled by loadSelectionParams like
        // the other option lists.
        loadSelectionParams("scale", callback);
    }

    /**
     * 更新关注/订阅状态
     *
     * @param targetId    对象编号
     * @param favorite   操作类型：添加/取消
     * @param resultCall 回调 （data = 操作结果）
     */
    public void updateSubscription(String targetId, boolean favorite,
            @NonNull ResultCallback<String, ApiError> resultCall) {
        // Same add/del toggle and info-as-string handling as updateFavorite, sent to
        // collectCompany for targetId. On a failing state the method returns early, so the success
        // path reads info only for state 100.
        apiService.collectCompany(targetId, favorite ? "add" : "del").enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                resultCall.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    resultCall.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject bodyObj = response.body();
                if (bodyObj == null) {
                    resultCall.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                int state = bodyObj.get("state").getAsInt();
                if (state != 100) {
                    JsonElement infoElement = bodyObj.get("info");
                    if (infoElement == null || infoElement.isJsonNull()) {
                        resultCall.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    String errorMsg = infoElement.getAsString();
                    resultCall.onFail(new ApiException(state, errorMsg));
                    return;
                }
                JsonElement infoElement = bodyObj.get("info");
                if (infoElement == null || infoElement.isJsonNull()) {
                    resultCall.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                String data = infoElement.getAsString();
                resultCall.onSuccess(data);
            }
        });
    }

    /***
     * 获取海报模板列表
     *
     * @param templateType 小于等于 1 时取 post 类型，否则取 company 类型
     * @param resultCall   回调
     */
    public void getPosterTemplates(int templateType, ResultCallback<List<PosterTemplateResp>, ApiError> resultCall) {
        // Maps the numeric type onto the string the endpoint takes. Any value up to 1, including 0
        // and negatives, selects "post"; anything above selects "company", so 1 gives post and 2
        // gives company. On success info must be an array whose object items become
        // PosterTemplateResp.
        String type = templateType <= 1 ? "post" : "company";
        apiService.getPosterTemplate(type).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                resultCall.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    resultCall.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject bodyObj = response.body();
                if (bodyObj == null) {
                    resultCall.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                JsonElement infoElement = bodyObj.get("info");
                if (infoElement == null || infoElement.isJsonNull()) {
                    resultCall.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                int state = bodyObj.get("state").getAsInt();
                if (state != 100) {
                    String errorMsg = bodyObj.get("info").getAsString();
                    resultCall.onFail(new ApiException(state, errorMsg));
                } else {
                    JsonArray jsonArray = infoElement.getAsJsonArray();
                    List<PosterTemplateResp> data = new ArrayList<>();
                    for (JsonElement element : jsonArray) {
                        if (element == null || element.isJsonNull() || !element.isJsonObject()) {
                            continue;
                        }
                        data.add(new Gson().fromJson(element, PosterTemplateResp.class));
                    }
                    resultCall.onSuccess(data);
                }
            }
        });
    }

    /***
     * 生成海报并获取分享链接
     *
     * @param shareIds   被分享对象的id列表，多于一个时按 company 类型生成，否则按 post 类型
     * @param posterId   海报模版ID
     * @param resultCall 回调（data = 链接，没有时为 null）
     */
    public void getShareUrl(List<String> shareIds, String posterId, @NonNull ResultCallback<String, ApiError> resultCall) {
        String joinedShareIds = "";
        if (shareIds != null && !shareIds.isEmpty()) {
            // Joins ids by printing the array and stripping the brackets: ["12", "34"] prints as
            // "[12, 34]" and becomes "12, 34", with a space after each comma. A bracket inside an
            // id is stripped too. A null or empty list sends an empty string.
            String data = Arrays.deepToString(shareIds.toArray());
            joinedShareIds = data.replace("[", "").replace("]", "");
        }
        String shareType = "post";
        // shareType becomes "company" only when there are two or more ids; one id, no ids or a
        // null list all send "post".
        if (shareIds != null && !shareIds.isEmpty() && shareIds.size() > 1) {
            shareType = "company";
        }
        apiService.makePoster(joinedShareIds, posterId, shareType).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                resultCall.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    resultCall.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject bodyObj = response.body();
                if (bodyObj == null) {
                    resultCall.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                JsonElement infoElement = bodyObj.get("info");
                if (infoElement == null || infoElement.isJsonNull()) {
                    resultCall.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                final String keyUrl = "url";
                int state = bodyObj.get("state").getAsInt();
                if (state != 100) {
                    String errorMsg = bodyObj.get("info").getAsString();
                    resultCall.onFail(new ApiException(state, errorMsg));
                } else {
                    JsonObject infoJsonObject = infoElement.getAsJsonObject();
                    String shareUrl = null;
                    // A passing reply without a url key still succeeds, with a null link delivered
                    // to onSuccess; when the key is present, its value is read as a string.
                    if (infoJsonObject.has(keyUrl)) {
                        shareUrl = infoJsonObject.get(keyUrl).getAsString();
                    }
                    resultCall.onSuccess(shareUrl);
                }
            }

        });
    }

    /***
     * 查询是否可以投递该企业，state 为 100 时返回 true
     *
     * @param companyId 企业ID
     * @param resultCall   回调
     */
    public void checkStatus(String companyId, @NonNull ResultCallback<Boolean, ApiError> resultCall) {
        // Reports the server's answer as a Boolean instead of failing. After the HTTP, body and
        // info checks, state 100 gives true and any other state gives false, both through
        // onSuccess. info must be present, but its content is not read.
        apiService.hasDeliveryCompany(companyId).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                resultCall.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    resultCall.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject bodyObj = response.body();
                if (bodyObj == null) {
                    resultCall.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                JsonElement infoElement = bodyObj.get("info");
                if (infoElement == null || infoElement.isJsonNull()) {
                    resultCall.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                int state = bodyObj.get("state").getAsInt();
                resultCall.onSuccess(state == 100);
            }
        });
    }

    /**
     * 获取热门搜索词列表
     *
     * @param resultCall 回调
     */
    public void getHotSearchWords(@NonNull ResultCallback<List<HotSearchResp>, ApiError> resultCall) {
        // Loads hot search entries from getJobHotKeywords. On success info must be a non-empty
        // array, since an empty one ends in onFail with -1; object items become HotSearchResp and
        // other items are skipped.
        apiService.getJobHotKeywords().enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                resultCall.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    resultCall.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject bodyObj = response.body();
                if (bodyObj == null) {
                    resultCall.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                JsonElement infoElement = bodyObj.get("info");
                if (infoElement == null || infoElement.isJsonNull()) {
                    resultCall.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                int state = bodyObj.get("state").getAsInt();
                if (state != 100) {
                    String errorMsg = bodyObj.get("info").getAsString();
                    resultCall.onFail(new ApiException(state, errorMsg));
                } else {
                    JsonArray jsonArray = infoElement.getAsJsonArray();
                    if (jsonArray == null || jsonArray.isEmpty()) {
                        resultCall.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    List<HotSearchResp> data = new ArrayList<>();
                    for (JsonElement element : jsonArray) {
                        if (element == null || !element.isJsonObject()) {
                            continue;
                        }
                        HotSearchResp rowData = new Gson().fromJson(element, HotSearchResp.class);
                        data.add(rowData);
                    }
                    resultCall.onSuccess(data);
                }
            }
        });
    }

    /**
     * 获取热门搜索关键字列表
     *
     * @param resultCall 回调
     */
    public void getHotKeywords(@NonNull ResultCallback<List<String>, ApiError> resultCall) {
        // Like getHotSearchWords but from getPgHotKeywords, and the result is reduced to keyword
        // strings. Items that map to null or have an empty keyword are dropped, so entries with
        // keywords "welder", "" and "driver" give ["welder", "driver"].
        apiService.getPgHotKeywords().enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                resultCall.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    resultCall.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject bodyObj = response.body();
                if (bodyObj == null) {
                    resultCall.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                JsonElement infoElement = bodyObj.get("info");
                if (infoElement == null || infoElement.isJsonNull()) {
                    resultCall.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                int state = bodyObj.get("state").getAsInt();
                if (state != 100) {
                    String errorMsg = bodyObj.get("info").getAsString();
                    resultCall.onFail(new ApiException(state, errorMsg));
                } else {
                    JsonArray jsonArray = infoElement.getAsJsonArray();
                    if (jsonArray == null || jsonArray.isEmpty()) {
                        resultCall.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    List<String> data = new ArrayList<>();
                    for (JsonElement element : jsonArray) {
                        if (element == null || !element.isJsonObject()) {
                            continue;
                        }
                        HotSearchResp itemData = new Gson().fromJson(element, HotSearchResp.class);
                        if (itemData == null || TextUtils.isEmpty(itemData.getKeyword())) {
                            continue;
                        }
                        data.add(itemData.getKeyword());
                    }
                    resultCall.onSuccess(data);
                }
            }
        });
    }

    /**
     * 参加招聘会
     *
     * @param resultCall   回调（data = 操作结果）
     */
    public void submitApplication(String fairId, String company, String areaCode, String phone, String verifyCode,
            ResultCallback<String, ApiError> resultCall) {
        // Joins a fair through joinFair, forwarding fairId, company, area code, phone and verify
        // code as given; the phone number is not encrypted here. State is checked first, and on
        // success info is delivered as a string.
        apiService.joinFair(fairId, company, areaCode, phone, verifyCode).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                resultCall.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    resultCall.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject bodyObj = response.body();
                if (bodyObj == null) {
                    resultCall.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                int state = bodyObj.get("state").getAsInt();
                if (state != 100) {
                    String errorMsg = bodyObj.get("info").getAsString();
                    resultCall.onFail(new ApiException(state, errorMsg));
                } else {
                    JsonElement infoElement = bodyObj.get("info");
                    if (infoElement.isJsonNull()) {
                        resultCall.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    String data = infoElement.getAsString();
                    resultCall.onSuccess(data);
                }
            }
        });
    }

    /**
     * 投递简历，一次可以投递多个企业
     *
     * @param resumeId   简历ID
     * @param companyIDs 投递企业的ID列表，以逗号分隔后提交
     * @param resultCall 回调（data = 投递结果列表）
     */
    public void getDeliverResults(String resumeId, List<String> companyIDs,
            ResultCallback<List<RecruitDeliverResultResp>, ApiError> resultCall) {
        // Joins the company ids the same way as getShareUrl: ["5", "9"] is sent as "5, 9", and a
        // null or empty list sends an empty string. The resume is then delivered to all of those
        // companies in one request.
        String companyId = "";
        if (companyIDs != null && !companyIDs.isEmpty()) {
            String data = Arrays.deepToString(companyIDs.toArray());
            companyId = data.replace("[", "").replace("]", "");
        }
        apiService.deliverResume(resumeId, companyId).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                resultCall.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    resultCall.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject bodyObj = response.body();
                if (bodyObj == null) {
                    resultCall.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                JsonElement infoElement = bodyObj.get("info");
                if (infoElement == null || infoElement.isJsonNull()) {
                    resultCall.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                // An error state returns info as the message string; on success the same info must
                // be a JSON array of result rows.
                int state = bodyObj.get("state").getAsInt();
                if (state != 100) {
                    String errorMsg = infoElement.getAsString();
                    resultCall.onFail(new ApiException(state, errorMsg));
                    return;
                }
                JsonArray infoArray = infoElement.getAsJsonArray();
                List<RecruitDeliverResultResp> data = new ArrayList<>();
                for (JsonElement element : infoArray) {
                    // Each array item is parsed from its JSON text. An item sent as JSON null
                    // parses to null and is skipped, so the result has one entry per non-null row.
                    RecruitDeliverResultResp itemData = new Gson().fromJson(element.toString(),
                            RecruitDeliverResultResp.class);
                    if (itemData == null) {
                        continue;
                    }
                    data.add(itemData);
                }
                resultCall.onSuccess(data);
            }
        });
    }
}
