/*
 * Shows navigation rows, each styled by a shared MineListNavCardResp. The card sets row height,
 * divider, icon visibility, title color and tip color, while each row supplies its text, icon, tip
 * and link. Rows enter through replaceItems or appendItems. A tap passes the row's bind-time
 * position and link to the DataCallback set with setClickListener. The card's getters are called
 * directly during binding, so a card is needed before any row binds.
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
import app.util.DensityUtil;
import app.util.GlideImageLoader;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MineListNavCardResp;
import cn.calsaza.uikit.databinding.RecyclerItemMineListNavBinding;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MineListNavAdapter extends RecyclerView.Adapter<MineListNavAdapter.NavViewHolder> {
    private final Context context;
    private final List<MineListNavCardResp.ListNavInfo> items = new ArrayList<>();
    private MineListNavCardResp card;//卡片的配置信息
    private DataCallback<String> clickListener;

    public MineListNavAdapter(Context context, MineListNavCardResp card) {
        this.context = context;
        this.card = card;
    }

    /**
     * Null or empty input changes nothing. An empty adapter is refreshed whole; otherwise only the
     * appended range is announced.
     */
    public void appendItems(List<MineListNavCardResp.ListNavInfo> items) {
        if (items == null || items.isEmpty()) {
            return;
        }

        if (this.items.isEmpty()) {
            this.items.addAll(items);
            notifyDataSetChanged();
        } else {
            int oldSize = this.items.size();
            this.items.addAll(items);
            notifyItemRangeInserted(oldSize, items.size());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull NavViewHolder holder, int position) {
        MineListNavCardResp.ListNavInfo item = items.get(position);
        // A null row skips binding entirely, leaving the holder as it was.
        if (item == null) {
            return;
        }

        // The height is in dp and converted to pixels; for example, 48dp at density 2 becomes
        // 96px. The params are changed in place before layout, so the new height takes effect when
        // the row is measured.
        float itemHeight = card.getListNavHeight();
        if (itemHeight > 0) {
            //只有高度大于0，才能设置高度
            ViewGroup.LayoutParams layoutParams = holder.binding.container.getLayoutParams();
            layoutParams.height = DensityUtil.dpToPx(context, itemHeight);
        }

        //是否隐藏分割线
        holder.binding.divider.setVisibility(card.isShowDivider() && position != items.size() - 1 ? View.VISIBLE : View.GONE);

        // The first row gets 8dp of top padding and the last row gets 8dp of bottom padding. In a
        // one-row list only the top branch runs.
        if (position == 0) {
            holder.binding.getRoot().setPaddingRelative(0, DensityUtil.dpToPx(context, 8), 0, 0);
        } else if (position == items.size() - 1) {
            holder.binding.getRoot().setPaddingRelative(0, 0, 0, DensityUtil.dpToPx(context, 8));
        }

        holder.binding.title.setText(item.getText());

        // An empty color keeps the current one, and a string Color.parseColor cannot read throws.
        String nameTextColor = card.getLayoutTextColor();
        if (!TextUtils.isEmpty(nameTextColor)) {
            holder.binding.title.setTextColor(Color.parseColor(nameTextColor));
        }

        // Hiding the icon does not stop the load below; the image still goes into the hidden view.
        holder.binding.icon.setVisibility(card.isShowListIcon() ? View.VISIBLE : View.GONE);
        //设置网络图片
        GlideImageLoader.loadUrlSized(context,
                item.getIcon(),
                24,
                24,
                0,
                RoundedCornersTransformation.CornerType.ALL,
                20,
                -1,
                holder.binding.icon);

        String tipContent = item.getTipContent();
        // Only the row's flag controls visibility; the tip text is set either way.
        holder.binding.subtitle.setVisibility(item.isShowTip() ? View.VISIBLE : View.GONE);
        holder.binding.subtitle.setText(tipContent);
        String tipTextColor = card.getTipTextColor();
        if (!TextUtils.isEmpty(tipTextColor)) {
            holder.binding.subtitle.setTextColor(Color.parseColor(tipTextColor));
        }

        // Position and row are captured at bind time and passed on to onItemClick.
        holder.binding.getRoot().setOnClickListener(v -> {
            onItemClick(holder, position, item, v);
        });
    }

    /**
     * Fast repeated taps are filtered out, and with no listener set a tap does nothing.
     */
    private void onItemClick(@NonNull NavViewHolder holder, int position, MineListNavCardResp.ListNavInfo item, View v) {
        if (CommonUtil.isFastDoubleClick(holder.binding.getRoot())) {
            return;
        }
        if (clickListener != null) {
            clickListener.onData(position, 0, item.getLink());
        }
    }

    @NonNull
    @Override
    public NavViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NavViewHolder(RecyclerItemMineListNavBinding.inflate(
                LayoutInflater.from(context), parent, false
        ));
    }

    /**
     * Clearing and notifying first makes the following append take its full-refresh branch; a null
     * or empty list leaves the adapter empty.
     */
    public void replaceItems(List<MineListNavCardResp.ListNavInfo> items) {
        if (!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }

        appendItems(items);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setClickListener(DataCallback<String> clickListener) {
        this.clickListener = clickListener;
    }

    static class NavViewHolder extends RecyclerView.ViewHolder {
        private RecyclerItemMineListNavBinding binding;

        public NavViewHolder(RecyclerItemMineListNavBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
