/*
 * Binds an image asset to an ImageView. Construction starts the load, or shows the placeholder
 * when there is no asset. The callbacks show the placeholder, the bitmap or the error resource,
 * and execute cancels a load still in flight through its Disposable. A resource id of 0 means that
 * image is skipped.
 */
package com.kakao.adfit.nativead

import android.graphics.Bitmap
import android.widget.ImageView
import com.kakao.adfit.util.Disposable

internal class ImageViewBitmapTarget(
    private val view: ImageView,
    image: NativeAd3.ImageAsset?,
    private val placeholderResId: Int,
    private val errorResId: Int,
    imageLoader: ImageLoader
): OneShotTask(), ImageLoader.ImageLoadListener {

    private var loadingDisposer: Disposable? = null

    init {
        if (image != null) {
            imageLoader.load(image.url, this)
        } else {
            if (placeholderResId != 0) {
                view.setImageResource(placeholderResId)
            }
        }
    }

    override fun onLoadStart(url: String) {
    }

    override fun onLoadDisposerReady(url: String, loadingDisposer: Disposable) {
        this.loadingDisposer = loadingDisposer
        if (placeholderResId != 0) {
            view.setImageResource(placeholderResId)
        }
    }

    override fun onImageLoaded(url: String, image: Bitmap) {
        loadingDisposer = null
        view.setImageBitmap(image)
    }

    override fun onImageLoadFailed(url: String, e: Exception) {
        loadingDisposer = null
        if (errorResId != 0) {
            view.setImageResource(errorResId)
        }
    }

    override fun execute() {
        // The disposer is cleared when a load ends, so execute after success or failure does
        // nothing.
        loadingDisposer?.dispose()
        loadingDisposer = null
    }

}
