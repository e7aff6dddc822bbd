package app.base2;

/**
 * Base of the helpers that carry out one kind of bridge call (pay, sign-in, share, push, badge)
 * and that a BaseHandler holds.
 */
public abstract class BridgeBase {
}
