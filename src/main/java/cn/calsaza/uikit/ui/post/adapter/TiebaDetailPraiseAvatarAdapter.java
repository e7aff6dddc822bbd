/*
 * Shows a horizontal row of overlapping 38dp avatar images for users who praised a post, loaded
 * from each entry's avatar URL. setAvatars replaces the list and addAvatars appends to it, each
 * notifying the RecyclerView. onBindViewHolder sets the overlap margin, loads the image and
 * forwards taps with the entry's url to the DataCallback set by setOnAvatarClickListener.
 */
package cn.calsaza.uikit.ui.post.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.NewsPraiseUserResp;
import cn.calsaza.uikit.ui.post.databinding.RecyclerItemTiebaDetailPraiseAvatarBinding;

import app.resource.DrawableRes2;

import java.util.ArrayList;
import java.util.List;

import app.callback.DataCallback;

import app.util.DensityUtil;
import app.util.GlideImageLoader;

/**
 * 贴详情点赞
 */
public class TiebaDetailPraiseAvatarAdapter extends RecyclerView.Adapter<TiebaDetailPraiseAvatarAdapter.PraiseAvatarHolder> {
    private final Context context;
    /**
     * Backing list for the rows, owned by the adapter and filled by copying from the lists callers
     * pass in.
     */
    private final List<NewsPraiseUserResp> avatars = new ArrayList<>();
    private DataCallback<String> listener;

    public TiebaDetailPraiseAvatarAdapter(Context context) {
        this.context = context;
    }

    /**
     * Drops taps for which CommonUtil.isFastDoubleClick returns true; otherwise sends (position,
     * 0, url) to the listener if one is set.
     */
    private void onAvatarClick(PraiseAvatarHolder holder, int position, NewsPraiseUserResp avatar, View view) {
        if (CommonUtil.isFastDoubleClick(holder.binding.avatarView)) {
            return;
        }

        if (null != listener) {
            listener.onData(position, 0, avatar.getUrl());
        }
    }

    public void addAvatars(List<NewsPraiseUserResp> avatars) {
        if (null == avatars || avatars.isEmpty()) {
            return;
        }

        // The first batch triggers a full refresh, while later batches announce only the new
        // range, starting at the old size. With 5 avatars stored and 3 added, the insert covers
        // positions 5 to 7.
        if (this.avatars.isEmpty()) {
            this.avatars.addAll(avatars);
            notifyDataSetChanged();
        } else {
            this.avatars.addAll(avatars);
            notifyItemRangeInserted(this.avatars.size() - avatars.size(), avatars.size());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull PraiseAvatarHolder holder, int position) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.binding.avatarView.getLayoutParams();
        // A -12dp end margin pulls each following avatar over the previous one, and the last row
        // gets 0. It is set on every bind because holders are recycled across positions.
        layoutParams.setMarginEnd(DensityUtil.dpToPx(context, position == getItemCount() - 1 ? 0.0F : -12.0F));
        holder.binding.avatarView.setLayoutParams(layoutParams);

        NewsPraiseUserResp avatar = avatars.get(position);
        if (null == avatar) return;

        GlideImageLoader.loadUrlCropped(
                context,
                avatar.getAvatar(),
                38.0F,
                38.0F,
                22,
                DrawableRes2.PLACEHOLDER,
                holder.binding.avatarView
        );
        holder.binding.avatarView.setOnClickListener(view -> onAvatarClick(holder, position, avatar, view));
    }

    @NonNull
    @Override
    public PraiseAvatarHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PraiseAvatarHolder(
                RecyclerItemTiebaDetailPraiseAvatarBinding.inflate(
                        LayoutInflater.from(context), parent, false
                )
        );
    }

    public void setAvatars(List<NewsPraiseUserResp> avatarResp) {
        // Clearing with a refresh before appending makes addAvatars take its full-refresh branch;
        // a null or empty argument leaves the list empty.
        if (!avatars.isEmpty()) {
            avatars.clear();
            notifyDataSetChanged();
        }
        addAvatars(avatarResp);
    }

    @Override
    public int getItemCount() {
        return avatars.size();
    }

    public void setOnAvatarClickListener(DataCallback<String> dataCallback) {
        this.listener = dataCallback;
    }

    static class PraiseAvatarHolder extends RecyclerView.ViewHolder {
        private final RecyclerItemTiebaDetailPraiseAvatarBinding binding;

        PraiseAvatarHolder(@NonNull RecyclerItemTiebaDetailPraiseAvatarBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
