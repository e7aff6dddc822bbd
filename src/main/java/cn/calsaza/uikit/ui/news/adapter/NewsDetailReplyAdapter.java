/*
 * Feeds a RecyclerView with the replies on a news detail page, using the item list and the hasMore
 * and noMorePosition state held by NoMoreRecyclerAdapter. An empty list still shows one
 * placeholder row: a loading row while hasMore is set, otherwise the no-data message built from
 * emptyText. setComments routes a new page either to replaceComments or to appendComments, and
 * both clear hasMore. Taps inside a reply row go to one DataCallback as position, action code and
 * comment. Like changes are redrawn through a Bundle payload, so only the like widget is rebound.
 */
package cn.calsaza.uikit.ui.news.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DataCallback;
import cn.calsaza.nativeui.server.resp.ResoldCommentResp;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.ViewNoMoreBinding;
import cn.calsaza.uikit.model.NoMore;
import cn.calsaza.uikit.ui.news.LayoutIds;
import cn.calsaza.uikit.ui.news.NewsStrings;
import cn.calsaza.uikit.ui.news.ViewIds;
import cn.calsaza.uikit.ui.news.widget.NewsDetailReplyView;

import java.util.List;
import java.util.Set;

/**
 * 新闻详情回复列表
 */
public class NewsDetailReplyAdapter extends NoMoreRecyclerAdapter {
    /**
     * The three negative view types mark placeholder rows. Reply rows use non-negative,
     * position-based types, so the two ranges never collide.
     */
    private static final int ITEM_TYPE_NO_DATA = -1;
    private static final int ITEM_TYPE_LOADING = -2;
    private static final int ITEM_TYPE_NO_MORE = -4;

    private final Context context;
    /**
     * Read once from resources. onBindViewHolder passes it both to the no-data holder and to
     * bindItem.
     */
    private String emptyText;
    /**
     * Receives position, action code and comment for each reply action. While it is null, the
     * clicks are ignored.
     */
    private DataCallback<ResoldCommentResp> onReplyActionListener;

    public NewsDetailReplyAdapter(Context context) {
        this.context = context;
        emptyText = context.getString(NewsStrings.EMPTY_REPLIES);
    }

    @Override
    public int getItemCount() {
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items.isEmpty()) {
            // With no items, the single row shows the loading view while hasMore is set and the
            // no-data message once it is cleared.
            return hasMore ? ITEM_TYPE_LOADING : ITEM_TYPE_NO_DATA;
        }
        // A reply row uses its own position as its view type, so position 3 gives type 3.
        // onCreateViewHolder maps every non-negative type to a ReplyItemHolder.
        return items.get(position) instanceof NoMore ? ITEM_TYPE_NO_MORE : position;
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final int itemViewType = getItemViewType(position);

        if (ITEM_TYPE_LOADING == itemViewType || ITEM_TYPE_NO_MORE == itemViewType) {
            // Loading and no-more rows are filled by the base class's bindItem, which also
            // receives the empty text.
            bindItem(context, holder, position, itemViewType, emptyText);

        } else if (ITEM_TYPE_NO_DATA == getItemViewType(position)) {
            ((NoDataHolder) holder).messageView.setText(emptyText);

        } else {
            // Only non-negative view types reach this branch, so the item at this position is cast
            // as a reply rather than a NoMore marker.
            final ResoldCommentResp comment = (ResoldCommentResp) items.get(position);
            if (comment == null) {
                return;
            }

            final ReplyItemHolder replyHolder = (ReplyItemHolder) holder;
            // The first row drops its divider.
            if (position == 0) {
                replyHolder.replyView.hideDivider();
            }

            replyHolder.replyView.bind(comment);

            // The listener reads the holder's current adapter position at click time, so action
            // codes still point at the right row after later inserts at index 0.
            replyHolder.replyView.setOnClickNewsDetailReplyListener(new NewsDetailReplyView.ReplyActionListener() {
                // Codes sent to onReplyActionListener are 3 for more replies, 2 for like, 1 for
                // dislike and 4 for profile. Like and dislike pass the item the view reports, and
                // the others pass the comment captured at bind time.
                @Override
                public void onMoreClick() {
                    if (null != onReplyActionListener) {
                        // 查看更多回复
                        onReplyActionListener.onData(replyHolder.getAdapterPosition(), 3, comment);
                    }
                }

                @Override
                public void onInputClick() {
                }

                @Override
                public void onLike(View view, ResoldCommentResp item) {
                    if (null != onReplyActionListener) {
                        onReplyActionListener.onData(replyHolder.getAdapterPosition(), 2, item);
                    }
                }

                @Override
                public void onDislike(View view, ResoldCommentResp item) {
                    if (null != onReplyActionListener) {
                        onReplyActionListener.onData(replyHolder.getAdapterPosition(), 1, item);
                    }
                }

                @Override
                public void onProfileClick() {
                    if (null != onReplyActionListener) {
                        onReplyActionListener.onData(replyHolder.getAdapterPosition(), 4, comment);
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (ITEM_TYPE_LOADING == viewType) {
            View itemView = LayoutInflater.from(context).inflate(LayoutIds.NEWS_ITEM_VIEW_HOLDER_LOADING, parent, false);
            return new LoadingHolder(itemView);

        } else if (ITEM_TYPE_NO_DATA == viewType) {
            View itemView = LayoutInflater.from(context).inflate(LayoutIds.NEWS_ITEM_VIEW_HOLDER_NO_DATA, parent, false);
            return new NoDataHolder(itemView);

        } else if (ITEM_TYPE_NO_MORE == viewType) {
            return new NoMoreHolder(ViewNoMoreBinding.inflate(LayoutInflater.from(context), parent, false));

        } else {
            View itemView = LayoutInflater.from(context).inflate(LayoutIds.NEWS_ITEM_NEWS_DETAIL_REPLY, parent, false);
            return new ReplyItemHolder(itemView);
        }
    }

    /**
     * A null comment is ignored. Otherwise the comment becomes the first item and only that
     * insertion is announced.
     */
    public void addComment(ResoldCommentResp comment) {
        if (null == comment) {
            return;
        }
        // Inserting at the head shifts every existing position by one; bound listeners read the
        // current position at click time.
        items.add(0, comment);
        notifyItemInserted(0);
    }

    /**
     * 设置评论列表数据
     *
     * @param replace  是覆盖还是追加
     * @param comments 评论列表数据
     */
    public void setComments(boolean replace, List<ResoldCommentResp> comments) {
        // True discards the current rows through replaceComments; false keeps them and adds the
        // page after them.
        if (replace) {
            replaceComments(comments);

        } else {
            appendComments(comments);
        }
    }

    /**
     * 追加评论列表数据
     *
     * @param comments 评论列表数据
     */
    public void appendComments(List<ResoldCommentResp> comments) {
        // Any delivered page, even an empty one, ends the loading state, so an empty list then
        // shows the no-data message.
        hasMore = false;
        if (null == comments || comments.isEmpty()) {
            // A full refresh is needed because the placeholder row changes type while the row
            // count stays at 1.
            notifyDataSetChanged();
            return;
        }

        if (items.isEmpty()) {
            items.addAll(comments);
            // The single placeholder row is swapped for real rows, which a range insert cannot
            // describe, so the whole list is redrawn.
            notifyDataSetChanged();

        } else {
            items.addAll(comments);
            // The range starts at the old size. With 5 items and 3 new ones, items grows to 8 and
            // rows 5 to 7 are announced.
            notifyItemRangeInserted(items.size() - comments.size(), comments.size());
        }

        // When the base class holds a non-negative noMorePosition, addNoMore is called again after
        // the new rows are added.
        if (noMorePosition >= 0) {
            addNoMore();
        }
    }

    /**
     * 设置评论列表数据
     *
     * @param comments 评论列表数据
     */
    public void replaceComments(List<ResoldCommentResp> comments) {
        hasMore = false;
        // Existing rows are cleared and announced only if there are any. appendComments then adds
        // the page or switches the placeholder to no-data.
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendComments(comments);
    }

    /**
     * Sets the like flag and moves the count by one, so 7 becomes 8 on a like and 6 on an unlike.
     * It then requests a partial rebind with an upStatus payload.
     */
    public void updateUpStatus(int position, boolean up) {
        ResoldCommentResp resp = (ResoldCommentResp) items.get(position);
        resp.setUp(up);
        int upCount = resp.getUpCount();
        if (up) {
            upCount += 1;

        } else {
            upCount -= 1;
        }
        resp.setUpCount(upCount);

        Bundle bundle = new Bundle();
        bundle.putBoolean("upStatus", up);
        // A non-empty payload sends the rebind to the three-argument onBindViewHolder, which
        // refreshes only the like state.
        notifyItemChanged(position, bundle);
    }

    /**
     * Stores text typed but not yet sent on the reply at this position. Negative positions and
     * null entries are ignored.
     */
    public void setDraftContent(int position, String content) {
        if (position < 0) {
            return;
        }
        ResoldCommentResp resp = (ResoldCommentResp) items.get(position);
        if (null == resp) {
            return;
        }
        resp.setUnCommitContent(content);
    }

    /**
     * 设置回复相关操作监听器
     *
     * @param listener 回复相关操作监听器
     */
    public void setOnReplyActionListener(DataCallback<ResoldCommentResp> listener) {
        this.onReplyActionListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Without a payload, the row gets a full rebind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);

        } else {
            // Only the first payload bundle is read, and only its keys matter. The like flag and
            // count shown are read from the item itself.
            Bundle bundle = (Bundle) payloads.get(0);
            ReplyItemHolder replyHolder = (ReplyItemHolder) holder;

            Set<String> keys = bundle.keySet();
            for (String key : keys) {
                switch (key) {
                    case "upStatus":
                        ResoldCommentResp resp = (ResoldCommentResp) items.get(position);
                        replyHolder.replyView.setLiked(resp.isUp(), resp.getUpCount());
                        break;
                }
            }
        }
    }

    /**
     * Holds the NewsDetailReplyView found in the inflated reply row.
     */
    static class ReplyItemHolder extends RecyclerView.ViewHolder {
        private final View itemView;
        private final NewsDetailReplyView replyView;

        ReplyItemHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            replyView = itemView.findViewById(ViewIds.NEWS_REPLY_ITEM_REPLY_VIEW);
        }
    }

}
