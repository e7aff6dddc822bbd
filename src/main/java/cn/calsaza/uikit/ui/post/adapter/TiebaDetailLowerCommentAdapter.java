/*
 * Shows a preview of up to three lower-level comments under a post as styled text rows. A "view
 * all" row follows when more than three exist, and a single loading or no-data row appears when
 * the list is empty. Callers feed it through setComments or replaceComments, which store the full
 * count in totalCount and the first three comments in the inherited items list. getItemCount and
 * getItemViewType derive the row layout from those two values, and onCreateViewHolder and
 * onBindViewHolder pick holders by that type. Clicks go to the DataCallback set with
 * setItemClickListener, with 1 or 2 as the second argument.
 */
package cn.calsaza.uikit.ui.post.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.ResoldCommentResp;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.ui.post.databinding.RecyclerItemTiebaDetailLowerCommentBinding;
import cn.calsaza.uikit.ui.post.databinding.ViewTiebaDetailLowerCommentViewAllBinding;

import app.callback.DataCallback;
import app.resource2.LayoutRes2;
import app.res2.StringRes2;

import java.util.List;

import app.util.DensityUtil;

public class TiebaDetailLowerCommentAdapter extends NoMoreRecyclerAdapter {
    private Context context;
    /**
     * Text placed between the author and the replied user's name in reply rows; read from
     * resources once in the constructor.
     */
    private String replySeparator;
    /**
     * Format string for the view-all row; String.format fills it with totalCount, so it must take
     * one integer argument.
     */
    private String viewAllFormat;
    /**
     * Size of the last list given to setComments, not the number of stored rows, and it decides
     * whether the view-all row appears. For 10 comments it is 10 while items holds 3.
     */
    private int totalCount = 0;
    /**
     * Receives (position, 1, comment) for a comment row and (position, 2, null) for the view-all
     * row; while it is null, clicks are dropped.
     */
    private DataCallback<Object> listener;

    public TiebaDetailLowerCommentAdapter(Context context) {
        this.context = context;
        this.replySeparator = context.getString(StringRes2.REPLY_SEPARATOR);
        viewAllFormat = context.getString(StringRes2.VIEW_ALL_FORMAT);
    }

    /**
     * Ignores the click when CommonUtil.isFastDoubleClick returns true for the view-all text, then
     * reports code 2 with no data.
     */
    private void onViewAllClick(ViewAllHolder holder, int position, View view) {
        if (CommonUtil.isFastDoubleClick(holder.binding.viewAllText)) {
            return;
        }

        if (null != listener) {
            listener.onData(position, 2, null);
        }
    }


    /**
     * Uses the same guard as the view-all click, keyed on the comment's text view, then reports
     * code 1 with the comment bound to this row.
     */
    private void onCommentClick(CommentHolder holder, int position, ResoldCommentResp comment, View view) {
        if (CommonUtil.isFastDoubleClick(holder.binding.textView)) {
            return;
        }

        if (null != listener) {
            listener.onData(position, 1, comment);
        }
    }

    @Override
    public int getItemCount() {
        // Returns one placeholder row when empty, and four rows (three comments plus view-all)
        // when totalCount exceeds 3. Otherwise there is one row per stored comment, so totalCount
        // 2 with 2 items gives 2.
        return items.isEmpty() ? 1 : totalCount > 3 ? 4 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Empty items give -2 (loading) while hasMore is set and -1 (no data) otherwise.
        if (this.items.isEmpty()) {
            return hasMore ? -2 : -1;
        }

        // Row 3 becomes the view-all type -10 only when more than three comments exist. Each
        // comment row uses its own position as type, and onCreateViewHolder builds a CommentHolder
        // for any type it does not match.
        return totalCount > 3 && position == 3 ? -10 : position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);

        // Loading and no-data rows are bound by the base class's bindItem, with an empty message.
        if (-1 == itemViewType || -2 == itemViewType) {
            bindItem(context, holder, position, itemViewType, "");
            return;
        }

        if (-10 == itemViewType) {
            ViewAllHolder viewAllHolder = (ViewAllHolder) holder;
            // The label shows totalCount, the full size of the last list, not the three rows
            // shown.
            viewAllHolder.setViewAllText(totalCount, viewAllFormat);
            viewAllHolder.binding.viewAllText.setOnClickListener(view -> onViewAllClick(viewAllHolder, position, view));
            return;
        }

        // Reached only for types 0 to 2, so the cast matches what setComments stored.
        ResoldCommentResp comment = (ResoldCommentResp) items.get(position);
        if (null == comment) {
            return;
        }

        // 底部空出来14dp
        CommentHolder commentHolder = (CommentHolder) holder;
        // Vertical padding spaces rows 7dp apart and keeps 14dp at the outer edges; the first row
        // gets 14dp on top, and 14dp below as well if it is also the last row. With two comments,
        // row 0 gets 14/7 and row 1 gets 7/14. When the view-all row is present it is the last
        // row, so comment row 2 takes the 7/7 branch.
        if (position == 0) {
            commentHolder.binding.textView.setPaddingRelative(
                    commentHolder.binding.textView.getPaddingStart(),
                    DensityUtil.dpToPx(context, 14.0F),
                    commentHolder.binding.textView.getPaddingEnd(),
                    DensityUtil.dpToPx(context, position == getItemCount() - 1 ? 14.0F : 7.0F)
            );
        } else if (position == getItemCount() - 1) {
            commentHolder.binding.textView.setPaddingRelative(
                    commentHolder.binding.textView.getPaddingStart(),
                    DensityUtil.dpToPx(context, 7.0F),
                    commentHolder.binding.textView.getPaddingEnd(),
                    DensityUtil.dpToPx(context, 14.0F)
            );
        } else {
            commentHolder.binding.textView.setPaddingRelative(
                    commentHolder.binding.textView.getPaddingStart(),
                    DensityUtil.dpToPx(context, 7.0F),
                    commentHolder.binding.textView.getPaddingEnd(),
                    DensityUtil.dpToPx(context, 7.0F)
            );
        }

        commentHolder.bindContent(comment, replySeparator);
        // The lambda captures position and comment as of this bind.
        commentHolder.binding.textView.setOnClickListener(view -> onCommentClick(commentHolder, position, comment, view));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == -2) {
            View view = LayoutInflater.from(context).inflate(LayoutRes2.LOADING, parent, false);
            return new LoadingHolder(view);
        }

        if (viewType == -1) {
            View view = LayoutInflater.from(context).inflate(LayoutRes2.NO_DATA, parent, false);
            return new NoDataHolder(view);
        }

        if (viewType == -10) {
            ViewTiebaDetailLowerCommentViewAllBinding binding = ViewTiebaDetailLowerCommentViewAllBinding.inflate(
                    LayoutInflater.from(context), parent, false
            );
            return new ViewAllHolder(binding);
        }

        return new CommentHolder(
                RecyclerItemTiebaDetailLowerCommentBinding.inflate
                        (LayoutInflater.from(context), parent, false)
        );
    }

    /**
     * Replaces the counter and appends up to three comments. Items are not cleared for a non-empty
     * list, so a caller that needs a fresh list goes through replaceComments. A null or empty list sets the
     * count to 0 and shows the no-data row.
     */
    public void setComments(List<ResoldCommentResp> commentList) {
        // Clearing hasMore means an empty list shows the no-data row rather than the loading row.
        this.hasMore = false;

        if (null == commentList || commentList.isEmpty()) {
            this.totalCount = 0;
            items.clear();
            notifyDataSetChanged();
            return;
        }

        // totalCount keeps the full size while only the first three are stored. For 10 comments,
        // items gains 3 rows and getItemCount returns 4, with the last row reading 10.
        this.totalCount = commentList.size();
        // subList is a view onto commentList; addAll copies its elements into items.
        List<ResoldCommentResp> subList = commentList.subList(0, Math.min(3, commentList.size()));
        if (items.isEmpty()) {
            items.addAll(subList);
            notifyDataSetChanged();
        } else {
            items.addAll(subList);
            // The row count may stay capped at four, so the whole list is refreshed.
            notifyDataSetChanged();
        }
    }

    /**
     * Clears existing rows, with a refresh, before delegating, since setComments only appends; an
     * already empty list skips the extra notify.
     */
    public void replaceComments(List<ResoldCommentResp> commentList) {
        hasMore = false;
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        setComments(commentList);
    }

    public void setItemClickListener(DataCallback<Object> dataCallback) {
        this.listener = dataCallback;
    }

    static class CommentHolder extends RecyclerView.ViewHolder {
        private final RecyclerItemTiebaDetailLowerCommentBinding binding;

        CommentHolder(@NonNull RecyclerItemTiebaDetailLowerCommentBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bindContent(@NonNull ResoldCommentResp comment, String replySeparator) {
            // Content containing an HTML tag is converted with CommonUtil.getHtmlText before
            // display; otherwise it is used as is.
            String _content = comment.getContent();
            CharSequence content = _content;

            // A comment that has no replied user, or whose sid equals its pid, is shown as "user:
            // text"; otherwise as user, separator, replied user, then the text. getSid() must not
            // be null when there is a replied user.
            if (null == comment.getRepliedUser() || comment.getSid().equals(comment.getPid())) {
                String username = comment.getUsername();
                String contentStr = username + ": " + (CommonUtil.containsHtmlTag(_content) ? CommonUtil.getHtmlText(_content) : content);
                SpannableString spanContent = new SpannableString(contentStr);
                // Colour and bold cover only the author's name, characters 0 to username.length();
                // the ": " and the text stay plain.
                spanContent.setSpan(new ForegroundColorSpan(Color.parseColor("#FF03A9F4")), 0, username.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spanContent.setSpan(new StyleSpan(Typeface.BOLD), 0, username.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                if (binding != null) {
                    binding.textView.setText(spanContent);
                }

                return;
            }


            // 评论
            String username = comment.getUsername();
            String replyUserName = comment.getRepliedUserName();
            String contentStr = username + replySeparator + replyUserName + ": " + (CommonUtil.containsHtmlTag(_content) ? CommonUtil.getHtmlText(_content) : content);
            SpannableString spanContent = new SpannableString(contentStr);
            spanContent.setSpan(new ForegroundColorSpan(Color.parseColor("#FF03A9F4")), 0, username.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spanContent.setSpan(new StyleSpan(Typeface.BOLD), 0, username.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // The replied user's name starts right after the author and separator. With author
            // "amy", a two-character separator and replied user "bob", the author span covers 0 to
            // 3 and this span covers 5 to 8. getRepliedUserName must not be null, since its length
            // is read.
            spanContent.setSpan(new ForegroundColorSpan(Color.parseColor("#FF03A9F4")), username.length() + replySeparator.length(), username.length() + replySeparator.length() + replyUserName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spanContent.setSpan(new StyleSpan(Typeface.BOLD), username.length() + replySeparator.length(), username.length() + replySeparator.length() + replyUserName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            if (binding != null) {
                binding.textView.setText(spanContent);
            }
        }
    }

    static class ViewAllHolder extends RecyclerView.ViewHolder {
        public final ViewTiebaDetailLowerCommentViewAllBinding binding;

        public ViewAllHolder(@NonNull ViewTiebaDetailLowerCommentViewAllBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void setViewAllText(int count, String viewAllFormat) {
            if (null == binding) {
                return;
            }

            // String.format renders count into viewAllFormat using the default locale.
            binding.viewAllText.setText(String.format(viewAllFormat, count));
        }
    }
}
