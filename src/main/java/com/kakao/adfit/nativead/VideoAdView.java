/*
 * Video ad view that combines Finishable with the six video refresh steps.
 */
package com.kakao.adfit.nativead;

public interface VideoAdView extends Finishable, VideoAdUpdater {
    @Override
    boolean isReady();
    @Override
    void finish();

    @Override
    void updateVideoAdViewState();
    @Override
    void updateVideoAdImage();
    @Override
    void updateVideoAdSize();
    @Override
    void updateVideoAdProgress();
    @Override
    void updateVideoAdVolume();
    @Override
    void updateVideoAdSurface();

    /**
     * Runs every VideoAdUpdater step and then finish; unlike the image view helper, it makes no
     * show call afterward.
     */
    abstract class VideoAdViewDefaults {
        public static void updateAllVideo(VideoAdView view) {
            VideoAdUpdater.VideoAdUpdaterDefaults.updateAll(view);
            view.finish();
        }
    }
}
