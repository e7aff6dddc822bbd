/*
 * Holds the site currency, which fastjson fills from JSON through the setters. Every value stays
 * text, the rate included, so a caller must parse rate itself before doing arithmetic with it.
 */
package cn.calsaza.business.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Currency of the site, read by fastjson from the config's "currency" JSON text.
 */
public class AppCurrency {

    private String code;
    private String name;
    private String rate;
    /**
     * The JSON key "short" is a Java keyword and cannot be a field name, so it is mapped onto
     * shortName.
     */
    @JSONField(name = "short")
    private String shortName;
    @JSONField(name = "symbol")
    private String symbolName;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getRate() {
        return rate;
    }

    public String getShortName() {
        return shortName;
    }

    public String getSymbolName() {
        return symbolName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setSymbolName(String symbolName) {
        this.symbolName = symbolName;
    }
}
