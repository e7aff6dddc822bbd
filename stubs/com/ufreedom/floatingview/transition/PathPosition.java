/*
 * Stand-in for the FloatingView library (com.ufreedom.floatingview), which no registry here
 * serves. Written from the app's calls (news like/praise icons, app.animation transitions): a
 * Floating lays an overlay over the activity, puts the element's view above its anchor and runs
 * the element's transition on it.
 */
package com.ufreedom.floatingview.transition;

public class PathPosition {
    public float x;
    public float y;

    public PathPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
