/*
 * RecyclerView adapter for the button area of the job management card. Each row shows an icon and
 * a title, and the title colour is built from the response's colour string and alpha. The icon
 * size comes from the response, or 32 without one. It fixes the icon view's size when a holder is
 * created and sets the image request size on every bind. Items arrive through setItems or
 * addItems, and throttled taps are forwarded to the registered DataCallback with the position and
 * the item.
 */
package cn.calsaza.uikit.ui.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.BusinessMineJobManageCardResp;
import cn.calsaza.uikit.databinding.RecyclerItemBusinessMineRecruitManageBtnAreaBinding;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.callback.DataCallback;

import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.GlideImageLoader;

public class BusinessMineJobManageBtnAreaAdapter extends RecyclerView.Adapter<BusinessMineJobManageBtnAreaAdapter.JobBtnViewHolder> {
    private final List<BusinessMineJobManageCardResp.JobBtnInfo> items = new ArrayList<>();
    private final Context context;
    private BusinessMineJobManageCardResp resp;

    private int btnSize;
    private DataCallback<BusinessMineJobManageCardResp.JobBtnInfo> itemClickListener;

    public BusinessMineJobManageBtnAreaAdapter(Context context, BusinessMineJobManageCardResp resp) {
        this.context = context;
        this.resp = resp;
        // The fractional part of the response size is dropped by the int cast.
        btnSize = resp == null ? 32 : (int) resp.getBtnSize();
    }

    @Override
    public void onBindViewHolder(@NonNull JobBtnViewHolder holder, int position) {
        BusinessMineJobManageCardResp.JobBtnInfo item = items.get(position);
        if (item == null) {
            return;
        }
        // The image is requested at the same btnSize the holder used for the view.
        GlideImageLoader.loadUrlSized(context, item.getIcon(), btnSize, btnSize, 0, RoundedCornersTransformation.CornerType.ALL, 20, Color.WHITE, holder.binding.iconView);
        holder.binding.titleView.setText(item.getText());

        // Without a response, the colour is empty and the alpha is 1, so the title keeps its
        // layout colour.
        String textColor = resp == null ? "" : resp.getBtnTextColor();
        float btnTextAlpha = resp == null ? 1F : resp.getBtnTextAlpha();

        // The alpha is applied only when a colour string is present; an alpha alone changes
        // nothing.
        if (!TextUtils.isEmpty(textColor)) {
            holder.binding.titleView.setTextColor(DrawableUtils.colorWithAlpha(btnTextAlpha, textColor));
        }

        // Set on every bind so a reused view reports the item it now holds.
        holder.binding.getRoot().setOnClickListener(v -> onItemClick(holder, position, item, v));
    }

    @NonNull
    @Override
    public JobBtnViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerItemBusinessMineRecruitManageBtnAreaBinding binding = RecyclerItemBusinessMineRecruitManageBtnAreaBinding.inflate(LayoutInflater.from(context), parent, false);
        return new JobBtnViewHolder(context, binding, btnSize);
    }

    public void setItems(List<BusinessMineJobManageCardResp.JobBtnInfo> items) {
        // After clearing and notifying, addItems sees an empty list and does a full refresh; null
        // or empty input leaves no rows.
        if (!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }
        addItems(items);
    }

    public void addItems(List<BusinessMineJobManageCardResp.JobBtnInfo> items) {
        if (items == null || items.isEmpty()) {
            return;
        }

        if (this.items.isEmpty()) {
            this.items.addAll(items);
            notifyDataSetChanged();
        } else {
            // For example, 4 existing rows and 2 added give notifyItemRangeInserted(4, 2).
            int startPosition = this.items.size();
            this.items.addAll(items);
            notifyItemRangeInserted(startPosition, items.size());
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    private void onItemClick(JobBtnViewHolder holder, int position, BusinessMineJobManageCardResp.JobBtnInfo item, View v) {
        // Taps in quick succession on this row are discarded.
        if (CommonUtil.isFastDoubleClick(holder.binding.getRoot())) {
            return;
        }
        if (itemClickListener != null) {
            // The callback receives the position, a constant 0 and the item.
            itemClickListener.onData(position, 0, item);
        }
    }

    public void setItemClickListener(DataCallback<BusinessMineJobManageCardResp.JobBtnInfo> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    static class JobBtnViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerItemBusinessMineRecruitManageBtnAreaBinding binding;


        public JobBtnViewHolder(Context context, RecyclerItemBusinessMineRecruitManageBtnAreaBinding binding, int btnSize) {
            super(binding.getRoot());
            this.binding = binding;
            // The size is treated as dp through DensityUtil.dp2px and applied to both sides.
            this.binding.iconView.getLayoutParams().height = DensityUtil.dp2px(context, btnSize);
            this.binding.iconView.getLayoutParams().width = DensityUtil.dp2px(context, btnSize);
        }
    }
}
