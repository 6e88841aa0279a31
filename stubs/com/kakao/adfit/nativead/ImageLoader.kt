/*
 * Stand-in for the ad SDK's image loader (com.kakao.adfit.nativead.ImageLoader), outside code that
 * no registry serves; only the members the SDK sources in the tree call. It fetches a URL on a
 * background thread, decodes it with BitmapFactory and reports on the main thread; the listener
 * callbacks carry both names the SDK sources use for each step.
 */
package com.kakao.adfit.nativead

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import com.kakao.adfit.util.Disposable
import java.net.URL
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

class ImageLoader(context: Context, val urls: List<String>) {

    constructor(context: Context, url: String) : this(context, listOf(url))

    /** The images of a native ad: its icon and profile image, then its media image (or video cover). */
    constructor(context: Context, nativeAd: NativeAd3) : this(
        context,
        listOfNotNull(nativeAd.icon?.url, nativeAd.profileImage?.url, mediaImageUrl(nativeAd))
    ) {
        mediaUrl = mediaImageUrl(nativeAd)
    }

    /** The media image's URL when made for a native ad, else null. */
    private var mediaUrl: String? = null

    /** True when every image except the media image is loaded. */
    fun isImagePrepared(): Boolean = urls.filter { it != mediaUrl }.all { cache.containsKey(it) }

    /** True when the media image is loaded (or there is none). */
    fun isMediaImagePrepared(): Boolean = mediaUrl?.let { cache.containsKey(it) } ?: true

    /** Loads all the images; the listener hears when they are loaded. */
    fun prepare(listener: CarouselListener) {
        if (urls.isEmpty()) {
            // nothing to load: prepared at once
            listener.onLoaded()
            listener.onImagePrepared()
            listener.onCompleted()
            listener.markFinished()
        } else {
            setListener(listener)
        }
    }

    interface ImageLoadListener {
        fun onLoadStart(url: String) {}
        fun onImageRequested(url: String) {}
        fun onLoadDisposerReady(url: String, loadingDisposer: Disposable) {}
        fun onImageLoading(url: String, disposable: Disposable) {}
        fun onImageLoaded(url: String, image: Bitmap)
        fun onImageLoadFailed(url: String, e: Exception) {}
        fun onImageError(url: String, error: Exception) {}
    }

    /** Told when all of [urls] are loaded (onLoaded) and when loading ended either way (onCompleted). */
    interface CarouselListener {
        fun onLoaded() {}
        fun onCompleted() {}

        /** Handed each image load's disposer while loading (disposing cancels it). */
        fun addDisposer(preparingDisposer: Disposable) {}

        /** All of [urls] are loaded. */
        fun onImagePrepared() {}

        /** Loading ended with an image missing. */
        fun onImageFailed() {}

        /** Loading ended either way (after onImagePrepared or onImageFailed). */
        fun markFinished() {}
    }

    private val handler = Handler(Looper.getMainLooper())
    private val cache = HashMap<String, Bitmap>()
    private var carouselListener: CarouselListener? = null

    fun setListener(listener: CarouselListener?) {
        carouselListener = listener
        if (listener == null || urls.isEmpty()) return
        var left = urls.size
        var failed = false
        urls.forEach { url ->
            val disposer = load(url, object : ImageLoadListener {
                override fun onImageLoaded(url: String, image: Bitmap) = done(false)
                override fun onImageLoadFailed(url: String, e: Exception) = done(true)

                private fun done(error: Boolean) {
                    failed = failed || error
                    left--
                    if (left == 0 && carouselListener === listener) {
                        if (!failed) listener.onLoaded()
                        if (failed) listener.onImageFailed() else listener.onImagePrepared()
                        listener.onCompleted()
                        listener.markFinished()
                    }
                }
            })
            disposer?.let { listener.addDisposer(it) }
        }
    }

    fun load(url: String, listener: ImageLoadListener): Disposable? {
        cache[url]?.let {
            listener.onImageLoaded(url, it)
            return null
        }
        listener.onLoadStart(url)
        listener.onImageRequested(url)
        val cancelled = AtomicBoolean(false)
        val disposable = Disposable { cancelled.set(true) }
        listener.onLoadDisposerReady(url, disposable)
        listener.onImageLoading(url, disposable)
        executor.execute {
            val result: Any = try {
                URL(url).openStream().use { BitmapFactory.decodeStream(it) }
                    ?: IllegalStateException("cannot decode $url")
            } catch (e: Exception) {
                e
            }
            handler.post {
                if (cancelled.get()) return@post
                if (result is Bitmap) {
                    cache[url] = result
                    listener.onImageLoaded(url, result)
                } else {
                    val e = result as Exception
                    listener.onImageLoadFailed(url, e)
                    listener.onImageError(url, e)
                }
            }
        }
        return disposable
    }

    private companion object {
        val executor = Executors.newFixedThreadPool(2)

        fun mediaImageUrl(nativeAd: NativeAd3): String? = when (val media = nativeAd.mainImage) {
            is NativeAd3.ImageAsset -> media.url
            is NativeAd3.VideoAsset -> media.cover?.url
            else -> null
        }
    }
}
