/*
 * Shows the thumbnails of one listing as cells of the grid inside a ResoldViewHolder. The owning
 * adapter hands over the whole image list through setImages, which replaces the stored entries and
 * refreshes. Each cell then loads its image URL with rounded corners and a placeholder drawable.
 */
package cn.calsaza.uikit.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DataCallback;
import app.resource.DrawableRes2;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import app.util.GlideImageLoader;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.ResoldInfoResp;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class HomeCResoldImageAdapter extends RecyclerView.Adapter<HomeCResoldImageAdapter.ResoldImageViewHolder> {

    /**
     * Refilled in place by setImages, so the caller's list object itself is never kept.
     */
    private final List<ResoldInfoResp.ResoldImage> images = new ArrayList<>();
    private final Context context;
    private DataCallback<ResoldInfoResp.ResoldImage> listener;

    HomeCResoldImageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull ResoldImageViewHolder holder, int position) {
        ResoldInfoResp.ResoldImage image = images.get(position);
        // A null entry is skipped without loading anything.
        if (image == null) {
            return;
        }
        GlideImageLoader.loadUrlSized(context, image.getImage(), 82, 82, 0.0F,
                RoundedCornersTransformation.CornerType.ALL,
                22, DrawableRes2.image_placeholder, holder.imageView);
        // setOnClickListener makes the view clickable, so the two calls after it must come last
        // for the thumbnail to end up disabled and not take taps.
        holder.imageView.setOnClickListener(v -> onItemClick(holder, position, v));
        holder.imageView.setEnabled(false);
        holder.imageView.setClickable(false);
    }

    @NonNull
    @Override
    public ResoldImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(context).inflate(LayoutIds.item_home_resold_image, parent, false);
        return new ResoldImageViewHolder(item);
    }

    /**
     * items must not be null, since addAll on null throws NullPointerException; the owning adapter
     * only calls this with two or more images.
     */
    public void setImages(List<ResoldInfoResp.ResoldImage> items) {
        images.clear();
        images.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    private void onItemClick(ResoldImageViewHolder viewHolder, int position, View v) {
        if (CommonUtil.isFastDoubleClick(viewHolder.imageView)) return;
        if (listener != null) listener.onData(position, 0, null);
    }

    static class ResoldImageViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;

        ResoldImageViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(ViewIds.image);
        }
    }
}
