/*
 * Non-cancelable consent dialog that explains the privacy terms and records the user's choice. The
 * agreement paragraph is built from a format string filled with the app name and each policy name,
 * and each policy name becomes a tappable span that opens its URL. onCreate loads the policy list
 * and a default tip string. onCreateDialog sizes the window, wires the views through initViews,
 * draws the agreement with the default string, and then asks the server for localized texts; on
 * success those texts replace the labels and the agreement is rebuilt. Agree and disagree push the
 * choice to local storage and to the map and analytics SDKs, then either notify the callback or
 * close every activity.
 */
package cn.calsaza.uikit.ui.splash;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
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

import api.ApiError;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MultiLanguageTextResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.model.PrivacyInfo;
import cn.calsaza.uikit.ui.LoadActivity;

import com.amap.api.maps.MapsInitializer;
import com.google.gson.Gson;
import com.umeng.commonsdk.UMConfigure;

import app.data.remote.AppDataRepository;

import java.util.ArrayList;
import java.util.List;

import app.resource.LayoutIds;
import app.resource.StringRes2;
import app.resource.StyleIds;
import app.resource.ViewIds;

import app.common.SessionNotifier;

import app.util.DensityUtil;
import app.util.LanguageStorage;
import app.util.AppInfoUtils;

import app.callback.ResultCallback;

/**
 * 隐私弹窗
 */
public class PrivacyDialogFragment extends DialogFragment {

    private Context context;

    /**
     * 隐私声明提醒
     */
    private TextView guideText;

    /**
     * 协议
     */
    private TextView agreementText;

    /**
     * 隐私声明提请
     */
    private TextView tipText;

    /**
     * 同意
     */
    private TextView agreeText;

    /**
     * 不同意
     */
    private TextView disagreeText;

    /**
     * These strings start empty, except privacyTip1, which gets a resource default in onCreate.
     * All of them are overwritten only when loadSiteTexts succeeds.
     */
    private String privacyGuide; // privacy guide statement

    private String privacyTip1; // privacy tip1

    private String privacyTip2; // privacy tip2

    private String agreeLabel;

    private String disagreeLabel;

    private String appName; // app name

    /**
     * Policies in the order their names are expected to appear in the agreement text. Each one
     * supplies a display name and the URL opened when its span is tapped.
     */
    private List<PrivacyInfo> privacyInfos;

    /**
     * spanStart and spanEnd are the bounds of the most recent policy-name span. They persist
     * between rebuilds, and spanEnd is the search origin for the next name.
     */
    private int spanStart = 0;

    private int spanEnd = 0;

    /**
     * Read from the app config in onCreate. It is false when there is no activity or no stored
     * config.
     */
    private boolean exitAfterDisagree;

    private PrivacyCallback callback;

    private void updateAgreementText() {
        // Format arguments: the app name first, then each policy name in list order. With two
        // policies A and B, the array is [appName, A, B]. Extra arguments are ignored by
        // String.format, but a format string with more placeholders than arguments throws
        // MissingFormatArgumentException.
        String[] names = new String[this.privacyInfos.size() + 1];
        names[0] = this.appName;
        for (int index = 1; index < names.length; index++) {
            names[index] = this.privacyInfos.get(index - 1).getName();
        }
        final String tip = String.format(privacyTip1, (Object[]) names);
        final SpannableString agreement = new SpannableString(tip);
        for (int index = 0; index < this.privacyInfos.size(); index++) {
            PrivacyInfo privacy = this.privacyInfos.get(index);
            String name = privacy.getName();
            ClickUrlSpan span = new ClickUrlSpan(privacy.getUrl());
            span.setListener(url -> openPrivacyUrl(url));
            if (index == 0) {
                // The first name is searched only after the first 《 bracket, so an earlier
                // occurrence of the same text, such as inside the app name, is not linked. With no
                // bracket, indexOf returns -1 and the search starts at 0.
                this.spanStart = tip.indexOf(name, tip.indexOf("《") + 1);
            } else {
                // Later names are searched from the end of the previous span, so each name links
                // to an occurrence after the one before it.
                this.spanStart = tip.indexOf(name, spanEnd);
            }
            // A name that cannot be found is left unlinked. spanEnd keeps its previous value, so
            // the next name is still searched after the last successful match.
            if (spanStart < 0) continue;
            this.spanEnd = spanStart + name.length();
            agreement.setSpan(span, spanStart, spanEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // The text between the first and the last 。 full stop is made bold and red. For "A。B。C",
        // start is 2 and end is 3, so only "B" is styled. With one full stop, start is greater
        // than end; with none, start is 0 and end is -1; in both cases nothing is styled.
        int start = tip.indexOf("。") + 1;
        int end = tip.lastIndexOf("。");
        if (end > start) {
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            agreement.setSpan(styleSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
            agreement.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        agreementText.setText(agreement);
        // Without LinkMovementMethod, taps on the URL spans would not reach their onClick.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void onAgreeClick(View v) {
        // Consent is recorded locally and reported to the map and analytics SDKs before the
        // third-party SDKs are initialized. The dialog is not dismissed here, so closing it is
        // left to the callback.
        AppInfoUtils.setPrivacyShown(context, true);
        MapsInitializer.updatePrivacyAgree(context, true);
        UMConfigure.submitPolicyGrantResult(context, true);
        SessionNotifier.initThirdPartySdks(context);
        if (this.callback != null) this.callback.onAgree();
    }

    private void onDisagreeClick(View v) {
        // A rapid repeat tap is dropped, so the refusal is not recorded twice.
        if (CommonUtil.isFastDoubleClick(disagreeText)) return;
        AppInfoUtils.setPrivacyShown(context, false);
        MapsInitializer.updatePrivacyAgree(context, false);
        UMConfigure.submitPolicyGrantResult(context, false);
        // 是否退出App
        if (this.exitAfterDisagree) {
            // The host activity is cast to BaseActivity, so a different host would throw
            // ClassCastException here.
            this.dismissAllowingStateLoss();
            if (getActivity() != null) {
                ((BaseActivity) getActivity()).finishAllActivities();
            }
        } else {
            if (this.callback != null) this.callback.onDisagree();
        }
    }

    private void openPrivacyUrl(String url) {
        LoadActivity.open(getActivity(), url);
    }

    public static PrivacyDialogFragment newInstance(List<PrivacyInfo> infos) {
        PrivacyDialogFragment dialogFragment = new PrivacyDialogFragment();
        Bundle arguments = new Bundle();
        // The cast means callers must pass an ArrayList of Parcelable items, otherwise
        // ClassCastException is thrown. The key must match the one read in onCreate.
        arguments.putParcelableArrayList("PrivacyDialogFragment.privacyInfo", (ArrayList<? extends Parcelable>) infos);
        dialogFragment.setArguments(arguments);
        // Not cancelable, so the back button does not dismiss the dialog and the user has to pick
        // agree or disagree.
        dialogFragment.setCancelable(false);
        return dialogFragment;
    }

    private void loadSiteTexts() {
        final String language = AppInfoUtils.getLanguage(this.context);
        AppDataRepository apiClient = new AppDataRepository(this.context);
        // Fetches the localized texts for the stored language. On success the response is cached
        // as JSON even when its site config is missing. On failure nothing happens, so the labels
        // and agreement built from default strings remain.
        apiClient.getMultiLanguageText(language, new ResultCallback<MultiLanguageTextResp, ApiError>() {
            @Override
            public void onSuccess(MultiLanguageTextResp data) {
                if (data == null) return;
                LanguageStorage.saveMultiLanguageJson(context, new Gson().toJson(data));
                // When no language is stored, the texts are cached but not applied to the views.
                TextSiteConfigResp siteConfig = language == null ? null : data.getSiteConfig();
                if (siteConfig == null) return;
                privacyGuide = siteConfig.getTextPrivacyGuide();
                privacyTip1 = siteConfig.getTextPrivacyTip1();
                privacyTip2 = siteConfig.getTextPrivacyTip2();
                agreeLabel = siteConfig.getTextAgree();
                disagreeLabel = siteConfig.getTextDisagree();
                agreeText.setText(agreeLabel);
                disagreeText.setText(disagreeLabel);
                guideText.setText(privacyGuide);
                tipText.setText(privacyTip2);
                // Rebuilds the agreement because privacyTip1 may have changed, which moves where
                // the policy names fall in the text.
                updateAgreementText();
            }

            @Override
            public void onFail(ApiError apiError) {
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The context is the host activity and may be null when the fragment is not attached. In
        // that case no config is read and exitAfterDisagree stays false.
        this.context = getActivity();
        AppConfigModel appConfig = this.context == null ? null : AppInfoUtils.getAppConfig(this.context);
        this.exitAfterDisagree = appConfig != null && appConfig.isExitAfterDisagreePrivacy();
        this.appName = CommonUtil.getAppName(this.context);
        // Default format string, so the agreement can be drawn in initViews before any server text
        // arrives.
        this.privacyTip1 = context.getString(StringRes2.privacyTip1);
        Bundle arguments = this.getArguments();
        // With no arguments the list is empty, so the agreement shows the formatted text with no
        // links.
        this.privacyInfos = arguments == null ? new ArrayList<>() : arguments.getParcelableArrayList("PrivacyDialogFragment.privacyInfo");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog;
        if (this.getActivity() == null) {
            // Without an activity the default dialog is used, and the custom style and animation
            // are not applied.
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = new Dialog(this.getActivity(), StyleIds.privacyDialog);
        }
        ViewGroup dialogView = null;
        Window window = dialog.getWindow();
        if (window != null) {
            dialogView = (ViewGroup) window.getDecorView();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.CENTER;
            // The window is a fixed 260 by 400 dp, centred, with the content behind it dimmed.
            attributes.width = DensityUtil.dp2px(context, 260f);
            attributes.height = DensityUtil.dp2px(context, 400f);
            attributes.dimAmount = 0.7F;
            attributes.windowAnimations = StyleIds.dialogAnimation;
            window.setAttributes(attributes);
        }
        // The decor view is passed only to supply layout params; false keeps the view unattached
        // until setContentView.
        View view = LayoutInflater.from(this.getActivity()).inflate(LayoutIds.dialogPrivacy, dialogView, false);
        initViews(view);
        // Runs after initViews, because the success callback writes into the views found there.
        loadSiteTexts();
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    protected void initViews(View view) {
        this.guideText = view.findViewById(ViewIds.privacyGuideText);
        // agreementText has to be assigned before updateAgreementText runs on the next line, which
        // writes into it.
        this.agreementText = view.findViewById(ViewIds.privacyTip1Text);
        updateAgreementText();
        this.tipText = view.findViewById(ViewIds.privacyTip2Text);
        this.agreeText = view.findViewById(ViewIds.agreeButton);
        this.agreeText.setOnClickListener(this::onAgreeClick);
        this.disagreeText = view.findViewById(ViewIds.disagreeButton);
        this.disagreeText.setOnClickListener(this::onDisagreeClick);
    }

    public void setCallback(PrivacyCallback l) {
        this.callback = l;
    }

    public interface PrivacyCallback {

        void onDisagree();

        void onAgree();

    }

}
