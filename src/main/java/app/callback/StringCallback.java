/*
 * Single-method listener that hands one text string to its implementer.
 */
package app.callback;

public interface StringCallback {
    void onString(String text);
}
