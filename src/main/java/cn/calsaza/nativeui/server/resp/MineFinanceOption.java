/*
 * Plain holder for one finance entry. The constructor sets an id, display text, a number string, a
 * code and a link, while financeValue stays null until setFinanceValue is called. Every field has
 * a setter, so instances are mutable.
 */
package cn.calsaza.nativeui.server.resp;

public class MineFinanceOption {


    private int id;
    private String text;
    private String link;
    private String num;

    private String financeValue;

    private String code;

    /**
     * Parameters arrive as id, text, num, code, link, which is not the field order; callers must
     * pass num before code and the link last.
     */
    public MineFinanceOption(int id, String text, String num, String code, String link) {
        this.id = id;
        this.text = text;
        this.num = num;
        this.code = code;
        this.link = link;
    }

    public String getCode() {
        return code;
    }

    public String getFinanceValue() {
        return financeValue;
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

    public String getText() {
        return text;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setFinanceValue(String financeValue) {
        this.financeValue = financeValue;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setText(String text) {
        this.text = text;
    }
}
