/*
 * Gson model for a chat token response: an int state and the token taken from the info key.
 * toString prints both values.
 */
package cn.calsaza.nativeui.server.resp;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

/**
 * 融云Token
 */
public class RongTokenResp {

    private int state;//返回token状态

    @SerializedName("info")
    private String token;//融云使用的token

    public int getState() {
        return state;
    }

    public String getToken() {
        return token;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @NonNull
    @Override
    public String toString() {
        // Labels the token with info, the JSON key it comes from.
        return "state:" + state + ", info:" + token;
    }
}
