/*
 * Renders one membership benefit module: a title, a subtitle, a fixed subtitle string chosen by
 * module code, and an icon sized in dp. The icon is fetched as a bitmap through a Glide preload.
 * When it arrives, a tinted copy is shown in the icon view, and the bitmap's dominant color drives
 * the container's left-to-right gradient background. Taps go through LinkHandler using the
 * fragment set by setPossessFragment, which the icon callback also needs to reach the UI thread.
 */
package cn.calsaza.uikit.ui.mine.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.common.LinkHandler;
import app.resource.DrawableRes2;
import app.resource.StringRes2;
import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.GlideImageLoader;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.BusinessMineVIPCardResp;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.databinding.ViewBusinessMineMerchantVipModuleStyle1Binding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class BusinessMineMerchantVIPModuleStyle1View extends BaseBindingView<ViewBusinessMineMerchantVipModuleStyle1Binding> {
    public BusinessMineMerchantVIPModuleStyle1View(@NonNull Context context) {
        super(context);
    }

    public BusinessMineMerchantVIPModuleStyle1View(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BusinessMineMerchantVIPModuleStyle1View(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {


    }

    @Override
    public void initView() {
        super.initView();
        // The root gets a white background with corner radius 10 once, when the view is
        // initialised.
        getBinding().getRoot().setBackground(DrawableUtils.createSolidDrawable(context, Color.WHITE, 0f,0, 10));
    }

    @Override
    protected ViewBusinessMineMerchantVipModuleStyle1Binding createBinding() {
        return ViewBusinessMineMerchantVipModuleStyle1Binding.inflate(LayoutInflater.from(context), this, true);
    }

    public void bindInfo(BusinessMineVIPCardResp.ShowModInfo info, float iconSize) {
        if (getBinding() == null) {
            return;
        }
        // A null module hides this view.
        if (info == null) {
            getBinding().getRoot().setVisibility(GONE);
            return;
        }
        getBinding().getRoot().setVisibility(VISIBLE);

        // 标题与图标
        getBinding().valueText.setText(info.getTitle());
        getBinding().titleText.setText(info.getSubTitle());
        // The icon is square, iconSize dp on each side. For example, 40 dp is 120 px if dp2px
        // scales by 3.
        getBinding().icon.getLayoutParams().width = DensityUtil.dp2px(context,iconSize);
        getBinding().icon.getLayoutParams().height = DensityUtil.dp2px(context,iconSize);
        // preload has no target view, so all display work happens in the listener below.
        Glide.with(context).asBitmap().load(info.getIcon()).listener(
                new RequestListener<Bitmap>() {
                    @Override
                    public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // The tinted icon is posted to the UI thread only when the fragment has an
                        // activity. Otherwise the icon is not updated, but the gradient is still
                        // computed.
                        if (possessFragment != null && possessFragment.getActivity() != null) {
                            possessFragment.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setIconBitmap(bitmap);

                                }
                            });

                        }

                        DrawableUtils.extractDominantColor(bitmap, integer -> setGradientBackground(integer));
                        // Returning false leaves Glide's normal completion handling in place.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // On failure the icon and background keep whatever they showed before.
                        return false;
                    }
                }
        ).preload();
        //subtitle
        if ("job".equals(info.getCode())) {
            getBinding().subtitleText.setText(context.getString(StringRes2.jobModuleSubtitle));
        } else {
            getBinding().subtitleText.setText(context.getString(StringRes2.moduleSubtitle));
        }


        // The click captures this bind's info, so a later rebind installs a new listener.
        getBinding().getRoot().setOnClickListener(v -> onLinkClick(info, v));

    }

    private void onLinkClick(BusinessMineVIPCardResp.ShowModInfo info, View v) {
        if (getBinding() == null || CommonUtil.isFastDoubleClick(getBinding().getRoot())) {
            return;
        }
        // Navigation needs the fragment; the double-click guard above drops repeated taps first.
        LinkHandler.handleFragmentHomeLink(possessFragment, info.getLinkInfo(), info.getLink());
    }

    //set fragment
    private BaseFragment possessFragment;

    /**
     * Must be called before bindInfo for the icon to be shown.
     */
    public void setPossessFragment(BaseFragment possessFragment) {
        this.possessFragment = possessFragment;
    }

    //    设置icon bitmap
    private void setIconBitmap(Bitmap bitmap) {

        // The target color is white at 60% alpha.
        int targetColor =  DrawableUtils.applyAlpha(0.6f, Color.WHITE);

        // The loaded bitmap is passed with transparent and the 60% white color. The result is what
        // the icon view shows.
        Bitmap desaturateBitmap =DrawableUtils.setTintAndAlpha(bitmap, Color.TRANSPARENT, targetColor);

        // The icon is rounded on all corners, with a placeholder drawable resource.
        GlideImageLoader.loadBitmap(context, desaturateBitmap, 0f, RoundedCornersTransformation.CornerType.ALL, 20, DrawableRes2.iconPlaceholder, getBinding().icon);


    }

    private void setGradientBackground(int dominantColor) {


        // The gradient runs from 5% to 25% alpha of the dominant color, left to right, with radius
        // 10 on each corner.
        getBinding().container.setBackground(DrawableUtils.createGradientDrawable(
                context,
                new int[]{DrawableUtils.applyAlpha(0.05f, dominantColor),
                        DrawableUtils.applyAlpha(0.25f, dominantColor),
                },
                GradientDrawable.Orientation.LEFT_RIGHT,
                0f, 0,
                10f, 10f, 10f, 10f));
    }
}
