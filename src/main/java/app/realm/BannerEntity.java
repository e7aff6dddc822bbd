package app.realm;

import io.realm.RealmObject;

/**
 * Cached home banner (table of the home page banners), read back when the banner request has not
 * answered yet.
 */
public class BannerEntity extends RealmObject {

    private String advUrl;
    private String link;
    private boolean showAdvTag;
    private int advTagPosition;

    public BannerEntity() {
    }

    public BannerEntity(String advUrl, String link) {
        this.advUrl = advUrl;
        this.link = link;
    }

    public String getAdvUrl() {
        return advUrl;
    }

    public String getLink() {
        return link;
    }

    public boolean isShowAdvTag() {
        return showAdvTag;
    }

    public int getAdvTagPosition() {
        return advTagPosition;
    }
}
