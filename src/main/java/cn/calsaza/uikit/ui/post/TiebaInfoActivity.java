/*
 * Shows the detail page of one forum post: the post id and a locate-comment flag come from the
 * intent, views and listeners are set up in onPrepareLayout, and onPrepare then fires independent
 * requests for the click count, the module menu and URL prefix, the ad position and the post
 * itself. Each request reports back through a callback that fills infoView (the web-rendered
 * post), commentView, the title bar or the menu panel. The last loaded post is held in postDetail,
 * and the collect, up, share and poster handlers read it. Saves of images or posters record what
 * to save in pendingAction and related fields before running the storage-permission flow, which
 * ends in saveImage. The share URL depends on moduleUrl, which arrives asynchronously, so until it
 * does the base-URL form is used.
 */
package cn.calsaza.uikit.ui.post;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import ads.NativeAdCallback;
import ads.NativeAdFactory;

import app.callback.ConfirmCallback;
import app.common.MediaSaver;
import app.common.PermissionHintHelper;
import app.data.remote.AppDataRepository;
import app.data.remote.TiebaRepository;
import config.AppEnvironment;
import handler.WeakHandler;
import app.callback.ResultCallback;
import api.ApiError;
import app.resource.AnimatorIds;
import app.resource.StringRes2;
import app.util.AppInfoUtils;
import app.util.DrawableUtils;
import app.util.LanguageStorage;
import app.util.UserSessionManager;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.MoreModuleResp;
import cn.calsaza.nativeui.server.resp.PostDetailInfoResp;
import cn.calsaza.nativeui.server.resp.ResoldCommentResp;
import cn.calsaza.nativeui.server.resp.TiebaModuleInfoResp;
import cn.calsaza.uikit.base.BaseBindingActivity;
import cn.calsaza.uikit.common.event.EventOnRefreshMsgCount;
import cn.calsaza.uikit.common.event.EventOnRetryReward;
import cn.calsaza.uikit.model.DetailQrCodeInfo;
import cn.calsaza.uikit.model.ReportInfo;
import cn.calsaza.uikit.ui.friendcircle.dialog.ReportDialogFragment;
import cn.calsaza.uikit.ui.permission.PermissionRequestHintView;
import cn.calsaza.uikit.ui.post.databinding.ActivityTiebaInfoBinding;
import cn.calsaza.uikit.ui.post.dialog.TiebaDetailPosterDialogFragment;
import cn.calsaza.uikit.ui.post.dialog.TiebaDetailReplyDialogFragment;
import cn.calsaza.uikit.ui.post.widget.TiebaDetailCommentView;
import cn.calsaza.uikit.ui.post.widget.TiebaDetailInfoView;
import cn.calsaza.uikit.ui.share.DetailQrCodeDialogFragment;
import cn.calsaza.uikit.ui.share.ShareDialogFragment;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.widget.MenuPanelView;
import cn.calsaza.uikit.ui.widget.bar.ModuleTitleBar;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class TiebaInfoActivity extends BaseBindingActivity<ActivityTiebaInfoBinding> {

    /**
     * Bundle keys shared by open, which writes them, and onCreate, which reads them back, so both
     * sides must use these constants.
     */
    private static final String EXTRA_INFO_ID = TiebaInfoActivity.class.getSimpleName() + ".infoId";
    private static final String EXTRA_IS_LOCATE_MESSAGE = TiebaInfoActivity.class.getSimpleName() + "isLocateMessage";
    /**
     * Set to the activity itself in onCreate; it stays null until then, so nothing may use it
     * before onCreate.
     */
    private Context context;
    public static final int DEFAULT_CODE = 0;
    private AppDataRepository configRepository;
    private TiebaRepository postDetailRepository;
    private boolean isLocateMessage;
    private String infoId;
    /**
     * Latest result of loadPostDetail: null until the first success and reset to null on failure,
     * which is why the handlers that read it check for null.
     */
    private PostDetailInfoResp postDetail;
    private ViewGroup fullscreenContainer;
    private MenuPanelView menuPanel;
    /**
     * Used with scrollSettled by the layout listener in scrollToCommentIfNeeded, which keeps the
     * previous scroll view bottom to detect when the layout has stopped growing.
     */
    private int lastBottom = 0;
    private boolean scrollSettled = false;
    /**
     * Non-null while a web video is in fullscreen; onShowCustomView refuses a second custom view
     * while this is set.
     */
    private View fullscreenView = null;
    /**
     * Bitmap handed over by the poster dialog; saveImage writes it to the gallery when
     * pendingAction is ACTION_SAVE_BITMAP.
     */
    private Bitmap posterBitmap;
    /**
     * Unsent reply text from the last reply dialog, passed back into the next one so the user's
     * draft survives closing it.
     */
    private String replyDraft;
    /**
     * Either an image URL or base64 image data, depending on pendingTextIsImage; saveImage chooses
     * the MediaSaver call by that flag.
     */
    private String pendingText;
    private boolean pendingTextIsImage;
    /**
     * Poster bitmaps are captured from the web view once and reused by every later poster dialog
     * instead of being captured again.
     */
    private Bitmap posterCroppedBitmap;
    private Bitmap posterSourceBitmap;
    /**
     * Created at most once, when the ad position arrives; its loadAD call waits until the web page
     * reports full progress.
     */
    private NativeExpressAD nativeAd;
    private MainThreadHandler mainHandler;
    /**
     * Share dialog whose star toggle started a collect change, kept so onCollectChanged can update
     * its star once the new state is known.
     */
    private ShareDialogFragment starToggleShareDialog;
    private WebChromeClient.CustomViewCallback fullscreenCallback;
    /**
     * URL prefix for this category's H5 pages; null until getTiebaModuleInfo succeeds and empty
     * when the response has none, in both cases the base-URL form is used instead.
     */
    private String moduleUrl;
    private String detailUrl;

    @Override
    protected ActivityTiebaInfoBinding createBinding(Context context) {
        return ActivityTiebaInfoBinding.inflate(LayoutInflater.from(context));
    }

    /**
     * Loads the site configuration; onPageReload calls this again before rebuilding the
     * repositories.
     */
    protected void initSession() {
        LanguageStorage.getSiteConfig(this.context);
    }

    /**
     * Plays the collect animator on a checkbox; the post-detail listener calls it only when the up
     * or collect state turns on, never when it turns off.
     */
    private void playCheckAnimation(CheckBox target) {
        if (target == null || getBinding() == null) {
            return;
        }
        Animator animator = AnimatorInflater.loadAnimator(context, AnimatorIds.select_collect_animator);
        animator.setTarget(target);
        animator.start();
    }

    private void updateClickCount() {
        // 更新浏览量
        postDetailRepository.updateClickCount(infoId);
    }

    /**
     * Single entry point for (re)loading the post, used by onPrepare, pull-to-refresh and the
     * forced page reload event.
     */
    private void refreshPostDetail() {
        loadPostDetail();
    }

    /**
     * Debounces repeated taps on the comment box, keyed on secondText, then goes through the login
     * check that opens the reply dialog.
     */
    private void onCommentBoxClick(View view) {
        if (getBinding() == null || CommonUtil.isFastDoubleClick(getBinding().secondText)) {
            return;
        }
        checkLoginForComment();
    }

    /**
     * After a confirmed login, asks infoView to switch the collect state to the opposite of what
     * postDetail holds; the checkbox and postDetail are updated later through onCollectChanged,
     * not here.
     */
    private void onCollectLoginResult(Boolean isLoggedIn) {
        if (!isLoggedIn) {
            goToLogin();
            return;
        }

        if (postDetail == null) {
            return;
        }
        if (getBinding() != null) {
            getBinding().infoView.toggleCollect(!postDetail.isCollect());
        }
    }

    private void onCollectClick(View view) {
        if (getBinding() == null) {
            return;
        }
        // A CheckBox toggles itself before its click listener runs, so this flips it straight
        // back; the visible state only changes when infoView reports the new value.
        getBinding().firstCheckBox.setChecked(!getBinding().firstCheckBox.isChecked());
        UserSessionManager.getInstance().isLoggedIn(this::onCollectLoginResult);
    }

    private void onUpLoginResult(Boolean isLoggedIn) {
        if (!isLoggedIn) {
            goToLogin();
            return;
        }

        if (postDetail == null) {
            return;
        }
        if (getBinding() != null) {
            getBinding().infoView.toggleUp();
        }
    }

    private void onUpClick(View view) {
        if (getBinding() == null) {
            return;
        }
        // Same reversal as for the collect box: the up state is shown only after infoView confirms
        // it through onUpChanged.
        getBinding().secondCheckBox.setChecked(!getBinding().secondCheckBox.isChecked());
        UserSessionManager.getInstance().isLoggedIn(this::onUpLoginResult);
    }

    /**
     * Debounced on imageView so a double tap does not start two scrolls to the comment section.
     */
    private void onScrollToCommentClick(View view) {
        if (getBinding() == null || CommonUtil.isFastDoubleClick(getBinding().imageView)) {
            return;
        }
        getBinding().scrollView.scrollToChild(getBinding().commentView);
    }

    /**
     * Fetches the ad position id and builds the native ad from it; a loaded ad view is inserted
     * into infoView and a closed one is destroyed there. The ad is only requested later, in
     * scrollToCommentIfNeeded.
     */
    private void loadAdPosition() {
        configRepository.loadPostDetailAd(new ResultCallback<String, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                Logger.i("getPostDetailGDTAdPositionId get failed, error:" + error.getErrorMsg());
            }

            @Override
            public void onSuccess(String data) {
                // The null check keeps a single ad object even if the position is delivered more
                // than once.
                if (nativeAd == null){
                    nativeAd = NativeAdFactory.createAd(context, data, new NativeAdCallback() {
                        @Override
                        public void onAdLoaded(NativeExpressADView adView) {
                            if (getBinding() == null) {
                                return;
                            }
                            getBinding().infoView.addExpressAd(adView);
                        }

                        @Override
                        public void onAdClosed(NativeExpressADView adView) {
                            if (getBinding() == null) {
                                return;
                            }
                            getBinding().infoView.destroyExpressAd();
                        }
                    });
                }
            }
        });
    }


    /**
     * Callers must set pendingAction (and the matching payload) before calling this. Confirming
     * the prompt attaches the hint view before requesting, and cancelling requests without it;
     * both paths go through the PermissionsDispatcher helper, which runs saveImage once the
     * permission is granted or routes to the denied or never-ask handlers.
     */
    private void checkStoragePermissionAndSave() {
        PermissionHintHelper.dispatchPermissionResult(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new ConfirmCallback() {
            @Override
            public void onConfirm() {
                PermissionHintHelper.attachHint(TiebaInfoActivity.this, permissionHintView);
                TiebaInfoActivityPermissionsDispatcher.saveImageWithPermissionCheck(TiebaInfoActivity.this);
            }

            @Override
            public void onCancel() {
                TiebaInfoActivityPermissionsDispatcher.saveImageWithPermissionCheck(TiebaInfoActivity.this);
            }
        });
    }

    /**
     * Saves whatever the last caller queued: ACTION_SAVE_TEXT saves pendingText as base64 image
     * data or by downloading its URL, and ACTION_SAVE_BITMAP saves posterBitmap. Any other value,
     * including the initial 0, saves nothing.
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void saveImage() {
        PermissionHintHelper.hideHint(permissionHintView);
        switch (pendingAction) {
            case ACTION_SAVE_TEXT:
                if (pendingTextIsImage) {
                    MediaSaver.saveBase64Image(context, pendingText, saveDescription, null);
                } else {
                    MediaSaver.saveImageFromUrl(context, pendingText, saveDescription);
                }
                break;
            case ACTION_SAVE_BITMAP:
                MediaSaver.saveBitmapToGallery(context, posterBitmap, saveDescription, null);
                break;
            default:
                return;
        }
    }

    /**
     * With the permission permanently denied, only the rationale hint is shown after a delay;
     * nothing is saved.
     */
    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onStoragePermissionNeverAskAgain() {
        PermissionHintHelper.showHintDelayed(this, rationaleMessage, permissionHintView);
    }

    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onStoragePermissionDenied() {
        PermissionHintHelper.hideHint(permissionHintView);
    }

    /**
     * Sends two independent requests: one builds the function list for the menu panel and enables
     * or disables the title bar's more button, the other supplies the URL prefix used for the
     * detail and share links.
     */
    private void loadModuleInfo() {
        configRepository.getMoreModules(new ResultCallback<List<MoreModuleResp>, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                if (getBinding() == null) {
                    return;
                }
                getBinding().titleBar.setMoreEnabled(false);
            }

            @Override
            public void onSuccess(List<MoreModuleResp> moreModuleInfoResps) {
                if (getBinding() != null) {
                    getBinding().titleBar.setMoreEnabled(true);
                }
                List<FuncResp> functionModuleInfos = new ArrayList<>();
                // Null entries are skipped, and each remaining module is copied field by field
                // into the FuncResp form the menu panel takes.
                for (MoreModuleResp moduleRes : moreModuleInfoResps) {
                    if (moduleRes == null) {
                        continue;
                    }
                    FuncResp funcResp = new FuncResp();
                    funcResp.setName(moduleRes.getName());
                    funcResp.setCode(moduleRes.getCode());
                    funcResp.setIconUrl(moduleRes.getIconUrl());
                    funcResp.setUrl(moduleRes.getUrl());
                    funcResp.setTitle(moduleRes.getTitle());
                    funcResp.setDescription(moduleRes.getDescription());
                    funcResp.setLogo(moduleRes.getLogo());
                    funcResp.setShowH5(moduleRes.isShowH5());

                    functionModuleInfos.add(funcResp);
                }
                // menuPanel is built in onPrepareLayout, which onCreate runs before onPrepare
                // starts this request.
                menuPanel.setFuncList(functionModuleInfos);
            }
        });

        // 加载当前分类的H5的前缀url
        postDetailRepository.getTiebaModuleInfo(new ResultCallback<TiebaModuleInfoResp, ApiError>() {
            @Override
            public void onFail(ApiError error) {

            }

            @Override
            public void onSuccess(TiebaModuleInfoResp data) {
                if (getBinding() == null) {
                    return;
                }
                // For moduleUrl M and infoId 42 this gives M + "/detail?id=42"; an empty or null
                // prefix gives the base URL + "/tieba/detail?id=42".
                moduleUrl = data == null ? "" : data.getModuleUrl();
                detailUrl = TextUtils.isEmpty(moduleUrl) ? AppEnvironment.getInstance().getBaseUrl() + "/tieba/detail?id=" + infoId
                        : moduleUrl + "/detail?id=" + infoId;

                getBinding().infoView.setTiebaModuleInfoResp(data);

                // The praise button is shown only when the module response exists and reports
                // rewards as open; a null response hides it.
                if (data != null && data.isRewardOpen()) {
                    getBinding().infoView.showPraiseButton();
                }else{
                    getBinding().infoView.hidePraiseButton();
                }
            }
        });
    }

    /**
     * On success stores the post, binds it to infoView and commentView, sets both checkboxes from
     * the server's collect and up flags, and scrolls to the top unless the page should locate the
     * comments. On failure it still binds, with null and an empty owner id.
     */
    private void loadPostDetail() {
        postDetailRepository.getPostDetail(infoId, new ResultCallback<PostDetailInfoResp, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                if (getBinding() == null) {
                    return;
                }
                postDetail = null;

                // Built the same way as in buildShareUrl but without the fromShare parameter; this
                // request is not ordered after the module request, so moduleUrl may still be null
                // here and then the base-URL form applies.
                String shareUrl = TextUtils.isEmpty(moduleUrl) ? AppEnvironment.getInstance().getBaseUrl() + "/tieba/detail?id=" + infoId
                        : moduleUrl + "/detail?id=" + infoId;
                getBinding().infoView.bindPostDetail(postDetail, shareUrl);

                getBinding().commentView.setIds(infoId, postDetail == null ? "" : postDetail.getUserId());
            }

            @Override
            public void onSuccess(PostDetailInfoResp data) {
                if (getBinding() == null) {
                    return;
                }
                postDetail = data;

                String shareUrl = TextUtils.isEmpty(moduleUrl) ? AppEnvironment.getInstance().getBaseUrl() + "/tieba/detail?id=" + infoId
                        : moduleUrl + "/detail?id=" + infoId;
                getBinding().infoView.bindPostDetail(data, shareUrl);
                getBinding().commentView.setIds(infoId, data == null ? "" : data.getUserId());
                getBinding().firstCheckBox.setChecked(data != null && data.isCollect());
                getBinding().secondCheckBox.setChecked(data != null && data.isUp());

                if(!isLocateMessage){
                    // Posting defers the scroll to a later main-loop turn, after the views bound
                    // above have been updated.
                    mainHandler.post(() -> scrollToTop());
                }
            }

            private void scrollToTop() {
                if (getBinding() != null) {
                    getBinding().scrollView.scrollTo(0, 0);
                }
            }
        });
    }

    /**
     * Uses the post title as both share title and description and the first image as thumbnail,
     * with empty strings when no post is loaded; the star starts from the current collect state.
     */
    private void showShareDialog() {
        ShareInfoModel shareInfo = new ShareInfoModel(postDetail == null ? "" : postDetail.getTitle(),
                postDetail == null ? "" : postDetail.getTitle(), buildShareUrl(), postDetail == null ? "" : postDetail.getFirstImage());
        ShareFuncConfig config = new ShareFuncConfig(buildShareUrl(), true, true, false, true, true);
        config.setStar(postDetail != null && postDetail.isCollect());

        showShareDialogWithCallback(shareInfo, config, new ShareDialogFragment.ActionListener() {
            @Override
            public void onStarToggled(ShareDialogFragment shareDialog) {
                // Same login gate as the collect checkbox; the dialog is remembered so
                // onCollectChanged can update its star once infoView reports the result.
                UserSessionManager.getInstance().isLoggedIn(isLoggedIn -> {
                    if (!isLoggedIn) {
                        goToLogin();
                        return;
                    }

                    if (postDetail == null) {
                        return;
                    }
                    starToggleShareDialog = shareDialog;

                    if (getBinding() != null) {
                        getBinding().infoView.toggleCollect(!postDetail.isCollect());
                    }
                });
            }

            @Override
            public void onBrowseHistory() {

            }

            @Override
            public void onReport() {
                if (postDetail == null) {
                    return;
                }
                ReportInfo info = new ReportInfo(postDetail.getId(), postDetail.getUploaderUsername(), postDetail.getTitle());
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(ReportDialogFragment.newInstance("tieba", info, true), "")
                        .commitAllowingStateLoss();
            }

            // Opens the QR code dialog with the current post and the share URL including the
            // fromShare parameter.
            @Override
            public void onGeneratePoster() {
                DetailQrCodeInfo info = new DetailQrCodeInfo("tieba", postDetail, buildShareUrl());
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(DetailQrCodeDialogFragment.newInstance(info), "")
                        .commitAllowingStateLoss();
            }

            @Override
            public void onScanCode() {
                // The shimmer view is hidden only once the web page reaches full progress, so a
                // poster cannot be built before the page has been captured.
                if (getBinding() == null || getBinding().shimmerView.getVisibility() == View.VISIBLE) {
                    return;
                }
                showPosterDialog();
            }
        });
    }

    /**
     * Captures the web content once and crops it, caching both bitmaps for later calls; the dialog
     * then receives the post, the share URL and both bitmaps. Saving from the dialog passes
     * through the privacy check and then the storage-permission flow.
     */
    private void showPosterDialog() {
        if (getBinding() == null) {
            return;
        }
        if (posterSourceBitmap == null) {
            posterSourceBitmap = getBinding().infoView.captureWebBitmap();
        }
        if (posterCroppedBitmap == null) {
            posterCroppedBitmap = getBinding().infoView.cropBitmap(posterSourceBitmap);
        }
        if (postDetail == null) {
            return;
        }

        TiebaDetailPosterDialogFragment fragment = TiebaDetailPosterDialogFragment.newInstance(
                postDetail, buildShareUrl(), posterCroppedBitmap, posterSourceBitmap);
        fragment.setPosterListener(new TiebaDetailPosterDialogFragment.PosterActionListener() {
            @Override
            public void onCloseRequested() {
                fragment.dismissAllowingStateLoss();
            }

            @Override
            public void onSaveBitmap(Bitmap bitmap) {
                posterBitmap = bitmap;
                boolean privacyShown = AppInfoUtils.isPrivacyShown(TiebaInfoActivity.this.getApplicationContext());
                // When the privacy notice has already been shown, saving starts at once; otherwise
                // switchToSaveBitmap is handed to showPrivacy to continue the same save
                // afterwards.
                if (privacyShown) {
                    pendingAction = ACTION_SAVE_BITMAP;
                    checkStoragePermissionAndSave();
                } else {
                    showPrivacy(this::switchToSaveBitmap);
                }
            }

            private void switchToSaveBitmap() {
                pendingAction = ACTION_SAVE_BITMAP;
                checkStoragePermissionAndSave();
            }
        });

        getSupportFragmentManager()
                .beginTransaction()
                .add(fragment, "")
                .commitAllowingStateLoss();
    }

    private PermissionRequestHintView permissionHintView;

    /**
     * @param isLocateMessage 是否定位到评论
     */
    public static void open(Activity activity, String infoId, boolean isLocateMessage) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        Intent intent = new Intent(activity, TiebaInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_INFO_ID, infoId);
        bundle.putBoolean(EXTRA_IS_LOCATE_MESSAGE, isLocateMessage);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Values for pendingAction; the field's default 0 matches neither, so saveImage ignores a call
     * made before any save was queued.
     */
    private final int ACTION_SAVE_TEXT = 1;
    private final int ACTION_SAVE_BITMAP = 2;
    private String saveDescription;
    private String rationaleMessage;
    private int pendingAction;

    // 构造分享URL
    public String buildShareUrl() {
        String shareUrl = TextUtils.isEmpty(moduleUrl) ? AppEnvironment.getInstance().getBaseUrl() + "/tieba/detail?id=" + infoId
                : moduleUrl + "/detail?id=" + infoId;
        String currentUserId = UserSessionManager.getCurrentUserId(context);
        if (!TextUtils.isEmpty(currentUserId)) {
            shareUrl += (shareUrl.contains("?") ? "&" : "?") + "fromShare=" + currentUserId;
        }
        return shareUrl;
    }

    /**
     * Places the web video view over the whole window root and forces landscape;
     * removeFullscreenVideo reverses both and forces portrait.
     */
    public void addFullscreenVideo(View view) {
        if (fullscreenContainer != null) {
            fullscreenContainer.addView(view);
            fullscreenContainer.bringToFront();
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public void removeFullscreenVideo(View view) {
        if (fullscreenContainer != null) {
            fullscreenContainer.removeView(view);
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void checkLoginForComment() {
        UserSessionManager.getInstance().isLoggedIn(this::onCommentLoginResult);
    }

    /**
     * The first-comment flag comes from commentView, and a comment returned by the dialog is added
     * to commentView directly rather than by reloading the list.
     */
    private void onCommentLoginResult(Boolean isLoggedIn) {
        if (!isLoggedIn) {
            goToLogin();
            return;
        }

        // Opens the reply dialog with any saved draft. saveDraft keeps the unsent text for the
        // next time it opens.
        TiebaDetailReplyDialogFragment fragment = TiebaDetailReplyDialogFragment.newInstance(true,
                getBinding() != null && getBinding().commentView.isFirstComment(),
                infoId, "", replyDraft);
        fragment.setCommentListener(new TiebaDetailReplyDialogFragment.CommentListener() {
            @Override
            public void addComment(ResoldCommentResp commentResp) {
                if (getBinding() != null){
                    getBinding().commentView.addComment(commentResp);
                }
            }

            @Override
            public void onCommentSubmitted() {
                // Clears the first-comment flag once the first comment has been submitted.
                if (getBinding() != null && getBinding().commentView.isFirstComment()) {
                    getBinding().commentView.setFirstComment(false);
                }
            }

            @Override
            public void saveDraft(String commentText) {
                replyDraft = commentText;
            }
        });
        getSupportFragmentManager().beginTransaction()
                .add(fragment, "")
                .commitAllowingStateLoss();
    }

    /**
     * Order matters: context, both repositories and mainHandler must exist before onPrepareLayout
     * and onPrepare use them, and the intent extras must be read before onPrepare requests the
     * post by infoId.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.context = this;
        EventBus.getDefault().register(this);
        configRepository = new AppDataRepository(context);
        postDetailRepository = new TiebaRepository(context);
        mainHandler = new MainThreadHandler(Looper.getMainLooper(), this);

        saveDescription = getString(StringRes2.save_description);
        rationaleMessage = getString(StringRes2.permission_rationale);
        // Missing extras leave infoId empty and isLocateMessage false.
        Bundle bundle = getIntent() == null ? null : getIntent().getExtras();
        isLocateMessage = bundle != null && bundle.getBoolean(EXTRA_IS_LOCATE_MESSAGE, false);
        infoId = bundle != null ? bundle.getString(EXTRA_INFO_ID, "") : "";

        onPrepareLayout();
        initSession();
        onPrepare();
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus to match the register call in onCreate, then releases any ad
        // view held by infoView.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (getBinding() != null) {
            getBinding().infoView.destroyExpressAd();
        }
    }

    @Override
    protected void onResume() {
        // The shimmer animation runs while the activity is in the foreground and stops in onPause.
        super.onResume();
        if (getBinding() != null) {
            getBinding().shimmerView.showLoading();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (getBinding() != null) {
            getBinding().shimmerView.stopLoading();
        }
    }

    /**
     * The four requests start together and none waits for another, so their callbacks can arrive
     * in any order.
     */
    @Override
    protected void onPrepare() {
        super.onPrepare();
        updateClickCount();

        // 加载模块信息
        loadModuleInfo();

        // 加载广告位置
        loadAdPosition();

        refreshPostDetail();
    }

    @Override
    protected void onPrepareLayout() {
        super.onPrepareLayout();

        // The hint view is created once here and reused by every permission callback to show or
        // hide the storage hint.
        permissionHintView = PermissionHintHelper.showHint(this, getString(StringRes2.permission_hint_title), getString(StringRes2.permission_hint_content));
        // 设置沉浸式状态栏后的状态栏高度
        int statusBarHeight = getStatusBarHeight();
        getBinding().titleBar.setPaddingRelative(0, statusBarHeight, 0, 0);
        getBinding().titleBar.setTitle("帖子正文");
        getBinding().titleBar.setOnClickTitleBarListener(new ModuleTitleBar.TitleBarListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }

            @Override
            public void onCirclePostClick() {

            }

            @Override
            public void onMoreCheckedChange(boolean checked) {
                if (menuPanel != null) {
                    menuPanel.toggle();
                }
            }
        });

        // 全屏视频的容器
        fullscreenContainer = (ViewGroup) getBinding().contentLayout.getRootView();
        menuPanel = new MenuPanelView(context);
        menuPanel.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The menu panel is a full-size overlay added over the content and stays hidden until the
        // title bar's more button toggles it.
        addContentView(menuPanel, params);
        menuPanel.setStatusBarHeight(getStatusBarHeight());
        menuPanel.setMessageCount(UserSessionManager.getMessageCount(context));
        menuPanel.setOnClickModuleListener(new MenuPanelView.OnModuleClickListener() {

            @Override
            public void onFuncClick(@NonNull FuncResp funcResp) {
                navigate(funcResp.getCode(), funcResp.getUrl());
            }

            @Override
            public void onClose() {
                TiebaInfoActivity.this.showShareDialog();
            }

            @Override
            public void onReport() {

            }
        });

        // 设置下拉刷新
        getBinding().refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }

            // Rebuilds the repositories and clears isLocateMessage so a refreshed page scrolls to
            // the top instead of to the comments; the refresh indicator is finished at once,
            // without waiting for the request.
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                configRepository = new AppDataRepository(context);
                postDetailRepository = new TiebaRepository(context);
                isLocateMessage = false;
                refreshPostDetail();

                refreshLayout.setNoMoreData(false);
                refreshLayout.finishRefresh();
            }
        });

        getBinding().secondText.setBackground(DrawableUtils.createColorDrawable(context, "#FFF7F8FA", 0, null, 15));
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        getBinding().secondText.setText(appConfig == null ? "" : appConfig.getDefaultCommentHint());
        getBinding().secondText.setOnClickListener(this::onCommentBoxClick);

        getBinding().infoView.setPossessActivity(this);
        getBinding().infoView.setOnPostDetailListener(new TiebaDetailInfoView.OnPostDetailListener() {

            // infoView reports the final up state here; it is mirrored into postDetail and the
            // checkbox, and the animation plays only when it turns on.
            @Override
            public void onUpChanged(boolean up) {
                if (postDetail != null) {
                    postDetail.setUp(up);
                }
                if (getBinding() != null) {
                    getBinding().secondCheckBox.setChecked(up);
                    if (up) {
                        playCheckAnimation(getBinding().secondCheckBox);
                    }
                }
            }

            // Besides the checkbox and postDetail, the share dialog that started the toggle, if
            // any, gets the new star state.
            @Override
            public void onCollectChanged(boolean collectStatus) {
                if (postDetail != null) {
                    postDetail.setCollect(collectStatus);
                }

                if (getBinding() != null) {
                    getBinding().firstCheckBox.setChecked(collectStatus);
                    if (collectStatus) {
                        playCheckAnimation(getBinding().firstCheckBox);
                    }
                }

                if (starToggleShareDialog != null) {
                    starToggleShareDialog.setStarred(collectStatus);
                }
            }

            // Save request from the web content; isImage selects whether value is treated as
            // base64 image data or as an image URL.
            @Override
            public void onSaveRequested(boolean isImage, String value) {
                pendingAction = ACTION_SAVE_TEXT;
                pendingTextIsImage = isImage;
                pendingText = value;
                checkStoragePermissionAndSave();
            }


            @Override
            public void onShareRequested() {
                showShareDialog();
            }

            // Full progress triggers the follow-up work 500 ms later, giving the web content time
            // to settle before measuring or scrolling.
            @Override
            public void onWebProgress(WebView view, int newProgress) {
                if (newProgress == 100) {
                    if (mainHandler != null) {
                        mainHandler.postDelayed(this::scrollToCommentIfNeeded, 500);
                    }
                }
            }

            // Hides the loading shimmer, which also unlocks the poster action, requests one native
            // ad, and, if the page was opened to locate a comment, keeps scrolling to commentView
            // while the layout changes.
            private void scrollToCommentIfNeeded() {
                if (getBinding() == null) {
                    return;
                }

                getBinding().shimmerView.hide();
                if (nativeAd != null){
                    nativeAd.loadAD(1);
                }

                if (isLocateMessage) {
                    // 等布局高度连续两次不变后再停止定位到评论区
                    getBinding().scrollView.getViewTreeObserver()
                            .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    if (getBinding() == null) {
                                        return;
                                    }
                                    int currentBottom = getBinding().scrollView.getBottom();
                                    if (lastBottom == currentBottom && scrollSettled) {
                                        getBinding().scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                        getBinding().scrollView.scrollToChild(getBinding().commentView);
                                        return;
                                    }
                                    scrollSettled = currentBottom == lastBottom;
                                    lastBottom = currentBottom;
                                    getBinding().scrollView.scrollToChild(getBinding().commentView);
                                }
                            });
                }
            }

            // A second fullscreen request while one is active is ended at once through its own
            // callback.
            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                if (fullscreenView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                addFullscreenVideo(view);

                fullscreenView = view;
                fullscreenCallback = callback;
            }

            // Ignored when no video is fullscreen; otherwise the view is removed, portrait is
            // restored and the web content is told the custom view is gone.
            @Override
            public void onHideCustomView() {
                if (fullscreenView == null) {
                    return;
                }
                removeFullscreenVideo(fullscreenView);
                fullscreenView = null;
                if (fullscreenCallback != null) {
                    fullscreenCallback.onCustomViewHidden();
                }
            }
        });
        getBinding().commentView.setBackground(DrawableUtils.createColorCornerDrawable(context, "#FFFFFFFF", 0, null, 0, 0,
                10, 10));
        getBinding().commentView.setPossessActivity(this);
        getBinding().commentView.setRefreshLayout(getBinding().refreshLayout);
        getBinding().commentView.setOnCommentListener(new TiebaDetailCommentView.CommentListener() {
            // The badge shows the count only when it is positive and is hidden for zero.
            @Override
            public void onCommentCount(int count) {
                if (getBinding() == null) {
                    return;
                }
                if (count > 0) {
                    getBinding().firstText.setText(String.valueOf(count));
                    getBinding().firstText.setVisibility(View.VISIBLE);
                } else {
                    getBinding().firstText.setVisibility(View.GONE);
                }
            }

            // Comment images are always saved by URL, never as base64 data.
            @Override
            public void onSaveImage(String imageUrl) {
                pendingAction = ACTION_SAVE_TEXT;
                pendingTextIsImage = false;
                pendingText = imageUrl;
                checkStoragePermissionAndSave();
            }
        });
        getBinding().firstCheckBox.setOnClickListener(this::onCollectClick);
        getBinding().secondCheckBox.setOnClickListener(this::onUpClick);
        getBinding().firstText.setBackground(DrawableUtils.createSolidDrawable(context, Color.WHITE, 0, 0, 6.5f));
        getBinding().imageView.setOnClickListener(this::onScrollToCommentClick);
    }

    /**
     * A null event counts as zero messages, which also hides the title bar's message tag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMsgCount(EventOnRefreshMsgCount event) {
        if (menuPanel != null) {
            menuPanel.setMessageCount(event == null ? 0 : event.getMsgCount());
        }
        boolean showTag = event != null && event.getMsgCount() > 0;
        if (getBinding() != null) {
            getBinding().titleBar.setMsgTagVisible(showTag);
        }
    }

    /**
     * Re-runs the praise click in infoView when a reward is retried.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRetryReward(EventOnRetryReward event) {
        if (getBinding() != null) {
            getBinding().infoView.triggerPraiseClick();
        }
    }

    /**
     * Reloads the site configuration and rebuilds the repositories, then reloads only the post
     * detail; module info and the ad keep their earlier results.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        initSession();
        configRepository = new AppDataRepository(context);
        postDetailRepository = new TiebaRepository(context);
        refreshPostDetail();
    }

    /**
     * Forwarding the result lets the PermissionsDispatcher helper call saveImage or the denied and
     * never-ask handlers.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        TiebaInfoActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Main-looper handler holding the activity weakly; handleMessage is empty because the activity
     * only uses it for post and postDelayed.
     */
    static class MainThreadHandler extends WeakHandler<TiebaInfoActivity> {

        public MainThreadHandler(Looper looper, TiebaInfoActivity reference) {
            super(looper, reference);
        }

        @Override
        protected void handleMessage(TiebaInfoActivity target,
                         Message msg) {

        }
    }
}
