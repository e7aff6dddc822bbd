/*
 * Shows member data entries in a RecyclerView styled by the NumSetStyle2 of a
 * BusinessMineDataGroupCardResp. Each entry has a title, a main number and a secondary line made
 * of a prefix plus a second count. The constructor reads the card once: the divider flag, colours,
 * whether a user id exists and, for fixed-width layouts, a column width. Items enter via setItems
 * or appendItems. updateNum and updateSecNum change one item and send Bundle payloads that the
 * partial bind turns into single text updates. At each bind a layout listener compares the three
 * text widths with the column width and reports overflow through WidthOverflowListener, and taps
 * pass the item's link to the link listener.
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

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.BusinessMineDataGroupCardResp;
import cn.calsaza.uikit.databinding.RecyclerItemBusinessMineMemberDataStyle2Binding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.callback.DataCallback;

import app.util.AppInfoUtils;
import app.util.DensityUtil;
import app.util.UserSessionManager;

/**
 * desc    : 会员数据（样式二）Adapter
 */
public class BusinessMineMemberDataStyle2Adapter extends RecyclerView.Adapter<BusinessMineMemberDataStyle2Adapter.Style2ViewHolder> {

    /**
     * 占满一行
     */
    private boolean fixedWidth;
    /**
     * item列宽(仅对fixedWidth=true有效)
     */
    private int itemWidth;
    private final Context context;
    // 是否用户未授权
    private boolean zeroNum = true;
    /**
     * Null when the card or its NumSetStyle2 is null; the secondary prefix then becomes empty.
     */
    private BusinessMineDataGroupCardResp.NumSetStyle2 numSetStyle;
    private BusinessMineDataGroupCardResp.NumSetCardStyle numCardStyle;
    // 是否显示分隔线
    private boolean showDivider;
    /**
     * Items in display order, filled only by setItems and appendItems.
     */
    private final List<BusinessMineDataGroupCardResp.DataStyle2Info> items = new ArrayList<>();
    private DataCallback<String> linkListener;

    public BusinessMineMemberDataStyle2Adapter(Context context, BusinessMineDataGroupCardResp card, boolean fixedWidth, int columnCount) {
        this.context = context;
        this.numSetStyle = card == null ? null : card.getNumSetStyle2();
        this.numCardStyle = numSetStyle == null ? null : numSetStyle.getStyle();
        this.showDivider = card != null && card.isShowDivider();
        this.fixedWidth = fixedWidth;
        // Checked once at construction; with no user id both counts show "0" for this adapter's
        // lifetime.
        this.zeroNum = TextUtils.isEmpty(UserSessionManager.getCurrentUserId(context));
        if (fixedWidth && columnCount > 0) {
            // Splits the screen width minus both horizontal margins evenly; e.g. width 1080, a
            // margin of 48 after dpToPx and 3 columns give (1080 - 96) / 3 = 328. This reads
            // numCardStyle, so the card must carry a style whenever fixedWidth is true and
            // columnCount is positive.
            this.itemWidth = (int) ((float) (AppInfoUtils.getScreenWidth(context) - DensityUtil.dpToPx(context, numCardStyle.getHorizontalMargin()) * 2) / columnCount);
        }
    }

    // 查找在当前列表中的索引
    public int findItemIndex(String dataId) {
        if (TextUtils.isEmpty(dataId)) {
            return -1;
        }
        // Returns the first matching index, so with duplicate ids only the earliest item receives
        // updates.
        for (int i = 0; i < items.size(); i++) {
            BusinessMineDataGroupCardResp.DataStyle2Info item = items.get(i);
            if (item != null && dataId.equals(item.getId())) {
                return i;
            }
        }
        return -1;
    }

    // 追加item
    public void appendItems(List<BusinessMineDataGroupCardResp.DataStyle2Info> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        if (items.isEmpty()) {
            items.addAll(data);
            notifyDataSetChanged();
        } else {
            items.addAll(data);
            // The previous last item is refreshed so its divider appears; e.g. 4 items plus 1
            // gives size 5, so item 3 changes and 1 item is inserted at 4.
            notifyItemChanged(items.size() - data.size() - 1);
            notifyItemRangeInserted(items.size() - data.size(), data.size());
        }
    }

    // 清空后重新设置item
    public void setItems(List<BusinessMineDataGroupCardResp.DataStyle2Info> data) {
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendItems(data);
    }


    /**
     * 监听item宽度变化
     */
    private void onColumnWidthChanged(Style2ViewHolder viewHolder, View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The widest of the title, the main number and the secondary line decides whether the row
        // fits; the result is unboxed for the comparison below.
        Integer currentWidth = Collections.max(Arrays.asList(
                viewHolder.binding.titleView.getWidth(),
                viewHolder.binding.subtitleView.getWidth(),
                viewHolder.binding.countView.getWidth()
        ));
        // itemWidth is computed only when fixedWidth is true, so overflow is checked only then.
        if (fixedWidth && currentWidth > itemWidth && widthListener != null) {
            widthListener.onWidthOverflow();
        }
    }

    private void onItemClick(Style2ViewHolder viewHolder, int position, BusinessMineDataGroupCardResp.DataStyle2Info item, View view) {
        if (CommonUtil.isFastDoubleClick(viewHolder.binding.getRoot())) {
            return;
        }
        if (linkListener != null) {
            // Only the item's link is forwarded, along with the bound position and 0.
            linkListener.onData(position, 0, item.getLink());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull Style2ViewHolder holder, int position) {
        BusinessMineDataGroupCardResp.DataStyle2Info item = items.get(position);
        if (item == null) {
            return;
        }
        // The computed column width is reapplied on every full bind, which also restores it after
        // any partial change.
        if (fixedWidth) {
            holder.setItemWidth(itemWidth);
        }
        // 分隔线
        holder.binding.divider.setVisibility(showDivider && position != getItemCount() - 1 ? View.VISIBLE : View.GONE);
        // The title always uses getText; this style has no custom-text switch.
        holder.binding.titleView.setText(item.getText());
        String titleTextColor = numCardStyle == null ? "" : numCardStyle.getTextColor();
        if (!TextUtils.isEmpty(titleTextColor)) {
            holder.binding.titleView.setTextColor(Color.parseColor(titleTextColor));
        }
        // The secondary line is the prefix from numSetStyle followed by the count; with no
        // numSetStyle the prefix is empty.
        holder.binding.countView.setText((numSetStyle == null ? "" : numSetStyle.getSecData()) + (zeroNum ? "0" : item.getSecNum()));
        String secDataColor = numCardStyle == null ? "" : numCardStyle.getSecDataColor();
        if (!TextUtils.isEmpty(secDataColor)) {
            holder.binding.countView.setTextColor(Color.parseColor(secDataColor));
        }
        // subtitleView carries the main number, the value that updateNum changes.
        holder.binding.subtitleView.setText(zeroNum ? "0" : item.getNum());
        String numColor = numCardStyle == null ? "" : numCardStyle.getNumColor();
        if (!TextUtils.isEmpty(numColor)) {
            holder.binding.subtitleView.setTextColor(Color.parseColor(numColor));
        }
        // 监听宽度超框
        holder.binding.contentLayout.removeOnLayoutChangeListener(holder.layoutListener);
        holder.layoutListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> onColumnWidthChanged(holder, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
        holder.binding.contentLayout.addOnLayoutChangeListener(holder.layoutListener);
        // click
        holder.binding.getRoot().setOnClickListener(v -> onItemClick(holder, position, item, v));
    }

    @Override
    public void onBindViewHolder(@NonNull Style2ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list requests a full rebind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            BusinessMineDataGroupCardResp.DataStyle2Info item = items.get(position);
            if (item == null) {
                return;
            }
            for (Object payload : payloads) {
                if (payload == null) {
                    continue;
                }
                // Each payload is a Bundle from updateNum or updateSecNum; several may be merged
                // for one item, and each key is handled separately.
                Bundle bundle = (Bundle) payload;
                for (String key : bundle.keySet()) {
                    switch (key) {
                        // The main number is read from the item, which updateNum has already
                        // changed.
                        case numRefreshKey: {
                            holder.binding.subtitleView.setText(zeroNum ? "0" : item.getNum());
                            break;
                        }
                        case lowerRefreshKey: {
                            // Like the full bind, a user who is not signed in sees "0".
                            holder.binding.countView.setText((numSetStyle == null ? "" : numSetStyle.getSecData()) + (zeroNum ? "0" : item.getSecNum()));
                            break;
                        }
                        // Reapplies the computed column width without redrawing the texts.
                        case widthRefreshKey: {
                            if (fixedWidth) {
                                holder.setItemWidth(itemWidth);
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    @NonNull
    @Override
    public Style2ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // No listener is attached here; the full bind adds and replaces it.
        return new Style2ViewHolder(RecyclerItemBusinessMineMemberDataStyle2Binding.inflate(layoutInflater, parent, false));
    }

    /**
     * 改变数字
     */
    private final String numRefreshKey = "refreshNumValue";

    /**
     * Ignores unknown or empty ids; otherwise it stores the new main number and requests a partial
     * rebind of that single position.
     */
    public void updateNum(String dataId, String num) {
        int index = findItemIndex(dataId);
        if (index < 0) {
            return;
        }
        BusinessMineDataGroupCardResp.DataStyle2Info item = items.get(index);
        item.setNum(num);
        Bundle bundle = new Bundle();
        bundle.putString(numRefreshKey, num);
        notifyItemChanged(index, bundle);
    }

    /**
     * 改变数字（下部）
     */
    private final String lowerRefreshKey = "refreshNumLowerValue";

    /**
     * Like updateNum, but for the secondary count, which the partial bind rebuilds together with
     * its prefix.
     */
    public void updateSecNum(String dataId, String secNum) {
        int index = findItemIndex(dataId);
        if (index < 0) {
            return;
        }
        BusinessMineDataGroupCardResp.DataStyle2Info item = items.get(index);
        // Storing the value on the item keeps later full binds consistent with this partial
        // update.
        item.setSecNum(secNum);
        Bundle bundle = new Bundle();
        bundle.putString(lowerRefreshKey, secNum);
        notifyItemChanged(index, bundle);
    }

    /**
     * A final field initialised from a literal, so it is a constant usable as a case label, like
     * the other refresh keys.
     */
    private final String widthRefreshKey = "refreshItemWidth";

    /**
     * Implemented by the caller to react when an item's text no longer fits its fixed column.
     */
    public interface WidthOverflowListener {
        /**
         * item宽度超框
         */
        void onWidthOverflow();
    }

    private WidthOverflowListener widthListener;

    public void setLinkListener(DataCallback<String> linkListener) {
        this.linkListener = linkListener;
    }

    /**
     * Without a listener, overflow is measured but not reported.
     */
    public void setWidthListener(WidthOverflowListener widthListener) {
        this.widthListener = widthListener;
    }

    static class Style2ViewHolder extends RecyclerView.ViewHolder {

        private final RecyclerItemBusinessMineMemberDataStyle2Binding binding;
        /**
         * The listener added by the latest bind, kept so the next bind can remove it.
         */
        private View.OnLayoutChangeListener layoutListener;

        public Style2ViewHolder(@NonNull RecyclerItemBusinessMineMemberDataStyle2Binding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
        }

        /**
         * Writes the width into the root's layout params and reapplies them so the new width takes
         * effect on the next layout.
         */
        public void setItemWidth(int width) {
            if (binding == null) {
                return;
            }
            ViewGroup.LayoutParams lp = binding.getRoot().getLayoutParams();
            lp.width = width;
            binding.getRoot().setLayoutParams(lp);
        }
    }
}
