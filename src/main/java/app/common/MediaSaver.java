/*
 * Saves images and videos into the device gallery from base64 strings, web addresses, local paths
 * or Bitmaps, and turns content or file Uris into Files. Image requests route through
 * saveImageFile to saveBase64Image, saveImageFromUrl or a local decode. Each decoded Bitmap ends
 * in saveBitmapToGallery, which uses MediaStore.Images.Media.insertImage below Android Q and a
 * ContentResolver insert into Pictures/ from Q on. Below Q, videos are scanned where they lie;
 * from Q on, insertVideoToGallery copies them into a new MediaStore row. Image outcomes go to an
 * optional ResultCallback as onSuccess(true or false), and successful image saves show tipMsg in a
 * centered toast.
 */
package app.common;

import app.data.remote.DownloadRemoteSource;
import app.util.StreamUtil;

import api.ApiError;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.function.util.Logger;

import app.callback.ResultCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.Okio;

/**
 * All members are static and no state is kept between calls.
 */
public class MediaSaver {
    /**
     * Writes only when both the device and the app's target SDK are at Q or later; otherwise the
     * file is neither copied nor deleted. After a copy the source file is deleted, including a
     * local file handed to saveVideoFile.
     */
    private static void copyFileToUri(Context context, ContentResolver resolver, File file, Uri insertedUri) throws IOException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
            if (targetSdkVersion >= Build.VERSION_CODES.Q) {
                OutputStream outputStream = resolver.openOutputStream(insertedUri);
                try {
                    // The whole file is streamed into the MediaStore row. close runs in finally,
                    // and any copy exception propagates to insertVideoToGallery.
                    Files.copy(file.toPath(), outputStream);
                } finally {
                    outputStream.close();
                }
                //noinspection ResultOfMethodCallIgnored
                file.delete();
            }
        }
    }

    /**
     * Copies the stream into a file named fileName directly in the app cache dir, replacing any
     * existing file, and returns it; a null stream returns null.
     */
    private static File writeStreamToCache(Context context, InputStream input, String fileName) throws IOException {
        if (input != null) {
            byte[] buffer = new byte[8192]; // 8k chunkSize
            File cacheDir = context.getCacheDir();
            File f = new File(cacheDir, fileName);
            // The canonical-path check refuses names that resolve outside the cache dir, such as
            // ones with ".." segments. An empty name resolves to the cache dir itself and is
            // refused as well.
            if (!f.getCanonicalPath().startsWith(cacheDir.getCanonicalPath() + File.separator)) {
                throw new IOException("Invalid file name: " + fileName);
            }
            if (f.exists()) { //delete if exists
                //noinspection ResultOfMethodCallIgnored
                f.delete();
            }
            OutputStream output = new FileOutputStream(f);
            try {
                int size;
                // read returns -1 at end of stream; each read count is written exactly, so a short
                // final chunk is not padded.
                while ((size = input.read(buffer)) != -1) {
                    //写数据
                    output.write(buffer, 0, size);
                }
                output.flush();
            } finally {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return f;
        }
        return null;
    }

    /**
     * 删除文件并通知相册更新
     */
    public static boolean deleteMediaFile(Context context, String filePath) {
        // An empty path, or one whose file does not exist, counts as success and returns true
        // without any broadcast.
        if (TextUtils.isEmpty(filePath)) {
            return true;
        }
        boolean result = true;
        File file = new File(filePath);
        if (file.exists()) {
            // The scan broadcast is sent even when delete fails; the returned value reflects only
            // the delete.
            result = file.delete();
            //通知相册更新
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        }
        return result;
    }

    // 通过 uri 获取文件
    private static File getFileFromUri(Context context, @NonNull Uri fileUri) {
        File file = null;
        // Asks for the DATA path and the display name; the name is used only if the content must
        // be copied into the cache.
        String[] filePathColumn = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME};
        Cursor cursor = context.getContentResolver().query(fileUri, filePathColumn, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            int nameIndex = cursor.getColumnIndex(filePathColumn[1]);
            String filePath = "";
            String displayName = "";
            if (columnIndex >= 0) {
                filePath = cursor.getString(columnIndex);
            }
            if (nameIndex >= 0) {
                displayName = cursor.getString(nameIndex);
            }
            cursor.close();
            if (!TextUtils.isEmpty(filePath)) {
                file = new File(filePath);
            }
            // 此时file==null说明用的是new 的MediaStore获取到的cursor，需要复制文件到沙盒
            if (file == null || !file.exists() || file.length() <= 0 || TextUtils.isEmpty(filePath)) {
                // Reached when DATA is empty or points to a missing or empty file, and copies the
                // content into the cache under the display name. If that copy fails, filePath is
                // null and the earlier File, or null, is returned.
                filePath = getPathFromInputStreamUri(context, fileUri, displayName);
            }
            if (!TextUtils.isEmpty(filePath)) {
                file = new File(filePath);
            }
        }
        return file;
    }

    // 新媒体库通过Uri获取到的文件不存在，只能通过 InputStream 方法获取文件，同时copy到沙盒
    private static String getPathFromInputStreamUri(Context context, Uri uri, String fileName) {
        String path = null;
        InputStream inputStream = null;
        // Uris without an authority are not read and give null.
        if (uri.getAuthority() != null) {
            try {
                inputStream = context.getContentResolver().openInputStream(uri); // context 为传入的参数，Android中的上下文
                // A null stream makes writeStreamToCache return null, so getPath throws and is
                // caught below. Every failure is logged and leaves path null.
                File file = writeStreamToCache(context, inputStream, fileName);
                path = file.getPath();
            } catch (Exception e) {
                Logger.e("getPathFromInputStreamUri err=" + e.toString());
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                        Logger.e("getPathFromInputStreamUri err=" + e.toString());
                    }
                }
            }
        }
        return path;
    }

    /**
     * 通过uri获取图片路径
     */
    private static String getDataPathFromUri(Uri uri, Context context) {
        // Reads the DATA path of the row that insertImage created; used only on the pre-Q branch
        // of saveBitmapToGallery.
        String[] projection = new String[]{MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String path = cursor.getString(column_index);
        cursor.close();
        return path;
    }

    /**
     * 初始化 Video 的ContentValues（Android Q）
     */
    public static ContentValues buildVideoValues(Context context, File videoFile, long currentTime) {
        ContentValues values = new ContentValues();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Q on the video is placed under DCIM/<package name>; older versions get no
            // relative path.
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator + context.getPackageName());
        }
        values.put(MediaStore.Video.Media.TITLE, videoFile.getName());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, videoFile.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        // The same currentTime value fills the taken, modified and added dates. The MIME type is
        // fixed to video/mp4 whatever the file holds.
        values.put(MediaStore.Video.Media.DATE_TAKEN, currentTime);
        values.put(MediaStore.Video.Media.DATE_MODIFIED, currentTime);
        values.put(MediaStore.Video.Media.DATE_ADDED, currentTime);
        values.put(MediaStore.Video.Media.SIZE, videoFile.length());
        return values;
    }

    /**
     * 保存Bitmap到缓存文件
     */
    public static String saveBitmapToCache(Context context, Bitmap bitmap) {
        String timestamp = System.currentTimeMillis() + ".jpg";
        String savePath = context.getCacheDir().getPath() + File.separator + "circle" + File.separator + "image";
        File dir = new File(savePath);
        if (!dir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            dir.mkdirs();
        }
        try {
            // createTempFile adds a random part between prefix and suffix, so names look like
            // <millis>.jpg<random>.jpg inside cache/circle/image.
            File savedFile = File.createTempFile(timestamp, ".jpg", dir);

            if (!savedFile.exists()) {
                //noinspection ResultOfMethodCallIgnored
                savedFile.createNewFile();
            }
            Uri saveUri = Uri.fromFile(savedFile);
            OutputStream outputStream = null;
            try {
                // Writes through the ContentResolver using a file Uri at JPEG quality 100. A null
                // stream or a write error returns null, while a failure creating the file returns
                // an empty string, so callers must check for both.
                outputStream = context.getContentResolver().openOutputStream(saveUri);
                if (null != outputStream) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    outputStream.close();
                } else {
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                StreamUtil.close(outputStream);
                return null;
            }
            return savedFile.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 保存base64图片到相册
     */
    public static void saveBase64Image(Context context, String base64Image,
                                       String tipMsg,
                                       ResultCallback<Boolean, ApiError> cb) {
        // Null or empty input returns without calling cb.
        if (base64Image == null || TextUtils.isEmpty(base64Image)) {
            return;
        }
        byte[] decodedBytes;
        try {
            if (base64Image.contains("base64,")) {
                // For data URIs only the second comma-separated part is decoded:
                // "data:image/png;base64,<data>" yields <data>. Input ending in the comma splits
                // into one element and reports false.
                String[] array = base64Image.split(",");
                if (array.length < 2) {
                    if (cb != null) {
                        cb.onSuccess(false);
                    }
                    return;
                }
                // Invalid base64 throws IllegalArgumentException, which is reported as false
                // below.
                decodedBytes = Base64.decode(array[1], Base64.DEFAULT);
            } else {
                decodedBytes = Base64.decode(base64Image, Base64.DEFAULT);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            if (cb != null) {
                cb.onSuccess(false);
            }
            return;
        }
        // Bytes that decode as base64 but are not an image give a null Bitmap and report false.
        Bitmap bmp = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
        if (bmp == null) {
            if (cb != null) {
                cb.onSuccess(false);
            }
            return;
        }
        saveBitmapToGallery(context, bmp, tipMsg, cb);
    }

    /**
     * 保存Bitmap到相册
     */
    public static void saveBitmapToGallery(Context context, Bitmap bmp,
                                           String tipMsg,
                                           ResultCallback<Boolean, ApiError> cb) {
        // Names look like JPEG_<millis>.jpg and are used on both branches.
        String fileName = "JPEG_" + System.currentTimeMillis() + ".jpg";
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // insertImage returns the new row's Uri as a string, or null on failure, which is
            // reported as false.
            String insertedPath = MediaStore.Images.Media.insertImage(context.getContentResolver(), bmp,
                    fileName, null);
            if (insertedPath == null) {
                if (cb != null) {
                    cb.onSuccess(false);
                }
                return;
            }
            Uri insertedUri = Uri.parse(insertedPath);
            //dataPath 系统相册中文件的地址路径
            String dataPath = getDataPathFromUri(insertedUri, context);
            // If no non-empty DATA path can be read, neither cb nor the toast fires.
            if (!TextUtils.isEmpty(dataPath)) {
                File file = new File(dataPath);
                //通知相册更新
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                if (cb != null) {
                    cb.onSuccess(true);
                }
                CommonUtil.showCenterToast(context, tipMsg);
            }
        } else {
            // From Q on, the row is inserted first with a Pictures/ relative path, and the JPEG is
            // then streamed into its Uri.
            ContentValues imageContentValues = new ContentValues();
            imageContentValues.put(MediaStore.Images.Media.DESCRIPTION, "");
            imageContentValues.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            imageContentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            imageContentValues.put(MediaStore.Images.Media.TITLE, fileName);
            // --Android Q 新增内容
            // 保存的位置,相对于根目录的路径
            imageContentValues.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, "Pictures/");
            //内容解析者
            ContentResolver imageContentResolver = context.getContentResolver();
            //获得EXTERNAL_CONTENT_URI的URI
            Uri imageUri = imageContentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageContentValues);
            OutputStream os = null;
            try {
                os = context.getContentResolver().openOutputStream(imageUri);
                // Quality 100. Any exception while opening or writing reports false and shows no
                // toast; the stream is closed again in finally.
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, os);
                StreamUtil.close(os);
                if (cb != null) {
                    cb.onSuccess(true);
                }
                CommonUtil.showCenterToast(context, tipMsg);
            } catch (Exception e) {
                e.printStackTrace();
                if (cb != null) {
                    cb.onSuccess(false);
                }
            } finally {
                StreamUtil.close(os);
            }
        }
    }

    /**
     * 保存图片到相册
     *
     * @param context 上下文环境
     * @param url     链接地址
     */
    public static void saveImageFromUrl(Context context, String url, String tipMsg) {
        // Public variant with no callback, so the only visible outcome is the toast.
        saveImageFromUrl(context, url, tipMsg, null);
    }

    private static void saveImageFromUrl(Context context, String url, String tipMsg,
                                         ResultCallback<Boolean, ApiError> cb) {
        // Null context or empty url returns without calling cb.
        if (context == null || url == null || TextUtils.isEmpty(url)) {
            return;
        }
        // Download progress updates are ignored.
        DownloadRemoteSource source = new DownloadRemoteSource(MediaSaver::onProgressImage);
        source.fetchPage(url, new ResultCallback<ResponseBody, ApiError>() {

            @Override
            public void onSuccess(ResponseBody result) {
                BufferedSink bufferedSink = null;
                try {
                    // The download goes to a temp file in the external cache. If
                    // getExternalCacheDir returns null, createTempFile falls back to the default
                    // temp directory.
                    File tempFile = File.createTempFile("JPEG_" + System.currentTimeMillis() + "_", ".jpg", context.getExternalCacheDir());
                    // Okio writes the whole response body to the file before it is decoded.
                    bufferedSink = Okio.buffer(Okio.sink(tempFile));
                    bufferedSink.writeAll(result.source());
                    bufferedSink.close();
                    //通知相册更新
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(tempFile)));
                    // 保存到相册
                    Bitmap bitmap = BitmapFactory.decodeFile(tempFile.getPath());
                    // The decoded Bitmap takes the same gallery path as other images, so cb gets
                    // its result from saveBitmapToGallery.
                    MediaSaver.saveBitmapToGallery(context, bitmap, tipMsg, cb);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (cb != null) {
                        cb.onSuccess(false);
                    }
                } finally {
                    if (bufferedSink != null) {
                        try {
                            bufferedSink.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFail(ApiError error) {
                // A failed download reports false.
                if (cb != null) {
                    cb.onSuccess(false);
                }
            }
        });
    }

    /**
     * 保存视频到相册
     *
     * @param context 上下文环境
     * @param url     视频链接地址
     */
    public static void saveVideoFromUrl(Context context, String url, String tipMsg) {
        // Null context or empty url returns silently. This path has no callback, and failures are
        // only printed.
        if (context == null || url == null || TextUtils.isEmpty(url)) {
            return;
        }
        DownloadRemoteSource source = new DownloadRemoteSource(MediaSaver::onProgressVideo);
        source.fetchPage(url, new ResultCallback<ResponseBody, ApiError>() {

            @Override
            public void onSuccess(ResponseBody result) {
                BufferedSink bufferedSink = null;
                try {
                    String timeStr = System.currentTimeMillis() + "_";
                    File tempFile;
                    // Below Q the file is written straight into the public DCIM directory and only
                    // scanned. From Q on it goes to the external cache and is then copied into
                    // MediaStore by insertVideoToGallery.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                        tempFile = File.createTempFile("VIDEO_" + timeStr, ".mp4", file);
                    } else {
                        tempFile = File.createTempFile("VIDEO_" + timeStr, ".mp4", context.getExternalCacheDir());
                    }
                    bufferedSink = Okio.buffer(Okio.sink(tempFile));
                    bufferedSink.writeAll(result.source());
                    bufferedSink.close();
                    // The pre-Q branch shows no toast.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        //通知相册更新
                        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(tempFile)));
                    } else {
                        if (MediaSaver.insertVideoToGallery(context, tempFile.getPath())) {
                            CommonUtil.showCenterToast(context, tipMsg);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (bufferedSink != null) {
                        try {
                            bufferedSink.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // A failed download is ignored.
            @Override
            public void onFail(ApiError error) {

            }
        });
    }

    /**
     * 保存图片到相册: a base64 image, a web address (downloaded first) or a local file.
     */
    public static void saveImageFile(Context context, String path, String tipMsg,
                                     ResultCallback<Boolean, ApiError> cb) {
        // Null context or empty path returns without calling cb.
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }
        // Order matters: data or base64 strings are checked first, then http and https addresses,
        // and anything else is treated as a local path.
        if (path.startsWith("data:") || path.contains("base64,")) {
            saveBase64Image(context, path, tipMsg, cb);
        } else if (path.startsWith("http://") || path.startsWith("https://")) {
            saveImageFromUrl(context, path, tipMsg, cb);
        } else {
            Bitmap bitmap = BitmapFactory.decodeFile(path.startsWith("file://") ? Uri.parse(path).getPath() : path);
            if (bitmap != null) {
                saveBitmapToGallery(context, bitmap, tipMsg, cb);
            } else if (cb != null) {
                cb.onSuccess(false);
            }
        }
    }

    /**
     * 保存图片到相册, with no result callback.
     */
    public static void saveToFile(Context context, String path, String tipMsg) {
        saveImageFile(context, path, tipMsg, null);
    }

    /**
     * 保存视频到相册: a web address is downloaded first, a local file is added to the gallery.
     */
    public static void saveVideoFile(Context context, String path, String tipMsg) {
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }
        // Web addresses get saveVideoFromUrl's behavior, including no toast below Q.
        if (path.startsWith("http://") || path.startsWith("https://")) {
            saveVideoFromUrl(context, path, tipMsg);
            return;
        }
        File file = new File(path.startsWith("file://") ? Uri.parse(path).getPath() : path);
        // A missing local file returns silently.
        if (!file.exists()) {
            return;
        }
        // Below Q the file stays where it is and is only scanned, then the toast shows.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            CommonUtil.showCenterToast(context, tipMsg);
        } else if (insertVideoToGallery(context, file.getPath())) {
            // From Q on, the toast shows only when insertVideoToGallery returns true.
            CommonUtil.showCenterToast(context, tipMsg);
        }
    }

    /**
     * Android Q以上 插入Video到相册
     */
    private static boolean insertVideoToGallery(Context context, String oldFilePath) {
        try {
            ContentResolver resolver = context.getContentResolver();
            File oldFile = new File(oldFilePath);
            // Name and size are read from the file before copying, because copyFileToUri may
            // delete it.
            ContentValues newVideoValues = MediaSaver.buildVideoValues(context, oldFile, System.currentTimeMillis());
            Uri newVideoUri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, newVideoValues);
            copyFileToUri(context, resolver, oldFile, newVideoUri);
            newVideoValues.clear();
            // After the copy, IS_PENDING is set to 0 in a separate update on the new row.
            newVideoValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
            context.getContentResolver().update(newVideoUri, newVideoValues, null, null);
            // 通知媒体库更新
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, newVideoUri);
            // The scan broadcast carries the new content Uri.
            context.sendBroadcast(intent);
            return true;
        } catch (Exception e) {
            // Any exception in the steps above returns false; a row inserted before the failure
            // stays in MediaStore.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Download progress sinks passed to DownloadRemoteSource; both ignore every update.
     */
    private static void onProgressImage(long progress, long total, boolean isDone) {

    }

    private static void onProgressVideo(long progress, long total, boolean isDone) {

    }

    /**
     * Returns null for a null Uri, a missing scheme or any scheme other than content or file.
     * Content Uris go through getFileFromUri and may produce a copy in the cache dir. File Uris
     * become a File of their path without any existence check.
     */
    public static File uriToFile(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        String path = null;
        if (scheme == null || TextUtils.isEmpty(scheme)) {
            return null;
        } else if (scheme.equals("content")) {
            return getFileFromUri(context, uri);
        } else if (scheme.equals("file")) {
            path = uri.getPath();
            return new File(path);
        }
        return null;
    }
}
