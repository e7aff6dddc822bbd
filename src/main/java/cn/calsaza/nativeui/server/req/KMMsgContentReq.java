/*
 * Holds one outgoing message-content request that fastjson turns into JSON. The sender and target
 * token/id pairs are written under the short keys from, fid, to and tid, and the timestamp under
 * time. The constructor fills every field, so a new instance can be serialized without calling any
 * setter.
 */
package cn.calsaza.nativeui.server.req;

import com.alibaba.fastjson.annotation.JSONField;

public class KMMsgContentReq {

    private String contentType;

    @JSONField(name = "from")
    private String sendToken;

    @JSONField(name = "fid")
    private String sendId;

    @JSONField(name = "to")
    private String targetToken;

    @JSONField(name = "tid")
    private String targetId;

    private String type;

    @JSONField(name = "time")
    private String timeMillis;

    /**
     * The type is fixed to person and the time is the wall clock at construction, in decimal
     * milliseconds. An instance built well before it is sent therefore carries its creation time
     * unless setTimeMillis replaces it.
     */
    public KMMsgContentReq(String contentType, String sendToken, String sendId, String targetToken, String targetId) {
        this.contentType = contentType;
        this.sendToken = sendToken;
        this.sendId = sendId;
        this.targetToken = targetToken;
        this.targetId = targetId;

        this.type = "person";
        this.timeMillis = String.valueOf(System.currentTimeMillis());
    }

    public String getContentType() {
        return contentType;
    }

    public String getSendId() {
        return sendId;
    }

    public String getSendToken() {
        return sendToken;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTargetToken() {
        return targetToken;
    }

    public String getTimeMillis() {
        return timeMillis;
    }

    public String getType() {
        return type;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setSendId(String sendId) {
        this.sendId = sendId;
    }

    public void setSendToken(String sendToken) {
        this.sendToken = sendToken;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setTargetToken(String targetToken) {
        this.targetToken = targetToken;
    }

    public void setTimeMillis(String timeMillis) {
        this.timeMillis = timeMillis;
    }

    public void setType(String type) {
        this.type = type;
    }
}
