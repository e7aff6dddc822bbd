/*
 * Names string resources, each copied from R.string under the resource's own name. Callers pass a
 * field to getString or setText(int) to get the text, which can differ by locale.
 */
package res;

import com.ditie.portal.R;

/**
 * Resource ids (string) that the code reads under this name; each value comes from R.
 */
public final class StringRes {

    public static final int all = R.string.all;
    public static final int cameraPermissionHintContent = R.string.cameraPermissionHintContent;
    public static final int cameraPermissionHintTitle = R.string.cameraPermissionHintTitle;
    public static final int cameraPermissionSettings = R.string.cameraPermissionSettings;
    public static final int commentEmptyHint = R.string.commentEmptyHint;
    public static final int commentEmptyHintAlt = R.string.commentEmptyHintAlt;
    public static final int currentLocationName = R.string.currentLocationName;
    /**
     * dial_telephone is a different entry from Strings.text_dial_telephone, so the two ids are not
     * interchangeable.
     */
    public static final int dial_telephone = R.string.dial_telephone;
    public static final int everyday_start = R.string.everyday_start;
    public static final int list_empty_hint = R.string.list_empty_hint;
    /**
     * look_for_cargo, look_for_cargo_car, look_for_passenger and look_for_passenger_car are four
     * separate ids. They are also distinct from with_cargo and with_passenger further down.
     */
    public static final int look_for_cargo = R.string.look_for_cargo;
    public static final int look_for_cargo_car = R.string.look_for_cargo_car;
    public static final int look_for_passenger = R.string.look_for_passenger;
    public static final int look_for_passenger_car = R.string.look_for_passenger_car;
    public static final int newest_post = R.string.newest_post;
    /**
     * noData here, no_data and noDataText in ResString, and list_empty_hint are separate entries,
     * each with its own text.
     */
    public static final int noData = R.string.noData;
    /**
     * permissionHint, permissionMessage and permissionTitle differ from permission_dialog_title
     * below, which reads its own entry.
     */
    public static final int permissionHint = R.string.permissionHint;
    public static final int permissionMessage = R.string.permissionMessage;
    public static final int permissionTitle = R.string.permissionTitle;
    public static final int permission_dialog_title = R.string.permission_dialog_title;
    public static final int read_photo_desc = R.string.read_photo_desc;
    public static final int read_photo_hint = R.string.read_photo_hint;
    /**
     * recent_start, everyday_start and newest_post read their own entries, not the sfc_text_
     * prefixed ones in Strings.
     */
    public static final int recent_start = R.string.recent_start;
    public static final int save_msg = R.string.save_msg;
    public static final int start_off = R.string.start_off;
    public static final int textCountOfJia = R.string.textCountOfJia;
    public static final int textCountOfTiao = R.string.textCountOfTiao;
    public static final int textGoAndSee = R.string.textGoAndSee;
    public static final int textLocalBusiness = R.string.textLocalBusiness;
    public static final int textResoldInfo = R.string.textResoldInfo;
    public static final int textTieba = R.string.textTieba;
    public static final int tips = R.string.tips;
    public static final int with_cargo = R.string.with_cargo;
    public static final int with_passenger = R.string.with_passenger;
}
