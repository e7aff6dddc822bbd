/*
 * Shows enterprise album photos from URL strings, each sized to a width derived from screen width
 * at a fixed aspect ratio. appendPhotos and replacePhotos change the list with the matching notify
 * calls. onBindViewHolder loads each photo through Glide with rounded corners. A photo's tap
 * listener is only attached once Glide reports the image ready, and a tap passes the adapter
 * position and URL to the DataCallback.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.recruit.res.IdResIds;
import app.recruit.res.ViewIds;

import app.callback.DataCallback;

import app.util.AppInfoUtils;
import app.util.DensityUtil;
import app.util.GlideImageLoader;

/**
 * Description: recruit - Enterprise Album Adapter
 */
public class RecruitEnterpriseAlbumAdapter extends RecyclerView.Adapter<RecruitEnterpriseAlbumAdapter.AlbumHolder> {

    private Context context;
    private List<String> photos = new ArrayList<>();
    private DataCallback<String> listener;
    /**
     * Pixel size computed once in the constructor and used both for the view's layout params and
     * the Glide override.
     */
    private float photoWidth;
    private float photoHeight;

    public RecruitEnterpriseAlbumAdapter(Context context) {
        this.context = context;
        // Photos scale from a 375-wide design to width 339. On a 1080px screen, width is 1080 /
        // 375 * 339 = 976.32 and height about 547.2, cast to 976 and 547 at bind. If the screen
        // width is not positive, fixed 339 by 190 dp are used.
        if (AppInfoUtils.getScreenWidth(context) > 0) {
            this.photoWidth = AppInfoUtils.getScreenWidth(context) / 375f * 339;
            // keep a 339:190 aspect ratio
            this.photoHeight = this.photoWidth * 0.56047195f;
        } else {
            this.photoWidth = DensityUtil.dp2px(context, 339);
            this.photoHeight = DensityUtil.dp2px(context, 190);
        }
    }

    /**
     * Null or empty input changes nothing; the first batch refreshes everything, and later batches
     * are inserted after the existing photos.
     */
    public void appendPhotos(List<String> photos) {
        if (photos == null || photos.isEmpty()) {
            return;
        }

        if (this.photos.isEmpty()) {
            this.photos.addAll(photos);
            notifyDataSetChanged();
        } else {
            this.photos.addAll(photos);
            notifyItemRangeInserted(this.photos.size() - photos.size(), photos.size());
        }
    }

    /**
     * Clears and refreshes only when photos exist, then appends; null or empty input leaves the
     * adapter empty.
     */
    public void replacePhotos(List<String> photos) {
        if (!this.photos.isEmpty()) {
            this.photos.clear();
            notifyDataSetChanged();
        }

        appendPhotos(photos);
    }

    @Override
    public int getItemCount() {
        return this.photos.size();
    }

    /**
     * Returns the adapter's own list, not a copy; changing it directly does not notify the
     * RecyclerView.
     */
    public List<String> getPhotos() {
        return photos;
    }

    public void setOnItemClickListener(DataCallback<String> listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull AlbumHolder holder, int position) {
        String url = photos.get(position);
        // The previous tap listener is removed first, so a photo cannot be tapped until its own
        // image is ready.
        holder.imageView.setOnClickListener(null);
        // Empty URLs clear the recycled holder's previous image and return early.
        if (TextUtils.isEmpty(url)) {
            Glide.with(context).clear(holder.imageView);
            return;
        }

        // The layout params object is changed in place before loading, so the view and the request
        // share the same pixel size.
        ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
        params.width = (int) photoWidth;
        params.height = (int) photoHeight;

        RequestOptions options = GlideImageLoader.buildRequestOptions(context, 10, RoundedCornersTransformation.CornerType.ALL, 22, -1);
        RequestBuilder<Drawable> builder = Glide.with(context)
                                                .load(url)
                                                .override((int) photoWidth, (int) photoHeight);
        builder.apply(options)
               .addListener(new RequestListener<Drawable>() {
                   // Debounced on the holder's image view. The position comes from
                   // getAdapterPosition at tap time, not from the bind, so it follows later
                   // inserts.
                   void onPhotoClick(AlbumHolder h, String url, View v) {
                       if (CommonUtil.isFastDoubleClick(holder.imageView)) {
                           return;
                       }

                       if (RecruitEnterpriseAlbumAdapter.this.listener != null) {
                           listener.onData(h.getAdapterPosition(), 0, url);
                       }
                   }

                   @Override
                   public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                       // Returning false lets Glide handle the failure as usual; no tap listener
                       // is attached for a failed photo.
                       return false;
                   }

                   @Override
                   public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                       // The listener is attached only after the image is ready; returning false
                       // still lets Glide set the drawable on the view.
                       holder.imageView.setOnClickListener(v -> {
                           onPhotoClick(holder, url, v);
                       });
                       return false;
                   }
               })
               .into(holder.imageView);
    }

    @Override
    public @NonNull
    AlbumHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(context)
                                  .inflate(IdResIds.item_recruit_enterprise_album,
                                          parent,
                                          false);

        return new AlbumHolder(root);
    }

    static class AlbumHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;

        public AlbumHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(ViewIds.iv_album_photo);
        }
    }
}
