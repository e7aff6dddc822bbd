/*
 * Shows a list of atlas images. Glide loads each image as a bitmap into a plain ImageView, and on
 * success the same bitmap is handed to a SubsamplingScaleImageView so it can be zoomed. addAtlases
 * appends items and setAtlases replaces them. resetScaleAt posts a Bundle payload, and the
 * payload-aware bind turns it into a scale reset without reloading the image. Taps on the zoom
 * view reach the DataCallback listener with the item position.
 */
package cn.calsaza.uikit.ui.news.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DataCallback;

import cn.calsaza.nativeui.server.resp.NewsDetailResp;
import cn.calsaza.uikit.ui.news.LayoutIds;
import cn.calsaza.uikit.ui.news.ViewIds;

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

public class NewsDetailAtlasImageAdapter extends RecyclerView.Adapter<NewsDetailAtlasImageAdapter.AtlasViewHolder> {

    /**
     * Payload key for a partial refresh. The payload bind only checks that this key is present;
     * the int stored under it is never read.
     */
    private final String scaleKey = "resetScale";
    private Context context;
    public DataCallback listener;

    private List<NewsDetailResp.Atlas> atlases = new ArrayList<>();

    public NewsDetailAtlasImageAdapter(Context c) {
        context = c;
    }

    private void onItemClick(int position, View view) {
        if (listener != null) {
            // Sends the position with the fixed code 0 and no data object.
            listener.onData(position,0,null);
        }
    }

    public void addAtlases(List<NewsDetailResp.Atlas> newAtlases) {
        if (newAtlases == null || newAtlases.isEmpty()) {
            return;
        }
        // A first fill uses a full refresh. Later calls announce only the appended range.
        if (atlases.isEmpty()) {
            atlases.addAll(newAtlases);
            notifyDataSetChanged();
        } else {
            atlases.addAll(newAtlases);
            // Example: 3 existing items plus 2 new gives size 5, so the insert starts at 5 - 2 = 3
            // with a count of 2.
            notifyItemRangeInserted(atlases.size() - newAtlases.size(),newAtlases.size());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull AtlasViewHolder holder, int position) {
        NewsDetailResp.Atlas atlas = atlases.get(position);
        if (atlas == null) {
            return;
        }

        // A recycled holder may still show the previous item. The ImageView is made visible again
        // and the zoom view's old image is released before the new load starts.
        holder.imageView.setVisibility(View.VISIBLE);
        holder.subsamplingView.recycle();
        RequestOptions options = new RequestOptions().
                diskCacheStrategy(DiskCacheStrategy.RESOURCE).
                fitCenter();

        // The bitmap first lands in imageView. On success the listener hides imageView and shows
        // the same bitmap in the zoom view. If loading fails, imageView stays visible. Both
        // callbacks return false, so Glide still runs its normal target handling.
        Glide.with(context).asBitmap().
                load(atlas.getImage()).
                apply(options).
                addListener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        holder.imageView.setVisibility(View.GONE);
                        if (resource == null) {
                            return false;
                        }
                        ImageSource source = ImageSource.cachedBitmap(resource);
                        if (source == null) {
                            return false;
                        }
                        holder.subsamplingView.setImage(source);
                        return false;
                    }
                }).
                into(holder.imageView);
        // The click listener goes on the zoom view because it is the view left showing after a
        // successful load. The position is captured at bind time.
        holder.subsamplingView.setOnClickListener(v -> {
            onItemClick(position, v);
        });
    }

    @Override
    public void onBindViewHolder(@NonNull AtlasViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Each non-null payload is cast to Bundle, so any other payload type would throw
        // ClassCastException.
        if (payloads.isEmpty()) {
            //调用全量刷新
            onBindViewHolder(holder, position);
        } else {//部分刷新
            for (Object object : payloads) {
                if (object != null) {
                    Bundle bundle = (Bundle) object;
                    for (String key : bundle.keySet()) {
                        //重置缩放
                        if (scaleKey.equals(key)) {
                            // The reset is skipped while the scale is 0.
                            if (holder.subsamplingView.getScale() != 0) {
                                holder.subsamplingView.resetScaleAndCenter();
                            }
                        }
                    }
                }
            }
        }

    }

    @NonNull
    @Override
    public AtlasViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(LayoutIds.item_news_detail_atlas_image, parent, false);
        return new AtlasViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return atlases.size();
    }

    /**
     * 重新设置数据
     */
    public void setAtlases(List<NewsDetailResp.Atlas> atlases) {
        // Clearing and notifying first means addAtlases then sees an empty list and does a full
        // refresh. A null or empty argument leaves the adapter empty.
        if (!this.atlases.isEmpty()) {
            this.atlases.clear();
            notifyDataSetChanged();
        }
        addAtlases(atlases);
    }

    /**
     * 复位指定位置item的缩放比例
     */
    public void resetScaleAt(int position) {
        //重置缩放
        BaseBundle baseBundle = new Bundle();
        // The position is stored only as the value. Presence of the key is what triggers the
        // reset.
        baseBundle.putInt(scaleKey, position);
        notifyItemChanged(position, baseBundle);
    }

    public void setListener(DataCallback listener) {
        this.listener = listener;
    }

    static class AtlasViewHolder extends RecyclerView.ViewHolder {

        private final ImageView imageView;

        private final SubsamplingScaleImageView subsamplingView;


        AtlasViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(ViewIds.iv_atlas_image);
            subsamplingView = itemView.findViewById(ViewIds.ssiv_atlas_image);
        }

    }

}
