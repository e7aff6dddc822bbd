package cn.calsaza.business.model;

import java.util.List;

/**
 * Guide pages of the config ("cfg_guide"): image addresses per platform.
 */
public class AppGuide {

    private List<String> android;

    public List<String> getAndroid() {
        return android;
    }

    public void setAndroid(List<String> android) {
        this.android = android;
    }
}
