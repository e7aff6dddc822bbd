/*
 * Lays out a post's images in one of three ways: a single image sized from its own aspect ratio, a
 * horizontal strip of up to three thumbnails with a total-count badge, or one bottom image.
 * setImages chooses between the first two by list size, and setBottomImage shows the third; each
 * hides the other containers. initData creates a main-looper handler that the single-image Glide
 * callback uses to post a second load. initView sets up the thumbnail RecyclerView and an adapter
 * whose cell size comes from the screen width, and both must have run before setImages.
 */
package cn.calsaza.uikit.ui.post.widget;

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
import androidx.recyclerview.widget.LinearLayoutManager;

import handler.WeakHandler;

import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.GlideImageLoader;
import app.util.PaintFactory;

import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.ui.post.adapter.TiebaListImageAdapter;
import cn.calsaza.uikit.ui.post.databinding.ViewTiebaHomeListImageContainerBinding;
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
import app.resource.StringRes2;

public class TiebaListImageContainer extends BaseBindingView<ViewTiebaHomeListImageContainerBinding> {
    private TiebaListImageAdapter imageAdapter;

    private ImageHandler handler;

    public TiebaListImageContainer(@NonNull Context context) {
        super(context);
    }

    public TiebaListImageContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TiebaListImageContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only its post method is used, to run the follow-up single-image loads on the main looper;
     * messages are ignored.
     */
    static class ImageHandler extends WeakHandler<TiebaListImageContainer> {

        public ImageHandler(Looper mainLooper, TiebaListImageContainer view) {
            super(mainLooper, view);
        }

        @Override
        protected void handleMessage(TiebaListImageContainer view, Message msg) {

        }
    }

    private void clearDecorations() {
        if (getBinding() == null) {
            return;
        }
        // The count is read once, so the loop removes exactly the decorations present at the
        // start.
        int n = getBinding().imageList.getItemDecorationCount();
        if (n <= 0) return;
        for (int i = 0; i < n; i++) {
            // 每次移除后剩余的会前移，所以始终移除第一个
            getBinding().imageList.removeItemDecorationAt(0);
        }
    }

    /**
     * total is the full list size while only the first three URLs are shown, e.g. 5 URLs show
     * three thumbnails and a badge reading 5 followed by the count suffix.
     */
    private void showThumbnails(int total, List<String> data) {
        imageAdapter.setUrls(data.subList(0, Math.min(total, 3)));
        getBinding().imageList.setVisibility(View.VISIBLE);
        if (total > 3) {
            // The badge background is black at 60% opacity.
            getBinding().countText.setBackground(DrawableUtils.createSolidDrawable(
                    context,
                    DrawableUtils.colorWithAlpha(0.6f, "#000000"),
                    0,
                    0,
                    7.5f));
            getBinding().countText.setText(total + context.getString(StringRes2.imageCountSuffix));
            getBinding().countText.setVisibility(View.VISIBLE);
        } else {
            // Clearing and hiding the badge stops a count from an earlier call staying visible
            // when three or fewer images are set.
            getBinding().countText.setText("");
            getBinding().countText.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the bitmap with 8dp rounded corners. In onResourceReady it sizes firstImage to 150dp
     * wide with a height scaled from the bitmap, clamps that height into 114dp to 210dp with
     * center-crop, and posts a second load of the same URL through GlideImageLoader.
     */
    private void loadSingleImage(String url) {
        RequestOptions options = new RequestOptions()
                .transform(new RoundedCornersTransformation(
                DensityUtil.dpToPx(
                        this.context, 8f),
                0, RoundedCornersTransformation.CornerType.ALL
        ));
        Glide.with(this.context)
                .asBitmap()
                .load(url)
                .apply(options)
                .listener(new RequestListener<Bitmap>() {
                    private void loadTallCorners(String url) {
                        GlideImageLoader.loadUrl(context,
                                url,
                                8,
                                RoundedCornersTransformation.CornerType.ALL,
                                22,
                                Color.WHITE,
                                getBinding().firstImage);
                    }

                    private void loadWideCorners(String url) {
                        GlideImageLoader.loadUrl(context,
                                url,
                                8,
                                RoundedCornersTransformation.CornerType.ALL,
                                20,
                                Color.WHITE,
                                getBinding().firstImage);
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // Returning false leaves failure handling to Glide's default behaviour for
                        // the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        if (resource == null) {
                            return false;
                        }
                        // The height is 150dp times the bitmap's height/width. A 1:2 bitmap gives
                        // 300dp, above the limit, so it becomes 150x210dp with center-crop. A 2:1
                        // bitmap gives 75dp, below the limit, so it becomes 150x114dp. A square
                        // bitmap gives 150dp and keeps FIT_CENTER at that exact size.
                        float imageWidth = DensityUtil.dpToPx(context, 150f);
                        float scale = imageWidth / resource.getWidth();
                        // The cast truncates the scaled height to whole pixels before the range
                        // check.
                        float imageHeight = (int) (scale * resource.getHeight());

                        int maxHeight = DensityUtil.dpToPx(context, 210f);
                        int minHeight = DensityUtil.dpToPx(context, 114f);
                        if (imageHeight > maxHeight || imageHeight < minHeight) {
                            getBinding().firstImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            ViewGroup.LayoutParams layoutParams = getBinding().firstImage.getLayoutParams();
                            layoutParams.width = (int) imageWidth;
                            // An out-of-range height takes the nearer limit: too tall becomes
                            // maxHeight, too short becomes minHeight.
                            layoutParams.height = imageHeight > maxHeight ? maxHeight : minHeight;
                            getBinding().firstImage.setLayoutParams(layoutParams);
                            // Both branches post a reload into firstImage that runs after this
                            // callback returns; they differ only in the fifth argument, 22 here
                            // and 20 below.
                            handler.post(() -> loadTallCorners(url));
                        } else {// 下载图片的圆角
                            getBinding().firstImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            ViewGroup.LayoutParams layoutParams = getBinding().firstImage.getLayoutParams();
                            layoutParams.width = (int) imageWidth;
                            layoutParams.height = (int) imageHeight;
                            getBinding().firstImage.setLayoutParams(layoutParams);
                            handler.post(() -> loadWideCorners(url));
                        }
                        // The bitmap is shown at once in the resized view, and returning false
                        // afterwards still lets Glide deliver it to the target as well.
                        getBinding().firstImage.setImageBitmap(resource);
                        return false;
                    }
                })
                .into(getBinding().firstImage);
    }

    @Override
    public void initData() {
        // Bound to the main looper, so posted loads touch firstImage on the UI thread.
        handler = new ImageHandler(Looper.getMainLooper(), this);
    }

    @Override
    public void initView() {
        super.initView();
        // Clearing first keeps a repeated initView from adding a second divider.
        clearDecorations();
        getBinding().imageList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        getBinding().imageList.addItemDecoration(new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context,
                        ColorRes2.dividerColor,
                        7.5f))
                .build());
        float width, height;
        if (BaseActivity.screenWidth > 0) {
            // Three cells share the screen width minus 65dp. For example, 1080px at 3x density
            // leaves 885px, giving cells 295px wide and about 309px high.
            width = (BaseActivity.screenWidth - DensityUtil.dpToPx(context, 65f)) / 3.0f;
            height = width / 0.9537037f;
        } else {
            // Without a screen width the cells fall back to 103x108dp, which keeps the same ratio,
            // since 103 / 108 is 0.9537037.
            width = DensityUtil.dpToPx(context, 103f);
            height = DensityUtil.dpToPx(context, 108f);
        }
        imageAdapter = new TiebaListImageAdapter(
                context,
                width,
                height);
        getBinding().imageList.setAdapter(imageAdapter);
    }

    @Override
    protected ViewTiebaHomeListImageContainerBinding createBinding() {
        return ViewTiebaHomeListImageContainerBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * 设置前3张图片
     *
     * @param urls 图片列表
     */
    public void setImages(List<String> urls) {
        if (urls == null || urls.isEmpty()) {
            // An empty list hides the whole root; a later non-empty call shows it again below.
            getBinding().getRoot().setVisibility(View.GONE);
            return;
        }
        getBinding().getRoot().setVisibility(View.VISIBLE);
        int size = urls.size();
        // Exactly one URL uses the single sized image; two or more use the thumbnail strip and its
        // badge. The bottom container is hidden in both cases.
        if (size == 1) {
            getBinding().leftContainer.setVisibility(GONE);
            getBinding().firstImage.setVisibility(VISIBLE);
            getBinding().rightContainer.setVisibility(GONE);
            loadSingleImage(urls.get(0));
        } else {
            getBinding().leftContainer.setVisibility(VISIBLE);
            getBinding().firstImage.setVisibility(GONE);
            getBinding().rightContainer.setVisibility(GONE);
            showThumbnails(size, urls);
        }
    }

    /**
     * Shows only the bottom image, hiding the single-image and thumbnail layouts. An empty URL
     * hides the bottom container too, leaving all three hidden.
     */
    public void setBottomImage(String url) {
        getBinding().leftContainer.setVisibility(View.GONE);
        getBinding().firstImage.setVisibility(View.GONE);
        if (TextUtils.isEmpty(url)) {
            getBinding().rightContainer.setVisibility(View.GONE);
        } else {
            getBinding().rightContainer.setVisibility(View.VISIBLE);
            GlideUtils.loadRoundedImage(
                    context,
                    getBinding().secondImage,
                    url,
                    8);
        }
    }
}
