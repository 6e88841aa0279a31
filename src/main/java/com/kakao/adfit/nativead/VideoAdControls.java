/*
 * Joins the playback listener callbacks with an AdSurface, and adds restart, hide and a load state
 * query.
 */
package com.kakao.adfit.nativead;

import android.graphics.drawable.Drawable;

public interface VideoAdControls extends AdPlaybackListener, AdSurface {
    @Override
    String getTitle();

    @Override
    Integer getDuration();

    @Override
    void reload();
    void restart();
    void hide();

    /**
     * Returns LoadState, not VideoPlayer.PlayerState; the two enums list INITIALIZED and LOADING
     * in opposite order.
     */
    LoadState getLoadState();

    @Override
    int getWidth();
    @Override
    int getHeight();
    @Override
    Drawable getBackground();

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
}
