/*
 * Shows up to six brand covers in a RecyclerView and highlights the chosen one. Selection is
 * stored twice: a Boolean per position, which binding reads, and selectedPosition, the index last
 * chosen, which starts at 0. setBrands stores the brands, marks the recorded index true and
 * redraws every row. A click on another row flips the old and new entries, redraws the old row,
 * restyles the clicked row in place, records its index and passes the brand to the listener.
 */
package cn.calsaza.uikit.ui.takeout.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DataCallback;
import app.util.GlideImageLoader;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TakeoutSelectionBrandInfoResp;
import cn.calsaza.uikit.ui.widget.ShadowLayout;

import res.DimenRes;
import res.IdRes;
import app.resource2.LayoutRes2;

import java.util.ArrayList;
import java.util.List;

public class TakeoutBrandAdapter extends RecyclerView.Adapter<TakeoutBrandAdapter.BrandViewHolder> {

    /**
     * Indexed like brands. Binding reads it by position, so every bound row needs an entry here;
     * setBrands appends one false per brand.
     */
    private final List<Boolean> selectedStates = new ArrayList<>();
    private final Context context;
    private final List<TakeoutSelectionBrandInfoResp> brands = new ArrayList<>();
    private DataCallback<TakeoutSelectionBrandInfoResp> itemClickListener;
    /**
     * 默认选中第一个商户
     */
    private int selectedPosition = 0;

    public TakeoutBrandAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public BrandViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(LayoutRes2.m, parent, false);
        return new BrandViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull BrandViewHolder holder, int position) {
        // A null entry returns before any styling, so the holder keeps whatever it last showed and
        // gets no click handler.
        TakeoutSelectionBrandInfoResp brand = brands.get(position);
        if (null == brand) return;
        boolean isSelected = selectedStates.get(position);
        // 按选中状态切换显示
        if (isSelected) {
            holder.showSelected();
        } else {
            holder.showUnselected();
        }
        // Set again on each bind, so the lambda holds this bind's position, brand and isSelected.
        holder.rootView.setOnClickListener(v -> {
            if (CommonUtil.isFastDoubleClick(holder.rootView)) return;

            // 如果已经被选中了，就不用再触发了
            if (selectedPosition == position) return;

            // 取消选中前一个
            selectedStates.set(selectedPosition, !selectedStates.get(selectedPosition));
            // 选中此条目
            selectedStates.set(position, !isSelected);

            // 刷新前一被选中的条目
            notifyItemChanged(selectedPosition);

            // Example: selectedPosition is 0 and row 2 is tapped. Entry 0 flips to false and entry
            // 2 becomes true. Row 0 is redrawn through notifyItemChanged, row 2 is restyled
            // directly, and selectedPosition becomes 2.
            holder.showSelected();

            // 将当前点击的条目记录下
            selectedPosition = holder.getAdapterPosition();

            // The listener receives the bind-time position, 0 and the brand. A tap on the row that
            // is already selected never reaches this point.
            if (null != TakeoutBrandAdapter.this.itemClickListener) {
                TakeoutBrandAdapter.this.itemClickListener.onData(position, 0, brand);
            }
        });

        int placeholderRes = DimenRes.cover_placeholder;
        // Both cover views get the same URL and arguments, so whichever layout showSelected or
        // showUnselected leaves visible shows the brand.
        GlideImageLoader.loadUrlCropped(context, brand.getCover(), 33.0F, 33.0F, 22, placeholderRes, holder.coverSmall);
        GlideImageLoader.loadUrlCropped(context, brand.getCover(), 33.0F, 33.0F, 22, placeholderRes, holder.cover);
    }

    @Override
    public int getItemCount() {
        // Caps the list at six rows: 4 brands give 4 rows and 9 give 6. Brands past the sixth are
        // stored but never bound.
        return brands.isEmpty() ? 0 : brands.size() > 6 ? 6 : brands.size();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setOnItemClickListener(DataCallback<TakeoutSelectionBrandInfoResp> listener) {
        this.itemClickListener = listener;
    }

    /**
     * A null list leaves everything unchanged. selectedStates is appended to, not cleared. The
     * later set(selectedPosition, true) throws IndexOutOfBoundsException when there is no entry at
     * that index, for example on an empty first call with selectedPosition 0.
     */
    public void setBrands(List<TakeoutSelectionBrandInfoResp> brands) {
        if (null == brands) return;
        this.brands.clear();
        for (TakeoutSelectionBrandInfoResp brand : brands) {
            this.brands.add(brand);
            selectedStates.add(false);
        }

        // 选中当前记录的条目
        selectedStates.set(selectedPosition, true);

        notifyDataSetChanged();
    }

    /**
     * Each row has two ShadowLayout variants and only one is visible at a time; the badge is shown
     * only with the selected one.
     */
    static class BrandViewHolder extends RecyclerView.ViewHolder {

        private final ShadowLayout unselectedLayout;
        private final ShadowLayout selectedLayout;
        private final View rootView;
        private final ImageView coverSmall;
        private final ImageView cover;
        private final ImageView selectedBadge;

        BrandViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            selectedBadge = itemView.findViewById(IdRes.H);
            unselectedLayout = itemView.findViewById(IdRes.t0);
            cover = itemView.findViewById(IdRes.y);
            selectedLayout = itemView.findViewById(IdRes.s0);
            coverSmall = itemView.findViewById(IdRes.x);
        }

        void showSelected() {
            selectedLayout.setVisibility(View.VISIBLE);
            unselectedLayout.setVisibility(View.GONE);
            selectedBadge.setVisibility(View.VISIBLE);
        }

        void showUnselected() {
            unselectedLayout.setVisibility(View.VISIBLE);
            selectedLayout.setVisibility(View.GONE);
            selectedBadge.setVisibility(View.GONE);
        }
    }
}
