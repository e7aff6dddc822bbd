/*
 * Full-screen, untitled dialog that shows an optional hint text. newInstance stores the hint in
 * the arguments Bundle so it survives recreation. onCreate reads it back, and onCreateDialog
 * builds the window, inflates the hint layout and binds the text.
 */
package cn.calsaza.nativeui;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import res.CommonViewIds;
import app.res3.LayoutIds;
import res.DialogStyleIds;

public class HintDialogFragment extends DialogFragment {

    private static final String HINT_KEY = HintDialogFragment.class.getSimpleName() + ".hint";

    private String hint;

    private void bindHint(View hintDialog) {
        TextView hintTv = hintDialog.findViewById(CommonViewIds.hint_text);
        hintTv.setText(hint);
        // An empty hint hides the text view entirely.
        hintTv.setVisibility(TextUtils.isEmpty(hint) ? View.GONE : View.VISIBLE);
    }

    public static HintDialogFragment newInstance(String hint) {

        HintDialogFragment fragment = new HintDialogFragment();

        Bundle args = new Bundle();
        args.putString(HINT_KEY, hint);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // Missing arguments or a missing key both leave the hint as "".
        hint = args != null ? args.getString(HINT_KEY, "") : "";
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog result;
        // Without an attached activity, the default dialog from the superclass is used and still
        // gets the same setup below.
        if (getActivity() == null) {
            result = super.onCreateDialog(savedInstanceState);
        } else {
            result = new Dialog(getActivity(), DialogStyleIds.AppTheme_Dialog_Custom);
        }

        result.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = result.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            // This assignment replaces all existing window flags with FLAG_FULLSCREEN alone.
            params.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
            window.setAttributes(params);
        }

        View hintDialog = LayoutInflater.from(getActivity()).inflate(LayoutIds.hint_dialog, null, false);
        bindHint(hintDialog);
        result.setContentView(hintDialog);
        // Outside touches do not close it; cancelable is not changed here.
        result.setCanceledOnTouchOutside(false);
        return result;
    }
}
