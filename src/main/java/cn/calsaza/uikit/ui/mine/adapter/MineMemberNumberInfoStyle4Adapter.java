/*
 * Lists number options in a RecyclerView, each row showing the option's text above a member
 * statistic picked by the option id, or "0" until member info arrives. One option list backs the
 * adapter: setOptions replaces it and addOptions appends to it, while setMemberInfo changes the
 * statistics source and rebinds all rows, in whichever order they come. Colors depend only on the
 * theme flag, and a row click passes the option's link to the listener.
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
import cn.calsaza.uikit.databinding.RecyclerItemMineMemberNumberInfoStyle4Binding;

import java.util.ArrayList;
import java.util.List;

public class MineMemberNumberInfoStyle4Adapter extends RecyclerView.Adapter<MineMemberNumberInfoStyle4Adapter.NumberInfoStyle4ViewHolder> {
    /**
     * Backing list for getItemCount and binding; only setOptions and addOptions modify it, and
     * both notify after changing it.
     */
    private final List<MineNumberOption> options = new ArrayList<>();
    private final Context context;
    private DataCallback<String> listener;
    private MemberBasicInfoResp memberInfo;
    /**
     * When true, both text views are white; otherwise each uses its own fixed color.
     */
    private boolean whiteTheme;

    public MineMemberNumberInfoStyle4Adapter(Context context, boolean whiteTheme) {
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
        // Clearing happens only when rows exist, so addOptions then meets an empty list and
        // performs a full refresh.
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
        // Null or empty input leaves the list untouched, so setOptions(null) ends with no rows.
        if (options == null || options.isEmpty()) return;

        if (this.options.isEmpty()) {
            this.options.addAll(options);
            notifyDataSetChanged();
        } else {
            // Appending to existing rows announces just the new range: 1 row plus 2 added gives
            // size 3 and an insert at 3 - 2 = 1, count 2.
            this.options.addAll(options);
            notifyItemRangeInserted(this.options.size() - options.size(), options.size());
        }
    }

    @NonNull
    @Override
    public NumberInfoStyle4ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerItemMineMemberNumberInfoStyle4Binding binding =
                RecyclerItemMineMemberNumberInfoStyle4Binding.inflate(LayoutInflater.from(context), parent, false);
        return new NumberInfoStyle4ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull NumberInfoStyle4ViewHolder holder, int position) {
        MineNumberOption option = options.get(position);
        // A null entry is skipped and nothing in the row is set.
        if (option == null) return;

        holder.binding.number.setText(option.getText());

        // 设置字体颜色
        holder.binding.number.setTextColor(whiteTheme ? Color.WHITE : Color.parseColor("#ff5c5f66"));
        holder.binding.label.setTextColor(whiteTheme ? Color.WHITE : Color.parseColor("#ff070f21"));

        // Ids 1 to 9 map to one member statistic each, defaulting to "0" without member info; an
        // unmatched id sets no label text, so the label keeps whatever it showed before.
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

        // Position and option are captured at this bind; any data-set change rebinds and replaces
        // the listener.
        holder.binding.getRoot().setOnClickListener(v -> onItemClick(holder, position, option, v));
    }

    private void onItemClick(NumberInfoStyle4ViewHolder holder, int position, MineNumberOption option, View v) {
        // Clicks that CommonUtil.isFastDoubleClick rejects for the row's root view are ignored.
        if (CommonUtil.isFastDoubleClick(holder.binding.getRoot())) return;
        // The listener receives the bind-time position, a constant 0 and the option's link.
        if (listener != null) listener.onData(position, 0, option.getLink());
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    /**
     * Wraps the generated binding so the adapter can reach the number and label views directly.
     */
    static class NumberInfoStyle4ViewHolder extends RecyclerView.ViewHolder {
        private RecyclerItemMineMemberNumberInfoStyle4Binding binding;

        public NumberInfoStyle4ViewHolder(RecyclerItemMineMemberNumberInfoStyle4Binding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
