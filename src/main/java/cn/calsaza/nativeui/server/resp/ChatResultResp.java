/*
 * Wraps a chat result made of an int state and an info object kept as a raw JSON tree. getInfo
 * maps that tree to a new ChatInfoResp on each call and returns null unless it is a JSON object.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class ChatResultResp {
    private JsonElement info;
    private int state;//状态

    public ChatInfoResp getInfo() {
        if (info != null && !info.isJsonNull() && info.isJsonObject()) {
            return new Gson().fromJson(info, ChatInfoResp.class);
        }
        return null;
    }

    public int getState() {
        return state;
    }

    public void setInfo(ChatInfoResp info) {
        if (info == null) {
            return;
        }
        this.info = new Gson().toJsonTree(info);
    }

    public void setState(int state) {
        this.state = state;
    }
}
