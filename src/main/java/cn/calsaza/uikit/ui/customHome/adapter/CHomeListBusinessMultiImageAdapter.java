/*
 * Shows a list of image URLs as equal-size cells, loading each one with rounded corners. The cell
 * width and height are worked out once in the constructor from BaseActivity.screenWidth, the
 * horizontal margin and the image ratio, and then applied to every bound image. replaceImages
 * clears the list and then appends, so a caller swaps the whole set in one call.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.content.Context;
import android.text.TextUtils;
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

public class CHomeListBusinessMultiImageAdapter extends RecyclerView.Adapter<CHomeListBusinessMultiImageAdapter.ImageHolder2> {
    /**
     * URLs in display order; they are changed only through appendImages and replaceImages.
     */
    private final List<String> images = new ArrayList<>();
    private final Context context;
    // 图片的宽高比
    private final float imageRatio;
    // 列表的左右间距
    private final float horizontalPadding;
    // item的宽度
    private float itemWidth;
    // item的高度
    private float itemHeight;

    public CHomeListBusinessMultiImageAdapter(Context context, float imageRatio, float horizontalMargin) {
        this.context = context;
        this.imageRatio = imageRatio;
        this.horizontalPadding = horizontalMargin;
        // 每个图片item的宽高
        if (BaseActivity.screenWidth > 0) {
            // (屏幕宽度 - 左右间距 - 预留间距) / 3
            itemWidth = (BaseActivity.screenWidth - DensityUtil.dpToPx(context, horizontalMargin * 2 + 8 * 3 + 8)) / 3f;
            itemHeight = itemWidth / imageRatio;
        }
    }

    public void appendImages(List<String> imageList) {
        if (imageList == null || imageList.isEmpty()) {
            return;
        }
        // From an empty list it does a full refresh; otherwise the new URLs are reported as a
        // range inserted at the old end.
        if (images.isEmpty()) {
            images.addAll(imageList);
            notifyDataSetChanged();
            return;
        }
        // 追加数据
        int position = images.size();
        images.addAll(imageList);
        notifyItemRangeInserted(position, imageList.size());
    }

    public void replaceImages(List<String> imageList) {
        if (!images.isEmpty()) {
            images.clear();
            notifyDataSetChanged();
        }
        appendImages(imageList);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ImageHolder2 holder, int position) {
        String imgUrl = images.get(position);
        // An empty URL returns before any sizing or loading.
        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = holder.binding.image.getLayoutParams();
        // The sizes are cast to int, which drops any fraction of a pixel.
        layoutParams.width = (int) itemWidth;
        layoutParams.height = (int) itemHeight;
        holder.binding.image.setLayoutParams(layoutParams);
        GlideImageLoader.loadUrl(context, imgUrl, 6f, RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.placeholder_image,
                holder.binding.image);
    }

    @NonNull
    @Override
    public ImageHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageHolder2(RecyclerItemCustomHomeListInfoImageBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    static class ImageHolder2 extends RecyclerView.ViewHolder {
        private final RecyclerItemCustomHomeListInfoImageBinding binding;

        ImageHolder2(@NonNull RecyclerItemCustomHomeListInfoImageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
