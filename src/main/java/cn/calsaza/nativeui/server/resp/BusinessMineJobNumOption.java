/*
 * Plain holder for one numeric option: id, text, link, a count string and a nested Lab with label
 * text and a boolean show flag.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

public class BusinessMineJobNumOption {
    private String id;
    private String link;
    private String text;
    private String num;
    @SerializedName("lab")
    private Lab lab;

    public String getId() {
        return id;
    }

    public Lab getLab() {
        return lab;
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

    public void setId(String id) {
        this.id = id;
    }

    public void setLab(Lab lab) {
        this.lab = lab;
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

    //id, text, link, num, lab.show, lab,text
    public BusinessMineJobNumOption(String id, String text, String link, String num, boolean labShow, String labText){
        this.id = id;
        this.text = text;
        this.link = link;
        this.num = num;
        lab = new Lab(labText, labShow);
    }

    /**
     * Static, so it can be created without an outer instance; show is a real boolean here, not a
     * string.
     */
    public static class Lab{
        private String text;
        private boolean show;

        public Lab(String text, boolean show){
            this.text = text;
            this.show = show;
        }

        public String getText() {
            return text;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
