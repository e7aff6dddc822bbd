/*
 * Lists delivery tags with at most one highlighted. selectedIndex holds the highlighted position,
 * or -1 for none. selectTag and clearSelection change it and post a Bundle payload keyed
 * "refreshSelectStatus", so the payload bind only restyles the affected rows instead of rebinding
 * them. setTags and appendTags replace or extend the list, and choose between a full refresh and a
 * range insert.
 */
package cn.calsaza.uikit.ui.takeout.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DataCallback;
import cn.calsaza.uikit.model.SelectionParam;

import res.DimenRes;
import res.IdRes;
import app.resource2.LayoutRes2;

import java.util.ArrayList;
import java.util.List;

public class TakeoutDeliveryTagsAdapter extends RecyclerView.Adapter<TakeoutDeliveryTagsAdapter.DeliveryTagViewHolder> {

    private final List<SelectionParam> tags = new ArrayList<>();
    private final Context context;
    private DataCallback<SelectionParam> itemClickListener;
    private int selectedIndex = -1;
    /**
     * Holds the old index only while a selection change is being announced.
     */
    private int previousIndex = -1;

    public TakeoutDeliveryTagsAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public DeliveryTagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(LayoutRes2.p, parent, false);
        return new DeliveryTagViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull DeliveryTagViewHolder holder, int position) {
        SelectionParam selectionParam = tags.get(position);
        if (null == selectionParam) return;

        holder.tagView.setText(selectionParam.getName());
        holder.setSelectedStyle(selectedIndex == position);

        // The lambda keeps the bind-time position. Appends go to the end, so earlier positions
        // stay valid.
        holder.tagView.setOnClickListener(v -> onTagClicked(position, selectionParam, v));
    }

    @Override
    public void onBindViewHolder(@NonNull DeliveryTagViewHolder holder, int position, @NonNull List<Object> payloads) {

        if (payloads.isEmpty()) {
            // 没有payload则直接刷新整个条目
            onBindViewHolder(holder, position);
        } else {
            // Only the first payload is read, and it must be a Bundle or the cast throws
            // ClassCastException. Keys other than "refreshSelectStatus" change nothing.
            for (String key : ((Bundle) payloads.get(0)).keySet()) {
                if ("refreshSelectStatus".equals(key)) {
                    // 刷新选中状态
                    holder.setSelectedStyle(selectedIndex == position);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    public List<SelectionParam> getTags() {
        // Returns the internal list itself; changes made through it send no notifications.
        return tags;
    }

    public void appendTags(List<SelectionParam> tags) {

        if (tags == null || tags.isEmpty()) {
            return;
        }

        // An empty list gets a full refresh. Otherwise the new range starts at the old size: 4
        // existing tags plus 3 new ones announce 3 rows inserted at 4.
        if (this.tags.isEmpty()) {
            this.tags.addAll(tags);
            notifyDataSetChanged();
        } else {
            this.tags.addAll(tags);
            notifyItemRangeInserted(this.tags.size() - tags.size(), tags.size());
        }
    }

    /**
     * Clears the list with a full refresh before appending. selectedIndex is kept, so the same
     * position is styled as selected in the new list.
     */
    public void setTags(List<SelectionParam> tags) {

        if (!this.tags.isEmpty()) {
            this.tags.clear();

            this.notifyDataSetChanged();
        }

        appendTags(tags);
    }

    public void clearSelection() {
        // 当前选中的恢复未选中状态
        previousIndex = this.selectedIndex;
        this.selectedIndex = -1;

        Bundle bundle = new Bundle();
        bundle.putBoolean("refreshSelectStatus", true);

        // Redraws the row that was selected so that it takes the unselected style.
        notifyItemChanged(previousIndex, bundle);

        previousIndex = -1;
    }

    /**
     * Example: selectedIndex is 2 and selectTag(5) is called. previousIndex becomes 2,
     * selectedIndex becomes 5, and rows 5 and 2 get the payload. Their partial binds compare
     * against selectedIndex, so row 5 turns selected and row 2 unselected. previousIndex still
     * holds 2 afterwards.
     */
    public void selectTag(int position) {
        // 重复执行
        if (this.selectedIndex == position) return;

        previousIndex = this.selectedIndex;

        this.selectedIndex = position;

        Bundle bundle = new Bundle();
        bundle.putBoolean("refreshSelectStatus", true);

        // 刷新选中状态
        notifyItemChanged(position, bundle);

        // 刷新非选中状态
        notifyItemChanged(previousIndex, bundle);

    }

    /**
     * Selection is updated before the callback, so the listener already sees the new
     * selectedIndex.
     */
    private void onTagClicked(int position, SelectionParam selectionParam, View v) {
        // 选中
        selectTag(position);

        // 回调
        if (null != itemClickListener) {
            itemClickListener.onData(position, 0, selectionParam);
        }
    }

    public void setOnItemClickListener(DataCallback<SelectionParam> listener) {
        this.itemClickListener = listener;
    }

    static class DeliveryTagViewHolder extends RecyclerView.ViewHolder {

        private final TextView tagView;

        DeliveryTagViewHolder(@NonNull View itemView) {
            super(itemView);
            tagView = itemView.findViewById(IdRes.o1);
        }

        /**
         * Selected rows get a bold Paint typeface and the first color and background; unselected
         * rows get the default typeface and the other pair. Both branches set all three, so a
         * recycled holder never keeps the other state's look.
         */
        void setSelectedStyle(boolean selected) {
            if (selected) {
                tagView.setTextColor(Color.parseColor("#FFFFA800"));
                tagView.setBackgroundResource(DimenRes.j);
                tagView.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                tagView.setTextColor(Color.parseColor("#FF666666"));
                tagView.setBackgroundResource(DimenRes.k);
                tagView.getPaint().setTypeface(Typeface.DEFAULT);
            }
        }
    }
}
