/*
 * Stand-in for the QQ SDK (com.tencent.tauth), which no registry here serves; a sign-in service is
 * not rebuilt. The app only records whether the user allowed the SDK's permissions.
 */
package com.tencent.tauth;

public class Tencent {
    private static boolean permissionGranted;

    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }

    public static boolean isPermissionGranted() {
        return permissionGranted;
    }
}
