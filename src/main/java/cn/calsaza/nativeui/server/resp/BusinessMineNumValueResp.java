package cn.calsaza.nativeui.server.resp;

/**
 * Value of one number of the business member card, asked for by its key.
 */
public class BusinessMineNumValueResp {

    private String id;
    private String value;

    public BusinessMineNumValueResp(String id, String value) {
        this.id = id;
        this.value = value;
    }

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }
}
