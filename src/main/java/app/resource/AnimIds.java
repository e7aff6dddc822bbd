/*
 * Re-exports nineteen anim ids from R. Some keep the resource name, while others use a camelCase
 * form of an underscore name, such as enterLeft for enter_left. Searching the resource folder
 * therefore needs the underscore form.
 */
package app.resource;

import com.ditie.portal.R;

/**
 * Resource ids (anim) that the code reads under this name; each value comes from R.
 */
public final class AnimIds {

    public static final int anim_popup_fadein = R.anim.anim_popup_fadein;
    public static final int anim_popup_fadeout = R.anim.anim_popup_fadeout;
    public static final int dialog_enter = R.anim.dialog_enter;
    public static final int dialog_exit = R.anim.dialog_exit;
    /**
     * The enter and exit ids come in left and right variants, and each is its own resource, so
     * changing one direction leaves the others unchanged.
     */
    public static final int enterLeft = R.anim.enter_left;
    public static final int enterRight = R.anim.enter_right;
    public static final int exitLeft = R.anim.exit_left;
    public static final int exitRight = R.anim.exit_right;
    public static final int follow_animation = R.anim.follow_animation;
    public static final int hintEnter = R.anim.hint_enter;
    public static final int hintExit = R.anim.hint_exit;
    public static final int keyboardShow = R.anim.keyboard_show;
    public static final int payTypeEnter = R.anim.pay_type_enter;
    public static final int previewEnter = R.anim.preview_enter;
    public static final int previewExit = R.anim.preview_exit;
    public static final int recordBlink = R.anim.record_blink;
    public static final int slideInBottom = R.anim.slide_in_bottom;
    public static final int slideOutBottom = R.anim.slide_out_bottom;
    public static final int tagAnim = R.anim.tag_anim;
}
