package app.recruit.res;

import com.ditie.portal.R;

/**
 * Resource ids (drawable, id) that the code reads under this name; each value comes from R.
 */
public final class DrawableIds {

    public static final int CERTIFIED_ICON = R.drawable.certified_icon;
    public static final int CHECKED = R.drawable.checked;
    public static final int DEFAULT_AVATAR = R.id.DEFAULT_AVATAR;
    public static final int DEFAULT_LOGO = R.id.DEFAULT_LOGO;
    public static final int UNCHECKED = R.drawable.unchecked;
    public static final int areaIconDisabled = R.drawable.area_icon_disabled;
    public static final int areaIconEnabled = R.drawable.area_icon_enabled;
    public static final int avatar_image = R.id.avatar_image;
    public static final int backAlt = R.drawable.back_alt;
    public static final int backIconOpaque = R.drawable.back_icon_opaque;
    public static final int backIconTransparent = R.drawable.back_icon_transparent;
    public static final int bg_image_placeholder = R.id.bg_image_placeholder;
    public static final int bg_job_fair_first_item = R.id.bg_job_fair_first_item;
    public static final int bg_job_fair_item = R.id.bg_job_fair_item;
    public static final int bg_news_type_normal = R.drawable.bg_news_type_normal;
    public static final int bg_news_type_selected = R.drawable.bg_news_type_selected;
    public static final int bg_recruit_home2_tab_normal = R.drawable.bg_recruit_home2_tab_normal;
    public static final int bg_recruit_home2_tab_selected = R.drawable.bg_recruit_home2_tab_selected;
    public static final int bg_status_ongoing = R.drawable.bg_status_ongoing;
    public static final int bg_status_upcoming = R.drawable.bg_status_upcoming;
    public static final int certificateIcon = R.drawable.certificate_icon;
    public static final int checkboxChecked = R.id.checkboxChecked;
    public static final int checkboxUnchecked = R.id.checkboxUnchecked;
    public static final int companyLogoPlaceholder = R.id.companyLogoPlaceholder;
    public static final int company_logo_placeholder = R.id.company_logo_placeholder;
    public static final int defaultAvatar = R.id.defaultAvatar;
    public static final int defaultImage = R.drawable.default_image;
    public static final int defaultLogo = R.id.defaultLogo;
    public static final int divider = R.id.divider;
    public static final int enterpriseLogoPlaceholder = R.id.enterpriseLogoPlaceholder;
    public static final int favoriteAlt = R.id.favoriteAlt;
    public static final int favoriteChecked = R.id.favoriteChecked;
    public static final int favoriteNormal = R.id.favoriteNormal;
    public static final int history_location_divider = R.id.history_location_divider;
    public static final int ic_checked = R.drawable.ic_checked;
    public static final int ic_location_normal = R.drawable.ic_location_normal;
    public static final int ic_location_selected = R.drawable.ic_location_selected;
    public static final int ic_location_unselected = R.drawable.ic_location_unselected;
    public static final int ic_recruit_certified = R.drawable.ic_recruit_certified;
    public static final int ic_unchecked = R.drawable.ic_unchecked;
    public static final int img_placeholder = R.id.img_placeholder;
    public static final int jobFairStatusBg = R.drawable.job_fair_status_bg;
    public static final int jobFairStatusNotStartedBg = R.drawable.job_fair_status_not_started_bg;
    public static final int jobListBorderBackground = R.id.jobListBorderBackground;
    public static final int jobListSingleBackground = R.id.jobListSingleBackground;
    public static final int lastItemBackground = R.drawable.last_item_background;
    public static final int liveBanner = R.id.liveBanner;
    public static final int mapImage = R.drawable.map_image;
    public static final int moreAlt = R.id.moreAlt;
    public static final int moreNormal = R.id.moreNormal;
    public static final int normalOptionBackground = R.drawable.normal_option_background;
    public static final int placeholderLogo = R.id.placeholderLogo;
    public static final int placeholder_cover = R.id.placeholder_cover;
    public static final int poiListDivider = R.id.poiListDivider;
    public static final int requirementNormal = R.drawable.requirement_normal;
    public static final int requirementSelected = R.drawable.requirement_selected;
    public static final int requirementUnlimitedSelected = R.drawable.requirement_unlimited_selected;
    public static final int selectedBackground = R.drawable.selected_background;
    public static final int selectedDefaultOptionBackground = R.drawable.selected_default_option_background;
    public static final int selectedOptionBackground = R.drawable.selected_option_background;
    public static final int selection_normal_bg = R.drawable.selection_normal_bg;
    public static final int selection_selected_bg = R.drawable.selection_selected_bg;
    public static final int shareIconOpaque = R.drawable.share_icon_opaque;
    public static final int shareIconTransparent = R.drawable.share_icon_transparent;
    public static final int unselectedBackground = R.drawable.unselected_background;
}
