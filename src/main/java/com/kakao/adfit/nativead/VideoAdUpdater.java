/*
 * Six refresh steps for a video ad view, bundled by updateAll.
 */
package com.kakao.adfit.nativead;

public interface VideoAdUpdater {
    void updateVideoAdViewState();
    void updateVideoAdImage();
    void updateVideoAdSize();
    void updateVideoAdProgress();
    void updateVideoAdVolume();
    void updateVideoAdSurface();

    /**
     * Calls the steps in a fixed order: view state, image, size, progress, volume, then surface,
     * skipping none.
     */
    abstract class VideoAdUpdaterDefaults {
        public static void updateAll(VideoAdUpdater updater) {
            updater.updateVideoAdViewState();
            updater.updateVideoAdImage();
            updater.updateVideoAdSize();
            updater.updateVideoAdProgress();
            updater.updateVideoAdVolume();
            updater.updateVideoAdSurface();
        }
    }
}
