/*
 * Dialog listing the mall's coupons that were passed in through the arguments. newInstance copies
 * the list into a parcelable arguments Bundle, onCreate reads it back, and attachRootView wires an
 * adapter that reports an action code for each tapped coupon. A use action opens the coupon's URL
 * in the host BaseActivity and closes the dialog. A receive action first checks sign-in: a
 * signed-in user triggers a repository call with the coupon id, whose result goes to the optional
 * callback, while a guest makes the callback report false and is sent to sign-in.
 */
package cn.calsaza.uikit.ui.mall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ditie.portal.R;

import java.util.ArrayList;
import java.util.List;

import api.ApiError;

import app.callback.ResultCallback;
import app.data.remote.MallApiRepository;
import app.util.UserSessionManager;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MallCouponResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseDialogFragment;
import cn.calsaza.uikit.ui.mall.adapter.MallCouponAdapter;

/**
 * 领券 dialog of the mall home: lists the mall's coupons; a coupon not yet received is received
 * for the signed-in user, a received one opens the goods it can be used on.
 */
public class MallCouponsDialogFragment extends BaseDialogFragment {

    /**
     * Arguments key, prefixed with the class's simple name.
     */
    private static final String ARG_COUPONS = MallCouponsDialogFragment.class.getSimpleName() + ".coupons";
    /** Action codes the coupon adapter reports. */
    private static final int ACTION_USE = 101;
    /**
     * Any code other than these two is ignored.
     */
    private static final int ACTION_RECEIVE = 102;

    /**
     * Taken in onCreate and used for the repository, the adapter and the toasts.
     */
    private Context context;
    private List<MallCouponResp> coupons;
    private MallApiRepository repository;
    /**
     * Optional; when unset, results are simply not reported.
     */
    private app.callback2.ResultCallback<Boolean> resultCallback;

    public static MallCouponsDialogFragment newInstance(List<MallCouponResp> coupons) {
        MallCouponsDialogFragment fragment = new MallCouponsDialogFragment();
        Bundle bundle = new Bundle();
        // A null list is stored as empty. The copy into an ArrayList of Parcelable is what the
        // Bundle accepts, so each coupon must be Parcelable.
        bundle.putParcelableArrayList(ARG_COUPONS, coupons == null ? new ArrayList<>() : new ArrayList<Parcelable>(coupons));
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Told whether the coupon last asked for was received.
     */
    public void setResultCallback(app.callback2.ResultCallback<Boolean> callback) {
        this.resultCallback = callback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        repository = new MallApiRepository(context);
        // Missing arguments or a missing list give an empty list, so the adapter never receives
        // null.
        List<MallCouponResp> list = getArguments() == null ? null : getArguments().getParcelableArrayList(ARG_COUPONS);
        coupons = list == null ? new ArrayList<>() : list;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        // inflated against the decor view, so the root has the layout params that the keyboard check sizes
        ViewGroup decorView = window == null ? null : (ViewGroup) window.getDecorView();
        View rootView = LayoutInflater.from(requireActivity()).inflate(R.layout.dialog_fragment_mall_coupons, decorView, false);
        attachRootView(rootView);
        dialog.setContentView(rootView);
        if (window != null) {
            // A transparent window background lets the layout's own background and shape show.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    @Override
    protected void attachRootView(View rootView) {
        super.attachRootView(rootView);
        // Allowing state loss lets the close button work even after the host saved its state.
        rootView.findViewById(R.id.iv_close).setOnClickListener(v -> dismissAllowingStateLoss());
        RecyclerView list = rootView.findViewById(R.id.rv_coupons);
        list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        MallCouponAdapter adapter = new MallCouponAdapter(context, coupons, this);
        list.setAdapter(adapter);
        // The position is not used; only the action code and the coupon are passed on.
        adapter.setListener((position, action, coupon) -> onCouponAction(action, coupon));
    }

    private void onCouponAction(int action, MallCouponResp coupon) {
        if (coupon == null) {
            return;
        }
        if (action == ACTION_USE) {
            // The URL opens only when the host is a BaseActivity, but the dialog is dismissed
            // either way.
            if (getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).openLoadPage(coupon.getUrl());
            }
            dismissAllowingStateLoss();
        } else if (action == ACTION_RECEIVE) {
            // The sign-in check answers through a callback, so receiving or redirecting happens
            // after this method returns.
            UserSessionManager.getInstance().isLoggedIn(isLogin -> {
                if (isLogin) {
                    receive(coupon);
                } else {
                    // Reports false before sending the guest to sign-in, so the listener learns
                    // that nothing was received.
                    reportResult(false);
                    navigateToSignIn();
                }
            });
        }
    }

    private void receive(MallCouponResp coupon) {
        repository.getInfoText(coupon.getId(), new ResultCallback<String, ApiError>() {
            @Override
            public void onSuccess(String info) {
                // On success the server's text is shown as a toast, then true is reported.
                CommonUtil.showToast(context, info);
                reportResult(true);
            }

            @Override
            public void onFail(ApiError error) {
                // A null error shows no toast, but false is still reported.
                if (error != null) {
                    CommonUtil.showToast(context, error.getMessage());
                }
                reportResult(false);
            }
        });
    }

    private void reportResult(boolean received) {
        if (resultCallback != null) {
            resultCallback.onResult(received);
        }
    }
}
