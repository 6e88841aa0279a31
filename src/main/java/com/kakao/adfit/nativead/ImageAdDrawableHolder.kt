package com.kakao.adfit.nativead

import android.graphics.drawable.Drawable

internal class ImageAdDrawableHolder(
    private val view: ImageAdUpdater,
    image: NativeAd3.ImageAsset
) : SizedVideo {

    private val width = image.width
    private val height = image.height

    override fun getWidth() = width

    override fun getHeight() = height

    /** A holder stands for one image, the first and only one. */
    override fun getIndex() = 0

    /**
     * Redraws only on an actual change, so assigning the same drawable again skips
     * updateImageAdImage.
     */
    private var background: Drawable? = null
        set(value) {
            if (field != value) {
                field = value
                view.updateImageAdImage()
            }
        }

    override fun getBackground(): Drawable? = background

    /** The loaded image; the view is told to show it. */
    fun setDrawable(drawable: Drawable?) {
        background = drawable
    }
}
