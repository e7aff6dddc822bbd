/*
 * Uploads image bytes as multipart parts named Filedata through the UploadApi service built from
 * the base client's Retrofit instance, and parses each JSON reply into an UploadResp judged by its
 * state field. uploadBytes and uploadBytesWithProgress send one image and answer through onSuccess
 * or onFail; the progress variant differs only in wrapping the body in a ProgressRequestBody given
 * the listener. uploadImages sends a whole list at once without waiting between requests, records
 * each reply under its list index in a SparseArray shared by all its callbacks, and reports once,
 * when the reply that fills the last slot arrives.
 */
package app.data.remote;

import android.content.Context;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import app.api.UploadApi;
import app.base.BaseApiClient;
import api.ApiError;
import error.ApiException;
import progress.ProgressListener;
import progress.ProgressRequestBody;
import app.callback.ResultCallback;

import cn.calsaza.nativeui.server.resp.UploadResp;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImageUploader extends BaseApiClient {
    public final String tag = ImageUploader.class.getSimpleName();
    private final long chunkSize = 2L * 1024 * 1024;// 分块文件大小，2M
    private UploadApi service;

    /**
     * The service is created once here and reused by every upload method of this instance.
     */
    protected ImageUploader(@Nonnull Context context) {
        service = obtainRetrofit(context)
                .create(UploadApi.class);
    }

    /**
     * All requests are queued in the loop before any reply is handled. A list of n images
     * completes when n distinct indices sit in respSparseArray; an empty list sends nothing and
     * never calls the callback. Each part's file name is built from the current time in
     * milliseconds.
     */
    protected void uploadImages(String module, String mode, @NonNull List<byte[]> byteArrays, @NonNull ResultCallback<List<UploadResp>, ApiError> callback) {
        SparseArray<UploadResp> respSparseArray = new SparseArray<>();
        for (int index = 0; index < byteArrays.size(); index++) {
            int finalIndex = index;
            byte[] bytes = byteArrays.get(index);
            MultipartBody.Part part = MultipartBody.Part.createFormData("Filedata", "image_" + System.currentTimeMillis() + ".jpg", RequestBody.create(MediaType.parse("multipart/form-data"), bytes));

            service.uploadImage(part, module, mode)
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                            // The slot is filled with null first, so a failed status or a null
                            // body still counts toward completion; a usable reply then overwrites
                            // the null with its parsed response.
                            respSparseArray.put(finalIndex, null);
                            if (response.isSuccessful()) {
                                JsonObject body = response.body();
                                if (body != null) {
                                    UploadResp resp = new Gson().fromJson(body, UploadResp.class);
                                    respSparseArray.put(finalIndex, resp);
                                }
                            }
                            // Called after every reply, but only the reply that brings the count
                            // to the list size passes the size check and reports.
                            deliverIfComplete();
                        }

                        @Override
                        public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                            // A transport failure fills its slot with null, like a failed HTTP
                            // status, so the batch still reaches completion.
                            respSparseArray.put(finalIndex, null);
                            deliverIfComplete();
                        }

                        private void deliverIfComplete() {
                            // all images answered: collect the successful ones
                            if (respSparseArray.size() == byteArrays.size()) {
                                List<UploadResp> list = new ArrayList<>();
                                // Keys are exactly the indices 0 to n-1, so get(i) walks the
                                // replies in input order rather than arrival order. Null slots are
                                // dropped: with three images where the second gets a 500,
                                // onSuccess receives two responses, and if every request fails it
                                // receives an empty list.
                                for (int i = 0; i < respSparseArray.size(); i++) {
                                    UploadResp resp = respSparseArray.get(i);
                                    if (resp != null) {
                                        String state = resp.getState();
                                        // A reply whose state is anything but "SUCCESS", or
                                        // missing, reports onFail once for the batch and stops,
                                        // so the callback gets only one of the two.
                                        if (!"SUCCESS".equals(state)) {
                                            callback.onFail(new ApiException(-1, resp.getState()));
                                            return;
                                        } else {
                                            list.add(resp);
                                        }
                                    }
                                }
                                // Reached only when no stored reply had a non-SUCCESS state.
                                callback.onSuccess(list);
                            }
                        }
                    });
        }
    }

    /**
     * A non-2xx status fails with its code and message, a missing or JSON-null body fails with -1,
     * and a parsed reply fails with -1 and its state unless that state is "SUCCESS".
     */
    protected void uploadBytes(String model, String mode, @NonNull byte[] bytes, @NonNull ResultCallback<UploadResp, ApiError> callback) {
        MultipartBody.Part part = MultipartBody.Part.createFormData("Filedata", "image_" + System.currentTimeMillis() + ".jpg", RequestBody.create(MediaType.parse("multipart/form-data"), bytes));
        service.uploadImage(part, model, mode)
                .enqueue(new Callback<JsonObject>() {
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
                        // A new Gson is made per reply; the body is mapped straight onto
                        // UploadResp, so a reply without a state field yields a null state and
                        // takes the failure branch.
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

    /**
     * Same request and reply handling as uploadBytes, except that the request body is wrapped in
     * ProgressRequestBody so the listener is fed while the bytes are written.
     */
    protected void uploadBytesWithProgress(String model, String mode, @NonNull byte[] bytes, @NonNull ResultCallback<UploadResp, ApiError> callback, ProgressListener listener) {
        String filename ="image_" + System.currentTimeMillis() + ".jpg";
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), bytes);
        // The name is computed once above so the part carries one fixed file name.
        MultipartBody.Part part = MultipartBody.Part.createFormData("Filedata",
                filename,
                new ProgressRequestBody(requestBody, listener));
        service.uploadImage(part, model, mode)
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
                });
    }
}
