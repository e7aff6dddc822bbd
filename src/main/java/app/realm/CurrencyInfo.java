/*
 * Stores the site currency as one Realm row with plain getters and setters; all five values, rate
 * included, are kept as strings.
 */
package app.realm;

import io.realm.RealmObject;

/**
 * The site currency from the app config: name, short name, symbol, code and rate.
 */
public class CurrencyInfo extends RealmObject {

    private String name;
    private String shortName;
    private String symbol;
    private String code;
    /**
     * The rate is kept as text, so any arithmetic needs the caller to parse it first.
     */
    private String rate;

    /**
     * Realm builds rows through this public no-argument constructor.
     */
    public CurrencyInfo() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }
}
