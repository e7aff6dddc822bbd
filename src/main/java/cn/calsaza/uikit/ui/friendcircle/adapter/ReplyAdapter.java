/*
 * Shows replies to a video comment in a RecyclerView; each row has an avatar, name, date, IP
 * location, text and a like checkbox. A row that answers another user starts with a localized
 * prefix, with that user's name tinted grey. Likes and row taps go to the DataCallback listener
 * with the row's position at tap time. Like results come back through a CallbackResult and are
 * applied only if the holder still shows the same comment.
 */
package cn.calsaza.uikit.ui.friendcircle.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.server.resp.CommunityVideoCommentResp;
import cn.calsaza.nativeui.server.resp.CommunityVideoCommentUser;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;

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

public class ReplyAdapter extends RecyclerView.Adapter<ReplyAdapter.ReplyViewHolder> {
    private final Context context;
    private final List<CommunityVideoCommentResp> replies = new ArrayList<>();
    /**
     * A format pattern with a full-width colon appended. onBindViewHolder fills it with the name
     * of the user being replied to.
     */
    private String replyPrefix;
    private DataCallback listener;

    public ReplyAdapter(Context context) {
        this.context = context;
        this.replyPrefix = context.getString(StringRes2.reply_someone) + "：";
    }

    /**
     * Sends action code 2 with a CallbackResult that wraps the comment. On error, the checkbox
     * returns to the comment's stored like state. On success, the checkbox and the count text come
     * from the returned item. Both callbacks do nothing when isBoundTo fails, because the request
     * can finish after the row was recycled for another comment.
     */
    private void onUpClick(final CommunityVideoCommentResp comment,
                           final ReplyViewHolder holder,
                           final int index, final View view) {
        Logger.i("up click");
        if (listener == null) {
            return;
        }
        CallbackResult<CommunityVideoCommentResp> callbackResult = new CallbackResult<>(comment, new ResultCallback<CommunityVideoCommentResp>() {
            @Override
            public void onError() {
                if (!isBoundTo(holder, comment)) {
                    return;
                }
                holder.likeCheck.setChecked(comment.isUp());
            }

            @Override
            public void onSuccess(CommunityVideoCommentResp result) {
                if (!isBoundTo(holder, comment)) {
                    return;
                }
                holder.likeCheck.setChecked(result.isUp());
                holder.likeCheck.setText(result.getUpCount());
            }
        });
        listener.onData(index, 2, callbackResult);
    }

    /**
     * Whether the holder still shows this comment; a recycled row shows another one.
     */
    private boolean isBoundTo(ReplyViewHolder holder, CommunityVideoCommentResp comment) {
        // Compares by identity, not equals, with the entry at the holder's current position. It is
        // false when the holder has no position (NO_POSITION) or the list has shrunk below that
        // position.
        int pos = holder.getAdapterPosition();
        return pos != RecyclerView.NO_POSITION && pos < replies.size() && replies.get(pos) == comment;
    }

    /**
     * Action code 1 with the comment; bound to the whole row.
     */
    private void onReplyClick(final int index, final CommunityVideoCommentResp comment, final View view) {
        if (listener == null) return;
        listener.onData(index, 1, comment);
    }

    /**
     * Only inserts at the top. Clicks on rows report the row's current position.
     */
    public void addReplyAtTop(CommunityVideoCommentResp reply) {
        replies.add(0, reply);
        notifyItemInserted(0);
    }

    /**
     * Appends and redraws every row.
     */
    public void addReplies(List<CommunityVideoCommentResp> replies) {
        this.replies.addAll(replies);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return replies.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ReplyViewHolder holder, int index) {
        CommunityVideoCommentResp comment = replies.get(index);
        if (comment == null) return;
        CommunityVideoCommentUser commentUser = comment.getCommentUser();
        CommunityVideoCommentUser replyUser = comment.getReplyUser();
        // A missing comment user gives an empty avatar URL and an empty name instead of a null
        // dereference.
        String avatar = commentUser == null ? "" : commentUser.getAvatar();
        GlideImageLoader.loadUrlCropped(context, avatar, 32.0F, 32.0F, 22, DrawableRes2.avatar_placeholder, holder.avatarView);

        String nickname = commentUser == null ? "" : commentUser.getUsername();
        holder.nameView.setText(nickname); // 评论用户昵称
        holder.dateView.setText(comment.getDate()); // 评论时间
        String ipCity = comment.getIpCity();
        holder.ipCityView.setText(ipCity);
        // The IP location view is hidden when the value is empty.
        holder.ipCityView.setVisibility(TextUtils.isEmpty(ipCity) ? View.GONE : View.VISIBLE);

        // With no reply user, the raw content is shown. Otherwise the formatted prefix is followed
        // by the content.
        if (replyUser == null) {
            holder.contentView.setText(comment.getContent());
        } else {
            String replyName = replyUser.getUsername();
            if (replyName == null) {
                replyName = "";
            }
            // replyPrefix is used as a String.format pattern, so the name goes wherever the
            // localized text has its placeholder. A null name is turned into "" first, so "null"
            // is never shown.
            String replyText = String.format(replyPrefix, replyName);
            replyText = replyText + comment.getContent();
            SpannableString spannableString = new SpannableString(replyText);
            // The span starts at fixed offset 2 and covers replyName.length() + 1 characters, with
            // an exclusive end. For example, a 3-character name tints characters 2 to 5 (end 6).
            // Text of length 2 or less gets no span.
            if (spannableString.length() > 2) {
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#8D8E91")), 2, 2 + replyName.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            holder.contentView.setText(spannableString);
        }

        // 点赞数量
        holder.likeCheck.setText(comment.getUpCount());
        holder.likeCheck.setChecked(comment.isUp());
        // Positions are read at click time because addReplyAtTop shifts rows with
        // notifyItemInserted without rebinding them, so an index captured at bind time would be
        // off by one. The value can be NO_POSITION (-1) during a layout change.
        holder.likeCheck.setOnClickListener(v -> this.onUpClick(comment, holder, holder.getAdapterPosition(), v));
        holder.itemView.setOnClickListener(v -> this.onReplyClick(holder.getAdapterPosition(), comment, v));
    }

    @NonNull
    @Override
    public ReplyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(LayoutIds.item_reply, parent, false);
        return new ReplyViewHolder(view);
    }

    /**
     * Swaps in the whole list and redraws every row.
     */
    public void replaceReplies(List<CommunityVideoCommentResp> replies) {
        this.replies.clear();
        this.replies.addAll(replies);
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the prefix from site config, then rebinds all rows so existing reply lines use the
     * new text.
     */
    public void updateTexts(@NonNull TextSiteConfigResp response) {
        this.replyPrefix = response.getTextReplySomeone() + "：";
        notifyDataSetChanged();
    }

    public void setListener(DataCallback listener) {
        this.listener = listener;
    }

    static class ReplyViewHolder extends RecyclerView.ViewHolder {
        private final View itemView;
        private final ImageView avatarView;
        private final CheckBox likeCheck;
        private final TextView nameView;
        private final TextView contentView;
        private final TextView dateView;
        private final TextView ipCityView;

        ReplyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            avatarView = itemView.findViewById(ViewIds.avatar); // 头像
            likeCheck = itemView.findViewById(ViewIds.like); // 喜欢
            nameView = itemView.findViewById(ViewIds.nickname); // 回复用户昵称
            contentView = itemView.findViewById(ViewIds.reply_content); // 回复内容
            dateView = itemView.findViewById(ViewIds.date); // 时间
            ipCityView = itemView.findViewById(ViewIds.ip_city); // IP属地
        }
    }
}
