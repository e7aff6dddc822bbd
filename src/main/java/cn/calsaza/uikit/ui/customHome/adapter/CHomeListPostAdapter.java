/*
 * Shows circle posts in a RecyclerView together with native express ad rows, a view-more button
 * row, a no-more footer and a loading or no-data placeholder. getItemViewType picks each row kind
 * from the class of its entry in the shared items list, and anything that is not a post or a
 * marker is treated as an ad. Layout values such as card style, margins, divider and colors are
 * read once in the constructor, with zero or null used when the data config is absent. Every bind
 * restyles the row as a card or plain row. Ad insertion and removal go to NativeAdListUtil, which
 * changes the same items list and notifies this adapter. Post and view-more taps reach one
 * DataCallback, with codes 102 and 103.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdListState;
import ads.NativeAdListUtil;

import app.callback.DataCallback;
import app.resource.DrawableRes2;
import app.resource.LayoutIds;
import app.resource.StringRes2;
import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.GlideImageLoader;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomeListDataConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListPostConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListResp;
import cn.calsaza.nativeui.server.resp.PostResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.ListViewMoreHolder;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeListPostBinding;
import cn.calsaza.uikit.databinding.ViewCustomHomeViewMoreBinding;
import cn.calsaza.uikit.databinding.ViewExpressAdBinding;
import cn.calsaza.uikit.databinding.ViewNoMoreBinding;
import cn.calsaza.uikit.model.ListViewMore;
import cn.calsaza.uikit.model.NoMore;
import cn.calsaza.uikit.ui.expressAd.ExpressAdHolder;

import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

/**
 * 圈子贴子
 */
public class CHomeListPostAdapter extends NoMoreRecyclerAdapter implements AdListState {

    /**
     * Comes from the constructor and is used for every inflate and bind, including
     * onCreateViewHolder.
     */
    private final Context context;

    /**
     * Post display settings. When null, bindPost returns before filling any view.
     */
    private final CustomHomeListPostConfigResp config;

    private final boolean cardStyle;
    private final float horizontalMargin;
    private final float dividerWidth;
    private final float marginTop;
    private final float borderRadius;
    private final String listBgColor;
    private final String dividerColor;

    /**
     * View-more button settings. When null, the button is bound with no arrow, zero height and
     * empty strings.
     */
    private final CustomHomeListResp.MoreInfo moreInfo;

    private DataCallback<Object> clickListener;

    /**
     * Passed to bindItem as the text for the loading, no-data and no-more rows.
     */
    private String noMoreText;
    private String topText;

    public CHomeListPostAdapter(Context context, CustomHomeListResp customHomeListResp, CustomHomeListDataConfigResp customHomeListDataConfigResp, CustomHomeListPostConfigResp customHomeListPostConfigResp) {

        this.context = context;
        this.config = customHomeListPostConfigResp;
        this.cardStyle = customHomeListDataConfigResp == null ? false : customHomeListDataConfigResp.isCardStyle();
        this.horizontalMargin = customHomeListDataConfigResp == null ? 0 : customHomeListDataConfigResp.getHorizontalMargin();
        this.dividerWidth = customHomeListDataConfigResp == null ? 0 : customHomeListDataConfigResp.getDividerWidth();
        this.marginTop = customHomeListDataConfigResp == null ? 0 : customHomeListDataConfigResp.getMarginTop();
        this.borderRadius = customHomeListDataConfigResp == null ? 0 : customHomeListDataConfigResp.getBorderRadius();
        this.listBgColor = customHomeListDataConfigResp == null ? null : customHomeListDataConfigResp.getListBgColor();
        this.dividerColor = customHomeListDataConfigResp == null ? null : customHomeListDataConfigResp.getDividerColor();

        this.moreInfo = customHomeListResp == null ? null : customHomeListResp.getMoreInfo();

        this.noMoreText = context.getString(StringRes2.noMoreText);
        this.topText = context.getString(StringRes2.topText);
    }

    public void onTextSiteConfigChanged(@NonNull TextSiteConfigResp textSiteConfigResp) {
        // Rebinds every row.
        notifyDataSetChanged();
    }

    public void addExpressAd(NativeExpressADView expressADView) {
        attachExpressAd(expressADView, items, this);
    }

    public void setClickListener(DataCallback<Object> listener) {
        this.clickListener = listener;
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row, so the placeholder has a slot.
        if (items.isEmpty()) {
            return 1;
        } else {
            return items.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // -2: loading, -1: no data, -4: no more, -6: view more, -3: ad; posts use their position as view type
        if (items.isEmpty()) {
            return hasMore ? -2 : -1;
        } else {
            // Checks entries in this order: NoMore, ListViewMore, PostResp. Anything else, such as
            // an ad entry, becomes the ad type -3.
            if (items.get(position) instanceof NoMore) {
                return -4;
            } else if (items.get(position) instanceof ListViewMore) {
                return -6;
            } else if (items.get(position) instanceof PostResp) {
                // Each post gets its own view type equal to its position. A holder is then only
                // reused for the same position, and the value never clashes with the negative
                // types.
                return position;
            } else {
                return -3;
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        int itemViewType = getItemViewType(position);
        if (-1 == itemViewType || -2 == itemViewType || -4 == itemViewType) {
            bindItem(context, holder, position, itemViewType, noMoreText);
            return;
        } else if (-6 == itemViewType) {
            ListViewMoreHolder listViewMoreHolder = (ListViewMoreHolder) holder;
            // Converts the button height from dp to px and reuses the list border radius. Each
            // moreInfo field falls back to a neutral value when moreInfo is null.
            listViewMoreHolder.bind(context,
                    moreInfo != null && moreInfo.isShowArrow(),
                    moreInfo == null ? 0 : DensityUtil.dpToPx(context, moreInfo.getBtnHeight()),
                    moreInfo == null ? "" : moreInfo.getBtnBorderColor(),
                    moreInfo == null ? "" : moreInfo.getBtnBgColor(),
                    borderRadius,
                    moreInfo == null ? "" : moreInfo.getText(),
                    moreInfo == null ? "" : moreInfo.getTextColor());

            // Captures the position from bind time and reports it with code 103.
            listViewMoreHolder.setMoreClickListener(() -> onMoreClick(position));

            return;
        } else if (-3 == itemViewType) {

            // Binds the ad from the adViews held in AdListState.
            bindAd(holder, position, AdListState.adViews);
            return;
        }

        PostResp postResp = (PostResp) items.get(position);
        if (postResp == null) {
            return;
        }

        PostViewHolder viewHolder = (PostViewHolder) holder;

        // Style is applied again on every bind, and both style paths set margins, padding and
        // separator size each time.
        applyItemStyle(cardStyle, context, position, viewHolder.binding.headerLayout, viewHolder.binding.separatorView);

        viewHolder.bindPost(context, postResp, config, horizontalMargin);

        // The click captures the position from bind time.
        viewHolder.binding.bodyLayout.setOnClickListener(v -> onPostClick(viewHolder, position, postResp, v));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        if (-3 == viewType) {
            viewHolder = new ExpressAdHolder(ViewExpressAdBinding.inflate(LayoutInflater.from(context), parent, false));
            return viewHolder;
        } else if (-4 == viewType) {
            ViewNoMoreBinding binding = ViewNoMoreBinding.inflate(LayoutInflater.from(context), parent, false);
            viewHolder = new NoMoreHolder(binding);
            return viewHolder;
        } else if (-2 == viewType) {
            View view = LayoutInflater.from(context).inflate(LayoutIds.loadingView, parent, false);
            viewHolder = new LoadingHolder(view);
            return viewHolder;
        } else if (-1 == viewType) {
            // The empty state here uses the post-specific no-data layout, not the generic one.
            View view = LayoutInflater.from(context).inflate(LayoutIds.postNoDataView, parent, false);
            viewHolder = new NoDataHolder(view);
            return viewHolder;
        } else if (-6 == viewType) {
            viewHolder = new ListViewMoreHolder(ViewCustomHomeViewMoreBinding.inflate(LayoutInflater.from(context), parent, false));
            return viewHolder;
        }

        viewHolder = new PostViewHolder(RecyclerItemCustomHomeListPostBinding.inflate(LayoutInflater.from(context), parent, false));

        return viewHolder;
    }

    public void bindExpressAds() {
        clearExpressAds(items, this);
    }

    public void appendPosts(List<PostResp> list) {
        // Clearing hasMore means an empty result shows the no-data row instead of the loading row.
        hasMore = false;
        if (list != null && !list.isEmpty()) {
            if (items.isEmpty()) {
                items.addAll(list);
                // The one placeholder row is replaced by real rows, so a range insert would leave
                // the counts out of step. A full refresh is used instead.
                notifyDataSetChanged();
            } else {
                items.addAll(list);
                // Inserts at the old end of the list. For example, 5 existing items plus 3 new
                // ones gives size 8, and the range starts at 8 - 3 = 5 with a count of 3.
                notifyItemRangeInserted(items.size() - list.size(), list.size());
            }
            return;
        }
        // A null or empty list still refreshes, so the placeholder switches from loading to
        // no-data.
        notifyDataSetChanged();
    }

    public void updatePosts(boolean refresh, List<PostResp> list) {
        // A refresh replaces the list; otherwise the new posts are appended.
        if (refresh) {
            resetPosts(list);
        } else {
            appendPosts(list);
        }
    }

    public void resetPosts(List<PostResp> list) {
        hasMore = false;
        if (!items.isEmpty()) {
            items.clear();
            // The notify after clear runs before appendPosts, so RecyclerView never sees rows that
            // are gone. An empty list skips this step.
            notifyDataSetChanged();
        }
        appendPosts(list);
    }

    public void removeExpressAd(NativeExpressADView expressADView) {
        detachExpressAd(expressADView, items, this);
    }

    public void attachExpressAd(NativeExpressADView expressADView, List list, RecyclerView.Adapter adapter) {
        // Hands the shared list and adapter to NativeAdListUtil, which puts the ad into the list
        // and notifies the adapter.
        NativeAdListUtil.insertAd(this, expressADView, list, adapter);
    }

    @Override
    public void addAd(NativeExpressADView expressADView, List list, RecyclerView.Adapter adapter) {
        NativeAdListUtil.addAd(this, expressADView, list, adapter);
    }

    public void clearExpressAds() {
        NativeAdListUtil.clearAds(this);
    }

    public void clearExpressAds(List list, RecyclerView.Adapter adapter) {
        // Calls NativeAdListUtil.addLoadingPlaceholder with the shared list, despite the method
        // name.
        NativeAdListUtil.addLoadingPlaceholder(this, list, adapter);
    }

    public void detachExpressAd(NativeExpressADView expressADView, List list, RecyclerView.Adapter adapter) {
        NativeAdListUtil.removeAd(this, expressADView, list, adapter);
    }

    private void applyItemStyle(boolean isCard, Context context, int position, ViewGroup headerLayout, View separatorView) {
        if (isCard) {
            applyCardStyle(context, position, headerLayout, separatorView);
        } else {
            applyPlainStyle(context, position, headerLayout, separatorView);
        }
    }

    /**
     * Card mode: the separator becomes a transparent gap of dividerWidth dp, so 10 gives a 10 dp
     * space between cards. Only the first row gets the marginTop offset above it.
     */
    private void applyCardStyle(Context context, int position, ViewGroup headerLayout, View separatorView) {
        if (separatorView != null) {
            separatorView.setBackgroundColor(Color.TRANSPARENT);
            ViewGroup.LayoutParams layoutParams = separatorView.getLayoutParams();
            layoutParams.height = DensityUtil.dpToPx(context, dividerWidth);
            separatorView.setLayoutParams(layoutParams);
        }

        if (headerLayout != null) {
            if (!TextUtils.isEmpty(listBgColor)) {
                // The rounded background is only set when a list color is configured.
                headerLayout.setBackground(DrawableUtils.createColorDrawable(context, listBgColor, 0, "", borderRadius));
            }

            // The header's parent must supply MarginLayoutParams, or this cast throws.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) headerLayout.getLayoutParams();
            params.topMargin = position == 0 ? DensityUtil.dpToPx(context, marginTop) : 0;
            params.bottomMargin = 0;
            headerLayout.setLayoutParams(params);

            // Inset padding is 13 dp on the start, top and end, and 16 dp at the bottom.
            headerLayout.setPaddingRelative(DensityUtil.dpToPx(context, 13), DensityUtil.dpToPx(context, 13), DensityUtil.dpToPx(context, 13), DensityUtil.dpToPx(context, 16));
        }
    }

    private void applyPlainStyle(Context context, int position, ViewGroup headerLayout, View separatorView) {
        if (headerLayout != null) {
            headerLayout.setBackgroundColor(Color.TRANSPARENT);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) headerLayout.getLayoutParams();
            // The divider width is split above and below each row. For example, dividerWidth 10
            // and marginTop 8 give the first row 5 + 8 = 13 dp on top and 5 dp below, and later
            // rows 5 dp on each side.
            params.topMargin = DensityUtil.dpToPx(context, (dividerWidth / 2.0f) + (position == 0 ? marginTop : 0));
            params.bottomMargin = DensityUtil.dpToPx(context, dividerWidth / 2.0f);
            headerLayout.setLayoutParams(params);

            headerLayout.setPaddingRelative(0, 0, 0, 0);
        }

        if (separatorView != null) {
            if (!TextUtils.isEmpty(dividerColor)) {
                // Color.parseColor throws IllegalArgumentException if the configured string is not
                // a valid color.
                separatorView.setBackgroundColor(Color.parseColor(dividerColor));
            }
            ViewGroup.LayoutParams layoutParams = separatorView.getLayoutParams();
            // Plain mode always uses a 0.5 dp hairline separator, whatever the divider width.
            layoutParams.height = DensityUtil.dpToPx(context, 0.5f);
            separatorView.setLayoutParams(layoutParams);
        }
    }

    private void onMoreClick(int position) {
        if (clickListener != null) {
            // Code 103 marks a view-more tap and sends the moreInfo object, which may be null.
            clickListener.onData(position, 103, moreInfo);
        }
    }

    private void onPostClick(PostViewHolder holder, int position, PostResp postResp, View view) {
        // Ignores a tap that comes too soon after the previous one on the body.
        if (CommonUtil.isFastDoubleClick(holder.binding.bodyLayout)) {
            return;
        }

        if (clickListener != null) {
            // Code 102 marks a post tap and sends the bound PostResp.
            clickListener.onData(position, 102, postResp);
        }
    }

    static class PostViewHolder extends RecyclerView.ViewHolder {

        private final RecyclerItemCustomHomeListPostBinding binding;

        public PostViewHolder(@NonNull RecyclerItemCustomHomeListPostBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Fills one post row. It needs a non-null binding and config, and returns early if either
         * is missing.
         */
        public void bindPost(Context context, @NonNull PostResp postResp, CustomHomeListPostConfigResp config, float horizontalMargin) {

            if (binding == null || config == null) {
                return;
            }

            // The avatar is a 30 x 30 crop and falls back to the default avatar drawable.
            GlideImageLoader.loadUrlCropped(context, postResp.getAvatarUrl(), 30, 30, 22, DrawableRes2.defaultAvatar, binding.imageView);
            binding.viewCountText.setText(postResp.getUsername());

            // Clearing first stops tags and title from piling up when the holder is bound again.
            binding.contentText.clear();
            if (postResp.isTop()) {

                // A pinned post gets a leading tag with a horizontal gradient, followed by a space
                // before the next tag or the title.
                binding.contentText.appendTag(context.getString(StringRes2.topText), 10, Typeface.DEFAULT, Color.parseColor("#FF653715"), DrawableUtils.createGradientDrawable(context, new int[]{Color.parseColor("#FFFFEBD6"), Color.parseColor("#FFFAC8AC")}, GradientDrawable.Orientation.LEFT_RIGHT, 0, Color.TRANSPARENT, 8, 8, 8, 8), DensityUtil.dpToPx(context, 8), DensityUtil.dpToPx(context, 6), DensityUtil.dpToPx(context, 16));
                binding.contentText.append(" ");
            }
            if (postResp.isEssence()) {

                // A post marked essence gets a solid rounded tag, also followed by a space.
                binding.contentText.appendTag("精", 11, Typeface.DEFAULT, Color.parseColor("#FFFFFFFF"), DrawableUtils.createColorDrawable(context, "#FFFF455B", 0, "", 3), DensityUtil.dpToPx(context, 3), DensityUtil.dpToPx(context, 3), DensityUtil.dpToPx(context, 16));
                binding.contentText.append(" ");
            }

            binding.contentText.append(postResp.getTitle());
            // The text color changes only when one is configured; otherwise the view keeps its
            // current color.
            if (!TextUtils.isEmpty(config.getTextColor())) {
                binding.contentText.setTextColor(Color.parseColor(config.getTextColor()));
            }
            // The title size from config is read in sp, so it follows the user's font scale.
            binding.contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.getTitleTextSize());

            binding.subtitleText.setText(postResp.getCustomHomeType());

            binding.likeText.setText(postResp.getPublishDate1());
            binding.authorText.setText(postResp.getIpAddress());

            // A video post shows tag info from its video URL; other posts show an image grid sized
            // by the configured ratio and the horizontal margin.
            if (postResp.isVideo()) {
                binding.imageContainer.setTagInfo(postResp.getVideoUrl());
            } else {
                binding.imageContainer.setImages(postResp.getImageList(), config.getImageRatio(), horizontalMargin);
            }


            // The click view is hidden when the count is zero or less.
            if (postResp.getClickCount() <= 0) {
                binding.titleText.setVisibility(View.GONE);
            } else {
                binding.titleText.setVisibility(View.VISIBLE);
                binding.titleText.setText(postResp.getClick());
            }

            // When a count is zero or less, its view shows a fixed label instead of the count
            // string.
            binding.timeText.setText(postResp.getReplyCountValue() <= 0 ? "评论" : postResp.getReplyCount());
            binding.replyText.setText(postResp.getUpCountValue() <= 0 ? "点赞" : postResp.getUpCount());
        }
    }
}
