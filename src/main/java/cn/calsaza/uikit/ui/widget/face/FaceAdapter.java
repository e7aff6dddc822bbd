/*
 * RecyclerView adapter that shows emoji icons from a list it owns and forwards taps on a cell to
 * one listener. setItems replaces the whole list and rebinds every row. Each bound cell gets the
 * emoji's image and its name as the icon's tag. The listener is read when a tap happens, so it can
 * be set before or after binding.
 */
package cn.calsaza.uikit.ui.widget.face;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import emoji.FaceEmoji;
import app.resource.LayoutIds;
import app.resource.ViewIds;

/**
 * 表情Adapter
 */
public class FaceAdapter extends RecyclerView.Adapter<FaceAdapter.FaceViewHolder> {


    /**
     * 数据源
     */
    private final List<FaceEmoji> items = new ArrayList<>();
    private final Context context;
    private OnItemClickListener listener;

    FaceAdapter(Context context) {
        // Only the application context is kept, so the adapter holds no reference to the passed
        // Activity; onCreateViewHolder inflates with it.
        this.context = context.getApplicationContext();
    }

    /**
     * 执行表情点击
     */
    private void dispatchItemClick(FaceEmoji emoji, View view) {
        // With no listener set, taps are dropped silently.
        if (listener != null) {
            listener.onItemClick(emoji);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull FaceViewHolder holder, int position) {
        // A null entry clears the holder's image, tag and click listener, so the slot shows and
        // reports nothing.
        final FaceEmoji item = items.get(position);
        if (item == null) {
            holder.icon.setImageDrawable(null);
            holder.icon.setTag(null);
            holder.itemView.setOnClickListener(null);
            return;
        }
        holder.icon.setImageResource(item.getResId());
        // The emoji's name rides on the icon as its tag.
        holder.icon.setTag(item.getName());
        // The lambda captures this bound item, so a tap reports the emoji shown in the cell, not
        // one looked up by position later.
        holder.itemView.setOnClickListener(v -> dispatchItemClick(item, v));
    }

    @NonNull
    @Override
    public FaceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(LayoutIds.o3, parent, false);
        return new FaceViewHolder(view);
    }

    public void setItems(List<FaceEmoji> list) {

        // Elements are copied into the owned list, so later changes to the caller's list do not
        // reach the adapter until setItems is called again.
        items.clear();
        items.addAll(list);

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class FaceViewHolder extends RecyclerView.ViewHolder {

        private final View itemView;

        /**
         * 图标
         */
        private final ImageView icon;

        FaceViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            // The icon is looked up once per holder and reused on every bind.
            icon = itemView.findViewById(ViewIds.i2);
        }

    }

    interface OnItemClickListener {

        /**
         * 表情点击
         */
        void onItemClick(FaceEmoji item);
    }

    void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
