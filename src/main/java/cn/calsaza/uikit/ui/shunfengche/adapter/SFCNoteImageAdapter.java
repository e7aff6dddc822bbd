/*
 * Shows note images in rows of three square tiles whose side comes from the screen width minus
 * 45dp. Each URL is given that pixel size through GlideImageLoader before loading with rounded
 * corners and a placeholder. Images come in through setImages or appendImages. A tap, unless it is
 * a fast repeat, sends the sized URL and position to the click listener.
 */
package cn.calsaza.uikit.ui.shunfengche.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.base.BaseActivity;

import res.Drawables;
import res.Ids;
import res.Layouts;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.callback.DataCallback;

import app.util.DensityUtil;
import app.util.GlideImageLoader;

public class SFCNoteImageAdapter extends RecyclerView.Adapter<SFCNoteImageAdapter.ImageViewHolder> {

    private Context context;
    private int imageSize;

    private final List<String> images = new ArrayList<>();
    public DataCallback<String> clickListener;

    public SFCNoteImageAdapter(Context context) {
        this.context = context;
        // Side of one square tile. For example, a 1080 px wide screen where 45dp converts to 135
        // px gives (1080 - 135) / 3 = 315 px.
        imageSize = (int) ((BaseActivity.screenWidth - DensityUtil.dp2px(context, 45.0F)) / 3.0f);
    }

    /**
     * Returns the adapter's own list rather than a copy.
     */
    public List<String> getImages() {
        return images;
    }

    public void appendImages(List<String> values) {
        if (values == null || values.isEmpty()) {
            return;
        }
        // Starting from empty uses a full refresh, and otherwise only the appended range is
        // announced. A null or empty batch changes nothing.
        if (images.isEmpty()) {
            images.addAll(values);
            notifyDataSetChanged();
        } else {
            int position = images.size();
            images.addAll(values);
            notifyItemRangeInserted(position, values.size());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        String image = images.get(position);
        // The sized URL is what gets loaded and also what the click listener receives, not the raw
        // list entry.
        String url = GlideImageLoader.fillUrlSizePx(image, imageSize, imageSize);

        if (image == null) {
            return;
        }
        GlideImageLoader.loadUrl(context, url, 5f, RoundedCornersTransformation.CornerType.ALL,
                22, Drawables.img_placeholder,
                holder.imageView);

        // The listener captures the bind-time position and URL, and it is replaced on every bind.
        holder.imageView.setOnClickListener(view -> onImageClick(holder, position, url, view));
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(Layouts.item_sfc_note_image, parent, false);
        return new ImageViewHolder(view, imageSize);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    /**
     * Old images are cleared and refreshed only when there were any; passing null or an empty list
     * leaves the adapter empty.
     */
    public void setImages(List<String> values) {
        if (!images.isEmpty()) {
            images.clear();
            notifyDataSetChanged();
        }
        appendImages(values);
    }

    public void setOnImageClickListener(DataCallback<String> listener) {
        this.clickListener = listener;
    }

    /**
     * Code 0 is the only action code sent; fast repeat taps on the same image view are dropped.
     */
    private void onImageClick(ImageViewHolder holder, int position, String url, View view) {
        if (CommonUtil.isFastDoubleClick(holder.imageView)) {
            return;
        }
        if (this.clickListener != null) {
            this.clickListener.onData(position, 0, url);
        }
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {

        private final ImageView imageView;

        /**
         * Both dimensions of the image view are forced to imageSize so each tile is square,
         * whatever size the layout declares.
         */
        public ImageViewHolder(@NonNull View itemView, int imageSize) {
            super(itemView);
            this.imageView = itemView.findViewById(Ids.imageView);
            ViewGroup.LayoutParams params = this.imageView.getLayoutParams();
            params.width = imageSize;
            params.height = imageSize;
            this.imageView.setLayoutParams(params);
        }
    }

}
