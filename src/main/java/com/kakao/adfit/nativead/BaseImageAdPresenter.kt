/*
 * Presents an image ad whose bitmap is shared through an ImageAdBitmapLoader. Loading starts at
 * construction: a bitmap already on the loader is used at once, and otherwise the loader's pending
 * ImageLoader is reused or a new one is created. state moves from LOADING to INITIALIZED or ERROR,
 * and the view is refreshed on each outcome. restart retries only after an error.
 */
package com.kakao.adfit.nativead

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.kakao.adfit.util.Disposable

internal abstract class BaseImageAdPresenter(
    protected val context: Context,
    protected val view: ImageAdView,
    private val imageAd: ImageAdBitmapLoader
) : VideoAdControls {

    var state = LoadState.LOADING
        protected set

    override fun getLoadState(): LoadState = state

    override fun getWidth() = imageAd.imageAd.width
    override fun getHeight() = imageAd.imageAd.height

    private val imageUrl = imageAd.expandable?.text

    /**
     * Null when expandable, its json or the "color" value is missing, or when Color.parseColor
     * rejects the string.
     */
    private val backgroundColor =
        imageAd.expandable?.json?.optString("color")?.let { parseColor(it) }

    override fun reload() {
    }

    override fun restart() {
        if (state != LoadState.ERROR) return
        state = LoadState.LOADING
        loadImage()
        // A cached bitmap or a synchronous callback may already have set INITIALIZED or ERROR and
        // shown the view; this covers a load still in flight.
        if (state == LoadState.LOADING) {
            view.showImage()
        }
    }

    override fun onResume() {
        showImage()
    }

    override fun onPause() {
    }

    override fun onStart() {
    }

    abstract override fun onComplete()

    abstract override fun onError()

    override fun getTitle(): String? {
        return imageUrl
    }

    override fun getDuration(): Int? {
        return backgroundColor
    }

    private var background: Drawable? = null

    override fun getBackground(): Drawable? = background

    abstract fun showImage()

    abstract override fun hide()

    /**
     * Runs after the background initializer declared above, so a drawable set by loadImage is not
     * reset to null afterwards.
     */
    init {
        loadImage()
    }

    private fun loadImage() {
        val loader = imageAd
        val ctx = context
        val bitmap = loader.bitmap
        if (bitmap != null) {
            background = BitmapDrawable(context.resources, bitmap)
            state = LoadState.INITIALIZED
            view.updateImageAdImage()
            view.showImage()
        } else {
            val url = loader.imageAd.url
            // Reusing the loader's ImageLoader keeps a second presenter on the same download
            // instead of starting another.
            val imageLoader = loader.imageLoader ?: ImageLoader(ctx, url).also { loader.imageLoader = it }
            imageLoader.load(url, object : ImageLoader.ImageLoadListener {
                override fun onLoadDisposerReady(
                    url: String,
                    loadingDisposer: Disposable
                ) {
                }

                override fun onImageLoaded(url: String, image: Bitmap) {
                    // Caching on the shared loader and clearing imageLoader lets later loads take
                    // the bitmap branch directly.
                    loader.bitmap = image
                    loader.imageLoader = null
                    this@BaseImageAdPresenter.background = BitmapDrawable(context.resources, image)
                    state = LoadState.INITIALIZED

                    view.updateImageAdImage()
                    view.showImage()
                }

                override fun onImageLoadFailed(url: String, e: Exception) {
                    this@BaseImageAdPresenter.state = LoadState.ERROR
                    view.showImage()
                }

            })
        }
    }

    private fun parseColor(colorString: String): Int? {
        return try {
            Color.parseColor(colorString)
        } catch (_: Exception) {
            null
        }
    }

}
