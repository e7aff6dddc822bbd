/*
 * Shows a row of member data cells, each a title above a number, styled by the NumSetStyle3 part
 * of a data group card response. The constructor reads the colours, the divider flag and the login
 * state once. In fixed-width mode it splits the screen width, less both horizontal margins, into
 * equal columns. Items arrive through setItems or appendItems. updateNum changes one number and
 * posts a Bundle payload, so the payload bind rewrites only the value text. A click passes the
 * item's link to the click listener, and layout changes report overflow to the overflow listener.
 */
package cn.calsaza.uikit.ui.mine.adapter;

import android.annotation.SuppressLint;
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
import app.util.AppInfoUtils;
import app.util.DensityUtil;
import app.util.UserSessionManager;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.BusinessMineDataGroupCardResp;
import cn.calsaza.nativeui.server.resp.BusinessMineDataGroupCardResp.DataStyle3Info;
import cn.calsaza.uikit.databinding.RecyclerItemBusinessMineMemberDataStyle3Binding;

import java.util.ArrayList;
import java.util.List;

public class BusinessMineMemberDataStyle3Adapter extends RecyclerView.Adapter<BusinessMineMemberDataStyle3Adapter.ItemViewHolder> {

    /**
     * Display order equals list order. Null entries are allowed: the bind methods return early on
     * them and findPositionById skips them.
     */
    private final List<DataStyle3Info> items = new ArrayList<>();
    private final Context context;
    /**
     * Both style fields stay null when the response or its style is missing; the bind then keeps
     * the colours from the layout.
     */
    private BusinessMineDataGroupCardResp.NumSetStyle3 numSetStyle;
    private BusinessMineDataGroupCardResp.NumSetCardStyle cardStyle;
    private boolean showDivider;
    private boolean fixedWidth;
    /**
     * Cell width in pixels. It is computed only when fixedWidth is true and colNum is positive;
     * otherwise it stays 0.
     */
    private int itemWidth;

    private DataCallback<String> itemClickListener;
    // Without a current user every value is shown as "0"
    private boolean isLoggedOut = true;
    private OverflowListener overflowListener;

    /**
     * These keys name the partial refreshes. As final fields set from literals they are constant
     * variables, which lets the payload switch use them as case labels.
     */
    private final String numRefreshKey = "refreshNumValue";
    private final String widthRefreshKey = "refreshItemWidth";


    public BusinessMineMemberDataStyle3Adapter(Context context, BusinessMineDataGroupCardResp resp,
                                               boolean fixedWidth, int colNum) {
        this.context = context;
        this.numSetStyle = resp == null ? null : resp.getNumSetStyle3();
        this.cardStyle = this.numSetStyle != null ? this.numSetStyle.getStyle() : null;
        this.showDivider = resp != null && resp.isShowDivider();
        this.fixedWidth = fixedWidth;
        // The login state is read once, so a later login or logout is not shown until a new
        // adapter is built.
        isLoggedOut = TextUtils.isEmpty(UserSessionManager.getCurrentUserId(context));

        // Example: a 1080 px screen and a 16 dp margin at density 3 give 48 px per side, so 1080 -
        // 96 = 984. With colNum 4, itemWidth is 246.
        if(this.fixedWidth && colNum > 0) {
            int screenWidth = AppInfoUtils.getScreenWidth(context);
            // cardStyle is dereferenced here, so fixed-width mode needs a response that carries a
            // style.
            float w = screenWidth - DensityUtil.dpToPx(context, cardStyle.getHorizontalMargin()) * 2;
            itemWidth = (int) (w / colNum);
        }
    }

    /**
     * Replaces the contents. An empty or null list leaves the adapter empty, and an already empty
     * adapter sends no clear notification.
     */
    public void setItems(List<DataStyle3Info> items) {
        if(!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }

        appendItems(items);
    }

    public void appendItems(List<DataStyle3Info> items) {
        if(items != null && !items.isEmpty()) {
            if(this.items.isEmpty()) {
                this.items.addAll(items);
                notifyDataSetChanged();

            } else {
                this.items.addAll(items);
                // The old last item is redrawn because its divider was hidden while it was last.
                // Example: 3 items plus 2 gives size 5, so position 2 changes and positions 3 and
                // 4 are inserted.
                notifyItemChanged(this.items.size() - items.size() - 1);
                notifyItemRangeInserted(this.items.size() - items.size(), items.size());
            }
        }
    }

    /**
     * Linear scan that returns the first item with an equal id. It returns -1 for an empty id or
     * when nothing matches.
     */
    public int findPositionById(String id) {
        if (TextUtils.isEmpty(id)) {
            return -1;
        }

        for (int i = 0; i < items.size(); i++) {
            DataStyle3Info item = items.get(i);
            if (item != null && id.equals(item.getId())) {
                return i;
            }
        }

        return -1;
    }

    public void updateNum(String id, String num) {
        int position = findPositionById(id);
        if(position < 0 || position >= items.size()) {
            return;
        }
        DataStyle3Info info = items.get(position);
        // An empty number is stored as "0", so a later full bind shows the same text as the
        // payload path.
        info.setNum(TextUtils.isEmpty(num) ? "0" : num);

        Bundle bundle = new Bundle();
        String textStr = TextUtils.isEmpty(num) ? "0" : num;
        // The payload handler reads the number back from the item, so only the Bundle's key picks
        // the refresh.
        bundle.putString(numRefreshKey, textStr);
        notifyItemChanged(position, bundle);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder,
                                 @SuppressLint("RecyclerView") int position) {
        DataStyle3Info dataStyleInfo = items.get(position);
        if(dataStyleInfo == null) {
            return;
        }

        // The width is set on every bind, because a recycled holder may come from another adapter
        // state.
        if(this.fixedWidth) {
            holder.setItemWidth(itemWidth);
        }
        // The divider appears under every cell except the last, and only when the response asks
        // for dividers.
        holder.binding.divider.setVisibility(showDivider && position != getItemCount() - 1 ? View.VISIBLE : View.GONE);

        holder.binding.titleView.setText(dataStyleInfo.getText());
        // Color.parseColor throws IllegalArgumentException on a malformed colour string, so any
        // non-empty value must be a valid colour.
        if(!TextUtils.isEmpty(this.cardStyle == null ? "" : this.cardStyle.getTextColor())) {
            holder.binding.titleView.setTextColor(Color.parseColor(this.cardStyle.getTextColor()));
        }

        // Logged-in values get a leading "+". A payload refresh writes the number the same way.
        holder.binding.valueView.setText(isLoggedOut ? "0" : ("+" + dataStyleInfo.getNum()));
        if(!TextUtils.isEmpty(this.cardStyle == null ? "" : this.cardStyle.getNumColor())) {
            holder.binding.valueView.setTextColor(Color.parseColor(this.cardStyle.getNumColor()));
        }

        // The lambda captures the position from bind time. It stays in use until the holder is
        // bound again.
        holder.binding.getRoot().setOnClickListener(v -> {
            onItemClick(holder, position, dataStyleInfo, v);
        });

        // The listener from an earlier bind is removed before a new one is added, so a recycled
        // holder keeps a single listener.
        if (holder.layoutListener != null) {
            holder.binding.contentLayout.removeOnLayoutChangeListener(holder.layoutListener);
        }
        holder.layoutListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            onLayoutChanged(holder, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
        };
        holder.binding.contentLayout.addOnLayoutChangeListener(holder.layoutListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position,
                                 @NonNull List<Object> payloads) {
        // No payload means a full rebind; otherwise only the keys found in each Bundle are
        // applied.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            DataStyle3Info item = items.get(position);
            if (item == null) {
                return;
            }

            for (Object obj : payloads) {
                if (obj == null) {
                    continue;
                }

                // Every non-null payload is cast to Bundle, so any other payload type would throw
                // ClassCastException here.
                Bundle bundle = (Bundle) obj;
                for (String key : bundle.keySet()) {
                    switch (key) {
                        // Like the full bind, this path honours the logged-out state and the "+"
                        // prefix.
                        case numRefreshKey -> {
                            String num = item.getNum();
                            holder.binding.valueView.setText(isLoggedOut ? "0" : ("+" + num));
                        }
                        case widthRefreshKey -> {
                            if (this.fixedWidth) {
                                holder.setItemWidth(itemWidth);
                            }
                        }
                    }
                }
            }
        }
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(RecyclerItemBusinessMineMemberDataStyle3Binding.inflate(LayoutInflater.from(context), parent, false));
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerItemBusinessMineMemberDataStyle3Binding binding;
        private View.OnLayoutChangeListener layoutListener;

        public ItemViewHolder(RecyclerItemBusinessMineMemberDataStyle3Binding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Writes the width into the root view's existing layout params and sets them back, which
         * triggers a new layout pass.
         */
        public void setItemWidth(int width) {
            if(binding == null) {
                return;
            }
            ViewGroup.LayoutParams layoutParams = binding.getRoot().getLayoutParams();
            layoutParams.width = width;
            binding.getRoot().setLayoutParams(layoutParams);
        }
    }

    /**
     * Overflow means the wider of the title and the value is wider than the computed cell width.
     * It is checked only when fixedWidth is true, since only then is that width computed.
     */
    private void onLayoutChanged(ItemViewHolder holder, View v, int left, int top, int right, int bottom,
                                 int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The wider of the two texts is compared with itemWidth. When fixedWidth is false,
        // itemWidth is not in use and no overflow is reported.
        int width = Math.max(holder.binding.titleView.getWidth(), holder.binding.valueView.getWidth());
        if(fixedWidth && width > itemWidth) {
            if(overflowListener != null) {
                overflowListener.onOverflow();
            }
        }
    }

    private void onItemClick(@NonNull ItemViewHolder holder, int pos, DataStyle3Info styleInfo, View v) {
        // When CommonUtil.isFastDoubleClick returns true for the root view, the click is dropped.
        if (CommonUtil.isFastDoubleClick(holder.binding.getRoot())) {
            return;
        }

        if (itemClickListener != null) {
            // The listener receives the bind-time position, 0 and the item's link.
            itemClickListener.onData(pos, 0, styleInfo.getLink());
        }
    }

    public void setItemClickListener(DataCallback<String> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOverflowListener(OverflowListener overflowListener) {
        this.overflowListener = overflowListener;
    }

    public interface OverflowListener {
        void onOverflow();
    }
}
