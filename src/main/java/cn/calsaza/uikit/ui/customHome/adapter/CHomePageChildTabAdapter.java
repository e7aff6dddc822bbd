/*
 * Shows the child tabs under one first-level tab and tracks a single selected position, which
 * starts at 0. The constructor resolves the selected and unselected text and background colors
 * once, and ChildTabHolder.applyStyle paints a tab as one or the other. Tapping a tab runs
 * selectPosition, which records the change and sends a Bundle payload to the old and new
 * positions. The payload overload of onBindViewHolder then restyles only those rows, before the
 * click listener is told. tabIndex is stored for callers and is not read by the adapter itself.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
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
import cn.calsaza.nativeui.server.resp.CustomHomePageTabResp;
import cn.calsaza.nativeui.server.resp.CustomHomeTabInfoResp;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeTabLowerCategoryBinding;

import java.util.ArrayList;
import java.util.List;

import app.callback.DataCallback;

import app.util.DrawableUtils;

public class CHomePageChildTabAdapter extends RecyclerView.Adapter<CHomePageChildTabAdapter.ChildTabHolder> {


    private final Context context;
    /**
     * Owned by this adapter and filled only through appendItems and replaceItems, which also send
     * the matching notifications.
     */
    private final List<CustomHomeTabInfoResp.ChildListResp> items = new ArrayList<>();

    /**
     * 配置项
     */
    private final String defaultSubTitleColor;
    /**
     * Both background colors are resolved once into ints that combine the configured alpha and
     * color string. With no config, an alpha of 1 and a null color string are passed.
     */
    private final int defaultSubBgColor;
    private final String selectedSubTitleColor;
    private final int selectedSubBgColor;

    /**
     * 选中的子tab位置
     */
    private int selectedPosition;
    /**
     * -1 means no tab was selected before; it is only written by selectPosition.
     */
    private int previousPosition;

    /**
     * 所属的一级tab位置
     */
    private int tabIndex;

    //item点击事件监听
    private DataCallback<CustomHomeTabInfoResp.ChildListResp> itemClickListener;

    public CHomePageChildTabAdapter(Context context, CustomHomePageTabResp tabColorsConfiguration) {
        this.context = context;

        this.defaultSubTitleColor = tabColorsConfiguration == null ? null : tabColorsConfiguration.getDefaultSubTitleColor();
        this.defaultSubBgColor = DrawableUtils.colorWithAlpha(tabColorsConfiguration == null ? 1.f : tabColorsConfiguration.getDefaultSubBgAlpha(), tabColorsConfiguration == null ? null : tabColorsConfiguration.getDefaultSubBgColor());
        this.selectedSubTitleColor = tabColorsConfiguration == null ? null : tabColorsConfiguration.getSelectedSubTitleColor();
        this.selectedSubBgColor = DrawableUtils.colorWithAlpha(tabColorsConfiguration == null ? 1.f : tabColorsConfiguration.getSelectedSubBgAlpha(), tabColorsConfiguration == null ? null : tabColorsConfiguration.getSelectedSubBgColor());

        // The first tab counts as selected before any click.
        this.selectedPosition = 0;
        this.previousPosition = -1;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ChildTabHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerItemCustomHomeTabLowerCategoryBinding tabBinding = RecyclerItemCustomHomeTabLowerCategoryBinding.inflate(LayoutInflater.from(context), parent, false);
        return new ChildTabHolder(tabBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull ChildTabHolder holder, final int position) {
        // Null entries bind nothing and get no click listener.
        final CustomHomeTabInfoResp.ChildListResp tabInfo = items.get(position);
        if (tabInfo == null) {
            return;
        }

        // 标题
        holder.binding.label.setText(tabInfo.getTitle());

        // 选中状态
        boolean selected = selectedPosition == position;

        //选中、非选中状态设置默认样式
        holder.applyStyle(context, selected, defaultSubTitleColor, selectedSubTitleColor, defaultSubBgColor, selectedSubBgColor);

        // 点击事件
        holder.binding.label.setOnClickListener(v -> onItemClick(holder, position, tabInfo, v));
    }

    @Override
    public void onBindViewHolder(@NonNull ChildTabHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);

        // Empty payloads mean a full rebind. Otherwise only the first payload is read, as the
        // Bundle built by selectPosition, and its refreshSelectStatus key triggers a restyle that
        // leaves the title and click listener alone.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            Bundle bundle = (Bundle) payloads.get(0);
            for (String key : bundle.keySet()) {
                switch (key) {
                    //刷新选中状态
                    case "refreshSelectStatus":
                        // 选中状态
                        boolean selected = selectedPosition == position;
                        holder.applyStyle(context, selected, defaultSubTitleColor, selectedSubTitleColor, defaultSubBgColor, selectedSubBgColor);
                        break;
                }
            }

        }
    }


    /**
     * item点击
     *
     * @param holder   ViewHolder
     * @param position adapter position
     * @param dateInfo 数据
     * @param v        view
     */
    private void onItemClick(ChildTabHolder holder, int position, CustomHomeTabInfoResp.ChildListResp dateInfo, View v) {
        // Taps within the debounce window of the label are dropped before selection changes.
        if (CommonUtil.isFastDoubleClick(holder.binding.label)) {
            return;
        }

        //处理选中效果
        selectPosition(position);

        if (itemClickListener != null) {
            itemClickListener.onData(position, 0, dateInfo);
        }
    }

    public void appendItems(List<CustomHomeTabInfoResp.ChildListResp> list) {
        // A null or empty list is ignored without any notification.
        if (list == null || list.isEmpty()) {
            return;
        }
        if (items.isEmpty()) {
            items.addAll(list);
            notifyDataSetChanged();
        } else {
            items.addAll(list);
            // Later batches insert at the old end: with 3 tabs and 2 new, the insert starts at 3
            // with a count of 2.
            notifyItemRangeInserted(items.size() - list.size(), list.size());
        }
    }

    public void replaceItems(List<CustomHomeTabInfoResp.ChildListResp> list) {
        // selectedPosition is not reset here, so the same index stays selected in the new list.
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendItems(list);
    }

    public void selectPosition(int position) {
        // Negative positions and the tab already selected are ignored, so repeated taps on one tab
        // cause no rebind.
        if (position < 0 || position == selectedPosition) return;

        previousPosition = selectedPosition;
        selectedPosition = position;

        // The old tab is only restyled when its index still falls inside the list. For example,
        // going from 0 to 3 notifies position 0 and then position 3, each with a payload.
        if (previousPosition >= 0 && previousPosition < items.size()) {
            Bundle bundle = new Bundle();
            // Only the key is read when binding; the stored position is not used.
            bundle.putInt("refreshSelectStatus", previousPosition);
            notifyItemChanged(previousPosition, bundle);
        }

        Bundle bundle = new Bundle();
        bundle.putInt("refreshSelectStatus", position);
        notifyItemChanged(position, bundle);
    }

    public void setItemClickListener(DataCallback<CustomHomeTabInfoResp.ChildListResp> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    static class ChildTabHolder extends RecyclerView.ViewHolder {

        private final RecyclerItemCustomHomeTabLowerCategoryBinding binding;
        /**
         * Taken from the freshly inflated layout before any restyle, so unselected tabs can return
         * to the layout's own colors when no unselected color is configured.
         */
        private final ColorStateList originalTextColors;

        public ChildTabHolder(@NonNull RecyclerItemCustomHomeTabLowerCategoryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.originalTextColors = binding.label.getTextColors();
        }

        /**
         * 设置tab样式
         *
         * @param selected              是否选中
         * @param defaultSubTitleColor  未选中时文字颜色值
         * @param selectedSubTitleColor 选中时文字颜色值
         * @param defaultSubBgColor     未选中时背景颜色
         * @param selectedSubBgColor    选中时背景颜色
         */
        public void applyStyle(Context context, boolean selected, String defaultSubTitleColor, String selectedSubTitleColor, int defaultSubBgColor, int selectedSubBgColor) {
            //选中
            TextView textView = binding.label;
            // The typeface and background are set in both branches because recycled holders carry
            // over the previous state. Without a configured unselected text color, the layout's
            // original text color is restored.
            if (selected) {
                textView.setTypeface(Typeface.DEFAULT_BOLD);
                if (!TextUtils.isEmpty(selectedSubTitleColor)) {
                    binding.label.setTextColor(Color.parseColor(selectedSubTitleColor));
                }
                textView.setBackground(DrawableUtils.createSolidDrawable(context, selectedSubBgColor, 0, 0, 12));
            } else {
                textView.setTypeface(Typeface.DEFAULT);
                if (!TextUtils.isEmpty(defaultSubTitleColor)) {
                    binding.label.setTextColor(Color.parseColor(defaultSubTitleColor));
                } else {
                    binding.label.setTextColor(originalTextColors);
                }
                textView.setBackground(DrawableUtils.createSolidDrawable(context, defaultSubBgColor, 0, 0, 12));
            }
        }
    }
}
