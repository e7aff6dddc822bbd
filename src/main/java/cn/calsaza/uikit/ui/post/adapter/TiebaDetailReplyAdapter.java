/*
 * Lists second-level replies to a comment, using TiebaDetailReplyView for each reply and
 * base-class loading, no-data and no-more rows for other states. The inherited items list holds
 * ResoldCommentResp replies plus possibly a NoMore marker, which getItemViewType maps to view
 * types for onCreateViewHolder and onBindViewHolder. Data arrives through updateReplies, which
 * replaces or appends, and prependReply adds a reply on top. Like, unlike and detail taps go to
 * the DataCallback with codes 1, 2 and 3. setUpStatus changes a reply's like state through a
 * Bundle payload that the payload overload of onBindViewHolder applies without a full rebind.
 */
package cn.calsaza.uikit.ui.post.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.ResoldCommentResp;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.ViewNoMoreBinding;
import cn.calsaza.uikit.model.NoMore;
import cn.calsaza.uikit.ui.post.databinding.RecyclerItemTiebaDetailReplyBinding;
import cn.calsaza.uikit.ui.post.widget.TiebaDetailReplyView;

import app.resource2.LayoutRes2;
import app.res2.StringRes2;
import app.callback.DataCallback;

import java.util.List;

/**
 * 二级评论列表
 * 分为无数据、无更多、回复条目
 */
public class TiebaDetailReplyAdapter extends NoMoreRecyclerAdapter {
    private Context context;
    /**
     * Message shown in the no-data row and passed to bindItem for the loading and no-more rows.
     */
    private String emptyText;
    /**
     * Receives (adapter position, code, reply), with code 1 for like, 2 for unlike and 3 for
     * detail; clicks are dropped while it is null.
     */
    private DataCallback<ResoldCommentResp> listener;

    private ResoldCommentResp pendingReply;

    public TiebaDetailReplyAdapter(Context context) {
        this.context = context;
        this.emptyText = context.getString(StringRes2.EMPTY_TEXT);
    }

    @Override
    public int getItemCount() {
        // An empty list still shows one placeholder row, loading or no-data depending on hasMore.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (this.items.isEmpty()) {
            return hasMore ? -2 : -1;
        }

        // A NoMore marker maps to -4; any reply row uses its position as type, which
        // onCreateViewHolder turns into a ReplyHolder.
        return items.get(position) instanceof NoMore ? -4 : position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);

        // Loading and no-more rows are bound by the base class.
        if (-2 == itemViewType || -4 == itemViewType) {
            bindItem(context, holder, position, itemViewType, emptyText);
            return;
        }

        if (-1 == getItemViewType(position)) {
            ((NoDataHolder) holder).messageView.setText(emptyText);
            return;
        }

        // item
        ResoldCommentResp comment = (ResoldCommentResp) items.get(position);
        if (null == comment) return;

        ReplyHolder replyHolder = (ReplyHolder) holder;
        // Only the reply at position 0 has its bottom bar hidden.
        if (position == 0) {
            replyHolder.binding.reply.hideBottomBar();
        }

        replyHolder.binding.reply.bindComment(comment);
        // A new listener is attached on each bind. Reported positions come from getAdapterPosition
        // at click time, so they follow rows that have shifted, for example after prependReply.
        replyHolder.binding.reply.setOnClickTiebaDetailReplyListener(new TiebaDetailReplyView.ReplyActionListener() {
            @Override
            public void onLike(View v, ResoldCommentResp comment) {
                if (null != listener) {
                    listener.onData(replyHolder.getAdapterPosition(), 1, comment);
                }
            }

            @Override
            public void onUnlike(View v, ResoldCommentResp comment) {
                if (null != listener) {
                    listener.onData(replyHolder.getAdapterPosition(), 2, comment);
                }
            }

            @Override
            public void onInputClick() {

            }

            @Override
            public void onContentClick(String url) {

            }

            @Override
            public void onDetailClick() {
                if (null != listener) {
                    listener.onData(replyHolder.getAdapterPosition(), 3, comment);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == -4) {
            return new NoMoreHolder(ViewNoMoreBinding.inflate(
                    LayoutInflater.from(context), parent, false
            ));
        }

        if (viewType == -2) {
            View view = LayoutInflater.from(context).inflate(LayoutRes2.LOADING, parent, false);
            return new LoadingHolder(view);
        }

        if (viewType == -1) {
            View view = LayoutInflater.from(context).inflate(LayoutRes2.NO_DATA, parent, false);
            return new NoDataHolder(view);
        }

        return new ReplyHolder(
                RecyclerItemTiebaDetailReplyBinding.inflate(
                        LayoutInflater.from(context), parent, false
                )
        );
    }

    /**
     * 添加到头部
     *
     * @param reply 回复
     */
    public void prependReply(ResoldCommentResp reply) {
        if (null == reply) return;
        // An empty list was showing a placeholder row, which a full refresh replaces; otherwise
        // the change is announced row by row.
        boolean wasEmpty = items.isEmpty();
        items.add(0, reply);
        if (wasEmpty) {
            notifyDataSetChanged();
            return;
        }
        // The new row is announced and the former first row is rebound; rows below shift, and
        // their click handlers read the current adapter position.
        notifyItemInserted(0);
        notifyItemChanged(1);
    }

    /**
     * refresh selects replacing the whole list; otherwise the replies are appended.
     */
    public void updateReplies(boolean refresh, List<ResoldCommentResp> commentList) {
        if (refresh) {
            replaceReplies(commentList);
            return;
        }

        appendReplies(commentList);
    }

    /**
     * 追加评论
     */
    public void appendReplies(List<ResoldCommentResp> commentList) {
        // hasMore is cleared first, so an empty result leaves the no-data row instead of the
        // loading row; the refresh below is still sent so the placeholder updates.
        this.hasMore = false;

        if (null == commentList || commentList.isEmpty()) {
            notifyDataSetChanged();
            return;
        }

        // With 4 replies stored and 2 appended, the insert covers positions 4 and 5. An empty list
        // refreshes everything instead, because its placeholder row disappears.
        if (items.isEmpty()) {
            items.addAll(commentList);
            notifyDataSetChanged();
        } else {
            items.addAll(commentList);
            notifyItemRangeInserted(items.size() - commentList.size(), commentList.size());
        }

        // The base class's addNoMore runs after the replies whenever noMorePosition is
        // non-negative.
        if (noMorePosition >= 0) {
            addNoMore();
        }
    }

    /**
     * 替换评论
     */
    public void replaceReplies(List<ResoldCommentResp> commentList) {
        // Clearing first makes appendReplies start from an empty list and take its full-refresh
        // branch.
        this.hasMore = false;
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendReplies(commentList);
    }

    /**
     * 评论点赞
     */
    public void setUpStatus(int position, boolean isUp) {
        // position must point at a reply, not the NoMore marker, or the cast fails.
        ResoldCommentResp comment = (ResoldCommentResp) items.get(position);
        comment.setUp(isUp);
        // The count moves by one from its stored value, so 4 becomes 5 when liked and 3 when
        // unliked.
        int likeCountValue = comment.getUpCount();
        if (isUp) {
            likeCountValue++;
        } else {
            likeCountValue--;
        }
        comment.setUpCount(likeCountValue);

        // The payload lets the payload overload of onBindViewHolder update only the like state
        // instead of rebinding the whole row.
        Bundle bundle = new Bundle();
        bundle.putBoolean("upStatus", isUp);
        notifyItemChanged(position, bundle);
    }

    /**
     * Stores an unsent draft on the reply at curPosition without notifying, so it is seen only
     * when the reply is read again; negative positions are ignored.
     */
    public void updateDraft(int curPosition, String draft) {
        if (curPosition < 0) {
            return;
        }

        ResoldCommentResp comment = (ResoldCommentResp) items.get(curPosition);
        if (null == comment) {
            return;
        }

        comment.setUnCommitContent(draft);
    }

    public void setOnReplyClickListener(DataCallback<ResoldCommentResp> dataCallback) {
        this.listener = dataCallback;
    }

    public void setPendingReply(ResoldCommentResp comment) {
        pendingReply = comment;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // No payload means a full bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }

        // Only the first payload is read, and it is cast to the Bundle built by setUpStatus.
        Bundle bundle = (Bundle) payloads.get(0);
        ReplyHolder replyHolder = (ReplyHolder) holder;
        for (String key : bundle.keySet()) {
            switch (key) {
                // 更新点赞
                case "upStatus":
                    ResoldCommentResp comment = (ResoldCommentResp) items.get(position);
                    // Reads the like flag and count from the model that setUpStatus already
                    // changed, so the view matches the data.
                    replyHolder.binding.reply.setUpState(comment.isUp(), comment.getUpCount());
                    break;
            }
        }
    }

    static class ReplyHolder extends RecyclerView.ViewHolder {
        private final RecyclerItemTiebaDetailReplyBinding binding;

        ReplyHolder(@NonNull RecyclerItemTiebaDetailReplyBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
