/*
 * Shows a list of image URLs either as one image sized from its bitmap or as a horizontal strip of
 * at most three thumbnails with a "+N" overflow count, plus an animated tag when the item is
 * first. setImages is the entry point: it hides the whole view for a null or empty list, builds
 * the adapter on its first non-empty call, then picks the single or the strip layout. For one URL,
 * loadSingleImage preloads the bitmap with Glide, resizes ivSingleImage from the bitmap's aspect
 * ratio in the listener, then posts a second load through the main-looper handler that actually
 * fills the view. The handler is set in initData, so that post relies on initData having run
 * first.
 */
package cn.calsaza.uikit.ui.customHome.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import handler.WeakHandler;
import app.resource.AnimIds;
import app.resource.ColorRes2;
import app.resource.DrawableRes2;
import app.util.DensityUtil;
import app.util.GlideImageLoader;
import app.util.PaintFactory;

import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewCustomHomeInfoImageContainerBinding;
import cn.calsaza.uikit.ui.customHome.adapter.CHomeListInfoImageAdapter;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 图文混排列表组件，三张图
 */
public class CHomeInfoImageContainer extends BaseBindingView<ViewCustomHomeInfoImageContainerBinding> {
    /**
     * Main-looper handler used only to post the deferred single-image loads; its handleMessage
     * does nothing.
     */
    private ImageHandler handler;
    /**
     * Created lazily in setImages and fed sublists of at most three URLs by showImages.
     */
    private CHomeListInfoImageAdapter adapter;

    public CHomeInfoImageContainer(@NonNull Context context) {
        super(context);
    }

    public CHomeInfoImageContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CHomeInfoImageContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {
        // Binding to the main looper makes posted runnables run on the UI thread, where layout
        // params and image views may be changed.
        handler = new ImageHandler(Looper.getMainLooper(), this);
    }

    @Override
    public void initView() {
        super.initView();
        // Horizontal and not reversed, so the thumbnails sit left to right in one row.
        getBinding().rvImages.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // A divider goes between thumbnails with a stroke paint built from the divider color
        // resource; showLastDivider(false) leaves nothing after the last one.
        getBinding().rvImages.addItemDecoration(new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, ColorRes2.dividerColor, 4.0F))
                .showLastDivider(false)
                .build());

        GlideImageLoader.loadDrawableResource(context, DrawableRes2.infoImageBackground,
                4.0F, RoundedCornersTransformation.CornerType.ALL,
                20,
                -1,
                getBinding().ivBackground);
    }

    @Override
    protected ViewCustomHomeInfoImageContainerBinding createBinding() {
        // attachToRoot is true, so the inflated layout becomes a child of this view.
        return ViewCustomHomeInfoImageContainerBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * Example: five URLs give the strip with three thumbnails and "+2"; one URL gives the single
     * image; extraLayout is hidden on both paths.
     */
    public void setImages(List<String> images, boolean isFirst, float imageRatio, float horizontalMargin) {
        // Early return leaves the adapter and its previous images as they were; a later non-empty
        // call makes the root visible again.
        if (images == null || images.isEmpty()) {
            getBinding().getRoot().setVisibility(GONE);
            return;
        }

        getBinding().getRoot().setVisibility(VISIBLE);

        // The adapter is built once, so imageRatio and horizontalMargin only take effect on the first
        // call that reaches here.
        if (adapter == null) {
            adapter = new CHomeListInfoImageAdapter(context, imageRatio, horizontalMargin);
            getBinding().rvImages.setAdapter(adapter);
        }

        int size = images.size();
        // Exactly one URL takes the single-image path; two or more take the strip path.
        if(size == 1){
            getBinding().layoutMultiImage.setVisibility(GONE);
            getBinding().ivSingleImage.setVisibility(VISIBLE);
            getBinding().extraLayout.setVisibility(GONE);

            loadSingleImage(images.get(0));
        }else {
            getBinding().layoutMultiImage.setVisibility(VISIBLE);
            getBinding().ivSingleImage.setVisibility(GONE);
            getBinding().extraLayout.setVisibility(GONE);

            // The full size is passed so showImages can work out how many images overflow the
            // three shown.
            showImages(images.size(), images);
        }

        // The tag animation restarts on every call with isFirst true, not only the first time.
        if (isFirst) {
            getBinding().tagView.setVisibility(VISIBLE);
            getBinding().tagView.startAnimation(AnimationUtils.loadAnimation(context, AnimIds.tagAnim));
        } else {
            getBinding().tagView.setVisibility(GONE);
        }
    }

    /**
     * Glide's preload fetches the bitmap without binding it to a view; the listener sizes
     * ivSingleImage and then starts the load that shows it.
     */
    private void loadSingleImage(String url) {
        // 首先设置成默认样式，异步获取图片宽高调整样式
        RequestOptions options = new RequestOptions()
                .transform(new RoundedCornersTransformation(DensityUtil.a(context, 6.0F), 0,
                        RoundedCornersTransformation.CornerType.ALL));
        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(options)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // Returning false leaves failure handling to Glide; no follow-up load is
                        // posted, so the view keeps its current size and image.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        if (resource == null) {
                            return false;
                        }
                        // Width is fixed at DensityUtil.a(context, 150.0F) and height follows the
                        // bitmap's aspect ratio, truncated to int: if width were 300, a 400×600
                        // bitmap gives 300 / 400 × 600 = 450.
                        float width = DensityUtil.a(context, 150.0F);
                        float height = (float) (int) (width / (float) resource.getWidth() * (float) resource.getHeight());

                        int maxHeight = DensityUtil.a(context, 210.0F);
                        int minHeight = DensityUtil.a(context, 114.0F);
                        // Heights outside minHeight..maxHeight are clamped and cropped; in-range
                        // heights keep the exact ratio. With maxHeight 420, the 450 above becomes
                        // a 300×420 view with CENTER_CROP.
                        if (height > maxHeight || height < minHeight) {
                            getBinding().ivSingleImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            ViewGroup.LayoutParams lp = getBinding().ivSingleImage.getLayoutParams();
                            lp.width = (int) width;
                            // Only the two out-of-range cases reach here, so anything not above
                            // maxHeight is below minHeight.
                            lp.height = height > maxHeight ? maxHeight : minHeight;
                            getBinding().ivSingleImage.setLayoutParams(lp);

                            // Posting runs the second load later on the main looper rather than
                            // inside Glide's callback, after the new layout params are set.
                            handler.post(() -> applyLargeCorners(url));
                        } else {
                            getBinding().ivSingleImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            ViewGroup.LayoutParams lp = getBinding().ivSingleImage.getLayoutParams();
                            lp.width = (int) width;
                            lp.height = (int) height;
                            getBinding().ivSingleImage.setLayoutParams(lp);

                            handler.post(() -> applySmallCorners(url));
                        }
                        // False lets Glide still hand the bitmap to its preload target.
                        return false;
                    }

                    // The cropped case passes 22 where the in-range case passes 20; both load the
                    // same URL into ivSingleImage.
                    private void applyLargeCorners(String url) {
                        GlideImageLoader.loadUrl(context, url, 6.0F,
                                RoundedCornersTransformation.CornerType.ALL,
                                22, -1, getBinding().ivSingleImage);
                    }

                    private void applySmallCorners(String url) {
                        GlideImageLoader.loadUrl(context, url, 6.0F,
                                RoundedCornersTransformation.CornerType.ALL,
                                20, -1, getBinding().ivSingleImage);
                    }
                })
                .preload();
    }

    private void showImages(int size, List<String> images) {
        // subList returns a view backed by images, not a copy, capped at three entries.
        adapter.setImages(images.subList(0, Math.min(size, 3)));
        getBinding().rvImages.setVisibility(VISIBLE);

        // Four or more images show the surplus, e.g. 7 gives "+4"; three or fewer clear the text
        // and hide it.
        if (size > 3) {
            getBinding().tvImageCount.setText("+" + (size - 3));
            getBinding().tvImageCount.setVisibility(VISIBLE);
        } else {
            getBinding().tvImageCount.setText("");
            getBinding().tvImageCount.setVisibility(GONE);
        }
    }

    /**
     * handleMessage is empty, so this handler only serves post calls.
     */
    static class ImageHandler extends WeakHandler<CHomeInfoImageContainer> {
        public ImageHandler(Looper looper, CHomeInfoImageContainer view) {
            super(looper, view);
        }

        @Override
        protected void handleMessage(CHomeInfoImageContainer view, Message msg) {

        }
    }
}
