/*
 * Compresses images and videos into the app cache, under compress/image and compress/video, and
 * reads the saved AppConfigModel to decide whether to compress at all. Image paths build Tiny
 * FileCompressOptions from the bitmap size, then let Tiny compress either asynchronously with a
 * callback or synchronously for batches. Videos go to VideoCompressor with a unique output file
 * name. When compression is off or fails, the callback versions hand back the original bitmap or
 * path, except compressImageToFile, which reports null.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.videoCompressor.VideoCompressor;

import com.zxy.tiny.Tiny;
import com.zxy.tiny.common.FileResult;

import java.io.File;
import java.net.URLConnection;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import app.callback2.ResultCallback;

public class CompressUtils {

    /**
     * Creates the compress directories if missing. Existing output files are kept, because earlier
     * or still-running compressions may have handed their paths to callers.
     */
    public static void createCacheDirs(Context context) {
        // The order of these two calls does not matter; each helper creates its directory only
        // when it is missing.
        createImageCacheDir(context);
        createVideoCacheDir(context);
    }

    private static void createImageCacheDir(Context context) {
        // Images go to <cache>/compress/image. buildCompressOptions rebuilds this same path, so
        // both places must change together.
        File imageCacheDir = new File(context.getCacheDir().getPath() + File.separator + "compress" + File.separator + "image");
        if (!imageCacheDir.exists()) {
            imageCacheDir.mkdirs();
        }
    }

    private static void createVideoCacheDir(Context context) {
        File videoCacheDir = new File(context.getCacheDir().getPath() + File.separator + "compress" + File.separator + "video");
        if (!videoCacheDir.exists()) {
            videoCacheDir.mkdirs();
        }
    }

    /**
     * 根据App配置, 自动判断是否压缩图片
     */
    public static void compressImageToBitmap(Context context,
                                             Bitmap sourceBitmap,
                                             String sourceFileName,
                                             ResultCallback<Bitmap> callback) {
        // Returns without calling the callback when the context or bitmap is null, so a caller
        // waiting on the callback gets nothing in that case.
        if (context == null || sourceBitmap == null) {
            return;
        }
        createCacheDirs(context);
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        // With compression off or no saved config, the original bitmap is passed back at once on
        // the calling thread.
        if (appConfig == null || !appConfig.isCompressImage()) {
            if (callback != null) {
                callback.onResult(sourceBitmap);
            }
            return;
        }

        Tiny.FileCompressOptions options = buildCompressOptions(context, sourceBitmap, sourceFileName);
        Tiny.getInstance()
                .source(sourceBitmap)
                .asBitmap()
                .withOptions(options)
                .compress((success, outBitmap, t) -> {
                    // On failure onBitmapCompressed passes back the source bitmap, so the callback
                    // always receives a bitmap.
                    onBitmapCompressed(sourceBitmap, callback, success, outBitmap, t);
                });
    }

    /**
     * 根据App配置, 自动判断是否压缩图片
     */
    public static void compressImageToFile(Context context, Bitmap bitmap, ResultCallback<String> callback) {
        if (context == null || bitmap == null) {
            return;
        }
        createCacheDirs(context);
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        // Unlike the other callback methods, disabled compression reports null here rather than
        // the input, because the input is an in-memory bitmap with no path.
        if (appConfig == null || !appConfig.isCompressImage()) {
            if (callback != null) {
                callback.onResult(null);
            }
            return;
        }

        // No source name is passed, so the output file is named from the current time.
        Tiny.FileCompressOptions options = buildCompressOptions(context, bitmap, null);
        Tiny.getInstance()
                .source(bitmap)
                .asFile()
                .withOptions(options)
                .compress((success, outfile, t) -> {
                    onCompressedFileResult(callback, success, outfile, t);
                });
    }

    /**
     * 根据App配置, 自动判断是否压缩图片
     */
    public static void compressImageFile(Context context, String imageFilePath, ResultCallback<String> callback) {
        if (context == null || TextUtils.isEmpty(imageFilePath)) {
            return;
        }

        createCacheDirs(context);
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        if (appConfig == null || !appConfig.isCompressImage()) {
            // 直接使用原图
            if (callback != null) {
                callback.onResult(imageFilePath);
            }
            return;
        }

        // Decodes the file to a bitmap and compresses it into a new file named IMAGE_ plus the
        // original file name; on failure onFileCompressed returns the original path.
        Bitmap targetBitmap = DrawableUtils.decodeFileBitmap(context, imageFilePath);
        Tiny.FileCompressOptions options = buildCompressOptions(context, targetBitmap, FileUtils.getFileName(imageFilePath));
        Tiny.getInstance()
                .source(targetBitmap)
                .asFile()
                .withOptions(options)
                .compress((success, outfile, t) -> {
                    onFileCompressed(imageFilePath, callback, success, outfile, t);
                });
    }


    /**
     * 压缩文件: a video (told by its type from the file name) goes through compressVideo, anything
     * else through compressImageFile.
     */
    public static void compressFile(Context context, String filePath, ResultCallback<String> callback) {
        // The type is guessed from the lowercased name, and the regex catches listed extensions
        // the guess may not map. For example, "clip.MOV" becomes "clip.mov", which the regex
        // matches, so it is treated as video. A null path is not video and goes to
        // compressImageFile, which returns without calling back.
        String mimeType = filePath == null ? null : URLConnection.guessContentTypeFromName(filePath.toLowerCase(Locale.ROOT));
        boolean video = (mimeType != null && mimeType.startsWith("video/"))
                || (filePath != null && filePath.toLowerCase(Locale.ROOT).matches(".*\\.(mp4|3gp|mov|m4v|webm|mkv|avi)$"));
        if (video) {
            compressVideo(context, filePath, callback);
        } else {
            compressImageFile(context, filePath, callback);
        }
    }

    /**
     * 视频压缩
     */
    public static void compressVideo(Context context, String videoFilePath, ResultCallback<String> callback) {
        if (context == null || TextUtils.isEmpty(videoFilePath)) {
            return;
        }

        createCacheDirs(context);

        long fileSize = FileUtils.getFileSize(videoFilePath);
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        // Files smaller than the configured free size skip compression. With a 10 MB threshold an
        // 8 MB file is returned as is, while a file of exactly 10 MB is compressed because the
        // test is strictly greater than.
        if (appConfig == null || !appConfig.isCompressVideo() || appConfig.getFreeCompressVideoSizeByte() > fileSize) {
            if (callback != null) {
                callback.onResult(videoFilePath);
            }
            return;
        }

        File videoCacheDir = new File(context.getCacheDir().getPath() + File.separator + "compress" + File.separator + "video");
        if (!videoCacheDir.exists()) {
            videoCacheDir.mkdirs();
        }
        // If no formatter is available the timestamp part is empty, but the UUID still keeps the
        // name unique.
        DateFormat df = DateFormatter.createFormatter(context, "yyyyMMdd_HHmmss");
        // The name carries the start time plus a random part, so each compression writes its own file.
        final String outfile = videoCacheDir.getPath() +
                File.separator +
                "VIDEO_" +
                (df == null ? "" : df.format(new Date())) +
                "_" + UUID.randomUUID() +
                ".mp4";
        // Both outcomes call back: success with the new file and failure with the original path,
        // so callers always receive a path they can use.
        VideoCompressor.compress(videoFilePath, outfile, new VideoCompressor.CompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess() {
                Logger.i(videoFilePath + "视频压缩成功");
                if (callback != null) {
                    callback.onResult(outfile);
                }
            }

            @Override
            public void onFailure() {
                Logger.i(videoFilePath + "视频压缩失败");

                if (callback != null) {
                    callback.onResult(videoFilePath);
                }
            }

            @Override
            public void onProgress(float percent) {

            }
        });
    }

    /**
     * 批量压缩图片
     */
    public static List<FileResult> compressImages(Context context, List<String> imageFilePaths) {
        // Returns null rather than an empty list both for empty input and for disabled
        // compression, so the result alone does not tell these cases apart.
        if (context == null || imageFilePaths == null || imageFilePaths.isEmpty()) {
            return null;
        }

        createCacheDirs(context);
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        if (appConfig == null || !appConfig.isCompressImage()) {
            return null;
        }
        List<FileResult> result = new ArrayList<>();
        // Each image is compressed synchronously on the calling thread. Blank paths and images
        // that fail to decode are skipped, so the result can be shorter than the input and its
        // positions may not line up with the input list.
        for (String eachImageFilePath : imageFilePaths) {
            if (TextUtils.isEmpty(eachImageFilePath)) {
                continue;
            }
            Bitmap targetBitmap = DrawableUtils.decodeFileBitmap(context, eachImageFilePath);
            if (targetBitmap == null) {
                continue;
            }
            FileResult fileResult = compressBitmapSync(context, targetBitmap, FileUtils.getFileName(eachImageFilePath));
            result.add(fileResult);
        }
        return result;
    }

    /**
     * 批量压缩图片
     */
    public static List<FileResult> compressImageUris(Context context, List<Uri> imageUris) {
        if (context == null || imageUris == null || imageUris.isEmpty()) {
            return null;
        }

        createCacheDirs(context);
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        if (appConfig == null || !appConfig.isCompressImage()) {
            return null;
        }
        List<FileResult> result = new ArrayList<>();
        // Works like compressImages, but decodes each image from its Uri and names the output
        // after the Uri's path.
        for (Uri eachImageUri : imageUris) {
            if (eachImageUri == null) {
                continue;
            }
            Bitmap targetBitmap = DrawableUtils.decodeUriBitmap(context, eachImageUri);
            if (targetBitmap == null) {
                continue;
            }
            FileResult fileResult = compressBitmapSync(context, targetBitmap, FileUtils.getFileName(eachImageUri.getPath()));
            result.add(fileResult);
        }
        return result;
    }

    /**
     * 压缩bitmap到图片文件，不判断App配置
     */
    public static FileResult compressBitmapSync(Context context, Bitmap bitmap, String sourceName) {
        // Blocks until Tiny finishes and returns its FileResult. It skips the app-config check and
        // relies on buildCompressOptions to create the image directory.
        if (context == null || bitmap == null) {
            return null;
        }

        Tiny.FileCompressOptions options = buildCompressOptions(context, bitmap, sourceName);
        return Tiny.getInstance()
                .source(bitmap)
                .asFile()
                .withOptions(options)
                .compressSync();
    }


    private static Tiny.FileCompressOptions buildCompressOptions(Context context, Bitmap bitmap, String sourceFileName) {
        Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
        if (bitmap == null) {
            return options;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // Scaling depends on width: 6000×4000 becomes 3000×2000 (×0.5), 2000×1500 becomes
        // 1600×1200 (×0.8), and an image 1000 wide or less keeps its size and sampling. Casting to
        // int truncates, so 1001×667 gives 800×533.
        if (width >= 5000) {
            options.isKeepSampling = false;
            options.width = (int) (width * 0.5f);
            options.height = (int) (height * 0.5f);
        } else if (width > 1000) {
            options.isKeepSampling = false;
            options.width = (int) (width * 0.8f);
            options.height = (int) (height * 0.8f);
        } else {
            options.isKeepSampling = true;
            options.width = width;
            options.height = height;
        }
        File imageCacheDir = new File(context.getCacheDir().getPath() + File.separator + "compress" + File.separator + "image");
        if (!imageCacheDir.exists()) {
            imageCacheDir.mkdirs();
        }
        DateFormat df = DateFormatter.createFormatter(context, "yyyyMMdd_HHmmss");
        // With a source name the file is IMAGE_ plus that name, so two sources with the same name
        // map to the same path. Without a name it uses the current second plus .jpg, or IMAGE_.jpg
        // if no formatter is available.
        options.outfile = imageCacheDir.getPath() +
                File.separator +
                "IMAGE_" +
                (TextUtils.isEmpty(sourceFileName) ? ((df == null ? "" : df.format(new Date())) + ".jpg") : sourceFileName);

        return options;
    }

    /**
     * The Throwable is not used; a failure simply falls back to the source bitmap.
     */
    private static void onBitmapCompressed(Bitmap sourceBitmap, ResultCallback<Bitmap> callback, boolean success, Bitmap outBitmap, Throwable t) {
        if (callback != null) {
            callback.onResult(success ? outBitmap : sourceBitmap);
        }
    }

    private static void onFileCompressed(String imageFilePath, ResultCallback<String> callback, boolean success, String outfile, Throwable t) {
        if (callback != null) {
            callback.onResult(success ? outfile : imageFilePath);
        }
    }

    /**
     * A failure reports null, matching the disabled case in compressImageToFile.
     */
    private static void onCompressedFileResult(ResultCallback<String> callback, boolean success, String outfile, Throwable t) {
        if (callback != null) {
            callback.onResult(success ? outfile : null);
        }
    }



}
