/*
 * Shows one to three images of a resold item, either as one sized picture or as equal square tiles
 * in a row. The width and height fields are shared by every row. appendImages sets them for two or
 * more images. For a single image, a Glide preload measures the picture, picks a preset size and
 * triggers a payload rebind that loads it at that size. The tile layout is handled only for counts
 * of one, two and three; other counts bind nothing.
 */
package cn.calsaza.uikit.ui.resold.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.uikit.base.BaseActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import resources.IdRes2;
import app.resource2.LayoutRes2;
import app.util.DensityUtil;
import app.util.GlideImageLoader;

public class ResoldImageAdapter extends RecyclerView.Adapter<ResoldImageAdapter.ImageHolder2> {
    private final List<String> images = new ArrayList<>();
    private final Context context;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that built
     * the adapter.
     */
    private Handler handler;
    private int imageWidth, imageHeight;

    public ResoldImageAdapter(Context context) {
        this.context = context;
        handler = new Handler();
    }

    // Picks a preset size from the image's aspect ratio.
    private void updateImageSize(ImageView view, @NonNull Drawable drawable) {
        view.getLayoutParams();
        float width = drawable.getIntrinsicWidth(), height = drawable.getIntrinsicHeight();
        // For example, 1600x900 gives about 1.78, so 250x160. 900x1600 gives about 0.56, so
        // 175x245. 1000x1000 gives 1.0, so 200x200.
        double ratio = width / height;
        if (ratio > 1.2) {
            imageWidth = 250;
            imageHeight = 160;
        } else if (ratio < 0.8) {
            imageWidth = 175;
            imageHeight = 245;
        } else {
            imageWidth = 200;
            imageHeight = 200;
        }
    }

    private void notifySingleImageChanged(int position, String image) {
        Bundle payload = new Bundle();
        payload.putString("singleImage", image);
        notifyItemChanged(position, payload);
    }

    /**
     * This first pass only preloads to learn the picture's shape. It does not display anything;
     * the payload rebind it triggers does the display.
     */
    private void loadImage(int position, ImageView view, String image) {
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(context).load(image).apply(options).addListener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                updateImageSize(view, resource);
                // The size is computed in the Glide callback. The change notification is posted so
                // it runs after this callback, not inside a bind or layout pass.
                handler.post(() -> notifySingleImageChanged(position, image));
                return false;
            }
        }).preload();
    }

    private void bindThreeImages(ImageView view, int position, String image) {
        switch (position) {
            case 0:
                // The outer tiles round only their outer side (LEFT for the first, RIGHT for the
                // last), so the row ends are rounded. The middle tile passes 0 with ALL.
                GlideImageLoader.loadUrlSized(context, image, imageWidth, imageHeight, 8, RoundedCornersTransformation.CornerType.LEFT, 22, -1, view);
                break;
            case 1:
                GlideImageLoader.loadUrlSized(context, image, imageWidth, imageHeight, 0, RoundedCornersTransformation.CornerType.ALL, 22, -1, view);
                break;
            case 2:
                GlideImageLoader.loadUrlSized(context, image, imageWidth, imageHeight, 8, RoundedCornersTransformation.CornerType.RIGHT, 22, -1, view);
                break;
        }
    }

    private void bindTwoImages(ImageView view, int position, String image) {
        switch (position) {
            case 0:
                GlideImageLoader.loadUrlSized(context, image, imageWidth, imageHeight, 8, RoundedCornersTransformation.CornerType.LEFT, 22, -1, view);
                break;
            case 1:
                GlideImageLoader.loadUrlSized(context, image, imageWidth, imageHeight, 8, RoundedCornersTransformation.CornerType.RIGHT, 22, -1, view);
                break;
        }
    }

    public void appendImages(List<String> items) {
        if (items == null || items.isEmpty()) return;

        if (images.isEmpty()) {
            images.addAll(items);
            notifyDataSetChanged();
        } else {
            images.addAll(items);
            notifyItemRangeInserted(images.size() - items.size(), items.size());
        }

        // Sizes are only recomputed for two or more images; a single image is sized later by
        // updateImageSize. Both dimensions get the same value, so tiles are square.
        int size = images.size();
        if (size > 1) {
            int margin = DensityUtil.dp2px(context, 50);
            // The screen width less a 50dp margin is split evenly, then converted. For example,
            // with 1080px and a 150px margin across 3 images, each tile gets 310px before pxToDp.
            imageWidth = (int) DensityUtil.pxToDp(context, (BaseActivity.screenWidth - margin) / size);
            imageHeight = (int) DensityUtil.pxToDp(context, (BaseActivity.screenWidth - margin) / size);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ImageHolder2 holder, int position) {
        // With one image, loadImage is called; this rebind happens again only through the payload
        // path, which does not call loadImage, so the load and notify cycle does not repeat.
        int count = getItemCount();
        if (count == 1) {
            loadImage(position, holder.imageView, images.get(0));
        } else if (count == 2) {
            bindTwoImages(holder.imageView, position, images.get(position));
        } else if (count == 3) {
            bindThreeImages(holder.imageView, position, images.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ImageHolder2 holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Only the first payload Bundle is read. The single-image case then loads the image at
            // the size set by updateImageSize, with all corners rounded.
            for (String key : ((Bundle) payloads.get(0)).keySet()) {
                switch (key) {
                    case "singleImage":
                        GlideImageLoader.loadUrlSized(context, images.get(position), imageWidth, imageHeight, 8, RoundedCornersTransformation.CornerType.ALL, 22, -1, holder.imageView);
                        break;
                }
            }
        }
    }

    @NonNull
    @Override
    public ImageHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageHolder2(LayoutInflater.from(context).inflate(LayoutRes2.item_resold_image, parent, false));
    }

    public void setImages(List<String> items) {
        // Old images are cleared and announced first. The size fields keep their old values until
        // appendImages or a single-image load replaces them.
        if (!images.isEmpty()) {
            images.clear();
            notifyDataSetChanged();
        }
        appendImages(items);
    }

    static class ImageHolder2 extends RecyclerView.ViewHolder {
        private final ImageView imageView;

        ImageHolder2(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(IdRes2.iv_image);
        }
    }
}
