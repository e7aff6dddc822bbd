/*
 * Renders a feed of posts mixed with express ads, a loading or empty placeholder, and a trailing
 * no-more marker, using the items list and hasMore flag inherited from NoMoreRecyclerAdapter.
 * getItemViewType maps each entry to a code: negative codes for loading, empty, ad and no-more
 * rows, and a post's own postType for posts. Codes 10, 21 and 22 pick the video, multi-image and
 * single-image layouts, and any other post code falls back to the text layout. onCreateViewHolder
 * and onBindViewHolder must agree on that mapping, because binding casts each holder to the class
 * chosen at creation. Post rows report taps and share presses through OnPostActionListener.
 */
package cn.calsaza.uikit.ui.post.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdListState;
import ads.NativeAdListUtil;

import media.GlideUtils;

import res.ColorRes2;
import app.resource.DrawableRes2;
import app.resource2.LayoutRes2;
import app.res2.ViewIds;

import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.GlideImageLoader;
import app.util.PaintFactory;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.ViewExpressAdBinding;
import cn.calsaza.uikit.databinding.ViewNoMoreBinding;
import cn.calsaza.uikit.model.NoMore;
import cn.calsaza.uikit.model.PostInfo;
import cn.calsaza.uikit.ui.expressAd.ExpressAdHolder;
import cn.calsaza.uikit.ui.widget.MixedContentTextView;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

//媒体内容详情
public class PostDetailAdapter extends NoMoreRecyclerAdapter implements AdListState {

    /**
     * Receives share and open-link events from every post layout; while null, taps and share
     * presses do nothing.
     */
    private OnPostActionListener listener;

    /**
     * Pattern for the click-count label; when null an empty pattern is used, so the label shows no
     * text instead of throwing.
     */
    private String clickCountFormat; // view click count format
    /**
     * Handed to each multi-image row's nested adapter on every bind.
     */
    private String imageOverflowFormat; // images overflow
    /**
     * Passed to the inherited bindItem for the loading, empty and no-more rows.
     */
    private String statusText;
    /**
     * Taken from the parent in onCreateViewHolder, so it is set only once a holder has been
     * created; every bind helper reads it.
     */
    private Context context;

    @Override
    public int getItemCount() {
        // An empty list still yields one row, which getItemViewType turns into a loading or empty
        // placeholder.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items.isEmpty()) {
            // Placeholder code: -2 (loading) while more data may come, -1 (no data) once hasMore
            // is false.
            return hasMore ? -2 : -1;
        }
        if (items.get(position) instanceof NoMore) return -4;
        // For a post the code is its postType; for example 22 picks the single-image layout, while
        // an unlisted type such as 30 ends in the text layout.
        if (items.get(position) instanceof PostInfo) {
            PostInfo postInfo = (PostInfo) items.get(position);

            return postInfo == null ? 30 : postInfo.postType();
        } else {
            //恒为广告下标
            return -3;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        // Codes -1, -2 and -4 are status rows handled by the inherited bindItem; anything else is
        // an ad or a post.
        if (-2 != type && -1 != type && -4 != type) {
            if (-3 == type) {
                //广告位置
                bindAd(holder, position, AdListState.adViews);
            } else {
                // The cast holds because codes other than -1 to -4 come only from PostInfo
                // entries.
                PostInfo postInfo = (PostInfo) items.get(position);
                if (postInfo != null) {
                    if (10 == type) {
                        bindVideoPost((VideoPostViewHolder) holder, postInfo);
                    } else if (21 == type) {
                        bindMultiImagePost((MultiImagePostViewHolder) holder, postInfo);
                    } else if (22 == type) {
                        bindSingleImagePost((SingleImagePostViewHolder) holder, postInfo);
                    } else {
                        // Any other code, including unlisted ones, binds as a text post, matching
                        // the fallback in onCreateViewHolder.
                        bindTextPost((TextPostViewHolder) holder, postInfo);
                    }
                }

            }

        } else {
            bindItem(context, holder, position, type, statusText);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Refreshed from the parent on each creation, then reused by all bind helpers for image
        // loading and drawables.
        context = parent.getContext();
        // Branches mirror getItemViewType; a new code added there needs a holder here and a binder
        // in onBindViewHolder, or the cast during binding fails.
        if (-4 == viewType) {
            /* no more */
            viewHolder = new NoMoreHolder(ViewNoMoreBinding.inflate(LayoutInflater.from(context), parent, false));
        } else {
            if (-3 == viewType) {
                //广告位置

                viewHolder = new ExpressAdHolder(ViewExpressAdBinding.inflate(LayoutInflater.from(context), parent, false));
            } else {
                if (-1 == viewType) {
                    View view = LayoutInflater.from(context).inflate(LayoutRes2.viewNoData, parent, false);
                    viewHolder = new NoDataHolder(view);
                } else if (-2 == viewType) {
                    View view = LayoutInflater.from(context).inflate(LayoutRes2.viewLoading, parent, false);
                    viewHolder = new LoadingHolder(view);
                } else if (10 == viewType) {
                    //视频
                    View view = LayoutInflater.from(context).inflate(LayoutRes2.itemPostVideo, parent, false);
                    viewHolder = new VideoPostViewHolder(view);
                } else if (21 == viewType) {
                    View view = LayoutInflater.from(context).inflate(LayoutRes2.itemPostMultiImage, parent, false);
                    viewHolder = new MultiImagePostViewHolder(view, context);
                } else if (22 == viewType) {
                    View view = LayoutInflater.from(context).inflate(LayoutRes2.itemPostSingleImage, parent, false);
                    viewHolder = new SingleImagePostViewHolder(view);
                } else {
                    // Default layout for text posts and for any post code not handled above.
                    View view = LayoutInflater.from(context).inflate(LayoutRes2.itemPostText, parent, false);
                    viewHolder = new TextPostViewHolder(view);
                }
            }
        }

        return viewHolder;
    }

    /**
     * Fills the header shared by all post layouts (avatar, name, date, title, type, address) and
     * the counters, then shows the video block only when the post has a video URL.
     */
    private void bindVideoPost(@NonNull VideoPostViewHolder holder, @NonNull PostInfo info) {
        GlideImageLoader.loadUrlCropped(context, info.getAvatarUrl(), 38f, 38f,
                22, DrawableRes2.avatarPlaceholder, holder.avatarView);
        holder.usernameText.setText(info.getUsername());
        holder.dateText.setText(info.getPublishDate1());
        // The top tag drawable is fetched on every bind but attached only when the post is pinned
        // (isTop); otherwise the title gets no icon.
        Drawable topSpan = DrawableUtils.getDrawable(context, DrawableRes2.topTag);

        holder.titleView.setTextWithIcon(info.getTitle(), info.isTop() ? topSpan : null);
        //判断是否存在视频,显示和隐藏视频
        if (TextUtils.isEmpty(info.getVideoUrl())) {
            // Hiding the container also clears a video block left over from a recycled holder.
            holder.videoContainer.setVisibility(View.GONE);
        } else {
            holder.videoContainer.setVisibility(View.VISIBLE);
            GlideUtils.loadVideoCover(context, holder.videoCoverView, info.getVideoUrl());
        }
        holder.typeText.setText(info.getType());
        holder.ipAddressText.setText(info.getIpAddress());
        holder.clickCountText.setText(String.format(clickCountFormat == null ? "" : clickCountFormat, info.getClick()));
        holder.replyText.setText(info.getReply());
        holder.shareText.setText(info.getShare());
        // Listeners are set on every bind so they capture this row's PostInfo and not that of an
        // earlier post bound to the same holder.
        holder.shareText.setOnClickListener((v) -> {
            onVideoShareClicked(info, v);
        });
        holder.rootView.setOnClickListener((v) -> {
            onVideoClicked(holder, info, v);
        });
    }

    private void onVideoClicked(VideoPostViewHolder holder, PostInfo info, View v) {
        // Debounced on the row view, so a quick second tap does not open the link twice.
        if (CommonUtil.isFastDoubleClick(holder.rootView)) return;

        if (listener != null) {
            listener.onLinkOpen(info.getLink());
        }
    }

    private void onVideoShareClicked(PostInfo info, View v) {
        if (listener != null) {
            listener.onShare(info);
        }
    }

    /**
     * Same header and counters as the other layouts; only the first URL of the image group is
     * shown, loaded at 212 by 156 with all corners rounded.
     */
    private void bindSingleImagePost(SingleImagePostViewHolder holder, PostInfo info) {
        GlideImageLoader.loadUrlCropped(context, info.getAvatarUrl(), 38f, 38f,
                22, DrawableRes2.avatarPlaceholder, holder.avatarView);
        holder.usernameText.setText(info.getUsername());
        holder.dateText.setText(info.getPublishDate1());
        Drawable topSpan = DrawableUtils.getDrawable(context, DrawableRes2.topTag);
        holder.titleView.setTextWithIcon(info.getTitle(), info.isTop() ? topSpan : null);
        holder.typeText.setText(info.getType());
        holder.ipAddressText.setText(info.getIpAddress());
        String[] imgGroup = info.getImgGroup();
        // With no images the view is hidden, so a recycled holder does not keep showing an earlier
        // picture.
        if (imgGroup == null || imgGroup.length == 0) {
            holder.imageView.setVisibility(View.GONE);
        } else {
            holder.imageView.setVisibility(View.VISIBLE);
            GlideImageLoader.loadUrlSized(context, imgGroup[0], 212, 156, 0f,
                    RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.imagePlaceholder, holder.imageView);
        }
        holder.clickCountText.setText(String.format(clickCountFormat == null ? "" : clickCountFormat, info.getClick()));
        holder.replyText.setText(info.getReply());
        holder.shareText.setText(info.getShare());
        holder.shareText.setOnClickListener((v) -> {
            onSingleImageShareClicked(info, v);
        });
        holder.rootView.setOnClickListener((v) -> {
            onSingleImageClicked(holder, info, v);
        });
    }

    /**
     * Opens the post's link once per debounced tap, only if a listener is set.
     */
    private void onSingleImageClicked(SingleImagePostViewHolder holder, PostInfo info, View v) {
        if (CommonUtil.isFastDoubleClick(holder.rootView)) return;

        if (listener != null) {
            listener.onLinkOpen(info.getLink());
        }
    }

    private void onSingleImageShareClicked(PostInfo info, View v) {
        if (listener != null) {
            listener.onShare(info);
        }
    }

    /**
     * Same header and counters; the nested grid takes the image group, and PostMultiImageAdapter
     * decides how many thumbnails appear and when the total-count label shows.
     */
    private void bindMultiImagePost(MultiImagePostViewHolder holder, PostInfo info) {

        GlideImageLoader.loadUrlCropped(context, info.getAvatarUrl(), 38f, 38f,
                22, DrawableRes2.avatarPlaceholder, holder.avatarView);
        holder.usernameText.setText(info.getUsername());
        holder.dateText.setText(info.getPublishDate1());
        Drawable topSpan = DrawableUtils.getDrawable(context, DrawableRes2.topTag);
        holder.titleView.setTextWithIcon(info.getTitle(), info.isTop() ? topSpan : null);
        holder.typeText.setText(info.getType());
        holder.ipAddressText.setText(info.getIpAddress());

        // Pushed on every bind, replacing the pattern the nested adapter loaded from resources at
        // construction.
        holder.imageAdapter.setOverflowFormat(imageOverflowFormat);
        final String[] imgGroup = info.getImgGroup();
        // An empty group hides the grid without clearing the nested adapter's URLs; they just stay
        // out of sight until another post is bound.
        if (imgGroup == null || imgGroup.length == 0) {
            holder.imageRecyclerView.setVisibility(View.GONE);
        } else {
            holder.imageRecyclerView.setVisibility(View.VISIBLE);
            holder.imageAdapter.setImageUrls(imgGroup);
        }
        holder.clickCountText.setText(String.format(clickCountFormat == null ? "" : clickCountFormat, info.getClick()));
        holder.replyText.setText(info.getReply());
        holder.shareText.setText(info.getShare());
        holder.shareText.setOnClickListener((v) -> {
            onMultiImageShareClicked(info, v);
        });
        holder.rootView.setOnClickListener((v) -> {
            onMultiImageClicked(holder, info, v);
        });
    }

    /**
     * Debounced on the row view like the other layouts before the link is opened.
     */
    private void onMultiImageClicked(MultiImagePostViewHolder holder, PostInfo info, View v) {

        if (CommonUtil.isFastDoubleClick(holder.rootView)) return;

        if (listener != null) {
            listener.onLinkOpen(info.getLink());
        }
    }

    private void onMultiImageShareClicked(PostInfo info, View v) {
        if (listener != null) {
            listener.onShare(info);
        }
    }

    /**
     * Text layout: the shared header and counters only, with no media section.
     */
    private void bindTextPost(TextPostViewHolder holder, PostInfo info) {
        GlideImageLoader.loadUrlCropped(context, info.getAvatarUrl(), 38f, 38f,
                22, DrawableRes2.avatarPlaceholder, holder.avatarView);
        holder.usernameText.setText(info.getUsername());
        holder.dateText.setText(info.getPublishDate1());
        Drawable topSpan = DrawableUtils.getDrawable(context, DrawableRes2.topTag);
        holder.titleView.setTextWithIcon(info.getTitle(), info.isTop() ? topSpan : null);
        holder.typeText.setText(info.getType());
        holder.ipAddressText.setText(info.getIpAddress());
        holder.clickCountText.setText(String.format(clickCountFormat == null ? "" : clickCountFormat, info.getClick()));
        holder.replyText.setText(info.getReply());
        holder.shareText.setText(info.getShare());
        holder.shareText.setOnClickListener((v) -> {
            onTextShareClicked(info, v);
        });
        holder.rootView.setOnClickListener((v) -> {

            onTextClicked(holder, info, v);
        });
    }

    /**
     * Same debounced link opening as the media layouts.
     */
    private void onTextClicked(TextPostViewHolder holder, PostInfo info, View v) {
        if (CommonUtil.isFastDoubleClick(holder.rootView)) return;

        if (listener != null) {
            listener.onLinkOpen(info.getLink());
        }
    }

    private void onTextShareClicked(PostInfo info, View v) {
        if (listener != null) {
            listener.onShare(info);
        }
    }

    /**
     * Delegates ad insertion to NativeAdListUtil with this adapter as the list that receives the
     * ad.
     */
    @Override
    public void addAd(NativeExpressADView ad, List adViews, RecyclerView.Adapter adapter) {
        NativeAdListUtil.addAd(this, ad, adViews, adapter);
    }

    public void setOnPostActionListener(OnPostActionListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for post rows: onShare receives the whole post, onLinkOpen only its link string.
     */
    public interface OnPostActionListener {

        void onShare(PostInfo post);

        void onLinkOpen(String link);
    }

    /**
     * Views of a video post row, looked up once when the holder is created and reused on each
     * bind.
     */
    static class VideoPostViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final ImageView avatarView;
        private final TextView usernameText;
        private final TextView dateText;
        private final TextView typeText;
        private final TextView ipAddressText;
        private final MixedContentTextView titleView;
        private final FrameLayout videoContainer;
        private final ImageView videoCoverView;
        private final TextView clickCountText;
        private final TextView shareText;
        private final TextView replyText;

        VideoPostViewHolder(View view) {
            super(view);
            rootView = view;
            avatarView = view.findViewById(ViewIds.avatar);
            usernameText = view.findViewById(ViewIds.username);
            dateText = view.findViewById(ViewIds.publishDate);
            typeText = view.findViewById(ViewIds.type);
            ipAddressText = view.findViewById(ViewIds.address);
            titleView = view.findViewById(ViewIds.title);
            videoCoverView = view.findViewById(ViewIds.videoCover);
            videoContainer = view.findViewById(ViewIds.videoContainer);
            clickCountText = view.findViewById(ViewIds.clickCount);
            shareText = view.findViewById(ViewIds.share);
            replyText = view.findViewById(ViewIds.reply);
        }
    }

    /**
     * Besides the shared lookups, this holder builds the nested image grid once per holder and
     * keeps it for every post bound to it.
     */
    static class MultiImagePostViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final ImageView avatarView;
        private final TextView usernameText;
        private final TextView dateText;
        private final TextView typeText;
        private final TextView ipAddressText;
        private final MixedContentTextView titleView;
        private final RecyclerView imageRecyclerView;
        private PostMultiImageAdapter imageAdapter;
        private final TextView clickCountText;
        private final TextView shareText;
        private final TextView replyText;

        MultiImagePostViewHolder(View view, Context context) {
            super(view);
            rootView = view;
            avatarView = view.findViewById(ViewIds.avatar);
            usernameText = view.findViewById(ViewIds.username);
            dateText = view.findViewById(ViewIds.publishDate);
            typeText = view.findViewById(ViewIds.type);
            ipAddressText = view.findViewById(ViewIds.address);
            titleView = view.findViewById(ViewIds.title);
            imageRecyclerView = view.findViewById(ViewIds.imageList);
            // Nested scrolling is off so the inner grid does not take scroll gestures from the
            // outer list.
            imageRecyclerView.setNestedScrollingEnabled(false);
            // Three columns, matching the three-thumbnail cap in PostMultiImageAdapter.
            imageRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            // A 6 dp divider in the divider colour, drawn inside the items rather than around
            // them.
            VerticalDividerItemDecoration divider =
                    new VerticalDividerItemDecoration.Builder(context)
                            .paint(
                                    PaintFactory.createStrokePaint(
                                            DrawableUtils.getColor(context, ColorRes2.divider), DensityUtil.dp2px(context, 6f)))
                            .positionInsideItem(true)
                            .build();
            imageRecyclerView.addItemDecoration(divider);
            imageAdapter = new PostMultiImageAdapter(context);
            imageRecyclerView.setAdapter(imageAdapter);
            clickCountText = view.findViewById(ViewIds.clickCount);
            shareText = view.findViewById(ViewIds.share);
            replyText = view.findViewById(ViewIds.reply);
        }
    }

    /**
     * Views of a single-image post row; imageView shows only the first URL of the group.
     */
    static class SingleImagePostViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final ImageView avatarView;
        private final TextView usernameText;
        private final TextView dateText;
        private final TextView typeText;
        private final TextView ipAddressText;
        private final MixedContentTextView titleView;
        private final ImageView imageView;
        private final TextView clickCountText;
        private final TextView shareText;
        private final TextView replyText;

        SingleImagePostViewHolder(View view) {
            super(view);
            rootView = view;
            avatarView = view.findViewById(ViewIds.avatar);
            usernameText = view.findViewById(ViewIds.username);
            dateText = view.findViewById(ViewIds.publishDate);
            typeText = view.findViewById(ViewIds.type);
            ipAddressText = view.findViewById(ViewIds.address);
            titleView = view.findViewById(ViewIds.title);
            imageView = view.findViewById(ViewIds.singleImage);
            clickCountText = view.findViewById(ViewIds.clickCount);
            shareText = view.findViewById(ViewIds.share);
            replyText = view.findViewById(ViewIds.reply);
        }
    }

    /**
     * Views of a text-only post row: the shared header and counters, without media.
     */
    static class TextPostViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final ImageView avatarView;
        private final TextView usernameText;
        private final TextView dateText;
        private final TextView typeText;
        private final TextView ipAddressText;
        private final MixedContentTextView titleView;
        private final TextView clickCountText;
        private final TextView shareText;
        private final TextView replyText;

        TextPostViewHolder(View view) {
            super(view);
            rootView = view;
            avatarView = view.findViewById(ViewIds.avatar);
            usernameText = view.findViewById(ViewIds.username);
            dateText = view.findViewById(ViewIds.publishDate);
            typeText = view.findViewById(ViewIds.type);
            ipAddressText = view.findViewById(ViewIds.address);
            titleView = view.findViewById(ViewIds.title);
            clickCountText = view.findViewById(ViewIds.clickCount);
            shareText = view.findViewById(ViewIds.share);
            replyText = view.findViewById(ViewIds.reply);
        }
    }
}
