/*
 * Two image refresh steps, which updateAllImage runs in a fixed order: image first, then size.
 */
package com.kakao.adfit.nativead;

public interface ImageAdUpdater {
    void updateImageAdImage();
    void updateImageAdSize();

    abstract class ImageAdUpdaterDefaults {
        public static void updateAllImage(ImageAdUpdater updater) {
            updater.updateImageAdImage();
            updater.updateImageAdSize();
        }
    }
}
