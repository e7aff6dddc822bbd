/*
 * Fetches the home screen's ad banners, hotel list and marriage-set pages over Retrofit and hands
 * each parsed result back through a ResultCallback. Every public method enqueues one asynchronous
 * call on the shared MarriageService and returns at once. Its Gson JsonObject response is then
 * unpacked the same way: HTTP success is checked first, then the numeric "state" envelope field,
 * then the "info" payload. Ad and hotel methods read a list from info.list and map each element to
 * a response bean. The marriage-set methods map the whole info object to one PageMarriageSetResp
 * instead.
 */
package app.data.remote;

import android.content.Context;

import androidx.annotation.NonNull;

import app.api.MarriageService;
import app.base.BaseApiClient;
import api.ApiError;
import error.ApiException;
import app.callback.ResultCallback;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.MarriageHotelResp;
import cn.calsaza.nativeui.server.resp.PageMarriageSetResp;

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

public class HomeDataSource2 extends BaseApiClient {
    /**
     * Retrofit service proxy built once in the constructor; every request method in this class
     * goes through it.
     */
    private MarriageService api;
    public final String tag = HomeDataSource2.class.getSimpleName();

    /**
     * Gets the Retrofit instance from the base class and builds the MarriageService interface on
     * it. Unlike MessageRepository, this constructor does not call init first.
     */
    public HomeDataSource2(@Nonnull Context context) {
        api = obtainRetrofit(context).create(MarriageService.class);
    }

    /**
     * Loads the ads from getAdBannerThree. The request runs in the background, so this method
     * returns before any result exists, and the outcome arrives later through callback.onSuccess
     * or callback.onFail.
     */
    public void getTopAds(final ResultCallback<List<ImageAdResp>, ApiError> callback) {
        api.getAdBannerThree().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                // Retrofit treats only HTTP codes 200 to 299 as successful. Any other status skips
                // all JSON parsing and is reported with the HTTP code and reason phrase.
                if (response.isSuccessful()) {
                    JsonObject json = response.body();
                    // Retrofit gives a null body for responses such as 204 or 205. Code -1 marks
                    // failures detected in this client, as opposed to codes sent by the server.
                    if (json == null) {
                        callback.onFail(new ApiException(-1, "body is null"));
                        return;
                    }
                    // The server wraps every reply in an envelope whose "state" is 100 on success.
                    // For any other state, "info" is read as the error text:
                    // {"state":101,"info":"x"} becomes onFail(101, "x").
                    int state = json.get("state").getAsInt();
                    if (state != 100) {
                        String msg = json.get("info").getAsString();
                        callback.onFail(new ApiException(state, msg));
                    } else {
                        // On success "info" holds the payload. A JSON null there is reported as a
                        // local failure rather than passed on as an empty result.
                        JsonElement infoE = json.get("info");
                        if (infoE.isJsonNull()) {
                            callback.onFail(new ApiException(-1, "info is null"));
                        } else {
                            // The ad entries sit one level deeper, at info.list:
                            // {"state":100,"info":{"list":[{..},{..}]}} yields two ImageAdResp
                            // objects.
                            JsonElement listE = infoE.getAsJsonObject().get("list");
                            if (listE.isJsonNull() ) {
                                callback.onFail(new ApiException(-1, "list is null"));
                            } else {
                                JsonArray listArray = listE.getAsJsonArray();
                                // An empty "list" array is not an error. It produces an empty list
                                // through onSuccess.
                                List<ImageAdResp> list = new ArrayList<>();
                                for (JsonElement itemE : listArray) {
                                    // Each element is turned back into JSON text and parsed by a
                                    // new Gson instance, so bean fields are filled by Gson's
                                    // default name matching and missing keys keep their default
                                    // values.
                                    ImageAdResp itemBean = new Gson().fromJson(itemE.toString(), ImageAdResp.class);
                                    list.add(itemBean);
                                }
                                callback.onSuccess(list);
                            }
                        }
                    }
                } else {
                    // Non-2xx HTTP status: the server's code and message are forwarded without
                    // reading the body.
                    callback.onFail(new ApiException(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // Retrofit calls onFailure when the request never produced a usable response, for
                // example a network error or a body that could not be converted. The throwable is
                // wrapped unchanged.
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Same flow and parsing as getTopAds, but the request is getAdBannerTwo. Results again come
     * from info.list as ImageAdResp items.
     */
    public void getBottomAds(final ResultCallback<List<ImageAdResp>, ApiError> callback) {
        api.getAdBannerTwo().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                // Only a 2xx status reaches the envelope checks below.
                if (response.isSuccessful()) {
                    JsonObject json = response.body();
                    if (json == null) {
                        callback.onFail(new ApiException(-1, "body is null"));
                        return;
                    }
                    // Any state other than 100 is a server-side failure whose "info" text becomes
                    // the error message.
                    int state = json.get("state").getAsInt();
                    if (state != 100) {
                        String msg = json.get("info").getAsString();
                        callback.onFail(new ApiException(state, msg));
                    } else {
                        JsonElement infoE = json.get("info");
                        if (infoE.isJsonNull()) {
                            callback.onFail(new ApiException(-1, "info is null"));
                        } else {
                            // Missing-list handling matches getTopAds: JSON null in info.list
                            // fails with code -1.
                            JsonElement listE = infoE.getAsJsonObject().get("list");
                            if (listE.isJsonNull() ) {
                                callback.onFail(new ApiException(-1, "list is null"));
                            } else {
                                JsonArray listArray = listE.getAsJsonArray();
                                List<ImageAdResp> list = new ArrayList<>();
                                for (JsonElement itemE : listArray) {
                                    // Items are mapped one by one, keeping the server's order in
                                    // the returned list.
                                    ImageAdResp itemBean = new Gson().fromJson(itemE.toString(), ImageAdResp.class);
                                    list.add(itemBean);
                                }
                                callback.onSuccess(list);
                            }
                        }
                    }
                } else {
                    callback.onFail(new ApiException(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // Transport or conversion failure, delivered as an ApiException built from the
                // throwable.
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Requests one page of marriage sets. The caller's page and pageSize go to getPlanMealList
     * unchanged; page=2, pageSize=10 asks for the second block of ten.
     */
    public void getMarriageSet(int page, int pageSize, final ResultCallback<PageMarriageSetResp, ApiError> callback) {
        api.getPlanMealList(page, pageSize).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject json = response.body();
                    if (json == null) {
                        callback.onFail(new ApiException(-1, "body is null"));
                        return;
                    }
                    // Same envelope rule: state 100 means success, and anything else fails with
                    // the server's code and "info" text.
                    int state = json.get("state").getAsInt();
                    if (state != 100) {
                        String msg = json.get("info").getAsString();
                        callback.onFail(new ApiException(state, msg));
                    } else {
                        JsonElement infoE = json.get("info");
                        if (infoE.isJsonNull()) {
                            callback.onFail(new ApiException(-1, "info is null"));
                        } else {
                            // Unlike the list methods, the whole "info" object is mapped onto a
                            // single PageMarriageSetResp. Whatever structure it holds is handled
                            // by that bean, and no "list" key is checked here.
                            PageMarriageSetResp bean = new Gson().fromJson(infoE.toString(), PageMarriageSetResp.class);
                            callback.onSuccess(bean);
                        }
                    }
                } else {
                    // HTTP-level failure carries the status code and message, not a server state
                    // value.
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
     * Loads the hotel list from getStoreList and maps each element of info.list to a
     * MarriageHotelResp. Apart from the target type, the response handling is the same as for the
     * ad methods.
     */
    public void getHotels(final ResultCallback<List<MarriageHotelResp>, ApiError> callback) {
        api.getStoreList().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject json = response.body();
                    if (json == null) {
                        callback.onFail(new ApiException(-1, "body is null"));
                        return;
                    }
                    // A non-100 state is reported with the server's own code, so callers can tell
                    // it apart from the -1 local failures.
                    int state = json.get("state").getAsInt();
                    if (state != 100) {
                        String msg = json.get("info").getAsString();
                        callback.onFail(new ApiException(state, msg));
                    } else {
                        JsonElement infoE = json.get("info");
                        if (infoE.isJsonNull()) {
                            callback.onFail(new ApiException(-1, "info is null"));
                        } else {
                            JsonElement listE = infoE.getAsJsonObject().get("list");
                            // A JSON null for info.list fails, while an empty array succeeds with
                            // an empty list.
                            if (listE.isJsonNull() ) {
                                callback.onFail(new ApiException(-1, "list is null"));
                            } else {
                                JsonArray listArray = listE.getAsJsonArray();
                                List<MarriageHotelResp> list = new ArrayList<>();
                                for (JsonElement itemE : listArray) {
                                    // Each hotel entry is parsed on its own. A list of three
                                    // elements yields a list of three MarriageHotelResp in the
                                    // same order.
                                    MarriageHotelResp itemBean = new Gson().fromJson(itemE.toString(), MarriageHotelResp.class);
                                    list.add(itemBean);
                                }
                                callback.onSuccess(list);
                            }
                        }
                    }
                } else {
                    callback.onFail(new ApiException(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network or conversion errors end up here instead of onResponse.
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Third ad source, using getAdBannerOne. Parsing is the same as getTopAds and getBottomAds,
     * which differ only in the service method they call.
     */
    public void getBannerAds(final ResultCallback<List<ImageAdResp>, ApiError> callback) {
        api.getAdBannerOne().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject json = response.body();
                    if (json == null) {
                        callback.onFail(new ApiException(-1, "body is null"));
                        return;
                    }
                    // Envelope check before any payload access; with state 100 the "info" object
                    // is then read for its "list".
                    int state = json.get("state").getAsInt();
                    if (state != 100) {
                        String msg = json.get("info").getAsString();
                        callback.onFail(new ApiException(state, msg));
                    } else {
                        JsonElement infoE = json.get("info");
                        if (infoE.isJsonNull()) {
                            callback.onFail(new ApiException(-1, "info is null"));
                        } else {
                            JsonElement listE = infoE.getAsJsonObject().get("list");
                            if (listE.isJsonNull() ) {
                                callback.onFail(new ApiException(-1, "list is null"));
                            } else {
                                JsonArray listArray = listE.getAsJsonArray();
                                List<ImageAdResp> list = new ArrayList<>();
                                for (JsonElement itemE : listArray) {
                                    ImageAdResp itemBean = new Gson().fromJson(itemE.toString(), ImageAdResp.class);
                                    list.add(itemBean);
                                }
                                // Success is reported only after every element has been mapped.
                                callback.onSuccess(list);
                            }
                        }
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
     * Sends id to getMarryCarList and parses the reply like getMarriageSet: the whole "info"
     * object becomes one PageMarriageSetResp.
     */
    public void getMarriageSetById(int id, final ResultCallback<PageMarriageSetResp, ApiError> callback) {
        api.getMarryCarList(id).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject json = response.body();
                    if (json == null) {
                        callback.onFail(new ApiException(-1, "body is null"));
                        return;
                    }
                    int state = json.get("state").getAsInt();
                    if (state != 100) {
                        String msg = json.get("info").getAsString();
                        callback.onFail(new ApiException(state, msg));
                    } else {
                        JsonElement infoE = json.get("info");
                        if (infoE.isJsonNull()) {
                            callback.onFail(new ApiException(-1, "info is null"));
                        } else {
                            // Whole-object mapping, so pagination or list fields come from the
                            // bean's own definition.
                            PageMarriageSetResp bean = new Gson().fromJson(infoE.toString(), PageMarriageSetResp.class);
                            callback.onSuccess(bean);
                        }
                    }
                } else {
                    callback.onFail(new ApiException(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // Wraps the transport error so callers receive the same ApiError type on every
                // failure path.
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Sends id to getMarryHostList. The result type and parsing are the same as
     * getMarriageSetById.
     */
    public void getMarriageSetDetail(int id, final ResultCallback<PageMarriageSetResp, ApiError> callback) {
        api.getMarryHostList(id).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject json = response.body();
                    if (json == null) {
                        callback.onFail(new ApiException(-1, "body is null"));
                        return;
                    }
                    // Server rejection: state and "info" text are forwarded as the error.
                    int state = json.get("state").getAsInt();
                    if (state != 100) {
                        String msg = json.get("info").getAsString();
                        callback.onFail(new ApiException(state, msg));
                    } else {
                        JsonElement infoE = json.get("info");
                        if (infoE.isJsonNull()) {
                            callback.onFail(new ApiException(-1, "info is null"));
                        } else {
                            // One bean built from the full "info" payload.
                            PageMarriageSetResp bean = new Gson().fromJson(infoE.toString(), PageMarriageSetResp.class);
                            callback.onSuccess(bean);
                        }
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
     * Sends id to getMarryPlanCaseList and returns the "info" payload mapped to a
     * PageMarriageSetResp, in the same way as the other id-based methods.
     */
    public void getMarriageSetByIndex(int id, final ResultCallback<PageMarriageSetResp, ApiError> callback) {
        api.getMarryPlanCaseList(id).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject json = response.body();
                    if (json == null) {
                        callback.onFail(new ApiException(-1, "body is null"));
                        return;
                    }
                    int state = json.get("state").getAsInt();
                    if (state != 100) {
                        String msg = json.get("info").getAsString();
                        callback.onFail(new ApiException(state, msg));
                    } else {
                        JsonElement infoE = json.get("info");
                        if (infoE.isJsonNull()) {
                            callback.onFail(new ApiException(-1, "info is null"));
                        } else {
                            // Same single-object mapping as the other marriage-set requests.
                            PageMarriageSetResp bean = new Gson().fromJson(infoE.toString(), PageMarriageSetResp.class);
                            callback.onSuccess(bean);
                        }
                    }
                } else {
                    callback.onFail(new ApiException(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // Failure before a response exists is reported through the same callback as server
                // and HTTP failures.
                callback.onFail(new ApiException(t));
            }
        });
    }

}
