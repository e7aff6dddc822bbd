/*
 * Carries a flag saying whether to show the post circle, together with the ResponseCallback tied
 * to it. Both are plain fields with getters and setters. The class is not Parcelable, so the
 * callback reference stays in the same process.
 */
package cn.calsaza.business.model;

import cn.calsaza.uiplatform.webview.ResponseCallback;

public class TogglePostCircleModel {

    public ResponseCallback getCallBackFunction() {
        return callBackFunction;
    }

    public boolean isShowPostCircle() {
        return isShowPostCircle;
    }

    public void setCallBackFunction(ResponseCallback callBackFunction) {
        this.callBackFunction = callBackFunction;
    }

    public void setShowPostCircle(boolean showPostCircle) {
        isShowPostCircle = showPostCircle;
    }

    private ResponseCallback callBackFunction;

    private boolean isShowPostCircle;
}
