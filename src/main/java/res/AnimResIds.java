package res;

import com.ditie.portal.R;

/**
 * Resource ids (animator) that the code reads under this name; each value comes from R.
 */
public final class AnimResIds {

    public static final int first = R.animator.first;
    public static final int second = R.animator.second;
}
