/*
 * Binds a list of avatar image URLs to image views, one per item. replaceAvatars is the only
 * public way to fill the list: it clears the list with a full refresh when needed, then appends.
 * Each bind passes the URL to GlideImageLoader.loadUrlCropped with fixed sizing arguments. The
 * constructor is package-private, so instances are created from this package.
 */
package cn.calsaza.uikit.ui.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.util.GlideImageLoader;

import res.BusinessIdRes;
import resource.BusinessLayoutRes;

public class BusinessAvatarAdapter extends RecyclerView.Adapter<BusinessAvatarAdapter.AvatarViewHolder> {

    private final List<String> avatarUrls = new ArrayList<>();
    private final Context context;


    static class AvatarViewHolder extends RecyclerView.ViewHolder {

        private final ImageView avatarImage;

        AvatarViewHolder(@NonNull View itemView) {
            super(itemView);

            avatarImage = itemView.findViewById(BusinessIdRes.avatar_image);

        }
    }

    BusinessAvatarAdapter(Context context) {
        this.context = context;

    }


    /**
     * 追加
     */
    private void appendAvatars(List<String> infos) {
        // Null or empty input leaves the list unchanged. A first fill sends a full refresh; later
        // fills announce only the range inserted at the old size.
        if (infos == null || infos.isEmpty()) {
            return;
        }

        if (avatarUrls.isEmpty()) {
            avatarUrls.addAll(infos);
            notifyDataSetChanged();
        } else {
            avatarUrls.addAll(infos);
            notifyItemRangeInserted(avatarUrls.size() - infos.size(), infos.size());
        }
    }

    /**
     * 替换
     */
    public void replaceAvatars(List<String> infos)
    {
        // The clear is announced before appending, so a null or empty argument leaves the list
        // shown as empty.
        if (!avatarUrls.isEmpty()) {
            avatarUrls.clear();
            notifyDataSetChanged();
        }
        appendAvatars(infos);
    }


    @Override
    public int getItemCount() {
        return avatarUrls.size();
    }

    @NonNull
    @Override
    public AvatarViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // create ViewHolder
        View inflate = LayoutInflater.from(context).inflate(BusinessLayoutRes.item_business_avatar, parent, false);
        return new AvatarViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull AvatarViewHolder holder, int position) {

        String img = avatarUrls.get(position);
        GlideImageLoader.loadUrlCropped(context, img, 18.0f, 18.0f, 22, -1, holder.avatarImage);


    }

}
