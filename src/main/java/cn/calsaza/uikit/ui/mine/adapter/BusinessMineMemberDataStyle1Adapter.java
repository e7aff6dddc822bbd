/*
 * Shows member data entries, each a title and a number, in a RecyclerView styled by the
 * NumSetStyle1 of a BusinessMineDataGroupCardResp. The constructor reads the card once: the
 * divider flag, custom text, colours, whether a user id exists and, for fixed-width layouts, the
 * width of one column. Items enter via setItems or appendItems. updateNum changes one item's
 * number in place and sends a Bundle payload, so the partial bind rewrites only the value text. A
 * layout listener per row reports, through WidthOverflowListener, when the text is wider than the
 * column, and taps pass the item's link to the link listener.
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
import cn.calsaza.uikit.databinding.RecyclerItemBusinessMineMemberDataStyle1Binding;

import java.util.ArrayList;
import java.util.List;

import app.callback.DataCallback;

import app.util.AppInfoUtils;
import app.util.DensityUtil;
import app.util.UserSessionManager;

/**
 * desc    : 会员数据（样式一）Adapter
 */
public class BusinessMineMemberDataStyle1Adapter extends RecyclerView.Adapter<BusinessMineMemberDataStyle1Adapter.Style1ViewHolder> {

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
     * Null when the card or its NumSetStyle1 is null; binding then falls back to the layout's
     * colours.
     */
    private BusinessMineDataGroupCardResp.NumSetStyle1 numSetStyle;
    private BusinessMineDataGroupCardResp.NumSetCardStyle numCardStyle;
    // 是否显示分隔线
    private boolean showDivider;
    // 是否使用定制化文案
    private boolean customizedText;
    /**
     * Items in display order, filled only by setItems and appendItems.
     */
    private final List<BusinessMineDataGroupCardResp.DataStyle1Info> items = new ArrayList<>();
    private DataCallback<String> linkListener;

    public BusinessMineMemberDataStyle1Adapter(Context context, BusinessMineDataGroupCardResp card, boolean fixedWidth, int columnCount) {
        this.context = context;
        this.numSetStyle = card == null ? null : card.getNumSetStyle1();
        this.numCardStyle = numSetStyle == null ? null : numSetStyle.getStyle();
        // When true, titles use getShowText instead of getText.
        this.customizedText = numSetStyle != null && numSetStyle.isTextCustomized();
        this.showDivider = card != null && card.isShowDivider();
        this.fixedWidth = fixedWidth;
        // Evaluated once, so the adapter keeps showing "0" or real numbers according to whether a
        // user id existed when it was built.
        this.zeroNum = TextUtils.isEmpty(UserSessionManager.getCurrentUserId(context));
        if (fixedWidth && columnCount > 0) {
            // Splits the screen width minus both horizontal margins evenly; e.g. width 1080, a
            // margin of 48 after dpToPx and 4 columns give (1080 - 96) / 4 = 246. This path reads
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
        // Linear scan that returns the first match, so with duplicate ids only the earliest item
        // is ever updated.
        for (int i = 0; i < items.size(); i++) {
            BusinessMineDataGroupCardResp.DataStyle1Info item = items.get(i);
            if (item != null && dataId.equals(item.getId())) {
                return i;
            }
        }
        return -1;
    }

    // 追加item
    public void appendItems(List<BusinessMineDataGroupCardResp.DataStyle1Info> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        if (items.isEmpty()) {
            items.addAll(data);
            notifyDataSetChanged();
        } else {
            items.addAll(data);
            // The old last item is refreshed because it stops being last and now needs its
            // divider; e.g. 3 items plus 2 gives size 5, so item 2 changes and 2 items are
            // inserted at 3.
            notifyItemChanged(items.size() - data.size() - 1);
            notifyItemRangeInserted(items.size() - data.size(), data.size());
        }
    }

    // 清空后重新设置item
    public void setItems(List<BusinessMineDataGroupCardResp.DataStyle1Info> data) {
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendItems(data);
    }

    /**
     * 监听item宽度变化
     */
    private void onColumnWidthChanged(Style1ViewHolder viewHolder, View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The wider of the title and value texts is what must fit into the column.
        int currentWidth = Math.max(viewHolder.binding.titleText.getWidth(), viewHolder.binding.valueText.getWidth());
        // itemWidth is computed only when fixedWidth is true, so overflow is checked only then.
        if (fixedWidth && currentWidth > itemWidth && widthListener != null) {
            widthListener.onWidthOverflow();
        }
    }

    private void onItemClick(Style1ViewHolder viewHolder, int position, BusinessMineDataGroupCardResp.DataStyle1Info item, View view) {
        if (CommonUtil.isFastDoubleClick(viewHolder.binding.getRoot())) {
            return;
        }
        if (linkListener != null) {
            // Only the item's link goes to the listener, along with the bound position and 0.
            linkListener.onData(position, 0, item.getLink());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull Style1ViewHolder holder, int position) {
        BusinessMineDataGroupCardResp.DataStyle1Info item = items.get(position);
        if (item == null) {
            return;
        }
        // Each bind reapplies the computed column width to the row's root view.
        if (fixedWidth) {
            holder.setItemWidth(itemWidth);
        }
        // 分隔线
        holder.binding.divider.setVisibility(showDivider && position != getItemCount() - 1 ? View.VISIBLE : View.GONE);
        holder.binding.titleText.setText(customizedText ? item.getShowText() : item.getText());
        String titleTextColor = numCardStyle == null ? "" : numCardStyle.getTextColor();
        if (!TextUtils.isEmpty(titleTextColor)) {
            holder.binding.titleText.setTextColor(Color.parseColor(titleTextColor));
        }
        // A user with no id sees "0" rather than the item's number.
        holder.binding.valueText.setText(zeroNum ? "0" : item.getNum());
        String numColor = numCardStyle == null ? "" : numCardStyle.getNumColor();
        if (!TextUtils.isEmpty(numColor)) {
            holder.binding.valueText.setTextColor(Color.parseColor(numColor));
        }
        // click
        holder.binding.getRoot().setOnClickListener(v -> onItemClick(holder, position, item, v));
    }

    @Override
    public void onBindViewHolder(@NonNull Style1ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind was requested, so the full bind runs.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            BusinessMineDataGroupCardResp.DataStyle1Info item = items.get(position);
            if (item == null) {
                return;
            }
            for (Object payload : payloads) {
                if (payload == null) {
                    continue;
                }
                // Payloads are the Bundles built by updateNum; several may be queued for one item,
                // and each key in a bundle is handled on its own.
                Bundle bundle = (Bundle) payload;
                for (String key : bundle.keySet()) {
                    switch (key) {
                        // numRefreshKey and widthRefreshKey are final fields initialised from
                        // literals, so they count as constants and may serve as case labels.
                        case numRefreshKey:
                            // The number is read from the item, which updateNum has already
                            // updated, rather than from the bundle.
                            String num = item.getNum();
                            // Like the full bind, a user who is not signed in sees "0".
                            holder.binding.valueText.setText(zeroNum ? "0" : num);
                            break;
                        case widthRefreshKey:
                            if (fixedWidth) {
                                holder.setItemWidth(0);
                            }
                            break;
                    }
                }
            }
        }
    }

    @NonNull
    @Override
    public Style1ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // The layout listener is added once per holder here, so rebinding never stacks more
        // listeners; it measures the holder's current texts on each layout change.
        Style1ViewHolder holder = new Style1ViewHolder(RecyclerItemBusinessMineMemberDataStyle1Binding.inflate(layoutInflater, parent, false));
        // 监听宽度超框
        holder.binding.container.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> onColumnWidthChanged(holder, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom));
        return holder;
    }

    /**
     * 改变num
     */
    private final String numRefreshKey = "refreshNumValue";

    /**
     * Does nothing for an unknown or empty id; otherwise it stores the number on the item and
     * requests a partial rebind of that position only.
     */
    public void updateNum(String dataId, String num) {
        int index = findItemIndex(dataId);
        if (index < 0) {
            return;
        }
        BusinessMineDataGroupCardResp.DataStyle1Info item = items.get(index);
        // Mutating the item keeps a later full rebind consistent with the partial update.
        item.setNum(num);
        Bundle bundle = new Bundle();
        bundle.putString(numRefreshKey, num);
        notifyItemChanged(index, bundle);
    }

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

    static class Style1ViewHolder extends RecyclerView.ViewHolder {

        private final RecyclerItemBusinessMineMemberDataStyle1Binding binding;

        public Style1ViewHolder(@NonNull RecyclerItemBusinessMineMemberDataStyle1Binding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
        }

        /**
         * Setting lp.width alone would not trigger a new layout; setLayoutParams applies it.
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
