/*
 * Holds a display name paired with one of three sex filter values, MALE, FEMALE or ALL. Both are
 * set through the constructor or setters without checks, so either may be null.
 */
package cn.calsaza.uikit.model;

public class NearbySexType {

    private String name;
    private NearbySex nearbySex;

    public NearbySexType() {

    }

    public String getName() {
        return name;
    }

    public NearbySex getNearbySex() {
        return nearbySex;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNearbySex(NearbySex nearbySex) {
        this.nearbySex = nearbySex;
    }

    public NearbySexType(String name, NearbySex nearbySex) {
        this.name = name;
        this.nearbySex = nearbySex;
    }

    public enum NearbySex {
        MALE,
        FEMALE,
        ALL
    }
}
