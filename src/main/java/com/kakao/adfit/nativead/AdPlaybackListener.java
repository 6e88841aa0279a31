/*
 * Adds a title, a boxed duration and reload to the PlaybackControls callbacks; FullVideoPlayer and
 * VideoAdControls extend it.
 */
package com.kakao.adfit.nativead;

public interface AdPlaybackListener extends PlaybackControls {
    String getTitle();
    Integer getDuration();

    void reload();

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
