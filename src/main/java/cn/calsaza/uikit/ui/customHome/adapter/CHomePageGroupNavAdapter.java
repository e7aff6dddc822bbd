/*
 * Shows a list of FuncResp entries as nav buttons in a RecyclerView, each an icon above a label.
 * The style comes from a CustomHomeNavCardResp that is read once in the constructor and kept in
 * fields for every bind. setItems and addItems fill the list and send RecyclerView change notices.
 * onBindViewHolder then sizes and loads the icon, styles the label and attaches a click handler
 * that hands the item to the listener set by setOnItemClickListener.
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
import cn.calsaza.nativeui.server.resp.CustomHomeNavCardResp;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomePageGroupNavBinding;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import resource.DrawableRes;

import app.callback.DataCallback;

import app.util.DensityUtil;
import app.util.GlideImageLoader;

public class CHomePageGroupNavAdapter extends RecyclerView.Adapter<CHomePageGroupNavAdapter.NavViewHolder> {

    /**
     * Backing list for getItemCount and onBindViewHolder; it changes only through setItems and
     * addItems, so each change is followed by a notify call.
     */
    private final List<FuncResp> items = new ArrayList<>();
    private DataCallback<FuncResp> listener;
    private final Context context;
    private float btnSize;
    private float btnRadius;
    private String textColor;
    private float textSize;
    private boolean showBtnRadius;

    /**
     * A null config leaves every style at its zero value: no text color and showBtnRadius false.
     * onBindViewHolder reads these as "keep the layout's defaults".
     */
    public CHomePageGroupNavAdapter(Context context, CustomHomeNavCardResp configEntity) {
        this.context = context;
        btnSize = configEntity == null ? 0 : configEntity.getBtnSize();
        btnRadius = configEntity == null ? 0 : configEntity.getBtnRadius();
        textColor = configEntity == null ? null : configEntity.getTextColor();
        textSize = configEntity == null ? 0 : configEntity.getTextSize();
        showBtnRadius = configEntity != null && configEntity.isShowBtnRadius();
    }

    @NonNull
    @Override
    public NavViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerItemCustomHomePageGroupNavBinding binding = RecyclerItemCustomHomePageGroupNavBinding.inflate(
                LayoutInflater.from(context), parent, false);
        return new NavViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull NavViewHolder holder, int position) {
        FuncResp item = items.get(position);
        // Null entries are allowed in the list; binding stops early for them.
        if (item == null) {
            return;
        }

        // btnSize is in dp and applies to both sides. A value of 0 or less keeps the icon size set
        // in the layout.
        if (btnSize > 0) {
            ViewGroup.LayoutParams iconParams = holder.binding.icon.getLayoutParams();
            iconParams.height = DensityUtil.dpToPx(context, btnSize);
            iconParams.width = DensityUtil.dpToPx(context, btnSize);
            holder.binding.icon.setLayoutParams(iconParams);
        }

        // The rounding value is btnRadius only when showBtnRadius is true, otherwise 0, so a
        // radius in the config has no effect unless the flag is also set.
        GlideImageLoader.loadUrl(context, item.getIconUrl(),
                showBtnRadius ? btnRadius : 0,
                RoundedCornersTransformation.CornerType.ALL,
                20,
                DrawableRes.placeholder,
                holder.binding.icon);

        // Color.parseColor throws IllegalArgumentException on a string it can't parse, so
        // textColor must be in a form such as "#RRGGBB" or "#AARRGGBB".
        if (!TextUtils.isEmpty(textColor)) {
            holder.binding.label.setTextColor(Color.parseColor(textColor));
        }
        if (textSize > 0) {
            // textSize is taken as sp, so it scales with the user's font setting.
            holder.binding.label.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
        // An empty or null name falls back to "按钮" plus the 1-based position; for example,
        // position 2 shows "按钮3".
        holder.binding.label.setText(TextUtils.isEmpty(item.getName()) ? "按钮" + (position + 1) : item.getName());

        holder.binding.getRoot().setOnClickListener(v -> onItemClick(holder, position, item, v));
    }

    private void onItemClick(NavViewHolder holder, int position, FuncResp funcResp, View view) {
        // If CommonUtil.isFastDoubleClick returns true for the row's root view, the click is
        // dropped before the listener is reached.
        if (CommonUtil.isFastDoubleClick(holder.binding.getRoot())) {
            return;
        }
        if (listener != null) {
            // The item is sent with the position captured at bind time and a fixed type of 0; with
            // no listener, clicks do nothing.
            listener.onData(position, 0, funcResp);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public void setItems(List<FuncResp> items) {
        // Clearing notifies only when there was something to clear. addItems then runs on an empty
        // list, so a null or empty argument leaves the adapter empty.
        if (!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }
        addItems(items);
    }

    public void addItems(List<FuncResp> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        // When the list starts empty a full refresh is sent; otherwise only the appended range is
        // announced. For example, 3 existing plus 2 new gives size 5 and an insert at 5 - 2 = 3
        // with count 2.
        if (this.items.isEmpty()) {
            this.items.addAll(items);
            notifyDataSetChanged();
        } else {
            this.items.addAll(items);
            notifyItemRangeInserted(this.items.size() - items.size(), items.size());
        }
    }

    public void setOnItemClickListener(DataCallback<FuncResp> listener) {
        this.listener = listener;
    }

    public String getItemTag(int position) {
        // Returns an empty string for every position, in range or not.
        return "";
    }

    static class NavViewHolder extends RecyclerView.ViewHolder {

        private RecyclerItemCustomHomePageGroupNavBinding binding;

        public NavViewHolder(@NonNull RecyclerItemCustomHomePageGroupNavBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }
}
