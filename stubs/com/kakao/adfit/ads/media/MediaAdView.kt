/*
 * Stand-in for the ad SDK's media view (com.kakao.adfit.ads.media.MediaAdView), not in the tree: outside code that no registry
 * serves; only the members the SDK sources in the tree call.
 */
package com.kakao.adfit.ads.media

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.kakao.adfit.ads.media.widget.ImageMediaView
import com.kakao.adfit.nativead.ImageAdUpdater
import com.kakao.adfit.nativead.SizedVideo
import com.kakao.adfit.nativead.VideoPlayer

/**
 * The ad SDK's media view: the frame a native ad's image is shown in, holding its main image
 * view (filled by the ad's binder, or with the layout's fallback image). A video ad shows its
 * poster here: no video is played (no ads are served), so the video state stays IDLE unless set.
 */
class MediaAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle), ImageAdUpdater {

    val mainImageView: ImageMediaView = ImageMediaView(context).also {
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** The panel drawn over a video: it holds the playback progress bar. */
    class VideoPanelView(context: Context) : FrameLayout(context) {
        val progressBar: ProgressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).also {
            addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM))
        }
    }

    /** Shown only while a video is set up (not while IDLE or after an ERROR). */
    val videoPanelView: VideoPanelView = VideoPanelView(context).also {
        it.visibility = GONE
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    private var stateListener: ((VideoPlayer.PlayerState) -> Unit)? = null
    private var progressListener: ((Int) -> Unit)? = null

    /** The video's state; listeners hear each change. */
    var videoViewState: VideoPlayer.PlayerState = VideoPlayer.PlayerState.IDLE
        set(value) {
            if (field != value) {
                field = value
                videoPanelView.visibility =
                    if (value == VideoPlayer.PlayerState.IDLE || value == VideoPlayer.PlayerState.ERROR) GONE else VISIBLE
                stateListener?.invoke(value)
            }
        }

    /** The video's position in milliseconds; listeners hear each change. */
    var videoProgress: Int = 0
        set(value) {
            field = value
            videoPanelView.progressBar.progress = value
            progressListener?.invoke(value)
        }

    fun setOnVideoAdStateChangedListener(listener: ((VideoPlayer.PlayerState) -> Unit)?) {
        stateListener = listener
    }

    fun setOnVideoAdProgressChangedListener(listener: ((Int) -> Unit)?) {
        progressListener = listener
    }

    /** What the view shows: an image (a [SizedVideo] holder), a video's player, or nothing. */
    private var viewModel: Any? = null

    fun setViewModel(model: Any?) {
        viewModel = model
        if (model == null) {
            videoViewState = VideoPlayer.PlayerState.IDLE
        }
        updateImageAdImage()
    }

    /** A video's cover image, shown while no video plays. */
    fun setPoster(poster: Drawable?) {
        mainImageView.setImageDrawable(poster)
    }

    override fun updateImageAdImage() {
        val model = viewModel
        if (model is SizedVideo) {
            mainImageView.setImageDrawable(model.background)
        } else if (model == null) {
            mainImageView.setImageDrawable(null)
        }
    }

    override fun updateImageAdSize() {
        requestLayout()
    }
}
