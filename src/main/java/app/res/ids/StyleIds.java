/*
 * Holds three fixed style id numbers, each named by its value in hexadecimal.
 */
package app.res.ids;

/**
 * 保存资源 id 的类
 */
public final class StyleIds {

    public static final int ID_7F1200EF = 2131886319;

    public static final int ID_7F12030A = 2131886858;

    public static final int ID_7F120317 = 2131886871;
}
