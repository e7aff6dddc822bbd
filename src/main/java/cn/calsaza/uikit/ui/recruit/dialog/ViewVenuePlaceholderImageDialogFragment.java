/*
 * Shows a full-screen dialog that loads a venue image from a URL with Glide and displays it in a
 * zoomable, pannable subsampling image view, with close and confirm buttons. newInstance puts the
 * URL in ValueCache and onCreate reads it back. onCreateDialog inflates the binding itself, wires
 * the views in attachRootView, and only then sets the content. Back and outside taps are disabled,
 * and neither button dismisses the dialog: both only call VenueImageListener.
 */
package cn.calsaza.uikit.ui.recruit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.base.BaseDialogFragment;
import cn.calsaza.uikit.ui.recruit.databinding.DialogFragmentRecruitViewVenuePlaceholderImageBinding;

import app.common.ValueCache;
import app.common.WindowUtil;

import app.recruit.res.StyleIds;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;

public class ViewVenuePlaceholderImageDialogFragment extends BaseDialogFragment {
    private static final String venuePlaceholderImageKey = ViewVenuePlaceholderImageDialogFragment.class.getSimpleName() + ".venuePlaceholderImage";

    /**
     * Inflated in onCreateDialog by this class itself, not by a base class, and set to null in
     * onDestroy.
     */
    private DialogFragmentRecruitViewVenuePlaceholderImageBinding binding;

    private Context context;
    private String imageUrl;

    private VenueImageListener listener;

    /**
     * Unlike the other dialogs here, close does not dismiss; without a listener the button does
     * nothing.
     */
    private void onCloseClick(View view) {
        if (CommonUtil.isFastDoubleClick(binding.ivClose)) return;
        if (listener != null) {
            listener.onClose();
        }
    }

    private void onConfirmClick(View v) {
        if (CommonUtil.isFastDoubleClick(binding.tvConfirm)) return;
        if (listener != null) {
            listener.onConfirm();
        }
    }

    public static ViewVenuePlaceholderImageDialogFragment newInstance(String imageUrl) {
        ViewVenuePlaceholderImageDialogFragment fragment = new ViewVenuePlaceholderImageDialogFragment();
        ValueCache.getInstance().put(venuePlaceholderImageKey, imageUrl);
        return fragment;
    }

    @Override
    protected void attachRootView(View root) {
        super.attachRootView(root);
        binding.ivClose.setOnClickListener(this::onCloseClick);
        binding.tvConfirm.setOnClickListener(this::onConfirmClick);
        binding.venueImageView.setQuickScaleEnabled(true);
        binding.venueImageView.setZoomEnabled(true);
        binding.venueImageView.setPanEnabled(true);
        binding.venueImageView.setEagerLoadingEnabled(true);

        if (!TextUtils.isEmpty(imageUrl)) {
            // RESOURCE caches the decoded, fitCenter-transformed bitmap on disk, so a repeat load
            // can reuse the transformed result.
            final RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).fitCenter();
            // The target does not draw. The bitmap reaches the zoomable view only through
            // onResourceReady, on the main thread, and the target holds it until the load is
            // cleared with this fragment.
            Glide.with(this).asBitmap().load(imageUrl).apply(options).addListener(new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    // Returning false hands the failure on to the target, whose failure callback
                    // is the default no-op.
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    // cachedBitmap marks the bitmap as not owned by the view, so the view will not
                    // recycle a bitmap Glide still manages. Returning false still passes the
                    // bitmap on to the target.
                    binding.venueImageView.setImage(ImageSource.cachedBitmap(resource));
                    return false;
                }
            }).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        imageUrl = (String)ValueCache.getInstance().takeOrDefault(venuePlaceholderImageKey, null);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog;
        if (getActivity() == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = new Dialog(getActivity(), StyleIds.dialogStyle);
        }
        // Window features must be requested before setContentView, which comes at the end of this
        // method.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        ViewGroup root = null;

        Window window = dialog.getWindow();
        if (window != null) {
            // 内容布局
            root = (ViewGroup)window.getDecorView();

            // The window fills the screen in both directions and uses the full-screen animation
            // style; no dim amount is set.
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.windowAnimations = StyleIds.fullScreenDialogAnimation;
            window.setAttributes(params);
            WindowUtil.setStatusBarTransparent(window);
        }

        // Bind view
        binding = DialogFragmentRecruitViewVenuePlaceholderImageBinding.inflate(LayoutInflater.from(getActivity()), root, false);
        // The decor view is passed to inflate only so layout params resolve, and the root is not
        // attached to it. As a result, getRootView() returns the inflated root itself, both here
        // and in setContentView.
        attachRootView(binding.getRoot().getRootView());
        initViews();

        // Bind view and config
        dialog.setContentView(binding.getRoot().getRootView());
        // Back and outside taps are both ignored, so the dialog closes only when a listener closes
        // it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
    }

    public void setListener(VenueImageListener listener) {
        this.listener = listener;
    }
    
    public interface VenueImageListener {
        void onConfirm();

        void onClose();
    }

    private void initViews() {
    }
}
