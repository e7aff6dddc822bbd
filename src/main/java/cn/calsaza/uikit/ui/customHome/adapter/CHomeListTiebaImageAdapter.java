/*
 * Shows a list of image URLs as equally sized rounded images, three per row, in a RecyclerView.
 * The cell size is computed once in the constructor from BaseActivity.screenWidth, the horizontal
 * padding and the aspect ratio, and every holder bound with a URL gets that same size. The adapter
 * owns the URL list: setImages replaces its content and appendImages adds to it, and each sends
 * the matching change notification.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeListInfoImageBinding;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.resource.DrawableRes2;

import app.util.DensityUtil;
import app.util.GlideImageLoader;

public class CHomeListTiebaImageAdapter extends RecyclerView.Adapter<CHomeListTiebaImageAdapter.ImageViewHolder> {

    private final Context context;
    private final List<String> imageUrls = new ArrayList<>();
    private final float aspectRatio;       // 宽高比
    private final float horizontalPaddingDp;
    /**
     * Both stay 0 when the screen width is not positive at construction, so bound images then get
     * 0 by 0 px. An aspectRatio of 0 gives an infinite height, which the int cast in
     * onBindViewHolder turns into Integer.MAX_VALUE.
     */
    private float itemWidth;
    private float itemHeight;

    // 构造函数
    public CHomeListTiebaImageAdapter(
            Context context,
            float aspectRatio,
            float horizontalPaddingDp) {
        this.context = context;
        this.aspectRatio = aspectRatio;
        this.horizontalPaddingDp = horizontalPaddingDp;

        // 计算item宽高（使用BaseActivity.screenWidth）
        int screenWidth = BaseActivity.screenWidth;

        // The screen width is read only here, so later changes to it do not resize cells. Example,
        // if dp2px scales by a density of 3: a 1080 px screen with 12 dp padding gives 12*2+26 =
        // 50 dp, plus 8 dp spacing = 58 dp = 174 px. Each cell is then (1080 - 174) / 3 = 302 px
        // wide, and with an aspect ratio of 1.5 it is about 201 px high.
        if (screenWidth > 0) {
            // 1. 总的水平边距
            float totalHorizontalPadding = horizontalPaddingDp * 2 + 26; // 左右padding

            // 2. 间距（2个间隙，每个4dp）
            float totalSpacing = 4 * 2;

            // 3. 计算item宽度（每行3张）
            itemWidth = (screenWidth - DensityUtil.dp2px(context, totalHorizontalPadding + totalSpacing)) / 3f;

            // 4. 计算高度
            itemHeight = itemWidth / aspectRatio;
        }
    }

    // 创建ViewHolder
    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerItemCustomHomeListInfoImageBinding binding = RecyclerItemCustomHomeListInfoImageBinding.inflate(LayoutInflater.from(context), parent, false);
        return new ImageViewHolder(binding);
    }

    // 绑定数据
    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {


        // An empty URL returns before the size is set; the image is cleared first so a recycled
        // holder does not keep the picture from its earlier binding.
        String imageUrl = imageUrls.get(position);
        // 图片地址为空时不加载
        if (TextUtils.isEmpty(imageUrl)) {
            Glide.with(context).clear(holder.binding.image);
            return;
        }

        // 设置item尺寸，等比缩放
        ViewGroup.LayoutParams layoutParams = holder.binding.image.getLayoutParams();
        // Recycled holders reuse these params, so the size is set on every bind that has a URL.
        // The float-to-int cast truncates: 201.33 becomes 201.
        layoutParams.width = (int) itemWidth;
        layoutParams.height = (int) itemHeight;
        holder.binding.image.setLayoutParams(layoutParams);

        GlideImageLoader.loadUrl(
                context,
                imageUrl,
                6f, RoundedCornersTransformation.CornerType.ALL,
                22,
                DrawableRes2.imagePlaceholder,
                holder.binding.image);

        // 再次加载，不带占位图
        GlideImageLoader.loadUrl(
                context,
                imageUrl,
                6f, RoundedCornersTransformation.CornerType.ALL,
                22,
                -1,
                holder.binding.image);

    }

    public void setImages(List<String> images) {
        // Clearing and notifying first means a null or empty argument leaves the adapter empty. A
        // non-empty argument then reaches appendImages with an empty list and takes its
        // full-refresh branch.
        if (!imageUrls.isEmpty()) {
            imageUrls.clear();
            notifyDataSetChanged();
        }
        appendImages(images);
    }


    public void appendImages(List<String> newImages) {
        if (newImages == null || newImages.isEmpty()) return;

        if (imageUrls.isEmpty()) {
            // 首次设置：全量刷新
            imageUrls.addAll(newImages);
            notifyDataSetChanged();
        } else {
            // 追加更新：局部刷新
            int startPos = imageUrls.size();
            imageUrls.addAll(newImages);
            // Example: with 6 URLs held and 3 added, startPos is 6 and rows 6 to 8 are reported as
            // inserted. addAll copies the element references, so later changes to the caller's
            // list are not seen here.
            notifyItemRangeInserted(startPos, newImages.size());
        }
    }

    @Override
    public int getItemCount() {
        return imageUrls.size();
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerItemCustomHomeListInfoImageBinding binding;

        ImageViewHolder(@NonNull RecyclerItemCustomHomeListInfoImageBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }
}
