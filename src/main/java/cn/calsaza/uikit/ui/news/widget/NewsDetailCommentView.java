/*
 * Renders an article's comment section: a hint line that opens the reply dialog through the owning
 * fragment, a paged RecyclerView of comments, a "more" button and a full-screen overlay for one
 * comment's reply thread. Callers drive paging: they read currentPage and loadMore and push each
 * page through updateComments. Item taps come back through onAdapterAction and the like listeners,
 * and each action that needs an account first waits for an asynchronous login check.
 * setPossessFragment creates the Floating animator and the reply overlay, so until it is called
 * the like animation and the all-replies action do nothing. Like and unlike requests go through
 * the injected ResoldInfoApi and change the adapter row only on success.
 */
package cn.calsaza.uikit.ui.news.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.ResoldCommentResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseScrollView;
import cn.calsaza.uikit.ui.news.NewsDetailNormalFragment;
import cn.calsaza.uikit.ui.news.ViewIds;
import cn.calsaza.uikit.ui.news.adapter.NewsMessageAdapter;
import cn.calsaza.uikit.ui.news.LayoutIds;
import cn.calsaza.uikit.ui.news.NewsStrings;
import cn.calsaza.uikit.ui.news.dialog.NewsReplyDialogFragment;
import cn.calsaza.uikit.ui.news.DrawableIds;
import cn.calsaza.uikit.ui.widget.LoadingView;

import com.ufreedom.floatingview.Floating;
import com.ufreedom.floatingview.FloatingBuilder;
import com.ufreedom.floatingview.FloatingElement;

import app.animation.RiseFadeTransition;

import app.data.remote.NewsRepository;
import app.data.remote.ResoldInfoApi;

import java.util.List;

import app.util.AppInfoUtils;
import app.util.DensityUtil;
import app.util.UserSessionManager;

import app.callback.ResultCallback;
import api.ApiError;
import config.AppEnvironment;

public class NewsDetailCommentView extends BaseScrollView {
    private TextView commentTitle;
    private TextView commentCountView;
    private TextView commentInput;
    private LoadingView loadingView;
    private RecyclerView recyclerView;
    private NewsMessageAdapter adapter;
    private TextView moreButton;
    private ViewGroup commentContainer;
    private NewsDetailNormalFragment fragment;
    private NewsDetailAllReplyExpandView allReplyView;
    private Handler handler;
    private Floating floating;

    private String countLabel;
    private String emptyLabel;
    /**
     * Page index starting at 1. reset() returns it to 1, and callers advance it through the getter
     * and setter.
     */
    private int currentPage = 1;
    /**
     * Paging flag kept only for callers; reset() clears it together with the page index.
     */
    private boolean loadMore = false;
    private NewsRepository newsHomeClientFactory;
    private ResoldInfoApi resoldClientFactory;

    private String newsId;

    public NewsDetailCommentView(@NonNull Context context) {
        super(context);
    }

    public NewsDetailCommentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsDetailCommentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {
        countLabel = context.getString(NewsStrings.comment_count_label);
        emptyLabel = context.getString(NewsStrings.comment_empty_label);
    }

    /**
     * The double-tap guard is keyed on commentInput. Without an owning fragment the tap does
     * nothing.
     */
    private void onCommentClick(View v) {
        if (CommonUtil.isFastDoubleClick(commentInput)) return;
        if (fragment != null) {
            fragment.openReplyDialog();
        }
    }

    private void showAllReplies(ResoldCommentResp item) {
        allReplyView.bindComment(item);
    }

    /**
     * Runs as the login-check callback. When not logged in it asks the fragment to log in and
     * stops. Otherwise it opens the reply dialog prefilled with the comment id, the author name
     * and any unsent draft kept on the bean. A posted reply is inserted beneath row pos. A saved
     * draft is stored on the bean and mirrored into the adapter, at row level for type 3 and
     * nested for type 6, so reopening the dialog resumes it.
     */
    private void showReplyDialog(Object item, int pos, int type, Boolean isLogin) {
        if (!isLogin) {
            if (fragment != null) {
                fragment.login();
            }
            return;
        }

        // The item must be a ResoldCommentResp; any other type throws ClassCastException here.
        ResoldCommentResp bean = (ResoldCommentResp) item;
        String authorName = bean.getUsername();
        NewsReplyDialogFragment dialog = NewsReplyDialogFragment.newInstance(false, false, bean.getId(), authorName, bean.getUnCommitContent());

        dialog.setResoldListener(new NewsReplyDialogFragment.ResoldReplyListener() {
            @Override
            public void onResoldCommentAdded(ResoldCommentResp resp) {
                adapter.addLowerComment(pos, resp);
            }

            @Override
            public void saveDraft(String draft) {
                bean.setUnCommitContent(draft);
                if (3 == type) {
                    adapter.setUnCommitContent(pos, draft);
                }
                if (6 == type) {
                    adapter.setLowerUnCommitContent(pos, bean, draft);
                }
            }
        });

        // commitAllowingStateLoss keeps the add from throwing after the fragment's state is saved.
        // Without a fragment the dialog is built but never shown.
        if (fragment != null) {
            fragment.getChildFragmentManager().beginTransaction()
                    .add(dialog, "").commitAllowingStateLoss();
        }
    }

    /**
     * Dispatches adapter taps by type code: null items are ignored, 5 opens the author's page, 3
     * and 6 reply after a login check, and 4 opens the all-replies overlay. Any other code does
     * nothing.
     */
    private void onAdapterAction(int position, int type, Object item) {
        if (item == null) return;
        if (type == 5) {
            openUserPage((ResoldCommentResp) item);
            return;
        }
        if (type == 3 || type == 6) {
            UserSessionManager.getInstance().isLoggedIn(logged -> showReplyDialog(item, position, type, logged));
            return;
        }
        if (type == 4) {
            ResoldCommentResp bean = (ResoldCommentResp) item;
            if (allReplyView != null) {
                // The overlay is toggled first, and the comment is bound 350 ms later through the
                // overlay's own message queue.
                allReplyView.toggle();
                allReplyView.postDelayed(() -> showAllReplies(bean), 350);
            }
        }
    }

    private void onMoreClick(View v) {
        if (fragment != null) {
            fragment.loadCommentPage();
        }
    }

    /**
     * Returns without a request while newsHomeClientFactory is unset, but the request itself is
     * sent through resoldClientFactory. On success it marks row position as liked and floats the
     * like icon from the tapped view. On failure it shows the server message. The position is
     * captured at tap time.
     */
    private void likeComment(String commentId, int position, View target) {
        if (newsHomeClientFactory == null) {
            return;
        }

        resoldClientFactory.likeComment(commentId, new ResultCallback<String, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                CommonUtil.showCenterToast(context, error.getMessage());
            }

            @Override
            public void onSuccess(String data) {
                if (adapter != null) {
                    adapter.updateUpState(position, true);
                }
                showLikeAnimation(target);
            }
        });
    }

    /**
     * Mirrors likeComment but plays no animation; on success row position is marked as not liked.
     */
    private void unlikeComment(String commentId, int position) {
        if (newsHomeClientFactory == null) {
            return;
        }
        resoldClientFactory.unlikeComment(commentId, new ResultCallback<String, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                CommonUtil.showCenterToast(context, error.getMessage());
            }

            @Override
            public void onSuccess(String data) {
                if (adapter != null) {
                    adapter.updateUpState(position, false);
                }
            }
        });
    }

    /**
     * Floats a 44 by 32 dp like icon from target, starting 10 dp higher, with a rise-and-fade
     * transition. It is skipped when there is no target or no Floating yet.
     */
    private void showLikeAnimation(View target) {
        if (target == null || floating == null) return;
        ImageView iv = new ImageView(context);
        iv.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.dpToPx(context, 44), DensityUtil.dpToPx(context, 32)));
        iv.setImageResource(DrawableIds.ic_like_float);
        FloatingElement element = new FloatingBuilder()
                .anchorView(target)
                .targetView(iv)
                .offsetY(-DensityUtil.dpToPx(context, 10))
                .floatingTransition(new RiseFadeTransition())
                .build();

        floating.startFloating(element);
    }

    private void openUserPage(ResoldCommentResp item) {
        if (item == null) return;
        if (fragment != null) {
            // For example, userId 42 opens host + "/u/user-42.html".
            fragment.openUrl(AppEnvironment.getInstance().getHostUrl() + "/u/user-" + item.getUserId() + ".html");
        }
    }

    /**
     * Swaps the loading view for the list once. When the loading view is already GONE it returns
     * early, so repeated calls change nothing.
     */
    private void showList() {
        if (loadingView == null) return;
        if (View.GONE == loadingView.getVisibility()) return;
        loadingView.setVisibility(GONE);
        if (recyclerView != null) {
            recyclerView.setVisibility(VISIBLE);
        }
    }

    public boolean isLoadMore() {
        return loadMore;
    }

    public void reset() {
        currentPage = 1;
        loadMore = false;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * When silent is true the adapter's whole list is replaced and the list is revealed. When it
     * is false the comments are appended and the loading view is left alone.
     */
    public void updateComments(boolean silent, List<ResoldCommentResp> datas) {
        if (silent) {
            adapter.replaceComments(datas);
            showList();
        } else {
            adapter.appendComments(datas);
        }
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public void setNewsHomeClientFactory(NewsRepository newsHomeClientFactory) {
        this.newsHomeClientFactory = newsHomeClientFactory;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    /**
     * Needs a non-null fragment that has an activity, because getActivity() is used directly. The
     * overlay is built hidden and added to the activity's content view with MATCH_PARENT size,
     * aligned to the bottom. It therefore covers the screen rather than sitting inside this view.
     */
    public void setPossessFragment(NewsDetailNormalFragment fragment) {
        this.fragment = fragment;
        floating = new Floating(fragment.getActivity());
        allReplyView = new NewsDetailAllReplyExpandView(context);
        allReplyView.setPossessFragment(fragment);
        allReplyView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        lp.alignWithParent = true;
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        fragment.getActivity().addContentView(allReplyView, lp);
    }

    public void setResoldClientFactory(ResoldInfoApi resoldClientFactory) {
        this.resoldClientFactory = resoldClientFactory;
    }

    /**
     * The count shown is clamped at zero, so -3 displays "0". The whole container is hidden
     * whenever the count is zero or less.
     */
    public void setTotalCommentCount(int count) {
        commentCountView.setText(String.valueOf(Math.max(0, count)));
        if (count <= 0) {
            commentContainer.setVisibility(GONE);
        } else {
            commentContainer.setVisibility(VISIBLE);
        }
    }

    public void hideMoreButton() {
        if (moreButton != null) {
            moreButton.setVisibility(GONE);
        }
    }

    /**
     * The new comment goes to the top of the list. The call is ignored before initView has created
     * the adapter, or for a null comment.
     */
    public void addComment(ResoldCommentResp resultLiveModel) {
        if (adapter == null || resultLiveModel == null) return;
        adapter.addFirstComment(resultLiveModel);
    }

    /**
     * Inflates the layout into this view and binds the children. The hint text comes from the app
     * config and is empty when there is none. All adapter and button listeners are wired here, so
     * they exist only after this runs.
     */
    @Override
    public void initView() {
        View root = View.inflate(context, LayoutIds.view_news_detail_comment, this);
        
        commentTitle = findView(root, ViewIds.tv_comment_title);
        commentCountView = findView(root, ViewIds.tv_comment_count);
        commentInput = findView(root, ViewIds.tv_comment_input);
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        commentInput.setText(appConfig == null ? "" : appConfig.getDefaultCommentHint());
        commentInput.setOnClickListener(this::onCommentClick);
        loadingView = findView(root, ViewIds.loading_view);
        recyclerView = findView(root, ViewIds.rv_comments);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        adapter = new NewsMessageAdapter(context);
        recyclerView.setAdapter(adapter);
        // Each tap waits for the asynchronous login check. When not logged in the fragment is
        // asked to log in. Otherwise an up tap sends unlikeComment, and a down tap sends
        // likeComment with the tapped view so the animation starts there.
        adapter.setOnUpDownListener(new NewsMessageAdapter.UpDownListener() {
            @Override
            public void onUpClicked(View v, int pos, ResoldCommentResp item) {
                // 检查登录状态
                UserSessionManager.getInstance().isLoggedIn(logged -> {
                    unlikeIfConfirmed(item, pos, logged);
                });
            }

            private void unlikeIfConfirmed(ResoldCommentResp item, int pos, Boolean logged) {
                if (!logged) {
                    if (fragment != null) {
                        fragment.login();
                    }
                    return;
                }
                unlikeComment(item.getId(), pos);
            }

            @Override
            public void onDownClicked(View v, int pos, ResoldCommentResp item) {
                // 检查登录状态
                UserSessionManager.getInstance().isLoggedIn(logged -> {
                    likeIfConfirmed(item, pos, v, logged);
                });
            }

            private void likeIfConfirmed(ResoldCommentResp item, int pos, View v, Boolean logged) {
                if (!logged) {
                    if (fragment != null) {
                        fragment.login();
                    }
                    return;
                }
                likeComment(item.getId(), pos, v);
            }
        });
        adapter.setOnItemActionListener(this::onAdapterAction);
        moreButton = findView(root, ViewIds.tv_more_comments);
        moreButton.setOnClickListener(this::onMoreClick);
        commentContainer = findView(root, ViewIds.layout_comment_container);
    }

    public void onSiteConfig(TextSiteConfigResp config) {

    }
}
