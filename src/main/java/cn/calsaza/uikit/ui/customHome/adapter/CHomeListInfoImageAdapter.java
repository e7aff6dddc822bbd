/*
 * Adapter that shows a list of image URLs as fixed-size rounded thumbnails, sized so three fit
 * across the screen width after the margins. The size is computed once in the constructor from the
 * screen width and the aspect ratio, and each bind applies it to the image view before loading the
 * URL. setImages replaces the whole list, and appendImages adds to it.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.resource.DrawableRes2;
import app.util.DensityUtil;
import app.util.GlideImageLoader;

import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeListInfoImageBinding;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class CHomeListInfoImageAdapter extends RecyclerView.Adapter<CHomeListInfoImageAdapter.ImageHolder2> {

    private final Context context;
    private final List<String> imageUrls = new ArrayList<>();
    /**
     * Both stay 0 if the screen width is not yet known, which gives zero-sized images.
     */
    private float itemWidth, itemHeight;

    public CHomeListInfoImageAdapter(Context context, float ratio, float horizontalMargin) {
        this.context = context;
        if (BaseActivity.screenWidth > 0) {
            // For example, with a screen width of 1080px, horizontalMargin 16 and density 3:
            // 16×2+8+4 = 44dp = 132px, and (1080−132)/3 = 316px; with ratio 1.5, the height is
            // about 210.7.
            this.itemWidth = (float) (BaseActivity.screenWidth - DensityUtil.dpToPx(context, horizontalMargin * 2 + 8f + 4f)) / 3f;
            this.itemHeight = itemWidth  / ratio;
        }
    }

    public void appendImages(List<String> data) {
        // Null or empty input is ignored; it does not clear the list.
        if (data == null || data.isEmpty()) {
            return;
        }

        if (imageUrls.isEmpty()) {
            imageUrls.addAll(data);
            notifyDataSetChanged();
        } else {
            imageUrls.addAll(data);
            notifyItemRangeInserted(imageUrls.size() - data.size(), data.size());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ImageHolder2 holder, int position) {
        String imageUrl = imageUrls.get(position);

        ViewGroup.LayoutParams layoutParams = holder.binding.image.getLayoutParams();
        // The float sizes are truncated to whole pixels here.
        layoutParams.width = (int) itemWidth;
        layoutParams.height = (int) itemHeight;
        holder.binding.image.setLayoutParams(layoutParams);

        // Each image is loaded with a 6.0 corner radius on all corners, falling back to the
        // default image.
        GlideImageLoader.loadUrl(context, imageUrl, 6.0f, RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.defaultImage, holder.binding.image);
    }

    @NonNull
    @Override
    public ImageHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageHolder2(RecyclerItemCustomHomeListInfoImageBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    /**
     * Clears and refreshes before appending, so null or empty data leaves the list empty.
     */
    public void setImages(List<String> data) {
        if (!imageUrls.isEmpty()) {
            imageUrls.clear();
            notifyDataSetChanged();
        }
        appendImages(data);
    }

    @Override
    public int getItemCount() {
        return imageUrls.size();
    }

    static class ImageHolder2 extends RecyclerView.ViewHolder {
        private final RecyclerItemCustomHomeListInfoImageBinding binding;

        ImageHolder2(@NonNull RecyclerItemCustomHomeListInfoImageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
