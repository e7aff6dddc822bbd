/*
 * RecyclerView adapter for the counters in the job management card. Each row shows a number and a
 * caption, and a tap passes the item's link string to the registered DataCallback. updateNum finds
 * an item by id, changes its stored values and posts a Bundle payload. The payload overload of
 * onBindViewHolder then rewrites only the number text, not the whole row. Whenever the constructor
 * found no current user id, or a number is empty, the number shows as "0".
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
import cn.calsaza.nativeui.server.resp.BusinessMineJobManageCardResp;
import cn.calsaza.uikit.databinding.RecyclerItemBusinessMineRecruitManagerNumberAreaBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.callback.DataCallback;

import app.util.DrawableUtils;
import app.util.UserSessionManager;

public class BusinessMineJobManageNumberAreaAdapter extends RecyclerView.Adapter<BusinessMineJobManageNumberAreaAdapter.NumberViewHolder> {
    private final List<BusinessMineJobManageCardResp.NumShowInfo> items = new ArrayList<>();
    private final Context context;

    private BusinessMineJobManageCardResp resp;
    /**
     * Read once in the constructor, so a user id that appears later does not change what this
     * adapter shows.
     */
    private boolean isTokenEmpty = false;

    private DataCallback<String> itemClickListener;

    public BusinessMineJobManageNumberAreaAdapter(Context context, BusinessMineJobManageCardResp resp) {
        this.context = context;
        this.resp = resp;
        String messageKey = UserSessionManager.getCurrentUserId(context);
        isTokenEmpty = TextUtils.isEmpty(messageKey);
    }

    @Override
    public void onBindViewHolder(@NonNull NumberViewHolder holder, int position) {
        BusinessMineJobManageCardResp.NumShowInfo item = items.get(position);
        if (item == null) {
            return;
        }


        // For example, num "12" with a user id shows "12", while a null num or no user id shows
        // "0".
        holder.binding.labelView.setText(isTokenEmpty == true || TextUtils.isEmpty(item.getNum()) ? "0" : item.getNum());

        String numColor = resp == null ? "" : resp.getNumColor();
        if (!TextUtils.isEmpty(numColor)) {
            holder.binding.labelView.setTextColor(Color.parseColor(numColor));
        }

        // The caption prefers showText and falls back to text when showText is empty.
        String showText = TextUtils.isEmpty(item.getShowText()) ? item.getText() : item.getShowText();
        holder.binding.numberView.setText(showText);

        String textColor = resp == null ? "" : resp.getNumTextColor();
        float numTextAlpha = resp == null ? 1F : resp.getNumTextAlpha();

        if (!TextUtils.isEmpty(textColor)) {
            // The caption colour combines the colour string with the alpha, which defaults to 1
            // without a response, and is applied only when the colour is non-empty.
            holder.binding.numberView.setTextColor(DrawableUtils.colorWithAlpha(numTextAlpha, textColor));
        }

        // Set on every full bind so a reused view reports its current item.
        holder.binding.getRoot().setOnClickListener(v -> onItemClick(holder, position, item, v));
    }

    @Override
    public void onBindViewHolder(@NonNull NumberViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payload, the row gets a full bind. With a payload, only the count is redrawn,
        // with the same signed-out "0" rule.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            for (Object obj : payloads) {
                if (obj == null) {
                    continue;
                }
                // Every non-null payload is cast to Bundle, so only Bundles like the one updateNum
                // posts may be passed; any other type throws ClassCastException.
                Bundle bundle = (Bundle) obj;
                Set<String> keys = bundle.keySet();
                for (String key : keys) {
                    // Only the refreshNum key is handled; any other keys in the Bundle are
                    // ignored.
                    if (refreshNumKey.equals(key)) {
                        String num = bundle.getString(refreshNumKey, "");
                        if (holder.binding != null) {
                            holder.binding.labelView.setText(isTokenEmpty || TextUtils.isEmpty(num) ? "0" : num);
                        }
                    }
                }
            }
        }
    }

    @NonNull
    @Override
    public NumberViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerItemBusinessMineRecruitManagerNumberAreaBinding binding = RecyclerItemBusinessMineRecruitManagerNumberAreaBinding.inflate(LayoutInflater.from(context), parent, false);
        return new NumberViewHolder(binding);
    }

    public void setItems(List<BusinessMineJobManageCardResp.NumShowInfo> items) {
        if (!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }
        addItems(items);
    }

    /**
     * A linear scan by id that returns the position of the first match, or -1 for an empty id or
     * when nothing matches.
     */
    private int indexOfNumId(String numId) {
        if (TextUtils.isEmpty(numId)) {
            return -1;
        }

        for (BusinessMineJobManageCardResp.NumShowInfo item : items) {
            if (item == null) {
                continue;
            }

            String tempId = item.getId();
            if (numId.equals(tempId)) {
                return items.indexOf(item);
            }

        }
        return -1;
    }

    public void addItems(List<BusinessMineJobManageCardResp.NumShowInfo> items) {
        if (items == null || items.isEmpty()) {
            return;
        }

        if (this.items.isEmpty()) {
            this.items.addAll(items);
            notifyDataSetChanged();
        } else {
            int startPosition = this.items.size();
            this.items.addAll(items);
            notifyItemRangeInserted(startPosition, items.size());
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    public BusinessMineJobManageCardResp.NumShowInfo getItem(int position) {
        // Positions outside 0 to size-1 give null instead of throwing.
        if (items.isEmpty() || position < 0 || position >= items.size()) {
            return null;
        }

        return items.get(position);
    }

    public String getItemTag(int position) {
        if (items.isEmpty() || position < 0 || position >= items.size()) {
            return null;
        }

        BusinessMineJobManageCardResp.NumShowInfo item = getItem(position);
        boolean showTag = item == null ? false : item.isShowTag();
        // A tag is returned only when the item exists and its showTag flag is true; otherwise the
        // result is null.
        return item == null || !showTag ? null : item.getTag();
    }

    private void onItemClick(NumberViewHolder holder, int position, BusinessMineJobManageCardResp.NumShowInfo item, View v) {
        if (CommonUtil.isFastDoubleClick(holder.binding.getRoot())) {
            return;
        }

        if (itemClickListener != null) {
            // The link string is sent instead of the item, with 0 as the second argument.
            itemClickListener.onData(position, 0, item.getLink());
        }
    }

    public void setItemClickListener(DataCallback<String> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 刷新条目号码
     */
    private final String refreshNumKey = "refreshNum";

    /**
     * For example, an id found at index 2 sets num and showTag on that stored item and calls
     * notifyItemChanged(2, bundle), which redraws only the number. The showTag change is read back
     * through getItemTag. An unknown or empty id does nothing.
     */
    public void updateNum(String numId, String num, boolean showTag) {
        int index = indexOfNumId(numId);
        if (index < 0 || index >= items.size()) {
            return;
        }

        BusinessMineJobManageCardResp.NumShowInfo item = items.get(index);
        // The stored item is changed in place so a later full bind shows the same number as the
        // partial one.
        item.setNum(num);
        item.setShowTag(showTag);

        Bundle bundle = new Bundle();
        bundle.putString(refreshNumKey, num);
        notifyItemChanged(index, bundle);
    }

    static class NumberViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerItemBusinessMineRecruitManagerNumberAreaBinding binding;

        public NumberViewHolder(RecyclerItemBusinessMineRecruitManagerNumberAreaBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
