/*
 * Wraps the remote login endpoints of LoginService. Each public method builds a Retrofit call and
 * enqueues it, so the request runs asynchronously, then turns the reply into a call on the
 * supplied callback. Most replies share one envelope: an integer "state" of 100 marks success, and
 * "info" carries either the payload or an error message. getServerTime instead checks "success"
 * equal to 1. Methods that send a phone number, username or password first encrypt it with the RSA
 * public key from the app config loaded in the constructor, and fall back to the raw value when
 * that config is null. The methods share no per-request state, so beyond constructing the object
 * first they need no call order.
 */
package app.data.remote;

import android.content.Context;

import androidx.annotation.NonNull;

import app.api.LoginService;
import app.base.BaseApiClient;
import app.callback.ResultCallback;
import api.ApiError;
import error.ApiException;
import app.util.AppInfoUtils;
import app.util.RsaUtils;

import cn.calsaza.business.model.AliLoginInfoModel;
import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.nativeui.server.resp.LoginAreaCodeResp;
import cn.calsaza.nativeui.server.resp.LoginThirdPlatformResp;
import cn.calsaza.nativeui.server.resp.LoginUserInfoResp;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The two fields are set once in the constructor and only read afterwards, so one instance can be
 * reused for many requests.
 */
public class UserLoginApi extends BaseApiClient {

    /**
     * This is an instance field rather than a static one, so each object carries its own copy of
     * the simple class name; nothing in this class reads it.
     */
    public final String TAG = UserLoginApi.class.getSimpleName();

    /**
     * Retrofit-generated proxy of LoginService; every request method below starts from it.
     */
    private LoginService apiService;
    /**
     * Global app config, which may be null; when it is, the encrypting methods send their inputs
     * as plain text.
     */
    private AppConfigModel appConfig;

    /**
     * Both fields must be ready before any request method runs, because the request methods use
     * apiService without checking it.
     */
    public UserLoginApi(@Nonnull Context context) {
        // obtainRetrofit comes from BaseApiClient, so the base URL and client settings are
        // whatever that base class configures; create builds the interface proxy.
        this.apiService = obtainRetrofit(context).create(LoginService.class);

        // 获取App全局配置
        this.appConfig = AppInfoUtils.getAppConfig(context);
    }

    /**
     * 登录
     *
     * @param appName    应用名称
     * @param email      邮箱
     * @param token1     token
     * @param lang       语言
     * @param deviceId   设备ID
     * @param unionId    unionID
     * @param callback   回调结果
     */
    public void loginByCode(String appName, String email, String token1, String lang, String deviceId, String unionId, final ResultCallback<LoginUserInfoResp, ApiError> callback) {
        // No encryption is applied here; all six arguments go to loginWithFacebook as given.
        Call<JsonObject> call = apiService.loginWithFacebook(appName, email, token1, lang, deviceId, unionId);

        // enqueue returns at once; the result reaches the caller later through one of the two
        // overrides below.
        call.enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // Transport-level failures, such as no connection, a timeout or a body that cannot
                // be converted, arrive here and are wrapped with their Throwable.
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Non-2xx HTTP replies skip JSON parsing and hand the caller the HTTP status; for
                // example a 404 becomes ApiException(404, message).
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));

                } else {
                    JsonObject dataObject = response.body();
                    // A 2xx reply with an empty body yields null here; -1 marks a failure detected
                    // on the client side rather than a server code.
                    if (dataObject == null) {
                        callback.onFail(new ApiException(-1, "body is null"));
                        return;
                    }

                    // The envelope must contain a numeric "state"; 100 is the only value treated
                    // as success.
                    int state = dataObject.get("state").getAsInt();
                    if (state == 100) {
                        // The whole top-level object, not just "info", is mapped onto
                        // LoginUserInfoResp, so the user fields are expected next to "state";
                        // compare loginByPassword, which maps only "info".
                        LoginUserInfoResp loginUserInfoResp = new Gson().fromJson(dataObject.toString(), LoginUserInfoResp.class);

                        // This guard means onSuccess is never handed a null user object.
                        if (loginUserInfoResp == null) {
                            callback.onFail(new ApiException(-1, "loginUserInfoResp is null"));
                        } else {
                            callback.onSuccess(loginUserInfoResp);
                        }

                    } else {
                        // 不成功
                        String info = dataObject.get("info").getAsString();
                        // The server's state becomes the error code and "info" becomes its
                        // message; for example {"state":3,"info":"x"} gives ApiException(3, "x").
                        // On this path "info" must be a string.
                        callback.onFail(new ApiException(state, info));
                    }
                }
            }
        });
    }


    /**
     * 获取支付宝登录参数
     */
    public void getAliLoginInfo(final ResultCallback<AliLoginInfoModel, ApiError> callback) {
        // Fetches the parameters needed to start an Alipay login; the request takes no arguments.
        Call<JsonObject> call = apiService.getAlipayLoginParams();
        call.enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));

                } else {
                    JsonObject dataObject = response.body();
                    if (dataObject == null) {
                        callback.onFail(new ApiException(-1, "body is null"));
                        return;
                    }

                    // Uses the shared envelope; success requires state 100 and then a non-null
                    // "info" value.
                    int state = dataObject.get("state").getAsInt();
                    if (state == 100) {
                        JsonElement infoJson = dataObject.get("info");
                        // A JSON null "info" is reported as a failure with code -1 instead of
                        // handing an empty model to the caller.
                        if (infoJson.isJsonNull()) {
                            callback.onFail(new ApiException(-1, "info is null"));
                            return;
                        }

                        // Parsed with fastjson rather than Gson, mapping the text of "info" onto
                        // AliLoginInfoModel; the result is passed on without a null check.
                        AliLoginInfoModel aliLoginInfoModel = JSON.parseObject(infoJson.toString(), AliLoginInfoModel.class);
                        callback.onSuccess(aliLoginInfoModel);

                    } else {
                        // 不成功
                        String info = dataObject.get("info").getAsString();
                        callback.onFail(new ApiException(state, info));
                    }
                }
            }
        });
    }

    /**
     * 以当前时间戳请求，成功时（success == 1）返回完整的响应 JSON
     */
    public void getServerTime(final ResultCallback<JSONObject, ApiError> callback) {
        // Sends the current epoch time in milliseconds as the only parameter to
        // getGeetestChallenge, and the caller receives the full reply object.
        Call<JsonObject> call = apiService.getGeetestChallenge(System.currentTimeMillis());
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));

                } else {
                    JsonObject dataObject = response.body();
                    if (dataObject == null) {
                        callback.onFail(new ApiException(-1, "body is null"));
                        return;
                    }

                    // This endpoint uses a different envelope: "success" equal to 1 means success,
                    // and any other value becomes the error code with an empty message.
                    int state = dataObject.get("success").getAsInt();
                    if (state == 1) {
                        // 成功
                        try {
                            // Re-serialises the Gson tree and re-parses it into an org.json
                            // JSONObject, the type the caller's callback expects; the whole body,
                            // including "success", is passed on.
                            JSONObject result = new JSONObject(dataObject.toString());
                            callback.onSuccess(result);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {
                        // 不成功
                        callback.onFail(new ApiException(state, ""));
                    }
                }
            }
        });
    }

    /**
     * 获取国际区号
     *
     * @param callback 回调结果
     */
    public void getAreaCodes(final ResultCallback<List<LoginAreaCodeResp>, ApiError> callback) {
        // Loads the international area-code list; the request takes no arguments.
        Call<JsonObject> call = apiService.getInternationalPhoneSections();
        call.enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));

                } else {
                    JsonObject dataObject = response.body();
                    if (dataObject == null) {
                        callback.onFail(new ApiException(-1, "body is null"));
                        return;
                    }

                    int state = dataObject.get("state").getAsInt();
                    if (state == 100) {
                        JsonElement infoJson = dataObject.get("info");
                        // "info" must be a JSON array; an object or a string here is reported with
                        // the same "info is null" message as a JSON null.
                        if (infoJson.isJsonNull() || !infoJson.isJsonArray()) {
                            callback.onFail(new ApiException(-1, "info is null"));
                            return;
                        }

                        JsonArray jsonArray = infoJson.getAsJsonArray();
                        List<LoginAreaCodeResp> areaCodeRespList = new ArrayList<>();
                        // Each array element is mapped separately with a fresh Gson instance, in
                        // server order; for example an "info" of three objects gives a list of
                        // three LoginAreaCodeResp, and an empty array succeeds with an empty list.
                        for (JsonElement item : jsonArray) {
                            LoginAreaCodeResp areaCodeResp = new Gson().fromJson(item.toString(), LoginAreaCodeResp.class);
                            areaCodeRespList.add(areaCodeResp);
                        }

                        callback.onSuccess(areaCodeRespList);

                    } else {
                        // 不成功
                        String info = dataObject.get("info").getAsString();
                        callback.onFail(new ApiException(state, info));
                    }
                }
            }
        });
    }

    /**
     * 获取第三方平台
     *
     * @param callback 回调结果
     */
    public void getThirdPlatforms(final ResultCallback<List<LoginThirdPlatformResp>, ApiError> callback) {
        // Asks getLoginConnect for the third-party login platforms; parsing matches getAreaCodes
        // except for the element type.
        Call<JsonObject> call = apiService.getLoginConnect();
        call.enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));

                } else {
                    JsonObject dataObject = response.body();
                    if (dataObject == null) {
                        callback.onFail(new ApiException(-1, "body is null"));
                        return;
                    }

                    int state = dataObject.get("state").getAsInt();
                    if (state == 100) {
                        JsonElement infoJson = dataObject.get("info");
                        // Same array check as in getAreaCodes: anything other than a JSON array in
                        // "info" fails with code -1.
                        if (infoJson.isJsonNull() || !infoJson.isJsonArray()) {
                            callback.onFail(new ApiException(-1, "info is null"));
                            return;
                        }

                        JsonArray jsonArray = infoJson.getAsJsonArray();
                        List<LoginThirdPlatformResp> platformRespList = new ArrayList<>();
                        for (JsonElement item : jsonArray) {
                            // Elements map one-to-one into LoginThirdPlatformResp in server order;
                            // an empty array yields an empty list passed to onSuccess.
                            LoginThirdPlatformResp platformResp = new Gson().fromJson(item.toString(), LoginThirdPlatformResp.class);
                            platformRespList.add(platformResp);
                        }

                        callback.onSuccess(platformRespList);

                    } else {
                        // 不成功
                        String info = dataObject.get("info").getAsString();
                        callback.onFail(new ApiException(state, info));
                    }
                }
            }
        });
    }

    /**
     * 第三方登录
     *
     * @param type         类型
     * @param openid       openID
     * @param access_token access_token
     * @param unionid      unionID
     * @param nickname     昵称
     * @param icon         头像
     * @param config_id    配置ID
     * @param callback     回调结果
     * @param bindCallback 需绑定手机号时回调
     */
    public void loginThirdParty(String type, String openid, String access_token, String unionid, String nickname, String icon, String config_id, final ResultCallback<LoginUserInfoResp, ApiError> callback, app.callback2.ResultCallback<String> bindCallback) {
        // The seven identity fields go to loginWithAppCallback unencrypted, unlike the phone and
        // password methods below.
        Call<JsonObject> call = apiService.loginWithAppCallback(type, openid, access_token, unionid, nickname, icon, config_id);

        call.enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));

                } else {
                    JsonObject dataObject = response.body();
                    if (dataObject == null) {
                        callback.onFail(new ApiException(-1, "body is null"));
                        return;
                    }

                    int state = dataObject.get("state").getAsInt();
                    if (state == 100) {
                        // As in loginByCode, the user fields are read from the top-level object
                        // rather than from "info".
                        LoginUserInfoResp loginUserInfoResp = new Gson().fromJson(dataObject.toString(), LoginUserInfoResp.class);

                        if (loginUserInfoResp == null) {
                            callback.onFail(new ApiException(-1, "loginUserInfoResp is null"));
                        } else {
                            callback.onSuccess(loginUserInfoResp);
                        }

                    } else {
                        // 不成功
                        String info = dataObject.get("info").getAsString();

                        // A failure whose "info" is exactly "bindMobile" is not passed to
                        // callback: control goes to bindCallback instead, and callback receives
                        // nothing for this request.
                        if ("bindMobile".equals(info)) {
                            // 绑定手机号
                            String url = dataObject.get("url").getAsString();
                            // The reply must carry "url" as a string on this path; it is passed to
                            // bindCallback unchanged.
                            bindCallback.onResult(url);

                        } else {
                            callback.onFail(new ApiException(state, info));
                        }
                    }
                }
            }
        });
    }

    /**
     * 请求验证码
     *
     * @param areaCode     区号
     * @param mobile       手机号
     * @param checkType    验证类型
     * @param challenge    challenge
     * @param validate     validate
     * @param callback     回调结果
     */
    public void requestVerifyCode(String areaCode, String mobile, String checkType, String challenge, String validate, final ResultCallback<String, ApiError> callback) {
        // Starts from the plain number so the request still goes out when no app config was
        // loaded.
        String mobile_rsa = mobile;
        if (appConfig != null) {
            // 使用公钥对手机号进行加密
            mobile_rsa = RsaUtils.encryptByPublicKey(mobile, appConfig.getEncryptPubkey());
        }

        // Only the mobile number is encrypted; areaCode, checkType and the challenge/validate pair
        // are sent as given.
        Call<JsonObject> call = apiService.getSmsLoginVerify(areaCode, mobile_rsa, checkType, challenge, validate);

        call.enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));

                } else {
                    JsonObject dataObject = response.body();
                    if (dataObject == null) {
                        callback.onFail(new ApiException(-1, "body is null"));
                        return;
                    }

                    int state = dataObject.get("state").getAsInt();
                    if (state == 100) {
                        // On success "info" holds a string that is handed to onSuccess as is; for
                        // example {"state":100,"info":"ok"} delivers "ok".
                        String code = dataObject.get("info").getAsString();

                        callback.onSuccess(code);

                    } else {
                        // 不成功
                        String info = dataObject.get("info").getAsString();
                        callback.onFail(new ApiException(state, info));
                    }
                }
            }
        });
    }

    /**
     * 请求验证码
     *
     * @param areaCode     区号
     * @param phone        手机号
     * @param checkType    验证类型
     * @param challenge    challenge
     * @param validate     validate
     * @param callback     回调结果
     */
    public void requestResetCode(String areaCode, String phone, String checkType, String challenge, String validate, final ResultCallback<String, ApiError> callback) {
        // Same pattern as requestVerifyCode, except the encrypted number goes to
        // getPhoneVerifyCode instead of getSmsLoginVerify.
        String phone_rsa = phone;
        if (appConfig != null) {
            // 使用公钥对手机号进行加密
            phone_rsa = RsaUtils.encryptByPublicKey(phone, appConfig.getEncryptPubkey());
        }

        // Only phone_rsa can differ from the caller's input; the other arguments are sent
        // unchanged.
        Call<JsonObject> call = apiService.getPhoneVerifyCode(areaCode, phone_rsa, checkType, challenge, validate);

        call.enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));

                } else {
                    JsonObject dataObject = response.body();
                    if (dataObject == null) {
                        callback.onFail(new ApiException(-1, "body is null"));
                        return;
                    }

                    int state = dataObject.get("state").getAsInt();
                    if (state == 100) {
                        // The success payload is the "info" string itself; no model mapping is
                        // done.
                        String code = dataObject.get("info").getAsString();

                        callback.onSuccess(code);

                    } else {
                        // 不成功
                        String info = dataObject.get("info").getAsString();
                        callback.onFail(new ApiException(state, info));
                    }
                }
            }
        });
    }

    /**
     * 手机号注册
     *
     * @param phone        手机号
     * @param password     登录密码
     * @param code         验证码
     * @param callback     回调结果
     */
    public void registerByPhone(String phone, String password, String code, final ResultCallback<LoginUserInfoResp, ApiError> callback) {
        // Here the password, not the phone number, is encrypted; phone and code are passed to
        // loginWithSmsCode as given.
        String passwordRSA = password;
        if (appConfig != null) {
            // 使用公钥对密码进行加密
            passwordRSA = RsaUtils.encryptByPublicKey(password, appConfig.getEncryptPubkey());
        }

        // The reply is handled like the login replies and yields a LoginUserInfoResp on success.
        Call<JsonObject> call = apiService.loginWithSmsCode(phone, passwordRSA, code);
        call.enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));

                } else {
                    JsonObject dataObject = response.body();
                    if (dataObject == null) {
                        callback.onFail(new ApiException(-1, "body is null"));
                        return;
                    }

                    int state = dataObject.get("state").getAsInt();
                    if (state == 100) {
                        // User fields are mapped from the top-level object, as in loginByCode.
                        LoginUserInfoResp loginUserInfoResp = new Gson().fromJson(dataObject.toString(), LoginUserInfoResp.class);

                        if (loginUserInfoResp == null) {
                            callback.onFail(new ApiException(-1, "loginUserInfoResp is null"));
                        } else {
                            callback.onSuccess(loginUserInfoResp);
                        }

                    } else {
                        // 不成功
                        String info = dataObject.get("info").getAsString();
                        callback.onFail(new ApiException(state, info));
                    }
                }
            }
        });
    }

    /**
     * 登录
     *
     * @param username 用户名
     * @param password 密码
     * @param callback 回调结果
     */
    public void loginByPassword(String username, String password, final ResultCallback<LoginUserInfoResp, ApiError> callback) {
        // Both values start as plain text and are replaced together only when the config exists,
        // so username and password are either both encrypted or both sent raw.
        String username_rsa = username;
        String password_rsa = password;
        if (appConfig != null) {
            // 使用公钥对用户名和密码进行加密
            username_rsa = RsaUtils.encryptByPublicKey(username, appConfig.getEncryptPubkey());
            // Each value is encrypted separately with the same public key, producing two
            // independent ciphertexts.
            password_rsa = RsaUtils.encryptByPublicKey(password, appConfig.getEncryptPubkey());
        }

        Call<JsonObject> call = apiService.loginWithPassword(username_rsa, password_rsa);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));

                } else {
                    JsonObject dataObject = response.body();
                    if (dataObject == null) {
                        callback.onFail(new ApiException(-1, "body is null"));
                        return;
                    }

                    int state = dataObject.get("state").getAsInt();
                    if (state == 100) {
                        JsonElement infoJson = dataObject.get("info");
                        // This endpoint nests the user data, so "info" must be a JSON object; a
                        // null, string or array there fails with code -1.
                        if (infoJson.isJsonNull() || !infoJson.isJsonObject()) {
                            callback.onFail(new ApiException(-1, "info is null"));
                            return;
                        }
                        // Only the "info" object is mapped, whereas loginByCode, loginThirdParty
                        // and registerByPhone map the whole body.
                        LoginUserInfoResp loginUserInfoResp = new Gson().fromJson(infoJson.toString(), LoginUserInfoResp.class);

                        if (loginUserInfoResp == null) {
                            callback.onFail(new ApiException(-1, "loginUserInfoResp is null"));
                        } else {
                            callback.onSuccess(loginUserInfoResp);
                        }

                    } else {
                        // 不成功
                        String info = dataObject.get("info").getAsString();
                        callback.onFail(new ApiException(state, info));
                    }
                }
            }
        });
    }
}
