package app.bridge3;

import app.base2.BridgeBase;

/**
 * Noop helper, do nothing.
 * 无操作助手，不做任何事。
 */
public class NoopHelper extends BridgeBase {

}
