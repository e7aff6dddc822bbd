/*
 * Mutable tree node holding a title, a url, a checked flag and a list of child nodes; children
 * stays null until setChildren is called.
 */
package app.model;

import java.util.List;

public class TreeNode {

    private boolean checked;
    private String title;
    private String url;
    private List<TreeNode> children;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public List<TreeNode> getChildren() {
        return children;
    }
    public boolean isChecked() {
        return checked;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setChildren(List<TreeNode> children) {
        this.children = children;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
