/*
 * Shows a bottom-sheet dialog listing every nested reply under one comment, loaded page by page
 * from TiebaRepository.getChildComments. Android calls onCreate first, which reads the comment id
 * argument and the localized titles; onCreateDialog then inflates the layout, wires the views in
 * attachRootView and requests the first page. Each response goes through onPageLoaded, which
 * updates the page counter and hasMore, and bindComments flattens the reply tree before replacing
 * or appending adapter rows. Row callbacks arrive in onItemAction, which dispatches to the like
 * calls, the reply dialog or user navigation.
 */
package cn.calsaza.uikit.ui.resold.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.ResultCallback;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageResoldCommentResp;
import cn.calsaza.nativeui.server.resp.ResoldCommentResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseDialogFragment;
import cn.calsaza.uikit.ui.resold.ResoldBusinessActivity;
import cn.calsaza.uikit.ui.resold.adapter.ResoldInfoReplyAdapter;
import cn.calsaza.uikit.ui.widget.footer.LoadingBottomFooter;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import config.AppConfig;

import api.ApiError;

import java.util.ArrayList;
import java.util.List;

import app.util.LanguageStorage;
import app.util.UserSessionManager;

import app.data.remote.TiebaRepository;

import resources.IdRes2;
import app.resource2.LayoutRes2;
import app.res2.StringRes2;
import app.resource2.StyleRes;

/**
 * 二级评论
 */
public class ResoldAllReplyDialogFragment extends BaseDialogFragment {

    /**
     * Shown until the first first-page bind, when showList hides it and reveals recyclerView.
     */
    private ImageView placeholderImage;

    /**
     * countView is filled only for page 1 with page info present, as allReplyText, a middle dot,
     * then the total count.
     */
    private TextView titleView,countView;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ResoldInfoReplyAdapter replyAdapter;

    /**
     * Set in onCreate to the hosting activity and used for views, toasts and site config lookups,
     * so it is null before onCreate runs.
     */
    private Context context;

    //加载更多
    private LoadingBottomFooter loadingFooter;

    private TiebaRepository commentRepo;
    /**
     * Both titles are resolved once in onCreate: site config text when a config exists, otherwise
     * string resources.
     */
    private String replyText;
    private String allReplyText;
    /**
     * Empty string when the fragment has no arguments bundle.
     */
    private String commentId;

    /**
     * Next page number to request; after each response it holds the server's current page, then is
     * advanced by one when more pages remain.
     */
    private int page = 1;
    /**
     * Set only from page info in onPageLoaded; false until the first successful response.
     */
    private boolean hasMore = false;

    private void startLoading(){
        resetAndLoad();
    }

    /**
     * Resets paging state only; resetAndLoad also clears the footer's no-more-data flag.
     */
    public void resetPaging() {
        page = 1;
        hasMore = false;
    }

    /**
     * Called by the refresh layout's load-more gesture; when hasMore is false no request is made
     * and the footer switches to its no-more-data state at once.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        if(hasMore){
            loadPage();
        }else{
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * Users who are not logged in are sent to sign in; otherwise a ReplySomeoneDialogFragment is
     * added with the tapped comment's id and username. commitAllowingStateLoss lets the add go
     * through even when the activity state was already saved.
     */
    private void showReplyDialog(Object data,Boolean isLogin){
        if(!isLogin){
            navigateToSignIn();
        }else{
            //回复某人
            if(getActivity() != null){
                ResoldCommentResp _data = (ResoldCommentResp) data;
                String blogId = _data.getId();
                String rpname = _data.getUsername();
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                ReplySomeoneDialogFragment infoReplySomeoneDialog = ReplySomeoneDialogFragment.newInstance(false,blogId,rpname);
                fragmentTransaction.add(infoReplySomeoneDialog,"");
                fragmentTransaction.commitAllowingStateLoss();
            }
        }

    }

    /**
     * Dispatches row events by action code: 1 calls deleteComment, 2 calls likeComment, 3 checks
     * login asynchronously before the reply dialog, 4 opens the user's page. Null data and any
     * other code do nothing; data is cast to ResoldCommentResp.
     */
    private void onItemAction(int position,int action,Object data){
        if(data == null) {
            return;
        }
        switch (action){
            case 1://点赞
                ResoldCommentResp found = (ResoldCommentResp) data;
                deleteComment(found.getId(),position);
                break;
            case 2://取消点赞
                ResoldCommentResp unfound = (ResoldCommentResp)data;
                likeComment(unfound.getId(),position);
                break;
            case 3://可回复
                UserSessionManager.getInstance().isLoggedIn((Boolean isLogin) -> {
                    showReplyDialog(data,isLogin);
                });
                break;
            case 4://选择用户
                ResoldCommentResp user = (ResoldCommentResp)data;
                onUserClick(user);
                break;
        }
    }

    /**
     * Wraps the page's comments in a synthetic LowerComment with id "0" so flattenReplies treats
     * them as one level, giving top-level entries a null replied user. The first page replaces the
     * adapter content and reveals the list; later pages append.
     */
    private void bindComments(boolean isFirstPage, List<ResoldCommentResp> comments) {
        //摊平处理
        List<ResoldCommentResp> flattened = flattenReplies(null, new ResoldCommentResp.LowerComment("0", comments));

        //追加
        if(isFirstPage){
            showList();
            replyAdapter.setReplies( flattened);
        }else {
            replyAdapter.appendReplies( flattened);
        }
    }

    /**
     * Requests child comments of commentId for whatever page currently holds, so page must already
     * be set to the wanted page; failures go to onLoadFailed, successes to onPageLoaded.
     */
    private void loadPage() {
        //二级评论
        commentRepo.getChildComments(
                commentId,
                page,
                new ResultCallback<PageResoldCommentResp, ApiError>() {
                    @Override
                    public void onFail(ApiError error) {
                        onLoadFailed();
                    }

                    @Override
                    public void onSuccess(PageResoldCommentResp response) {
                        onPageLoaded(response);
                    }
                });
    }

    /**
     * The argument key must match the one read back in onCreate.
     */
    public static ResoldAllReplyDialogFragment newInstance(String commentID){
        ResoldAllReplyDialogFragment fragment = new ResoldAllReplyDialogFragment();
        Bundle args = new Bundle();
        args.putString("ResoldAllReplyDialogFragment.commentID",commentID);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Clears the footer's no-more-data state before returning to page 1, so load-more works again
     * after an earlier last page.
     */
    private void resetAndLoad() {
        if(refreshLayout != null){
            refreshLayout.setNoMoreData(false);
        }
        resetPaging();
        loadPage();
    }

    /**
     * Must run after attachRootView, since loadingFooter is assigned there.
     */
    private void applySiteConfig() {
        TextSiteConfigResp siteConfig = LanguageStorage.getSiteConfig(context);
        if (siteConfig == null) return;

        loadingFooter.setSiteConfig(siteConfig);
    }

    /**
     * Calls the repository's likeComment and on success marks the row at position as up; failures
     * show the server message in a centered toast. position is the index captured when the row was
     * tapped.
     */
    private void deleteComment(String id, int position) {
        if (commentRepo == null) return;

        commentRepo.likeComment(
                id,
                new ResultCallback<String, ApiError>() {
                @Override
                    public void onFail(ApiError error) {
                        CommonUtil.showCenterToast(context, error.getErrorMessage());
                    }

                @Override
                    public void onSuccess(String result) {
                        if (replyAdapter != null) {
                            replyAdapter.updateUpState(position, true);
                        }
                    }
                });
    }

    /**
     * Calls the repository's unlikeComment and on success marks the row at position as not up.
     */
    private void likeComment(String id, int position) {
        if (commentRepo == null) return;

        commentRepo.unlikeComment(
                id,
                new ResultCallback<String, ApiError>() {
                    @Override
                    public void onFail(ApiError error) {
                        CommonUtil.showCenterToast(context, error.getErrorMessage());
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (replyAdapter != null) {
                            replyAdapter.updateUpState(position, false);
                        }
                    }
                });
    }

    /**
     * Ends the load-more animation as failed, then binds null data for the requested page; on page
     * 1 this also reveals the list area.
     */
    private void onLoadFailed() {
        refreshLayout.finishLoadMore(false);
        if(page == 1){
            bindComments(true,null);
        }else {
            bindComments(false,null);
        }
    }

    /**
     * Takes the page number from the response's page info. Example: currentPage 1 with totalPage 3
     * sets hasMore and advances page to 2 for the next request; currentPage 3 with totalPage 3
     * clears hasMore and shows the no-more-data footer.
     */
    private void onPageLoaded(PageResoldCommentResp response) {
        if (response == null) return;

        PageInfoResp pageInfo = response.getPageInfo();
        if (pageInfo == null) {
            // Without page info the counter keeps its value and hasMore becomes false.
            this.page = this.page;
        }else{
            this.page = pageInfo.getCurrentPage();
        }
        this.hasMore = (pageInfo != null && this.page < pageInfo.getTotalPage());
        // Tests the server-reported page, so a page 1 response always replaces the list and
        // refreshes the count header.
        if (this.page  == 1) {
            if (pageInfo != null) {
                countView.setText(allReplyText+"·"+pageInfo.getTotalCountAll());
            }
            bindComments(true, response.getInfoList());
        } else {
            bindComments(false, response.getInfoList());
        }

        if(hasMore){
            this.page++;
            refreshLayout.finishLoadMore(true);
        }else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }


    }

    /**
     * 将二级评论扁平化处理，实现一个向下递归
     * @param repliedUser 被回复的用户
     * @param lowerComments 下级评论
     * @return 扁平化后的列表，没有下级评论时为 null
     */
    private List<ResoldCommentResp> flattenReplies(ResoldCommentResp.User repliedUser, ResoldCommentResp.LowerComment lowerComments) {
        // Walks depth first in pre-order: each reply is followed by all its descendants, and each
        // gets its parent's user as replied user. Example: A with reply B, and B with reply C,
        // yields A, then B replying to A's user, then C replying to B's user. The response objects
        // themselves are modified.
        if (lowerComments == null) return null;

        List<ResoldCommentResp> lowerInfos = lowerComments.getLowerCommentList();
        if (lowerInfos == null || lowerInfos.isEmpty()) return null;

        //做扁平化处理
        List<ResoldCommentResp> flatList = new ArrayList<>();
        for (ResoldCommentResp cm : lowerInfos) {
            if (cm == null)
                continue;
            //转嫁修饰
            cm.setRepliedUser(repliedUser);
            flatList.add(cm);
            //往下递归
            List<ResoldCommentResp> subList = flattenReplies(cm.getUser(), cm.getLowerComment());
            if (subList != null) {
                flatList.addAll(subList);
            }
        }

        return flatList;
    }

    /**
     * Business users open ResoldBusinessActivity with their business id; others open a page at the
     * base URL plus "/u/user-<userId>.html", so user 42 gives ".../u/user-42.html". The cast needs
     * the host to be a BaseActivity.
     */
    private void onUserClick(@Nullable ResoldCommentResp data) {
        if (data == null) return;

        if (data.isUserBusiness()) {
            if (getActivity() != null) {
                ResoldBusinessActivity.open(getActivity(), data.getBusinessId());
            }
        } else {
            if(getActivity() != null){
                ((BaseActivity) getActivity()).openLoadPage(AppConfig.getInstance().getBaseUrl() + "/u/user-" + data.getUserId() + ".html");
            }
        }
    }

    /**
     * Acts only while the placeholder is visible; once it is GONE, later calls return early and
     * leave recyclerView visibility as it is.
     */
    private void showList() {
        if (placeholderImage == null) {
            return;
        }
        if (View.GONE == placeholderImage.getVisibility()) {
            return;
        }
        placeholderImage.setVisibility(View.GONE);
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Assigns every view field; it relies on replyText and context from onCreate and must precede
     * applySiteConfig and any load, which use loadingFooter and refreshLayout.
     */
    @Override
    protected void attachRootView(View rootView) {
        super.attachRootView(rootView);
        loadingFooter = rootView.findViewById(IdRes2.footer_loading);
        placeholderImage = rootView.findViewById(IdRes2.iv_placeholder);
        refreshLayout = rootView.findViewById(IdRes2.refresh_layout);
        refreshLayout.setOnLoadMoreListener(refresh -> {
            onLoadMore(refresh);
        });
        titleView = rootView.findViewById(IdRes2.tv_title);
        titleView.setText(replyText);
        countView = rootView.findViewById(IdRes2.tv_count);
        recyclerView = rootView.findViewById(IdRes2.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        replyAdapter = new ResoldInfoReplyAdapter(context);
        recyclerView.setAdapter(replyAdapter);
        replyAdapter.setListener((int position,int action,Object data)->{
            onItemAction(position,action,data);
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        TextSiteConfigResp siteConfig = LanguageStorage.getSiteConfig(context);
        replyText = siteConfig == null ? getString(StringRes2.reply) : siteConfig.getTextReply();
        allReplyText = siteConfig == null ? getString(StringRes2.all_reply) : siteConfig.getTextAllReply();

        commentRepo = new TiebaRepository(context);

        Bundle bundle = getArguments();
        commentId = (bundle == null) ? "" : bundle.getString("ResoldAllReplyDialogFragment.commentID");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Uses the bottom_dialog style when an activity is attached; the window is then pinned to
        // the bottom at full width and content height with a pop-up animation.
        Dialog dialog = (getActivity() == null) ? super.onCreateDialog(savedInstanceState) : new Dialog(getActivity(), StyleRes.bottom_dialog) ;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewGroup rootView = null;
        Window window = dialog.getWindow();
        if (window != null) {
            rootView = (ViewGroup) window.getDecorView();
            WindowManager.LayoutParams windowAttributes = window.getAttributes();
            windowAttributes.gravity = Gravity.BOTTOM;
            windowAttributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            windowAttributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            windowAttributes.windowAnimations = StyleRes.bottom_dialog_animation;//设置窗口弹出动画
            window.setAttributes(windowAttributes);
        }
        // rootView only supplies layout params; attachToRoot is false so setContentView attaches
        // the view later.
        View contentView = LayoutInflater.from(getActivity()).inflate(LayoutRes2.dialog_resold_all_reply,rootView,false);

        attachRootView(contentView);
        applySiteConfig();
        // The first request starts before the dialog is shown; its callbacks can safely reach the
        // views already wired by attachRootView.
        startLoading();

        dialog.setContentView(contentView);
        dialog.setCancelable(true);//用户点返回键的时候是否取消显示
        dialog.setCanceledOnTouchOutside(true);//设置点击外围关闭
        return dialog;
    }


}
