package cn.calsaza.uikit.model;

/**
 * A news type of the home's life news block, with the page it opens.
 */
public class LifeNewsType {

    private final String type;
    private final String url;

    public LifeNewsType(String type, String url) {
        this.type = type;
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
