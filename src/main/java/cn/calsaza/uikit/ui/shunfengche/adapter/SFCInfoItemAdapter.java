/*
 * Lays out name/value pairs so every name label has the same width and the values line up in one
 * column. addItems measures each name with a 14dp Paint and keeps the widest plus one colon in
 * maxLabelWidth. onCreateViewHolder and onBindViewHolder both apply that width. Each bind spreads
 * the name's characters across the width with spacer drawables, then adds the colon. setItems
 * resets the width before measuring a new batch.
 */
package cn.calsaza.uikit.ui.shunfengche.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.uikit.model.SFCInfoItem;
import cn.calsaza.uikit.ui.widget.MixedContentTextView;

import res.Drawables;
import res.Ids;
import res.Layouts;

import java.util.ArrayList;
import java.util.List;

import app.util.DensityUtil;
import app.util.DrawableUtils;

public class SFCInfoItemAdapter extends RecyclerView.Adapter<SFCInfoItemAdapter.ItemViewHolder> {

    private Context context;
    private final String colon = "：";

    private final List<SFCInfoItem> items = new ArrayList<>();
    /**
     * The widest name plus one colon, measured with the 14dp paint. It is set on each holder
     * when created and again when bound.
     */
    private float maxLabelWidth = 0f;
    /**
     * Used only to measure text, never to draw. Its size has to match the name view's text size,
     * or the computed spacing will not fill the label.
     */
    private Paint paint;

    public SFCInfoItemAdapter(Context context) {
        this.context = context;
        paint = new Paint();
        paint.setColor(Color.parseColor("#FF232633"));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(DensityUtil.dp2px(context, 14.0F));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void addItems(List<SFCInfoItem> values) {
        if (values == null || values.isEmpty()) {
            return;
        }
        for (SFCInfoItem item : values) {
            // Null entries are skipped when measuring, and they are still added to the list.
            if (item != null) maxLabelWidth = Math.max(maxLabelWidth, paint.measureText(item.getName()));
        }
        maxLabelWidth += paint.measureText(colon);

        // Going from empty uses a full refresh; otherwise only the new range is announced. For
        // example, 4 existing and 3 new items insert positions 4 to 6.
        if (items.isEmpty()) {
            items.addAll(values);
            notifyDataSetChanged();
        } else {
            int position = items.size();
            items.addAll(values);
            notifyItemRangeInserted(position, values.size());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        SFCInfoItem item = items.get(position);

        if (!items.isEmpty()) {
            // Every row except the last gets 15dp of bottom padding. It is set on each bind
            // because a recycled holder may move to or from the last position.
            int bottomPadding = position < items.size() - 1 ? DensityUtil.dp2px(context, 15.0F) : 0;
            holder.setBottomPadding(bottomPadding);
        }
        if (item == null) {
            return;
        }
        ViewGroup.LayoutParams lp = holder.nameView.getLayoutParams();
        lp.width = (int) maxLabelWidth;
        holder.nameView.setLayoutParams(lp);
        // 在名称的字符之间插入等宽间隔，使名称撑满标签宽度
        holder.nameView.clear();
        String charsName = item.getName();
        // Characters are appended one at a time, with a spacer between neighbours but not after
        // the last one. A one-character name therefore never reaches the division below.
        for (int i = 0; i < charsName.length(); i++) {
            String word = String.valueOf(charsName.charAt(i));
            holder.nameView.appendText(word);
            if (i < (charsName.length() - 1)) {
                // The free space is the label width minus the colon and the whole name, shared
                // between the gaps. For example, with a width of 100, a colon of 14 and a
                // 4-character name 56 wide, 30 is split into 3 gaps of 10.
                float suffix = maxLabelWidth - paint.measureText(colon) - paint.measureText(charsName);
                suffix /= (charsName.length() - 1);
                holder.nameView.appendSpacer(DrawableUtils.getDrawable(context, Drawables.ic_name_dot), (int) suffix);
            }
        }
        holder.nameView.appendText(colon);
        holder.valueView.setText(item.getValue());
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(Layouts.item_sfc_info_item, parent, false);
        // The label width is taken at creation time; onBindViewHolder sets it again, so a
        // recycled holder takes the width of a later batch.
        return new ItemViewHolder(view, maxLabelWidth);
    }

    /**
     * The width is reset before the old rows are cleared, so the next measurement starts only from
     * the new batch.
     */
    public void setItems(List<SFCInfoItem> values) {
        maxLabelWidth = 0f;
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        addItems(values);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {

        private final View itemView;
        private final MixedContentTextView nameView;
        private final TextView valueView;

        ItemViewHolder(@NonNull View itemView, float maxLabelWidth) {
            super(itemView);
            this.itemView = itemView;
            this.nameView = itemView.findViewById(Ids.nameView);
            ViewGroup.LayoutParams lp = this.nameView.getLayoutParams();
            lp.width = (int) maxLabelWidth;
            this.nameView.setLayoutParams(lp);
            this.valueView = itemView.findViewById(Ids.valueView);
        }

        /**
         * Sets only the bottom padding and zeroes start, top and end, so any padding from the
         * layout is replaced.
         */
        void setBottomPadding(int padding) {
            this.itemView.setPaddingRelative(0, 0, 0, padding);
        }
    }
}
