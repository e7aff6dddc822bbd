/*
 * Shows a configured popup image in a full-width dialog that can't be cancelled by back or outside
 * touches. newInstance places the response in ValueCache under one shared key, and onCreate reads
 * it back into popupResp, which may then be null. onCreateDialog sets up the window, and
 * bindDialog gives the scroll view a rounded outline and preloads the image. When the image
 * resolves, its aspect ratio sets the display size; a rounded reload is queued on the main
 * handler, and applyMaxHeight picks the close button and caps the scroll height. Only the close
 * buttons dismiss the dialog; tapping the image calls CloseListener.
 */
package cn.calsaza.uikit.ui.customHome.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import cn.calsaza.nativeui.server.resp.CustomHomePopupWindowResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseDialogBindingFragment;
import cn.calsaza.uikit.databinding.DialogFragmentCustomHomePopupWindowBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.resource.StyleIds;

import app.common.ValueCache;

import app.util.DensityUtil;
import app.util.LanguageStorage;

public class CustomHomePopupWindowDialogFragment extends BaseDialogBindingFragment<DialogFragmentCustomHomePopupWindowBinding> {
    /**
     * A single key used by every instance: onCreate reads whatever value the latest newInstance
     * stored.
     */
    private static final String KEY_POPUP_WINDOW = CustomHomePopupWindowDialogFragment.class.getSimpleName() + ".popupWindow";
    /**
     * Set in onCreate from getActivity(); inflation, Glide and dp conversion all use it, so they
     * need onCreate to have run.
     */
    private Context activity;
    private Handler handler;
    private CloseListener closeListener;
    private CustomHomePopupWindowResp popupResp;
    /**
     * Pixel size worked out in the preload callback, then used for the image's layout params and
     * the rounded reload.
     */
    private float imageWidth;
    private float imageHeight;

    /**
     * 创建自定义全屏弹出框实例
     * @return 弹出框实例
     */
    public static CustomHomePopupWindowDialogFragment newInstance(@NonNull CustomHomePopupWindowResp popupResp) {
        CustomHomePopupWindowDialogFragment fragment = new CustomHomePopupWindowDialogFragment();
        fragment.setCancelable(false);
        // The response is handed over through ValueCache rather than fragment arguments; onCreate
        // reads it back.
        ValueCache.getInstance().put(KEY_POPUP_WINDOW, popupResp);
        fragment.setCancelable(false);
        return fragment;
    }

    private void hideSystemUi() {
        LanguageStorage.getSiteConfig(activity);
    }

    /**
     * A "right" position shows secondImage as the close button and leaves the scroll view's height
     * alone. "bottom" and any other value show firstImage and cap the scroll view's height.
     */
    private void applyMaxHeight(int imageHeight) {
        String closeBtnPosition = null == popupResp ? "bottom" : popupResp.getCloseBtnPosition();
        switch (closeBtnPosition) {
            case "right":
                getBinding().secondImage.setVisibility(View.VISIBLE);
                getBinding().firstImage.setVisibility(View.GONE);
                getBinding().secondImage.setOnClickListener(this::onRightCloseClicked);
                break;
            case "bottom":
            default:
                // The cap is the screen width scaled by 580/375. Example: width 1080 gives 1670.4,
                // cast to 1670. A 2000 px image gets height 1670 with a scrollbar; a 1200 px image
                // gets 1200 and no scrollbar. With a null response the cap is 0.
                float vHeight = null == popupResp ? 0 : (BaseActivity.screenWidth * 580f) / 375f;
                ViewGroup.LayoutParams layoutParams = getBinding().scrollView.getLayoutParams();
                layoutParams.height = Math.min((int) vHeight, imageHeight);
                getBinding().scrollView.setLayoutParams(layoutParams);
                getBinding().scrollView.setVerticalScrollBarEnabled(imageHeight > (int) vHeight);
                getBinding().firstImage.setVisibility(View.VISIBLE);
                getBinding().secondImage.setVisibility(View.GONE);
                getBinding().firstImage.setOnClickListener(this::onBottomCloseClicked);
                break;
        }
    }

    /**
     * 右关闭按钮点击
     * @param v 按钮对象
     */
    private void onRightCloseClicked(View v) {
        // Dismisses with state loss allowed, so a tap that comes after state was saved does not
        // throw; the binding check skips taps once the views are gone.
        if (null != getBinding() && ! CommonUtil.isFastDoubleClick(getBinding().secondImage)) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * 底部关闭按钮点击
     * @param v 按钮对象
     */
    private void onBottomCloseClicked(View v) {
        if (null != getBinding() && ! CommonUtil.isFastDoubleClick(getBinding().firstImage)) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // Falls back to null, and every later reader of popupResp has a null branch for that case.
        popupResp = (CustomHomePopupWindowResp) ValueCache.getInstance().takeOrDefault(KEY_POPUP_WINDOW, null);
        // Main-looper handler, used to queue the rounded reload after the preload callback.
        handler = new Handler(Looper.getMainLooper());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Uses the themed Dialog when an activity is attached, otherwise the default dialog from
        // the superclass.
        Dialog dialog = null == getActivity() ? super.onCreateDialog(savedInstanceState) : new Dialog(getActivity(), StyleIds.popupDialogTheme);

        // Android requires window features to be requested before any content is set, which
        // happens further down.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = dialog.getWindow();
        if (null != window) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Centred, full width, content height and half-dimmed background.
            params.gravity = Gravity.CENTER;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.dimAmount = 0.5f;
            params.windowAnimations = StyleIds.popupWindowAnimation;
            window.setAttributes(params);
        }

        // Binds the content views before their root is set as the dialog's content.
        bindDialog(dialog);

        hideSystemUi();

        dialog.setContentView(getBinding().getRoot());

        // Back and outside touches never close the dialog, which matches the fragment's
        // setCancelable(false); only the close buttons dismiss it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    @Override
    protected DialogFragmentCustomHomePopupWindowBinding createBinding(ViewGroup container) {
        return DialogFragmentCustomHomePopupWindowBinding.inflate(LayoutInflater.from(activity), container, false);
    }

    /**
     * 设置第三个图片点击关闭监听器对象
     * @param closeListener 监听器实例
     */
    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    public void bindDialog(Dialog dialog) {
        super.bindDialog(dialog);

        // 设置圆角
        getBinding().scrollView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The radius is turned into pixels each time the outline is asked for; with no
                // response it is 0, giving square corners.
                int dp = null == popupResp ? 0 : DensityUtil.dpToPx(activity, popupResp.getBorderRadius());
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), dp);
            }
        });
        // Clips the scroll view's children to the rounded outline.
        getBinding().scrollView.setClipToOutline(true);

        // With no response the URL is empty and the radius 0, so the load fails and the failure
        // path runs.
        String popupWindowImage = null == popupResp ? "" : popupResp.getPopupWindowImage();
        float borderRadius = null == popupResp ? 0 : popupResp.getBorderRadius();
        loadPopupImage(popupWindowImage, borderRadius);

        // 设置第三个图片点击
        getBinding().thirdImage.setOnClickListener(this::onThirdImageClicked);
    }

    /**
     * 第三个图片点击
     * @param v 图片
     */
    private void onThirdImageClicked(View v) {
        // This tap does not dismiss anything by itself; it only tells the CloseListener, if one is
        // set.
        if (null != getBinding() && ! CommonUtil.isFastDoubleClick(getBinding().thirdImage)) {
            if (null != closeListener) closeListener.onClose();
        }
    }

    /**
     * 加载弹出窗口图片
     * @param popupWindowImage 弹出框图片地址
     * @param borderRadius 图片圆角半径
     */
    public void loadPopupImage(String popupWindowImage, float borderRadius) {
        // This first load is a preload used only to learn the image's intrinsic size; no view
        // receives it.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        Glide.with(activity).load(popupWindowImage).apply(options).addListener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // 取出宽高
                int intrinsicHeight = resource.getIntrinsicHeight();
                int intrinsicWidth = resource.getIntrinsicWidth();
                // Example: a 750×1000 image gives ratio 0.75. With config width 300 and screen
                // width 1080, imageWidth = 1080 × 300/375 = 864 and imageHeight = 864 / 0.75 =
                // 1152.
                float ratio = ((float) intrinsicWidth) / intrinsicHeight;

                // The configured width is in a 375-unit-wide layout and is scaled to the screen's
                // pixel width.
                imageWidth = null == popupResp ? 0 : BaseActivity.screenWidth * (popupResp.getWidth() / 375f);
                imageHeight = imageWidth / ratio;

                // 重新设置图片的宽高
                ViewGroup.LayoutParams params = getBinding().thirdImage.getLayoutParams();
                params.width = (int) imageWidth;
                params.height = (int) imageHeight;
                getBinding().thirdImage.setLayoutParams(params);

                // 设置图片圆角
                handler.post(() -> {
                    // Queued on the main looper, so the rounded, resized reload starts after this
                    // callback returns and loads straight into thirdImage.
                    RequestOptions options = new RequestOptions()
                            .transform(new RoundedCornersTransformation(DensityUtil.dpToPx(activity, borderRadius), 0, RoundedCornersTransformation.CornerType.ALL));
                    Glide.with(activity).load(popupWindowImage)
                            .override((int) imageWidth, (int) imageHeight)
                            .apply(options)
                            .into(getBinding().thirdImage);
                });

                // Sizing the scroll view needs the derived image height, so it runs only after the
                // image resolves; on a failed load it runs with a zero height.
                applyMaxHeight((int) imageHeight);

                // Returning false lets Glide finish the preload normally.
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // On failure, a "right" position still shows its close button, and "bottom" sets
                // the scroll view's height to 0.
                applyMaxHeight(0);
                return false;
            }
        }).preload();
    }

    /**
     * Called when the popup image is tapped; the implementer decides what happens, because the
     * dialog does not dismiss itself on that tap.
     */
    public interface CloseListener {
        /**
         * 第三个图片点击事件
         */
        void onClose();
    }
}
