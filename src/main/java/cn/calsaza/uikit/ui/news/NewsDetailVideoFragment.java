/*
 * Shows a short-video news item in two parts: a collapsing header holds either a native video
 * player or, for video type 1, a web view, and below it a two-page pager switches between a detail
 * tab and a comment tab, with like, share, star and reply actions along the bottom. newInstance
 * hands the news item over through ValueCache, and onCreate reads it back. onCreateView then
 * builds the views through initViews before onReloadData fills them and starts the video. Like and
 * star changes go to NewsRepository and update the cached NewsDetailResp and the widgets only
 * after the call succeeds. The app bar offset listener pins the header while the video plays,
 * pauses the video at full collapse, and drives the title mask and back-to-top button.
 */
package cn.calsaza.uikit.ui.news;

import api.ApiError;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import handler.WeakHandler;

import app.common.ValueCache;

import app.callback.ResultCallback;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.MoreModuleResp;
import cn.calsaza.nativeui.server.resp.NewsDetailResp;
import cn.calsaza.nativeui.server.resp.ResoldCommentResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.model.DetailQrCodeInfo;
import cn.calsaza.uikit.model.ReportInfo;
import cn.calsaza.uikit.ui.friendcircle.dialog.ReportDialogFragment;
import cn.calsaza.uikit.ui.news.dialog.NewsReplyDialogFragment;
import cn.calsaza.uikit.ui.news.widget.NewsDetailVideoPlayer;
import cn.calsaza.uikit.ui.news.widget.NewsDetailVideoTabView;
import cn.calsaza.uikit.ui.share.DetailQrCodeDialogFragment;
import cn.calsaza.uikit.ui.share.ShareDialogFragment;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.MenuPanelView;
import cn.calsaza.uikit.ui.widget.pager.TitleFragmentPagerAdapter;
import cn.calsaza.uiplatform.webview.BaseWebChromeClient;
import cn.calsaza.uiplatform.webview.BridgeWebView;
import cn.calsaza.uiplatform.webview.BridgeWebViewClient;
import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.core.FragmentHolder;

import h5.MovPlayer;

import app.data.remote.AppDataRepository;
import app.data.remote.NewsRepository;

import app.util.AppInfoUtils;
import app.util.DensityUtil;
import app.util.GlideImageLoader;
import app.util.UserSessionManager;

/**
 * 资讯短视频详情
 */
public class NewsDetailVideoFragment extends BaseFragment {

    /**
     * Full-screen view handed over by the web view's chrome client. It is non-null exactly while
     * one is shown, and it is used to refuse a second one and to remove it again on hide.
     */
    private View customView = null;

    /*content*/
    private ViewGroup rootContainer;
    private Context context;

    /**
     * Adds nothing to the base behaviour. It is called from onCreateView and onPageReload before
     * data is reloaded.
     */
    @Override
    protected void onReloadView() {
        super.onReloadView();
    }

    /*top*/
    private MenuPanelView menuPanel;
    private ImageView backButton;
    private CheckBox moreBox;
    private View titleBarMask;
    private ViewGroup topContainer;
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbar;
    private ConsecutiveScrollView scrollView;
    private NewsDetailVideoPlayer videoPlayer;

    /*bottom*/
    private NewsDetailVideoTabView detailTab;
    private NewsDetailVideoTabView commentTab;
    private TextView replyEntry;
    private ViewPager viewPager;
    private TitleFragmentPagerAdapter pagerAdapter;
    private TextView backToTopButton;
    private ViewGroup contentContainer;
    private BridgeWebView webView;
    private BridgeWebViewClient webViewClient;
    /**
     * Runs on the main looper. It handles no messages itself and is used only to post and clear
     * the delayed cover reset.
     */
    private FragmentHandler handler;
    /**
     * Pager pages in order: index 0 is the detail tab and index 1 is the comment tab. A holder's
     * enabled flag marks a page that still needs one-time setup when the pager settles on it.
     */
    private List<FragmentHolder> pageItems = new ArrayList<>();
    private NewsDetailVideoCommentTabFragment commentFragment;
    private NewsDetailVideoTabFragment detailFragment;
    /**
     * Selected page, 0 for detail and 1 for comments. It is kept in step with the pager by
     * onPageSelected and the show*Tab methods.
     */
    private int currentTab = 0;

    /*底部*/
    private ImageView shareButton;
    private CheckBox likeBox;
    private TextView likeCountView;
    private TextView commentInput;
    private ViewGroup commentContainer;
    private View coverView;

    private String newsId;
    private NewsDetailResp newsDetail;
    private String articleUrl;
    /**
     * True only when the item was present with a comment count of zero or less. It is passed to
     * the reply dialog and cleared after the first sent comment.
     */
    private boolean commentsEmpty;
    /**
     * Unsent reply text saved by the reply dialog and fed back into the next one.
     */
    private String replyDraft;
    private String detailTabName;
    private String commentTabName;
    private String starredText;
    private String unstarredText;

    /*datasource*/
    private AppDataRepository moreModuleModel;
    private NewsRepository newsRequest;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();

        // Reads the item stored under the same key newInstance writes, so the fragment must be
        // created through newInstance. Without an entry the default is null, which leaves newsId
        // empty, commentsEmpty false and the like, star and report actions doing nothing.
        newsDetail = (NewsDetailResp) ValueCache.getInstance().takeOrDefault("NewsDetailVideoFragment.newsDetailInfo", null);
        newsId = newsDetail == null ? "" : newsDetail.getId();
        commentsEmpty = newsDetail != null && newsDetail.getCommentCountValue() <= 0;
        detailTabName = getString(NewsStrings.tab_detail);
        commentTabName = getString(NewsStrings.tab_comment);
        starredText = getString(NewsStrings.starred);
        unstarredText = getString(NewsStrings.unstarred);

        // Bound to the main looper so the delayed cover reset runs on the UI thread.
        handler = new FragmentHandler(Looper.getMainLooper(), this);
        // Repositories are built from the context saved above, and onPageReload replaces both.
        moreModuleModel = new AppDataRepository(context);
        newsRequest = new NewsRepository(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with the context saved in onCreate rather than the passed inflater. The view
        // must exist before initViews finds its children and before onReloadData fills them.
        View view = LayoutInflater.from(context).inflate(LayoutIds.fragment_news_detail_video, container, false);
        initViews(view);

        onReloadView();
        onReloadData();

        return view;
    }

    /**
     * Runs on the main thread when a forced page reload event is posted. Fresh repositories are
     * built from the saved context before data loads again, so later like, star and module calls
     * go through the new instances.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        onReloadView();
        moreModuleModel = new AppDataRepository(context);
        newsRequest = new NewsRepository(context);
        onReloadData();
    }

    /**
     * Finds and wires every child view. The menu panel, the pager pages and all listeners are
     * rebuilt each time the view is created.
     */
    private void initViews(View view) {
        // 悬浮菜单
        View statusBarMask = findView(view, ViewIds.status_bar_holder);
        ViewGroup.LayoutParams layoutParams = statusBarMask.getLayoutParams();
        layoutParams.height = getStatusBarHeight();
        statusBarMask.setLayoutParams(layoutParams);
        // The menu panel is added to the activity's content rather than to this fragment's view,
        // so a panel left from an earlier view creation is taken out first and only one stays on
        // screen.
        if (menuPanel != null && menuPanel.getParent() instanceof ViewGroup) {
            ((ViewGroup) menuPanel.getParent()).removeView(menuPanel);
        }
        menuPanel = new MenuPanelView(context);
        // Starts hidden and fills the whole window once shown. Its close action opens the share
        // dialog without the star or report entries.
        menuPanel.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        if (getActivity() != null) {
            getActivity().addContentView(menuPanel, params);
        }
        menuPanel.setStatusBarHeight(getStatusBarHeight());
        menuPanel.setMessageCount(UserSessionManager.getMessageCount(context));
        menuPanel.setOnClickModuleListener(new MenuPanelView.OnModuleClickListener() {
            @Override
            public void onReport() {
            }

            @Override
            public void onFuncClick(@NonNull FuncResp module) {
                // A module click hands the module's code and URL to the hosting activity's
                // navigation. Nothing happens once the activity is gone or destroyed.
                BaseActivity activity = (BaseActivity) getActivity();
                if (activity != null && !activity.isDestroyed()) {
                    activity.navigate(module.getCode(), module.getUrl());
                }
            }

            @Override
            public void onClose() {
                showShareDialog(false, false);
            }
        });

        scrollView = findView(view, ViewIds.scroll_view);
        // top
        backButton = findView(view, ViewIds.iv_back);
        backButton.setOnClickListener(this::onBackClick);
        moreBox = findView(view, ViewIds.cb_more);
        moreBox.setOnClickListener(this::onShareMenuClick);

        topContainer = findView(view, ViewIds.layout_top);
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) topContainer.getLayoutParams();
        // Pushes the top bar below the status bar. The params object is changed in place and takes
        // effect at the next layout.
        marginParams.topMargin = getStatusBarHeight();

        Toolbar toolbar = findView(view, ViewIds.toolbar);
        View statusBar = findView(view, ViewIds.toolbar_status_bar);
        // The toolbar is the status bar height plus 44 dp tall and padded at the top by the status
        // bar height, so its 44 dp content sits below the status bar. For example, a 72 px status
        // bar at 3x density gives 72 + 132 = 204 px.
        toolbar.getLayoutParams().height = getStatusBarHeight() + DensityUtil.dp2px(context, 44);
        toolbar.setPaddingRelative(0, getStatusBarHeight(), 0, 0);
        statusBar.getLayoutParams().height = getStatusBarHeight();
        coverView = findView(view, ViewIds.view_cover);
        // The cover over the player has two levels used throughout: 0.3 while the player's
        // controls are hidden and 0.7 while they are shown.
        coverView.setAlpha(0.3f);

        videoPlayer = findView(view, ViewIds.video_player);
        // Keeps the cover in step with the player's controls. The delayed reset and its cancel
        // both go through the shared handler.
        videoPlayer.setOnShadowListener(new NewsDetailVideoPlayer.ShadowStateListener() {
            private void resetShadow() {
                coverView.setAlpha(0.3f);
            }

            @Override
            public void onControlsShown() {
                coverView.setAlpha(0.7f);
            }

            @Override
            public void onControlsHidden() {
                coverView.setAlpha(0.3f);
            }

            @Override
            public void onDismissTimerStart() {
                // Restores the light cover 2300 ms after the player hides its shadow, unless
                // onDismissTimerCancel clears it first.
                handler.postDelayed(this::resetShadow, 2300);
            }

            @Override
            public void onDismissTimerCancel() {
                // Clears every pending callback on the handler, which in this class are only the
                // delayed cover resets.
                handler.removeCallbacksAndMessages(null);
            }
        });

        // content
        contentContainer = findView(view, ViewIds.layout_content);
        // Full-screen web video is attached to the window's root view, not to this fragment's
        // layout, so it covers everything on screen.
        rootContainer = (ViewGroup) contentContainer.getRootView();
        webView = view.findViewById(ViewIds.web_view);
        webViewClient = new BridgeWebViewClient(webView) {
            @Override
            public void onPageError(String url) {
            }

            @Override
            public void onNewPage(String url) {
            }

            @Override
            public void onCurrentPageOpen(String url) {

            }

            @Override
            public void onSelectCity() {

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
            public void hideTitleBarMenu() {

            }

            @Override
            public void onSendMsg(String url, String content) {

            }

            @Override
            public void onCallPhone(String url, String phoneNumber) {

            }

            @Override
            public void onClosePage() {

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A URL is taken over from the web view only when the base client claims it and
                // the client is limited to loading in the current page. Otherwise false is
                // returned and the web view loads the URL itself.
                return super.shouldOverrideUrlLoading(view, url) && webViewClient.isLimitLoadInCurrentPage();
            }
        };
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new BaseWebChromeClient() {
            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                // Only one full-screen view is kept. A second request is dismissed at once through
                // its callback, and the current view stays.
                if (customView != null) {
                    callback.onCustomViewHidden();
                    return;
                }

                rootContainer.addView(view);
                rootContainer.bringToFront();
                if (getActivity() != null) {
                    // Full-screen web video switches the activity to landscape, and
                    // onHideCustomView restores portrait.
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                customView = view;
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                // Ignores a hide when nothing is shown, so a repeated hide neither removes a view
                // nor touches the orientation.
                if (customView == null) return;

                rootContainer.removeView(customView);
                if (getActivity() != null) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                customView = null;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });

        detailTab = findView(view, ViewIds.tab_detail);
        detailTab.setTabName(detailTabName);
        // The detail tab starts selected to match the pager's first page and currentTab 0.
        detailTab.setSelectStatus(true);
        detailTab.setOnClickListener(this::onDetailTabClick);
        commentTab = findView(view, ViewIds.tab_comment);
        commentTab.setTabName(commentTabName);
        commentTab.setSelectStatus(false);
        commentTab.setOnClickListener(this::onCommentTabClick);
        replyEntry = findView(view, ViewIds.tv_reply);
        replyEntry.setOnClickListener(this::onReplyEntryClick);

        viewPager = findView(view, ViewIds.view_pager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Fires for swipes as well as setCurrentItem calls, so the tab highlights and the
                // comment bar follow any page change. The comment input bar is visible only on
                // page 1.
                currentTab = position;
                if (currentTab == 0) {
                    detailTab.setSelectStatus(true);
                    commentTab.setSelectStatus(false);
                    commentContainer.setVisibility(View.GONE);
                } else {
                    detailTab.setSelectStatus(false);
                    commentTab.setSelectStatus(true);
                    commentContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        // When the pager settles, a page whose holder is still enabled gets its
                        // one-time setup, and the flag is cleared so the setup never runs again.
                        // Only the comment page at index 1 starts enabled, and its fragment builds
                        // its content from its own view at that moment. Settling on the detail
                        // page does nothing because its holder starts disabled.
                        if (pageItems.size() > currentTab) {
                            FragmentHolder currentHolder = pageItems.get(currentTab);
                            if (currentHolder != null && currentHolder.getFragment() != null) {
                                if (currentHolder.getEnabled()) {
                                    pageItems.get(currentTab).setEnabled(false);
                                    if (currentTab == 1) {
                                        commentFragment.setupView(commentFragment.getView());
                                    }
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        // title bar mask
        titleBarMask = findView(view, ViewIds.view_title_mask);

        // The child fragment manager ties the tab fragments to this fragment's lifecycle.
        pagerAdapter = new TitleFragmentPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // Detail-tab actions route back to this fragment, so sharing, starring, opening comments
        // and replying run through the same methods as the bottom bar.
        detailFragment = NewsDetailVideoTabFragment.newInstance(newsDetail);
        detailFragment.setActionListener(new NewsDetailVideoTabFragment.ActionListener() {
            @Override
            public void onShareRequested() {
                showShareDialog(false, false);
            }

            @Override
            public void onStarChanged(CheckBox starBox, TextView starResultView, boolean star) {
                toggleStar(starBox, starResultView, star);
            }

            @Override
            public void onCommentClick() {
                showCommentTab();
            }

            @Override
            public void onReplyRequested() {
                showReplyDialog();
            }
        });
        commentFragment = NewsDetailVideoCommentTabFragment.newInstance(newsDetail);
        pageItems.clear();
        // Holder order must match tab indices 0 and 1. The second flag marks only the comment page
        // for one-time setup on its first settle.
        pageItems.add(new FragmentHolder(detailFragment, false));
        pageItems.add(new FragmentHolder(commentFragment, true));
        pagerAdapter.setItems(pageItems);

        /*底部*/
        shareButton = findView(view, ViewIds.iv_share);
        shareButton.setOnClickListener(this::onShareClick);
        likeBox = findView(view, ViewIds.cb_like);
        likeBox.setOnClickListener(this::onLikeClick);
        likeCountView = findView(view, ViewIds.tv_like_count);
        likeCountView.setOnClickListener(this::onLikeTextClick);
        commentInput = findView(view, ViewIds.tv_comment_input);
        AppConfigModel config = AppInfoUtils.getAppConfig(context);
        // The comment hint comes from the app config and is empty when no config is available.
        commentInput.setHint(config == null ? "" : config.getDefaultCommentHint());
        commentInput.setOnClickListener(this::onCommentInputClick);
        commentContainer = findView(view, ViewIds.layout_comment);
        // The comment bar starts hidden because the detail tab is shown first.
        commentContainer.setVisibility(View.GONE);

        backToTopButton = findView(view, ViewIds.tv_back_to_top);
        // 回到顶部
        backToTopButton.setOnClickListener(this::onBackToTopClick);

        collapsingToolbar = findView(view, ViewIds.collapsing_toolbar);
        appBarLayout = findView(view, ViewIds.app_bar);
        // The cast selects which addOnOffsetChangedListener overload the method reference goes to.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) this::onAppBarOffsetChanged);
    }

    /**
     * Goes through the activity's back handling, as the system back key would.
     */
    private void onBackClick(View view) {
        getActivity().onBackPressed();
    }

    /**
     * The more menu is the only entry that opens the share dialog with both the star and the
     * report entries.
     */
    private void onShareMenuClick(View view) {
        showShareDialog(true, true);
    }

    /**
     * The offset listener records the last state so that visibility changes and the pause run once
     * per transition, not on every offset callback.
     */
    private enum CollapsingToolbarLayoutState {
        EXPANDED, // 展开状态
        COLLAPSED, // 折叠状态
        INTERNEDIATE // 中间状态
    }

    /**
     * Null until the first offset callback, so that first callback always counts as a transition.
     */
    private CollapsingToolbarLayoutState toolbarState;

    private void onAppBarOffsetChanged(AppBarLayout layout, int verticalOffset) {
        // While the video plays the header is pinned by clearing its scroll flags, so the player
        // cannot be scrolled away mid-playback; the mask and state below are not updated on this
        // path. Once playback stops scrolling is re-enabled, undoing that pin and the one set in
        // onBackToTopClick.
        // The flags are set only when they change: setting the layout params requests a layout,
        // and the app bar reports its offset during each layout, so setting them every time
        // would lay the bar out again and again.
        boolean playing = videoPlayer.isPlayingState();
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams();
        int scrollFlags = playing ? 0 : AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED;
        if (params.getScrollFlags() != scrollFlags) {
            params.setScrollFlags(scrollFlags);
            collapsingToolbar.setLayoutParams(params);
        }
        if (playing) {
            return;
        }
        // The mask fades in with how far the header has collapsed, capped at 0.9. With a scroll
        // range of 600 px, an offset of -300 px gives 300 / 600 × 0.9 = 0.45, and full collapse
        // gives 0.9.
        float percent = Math.abs(verticalOffset) * 1.0f / appBarLayout.getTotalScrollRange() * 0.9f;
        titleBarMask.setAlpha(percent);
        if (verticalOffset == 0) {
            if (toolbarState != CollapsingToolbarLayoutState.EXPANDED) {
                toolbarState = CollapsingToolbarLayoutState.EXPANDED;
                titleBarMask.setVisibility(View.GONE);
            }
            // When fully expanded, the cover matches the player's controls: dark if the bottom
            // control bar is visible and light otherwise.
            coverView.setAlpha(videoPlayer.bottomContainer.getVisibility() == View.VISIBLE ? 0.7f : 0.3f);
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            coverView.setAlpha(0.3f);
            if (toolbarState != CollapsingToolbarLayoutState.COLLAPSED) {
                backToTopButton.setVisibility(View.VISIBLE);
                titleBarMask.setVisibility(View.VISIBLE);
                // The video is paused once, when the header reaches full collapse. Any error from
                // the player is ignored.
                try {
                    videoPlayer.pauseVideo();
                } catch (Exception ignore) {
                }
                toolbarState = CollapsingToolbarLayoutState.COLLAPSED;
            }
        } else {
            coverView.setAlpha(0.3f);
            if (toolbarState != CollapsingToolbarLayoutState.INTERNEDIATE) {
                // Leaving full collapse hides the back-to-top button. Entering the middle state
                // from expanded leaves the mask hidden as it was.
                if (toolbarState == CollapsingToolbarLayoutState.COLLAPSED) {
                    backToTopButton.setVisibility(View.GONE);
                    titleBarMask.setVisibility(View.VISIBLE);
                }
                toolbarState = CollapsingToolbarLayoutState.INTERNEDIATE;
            }
        }
    }

    private void onDetailTabClick(View view) {
        // Repeated taps in quick succession are dropped. The same guard protects the other tab and
        // bottom-bar entries.
        if (CommonUtil.isFastDoubleClick(detailTab)) return;

        showDetailTab();
    }

    private void onCommentTabClick(View view) {
        if (CommonUtil.isFastDoubleClick(commentTab)) return;

        showCommentTab();
    }

    private void onReplyEntryClick(View view) {
        if (CommonUtil.isFastDoubleClick(replyEntry)) return;
        showReplyDialog();
    }

    private void showDetailTab() {
        // No-op when the detail page is already shown. Otherwise the highlight and comment bar are
        // set before the pager moves, and onPageSelected then applies the same state again.
        if (currentTab == 0) return;
        currentTab = 0;
        detailTab.setSelectStatus(true);
        commentTab.setSelectStatus(false);
        commentContainer.setVisibility(View.GONE);
        viewPager.setCurrentItem(currentTab);
    }

    private void showCommentTab() {
        // No-op when the comment page is already shown. The same state is set again by
        // onPageSelected once the pager moves.
        if (currentTab == 1) return;

        currentTab = 1;
        commentTab.setSelectStatus(true);
        detailTab.setSelectStatus(false);
        viewPager.setCurrentItem(currentTab);
        commentContainer.setVisibility(View.VISIBLE);
    }

    private void showReplyDialog() {
        // The saved draft is passed in and updated by saveDraft, so text typed before closing
        // the dialog comes back next time.
        NewsReplyDialogFragment dialogFragment = NewsReplyDialogFragment.newInstance(true, commentsEmpty, newsId, "", replyDraft);
        dialogFragment.setCommentListener(new NewsReplyDialogFragment.CommentListener() {
            @Override
            public void onCommentSent() {
                // Once a comment is sent, the item is no longer treated as comment-free, so later
                // reply dialogs are opened with false.
                if (commentsEmpty) commentsEmpty = false;
            }

            @Override
            public void onCommentAdded(ResoldCommentResp comment) {
                // A new comment is added to the comment page directly. If that page does not
                // exist, the comment tab is shown instead.
                if (commentFragment == null) {
                    showCommentTab();
                } else {
                    commentFragment.addComment(comment);
                }
            }

            @Override
            public void saveDraft(String draft) {
                replyDraft = draft;
            }
        });
        // commitAllowingStateLoss lets the dialog open even after the fragment state has been
        // saved, where commit would throw.
        getChildFragmentManager().beginTransaction().add(dialogFragment, "").commitAllowingStateLoss();
    }

    private void onShareClick(View view) {
        if (CommonUtil.isFastDoubleClick(shareButton)) return;
        showShareDialog(false, false);
    }

    /**
     * Plays the check scale animation on the box. It skips a null box, so callers can pass a box
     * that may be absent.
     */
    private void animateCheckBox(CheckBox checkBox) {
        if (checkBox == null) return;
        Animator animator = AnimatorInflater.loadAnimator(context, AnimatorIds.check_scale);
        animator.setTarget(checkBox);
        animator.start();
    }

    private void onLikeClick(View view) {
        // A CheckBox flips its own state before its click listener runs, so flipping it back here
        // keeps the old state on screen until the server answers. toggleLike then sets the real
        // state on success, and a failed call leaves the box unchanged.
        likeBox.setChecked(!likeBox.isChecked());
        toggleLike();
    }

    private void onLikeTextClick(View view) {
        // Tapping the count goes through the box's click, so the box toggles and is flipped back
        // exactly as with a tap on the box itself.
        likeBox.performClick();
    }

    private void toggleLike() {
        // A missing user id sends the user to login instead of sending the like. Nothing is sent
        // without an item id, a repository or a cached item.
        String userId = UserSessionManager.getCurrentUserId(context);
        if (TextUtils.isEmpty(userId)) {
            login();
            return;
        }
        if (TextUtils.isEmpty(newsId) || newsRequest == null || newsDetail == null) return;
        // The same call both likes and unlikes. The result text is not read, and the new state is
        // taken as the opposite of the cached isUp.
        newsRequest.submitAction(userId, newsId, new ResultCallback<String, ApiError>() {
            @Override
            public void onSuccess(String result) {
                int upCount;
                if (newsDetail.isUp()) {
                    newsDetail.setUp(false);
                    likeBox.setChecked(false);
                    // The count moves by one from the cached value. Unliking at 5 gives 4 and the
                    // label reads 4; unliking at 1 gives 0 and the label is hidden.
                    upCount = newsDetail.getUpCountValue() - 1;
                    newsDetail.setUpCount(String.valueOf(upCount));
                    updateLikeCount(upCount);
                } else {
                    newsDetail.setUp(true);
                    likeBox.setChecked(true);
                    animateCheckBox(likeBox);
                    upCount = newsDetail.getUpCountValue() + 1;
                    newsDetail.setUpCount(String.valueOf(upCount));
                    updateLikeCount(upCount);
                }
            }

            @Override
            public void onFail(ApiError error) {
                // Only a non-empty server message is shown; other failures are silent.
                if (error != null && !TextUtils.isEmpty(error.getErrorMessage())) {
                    CommonUtil.showCenterToast(context, error.getErrorMessage());
                }
            }
        });
    }

    private void onCommentInputClick(View view) {
        if (CommonUtil.isFastDoubleClick(commentInput)) return;
        showReplyDialog();
    }

    private void onBackToTopClick(View view) {
        if (CommonUtil.isFastDoubleClick(backToTopButton)) return;

        // Hides the collapsed-state widgets, brings the header back to the top and scrolls the
        // current page to its start: the video on the detail tab, the first comment on the comment
        // tab.
        backToTopButton.setVisibility(View.GONE);
        titleBarMask.setVisibility(View.GONE);
        appBarLayout.scrollTo(0, 0);
        if (currentTab == 0) {
            detailFragment.scrollToVideo();
        } else if (currentTab == 1) {
            commentFragment.scrollToTop();
        }
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams();
        // Clearing the flags keeps the header open for the restarted video. Any error from
        // starting the player is ignored.
        params.setScrollFlags(0);
        collapsingToolbar.setLayoutParams(params);
        try {
            videoPlayer.triggerStart();
        } catch (Exception ignore) {
        }
    }

    /**
     * Stores the item in the shared ValueCache under the key onCreate reads, not in fragment
     * arguments. This call must come before the fragment is created, and a second call before then
     * replaces the stored item.
     */
    public static NewsDetailVideoFragment newInstance(NewsDetailResp newsDetailResp) {
        NewsDetailVideoFragment fragment = new NewsDetailVideoFragment();
        ValueCache.getInstance().put("NewsDetailVideoFragment.newsDetailInfo", newsDetailResp);
        return fragment;
    }

    /**
     * Sends two independent requests. Both can set articleUrl, so the value from whichever answer
     * arrives last is kept.
     */
    private void loadMoreModules() {
        moreModuleModel.getMoreModules(new ResultCallback<List<MoreModuleResp>, ApiError>() {
            @Override
            public void onSuccess(List<MoreModuleResp> list) {
                // A successful module list shows the more button and turns each non-null entry
                // into a FuncResp for the menu panel. An empty list still shows the button, with
                // an empty panel, while a failed request hides the button.
                moreBox.setVisibility(View.VISIBLE);
                List<FuncResp> funcList = new ArrayList<>();
                for (MoreModuleResp item : list) {
                    if (item == null) continue;
                    if (item.getCode().equals("article")) {
                        articleUrl = item.getUrl();
                    }
                    FuncResp func = new FuncResp();
                    func.setName(item.getName());
                    func.setCode(item.getCode());
                    func.setIconUrl(item.getIconUrl());
                    func.setUrl(item.getUrl());
                    func.setTitle(item.getTitle());
                    func.setDescription(item.getDescription());
                    func.setLogo(item.getLogo());
                    func.setShowH5(item.isShowH5());
                    funcList.add(func);
                }
                menuPanel.setFuncList(funcList);
            }

            @Override
            public void onFail(ApiError error) {
                moreBox.setVisibility(View.GONE);
            }
        });

        moreModuleModel.getModuleUrl("article", new ResultCallback<String, ApiError>() {
            @Override
            public void onSuccess(String url) {
                articleUrl = url;
            }

            @Override
            public void onFail(ApiError error) {

            }
        });
    }

    /**
     * Zero or a negative count hides the label instead of showing a number.
     */
    private void updateLikeCount(int upCount) {
        if (upCount <= 0) {
            likeCountView.setVisibility(View.GONE);
        } else {
            likeCountView.setText(String.valueOf(upCount));
            likeCountView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the comment badge and the like text from the cached item, and does nothing without one.
     * The like label's visibility is decided later by updateLikeCount.
     */
    private void refreshCounts() {
        if (newsDetail == null) return;
        commentTab.setBadgeCount(newsDetail.getCommentCountValue());
        if (newsDetail.getUpCountValue() > 0) {
            likeCountView.setText(newsDetail.getUpCount());
        }
    }

    /**
     * showStar and showReport choose which extra entries the share dialog offers. Shared fields
     * fall back to empty strings when the item is missing, and the star entry starts from the
     * cached star state.
     */
    private void showShareDialog(boolean showStar, boolean showReport) {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity == null) return;
        ShareInfoModel shareInfo = new ShareInfoModel(
                newsDetail == null ? "" : newsDetail.getTitle(),
                newsDetail == null ? "" : newsDetail.getDescription(),
                newsDetail == null ? "" : newsDetail.getUrl(),
                newsDetail == null ? "" : newsDetail.getImage()
        );
        ShareFuncConfig funcConfig= new ShareFuncConfig(
                newsDetail != null ? newsDetail.getUrl() : "",
                showStar,
                true,
                false,
                showReport,
                false
        );
        funcConfig.setStar(newsDetail != null && newsDetail.isStar());
        activity.showShareDialogWithCallback(shareInfo, funcConfig, new ShareDialogFragment.ActionListener() {
            @Override
            public void onReport() {
                if (newsDetail != null) {
                    ReportInfo reportInfo = new ReportInfo(
                            newsDetail.getId(),
                            newsDetail.getMemberName(),
                            newsDetail.getTitle()
                    );
                    getChildFragmentManager().beginTransaction().add(ReportDialogFragment.newInstance("article", reportInfo, true), "").commitAllowingStateLoss();
                }
            }

            @Override
            public void onStarToggled(ShareDialogFragment dialog) {
                // Keeps the dialog so toggleStar can update its star entry when the request
                // succeeds. The request asks for the opposite of the cached star state.
                shareDialog = dialog;
                // 收藏文章
                toggleStar(detailFragment == null ? null : detailFragment.getStarCheckBox(),
                        detailFragment == null ? null : detailFragment.getStarResultTextView(),
                        newsDetail != null && !newsDetail.isStar());
            }

            @Override
            public void onGeneratePoster() {
                DetailQrCodeInfo qrCodeInfo = new DetailQrCodeInfo("article", newsDetail);
                getChildFragmentManager().beginTransaction().add(DetailQrCodeDialogFragment.newInstance(qrCodeInfo), "").commitAllowingStateLoss();
            }

            @Override
            public void onBrowseHistory() {
            }

            @Override
            public void onScanCode() {

            }
        });
    }

    /**
     * The last share dialog whose star entry was used. toggleStar mirrors each successful star
     * change into it.
     */
    private ShareDialogFragment shareDialog;

    /**
     * Stars or unstars the item as isStar requests. A missing user id leads to login, and without
     * a box, a cached item or a repository nothing is sent. The widgets and the cached item change
     * only after the server answers.
     */
    public void toggleStar(CheckBox starBox, TextView starResultView, boolean isStar) {
        String userId = UserSessionManager.getCurrentUserId(context);
        if (TextUtils.isEmpty(userId)) {
            login();
            return;
        }
        if (starBox == null || newsDetail == null || newsRequest == null) return;
        newsRequest.setNewsPraise(newsDetail.getId(), isStar, new ResultCallback<String, ApiError>() {
            @Override
            public void onSuccess(String result) {
                // The new star state follows the isStar argument that was requested.
                if (!isStar) {
                    newsDetail.setStar(false);
                    starBox.setChecked(false);
                    starResultView.setText(unstarredText);
                    if (shareDialog != null) {
                        shareDialog.setStarred(false);
                    }
                } else {
                    newsDetail.setStar(true);
                    starBox.setChecked(true);
                    animateCheckBox(starBox);
                    starResultView.setText(starredText);
                    if (shareDialog != null) {
                        shareDialog.setStarred(true);
                    }
                    // Only starring shows a 1500 ms toast; unstarring changes the text silently.
                    CommonUtil.showToastWithDuration(context, starredText, 1500);
                }
            }

            @Override
            public void onFail(ApiError error) {
                if (error != null && !TextUtils.isEmpty(error.getErrorMessage())) {
                    CommonUtil.showToastWithDuration(context, error.getErrorMessage(), 1500);
                }
            }
        });
    }

    /**
     * Loads the menu modules, refreshes counts, sets up the video, then sets the like box and
     * label from the cached item. With no item or an empty video URL, neither the player nor the
     * web view is touched.
     */
    @Override
    protected void onReloadData() {
        super.onReloadData();
        loadMoreModules();
        refreshCounts();
        String videoUrl = newsDetail == null ? "" : newsDetail.getVideo();
        if (!TextUtils.isEmpty(videoUrl)) {
            // Video type 1 is played as a web page in the web view; any other type goes to the
            // native player.
            if (newsDetail.getVideoType() == 1) {
                videoPlayer.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                webView.loadUrl(videoUrl);
            } else {
                webView.setVisibility(View.GONE);
                videoPlayer.setVisibility(View.VISIBLE);
                JZDataSource ds = new JZDataSource(videoUrl, "");
                // The clip plays once and does not loop.
                ds.looping = false;
                // A URL ending in .mov, matched case-sensitively, is given the MovPlayer media
                // class; other URLs use the player's default.
                if (videoUrl.endsWith(".mov")) {
                    videoPlayer.setUp(ds, Jzvd.SCREEN_NORMAL, MovPlayer.class);
                } else {
                    videoPlayer.setUp(ds, Jzvd.SCREEN_NORMAL);
                }
                try {
                    // Starting playback may throw. The error is ignored, and the poster image is
                    // still loaded.
                    videoPlayer.startVideoAfterPreloading();
                } catch (Exception ignore) {
                }
                GlideImageLoader.loadUrl(
                        context,
                        newsDetail == null ? "" : newsDetail.getImage(),
                        0,
                        RoundedCornersTransformation.CornerType.ALL,
                        22, -1,
                        videoPlayer.posterImageView
                );
            }
        }
        // Like state and count are reset from the cached item on every reload, and to unchecked
        // and hidden when there is no item.
        likeBox.setChecked(newsDetail != null && newsDetail.isUp());
        updateLikeCount(newsDetail == null ? 0 : newsDetail.getUpCountValue());
    }

    /**
     * Has no message handling of its own. It exists so delayed runnables can be posted on the main
     * looper.
     */
    static class FragmentHandler extends WeakHandler<NewsDetailVideoFragment> {
        public FragmentHandler(Looper looper, NewsDetailVideoFragment instance) {
            super(looper, instance);
        }

        @Override
        protected void handleMessage(NewsDetailVideoFragment instance, Message msg) {
        }
    }
}
