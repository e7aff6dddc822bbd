/*
 * A bottom sheet, full width and 600 dp tall, offers a confirm button and two option cards, and
 * reports each tap to a FirstChoosePositionListener set with setListener. attachRootView looks up
 * the views, wires the click handlers and rounds the corners of the image (25 dp) and both option
 * cards (15 dp) through outline clipping. Option taps are dropped when
 * CommonUtil.isFastDoubleClick flags them as repeats. None of the handlers dismisses the dialog;
 * touching outside it closes it and also reports onConfirm through the touch-outside hook from the
 * base class.
 */
package cn.calsaza.uikit.ui.recruit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Outline;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.base.BaseDialogFragment;

import app.recruit.res.IdResIds;
import app.recruit.res.StyleIds;
import app.recruit.res.ViewIds;

import app.util.DensityUtil;
import app.util.LanguageStorage;

public class FirstChoosePositionFirstIntentionDialogFragment extends BaseDialogFragment {
    private Context context;


    private TextView titleView;
    private TextView subtitleView;
    private TextView confirmView;

    private ViewGroup firstOptionView;
    private ViewGroup secondOptionView;

    /**
     * Null until setListener is called; every handler checks for null, so taps before that do
     * nothing beyond the double-click check.
     */
    private FirstChoosePositionListener listener;


    /**
     * Confirm has no double-click check, unlike the option cards, so each tap reaches the
     * listener.
     */
    private void onConfirmClick(View clickedView) {
        if (listener != null) {
            listener.onConfirm();
        }
    }

    /**
     * The card view is passed to isFastDoubleClick, and a tap it flags as too quick is ignored.
     */
    private void onFirstOptionClick(View clickedView) {
        if (CommonUtil.isFastDoubleClick(firstOptionView)) {
            return;
        }
        if (listener != null) {
            listener.onFirstOption();
        }
    }

    private void onSecondOptionClick(View clickedView) {
        if (CommonUtil.isFastDoubleClick(secondOptionView)) {
            return;
        }
        if (listener != null) {
            listener.onSecondOption();
        }

    }

    /**
     * Runs on a touch outside the window and reports it as onConfirm, the same callback the
     * confirm button uses.
     */
    private void onDialogDismissed() {
        if (listener != null) {
            listener.onConfirm();
        }
    }

    /**
     * The arguments bundle is empty because the fragment needs no input; the listener must be set
     * separately on the returned instance.
     */
    public static FirstChoosePositionFirstIntentionDialogFragment newInstance() {

        Bundle args = new Bundle();

        FirstChoosePositionFirstIntentionDialogFragment fragment = new FirstChoosePositionFirstIntentionDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void applyWindowStyle() {
        LanguageStorage.getSiteConfig(this.context);
    }

    @Override
    protected void attachRootView(View rootView) {
        super.attachRootView(rootView);

        // getOutline reads the view's width and height each time the outline is computed, so the
        // 25 dp rounding follows the laid-out size rather than a size fixed here.
        ImageView imageView = findView(rootView, ViewIds.image);
        imageView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, imageView.getWidth(),imageView.getHeight(), DensityUtil.dpToPx(context, 25.0f));
            }
        });
        imageView.setClipToOutline(true);

        // These fields keep the views for the click handlers; the double-click checks use
        // firstOptionView and secondOptionView.
        confirmView = findView(rootView, ViewIds.confirmIntention);
        confirmView.setOnClickListener(this::onConfirmClick);

        firstOptionView = findView(rootView, ViewIds.firstOption);
        firstOptionView.setOnClickListener(this::onFirstOptionClick);

        secondOptionView = findView(rootView, ViewIds.secondOption);
        secondOptionView.setOnClickListener(this::onSecondOptionClick);

        titleView = findView(rootView, ViewIds.title);
        subtitleView = findView(rootView, ViewIds.subtitle);

        // The option cards get 15 dp rounded corners in the same way; clipping to the outline
        // keeps their children inside the rounded shape.
        ViewGroup firstOptionView = findView(rootView, ViewIds.firstOption);
        firstOptionView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, firstOptionView.getWidth(),firstOptionView.getHeight(), DensityUtil.dpToPx(context, 15.0f));
            }
        });
        firstOptionView.setClipToOutline(true);

        ViewGroup secondOptionView = findView(rootView, ViewIds.secondOption);
        secondOptionView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, secondOptionView.getWidth(),secondOptionView.getHeight(), DensityUtil.dpToPx(context, 15.0f));
            }
        });
        secondOptionView.setClipToOutline(true);
    }

    /***************************************** lifecycle  ****************************************/
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The context is cached for the dp conversions in the outline providers and in
        // onCreateDialog.
        context = getContext();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog;
        if (getActivity() == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = new Dialog(getActivity(), StyleIds.sheetDialog);
        }

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewGroup decorView = null;
        Window window = dialog.getWindow();
        if (window != null) {
            decorView = (ViewGroup) window.getDecorView();
            android.view.WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Height is fixed at 600 dp converted to pixels with the cached context, not wrapped
            // to content.
            lp.height = DensityUtil.dpToPx(this.context, 600.0f);
            lp.dimAmount = 0.5f;
            window.setAttributes(lp);
        }

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View rootView = inflater.inflate(IdResIds.dialogFirstChoosePositionFirstIntention, decorView, false);

        // The views must be wired before setContentView shows them.
        attachRootView(rootView);
        applyWindowStyle();

        dialog.setContentView(rootView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Besides the standard cancel on an outside touch, this hook makes such a touch call
        // onConfirm.
        setTouchOutsideListener(dialog, this::onDialogDismissed);
        return dialog;
    }

    public void setListener(FirstChoosePositionListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the three choices; onConfirm also fires on an outside touch.
     */
    public interface FirstChoosePositionListener{
        void onConfirm();
        void onFirstOption();
        void onSecondOption();
    }
}
