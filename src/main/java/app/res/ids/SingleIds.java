package app.res.ids;

import com.ditie.portal.R;

/**
 * 保存资源 id 的类
 */
public final class SingleIds {

    /**
     * The value is the hex in the name read as an int: 0x7F010010 is 2130771984.
     */
    public static final int ID_7F010010 = 2130771984;

    // Looked up by name in R.
    public static final int anim_up = R.anim.anim_up;
}
