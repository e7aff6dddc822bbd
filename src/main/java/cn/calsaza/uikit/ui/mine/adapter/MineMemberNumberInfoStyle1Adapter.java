/*
 * Shows a list of number options in a RecyclerView, each row pairing the option's own text with a
 * member statistic chosen by the option id from the current member info. Options live in one list
 * that setOptions replaces and addOptions extends, while setMemberInfo swaps the statistics source
 * and rebinds every row. The two may be called in either order, since rows show "0" while member
 * info is null. Divider and text colors come from the card settings given at construction, or are
 * forced to white in the white theme, and a row click hands the option's link to the listener.
 */
package cn.calsaza.uikit.ui.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DataCallback;
import app.util.DrawableUtils;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MemberBasicInfoResp;
import cn.calsaza.nativeui.server.resp.MineMemberCenterCardResp;
import cn.calsaza.nativeui.server.resp.MineNumberOption;
import cn.calsaza.uikit.databinding.RecyclerItemMineMemberNumberInfoStyle1Binding;

import java.util.ArrayList;
import java.util.List;

public class MineMemberNumberInfoStyle1Adapter extends RecyclerView.Adapter<MineMemberNumberInfoStyle1Adapter.NumberInfoStyle1ViewHolder> {
    /**
     * Backing list for getItemCount and binding; only setOptions and addOptions change it, and
     * each notifies the adapter after the change.
     */
    private final List<MineNumberOption> options = new ArrayList<>();
    private final Context context;
    private DataCallback<String> listener;
    private MemberBasicInfoResp memberInfo;
    private boolean whiteTheme;
    /**
     * May be null; then no divider is drawn and both text views keep their layout colors.
     */
    private MineMemberCenterCardResp.NumberCardInfo cardInfo;

    public MineMemberNumberInfoStyle1Adapter(Context context, MineMemberCenterCardResp.NumberCardInfo cardInfo, boolean whiteTheme) {
        this.context = context;
        this.cardInfo = cardInfo;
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
        // Only a non-empty list is cleared and refreshed; after this the list is empty, so
        // addOptions takes its full-refresh branch.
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
        // A null or empty list adds nothing, so setOptions(null) leaves the adapter empty.
        if (options == null || options.isEmpty()) return;

        if (this.options.isEmpty()) {
            this.options.addAll(options);
            notifyDataSetChanged();
        } else {
            // When rows already exist, only the new range is announced: with 3 rows and 2 added
            // the size becomes 5 and the insert starts at 5 - 2 = 3 with count 2.
            this.options.addAll(options);
            notifyItemRangeInserted(this.options.size() - options.size(), options.size());
        }
    }

    @NonNull
    @Override
    public NumberInfoStyle1ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerItemMineMemberNumberInfoStyle1Binding binding =
                RecyclerItemMineMemberNumberInfoStyle1Binding.inflate(LayoutInflater.from(context), parent, false);
        return new NumberInfoStyle1ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull NumberInfoStyle1ViewHolder holder, int position) {
        MineNumberOption option = options.get(position);
        if (option == null) return;

        // The divider shows under every row but the last when the card asks for it; with 4 rows,
        // positions 0 to 2 get one and position 3 does not.
        if (cardInfo != null && cardInfo.isShowDivider() && position != options.size() - 1) {
            // The divider reuses the title color at an alpha factor of 0.1.
            int color = DrawableUtils.colorWithAlpha(0.1f, cardInfo.getTitleTextColor());
            holder.binding.divider.setBackgroundColor(color);
            holder.binding.divider.setVisibility(View.VISIBLE);
        } else {
            holder.binding.divider.setVisibility(View.GONE);
        }
        
        holder.binding.number.setText(option.getText());
        // 设置字体颜色
        String titleColor = cardInfo == null ? "" : cardInfo.getTitleTextColor();
        String numberColor = cardInfo == null ? "" : cardInfo.getNumberTextColor();
        if (!TextUtils.isEmpty(titleColor))
            holder.binding.number.setTextColor(whiteTheme ? Color.WHITE : Color.parseColor(titleColor));
        if (!TextUtils.isEmpty(numberColor))
            holder.binding.label.setTextColor(whiteTheme ? Color.WHITE : Color.parseColor(numberColor));

        // Ids 1 to 8 each pick one member statistic for the label, falling back to "0" while
        // member info is null; any other id sets no label text, so the label keeps the text it
        // already had.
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
        }

        // The lambda captures the position and option as they are at this bind, and every
        // notifyDataSetChanged rebinds the row with fresh values.
        holder.binding.getRoot().setOnClickListener(v -> onItemClick(holder, position, option, v));
    }

    private void onItemClick(NumberInfoStyle1ViewHolder holder, int position, MineNumberOption option, View v) {
        // Clicks that CommonUtil.isFastDoubleClick rejects for this row's root view are dropped
        // before the listener sees them.
        if (CommonUtil.isFastDoubleClick(holder.binding.getRoot())) return;
        // The listener receives the bound position, a fixed 0 and the option's link.
        if (listener != null) listener.onData(position, 0, option.getLink());
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    /**
     * Holds the generated binding so onBindViewHolder reaches the row's views without lookups.
     */
    static class NumberInfoStyle1ViewHolder extends RecyclerView.ViewHolder {
        private RecyclerItemMineMemberNumberInfoStyle1Binding binding;

        public NumberInfoStyle1ViewHolder(RecyclerItemMineMemberNumberInfoStyle1Binding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
