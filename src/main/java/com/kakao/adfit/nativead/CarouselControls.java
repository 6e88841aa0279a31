/*
 * Carousel playback contract that adds advance, showControls and an item list to the
 * PlaybackControls callbacks, and nests the item type.
 */
package com.kakao.adfit.nativead;

import android.graphics.drawable.Drawable;

import java.util.List;

public interface CarouselControls extends PlaybackControls {
    void advance();
    void showControls();

    List getItems();

    @Override
    void onStart();
    @Override
    void onPause();
    @Override
    void onResume();
    @Override
    void onComplete();
    @Override
    void onError();

    /**
     * Extends AdSurface with setters for its width and height getters, plus an int alpha setter, a
     * reset and its own LoadState.
     */
    public interface CarouselItem extends AdSurface {
        void setWidth(int width);
        void setHeight(int height);
        void setAlpha(int alpha);

        void reset();

        LoadState getLoadState();

        String getTitle();

        String getSubtitle();

        String getCaption();

        String getDescription();

        int getMaxItems();

        @Override
        int getWidth();
        @Override
        int getHeight();
        @Override
        Drawable getBackground();
    }
}
