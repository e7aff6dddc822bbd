/*
 * Shows a row of user avatars loaded from URLs, cropped into placeholder-backed image views. It is
 * display only: there is no listener, and setAvatars replaces the whole list and redraws every
 * row.
 */
package cn.calsaza.uikit.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.uikit.model.DatingUserAvatar;

import java.util.ArrayList;
import java.util.List;

import app.resource.DrawableRes2;
import app.resource.ViewIds;
import app.resource.LayoutIds;

import app.util.GlideImageLoader;

public class DatingAvatarAdapter extends RecyclerView.Adapter<DatingAvatarAdapter.DatingAvatarViewHolder> {

    private final Context context;
    /**
     * The adapter keeps its own list, filled only through setAvatars, which clears it and copies
     * the caller's entries in.
     */
    private final List<DatingUserAvatar> avatars = new ArrayList<>();

    public DatingAvatarAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public DatingAvatarViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.item_dating_avatar, parent, false);
        return new DatingAvatarViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DatingAvatarViewHolder holder, int position) {
        DatingUserAvatar avatar = avatars.get(position);
        // Null entries are skipped, so a recycled holder keeps the avatar it showed last.
        if (null == avatar) return;
        // Every avatar goes through the same loadUrlCropped call with fixed sizing arguments, so
        // all rows render alike.
        GlideImageLoader.loadUrlCropped(context, avatar.getUserAvatarUrl(), 36.0F, 36.0F, 22, DrawableRes2.placeholder_avatar, holder.avatarView);
    }

    @Override
    public int getItemCount() {
        return avatars.size();
    }

    public void setAvatars(List<DatingUserAvatar> avatars) {
        this.avatars.clear();
        this.avatars.addAll(avatars);
        // A full notifyDataSetChanged redraws every visible row, even when only one avatar
        // changed.
        notifyDataSetChanged();
    }

    static class DatingAvatarViewHolder extends RecyclerView.ViewHolder {

        private final ImageView avatarView;

        DatingAvatarViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(ViewIds.iv_avatar);
        }
    }
}
