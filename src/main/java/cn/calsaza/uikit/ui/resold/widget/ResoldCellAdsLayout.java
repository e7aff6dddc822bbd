/*
 * Shows up to three image ads as one large tile beside two smaller stacked tiles, sized from the
 * screen width. initView sets the tile sizes once from BaseActivity.screenWidth, and bindAds fills
 * the tiles from a list, hiding the whole view when there is nothing to show. Each tile's click
 * goes through its own handler, which drops fast repeat clicks and opens the ad's link through the
 * fragment given by setPossessFragment. Until that fragment is set, clicks do nothing.
 */
package cn.calsaza.uikit.ui.resold.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.ui.resold.databinding.LayoutResoldCellAdsBinding;

import java.util.List;

import app.util.DensityUtil;

/**
 * 广告模块
 */
public class ResoldCellAdsLayout extends BaseBindingView<LayoutResoldCellAdsBinding> {
    /**
     * Host used to open ad links; stays null until setPossessFragment is called, and while it is
     * null every click handler returns without acting.
     */
    private BaseFragment possessFragment;

    public ResoldCellAdsLayout(@NonNull Context context) {
        super(context);
    }

    public ResoldCellAdsLayout(@NonNull Context context,
                               @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ResoldCellAdsLayout(@NonNull Context context,
                               @Nullable AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        super.initView();

        // Layout sizes are set in initView, not initData. The first tile's width is screenWidth /
        // 2.9069767442, about 34.4% of the screen; on a 1080px screen that is about 371.5px.
        float firstWidth = BaseActivity.screenWidth / (float) 2.9069767442;
        // The height is the width divided by 1.0078125, so the tile is slightly wider than tall; a
        // 371.5px width gives a height of about 368.6px.
        float firstHeight = firstWidth / (float) 1.00781250000;

        ViewGroup.LayoutParams params1 = getBinding().firstTagLayout.getLayoutParams();
        params1.width = (int) firstWidth;
        params1.height = (int) firstHeight;
        getBinding().firstTagLayout.setLayoutParams(params1);

        ViewGroup.LayoutParams params2 = getBinding().secondTagLayout.getLayoutParams();
        // The right column takes the screen width left after the first tile and 38dp; on a 1080px
        // screen where 38dp is 114px, that is 1080 - 114 - 371.5 = 594.5, truncated to 594px.
        params2.width = (int) ((float) BaseActivity.screenWidth - (float) DensityUtil.dp2px(context, 38) - firstWidth);
        // The two right tiles share the first tile's height minus an 8dp gap; with 368.6px and 8dp
        // at 24px, each is (368.6 - 24) / 2 ≈ 172.3, truncated to 172px.
        params2.height = (int) (
                (firstHeight - DensityUtil.dp2px(context, 8)) / 2
        );
        getBinding().secondTagLayout.setLayoutParams(params2);

        ViewGroup.LayoutParams params3 = getBinding().thirdTagLayout.getLayoutParams();
        params3.width = (int) ((float) BaseActivity.screenWidth - (float) DensityUtil.dp2px(context, 38) - firstWidth);
        params3.height = (int) ((firstHeight - DensityUtil.dp2px(context, 8)) / 2);
        getBinding().thirdTagLayout.setLayoutParams(params3);
    }

    @Override
    protected LayoutResoldCellAdsBinding createBinding() {
        // The inflated layout is attached to this view, so the binding's root lives inside it.
        return LayoutResoldCellAdsBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * 绑定广告数据
     *
     * @param list 广告数据
     */
    public void bindAds(List<ImageAdResp> list) {
        // On null or empty input only the root is hidden; the tiles keep whatever image and
        // listener the previous bind gave them.
        if (list == null || list.isEmpty()) {
            getBinding().getRoot().setVisibility(View.GONE);
            return;
        }
        getBinding().getRoot().setVisibility(View.VISIBLE);

        int adCount = list.size();

        ImageAdResp ad1 = list.get(0);
        getBinding().firstTagLayout.setImageRadius(ad1.getImgUrl(),
                8,
                ad1.isShowAdvTag(),
                ad1.getAdvMarkPosition());
        // The lambda captures this call's ad, so rebinding replaces the listener and a click
        // always opens the latest first ad.
        getBinding().firstTagLayout.setOnClickListener(v -> onFirstAdClick(ad1, v));

        // If the list has fewer than three ads, the unused slots are hidden and lose their click
        // listener.
        if (adCount > 1) {
            ImageAdResp ad2 = list.get(1);
            getBinding().secondTagLayout.setVisibility(View.VISIBLE);
            getBinding().secondTagLayout.setImageRadius(ad2.getImgUrl(),
                    8,
                    ad2.isShowAdvTag(),
                    ad2.getAdvMarkPosition());
            getBinding().secondTagLayout.setOnClickListener(v -> onSecondAdClick(ad2, v));
        } else {
            // INVISIBLE rather than GONE keeps the slot's space, so the first tile and the layout
            // around it do not shift when fewer ads arrive.
            getBinding().secondTagLayout.setVisibility(View.INVISIBLE);
            getBinding().secondTagLayout.setOnClickListener(null);
        }

        if (adCount > 2) {
            ImageAdResp ad3 = list.get(2);
            getBinding().thirdTagLayout.setVisibility(View.VISIBLE);
            getBinding().thirdTagLayout.setImageRadius(ad3.getImgUrl(),
                    8,
                    ad3.isShowAdvTag(),
                    ad3.getAdvMarkPosition());
            getBinding().thirdTagLayout.setOnClickListener(v -> onThirdAdClick(ad3, v));
        } else {
            getBinding().thirdTagLayout.setVisibility(View.INVISIBLE);
            getBinding().thirdTagLayout.setOnClickListener(null);
        }
    }

    /**
     * The handlers read this field at click time, so it may be set before or after bindAds.
     */
    public void setPossessFragment(BaseFragment possessFragment) {
        this.possessFragment = possessFragment;
    }

    private void onFirstAdClick(ImageAdResp ad, View v) {
        // The fast-click check is made against this tile's own view, so each tile is throttled on
        // its own.
        if (getBinding() != null && !CommonUtil.isFastDoubleClick(getBinding().firstTagLayout)) {
            if (possessFragment != null) {
                possessFragment.openUrl(ad.getLink());
            }
        }
    }

    private void onSecondAdClick(ImageAdResp ad, View v) {
        if (getBinding() != null && !CommonUtil.isFastDoubleClick(getBinding().secondTagLayout)) {
            if (possessFragment != null) {
                possessFragment.openUrl(ad.getLink());
            }
        }
    }

    private void onThirdAdClick(ImageAdResp ad, View v) {
        if (getBinding() != null && !CommonUtil.isFastDoubleClick(getBinding().thirdTagLayout)) {
            if (possessFragment != null) {
                possessFragment.openUrl(ad.getLink());
            }
        }
    }
}
