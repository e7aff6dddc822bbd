/*
 * Shows a fixed set of five shortcut entries on the circle home page, pairing each drawable in
 * iconIds with the title at the same index in a string-array resource, and reports a tapped
 * entry's position to the DataCallback from setListener. Nothing changes after construction, so
 * the list is static.
 */
package cn.calsaza.uikit.ui.circle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;

import res.FaqArrayIds;
import app.recruit.res.DrawableIds;
import app.res.ids.ViewIds;
import app.res3.LayoutIds;

import java.util.Arrays;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.callback.DataCallback;

import app.util.GlideImageLoader;

/**
 * 圈子首页功能列表
 */
public class CircleHomeFuncAdapter extends RecyclerView.Adapter<CircleHomeFuncAdapter.FuncViewHolder> {

    private final List<String> titles;
    private final int[] iconIds;
    private DataCallback<String> listener;
    private final Context context;

    public CircleHomeFuncAdapter(Context context) {
        this.context = context;
        // subList(1, 6) takes entries 1 through 5, skipping the first, so the array must hold at
        // least six items or this throws IndexOutOfBoundsException; titles and iconIds must stay
        // the same length and order.
        this.titles = Arrays.asList(context.getResources().getStringArray(FaqArrayIds.how_to_faq_channels)).subList(1, 6);
        this.iconIds = new int[]{DrawableIds.how_to_faq, DrawableIds.how_to_draft, DrawableIds.how_to_question, DrawableIds.how_to_spread, DrawableIds.how_to_skill};
    }

    @Override
    public int getItemCount() {
        // The count comes from the icon array, so a title must exist for every icon index.
        return this.iconIds.length;
    }

    @NonNull
    @Override
    public FuncViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.circle_func_item_layout, parent, false);
        return new FuncViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FuncViewHolder holder, int position) {

        final int iconId = this.iconIds[position];
        final String title = this.titles.get(position);
        GlideImageLoader.loadDrawableResource(context, iconId, 0.0F, RoundedCornersTransformation.CornerType.ALL, 21, -1, holder.iconView);
        holder.titleView.setText(title);
        // The listener receives the position with 0 and null data, so the position is the only
        // payload.
        holder.itemView.setOnClickListener(v -> onFuncClicked(holder, position, v));
    }

    private void onFuncClicked(FuncViewHolder holder, int position, View v) {
        // Taps for which isFastDoubleClick returns true on the item view are ignored.
        if (CommonUtil.isFastDoubleClick(holder.itemView)) {
            return;
        }
        if (null != listener) {
            listener.onData(position, 0, null);
        }
    }

    public void setListener(DataCallback<String> listener) {
        this.listener = listener;
    }

    static class FuncViewHolder extends RecyclerView.ViewHolder {

        private final ImageView iconView;
        private final TextView titleView;
        /**
         * Same view object as the inherited itemView, kept as a field of its own.
         */
        private final View itemView;

        FuncViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.iconView = itemView.findViewById(ViewIds.iv_func_icon);
            this.titleView = itemView.findViewById(ViewIds.tv_func_title);
        }
    }
}
