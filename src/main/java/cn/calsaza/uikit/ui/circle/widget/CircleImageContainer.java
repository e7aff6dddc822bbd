/*
 * Shows either a set of moment pictures or a single cover picture inside one view, switching
 * between two child containers. setImages and setCover each show their own container and hide the
 * other. One picture loads straight into an ImageView, while two or more go to a grid RecyclerView
 * whose column count and cell width come from the picture count and the width passed in. Each
 * picture load first resizes its target from the loaded drawable's size, then posts a second
 * rounded-corner load through the main-looper handler. Taps pass a fast double-click guard before
 * reaching the single registered listener.
 */
package cn.calsaza.uikit.ui.circle.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import handler.WeakHandler;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.circle.adapter.DynamicMultiImageAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

import app.recruit.res.DrawableIds;
import app.res3.LayoutIds;
import app.res.ids.PairIds;
import app.res.ids.ViewIds;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.util.DensityUtil;
import app.util.GlideImageLoader;
import app.util.PaintFactory;

/**
 * 图片容器
 */
public class CircleImageContainer extends BaseView {
    private FrameLayout multiContainer, singleContainer;
    private RecyclerView recyclerView;
    private ImageView singleImage, coverImage;
    private DynamicMultiImageAdapter imageAdapter;
    private ImageContainerListener listener;
    /**
     * Last width given to setImages or setCover; showGrid reads it to size grid cells, so it must
     * be stored before showGrid runs.
     */
    private int containerWidth;      // 容器宽度
    /**
     * Created in initData on the main looper; loadImage's callback posts through it, so it must
     * exist before any picture finishes loading.
     */
    private ImageHandler handler;

    public CircleImageContainer(@NonNull Context context) {
        super(context);
    }

    public CircleImageContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {
        handler = new ImageHandler(Looper.getMainLooper(), this);
    }

    @Override
    public void initView() {
        // Inflates the layout into this view; every child lookup below depends on it.
        View view = inflate(context, LayoutIds.G, this);

        multiContainer = view.findViewById(ViewIds.U);
        singleContainer = view.findViewById(ViewIds.g0);

        singleImage = view.findViewById(ViewIds.G);
        singleImage.setOnClickListener(this::onSingleImageClick);

        recyclerView = view.findViewById(ViewIds.o0);

        coverImage = view.findViewById(ViewIds.J);
        coverImage.setOnClickListener(this::onCoverClick);
    }

    private void onSingleImageClick(View view) {
        // 防止双击
        if (CommonUtil.isFastDoubleClick(singleImage)) return;

        if (listener != null) listener.onSingleImageClick();
    }

    private void onCoverClick(View view) {
        // 防止双击
        if (CommonUtil.isFastDoubleClick(coverImage)) return;

        if (listener != null) listener.onCoverClick();
    }

    /**
     * Grid taps ignore position, type and url and report the same onSingleImageClick that the
     * standalone picture does.
     */
    private void onImageItemClick(int position, int type, String url) {
        if (listener != null) listener.onSingleImageClick();
    }

    /**
     * 设置朋友圈图片
     *
     * @param list  图片地址列表
     * @param width 布局宽度
     */
    public void setImages(List<String> list, int width) {
        // The containers are switched before the list is checked, so this happens even when an
        // empty or null list then hides the whole view.
        singleContainer.setVisibility(View.GONE);
        multiContainer.setVisibility(View.VISIBLE);

        if (list == null || list.isEmpty()) {
            setVisibility(View.GONE);
            return;
        }

        // Stored before showGrid, which computes cell width from it.
        containerWidth = width;
        int size = list.size();
        // Exactly one picture uses the standalone ImageView with its size-driven resize; two or
        // more go to the grid.
        if (size == 1) {
            recyclerView.setVisibility(View.GONE);
            singleImage.setVisibility(View.VISIBLE);
            loadImage(singleImage, list.get(0));
        } else {
            showGrid(size, list);
        }
    }

    /**
     * 设置封面图片
     */
    public void setCover(String imageUrl, int width) {
        // Mirror of setImages: the cover container is shown, and a null or empty URL hides the
        // whole view.
        multiContainer.setVisibility(View.GONE);
        singleContainer.setVisibility(View.VISIBLE);

        if (TextUtils.isEmpty(imageUrl)) {
            setVisibility(View.GONE);
            return;
        }

        containerWidth = width;
        loadImage(coverImage, imageUrl);
    }

    /**
     * 九宫格显示
     *
     * @param size 图片数量
     */
    private void showGrid(int size, List<String> list) {
        singleImage.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // Removes every earlier decoration so repeated calls on the same view do not stack
        // dividers.
        while (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }

        // A fresh decoration pair is built on every call and added below, after the previous
        // decorations have been removed.
        VerticalDividerItemDecoration verticalDividerItemDecoration = new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, PairIds.b, 4))
                .edgePaint(PaintFactory.createStrokePaintFromRes(context, PairIds.b, 0))
                .showLastDivider(true)
                .build();

        HorizontalDividerItemDecoration horizontalDividerItemDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, PairIds.b, 4))
                .edgePaint(PaintFactory.createStrokePaintFromRes(context, PairIds.b, 0))
                .verticalDivider(verticalDividerItemDecoration)
                .showLastDivider(true)
                .build();

        // Two and four images use two columns so they form a square; every other count uses
        // three.
        if (size == 2 || size == 4) {
            recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
            recyclerView.addItemDecoration(verticalDividerItemDecoration);
            recyclerView.addItemDecoration(horizontalDividerItemDecoration);

            // Two columns subtract 44 dp from the container width and split the rest; if that
            // converts to 132 px on a 1000 px container, each cell is (1000 - 132) / 2 = 434 px.
            int viewWidth = (containerWidth - DensityUtil.dp(context, 12 * 2 + 10 * 2)) / 2;
            imageAdapter = new DynamicMultiImageAdapter(context, 2, viewWidth);
            recyclerView.setAdapter(imageAdapter);
            imageAdapter.setImages(list);

        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            recyclerView.addItemDecoration(verticalDividerItemDecoration);
            recyclerView.addItemDecoration(horizontalDividerItemDecoration);

            // Three columns subtract 48 dp instead; if that converts to 144 px on a 1000 px
            // container, each cell is (1000 - 144) / 3 = 285 px, with integer division dropping
            // the remainder.
            int viewWidth = (containerWidth - DensityUtil.dp(context, 12 * 2 + 12 * 2)) / 3;
            imageAdapter = new DynamicMultiImageAdapter(context, 3, viewWidth);
            recyclerView.setAdapter(imageAdapter);
            imageAdapter.setImages(list);
        }

        // The adapter is rebuilt on every showGrid call, so its click listener has to be attached
        // again each time.
        imageAdapter.setOnImageClickListener((position, type, url) -> onImageItemClick(position, type, url));
    }

    private void loadImage(ImageView imageView, String url) {
        // Caches the decoded result on disk rather than the source data; the placeholder shows
        // until the drawable arrives.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(DrawableIds.r);
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(new DrawableImageViewTarget(imageView) {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // Sizes the view from the drawable's own dimensions first, then posts a
                        // second load of the same URL with rounded corners to run on the main
                        // thread after this callback; super meanwhile shows the plain drawable.
                        resizeImage(imageView, resource);
                        handler.post(() -> loadRounded(url, imageView));
                        super.onResourceReady(resource, transition);
                    }

                    private void loadRounded(String url, ImageView imageView) {
                        GlideImageLoader.loadUrl(context, url, 2f, RoundedCornersTransformation.CornerType.ALL,
                                22, DrawableIds.r, imageView);
                    }
                });
    }

    /**
     * Width is fixed at 360 for tall pictures and 480 for the rest, with height scaled from the
     * aspect ratio and held to a cap or floor.
     */
    private void resizeImage(ImageView imageView, @NonNull Drawable drawable) {
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        int drawableHeight = drawable.getIntrinsicHeight();
        int drawableWidth = drawable.getIntrinsicWidth();

        // Taller than wide: a 300×450 drawable gives round(450 × 1.2) = 540, within 680, so it
        // shows at 360×540 stretched to fit; a 400×800 drawable gives 720, so it is capped at
        // 360×680 and center-cropped.
        if (drawableHeight > drawableWidth) {
            // 长图
            int maxHeight = Math.round(drawableHeight * (360f / drawableWidth));
            if (maxHeight <= 680) {
                layoutParams.width = 360;
                layoutParams.height = maxHeight;
                imageView.setLayoutParams(layoutParams);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                layoutParams.width = 360;
                layoutParams.height = 680;
                imageView.setLayoutParams(layoutParams);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        } else {
            // 横图
            int maxWidth = Math.round(drawableHeight * (480f / drawableWidth));
            // Square or wide: a 600×450 drawable gives round(450 × 0.8) = 360, at least 320, so it
            // shows at 480×360 with FIT_XY; an 800×400 drawable gives 240, so height is raised to
            // 320 and the picture is center-cropped.
            if (maxWidth >= 320) {
                layoutParams.width = 480;
                layoutParams.height = maxWidth;
                imageView.setLayoutParams(layoutParams);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                layoutParams.width = 480;
                layoutParams.height = 320;
                imageView.setLayoutParams(layoutParams);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }
    }

    /**
     * 设置图片监听器
     */
    public void setOnClickImageContainerListener(ImageContainerListener listener) {
        this.listener = listener;
    }

    /**
     * Used only for the runnable posted from loadImage; its message handler is empty.
     */
    static class ImageHandler extends WeakHandler<CircleImageContainer> {

        ImageHandler(Looper looper, CircleImageContainer reference) {
            super(looper, reference);
        }

        @Override
        protected void handleMessage(CircleImageContainer reference, Message msg) {

        }
    }

    /**
     * Receives picture taps: grid and single-picture taps both arrive as onSingleImageClick, cover
     * taps as onCoverClick.
     */
    public interface ImageContainerListener {
        void onSingleImageClick();

        void onCoverClick();
    }
}
