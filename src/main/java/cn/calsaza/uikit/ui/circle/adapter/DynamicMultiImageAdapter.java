/*
 * Shows a post's images as fixed-size squares in a RecyclerView, using one of two item layouts
 * chosen by layoutType. setImages replaces the list, clearing and refreshing before adding the new
 * URLs. Each bind sizes the view and loads the URL at the same pixel size. A tap reports only the
 * image index to the listener.
 */
package cn.calsaza.uikit.ui.circle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;

import app.resource.DrawableRes2;
import app.res3.LayoutIds;
import app.res.ids.ViewIds;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.callback.DataCallback;

import app.util.GlideImageLoader;

/**
 * 动态多图数据配置器
 */
public class DynamicMultiImageAdapter extends RecyclerView.Adapter<DynamicMultiImageAdapter.ImageViewHolder> {

    private final Context context;
    private final List<String> images = new ArrayList<>();
    /**
     * A value of 2 selects the itemImageType2 layout; any other value selects itemImage.
     */
    private int layoutType;
    /**
     * Side length in pixels, used both for the view's layout params and for the Glide request
     * size.
     */
    private int itemSize;
    /**
     * Public and also set by setOnImageClickListener. If null, taps are ignored.
     */
    public DataCallback<String> listener;

    public DynamicMultiImageAdapter(Context context, int layoutType, int itemSize) {
        this.context = context;
        this.layoutType = layoutType;
        this.itemSize = itemSize;
    }

    /**
     * 图片点击事件
     * @param holder 条目Holder
     * @param position 当前条目索引
     * @param e 当前视图
     */
    private void onImageClicked(ImageViewHolder holder, int position, View e) {
        // A fast repeated tap on the same image is dropped.
        if (CommonUtil.isFastDoubleClick(holder.imageView)) {
            return;
        }
        if (listener != null) {
            // Only the bind-time index is reported; the data argument is always null.
            listener.onData(position, 0, null);
        }
    }

    /**
     * 追加图片数据
     * @param data 图片集合数据
     */
    private void appendImages(List<String> data) {
        // Null or empty input changes nothing.
        if (data == null || data.isEmpty()) {
            return;
        }
        // Going from empty to filled refreshes the whole list; otherwise only the new range is
        // inserted after the old end.
        if (images.isEmpty()) {
            images.addAll(data);
            notifyDataSetChanged();
        } else {
            images.addAll(data);
            notifyItemRangeInserted(images.size() - data.size(), data.size());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        String item = images.get(position);
        // An empty URL skips sizing, loading and the click listener for that row.
        if (TextUtils.isEmpty(item)) {
            return;
        }
        ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
        // Width and height are both set to itemSize, so every cell is square whatever the layout
        // declares.
        params.height = params.width = itemSize;
        holder.imageView.setLayoutParams(params);
        GlideImageLoader.loadUrlSizedPx(context, item, itemSize, itemSize, 2.0F, RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.coverPlaceholder, holder.imageView);
        // The click lambda captures the bind position.
        holder.imageView.setOnClickListener(e -> onImageClicked(holder, position, e));
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = 2 == layoutType ? LayoutInflater.from(context).inflate(LayoutIds.itemImageType2, parent, false) : LayoutInflater.from(context).inflate(LayoutIds.itemImage, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public void setOnImageClickListener(DataCallback<String> listener) {
        this.listener = listener;
    }

    /**
     * 图片绑定
     * @param images 图片集
     */
    public void setImages(List<String> images) {
        // Clearing is announced first, so passing null or an empty list leaves zero rows.
        if (!this.images.isEmpty()) {
            this.images.clear();
            notifyDataSetChanged();
        }
        appendImages(images);
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {

        private final ImageView imageView;

        ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(ViewIds.image);
        }
    }
}
