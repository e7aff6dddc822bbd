/*
 * Wraps a home-banner ad as image, link, text and link-info fields. The fields are filled either
 * through setters or copied from a CustomHomeBannerResp by the second constructor.
 */
package cn.calsaza.uikit.model;

import cn.calsaza.nativeui.server.resp.CustomHomeBannerResp;
import cn.calsaza.nativeui.server.resp.CustomHomeLinkInfoResp;

public class RecycleAd {

    private String image;
    private String link;
    private CustomHomeLinkInfoResp linkInfo;

    private String text;

    public RecycleAd() {
    }

    /**
     * A null response returns early and leaves all four fields null, the same state the
     * no-argument constructor gives.
     */
    public RecycleAd(CustomHomeBannerResp resp) {
        if (resp == null) {
            return;
        }
        setImage(resp.getImage());
        setLink(resp.getLink());
        setText(resp.getText());
        setLinkInfo(resp.getLinkInfo());
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public CustomHomeLinkInfoResp getLinkInfo() {
        return linkInfo;
    }

    public String getText() {
        return text;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLinkInfo(CustomHomeLinkInfoResp linkInfo) {
        this.linkInfo = linkInfo;
    }

    public void setText(String text) {
        this.text = text;
    }
}
