package media;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.HashMap;

/**
 * Image loading shared by the list cells: plain and rounded images, and the first frame of a
 * video (into a view through Glide, or as a Bitmap read directly from the file or URL).
 */
public class GlideUtils {

    private GlideUtils() {
    }

    public static void loadImage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    /** Center-cropped, with corners rounded by radiusDp. */
    public static void loadRoundedImage(Context context, ImageView imageView, String url, int radiusDp) {
        Glide.with(context).load(url).apply(roundedOptions(context, radiusDp)).into(imageView);
    }

    /** The first frame of the video. */
    public static void loadVideoFrame(Context context, ImageView imageView, String videoUrl) {
        Glide.with(context).load(videoUrl).apply(RequestOptions.frameOf(0)).into(imageView);
    }

    /** The first frame of the video, center-cropped with corners rounded by radiusDp. */
    public static void loadVideoFrame(Context context, ImageView imageView, String videoUrl, int radiusDp) {
        Glide.with(context).load(videoUrl).apply(RequestOptions.frameOf(0)).apply(roundedOptions(context, radiusDp))
                .into(imageView);
    }

    public static void loadVideoCover(Context context, ImageView imageView, String videoUrl) {
        loadVideoFrame(context, imageView, videoUrl);
    }

    /** The first frame of a local video file or a video URL, or null when it cannot be read. */
    public static Bitmap loadBitmap(String videoPath) {
        if (TextUtils.isEmpty(videoPath)) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (videoPath.startsWith("http://") || videoPath.startsWith("https://")) {
                retriever.setDataSource(videoPath, new HashMap<>());
            } else {
                retriever.setDataSource(videoPath);
            }
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing left to free
            }
        }
    }

    public static Bitmap getVideoCover(String videoUri) {
        return loadBitmap(videoUri);
    }

    private static RequestOptions roundedOptions(Context context, int radiusDp) {
        int radiusPx = Math.max(1, Math.round(radiusDp * context.getResources().getDisplayMetrics().density));
        return new RequestOptions().transform(new CenterCrop(), new RoundedCorners(radiusPx));
    }
}
