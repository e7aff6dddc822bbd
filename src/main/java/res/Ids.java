/*
 * Holds view ids copied from R.id under the same camelCase names, for lookups with findViewById on
 * an inflated item or row view.
 */
package res;

import com.ditie.portal.R;

/**
 * Resource ids (id) that the code reads under this name; each value comes from R.
 */
public final class Ids {

    public static final int actionView = R.id.actionView;
    public static final int checkView = R.id.checkView;
    public static final int contentView = R.id.contentView;
    public static final int dividerView = R.id.dividerView;
    public static final int hintView = R.id.hintView;
    public static final int imageView = R.id.imageView;
    public static final int nameView = R.id.nameView;
    public static final int noteView = R.id.noteView;
    /**
     * primaryLabel and secondaryLabel are different R.id entries from
     * CarSearchIds.tab_primary_label and tab_secondary_label, so the fields are not
     * interchangeable.
     */
    public static final int primaryLabel = R.id.primaryLabel;
    public static final int publishDateView = R.id.publishDateView;
    public static final int secondaryLabel = R.id.secondaryLabel;
    public static final int startDateView = R.id.startDateView;
    public static final int startTimeView = R.id.startTimeView;
    public static final int tabText = R.id.tabText;
    public static final int tagLayout = R.id.tagLayout;
    public static final int telephoneView = R.id.telephoneView;
    /**
     * titleView is not R.id.title; it reads its own entry, R.id.titleView.
     */
    public static final int titleView = R.id.titleView;
    public static final int topBadgeView = R.id.topBadgeView;
    public static final int valueView = R.id.valueView;
}
