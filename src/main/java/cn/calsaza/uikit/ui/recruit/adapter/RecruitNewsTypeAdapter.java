/*
 * Shows news type tabs as a single-choice list: one tracked index gets the selected text style and
 * background, and the others get the normal one. A tap first passes the fast double click guard,
 * then moves the selection and reports the index and item to the DataCallback. A selection move
 * posts a Bundle payload, so the partial bind restyles only the old and new rows. setItems
 * replaces the data and appendItems extends it.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitNewsTypeResp;
import cn.calsaza.uikit.ui.recruit.databinding.RecyclerItemRecruitNewsTypeBinding;

import java.util.ArrayList;
import java.util.List;

import app.recruit.res.DrawableIds;

import app.callback.DataCallback;

public class RecruitNewsTypeAdapter extends RecyclerView.Adapter<RecruitNewsTypeAdapter.TypeViewHolder> {

    private final List<RecruitNewsTypeResp> items = new ArrayList<>();

    private DataCallback<RecruitNewsTypeResp> itemClickListener;

    private final Context context;

    /**
     * Starts at 0, so the first type is drawn as selected before any tap.
     */
    private int selectedPosition = 0;

    private int previousPosition = -1;

    public RecruitNewsTypeAdapter(Context context) {
        this.context = context;
    }

    private void onItemClicked(TypeViewHolder holder, int position, RecruitNewsTypeResp item, View v) {
        // 防止快速点击
        if (CommonUtil.isFastDoubleClick(holder.binding.getRoot())) return;
        // The selection moves before the callback, so a listener already sees the new index.
        setSelectedPosition(position);
        if (itemClickListener != null) {
            itemClickListener.onData(position, 0, item);
        }
    }

    public void appendItems(List<RecruitNewsTypeResp> items) {
        if (null == items || items.isEmpty()) return;
        if (this.items.isEmpty()) {
            this.items.addAll(items);
            notifyDataSetChanged();
        } else {
            this.items.addAll(items);
            // Example: 4 types plus 2 new ones gives size 6, so the inserted range starts at 4
            // with a count of 2.
            notifyItemRangeInserted(this.items.size() - items.size(), items.size());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull TypeViewHolder holder, int position) {
        RecruitNewsTypeResp item = items.get(position);
        if (item == null) return;
        holder.binding.textView.setText(item.getTypeName());
        holder.updateStyle(selectedPosition == position);
        // The captured position stays valid because new types are only appended after the existing
        // ones.
        holder.binding.getRoot().setOnClickListener(v -> onItemClicked(holder, position, item, v));
    }

    @Override
    public void onBindViewHolder(@NonNull TypeViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }

        // Only the first payload Bundle is read; its selection key refreshes the style and nothing
        // else.
        for (String key : ((Bundle) payloads.get(0)).keySet()) {
            if (REFRESH_SELECT_STATUS.equals(key)) {
                holder.updateStyle(selectedPosition == position);
            }
        }
    }

    @NonNull
    @Override
    public TypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerItemRecruitNewsTypeBinding binding = RecyclerItemRecruitNewsTypeBinding.inflate(LayoutInflater.from(context), parent, false);
        return new TypeViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<RecruitNewsTypeResp> items) {
        // A non-empty list is cleared with a full refresh first, so the append then sees an empty
        // list; null or empty input leaves no types.
        if (!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }
        appendItems(items);
    }

    private final static String REFRESH_SELECT_STATUS = "refreshSelectStatus";

    /**
     * Setting the same index does nothing. Example: moving from 0 to 2 posts the payload to rows 2
     * and 0. A negative index is stored but not notified.
     */
    public void setSelectedPosition(int index) {
        if (selectedPosition == index) return;
        previousPosition = selectedPosition;
        selectedPosition = index;
        Bundle bundle = new Bundle();
        bundle.putBoolean(REFRESH_SELECT_STATUS, true);
        if (selectedPosition >= 0) {
            notifyItemChanged(selectedPosition, bundle);
        }
        if (previousPosition >= 0) {
            notifyItemChanged(previousPosition, bundle);
        }
    }

    public void setItemClickListener(DataCallback<RecruitNewsTypeResp> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    static class TypeViewHolder extends RecyclerView.ViewHolder {

        private RecyclerItemRecruitNewsTypeBinding binding;

        public TypeViewHolder(RecyclerItemRecruitNewsTypeBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Both branches set the color, typeface and background, so a recycled holder shows only
         * the current state.
         */
        void updateStyle(boolean selected) {
            if (selected) {
                binding.textView.setTextColor(Color.parseColor("#FF256CFA"));
                binding.textView.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                binding.textView.setBackgroundResource(DrawableIds.bg_news_type_selected);
            } else {
                binding.textView.setTextColor(Color.parseColor("#FF666666"));
                binding.textView.getPaint().setTypeface(Typeface.DEFAULT);
                binding.textView.setBackgroundResource(DrawableIds.bg_news_type_normal);
            }
        }
    }
}
