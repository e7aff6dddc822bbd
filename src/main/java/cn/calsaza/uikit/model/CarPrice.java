package cn.calsaza.uikit.model;

/**
 * A price range of the car home, with the list page it opens.
 */
public class CarPrice {

    private final String price;
    private final String url;

    public CarPrice(String price, String url) {
        this.price = price;
        this.url = url;
    }

    public String getPrice() {
        return price;
    }

    public String getUrl() {
        return url;
    }
}
