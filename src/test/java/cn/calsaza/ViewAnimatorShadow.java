package cn.calsaza;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewAnimator;

/**
 * Robolectric's ViewAnimator shadow divides by the child count in showNext/showPrevious; Android
 * flips an empty flipper without harm, and so does this one (robolectric.properties names it).
 */
@Implements(ViewAnimator.class)
public class ViewAnimatorShadow extends ShadowViewAnimator {

    @RealObject
    private ViewAnimator animator;

    @Implementation
    @Override
    protected void showNext() {
        if (animator.getChildCount() > 0) {
            super.showNext();
        }
    }

    @Implementation
    @Override
    protected void showPrevious() {
        if (animator.getChildCount() > 0) {
            super.showPrevious();
        }
    }
}
