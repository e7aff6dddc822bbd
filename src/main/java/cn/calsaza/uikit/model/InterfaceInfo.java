/*
 * Three strings, service, action and pageType, filled either through the three-argument
 * constructor or through setters after the no-argument constructor. No field is checked or
 * transformed.
 */
package cn.calsaza.uikit.model;

public class InterfaceInfo {
    private String service;
    private String action;
    private String pageType;

    public InterfaceInfo() {
    }

    public String getAction() {
        return action;
    }

    public String getPageType() {
        return pageType;
    }

    public String getService() {
        return service;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public void setService(String service) {
        this.service = service;
    }

    /**
     * Arguments are positional strings in the order service, action, pageType. A swapped pair
     * compiles without error.
     */
    public InterfaceInfo(String service, String action, String pageType) {
        this.service = service;
        this.action = action;
        this.pageType = pageType;
    }
}
