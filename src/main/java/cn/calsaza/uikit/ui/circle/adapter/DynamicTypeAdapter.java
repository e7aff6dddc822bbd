/*
 * Shows a row of selectable type labels from a string array, with one label selected at a time.
 * The selection is tracked both by selectedIndex and by a per-label flag in selectedMap. mode
 * picks the look: 2 and 3 use a checkable pill layout, 3 also gives the third label an extra icon,
 * and any other value uses plain text with an indicator. Tapping a label calls select to move the
 * selection, redrawing only the old and new rows, then reports the label to the listener. In mode
 * 3 the third label's icon reports code 1001 without changing the selection.
 */
package cn.calsaza.uikit.ui.circle.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.resource.DrawableRes2;
import app.res3.LayoutIds;
import app.res.ids.ViewIds;

import app.callback.DataCallback;

import app.util.DensityUtil;

/**
 * 生活圈动态类型
 */
public class DynamicTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * Maps each label to its selected flag. Because it is keyed by the string, duplicate labels
     * share one entry and one flag.
     */
    private final ArrayMap<String, Boolean> selectedMap = new ArrayMap<>();
    private final String[] types;
    private int mode;
    /**
     * Index into types of the selected label. It starts at 0, so the first label begins selected.
     */
    private int selectedIndex = 0;
    private DataCallback<String> listener;

    public DynamicTypeAdapter(Context context, int mode, String[] types) {
        this.context = context;
        this.mode = mode;
        this.types = types;
        for (int i = 0, size = types.length; i < size; i++) {
            // Only the entry at selectedIndex is true after construction.
            selectedMap.put(types[i], i == selectedIndex);
        }
    }

    /**
     * 设置类型被选中
     * @param position 当前索引
     * @param type 当前类型
     * @param e 当前绑定的视图
     */
    private void onSelectMode2(int position, String type, View e) {
        select(position);
        if (listener != null) {
            // Code 0 with the label, sent after the selection has moved.
            listener.onData(position, 0, type);
        }
    }

    /**
     * 设置类型被选中
     * @param position 当前索引
     * @param type 当前类型
     * @param e 当前绑定的视图
     */
    private void onSelectMode3(int position, String type, View e) {
        select(position);
        if (listener != null) {
            listener.onData(position, 0, type);
        }
    }

    /**
     * 点击了布局中的图标
     * @param position 当前索引
     * @param type 标签
     * @param e 视图
     */
    private void onIconClicked(int position, String type, View e) {
        if (listener != null) {
            // Reports code 1001 with the label and leaves the selection as it is.
            listener.onData(position, 1001, type);
        }
    }

    /**
     * 普通模式点击事件
     * @param position 当前索引
     * @param type 标签
     * @param e 视图
     */
    private void onPlainSelected(int position, String type, View e) {
        // Selection moves before the listener is told, so the listener sees the new state.
        select(position);
        if (listener != null) {
            listener.onData(position, 0, type);
        }
    }

    @Override
    public int getItemCount() {
        // Counts distinct labels. With duplicates in types, the count is smaller than types.length
        // and the last entries are never shown.
        return selectedMap.size();
    }

    /**
     * 选中当前的类型
     * @param index 当前类型位置
     */
    public void select(int index) {
        // Reselecting the current label does nothing, so no rows are redrawn.
        if (selectedIndex == index) {
            return;
        }
        // Example: with 0 selected, select(3) sets types[0] false and types[3] true, redraws rows
        // 0 and 3, then stores 3. The index must be within types, or the array access throws.
        String oldType = types[selectedIndex];
        selectedMap.put(oldType, false);
        notifyItemChanged(selectedIndex);

        String newType = types[index];
        selectedMap.put(newType, true);
        notifyItemChanged(index);

        selectedIndex = index;
    }

    /**
     * 设置当前的类型变化监听事件
     * @param listener 事件
     */
    public void setOnTypeSelectedListener(DataCallback<String> listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The position indexes types directly, which matches selectedMap only while labels are
        // distinct.
        String type = types[position];
        // An empty label leaves the holder unbound and without a new click listener.
        if (TextUtils.isEmpty(type)) {
            return;
        }
        if (2 == mode) {
            CheckableTypeViewHolder typeViewHolder = (CheckableTypeViewHolder) holder;
            typeViewHolder.iconView.setVisibility(View.GONE);
            typeViewHolder.labelView.setText(type);
            // Looks up the label's flag by key. The lookup assumes the label is present, which
            // holds for every entry taken from types.
            if (selectedMap.valueAt(selectedMap.indexOfKey(type))) {
                typeViewHolder.showSelected();
            } else {
                typeViewHolder.showUnselected();
            }
            typeViewHolder.labelView.setOnClickListener(e -> onSelectMode2(position, type, e));
        } else if (3 == mode) {
            CheckableTypeViewHolder typeViewHolder = (CheckableTypeViewHolder) holder;
            typeViewHolder.labelView.setText(type);
            // Only the third label gets the icon and a 14dp start padding.
            if (position == 2) {
                typeViewHolder.containerView.setPaddingRelative(DensityUtil.dpToPx(context, 14.0F), 0, 0, 0);
                typeViewHolder.iconView.setVisibility(View.VISIBLE);
                typeViewHolder.showIconUnselected();
            } else {
                // Puts back the padding saved when the holder was created. All rows share one view
                // type, so a holder last bound at position 2 can be reused at another position.
                typeViewHolder.containerView.setPaddingRelative(typeViewHolder.defaultPaddingStart,
                        typeViewHolder.defaultPaddingTop, typeViewHolder.defaultPaddingEnd,
                        typeViewHolder.defaultPaddingBottom);
                typeViewHolder.iconView.setVisibility(View.GONE);
            }
            // Runs after the icon setup above and decides the final icon and colours from the
            // selection flag.
            if (selectedMap.valueAt(selectedMap.indexOfKey(type))) {
                typeViewHolder.showSelected();
                typeViewHolder.showIconSelected();
            } else {
                typeViewHolder.showUnselected();
                typeViewHolder.showIconUnselected();
            }
            typeViewHolder.labelView.setOnClickListener(e -> onSelectMode3(position, type, e));
            if (position == 2) {
                // The icon listener is attached only at position 2; at other positions the icon is
                // hidden.
                typeViewHolder.iconView.setOnClickListener(e -> onIconClicked(position, type, e));
            }
        } else {
            PlainTypeViewHolder plainViewHolder = (PlainTypeViewHolder) holder;
            plainViewHolder.labelView.setText(type);
            if (selectedMap.valueAt(selectedMap.indexOfKey(type))) {
                plainViewHolder.showSelected();
            } else {
                plainViewHolder.showUnselected();
            }
            plainViewHolder.labelView.setOnClickListener(e -> onPlainSelected(position, type, e));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // The layout depends only on mode, so every row uses the same kind of holder.
        if (mode == 2 || mode == 3) {
            View view = LayoutInflater.from(context).inflate(LayoutIds.itemTypeCheckable, parent, false);
            holder = new CheckableTypeViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(LayoutIds.itemTypePlain, parent, false);
            holder = new PlainTypeViewHolder(view);
        }
        return holder;
    }

    /**
     * 类型选中的Holder
     */
    static class CheckableTypeViewHolder extends RecyclerView.ViewHolder {
        private final TextView labelView;
        private final ImageView iconView;
        private final ViewGroup containerView;
        /**
         * The container's padding is read straight from the inflated layout, before any bind
         * changes it, and is later restored in mode 3.
         */
        private final int defaultPaddingStart;
        private final int defaultPaddingTop;
        private final int defaultPaddingEnd;
        private final int defaultPaddingBottom;

        CheckableTypeViewHolder(@NonNull View itemView) {
            super(itemView);
            labelView = itemView.findViewById(ViewIds.typeLabel);
            iconView = itemView.findViewById(ViewIds.typeIcon);
            containerView = itemView.findViewById(ViewIds.typeContainer);
            defaultPaddingStart = containerView.getPaddingStart();
            defaultPaddingTop = containerView.getPaddingTop();
            defaultPaddingEnd = containerView.getPaddingEnd();
            defaultPaddingBottom = containerView.getPaddingBottom();
        }

        /**
         * 选中时显示的视觉
         */
        void showSelected() {
            // Selected pill: white text on the selected background.
            labelView.setTextColor(Color.parseColor("#FFFFFFFF"));
            containerView.setBackgroundResource(DrawableRes2.typeSelectedBackground);
        }

        /**
         * 选中时显示的图标
         */
        void showIconSelected() {
            iconView.setImageResource(DrawableRes2.typeIconSelected);
        }

        /**
         * 未选中时显示的视觉
         */
        void showUnselected() {
            // Unselected pill: black text on the unselected background.
            labelView.setTextColor(Color.parseColor("#FF000000"));
            containerView.setBackgroundResource(DrawableRes2.typeUnselectedBackground);
        }

        /**
         * 未选中是显示的图标
         */
        void showIconUnselected() {
            iconView.setImageResource(DrawableRes2.typeIconUnselected);
        }
    }

    /**
     * 普通模式的Holder
     */
    static class PlainTypeViewHolder extends RecyclerView.ViewHolder {

        private final TextView labelView;
        private final View indicatorView;

        PlainTypeViewHolder(@NonNull View itemView) {
            super(itemView);
            labelView = itemView.findViewById(ViewIds.typeLabel);
            indicatorView = itemView.findViewById(ViewIds.typeIndicator);
        }

        /**
         * 选中时的配置
         */
        void showSelected() {
            // Selected plain label: dark text with the indicator shown.
            labelView.setTextColor(Color.parseColor("#FF000000"));
            indicatorView.setVisibility(View.VISIBLE);
        }

        /**
         * 未选中时的配置
         */
        void showUnselected() {
            // Unselected plain label: grey text with the indicator removed from layout.
            labelView.setTextColor(Color.parseColor("#FFB3B3B3"));
            indicatorView.setVisibility(View.GONE);
        }
    }
}
