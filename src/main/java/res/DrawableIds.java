package res;

import com.ditie.portal.R;

/**
 * Resource ids (drawable, id) that the code reads under this name; each value comes from R.
 */
public final class DrawableIds {

    public static final int ARROW_NORMAL = R.id.ARROW_NORMAL;
    public static final int ARROW_SELECTED = R.id.ARROW_SELECTED;
    public static final int Y3 = R.drawable.y3;
    public static final int Z3 = R.drawable.z3;
    public static final int bg_follow = R.drawable.bg_follow;
    public static final int bg_followed = R.drawable.bg_followed;
    public static final int circle_def_cover = R.id.circle_def_cover;
    public static final int circle_hot_rank_1 = R.drawable.circle_hot_rank_1;
    public static final int circle_hot_rank_2 = R.drawable.circle_hot_rank_2;
    public static final int circle_hot_rank_3 = R.drawable.circle_hot_rank_3;
    public static final int default_avatar = R.id.default_avatar;
    public static final int default_commodity = R.id.default_commodity;
    public static final int default_cover = R.id.default_cover;
    public static final int how_to_draft = R.id.how_to_draft;
    public static final int how_to_faq = R.id.how_to_faq;
    public static final int how_to_question = R.id.how_to_question;
    public static final int how_to_skill = R.id.how_to_skill;
    public static final int how_to_spread = R.id.how_to_spread;
    public static final int ic_fold_arrow = R.drawable.ic_fold_arrow;
    public static final int ic_follow_add = R.drawable.ic_follow_add;
    public static final int ic_level_1 = R.drawable.ic_level_1;
    public static final int ic_level_2 = R.drawable.ic_level_2;
    public static final int ic_level_3 = R.drawable.ic_level_3;
    public static final int ic_level_4 = R.drawable.ic_level_4;
    public static final int ic_level_5 = R.drawable.ic_level_5;
    public static final int imagePlaceholder = R.id.imagePlaceholder;
    public static final int mall_list_param_filter_sort_hover = R.id.mall_list_param_filter_sort_hover;
    public static final int mall_list_param_filter_sort_normal = R.drawable.mall_list_param_filter_sort_normal;
    public static final int r = R.drawable.r;
    public static final int secondKillBottom = R.drawable.second_kill_bottom;
}
