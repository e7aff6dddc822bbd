/*
 * Shows one news article and everything around it: the web page body, a header, like and star
 * actions, a paged comment list, a paged list of more articles for the article's user, and two
 * native ad slots. newInstance parks the detail in ValueCache and onCreate reads it back;
 * onCreateView wires the views, applies site text, then loadDetailContent starts the web load, ad
 * slots, menu modules, header binding and the first comment page. The related list first loads
 * when its header comes into view, then pages on scroll or pull-up. Login, privacy consent and
 * storage permission gate likes, stars, replies and image saves.
 */
package cn.calsaza.uikit.ui.news;

import api.ApiError;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.animation.CurvedPathTransition;
import app.bridge.NativeBridgeApi;
import app.callback.ConfirmCallback;
import app.callback2.LifecycleCallback;
import app.common.MediaSaver;
import app.common.PermissionHintHelper;
import app.common.ValueCache;
import app.data.remote.AppDataRepository;
import app.data.remote.NewsRepository;
import app.data.remote.ResoldInfoApi;
import app.callback.ResultCallback;
import handler.WeakHandler;
import res.StringRes;
import app.util.AppInfoUtils;
import app.util.DensityUtil;
import app.util.LanguageStorage;
import app.util.UserSessionManager;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.business.model.PreviewImageModel;
import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.MoreModuleResp;
import cn.calsaza.nativeui.server.resp.NewsDetailResp;
import cn.calsaza.nativeui.server.resp.NewsInfoResp;
import cn.calsaza.nativeui.server.resp.NewsModuleInfoResp;
import cn.calsaza.nativeui.server.resp.NewsPraiseUserResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageNewsInfoResp;
import cn.calsaza.nativeui.server.resp.PageResoldCommentResp;
import cn.calsaza.nativeui.server.resp.ResoldCommentResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.common.event.EventOnRefreshMsgCount;
import cn.calsaza.uikit.model.DetailQrCodeInfo;
import cn.calsaza.uikit.model.NewsInfo;
import cn.calsaza.uikit.model.ReportInfo;
import cn.calsaza.uikit.ui.album.SaveAlbumDialogFragment;
import cn.calsaza.uikit.ui.album.ViewLargeImagesDialogFragment;
import cn.calsaza.uikit.ui.friendcircle.dialog.ReportDialogFragment;
import cn.calsaza.uikit.ui.news.adapter.NewsInfoAdapter;
import cn.calsaza.uikit.ui.news.dialog.NewsReplyDialogFragment;
import cn.calsaza.uikit.ui.news.widget.NewsDetailCommentView;
import cn.calsaza.uikit.ui.news.widget.NewsDetailNormalTopView;
import cn.calsaza.uikit.ui.news.widget.NewsDetailTitleBar;
import cn.calsaza.uikit.ui.news.widget.NewsDetailVideoShimmerView;
import cn.calsaza.uikit.ui.news.widget.NewsDetailView;
import cn.calsaza.uikit.ui.permission.PermissionRequestHintView;
import cn.calsaza.uikit.ui.share.DetailQrCodeDialogFragment;
import cn.calsaza.uikit.ui.share.ShareDialogFragment;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.DetailExpressAdView;
import cn.calsaza.uikit.ui.widget.MenuPanelView;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;
import cn.calsaza.uiplatform.webview.BaseWebChromeClient;
import cn.calsaza.uiplatform.webview.BridgeWebView;
import cn.calsaza.uiplatform.webview.BridgeWebViewClient;

import com.alibaba.fastjson.JSONObject;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.ufreedom.floatingview.Floating;
import com.ufreedom.floatingview.FloatingBuilder;
import com.ufreedom.floatingview.FloatingElement;

import ads.NativeAdCallback;
import ads.NativeAdFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * 新闻详情
 */
@RuntimePermissions
public class NewsDetailNormalFragment extends BaseFragment {
    /**
     * Key under which newInstance stores the detail in ValueCache and onCreate reads it back; the
     * detail does not travel in the fragment's argument bundle.
     */
    private static final String NEWS_DETAIL_INFO_KEY = "NewsDetailNormalFragment.newsDetailInfo";

    private Context context;
    private LoadingFooter loadingFooter;
    private NativeExpressAD pageAdLoader;
    private NewsDetailVideoShimmerView shimmerView;
    private NewsDetailView detailView;
    private NewsDetailCommentView commentView;
    private TextView recommendText;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private NewsInfoAdapter adapter;
    private NewsDetailResp newsDetail;
    private String newsId;
    private String articleUrl;
    private SmartRefreshLayout refreshLayout;
    /**
     * Item position that last triggered a scroll load. A load fires again only when the trigger
     * position changes, and resetNewsList sets it back to 0.
     */
    private int lastVisiblePosition = 0;
    /**
     * Scratch rect reused by every visibility check so scrolling allocates nothing. Each
     * getHitRect or visible-rect call overwrites its contents.
     */
    private Rect visibleRect;
    private ConsecutiveScrollView scrollView;
    private View commentSectionView;
    /**
     * Becomes true the first time the recommend header is seen, from either a scroll or a window
     * focus change, and from then on stops resetNewsList from running again.
     */
    private boolean recommendShown = false;
    private ImageView backToTopButton;
    private TextView backToTopText;
    private ImageView commentButton;
    private ImageView menuButton;
    /**
     * Scroll offset saved when the comment button jumps to the comments. It is handed to the
     * back-to-top scroll and then cleared to 0.
     */
    private int savedScrollY = 0;
    private MenuPanelView menuPanel;
    private CheckBox upCheckBox;
    private TextView upCountView;
    private ShareDialogFragment shareDialog;
    /**
     * Unsent reply text kept by the reply dialog's saveDraft callback and passed to the next
     * dialog, so the draft comes back when the dialog reopens.
     */
    private String replyText;
    private TextView commentInput;
    private TextView commentCountView;
    private TextView titleText;
    private Floating floating;
    /**
     * True when the news module info says rewards are open; the praise layout also needs the
     * article's own reward flag before it shows.
     */
    private boolean rewardOpen = false;
    private NativeBridgeApi loginConnect = null;
    private String shareTitle;
    private NewsDetailTitleBar titleBar;
    /**
     * Long-image bitmaps, built on the first save-long-image request and reused on every later
     * one.
     */
    private Bitmap shareImage;
    private Bitmap screenshot;
    /**
     * Fullscreen view handed over by the page's video player. It is non-null while one is shown,
     * and a second request during that time is refused.
     */
    private View customView = null;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private NativeExpressAD listAdLoader;
    private AppDataRepository adModel;
    private DetailExpressAdView expressAdView;
    private String saveMessage;
    private PermissionRequestHintView permissionHintView;
    private NewsDetailNormalTopView topView;
    /**
     * savePath and saveAsAlbum hold the pending save across the privacy and permission steps,
     * because the permission-checked save method takes no arguments.
     */
    private String savePath;
    private boolean saveAsAlbum;
    private NewsRepository newsHomeClientFactory;
    private BridgeWebView webView;
    private BridgeWebViewClient webViewClient;
    private ResoldInfoApi resoldClientFactory;

    /**
     * floatingIndex picks the next emoji (0 to 9) and the side its curve bends to; floatingTick
     * counts icons in the current burst, with 1 meaning no burst is running.
     */
    private int floatingIndex = 3;
    private int floatingTick = 1;

    private FragmentHandler handler;
    private String permissionHint;
    /**
     * True while a related-news page request is in flight; loadMoreNews and resetNewsList check it
     * so requests do not overlap.
     */
    private boolean loadingNews = false;

    /**
     * True when the article has no comments yet. Seeded from the detail's count in onCreate, set
     * again from each comment page result, and cleared once a reply is sent.
     */
    private boolean noComments;

    /**
     * Handler on the main looper that holds the fragment weakly. handleMessage ignores every
     * message; the fragment uses it to post and cancel runnables for the like burst and the
     * delayed page ad.
     */
    static class FragmentHandler extends WeakHandler<NewsDetailNormalFragment> {

        public FragmentHandler(Looper looper, NewsDetailNormalFragment fragment) {
            super(looper, fragment);
        }

        @Override
        protected void handleMessage(NewsDetailNormalFragment ref, Message msg) {

        }
    }

    /**
     * Swaps the bottom comment button for the back-to-top control. The comment button is also
     * disabled and made unclickable, so a tap on its empty space does nothing.
     */
    private void showBackToTopButton() {
        commentButton.setVisibility(View.INVISIBLE);
        commentCountView.setVisibility(View.GONE);
        commentButton.setClickable(false);
        commentButton.setEnabled(false);
        backToTopButton.setVisibility(View.VISIBLE);
        backToTopText.setVisibility(View.VISIBLE);
    }

    private void hideBackToTopButton() {
        commentButton.setVisibility(View.VISIBLE);

        // The count badge returns only for a positive comment count; a missing detail counts as
        // zero.
        if (newsDetail == null || newsDetail.getCommentCountValue() <= 0) {
            commentCountView.setVisibility(View.GONE);
        } else {
            commentCountView.setVisibility(View.VISIBLE);
        }

        commentButton.setClickable(true);
        commentButton.setEnabled(true);
        backToTopButton.setVisibility(View.GONE);
        backToTopText.setVisibility(View.GONE);
    }

    /**
     * 保存图片到相册
     *
     * @param saveAlbum 是否保存到相册
     * @param imgUrl    图片 url
     */
    private void saveImageToAlbum(boolean saveAlbum, String imgUrl) {
        // The dialog's callback feeds requestSaveImage with the chosen path, so the actual save
        // still waits for privacy consent and storage permission.
        SaveAlbumDialogFragment imageDialog = SaveAlbumDialogFragment.newInstance(context, 1, imgUrl);
        imageDialog.setCallback(path -> requestSaveImage(saveAlbum, path));

        // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
        // state, which the plain commit would refuse.
        getChildFragmentManager()
                .beginTransaction()
                .add(imageDialog, "")
                .commitAllowingStateLoss();
    }

    private void startLikeAnimation() {
        // Needs both the like checkbox and the Floating overlay; without either of them no burst
        // starts.
        if (upCheckBox == null || floating == null)
            return;

        // A burst still running (tick past 1) is cut off: the tick goes back to 1 and every
        // pending callback and message on the shared handler is removed, which also drops a
        // delayed page-ad load if one is waiting.
        if(floatingTick != 1) {
            floatingTick = 1;
            handler.removeCallbacksAndMessages(null);
        }

        // Ten emoji drawables indexed by floatingIndex, which wraps back to 0 at 10.
        final int[] emojiArray = {
                DrawableIds.praise_emoji_1,
                DrawableIds.praise_emoji_2,
                DrawableIds.praise_emoji_3,
                DrawableIds.praise_emoji_4,
                DrawableIds.praise_emoji_5,
                DrawableIds.praise_emoji_6,
                DrawableIds.praise_emoji_7,
                DrawableIds.praise_emoji_8,
                DrawableIds.praise_emoji_9,
                DrawableIds.praise_emoji_10
        };

        // 每轮飘出 10 个图标，间隔在 30/110/70 毫秒之间轮换
        final Runnable floatRunnable = new Runnable() {
            @Override
            public void run() {
                // After the tenth icon the burst ends without reposting; tick returns to 1 and
                // floatingIndex steps once more, so the next burst starts one emoji later.
                // Starting at index 3, the first burst shows indices 3 to 9 then 0 to 2, ends back
                // at 3, and the extra step leaves 4 for the next burst.
                if(floatingTick > 10) {
                    floatingTick = 1;
                    floatingIndex += 1;
                    if(floatingIndex >= 10) {
                        floatingIndex = floatingIndex - 10;
                    }

                    return;
                }

                // The icon uses the index before it advances, so addFloatingIcon sees the same
                // index when it picks the curve direction.
                addFloatingIcon(upCheckBox, emojiArray[floatingIndex]);
                floatingIndex += 1;
                if(floatingIndex >= 10) {
                    floatingIndex = floatingIndex - 10;
                }

                floatingTick += 1;

                // The delay follows the tick after its increment: tick 2 waits 70 ms, 3 waits 30,
                // 4 waits 110, and the cycle repeats until tick 11 ends the burst on the next run.
                long floatingTime;
                if(floatingTick % 3 == 0) {
                    floatingTime = 30;
                } else if(floatingTick % 3 == 1) {
                    floatingTime = 110;
                } else {
                    floatingTime = 70;
                }

                handler.postDelayed(this, floatingTime);
            }
        };

        handler.post(floatRunnable);
    }

    /**
     * Floats one icon up from the target view, starting 33 dp above it. Even floatingIndex values
     * bend the curve one way and odd ones the other, so successive icons alternate sides.
     */
    private void addFloatingIcon(View targetView, @DrawableRes int res) {
        ImageView imageView = new ImageView(context);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageView.setLayoutParams(lp);
        imageView.setImageResource(res);

        FloatingElement element = new FloatingBuilder()
                .anchorView(targetView)
                .offsetY(-DensityUtil.dp2px(context, 33.0F))
                .targetView(imageView)
                .floatingTransition(new CurvedPathTransition(floatingIndex % 2 == 0 ? 1 : -1))
                .build();

        floating.startFloating(element);
    }

    /**
     * Fetches the user id first; toggleUp treats an empty id as logged out and sends the user to
     * login instead of liking.
     */
    private void requestUpAction() {
        UserSessionManager.getInstance()
                .fetchUserId(this::toggleUp);
    }

    /**
     * Plays the like scale animation on the like checkbox. toggleUp passes a listener so the count
     * is raised only when the animation ends.
     */
    private void playUpAnimation(Animator.AnimatorListener listener) {
        Animator animator = AnimatorInflater.loadAnimator(context, AnimatorIds.praise_scale);
        animator.setTarget(upCheckBox);
        if (listener == null) {
            animator.start();
        } else {
            animator.addListener(listener);
            animator.start();
        }
    }

    /**
     * Runs every load for the current newsDetail. It is called on first view, after a successful
     * pull-to-refresh and on a forced page reload, so each request here runs again on each of
     * those. Both ad loaders are built only once and reused.
     */
    private void loadDetailContent() {
        loadPageAd();

        // The article URL gets a from=app parameter: a URL with no query gets ?from=app, while one
        // already holding ?id=1 gets &from=app. An empty or missing URL leaves the web view
        // unloaded.
        String url = newsDetail == null ? "" : newsDetail.getUrl();
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("?")) {
                url += "&from=app";
            } else {
                url += "?from=app";
            }

            webView.loadUrl(url);
        }

        loadListAd();
        loadModuleInfo();
        bindNewsDetail();
        refreshComments();

        // A short article can show the recommend header with no scroll to report it, so a window
        // focus change also checks whether the header is visible.
        scrollView.setOnWindowFocusChangeListener(hasFocus -> {
            onWindowFocusChanged(hasFocus);
        });
    }

    /**
     * Used when a comment request fails: the comment view gets a null list with the same
     * first-page flag onCommentsLoaded would use for its current page.
     */
    private void loadCommentsFirstPage() {
        if (commentView.getCurrentPage() == 1) {
            commentView.updateComments(true, null);
        } else {
            commentView.updateComments(false, null);
        }
    }

    /**
     * Applies one server page of comments. The server's current page is adopted, or kept as it is
     * when page info is missing; more pages exist only when it is below the total; the first-page
     * flag is set only for page 1; then the page is advanced for the next request. For page 1 of 3
     * the flag is set and page 2 is stored; for page 3 of 3 the more button is hidden.
     */
    private void onCommentsLoaded(PageResoldCommentResp resp) {
        if(resp == null)
            return;

        PageInfoResp page = resp.getPageInfo();
        commentView.setCurrentPage(page == null ? commentView.getCurrentPage() : page.getCurrentPage());
        // 是否需要加载更多评论
        commentView.setLoadMore(page != null && commentView.getCurrentPage() < page.getTotalPage());
        // 更新评论列表
        if (commentView.getCurrentPage() == 1) {
            commentView.updateComments(true, resp.getInfoList());
        } else {
            commentView.updateComments(false, resp.getInfoList());
        }

        if (commentView.isLoadMore()) commentView.setCurrentPage(commentView.getCurrentPage() + 1);
        else {
            // 已经加载完毕，隐藏加载更多
            commentView.hideMoreButton();
        }
    }

    /**
     * Turns one related-news page into adapter items. adapter.isLoading doubles as the
     * has-more-pages flag: for page 2 of 5 it becomes true and the adapter page moves to 3; for
     * page 5 of 5 it becomes false and the footer switches to no more data. Missing page info
     * keeps the adapter's page and means no more pages.
     */
    private void onNewsListLoaded(PageNewsInfoResp pageNewsInfoResp) {
        if (pageNewsInfoResp == null) {
            return;
        }

        PageInfoResp page = pageNewsInfoResp.getPageInfo();
        int currentPage = page == null ? adapter.getPage() : page.getCurrentPage();
        boolean loadMore = page != null && currentPage < page.getTotalPage();

        adapter.setLoading(loadMore);

        List<NewsInfo> news = new ArrayList<>();
        // Null entries are skipped and every kept item is marked as not top.
        for (NewsInfoResp info : pageNewsInfoResp.getInfoList()) {
            if (info == null) continue;

            NewsInfo newsInfo = new NewsInfo(info);
            newsInfo.setTop(false);

            news.add(newsInfo);
        }

        // Only the adapter's first page replaces the list; later pages are added to it.
        adapter.setNews(adapter.getPage() == 1, news);

        // One feed ad is requested per page that has more after it; the ad reaches the adapter
        // through the callback set in loadListAd.
        if (adapter.isLoading()) {
            if (listAdLoader != null) {
                // 加载信息流广告
                adapter.refreshExpressAds();

                listAdLoader.loadAD(1);
            }

            // 加载下一页
            adapter.setPage(currentPage + 1);
            refreshLayout.finishLoadMore(true);

            loadingFooter.setNoMoreData(false);
        } else {
            // On the last page an ad is still requested, but only when that page brought at least
            // 5 items.
            if (news.size() >= 5 && listAdLoader != null) {
                // 没有更多信息也要重取广告
                adapter.refreshExpressAds();
                listAdLoader.loadAD(1);
            }

            refreshLayout.finishLoadMoreWithNoMoreData();

            loadingFooter.setNoMoreData(true);
            adapter.addNoMore();
        }
    }

    /**
     * Ends a related-news load that failed or came back empty. The refresh layout finishes
     * load-more as unsuccessful and leaves the no-more-data state off. On page 1 the list is
     * emptied and the footer hidden; on a later page appendNews gets null.
     */
    private void finishNewsListEmpty() {
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore(false);
        }

        if (adapter.getPage() == 1) {
            adapter.replaceNews(null);
            loadingFooter.setVisibility(View.GONE);
        } else {
            adapter.appendNews(null);
        }
    }

    /**
     * Finds and wires every view. It runs inside onCreateView after onCreate, so context, handler,
     * the repositories, newsDetail and newsId are already set, and the title bar, top view and
     * comment view receive those references here.
     */
    private void initViews(View root) {
        // The permission hint view is built up front; it is only attached, shown or hidden later
        // around the storage request.
        permissionHintView = PermissionHintHelper.showHint(
                ((BaseActivity)getActivity()),
                getString(StringRes.permission_dialog_title),
                getString(StringRes.read_photo_hint));

        loadingFooter = findView(root, ViewIds.loading_footer);

        shimmerView = findView(root, ViewIds.video_shimmer_view);
        commentSectionView = findView(root, ViewIds.comment_section);

        titleBar = findView(root, ViewIds.news_detail_title_bar);
        titleBar.setPossessFragment(this);
        titleBar.setNewsHomeClientFactory(newsHomeClientFactory);
        titleBar.setResoldClientFactory(resoldClientFactory);
        titleBar.showHomeStyle(newsDetail);
        titleBar.setOnClickNewsDetailTitleBarListener(new NewsDetailTitleBar.TitleBarActionListener() {
            @Override
            public void onBack() {
                ((BaseActivity) getActivity()).onBackPressed();
            }

            @Override
            public void onShare() {
                // The title bar's share shows the star and report entries; the menu button and the
                // panel's close open the same dialog without them.
                showShareDialog(true, true);
            }
        });

        menuPanel = new MenuPanelView(context);
        menuPanel.setVisibility(View.GONE);
        // The panel is added over the whole activity content, hidden until it is shown.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        getActivity().addContentView(menuPanel, lp);
        menuPanel.setStatusBarHeight(getStatusBarHeight());
        menuPanel.setMessageCount(UserSessionManager.getMessageCount(context));
        menuPanel.setOnClickModuleListener(new MenuPanelView.OnModuleClickListener() {
            @Override
            public void onFuncClick(@NonNull FuncResp func) {
                BaseActivity activity = ((BaseActivity) getActivity());
                // A module click goes to the activity's navigator with its code and URL; a missing
                // or destroyed activity drops the click.
                if (activity == null || activity.isDestroyed()) {
                    return;
                }

                activity.navigate(func.getCode(), func.getUrl());
            }

            @Override
            public void onClose() {
                showShareDialog(false, false);
            }

            @Override
            public void onReport() {

            }
        });

        refreshLayout = findView(root, ViewIds.refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMoreNews();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh refetches the detail by id and reruns loadDetailContent with the
                // new response. Without an id, or when the request fails, refresh ends and
                // load-more is marked as having no more data.
                if (!TextUtils.isEmpty(newsId)) {
                    newsHomeClientFactory.getNewsDetail(newsId, new ResultCallback<NewsDetailResp, ApiError>() {
                        @Override
                        public void onFail(ApiError apiError) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }

                        @Override
                        public void onSuccess(NewsDetailResp resp) {
                            refreshLayout.finishRefresh();

                            newsDetail = resp;
                            loadDetailContent();
                        }
                    });
                } else {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });

        titleText = findView(root, ViewIds.tv_title);

        topView = findView(root, ViewIds.normal_top_view);
        topView.setPossessFragment(this);
        topView.setResoldClientFactory(resoldClientFactory);

        expressAdView = findView(root, ViewIds.express_ad_view);
        detailView = findView(root, ViewIds.news_detail_view);
        detailView.setPossessFragment(this);
        commentView = findView(root, ViewIds.comment_view);
        commentView.setHandler(handler);
        commentView.setPossessFragment(this);
        commentView.setNewsHomeClientFactory(newsHomeClientFactory);
        commentView.setResoldClientFactory(resoldClientFactory);
        commentView.setNewsId(newsId);
        // A missing detail starts the total comment count at 0.
        commentView.setTotalCommentCount(newsDetail == null ? 0 : newsDetail.getCommentCountValue());
        recommendText = findView(root, ViewIds.tv_recommend);
        recyclerView = findView(root, ViewIds.rv_news);

        layoutManager =
                new FixLinearLayoutManager(context, FixLinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);
        HorizontalDividerItemDecoration decoration = new HorizontalDividerItemDecoration.Builder(context)
                .drawable(DrawableIds.divider_news)
                .showLastDivider(true)
                .build();
        recyclerView.addItemDecoration(decoration);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Prefetch: a page load starts when the last visible row reaches the fifth item
                // from the end. With 20 items it fires at position 15 and records it, so scrolling
                // back to 15 does not fire again; with 30 items it fires at 25. A negative
                // position means nothing is laid out yet.
                int lastPos = layoutManager.findLastVisibleItemPosition();
                if (lastPos < 0) return;

                if (lastVisiblePosition != lastPos) {
                    if (lastPos == adapter.getItemCount() - 5) {
                        lastVisiblePosition = lastPos;
                        loadMoreNews();
                    }
                }
            }
        });

        // The adapter reports item taps through onNewsItemAction with a type code and a payload.
        adapter = new NewsInfoAdapter(context);
        adapter.setListener((pos, type, data) -> onNewsItemAction(pos, type, data));
        recyclerView.setAdapter(adapter);

        scrollView = findView(root, ViewIds.consecutive_scroll_view);
        scrollView.setOnVerticalScrollChangeListener((scrollView, scrollX, scrollY, oldScrollY) -> {
            onVerticalScroll(scrollView, scrollX, scrollY, oldScrollY);
        });

        menuButton = findView(root, ViewIds.iv_menu);
        menuButton.setOnClickListener(view -> onMenuButtonClick(view));

        commentButton = findView(root, ViewIds.iv_comment);
        commentButton.setOnClickListener(view -> onCommentButtonClick(view));
        commentCountView = findView(root, ViewIds.tv_comment_count);

        backToTopButton = findView(root, ViewIds.iv_back_to_top);
        backToTopButton.setOnClickListener(view -> onBackToTopClick(view));
        backToTopText = findView(root, ViewIds.tv_back_to_top);

        upCheckBox = findView(root, ViewIds.cb_up);
        upCheckBox.setOnClickListener(view -> onUpClick(view));
        upCountView = findView(root, ViewIds.tv_up_count);

        commentInput = findView(root, ViewIds.tv_comment_input);
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        // The input hint comes from the app config and is empty when no config is stored.
        commentInput.setHint(appConfig == null ? "" : appConfig.getDefaultCommentHint());
        commentInput.setOnClickListener(view -> onCommentInputClick(view));

        // web view
        webView = findView(root, ViewIds.web_view);
        // Bridge client for the article page: phone requests dial the number, new-page requests go
        // to openUrl when a URL is present, and the other page hooks do nothing here.
        webViewClient = new BridgeWebViewClient(webView) {
            @Override
            public void onCallPhone(String url, String phone) {
                if (!TextUtils.isEmpty(phone)) {
                    CommonUtil.callPhone(getActivity(), phone);
                }
            }

            @Override
            public void onNewPage(String url) {
                if (TextUtils.isEmpty(url)) {
                    return;
                }

                openUrl(url);
            }

            @Override
            public void onSendMsg(String url, String content) {

            }

            @Override
            public void onClosePage() {

            }

            @Override
            public void onPageError(String url) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onOpenNativeLogin() {

            }

            @Override
            public void onOneKeyLogin(String url) {

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Overrides a URL only when the base client would and loads are limited to the
                // current page; otherwise the web view loads the URL itself.
                return super.shouldOverrideUrlLoading(view, url) && webViewClient.isLimitLoadInCurrentPage();
            }

            @Override
            public void onCurrentPageOpen(String url) {

            }

            @Override
            public void hideTitleBarMenu() {

            }

            @Override
            public void onSelectCity() {

            }
        };
        webView.setWebViewClient(webViewClient);

        webView.setWebChromeClient(new BaseWebChromeClient() {

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // Only one fullscreen view at a time: a second one is dismissed at once through
                // its own callback. The cast requires the host to be NewsDetailActivity, which
                // takes the view as fullscreen video.
                super.onShowCustomView(view, callback);
                if (customView != null) {
                    callback.onCustomViewHidden();
                    return;
                }

                if (getActivity() != null) {
                    ((NewsDetailActivity) getActivity()).addFullscreenVideo(view);
                }

                customView = view;
                customViewCallback = callback;
            }

            @Override
            public void onHideCustomView() {
                // Hands the video view back from the activity and tells the page its fullscreen
                // view is gone; ignored when none is shown.
                super.onHideCustomView();
                if (customView == null) {
                    return;
                }

                if (getActivity() != null) {
                    ((NewsDetailActivity) getActivity()).removeFullscreenVideo(customView);
                }

                customView = null;
                customViewCallback.onCustomViewHidden();
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At full progress the shimmer placeholder goes and one page ad is requested 300
                // ms later. The loader is built asynchronously in loadPageAd, so no ad is
                // requested if it does not exist yet.
                if (newProgress == 100) {
                    shimmerView.hide();

                    if (handler != null) {
                        handler.postDelayed(() -> {
                            if (pageAdLoader != null) {
                                pageAdLoader.loadAD(1);
                            }
                        }, 300);
                    }
                }
            }
        });

        // The detector only watches gestures; every listener callback returns false, so the web
        // view still handles each touch itself.
        final GestureDetector gestureDetector = new GestureDetector(context, this.new TouchGestureListener());
        webView.setOnTouchListener((v, event) -> onWebViewTouch(gestureDetector, v, event));

        initLoginConnect();
    }

    /**
     * Sets whether the web client may open a new page: a touch down allows it, and a scroll, fling
     * or long press revokes it, so only tap-like gestures leave it allowed.
     */
    public class TouchGestureListener implements GestureDetector.OnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            if (webViewClient != null) {
                webViewClient.setCanLoadNewPage(true);
            }

            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (webViewClient != null) {
                webViewClient.setCanLoadNewPage(false);
            }

            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            if (webViewClient != null) {
                webViewClient.setCanLoadNewPage(false);
            }
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (webViewClient != null) {
                webViewClient.setCanLoadNewPage(false);
            }

            return false;
        }
    }

    /**
     * Builds the native bridge the page calls for third-party login and image preview. Each app
     * id, key or secret comes from the login-connect section of the app config and is an empty
     * string when the config, the section or the field is missing.
     */
    private void initLoginConnect() {
        if (getActivity() == null) {
            return;
        }

        LifecycleCallback lifecycleCallback = new LifecycleCallback() {
            @Override
            public void start() {

            }

            @Override
            public void end() {

            }
        };

        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        JSONObject qq = (appConfig == null || appConfig.getAppLoginConnect() == null) ?
                null : appConfig.getAppLoginConnect().getQQ();

        JSONObject wx = (appConfig == null || appConfig.getAppLoginConnect() == null) ?
                null : appConfig.getAppLoginConnect().getWechat();

        JSONObject sina = (appConfig == null || appConfig.getAppLoginConnect() == null) ?
                null : appConfig.getAppLoginConnect().getSina();

        loginConnect = new NativeBridgeApi(getActivity(), webView, lifecycleCallback)
                .withQqAppId(qq == null ? "" : qq.getString("appid"))
                .withQqAppKey(qq == null ? "" : qq.getString("appkey"))
                .withWxAppId(wx == null ? "" : wx.getString("appid"))
                .withWxAppSecret(wx == null ? "" : wx.getString("appsecret"))
                .withWeiboAppId(sina == null ? "" : sina.getString("akey"))
                .withWeiboAppSecret(sina == null ? "" : sina.getString("skey"))
                .withWxMiniProgramId(appConfig == null ? "" : appConfig.getWxMiniProgramId());

        // Image preview requests from the page open the large-image dialog.
        loginConnect.previewImage(preview -> showImagePreview(preview));
    }

    /**
     * Same once-only trigger as onVerticalScroll, but tested with global visibility.
     */
    private void onWindowFocusChanged(boolean hasFocus) {
        scrollView.getHitRect(visibleRect);

        if (!recommendShown && recommendText.getGlobalVisibleRect(visibleRect)) {
            recommendShown = true;
            resetNewsList();
        }
    }

    /**
     * Type 101 carries a NewsInfo and opens its detail screen; type 102 carries a URL string for
     * openUrl. Any other type is ignored.
     */
    private void onNewsItemAction(int pos, int type, Object data) {
        switch (type) {
            case 101:
                NewsInfo newsInfo = (NewsInfo) data;
                if (newsInfo != null) {
                    NewsDetailActivity.open(getActivity(), newsInfo.getId());
                }
                break;

            case 102:
                openUrl((String) data);
                break;
        }
    }

    /**
     * Runs on each vertical scroll: the back-to-top control shows while any part of the comment
     * view is on screen, the bar's normal title shows only once the top view has scrolled away,
     * and the related list loads the first time its header appears.
     */
    private void onVerticalScroll(View view, int x, int y, int oldy) {
        scrollView.getHitRect(visibleRect);

        if (commentView.getLocalVisibleRect(visibleRect)) {
            showBackToTopButton();
        } else {
            hideBackToTopButton();
        }

        if (topView.getLocalVisibleRect(visibleRect)) {
            titleBar.hideNormalTitle();
        } else {
            titleBar.showNormalTitle();
        }

        if (recommendShown)
            return;

        if (recommendText.getLocalVisibleRect(visibleRect)) {
            recommendShown = true;
            resetNewsList();
        }
    }

    private void onMenuButtonClick(View view) {
        if (CommonUtil.isFastDoubleClick(menuButton))
            return;

        showShareDialog(false, false);
    }

    /**
     * Remembers the current scroll offset, then scrolls to the comment view with a 15 dp offset
     * and swaps in the back-to-top control.
     */
    private void onCommentButtonClick(View view) {
        if (CommonUtil.isFastDoubleClick(commentButton))
            return;

        savedScrollY = scrollView.getOwnScrollY();

        scrollView.scrollToChildWithOffset(commentView, -DensityUtil.dp2px(context, 15.0F));
        showBackToTopButton();
    }

    /**
     * Scrolls relative to the comment section by the negative of the saved offset, then clears it
     * so a later tap starts from 0.
     */
    private void onBackToTopClick(View view) {
        if (CommonUtil.isFastDoubleClick(backToTopButton))
            return;

        scrollView.scrollToChildWithOffset(commentSectionView, -savedScrollY);
        savedScrollY = 0;

        hideBackToTopButton();
    }

    /**
     * A checkbox click has already flipped its checked state before this listener runs; flipping
     * it back keeps the old state until the server reply in toggleUp sets it.
     */
    private void onUpClick(View view) {
        upCheckBox.setChecked(!upCheckBox.isChecked());
        requestUpAction();
    }

    private void onCommentInputClick(View view) {
        if (CommonUtil.isFastDoubleClick(commentInput)) {
            return;
        }

        openReplyDialog();
    }

    private static boolean onWebViewTouch(GestureDetector gestureDetector, View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * An image picked in the large-image preview is saved through the URL path, since the album
     * flag is false.
     */
    private void saveImage(String path) {
        saveImageToAlbum(false, path);
    }

    /**
     * Nothing opens when the page sends no preview data.
     */
    private void showImagePreview(PreviewImageModel preview) {
        if (preview == null)
            return;

        ViewLargeImagesDialogFragment viewLargeDialog =
                ViewLargeImagesDialogFragment.newInstance(
                        preview.getCurrentPosition(),
                        preview.getUrls());

        viewLargeDialog.setImageSelectListener(this::saveImage);

        getChildFragmentManager()
                .beginTransaction()
                .add(viewLargeDialog, "")
                .commitAllowingStateLoss();
    }

    /**
     * The dialog gets the saved draft and whether the article has comments yet. Its callbacks
     * clear noComments after a send, add the new comment to the list and keep the draft for the
     * next open.
     */
    private void showReplyDialog(Boolean loggedIn) {
        if (!loggedIn) {
            // 跳转到登陆
            login();
        } else {
            NewsReplyDialogFragment dialog = NewsReplyDialogFragment.newInstance(
                    true, noComments, newsId, "",
                    replyText);

            dialog.setCommentListener(new NewsReplyDialogFragment.CommentListener() {
                @Override
                public void onCommentSent() {
                    if (noComments) {
                        noComments = false;
                    }
                }

                @Override
                public void onCommentAdded(ResoldCommentResp comment) {
                    if (commentView != null) {
                        commentView.addComment(comment);
                    }
                }

                @Override
                public void saveDraft(String text) {
                    replyText = text;
                }
            });

            getChildFragmentManager()
                    .beginTransaction()
                    .add(dialog, "")
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Stores the pending save, then asks for storage permission right away only if the privacy
     * notice was already shown; otherwise the notice appears and the request follows consent. A
     * missing activity throws here.
     */
    private void requestSaveImage(boolean saveAlbum, String path) {
        saveAsAlbum = saveAlbum;
        savePath = path;

        if (AppInfoUtils.isPrivacyShown(context)) {
            requestStoragePermission();
        } else {
            FragmentActivity activity = getActivity();
            Objects.requireNonNull(activity);
            // 同意后
            ((BaseActivity) activity).showPrivacy(this::requestStoragePermission);
        }
    }

    /**
     * Stars or unstars through the server. A logged-out user goes to login and nothing is sent.
     * The local star flag, the open share dialog and the success toast change only on a successful
     * reply; a failure shows the server message for 1.5 s when there is one.
     */
    private void toggleStar(boolean star, Boolean loggedIn) {
        if (!loggedIn) {
            login();
        } else if (newsDetail != null && newsHomeClientFactory != null) {
            newsHomeClientFactory.setNewsPraise(newsDetail.getId(),
                    star, new ResultCallback<String, ApiError>() {
                        @Override
                        public void onFail(ApiError apiError) {
                            if (apiError != null && !TextUtils.isEmpty(apiError.getMessage())) {
                                CommonUtil.showToastWithDuration(context, apiError.getMessage(), 1500);
                            }
                        }

                        @Override
                        public void onSuccess(String s) {
                            // The star state follows the request value. The open share dialog is
                            // kept in step, and a toast is shown only when adding.
                            if (!star) {
                                newsDetail.setStar(false);

                                if (shareDialog != null) {
                                    shareDialog.setStarred(false);
                                }
                            } else {
                                newsDetail.setStar(true);

                                if (shareDialog != null) {
                                    shareDialog.setStarred(true);
                                }

                                CommonUtil.showToastWithDuration(context, shareTitle, 1500);
                            }
                        }
                    });

        }
    }

    /**
     * Sends the like action; the same call serves both directions, so on success the local state
     * flips from whatever newsDetail holds. Unliking lowers the count at once; liking plays the
     * scale animation, raises and shows the count when it ends, and starts the emoji burst. With
     * an empty news id nothing is sent.
     */
    private void toggleUp(String userId) {
        if (TextUtils.isEmpty(userId)) {
            login();
        } else if (TextUtils.isEmpty(newsId)) {
            // 没有新闻 id 时不处理
        } else if (newsHomeClientFactory != null && newsDetail != null) {
            newsHomeClientFactory.submitAction(userId, newsId, new ResultCallback<String, ApiError>() {
                @Override
                public void onFail(ApiError apiError) {
                    if (apiError != null && !TextUtils.isEmpty(apiError.getMessage())) {
                        CommonUtil.showCenterToast(context, apiError.getMessage());
                    }
                }

                @Override
                public void onSuccess(String s) {
                    if (newsDetail.isUp()) {
                        newsDetail.setUp(false);
                        upCheckBox.setChecked(false);
                        // For an up count of 5 the label becomes 4; the count is stored on the
                        // detail as a string.
                        int count = newsDetail.getUpCountValue() - 1;
                        newsDetail.setUpCount(String.valueOf(count));

                        upCountView.setText(String.valueOf(count));
                    } else {
                        newsDetail.setUp(true);
                        upCheckBox.setChecked(true);

                        playUpAnimation(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                int count = newsDetail.getUpCountValue() + 1;
                                newsDetail.setUpCount(String.valueOf(count));

                                upCountView.setText(String.valueOf(count));
                                upCountView.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {

                            }
                        });
                        startLikeAnimation();
                    }
                }
            });
        }
    }

    /**
     * Requests the adapter's current page of articles for the detail's user id. A missing detail,
     * a failed request or an empty reply ends the load through finishNewsListEmpty; a reply counts
     * as empty when its page info is missing, its total is negative, or its list is null or empty.
     */
    private void loadNewsList() {
        if (newsDetail == null) {
            loadingNews = false;
            refreshLayout.finishRefresh();
            finishNewsListEmpty();

            return;
        }

        loadingNews = true;
        newsHomeClientFactory.getPageNewsInfoPage(adapter.getPage(), newsDetail.getUserId(), new ResultCallback<PageNewsInfoResp, ApiError>() {
            @Override
            public void onFail(ApiError apiError) {
                loadingNews = false;

                refreshLayout.finishRefresh();
                finishNewsListEmpty();
            }

            @Override
            public void onSuccess(PageNewsInfoResp infoResp) {
                loadingNews = false;
                refreshLayout.finishRefresh();

                if (infoResp == null) {
                    finishNewsListEmpty();
                } else {
                    PageInfoResp page = infoResp.getPageInfo();
                    boolean empty = page == null || page.getTotalCount() < 0;

                    if (empty || infoResp.getInfoList() == null || infoResp.getInfoList().isEmpty()) {
                        finishNewsListEmpty();
                    } else {
                        onNewsListLoaded(infoResp);
                    }
                }
            }
        });
    }

    /**
     * Parks the detail in ValueCache for onCreate to read; this has to happen before the fragment
     * is created by the system.
     */
    public static NewsDetailNormalFragment newInstance(NewsDetailResp newsDetailResp) {
        NewsDetailNormalFragment fragment = new NewsDetailNormalFragment();
        ValueCache.getInstance().put(NEWS_DETAIL_INFO_KEY, newsDetailResp);

        return fragment;
    }

    /**
     * Resets the comment view's paging before requesting, so the request asks for whatever page
     * the view resets to.
     */
    private void refreshComments() {
        if (commentView != null) {
            commentView.reset();
        }

        loadCommentPage();
    }

    /**
     * Fetches the detail ad slot id and builds the page ad loader only once; loaded ads go into
     * the express ad view and closed ones are removed. The request itself starts from
     * onProgressChanged when the page finishes loading.
     */
    private void loadPageAd() {
        // 初始化页面广告
        adModel.loadNewsDetailAd(new ResultCallback<String, ApiError>() {
            @Override
            public void onFail(ApiError apiError) {
                Logger.i("ArticleDetailGDTAdPositionId get failed, error:" + apiError.getMessage());
            }

            @Override
            public void onSuccess(String adPositionId) {
                if (pageAdLoader == null) {
                    pageAdLoader = NativeAdFactory.createAd(context, adPositionId, new NativeAdCallback() {
                        @Override
                        public void onAdLoaded(NativeExpressADView adView) {
                            if (expressAdView != null) {
                                expressAdView.showAd(adView);
                            }
                        }

                        @Override
                        public void onAdClosed(NativeExpressADView adView) {
                            if (expressAdView != null) {
                                expressAdView.removeAd(adView);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Builds the feed ad loader once from its slot id; onNewsListLoaded decides when an ad is
     * requested.
     */
    private void loadListAd() {
        adModel.loadNewsFeedAd(new ResultCallback<String, ApiError>() {
            @Override
            public void onFail(ApiError apiError) {
                Logger.i("gdtAdInfoModel get failed, error:" + apiError.getMessage());
            }

            @Override
            public void onSuccess(String adPositionId) {
                if (listAdLoader == null) {
                    listAdLoader = NativeAdFactory.createAd(context, adPositionId, new NativeAdCallback() {
                        @Override
                        public void onAdLoaded(NativeExpressADView adView) {
                            if (adapter != null) {
                                adapter.addExpressAd(adView);
                                // When the list has no more pages, addNoMore is called again after
                                // the ad is added, as onNewsListLoaded does for the last page.
                                if (!adapter.isLoading()) {
                                    adapter.addNoMore();
                                }
                            }
                        }

                        @Override
                        public void onAdClosed(NativeExpressADView adView) {
                            if (adapter != null) {
                                adapter.removeExpressAd(adView);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Two independent requests: the menu modules fill the panel and enable the title bar's more
     * entry, and the news module info drives the praise layout. Both write articleUrl, so
     * whichever reply arrives last decides its value.
     */
    private void loadModuleInfo() {
        adModel.getMoreModules(new ResultCallback<List<MoreModuleResp>, ApiError>() {
            @Override
            public void onFail(ApiError apiError) {
                titleBar.setMoreEnabled(false);
            }

            @Override
            public void onSuccess(List<MoreModuleResp> modules) {
                titleBar.setMoreEnabled(true);
                List<FuncResp> funcList = new ArrayList<>();
                for (MoreModuleResp module : modules) {
                    if (module == null) continue;

                    // A module whose code is article supplies the article URL.
                    if (module.getCode().equals("article")) {
                        articleUrl = module.getUrl();
                    }

                    FuncResp func = new FuncResp();
                    func.setName(module.getName());
                    func.setCode(module.getCode());
                    func.setIconUrl(module.getIconUrl());
                    func.setUrl(module.getUrl());
                    func.setTitle(module.getTitle());
                    func.setDescription(module.getDescription());
                    func.setLogo(module.getLogo());
                    func.setShowH5(module.isShowH5());
                    funcList.add(func);
                }

                menuPanel.setFuncList(funcList);
            }
        });

        newsHomeClientFactory.getNewsModuleInfo(new ResultCallback<NewsModuleInfoResp, ApiError>() {
            @Override
            public void onSuccess(NewsModuleInfoResp infoResp) {
                if (detailView != null) {
                    detailView.setNewsModuleInfoResp(infoResp);
                }

                articleUrl = infoResp == null ? "" : infoResp.getModuleUrl();
                rewardOpen = infoResp != null && infoResp.isRewardOpen();

                // The praise layout shows only when both the article and the module info have
                // rewards open; a missing detail or missing info hides it.
                if (newsDetail != null && newsDetail.isRewardOpen() && rewardOpen) {
                    detailView.showPraiseLayout();
                } else {
                    detailView.hidePraiseLayout();
                }
            }

            @Override
            public void onFail(ApiError apiError) {

            }
        });
    }

    /**
     * Fills the header, title, comment badge and like state from newsDetail, showing counts only
     * when positive. Praise users are fetched even without a detail, and a failed fetch binds a
     * null list.
     */
    private void bindNewsDetail() {
        if (newsDetail == null) {
            detailView.bindDetail(null);
        } else {
            detailView.bindDetail(newsDetail);
            // The title may hold HTML markup, so it is rendered through Html.fromHtml.
            titleText.setText(Html.fromHtml(newsDetail.getTitle(), null, null));
            topView.bind(newsDetail);

            if (newsDetail.getCommentCountValue() > 0) {
                commentCountView.setText(newsDetail.getCommentCount());
                commentCountView.setVisibility(View.VISIBLE);
            } else {
                commentCountView.setVisibility(View.GONE);
            }

            upCheckBox.setChecked(newsDetail.isUp());

            if (newsDetail.getUpCountValue() > 0) {
                upCountView.setText(newsDetail.getUpCount());
                upCountView.setVisibility(View.VISIBLE);
            } else {
                upCountView.setVisibility(View.GONE);
            }
        }

        newsHomeClientFactory.getNewsPraiseUsers(newsId, new ResultCallback<List<NewsPraiseUserResp>, ApiError>() {
            @Override
            public void onFail(ApiError apiError) {
                detailView.bindPraiseUsers(newsDetail, null);
            }

            @Override
            public void onSuccess(List<NewsPraiseUserResp> praiseUsers) {
                detailView.bindPraiseUsers(newsDetail, praiseUsers);
            }
        });
    }

    /**
     * Starts the related list over: paging position, footer, no-more flags, items and feed ads are
     * reset, then loadNewsList requests the adapter's page after the reset. A load-more item is
     * added only when no request is in flight.
     */
    private void resetNewsList() {
        lastVisiblePosition = 0;

        if (loadingFooter != null) {
            loadingFooter.setNoMoreData(false);
            loadingFooter.setVisibility(View.VISIBLE);
        }

        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }

        if (adapter != null) {
            adapter.reset();
            adapter.clearExpressAds();
            if (!loadingNews) {
                adapter.addLoadMore();
            }
        }

        loadNewsList();
    }

    /**
     * Shows the permission rationale first. Confirming attaches the hint view before the check,
     * and cancelling goes straight to the check, so the permission check runs either way. The
     * dispatcher class is generated from the annotated methods below.
     */
    private void requestStoragePermission() {
        PermissionHintHelper.dispatchPermissionResult(
                ((BaseActivity) getActivity()),
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        PermissionHintHelper.attachHint(
                                ((BaseActivity) getActivity()),
                                permissionHintView);
                        NewsDetailNormalFragmentPermissionsDispatcher.saveImageWithPermissionWithPermissionCheck(NewsDetailNormalFragment.this);
                    }

                    @Override
                    public void onCancel() {
                        NewsDetailNormalFragmentPermissionsDispatcher.saveImageWithPermissionWithPermissionCheck(NewsDetailNormalFragment.this);
                    }
                });
    }

    /**
     * Opens the activity's share dialog for this article. Every share field falls back to an empty
     * string without a detail, and the star box follows the current star flag.
     */
    private void showShareDialog(boolean showStar, boolean showReport) {
        final BaseActivity activity = ((BaseActivity) getActivity());
        if (activity == null) {
            return;
        }

        ShareInfoModel shareInfo = new ShareInfoModel(
                newsDetail == null ? "" : newsDetail.getTitle(),
                newsDetail == null ? "" : newsDetail.getDescription(),
                newsDetail == null ? "" : newsDetail.getUrl(),
                newsDetail == null ? "" : newsDetail.getImage()
        );

        ShareFuncConfig config = new ShareFuncConfig(
                newsDetail == null ? "" : newsDetail.getUrl(),
                showStar,
                true,
                false,
                showReport,
                true
        );

        config.setStar(newsDetail != null && newsDetail.isStar());

        activity.showShareDialogWithCallback(shareInfo, config, new ShareDialogFragment.ActionListener() {
            @Override
            public void onReport() {
                if (newsDetail != null) {
                    ReportInfo reportInfo = new ReportInfo(
                            newsDetail.getId(),
                            newsDetail.getMemberName(),
                            newsDetail.getTitle());

                    getChildFragmentManager()
                            .beginTransaction()
                            .add(ReportDialogFragment.newInstance("article", reportInfo, true), "")
                            .commitAllowingStateLoss();
                }
            }

            @Override
            public void onGeneratePoster() {
                DetailQrCodeInfo qrCodeInfo = new DetailQrCodeInfo("article", newsDetail);
                getChildFragmentManager()
                        .beginTransaction()
                        .add(DetailQrCodeDialogFragment.newInstance(qrCodeInfo), "")
                        .commitAllowingStateLoss();
            }

            @Override
            public void onScanCode() {

            }

            // Both bitmaps are made on the first request and reused afterwards, so a later save
            // shows the page as first captured. The top crop comes from the detail view.
            public void onSaveLongImage() {
                NewsDetailActivity activity = ((NewsDetailActivity) getActivity());
                if (activity == null)
                    return;

                if (screenshot == null) {
                    screenshot = captureWebView();
                }

                if (shareImage == null) {
                    shareImage = detailView.cropBitmapTop(screenshot);
                }

                activity.showPosterDialog(newsDetail, shareImage, screenshot);
            }

            // Keeps the dialog so toggleStar can update its star box, then asks for the opposite
            // of the current star state.
            @Override
            public void onStarToggled(ShareDialogFragment shareDialog) {
                NewsDetailNormalFragment.this.shareDialog = shareDialog;
                starNews(!newsDetail.isStar());
            }

            @Override
            public void onBrowseHistory() {

            }
        });
    }

    /**
     * Runs once storage permission is granted; the flag set by requestSaveImage picks which saver
     * receives savePath, and both use the same save message.
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void saveImageWithPermission() {
        PermissionHintHelper.hideHint(permissionHintView);
        if (saveAsAlbum) {
            MediaSaver.saveBase64Image(context, savePath, saveMessage, null);
        } else {
            MediaSaver.saveImageFromUrl(context, savePath, saveMessage);
        }
    }

    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onStoragePermissionDenied() {
        PermissionHintHelper.hideHint(permissionHintView);
    }

    /**
     * With the permission permanently denied, the hint shows the read-photo description after a
     * delay.
     */
    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onStoragePermissionNeverAskAgain() {
        PermissionHintHelper.showHintDelayed(
                ((BaseActivity) getActivity()),
                permissionHint,
                permissionHintView);
    }

    /**
     * 收藏新闻
     *
     * @param star 是否添加到收藏
     */
    public void starNews(boolean star) {
        UserSessionManager.getInstance()
                .isLoggedIn(logged -> toggleStar(star, logged));
    }

    /**
     * 截屏
     *
     * @return Bitmap
     */
    public Bitmap captureWebView() {
        // 高度根据内容来计算
        float scale = webView.getScale();//webView的缩放比例
        // Content height is in page units, so it is multiplied by the zoom scale and rounded: 2000
        // at scale 1.5 gives 3000.5, cut to 3000 pixels.
        int webViewHeight = (int) (webView.getContentHeight() * scale + 0.5);
        Bitmap bitmap = Bitmap.createBitmap(webView.getWidth(),
                webViewHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White fill first so transparent parts of the page come out white.
        canvas.drawColor(Color.WHITE);
        webView.draw(canvas);
        return bitmap;
    }

    @Override
    protected void onReloadData() {
        loadDetailContent();
    }

    /**
     * Asks for the comment view's current page. On failure the article counts as having no
     * comments and the view gets a null list; on success noComments is true when page info is
     * missing or its total is zero or less.
     */
    public void loadCommentPage() {
        ResultCallback<PageResoldCommentResp, ApiError> callback = new ResultCallback<PageResoldCommentResp, ApiError>() {
            @Override
            public void onFail(ApiError apiError) {
                noComments = true;
                loadCommentsFirstPage();
            }

            @Override
            public void onSuccess(PageResoldCommentResp pageNewsCommentResp) {
                // 是否还没有评论
                PageInfoResp page = pageNewsCommentResp.getPageInfo();
                noComments = page == null || page.getTotalCount() <= 0;

                onCommentsLoaded(pageNewsCommentResp);
            }
        };

        newsHomeClientFactory.getPageComments(newsId, commentView.getCurrentPage(), callback);
    }

    /**
     * Sets up what the views need before onCreateView: strings, the three repositories, the detail
     * from ValueCache, the Floating overlay and the main-looper handler.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();

        shareTitle = getString(NewsStringRes.share_success);
        saveMessage = getString(StringRes.save_msg);
        permissionHint = getString(StringRes.read_photo_desc);

        adModel = new AppDataRepository(context);
        newsHomeClientFactory = new NewsRepository(context);

        resoldClientFactory = new ResoldInfoApi(context);

        // When the cache holds nothing under the key the detail is null, the news id empty and
        // noComments false, and later code treats that as no article.
        newsDetail = (NewsDetailResp) ValueCache.getInstance().takeOrDefault(NEWS_DETAIL_INFO_KEY, null);
        newsId = newsDetail == null ? "" : newsDetail.getId();
        noComments = newsDetail != null && newsDetail.getCommentCountValue() <= 0;
        visibleRect = new Rect();

        floating = new Floating(getActivity());

        // Created here so initViews can hand it to the comment view.
        handler = new FragmentHandler(Looper.getMainLooper(), this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are wired first, then site text and data are applied, since both need those views.
        final View root = LayoutInflater.from(context).inflate(LayoutIds.fragment_news_detail_normal, container, false);
        initViews(root);

        onReloadView();
        onReloadData();

        return root;
    }

    @Override
    public void onDestroyView() {
        // The menu panel was added to the activity content, not to this view, so it must be
        // removed here; otherwise it stays over the activity after the view is gone and another is
        // added on the next onCreateView.
        if (menuPanel != null && menuPanel.getParent() instanceof ViewGroup) {
            ((ViewGroup) menuPanel.getParent()).removeView(menuPanel);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Clears the feed ads held by the adapter and destroys the page ads in the express view.
        super.onDestroy();

        if (adapter != null) {
            adapter.clearExpressAds();
        }

        if (expressAdView != null) {
            expressAdView.destroyAds();
        }
    }

    /**
     * EventBus event on the main thread: reapplies site text, rebuilds the three repositories and
     * reloads all content.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        onReloadView();
        adModel = new AppDataRepository(context);
        newsHomeClientFactory = new NewsRepository(context);
        resoldClientFactory = new ResoldInfoApi(context);

        loadDetailContent();
    }

    @Override
    public void onPause() {
        // The shimmer stops while paused and is shown again in onResume.
        if (shimmerView != null) {
            shimmerView.clearShimmer();
        }
        super.onPause();
    }

    /**
     * The dispatcher calls the granted, denied or never-ask-again method above depending on the
     * result.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // NOTE: delegate the permission handling to generated method
        NewsDetailNormalFragmentPermissionsDispatcher.onRequestPermissionsResult(NewsDetailNormalFragment.this, requestCode, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (shimmerView != null) {
            shimmerView.show();
        }
    }

    /**
     * Applies language-specific text from the stored site config; nothing changes when none is
     * stored.
     */
    @Override
    protected void onReloadView() {
        TextSiteConfigResp siteConfig = LanguageStorage.getSiteConfig(context);
        if (siteConfig == null) {
            return;
        }

        detailView.applyTextConfig(siteConfig);
        commentView.onSiteConfig(siteConfig);

        recommendText.setText(siteConfig.getTextRecommendForYou());
        adapter.setTextConfig(siteConfig);
    }

    /**
     * Reply requests from any view in this fragment go through the login check first.
     */
    public void openReplyDialog() {
        UserSessionManager.getInstance()
                .isLoggedIn(loggedIn -> showReplyDialog(loggedIn));
    }

    /**
     * adapter.isLoading means more pages exist: if so, the next page loads unless a request is
     * already in flight; otherwise the footer and refresh layout show no more data.
     */
    public void loadMoreNews() {
        if (adapter.isLoading()) {
            if (loadingNews) {
                return;
            }

            loadingFooter.setNoMoreData(false);
            loadNewsList();
        } else {
            loadingFooter.setNoMoreData(true);

            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    /**
     * Message count from EventBus on the main thread; a null event shows 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMsgCount(EventOnRefreshMsgCount event) {
        if (menuPanel != null) {
            menuPanel.setMessageCount(event == null ? 0 : event.getMsgCount());
        }
    }
}
