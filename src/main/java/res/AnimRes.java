package res;

import com.ditie.portal.R;

/**
 * Resource ids (anim) that the code reads under this name; each value comes from R.
 */
public final class AnimRes {

    public static final int enter_anim = R.anim.enter_anim;
    public static final int hint_attention = R.anim.hint_attention;
    public static final int promoAnim = R.anim.promo_anim;
    public static final int red_packet = R.anim.red_packet;
    public static final int swapAnim = R.anim.swap_anim;
}
