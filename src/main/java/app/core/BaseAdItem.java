package app.core;

import android.view.View;

/**
 * Base of the items (banners, cards, nav pages, notices) that build one view to be put into a
 * flipper, pager or list; createView builds it.
 */
public abstract class BaseAdItem {

    /**
     * Builds the item's view. Items that build their view through a method of their own name do
     * not override this, and must not be asked through it.
     */
    public View createView() {
        throw new UnsupportedOperationException(getClass().getName() + " builds its view through its own method");
    }
}
