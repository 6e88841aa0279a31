/*
 * Core playback contract covering volume and mute, play, pause and stop, surface binding, release,
 * state, timing and video dimensions.
 */
package com.kakao.adfit.nativead;

import android.graphics.drawable.Drawable;
import android.view.Surface;

public interface VideoPlayer {
    /**
     * Seven player states; in ordinal order INITIALIZED comes before LOADING, the reverse of
     * LoadState.
     */
    enum PlayerState {
        IDLE,
        INITIALIZED,
        LOADING,
        PLAYING,
        PAUSED,
        COMPLETED,
        ERROR
    }

    void setVolume(float volume);
    float getVolume();
    boolean isLooping();

    void play();
    void pause();
    void stop();
    boolean isPlaying();

    void seekToStart();
    void mute();
    void unmute();
    void toggleMute();
    boolean isMuted();

    void setSurface(Surface surface);
    void release();

    PlayerState getState();

    int getCurrentPosition();
    int getDurationMillis();
    int getBufferPercent();

    int getVideoWidth();
    int getVideoHeight();

    Drawable getPlaceholder();

    /**
     * Subtracts the current position from getDurationMillis, so 30000 minus 12000 gives 18000; a
     * position past the duration gives a negative result.
     */
    abstract class VideoPlayerDefaults {
        public static int getRemainingTime(VideoPlayer player) {
            return player.getDurationMillis() - player.getCurrentPosition();
        }
    }
}
