/*
 * One fixed font resource id held as a plain integer constant.
 */
package app.recruit.res;

public final class FontResIds {
    public static final int fontId = 2131296259;
}
