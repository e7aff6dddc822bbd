/*
 * Turns the Alipay SDK's result map into fields. The constructor copies resultStatus, result and
 * memo, then splits result into key=value pairs and keeps four known keys, optionally stripping
 * one layer of wrapping from each value. The getters only read these fields, and toString rebuilds
 * its text from the three raw values.
 */
package cn.calsaza.business.model;

import android.text.TextUtils;

import java.util.Map;

/**
 * Result of an Alipay authorization: the SDK's map (resultStatus, result, memo), with result_code,
 * auth_code, alipay_open_id and user_id read from the "&"-joined result text.
 */
public class AuthResult {

    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;
    private String authCode;
    private String alipayOpenId;
    private String userId;

    /**
     * removeBrackets strips the quotes or braces that the SDK may put around each value.
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        // A null map leaves every field null instead of throwing.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
        if (TextUtils.isEmpty(result)) {
            return;
        }
        // Pairs without an '=' or with an empty key are skipped. The value is everything after the
        // first '=', so auth_code=a=b yields a=b. A later duplicate key overwrites an earlier one,
        // and keys other than the four below are ignored.
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            if (removeBrackets) {
                value = removeBrackets(value);
            }
            switch (key) {
                case "result_code":
                    resultCode = value;
                    break;
                case "auth_code":
                    authCode = value;
                    break;
                case "alipay_open_id":
                    alipayOpenId = value;
                    break;
                case "user_id":
                    userId = value;
                    break;
                default:
                    break;
            }
        }
    }

    private static String removeBrackets(String value) {
        // Both ends must carry the same kind of wrapper, and a length of 2 is the minimum. A value
        // wrapped as "x" becomes x, {} becomes empty, and {x" is left unchanged. Only one layer is
        // removed.
        if (value.length() >= 2 && ((value.startsWith("\"") && value.endsWith("\""))
                || (value.startsWith("{") && value.endsWith("}")))) {
            return value.substring(1, value.length() - 1);
        }
        return value;
    }

    public String getAlipayOpenId() {
        return alipayOpenId;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getMemo() {
        return memo;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * The text handed to the page on success.
     */
    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
