/*
 * Shows a video ad as layers inside wrapperLayout: a VideoTextureView, an ImageMediaView for the
 * placeholder or the last frame, and an inflated panel of controls. The bound FullVideoPlayer
 * drives the view through the VideoAdView update callbacks, most of which lead to setViewState.
 * setViewState records a private PlayerState and shows the matching set of views and controls. The
 * expand and collapse hooks force the INITIALIZED and COMPLETED states, and onExpandEnd then
 * re-reads the player's state. The texture listener creates a Surface for the player and releases
 * it when the texture goes away. During PLAYING, a tap shows the pause button and the remaining
 * time for 3 seconds through posted runnables, and leaving PLAYING removes those runnables.
 */
package com.kakao.adfit.expand

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.kakao.taxi.R
import com.kakao.adfit.ads.media.widget.ImageMediaView
import com.kakao.adfit.video.VideoTextureView
import com.kakao.adfit.nativead.FullVideoPlayer
import com.kakao.adfit.nativead.VideoAdView
import com.kakao.adfit.nativead.VideoPlayer.PlayerState
import java.util.Formatter

internal class VideoExpandableAdView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : CtaAdLayout(context, attrs, defStyleAttr), VideoAdView, TextureView.SurfaceTextureListener {

    /** The bound model, as the video player it is. */
    private val videoModel: FullVideoPlayer?
        get() = viewModel as FullVideoPlayer?

    private val videoTextureView: VideoTextureView = VideoTextureView(context, attrs, defStyleAttr).apply {
        // The view itself receives the texture callbacks, so a Surface exists only between
        // onSurfaceTextureAvailable and onSurfaceTextureDestroyed.
        surfaceTextureListener = this@VideoExpandableAdView
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER
        )
    }
    /**
     * Holds the placeholder before playback and a captured frame after completion. FIT_CENTER with
     * adjustViewBounds keeps the whole image visible inside the aspect-ratio box.
     */
    private val imageMediaView: ImageMediaView = ImageMediaView(context, attrs, defStyleAttr).apply {
        scaleType = ImageView.ScaleType.FIT_CENTER
        adjustViewBounds = true
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER
        )
    }
    /**
     * Inflated with wrapperLayout only to resolve layout params, without attaching it. init adds
     * it last, so it draws above the video and the image.
     */
    override val panelLayout: View = LayoutInflater.from(context)
        .inflate(R.layout.fenvovo_bizboard_video_ad_layout, wrapperLayout, false)

    /**
     * Each lookup uses !!, so construction throws if the inflated layout lacks any of these ids.
     */
    private val playButton: ImageView = panelLayout.findViewById<ImageView>(R.id.videoPlayButton)!!
    private val soundButton: ImageView = panelLayout.findViewById<ImageView>(R.id.videoSoundButton)!!
    private val remainingTimeText: TextView = panelLayout.findViewById<TextView>(R.id.videoRemainingTimeTextView)!!

    private val loadingIndicator: ProgressBar = panelLayout.findViewById<ProgressBar>(R.id.videoLoadingProgressBar)!!
    private val errorLayout: ViewGroup = panelLayout.findViewById<ViewGroup>(R.id.errorLayout)!!

    override val ctaButton: Button = panelLayout.findViewById<Button>(R.id.videoCtaButton)!!
    override val imageView: ImageMediaView
        get() = imageMediaView
    private val closeButton: ImageView = panelLayout.findViewById<ImageView>(R.id.videoCloseButton)!!

    private val tag: String = "VideoTypeExpandableAdView@${hashCode()}"
    /**
     * The last state that setViewState applied, starting at IDLE. setViewState ignores a request
     * equal to this value, so each show*State runs once per transition.
     */
    private var viewState = PlayerState.IDLE
    private var surface: Surface? = null
    /**
     * The setter updates the wrapper, the texture and the image only when the value changes. The
     * initial 16/9 bypasses the setter, which is why init applies it by hand.
     */
    override var aspectRatio: Float = 16 / 9f
        set(aspectRatio) {
            if (field != aspectRatio) {
                field = aspectRatio
                wrapperLayout.aspectRatio = aspectRatio
                videoTextureView.setAspectRatio(aspectRatio)
                imageView.aspectRatio = aspectRatio
            }
        }
    private val timeFormatter = TimeFormatter()

    private val hidePlayButtonRunnable = Runnable {
        // 재생상태인 경우에만 일시정지 버튼 숨김
        // 다른 상태일때는 재생/일시정지 버튼 보여야 함
        if (viewState == PlayerState.PLAYING) {
            // This hides the button unless touch exploration is on, in which case the pause button
            // stays visible.
            updatePlayButtonVisibility()
        }
    }
    private val hideRemainingTimeRunnable = Runnable {
        // The time text is hidden only while playing. Other states keep it as their show*State
        // left it.
        if (viewState == PlayerState.PLAYING) {
            hideRemainingTime()
        }
    }

    init {
        // The order of these calls sets the drawing order: the image covers the texture until it
        // fades, and the panel sits on top of both.
        wrapperLayout.addView(videoTextureView)
        wrapperLayout.addView(imageView)
        wrapperLayout.addView(panelLayout)

        wrapperLayout.aspectRatio = aspectRatio
        videoTextureView.setAspectRatio(aspectRatio)
        imageView.aspectRatio = aspectRatio

        // 에러 영역
        errorLayout.setOnClickListener {
            // Tapping the error area asks the player to reload.
            videoModel?.reload()
        }

        // CTA 버튼
        ctaButton.setOnClickListener {
            videoModel?.reload()
        }

        // 접기버튼
        closeButton.setOnClickListener {
            videoModel?.onResume()
        }
    }

    override fun onCollapseStart() {
        // COMPLETED snapshots the current video frame into the image before it hides the texture,
        // so the collapsed view keeps the last picture.
        setViewState(PlayerState.COMPLETED)
    }

    /**
     * Expansion starts from INITIALIZED, which reloads the placeholder and keeps the panel hidden.
     */
    override fun onExpandStart() {
        setViewState(PlayerState.INITIALIZED)
    }

    override fun onExpandEnd() {
        super.onExpandEnd()
        // Syncs with the player's real state once expansion ends, but only when isReady is false.
        updateVideoAdViewState()
    }

    override fun performClick(): Boolean {
        // While playing, a tap reveals the pause button and the remaining time for 3 seconds each.
        // It returns true whatever super.performClick returns.
        if (viewState == PlayerState.PLAYING) {
            // 재생중이면 일시정지 버튼 보여주고 숨김처리 딜레이 만큼 띄움
            showPauseButtonTemporarily()
            // 재생상태이면 재생남은시간 보여주고 숨김처리 딜레이를 띄움
            showRemainingTimeTemporarily()
            super.performClick()
            return true
        }
        return super.performClick()
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        // The wrapped Surface is kept so that updateVideoAdSurface can hand it to a newly bound
        // player.
        Surface(surface).also {
            this.surface = it
            videoModel?.setSurface(it)
        }
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        // Mutes the player, then releases the Surface. Returning true tells the TextureView to
        // release the SurfaceTexture itself.
        videoModel?.mute()
        this.surface?.release()
        this.surface = null
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    }

    fun setVideoAdViewModel(viewModel: FullVideoPlayer?) {
        // Rebinding the same model does nothing. A different one (or null) is stored and then
        // passed to VideoAdViewDefaults.updateAllVideo to refresh this view.
        if (viewModel != this.viewModel) {
            this.viewModel = viewModel
            VideoAdView.VideoAdViewDefaults.updateAllVideo(this)
        }
    }

    override fun updateVideoAdSize() {
        val model = videoModel ?: return
        // For example, 1920×1080 gives 1.777… and 1080×1920 gives 0.5625. The setter ignores the
        // value if it is unchanged.
        val aspectRatio = model.videoWidth.toFloat() / model.videoHeight.toFloat()
        this.aspectRatio = aspectRatio
    }

    override fun updateVideoAdImage() {
        // COMPLETED shows a captured frame and ERROR hides the image, so the placeholder must not
        // overwrite either one.
        if (viewState == PlayerState.COMPLETED || viewState == PlayerState.ERROR) {
            return
        }
        imageView.setImageDrawable(videoModel?.placeholder ?: defaultImageDrawable)
    }

    override fun updateVideoAdProgress() {
        // COMPLETED shows the full duration. Otherwise the text shows duration minus position,
        // e.g. 30000 − 12500 = 17500 ms, shown as 00:17. Without a model it shows 00:00.
        val time = when (viewState) {
            PlayerState.COMPLETED -> videoModel?.durationMillis ?: 0
            else -> videoModel?.let { (it.durationMillis - it.currentPosition).toInt() } ?: 0
        }
        remainingTimeText.text = timeFormatter.formatTime(time)
    }

    override fun updateVideoAdViewState() {
        if (!isReady) {
            setViewState(videoModel?.state ?: PlayerState.IDLE)
        }
    }

    override fun updateVideoAdVolume() {
        // Without a model the view counts as muted and shows the sound-off button.
        val volume = videoModel?.volume ?: 0f
        if (volume > 0f) {
            showSoundOnButton()
        } else {
            showSoundOffButton()
        }
    }

    override fun updateVideoAdSurface() {
        // Only a Surface that still exists and is valid is handed to the player.
        val surface = surface?.takeIf { it.isValid }
        if (surface != null) {
            videoModel?.setSurface(surface)
        }
    }

    private fun showPlayingState() {
        isClickable = true
        videoTextureView.visibility = View.VISIBLE
        // Starts a 700 ms fade only if the image is showing and no fade is running, which is the
        // case when there is no animation or it has ended. The end callback hides the image only
        // if the state is still PLAYING.
        if (imageView.visibility == View.VISIBLE && imageView.animation?.hasEnded() != false) {
            imageView.startAnimation(AlphaAnimation(1f, 0f).apply {
                duration = 700L
                interpolator = AccelerateInterpolator()
                setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) = Unit
                    override fun onAnimationRepeat(animation: Animation) = Unit
                    override fun onAnimationEnd(animation: Animation) {
                        if (viewState == PlayerState.PLAYING) {
                            imageView.visibility = View.INVISIBLE
                        }
                    }
                })
            })
        }
        // Marking the image INVISIBLE right away does not cut the fade short, because a parent
        // still draws a child that has a running animation.
        imageView.visibility = View.INVISIBLE
        panelLayout.visibility = View.VISIBLE
        errorLayout.visibility = View.GONE
        updatePlayButtonVisibility()
        updateSoundButton()
        // Playback start shows the remaining time for 3 seconds, then hideRemainingTimeRunnable
        // hides it.
        showRemainingTimeTemporarily()
        hideLoadingIndicator()
    }

    private fun showIdleState() {
        videoTextureView.visibility = View.VISIBLE
        imageView.visibility = View.VISIBLE
        panelLayout.visibility = View.GONE
        errorLayout.visibility = View.GONE
    }

    /**
     * The panel is GONE here, but its controls are still set up, so they are correct once a later
     * state shows the panel.
     */
    private fun showInitializedState() {
        imageView.setImageDrawable(videoModel?.placeholder ?: defaultImageDrawable)
        videoTextureView.visibility = View.VISIBLE
        imageView.visibility = View.VISIBLE
        panelLayout.visibility = View.GONE
        errorLayout.visibility = View.GONE
        updatePlayButtonVisibility()
        updateSoundButton()
        showRemainingTime()
        hideLoadingIndicator()
    }

    private fun showLoadingState() {
        videoTextureView.visibility = View.VISIBLE
        imageView.visibility = View.VISIBLE
        panelLayout.visibility = View.VISIBLE
        errorLayout.visibility = View.GONE
        updatePlayButtonVisibility()
        updateSoundButton()
        showRemainingTime()
        showLoadingIndicator()
    }

    private fun showLoadingIndicator() {
        loadingIndicator.visibility = View.VISIBLE
    }

    /**
     * Outside PLAYING this always hides the button; PAUSED calls showPlayButton afterwards. During
     * PLAYING the pause button stays only if accessibility and touch exploration are both on.
     */
    private fun updatePlayButtonVisibility() {
        var isTouchExplorationEnabled = false
        if (viewState == PlayerState.PLAYING) {
            // If getSystemService throws, touch exploration is treated as off.
            val accessibilityManager = try {
                context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
            } catch (err: Exception) {
                null
            }
            isTouchExplorationEnabled =
                accessibilityManager?.isEnabled == true && accessibilityManager.isTouchExplorationEnabled
        }
        if (isTouchExplorationEnabled) {
            // 재생상태이고 accessibility 로 터치 모드인경우엔 일시정지 버튼을 보여준다.
            showPauseButton()
        } else {
            playButton.visibility = View.GONE
        }
    }

    private fun showPlayButton() {
        playButton.visibility = View.VISIBLE
        playButton.contentDescription = resources.getText(R.string.fenvovo_play_btn_description)
        // Each show replaces the click listener, so the button's action always matches the icon
        // shown last.
        playButton.setOnClickListener { videoModel?.play() }
        playButton.setImageResource(R.drawable.fenvovo_video_play_btn)
    }

    private fun showPauseButton() {
        playButton.visibility = View.VISIBLE
        playButton.setImageResource(R.drawable.fenvovo_video_pause_btn)
        playButton.contentDescription = resources.getText(R.string.fenvovo_pause_btn_description)
        playButton.setOnClickListener {
            videoModel?.pause()
        }
    }

    private fun showPauseButtonTemporarily() {
        showPauseButton()
        // handler is null while the view is detached, and then no hide is scheduled. Removing the
        // pending runnable first makes repeated taps restart the 3 second window instead of
        // stacking hides.
        handler?.run {
            removeCallbacks(hidePlayButtonRunnable)
            val millis = 3000L
            postDelayed(hidePlayButtonRunnable, millis)
        }
    }

    private fun showRemainingTime() {
        remainingTimeText.visibility = View.VISIBLE
        updateVideoAdProgress()
    }

    private fun showRemainingTimeTemporarily() {
        showRemainingTime()
        handler?.run {
            removeCallbacks(hideRemainingTimeRunnable)
            val millis = 3000L
            postDelayed(hideRemainingTimeRunnable, millis)
        }
    }

    private fun hideRemainingTime() {
        // INVISIBLE rather than GONE keeps the text's space, so the panel layout does not shift.
        remainingTimeText.visibility = View.INVISIBLE
    }

    private fun hideLoadingIndicator() {
        loadingIndicator.visibility = View.GONE
    }

    private fun showPausedState() {
        videoTextureView.visibility = View.VISIBLE
        imageView.visibility = View.INVISIBLE
        panelLayout.visibility = View.VISIBLE
        errorLayout.visibility = View.GONE
        showPlayButton()
        updateSoundButton()
        showRemainingTime()
        hideLoadingIndicator()
    }

    private fun showSoundOffButton() {
        soundButton.visibility = View.VISIBLE
        soundButton.setImageResource(R.drawable.fenvovo_bizboard_ext_video_sound_off_btn)
        // The sound-off icon's description and click both refer to turning sound on, so a click
        // unmutes.
        soundButton.contentDescription = resources.getText(R.string.fenvovo_sound_on_description)
        soundButton.setOnClickListener { videoModel?.unmute() }
    }

    private fun showSoundOnButton() {
        soundButton.visibility = View.VISIBLE
        soundButton.setImageResource(R.drawable.fenvovo_bizboard_ext_video_sound_on_btn)
        soundButton.contentDescription = resources.getText(R.string.fenvovo_sound_off_description)
        // With sound on, a click calls toggleMute, and the description names the mute action.
        soundButton.setOnClickListener { videoModel?.toggleMute() }
    }

    private fun hideSoundButton() {
        soundButton.visibility = View.INVISIBLE
    }

    private fun showErrorState() {
        videoTextureView.visibility = View.INVISIBLE
        imageView.visibility = View.INVISIBLE
        panelLayout.visibility = View.VISIBLE
        errorLayout.visibility = View.VISIBLE
        updatePlayButtonVisibility()
        hideSoundButton()
        hideRemainingTime()
        hideLoadingIndicator()
    }

    private fun showCompletedState() {
        // A frame is captured only if the texture is shown, has a SurfaceTexture and the player
        // has moved past position 0. In any other case the image keeps what it already holds.
        if (videoTextureView.visibility == View.VISIBLE) {
            if (videoTextureView.isAvailable) {
                val currentPosition = videoModel?.currentPosition ?: 0
                if (currentPosition > 0) {
                    videoTextureView.bitmap?.let {
                        imageView.setImageBitmap(it)
                    }
                }
            }
        }
        videoTextureView.visibility = View.INVISIBLE
        imageView.visibility = View.VISIBLE
        panelLayout.visibility = View.VISIBLE
        errorLayout.visibility = View.GONE
        updatePlayButtonVisibility()
        hideSoundButton()
        hideRemainingTime()
        hideLoadingIndicator()
    }

    private fun setViewState(viewState: PlayerState) {
        // Leaving PLAYING cancels the fade and any pending hide runnables, so none of them acts
        // after the state has changed.
        val previous = this.viewState
        if (previous == viewState) return

        when (previous) {
            PlayerState.PLAYING -> {
                // 재생상태에서 다른값으로 바뀔때
                imageView.animation?.let {
                    it.cancel()
                    imageView.clearAnimation()
                }
                handler?.run {
                    removeCallbacks(hidePlayButtonRunnable)
                    removeCallbacks(hideRemainingTimeRunnable)
                }
            }
            else -> {
            }
        }

        this.viewState = viewState
        when (viewState) {
            PlayerState.IDLE -> showIdleState()
            PlayerState.ERROR -> showErrorState()
            PlayerState.INITIALIZED -> showInitializedState()
            PlayerState.LOADING -> showLoadingState()
            PlayerState.PLAYING -> showPlayingState()
            PlayerState.PAUSED -> showPausedState()
            PlayerState.COMPLETED -> showCompletedState()
            else -> {}
        }
        // The screen is kept on only during PLAYING, and every transition recomputes this.
        videoTextureView.keepScreenOn = viewState == PlayerState.PLAYING
    }

    private fun updateSoundButton() {
        val model = videoModel
        // During non-looping playback the sound button is removed entirely. In all other cases it
        // reflects the volume.
        if (model?.isPlaying == true && !model.isLooping) {
            soundButton.visibility = View.GONE
            return
        }

        // The elvis operator binds tighter than the comparison, so this reads (volume or 0f) > 0f,
        // and a missing model counts as muted.
        if (model?.volume ?: 0f > 0f) {
            showSoundOnButton()
        } else {
            showSoundOffButton()
        }
    }

    /**
     * One StringBuilder is reused through a Formatter for every call on this instance.
     */
    class TimeFormatter {

        private val builder = StringBuilder()
        private val formatter = Formatter(builder)

        fun formatTime(timeMs: Int): String {
            // Integer division truncates. For example, 17500 ms gives 17 s, shown as 00:17.
            // 3725000 ms gives 62 minutes and 5 seconds, shown as 62:05, because there is no hours
            // field.
            val totalSeconds = timeMs / 1_000
            val seconds = totalSeconds % 60
            val minutes = totalSeconds / 60

            // Formatter appends to the builder, so without this reset each result would contain
            // all earlier ones.
            builder.setLength(0)

            return formatter.format(
                "%02d:%02d",
                minutes,
                seconds,
            ).toString()
        }
    }
}
