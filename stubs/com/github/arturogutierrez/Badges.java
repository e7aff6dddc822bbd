/*
 * Stand-in for the launcher badge library (com.github.arturogutierrez), which no registry here
 * serves. Launcher badges are vendor-specific; this stand-in knows no launcher, so it reports
 * that badges are not supported, which the caller (BadgeHelper) already handles.
 */
package com.github.arturogutierrez;

import android.content.Context;

public final class Badges {
    private Badges() {
    }

    public static void setBadge(Context context, int count) throws BadgesNotSupportedException {
        throw new BadgesNotSupportedException("no launcher badge support for " + context.getPackageName());
    }
}
