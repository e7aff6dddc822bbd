/*
 * Stand-in for the FloatingView library (com.ufreedom.floatingview), which no registry here
 * serves. Written from the app's calls (news like/praise icons, app.animation transitions): a
 * Floating lays an overlay over the activity, puts the element's view above its anchor and runs
 * the element's transition on it.
 */
package com.ufreedom.floatingview;

import android.view.View;

import com.ufreedom.floatingview.transition.FloatingTransition;

public class FloatingBuilder {
    private final FloatingElement element = new FloatingElement();

    public FloatingBuilder anchorView(View view) {
        element.anchorView = view;
        return this;
    }

    public FloatingBuilder targetView(View view) {
        element.targetView = view;
        return this;
    }

    public FloatingBuilder offsetX(int offsetX) {
        element.offsetX = offsetX;
        return this;
    }

    public FloatingBuilder offsetY(int offsetY) {
        element.offsetY = offsetY;
        return this;
    }

    public FloatingBuilder floatingTransition(FloatingTransition transition) {
        element.transition = transition;
        return this;
    }

    public FloatingElement build() {
        return element;
    }
}
