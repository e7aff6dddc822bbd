package app.data.remote;

import android.content.Context;
import android.util.SparseIntArray;

import androidx.annotation.NonNull;

import app.api.UploadApi;
import app.base.BaseApiClient;
import api.ApiError;
import error.ApiException;
import progress.ProgressListener;
import progress.ProgressRequestBody;
import app.callback.ResultCallback;

import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.server.resp.UploadResp;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import javax.annotation.Nonnull;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChunkedFileUploader extends BaseApiClient {

    public final String tag = ChunkedFileUploader.class.getSimpleName();
    private final long chunkSize = 2L * 1024 * 1024;// 分块文件大小，2M
    private UploadApi service;

    protected ChunkedFileUploader(@Nonnull Context context) {
        service = obtainRetrofit(context).create(UploadApi.class);
    }

    /**
     * Reads the file in chunks of chunkSize and sends every chunk at once without waiting for
     * earlier replies. A file of 5 MiB gives ceil(5/2) = 3 chunks of 2, 2 and 1 MiB. An empty
     * file reads nothing, so no request is sent and the callback is never called; a missing or
     * unreadable file is reported through onFail.
     */
    protected void uploadChunks(String module, String mode, String path, @NonNull ResultCallback<UploadResp, ApiError> callback, ProgressListener listener) {
        File pipeFile = new File(path);
        long FILE_SIZE = pipeFile.length();
        int PER_SIZE = (int) chunkSize;
        // Must equal the number of reads the loop makes, because the callbacks use it to spot the
        // final reply.
        int totalChunkCount = (int) Math.ceil(FILE_SIZE / (double) PER_SIZE);// 总块数
        byte[] data = new byte[PER_SIZE];
        SparseIntArray indexSparseArray = new SparseIntArray();
        final ApiError[] firstError = new ApiError[1];
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(pipeFile, "r");
            int index = 0;// 索引第多少块
            long offset = 0;// 读取文件起始位置
            while (true) {
                raf.seek(offset);
                int len = raf.read(data);
                if (len == -1) {
                    break;
                }
                // Copies only the len bytes that were read, because the shared buffer is reused
                // and the last chunk is usually shorter.
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                baos.write(data, 0, len);
                byte[] bytes = baos.toByteArray();
                baos.close();
                final int finalIndex = index;
                MultipartBody.Part part = MultipartBody.Part.createFormData("Filedata", mode, RequestBody.create(MediaType.parse("multipart/form-data"), bytes));
                // only the chunk that answers last reports the result
                service.uploadVideoChunk(part, module, index, totalChunkCount).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                        // Every reply marks its chunk before any early return. The first failure
                        // of any chunk is kept, and whichever reply fills the set last reports it.
                        indexSparseArray.put(finalIndex, finalIndex);
                        if (!response.isSuccessful()) {
                            if (firstError[0] == null) {
                                firstError[0] = new ApiException(response.code(), response.message());
                            }
                            if (indexSparseArray.size() == totalChunkCount) {
                                callback.onFail(firstError[0]);
                            }
                            return;
                        }
                        JsonObject body = response.body();
                        if (body == null || body.isJsonNull()) {
                            if (firstError[0] == null) {
                                firstError[0] = new ApiException(-1, "body is null");
                            }
                            if (indexSparseArray.size() == totalChunkCount) {
                                callback.onFail(firstError[0]);
                            }
                            return;
                        }
                        UploadResp resp = new Gson().fromJson(body, UploadResp.class);
                        String state = resp.getState();
                        if (!"SUCCESS".equals(state) && firstError[0] == null) {
                            firstError[0] = new ApiException(-1, state);
                        }
                        // The chunk whose reply brings the count to totalChunkCount reports
                        // SUCCESS or the first failure; this is not necessarily the final chunk
                        // index.
                        if (indexSparseArray.size() == totalChunkCount) {
                            if (firstError[0] == null) {
                                callback.onSuccess(resp);
                            } else {
                                callback.onFail(firstError[0]);
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        // Transport failures count toward completion too, so a dropped chunk still
                        // lets the last reply report.
                        indexSparseArray.put(finalIndex, finalIndex);
                        if (firstError[0] == null) {
                            firstError[0] = new ApiException(t);
                        }
                        if (indexSparseArray.size() == totalChunkCount) {
                            callback.onFail(firstError[0]);
                        }
                    }
                });

                if (listener != null) {
                    // Called after the chunk is queued, with the offset past that chunk, so it
                    // reports what has been queued rather than sent. The done flag is true once
                    // the last chunk has been queued.
                    listener.onProgress(FILE_SIZE, offset + len, offset + len == FILE_SIZE);
                }
                Logger.i(tag + "，index=" + index + " readSize=" + len + " offset=" + offset + " totalLength=" + FILE_SIZE);
                index += 1;
                // offset is a long, so files past Integer.MAX_VALUE bytes do not overflow here.
                offset += len;
            }
            raf.close();
        } catch (IOException e) {
            e.printStackTrace();
            callback.onFail(new ApiException(e));
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Sends the whole payload in one request to the video endpoint, using mode as the part file
     * name and reporting write progress to the listener.
     */
    protected void uploadBytesWithProgress(String module, String mode, @NonNull byte[] bytes, @NonNull ResultCallback<UploadResp, ApiError> callback, ProgressListener listener) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), bytes);
        MultipartBody.Part part = MultipartBody.Part.createFormData("Filedata", mode,
                new ProgressRequestBody(requestBody, listener));
        service.uploadVideo(part, module)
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
