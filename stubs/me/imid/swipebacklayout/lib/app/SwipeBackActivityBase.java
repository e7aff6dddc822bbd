/*
 * Stand-in for SwipeBackLayout (me.imid.swipebacklayout), which no registry here serves. Written
 * from the app's calls (HNBaseActivity, LoadActivity): the layout wraps the activity's content;
 * a drag from the tracked edge slides the content and, past a threshold, finishes the activity.
 */
package me.imid.swipebacklayout.lib.app;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public interface SwipeBackActivityBase {
    SwipeBackLayout getSwipeBackLayout();

    void setSwipeBackEnable(boolean enable);

    void scrollToFinishActivity();
}
