/*
 * Shows a vertically paged, full-screen list of short news videos, starting with the item handed
 * to newInstance and followed by pages fetched from NewsRepository. The layout manager's page
 * callbacks drive playback and view reporting and keep currentPosition on the row on screen; the
 * share, star, follow and reload paths all read that position. Paging state (pageNum, hasNextPage)
 * is written by handlePageLoaded and read by loadMore and onReloadData. onCreate must run before
 * onCreateView, since it sets the context, repositories and handler that initView and onReloadView
 * use, and onReloadView in turn needs the views built by initView.
 */
package cn.calsaza.uikit.ui.news;

import api.ApiError;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ValueCache;
import callback.CallbackResult;
import app.event2.ActionListener;
import app.data.remote.AppDataRepository;
import app.data.remote.NewsRepository;
import app.data.remote.ResoldInfoApi;
import app.util.LanguageStorage;
import app.util.SiteCityUtils;
import app.util.UserSessionManager;

import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.MoreModuleResp;
import cn.calsaza.nativeui.server.resp.NewsDetailResp;
import cn.calsaza.nativeui.server.resp.NewsModuleInfoResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageNewsDetailResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.model.DetailQrCodeInfo;
import cn.calsaza.uikit.model.ReportInfo;
import cn.calsaza.uikit.model.RewardInfo;
import cn.calsaza.uikit.ui.friendcircle.dialog.ReportDialogFragment;
import cn.calsaza.uikit.ui.friendcircle.dialog.RewardsDialogFragment;
import cn.calsaza.uikit.ui.news.adapter.NewsDetailPlayVideoAdapter;
import cn.calsaza.uikit.ui.news.dialog.NewsDetailSVCommentDialogFragment;
import cn.calsaza.uikit.ui.share.DetailQrCodeDialogFragment;
import cn.calsaza.uikit.ui.share.ShareDialogFragment;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.widget.MenuPanelView;
import cn.calsaza.uikit.ui.widget.layoutManager.ViewPagerLayoutManager;
import cn.calsaza.uikit.ui.widget.videoPlayer.JzvdStdTikTok;
import cn.jzvd.Jzvd;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import handler.WeakHandler;

import app.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
  短视频新闻Fragment
 */
public class NewsDetailShortVideoFragment extends BaseFragment {

    /**
     * Key under which newInstance stores the opening item in ValueCache and onCreate reads it
     * back; the item travels through the cache rather than the fragment's arguments.
     */
    private static final String NEWS_DETAIL_INFO_KEY = NewsDetailShortVideoFragment.class.getSimpleName() + ".newsDetailInfo";

    //消息handler
    private static FragmentHandler handler;
    /**
     * Handler created by this instance in onCreate and also written to the static handler that
     * initView posts to; onDestroy clears pending callbacks through this reference.
     */
    private FragmentHandler ownHandler;

    private Context context;
    private NewsRepository newsRepository;
    private String starSuccessHint;
    /**
     * handleMessage is empty, so this handler only runs posted Runnables on the main looper, such
     * as the delayed hiding of the hint.
     */
    private static class FragmentHandler extends WeakHandler<NewsDetailShortVideoFragment> {
        FragmentHandler(Looper looper, NewsDetailShortVideoFragment ref) {
            super(looper, ref);
        }

        @Override
        protected void handleMessage(@NonNull NewsDetailShortVideoFragment ref, @NonNull Message msg) {

        }
    }

    private String moduleUrl;
    private NewsModuleInfoResp moduleInfo;
    private ShareDialogFragment shareDialog;
    private TextView hintView;

    private RecyclerView recyclerView;
    private NewsDetailPlayVideoAdapter adapter;
    private SmartRefreshLayout refreshLayout;

    /**
     * Next page number to request: it starts at 1, is taken from the server's current page on each
     * success, and is then advanced by one when more pages exist.
     */
    private int pageNum = 1;
    private boolean hasNextPage = false;
    /**
     * Adapter position of the row on screen; it starts at 0 and is updated by the pager callback,
     * and every action on the "current" item reads it.
     */
    private int currentPosition = 0;
    private String newsId;
    /**
     * Opening item from newInstance; updateList puts it first whenever the list is rebuilt for
     * page 1.
     */
    private NewsDetailResp newsDetail;

    private ImageView moreButton;
    private MenuPanelView menuPanel;

    private String cityId;
    private String currentUserId;
    private ResoldInfoApi userRepository;
    private AppDataRepository moreModuleRepository;

    /**
     * Example: pageInfo says page 1 of 3, so hasNextPage is true, the list is rebuilt as
     * newsDetail plus the page's items, load-more stays enabled and pageNum becomes 2 for the next
     * loadMore. With page 3 of 3 the items are appended and load-more is switched off. A null
     * pageInfo keeps pageNum and ends paging.
     */
    private void handlePageLoaded(PageNewsDetailResp model) {
        // Ends the load-more spinner before the null check, so a null result does not leave it
        // spinning.
        refreshLayout.finishLoadMore();
        if (null == model) return;

        PageInfoResp pageInfo = model.getPageInfo();
        pageNum = null == pageInfo ? pageNum : pageInfo.getCurrentPage();
        hasNextPage = pageInfo != null && pageNum < pageInfo.getTotalPage();
        if (pageNum == 1) {
            updateList(true, model.getInfoList());
        } else {
            updateList(false, model.getInfoList());
        }

        if (hasNextPage) {
            refreshLayout.setEnableLoadMore(true);
            refreshLayout.finishLoadMore(true);
            pageNum += 1;
        } else {
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * On failure the first page still rebuilds the list with only the opening item, while a later
     * page leaves the rows as they are because appendList ignores null.
     */
    private void handlePageError() {
        refreshLayout.finishLoadMore(false);
        if (pageNum == 1) {
            updateList(true, null);
        } else {
            updateList(false, null);
        }
    }

    /**
     * 对当前新闻作者进行关注,需要判断用户是否登录
     */
    private void requireLoginToFollow(final NewsDetailResp item) {
        // The login check answers asynchronously; followAuthor receives the answer and sends the
        // user to login when not logged in.
        UserSessionManager.getInstance().isLoggedIn(isLogged -> followAuthor(item, isLogged));
    }

    private void initView(View contentView) {
        //顶部返回按钮,适配状态栏
        RelativeLayout headerContainer = findView(contentView, ViewIds.headerLayout);
        // Pushes the header below the status bar by adding its height to the existing top margin.
        ViewGroup.MarginLayoutParams headerParams = (ViewGroup.MarginLayoutParams)headerContainer.getLayoutParams();
        headerParams.topMargin += getStatusBarHeight();
        headerContainer.setLayoutParams(headerParams);

        refreshLayout = findView(contentView, ViewIds.refreshLayout);
        refreshLayout.setEnableAutoLoadMore(true);
        // With auto load-more on, reaching the end calls loadMore, which only sends a request when
        // hasNextPage is true.
        refreshLayout.setOnLoadMoreListener(this::loadMore);

        ImageView backButton = findView(contentView, ViewIds.backButton);
        backButton.setOnClickListener(this::onBackClicked);

        moreButton = findView(contentView, ViewIds.moreButton);
        // The more button opens the share dialog with both the star and report options.
        moreButton.setOnClickListener(this::onShareClicked);

        menuPanel = new MenuPanelView(context);
        menuPanel.setVisibility(View.GONE);
        RelativeLayout.LayoutParams menuParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The menu panel is added to the activity's content view, not to this fragment's layout,
        // so it covers the whole screen; onDestroyView removes it again.
        getActivity().addContentView(menuPanel, menuParams);
        menuPanel.setStatusBarHeight(getStatusBarHeight());
        menuPanel.setMessageCount(UserSessionManager.getMessageCount(context));
        menuPanel.setOnClickModuleListener(new MenuPanelView.OnModuleClickListener() {
            @Override
            public void onFuncClick(@NonNull FuncResp resp) {
                BaseActivity act = (BaseActivity)getActivity();
                if (act == null || act.isDestroyed()) return;
                act.navigate(resp.getCode(), resp.getUrl());
            }

            @Override
            public void onClose() {
                // Closing the menu panel reopens the share dialog without star or report options.
                showShareDialog(false, false);
            }

            @Override
            public void onReport() {

            }
        });

        hintView = findView(contentView, ViewIds.publishHintText);
        Animation animation = AnimationUtils.loadAnimation(context, AnimationIds.hintEnter);
        hintView.startAnimation(animation);
        // Hides the publish hint after five seconds through the static handler set in onCreate.
        handler.postDelayed(this::hideHintView, 5000);

        this.recyclerView = findView(contentView, ViewIds.videoList);
        // Pages one row at a time vertically; the listener below decides when videos play, stop
        // and count as viewed.
        ViewPagerLayoutManager layoutManager = new ViewPagerLayoutManager(context, OrientationHelper.VERTICAL);
        this.recyclerView.setLayoutManager(layoutManager);
        adapter = new NewsDetailPlayVideoAdapter(context);
        this.recyclerView.setAdapter(adapter);
        layoutManager.setOnViewPagerListener(new ActionListener() {
            @Override
            public void onStateChanged(boolean state, int position) {
                // Stops all playback when the state change concerns the row currently shown.
                if (currentPosition == position) {
                    Jzvd.releaseAllVideos();
                }
            }

            @Override
            public void onDismiss() {
                // Starts the visible video and reports a view for the current item;
                // currentPosition is not changed here.
                playCurrentVideo();

                NewsDetailResp item = adapter.getItem(currentPosition);
                if (null != item) {
                    newsRepository.reportView(item.getId());
                }
            }

            @Override
            public void onProgressChanged(int newPosition, boolean isBottom) {
                // Ignores callbacks for the row already shown, so a view is reported once per
                // change of page.
                if (currentPosition == newPosition) return;

                // Plays the newly attached first child, then records the new position before
                // reporting the view for it.
                playCurrentVideo();

                currentPosition = newPosition;

                NewsDetailResp item = adapter.getItem(currentPosition);
                if (null != item) {
                    newsRepository.reportView(item.getId());
                }
            }
        });

        this.recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // When a row scrolls out, playback stops only if that row holds the URL now
                // playing and the player is not in full screen, so recycling a row does not end
                // full-screen playback.
                Jzvd jzvdStd = view.findViewById(ViewIds.videoPlayer);
                if (jzvdStd != null && Jzvd.CURRENT_JZVD != null &&
                        jzvdStd.jzDataSource != null && Jzvd.CURRENT_JZVD.jzDataSource != null &&
                        jzvdStd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });

        adapter.setListener(this::onItemAction);

    }

    /**
     * Sends the follow request for the item's author; on success the adapter is told that this
     * user id is followed, and failures are ignored.
     */
    private void followAuthor(NewsDetailResp detail, Boolean isLogged) {
        if (!isLogged) {
            login();
            return;
        }

        if (userRepository == null) return;

        if (null == detail) return;

        userRepository.followMember(detail.getUserId(), new ResultCallback<String, ApiError>() {
            @Override
            public void onSuccess(@Nullable String s) {
                adapter.markFollowed(detail.getUserId());
            }

            @Override
            public void onFail(@Nullable ApiError apiError) {
            }
        });

    }


    /**
     * pageNum was already advanced by handlePageLoaded, so this requests the next page not yet
     * shown.
     */
    private void loadMore(RefreshLayout refreshLayout) {
        if (hasNextPage) {
            recyclerView.setVisibility(View.VISIBLE);
            loadPage(newsId, pageNum);
        }
    }

    private void onBackClicked(View v) {
        BaseActivity act = (BaseActivity)getActivity();
        if (act != null) act.onBackPressed();
    }

    private void onShareClicked(View v) {
        showShareDialog(true, true);
    }

    /**
     * Takes the first attached child as the visible page, as the pager shows one full-screen row
     * at a time; exceptions from the player are swallowed so a failed start does not end the
     * screen.
     */
    private void playCurrentVideo() {
        if (null != recyclerView && null != recyclerView.getChildAt(0)) {
            JzvdStdTikTok tiktokView = recyclerView.getChildAt(0).findViewById(ViewIds.videoPlayer);
            if (tiktokView != null) {
                try {
                    tiktokView.startVideoAfterPreloading();
                } catch (Exception ex) {
                }
            }
        }
    }

    private View currentItemView;
    private int startPosition = 0;
    private boolean wasPaused = false;

    /**
     * The exit animation is started and the view set GONE in the same step.
     */
    private void hideHintView() {
        Animation animation = AnimationUtils.loadAnimation(context, AnimationIds.hintExit);
        hintView.startAnimation(animation);
        hintView.setVisibility(View.GONE);
    }

    /**
     * actionCode is an action code from the adapter, and the type of data depends on it. Code 4
     * falls through to default, which does nothing.
     */
    private void onItemAction(int position, int actionCode, Object data) {
        // The type of data depends on the code: 7, 8, 1 and 15 pass a NewsDetailResp, 3 and 9 a
        // String, and 6 a CallbackResult wrapping the item and its callback. Code 4 opens the
        // share dialog without star or report options; unknown codes do nothing.
        switch (actionCode) {
            case 7:
                //处理关注作者事件
                requireLoginToFollow((NewsDetailResp) data);
                return;
            case 3:
                //处理点击链接事件
                openUrl((String) data);
                return;
            case 9:
                //处理点击话题事件
                NewsSpecificDetailActivity.open(getActivity(), (String) data);
                return;
            case 6:
                likeWithLoginCheck((CallbackResult<NewsDetailResp>) data);
                return;
            case 8:
                NewsDetailResp resp = (NewsDetailResp) data;
                if (resp != null) {
                    openUrl(resp.getMediaUrl());
                }
                return;
            case 1:
                NewsDetailResp item = (NewsDetailResp) data;
                NewsDetailSVCommentDialogFragment commentDialogFragment = NewsDetailSVCommentDialogFragment.newInstance(item);
                getChildFragmentManager().beginTransaction()
                        .add(commentDialogFragment, "")
                        .commitAllowingStateLoss();
                return;
            case 15:
                Logger.i("click short video reward");
                NewsDetailResp rewardItem = (NewsDetailResp) data;
                // Without module info the reward dialog gets an empty maximum amount and a null
                // preset list.
                RewardInfo rewardInfo = new RewardInfo(rewardItem.getId(), rewardItem.getUserId(),
                        rewardItem.getMemberName(), moduleInfo == null ? "" : moduleInfo.getMaxRewardAmount(), moduleInfo == null ? null : moduleInfo.getPresetRewardAmountList());
                RewardsDialogFragment rewardsDialogFragment = RewardsDialogFragment.newInstance(rewardInfo, true, "article");
                getChildFragmentManager().beginTransaction().add(rewardsDialogFragment, "").commitAllowingStateLoss();
                return;
            case 4:
                showShareDialog(false, false);
            default:
        }
    }

    /**
     * Sets the star of the current item to expect after a login check has answered; a logged-out
     * user is sent to login instead.
     */
    private void toggleStar(boolean expect, Boolean isLogged) {
        if (!isLogged) {
            login();
            return;
        }

        if (newsRepository == null) return;
        NewsDetailResp detail = adapter.getItem(currentPosition);
        if (null == detail) return;
        // The position is captured before the request, so the reply updates the row that was
        // current when it was sent even if the user has paged on.
        final int position = currentPosition;

        newsRepository.setNewsPraise(detail.getId(), expect, new ResultCallback<String, ApiError>() {
            @Override
            public void onSuccess(@Nullable String s) {
                // Sets the local star flag from expect, then updates the row and any open share
                // dialog. The toast appears only when starring.
                if (!expect) {
                    detail.setStar(false);
                    adapter.replaceItem(position, detail);
                    if (shareDialog != null) {
                        shareDialog.setStarred(false);
                    }
                } else {
                    detail.setStar(true);
                    adapter.replaceItem(position, detail);
                    if (shareDialog != null) {
                        shareDialog.setStarred(true);
                    }
                    CommonUtil.showToastWithDuration(context, starSuccessHint, 1500);
                }
            }

            @Override
            public void onFail(@Nullable ApiError apiError) {
                // Shows the server's message only when the error carries non-empty data; other
                // failures are silent.
                if (apiError != null && !TextUtils.isEmpty(apiError.getData())) {
                    CommonUtil.showToastWithDuration(context, apiError.getData(), 1500);
                }
            }
        });
    }

    /**
     * An empty userId means no session, so the user is sent to login. The same request is sent for
     * like and unlike, and the local flag flips only after success. Example: isUp false with
     * upCount "12" becomes isUp true and "13"; isUp true with "13" becomes false and "12"; an
     * empty count starts from 0.
     */
    private void toggleUp(CallbackResult<NewsDetailResp> data, String userId) {

        if (TextUtils.isEmpty(userId)) {
            login();
            return;
        }

        callback.ResultCallback callback = data.getCallback();
        NewsDetailResp detail = data.getData();

        if (detail == null || TextUtils.isEmpty(detail.getId())) {
            return;
        }

        boolean expect = detail.isUp();

        if (newsRepository == null) return;

        newsRepository.submitAction(userId, detail.getId(), new ResultCallback<String, ApiError>() {
            @Override
            public void onSuccess(@Nullable String s) {

                detail.setUp(!expect);

                int count;
                if (TextUtils.isEmpty(detail.getUpCount())) {
                    count = 0;
                } else {
                    count = Integer.parseInt(detail.getUpCount());
                }
                if (detail.isUp()) {
                    count += 1;
                } else {
                    count -= 1;
                }
                detail.setUpCount(String.valueOf(count));
                // The updated item goes back through the callback carried in data, which is how
                // the row learns of the new state.
                if (callback != null) {
                    callback.onSuccess(detail);
                }
            }

            @Override
            public void onFail(@Nullable ApiError apiError) {
                if (apiError != null && !TextUtils.isEmpty(apiError.getData())) {
                    CommonUtil.showCenterToast(context, apiError.getData());
                }
            }
        });
    }

    /**
     * start rebuilds the whole list with newsDetail first, so page 1 always begins with the
     * opening item; otherwise the items are appended after the rows already shown.
     */
    private void updateList(boolean start, List<NewsDetailResp> newsList) {
        if (start) {
            List<NewsDetailResp> list = new ArrayList<>();
            list.add(newsDetail);
            if (null != newsList) list.addAll(newsList);
            replaceList(list);
        } else {
            appendList(newsList);
        }
    }

    /**
     * A null or empty list leaves both the rows and the recycler's visibility unchanged.
     */
    private void appendList(List<NewsDetailResp> newList) {
        if (newList == null || newList.isEmpty()) return;
        recyclerView.setVisibility(View.VISIBLE);
        adapter.addItems(newList);
    }

    /**
     * Fetches one page for the opening item's id with the user and city read in onCreate; both
     * outcomes go to the page handlers, which also end the load-more spinner.
     */
    private void loadPage(String id, int page) {
        newsRepository.getPageNewsDetail(id, currentUserId, cityId, page, new ResultCallback<PageNewsDetailResp, ApiError>() {
            @Override
            public void onFail(@Nullable ApiError apiError) {
                handlePageError();
            }

            @Override
            public void onSuccess(@Nullable PageNewsDetailResp pageNewsDetailResp) {
                handlePageLoaded(pageNewsDetailResp);
            }
        });
    }

    public NewsDetailShortVideoFragment() {
        // required empty construct
    }

    /**
     * Stores the item in ValueCache under NEWS_DETAIL_INFO_KEY for onCreate to read, so the
     * fragment must be created through this method for the opening item to appear.
     */
    public static NewsDetailShortVideoFragment newInstance(NewsDetailResp newsDetailResp) {
        NewsDetailShortVideoFragment fragment = new NewsDetailShortVideoFragment();
        ValueCache.getInstance().put(NEWS_DETAIL_INFO_KEY, newsDetailResp);
        return fragment;
    }

    /**
     * Pauses the player inside contentView when it has one; exceptions from the player are
     * swallowed.
     */
    private void pauseVideo(View contentView) {
        if (contentView == null) return;

        JzvdStdTikTok tiktokView = contentView.findViewById(ViewIds.videoPlayer);
        if (tiktokView != null) {
            try {
                tiktokView.pauseCurrentVideo();
            } catch (Exception ex) {
            }
        }
    }

    /**
     * An empty list hides the recycler view; otherwise all adapter items are replaced.
     */
    private void replaceList(List<NewsDetailResp> newList) {
        if (newList == null || newList.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        adapter.setItems(newList);
    }

    /**
     * Counterpart of pauseVideo used by onResume, with exceptions swallowed the same way.
     */
    private void resumeVideo(View contentView) {
        if (contentView == null) return;

        JzvdStdTikTok tiktokView = contentView.findViewById(ViewIds.videoPlayer);
        if (tiktokView != null) {
            try {
                tiktokView.resumeVideo();
            } catch (Exception ex) {
            }
        }
    }


    /**
     * Builds share data from the current item, with empty strings when there is none, and passes
     * showStar and showReport into the share config. The listener keeps the detail found here, so
     * report, poster and star act on the item that was current when the dialog opened.
     */
    private void showShareDialog(boolean showStar, boolean showReport) {
        BaseActivity act = (BaseActivity)getActivity();
        if (act == null) return;
        final NewsDetailResp detail = adapter.getItem(currentPosition);
        ShareInfoModel shareInfo =
                new ShareInfoModel(detail == null ? "" : detail.getTitle(),
                        detail == null ? "" : detail.getDescription(),
                        detail == null ? "" : detail.getUrl(),
                        detail == null ? "" : detail.getImage());

        ShareFuncConfig funcConfig = new ShareFuncConfig(
                detail != null ? detail.getUrl() : "", showStar, true, false, showReport, false);
        funcConfig.setStar(detail != null && detail.isStar());
        act.showShareDialogWithCallback(shareInfo, funcConfig, new ShareDialogFragment.ActionListener() {
            @Override
            public void onReport() {
                if (detail == null) return;
                ReportInfo reportInfo = new ReportInfo(detail.getId(), detail.getMemberName(), detail.getTitle());
                ReportDialogFragment reportDialog = ReportDialogFragment.newInstance("article", reportInfo, true);
                getChildFragmentManager().beginTransaction()
                        .add(reportDialog, "")
                        .commitAllowingStateLoss();
            }

            @Override
            public void onGeneratePoster() {
                DetailQrCodeInfo info = new DetailQrCodeInfo("article", detail);
                DetailQrCodeDialogFragment dialog = DetailQrCodeDialogFragment.newInstance(info);
                getChildFragmentManager().beginTransaction()
                        .add(dialog, "")
                        .commitAllowingStateLoss();

            }

            @Override
            public void onStarToggled(ShareDialogFragment dialog) {
                // Keeps the dialog so that a successful toggleStar can update its star state.
                shareDialog = dialog;
                if (detail == null) return;
                toggleStarWithLoginCheck(!detail.isStar());
            }

            public void onScanCode() {

            }

            @Override
            public void onBrowseHistory() {

            }

        });
    }

    /**
     * Fetches the user id asynchronously; toggleUp treats an empty id as logged out.
     */
    private void likeWithLoginCheck(CallbackResult<NewsDetailResp> data) {
        UserSessionManager.getInstance().fetchUserId(userId -> {
            toggleUp(data, userId);
        });
    }

    /**
     * Reloads the menu modules and module info, then restarts paging from page 1 so
     * handlePageLoaded rebuilds the list instead of appending.
     */
    @Override
    protected void onReloadData() {
        super.onReloadData();

        loadModules();
        pageNum = 1;
        loadPage(newsId, pageNum);

    }

    /**
     * Fetches the current item again and passes its fresh follow flag to the adapter for that
     * author's user id; errors are ignored. onResume calls it after a pause, so a follow made on
     * another screen shows up here.
     */
    public void refreshFollowState() {
        NewsDetailResp detail = adapter.getItem(currentPosition);
        if (null == detail) return;
        newsRepository.getNewsDetail(detail.getId(), new ResultCallback<NewsDetailResp, ApiError>() {
            @Override
            public void onSuccess(@Nullable NewsDetailResp newsDetailResp) {
                if (null == newsDetailResp) return;
                adapter.updateFollowStatus(detail.getUserId(), newsDetailResp.isFollow());
            }

            @Override
            public void onFail(@Nullable ApiError apiError) {

            }
        });
    }

    /**
     * Sends two independent requests: the menu functions, whose result also decides whether the
     * more button shows, and the news module info holding the reward settings and moduleUrl.
     */
    public void loadModules() {

        moreModuleRepository.getMoreModules(new ResultCallback<List<MoreModuleResp>, ApiError>() {
            @Override
            public void onSuccess(@Nullable List<MoreModuleResp> list) {
                moreButton.setVisibility(View.VISIBLE);
                List<FuncResp> navigationList = new ArrayList<>();
                // A null list is treated as empty, and null entries are skipped.
                if (list == null) list = new ArrayList<>();
                for (MoreModuleResp item : list) {
                    if (null == item) continue;
                    FuncResp func = new FuncResp();
                    func.setName(item.getName());
                    func.setCode(item.getCode());
                    func.setIconUrl(item.getIconUrl());
                    func.setUrl(item.getUrl());
                    func.setTitle(item.getTitle());
                    func.setDescription(item.getDescription());
                    func.setLogo(item.getLogo());
                    func.setShowH5(item.isShowH5());
                    navigationList.add(func);
                }
                menuPanel.setFuncList(navigationList);
            }

            @Override
            public void onFail(@Nullable ApiError apiError) {
                moreButton.setVisibility(View.GONE);
            }
        });

        newsRepository.getNewsModuleInfo(new ResultCallback<NewsModuleInfoResp, ApiError>() {
            @Override
            public void onSuccess(@Nullable NewsModuleInfoResp newsModuleInfoResp) {
                moduleInfo = newsModuleInfoResp;
                moduleUrl = newsModuleInfoResp == null ? "" : newsModuleInfoResp.getModuleUrl();
                if (null != adapter) {
                    // A null response switches the adapter's praise option off.
                    boolean isOpen = newsModuleInfoResp == null ? false : newsModuleInfoResp.isRewardOpen();
                    adapter.setPraiseOpen(isOpen);
                }
            }

            @Override
            public void onFail(@Nullable ApiError apiError) {

            }
        });

    }

    // 对新闻标星进行登录验证
    public void toggleStarWithLoginCheck(boolean expect) {
        // A currentPosition below zero is handled like a missing login; otherwise the login check
        // answers before toggleStar runs.
        if (currentPosition < 0) {
            login();
            return;
        }
        UserSessionManager.getInstance().isLoggedIn(isLogged -> {
            toggleStar(expect, isLogged);
        });

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These fields must be set before onCreateView, since initView, onReloadView and loadPage
        // read them.
        context = getContext();
        starSuccessHint = getString(NewsStrings.starSuccess);
        newsRepository = new NewsRepository(context);
        userRepository = new ResoldInfoApi(context);
        moreModuleRepository = new AppDataRepository(context);
        // The main-looper handler is also published through the static field that initView posts
        // to.
        ownHandler = new FragmentHandler(Looper.getMainLooper(), this);
        handler = ownHandler;

        // Reads the item stored by newInstance; without it newsId is empty and the first page is
        // requested with an empty id.
        newsDetail = (NewsDetailResp)ValueCache.getInstance().takeOrDefault(NEWS_DETAIL_INFO_KEY, null);
        newsId = newsDetail == null ? "" : newsDetail.getId();

        cityId = SiteCityUtils.getCityId(context);
        currentUserId = UserSessionManager.getCurrentUserId(context);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with the context captured in onCreate.
        View contentView = LayoutInflater.from(context).inflate(LayoutIds.fragmentNewsDetailShortVideo, container, false);
        initView(contentView);

        // 设置多语言和加载数据
        onReloadView();
        // onReloadView runs after initView because it writes to hintView and the adapter.
        onReloadData();

        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the panel that initView added to the activity, so it does not stay on screen
        // after this view is gone.
        if (menuPanel != null && menuPanel.getParent() instanceof ViewGroup) {
            ((ViewGroup) menuPanel.getParent()).removeView(menuPanel);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any video playback when the fragment is destroyed.
        Jzvd.releaseAllVideos();
        // Clears callbacks on the handler this instance created.
        if (null != ownHandler) ownHandler.removeCallbacksAndMessages(null);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        onReloadView();
        newsRepository = new NewsRepository(context);
        userRepository = new ResoldInfoApi(context);
        moreModuleRepository = new AppDataRepository(context);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Marks the pause so that the next onResume refreshes the follow state.
        wasPaused = true;
        if (currentPosition >= 0) {
            // The first child is taken as the on-screen row, as in playCurrentVideo.
            currentItemView = recyclerView.getChildAt(0);
            pauseVideo(currentItemView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (currentPosition >= 0) {
            currentItemView = recyclerView.getChildAt(0);
            resumeVideo(currentItemView);

            // The first resume after creation skips the follow refresh; only resumes that follow a
            // pause run it.
            if (wasPaused) {
                wasPaused = false;
                refreshFollowState();
            }
        }
    }

    @Override
    protected void onReloadView() {
        // Without a site config the texts keep their current values.
        TextSiteConfigResp siteConfig = LanguageStorage.getSiteConfig(context);
        if (siteConfig == null) return;

        hintView.setText(siteConfig.getTextPublishVideoHint());
        adapter.applyTextConfig(siteConfig);

    }

}
