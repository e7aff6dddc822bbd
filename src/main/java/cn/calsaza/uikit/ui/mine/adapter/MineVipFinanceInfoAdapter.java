/*
 * Backs a RecyclerView of finance options, binding each option's text to valueText and its number
 * to titleText, with colours taken from the FinanceCardInfo given to the constructor.
 * updateOptionValue changes one option's number and posts a Bundle payload, and the payload bind
 * then rewrites only titleText. Taps pass a fast-double-click guard before the registered
 * DataCallback receives the position and the option's link.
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
import cn.calsaza.nativeui.server.resp.MineFinanceOption;
import cn.calsaza.nativeui.server.resp.MineMemberCenterCardResp;
import cn.calsaza.uikit.databinding.RecyclerItemMineVipFinanceInfoBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.callback.DataCallback;

public class MineVipFinanceInfoAdapter extends RecyclerView.Adapter<MineVipFinanceInfoAdapter.ItemViewHolder> {
    private final List<MineFinanceOption> options;
    private final Context context;
    private DataCallback<String> clickListener;
    /**
     * Used only for text colours; when null, both labels keep the layout's colours.
     */
    private MineMemberCenterCardResp.FinanceCardInfo financeInfo;
    /**
     * Bundle key shared by updateOptionValue and the payload bind.
     */
    private final String refreshKey = "refreshFinanceValue";

    public MineVipFinanceInfoAdapter(Context context, MineMemberCenterCardResp.FinanceCardInfo financeInfo) {
        this.options = new ArrayList<>();
        this.context = context;
        this.financeInfo = financeInfo;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerItemMineVipFinanceInfoBinding binding = RecyclerItemMineVipFinanceInfoBinding.inflate(inflater, parent, false);
        return new ItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        MineFinanceOption option = options.get(position);
        if (option == null) {
            return;
        }
        // The option text goes into valueText with the title colour, and the number goes into
        // titleText with the number colour.
        holder.binding.valueText.setText(option.getText());
        String titleTextColor = financeInfo == null ? "" : financeInfo.getTitleTextColor();
        if (!TextUtils.isEmpty(titleTextColor)) {
            // Color.parseColor throws IllegalArgumentException for an unparseable string; an empty
            // value skips the call.
            holder.binding.valueText.setTextColor(Color.parseColor(titleTextColor));
        }
        holder.binding.titleText.setText(option.getNum());
        String numberTextColor = financeInfo == null ? "" : financeInfo.getNumberTextColor();
        if (!TextUtils.isEmpty(numberTextColor)) {
            holder.binding.titleText.setTextColor(Color.parseColor(numberTextColor));
        }
        holder.binding.getRoot().setOnClickListener(v -> onItemClick(holder, position, option, v));
    }

    /**
     * RecyclerView passes the payloads posted through notifyItemChanged; an empty list falls back
     * to the full bind.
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
                // Each non-null payload is cast to Bundle, as updateOptionValue posts.
                Bundle bundle = (Bundle) payload;
                Set<String> keys = bundle.keySet();
                for (String key : keys) {
                    if (refreshKey.equals(key)) {
                        MineFinanceOption option = options.get(position);
                        if (option == null) {
                            return;
                        }
                        if (holder.binding != null) {
                            // Only the number text is rewritten; its colour and the option text
                            // stay as the last full bind set them. The new value is read back from
                            // the option, not from the Bundle.
                            holder.binding.titleText.setText(option.getNum());
                        }
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    private void onItemClick(ItemViewHolder holder, int position, MineFinanceOption option, View v) {
        if (CommonUtil.isFastDoubleClick(holder.binding.getRoot())) {
            return;
        }
        if (clickListener != null) {
            clickListener.onData(position, 0, option.getLink());
        }
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        private RecyclerItemMineVipFinanceInfoBinding binding;

        public ItemViewHolder(RecyclerItemMineVipFinanceInfoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Clears a non-empty list with a full refresh, then appends; a null or empty argument leaves
     * the adapter empty.
     */
    public void setItems(List<MineFinanceOption> list) {
        if (!options.isEmpty()) {
            options.clear();
            notifyDataSetChanged();
        }
        appendItems(list);
    }

    public void appendItems(List<MineFinanceOption> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // An empty adapter gets a full refresh; otherwise only the new range is announced, e.g. 2
        // items plus 2 gives an insert at start 2 with count 2.
        if (options.isEmpty()) {
            options.addAll(list);
            notifyDataSetChanged();
        } else {
            options.addAll(list);
            notifyItemRangeInserted(options.size() - list.size(), list.size());
        }
    }

    /**
     * Matches the first option whose code equals the given code, stores val into that option so
     * later full binds keep it, and posts a payload so just that row's number is redrawn. An empty
     * code or no match does nothing.
     */
    public void updateOptionValue(String code, String val) {
        if (TextUtils.isEmpty(code)) {
            return;
        }
        for (int i = 0; i < options.size(); i++) {
            MineFinanceOption info = options.get(i);
            if (info == null) {
                continue;
            }
            if (!code.equals(info.getCode())) {
                continue;
            }
            info.setNum(val);
            Bundle bundle = new Bundle();
            bundle.putString(refreshKey, val);
            notifyItemChanged(i, bundle);
            break;
        }
    }

    /**
     * Replaces any earlier callback; passing null stops taps from being reported.
     */
    public void setOnItemClickListener(DataCallback<String> clickListener) {
        this.clickListener = clickListener;
    }
}
