package com.kakao.adfit.nativead

import android.graphics.drawable.Drawable

internal class ImageAdDrawableHolder(
    private val view: ImageAdUpdater,
    image: NativeAd3.ImageAsset
) : SizedVideo {

    override val width = image.width
    override val height = image.height

    /**
     * Redraws only on an actual change, so assigning the same drawable again skips
     * updateImageAdImage.
     */
    override var background: Drawable? = null
        set(value) {
            if (field != value) {
                field = value
                view.updateImageAdImage()
            }
        }

}
