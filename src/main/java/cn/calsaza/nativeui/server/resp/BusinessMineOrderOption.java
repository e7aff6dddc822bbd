package cn.calsaza.nativeui.server.resp;

/**
 * An order state entry of the order card: its number, label, the key of its count, the count and
 * the page it opens.
 */
public class BusinessMineOrderOption {

    private int id;
    private String text;
    private String numKey;
    private int num;
    private String link;

    public BusinessMineOrderOption(int id, String text, String numKey, int num, String link) {
        this.id = id;
        this.text = text;
        this.numKey = numKey;
        this.num = num;
        this.link = link;
    }

    public int getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public int getNum() {
        return num;
    }

    public String getNumKey() {
        return numKey;
    }

    public String getText() {
        return text;
    }
}
