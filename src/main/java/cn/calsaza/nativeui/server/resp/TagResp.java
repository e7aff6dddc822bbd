/*
 * Simple holder that pairs a tag's value with its pinyin string, set through the constructor or
 * the setters.
 */
package cn.calsaza.nativeui.server.resp;

public class TagResp {
    private String pinyin;
    private String value;
    /**
     * Neither argument is checked; nulls are stored as given.
     */
    public TagResp(String pinyin, String value) {
        super();
        this.pinyin = pinyin;
        this.value = value;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getValue() {
        return value;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setValue(String value) {
        this.value = value;
    }


}
