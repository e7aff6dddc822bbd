/*
 * Shows a group of top icon buttons, using the horizontal cell layout while the list holds at most
 * 3 items and the vertical one above that. Every cell takes its styling from the shared group
 * config: a square icon size in dp, a text colour and a text size in sp. Each cell loads its icon
 * with rounded corners and shows its text, or "按钮" plus its 1-based position when the text is
 * empty. Clicks skip rapid repeats and go to the callback as (position, 0, button). getItem and
 * getTagTextAt let callers read entries by index.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomeTopBtnGroupResp;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeTopGroupIconHorizontalBinding;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeTopGroupIconVerticalBinding;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.recruit.res.DrawableIds;

import app.callback.DataCallback;

import app.util.DensityUtil;
import app.util.GlideImageLoader;

public class CHomeTopGroupIconAdapter extends RecyclerView.Adapter<CHomeTopGroupIconAdapter.TopGroupIconViewHolder> {
    /**
     * onBindViewHolder compares against the literal 1, which matches TYPE_HORIZONTAL.
     */
    private final int TYPE_VERTICAL = 0;
    private final int TYPE_HORIZONTAL = 1;

    private final List<CustomHomeTopBtnGroupResp.BtnInfo> items = new ArrayList<>();
    private final Context context;
    private final int spanCount;
    private final CustomHomeTopBtnGroupResp groupResp;
    private DataCallback<CustomHomeTopBtnGroupResp.BtnInfo> clickListener;

    /**
     * Each holder sets only one of the two bindings, depending on which constructor built it; the
     * other stays null.
     */
    static class TopGroupIconViewHolder extends RecyclerView.ViewHolder {
        private RecyclerItemCustomHomeTopGroupIconVerticalBinding verticalBinding;
        private RecyclerItemCustomHomeTopGroupIconHorizontalBinding horizontalBinding;

        public TopGroupIconViewHolder(@NonNull RecyclerItemCustomHomeTopGroupIconVerticalBinding binding) {
            super(binding.getRoot());
            this.verticalBinding = binding;
        }

        public TopGroupIconViewHolder(@NonNull RecyclerItemCustomHomeTopGroupIconHorizontalBinding binding) {
            super(binding.getRoot());
            this.horizontalBinding = binding;
        }
    }

    public CHomeTopGroupIconAdapter(Context context, int spanCount, @NonNull CustomHomeTopBtnGroupResp groupResp) {
        this.context = context;
        this.spanCount = spanCount;
        this.groupResp = groupResp;
    }

    /**
     * 顶部图标点击事件
     */
    private void onItemClicked(ViewGroup container, int position, CustomHomeTopBtnGroupResp.BtnInfo info, View v) {
        // The repeat-click filter is keyed on the cell's container, so quick double taps on the
        // same cell send one event.
        if (CommonUtil.isFastDoubleClick(container)) return;
        if (null != clickListener) this.clickListener.onData(position, 0, info);
    }

    /**
     * 获取指定索引的项目值
     * @param index 项目索引
     * @return 项目值
     */
    public CustomHomeTopBtnGroupResp.BtnInfo getItem(int index) {
        // No bounds check: an index outside the list throws IndexOutOfBoundsException, unlike
        // getTagTextAt.
        return items.get(index);
    }

    /**
     * 获取指定索引项的标签文字
     * @param index 项目索引
     * @return 项目标签
     */
    public String getTagTextAt(int index) {
        // Returns null for an empty list, an out-of-range index, a null entry or a tag that is
        // turned off; otherwise it returns the tag text, which may itself be null.
        if (items.isEmpty() || index < 0 || index >= items.size()) return null;
        CustomHomeTopBtnGroupResp.BtnInfo item = items.get(index);
        boolean isShow = item != null && item.isShowTag();
        return null == item || ! isShow ? null : item.getTagText();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends on the total count, so crossing the 3-item boundary through appendItems
        // triggers a full refresh; setItems notifies a full change first.
        return items.size() <= 3 ? TYPE_HORIZONTAL : TYPE_VERTICAL;
    }

    @NonNull
    @Override
    public TopGroupIconViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (TYPE_HORIZONTAL == viewType) return new TopGroupIconViewHolder(RecyclerItemCustomHomeTopGroupIconHorizontalBinding.inflate(LayoutInflater.from(context), parent, false));
        return new TopGroupIconViewHolder(RecyclerItemCustomHomeTopGroupIconVerticalBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TopGroupIconViewHolder holder, int position) {
        CustomHomeTopBtnGroupResp.BtnInfo item = this.items.get(position);
        // Null entries are skipped without styling or a click listener.
        if (null == item) return;
        int itemViewType = getItemViewType(position);
        // The view type picks the binding the matching constructor filled, because the other
        // binding is null in that holder.
        ViewGroup container = 1 == itemViewType ? holder.horizontalBinding.container : holder.verticalBinding.container;
        ImageView icon = 1 == itemViewType ? holder.horizontalBinding.icon : holder.verticalBinding.icon;
        TextView label = 1 == itemViewType ? holder.horizontalBinding.label : holder.verticalBinding.label;
        // 调整图标宽高
        if (this.groupResp.getIconHeight() > 0) {
            ViewGroup.LayoutParams layoutParams = icon.getLayoutParams();
            layoutParams.width = DensityUtil.dpToPx(this.context, this.groupResp.getIconHeight());
            layoutParams.height = DensityUtil.dpToPx(this.context, this.groupResp.getIconHeight());
            icon.setLayoutParams(layoutParams);
        }
        // 调整文字样式
        if (! TextUtils.isEmpty(this.groupResp.getTextColor())) label.setTextColor(Color.parseColor(this.groupResp.getTextColor()));
        // The size is read as sp; 0 or less keeps the layout's text size.
        if (this.groupResp.getTextSize() > 0) label.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.groupResp.getTextSize());
        // 加载图标
        GlideImageLoader.loadUrl(this.context, item.getIcon(), 0, RoundedCornersTransformation.CornerType.ALL, 20, DrawableIds.imagePlaceholder, icon);
        // 设置文字
        label.setText(TextUtils.isEmpty(item.getText()) ? "按钮" + (position + 1) : item.getText());
        // 按钮监听
        container.setOnClickListener(v -> onItemClicked(container, position, item, v));
    }

    public void appendItems(List<CustomHomeTopBtnGroupResp.BtnInfo> items) {
        if (null == items || items.isEmpty()) return;
        // An empty list, or one crossing the 3-item boundary, gets a full refresh; otherwise only
        // the appended range from old size onward is announced.
        boolean crossesBoundary = this.items.size() <= 3 && this.items.size() + items.size() > 3;
        // Example: 2 items plus 3 new ones crosses the boundary (2 ≤ 3 and 5 > 3), so every row is
        // redrawn; 4 items plus 1 gives notifyItemRangeInserted(4, 1).
        if (this.items.isEmpty() || crossesBoundary) {
            this.items.addAll(items);
            this.notifyDataSetChanged();
        } else {
            this.items.addAll(items);
            this.notifyItemRangeInserted(this.items.size() - items.size(), items.size());
        }
    }

    /**
     * Clears and notifies before appending, so a null or empty list leaves the adapter empty, and
     * the append that follows always takes the full-refresh path.
     */
    public void setItems(List<CustomHomeTopBtnGroupResp.BtnInfo> items) {
        if (! this.items.isEmpty()) {
            this.items.clear();
            this.notifyDataSetChanged();
        }
        this.appendItems(items);
    }

    /**
     * 设置按钮点击监听器对象
     * @param listener 监听器实例
     */
    public void setClickListener(DataCallback<CustomHomeTopBtnGroupResp.BtnInfo> listener) {
        this.clickListener = listener;
    }
}
