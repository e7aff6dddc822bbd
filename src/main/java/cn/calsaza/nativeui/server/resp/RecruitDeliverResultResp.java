/*
 * Carries the outcome of a recruit delivery request as read by Gson: a result type, two message
 * lines, and the position's id and name.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class RecruitDeliverResultResp {

    @SerializedName("type")
    private String result;
    @SerializedName("msg")
    private String title;
    @SerializedName("msg2")
    private String content;
    @SerializedName("id")
    private String positionId;
    @SerializedName("name")
    private String positionName;

    public String getContent() {
        return content;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getPositionName() {
        return positionName;
    }

    public String getResult() {
        return result;
    }

    public String getTitle() {
        return title;
    }

    /**
     * True only when the type string is exactly "success"; null, "" or any other value, including
     * a different case, counts as failure.
     */
    public boolean isSuccess() {
        return !TextUtils.isEmpty(result) && "success".equals(result);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
