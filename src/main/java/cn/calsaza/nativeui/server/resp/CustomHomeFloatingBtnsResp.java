/*
 * Wraps the btnsArr array of a floating-button configuration and turns it on demand into
 * CustomHomeFloatingBtnInfoResp objects. The setter lets code supply that array directly instead
 * of through Gson.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 悬浮按钮描述
 */
public class CustomHomeFloatingBtnsResp {

    /**
     * 悬浮按钮列表
     */
    @SerializedName(value = "btnsArr")
    private JsonElement floatingBtnsJE;

    /**
     * 获取悬浮按钮结构列表
     *
     * @return
     */
    public List<CustomHomeFloatingBtnInfoResp> getFloatingBtnList() {
        // Returns null when btnsArr is missing or not an array, but an empty list when the array
        // holds no objects.
        if (null == floatingBtnsJE || floatingBtnsJE.isJsonNull() || !floatingBtnsJE.isJsonArray()) {
            return null;
        }

        List<CustomHomeFloatingBtnInfoResp> list = new ArrayList<>();
        for (JsonElement je : floatingBtnsJE.getAsJsonArray()) {
            // Elements that are not objects, such as strings or numbers, are skipped.
            if (null != je && !je.isJsonNull() && je.isJsonObject()) {
                list.add(new Gson().fromJson(je, CustomHomeFloatingBtnInfoResp.class));
            }
        }
        return list;
    }

    public void setFloatingBtnsJE(JsonElement floatingBtnsJE) {
        this.floatingBtnsJE = floatingBtnsJE;
    }
}
