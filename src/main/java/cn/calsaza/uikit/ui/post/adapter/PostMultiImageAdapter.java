/*
 * Shows up to three thumbnails from a post's image group inside the nested grid of a multi-image
 * row. setImageUrls stores the array together with its full length, and getItemCount caps the
 * cells at three. Once there are three or more images, the third cell overlays the total count
 * using the overflow pattern. That pattern is read from string resources at construction and can
 * be replaced with setOverflowFormat.
 */
package cn.calsaza.uikit.ui.post.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.resource.DrawableRes2;
import app.resource2.LayoutRes2;
import app.res2.StringRes2;
import app.res2.ViewIds;

import app.util.GlideImageLoader;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

//多图媒体内容
public class PostMultiImageAdapter extends RecyclerView.Adapter<PostMultiImageAdapter.ImageViewHolder> {

    private String[] imageUrls = null;
    /**
     * Full array length, kept apart from the capped cell count; for 7 URLs, 3 cells appear and the
     * label reports 7.
     */
    private int totalCount = 0;
    private Context context;
    private String overflowFormat;

    public PostMultiImageAdapter(Context context) {
        this.context = context;
        overflowFormat = context.getString(StringRes2.imageCountFormat);
    }

    @Override
    public int getItemCount() {
        //限制为最多显示3张图片
        return imageUrls == null ? 0 : Math.min(imageUrls.length, 3);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        String url = imageUrls[position];
        //在第3张图片上显示图片总数
        if (totalCount >= 3 && position >= 2) {
            // Only position 2 can pass the test since at most three cells exist; with exactly 3
            // images the label still appears and reports 3.
            holder.overflowText.setText(String.format(overflowFormat == null ? "" : overflowFormat, totalCount));
            holder.overflowText.setVisibility(View.VISIBLE);
        } else {
            holder.overflowText.setVisibility(View.GONE);
        }

        // An empty URL skips loading and leaves the image view as it was.
        if (!TextUtils.isEmpty(url)) {
            GlideImageLoader.loadUrl(context, url, 0f, RoundedCornersTransformation.CornerType.ALL,
                    22, DrawableRes2.imagePlaceholder, holder.imageView);
        }
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutRes2.itemPostImage, parent, false);
        return new ImageViewHolder(view);
    }

    public void setImageUrls(String[] imageUrls) {
        this.imageUrls = imageUrls;
        // A null array makes both the cell count and the total zero, emptying the grid.
        this.totalCount = imageUrls == null ? 0 : imageUrls.length;
        notifyDataSetChanged();
    }

    /**
     * Redraws every cell so the total-count label picks up the new pattern.
     */
    public void setOverflowFormat(String format) {
        this.overflowFormat = format;
        notifyDataSetChanged();
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private TextView overflowText;

        ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(ViewIds.image);
            overflowText = itemView.findViewById(ViewIds.imageCount);
        }
    }
}
