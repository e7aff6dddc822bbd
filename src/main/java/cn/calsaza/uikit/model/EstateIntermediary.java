/*
 * Record for one agency entry: logo URL, name, a top flag, three integer counts, a detailed
 * address and a link. Its only constructor takes all eight values, so an instance cannot be
 * created empty. The setters can still replace any field later, and the getters return stored
 * values unchanged.
 */
package cn.calsaza.uikit.model;

public class EstateIntermediary {

    private String logoUrl;    //中介logo
    private String title;       //中介名
    private boolean isTop;          //是否显示置顶图标
    /**
     * The three counts are stored as given, with no check, so zero or negative values pass
     * straight through to whatever displays them.
     */
    private int rentNum;           //经纪人出租套数
    private int sellNum;          //经纪人售卖套数
    private int teamNum;            //经纪人团队个数
    private String detailAddress;  //详细地点
    /**
     * Carries no comment of its own; it is stored and returned exactly as the constructor or
     * setLink supplies it.
     */
    private String link;

    /**
     * Order matters: the three int counts run rent, sell, team. Passing them in another order
     * compiles without error and silently mislabels the numbers.
     */
    public EstateIntermediary(String logoUrl, String title, boolean isTop, int rentNum, int sellNum, int teamNum, String detailAddress, String link) {
        this.logoUrl = logoUrl;
        this.title = title;
        this.isTop = isTop;
        this.rentNum = rentNum;
        this.sellNum = sellNum;
        this.teamNum = teamNum;
        this.detailAddress = detailAddress;
        this.link = link;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public String getLink() {
        return link;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public int getRentNum() {
        return rentNum;
    }

    public int getSellNum() {
        return sellNum;
    }

    public int getTeamNum() {
        return teamNum;
    }

    public String getTitle() {
        return title;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setRentNum(int rentNum) {
        this.rentNum = rentNum;
    }

    public void setSellNum(int sellNum) {
        this.sellNum = sellNum;
    }

    public void setTeamNum(int teamNum) {
        this.teamNum = teamNum;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTop(boolean top) {
        isTop = top;
    }
}
