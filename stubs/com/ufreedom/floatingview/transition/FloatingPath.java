/*
 * Stand-in for the FloatingView library (com.ufreedom.floatingview), which no registry here
 * serves. Written from the app's calls (news like/praise icons, app.animation transitions): a
 * Floating lays an overlay over the activity, puts the element's view above its anchor and runs
 * the element's transition on it.
 */
package com.ufreedom.floatingview.transition;

import android.graphics.Path;
import android.graphics.PathMeasure;

public class FloatingPath {
    private final PathMeasure pathMeasure;

    private FloatingPath(Path path, boolean forceClosed) {
        pathMeasure = new PathMeasure(path, forceClosed);
    }

    public static FloatingPath create(Path path, boolean forceClosed) {
        return new FloatingPath(path, forceClosed);
    }

    public PathMeasure getPathMeasure() {
        return pathMeasure;
    }
}
