/*
 * Gson model of a mall headline item; the category name arrives under "typename" and is exposed as
 * type.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

/**
 * A mall news (headline) item.
 */
public class MallNewsResp {

    /**
     * The id is an int, not a string as in most of these models, and stays 0 when the key is
     * absent.
     */
    private int id;
    private String title;
    @SerializedName("typename")
    private String type;
    private String url;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
