/*
 * Shows a bottom dialog with a rendered poster for a resold listing, letting the user share it or
 * save a watermarked copy. newInstance stores the detail object in the shared ValueCache and the
 * url and type in the arguments; onCreate reads both back and resolves the watermark text.
 * onCreateDialog sizes the window to the screen height minus the status bar, inflates the layout,
 * and attachRootView hands url, type and detail to ResoldPosterView, whose bitmap callback is
 * showPoster. showPoster scales the image, caps the container height and loads the bitmap through
 * Glide. Only after a successful load do the share and save controls get their click listeners and
 * full opacity.
 */
package cn.calsaza.uikit.ui.resold.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.common.ValueCache;
import app.common.WindowUtil;
import app.data.remote.AppDataRepository;
import app.resource.DrawableRes2;
import app.resource2.IdRes;
import app.resource2.LayoutRes2;
import app.res2.StringRes2;
import app.resource2.StyleRes;
import app.util.DensityUtil;
import app.util.LanguageStorage;

import cn.calsaza.nativeui.server.resp.ResoldDetailInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseDialogFragment;
import cn.calsaza.uikit.ui.resold.widget.ResoldPosterView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import config.AppEnvironment;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ResoldPosterDialogFragment extends BaseDialogFragment {

    /**
     * onImageReady receives the watermarked copy made on save; onShare fires when the share button
     * is clicked.
     */
    public interface PosterCallback {
        void onImageReady(final Bitmap imageBitmap);

        void onShare();
    }

    /* ---------------------------------------------------------------------------------------------
     * Component references.
     * ---------------------------------------------------------------------------------------------
     */
    private Context context;
    /**
     * Created in onCreate and handed to posterView before bindDetail is called.
     */
    private AppDataRepository clientFactory;
    private PosterCallback callback;
    private ViewGroup posterContainer;
    private ProgressBar loadingBar;
    private ResoldPosterView posterView;
    private ImageView posterImage;
    private ImageView shareButton;
    private View bottomBar;
    private TextView saveText;

    /* ---------------------------------------------------------------------------------------------
     * State variables.
     * ---------------------------------------------------------------------------------------------
     */
    private Bitmap posterBitmap;
    /**
     * Cap for the poster container height, 451dp in pixels; the image itself may be taller.
     */
    private int maxHeight;
    private ResoldDetailInfoResp detailInfo;
    private String infoUrl;
    private String infoType;
    /**
     * Text drawn onto saved images, taken from the site config or from a local string when there
     * is none.
     */
    private String watermarkText;

    /* ---------------------------------------------------------------------------------------------
     * Static.
     * ---------------------------------------------------------------------------------------------
     */
    public static ResoldPosterDialogFragment newInstance(
            final ResoldDetailInfoResp detail,
            final String url,
            final String type
    ) {
        final ResoldPosterDialogFragment dialog = new ResoldPosterDialogFragment();
        // The detail object goes through the process-wide ValueCache instead of the Bundle, under
        // a key that must match the one onCreate reads.
        ValueCache.getInstance().put("ResoldPosterDialogFragment.infoDetail", detail);
        final Bundle args = new Bundle();
        args.putString("ResoldPosterDialogFragment.infoUrl", url);
        args.putString("ResoldPosterDialogFragment.infoType", type);
        dialog.setArguments(args);
        return dialog;
    }

    /* ---------------------------------------------------------------------------------------------
     * Public APIs.
     * ---------------------------------------------------------------------------------------------
     */
    public void setCallback(final PosterCallback cb) {
        this.callback = cb;
    }

    /* ---------------------------------------------------------------------------------------------
     * Protected APIs.
     * ---------------------------------------------------------------------------------------------
     */
    @Override
    protected void attachRootView(final View view) {
        super.attachRootView(view);

        this.posterContainer = findView(view, IdRes.posterContainer);
        // Rounds the container outline with a 20dp radius; together with setClipToOutline below,
        // the children are clipped to the rounded shape.
        this.posterContainer.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                int radius = DensityUtil.dp2px(context, 20.0f);
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });

        this.posterContainer.setClipToOutline(true);

        this.loadingBar = findView(view, IdRes.loadingProgress);
        this.posterView = findView(view, IdRes.posterView);
        // attachRootView runs inside onCreateDialog after onCreate, so clientFactory, infoUrl,
        // infoType and detailInfo are already set when they are passed on here.
        this.posterView.setClientFactory(this.clientFactory);
        this.posterView.bindDetail(
                this.infoUrl,
                this.infoType,
                this.detailInfo,
                bitmap -> showPoster(bitmap)
        );

        this.posterImage = findView(view, IdRes.posterImage);
        this.shareButton = findView(view, IdRes.shareButton);
        this.saveText = findView(view, IdRes.saveButton);

        this.bottomBar = findView(view, IdRes.bottomBar);
    }

    /* ---------------------------------------------------------------------------------------------
     * Override APIs.
     * ---------------------------------------------------------------------------------------------
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this.getActivity();
        this.clientFactory = new AppDataRepository(this.context);

        // Converted once to pixels and used in showPoster as the upper bound of the container
        // height.
        this.maxHeight = DensityUtil.dp2px(this.context, 451.0f);

        TextSiteConfigResp config = LanguageStorage.getSiteConfig(this.context);
        this.watermarkText = config == null
                ? this.context.getString(StringRes2.longPressIdentifyQrcode) : config.getTextLongPressIdentifyQrcode();

        final Bundle args = getArguments();
        // Without arguments, the url falls back to the app environment's url and the type to an
        // empty string.
        this.infoUrl = (args == null) ? AppEnvironment.getInstance().getUrl() : args.getString("ResoldPosterDialogFragment.infoUrl");
        this.infoType = (args == null) ? "" : args.getString("ResoldPosterDialogFragment.infoType");

        // Reads the detail stored by newInstance, defaulting to null when no entry exists under
        // the key.
        this.detailInfo = (ResoldDetailInfoResp) ValueCache.getInstance().takeOrDefault(
                "ResoldPosterDialogFragment.infoDetail",
                null
        );
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Dialog dialog = (this.getActivity() == null) ?
                super.onCreateDialog(savedInstanceState) :
                new Dialog(this.getActivity(), StyleRes.bottomDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewGroup rootView = null;
        final Window window = dialog.getWindow();
        if (window != null) {
            rootView = (ViewGroup) window.getDecorView();
            final WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // The window fills the screen minus the status bar; the cast requires the host
            // activity to be a BaseActivity.
            params.height = BaseActivity.screenHeight - ((BaseActivity) this.getActivity()).getStatusBarHeight();
            params.dimAmount = 0.7f;
            params.windowAnimations = StyleRes.posterDialogAnimation;
            window.setAttributes(params);

            // Makes the status bar transparent for this dialog window only.
            WindowUtil.setStatusBarTransparent(window);
        }
        final View view = LayoutInflater.from(this.getActivity()).inflate(LayoutRes2.posterDialog, rootView, false);
        // attachRootView must precede bindTexts, which writes to saveText.
        attachRootView(view);
        bindTexts();
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /* ---------------------------------------------------------------------------------------------
     * Private or protected helper APIs.
     * ---------------------------------------------------------------------------------------------
     */
    private void bindTexts() {
        final TextSiteConfigResp siteConfig = LanguageStorage.getSiteConfig(context);
        if (siteConfig == null) {
            return;
        }
        this.saveText.setText(siteConfig.getTextSaveTheImage());
    }

    private void showPoster(final Bitmap bitmap) {
        this.posterBitmap = bitmap;
        // Example at density 3 on a 1080px screen: 1080 - 258 = 822px wide; a 750x1334 bitmap
        // scales to 822 / 750 * 1334 = 1462px high, truncated by the int cast.
        final float width = BaseActivity.screenWidth - DensityUtil.dp2px(this.context, 86.0f);
        final float height = (int) (width / this.posterBitmap.getWidth() * this.posterBitmap.getHeight());

        ViewGroup.LayoutParams layoutParams = this.posterImage.getLayoutParams();
        layoutParams.width = (int) width;
        layoutParams.height = (int) height;

        ViewGroup.LayoutParams layoutContainerParams = this.posterContainer.getLayoutParams();
        // Only the container is capped; in the example it gets min(1353, 1462) = 1353px, while the
        // image keeps its full 1462px.
        layoutContainerParams.height = (int) Math.min(this.maxHeight, height);

        // Caches the transformed resource on disk and shows a placeholder while loading.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(DrawableRes2.posterPlaceholder);
        // FitCenter runs first, then 20dp rounded corners, matching the container's outline
        // radius.
        RequestOptions requestOptions = options
                .transform(new FitCenter(), new RoundedCornersTransformation(DensityUtil.dp2px(this.context, 20.0f), 0, RoundedCornersTransformation.CornerType.ALL));

        Glide.with(this.context)
                .load(bitmap)
                .apply(requestOptions)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(
                            final Drawable resource,
                            Object model,
                            Target<Drawable> target,
                            DataSource dataSource,
                            boolean isFirstResource
                    ) {
                        // The loading bar is hidden only on success; a failed load leaves it
                        // visible and the controls without listeners.
                        loadingBar.setVisibility(View.GONE);
                        bottomBar.setAlpha(1.0f);
                        saveText.setAlpha(1.0f);
                        shareButton.setAlpha(1.0f);
                        shareButton.setOnClickListener(v -> notifyShare(v));
                        saveText.setOnClickListener(v -> drawWatermarkAndSave(v));
                        // Returning false lets Glide place the drawable into posterImage itself.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    private void notifyShare(final View view) {
                        if (callback != null) {
                            callback.onShare();
                        }
                    }

                    private void drawWatermarkAndSave(final View view) {
                        // Draws onto a copy of posterBitmap, so each save starts from the clean
                        // poster.
                        final Bitmap watermarked = posterBitmap.copy(Bitmap.Config.ARGB_8888, true);
                        Canvas canvas = new Canvas(watermarked);
                        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                        paint.setStyle(Paint.Style.FILL);
                        // Semi-transparent white fill; the text size is 12dp in pixels, e.g. 36px
                        // at density 3.
                        paint.setColor(Color.parseColor("#80FFFFFF"));
                        paint.setTextSize(DensityUtil.dp2px(context, 12.0f));
                        float textWidth = paint.measureText(watermarkText);
                        // Centered using the bitmap width.
                        int x = (int) ((posterBitmap.getWidth() - textWidth) / 2.0f);
                        // Text baseline sits 15dp above the bitmap's bottom edge, e.g. 1334 - 45 =
                        // 1289px at density 3.
                        int padding = posterBitmap.getHeight() - DensityUtil.dp2px(context, 15.0f);
                        canvas.drawText(watermarkText, x, padding, paint);
                        // The callback receives the watermarked copy, while posterBitmap stays
                        // untouched for later saves.
                        if (callback != null && posterBitmap != null) {
                            callback.onImageReady(watermarked);
                        }
                    }
                })
                .into(this.posterImage);
    }
}
