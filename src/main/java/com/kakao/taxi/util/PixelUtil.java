package com.kakao.taxi.util;

import android.content.res.Resources;

/**
 * dp to pixel conversion with the system's display density.
 */
public final class PixelUtil {
    private PixelUtil() {
    }

    public static int convertDipToPx(int dip) {
        return Math.round(dip * Resources.getSystem().getDisplayMetrics().density);
    }
}
