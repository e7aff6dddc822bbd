/*
 * Paired listener with no-argument start and end notifications and no data.
 */
package app.callback2;

public interface LifecycleCallback {
    void start();
    void end();
}
