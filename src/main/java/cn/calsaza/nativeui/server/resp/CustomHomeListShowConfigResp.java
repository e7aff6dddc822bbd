/*
 * Read-only holder of four strings (text, id, service, action); with no setter or constructor
 * declared, the fields stay null unless they are filled by reflection, such as JSON
 * deserialization.
 */
package cn.calsaza.nativeui.server.resp;

public class CustomHomeListShowConfigResp {

    // 展示文本
    private String text;
    private String id;
    private String service;
    // 操作
    private String action;

    public String getText() {
        return text;
    }

    public String getId() {
        return id;
    }

    public String getService() {
        return service;
    }

    public String getAction() {
        return action;
    }
}
