/*
 * Shows a list of number options in a RecyclerView, each row pairing the option's text with a
 * member statistic chosen by the option id, shown as "0" while no member info is set. setOptions
 * replaces and addOptions extends the one option list, while setMemberInfo swaps the statistics
 * source and rebinds every row; the two may arrive in either order. Text colors are fixed per
 * theme rather than configured, and a row click hands the option's link to the listener.
 */
package cn.calsaza.uikit.ui.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DataCallback;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MemberBasicInfoResp;
import cn.calsaza.nativeui.server.resp.MineNumberOption;
import cn.calsaza.uikit.databinding.RecyclerItemMineMemberNumberInfoStyle3Binding;

import java.util.ArrayList;
import java.util.List;

public class MineMemberNumberInfoStyle3Adapter extends RecyclerView.Adapter<MineMemberNumberInfoStyle3Adapter.NumberInfoStyle3ViewHolder> {
    /**
     * Backing list for getItemCount and binding; only setOptions and addOptions change it, each
     * notifying the adapter afterwards.
     */
    private final List<MineNumberOption> options = new ArrayList<>();
    private final Context context;
    private DataCallback<String> listener;
    private MemberBasicInfoResp memberInfo;
    /**
     * When true, both text views are drawn white; otherwise each gets its own fixed color.
     */
    private boolean whiteTheme;

    public MineMemberNumberInfoStyle3Adapter(Context context, boolean whiteTheme) {
        this.context = context;
        this.whiteTheme = whiteTheme;
    }

    public void setOnItemClickListener(DataCallback<String> listener) {
        this.listener = listener;
    }
    
    /**
     * 设置菜单项数据
     *
     * @param options 菜单项数据
     */
    public void setOptions(List<MineNumberOption> options) {
        // Only a non-empty list is cleared and refreshed; afterwards addOptions sees an empty list
        // and uses a full refresh.
        if (!this.options.isEmpty()) {
            this.options.clear();
            notifyDataSetChanged();
        }

        addOptions(options);
    }

    public void setMemberInfo(MemberBasicInfoResp memberInfo) {
        this.memberInfo = memberInfo;
        notifyDataSetChanged();
    }

    /**
     * 添加菜单项数据
     *
     * @param options 菜单项数据
     */
    public void addOptions(List<MineNumberOption> options) {
        // Null or empty input adds nothing, so setOptions(null) leaves the adapter empty.
        if (options == null || options.isEmpty()) return;

        if (this.options.isEmpty()) {
            this.options.addAll(options);
            notifyDataSetChanged();
        } else {
            // With existing rows only the new range is announced: 4 rows plus 3 added gives size 7
            // and an insert at 7 - 3 = 4, count 3.
            this.options.addAll(options);
            notifyItemRangeInserted(this.options.size() - options.size(), options.size());
        }
    }

    @NonNull
    @Override
    public NumberInfoStyle3ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerItemMineMemberNumberInfoStyle3Binding binding =
                RecyclerItemMineMemberNumberInfoStyle3Binding.inflate(LayoutInflater.from(context), parent, false);
        return new NumberInfoStyle3ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull NumberInfoStyle3ViewHolder holder, int position) {
        MineNumberOption option = options.get(position);
        // A null entry is skipped without touching the row's views.
        if (option == null) return;

        holder.binding.number.setText(option.getText());

        // 设置字体颜色
        holder.binding.number.setTextColor(whiteTheme ? Color.WHITE : Color.parseColor("#ff5c5f66"));
        holder.binding.label.setTextColor(whiteTheme ? Color.WHITE : Color.parseColor("#ff070f21"));

        // Ids 1 to 9 each select one member statistic, with "0" while member info is null; other
        // ids set no label text, so the label keeps its previous text.
        switch (option.getId()) {
            case 1:
                holder.binding.label.setText(memberInfo != null ? memberInfo.getPoint() : "0");
                break;
            case 2:
                holder.binding.label.setText(memberInfo != null ? memberInfo.getMoney() : "0");
                break;
            case 3:
                holder.binding.label.setText(memberInfo != null ? memberInfo.getQuanCount() : "0");
                break;
            case 4:
                holder.binding.label.setText(memberInfo != null ? memberInfo.getCollectCount() : "0");
                break;
            case 5:
                holder.binding.label.setText(memberInfo != null ? memberInfo.getFootPrintCount() : "0");
                break;
            case 6:
                holder.binding.label.setText(memberInfo != null ? memberInfo.getFansCount() : "0");
                break;
            case 7:
                holder.binding.label.setText(memberInfo != null ? memberInfo.getPublishCount() : "0");
                break;
            case 8:
                holder.binding.label.setText(memberInfo != null ? memberInfo.getFollowCount() : "0");
                break;
            case 9:
                holder.binding.label.setText(memberInfo != null ? memberInfo.getUpCount() : "0");
                break;
        }

        // The lambda captures the position and option from this bind; a data-set change rebinds
        // the row and replaces it.
        holder.binding.getRoot().setOnClickListener(v -> onItemClick(holder, position, option, v));
    }

    private void onItemClick(NumberInfoStyle3ViewHolder holder, int position, MineNumberOption option, View v) {
        // Clicks that CommonUtil.isFastDoubleClick rejects for the row's root view never reach the
        // listener.
        if (CommonUtil.isFastDoubleClick(holder.binding.getRoot())) return;
        // The listener gets the position captured at bind time, a fixed 0 and the option's link.
        if (listener != null) listener.onData(position, 0, option.getLink());
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    /**
     * Keeps the generated binding so binding code reaches the row's views directly.
     */
    static class NumberInfoStyle3ViewHolder extends RecyclerView.ViewHolder {
        private RecyclerItemMineMemberNumberInfoStyle3Binding binding;

        public NumberInfoStyle3ViewHolder(RecyclerItemMineMemberNumberInfoStyle3Binding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
