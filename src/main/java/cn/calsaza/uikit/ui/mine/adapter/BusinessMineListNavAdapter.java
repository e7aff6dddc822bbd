/*
 * Backs a RecyclerView list of navigation rows built from one BusinessMineListNavCardResp. The
 * card supplies shared styling: row height, divider, title and tip colours, and icon visibility.
 * Each NavInfo supplies one row's text, icon and tip. Rows enter through appendNavInfos or
 * replaceNavInfos, which keep the internal list and the RecyclerView notifications in step.
 * onBindViewHolder reads both the card and the row, and a tap reaches the listener from
 * setClickListener with the bound position and the NavInfo.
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

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.BusinessMineListNavCardResp;
import cn.calsaza.uikit.databinding.RecyclerItemMineListNavBinding;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.callback.DataCallback;

import app.util.DensityUtil;
import app.util.GlideImageLoader;

/**
 * desc    : 功能列表样式Adapter
 */
public class BusinessMineListNavAdapter extends RecyclerView.Adapter<BusinessMineListNavAdapter.NavViewHolder> {

    private final Context context;
    /**
     * Rows in display order; addAll copies the element references in, so the caller may change its
     * own list afterwards, but the NavInfo objects themselves are shared.
     */
    private final List<BusinessMineListNavCardResp.NavInfo> navInfos = new ArrayList();
    /**
     * Read on every bind without a null check, so it must be non-null before the first row is
     * bound.
     */
    private BusinessMineListNavCardResp card;
    private DataCallback<BusinessMineListNavCardResp.NavInfo> clickListener;

    public BusinessMineListNavAdapter(Context context,BusinessMineListNavCardResp card) {
        this.context = context;
        this.card=card;
    }

    // 追加item
    public void appendNavInfos(List<BusinessMineListNavCardResp.NavInfo> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        // An empty list gets a full refresh; otherwise only the new tail is announced, e.g. 3 rows
        // plus 2 gives size 5 and an insert of 2 items starting at position 3.
        if (navInfos.isEmpty()) {
            navInfos.addAll(data);
            notifyDataSetChanged();
        } else {
            navInfos.addAll(data);
            notifyItemRangeInserted(navInfos.size() - data.size(), data.size());
        }
    }

    // 清空后重新设置item
    public void replaceNavInfos(List<BusinessMineListNavCardResp.NavInfo> data) {
        // The removal is announced before appending; with null or empty data the list simply ends
        // up empty.
        if (!navInfos.isEmpty()) {
            navInfos.clear();
            notifyDataSetChanged();
        }
        appendNavInfos(data);
    }

    private void onNavClick(NavViewHolder viewHolder, int position, BusinessMineListNavCardResp.NavInfo item, View view) {
        // When CommonUtil.isFastDoubleClick returns true for the row's root view, the tap is
        // dropped before the listener is reached.
        if (CommonUtil.isFastDoubleClick(viewHolder.binding.getRoot())) {
            return;
        }
        if (clickListener != null) {
            // The listener receives the position captured at bind time, 0 as its second argument,
            // and the row's NavInfo.
            clickListener.onData(position, 0, item);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull NavViewHolder holder, int position) {
        BusinessMineListNavCardResp.NavInfo navInfo = navInfos.get(position);
        if (navInfo == null) {
            return;
        }
        float navHeight = card.getNavHeight();
        // The row height is only overridden when positive; zero or a negative value keeps the
        // height from the item layout.
        if (navHeight > 0) {
            holder.binding.container.getLayoutParams().height = DensityUtil.dpToPx(context, navHeight);
        }
        // The divider appears under every row except the last, and only when the card enables it.
        holder.binding.divider.setVisibility(card.isShowDivider() && position != navInfos.size() - 1 ? View.VISIBLE : View.GONE);
        // The first row gets 8 of top padding and the last gets 8 of bottom padding; a one-row
        // list matches position 0 first, so it gets only the top padding.
        if (position == 0) {
            holder.binding.getRoot().setPaddingRelative(0, DensityUtil.dpToPx(context, 8), 0, 0);
        } else if (position == navInfos.size() - 1) {
            holder.binding.getRoot().setPaddingRelative(0, 0, 0, DensityUtil.dpToPx(context, 8));
        }
        // title
        holder.binding.title.setText(navInfo.getText());
        String textColor = card.getNavTextColor();
        // An empty colour string keeps the layout's colour; Color.parseColor throws
        // IllegalArgumentException for a string it cannot parse.
        if (!TextUtils.isEmpty(textColor)) {
            holder.binding.title.setTextColor(Color.parseColor(textColor));
        }
        // icon
        holder.binding.icon.setVisibility(card.isShowIcon() ? View.VISIBLE : View.GONE);
        // The icon image is requested even when the card hides the icon.
        GlideImageLoader.loadUrlSized(context, navInfo.getIcon(), 24, 24, 0, RoundedCornersTransformation.CornerType.ALL, 20, Color.WHITE, holder.binding.icon);
        // 提示
        String nativeTip = navInfo.getTipName();
        holder.binding.subtitle.setVisibility(navInfo.isShowTip() ? View.VISIBLE : View.GONE);
        holder.binding.subtitle.setText(nativeTip);
        String tipColor = card.getTipColor();
        if (!TextUtils.isEmpty(tipColor)) {
            holder.binding.subtitle.setTextColor(Color.parseColor(tipColor));
        }
        // 点击
        holder.binding.getRoot().setOnClickListener(v -> onNavClick(holder, position, navInfo, v));
    }

    @NonNull
    @Override
    public NavViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NavViewHolder(RecyclerItemMineListNavBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public int getItemCount() {
        return navInfos.size();
    }

    public void setClickListener(DataCallback<BusinessMineListNavCardResp.NavInfo> listener) {
        this.clickListener = listener;
    }

    static class NavViewHolder extends RecyclerView.ViewHolder {

        private final RecyclerItemMineListNavBinding binding;

        public NavViewHolder(@NonNull RecyclerItemMineListNavBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
        }
    }

}
