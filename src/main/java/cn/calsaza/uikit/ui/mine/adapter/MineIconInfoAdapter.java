/*
 * Shows icon-and-label entries from a MineIconsCardResp. Label size and color come from the card,
 * and each icon is loaded through GlideImageLoader.loadUrlSized at 32 by 32 with all corners
 * rounded. Entries enter through replaceItems or appendItems. A tap passes the entry's link and
 * bind-time position to the DataCallback set with setClickListener.
 */
package cn.calsaza.uikit.ui.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DataCallback;
import app.util.GlideImageLoader;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MineIconsCardResp;
import cn.calsaza.uikit.databinding.RecyclerItemMineIconInfoBinding;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MineIconInfoAdapter extends RecyclerView.Adapter<MineIconInfoAdapter.IconViewHolder> {

    private final Context context;
    private MineIconsCardResp card;
    private final List<MineIconsCardResp.IconInfo> items = new ArrayList<>();
    private DataCallback<String> clickListener;

    public MineIconInfoAdapter(Context context, MineIconsCardResp card) {
        this.context = context;
        this.card = card;
    }

    /**
     * Null or empty input changes nothing. An empty adapter is refreshed whole; otherwise only the
     * appended range is announced.
     */
    public void appendItems(List<MineIconsCardResp.IconInfo> icons) {
        if (icons == null || icons.isEmpty()) {
            return;
        }
        if (this.items.isEmpty()) {
            this.items.addAll(icons);
            notifyDataSetChanged();
        } else {
            int oldSize = this.items.size();
            this.items.addAll(icons);
            notifyItemRangeInserted(oldSize, icons.size());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull IconViewHolder holder, int position) {
        MineIconsCardResp.IconInfo item = this.items.get(position);
        // A null entry skips binding, so a recycled holder keeps its previous label and icon.
        if (item == null) {
            return;
        }

        final String link = item.getLink();

        holder.binding.label.setText(item.getText());
        // Without a card the label is 12sp. An empty color keeps the current one, and a string
        // Color.parseColor cannot read throws.
        holder.binding.label.setTextSize(TypedValue.COMPLEX_UNIT_SP, card == null ? 12 : card.getIconInfoTextSize());
        String iconTextColor = card == null ? "" : card.getIconInfoTextColor();
        if (!TextUtils.isEmpty(iconTextColor)) {
            holder.binding.label.setTextColor(Color.parseColor(iconTextColor));
        }
        //设置网络图片
        GlideImageLoader.loadUrlSized(context,
                item.getIcon(),
                32,
                32,
                0,
                RoundedCornersTransformation.CornerType.ALL,
                20,
                -1,
                holder.binding.icon);

        // The link and position are captured when the row binds, not when it is tapped.
        holder.binding.getRoot().setOnClickListener(v -> {
            onItemClick(holder, position, link, v);
        });
    }

    /**
     * Fast repeated taps are filtered out, and with no listener set a tap does nothing.
     */
    private void onItemClick(@NonNull IconViewHolder holder, int position, String link, View v) {
        if (CommonUtil.isFastDoubleClick(holder.binding.getRoot())) {
            return;
        }

        if (clickListener != null) {
            clickListener.onData(position, 0, link);
        }
    }

    @NonNull
    @Override
    public IconViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new IconViewHolder(RecyclerItemMineIconInfoBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    /**
     * Clearing and notifying first makes the following append take its full-refresh branch; a null
     * or empty list leaves the adapter empty.
     */
    public void replaceItems(List<MineIconsCardResp.IconInfo> items) {
        if (!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }
        appendItems(items);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public void setClickListener(DataCallback<String> clickListener) {
        this.clickListener = clickListener;
    }

    static class IconViewHolder extends RecyclerView.ViewHolder {

        private RecyclerItemMineIconInfoBinding binding;

        public IconViewHolder(RecyclerItemMineIconInfoBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
        }
    }
}
