package cn.calsaza.uikit.model;

/**
 * A filter option of a list: the value sent to the server, its display name, and whether it is
 * chosen.
 */
public class SelectionParam {

    private final String id;
    private final String name;
    private boolean selected;

    public SelectionParam(String id, String name) {
        this(id, name, false);
    }

    public SelectionParam(String id, String name, boolean selected) {
        this.id = id;
        this.name = name;
        this.selected = selected;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
