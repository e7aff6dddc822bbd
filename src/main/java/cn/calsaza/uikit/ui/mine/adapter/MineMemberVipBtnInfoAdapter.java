/*
 * Backs a RecyclerView list of BtnInfo buttons, each bound to an icon loaded through
 * GlideImageLoader and a text label. Callers fill the list through setItems or appendItems, which
 * choose between a full refresh and a ranged insert notification, and they register a DataCallback
 * with setOnItemClickListener. A tap on a row first passes a fast-double-click guard and is then
 * reported to that callback with the row position and the button's link.
 */
package cn.calsaza.uikit.ui.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MineMemberCenterCardResp;
import cn.calsaza.uikit.databinding.RecyclerItemMineMemberVipBtnBinding;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.callback.DataCallback;

import app.util.GlideImageLoader;

public class MineMemberVipBtnInfoAdapter extends RecyclerView.Adapter<MineMemberVipBtnInfoAdapter.ItemViewHolder> {
    private final List<MineMemberCenterCardResp.BtnInfo> items;
    private final Context context;
    /**
     * May stay null, in which case taps are dropped after the double-click check.
     */
    private DataCallback<String> clickListener;

    public MineMemberVipBtnInfoAdapter(Context context) {
        this.items = new ArrayList<>();
        this.context = context;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerItemMineMemberVipBtnBinding binding = RecyclerItemMineMemberVipBtnBinding.inflate(inflater, parent, false);
        return new ItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        MineMemberCenterCardResp.BtnInfo btnInfo = items.get(position);
        // Null entries are allowed in the list; their rows are left showing whatever the recycled
        // view last held.
        if (btnInfo == null) {
            return;
        }
        GlideImageLoader.loadUrlSized(
                context,
                btnInfo.getIcon(),
                40,
                40,
                0,
                RoundedCornersTransformation.CornerType.ALL,
                20,
                Color.WHITE,
                holder.binding.icon);
        holder.binding.label.setText(btnInfo.getText());
        // The lambda captures the position and item from this bind, so a tap reports the values
        // the row had when it was last bound.
        holder.binding.getRoot().setOnClickListener(v -> onItemClick(holder, position, btnInfo, v));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void onItemClick(ItemViewHolder holder, int position, MineMemberCenterCardResp.BtnInfo btnInfo, View v) {
        if (CommonUtil.isFastDoubleClick(holder.binding.getRoot())) {
            return;
        }
        if (clickListener != null) {
            // Forwards the bound position, a constant 0 and the button's link string.
            clickListener.onData(position, 0, btnInfo.getLink());
        }
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        private RecyclerItemMineMemberVipBtnBinding binding;

        public ItemViewHolder(RecyclerItemMineMemberVipBtnBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Replaces the contents: a non-empty list is cleared and announced with notifyDataSetChanged
     * before appendItems adds the new entries, so a null or empty argument leaves the adapter
     * empty.
     */
    public void setItems(List<MineMemberCenterCardResp.BtnInfo> list) {
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendItems(list);
    }

    public void appendItems(List<MineMemberCenterCardResp.BtnInfo> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // Adding to an empty list triggers a full refresh; otherwise only the new range is
        // announced, e.g. 3 existing items plus 2 new gives size 5 and an insert at start 5 - 2 =
        // 3 with count 2.
        if (items.isEmpty()) {
            items.addAll(list);
            notifyDataSetChanged();
        } else {
            items.addAll(list);
            notifyItemRangeInserted(items.size() - list.size(), list.size());
        }
    }

    public void setOnItemClickListener(DataCallback<String> clickListener) {
        this.clickListener = clickListener;
    }
}
