/*
 * Shows a vertical list of area names and highlights one of them as selected. Tapping a row is
 * throttled, then moves the selection and reports the row to the listener. Moving the selection
 * uses a payload bundle, so the old row and the new row only restyle their text and do not rebind
 * fully. Rows get extra top padding on the first row and extra bottom padding on the last row.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.AreaParamResp;

import java.util.ArrayList;
import java.util.List;

import res.LayoutResIds;
import app.recruit.res.ViewIds;

import app.callback.DataCallback;

import app.util.DensityUtil;

public class RecruitJobFairAreaAdapter extends RecyclerView.Adapter<RecruitJobFairAreaAdapter.AreaViewHolder> {

    private DataCallback<AreaParamResp> listener;
    private List<AreaParamResp> items = new ArrayList<>();
    /**
     * The selection starts at row 0, so the first area is highlighted before any tap;
     * previousPosition stays -1 until the selection first moves.
     */
    private int selectedPosition = 0;
    private int previousPosition = -1;
    private Context context;

    public RecruitJobFairAreaAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null or empty input changes nothing; otherwise the new rows go after the current ones, for
     * example 4 existing plus 3 new gives notifyItemRangeInserted(4, 3).
     */
    public void appendItems(List<AreaParamResp> areaParams) {
        if (areaParams == null || areaParams.isEmpty()) {
            return;
        }
        if (items.isEmpty()) {
            items.addAll(areaParams);
            notifyDataSetChanged();
        } else {
            items.addAll(areaParams);
            notifyItemRangeInserted((items.size() - areaParams.size()), areaParams.size());
        }
    }

    /**
     * Only the rows are swapped; selectedPosition keeps its old index over the new list.
     */
    public void replaceItems(List<AreaParamResp> areaParams) {
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendItems(areaParams);
    }

    /**
     * Moving from 0 to 3 stores 0 as previous and sends the payload to rows 3 and 0, so only those
     * two restyle; choosing the current row does nothing.
     */
    public void setSelectedPosition(int position) {
        if (selectedPosition == position) {
            return;
        }
        previousPosition = selectedPosition;
        selectedPosition = position;
        Bundle bundle = new Bundle();
        bundle.putBoolean("refreshSelectStatus", true);
        // A negative position, such as -1, clears the highlight without notifying a row that does
        // not exist.
        if (selectedPosition >= 0) {
            notifyItemChanged(selectedPosition, bundle);
        }
        if (previousPosition >= 0) {
            notifyItemChanged(previousPosition, bundle);
        }
    }

    public void setListener(DataCallback<AreaParamResp> listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull AreaViewHolder holder, int position) {
        AreaParamResp item = items.get(position);
        // Rows with no name are left unbound, so a recycled holder keeps its previous text, style
        // and click listener.
        if (item == null || TextUtils.isEmpty(item.getName())) {
            return;
        }

        // A row gets 15 dp above and below, but the first row uses 20 dp on top and the last row
        // 20 dp at the bottom; a single row gets 20 dp on both sides.
        final int paddingSize = 15;

        // container padding
        holder.root.setPaddingRelative(0, position == 0 ? DensityUtil.dp2px(context, 20) : DensityUtil.dp2px(context, paddingSize), 0, position == items.size() - 1 ? DensityUtil.dp2px(context, 20) : DensityUtil.dp2px(context, paddingSize));

        // name
        holder.nameText.setText(item.getName());

        // selected status
        holder.updateSelectedStyle(selectedPosition == position);

        // 点击事件
        holder.root.setOnClickListener(v -> onItemClick(holder, position, item, v));
    }

    @Override
    public void onBindViewHolder(@NonNull AreaViewHolder holder, int position, @NonNull List<Object> payloads) {
        // partial refresh: only the selection style is updated
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Only the first payload is read, and it must be the Bundle sent by
            // setSelectedPosition; the refreshSelectStatus key restyles the text without resetting
            // padding or the listener.
            Bundle bundle = (Bundle) payloads.get(0);
            for (String bundleKey : bundle.keySet()) {
                switch (bundleKey) {
                    case "refreshSelectStatus":
                        holder.updateSelectedStyle(selectedPosition == position);
                        break;
                }
            }
        }
    }

    /**
     * The selection moves before the listener runs, so the listener sees the new highlight already
     * in place.
     */
    private void onItemClick(AreaViewHolder holder, int position, AreaParamResp item, View view) {
        // 防止快速点击跳转两次
        if (CommonUtil.isFastDoubleClick(holder.root)) {
            return;
        }

        setSelectedPosition(position);
        if (listener != null) {
            listener.onData(position, 0, item);
        }
    }

    @NonNull
    @Override
    public AreaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutResIds.recruit_item_job_fair_area, parent, false);
        return new AreaViewHolder(view);
    }

    static class AreaViewHolder extends RecyclerView.ViewHolder {

        private final View root;
        private final TextView nameText;

        public AreaViewHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView;
            nameText = itemView.findViewById(ViewIds.area_name);
        }

        /**
         * The selected row gets a highlight color in bold; other rows get a neutral color in the
         * default typeface.
         */
        void updateSelectedStyle(boolean isSelected) {
            if (isSelected) {
                nameText.setTextColor(Color.parseColor("#256CFA"));
                nameText.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                nameText.setTextColor(Color.parseColor("#333333"));
                nameText.setTypeface(Typeface.DEFAULT);
            }
        }
    }
}
