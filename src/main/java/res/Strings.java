/*
 * Names string resources, each copied from R.string under the resource's own name, for resolution
 * with getString or setText(int).
 */
package res;

import com.ditie.portal.R;

/**
 * Resource ids (string) that the code reads under this name; each value comes from R.
 */
public final class Strings {

    public static final int liveTimeExpired = R.string.liveTimeExpired;
    public static final int s_text_sticky = R.string.s_text_sticky;
    public static final int s_units_start_off = R.string.s_units_start_off;
    /**
     * The driver and passenger trip hints are two ids, so picking one chooses between two strings.
     */
    public static final int sfc_driver_publish_trip_hint = R.string.sfc_driver_publish_trip_hint;
    public static final int sfc_passenger_publish_trip_hint = R.string.sfc_passenger_publish_trip_hint;
    public static final int sfc_text_everyday_start = R.string.sfc_text_everyday_start;
    public static final int sfc_text_newest_post = R.string.sfc_text_newest_post;
    public static final int sfc_text_recent_start = R.string.sfc_text_recent_start;
    public static final int sfc_text_tips = R.string.sfc_text_tips;
    /**
     * text_dial_telephone is separate from StringRes.dial_telephone, even though both names end in
     * dial_telephone.
     */
    public static final int text_dial_telephone = R.string.text_dial_telephone;
    public static final int text_no_related_results = R.string.text_no_related_results;
    public static final int text_publish_trip = R.string.text_publish_trip;
}
