/*
 * Size and background drawable, shared by carousel items, SizedVideo and VideoAdControls.
 */
package com.kakao.adfit.nativead;

import android.graphics.drawable.Drawable;

public interface AdSurface {
    int getWidth();
    int getHeight();

    Drawable getBackground();
}
