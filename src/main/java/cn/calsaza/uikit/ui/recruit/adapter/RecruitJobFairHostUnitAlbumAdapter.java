/*
 * Shows host-unit album images at a fixed size based on screen width, with an index and total
 * counter when there is more than one image. Callers fill it with image URLs through replaceItems
 * or appendItems. Each bind resizes the item, loads the image through Glide with rounded corners,
 * and attaches the tap listener only once the image has loaded. Taps are throttled and reported
 * with the holder's current adapter position and the URL.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.ui.recruit.databinding.RecyclerItemRecruitJobFairHostUnitAlbumBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.callback.DataCallback;

import app.util.DensityUtil;
import app.util.GlideImageLoader;
import app.util.AppInfoUtils;

public class RecruitJobFairHostUnitAlbumAdapter extends RecyclerView.Adapter<RecruitJobFairHostUnitAlbumAdapter.AlbumViewHolder> {

    private DataCallback<String> listener;
    private Context context;
    private List<String> items = new ArrayList<>();
    /**
     * Pixel size shared by all items, computed once in the constructor and truncated to int when
     * it is applied.
     */
    private float itemWidth;
    private float itemHeight;

    public RecruitJobFairHostUnitAlbumAdapter(Context context) {
        this.context = context;
        // With a 1080 px screen the width is 1080 / 375 × 335 = 964.8 px and the height is 964.8 ×
        // 0.64179 ≈ 619.2 px; the factor equals 215 / 335, so it keeps the same shape as the 335 ×
        // 215 dp fallback.
        if (AppInfoUtils.getScreenWidth(context) > 0) {
            itemWidth = AppInfoUtils.getScreenWidth(context) / 375f * 335;
            itemHeight = itemWidth * 0.64179104477f;
        } else {
            itemWidth = DensityUtil.dp2px(context, 335);
            itemHeight = DensityUtil.dp2px(context, 215);
        }
    }

    /**
     * Null or empty input is ignored; otherwise URLs are added after the current ones, with a full
     * refresh only when the list was empty before.
     */
    public void appendItems(List<String> albums) {
        if (albums == null || albums.isEmpty()) {
            return;
        }
        if (items.isEmpty()) {
            items.addAll(albums);
            notifyDataSetChanged();
        } else {
            items.addAll(albums);
            notifyItemRangeInserted((items.size() - albums.size()), albums.size());
        }
    }

    public void replaceItems(List<String> albums) {
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendItems(albums);
    }

    public void setListener(DataCallback<String> listener) {
        this.listener = listener;
    }

    /**
     * Returns the adapter's own list, so changes made by the caller also change what the adapter
     * holds, without any notify call.
     */
    public List<String> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull AlbumViewHolder holder, int position) {
        String item = items.get(position);
        // Clears the recycled holder's listener first, so a new image is not tappable before it
        // loads and does not open the previous URL.
        holder.binding.imageView.setOnClickListener(null);
        // Empty URLs are skipped, and the recycled holder keeps its old image and size.
        if (TextUtils.isEmpty(item)) {
            return;
        }

        // Sets the root view's size directly so every item is itemWidth × itemHeight pixels,
        // whatever the layout declares.
        ViewGroup.LayoutParams layoutParams = holder.binding.getRoot().getLayoutParams();
        layoutParams.width = (int) itemWidth;
        layoutParams.height = (int) itemHeight;

        // info
        if (getItemCount() <= 1) {
            // The counter is hidden for one image; otherwise it shows a 1-based index and the
            // total, for example 3 and 5 for the third of five images.
            holder.binding.infoLayout.setVisibility(View.GONE);
        } else {
            holder.binding.infoLayout.setVisibility(View.VISIBLE);
            holder.binding.titleText.setText(String.valueOf(position + 1));
            holder.binding.countText.setText(String.valueOf(getItemCount()));
        }

        // image view
        RequestOptions requestOptions = GlideImageLoader.buildRequestOptions(context, 10, RoundedCornersTransformation.CornerType.ALL, 22, -1);
        // The decode size matches the item's pixel size, and the rounded-corner options come from
        // the shared image loader.
        Glide.with(context)
                .load(item)
                .override((int) itemWidth, (int) itemHeight)
                .apply(requestOptions)
                .addListener(new RequestListener<Drawable>() {

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false leaves failure handling to Glide; no click listener is
                        // set, so a failed image stays untappable.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The tap is enabled only after the image is ready, and it uses the URL
                        // captured for this bind.
                        holder.binding.imageView.setOnClickListener(v -> {
                            handleClick(holder, item, v);
                        });
                        return false;
                    }
                })
                .into(holder.binding.imageView);
    }

    /**
     * Uses getAdapterPosition at tap time rather than the bind position, so the value can be
     * RecyclerView.NO_POSITION (-1) if the item has been removed since.
     */
    private void handleClick(AlbumViewHolder holder, String item, View v) {
        // 防止快速点击跳转两次
        if (CommonUtil.isFastDoubleClick(holder.binding.imageView)) {
            return;
        }
        if (listener != null) {
            int position = holder.getAdapterPosition();
            listener.onData(position, 0, item);
        }
    }

    @NonNull
    @Override
    public AlbumViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerItemRecruitJobFairHostUnitAlbumBinding binding = RecyclerItemRecruitJobFairHostUnitAlbumBinding.inflate(LayoutInflater.from(context), parent, false);
        return new AlbumViewHolder(binding);
    }

    static class AlbumViewHolder extends RecyclerView.ViewHolder {

        private RecyclerItemRecruitJobFairHostUnitAlbumBinding binding;

        public AlbumViewHolder(RecyclerItemRecruitJobFairHostUnitAlbumBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
