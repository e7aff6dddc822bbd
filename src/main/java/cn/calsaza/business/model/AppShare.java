/*
 * Holds a share title and description as plain text. Both stay null until their setters run, so
 * callers need a fallback for a config that leaves them out.
 */
package cn.calsaza.business.model;

/**
 * Default share text of the config ("share").
 */
public class AppShare {

    private String title;
    private String description;

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
