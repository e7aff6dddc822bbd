/*
 * Downloads a resource from a given URL through a Retrofit MainApi and hands the raw ResponseBody
 * to a ResultCallback. The request is enqueued asynchronously. An HTTP error status, a missing
 * body or a transport failure each become an ApiException passed to onFail, and only a successful,
 * non-null body reaches onSuccess.
 */
package app.data.remote;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.api.MainApi;
import app.callback.ResultCallback;
import api.ApiError;
import error.ApiException;
import app.base.BaseApiClient;
import progress.ProgressListener;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DownloadRemoteSource extends BaseApiClient {
    public final String tag = DownloadRemoteSource.class.getSimpleName();

    private MainApi api;

    /**
     * The listener may be null. The MainApi proxy is built once here and reused for every
     * fetchPage call.
     */
    public DownloadRemoteSource(@Nullable ProgressListener progressListener) {
        api = createRetrofit(progressListener).create(MainApi.class);
    }

    /**
     * The body is passed on unread, so the caller must read and close it.
     */
    public void fetchPage(String fileUrl, @NonNull final ResultCallback<ResponseBody, ApiError> callback) {
        api.downloadFile(fileUrl).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                if (!response.isSuccessful()) {
                    ApiException ex = new ApiException(response.code(), response.message());
                    callback.onFail(ex);
                    return;
                }
                ResponseBody body = response.body();
                if (body == null) {
                    // -1 marks an error found locally rather than one reported with an HTTP
                    // status.
                    ApiException ex = new ApiException(-1, "body is null");
                    callback.onFail(ex);
                } else {
                    callback.onSuccess(body);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                ApiException ex = new ApiException(t);
                callback.onFail(ex);
            }
        });
    }

}
