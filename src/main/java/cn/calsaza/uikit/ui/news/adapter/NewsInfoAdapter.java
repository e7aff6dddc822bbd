/*
 * Drives a RecyclerView news feed that mixes news cards, express ads and status rows in one list.
 * The shared items list, inherited from NoMoreRecyclerAdapter, holds NewsInfo, NoMore,
 * ListLoadMore and any other objects; getItemViewType turns each one into a negative status code
 * or the item's news type. onCreateViewHolder inflates a layout for that code, and
 * onBindViewHolder fills the matching holder. Clicks go to the DataCallback listener with code 101
 * and the NewsInfo for news cards, or code 102 and a link string for ad cards. appendNews,
 * replaceNews and setNews change the items, and the ad methods hand the same list to
 * NativeAdListUtil so ads are added or removed in place.
 */
package cn.calsaza.uikit.ui.news.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdListState;
import ads.NativeAdListUtil;

import app.callback.DataCallback;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.LifeNewsGroupImgResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.ViewExpressAdBinding;
import cn.calsaza.uikit.databinding.ViewNoMoreBinding;
import cn.calsaza.uikit.model.NewsInfo;
import cn.calsaza.uikit.model.ListLoadMore;
import cn.calsaza.uikit.model.NoMore;
import cn.calsaza.uikit.ui.expressAd.ExpressAdHolder;
import cn.calsaza.uikit.ui.news.ViewIds;
import cn.calsaza.uikit.ui.news.LayoutIds;
import cn.calsaza.uikit.ui.news.NewsStrings;
import cn.calsaza.uikit.ui.news.DrawableIds;
import cn.calsaza.uikit.ui.widget.NewsVideoPlayer;
import cn.calsaza.uiplatform.webview.BaseWebChromeClient;
import cn.calsaza.uiplatform.webview.BridgeWebView;
import cn.calsaza.uiplatform.webview.BridgeWebViewClient;
import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;

import com.qq.e.ads.nativ.NativeExpressADView;

import h5.MovPlayer;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.util.GlideImageLoader;
import app.util.DrawableUtils;
import app.util.AppInfoUtils;

/**
 * Implements AdListState so it can pass itself to NativeAdListUtil along with its own items and
 * itself as the adapter.
 */
public class NewsInfoAdapter extends NoMoreRecyclerAdapter implements AdListState{

    /**
     * Label shown on ad cards. It starts from string resources and can be replaced by
     * setTextConfig.
     */
    private String adText;

    /**
     * Text passed to bindItem for the no-data, loading and no-more rows.
     */
    private String noDataText;

    /**
     * Passed to NewsInfo.getPublishDate to format dates. It is an empty string when the app config
     * is absent.
     */
    private String timeZoneName;

    private final Context context;
    /**
     * Receives every click in the list. It may be null, and each click handler checks for that
     * before calling it.
     */
    private DataCallback<Object> listener;

    public void setListener(DataCallback<Object> listener) {
        this.listener = listener;
    }

    /**
     * Reads the local resource strings first, so labels have text even if setTextConfig is never
     * called.
     */
    public NewsInfoAdapter(Context context) {
        this.context = context;
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        this.timeZoneName = appConfig == null ? "" : appConfig.getTimeZoneName();
        stickyText = context.getString(NewsStrings.textSticky);
        adText = context.getString(NewsStrings.textAd);
        noDataText = context.getString(NewsStrings.textNoData);
    }

    /**
     * Text of the pinned label shown on news cards whose isTop() is true.
     */
    private String stickyText;

    /**
     * Replaces all three labels with the server-provided texts and rebinds every row so cards
     * already on screen pick them up.
     */
    public void setTextConfig(@NonNull TextSiteConfigResp readerResp) {
        stickyText = readerResp.getTextSticky();
        adText = readerResp.getTextAd();
        noDataText = readerResp.getTextNoData();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Reports one row for an empty list so a single placeholder can show. getItemViewType then
        // picks loading or no-data for it from hasMore.
        return items.isEmpty() ? 1 : items.size();
    }

    /**
     * -1: 暂无数据
     * -2: 加载中
     * -3: 广告
     * -4: 没有更多
     * 其他: 新闻类型
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        // For an empty list only position 0 exists, and items is not read, so no index error can
        // occur here.
        if (items.isEmpty()) {
            return hasMore ? -2 : -1;
        } else if (items.get(position) instanceof NoMore) {
            return -4;
        } else if (items.get(position) instanceof ListLoadMore) {
            return -2;
        } else if (!(items.get(position) instanceof NewsInfo)) {
            return -3;
        } else {
            NewsInfo newsInfo = (NewsInfo) items.get(position);
            // A NewsInfo's own newsType becomes the view type, e.g. 24 selects the single-image
            // layout. A null entry returns its position instead, and onBindViewHolder returns
            // early for it.
            return newsInfo != null ? newsInfo.getNewsType() : position;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the same code that picked the holder in onCreateViewHolder, so each cast
        // below matches the holder that was created for that type.
        int itemViewType = getItemViewType(position);
        if(-1 == itemViewType || -2 == itemViewType || -4 == itemViewType){
            bindItem(context, holder, position, itemViewType, noDataText);
        }else if (-3 == itemViewType) {
            bindAd(holder, position, adViews);
        }else {
            NewsInfo itemData = (NewsInfo)items.get(position);
            // Guards against a null list entry, which getItemViewType mapped to its position
            // rather than a news type.
            if (itemData == null) return;
            switch (itemViewType) {
                case 24:
                // Type 22 has no case in onCreateViewHolder, so it gets the default layout wrapped
                // in a SingleImageHolder. It is bound here the same way as 24, so the default
                // layout needs the same view ids.
                case 22: {
                    SingleImageHolder singleImageHolder = (SingleImageHolder) holder;
                    singleImageHolder.stickyView.setText(stickyText);
                    singleImageHolder.stickyView.setVisibility(itemData.isTop() ? View.VISIBLE : View.GONE);
                    singleImageHolder.titleView.setText(Html.fromHtml(itemData.getTitle()));
                    // Applies the item's own color string when one is set. Otherwise it restores
                    // the color captured from the layout, so a recycled holder does not keep the
                    // previous item's color.
                    if (itemData.getColor() != null && !itemData.getColor().isEmpty()) {
                        singleImageHolder.titleView.setTextColor(Color.parseColor(itemData.getColor()));
                    } else {
                        singleImageHolder.titleView.setTextColor(singleImageHolder.titleColors);
                    }
                    singleImageHolder.typeView.setText(itemData.getType());
                    singleImageHolder.viewNumView.setText(itemData.getViewNum());
                    // Hides both the date text and its container when no date can be formatted, so
                    // the empty slot takes no space.
                    if (TextUtils.isEmpty(itemData.getPublishDate(timeZoneName))) {
                        singleImageHolder.publishDateView.setVisibility(View.GONE);
                        singleImageHolder.dateContainer.setVisibility(View.GONE);
                    } else {
                        singleImageHolder.dateContainer.setVisibility(View.VISIBLE);
                        singleImageHolder.publishDateView.setText(itemData.getPublishDate(timeZoneName));
                        singleImageHolder.publishDateView.setVisibility(View.VISIBLE);
                    }
                    // Loads the image with 4f rounded corners on all sides and a placeholder
                    // drawable. A missing URL hides the view with GONE, which collapses the space.
                    if (!TextUtils.isEmpty(itemData.getImageUrl())) {
                        singleImageHolder.imageView.setVisibility(View.VISIBLE);
                        GlideImageLoader.loadUrl(context, itemData.getImageUrl(), 4f, RoundedCornersTransformation.CornerType.ALL, 22, DrawableIds.imagePlaceholder, singleImageHolder.imageView);
                    } else {
                        singleImageHolder.imageView.setVisibility(View.GONE);
                    }
                    // The lambda captures the position from this bind, and that position is what
                    // the listener receives.
                    singleImageHolder.rootView.setOnClickListener(v -> onSingleImageClick(singleImageHolder, position, itemData, v));
                    break;
                }
                case 11: {
                    // Ad-group card: ad label, title and up to three images. Each image has its
                    // own click that reports its own link, and the root click reports the item
                    // URL.
                    AdGroupHolder adGroupHolder = (AdGroupHolder) holder;
                    adGroupHolder.adTextView.setText(adText);
                    adGroupHolder.titleView.setText(Html.fromHtml(itemData.getTitle()));
                    if (itemData.getColor() != null && !itemData.getColor().isEmpty()) {
                        adGroupHolder.titleView.setTextColor(Color.parseColor(itemData.getColor()));
                    } else {
                        adGroupHolder.titleView.setTextColor(adGroupHolder.titleColors);
                    }
                    List<LifeNewsGroupImgResp> groupImgList = itemData.getGroupImgList();
                    // 处理第一张图片
                    if (!groupImgList.isEmpty() && groupImgList.get(0) != null) {
                        adGroupHolder.image1.setVisibility(View.VISIBLE);
                        GlideImageLoader.loadUrl(context, groupImgList.get(0).getPath(), 4f, RoundedCornersTransformation.CornerType.ALL, 22, DrawableIds.imagePlaceholder, adGroupHolder.image1);
                        adGroupHolder.image1.setOnClickListener(v -> onGroupImageOneClick(adGroupHolder, position, groupImgList, v));
                    } else {
                        // INVISIBLE rather than GONE keeps the three-image row the same width when
                        // fewer images arrive. For example, with two images the third slot stays
                        // as blank space.
                        adGroupHolder.image1.setVisibility(View.INVISIBLE);
                    }
                    // 处理第二张图片
                    if (!groupImgList.isEmpty() && groupImgList.size() >= 2 && groupImgList.get(1) != null) {
                        adGroupHolder.image2.setVisibility(View.VISIBLE);
                        GlideImageLoader.loadUrl(context, groupImgList.get(1).getPath(), 4f, RoundedCornersTransformation.CornerType.ALL, 22, DrawableIds.imagePlaceholder, adGroupHolder.image2);
                        adGroupHolder.image2.setOnClickListener(v -> onGroupImageTwoClick(adGroupHolder, position, groupImgList, v));
                    } else {
                        adGroupHolder.image2.setVisibility(View.INVISIBLE);
                    }
                    // 处理第三张图片
                    if (!groupImgList.isEmpty() && groupImgList.size() >= 3 && groupImgList.get(2) != null) {
                        adGroupHolder.image3.setVisibility(View.VISIBLE);
                        GlideImageLoader.loadUrl(context, groupImgList.get(2).getPath(), 4f, RoundedCornersTransformation.CornerType.ALL, 22, DrawableIds.imagePlaceholder, adGroupHolder.image3);
                        adGroupHolder.image3.setOnClickListener(v -> onGroupImageThreeClick(adGroupHolder, position, groupImgList, v));
                    } else {
                        adGroupHolder.image3.setVisibility(View.INVISIBLE);
                    }
                    // 设置整个视图的点击监听器
                    adGroupHolder.rootView.setOnClickListener(v -> onAdGroupClick(adGroupHolder, position, itemData, v));
                    break;
                }
                case 10: {
                    // Single ad card. It works like the single-image news card but has an ad label
                    // instead of a pinned label and no type, view count or date.
                    AdHolder adHolder = (AdHolder) holder;
                    adHolder.adLabelView.setText(adText);
                    adHolder.titleView.setText(Html.fromHtml(itemData.getTitle()));
                    if (itemData.getColor() != null && !itemData.getColor().isEmpty()) {
                        adHolder.titleView.setTextColor(Color.parseColor(itemData.getColor()));
                    } else {
                        adHolder.titleView.setTextColor(adHolder.titleColors);
                    }
                    if (!TextUtils.isEmpty(itemData.getImageUrl())) {
                        adHolder.imageView.setVisibility(View.VISIBLE);
                        GlideImageLoader.loadUrl(context, itemData.getImageUrl(), 4f, RoundedCornersTransformation.CornerType.ALL, 22, DrawableIds.imagePlaceholder, adHolder.imageView);
                    } else {
                        adHolder.imageView.setVisibility(View.GONE);
                    }
                    adHolder.rootView.setOnClickListener(v -> onAdClick(adHolder, position, itemData, v));
                    break;
                }
                case 23: {
                    // Three-image news card. The image slots follow the same rules as the ad
                    // group, but the images have no click listeners of their own, so any tap
                    // reaches the root listener and reports the NewsInfo.
                    ThreeImageHolder threeImageHolder = (ThreeImageHolder) holder;
                    threeImageHolder.stickyView.setText(stickyText);
                    threeImageHolder.stickyView.setVisibility(itemData.isTop() ? View.VISIBLE : View.GONE);
                    threeImageHolder.titleView.setText(Html.fromHtml(itemData.getTitle()));
                    if (itemData.getColor() != null && !itemData.getColor().isEmpty()) {
                        threeImageHolder.titleView.setTextColor(Color.parseColor(itemData.getColor()));
                    } else {
                        threeImageHolder.titleView.setTextColor(threeImageHolder.titleColors);
                    }
                    threeImageHolder.typeView.setText(itemData.getType());
                    threeImageHolder.viewNumView.setText(itemData.getViewNum());
                    if (TextUtils.isEmpty(itemData.getPublishDate(timeZoneName))) {
                        threeImageHolder.publishDateView.setVisibility(View.GONE);
                        threeImageHolder.dateContainer.setVisibility(View.GONE);
                    } else {
                        threeImageHolder.dateContainer.setVisibility(View.VISIBLE);
                        threeImageHolder.publishDateView.setText(itemData.getPublishDate(timeZoneName));
                        threeImageHolder.publishDateView.setVisibility(View.VISIBLE);
                    }

                    // The same non-null list precondition as the ad group applies here.
                    List<LifeNewsGroupImgResp> groupImgList = itemData.getGroupImgList();
                    // 处理第一张图片
                    if (!groupImgList.isEmpty() && groupImgList.get(0) != null) {
                        threeImageHolder.image1.setVisibility(View.VISIBLE);
                        GlideImageLoader.loadUrl(context, groupImgList.get(0).getPath(), 4f, RoundedCornersTransformation.CornerType.ALL, 22, DrawableIds.imagePlaceholder, threeImageHolder.image1);
                    } else {
                        threeImageHolder.image1.setVisibility(View.INVISIBLE);
                    }
                    // 处理第二张图片
                    if (!groupImgList.isEmpty() && groupImgList.size() >= 2 && groupImgList.get(1) != null) {
                        threeImageHolder.image2.setVisibility(View.VISIBLE);
                        GlideImageLoader.loadUrl(context, groupImgList.get(1).getPath(), 4f, RoundedCornersTransformation.CornerType.ALL, 22, DrawableIds.imagePlaceholder, threeImageHolder.image2);
                    } else {
                        threeImageHolder.image2.setVisibility(View.INVISIBLE);
                    }
                    // 处理第三张图片
                    if (!groupImgList.isEmpty() && groupImgList.size() >= 3 && groupImgList.get(2) != null) {
                        threeImageHolder.image3.setVisibility(View.VISIBLE);
                        GlideImageLoader.loadUrl(context, groupImgList.get(2).getPath(), 4f, RoundedCornersTransformation.CornerType.ALL, 22, DrawableIds.imagePlaceholder, threeImageHolder.image3);
                    } else {
                        threeImageHolder.image3.setVisibility(View.INVISIBLE);
                    }
                    threeImageHolder.rootView.setOnClickListener(v -> onThreeImageClick(threeImageHolder, position, itemData, v));
                    break;
                }
                case 25: {
                    // A video card shows either an embedded web page or the native player, never
                    // both. The title, meta text and date are filled afterwards for both modes.
                    VideoHolder videoHolder = (VideoHolder) holder;
                    videoHolder.stickyView.setText(stickyText);
                    videoHolder.stickyView.setVisibility(itemData.isTop() ? View.VISIBLE : View.GONE);
                    String mainUrl = itemData.getVideoUrl();
                    // Video type 1 loads the URL in the WebView and hides the player and the
                    // duration. Any other value uses the Jzvd-based player.
                    if (itemData.getVideoType() == 1) {
                        videoHolder.player.setVisibility(View.GONE);
                        videoHolder.webView.setVisibility(View.VISIBLE);
                        videoHolder.durationView.setVisibility(View.GONE);
                        videoHolder.webView.loadUrl(mainUrl);
                    } else {
                        videoHolder.player.setVisibility(View.VISIBLE);
                        videoHolder.webView.setVisibility(View.GONE);
                        String duration = itemData.getVideoDuration();
                        // Hides durations made only of zeros and colons. For example, "00:00"
                        // becomes "" after both replacements and is hidden, while "01:30" becomes
                        // "13" and is shown.
                        if (TextUtils.isEmpty(duration) || TextUtils.isEmpty(duration.replace("0", "").replace(":", ""))) {
                            videoHolder.durationView.setVisibility(View.GONE);
                        } else {
                            videoHolder.durationView.setText(duration);
                            videoHolder.durationView.setVisibility(View.VISIBLE);
                        }
                        JZDataSource jzDataSource = new JZDataSource(mainUrl, "");
                        // URLs ending in ".mov" get MovPlayer as the player's media class. All
                        // other URLs use the player's default. This assumes getVideoUrl() is
                        // non-null here.
                        if (mainUrl.endsWith(".mov")) {
                            videoHolder.player.setUp(jzDataSource, Jzvd.SCREEN_NORMAL, MovPlayer.class);
                        } else {
                            videoHolder.player.setUp(jzDataSource, Jzvd.SCREEN_NORMAL);
                        }
                        // Poster image for the player, loaded with -1 where the other cards pass a
                        // placeholder drawable.
                        GlideImageLoader.loadUrl(context, itemData.getImageUrl(), 4f, RoundedCornersTransformation.CornerType.ALL, 22, -1, videoHolder.player.posterImageView);
                        videoHolder.player.startButton.setImageDrawable(DrawableUtils.getDrawable(context, DrawableIds.videoPlayButton));
                        // The fullscreen button gets its own handler, so tapping it toggles
                        // fullscreen instead of triggering the card click.
                        videoHolder.player.fullscreenButton.setOnClickListener(v -> onFullscreenClick(videoHolder, v));
                    }
                    videoHolder.titleView.setText(Html.fromHtml(itemData.getTitle()));
                    if (itemData.getColor() != null && !itemData.getColor().isEmpty()) {
                        videoHolder.titleView.setTextColor(Color.parseColor(itemData.getColor()));
                    } else {
                        videoHolder.titleView.setTextColor(videoHolder.titleColors);
                    }
                    videoHolder.typeView.setText(itemData.getType());
                    videoHolder.viewNumView.setText(itemData.getViewNum());

                    if (TextUtils.isEmpty(itemData.getPublishDate(timeZoneName))) {
                        videoHolder.publishDateView.setVisibility(View.GONE);
                        videoHolder.dateContainer.setVisibility(View.GONE);
                    } else {
                        videoHolder.dateContainer.setVisibility(View.VISIBLE);
                        videoHolder.publishDateView.setText(itemData.getPublishDate(timeZoneName));
                        videoHolder.publishDateView.setVisibility(View.VISIBLE);
                    }
                    videoHolder.rootView.setOnClickListener(v -> onVideoClick(videoHolder, position, itemData, v));
                    break;
                }
                // Unknown news types were given the default layout by onCreateViewHolder but are
                // left unbound here.
                default:
                    break;
            }
        }
    }

    /**
     * Ignores repeated taps on the same root view, as decided by CommonUtil.isFastDoubleClick, and
     * then reports code 101 with the NewsInfo.
     */
    private void onSingleImageClick(SingleImageHolder singleImageHolder, int position, NewsInfo item, View view) {
        if (CommonUtil.isFastDoubleClick(singleImageHolder.rootView)) return;
        if (listener != null) {
            listener.onData(position, 101, item);
        }
    }

    /**
     * Holder for the single-image layout, and also for the default layout used by types 22 and
     * unknown types.
     */
    static class SingleImageHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private final TextView titleView;
        private final TextView stickyView, typeView, viewNumView, publishDateView;
        private final View dateContainer;
        private final ImageView imageView;
        private final ColorStateList titleColors;
        SingleImageHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            titleView = itemView.findViewById(ViewIds.title);
            // Stores the layout's original title colors once so onBindViewHolder can restore them
            // after an item with a custom color.
            titleColors = titleView.getTextColors();
            stickyView = itemView.findViewById(ViewIds.stickyLabel);
            typeView = itemView.findViewById(ViewIds.type);
            viewNumView = itemView.findViewById(ViewIds.viewNum);
            publishDateView = itemView.findViewById(ViewIds.publishDate);
            dateContainer = itemView.findViewById(ViewIds.dateContainer);
            imageView = itemView.findViewById(ViewIds.image);
        }
    }

    private void onThreeImageClick(ThreeImageHolder threeImageHolder, int position, NewsInfo item, View view) {
        if (CommonUtil.isFastDoubleClick(threeImageHolder.rootView)) return;
        if (listener != null) {
            listener.onData(position, 101, item);
        }
    }

    /**
     * 视频全屏按钮
     *
     * @param view
     */
    private static void onFullscreenClick(VideoHolder videoHolder, View view) {
        // Ignores the tap while the player state is 7.
        if (videoHolder.player.state == 7) {
            return;
        }
        // Toggles fullscreen. When already fullscreen, Jzvd.backPress() leaves it. Otherwise the
        // player enters fullscreen.
        if (videoHolder.player.screen == Jzvd.SCREEN_FULLSCREEN) {
            Jzvd.backPress();
        } else {
            videoHolder.player.gotoFullscreen();
        }
    }

    private void onVideoClick(VideoHolder videoHolder, int position, NewsInfo item, View view) {
        if (CommonUtil.isFastDoubleClick(videoHolder.rootView)) return;
        if (listener != null) {
            listener.onData(position, 101, item);
        }
    }

    /**
     * The image clicks report code 102 with that image's link. Each image view does its own
     * fast-click check, separate from the card root.
     */
    private void onGroupImageOneClick(AdGroupHolder adGroupHolder, int position, List<LifeNewsGroupImgResp> groupData, View view) {
        if (CommonUtil.isFastDoubleClick(adGroupHolder.image1)) return;
        if (listener != null) {
            listener.onData(position, 102, groupData.get(0).getLink());
        }
    }

    private void onGroupImageTwoClick(AdGroupHolder adGroupHolder, int position, List<LifeNewsGroupImgResp> groupData, View view) {
        if (CommonUtil.isFastDoubleClick(adGroupHolder.image2)) return;
        if (listener != null) {
            listener.onData(position, 102, groupData.get(1).getLink());
        }
    }

    private void onGroupImageThreeClick(AdGroupHolder adGroupHolder, int position, List<LifeNewsGroupImgResp> groupData, View view) {
        if (CommonUtil.isFastDoubleClick(adGroupHolder.image3)) return;
        if (listener != null) {
            listener.onData(position, 102, groupData.get(2).getLink());
        }
    }

    /**
     * Root clicks on both ad card types report code 102 with the item URL rather than the
     * NewsInfo.
     */
    private void onAdGroupClick(AdGroupHolder adGroupHolder, int position, NewsInfo item, View view) {
        if (CommonUtil.isFastDoubleClick(adGroupHolder.rootView)) return;
        if (listener != null) {
            listener.onData(position, 102, item.getUrl());
        }
    }

    private void onAdClick(AdHolder adHolder, int position, NewsInfo item, View view) {
        if (CommonUtil.isFastDoubleClick(adHolder.rootView)) return;
        if (listener != null) {
            listener.onData(position, 102, item.getUrl());
        }
    }

    /**
     * Appending always clears hasMore, so an empty list that was showing the loading row switches
     * to the no-data row.
     */
    public void appendNews(List<NewsInfo> newsList) {
        this.hasMore = false;
        if (newsList == null || newsList.isEmpty()) {
            // An empty or null batch still refreshes the list, so the hasMore change shows on the
            // placeholder row.
            notifyDataSetChanged();
            return;
        }
        // When the list was empty, the single placeholder row is replaced by real rows, so a full
        // refresh is used instead of an insert notification.
        if (items.isEmpty()) {
            items.addAll(newsList);
            notifyDataSetChanged();
        } else {
            items.addAll(newsList);
            // The start index is the old size. For example, with 10 items and 5 appended, the size
            // becomes 15 and rows 10 to 14 are reported as inserted.
            notifyItemRangeInserted(items.size() - newsList.size(), newsList.size());
        }
    }

    /**
     * A fresh load replaces everything, and a later page appends.
     */
    public void setNews(boolean isFresh, List<NewsInfo> newsList) {
        if (isFresh) {
            replaceNews(newsList);
        } else {
            appendNews(newsList);
        }
    }

    /**
     * Clears the list and then appends, so the notifications of appendNews also apply to the new
     * first page.
     */
    public void replaceNews(List<NewsInfo> newsList) {
        this.hasMore = false;
        // Notifies the clear right away so the old rows are gone before appendNews decides between
        // a full refresh and an insert.
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendNews(newsList);
    }

    /**
     * Both ad helpers work on the adapter's own items list and notify this adapter, so ad rows are
     * kept in the same list as the news.
     */
    public void addExpressAd(NativeExpressADView adView) {
        insertExpressAd(adView, items, this);
    }

    public void removeExpressAd(NativeExpressADView adView) {
        removeExpressAdFromList(adView, items, this);
    }

    /**
     * Both the add and remove calls pass this object as the AdListState.
     */
    public void insertExpressAd(NativeExpressADView adView, List items, RecyclerView.Adapter adapter) {
        NativeAdListUtil.insertAd(this, adView, items, adapter);
    }

    public void removeExpressAdFromList(NativeExpressADView ad, List items, RecyclerView.Adapter adapter) {
        NativeAdListUtil.removeAd(this, ad, items, adapter);
    }

    /**
     * The AdListState callback for adding an ad, also delegated to NativeAdListUtil.
     */
    @Override
    public void addAd(NativeExpressADView ad, List items, RecyclerView.Adapter adapter) {
        NativeAdListUtil.addAd(this, ad, items, adapter);
    }

    /**
     * Goes through bindExpressAds, which asks NativeAdListUtil to add a loading placeholder to the
     * current items.
     */
    public void refreshExpressAds() {
        bindExpressAds(items, this);
    }
    public void clearExpressAds() {
        NativeAdListUtil.clearAds(this);
    }
    /**
     * Takes any list and adapter, but refreshExpressAds calls it with this adapter's own items.
     */
    public void bindExpressAds(List items, RecyclerView.Adapter adapter) {
        NativeAdListUtil.addLoadingPlaceholder(this, items, adapter);
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type codes here must match those from getItemViewType and the cases in
        // onBindViewHolder. A type added to one place needs the others too.
        switch (viewType) {
            case -4:
                return new NoMoreHolder(ViewNoMoreBinding.inflate(LayoutInflater.from(context), parent, false));
            case -3: {
                return new ExpressAdHolder(ViewExpressAdBinding.inflate(LayoutInflater.from(context), parent, false));
            }
            case -1: {
                View itemView = LayoutInflater.from(context).inflate(LayoutIds.noDataView, parent, false);
                return new NoDataHolder(itemView);
            }
            case -2: {
                View itemView = LayoutInflater.from(context).inflate(LayoutIds.loadingView, parent, false);
                return new LoadingHolder(itemView);
            }
            case 10: {
                View itemView = LayoutInflater.from(context).inflate(LayoutIds.newsAdItem, parent, false);
                return new AdHolder(itemView);
            }
            case 11: {
                View itemView = LayoutInflater.from(context).inflate(LayoutIds.newsAdGroupItem, parent, false);
                return new AdGroupHolder(itemView);
            }
            case 23: {
                View itemView = LayoutInflater.from(context).inflate(LayoutIds.newsThreeImageItem, parent, false);
                return new ThreeImageHolder(itemView);
            }
            case 24: {
                View itemView = LayoutInflater.from(context).inflate(LayoutIds.newsSingleImageItem, parent, false);
                return new SingleImageHolder(itemView);
            }
            case 25: {
                View itemView = LayoutInflater.from(context).inflate(LayoutIds.newsVideoItem, parent, false);
                return new VideoHolder(itemView);
            }
            // Any type not listed, including 22 and the position values returned for null entries,
            // is inflated from the default news layout as a SingleImageHolder.
            default: {
                View itemView = LayoutInflater.from(context).inflate(LayoutIds.newsDefaultItem, parent, false);
                return new SingleImageHolder(itemView);
            }
        }
    }

    /**
     * Holder for the ad-group layout: title, ad label and three fixed image slots.
     */
    static class AdGroupHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private final ImageView image1, image2, image3;
        private final TextView titleView, adTextView;
        private final ColorStateList titleColors;
        AdGroupHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            titleView = itemView.findViewById(ViewIds.title);
            titleColors = titleView.getTextColors();
            adTextView = itemView.findViewById(ViewIds.adLabel);
            image1 = itemView.findViewById(ViewIds.groupImage1);
            image2 = itemView.findViewById(ViewIds.groupImage2);
            image3 = itemView.findViewById(ViewIds.groupImage3);
        }
    }

    static class AdHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private final ImageView imageView;
        private final TextView adLabelView, titleView;
        private final ColorStateList titleColors;
        AdHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            adLabelView = itemView.findViewById(ViewIds.adLabel);
            titleView = itemView.findViewById(ViewIds.title);
            titleColors = titleView.getTextColors();
            imageView = itemView.findViewById(ViewIds.image);
        }
    }

    /**
     * Holder for the three-image news layout. It has the same meta views as the single-image
     * holder plus three image slots.
     */
    static class ThreeImageHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private final ImageView image1, image2, image3;
        private final TextView titleView, stickyView, typeView, viewNumView, publishDateView;
        private final View dateContainer;
        private final ColorStateList titleColors;
        ThreeImageHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            titleView = itemView.findViewById(ViewIds.title);
            titleColors = titleView.getTextColors();
            stickyView = itemView.findViewById(ViewIds.stickyLabel);
            typeView = itemView.findViewById(ViewIds.type);
            viewNumView = itemView.findViewById(ViewIds.viewNum);
            publishDateView = itemView.findViewById(ViewIds.publishDate);
            dateContainer = itemView.findViewById(ViewIds.dateContainer);
            image1 = itemView.findViewById(ViewIds.groupImage1);
            image2 = itemView.findViewById(ViewIds.groupImage2);
            image3 = itemView.findViewById(ViewIds.groupImage3);
        }
    }

    /**
     * Holder for the video layout. It has both a native player and a bridge WebView, and
     * onBindViewHolder shows whichever the item's video type selects.
     */
    static class VideoHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private final TextView titleView, stickyView, typeView, viewNumView, publishDateView;
        private final View dateContainer;
        private final TextView durationView;
        private final NewsVideoPlayer player;
        private final BridgeWebView webView;
        private final BridgeWebViewClient webViewClient;
        private final ColorStateList titleColors;
        VideoHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            titleView = itemView.findViewById(ViewIds.title);
            titleColors = titleView.getTextColors();
            stickyView = itemView.findViewById(ViewIds.stickyLabel);
            typeView = itemView.findViewById(ViewIds.type);
            viewNumView = itemView.findViewById(ViewIds.viewNum);
            publishDateView = itemView.findViewById(ViewIds.publishDate);
            dateContainer = itemView.findViewById(ViewIds.dateContainer);
            durationView = itemView.findViewById(ViewIds.videoDuration);
            player = itemView.findViewById(ViewIds.videoPlayer);
            webView = itemView.findViewById(ViewIds.webView);

            // A WebView client made for the embedded video page. Most bridge callbacks have empty
            // bodies, so the page's login, navigation, messaging and city requests do nothing
            // inside a list cell.
            webViewClient = new BridgeWebViewClient(webView) {
                @Override
                public void onOpenNativeLogin() {

                }

                @Override
                public void onCurrentPageOpen(String net) {

                }

                // 关闭页面
                @Override
                public void onClosePage() {

                }

                @Override
                public void onPageError(String currentUrl) {

                }

                // Reports the URL as handled only when both the base client handles it and
                // isLimitLoadInCurrentPage() is true. When it returns false, the WebView loads the
                // URL itself.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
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
                public void hideTitleBarMenu() {

                }

                @Override
                public void onSendMsg(String mobile, String wayInfo) {

                }

                @Override
                public void onCallPhone(String mobile, String isBusinessCOnnect) {

                }

                @Override
                public void onSelectCity() {

                }

                // 一键登录
                @Override
                public void onOneKeyLogin(String loginType) {

                }
            };
            // The client is attached once when the holder is built, so every bind that reuses this
            // holder shares the same client.
            webView.setWebViewClient(webViewClient);
            // A chrome client is attached so the WebView gets progress events. The override only
            // passes them on to the base class.
            webView.setWebChromeClient(new BaseWebChromeClient(){
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                }
            });
        }
    }
}
