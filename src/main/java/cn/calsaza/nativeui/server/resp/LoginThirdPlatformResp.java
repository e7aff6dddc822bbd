/*
 * Describes one third-party login option: a code to match against the CODE_ constants, a display
 * name, and an icon given either as a local drawable id or as a network image address.
 */
package cn.calsaza.nativeui.server.resp;

public class LoginThirdPlatformResp {

    /**
     * These are the fixed code strings for each login channel; the code field is compared against
     * these exact values, case included.
     */
    public static final String CODE_WECHAT = "wechat";
    public static final String CODE_QQ = "qq";
    public static final String CODE_SINA = "sina";
    public static final String CODE_ALIPAY = "alipay";
    public static final String CODE_FACEBOOK = "facebook";
    public static final String CODE_ONE_KeY_LOGIN = "oneKeyLogin";

    private String code;
    private int iconDrawableId; // drawable资源
    private String icon; // 网络图标
    private String name;

    public String getCode() {
        return code;
    }

    public String getIcon() {
        return icon;
    }

    public int getIconDrawableId() {
        return iconDrawableId;
    }

    public String getName() {
        return name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIconDrawableId(int iconDrawableId) {
        this.iconDrawableId = iconDrawableId;
    }

    public void setName(String name) {
        this.name = name;
    }
}
