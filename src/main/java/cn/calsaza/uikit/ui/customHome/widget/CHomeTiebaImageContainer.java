/*
 * Shows a post's images in one of three layouts: one sized image, a three-column grid with a "+N"
 * caption, or a separate topic cover. setImages picks the single-image path or the grid path by
 * list size. setTagInfo hides both and shows the cover frame instead. The single-image path clamps
 * the loaded bitmap's display height between fixed bounds, then posts a second load through the
 * main-looper handler. The grid adapter is built on the first non-empty list and reused after
 * that.
 */
package cn.calsaza.uikit.ui.customHome.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import handler.WeakHandler;

import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewCustomHomeTiebaImageContainerBinding;
import cn.calsaza.uikit.ui.customHome.adapter.CHomeListTiebaImageAdapter;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import media.GlideUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.resource.ColorRes2;

import app.util.DensityUtil;
import app.util.GlideImageLoader;
import app.util.PaintFactory;

public class CHomeTiebaImageContainer extends BaseBindingView<ViewCustomHomeTiebaImageContainerBinding> {
    /**
     * Bound to the main looper. Here it is only used to post runnables from the single-image load
     * callback.
     */
    static class ImageHandler extends WeakHandler<CHomeTiebaImageContainer> {

        public ImageHandler(Looper looper, CHomeTiebaImageContainer handling) {
            super(looper, handling);
        }

        @Override
        protected void handleMessage(CHomeTiebaImageContainer view, Message msg) {

        }
    }
    private CHomeListTiebaImageAdapter adapter;

    private ImageHandler handler;

    public CHomeTiebaImageContainer(@NonNull Context context) {
        super(context);
    }

    public CHomeTiebaImageContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CHomeTiebaImageContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {
        // The single-image load callback posts to this handler, so it has to exist before any
        // image finishes loading.
        handler = new ImageHandler(Looper.getMainLooper(), this);
    }

    @Override
    public void initView() {
        super.initView();
        // Three columns match the cap of three images that showImageGrid passes to the adapter.
        getBinding().imageList.setLayoutManager(new GridLayoutManager(context, 3));
        getBinding().imageList.addItemDecoration(new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, ColorRes2.divider_color, 4.0F))
                .showLastDivider(true)
                .build());
    }

    @Override
    protected ViewCustomHomeTiebaImageContainerBinding createBinding() {
        return ViewCustomHomeTiebaImageContainerBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void setImages(List<String> images, float paddingHorizontalDp, float extraMarginDp) {
        // An empty or null list hides the whole root. A later non-empty list shows it again.
        if (images == null || images.isEmpty()) {
            getBinding().getRoot().setVisibility(View.GONE);
            return;
        }
        getBinding().getRoot().setVisibility(View.VISIBLE);

        // The padding and margin values only count on the first call. Later calls reuse this
        // adapter with the values it was built with.
        if (adapter == null) {
            adapter = new CHomeListTiebaImageAdapter(context, paddingHorizontalDp, extraMarginDp);
            getBinding().imageList.setAdapter(adapter);
        }
        int count = images.size();
        // One image takes the single-image path; two or more take the grid path. Both paths hide
        // secondFrame, which clears a cover left by an earlier setTagInfo.
        if (count == 1) {
            getBinding().firstFrame.setVisibility(View.GONE);
            getBinding().firstImage.setVisibility(View.VISIBLE);
            getBinding().secondFrame.setVisibility(View.GONE);
            loadSingleImage(images.get(0));
        }
        else {
            getBinding().firstFrame.setVisibility(View.VISIBLE);
            getBinding().firstImage.setVisibility(View.GONE);
            getBinding().secondFrame.setVisibility(View.GONE);
            showImageGrid(count, images);
        }
    }

    private void loadSingleImage(String url) {
        // The 6dp corner radius is converted to pixels before it is passed to the transformation.
        RequestOptions options = new RequestOptions().transform(new RoundedCornersTransformation(DensityUtil.dp2px(context, 6.0f), 0, RoundedCornersTransformation.CornerType.ALL));
        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(options)
                .listener(new RequestListener<Bitmap>() {

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {

                        return false;
                    }

                    private void showLargeOverlay(String url) {
                        GlideImageLoader.loadUrl(context,
                                url,
                                6f,
                                RoundedCornersTransformation.CornerType.ALL,
                                22,
                                Color.WHITE,
                                getBinding().firstImage);
                    }

                    private void showSmallOverlay(String url) {
                        GlideImageLoader.loadUrl(context,
                                url,
                                6f,
                                RoundedCornersTransformation.CornerType.ALL,
                                20,
                                Color.WHITE,
                                getBinding().firstImage);
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        if (resource == null) {
                            return false;
                        }

                        // Scales the bitmap to a width of 150dp. For example, a 300x600 bitmap
                        // gives a height of 300dp, which is above 210dp, so it is cropped to
                        // 210dp. A 400x300 bitmap gives 112.5dp, which is below 114dp, so it is
                        // raised to 114dp. A 300x300 bitmap gives 150dp, which is in range and is
                        // shown with FIT_CENTER.
                        float maxImageWidth = DensityUtil.dp2px(context, 150f);
                        // maxImageWidth is a float, so the ratio uses float division. The int cast
                        // then drops the fraction of the height before it is stored back as a
                        // float.
                        float actualImageHeight = (int) ((maxImageWidth/resource.getWidth())*resource.getHeight());
                        int maxImageHeight = DensityUtil.dp2px(context, 210f);
                        int minImageHeight = DensityUtil.dp2px(context, 114f);

                        if (actualImageHeight > maxImageHeight || actualImageHeight < minImageHeight) {
                            getBinding().firstImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            ViewGroup.LayoutParams param = getBinding().firstImage.getLayoutParams();
                            param.width = (int) maxImageWidth;
                            param.height = actualImageHeight > maxImageHeight ? maxImageHeight : minImageHeight;
                            getBinding().firstImage.setLayoutParams(param);
                            // After the resize, the same url is loaded again through
                            // GlideImageLoader into firstImage. The two branches differ only in
                            // the integer argument, 22 or 20.
                            handler.post(()->showLargeOverlay(url));
                        }
                        else {
                            getBinding().firstImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            ViewGroup.LayoutParams param = getBinding().firstImage.getLayoutParams();
                            param.width = (int) maxImageWidth;
                            param.height = (int) actualImageHeight;
                            getBinding().firstImage.setLayoutParams(param);
                            handler.post(()->showSmallOverlay(url));
                        }

                        // The bitmap is set directly, and returning false still lets Glide deliver
                        // it to the target given to into().
                        getBinding().firstImage.setImageBitmap(resource);
                        return false;
                    }
                })
                .into(getBinding().firstImage);
    }

    private void showImageGrid(int count, List<String> images) {
        // At most the first three urls reach the adapter. For example, 5 images show 3 cells and
        // the caption "+2". With exactly 3 images the caption is cleared and hidden.
        adapter.setImages(images.subList(0, Math.min(count, 3)));
        getBinding().imageList.setVisibility(View.VISIBLE);
        if (count > 3) {
            getBinding().caption.setText("+" + (count - 3));
            getBinding().caption.setVisibility(View.VISIBLE);
        }
        else {
            getBinding().caption.setText("");
            getBinding().caption.setVisibility(View.GONE);
        }
    }

    /**
     * Root visibility is left unchanged here. If an earlier setImages hid the root because its
     * list was empty, the cover stays hidden as well.
     */
    public void setTagInfo(String topicCover) {
        getBinding().firstFrame.setVisibility(View.GONE);
        getBinding().firstImage.setVisibility(View.GONE);
        if (TextUtils.isEmpty(topicCover)) {
            getBinding().secondFrame.setVisibility(View.GONE);
        }
        else {
            getBinding().secondFrame.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(context, getBinding().secondImage, topicCover);
        }
    }
}
