package cn.calsaza.uikit.model;

/**
 * A house type of the home's house block, with the page it opens.
 */
public class HouseType {

    private final String name;
    private final String url;

    public HouseType(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
