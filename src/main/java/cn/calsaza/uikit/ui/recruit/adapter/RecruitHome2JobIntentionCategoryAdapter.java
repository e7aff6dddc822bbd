/*
 * Shows category names with exactly one row highlighted as selected. Full binds work out the
 * highlight by comparing each row with selectedPosition. A change of selection sends two partial
 * updates: a Bundle payload carrying false to the old row and true to the new one. Only those two
 * rows restyle; their text and click handler are left as they are. A tap passes a double-click
 * guard, moves the selection, and then reports the tapped category to the callback.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.PositionCategoryResp;

import java.util.ArrayList;
import java.util.List;

import app.callback.DataCallback;
import app.recruit.res.IdResIds;
import app.recruit.res.ViewIds;
import app.util.DensityUtil;

public class RecruitHome2JobIntentionCategoryAdapter extends RecyclerView.Adapter<RecruitHome2JobIntentionCategoryAdapter.CategoryViewHolder> {

    private List<PositionCategoryResp> categories = new ArrayList<>();
    private Context context;
    /**
     * Both setSelectedPosition and the payload bind use this Bundle key to mark a selection-only
     * update.
     */
    private final String refreshPayloadKey = "refreshSelectStatus";
    /**
     * This starts at 0, so the first row shows as selected on its first bind even if
     * setSelectedPosition was never called. setCategories does not reset it.
     */
    private int selectedPosition = 0;
    /**
     * This is -1 until the first change of selection. It is written just before it is used, to
     * un-highlight the row that was selected before.
     */
    private int previousPosition = -1;
    private DataCallback<PositionCategoryResp> clickListener;

    public RecruitHome2JobIntentionCategoryAdapter(Context context) {
        this.context = context;
    }

    public void appendCategories(List<PositionCategoryResp> categories) {
        if (categories != null && !categories.isEmpty()) {
            if (this.categories.isEmpty()) {
                this.categories.addAll(categories);
                notifyDataSetChanged();
                return;
            }

            this.categories.addAll(categories);
            notifyItemRangeInserted(this.categories.size() - categories.size(), categories.size());
        }
    }

    public void setCategories(List<PositionCategoryResp> categories) {
        if (!this.categories.isEmpty()) {
            this.categories.clear();
            notifyDataSetChanged();
        }
        appendCategories(categories);
    }

    public void setSelectedPosition(int position) {
        // Positions outside the current list are ignored, and so is every position when the list
        // is empty.
        if (position >= 0 && position < categories.size()) {

            // Reselecting the current row sends no notifications.
            if (selectedPosition == position) {
                return;
            }

            previousPosition = selectedPosition;

            selectedPosition = position;

            // 更新之前选中的样式
            Bundle unselectedPayload = new Bundle();
            unselectedPayload.putBoolean(refreshPayloadKey, false);

            // For example, moving from 0 to 3 sends payload false to row 0 and payload true to row
            // 3. The rebinds then restyle only those two rows.
            notifyItemChanged(previousPosition, unselectedPayload);

            // 更新当前选中的样式
            Bundle selectedPayload = new Bundle();
            selectedPayload.putBoolean(refreshPayloadKey, true);

            notifyItemChanged(position, selectedPayload);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {

        PositionCategoryResp item = categories.get(position);

        if (item == null) {
            return;
        }

        holder.nameText.setText(item.getName());

        // A full bind takes the highlight from selectedPosition, so rows rebound later still agree
        // with the current selection.
        holder.bindSelected(context, selectedPosition == position);

        holder.root.setOnClickListener(view -> handleClick(holder, position, item, view));
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position, @NonNull List<Object> payloads) {

        // An empty payload list means RecyclerView wants a full rebind, so binding falls through
        // to the two-argument overload.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // RecyclerView may pass several merged payloads. They are applied in order, so the
            // last selection flag wins.
            for (Object payloadObj : payloads) {
                if (payloadObj == null) {
                    continue;
                }

                // Each non-null payload is cast to a Bundle, which matches the Bundles built in
                // setSelectedPosition.
                Bundle payload = (Bundle) payloadObj;
                for (String key : payload.keySet()) {
                    if (refreshPayloadKey.equals(key)) {
                        holder.bindSelected(context, payload.getBoolean(refreshPayloadKey));
                    }
                }
            }
        }
    }

    private void handleClick(CategoryViewHolder holder, int position, PositionCategoryResp item, View view) {

        if (CommonUtil.isFastDoubleClick(holder.root)) {
            return;
        }

        // The selection moves first, so its notifications are already queued by the time the
        // callback runs.
        setSelectedPosition(position);

        if (clickListener != null) {
            // The callback receives the position, a fixed 0, and the category object itself.
            clickListener.onData(position, 0, item);
        }
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(IdResIds.jobIntentionCategoryItem, parent, false);

        return new CategoryViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public void setClickListener(DataCallback<PositionCategoryResp> clickListener) {
        this.clickListener = clickListener;
    }

    static class CategoryViewHolder extends RecyclerView.ViewHolder {

        private final View root;
        private final TextView nameText;
        private final View selectedLine;

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);

            root = itemView;
            nameText = itemView.findViewById(ViewIds.categoryName);
            selectedLine = itemView.findViewById(ViewIds.selectedIndicator);
        }

        /**
         * Both branches set the typeface, size, top margin and indicator visibility, so a recycled
         * holder never keeps another row's style. The selected style is bold 18sp with no top
         * margin. The unselected style is 15sp with a 1.5dp top margin. INVISIBLE keeps the
         * indicator's space in the layout, so switching between the two does not shift the row's
         * height.
         */
        void bindSelected(Context context, boolean isSelected) {
            if (isSelected) {
                nameText.setTypeface(Typeface.DEFAULT_BOLD);
                nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                ViewGroup.MarginLayoutParams params = ((ViewGroup.MarginLayoutParams) nameText.getLayoutParams());
                params.topMargin = 0;
                nameText.setLayoutParams(params);

                selectedLine.setVisibility(View.VISIBLE);
            } else {
                nameText.setTypeface(Typeface.DEFAULT);
                nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                ViewGroup.MarginLayoutParams params = ((ViewGroup.MarginLayoutParams) nameText.getLayoutParams());
                params.topMargin = DensityUtil.dpToPx(context, 1.5f);
                nameText.setLayoutParams(params);

                selectedLine.setVisibility(View.INVISIBLE);
            }
        }
    }
}
