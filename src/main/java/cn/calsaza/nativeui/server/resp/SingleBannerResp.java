/*
 * Holds one banner as Gson maps it: an image address from "turl", a link from "href", and three
 * mark strings read under their field names. Getters and setters pass values through unchanged.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

public class SingleBannerResp {
    @SerializedName("turl") private String imgUrl;
    @SerializedName("href") private String link;
    private String markState;
    private String advMarkState;
    private String advMarkPosition;

    public String getAdvMarkPosition() {
        return advMarkPosition;
    }

    public String getAdvMarkState() {
        return advMarkState;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLink() {
        return link;
    }

    public String getMarkState() {
        return markState;
    }

    public void setAdvMarkPosition(String advMarkPosition) {
        this.advMarkPosition = advMarkPosition;
    }

    public void setAdvMarkState(String advMarkState) {
        this.advMarkState = advMarkState;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setMarkState(String markState) {
        this.markState = markState;
    }
}
