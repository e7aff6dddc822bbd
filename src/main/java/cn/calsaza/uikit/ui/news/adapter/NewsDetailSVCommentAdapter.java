/*
 * Shows the top-level comments of a short-video news detail, each with an optional preview of its
 * first lower reply. The adapter owns its list: setComments, appendComments and setSiteConfig
 * redraw every row, while addComment and addLowerComment notify a single row. Each tap goes to one
 * untyped DataCallback as adapter position, action code and data. Code 4 carries a CallbackResult
 * for a like on either the comment or the previewed reply, 2 is a tap on the comment row, 3 is a
 * tap on the previewed reply, and 1 is the more-replies link. The CallbackResult's callbacks later
 * confirm or revert the checkbox.
 */
package cn.calsaza.uikit.ui.news.adapter;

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

import app.callback.DataCallback;
import app.util.GlideImageLoader;
import callback.CallbackResult;
import callback.ResultCallback;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.ResoldCommentResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.ui.news.DrawableIds;
import cn.calsaza.uikit.ui.news.LayoutIds;
import cn.calsaza.uikit.ui.news.NewsStrings;
import cn.calsaza.uikit.ui.news.ViewIds;
import cn.calsaza.uikit.ui.widget.MixedContentTextView;

import java.util.ArrayList;
import java.util.List;

public class NewsDetailSVCommentAdapter extends RecyclerView.Adapter<NewsDetailSVCommentAdapter.CommentHolder> {
    private final Context context;
    private final List<ResoldCommentResp> comments = new ArrayList<>();
    /**
     * Raw type, because the data argument is a ResoldCommentResp or a CallbackResult depending on
     * the action code.
     */
    private DataCallback onCommentActionListener;
    /**
     * Format for the more-replies link, filled with the reply count. It starts as a resource
     * string, and setSiteConfig replaces it.
     */
    private String moreRepliesFormat;

    public NewsDetailSVCommentAdapter(Context context) {
        this.context = context;
        moreRepliesFormat = context.getString(NewsStrings.VIEW_MORE_REPLIES);
    }

    @NonNull
    @Override
    public CommentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout; the adapter has a single view type.
        View itemView = LayoutInflater.from(context).inflate(LayoutIds.NEWS_ITEM_SV_COMMENT, parent, false);
        return new CommentHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final CommentHolder holder, final int position) {
        // A null entry returns before any view is set.
        final ResoldCommentResp comment = comments.get(position);
        if (comment == null) {
            return;
        }

        final Context ctx = context;
        String userAvatar = comment.getUserAvatar();
        int placeholder = DrawableIds.SHORT_VIDEO_AVATAR_PLACEHOLDER;
        // The comment avatar is loaded at 32 by 32 with the shared placeholder, while the reply
        // preview below uses 20 by 20.
        GlideImageLoader.loadUrlCropped(ctx, userAvatar, 32.0f, 32.0f, 22, placeholder, holder.avatarView);

        holder.nameView.setText(comment.getUsername());
        holder.contentView.setText(comment.getContent());

        holder.timeView.setText(comment.getCommentTime());
        String ipCity = comment.getIpCity();
        holder.ipCityView.setText(ipCity);
        // The city label collapses when the comment carries no city.
        holder.ipCityView.setVisibility(TextUtils.isEmpty(ipCity) ? View.GONE : View.VISIBLE);

        holder.upCheckBox.setText(String.valueOf(comment.getUpCount()));
        // The checkbox shows the count as its text and the like flag as its checked state. A click
        // toggles it at once, and onUpClicked then waits for the listener to confirm or revert.
        holder.upCheckBox.setChecked(comment.isUp());
        // 点赞
        holder.upCheckBox.setOnClickListener(view -> onUpClicked(comment, holder, holder.getAdapterPosition(), view));

        // 点击整条
        holder.replyContainer.setOnClickListener(view -> onReplyClicked(holder.getAdapterPosition(), comment, view));

        // The preview block is shown only with a lower-comment object, a positive lower count and
        // a non-null first reply; otherwise it is hidden.
        final ResoldCommentResp.LowerComment lowerComment = comment.getLowerComment();
        if (null == lowerComment) {
            holder.lowerContainer.setVisibility(View.GONE);

        } else {
            // The visibility checks use the count read from the comment, while the link text below
            // uses lowerComment.getCount().
            final int lowerCommentCount = comment.getLowerCommentCountValue();
            if (lowerCommentCount <= 0) {
                holder.lowerContainer.setVisibility(View.GONE);

            } else {
                // Only the first reply is previewed. A null or empty list or a null first item
                // hides the lower container and returns early.
                final ResoldCommentResp reply = null == comment.getLowerCommentReplyList() || comment.getLowerCommentReplyList().isEmpty() ? null : comment.getLowerCommentReplyList().get(0);
                if (null == reply) {
                    holder.lowerContainer.setVisibility(View.GONE);
                    return;
                }

                holder.lowerContainer.setVisibility(View.VISIBLE);

                // 评论头像
                GlideImageLoader.loadUrlCropped(context, reply.getUserAvatar(), 20.0f, 20.0f, 22, placeholder, holder.lowerAvatarView);
                holder.lowerNameView.setText(reply.getUsername());
                holder.lowerContentView.setText(reply.getContent());
                holder.lowerTimeView.setText(reply.getCommentTime());
                String lowerIpCity = reply.getIpCity();
                holder.lowerIpCityView.setText(lowerIpCity);
                holder.lowerIpCityView.setVisibility(TextUtils.isEmpty(lowerIpCity) ? View.GONE : View.VISIBLE);
                holder.lowerUpCheckBox.setText(String.valueOf(reply.getUpCount()));
                holder.lowerUpCheckBox.setChecked(reply.isUp());
                // The preview's own like and tap handlers pass the previewed reply, not the parent
                // comment, to the listener.
                holder.lowerUpCheckBox.setOnClickListener(view -> onLowerUpClicked(reply, holder, holder.getAdapterPosition(), view));
                holder.lowerReplyContainer.setOnClickListener(view -> onLowerReplyClicked(holder.getAdapterPosition(), reply, view));

                // The link appears only when replies exist beyond the previewed one: a count of 3
                // shows it, and a count of 1 hides it.
                if (lowerCommentCount <= 1) {
                    holder.moreContainer.setVisibility(View.GONE);

                } else {
                    holder.moreContainer.setVisibility(View.VISIBLE);
                    // The format is filled with lowerComment.getCount(). A format whose specifier
                    // cannot take that value makes String.format throw.
                    holder.moreRepliesView.setText(String.format(moreRepliesFormat, lowerComment.getCount()));
                    holder.moreRepliesView.setOnClickListener(view -> onMoreRepliesClicked(holder, holder.getAdapterPosition(), comment, view));
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    /**
     * 绑定所有评论数据
     *
     * @param newItems 评论列表新数据
     */
    public void setComments(List<ResoldCommentResp> newItems) {
        // Replaces the whole list and redraws every row. A null newItems makes addAll throw.
        comments.clear();
        comments.addAll(newItems);
        notifyDataSetChanged();
    }

    /**
     * 追加評論数据到当前列表
     *
     * @param newItems 评论列表新数据
     */
    public void appendComments(List<ResoldCommentResp> newItems) {
        // Adds the items at the end but still refreshes the whole list rather than only the new
        // range.
        comments.addAll(newItems);
        notifyDataSetChanged();
    }

    /**
     * 添加新评论数据
     *
     * @param comment 新评论数据
     */
    public void addComment(ResoldCommentResp comment) {
        // The new comment goes to the top, and every existing row shifts down by one.
        comments.add(0, comment);
        notifyItemInserted(0);
    }

    /**
     * 添加评论对应的低层评论（跟帖）数据
     *
     * @param position 目标评论位置索引
     * @param reply    新评论跟帖数据
     */
    public void addLowerComment(int position, ResoldCommentResp reply) {
        // Creates the lower-comment object and its list when they are missing and raises the count
        // by one, stored back as a string: a count value of 2 becomes "3". The reply is appended
        // after the existing ones, and only this row is rebound.
        ResoldCommentResp comment = comments.get(position);
        ResoldCommentResp.LowerComment lowerComment = comment.getLowerComment();
        if (null == lowerComment) {
            lowerComment = new ResoldCommentResp.LowerComment();
        }
        lowerComment.setCount(String.valueOf(lowerComment.getCountValue() + 1));
        List<ResoldCommentResp> replies = lowerComment.getLowerCommentList();
        if (null == replies) {
            replies = new ArrayList<>();
        }
        replies.add(reply);
        lowerComment.setCommentReplyList(replies);
        comment.setLowerComment(lowerComment);
        notifyItemChanged(position);
    }

    /**
     * Swaps in the server-provided more-replies text and redraws all rows so the visible links use
     * it.
     */
    public void setSiteConfig(@NonNull TextSiteConfigResp siteConfig) {
        moreRepliesFormat = siteConfig.getTextViewComment();
        notifyDataSetChanged();
    }

    /**
     * 设置评论相关操作监听器
     *
     * @param listener 评论相关操作监听器
     */
    public void setOnCommentActionListener(DataCallback listener) {
        this.onCommentActionListener = listener;
    }

    private void onUpClicked(final ResoldCommentResp comment, final CommentHolder holder, final int position, View view) {
        // With no listener the method returns, and the checkbox stays in the state the click
        // toggled it to.
        if (null == onCommentActionListener) {
            return;
        }

        // 点赞或取消点赞
        CallbackResult<ResoldCommentResp> callbackResult = new CallbackResult<>(comment, new ResultCallback<ResoldCommentResp>() {

            @Override
            public void onError() {
                // On failure, the checkbox returns to the model's flag, which undoes the toggle
                // made by the click.
                holder.upCheckBox.setChecked(comment.isUp());
            }

            @Override
            public void onSuccess(ResoldCommentResp data) {
                // On success, both the flag and the count come from the returned data, not from
                // the bound comment.
                holder.upCheckBox.setChecked(data.isUp());
                holder.upCheckBox.setText(String.valueOf(data.getUpCount()));
            }
        });
        // Code 4 is the like action for both the comment and its previewed reply; the wrapped item
        // tells them apart.
        onCommentActionListener.onData(position, 4, callbackResult);
    }

    private void onReplyClicked(int position, ResoldCommentResp comment, View view) {
        // Code 2 reports a tap on the comment row.
        if (null != onCommentActionListener) {
            onCommentActionListener.onData(position, 2, comment);
        }
    }

    private void onLowerUpClicked(final ResoldCommentResp comment, final CommentHolder holder, final int position, View view) {
        if (null == onCommentActionListener) {
            return;
        }

        // 点赞或取消点赞
        CallbackResult<ResoldCommentResp> callbackResult = new CallbackResult<>(comment, new ResultCallback<ResoldCommentResp>() {

            @Override
            public void onError() {
                // This reverts to the previewed reply's state, because the CallbackResult wraps
                // the reply.
                holder.lowerUpCheckBox.setChecked(comment.isUp());
            }

            @Override
            public void onSuccess(ResoldCommentResp data) {
                holder.lowerUpCheckBox.setChecked(data.isUp());
                holder.lowerUpCheckBox.setText(String.valueOf(data.getUpCount()));
            }
        });
        onCommentActionListener.onData(position, 4, callbackResult);
    }

    private void onLowerReplyClicked(int position, ResoldCommentResp reply, View view) {
        // Code 3 reports a tap on the previewed reply and passes the reply itself.
        if (null != onCommentActionListener) {
            onCommentActionListener.onData(position, 3, reply);
        }
    }

    private void onMoreRepliesClicked(final CommentHolder holder, int position, ResoldCommentResp comment, View view) {
        // A tap for which CommonUtil.isFastDoubleClick returns true on the link is dropped.
        // Otherwise code 1 is sent with the parent comment.
        if (CommonUtil.isFastDoubleClick(holder.moreRepliesView)) {
            return;
        }
        if (null != onCommentActionListener) {
            onCommentActionListener.onData(position, 1, comment);
        }
    }

    /**
     * Caches every view of the comment row, including the one-reply preview and the more-replies
     * link, so binding needs no lookups.
     */
    static class CommentHolder extends RecyclerView.ViewHolder {

        private final ImageView avatarView;
        private final CheckBox upCheckBox;
        private final MixedContentTextView nameView;
        private final TextView contentView;
        private final TextView timeView;

        private final LinearLayout lowerContainer;
        private final ImageView lowerAvatarView;
        private final TextView lowerNameView;
        private final TextView lowerContentView;
        private final TextView lowerTimeView;
        private final CheckBox lowerUpCheckBox;
        private final LinearLayout moreContainer;
        private final TextView moreRepliesView;
        private final RelativeLayout replyContainer;
        private final RelativeLayout lowerReplyContainer;

        private final TextView ipCityView;
        private final TextView lowerIpCityView;

        CommentHolder(View itemView) {
            super(itemView);

            avatarView = itemView.findViewById(ViewIds.NEWS_SV_COMMENT_ITEM_AVATAR);
            upCheckBox = itemView.findViewById(ViewIds.NEWS_SV_COMMENT_ITEM_UP);
            nameView = itemView.findViewById(ViewIds.NEWS_SV_COMMENT_ITEM_NAME);
            contentView = itemView.findViewById(ViewIds.NEWS_SV_COMMENT_ITEM_CONTENT);
            timeView = itemView.findViewById(ViewIds.NEWS_SV_COMMENT_ITEM_TIME);

            lowerContainer = itemView.findViewById(ViewIds.NEWS_SV_COMMENT_ITEM_LOWER_COMMENT_CONTAINER);
            lowerAvatarView = itemView.findViewById(ViewIds.NEWS_SV_COMMENT_ITEM_LOWER_AVATAR);
            lowerUpCheckBox = itemView.findViewById(ViewIds.NEWS_SV_COMMENT_ITEM_LOWER_UP);
            lowerNameView = itemView.findViewById(ViewIds.NEWS_SV_COMMENT_ITEM_LOWER_NAME);
            lowerContentView = itemView.findViewById(ViewIds.NEWS_SV_COMMENT_ITEM_LOWER_CONTENT);
            lowerTimeView = itemView.findViewById(ViewIds.NEWS_SV_COMMENT_ITEM_LOWER_TIME);
            moreContainer = itemView.findViewById(ViewIds.NEWS_SV_COMMENT_ITEM_LOWER_MORE_CONTAINER);
            moreRepliesView = itemView.findViewById(ViewIds.NEWS_SV_COMMENT_ITEM_MORE_REPLIES);

            replyContainer = itemView.findViewById(ViewIds.NEWS_SV_COMMENT_ITEM_CONTAINER);
            lowerReplyContainer = itemView.findViewById(ViewIds.NEWS_SV_COMMENT_ITEM_LOWER_REPLY);

            ipCityView = itemView.findViewById(ViewIds.NEWS_SV_COMMENT_ITEM_IP_CITY);
            lowerIpCityView = itemView.findViewById(ViewIds.NEWS_SV_COMMENT_ITEM_LOWER_IP_CITY);
        }

    }

}
