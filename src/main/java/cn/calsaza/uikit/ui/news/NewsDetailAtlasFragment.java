/*
 * Shows one news item as a full-screen, horizontally paged image gallery with its title, source,
 * per-image caption, and like, star, share, reward and comment actions. newInstance hands the
 * detail over through ValueCache and onCreate reads it back, so newInstance must run before the
 * fragment is created. onCreateView then wires the views in initViews and calls onReloadData,
 * which starts the module requests and binds the detail. Like and star requests go through the
 * repositories, and their success callbacks write the new state into the shared newsDetail before
 * refreshing the views. Panels and bars are toggled with animations, and once panels close the
 * dark theme is restored by runnables posted with a 200 ms delay on the main-looper handler.
 */
package cn.calsaza.uikit.ui.news;

import api.ApiError;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ditie.portal.R;

import app.common.ValueCache;
import app.event2.ActionListener;
import app.util.AppInfoUtils;
import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.UserSessionManager;

import handler.WeakHandler;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.MoreModuleResp;
import cn.calsaza.nativeui.server.resp.NewsDetailResp;
import cn.calsaza.nativeui.server.resp.NewsModuleInfoResp;
import cn.calsaza.nativeui.server.resp.ResoldCommentResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.common.event.EventOnRefreshMsgCount;
import cn.calsaza.uikit.model.DetailQrCodeInfo;
import cn.calsaza.uikit.model.ReportInfo;
import cn.calsaza.uikit.model.RewardInfo;
import cn.calsaza.uikit.ui.friendcircle.dialog.ReportDialogFragment;
import cn.calsaza.uikit.ui.friendcircle.dialog.RewardsDialogFragment;
import cn.calsaza.uikit.ui.news.adapter.NewsDetailAtlasImageAdapter;
import cn.calsaza.uikit.ui.news.dialog.NewsReplyDialogFragment;
import cn.calsaza.uikit.ui.news.widget.NewsDetailAllCommentExpandView;
import cn.calsaza.uikit.ui.news.widget.NewsDetailAllReplyExpandView;
import cn.calsaza.uikit.ui.news.widget.NewsDetailTitleBar;
import cn.calsaza.uikit.ui.share.DetailQrCodeDialogFragment;
import cn.calsaza.uikit.ui.share.ShareDialogFragment;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.widget.ExpandableTextView;
import cn.calsaza.uikit.ui.widget.MenuPanelView;
import cn.calsaza.uikit.ui.widget.layoutManager.ViewPagerLayoutManager;

import app.data.remote.AppDataRepository;
import app.data.remote.NewsRepository;
import app.data.remote.ResoldInfoApi;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.callback.ResultCallback;

public class NewsDetailAtlasFragment extends BaseFragment {

    /**
     * Repository for star, like and module-info requests; it is created in onCreate and created
     * again in onPageReload.
     */
    private NewsRepository newsHomeClientFactory;
    private ResoldInfoApi resoldClientFactory;
    private AppDataRepository moduleClient;

    /**
     * Detail taken from ValueCache in onCreate. It is null when nothing was cached, and then most
     * handlers return early and bindNewsData leaves the views as inflated. The like and star
     * success callbacks write their new state back into this object.
     */
    private NewsDetailResp newsDetail;
    private String newsId;
    private NewsModuleInfoResp moduleInfo;

    /**
     * Share dialog recorded by onStarToggled, its only setter; toggleStar updates its star state
     * only when a dialog has been recorded.
     */
    private ShareDialogFragment shareDialog;
    /**
     * Images of the gallery; it starts empty and is replaced in bindNewsData by the detail's image
     * list, which may be null.
     */
    private List<NewsDetailResp.Atlas> atlasList;

    private NewsDetailTitleBar titleBar;
    private MenuPanelView menuPanel;

    private ImageView shareButton;
    private ImageView commentButton;
    private CheckBox likeBox;
    private TextView likeCountView;
    private TextView commentInputView;
    private TextView commentCountView;

    private TextView originalView;
    private TextView sourceView;
    private TextView browseCountView;
    private TextView titleView;
    private TextView pageIndexView;
    private ExpandableTextView descriptionView;

    private RecyclerView imageList;
    private NewsDetailAtlasImageAdapter imageAdapter;
    private ViewPagerLayoutManager pagerLayoutManager;

    private NewsDetailAllCommentExpandView commentExpandView;
    private NewsDetailAllReplyExpandView replyExpandView;

    private ImageView rewardButton;

    private ViewGroup contentLayout;
    private ViewGroup overlayLayout;
    private ViewGroup bottomBar;
    private ViewGroup actionBar;
    private TextView titleOverlayView;
    private TextView pageIndexBottomView;

    /**
     * Used only to post delayed runnables (reply binding, theme reset) on the main looper; its
     * handleMessage does nothing.
     */
    private FragmentHandler handler;
    private Rect visibleRect;
    private Context context;

    /**
     * True when the cached detail reported no comments; it is passed to the reply dialog and
     * cleared once a comment is sent.
     */
    private boolean noComments;
    private String originalLabel;
    private String sourceLabel;
    private String starToast;

    /**
     * Number of images last bound; with currentPage it forms the page label, e.g. 3/12.
     */
    private int pageCount;
    /**
     * Zero-based index of the image in view, updated by the pager listener; it survives rebinding,
     * so a reload shows the same page when that page still exists.
     */
    private int currentPage;

    /**
     * Unsent reply text saved by one reply dialog and handed to the next, so closing the dialog
     * does not lose the draft.
     */
    private String draftReply;
    /**
     * Written by both module callbacks: the module list sets it from the module coded "article",
     * and module info sets it to its module URL, or an empty string for a null response. The final
     * value comes from whichever callback runs last.
     */
    private String moduleUrl;

    /**
     * Starts with an empty list so the pager listener's checks hold before any binding.
     */
    public NewsDetailAtlasFragment() {
        atlasList = new ArrayList<>();
    }

    private void showReplyComment(ResoldCommentResp comment) {
        replyExpandView.bindComment(comment);
    }

    /**
     * Opens the reply panel with its animation at once, but binds the comment only 350 ms later
     * through the main-looper handler.
     */
    private void showReplyDelayed(ResoldCommentResp comment) {
        replyExpandView.showWithAnimation();
        handler.postDelayed(() -> {
            showReplyComment(comment);
        }, 350);
    }

    /**
     * 显示打赏弹窗
     */
    private void showRewardDialog(View view) {
        // Ignored when CommonUtil.isFastDoubleClick reports that the reward button was tapped
        // again too quickly.
        if (CommonUtil.isFastDoubleClick(rewardButton)) {
            return;
        }
        if (newsDetail == null) {
            return;
        }
        // Without module info, the maximum amount is an empty string and the preset amount list is
        // null.
        RewardInfo rewardInfo = new RewardInfo(newsId, newsDetail.getUserId(), newsDetail.getMemberName(), moduleInfo == null ? "" : moduleInfo.getMaxRewardAmount(), moduleInfo == null ? null : moduleInfo.getPresetRewardAmountList());
        RewardsDialogFragment fragment = RewardsDialogFragment.newInstance(rewardInfo, true, "article");
        // commitAllowingStateLoss lets the dialog be added even after the activity saved its
        // state; such a transaction may then be lost on restore.
        getChildFragmentManager().beginTransaction().add(fragment, "").commitAllowingStateLoss();
    }

    private void resetTheme() {
        applyTheme(true);
    }

    /**
     * 点击收藏按钮
     *
     * @param toStar     是否要收藏
     * @param isLoggedIn 是否已经登录
     */
    private void toggleStar(boolean toStar, Boolean isLoggedIn) {
        // isLoggedIn comes from the asynchronous check in requestToggleStar; a false value sends
        // the user to log in and no request is made.
        if (!isLoggedIn) {
            login();
            return;
        }

        if (newsDetail == null) {
            return;
        }

        if (newsHomeClientFactory == null) {
            return;
        }

        // The request asks the server for the state given by toStar. On failure only a toast with
        // the server message appears, and nothing is shown when that message is empty.
        newsHomeClientFactory.setNewsPraise(newsDetail.getId(), toStar, new ResultCallback<String, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                if (error != null && !TextUtils.isEmpty(error.getErrorMsg())) {
                    CommonUtil.showToastWithDuration(context, error.getErrorMsg(), 1500);
                }
            }

            @Override
            public void onSuccess(String status) {
                // The new state follows toStar, so local state and the share dialog match the
                // state that was requested from the server.
                if (!toStar) {
                    newsDetail.setStar(false);
                    if (null != shareDialog) {
                        shareDialog.setStarred(false);
                    }
                } else {
                    newsDetail.setStar(true);
                    if (null != shareDialog) {
                        shareDialog.setStarred(true);
                    }
                    // The success toast appears only when starring, not when unstarring.
                    CommonUtil.showToastWithDuration(context, starToast, 1500);
                }
            }
        });
    }

    /**
     * Passes the detail through the process-wide ValueCache under a fixed key instead of the
     * arguments Bundle. onCreate reads it back by the same key, so this call must come before that
     * fragment's onCreate.
     */
    public static NewsDetailAtlasFragment newInstance(NewsDetailResp newsDetailInfo) {
        NewsDetailAtlasFragment fragment = new NewsDetailAtlasFragment();
        ValueCache.getInstance().put("NewsDetailAtlasFragment.newsDetailInfo", newsDetailInfo);
        return fragment;
    }

    /**
     * When the comment panel is showing, toggle closes it and the dark theme returns 200 ms later.
     * Otherwise toggle opens it and the light theme is applied at once.
     */
    private void toggleComments() {
        if (commentExpandView.getVisibility() == View.VISIBLE) {
            commentExpandView.toggle();
            handler.postDelayed(() -> {
                resetTheme();
            }, 200);
        } else {
            commentExpandView.toggle();
            applyTheme(false);
        }
    }

    /**
     * 填充数据
     */
    private void bindNewsData() {
        if (newsDetail == null) {
            return;
        }

        // The badge text comes from getCommentCount, but whether it is shown depends on the
        // numeric getCommentCountValue; zero or less hides it.
        if (newsDetail.getCommentCountValue() > 0) {
            commentCountView.setText(newsDetail.getCommentCount());
            commentCountView.setVisibility(View.VISIBLE);
        } else {
            commentCountView.setVisibility(View.GONE);
        }

        updateUpCount(newsDetail.getUpCountValue());
        likeBox.setChecked(newsDetail.isUp());

        // Original items show the original label and hide the source. Other items show
        // "label：source" only when a source is present, and otherwise show neither view.
        originalView.setText(originalLabel);
        if (newsDetail.isOriginal()) {
            originalView.setVisibility(View.VISIBLE);
            sourceView.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(newsDetail.getSource())) {
                originalView.setVisibility(View.GONE);
                sourceView.setVisibility(View.GONE);
            } else {
                originalView.setVisibility(View.GONE);
                sourceView.setVisibility(View.VISIBLE);
                sourceView.setText(sourceLabel + "：" + newsDetail.getSource());
            }
        }

        browseCountView.setText(newsDetail.getBrowseCount());
        titleView.setText(Html.fromHtml(newsDetail == null ? "" : newsDetail.getTitle(), null, null));
        titleOverlayView.setText(Html.fromHtml(newsDetail == null ? "" : newsDetail.getTitle(), null, null));

        // The local shadows the field and is then stored into it, so the pager listener reads the
        // same list the adapter received.
        final List<NewsDetailResp.Atlas> atlasList = newsDetail.getImageList();

        this.atlasList = atlasList;

        // With no images, both page labels and the caption are hidden and the adapter is not given
        // a list.
        if (atlasList == null || atlasList.isEmpty()) {
            pageIndexView.setVisibility(View.GONE);
            pageIndexBottomView.setVisibility(View.GONE);
            descriptionView.setVisibility(View.GONE);
        } else {
            // pageCount must be set before showAtlasPage, which uses it as the denominator of the
            // page label.
            pageCount = atlasList.size();
            imageAdapter.setAtlases(atlasList);
            pageIndexView.setVisibility(View.VISIBLE);
            pageIndexBottomView.setVisibility(View.VISIBLE);
            descriptionView.setVisibility(View.VISIBLE);
            // Shows the current page's text with its index, falling back to the first image when
            // currentPage lies past the bound list.
            int shownPage = currentPage < pageCount ? currentPage : 0;
            showAtlasPage(shownPage, atlasList.get(shownPage));
        }
    }

    private void loadModuleData() {
        // Two separate requests start here. Both callbacks write moduleUrl, and the module-list
        // success also enables the title bar's more entry.
        moduleClient.getMoreModules(new ResultCallback<List<MoreModuleResp>, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                // If the module list fails, the title bar's more entry is disabled.
                titleBar.setMoreEnabled(false);
            }

            @Override
            public void onSuccess(List<MoreModuleResp> data) {
                titleBar.setMoreEnabled(true);
                List<FuncResp> middleFuncList = new ArrayList<>();
                // Each non-null module is copied field by field into a FuncResp for the menu
                // panel; null entries are skipped.
                for (MoreModuleResp module : data) {
                    if (module == null) {
                        continue;
                    }

                    if (module.getCode().equals("article")) {
                        moduleUrl = module.getUrl();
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
                    middleFuncList.add(func);
                }
                menuPanel.setFuncList(middleFuncList);
            }
        });

        newsHomeClientFactory.getNewsModuleInfo(new ResultCallback<NewsModuleInfoResp, ApiError>() {
            @Override
            public void onSuccess(NewsModuleInfoResp newsModuleInfoResp) {
                moduleInfo = newsModuleInfoResp;
                moduleUrl = moduleInfo == null ? "" : moduleInfo.getModuleUrl();
                // The reward button appears only when both the news item and the module-wide
                // setting enable rewards. A null module-info response counts as disabled.
                boolean isGlobalOpen = newsModuleInfoResp != null ? newsModuleInfoResp.isRewardOpen() : false;

                if (newsDetail != null && newsDetail.isRewardOpen() && isGlobalOpen) {
                    rewardButton.setVisibility(View.VISIBLE);
                } else {
                    rewardButton.setVisibility(View.GONE);
                }
            }

            // A failed module-info request leaves moduleInfo, moduleUrl and the reward button as
            // they were.
            @Override
            public void onFail(ApiError error) {

            }
        });
    }

    /**
     * Builds the "n/total" label from the zero-based index. Index 2 of 12 gives "3/12", and the
     * span enlarges only the "3" by 1.6667; index 9 gives "10/12", and the span enlarges both
     * characters of "10". The same span goes to both page labels, and the caption is hidden when
     * the image title is empty.
     */
    private void showAtlasPage(int currentPage, NewsDetailResp.Atlas atlasItem) {
        String pageTitle = (currentPage + 1) + "/" + pageCount;
        SpannableString span = new SpannableString(pageTitle);
        span.setSpan(new RelativeSizeSpan(1.6667f), 0, String.valueOf(currentPage + 1).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        pageIndexView.setText(span);
        pageIndexBottomView.setText(span);
        String description = atlasItem.getTitle();
        descriptionView.setText(description);
        descriptionView.setVisibility(TextUtils.isEmpty(description) ? View.GONE : View.VISIBLE);
    }

    /**
     * A count of zero or less hides the like counter instead of showing 0 or a negative number.
     */
    private void updateUpCount(int upCount) {
        if (upCount <= 0) {
            likeCountView.setVisibility(View.GONE);
        } else {
            likeCountView.setText(String.valueOf(upCount));
            likeCountView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The caller decides showStar and showReport: the title bar's share passes true for both,
     * while the share button and the menu panel's close pass false. Without a detail, every share
     * field is an empty string.
     */
    private void showShareDialog(boolean showStar, boolean showReport) {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity == null) {
            return;
        }

        ShareInfoModel shareInfo = new ShareInfoModel(
                newsDetail == null ? "" : newsDetail.getTitle(),
                newsDetail == null ? "" : newsDetail.getDescription(),
                newsDetail == null ? "" : newsDetail.getUrl(),
                newsDetail == null ? "" : newsDetail.getImage()
        );
        ShareFuncConfig funcConfig = new ShareFuncConfig(
                newsDetail == null ? "" : newsDetail.getUrl(),
                showStar, true, false, showReport, false
        );
        // The dialog's star state is seeded from the detail; without a detail it starts unstarred.
        funcConfig.setStar(newsDetail != null && newsDetail.isStar());
        activity.showShareDialogWithCallback(shareInfo, funcConfig, new ShareDialogFragment.ActionListener() {
            @Override
            public void onReport() {
                if (newsDetail != null) {
                    ReportInfo info = new ReportInfo(newsDetail.getId(), newsDetail.getMemberName(), newsDetail.getTitle());
                    getChildFragmentManager().beginTransaction().add(ReportDialogFragment.newInstance("article", info, true), "").commitAllowingStateLoss();
                }
            }

            @Override
            public void onGeneratePoster() {
                DetailQrCodeInfo info = new DetailQrCodeInfo("article", newsDetail);
                getChildFragmentManager().beginTransaction().add(DetailQrCodeDialogFragment.newInstance(info), "").commitAllowingStateLoss();
            }

            @Override
            public void onStarToggled(ShareDialogFragment share) {
                // Records the dialog so toggleStar's success callback can update its star state,
                // then requests the opposite of the current star state.
                shareDialog = share;
                requestToggleStar(!newsDetail.isStar());
            }

            // Browse history and scan code do nothing on this screen.
            @Override
            public void onBrowseHistory() {

            }

            @Override
            public void onScanCode() {

            }
        });
    }

    /**
     * true applies the dark full-screen look used over the images; false applies the light look
     * set while the comment panel opens. Only the dark branch resets likeBox's checked state from
     * the detail.
     */
    private void applyTheme(boolean inFullScreen) {
        if (inFullScreen) {
            contentLayout.setBackgroundColor(Color.parseColor("#FF1A1A1C"));
            shareButton.setImageResource(R.drawable.share_btn_black_bg);
            likeBox.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableUtils.getDrawable(context, R.drawable.article_detail_unlike_icon_liuhai), null, null, null);
            likeBox.setChecked(newsDetail == null ? false : newsDetail.isUp());
            likeCountView.setTextColor(DrawableUtils.getColor(context, R.color.white));
            commentButton.setImageResource(R.drawable.article_detail_comment_btn_icon_liuhai);
            commentInputView.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableUtils.getDrawable(context, R.drawable.edit_comment_icon_liuhai), null, null, null);
            commentInputView.setBackgroundResource(R.drawable.article_detail_gather_edit_cmt_bg_darkmode);
            commentInputView.setHintTextColor(Color.parseColor("#FF999999"));
        } else {
            contentLayout.setBackgroundColor(DrawableUtils.getColor(context, R.color.white));
            shareButton.setImageResource(R.drawable.share_btn_bg);
            likeBox.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableUtils.getDrawable(context, R.drawable.article_detail_like_icon), null, null, null);
            likeCountView.setTextColor(DrawableUtils.getColor(context, R.color.appColorDarkText));
            commentButton.setImageResource(R.drawable.article_detail_comment_icon);
            commentInputView.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableUtils.getDrawable(context, R.drawable.comment_icon), null, null, null);
            commentInputView.setBackgroundResource(R.drawable.edit_cmt_root_bg);
            commentInputView.setHintTextColor(Color.parseColor("#ff5e5e5e"));
        }
    }

    /**
     * Login is judged here from the stored user id, whereas the star path asks UserSessionManager
     * through a callback.
     */
    private void toggleUp() {
        String currentUserId = UserSessionManager.getCurrentUserId(context);
        if (TextUtils.isEmpty(currentUserId)) {
            login();
            return;
        }

        if (TextUtils.isEmpty(newsId)) {
            return;
        }

        if (newsHomeClientFactory == null || newsDetail == null) {
            return;
        }

        // submitAction carries no target state, so the success handler flips the local like state
        // itself. A liked item with 5 likes becomes unliked with 4; an unliked item with 5 becomes
        // liked with 6 and plays the like animation. On failure only a centred toast with the
        // server message appears.
        newsHomeClientFactory.submitAction(currentUserId, newsId, new ResultCallback<String, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                if (error != null && !TextUtils.isEmpty(error.getErrorMsg())) {
                    CommonUtil.showCenterToast(context, error.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(String data) {
                if (newsDetail.isUp()) {
                    newsDetail.setUp(false);
                    likeBox.setChecked(false);
                    int upCount = newsDetail.getUpCountValue() - 1;
                    newsDetail.setUpCount(String.valueOf(upCount));
                    updateUpCount(upCount);
                } else {
                    newsDetail.setUp(true);
                    likeBox.setChecked(true);
                    playLikeAnimation(likeBox);
                    int upCount = newsDetail.getUpCountValue() + 1;
                    newsDetail.setUpCount(String.valueOf(upCount));
                    updateUpCount(upCount);
                }
            }
        });
    }

    /**
     * Loads the like animator from resources and runs it on the given check box; a null box is
     * ignored.
     */
    private void playLikeAnimation(CheckBox likeBox) {
        if (likeBox == null) {
            return;
        }
        Animator animator = AnimatorInflater.loadAnimator(context, R.animator.animator_circle_like);
        animator.setTarget(likeBox);
        animator.start();
    }

    /**
     * Closes one layer at a time: an open reply panel first, and the comment panel only when no
     * reply panel is open, after which the dark theme returns 200 ms later. With neither panel
     * open, nothing happens.
     */
    private void closeReplyOrComments() {
        if (replyExpandView.getVisibility() == View.VISIBLE) {
            replyExpandView.hideWithAnimation();
        } else if (commentExpandView.getVisibility() == View.VISIBLE) {
            commentExpandView.hide();
            handler.postDelayed(() -> {
                resetThemeAfterHide();
            }, 200);
        }
    }

    /**
     * Unlike closeReplyOrComments, hides both panels at once and always schedules the dark theme
     * 200 ms later, even when no panel was open.
     */
    private void hidePanels() {
        if (replyExpandView.getVisibility() == View.VISIBLE) {
            replyExpandView.hideWithAnimation();
        }

        if (commentExpandView.getVisibility() == View.VISIBLE) {
            commentExpandView.hide();
        }

        handler.postDelayed(() -> {
            resetThemeAfterPanels();
        }, 200);
    }

    /**
     * Finds and wires every view. It runs from onCreateView before onReloadData, so the binding
     * code and the module callbacks find these fields set.
     */
    private void initViews(View rootView) {
        View back = findView(rootView, R.id.atlas_back);
        back.setOnClickListener(this::onCloseClick);

        titleBar = findView(rootView, R.id.atlas_title_bar);
        // Pads the title bar's top by the status bar height so its content sits below the status
        // bar.
        titleBar.setPaddingRelative(titleBar.getPaddingStart(), getStatusBarHeight(), titleBar.getPaddingEnd(), titleBar.getPaddingBottom());
        titleBar.setPossessFragment(this);
        titleBar.setNewsHomeClientFactory(newsHomeClientFactory);
        titleBar.setResoldClientFactory(resoldClientFactory);
        titleBar.showMemberStyle(newsDetail);

        titleBar.setOnClickNewsDetailTitleBarListener(new NewsDetailTitleBar.TitleBarActionListener() {

            @Override
            public void onBack() {
                ((BaseActivity) getActivity()).onBackPressed();
            }

            @Override
            public void onShare() {
                // Panels close before the share dialog opens, and this path offers both the star
                // and report entries.
                hidePanels();
                showShareDialog(true, true);
            }
        });

        menuPanel = new MenuPanelView(context);
        menuPanel.setVisibility(View.GONE);
        RelativeLayout.LayoutParams menuParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The menu panel is attached to the activity's content view, not to this fragment's
        // layout, so it covers the whole window; it is removed when this fragment's view is destroyed.
        getActivity().addContentView(menuPanel, menuParams);
        menuPanel.setStatusBarHeight(getStatusBarHeight());
        menuPanel.setMessageCount(UserSessionManager.getMessageCount(context));
        menuPanel.setOnClickModuleListener(new MenuPanelView.OnModuleClickListener() {
            @Override
            public void onFuncClick(@NonNull FuncResp func) {
                // Menu clicks are dropped when the fragment has no activity or the activity is
                // already destroyed; otherwise the activity navigates by the function's code and
                // URL.
                BaseActivity activity = (BaseActivity) getActivity();
                if (activity == null || activity.isDestroyed()) {
                    return;
                }
                activity.navigate(func.getCode(), func.getUrl());
            }

            @Override
            public void onReport() {

            }

            @Override
            public void onClose() {
                // Closing the menu panel opens the share dialog without the star or report
                // entries.
                showShareDialog(false, false);
            }
        });

        // 分享
        shareButton = findView(rootView, R.id.atlas_share);
        shareButton.setOnClickListener(this::onShareClick);

        // 展开评论
        commentButton = findView(rootView, R.id.atlas_toggle_comments);
        commentButton.setOnClickListener(this::onCommentToggleClick);

        // 评论数量
        commentCountView = findView(rootView, R.id.atlas_comment_count);

        // 点赞
        likeBox = findView(rootView, R.id.atlas_like_box);
        likeBox.setOnClickListener(this::onLikeClick);
        likeCountView = findView(rootView, R.id.atlas_like_count);
        // Taps on the count go through likeBox.performClick, so they follow the same like path as
        // taps on the box.
        likeCountView.setOnClickListener(this::onLikeTextClick);

        // 评论框
        commentInputView = findView(rootView, R.id.atlas_comment_input);
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);

        // The hint comes from the app config and is an empty string when no config is available.
        commentInputView.setHint(appConfig == null ? "" : appConfig.getDefaultCommentHint());
        commentInputView.setOnClickListener(this::onCommentInputClick);

        // 原创
        originalView = findView(rootView, R.id.atlas_original);
        // 来源
        sourceView = findView(rootView, R.id.atlas_source);
        // 浏览数
        browseCountView = findView(rootView, R.id.atlas_browsing_number);
        // 标题
        titleView = findView(rootView, R.id.atlas_title);
        // 当前页码
        pageIndexView = findView(rootView, R.id.atlas_page_number);

        // 图集描述
        descriptionView = findView(rootView, R.id.atlas_description);
        // Suffix spans drawn after the collapsed and expanded caption, each with its label word,
        // an arrow bitmap and sizes converted from dp to pixels.
        descriptionView.setExpandSuffixSpan(descriptionView.createSuffixSpan(
                "展开", 11, Typeface.DEFAULT, Color.parseColor("#A6A6A6"),
                DrawableUtils.getDrawable(getContext(), R.drawable.expand_suffix_bg),
                BitmapFactory.decodeResource(getContext().getResources(), R.drawable.polygon_article_arrow_down),
                DensityUtil.dp2px(getContext(), 12),
                DensityUtil.dp2px(getContext(), 8),
                DensityUtil.dp2px(getContext(), 16),
                DensityUtil.dp2px(getContext(), 7.5f),
                DensityUtil.dp2px(getContext(), 2),
                DensityUtil.dp2px(getContext(), 23)
        ));
        descriptionView.setShrinkSuffixSpan(descriptionView.createSuffixSpan(
                "收起", 11, Typeface.DEFAULT, Color.parseColor("#A6A6A6"),
                DrawableUtils.getDrawable(getContext(), R.drawable.expand_suffix_bg),
                BitmapFactory.decodeResource(getContext().getResources(), R.drawable.polygon_article_arrow_up),
                DensityUtil.dp2px(getContext(), 12),
                DensityUtil.dp2px(getContext(), 8),
                DensityUtil.dp2px(getContext(), 16),
                DensityUtil.dp2px(getContext(), 7.5f),
                DensityUtil.dp2px(getContext(), 2),
                DensityUtil.dp2px(getContext(), 23)
        ));

        descriptionView.setExpandLength(10);
        descriptionView.setExpandViewWidth(DensityUtil.dp2px(getContext(), 50));

        // 图片列表
        imageList = findView(rootView, R.id.atlas_image_list);

        // 图片列表自定义管理器
        pagerLayoutManager = new ViewPagerLayoutManager(context, RecyclerView.HORIZONTAL, false);
        // The listener ignores reports for the page already in view. For a new page it calls
        // resetScaleAt on the adapter, then shows that page's label and caption only when the
        // index lies inside the bound list.
        pagerLayoutManager.setOnViewPagerListener(new ActionListener() {
            @Override
            public void onProgressChanged(int position, boolean isCanScroll) {
                if (currentPage == position) {
                    return;
                }
                currentPage = position;
                imageAdapter.resetScaleAt(currentPage);
                if (atlasList != null && !atlasList.isEmpty() && pageCount > currentPage) {
                    showAtlasPage(currentPage, atlasList.get(currentPage));
                }
            }

            @Override
            public void onStateChanged(boolean isScroll, int currentPosition) {

            }

            @Override
            public void onDismiss() {

            }
        });
        imageList.setLayoutManager(pagerLayoutManager);
        imageAdapter = new NewsDetailAtlasImageAdapter(context);
        imageList.setAdapter(imageAdapter);
        // Image taps go to onImageItemClick, which either closes the comment layer or toggles the
        // bars.
        imageAdapter.setListener(this::onImageItemClick);

        // 评论弹出评论框
        commentExpandView = findView(rootView, R.id.atlas_comment_input_expand);
        commentExpandView.setPossessFragment(this);
        // The comment panel is loaded with newsId, which is an empty string when no detail was
        // cached.
        commentExpandView.reload(newsId);
        // A fragment whose cached detail was missing starts with a total comment count of 0.
        commentExpandView.setTotalCommentCount(newsDetail == null ? 0 : newsDetail.getCommentCountValue());
        // Opening a comment's replies from the comment panel goes through showReplyDelayed.
        commentExpandView.setOnViewReplyListener(this::showReplyDelayed);

        // 弹出回复评论框
        replyExpandView = findView(rootView, R.id.full_screen_reply_comment);
        replyExpandView.setPossessFragment(this);
        // The reply panel's height is fixed at 512 dp, converted to pixels.
        replyExpandView.setViewHeight(DensityUtil.dp2px(context, 512f));
        // 打赏
        rewardButton = findView(rootView, R.id.detail_reward_btn);
        rewardButton.setOnClickListener(this::showRewardDialog);

        // 内容布局
        contentLayout = findView(rootView, R.id.detail_atlas_content_root);
        // 覆盖层
        overlayLayout = findView(rootView, R.id.data_layer);
        // Tapping the overlay layer expands or collapses the caption.
        overlayLayout.setOnClickListener(this::onOverlayClick);
        // 底部栏
        bottomBar = findView(rootView, R.id.bottom_overlay);
        // 底部操作栏，点击切换底部面板
        actionBar = findView(rootView, R.id.fl_bottom_bar);
        actionBar.setOnClickListener(this::onActionBarClick);
        // 标题覆盖层
        titleOverlayView = findView(rootView, R.id.detail_title_overlay);
        // 页码覆盖层
        pageIndexBottomView = findView(rootView, R.id.art_show_page_count);
    }

    /**
     * resetTheme, resetThemeAfterHide and resetThemeAfterPanels all apply the dark theme.
     */
    private void resetThemeAfterHide() {
        applyTheme(true);
    }

    private void resetThemeAfterPanels() {
        applyTheme(true);
    }

    /**
     * The close control closes the reply or comment panel rather than leaving the screen; leaving
     * is handled by the title bar's onBack.
     */
    private void onCloseClick(View view) {
        closeReplyOrComments();
    }

    /**
     * Quick repeated taps are ignored; otherwise the panels close and the share dialog opens
     * without the star or report entries.
     */
    private void onShareClick(View view) {
        if (CommonUtil.isFastDoubleClick(shareButton)) {
            return;
        }

        hidePanels();
        showShareDialog(false, false);
    }

    private void onOverlayClick(View view) {
        descriptionView.toggleExpand();
    }

    /**
     * Quick repeated taps on the action bar are ignored before the bars are toggled.
     */
    private void onActionBarClick(View view) {
        if (CommonUtil.isFastDoubleClick(actionBar)) {
            return;
        }
        toggleBottomPanels();
    }

    private void onCommentToggleClick(View view) {
        if (newsDetail == null) {
            return;
        }
        toggleComments();
    }

    /**
     * A CheckBox toggles its own checked state before this listener runs, so flipping it back
     * restores the previous state. toggleUp sets the real state only after the server accepts the
     * action.
     */
    private void onLikeClick(View view) {
        hidePanels();
        likeBox.setChecked(!likeBox.isChecked());
        toggleUp();
    }

    private void onLikeTextClick(View view) {
        likeBox.performClick();
    }

    private void onCommentInputClick(View view) {
        if (CommonUtil.isFastDoubleClick(commentInputView)) {
            return;
        }
        hidePanels();
        // The reply dialog is told whether the article still has no comments and is given the last
        // saved draft.
        NewsReplyDialogFragment replyFragment = NewsReplyDialogFragment.newInstance(true, noComments, newsId, "", draftReply);
        replyFragment.setCommentListener(new NewsReplyDialogFragment.CommentListener() {
            @Override
            public void onCommentSent() {
                // After the first comment is sent, later dialogs are no longer told that the
                // article has no comments.
                if (noComments) {
                    noComments = false;
                }
            }

            @Override
            public void onCommentAdded(ResoldCommentResp comment) {
                if (commentExpandView != null) {
                    // New comments are added to the comment panel directly rather than by
                    // reloading it.
                    commentExpandView.addComment(comment);
                }
            }

            @Override
            public void saveDraft(String draft) {
                draftReply = draft;
            }
        });
        getChildFragmentManager().beginTransaction().add(replyFragment, "").commitAllowingStateLoss();
    }

    /**
     * position, what and payload are not used. While the comment panel is open, a tap closes the
     * comment layer; otherwise it swaps the bottom bar and action bar and expands or collapses the
     * caption.
     */
    private void onImageItemClick(int position, int what, Object payload) {
        if (commentExpandView.getVisibility() == View.VISIBLE) {
            closeReplyOrComments();
        } else {
            toggleBottomPanels();
            descriptionView.toggleExpand();
        }
    }

    /**
     * Makes the bar visible, then slides it up from its own height over 300 ms while fading it in
     * over 150 ms. If the bar has not been laid out, its height is 0 and only the fade shows.
     */
    public void showBottomBar() {
        bottomBar.setVisibility(View.VISIBLE);
        ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(bottomBar, "translationY", bottomBar.getHeight(), 0);
        slideAnimator.setDuration(300);
        ObjectAnimator fadeInAnimator = ObjectAnimator.ofFloat(bottomBar, "alpha", 0f, 1f);
        fadeInAnimator.setDuration(150);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(slideAnimator, fadeInAnimator);
        animatorSet.start();
    }

    /**
     * Same as showBottomBar, but the slide starts from a fixed 82 dp offset instead of the view's
     * height.
     */
    public void showActionBar() {
        actionBar.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(actionBar, "translationY", DensityUtil.dp2px(context, 82), 0);
        animator.setDuration(300);
        ObjectAnimator fadeInAnimator = ObjectAnimator.ofFloat(actionBar, "alpha", 0f, 1f);
        fadeInAnimator.setDuration(150);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animator, fadeInAnimator);
        set.start();
    }

    /**
     * The login state arrives asynchronously, and toggleStar runs in its callback with the
     * requested state.
     */
    public void requestToggleStar(boolean toStar) {
        UserSessionManager.getInstance().isLoggedIn(isLoggedIn -> toggleStar(toStar, isLoggedIn));
    }

    /**
     * The branch is chosen by whether bottomBar is GONE. hideBottomBar sets GONE only when its 200
     * ms animation ends, so a second call during that animation takes the else branch again.
     */
    public void toggleBottomPanels() {
        if (View.GONE == bottomBar.getVisibility()) {
            hideActionBar();
            showBottomBar();
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) imageList.getLayoutParams();
            // With the bottom bar shown, the list ends 53 dp above the bottom and the caption
            // collapses; with the action bar shown, the list is pulled up by 53 dp instead.
            lp.bottomMargin = DensityUtil.dp2px(context, 53);
            lp.topMargin = DensityUtil.dp2px(context, 0);
            imageList.setLayoutParams(lp);
            descriptionView.collapse();
        } else {
            hideBottomBar();
            showActionBar();
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) imageList.getLayoutParams();
            lp.bottomMargin = 0;
            lp.topMargin = DensityUtil.dp2px(context, -53);
            imageList.setLayoutParams(lp);
        }
    }

    /**
     * Module requests start before the detail is bound, and binding does not wait for them.
     */
    @Override
    protected void onReloadData() {
        super.onReloadData();
        loadModuleData();
        bindNewsData();
    }

    /**
     * Slides the bar down by its own height over 200 ms and sets it GONE only when the animation
     * ends; there is no fade on hiding.
     */
    public void hideBottomBar() {
        ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(bottomBar, "translationY", 0, bottomBar.getHeight());
        slideAnimator.setDuration(200);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(slideAnimator);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                bottomBar.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animatorSet.start();
    }

    /**
     * Mirrors hideBottomBar, using the fixed 82 dp offset that showActionBar starts from.
     */
    public void hideActionBar() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(actionBar, "translationY", 0, DensityUtil.dp2px(context, 82));
        animator.setDuration(200);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animator);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                actionBar.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        set.start();
    }

    /**
     * Runs before onCreateView, so the context, repositories, handler, cached detail and derived
     * fields all exist by the time initViews reads them.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        moduleClient = new AppDataRepository(context);
        newsHomeClientFactory = new NewsRepository(context);
        resoldClientFactory = new ResoldInfoApi(context);
        handler = new FragmentHandler(Looper.getMainLooper(), this);
        newsDetail = (NewsDetailResp) ValueCache.getInstance().takeOrDefault("NewsDetailAtlasFragment.newsDetailInfo", null);
        newsId = newsDetail == null ? "" : newsDetail.getId();
        // noComments is true only when a detail exists and reports zero or fewer comments; without
        // a detail it stays false.
        noComments = newsDetail != null && newsDetail.getCommentCountValue() <= 0;
        visibleRect = new Rect();
        // The labels and the star toast text are read once here from string resources.
        originalLabel = context.getString(NewsStrings.original);
        sourceLabel = context.getString(NewsStrings.source);
        starToast = getString(NewsStrings.star_success);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with the stored context rather than the given inflater, then wires the views
        // and reloads view state and data before returning.
        View rootView = LayoutInflater.from(context).inflate(LayoutIds.fragment_news_detail_atlas, container, false);
        initViews(rootView);
        onReloadView();
        onReloadData();
        return rootView;
    }

    @Override
    protected void onReloadView() {
        super.onReloadView();
    }

    /**
     * Detaches the menu panel from the activity's content view, where initViews added it.
     */
    @Override
    public void onDestroyView() {
        if (menuPanel != null && menuPanel.getParent() instanceof ViewGroup) {
            ((ViewGroup) menuPanel.getParent()).removeView(menuPanel);
        }
        super.onDestroyView();
    }

    /**
     * Keeps the menu panel's message badge in step with the event; a null event sets it to 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMsgCount(EventOnRefreshMsgCount event) {
        if (menuPanel != null) {
            menuPanel.setMessageCount(event == null ? 0 : event.getMsgCount());
        }
    }

    /**
     * Creates the module and news repositories again and rebinds the detail already held; neither
     * the module list nor the module info is fetched again here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        onReloadView();
        moduleClient = new AppDataRepository(context);
        newsHomeClientFactory = new NewsRepository(context);
        bindNewsData();
    }

    /**
     * WeakHandler subclass bound to this fragment with an empty handleMessage; only runnables
     * posted through it do any work.
     */
    static class FragmentHandler extends WeakHandler<NewsDetailAtlasFragment> {

        public FragmentHandler(Looper looper, NewsDetailAtlasFragment wrappedObject) {
            super(looper, wrappedObject);
        }

        @Override
        protected void handleMessage(NewsDetailAtlasFragment wrapper, Message msg) {

        }
    }

}
