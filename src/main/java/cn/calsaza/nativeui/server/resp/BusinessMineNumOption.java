/*
 * Describes a numbered option with an id and display text. Each option can hold a list of lower
 * options, so options can form a tree.
 */
package cn.calsaza.nativeui.server.resp;

import java.util.List;

public class BusinessMineNumOption {

    private int id;
    private String text;

    /**
     * Stays null until setLowerNumOptionList is called, because the constructor never sets it.
     */
    private List<BusinessMineNumOption> lowerNumOptionList;

    public BusinessMineNumOption(int id, String text) {
        this.id = id;
        this.text = text;
    }

    public int getId() {
        return id;
    }

    public List<BusinessMineNumOption> getLowerNumOptionList() {
        return lowerNumOptionList;
    }

    public String getText() {
        return text;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLowerNumOptionList(List<BusinessMineNumOption> lowerNumOptionList) {
        this.lowerNumOptionList = lowerNumOptionList;
    }

    public void setText(String text) {
        this.text = text;
    }
}
