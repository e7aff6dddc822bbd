/*
 * Shows normal nav buttons as fixed-width cells with an icon and a label, all styled from one
 * CustomHomeNormalBtnNavCardResp read in the constructor. Items come in through setItems or
 * appendItems, and onBindViewHolder applies the column width, icon size, optional rounding, text
 * color, text size and a fallback label. getItem and getItemTagText give callers bounds-checked
 * reads of the list. Taps pass a fast-double-click guard before reaching the listener from
 * setOnItemClickListener.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomeNormalBtnNavCardResp;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeSlideGroupNavBinding;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.resource.DrawableRes2;

import app.callback.DataCallback;

import app.util.DensityUtil;
import app.util.GlideImageLoader;

public class CHomeSlideNormalGroupBtnAdapter extends RecyclerView.Adapter<CHomeSlideNormalGroupBtnAdapter.NormalGroupBtnViewHolder> {

    private final List<CustomHomeNormalBtnNavCardResp.NormalNavBtn> items = new ArrayList<>();

    private final Context context;

    private final int columnWidth;
    private final float btnSize;
    private final float btnRadius;
    private final String textColor;
    private final float textSize;
    private final boolean showBtnRadius;

    /**
     * With a null resp every style value stays at its zero default, which turns off the size,
     * color, text-size and rounding overrides.
     */
    public CHomeSlideNormalGroupBtnAdapter(Context context, int columnWidth, CustomHomeNormalBtnNavCardResp resp) {
        this.context = context;
        this.columnWidth = columnWidth;
        this.btnSize = resp == null ? 0f : resp.getBtnSize();
        this.btnRadius = resp == null ? 0f : resp.getBtnRadius();
        this.textColor = resp == null ? null : resp.getTextColor();
        this.textSize = resp == null ? 0f : resp.getTextSize();
        this.showBtnRadius = resp != null && resp.isShowBtnRadius();
    }


    private void onItemClick(NormalGroupBtnViewHolder holder, int position, CustomHomeNormalBtnNavCardResp.NormalNavBtn info, View v) {
        // Drops a tap counted as a fast double click; otherwise the listener gets the position, a
        // constant 0 and the button.
        if (CommonUtil.isFastDoubleClick(holder.binding.getRoot())) {
            return;
        }

        if (itemClickListener != null) {
            itemClickListener.onData(position, 0, info);
        }
    }


    private DataCallback<CustomHomeNormalBtnNavCardResp.NormalNavBtn> itemClickListener;


    public CustomHomeNormalBtnNavCardResp.NormalNavBtn getItem(int position) {
        // Any index outside 0..size-1 gives null instead of an exception. Example: with 3 items,
        // positions -1 and 3 both return null.
        if (items.isEmpty() || position < 0 || position >= items.size()) {
            return null;
        }
        return this.items.get(position);
    }

    public String getItemTagText(int position) {
        if (this.items.isEmpty() || position < 0 || position >= items.size())
            return null;
        CustomHomeNormalBtnNavCardResp.NormalNavBtn info = this.items.get(position);
        // Returns the tag text only for an in-range, non-null item whose showTag flag is set;
        // every other case gives null, so callers must handle null.
        boolean hasTagText = info != null && info.isShowTag();
        return info == null || !hasTagText ? null : info.getTagText();
    }

    /**
     * Null or empty input changes nothing. After the first batch, inserts are reported from the
     * old size, e.g. 4 items plus 2 new -> range start 4, count 2.
     */
    public void appendItems(List<CustomHomeNormalBtnNavCardResp.NormalNavBtn> items) {
        if (items == null || items.isEmpty())
            return;

        if (this.items.isEmpty()) {
            this.items.addAll(items);
            this.notifyDataSetChanged();
        } else {
            this.items.addAll(items);
            this.notifyItemRangeInserted(this.items.size() - items.size(), items.size());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull NormalGroupBtnViewHolder holder, int position) {
        CustomHomeNormalBtnNavCardResp.NormalNavBtn btn = this.items.get(position);
        // A null button skips binding, so the recycled view keeps whatever it showed and whatever
        // click handler it had before.
        if (btn == null)
            return;

        ViewGroup.LayoutParams containerParams = holder.binding.container.getLayoutParams();
        containerParams.width = this.columnWidth;
        holder.binding.container.setLayoutParams(containerParams);

        // btnSize is given in dp and turned into px for both width and height; a value of 0 or
        // less keeps the layout's own size.
        if (btnSize > 0) {
            ViewGroup.LayoutParams iconParams = holder.binding.icon.getLayoutParams();
            iconParams.height = DensityUtil.dp2px(context, btnSize);
            iconParams.width = DensityUtil.dp2px(context, btnSize);
            holder.binding.icon.setLayoutParams(iconParams);
        }

        // Rounding uses btnRadius only when showBtnRadius is set; otherwise the radius is 0.
        GlideImageLoader.loadUrl(context, btn.getIcon(), showBtnRadius ? btnRadius : 0f, RoundedCornersTransformation.CornerType.ALL, 20, DrawableRes2.imagePlaceholder, holder.binding.icon);

        if (!TextUtils.isEmpty(textColor)) {
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so a
            // non-empty textColor must be a valid color.
            holder.binding.label.setTextColor(Color.parseColor(textColor));
        }

        if (textSize > 0) {
            holder.binding.label.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }

        // An empty text falls back to placeholder text plus the 1-based position, e.g. position 0
        // gets the suffix 1.
        holder.binding.label.setText(TextUtils.isEmpty(btn.getText()) ? ("按钮" + (position + 1)) : btn.getText());

        holder.binding.getRoot().setOnClickListener(v -> onItemClick(holder, position, btn, v));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @NonNull
    @Override
    public NormalGroupBtnViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reuses the slide group nav row layout, so cells here match the ones in
        // CHomeSlideGroupNavAdapter.
        RecyclerItemCustomHomeSlideGroupNavBinding itemBinding = RecyclerItemCustomHomeSlideGroupNavBinding.inflate(LayoutInflater.from(context), parent, false);

        return new NormalGroupBtnViewHolder(itemBinding);
    }


    @SuppressLint("NotifyDataSetChanged")
    public void setItems(List<CustomHomeNormalBtnNavCardResp.NormalNavBtn> items) {
        if (!this.items.isEmpty()) {
            this.items.clear();
            this.notifyDataSetChanged();
        }

        appendItems(items);
    }

    public void setOnItemClickListener(DataCallback<CustomHomeNormalBtnNavCardResp.NormalNavBtn> callback) {
        this.itemClickListener = callback;
    }


    static class NormalGroupBtnViewHolder extends RecyclerView.ViewHolder {


        private final RecyclerItemCustomHomeSlideGroupNavBinding binding;

        public NormalGroupBtnViewHolder(@NonNull RecyclerItemCustomHomeSlideGroupNavBinding itemBinding) {
            super(itemBinding.getRoot());
            binding = itemBinding;
        }

    }
}
