/*
 * Fetches car-related data from a remote HTTP API and hands each result to a caller's
 * ResultCallback, either as one parsed object or as a list. The constructor builds one Retrofit
 * service from the Retrofit instance that obtainRetrofit returns. Every load method enqueues one
 * call on that shared service and returns at once; the answer arrives later through Retrofit's
 * Callback. Each response passes the same envelope checks in the same order: the HTTP status, then
 * a non-null body, then "state" equal to 100, then a non-null "info". Only after all four pass is
 * the data mapped with Gson. Failures at any step become an ApiException passed to onFail.
 */
package app.data.remote;

import android.content.Context;

import androidx.annotation.NonNull;

import app.api.CarApi;
import app.base.BaseApiClient;
import api.ApiError;
import error.ApiException;
import app.callback.ResultCallback;

import cn.calsaza.nativeui.server.resp.CarModelInfoResp;
import cn.calsaza.nativeui.server.resp.CarNewsResp;
import cn.calsaza.nativeui.server.resp.CarNumberPlateResp;
import cn.calsaza.nativeui.server.resp.CarOfflineStoreResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.PageCarModelResp;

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
 * Extends BaseApiClient only to reach obtainRetrofit. The class keeps no per-request state, so
 * several load calls can be in flight together.
 */
public class CarRepository extends BaseApiClient {
    public final String TAG = CarRepository.class.getSimpleName();

    /**
     * Assigned once in the constructor and then only read. Each load method asks it for a new
     * Call, so one call never shares a request with another.
     */
    private CarApi api;

    /**
     * Needs a Context because obtainRetrofit takes one. The load methods use api without a null
     * check, so none of them may run before this constructor has finished.
     */
    public CarRepository(@Nonnull Context context) {
        api = obtainRetrofit(context).create(CarApi.class);
    }

    /**
     * Loads car news from getCarNews. The payload must look like
     * {"state":100,"info":{"list":[...]}}. Each list entry becomes one CarNewsResp, kept in array
     * order. Nothing is returned here, because the list reaches the caller only through
     * callback.onSuccess.
     */
    public void loadCarNews(ResultCallback<List<CarNewsResp>, ApiError> callback) {
        // enqueue runs the request in the background, so this method returns before onResponse or
        // onFailure runs. Callers must not expect the callback to have fired when the method
        // returns.
        api.getCarNews().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A status outside Retrofit's success range (2xx) goes to onFail with the HTTP
                // code and reason phrase. For example, a 404 with "Not Found" becomes
                // ApiException(404, "Not Found"), and the body is never read.
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                // A 2xx reply can still have no body, such as 204 No Content, so the null check
                // comes before any JSON access. The code -1 marks these local envelope checks
                // rather than an HTTP or server status.
                JsonObject body = response.body();
                if (body == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                // The server reports its own outcome in "state", apart from the HTTP status. Only
                // 100 is taken as success, and every other value fails.
                int resultStatus = body.get("state").getAsInt();
                if (resultStatus != 100) {
                    // On failure the server puts a message string in "info", so the same field
                    // holds either the error text or the payload. For example,
                    // {"state":203,"info":"expired"} becomes ApiException(203, "expired").
                    String resultMessage = body.get("info").getAsString();
                    callback.onFail(new ApiException(resultStatus, resultMessage));
                    return;
                }
                // isJsonNull catches an explicit "info":null, which would otherwise fail in
                // getAsJsonObject below.
                JsonElement jsonElement = body.get("info");
                if (jsonElement.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                JsonObject jsonObj = jsonElement.getAsJsonObject();
                // The entries sit one level down, under info.list, not directly in info.
                JsonElement jsonElement1 = jsonObj.get("list");
                if (jsonElement1.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                JsonArray jsonArray = jsonElement1.getAsJsonArray();
                // A fresh list is built for every response, so callers never share one between
                // requests.
                List<CarNewsResp> carNewsRespList = new ArrayList<>();
                // Each element is turned back into text and parsed on its own. For example,
                // "list":[{...},{...},{...}] gives three CarNewsResp objects in the same order. An
                // empty array skips the loop, and onSuccess gets an empty list, not a failure.
                for (JsonElement jo : jsonArray) {
                    CarNewsResp carNewsResp = new Gson().fromJson(jo.toString(), CarNewsResp.class);
                    carNewsRespList.add(carNewsResp);
                }
                // Reached only after every check above has passed. Each earlier branch calls
                // onFail once and then returns, so the caller never gets both outcomes from one
                // response.
                callback.onSuccess(carNewsRespList);
            }

            // Retrofit calls this instead of onResponse when no HTTP response arrives at all, for
            // example when the connection fails. The Throwable is wrapped whole, so its cause
            // reaches the callback.
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Loads image ads from getCarAdTwo. It uses the same envelope and the same info.list shape as
     * loadCarNews. Each entry becomes an ImageAdResp.
     */
    public void loadImageAds(ResultCallback<List<ImageAdResp>, ApiError> callback) {
        api.getCarAdTwo().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                // Same HTTP gate as in every load method here: a non-2xx reply fails with its code
                // and message before the body is touched.
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (body == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                // The server status is checked before "info" is read as a payload, because on
                // failure "info" holds text, not an object.
                int resultStatus = body.get("state").getAsInt();
                if (resultStatus != 100) {
                    String resultMessage = body.get("info").getAsString();
                    callback.onFail(new ApiException(resultStatus, resultMessage));
                    return;
                }
                JsonElement jsonElement = body.get("info");
                if (jsonElement.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                JsonObject jsonObj = jsonElement.getAsJsonObject();
                // The ad entries are read from info.list. A payload whose "info" is a bare array
                // would not match this path; only loadCarNumberPlates reads that shape.
                JsonElement jsonElement1 = jsonObj.get("list");
                if (jsonElement1.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                JsonArray jsonArray = jsonElement1.getAsJsonArray();
                List<ImageAdResp> carAdRespList = new ArrayList<>();
                // Ads keep the server's order. Two entries give a two-element list, and an empty
                // array gives an empty list passed to onSuccess.
                for (JsonElement jo : jsonArray) {
                    ImageAdResp carAdResp = new Gson().fromJson(jo.toString(), ImageAdResp.class);
                    carAdRespList.add(carAdResp);
                }
                callback.onSuccess(carAdRespList);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Loads one page of car models from getCarListOrdered, passing page through unchanged. Unlike
     * the list methods, the whole "info" object is mapped to a single PageCarModelResp, so any
     * paging fields and items stay together.
     */
    public void loadCarModelPageByType(int page, ResultCallback<PageCarModelResp, ApiError> callback) {
        api.getCarListOrdered(page).enqueue(new Callback<JsonObject>() {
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

                // The same state check runs here. A page request rejected by the server fails with
                // the server's state and its "info" text.
                int resultStatus = body.get("state").getAsInt();
                if (resultStatus != 100) {
                    String resultMessage = body.get("info").getAsString();
                    callback.onFail(new ApiException(resultStatus, resultMessage));
                    return;
                }
                JsonElement jsonElement = body.get("info");
                if (jsonElement.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                // Parses "info" as one object, with no "list" lookup. An info holding a list and
                // other fields becomes one PageCarModelResp carrying whatever fields that class
                // declares.
                PageCarModelResp pageCarModelResp = new Gson().fromJson(jsonElement.toString(), PageCarModelResp.class);
                callback.onSuccess(pageCarModelResp);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Loads image ads from getCarAdThree. The parsing matches loadImageAds: info.list entries
     * become ImageAdResp in server order.
     */
    public void loadCarAdsThree(ResultCallback<List<ImageAdResp>, ApiError> callback) {
        api.getCarAdThree().enqueue(new Callback<JsonObject>() {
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

                // Statuses other than 100 fail with the server's state code, so callers can tell
                // server refusals from the -1 local checks.
                int resultStatus = body.get("state").getAsInt();
                if (resultStatus != 100) {
                    String resultMessage = body.get("info").getAsString();
                    callback.onFail(new ApiException(resultStatus, resultMessage));
                    return;
                }
                JsonElement jsonElement = body.get("info");
                if (jsonElement.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                JsonObject jsonObj = jsonElement.getAsJsonObject();
                JsonElement jsonElement1 = jsonObj.get("list");
                // An explicit "list":null fails with -1 and "list is null". An empty array still
                // succeeds with an empty list.
                if (jsonElement1.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                JsonArray jsonArray = jsonElement1.getAsJsonArray();
                List<ImageAdResp> carAdRespList = new ArrayList<>();
                for (JsonElement jo : jsonArray) {
                    ImageAdResp carAdResp = new Gson().fromJson(jo.toString(), ImageAdResp.class);
                    carAdRespList.add(carAdResp);
                }
                // The caller gets a list built only for this call, filled in the same order as the
                // JSON array.
                callback.onSuccess(carAdRespList);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Loads a page of car models from getCarListFlagThree for the given page. It uses the same
     * whole-"info" mapping to PageCarModelResp as loadCarModelPageByType, so both give the caller
     * the same result type.
     */
    public void loadCarModelPage(int page, ResultCallback<PageCarModelResp, ApiError> callback) {
        api.getCarListFlagThree(page).enqueue(new Callback<JsonObject>() {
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

                int resultStatus = body.get("state").getAsInt();
                if (resultStatus != 100) {
                    String resultMessage = body.get("info").getAsString();
                    callback.onFail(new ApiException(resultStatus, resultMessage));
                    return;
                }
                // This "info" is the page object itself. A null there fails with -1 before Gson is
                // reached.
                JsonElement jsonElement = body.get("info");
                if (jsonElement.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                // One Gson parse of the full "info" object, with no per-element loop as in the
                // list methods.
                PageCarModelResp pageCarModelResp = new Gson().fromJson(jsonElement.toString(), PageCarModelResp.class);
                callback.onSuccess(pageCarModelResp);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Passes id to getCarListFlagZero and maps the reply like a page: the whole "info" becomes a
     * PageCarModelResp, not a single model object.
     */
    public void loadCarModelById(int id, ResultCallback<PageCarModelResp, ApiError> callback) {
        api.getCarListFlagZero(id).enqueue(new Callback<JsonObject>() {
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

                // The success test is the same state value, 100, used by every method here, so a
                // change to the server's success status must be made in all of them.
                int resultStatus = body.get("state").getAsInt();
                if (resultStatus != 100) {
                    String resultMessage = body.get("info").getAsString();
                    callback.onFail(new ApiException(resultStatus, resultMessage));
                    return;
                }
                JsonElement jsonElement = body.get("info");
                if (jsonElement.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                // The result type matches the two page methods, so callers can handle all three
                // replies with the same code.
                PageCarModelResp pageCarModelResp = new Gson().fromJson(jsonElement.toString(), PageCarModelResp.class);
                callback.onSuccess(pageCarModelResp);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Loads car model info from getCarListByUserType. Entries under info.list become
     * CarModelInfoResp objects in array order.
     */
    public void loadCarModelInfos(ResultCallback<List<CarModelInfoResp>, ApiError> callback) {
        api.getCarListByUserType().enqueue(new Callback<JsonObject>() {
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

                // The envelope checks run in the same order as elsewhere: HTTP status, body,
                // state, then info.
                int resultStatus = body.get("state").getAsInt();
                if (resultStatus != 100) {
                    String resultMessage = body.get("info").getAsString();
                    callback.onFail(new ApiException(resultStatus, resultMessage));
                    return;
                }
                JsonElement jsonElement = body.get("info");
                if (jsonElement.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                JsonObject jsonObj = jsonElement.getAsJsonObject();
                JsonElement jsonElement1 = jsonObj.get("list");
                if (jsonElement1.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                // getAsJsonArray expects "list" to be a JSON array. An empty array gives an empty
                // result list handed to onSuccess.
                JsonArray jsonArray = jsonElement1.getAsJsonArray();
                List<CarModelInfoResp> carModelInfoRespList = new ArrayList<>();
                for (JsonElement jo : jsonArray) {
                    CarModelInfoResp carModelInfoResp = new Gson().fromJson(jo.toString(), CarModelInfoResp.class);
                    carModelInfoRespList.add(carModelInfoResp);
                }
                // Delivered once, after the whole array has been mapped.
                callback.onSuccess(carModelInfoRespList);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Loads offline store entries from getCarStoreList. It uses the info.list shape, and each
     * entry becomes a CarOfflineStoreResp.
     */
    public void loadCarOfflineStores(ResultCallback<List<CarOfflineStoreResp>, ApiError> callback) {
        api.getCarStoreList().enqueue(new Callback<JsonObject>() {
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

                // A rejected request, such as state 101 with info "no data", becomes
                // ApiException(101, "no data"). The store list is then never parsed.
                int resultStatus = body.get("state").getAsInt();
                if (resultStatus != 100) {
                    String resultMessage = body.get("info").getAsString();
                    callback.onFail(new ApiException(resultStatus, resultMessage));
                    return;
                }
                JsonElement jsonElement = body.get("info");
                if (jsonElement.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                JsonObject jsonObj = jsonElement.getAsJsonObject();
                JsonElement jsonElement1 = jsonObj.get("list");
                if (jsonElement1.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                JsonArray jsonArray = jsonElement1.getAsJsonArray();
                List<CarOfflineStoreResp> carOfflineStoreRespList = new ArrayList<>();
                // Each store entry is parsed on its own and added in order. Three entries give a
                // three-element list.
                for (JsonElement jo : jsonArray) {
                    CarOfflineStoreResp carOfflineStoreResp = new Gson().fromJson(jo.toString(), CarOfflineStoreResp.class);
                    carOfflineStoreRespList.add(carOfflineStoreResp);
                }
                callback.onSuccess(carOfflineStoreRespList);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Loads number plate entries from getCarTypes. This is the only method here where "info" is
     * the array itself, with no "list" wrapper, for example {"state":100,"info":[{...},{...}]}.
     */
    public void loadCarNumberPlates(ResultCallback<List<CarNumberPlateResp>, ApiError> callback) {
        api.getCarTypes().enqueue(new Callback<JsonObject>() {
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

                int resultStatus = body.get("state").getAsInt();
                if (resultStatus != 100) {
                    String resultMessage = body.get("info").getAsString();
                    callback.onFail(new ApiException(resultStatus, resultMessage));
                    return;
                }
                // Only the JSON-null case is checked here. Since there is no "list" step, the
                // "list is null" failure cannot come from this method.
                JsonElement jsonElement = body.get("info");
                if (jsonElement.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                // "info" is read directly as an array. Two entries give two CarNumberPlateResp
                // objects, and [] gives an empty list passed to onSuccess.
                JsonArray jsonArray = jsonElement.getAsJsonArray();
                List<CarNumberPlateResp> carNumberPlateRespList = new ArrayList<>();
                for (JsonElement jo : jsonArray) {
                    CarNumberPlateResp carNumberPlateResp = new Gson().fromJson(jo.toString(), CarNumberPlateResp.class);
                    carNumberPlateRespList.add(carNumberPlateResp);
                }
                // The list is passed on as built, with no filtering or sorting, so the server's
                // order is kept.
                callback.onSuccess(carNumberPlateRespList);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Loads banner ads from getCarAdOne. It parses the same way as the other ad loaders: info.list
     * entries become ImageAdResp.
     */
    public void loadAdBanners(ResultCallback<List<ImageAdResp>, ApiError> callback) {
        api.getCarAdOne().enqueue(new Callback<JsonObject>() {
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

                // State 100 is the only success value. Anything else fails with that state and the
                // "info" text.
                int resultStatus = body.get("state").getAsInt();
                if (resultStatus != 100) {
                    String resultMessage = body.get("info").getAsString();
                    callback.onFail(new ApiException(resultStatus, resultMessage));
                    return;
                }
                JsonElement jsonElement = body.get("info");
                if (jsonElement.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                JsonObject jsonObj = jsonElement.getAsJsonObject();
                JsonElement jsonElement1 = jsonObj.get("list");
                if (jsonElement1.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                // The banner entries come from info.list in order. An empty array succeeds with an
                // empty list.
                JsonArray jsonArray = jsonElement1.getAsJsonArray();
                List<ImageAdResp> carAdRespList = new ArrayList<>();
                for (JsonElement jo : jsonArray) {
                    ImageAdResp carAdResp = new Gson().fromJson(jo.toString(), ImageAdResp.class);
                    carAdRespList.add(carAdResp);
                }
                callback.onSuccess(carAdRespList);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Loads popup ads from getCarAdFour. This makes four ad loaders in total (getCarAdOne through
     * getCarAdFour), all with the same envelope and info.list parsing.
     */
    public void loadAdPopups(ResultCallback<List<ImageAdResp>, ApiError> callback) {
        api.getCarAdFour().enqueue(new Callback<JsonObject>() {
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

                // As in every method, the server status is checked before "info" is read as data,
                // since on failure "info" holds the error text.
                int resultStatus = body.get("state").getAsInt();
                if (resultStatus != 100) {
                    String resultMessage = body.get("info").getAsString();
                    callback.onFail(new ApiException(resultStatus, resultMessage));
                    return;
                }
                JsonElement jsonElement = body.get("info");
                if (jsonElement.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                JsonObject jsonObj = jsonElement.getAsJsonObject();
                JsonElement jsonElement1 = jsonObj.get("list");
                if (jsonElement1.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                // Each entry under info.list becomes an ImageAdResp in array order. An empty array
                // still reaches onSuccess.
                JsonArray jsonArray = jsonElement1.getAsJsonArray();
                List<ImageAdResp> carAdRespList = new ArrayList<>();
                for (JsonElement jo : jsonArray) {
                    ImageAdResp carAdResp = new Gson().fromJson(jo.toString(), ImageAdResp.class);
                    carAdRespList.add(carAdResp);
                }
                callback.onSuccess(carAdRespList);
            }

            // A transport-level failure for the popup request ends here. The cause is wrapped in
            // ApiException as in every other load method.
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

}
