package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

/**
 * A poster template of the recruit poster generator.
 */
public class PosterTemplateResp {

    private String id;
    @SerializedName("litpic")
    private String posterImage;

    public String getId() {
        return id;
    }

    public String getPosterImage() {
        return posterImage;
    }
}
