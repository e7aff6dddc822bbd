/*
 * Shows a row of user avatars in which each avatar except the last overlaps the next by a 40dp
 * negative end margin. Tapping an avatar image that passes the double-click check sends its
 * position and the user's link to the listener. setAvatars replaces the list and rebinds every
 * row. The listener field is public, so it can be set directly or through setClickListener.
 */
package cn.calsaza.uikit.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.model.DatingUserAvatar;

import java.util.ArrayList;
import java.util.List;

import app.resource.DrawableRes2;
import app.resource.LayoutIds;
import app.resource.ViewIds;

import app.callback.DataCallback;

import app.util.DensityUtil;
import app.util.GlideImageLoader;

public class HomeCDatingAvatarAdapter extends RecyclerView.Adapter<HomeCDatingAvatarAdapter.AvatarViewHolder> {
    private final List<DatingUserAvatar> avatars = new ArrayList<>();
    private final Context context;
    public DataCallback clickListener;

    public HomeCDatingAvatarAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public AvatarViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(context).inflate(LayoutIds.item_home_c_dating_avatar, parent, false);
        return new AvatarViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull AvatarViewHolder holder, int position) {
        // The margin is reset on every bind, before the null check, because a recycled holder may
        // move between the last position and an inner one.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.root.getLayoutParams();

        // 设置右边距，除了最后一个都要重叠一部分
        lp.setMarginEnd(DensityUtil.dpToPx(context,position == getItemCount()-1 ? 0f : -40f));
        holder.root.setLayoutParams(lp);

        final DatingUserAvatar avatar = this.avatars.get(position);
        if(avatar == null) {
            return;
        }
        // The placeholder drawable is shown while the URL loads.
        GlideImageLoader.loadUrlCropped(context, avatar.getUserAvatarUrl(), 33f, 33f, 22, DrawableRes2.placeholder_avatar, holder.avatar);
        // The listener is attached to the image and not the root, so only the avatar image takes
        // taps, and the debounce checks that same view.
        holder.avatar.setOnClickListener(v -> {
            onItemClick(holder,position,avatar,v);
        });
    }

    /**
     * Passes the position, 0 and the avatar's link to the listener, if one is set.
     */
    private void onItemClick(@NonNull AvatarViewHolder holder, int position, DatingUserAvatar model, View view) {
        if (CommonUtil.isFastDoubleClick(holder.avatar)){
            return;
        }
        if(clickListener != null) {
            clickListener.onData(position,0, model.getLink());
        }
    }

    @Override
    public int getItemCount() {
        return avatars.size();
    }

    /**
     * Full replace with a full refresh; passing null makes addAll throw a NullPointerException
     * after the old avatars are cleared.
     */
    public void setAvatars(List<DatingUserAvatar> avatars) {
        this.avatars.clear();
        this.avatars.addAll(avatars);
        notifyDataSetChanged();
    }

    public void setClickListener(DataCallback<String> listener) {
        this.clickListener = listener;
    }

    static class AvatarViewHolder extends RecyclerView.ViewHolder {
        private View root;
        private final ImageView avatar;

        AvatarViewHolder(View itemView) {
            super(itemView);
            this.root = itemView;
            this.avatar = itemView.findViewById(ViewIds.iv_avatar);
        }
    }
}
