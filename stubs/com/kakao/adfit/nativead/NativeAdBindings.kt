/*
 * Stand-in for the ad SDK's native-ad view bindings (com.kakao.adfit.nativead: text, click tracking, view click and video
 * player control), outside code that no registry serves; only the members the SDK sources in the tree call. Each binding
 * sets its view up when made and undoes it when started (OneShotTask). No ads are served, so no tracker URL is called.
 */
package com.kakao.adfit.nativead

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import com.kakao.adfit.ads.media.MediaAdView
import com.kakao.adfit.ads.media.NativeAdVideoPlayPolicy

/** Clicks closer than this to the last one are ignored. */
private const val CLICK_INTERVAL_MILLIS = 500L

/** True (and the time kept) when a click comes long enough after the last one. */
private fun TimestampHolder.takeClick(): Boolean {
    val now = SystemClock.elapsedRealtime()
    if (value != 0L && now - value < CLICK_INTERVAL_MILLIS) return false
    value = now
    return true
}

/** Opens url: the app's handler first, else the browser. */
private fun openUrl(context: Context, url: String, urlHandler: (String) -> Boolean) {
    if (urlHandler(url)) return
    try {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: ActivityNotFoundException) {
        // no browser: the click does nothing
    }
}

/** Shows a text asset in a text view; cleared again when started. */
class TextAssetBinding(private val view: TextView, text: NativeAd3.TextAsset?) : OneShotTask() {
    init {
        view.text = text?.getText()
    }

    override fun execute() {
        view.text = null
    }
}

/**
 * A click on the view opens the ad's landing URL and then tells clickHandler (which records the
 * click event). The trackers are the ones a click would report.
 */
class ClickTrackingBinding(
    private val view: View,
    url: String?,
    val trackers: List<String>,
    timestampHolder: TimestampHolder,
    urlHandler: (String) -> Boolean,
    clickHandler: (View) -> Unit,
) : OneShotTask() {
    init {
        view.setOnClickListener {
            if (timestampHolder.takeClick()) {
                url?.let { openUrl(view.context, it, urlHandler) }
                clickHandler(view)
            }
        }
    }

    override fun execute() {
        view.setOnClickListener(null)
        view.isClickable = false
    }
}

/** A click on the view opens url (no click is recorded). */
class ViewClickBinding(
    private val view: View,
    url: String?,
    timestampHolder: TimestampHolder,
    urlHandler: (String) -> Boolean,
) : OneShotTask() {
    init {
        view.setOnClickListener {
            if (url != null && timestampHolder.takeClick()) {
                openUrl(view.context, url, urlHandler)
            }
        }
    }

    override fun execute() {
        view.setOnClickListener(null)
        view.isClickable = false
    }
}

/**
 * Drives a native ad's video in its media view. No video is played here (no ads are served): it
 * shows the poster and keeps whether the view is seen enough to play.
 */
class VideoPlayerController(
    context: Context,
    private val view: MediaAdView,
    val video: NativeAd3.VideoAsset,
    val policy: NativeAdVideoPlayPolicy,
) {
    /** True while the view is seen enough for playback. */
    var isViewable: Boolean = false
        private set

    private var released = false

    /** The view is seen enough (or no longer): the trackers are the video events' ones. */
    fun setViewable(viewable: Boolean, trackers: List<String>) {
        if (released) return
        isViewable = viewable
    }

    fun setPoster(poster: Drawable?) {
        if (!released) view.setPoster(poster)
    }

    fun release() {
        released = true
        isViewable = false
    }
}
