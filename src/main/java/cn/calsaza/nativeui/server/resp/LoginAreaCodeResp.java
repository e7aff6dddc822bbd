package cn.calsaza.nativeui.server.resp;

/**
 * A phone area code of the sign-in page.
 */
public class LoginAreaCodeResp {

    private String name;
    private String code;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
