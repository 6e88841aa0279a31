/*
 * Ties one NativeAd3 to at most one NativeAdLayout at a time, creating a new NativeAdViewBinder
 * for each binding. bind first drops this binder's own previous binding and any other binder on
 * the target layout, then refuses to bind if the lifecycle was collected or is DESTROYED. The link
 * is kept on both sides, in binding here and in layout.binder on the layout, and unbind clears
 * both before tearing the view binding down. The image loader is shared with every view binding
 * and can be started early through prepareImage.
 */
package com.kakao.adfit.ads.media

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.kakao.adfit.ads.OnPrivateAdEventListener
import com.kakao.adfit.nativead.ImageLoader
import com.kakao.adfit.nativead.NativeAd3
import com.kakao.adfit.nativead.NativeAdViewBinder
import com.kakao.adfit.util.Logger
import java.lang.ref.WeakReference

class NativeAdBinder(
    context: Context,
    lifecycle: Lifecycle,
    nativeAd: NativeAd3
) {

    private val nativeAd = nativeAd
    /**
     * Logging label; the hash code tells apart binders made for the same ad.
     */
    internal val name: String = "${nativeAd.displayName}@${hashCode()}"
    private val imageLoader = ImageLoader(context, nativeAd)
    /**
     * Held weakly so this binder does not keep the lifecycle alive; bind treats a collected
     * reference like a destroyed one.
     */
    private val lifecycleRef = WeakReference(lifecycle)

    private var binding: NativeAdViewBinder? = null

    val mediaType: Int = nativeAd.format

    // 2: video media type
    val videoPlayPolicy: NativeAdVideoPlayPolicy? = if (mediaType == 2) {
        NativeAdVideoPlayPolicy()
    } else {
        null
    }

    val dspId: String? = nativeAd.title
    val reviewId: String? = nativeAd.summary
    val displayUrl: String? = nativeAd.resourceUrl
    val keywords: String? = nativeAd.shortUrl
    val feedbackUrl: String? = nativeAd.advertiserName

    val layout: NativeAdLayout? get() = binding?.layout
    val isBound: Boolean get() = binding != null

    var privateAdEventListener: OnPrivateAdEventListener? = null

    internal val isImagePrepared: Boolean get() = imageLoader.isImagePrepared()
    internal val isMediaImagePrepared: Boolean get() = imageLoader.isMediaImagePrepared()

    init {
        Logger.debug("$name is created.")
    }

    fun block() {
        nativeAd.adInfo.blocker().block()
        Logger.debug("$name is blocked.")
    }

    fun unbind() {
        // binding is cleared before teardown, so a nested unbind during previousBinding.unbind()
        // returns at this early exit.
        val previousBinding = binding ?: return
        binding = null
        previousBinding.layout.binder = null
        previousBinding.unbind()
        Logger.debug("$name is unbound. [layout = ${previousBinding.layout.name}]")
    }

    internal fun prepareImage(callback: ImageLoader.CarouselListener) {
        imageLoader.prepare(callback)
    }

    fun bind(layout: NativeAdTemplateLayout) {
        bind(layout.nativeAdLayout)
    }

    fun bind(layout: NativeAdLayout) {
        // Returns early only when both sides still point at each other; a one-sided link falls
        // through and is rebuilt.
        if (isBound && this.layout == layout && layout.binder == this) {
            Logger.warning("$name is already bound. [layout = ${layout.name}]")
            return
        }

        // nativeAd unbind
        unbind()

        // 다른 binder unbind
        layout.binder?.unbind()

        // lifecycle
        val lifecycle = lifecycleRef.get()
        // Both unbind steps above have already run, so on this failure the layout is left with no
        // binder at all.
        if (lifecycle == null || lifecycle.currentState == Lifecycle.State.DESTROYED) {
            Logger.error("$name lifecycle owner is destroyed.")
            return
        }

        // bind
        layout.binder = this
        layout.adUnitId = nativeAd.adUnitId

        binding = NativeAdViewBinder(this, layout, lifecycle, nativeAd, imageLoader)
        Logger.debug("$name is bound. [layout = ${layout.name}]")
    }

    interface AdClickListener {
        fun onAdClicked(binder: NativeAdBinder)
    }

    var adClickListener: AdClickListener? = null
}
