/*
 * Holds the fields of a link message for fastjson, mapping houseType to the JSON key "housetype"
 * and linkImage to "imgUrl" while link, mod, price and title keep their own names. Accessors only,
 * with no checks or conversion.
 */
package cn.calsaza.nativeui.common.kumanIM;

import com.alibaba.fastjson.annotation.JSONField;

public class LinkContent {
    @JSONField(name = "housetype")
    private String houseType;
    /**
     * All values are kept as strings, so price is carried as the text it arrived in.
     */
    private String link, mod, price, title;
    @JSONField(name = "imgUrl")
    private String linkImage;

    public String getHouseType() {
        return houseType;
    }

    public String getLink() {
        return link;
    }

    public String getLinkImage() {
        return linkImage;
    }

    public String getMod() {
        return mod;
    }

    public String getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLinkImage(String linkImage) {
        this.linkImage = linkImage;
    }

    public void setMod(String mod) {
        this.mod = mod;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
