/*
 * Fills a RecyclerView from one shared items list that mixes NewsInfo rows, native express ad
 * entries, a ListViewMore button, a NoMore row, and a single loading or no-data placeholder when
 * the list is empty. Callers load content through updateNews, appendNews or replaceNews, and
 * NativeAdListUtil inserts and removes ads in that same list. getItemViewType maps each entry to a
 * view type, and onCreateViewHolder picks the matching holder. onBindViewHolder fills the row and
 * applies card or flat spacing from the configuration read once in the constructor. Every click
 * goes to one DataCallback as an action code plus a payload.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomeListDataConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListNewsConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListResp;
import cn.calsaza.nativeui.server.resp.LifeNewsGroupImgResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.ListViewMoreHolder;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeListNewsLargeImageBinding;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeListNewsMultiImageAdsBinding;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeListNewsMultiImageBinding;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeListNewsNormalImageBinding;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeListNewsSingleImageAdBinding;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeListNewsVideoBinding;
import cn.calsaza.uikit.databinding.ViewCustomHomeViewMoreBinding;
import cn.calsaza.uikit.databinding.ViewExpressAdBinding;
import cn.calsaza.uikit.databinding.ViewNoMoreBinding;
import cn.calsaza.uikit.model.ListViewMore;
import cn.calsaza.uikit.model.NewsInfo;
import cn.calsaza.uikit.model.NoMore;
import cn.calsaza.uikit.ui.expressAd.ExpressAdHolder;
import cn.calsaza.uiplatform.webview.BaseWebChromeClient;
import cn.calsaza.uiplatform.webview.BridgeWebViewClient;
import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;

import com.qq.e.ads.nativ.NativeExpressADView;

import h5.MovPlayer;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.recruit.res.DrawableIds;
import app.resource.LayoutIds;
import app.res3.StringIds;

import app.util.AppInfoUtils;
import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.GlideImageLoader;

import app.callback.DataCallback;
import ads.AdListState;
import ads.NativeAdListUtil;

/**
 * Keeps all rows in the inherited items list and reads the inherited hasMore flag. Implementing
 * AdListState lets this adapter be passed to NativeAdListUtil as its state object, and gives
 * bindAd access to AdListState.adViews.
 */
public class CHomeListNewsInfoAdapter extends NoMoreRecyclerAdapter implements AdListState {
    private final Context context;
    /**
     * Kept as well as the copied fields below, because the list-wide text colour is read from it
     * on every bind; it may be null.
     */
    private final CustomHomeListNewsConfigResp newsConfig;
    /**
     * Chooses between applyCardStyle and applyFlatStyle for every news row; false when the data
     * config is null.
     */
    private final boolean cardStyle;
    /**
     * Spacing values from the data config, all in dp and converted with DensityUtil.dpToPx at bind
     * time; each falls back to 0 when the data config is null.
     */
    private final float horizontalMargin;
    private final float marginTop;
    private final float dividerWidth;
    private final float borderRadius;
    /**
     * Colour strings from the data config, null when it is absent; each use is guarded by
     * TextUtils.isEmpty, so null or empty leaves the layout's own colour.
     */
    private final String listBgColor;
    private final String dividerColor;
    /**
     * News text colours from the news config; null when the news config is null.
     */
    private final String publishDateColor;
    private final String browseColor;
    private final String browseIconColor;
    private final String mediaColor;
    /**
     * Falls back to 4f / 3f when the news config is null, rather than 0.
     */
    private final float imageRatio;
    /**
     * Display switches from the news config; all three are false when the news config is null.
     */
    private final boolean showBrowse;
    private final boolean showBrowseIcon;
    private final boolean showPublishDate;

    /**
     * Single receiver for every click; onData gets the row position, an action code and a payload:
     * 101 with the NewsInfo, 102 with a link string, 103 with the view-more settings.
     */
    private DataCallback<Object> clickListener;
    /**
     * Settings for the view-more row; when null that row is bound with empty texts and a height of
     * 0.
     */
    private CustomHomeListResp.MoreInfo moreInfo;
    /**
     * Passed to NewsInfo.getPublishDate on every bind; it is an empty string when AppInfoUtils
     * returns no app config.
     */
    private String timeZoneName;

    /**
     * Label shown on pinned rows; starts from a string resource and is replaced by updateTextSite.
     */
    private String textSticky;
    /**
     * Label shown on ad rows of types 10 and 11; also replaceable through updateTextSite.
     */
    private String textAd;
    /**
     * Text passed to bindItem for the loading, no-data and NoMore rows; updateTextSite leaves it
     * unchanged.
     */
    private String defaultText;

    public CHomeListNewsInfoAdapter(Context context,
                                    CustomHomeListResp customHomeListResp,
                                    CustomHomeListDataConfigResp customHomeListDataConfigResp,
                                    CustomHomeListNewsConfigResp customHomeListNewsConfigResp) {
        this.context = context;
        AppConfigModel appConfigModel = AppInfoUtils.getAppConfig(context);
        // The app config is read once here, so a time zone change later is not seen by this
        // adapter.
        this.timeZoneName = appConfigModel == null ? "" : appConfigModel.getTimeZoneName();
        this.newsConfig = customHomeListNewsConfigResp;
        this.cardStyle = customHomeListDataConfigResp != null && customHomeListDataConfigResp.isCardStyle();
        this.horizontalMargin = customHomeListDataConfigResp == null ? 0 : customHomeListDataConfigResp.getHorizontalMargin();
        this.marginTop = customHomeListDataConfigResp == null ? 0 : customHomeListDataConfigResp.getMarginTop();
        this.dividerWidth = customHomeListDataConfigResp == null ? 0 : customHomeListDataConfigResp.getDividerWidth();
        this.borderRadius = customHomeListDataConfigResp == null ? 0 : customHomeListDataConfigResp.getBorderRadius();
        this.listBgColor = customHomeListDataConfigResp == null ? null : customHomeListDataConfigResp.getListBgColor();
        this.dividerColor = customHomeListDataConfigResp == null ? null : customHomeListDataConfigResp.getDividerColor();
        this.publishDateColor = customHomeListNewsConfigResp == null ? null : customHomeListNewsConfigResp.getPublishDateColor();
        this.browseColor = customHomeListNewsConfigResp == null ? null : customHomeListNewsConfigResp.getBrowseColor();
        this.browseIconColor = customHomeListNewsConfigResp == null ? null : customHomeListNewsConfigResp.getBrowseIconColor();
        this.mediaColor = customHomeListNewsConfigResp == null ? null : customHomeListNewsConfigResp.getMediaColor();
        // With no news config the ratio defaults to 4f / 3f, about 1.33.
        this.imageRatio = customHomeListNewsConfigResp == null ? 4f / 3f : customHomeListNewsConfigResp.getImageRatio();
        this.showBrowse = customHomeListNewsConfigResp != null && customHomeListNewsConfigResp.isShowBrowse();
        this.showBrowseIcon = customHomeListNewsConfigResp != null && customHomeListNewsConfigResp.isShowBrowseIcon();
        this.showPublishDate = customHomeListNewsConfigResp != null && customHomeListNewsConfigResp.isShowPublishDate();
        // The view-more settings come from the list response, not from either config object.
        this.moreInfo = customHomeListResp != null ? customHomeListResp.getMoreInfo() : null;

        // All three labels need a non-null context, which the constructor dereferences here and
        // above.
        this.textSticky = context.getString(StringIds.sticky_text);
        this.textAd = context.getString(StringIds.ad_text);
        this.defaultText = context.getString(StringIds.default_text);
    }

    /**
     * Passes the shared items list and this adapter to NativeAdListUtil.addLoadingPlaceholder
     * through attachList.
     */
    public void attachDataSource() {
        attachList(items, this);
    }

    /**
     * Adds a page of news to the end of items and picks the cheapest notification that keeps the
     * RecyclerView consistent with getItemCount.
     */
    public void appendNews(List<NewsInfo> newsInfoList) {
        // Clearing hasMore first means an empty list is shown as the no-data row (type -1) rather
        // than the loading row (type -2).
        hasMore = false;

        if (newsInfoList == null || newsInfoList.isEmpty()) {
            // Nothing is added, but a full refresh still runs so an empty list switches from the
            // loading row to the no-data row.
            notifyDataSetChanged();
        } else {
            // While items was empty, getItemCount reported one placeholder row at position 0, so a
            // range insert would not match the old count; a full refresh replaces the placeholder.
            if (items.isEmpty()) {
                items.addAll(newsInfoList);
                notifyDataSetChanged();
            } else {
                items.addAll(newsInfoList);
                // Worked example: 5 existing items plus 3 new ones gives a size of 8, so the
                // insert is reported at position 8 - 3 = 5 with a count of 3.
                notifyItemRangeInserted(items.size() - newsInfoList.size(), newsInfoList.size());
            }
        }
    }

    /**
     * A pull-to-refresh replaces the whole list; any other load appends a page.
     */
    public void updateNews(boolean isPullToRefresh, List<NewsInfo> newsInfoList) {
        if (isPullToRefresh) {
            replaceNews(newsInfoList);
        } else {
            appendNews(newsInfoList);
        }
    }

    /**
     * Replaces the list contents; items are cleared first so appendNews sees an empty list and
     * does a full refresh.
     */
    public void replaceNews(List<NewsInfo> newsInfoList) {
        hasMore = false;

        // The clear and its notify only run when there is something to remove, so an already empty
        // list gets just the refresh from appendNews.
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }

        appendNews(newsInfoList);
    }

    /**
     * Forwards the ad view, the shared items list and this adapter to NativeAdListUtil.insertAd
     * through insertExpressAd.
     */
    public void attachExpressAd(NativeExpressADView adView) {
        insertExpressAd(adView, items, this);
    }

    /**
     * Takes the pinned and ad labels from the site text config; site must be non-null because its
     * getters are called directly.
     */
    public void updateTextSite(@NonNull TextSiteConfigResp site) {
        this.textSticky = site.getTextSticky();
        this.textAd = site.getTextAd();
        // A full rebind is used because any visible pinned or ad row shows one of these labels.
        notifyDataSetChanged();
    }

    /**
     * Forwards to NativeAdListUtil.removeAd through detachExpressAdFrom, with the same shared list
     * and adapter.
     */
    public void detachExpressAd(NativeExpressADView adView) {
        detachExpressAdFrom(adView, items, this);
    }

    /**
     * Replaces any earlier listener; with null, every click handler below does nothing after its
     * double-click check.
     */
    public void setClickListener(DataCallback<Object> clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one row, the loading or no-data placeholder; for example, 0
        // items gives a count of 1 and 7 items give 7.
        return items.isEmpty() ? 1 : items.size();
    }

    /**
     * Negative codes mark non-news rows: -1 no data, -2 loading, -3 any other entry in items (the
     * ad rows), -4 NoMore and -6 ListViewMore.
     */
    @Override
    public int getItemViewType(int position) {
        if (items.isEmpty()) {
            // Only position 0 reaches this branch, because getItemCount is 1 for an empty list.
            return hasMore ? -2 : -1;
        } else if (items.get(position) instanceof NoMore) {
            return -4;
        } else if (items.get(position) instanceof ListViewMore) {
            return -6;
        } else if (items.get(position) instanceof NewsInfo) {
            NewsInfo newsInfo = (NewsInfo) items.get(position);
            // A news row's view type is its news type, so news types must stay apart from the
            // negative codes above for onCreateViewHolder to pick a news holder.
            return newsInfo != null ? newsInfo.getNewsType() : position;
        }

        // Any entry that is not NoMore, ListViewMore or NewsInfo is treated as an ad row and bound
        // from AdListState.adViews.
        return -3;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The negative codes are checked before the news switch, so status and ad rows never reach
        // it.
        if (viewType == -6) {
            return new ListViewMoreHolder(ViewCustomHomeViewMoreBinding.inflate(LayoutInflater.from(context), parent, false));
        } else if (viewType == -4) {
            return new NoMoreHolder(ViewNoMoreBinding.inflate(LayoutInflater.from(context), parent, false));
        } else if (viewType == -3) {
            return new ExpressAdHolder(ViewExpressAdBinding.inflate(LayoutInflater.from(context), parent, false));
        } else if (viewType == -2) {
            View view = LayoutInflater.from(context).inflate(LayoutIds.loading_layout, parent, false);
            return new LoadingHolder(view);
        } else if (viewType == -1) {
            View view = LayoutInflater.from(context).inflate(LayoutIds.no_data_layout, parent, false);
            return new NoDataHolder(view);
        } else {
            // News types other than 10, 11, 22, 23, 24 and 25 are created as NormalImageHolder,
            // but the bind switch below fills only those six types.
            switch (viewType) {
                case 10: // 单图广告
                    return new SingleImageAdHolder(RecyclerItemCustomHomeListNewsSingleImageAdBinding.inflate(LayoutInflater.from(context), parent, false));
                case 11: // 三图广告
                    return new MultiImageAdsHolder(RecyclerItemCustomHomeListNewsMultiImageAdsBinding.inflate(LayoutInflater.from(context), parent, false));
                case 22: // 小图
                    return new NormalImageHolder(RecyclerItemCustomHomeListNewsNormalImageBinding.inflate(LayoutInflater.from(context), parent, false));
                case 23: // 三图
                    return new MultiImageHolder(RecyclerItemCustomHomeListNewsMultiImageBinding.inflate(LayoutInflater.from(context), parent, false));
                case 24: // 大图
                    return new LargeImageHolder(RecyclerItemCustomHomeListNewsLargeImageBinding.inflate(LayoutInflater.from(context), parent, false));
                case 25: // 视频
                    return new VideoHolder(RecyclerItemCustomHomeListNewsVideoBinding.inflate(LayoutInflater.from(context), parent, false));
                default:
                    return new NormalImageHolder(RecyclerItemCustomHomeListNewsNormalImageBinding.inflate(LayoutInflater.from(context), parent, false));
            }
        }
    }

    /**
     * Sends action code 103 with the view-more settings, which may be null, to the listener when
     * one is set.
     */
    private void fireMoreClick(int position) {
        if (clickListener != null) {
            clickListener.onData(position, 103, this.moreInfo);
        }
    }

    /**
     * Status rows go to the inherited bindItem, the view-more row and ad rows get their own
     * binding, and news rows are filled per type after working out a shared text colour.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // The loading, no-data and NoMore rows are bound by the inherited bindItem with the
        // default text.
        if (-1 == viewType || -2 == viewType || -4 == viewType) {
            bindItem(context, holder, position, viewType, this.defaultText);
        } else if (-6 == viewType) {
            // 查看更多
            ListViewMoreHolder moreHolder = (ListViewMoreHolder) holder;
            // The button height is converted from dp to pixels, and the card border radius is
            // reused for the button.
            moreHolder.bind(context,
                    this.moreInfo != null && this.moreInfo.isShowArrow(),
                    this.moreInfo == null ? 0 : DensityUtil.dpToPx(context, this.moreInfo.getBtnHeight()),
                    this.moreInfo == null ? "" : this.moreInfo.getBtnBorderColor(),
                    this.moreInfo == null ? "" : this.moreInfo.getBtnBgColor(),
                    this.borderRadius,
                    this.moreInfo == null ? "" : this.moreInfo.getText(),
                    this.moreInfo == null ? "" : this.moreInfo.getTextColor());
            // The lambda keeps the position this row had when bound; it is reported unchanged
            // until the row is bound again.
            moreHolder.setMoreClickListener(() -> fireMoreClick(position));
        } else if (-3 == viewType) {
            // Ad rows are filled from the static AdListState.adViews, indexed by position inside
            // bindAd.
            bindAd(holder, position, AdListState.adViews);
        } else {
            NewsInfo newsInfo = (NewsInfo) items.get(position);
            // A null entry leaves the recycled row as it was.
            if (newsInfo == null) return;

            // The item's own colour wins; otherwise the list-wide text colour is used, or the
            // layout's own colour when neither is set.
            String textColor = TextUtils.isEmpty(newsInfo.getColor()) ? (this.newsConfig == null ? "" : this.newsConfig.getTextColor()) : newsInfo.getColor();

            // Each case applies the card or flat style to its container and divider, then fills
            // the labels, texts and images and sets a click listener for that layout.
            switch (viewType) {
                case 22: {
                    NormalImageHolder normalImageHolder = (NormalImageHolder) holder;
                    applyItemStyle(this.cardStyle, context, position, normalImageHolder.binding.imageContainer, normalImageHolder.binding.divider);

                    // The pinned label is set on every bind but shown only when the item is marked
                    // as top.
                    normalImageHolder.binding.title.setText(this.textSticky);
                    normalImageHolder.binding.title.setVisibility(newsInfo.isTop() ? View.VISIBLE : View.GONE);
                    // Html.fromHtml renders markup in the title, so tags in the title are shown as
                    // formatting.
                    normalImageHolder.binding.source.setText(Html.fromHtml(newsInfo.getTitle()));

                    // A non-empty textColor must be a string that Color.parseColor accepts, such
                    // as "#333333", or parseColor throws.
                    if (textColor != null && !textColor.isEmpty()) {
                        normalImageHolder.binding.source.setTextColor(Color.parseColor(textColor));
                    } else {
                        // Restores the colours saved when the holder was created, so a recycled
                        // row drops a colour set for an earlier item.
                        normalImageHolder.binding.source.setTextColor(normalImageHolder.defaultSourceColors);
                    }

                    normalImageHolder.binding.comment.setText(newsInfo.getUploader());
                    // 无图时最多显示20个汉字
                    normalImageHolder.binding.comment.setMaxEms(TextUtils.isEmpty(newsInfo.getImageUrl()) ? 20 : 5);
                    if (!TextUtils.isEmpty(this.mediaColor)) {
                        normalImageHolder.binding.comment.setTextColor(Color.parseColor(this.mediaColor));
                    }
                    // The tag is shown only when both the uploader and the publish date are
                    // non-empty.
                    if (TextUtils.isEmpty(newsInfo.getUploader()) || TextUtils.isEmpty(newsInfo.getPublishDate(this.timeZoneName))) {
                        normalImageHolder.binding.tag.setVisibility(View.GONE);
                    } else {
                        normalImageHolder.binding.tag.setVisibility(View.VISIBLE);
                    }
                    // The browse icon is set again on each bind, next to the view count.
                    normalImageHolder.binding.date.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableUtils.getDrawable(context, DrawableIds.browse_icon), null, null, null);
                    normalImageHolder.binding.date.setText(newsInfo.getViewNum());
                    // The publish date is formatted with the time zone name from the app config;
                    // an empty result hides the date text.
                    if (TextUtils.isEmpty(newsInfo.getPublishDate(this.timeZoneName))) {
                        normalImageHolder.binding.summary.setVisibility(View.GONE);
                    } else {
                        normalImageHolder.binding.summary.setText(newsInfo.getPublishDate(this.timeZoneName));
                        normalImageHolder.binding.summary.setVisibility(View.VISIBLE);
                    }
                    // Both branches write the title's bottom margin, so a recycled row never keeps
                    // the value from the other case: 0 with an image, 10dp without one.
                    if (!TextUtils.isEmpty(newsInfo.getImageUrl())) {
                        normalImageHolder.binding.image.setVisibility(View.VISIBLE);

                        GlideImageLoader.loadUrl(context,
                                newsInfo.getImageUrl(),
                                4f,
                                RoundedCornersTransformation.CornerType.ALL,
                                22,
                                DrawableIds.image_placeholder,
                                normalImageHolder.binding.image);

                        ViewGroup.MarginLayoutParams sourceLp = (ViewGroup.MarginLayoutParams) normalImageHolder.binding.source.getLayoutParams();
                        sourceLp.bottomMargin = 0;
                        normalImageHolder.binding.source.setLayoutParams(sourceLp);
                    } else {
                        normalImageHolder.binding.image.setVisibility(View.GONE);

                        ViewGroup.MarginLayoutParams sourceLp = (ViewGroup.MarginLayoutParams) normalImageHolder.binding.source.getLayoutParams();
                        sourceLp.bottomMargin = DensityUtil.dpToPx(context, 10);
                        normalImageHolder.binding.source.setLayoutParams(sourceLp);
                    }

                    // The click handler receives the holder so the double-click check runs against
                    // the same contentLayout view each time.
                    normalImageHolder.binding.contentLayout.setOnClickListener(v -> onNormalImageClick(normalImageHolder, position, newsInfo, v));
                    break;
                }
                case 25: {
                    VideoHolder videoHolder = (VideoHolder) holder;

                    // Video rows style mediaContainer as their container view.
                    applyItemStyle(this.cardStyle, context, position, videoHolder.binding.mediaContainer, videoHolder.binding.divider);

                    videoHolder.binding.title.setText(this.textSticky);
                    videoHolder.binding.title.setVisibility(newsInfo.isTop() ? View.VISIBLE : View.GONE);

                    String url = newsInfo.getVideoUrl();
                    // Video type 1 is played in the WebView, which hides the player and the
                    // duration; every other type goes to the Jzvd player.
                    if (newsInfo.getVideoType() == 1) {
                        // 网页视频，用 WebView 加载
                        videoHolder.binding.videoPlayer.setVisibility(View.GONE);
                        videoHolder.binding.webView.setVisibility(View.VISIBLE);
                        videoHolder.binding.duration.setVisibility(View.GONE);

                        // The URL is loaded on each bind, so scrolling a recycled row back into
                        // view loads the page again.
                        videoHolder.binding.webView.loadUrl(url);
                    } else {
                        videoHolder.binding.videoPlayer.setVisibility(View.VISIBLE);
                        videoHolder.binding.webView.setVisibility(View.GONE);

                        String duration = newsInfo.getVideoDuration();
                        // The duration shows only if it has a digit other than 0: "00:00" becomes
                        // "" after removing zeros and colons and is hidden, while "01:30" becomes
                        // "13" and is shown.
                        if (!TextUtils.isEmpty(duration) && !TextUtils.isEmpty(duration.replace("0", "").replace(":", ""))) {
                            videoHolder.binding.duration.setText(duration);
                            videoHolder.binding.duration.setVisibility(View.VISIBLE);
                        } else {
                            videoHolder.binding.duration.setVisibility(View.GONE);
                        }

                        // The data source gets an empty title, so the player shows no title text.
                        JZDataSource jzDataSource = new JZDataSource(url, "");
                        // A ".mov" suffix selects MovPlayer as the media class; String.endsWith is
                        // case-sensitive, so "clip.MOV" uses the default. The URL must be non-null
                        // here.
                        if (url.endsWith(".mov")) {
                            videoHolder.binding.videoPlayer.setUp(jzDataSource, Jzvd.SCREEN_NORMAL, MovPlayer.class);
                        } else {
                            videoHolder.binding.videoPlayer.setUp(jzDataSource, Jzvd.SCREEN_NORMAL);
                        }
                        // The poster reuses the item's image URL, with -1 passed where the other
                        // rows pass DrawableIds.image_placeholder.
                        GlideImageLoader.loadUrl(context, newsInfo.getImageUrl(), 4f, RoundedCornersTransformation.CornerType.ALL, 22, -1, videoHolder.binding.videoPlayer.posterImageView);
                        // The play icon replaces the player's start button image on every bind.
                        videoHolder.binding.videoPlayer.startButton.setImageDrawable(DrawableUtils.getDrawable(context, DrawableIds.play_icon));

                        // The fullscreen button toggles between normal and fullscreen through
                        // onVideoFullscreenClick.
                        videoHolder.binding.videoPlayer.fullscreenButton.setOnClickListener(v -> {
                            onVideoFullscreenClick(videoHolder, v);
                        });
                    }

                    // The title, uploader, views and date are filled for both video types, after
                    // the player or WebView branch.
                    videoHolder.binding.source.setText(Html.fromHtml(newsInfo.getTitle()));

                    if (textColor != null && !textColor.isEmpty()) {
                        videoHolder.binding.source.setTextColor(Color.parseColor(textColor));
                    } else {
                        videoHolder.binding.source.setTextColor(videoHolder.defaultTitleColors);
                    }

                    videoHolder.binding.tag.setText(newsInfo.getUploader());
                    if (!TextUtils.isEmpty(this.mediaColor)) {
                        videoHolder.binding.tag.setTextColor(Color.parseColor(this.mediaColor));
                    }

                    videoHolder.binding.comment.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableUtils.getDrawable(context, DrawableIds.browse_icon), null, null, null);
                    videoHolder.binding.comment.setText(newsInfo.getViewNum());

                    // The date separator is hidden and shown together with the date, so no
                    // separator is left without a date next to it.
                    if (TextUtils.isEmpty(newsInfo.getPublishDate(this.timeZoneName))) {
                        videoHolder.binding.summary.setVisibility(View.GONE);
                        videoHolder.binding.dateSeparator.setVisibility(View.GONE);
                    } else {
                        videoHolder.binding.dateSeparator.setVisibility(View.VISIBLE);
                        videoHolder.binding.summary.setText(newsInfo.getPublishDate(this.timeZoneName));
                        videoHolder.binding.summary.setVisibility(View.VISIBLE);
                    }

                    // Taps on contentLayout report the item as a news click; taps on the player
                    // controls are handled by the player.
                    videoHolder.binding.contentLayout.setOnClickListener(v -> onVideoClick(videoHolder, position, newsInfo, v));
                    break;
                }

                case 23: {
                    MultiImageHolder multiImageHolder = (MultiImageHolder) holder;

                    // Multi-image rows style imageRow as their container.
                    applyItemStyle(this.cardStyle, context, position, multiImageHolder.binding.imageRow, multiImageHolder.binding.divider);

                    multiImageHolder.binding.title.setText(this.textSticky);
                    multiImageHolder.binding.title.setVisibility(newsInfo.isTop() ? View.VISIBLE : View.GONE);
                    multiImageHolder.binding.source.setText(Html.fromHtml(newsInfo.getTitle()));

                    if (textColor != null && !textColor.isEmpty()) {
                        multiImageHolder.binding.source.setTextColor(Color.parseColor(textColor));
                    } else {
                        multiImageHolder.binding.source.setTextColor(multiImageHolder.defaultTitleColors);
                    }

                    multiImageHolder.binding.comment.setText(newsInfo.getUploader());
                    if (!TextUtils.isEmpty(this.mediaColor)) {
                        multiImageHolder.binding.comment.setTextColor(Color.parseColor(this.mediaColor));
                    }

                    multiImageHolder.binding.date.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableUtils.getDrawable(context, DrawableIds.browse_icon), null, null, null);
                    multiImageHolder.binding.date.setText(newsInfo.getViewNum());

                    // The tag follows the publish date here, not the uploader as in type 22.
                    if (TextUtils.isEmpty(newsInfo.getPublishDate(this.timeZoneName))) {
                        multiImageHolder.binding.summary.setVisibility(View.GONE);
                        multiImageHolder.binding.tag.setVisibility(View.GONE);
                    } else {
                        multiImageHolder.binding.tag.setVisibility(View.VISIBLE);
                        multiImageHolder.binding.summary.setText(newsInfo.getPublishDate(this.timeZoneName));
                        multiImageHolder.binding.summary.setVisibility(View.VISIBLE);
                    }

                    // getGroupImgList must return a non-null list, since isEmpty is called on it
                    // directly.
                    List<LifeNewsGroupImgResp> list = newsInfo.getGroupImgList();
                    if (!list.isEmpty() && list.get(0) != null) {
                        multiImageHolder.binding.imageFirst.setVisibility(View.VISIBLE);
                        GlideImageLoader.loadUrl(context,
                                list.get(0).getPath(),
                                4f,
                                RoundedCornersTransformation.CornerType.ALL,
                                22,
                                DrawableIds.image_placeholder,
                                multiImageHolder.binding.imageFirst);
                    } else {
                        // Missing slots become INVISIBLE, not GONE, so the row keeps three equal
                        // slots; with two images, the third slot stays empty but keeps its space.
                        multiImageHolder.binding.imageFirst.setVisibility(View.INVISIBLE);
                    }

                    // Each later slot also needs the list to be long enough: with a list of size
                    // 1, only the first image loads.
                    if (!list.isEmpty() && list.size() >= 2 && list.get(1) != null) {
                        multiImageHolder.binding.imageSecond.setVisibility(View.VISIBLE);
                        GlideImageLoader.loadUrl(context,
                                list.get(1).getPath(),
                                4f,
                                RoundedCornersTransformation.CornerType.ALL,
                                22,
                                DrawableIds.image_placeholder,
                                multiImageHolder.binding.imageSecond);
                    } else {
                        multiImageHolder.binding.imageSecond.setVisibility(View.INVISIBLE);
                    }

                    if (!list.isEmpty() && list.size() >= 3 && list.get(2) != null) {
                        multiImageHolder.binding.imageThird.setVisibility(View.VISIBLE);
                        GlideImageLoader.loadUrl(context,
                                list.get(2).getPath(),
                                4f,
                                RoundedCornersTransformation.CornerType.ALL,
                                22,
                                DrawableIds.image_placeholder,
                                multiImageHolder.binding.imageThird);
                    } else {
                        multiImageHolder.binding.imageThird.setVisibility(View.INVISIBLE);
                    }

                    multiImageHolder.binding.contentLayout.setOnClickListener(v -> onMultiImageClick(multiImageHolder, position, newsInfo, v));
                    break;
                }

                case 11: {
                    MultiImageAdsHolder adsHolder = (MultiImageAdsHolder) holder;

                    // The multi-image ad row styles layoutOne as its container and separatorView
                    // as its divider.
                    applyItemStyle(this.cardStyle, context, position, adsHolder.binding.layoutOne, adsHolder.binding.separatorView);

                    // Ad rows always show the ad label; there is no isTop check here.
                    adsHolder.binding.textOne.setText(this.textAd);

                    if (textColor != null && !textColor.isEmpty()) {
                        adsHolder.binding.textThree.setTextColor(Color.parseColor(textColor));
                    } else {
                        adsHolder.binding.textThree.setTextColor(adsHolder.defaultTitleColors);
                    }

                    adsHolder.binding.textThree.setText(Html.fromHtml(newsInfo.getTitle()));
                    List<LifeNewsGroupImgResp> list = newsInfo.getGroupImgList();

                    // Each image is loaded and made clickable only when its list entry exists and
                    // is non-null.
                    if (!list.isEmpty() && list.get(0) != null) {
                        adsHolder.binding.imageOne.setVisibility(View.VISIBLE);
                        GlideImageLoader.loadUrl(context,
                                list.get(0).getPath(),
                                4f,
                                RoundedCornersTransformation.CornerType.ALL,
                                22,
                                DrawableIds.image_placeholder,
                                adsHolder.binding.imageOne);

                        // Each image reports its own link with code 102; the lambda keeps the list
                        // and reads the entry when tapped.
                        adsHolder.binding.imageOne.setOnClickListener(v -> onAdsFirstImageClick(adsHolder, position, list, v));
                    } else {
                        adsHolder.binding.imageOne.setVisibility(View.INVISIBLE);
                    }

                    if (!list.isEmpty() && list.size() >= 2 && list.get(1) != null) {
                        adsHolder.binding.imageTwo.setVisibility(View.VISIBLE);
                        GlideImageLoader.loadUrl(context,
                                list.get(1).getPath(),
                                4f,
                                RoundedCornersTransformation.CornerType.ALL,
                                22,
                                DrawableIds.image_placeholder,
                                adsHolder.binding.imageTwo);

                        adsHolder.binding.imageTwo.setOnClickListener(v -> onAdsSecondImageClick(adsHolder, position, list, v));
                    } else {
                        adsHolder.binding.imageTwo.setVisibility(View.INVISIBLE);
                    }

                    if (!list.isEmpty() && list.size() >= 3 && list.get(2) != null) {
                        adsHolder.binding.imageThree.setVisibility(View.VISIBLE);
                        GlideImageLoader.loadUrl(context,
                                list.get(2).getPath(),
                                4f,
                                RoundedCornersTransformation.CornerType.ALL,
                                22,
                                DrawableIds.image_placeholder,
                                adsHolder.binding.imageThree);

                        adsHolder.binding.imageThree.setOnClickListener(v -> onAdsThirdImageClick(adsHolder, position, list, v));
                    } else {
                        adsHolder.binding.imageThree.setVisibility(View.INVISIBLE);
                    }

                    // Taps on the title area report the item's own URL rather than an image link.
                    adsHolder.binding.layoutTwo.setOnClickListener(v -> onAdsTitleClick(adsHolder, position, newsInfo, v));

                    break;
                }

                case 24: {
                    LargeImageHolder largeImageHolder = (LargeImageHolder) holder;

                    // The large-image row uses the same container and separator views as the
                    // multi-image ad row.
                    applyItemStyle(this.cardStyle, context, position, largeImageHolder.binding.layoutOne, largeImageHolder.binding.separatorView);

                    largeImageHolder.binding.textOne.setText(this.textSticky);
                    largeImageHolder.binding.textOne.setVisibility(newsInfo.isTop() ? View.VISIBLE : View.GONE);
                    largeImageHolder.binding.textThree.setText(Html.fromHtml(newsInfo.getTitle()));
                    if (textColor != null && !textColor.isEmpty()) {
                        largeImageHolder.binding.textThree.setTextColor(Color.parseColor(textColor));
                    } else {
                        largeImageHolder.binding.textThree.setTextColor(largeImageHolder.defaultTitleColors);
                    }
                    largeImageHolder.binding.textFive.setText(newsInfo.getUploader());
                    if (!TextUtils.isEmpty(this.mediaColor)) {
                        largeImageHolder.binding.textFive.setTextColor(Color.parseColor(this.mediaColor));
                    }
                    largeImageHolder.binding.textFour.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableUtils.getDrawable(context, DrawableIds.browse_icon), null, null, null);
                    largeImageHolder.binding.textFour.setText(newsInfo.getViewNum());
                    // textSix is hidden together with the date text, like the date separator in
                    // the video row.
                    if (TextUtils.isEmpty(newsInfo.getPublishDate(this.timeZoneName))) {
                        largeImageHolder.binding.textTwo.setVisibility(View.GONE);
                        largeImageHolder.binding.textSix.setVisibility(View.GONE);
                    } else {
                        largeImageHolder.binding.textSix.setVisibility(View.VISIBLE);
                        largeImageHolder.binding.textTwo.setText(newsInfo.getPublishDate(this.timeZoneName));
                        largeImageHolder.binding.textTwo.setVisibility(View.VISIBLE);
                    }
                    // Without an image URL the image view is GONE, so the row collapses to text
                    // only.
                    if (!TextUtils.isEmpty(newsInfo.getImageUrl())) {
                        largeImageHolder.binding.imageView.setVisibility(View.VISIBLE);
                        GlideImageLoader.loadUrl(context,
                                newsInfo.getImageUrl(),
                                4f,
                                RoundedCornersTransformation.CornerType.ALL,
                                22,
                                DrawableIds.image_placeholder,
                                largeImageHolder.binding.imageView);
                    } else {
                        largeImageHolder.binding.imageView.setVisibility(View.GONE);
                    }

                    largeImageHolder.binding.layoutTwo.setOnClickListener(v -> onLargeImageClick(largeImageHolder, position, newsInfo, v));
                    break;
                }

                case 10: {
                    SingleImageAdHolder singleImageAdHolder = (SingleImageAdHolder) holder;

                    // The single-image ad row styles imageContainer and its divider the same way
                    // as the small-image row.
                    applyItemStyle(this.cardStyle, context, position, singleImageAdHolder.binding.imageContainer, singleImageAdHolder.binding.divider);

                    singleImageAdHolder.binding.title.setText(this.textAd);

                    if (textColor != null && !textColor.isEmpty()) {
                        // In this layout the title text is drawn in the tag view, so the colour
                        // and the title are both applied to tag.
                        singleImageAdHolder.binding.tag.setTextColor(Color.parseColor(textColor));
                    } else {
                        singleImageAdHolder.binding.tag.setTextColor(singleImageAdHolder.defaultTitleColors);
                    }

                    singleImageAdHolder.binding.tag.setText(Html.fromHtml(newsInfo.getTitle()));

                    if (!TextUtils.isEmpty(newsInfo.getImageUrl())) {
                        singleImageAdHolder.binding.image.setVisibility(View.VISIBLE);
                        GlideImageLoader.loadUrl(context,
                                newsInfo.getImageUrl(),
                                4f,
                                RoundedCornersTransformation.CornerType.ALL,
                                22,
                                DrawableIds.image_placeholder,
                                singleImageAdHolder.binding.image);
                    } else {
                        singleImageAdHolder.binding.image.setVisibility(View.GONE);
                    }
                    // The whole content area reports the item's URL with code 102, not the
                    // NewsInfo.
                    singleImageAdHolder.binding.contentLayout.setOnClickListener(v -> onSingleImageAdClick(singleImageAdHolder, position, newsInfo, v));

                    break;
                }
            }

        }
    }

    /**
     * Like every tap handler below, it returns early when CommonUtil.isFastDoubleClick reports
     * true for the tapped view, then forwards code 101 and the item to the listener if one is set.
     */
    private void onNormalImageClick(NormalImageHolder normalImageHolder, int position, NewsInfo newsInfo, View v) {
        if (CommonUtil.isFastDoubleClick(normalImageHolder.binding.contentLayout)) return;

        if (clickListener != null) {
            clickListener.onData(position, 101, newsInfo);
        }
    }

    /**
     * Ad rows send code 102 with a URL string, so the listener receives a String here and a
     * NewsInfo from the news rows.
     */
    private void onSingleImageAdClick(SingleImageAdHolder singleImageAdHolder, int position, NewsInfo newsInfo, View v) {
        if (CommonUtil.isFastDoubleClick(singleImageAdHolder.binding.contentLayout)) return;

        if (clickListener != null) {
            clickListener.onData(position, 102, newsInfo.getUrl());
        }
    }

    private void onLargeImageClick(LargeImageHolder largeImageHolder, int position, NewsInfo newsInfo, View v) {
        if (CommonUtil.isFastDoubleClick(largeImageHolder.binding.layoutTwo)) return;
        if (clickListener != null) {
            clickListener.onData(position, 101, newsInfo);
        }
    }

    private void onMultiImageClick(MultiImageHolder multiImageHolder, int position, NewsInfo newsInfo, View v) {
        if (CommonUtil.isFastDoubleClick(multiImageHolder.binding.contentLayout)) return;

        if (clickListener != null) {
            clickListener.onData(position, 101, newsInfo);
        }
    }

    /**
     * Static because it only uses the holder's player and the Jzvd statics, not the adapter's
     * state.
     */
    private static void onVideoFullscreenClick(VideoHolder videoHolder, View v) {
        // Taps are ignored while the player's state equals 7.
        if (videoHolder.binding.videoPlayer.state == 7) return;
        if (videoHolder.binding.videoPlayer.screen == Jzvd.SCREEN_FULLSCREEN) {
            // Jzvd.backPress leaves fullscreen, so the same button both enters and leaves
            // fullscreen.
            Jzvd.backPress();
        } else {
            videoHolder.binding.videoPlayer.gotoFullscreen();
        }
    }

    private void onVideoClick(VideoHolder videoHolder, int position, NewsInfo newsInfo, View v) {
        if (CommonUtil.isFastDoubleClick(videoHolder.binding.contentLayout)) return;

        if (clickListener != null) {
            clickListener.onData(position, 101, newsInfo);
        }
    }

    /**
     * The link is read from the list kept at bind time, so it matches the image shown in that
     * slot.
     */
    private void onAdsFirstImageClick(MultiImageAdsHolder adsHolder, int position, List<LifeNewsGroupImgResp> list, View v) {
        if (CommonUtil.isFastDoubleClick(adsHolder.binding.imageOne)) return;

        if (clickListener != null) {
            clickListener.onData(position, 102, list.get(0).getLink());
        }
    }

    private void onAdsSecondImageClick(MultiImageAdsHolder adsHolder, int position, List<LifeNewsGroupImgResp> list, View v) {
        if (CommonUtil.isFastDoubleClick(adsHolder.binding.imageTwo)) return;

        if (clickListener != null) {
            clickListener.onData(position, 102, list.get(1).getLink());
        }
    }

    private void onAdsThirdImageClick(MultiImageAdsHolder adsHolder, int position, List<LifeNewsGroupImgResp> list, View v) {
        if (CommonUtil.isFastDoubleClick(adsHolder.binding.imageThree)) return;

        if (clickListener != null) {
            clickListener.onData(position, 102, list.get(2).getLink());
        }
    }

    private void onAdsTitleClick(MultiImageAdsHolder adsHolder, int position, NewsInfo newsInfo, View v) {
        if (CommonUtil.isFastDoubleClick(adsHolder.binding.layoutTwo)) return;

        if (clickListener != null) {
            clickListener.onData(position, 102, newsInfo.getUrl());
        }
    }


    /**
     * Sends each news row to the card or flat layout, which both set the container's margins and
     * padding and the divider's height.
     */
    private void applyItemStyle(boolean isCardStyle, Context context, int position, ViewGroup containerView, View dividerView) {
        if (isCardStyle) {
            applyCardStyle(context, position, containerView, dividerView);
        } else {
            applyFlatStyle(context, position, containerView, dividerView);
        }
    }

    /**
     * 卡片风格
     */
    private void applyCardStyle(Context context, int position, ViewGroup containerView, View dividerView) {
        // 分割线设置为透明
        if (dividerView != null) {
            // In card style the divider is a transparent gap dividerWidth dp tall; for example, a
            // dividerWidth of 8 leaves an 8dp space between cards.
            dividerView.setBackgroundColor(Color.TRANSPARENT);
            ViewGroup.LayoutParams dividerParams = dividerView.getLayoutParams();
            dividerParams.height = DensityUtil.dpToPx(context, this.dividerWidth);
            dividerView.setLayoutParams(dividerParams);
        }

        if (containerView != null) {
            if (!TextUtils.isEmpty(this.listBgColor)) {
                // The card background is built from listBgColor with the configured border radius;
                // with no colour the existing background is kept.
                containerView.setBackground(DrawableUtils.createColorDrawable(context, this.listBgColor, 0, "", this.borderRadius));
            }

            ViewGroup.MarginLayoutParams containerLp = (ViewGroup.MarginLayoutParams) containerView.getLayoutParams();
            // Only the first row gets the top margin; later rows are spaced by the transparent
            // divider alone.
            containerLp.topMargin = position == 0 ? DensityUtil.dpToPx(context, this.marginTop) : 0;
            // The bottom margin is reset because flat style may have set one on this recycled
            // container.
            containerLp.bottomMargin = 0;
            containerView.setLayoutParams(containerLp);

            // Fixed inner padding of 12dp at the sides and 15dp at top and bottom keeps content
            // off the card edges; flat style resets it to 0.
            containerView.setPaddingRelative(DensityUtil.dpToPx(context, 12),
                    DensityUtil.dpToPx(context, 15),
                    DensityUtil.dpToPx(context, 12),
                    DensityUtil.dpToPx(context, 15));
        }
    }

    /**
     * 平铺风格
     */
    private void applyFlatStyle(Context context, int position, ViewGroup containerView, View dividerView) {
        // In flat style the container is transparent, and half of dividerWidth goes above it and
        // half below, so two neighbouring rows together are one full dividerWidth apart.
        if (containerView != null) {
            containerView.setBackgroundColor(Color.TRANSPARENT);

            ViewGroup.MarginLayoutParams containerLp = (ViewGroup.MarginLayoutParams) containerView.getLayoutParams();
            // Example: with a marginTop of 10 and a dividerWidth of 8, row 0 gets 10 + 4 = 14dp on
            // top and later rows get 4dp; every row gets 4dp below.
            containerLp.topMargin = DensityUtil.dpToPx(context, (position == 0 ? this.marginTop : 0) + this.dividerWidth / 2);
            containerLp.bottomMargin = DensityUtil.dpToPx(context, this.dividerWidth / 2);
            containerView.setLayoutParams(containerLp);

            containerView.setPaddingRelative(0, 0, 0, 0);
        }

        if (dividerView != null) {
            // With no divider colour configured, the layout's own divider colour is kept.
            if (!TextUtils.isEmpty(this.dividerColor)) {
                dividerView.setBackgroundColor(Color.parseColor(this.dividerColor));
            }

            ViewGroup.LayoutParams dividerParams = dividerView.getLayoutParams();
            // The visible divider is a 0.5dp line regardless of dividerWidth, which only sets the
            // margins in this style.
            dividerParams.height = DensityUtil.dpToPx(context, 0.5f);
            dividerView.setLayoutParams(dividerParams);
        }
    }


    /**
     * The list and adapter are parameters, but this class only passes its own items and itself.
     */
    public void attachList(List list, RecyclerView.Adapter adapter) {
        NativeAdListUtil.addLoadingPlaceholder(this, list, adapter);
    }

    public void insertExpressAd(NativeExpressADView adView, List list, RecyclerView.Adapter adapter) {
        NativeAdListUtil.insertAd(this, adView, list, adapter);
    }

    public void detachExpressAdFrom(NativeExpressADView adView, List list, RecyclerView.Adapter adapter) {
        NativeAdListUtil.removeAd(this, adView, list, adapter);
    }

    /**
     * Required by AdListState; it forwards to NativeAdListUtil.addAd with this adapter as the
     * state object.
     */
    @Override
    public void addAd(NativeExpressADView adView, List list, RecyclerView.Adapter adapter) {
        NativeAdListUtil.addAd(this, adView, list, adapter);
    }

    /**
     * Passes this adapter to NativeAdListUtil.clearAds; the items list is not changed in this
     * method.
     */
    public void clearNews() {
        NativeAdListUtil.clearAds(this);
    }

    /**
     * Common base for the six news holders; it adds nothing to RecyclerView.ViewHolder.
     */
    static class NewsBaseHolder extends RecyclerView.ViewHolder {
        public NewsBaseHolder(@NonNull View itemView) {
            super(itemView);
        }
    }


    /**
     * 单图广告
     */
    static class SingleImageAdHolder extends NewsBaseHolder {
        private final RecyclerItemCustomHomeListNewsSingleImageAdBinding binding;
        /**
         * The title colours from the inflated layout, read before any bind changes them, so a
         * recycled row can be reset when an item has no colour.
         */
        private final ColorStateList defaultTitleColors;

        SingleImageAdHolder(@NonNull RecyclerItemCustomHomeListNewsSingleImageAdBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // In this layout the title is the tag view, matching where onBindViewHolder puts the
            // title.
            this.defaultTitleColors = binding.tag.getTextColors();
        }
    }

    /**
     * 三图广告
     */
    static class MultiImageAdsHolder extends NewsBaseHolder {
        private final RecyclerItemCustomHomeListNewsMultiImageAdsBinding binding;
        private final ColorStateList defaultTitleColors;

        MultiImageAdsHolder(@NonNull RecyclerItemCustomHomeListNewsMultiImageAdsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The title of the multi-image ad row is textThree, so its colours are the ones saved.
            this.defaultTitleColors = binding.textThree.getTextColors();
        }
    }

    /**
     * 视频
     */
    static class VideoHolder extends NewsBaseHolder {
        private final RecyclerItemCustomHomeListNewsVideoBinding binding;
        private final ColorStateList defaultTitleColors;
        /**
         * Held in a field so the overridden shouldOverrideUrlLoading can read
         * isLimitLoadInCurrentPage from the same client.
         */
        private final BridgeWebViewClient webViewClient;

        VideoHolder(@NonNull RecyclerItemCustomHomeListNewsVideoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.defaultTitleColors = binding.source.getTextColors();

            // The WebView client is created once per holder and stays with it when the row is
            // recycled.
            this.webViewClient = new BridgeWebViewClient(binding.webView) {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // The override returns true, meaning the WebView does not load the URL itself,
                    // only when the bridge client's own check and isLimitLoadInCurrentPage are
                    // both true; the field is assigned before any page loads.
                    return super.shouldOverrideUrlLoading(view, url) && VideoHolder.this.webViewClient.isLimitLoadInCurrentPage();
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }

                @Override
                public void onNewPage(String url) {
                    TextUtils.isEmpty(url);
                }

                @Override
                public void onCallPhone(String mobile, String name) {
                }

                @Override
                public void onSelectCity() {
                }

                @Override
                public void onSendMsg(String name, String mobile) {
                }

                @Override
                public void onOneKeyLogin(String json) {
                }

                @Override
                public void onOpenNativeLogin() {
                }

                @Override
                public void hideTitleBarMenu() {
                }

                @Override
                public void onPageError(String url) {
                }

                @Override
                public void onClosePage() {
                }

                @Override
                public void onCurrentPageOpen(String url) {
                }
            };

            // The clients are attached in the constructor, before onBindViewHolder calls loadUrl
            // for a type 1 video.
            binding.webView.setWebViewClient(webViewClient);
            // The chrome client only passes progress updates to BaseWebChromeClient.
            binding.webView.setWebChromeClient(new BaseWebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                }
            });
        }
    }

    /**
     * 三图
     */
    static class MultiImageHolder extends NewsBaseHolder {
        private final RecyclerItemCustomHomeListNewsMultiImageBinding binding;
        private final ColorStateList defaultTitleColors;

        MultiImageHolder(@NonNull RecyclerItemCustomHomeListNewsMultiImageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.defaultTitleColors = binding.source.getTextColors();
        }
    }


    /**
     * 大图
     */
    static class LargeImageHolder extends NewsBaseHolder {
        private final RecyclerItemCustomHomeListNewsLargeImageBinding binding;
        private final ColorStateList defaultTitleColors;

        public LargeImageHolder(@NonNull RecyclerItemCustomHomeListNewsLargeImageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The large-image title is textThree, so its colours are the ones saved.
            this.defaultTitleColors = binding.textThree.getTextColors();
        }
    }


    /**
     * 小图
     */
    static class NormalImageHolder extends NewsBaseHolder {
        private final RecyclerItemCustomHomeListNewsNormalImageBinding binding;
        private final ColorStateList defaultSourceColors;

        NormalImageHolder(@NonNull RecyclerItemCustomHomeListNewsNormalImageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The small-image title sits in the source view, so its colours are stored as
            // defaultSourceColors.
            this.defaultSourceColors = binding.source.getTextColors();
        }
    }

}
