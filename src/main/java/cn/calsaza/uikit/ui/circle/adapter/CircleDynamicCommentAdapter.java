/*
 * Shows a dynamic's latest replies as "username: content" rows with the name tinted, at most three
 * of them, followed by a row that formats the total reply count into a "more" text. setComments
 * replaces the list, setTotalCount refreshes that last row, and taps on either row kind go to the
 * DataCallback from setListener. Both row kinds share one layout, and CommentViewHolder hides
 * whichever of its two text views the row does not use.
 */
package cn.calsaza.uikit.ui.circle.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CircleLastReplyResp;

import app.res3.LayoutIds;
import res.ResString;
import app.res.ids.ViewIds;

import java.util.ArrayList;
import java.util.List;

import app.callback.DataCallback;

public class CircleDynamicCommentAdapter extends RecyclerView.Adapter<CircleDynamicCommentAdapter.CommentViewHolder> {

    private DataCallback<CircleLastReplyResp> listener;
    private List<CircleLastReplyResp> comments;
    private int totalCount;
    private Context context;
    /**
     * Format string read once from resources; showMore fills it with totalCount through
     * String.format, so it must accept one integer.
     */
    private String moreText;

    CircleDynamicCommentAdapter(Context context, int totalCount) {
        this.comments = new ArrayList<>();
        this.context = context;
        this.moreText = context.getString(ResString.commentMoreFormat);
        this.totalCount = totalCount;
    }

    @Override
    public int getItemCount() {
        // Fewer than three replies show as themselves; three or more give four rows, three replies
        // plus the "more" row at position 3. With 2 replies the count is 2; with 3 or 10 it is 4.
        return comments.size() < 3 ? comments.size() : 4;
    }

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.circle_comment_item_layout, parent, false);
        return new CommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CommentViewHolder holder, int position) {
        if (position >= 3) {
            holder.showMore(this.moreText, this.totalCount);
            holder.moreText.setOnClickListener(v -> onMoreClicked(position, v));
            return;
        }

        CircleLastReplyResp comment = this.comments.get(position);
        if (null == comment)
            return;
        holder.showComment();
        final String commentText = comment.getUsername() + ": " + comment.getContent();
        final SpannableString spannableString = new SpannableString(commentText);
        // The span covers only the username prefix: for username "Amy" and content "hi" the text
        // is "Amy: hi" and chars 0 to 3 are colored; an empty or null username gives a zero-length
        // span.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF03A9F4")),
                0, TextUtils.isEmpty(comment.getUsername())?0: comment.getUsername().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.commentText.setText(spannableString);
        holder.commentText.setOnClickListener(v -> onCommentClicked(holder, position, comment, v));

    }

    private void onMoreClicked(int position, View v) {
        if (null != listener) {
            // The "more" row reports 1 as the second argument with no data, while comment rows
            // report 0 with the reply.
            listener.onData(position, 1, null);
        }
    }

    private void onCommentClicked(CommentViewHolder holder, int position, CircleLastReplyResp comment, View v) {
        // Taps for which CommonUtil.isFastDoubleClick returns true on this text view are dropped
        // before the listener sees them.
        if (CommonUtil.isFastDoubleClick(holder.commentText)) {
            return;
        }
        if (null != listener) {
            listener.onData(position, 0, comment);
        }
    }

    private void appendComments(List<CircleLastReplyResp> list) {
        if (null == list || list.isEmpty()) {
            return;
        }
        // From an empty list the whole set is refreshed; otherwise the new entries are announced
        // as a range starting at the old size, so 2 held plus 3 new gives a range at index 2 of
        // length 3.
        if (this.comments.isEmpty()) {
            this.comments.addAll(list);
            this.notifyDataSetChanged();
        }
        else {
            this.comments.addAll(list);
            this.notifyItemRangeInserted(this.comments.size() - list.size(), list.size());
        }
    }

    public void setComments(List<CircleLastReplyResp> list) {
        // Old replies are cleared and announced first, so a null or empty list leaves the adapter
        // showing no rows.
        if (!this.comments.isEmpty()) {
            this.comments.clear();
            this.notifyDataSetChanged();
        }
        this.appendComments(list);
    }

    void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
        // Row 3 exists only when at least three replies are held, so only then is it rebound to
        // show the new total.
        if (this.comments.size() >= 3) {
            this.notifyItemChanged(3);
        }
    }

    void setListener(DataCallback<CircleLastReplyResp> listener) {
        this.listener = listener;
    }

    static class CommentViewHolder extends RecyclerView.ViewHolder {
        private final TextView commentText;
        private final TextView moreText;

        CommentViewHolder(@NonNull View itemView) {
            super(itemView);
            this.commentText = itemView.findViewById(ViewIds.tv_comment);
            this.moreText = itemView.findViewById(ViewIds.tv_more);
        }

        void showComment() {
            this.commentText.setVisibility(View.VISIBLE);
            this.moreText.setVisibility(View.GONE);
        }

        void showMore(String com, int count) {
            this.moreText.setText(String.format(com, count));
            this.moreText.setVisibility(View.VISIBLE);
            this.commentText.setVisibility(View.GONE);
        }
    }
}
