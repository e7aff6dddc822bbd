package cn.calsaza.nativeui.common.event;

/**
 * Posted when a filter is chosen for the short video recorder; filterAlias names its folder.
 */
public class EventOnSelectFilter {

    private final String filterAlias;

    public EventOnSelectFilter(String filterAlias) {
        this.filterAlias = filterAlias;
    }

    public String getFilterAlias() {
        return filterAlias;
    }
}
