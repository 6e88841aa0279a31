/*
 * Starts downloading an image asset's bitmap as soon as it is constructed. bitmap holds the
 * result, and imageLoader holds the pending ImageLoader until the load succeeds.
 * BaseImageAdPresenter reads and updates both, so presenters share one download. The secondary
 * constructor takes the image and extras from an ImageComponent.
 */
package com.kakao.adfit.nativead

import android.content.Context
import android.graphics.Bitmap
import com.kakao.adfit.ad.AdEventHandler
import com.kakao.adfit.util.Disposable

internal class ImageAdBitmapLoader(
    context: Context,
    val imageAd: NativeAd2.ImageAsset,
    val expandable: NativeAd2.NativeAdText?,
    private val event: AdEventHandler
) : AdController() {

    override fun getAdItem(): AdEventHandler = event

    constructor(context: Context, expandable: NativeAd2.ImageComponent, event: AdEventHandler) : this(
        context,
        expandable.image,
        expandable.extras,
        event
    )

    var imageLoader: ImageLoader? = null
    var bitmap: Bitmap? = null

    init {
        // bitmap and imageLoader are initialized to null above, so this check always passes and a
        // load always starts.
        if (bitmap == null) {
            val url = imageAd.url
            val loader = imageLoader ?: ImageLoader(context, url).also {
                imageLoader = it
            }
            loader.load(url, object : ImageLoader.ImageLoadListener {
                override fun onLoadDisposerReady(
                    url: String,
                    loadingDisposer: Disposable
                ) {
                }

                override fun onImageLoaded(url: String, image: Bitmap) {
                    bitmap = image
                    imageLoader = null
                }

                // On failure bitmap stays null and imageLoader is kept, so a later presenter
                // reuses this loader.
                override fun onImageLoadFailed(url: String, e: Exception) {
                }
            })
        }
    }

}
