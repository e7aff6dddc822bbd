package app.util;

public class StringUtils {

    /**
     * null or trim后长度为0, 返回true
     */
    public static boolean isBlank(String string) {
        // Whitespace-only strings count as blank; trim removes characters up to and including
        // space.
        return string == null || string.trim().length() == 0;
    }
}
