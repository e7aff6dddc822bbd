/*
 * Builds a bottom-anchored dialog in code, with two full-width text rows and no layout file. The
 * type and path travel in the fragment arguments. The first row's label depends on the type, and
 * its click closes the dialog and then hands the path to the callback. The second row only closes.
 * The callback sits in a plain field and is not kept in the arguments, so it does not survive
 * recreation of the fragment.
 */
package cn.calsaza.uikit.ui.album;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.util.DensityUtil;

/**
 * Bottom sheet offered on a long press of an image (type 1) or a video (type 2): "save" hands the
 * path to the callback, which does the saving; "cancel" only closes.
 */
public class SaveAlbumDialogFragment extends DialogFragment {

    private static final String KEY_TYPE = "SaveAlbumDialogFragment.type";
    private static final String KEY_PATH = "SaveAlbumDialogFragment.path";

    private Callback callback;

    /**
     * Stores type and path as arguments, where they survive recreation of the fragment. The
     * callback has to be set separately with setCallback.
     */
    public static SaveAlbumDialogFragment newInstance(Context context, int type, String path) {
        SaveAlbumDialogFragment fragment = new SaveAlbumDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(KEY_TYPE, type);
        arguments.putString(KEY_PATH, path);
        fragment.setArguments(arguments);
        return fragment;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Context context = requireContext();
        Bundle arguments = getArguments();
        // Missing arguments fall back to type 1 and an empty path. Any type other than 2 also gets
        // the image label, so only 2 gives the video wording.
        int type = arguments == null ? 1 : arguments.getInt(KEY_TYPE, 1);
        String path = arguments == null ? "" : arguments.getString(KEY_PATH, "");

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.addView(createOption(context, type == 2 ? "保存视频" : "保存图片", () -> {
            // Dismissing with state loss allowed lets the click close the sheet even after state
            // has been saved. The callback then gets the path read when the dialog was built.
            dismissAllowingStateLoss();
            if (callback != null) {
                callback.onSave(path);
            }
        }));
        content.addView(createOption(context, "取消", this::dismissAllowingStateLoss));

        Dialog dialog = new Dialog(context);
        // Without the title feature the window holds only the two rows.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Gravity and width are set on the window, not on the content, so the sheet sits at
            // the bottom edge across the full screen width.
            attributes.gravity = Gravity.BOTTOM;
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(attributes);
        }
        return dialog;
    }

    private static TextView createOption(Context context, String text, Runnable onClick) {
        TextView option = new TextView(context);
        option.setText(text);
        option.setTextSize(16);
        option.setTextColor(Color.parseColor("#333333"));
        option.setGravity(Gravity.CENTER);
        // Each row is 50 dp tall, converted by DensityUtil, and fills the width with centred text.
        option.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dpToPx(context, 50)));
        option.setOnClickListener(v -> onClick.run());
        return option;
    }

    public interface Callback {
        void onSave(String path);
    }
}
