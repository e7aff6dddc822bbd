/*
 * Card data for one manager: avatar URL, name, rent, sell and deal counts, an int job title and a
 * link. It is built only through the seven-argument constructor, and each field has a plain getter
 * and setter. The three counts are strings here, unlike the int counts in EstateIntermediary, so
 * they are kept and returned as text with no parsing.
 */
package cn.calsaza.uikit.model;

public class EstateManager {

    private String avatarUrl;   //经理人头像
    private String name;        //经理人名字
    private String rentNum;     //经理人出租套数
    private String sellNum;     //经理人售卖套数
    private String dealNum;     //经理人成交套数
    /**
     * An int code whose values are not defined in this class; the meaning of each number must come
     * from the code that sets and reads it.
     */
    private int jobTitle;       //经纪人头衔
    private String link;        //跳转链接

    /**
     * rentNum, sellNum and dealNum are consecutive string arguments, so a swapped order still
     * compiles but mislabels the counts.
     */
    public EstateManager(String avatarUrl, String name, String rentNum, String sellNum, String dealNum, int jobTitle, String link) {
        this.avatarUrl = avatarUrl;
        this.name = name;
        this.rentNum = rentNum;
        this.sellNum = sellNum;
        this.dealNum = dealNum;
        this.jobTitle = jobTitle;
        this.link = link;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getDealNum() {
        return dealNum;
    }

    public int getJobTitle() {
        return jobTitle;
    }

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }

    public String getRentNum() {
        return rentNum;
    }

    public String getSellNum() {
        return sellNum;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setDealNum(String dealNum) {
        this.dealNum = dealNum;
    }

    public void setJobTitle(int jobTitle) {
        this.jobTitle = jobTitle;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRentNum(String rentNum) {
        this.rentNum = rentNum;
    }

    public void setSellNum(String sellNum) {
        this.sellNum = sellNum;
    }
}
