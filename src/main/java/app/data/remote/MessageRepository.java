/*
 * Reads and changes the signed-in member's messages and chat friends through one generic GET
 * endpoint. Each method builds a list of HttpParam name/value pairs, starting with "service" and
 * "action" and adding request-specific values. It then converts the list with toParamMap and
 * enqueues GenericAjaxApi.getRequest. Every reply goes through the same checks: HTTP success, then
 * "state" equal to 100, then a non-null "info" that is converted to the type the callback expects.
 * The constructor hands the app version and the stored user credentials to the base class before
 * the service is created.
 */
package app.data.remote;

import android.content.Context;

import androidx.annotation.NonNull;

import app.api.GenericAjaxApi;
import app.base.BaseApiClient;
import app.base.HttpParam;
import api.ApiError;
import error.ApiException;
import app.callback.ResultCallback;
import config.AppConfig;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.server.resp.MessageInfoResp;
import cn.calsaza.nativeui.server.resp.PageSystemNotificationResp;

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
 * Data repository for message data.
 */
public class MessageRepository extends BaseApiClient {
    public final String tag = MessageRepository.class.getSimpleName();
    /**
     * Retrofit proxy for the generic request endpoint, shared by every method below.
     */
    private GenericAjaxApi api;

    /**
     * Reads the version name, user id and token once, at construction, and passes them to the base
     * class via init. Only after that is the Retrofit service built.
     */
    public MessageRepository(@Nonnull Context context) {
        super.init(CommonUtil.getVersionName(context), AppConfig.getInstance().getUserId(), AppConfig.getInstance().getUserToken());
        api = obtainRetrofit(context).create(GenericAjaxApi.class);
    }

    /**
     * Fetches one page of system messages. For page=2 the query is service=member, action=message,
     * im=1, page=2, pageSize=10.
     */
    public void getMessagePage(int page, @Nonnull final ResultCallback<PageSystemNotificationResp, ApiError> callback) {
        List<HttpParam> paramList = new ArrayList<>();
        paramList.add(new HttpParam("service", "member"));
        paramList.add(new HttpParam("action", "message"));
        paramList.add(new HttpParam("im", "1"));
        paramList.add(new HttpParam("page", String.valueOf(page)));
        // The page size is fixed at 10, so the caller can choose the page but not its length.
        paramList.add(new HttpParam("pageSize", "10"));
        // The call runs asynchronously, and the result reaches the caller only through the
        // callback.
        api.getRequest(toParamMap(paramList)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Only HTTP 2xx continues to the envelope parsing. Other statuses fail with the
                // HTTP code and message.
                if (response.isSuccessful()) {
                    JsonObject json = response.body();
                    if (json == null) {
                        callback.onFail(new ApiException(-1, "body is null"));
                        return;
                    }
                    // A "state" other than 100 is a server refusal, and "info" then carries its
                    // message.
                    int state = json.get("state").getAsInt();
                    if (state != 100) {
                        String msg = json.get("info").getAsString();
                        callback.onFail(new ApiException(state, msg));
                    } else {
                        JsonElement infoE = json.get("info");
                        if (infoE.isJsonNull()) {
                            callback.onFail(new ApiException(-1, "info is null"));
                        } else {
                            // The full "info" payload is mapped onto one
                            // PageSystemNotificationResp by a fresh Gson instance.
                            PageSystemNotificationResp bean = new Gson().fromJson(infoE.toString(), PageSystemNotificationResp.class);
                            callback.onSuccess(bean);
                        }
                    }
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
     * Sends service=member, action=clearMessage with no other parameters. On success the callback
     * receives the "info" value as a string.
     */
    public void clearMessages(@Nonnull final ResultCallback<String, ApiError> callback) {
        List<HttpParam> paramList = new ArrayList<>();
        paramList.add(new HttpParam("service", "member"));
        paramList.add(new HttpParam("action", "clearMessage"));
        api.getRequest(toParamMap(paramList)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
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
                            // getAsString returns a JSON string's content without quotes, and a
                            // number as its text: "info":5 becomes "5".
                            callback.onSuccess(infoE.getAsString());
                        }
                    }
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
     * Removes a chat friend, identified by tid, using service=siteConfig, action=delFriend and
     * type=temp.
     */
    public void deleteFriend(final String tid, @Nonnull final ResultCallback<String, ApiError> callback) {
        List<HttpParam> paramList = new ArrayList<>();
        paramList.add(new HttpParam("service", "siteConfig"));
        paramList.add(new HttpParam("action", "delFriend"));
        paramList.add(new HttpParam("type", "temp"));
        paramList.add(new HttpParam("tid", tid));
        api.getRequest(toParamMap(paramList)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject json = response.body();
                    if (json == null) {
                        callback.onFail(new ApiException(-1, "body is null"));
                        return;
                    }
                    // Logs the raw reply and the tid before the state check, so rejected requests
                    // are logged too.
                    Logger.i("deleteMessage id="+tid+" result="+json.toString());
                    int state = json.get("state").getAsInt();
                    if (state != 100) {
                        String msg = json.get("info").getAsString();
                        callback.onFail(new ApiException(state, msg));
                    } else {
                        JsonElement infoE = json.get("info");
                        if (infoE.isJsonNull()) {
                            callback.onFail(new ApiException(-1, "info is null"));
                        } else {
                            // Here toString returns JSON text, so a string value keeps its quotes:
                            // "info":"ok" arrives as "\"ok\"", unlike the getAsString methods.
                            callback.onSuccess(infoE.toString());
                        }
                    }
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
     * Deletes a single message by id, using service=member and action=delMessage.
     */
    public void deleteMessage(final String id, @Nonnull final ResultCallback<String, ApiError> callback) {
        List<HttpParam> paramList = new ArrayList<>();
        paramList.add(new HttpParam("service", "member"));
        paramList.add(new HttpParam("action", "delMessage"));
        paramList.add(new HttpParam("id", id));
        api.getRequest(toParamMap(paramList)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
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
                            // Success value is the plain text of "info", as in clearMessages.
                            callback.onSuccess(infoE.getAsString());
                        }
                    }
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
     * Lists chat friends for the given userId, sent as the "userid" parameter alongside
     * service=siteConfig, action=getImFriendList and type=temp.
     */
    public void getFriendList(String userId, @Nonnull final ResultCallback<List<MessageInfoResp>, ApiError> callback) {
        List<HttpParam> paramList = new ArrayList<>();
        paramList.add(new HttpParam("service", "siteConfig"));
        paramList.add(new HttpParam("action", "getImFriendList"));
        paramList.add(new HttpParam("type", "temp"));
        paramList.add(new HttpParam("userid", userId));
        api.getRequest(toParamMap(paramList)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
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
                        // Here "info" must itself be an array. A JSON null or any non-array value
                        // both fail with code -1 and the same "info is null" message.
                        if (infoE.isJsonNull() || !infoE.isJsonArray()) {
                            callback.onFail(new ApiException(-1, "info is null"));
                        } else {
                            // The array is read directly from "info", not from a nested "list" key
                            // as in HomeDataSource2.
                            JsonArray listArray = infoE.getAsJsonArray();
                            List<MessageInfoResp> list = new ArrayList<>();
                            // Each entry becomes one MessageInfoResp in server order. An empty
                            // array produces an empty list through onSuccess.
                            for (JsonElement itemE : listArray) {
                                MessageInfoResp itemBean = new Gson().fromJson(itemE.toString(), MessageInfoResp.class);
                                list.add(itemBean);
                            }
                            callback.onSuccess(list);
                        }
                    }
                } else {
                    callback.onFail(new ApiException(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // Network or conversion failures arrive here and are wrapped in ApiException.
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Sends service=member, action=updateMessageState with no other parameters. The "info" value
     * is returned as JSON text via toString.
     */
    public void updateMessageState(@Nonnull final ResultCallback<String, ApiError> callback) {
        List<HttpParam> paramList = new ArrayList<>();
        paramList.add(new HttpParam("service", "member"));
        paramList.add(new HttpParam("action", "updateMessageState"));
        api.getRequest(toParamMap(paramList)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject json = response.body();
                    if (json == null) {
                        callback.onFail(new ApiException(-1, "body is null"));
                        return;
                    }
                    // Same envelope rule as every other request: only state 100 continues to the
                    // payload.
                    int state = json.get("state").getAsInt();
                    if (state != 100) {
                        String msg = json.get("info").getAsString();
                        callback.onFail(new ApiException(state, msg));
                    } else {
                        JsonElement infoE = json.get("info");
                        if (infoE.isJsonNull()) {
                            callback.onFail(new ApiException(-1, "info is null"));
                        } else {
                            // toString keeps JSON quoting, so a string "info" arrives wrapped in
                            // quotes.
                            callback.onSuccess(infoE.toString());
                        }
                    }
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
     * Sends service=member, action=readAllMessage. The success value is "info" rendered as JSON
     * text.
     */
    public void markAllRead(@Nonnull final ResultCallback<String, ApiError> callback) {
        List<HttpParam> paramList = new ArrayList<>();
        paramList.add(new HttpParam("service", "member"));
        paramList.add(new HttpParam("action", "readAllMessage"));
        api.getRequest(toParamMap(paramList)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject json = response.body();
                    if (json == null) {
                        callback.onFail(new ApiException(-1, "body is null"));
                        return;
                    }
                    // A non-100 state fails with the server's code and its "info" text.
                    int state = json.get("state").getAsInt();
                    if (state != 100) {
                        String msg = json.get("info").getAsString();
                        callback.onFail(new ApiException(state, msg));
                    } else {
                        JsonElement infoE = json.get("info");
                        if (infoE.isJsonNull()) {
                            callback.onFail(new ApiException(-1, "info is null"));
                        } else {
                            // As in updateMessageState and deleteFriend, toString keeps any quotes
                            // around a string value.
                            callback.onSuccess(infoE.toString());
                        }
                    }
                } else {
                    callback.onFail(new ApiException(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Transport-level failure, reported through the same callback as every other
                // error.
                callback.onFail(new ApiException(t));
            }
        });
    }

}
