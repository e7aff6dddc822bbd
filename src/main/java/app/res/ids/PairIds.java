/*
 * Holds color resource id constants. One is a fixed number, and the rest are read from R.color.
 */
package app.res.ids;

import com.ditie.portal.R;

/**
 * 保存资源 id 的类
 */
public final class PairIds {

    /**
     * The name spells the value in hexadecimal: 0x7F06004B = 2130706432 + 393216 + 75 =
     * 2131099723.
     */
    public static final int ID_7F06004B = 2131099723;

    /**
     * Unlike the literal above, this value comes from R.color.colorDivider.
     */
    public static final int ID_7F06041C = R.color.colorDivider;

    // Looked up by name in R.
    public static final int a = R.color.a;
    public static final int b = R.color.b;
    public static final int dividerColor = R.color.dividerColor;
    public static final int divider_color = R.color.divider_color;
    public static final int dynamicsDivider = R.color.dynamicsDivider;
    public static final int topicDivider = R.color.topicDivider;
}
