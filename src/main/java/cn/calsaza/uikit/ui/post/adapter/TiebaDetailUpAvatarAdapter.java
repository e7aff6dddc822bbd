/*
 * Shows the avatars of users who liked a post as a row of overlapping 22dp images, with a label on
 * the first avatar giving the like count. setAvatars and addAvatars fill the list, and setUpCount
 * stores the count and refreshes all rows. onBindViewHolder sets margins, draws the label on row
 * 0, loads the image and forwards taps to the DataCallback set with setOnAvatarClickListener.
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
import cn.calsaza.uikit.ui.post.databinding.RecyclerItemTiebaDetailUpAvatarBinding;

import app.resource.DrawableRes2;
import app.res2.StringRes2;

import java.util.ArrayList;
import java.util.List;

import app.callback.DataCallback;

import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.GlideImageLoader;

/**
 * 贴详情点赞
 */
public class TiebaDetailUpAvatarAdapter extends RecyclerView.Adapter<TiebaDetailUpAvatarAdapter.UpAvatarHolder> {
    private final Context context;
    private final List<NewsPraiseUserResp> avatars = new ArrayList<>();
    /**
     * Suffix read from resources and appended directly after upCount in the label.
     */
    private final String upLabel;
    private DataCallback<String> listener;
    /**
     * Count shown in the row 0 label; it is set separately from the avatar list, so it can differ
     * from the number of rows.
     */
    private int upCount;

    public TiebaDetailUpAvatarAdapter(Context context) {
        this.context = context;
        this.upLabel = context.getString(StringRes2.UP_LABEL);
    }

    /**
     * Drops taps for which CommonUtil.isFastDoubleClick returns true and sends (position, 0, url)
     * to the listener when one is set.
     */
    private void onAvatarClick(UpAvatarHolder holder, int position, NewsPraiseUserResp avatar, View view) {
        if (CommonUtil.isFastDoubleClick(holder.binding.avatar)) {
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
        // The first batch refreshes everything, while later ones announce only the new range
        // starting at the old size. With 6 stored and 2 added, positions 6 and 7 are inserted.
        if (this.avatars.isEmpty()) {
            this.avatars.addAll(avatars);
            notifyDataSetChanged();
        } else {
            this.avatars.addAll(avatars);
            notifyItemRangeInserted(this.avatars.size() - avatars.size(), avatars.size());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull UpAvatarHolder holder, int position) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.binding.container.getLayoutParams();
        // A -9dp start margin overlaps each container with its neighbour, and the last row gets 0.
        // It is set on every bind because holders are recycled across positions.
        layoutParams.setMarginStart(DensityUtil.dpToPx(context, position == getItemCount() - 1 ? 0.0F : -9.0F));
        holder.binding.container.setLayoutParams(layoutParams);

        // Only row 0 carries the count label, drawn over a #FF333333 background at 0.77 alpha from
        // DrawableUtils. Every other row hides it, so a recycled holder does not keep a stale
        // label.
        if (position == 0) {
            holder.binding.nickname.setBackground(DrawableUtils.createSolidDrawable(
                    context,
                    DrawableUtils.colorWithAlpha(0.77F, "#FF333333"),
                    0.0F,
                    0,
                    11.0F
            ));
            // Number and suffix are joined without a space, so upCount 12 gives "12" followed
            // directly by upLabel.
            holder.binding.nickname.setText(upCount + upLabel);
            holder.binding.nickname.setVisibility(View.VISIBLE);
        } else {
            holder.binding.nickname.setVisibility(View.GONE);
        }

        NewsPraiseUserResp avatar = avatars.get(position);
        if (null == avatar) return;

        GlideImageLoader.loadUrlCropped(
                context,
                avatar.getAvatar(),
                22.0F,
                22.0F,
                22,
                DrawableRes2.PLACEHOLDER,
                holder.binding.avatar
        );
        holder.binding.avatar.setOnClickListener(view -> onAvatarClick(holder, position, avatar, view));
    }

    @NonNull
    @Override
    public UpAvatarHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new UpAvatarHolder(
                RecyclerItemTiebaDetailUpAvatarBinding.inflate(
                        LayoutInflater.from(context), parent, false
                )
        );
    }

    public void setAvatars(List<NewsPraiseUserResp> avatarResp) {
        // Clearing with a refresh before appending lets addAvatars take its full-refresh branch; a
        // null or empty list leaves the row empty.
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

    /**
     * A full refresh is used because the count is only drawn on row 0 when that row is rebound.
     */
    public void setUpCount(int upCount) {
        this.upCount = upCount;
        notifyDataSetChanged();
    }

    static class UpAvatarHolder extends RecyclerView.ViewHolder {
        private final RecyclerItemTiebaDetailUpAvatarBinding binding;

        UpAvatarHolder(@NonNull RecyclerItemTiebaDetailUpAvatarBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
