/*
 * Turns the digits 1 to 4 into positional format specifiers. For example, "1 of 2" becomes "%1$s
 * of %2$s", and null or empty text gives "".
 */
package app.keyboard;

import android.text.TextUtils;

public class PlaceholderUtils {
    public static String formatPlaceholders(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        for (int i = 1; i < 5; i++) {
            text = text.replace(String.valueOf(i), "%" + i + "$s");
        }
        return text;
    }
}
