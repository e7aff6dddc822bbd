/*
 * Shows a row of member data cells, a title above a plain number, styled by the NumSetStyle4 part
 * of a data group card response. The title comes from showText or text, depending on the style's
 * text-customized flag. The constructor reads the colours, the divider flag and the login state
 * once. When fixed width is on, it sets each cell to a third of the screen width less both
 * margins. Lists enter through setItems or appendItems. updateNum changes one number with a Bundle
 * payload handled by the payload bind. Clicks forward the item link, and layout changes report
 * overflow.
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
import cn.calsaza.nativeui.server.resp.BusinessMineDataGroupCardResp.DataStyle4Info;
import cn.calsaza.uikit.databinding.RecyclerItemBusinessMineMemberDataStyle4Binding;

import java.util.ArrayList;
import java.util.List;

public class BusinessMineMemberDataStyle4Adapter extends RecyclerView.Adapter<BusinessMineMemberDataStyle4Adapter.ItemViewHolder> {

    /**
     * Order matches display order. Null entries are skipped by the bind methods and by
     * findPositionById.
     */
    private final List<DataStyle4Info> items = new ArrayList<>();
    private final Context context;
    private BusinessMineDataGroupCardResp.NumSetStyle4 numSetStyle;
    private BusinessMineDataGroupCardResp.NumSetCardStyle cardStyle;
    /**
     * When true, the title shows getShowText instead of getText. It is false when the response has
     * no NumSetStyle4.
     */
    private boolean isTextCustomized;
    private boolean showDivider;
    private boolean fixedWidth;
    /**
     * Pixel width of one cell, set only in fixed-width mode; otherwise 0.
     */
    private int itemWidth;

    private DataCallback<String> itemClickListener;
    // Without a current user every value is shown as "0"
    private boolean isLoggedOut = true;
    private OverflowListener overflowListener;

    /**
     * These are constant variables, because they are final and set from literals, which is why
     * they can serve as case labels in the payload switch.
     */
    private final String numRefreshKey = "refreshNumValue";
    private final String widthRefreshKey = "refreshItemWidth";


    public BusinessMineMemberDataStyle4Adapter(Context context, BusinessMineDataGroupCardResp resp,
                                               boolean fixedWidth) {
        this.context = context;
        this.numSetStyle = resp == null ? null : resp.getNumSetStyle4();
        this.cardStyle = this.numSetStyle != null ? this.numSetStyle.getStyle() : null;
        this.isTextCustomized = this.numSetStyle != null && this.numSetStyle.isTextCustomized();
        this.showDivider = resp != null && resp.isShowDivider();
        this.fixedWidth = fixedWidth;
        // Read only here, so a change of user needs a new adapter before the numbers appear.
        isLoggedOut = TextUtils.isEmpty(UserSessionManager.getCurrentUserId(context));

        // The column count is fixed at three. Example: a 1080 px screen with a 16 dp margin at
        // density 3 gives (1080 - 96) / 3 = 328, and integer division drops any remainder.
        if(this.fixedWidth) {
            int screenWidth = AppInfoUtils.getScreenWidth(context);
            // cardStyle is dereferenced here, so fixed-width mode depends on a response that
            // carries a style.
            int w = screenWidth - DensityUtil.dpToPx(context, cardStyle.getHorizontalMargin()) * 2;
            itemWidth = w / 3;
        }
    }

    /**
     * Clears the old contents, notifying only if there were any, then appends. A null or empty
     * list leaves the adapter empty.
     */
    public void setItems(List<DataStyle4Info> items) {
        if(!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }

        appendItems(items);
    }

    public void appendItems(List<DataStyle4Info> items) {
        if(items != null && !items.isEmpty()) {
            if(this.items.isEmpty()) {
                this.items.addAll(items);
                notifyDataSetChanged();

            } else {
                this.items.addAll(items);
                // The previous last cell is rebound so its divider, hidden while it was last, now
                // shows. Example: 4 items plus 3 gives size 7, so position 3 changes and positions
                // 4 to 6 are inserted.
                notifyItemChanged(this.items.size() - items.size() - 1);
                notifyItemRangeInserted(this.items.size() - items.size(), items.size());
            }
        }
    }

    /**
     * Returns the index of the first non-null item with an equal id, or -1 for an empty id or no
     * match.
     */
    public int findPositionById(String id) {
        if (TextUtils.isEmpty(id)) {
            return -1;
        }

        for (int i = 0; i < items.size(); i++) {
            DataStyle4Info item = items.get(i);
            if (item != null && id.equals(item.getId())) {
                return i;
            }
        }

        return -1;
    }

    public void updateNum(String id, String num) {
        int position = findPositionById(id);
        if(position < 0) {
            return;
        }

        DataStyle4Info info = items.get(position);
        // Unlike the style 3 adapter, the value is stored as given, empty or null included.
        info.setNum(num);

        Bundle bundle = new Bundle();
        // The payload path reads the number from the item, not from this Bundle, so the key alone
        // triggers the refresh.
        bundle.putString(numRefreshKey, num);
        notifyItemChanged(position, bundle);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder,
                                 @SuppressLint("RecyclerView") int position) {
        DataStyle4Info dataStyleInfo = items.get(position);
        if(dataStyleInfo == null) {
            return;
        }

        if(this.fixedWidth) {
            holder.setItemWidth(itemWidth);
        }
        // Every cell but the last gets a divider when dividers are enabled.
        holder.binding.divider.setVisibility(showDivider && position != getItemCount() - 1 ? View.VISIBLE : View.GONE);

        holder.binding.titleView.setText(isTextCustomized ?
                dataStyleInfo.getShowText() : dataStyleInfo.getText());
        // A non-empty colour string must parse; Color.parseColor throws IllegalArgumentException
        // on a bad one.
        if(!TextUtils.isEmpty(this.cardStyle == null ? "" : this.cardStyle.getTextColor())) {
            holder.binding.titleView.setTextColor(Color.parseColor(this.cardStyle.getTextColor()));
        }

        // Logged-out cells show "0" whatever number the item holds.
        holder.binding.digitView.setText(isLoggedOut ? "0" : dataStyleInfo.getNum());
        if(!TextUtils.isEmpty(this.cardStyle == null ? "" : this.cardStyle.getNumColor())) {
            holder.binding.digitView.setTextColor(Color.parseColor(this.cardStyle.getNumColor()));
        }

        // The layout listener is added once per holder and kept across rebinds.
        if (holder.layoutListener == null) {
            holder.layoutListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                onLayoutChanged(holder, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
            };
            holder.binding.contentLayout.addOnLayoutChangeListener(holder.layoutListener);
        }
        // The position is captured at bind time and reused for clicks until the next bind of this
        // holder.
        holder.binding.getRoot().setOnClickListener(v -> {
            onItemClick(holder, position, dataStyleInfo, v);
        });
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position,
                                 @NonNull List<Object> payloads) {
        // Without payloads the full bind runs; otherwise each Bundle key found applies its partial
        // refresh.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            DataStyle4Info item = items.get(position);
            if (item == null) {
                return;
            }

            for (Object obj : payloads) {
                if (obj == null) {
                    continue;
                }

                // Non-null payloads are assumed to be Bundles; any other type would throw
                // ClassCastException.
                Bundle bundle = (Bundle) obj;
                for (String key : bundle.keySet()) {
                    switch (key) {
                        case numRefreshKey -> {
                            String num = item.getNum();
                            holder.binding.digitView.setText(isLoggedOut ? "0" : num);
                        }
                        case widthRefreshKey -> {
                            if (this.fixedWidth) {
                                holder.setItemWidth(0);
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
        return new ItemViewHolder(RecyclerItemBusinessMineMemberDataStyle4Binding.inflate(LayoutInflater.from(context), parent, false));
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerItemBusinessMineMemberDataStyle4Binding binding;
        private View.OnLayoutChangeListener layoutListener;

        public ItemViewHolder(RecyclerItemBusinessMineMemberDataStyle4Binding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Updates the width in the root's layout params and reassigns them so the view is measured
         * again.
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

    private void onLayoutChanged(ItemViewHolder holder, View v, int left, int top, int right, int bottom,
                            int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Overflow means the wider of the title and the digit exceeds itemWidth, and it is checked
        // only in fixed-width mode.
        int width = Math.max(holder.binding.titleView.getWidth(), holder.binding.digitView.getWidth());
        if(fixedWidth && width > itemWidth) {
            if(overflowListener != null) {
                overflowListener.onOverflow();
            }
        }
    }

    private void onItemClick(@NonNull ItemViewHolder holder, int pos, DataStyle4Info styleInfo, View v) {
        // A click is ignored when CommonUtil.isFastDoubleClick returns true for the root view.
        if (CommonUtil.isFastDoubleClick(holder.binding.getRoot())) {
            return;
        }

        if (itemClickListener != null) {
            // Forwards the bind-time position, 0 and the item's link.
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
