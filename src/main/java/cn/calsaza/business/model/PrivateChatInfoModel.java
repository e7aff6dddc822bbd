/*
 * Holds the two ends of a private chat. fastjson maps the JSON key "to" onto targetId and "from"
 * onto sendId, so the field names differ from the wire names.
 */
package cn.calsaza.business.model;

import com.alibaba.fastjson.annotation.JSONField;

public class PrivateChatInfoModel {

    @JSONField(name = "to")
    private String targetId;


    @JSONField(name = "from")
    private String sendId;

    public  String getSendId() {
        return sendId;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setSendId(String sendId) {
        this.sendId = sendId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }
}
