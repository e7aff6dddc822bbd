/*
 * Shows a news poster in a bottom dialog and hands a copy of it, stamped with a QR hint, to a
 * listener when the user saves. newInstance passes the arguments through the process-wide
 * ValueCache, and onCreate reads them back, so newInstance must be used to create the fragment.
 * When the dialog is built, the full poster view renders from the full webview bitmap. Its result
 * is kept as the save source and then starts the small poster view, whose bitmap is the one shown
 * on screen. Both callbacks are moved onto the UI thread through the host activity, and the save
 * and close controls are set fully opaque once Glide has shown the image.
 */
package cn.calsaza.uikit.ui.news.dialog;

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

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.NewsDetailResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseDialogFragment;
import cn.calsaza.uikit.ui.news.ViewIds;
import cn.calsaza.uikit.ui.news.LayoutIds;
import cn.calsaza.uikit.ui.news.NewsStrings;
import cn.calsaza.uikit.ui.news.NewsDetailStyles;
import cn.calsaza.uikit.ui.news.widget.NewsDetailPosterView;
import cn.calsaza.uikit.ui.news.widget.NewsDetailSmallPosterView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import app.data.remote.AppDataRepository;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.common.ValueCache;
import app.common.WindowUtil;

import app.util.DensityUtil;
import app.util.LanguageStorage;

public class NewsDetailPosterDialogFragment extends BaseDialogFragment {

    /**
     * The keys are prefixed with the class's simple name to keep them apart from other ValueCache
     * entries; newInstance writes under them and onCreate reads them.
     */
    private static final String KEY_NEWS_DETAIL = NewsDetailPosterDialogFragment.class.getSimpleName() + ".newsDetail";
    private static final String KEY_SMALL_WEBVIEW_BITMAP = NewsDetailPosterDialogFragment.class.getSimpleName() + ".smallWebviewBitmap";
    private static final String KEY_FULL_WEBVIEW_BITMAP = NewsDetailPosterDialogFragment.class.getSimpleName() + ".fullWebviewBitmap";

    /**
     * Holds the host activity, assigned in onCreate and null before it.
     */
    private Context context;
    private AppDataRepository clientFactory;
    /**
     * These three fields are read from ValueCache in onCreate and are null when no entry was
     * found.
     */
    private NewsDetailResp newsDetail;
    private Bitmap smallWebviewBitmap;
    private Bitmap fullWebviewBitmap;
    /**
     * Upper bound for the poster container's height, 451dp in pixels.
     */
    private int posterHeight;
    private String qrHintText;

    private NewsDetailPosterView posterView;

    private NewsDetailSmallPosterView smallPosterView;

    private ViewGroup posterContainer;
    private ProgressBar progressBar;
    private ImageView posterImage;
    /**
     * Output of the full poster view and the source for every save; it stays null until
     * onPosterBitmapReady runs, so save taps before then do nothing.
     */
    private Bitmap posterBitmap;
    /**
     * The small poster bitmap currently shown in posterImage.
     */
    private Bitmap displayBitmap;
    private ImageView closeButton;
    private TextView saveHintText;

    /**
     * Only forwards to the listener; the fragment does not dismiss itself here.
     */
    private void onCloseClick(View v) {
        if (posterListener != null) {
            posterListener.onClose();
        }
    }

    private void onSaveClick(View v) {
        // Drops rapid repeat taps.
        if (CommonUtil.isFastDoubleClick(saveHintText)) {
            return;
        }

        if (posterBitmap == null) {
            return;
        }

        // Draw the QR hint text centered near the bottom of a copy of the poster, so each save
        // starts from the clean poster
        final Bitmap hinted = posterBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(hinted);
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.parseColor("#212121"));
        textPaint.setTextSize(DensityUtil.dp2px(context, 12.0F));

        // The measured width centers the text: a 1000px-wide poster with 200px of text gives x =
        // 400.
        float length = textPaint.measureText(qrHintText);
        // Centered using the bitmap width.
        int x = (int) ((posterBitmap.getWidth() - length) / 2.0F);
        int y = posterBitmap.getHeight() - DensityUtil.dp2px(context, 15.0F);
        canvas.drawText(qrHintText, x, y, textPaint);

        if (posterListener != null && posterBitmap != null) {
            // The stamped copy goes to the listener and is not recycled here.
            posterListener.onSharePoster(hinted);
        }
    }

    /**
     * The values are not put in the fragment's arguments, so onCreate can get them only from
     * ValueCache.
     */
    public static NewsDetailPosterDialogFragment newInstance(NewsDetailResp newsDetail, Bitmap smallWebviewBitmap, Bitmap fullWebviewBitmap) {
        NewsDetailPosterDialogFragment fragment = new NewsDetailPosterDialogFragment();
        ValueCache.getInstance().put(KEY_NEWS_DETAIL, newsDetail);
        ValueCache.getInstance().put(KEY_SMALL_WEBVIEW_BITMAP, smallWebviewBitmap);
        ValueCache.getInstance().put(KEY_FULL_WEBVIEW_BITMAP, fullWebviewBitmap);
        return fragment;
    }

    /**
     * When no site config exists, the label keeps whatever text the layout gives it.
     */
    private void bindSaveHintText() {
        TextSiteConfigResp config = LanguageStorage.getSiteConfig(context);
        if (config == null) {
            return;
        }

        saveHintText.setText(config.getTextSaveTheImage());
    }

    public interface PosterListener {
        void onSharePoster(Bitmap bitmap);

        void onClose();
    }

    /**
     * Sizes the image to the screen width minus 86dp and keeps the bitmap's aspect ratio. Example:
     * on a 1080px screen at 3x density, width is 1080 - 258 = 822; a 600x1200 bitmap gives height
     * 1644, and the container is capped at 451dp, about 1353px, so it clips the rest.
     */
    private void loadPosterImage(Bitmap bitmap) {
        this.displayBitmap = bitmap;
        float width = BaseActivity.screenWidth - DensityUtil.dp2px(context, 86.0F);
        float height = (int) (width / displayBitmap.getWidth() * displayBitmap.getHeight());
        ViewGroup.LayoutParams imageLayoutParams = posterImage.getLayoutParams();
        imageLayoutParams.width = (int) width;
        imageLayoutParams.height = (int) height;
        posterImage.setLayoutParams(imageLayoutParams);
        ViewGroup.LayoutParams layoutParams = posterContainer.getLayoutParams();
        layoutParams.height = (int) Math.min(posterHeight, height);
        posterContainer.setLayoutParams(layoutParams);
        // RESOURCE caches the transformed result rather than the source data.
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        // The 20dp corner radius matches the container's outline clip, so the image corners line
        // up with it.
        requestOptions = requestOptions
                .transform(
                        new FitCenter(),
                        new RoundedCornersTransformation(DensityUtil.dp2px(context, 20.0F), 0, RoundedCornersTransformation.CornerType.ALL)
                );
        Glide.with(context)
                .load(bitmap)
                .apply(requestOptions)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide handle the failure itself, and the progress
                        // bar stays visible.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        saveHintText.setAlpha(1.0f);
                        closeButton.setAlpha(1.0f);
                        return false;
                    }
                })
                .into(posterImage);
    }

    /**
     * Callback from posterView.showPoster; rendering the small poster only after this keeps both
     * steps in order. If the fragment is no longer attached, the chain stops here.
     */
    private void onPosterBitmapReady(Bitmap bitmap) {
        this.posterBitmap = bitmap;
        if (getActivity() != null) {
            getActivity().runOnUiThread(this::renderSmallPoster);
        }
    }

    private void applyPosterBitmap(Bitmap bitmap) {
        loadPosterImage(bitmap);
    }

    /**
     * Hops back to the UI thread before touching views, because the small poster view's callback
     * thread is not guaranteed.
     */
    private void onSmallPosterReady(Bitmap bitmap) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> applyPosterBitmap(bitmap));
        }
    }

    /**
     * Uses the small webview bitmap, unlike the full poster, which uses the full one.
     */
    private void renderSmallPoster() {
        smallPosterView.bindPoster(newsDetail, smallWebviewBitmap, bitmap -> {
            onSmallPosterReady(bitmap);
        });
    }

    private PosterListener posterListener;

    /**
     * If no listener is set, close and save taps have no effect.
     */
    public void setPosterListener(PosterListener posterListener) {
        this.posterListener = posterListener;
    }

    @Override
    protected void attachRootView(View rootView) {
        super.attachRootView(rootView);
        // Runs from onCreateDialog after onCreate, so clientFactory and newsDetail are already set
        // when the poster views are fed.
        posterContainer = findView(rootView, ViewIds.layoutPosterContainer);
        // Clips children to a 20dp rounded rectangle recomputed from the view's current size.
        posterContainer.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int cornerRadius = DensityUtil.dp2px(context, 20.0F);
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);
            }
        });
        posterContainer.setClipToOutline(true);
        progressBar = findView(rootView, ViewIds.pbPosterLoading);
        posterView = findView(rootView, ViewIds.posterView);
        posterView.setClientFactory(clientFactory);
        // Starts the render chain: full poster, then small poster, then Glide display.
        posterView.showPoster(newsDetail, fullWebviewBitmap, this::onPosterBitmapReady);
        smallPosterView = findView(rootView, ViewIds.smallPosterView);
        smallPosterView.setClientFactory(clientFactory);
        posterImage = findView(rootView, ViewIds.ivPoster);
        closeButton = findView(rootView, ViewIds.ivClose);
        closeButton.setOnClickListener(this::onCloseClick);
        saveHintText = findView(rootView, ViewIds.tvSaveImage);
        saveHintText.setOnClickListener(this::onSaveClick);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getActivity();
        clientFactory = new AppDataRepository(context);

        // Converted once here because onCreate is the first point where context is available.
        posterHeight = DensityUtil.dp2px(context, 451.0F);

        TextSiteConfigResp config = LanguageStorage.getSiteConfig(context);
        // Falls back to the bundled string resource when no site config is stored.
        qrHintText = config == null ? context.getString(NewsStrings.longPressIdentifyQrcode) : config.getTextLongPressIdentifyQrcode();

        newsDetail = (NewsDetailResp) ValueCache.getInstance().takeOrDefault(KEY_NEWS_DETAIL, null);
        smallWebviewBitmap = (Bitmap) ValueCache.getInstance().takeOrDefault(KEY_SMALL_WEBVIEW_BITMAP, null);
        fullWebviewBitmap = (Bitmap) ValueCache.getInstance().takeOrDefault(KEY_FULL_WEBVIEW_BITMAP, null);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog;
        // Without an activity, the theme cannot be applied, so the base dialog is used instead.
        if (getActivity() == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = new Dialog(getActivity(), NewsDetailStyles.posterDialogTheme);
        }

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        ViewGroup root = null;
        if (window != null) {
            root = (ViewGroup) window.getDecorView();

            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.BOTTOM;
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Fills the screen below the status bar; the cast requires the host to be a
            // BaseActivity.
            wlp.height = BaseActivity.screenHeight - ((BaseActivity) getActivity()).getStatusBarHeight();
            wlp.dimAmount = 0.7f;
            wlp.windowAnimations = NewsDetailStyles.bottomDialogAnimation;
            window.setAttributes(wlp);

            WindowUtil.setStatusBarTransparent(window);
        }

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // The decor view is passed only so layout params are generated; the view is not attached
        // until setContentView.
        View rootView = inflater.inflate(LayoutIds.dialogNewsDetailPoster, root, false);
        attachRootView(rootView);
        // Must follow attachRootView, which assigns saveHintText.
        bindSaveHintText();
        dialog.setContentView(rootView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The views are null if the dialog was never built, hence the checks.
        if (posterView != null) {
            posterView.release();
        }
        if (smallPosterView != null) {
            smallPosterView.release();
        }
    }
}
