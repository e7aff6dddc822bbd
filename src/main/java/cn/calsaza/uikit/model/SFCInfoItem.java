package cn.calsaza.uikit.model;

/**
 * A label and its value, shown as one row of a carpool info.
 */
public class SFCInfoItem {

    private final String name;
    private final String value;

    public SFCInfoItem(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
