package cn.calsaza.business.model;

import java.util.HashMap;
import java.util.Map;

/**
 * App-wide state shared by the screens and the script bridge: third-party login config, push
 * state and token, and a map of values the pages hand each other.
 */
public class AppInfoModel {

    public static final AppInfoModel INSTANCE = new AppInfoModel();

    public final Map<String, Object> infos = new HashMap<>();
    public AppLogin loginInfo;
    /**
     * "on" or "off", as the pages set it through the bridge.
     */
    public String pushStatus = "on";
    public String pushToken = "";

    private AppInfoModel() {
    }
}
