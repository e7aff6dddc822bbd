/*
 * Keeps the data-binding object of a mall news group row, passing its root to the ViewHolder so an
 * adapter can reach the row's views after recycling.
 */
package cn.calsaza.uikit.ui.mall;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.uikit.ui.mall.databinding.RecyclerItemMallNewsGroupBinding;

public class MallNewsGroupHolder extends RecyclerView.ViewHolder
{
    public final RecyclerItemMallNewsGroupBinding binding;
    public MallNewsGroupHolder(@NonNull RecyclerItemMallNewsGroupBinding binding)
    {
        super(binding.getRoot());
        this.binding = binding;
    }
}
