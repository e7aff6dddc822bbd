/*
 * Wraps one mixed-feed entry: type names its kind, and data stays as raw JSON so its shape can
 * vary with that kind.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

public class Home6MultiNewsResp {

    /**
     * These four constants are the values the type field's own comment lists; comparing type
     * against them picks how to read the data.
     */
    public static final String TYPE_ADV = "adv";
    public static final String TYPE_ARTICLE = "article";
    public static final String TYPE_CIRCLE = "circle";
    public static final String TYPE_TIEBA = "tieba";

    /**
     * 具体数据
     */
    @SerializedName("data")
    private JsonElement multiNewsJson;

    /**
     * 数据类型：adv、article、circle、tieba
     */
    @SerializedName("type")
    private String type;

    public JsonElement getMultiNewsJson() {
        return multiNewsJson;
    }

    public String getType() {
        return type;
    }

    public void setMultiNewsJson(JsonElement multiNewsJson) {
        this.multiNewsJson = multiNewsJson;
    }

    public void setType(String type) {
        this.type = type;
    }
}
