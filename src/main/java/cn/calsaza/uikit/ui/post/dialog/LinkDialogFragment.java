/*
 * Shows a bottom-anchored dialog where the user types a video link and then either posts it on the
 * event bus or cancels. onCreateDialog builds the dialog and inflates the layout. It binds the
 * views and their click handlers, fills the labels from the stored multi-language JSON, and only
 * then sets the content view and window attributes. Upload hides the keyboard, dismisses the
 * dialog and posts an EventOnUploadLinkVideo carrying the typed text. Long-pressing the input
 * empties it and makes it editable again.
 */
package cn.calsaza.uikit.ui.post.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.method.ArrowKeyMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.common.event.EventOnUploadLinkVideo;
import cn.calsaza.nativeui.server.resp.MultiLanguageTextResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;

import com.google.gson.Gson;

import app.res2.ViewIds;
import app.resource2.LayoutRes2;
import app.resource2.StyleRes;

import org.greenrobot.eventbus.EventBus;

import app.keyboard.KeyboardUtils;

import app.util.LanguageStorage;

public class LinkDialogFragment extends DialogFragment {
    private TextView addressText;
    private TextView urlInput;
    private TextView uploadButton;
    private TextView cancelButton;
    /**
     * Set by onCreateDialog and used by the cancel and submit handlers to dismiss, so it is null
     * until the dialog has been created.
     */
    private Dialog linkDialog;

    public static LinkDialogFragment newInstance() {
        return new LinkDialogFragment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog;
        // With no activity attached it falls back to the base DialogFragment dialog, so the
        // full-screen style is applied only when an activity exists.
        if (this.getActivity() == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = new Dialog(
                    this.getActivity(), StyleRes.dialogStyleFullScreen
            );
        }
        this.linkDialog = dialog;
        // The title feature has to be requested before setContentView further down, because
        // Android refuses feature requests once content has been added.
        this.linkDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = this.linkDialog.getWindow();
        // The decor view serves only as the parent for resolving layout params; inflate is called
        // with attachToRoot false, so the view is not added to it here.
        ViewGroup contentView = window == null ? null : (ViewGroup) window.getDecorView();
        View view = LayoutInflater.from(getActivity())
                .inflate(LayoutRes2.linkDialogLayout, contentView, false);
        this.bindViews(view);
        // Runs after bindViews because it writes into the fields that bindViews assigns.
        this.applySiteTexts();
        this.linkDialog.setContentView(view);
        this.linkDialog.setCanceledOnTouchOutside(true);
        this.configureWindow(linkDialog);
        return this.linkDialog;
    }

    private void bindViews(View view) {
        addressText = view.findViewById(ViewIds.videoAddressTitle);
        urlInput = view.findViewById(ViewIds.videoUrlInput);
        urlInput.setOnLongClickListener(this::onUrlLongClick);
        uploadButton = view.findViewById(ViewIds.uploadButton);
        uploadButton.setOnClickListener(this::onUploadClick);
        cancelButton = view.findViewById(ViewIds.cancelButton);
        cancelButton.setOnClickListener(this::onCancelClick);
    }

    /**
     * Returning false leaves the long click unconsumed, so the view's default long-press handling
     * can still run after the text is cleared.
     */
    private boolean onUrlLongClick(View v) {
        this.resetUrlInput();
        return false;
    }

    private void onUploadClick(View v) {
        // Ignores a quick repeat tap, so one link is not posted twice.
        if (CommonUtil.isFastDoubleClick(this.uploadButton)) {
            return;
        }
        submitLink();
    }

    private void onCancelClick(View v) {
        this.linkDialog.dismiss();
    }

    private void resetUrlInput() {
        this.urlInput.setFocusableInTouchMode(true);
        this.urlInput.setFocusable(true);
        this.urlInput.setClickable(true);
        this.urlInput.setLongClickable(true);
        this.urlInput.setMovementMethod(ArrowKeyMovementMethod.getInstance());
        // Clears the text into a spannable buffer after restoring focusability and arrow-key
        // cursor movement, so the field is editable again.
        this.urlInput.setText("", TextView.BufferType.SPANNABLE);
    }

    private void applySiteTexts() {
        if (this.getActivity() == null) {
            return;
        }
        // If the stored JSON is null or empty, Gson returns null. That case, like a missing site
        // config, keeps the layout's own texts.
        String source = LanguageStorage.getMultiLanguageJson(getActivity());
        MultiLanguageTextResp resp = new Gson().fromJson(source, MultiLanguageTextResp.class);
        TextSiteConfigResp site = resp == null ? null : resp.getSiteConfig();
        if (site == null) {
            return;
        }
        // When a single text is missing it becomes an empty string, not the layout default.
        addressText.setText(site.getTextOnlineVideoAddress() == null ? "" : site.getTextOnlineVideoAddress());
        urlInput.setHint(site.getTextPasteVideoUrl() == null ? "" : site.getTextPasteVideoUrl());
        uploadButton.setText(site.getTextUpload() == null ? "" : site.getTextUpload());
        cancelButton.setText(site.getTextCancel() == null ? "" : site.getTextCancel());
    }

    private void configureWindow(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Anchors the window to the bottom edge, full width, with height following the content.
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    private void submitLink() {
        // The text is taken as-is, with no trimming or check, so an empty field still posts an
        // event with an empty link.
        String link = urlInput.getText().toString();
        KeyboardUtils.hideViewKeyboard(this.urlInput);
        // The dialog is dismissed before the event is posted.
        this.linkDialog.dismiss();
        EventBus.getDefault().post(new EventOnUploadLinkVideo(link));
    }
}
