/*
 * Lists the areas under one chosen parent as a RecyclerView, with each row drawn checked or
 * unchecked from the item's own select flag. The caller sets the parent with setSelectedParent,
 * and a click stamps that parent's id and name onto the clicked item before passing it to the
 * DataCallback. setItemSelected, setSelectedById and clearSelection store the flag on the item and
 * redraw only the check state through a refreshKey payload.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.AreaParamResp;

import java.util.ArrayList;
import java.util.List;

import app.callback.DataCallback;
import app.recruit.res.DrawableIds;
import app.recruit.res.IdResIds;
import app.recruit.res.ViewIds;

import app.util.DensityUtil;

public class LowerAreaAdapter extends RecyclerView.Adapter<LowerAreaAdapter.AreaViewHolder> {
    private List<AreaParamResp> items = new ArrayList<>();
    private final String refreshKey = "refreshSelectStatus";
    /**
     * The parent whose children are listed. While it is null, clicks stamp an empty parent id and
     * name.
     */
    private AreaParamResp selectedParent;
    private DataCallback<AreaParamResp> listener;
    private Context context;

    public LowerAreaAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public AreaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(IdResIds.ITEM_AREA, parent, false);
        return new AreaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AreaViewHolder holder, int position) {
        var item = items.get(position);
        if (item == null) return;

        // The container's layout params must be MarginLayoutParams for this cast to hold.
        var params = (ViewGroup.MarginLayoutParams) holder.container.getLayoutParams();
        // The first row gets 16dp above and the last row 16dp below; other gaps are 8dp. Appending
        // also rebinds the old last row so its bottom margin drops back to 8dp.
        params.topMargin = DensityUtil.dip2px(context, position == 0 ? 16 : 8f);
        params.bottomMargin = DensityUtil.dip2px(context, position != items.size() - 1 ? 8f : 16f);

        holder.titleView.setText(item.getName());
        holder.setChecked(item.isSelect());
        // Each full bind rebuilds the click listener with the current item and position.
        holder.rootView.setOnClickListener(view -> onItemClicked(item, position, view));
    }

    @Override
    public void onBindViewHolder(@NonNull AreaViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            for (Object object : payloads) {
                if (object == null) continue;
                var bundle = (Bundle) object;
                var keys = bundle.keySet();

                for (var key : keys) {
                    if (refreshKey.equals(key)) {
                        // Only the check state is redrawn; margins, title and click listener stay
                        // as last bound.
                        holder.setChecked(bundle.getBoolean(refreshKey));
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 追加item
     */
    public void appendItems(List<AreaParamResp> newData) {
        if (newData == null || newData.isEmpty()) return;
        if (items.isEmpty()) {
            items.addAll(newData);
            notifyDataSetChanged();
        } else {
            items.addAll(newData);
            notifyItemRangeInserted(items.size() - newData.size(), newData.size());
            // The old last row is rebound without a payload to reset its margin. For example, 4
            // rows plus 2 gives size 6, so rows 4 and 5 are inserted and row 3 is rebound.
            notifyItemChanged(items.size() - newData.size() - 1);
        }
    }

    public void setItems(List<AreaParamResp> newData) {
        // The clear is announced before appending, so a null or empty newData leaves an empty
        // list.
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }

        appendItems(newData);
    }

    public void clearSelection() {
        // The parent is reset even when there are no rows.
        selectedParent = null;
        if (items == null || items.isEmpty()) return;

        for (AreaParamResp item : items) {
            if (item == null || !item.isSelect()) continue;
            // Each checked row has its flag cleared and receives a false refreshKey payload; rows
            // already unchecked are skipped.
            setItemSelected(items.indexOf(item), false);
        }
    }

    public void setSelectedParent(AreaParamResp parent) {
        selectedParent = parent;
    }

    private void onItemClicked(AreaParamResp resp, int position, View view) {
        if (listener != null) {
            // The parent fields are written onto the item held in items, so they stay on it after
            // the click. Nothing is written while no listener is set.
            resp.setDirectParentId(selectedParent == null ? "" : selectedParent.getId());
            resp.setDirectParentName(selectedParent == null ? "" : selectedParent.getName());

            listener.onData(position, 0, resp);
        }
    }

    public void setOnItemClickListener(DataCallback<AreaParamResp> listener) {
        this.listener = listener;
    }

    public void setItemSelected(int position, boolean isSelected) {
        // Positions outside the list are ignored; otherwise the item's flag is set before the
        // payload redraws the row.
        if (position >= 0 && position < items.size()) {
            var item = items.get(position);
            item.setSelect(isSelected);

            var bundle = new Bundle();
            bundle.putBoolean(refreshKey, isSelected);
            notifyItemChanged(position, bundle);
        }
    }

    /**
     * 通过id判断是否相等，设置选中状态
     */
    public void setSelectedById(AreaParamResp item, boolean isSelected) {
        if (item == null) return;
        var iterator = items.iterator();

        while (iterator.hasNext()) {
            var next = iterator.next();
            if (next == null) continue;

            // equals is called on the argument's id, so that id must not be null. Only the first
            // row with an equal id is changed.
            if (item.getId().equals(next.getId())) {
                setItemSelected(items.indexOf(next), isSelected);
                break;
            }
        }
    }

    static class AreaViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final ViewGroup container;
        private final ImageView iconView;
        private final View rootView;

        public AreaViewHolder(@NonNull View view) {
            super(view);
            rootView = view;
            titleView = view.findViewById(ViewIds.AREA_TITLE);
            container = view.findViewById(ViewIds.AREA_CONTAINER);
            iconView = view.findViewById(ViewIds.ARROW_ICON);
        }

        /**
         * true gives the selected title colour and the CHECKED drawable, and false gives the
         * normal colour and UNCHECKED.
         */
        void setChecked(boolean isValid) {
            if (isValid) {
                titleView.setTextColor(Color.parseColor("#256CFA"));
                iconView.setImageResource(DrawableIds.CHECKED);
            } else {
                titleView.setTextColor(Color.parseColor("#333333"));
                iconView.setImageResource(DrawableIds.UNCHECKED);
            }
        }
    }
}
