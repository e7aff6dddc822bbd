/*
 * Feeds a RecyclerView with live comments, each row showing a user's avatar, name and comment
 * text. Every change writes into commentMap and then rebuilds or appends to comments, which is the
 * list the RecyclerView reads, and triggers a full rebind through notifyDataSetChanged. Avatars
 * are loaded by Glide as circle-cropped images.
 */
package cn.calsaza.uikit.ui.live.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.uikit.ui.live.model.LiveComment;
import cn.calsaza.uikit.ui.widget.FaceTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import res.IdRes;
import app.resource2.LayoutRes2;

public class LiveCommentAdapter extends RecyclerView.Adapter<LiveCommentAdapter.CommentViewHolder> {

    private final Context context;
    private final List<LiveComment> comments = new ArrayList<>();
    /**
     * Keys are list positions; comments is rebuilt from key 0 to the highest key, with null for
     * missing keys.
     */
    private final SparseArray<LiveComment> commentMap = new SparseArray<>();

    public LiveCommentAdapter(Context context) {
        // Only the application context is kept, so the adapter holds on to no screen, and Glide
        // ties its loads to the application rather than to a screen's lifecycle.
        this.context = context.getApplicationContext();
    }

    /**
     * Putting at an index beyond the current size leaves a gap; then get(j) returns null for
     * missing keys, while every stored entry is still copied up to the highest key.
     */
    public void setCommentAt(int i, LiveComment comment) {
        commentMap.put(i, comment);
        comments.clear();
        // commentMap is non-empty after the put and keeps keys sorted, so the last key is the
        // highest; e.g. keys 0, 1 and 4 give end 5 and comments [c0, c1, null, null, c4]. Negative
        // keys are stored but never copied, since the loop starts at 0.
        int end = commentMap.keyAt(commentMap.size() - 1) + 1;
        for (int j = 0; j < end; j++) {
            comments.add(commentMap.get(j));
        }
        notifyDataSetChanged();
    }

    public void addComment(LiveComment comment) {
        // comments.size() counts null gap entries too, so the new key is one past the highest
        // copied key and map and list stay aligned; e.g. a list of size 5 puts the comment at key
        // 5.
        int pos = comments.size();
        commentMap.put(pos, comment);
        comments.add(comment);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(
                LayoutRes2.live_comment_item, parent, false);
        return new CommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CommentViewHolder holder, int position) {
        LiveComment comment = comments.get(position);
        // Null entries from gaps in commentMap clear the recycled row's old content.
        if (comment == null) {
            holder.contentView.setMixedText("");
            holder.nameView.setText("");
            Glide.with(context).clear(holder.avatarView);
            holder.avatarView.setImageDrawable(null);
            return;
        }
        // 加载评论内容
        holder.contentView.setMixedText(comment.getComment());
        // 加载用户昵称
        holder.nameView.setText(comment.getUsername());
        // 加载用户头像
        Glide.with(context)
                .load(comment.getAvatarUrl())
                .apply(new RequestOptions().circleCrop())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(holder.avatarView);
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    static class CommentViewHolder extends RecyclerView.ViewHolder {

        private final ImageView avatarView;
        private final FaceTextView contentView;
        private final TextView nameView;

        /**
         * Looks up the three row views once per inflated row, so binding does not repeat
         * findViewById.
         */
        CommentViewHolder(View v) {
            super(v);
            nameView = v.findViewById(IdRes.name_text);
            contentView = v.findViewById(IdRes.content_text);
            avatarView = v.findViewById(IdRes.avatar_image);
        }
    }
}
