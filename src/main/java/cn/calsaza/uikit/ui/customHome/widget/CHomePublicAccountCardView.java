/*
 * Renders a configurable "follow public account" card from a CustomHomePublicAccountCardResp,
 * either as a single customized image or as an icon, title, hint and button layout. Clicking the
 * card opens MinePublicAccountCodeDialogFragment on the activity given through setPossessActivity;
 * until that is called, clicks do nothing. In preview mode a hint is shown instead of the dialog.
 */
package cn.calsaza.uikit.ui.customHome.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomePublicAccountCardResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewPublicAccountCardBinding;
import cn.calsaza.uikit.ui.mine.dialog.MinePublicAccountCodeDialogFragment;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.util.DensityUtil;
import app.util.GlideImageLoader;
import app.util.DrawableUtils;
import app.util.AppInfoUtils;

//自定义首页 关注公众号
public class CHomePublicAccountCardView extends BaseBindingView<ViewPublicAccountCardBinding> {
    /**
     * Set only through setPossessActivity; it is needed both to show the dialog and to show the
     * preview hint.
     */
    private BaseActivity activity;

    public CHomePublicAccountCardView(@NonNull Context context) {
        super(context);
    }

    public CHomePublicAccountCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CHomePublicAccountCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ViewPublicAccountCardBinding createBinding() {
        return ViewPublicAccountCardBinding.inflate(LayoutInflater.from(context), this, true);
    }

    @Override
    public void initView() {
        super.initView();
    }

    public void updateCard(final CustomHomePublicAccountCardResp accountInfo) {
        if (getBinding() == null) {
            return;
        }
        if (accountInfo == null) {
            // A null response hides the whole card, root view included.
            getBinding().getRoot().setVisibility(View.GONE);
            return;
        }
        getBinding().getRoot().setVisibility(View.VISIBLE);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)getBinding().frameLayout.getLayoutParams();
        layoutParams.topMargin = DensityUtil.dpToPx(context, accountInfo.getLayoutMarginTop());
        layoutParams.leftMargin = DensityUtil.dpToPx(context, accountInfo.getLayoutHorizontalMargin());
        layoutParams.rightMargin = DensityUtil.dpToPx(context, accountInfo.getLayoutHorizontalMargin());
        // The card background is always white, rounded by layoutCornerRadius, whatever the style
        // mode.
        getBinding().frameLayout.setBackground(DrawableUtils.createColorDrawable(context, "#ffffff", 0f, null, accountInfo.getLayoutCornerRadius()));
        // Customized mode replaces the standard layout with one remote image and uses the same
        // corner radius as the card.
        if (accountInfo.isCustomized()) {
            //样式定制
            getBinding().layoutContainer.setVisibility(View.GONE);
            getBinding().firstImage.setVisibility(View.VISIBLE);
            GlideImageLoader.loadUrl(context, accountInfo.getCustomizedImage(), accountInfo.getLayoutCornerRadius(), RoundedCornersTransformation.CornerType.ALL, 22, -1, getBinding().firstImage);
            float height = accountInfo.getLayoutCustomizedHeight();
            // Only a positive custom height overrides the image's layout height.
            if (height > 0) {
                getBinding().firstImage.getLayoutParams().height = DensityUtil.dpToPx(context, height);
            }
        } else {
            getBinding().firstImage.setVisibility(View.GONE);
            getBinding().layoutContainer.setVisibility(View.VISIBLE);
            getBinding().secondImage.setVisibility(accountInfo.isShowIcon() ? View.VISIBLE : View.GONE);
            // The icon is loaded even when isShowIcon hides its view.
            GlideImageLoader.loadUrlSized(context, accountInfo.getIcon(), 40, 40, 5f, RoundedCornersTransformation.CornerType.ALL, 20, -1, getBinding().secondImage);
            getBinding().thirdText.setText(accountInfo.getTitle());
            String titleColor = accountInfo.getTitleColor();
            if (!TextUtils.isEmpty(titleColor)) {
                getBinding().thirdText.setTextColor(Color.parseColor(titleColor));
            }
            getBinding().secondText.setText(accountInfo.getHint());
            String hintColor = accountInfo.getHintColor();
            if (!TextUtils.isEmpty(hintColor)) {
                getBinding().secondText.setTextColor(Color.parseColor(hintColor));
            }
            String btnColor = accountInfo.getBtnColor();
            if (!TextUtils.isEmpty(btnColor)) {
                // The button gets a 0.5 stroke outline in btnColor and text in the same color;
                // without a color it keeps its layout style.
                getBinding().firstText.setBackground(DrawableUtils.createColorDrawable(context, "", 0.5f, btnColor, 4f));
                getBinding().firstText.setTextColor(Color.parseColor(btnColor));
            }
        }
        // The listener is set in both modes and replaced on each update.
        getBinding().frameLayout.setOnClickListener(v -> CHomePublicAccountCardView.this.openPublicAccountDialog(v));
    }

    private void openPublicAccountDialog(View v) {
        if (getBinding() == null) {
            return;
        }
        // Returns early when CommonUtil reports a fast repeated click on the card.
        if (CommonUtil.isFastDoubleClick(getBinding().frameLayout)) {
            return;
        }

        if (activity != null) {
            //判断是否在预览模式中
            if (AppInfoUtils.isDiyHomePreviewMode(context)) {
                //预览模式中则提示不能操作
                activity.showPreviewHint();
                return;
            }

            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            DialogFragment mMinePublicAccountCodeDialogFragment = MinePublicAccountCodeDialogFragment.newInstance();
            // The dialog is added with an empty tag, and commitAllowingStateLoss lets the commit
            // run even after the activity has saved its state.
            fragmentManager.beginTransaction().add(mMinePublicAccountCodeDialogFragment,"").commitAllowingStateLoss();
        }
    }

    public void setPossessActivity(BaseActivity activity) {
        this.activity = activity;
    }
}
