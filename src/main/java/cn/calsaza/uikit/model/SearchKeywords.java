package cn.calsaza.uikit.model;

/**
 * A search keyword of the search history, with the page it opens (empty for plain keywords).
 */
public class SearchKeywords {

    private final String keyword;
    private final String link;

    public SearchKeywords(String keyword, String link) {
        this.keyword = keyword;
        this.link = link;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getLink() {
        return link;
    }
}
