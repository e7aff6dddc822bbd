package app.recruit.res;

/**
 * Fixed color ids; thirdColorId equals ThemeResIds.resourceId.
 */
public final class ColorResIds {
    public static final int firstColorId = 2131099897;
    public static final int secondColorId = 2131099937;
    public static final int thirdColorId = 2131100700;
}
