/*
 * Fetches house and estate data from a remote service and turns each JSON reply into a list of
 * typed response objects for a caller's callback. The constructor builds the HouseService proxy
 * once from the Retrofit instance the base client supplies. Every load method enqueues one
 * asynchronous call on that proxy and returns at once. Each reply then passes the same checks in
 * order: HTTP status, a non-null body, a state of 100, a non-null info element, and for some
 * endpoints a non-null list inside info. The first failed check ends with onFail; otherwise each
 * array element is parsed with Gson and the whole list goes to onSuccess.
 */
package app.data.remote;

import android.content.Context;

import androidx.annotation.NonNull;

import app.api.HouseService;
import app.base.BaseApiClient;

import api.ApiError;
import error.ApiException;

import cn.calsaza.nativeui.server.resp.EstateIntermediaryResp;
import cn.calsaza.nativeui.server.resp.EstateManagerResp;
import cn.calsaza.nativeui.server.resp.EstateNewsResp;
import cn.calsaza.nativeui.server.resp.EstateRecommendResp;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.HouseActivityResp;
import cn.calsaza.nativeui.server.resp.HouseCategoryResp;
import cn.calsaza.nativeui.server.resp.HouseMenuResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.TopNewsResp;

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

public class HouseRepository extends BaseApiClient {

    /**
     * Holds the simple class name, "HouseRepository", for use as a log tag.
     */
    public final String TAG = HouseRepository.class.getSimpleName();
    //service
    private HouseService service;

    /**
     * Creates the service proxy at construction, so every load method can use service without a
     * null check. The context is only passed to obtainRetrofit and is not kept in a field here.
     * Each repository instance builds its own proxy from whatever Retrofit instance obtainRetrofit
     * returns.
     */
    public HouseRepository(@Nonnull Context context) {
        service = obtainRetrofit(context).create(HouseService.class);
    }

    /**
     * Requests the area list for areaType and delivers it as HouseCategoryResp items. Here info
     * itself is the array, unlike the list-wrapped replies handled by loadIntermediaries and
     * others. For example, a body of {"state":100,"info":[{...},{...}]} yields a two-item list. A
     * body with "info":[] yields an empty list through onSuccess rather than a failure.
     */
    public void loadCategories(String areaType, @NonNull ResultCallback<List<HouseCategoryResp>, ApiError> callback) {
        // enqueue returns immediately and the outcome arrives later through one of the two
        // Callback methods. Each return path inside onResponse calls exactly one of
        // callback.onSuccess or callback.onFail.
        service.getAreaList(areaType).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                // A status outside the 2xx range fails with the HTTP code and reason phrase before
                // the body is looked at. For example, a 404 reply becomes ApiException(404,
                // message).
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                // Retrofit leaves the body null on a successful 204 or 205 reply. The code -1
                // marks this and the other envelope problems detected locally, which keeps them
                // apart from HTTP codes and server states.
                if (body == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // The server signals success with state 100 inside a 2xx reply, and any other
                // state is a business failure. In that case info is read as a message string, so
                // {"state":3,"info":"text"} becomes ApiException(3, "text"). The envelope is
                // expected to carry a numeric state in every reply.
                if (body.get("state").getAsInt() != 100) {
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(body.get("state").getAsInt(), info));
                    return;
                }
                JsonElement jsonElement = body.get("info");
                // isJsonNull covers an explicit "info": null, which ends the call with -1 and the
                // message "info is null".
                if (jsonElement.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                // getAsJsonArray requires info to be a JSON array for this endpoint.
                JsonArray jsonArray = jsonElement.getAsJsonArray();
                List<HouseCategoryResp> datas = new ArrayList<>();
                for (JsonElement je : jsonArray) {
                    // Each element is written back to JSON text and parsed into its own
                    // HouseCategoryResp with a fresh Gson. Elements keep the server order, so
                    // index i of datas matches index i of the array.
                    HouseCategoryResp resp = new Gson().fromJson(je.toString(), HouseCategoryResp.class);
                    datas.add(resp);
                }
                // Reached only after every check passed, and the list may be empty.
                callback.onSuccess(datas);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // Transport failures wrap the Throwable itself instead of a code and message.
                // These include network errors, timeouts, a cancelled call or a failure while
                // converting the body.
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Requests the agent-community list for param, which is passed to the service unchanged, and
     * returns EstateIntermediaryResp items. This reply nests the array one level deeper than
     * loadCategories does. The items sit in info.list, so a body of
     * {"state":100,"info":{"list":[{...}]}} yields a one-item list.
     */
    public void loadIntermediaries(String param, @NonNull ResultCallback<List<EstateIntermediaryResp>, ApiError> callback) {
        service.getAgentCommunityList(param).enqueue(new Callback<JsonObject>() {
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
                // Non-100 states end here, before the shape of info is checked, because in a
                // failure reply info is read as message text rather than as an object.
                if (body.get("state").getAsInt() != 100) {
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(body.get("state").getAsInt(), info));
                    return;
                }
                JsonElement jsonElementInfo = body.get("info");
                if (jsonElementInfo.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                // info must be a JSON object here. Only its list member is read, and any other
                // members of info are ignored.
                JsonObject jsonObjectInfo = jsonElementInfo.getAsJsonObject();
                JsonElement jsonElementList = jsonObjectInfo.get("list");
                // A "list": null fails with -1 and the message "list is null". Callers can tell
                // this apart from a null info by the message.
                if (jsonElementList.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                JsonArray jsonArrayList = jsonElementList.getAsJsonArray();
                List<EstateIntermediaryResp> datas = new ArrayList<>();
                // An empty list array produces an empty result rather than a failure.
                for (JsonElement je : jsonArrayList) {
                    EstateIntermediaryResp resp = new Gson().fromJson(je.toString(), EstateIntermediaryResp.class);
                    datas.add(resp);
                }
                callback.onSuccess(datas);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // Passes the raw Throwable on, because no HTTP code or server state exists on this
                // path.
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Loads the latest news for param as EstateNewsResp items, unwrapping info.list the same way
     * loadIntermediaries does. Each news item maps from one element of that array, in the order
     * the server sent them.
     */
    public void loadEstateNews(String param, @NonNull ResultCallback<List<EstateNewsResp>, ApiError> callback) {
        service.getLatestNews(param).enqueue(new Callback<JsonObject>() {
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
                if (body.get("state").getAsInt() != 100) {
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(body.get("state").getAsInt(), info));
                    return;
                }
                JsonElement jsonElementInfo = body.get("info");
                if (jsonElementInfo.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                // getAsJsonObject needs info to be an object, which is the shape a successful
                // reply from this endpoint carries.
                JsonObject jsonObjectInfo = jsonElementInfo.getAsJsonObject();
                JsonElement jsonElementList = jsonObjectInfo.get("list");
                if (jsonElementList.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                JsonArray jsonArrayList = jsonElementList.getAsJsonArray();
                List<EstateNewsResp> datas = new ArrayList<>();
                for (JsonElement je : jsonArrayList) {
                    // The element type comes from the class literal, so no TypeToken is needed.
                    // Fields of EstateNewsResp that are absent from an element's JSON are not set
                    // by Gson.
                    EstateNewsResp resp = new Gson().fromJson(je.toString(), EstateNewsResp.class);
                    datas.add(resp);
                }
                callback.onSuccess(datas);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Loads image ads from the getAdBannerTwo endpoint. loadBanners reads the same ImageAdResp
     * shape from getAdBannerOne, so both parse info.list into the same item type and differ only
     * in the endpoint they call.
     */
    public void loadImageAds(String param, @NonNull ResultCallback<List<ImageAdResp>, ApiError> callback) {
        service.getAdBannerTwo(param).enqueue(new Callback<JsonObject>() {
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
                if (body.get("state").getAsInt() != 100) {
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(body.get("state").getAsInt(), info));
                    return;
                }
                JsonElement jsonElementInfo = body.get("info");
                if (jsonElementInfo.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                // As in the other list-wrapped loaders, the items are two levels down:
                // body.info.list.
                JsonObject jsonObjectInfo = jsonElementInfo.getAsJsonObject();
                JsonElement jsonElementList = jsonObjectInfo.get("list");
                if (jsonElementList.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                JsonArray jsonArrayList = jsonElementList.getAsJsonArray();
                List<ImageAdResp> datas = new ArrayList<>();
                for (JsonElement je : jsonArrayList) {
                    ImageAdResp resp = new Gson().fromJson(je.toString(), ImageAdResp.class);
                    datas.add(resp);
                }
                // The callback receives a newly built ArrayList on each call, so a list a caller
                // got from an earlier load is not touched by later ones.
                callback.onSuccess(datas);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Loads activities for classId through getGroupBuyTotal and returns HouseActivityResp items
     * taken from info.list. classId is forwarded unchanged. The server's reply to an unknown or
     * empty id decides whether the caller sees an empty list, a non-100 state or a null list.
     */
    public void loadActivities(String classId, @NonNull ResultCallback<List<HouseActivityResp>, ApiError> callback) {
        service.getGroupBuyTotal(classId).enqueue(new Callback<JsonObject>() {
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
                // Example trace: an HTTP 200 reply with {"state":100,"info":{"list":[a,b,c]}}
                // passes this check and both null checks. The loop then adds three
                // HouseActivityResp objects in the order a, b, c.
                if (body.get("state").getAsInt() != 100) {
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(body.get("state").getAsInt(), info));
                    return;
                }
                JsonElement jsonElementInfo = body.get("info");
                if (jsonElementInfo.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                JsonObject jsonObjectInfo = jsonElementInfo.getAsJsonObject();
                JsonElement jsonElementList = jsonObjectInfo.get("list");
                if (jsonElementList.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                JsonArray jsonArrayList = jsonElementList.getAsJsonArray();
                List<HouseActivityResp> datas = new ArrayList<>();
                for (JsonElement je : jsonArrayList) {
                    // One Gson instance is created per element; the parsed objects do not share
                    // state with one another.
                    HouseActivityResp resp = new Gson().fromJson(je.toString(), HouseActivityResp.class);
                    datas.add(resp);
                }
                callback.onSuccess(datas);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    public void loadMenus(ResultCallback<List<HouseMenuResp>, ApiError> callback) {
        service.getHomeMenu().enqueue(new Callback<JsonObject>() {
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
                // In this path the message passed to onFail is the server's own info text, and the
                // code is the server's state, not an HTTP status.
                if (body.get("state").getAsInt() != 100) {
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(body.get("state").getAsInt(), info));
                    return;
                }
                JsonElement jsonElement = body.get("info");
                if (jsonElement.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                // With no list wrapper, a reply of {"state":100,"info":[m1,m2]} gives two
                // HouseMenuResp entries.
                JsonArray jsonArray = jsonElement.getAsJsonArray();
                List<HouseMenuResp> datas = new ArrayList<>();
                for (JsonElement je : jsonArray) {
                    HouseMenuResp resp = new Gson().fromJson(je.toString(), HouseMenuResp.class);
                    datas.add(resp);
                }
                callback.onSuccess(datas);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Loads the home navigation entries as FuncResp items. Like loadMenus, it takes no parameter
     * and reads info as a top-level array instead of info.list.
     */
    public void loadFuncs(@NonNull ResultCallback<List<FuncResp>, ApiError> callback) {
        service.getHomeNav().enqueue(new Callback<JsonObject>() {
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
                if (body.get("state").getAsInt() != 100) {
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(body.get("state").getAsInt(), info));
                    return;
                }
                JsonElement jsonElementInfo = body.get("info");
                if (jsonElementInfo.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                // The array is info itself and no list member is looked up. For
                // {"state":100,"info":[x,y]}, datas ends with two FuncResp objects.
                JsonArray jsonArrayList = jsonElementInfo.getAsJsonArray();
                List<FuncResp> datas = new ArrayList<>();
                for (JsonElement je : jsonArrayList) {
                    FuncResp resp = new Gson().fromJson(je.toString(), FuncResp.class);
                    datas.add(resp);
                }
                callback.onSuccess(datas);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // A transport failure reaches the caller only through this method, never through
                // onResponse.
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Loads the child categories under fatherCode through getHouseRooms. It returns them as
     * HouseCategoryResp, the same item type loadCategories returns, so callers can pass both
     * results to the same code. info is the array here, with no list wrapper.
     */
    public void loadSubCategories(String fatherCode, @NonNull ResultCallback<List<HouseCategoryResp>, ApiError> callback) {
        service.getHouseRooms(fatherCode).enqueue(new Callback<JsonObject>() {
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
                if (body.get("state").getAsInt() != 100) {
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(body.get("state").getAsInt(), info));
                    return;
                }
                JsonElement jsonElementInfo = body.get("info");
                if (jsonElementInfo.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                // The flow now matches loadCategories: one HouseCategoryResp per array element, in
                // order.
                JsonArray jsonArrayInfo = jsonElementInfo.getAsJsonArray();
                List<HouseCategoryResp> datas = new ArrayList<>();
                for (JsonElement je : jsonArrayInfo) {
                    HouseCategoryResp resp = new Gson().fromJson(je.toString(), HouseCategoryResp.class);
                    datas.add(resp);
                }
                callback.onSuccess(datas);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Loads top news through getNewsList with param, reading items from info.list into TopNewsResp
     * objects. It differs from loadEstateNews only in the endpoint and the item type.
     */
    public void loadTopNews(String param, @NonNull ResultCallback<List<TopNewsResp>, ApiError> callback) {
        service.getNewsList(param).enqueue(new Callback<JsonObject>() {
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
                if (body.get("state").getAsInt() != 100) {
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(body.get("state").getAsInt(), info));
                    return;
                }
                JsonElement jsonElementInfo = body.get("info");
                if (jsonElementInfo.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                JsonObject jsonObjectInfo = jsonElementInfo.getAsJsonObject();
                JsonElement jsonElementList = jsonObjectInfo.get("list");
                // Only an explicit null list is rejected here, while an empty array goes on to
                // onSuccess with no items.
                if (jsonElementList.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                JsonArray jsonArrayList = jsonElementList.getAsJsonArray();
                List<TopNewsResp> datas = new ArrayList<>();
                for (JsonElement je : jsonArrayList) {
                    TopNewsResp resp = new Gson().fromJson(je.toString(), TopNewsResp.class);
                    datas.add(resp);
                }
                callback.onSuccess(datas);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Calls getAgentUserList with param and returns EstateManagerResp items read from info.list,
     * using the same nested unwrapping as loadIntermediaries.
     */
    public void loadEstateManagers(String param, @NonNull ResultCallback<List<EstateManagerResp>, ApiError> callback) {
        service.getAgentUserList(param).enqueue(new Callback<JsonObject>() {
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
                // state is read once for the test and again for the exception code, and both reads
                // return the same value from the same body.
                if (body.get("state").getAsInt() != 100) {
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(body.get("state").getAsInt(), info));
                    return;
                }
                JsonElement jsonElementInfo = body.get("info");
                if (jsonElementInfo.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                JsonObject jsonObjectInfo = jsonElementInfo.getAsJsonObject();
                JsonElement jsonElementList = jsonObjectInfo.get("list");
                if (jsonElementList.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                JsonArray jsonArrayList = jsonElementList.getAsJsonArray();
                List<EstateManagerResp> datas = new ArrayList<>();
                for (JsonElement je : jsonArrayList) {
                    EstateManagerResp resp = new Gson().fromJson(je.toString(), EstateManagerResp.class);
                    datas.add(resp);
                }
                // The callback gets the complete list only once, after the loop, never partial
                // results.
                callback.onSuccess(datas);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Calls getLoupanList with param and returns EstateRecommendResp items from info.list. For
     * example, "list":[r1] yields a one-item list.
     */
    public void loadRecommendations(String param, @NonNull ResultCallback<List<EstateRecommendResp>, ApiError> callback) {
        service.getLoupanList(param).enqueue(new Callback<JsonObject>() {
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
                if (body.get("state").getAsInt() != 100) {
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(body.get("state").getAsInt(), info));
                    return;
                }
                JsonElement jsonElementInfo = body.get("info");
                if (jsonElementInfo.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                // If this cast or the later getAsJsonArray meets a different JSON type, it throws
                // instead of calling onFail.
                JsonObject jsonObjectInfo = jsonElementInfo.getAsJsonObject();
                JsonElement jsonElementList = jsonObjectInfo.get("list");
                if (jsonElementList.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                JsonArray jsonArrayList = jsonElementList.getAsJsonArray();
                List<EstateRecommendResp> datas = new ArrayList<>();
                for (JsonElement je : jsonArrayList) {
                    EstateRecommendResp resp = new Gson().fromJson(je.toString(), EstateRecommendResp.class);
                    datas.add(resp);
                }
                callback.onSuccess(datas);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Calls getLoupanPrice with param and returns HouseCategoryResp items. It shares the item type
     * with loadCategories and loadSubCategories but reaches a different endpoint. info is the
     * array directly.
     */
    public void loadCategoryTree(String param, @NonNull ResultCallback<List<HouseCategoryResp>, ApiError> callback) {
        service.getLoupanPrice(param).enqueue(new Callback<JsonObject>() {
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
                if (body.get("state").getAsInt() != 100) {
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(body.get("state").getAsInt(), info));
                    return;
                }
                JsonElement jsonElementInfo = body.get("info");
                if (jsonElementInfo.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                // Each top-level element becomes one entry, in the order given. The result is a
                // flat list, and any nesting inside an element is left to the fields of
                // HouseCategoryResp.
                JsonArray jsonArrayList = jsonElementInfo.getAsJsonArray();
                List<HouseCategoryResp> datas = new ArrayList<>();
                for (JsonElement je : jsonArrayList) {
                    HouseCategoryResp resp = new Gson().fromJson(je.toString(), HouseCategoryResp.class);
                    datas.add(resp);
                }
                callback.onSuccess(datas);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Loads banners from getAdBannerOne with param; loadImageAds reads the other banner endpoint.
     * Items come from info.list and are parsed as ImageAdResp.
     */
    public void loadBanners(String param, @NonNull ResultCallback<List<ImageAdResp>, ApiError> callback) {
        service.getAdBannerOne(param).enqueue(new Callback<JsonObject>() {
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
                // A reply with a state other than 100 never reaches the list parsing below, even
                // if it happens to contain a list.
                if (body.get("state").getAsInt() != 100) {
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(body.get("state").getAsInt(), info));
                    return;
                }
                JsonElement jsonElementInfo = body.get("info");
                if (jsonElementInfo.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                JsonObject jsonObjectInfo = jsonElementInfo.getAsJsonObject();
                JsonElement jsonElementList = jsonObjectInfo.get("list");
                if (jsonElementList.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                JsonArray jsonArrayList = jsonElementList.getAsJsonArray();
                List<ImageAdResp> datas = new ArrayList<>();
                for (JsonElement je : jsonArrayList) {
                    ImageAdResp resp = new Gson().fromJson(je.toString(), ImageAdResp.class);
                    datas.add(resp);
                }
                // An empty banner list reaches the caller as an empty list, so showing or hiding
                // an empty banner area is left to the caller.
                callback.onSuccess(datas);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }


}
