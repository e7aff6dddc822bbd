package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

/**
 * A keyword of the custom home's search box; type "0" marks the placeholder hint that is shown
 * when no keyword is configured.
 */
public class CustomHomeTitleBarSearchKeywordResp {

    @SerializedName("text")
    private String keyword;
    private String link;
    private String type;

    public String getKeyword() {
        return keyword;
    }

    public String getLink() {
        return link;
    }

    public boolean isDefaultHint() {
        return "0".equals(type);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setType(String type) {
        this.type = type;
    }
}
