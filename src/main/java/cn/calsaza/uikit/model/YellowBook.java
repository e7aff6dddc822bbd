/*
 * Plain holder for a classified listing: a title, a cover image URL, a category array, an address,
 * a phone and a link, set through the constructor or the setters. getType returns only the last
 * category.
 */
package cn.calsaza.uikit.model;

/**
 * @Description: 分类信息
 */
public class YellowBook {

    //标题
    private String title;
    //是否有置顶展示大图
    private String yellowBookShowUrl;
    //类型
    private String[] type;
    //地址
    private String address;
    //手机
    private String phone;
    //链接
    private String url;

    public YellowBook() {
    }

    /**
     * Takes the category array by reference, so later changes the caller makes to it show through
     * getType.
     */
    public YellowBook(String title, String yellowBookShowUrl, String[] type, String address, String phone, String url) {
        this.title = title;
        this.yellowBookShowUrl = yellowBookShowUrl;
        this.type = type;
        this.address = address;
        this.phone = phone;
        this.url = url;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Picks the final array entry, so ["food", "noodles"] gives "noodles"; a null or zero-length
     * array gives an empty string instead of an exception.
     */
    public String getType() {

        if (type == null || type.length == 0){
            return "";
        }

        return type[type.length-1];
    }

    public String getUrl() {
        return url;
    }

    public String getYellowBookShowUrl() {
        return yellowBookShowUrl;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String[] type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setYellowBookShowUrl(String yellowBookShowUrl) {
        this.yellowBookShowUrl = yellowBookShowUrl;
    }
}
