/*
 * Shows a strip of user avatar images, one for each TuanUserResp, loaded as cropped images through
 * GlideImageLoader with the default avatar drawable as fallback. setAvatars replaces the whole
 * list and redraws it. getItemCount follows that list, so an empty list shows no rows.
 */
package cn.calsaza.uikit.ui.tuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.TuanUserResp;

import java.util.ArrayList;
import java.util.List;

import app.resource.DrawableRes2;
import app.resource.LayoutIds;
import app.res3.ViewIds;

import app.util.GlideImageLoader;

public class TuanAvatarAdapter extends RecyclerView.Adapter<TuanAvatarAdapter.TuanAvatarHolder> {

    private final Context context;
    private final List<TuanUserResp> avatars = new ArrayList<>();

    static class TuanAvatarHolder extends RecyclerView.ViewHolder{

        private final ImageView avatar;

        TuanAvatarHolder(View itemView) {
            super(itemView);

            avatar = itemView.findViewById(ViewIds.avatar);
        }

    }

    public TuanAvatarAdapter(Context context) {
        // The context is stored as passed and is used for both inflation and image loading.
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull TuanAvatarHolder holder, int position) {
        TuanUserResp avatar = avatars.get(position);
        // A null entry skips loading, so a recycled view keeps the image from its last bind.
        if (avatar == null) { return; }

        GlideImageLoader.loadUrlCropped(context, avatar.getAvatar(), 20f, 20f, 22,
                DrawableRes2.defaultAvatar, holder.avatar);
    }

    @NonNull
    @Override
    public TuanAvatarHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(LayoutIds.view_tuan_avatar, parent, false);

        return new TuanAvatarHolder(rootView);
    }

    @Override
    public int getItemCount() {
        return avatars.size();
    }

    public void setAvatars(List<TuanUserResp> avatars) {
        this.avatars.clear();
        // The list passed in must be non-null, because addAll throws on null; its elements are
        // copied into the adapter's own list.
        this.avatars.addAll(avatars);
        notifyDataSetChanged();
    }
}
