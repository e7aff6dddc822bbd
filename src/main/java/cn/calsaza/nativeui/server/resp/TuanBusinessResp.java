/*
 * Describes a group-buy merchant as Gson parses it: name, rating, cover image, address, distance,
 * deal count, link, and a list of vouchers that each carry a deal price and a market price. Every
 * getter returns its field as stored, with no defaults, so the string fields and the voucher list
 * stay null when the JSON leaves them out.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 团购，商家
 */
public class TuanBusinessResp {
    @SerializedName("company")
    private String name;
    private float rating;
    @SerializedName("litpic")
    private String cover;
    private String address;
    /**
     * Distance is kept as the server's string and is not parsed or formatted here.
     */
    private String distance;
    @SerializedName("tuannum")
    private int tuanCount;
    /**
     * Gson fills this list with Voucher objects, and it stays null when the key is absent.
     */
    @SerializedName("voucheArr")
    private List<Voucher> vouchers;
    private String url;

    public String getAddress() {
        return address;
    }

    public String getCover() {
        return cover;
    }

    public String getDistance() {
        return distance;
    }

    public String getName() {
        return name;
    }

    public float getRating() {
        return rating;
    }

    public int getTuanCount() {
        return tuanCount;
    }

    public String getUrl() {
        return url;
    }

    public List<Voucher> getVouchers() {
        return vouchers;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public void setTuanCount(int tuanCount) {
        this.tuanCount = tuanCount;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVouchers(List<Voucher> vouchers) {
        this.vouchers = vouchers;
    }

    /**
     * 优惠券
     */
    public class Voucher {
        /**
         * Voucher is a non-static inner class, so code outside Gson needs an enclosing
         * TuanBusinessResp instance to create one; both prices stay raw strings with no
         * formatting.
         */
        @SerializedName("price")
        private String ticketPrice;
        @SerializedName("market")
        private String marketPrice;

        public String getMarketPrice() {
            return marketPrice;
        }

        public String getTicketPrice() {
            return ticketPrice;
        }

        public void setMarketPrice(String marketPrice) {
            this.marketPrice = marketPrice;
        }

        public void setTicketPrice(String ticketPrice) {
            this.ticketPrice = ticketPrice;
        }
    }
}
