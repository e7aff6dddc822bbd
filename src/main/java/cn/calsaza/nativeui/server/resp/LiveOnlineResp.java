/*
 * Wraps an online-count reply: a state code plus an info object whose TotalUserNumber key becomes
 * onLineNum.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

public class LiveOnlineResp {


    private OnLineResp info;

    private int state;

    public OnLineResp getInfo() {
        return info;
    }

    public int getState() {
        return state;
    }

    public void setInfo(OnLineResp info) {
        this.info = info;
    }

    public void setState(int state) {
        this.state = state;
    }


    /**
     * Declared as an inner, non-static class, so creating one with new outside LiveOnlineResp
     * needs an enclosing instance.
     */
    public class OnLineResp {
        @SerializedName("TotalUserNumber")
        private int onLineNum;

        public int getOnLineNum() {
            return onLineNum;
        }

        public void setOnLineNum(int onLineNum) {
            this.onLineNum = onLineNum;
        }
    }



}
