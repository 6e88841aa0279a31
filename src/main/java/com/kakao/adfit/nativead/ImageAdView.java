/*
 * Image ad view that combines Finishable with the image refresh steps and adds a showImage call.
 */
package com.kakao.adfit.nativead;

public interface ImageAdView extends Finishable, ImageAdUpdater {
    @Override
    boolean isReady();
    @Override
    void finish();

    void showImage();

    @Override
    void updateImageAdImage();
    @Override
    void updateImageAdSize();

    /**
     * Runs image, size, finish, then showImage, so the view is finished before it is shown.
     */
    abstract class ImageAdViewDefaults {
        public static void updateAllImageView(ImageAdView view) {
            ImageAdUpdater.ImageAdUpdaterDefaults.updateAllImage(view);
            view.finish();
            view.showImage();
        }
    }
}
