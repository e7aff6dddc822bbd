/*
 * Hosts a vertical list of circle posts, with a placeholder image that is hidden once the first
 * refreshed page arrives. The owner wires in the fragment, service, config, listeners and window
 * width through setters, then calls setupAdapter and feeds pages through updateList. Adapter
 * events come back as numeric codes in handleEvent, which opens dialogs, links, sharing and video
 * playback, or calls the service for thumb-up and follow. Success of those two calls is reported
 * only as a list position through upListener or followListener, and the layout does not change the
 * item itself. The page counter and load-more flag are only stored here for the caller.
 */
package cn.calsaza.uikit.ui.circle.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiError;
import app.data.remote.CircleService;
import app.callback.ResultCallback;
import app.res3.LayoutIds;
import app.res.ids.PairIds;
import app.res.ids.ViewIds;
import app.util.PaintFactory;
import app.util.UserSessionManager;

import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CircleConfigResp;
import cn.calsaza.nativeui.server.resp.CircleDynamicInfoResp;
import cn.calsaza.nativeui.server.resp.CommunityVideoInfoResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseTabFragment;
import cn.calsaza.uikit.model.ReportInfo;
import cn.calsaza.uikit.model.RewardInfo;
import cn.calsaza.uikit.ui.circle.adapter.CircleDynamicAdapter;
import cn.calsaza.uikit.ui.circle.dialog.CircleReplyDialogFragment;
import cn.calsaza.uikit.ui.circle.dialog.DynamicMoreFuncDialogFragment;
import cn.calsaza.uikit.ui.friendcircle.ShortVideoActivity;
import cn.calsaza.uikit.ui.friendcircle.dialog.ReportDialogFragment;
import cn.calsaza.uikit.ui.friendcircle.dialog.RewardsDialogFragment;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.widget.HomeNestedScrollView;
import cn.calsaza.uikit.ui.widget.divider.FlexibleDividerDecoration;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import java.util.List;

public class CircleDynamicsLayout extends HomeNestedScrollView {

    private final Context context;
    private ImageView placeholderView;
    private RecyclerView recyclerView;
    private CircleDynamicAdapter adapter;
    /**
     * Read only when setupAdapter builds the adapter, so it must be set before that call; later
     * changes do not reach an adapter that already exists.
     */
    private int windowWidth;
    /**
     * Host fragment for every dialog, login prompt and URL opening; while it is null, most event
     * codes do nothing.
     */
    private BaseTabFragment possessFragment;
    private CircleConfigResp circleConfig;
    /**
     * Without this service, thumb-up and follow return quietly after the login check and make no
     * request.
     */
    private CircleService circleClientFactory;

    /**
     * Receive the adapter position of the item after a successful thumb-up or follow request; they
     * stay null unless a setter is called.
     */
    app.callback2.ResultCallback<Integer> upListener;
    app.callback2.ResultCallback<Integer> followListener;

    /**
     * Page cursor kept for the caller's paging; nothing in this class reads it, and resetPaging
     * puts it back to page 1 with load-more off.
     */
    private int currentPage = 1;
    private boolean loadMore = false;

    public CircleDynamicsLayout(@NonNull Context context) {
        this(context, null);
    }

    public CircleDynamicsLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleDynamicsLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Inflates the layout into this view itself, so the placeholder and recycler are children of
     * this scroll view and can be found on either reference.
     */
    private void init() {
        View view  = View.inflate(context, LayoutIds.circleDynamics, this);
        placeholderView = view.findViewById(ViewIds.placeholderImage);
        recyclerView = this.findViewById(ViewIds.dynamicsRecycler);
        recyclerView.setLayoutManager(new FixLinearLayoutManager(context, RecyclerView.VERTICAL, false));

        // Body and edge dividers use the same 10f stroke paint built from one resource pair, and
        // showLastDivider also draws a divider after the final post.
        FlexibleDividerDecoration stickyDivider = new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, PairIds.dynamicsDivider, 10f))
                .edgePaint(PaintFactory.createStrokePaintFromRes(context, PairIds.dynamicsDivider, 10f))
                .showLastDivider(true)
                .build();

        recyclerView.addItemDecoration(stickyDivider);

    }

    public void resetPaging() {
        this.currentPage = 1;
        this.loadMore = false;
    }

    /**
     * Builds a new adapter each time it is called, which drops any posts already shown. It must
     * run before updateList, because the adapter field is null until then.
     */
    public void setupAdapter(int dataType, int maxLength) {

        adapter = new CircleDynamicAdapter(context, this.windowWidth, dataType, maxLength, this);
        recyclerView.setAdapter(adapter);
        // The adapter reports taps as (position, event code, payload), and the payload type
        // depends on the code.
        adapter.setListener((position, event, param) -> handleEvent(position, event, param));
    }

    /**
     * Dispatches on the event code. Codes 1001, 1003, 1005, 1006, 1007 and 1008 expect a
     * CircleDynamicInfoResp payload, 1002 a URL string and 1004 a String id. Codes it does not
     * list are ignored.
     */
    private void handleEvent(final int position, final int event, final Object param) {
        switch (event) {
            // more functions: reward / report
            case 1001 -> {
                if (this.possessFragment == null) {
                    return;
                }
                // A null payload is passed on as null to the dialog factory instead of stopping
                // here.
                CircleDynamicInfoResp dynamicInfoResp = param == null ? null : ((CircleDynamicInfoResp) param);
                // The reward option is enabled only when a config is present and says rewards are
                // open; with no config, it is off.
                DynamicMoreFuncDialogFragment dialog =
                        DynamicMoreFuncDialogFragment.newInstance(dynamicInfoResp, circleConfig != null && circleConfig.isRewardOpen());
                dialog.setActionListener(new DynamicMoreFuncDialogFragment.ActionListener() {
                    @Override
                    public void onReward(CommunityVideoInfoResp info) {
                        if (possessFragment != null) {
                            // When no config has been set, the reward dialog gets "2000" as its
                            // maximum amount and a null preset list.
                            RewardInfo rewardInfo = new RewardInfo(info.getId(), info.getUserId(), info.getUsername(), circleConfig == null ? "2000" : circleConfig.getMaxRewardAmount(), circleConfig == null ? null : circleConfig.getPresetRewardAmountList());
                            possessFragment.getChildFragmentManager().beginTransaction().add(RewardsDialogFragment.newInstance(rewardInfo, true, "circle"), "").commitAllowingStateLoss();
                        }
                        // The menu dialog is dismissed after a choice even when the fragment has
                        // gone and no follow-up dialog was added.
                        dialog.dismissAllowingStateLoss();
                    }

                    @Override
                    public void onReport(CommunityVideoInfoResp info) {
                        if (possessFragment != null) {
                            ReportInfo reportInfo = new ReportInfo(info.getId(), info.getUsername(), info.getContent());
                            possessFragment.getChildFragmentManager().beginTransaction().add(ReportDialogFragment.newInstance("circle", reportInfo, true), "").commitAllowingStateLoss();
                        }
                        dialog.dismissAllowingStateLoss();
                    }
                });
                // State-loss-tolerant commits let the dialog be added even after the host state is
                // saved, at the cost of losing it if the fragment is restored.
                possessFragment.getChildFragmentManager().beginTransaction().add(
                        dialog, "").commitAllowingStateLoss();
            }
            // open url
            case 1002 -> {
                if (param != null) {
                    openUrl(((String) param));
                }
            }
            // comment
            case 1003 -> {
                if (this.possessFragment == null) {
                    return;
                }
                CircleDynamicInfoResp dynamicInfoResp = param == null ? null : ((CircleDynamicInfoResp) param);
                // A non-empty current user id counts as logged in; otherwise the user is sent to
                // login and no reply dialog opens.
                if (!TextUtils.isEmpty(UserSessionManager.getCurrentUserId(context))) {
                    if (dynamicInfoResp != null) {
                        possessFragment.getChildFragmentManager().beginTransaction().add(
                                CircleReplyDialogFragment.newInstance(true, dynamicInfoResp.getId()),
                                "").commitAllowingStateLoss();
                    }
                }else {
                    possessFragment.login();
                }
            }
            // reply
            case 1004 -> {
                // Unlike the comment case, replying checks no login state and passes the payload
                // straight through as the target id, with the flag set to false.
                if (possessFragment != null) {
                    possessFragment.getChildFragmentManager().beginTransaction().add(
                            CircleReplyDialogFragment.newInstance(false, (String) param),
                            "").commitAllowingStateLoss();
                }
            }
            // thumb up
            case 1005 -> {
                if (param != null) {
                    // The position is kept so the result can be mapped back to the list row once
                    // the request succeeds.
                    thumbUp(position, (CircleDynamicInfoResp) param);
                }
            }
            // share
            case 1006 -> {
                if (param != null) {
                    CircleDynamicInfoResp contentInfo = (CircleDynamicInfoResp) param;
                    // The share image stays an empty string when the post type is neither 0 nor 1,
                    // or when a picture post has no images. For type 1 it is the video cover,
                    // which may itself be null.
                    String imgUrl = "";
                    //0 照片 1 视频
                    if (contentInfo.getType() == 0) {
                        //图片
                        if (contentInfo.getImages() != null && !contentInfo.getImages().isEmpty()) {
                            imgUrl = contentInfo.getImages().get(0);
                        }
                    } else if (contentInfo.getType() == 1) {
                        //视频
                        imgUrl = contentInfo.getVideoCover();
                    }
                    // The host activity is cast to BaseActivity to open the share sheet, and the
                    // post URL is used both as the share link and to build the share config.
                    if (possessFragment != null) {
                        BaseActivity activity = (BaseActivity) possessFragment.getActivity();
                        if (activity != null) {
                            ShareInfoModel shareInfoModel = new ShareInfoModel(contentInfo.getContent(), "", contentInfo.getUrl(), imgUrl);
                            activity.showShareDialog(shareInfoModel, new ShareFuncConfig(contentInfo.getUrl()));
                        }
                    }
                }
            }
            // short video play
            case 1007 -> {
                if (param != null) {
                    CircleDynamicInfoResp infoResp = (CircleDynamicInfoResp) param;
                    // Opens the player for the post id, using the host fragment as the launch
                    // source.
                    ShortVideoActivity.openFromFragment(possessFragment, infoResp.getId());
                }
            }
            // follow
            case 1008 -> {
                if (param != null) {
                    follow(position, (CircleDynamicInfoResp) param);
                }
            }
            default -> {}
        }
    }

    /**
     * Empty URLs are dropped, and opening is left to the host fragment.
     */
    private void openUrl(String url) {
        if (TextUtils.isEmpty(url) || possessFragment == null) {
            return;
        }

        possessFragment.openUrl(url);
    }

    /**
     * For a logged-in user, sends the post author's user id to the service; otherwise it asks the
     * host fragment to log in. Errors are shown as a toast with the error message.
     */
    private void follow(final int position, CircleDynamicInfoResp dynamicInfoResp) {
        if (!TextUtils.isEmpty(UserSessionManager.getCurrentUserId(context))) {
            if (circleClientFactory == null) {
                return;
            }
            circleClientFactory.fetchTopicInfo(dynamicInfoResp.getUserId(),
                    new ResultCallback<String, ApiError>() {
                        @Override
                        public void onFail(ApiError error) {
                            CommonUtil.showToast(context, error.getMessage());
                        }

                        @Override
                        public void onSuccess(String data) {
                            // Only the position is passed on; the listener must update the follow
                            // state in the list itself.
                            if (followListener != null) {
                                followListener.onResult(position);
                            }
                        }
                    });
        }else {
            if (possessFragment != null) {
                possessFragment.login();
            }
        }
    }

    /**
     * Sends the post id, its author id and the current user id to the service. The flow matches
     * follow: it needs a login and a service, shows failures as a toast, and passes the position
     * to upListener on success.
     */
    private void thumbUp(final int position, CircleDynamicInfoResp dynamicInfoResp) {
        String loginUid = UserSessionManager.getCurrentUserId(context);
        if (!TextUtils.isEmpty(loginUid)) {
            if (circleClientFactory == null) {
                return;
            }
            circleClientFactory.fetchCircleDetail(dynamicInfoResp.getId(), dynamicInfoResp.getUserId(), loginUid,
                    new ResultCallback<String, ApiError>() {
                        @Override
                        public void onFail(ApiError error) {
                            CommonUtil.showToast(context, error.getMessage());
                        }

                        @Override
                        public void onSuccess(String data) {
                            if (upListener != null) {
                                upListener.onResult(position);
                            }
                        }
                    });
        } else {
            if (possessFragment != null) {
                possessFragment.login();
            }
        }
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public boolean isLoadMore() {
        return loadMore;
    }

    /**
     * A refresh replaces the whole adapter list and may reveal the list in place of the
     * placeholder, while a non-refresh call appends a page and leaves visibility alone.
     */
    public void updateList(boolean isRefresh, List<CircleDynamicInfoResp> list) {
        if (isRefresh) {
            adapter.setDynamics(list);
            showList();
        } else {
            adapter.appendDynamics(list);
        }
    }

    public void setCircleClientFactory(CircleService circleClientFactory) {
        this.circleClientFactory = circleClientFactory;
    }

    public void setCircleConfigResp(CircleConfigResp circleConfig) {
        this.circleConfig = circleConfig;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setFollowListener(app.callback2.ResultCallback<Integer> followListener) {
        this.followListener = followListener;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public void setPossessFragment(BaseTabFragment possessFragment) {
        this.possessFragment = possessFragment;
    }

    public void setUpListener(app.callback2.ResultCallback<Integer> upListener) {
        this.upListener = upListener;
    }

    public void setWindowWidth(int windowWidth) {
        this.windowWidth = windowWidth;
    }

    /**
     * Runs the swap only once: after the placeholder is GONE, later calls return early and do not
     * touch the recycler again.
     */
    private void showList() {
        if (placeholderView == null) {
            return;
        }
        if (View.GONE == placeholderView.getVisibility()) {
            return;
        }
        placeholderView.setVisibility(View.GONE);
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }
}
