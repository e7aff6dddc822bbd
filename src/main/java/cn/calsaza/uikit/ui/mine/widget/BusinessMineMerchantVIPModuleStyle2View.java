/*
 * Shows one merchant VIP entry as a white card with an icon, a title and a subtitle, and opens the
 * entry's link when the card is tapped. initView draws the card background and the fading mask
 * once. bindInfo fills the card or hides it. The click handler passes the fragment stored by
 * setPossessFragment to LinkHandler, so that fragment should be set before the user can tap.
 */
package cn.calsaza.uikit.ui.mine.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.BusinessMineVIPCardResp;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.databinding.ViewBusinessMineMerchantVipModuleStyle2Binding;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.common.LinkHandler;

import app.util.DensityUtil;
import app.util.GlideImageLoader;
import app.util.DrawableUtils;

public class BusinessMineMerchantVIPModuleStyle2View extends BaseBindingView<ViewBusinessMineMerchantVipModuleStyle2Binding> {

    private BaseFragment possessFragment;

    public BusinessMineMerchantVIPModuleStyle2View(@NonNull Context context) {
        super(context);
    }

    /**
     * Returns early when the binding is gone or the tap counts as a fast double click on the root
     * view. The info passed in is the one captured when bindInfo last ran.
     */
    private void onCardClick(BusinessMineVIPCardResp.ShowModInfo info, View v) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastDoubleClick(getBinding().getRoot())) {
            return;
        }
        LinkHandler.handleFragmentHomeLink(possessFragment, info.getLinkInfo(), info.getLink());
    }

    @Override
    public void release() {
    }

    @Override
    public void initView() {
        super.initView();

        // The white background is set once here rather than in bindInfo, so binding again does not
        // rebuild the drawable.
        getBinding().getRoot().setBackground(DrawableUtils.
                createSolidDrawable(context, Color.WHITE, 0F, 0, 10F));

        // fades from transparent at the top to semi-transparent white at the bottom
        getBinding().viewMask.setBackground(DrawableUtils.createGradientDrawable(context,
                new int[]{Color.TRANSPARENT,
                        DrawableUtils.applyAlpha(0.6f, Color.WHITE)}, GradientDrawable.Orientation.TOP_BOTTOM, 0F,
                0, 0F, 0F, 0F, 0F));
    }

    @Override
    protected ViewBusinessMineMerchantVipModuleStyle2Binding createBinding() {
        return ViewBusinessMineMerchantVipModuleStyle2Binding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * A null info hides the card with GONE, so it takes no space in the parent. Any other info
     * fills the texts, resizes the icon and replaces the click listener.
     */
    public void bindInfo(BusinessMineVIPCardResp.ShowModInfo info, float iconSize) {
        if (getBinding() == null) {
            return;
        }
        if (info == null) {
            getBinding().getRoot().setVisibility(View.GONE);
            return;
        }

        // Visibility is set back to VISIBLE because an earlier bind with null info may have hidden
        // the card.
        getBinding().getRoot().setVisibility(View.VISIBLE);
        getBinding().titleText.setText(info.getTitle());
        getBinding().tvSubTitle.setText(info.getSubTitle());
        // iconSize is in dp and becomes both width and height in px, so the icon is always square.
        getBinding().ivIcon.getLayoutParams().width = DensityUtil.dpToPx(context, iconSize);
        getBinding().ivIcon.getLayoutParams().height = DensityUtil.dpToPx(context, iconSize);
        GlideImageLoader.loadUrl(context, info.getIcon(), 0f,
                RoundedCornersTransformation.CornerType.ALL, 20, Color.WHITE,
                getBinding().ivIcon);

        // Each bind replaces the listener, so a tap always uses the most recently bound info.
        getBinding().getRoot().setOnClickListener(v -> onCardClick(info, v));
    }

    /**
     * Until this is called, possessFragment stays null and onCardClick passes null to LinkHandler.
     */
    public void setPossessFragment(BaseFragment possessFragment) {
        this.possessFragment = possessFragment;
    }

    public BusinessMineMerchantVIPModuleStyle2View(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BusinessMineMerchantVIPModuleStyle2View(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
