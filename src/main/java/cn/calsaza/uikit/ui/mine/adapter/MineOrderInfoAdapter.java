/*
 * Backs a RecyclerView of order entries, each showing an icon, a text label and a numeric badge.
 * Text size, text colour and badge background come from the MineOrderCardResp given to the
 * constructor, and the ids allowed to show a badge are read from it once. A full bind draws every
 * part of the row. updateBadgeCount changes one item's count and posts a Bundle payload, and the
 * payload bind then redraws only the badge text and visibility.
 */
package cn.calsaza.uikit.ui.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MineOrderCardResp;
import cn.calsaza.uikit.databinding.RecyclerItemMineMyOrderInfoBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.callback.DataCallback;

import app.util.DrawableUtils;
import app.util.GlideImageLoader;

public class MineOrderInfoAdapter extends RecyclerView.Adapter<MineOrderInfoAdapter.ItemViewHolder> {
    private final Context context;
    private final List<MineOrderCardResp.OrderItemInfo> items;
    /**
     * Bundle key shared by updateBadgeCount and the payload bind; payload keys other than this one
     * change nothing.
     */
    private final String badgeRefreshKey = "refreshBadge";
    private MineOrderCardResp orderInfo;
    private DataCallback<String> clickListener;
    /**
     * Comma-separated id list copied once in the constructor, so later changes inside orderInfo do
     * not alter which items may show a badge.
     */
    private String badgeItemIds;

    public MineOrderInfoAdapter(Context context, MineOrderCardResp orderInfo) {
        this.items = new ArrayList<>();
        this.context = context;
        this.orderInfo = orderInfo;
        // With no orderInfo the empty string hides every badge.
        this.badgeItemIds = orderInfo == null ? "" : orderInfo.getShowNumberBadgeItemsIds();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerItemMineMyOrderInfoBinding binding = RecyclerItemMineMyOrderInfoBinding.inflate(inflater, parent, false);
        return new ItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        MineOrderCardResp.OrderItemInfo orderItemInfo = items.get(position);
        if (orderItemInfo == null) {
            return;
        }
        GlideImageLoader.loadUrlSized(context, orderItemInfo.getIcon(), 38, 38, 0, RoundedCornersTransformation.CornerType.ALL, 20, Color.WHITE, holder.binding.icon);
        holder.binding.secondLabel.setText(orderItemInfo.getText());
        // Size is in sp, defaulting to 12 when there is no orderInfo.
        holder.binding.secondLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, orderInfo == null ? 12 : orderInfo.getOrderInfoItemTextSize());
        String textColor = orderInfo == null ? "" : orderInfo.getOrderInfoItemTextColor();
        // An empty colour keeps the layout's colour; Color.parseColor throws
        // IllegalArgumentException for a string it cannot parse.
        if (!TextUtils.isEmpty(textColor)) {
            holder.binding.secondLabel.setTextColor(Color.parseColor(textColor));
        }
        // This is an exact test against each listed id, so id 1 does not match a list containing 12 or 21.
        boolean shouldShow = !TextUtils.isEmpty(badgeItemIds) && Arrays.asList(badgeItemIds.replace("\"", "").split(",")).contains(String.valueOf(orderItemInfo.getId()));
        int badgeCount = orderItemInfo.getBadgeCount();
        // The text is capped: a count of 100 shows "99+", while 42 shows "42".
        holder.binding.firstLabel.setText(badgeCount > 99 ? "99+" : String.valueOf(badgeCount));
        // The badge is shown only for a listed id with a positive count, so 0 or a negative count
        // hides it even for listed ids.
        holder.binding.firstLabel.setVisibility(!shouldShow || badgeCount <= 0 ? View.GONE : View.VISIBLE);
        // Uses a fixed fallback colour string when orderInfo is null; the other arguments go to
        // DrawableUtils as they stand.
        GradientDrawable gradientDrawable = DrawableUtils.createColorDrawable(context, orderInfo == null ? "#ffff503d" : orderInfo.getNumberBadgeBgColor(), 1.5f, "#FFFFFFFF", 7.5f);
        holder.binding.firstLabel.setBackground(gradientDrawable);
        holder.binding.getRoot().setOnClickListener(v -> onItemClick(holder, position, orderItemInfo, v));
    }

    /**
     * RecyclerView calls this overload with the payloads posted through notifyItemChanged; an
     * empty list means a full bind is required.
     */
    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            for (Object payload : payloads) {
                if (payload == null) {
                    continue;
                }
                // Each non-null payload is cast to Bundle, which matches what updateBadgeCount
                // posts.
                Bundle bundle = (Bundle) payload;
                Set<String> keys = bundle.keySet();
                for (String key : keys) {
                    if (badgeRefreshKey.equals(key)) {
                        MineOrderCardResp.OrderItemInfo orderItemInfo = items.get(position);
                        if (orderItemInfo == null) {
                            return;
                        }
                        // Same test as the full bind. Entries are compared exactly as split,
                        // without trimming, so "1, 2" yields " 2", which does not equal "2".
                        boolean shouldShow = !TextUtils.isEmpty(badgeItemIds) && Arrays.asList(badgeItemIds.replace("\"", "").split(",")).contains(String.valueOf(orderItemInfo.getId()));
                        int badgeCount = orderItemInfo.getBadgeCount();
                        // Only badge text and visibility change here; icon, label, text style and
                        // badge background stay as the last full bind set them.
                        holder.binding.firstLabel.setText(badgeCount > 99 ? "99+" : String.valueOf(badgeCount));
                        holder.binding.firstLabel.setVisibility(!shouldShow || badgeCount <= 0 ? View.GONE : View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void onItemClick(ItemViewHolder holder, int position, MineOrderCardResp.OrderItemInfo orderItemInfo, View v) {
        if (CommonUtil.isFastDoubleClick(holder.binding.getRoot())) {
            return;
        }
        if (clickListener != null) {
            clickListener.onData(position, 0, orderItemInfo.getLink());
        }
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        private RecyclerItemMineMyOrderInfoBinding binding;

        public ItemViewHolder(RecyclerItemMineMyOrderInfoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public void setItems(List<MineOrderCardResp.OrderItemInfo> list) {
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendItems(list);
    }

    public void appendItems(List<MineOrderCardResp.OrderItemInfo> list) {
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

    /**
     * Matches the first item whose code equals the given code; the visibility test in the binds
     * uses the id instead. The count is written into the item itself so later full binds show it
     * too. The payload binds read the count back from the item and check only the Bundle key, not
     * its value. An empty code or no match does nothing.
     */
    public void updateBadgeCount(String code, int count) {
        if (TextUtils.isEmpty(code)) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            MineOrderCardResp.OrderItemInfo info = items.get(i);
            if (info == null) {
                continue;
            }
            if (!code.equals(info.getCode())) {
                continue;
            }
            info.setBadgeCount(count);
            Bundle bundle = new Bundle();
            bundle.putInt(badgeRefreshKey, count);
            // Posting a payload routes the rebind to the three-argument onBindViewHolder, so only
            // the badge is redrawn.
            notifyItemChanged(i, bundle);
            break;
        }
    }

    public void setOnItemClickListener(DataCallback<String> clickListener) {
        this.clickListener = clickListener;
    }
}
