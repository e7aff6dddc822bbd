/*
 * Holds one key/value pair that toParamMap turns into a map entry and query text; the no-argument
 * constructor leaves both fields null.
 */
package app.base;

public class HttpParam {

    private String key;

    private String value;

    public HttpParam() {
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public HttpParam(String key, String value) {
        super();
        this.key = key;
        this.value = value;
    }
}
