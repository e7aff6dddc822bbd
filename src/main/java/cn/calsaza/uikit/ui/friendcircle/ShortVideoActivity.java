/*
 * Shows a full-screen, vertically paged feed of community short videos, one video per screen.
 * onCreate builds the two service clients, reads the dynamicId extra and wires the layout, then
 * loads localized text, the circle config and the first page. Pages are fetched with
 * getCommunityVideos and appended to PlayVideoAdapter, and pageNum advances from the server's page
 * info while the refresh layout triggers further loads. ViewPagerLayoutManager callbacks start the
 * player in the first attached child, track currentPosition and count views. Item actions from the
 * adapter and the more menu are dispatched by integer codes to dialogs, sharing, and login-gated
 * like, follow and publish flows.
 */
package cn.calsaza.uikit.ui.friendcircle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.data.remote.CircleService;
import app.data.remote.CommunityVideoApi;
import app.event2.ActionListener;
import app.resource.AnimIds;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import app.util.LanguageStorage;
import app.util.UserSessionManager;

import api.ApiError;
import handler.WeakHandler;
import callback.CallbackResult;
import app.callback.ResultCallback;
import config.AppEnvironment;

import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.CircleConfigResp;
import cn.calsaza.nativeui.server.resp.CommunityVideoInfoResp;
import cn.calsaza.nativeui.server.resp.MultiLanguageTextResp;
import cn.calsaza.nativeui.server.resp.PageCommunityVideoInfoResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.model.ReportInfo;
import cn.calsaza.uikit.model.RewardInfo;
import cn.calsaza.uikit.ui.LoadActivity;
import cn.calsaza.uikit.ui.friendcircle.adapter.PlayVideoAdapter;
import cn.calsaza.uikit.ui.friendcircle.dialog.ReportDialogFragment;
import cn.calsaza.uikit.ui.friendcircle.dialog.RewardsDialogFragment;
import cn.calsaza.uikit.ui.friendcircle.dialog.SVCommentDialogFragment;
import cn.calsaza.uikit.ui.friendcircle.dialog.SVGoodsDialogFragment;
import cn.calsaza.uikit.ui.friendcircle.dialog.SVMoreDialogFragment;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.widget.layoutManager.ViewPagerLayoutManager;
import cn.calsaza.uikit.ui.widget.videoPlayer.JzvdStdTikTok;
import cn.jzvd.Jzvd;

import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

/**
 * Circle 模块的短视频全屏播放页。
 */
public class ShortVideoActivity extends BaseActivity {
    /**
     * Static, so each onCreate replaces it; its only use here is the delayed runnable that hides
     * the publish hint.
     */
    private static ActivityHandler handler;

    private final String TAG = ShortVideoActivity.class.getSimpleName();

    private Context context;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private PlayVideoAdapter adapter;
    private CommunityVideoApi videoRepository;
    private CircleService configRepository;
    private TextView publishHint;

    private String dynamicId;
    private View currentView;
    /**
     * Next page to request; it starts at 1 and is updated from the server's page info after each
     * successful load.
     */
    private int pageNum = 1;
    /**
     * Gates onLoadMore, so no request is sent once the server reports the last page.
     */
    private boolean hasMore = false;
    /**
     * Adapter index of the page on screen, updated by onProgressChanged; the view count and the
     * report dialog read the video at this index.
     */
    private int currentPosition = 0;
    private int pendingPosition = 0;
    private CircleConfigResp circleConfig;

    /**
     * Does nothing for a null or destroyed activity; the extra key must match the one read in
     * onCreate.
     */
    public static void open(Activity activity, String dynamicId) {
        if (activity == null || activity.isDestroyed()) return;
        Intent intent = new Intent(activity, ShortVideoActivity.class);
        intent.putExtra("ShortVideoActivity.dynamicId", dynamicId);
        activity.startActivity(intent);
    }

    public static void openFromFragment(Fragment fragment, String dynamicId) {
        if (fragment == null || fragment.getActivity() == null) return;
        Intent intent = new Intent(fragment.getActivity(), ShortVideoActivity.class);
        intent.putExtra("ShortVideoActivity.dynamicId", dynamicId);
        fragment.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Lets the player consume back first, for example to leave fullscreen; only otherwise does
        // the activity close.
        if (Jzvd.backPress()) return;
        super.onBackPressed();
    }

    /**
     * Holds the activity through WeakHandler; handleMessage is empty, so only posted runnables do
     * anything.
     */
    private static class ActivityHandler extends WeakHandler<ShortVideoActivity> {
        ActivityHandler(Looper Looper, ShortVideoActivity contextObject) {
            super(Looper, contextObject);
        }

        @Override
        protected void handleMessage(ShortVideoActivity contextObject, Message msg) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getApplicationContext();
        // Must exist before onPrepareLayout, which posts the delayed hideHint on it.
        handler = new ActivityHandler(Looper.getMainLooper(), this);
        videoRepository = new CommunityVideoApi(context);
        configRepository = new CircleService(context);
        // May be null when the extra is absent; it is passed as endId on every page request.
        dynamicId = getIntent() == null ? "" : getIntent().getStringExtra("ShortVideoActivity.dynamicId");
        setContentView(LayoutIds.activityShortVideo);
        // onPrepareLayout must run before loadSiteText, which writes into publishHint and the
        // adapter that the layout step creates.
        onPrepareLayout();
        loadSiteText();
        onPrepare();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending messages cancels the delayed hideHint so it cannot touch views after
        // the activity is gone.
        Jzvd.releaseAllVideos();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        // Re-reads the localized texts and builds a new video client.
        loadSiteText();
        videoRepository = new CommunityVideoApi(context);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (currentPosition >= 0) {
            // The pager layout shows one item per screen, so child 0 is taken as the visible item.
            currentView = recyclerView.getChildAt(0);
            pauseVideo(currentView);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (currentPosition >= 0) {
            currentView = recyclerView.getChildAt(0);
            resumeVideo(currentView);
        }
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        loadCircleConfig();
        loadVideoPage(dynamicId, pageNum);
    }

    @Override
    protected void onPrepareLayout() {
        RelativeLayout topMenu = findViewTyped(ViewIds.topBar);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) topMenu.getLayoutParams();
        // Adds the status bar height to the top margin so the top bar sits below the status bar.
        lp.topMargin = lp.topMargin + super.getStatusBarHeight();
        topMenu.setLayoutParams(lp);

        refreshLayout = findViewTyped(ViewIds.refreshLayout);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        ((ImageView) findViewTyped(ViewIds.backButton)).setOnClickListener(this::onBackClicked);
        ((ImageView) findViewTyped(ViewIds.moreButton)).setOnClickListener(this::showMoreDialog);

        publishHint = findViewTyped(ViewIds.publishHint);
        Animation animation = AnimationUtils.loadAnimation(context, AnimIds.hintEnter);
        publishHint.startAnimation(animation);
        // hide the publish hint after five seconds
        handler.postDelayed(this::hideHint, 5000);

        recyclerView = findViewTyped(ViewIds.videoList);
        ViewPagerLayoutManager layoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PlayVideoAdapter(this);
        recyclerView.setAdapter(adapter);
        layoutManager.setOnViewPagerListener(new ActionListener() {
            @Override
            public void onStateChanged(boolean isBottom, int position) {
                // When the page being reported is the one currently tracked, every player is
                // released.
                if (currentPosition == position) {
                    Jzvd.releaseAllVideos();
                }
            }

            @Override
            public void onDismiss() {
                // Starts the player in child 0 and counts a view for currentPosition without
                // changing the position.
                startCurrentVideo();
                CommunityVideoInfoResp video = adapter.getVideo(currentPosition);
                if (video != null) {
                    videoRepository.increaseViewCount(video.getId());
                }
            }

            @Override
            public void onProgressChanged(int position, boolean isBottom) {
                // Repeated callbacks for the same page are ignored. Otherwise the video in child 0
                // starts, the position is recorded, and one view is counted for the new page.
                if (currentPosition == position) return;
                startCurrentVideo();
                currentPosition = position;
                CommunityVideoInfoResp video = adapter.getVideo(currentPosition);
                if (video != null) {
                    videoRepository.increaseViewCount(video.getId());
                }
            }
        });
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            // release playback when the playing item leaves the screen, unless it is in fullscreen
            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // The detached view holds the active player when its data source contains the URL
                // that the current player is playing. A player in fullscreen is left running.
                Jzvd jzvd = view.findViewById(ViewIds.videoPlayer);
                if (jzvd != null && Jzvd.CURRENT_JZVD != null &&
                        jzvd.jzDataSource != null && Jzvd.CURRENT_JZVD.jzDataSource != null &&
                        jzvd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });
        adapter.setListener(this::handleAction);
    }

    private void loadCircleConfig() {
        configRepository.fetchCircleConfig(new ResultCallback<CircleConfigResp, ApiError>() {
            @Override
            public void onSuccess(CircleConfigResp config) {
                circleConfig = config;
                // A missing config hides the reward entry, as does a config whose reward flag is
                // off.
                boolean rewardEnabled = config != null && config.isRewardOpen();
                if (adapter != null) {
                    adapter.setRewardVisible(rewardEnabled);
                }
            }

            @Override
            public void onFail(ApiError error) {
            }
        });
    }

    private void loadSiteText() {
        String json = LanguageStorage.getMultiLanguageJson(getApplicationContext());
        // Gson yields null for a null or empty string, so a missing stored JSON ends the method at
        // the next checks and the texts are left unchanged.
        MultiLanguageTextResp resp = new Gson().fromJson(json, MultiLanguageTextResp.class);
        TextSiteConfigResp siteConfig = resp == null ? null : resp.getSiteConfig();
        if (siteConfig == null) return;
        publishHint.setText(siteConfig.getTextPublishVideoHint());
        adapter.updateTexts(siteConfig);
    }

    private void loadVideoPage(String endId, int page) {
        videoRepository.getCommunityVideos(endId, page, new ResultCallback<PageCommunityVideoInfoResp, ApiError>() {
            @Override
            public void onSuccess(PageCommunityVideoInfoResp resp) {
                onPageLoaded(resp);
            }

            @Override
            public void onFail(ApiError error) {
                onPageLoadFailed();
            }
        });
    }

    private void onPageLoaded(PageCommunityVideoInfoResp resp) {
        refreshLayout.finishLoadMore();
        if (resp == null) return;

        PageInfoResp pageInfo = resp.getPageInfo();
        // Keeps the previous pageNum when the page info is absent. Example: currentPage 2 of
        // totalPage 5 gives hasMore true and pageNum 3; currentPage 5 of 5 disables load more and
        // leaves pageNum at 5.
        pageNum = pageInfo == null ? pageNum : pageInfo.getCurrentPage();
        hasMore = pageInfo != null && pageNum < pageInfo.getTotalPage();
        if (hasMore) {
            refreshLayout.setEnableLoadMore(true);
            pageNum++;
        } else {
            refreshLayout.setEnableLoadMore(false);
        }

        // Successful pages are always appended, including the first, which lands in the initially
        // empty adapter.
        showVideos(false, resp.getInfoList());
    }

    private void onPageLoadFailed() {
        refreshLayout.finishLoadMore();
        // A failure while pageNum is still 1 hides the list through replaceVideos(null); a failure
        // on a later page changes nothing visible.
        if (pageNum == 1) {
            showVideos(true, null);
        } else {
            showVideos(false, null);
        }
    }

    private void showVideos(boolean isNew, List<CommunityVideoInfoResp> videos) {
        if (isNew) {
            replaceVideos(videos);
        } else {
            appendVideos(videos);
        }
    }

    private void replaceVideos(List<CommunityVideoInfoResp> videos) {
        // An empty or missing first result hides the list instead of showing a blank pager.
        if (videos == null || videos.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        adapter.replaceVideos(videos);
    }

    private void appendVideos(List<CommunityVideoInfoResp> videos) {
        // An empty later page leaves the list untouched.
        if (videos == null || videos.isEmpty()) return;
        recyclerView.setVisibility(View.VISIBLE);
        adapter.addVideos(videos);
    }

    private void startCurrentVideo() {
        // Child 0 is treated as the current item; a missing player or any exception from the
        // player is ignored.
        if (recyclerView == null || recyclerView.getChildAt(0) == null) return;
        Jzvd jzvd = recyclerView.getChildAt(0).findViewById(ViewIds.videoPlayer);
        if (jzvd == null) return;
        try {
            jzvd.startVideoAfterPreloading();
        } catch (Exception ignored) {
        }
    }

    private void hideHint() {
        Animation animation = AnimationUtils.loadAnimation(context, AnimIds.hintExit);
        publishHint.startAnimation(animation);
        publishHint.setVisibility(View.GONE);
    }

    /**
     * Type codes come from the adapter: 1 comments, 2 goods, 3 open a URL, 4 share, 5 reward, 6
     * like, 7 follow. The cast of data depends on the type; for example, type 2 expects a List and
     * type 3 a String.
     */
    private void handleAction(int position, int type, Object data) {
        switch (type) {
            case 1:
                CommunityVideoInfoResp commentVideo = adapter.getVideo(position);
                getSupportFragmentManager().beginTransaction()
                        .add(SVCommentDialogFragment.newInstance(commentVideo), "").commitAllowingStateLoss();
                break;
            case 2:
                getSupportFragmentManager().beginTransaction()
                        .add(SVGoodsDialogFragment.newInstance((List) data), "").commitAllowingStateLoss();
                break;
            case 3:
                LoadActivity.open(ShortVideoActivity.this, (String) data);
                break;
            case 4:
                CommunityVideoInfoResp video = (CommunityVideoInfoResp) data;
                ShareInfoModel shareInfo = new ShareInfoModel(video.getContent(), "", video.getUrl(), video.getCover());
                showShareDialog(shareInfo, new ShareFuncConfig(video.getUrl()));
                break;
            case 5: {
                CommunityVideoInfoResp rewardVideo = (CommunityVideoInfoResp) data;
                // Until the circle config arrives, the reward dialog gets a maximum of "2000" and
                // no preset amounts.
                RewardInfo rewardInfo = new RewardInfo(
                        rewardVideo.getId(),
                        rewardVideo.getUserId(),
                        rewardVideo.getUsername(),
                        circleConfig == null ? "2000" : circleConfig.getMaxRewardAmount(),
                        circleConfig == null ? null : circleConfig.getPresetRewardAmountList());
                getSupportFragmentManager().beginTransaction()
                        .add(RewardsDialogFragment.newInstance(rewardInfo, false, "circle"), "")
                        .commitAllowingStateLoss();
                break;
            }
            case 6:
                requireLoginForLike((CallbackResult<CommunityVideoInfoResp>) data);
                break;
            case 7:
                requireLoginForFollow((CommunityVideoInfoResp) data);
                break;
            default:
                break;
        }
    }

    private void requireLoginForLike(CallbackResult<CommunityVideoInfoResp> result) {
        // The login check is asynchronous; the like request goes out only in its callback.
        UserSessionManager.getInstance().isLoggedIn(ok -> handleLikeResult(result, ok));
    }

    private void handleLikeResult(CallbackResult<CommunityVideoInfoResp> result, Boolean ok) {
        if (!ok) {
            goToLogin();
            return;
        }
        CommunityVideoInfoResp video = result.getData();
        if (video == null) return;

        String action = video.getId();
        String id = video.getUserId();
        String userId = UserSessionManager.getCurrentUserId(context);
        // The like state is captured before the request and flipped only on success. Example: with
        // upCount "12" and not yet liked, the video becomes liked with count "13"; an empty count
        // is read as 0 before the change.
        boolean isCurrentUp = video.isUp();
        callback.ResultCallback callback = result.getCallback();
        videoRepository.submitReport(action, id, userId, new ResultCallback<String, ApiError>() {
            @Override
            public void onSuccess(String ignored) {
                video.setUp(!isCurrentUp);
                int upCount = TextUtils.isEmpty(video.getUpCount()) ? 0 : Integer.parseInt(video.getUpCount());
                if (video.isUp()) {
                    upCount++;
                } else {
                    upCount--;
                }
                video.setUpCount(String.valueOf(upCount));
                // The adapter-supplied callback receives the updated video so the item can refresh
                // its like state.
                if (callback != null) {
                    callback.onSuccess(video);
                }
            }

            @Override
            public void onFail(ApiError error) {
            }
        });
    }

    private void requireLoginForFollow(CommunityVideoInfoResp video) {
        UserSessionManager.getInstance().isLoggedIn(ok -> toggleFollow(video, ok));
    }

    private void toggleFollow(CommunityVideoInfoResp video, Boolean ok) {
        if (!ok) {
            goToLogin();
            return;
        }
        if (video == null) return;

        // The follow type is captured before the request. On success "0" becomes "1" and the
        // adapter marks the user as followed, while "1" becomes "0"; any other value is left
        // unchanged.
        String type = video.getFollowType();
        String id = video.getUserId();
        videoRepository.fetchVideoUrl(id, new ResultCallback<String, ApiError>() {
            @Override
            public void onSuccess(String ignored) {
                if ("0".equals(type)) {
                    video.setFollowType("1");
                    adapter.markFollowed(video.getUserId());
                } else if ("1".equals(type)) {
                    video.setFollowType("0");
                    adapter.updateFollowStatus(video.getUserId(), "0");
                }
            }

            @Override
            public void onFail(ApiError error) {
            }
        });
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // When hasMore is false, no request is sent.
        if (hasMore) {
            recyclerView.setVisibility(View.VISIBLE);
            loadVideoPage(dynamicId, pageNum);
        }
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void showMoreDialog(View view) {
        SVMoreDialogFragment dialog = SVMoreDialogFragment.newInstance();
        getSupportFragmentManager().beginTransaction().add(dialog, "").commitAllowingStateLoss();
        // The callback is set right after committing, before the dialog can be shown, because
        // commits are applied asynchronously.
        dialog.setCallback((position, code, data) -> handleMoreAction(dialog, position, code, data));
    }

    /**
     * Code 11 closes this page, 12 reports the current video, and 13 opens the publish page after
     * a login check. Each code closes the dialog first.
     */
    private void handleMoreAction(SVMoreDialogFragment dialog, int position, int code, Object data) {
        switch (code) {
            case 11:
                dialog.dismissAllowingStateLoss();
                finish();
                break;
            case 12:
                dialog.dismissAllowingStateLoss();
                // The reported video is taken from currentPosition, not from the position argument
                // passed by the dialog.
                CommunityVideoInfoResp video = adapter.getVideo(currentPosition);
                if (video == null) break;
                ReportInfo reportInfo = new ReportInfo(video.getId(), video.getUsername(), video.getContent());
                getSupportFragmentManager().beginTransaction()
                        .add(ReportDialogFragment.newInstance("circle", reportInfo, false), "")
                        .commitAllowingStateLoss();
                break;
            case 13:
                dialog.dismissAllowingStateLoss();
                UserSessionManager.getInstance().isLoggedIn(ok -> onPublishLoginChecked(ok));
                break;
            default:
                break;
        }
    }

    private void onPublishLoginChecked(Boolean ok) {
        if (ok) {
            // The publish page URL is built from the configured host.
            LoadActivity.open(ShortVideoActivity.this, AppEnvironment.getInstance().getHost() + "/u/fabu_circle.html");
        } else {
            goToLogin();
        }
    }

    /**
     * Pause and resume expect the JzvdStdTikTok player; a missing player or an exception from it
     * is ignored.
     */
    private void pauseVideo(View view) {
        if (view == null) return;
        JzvdStdTikTok jzvd = view.findViewById(ViewIds.videoPlayer);
        if (jzvd == null) return;
        try {
            jzvd.pauseCurrentVideo();
        } catch (Exception ignored) {
        }
    }

    private void resumeVideo(View view) {
        if (view == null) return;
        JzvdStdTikTok jzvd = view.findViewById(ViewIds.videoPlayer);
        if (jzvd == null) return;
        try {
            jzvd.resumeVideo();
        } catch (Exception ignored) {
        }
    }
}
