/*
 * Feeds a RecyclerView of recommended videos on a news detail page from the shared items list
 * inherited from NoMoreRecyclerAdapter, which can mix NewsInfo rows, native express ad rows and a
 * NoMore footer. getItemViewType maps each entry to a view type, onCreateViewHolder inflates the
 * matching holder, and onBindViewHolder either fills a VideoViewHolder itself or hands placeholder
 * and footer rows to bindItem and ad rows to bindAd. When items is empty, one placeholder row
 * stands in, showing loading or no data depending on hasMore. Callers load data through
 * updateNewsList, and ad rows go in and out through NativeAdListUtil, with this adapter passed as
 * the AdListState.
 */
package cn.calsaza.uikit.ui.news.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.ViewExpressAdBinding;
import cn.calsaza.uikit.databinding.ViewNoMoreBinding;
import cn.calsaza.uikit.model.NewsInfo;
import cn.calsaza.uikit.model.NoMore;
import cn.calsaza.uikit.ui.expressAd.ExpressAdHolder;
import cn.calsaza.uikit.ui.news.LayoutIds;
import cn.calsaza.uikit.ui.news.NewsStrings;
import cn.calsaza.uikit.ui.news.ViewIds;

import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import ads.AdListState;
import ads.NativeAdListUtil;
import app.callback.DataCallback;
import app.util.GlideImageLoader;

public class NewsDetailVideoRecommendAdapter extends NoMoreRecyclerAdapter implements AdListState {

    /**
     * Used to resolve strings, inflate layouts and load cover images, so it must stay valid for
     * the adapter's lifetime.
     */
    private Context context;
    private String loadingText;
    private String noDataText;
    /**
     * Receives video row taps; may stay null, in which case taps do nothing.
     */
    private DataCallback<NewsInfo> listener;

    /**
     * Placeholder texts are resolved once here; applyNoDataText can later replace the no-data
     * text.
     */
    public NewsDetailVideoRecommendAdapter(Context context) {
        this.context = context;
        noDataText = context.getString(NewsStrings.no_data);
        loadingText = context.getString(NewsStrings.loading);

    }

    public void setListener(DataCallback<NewsInfo> listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row so the loading or no-data placeholder has a position
        // to bind.
        return items.isEmpty() ? 1 : items.size();
    }

    // -1: no data, -2: loading, -3: ad, -4: no more
    @Override
    public int getItemViewType(int position) {
        if (items.isEmpty()) {
            // hasMore picks the placeholder: true shows loading (-2), false shows no data (-1).
            return hasMore ? -2 : -1;
        }
        if (items.get(position) instanceof NoMore) {
            return -4;
        }
        if (items.get(position) instanceof NewsInfo) {
            NewsInfo p = (NewsInfo) items.get(position);
            // The news type itself becomes the view type; onCreateViewHolder gives the video
            // layout to any value other than the four reserved negatives.
            return p != null ? p.getNewsType() : position;
        }
        // Any entry that is neither NoMore nor NewsInfo is treated as an ad row.
        return -3;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        // Types -1, -2 and -4 skip this block and are bound by bindItem in the else branch below.
        if (-1 != itemViewType && -2 != itemViewType && -4 != itemViewType) {
            if (-3 == itemViewType) {
                bindAd(holder, position, AdListState.adViews);
            } else {
                NewsInfo news = (NewsInfo) items.get(position);
                if (news == null) return;
                VideoViewHolder videoHolder = (VideoViewHolder) holder;
                // The position captured at bind time is what the click reports, so it is only
                // current until the list shifts and this row is rebound.
                videoHolder.itemView.setOnClickListener(view -> onItemClicked(videoHolder, position, news, view));

                // Loads the cover into the holder with corners rounded on all sides.
                GlideImageLoader.loadUrl(context, news.getImageUrl(), 6.0F, RoundedCornersTransformation.CornerType.ALL, 22, -1, videoHolder.cover);
                videoHolder.durationText.setText(news.getVideoDuration());
                videoHolder.titleText.setText(Html.fromHtml(news.getTitle()));
                // Holders are recycled, so every tag is hidden first and then at most one is
                // turned back on below.
                videoHolder.hideTags();
                // A flag containing "r" shows the flag tag; every branch below sets the uploader,
                // view and comment views explicitly so a recycled row never keeps old values.
                if (!TextUtils.isEmpty(news.getFlag()) && news.getFlag().contains("r")) {
                    videoHolder.showFlagTag();
                    // With no uploader, views and comments are shown independently; for example,
                    // 10 views and 3 comments show both "10观看" and "3".
                    if (TextUtils.isEmpty(news.getUploader())) {
                        videoHolder.uploaderName.setVisibility(View.GONE);
                        if (news.getViewNumValue() <= 0) {
                            videoHolder.viewCountText.setVisibility(View.GONE);
                            if (news.getCommentNumValue() <= 0) {
                                videoHolder.commentCountText.setVisibility(View.GONE);
                            } else {
                                videoHolder.commentCountText.setVisibility(View.VISIBLE);
                                videoHolder.commentCountText.setText(news.getCommentNum());
                            }
                        } else {
                            videoHolder.viewCountText.setVisibility(View.VISIBLE);
                            videoHolder.viewCountText.setText(news.getViewNum() + "观看");
                            if (news.getCommentNumValue() <= 0) {
                                videoHolder.commentCountText.setVisibility(View.GONE);
                            } else {
                                videoHolder.commentCountText.setVisibility(View.VISIBLE);
                                videoHolder.commentCountText.setText(news.getCommentNum());
                            }
                        }
                    } else {
                        videoHolder.uploaderName.setVisibility(View.VISIBLE);
                        videoHolder.uploaderName.setText(news.getUploader());

                        // With an uploader name shown, a positive view count hides the comment
                        // count; comments appear only when views are zero or less.
                        if (news.getViewNumValue() <= 0) {
                            videoHolder.viewCountText.setVisibility(View.GONE);
                            if (news.getCommentNumValue() <= 0) {
                                videoHolder.commentCountText.setVisibility(View.GONE);
                            } else {
                                videoHolder.commentCountText.setVisibility(View.VISIBLE);
                                videoHolder.commentCountText.setText(news.getCommentNum());
                            }
                        } else {
                            videoHolder.viewCountText.setVisibility(View.VISIBLE);
                            videoHolder.viewCountText.setText(news.getViewNum() + "观看");
                            videoHolder.commentCountText.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Uploader types 2 and 4 show the uploader as a tag instead of a name, and
                    // views and comments are shown independently.
                    if (news.getUploaderType() == 2 || news.getUploaderType() == 4) {
                        videoHolder.showUploaderTag(news.getUploader());
                        videoHolder.uploaderName.setVisibility(View.GONE);
                        if (news.getCommentNumValue() <= 0) {
                            videoHolder.commentCountText.setVisibility(View.GONE);
                        } else {
                            videoHolder.commentCountText.setVisibility(View.VISIBLE);
                            videoHolder.commentCountText.setText(news.getCommentNum());
                        }
                        if (news.getViewNumValue() <= 0) {
                            videoHolder.viewCountText.setVisibility(View.GONE);
                        } else {
                            videoHolder.viewCountText.setVisibility(View.VISIBLE);
                            videoHolder.viewCountText.setText(news.getViewNum() + "观看");
                        }
                    } else {
                        // Other uploader types follow the same rule as the flagged case with an
                        // uploader: name visible, views take precedence over comments.
                        videoHolder.uploaderName.setVisibility(View.VISIBLE);
                        videoHolder.uploaderName.setText(news.getUploader());
                        if (news.getViewNumValue() <= 0) {
                            videoHolder.viewCountText.setVisibility(View.GONE);
                            if (news.getCommentNumValue() <= 0) {
                                videoHolder.commentCountText.setVisibility(View.GONE);
                            } else {
                                videoHolder.commentCountText.setVisibility(View.VISIBLE);
                                videoHolder.commentCountText.setText(news.getCommentNum());
                            }
                        } else {
                            videoHolder.viewCountText.setVisibility(View.VISIBLE);
                            videoHolder.viewCountText.setText(news.getViewNum() + "观看");
                            videoHolder.commentCountText.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } else {
            // Placeholder and footer rows go to bindItem; the no-data text passed here is the one
            // applyNoDataText may have replaced.
            bindItem(context, holder, position, itemViewType, noDataText);
        }
    }

    private void onItemClicked(VideoViewHolder videoHolder, int position, NewsInfo news, View view) {
        // Repeated taps on the same row inside the debounce window are dropped.
        if (CommonUtil.isFastDoubleClick(videoHolder.itemView)) return;
        // The second argument is always 0 here; the listener gets the bind-time position and the
        // tapped item.
        if (listener != null) listener.onData(position, 0, news);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // The footer and ad rows are built from view bindings; the other types inflate layouts
        // directly.
        if (-4 == viewType) {
            return new NoMoreHolder(ViewNoMoreBinding.inflate(LayoutInflater.from(context), parent, false));
        }
        if (-3 == viewType) {
            return new ExpressAdHolder(ViewExpressAdBinding.inflate(LayoutInflater.from(context), parent, false));
        }
        switch (viewType) {
            case -2:
                view = LayoutInflater.from(context).inflate(LayoutIds.view_loading, parent, false);
                return new LoadingHolder(view);
            case -1:
                view = LayoutInflater.from(context).inflate(LayoutIds.view_no_data, parent, false);
                return new NoDataHolder(view);
            // Every non-reserved type, meaning every news type, shares the video recommend layout.
            default:
                view = LayoutInflater.from(context).inflate(LayoutIds.item_news_video_recommend, parent, false);
                return new VideoViewHolder(view);
        }
    }

    /**
     * Delegates to bindAdsTo with this adapter's own items and itself as the adapter to notify.
     */
    public void bindAdsToItems() {
        bindAdsTo(items, this);
    }

    public void appendNewsList(List<NewsInfo> newsList) {
        // Null or empty input is ignored, so an empty refresh leaves the list cleared by
        // replaceNewsList.
        if (newsList == null || newsList.isEmpty()) {
            return;
        }
        // Going from empty needs a full refresh because the single placeholder row is replaced by
        // real rows, which a range insert would not describe.
        if (items.isEmpty()) {
            items.addAll(newsList);
            notifyDataSetChanged();
        } else {
            items.addAll(newsList);
            // The range starts at the old size; with 5 items and 3 appended, size becomes 8 and
            // rows 5 to 7 are inserted.
            notifyItemRangeInserted(items.size() - newsList.size(), newsList.size());
        }
    }

    /**
     * A refresh replaces everything; otherwise the page is appended after the current rows.
     */
    public void updateNewsList(boolean refresh, List<NewsInfo> newsList) {
        if (refresh) {
            replaceNewsList(newsList);
        } else {
            appendNewsList(newsList);
        }
    }

    public void replaceNewsList(List<NewsInfo> newsList) {
        // Clearing notifies right away, so if newsList then turns out empty the placeholder row is
        // shown.
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendNewsList(newsList);
    }

    public void addAd(NativeExpressADView ad) {
        addAdView(ad, items, this);
    }

    /**
     * Rebinds all rows so a visible no-data placeholder picks up the configured text.
     */
    public void applyNoDataText(@NonNull TextSiteConfigResp config) {
        noDataText = config.getTextNoData();
        notifyDataSetChanged();
    }

    public void removeAd(NativeExpressADView ad) {
        removeAdView(ad, items, this);
    }

    /**
     * NativeAdListUtil does the list edit and notification; this adapter is passed as the
     * AdListState that holds the ad views.
     */
    public void removeAdView(NativeExpressADView ad, List list, RecyclerView.Adapter adapter) {
        NativeAdListUtil.removeAd(this, ad, list, adapter);
    }

    /**
     * The three-argument form goes to NativeAdListUtil.addAd, whereas the one-argument addAd goes
     * through addAdView to insertAd.
     */
    @Override
    public void addAd(NativeExpressADView ad, List list, RecyclerView.Adapter adapter) {
        NativeAdListUtil.addAd(this, ad, list, adapter);
    }

    /**
     * Hands the ad state held by this adapter to NativeAdListUtil.clearAds.
     */
    public void releaseAds() {
        NativeAdListUtil.clearAds(this);
    }

    /**
     * Called by bindAdsToItems; delegates to NativeAdListUtil.addLoadingPlaceholder with the given
     * list and adapter.
     */
    public void bindAdsTo(List list, RecyclerView.Adapter adapter) {
        NativeAdListUtil.addLoadingPlaceholder(this, list, adapter);
    }

    public void addAdView(NativeExpressADView ad, List list, RecyclerView.Adapter adapter) {
        NativeAdListUtil.insertAd(this, ad, list, adapter);
    }


    /**
     * Caches the row's child views once per inflated layout so binding avoids repeated lookups.
     */
    static class VideoViewHolder extends RecyclerView.ViewHolder {
        private final View itemView;
        private final ImageView cover;
        private final TextView durationText;
        private final TextView titleText;
        private final TextView recommendTag;
        private final TextView uploaderTag;
        private final TextView flagTag;
        private final TextView uploaderName;
        private final TextView viewCountText;
        private final TextView commentCountText;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.cover = itemView.findViewById(ViewIds.iv_cover);
            this.durationText = itemView.findViewById(ViewIds.tv_duration);
            this.titleText = itemView.findViewById(ViewIds.tv_title);
            this.recommendTag = itemView.findViewById(ViewIds.tv_recommend_tag);
            this.uploaderTag = itemView.findViewById(ViewIds.tv_uploader_tag);
            this.flagTag = itemView.findViewById(ViewIds.tv_flag_tag);
            this.uploaderName = itemView.findViewById(ViewIds.tv_uploader);
            this.viewCountText = itemView.findViewById(ViewIds.tv_view_count);
            this.commentCountText = itemView.findViewById(ViewIds.tv_comment_count);
        }

        /**
         * Used before each bind so a recycled row starts with no tag visible.
         */
        void hideTags() {
            recommendTag.setVisibility(View.GONE);
            uploaderTag.setVisibility(View.GONE);
            flagTag.setVisibility(View.GONE);
        }

        /**
         * The tag text is the uploader name; the other two tags are hidden so only this one shows.
         */
        void showUploaderTag(String tagName) {
            recommendTag.setVisibility(View.GONE);
            uploaderTag.setVisibility(View.VISIBLE);
            uploaderTag.setText(tagName);
            flagTag.setVisibility(View.GONE);
        }

        void showFlagTag() {
            recommendTag.setVisibility(View.GONE);
            uploaderTag.setVisibility(View.GONE);
            flagTag.setVisibility(View.VISIBLE);
        }
    }
}
