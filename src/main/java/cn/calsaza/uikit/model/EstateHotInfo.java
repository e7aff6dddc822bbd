/*
 * Mutable holder for one hot estate listing: title, image URL, area, price, phone, an int sale
 * state, three icon flags and a target URL. An instance is filled either all at once by the
 * ten-argument constructor or field by field through setters after the no-argument constructor.
 * Every getter returns its field unchanged, so area and price stay strings exactly as given, with
 * no parsing or formatting.
 */
package cn.calsaza.uikit.model;

public class EstateHotInfo {
    private String title;       //标题
    private String hotShowUrl;      //图片
    private String area;       //面积
    private String price;         //价格
    private String phone;       //电话
    /**
     * An int with no range check here; the class does not define what each value means, so callers
     * must agree on the codes.
     */
    private int saleState;        //销售状态
    /**
     * For the three flag fields the setters drop the "is" prefix (setShowVideo) while the getters
     * keep it (isShowVideo). Bean-style tools will therefore see a property named showVideo.
     */
    private boolean isShowVideo;        //是否显示视频图标
    private boolean isFullView;       //是否显示全景图标
    private boolean isSandTable;    //是否显示沙盘图标
    private String url;       //跳转链接

    /**
     * Leaves every string null, saleState 0 and all three flags false until setters are called.
     */
    public EstateHotInfo() {
    }

    public String getArea() {
        return area;
    }

    public String getHotShowUrl() {
        return hotShowUrl;
    }

    public String getPhone() {
        return phone;
    }

    public String getPrice() {
        return price;
    }

    public int getSaleState() {
        return saleState;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isFullView() {
        return isFullView;
    }

    public boolean isSandTable() {
        return isSandTable;
    }

    public boolean isShowVideo() {
        return isShowVideo;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setFullView(boolean fullView) {
        isFullView = fullView;
    }

    public void setHotShowUrl(String hotShowUrl) {
        this.hotShowUrl = hotShowUrl;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSaleState(int saleState) {
        this.saleState = saleState;
    }

    public void setSandTable(boolean sandTable) {
        isSandTable = sandTable;
    }

    public void setShowVideo(boolean showVideo) {
        isShowVideo = showVideo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Arguments are positional, and six of them are plain strings. Swapping two, such as area and
     * price, still compiles and only shows up as wrong text on screen.
     */
    public EstateHotInfo(String title, String hotShowUrl, String area, String price, String phone, int saleState, boolean isShowVideo, boolean isFullView, boolean isSandTable, String url) {
        this.title = title;
        this.hotShowUrl = hotShowUrl;
        this.area = area;
        this.price = price;
        this.phone = phone;
        this.saleState = saleState;
        this.isShowVideo = isShowVideo;
        this.isFullView = isFullView;
        this.isSandTable = isSandTable;
        this.url = url;
    }
}
