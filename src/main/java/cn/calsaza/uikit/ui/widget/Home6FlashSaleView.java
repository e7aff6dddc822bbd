/*
 * Shows two ads side by side. initAdProviders creates the repositories and loads one banner list,
 * whose first two entries fill the left and right slots. When there are fewer entries or the load
 * fails, the matching containers are hidden. setPossessFragment saves the fragment used to open ad
 * links. It also waits for the first layout of the activity's root view and gives both ads the
 * same size: half of the root width minus 36dp, with height equal to 0.341 of the width.
 */
package cn.calsaza.uikit.ui.widget;

import app.data.remote.HomeDataRepository2;
import app.data.remote.HomeRepository2;

import api.ApiError;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resource.LayoutIds;
import app.resource.ViewIds;

import app.util.DensityUtil;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.widget.ads.AdvTagLayout;

import app.callback.ResultCallback;

import java.util.List;

/**
 * 首页第六套模板 限时活动(双广告)
 */
public class Home6FlashSaleView extends BaseView {
    private ShadowLayout leftContainer;
    private ShadowLayout rightContainer;
    private AdvTagLayout leftAdView;
    private AdvTagLayout rightAdView;
    private RelativeLayout container;
    private HomeRepository2 saleProvider;
    private HomeDataRepository2 adProvider;
    private BaseFragment possessFragment;

    public Home6FlashSaleView(@NonNull Context context) {
        super(context);
    }

    public Home6FlashSaleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public Home6FlashSaleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        View view = View.inflate(context, LayoutIds.layout_home6_flash_sale, this);
        leftAdView = findView(view, ViewIds.sliv_ad_left);
        rightAdView = findView(view, ViewIds.sliv_ad_right);
        container = findView(view, ViewIds.rl_ad_container);
        leftContainer = findView(view, ViewIds.sl_ad_left_container);
        rightContainer = findView(view, ViewIds.sl_ad_right_container);
    }

    /**
     * Nothing loads until this is called; it must come after initView because the callback uses
     * the ad views.
     */
    public void initAdProviders() {
        saleProvider = new HomeRepository2(context);
        adProvider = new HomeDataRepository2(context);

        // The result arrives through the callback; nothing here waits for it.
        bindAdData(adProvider);
    }

    /**
     * 数据绑定
     */
    private void bindAdData(HomeDataRepository2 adProvider2) {
        adProvider2.loadBannerAdsOne(new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onSuccess(List<ImageAdResp> result) {
                // Only the two containers are hidden; the outer view itself stays visible.
                if (result == null || result.isEmpty()) {
                    leftContainer.setVisibility(GONE);
                    rightContainer.setVisibility(GONE);
                    return;
                }
                // 取左边广告
                int adSize = result.size();
                // A null first entry hides the left slot, which still gets an empty URL and the
                // fixed mark position 3.
                ImageAdResp itemLeft = result.get(0);
                leftContainer.setVisibility(itemLeft != null ? VISIBLE : GONE);
                leftAdView.setImageRadius((itemLeft == null ? "" : itemLeft.getImgUrl()), 5f, itemLeft != null && itemLeft.isShowAdvTag(), itemLeft == null ? 3 : itemLeft.getAdvMarkPosition());
                leftAdView.setOnClickListener(v -> {
                    onLeftAdClick(itemLeft, v);
                });
                // With only one ad, the right container is hidden.
                if (adSize > 1) {
                    // 取右边的广告
                    ImageAdResp itemRight = result.get(1);
                    // Same handling as the left slot, applied to the second entry; any entries
                    // after the second are ignored.
                    rightContainer.setVisibility(itemRight != null ? VISIBLE : GONE);
                    rightAdView.setImageRadius((itemRight != null ? itemRight.getImgUrl() : ""), 5f, itemRight != null && itemRight.isShowAdvTag(), itemRight != null ? itemRight.getAdvMarkPosition() : 3);
                    rightAdView.setOnClickListener(v -> {
                        onRightAdClick(itemRight, v);
                    });
                } else {
                    rightContainer.setVisibility(GONE);
                }
            }

            @Override
            public void onFail(ApiError error) {
                // 隐藏广告容器，失败不报错
                leftContainer.setVisibility(GONE);
                rightContainer.setVisibility(GONE);
            }

            private void onLeftAdClick(ImageAdResp ad, View v) {
                // Fast repeated taps on the same view are dropped before the link is opened.
                if (CommonUtil.isFastDoubleClick(leftAdView)) {
                    return;
                }
                // Opening needs both the owning fragment and a non-null ad; the fragment is read
                // at tap time.
                if (possessFragment != null && ad != null) {
                    possessFragment.openUrl(ad.getLink());
                }
            }


            private void onRightAdClick(ImageAdResp ad, View v) {
                if (CommonUtil.isFastDoubleClick(rightAdView)) {
                    return;
                }
                if (possessFragment != null && ad != null) {
                    possessFragment.openUrl(ad.getLink());
                }
            }
        });
    }

    /**
     * 获取拥有此控件的 Fragment
     */
    public void setPossessFragment(BaseFragment frag) {
        this.possessFragment = frag;
        // Without an activity, no sizing is done and the ads keep their size from the layout.
        if (possessFragment == null || possessFragment.getActivity() == null) {
            return;
        }

        final View view = possessFragment.getActivity().getWindow().getDecorView().getRootView();
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 1. 先将 view 上的监听事件删除
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int screenWidth = view.getWidth();
                int diffValue = DensityUtil.dp2px(context, 36f);
                // 单个广告的宽度
                int adWidth = (screenWidth - diffValue) / 2;
                // 宽高比
                double ratio = 0.341;
                int adHeight = (int) (adWidth * ratio);
                // If the root has no width yet, nothing changes, and because the listener was
                // already removed there is no retry.
                if (adWidth == 0) {
                    return;
                }
                // 左侧广告
                ViewGroup.LayoutParams leftLayoutParams = leftAdView.getLayoutParams();
                leftLayoutParams.width = adWidth;
                leftLayoutParams.height = adHeight;
                leftAdView.setLayoutParams(leftLayoutParams);

                // 右侧广告
                ViewGroup.LayoutParams rightLayoutParams = rightAdView.getLayoutParams();
                rightLayoutParams.width = adWidth;
                rightLayoutParams.height = adHeight;
                rightAdView.setLayoutParams(rightLayoutParams);
            }
        });
    }

    public void setFuncData(FuncResp resp, String extra) {
    }

    public void setPagePause(boolean paused) {
    }

}
