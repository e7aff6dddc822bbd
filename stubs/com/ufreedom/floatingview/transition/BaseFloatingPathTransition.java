/*
 * Stand-in for the FloatingView library (com.ufreedom.floatingview), which no registry here
 * serves. Written from the app's calls (news like/praise icons, app.animation transitions): a
 * Floating lays an overlay over the activity, puts the element's view above its anchor and runs
 * the element's transition on it.
 */
package com.ufreedom.floatingview.transition;

/** A transition that moves the view along the path that the subclass gives. */
public abstract class BaseFloatingPathTransition implements FloatingTransition {
    private FloatingPath floatingPath;

    public abstract FloatingPath getFloatingPath();

    private FloatingPath path() {
        if (floatingPath == null) {
            floatingPath = getFloatingPath();
        }
        return floatingPath;
    }

    public float getStartPathPosition() {
        return 0;
    }

    public float getEndPathPosition() {
        return path().getPathMeasure().getLength();
    }

    /** The point at the given distance along the path. */
    public PathPosition getFloatingPosition(float distance) {
        float[] pos = new float[2];
        path().getPathMeasure().getPosTan(distance, pos, null);
        return new PathPosition(pos[0], pos[1]);
    }
}
