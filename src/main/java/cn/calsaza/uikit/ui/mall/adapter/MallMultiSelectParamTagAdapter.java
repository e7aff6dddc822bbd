/*
 * Shows selectable parameter tags in a multi-select list, with each tag's look driven by the
 * model's selected flag. A tap flips the flag through setParamSelected, which posts a Bundle
 * payload. The payload bind then restyles only that row instead of rebinding it fully. After the
 * toggle, the listener receives the position and item. The adapter keeps the caller's list, so
 * selection changes are visible to the caller.
 */
package cn.calsaza.uikit.ui.mall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.uikit.model.SelectionParam;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.resource.DrawableRes2;
import app.res3.LayoutIds;
import app.res3.ViewIds;

import app.callback.DataCallback;

import app.util.GlideImageLoader;

// 多选参数标签 Adapter
public class MallMultiSelectParamTagAdapter extends RecyclerView.Adapter<MallMultiSelectParamTagAdapter.ParamTagViewHolder> {

    /**
     * The caller's list is used directly and never copied. setSelected writes into these objects.
     */
    private List<SelectionParam> params;
    /**
     * Not set in the constructor. It is captured from the parent in onCreateViewHolder, which runs
     * before any bind that uses it.
     */
    private Context context;

    private DataCallback<SelectionParam> listener;

    public MallMultiSelectParamTagAdapter(List<SelectionParam> params) {
        this.params = params;
    }

    public void setListener(DataCallback<SelectionParam> listener) {
        this.listener = listener;
    }

    /**
     * The model is toggled and notified first, so the listener sees the item with its new selected
     * value. The callback's second argument is always 0.
     */
    private void onParamClick(int position, SelectionParam item, View v) {
        setParamSelected(position, !item.isSelected());
        if (listener != null) {
            listener.onData(position, 0, item);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ParamTagViewHolder holder, int position) {
        SelectionParam item = params.get(position);
        if (item == null) {
            return;
        }

        holder.nameText.setText(item.getName());
        holder.applyStyle(context, item.isSelected());
        holder.nameText.setOnClickListener((v -> onParamClick(position, item, v)));
    }

    /**
     * Without a payload, the row is fully rebound. Otherwise only the first payload is read, and
     * it must be a Bundle.
     */
    @Override
    public void onBindViewHolder(@NonNull ParamTagViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }

        for (String key : ((Bundle) payloads.get(0)).keySet()) {
            if ("refreshSelectStatus".equals(key)) {
                // The style is read back from the model rather than from the Bundle's boolean, so
                // it matches the current state.
                holder.applyStyle(context, params.get(position).isSelected());
            }
        }
    }

    @NonNull
    @Override
    public ParamTagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(LayoutIds.recycler_item_mall_multi_select_param_tag, parent, false);
        return new ParamTagViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list reports no rows.
        return params == null ? 0 : params.size();
    }

    /**
     * Writes the flag, then requests a partial change carrying the "refreshSelectStatus" key. The
     * payload bind above handles that key by restyling only.
     */
    public void setParamSelected(int position, boolean selected) {
        params.get(position).setSelected(selected);
        Bundle payload = new Bundle();
        payload.putBoolean("refreshSelectStatus", selected);
        notifyItemChanged(position, payload);
    }

    static class ParamTagViewHolder extends RecyclerView.ViewHolder {

        private final TextView nameText;
        private final ImageView checkIcon;

        ParamTagViewHolder(@NonNull View itemView) {
            super(itemView);

            nameText = itemView.findViewById(ViewIds.tv_param_name);
            checkIcon = itemView.findViewById(ViewIds.iv_param_checked);
        }

        /**
         * Both branches set the text color, background, typeface and icon visibility, so a
         * recycled holder keeps nothing from its last state. Only the selected state loads the
         * check icon, with its bottom-right corner rounded.
         */
        void applyStyle(Context context, boolean selected) {
            if (selected) {
                nameText.setTextColor(Color.parseColor("#FFF72A34"));
                nameText.setBackgroundResource(DrawableRes2.bg_param_tag_selected);
                nameText.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                checkIcon.setVisibility(View.VISIBLE);

                // ---------- 样式-选中
                GlideImageLoader.loadDrawableResource(context, DrawableRes2.ic_param_tag_checked, 4.0F, RoundedCornersTransformation.CornerType.BOTTOM_RIGHT, 20, -1, checkIcon);
            } else {
                nameText.setTextColor(Color.parseColor("#FF333333"));
                nameText.setBackgroundResource(DrawableRes2.bg_param_tag_normal);
                nameText.getPaint().setTypeface(Typeface.DEFAULT);
                checkIcon.setVisibility(View.GONE);
            }
        }
    }
}
