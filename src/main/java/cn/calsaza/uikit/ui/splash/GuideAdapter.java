/*
 * Shows a list of remote guide images, one page per URL, and turns a leftward drag on any page
 * into a skip signal. setItems copies the URLs and refreshes everything, onBindViewHolder loads
 * each image, and every view holder installs its own touch handler on the image view. The skip
 * listener is handed to a holder when it is created, so setSkipListener has to be called before
 * the first pages are laid out; holders that already exist keep the listener they were given.
 */
package cn.calsaza.uikit.ui.splash;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.resource.LayoutIds;
import app.resource.ViewIds;

import app.util.GlideImageLoader;

/**
 * 引导页适配器
 */
public class GuideAdapter extends RecyclerView.Adapter<GuideAdapter.GuideViewHolder> {

    /**
     * Owned copy of the image URLs, in page order; getItemCount and onBindViewHolder read only
     * this list.
     */
    private final List<String> items = new ArrayList<>();

    private final Context context;

    private SkipListener skipListener;

    public GuideAdapter(Context context) {
        this.context = context;
    }


    @NonNull
    @Override
    public GuideViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(LayoutIds.itemGuide, parent, false);
        // The current skip listener is captured here, so replacing it later does not reach holders
        // that were already created.
        return new GuideViewHolder(itemView, skipListener);
    }

    @Override
    public void onBindViewHolder(@NonNull GuideViewHolder holder, int position) {
        String url = items.get(position);
        // The image at this position is loaded by the app's image loader into the holder's view,
        // with the rounded-corner transformation applied to all corners.
        GlideImageLoader.loadUrl(context, url, 0, RoundedCornersTransformation.CornerType.ALL, 22, Color.WHITE, holder.imageView);
    }

    /**
     * 设置数据
     */
    public void setItems(List<String> items) {
        // Replaces the contents rather than appending. The caller's list is copied, not kept, and
        // a null argument makes addAll throw a NullPointerException.
        if (!this.items.isEmpty()) {
            this.items.clear();
        }
        this.items.addAll(items);
        // Full refresh, because the old and new lists are never compared.
        this.notifyDataSetChanged();
    }

    /**
     * 设置左滑跳事件
     */
    public void setSkipListener(SkipListener skipListener) {
        this.skipListener = skipListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 左滑监听接口
     */
    public interface SkipListener {
        /**
         * 左滑回调
         */
        void onSkip();
    }

    static class GuideViewHolder extends RecyclerView.ViewHolder {

        /**
         * X coordinate of the last ACTION_DOWN, used as the origin for measuring the drag.
         */
        private float touchStartX;

        /**
         * Ensures that skip fires at most once per gesture; it is cleared again on the next
         * ACTION_DOWN.
         */
        private boolean skipped;

        private final ImageView imageView;

        @SuppressLint("ClickableViewAccessibility")
        GuideViewHolder(@NonNull View itemView, SkipListener skipListener) {
            super(itemView);
            this.imageView = itemView.findViewById(ViewIds.guideImage);
            imageView.setOnTouchListener((v, event) -> onTouch(skipListener, v, event));
        }

        private boolean onTouch(SkipListener skipListener, View v, MotionEvent event) {
            // Returning true for every action, including ACTION_DOWN, is what keeps the view
            // receiving the MOVE and UP events of the same gesture. Actions other than the three
            // handled here change no state.
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // Negative delta means a leftward drag. For example, with a DOWN at x=300 and
                    // a MOVE at x=290 the delta is -10, which is below -5, so skip fires. A
                    // rightward drag is never reported.
                    float delta = event.getX() - touchStartX;
                    if (delta < -5 && !skipped) {
                        // 只有滑动距离大于一定的偏移量的时候才回调
                        skipped = true;
                        if (skipListener != null) skipListener.onSkip();
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                    touchStartX = event.getX();
                    skipped = false;
                    break;
                case MotionEvent.ACTION_UP:
                    // Resets the origin. A MOVE that arrives without a fresh DOWN would then be
                    // measured from x=0.
                    touchStartX = 0;
                    break;
            }
            // 消费全部触摸事件
            return true;
        }
    }

}
