/*
 * Lists the replies under one comment in the short-video detail screen. A reply whose sid differs
 * from its pid and that has a replied-to user is prefixed with text built from replyPrefixFormat,
 * with the part from the user's name to the end of the prefix shown in gray. Other replies show
 * only their content. Taps go to one untyped DataCallback as adapter position, code and data: 2
 * with a CallbackResult for a like, and 1 with the reply for a row tap. Like results are applied
 * only while the row still shows the same reply, which isBoundTo checks.
 */
package cn.calsaza.uikit.ui.news.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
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

import app.callback.DataCallback;
import app.util.GlideImageLoader;
import callback.CallbackResult;
import callback.ResultCallback;
import cn.calsaza.nativeui.server.resp.ResoldCommentResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.ui.news.DrawableIds;
import cn.calsaza.uikit.ui.news.LayoutIds;
import cn.calsaza.uikit.ui.news.NewsStrings;
import cn.calsaza.uikit.ui.news.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class NewsDetailSVReplyAdapter extends RecyclerView.Adapter<NewsDetailSVReplyAdapter.SVReplyHolder> {
    private final Context context;
    private final List<ResoldCommentResp> replies = new ArrayList<>();
    private DataCallback onReplyActionListener;
    /**
     * Takes the replied-to name and ends in a full-width colon. It is built from resources here
     * and from the site config later.
     */
    private String replyPrefixFormat;

    public NewsDetailSVReplyAdapter(Context context) {
        this.context = context;
        replyPrefixFormat = context.getString(NewsStrings.REPLY_TO) + "：";
    }

    @NonNull
    @Override
    public SVReplyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(LayoutIds.NEWS_ITEM_SV_REPLY, parent, false);
        return new SVReplyHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final SVReplyHolder holder, final int position) {
        // A null entry returns before any view is set.
        ResoldCommentResp comment = replies.get(position);
        if (comment == null) {
            return;
        }

        // 头像
        String userAvatar = comment.getUserAvatar();
        GlideImageLoader.loadUrlCropped(context, userAvatar, 32.0f, 32.0f, 22, DrawableIds.SHORT_VIDEO_AVATAR_PLACEHOLDER, holder.avatarView);

        // 用户名
        holder.nameView.setText(comment.getUsername());

        // 评论时间
        holder.timeView.setText(comment.getCommentTime());

        // IP城市
        String ipCity = comment.getIpCity();
        holder.ipCityView.setText(ipCity);
        holder.ipCityView.setVisibility(TextUtils.isEmpty(ipCity) ? View.GONE : View.VISIBLE);

        // 内容
        if (!comment.getSid().equals(comment.getPid()) && comment.getRepliedUser() != null) {
            String repliedUser = comment.getRepliedUserName();
            // 这是二级回复
            String replyPrefix = String.format(replyPrefixFormat, repliedUser);
            String target = replyPrefix + comment.getContent();
            SpannableString spannableString = new SpannableString(target);
            // The span starts where the name first appears in the formatted prefix, and it is
            // skipped when the format does not contain the name. For an 8-character prefix with
            // the name at index 3, characters 3 to 7 turn gray.
            int nameStart = replyPrefix.indexOf(repliedUser);
            if (nameStart >= 0) {
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#8D8E91"));
                // Gray runs from the start of the name to the end of the prefix, including the colon.
                spannableString.setSpan(foregroundColorSpan, nameStart, replyPrefix.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            holder.contentView.setText(spannableString);

        } else {
            holder.contentView.setText(comment.getContent());
        }

        // 喜欢点和数量
        holder.upCheckBox.setText(String.valueOf(comment.getUpCount()));
        holder.upCheckBox.setChecked(comment.isUp());
        // Both handlers read getAdapterPosition at tap time, so a row shifted by addReply reports
        // its current index.
        holder.upCheckBox.setOnClickListener(view -> onUpClicked(comment, holder, holder.getAdapterPosition(), view));
        // 点击整条
        holder.itemView.setOnClickListener((v) -> onReplyClicked(holder.getAdapterPosition(), comment, v));
    }

    private void onUpClicked(final ResoldCommentResp comment, final SVReplyHolder holder, final int position, final View view) {
        // With no listener the method returns, and the checkbox stays as the click toggled it.
        if (null == onReplyActionListener) {
            return;
        }
        // 点赞或取消点赞
        CallbackResult<ResoldCommentResp> callbackResult = new CallbackResult<>(comment, new ResultCallback<ResoldCommentResp>() {

            @Override
            public void onError() {
                // A result that arrives after the holder was rebound to another reply is dropped,
                // so it cannot overwrite that reply's checkbox.
                if (!isBoundTo(holder, comment)) {
                    return;
                }
                // Reverts the click's toggle to the model flag.
                holder.upCheckBox.setChecked(comment.isUp());
            }

            @Override
            public void onSuccess(ResoldCommentResp data) {
                if (!isBoundTo(holder, comment)) {
                    return;
                }
                holder.upCheckBox.setChecked(data.isUp());
                holder.upCheckBox.setText(String.valueOf(data.getUpCount()));
            }
        });
        // In this adapter, code 2 is the like action and 1 is the row tap.
        onReplyActionListener.onData(position, 2, callbackResult);
    }

    /**
     * Whether the holder still shows this reply; a recycled row shows another one.
     */
    private boolean isBoundTo(SVReplyHolder holder, ResoldCommentResp comment) {
        int pos = holder.getAdapterPosition();
        // Compares by identity, so an equal but distinct reply object does not count. NO_POSITION
        // and out-of-range indexes give false.
        return pos != RecyclerView.NO_POSITION && pos < replies.size() && replies.get(pos) == comment;
    }

    private void onReplyClicked(int position, ResoldCommentResp comment, View view) {
        if (null != onReplyActionListener) {
            onReplyActionListener.onData(position, 1, comment);
        }
    }

    @Override
    public int getItemCount() {
        return replies.size();
    }

    /**
     * 绑定所有评论数据
     *
     * @param newItems 评论列表新数据
     */
    public void setReplies(List<ResoldCommentResp> newItems) {
        // Replaces all replies and redraws everything. A null list makes addAll throw.
        replies.clear();
        replies.addAll(newItems);
        notifyDataSetChanged();
    }

    /**
     * 追加評論数据到当前列表
     *
     * @param newItems 评论列表新数据
     */
    public void appendReplies(List<ResoldCommentResp> newItems) {
        // Adds the items at the end but refreshes the whole list.
        replies.addAll(newItems);
        notifyDataSetChanged();
    }

    /**
     * 添加新评论数据
     *
     * @param comment 新评论数据
     */
    public void addReply(ResoldCommentResp comment) {
        // The newest reply goes on top, and the existing rows shift down by one.
        replies.add(0, comment);
        notifyItemInserted(0);
    }

    public void setSiteConfig(@NonNull TextSiteConfigResp siteConfig) {
        // Uses the site's reply text as the prefix format, adds the same colon, and redraws every
        // row.
        replyPrefixFormat = siteConfig.getTextReplySomeone() + "：";
        notifyDataSetChanged();
    }

    /**
     * 设置评论相关操作监听器
     *
     * @param listener 评论相关操作监听器
     */
    public void setOnReplyActionListener(DataCallback listener) {
        this.onReplyActionListener = listener;
    }

    /**
     * Caches the reply row's views so binding needs no lookups.
     */
    static class SVReplyHolder extends RecyclerView.ViewHolder {
        private final View itemView;
        private final ImageView avatarView;
        private final CheckBox upCheckBox;
        private final TextView nameView;
        private final TextView contentView;
        private final TextView timeView;
        private final TextView ipCityView;

        SVReplyHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;

            avatarView = itemView.findViewById(ViewIds.NEWS_SV_REPLY_ITEM_AVATAR);
            upCheckBox = itemView.findViewById(ViewIds.NEWS_SV_REPLY_ITEM_UP);
            nameView = itemView.findViewById(ViewIds.NEWS_SV_REPLY_ITEM_NAME);
            contentView = itemView.findViewById(ViewIds.NEWS_SV_COMMENT_ITEM_LOWER_CONTENT);
            timeView = itemView.findViewById(ViewIds.NEWS_SV_REPLY_ITEM_TIME);
            ipCityView = itemView.findViewById(ViewIds.NEWS_SV_REPLY_ITEM_IP_CITY);
        }
    }

}
