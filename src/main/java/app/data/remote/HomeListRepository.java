/*
 * Fetches lists for home screens from a remote service and turns each JSON reply into a typed list
 * that is handed to a ResultCallback. Every load method enqueues one asynchronous call on the
 * LocalServiceApi proxy built in the constructor. In onResponse it walks the same envelope: HTTP
 * success, a non-null body, an integer "state" where 100 means success, and an "info" member that
 * carries either an error text or the payload. Payload items come from info.list, or from info
 * itself when info is an array, and Gson maps each one into that method's Resp class. Each reply
 * ends in one call to onSuccess or onFail, with HTTP, service, -1 and transport errors all wrapped
 * in ApiException.
 */
package app.data.remote;

import android.content.Context;

import androidx.annotation.NonNull;

import app.api.JobApi;
import app.api.LocalServiceApi;
import app.base.BaseApiClient;
import api.ApiError;
import error.ApiException;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.BusinessResp;
import cn.calsaza.nativeui.server.resp.CareerNewsResp;
import cn.calsaza.nativeui.server.resp.CityResoldItemResp;
import cn.calsaza.nativeui.server.resp.EstateHotResp;
import cn.calsaza.nativeui.server.resp.EstateRecommendResp;
import cn.calsaza.nativeui.server.resp.EstateRentResp;
import cn.calsaza.nativeui.server.resp.EstateResoldResp;
import cn.calsaza.nativeui.server.resp.HotSearchResp;
import cn.calsaza.nativeui.server.resp.LifeNewsResp;
import cn.calsaza.nativeui.server.resp.LifeNewsTypeResp;
import cn.calsaza.nativeui.server.resp.NewestResumeResp;
import cn.calsaza.nativeui.server.resp.RecruitEnterpriseResp;
import cn.calsaza.nativeui.server.resp.RecruitGeneralLaborJobSearchResp;
import cn.calsaza.nativeui.server.resp.RecruitGeneralLaborRecruitmentResp;
import cn.calsaza.nativeui.server.resp.RecruitPositionResp;
import cn.calsaza.nativeui.server.resp.TopNewsResp;
import cn.calsaza.nativeui.server.resp.YellowBookResp;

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
 * Extends BaseApiClient so that the Retrofit instances come from obtainRetrofit, once init has
 * been given the version name, base URL and app id.
 */
public class HomeListRepository extends BaseApiClient {
    /**
     * Holds the simple class name, "HomeListRepository"; it is a public instance field and is
     * never reassigned here.
     */
    public final String tag = HomeListRepository.class.getSimpleName();
    /**
     * Retrofit proxy for JobApi, created in the constructor from the same obtainRetrofit call
     * pattern as contentApi.
     */
    private JobApi homeApi;
    /**
     * Retrofit proxy for LocalServiceApi; every load method in this class builds its Call from it,
     * so it has to be assigned before any load method runs, which the constructor does.
     */
    private LocalServiceApi contentApi;

    /**
     * The Context is used only to read the app's version name and to obtain Retrofit; it is not
     * kept in a field.
     */
    public HomeListRepository(@Nonnull Context context) {
        // init is called before obtainRetrofit on the next lines, so the version name, base URL
        // and app id from AppConfig are already handed to the base client when the proxies are
        // built.
        super.init(CommonUtil.getVersionName(context), AppConfig.getInstance().getBaseUrl(), AppConfig.getInstance().getAppId());
        // create returns an implementation of the interface whose methods produce Call objects;
        // nothing is sent until a load method enqueues one.
        this.homeApi = obtainRetrofit(context).create(JobApi.class);
        this.contentApi = obtainRetrofit(context).create(LocalServiceApi.class);
    }

    /**
     * Requests the business list for cityName and maps each element of info.list to a
     * YellowBookResp. On a non-100 state it guards the info read, so a missing or JSON-null info
     * still yields an ApiException carrying the state code.
     */
    public void loadYellowBooks(String cityName, @NonNull final ResultCallback<List<YellowBookResp>, ApiError> callback) {
        // enqueue returns at once and runs the request in the background; the outcome arrives
        // later in exactly one of onResponse or onFailure, never both.
        contentApi.getBusinessList(cityName).enqueue(new Callback<JsonObject>() {
            // onResponse also fires for HTTP error replies, so the code checks isSuccessful first
            // and only then reads the body.
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                // isSuccessful is true only for codes 200 to 299; a 404 or 500 becomes
                // ApiException(code, HTTP reason phrase), and the body is not looked at.
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                } else {
                    // body() can be null even after a 2xx reply, and that case is reported in the
                    // else branch as ApiException(-1, "body is null").
                    JsonObject body = response.body();
                    if (body != null) {
                        JsonObject jsStatus = body;
                        // Only state 100 counts as success; any other integer, such as 0 or 200,
                        // takes the failure branch and becomes the exception's code.
                        int state = jsStatus.get("state").getAsInt();
                        if (100 != state) {
                            JsonElement jeError = jsStatus.get("info");
                            // Example: {"state":3,"info":"no data"} gives ApiException(3, "no
                            // data"), while {"state":3} or {"state":3,"info":null} gives
                            // ApiException(3, "info is null").
                            String info = (jeError == null || jeError.isJsonNull()) ? "info is null" : jeError.getAsString();
                            callback.onFail(new ApiException(state, info));
                        } else {
                            JsonElement jeInfo = jsStatus.get("info");
                            // On success info must exist and not be JSON null; either case is
                            // reported with the fixed code -1 so it does not look like a service
                            // state.
                            if (jeInfo == null || jeInfo.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                                // The return stops the method from going on to read list after
                                // onFail has already been called.
                                return;
                            }
                            // The payload is an object whose "list" member holds the items, so the
                            // path read is body.info.list.
                            JsonElement jeList = jeInfo.getAsJsonObject().get("list");
                            if (jeList == null || jeList.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "list is null"));
                                return;
                            }
                            // Example: info {"list":[{…},{…},{…}]} gives three YellowBookResp
                            // objects in the same order, and "list":[] gives an empty list to
                            // onSuccess rather than a failure.
                            JsonArray jaList = jeList.getAsJsonArray();
                            List<YellowBookResp> allYellowBooks = new ArrayList<>();
                            for (JsonElement element : jaList) {
                                // Each element is written back to a JSON string and parsed by a
                                // fresh Gson; members that YellowBookResp does not declare are
                                // ignored under Gson's default mapping.
                                YellowBookResp yellowBook = new Gson().fromJson(element.toString(), YellowBookResp.class);
                                allYellowBooks.add(yellowBook);
                            }
                            callback.onSuccess(allYellowBooks);
                        }
                    } else {
                        callback.onFail(new ApiException(-1, "body is null"));
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // Transport problems such as no connection, a timeout, cancellation or a body the
                // converter cannot parse arrive here, and the Throwable is wrapped unchanged.
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Loads job news with no city argument and maps each element of info.list into a
     * CareerNewsResp, delivering them in reply order.
     */
    public void loadCareerNews(@NonNull final ResultCallback<List<CareerNewsResp>, ApiError> callback) {
        contentApi.getJobNews().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                // A non-2xx HTTP reply is reported with the HTTP status and reason phrase, for
                // example ApiException(503, "Service Unavailable").
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                } else {
                    JsonObject body = response.body();
                    if (body != null) {
                        JsonObject jsStatus = body;
                        // The same envelope rule applies: 100 is success, and any other state is
                        // passed on as the error code with info's text as the message.
                        int state = jsStatus.get("state").getAsInt();
                        if (100 != state) {
                            String info = jsStatus.get("info").getAsString();
                            callback.onFail(new ApiException(state, info));
                        } else {
                            JsonElement jeInfo = jsStatus.get("info");
                            // An info whose value is JSON null is reported as -1 "info is null"
                            // before any attempt to read it as an object.
                            if (jeInfo.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                                return;
                            }
                            JsonElement jeList = jeInfo.getAsJsonObject().get("list");
                            // A JSON-null list is reported as -1 "list is null"; the return keeps
                            // onSuccess from also being called.
                            if (jeList.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "list is null"));
                                return;
                            }
                            JsonArray jaList = jeList.getAsJsonArray();
                            List<CareerNewsResp> allCareerNews = new ArrayList<>();
                            // Example: two news entries under info.list give a two-item list; with
                            // zero entries, onSuccess still runs with an empty list.
                            for (JsonElement element : jaList) {
                                CareerNewsResp careerNewsResp = new Gson().fromJson(element.toString(), CareerNewsResp.class);
                                allCareerNews.add(careerNewsResp);
                            }
                            callback.onSuccess(allCareerNews);
                        }
                    } else {
                        callback.onFail(new ApiException(-1, "body is null"));
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // Network or conversion failure wraps the Throwable, so the caller sees an
                // ApiError whichever layer failed.
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Passes cityName unchanged to getInfoList and maps each element of info.list into a
     * CityResoldItemResp.
     */
    public void loadCityResoldItems(String cityName, @NonNull final ResultCallback<List<CityResoldItemResp>, ApiError> callback) {
        contentApi.getInfoList(cityName).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                // The HTTP check comes first, so a 500 reply is reported by status code even if
                // its body looks like a valid envelope.
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                } else {
                    JsonObject body = response.body();
                    if (body != null) {
                        JsonObject jsStatus = body;
                        // state is read before info, so a reply with state 100 and info
                        // {"list":[]} reaches the mapping loop and yields an empty list.
                        int state = jsStatus.get("state").getAsInt();
                        if (100 != state) {
                            String info = jsStatus.get("info").getAsString();
                            callback.onFail(new ApiException(state, info));
                        } else {
                            JsonElement jeInfo = jsStatus.get("info");
                            // A JSON-null info on the success path ends the call with -1 "info is
                            // null".
                            if (jeInfo.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                                return;
                            }
                            JsonElement jeList = jeInfo.getAsJsonObject().get("list");
                            if (jeList.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "list is null"));
                                return;
                            }
                            // Items are taken from info.list in array order; the result type for
                            // each element is fixed by the class given to fromJson on the next
                            // lines.
                            JsonArray jaList = jeList.getAsJsonArray();
                            List<CityResoldItemResp> allJobRecruitment = new ArrayList<>();
                            for (JsonElement element : jaList) {
                                CityResoldItemResp resoldItemResp = new Gson().fromJson(element.toString(), CityResoldItemResp.class);
                                allJobRecruitment.add(resoldItemResp);
                            }
                            // The filled list goes to onSuccess once, after every element has been
                            // mapped.
                            callback.onSuccess(allJobRecruitment);
                        }
                    } else {
                        callback.onFail(new ApiException(-1, "body is null"));
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // A transport failure for getInfoList is reported here in place of onResponse.
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Loads the post list with no parameters. Unlike the methods above, it checks that info is
     * present and non-null before it reads state, so a reply with no info yields -1 "info is null"
     * whatever its state.
     */
    public void loadRecruitPositions(@NonNull final ResultCallback<List<RecruitPositionResp>, ApiError> callback) {
        contentApi.getPostList().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                } else {
                    JsonObject body = response.body();
                    if (body != null) {
                        JsonObject jsStatus = body;
                        JsonElement jeInfo = jsStatus.get("info");
                        // Both a missing info and one whose value is JSON null lead to the else
                        // branch, which reports -1 "info is null".
                        if (jeInfo != null && !jeInfo.isJsonNull()) {
                            int state = jsStatus.get("state").getAsInt();
                            if (100 != state) {
                                // On failure the same info member that carries the payload object
                                // on success is read as the error text.
                                String info = jsStatus.get("info").getAsString();
                                callback.onFail(new ApiException(state, info));
                            } else {
                                JsonElement jeList = jeInfo.getAsJsonObject().get("list");
                                // list must also be a JSON array; absent, null, an object or a
                                // string in its place all give -1 "list is null" before
                                // getAsJsonArray runs.
                                if (jeList == null || jeList.isJsonNull() || !jeList.isJsonArray()) {
                                    callback.onFail(new ApiException(-1, "list is null"));
                                    return;
                                }
                                JsonArray jaList = jeList.getAsJsonArray();
                                List<RecruitPositionResp> allRecruitPositions = new ArrayList<>();
                                // Example: {"state":100,"info":{"list":[{…}]}} gives one
                                // RecruitPositionResp, and "list":[] gives an empty list to
                                // onSuccess.
                                for (JsonElement element : jaList) {
                                    RecruitPositionResp positionResp = new Gson().fromJson(element.toString(), RecruitPositionResp.class);
                                    allRecruitPositions.add(positionResp);
                                }
                                callback.onSuccess(allRecruitPositions);
                            }
                        }else{
                            // Reached when info is missing or null, before state has been read.
                            callback.onFail(new ApiException(-1, "info is null"));
                        }
                    } else {
                        callback.onFail(new ApiException(-1, "body is null"));
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // Transport failure for the post list, wrapped unchanged.
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Requests hot estate listings for cityName and maps each element of info.list into an
     * EstateHotResp.
     */
    public void loadEstateHot(String cityName, @NonNull final ResultCallback<List<EstateHotResp>, ApiError> callback) {
        contentApi.getHotLoupanList(cityName).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                // A non-2xx code ends the call here with that code and message, with no envelope
                // parsing.
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                } else {
                    JsonObject body = response.body();
                    if (body != null) {
                        JsonObject jsStatus = body;
                        // Example: {"state":100,…} goes on to the payload, and
                        // {"state":101,"info":"closed"} gives ApiException(101, "closed").
                        int state = jsStatus.get("state").getAsInt();
                        if (100 != state) {
                            String info = jsStatus.get("info").getAsString();
                            callback.onFail(new ApiException(state, info));
                        } else {
                            JsonElement jeInfo = jsStatus.get("info");
                            // A JSON-null info after state 100 is reported as -1 rather than as a
                            // service code.
                            if (jeInfo.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                                return;
                            }
                            JsonElement jeList = jeInfo.getAsJsonObject().get("list");
                            // A JSON-null list ends the call with -1 "list is null", and the
                            // return skips the mapping loop.
                            if (jeList.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "list is null"));
                                return;
                            }
                            JsonArray jaList = jeList.getAsJsonArray();
                            List<EstateHotResp> allEstateHots = new ArrayList<>();
                            // Each array element becomes one EstateHotResp, so the result has
                            // exactly as many items as the array, in the same order.
                            for (JsonElement element : jaList) {
                                EstateHotResp estateHot = new Gson().fromJson(element.toString(), EstateHotResp.class);
                                allEstateHots.add(estateHot);
                            }
                            callback.onSuccess(allEstateHots);
                        }
                    } else {
                        callback.onFail(new ApiException(-1, "body is null"));
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // Connection and conversion errors for the hot listing request are wrapped here.
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Requests recommended estates for cityName; the flow matches loadEstateHot, but items are
     * mapped into EstateRecommendResp.
     */
    public void loadEstateRecommend(String cityName, @NonNull final ResultCallback<List<EstateRecommendResp>, ApiError> callback) {
        contentApi.getLoupanRecList(cityName).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                // The HTTP status is checked before body() is read.
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                } else {
                    JsonObject body = response.body();
                    if (body != null) {
                        JsonObject jsStatus = body;
                        // Only 100 leads to the payload; other states carry info's text into the
                        // ApiException.
                        int state = jsStatus.get("state").getAsInt();
                        if (100 != state) {
                            String info = jsStatus.get("info").getAsString();
                            callback.onFail(new ApiException(state, info));
                        } else {
                            JsonElement jeInfo = jsStatus.get("info");
                            // A null info or null list on the success path each produce a -1
                            // failure with a message naming the missing member.
                            if (jeInfo.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                                return;
                            }
                            JsonElement jeList = jeInfo.getAsJsonObject().get("list");
                            if (jeList.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "list is null"));
                                return;
                            }
                            JsonArray jaList = jeList.getAsJsonArray();
                            List<EstateRecommendResp> allEstateRecommend = new ArrayList<>();
                            // Example: three elements under info.list give three
                            // EstateRecommendResp objects in array order.
                            for (JsonElement element : jaList) {
                                EstateRecommendResp estateHot = new Gson().fromJson(element.toString(), EstateRecommendResp.class);
                                allEstateRecommend.add(estateHot);
                            }
                            callback.onSuccess(allEstateRecommend);
                        }
                    } else {
                        callback.onFail(new ApiException(-1, "body is null"));
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // Transport failure for the recommendation request.
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Requests rental listings for cityName and maps each element of info.list into an
     * EstateRentResp.
     */
    public void loadEstateRent(String cityName, @NonNull final ResultCallback<List<EstateRentResp>, ApiError> callback) {
        contentApi.getRentList(cityName).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                // A non-2xx reply such as 401 becomes ApiException(401, reason phrase).
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                } else {
                    JsonObject body = response.body();
                    if (body != null) {
                        JsonObject jsStatus = body;
                        // state decides the branch: 100 reads the payload, and any other value
                        // reports info as the message.
                        int state = jsStatus.get("state").getAsInt();
                        if (100 != state) {
                            String info = jsStatus.get("info").getAsString();
                            callback.onFail(new ApiException(state, info));
                        } else {
                            JsonElement jeInfo = jsStatus.get("info");
                            // A JSON-null info means there is no payload object to read list from,
                            // so the call fails with -1.
                            if (jeInfo.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                                return;
                            }
                            JsonElement jeList = jeInfo.getAsJsonObject().get("list");
                            // A JSON-null list means there are no items to map, reported as -1
                            // "list is null".
                            if (jeList.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "list is null"));
                                return;
                            }
                            JsonArray jaList = jeList.getAsJsonArray();
                            List<EstateRentResp> allEstateRent = new ArrayList<>();
                            // Elements are parsed one by one into EstateRentResp and added in
                            // order; an empty array gives an empty list to onSuccess.
                            for (JsonElement element : jaList) {
                                EstateRentResp estateHot = new Gson().fromJson(element.toString(), EstateRentResp.class);
                                allEstateRent.add(estateHot);
                            }
                            callback.onSuccess(allEstateRent);
                        }
                    } else {
                        callback.onFail(new ApiException(-1, "body is null"));
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // Network, timeout or conversion failure for the rental list.
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Requests resale listings for cityName and maps each element of info.list into an
     * EstateResoldResp.
     */
    public void loadEstateResold(String cityName, @NonNull final ResultCallback<List<EstateResoldResp>, ApiError> callback) {
        contentApi.getSaleList(cityName).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                // The HTTP status is checked first, so an error page body is never parsed as an
                // envelope.
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                } else {
                    JsonObject body = response.body();
                    if (body != null) {
                        JsonObject jsStatus = body;
                        // A state of 100 is success; for example, state 5 with info "busy" gives
                        // ApiException(5, "busy").
                        int state = jsStatus.get("state").getAsInt();
                        if (100 != state) {
                            String info = jsStatus.get("info").getAsString();
                            callback.onFail(new ApiException(state, info));
                        } else {
                            JsonElement jeInfo = jsStatus.get("info");
                            // On success, a null info is reported as -1 before getAsJsonObject is
                            // reached.
                            if (jeInfo.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                                return;
                            }
                            JsonElement jeList = jeInfo.getAsJsonObject().get("list");
                            // On success, a null list is reported as -1 before getAsJsonArray is
                            // reached.
                            if (jeList.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "list is null"));
                                return;
                            }
                            JsonArray jaList = jeList.getAsJsonArray();
                            List<EstateResoldResp> allEstateResold = new ArrayList<>();
                            // One EstateResoldResp per array element, kept in the server's order.
                            for (JsonElement element : jaList) {
                                EstateResoldResp estateHot = new Gson().fromJson(element.toString(), EstateResoldResp.class);
                                allEstateResold.add(estateHot);
                            }
                            callback.onSuccess(allEstateResold);
                        }
                    } else {
                        callback.onFail(new ApiException(-1, "body is null"));
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // Transport failure for the resale list.
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Loads the job-seeker list with no parameters and follows the info-first order of
     * loadRecruitPositions, mapping info.list into RecruitGeneralLaborJobSearchResp.
     */
    public void loadGeneralLaborJobSearch(final ResultCallback<List<RecruitGeneralLaborJobSearchResp>, ApiError> callback) {
        contentApi.getQzList().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A non-2xx status is reported with its code and reason phrase.
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                } else {
                    JsonObject body = response.body();
                    if (body != null) {
                        JsonObject jsStatus = body;
                        JsonElement jeInfo = jsStatus.get("info");
                        // info is tested before state, so {"state":3} with no info becomes -1
                        // "info is null" rather than an error with code 3.
                        if (jeInfo != null && !jeInfo.isJsonNull()) {
                            int state = jsStatus.get("state").getAsInt();
                            if (100 != state) {
                                // With info present and state other than 100, info's text becomes
                                // the message, as in {"state":3,"info":"denied"} giving
                                // ApiException(3, "denied").
                                String info = jsStatus.get("info").getAsString();
                                callback.onFail(new ApiException(state, info));
                            } else {
                                JsonElement jeList = jeInfo.getAsJsonObject().get("list");
                                // list is accepted only when it is a JSON array; any other shape
                                // gives -1 "list is null".
                                if (jeList == null || jeList.isJsonNull() || !jeList.isJsonArray()) {
                                    callback.onFail(new ApiException(-1, "list is null"));
                                    return;
                                }
                                JsonArray jaList = jeList.getAsJsonArray();
                                List<RecruitGeneralLaborJobSearchResp> allGeneralLabor = new ArrayList<>();
                                // Example: info {"list":[{…},{…}]} gives two
                                // RecruitGeneralLaborJobSearchResp objects.
                                for (JsonElement element : jaList) {
                                    RecruitGeneralLaborJobSearchResp positionResp = new Gson().fromJson(element.toString(), RecruitGeneralLaborJobSearchResp.class);
                                    allGeneralLabor.add(positionResp);
                                }
                                callback.onSuccess(allGeneralLabor);
                            }
                        }else{
                            callback.onFail(new ApiException(-1, "info is null"));
                        }
                    } else {
                        callback.onFail(new ApiException(-1, "body is null"));
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // Transport failure for the job-seeker list.
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Loads the recruitment list with no parameters using the same info-first checks, mapping
     * info.list into RecruitGeneralLaborRecruitmentResp.
     */
    public void loadGeneralLaborRecruitment(final ResultCallback<List<RecruitGeneralLaborRecruitmentResp>, ApiError> callback) {
        contentApi.getPgList().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // HTTP failure ends the call before the body is read.
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                } else {
                    JsonObject body = response.body();
                    if (body != null) {
                        JsonObject jsStatus = body;
                        JsonElement jeInfo = jsStatus.get("info");
                        // A missing or JSON-null info sends control to the final else branch,
                        // which reports -1 "info is null".
                        if (jeInfo != null && !jeInfo.isJsonNull()) {
                            int state = jsStatus.get("state").getAsInt();
                            // State is read only once info is known to be present; any value other
                            // than 100 is reported with info's text.
                            if (100 != state) {
                                String info = jsStatus.get("info").getAsString();
                                callback.onFail(new ApiException(state, info));
                            } else {
                                JsonElement jeList = jeInfo.getAsJsonObject().get("list");
                                // A list that is absent, null or not an array is reported as -1
                                // "list is null".
                                if (jeList == null || jeList.isJsonNull() || !jeList.isJsonArray()) {
                                    callback.onFail(new ApiException(-1, "list is null"));
                                    return;
                                }
                                JsonArray jaList = jeList.getAsJsonArray();
                                List<RecruitGeneralLaborRecruitmentResp> allLaborRecruitment = new ArrayList<>();
                                // Each array element becomes one
                                // RecruitGeneralLaborRecruitmentResp, in order; an empty array
                                // gives an empty list.
                                for (JsonElement element : jaList) {
                                    RecruitGeneralLaborRecruitmentResp positionResp = new Gson().fromJson(element.toString(), RecruitGeneralLaborRecruitmentResp.class);
                                    allLaborRecruitment.add(positionResp);
                                }
                                callback.onSuccess(allLaborRecruitment);
                            }
                        }else{
                            callback.onFail(new ApiException(-1, "info is null"));
                        }
                    } else {
                        callback.onFail(new ApiException(-1, "body is null"));
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // Transport failure for the recruitment list.
                callback.onFail(new ApiException(t));
            }
        });
    }


    /**
     * Requests hot articles for cityName and maps each element of info.list into a TopNewsResp.
     */
    public void loadTopNews(String cityName, @NonNull final ResultCallback<List<TopNewsResp>, ApiError> callback) {
        contentApi.getHotArticles(cityName).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                // A non-2xx code is reported with that code and the HTTP message.
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                } else {
                    JsonObject body = response.body();
                    if (body != null) {
                        JsonObject jsStatus = body;
                        // Only state 100 leads to the article payload.
                        int state = jsStatus.get("state").getAsInt();
                        if (100 != state) {
                            String info = jsStatus.get("info").getAsString();
                            callback.onFail(new ApiException(state, info));
                        } else {
                            JsonElement jeInfo = jsStatus.get("info");
                            // On success, a JSON-null info becomes -1 "info is null".
                            if (jeInfo.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                                return;
                            }
                            JsonElement jeList = jeInfo.getAsJsonObject().get("list");
                            // On success, a JSON-null list becomes -1 "list is null".
                            if (jeList.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "list is null"));
                                return;
                            }
                            JsonArray jaList = jeList.getAsJsonArray();
                            List<TopNewsResp> allNewsItems = new ArrayList<>();
                            // Example: five articles under info.list give a five-item list in the
                            // same order.
                            for (JsonElement element : jaList) {
                                TopNewsResp newsItem = new Gson().fromJson(element.toString(), TopNewsResp.class);
                                allNewsItems.add(newsItem);
                            }
                            callback.onSuccess(allNewsItems);
                        }
                    } else {
                        callback.onFail(new ApiException(-1, "body is null"));
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // Transport failure for the article request.
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Loads hot keywords with no parameters; unlike most methods here, the items are read straight
     * from info, with no list member.
     */
    public void loadHotSearch(@NonNull final ResultCallback<List<HotSearchResp>, ApiError> callback) {
        contentApi.getHotKeywords().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                // A non-2xx reply is reported by code and message.
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                } else {
                    JsonObject body = response.body();
                    if (body != null) {
                        JsonObject jsStatus = body;
                        // state 100 means info holds the keyword array; any other state passes
                        // info's text on as the error message.
                        int state = jsStatus.get("state").getAsInt();
                        if (100 != state) {
                            String info = jsStatus.get("info").getAsString();
                            callback.onFail(new ApiException(state, info));
                        } else {
                            JsonElement jeInfo = jsStatus.get("info");
                            // A JSON-null info on success is reported as -1 "info is null"; no
                            // "list is null" case exists here because list is never read.
                            if (jeInfo.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                                return;
                            }
                            // here "info" is the array itself, not an object holding "list"
                            JsonArray jaList = jeInfo.getAsJsonArray();
                            List<HotSearchResp> lists = new ArrayList<>();
                            // Example: {"state":100,"info":[{…},{…}]} gives two HotSearchResp
                            // items, and "info":[] gives an empty list.
                            for (JsonElement element : jaList) {
                                HotSearchResp hotSearchResp = new Gson().fromJson(element.toString(), HotSearchResp.class);
                                lists.add(hotSearchResp);
                            }
                            callback.onSuccess(lists);
                        }
                    } else {
                        callback.onFail(new ApiException(-1, "body is null"));
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // Transport failure for the keyword request.
                callback.onFail(new ApiException(t));
            }
        });
    }


    /**
     * Requests articles with images for cityName and maps each element of info.list into a
     * LifeNewsResp.
     */
    public void loadLifeNews(String cityName, @NonNull final ResultCallback<List<LifeNewsResp>, ApiError> callback) {
        contentApi.getArticleImgList(cityName).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                // The HTTP status is checked before any JSON is read.
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                } else {
                    JsonObject body = response.body();
                    if (body != null) {
                        JsonObject jsStatus = body;
                        // A state other than 100 becomes the ApiException code, with info's text
                        // as the message.
                        int state = jsStatus.get("state").getAsInt();
                        if (100 != state) {
                            String info = jsStatus.get("info").getAsString();
                            callback.onFail(new ApiException(state, info));
                        } else {
                            JsonElement jeInfo = jsStatus.get("info");
                            // A null info or null list on success is reported with -1 and a
                            // message naming which member was null.
                            if (jeInfo.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                                return;
                            }
                            JsonElement jeList = jeInfo.getAsJsonObject().get("list");
                            if (jeList.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "list is null"));
                                return;
                            }
                            JsonArray jaList = jeList.getAsJsonArray();
                            List<LifeNewsResp> allNewsItems = new ArrayList<>();
                            // One LifeNewsResp per element of info.list, kept in array order.
                            for (JsonElement element : jaList) {
                                LifeNewsResp newsItem = new Gson().fromJson(element.toString(), LifeNewsResp.class);
                                allNewsItems.add(newsItem);
                            }
                            callback.onSuccess(allNewsItems);
                        }
                    } else {
                        callback.onFail(new ApiException(-1, "body is null"));
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // Transport failure for the image article list.
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Requests article types for cityName; as in loadHotSearch, the items are the elements of info
     * itself, not of info.list.
     */
    public void loadLifeNewsTypes(String cityName, @NonNull final ResultCallback<List<LifeNewsTypeResp>, ApiError> callback) {
        contentApi.getArticleTypes(cityName).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                // A non-2xx code is reported by code and message.
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                } else {
                    JsonObject body = response.body();
                    if (body != null) {
                        JsonObject jsStatus = body;
                        // Only state 100 counts as success; other states report info's text.
                        int state = jsStatus.get("state").getAsInt();
                        if (100 != state) {
                            String info = jsStatus.get("info").getAsString();
                            callback.onFail(new ApiException(state, info));
                        } else {
                            JsonElement jeInfo = jsStatus.get("info");
                            // A JSON-null info is reported as -1, which is the only payload check
                            // here because there is no list wrapper.
                            if (jeInfo.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                                return;
                            }
                            // Example: {"state":100,"info":[{…},{…},{…}]} gives three
                            // LifeNewsTypeResp items in order.
                            JsonArray jaList = jeInfo.getAsJsonArray();
                            List<LifeNewsTypeResp> lists = new ArrayList<>();
                            for (JsonElement element : jaList) {
                                LifeNewsTypeResp typeResp = new Gson().fromJson(element.toString(), LifeNewsTypeResp.class);
                                lists.add(typeResp);
                            }
                            callback.onSuccess(lists);
                        }
                    } else {
                        callback.onFail(new ApiException(-1, "body is null"));
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // Transport failure for the article type request.
                callback.onFail(new ApiException(t));
            }
        });
    }


    /**
     * Loads the company list with no parameters and maps each element of info.list into a
     * RecruitEnterpriseResp.
     */
    public void loadRecruitEnterprises(@NonNull final ResultCallback<List<RecruitEnterpriseResp>, ApiError> callback) {
        contentApi.getCompanyList().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                // HTTP failure is reported before the body is read.
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                } else {
                    JsonObject body = response.body();
                    if (body != null) {
                        JsonObject jsStatus = body;
                        // State 100 leads to the payload, and other values carry info's text into
                        // the ApiException.
                        int state = jsStatus.get("state").getAsInt();
                        if (100 != state) {
                            String info = jsStatus.get("info").getAsString();
                            callback.onFail(new ApiException(state, info));
                        } else {
                            JsonElement jeInfo = jsStatus.get("info");
                            // On success, a null info is reported as -1 "info is null".
                            if (jeInfo.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                                return;
                            }
                            JsonElement jeList = jeInfo.getAsJsonObject().get("list");
                            // On success, a null list is reported as -1 "list is null", and the
                            // return skips the loop.
                            if (jeList.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "list is null"));
                                return;
                            }
                            JsonArray jaList = jeList.getAsJsonArray();
                            List<RecruitEnterpriseResp> allRecruitEnterprises = new ArrayList<>();
                            // Each element becomes one RecruitEnterpriseResp; an empty array still
                            // reaches onSuccess, with no items.
                            for (JsonElement element : jaList) {
                                RecruitEnterpriseResp enterpriseResp = new Gson().fromJson(element.toString(), RecruitEnterpriseResp.class);
                                allRecruitEnterprises.add(enterpriseResp);
                            }
                            callback.onSuccess(allRecruitEnterprises);
                        }
                    } else {
                        callback.onFail(new ApiException(-1, "body is null"));
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // Transport failure for the company list.
                callback.onFail(new ApiException(t));
            }
        });
    }


    /**
     * Loads the resume list with no parameters and maps each element of info.list into a
     * NewestResumeResp.
     */
    public void loadNewestResumes(@NonNull final ResultCallback<List<NewestResumeResp>, ApiError> callback) {
        contentApi.getResumeList().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                // A non-2xx code is reported with that code and message.
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                } else {
                    JsonObject body = response.body();
                    if (body != null) {
                        JsonObject jsStatus = body;
                        // state decides the branch, and only 100 continues to the resumes.
                        int state = jsStatus.get("state").getAsInt();
                        if (100 != state) {
                            String info = jsStatus.get("info").getAsString();
                            callback.onFail(new ApiException(state, info));
                        } else {
                            JsonElement jeInfo = jsStatus.get("info");
                            // A JSON-null info or list on success produces a -1 failure and stops
                            // the method with return.
                            if (jeInfo.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                                return;
                            }
                            JsonElement jeList = jeInfo.getAsJsonObject().get("list");
                            if (jeList.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "list is null"));
                                return;
                            }
                            JsonArray jaList = jeList.getAsJsonArray();
                            List<NewestResumeResp> allNewestResume = new ArrayList<>();
                            // Example: info {"list":[{…}]} gives a single NewestResumeResp wrapped
                            // in a one-item list.
                            for (JsonElement element : jaList) {
                                NewestResumeResp newestResumeResp = new Gson().fromJson(element.toString(), NewestResumeResp.class);
                                allNewestResume.add(newestResumeResp);
                            }
                            callback.onSuccess(allNewestResume);
                        }
                    } else {
                        callback.onFail(new ApiException(-1, "body is null"));
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // Transport failure for the resume list.
                callback.onFail(new ApiException(t));
            }
        });
    }


    /**
     * Passes cityName, flag and type in that order to getNearbyBusinessList, then maps each
     * element of info.list into a BusinessResp; no argument is checked or changed here.
     */
    public void loadBusinesses(String cityName, String flag, String type, @NonNull final ResultCallback<List<BusinessResp>, ApiError> callback) {
        contentApi.getNearbyBusinessList(cityName, flag, type).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                // A non-2xx code is reported with that code and message, whatever flag and type
                // were sent.
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                } else {
                    JsonObject body = response.body();
                    if (body != null) {
                        JsonObject jsStatus = body;
                        // state 100 is success, and any other value is returned with info's text
                        // as the message.
                        int state = jsStatus.get("state").getAsInt();
                        if (100 != state) {
                            String info = jsStatus.get("info").getAsString();
                            callback.onFail(new ApiException(state, info));
                        } else {
                            JsonElement jeInfo = jsStatus.get("info");
                            // On success, a null info becomes -1 "info is null".
                            if (jeInfo.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                                return;
                            }
                            JsonElement jeList = jeInfo.getAsJsonObject().get("list");
                            // On success, a null list becomes -1 "list is null".
                            if (jeList.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "list is null"));
                                return;
                            }
                            JsonArray jaList = jeList.getAsJsonArray();
                            List<BusinessResp> allBusinesses = new ArrayList<>();
                            // Each element of info.list becomes one BusinessResp, in array order;
                            // an empty array gives an empty list to onSuccess.
                            for (JsonElement element : jaList) {
                                BusinessResp businessResp = new Gson().fromJson(element.toString(), BusinessResp.class);
                                allBusinesses.add(businessResp);
                            }
                            callback.onSuccess(allBusinesses);
                        }
                    } else {
                        callback.onFail(new ApiException(-1, "body is null"));
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // Transport failure for the nearby business request, wrapped unchanged.
                callback.onFail(new ApiException(t));
            }
        });
    }

}
