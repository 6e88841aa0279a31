/*
 * Five lifecycle callbacks shared by AdPlaybackListener and CarouselControls.
 */
package com.kakao.adfit.nativead;

public interface PlaybackControls {
    void onStart();
    void onPause();
    void onResume();
    void onComplete();
    void onError();
}
