/*
 * Shows a news item's comments in a bottom-anchored dialog and lets a logged-in user post
 * comments, reply to comments and like or unlike them. The news item arrives through ValueCache
 * under NEWS_DETAIL_KEY and is read back in onCreate. onCreateDialog builds the window and wires
 * the views in attachRootView, and only then starts the first page load and applies the
 * site-config texts, since both write to those views. Pages come from NewsRepository and flow
 * through onCommentsPage into the adapter. Typing, the send button and adapter actions route
 * through sendCurrentInput, where the isReplying, replyTarget and replyPosition fields (set by
 * prepareReply, cleared by the reply callbacks) choose between a new comment and a reply, while
 * posting and liking first ask UserSessionManager for the login state and open sign-in when it is
 * absent.
 */
package cn.calsaza.uikit.ui.news.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.server.resp.CommentResultResp;
import cn.calsaza.nativeui.server.resp.NewsDetailResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageResoldCommentResp;
import cn.calsaza.nativeui.server.resp.ResoldCommentResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseDialogFragment;
import cn.calsaza.uikit.ui.LoadActivity;
import cn.calsaza.uikit.ui.news.ViewIds;
import cn.calsaza.uikit.ui.news.adapter.NewsDetailSVCommentAdapter;
import cn.calsaza.uikit.ui.news.LayoutIds;
import cn.calsaza.uikit.ui.news.NewsStrings;
import cn.calsaza.uikit.ui.news.NewsDetailStyles;
import cn.calsaza.uikit.ui.news.NewsColorIds;
import cn.calsaza.uikit.ui.news.DrawableIds;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.user.session.UserInfo;

import app.data.remote.NewsRepository;
import app.data.remote.ResoldInfoApi;

import callback.CallbackResult;
import app.callback.ResultCallback;
import api.ApiError;

import java.util.List;

import res.CommonViewIds;

import app.util.LanguageStorage;
import app.util.PaintFactory;
import app.util.DrawableUtils;
import app.util.DensityUtil;
import app.util.UserSessionManager;
import app.util.AppInfoUtils;
import app.common.ValueCache;
import app.keyboard.KeyboardUtils;

/**
 * 新闻详情 - 评论弹窗
 */
public class NewsDetailSVCommentDialogFragment extends BaseDialogFragment {

    /**
     * Tag prefixed to the log line written when a reply request fails.
     */
    private final String logTag = NewsDetailSVCommentDialogFragment.class.getSimpleName();

    /**
     * ValueCache key that carries the news item from newInstance to onCreate in place of fragment
     * arguments; it is built from the class name, so every instance uses the same key.
     */
    private static final String NEWS_DETAIL_KEY = NewsDetailSVCommentDialogFragment.class.getSimpleName() + ".newsDetail";

    /**
     * Activity captured in onCreate and used for resources, repositories, toasts and the dialog
     * height, so it is null until onCreate has run.
     */
    private Context context;

    /* 全部评论个数 */
    private TextView commentCountText;

    /* 点赞服务层 */
    private ResoldInfoApi likeRepository;
    /* 评论列表布局 */
    private RecyclerView commentList;
    /* 输入内容区域布局 */
    private RelativeLayout inputContainer;
    /* 输入内容布局 */
    private TextView inputEditText;

    /**
     * Hosts the comment list and drives paging through its load-more callback; its footer state is
     * finished in onCommentsPage and onCommentsFailed.
     */
    private SmartRefreshLayout refreshLayout;

    /* 评论适配器 */
    private NewsDetailSVCommentAdapter commentAdapter;

    /* 底部弹窗 */
    private Dialog dialog;

    /* 全部评论的格式化串 */
    private String commentCountFormat;
    /* 回复某人的文本格式化串 */
    private String replyHintFormat;
    /* 发表你的看法 */
    private String speakHint;
    /* 此前没有评论时，评论成功后的提示文本 */
    private String anonymousName;
    /* 已有评论时，评论获得积分的提示文本 */
    private String anonymousFallback;
    /* 新闻详情 */
    private NewsDetailResp newsDetail;

    /* 评论服务层 */
    private NewsRepository commentRepository;
    /* 当前页码 */
    private int page = 1;
    /* 是否有下一页 */
    private boolean hasMorePages = false;
    /* 是否正在回复 */
    private boolean isReplying = false;
    /* 回复的目标 */
    private ResoldCommentResp replyTarget = null;
    /* 回复的楼层 */
    private int replyPosition = -1;
    /* 当前可见区域高度 */
    private int screenHeight;
    /* 上一次的可见区域高度 */
    private int lastVisibleHeight;

    /* 是否没有评论 */
    private boolean hasNoComments = false;

    /* 是回复楼中楼 */
    private boolean isSubReply = false;

    /**
     * Creates the dialog and parks the news item in the shared ValueCache rather than a Bundle;
     * when nothing is cached under the key, newsDetail stays null, no page is loaded and the count
     * shows 0.
     */
    public static NewsDetailSVCommentDialogFragment newInstance(NewsDetailResp newsDetail) {
        NewsDetailSVCommentDialogFragment fragment = new NewsDetailSVCommentDialogFragment();
        ValueCache.getInstance().put(NEWS_DETAIL_KEY, newsDetail);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is kept as the context for the fragment's whole lifetime; the format
        // strings read here are defaults that loadConfig may replace with site-config texts.
        context = getActivity();
        commentCountFormat = getString(NewsStrings.commentCountFormat);
        replyHintFormat = context.getString(NewsStrings.replyHintFormat);
        speakHint = context.getString(NewsStrings.speakHint);
        anonymousName = getString(NewsStrings.anonymousName);
        anonymousFallback = getString(NewsStrings.anonymousFallback);
        commentRepository = new NewsRepository(context);
        likeRepository = new ResoldInfoApi(context);
        // hasNoComments is true only when a news item exists and its comment count is zero or
        // less, and it stays false with no news item; it later picks which toast text follows a
        // successful post.
        newsDetail = (NewsDetailResp) ValueCache.getInstance().takeOrDefault(NEWS_DETAIL_KEY, null);
        hasNoComments = newsDetail != null && newsDetail.getCommentCountValue() <= 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both service objects are rebuilt on every resume with the context captured in onCreate,
        // replacing the ones created there.
        commentRepository = new NewsRepository(context);
        likeRepository = new ResoldInfoApi(context);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Without an activity the base dialog is used, otherwise a Dialog with the themed style;
        // either way the result is stored in the dialog field that dismissDialog relies on.
        if (getActivity() == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = new Dialog(getActivity(), NewsDetailStyles.dialogTheme);
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        ViewGroup windowView = null;
        Window window = dialog.getWindow();
        if (window != null) {
            windowView = (ViewGroup) window.getDecorView();
            WindowManager.LayoutParams wLayoutParams = window.getAttributes();
            // Anchors the window to the screen bottom at full width, with a fixed height of 460
            // converted by DensityUtil and the dialog's window animation style.
            wLayoutParams.gravity = Gravity.BOTTOM;
            wLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            wLayoutParams.height = DensityUtil.toPx(context, 460.0F);
            wLayoutParams.windowAnimations = NewsDetailStyles.windowAnimation;
            window.setAttributes(wLayoutParams);
        }

        // Inflated against the decor view only so layout params resolve (attach is false); the
        // view becomes the dialog content further down.
        View rootView = LayoutInflater.from(getActivity()).inflate(LayoutIds.commentDialog, windowView, false);
        attachRootView(rootView);

        // Loading and config run after attachRootView because both write to views and to the
        // adapter that it looks up; reversing the order would reach null fields.
        loadComments();
        loadConfig();
        // Tapping outside routes through dismissDialog, so the keyboard is hidden before the
        // dialog closes.
        setTouchOutsideListener(dialog, this::dismissDialog);

        dialog.setContentView(rootView);
        // 可取消，点击外部也可取消
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    protected void attachRootView(View contentView) {
        super.attachRootView(contentView);
        // 监听可见区域高度的变化，判断键盘显示/隐藏，切换输入区域的样式
        lastVisibleHeight = contentView.getHeight();
        ViewTreeObserver observer = contentView.getViewTreeObserver();
        if (observer != null && observer.isAlive()) {
            observer.addOnGlobalLayoutListener(() -> {
                Rect r = new Rect();
                contentView.getWindowVisibleDisplayFrame(r);
                // Example: a visible frame shrinking from 1920 to 1100 pixels means the keyboard
                // opened, so the input gets the collapsed background; growing back means it
                // closed. Equal heights change nothing.
                int visibleHeight = r.bottom - r.top;
                screenHeight = visibleHeight;
                if (visibleHeight < lastVisibleHeight) {
                    /* 键盘显现 */
                    lastVisibleHeight = visibleHeight;
                    inputContainer.setBackgroundResource(DrawableIds.inputBackgroundCollapsed);
                    inputEditText.setTextColor(DrawableUtils.getColor(context, NewsColorIds.textColorDefault));
                } else if (visibleHeight > lastVisibleHeight) {
                    /* 键盘消失 */
                    lastVisibleHeight = visibleHeight;
                    inputContainer.setBackgroundResource(DrawableIds.inputBackgroundExpanded);
                    inputEditText.setTextColor(DrawableUtils.getColor(context, NewsColorIds.textColorFocused));
                    // Dropping focusability when the keyboard closes means the next touch on the
                    // input goes through onInputTouch and its login check again.
                    inputEditText.setFocusable(false);
                }
            });
        }

        commentCountText = contentView.findViewById(ViewIds.commentCountView);
        // The first count comes from the news item; loadConfig and each loaded page overwrite it
        // with their own values.
        commentCountText.setText(String.format(commentCountFormat, newsDetail == null ? "0" : newsDetail.getCommentCount()));

        // 关闭按钮
        ImageView closeButton = contentView.findViewById(ViewIds.closeButton);
        closeButton.setOnClickListener(this::onCloseClick);

        refreshLayout = contentView.findViewById(ViewIds.refreshView);
        // Auto load-more, with loading allowed even when the content does not fill the list, lets
        // more pages be fetched as the user scrolls.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);

        // 编辑区域
        inputContainer = contentView.findViewById(ViewIds.inputContainerView);
        inputEditText = contentView.findViewById(ViewIds.inputEditView);
        inputEditText.setOnTouchListener(this::onInputTouch);
        // The IME shows a Send action and no fullscreen extract editor, so the dialog stays
        // visible while typing.
        inputEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_SEND);
        inputEditText.setOnEditorActionListener(this::onEditorAction);

        TextView sendButton = contentView.findViewById(ViewIds.sendButton);
        sendButton.setOnClickListener(this::onSendClick);

        // 评论列表
        commentList = contentView.findViewById(ViewIds.commentListView);
        commentList.setLayoutManager(new FixLinearLayoutManager(context, FixLinearLayoutManager.VERTICAL, false));
        // Dividers use stroke paints built from the divider colour with widths 25 and 6, and a
        // divider is drawn after the last row as well.
        HorizontalDividerItemDecoration decoration = new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, NewsColorIds.dividerColor, 25.0F))
                .edgePaint(PaintFactory.createStrokePaintFromRes(context, NewsColorIds.dividerColor, 6.0F))
                .showLastDivider(true)
                .build();
        commentList.addItemDecoration(decoration);

        commentAdapter = new NewsDetailSVCommentAdapter(context);
        commentList.setAdapter(commentAdapter);
        // The adapter reports row actions to onCommentAction by numeric id.
        commentAdapter.setOnCommentActionListener(this::onCommentAction);
    }

    /**
     * 加载评论数据
     */
    private void loadComments() {
        // No news item means no id to query, so nothing is requested and the list stays empty.
        if (newsDetail == null) return;
        // Requests the page held in the page field; onCommentsPage advances it after each
        // successful page.
        commentRepository.getPageComments(newsDetail.getId(), page, new ResultCallback<PageResoldCommentResp, ApiError>() {
            @Override
            public void onSuccess(PageResoldCommentResp response) {
                onCommentsPage(response);
            }

            @Override
            public void onFail(ApiError error) {
                onCommentsFailed();
            }
        });
    }

    /**
     * 加载配置文件
     */
    private void loadConfig() {
        TextSiteConfigResp siteConfigModel = LanguageStorage.getSiteConfig(context);
        // When no site config is stored, the resource strings read in onCreate stay in force.
        if (siteConfigModel == null) return;
        commentCountFormat = siteConfigModel.getTextNumberOfComment();
        replyHintFormat = siteConfigModel.getTextReplySomeone();
        speakHint = siteConfigModel.getTextSpeakYourOpinion();
        // Redraws the count with the newly loaded format, since attachRootView already drew it
        // with the resource format.
        commentCountText.setText(String.format(commentCountFormat, newsDetail == null ? "0" : newsDetail.getCommentCount()));
        inputEditText.setHint(siteConfigModel.getTextSpeakYourOpinion());
        commentAdapter.setSiteConfig(siteConfigModel);
    }

    /**
     * 关闭按钮点击事件
     */
    private void onCloseClick(View view) {
        dismissDialog();
    }

    /**
     * 加载更多评论
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        // Loads only while the last page reported more pages; otherwise the call does nothing.
        if (hasMorePages) {
            commentList.setVisibility(View.VISIBLE);
            loadComments();
        }
    }

    private void setComments(List<ResoldCommentResp> commentList) {
        // Null or empty input resets the count to 0 and leaves the adapter untouched; otherwise
        // the count shows the list size and the adapter's rows are replaced.
        if (commentList == null || commentList.isEmpty()) {
            commentCountText.setText(String.format(commentCountFormat, 0));
        } else {
            commentCountText.setText(String.format(commentCountFormat, commentList.size()));
            commentAdapter.setComments(commentList);
        }
    }

    /**
     * The flag decides between replacing the rows (first page) and appending them.
     */
    private void showComments(boolean isFirstPage, List<ResoldCommentResp> commentList) {
        if (isFirstPage) {
            // 显示第一页
            setComments(commentList);
        } else {
            appendComments(commentList);
        }
    }

    /**
     * 输入框的点击事件
     */
    private boolean onInputTouch(View view, MotionEvent motionEvent) {
        // 触摸，验证当前是否登录
        UserSessionManager.getInstance().isLoggedIn(this::onInputFocusChanged);
        // Returning false lets the TextView handle the touch normally; the login check answers
        // later through its callback.
        return false;
    }

    private void onInputFocusChanged(Boolean isLoggedIn) {
        // Focus is granted only to a logged-in user; otherwise the sign-in page opens and the
        // input stays non-focusable.
        if (!isLoggedIn) {
            // 唤起登录页面
            navigateToSignIn();
        } else {
            // 已登录状态
            inputEditText.requestFocus();
            inputEditText.setFocusable(true);
            inputEditText.setFocusableInTouchMode(true);
        }
    }

    /* 软键盘的发送键 */
    private boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Any IME action other than Send is ignored; returning false leaves the event unconsumed.
        if (EditorInfo.IME_ACTION_SEND == i) {
            sendCurrentInput();
        }
        return false;
    }

    /**
     * 发送按钮的点击事件
     */
    private void onSendClick(View view) {
        sendCurrentInput();
    }

    private void onCommentsPage(PageResoldCommentResp response) {
        // The load-more footer is closed first so it stops spinning even when the response is
        // null.
        refreshLayout.finishLoadMore();
        if (response == null) return;

        final PageInfoResp pageInfoResp = response.getPageInfo();
        // Keeps the current page when no page info came back. Example: currentPage 1 of totalPage
        // 3 gives hasMorePages true, and page becomes 2 for the next load; at 3 of 3, load-more is
        // disabled and the footer shows no more data.
        page = pageInfoResp == null ? page : pageInfoResp.getCurrentPage();
        hasMorePages = pageInfoResp != null && page < pageInfoResp.getTotalPage();
        commentCountText.setText(String.format(commentCountFormat, pageInfoResp == null ? 0 : pageInfoResp.getTotalCount()));

        if (hasMorePages) {
            refreshLayout.setEnableLoadMore(true);
            refreshLayout.finishLoadMore(true);
            page++;
        } else {
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        // Every successful page, the first included, is appended to the adapter's rows rather than
        // replacing them.
        showComments(false, response.getInfoList());
    }

    /**
     * 加载失败，评论数量重置为0
     */
    private void onCommentsFailed() {
        // Any failure resets the count to 0 and finishes the footer as failed.
        commentCountText.setText(String.format(commentCountFormat, 0));
        refreshLayout.finishLoadMore(false);
        // On the first page the empty list goes through setComments; on later pages appendComments
        // ignores the null list, so rows already shown stay.
        if (page == 1) {
            showComments(true, null);
        } else {
            showComments(false, null);
        }
    }

    /**
     * 评论列表的操作回调
     *
     * @param position   楼层
     * @param actionId   操作符
     * @param actionData 操作数据
     */
    @SuppressWarnings("unchecked")
    private void onCommentAction(int position, int actionId, Object actionData) {
        // Action ids: 1 opens the replies dialog, 2 and 3 start a reply (3 marking a reply inside
        // a thread), and 4 toggles a like; any other id is ignored.
        switch (actionId) {
            case 1: {
                /* 点击评论的更多回复 */
                ResoldCommentResp resoldComment = (ResoldCommentResp) actionData;
                int lowerCommentCount = resoldComment.getLowerCommentCountValue();
                String commentId = resoldComment.getId();
                String username = resoldComment.getUsername();
                // The replies dialog is added with an empty tag and committed allowing state loss;
                // it is skipped only when the fragment has no activity.
                if (getActivity() != null) {
                    NewsDetailSVReplyDialogFragment fragment = NewsDetailSVReplyDialogFragment.newInstance(lowerCommentCount, commentId, username);
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.add(fragment, "");
                    transaction.commitAllowingStateLoss();
                }
                break;
            }
            case 2: {
                // 回复评论，拉起输入面板
                isSubReply = false;
                prepareReply(position, (ResoldCommentResp) actionData);
                break;
            }
            case 3: {
                // 回复楼中楼
                isSubReply = true;
                prepareReply(position, (ResoldCommentResp) actionData);
                break;
            }
            case 4: {
                // 点赞回调
                handleLikeRequest((CallbackResult<ResoldCommentResp>) actionData);
                break;
            }
        }
    }

    /* 准备发送回复请求 */
    private void prepareReply(int position, ResoldCommentResp targetComment) {
        // Focus is forced and the keyboard shown here without the login check that onInputTouch
        // does; login is checked later, when sending.
        inputEditText.requestFocus();
        inputEditText.setFocusable(true);
        inputEditText.setFocusableInTouchMode(true);
        KeyboardUtils.showKeyboard(inputEditText);

        // The hint becomes the reply format filled with the target's username, and the three reply
        // fields set next make sendCurrentInput send a reply to this target instead of a new
        // comment.
        String hintText = String.format(replyHintFormat, targetComment.getUsername());
        inputEditText.setHint(hintText);
        isReplying = true;
        replyPosition = position;
        replyTarget = targetComment;
    }

    /* 发送发布评论请求 */
    private void sendNewComment(String newsId, String content) {
        // The session is fetched asynchronously; a null user leads to sign-in instead of posting.
        UserSessionManager.getInstance().fetchSession((userInfoModel) -> {
            sendComment(newsId, content, userInfoModel);
        });
    }

    /**
     * 发布评论
     */
    private void sendComment(String newsId, String content, UserInfo iLoginUser) {
        if (iLoginUser == null) {
            navigateToSignIn();
            return;
        }
        commentRepository.sendComment(newsId, content, new ResultCallback<CommentResultResp, ApiError>() {
            @Override
            public void onSuccess(CommentResultResp response) {
                inputEditText.setFocusable(false);
                // When the post needs moderation, nothing is added locally and only the server
                // message is shown.
                if (!response.isNeedAudit()) {
                    // A local copy with a fixed time label, zero likes and no nested replies is
                    // built from the logged-in user's nickname, id and avatar, added to the
                    // adapter, and the list scrolls to the top.
                    ResoldCommentResp commentModel = new ResoldCommentResp();
                    commentModel.setId(response.getCommentId());
                    commentModel.setCommentTime("刚刚");
                    commentModel.setContent(content);
                    commentModel.setUp(false);
                    commentModel.setUpCount(0);
                    ResoldCommentResp.User userModel = new ResoldCommentResp.User();
                    userModel.setNickname(iLoginUser.getNickName());
                    userModel.setUserid(iLoginUser.getUserId());
                    userModel.setPhoto(iLoginUser.getAvatarUrl());
                    commentModel.setUser(userModel);
                    commentModel.setLowerComment(null);
                    commentAdapter.addComment(commentModel);
                    commentList.scrollToPosition(0);
                    // When points are awarded, the custom toast shows the points and their name
                    // with anonymousName if the news had no comments before, else
                    // anonymousFallback; without points, the toast shows anonymousName or the
                    // server message.
                    if (response.getPointValue() > 0) {
                        showLikeToast(context, hasNoComments ? anonymousName : anonymousFallback, response.getPoint(), response.getPointName());
                    } else {
                        CommonUtil.showToastWithDuration(context, hasNoComments ? anonymousName : response.getMessage(), 1000);
                    }
                    // After the first successful post the news counts as having comments, so later
                    // posts use the other texts.
                    hasNoComments = false;
                } else {
                    CommonUtil.showToastWithDuration(context, response.getMessage(), 1000);
                }
            }

            @Override
            public void onFail(ApiError error) {
                if (error != null) {
                    CommonUtil.showToastWithDuration(context, error.getMessage(), 1000);
                    inputEditText.setFocusable(false);
                    // Error code 201 also opens a page under the configured user index in
                    // LoadActivity, provided the app config exists.
                    if (error.getCode() == 201) {
                        /* 跳转认证页面 */
                        AppConfigModel config = AppInfoUtils.getAppConfig(context);
                        if (config != null) {
                            LoadActivity.open(getActivity(), config.getUserIndex() + "/security-shCertify.html");
                        }
                    }
                }
                // The dialog closes on every failure, including a null error.
                dismissDialog();
            }
        });
    }

    /**
     * 发送回复请求
     */
    private void sendReplyComment(String commentId, String content, int position) {
        UserSessionManager.getInstance().fetchSession((user) -> {
            sendReply(commentId, content, position, user);
        });
    }

    /**
     * 发送回复请求
     */
    private void sendReply(String commentId, String content, int position, UserInfo iLoginUser) {
        // Same login rule as sendComment: no session user means sign-in instead of replying.
        if (iLoginUser == null) {
            navigateToSignIn();
            return;
        }
        commentRepository.replyComment(commentId, content, new ResultCallback<CommentResultResp, ApiError>() {
            @Override
            public void onFail(ApiError errorModel) {
                // Reply state is cleared on both failure and success, so the next send is a new
                // comment unless another reply is prepared.
                isReplying = false;
                replyTarget = null;
                replyPosition = -1;
                inputEditText.setHint(speakHint);
                inputEditText.setFocusable(false);
                Logger.i(logTag + ", sendDynamicComment failed");
                dismissDialog();
            }

            @Override
            public void onSuccess(CommentResultResp response) {
                isReplying = false;
                replyTarget = null;
                replyPosition = -1;
                inputEditText.setHint(speakHint);
                inputEditText.setFocusable(false);
                if (response != null) {
                    ResoldCommentResp replyComment = new ResoldCommentResp();
                    replyComment.setId(response.getCommentId());
                    replyComment.setCommentTime("刚刚");
                    replyComment.setContent(content);
                    replyComment.setUp(false);
                    replyComment.setUpCount(0);
                    ResoldCommentResp.User userModel = new ResoldCommentResp.User();
                    userModel.setNickname(iLoginUser.getNickName());
                    userModel.setUserid(iLoginUser.getUserId());
                    userModel.setPhoto(iLoginUser.getAvatarUrl());
                    replyComment.setUser(userModel);
                    replyComment.setLowerComment(null);
                    // The reply is inserted under the row at the position captured by
                    // prepareReply.
                    commentAdapter.addLowerComment(position, replyComment);
                }
                // The count text shows the adapter's item count, and it is set even when the
                // response is null.
                commentCountText.setText(String.format(commentCountFormat, commentAdapter.getItemCount()));
            }
        });
    }

    private void showLikeToast(Context context, String content, String value, String name) {
        // Uses the static handler and toast held in CommonUtil; an existing toast is reused and
        // only its view, gravity and params are replaced.
        if (CommonUtil.handler == null) CommonUtil.handler = new Handler();
        if (CommonUtil.toast == null) {
            CommonUtil.toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(LayoutIds.likeToast, null);

        TextView textView = view.findViewById(CommonViewIds.toastMessage);
        textView.setText(content);

        TextView pointValue = findView(view, ViewIds.pointValue);
        pointValue.setText(value);

        TextView pointName = findView(view, ViewIds.pointName);
        pointName.setText(name);

        CommonUtil.toast.setView(view);
        CommonUtil.toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        // 通过反射去掉Toast窗口的动画
        try {
            // A failure while reading the private fields is only printed, and the toast is still
            // shown.
            Object mTN = CommonUtil.getDeclaredFieldValue(CommonUtil.toast, "mTN");
            if (mTN != null) {
                Object mParams = CommonUtil.getDeclaredFieldValue(mTN, "mParams");
                if (mParams instanceof WindowManager.LayoutParams) {
                    WindowManager.LayoutParams params = (WindowManager.LayoutParams) mParams;
                    params.windowAnimations = 0;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        CommonUtil.toast.show();
        //延时关闭
        if (CommonUtil.handler != null) {
            // Each call posts its own cancelToast 2000 ms later, which cancels whichever toast is
            // stored at that moment.
            CommonUtil.handler.postDelayed(NewsDetailSVCommentDialogFragment::cancelToast, 2000L);
        }
    }

    /**
     * Cancels and clears the shared toast so that the next showLikeToast builds a new one.
     */
    private static void cancelToast() {
        if (CommonUtil.toast != null) {
            CommonUtil.toast.cancel();
            CommonUtil.toast = null;
        }
    }

    /**
     * 点赞请求需要登录
     *
     * @param actionData 回调数据
     */
    private void handleLikeRequest(CallbackResult<ResoldCommentResp> actionData) {
        // The login state arrives asynchronously, and toggleLike does the work.
        UserSessionManager.getInstance().isLoggedIn((isLoggedIn) -> {
            toggleLike(actionData, isLoggedIn);
        });
    }

    /**
     * 点赞或取消点赞
     *
     * @param actionData 回调数据
     * @param isLoggedIn 是否已登录
     */
    private void toggleLike(CallbackResult<ResoldCommentResp> actionData, Boolean isLoggedIn) {
        if (!isLoggedIn) {
            // 唤起登录页面
            navigateToSignIn();
        } else {
            callback.ResultCallback callback = actionData.getCallback();
            ResoldCommentResp comment = actionData.getData();
            // A missing comment, an empty id or an absent service returns without calling the
            // adapter callback at all.
            if (comment == null || TextUtils.isEmpty(comment.getId()) || likeRepository == null) {
                return;
            }
            boolean alreadyLiked = comment.isUp();
            // The count is captured before the request. Example: liked with 5 likes, a successful
            // unlike sets isUp false, so the count becomes 4; not liked with 5, a successful like
            // sets isUp true and the count becomes 6.
            int upCount = comment.getUpCount();
            if (alreadyLiked) {
                // 取消点赞
                likeRepository.unlikeComment(comment.getId(), new ResultCallback<String, ApiError>() {
                    @Override
                    public void onSuccess(String response) {
                        comment.setUp(false);
                        comment.setUpCount(comment.isUp() ? upCount + 1 : upCount - 1);
                        // 回调
                        if (callback != null) {
                            callback.onSuccess(comment);
                        }
                    }

                    @Override
                    public void onFail(ApiError error) {
                        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                            CommonUtil.showCenterToast(context, error.getMessage());
                        }
                        // 回调
                        if (callback != null) {
                            // onError tells the adapter the toggle failed; the comment object is
                            // left unchanged.
                            callback.onError();
                        }
                    }
                });
            } else {
                // 进行点赞
                likeRepository.likeComment(comment.getId(), new ResultCallback<String, ApiError>() {
                    @Override
                    public void onSuccess(String response) {
                        comment.setUp(true);
                        comment.setUpCount(comment.isUp() ? upCount + 1 : upCount - 1);
                        // 回调
                        if (callback != null) {
                            callback.onSuccess(comment);
                        }
                    }

                    @Override
                    public void onFail(ApiError error) {
                        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                            CommonUtil.showCenterToast(context, error.getMessage());
                        }
                        // 回调
                        if (callback != null) {
                            callback.onError();
                        }
                    }
                });
            }
        }

    }
    /* 发送输入的信息 */
    private void sendCurrentInput() {
        // Empty text sends nothing; otherwise the field is cleared and the keyboard hidden before
        // the request, so the field is empty whatever the result.
        String content = inputEditText.getText().toString();
        if (TextUtils.isEmpty(content)) return;
        inputEditText.setText("");
        KeyboardUtils.hideViewKeyboard(inputEditText);
        // Reply mode uses the target id and row position stored by prepareReply; otherwise a new
        // comment goes to the news item, and nothing is sent when there is no news item.
        if (isReplying) {
            sendReplyComment(replyTarget.getId(), content, replyPosition);
        } else if (newsDetail != null) {
            sendNewComment(newsDetail.getId(), content);
        }
    }
    /* 隐藏键盘并关闭弹窗 */
    private void dismissDialog() {
        Window window = dialog.getWindow();
        if (window != null) {
            // The window's soft input mode is set to always hidden and the keyboard is hidden from
            // the input before dismissing; dismissAllowingStateLoss does not throw when state was
            // already saved.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        KeyboardUtils.hideViewKeyboard(inputEditText);
        dismissAllowingStateLoss();
    }
    /**
     * 添加评论
     *
     * @param comments 评论
     */
    private void appendComments(List<ResoldCommentResp> comments) {
        // Null or empty pages are ignored; otherwise the list is made visible and the rows are
        // appended after the existing ones.
        if (comments != null && !comments.isEmpty()) {
            commentList.setVisibility(View.VISIBLE);
            commentAdapter.appendComments(comments);
        }
    }
}
