/*
 * Shows a post's images as fixed-size, rounded thumbnails loaded with Glide. setUrls clears the
 * list and then hands the new URLs to appendUrls, which chooses a full refresh when the list was
 * empty and a range insert otherwise. Each bind sizes the image from the width and height given to
 * the constructor and rounds only the outer corners of the first and last item.
 */
package cn.calsaza.uikit.ui.post.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import resource.DrawableRes;
import app.util.GlideImageLoader;

import cn.calsaza.uikit.ui.post.databinding.RecyclerItemTiebaHomeListImageBinding;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class TiebaListImageAdapter extends RecyclerView.Adapter<TiebaListImageAdapter.ImageViewHolder> {

    private final Context context;
    private float itemWidth;
    private float itemHeight;
    private final List<String> urls = new ArrayList<>();

    public TiebaListImageAdapter(Context context, float itemWidth, float itemHeight) {
        this.context = context;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    public void appendUrls(List<String> urls) {
        // Null or empty input changes nothing. With 3 URLs held and 2 appended, the inserted range
        // is (3, 2).
        if (urls != null && !urls.isEmpty()) {
            if (this.urls.isEmpty()) {
                this.urls.addAll(urls);
                notifyDataSetChanged();
            } else {
                this.urls.addAll(urls);
                notifyItemRangeInserted(this.urls.size() - urls.size(), urls.size());
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        final String url = urls.get(position);
        // An empty URL skips sizing and loading for that row.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final ViewGroup.LayoutParams params = holder.binding.image.getLayoutParams();
        // Sizes are truncated to whole pixels, so 120.7 becomes 120.
        params.width = (int) itemWidth;
        params.height = (int) itemHeight;
        holder.binding.image.setLayoutParams(params);

        // The first image rounds its left corners and the last image its right, both with radius
        // 8; middle images use radius 0. A single image is position 0, so it gets only left
        // corners.
        if (position == 0) {
            GlideImageLoader.loadUrl(context, url, 8, RoundedCornersTransformation.CornerType.LEFT, 22, DrawableRes.imagePlaceholder, holder.binding.image);
        } else if (position == urls.size() - 1) {
            GlideImageLoader.loadUrl(context, url, 8, RoundedCornersTransformation.CornerType.RIGHT, 22, DrawableRes.imagePlaceholder, holder.binding.image);
        } else {
            GlideImageLoader.loadUrl(context, url, 0, RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes.imagePlaceholder, holder.binding.image);
        }
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageViewHolder(RecyclerItemTiebaHomeListImageBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    public void setUrls(List<String> urls) {
        // Clearing and notifying first means appendUrls always starts from an empty list and does
        // a full refresh.
        if (!this.urls.isEmpty()) {
            this.urls.clear();
            notifyDataSetChanged();
        }
        appendUrls(urls);
    }

    @Override
    public int getItemCount() {
        return urls.size();
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {

        private final RecyclerItemTiebaHomeListImageBinding binding;

        ImageViewHolder(@NonNull RecyclerItemTiebaHomeListImageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }

}
