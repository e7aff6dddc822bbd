/*
 * Stand-in for the FloatingView library (com.ufreedom.floatingview), which no registry here
 * serves. Written from the app's calls (news like/praise icons, app.animation transitions): a
 * Floating lays an overlay over the activity, puts the element's view above its anchor and runs
 * the element's transition on it.
 */
package com.ufreedom.floatingview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ufreedom.floatingview.transition.YumFloating;

public class Floating {
    private final FrameLayout overlay;

    public Floating(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        overlay = new FrameLayout(activity);
        overlay.setClipChildren(false);
        content.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void startFloating(FloatingElement element) {
        View anchor = element.anchorView;
        View target = element.targetView;
        if (anchor == null || target == null) {
            throw new IllegalArgumentException("a floating element needs an anchor view and a target view");
        }
        int[] anchorAt = new int[2];
        int[] overlayAt = new int[2];
        anchor.getLocationInWindow(anchorAt);
        overlay.getLocationInWindow(overlayAt);
        target.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                target.getLayoutParams() != null ? target.getLayoutParams().width : ViewGroup.LayoutParams.WRAP_CONTENT,
                target.getLayoutParams() != null ? target.getLayoutParams().height : ViewGroup.LayoutParams.WRAP_CONTENT);
        int width = lp.width > 0 ? lp.width : target.getMeasuredWidth();
        int height = lp.height > 0 ? lp.height : target.getMeasuredHeight();
        lp.leftMargin = anchorAt[0] - overlayAt[0] + (anchor.getWidth() - width) / 2 + element.offsetX;
        lp.topMargin = anchorAt[1] - overlayAt[1] + (anchor.getHeight() - height) / 2 + element.offsetY;
        overlay.addView(target, lp);
        if (element.transition != null) {
            element.transition.applyFloating(new YumFloating(target));
        }
    }
}
