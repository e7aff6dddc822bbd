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
    public static final int everyday_start = R.string.everyday_start;
    public static final int look_for_cargo = R.string.look_for_cargo;
    public static final int look_for_cargo_car = R.string.look_for_cargo_car;
    public static final int look_for_passenger = R.string.look_for_passenger;
    public static final int look_for_passenger_car = R.string.look_for_passenger_car;
    public static final int newest_post = R.string.newest_post;
    public static final int permissionHint = R.string.permissionHint;
    public static final int permissionMessage = R.string.permissionMessage;
    public static final int permissionTitle = R.string.permissionTitle;
    public static final int recent_start = R.string.recent_start;
    public static final int with_cargo = R.string.with_cargo;
    public static final int with_passenger = R.string.with_passenger;
}
