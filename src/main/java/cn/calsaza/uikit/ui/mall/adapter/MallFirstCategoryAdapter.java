/*
 * Lists first-level mall categories as checkable rows, with one row selected at a time. A tap
 * calls selectPosition, which stores the old and new selection and sends a Bundle payload to both
 * rows. The payload bind re-runs only bindSelected, so those rows restyle without rebinding their
 * names. The listener then gets the tapped position and code 0. Categories arrive through
 * replaceCategories or appendCategories.
 */
package cn.calsaza.uikit.ui.mall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.MallLowerCategoryResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;

import java.util.ArrayList;
import java.util.List;

import app.res3.LayoutIds;
import app.res3.ViewIds;

import app.callback.DataCallback;

public class MallFirstCategoryAdapter extends RecyclerView.Adapter<MallFirstCategoryAdapter.CategoryViewHolder> {
    private Context context;
    private final List<MallLowerCategoryResp> categories = new ArrayList<>();

    /**
     * 选中
     */
    private int selectedPosition = 0;
    /**
     * 上次选中位置
     */
    private int previousPosition = 0;
    /**
     * 刷新选中状态payload参数
     */
    private String selectStatusKey = "refreshCategorySelectStatus";

    public void setListener(DataCallback<Boolean> listener) {
        this.listener = listener;
    }

    private DataCallback<Boolean> listener;

    public MallFirstCategoryAdapter(Context context) {
        this.context = context;
    }

    /**
     * Does a full refresh only when rows exist, then appends. selectedPosition keeps its value, so
     * the row at that index in the new list shows as selected.
     */
    public void replaceCategories(List<MallLowerCategoryResp> list) {
        if (!categories.isEmpty()) {
            categories.clear();
            notifyDataSetChanged();
        }

        appendCategories(list);
    }

    /**
     * Null or empty input is ignored. When the list is empty the adapter refreshes fully;
     * otherwise it announces only the new tail. With 4 rows and 3 added, that is
     * notifyItemRangeInserted(4, 3).
     */
    public void appendCategories(List<MallLowerCategoryResp> categoryRespList) {
        if (categoryRespList == null || categoryRespList.isEmpty()) {
            return;
        }

        if (categories.isEmpty()) {
            categories.addAll(categoryRespList);
            notifyDataSetChanged();
        } else {
            categories.addAll(categoryRespList);
            notifyItemRangeInserted(categories.size() - categoryRespList.size(), categoryRespList.size());
        }
    }

    /**
     * Does nothing, since this adapter shows no site-config text.
     */
    public void updateTexts(@NonNull TextSiteConfigResp textSiteConfig) {
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(context)
                .inflate(LayoutIds.item_mall_first_category, parent, false);
        return new CategoryViewHolder(root);
    }

    /**
     * Selection is updated before the listener runs, so the restyling of both rows is already
     * queued when the listener sees the tap.
     */
    private void onItemClick(int position, CategoryViewHolder categoryViewHolder, View v) {
        selectPosition(position);

        if (listener != null) {
            // Sends the position, code 0 and whether this row is now the selected one.
            listener.onData(position, 0, selectedPosition == position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        MallLowerCategoryResp categoryResp = categories.get(position);
        if (categoryResp == null) {
            return;
        }

        holder.nameView.setText(categoryResp.getName());
        // Selection is compared by index, so each full bind restyles the row from the current
        // selectedPosition.
        holder.bindSelected(selectedPosition == position);

        // 分类点击
        holder.itemView.setOnClickListener(v -> onItemClick(position, holder, v));
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full bind; otherwise only the first payload is read.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }

        // Payloads must be Bundles; selectPosition is the only method in this adapter that sends
        // one.
        Bundle bundle = (Bundle) payloads.get(0);
        for (String key : bundle.keySet()) {
            // The int stored under the key is not read; the row's state is recomputed from
            // selectedPosition.
            if (selectStatusKey.equals(key)) {
                holder.bindSelected(selectedPosition == position);
            }
        }
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * Tapping the selected row does nothing. Example: with row 0 selected, tapping row 3 sets
     * previousPosition to 0 and selectedPosition to 3. Row 0 then gets a payload and is unchecked,
     * and row 3 gets one and is checked.
     */
    public void selectPosition(int position) {
        if (selectedPosition == position) {
            return;
        }

        // 刷新选中的
        previousPosition = selectedPosition;
        selectedPosition = position;

        Bundle payload = new Bundle();
        payload.putInt(selectStatusKey, previousPosition);
        notifyItemChanged(previousPosition, payload);

        // Uses a separate Bundle for each row, so the two rows do not share one payload object.
        payload = new Bundle();
        payload.putInt(selectStatusKey, position);
        notifyItemChanged(position, payload);
    }

    static class CategoryViewHolder extends RecyclerView.ViewHolder {
        private final View itemView;
        private final CheckedTextView nameView;

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);

            this.itemView = itemView;
            nameView = itemView.findViewById(ViewIds.ctv_category_name);
        }

        /**
         * Checked rows get white bold text and other rows get dark grey regular text. The typeface
         * is set directly on the view's paint.
         */
        void bindSelected(boolean selected) {
            nameView.setChecked(selected);
            if (selected) {
                nameView.setTextColor(Color.parseColor("#FFFFFFFF"));
                nameView.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                nameView.setTextColor(Color.parseColor("#FF333333"));
                nameView.getPaint().setTypeface(Typeface.DEFAULT);
            }
        }
    }
}
