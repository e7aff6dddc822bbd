/*
 * Builds the upper part of a forum post detail screen: author row with a follow toggle, a WebView
 * holding the post body, collect, up-vote, share, report and reward controls, avatar rows of
 * rewarders and up-voters, a browse count and an express ad slot. bindPostDetail stores the post
 * in the post field and starts two avatar requests through the TiebaRepository created in
 * initData, so initData must run before any network action. Taps on the controls first check login
 * through UserSessionManager, then call the repository, then change the post, the checkboxes and
 * the OnPostDetailListener. Dialogs, pages and login go through the host TiebaInfoActivity set by
 * setPossessActivity, and most of those steps do nothing while it is null.
 */
package cn.calsaza.uikit.ui.post.widget;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.callback2.LifecycleCallback;
import app.data.remote.TiebaRepository;
import app.bridge.NativeBridgeApi;
import res.ColorRes2;
import app.resource.DrawableRes2;
import app.res2.AnimatorIds;
import app.res2.StringRes2;
import app.user.session.UserInfo;
import app.util.AppInfoUtils;
import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.GlideImageLoader;
import app.util.UserSessionManager;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.business.model.PreviewImageModel;
import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.NewsPraiseUserResp;
import cn.calsaza.nativeui.server.resp.PostDetailInfoResp;
import cn.calsaza.nativeui.server.resp.TiebaModuleInfoResp;
import cn.calsaza.uikit.base.BaseScrollBindingView;
import cn.calsaza.uikit.model.ReportInfo;
import cn.calsaza.uikit.model.RewardInfo;
import cn.calsaza.uikit.ui.ConfirmCancelFollowDialogFragment;
import cn.calsaza.uikit.ui.album.SaveAlbumDialogFragment;
import cn.calsaza.uikit.ui.album.ViewLargeImagesDialogFragment;
import cn.calsaza.uikit.ui.friendcircle.dialog.ReportDialogFragment;
import cn.calsaza.uikit.ui.friendcircle.dialog.RewardsDialogFragment;
import cn.calsaza.uikit.ui.pay.RewardFailActivity;
import cn.calsaza.uikit.ui.pay.RewardSuccessActivity;
import cn.calsaza.uikit.ui.post.TiebaInfoActivity;
import cn.calsaza.uikit.ui.post.adapter.TiebaDetailPraiseAvatarAdapter;
import cn.calsaza.uikit.ui.post.adapter.TiebaDetailUpAvatarAdapter;
import cn.calsaza.uikit.ui.post.databinding.ViewTiebaDetailInfoBinding;
import cn.calsaza.uiplatform.webview.BaseWebChromeClient;
import cn.calsaza.uiplatform.webview.BridgeWebViewClient;

import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.ArrayList;
import java.util.List;

import app.callback.ResultCallback;
import api.ApiError;

/**
 * 贴吧详情头部内容视图
 * 展示作者、WebView 正文、点赞/收藏/分享/浏览计数以及广告。
 */
public class TiebaDetailInfoView extends BaseScrollBindingView<ViewTiebaDetailInfoBinding> {

    /**
     * 详情事件回调。
     */
    public interface OnPostDetailListener {

        /**
         * Fired by onShareClick after the fast-double-click check passes; the host owns the actual
         * share flow.
         */
        void onShareRequested();

        /**
         * Receives the new up-vote state, fired only after the like request succeeds, never on the
         * optimistic checkbox flip.
         */
        void onUpChanged(boolean up);

        /**
         * Receives the collect state that the server has just accepted, after the post field and
         * checkbox are updated.
         */
        void onCollectChanged(boolean collect);

        /**
         * Reached from the save-image flow once the privacy prompt has been accepted, or at once
         * when it was already shown; url is the path returned by the save-album dialog.
         */
        void onSaveRequested(boolean fromLongPress, String url);

        /**
         * Forwards every WebChromeClient progress change of the body WebView.
         */
        void onWebProgress(WebView webView, int progress);

        /**
         * Forwards WebView full-screen requests so the host can place the custom view outside this
         * scrolling header.
         */
        void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);

        /**
         * Paired with onShowCustomView; called when the WebView leaves full-screen mode.
         */
        void onHideCustomView();
    }

    /**
     * Display strings cached once in initData so the binding and callback code avoid repeated
     * resource lookups; praiseCountFormat takes a username and a count, praiseSingleFormat only a
     * username.
     */
    private String praiseCountFormat;
    private String praiseSingleFormat;
    private String noPraiseText;
    private String uncollectedLabel;
    private String collectedLabel;
    private String collectSuccessMessage;
    private String collectCancelMessage;
    private String browseCountSuffix;
    private String zeroUpText;
    private String followedLabel;
    private String followLabel;
    private String extraLabel;
    private String anonymousName;

    /**
     * Host callbacks; each use checks for null, so events are dropped until
     * setOnPostDetailListener is called.
     */
    private OnPostDetailListener listener;
    private TiebaInfoActivity activity;
    private TiebaRepository postApi;

    /**
     * The post last passed to bindPostDetail; the up, collect and follow callbacks change its
     * flags and counts in place so later taps read the current state.
     */
    private PostDetailInfoResp post;
    private TiebaModuleInfoResp moduleInfo;
    /**
     * Remember the last save request so the privacy-accept callback can forward the url after the
     * prompt closes.
     */
    private boolean pendingSaveFromLongPress;
    private String pendingSaveUrl;
    private BridgeWebViewClient webViewClient;
    private TiebaDetailPraiseAvatarAdapter praiseAvatarAdapter;
    private TiebaDetailUpAvatarAdapter upAvatarAdapter;
    /**
     * Local copy of the rewarder list, oldest first; the last entry is the one named in the praise
     * text, and it is filled by bindPraiseUsers and by addPraiseUser.
     */
    private final List<NewsPraiseUserResp> praiseUsers = new ArrayList<>();

    public TiebaDetailInfoView(@NonNull Context context) {
        super(context);
    }

    public TiebaDetailInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TiebaDetailInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ViewTiebaDetailInfoBinding createBinding() {
        // Inflates and attaches to this view in one step, so the layout becomes a child of the
        // widget.
        return ViewTiebaDetailInfoBinding.inflate(LayoutInflater.from(context), this, true);
    }

    @Override
    public void initData() {
        // Resolved here rather than in the constructor because the base class supplies the context
        // field used below.
        praiseCountFormat = context.getString(StringRes2.praise_count_format);
        praiseSingleFormat = context.getString(StringRes2.praise_single_format);
        noPraiseText = context.getString(StringRes2.no_praise);
        uncollectedLabel = context.getString(StringRes2.uncollected);
        collectedLabel = context.getString(StringRes2.collected);
        collectSuccessMessage = context.getString(StringRes2.collect_success);
        collectCancelMessage = context.getString(StringRes2.collect_cancel);
        browseCountSuffix = context.getString(StringRes2.browse_count_suffix);
        zeroUpText = context.getString(StringRes2.zero_up);
        followedLabel = context.getString(StringRes2.followed);
        followLabel = context.getString(StringRes2.follow);
        extraLabel = context.getString(StringRes2.extra_label);
        anonymousName = context.getString(StringRes2.anonymous_name);
        // Every network action (like, collect, follow, avatar lists) goes through this repository,
        // so it has to exist before bindPostDetail or any click.
        postApi = new TiebaRepository(context);
    }

    @Override
    public void initView() {
        super.initView();

        // Restyles the follow checkbox on every checked change, including the programmatic
        // setChecked calls from binding and from the follow callbacks.
        getBinding().checkBoxTwo.setOnCheckedChangeListener((buttonView, isChecked) -> updateFollowButton(buttonView, isChecked));
        // Gives the container a filled background built from an ARGB colour string instead of an
        // XML drawable.
        getBinding().relativeLayoutOne.setBackground(DrawableUtils.createColorDrawable(context, "#FFF7F8FA", 0.0F, null, 10.0F));

        // Bridge client for the body WebView; most page-level hooks are left empty because this
        // view is an embedded header, not a full browser page.
        webViewClient = new BridgeWebViewClient(getBinding().webView) {

            @Override
            public void hideTitleBarMenu() {

            }

            @Override
            public void onClosePage() {

            }

            @Override
            public void onCurrentPageOpen(String url) {

            }

            @Override
            public void onCallPhone(String url, String phoneNumber) {
                // Dialing is skipped for an empty number; the activity is passed as the context
                // for the call.
                if (!TextUtils.isEmpty(phoneNumber)) {
                    CommonUtil.callPhone(activity, phoneNumber);
                }
            }

            @Override
            public void onNewPage(String url) {
                // Link targets that ask for a new page are opened by the host activity rather than
                // inside the header WebView.
                if (TextUtils.isEmpty(url)) return;
                if (activity != null) {
                    activity.openLoadPage(url);
                }
            }

            @Override
            public void onOneKeyLogin(String url) {

            }

            @Override
            public void onOpenNativeLogin() {

            }

            @Override
            public void onPageError(String url) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Overrides a load only when both the base client would override it and the client
                // is limited to loading in the current page; otherwise the WebView loads the URL
                // itself.
                return super.shouldOverrideUrlLoading(view, url) && webViewClient.isLimitLoadInCurrentPage();
            }

            @Override
            public void onSelectCity() {

            }

            @Override
            public void onSendMsg(String url, String content) {

            }
        };
        getBinding().webView.setWebViewClient(webViewClient);
        // Chrome client that forwards progress and full-screen events after the base class has
        // handled them.
        getBinding().webView.setWebChromeClient(new BaseWebChromeClient() {

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                if (listener != null) {
                    listener.onHideCustomView();
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (listener != null) {
                    listener.onWebProgress(view, newProgress);
                }
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                if (listener != null) {
                    listener.onShowCustomView(view, callback);
                }
            }
        });

        // The detector watches raw touches on the WebView so the gesture listener can tell taps
        // from scrolls and flings before a link navigation is allowed.
        GestureDetector gestureDetector = new GestureDetector(context, new TiebaGestureListener());
        getBinding().webView.setOnTouchListener((view, event) -> onGestureTouch(gestureDetector, view, event));
        // Runs while the binding exists and passes the activity field as it is at this moment.
        setupShareConfig();

        // Rewarder avatars scroll horizontally in normal order.
        getBinding().recyclerViewOne.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        praiseAvatarAdapter = new TiebaDetailPraiseAvatarAdapter(context);
        getBinding().recyclerViewOne.setAdapter(praiseAvatarAdapter);
        praiseAvatarAdapter.setOnAvatarClickListener(this::onPraiseAvatarClick);

        // Up-voter avatars use reverseLayout, so the row is laid out from the end edge.
        getBinding().recyclerViewTwo.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true));
        upAvatarAdapter = new TiebaDetailUpAvatarAdapter(context);
        getBinding().recyclerViewTwo.setAdapter(upAvatarAdapter);
        upAvatarAdapter.setOnAvatarClickListener(this::onUpAvatarClick);
    }

    /**
     * 设置详情事件回调。
     */
    public void setOnPostDetailListener(OnPostDetailListener listener) {
        this.listener = listener;
    }

    public void setPossessActivity(TiebaInfoActivity activity) {
        this.activity = activity;
    }

    public void setTiebaModuleInfoResp(TiebaModuleInfoResp moduleInfo) {
        this.moduleInfo = moduleInfo;
    }

    /**
     * 绑定帖子详情数据。
     */
    public void bindPostDetail(PostDetailInfoResp postResp, String url) {
        // Binding calls before the layout exists are ignored entirely; the post is not even
        // stored.
        if (getBinding() == null) {
            return;
        }
        // A null response hides the whole header instead of showing empty fields, and leaves the
        // previous post in place.
        if (postResp == null) {
            this.getBinding().getRoot().setVisibility(GONE);
            return;
        }
        post = postResp;

        GlideImageLoader.loadUrlCropped(context, postResp.getUploaderAvatar(), 50f, 50f, 22, DrawableRes2.default_avatar, getBinding().imageViewOne);

        // The author name and follow button appear only when the post has an uploader with a
        // non-empty username; otherwise the anonymous label is shown and following is not offered.
        if (post.getUploader() != null && !TextUtils.isEmpty(post.getUploaderUsername())) {

            getBinding().textView4.setText(post.getUploaderUsername());
            String userId = UserSessionManager.getCurrentUserId(context);
            // The follow button is hidden on the user's own post; a logged-out user (empty id)
            // always sees it.
            if (!TextUtils.isEmpty(userId) && userId.equals(post.getUploaderUserId())) {
                getBinding().checkBoxTwo.setVisibility(GONE);
            } else {
                getBinding().checkBoxTwo.setVisibility(VISIBLE);
                getBinding().checkBoxTwo.setChecked(post.isFollow());
                getBinding().checkBoxTwo.setOnClickListener(this::onFollowClick);
            }
        } else {
            getBinding().textView4.setText(anonymousName);
            getBinding().checkBoxTwo.setVisibility(GONE);
        }

        // Builds the meta line from publish time and IP city; for example time "T" and city "C"
        // give "T · C", only a city gives "C", and neither gives an empty string.
        StringBuilder info = new StringBuilder();
        String customizeTime = post.getPublishTime(context);
        String ipAddress = post.getIpCity();
        if (TextUtils.isEmpty(customizeTime)) {
            if (!TextUtils.isEmpty(ipAddress)) {
                info.append(ipAddress);
            }
        } else {
            info.append(customizeTime);
            if (!TextUtils.isEmpty(ipAddress)) {
                info.append(" · ").append(ipAddress);
            }
        }
        getBinding().textView7.setText(info.toString());
        getBinding().textView11.setText(post.getTitle());
        if (!TextUtils.isEmpty(url)) {
            // Adds the from=app marker with the right separator: "…/p?id=1" becomes
            // "…/p?id=1&from=app", while "…/p" becomes "…/p?from=app".
            getBinding().webView.loadUrl(url.contains("?") ? (url + "&from=app") : (url + "?from=app"));
        }

        getBinding().checkBoxOne.setChecked(post.isCollect());
        getBinding().checkBoxOne.setOnClickListener(this::onCollectClick);
        getBinding().layoutTwo.setOnClickListener(this::onShareClick);
        // The zero-up text is used when the numeric up count is zero or negative; otherwise the
        // post's own string form of the count is shown.
        getBinding().textView12.setText(post.getUpCountValue() <= 0 ? zeroUpText : post.getUpCount());
        getBinding().checkBoxThree.setChecked(post.isUp());
        getBinding().checkBoxThree.setOnClickListener(this::onUpClick);
        // Both avatar requests run in parallel with no ordering; each writes its own row when it
        // completes.
        loadPraiseUsers(postResp);
        loadUpUsers(postResp);
        getBinding().textView8.setOnClickListener(this::onReportClick);
        getBinding().textView1.setText(post.getFormatBrowseCount() + browseCountSuffix);
    }

    /**
     * 设置广告视图。
     */
    public void attachExpressAd(NativeExpressADView nativeExpressADView) {
        // Hands the loaded express ad to the ad container; ignored before the binding exists.
        if (getBinding() != null) {
            getBinding().expressAdView.showAd(nativeExpressADView);
        }
    }

    /**
     * 添加广告视图。
     */
    public void addExpressAd(NativeExpressADView nativeExpressADView) {
        // Goes through the same showAd call as attachExpressAd, so both place the given ad view in
        // the same container.
        if (getBinding() != null) {
            getBinding().expressAdView.showAd(nativeExpressADView);
        }
    }

    /**
     * 销毁广告。
     */
    public void destroyExpressAd() {
        // Releases the ads held by the container; without a binding there is nothing to release.
        if (getBinding() != null) {
            getBinding().expressAdView.destroyAds();
        }
    }

    /**
     * 生成 WebView 截图。
     */
    public Bitmap captureWebBitmap() {
        if (getBinding() == null) {
            return null;
        }
        // The content height is in CSS pixels, so it is multiplied by the current zoom scale to
        // get view pixels, then rounded; contentHeight 1000 at scale 2.0 gives 2000.5, which
        // truncates to 2000.
        float scale = getBinding().webView.getScale();
        int width = getBinding().webView.getWidth();
        int height = (int) (getBinding().webView.getContentHeight() * scale + 0.5);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White is painted first so transparent parts of the page come out white rather than
        // transparent.
        canvas.drawColor(Color.WHITE);
        getBinding().webView.draw(canvas);
        return bitmap;
    }

    public Bitmap cropBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // Keeps the top strip of at most 300dp at full width; at 3x density the limit is 900px, so
        // a 2000px bitmap becomes 900px tall and a 600px one stays 600px.
        int cropHeight = Math.min(DensityUtil.dpToPx(context, 300.0F), bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), cropHeight);
    }

    /**
     * 隐藏打赏按钮。
     */
    public void hidePraiseButton() {
        if (getBinding() != null) {
            // frameLayoutTwo is the reward button whose click listener is installed in
            // bindPraiseUsers.
            getBinding().frameLayoutTwo.setVisibility(GONE);
        }
    }

    /**
     * 显示打赏按钮。
     */
    public void showPraiseButton() {
        if (getBinding() != null) {
            getBinding().frameLayoutTwo.setVisibility(VISIBLE);
        }
    }

    /**
     * 模拟打赏按钮点击。
     */
    public void triggerPraiseClick() {
        if (getBinding() != null) {
            // Does nothing until bindPraiseUsers has set the reward listener, and the click still
            // passes through the fast-double-click check in onRewardClick.
            getBinding().frameLayoutTwo.performClick();
        }
    }

    /**
     * 切换赞同状态。
     */
    public void toggleUp() {
        // A missing user id sends the user to login instead of calling the server.
        String userId = UserSessionManager.getCurrentUserId(context);
        if (TextUtils.isEmpty(userId)) {
            if (activity != null) {
                activity.goToLogin();
            }
            return;
        }
        // The same like request serves both directions; an absent post sends an empty id.
        postApi.likePost(post == null ? "" : post.getId(), new ResultCallback<String, ApiError>() {

            @Override
            public void onSuccess(String value) {
                if (getBinding() == null) return;
                // The direction is read from the stored post flag at response time, not from the
                // checkbox, so the post field holds the real state.
                if (post.isUp()) {
                    post.setUp(false);
                    getBinding().checkBoxThree.setChecked(false);
                    if (listener != null) {
                        listener.onUpChanged(post.isUp());
                    }
                    // Counts are adjusted locally instead of re-fetched; for example un-upping
                    // from 1 gives 0, which shows the zero-up text, and upping from 4 shows "5".
                    int count = post.getUpCountValue() - 1;
                    post.setUpCount(count);
                    getBinding().textView12.setText(count <= 0 ? zeroUpText : String.valueOf(count));
                } else {
                    post.setUp(true);
                    getBinding().checkBoxThree.setChecked(true);
                    playCheckAnimation(getBinding().checkBoxThree);
                    if (listener != null) {
                        listener.onUpChanged(post.isUp());
                    }
                    int count = post.getUpCountValue() + 1;
                    post.setUpCount(count);
                    getBinding().textView12.setText(count <= 0 ? zeroUpText : String.valueOf(count));
                }
            }

            @Override
            public void onFail(ApiError e) {
                CommonUtil.showToast(context, e.getErrorMsg());
            }
        });
    }

    /**
     * 切换收藏状态。
     */
    public void toggleCollect(boolean collect) {
        // The requested state is passed to the server; nothing in the UI changes until the
        // response arrives.
        postApi.setCollectState(collect, post == null ? "" : post.getId(), new ResultCallback<String, ApiError>() {

            @Override
            public void onSuccess(String value) {
                CommonUtil.showToast(context, collect ? collectSuccessMessage : collectCancelMessage);
                post.setCollect(collect);
                if (getBinding() != null) {
                    getBinding().checkBoxOne.setChecked(collect);
                }
                if (listener != null) {
                    listener.onCollectChanged(collect);
                }
                // When collecting, the collected label is set only when the check animation ends;
                // when un-collecting, the label changes at once.
                if (collect) {
                    if (getBinding() != null) {
                        playCheckAnimation(getBinding().checkBoxOne);
                    }
                } else {
                    if (getBinding() != null) {
                        getBinding().textView2.setText(uncollectedLabel);
                    }
                }
            }

            @Override
            public void onFail(ApiError e) {
                if (e != null) {
                    CommonUtil.showToast(context, e.getErrorMsg());
                }
            }
        });
    }

    private void onPraiseAvatarClick(int position, int viewType, String url) {
        if (activity != null) {
            activity.openLoadPage(url);
        }
    }

    private void onUpAvatarClick(int position, int viewType, String url) {
        if (activity != null) {
            activity.openLoadPage(url);
        }
    }

    /**
     * Called after a successful reward with the current session user, turning it into a rewarder
     * entry so it shows without a reload.
     */
    private void addPraiseUser(UserInfo user) {
        if (user == null) {
            return;
        }

        NewsPraiseUserResp praiseUser = new NewsPraiseUserResp();
        praiseUser.setId(user.getUserId());
        praiseUser.setAvatar(user.getAvatarUrl());
        praiseUser.setUsername(user.getNickName());

        // Removes an earlier entry with the same id so the user appears once and moves to the end;
        // entries with an empty id never match and are never removed.
        if (!praiseUsers.isEmpty()) {
            int removeIndex = -1;
            for (int i = 0; i < praiseUsers.size(); i++) {
                NewsPraiseUserResp item = praiseUsers.get(i);
                if (item == null) continue;
                String itemId = item.getId();
                String userId = praiseUser.getId();
                if (TextUtils.isEmpty(itemId) || TextUtils.isEmpty(userId)) continue;
                if (itemId.equals(userId)) {
                    removeIndex = i;
                    break;
                }
            }
            if (removeIndex >= 0) {
                praiseUsers.remove(removeIndex);
            }
        }
        // Appending last makes this user the one named in the praise text and the newest avatar
        // shown.
        praiseUsers.add(praiseUser);
        updatePraiseText(praiseUser);
    }

    private void loadPraiseUsers(PostDetailInfoResp postResp) {
        if (postResp == null) {
            return;
        }
        // Failures are treated the same as an empty list so the text and the reward listener are
        // still set.
        postApi.getUniquePraiseUsers(postResp.getId(), new ResultCallback<List<NewsPraiseUserResp>, ApiError>() {

            @Override
            public void onSuccess(List<NewsPraiseUserResp> list) {
                bindPraiseUsers(postResp, list);
            }

            @Override
            public void onFail(ApiError e) {
                bindPraiseUsers(postResp, null);
            }
        });
    }

    private void bindPraiseUsers(@NonNull PostDetailInfoResp postInfo, List<NewsPraiseUserResp> praiseUsers) {
        if (getBinding() == null) return;
        // An empty or failed result hides the avatar row and shows the no-praise text but leaves
        // the local list as it was.
        if (praiseUsers == null || praiseUsers.isEmpty()) {
            getBinding().recyclerViewOne.setVisibility(GONE);
            getBinding().textView6.setText(noPraiseText);
        } else {
            this.praiseUsers.clear();
            this.praiseUsers.addAll(praiseUsers);
            updatePraiseText(praiseUsers.get(praiseUsers.size() - 1));
        }
        // The reward button gets its click handler only here, after the rewarder request returns,
        // with either outcome.
        getBinding().frameLayoutTwo.setOnClickListener(view -> onRewardClick(postInfo, view));
    }

    private void onRewardClick(PostDetailInfoResp postResp, View view) {
        if (activity == null || getBinding() == null) {
            return;
        }
        // Ignores rapid repeat taps so only one reward dialog is added.
        if (CommonUtil.isFastDoubleClick(getBinding().frameLayoutTwo)) {
            return;
        }

        // With no module info the maximum amount is an empty string and the preset amount list is
        // null.
        RewardInfo rewardInfo = new RewardInfo(
                postResp.getId(), postResp.getUserId(),
                postResp.getUploaderUsername(),
                moduleInfo == null ? "" : moduleInfo.getMaxRewardAmount(),
                moduleInfo == null ? null : moduleInfo.getPresetRewardAmountList());
        RewardsDialogFragment rewardsDialogFragment = RewardsDialogFragment.newInstance(rewardInfo, true, "tieba");
        rewardsDialogFragment.setRewardCallback(new RewardsDialogFragment.RewardCallback() {

            @Override
            public void onError(String error) {
                if (activity != null) {
                    ShareInfoModel shareInfoModel = new ShareInfoModel(postResp.getTitle(), postResp.getTitle(), activity.buildShareUrl(), postResp.getFirstImage());
                    RewardFailActivity.start(activity, shareInfoModel);
                }
            }

            @Override
            public void onSuccess(String orderNum) {
                refreshPraiseUsers();
                if (activity != null) {
                    ShareInfoModel shareInfo = new ShareInfoModel(postResp.getTitle(), postResp.getTitle(), activity.buildShareUrl(), postResp.getFirstImage());
                    RewardSuccessActivity.launch(activity, "tieba", orderNum, shareInfo);
                }
            }

            @Override
            public void onCancel() {
            }
        });
        // The dialog is added with commitAllowingStateLoss, so the add is not rejected when the
        // activity state has already been saved.
        activity.getSupportFragmentManager().beginTransaction().add(rewardsDialogFragment, "").commitAllowingStateLoss();
    }

    private void updatePraiseText(NewsPraiseUserResp user) {
        if (getBinding() == null) return;

        int totalCount = praiseUsers.size();

        // Only the newest eight rewarders are shown; with 10 entries the adapter receives
        // positions 2 to 9.
        if (totalCount <= 8) {
            praiseAvatarAdapter.setAvatars(praiseUsers);
        } else {
            praiseAvatarAdapter.setAvatars(praiseUsers.subList(totalCount - 8, totalCount));
        }
        getBinding().recyclerViewOne.setVisibility(VISIBLE);

        String username = "";
        if (user != null && user.getUsername() != null) {
            username = user.getUsername();
        }

        // A lone rewarder may show up to 10 characters, otherwise 8; a longer name keeps max minus
        // one characters plus "...", so a 12-character name among 3 rewarders becomes its first 7
        // characters and "...".
        int usernameMaxLength = 8;
        if (totalCount == 1) {
            usernameMaxLength = 10;
        }
        if (username.length() > usernameMaxLength) {
            username = username.substring(0, usernameMaxLength - 1) + "...";
        }


        // One rewarder uses the single format with the name; more use the count format with the
        // name and total, for example the last name and 5.
        String finalText = totalCount == 1 ?
                String.format(praiseSingleFormat, username)
                : String.format(praiseCountFormat, username, totalCount);
        getBinding().textView6.setText(finalText);
    }

    private void onCollectClick(View view) {
        if (getBinding() == null) {
            return;
        }
        // CompoundButton flips its checked state before calling the click listener, so this
        // restores the old state; the real change happens only after a successful request.
        getBinding().checkBoxOne.setChecked(!getBinding().checkBoxOne.isChecked());
        UserSessionManager.getInstance().isLoggedIn(this::onCollectConfirmed);
    }

    private void onCollectConfirmed(Boolean loggedIn) {
        if (!loggedIn) {
            if (activity != null) {
                activity.goToLogin();
            }
            return;
        }
        // The checkbox now holds the state before the tap, so the opposite is requested; if it was
        // unchecked, collect(true) is sent.
        this.toggleCollect(!getBinding().checkBoxOne.isChecked());
    }

    private void onShareClick(View view) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastDoubleClick(getBinding().layoutTwo)) {
            return;
        }
        if (listener != null) {
            listener.onShareRequested();
        }
    }

    private void onUpClick(View view) {
        if (getBinding() == null) {
            return;
        }
        // Reverts the automatic toggle so the box reflects the server state until the like request
        // answers.
        getBinding().checkBoxThree.setChecked(!getBinding().checkBoxThree.isChecked());
        UserSessionManager.getInstance().isLoggedIn(this::onUpConfirmed);
    }

    private void onUpConfirmed(Boolean loggedIn) {
        if (!loggedIn) {
            if (activity != null) {
                activity.goToLogin();
            }
            return;
        }
        this.toggleUp();
    }

    private void onReportClick(View view) {
        if (activity == null || getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastDoubleClick(getBinding().textView8)) {
            return;
        }
        // Uses the stored post, so a report opened before any bind has no post to describe.
        ReportInfo reportInfo = new ReportInfo(post.getId(), post.getUploaderUsername(), post.getTitle());
        activity.getSupportFragmentManager().beginTransaction().add(ReportDialogFragment.newInstance("tieba", reportInfo, true), "").commitAllowingStateLoss();
    }

    private void onFollowClick(View view) {
        if (getBinding() == null) {
            return;
        }
        // Reverts the automatic toggle; onFollowConfirmed then reads the pre-tap state from the
        // box.
        getBinding().checkBoxTwo.setChecked(!getBinding().checkBoxTwo.isChecked());
        UserSessionManager.getInstance().isLoggedIn(this::onFollowConfirmed);
    }

    private void onFollowConfirmed(Boolean loggedIn) {
        if (!loggedIn) {
            if (activity != null) {
                activity.goToLogin();
            }
            return;
        }
        // A checked box means the user already follows, so a confirm dialog must approve the
        // unfollow; an unchecked box follows at once with no dialog.
        if (getBinding().checkBoxTwo.isChecked()) {
            ConfirmCancelFollowDialogFragment dialog = ConfirmCancelFollowDialogFragment.newInstance();
            dialog.setListener(new ConfirmCancelFollowDialogFragment.ConfirmCancelFollowCallback() {

                @Override
                public void onConfirm() {
                    changeFollowState(false);
                    dialog.dismissAllowingStateLoss();
                }

                @Override
                public void onCancel() {
                    dialog.dismissAllowingStateLoss();
                }
            });
            if (activity != null) {
                activity.getSupportFragmentManager().beginTransaction().add(dialog, "").commitAllowingStateLoss();
            }
        } else {
            changeFollowState(true);
        }
    }

    /**
     * The same followMember request is sent for both directions; only the local flag and checkbox
     * use isFollow, and only after success.
     */
    private void changeFollowState(boolean isFollow) {
        if (postApi == null || post == null) return;
        postApi.followMember(post.getUserId(), new ResultCallback<String, ApiError>() {

            @Override
            public void onSuccess(String string) {
                post.setFollow(isFollow);
                if (getBinding() != null) {
                    getBinding().checkBoxTwo.setChecked(isFollow);
                }
            }

            @Override
            public void onFail(ApiError e) {
                if (e != null) {
                    CommonUtil.showToast(context, e.getErrorMsg());
                }
            }
        });
    }

    private void updateFollowButton(CompoundButton button, boolean isChecked) {
        if (getBinding() == null) return;
        // The followed style is centered grey text with no icon and no padding; the unfollowed
        // style uses the theme colour, a leading icon and 10dp start padding.
        if (isChecked) {
            button.setGravity(Gravity.CENTER);
            button.setTextColor(Color.parseColor("#FFADAEB3"));
            button.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            button.setPaddingRelative(0, 0, 0, 0);
            button.setText(followedLabel);
        } else {
            button.setGravity(Gravity.CENTER_VERTICAL);
            button.setTextColor(DrawableUtils.getColor(context, ColorRes2.follow_text_color));
            button.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableUtils.getDrawable(context, DrawableRes2.follow_icon), null, null, null);
            button.setPaddingRelative(DensityUtil.dpToPx(context, 10.0F), 0, 0, 0);
            button.setText(followLabel);
        }
    }

    private void playCheckAnimation(final CheckBox target) {
        if (target == null || getBinding() == null) {
            return;
        }
        // A fresh animator is inflated on each call, so quick repeated taps each start their own
        // animation on the same checkbox.
        final Animator animator = AnimatorInflater.loadAnimator(context, AnimatorIds.likeAnimator);
        animator.setTarget(target);
        animator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            // Only the collect checkbox changes a label when the animation ends; the up checkbox
            // gets the animation alone.
            @Override
            public void onAnimationEnd(Animator animation) {
                if (getBinding() != null) {
                    if (target == getBinding().checkBoxOne) {
                        getBinding().textView2.setText(collectedLabel);
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * Fills the up-voter row from the praise-users request and hides it on an empty list or
     * failure.
     */
    private void loadUpUsers(PostDetailInfoResp postResp) {
        if (postResp == null) {
            return;
        }
        postApi.getPraiseUsers(postResp.getId(), new ResultCallback<List<NewsPraiseUserResp>, ApiError>() {

            @Override
            public void onSuccess(List<NewsPraiseUserResp> list) {
                if (getBinding() == null) return;
                if (list == null || list.isEmpty()) {
                    getBinding().recyclerViewTwo.setVisibility(GONE);
                } else {
                    // The adapter gets the post's current up count together with the avatars.
                    upAvatarAdapter.setUpCount(post.getUpCountValue());
                    upAvatarAdapter.setAvatars(list);
                    getBinding().recyclerViewTwo.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onFail(ApiError e) {
                if (getBinding() != null) {
                    getBinding().recyclerViewTwo.setVisibility(GONE);
                }
            }
        });
    }

    /**
     * Looks up the session user asynchronously and appends it to the rewarder list through
     * addPraiseUser.
     */
    private void refreshPraiseUsers() {
        UserSessionManager.getInstance().fetchSession(this::addPraiseUser);
    }

    private void onSaveImageRequest(String url) {
        showSaveAlbumDialog(false, url);
    }

    /**
     * The pending fields keep the request so it can be delivered after the privacy prompt; if
     * neither the prompt flag is set nor an activity exists, the request is stored but not sent.
     */
    private void onSaveResult(boolean fromLongPress, String url) {
        pendingSaveFromLongPress = fromLongPress;
        pendingSaveUrl = url;
        if (AppInfoUtils.isPrivacyShown(context)) {
            if (listener != null) {
                listener.onSaveRequested(pendingSaveFromLongPress, pendingSaveUrl);
            }
        } else if (activity != null) {
            // The accept callback reads the pending url when it runs, so a newer save request made
            // before acceptance replaces the url.
            activity.showPrivacy(() -> notifySaveResult(fromLongPress));
        }
    }

    private void notifySaveResult(boolean fromLongPress) {
        if (listener != null) {
            listener.onSaveRequested(fromLongPress, pendingSaveUrl);
        }
    }

    /**
     * Every save goes through the album dialog first; its returned path, not the original url, is
     * what reaches the listener.
     */
    private void showSaveAlbumDialog(boolean isLongClick, String url) {
        SaveAlbumDialogFragment saveAlbumDialogFragment = SaveAlbumDialogFragment.newInstance(context, 1, url);
        saveAlbumDialogFragment.setCallback(path -> TiebaDetailInfoView.this.onSaveResult(isLongClick, path));
        if (activity != null) {
            activity.getSupportFragmentManager().beginTransaction().add(saveAlbumDialogFragment, "").commitAllowingStateLoss();
        }
    }

    /**
     * Hooks the native bridge to the body WebView with share and login keys from the app config,
     * and routes in-page image previews to showImagePreview.
     */
    private void setupShareConfig() {
        LifecycleCallback callback = new LifecycleCallback() {

            @Override
            public void start() {

            }

            @Override
            public void end() {

            }
        };

        // 初始化APP信息
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        // Each platform block falls back to null when the config or its login-connect section is
        // missing, and each key below then becomes an empty string.
        com.alibaba.fastjson.JSONObject appQQ = appConfig == null || appConfig.getAppLoginConnect() == null ? null : appConfig.getAppLoginConnect().getQQ();
        com.alibaba.fastjson.JSONObject appWechat = appConfig == null || appConfig.getAppLoginConnect() == null ? null : appConfig.getAppLoginConnect().getWechat();
        com.alibaba.fastjson.JSONObject weibo = appConfig == null || appConfig.getAppLoginConnect() == null ? null : appConfig.getAppLoginConnect().getSina();

        new NativeBridgeApi(activity, getBinding().webView, callback)
                .withQqAppId(appQQ == null ? "" : appQQ.getString("appid"))
                .withQqAppKey(appQQ == null ? "" : appQQ.getString("appkey"))
                .withWxAppId(appWechat == null ? "" : appWechat.getString("appid"))
                .withWxAppSecret(appWechat == null ? "" : appWechat.getString("appsecret"))
                .withWeiboAppId(weibo == null ? "" : weibo.getString("akey"))
                .withWeiboAppSecret(weibo == null ? "" : weibo.getString("skey"))
                .withWxMiniProgramId(appConfig == null ? "" : appConfig.getWxMiniProgramId())
                .previewImage(this::showImagePreview);
    }

    private void showImagePreview(PreviewImageModel previewImageModel) {
        if (previewImageModel == null) {
            return;
        }
        ViewLargeImagesDialogFragment fragment = ViewLargeImagesDialogFragment.newInstance(previewImageModel.getCurrentPosition(), previewImageModel.getUrls());
        fragment.setImageSelectListener(this::onSaveImageRequest);
        if (activity != null) {
            activity.getSupportFragmentManager().beginTransaction().add(fragment, "").commitAllowingStateLoss();
        }
    }

    /**
     * Returns whatever the detector reports; with every listener callback returning false, touches
     * usually stay unconsumed and the WebView keeps its own scrolling and taps.
     */
    private static boolean onGestureTouch(GestureDetector gestureDetector, View view, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Lets the bridge client open new pages only after a plain tap: a press re-enables it, and
     * scroll, fling or long press turn it off again.
     */
    class TiebaGestureListener implements GestureDetector.OnGestureListener {

        public TiebaGestureListener() {
        }

        /**
         * Every touch sequence starts by allowing new-page loads; returning false leaves the event
         * to the WebView.
         */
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

        /**
         * Any drag counts as scrolling, so a link under the finger does not open a new page.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (webViewClient != null) {
                webViewClient.setCanLoadNewPage(false);
            }
            return false;
        }

        /**
         * A long press disables new-page loads, so releasing the finger does not follow the link.
         */
        @Override
        public void onLongPress(MotionEvent e) {
            if (webViewClient != null) {
                webViewClient.setCanLoadNewPage(false);
            }
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            if (webViewClient != null) {
                webViewClient.setCanLoadNewPage(false);
            }
            return false;
        }
    }

}
