/*
 * Shows the avatars of circle uppers as a row of at most eight images, and reports a tap as the
 * row position plus that user's id. setItems replaces the adapter's own list. Each bind loads one
 * avatar URL with GlideImageLoader, using default_avatar as the drawable argument, and attaches a
 * click handler. The constructor and setOnItemClickListener are package-private, so only classes
 * in this package can create and wire the adapter.
 */
package cn.calsaza.uikit.ui.circle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CircleUpperResp;

import app.recruit.res.DrawableIds;
import app.res3.LayoutIds;
import app.res.ids.ViewIds;

import app.callback.DataCallback;
import app.util.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class DynamicUpAvatarAdapter extends RecyclerView.Adapter<DynamicUpAvatarAdapter.AvatarHolder> {
    private final Context context;
    /**
     * setItems fills this list with addAll, so it holds the entries themselves. Later changes to
     * the caller's list do not reach the adapter.
     */
    private final List<CircleUpperResp> upperList = new ArrayList<>();
    private DataCallback<String> listener;

    DynamicUpAvatarAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public AvatarHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.item_dynamic_up_avatar, parent, false);
        return new AvatarHolder(view);
    }

    /**
     * The fast-double-click check is made against the row view. The callback gets the bound
     * position, 0 as its second argument and the upper's user id.
     */
    private void onAvatarClick(AvatarHolder holder, int position, CircleUpperResp resp, View view) {
        if (CommonUtil.isFastDoubleClick(holder.itemView)) {
            return;
        }
        if (this.listener != null) {
            this.listener.onData(position, 0, resp.getUserId());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull AvatarHolder holder, int position) {
        CircleUpperResp data = this.upperList.get(position);
        if (data == null) {
            return;
        }
        GlideImageLoader.loadUrlCropped(context, data.getAvatar(), 22f, 22f, 22, DrawableIds.default_avatar, holder.avatarView);
        // The listener is set again on every bind. A recycled holder therefore always reports the
        // position and data of the row it now shows.
        holder.itemView.setOnClickListener(view -> onAvatarClick(holder, position, data, view));
    }

    /**
     * A null or empty list is ignored. Adding to an empty list refreshes everything. Otherwise
     * only the new range is announced: with 3 existing items and 2 new ones the size becomes 5,
     * and the insert starts at 5 - 2 = 3 with a count of 2.
     */
    private void appendItems(List<CircleUpperResp> upperList) {
        if (null == upperList || upperList.isEmpty()) {
            return;
        }
        if (this.upperList.isEmpty()) {
            this.upperList.addAll(upperList);
            this.notifyDataSetChanged();
        } else {
            this.upperList.addAll(upperList);
            notifyItemRangeInserted(this.upperList.size() - upperList.size(), upperList.size());
        }
    }

    /**
     * Clearing and notifying before appending puts appendItems in its empty-list branch, so it
     * does a full refresh. Passing null or an empty list just leaves the adapter empty.
     */
    public void setItems(List<CircleUpperResp> upperList) {
        if (!this.upperList.isEmpty()) {
            this.upperList.clear();
            this.notifyDataSetChanged();
        }
        appendItems(upperList);
    }

    @Override
    public int getItemCount() {
        // Caps the visible rows at eight. With ten uppers only positions 0–7 are created and
        // bound, and the other entries stay in the list unused.
        return Math.min(8, this.upperList.size());
    }

    static class AvatarHolder extends RecyclerView.ViewHolder {
        private final ImageView avatarView;
        /**
         * Holds the same view passed to super, and serves as the target of the click and
         * double-click checks.
         */
        private final View itemView;

        AvatarHolder(@NonNull View view) {
            super(view);
            this.itemView = view;
            this.avatarView = view.findViewById(ViewIds.iv_avatar);
        }
    }

    void setOnItemClickListener(DataCallback<String> listener) {
        this.listener = listener;
    }
}
