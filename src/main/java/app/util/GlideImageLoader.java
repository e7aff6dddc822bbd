/*
 * Loads images from resource ids, bitmaps, URIs, URLs and drawables into ImageViews through Glide.
 * Each load first checks canLoadInto. It then builds RequestOptions from a numeric type code and a
 * corner radius in dp, using buildRequestOptions or, for the cropped loads, buildCropOptions, with
 * an optional pixel override. When corners are rounded, or a cropped load has a placeholder, a
 * thumbnail request is attached that loads the placeholder resource with matching styling. Most
 * URL loads attach an hourly signature so that cached results stop matching when the hour changes,
 * and the sized URL loads first rewrite size tokens in the URL to the target pixel size.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

import java.util.Calendar;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class GlideImageLoader {

    /**
     * Returns the URL unchanged when it is empty or either size is not positive. Otherwise every
     * "w_4096" and "h_4096" is replaced with the pixel size, so 100 dp at density 3 turns "w_4096"
     * into "w_300"; a URL without these tokens passes through as it is.
     */
    public static String fillUrlSizeDp(Context context, String url, float widthDp, float heightDp) {
        if (TextUtils.isEmpty(url) || widthDp <= 0 || heightDp <= 0) {
            return url;
        }
        int width = DensityUtil.dpToPx(context, widthDp);
        int height = DensityUtil.dpToPx(context, heightDp);

        url = url.replace("w_4096", "w_" + width);
        url = url.replace("h_4096", "h_" + height);
        return url;
    }

    /**
     * Pixel variant of fillUrlSizeDp, with the same early return for empty URLs and non-positive
     * sizes.
     */
    public static String fillUrlSizePx(String url, float widthPx, float heightPx) {
        if (TextUtils.isEmpty(url) || widthPx <= 0 || heightPx <= 0) {
            return url;
        }

        // The cast truncates, so 120.7 px becomes "w_120".
        url = url.replace("w_4096", "w_" + (int) widthPx);
        url = url.replace("h_4096", "h_" + (int) heightPx);
        return url;
    }

    /**
     * Zeroing the minute and second leaves the milliseconds, which the division by 1000 drops. The
     * key is therefore the start of the current hour in epoch seconds, in the device time zone:
     * 14:37:12.500 and 14:59:00 both yield 14:00:00. Every request in the same hour gets the same
     * key, so Glide reuses its cache until the hour changes.
     */
    public static ObjectKey hourlySignatureKey() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        long timestamp = calendar.getTimeInMillis() / 1000;
        return new ObjectKey(timestamp);
    }

    /**
     * A null context fails the instanceof test and is rejected in the second branch. For an
     * activity that is finishing or destroyed, or for a null view, no request is started.
     */
    private static boolean canLoadInto(Context context, View view) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity == null || activity.isFinishing() || activity.isDestroyed() || view == null) {
                return false;
            }
        } else {
            if (context == null || view == null) {
                return false;
            }
        }
        return true;
    }

    public static void loadDrawableResource(Context context, @DrawableRes int resource, float cornerRadius,
                                             RoundedCornersTransformation.CornerType cornerType,
                                             int type, int placeholder, ImageView view) {
        if (!canLoadInto(context, view)) {
            return;
        }
        RequestOptions options = buildRequestOptions(context, cornerRadius, cornerType, type, placeholder);
        // Without rounding no thumbnail is used; with rounding, the placeholder resource is loaded
        // as a thumbnail rounded with the same corner type.
        if (cornerRadius == 0) {
            Glide.with(context).asDrawable().load(resource).apply(options).into(view);
        } else {
            RequestBuilder<Drawable> thumbnail = buildResourceThumbnail(context, cornerType, cornerRadius, placeholder);
            Glide.with(context).asDrawable().load(resource).thumbnail(thumbnail).apply(options).into(view);
        }
    }

    public static void loadBitmap(Context context, Bitmap bitmap, float cornerRadius,
                                   RoundedCornersTransformation.CornerType cornerType, int type,
                                   int placeholder, ImageView view) {
        if (!canLoadInto(context, view)) {
            return;
        }
        RequestOptions options = buildRequestOptions(context, cornerRadius, cornerType, type, placeholder);
        if (cornerRadius == 0) {
            Glide.with(context).asDrawable().load(bitmap).apply(options).into(view);
        } else {
            // buildCornerThumbnail rounds all four corners, whatever cornerType the main request
            // uses.
            RequestBuilder<Drawable> thumbnail = buildCornerThumbnail(context, cornerRadius, placeholder);
            Glide.with(context).asDrawable().load(bitmap).thumbnail(thumbnail).apply(options).into(view);
        }
    }

    /**
     * Same flow as loadBitmap, except that the options are applied before the all-corners
     * thumbnail is attached.
     */
    public static void loadUri(Context context, Uri uri, float cornerRadius,
                                RoundedCornersTransformation.CornerType cornerType, int type,
                                int placeholder, ImageView view) {
        if (!canLoadInto(context, view)) {
            return;
        }
        RequestOptions options = buildRequestOptions(context, cornerRadius, cornerType, type, placeholder);
        if (cornerRadius == 0) {
            Glide.with(context).asDrawable().load(uri).apply(options).into(view);
        } else {
            RequestBuilder<Drawable> thumbnail = buildCornerThumbnail(context, cornerRadius, placeholder);
            Glide.with(context).asDrawable().load(uri).apply(options).thumbnail(thumbnail).into(view);
        }
    }

    public static void loadUrl(Context context, final String url, float cornerRadius,
                                RoundedCornersTransformation.CornerType cornerType, int type,
                                int placeholder, ImageView view) {
        if (!canLoadInto(context, view)) {
            return;
        }
        RequestOptions options = buildRequestOptions(context, cornerRadius, cornerType, type, placeholder);
        if (cornerRadius == 0) {
            // The signature ties the cached result to the current hour, so a cached copy from an
            // earlier hour is not reused.
            RequestBuilder<Drawable> builder = Glide.with(context).asDrawable().load(url).signature(hourlySignatureKey());
            builder.apply(options).into(view);
        } else {
            RequestBuilder<Drawable> builder = Glide.with(context).asDrawable().load(url).signature(hourlySignatureKey());
            // This thumbnail keeps the caller's corner type, unlike the one used by the bitmap and
            // URI loads.
            RequestBuilder<Drawable> thumbnailBuilder = buildResourceThumbnail(context, cornerType, cornerRadius, placeholder);
            builder.apply(options).thumbnail(thumbnailBuilder).into(view);
        }
    }

    public static void loadDrawableCropped(Context context, Drawable drawable, float widthDp,
                                            float heightDp, int type, int placeholder, ImageView view) {
        if (!canLoadInto(context, view)) {
            return;
        }
        // The corner radius is half of widthDp, so with types 20 and 21 a 40 dp wide image gets 20
        // dp corners; types 22 and 23 crop to a circle instead. The override applies only when
        // both sizes are non-zero.
        RequestOptions options = buildCropOptions(context, widthDp / 2, type);
        if (widthDp != 0 && heightDp != 0) {
            options = options.override(DensityUtil.dpToPx(context, widthDp), DensityUtil.dpToPx(context, heightDp));
        }
        // A placeholder of -1 means no thumbnail, and any other value is loaded circle-cropped as
        // the thumbnail. The crop options never set a placeholder on the main request.
        if (-1 == placeholder) {
            Glide.with(context).asDrawable().load(drawable).apply(options).into(view);
        } else {
            RequestBuilder<Drawable> thumbnail = buildCircleThumbnail(context, placeholder);
            Glide.with(context).asDrawable().load(drawable).thumbnail(thumbnail).thumbnail(0.1f).apply(options).into(view);
        }
    }

    /**
     * Same sizing and thumbnail rules as loadDrawableCropped, with the image taken from a URL.
     */
    public static void loadUrlCropped(Context context, String url, final float widthDp,
                                       final float heightDp, int type, int placeholder,
                                       ImageView view) {
        if (!canLoadInto(context, view)) {
            return;
        }
        RequestOptions options = buildCropOptions(context, widthDp / 2, type);
        if (widthDp != 0 && heightDp != 0) {
            options = options.override(DensityUtil.dpToPx(context, widthDp), DensityUtil.dpToPx(context, heightDp));
        }
        if (-1 == placeholder) {
            // Only this branch adds the hourly signature.
            Glide.with(context).asDrawable().load(url).signature(hourlySignatureKey()).apply(options).into(view);
        } else {
            RequestBuilder<Drawable> thumbnail = buildCircleThumbnail(context, placeholder);
            Glide.with(context).asDrawable().load(url).thumbnail(thumbnail).thumbnail(0.1f).apply(options).into(view);
        }
    }

    /**
     * Loads the placeholder resource as a circle-cropped drawable, with the transformed result
     * cached on disk.
     */
    private static RequestBuilder<Drawable> buildCircleThumbnail(@NonNull Context context, int placeholder) {
        RequestOptions options = new RequestOptions()
                .circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .skipMemoryCache(false);
        return Glide.with(context).asDrawable().load(placeholder).apply(options);
    }

    public static void loadBitmapSized(Context context, Bitmap bitmap, int widthDp, int heightDp,
                                        float cornerRadius,
                                        RoundedCornersTransformation.CornerType cornerType, int type,
                                        int placeholder, ImageView view) {
        if (!canLoadInto(context, view)) {
            return;
        }
        RequestOptions options = buildRequestOptions(context, cornerRadius, cornerType, type, placeholder);
        // Sizes are in dp and are converted to pixels only when both are non-zero; if either is 0,
        // no override is set and Glide's default sizing applies.
        if (widthDp != 0 && heightDp != 0) {
            options = options.override(DensityUtil.dpToPx(context, widthDp), DensityUtil.dpToPx(context, heightDp));
        }
        if (cornerRadius == 0) {
            Glide.with(context).asDrawable().load(bitmap).apply(options).into(view);
        } else {
            RequestBuilder<Drawable> thumbnail = buildCornerThumbnail(context, cornerRadius, placeholder);
            Glide.with(context).asDrawable().load(bitmap).thumbnail(thumbnail).apply(options).into(view);
        }
    }

    public static void loadDrawableSized(Context context, Drawable drawable, int widthDp, int heightDp,
                                          float cornerRadius,
                                          RoundedCornersTransformation.CornerType cornerType, int type,
                                          int placeholder, ImageView view) {
        if (!canLoadInto(context, view)) {
            return;
        }
        RequestOptions options = buildRequestOptions(context, cornerRadius, cornerType, type, placeholder);
        if (widthDp != 0 && heightDp != 0) {
            options = options.override(DensityUtil.dpToPx(context, widthDp), DensityUtil.dpToPx(context, heightDp));
        }
        if (cornerRadius == 0) {
            Glide.with(context).asDrawable().load(drawable).apply(options).into(view);
        } else {
            RequestBuilder<Drawable> thumbnail = buildCornerThumbnail(context, cornerRadius, placeholder);
            Glide.with(context).asDrawable().load(drawable).thumbnail(thumbnail).apply(options).into(view);
        }
    }

    public static void loadUrlSized(Context context, String url, int widthDp, int heightDp,
                                     float cornerRadius,
                                     RoundedCornersTransformation.CornerType cornerType, int type,
                                     int placeholder, ImageView view) {
        if (!canLoadInto(context, view)) {
            return;
        }
        // The URL is rewritten with the same dp size that the override below uses, so the size
        // requested in the URL matches the decode size: 50 dp at density 2 gives "w_100" and an
        // override of 100 px.
        url = fillUrlSizeDp(context, url, widthDp, heightDp);
        RequestOptions options = buildRequestOptions(context, cornerRadius, cornerType, type, placeholder);
        if (widthDp != 0 && heightDp != 0) {
            options = options.override(DensityUtil.dpToPx(context, widthDp), DensityUtil.dpToPx(context, heightDp));
        }
        if (cornerRadius == 0) {
            Glide.with(context).asDrawable().load(url).signature(hourlySignatureKey()).apply(options).into(view);
        } else {
            RequestBuilder<Drawable> thumbnail = buildCornerThumbnail(context, cornerRadius, placeholder);
            Glide.with(context).asDrawable().load(url).signature(hourlySignatureKey()).thumbnail(thumbnail).apply(options).into(view);
        }
    }

    public static void loadUrlSizedPx(Context context, String url, int widthPx, int heightPx,
                                       float cornerRadius,
                                       RoundedCornersTransformation.CornerType cornerType, int type,
                                       int placeholder, ImageView view) {
        if (!canLoadInto(context, view)) {
            return;
        }
        // Sizes are already in pixels, so neither the URL nor the override goes through a density
        // conversion.
        url = fillUrlSizePx(url, widthPx, heightPx);
        RequestOptions options = buildRequestOptions(context, cornerRadius, cornerType, type, placeholder);
        if (widthPx != 0 && heightPx != 0) {
            options = options.override(widthPx, heightPx);
        }
        if (cornerRadius == 0) {
            Glide.with(context).asDrawable().load(url).signature(hourlySignatureKey()).apply(options).into(view);
        } else {
            RequestBuilder<Drawable> thumbnail = buildCornerThumbnail(context, cornerRadius, placeholder);
            Glide.with(context).asDrawable().load(url).signature(hourlySignatureKey()).thumbnail(thumbnail).apply(options).into(view);
        }
    }

    /**
     * The thumbnail always uses type 22, center crop plus rounding with the given corner type,
     * whatever type the main request uses. Because buildRequestOptions sets the placeholder when
     * it is not -1, the same resource also becomes the thumbnail's own placeholder.
     */
    public static RequestBuilder<Drawable> buildResourceThumbnail(@NonNull Context context,
                                                                  RoundedCornersTransformation.CornerType cornerType,
                                                                  float cornerRadius,
                                                                  int placeholder) {
        RequestOptions options = buildRequestOptions(context, cornerRadius, cornerType,
                22, placeholder);
        return Glide.with(context).asDrawable().load(placeholder).apply(options);
    }

    /**
     * Fixes the corner type to ALL.
     */
    private static RequestBuilder<Drawable> buildCornerThumbnail(@NonNull Context context, float cornerRadius, int placeholder) {
        return buildResourceThumbnail(context, RoundedCornersTransformation.CornerType.ALL, cornerRadius, placeholder);
    }

    private static RoundedCornersTransformation buildCornerTransformation(@NonNull Context context,
                                                                          float cornerRadius,
                                                                          RoundedCornersTransformation.CornerType cornerType) {
        // A radius of exactly 0 means no rounding, and callers check for null before adding a
        // transformation.
        if (cornerRadius == 0) {
            return null;
        }
        // The radius is given in dp and converted, so 8 dp at density 2 becomes 16 px; the margin
        // is 0.
        int pixel = DensityUtil.dpToPx(context, cornerRadius);
        return new RoundedCornersTransformation(pixel, 0, cornerType);
    }

    /**
     * Unlike buildRequestOptions, types 22 and 23 ignore the radius and crop to a circle, and no
     * placeholder is set. Any other type adds only the caching settings.
     */
    private static RequestOptions buildCropOptions(@NonNull Context context,
                                                   float cornerRadius, int type) {
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .skipMemoryCache(false);
        RoundedCornersTransformation transformation = buildCornerTransformation(context, cornerRadius,
                RoundedCornersTransformation.CornerType.ALL);
        // 20: fit center, 21: center inside, 22: center crop + circle, 23: circle only
        switch (type) {
            case 20:
                if (transformation == null) {
                    options.transform(new FitCenter());
                } else {
                    options.transform(new FitCenter(), transformation);
                }
                break;
            case 21:
                if (transformation == null) {
                    options.transform(new CenterInside());
                } else {
                    options.transform(new CenterInside(), transformation);
                }
                break;
            case 22:
                // Circle crop after center crop gives a filled circle taken from the middle of the
                // image.
                options.transform(new CenterCrop(), new CircleCrop());
                break;
            case 23:
                options.transform(new CircleCrop());
                break;
        }
        return options;
    }

    /**
     * The type code picks the scaling transform. When a radius is given, the rounding follows in
     * the same transform call, so it is applied to the scaled image. Type 23 adds rounding alone,
     * so with a radius of 0 it applies no transform, just like an unknown type.
     */
    public static RequestOptions buildRequestOptions(@NonNull Context context,
                                                      float cornerRadius,
                                                      RoundedCornersTransformation.CornerType cornerType,
                                                      int type, int placeholder) {
        // RESOURCE caches the decoded, transformed image on disk rather than the source data, and
        // memory caching stays on.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .skipMemoryCache(false);
        RoundedCornersTransformation transformation = buildCornerTransformation(context, cornerRadius,
                cornerType);
        // -1 is the marker for no placeholder throughout this class.
        if (placeholder != -1) {
            options = options.placeholder(placeholder);
        }

        // 20: fit center, 21: center inside, 22: center crop, 23: rounded corners only
        switch (type) {
            // Fit center scales the whole image to fit inside the target and keeps its aspect
            // ratio.
            case 20:
                if (transformation == null) {
                    options = options.transform(new FitCenter());
                } else {
                    options = options.transform(new FitCenter(), transformation);
                }
                break;
            // Center inside works like fit center but never enlarges an image that is already
            // smaller.
            case 21:
                if (transformation == null) {
                    options = options.transform(new CenterInside());
                } else {
                    options = options.transform(new CenterInside(), transformation);
                }
                break;
            // Center crop fills the target size and crops the overflow before any rounding.
            case 22:
                if (transformation == null) {
                    options = options.transform(new CenterCrop());
                } else {
                    options = options.transform(new CenterCrop(), transformation);
                }
                break;
            case 23:
                if (transformation != null) {
                    options = options.transform(transformation);
                }
                break;
        }
        return options;
    }
}
