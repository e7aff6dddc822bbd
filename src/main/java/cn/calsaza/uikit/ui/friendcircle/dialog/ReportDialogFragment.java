/*
 * Shows a centered dialog where the user reports a piece of content. It displays the reported
 * user's name and content from a ReportInfo, lets the user pick a reason from a popup, type a
 * description capped at 100 characters and a contact, and posts these through CommunityVideoApi.
 * onCreate reads the arguments and base strings. onCreateDialog then inflates the layout, wires
 * the views in attachRootView, and only afterwards overlays server-supplied texts in applyTexts,
 * which needs those views. Submitting is gated on a reason having been chosen, and the close
 * button and both request outcomes close the dialog through the overridden
 * dismissAllowingStateLoss.
 */
package cn.calsaza.uikit.ui.friendcircle.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.keyboard.KeyboardUtils;
import res.ArrayIds;
import app.resource.DrawableRes2;
import app.resource.LayoutIds;
import app.resource.StringRes2;
import app.resource.StyleIds;
import app.resource.ViewIds;
import app.ui.popup.CategoryPopup;
import app.data.remote.CommunityVideoApi;
import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.LanguageStorage;

import api.ApiError;
import app.callback.ResultCallback;

import cn.calsaza.nativeui.server.resp.MultiLanguageTextResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseDialogFragment;
import cn.calsaza.uikit.model.ReportInfo;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

/**
 * Content report dialog.
 */
public class ReportDialogFragment extends BaseDialogFragment {

    /**
     * Resource format string with one slot for the reported user's name. It is used only when the
     * name is non-empty; otherwise defaultTitle is shown.
     */
    private String titleTemplate;
    private String defaultTitle;
    /**
     * Latest description text, rewritten by the text watcher on every edit. onSubmitClick reads
     * the field directly instead of this value.
     */
    private String reportContent;
    /**
     * Module key sent with the report. It is an empty string when there are no arguments or no
     * value was given.
     */
    private String module;

    private EditText contactEdit;
    private EditText descriptionEdit;
    private TextView titleView;
    private TextView submitView;
    private TextView reasonView;
    private CategoryPopup reasonPicker;
    private ReportInfo reportInfo;
    private Context context;

    /**
     * Read from the arguments in onCreate; it chooses between the dimming and the plain dialog
     * theme.
     */
    private boolean allowDim = false;
    /**
     * Set once a reason is picked from the popup and never cleared. onSubmitClick does nothing
     * until it is true.
     */
    private boolean reasonSelected = false;

    @Override
    protected void attachRootView(View rootView) {
        super.attachRootView(rootView);
        ImageView closeButton = rootView.findViewById(ViewIds.close);
        closeButton.setOnClickListener(v -> {
            onCloseClick(v);
        });

        titleView = rootView.findViewById(ViewIds.reportTitle);
        // With no ReportInfo the name is empty, so the default title is used. applyTexts may later
        // replace this title.
        String username = reportInfo == null ? "" : reportInfo.getUsername();
        if (TextUtils.isEmpty(username)) {
            titleView.setText(defaultTitle);
        } else {
            String formatted = String.format(titleTemplate, username);
            titleView.setText(formatted);
        }

        TextView desView = rootView.findViewById(ViewIds.reportContent);
        desView.setText(reportInfo == null ? "" : reportInfo.getContent());

        contactEdit = rootView.findViewById(ViewIds.contactInput);
        // Both text fields start with disableEditText applied. A tap on a field calls
        // enableEditText on it, and the IME actions below toggle the description field.
        KeyboardUtils.disableEditText(contactEdit);
        contactEdit.setOnClickListener(v -> {
            focusContactField(v);
        });
        contactEdit.setOnEditorActionListener((v, actionId, event) -> {
            return onContactEditorAction(v, actionId, event);
        });

        final TextView counterView = rootView.findViewById(ViewIds.contentCounter);
        // The counter starts at 0 and is refreshed by the watcher with the current length.
        counterView.setText(DrawableUtils.getStringWithArgs(context, StringRes2.reportContentCount, 0));
        descriptionEdit = rootView.findViewById(ViewIds.contentInput);
        KeyboardUtils.disableEditText(descriptionEdit);
        // Done as the IME action is what makes onDescriptionEditorAction receive IME_ACTION_DONE.
        // The no-extract and no-fullscreen flags keep editing inside the dialog instead of a
        // full-screen editor. setRawInputType changes only the type reported to the keyboard.
        descriptionEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_DONE);
        descriptionEdit.setRawInputType(InputType.TYPE_CLASS_TEXT);
        descriptionEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                reportContent = descriptionEdit.getText().toString();
                int length = reportContent.length();
                counterView.setText(DrawableUtils.getStringWithArgs(context, StringRes2.reportContentCount, length));
                // Trimming calls setText, which runs this watcher again. With 105 characters, the
                // first pass keeps the first 100, and the nested pass sees length 100, sets the
                // counter to 100 and does not trim again.
                if (reportContent.length() > 100) {
                    //截取前100个字符
                    descriptionEdit.setText(reportContent.substring(0, 100));
                    //移动光标到100后
                    descriptionEdit.setSelection(100);
                }
            }
        });
        descriptionEdit.setOnClickListener(v -> {
            focusDescriptionField(v);
        });
        descriptionEdit.setOnEditorActionListener((v, actionId, event) -> {
            return onDescriptionEditorAction(v, actionId, event);
        });

        reasonView = rootView.findViewById(ViewIds.reportCategory);
        reasonView.setOnClickListener(v -> {
            showReasonPopup(v);
        });

        // Reasons come from a string array resource. The chosen item's text, not its index,
        // becomes the submitted reason.
        List<String> reasons = Arrays.asList(context.getResources().getStringArray(ArrayIds.reasons));
        reasonPicker = new CategoryPopup(context);
        reasonPicker.setItems(reasons);
        // Only the item is used; onReasonSelected ignores both indices.
        reasonPicker.setListener((categoryIndex, subIndex, item) -> {
            onReasonSelected(categoryIndex, subIndex, item);

        });
        submitView = rootView.findViewById(ViewIds.submit);
        submitView.setOnClickListener(v -> {
            onSubmitClick(v);
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity is kept as the context for resources, toasts and API calls made after
        // the view is built.
        context = getActivity();
        titleTemplate = getString(StringRes2.reportTitleFormat);
        defaultTitle = getString(StringRes2.reportTitleDefault);
        Bundle args = getArguments();
        // These keys must match the ones newInstance writes. A missing Bundle yields null info, no
        // dim and an empty module.
        reportInfo = args == null ? null : args.getParcelable("ReportDialogFragment.reportInfo");
        allowDim = args != null && args.getBoolean("ReportDialogFragment.allowDim", false);
        module = args == null ? "" : args.getString("ReportDialogFragment.module", "");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog;
        // Without an activity the base class dialog is used, so the chosen theme applies only when
        // the fragment is attached.
        if (getActivity() == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            int themeRes = allowDim ? StyleIds.dimDialog : StyleIds.plainDialog;
            dialog = new Dialog(getActivity(), themeRes);
        }
        ViewGroup container = null;
        Window window = dialog.getWindow();
        int animStyle = StyleIds.reportDialogAnimation;
        if (window != null) {
            container = (ViewGroup) window.getDecorView();
            WindowManager.LayoutParams params = window.getAttributes();
            params.windowAnimations = animStyle;
        }
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        int layoutId = LayoutIds.reportDialog;
        // The decor view only supplies layout params; attachToRoot is false, so setContentView
        // attaches the view later.
        View root = inflater.inflate(layoutId, container, false);
        // Order matters: attachRootView assigns the views that applyTexts and
        // setupTouchToHideKeyboard use. Calling either one before it would read null fields.
        attachRootView(root);
        applyTexts();
        setupTouchToHideKeyboard(dialog, descriptionEdit);

        dialog.setContentView(root);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        configureWindow(dialog);
        return dialog;
    }


    /**
     * Stores all three values in the argument Bundle so that onCreate can restore them when the
     * fragment is recreated. The keys are shared with onCreate.
     */
    public static ReportDialogFragment newInstance(String module, ReportInfo reportInfo, boolean allowDim) {
        ReportDialogFragment frag = new ReportDialogFragment();
        Bundle args = new Bundle();
        String reportInfoKey = "ReportDialogFragment.reportInfo";
        args.putParcelable(reportInfoKey, reportInfo);
        String allowDimKey = "ReportDialogFragment.allowDim";
        args.putBoolean(allowDimKey, allowDim);
        String moduleKey = "ReportDialogFragment.module";
        args.putString(moduleKey, module);
        frag.setArguments(args);
        return frag;
    }

    private void applyTexts() {
        // Server texts are stored as JSON. When parsing yields no object or no site config, the
        // resource texts set in attachRootView stay.
        String json = LanguageStorage.getMultiLanguageJson(context);
        Gson gson = new Gson();
        MultiLanguageTextResp languageBean = gson.fromJson(json, MultiLanguageTextResp.class);
        TextSiteConfigResp textBean = languageBean == null ? null : languageBean.getSiteConfig();
        if (textBean == null) {
            return;
        }
        String titlePattern = textBean.getTextReportSomeOneVideo();
        // A non-null server pattern replaces the title even when the name is empty; in that case
        // the slot is filled with an empty string.
        if (titlePattern != null) {
            String name = reportInfo == null ? "" : reportInfo.getUsername();
            String title = String.format(titlePattern, name);
            titleView.setText(title);
        }
        // Hints and the submit label are taken from the site config as they are, without null
        // checks.
        reasonView.setHint(textBean.getTextSelectReportCategory());
        contactEdit.setHint(textBean.getTextFillInContactPhone());
        descriptionEdit.setHint(textBean.getTextFillInReportHint());
        submitView.setText(textBean.getTextSubmit());
    }

    private void submitReport(String infoId, String reportReason, String reportContent, String reportPhone) {

        // A new API client is built for each submission.
        CommunityVideoApi reportApi = new CommunityVideoApi(context);

        // Submit is disabled while the request is running, and both
        // callbacks set it back.
        submitView.setEnabled(false);
        reportApi.submitVideoComment(module, infoId, reportReason, reportContent, reportPhone, new ResultCallback<String, ApiError>() {
            @Override
            public void onSuccess(String result) {
                submitView.setEnabled(true);
                // The server's result text becomes the toast, and a null result is turned into an
                // empty string.
                if (TextUtils.isEmpty(result)) {
                    result = "";
                }
                Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
                // Both outcomes show a toast and close the dialog, so a failed report is not
                // retried from here.
                dismissAllowingStateLoss();
            }

            @Override
            public void onFail(ApiError error) {
                submitView.setEnabled(true);
                String msg = error == null ? "" : error.getMessage();
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                dismissAllowingStateLoss();
            }
        });
    }

    private void configureWindow(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        // Centered, 300dp wide and raised by 30dp: with center gravity, a negative y moves the
        // window up.
        lp.gravity = Gravity.CENTER;
        lp.width = DensityUtil.dpToPx(context, 300);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.y = -DensityUtil.dpToPx(context, 30);
        // This amount takes effect only when FLAG_DIM_BEHIND is set on the window.
        lp.dimAmount = 0.47F;
        window.setAttributes(lp);
    }

    private void focusContactField(View view) {
        KeyboardUtils.enableEditText(contactEdit);
    }

    private boolean onContactEditorAction(TextView v, int actionId, KeyEvent event) {
        // Pressing Next on the contact field enables the description field.
        int next = EditorInfo.IME_ACTION_NEXT;
        // Returning false in both handlers lets the framework's default action handling run, such
        // as moving focus on Next.
        if (next == actionId) {
            KeyboardUtils.enableEditText(descriptionEdit);
        }
        return false;
    }

    private void focusDescriptionField(View view) {
        KeyboardUtils.enableEditText(descriptionEdit);
    }

    private boolean onDescriptionEditorAction(TextView v, int actionId, KeyEvent event) {
        int done = EditorInfo.IME_ACTION_DONE;
        if (done == actionId) {
            // Done turns input off again for the description field; the entered text stays.
            KeyboardUtils.disableEditText(descriptionEdit);
        }
        return false;
    }

    private void showReasonPopup(View view) {
        reasonPicker.showAt(reasonView, 0, DensityUtil.dpToPx(context, 2f));
    }

    private void onReasonSelected(int categoryIndex, int subIndex, Object item) {
        // The item's string form is both the displayed reason and the submitted one. The submit
        // background switches to its enabled look at the same moment the gate opens.
        reasonView.setText(String.valueOf(item));
        reasonPicker.dismiss();
        reasonSelected = true;

        int bgDrawableId = DrawableRes2.submitEnabledBackground;
        Drawable drawable = DrawableUtils.getDrawable(context, bgDrawableId);
        submitView.setBackground(drawable);
    }

    private void onSubmitClick(View view) {
        // Without a reason, or without ReportInfo to supply the info id, the click does nothing.
        // An empty description or contact is sent as an empty string.
        if (reasonSelected) {
            String reportReason = reasonView.getText().toString();
            String reportContent = descriptionEdit.getText().toString();
            String reportPhone = contactEdit.getText().toString();
            if (reportInfo != null) {
                submitReport(reportInfo.getInfoId(), reportReason, reportContent, reportPhone);
            }
        }
    }

    private void onCloseClick(View view) {
        dismissAllowingStateLoss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        // Input is turned off on both fields before dismissing. This runs for the close button and
        // for both request outcomes.
        KeyboardUtils.disableEditText(contactEdit);
        KeyboardUtils.disableEditText(descriptionEdit);
        super.dismissAllowingStateLoss();
    }
}
