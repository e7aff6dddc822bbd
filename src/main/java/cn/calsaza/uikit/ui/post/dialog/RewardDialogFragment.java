/*
 * Shows a title-less dialog from the reward layout. Its only wired control is a cancel button that
 * dismisses it. It relies on the default dialog from DialogFragment and configures that dialog
 * inside onCreateView.
 */
package cn.calsaza.uikit.ui.post.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.res2.ViewIds;
import app.resource2.LayoutRes2;

public class RewardDialogFragment extends DialogFragment {

    public static RewardDialogFragment newInstance() {
        return new RewardDialogFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // getDialog() is used without a null check, so this fragment has to be shown as a dialog.
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = this.getDialog().getWindow();
        ViewGroup contentView = window == null ? null : (ViewGroup) window.getDecorView();
        View view = inflater.inflate(
                LayoutRes2.rewardDialogLayout,
                contentView,
                false
        );
        this.bindViews(view);

        this.getDialog().setCanceledOnTouchOutside(true);
        return view;
    }

    private void bindViews(View view) {
        TextView cancelButton;
        cancelButton = view.findViewById(ViewIds.cancelButton);
        cancelButton.setOnClickListener(this::onCloseClick);
    }

    private void onCloseClick(View v) {
        // Allowing state loss lets the close tap work even after the host has saved its state.
        this.dismissAllowingStateLoss();
    }
}
