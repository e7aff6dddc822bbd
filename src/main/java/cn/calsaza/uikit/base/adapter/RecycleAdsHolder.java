/*
 * Holds a row created from the recycle ad view binding and exposes that binding publicly so
 * callers can reach its views.
 */
package cn.calsaza.uikit.base.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.uikit.databinding.ViewRecycleAdHolderBinding;

public class RecycleAdsHolder extends RecyclerView.ViewHolder {

    public ViewRecycleAdHolderBinding binding;

    public RecycleAdsHolder(@NonNull ViewRecycleAdHolderBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
