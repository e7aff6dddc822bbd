/*
 * Lists posts in two layouts that alternate by position parity, or one placeholder row when there
 * are no posts. Each post row shows its title and a formatted reply count whose first character is
 * drawn slightly larger. Loading uses setPosts and appendPosts, applyTextConfig swaps the
 * reply-count pattern and the placeholder text, and a tap that passes the double-click check sends
 * the position and the post link to the listener.
 */
package cn.calsaza.uikit.ui.home.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.PostResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.NoDataHolder;

import java.util.ArrayList;
import java.util.List;

import app.resource.LayoutIds;
import app.resource.StringRes2;
import app.resource.ViewIds;

import app.callback.DataCallback;

/**
 * 首页 - 帖子列表
 */
public class HomeCPostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<PostResp> posts = new ArrayList<>();
    private Context context;
    private String replyCountFormat;
    private String noDataText;

    /**
     * Types 1 and 2 pick the even and odd layouts and differ from the -1 placeholder type.
     */
    private final int evenViewType = 1;
    private final int oddViewType = 2;
    private DataCallback clickListener;

    public HomeCPostAdapter(Context context) {
        this.context = context;
        this.replyCountFormat = context.getString(StringRes2.reply_count_format);
        this.noDataText = context.getString(StringRes2.no_data);
    }

    @Override
    public int getItemCount() {
        return posts.isEmpty() ? 1 : posts.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 gives 1 (even layout) and position 3 gives 2 (odd layout). Because the type
        // depends only on the position, appending at the end never changes the type of an existing
        // row.
        return posts.isEmpty() ? -1 : position % 2 == 0 ? evenViewType : oddViewType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(-1 == viewType) {
            View root = LayoutInflater.from(context).inflate(LayoutIds.item_no_data, parent, false);
            return new NoDataHolder(root);
        }
        // Both non-placeholder types share PostViewHolder, so the two layouts must contain the
        // same title and reply-count view ids.
        View root = LayoutInflater.from(context).inflate(viewType == evenViewType ? LayoutIds.item_home_c_post_even : LayoutIds.item_home_c_post_odd, parent, false);
        return new PostViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int itemVt = getItemViewType(position);
        if(-1 == itemVt) {
            NoDataHolder realHolder = (NoDataHolder) holder;
            realHolder.messageView.setText(noDataText);
            return;
        }
        // The cast happens before the null check, so a null post leaves the holder showing its
        // previous content.
        PostViewHolder vHolder = (PostViewHolder) holder;
        PostResp post = posts.get(position);
        if(post == null) {
            return;
        }

        // 标题
        vHolder.title.setText(post.getTitle());

        // 回复数量
        SpannableString reply = new SpannableString(String.format(replyCountFormat,post.getReplyCount()));
        // Scales only the character range [0, 1) by 1.077, so a rendered text such as "12 ..."
        // enlarges just the "1". With SPAN_INCLUSIVE_EXCLUSIVE the span also covers text inserted
        // at its start.
        reply.setSpan(new RelativeSizeSpan(1.077f), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        vHolder.replyCount.setText(reply);

        // The lambda captures the position and post from this bind.
        vHolder.root.setOnClickListener(view -> {
            onItemClick(vHolder,position,post,view);
        });
    }

    /**
     * Ignores a tap that isFastDoubleClick rejects for the root view, then passes the position, 0
     * and the post link to the listener, if one is set.
     */
    private void onItemClick(@NonNull PostViewHolder holder, int position, PostResp post, View view) {
        if (CommonUtil.isFastDoubleClick(holder.root)){
            return;
        }
        if(clickListener != null) {
            clickListener.onData(position,0, post.getLink());
        }
    }

    /**
     * Null or empty input is ignored. The first load does a full refresh to replace the
     * placeholder row; later loads announce a range at the end, so 10 existing plus 5 new gives an
     * insert at 15 - 5 = 10 of 5 rows.
     */
    public void appendPosts(List<PostResp> posts) {
        if(posts == null || posts.isEmpty()) {
            return;
        }
        if(this.posts.isEmpty()) {
            this.posts.addAll(posts);
            notifyDataSetChanged();
        } else {
            this.posts.addAll(posts);
            notifyItemRangeInserted(this.posts.size() - posts.size(), posts.size());
        }
    }

    /**
     * Clears and notifies before appending, so null or an empty list ends in the placeholder
     * state.
     */
    public void setPosts(List<PostResp> posts) {
        if(!this.posts.isEmpty()) {
            this.posts.clear();
            notifyDataSetChanged();
        }
        appendPosts(posts);
    }

    /**
     * The new reply-count pattern receives getReplyCount through String.format, so it must accept
     * that argument. Every row is rebound to show both new texts.
     */
    public void applyTextConfig(@NonNull TextSiteConfigResp config) {
        replyCountFormat = config.getTextCountOfParticipateDiscuss();
        noDataText = config.getTextNoData();
        notifyDataSetChanged();
    }

    public void setClickListener(DataCallback<String> lisitener) {
        this.clickListener = lisitener;
    }

    /**
     * Holds the root for clicks plus the title and reply-count views shared by both post layouts.
     */
    static class PostViewHolder extends RecyclerView.ViewHolder {
        private final View root;
        private final TextView title;
        private final TextView replyCount;

        PostViewHolder(@NonNull View view) {
            super(view);
            this.root = view;
            this.title = view.findViewById(ViewIds.tv_post_title);
            this.replyCount = view.findViewById(ViewIds.tv_reply_count);
        }
    }
}
