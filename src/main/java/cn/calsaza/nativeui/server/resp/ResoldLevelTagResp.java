package cn.calsaza.nativeui.server.resp;

/**
 * A hot tag of a classified category.
 */
public class ResoldLevelTagResp {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
