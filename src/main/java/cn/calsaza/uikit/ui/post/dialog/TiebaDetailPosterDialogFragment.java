/*
 * Builds a share poster for a post and shows it in a dialog. It renders a full poster, then a
 * small preview, and lets the user save the full bitmap or ask to close. newInstance puts the post
 * detail, URL and two webview bitmaps into the shared ValueCache. onCreate reads them back, and
 * onSaveInstanceState puts them again so a recreated fragment can find them. onCreateDialog
 * configures the window and calls bindDialog, which starts the full poster render. Its callback
 * stores the result as savedPoster and then, on the UI thread, starts the small render, whose
 * callback loads the image into posterImage through Glide. Save and close go to the
 * PosterActionListener, and this class never dismisses itself on close.
 */
package cn.calsaza.uikit.ui.post.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.PostDetailInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseDialogBindingFragment;
import cn.calsaza.uikit.ui.post.databinding.DialogFragmentTiebaDetailPosterBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import app.data.remote.AppDataRepository;

import app.res2.StringRes2;
import app.resource2.StyleRes;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.common.ValueCache;
import app.common.WindowUtil;

import app.util.DensityUtil;
import app.util.LanguageStorage;
import app.util.DrawableUtils;

public class TiebaDetailPosterDialogFragment extends BaseDialogBindingFragment<DialogFragmentTiebaDetailPosterBinding> {
    private static final String POST_DETAIL_KEY = TiebaDetailPosterDialogFragment.class.getSimpleName() + ".postDetail";
    private static final String POST_URL_KEY = TiebaDetailPosterDialogFragment.class.getSimpleName() + ".postUrl";
    private static final String SMALL_WEBVIEW_BITMAP_KEY = TiebaDetailPosterDialogFragment.class.getSimpleName() + ".smallWebviewBitmap";
    private static final String FULL_WEBVIEW_BITMAP_KEY = TiebaDetailPosterDialogFragment.class.getSimpleName() + ".fullWebviewBitmap";
    /**
     * Taken from the activity in onCreate; every later dp conversion, resource lookup and Glide
     * call uses it.
     */
    private Context context;

    private PostDetailInfoResp postDetail;
    /**
     * One instance is handed to both poster views, so the full and small renders share it.
     */
    private AppDataRepository posterRenderer;
    private String postUrl;
    private Bitmap smallWebviewBitmap;
    private Bitmap fullWebviewBitmap;
    private String qrHint;

    /**
     * Upper bound for the visible poster container height, set in onCreate.
     */
    private int maxPosterHeight;
    private PosterActionListener listener;
    /**
     * Holds the full poster from the first render. Save does nothing while it is null.
     */
    private Bitmap savedPoster;


    /**
     * Lets the host act on the rendered bitmap and decide how the dialog is closed.
     */
    public interface PosterActionListener {
        void onSaveBitmap(Bitmap bitmap);

        void onCloseRequested();
    }

    /**
     * The bitmaps go into the cache as they are passed in, to be read by onCreate of this
     * instance.
     */
    public static TiebaDetailPosterDialogFragment newInstance(
            PostDetailInfoResp postDetail, String postUrl,
            Bitmap smallWebviewBitmap, Bitmap fullWebviewBitmap
    ) {
        TiebaDetailPosterDialogFragment dialog = new TiebaDetailPosterDialogFragment();
        // Arguments are handed over through the shared cache and read back in onCreate
        ValueCache.getInstance().put(POST_DETAIL_KEY, postDetail);
        ValueCache.getInstance().put(POST_URL_KEY, postUrl);
        ValueCache.getInstance().put(SMALL_WEBVIEW_BITMAP_KEY, smallWebviewBitmap);
        ValueCache.getInstance().put(FULL_WEBVIEW_BITMAP_KEY, fullWebviewBitmap);
        return dialog;
    }

    @Override
    protected DialogFragmentTiebaDetailPosterBinding createBinding(ViewGroup container) {
        return DialogFragmentTiebaDetailPosterBinding.inflate(LayoutInflater.from(context), container, false);
    }

    public void setPosterListener(PosterActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindDialog(Dialog dialog) {
        super.bindDialog(dialog);
        this.getBinding().saveButton.setBackground(DrawableUtils.createColorDrawable(context, "#8d000000", 0, null, 18));
        this.getBinding().bottomShade.setBackground(DrawableUtils.createGradientDrawable(context, new int[]{Color.WHITE, Color.TRANSPARENT}, GradientDrawable.Orientation.BOTTOM_TOP, 0, Color.TRANSPARENT, 0, 0, 20, 20));

        // The outline is computed from the view's current size whenever it is requested. With
        // clipping on, children are cut to 20dp rounded corners.
        this.getBinding().posterContainer.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int cornerRadius = DensityUtil.dpToPx(context, 20);
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);
            }
        });
        this.getBinding().posterContainer.setClipToOutline(true);

        this.getBinding().closeButton.setOnClickListener(this::onCloseClick);
        this.getBinding().saveButton.setOnClickListener(this::onSaveClick);

        // The full variant is rendered first (flag true, the small one gets false), and its result
        // feeds onPosterRendered.
        this.getBinding().fullPosterView.bindPoster(
                posterRenderer,
                this.postDetail,
                this.postUrl,
                this.fullWebviewBitmap,
                true,
                this::onPosterRendered
        );
    }

    private void onCloseClick(View v) {
        if (this.getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastDoubleClick(this.getBinding().closeButton)) {
            return;
        }
        // Closing only notifies the listener, so with no listener set the close button has no
        // effect.
        if (this.listener != null) {
            this.listener.onCloseRequested();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this.getActivity();
        this.posterRenderer = new AppDataRepository(this.context);

        // Caps the container height at 451dp; showPosterImage applies the cap.
        this.maxPosterHeight = DensityUtil.dpToPx(context, 451);

        TextSiteConfigResp siteConfig = LanguageStorage.getSiteConfig(context);
        // The default string resource is used only when there is no site config at all; a config
        // without this text gives null.
        this.qrHint = siteConfig == null ? context.getString(StringRes2.defaultQrHint) : siteConfig.getTextLongPressIdentifyQrcode();

        this.postDetail = (PostDetailInfoResp) ValueCache.getInstance().takeOrDefault(POST_DETAIL_KEY, null);
        // Missing entries become an empty URL and null detail or bitmaps; these nulls are passed
        // on to bindPoster unchecked.
        this.postUrl = (String) ValueCache.getInstance().takeOrDefault(POST_URL_KEY, "");
        this.smallWebviewBitmap = (Bitmap) ValueCache.getInstance().takeOrDefault(SMALL_WEBVIEW_BITMAP_KEY, null);
        this.fullWebviewBitmap = (Bitmap) ValueCache.getInstance().takeOrDefault(FULL_WEBVIEW_BITMAP_KEY, null);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Hands the arguments back to the shared cache so a recreated instance can read them in onCreate
        ValueCache.getInstance().put(POST_DETAIL_KEY, this.postDetail);
        ValueCache.getInstance().put(POST_URL_KEY, this.postUrl);
        ValueCache.getInstance().put(SMALL_WEBVIEW_BITMAP_KEY, this.smallWebviewBitmap);
        ValueCache.getInstance().put(FULL_WEBVIEW_BITMAP_KEY, this.fullWebviewBitmap);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog;
        if (this.getActivity() == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = new Dialog(this.getActivity(), StyleRes.dialogStyleFullScreen);
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // The height is the screen height minus the status bar. For example, 2340 - 72 = 2268
            // px. This casts the activity to BaseActivity without a null check.
            layoutParams.height = BaseActivity.screenHeight - ((BaseActivity) this.getActivity()).getStatusBarHeight();
            // Dims whatever lies behind the window at 70 percent.
            layoutParams.dimAmount = 0.7f;
            layoutParams.windowAnimations = StyleRes.posterWindowAnimation;
            window.setAttributes(layoutParams);
            WindowUtil.setStatusBarTransparent(window);
        }

        // bindDialog runs before applySaveLabel and getRoot, since both work on the binding it
        // prepares.
        this.bindDialog(dialog);
        this.applySaveLabel();
        dialog.setContentView(this.getBinding().getRoot());
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    /**
     * savedPoster is stored even when detached. The follow-up render is posted to the UI thread,
     * whatever thread called back, and is skipped once the fragment has no activity.
     */
    private void onPosterRendered(Bitmap bitmap) {
        this.savedPoster = bitmap;
        if (this.getActivity() != null) {
            this.getActivity().runOnUiThread(this::renderPoster);
        }
    }

    /**
     * Starting the small render only from the full render's callback keeps the two renders in
     * sequence.
     */
    private void renderPoster() {
        this.getBinding().smallPosterView.bindPoster(
                this.posterRenderer,
                this.postDetail,
                this.postUrl,
                this.smallWebviewBitmap,
                false,
                this::scheduleDisplay
        );
    }

    private void onSaveClick(View v) {
        if (this.getBinding() == null) {
            return;
        }

        if (CommonUtil.isFastDoubleClick(this.getBinding().saveButton)) {
            return;
        }

        // Saving is ignored until the full poster has been rendered and a listener is set.
        if (this.listener != null && this.savedPoster != null) {
            listener.onSaveBitmap(savedPoster);
        }
    }

    private void applySaveLabel() {
        TextSiteConfigResp siteConfig = LanguageStorage.getSiteConfig(context);
        if (siteConfig == null) {
            return;
        }
        if (this.getBinding() == null) {
            return;
        }
        // Only the label changes; the text is applied even if the config holds null for it.
        this.getBinding().saveButton.setText(siteConfig.getTextSaveTheImage());
    }

    /**
     * Moves the display onto the UI thread and drops it if the fragment has no activity.
     */
    private void scheduleDisplay(Bitmap bitmap) {
        if (this.getActivity() != null) {
            this.getActivity().runOnUiThread(() -> this.showPosterImage(bitmap));
        }
    }

    private void showPosterImage(Bitmap bitmap) {
        if (this.getBinding() == null) {
            return;
        }

        if (bitmap == null) {
            return;
        }
        // The width is the screen width minus 86dp, and the height keeps the bitmap's aspect
        // ratio. For example, at 822 px wide a 600x1200 bitmap becomes 1644 px tall.
        float renderWidth = BaseActivity.screenWidth - DensityUtil.dpToPx(context, 86);
        float renderHeight = (int) ((renderWidth / bitmap.getWidth()) * bitmap.getHeight());

        ViewGroup.LayoutParams bannerParams = this.getBinding().posterImage.getLayoutParams();
        bannerParams.width = (int) renderWidth;
        bannerParams.height = (int) renderHeight;
        this.getBinding().posterImage.setLayoutParams(bannerParams);

        ViewGroup.LayoutParams layoutParams = this.getBinding().posterContainer.getLayoutParams();
        // The container takes the smaller of the cap and the image height. With a cap of 1353 px
        // and the 1644 px image above, the container is 1353 px and shorter than the image.
        layoutParams.height = (int) Math.min(this.maxPosterHeight, renderHeight);
        this.getBinding().posterContainer.setLayoutParams(layoutParams);

        RoundedCornersTransformation roundedCornersTransform = new RoundedCornersTransformation(DensityUtil.dpToPx(context, 20), 0, RoundedCornersTransformation.CornerType.ALL);

        // FitCenter runs before the 20dp corner rounding, and the disk cache keeps the transformed
        // resource.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(new FitCenter(), roundedCornersTransform);
        Glide.with(context).load(bitmap)
                .apply(options)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // On success the loading indicator is removed and the shade and both
                        // buttons are raised to full opacity.
                        getBinding().loadingView.setVisibility(View.GONE);
                        getBinding().bottomShade.setAlpha(1f);
                        getBinding().saveButton.setAlpha(1f);
                        getBinding().closeButton.setAlpha(1f);
                        // Returning false lets Glide put the drawable into the target itself.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // On failure nothing changes here: the loading view stays and the controls
                        // keep their current alpha.
                        return false;
                    }
                })
                .into(this.getBinding().posterImage);
    }
}
