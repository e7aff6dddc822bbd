/*
 * Mutable holder for one string, null until setValue is called.
 */
package app.user.session;

public class ValueHolder {

    private String value;

    public ValueHolder() {

    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
