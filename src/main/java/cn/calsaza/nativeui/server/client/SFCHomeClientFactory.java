/*
 * Client over the SfCarApi Retrofit service: list pages for a driver view and a passenger view,
 * one item's detail, image ads, adding and removing favourites, and a click mark. The two public
 * list methods check their enum arguments, turn them into the server's type and sort codes, and
 * both hand off to loadSfcPage. Each response handler walks the same envelope in order: HTTP
 * success, a non-null body, "state" equal to 100, then a usable "info". Only after that does it
 * parse with Gson; the first failed check calls onFail and returns. Every request is asynchronous
 * through enqueue.
 */
package cn.calsaza.nativeui.server.client;

import api.ApiError;
import error.ApiException;

import android.content.Context;

import androidx.annotation.NonNull;

import app.api.SfCarApi;
import app.base.BaseApiClient;

import app.callback.ResultCallback;

import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.PageSFCInfoResp;
import cn.calsaza.nativeui.server.resp.SFCDetailInfoResp;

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

public class SFCHomeClientFactory extends BaseApiClient {

    public final String tag = SFCHomeClientFactory.class.getSimpleName();
    /**
     * Retrofit proxy made once in the constructor; every request method goes through it.
     */
    private SfCarApi api;

    /**
     * Builds the service from the Retrofit instance that BaseApiClient's obtainRetrofit returns
     * for this context.
     */
    public SFCHomeClientFactory(@Nonnull Context context) {
        api = obtainRetrofit(context).create(SfCarApi.class);
    }

    /**
     * 获取司机版列表
     *
     * @param page     页码
     * @param type     类型
     * @param sortType 排序类型
     * @param callback 回调函数
     */
    public void getDriverSfcList(int page, String city, CarType type, SFCSort sortType,
                                 ResultCallback<PageSFCInfoResp, ApiError> callback) {
        // Only ALL and the two driver types pass; a passenger type, or null, fails with code 2001
        // and no request is sent. Null fails because it differs from all three constants.
        if (CarType.ALL != type
                && CarType.TYPE_DRIVER_LOOK_FOR_CARGO != type
                && CarType.TYPE_DRIVER_LOOK_FOR_PASSENGER != type) {
            callback.onFail(new ApiException(2001, "carType 类型不匹配"));
            return;
        }
        // Likewise only the two driver sorts pass; null or a passenger sort fails with 2001 before
        // any request.
        if (SFCSort.SORT_DRIVER_NEWEST != sortType
                && SFCSort.SORT_DRIVER_RECENT != sortType) {
            callback.onFail(new ApiException(2001, "sort 类型不匹配"));
            return;
        }

        // ALL leaves the type code empty; look-for-passenger becomes "0" and look-for-cargo "1".
        String typeCode = "";

        if (CarType.ALL != type) {
            if (CarType.TYPE_DRIVER_LOOK_FOR_PASSENGER == type) {
                typeCode = "0";
            } else if (CarType.TYPE_DRIVER_LOOK_FOR_CARGO == type) {
                typeCode = "1";
            }
        }

        // After the checks above only the two driver sorts get here: newest maps to 1, recent to
        // 2. Example: SORT_DRIVER_RECENT gives sortCode 2.
        int sortCode = 1;
        if (SFCSort.SORT_DRIVER_NEWEST == sortType) {
            sortCode = 1;
        } else if (SFCSort.SORT_DRIVER_RECENT == sortType) {
            sortCode = 2;
        }
        // Driver lists pass 0 as the carType value where passenger lists pass 1; start and end
        // cities are sent empty.
        loadSfcPage(page, city, 0, typeCode, sortCode, "", "", callback);

    }


    /**
     * 获取乘客版列表
     *
     * @param page       页码
     * @param carType    类型
     * @param sortType   排序
     * @param callback 回调函数
     */
    public void getPassengerSfcList(int page, String city, CarType carType, SFCSort sortType,
                                    ResultCallback<PageSFCInfoResp, ApiError> callback) {
        // Only ALL and the two passenger types pass; a driver type or null fails with 2001 and
        // nothing is requested.
        if (CarType.ALL != carType
                && CarType.TYPE_PASSENGER_WITH_CARGO != carType
                && CarType.TYPE_PASSENGER_WITH_PEOPLE != carType) {
            callback.onFail(new ApiException(2001, "carType 类型不匹配"));
            return;
        }
        // All three passenger sorts are accepted here, one more than the driver list allows.
        if (SFCSort.SORT_PASSENGER_NEWEST != sortType
                && SFCSort.SORT_PASSENGER_RECENT != sortType
                && SFCSort.SORT_PASSENGER_EVERYDAY != sortType) {
            callback.onFail(new ApiException(2001, "sort 类型不匹配"));
            return;
        }
        // Codes mirror the driver list: with-people becomes "0", with-cargo "1", and ALL stays
        // empty.
        String typeCode = "";

        if (CarType.ALL != carType) {
            if (CarType.TYPE_PASSENGER_WITH_PEOPLE == carType) {
                typeCode = "0";
            } else if (CarType.TYPE_PASSENGER_WITH_CARGO == carType) {
                typeCode = "1";
            }
        }
        // Newest 1, recent 2, everyday 3. Example: TYPE_PASSENGER_WITH_PEOPLE with
        // SORT_PASSENGER_EVERYDAY requests type "0", sort 3, carType 1.
        int sortCode = 1;
        if (SFCSort.SORT_PASSENGER_NEWEST == sortType) {
            sortCode = 1;
        } else if (SFCSort.SORT_PASSENGER_RECENT == sortType) {
            sortCode = 2;
        } else if (SFCSort.SORT_PASSENGER_EVERYDAY == sortType) {
            sortCode = 3;
        }
        loadSfcPage(page, city, 1, typeCode, sortCode, "", "", callback);
    }


    /**
     * Sends the click update for the given id and ignores the outcome: both handlers are empty, so
     * callers get no success or failure signal.
     */
    public void markRead(String markId) {
        api.updateClick(markId).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }

    /**
     * 获取图片广告
     */
    public void getImageAds(ResultCallback<List<ImageAdResp>, ApiError> callback) {
        // Response envelope: on success "info" is an object whose "list" array holds the ads.
        api.getSfCarAdOne()
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {

                        // HTTP errors surface with the status code and message before the body is
                        // read.
                        if (!response.isSuccessful()) {
                            callback.onFail(new ApiException(response.code(), response.message()));
                            return;
                        }
                        JsonObject body = response.body();
                        if (body == null) {
                            callback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        // 100 is the only state treated as success; for any other state "info" is
                        // read as a string and passed on as the error message, with the state as
                        // its code.
                        int state = body.get("state").getAsInt();
                        if (state != 100) {
                            String info = body.get("info").getAsString();
                            callback.onFail(new ApiException(state, info));
                            return;
                        }
                        // A JSON null "info" or "list" fails with code -1 rather than being
                        // parsed.
                        JsonElement infoEl = body.get("info");
                        if (infoEl.isJsonNull()) {
                            callback.onFail(new ApiException(-1, "info is null"));
                            return;
                        }
                        JsonElement listEl = infoEl.getAsJsonObject().get("list");
                        if (listEl.isJsonNull()) {
                            callback.onFail(new ApiException(-1, "list is null"));
                            return;
                        }
                        JsonArray jsonArray = listEl.getAsJsonArray();

                        List<ImageAdResp> retList = new ArrayList<>();

                        // Each array element is parsed on its own into ImageAdResp, keeping server
                        // order; an empty array yields an empty list to onSuccess.
                        final Gson gson = new Gson();

                        for (JsonElement element : jsonArray) {
                            ImageAdResp ad = gson.fromJson(element.toString(), ImageAdResp.class);
                            retList.add(ad);
                        }
                        callback.onSuccess(retList);
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        // Transport failures such as I/O errors arrive here, wrapped in an
                        // ApiException.
                        callback.onFail(new ApiException(t));
                    }
                });
    }

    /**
     * Fetches one item by id; the whole "info" object of a state-100 reply is parsed into
     * SFCDetailInfoResp.
     */
    public void getSfcDetail(String id,
                             @NonNull ResultCallback<SFCDetailInfoResp, ApiError> callback) {
        api.getSfCarDetail(id).enqueue(new Callback<JsonObject>() {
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

                // Same state rule as the other calls: anything but 100 fails with the state as
                // code and "info" as message.
                int state = body.get("state").getAsInt();

                if (state != 100) {
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }

                JsonElement infoEl = body.get("info");
                // A state-100 reply whose "info" is JSON null fails with -1, so onSuccess never
                // receives a null detail.
                if (infoEl.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                Gson gson = new Gson();

                SFCDetailInfoResp sfcDetailInfo = gson.fromJson(infoEl.toString(), SFCDetailInfoResp.class);

                callback.onSuccess(sfcDetailInfo);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Adds the ride to the favourites (member/collect, type=add); on success the text in "info"
     * is passed on as a string.
     */
    public void collectSfCar(String id, ResultCallback<String, ApiError> callback) {
        api.collectSfCarDetail(id).enqueue(new Callback<JsonObject>() {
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
                // On success "info" is expected to be a JSON primitive and is handed over as its
                // string value.
                String destInfo = body.get("info").getAsString();
                callback.onSuccess(destInfo);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });

    }

    /**
     * Removes the ride from the favourites (member/collect, type=del); on success the text in
     * "info" is passed on as a string.
     */
    public void cancelCollectSfCar(String id, ResultCallback<String, ApiError> callback) {
        // Mirror of collectSfCar against the cancel endpoint; success and failure handling are
        // identical.
        api.cancelCollectSfCar(id).enqueue(new Callback<JsonObject>() {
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
                // The success text comes from "info", the same key that carries the error message
                // when state is not 100.
                String destInfo = body.get("info").getAsString();
                callback.onSuccess(destInfo);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Shared by both list methods; the codes they computed go straight into the getSfCarList
     * query, and on state 100 the "info" object is parsed into one PageSFCInfoResp.
     */
    private void loadSfcPage(int page, String city, int carType, String type, int sort, String startCity, String endCity,
                             ResultCallback<PageSFCInfoResp, ApiError> callback) {
        api.getSfCarList(page, city, carType, type, sort, startCity, endCity)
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
                            String info = body.get("info").getAsString();
                            callback.onFail(new ApiException(state, info));
                            return;
                        }
                        JsonElement infoEl = body.get("info");
                        if (infoEl.isJsonNull()) {
                            callback.onFail(new ApiException(-1, "info is null"));
                            return;
                        }
                        // A new Gson per response, so no Gson state is shared between calls.
                        Gson gson = new Gson();
                        PageSFCInfoResp infoResp = gson.fromJson(infoEl.toString(), PageSFCInfoResp.class);
                        callback.onSuccess(infoResp);
                    }
                });
    }

    /**
     * One enum holds both views' sorts; the driver list accepts only the two SORT_DRIVER values
     * and the passenger list only the three SORT_PASSENGER values.
     */
    public enum SFCSort {
        SORT_PASSENGER_NEWEST,
        SORT_PASSENGER_RECENT,
        SORT_PASSENGER_EVERYDAY,
        SORT_DRIVER_NEWEST,
        SORT_DRIVER_RECENT,
    }

    /**
     * ALL is valid for both lists and maps to an empty type code; each other value is valid for
     * only one list.
     */
    public enum CarType {
        ALL,
        TYPE_DRIVER_LOOK_FOR_PASSENGER,
        TYPE_DRIVER_LOOK_FOR_CARGO,
        TYPE_PASSENGER_WITH_PEOPLE,
        TYPE_PASSENGER_WITH_CARGO,
    }


}
