/*
 * Shows the short comment list under a listing as styled text lines, either "user: content" or
 * "user, reply label, replied user: content", with user names in blue. Comments arrive through
 * setComments or appendComments. onBindViewHolder sets per-row padding and picks the comment or
 * reply form from the replied user and the sid/pid pair. Taps are forwarded to a DataCallback with
 * the bind-time position.
 */
package cn.calsaza.uikit.ui.resold.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DataCallback;

import app.resource2.IdRes;
import app.resource2.LayoutRes2;
import app.res2.StringRes2;

import app.util.DensityUtil;

import cn.calsaza.nativeui.server.resp.ResoldCommentResp;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

public class ResoldInfoLowerMessageAdapter extends RecyclerView.Adapter<ResoldInfoLowerMessageAdapter.MessageViewHolder> {

    private Context context;
    /**
     * Localized text placed between the two names; its length sets where the second blue span
     * starts.
     */
    private String replyLabel;
    private final List<ResoldCommentResp> comments = new ArrayList<>();
    private DataCallback<ResoldCommentResp> itemClickListener;

    public ResoldInfoLowerMessageAdapter(Context context) {
        this.context = context;
        this.replyLabel = context.getString(StringRes2.reply);
    }

    /**
     * Reports a tap with action code 0 and the comment.
     */
    private void onItemClick(int position, ResoldCommentResp bean, View view) {
        if (null != itemClickListener) {
            itemClickListener.onData(position, 0, bean);
        }
    }

    /**
     * 在列表末尾添加数据
     *
     * @param list 要添加的数据列表
     */
    public void appendComments(List<ResoldCommentResp> list) {
        // A null or empty list is ignored; otherwise from empty a full refresh, else a range
        // insert after the existing comments.
        if (null == list || list.isEmpty()) return;
        if (comments.isEmpty()) {
            comments.addAll(list);
            notifyDataSetChanged();
        } else {
            comments.addAll(list);
            notifyItemRangeInserted(comments.size() - list.size(), list.size());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
        final ResoldCommentResp comment = comments.get(position);
        if (null == comment) return;
        // The first row gets 12dp on top and later rows 6dp. The bottom is 12dp only for the last
        // row of a list shorter than three, otherwise 6dp. With two comments, row 0 gets 12 top
        // and 6 bottom, and row 1 gets 6 top and 12 bottom. One comment gets 12 and 12, and with
        // three or more every bottom is 6dp.
        if (0 == position) {
            int bottomPadding = comments.size() < 3 && position == comments.size() - 1 ? DensityUtil.dp2px(context, 12) : DensityUtil.dp2px(context, 6);
            // Start and end padding are kept from the view; only top and bottom change.
            holder.messageView.setPaddingRelative(holder.messageView.getPaddingStart(), DensityUtil.dp2px(context, 12), holder.messageView.getPaddingEnd(), bottomPadding);
        } else {
            int bottomPadding = comments.size() < 3 && position == comments.size() - 1 ? DensityUtil.dp2px(context, 12) : DensityUtil.dp2px(context, 6);
            holder.messageView.setPaddingRelative(holder.messageView.getPaddingStart(), DensityUtil.dp2px(context, 6), holder.messageView.getPaddingEnd(), bottomPadding);
        }
        // No replied user, or equal sid and pid, mean a reply to the comment itself. A null sid
        // with a replied user throws here.
        if (null == comment.getRepliedUser() || comment.getSid().equals(comment.getPid())) {
            holder.bindComment(comment);
        } else {//sid与pid不同时显示为回复
            holder.bindReply(replyLabel, comment);
        }

        // The listener captures the bind-time position, not the holder's current one.
        holder.messageView.setOnClickListener(v -> onItemClick(position, comment, v));
    }

    @NonNull
    @Override
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutRes2.itemResoldLowerMessage, parent, false);
        return new MessageViewHolder(view);
    }

    public void setComments(List<ResoldCommentResp> comments) {
        // Old comments are removed and announced first, so appendComments starts from empty and
        // refreshes fully.
        if (!this.comments.isEmpty()) {
            this.comments.clear();
            notifyDataSetChanged();
        }
        appendComments(comments);
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    static class MessageViewHolder extends RecyclerView.ViewHolder {

        private final TextView messageView;

        MessageViewHolder(@NonNull View itemView) {
            super(itemView);
            messageView = itemView.findViewById(IdRes.lowerMessageText);
        }

        /**
         * Spans are placed by string lengths. For username "Ann" (3) and a 2-character label, the
         * first span is [0, 3) and replied name "Bo" sits at [5, 7). A null username or replied
         * name makes length() throw.
         */
        void bindReply(String replyLabel, @Nonnull ResoldCommentResp comment) {
            final String username = comment.getUsername();
            //回复的人
            final String repliedUserName = comment.getRepliedUserName();
            //回复内容：如 某人「回复」某人：评论内容，两个用户名用蓝色(#FF03A9F4)
            final String message = username + replyLabel + repliedUserName + ": " + comment.getContent();
            SpannableString messageSpan = new SpannableString(message);
            messageSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#FF03A9F4")), 0, username.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            messageSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#FF03A9F4")), username.length() + replyLabel.length(), username.length() + replyLabel.length() + repliedUserName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            messageView.setText(messageSpan);
        }

        void bindComment(@Nonnull ResoldCommentResp comment) {
            final String username = comment.getUsername();
            //评论内容：如 某人：评论内容，用户名用蓝色(#FF03A9F4)
            final String message = username + ": " + comment.getContent();
            SpannableString messageSpan = new SpannableString(message);
            // Only the author name, from 0 to its length, is blue; the content keeps the view's
            // default color.
            messageSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#FF03A9F4")), 0, username.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            messageView.setText(messageSpan);
        }
    }

    public void setOnItemClickListener(DataCallback<ResoldCommentResp> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
