/*
 * Binds order-card entries into a RecyclerView and uses the card's style type to choose, for every
 * row, which of the icon, count value and title views are shown. Items enter through setItems or
 * appendItems, and a full bind lays out the row for that style. updateBadge changes one entry's
 * count, then posts a Bundle payload under badgeKey so the partial bind rewrites only the count
 * text. Whether a user id was present is read once at construction; if it was empty, counts stay
 * hidden or show as 0 for the adapter's lifetime. Clicks are throttled and passed to the optional
 * callback together with the position captured at bind time.
 */
package cn.calsaza.uikit.ui.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DataCallback;
import app.util.DensityUtil;
import app.util.GlideImageLoader;
import app.util.UserSessionManager;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.BusinessMineOrderManageCardResp;
import cn.calsaza.uikit.databinding.RecyclerItemBusinessMineOrderInfoBinding;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class BusinessMineOrderInfoAdapter extends RecyclerView.Adapter<BusinessMineOrderInfoAdapter.OrderInfoViewHolder> {
    /**
     * Bundle key that marks a payload as a count refresh; updateBadge writes it and the payload
     * bind looks for it.
     */
    private final String badgeKey = "refreshBadge";
    private final List<BusinessMineOrderManageCardResp.OrderDataInfo> items = new ArrayList<>();
    /**
     * Optional; while it is null, clicks on a row do nothing.
     */
    private DataCallback<BusinessMineOrderManageCardResp.OrderDataInfo> itemClickCallback;
    private final Context context;
    /**
     * May be null, in which case the defaults below are used for icon size and style, and no text
     * color is applied.
     */
    private BusinessMineOrderManageCardResp cardResp;
    /**
     * Icon edge handed to each view holder, which sizes the icon view with it; it is 32 when there
     * is no card data.
     */
    private int iconSize;
    // 1-图标(带数量) 2-数量+标题 3-图标+标题
    private int styleType;
    /**
     * Set only in the constructor, so signing in or out later does not change how counts are shown
     * by this adapter.
     */
    private boolean noUserId = true;

    public BusinessMineOrderInfoAdapter(Context context, BusinessMineOrderManageCardResp cardResp) {
        this.context = context;
        this.cardResp = cardResp;
        // The cast narrows the card's icon size to an int.
        iconSize = cardResp == null ? 32 : (int) cardResp.getIconSize();
        styleType = cardResp == null ? 1 : cardResp.getStyletypeValue();
        noUserId = TextUtils.isEmpty(UserSessionManager.getCurrentUserId(context));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns null instead of throwing for an empty list or an out-of-range position, for example
     * position 5 when there are 5 items.
     */
    public BusinessMineOrderManageCardResp.OrderDataInfo getItem(int position) {
        if (items.isEmpty() || position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    /**
     * Returns the raw count string only when the style is 3, whose row does not draw the count
     * itself; styles 1 and 2, invalid positions and null items give null.
     */
    public String getBadgeNum(int position) {
        if (items.isEmpty()) {
            return null;
        }
        if (position < 0 || position >= items.size()) {
            return null;
        }
        BusinessMineOrderManageCardResp.OrderDataInfo info = getItem(position);
        boolean typeSupport = styleType == 3;
        return info == null || !typeSupport ? null : info.getNumShow();
    }

    /**
     * When the list was empty, the whole set is refreshed; otherwise only the new tail is
     * announced. With 4 existing and 3 new items, the insertion starts at 7 - 3 = 4 with a count
     * of 3.
     */
    public void appendItems(List<BusinessMineOrderManageCardResp.OrderDataInfo> data) {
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
    public void onBindViewHolder(@NonNull OrderInfoViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            Iterator<Object> payloadIterator = payloads.iterator();
            while (payloadIterator.hasNext()) {
                Object payload = payloadIterator.next();
                if (payload == null) continue;

                Bundle bundle = (Bundle) payload;
                Iterator<String> keyIterator = bundle.keySet().iterator();
                while (keyIterator.hasNext()) {
                    String key = keyIterator.next();
                    if (badgeKey.equals(key)) {
                        BusinessMineOrderManageCardResp.OrderDataInfo info = items.get(position);
                        // Returning here also skips any payloads that remain for this row.
                        if (info == null) return;

                        String numShow = info.getNumShow();
                        // Uses the same count formatting as the full bind; style 3 shows no count,
                        // so there is nothing to refresh for it.
                        switch (styleType) {
                            // Style 1 appends "(n)" to the title, except when there is no user id,
                            // the count is empty or the count equals "0". For example, text Paid
                            // with count 3 gives Paid(3), and with count 0 gives Paid.
                            case 1: {
                                // 图标(带数量)
                                holder.binding.titleView.setText(info.getText() + ((noUserId || TextUtils.isEmpty(numShow) || "0".equals(numShow)) ? "" : "(" + numShow + ")"));
                                break;
                            }
                            // Style 2 shows "0" for a missing user id or an empty count, and
                            // otherwise the count string as given.
                            case 2: {
                                // 数量+标题
                                holder.binding.orderValueView.setText(noUserId || TextUtils.isEmpty(numShow) ? "0" : numShow);
                                break;
                            }
                            case 3: {
                                // 图标+标题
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
    }

    @Override
    public void onBindViewHolder(@NonNull OrderInfoViewHolder holder, int position) {
        // Every style case sets the visibility of both the icon and the value view, so a recycled
        // holder never keeps the layout of an earlier bind.
        BusinessMineOrderManageCardResp.OrderDataInfo info = items.get(position);
        if (info == null) return;

        // Empty when there is no card or no color, and then the title keeps its current color.
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        String textColor = cardResp == null ? "" : cardResp.getTextColor();
        String numShow = info.getNumShow();
        switch (styleType) {
            case 1: {
                // 图标(带数量)
                holder.binding.iconView.setVisibility(View.VISIBLE);
                holder.binding.orderValueView.setVisibility(View.GONE);
                GlideImageLoader.loadUrlSized(context, info.getIcon(), iconSize, iconSize, 0f, RoundedCornersTransformation.CornerType.ALL, 20, Color.WHITE, holder.binding.iconView);
                // Same count rule as the payload bind, so a later badge refresh produces identical
                // text.
                holder.binding.titleView.setText(info.getText() + ((noUserId || TextUtils.isEmpty(numShow) || "0".equals(numShow)) ? "" : "(" + numShow + ")"));
                if (!TextUtils.isEmpty(textColor)) {
                    holder.binding.titleView.setTextColor(Color.parseColor(textColor));
                }
                break;
            }
            case 2: {
                // 数量+标题
                holder.binding.iconView.setVisibility(View.GONE);
                holder.binding.orderValueView.setVisibility(View.VISIBLE);
                // A server count of "0" passes through unchanged; missing counts are also shown as
                // 0.
                holder.binding.orderValueView.setText(noUserId || TextUtils.isEmpty(numShow) ? "0" : numShow);
                holder.binding.titleView.setText(info.getText());
                if (!TextUtils.isEmpty(textColor)) {
                    holder.binding.titleView.setTextColor(Color.parseColor(textColor));
                }
                break;
            }
            case 3: {
                // 图标+标题
                holder.binding.iconView.setVisibility(View.VISIBLE);
                holder.binding.orderValueView.setVisibility(View.GONE);
                GlideImageLoader.loadUrlSized(context, info.getIcon(), iconSize, iconSize, 0f, RoundedCornersTransformation.CornerType.ALL, 20, Color.WHITE, holder.binding.iconView);
                holder.binding.titleView.setText(info.getText());
                if (!TextUtils.isEmpty(textColor)) {
                    holder.binding.titleView.setTextColor(Color.parseColor(textColor));
                }
                break;
            }
            // Style 0 and unknown styles set no views, but the click listener below is still
            // attached.
            case 0:
            default: {
                break;
            }
        }

        // The listener holds the position and item of this bind, and every rebind replaces it.
        holder.binding.getRoot().setOnClickListener(v -> {
            // 防止重复点击
            if (CommonUtil.isFastDoubleClick(holder.binding.getRoot())) return;

            if (itemClickCallback != null) {
                itemClickCallback.onData(position, 0, info);
            }
        });
    }

    @NonNull
    @Override
    public OrderInfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each holder receives iconSize when it is created and sizes its icon view with it.
        return new OrderInfoViewHolder(context, RecyclerItemBusinessMineOrderInfoBinding.inflate(LayoutInflater.from(context), parent, false), iconSize);
    }

    /**
     * Clearing and notifying first means appendItems then sees an empty list and does a full
     * refresh; a null or empty argument leaves the adapter empty.
     */
    public void setItems(List<BusinessMineOrderManageCardResp.OrderDataInfo> data) {
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendItems(data);
    }

    /**
     * Stores the new count on the first item whose id matches and posts a badgeKey payload so that
     * only that row's count is redrawn. An empty id returns at once, and an id that matches no
     * item changes nothing.
     */
    public void updateBadge(String id, String numShow) {
        if (TextUtils.isEmpty(id)) return;

        for (int i = 0; i < items.size(); ++i) {
            BusinessMineOrderManageCardResp.OrderDataInfo info = items.get(i);
            if (info != null && id.equals(info.getId())) {
                info.setNumShow(numShow);
                Bundle bundle = new Bundle();
                bundle.putString(badgeKey, numShow);
                notifyItemChanged(i, bundle);
                break;
            }
        }
    }

    public void setItemClickCallback(DataCallback<BusinessMineOrderManageCardResp.OrderDataInfo> itemClickCallback) {
        this.itemClickCallback = itemClickCallback;
    }

    static class OrderInfoViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerItemBusinessMineOrderInfoBinding binding;

        /**
         * Sets the icon view's layout width and height from iconSize through DensityUtil.dpToPx
         * before the first layout.
         */
        public OrderInfoViewHolder(Context context, @NonNull RecyclerItemBusinessMineOrderInfoBinding binding, int iconSize) {
            super(binding.getRoot());
            this.binding = binding;
            this.binding.iconView.getLayoutParams().width = DensityUtil.dpToPx(context, iconSize);
            this.binding.iconView.getLayoutParams().height = DensityUtil.dpToPx(context, iconSize);
        }
    }
}
