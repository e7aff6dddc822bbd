/*
 * Glide request listener for the finance card's background image. On success it puts the loaded
 * drawable on the card's frame layout and clips that layout to a rounded outline, whose radius
 * comes from the same response. On failure it does nothing, so the frame keeps its current
 * background.
 */
package cn.calsaza.uikit.ui.mine.widget;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import cn.calsaza.nativeui.server.resp.MineFinanceCardResp;
import cn.calsaza.uikit.databinding.ViewMineFinanceCardBinding;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class BgImageListener implements RequestListener<Drawable> {

    final MineFinanceCardView cardView;
    final MineFinanceCardResp resp;

    BgImageListener(MineFinanceCardView cardView, MineFinanceCardResp resp) {
        this.cardView = cardView;
        this.resp = resp;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // 处理资源
        ViewMineFinanceCardBinding binding = cardView.getBinding();
        // The outline provider reads the corner radius from resp each time the outline is
        // computed. Returning false leaves Glide's normal target handling in place.
        binding.frameLayout.setOutlineProvider(new RoundOutlineProvider(this));
        binding.frameLayout.setClipToOutline(true);
        binding.frameLayout.setBackground(resource);
        return false;
    }
}
