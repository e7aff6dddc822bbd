/*
 * Shows short-video posts from the circle feed as cards in a RecyclerView, with placeholder rows
 * for no data, loading and no more, all driven by the inherited items list and hasMore flag. A
 * full bind fills a card's text, avatar and like box and starts a Glide cover load. When the cover
 * drawable arrives, its aspect ratio sets the cover height, and a posted "cover" payload later
 * redraws just that image. A like toggle changes the model first, then sends a Bundle payload so
 * only the like box is redrawn. Data enters through setItems, replaceItems or appendItems, and
 * each of these clears hasMore.
 */
package cn.calsaza.uikit.ui.circle.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CircleDynamicInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.ViewNoMoreBinding;
import cn.calsaza.uikit.model.NoMore;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

import app.resource.DrawableRes2;
import app.res3.LayoutIds;
import res.ResString;
import app.res.ids.ViewIds;

import app.callback.DataCallback;
import app.util.DensityUtil;
import app.util.GlideImageLoader;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class CircleShortVideoAdapter extends NoMoreRecyclerAdapter {

    private final Context context;
    private String noDataText;
    /**
     * Receives card clicks: code 101 with the whole item from the like box, and code 102 with the
     * item id from the card itself. It may stay null, and then clicks are ignored.
     */
    private DataCallback<Object> callback;

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that created
     * the adapter. It is used only to defer cover change notifications.
     */
    private final Handler handler;
    /**
     * Card width in pixels: half of the screen width left after 26dp is taken off. If 26dp comes
     * to 78 px on a 1080 px screen, the width is (1080 - 78) / 2 = 501.
     */
    private final int itemWidth;
    /**
     * Bounds for the cover height chosen in adjustCoverHeight. Tall covers are capped at
     * maxCoverHeight, and wide or square covers are raised to at least minCoverHeight.
     */
    private final int minCoverHeight;
    private final int maxCoverHeight;

    public CircleShortVideoAdapter(Context context) {
        this.context = context;
        noDataText = context.getString(ResString.noDataText);
        handler = new Handler();
        itemWidth = (BaseActivity.screenWidth - DensityUtil.dpToPx(context, 26.0F)) / 2;
        minCoverHeight = DensityUtil.dpToPx(context, 130.0F);
        maxCoverHeight = DensityUtil.dpToPx(context, 250.0F);
    }

    /**
     * Takes the configured no-data text and redraws every row, so a visible no-data row picks it
     * up.
     */
    public void setNoDataText(TextSiteConfigResp textConfig) {
        noDataText = textConfig.getTextNoData();
        notifyDataSetChanged();
    }

    /**
     * Flips the like state of the item at adapterPosition in the model, then sends both new values
     * as a payload so the partial bind updates only the like box. The position must hold a
     * CircleDynamicInfoResp, or the cast fails.
     */
    public void toggleUp(int adapterPosition) {
        CircleDynamicInfoResp item = (CircleDynamicInfoResp) items.get(adapterPosition);
        boolean status = !item.isUp();
        item.setUp(status);
        int upCount = item.getUpCount();
        // Example: 5 likes and not yet liked becomes liked with 6; a second toggle goes back to
        // unliked with 5.
        upCount = status ? upCount + 1 : upCount - 1;
        item.setUpCount(upCount);

        Bundle payload = new Bundle();
        payload.putBoolean("upStatus", status);
        payload.putInt("upCount", upCount);
        // The Bundle reaches the three-argument onBindViewHolder, which reads "upStatus" and
        // "upCount" without reloading the cover or avatar.
        notifyItemChanged(adapterPosition, payload);
    }

    public void setOnItemActionListener(DataCallback<Object> callback) {
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        // With no items one row remains, which holds the loading or no-data placeholder.
        return items.isEmpty() ? 1 : items.size();
    }

    // -1 无数据，-2 加载中，-4 没有更多
    @Override
    public int getItemViewType(int position) {
        if (items.isEmpty()) {
            // An empty list shows the loading row while more is expected, otherwise the no-data
            // row.
            return hasMore ? -2 : -1;
        }
        Object item = items.get(position);
        // Each content row uses its own position as its view type, so a VideoViewHolder is reused
        // only for the same position. A NoMore marker in the list becomes the footer row.
        return item instanceof NoMore ? -4 : position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // Placeholder and footer rows go to the inherited bindItem together with the current
        // no-data text.
        if (-1 == viewType || -2 == viewType || -4 == viewType) {
            bindItem(context, holder, position, viewType, noDataText);
            return;
        }

        // Any element that is not a NoMore marker is cast to CircleDynamicInfoResp. A null entry
        // leaves the holder as it was.
        CircleDynamicInfoResp data = (CircleDynamicInfoResp) items.get(position);
        if (data == null) {
            return;
        }
        VideoViewHolder viewHolder = (VideoViewHolder) holder;
        // Starts the Glide cover load, whose callback also resizes the cover view and queues the
        // "cover" payload.
        loadCover(position, viewHolder.coverView, data.getVideoCover());

        if (TextUtils.isEmpty(data.getContent())) {
            viewHolder.contentView.setVisibility(View.GONE);
        } else {
            // Content is parsed as HTML, so markup in it is shown as styled text. Empty content
            // hides the view so it takes no space.
            viewHolder.contentView.setText(Html.fromHtml(data.getContent()));
            viewHolder.contentView.setVisibility(View.VISIBLE);
        }
        viewHolder.usernameView.setText(data.getUsername());
        GlideImageLoader.loadUrlCropped(context, data.getAvatar(), 20.0F, 20.0F, 22, DrawableRes2.avatarPlaceholder, viewHolder.avatarView);

        viewHolder.upButton.setText(String.valueOf(data.getUpCount()));
        viewHolder.upButton.setChecked(data.isUp());
        // Listeners are set again on every bind so they capture the current item. The handlers
        // read holder.getAdapterPosition() at click time rather than the bind position.
        viewHolder.upButton.setOnClickListener(e -> onCommentClicked(viewHolder, data, e));
        viewHolder.rootView.setOnClickListener(e -> onVideoClicked(viewHolder, data, e));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Chooses the layout from the view types made by getItemViewType. Every non-negative type
        // is a content position and gets the video card.
        if (-4 == viewType) {
            ViewNoMoreBinding binding = ViewNoMoreBinding.inflate(LayoutInflater.from(context), parent, false);
            return new NoMoreHolder(binding);
        } else if (-2 == viewType) {
            View view = LayoutInflater.from(context).inflate(LayoutIds.loading, parent, false);
            return new LoadingHolder(view);
        } else if (-1 == viewType) {
            View view = LayoutInflater.from(context).inflate(LayoutIds.noData, parent, false);
            return new NoDataHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(LayoutIds.itemShortVideo, parent, false);
            return new VideoViewHolder(view);
        }
    }

    /**
     * Adds a page of posts and marks that no more are pending. Because of this, an empty list
     * turns the loading row into the no-data row.
     */
    public void appendItems(List<CircleDynamicInfoResp> data) {
        hasMore = false;
        if (data == null || data.isEmpty()) {
            // A full refresh is needed even when nothing is added, because the change to hasMore
            // alone switches the placeholder type.
            notifyDataSetChanged();
            return;
        }
        // Going from empty to filled swaps the single placeholder row for real rows, so the whole
        // set is refreshed rather than inserted.
        if (items.isEmpty()) {
            items.addAll(data);
            notifyDataSetChanged();
        } else {
            items.addAll(data);
            // New rows are announced as a range starting after the old end. For example, 10 items
            // plus 5 new ones gives an insert of 5 at index 10.
            notifyItemRangeInserted(items.size() - data.size(), data.size());
        }
    }

    /**
     * refresh true replaces the list; false appends a page.
     */
    public void setItems(boolean refresh, List<CircleDynamicInfoResp> data) {
        if (refresh) {
            replaceItems(data);
        } else {
            appendItems(data);
        }
    }

    /**
     * Clears the existing posts first, with its own refresh, then appends the new data. With null
     * or empty data the result is the no-data row.
     */
    public void replaceItems(List<CircleDynamicInfoResp> data) {
        hasMore = false;
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendItems(data);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Without payloads this is a full rebind. With payloads only the keys in each Bundle are
        // applied, so payloads must come from toggleUp or notifyCover at a content position.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            VideoViewHolder viewHolder = (VideoViewHolder) holder;
            // Every queued payload bundle is applied in order.
            for (Object queued : payloads) {
            Bundle payload = (Bundle) queued;
            for (String key : payload.keySet()) {
                switch (key) {
                    case "cover":
                        // The cover is reloaded through GlideImageLoader, not loadCover, so this
                        // reload does not post another "cover" notification.
                        CircleDynamicInfoResp data = (CircleDynamicInfoResp) items.get(position);
                        if (data == null) {
                            // A null item ends the whole partial bind, so keys and bundles after
                            // it are not applied.
                            return;
                        }
                        GlideImageLoader.loadUrl(context, data.getVideoCover(), 6.0F, RoundedCornersTransformation.CornerType.TOP, 22, DrawableRes2.coverPlaceholder, viewHolder.coverView);
                        break;
                    case "upCount":
                        // Count and state are read from the bundle rather than the model; toggleUp
                        // has already written both.
                        viewHolder.upButton.setText(String.valueOf(payload.getInt("upCount")));
                        break;
                    case "upStatus":
                        viewHolder.upButton.setChecked(payload.getBoolean("upStatus"));
                        break;
                }
            }
            }
        }
    }

    /**
     * 加载视频封面
     *
     * @param position 位置
     * @param cover    对应的View
     * @param url      地址
     */
    private void loadCover(int position, ImageView cover, String url) {
        // The disk cache keeps the decoded resource, and the placeholder shows until the image
        // arrives.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(DrawableRes2.coverPlaceholder);
        Glide.with(context).load(url).apply(options).into(new DrawableImageViewTarget(cover) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // 计算图片的宽高
                adjustCoverHeight(cover, resource);
                // Posting through the handler runs notifyCover as a later message rather than
                // inside Glide's callback. The captured position is the bind position.
                handler.post(() -> notifyCover(position, url));
                // The superclass call puts the drawable into the ImageView after its height has
                // been set.
                super.onResourceReady(resource, transition);
            }
        });
    }

    /**
     * 依据封面宽高重新设置ImageView的高度
     *
     * @param cover    ImageView
     * @param drawable 封面
     */
    private void adjustCoverHeight(ImageView cover, @NonNull Drawable drawable) {
        // Scales the drawable's intrinsic height by the ratio of card width to intrinsic width,
        // then clamps the result.
        int height = drawable.getIntrinsicHeight();
        int width = drawable.getIntrinsicWidth();
        ViewGroup.LayoutParams params = cover.getLayoutParams();
        if (height > width) {
            // Tall cover: a 400x800 image with itemWidth 501 gives 501 / 400 * 800 = 1002, which
            // is cut to maxCoverHeight.
            params.height = Math.min(Math.round(((float) itemWidth / width) * height), maxCoverHeight);
        } else {
            // Wide or square cover: an 800x400 image gives round(250.5) = 251, which is raised to
            // minCoverHeight if that is larger.
            params.height = Math.max(Math.round(((float) itemWidth / width) * height), minCoverHeight);
        }
    }

    /**
     * The "cover" key makes the partial bind reload only this row's cover. The url value stored in
     * the bundle is not read there.
     */
    private void notifyCover(int position, String url) {
        Bundle payload = new Bundle();
        payload.putString("cover", url);
        notifyItemChanged(position, payload);
    }

    private void onCommentClicked(VideoViewHolder holder, CircleDynamicInfoResp data, View view) {
        if (callback != null) {
            // The position is looked up at click time, so it stays correct after rows are inserted
            // above this one.
            callback.onData(holder.getAdapterPosition(), 101, data);
        }
    }

    private void onVideoClicked(VideoViewHolder holder, CircleDynamicInfoResp data, View view) {
        // A fast repeated tap on the same card is dropped before the callback runs.
        if (CommonUtil.isFastDoubleClick(holder.rootView)) {
            return;
        }
        if (callback != null) {
            callback.onData(holder.getAdapterPosition(), 102, data.getId());
        }
    }

    /**
     * Looks up the card's child views once, so binds do not search the layout again.
     */
    static class VideoViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final ImageView coverView;
        private final TextView contentView;
        private final ImageView avatarView;
        private final TextView usernameView;
        private final CheckBox upButton;

        VideoViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            coverView = itemView.findViewById(ViewIds.videoCover);
            contentView = itemView.findViewById(ViewIds.videoContent);
            avatarView = itemView.findViewById(ViewIds.avatar);
            usernameView = itemView.findViewById(ViewIds.videoUsername);
            upButton = itemView.findViewById(ViewIds.upCheckBox);
        }
    }
}
