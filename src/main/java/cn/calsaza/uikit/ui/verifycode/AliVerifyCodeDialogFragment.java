/*
 * Shows a full-width, centered dialog with a bridge web view, which loads the check page as soon
 * as the dialog is created. When the page calls the registered handler, its "value" and the page's
 * response callback are passed to the VerifyListener. The callback is also kept for
 * getCallBackFunction. Cancelling the dialog, including a touch outside it, reports onCancelled.
 * The listener should be set before results can arrive, because without one a result is only kept
 * as the callback.
 */
package cn.calsaza.uikit.ui.verifycode;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.business.model.AliVerifyInfoModel;
import cn.calsaza.uikit.base.BaseDialogBindingFragment;
import cn.calsaza.uikit.databinding.DialogFragmentAliVerifyCodeBinding;
import cn.calsaza.uiplatform.webview.ResponseCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * The slider check shown before an SMS code is sent (verify type 2): a web page that reports its
 * result through the bridge call "getVerifyResult" ({"value": ...}). The caller answers the page
 * through getCallBackFunction once the code request has been made; closing the dialog cancels.
 */
public class AliVerifyCodeDialogFragment extends BaseDialogBindingFragment<DialogFragmentAliVerifyCodeBinding> {

    /**
     * The check page, an asset that stands in for the vendor's slider captcha.
     */
    private static final String VERIFY_PAGE = "file:///android_asset/aliVerify.html";

    private VerifyListener verifyListener;
    /**
     * Null until the first result arrives, and replaced by each later one.
     */
    private ResponseCallback callBackFunction;

    public static AliVerifyCodeDialogFragment newInstance() {
        return new AliVerifyCodeDialogFragment();
    }

    public void setVerifyListener(VerifyListener verifyListener) {
        this.verifyListener = verifyListener;
    }

    public ResponseCallback getCallBackFunction() {
        return callBackFunction;
    }

    @Override
    protected DialogFragmentAliVerifyCodeBinding createBinding(ViewGroup decor) {
        return DialogFragmentAliVerifyCodeBinding.inflate(LayoutInflater.from(requireContext()), decor, false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bindDialog(dialog);
        dialog.setContentView(getBinding().getRoot());
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.CENTER;
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(attributes);
        }
        // A touch outside cancels the dialog, which reaches onCancel and therefore the listener's
        // onCancelled.
        dialog.setCanceledOnTouchOutside(true);
        // The handler is registered before the page loads, so a call made during loading is
        // answered.
        getBinding().webView.registerHandler("getVerifyResult", (data, function) -> onVerifyResult(data, function));
        getBinding().webView.loadUrl(VERIFY_PAGE);
        return dialog;
    }

    private void onVerifyResult(String data, ResponseCallback function) {
        // Empty data is ignored: no callback is stored and the listener is not told.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        JSONObject object = JSON.parseObject(data);
        // A missing or null "value" becomes an empty string; for example, {} and {"value":null}
        // both give "".
        String value = object == null || object.getString("value") == null ? "" : object.getString("value");
        // Stored before the listener runs, so getCallBackFunction already returns it from inside
        // onSuccess.
        callBackFunction = function;
        if (verifyListener != null) {
            verifyListener.onSuccess(new AliVerifyInfoModel(value, function));
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (verifyListener != null) {
            verifyListener.onCancelled();
        }
    }

    public interface VerifyListener {
        void onCancelled();

        void onSuccess(AliVerifyInfoModel info);
    }
}
