/*
 * Immutable record of a goods item's image address, title, price text and link, set once by the
 * constructor.
 */
package cn.calsaza.uikit.model;

/**
 * A goods item shown under a short video.
 */
public class SVGoodsInfo {

    private final String goodsImageUrl;
    private final String title;
    private final String price;
    private final String link;

    /**
     * The four parameters are all Strings, so the order matters; the price is kept as text, not as
     * a number.
     */
    public SVGoodsInfo(String goodsImageUrl, String title, String price, String link) {
        this.goodsImageUrl = goodsImageUrl;
        this.title = title;
        this.price = price;
        this.link = link;
    }

    public String getGoodsImageUrl() {
        return goodsImageUrl;
    }

    public String getLink() {
        return link;
    }

    public String getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }
}
