/*
 * Video player that can also be prepared and have its position reset, and that carries an int
 * index from Indexed. The @Override lines restate VideoPlayer and Indexed methods without adding
 * behavior.
 */
package com.kakao.adfit.nativead;

import android.graphics.drawable.Drawable;
import android.view.Surface;

public interface PreparablePlayer extends Indexed, VideoPlayer {

    void prepare();
    void resetPosition();

    @Override
    Drawable getPlaceholder();
    @Override
    int getCurrentPosition();
    @Override
    VideoPlayer.PlayerState getState();
    @Override
    void setVolume(float volume);
    @Override
    void setSurface(Surface surface);
    @Override
    boolean isLooping();
    @Override
    int getDurationMillis();
    @Override
    void stop();
    @Override
    int getVideoHeight();
    @Override
    int getVideoWidth();
    @Override
    void seekToStart();
    @Override
    int getIndex();
    @Override
    int getBufferPercent();
    @Override
    void mute();
    @Override
    void unmute();
    @Override
    void pause();
    @Override
    void play();
    @Override
    void toggleMute();
    @Override
    void release();
    @Override
    boolean isPlaying();
    @Override
    float getVolume();
    @Override
    boolean isMuted();

    /**
     * getFixedCount returns the constant 2 for any player passed in, so the count never depends on
     * that player's state or index.
     */
    abstract class PreparablePlayerDefaults {
        public static int getFixedCount(PreparablePlayer player) {
            return 2;
        }
    }
}
