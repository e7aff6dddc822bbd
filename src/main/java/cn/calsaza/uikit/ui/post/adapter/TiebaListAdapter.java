/*
 * Feeds a RecyclerView with a list of posts mixed with express ads and a no-more footer, and shows
 * a single loading or empty row when the list is empty. Data enters through updatePosts,
 * replacePosts and addPosts, which clear the loading flag and pick between a full refresh and a
 * range insert. getItemViewType then maps each row to a negative type for the special rows or to
 * the row position for posts, and onCreateViewHolder builds the matching holder. Taps are
 * forwarded to one DataCallback with an action code. Like changes go through setUpStatus and a
 * payload bind that redraws only the like area.
 */
package cn.calsaza.uikit.ui.post.adapter;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdListState;
import ads.NativeAdListUtil;

import app.callback.DataCallback;
import res.AnimRes2;
import app.resource.DrawableRes2;
import app.resource2.LayoutRes2;
import app.res2.StringRes2;
import app.res2.ViewIds;
import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.GlideImageLoader;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.PostResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.ViewExpressAdBinding;
import cn.calsaza.uikit.databinding.ViewNoMoreBinding;
import cn.calsaza.uikit.model.NoMore;
import cn.calsaza.uikit.ui.expressAd.ExpressAdHolder;
import cn.calsaza.uikit.ui.post.databinding.RecyclerItemTiebaHomeInfoBinding;

import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

public class TiebaListAdapter extends NoMoreRecyclerAdapter implements AdListState {

    private final Context context;
    /**
     * Receives taps as (position, action code, post). Code 1 opens the post from the item, title
     * or content. Code 2 is the empty-state button, sent with a null post. Code 3 is the reply
     * count. Codes 4 and 5 are like taps for a post that is not yet or is already liked.
     */
    private DataCallback<PostResp> clickListener;
    private String anonymousUserName;
    private String zeroLikeText;
    private String topTagLabel;
    private String placeholderText;

    /**
     * Resolves the display strings once, so binding does not look them up for each row.
     */
    public TiebaListAdapter(Context context) {
        this.context = context;
        this.topTagLabel = context.getString(StringRes2.topTag);
        this.zeroLikeText = context.getString(StringRes2.zeroLike);
        this.placeholderText = context.getString(StringRes2.placeholder);
        this.anonymousUserName = context.getString(StringRes2.anonymousUser);
    }

    /**
     * Content, reply, item, title and footer taps are each dropped when CommonUtil reports a fast
     * double click on their own view.
     */
    private void onContentClick(final PostViewHolder holder, final int position, final PostResp postResp) {
        if (CommonUtil.isFastDoubleClick(holder.binding.content)) {
            return;
        }
        if (clickListener != null) {
            clickListener.onData(position, 1, postResp);
        }
    }

    private void onReplyClick(final PostViewHolder holder, final int position, final PostResp postResp, final View ignoredView) {
        if (CommonUtil.isFastDoubleClick(holder.binding.replyCount)) {
            return;
        }
        if (clickListener != null) {
            clickListener.onData(position, 3, postResp);
        }
    }

    private void onUpClick(final int position, final PostResp postResp, final View ignoredView) {
        if (clickListener != null) {
            // The callback is told which way the tap goes: 5 when the post is already liked, 4
            // when it is not. The post itself is changed only by setUpStatus.
            clickListener.onData(position, postResp.isUp() ? 5 : 4, postResp);
        }
    }

    private void onItemClick(final PostViewHolder holder, final int position, final PostResp postResp, final View ignoredView) {
        if (CommonUtil.isFastDoubleClick(holder.binding.getRoot())) {
            return;
        }
        if (clickListener != null) {
            clickListener.onData(position, 1, postResp);
        }
    }

    private void onFooterClick(final EmptyPostHolder holder, final int position, final View ignoredView) {
        if (CommonUtil.isFastDoubleClick(holder.actionButton)) {
            return;
        }
        if (clickListener != null) {
            clickListener.onData(position, 2, null);
        }
    }

    private void onTitleClick(final PostViewHolder holder, final int position, final PostResp postResp, final View ignoredView) {
        if (CommonUtil.isFastDoubleClick(holder.binding.richText)) {
            return;
        }
        if (clickListener != null) {
            clickListener.onData(position, 1, postResp);
        }
    }

    public void addPosts(List<PostResp> posts) {
        // Loading is cleared first, so on an empty or null page the single placeholder row redraws
        // as the empty state instead of the loading one.
        loading = false;
        if (posts == null || posts.isEmpty()) {
            notifyDataSetChanged();
            return;
        }
        // When the list was empty, its one placeholder row becomes real rows, so a full refresh is
        // used; a range insert would not account for the placeholder that disappears.
        if (items.isEmpty()) {
            items.addAll(posts);
            notifyDataSetChanged();
        } else {
            items.addAll(posts);
            // The inserted range starts at the old size: with 10 items and a page of 5, this is
            // notifyItemRangeInserted(10, 5).
            notifyItemRangeInserted(items.size() - posts.size(), posts.size());
        }
    }

    public void updatePosts(final boolean isRefresh, List<PostResp> tiebaPostList) {
        // A refresh replaces the whole list; otherwise the page is appended.
        if (isRefresh) {
            replacePosts(tiebaPostList);
        } else {
            addPosts(tiebaPostList);
        }
    }

    public void replacePosts(final List<PostResp> posts) {
        loading = false;
        // Clearing and notifying first leaves items empty, so addPosts takes its full-refresh
        // branch for the new list.
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        addPosts(posts);
    }

    public void addExpressAd(NativeExpressADView adView) {
        insertExpressAd(adView, items, this);
    }

    public void onSiteConfigChanged(@NonNull TextSiteConfigResp siteConfig) {
        // The config itself is not read; the whole list is simply rebound.
        notifyDataSetChanged();
    }

    public void setUpStatus(int position, boolean up) {
        // Out-of-range positions are ignored. The post is changed before notifying so the payload
        // bind reads the new values: a post with 7 likes becomes 8 when up is true, or 6 when it
        // is false.
        if (position >= 0 && position < items.size()) {
            PostResp post = (PostResp) items.get(position);
            post.setUp(up);
            int upCount = post.getUpCountValue();
            if (up) {
                upCount += 1;
            } else {
                upCount -= 1;
            }
            post.setUpCount(upCount);
            // The upStatus key sends the change to the payload bind, which redraws only the like
            // icon and count instead of the whole row.
            Bundle payload = new Bundle();
            payload.putBoolean("upStatus", up);
            notifyItemChanged(position, payload);
        }
    }

    public void removeExpressAd(NativeExpressADView adView) {
        deleteExpressAd(adView, items, this);
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row, so the empty or loading holder can show;
        // getItemViewType picks which one from loading.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Loading (-2) and empty (-1) apply only to the single row shown for an empty list. Of the
        // real items, -4 is the no-more footer and -3 is any item that is neither NoMore nor a
        // post; that row is bound as an ad.
        if (items.isEmpty()) {
            return loading ? -2 : -1;
        } else {
            if (items.get(position) instanceof NoMore) {
                return -4;
            }
            // Post items use their position as view type
            if (items.get(position) instanceof PostResp) {
                return position;
            } else {
                return -3;
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        int type = getItemViewType(position);
        // Loading, empty and footer rows are bound by the inherited bindItem. Only the empty row
        // gets a click handler, which sends action 2.
        if (-2 == type || -1 == type || -4 == type) {
            bindItem(context, holder, position, type, placeholderText);
            if (-1 == type) {
                final EmptyPostHolder emptyHolder = (EmptyPostHolder) holder;
                emptyHolder.actionButton.setOnClickListener(view -> onFooterClick(emptyHolder, position, view));
            }
            return;
        }
        if (-3 == type) {
            // Ad rows bind from the ad views held in AdListState.
            bindAd(holder, position, AdListState.adViews);
            return;
        }
        final PostResp post = (PostResp) items.get(position);
        if (post == null) {
            return;
        }
        final PostViewHolder viewHolder = (PostViewHolder) holder;
        GlideImageLoader.loadUrlCropped(context, post.getAvatarUrl(), 34, 34, 22, DrawableRes2.defaultAvatar, viewHolder.binding.avatar);
        // A missing or empty name falls back to the anonymous label.
        if (post.getUsername() != null && !TextUtils.isEmpty(post.getUsername())) {
            viewHolder.binding.userName.setText(post.getUsername());
        } else {
            viewHolder.binding.userName.setText(anonymousUserName);
        }
        viewHolder.binding.publishTime.setText(post.getPublishDate1());
        viewHolder.binding.type.setText(post.getType());
        viewHolder.bindTitle(context, post, topTagLabel);
        viewHolder.binding.richText.setOnClickListener(v -> onTitleClick(viewHolder, position, post, v));
        // Content is shown only when it still has text after HTML is stripped.
        if (TextUtils.isEmpty(CommonUtil.getHtmlText(post.getContent()))) {
            viewHolder.binding.content.setVisibility(View.GONE);
        } else {
            viewHolder.binding.content.setVisibility(View.VISIBLE);
            viewHolder.binding.content.setContentText(CommonUtil.getHtmlText(post.getContent()), 0);
        }
        List<String> images = post.getImageList();
        // A video takes priority over the image list. The expand length is 2 when a video or
        // images are shown and 4 when the post has no media.
        if (post.isVideo()) {
            viewHolder.binding.content.setExpandLength(2);
            viewHolder.binding.imageContainer.setVisibility(View.VISIBLE);
            viewHolder.binding.imageContainer.setBottomImage(post.getVideoUrl());
        } else if (images == null || images.isEmpty()) {
            viewHolder.binding.content.setExpandLength(4);
            viewHolder.binding.imageContainer.setVisibility(View.GONE);
        } else {
            viewHolder.binding.content.setExpandLength(2);
            viewHolder.binding.imageContainer.setVisibility(View.VISIBLE);
            viewHolder.binding.imageContainer.setImages(images);
        }
        viewHolder.binding.content.setOnClickNormalTextListener(() -> {
            onContentClick(viewHolder, position, post);
        });
        viewHolder.binding.clickCount.setText(post.getClick());
        viewHolder.binding.replyCount.setText(post.getReplyCount());
        viewHolder.binding.replyCount.setOnClickListener(view -> onReplyClick(viewHolder, position, post, view));
        // Like state is bound here without going through setUpStatus. Because the liked branch of
        // updateUpState plays the like animation, a liked post animates each time it is fully
        // bound.
        updateUpState(viewHolder, post.isUp(), post.getUpCountValue());
        viewHolder.binding.upLayout.setOnClickListener(view -> onUpClick(position, post, view));
        viewHolder.binding.getRoot().setOnClickListener(view -> onItemClick(viewHolder, position, post, view));
    }

    /**
     * Null holders or bindings are ignored. When liked, the icon switches at once but the count
     * text changes only in onAnimationEnd; when not liked, icon and count change together. A count
     * of zero or less shows the zero-like text, so both 0 and -1 read as that label.
     */
    public void updateUpState(PostViewHolder holder, final boolean up, final int upCount) {
        if (holder == null || holder.binding == null) {
            return;
        }
        if (up) {
            holder.binding.upIcon.setImageResource(DrawableRes2.likedIcon);
            Animator upAnim = AnimatorInflater.loadAnimator(context, AnimRes2.likeAnimator);
            upAnim.setTarget(holder.binding.upIcon);
            upAnim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (upCount > 0) {
                        holder.binding.upCount.setText(String.valueOf(upCount));
                    } else {
                        holder.binding.upCount.setText(zeroLikeText);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            upAnim.start();
        } else {
            holder.binding.upIcon.setImageResource(DrawableRes2.unlikedIcon);
            if (upCount > 0) {
                holder.binding.upCount.setText(String.valueOf(upCount));
            } else {
                holder.binding.upCount.setText(zeroLikeText);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than the four negative ones is a post position, so it falls through to a
        // post holder.
        if (viewType == -1) {
            final View emptyPostView = LayoutInflater.from(context).inflate(LayoutRes2.emptyPost, parent, false);
            return new EmptyPostHolder(context, emptyPostView);
        }
        if (viewType == -2) {
            final View loadingView = LayoutInflater.from(context).inflate(LayoutRes2.loading, parent, false);
            return new LoadingHolder(loadingView);
        }
        if (viewType == -3) {
            return new ExpressAdHolder(ViewExpressAdBinding.inflate(LayoutInflater.from(context), parent, false));
        }
        if (viewType == -4) {
            return new NoMoreHolder(ViewNoMoreBinding.inflate(LayoutInflater.from(context), parent, false));
        }
        return new PostViewHolder(context, RecyclerItemTiebaHomeInfoBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    public void refreshAds() {
        loadAds(items, this);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payload, the full bind runs. Otherwise only the first payload Bundle is read,
        // and the row must hold a post. The upStatus key redraws the like area from the post's
        // current values; other keys are ignored.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            final PostViewHolder viewHolder = (PostViewHolder) holder;
            final PostResp post = (PostResp) items.get(position);
            if (post == null) {
                return;
            }
            Bundle payload = (Bundle) payloads.get(0);
            for (String key : payload.keySet()) {
                switch (key) {
                    case "upStatus":
                        updateUpState(viewHolder, post.isUp(), post.getUpCountValue());
                        break;
                }
            }
        }
    }

    /**
     * The ad methods below each pass this adapter as the AdListState, together with the list and
     * adapter they are given, to NativeAdListUtil, which does the work on the list.
     */
    public void insertExpressAd(NativeExpressADView adView, List displayList, RecyclerView.Adapter adapter) {
        NativeAdListUtil.insertAd(this, adView, displayList, adapter);
    }

    public void deleteExpressAd(NativeExpressADView adView, List displayList, RecyclerView.Adapter adapter) {
        NativeAdListUtil.removeAd(this, adView, displayList, adapter);
    }

    @Override
    public void addAd(NativeExpressADView adView, List displayList, RecyclerView.Adapter adapter) {
        NativeAdListUtil.addAd(this, adView, displayList, adapter);
    }

    public void releaseAds() {
        NativeAdListUtil.clearAds(this);
    }

    public void loadAds(List displayList, RecyclerView.Adapter adapter) {
        NativeAdListUtil.addLoadingPlaceholder(this, displayList, adapter);
    }

    public void setClickListener(DataCallback<PostResp> clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The constructor sets the footer background and the title's max line setting once per holder
     * rather than on each bind.
     */
    static class PostViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerItemTiebaHomeInfoBinding binding;

        PostViewHolder(Context context, @NonNull RecyclerItemTiebaHomeInfoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.binding.footer.setBackground(DrawableUtils.createSolidDrawable(context, Color.WHITE, 0, 0, 15));
            this.binding.richText.setMaxLine(2);
        }

        /**
         * A null context or post leaves the title as it was, and an empty title hides it.
         * Otherwise the rich text is cleared first so a recycled row does not keep its old
         * content. Pinned posts get a gradient tag and a space before the title.
         */
        private void bindTitle(Context context, PostResp post, String topText) {
            if (context == null || post == null) {
                return;
            }
            if (TextUtils.isEmpty(post.getTitle())) {
                binding.richText.setVisibility(View.GONE);
                return;
            }
            binding.richText.setVisibility(View.VISIBLE);
            binding.richText.clear();
            if (post.isTop()) {
                int[] gradientColors = {Color.parseColor("#FFFFEBD6"), Color.parseColor("#FFFAC8AC")};
                GradientDrawable backgroundDrawable = DrawableUtils.createGradientDrawable(context, gradientColors, GradientDrawable.Orientation.LEFT_RIGHT, 0, 0, 8, 8, 8, 8);
                binding.richText.appendTag(topText, 11, Typeface.DEFAULT, Color.parseColor("#FF653715"), backgroundDrawable, DensityUtil.dpToPx(context, 8), DensityUtil.dpToPx(context, 6), DensityUtil.dpToPx(context, 16));
                binding.richText.appendText(" ");
            }
            binding.richText.appendText(post.getTitle());
        }

    }

    /**
     * Empty-state row whose button, given a gradient background here, is wired in onBindViewHolder
     * to send action 2.
     */
    static class EmptyPostHolder extends NoDataHolder {

        private final TextView actionButton;
        private final View rootView;

        public EmptyPostHolder(Context context, @NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.actionButton = itemView.findViewById(ViewIds.noDataButton);
            int[] gradientColors = {Color.parseColor("#FF4D6FFF"), Color.parseColor("#FF5C99FF")};
            actionButton.setBackground(DrawableUtils.createGradientDrawable(context, gradientColors, GradientDrawable.Orientation.LEFT_RIGHT, 0, 0, 20, 20, 20, 20));
        }

    }
}
