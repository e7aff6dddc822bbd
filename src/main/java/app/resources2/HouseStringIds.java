/*
 * Gives the house screens their string resource ids under importable names. Every field here
 * copies an R.string value, so each one resolves to text through the context's resources.
 */
package app.resources2;

import com.ditie.portal.R;

/**
 * Resource ids (id, string) that the code reads under this name; each value comes from R.
 */
public final class HouseStringIds {

    public static final int activity_label = R.string.activity_label;
    public static final int activity_sign_num_format = R.string.activity_sign_num_format;
    public static final int b = R.string.b;
    public static final int c = R.string.c;
    public static final int f = R.string.f;
    public static final int h_area_format = R.string.h_area_format;
    public static final int i = R.string.i;
    public static final int j = R.string.j;
    public static final int k = R.string.k;
    public static final int l = R.string.l;
    /**
     * label_address through label_team are six separate string entries and none aliases another,
     * so each can be reworded in the resources without changing the others.
     */
    public static final int label_address = R.string.label_address;
    public static final int label_deal = R.string.label_deal;
    public static final int label_rent = R.string.label_rent;
    public static final int label_sell = R.string.label_sell;
    public static final int label_store = R.string.label_store;
    public static final int label_team = R.string.label_team;
    public static final int m = R.string.m;
    public static final int n = R.string.n;
    public static final int news_view_count_format = R.string.news_view_count_format;
    public static final int o = R.string.o;
    public static final int r = R.string.r;
}
