/*
 * Shows the replies under one comment as single-line TextViews, each starting with the highlighted
 * commenter name and, for a reply aimed at another user, the highlighted target name as well.
 * setComments and addComments fill the one list that getItemCount and onBindViewHolder read. A row
 * tap goes to the DataCallback with the row position and the reply model.
 */
package cn.calsaza.uikit.ui.news.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.ResoldCommentResp;
import cn.calsaza.uikit.ui.news.LayoutIds;
import cn.calsaza.uikit.ui.news.NewsStrings;
import cn.calsaza.uikit.ui.news.ViewIds;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

import app.callback.DataCallback;

import app.util.DensityUtil;

public class NewsLowerMessageAdapter extends RecyclerView.Adapter<NewsLowerMessageAdapter.LowerMessageViewHolder> {

    /**
     * Receives row taps as onData(position, 0, reply); taps do nothing while it is null.
     */
    private DataCallback<ResoldCommentResp> itemClickListener;
    private final List<ResoldCommentResp> comments = new ArrayList<>();

    private Context context;
    /**
     * Read once from resources in the constructor and placed between the two names by
     * bindWithReply, so its length also sets where the second highlight starts.
     */
    private String replyFormat;

    public NewsLowerMessageAdapter(Context context) {
        this.context = context;
        this.replyFormat = context.getString(NewsStrings.replyFormat);
    }

    private void onItemClick(int position, ResoldCommentResp lowerMessage, View view) {
        if (itemClickListener != null) {
            itemClickListener.onData(position, 0, lowerMessage);
        }
    }

    /**
     * 添加评论
     *
     * @param newComments List
     */
    public void addComments(List<ResoldCommentResp> newComments) {
        // A null or empty batch leaves the list and the RecyclerView untouched.
        if (newComments == null || newComments.isEmpty()) {
            return;
        }
        if (comments.isEmpty()) {
            // 此方法在追加评论时会调用，如果原评论为空，需要通知全部重新绑定
            comments.addAll(newComments);
            notifyDataSetChanged();
        } else {
            comments.addAll(newComments);
            // The new rows start at the old size; e.g. 4 existing and 2 new replies give an insert
            // of 2 items at index 4.
            notifyItemRangeInserted(comments.size() - newComments.size(), newComments.size());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull LowerMessageViewHolder holder, int position) {
        ResoldCommentResp lowerMessage = comments.get(position);
        if (lowerMessage == null) {
            return;
        }

        //设置paddingTop
        if (position == 0) {
            // Top padding is 12dp for the first row and 6dp for the others, while bottom padding
            // is 12dp only on the last row of a list shorter than three, else 6dp. With two
            // replies, row 0 gets 12 top and 6 bottom and row 1 gets 6 top and 12 bottom; with
            // three or more, every bottom is 6dp.
            int paddingBottom;
            if (comments.size() >= 3 || position != comments.size() - 1) {
                paddingBottom = DensityUtil.dp2px(context, 6.0F);
            } else {
                paddingBottom = DensityUtil.dp2px(context, 12.0F);
            }
            // Start and end padding stay as the layout set them; only top and bottom are changed.
            holder.contentView.setPaddingRelative(holder.contentView.getPaddingStart(),
                    DensityUtil.dp2px(context, 12.0F),
                    holder.contentView.getPaddingEnd(),
                    paddingBottom);
        } else {
            int paddingBottom;
            if (comments.size() >= 3 || position != comments.size() - 1) {
                paddingBottom = DensityUtil.dp2px(context, 6.0F);
            } else {
                paddingBottom = DensityUtil.dp2px(context, 12.0F);
            }
            holder.contentView.setPaddingRelative(holder.contentView.getPaddingStart(),
                    DensityUtil.dp2px(context, 6.0F),
                    holder.contentView.getPaddingEnd(),
                    paddingBottom);
        }

        // The plain form is used when the reply's sid equals its pid or no replied user is
        // attached; otherwise the name, format and target form is built.
        if (lowerMessage.getSid().equals(lowerMessage.getPid())
                || lowerMessage.getRepliedUser() == null) {
            holder.bind(lowerMessage);
        } else {
            holder.bindWithReply(replyFormat, lowerMessage);
        }
        // The lambda captures the position passed to this bind, not the holder's current adapter
        // position.
        holder.contentView.setOnClickListener(v -> NewsLowerMessageAdapter.this.onItemClick(position, lowerMessage, v));
    }

    @NonNull
    @Override
    public LowerMessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.itemNewsLowerMessage, parent, false);
        return new LowerMessageViewHolder(view);
    }

    /**
     * 设置评论信息
     *
     * @param newComments {@link List<ResoldCommentResp>}
     */
    public void setComments(List<ResoldCommentResp> newComments) {
        // Clearing first and notifying only when rows existed means resetting an already empty
        // list sends no change event before the append.
        if (!comments.isEmpty()) {
            comments.clear();
            notifyDataSetChanged();
        }
        // 尝试追加评论
        addComments(newComments);
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    public void setOnItemClickListener(DataCallback<ResoldCommentResp> listener) {
        itemClickListener = listener;
    }

    static class LowerMessageViewHolder extends RecyclerView.ViewHolder {

        private final TextView contentView;

        LowerMessageViewHolder(@NonNull View itemView) {
            super(itemView);
            contentView = itemView.findViewById(ViewIds.lowerMessageText);
        }

        /**
         * 绑定数据 该回复有回复
         *
         * @param lowerMessage 资源
         */
        void bindWithReply(String replyFormat, @Nonnull ResoldCommentResp lowerMessage) {
            // Example: username "Ann", a four-character replyFormat and target "Bo" give
            // highlights over characters 0 to 3 and 7 to 9, both in the same parsed color.
            // SPAN_INCLUSIVE_EXCLUSIVE lets text inserted at a span's start take its color, but
            // not text at its end.
            String username = lowerMessage.getUsername() == null ? "" : lowerMessage.getUsername();
            String repliedUser = lowerMessage.getRepliedUserName() == null ? "" : lowerMessage.getRepliedUserName();
            // The highlight offsets below assume the text starts with username followed directly
            // by replyFormat. A missing name is taken as empty, so the offsets still match.
            String content = username + replyFormat + repliedUser + ": " + lowerMessage.getContent();
            SpannableString span = new SpannableString(content);
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#FF03A9F4")),
                    0,
                    username.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//高亮字体颜色
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#FF03A9F4")),
                    username.length() + replyFormat.length(),
                    username.length() + replyFormat.length() + repliedUser.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            contentView.setText(span);
        }


        /**
         * 绑定数据  该回复无回复
         *
         * @param item 资源
         */
        void bind(@Nonnull ResoldCommentResp item) {
            // Builds "name: content" with only the name colored; a null name yields text starting
            // with ": " and a zero-length span.
            String nickname = item.getUsername() == null ? "" : item.getUsername();
            String content = nickname + ": " + item.getContent();
            SpannableString span = new SpannableString(content); // 只有评论者 昵称高亮
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#FF03A9F4")),
                    0,
                    nickname.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//高亮字体颜色
            contentView.setText(span);
        }

    }
}
