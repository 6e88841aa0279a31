/*
 * Pairs an index with the AdSurface size and background.
 */
package com.kakao.adfit.nativead;

import android.graphics.drawable.Drawable;

public interface SizedVideo extends Indexed, AdSurface {

    @Override
    int getWidth();
    @Override
    int getHeight();
    @Override
    int getIndex();
    @Override
    Drawable getBackground();

    /**
     * getMinItems returns 1 for every player, whatever the player passed in.
     */
    abstract class SizedVideoDefaults {
        public static int getMinItems(SizedVideo player) {
            return 1;
        }
    }
}
