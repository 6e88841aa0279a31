/*
 * Binds a NativeAd3 to the views of a NativeAdLayout. The constructor creates one OneShotTask per
 * binding (text, image, click, impression, media) and keeps them in creation order. It watches the
 * lifecycle so ON_DESTROY calls binder.unbind(), and it dispatches impression events as its last
 * step. unbind() stops that observation, calls start() on each task and drops them all, so a later
 * unbind has no tasks left to run.
 */
package com.kakao.adfit.nativead

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import com.kakao.adfit.ads.media.MediaAdView
import com.kakao.adfit.ads.media.NativeAdBinder
import com.kakao.adfit.ads.media.NativeAdLayout
import com.kakao.adfit.ads.media.NativeAdVideoPlayPolicy
import com.kakao.adfit.common.lifecycle.LifecycleBinder
import com.kakao.adfit.ad.AdEventHandler
import com.kakao.adfit.util.Disposable
import com.kakao.adfit.util.LifecycleListener
import com.kakao.adfit.util.ViewabilityTracker

internal class NativeAdViewBinder(
    val binder: NativeAdBinder,
    val layout: NativeAdLayout,
    private val lifecycle: Lifecycle,
    private val ad: NativeAd3,
    imageLoader: ImageLoader
) {

    /**
     * Filled only in the constructor and emptied by unbind().
     */
    private val bindings = arrayListOf<OneShotTask>()
    private val lifecycleDisposable: Disposable
    private val impressionTracker: ViewabilityTracker
    /**
     * One holder for every click and view-click binding, so all of them share the same timestamp
     * state.
     */
    private val timestampHolder = TimestampHolder()

    /**
     * True only when a private event listener is set and its call returns a non-null value; with
     * no listener the result is false.
     */
    private val urlHandler = { url: String ->
        binder.privateAdEventListener?.onPrivateAdEvent(url) != null
    }

    /**
     * Fires the click event trackers first, then tells the click listener, if any.
     */
    private val clickHandler: (View) -> Unit = { _: View ->
        ad.adInfo.clickEvents().dispatch()
        binder.adClickListener?.onAdClicked(binder)
    }

    init {
        // The returned disposable is kept so unbind() can stop the observation.
        lifecycleDisposable = LifecycleBinder.observe(lifecycle, object : LifecycleListener<Lifecycle.Event> {
            override fun onEvent(next: Lifecycle.Event) {
                if (next == Lifecycle.Event.ON_DESTROY) {
                    binder.unbind()
                }
            }
        })

        // Created first because its viewability tracker must be assigned before any video binding,
        // which needs it.
        val containerTask = bindImpressions(layout.containerView)
        impressionTracker = containerTask.visibilityTracker
        bindings.add(containerTask)
        if (layout.containerViewClickable) {
            bindings.add(bindClickTracking(layout.containerView))
        }

        layout.titleView?.let { view ->
            bindings.add(bindText(view, ad.headline))
            if (layout.titleViewClickable) {
                bindings.add(bindClickTracking(view))
            }
        }

        layout.bodyView?.let { view ->
            bindings.add(bindText(view, ad.description))
            if (layout.bodyViewClickable) {
                bindings.add(bindClickTracking(view))
            }
        }

        // Unlike the other views, the call-to-action button is click-tracked whatever the layout
        // flags say.
        layout.callToActionButton?.let { view ->
            bindings.add(bindText(view, ad.brand))
            bindings.add(bindClickTracking(view))
        }

        layout.adInfoIconView?.let { view ->
            if (ad.isVideoAd) {
                // The profile image goes into the ad info icon only for video ads;
                // adInfoIconResIds must be non-null in that case or this throws.
                bindings.add(bindImageView(view, ad.profileImage, layout.adInfoIconResIds!!, imageLoader))
            }
            // Skippable ads get a plain view-click binding that neither dispatches click events
            // nor calls the click listener.
            if (ad.isSkippable) {
                bindings.add(bindViewClick(view))
            } else {
                bindings.add(bindClickTracking(view))
            }
        }

        layout.profileIconView?.let { view ->
            bindings.add(bindBitmapTarget(view, ad.icon, layout.profileIconResIds!!, imageLoader))
            if (layout.profileIconViewClickable) {
                bindings.add(bindClickTracking(view))
            }
        }

        layout.profileNameView?.let { view ->
            bindings.add(bindText(view, ad.callToAction))
            if (layout.profileNameViewClickable) {
                bindings.add(bindClickTracking(view))
            }
        }

        // An image asset gets an image binding and, if the flag is set, click tracking; a video
        // asset gets a video binding with no click tracking; any other value, including null,
        // binds nothing.
        layout.mediaAdView?.let { view ->
            val asset = ad.mainImage
            if (asset is NativeAd3.ImageAsset) {
                bindings.add(bindMediaImage(view, asset, imageLoader))
                if (layout.mediaAdViewClickable) {
                    bindings.add(bindClickTracking(view))
                }
            } else if (asset is NativeAd3.VideoAsset) {
                bindings.add(bindMediaVideo(view, asset, imageLoader))
            }
        }

        // Impression 이벤트 전송
        ad.adInfo.impressionEvents().dispatch()
    }

    /**
     * Stopping lifecycle observation first keeps a later ON_DESTROY from calling unbind again.
     */
    fun unbind() {
        lifecycleDisposable.dispose()
        for (binding in bindings) {
            binding.start()
        }
        bindings.clear()
    }

    private fun bindBitmapTarget(
        view: ImageView,
        image: NativeAd3.ImageAsset?,
        ids: NativeAdLayout.ImageResIds,
        imageLoader: ImageLoader
    ): ImageViewBitmapTarget {
        return ImageViewBitmapTarget(view, image, ids.defaultResId, ids.errorResId, imageLoader)
    }

    private fun bindText(
        view: TextView,
        text: NativeAd3.TextAsset?
    ): TextAssetBinding {
        return TextAssetBinding(view, text)
    }

    private fun bindClickTracking(
        view: View
    ): ClickTrackingBinding {
        // Each call builds a new binding, but all of them share the holder and the two handlers.
        return ClickTrackingBinding(view, ad.sponsor, ad.adInfo.eventTrackers(), timestampHolder, urlHandler, clickHandler)
    }

    private fun bindImageView(
        view: ImageView,
        image: NativeAd3.ImageAsset?,
        ids: NativeAdLayout.ImageResIds,
        imageLoader: ImageLoader
    ): ImageViewBinder {
        return ImageViewBinder(view, image, ids.defaultResId, ids.errorResId, imageLoader)
    }

    private fun bindViewClick(
        view: View
    ): ViewClickBinding {
        // Receives the impression URL instead of event trackers, plus only the URL handler.
        return ViewClickBinding(view, ad.impressionUrl, timestampHolder, urlHandler)
    }

    private fun bindMediaImage(
        view: MediaAdView,
        image: NativeAd3.ImageAsset,
        imageLoader: ImageLoader
    ): MediaImageBinding {
        return MediaImageBinding(view, image, ad.clickUrl, imageLoader)
    }

    private fun bindImpressions(
        view: View
    ): ViewImpressionTracker {
        return ViewImpressionTracker(view, layout.name, lifecycle, ad.adInfo, ad.mediaPolicy, ad.debug)
    }

    private fun bindMediaVideo(
        view: MediaAdView,
        video: NativeAd3.VideoAsset,
        imageLoader: ImageLoader
    ): MediaVideoBinding {
        // binder.videoPlayPolicy must be set before a video ad is bound, or this throws.
        return MediaVideoBinding(
            view,
            video,
            ad.clickUrl,
            binder.videoPlayPolicy!!,
            ad.adInfo,
            impressionTracker,
            imageLoader
        )
    }

    /**
     * The drawable holder becomes the view model at once and gets its drawable only when the load
     * succeeds.
     */
    private class MediaImageBinding(
        private val view: MediaAdView,
        image: NativeAd3.ImageAsset,
        contentDescription: String?,
        imageLoader: ImageLoader
    ) : OneShotTask(), ImageLoader.ImageLoadListener {

        private val drawableHolder = ImageAdDrawableHolder(view, image)

        init {
            imageLoader.load(image.url, this)
            view.setViewModel(drawableHolder)
            view.setContentDescription(contentDescription)
        }

        override fun execute() {
            view.setViewModel(null)
        }

        override fun onImageLoaded(url: String, image: Bitmap) {
            drawableHolder.setDrawable(BitmapDrawable(view.resources, image))
        }

        /**
         * A failed load is ignored, so the holder stays without a drawable.
         */
        override fun onImageError(url: String, e: Exception) {
        }
    }

    /**
     * The player is created when the binding is built, and the poster is filled in later from the
     * cover image if one loads.
     */
    private class MediaVideoBinding(
        private val view: MediaAdView,
        value: NativeAd3.VideoAsset,
        contentDescription: String?,
        policy: NativeAdVideoPlayPolicy,
        event: AdEventHandler,
        viewableTracker: ViewabilityTracker,
        imageLoader: ImageLoader
    ) : OneShotTask(), ImageLoader.ImageLoadListener {

        private val player: VideoPlayerController = VideoPlayerController(view.context, view, value, policy)
        private var disposable: Disposable? = null

        init {
            // With no cover URL nothing is loaded and the poster is never set.
            value.cover?.url?.let {
                imageLoader.load(it, this)
            }
            view.setViewModel(player)
            view.setContentDescription(contentDescription)
            // A value equal to the required ratio counts as viewable; anything lower marks the
            // player as not viewable.
            disposable = viewableTracker.observe {
                val requiredRatio = ViewabilityTracker.requiredRatio(viewableTracker)
                player.setViewable(it >= requiredRatio, event.videoEvents().eventTrackers())
            }
        }

        /**
         * Clears the view model before releasing the player, then stops viewability updates and
         * drops the handle.
         */
        override fun execute() {
            view.setViewModel(null)
            player.release()
            disposable?.dispose()
            disposable = null
        }

        override fun onImageLoaded(url: String, image: Bitmap) {
            player.setPoster(BitmapDrawable(view.resources, image))
        }

        override fun onImageError(url: String, e: Exception) {
        }
    }
}
