/*
 * Shows a video's comments in a bottom dialog built in code, with a half-screen list and a
 * single-line input. The video reaches the fragment through ValueCache and is read once in
 * onCreate, so newInstance has to run before the fragment is created; with no video nothing loads
 * or sends. loadPage fetches one page at a time, guarded by the loading and loadMore flags, and
 * runs at creation and whenever the list scrolls down to its last row. Row actions from
 * CommentAdapter go through onCommentAction, which opens the replies dialog, sets the reply target
 * that send uses, or likes through the comment repository.
 */
package cn.calsaza.uikit.ui.friendcircle.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiError;

import app.callback.ResultCallback;
import app.common.ValueCache;
import app.data.remote.CommunityVideoApi;
import app.data.remote.TiebaRepository;
import app.keyboard.KeyboardUtils;
import app.util.UserSessionManager;

import callback.CallbackResult;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CommunityVideoCommentResp;
import cn.calsaza.nativeui.server.resp.CommunityVideoInfoResp;
import cn.calsaza.nativeui.server.resp.PageCommunityVideoCommentResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.ui.friendcircle.adapter.CommentAdapter;

import com.ditie.portal.R;

import java.util.List;

/**
 * 短视频评论：从底部弹出的评论列表（滑到底加载下一页）和输入框；点评论或回复即回复该条，
 * “查看回复”打开该评论的全部回复，点赞/取消赞即时生效。
 */
public class SVCommentDialogFragment extends DialogFragment {

    /**
     * Key under which newInstance parks the video in ValueCache for onCreate to take.
     */
    private static final String CACHE_VIDEO = "SVCommentDialogFragment.video";
    /**
     * Action codes of CommentAdapter.
     */
    private static final int ACTION_MORE_REPLIES = 1;
    private static final int ACTION_COMMENT = 2;
    private static final int ACTION_REPLY = 3;
    private static final int ACTION_LIKE = 4;

    private Context context;
    private CommunityVideoInfoResp video;
    private CommunityVideoApi videoApi;
    private TiebaRepository commentRepository;
    private CommentAdapter adapter;
    private TextView titleText;
    private EditText input;
    /**
     * Total from the last page info. It is raised by one locally for each new top-level comment
     * posted.
     */
    private int total;
    /**
     * Next page to request, starting at 1 and advanced after each successful load.
     */
    private int page = 1;
    /**
     * Becomes false once the last page has loaded or a request has failed. After that loadPage
     * sends nothing.
     */
    private boolean loadMore = true;
    /**
     * Scroll events fire many times, so this blocks a second request while one is in flight.
     */
    private boolean loading;
    /**
     * The comment being answered and its row; null while writing a new comment.
     */
    private CommunityVideoCommentResp replyTarget;
    /**
     * -1 whenever no reply target is chosen.
     */
    private int replyRow = -1;

    public static SVCommentDialogFragment newInstance(CommunityVideoInfoResp video) {
        // The video is not put into the fragment arguments. The new fragment picks it up from the
        // cache in onCreate.
        ValueCache.getInstance().put(CACHE_VIDEO, video);
        return new SVCommentDialogFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        video = (CommunityVideoInfoResp) ValueCache.getInstance().takeOrDefault(CACHE_VIDEO, null);
        videoApi = new CommunityVideoApi(context);
        commentRepository = new TiebaRepository(context);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 12 dp in pixels, truncated; at density 3 this gives 36 px on every side.
        int padding = (int) (12 * requireActivity().getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);

        titleText = new TextView(context);
        titleText.setGravity(Gravity.CENTER);
        // Shows the video's own count until the first page reports the total.
        showCount(video == null ? "0" : video.getCommentCount());
        root.addView(titleText);

        RecyclerView list = new RecyclerView(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        list.setLayoutManager(layoutManager);
        adapter = new CommentAdapter(context);
        adapter.setClickListener(this::onCommentAction);
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls that reach the last row trigger a load, and loadPage's
                // flags stop repeats. With an empty adapter the last index is -1, so any downward
                // scroll qualifies.
                if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    loadPage();
                }
            }
        });
        // The list is fixed at half the screen height, e.g. 1200 px on a 2400 px screen, whatever
        // the number of comments.
        int height = requireActivity().getResources().getDisplayMetrics().heightPixels / 2;
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        input = new EditText(context);
        input.setSingleLine(true);
        input.setHint(R.string.sv_comment_hint);
        input.setImeOptions(EditorInfo.IME_ACTION_SEND);
        // The send key posts the text. Other editor actions fall through to the default handling.
        input.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                send();
                return true;
            }
            return false;
        });
        root.addView(input, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        dialog.setCanceledOnTouchOutside(true);
        // The first page is requested as soon as the dialog is built.
        loadPage();
        return dialog;
    }

    private void showCount(String count) {
        titleText.setText(getString(R.string.sv_comment_title, TextUtils.isEmpty(count) ? "0" : count));
    }

    private void loadPage() {
        // Returns at once with no video, while a request is in flight, or after the last page or a
        // failure.
        if (video == null || loading || !loadMore) return;
        loading = true;
        // The page is copied so the callback uses the page that was requested, not whatever the
        // field holds by then.
        final int requested = page;
        videoApi.getVideoComments(video.getId(), requested, new ResultCallback<PageCommunityVideoCommentResp, ApiError>() {
            @Override
            public void onSuccess(PageCommunityVideoCommentResp resp) {
                loading = false;
                // loading is cleared before this check, so a detached fragment cannot stay locked.
                // No views are touched once it is detached.
                if (!isAdded()) return;
                List<CommunityVideoCommentResp> comments = resp == null ? null : resp.getInfoList();
                PageInfoResp pageInfo = resp == null ? null : resp.getPageInfo();
                if (comments != null) {
                    // Page 1 replaces the list and later pages append. A null list changes
                    // nothing, but paging below still advances.
                    if (requested == 1) {
                        adapter.setComments(comments);
                    } else {
                        adapter.appendComments(comments);
                    }
                }
                if (pageInfo != null) {
                    total = pageInfo.getTotalCount();
                    showCount(String.valueOf(total));
                }
                // Requesting page 2 of 3 keeps loading on, 3 of 3 turns it off, and a missing page
                // info also turns it off.
                loadMore = pageInfo != null && requested < pageInfo.getTotalPage();
                page = requested + 1;
            }

            @Override
            public void onFail(ApiError error) {
                loading = false;
                // After a failure scrolling no longer retries; only a new dialog starts paging
                // again.
                loadMore = false;
            }
        });
    }

    /**
     * Rows report their actions here: more replies, reply to a comment or a reply, like.
     */
    @SuppressWarnings("unchecked")
    private void onCommentAction(int position, int action, Object data) {
        switch (action) {
            case ACTION_MORE_REPLIES: {
                CommunityVideoCommentResp comment = (CommunityVideoCommentResp) data;
                CommunityVideoCommentResp.LowerComment lower = comment.getLowerComment();
                // A comment without a user passes an empty name.
                String name = comment.getCommentUser() == null ? "" : comment.getCommentUser().getUsername();
                getChildFragmentManager().beginTransaction()
                        .add(SVReplyDialogFragment.newInstance(lower == null ? 0 : lower.getCount(), comment.getId(), name), "")
                        .commitAllowingStateLoss();
                break;
            }
            case ACTION_COMMENT:
            case ACTION_REPLY: {
                // Comment and reply actions both make the row's item the target. The position is
                // kept so the posted reply is added under that row.
                replyTarget = (CommunityVideoCommentResp) data;
                replyRow = position;
                String name = replyTarget.getCommentUser() == null ? "" : replyTarget.getCommentUser().getUsername();
                input.setHint(getString(R.string.sv_comment_reply_hint, name));
                input.requestFocus();
                KeyboardUtils.showKeyboard(input);
                break;
            }
            case ACTION_LIKE:
                // For likes the adapter sends the comment together with the row's callback,
                // wrapped in a CallbackResult.
                like((CallbackResult<CommunityVideoCommentResp>) data);
                break;
            default:
                break;
        }
    }

    /**
     * Likes or unlikes the comment; the row shows the new state, or falls back on failure.
     */
    private void like(CallbackResult<CommunityVideoCommentResp> request) {
        CommunityVideoCommentResp comment = request.getData();
        callback.ResultCallback<CommunityVideoCommentResp> rowCallback = request.getCallback();
        // The state read here decides whether to like or unlike, and which way the count moves
        // when the request succeeds.
        boolean liked = comment.isUp();
        ResultCallback<String, ApiError> done = new ResultCallback<String, ApiError>() {
            @Override
            public void onSuccess(String result) {
                comment.setUp(!liked);
                // Counts are strings and an empty one counts as 0. Liking at "5" gives "6", and
                // unliking at "0" stays "0" through the max.
                int count = TextUtils.isEmpty(comment.getUpCount()) ? 0 : Integer.parseInt(comment.getUpCount());
                comment.setUpCount(String.valueOf(Math.max(0, count + (liked ? -1 : 1))));
                if (rowCallback != null) rowCallback.onSuccess(comment);
            }

            @Override
            public void onFail(ApiError error) {
                // The row is told about the failure so it can show the old state. The error
                // message is then shown as a toast.
                if (rowCallback != null) rowCallback.onError();
                if (error != null) CommonUtil.showToast(context, error.getErrorMessage());
            }
        };
        if (liked) {
            commentRepository.unlikeComment(comment.getId(), done);
        } else {
            commentRepository.likeComment(comment.getId(), done);
        }
    }

    /**
     * Sends the text as a new comment on the video, or as a reply to the chosen comment; the
     * answer comes back as the posted comment and is shown at once. Sending needs a signed-in
     * user.
     */
    private void send() {
        String content = input.getText().toString().trim();
        if (TextUtils.isEmpty(content) || video == null) return;
        // Without a signed-in user the host is sent to login, but only if it is a BaseActivity.
        // The typed text stays in the input.
        if (TextUtils.isEmpty(UserSessionManager.getCurrentUserId(context))) {
            if (getActivity() instanceof BaseActivity) ((BaseActivity) getActivity()).goToLogin();
            return;
        }
        // Target and row are captured at send time, so the answer goes to the comment chosen then
        // even if the choice changes before it arrives.
        final CommunityVideoCommentResp target = replyTarget;
        final int row = replyRow;
        ResultCallback<CommunityVideoCommentResp, ApiError> posted = new ResultCallback<CommunityVideoCommentResp, ApiError>() {
            @Override
            public void onSuccess(CommunityVideoCommentResp comment) {
                if (!isAdded() || comment == null) return;
                // A new comment goes on top and adds one to the shown total. A reply is added
                // under its row only when a row was recorded.
                if (target == null) {
                    adapter.addCommentAtTop(comment);
                    showCount(String.valueOf(++total));
                } else if (row >= 0) {
                    adapter.addReply(row, comment);
                }
                // The input returns to the new-comment state: empty text, the default hint and no
                // target.
                input.setText("");
                input.setHint(R.string.sv_comment_hint);
                replyTarget = null;
                replyRow = -1;
                KeyboardUtils.hideViewKeyboard(input);
            }

            @Override
            public void onFail(ApiError error) {
                // On failure the text and the target stay, so the same message can be sent again.
                if (error != null) CommonUtil.showToast(context, error.getErrorMessage());
            }
        };
        if (target == null) {
            // New comments go through getCommentInfo with the video id, and replies through
            // getCommentDetail with the target comment's id.
            videoApi.getCommentInfo(video.getId(), content, posted);
        } else {
            videoApi.getCommentDetail(target.getId(), content, posted);
        }
    }
}
