package app.util;

import android.content.Context;
import android.text.TextUtils;

import cn.calsaza.business.model.AppConfigModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期格式化工具类
 * <p>
 * 提供各种日期格式化功能，支持时区设置和数字格式化。
 * 使用应用配置中的时区设置来格式化时间戳和日期。
 * </p>
 */
public class DateFormatter {

    /**
     * 创建一个SimpleDateFormat对象，使用应用配置中的时区
     *
     * @param context Android上下文对象
     * @param format 日期格式字符串
     * @return SimpleDateFormat对象，格式字符串为空时返回null
     */
    public static SimpleDateFormat createFormatter(Context context, String format) {
        // A null or empty format yields null, so callers must null-check the result.
        if (TextUtils.isEmpty(format)) {
            return null;
        }

        AppConfigModel appConfig = null;
        if (context != null) {
            appConfig = AppInfoUtils.getAppConfig(context);
        }

        // A null context or missing config leaves the ID empty, which falls back to the device
        // default zone.
        String timeZoneId = appConfig == null ? "" : appConfig.getTimeZoneName();

        // A new instance is made on every call, so returned formatters share no state.
        SimpleDateFormat outputFormat = new SimpleDateFormat(format, Locale.getDefault());

        if (TextUtils.isEmpty(timeZoneId)) {
            outputFormat.setTimeZone(TimeZone.getDefault());
        } else {
            // TimeZone.getTimeZone returns GMT for an unrecognised ID rather than failing.
            outputFormat.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        }
        return outputFormat;
    }

    /**
     * 创建一个SimpleDateFormat对象，使用指定的时区
     *
     * @param format 日期格式字符串
     * @param timeZoneId 时区ID
     * @return SimpleDateFormat对象，格式字符串为空时返回null
     */
    public static SimpleDateFormat createZoneFormatter(String format, String timeZoneId) {
        if (TextUtils.isEmpty(format)) {
            return null;
        }

        SimpleDateFormat outputFormat = new SimpleDateFormat(format, Locale.getDefault());

        if (TextUtils.isEmpty(timeZoneId)) {
            outputFormat.setTimeZone(TimeZone.getDefault());
        } else {
            outputFormat.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        }
        return outputFormat;
    }

    /**
     * 格式化日期
     *
     * @param context Android上下文对象
     * @param date 要格式化的日期
     * @param format 日期格式字符串
     * @return 格式化后的日期字符串
     */
    public static String formatDate(Context context, Date date, String format) {
        if (TextUtils.isEmpty(format) || date == null) {
            return "";
        }
        SimpleDateFormat sdf = createFormatter(context, format);
        return sdf != null ? sdf.format(date) : "";
    }

    /**
     * 使用指定时区格式化日期
     *
     * @param date 要格式化的日期
     * @param format 日期格式字符串
     * @param timeZoneId 时区ID
     * @return 格式化后的日期字符串
     */
    public static String formatDateWithZone(Date date, String format, String timeZoneId) {
        if (TextUtils.isEmpty(format) || date == null) {
            return "";
        }
        SimpleDateFormat sdf = createZoneFormatter(format, timeZoneId);
        return sdf != null ? sdf.format(date) : "";
    }

    /**
     * 格式化UNIX时间戳
     *
     * @param context Android上下文对象
     * @param timestamp 秒级UNIX时间戳的字符串形式
     * @param format 日期格式字符串
     * @return 格式化后的日期字符串
     */
    public static String formatTimestamp(Context context, String timestamp, String format) {
        // isDigitsOnly rejects signs and decimals, so negative or fractional timestamps return an
        // empty string.
        if (TextUtils.isEmpty(format) ||
                TextUtils.isEmpty(timestamp) ||
                !TextUtils.isDigitsOnly(timestamp)) {
            return "";
        }
        // 使用SimpleDateFormat格式化时间戳
        SimpleDateFormat sdf = createFormatter(context, format);
        // 秒级时间戳转换为毫秒后格式化
        return sdf !=null ? sdf.format(new Date(Long.parseLong(timestamp) * 1000)) : "";
    }

    /**
     * 使用指定时区格式化UNIX时间戳
     *
     * @param timestamp 秒级UNIX时间戳的字符串形式
     * @param format 日期格式字符串
     * @param timeZoneId 时区ID
     * @return 格式化后的日期字符串
     */
    public static String formatTimestampWithZone(String timestamp, String format, String timeZoneId) {
        if (TextUtils.isEmpty(format) ||
                TextUtils.isEmpty(timestamp) ||
                !TextUtils.isDigitsOnly(timestamp)) {
            return "";
        }
        // 使用SimpleDateFormat格式化时间戳
        SimpleDateFormat sdf = createZoneFormatter(format, timeZoneId);
        // 秒级时间戳转换为毫秒后格式化
        return sdf != null ? sdf.format(new Date(Long.parseLong(timestamp) * 1000)) : "";
    }

    /**
     * 格式化距离
     * <p>
     * 根据距离大小格式化成不同的单位：
     * - 小于1km：显示为米（m）
     * - 大于等于1km：显示为公里（km）
     * </p>
     *
     * @param input 距离（千米）的字符串形式
     * @return 格式化后的距离字符串
     */
    public static String formatDistance(String input) {
        // Float.valueOf throws NumberFormatException for non-numeric input. Only empty input is
        // guarded.
        if (TextUtils.isEmpty(input)) {
            return "";
        }
        // 将输入的字符串转换为Float
        Float value = Float.valueOf(input);
        // 如果数值小于1，转换为米并返回
        if (value < 1) {
            // Values under 1 km become metres, truncated. For example, 0.04 gives "<50m" and 0.5
            // gives "500m".
            int distance = (int)(value*1000);
            return (distance < 50 ? "<50" : (int)(value*1000)) + "m";
        }
        // 检查数值是否为整数
        // 如果不是整数，保留一位小数并返回
        if (value.intValue() == value) {
            return value.intValue() + "km";
        } else {
            return String.format("%.1f", value) + "km";
        }
    }

    /**
     * 格式化数字
     * <p>
     * 将数字格式化为：
     * - 整数：直接显示为整数
     * - 小数：保留1-2位小数（去掉末尾的0）
     * </p>
     *
     * @param input 数字的字符串形式
     * @return 格式化后的数字字符串
     */
    public static String formatNumber(String input) {
        if (TextUtils.isEmpty(input)) {
            return "";
        }

        // Float.valueOf throws on non-numeric input. Whole values are narrowed through intValue.
        Float value = Float.valueOf(input);

        if (value.intValue() == value) {
            return String.valueOf(value.intValue());
        }
        // 使用%.2f保留两位小数，但如果结尾是0，则使用%.1f保留一位小数
        return String.format("%.2f", value).endsWith("0") ? String.format("%.1f", value) : String.format("%.2f", value);
    }
}
