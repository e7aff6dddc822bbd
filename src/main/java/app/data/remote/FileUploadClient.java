/*
 * Uploads one in-memory byte array as a single multipart form part and turns the asynchronous
 * reply into a ResultCallback outcome. The constructor builds the UploadApi service from the
 * Retrofit instance that BaseApiClient gives for the context, and uploadMultipart then enqueues
 * the request and reports the result through onSuccess or onFail. The constructor is protected, so
 * classes in this package, such as UploadManager, create it.
 */
package app.data.remote;

import android.content.Context;

import androidx.annotation.NonNull;

import cn.calsaza.nativeui.server.resp.UploadResp;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import javax.annotation.Nonnull;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import app.api.UploadApi;
import app.base.BaseApiClient;
import app.callback.ResultCallback;
import api.ApiError;
import error.ApiException;

/**
 * 文件上传
 */
public class FileUploadClient extends BaseApiClient {
    public final String TAG = FileUploadClient.class.getSimpleName();

    private UploadApi service;
    private final long maxSize = 2 * 1024 * 1024L;  // size limit, unit: Byte


    protected FileUploadClient(@Nonnull Context context) {
        Retrofit retrofit = obtainRetrofit(context);
        service = retrofit.create(UploadApi.class);
    }

    /**
     * The bytes go under form field "Filedata" with the given name as the file name, and module is
     * passed to uploadAudio as a separate argument for every module. Success needs HTTP 200-299, a
     * non-null, non-JSON-null body, and a state of exactly "SUCCESS" (case-sensitive). Any other
     * state, null included, becomes an ApiException with code -1 and the state as its message.
     */
    protected void uploadMultipart(String module, String name, @NonNull byte[] bytes, @NonNull ResultCallback<UploadResp,ApiError> callback) {
        MultipartBody.Part file = MultipartBody.Part.createFormData("Filedata", name, RequestBody.create(MediaType.parse("multipart/form-data"), bytes));
        Call<JsonObject> call = service.uploadAudio(file, module);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (body == null || body.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                UploadResp resp = new Gson().fromJson(body, UploadResp.class);
                String state = resp.getState();
                if ("SUCCESS".equals(state)) {
                    callback.onSuccess(resp);
                } else {
                    callback.onFail(new ApiException(-1, state));
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }
}
