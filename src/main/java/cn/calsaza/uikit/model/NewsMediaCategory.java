/*
 * Holds a news media category as an id and a type name, both text, set only through setters after
 * the empty constructor.
 */
package cn.calsaza.uikit.model;

public class NewsMediaCategory {
    private String id;
    private String typename;

    public NewsMediaCategory() {
    }

    public String getId() {
        return id;
    }

    public String getTypename() {
        return typename;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }
}
