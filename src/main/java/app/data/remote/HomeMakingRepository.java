/*
 * Fetches the homemaking screen's data from a remote service and hands it to callers through
 * ResultCallback. Each public load method enqueues one asynchronous Retrofit call on the service
 * proxy built in the constructor. In onResponse every method runs the same envelope check: HTTP
 * success, a non-null body, a "state" of 100, and a non-null "info" element. After that the
 * methods differ. The list loaders read an array, found under "info.list" or, for the nav
 * functions, as "info" itself, and convert each element with Gson. The two pager loaders convert
 * the whole "info" object into a page type. A failure at any stage reaches the caller as an
 * ApiException through onFail.
 */
package app.data.remote;

import android.content.Context;

import androidx.annotation.NonNull;

import app.api.HomemakingService;
import app.base.BaseApiClient;

import api.ApiError;
import error.ApiException;
import app.callback.ResultCallback;

import cn.calsaza.nativeui.server.resp.HomeMakingBusinessResp;
import cn.calsaza.nativeui.server.resp.HomeMakingServiceResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.NavFuncResp;
import cn.calsaza.nativeui.server.resp.PageHomeMakingBusinessResp;
import cn.calsaza.nativeui.server.resp.PageHomeMakingServiceResp;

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
 * Extends BaseApiClient to use its obtainRetrofit. The service proxy is assigned once in the
 * constructor and only read afterwards, so one instance can run all eight loaders, each with its
 * own callback.
 */
public class HomeMakingRepository extends BaseApiClient {

    public final String tag = HomeMakingRepository.class.getSimpleName();

    /**
     * Its methods return Call<JsonObject> objects that are started with enqueue, so every loader
     * returns before the network result arrives.
     */
    private HomemakingService api;

    public HomeMakingRepository(@Nonnull Context c) {
        super();
        // obtainRetrofit from the base class supplies the Retrofit instance, built with the given
        // Context. create binds the HomemakingService interface to it, and this must happen before
        // any loader runs.
        api = obtainRetrofit(c).create(HomemakingService.class);
    }

    /**
     * banner 3
     */
    public void loadImageAds(ResultCallback<List<ImageAdResp>, ApiError> callback) {
        // enqueue runs the request asynchronously. The result or failure arrives later in one of
        // the two overridden methods, so callers must wait for the ResultCallback rather than read
        // anything on return.
        api.getAdBannerThree().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                // A non-2xx HTTP status is reported with its code and message before any body
                // parsing is tried. For example, a 404 becomes ApiException(404, message).
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                // A successful status can still come with no converted body. The code -1 marks
                // this and the other client-side checks, so they can be told apart from HTTP codes
                // and server states.
                if (null == body) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // The server wraps each answer in an envelope where state 100 means success. For
                // any other value, "info" is read as a string message, so {"state":3,"info":"x"}
                // fails with ApiException(3, "x").
                int state = body.get("state").getAsInt();
                if ( state != 100) {
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                } else {
                    JsonElement infoObj = body.get("info");
                    // With state 100, a JSON null in "info" is treated as a failure rather than as
                    // an empty result.
                    if(infoObj.isJsonNull()){
                        callback.onFail(new ApiException(-1,"info is null"));
                        return;
                    }
                    // The banner payload nests its items one level deeper, under info.list, so
                    // info is read as an object here.
                    JsonElement msgList = infoObj.getAsJsonObject().get("list");
                    if(msgList.isJsonNull()){
                        callback.onFail(new ApiException(-1,"list is null"));
                        return;
                    }
                    // An empty array passes this point and produces onSuccess with an empty list;
                    // only a null list counts as a failure.
                    JsonArray msgArray = msgList.getAsJsonArray();
                    List<ImageAdResp> list = new ArrayList<>();
                    for(JsonElement element : msgArray){
                        // Each element is serialized back to a string and parsed into one
                        // ImageAdResp. So {"state":100,"info":{"list":[{...},{...}]}} yields a
                        // list of two ads, in array order.
                        list.add(new Gson().fromJson(element.toString(), ImageAdResp.class));
                    }
                    // Each path through onResponse calls exactly one of onSuccess or onFail,
                    // because every failure branch either returns or sits in the other arm of the
                    // if.
                    callback.onSuccess(list);
                }
            }
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // Retrofit reports network errors, timeouts and conversion failures here. They are
                // wrapped together with the Throwable, so no HTTP code or server state is
                // available on this path.
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * top
     */
    public void loadServiceList(ResultCallback<List<HomeMakingServiceResp>, ApiError> callback) {
        // Same envelope and info.list handling as loadImageAds, but each element becomes a
        // HomeMakingServiceResp.
        api.getTopList().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (null == body) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                int state = body.get("state").getAsInt();
                if ( state != 100) {
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                } else {
                    JsonElement infoObj = body.get("info");
                    if(infoObj.isJsonNull()){
                        callback.onFail(new ApiException(-1,"info is null"));
                        return;
                    }
                    JsonElement msgList = infoObj.getAsJsonObject().get("list");
                    // This layer of null checks on list is skipped by loadNavFuncs, whose payload
                    // has no list level.
                    if(msgList.isJsonNull()){
                        callback.onFail(new ApiException(-1,"list is null"));
                        return;
                    }
                    JsonArray msgArray = msgList.getAsJsonArray();
                    List<HomeMakingServiceResp> list = new ArrayList<>();
                    for(JsonElement element : msgArray){
                        list.add(new Gson().fromJson(element.toString(), HomeMakingServiceResp.class));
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
     * typeList
     */
    public void loadNavFuncs(ResultCallback<List<NavFuncResp>, ApiError> callback) {
        // Same checks as the other loaders, but for this endpoint info is the array itself rather
        // than an object holding list.
        api.getTypeList().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (null == body) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                int state = body.get("state").getAsInt();
                if ( state != 100) {
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                } else {
                    JsonElement infoObj = body.get("info");
                    if(infoObj.isJsonNull()){
                        callback.onFail(new ApiException(-1,"info is null"));
                        return;
                    }
                    // Here info must be a JSON array: {"state":100,"info":[{...}]} yields one
                    // NavFuncResp.
                    JsonArray msgArray = infoObj.getAsJsonArray();
                    List<NavFuncResp> list = new ArrayList<>();
                    for(JsonElement element : msgArray){
                        list.add(new Gson().fromJson(element.toString(), NavFuncResp.class));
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
     * hot service pager
     */
    public void loadServicePage(int page, ResultCallback<PageHomeMakingServiceResp, ApiError> callback) {
        // page goes straight to getHotList with no range check, so the numbering convention is
        // whatever the service expects.
        api.getHotList(page).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (null == body) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                int state = body.get("state").getAsInt();
                // Same state contract as the list loaders: any value other than 100 fails with the
                // server's info text.
                if ( state != 100) {
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                } else {
                    JsonElement infoObj = body.get("info");
                    if(infoObj.isJsonNull()){
                        callback.onFail(new ApiException(-1,"info is null"));
                        return;
                    }
                    // The whole info object, including any paging fields and its item list, is
                    // mapped into one PageHomeMakingServiceResp. That is why there is no separate
                    // list null check here, and what the page object holds depends on that type's
                    // fields.
                    PageHomeMakingServiceResp resp = new Gson().fromJson(infoObj.toString(), PageHomeMakingServiceResp.class);
                    callback.onSuccess(resp);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * business top list
     */
    public void loadBusinessList(ResultCallback<List<HomeMakingBusinessResp>, ApiError> callback) {
        // The ranked store list uses the info.list layout, with each element mapped to
        // HomeMakingBusinessResp.
        api.getStoreListByOrder().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (null == body) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                int state = body.get("state").getAsInt();
                if ( state != 100) {
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                } else {
                    JsonElement infoObj = body.get("info");
                    if(infoObj.isJsonNull()){
                        callback.onFail(new ApiException(-1,"info is null"));
                        return;
                    }
                    JsonElement msgList = infoObj.getAsJsonObject().get("list");
                    if(msgList.isJsonNull()){
                        callback.onFail(new ApiException(-1,"list is null"));
                        return;
                    }
                    JsonArray msgArray = msgList.getAsJsonArray();
                    List<HomeMakingBusinessResp> list = new ArrayList<>();
                    for(JsonElement element : msgArray){
                        list.add(new Gson().fromJson(element.toString(), HomeMakingBusinessResp.class));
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
     * business pager
     */
    public void loadBusinessPage(int page, ResultCallback<PageHomeMakingBusinessResp, ApiError> callback) {
        // Mirrors loadServicePage for stores: the page number goes to getStoreList, and info is
        // parsed as one page object.
        api.getStoreList(page).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (null == body) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                int state = body.get("state").getAsInt();
                if ( state != 100) {
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                } else {
                    JsonElement infoObj = body.get("info");
                    if(infoObj.isJsonNull()){
                        callback.onFail(new ApiException(-1,"info is null"));
                        return;
                    }
                    // As in loadServicePage, Gson maps info as a whole, so an object such as
                    // {"list":[]} still reaches onSuccess as a page with no entries.
                    PageHomeMakingBusinessResp resp = new Gson().fromJson(infoObj.toString(), PageHomeMakingBusinessResp.class);
                    callback.onSuccess(resp);
                }

            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }


    /**
     * banner 1
     */
    public void loadBannerAds(ResultCallback<List<ImageAdResp>, ApiError> callback) {
        // Uses getAdBannerOne but otherwise matches loadImageAds, returning ImageAdResp items read
        // from info.list.
        api.getAdBannerOne().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (null == body) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                int state = body.get("state").getAsInt();
                if ( state != 100) {
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                } else {
                    JsonElement infoObj = body.get("info");
                    if(infoObj.isJsonNull()){
                        callback.onFail(new ApiException(-1,"info is null"));
                        return;
                    }
                    JsonElement msgList = infoObj.getAsJsonObject().get("list");
                    if(msgList.isJsonNull()){
                        callback.onFail(new ApiException(-1,"list is null"));
                        return;
                    }
                    JsonArray msgArray = msgList.getAsJsonArray();
                    List<ImageAdResp> list = new ArrayList<>();
                    for(JsonElement element : msgArray){
                        list.add(new Gson().fromJson(element.toString(), ImageAdResp.class));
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
     * banner 2 : popup
     */
    public void loadPopupAds(ResultCallback<List<ImageAdResp>, ApiError> callback) {
        // The popup ads come from getAdBannerTwo and share the banner parsing; how they are shown
        // is left to the caller.
        api.getAdBannerTwo().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (null == body) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                int state = body.get("state").getAsInt();
                if ( state != 100) {
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                } else {
                    JsonElement infoObj = body.get("info");
                    if(infoObj.isJsonNull()){
                        callback.onFail(new ApiException(-1,"info is null"));
                        return;
                    }
                    JsonElement msgList = infoObj.getAsJsonObject().get("list");
                    if(msgList.isJsonNull()){
                        callback.onFail(new ApiException(-1,"list is null"));
                        return;
                    }
                    JsonArray msgArray = msgList.getAsJsonArray();
                    List<ImageAdResp> list = new ArrayList<>();
                    for(JsonElement element : msgArray){
                        list.add(new Gson().fromJson(element.toString(), ImageAdResp.class));
                    }
                    // An empty list still arrives here as a success, so callers need to check for
                    // items before acting on the result.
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
