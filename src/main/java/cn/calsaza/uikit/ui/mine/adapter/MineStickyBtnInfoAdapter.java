/*
 * Backs a RecyclerView of sticky buttons, each an icon that Glide loads into a 22dp square, with
 * taps sent through a fast-double-click guard to the DataCallback along with position and link.
 * applyScrollInfo sets a show type and custom colour shared by all rows and rebinds everything.
 * When the type is 0 and a colour is set, each icon is tinted as Glide delivers it. Items enter
 * through setItems or appendItems, which reset the list or append with a ranged insert.
 */
package cn.calsaza.uikit.ui.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MineMemberCenterCardResp;
import cn.calsaza.nativeui.server.resp.MinePageScrollInfoResp;
import cn.calsaza.uikit.databinding.RecyclerItemMineStickyBtnInfoBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

import app.util.DensityUtil;
import app.util.DrawableUtils;

import app.callback.DataCallback;

public class MineStickyBtnInfoAdapter extends RecyclerView.Adapter<MineStickyBtnInfoAdapter.ItemViewHolder> {
    private final List<MineMemberCenterCardResp.BtnInfo> items;
    private final Context context;
    private DataCallback<String> clickListener;
    /**
     * 吸底按钮显示类型，0 时用自定义颜色给图标着色
     */
    private int showType;
    /**
     * Colour string passed to Color.parseColor when tinting. It is set only by applyScrollInfo and
     * is null before the first call, which TextUtils.isEmpty treats as empty, so no tint is
     * applied.
     */
    private String customColor;

    public MineStickyBtnInfoAdapter(Context context) {
        this.items = new ArrayList<>();
        this.context = context;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerItemMineStickyBtnInfoBinding binding = RecyclerItemMineStickyBtnInfoBinding.inflate(inflater, parent, false);
        return new ItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        MineMemberCenterCardResp.BtnInfo btnInfo = items.get(position);
        if (btnInfo == null) {
            return;
        }
        Glide.with(context)
                .load(btnInfo.getIcon())
                .fitCenter()
                .override(DensityUtil.dpToPx(context, 22f), DensityUtil.dpToPx(context, 22f))
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false leaves failure handling to Glide's own request.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // showType and customColor are read when the image arrives, not at bind
                        // time. Returning false afterwards lets Glide go on to set this already
                        // tinted drawable into the view.
                        if (showType == 0 && !TextUtils.isEmpty(customColor)) {
                            DrawableUtils.setTintColor(resource, Color.parseColor(customColor));
                        }
                        return false;
                    }
                })
                .into(holder.binding.icon);

        // Captures the bound position and item, so a tap reports the values from the row's last
        // bind.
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
            clickListener.onData(position, 0, btnInfo.getLink());
        }
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        private RecyclerItemMineStickyBtnInfoBinding binding;

        public ItemViewHolder(RecyclerItemMineStickyBtnInfoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Clears a non-empty list with a full refresh, then appends; a null or empty argument leaves
     * the adapter empty.
     */
    public void setItems(List<MineMemberCenterCardResp.BtnInfo> list) {
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendItems(list);
    }

    /**
     * An empty adapter gets a full refresh; otherwise the insert starts at the old size, e.g. 4
     * items plus 3 gives start 4 and count 3.
     */
    public void appendItems(List<MineMemberCenterCardResp.BtnInfo> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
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

    /**
     * A null scrollInfo resets to type 0 with an empty colour, which means no tint.
     * notifyDataSetChanged reloads every icon so the new tint rule also reaches rows already on
     * screen.
     */
    public void applyScrollInfo(MinePageScrollInfoResp scrollInfo) {
        showType = scrollInfo == null ? 0 : scrollInfo.getStickyBtnShowType();
        customColor = scrollInfo == null ? "" : scrollInfo.getStickyCustomizedColor();
        notifyDataSetChanged();
    }
}
