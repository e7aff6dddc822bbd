/*
 * Gson-mapped pair of an id and a typename for one self-media category, with plain getters and
 * setters and no other logic.
 */
package cn.calsaza.nativeui.server.resp;

/**
 * 自媒体类型
 */
public class NewsMediaCategoryResp {

    private String id;           //ID
    private String typename;     //名称

    /******* get set  *******/
    public String getId() {
        return id;
    }

    public String getTypename() {
        return typename;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }
}
