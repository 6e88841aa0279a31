/*
 * Reads Resources.getSystem(), the device's display metrics with no app configuration applied;
 * dpToPixels rounds, so 1 dp at density 2.625 gives 2.625 and becomes 3 pixels.
 */
package com.kakao.taxi.common.util;

import android.content.res.Resources;

/**
 * Screen size and dp conversions from the system's display metrics.
 */
public final class DisplayUtil {
    private DisplayUtil() {
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int dpToPixels(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
