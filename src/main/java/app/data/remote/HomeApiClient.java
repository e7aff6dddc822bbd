/*
 * Fetches home-screen data from EducationApi: navigation entries, three sets of image ads,
 * recommended organizations and a page of hot courses. Each public method enqueues one Retrofit
 * call and checks the reply in the same order: HTTP status, then a null body, then the server
 * envelope. In that envelope a state of 100 means success, and any other state is reported with
 * info as the error message. On success, info is unwrapped in one of three ways, depending on the
 * method: as an array, as an object holding a list array, or as a single object. Gson then parses
 * each element into a response type.
 */
package app.data.remote;

import android.content.Context;

import androidx.annotation.NonNull;

import cn.calsaza.nativeui.server.resp.EduRecOrganizationResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.NavFuncResp;
import cn.calsaza.nativeui.server.resp.PageEduHotCourseResp;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

import app.api.EducationApi;
import app.base.BaseApiClient;
import app.callback.ResultCallback;
import api.ApiError;
import error.ApiException;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 网络API客户端
 * 使用 {@link BaseApiClient#obtainRetrofit(Context)} 创建服务
 */
public class HomeApiClient extends BaseApiClient {
    public final String TAG = HomeApiClient.class.getSimpleName();

    /**
     * Created once in the constructor and shared by every request method; the methods keep no
     * other fields.
     */
    private EducationApi service;

    /**
     * Builds the service from the Retrofit instance that BaseApiClient derives for this context,
     * so every request uses whatever configuration obtainRetrofit applies.
     */
    public HomeApiClient(@Nonnull Context context) {
        Retrofit retrofit = obtainRetrofit(context);
        service = retrofit.create(EducationApi.class);
    }

    /**
     * Reads info as a bare JSON array and maps each element to a NavFuncResp in server order. An
     * empty array is not a failure: it reaches onSuccess as an empty list.
     */
    public void getNavFunctions(ResultCallback<List<NavFuncResp>, ApiError> callback) {
        Call<JsonObject> call = service.getEducationTypes();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                // isSuccessful is false outside HTTP 200-299; the HTTP code and reason phrase
                // become the ApiException, and the body envelope is never read.
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                // Retrofit gives a null body on a 2xx reply with no content, such as 204, so this
                // case is reported separately with code -1.
                if (body == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // Envelope check: {"state":100,...} takes the success branch, while
                // {"state":3,"info":"text"} is reported as ApiException(3, "text"). On the error
                // branch, info is therefore read as a string.
                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                } else {
                    JsonElement info = body.get("info");
                    // A JSON null info on a success state is reported as code -1 with the message
                    // "info is null" rather than as an empty result.
                    if (info.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    JsonArray infoArr = info.getAsJsonArray();
                    List<NavFuncResp> navList = new ArrayList<>();
                    for (JsonElement element : infoArr) {
                        // Each element is turned back into JSON text and parsed again with a new
                        // Gson instance; the list keeps the array order.
                        NavFuncResp resp = new Gson().fromJson(element.toString(), NavFuncResp.class);
                        navList.add(resp);
                    }
                    callback.onSuccess(navList);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // Retrofit calls this for transport problems such as no connection or a timeout,
                // and for errors raised while converting the body; the Throwable is wrapped as it
                // is.
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Unwraps info.list from the getEducationAd2 endpoint into ImageAdResp items. getSplashAds and
     * getPopupAds repeat the same steps and differ only in the endpoint they call.
     */
    public void getBannerAds(ResultCallback<List<ImageAdResp>, ApiError> callback) {
        Call<JsonObject> call = service.getEducationAd2();
        call.enqueue(new Callback<JsonObject>() {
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
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                } else {
                    JsonElement info = body.get("info");
                    if (info.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    // The success payload must be an object such as {"list":[...]}. A JSON null
                    // list is reported as -1 "list is null", while an empty array gives an empty
                    // ad list.
                    JsonElement list1 = info.getAsJsonObject().get("list");
                    if (list1.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "list is null"));
                        return;
                    }
                    JsonArray list = list1.getAsJsonArray();
                    List<ImageAdResp> adList = new ArrayList<>();
                    for (JsonElement element : list) {
                        ImageAdResp resp = new Gson().fromJson(element.toString(), ImageAdResp.class);
                        adList.add(resp);
                    }
                    callback.onSuccess(adList);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Passes pageNum to getCoursesList unchanged and parses the whole info object into one
     * PageEduHotCourseResp instead of picking out a list member.
     */
    public void getEduHotCourse(int pageNum, ResultCallback<PageEduHotCourseResp, ApiError> callback) {
        Call<JsonObject> call = service.getCoursesList(pageNum);
        call.enqueue(new Callback<JsonObject>() {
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
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                } else {
                    JsonElement info = body.get("info");
                    if (info.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    // Gson fills only the fields PageEduHotCourseResp declares; keys in info that
                    // it does not declare are ignored, and declared fields missing from info are
                    // left unset.
                    PageEduHotCourseResp resp = new Gson().fromJson(info.toString(), PageEduHotCourseResp.class);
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
     * Same info.list unwrapping as getBannerAds, against the getEducationAd3 endpoint.
     */
    public void getSplashAds(ResultCallback<List<ImageAdResp>, ApiError> callback) {
        Call<JsonObject> call = service.getEducationAd3();
        call.enqueue(new Callback<JsonObject>() {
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
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                } else {
                    JsonElement info = body.get("info");
                    if (info.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    JsonElement list1 = info.getAsJsonObject().get("list");
                    if (list1.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "list is null"));
                        return;
                    }
                    JsonArray list = list1.getAsJsonArray();
                    List<ImageAdResp> adList = new ArrayList<>();
                    for (JsonElement element : list) {
                        ImageAdResp resp = new Gson().fromJson(element.toString(), ImageAdResp.class);
                        adList.add(resp);
                    }
                    callback.onSuccess(adList);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Unwraps info.list from getEducationStoreList into EduRecOrganizationResp items, following
     * the ad methods step by step apart from the element type.
     */
    public void getEduRecOrganizations(ResultCallback<List<EduRecOrganizationResp>, ApiError> callback) {
        Call<JsonObject> call = service.getEducationStoreList();
        call.enqueue(new Callback<JsonObject>() {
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
                // As in the other methods, 100 is the only success code, and on the error branch
                // the server's numeric state is passed through as the ApiException code.
                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                } else {
                    JsonElement info = body.get("info");
                    if (info.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    JsonElement list1 = info.getAsJsonObject().get("list");
                    if (list1.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "list is null"));
                        return;
                    }
                    JsonArray list = list1.getAsJsonArray();
                    List<EduRecOrganizationResp> recOrgList = new ArrayList<>();
                    for (JsonElement element : list) {
                        EduRecOrganizationResp resp = new Gson().fromJson(element.toString(), EduRecOrganizationResp.class);
                        recOrgList.add(resp);
                    }
                    callback.onSuccess(recOrgList);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }


    /**
     * Same info.list unwrapping as getBannerAds, against the getEducationAd1 endpoint.
     */
    public void getPopupAds(ResultCallback<List<ImageAdResp>, ApiError> callback) {
        Call<JsonObject> call = service.getEducationAd1();
        call.enqueue(new Callback<JsonObject>() {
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
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                } else {
                    JsonElement info = body.get("info");
                    if (info.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    JsonElement list1 = info.getAsJsonObject().get("list");
                    if (list1.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "list is null"));
                        return;
                    }
                    JsonArray list = list1.getAsJsonArray();
                    List<ImageAdResp> adList = new ArrayList<>();
                    for (JsonElement element : list) {
                        ImageAdResp resp = new Gson().fromJson(element.toString(), ImageAdResp.class);
                        adList.add(resp);
                    }
                    callback.onSuccess(adList);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

}
