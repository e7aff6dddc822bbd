/*
 * Chooses an uploader and a server module for each kind of upload and forwards the data with a
 * file name it builds. Images go to an ImageUploader, and audio bytes go to a FileUploadClient as
 * one multipart part. Videos go to a ChunkedFileUploader, which receives either the file path for
 * chunked upload or the whole file read into memory. The video methods pick between those two
 * routes by comparing the file's length with a 2 MiB threshold. The three uploaders are created
 * once in the constructor and reused, and every result comes back through the caller's
 * ResultCallback.
 */
package app.data.remote;

import android.content.Context;

import androidx.annotation.NonNull;

import cn.calsaza.nativeui.server.resp.UploadResp;

import java.io.File;
import java.util.List;

import javax.annotation.Nonnull;

import app.api.UploadApi;
import app.base.BaseApiClient;
import app.callback.ResultCallback;
import api.ApiError;
import error.ApiException;
import progress.ProgressListener;
import app.util.FileUtils;
import retrofit2.Retrofit;

/**
 * 文件上传管理类
 */
public class UploadManager extends BaseApiClient {
    public final String TAG = UploadManager.class.getSimpleName();

    private UploadApi service;
    /**
     * 2 * 1024 * 1024 = 2,097,152 bytes. A video is chunked only when it is strictly larger, so a
     * file of exactly this size is read into memory and sent whole.
     */
    private final long maxSize = 2 * 1024 * 1024L;  // threshold for chunked upload, unit: Byte
    private ImageUploader imageUploader;
    private ChunkedFileUploader videoUploader;
    private FileUploadClient audioUploader;

    /**
     * Every uploader is built from the same context once here and reused by every upload method.
     */
    public UploadManager(@Nonnull Context context) {
        Retrofit retrofit = obtainRetrofit(context);
        service = retrofit.create(UploadApi.class);
        imageUploader = new ImageUploader(context);
        videoUploader = new ChunkedFileUploader(context);
        audioUploader = new FileUploadClient(context);
    }

    /**
     * 上传圈子（发布）图片
     *
     * @param datas    原始图片数据
     * @param callback 成功回调上传结果
     */
    public void uploadCircleImages(@NonNull List<byte[]> datas, @NonNull ResultCallback<List<UploadResp>, ApiError> callback) {
        // Sends the whole list to the image uploader in one call, under module "circle" and
        // category "atlas"; ImageUploader decides how the per-image results form the reported
        // list.
        imageUploader.uploadImages("circle", "atlas", datas, callback);
    }

    /**
     * 上传音频
     */
    public void uploadAudio(@NonNull byte[] bytes,
                            @NonNull ResultCallback<UploadResp, ApiError> callback) {
        // Names the file "audio_" plus the current millisecond clock plus ".mp3" and sends it
        // under module "siteConfig" through the multipart client.
        String name = "audio_" + System.currentTimeMillis() + ".mp3";
        audioUploader.uploadMultipart("siteConfig", name, bytes, callback);
    }


    //上传im中图片
    public void uploadImImage(@NonNull byte[] bytes, @NonNull ResultCallback<UploadResp, ApiError> callback, ProgressListener l) {
        // Unlike the other image methods, this one reports progress to the listener l, and it uses
        // category "im" under module "siteConfig".
        imageUploader.uploadBytesWithProgress("siteConfig", "im", bytes, callback, l);
    }

    //上传视频
    public void uploadSiteVideo(@NonNull String path, @NonNull ResultCallback<UploadResp, ApiError> callback, ProgressListener l) {
        // File.length returns 0 for a path that does not exist, so a missing file takes the
        // in-memory branch. There a null from readBytes becomes ApiException(-1, "path is not
        // exist") and no request is sent. A 3,000,000-byte video exceeds 2,097,152 and is sent in
        // chunks by path.
        long length = new File(path).length();
        String name = "video_" + System.currentTimeMillis() + ".mp4";
        if (length > maxSize) {
            // file size is bigger then 2M should use chunks upload
            videoUploader.uploadChunks("siteConfig", name, path, callback, l);
        } else {
            byte[] bytes = FileUtils.readBytes(path);
            if (bytes == null) {
                callback.onFail(new ApiException(-1, "path is not exist"));
                return;
            }
            videoUploader.uploadBytesWithProgress("siteConfig", name, bytes, callback, l);
        }
    }

    //上传圈子（发布）图片
    public void uploadCircleAtlas(@NonNull byte[] bytes,
            @NonNull ResultCallback<UploadResp, ApiError> callback) {
        imageUploader.uploadBytes("circle", "atlas", bytes, callback);
    }

    /**
     * 上传圈子视频
     * 根据视频大小判断上传方式，大于2M，采用分片上传，否则直接上传字节数据
     */
    public void uploadCircleVideo(@NonNull String path,
            @NonNull ResultCallback<UploadResp, ApiError> callback) {
        // Same size rule as uploadSiteVideo, under module "circle" and with no progress listener.
        long length = new File(path).length();
        String name = "video_" + System.currentTimeMillis() + ".mp4";
        if (length > maxSize) {
            // file size is bigger then 2M should use chunks upload
            videoUploader.uploadChunks("circle", name, path, callback, null);
        } else {
            byte[] bytes = FileUtils.readBytes(path);
            if (bytes == null) {
                callback.onFail(new ApiException(-1, "path is not exist"));
                return;
            }
            videoUploader.uploadBytesWithProgress("circle", name, bytes, callback, null);
        }
    }

    /**
     * 上传约会人员认证视频
     */
    public void uploadDatingAuthVideo(String datingUserId, @NonNull String path,
            @NonNull ResultCallback<UploadResp, ApiError> callback) {
        long length = new File(path).length();
        // The name depends only on datingUserId, not on the clock, so every upload for the same
        // user carries the same file name.
        String name = "datingAuthVideo_" + datingUserId + ".mp4";
        if (length > maxSize) {
            // file size is bigger then 2M should use chunks upload
            videoUploader.uploadChunks("dating", name, path, callback, null);
        } else {
            byte[] bytes = FileUtils.readBytes(path);
            if (bytes == null) {
                callback.onFail(new ApiException(-1, "path is not exist"));
                return;
            }
            videoUploader.uploadBytesWithProgress("dating", name, bytes, callback, null);
        }
    }

    /**
     * 上传约会人员认证音频
     */
    public void uploadDatingAuthAudio(String datingUserId, @NonNull byte[] bytes,
            @NonNull ResultCallback<UploadResp, ApiError> callback) {
        // Built from datingUserId with an ".mp3" ending and sent under module "tieba" through the
        // multipart client.
        String name = "datingAuthVideo_" + datingUserId + ".mp3";
        audioUploader.uploadMultipart("tieba", name, bytes, callback);
    }

    /**
     * 上传约会图片
     */
    public void uploadDatingAtlas(@NonNull byte[] bytes,
            @NonNull ResultCallback<UploadResp, ApiError> callback) {
        // Module "dating", category "atlas", sent in one piece without a progress listener.
        imageUploader.uploadBytes("dating", "atlas", bytes, callback);
    }

    /**
     * 上传约会视频
     * 根据视频大小判断上传方式，大于2M，采用分片上传，否则直接上传字节数据
     */
    public void uploadDatingVideo(@NonNull String path,
            @NonNull ResultCallback<UploadResp, ApiError> callback) {
        // Same size rule as uploadSiteVideo, under module "dating", with a clock-based name and no
        // progress listener.
        long length = new File(path).length();
        String name = "video_" + System.currentTimeMillis() + ".mp4";
        if (length > maxSize) {
            // file size is bigger then 2M should use chunks upload
            videoUploader.uploadChunks("dating", name, path, callback, null);
        } else {
            byte[] bytes = FileUtils.readBytes(path);
            if (bytes == null) {
                callback.onFail(new ApiException(-1, "path is not exist"));
                return;
            }
            videoUploader.uploadBytesWithProgress("dating", name, bytes, callback, null);
        }
    }

    /**
     * 上传商城图片
     */
    public void uploadShopAtlas(@NonNull byte[] bytes,
            @NonNull ResultCallback<UploadResp, ApiError> callback) {
        // Module "shop", category "atlas", sent in one piece without a progress listener.
        imageUploader.uploadBytes("shop", "atlas", bytes, callback);
    }

    /**
     * 上传贴吧音频
     */
    public void uploadTiebaAudio(@NonNull byte[] bytes,
            @NonNull ResultCallback<UploadResp, ApiError> callback) {
        // Same naming as uploadAudio, but sent under module "tieba".
        String name = "audio_" + System.currentTimeMillis() + ".mp3";
        audioUploader.uploadMultipart("tieba", name, bytes, callback);
    }

    /**
     * 上传贴吧图片
     *
     * @param bytes 原始图片数据
     * @param callback 成功回调上传结果
     */
    public void uploadTiebaAtlas(@NonNull byte[] bytes,
            @NonNull ResultCallback<UploadResp, ApiError> callback) {
        // Module "tieba", category "atlas", sent in one piece without a progress listener.
        imageUploader.uploadBytes("tieba", "atlas", bytes, callback);
    }

    /**
     * 上传贴吧视频
     * 根据视频大小判断上传方式，大于2M，采用分片上传，否则直接上传字节数据
     */
    public void uploadTiebaVideo(@NonNull String path,
            @NonNull ResultCallback<UploadResp, ApiError> callback) {
        // Same two-route video upload as the other video methods, under module "tieba".
        long length = new File(path).length();
        String name = "video_" + System.currentTimeMillis() + ".mp4";
        if (length > maxSize) {
            // file size is bigger then 2M should use chunks upload
            videoUploader.uploadChunks("tieba", name, path, callback, null);
        } else {
            byte[] bytes = FileUtils.readBytes(path);
            if (bytes == null) {
                callback.onFail(new ApiException(-1, "path is not exist"));
                return;
            }
            videoUploader.uploadBytesWithProgress("tieba", name, bytes, callback, null);
        }
    }
}
