/*
 * Renders a post into a shareable poster and returns it as a Bitmap through a callback. bindPoster
 * fills in the title, the uploader's name and avatar, the share texts from the app config, the
 * preview image and its fade mask. It then asks postDetailView to show a QR code. The callback
 * given to showQrCode calls retryCapture, which starts captureAsync. That posts to the main
 * looper, where captureAndDeliver draws layoutPoster into a bitmap and posts delivery onto
 * posterHandler, so initData must have run before any capture.
 */
package cn.calsaza.uikit.ui.post.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.nativeui.server.resp.PostDetailInfoResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseScrollBindingView;
import cn.calsaza.uikit.ui.post.databinding.ViewTiebaDetailPosterBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import app.data.remote.AppDataRepository;

import app.resource.DrawableRes2;

import app.callback2.ResultCallback;

import app.util.DensityUtil;
import app.util.GlideImageLoader;
import app.util.DrawableUtils;
import app.util.SiteCityUtils;
import app.util.AppInfoUtils;

import transform.CenterCropTransform;

import handler.WeakHandler;

public class TiebaDetailPosterView extends BaseScrollBindingView<ViewTiebaDetailPosterBinding> {

    /**
     * Pixel value of 451dp, set in initData.
     */
    private int scaledHeight;

    /**
     * Holds the view through WeakHandler and is used here only to post runnables, so handleMessage
     * does nothing.
     */
    static class PosterHandler extends WeakHandler<TiebaDetailPosterView> {

        public PosterHandler(Looper looper, TiebaDetailPosterView tiebaDetailPosterView) {
            super(looper, tiebaDetailPosterView);
        }

        @Override
        protected void handleMessage(TiebaDetailPosterView tiebaDetailPosterView, Message msg) {
        }
    }

    private PosterHandler posterHandler;

    @Override
    public void initData() {
        // Results go to the looper of the thread that called initData, normally the main thread,
        // so callbacks run there.
        posterHandler = new PosterHandler(Looper.myLooper(), this);
        scaledHeight = DensityUtil.dp2px(context, 451.0f);
    }

    public TiebaDetailPosterView(@NonNull Context context) {
        super(context);
    }

    public TiebaDetailPosterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TiebaDetailPosterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        super.initView();

        // Image heights scale with the screen width
        ViewGroup.LayoutParams avatarLayoutParams = getBinding().ivHeader.getLayoutParams();
        // With a 1080 px screen width this is 1080 / 2.76 = 391.3, truncated to 391 px.
        avatarLayoutParams.height = (int) (BaseActivity.screenWidth / 2.76f);
        getBinding().ivHeader.setLayoutParams(avatarLayoutParams);
        getBinding().ivHeader.setImageResource(DrawableRes2.poster_header);

        ViewGroup.LayoutParams titleLayoutParams = getBinding().ivTitle.getLayoutParams();
        // titleH keeps the height so postDetailView can reuse it; at 1080 px it is 1080 /
        // 2.2178571 ≈ 486.96, truncated to 486.
        int titleH = titleLayoutParams.height = (int) (BaseActivity.screenWidth / 2.2178571f);
        getBinding().ivTitle.setLayoutParams(titleLayoutParams);
        getBinding().ivTitle.setImageResource(DrawableRes2.poster_title);

        ViewGroup.LayoutParams detailLayoutParams = getBinding().postDetailView.getLayoutParams();
        detailLayoutParams.height = titleH;
        getBinding().postDetailView.setLayoutParams(detailLayoutParams);
    }

    /**
     * A null callback drops the bitmap.
     */
    private static void deliverResult(ResultCallback<Bitmap> callback, Bitmap bitmap) {
        if (callback != null) {
            callback.onResult(bitmap);
        }
    }

    /**
     * Returns null for a null group, and the callback then receives null. The bitmap is
     * screen-width wide and as tall as the summed heights of the direct children, so children of
     * 391, 486 and 300 px give 1177 px. Bitmap.createBitmap rejects a zero height, so the children
     * must already be laid out. The white fill comes before drawing, so transparent areas end up
     * white.
     */
    private Bitmap drawGroupToBitmap(ViewGroup viewGroup) {
        if (viewGroup == null) return null;
        int width = BaseActivity.screenWidth;
        int height = 0;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            height += viewGroup.getChildAt(i).getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        viewGroup.draw(canvas);
        return bitmap;
    }

    /**
     * Runs on the main thread. Drawing happens here and delivery is handed back to the handler's
     * looper.
     */
    private void captureAndDeliver(ResultCallback<Bitmap> callback) {
        Bitmap finalBitmap = drawGroupToBitmap(getBinding().layoutPoster);
        posterHandler.post(() -> deliverResult(callback, finalBitmap));
    }

    /**
     * Does nothing, and never calls the callback, when the binding is absent. Each call posts a
     * capture to the main thread.
     */
    public void captureAsync(ResultCallback<Bitmap> callback) {
        if (getBinding() == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> captureAndDeliver(callback));
    }

    @Override
    protected ViewTiebaDetailPosterBinding createBinding() {
        return ViewTiebaDetailPosterBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * Starts a capture whatever the value of disposed.
     */
    private void retryCapture(ResultCallback<Bitmap> callback, Boolean disposed) {
        captureAsync(callback);
    }

    /**
     * Returns without changing the views or calling the callback when the binding or postDetail is
     * null. previewImage is read directly for its height, so it must be non-null. Capture starts
     * only after every field is set, once postDetailView calls back from showQrCode.
     */
    public void bindPoster(AppDataRepository appDataRepository, PostDetailInfoResp postDetail, String shareUrl, Bitmap previewImage, boolean disablePreviewAnim, ResultCallback<Bitmap> callback) {
        if (getBinding() == null || postDetail == null) {
            return;
        }

        getBinding().tvTitle.setText(postDetail.getTitle());
        getBinding().tvUsername.setText(postDetail.getUploaderUsername());
        GlideImageLoader.loadUrlCropped(context, postDetail.getUploaderAvatar(), 30.0f, 30.0f, 22, DrawableRes2.default_avatar, getBinding().ivAvatar);

        AppConfigModel config = AppInfoUtils.getAppConfig(context);
        String city = SiteCityUtils.getCityName(context);
        if (config != null) {
            if (!TextUtils.isEmpty(config.getShareTitle())) {
                // "$city" is replaced by the site city, so "Hot in $city" with city "X" becomes
                // "Hot in X". A null or empty city removes the placeholder, and an empty share
                // title leaves the view's text as it was.
                getBinding().tvShareTitle.setText(config.getShareTitle().replace("$city", TextUtils.isEmpty(city) ? "" : city));
            }
            if (!TextUtils.isEmpty(config.getShareDesc())) {
                getBinding().tvShareDesc.setText(config.getShareDesc().replace("$city", TextUtils.isEmpty(city) ? "" : city));
            }
        }

        ViewGroup.LayoutParams layoutParams = getBinding().ivPreview.getLayoutParams();
        // The preview takes the bitmap's own pixel height, so a 600 px tall preview fills 600 px
        // of the poster.
        layoutParams.height = previewImage.getHeight();
        getBinding().ivPreview.setLayoutParams(layoutParams);
        Glide.with(context).load(previewImage).apply(new RequestOptions()
                .transform(new CenterCropTransform())).into(getBinding().ivPreview);
        getBinding().ivPreview.setImageBitmap(previewImage);

        // With disablePreviewAnim the mask is hidden; otherwise it gets a gradient from white at
        // the bottom to transparent at the top.
        if (disablePreviewAnim) {
            getBinding().viewMask.setAlpha(0f);
        } else {
            getBinding().viewMask.setAlpha(1f);
            getBinding().viewMask.setBackground(DrawableUtils.createGradientDrawable(context, new int[] {Color.WHITE, Color.TRANSPARENT}, GradientDrawable.Orientation.BOTTOM_TOP, 0.0f, 0, 0.0f, 0.0f, 0.0f, 0.0f));
        }

        // The QR callback is the only trigger for capture in this view, so the captured image
        // includes whatever showQrCode has drawn by then.
        getBinding().postDetailView.showQrCode(appDataRepository, postDetail, shareUrl, disposed -> retryCapture(callback, disposed));
    }
}
