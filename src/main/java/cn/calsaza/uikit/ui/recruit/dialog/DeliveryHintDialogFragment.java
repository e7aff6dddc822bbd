/*
 * A centered hint dialog that shows an optional title and body, with one confirm button that
 * closes it. newInstance stores both strings in the fragment arguments, and onCreate reads them
 * back into fields. onCreateDialog then builds a wrap-content window, inflates the layout and
 * calls attachRootView, which fills the text views from those fields. Touching outside the dialog
 * does not close it.
 */
package cn.calsaza.uikit.ui.recruit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.uikit.base.BaseDialogFragment;

import app.recruit.res.IdResIds;
import app.recruit.res.StyleIds;
import app.recruit.res.ViewIds;

public class DeliveryHintDialogFragment extends BaseDialogFragment {
    private Context context;
    private String title;
    private String content;

    /**
     * Argument keys are the simple class name plus a suffix, for example
     * "DeliveryHintDialogFragment.title", so they stay apart from other keys in a Bundle.
     */
    private static String titleKey = DeliveryHintDialogFragment.class.getSimpleName() + ".title";
    private static String contentKey = DeliveryHintDialogFragment.class.getSimpleName() + ".content";

    /**
     * Confirm only closes the dialog and reports nothing to a caller; dismissAllowingStateLoss
     * lets the click dismiss even after the host has saved its state.
     */
    private void onConfirmClick(View clickedView) {
        dismissAllowingStateLoss();
    }

    public static DeliveryHintDialogFragment newInstance(String title, String content) {
        Bundle args = new Bundle();
        args.putString(titleKey, title);
        args.putString(contentKey, content);
        DeliveryHintDialogFragment fragment = new DeliveryHintDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void attachRootView(View rootView) {
        super.attachRootView(rootView);
        TextView titleView = findView(rootView, ViewIds.title);
        titleView.setText(title);
        // Each text view collapses with GONE when its string is empty, so a hint with only content
        // shows no blank title row.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);

        TextView contentView = findView(rootView, ViewIds.content);
        contentView.setText(content);
        contentView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);

        findView(rootView, ViewIds.confirm).setOnClickListener(this::onConfirmClick);
    }

    /***************************************** lifecycle  ****************************************/
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The context is cached here because onCreateDialog inflates with it, and onCreate runs
        // before onCreateDialog.
        context = getContext();

        Bundle args = getArguments();
        // A missing bundle, a missing key or a stored null all become "", so an empty string hides
        // the matching view in attachRootView.
        title = args == null ? "" : args.getString(titleKey, "");
        content = args == null ? "" : args.getString(contentKey, "");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog;
        // Without a host activity the base dialog is used; otherwise a Dialog with the app's
        // dialog style is built on the activity.
        if (getActivity() == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = new Dialog(getActivity(), StyleIds.dialog);
        }

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewGroup decorView = null;
        Window window = dialog.getWindow();
        if (window != null) {
            // The decor view is kept only to serve as the parent for inflation below.
            decorView = (ViewGroup) window.getDecorView();
            android.view.WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Half-strength dim behind a centered window that is sized to its content.
            lp.dimAmount = 0.5f;
            lp.windowAnimations = StyleIds.dialogAnimation;
            window.setAttributes(lp);
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing the decor view with attachToRoot false lets the root's layout params resolve
        // against a parent without adding the view to it; setContentView attaches it afterwards.
        View rootView = inflater.inflate(IdResIds.dialogDeliveryHint, decorView, false);


        // attachRootView needs the title and content from onCreate and the inflated views, so it
        // runs after inflation and before the view becomes the content.
        attachRootView(rootView);

        dialog.setContentView(rootView);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
