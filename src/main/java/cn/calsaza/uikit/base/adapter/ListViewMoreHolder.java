/*
 * Holds a "view more" row whose icon, text, colors, corner radius and height are set in bind. A
 * tap reaches the registered listener unless the double-click check rejects it.
 */
package cn.calsaza.uikit.base.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.databinding.ViewCustomHomeViewMoreBinding;

import app.resource.DrawableRes2;

import app.util.DrawableUtils;

public class ListViewMoreHolder extends RecyclerView.ViewHolder {

    public final ViewCustomHomeViewMoreBinding binding;
    public OnMoreClickListener moreClickListener;

    private void onMoreClicked(View view) {
        // Taps that the double-click check flags on moreFrame are dropped.
        if (CommonUtil.isFastDoubleClick(binding.moreFrame)) {
            return;
        }

        // With no listener registered, a tap does nothing.
        if (moreClickListener != null) {
            moreClickListener.onMoreClick();
        }
    }

    public ListViewMoreHolder(@NonNull ViewCustomHomeViewMoreBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void setMoreClickListener(OnMoreClickListener clickListener) {
        this.moreClickListener = clickListener;
    }

    public void bind(
            Context context,
            boolean showIcon,
            int frameHeight,
            String borderColor,
            String backgroundColor,
            float borderRadius,
            String text,
            String textColor) {

        if (binding == null) {
            return;
        }

        binding.arrowIcon.setVisibility(showIcon ? View.VISIBLE : View.GONE);
        binding.moreLabel.setText(text);

        // An empty color keeps the layout's text color; a non-empty but malformed value makes
        // Color.parseColor throw.
        if (!TextUtils.isEmpty(textColor)) {
            binding.moreLabel.setTextColor(Color.parseColor(textColor));
        }

        binding.arrowIcon.setImageResource(DrawableRes2.arrowIcon);
        DrawableUtils.setImageTintHex(binding.arrowIcon, textColor);
        // The row background is built from the given fill color, border color and corner radius.
        binding.actionRow.setBackground(DrawableUtils.createColorDrawable(
                context, backgroundColor, 0.5f, borderColor, borderRadius
        ));

        ViewGroup.LayoutParams frameLayoutParams = binding.actionRow.getLayoutParams();
        // The height is in pixels, as LayoutParams expect, unless one of the MATCH_PARENT or
        // WRAP_CONTENT constants is passed.
        frameLayoutParams.height = frameHeight;
        binding.actionRow.setLayoutParams(frameLayoutParams);

        // Set on every bind, so a recycled holder always routes taps to this instance's current
        // listener.
        binding.moreFrame.setOnClickListener(this::onMoreClicked);
    }

    public interface OnMoreClickListener {
        void onMoreClick();
    }
}
