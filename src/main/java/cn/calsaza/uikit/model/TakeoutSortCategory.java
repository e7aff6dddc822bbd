package cn.calsaza.uikit.model;

/**
 * A sort option of a list: the sort value sent to the server and its display name.
 */
public class TakeoutSortCategory {

    private final int sort;
    private final String categoryName;

    public TakeoutSortCategory(int sort, String categoryName) {
        this.sort = sort;
        this.categoryName = categoryName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getSort() {
        return sort;
    }
}
