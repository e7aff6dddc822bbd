/*
 * Shows video response items as cards whose cover height follows each image's proportions within
 * fixed bounds. Each item's width is half the screen minus margins. loadCover loads a cover,
 * resizes its view, and then posts a payload change for that position. The payload bind reloads
 * the cover with top-rounded corners through a different loader, so the cycle runs once per load
 * rather than repeating. An empty list shows a single no-data row. The no-data and view-count
 * texts can be replaced through applyTextConfig, and debounced taps pass the item's URL to the
 * listener.
 */
package cn.calsaza.uikit.ui.travel.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DataCallback;
import app.res3.LayoutIds;
import app.resourceids.StringIds;
import app.resourceids.TravelDrawableIds;
import app.resourceids.ViewIds2;
import app.util.DensityUtil;
import app.util.GlideImageLoader;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.nativeui.server.resp.TravelVideoResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.adapter.NoDataHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class TravelVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context context;
    /**
     * Read by every count, type, bind and payload method; it is only changed in place.
     */
    private final List<TravelVideoResp> items = new ArrayList<>();

    private String noDataText;
    /**
     * Prefix for the view count on each card, for example "Views 1200".
     */
    private String browseText;
    private DataCallback<String> clickListener;

    /**
     * Cover width in pixels, used to scale each image's height in adjustImageHeight.
     */
    private int itemWidth;
    private int minCoverHeight;
    private int maxCoverHeight;

    /**
     * Created with no arguments, so it posts to the looper of the thread that builds the adapter.
     */
    private Handler handler;

    public TravelVideoAdapter(Context context){
        this.context = context;
        this.noDataText = context.getString(StringIds.secondStringId);
        this.browseText = context.getString(StringIds.firstStringId);
        // 两列布局中单个条目的宽度，封面高度限制在最小与最大值之间
        itemWidth = (BaseActivity.screenWidth - DensityUtil.dpToPx(context, 32.0F)) / 2;
        minCoverHeight = DensityUtil.dpToPx(context, 130.0F);
        maxCoverHeight = DensityUtil.dpToPx(context, 240.0F);
        handler = new Handler();
    }

    public void setOnItemClickListener(DataCallback<String> listener) {
        this.clickListener = listener;
    }

    public void setItems(List<TravelVideoResp> news) {
        // Clearing reports the change first, so a null or empty replacement leaves only the
        // no-data row.
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendItems(news);
    }

    public void applyTextConfig(@NonNull TextSiteConfigResp textSiteConfig) {
        this.noDataText = textSiteConfig.getTextNoData();
        this.browseText = textSiteConfig.getTextBrowse();
        // The browse text appears in every card, so all rows are rebound.
        notifyDataSetChanged();
    }

    public void appendItems(List<TravelVideoResp> news) {
        if (news == null || news.isEmpty()) {
            return;
        }
        // Going from empty to filled swaps out the no-data row, so a full refresh is used instead
        // of an insert.
        if (items.isEmpty()) {
            items.addAll(news);
            notifyDataSetChanged();
        } else {
            items.addAll(news);
            // The start is the old size; for example, 6 rows plus 6 new items report positions 6
            // to 11.
            notifyItemRangeInserted(items.size() - news.size(), news.size());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // -1 comes from getItemViewType only when the list is empty.
        if (-1 == viewType) {
            View noDataView = LayoutInflater.from(context).inflate(LayoutIds.noDataLayout, parent, false);
            return new NoDataHolder(noDataView);
        } else {
            View itemView = LayoutInflater.from(context).inflate(LayoutIds.videoLayout, parent, false);
            return new VideoViewHolder(itemView);
        }
    }

    /**
     * Scales the image's height to itemWidth while keeping its aspect ratio, then caps it. The
     * result is written into the existing layout params.
     */
    private void adjustImageHeight(ImageView imageView, @NonNull Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();

        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // Portrait images are capped at the maximum. For example, 400x800 at width 492 gives 984,
        // which is cut to maxCoverHeight.
        if (height > width) {
            params.height = Math.min(Math.round(height * ((float) itemWidth / width)), maxCoverHeight);
        } else {
            // Landscape and square images are raised to at least the minimum. For example, 800x400
            // at width 492 gives 246, which is kept if it is at least minCoverHeight.
            params.height = Math.max(Math.round(height * ((float) itemWidth / width)), minCoverHeight);
        }
    }

    /**
     * The "cover" key sends this change to the payload overload of onBindViewHolder, not to a full
     * rebind.
     */
    private void notifyCoverChanged(int position, String cover) {
        BaseBundle payload = new Bundle();
        payload.putString("cover", cover);
        notifyItemChanged(position, payload);
    }

    private void loadCover(int position, ImageView coverImage, String url) {
        // The cached and transformed result is kept on disk, and the placeholder shows while
        // loading.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(TravelDrawableIds.coverPlaceholder);
        Glide.with(context).load(url).apply(options)
                .into(new DrawableImageViewTarget(coverImage) {
                    private void onCoverLoaded(int position, String url) {
                        notifyCoverChanged(position, url);
                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // The height is set before super shows the drawable, so the image lands in
                        // a view already sized for it.
                        adjustImageHeight(coverImage, resource);
                        // Posting delays the notification, because Glide can deliver a cached
                        // image during bind, when RecyclerView rejects adapter notifications.
                        handler.post(() -> onCoverLoaded(position, url));
                        super.onResourceReady(resource, transition);
                    }
                });
    }

    @Override
    public int getItemViewType(int position) {
        // A non-empty list uses each position as its own view type; -1 is returned only when
        // empty.
        return items.isEmpty() ? -1 : position;
    }

    @Override
    public int getItemCount() {
        // The single row for an empty list holds the no-data message.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Keeps the NoDataHolder cast in step with the holder created for type -1.
        if (-1 == getItemViewType(position)) {
            NoDataHolder noDataHolder = (NoDataHolder) holder;
            noDataHolder.messageView.setText(noDataText);
            return;
        }

        TravelVideoResp information = items.get(position);
        if (information == null) {
            return;
        }

        VideoViewHolder itemHolder = (VideoViewHolder) holder;

        // This load later posts a "cover" payload change for the same position.
        loadCover(position, itemHolder.coverImage, information.getCover());

        itemHolder.titleView.setText(information.getTitle());

        GlideImageLoader.loadUrlCropped(context, information.getUserAvatar(), 17f, 17f,
                22, TravelDrawableIds.avatarPlaceholder, itemHolder.avatarImage);
        itemHolder.userNameView.setText(information.getUsername());

        // The editable buffer is cleared first, so a rebind does not add the count after the old
        // one.
        if (null != itemHolder.viewCountView.getEditableText()) {
            itemHolder.viewCountView.getEditableText().clear();
        }
        // append switches the text buffer to an editable one. That is why later binds find an
        // editable text to clear.
        itemHolder.viewCountView.append(browseText+ " "+ information.getViewCount());

        // The position and item captured here are the ones passed on a tap.
        itemHolder.rootView.setOnClickListener(view -> onItemClick(itemHolder, position, information, view));
    }

    private void onItemClick(VideoViewHolder holder, int position, TravelVideoResp item, View view) {
        // Fast repeat taps on the same view are dropped.
        if (CommonUtil.isFastDoubleClick(holder.rootView)) {
            return;
        }
        if (clickListener != null) {
            // Passes the bound position, 0 and the item's URL when a listener exists.
            clickListener.onData(position, 0, item.getUrl());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Without payloads this is a normal full bind, which also starts loadCover.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            VideoViewHolder itemHolder = (VideoViewHolder) holder;
            // Only the first payload Bundle is read, and keys other than "cover" are ignored.
            Bundle payload = (Bundle) payloads.get(0);
            for (String key : payload.keySet()) {
                switch (key) {
                    case "cover":
                        TravelVideoResp information = items.get(position);
                        if (information == null) {
                            return;
                        }
                        // This reload goes through GlideImageLoader instead of loadCover, so it
                        // posts no further payload and the refresh ends here. Only the top corners
                        // are rounded.
                        GlideImageLoader.loadUrl(context, information.getCover(), 6.0F,
                                RoundedCornersTransformation.CornerType.TOP,
                                22, TravelDrawableIds.coverPlaceholder, itemHolder.coverImage);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Caches the video card's views, looked up once per inflated item.
     */
    static class VideoViewHolder extends RecyclerView.ViewHolder{

        private final View rootView;

        private final ImageView coverImage;
        private final TextView titleView;
        private final ImageView avatarImage;
        private final TextView userNameView;
        private final TextView viewCountView;
        VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;

            this.coverImage = itemView.findViewById(ViewIds2.coverImageId);
            this.titleView = itemView.findViewById(ViewIds2.titleId);
            this.avatarImage = itemView.findViewById(ViewIds2.avatarId);
            this.userNameView = itemView.findViewById(ViewIds2.userNameId);
            this.viewCountView = itemView.findViewById(ViewIds2.viewCountId);
        }
    }

}
