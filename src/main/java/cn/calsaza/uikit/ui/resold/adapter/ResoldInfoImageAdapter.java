/*
 * Shows the image URLs of one listing either as a single full-width column or as square half-width
 * cells, loading each with Glide and rounding corners by the image's position. The constructor
 * fixes imageWidth from the screen width and the fullWidth flag. onBindViewHolder sizes the cell
 * first. Full-width rows then go through loadImage, which scales the view height to the image's
 * aspect ratio, and grid cells go through GlideImageLoader. setUrls and appendUrls fill imageUrls,
 * and taps report the URL to a DataCallback.
 */
package cn.calsaza.uikit.ui.resold.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DataCallback;

import app.resource.DrawableRes2;
import app.resource2.IdRes;
import app.resource2.LayoutRes2;

import app.util.DensityUtil;
import app.util.GlideImageLoader;

import cn.calsaza.uikit.base.BaseActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ResoldInfoImageAdapter extends RecyclerView.Adapter<ResoldInfoImageAdapter.ImageViewHolder> {

    /**
     * Pixel width of each image: screen width less 30dp, halved for grid cells. With a 1080px
     * screen at density 3 that is 1080 - 90 = 990 full width, or 495 in the grid.
     */
    private int imageWidth;
    private boolean fullWidth;
    /**
     * When set, the last full-width image is loaded with radius 0, so it gets no rounding; it is
     * read only at bind time and its setter triggers no refresh.
     */
    private boolean roundLastBottom;
    private final Context context;
    private DataCallback<String> itemClickListener;
    private final List<String> imageUrls = new ArrayList<>();

    public ResoldInfoImageAdapter(Context context, boolean fullWidth) {
        this.context = context;
        this.fullWidth = fullWidth;
        if (fullWidth) {
            imageWidth = BaseActivity.screenWidth - DensityUtil.dp2px(context, 30);
        } else {
            imageWidth = (BaseActivity.screenWidth - DensityUtil.dp2px(context, 30)) / 2;
        }
    }

    /**
     * Reports a tap with action code 0 and the tapped URL.
     */
    private void onItemClick(int position, String url, View view) {
        if (null != itemClickListener) {
            itemClickListener.onData(position, 0, url);
        }
    }

    /**
     * 设置图片高度为实际宽度*（原图高度/原图宽度）
     *
     * @param imageView 图片视图
     * @param drawable  图片
     */
    private void scaleHeightToWidth(ImageView imageView, @NonNull Drawable drawable) {
        // The height keeps the source aspect ratio at imageWidth: an 800x600 image at width 990
        // gets 600 * 990 / 800 = 742 after integer division.
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        int intrinsicWidth = drawable.getIntrinsicWidth();
        params.width = imageWidth;
        params.height = intrinsicHeight * params.width / intrinsicWidth;
    }

    /**
     * Rounds the bottom-left corner of the second-to-last cell and the bottom-right corner of the
     * last, radius 15; other cells get radius 0. With three images index 1 gets bottom-left and
     * index 2 bottom-right; with one image, index 0 is the last and gets bottom-right.
     */
    private void loadGridImage(@NonNull ImageViewHolder holder, int position, String url) {
        final int imageTotal = getItemCount();
        if (position == imageTotal - 2) {
            GlideImageLoader.loadUrl(context, url, 15, RoundedCornersTransformation.CornerType.BOTTOM_LEFT, 22, DrawableRes2.imagePlaceholder, holder.imageView);
        } else if (position == imageTotal - 1) {
            GlideImageLoader.loadUrl(context, url, 15, RoundedCornersTransformation.CornerType.BOTTOM_RIGHT, 22, DrawableRes2.imagePlaceholder, holder.imageView);
        } else {
            GlideImageLoader.loadUrl(context, url, 0, RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.imagePlaceholder, holder.imageView);
        }
    }

    private void loadListImage(@NonNull ImageViewHolder holder, int position, String url) {
        final int imageTotal = getItemCount();
        // The first image gets all four corners when it is the only one, otherwise just the top.
        if (0 == position) {
            if (1 == imageTotal) {
                loadImage(holder.imageView, url, 15, RoundedCornersTransformation.CornerType.ALL);
            } else {
                loadImage(holder.imageView, url, 15, RoundedCornersTransformation.CornerType.TOP);
            }
            return;
        }
        //当图片数量大于1时
        if (position == imageTotal - 1) {
            if (roundLastBottom) {
                loadImage(holder.imageView, url, 0, RoundedCornersTransformation.CornerType.ALL);
            } else {
                loadImage(holder.imageView, url, 15, RoundedCornersTransformation.CornerType.BOTTOM);
            }
        } else {
            loadImage(holder.imageView, url, 0, RoundedCornersTransformation.CornerType.ALL);
        }
    }

    private void loadImage(ImageView imageView, String url, int radius, RoundedCornersTransformation.CornerType cornerType) {
        // RESOURCE disk caching stores the decoded, transformed image, and the placeholder shows
        // while loading.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(DrawableRes2.imagePlaceholder);
        // Rounding applies only for a positive radius and a non-null corner type; the radius is
        // given in dp and converted to pixels here.
        RequestOptions requestOptions = radius <= 0 || null == cornerType
                ? options
                : options.transform(new RoundedCornersTransformation(DensityUtil.dp2px(context, radius), 0, cornerType));
        // On failure Glide shows a request built by GlideImageLoader from the same corner type,
        // radius and placeholder.
        Glide.with(context)
                .load(url)
                .apply(requestOptions)
                .error(GlideImageLoader.buildResourceThumbnail(context, cornerType, radius, DrawableRes2.imagePlaceholder))
                .into(new DrawableImageViewTarget(imageView) {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // Resizes the view to the image's ratio before the default target sets the
                        // drawable.
                        scaleHeightToWidth(imageView, resource);
                        super.onResourceReady(resource, transition);
                    }
                });
    }

    /**
     * 在列表末尾添加数据
     *
     * @param list 要添加的数据列表
     */
    public void appendUrls(List<String> list) {
        if (null == list || list.isEmpty()) {
            return;
        }
        // From empty a full refresh; otherwise the new URLs are inserted after the old ones, e.g.
        // 3 present plus 2 new gives notifyItemRangeInserted(3, 2). A null or empty list changes
        // nothing.
        if (imageUrls.isEmpty()) {
            imageUrls.addAll(list);
            notifyDataSetChanged();
        } else {
            imageUrls.addAll(list);
            notifyItemRangeInserted(imageUrls.size() - list.size(), list.size());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        final String url = imageUrls.get(position);
        // Full-width rows fix only the width and let loadImage set the height; grid cells are
        // squares of imageWidth.
        if (fullWidth) {
            holder.setWidth(imageWidth);
            loadListImage(holder, position, url);
        } else {
            holder.setSize(imageWidth, imageWidth);
            loadGridImage(holder, position, url);
        }
        // The click reports the position captured at bind time with the URL.
        holder.imageView.setOnClickListener(v -> onItemClick(position, url, v));
    }

    @Override
    public int getItemCount() {
        return imageUrls.size();
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutRes2.itemResoldInfoImage, parent, false);
        return new ImageViewHolder(view);
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;

        ImageViewHolder(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(IdRes.resoldInfoImage);
        }

        void setSize(int width, int height) {
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            imageView.setLayoutParams(layoutParams);
        }

        /**
         * The height stays WRAP_CONTENT until scaleHeightToWidth replaces it once the image is
         * ready.
         */
        void setWidth(int width) {
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            imageView.setLayoutParams(layoutParams);
        }
    }

    public void setUrls(List<String> imageUrls) {
        // Old URLs are removed and announced first, so appendUrls starts from empty and refreshes
        // fully; a null or empty list leaves the adapter empty.
        if (!this.imageUrls.isEmpty()) {
            this.imageUrls.clear();
            notifyDataSetChanged();
        }
        appendUrls(imageUrls);
    }

    public void setRoundLastBottom(boolean roundLastBottom) {
        this.roundLastBottom = roundLastBottom;
    }

    public void setOnItemClickListener(DataCallback<String> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
