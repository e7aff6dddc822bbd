/*
 * Starts system pickers and camera apps for images and video, with results returned through the
 * Activity's onActivityResult under the given request code. Before launching, the capture methods
 * create an empty, uniquely named file in the app cache and expose it to the camera through a
 * FileProvider content URI. They hand that file's absolute path to the callback, because the
 * result arrives later and the caller needs the path to find the written file. Every public method
 * does nothing when the activity is null or destroyed.
 */
package app.common;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import cn.calsaza.function.util.Logger;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;

import app.util.DateFormatter;

import app.callback2.ResultCallback;

public class CaptureHelper {


    /**
     * Creates the empty target file for a photo under cacheDir/capture/image. Its name is JPEG_, a
     * yyyyMMdd_HHmmss timestamp, an underscore, random digits added by createTempFile, and .jpg.
     * Returns null when the activity is null or destroyed.
     */
    private static File createImageFile(Activity activity) throws IOException {
        // Create an image file name
        if (activity == null || activity.isDestroyed()) {
            return null;
        }
        String timeStamp = DateFormatter.formatDate(activity.getBaseContext(), new Date(), "yyyyMMdd_HHmmss");
        String imageFileName = "JPEG_" + timeStamp + "_";
        // 拍照时以时间戳为文件名
        File storageDir = new File(activity.getCacheDir().getPath() + File.separator + "capture" + File.separator + "image");
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        // createTempFile creates the file and puts digits between prefix and suffix, so two
        // captures in the same second still get distinct names.
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        if (!image.exists()) {
            image.createNewFile();
        }
        return image;
    }

    /**
     * Works like createImageFile but uses cacheDir/capture/video, the VIDEO_ prefix and the .mp4
     * suffix.
     */
    private static File createVideoFile(Activity activity) throws IOException {
        // Create a video file name
        if (activity == null || activity.isDestroyed()) {
            return null;
        }
        String timeStamp = DateFormatter.formatDate(activity.getBaseContext(), new Date(), "yyyyMMdd_HHmmss");
        String imageFileName = "VIDEO_" + timeStamp + "_";
        File storageDir = new File(activity.getCacheDir().getPath() + File.separator + "capture" + File.separator + "video");
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".mp4",         /* suffix */
                storageDir      /* directory */
        );
        if (!image.exists()) {
            image.createNewFile();
        }
        return image;
    }

    public static void pickFromGallery(Activity activity, int requestCode) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, which an implicit
        // startActivityForResult needs; when none are found, the GET_CONTENT picker is used
        // instead.
        List<ResolveInfo> mResolveInfoList = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (mResolveInfoList != null && !mResolveInfoList.isEmpty()) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            pickImage(activity, requestCode);
        }
    }

    public static void pickImage(Activity activity, int requestCode) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        String action;
        action = Intent.ACTION_GET_CONTENT;
        Intent intent = new Intent(action);
        // CATEGORY_OPENABLE limits results to content that can be opened as a stream through
        // ContentResolver.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    public static void pickVideo(Activity activity, int requestCode) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        String action;
        action = Intent.ACTION_GET_CONTENT;
        Intent intent = new Intent(action);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("video/*");
        activity.startActivityForResult(intent, requestCode);
    }

    public static void captureImage(Activity activity, int requestCode, ResultCallback<String> callback) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        Intent in = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File imagePath = null;
        try {
            imagePath = createImageFile(activity);
            if (imagePath == null) {
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (imagePath != null) {
            // The authority must match a FileProvider declared in the manifest whose paths cover
            // the cache capture directory; otherwise getUriForFile throws
            // IllegalArgumentException.
            String authority = activity.getPackageName() + ".fileprovider";
            Logger.i("authority=" + authority);

            Uri imageUri = FileProvider.getUriForFile(
                    activity,
                    authority,
                    imagePath);
            in.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            // The path is reported before the camera starts, and the file created above is not
            // removed here, whatever the camera result turns out to be.
            if (callback != null) {
                callback.onResult(imagePath.getAbsolutePath());
            }
            activity.startActivityForResult(in, requestCode);
        }
    }

    public static void captureVideo(Activity activity, int requestCode, ResultCallback<String> callback) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        Intent in = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        File videoPath = null;
        try {
            videoPath = createVideoFile(activity);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (videoPath != null) {
            String authority = activity.getPackageName() + ".fileprovider";
            Logger.i("CommonUtil, authority=" + authority);

            Uri imageUri = FileProvider.getUriForFile(
                    activity,
                    authority,
                    videoPath);
            in.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            // A video quality extra of 1 asks the camera for high quality; 0 would mean low.
            in.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            if (callback != null) {
                callback.onResult(videoPath.getAbsolutePath());
            }
            activity.startActivityForResult(in, requestCode);
        }
    }

}
