/*
 * A slide-up panel that shows one comment at the top and a paged list of its child replies below
 * it. setComment binds the comment, increments the request sequence and loads page one from
 * TiebaRepository. Later pages load through loadNextPage, which is called both when the list
 * scrolls near its end and by the load-more gesture. The adapter's page number and loading flag
 * carry the paging state between calls, and the flag here means "more pages remain". Like, unlike
 * and reply actions check login first; position -1 stands for the top comment, which is then
 * updated in place. HideHandler runs on the main looper and opens the top comment's input three
 * seconds after start or after a scroll from the top, unless a scroll happened within the last
 * three seconds.
 */
package cn.calsaza.uikit.ui.post.widget;

import api.ApiError;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageResoldCommentResp;
import cn.calsaza.nativeui.server.resp.ResoldCommentResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.ui.post.adapter.TiebaDetailReplyAdapter;
import cn.calsaza.uikit.ui.post.databinding.ViewTiebaDetailAllReplyBinding;
import cn.calsaza.uikit.ui.post.dialog.TiebaDetailReplyDialogFragment;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.data.remote.TiebaRepository;

import app.res2.StringRes2;

import app.util.LanguageStorage;
import app.util.DrawableUtils;
import app.util.UserSessionManager;

import app.callback.ResultCallback;

import handler.WeakHandler;

/**
 * 贴吧帖子详情所有回复的展开框
 */
public class TiebaDetailAllReplyExpandView extends BaseBindingView<ViewTiebaDetailAllReplyBinding> {

    /**
     * Title prefix; on page one it is joined with "·" and the total reply count.
     */
    private String textAllReply;

    private String textReply;

    /**
     * Created in initData and dereferenced in initView, so initData must have run before initView.
     */
    private HideHandler hideHandler;

    /**
     * 最后一次滚动的时间戳
     */
    private long lastScrollTime = 0L;

    private LinearLayoutManager layoutManager;

    /**
     * Last visible list position that triggered loadNextPage, so the same position does not
     * trigger it twice; reloadReplies resets it to 0.
     */
    private int lastPosition = 0;

    /**
     * Holds the current page number, and a loading flag that onReplyListLoaded sets to "more pages
     * remain".
     */
    private TiebaDetailReplyAdapter replyAdapter;

    private TiebaRepository replyApi;

    /**
     * Set to "" when the comment is null, so it is never null once setComment has run; addReply
     * compares it with the reply target's id.
     */
    private String commentId;

    /**
     * While false, reloadReplies also clears the adapter; both request callbacks set it back to
     * false.
     */
    private boolean refreshing = false;

    /**
     * 宿主Activity
     */
    private BaseActivity activity;

    /**
     * 是否正在加载评论
     */
    private boolean requestingReplies = false;

    /**
     * 回复列表的请求序号
     */
    private int replyRequestSeq = 0;

    /**
     * Optional; content clicks on the top comment are ignored while it is null.
     */
    private SaveImageListener saveImageListener;

    public TiebaDetailAllReplyExpandView(@NonNull Context context) {
        super(context);
    }

    public TiebaDetailAllReplyExpandView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TiebaDetailAllReplyExpandView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The top comment; like and unlike successes with a negative position change its count and
     * state directly.
     */
    private ResoldCommentResp comment;

    /**
     * 隐藏展示框
     */
    public void hide(){
        if (getBinding() == null){
            return;
        }
        // Slides from the resting place down by one own height, moving both layouts off the bottom
        // over 300 ms with a single shared animation.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0f,
                Animation.RELATIVE_TO_SELF,0f,
                Animation.RELATIVE_TO_SELF,0f,
                Animation.RELATIVE_TO_SELF,1f);
        animation.setDuration(300);
        getBinding().contentLayout.startAnimation(animation);
        getBinding().bottomLayout.startAnimation(animation);
        // Only this fade carries the listener, so the view becomes GONE when the 250 ms fade ends.
        Animation overAnimation = new AlphaAnimation(1f, 0f);
        overAnimation.setDuration(250);
        overAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        getBinding().overlayView.startAnimation(overAnimation);
    }

    /**
     * 展示评论画面
     */
    public void show(){
        if (getBinding() == null){
            return;
        }
        // Visibility is set before the animations start, or they would play on a hidden view.
        setVisibility(VISIBLE);
        // Starts one own height below and slides up to the resting place.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0f,
                Animation.RELATIVE_TO_SELF,0f,
                Animation.RELATIVE_TO_SELF,1f,
                Animation.RELATIVE_TO_SELF,0f);
        animation.setDuration(300);
        getBinding().contentLayout.startAnimation(animation);
        getBinding().bottomLayout.startAnimation(animation);
        Animation overAnimation = new AlphaAnimation(0f, 1f);
        overAnimation.setDuration(150);
        getBinding().overlayView.startAnimation(overAnimation);
    }

    public void toggle(){
        // Only GONE counts as hidden; INVISIBLE or VISIBLE both lead to hide().
        if (GONE == getVisibility()){
            show();
        } else {
            hide();
        }
    }

    @Override
    protected ViewTiebaDetailAllReplyBinding createBinding() {
        return ViewTiebaDetailAllReplyBinding.inflate(LayoutInflater.from(context),this,true);
    }

    @Override
    public void initData() {
        // Also assigns the inherited context field used below; when no site config exists, both
        // labels fall back to string resources.
        TextSiteConfigResp siteConfig = LanguageStorage.getSiteConfig(context = getContext());
        textReply = siteConfig == null ? context.getString(StringRes2.vcy_reply) : siteConfig.getTextReply();
        textAllReply = siteConfig == null ? context.getString(StringRes2.vcy_comment_all) : siteConfig.getTextAllReply();
        replyApi = new TiebaRepository(context);
        // Bound to the main looper so handleMessage can touch views.
        hideHandler = new HideHandler(Looper.getMainLooper(), this);
    }

    @Override
    public void initView() {
        super.initView();
        // 背景
        getBinding().contentLayout.setBackground(DrawableUtils.createRoundedDrawable(context, -1, 0, 0, 20, 20, 0, 0));
        getBinding().toggleView.setOnClickListener(this::onToggleClick);
        getBinding().replyText.setText(textReply);
        // 启动定时器
        hideHandler.postDelayed(this::scheduleHideOnStart, 3000);
        // 隐藏评论视口的
        getBinding().replyView.hideBottomBar();
        // 滚动监听
        getBinding().scrollView.setOnVerticalScrollChangeListener(this::onScrollChanged);
        // 加载更多
        getBinding().refreshLayout.setOnLoadMoreListener(this::onLoadMore);

        // 适配器
        layoutManager = new FixLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        getBinding().recyclerView.setLayoutManager(layoutManager);
        replyAdapter = new TiebaDetailReplyAdapter(context);
        getBinding().recyclerView.setAdapter(replyAdapter);
        // Adapter item actions arrive in onReplyAction with ids 1, 2 or 3.
        replyAdapter.setOnReplyClickListener(this::onReplyAction);
        // 列表滑动监听
        getBinding().recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 获取最后一个可见的 Item
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // 没有效果的判断
                if (lastVisibleItemPosition < 0) {
                    return;
                }
                // Loads once the last visible item is within five of the end. Example: with 20
                // items, positions 15 to 19 qualify; each new position in that range calls
                // loadNextPage again, and the requestingReplies flag drops overlapping requests.
                if (lastPosition != lastVisibleItemPosition && lastVisibleItemPosition >= replyAdapter.getItemCount() - 5) {
                    lastPosition = lastVisibleItemPosition;
                    loadNextPage();
                }

            }
        });
    }

    /**
     * 打开回复界面
     * @param pos 位置
     * @param reply 回复
     */
    private void openReplyDialog(final int pos, final ResoldCommentResp reply) {
        // 登录判断
        final String userId = UserSessionManager.getCurrentUserId(context);
        // Without a user id, only the login page opens and no dialog is shown.
        if (TextUtils.isEmpty(userId)){
            if (activity != null){
                activity.goToLogin();
            }
            return;
        }
        if (reply == null) {
            return;
        }

        // Compared with commentId in addReply to tell a reply to the top comment from a reply to a
        // child reply.
        final String replyId = reply.getId();

        final String replyTo = reply.getUsername();
        // The target's unsent draft is passed in so the dialog opens pre-filled.
        TiebaDetailReplyDialogFragment fragment = TiebaDetailReplyDialogFragment.newInstance(false, false, replyId, replyTo, reply.getUnCommitContent());
        fragment.setReplyListener(new TiebaDetailReplyDialogFragment.ReplyListener() {
            @Override
            public void addReply(ResoldCommentResp newReply) {
                final String currentCommentId = commentId;
                // A reply to the top comment is prepended as is; a reply to a child gets that
                // child's author attached as the replied user first.
                if (currentCommentId.equals(replyId)) {
                    // 如果跟贴
                    replyAdapter.prependReply(newReply);

                } else {
                    // 如果回复
                    ResoldCommentResp.User user = new ResoldCommentResp.User();
                    user.setUserid(reply.getUserId());
                    user.setNickname(reply.getUsername());
                    user.setPhoto(reply.getUserAvatar());
                    newReply.setRepliedUser(user);
                    replyAdapter.prependReply(newReply);
                }
            }

            @Override
            public void saveDraft(String draft) {
                // Writing the draft back onto the reply object lets a later dialog for it reopen
                // with the text; pos -1 (top comment) skips the adapter row update.
                reply.setUnCommitContent(draft);
                if (pos >= 0) {
                    replyAdapter.updateDraft(pos, draft);
                }
            }
        });
        if (activity != null){
            // Adds the dialog with an empty tag; commitAllowingStateLoss lets the commit go
            // through even after the activity's state has been saved.
            activity.getSupportFragmentManager().beginTransaction().add(fragment, "").commitAllowingStateLoss();
        }
    }

    /**
     * A scroll that starts at the top schedules message 100 in 3 s, unless the input is already
     * shown. Any other scroll records its time, which makes the handler skip. Example: a scroll at
     * 10.0 s and a message at 12.0 s give 2000 < 3000, so nothing opens.
     */
    private void onScrollChanged(View v, int scrollX, int scrollY, int oldScrollY) {
        if (oldScrollY == 0) {
            if (getBinding() == null || getBinding().replyView.isInputShown()) {
                return;
            }
            // 如果是0，就顺便启动好了
            hideHandler.postDelayed(this::scheduleHide, 3000);
        } else {
            // 更新最后一次滚动的时间戳
            lastScrollTime = System.currentTimeMillis();
        }
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        loadNextPage();
    }

    /**
     * 加载下一页
     */
    public void loadNextPage(){
        if (getBinding() == null){
            return;
        }
        if (replyAdapter.isLoading()) {
            getBinding().footer.setNoMoreData(false);
            loadReplies();
        } else {
            getBinding().footer.setNoMoreData(true);
            getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * Posted once from initView; the handler applies the same recent-scroll check as for
     * scheduleHide.
     */
    private void scheduleHideOnStart() {
        if (hideHandler != null) {
            hideHandler.sendEmptyMessage(100);
        }
    }

    /**
     * 设置评论
     * @param comment 评论内容
     */
    public void setComment(final ResoldCommentResp comment){
        // Order matters: the comment is bound, then reloadReplies increments the sequence and
        // starts page one, and only then is the adapter given the pending reply.
        this.comment = comment;
        commentId = comment == null ? "" : comment.getId();
        // 绑定评论
        bindComment(comment);
        // 重新加载
        reloadReplies();
        if (replyAdapter != null){
            replyAdapter.setPendingReply(comment);
        }
    }

    /**
     * 绑定评论
     */
    private void bindComment(final ResoldCommentResp comment){
        if (getBinding() == null){
            return;
        }
        // A null comment hides the top comment view but still triggers the reload in setComment.
        if (comment == null){
            getBinding().replyView.setVisibility(View.GONE);
            return;
        }
        getBinding().replyView.setVisibility(View.VISIBLE);
        getBinding().replyView.bindComment(comment);
        getBinding().replyView.setOnClickTiebaDetailReplyListener(new TiebaDetailReplyView.ReplyActionListener() {

            // Local variants that pass position -1, so a success updates the top comment instead
            // of an adapter row.
            private void likeAfterLogin(ResoldCommentResp comment, Boolean isLogin) {
                if (!isLogin){
                    if (activity != null){
                        activity.goToLogin();
                    }
                    return;
                }
                likeReply(comment.getId(), -1);
            }

            private void unlikeAfterLogin(ResoldCommentResp comment, Boolean isLogin) {
                if (!isLogin){
                    if (activity != null){
                        activity.goToLogin();
                    }
                    return;
                }
                unlikeReply(comment.getId(), -1);
            }

            @Override
            public void onLike(View view, ResoldCommentResp resp) {
                // Acts on bindComment's comment argument; the resp parameter is not used.
                UserSessionManager.getInstance().isLoggedIn(isLogin -> likeAfterLogin(comment, isLogin));
            }

            @Override
            public void onUnlike(View view, ResoldCommentResp resp) {
                UserSessionManager.getInstance().isLoggedIn(isLogin -> unlikeAfterLogin(comment, isLogin));
            }

            @Override
            public void onInputClick() {
                // Position -1 keeps saveDraft from touching any adapter row.
                openReplyDialog(-1, comment);
            }

            @Override
            public void onDetailClick() {
                openReplyDialog(-1, comment);
            }
            @Override
            public void onContentClick(String url) {
                if (saveImageListener != null) {
                    saveImageListener.saveImage(url);
                }
            }
        });
    }

    /**
     * 加载评论
     */
    private void loadReplies(){
        // Scrolling near the end and the load-more gesture can both call this at once. The flag
        // keeps a single request in flight per list, and both callbacks clear it. A response for
        // a list that has since been reloaded is dropped.
        if (requestingReplies) {
            return;
        }
        requestingReplies = true;
        // Captures the sequence number. Example: a request is sent with 3, then a reload raises it
        // to 4; the late answer compares unequal and returns early, and the reload has already
        // cleared requestingReplies.
        final int requestSeq = replyRequestSeq;
        // Page 1 is used when the adapter does not exist yet.
        replyApi.getChildComments(commentId, replyAdapter != null ? replyAdapter.getPage() : 1, new ResultCallback<PageResoldCommentResp, ApiError>() {
            @Override
            public void onFail(ApiError err) {
                if (requestSeq != replyRequestSeq) {
                    return;
                }
                refreshing = false;
                if (getBinding() != null){
                    getBinding().refreshLayout.finishRefresh();
                }
                // Any failure is treated like an empty result for the current page.
                resetReplyList();
                // 请求结束
                requestingReplies = false;
            }

            @Override
            public void onSuccess(PageResoldCommentResp commentResp) {
                if (requestSeq != replyRequestSeq) {
                    return;
                }
                refreshing = false;
                if (getBinding() != null){
                    getBinding().refreshLayout.finishRefresh();
                }
                if (commentResp == null) {
                    resetReplyList();
                } else {
                    PageInfoResp pageInfo = commentResp.getPageInfo();
                    // A null response, missing page info, a negative total or an empty list all go
                    // to resetReplyList; only a non-empty list with page info reaches
                    // onReplyListLoaded.
                    if (pageInfo == null || pageInfo.getTotalCount() < 0) {
                        resetReplyList();
                    } else {
                        List<ResoldCommentResp> comments = commentResp.getInfoList();

                        // 判断是有回复
                        if(comments == null || comments.isEmpty()) {
                            resetReplyList();
                            // 没数据
                        } else {
                            onReplyListLoaded(commentResp);
                        }
                    }
                }
                // 请求结束
                requestingReplies = false;
            }
        });

    }

    /**
     * 回复列表
     * @param pageReplyResp 分页数据
     */
    private void onReplyListLoaded(final PageResoldCommentResp pageReplyResp) {
        if (getBinding() == null){
            return;
        }
        if (pageReplyResp == null){
            return;
        }
        PageInfoResp pageInfo = pageReplyResp.getPageInfo();
        // The server's current page is preferred over the adapter's page. Example: current 2 of
        // total 3 gives hasMore true and the adapter moves to page 3; current 3 of 3 gives false
        // and a no-more row is added.
        int currentPage = pageInfo == null ? replyAdapter.getPage() : pageInfo.getCurrentPage();
        final boolean hasMore = pageInfo != null && currentPage < pageInfo.getTotalPage();
        replyAdapter.setLoading(hasMore);
        // 头部数量显示
        if (replyAdapter.getPage() == 1) {
            // pageInfo is non-null on this path because loadReplies checked it before calling.
            getBinding().titleText.setText(textAllReply + "·" + pageInfo.getTotalCountAll());
        }
        // The first argument tells the adapter whether this is page one.
        replyAdapter.updateReplies(replyAdapter.getPage() == 1, pageReplyResp.getInfoList());
        getBinding().footer.setVisibility(VISIBLE);
        if (replyAdapter.isLoading()) {
            replyAdapter.setPage(currentPage + 1);
            getBinding().refreshLayout.finishLoadMore(true);
            getBinding().footer.setNoMoreData(false);
        } else {
            getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
            getBinding().footer.setNoMoreData(true);
            replyAdapter.addNoMore();
        }
    }

    /**
     * 刷新评论列表
     */
    private void reloadReplies(){
        // Clearing lastPosition lets the scroll trigger fire again for the new list.
        lastPosition = 0;
        if (getBinding() != null){
            getBinding().footer.setNoMoreData(false);
            getBinding().refreshLayout.setNoMoreData(false);
        }
        if (replyAdapter != null){
            replyAdapter.reset();
            if(!refreshing) {
                replyAdapter.clearAll();
            }
        }
        // Raising the sequence drops any answer still pending for the previous list, and clearing
        // the flag keeps that pending request from blocking the new one.
        replyRequestSeq++;
        requestingReplies = false;
        loadReplies();
    }

    /**
     * 加载失败或无数据时的处理
     */
    private void resetReplyList() {
        if (getBinding() == null){
            return;
        }
        getBinding().refreshLayout.setNoMoreData(false);
        getBinding().refreshLayout.finishLoadMore(false);
        if (replyAdapter.getPage() == 1) {
            replyAdapter.replaceReplies(null);
            getBinding().footer.setVisibility(GONE);
        } else {
            replyAdapter.appendReplies(null);
        }

    }

    /**
     * 取消点赞
     * @param replyId 点赞ID
     * @param position 当前位置
     */
    private void unlikeReply(String replyId, int position){
        if (replyApi == null){
            return;
        }
        replyApi.unlikeComment(replyId, new ResultCallback<String, ApiError>() {
            @Override
            public void onFail(ApiError err) {
                CommonUtil.showCenterToast(context, err.getMessage());
            }

            @Override
            public void onSuccess(String success) {
                // Position -1 means the top comment: its count is decreased locally, e.g. 5
                // becomes 4, and the header view is updated. Failures only show the error message
                // as a toast.
                if (replyAdapter == null || position < 0) {
                    // 这是把外面的点赞取消了，所以，得重新展示一下
                    int up = comment.getUpCount() - 1;
                    comment.setUpCount(up);
                    comment.setUp(false);
                    if (getBinding() != null){
                        getBinding().replyView.setUpState(false, up);
                    }
                    return;
                }
                replyAdapter.setUpStatus(position, false);
            }
        });
    }

    /**
     * 点赞
     * @param replyId 点赞ID
     * @param position 当前位置
     */
    private void likeReply(String replyId, int position){
        if (replyApi == null){
            return;
        }
        replyApi.likeComment(replyId, new ResultCallback<String, ApiError>() {
            @Override
            public void onFail(ApiError err) {
                CommonUtil.showCenterToast(context, err.getMessage());
            }

            @Override
            public void onSuccess(String success) {
                // Same as unlike but in the other direction: the top comment's count goes up, e.g.
                // 5 becomes 6, and it is marked as liked.
                if (replyAdapter == null || position < 0) {
                    // 在外面点赞 这种情况
                    int up = comment.getUpCount() + 1;
                    comment.setUpCount(up);
                    comment.setUp(true);
                    if (getBinding() != null){
                        getBinding().replyView.setUpState(true, up);
                    }
                    return;
                }
                replyAdapter.setUpStatus(position, true);
            }
        });
    }

    /**
     * 帖子回复 回调
     * @param target 当前位置
     * @param id 操作类型：1 点赞，2 取消点赞，3 回复
     * @param obj 对象
     */
    private void onReplyAction(final int target, int id, final ResoldCommentResp obj) {
        // Ids other than 1, 2 and 3, and null items, are ignored.
        if (obj == null) {
            return;
        }
        switch (id) {
            case 1:
                // The login state arrives through a callback before the like goes out.
                UserSessionManager.getInstance().isLoggedIn(isLogin -> likeAfterLogin(obj,isLogin,target));
                break;
            case 2:
                UserSessionManager.getInstance().isLoggedIn(isLogin -> unlikeAfterLogin(obj,isLogin,target));
                break;
            case 3: {
                // 回复
                openReplyDialog(target, obj);
            }
            break;
        }
    }

    /**
     * Passes the adapter position on, so a success updates that row's like state.
     */
    private void likeAfterLogin(ResoldCommentResp reply, Boolean isLogin, int target) {
        if (!isLogin){
            if (activity != null){
                activity.goToLogin();
            }
            return;
        }
        likeReply(reply.getId(), target);
    }

    private void unlikeAfterLogin(ResoldCommentResp reply, Boolean isLogin, int target) {
        if (!isLogin){
            if (activity != null){
                activity.goToLogin();
            }
            return;
        }
        unlikeReply(reply.getId(), target);
    }

    /**
     * 点击切换
     * @param v 当前View
     */
    private void onToggleClick(View v) {
        toggle();
    }

    /**
     * 保存图片监听
     * @param listener 监听
     */
    public void setOnRequestSaveImageListener(SaveImageListener listener) {
        this.saveImageListener = listener;
    }

    /**
     * Only message 100 is handled: it opens the top comment's input unless a scroll happened less
     * than 3000 ms earlier.
     */
    static class HideHandler extends WeakHandler<TiebaDetailAllReplyExpandView> {
        public HideHandler(Looper mainLooper, TiebaDetailAllReplyExpandView context) {
            super(mainLooper, context);
        }

        @Override
        protected void handleMessage(TiebaDetailAllReplyExpandView root, Message msg) {
            if (msg.what == 100) {
                // 启动时有机会
                if (System.currentTimeMillis() - root.lastScrollTime < 3000) {
                    // 这是因为已经有滚动了，我们并不知道下次滚动在什么时候
                    // 这个时候就不要启动
                    return;
                }
                root.getBinding().replyView.showInput();
            }
        }
    }

    /**
     * 监听回调接口
     */
    public interface SaveImageListener {
        void saveImage(String imageUrl);
    }

    /**
     * The activity is used to open login and to host the reply dialog; it is passed to the reply
     * view only if the binding already exists.
     */
    public void setPossessActivity(final BaseActivity activity) {
        this.activity = activity;
        if (getBinding() != null){
            getBinding().replyView.setPossessActivity(activity);
        }
    }

    /**
     * Sent 3 s after a scroll that starts from the top; handled the same way as
     * scheduleHideOnStart.
     */
    private void scheduleHide() {
        if (hideHandler != null) {
            hideHandler.sendEmptyMessage(100);
        }
    }
}
