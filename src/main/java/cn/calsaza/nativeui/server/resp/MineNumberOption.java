package cn.calsaza.nativeui.server.resp;

/**
 * A number entry of the member card: its number, label, count, the key of its count and the page it
 * opens.
 */
public class MineNumberOption {

    private int id;
    private String text;
    private String num;
    private String numKey;
    private String link;

    public MineNumberOption(int id, String text, String num, String numKey, String link) {
        this.id = id;
        this.text = text;
        this.num = num;
        this.numKey = numKey;
        this.link = link;
    }

    public int getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public String getNum() {
        return num;
    }

    public String getNumKey() {
        return numKey;
    }

    public String getText() {
        return text;
    }
}
