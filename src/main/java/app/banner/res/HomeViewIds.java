/*
 * Collects view ids read under camelCase names, each field copying the R.id constant of the same
 * name, so an id missing from the layouts fails compilation.
 */
package app.banner.res;

import com.ditie.portal.R;

/**
 * Resource ids (id) that the code reads under this name; each value comes from R.
 */
public final class HomeViewIds {

    public static final int advTagLayout = R.id.advTagLayout;
    public static final int coverImage = R.id.coverImage;
    /**
     * Same R.id.divider as BannerIds.divider, so the two fields are equal.
     */
    public static final int divider = R.id.divider;
    public static final int emptyImage = R.id.emptyImage;
    public static final int emptyText = R.id.emptyText;
    public static final int priceText = R.id.priceText;
    public static final int recyclerView = R.id.recyclerView;
    public static final int tableInfoText = R.id.tableInfoText;
    public static final int tagLayout = R.id.tagLayout;
    public static final int titleText = R.id.titleText;
    public static final int typeText = R.id.typeText;
    public static final int unitText = R.id.unitText;
}
