/*
 * Shows a share-reward dialog built from an amount and a first-share flag. newInstance stores both
 * in the fragment arguments, and onCreate reads them with defaults. onCreateDialog positions the
 * window near the top, inflates the layout and calls attachRootView to fill the views and choose
 * between first-share and repeat-share hints. It then calls bindSiteConfig to replace texts with
 * site-config ones. Back, outside touch and the confirm button all close it.
 */
package cn.calsaza.uikit.ui.resold.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.realm.CurrencyInfo;
import app.resource.DrawableRes2;
import app.resource2.IdRes;
import app.resource2.LayoutRes2;
import app.res2.StringRes2;
import app.resource2.StyleRes;
import app.util.AppInfoUtils;
import app.util.DensityUtil;
import app.util.GlideImageLoader;
import app.util.LanguageStorage;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseDialogFragment;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 转发有奖弹窗
 */
public class ResoldRetweetForPrizeFragment extends BaseDialogFragment {
    private Context context;
    private String amount;
    private boolean firstShare;

    /**
     * Argument keys shared by newInstance and onCreate.
     */
    private static String amountKey = "ResoldRetweetForPrizeFragment.retweetAmount";
    private static String firstShareKey = "ResoldRetweetForPrizeFragment.firstShare";

    private TextView titleView, currencyView, confirmButton, arriveHintView, shareHintView, prizeHintView;
    private ViewGroup firstShareContainer;
    /**
     * Starts as the string resource from onCreate and is replaced by the site-config text in
     * bindSiteConfig.
     */
    private String shareSuccessText;

    /**
     * Repeated fast taps on the confirm button are ignored. A single tap dismisses the dialog,
     * even after state is saved.
     */
    private void onConfirmClick(View view) {
        if (CommonUtil.isFastDoubleClick(confirmButton)) {
            return;
        }
        dismissAllowingStateLoss();
    }

    public static ResoldRetweetForPrizeFragment newInstance(String amount, boolean isFirstShare) {
        Bundle args = new Bundle();
        args.putString(amountKey, amount);
        args.putBoolean(firstShareKey, isFirstShare);
        ResoldRetweetForPrizeFragment fragment = new ResoldRetweetForPrizeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Every view it touches is found in attachRootView, prizeHintView last, so it has to run after
     * that call. Without a site config the layout's own texts stay.
     */
    private void bindSiteConfig() {
        TextSiteConfigResp siteConfig = LanguageStorage.getSiteConfig(context);
        if (siteConfig == null) return;
        confirmButton.setText(siteConfig.getTextConfirm());
        this.shareSuccessText = siteConfig.getTextShareSuccess();
        shareHintView.setText(shareSuccessText);
        prizeHintView.setText(siteConfig.getTextRetweetForPrizeHint());
        arriveHintView.setText(siteConfig.getTextPrizeHasArrive());
    }

    @Override
    protected void attachRootView(View view) {
        super.attachRootView(view);
        titleView = view.findViewById(IdRes.retweetAmount);
        titleView.setText(amount);
        currencyView = view.findViewById(IdRes.retweetCurrency);
        CurrencyInfo currencyInfo = AppInfoUtils.getCurrency(context);
        // When no currency info is available, the label falls back to the literal "元".
        currencyView.setText(currencyInfo == null ? "元" : currencyInfo.getShortName());
        ImageView logoView = view.findViewById(IdRes.retweetLogo);
        // The logo shows the placeholder drawable with all corners rounded, loaded through Glide.
        GlideImageLoader.loadDrawableResource(context, DrawableRes2.placeholder, 23f, RoundedCornersTransformation.CornerType.ALL, 20, -1, logoView);
        confirmButton = view.findViewById(IdRes.retweetConfirm);
        confirmButton.setOnClickListener(v -> onConfirmClick(v));
        firstShareContainer = findView(view, IdRes.retweetFirstShare);
        arriveHintView = findView(view, IdRes.retweetPrizeArrive);
        shareHintView = findView(view, IdRes.retweetShareHint);
        // A first share shows the prize-arrived hint and the first-share block and hides the
        // share-success hint. Any later share shows only the share-success hint.
        if (firstShare) {
            arriveHintView.setVisibility(View.VISIBLE);
            firstShareContainer.setVisibility(View.VISIBLE);
            shareHintView.setVisibility(View.GONE);
        } else {
            arriveHintView.setVisibility(View.GONE);
            firstShareContainer.setVisibility(View.GONE);
            shareHintView.setVisibility(View.VISIBLE);
        }
        prizeHintView = findView(view, IdRes.retweetPrizeHint);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        shareSuccessText = getString(StringRes2.shareSuccess);
        Bundle bundle = getArguments();
        // With no arguments, the amount is empty and firstShare is false.
        amount = bundle != null ? bundle.getString(amountKey, "") : "";
        firstShare = bundle != null && bundle.getBoolean(firstShareKey, false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        Dialog dialog;
        if (getActivity() == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = new Dialog(getActivity(), StyleRes.retweetDialogTheme);
        }

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewGroup vg = null;
        Window window = dialog.getWindow();
        if (window != null) {
            vg = (ViewGroup) window.getDecorView();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.TOP;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.dimAmount = 0.8f;
            lp.windowAnimations = StyleRes.windowAnimation;
            // With TOP gravity, y is 109dp minus the status bar height. For example, at density 3
            // with a 72px status bar, 327 − 72 = 255px. The cast requires the host activity to be
            // a BaseActivity.
            lp.y = DensityUtil.dp2px(context, 109f) - ((BaseActivity) getActivity()).getStatusBarHeight();
            window.setAttributes(lp);
        }


        View root = LayoutInflater.from(getActivity()).inflate(LayoutRes2.retweetFragment, vg, false);
        attachRootView(root);
        bindSiteConfig();
        dialog.setContentView(root);

        // Unlike the red-packet dialog, this one can be dismissed by back or an outside touch as
        // well as by confirm.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }
}
