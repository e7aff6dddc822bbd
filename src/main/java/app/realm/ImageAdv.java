/*
 * Caches one image advert as a Realm row. It copies the display fields of an ImageAdResp and tags
 * the row with a category name given by the caller, so adverts of several categories share one
 * table.
 */
package app.realm;

import cn.calsaza.nativeui.server.resp.ImageAdResp;

import io.realm.RealmObject;

/**
 * A cached image advert of one category (name).
 */
public class ImageAdv extends RealmObject {

    /**
     * This comes from the constructor argument, not from the answer.
     */
    private String name;
    private String imgUrl;
    private String link;
    private String title;
    private String desc;
    private String advMarkState;
    private String markState;
    /**
     * This is the only numeric field; the two mark states stay strings as the answer gives them.
     */
    private int advMarkPosition;

    /**
     * Realm needs this public no-argument constructor to read rows back.
     */
    public ImageAdv() {
    }

    public ImageAdv(String name, ImageAdResp resp) {
        this.name = name;
        this.imgUrl = resp.getImgUrl();
        this.link = resp.getLink();
        this.title = resp.getTitle();
        this.desc = resp.getDesc();
        this.advMarkState = resp.getAdvMarkState();
        this.markState = resp.getMarkState();
        this.advMarkPosition = resp.getAdvMarkPosition();
    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getAdvMarkState() {
        return advMarkState;
    }

    public String getMarkState() {
        return markState;
    }

    public int getAdvMarkPosition() {
        return advMarkPosition;
    }
}
