/*
 * Joins AdPlaybackListener and VideoPlayer into one player type, so a single object answers both
 * the lifecycle callbacks and the playback controls. Each @Override line only restates an
 * inherited method and adds no behavior.
 */
package com.kakao.adfit.nativead;

import android.graphics.drawable.Drawable;
import android.view.Surface;

public interface FullVideoPlayer extends AdPlaybackListener, VideoPlayer {
    @Override
    String getTitle();
    @Override
    Integer getDuration();

    @Override
    void reload();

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
    int getBufferPercent();
    @Override
    void mute();
    @Override
    void unmute();
    @Override
    void onStart();
    @Override
    void onPause();
    @Override
    void onResume();
    @Override
    void pause();
    @Override
    void play();
    @Override
    void onComplete();
    @Override
    void toggleMute();
    @Override
    void release();
    @Override
    boolean isPlaying();
    @Override
    void onError();
    @Override
    float getVolume();
    @Override
    boolean isMuted();

    /**
     * Delegates to VideoPlayerDefaults.getRemainingTime, which accepts this player because
     * FullVideoPlayer extends VideoPlayer. It reads getDurationMillis, not the boxed getDuration,
     * so a duration of 60000 and a position of 15000 give 45000.
     */
    abstract class FullVideoPlayerDefaults {
        public static int getRemainingTimeFull(FullVideoPlayer player) {
            return VideoPlayerDefaults.getRemainingTime(player);
        }
    }
}
