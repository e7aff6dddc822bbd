package app.res.ids2;

import com.ditie.portal.R;

/**
 * Resource ids (layout) that the code reads under this name; each value comes from R.
 */
public final class LayoutRes2 {

    public static final int fragment_home_education = R.layout.fragment_home_education;
    public static final int itemEduCellAds = R.layout.item_edu_cell_ads;
    public static final int itemEduHotCourse = R.layout.item_edu_hot_course;
    public static final int itemEduRecOrganization = R.layout.item_edu_rec_organization;
    public static final int layoutNoData = R.layout.layout_no_data;
    public static final int layout_edu_cell_ads = R.layout.layout_edu_cell_ads;
    public static final int layout_edu_hot_course = R.layout.layout_edu_hot_course;
    public static final int layout_edu_rec_organization = R.layout.layout_edu_rec_organization;
    public static final int recOrganizationTag = R.layout.rec_organization_tag;
    public static final int view_education_search = R.layout.view_education_search;
}
