/*
 * Displays one remote image loaded through GlideImageLoader, with an optional small tag image
 * pinned to a corner. Each public setter hides the whole view when the URL is null. Otherwise it
 * makes the view visible, starts the load with its own radius, corner type, image-type value and
 * placeholder, and then calls applyTagPosition to show, hide or move the tag. The tag's layout
 * params are changed in place, so the last call decides both whether the tag shows and which
 * corner it sits in.
 */
package cn.calsaza.uikit.ui.widget.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType;

import app.resource.DrawableRes2;
import app.resource.LayoutIds;
import app.resource.ViewIds;

import app.util.DensityUtil;
import app.util.GlideImageLoader;

public class AdvTagLayout extends FrameLayout {
    private final Context context;
    private ImageView imageView;
    private ImageView tagImage;

    public AdvTagLayout(@NonNull Context context) {
        this(context, null);
    }

    public AdvTagLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdvTagLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(context)
                .inflate(LayoutIds.layoutAdvTag, this);
        imageView = view.findViewById(ViewIds.ivAdvImage);
        tagImage = view.findViewById(ViewIds.ivAdvTag);
    }

    // Positions 0..3 are top-start, top-end, bottom-start, bottom-end; any other value hides the tag.
    private void applyTagPosition(boolean showAdvTag, int advTagPosition) {
        if (!showAdvTag) {
            tagImage.setVisibility(View.GONE);
        } else {
            // The existing params object is edited and set back. setMargins overwrites all four
            // margins each time, so a corner chosen earlier does not leave stray insets.
            LayoutParams params = (LayoutParams) tagImage.getLayoutParams();
            // A 5 dp inset is converted to pixels for the screen density and applied only on the
            // two edges the tag touches.
            int paddingPx = DensityUtil.dp2px(context, 5);
            tagImage.setVisibility(View.VISIBLE);
            switch (advTagPosition) {
                case 0:
                    params.gravity = Gravity.TOP | Gravity.START;
                    params.setMargins(paddingPx, paddingPx, 0, 0);
                    tagImage.setLayoutParams(params);
                    break;
                case 1:
                    params.gravity = Gravity.TOP | Gravity.END;
                    params.setMargins(0, paddingPx, paddingPx, 0);
                    tagImage.setLayoutParams(params);
                    break;
                case 2:
                    params.gravity = Gravity.BOTTOM | Gravity.START;
                    params.setMargins(paddingPx, 0, 0, paddingPx);
                    tagImage.setLayoutParams(params);
                    break;
                case 3:
                    params.gravity = Gravity.BOTTOM | Gravity.END;
                    params.setMargins(0, 0, paddingPx, paddingPx);
                    tagImage.setLayoutParams(params);
                    break;
                default:
                    // The tag is hidden for unknown positions. A later call with a valid
                    // position makes it visible again.
                    tagImage.setVisibility(View.GONE);
                    break;
            }
        }
    }

    public void setScaledImage(ImageView.ScaleType scaleType, String url, boolean showAdvTag, int advTagPosition) {
        // Only null hides the view. An empty string still makes it visible and is passed to the
        // loader.
        if (url == null) {
            // Returning here also skips applyTagPosition, so the tag keeps its previous state
            // while the whole view is hidden.
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        // The scale type is set before loading so that the loaded image is shown with it.
        imageView.setScaleType(scaleType);
        // Radius 0 with CornerType.ALL, image-type value 23 and -1 are passed straight to
        // GlideImageLoader.
        GlideImageLoader.loadUrl(context, url, 0, CornerType.ALL, 23, -1, imageView);
        applyTagPosition(showAdvTag, advTagPosition);
    }

    public void setImage(String url, boolean showAdvTag, int advTagPosition) {
        if (url == null) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        // This works like setScaledImage but keeps the ImageView's current scale type and passes
        // image-type value 22.
        GlideImageLoader.loadUrl(context, url, 0, CornerType.ALL, 22, -1, imageView);
        applyTagPosition(showAdvTag, advTagPosition);
    }

    public void setImageCorners(int imageType, String url, float radius, CornerType corners, boolean showAdvTag, int advTagPosition) {
        if (url == null) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        // The caller chooses the radius, which corners are rounded and the image-type value, and
        // no placeholder is passed.
        GlideImageLoader.loadUrl(context, url, radius, corners, imageType, -1, imageView);
        applyTagPosition(showAdvTag, advTagPosition);
    }

    public void setScaledImageRadius(ImageView.ScaleType scaleType, String url, float radius, boolean showAdvTag, int advTagPosition) {
        if (url == null) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        imageView.setScaleType(scaleType);
        // The caller's scale type is combined with the caller's radius on all corners.
        GlideImageLoader.loadUrl(context, url, radius, CornerType.ALL, 23, -1, imageView);
        applyTagPosition(showAdvTag, advTagPosition);
    }

    public void setImageRadius(String url, float radius, boolean showAdvTag, int advTagPosition) {
        if (url == null) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        // This setter passes a placeholder drawable to the loader instead of -1.
        GlideImageLoader.loadUrl(context, url, radius, CornerType.ALL, 22, DrawableRes2.advImagePlaceholder, imageView);
        applyTagPosition(showAdvTag, advTagPosition);
    }
}
