/*
 * Stand-in for the FloatingView library (com.ufreedom.floatingview), which no registry here
 * serves. Written from the app's calls (news like/praise icons, app.animation transitions): a
 * Floating lays an overlay over the activity, puts the element's view above its anchor and runs
 * the element's transition on it.
 */
package com.ufreedom.floatingview.transition;

import android.view.View;

/** The floating view as a transition sees it. */
public class YumFloating {
    private final View targetView;

    public YumFloating(View targetView) {
        this.targetView = targetView;
    }

    public View getTargetView() {
        return targetView;
    }

    public void setTranslationX(float x) {
        targetView.setTranslationX(x);
    }

    public void setTranslationY(float y) {
        targetView.setTranslationY(y);
    }

    public void setAlpha(float alpha) {
        targetView.setAlpha(alpha);
    }

    public void setScaleX(float scale) {
        targetView.setScaleX(scale);
    }

    public void setScaleY(float scale) {
        targetView.setScaleY(scale);
    }
}
