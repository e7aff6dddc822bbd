/*
 * Lists label and value pairs from a listing's details, widening every label to the widest label
 * measured so far so the values line up in one column. appendItems measures each new label with
 * labelPaint at 14dp before adding the items. onBindViewHolder then applies that width and spaces
 * the rows apart, except after the last.
 */
package cn.calsaza.uikit.ui.resold.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.resource2.IdRes;
import app.resource2.LayoutRes2;

import app.util.DensityUtil;

import cn.calsaza.nativeui.server.resp.ResoldDetailInfoResp;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息详情适配器
 */
public class ResoldInfoItemAdapter extends RecyclerView.Adapter<ResoldInfoItemAdapter.ItemViewHolder> {

    private final Context context;
    /**
     * Used only to measure label text, so widths are computed at its 14dp size.
     */
    private Paint labelPaint;
    /**
     * Pixel width of the widest label seen; it only grows, and setItems does not reset it.
     */
    private float maxLabelWidth = 0;
    private final List<ResoldDetailInfoResp.InfoItem> infoItems = new ArrayList<>();

    /**
     * 构造详情适配器
     *
     * @param context 上下文
     */
    public ResoldInfoItemAdapter(Context context) {
        this.context = context;

        labelPaint = new Paint();
        labelPaint.setColor(Color.parseColor("#FF525566"));
        labelPaint.setAntiAlias(true);
        labelPaint.setStyle(Paint.Style.FILL); //画笔样式为填充
        labelPaint.setTextSize(DensityUtil.dp2px(context, 14)); //设置文字大小
        labelPaint.setTextAlign(Paint.Align.CENTER);//设置文字对齐方式，取中间对齐方式
    }


    /**
     * 在列表末尾添加数据
     *
     * @param list 要添加的数据列表
     */
    public void appendItems(List<ResoldDetailInfoResp.InfoItem> list) {
        if (null == list || list.isEmpty()) return;
        for (ResoldDetailInfoResp.InfoItem item : list) {
            // Null items are skipped when measuring but are still added to the list.
            if (null != item) maxLabelWidth = Math.max(maxLabelWidth, labelPaint.measureText(item.getType()));
        }
        if (infoItems.isEmpty()) {
            infoItems.addAll(list);
            notifyDataSetChanged();
        } else {
            infoItems.addAll(list);
            notifyItemRangeInserted(infoItems.size() - list.size(), list.size());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        final ResoldDetailInfoResp.InfoItem infoItem = infoItems.get(position);
        if (!infoItems.isEmpty()) {
            // Every row but the last gets 12dp below it and the last gets 0; with 3 items, rows 0
            // and 1 get 12dp and row 2 none.
            holder.setBottomPadding(position < infoItems.size() - 1 ? DensityUtil.dp2px(context, 12) : 0);
        }
        if (null == infoItem) return;
        // The cast truncates the measured float width, e.g. 83.7px becomes 83.
        holder.labelView.setMinWidth((int) maxLabelWidth);
        holder.labelView.setText(infoItem.getType());
        holder.valueView.setText(infoItem.getValue());
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutRes2.itemResoldInfo, parent, false);
        return new ItemViewHolder(view);
    }

    public void setItems(List<ResoldDetailInfoResp.InfoItem> infoItems) {
        // Old items are removed and announced first, so appendItems starts from empty and
        // refreshes fully.
        if (!this.infoItems.isEmpty()) {
            this.infoItems.clear();
            notifyDataSetChanged();
        }
        appendItems(infoItems);
    }

    @Override
    public int getItemCount() {
        return infoItems.size();
    }

    /**
     * 信息项持有者
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        private final View itemView;
        private final TextView labelView;
        private final TextView valueView;

        ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;

            labelView = itemView.findViewById(IdRes.infoItemType);
            valueView = itemView.findViewById(IdRes.infoItemValue);
        }

        /**
         * Sets only the bottom; start, top and end become 0, replacing any padding from the
         * layout.
         */
        void setBottomPadding(int bottomPadding) {
            itemView.setPaddingRelative(0, 0, 0, bottomPadding);
        }
    }
}
