package cn.calsaza.uiplatform.webview;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One message of the script bridge, as JSON: a call ("handlerName", "data" and, when an answer is
 * wanted, "callbackId") or an answer ("responseId" naming the call's callbackId, "responseData").
 * Messages queued before the page has loaded wait in the web view's startup list.
 */
public class StartupMessage {

    private static final String CALLBACK_ID = "callbackId";
    private static final String RESPONSE_ID = "responseId";
    private static final String RESPONSE_DATA = "responseData";
    private static final String DATA = "data";
    private static final String HANDLER_NAME = "handlerName";

    private String callbackId;
    private String responseId;
    private String responseData;
    private String data;
    private String handlerName;

    public String getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public String getResponseId() {
        return responseId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    public String getResponseData() {
        return responseData;
    }

    public void setResponseData(String responseData) {
        this.responseData = responseData;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    public String toJson() {
        JSONObject json = new JSONObject();
        json.put(CALLBACK_ID, callbackId);
        json.put(RESPONSE_ID, responseId);
        json.put(RESPONSE_DATA, responseData);
        json.put(DATA, data);
        json.put(HANDLER_NAME, handlerName);
        return json.toJSONString();
    }

    private static StartupMessage fromJson(JSONObject json) {
        StartupMessage m = new StartupMessage();
        m.callbackId = json.getString(CALLBACK_ID);
        m.responseId = json.getString(RESPONSE_ID);
        m.responseData = json.getString(RESPONSE_DATA);
        m.data = json.getString(DATA);
        m.handlerName = json.getString(HANDLER_NAME);
        return m;
    }

    /**
     * Reads the JSON array of messages that the page hands over when its queue is fetched.
     */
    public static List<StartupMessage> toList(String jsonArray) {
        List<StartupMessage> list = new ArrayList<>();
        JSONArray array = JSON.parseArray(jsonArray);
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                list.add(fromJson(array.getJSONObject(i)));
            }
        }
        return list;
    }
}
