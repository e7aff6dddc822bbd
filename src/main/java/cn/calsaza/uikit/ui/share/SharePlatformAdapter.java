/*
 * Binds a list of ShareItem entries into one horizontal row, drawing either an icon with a label
 * or a star checkbox. Clicks go to one DataCallback with type 10 for regular items and 11 for the
 * checkbox. A star change can be applied in place with a Bundle payload through updateStarStatus,
 * so only that item's checkbox and label are redrawn.
 */
package cn.calsaza.uikit.ui.share;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import app.resource.LayoutIds;
import app.resource.StringRes2;
import app.resource.ViewIds;

import app.callback.DataCallback;

public class SharePlatformAdapter extends RecyclerView.Adapter<SharePlatformAdapter.PlatformViewHolder> {
    private DataCallback<ShareItem> itemClickListener;
    /**
     * Both onBindViewHolder and updateStarStatus use this same text as a literal, so the three
     * must stay equal.
     */
    private final String refreshStarKey = "key_refreshStarStatus";
    private final List<ShareItem> items = new ArrayList<>();
    private final Context context;
    private String collectLabel;
    private String starredLabel;

    /**
     * Inflation uses the application context; the two star labels are read once here from the
     * context passed in.
     */
    SharePlatformAdapter(Context context) {
        this.context = context.getApplicationContext();
        this.collectLabel = context.getString(StringRes2.collect);
        this.starredLabel = context.getString(StringRes2.collected);
    }

    @Override
    @NonNull
    public PlatformViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PlatformViewHolder(LayoutInflater.from(this.context).inflate(LayoutIds.item_share_platform, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PlatformViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full bind; otherwise only payload bundles holding the star
        // key are applied, and the icon and listeners stay as last bound.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        for (Object object : payloads) {
            if (object != null) {
                // Every non-null payload is cast to Bundle, so any payload posted to this adapter
                // must be a Bundle.
                Bundle payload = (Bundle) object;
                for (String str : payload.keySet()) {
                    if ("key_refreshStarStatus".equals(str)) {
                        holder.bindStarState(payload.getBoolean(str), this.collectLabel, this.starredLabel);
                    }
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull PlatformViewHolder holder, int position) {
        ShareItem item = this.items.get(position);
        if (item != null) {
            holder.label.setText(item.getLabel());
            // The star entry listens on the checkbox alone; clearing the root listener stops a
            // recycled holder from also sending a type-10 click.
            if (item.isCheckable()) {
                holder.bindStarState(item.isChecked(), this.collectLabel, this.starredLabel);
                holder.checkBox.setOnClickListener(v -> onCheckboxClicked(holder, position, item, v));
                holder.rootView.setOnClickListener(null);
                return;
            }
            // Resets a holder that last showed the star entry so its checkbox is hidden and the
            // icon is visible again.
            holder.checkBox.setVisibility(View.GONE);
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageResource(item.getIconResId());
            holder.rootView.setOnClickListener(v -> onItemClicked(holder, position, item, v));
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * The list is cleared and notified first, so a null or empty argument leaves the row empty.
     */
    public void replaceItems(List<ShareItem> items) {
        if (!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }
        addItems(items);
    }

    public void addItems(List<ShareItem> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        // Adding to an empty list refreshes everything; otherwise the new range is reported, e.g.
        // 3 existing plus 2 new gives notifyItemRangeInserted(3, 2).
        if (this.items.isEmpty()) {
            this.items.addAll(items);
            notifyDataSetChanged();
            return;
        }
        this.items.addAll(items);
        notifyItemRangeInserted(this.items.size() - items.size(), items.size());
    }

    public void setItemClickListener(DataCallback<ShareItem> callback) {
        this.itemClickListener = callback;
    }

    private void onItemClicked(PlatformViewHolder holder, int pos, ShareItem item, View view) {
        // A click is dropped when CommonUtil.isFastDoubleClick returns true for the root view or
        // no callback is set.
        if (CommonUtil.isFastDoubleClick(holder.rootView) || this.itemClickListener == null) {
            return;
        }
        this.itemClickListener.onData(pos, 10, item);
    }

    private void onCheckboxClicked(PlatformViewHolder holder, int pos, ShareItem item, View view) {
        // Inverts the checkbox's current checked state before reporting type 11; unlike regular
        // clicks, this path has no double-click check.
        holder.checkBox.setChecked(!holder.checkBox.isChecked());
        if (this.itemClickListener != null) {
            this.itemClickListener.onData(pos, 11, item);
        }
    }

    static class PlatformViewHolder extends RecyclerView.ViewHolder {
        private final CheckBox checkBox;
        private final View rootView;
        private final ImageView icon;
        private final TextView label;

        PlatformViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.icon = itemView.findViewById(ViewIds.iv_platform_icon);
            this.label = itemView.findViewById(ViewIds.tv_platform_name);
            this.checkBox = itemView.findViewById(ViewIds.cb_star);
        }

        /**
         * Swaps the icon for the checkbox and chooses the label from the state, e.g. true shows
         * starredLabel.
         */
        void bindStarState(boolean isStar, String collectLabel, String starredLabel) {
            this.icon.setVisibility(View.GONE);
            this.checkBox.setVisibility(View.VISIBLE);
            this.checkBox.setChecked(isStar);
            this.label.setText(isStar ? starredLabel : collectLabel);
        }
    }

    /**
     * Updates every item with icon id -1 so later full binds agree, then posts a payload so only
     * that item's view is redrawn.
     */
    public void updateStarStatus(boolean isStar) {
        if (this.items.isEmpty()) {
            return;
        }
        for (int i = 0; i < this.items.size(); i++) {
            ShareItem item = this.items.get(i);
            if (item != null && item.getIconResId() == -1) {
                item.setChecked(isStar);
                Bundle bundle = new Bundle();
                bundle.putBoolean("key_refreshStarStatus", isStar);
                notifyItemChanged(i, bundle);
            }
        }
    }
}
