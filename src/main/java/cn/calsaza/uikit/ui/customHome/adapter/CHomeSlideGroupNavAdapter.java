/*
 * Shows a list of FuncResp entries as fixed-width cells with an icon and a label. The cells are
 * styled by a nav card config read once in the constructor. setItems or appendItems fill the list,
 * and onBindViewHolder applies the width, icon size, rounding, text color and size and a fallback
 * label. Taps go through a fast-double-click guard to the listener set by setOnItemClickListener.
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
import cn.calsaza.nativeui.server.resp.CustomHomeNavCardResp;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeSlideGroupNavBinding;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.resource.DrawableRes2;

import app.callback.DataCallback;

import app.util.DensityUtil;
import app.util.GlideImageLoader;

public class CHomeSlideGroupNavAdapter extends RecyclerView.Adapter<CHomeSlideGroupNavAdapter.GroupNavViewHolder> {

    private final List<FuncResp> items = new ArrayList<>();

    private final Context context;

    private int columnWidth;
    private float btnSize;
    private float btnRadius;
    private String textColor;
    private float textSize;
    private boolean showBtnRadius;


    /**
     * A null resp leaves size 0, radius 0, no color and rounding off, and every style override in
     * onBindViewHolder is then skipped.
     */
    public CHomeSlideGroupNavAdapter(Context context, int columnWidth, CustomHomeNavCardResp resp) {
        this.context = context;
        this.columnWidth = columnWidth;
        this.btnSize = resp == null ? 0f : resp.getBtnSize();
        this.btnRadius = resp == null ? 0f : resp.getBtnRadius();
        this.textColor = resp == null ? null : resp.getTextColor();
        this.textSize = resp == null ? 0f : resp.getTextSize();
        this.showBtnRadius = resp != null && resp.isShowBtnRadius();
    }


    private void onItemClick(GroupNavViewHolder holder, int position, FuncResp info, View v) {
        // Taps counted as a fast double click on the same root are ignored; the listener gets the
        // position, a constant 0 and the item.
        if (CommonUtil.isFastDoubleClick(holder.binding.getRoot())) {
            return;
        }

        if (itemClickListener != null) {
            itemClickListener.onData(position, 0, info);
        }
    }


    private DataCallback<FuncResp> itemClickListener;


    public String getItemTag(int position) {
        return "";
    }

    /**
     * A null or empty list is ignored. The first fill does a full refresh; later fills report an
     * insert starting at the old size.
     */
    public void appendItems(List<FuncResp> items) {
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
    public void onBindViewHolder(@NonNull GroupNavViewHolder holder, int position) {
        FuncResp userInfo = this.items.get(position);
        // A null entry returns before any binding, so a recycled holder keeps the content and
        // click handler from its last bind.
        if (userInfo == null)
            return;

        ViewGroup.LayoutParams containerParams = holder.binding.container.getLayoutParams();
        // Every cell gets the column width from the constructor, whatever its content.
        containerParams.width = this.columnWidth;
        holder.binding.container.setLayoutParams(containerParams);

        if (btnSize > 0) {
            ViewGroup.LayoutParams iconParams = holder.binding.icon.getLayoutParams();
            // btnSize is in dp and is converted to px for both sides, so the icon is square; 0 or
            // less keeps the layout's own size.
            iconParams.height = DensityUtil.dp2px(context, btnSize);
            iconParams.width = DensityUtil.dp2px(context, btnSize);
            holder.binding.icon.setLayoutParams(iconParams);
        }

        // The corner radius is used only when rounding is switched on; otherwise 0 is passed.
        GlideImageLoader.loadUrl(context, userInfo.getIconUrl(), showBtnRadius ? btnRadius : 0f, RoundedCornersTransformation.CornerType.ALL, 20, DrawableRes2.imagePlaceholder, holder.binding.icon);

        if (!TextUtils.isEmpty(textColor)) {
            holder.binding.label.setTextColor(Color.parseColor(textColor));
        }

        if (textSize > 0) {
            holder.binding.label.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }

        // An empty name falls back to placeholder text plus the 1-based position, e.g. position 2
        // gets the suffix 3.
        holder.binding.label.setText(TextUtils.isEmpty(userInfo.getName()) ? ("按钮" + (position + 1)) : userInfo.getName());

        holder.binding.getRoot().setOnClickListener(v -> onItemClick(holder, position, userInfo, v));
    }

    @NonNull
    @Override
    public GroupNavViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerItemCustomHomeSlideGroupNavBinding itemBinding = RecyclerItemCustomHomeSlideGroupNavBinding.inflate(LayoutInflater.from(context), parent, false);

        return new GroupNavViewHolder(itemBinding);
    }


    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setItems(List<FuncResp> items) {
        if (!this.items.isEmpty()) {
            this.items.clear();
            this.notifyDataSetChanged();
        }

        appendItems(items);
    }

    public void setOnItemClickListener(DataCallback<FuncResp> callback) {
        this.itemClickListener = callback;
    }


    static class GroupNavViewHolder extends RecyclerView.ViewHolder {


        private RecyclerItemCustomHomeSlideGroupNavBinding binding;

        public GroupNavViewHolder(@NonNull RecyclerItemCustomHomeSlideGroupNavBinding itemBinding) {
            super(itemBinding.getRoot());
            binding = itemBinding;
        }

    }
}
