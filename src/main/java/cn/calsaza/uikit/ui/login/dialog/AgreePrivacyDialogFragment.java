/*
 * Asks the user to accept the user agreement and privacy policy in a fixed-size centred dialog
 * that does not close on an outside touch. The agree button's background comes from the fragment
 * arguments, read in onCreate before onCreateDialog inflates the layout. attachRootView must run
 * before updateContent, because updateContent writes into the views it finds. The two policy URLs
 * are read from the app config's privacy JSON and placed as clickable spans in the consent text;
 * tapping one opens that URL through LoadActivity. Agreeing records that the privacy prompt was
 * shown and then notifies the listener. Disagreeing only notifies it.
 */
package cn.calsaza.uikit.ui.login.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resource.DrawableRes2;
import app.resource.LayoutIds;
import app.resource.StringRes2;
import app.resource.StyleIds;
import app.resource.ViewIds;
import app.util.AppInfoUtils;
import app.util.DensityUtil;
import app.util.LanguageStorage;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseDialogFragment;
import cn.calsaza.uikit.ui.LoadActivity;
import cn.calsaza.uikit.ui.splash.ClickUrlSpan;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class AgreePrivacyDialogFragment extends BaseDialogFragment {
    /**
     * Argument key for the drawable resource used as the agree button's background.
     */
    private static final String KEY_CONFIRM_BACKGROUND = "AgreePrivacyDialogFragment.confirmBg";
    private TextView disagreeButton;
    private TextView agreeButton;
    private TextView privacyText;
    private AgreePrivacyListener listener;
    @DrawableRes
    private int confirmBgRes;
    /**
     * Set from getActivity() in onCreate and used later as the context for config, storage and
     * sizing calls.
     */
    private Context activity;

    private void onDisagreeClick(View view) {
        if (null != listener) {
            listener.onDisagree();
        }
    }

    private void onAgreeClick(View view) {
        // The shown flag is stored before the listener runs, so it is already set if the listener
        // closes the dialog or moves on.
        AppInfoUtils.setPrivacyShown(this.activity, true);
        if (null != listener) {
            listener.onAgree();
        }
    }

    private void openPrivacyPolicy(String privacyPolicyUrl) {
        LoadActivity.open(getActivity(), privacyPolicyUrl);
    }

    private void openUserAgreement(String userAgreementUrl) {
        LoadActivity.open(getActivity(), userAgreementUrl);
    }

    /**
     * Uses the default confirm background.
     */
    public static AgreePrivacyDialogFragment newInstance() {
        AgreePrivacyDialogFragment privacyDialogFragment = new AgreePrivacyDialogFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_CONFIRM_BACKGROUND, DrawableRes2.bg_confirm);
        privacyDialogFragment.setArguments(args);
        return privacyDialogFragment;
    }

    public static AgreePrivacyDialogFragment newInstanceWithBg(@DrawableRes int confirmBgRes) {
        AgreePrivacyDialogFragment privacyDialogFragment = new AgreePrivacyDialogFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_CONFIRM_BACKGROUND, confirmBgRes);
        privacyDialogFragment.setArguments(args);
        return privacyDialogFragment;
    }

    /**
     * Each URL stays empty unless the config JSON has the matching key, and an empty URL still
     * gets a span.
     */
    private void setPrivacyText(String privacyText) {

        AppConfigModel appConfigModel = AppInfoUtils.getAppConfig(activity);
        String privacyPolicyUrl = "";
        String userAgreementUrl = "";
        if (appConfigModel != null) {
            String privacyConfig = appConfigModel.getPrivacy();
            JSONObject privacyConfigJson = JSON.parseObject(privacyConfig);
            if (privacyConfigJson != null && !privacyConfigJson.isEmpty()) {

                for (Map.Entry<String, Object> stringObjectEntry : privacyConfigJson.entrySet()) {
                    String key = stringObjectEntry.getKey();
                    // Keys are compared exactly against two fixed strings. A value under either
                    // key that is not a String throws ClassCastException at the cast.
                    if (key.equals("用户注册协议")) {
                        userAgreementUrl = (String) stringObjectEntry.getValue();
                    }

                    if (key.equals("隐私政策")) {
                        privacyPolicyUrl = (String) stringObjectEntry.getValue();
                    }
                }
            }
        }

        ClickUrlSpan privacyPolicySpan = new ClickUrlSpan(privacyPolicyUrl);

        privacyPolicySpan.setListener(this::openPrivacyPolicy);

        ClickUrlSpan userAgreementSpan = new ClickUrlSpan(userAgreementUrl);
        userAgreementSpan.setListener(this::openUserAgreement);

        // The spans are built before this check, but nothing is shown when the text is empty.
        if (TextUtils.isEmpty(privacyText)) {
            return;
        }
        AppInfoUtils.getLanguage(activity);
        // Each span covers only one character, the first and the last "《". The span made from the
        // user agreement URL goes on the first mark, and the privacy policy one on the last. If
        // the text has no "《", indexOf returns -1 and setSpan will throw.
        int userAgreementIndexStart = privacyText.indexOf("《");
        int userAgreementIndexEnd = privacyText.indexOf("《") + 1;
        int privacyPolicyIndexStart = privacyText.lastIndexOf("《");
        int privacyPolicyIndexEnd = privacyText.lastIndexOf("《") + 1;

        SpannableString spannableString = new SpannableString(privacyText);
        spannableString.setSpan(userAgreementSpan, userAgreementIndexStart, userAgreementIndexEnd,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(privacyPolicySpan, privacyPolicyIndexStart, privacyPolicyIndexEnd,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod makes the spans in the TextView respond to taps.
        this.privacyText.setText(spannableString);
        this.privacyText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void updateContent() {
        TextSiteConfigResp siteConfigResp = LanguageStorage.getSiteConfig(activity);
        // Without a site config neither the disagree label nor the consent text is set, so both
        // keep their layout values.
        if (null == siteConfigResp) {
            return;
        }
        disagreeButton.setText(siteConfigResp.getTextDisagree());
        setPrivacyText(getString(StringRes2.agree_privacy_content));
    }

    @Override
    protected void attachRootView(View rootView) {
        super.attachRootView(rootView);
        disagreeButton = rootView.findViewById(ViewIds.cancel);
        disagreeButton.setOnClickListener(this::onDisagreeClick);

        agreeButton = rootView.findViewById(ViewIds.confirm);
        // confirmBgRes is already set here, because onCreate runs before onCreateDialog.
        agreeButton.setBackgroundResource(confirmBgRes);
        agreeButton.setOnClickListener(this::onAgreeClick);

        privacyText = rootView.findViewById(ViewIds.privacy_content);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = getActivity();
        BaseBundle bundle = getArguments();
        // Without arguments, or with the key absent, the default confirm background is used.
        confirmBgRes = bundle == null ? DrawableRes2.bg_confirm : bundle.getInt(KEY_CONFIRM_BACKGROUND, DrawableRes2.bg_confirm);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog;
        // Without an activity the base dialog is used instead of the CommonDialog style.
        if (getActivity() == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = new Dialog(getActivity(), StyleIds.CommonDialog);
        }

        ViewGroup decorView = null;
        Window window = dialog.getWindow();
        // The window is centred and fixed at 295 by 150 dp, dimming what lies behind it to 0.6.
        if (null != window) {
            decorView = (ViewGroup) window.getDecorView();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = DensityUtil.dp2px(activity, 295F);
            params.height = DensityUtil.dp2px(activity, 150F);
            params.dimAmount = 0.6f;
            window.setAttributes(params);
        }

        // The decor view is passed only for layout params; false keeps the inflated view
        // unattached until setContentView.
        View rootView = LayoutInflater.from(getActivity()).inflate(LayoutIds.dialog_agree_privacy, decorView, false);
        attachRootView(rootView);
        updateContent();
        dialog.setContentView(rootView);
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    public void setListener(AgreePrivacyListener listener) {
        this.listener = listener;
    }

    public interface AgreePrivacyListener {
        void onDisagree();

        void onAgree();
    }
}
