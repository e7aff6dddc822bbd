/*
 * Shows a list of image cards, each loaded with Glide into a rounded-corner view using the radius
 * given at construction. Items enter through replaceItems or appendItems into one list that
 * getItemCount and onBindViewHolder read. A tap on an image is reported to the DataCallback set
 * with setItemClickListener, together with the holder's position and the item. The click handler
 * is attached only once that image has finished loading.
 */
package cn.calsaza.uikit.ui.mine.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DataCallback;
import app.util.GlideImageLoader;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MineAdvCardResp;
import cn.calsaza.uikit.databinding.RecyclerItemMineAdvBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MineAdvAdapter extends RecyclerView.Adapter<MineAdvAdapter.AdvViewHolder> {

    /**
     * Backing list for every row; a null entry binds as a cleared image.
     */
    private List<MineAdvCardResp.AdvResp> items = new ArrayList<>();
    private float radius;
    private Context context;
    private DataCallback<MineAdvCardResp.AdvResp> itemClickListener;

    public MineAdvAdapter(Context context, float radius) {
        this.context = context;
        this.radius = radius;
    }

    /**
     * Null or empty input changes nothing. An empty adapter is refreshed whole; otherwise only the
     * new range is announced. For example, 3 items plus 2 new ones notifies an insert at index 3
     * with count 2.
     */
    public void appendItems(List<MineAdvCardResp.AdvResp> items) {
        if (items == null || items.isEmpty()) {
            return;
        }

        if (this.items.isEmpty()) {
            this.items.addAll(items);
            notifyDataSetChanged();
        } else {
            int oldSize = this.items.size();
            this.items.addAll(items);
            notifyItemRangeInserted(oldSize, items.size());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull AdvViewHolder holder, int position) {
        MineAdvCardResp.AdvResp item = this.items.get(position);
        // Drops the handler left by the holder's previous item, so a recycled view stays
        // untappable until its new image is ready.
        holder.binding.advImage.setOnClickListener(null);
        // A null item or an empty image URL clears the image a recycled holder showed before.
        if (item != null && !TextUtils.isEmpty(item.getImage())) {
            // Options come from the card radius with all four corners rounded.
            RequestOptions requestOptions = GlideImageLoader.buildRequestOptions(context,
                    radius,
                    RoundedCornersTransformation.CornerType.ALL,
                    22,
                    -1);

            Glide.with(context)
                    .load(item.getImage())
                    .apply(requestOptions)
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false lets Glide carry on with its own failure handling;
                            // no click handler is attached in this case.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Tapping is enabled only after a successful load, so an image that
                            // failed never reports clicks.
                            holder.binding.advImage.setOnClickListener((v) -> {
                                if (holder.binding == null) {
                                    return;
                                }
                                if (CommonUtil.isFastDoubleClick(holder.binding.advImage)) {
                                    return;
                                }
                                if (itemClickListener != null) {
                                    // The position is read at tap time rather than captured at
                                    // bind time, so it follows inserts made after binding.
                                    itemClickListener.onData(holder.getAdapterPosition(), 0, item);
                                }
                            });
                            return false;
                        }
                    })
                    .into(holder.binding.advImage);
        } else {
            Glide.with(context).clear(holder.binding.advImage);
        }
    }

    @NonNull
    @Override
    public AdvViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AdvViewHolder(RecyclerItemMineAdvBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    /**
     * Clearing and notifying first makes the following append take its full-refresh branch. A null
     * or empty list leaves the adapter empty.
     */
    public void replaceItems(List<MineAdvCardResp.AdvResp> items) {
        if (!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }
        appendItems(items);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItemClickListener(DataCallback<MineAdvCardResp.AdvResp> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    static class AdvViewHolder extends RecyclerView.ViewHolder {

        private RecyclerItemMineAdvBinding binding;

        public AdvViewHolder(@NonNull RecyclerItemMineAdvBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
