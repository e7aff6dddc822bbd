/*
 * Shows a centered, non-cancelable dialog listing the takeout coupons passed in through the
 * fragment arguments, and lets the user claim them one by one. onCreate reads the coupons and city
 * id, onCreateDialog builds the window and calls attachRootView to set up the list, and onResume
 * creates the repository that performs the claim. Tapping a row first checks the login state
 * asynchronously; a logged-in user gets redeemCoupon, anyone else gets navigateToSignIn. On a
 * successful claim the row is removed from both the adapter and the parallel id list, and the
 * dialog closes once no rows remain.
 */
package cn.calsaza.uikit.ui.takeout.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.remote.TakeoutRepository;
import app.util.PaintFactory;
import app.util.UserSessionManager;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TakeoutCouponResp;
import cn.calsaza.uikit.base.BaseDialogFragment;
import cn.calsaza.uikit.ui.takeout.adapter.TakeoutCouponAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

import res.ColorRes2;
import res.IdRes;
import app.resource2.LayoutRes2;
import res.StringRes3;

import api.ApiError;
import app.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 点饭领券对话框
 **/
public class TakeoutCouponsDialogFragment extends BaseDialogFragment {

    /**
     * Taken from getContext() in onCreate; used for views, toasts and the repository.
     */
    private Context context;
    private TakeoutCouponAdapter adapter;
    private List<TakeoutCouponResp> coupons;
    private TakeoutRepository couponService;
    private String cityId;
    /**
     * Coupon ids in the same order as the adapter rows, so a row's current index can be found by
     * id after an asynchronous call returns.
     */
    private final List<String> couponIds = new ArrayList<>();

    /**
     * Handler for the close button; dismissAllowingStateLoss lets the dialog close even after the
     * host state has been saved.
     */
    private void onGlobalLayout3(View view) {
        dismissAllowingStateLoss();
    }

    /**
     * Runs inside the login-state callback; isLogin is unboxed here, so the callback must deliver
     * true or false.
     */
    private void onCouponChecked(int position, TakeoutCouponResp data, Boolean isLogin) {
        if (isLogin) {
            redeemCoupon(position, data.getId());
        } else {
            navigateToSignIn();
        }
    }

    private void checkCouponAvailability(int position, int type, TakeoutCouponResp data) {
        UserSessionManager.getInstance().isLoggedIn(it -> onCouponChecked(position, data, it));
    }


    /**
     * The coupons list is cast to ArrayList for the bundle, so callers must pass an ArrayList
     * whose elements are Parcelable. Otherwise the cast throws.
     */
    public static TakeoutCouponsDialogFragment newInstance(String cityId, List<TakeoutCouponResp> coupons) {
        TakeoutCouponsDialogFragment fragment = new TakeoutCouponsDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("TakeoutCouponsDialogFragment.coupons", (ArrayList<? extends Parcelable>) coupons);
        bundle.putString("TakeoutCouponsDialogFragment.cityId", cityId);
        fragment.setArguments(bundle);
        fragment.setCancelable(false);
        return fragment;
    }

    private void redeemCoupon(int position, String couponId) {
        couponService.loadInfo(couponId, new ResultCallback<String, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                // A null error shows no toast.
                if (error == null) return;
                CommonUtil.showToast(context, error.getMessage());
            }

            @Override
            public void onSuccess(String result) {
                CommonUtil.showToast(context, result);
                // The success message is shown first, then the row is removed; its position is
                // looked up by coupon id now, since the list may have changed while the request ran.
                int current = couponIds.indexOf(couponId);
                if (current >= 0) {
                    couponIds.remove(current);
                    adapter.removeCoupon(current);
                }
                // Checked even when the id was not found, so an already empty list also closes the
                // dialog.
                if (adapter.getItemCount() == 0) {
                    dismissAllowingStateLoss();
                }
            }
        });
    }

    @Override
    protected void attachRootView(View rootView) {
        super.attachRootView(rootView);
        ImageView cancelView = rootView.findViewById(IdRes.iv_close);
        cancelView.setOnClickListener(v -> onGlobalLayout3(v));
        RecyclerView couponsView = rootView.findViewById(IdRes.rv_coupons);
        couponsView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        couponsView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, ColorRes2.divider_color, 10f))
                .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorRes2.divider_color, 10f))
                .positionInsideItem(true)
                .build());
        // The adapter and couponIds are built from the same list in the same order, which keeps
        // their indexes aligned.
        couponsView.setAdapter(adapter = new TakeoutCouponAdapter(context, coupons));
        // Cleared first so that running this again does not append duplicate ids.
        couponIds.clear();
        // getParcelableArrayList returns null when the key is absent, so the coupons may be null
        // here.
        if (coupons != null) {
            for (TakeoutCouponResp coupon : coupons) {
                couponIds.add(coupon.getId());
            }
        }
        adapter.setOnItemClickListener((pos, type, data) -> checkCouponAvailability(pos, type, data));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.context = getContext();
        // Without arguments an empty list is used; with arguments the coupons come from the key
        // written in newInstance.
        this.coupons = getArguments() == null ? new ArrayList<>() : getArguments().getParcelableArrayList("TakeoutCouponsDialogFragment.coupons");
        this.cityId = getArguments() == null ? null : getArguments().getString("TakeoutCouponsDialogFragment.cityId",null);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog;
        // Falls back to the base dialog when there is no host activity; otherwise a dialog with
        // the coupon theme is created.
        if (this.getActivity() == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = new Dialog(this.getActivity(), StringRes3.coupon_dialog_theme);
        }
        // Android requires the title feature to be requested before setContentView, which happens
        // below.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        ViewGroup decorView = null;
        if (window != null) {
            decorView = (ViewGroup) window.getDecorView();
            // The window is centered, sizes to its content, and dims what is behind it to 60%.
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.dimAmount = 0.6f;
            layoutParams.windowAnimations = StringRes3.coupon_dialog_animation;
            window.setAttributes(layoutParams);
        }
        // The decor view is passed only as the parent for resolving layout params; attachToRoot is
        // false because setContentView attaches the view below.
        View rootView = LayoutInflater.from(this.getActivity()).inflate(LayoutRes2.dialog_takeout_coupons, decorView, false);
        attachRootView(rootView);
        dialog.setContentView(rootView);
        // Back presses and touches outside are both ignored, so the dialog closes only through the
        // close button or after the last coupon is claimed.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The repository is rebuilt on every resume from the stored context and city id;
        // redeemCoupon depends on it already existing.
        couponService = new TakeoutRepository(this.context,this.cityId);
    }
}
