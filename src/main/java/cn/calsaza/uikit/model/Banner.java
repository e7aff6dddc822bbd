/*
 * Describes one banner: an image URL, a link, an optional title, a flag for showing an advertising
 * tag and the tag's position. Callers build it from raw values or from an ImageAdResp and read it
 * back through the getters. The title getter is the only accessor that changes what it returns.
 */
package cn.calsaza.uikit.model;

import cn.calsaza.nativeui.server.resp.ImageAdResp;

public class Banner {

    private String bannerUrl;
    private String link;
    private String title;
    private boolean isShowAdvTag;
    /**
     * 广告标记位置
     */
    private int advTagPosition;

    public int getAdvTagPosition() {
        return advTagPosition;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getLink() {
        return link;
    }

    /**
     * A null title comes back as an empty string, so display code needs no null check; the
     * four-argument constructor leaves title null, so that path always relies on this.
     */
    public String getTitle() {
        return title == null ? "" : title;
    }

    public boolean isShowAdvTag() {
        return isShowAdvTag;
    }

    public void setAdvTagPosition(int advTagPosition) {
        this.advTagPosition = advTagPosition;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setShowAdvTag(boolean showAdvTag) {
        isShowAdvTag = showAdvTag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Banner(String bannerUrl, String link, boolean isShowAdvTag, int advTagPosition) {
        this.bannerUrl = bannerUrl;
        this.link = link;
        this.isShowAdvTag = isShowAdvTag;
        this.advTagPosition = advTagPosition;
    }

    public Banner(String bannerUrl, String link, String title, boolean isShowAdvTag, int advTagPosition) {
        this.bannerUrl = bannerUrl;
        this.link = link;
        this.title = title;
        this.isShowAdvTag = isShowAdvTag;
        this.advTagPosition = advTagPosition;
    }

    /**
     * A null response still yields a usable Banner: URL, link and title are null, the tag is off
     * and the position falls back to 3. For example, new Banner(null) gives isShowAdvTag() false,
     * getAdvTagPosition() 3 and getTitle() an empty string.
     */
    public Banner(ImageAdResp imageAdResp) {
        this(
                imageAdResp == null ? null : imageAdResp.getImgUrl(),
                imageAdResp == null ? null : imageAdResp.getLink(),
                imageAdResp == null ? null : imageAdResp.getTitle(),
                imageAdResp != null && imageAdResp.isShowAdvTag(),
                imageAdResp == null ? 3: imageAdResp.getAdvMarkPosition()
        );
    }
}
