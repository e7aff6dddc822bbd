/*
 * Supplies a fixed run of 20 identical decoration items for the horizontal progress RecyclerView
 * inside each flash-sale row. Binding does nothing, because each item shows its inflated layout
 * unchanged. How many items are visible depends on the width that FlashSaleViewHolder.bindProgress
 * gives that RecyclerView.
 */
package cn.calsaza.uikit.ui.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.res3.LayoutIds;

public class MallFlashProgressDecorationAdapter extends RecyclerView.Adapter<MallFlashProgressDecorationAdapter.ProgressDecorationViewHolder> {
    private Context context;

    public MallFlashProgressDecorationAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Fixed count; no data backs these items.
        return 20;
    }

    @NonNull
    @Override
    public ProgressDecorationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(context)
                .inflate(LayoutIds.item_mall_flash_progress_decoration, parent, false);
        return new ProgressDecorationViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull ProgressDecorationViewHolder holder, int position) {

    }

    static class ProgressDecorationViewHolder extends RecyclerView.ViewHolder {
        ProgressDecorationViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
