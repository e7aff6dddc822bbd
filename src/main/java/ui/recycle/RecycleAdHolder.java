/*
 * Builds the image view for one RecycleAd, sized to the given width and height with rounded
 * corners, and reports the ad's link to a listener when tapped. With no height given, Glide loads
 * the image and the view height is derived from the image's aspect ratio. Otherwise
 * GlideImageLoader loads the image into a fixed-size view.
 */
package ui.recycle;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.model.RecycleAd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.resource.DrawableRes2;
import app.resource.ViewIds;

import app.resource.LayoutIds;

import app.core.BaseAdItem;

import app.callback.StringCallback;

import app.util.DensityUtil;
import app.util.GlideImageLoader;

public class RecycleAdHolder extends BaseAdItem {
    private final Context context;
    private final RecycleAd ad;
    private final float width;
    /**
     * Zero or less means the height follows the image's aspect ratio.
     */
    private final float height;
    /**
     * Given in dp and converted to pixels on the aspect-ratio path.
     */
    private final float cornerRadius;

    /**
     * Read at click time, so it can be set after createView.
     */
    private StringCallback listener;

    public RecycleAdHolder(
            Context context,
            RecycleAd ad,
            float width,
            float height,
            float cornerRadius
    ) {
        this.context      = context;
        this.ad           = ad;
        this.width        = width;
        this.height       = height;
        this.cornerRadius = cornerRadius;
    }

    public View createView() {
        // Inflated without a parent, so the caller must attach the returned view.
        View view = View.inflate(context, LayoutIds.recycleAdItem, null);
        ImageView imageview = view.findViewById(ViewIds.adImage);
        ViewGroup.LayoutParams lp = imageview.getLayoutParams();

        lp.width = (int) width;
        // The view stays wrap-content until the image arrives.
        lp.height = height <= 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) height;
        imageview.setLayoutParams(lp);

        if(height <= 0){

            // 高度未指定时，按图片宽高比计算高度
            final RequestOptions options = new RequestOptions()
                    // 缓存解码后的图片
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    // 设置图片占位
                    .placeholder(DrawableRes2.adPlaceholder)
                    // 圆角
                    .transform(new RoundedCornersTransformation(
                            DensityUtil.dpToPx(context, cornerRadius),
                            0,
                            RoundedCornersTransformation.CornerType.ALL
                    ));

            Glide.with(context).load(ad.getImage())
                    .apply(options)
                    .into(new DrawableImageViewTarget(imageview){
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            ViewGroup.LayoutParams lp = imageview.getLayoutParams();
                            int h  = resource.getIntrinsicHeight();
                            int w = resource.getIntrinsicWidth();
                            lp.width = (int) width;
                            // Example: width 300 and a 600×200 image give height 100. The params
                            // are edited before the superclass sets the drawable.
                            lp.height = (int) (height <= 0 ? (h * width) / w : height);
                            super.onResourceReady(resource, transition);
                        }
                    });
        } else{
            // With a fixed height, the shared loader receives cornerRadius unconverted.
            GlideImageLoader.loadUrl(context, ad.getImage(), cornerRadius, RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.adPlaceholder, imageview);
        }
        imageview.setOnClickListener(v -> handleClick(imageview, v));

        return view;
    }

    private void handleClick(ImageView v, View view) {
        // Rapid repeat taps on the image are dropped before the link is reported.
        if (CommonUtil.isFastDoubleClick(v)) {
            return;
        }
        // With no listener set, a tap does nothing.
        if (listener != null) {
            listener.onString(ad.getLink());
        }
    }

    public void setListener(StringCallback listener) {
        this.listener = listener;
    }
}
