/*
 * Shows CustomHomeNormalBtnNavCardResp.NormalNavBtn entries as icon-and-label buttons in a
 * RecyclerView, using the same item binding type as the group nav adapter. Style values are read
 * from the card config once, in the constructor, and kept in final fields. setItems and addItems
 * feed the list, and onBindViewHolder sizes and loads the icon and styles the label. Clicks go
 * through onItemClick to the DataCallback. getItem and getTagText give callers bounds-checked
 * reads of an entry and its tag text.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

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
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomePageGroupNavBinding;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import resource.DrawableRes;

import app.callback.DataCallback;

import app.util.DensityUtil;
import app.util.GlideImageLoader;

public class CHomePageNormalGroupBtnAdapter extends RecyclerView.Adapter<CHomePageNormalGroupBtnAdapter.NormalBtnViewHolder> {

    private final List<CustomHomeNormalBtnNavCardResp.NormalNavBtn> items = new ArrayList<>();
    private DataCallback<CustomHomeNormalBtnNavCardResp.NormalNavBtn> listener;
    private final Context context;
    /**
     * All style fields are final, so changing the card style means building a new adapter.
     */
    private final float btnSize;
    private final float btnRadius;
    private final String textColor;
    private final float textSize;
    private final boolean showBtnRadius;

    /**
     * With a null config, sizes are 0, textColor is null and showBtnRadius is false, so every bind
     * keeps the layout's defaults for those.
     */
    public CHomePageNormalGroupBtnAdapter(Context context, CustomHomeNormalBtnNavCardResp configEntity) {
        this.context = context;
        btnSize = configEntity == null ? 0 : configEntity.getBtnSize();
        btnRadius = configEntity == null ? 0 : configEntity.getBtnRadius();
        textColor = configEntity == null ? null : configEntity.getTextColor();
        textSize = configEntity == null ? 0 : configEntity.getTextSize();
        showBtnRadius = configEntity != null && configEntity.isShowBtnRadius();
    }

    @NonNull
    @Override
    public NormalBtnViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerItemCustomHomePageGroupNavBinding binding = RecyclerItemCustomHomePageGroupNavBinding.inflate(
                LayoutInflater.from(context), parent, false);
        return new NormalBtnViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull NormalBtnViewHolder holder, int position) {
        CustomHomeNormalBtnNavCardResp.NormalNavBtn navBtn = items.get(position);
        if (navBtn == null) {
            return;
        }

        // A positive btnSize is treated as dp and applied to both width and height; 0 or less
        // keeps the icon size from the layout.
        if (btnSize > 0) {
            ViewGroup.LayoutParams iconParams = holder.binding.icon.getLayoutParams();
            iconParams.height = DensityUtil.dpToPx(context, btnSize);
            iconParams.width = DensityUtil.dpToPx(context, btnSize);
            holder.binding.icon.setLayoutParams(iconParams);
        }

        // btnRadius is used only when showBtnRadius is true; otherwise 0 is passed as the rounding
        // value.
        GlideImageLoader.loadUrl(context, navBtn.getIcon(),
                showBtnRadius ? btnRadius : 0,
                RoundedCornersTransformation.CornerType.ALL,
                20,
                DrawableRes.placeholder,
                holder.binding.icon);

        if (!TextUtils.isEmpty(textColor)) {
            // textColor must parse with Color.parseColor, for example "#FF8800", or this bind
            // throws IllegalArgumentException.
            holder.binding.label.setTextColor(Color.parseColor(textColor));
        }
        if (textSize > 0) {
            holder.binding.label.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
        // Empty or null text falls back to "按钮" with the 1-based index, so an unnamed first button
        // reads "按钮1".
        holder.binding.label.setText(TextUtils.isEmpty(navBtn.getText()) ? "按钮" + (position + 1) : navBtn.getText());

        // The position and item are captured at bind time and handed to onItemClick with the
        // clicked view.
        holder.binding.getRoot().setOnClickListener(v -> onItemClick(holder, position, navBtn, v));
    }

    private void onItemClick(NormalBtnViewHolder holder, int position, CustomHomeNormalBtnNavCardResp.NormalNavBtn item, View view) {
        // A true result from CommonUtil.isFastDoubleClick for the root view drops the click.
        if (CommonUtil.isFastDoubleClick(holder.binding.getRoot())) {
            return;
        }
        if (listener != null) {
            // Type 0 is always sent here, together with the bound position and entry.
            listener.onData(position, 0, item);
        }
    }


    public CustomHomeNormalBtnNavCardResp.NormalNavBtn getItem(int position) {
        // Returns null for an empty list or for any position outside 0 to size - 1, instead of
        // letting items.get throw.
        return items.isEmpty() || position < 0 || position >= items.size() ? null : items.get(position);
    }

    /**
     * Returns the tag text only when the position is in range, the entry is non-null and isShowTag
     * is true. An entry with showTag false yields null even if it has tag text.
     */
    public String getTagText(int position) {
        String tagText = null;
        if (!items.isEmpty() && position >= 0 && position < items.size()) {
            CustomHomeNormalBtnNavCardResp.NormalNavBtn item = items.get(position);
            boolean showTag = item != null && item.isShowTag();
            if (item != null && showTag) {
                tagText = item.getTagText();
            }
        }
        return tagText;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public void setItems(List<CustomHomeNormalBtnNavCardResp.NormalNavBtn> items) {
        // The clear is announced only if the list held items. addItems then starts from empty, so
        // passing null or an empty list leaves no items.
        if (!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }
        addItems(items);
    }

    public void addItems(List<CustomHomeNormalBtnNavCardResp.NormalNavBtn> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        // The first fill gets a full refresh; later batches are announced as an insert after the
        // old end. For example, 4 existing plus 3 new inserts at 7 - 3 = 4 with count 3.
        if (this.items.isEmpty()) {
            this.items.addAll(items);
            notifyDataSetChanged();
        } else {
            this.items.addAll(items);
            notifyItemRangeInserted(this.items.size() - items.size(), items.size());
        }
    }

    public void setOnItemClickListener(DataCallback<CustomHomeNormalBtnNavCardResp.NormalNavBtn> listener) {
        this.listener = listener;
    }

    static class NormalBtnViewHolder extends RecyclerView.ViewHolder {

        private final RecyclerItemCustomHomePageGroupNavBinding binding;

        public NormalBtnViewHolder(@NonNull RecyclerItemCustomHomePageGroupNavBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }
}
