/*
 * Holds one hot-search entry mapped by Gson, with its names swapped relative to the JSON. JSON
 * "keyword" fills htmlKeyword, "oldkeyword" fills keyword, and "href" becomes url.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

public class HotSearchResp {
    /**
     * 原始关键字
     */
    @SerializedName("oldkeyword")
    private String keyword;

    /**
     * HTML形式的关键字
     */
    @SerializedName("keyword")
    private String htmlKeyword;

    @SerializedName("href")
    private String url;

    public String getHtmlKeyword() {
        return htmlKeyword;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getUrl() {
        return url;
    }

    public void setHtmlKeyword(String htmlKeyword) {
        this.htmlKeyword = htmlKeyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
