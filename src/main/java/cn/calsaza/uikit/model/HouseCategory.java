package cn.calsaza.uikit.model;

/**
 * A house category shown in the house home's category strips, with the page it opens.
 */
public class HouseCategory {

    private final String category;
    private final String link;

    public HouseCategory(String category, String link) {
        this.category = category;
        this.link = link;
    }

    public String getCategory() {
        return category;
    }

    public String getLink() {
        return link;
    }
}
