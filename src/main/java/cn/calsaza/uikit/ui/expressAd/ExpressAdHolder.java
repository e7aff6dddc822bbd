/*
 * Shows one native express ad view inside the binding's frame. bindAdView returns early when that
 * same view is already shown. Otherwise it clears the frame, detaches the ad from any old parent,
 * renders it and adds it.
 */
package cn.calsaza.uikit.ui.expressAd;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.uikit.databinding.ViewExpressAdBinding;

import com.qq.e.ads.nativ.NativeExpressADView;

public class ExpressAdHolder extends RecyclerView.ViewHolder {

    private final ViewExpressAdBinding binding;

    public ExpressAdHolder(@NonNull ViewExpressAdBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }


    public void bindAdView(NativeExpressADView data) {

        if (binding == null) {
            return;
        }

        if (binding.fl.getChildCount() > 0
                && binding.fl.getChildAt(0) == data) {
            return;
        }

        if (binding.fl.getChildCount() > 0) {
            binding.fl.removeAllViews();
        }

        // A view may have only one parent, and addView throws if it already has one.
        if (data.getParent() != null) {
            ((ViewGroup) data.getParent()).removeView(data);
        }

        data.render();
        binding.fl.addView(data);
        binding.fl.requestLayout();

    }

}
