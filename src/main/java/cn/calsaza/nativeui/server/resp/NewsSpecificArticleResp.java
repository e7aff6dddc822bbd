/*
 * Gson model of one article inside a news topic: id, title, source and the image read from
 * "litpic", all kept as the server's strings.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

/**
 * An article of a news topic (专题).
 */
public class NewsSpecificArticleResp {

    private String id;
    private String title;
    @SerializedName("litpic")
    private String image;
    private String source;

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }
}
