/*
 * Stand-in for Umeng one-key sign-in (com.umeng.umverify), which no registry here serves; a
 * sign-in service is not rebuilt. Written from the app's calls: no carrier network can vouch
 * for the phone number here, so checking the environment answers onTokenFailed with a code and
 * a message; the auth page is never shown.
 */
package com.umeng.umverify.listener;

public interface UMTokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
