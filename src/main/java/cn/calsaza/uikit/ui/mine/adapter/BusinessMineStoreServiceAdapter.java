/*
 * Binds store-service buttons into a RecyclerView and shares horizontal space between them so that
 * labels that wrap can grow wider. Each item starts at availableWidth. After a full bind, a
 * one-shot layout listener on the label records two values for that position: the width of the
 * second text line and the width needed to show the text whole. Once the number of callbacks
 * reaches the item count and at least one label wrapped, layoutDoneListener fires. relayout calls
 * distributeWidth for every wrapped label. That takes space from the unassigned part of
 * columnCount times availableWidth, or from items wider than they need, and pushes the new widths
 * to rows as Bundle payloads that the partial bind applies without reloading icon or text.
 */
package cn.calsaza.uikit.ui.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DataCallback;
import app.resource.DrawableRes2;
import app.resource.StringRes2;
import app.util.DensityUtil;
import app.util.GlideImageLoader;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.BusinessMineStoreMangeCardResp;
import cn.calsaza.uikit.databinding.RecyclerItemBusinessMineStoreServiceBinding;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class BusinessMineStoreServiceAdapter extends RecyclerView.Adapter<BusinessMineStoreServiceAdapter.StoreServiceViewHolder> {
    /**
     * Payload key that carries a new content width in pixels for one row.
     */
    private final String widthKey = "refreshItemWidth";
    /**
     * Payload key that switches a row's label to one ellipsized line at the given width.
     */
    private final String maxWidthKey = "refreshItemMaxWidth";
    /**
     * items, itemWidths, textWidths and maxWidths are kept the same length. appendItems adds one
     * entry to each list per item and setItems clears them together, so index i refers to the same
     * row in all four.
     */
    private final List<BusinessMineStoreMangeCardResp.BtnInfo> items = new ArrayList<>();
    private final Context context;
    private DataCallback<BusinessMineStoreMangeCardResp.BtnInfo> clickCallback;
    private int iconSize, columnCount;
    /**
     * Starting width of every item; multiplied by columnCount, it is the total width that
     * distributeWidth shares out.
     */
    private float availableWidth;
    // 所有子布局宽度
    private List<Float> itemWidths = new ArrayList<>();
    // 每个子布局文字第二行的宽度
    private List<Float> textWidths = new ArrayList<>();
    // 每个子布局完整显示所需的宽度
    private List<Float> maxWidths = new ArrayList<>();
    /**
     * Counts every label layout callback since the last setItems, including repeated callbacks
     * that come from rebinding the same row.
     */
    private int layoutCount = 0;
    /**
     * Set once any label wraps to more than one line; layoutDoneListener is only called while this
     * is true.
     */
    private boolean allLaidOut = false;
    private String textColor, defaultText;
    private OnLayoutDoneListener layoutDoneListener;

    public BusinessMineStoreServiceAdapter(Context context, BusinessMineStoreMangeCardResp cardResp, float itemWidth) {
        this.context = context;
        availableWidth = itemWidth;
        // Without card data, icons are 36, no text color is applied and 4 columns are assumed.
        iconSize = cardResp == null ? 36 : (int) cardResp.getBtnSize();
        textColor = cardResp == null ? "" : cardResp.getBtnTextColor();
        columnCount = cardResp == null ? 4 : cardResp.getColumnValue();
        // Shown in place of an empty label.
        defaultText = context.getString(StringRes2.default_btn_text);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public BusinessMineStoreMangeCardResp.BtnInfo getItem(int position) {
        if (items.isEmpty() || position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    /**
     * Returns the adapter's own list rather than a copy, so changes made by a caller are seen by
     * distributeWidth.
     */
    public List<Float> getItemWidths() {
        return itemWidths;
    }

    /**
     * Returns the tag only when the item asks for it to be shown; in all other cases, and for
     * invalid positions, it returns null.
     */
    public String getTagAt(int position) {
        if (items.isEmpty()) {
            return null;
        }
        if (position < 0 || position >= items.size()) {
            return null;
        }
        BusinessMineStoreMangeCardResp.BtnInfo info = getItem(position);
        return info == null || !info.isShowTag() ? null : info.getTag();
    }

    /**
     * The width lists are extended first, so every index exists for the new rows by the time they
     * bind. Each new item starts at the full availableWidth, with both measured widths at 0.
     */
    public void appendItems(List<BusinessMineStoreMangeCardResp.BtnInfo> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        for (int i = 0; i < data.size(); ++i) {
            itemWidths.add(availableWidth);
            textWidths.add(0f);
            maxWidths.add(0f);
        }
        if (items.isEmpty()) {
            items.addAll(data);
            notifyDataSetChanged();
        } else {
            items.addAll(data);
            notifyItemRangeInserted(items.size() - data.size(), data.size());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull StoreServiceViewHolder holder, int position) {
        BusinessMineStoreMangeCardResp.BtnInfo info = items.get(position);
        if (info == null) return;

        GlideImageLoader.loadUrlSized(context, info.getIcon(), iconSize, iconSize, 0f, RoundedCornersTransformation.CornerType.ALL, 20, DrawableRes2.image_placeholder, holder.binding.iconView);

        String labelText = info.getText();
        // Restores the label's line, ellipsize and width settings from inflate time, which undoes
        // any earlier applyMaxWidth on this recycled holder.
        holder.resetLabel();
        holder.binding.labelView.setText(TextUtils.isEmpty(labelText) ? defaultText : labelText);
        // A new listener is added on every full bind and measures the label after its next layout.
        holder.binding.labelView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // 移除监听，避免重复回调
                holder.binding.labelView.removeOnLayoutChangeListener(this);
                // getAdapterPosition returns NO_POSITION (-1) while the holder is removed or waits
                // for a rebind, which measures it again; set(-1) would throw.
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) return;

                // For a wrapped label, the second line's width goes into textWidths, and the label
                // width plus that value goes into maxWidths. For example, a label 80 px wide whose
                // second line measures 30 px needs 110.
                int lineCount = holder.binding.labelView.getLineCount(); // 获取文本的行数
                if (lineCount > 1) {
                    allLaidOut = true;
                    Layout layout = holder.binding.labelView.getLayout(); // 获取文本的布局信息
                    int start = layout.getLineStart(1); // 获取第二行的开始索引
                    int end = layout.getLineEnd(1); // 获取第二行的结束索引
                    CharSequence text = holder.binding.labelView.getText(); // 获取文本内容
                    Paint paint = holder.binding.labelView.getPaint(); // 获取TextView的Paint对象
                    float lineWidth2 = paint.measureText(text.toString(), start, end); // 测量第二行的宽度
                    textWidths.set(adapterPosition, lineWidth2);
                    maxWidths.set(adapterPosition, lineWidth2 + holder.binding.labelView.getWidth());
                } else {
                    // For a single line, the needed width is whichever is wider of the icon and
                    // the label. textWidths stays 0, so relayout skips this row.
                    maxWidths.set(adapterPosition, (float) Math.max(holder.binding.iconView.getWidth(), holder.binding.labelView.getWidth()));
                }
                ++layoutCount;
                // Fires as soon as the count reaches the item count while some label has wrapped.
                // Later callbacks past that count call it again, and if no label wraps it never
                // fires for this list.
                if (layoutCount >= getItemCount() && allLaidOut) {
                    if (layoutDoneListener != null) {
                        layoutDoneListener.onLayoutDone();
                    }
                }
            }
        });
        // Every full bind resets the content width to availableWidth. Widths assigned by
        // distributeWidth reach the view only through payloads.
        holder.setBadgeWidth((int) availableWidth);
        if (!TextUtils.isEmpty(textColor)) {
            holder.binding.labelView.setTextColor(Color.parseColor(textColor));
        }
        // The click handler receives the position and item of this bind.
        holder.binding.getRoot().setOnClickListener(v -> onItemClick(holder, position, info, v));
    }

    @Override
    public void onBindViewHolder(@NonNull StoreServiceViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            BusinessMineStoreMangeCardResp.BtnInfo info = items.get(position);
            if (info == null) return;

            Iterator<Object> payloadIterator = payloads.iterator();
            while (payloadIterator.hasNext()) {
                Object payload = payloadIterator.next();
                if (payload == null) continue;

                Bundle bundle = (Bundle) payload;
                Iterator<String> keyIterator = bundle.keySet().iterator();
                while (keyIterator.hasNext()) {
                    String key = keyIterator.next();
                    switch (key) {
                        case widthKey: {
                            holder.setBadgeWidth((int) bundle.getFloat(key));
                            break;
                        }
                        case maxWidthKey: {
                            holder.applyMaxWidth((int) bundle.getFloat(key));
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                }
            }
        }
    }

    @NonNull
    @Override
    public StoreServiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StoreServiceViewHolder(context, RecyclerItemBusinessMineStoreServiceBinding.inflate(LayoutInflater.from(context), parent, false), iconSize);
    }

    /**
     * Clearing all four lists and both counters resets measurement, so the next layout pass counts
     * from zero.
     */
    public void setItems(List<BusinessMineStoreMangeCardResp.BtnInfo> data) {
        if (!items.isEmpty()) {
            items.clear();
            itemWidths.clear();
            textWidths.clear();
            maxWidths.clear();
            layoutCount = 0;
            allLaidOut = false;
            notifyDataSetChanged();
        }
        appendItems(data);
    }

    /**
     * Throttled with CommonUtil.isFastDoubleClick on the root view; the callback receives the
     * bound position, 0 and the item.
     */
    private void onItemClick(StoreServiceViewHolder holder, int position, BusinessMineStoreMangeCardResp.BtnInfo info, View v) {
        // 防止重复点击
        if (CommonUtil.isFastDoubleClick(holder.binding.getRoot())) return;

        if (clickCallback != null) {
            clickCallback.onData(position, 0, info);
        }
    }

    /**
     * Works only on rows whose label wrapped and handles them in index order, so each call sees
     * the widths already changed by earlier calls.
     */
    public void relayout() {
        for (int i = 0; i < textWidths.size(); ++i) {
            if (textWidths.get(i) > 0) {
                distributeWidth(i);
            }
        }
    }

    /**
     * Computes the unassigned width, which is the total minus every current item width. It also
     * adds up how far each item, this one included, is wider than it needs, and counts how many
     * items have such excess. It then picks one of three cases.
     */
    private void distributeWidth(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        // 当前文字所需宽度
        float labelNeedWidth = textWidths.get(position);
        // 剩余可分配宽度
        float freeWidth = availableWidth * columnCount;
        // 其他子布局多余的宽度之和
        float inSufficientItemSpace = 0;
        int inSufficientItemCount = 0;
        for (int i = 0; i < getItemCount(); ++i) {
            freeWidth -= itemWidths.get(i);
            float needExcessSpace = maxWidths.get(i) >= itemWidths.get(i) ? 0 : itemWidths.get(i) - maxWidths.get(i);
            inSufficientItemSpace += needExcessSpace;
            if (needExcessSpace > 0) {
                ++inSufficientItemCount;
            }
        }

        // Case 1: the free width covers the second line, so the item takes its full needed width.
        // For example, with 60 free and a 30 second line, the width becomes maxWidths, such as
        // 110.
        if (freeWidth >= labelNeedWidth) {
            // 将文字直接全部放全
            float newItemMaxWidth = maxWidths.get(position);
            itemWidths.set(position, newItemMaxWidth);
            notifyItemWidth(position, newItemMaxWidth);
        } else {
            // Case 2: the excess of the items covers the need. The need is split evenly over the
            // count of items with excess, and each other item that can give its share without
            // dropping below its needed width gives it. labelNeedWidth is above zero here, so the
            // count is at least one. For example, a need of 30 over 3 items gives shares of 10; an
            // item at 100 that needs 85 drops to 90, while one that needs 95 gives nothing.
            if (inSufficientItemSpace > labelNeedWidth) {
                // 不足宽度平均分配
                float averageCostWidth = labelNeedWidth / inSufficientItemCount;
                float grantedWidth = 0;
                for (int i = 0; i < getItemCount(); ++i) {
                    float maxWidth = maxWidths.get(i);
                    float itemWidth = itemWidths.get(i);
                    if (i == position) {
                        continue;
                    } else {
                        if (itemWidth >= maxWidth + averageCostWidth) {
                            itemWidths.set(i, itemWidth - averageCostWidth);
                            notifyItemWidth(i, itemWidth - averageCostWidth);
                            grantedWidth += averageCostWidth;
                        }
                    }
                }
                // The item grows by what was actually given but never beyond its needed width. For
                // example, 100 plus 20 granted, capped at 110, gives 110.
                float newPositionWidth = Math.min(maxWidths.get(position), itemWidths.get(position) + grantedWidth);
                itemWidths.set(position, newPositionWidth);
                notifyItemWidth(position, newPositionWidth);
            } else {
                // 可让出的宽度不够, 直接使用所需宽度并单行显示
                itemWidths.set(position, maxWidths.get(position));
                // Case 3: there is not enough width anywhere. The row is told to show its label on
                // one ellipsized line at its needed width, and the other items keep their widths.
                notifyMaxWidth(position, maxWidths.get(position));
            }
        }
    }

    /**
     * Each notify posts a one-key Bundle. If RecyclerView merges several payloads for one row into
     * a single bind, the payload loop handles each of them.
     */
    public void notifyMaxWidth(int position, float value) {
        Bundle bundle = new Bundle();
        bundle.putFloat(maxWidthKey, value);
        notifyItemChanged(position, bundle);
    }

    public void notifyItemWidth(int position, float width) {
        Bundle bundle = new Bundle();
        bundle.putFloat(widthKey, width);
        notifyItemChanged(position, bundle);
    }

    public void setClickCallback(DataCallback<BusinessMineStoreMangeCardResp.BtnInfo> callback) {
        this.clickCallback = callback;
    }

    public void setLayoutDoneListener(OnLayoutDoneListener layoutDoneListener) {
        this.layoutDoneListener = layoutDoneListener;
    }

    static class StoreServiceViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerItemBusinessMineStoreServiceBinding binding;
        /**
         * These are inflate-time label settings, read so that resetLabel can restore them after
         * applyMaxWidth.
         */
        private final int defaultLabelWidth, defaultMaxLines, defaultMaxWidth;
        private final TextUtils.TruncateAt defaultEllipsize;

        public StoreServiceViewHolder(Context context, @NonNull RecyclerItemBusinessMineStoreServiceBinding binding, int iconSize) {
            super(binding.getRoot());
            this.binding = binding;
            this.defaultLabelWidth = binding.labelView.getLayoutParams().width;
            this.defaultMaxLines = binding.labelView.getMaxLines();
            this.defaultMaxWidth = binding.labelView.getMaxWidth();
            this.defaultEllipsize = binding.labelView.getEllipsize();
            this.binding.iconView.getLayoutParams().width = DensityUtil.dpToPx(context, iconSize);
            this.binding.iconView.getLayoutParams().height = DensityUtil.dpToPx(context, iconSize);
        }

        /**
         * The width is in pixels and comes either from availableWidth on a full bind or from a
         * width payload.
         */
        public void setBadgeWidth(int width) {
            if (binding == null) {
                return;
            }
            ViewGroup.LayoutParams params = binding.contentLayout.getLayoutParams();
            params.width = width;
            binding.contentLayout.setLayoutParams(params);
        }

        private void resetLabel() {
            binding.labelView.setSingleLine(false);
            // Restored only when a limit existed at creation; getMaxLines and getMaxWidth return
            // -1 when none was set in that mode.
            if (defaultMaxLines > 0) {
                binding.labelView.setMaxLines(defaultMaxLines);
            }
            binding.labelView.setEllipsize(defaultEllipsize);
            if (defaultMaxWidth >= 0) {
                binding.labelView.setMaxWidth(defaultMaxWidth);
            }
            ViewGroup.LayoutParams params = binding.labelView.getLayoutParams();
            params.width = defaultLabelWidth;
            binding.labelView.setLayoutParams(params);
        }

        /**
         * Once applied, single-line mode with end ellipsis stays on this holder until its next
         * full bind.
         */
        public void applyMaxWidth(int width) {
            if (binding == null) {
                return;
            }
            binding.labelView.setSingleLine(true);
            binding.labelView.setMaxLines(1);
            binding.labelView.setEllipsize(TextUtils.TruncateAt.END);
            binding.labelView.setMaxWidth(width);
            ViewGroup.LayoutParams params = binding.labelView.getLayoutParams();
            params.width = width;
            binding.labelView.setLayoutParams(params);
            binding.labelView.requestLayout();
            // The content layout is given the same width as the label, so the row narrows with it.
            setBadgeWidth(width);
        }
    }

    /**
     * Called from the label layout listener once the layout count reaches the item count and at
     * least one label has wrapped.
     */
    public interface OnLayoutDoneListener {
        void onLayoutDone();
    }
}
