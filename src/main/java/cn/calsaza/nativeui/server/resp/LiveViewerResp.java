/*
 * Holds a decoded live-viewer reply: an integer state plus a nested info object whose view count
 * is read from the JSON key click.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

public class LiveViewerResp {

    private int state;
    private ViewersNumResp info;

    public ViewersNumResp getInfo() {
        return info;
    }

    public int getState() {
        return state;
    }

    public void setInfo(ViewersNumResp info) {
        this.info = info;
    }

    public void setState(int state) {
        this.state = state;
    }

    public class ViewersNumResp {
        /**
         * Gson fills liveViewNum from the key click; if the key is missing, the field stays at 0.
         */
        @SerializedName("click")
        private int liveViewNum;

        public int getLiveViewNum() {
            return liveViewNum;
        }

        public void setLiveViewNum(int liveViewNum) {
            this.liveViewNum = liveViewNum;
        }
    }
}
