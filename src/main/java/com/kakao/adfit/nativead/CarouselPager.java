/*
 * Adds to CardInfo a current position you can get and set, a drag start position, an offset for a
 * given delta, snapping and an image update.
 */
package com.kakao.adfit.nativead;

public interface CarouselPager extends CardInfo {
    @Override
    boolean isReady();

    void snap();

    int getCurrentItemPosition();
    int getDraggingStartPosition();
    int getPositionOffset(int delta);

    void setCurrentItemPosition(int item);

    void updateMultiAdImage();
}
