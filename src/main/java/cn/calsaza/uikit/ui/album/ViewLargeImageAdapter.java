/*
 * Pages through a list of image URLs, with a zoomable large image on each page. Binding loads a
 * URL with Glide as a bitmap into a cover ImageView. Once the bitmap is ready, the cover is hidden
 * and the same bitmap goes to a SubsamplingScaleImageView, which handles zoom and pan.
 * Long-pressing the large image reports the current adapter position and URL to the listener set
 * with setOnItemClickListener. The list changes only through appendImages and replaceImages.
 */
package cn.calsaza.uikit.ui.album;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.util.ArrayList;
import java.util.List;

import app.callback.DataCallback;
import app.resource.LayoutIds;
import app.resource.ViewIds;

/**

 * 显示大图适配器
 */
public class ViewLargeImageAdapter extends RecyclerView.Adapter<ViewLargeImageAdapter.ImageViewHolder> {

    /**
     * Used for inflating item views and as the Glide request owner.
     */
    private Context context;
    private List<String> imageUrls = new ArrayList<>();
    private DataCallback<String> itemClickListener;


    static class ImageViewHolder extends RecyclerView.ViewHolder {
        private final ImageView coverImage;
        private final SubsamplingScaleImageView largeImage;

        ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(ViewIds.cover_image);
            largeImage = itemView.findViewById(ViewIds.large_image);

            // Zoom is capped at 3x. Quick scale allows double-tap-and-drag zoom, and eager loading
            // lets tiles load while a gesture is still in progress.
            largeImage.setMaxScale(3f);
            largeImage.setQuickScaleEnabled(true);
            largeImage.setZoomEnabled(true);
            largeImage.setPanEnabled(true);
            largeImage.setEagerLoadingEnabled(true);
        }
    }

    public ViewLargeImageAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null or empty input changes nothing. A first fill sends a full refresh; later fills announce
     * only the new tail. For example, 3 existing items plus 2 new ones give size 5, so the insert
     * is reported at index 3 with count 2.
     */
    public void appendImages(List<String> newImages) {
        if (newImages == null || newImages.isEmpty()) {
            return;
        }
        if (imageUrls.isEmpty()) {
            imageUrls.addAll(newImages);
            notifyDataSetChanged();
        } else {
            imageUrls.addAll(newImages);
            notifyItemRangeInserted(imageUrls.size() - newImages.size(), newImages.size());
        }
    }

    /**
     * Clears with its own refresh before appending, so a null or empty argument leaves the pager
     * empty.
     */
    public void replaceImages(List<String> newImages) {
        if (!imageUrls.isEmpty()) {
            imageUrls.clear();
            notifyDataSetChanged();
        }
        appendImages(newImages);
    }

    public void setOnItemClickListener(DataCallback<String> listener) {
        this.itemClickListener = listener;
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(LayoutIds.item_view_large_image, parent, false);
        return new ImageViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {

        String url = imageUrls.get(position);
        if(TextUtils.isEmpty(url)){
            return;
        }

        // Only the decoded, transformed result is cached on disk, and fitCenter scales it to fit
        // without cropping.
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .fitCenter()
                ;


        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(requestOptions)
                .addListener(new RequestListener<Bitmap>() {
                    // Returning false lets Glide handle the failure normally on the cover target.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // The cover is hidden first, even when the bitmap turns out to be null.
                        holder.coverImage.setVisibility(View.GONE);
                        if(resource == null){
                            return false;
                        }
                        SubsamplingScaleImageView imageView = holder.largeImage;
                        // 加载完成的位图交给大图控件显示
                        ImageSource imageSource = ImageSource.cachedBitmap(resource);
                        if(imageSource == null){
                            return false;
                        }

                        imageView.setImage(imageSource);



                        // The long-press action is attached only after a successful load, so a
                        // page whose image never loaded has no long-press action.
                        // getAdapterPosition reads the position at the moment of the press.
                        holder.largeImage.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                if(itemClickListener != null){
                                    itemClickListener.onData(holder.getAdapterPosition(), 0, url);
                                }
                                return false;
                            }
                        });

                        // Returning false lets Glide also deliver the bitmap into coverImage,
                        // which is already hidden.
                        return false;
                    }
                })
                .into(holder.coverImage);



    }

    @Override
    public int getItemCount() {
        return imageUrls.size();
    }
}
