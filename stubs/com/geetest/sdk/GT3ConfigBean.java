/*
 * Stand-in for the geetest captcha SDK (com.geetest.sdk, served as sensebot, but it needs its
 * vendor's servers); a verification service is not rebuilt. Written from the app's calls: the
 * captcha cannot be shown here, so starting it answers onFailed through the configured listener.
 */
package com.geetest.sdk;

import org.json.JSONObject;

public class GT3ConfigBean {
    private int pattern;
    private GT3Listener listener;
    private JSONObject api1Json;

    public void setPattern(int pattern) {
        this.pattern = pattern;
    }

    public void setListener(GT3Listener listener) {
        this.listener = listener;
    }

    public GT3Listener getListener() {
        return listener;
    }

    public void setApi1Json(JSONObject api1Json) {
        this.api1Json = api1Json;
    }

    public JSONObject getApi1Json() {
        return api1Json;
    }
}
