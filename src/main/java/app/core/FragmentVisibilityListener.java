/*
 * Callback pair that implementers receive on becoming shown or hidden.
 */
package app.core;

public interface FragmentVisibilityListener {

    void onShown();

    void onHidden();
}
