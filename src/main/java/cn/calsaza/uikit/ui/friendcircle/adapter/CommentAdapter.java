/*
 * Lists comments, each showing its author, text, date, optional IP city and like box, plus the
 * first reply and a link to the rest when there are two or more replies. No action is handled
 * here: every tap goes to one DataCallback as a code with the bind-time position, 1 for more
 * replies, 2 for a comment, 3 for a reply and 4 for a like toggle. A like toggle carries a
 * CallbackResult whose ResultCallback the listener calls to set the box and count from the
 * returned comment, or to restore the box on error. addReply and applySiteConfig change data in
 * place and rebind rows to show it.
 */
package cn.calsaza.uikit.ui.friendcircle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CommunityVideoCommentResp;
import cn.calsaza.nativeui.server.resp.CommunityVideoCommentUser;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.ui.widget.MixedContentTextView;

import java.util.ArrayList;
import java.util.List;

import app.resource.DrawableRes2;
import app.resource.LayoutIds;
import app.resource.StringRes2;
import app.resource.ViewIds;

import callback.CallbackResult;

import callback.ResultCallback;

import app.callback.DataCallback;

import app.util.GlideImageLoader;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {

    private final Context context;
    /**
     * Comments in display order; addCommentAtTop prepends, while appendComments and setComments
     * add at the end.
     */
    private final List<CommunityVideoCommentResp> comments = new ArrayList<>();
    private DataCallback clickListener;
    /**
     * Format for the more-replies link, filled in with the reply count; it starts from a string
     * resource and applySiteConfig replaces it.
     */
    private String replyCountFormat;


    public CommentAdapter(Context context) {
        this.context = context;
        replyCountFormat = context.getString(StringRes2.view_comment_format);
    }

    /**
     * Only the insertion at index 0 is announced.
     */
    public void addCommentAtTop(CommunityVideoCommentResp commentResp) {
        comments.add(0, commentResp);
        notifyItemInserted(0);
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }


    /**
     * Adds to the end and rebinds every row instead of announcing the inserted range.
     */
    public void appendComments(List<CommunityVideoCommentResp> newComments) {
        comments.addAll(newComments);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull CommentViewHolder holder, int position) {
        CommunityVideoCommentResp comment = comments.get(position);
        if (comment == null) {
            return;
        }
        CommunityVideoCommentUser commentUser = comment.getCommentUser();
        // A missing comment user gives an empty avatar URL and an empty username instead of a null
        // dereference.
        GlideImageLoader.loadUrlCropped(context,
                commentUser == null ? "" : commentUser.getAvatar(),
                32.0F,
                32.0F,
                22,
                DrawableRes2.avatar_placeholder,
                holder.avatar);
        holder.username.setText(commentUser == null ? "" : commentUser.getUsername());
        holder.content.setText(comment.getContent());
        holder.date.setText(comment.getDate());
        String ipCity = comment.getIpCity();
        holder.ipCity.setText(ipCity);
        // An empty or null city hides the label, so a recycled row neither keeps an old city nor
        // leaves a blank gap.
        holder.ipCity.setVisibility(TextUtils.isEmpty(ipCity) ? View.GONE : View.VISIBLE);
        holder.upCheck.setText(comment.getUpCount());
        holder.upCheck.setChecked(comment.isUp());
        // The click listeners capture this bind's comment and position.
        holder.upCheck.setOnClickListener(view -> onCommentUpClicked(comment, holder, position, view));
        holder.commentBody.setOnClickListener(view -> onCommentClicked(position, comment, view));

        // The reply section is hidden when there is no reply data or its count is zero or below,
        // and binding ends there.
        CommunityVideoCommentResp.LowerComment topReplyWrapper = comment.getLowerComment();
        if (topReplyWrapper == null) {
            holder.replyContainer.setVisibility(View.GONE);
            return;
        }
        int replyCount = topReplyWrapper.getCount();
        if (replyCount <= 0) {
            holder.replyContainer.setVisibility(View.GONE);
            return;
        }
        // Only the first reply in the list is shown, however many the count reports.
        CommunityVideoCommentResp topReply = topReplyWrapper.getCommentReplyList() == null ? null : topReplyWrapper.getCommentReplyList().get(0);
        if (topReply == null) {
            return;
        }
        CommunityVideoCommentUser topReplyCommentUser = topReply.getCommentUser();

        holder.replyContainer.setVisibility(View.VISIBLE);
        GlideImageLoader.loadUrlCropped(context,
                topReplyCommentUser == null ? "" : topReplyCommentUser.getAvatar(),
                20.0F,
                20.0F,
                22,
                DrawableRes2.avatar_placeholder,
                holder.replyAvatar);
        holder.replyUsername.setText(topReplyCommentUser == null ? "" : topReplyCommentUser.getUsername());
        holder.replyContent.setText(topReply.getContent());
        holder.replyDate.setText(topReply.getDate());
        String topReplyIpCity = topReply.getIpCity();
        holder.replyIpCity.setText(topReplyIpCity);
        holder.replyIpCity.setVisibility(TextUtils.isEmpty(topReplyIpCity) ? View.GONE : View.VISIBLE);
        holder.replyUpCheck.setText(topReply.getUpCount());
        holder.replyUpCheck.setChecked(topReply.isUp());
        // The reply's like and click handlers receive the reply itself, not the parent comment.
        holder.replyUpCheck.setOnClickListener(view -> onReplyUpClicked(topReply, holder, position, view));
        holder.replyBody.setOnClickListener(view -> onReplyClicked(position, topReply, view));
        // The link appears only for two or more replies; a count of 3 is passed to the format as
        // 3.
        if (replyCount > 1) {
            holder.moreRepliesContainer.setVisibility(View.VISIBLE);
            holder.moreRepliesText.setText(String.format(replyCountFormat, topReplyWrapper.getCount()));
            holder.moreRepliesText.setOnClickListener(view -> onMoreRepliesClicked(holder, position, comment, view));
        } else {
            holder.moreRepliesContainer.setVisibility(View.GONE);
        }
    }

    /**
     * CheckBox has already flipped its checked state when the click listener runs, so the box
     * shows the new state right away. The listener receives code 4 and a CallbackResult that pairs
     * the comment with a callback: onSuccess copies the liked state and count from the returned
     * comment, and onError sets the box back to comment.isUp(). Without a listener, the tap is not
     * reported and the box keeps its flipped state.
     */
    private void onCommentUpClicked(CommunityVideoCommentResp comment, CommentViewHolder holder, int position, View view) {
        if (clickListener == null) {
            return;
        }
        ResultCallback<CommunityVideoCommentResp> callback = new ResultCallback<CommunityVideoCommentResp>() {
            @Override
            public void onSuccess(CommunityVideoCommentResp result) {
                holder.upCheck.setChecked(result.isUp());
                holder.upCheck.setText(result.getUpCount());
            }

            @Override
            public void onError() {
                // Only the box is reverted; the count text is left as it was.
                holder.upCheck.setChecked(comment.isUp());
            }
        };
        CallbackResult<CommunityVideoCommentResp> result = new CallbackResult<>(comment, callback);
        clickListener.onData(position, 4, result);
    }

    /**
     * Taps on the comment body are reported with code 2 and the comment.
     */
    private void onCommentClicked(int position, CommunityVideoCommentResp comment, View view) {
        if (clickListener != null) {
            clickListener.onData(position, 2, comment);
        }
    }

    /**
     * Called with the shown reply, which is what gets sent; on error the box goes back to the
     * reply's own state.
     */
    private void onReplyUpClicked(CommunityVideoCommentResp comment, CommentViewHolder holder, int position, View view) {
        if (clickListener == null) {
            return;
        }
        ResultCallback<CommunityVideoCommentResp> callback = new ResultCallback<CommunityVideoCommentResp>() {
            @Override
            public void onSuccess(CommunityVideoCommentResp result) {
                holder.replyUpCheck.setChecked(result.isUp());
                holder.replyUpCheck.setText(result.getUpCount());
            }

            @Override
            public void onError() {
                holder.replyUpCheck.setChecked(comment.isUp());
            }
        };
        CallbackResult<CommunityVideoCommentResp> result = new CallbackResult<>(comment, callback);
        clickListener.onData(position, 4, result);
    }

    /**
     * Taps on the reply body are reported with code 3 and the reply, not its parent.
     */
    private void onReplyClicked(int position, CommunityVideoCommentResp reply, View view) {
        if (clickListener != null) {
            clickListener.onData(position, 3, reply);
        }
    }

    /**
     * Reported with code 1 and the parent comment. A tap that CommonUtil.isFastDoubleClick flags
     * for the link view is dropped before the listener is reached.
     */
    private void onMoreRepliesClicked(CommentViewHolder holder, int position, CommunityVideoCommentResp comment, View view) {
        if (CommonUtil.isFastDoubleClick(holder.moreRepliesText)) {
            return;
        }
        if (clickListener != null) {
            clickListener.onData(position, 1, comment);
        }
    }

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.item_comment, parent, false);
        return new CommentViewHolder(view);
    }

    /**
     * Replaces all comments with the given list and rebinds every row.
     */
    public void setComments(List<CommunityVideoCommentResp> newComments) {
        comments.clear();
        comments.addAll(newComments);
        notifyDataSetChanged();
    }

    /**
     * Creates the reply holder and its list when they are absent, so the first reply also works on
     * a comment that had none. The count goes up by one and is stored back as text: a count of 1
     * becomes "2", which makes the more-replies link appear. The reply is appended at the end,
     * while binding shows element 0, so the new reply is displayed only when the list was empty
     * before. Only this row is rebound.
     */
    public void addReply(int commentIdx, CommunityVideoCommentResp newReply) {
        CommunityVideoCommentResp topComment = comments.get(commentIdx);
        CommunityVideoCommentResp.LowerComment lowerComment = topComment.getLowerComment();
        if (lowerComment == null) {
            lowerComment = new CommunityVideoCommentResp.LowerComment();
        }
        lowerComment.setCount(String.valueOf(lowerComment.getCount() + 1));
        List<CommunityVideoCommentResp> commentReplyList = lowerComment.getCommentReplyList();
        if (commentReplyList == null) {
            commentReplyList = new ArrayList<>();
        }
        commentReplyList.add(newReply);
        lowerComment.setCommentReplyList(commentReplyList);
        topComment.setLowerComment(lowerComment);
        notifyItemChanged(commentIdx);
    }

    /**
     * Server text replaces the link format, and a full refresh applies it to visible rows.
     */
    public void applySiteConfig(@NonNull TextSiteConfigResp resp) {
        replyCountFormat = resp.getTextViewComment();
        notifyDataSetChanged();
    }

    /**
     * A raw DataCallback: the third argument is a comment or a CallbackResult, depending on the
     * code.
     */
    public void setClickListener(DataCallback clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Holds the views of one item_comment row: the top-level comment, its reply section and the
     * more-replies link.
     */
    static class CommentViewHolder extends RecyclerView.ViewHolder {
        private final ImageView avatar;
        private final MixedContentTextView username;
        private final TextView content;
        private final TextView date;
        private final CheckBox upCheck;
        private final ImageView replyAvatar;
        private final TextView replyUsername;
        private final TextView replyContent;
        private final TextView replyDate;
        private final CheckBox replyUpCheck;
        private final LinearLayout replyContainer;
        private final LinearLayout moreRepliesContainer;
        private final TextView moreRepliesText;
        private final RelativeLayout commentBody;
        private final RelativeLayout replyBody;
        private final TextView ipCity;
        private final TextView replyIpCity;

        CommentViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(ViewIds.comment_avatar);
            upCheck = itemView.findViewById(ViewIds.comment_up_check);
            username = itemView.findViewById(ViewIds.comment_username);
            content = itemView.findViewById(ViewIds.comment_content);
            date = itemView.findViewById(ViewIds.comment_date);
            replyAvatar = itemView.findViewById(ViewIds.reply_avatar);
            replyUpCheck = itemView.findViewById(ViewIds.reply_up_check);
            replyUsername = itemView.findViewById(ViewIds.reply_username);
            replyContent = itemView.findViewById(ViewIds.reply_content);
            replyDate = itemView.findViewById(ViewIds.reply_date);
            moreRepliesText = itemView.findViewById(ViewIds.more_replies_text);
            replyContainer = itemView.findViewById(ViewIds.reply_container);
            moreRepliesContainer = itemView.findViewById(ViewIds.more_replies_container);
            commentBody = itemView.findViewById(ViewIds.comment_body);
            replyBody = itemView.findViewById(ViewIds.reply_body);
            ipCity = itemView.findViewById(ViewIds.comment_ip_city);
            replyIpCity = itemView.findViewById(ViewIds.reply_ip_city);
        }
    }
}
