/*
 * Shows a list of button icons that enter through setItems or appendItems; clicks are throttled
 * and passed to an optional callback. Each bind loads the icon with Glide at a fixed 22 size. Once
 * the image is ready, it is tinted with the sticky color when applyScrollInfo has set show type 0
 * and a non-empty color. applyScrollInfo stores those two values and refreshes every row, so the
 * icons load again and pick up the current tint state.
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

import app.callback.DataCallback;
import app.util.DensityUtil;
import app.util.DrawableUtils;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.BusinessMineMemberCenterCardResp;
import cn.calsaza.nativeui.server.resp.BusinessMinePageScrollInfoResp;
import cn.calsaza.uikit.databinding.RecyclerItemMineStickyBtnInfoBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

public class BusinessMineStickyBtnInfoAdapter extends RecyclerView.Adapter<BusinessMineStickyBtnInfoAdapter.StickyBtnViewHolder> {
    private final List<BusinessMineMemberCenterCardResp.BtnInfo> items = new ArrayList<>();
    private final Context context;
    /**
     * Tinting needs this to be 0 and stickyColor to be non-empty; it starts at 0 and only
     * applyScrollInfo changes it.
     */
    private int stickyShowType;
    /**
     * Null until applyScrollInfo runs, and TextUtils.isEmpty treats null as empty, so no tint is
     * applied before then.
     */
    private String stickyColor;

    private DataCallback<BusinessMineMemberCenterCardResp.BtnInfo> clickCallback;

    public BusinessMineStickyBtnInfoAdapter(Context context) {
        this.context = context;
        // Used as start padding for every item and as end padding for all but the last item; it is
        // converted once here.
        iconPadding = DensityUtil.dpToPx(context, 11f);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * New items after existing ones are announced as an inserted range at the end; the first items
     * into an empty list trigger a full refresh.
     */
    public void appendItems(List<BusinessMineMemberCenterCardResp.BtnInfo> data) {
        if (data == null || data.isEmpty()) {
            return;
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
    public void onBindViewHolder(@NonNull StickyBtnViewHolder holder, int position) {
        BusinessMineMemberCenterCardResp.BtnInfo info = items.get(position);
        if (info == null) return;

        // Requests 22 by 22 and fits the image inside that box. Both listener callbacks return
        // false, so Glide keeps its default handling and sets the drawable into the icon view.
        Glide.with(context).load(info.getIcon()).fitCenter().override(DensityUtil.dpToPx(context, 22f), DensityUtil.dpToPx(context, 22f)).addListener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // The tint is applied to the loaded drawable before Glide sets it, so it follows
                // the show type and color that were current when the image finished loading.
                if (stickyShowType == 0 && !TextUtils.isEmpty(stickyColor)) {
                    DrawableUtils.setTintColor(resource, Color.parseColor(stickyColor));
                }
                return false;
            }
        }).into(holder.binding.icon);

        // The last row gets no end padding. With 3 items, positions 0 and 1 get iconPadding on
        // both sides, while position 2 gets it only at the start.
        holder.binding.container.setPaddingRelative(
                iconPadding,
                holder.binding.container.getPaddingTop(),
                position == getItemCount() - 1 ? 0 : iconPadding,
                holder.binding.container.getPaddingBottom()
        );
        // The click handler receives the position and item of this bind.
        holder.binding.getRoot().setOnClickListener(v -> onItemClick(holder, position, info, v));
    }

    @NonNull
    @Override
    public StickyBtnViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StickyBtnViewHolder(RecyclerItemMineStickyBtnInfoBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    public void setItems(List<BusinessMineMemberCenterCardResp.BtnInfo> data) {
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendItems(data);
    }

    public void setClickCallback(DataCallback<BusinessMineMemberCenterCardResp.BtnInfo> callback) {
        this.clickCallback = callback;
    }

    /**
     * A null scroll info resets the show type to 0 and the color to empty, which turns tinting
     * off. Every row is then rebound.
     */
    public void applyScrollInfo(BusinessMinePageScrollInfoResp scrollInfo) {
        stickyShowType = scrollInfo == null ? 0 : scrollInfo.getStickyBtnShowType();
        stickyColor = scrollInfo == null ? "" : scrollInfo.getStickyCustomizedColor();
        notifyDataSetChanged();
    }

    /**
     * Throttled with CommonUtil.isFastDoubleClick on the root view; the callback receives the
     * bound position, 0 and the item.
     */
    private void onItemClick(StickyBtnViewHolder holder, int position, BusinessMineMemberCenterCardResp.BtnInfo item, View v) {
        if (CommonUtil.isFastDoubleClick(holder.binding.getRoot())) {
            return;
        }

        if (clickCallback != null) {
            clickCallback.onData(position, 0, item);
        }
    }

    static class StickyBtnViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerItemMineStickyBtnInfoBinding binding;

        public StickyBtnViewHolder(@NonNull RecyclerItemMineStickyBtnInfoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private int iconPadding;
}
