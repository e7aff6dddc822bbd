/*
 * Shows a horizontal strip of overlapping user avatars, with a count label on the first avatar.
 * setTotalCount stores the number shown in that label. setAvatars replaces the URL list and
 * addAvatars appends to it; both reverse each incoming batch first. Avatar images are loaded
 * through GlideImageLoader with a default avatar drawable.
 */
package cn.calsaza.uikit.ui.resold.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.resource.DrawableRes2;
import resources.IdRes2;
import app.resource2.LayoutRes2;
import app.res2.StringRes2;
import app.util.DensityUtil;
import app.util.GlideImageLoader;

public class ResoldCollectAvatarAdapter extends RecyclerView.Adapter<ResoldCollectAvatarAdapter.AvatarHolder> {
    private List<String> avatars = new ArrayList<>();
    private Context context;
    private int totalCount;
    private String countLabel;

    public ResoldCollectAvatarAdapter(Context context) {
        this.context = context;
        this.countLabel = context.getString(StringRes2.resold_collect_user);
    }

    public void addAvatars(List<String> items) {
        if (items == null || items.isEmpty()) return;

        // This reverses the caller's list in place, so the caller sees its own list reordered.
        // Each batch is reversed on its own: adding [a, b] and then [c, d] gives [b, a, d, c].
        Collections.reverse(items);
        // The first batch gets a full refresh, and later batches announce only their inserted
        // range. For example, adding 3 to 4 gives notifyItemRangeInserted(4, 3).
        if (avatars.isEmpty()) {
            avatars.addAll(items);
            notifyDataSetChanged();
        } else {
            avatars.addAll(items);
            notifyItemRangeInserted(avatars.size() - items.size(), items.size());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull AvatarHolder holder, int position) {
        // Avatars overlap each other, except the last one.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)
                holder.itemView.getLayoutParams();
        // The margin is recomputed on every bind because holders are recycled across positions.
        // With three avatars, positions 0 and 1 get -9dp and position 2 gets 0.
        float left = position == getItemCount() - 1 ? 0 : -9;
        params.setMarginStart(DensityUtil.dp2px(context, left));
        holder.itemView.setLayoutParams(params);

        if (position == 0) {
            // The number and label are concatenated directly: 12 with the label gives "12"
            // followed by the label text. setTotalCount does not notify, so it must be called
            // before the avatars are set or the first row rebound.
            holder.countView.setText(totalCount + countLabel);
            holder.countView.setVisibility(View.VISIBLE);
        } else holder.countView.setVisibility(View.GONE);
        String image = avatars.get(position);
        GlideImageLoader.loadUrlCropped(context, image, 22, 22, 22, DrawableRes2.default_avatar, holder.avatarView);
    }

    @NonNull
    @Override
    public AvatarHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AvatarHolder(LayoutInflater.from(context).inflate(LayoutRes2.item_resold_collect_avatar, parent, false));
    }

    public void setAvatars(List<String> items) {
        if (!this.avatars.isEmpty()) {
            this.avatars.clear();
            notifyDataSetChanged();
        }
        // Clearing and notifying first means addAvatars sees an empty list and does a full
        // refresh.
        addAvatars(items);
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public int getItemCount() {
        return avatars.size();
    }

    static class AvatarHolder extends RecyclerView.ViewHolder {
        private final View itemView;
        private final ImageView avatarView;
        private final TextView countView;

        AvatarHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            avatarView = itemView.findViewById(IdRes2.iv_avatar);
            countView = itemView.findViewById(IdRes2.tv_collect_count);
        }
    }
}
