/*
 * Re-exports styleable entries from R. Each int[] holds the attribute ids a view reads with
 * obtainStyledAttributes, and each int is an index into one of those arrays. The array fields
 * refer to the same arrays as R, not copies.
 */
package app.recruit.res;

import com.ditie.portal.R;

/**
 * Resource ids (styleable) that the code reads under this name; each value comes from R.
 */
public final class StyleableRes {

    public static final int[] RecruitEnterpriseDetailTabView = R.styleable.RecruitEnterpriseDetailTabView;
    public static final int RecruitEnterpriseDetailTabView_tabPosition = R.styleable.RecruitEnterpriseDetailTabView_tabPosition;
    public static final int[] recruitSelectionItemView = R.styleable.recruitSelectionItemView;
    /**
     * These two indexes belong to recruitSelectionItemView, and the three selectionItem indexes
     * belong to selectionItemView. Using an index with the other array reads the wrong attribute.
     */
    public static final int recruitSelectionItemViewTitle = R.styleable.recruitSelectionItemView_recruitSelectionItemViewTitle;
    public static final int recruitSelectionItemViewType = R.styleable.recruitSelectionItemView_recruitSelectionItemViewType;
    public static final int selectionItemColumns = R.styleable.selectionItemView_selectionItemColumns;
    public static final int selectionItemMode = R.styleable.selectionItemView_selectionItemMode;
    public static final int selectionItemTitle = R.styleable.selectionItemView_selectionItemTitle;
    public static final int[] selectionItemView = R.styleable.selectionItemView;
}
