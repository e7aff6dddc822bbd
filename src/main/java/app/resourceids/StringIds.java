package app.resourceids;

/**
 * Fixed int ids, inlined at compile time into referencing classes. A changed value reaches callers
 * only after they are rebuilt.
 */
public final class StringIds {

    public static final int firstStringId = 2131820653;
    public static final int secondStringId = 2131821382;
    public static final int thirdStringId = 2131821596;

}
