/*
 * Stand-in for Umeng one-key sign-in (com.umeng.umverify), which no registry here serves; a
 * sign-in service is not rebuilt. Written from the app's calls: no carrier network can vouch
 * for the phone number here, so checking the environment answers onTokenFailed with a code and
 * a message; the auth page is never shown.
 */
package com.umeng.umverify.view;

import java.util.HashMap;
import java.util.Map;

/** The auth page's look, kept as the settings the app gives. */
public class UMAuthUIConfig {
    /**
     * In this stub the settings are only recorded: each is kept under its setter's name, with
     * two-argument settings stored as an Object array, and read back through get. UMVerifyHelper
     * here keeps the built config but never shows an auth page, so none of these settings changes
     * what the user sees, unlike the library, which draws its one-key sign-in page from them.
     */
    private final Map<String, Object> values;

    private UMAuthUIConfig(Map<String, Object> values) {
        this.values = values;
    }

    public Object get(String name) {
        return values.get(name);
    }

    public static class Builder {
        private final Map<String, Object> values = new HashMap<>();

        public Builder setAppPrivacyOne(String value0, String value1) {
            values.put("appPrivacyOne", new Object[]{value0, value1});
            return this;
        }

        public Builder setAppPrivacyTwo(String value0, String value1) {
            values.put("appPrivacyTwo", new Object[]{value0, value1});
            return this;
        }

        public Builder setNavHidden(boolean value0) {
            values.put("navHidden", value0);
            return this;
        }

        public Builder setLogoHidden(boolean value0) {
            values.put("logoHidden", value0);
            return this;
        }

        public Builder setSloganHidden(boolean value0) {
            values.put("sloganHidden", value0);
            return this;
        }

        public Builder setSwitchAccHidden(boolean value0) {
            values.put("switchAccHidden", value0);
            return this;
        }

        public Builder setPrivacyState(boolean value0) {
            values.put("privacyState", value0);
            return this;
        }

        public Builder setCheckboxHidden(boolean value0) {
            values.put("checkboxHidden", value0);
            return this;
        }

        public Builder setLightColor(boolean value0) {
            values.put("lightColor", value0);
            return this;
        }

        public Builder setStatusBarColor(int value0) {
            values.put("statusBarColor", value0);
            return this;
        }

        public Builder setStatusBarUIFlag(int value0) {
            values.put("statusBarUIFlag", value0);
            return this;
        }

        public Builder setWebNavTextSize(int value0) {
            values.put("webNavTextSize", value0);
            return this;
        }

        public Builder setNumberSize(int value0) {
            values.put("numberSize", value0);
            return this;
        }

        public Builder setNumFieldOffsetY(int value0) {
            values.put("numFieldOffsetY", value0);
            return this;
        }

        public Builder setNumberColor(int value0) {
            values.put("numberColor", value0);
            return this;
        }

        public Builder setLogBtnOffsetY(int value0) {
            values.put("logBtnOffsetY", value0);
            return this;
        }

        public Builder setLogBtnText(String value0) {
            values.put("logBtnText", value0);
            return this;
        }

        public Builder setLogBtnTextSize(int value0) {
            values.put("logBtnTextSize", value0);
            return this;
        }

        public Builder setLogBtnTextColor(int value0) {
            values.put("logBtnTextColor", value0);
            return this;
        }

        public Builder setLogBtnHeight(int value0) {
            values.put("logBtnHeight", value0);
            return this;
        }

        public Builder setLogBtnMarginLeftAndRight(int value0) {
            values.put("logBtnMarginLeftAndRight", value0);
            return this;
        }

        public Builder setLogBtnBackgroundPath(String value0) {
            values.put("logBtnBackgroundPath", value0);
            return this;
        }

        public Builder setCheckBoxWidth(int value0) {
            values.put("checkBoxWidth", value0);
            return this;
        }

        public Builder setCheckBoxHeight(int value0) {
            values.put("checkBoxHeight", value0);
            return this;
        }

        public Builder setUncheckedImgPath(String value0) {
            values.put("uncheckedImgPath", value0);
            return this;
        }

        public Builder setCheckedImgPath(String value0) {
            values.put("checkedImgPath", value0);
            return this;
        }

        public Builder setProtocolGravity(int value0) {
            values.put("protocolGravity", value0);
            return this;
        }

        public Builder setVendorPrivacyPrefix(String value0) {
            values.put("vendorPrivacyPrefix", value0);
            return this;
        }

        public Builder setVendorPrivacySuffix(String value0) {
            values.put("vendorPrivacySuffix", value0);
            return this;
        }

        public Builder setPrivacyBefore(String value0) {
            values.put("privacyBefore", value0);
            return this;
        }

        public Builder setAppPrivacyColor(int value0, int value1) {
            values.put("appPrivacyColor", new Object[]{value0, value1});
            return this;
        }

        public Builder setPrivacyTextSize(int value0) {
            values.put("privacyTextSize", value0);
            return this;
        }

        public Builder setPrivacyMargin(int value0) {
            values.put("privacyMargin", value0);
            return this;
        }

        public Builder setScreenOrientation(int value0) {
            values.put("screenOrientation", value0);
            return this;
        }

        public Builder setAuthPageActIn(String value0, String value1) {
            values.put("authPageActIn", new Object[]{value0, value1});
            return this;
        }

        public Builder setAuthPageActOut(String value0, String value1) {
            values.put("authPageActOut", new Object[]{value0, value1});
            return this;
        }

        public Builder setProtocolAction(String value0) {
            values.put("protocolAction", value0);
            return this;
        }

        public Builder setLogBtnToastHidden(boolean value0) {
            values.put("logBtnToastHidden", value0);
            return this;
        }

        public UMAuthUIConfig create() {
            return new UMAuthUIConfig(new HashMap<>(values));
        }
    }
}
