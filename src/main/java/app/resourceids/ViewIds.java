package app.resourceids;

/**
 * Holds fixed int ids. Java inlines each constant into the classes that use it, so edit a value
 * and rebuild every user together.
 */
public final class ViewIds {

    public static final int firstId = 2131231376;
    public static final int secondId = 2131231380;
    public static final int thirdId = 2131233117;
    public static final int fourthId = 2131233118;

}
