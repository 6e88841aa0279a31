/*
 * Plays a muted VAST video ad on a TextureView surface and reports its lifecycle both to an
 * ExpandableVideoController and to subclass hooks. At construction the best media file is chosen,
 * its URL and size are stored, and a player is created whose state callback feeds the controller
 * and updates the shared released flag. preparePlayer calls play only once three things hold:
 * start() has set started, the surface texture has supplied a valid Surface, and the player is
 * prepared. Each of these three events calls preparePlayer, so whichever happens last starts
 * playback. The released flag makes onPlaybackEnded and onReleased exclusive, and each fires at
 * most once.
 */
package com.kakao.adfit.nativead

import android.content.Context
import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.TextureView
import com.kakao.adfit.common.media.FenvoVoVideoAdPlayer
import com.kakao.adfit.common.media.FenvoVoVideoAdPlayerFactory
import com.kakao.adfit.ads.AdLogger
import com.kakao.adfit.util.DeviceUtils
import com.kakao.adfit.util.DimensionUtils
import com.kakao.adfit.video.ExpandableVideoController
import com.kakao.adfit.video.VideoFile
import kotlin.math.abs
import kotlin.math.min

/**
 * @suppress
 */
public abstract class ExpandableVideoView(
    public val context: Context,
    private val video: NativeAd3.VideoAsset
) : TextureView.SurfaceTextureListener {
    /**
     * These defaults stay when no usable media file is found. The chosen file's size replaces them
     * in init, and the player's reported size replaces them again once it is prepared.
     */
    public var videoWidth: Int = 1028
        protected set
    public var videoHeight: Int = 258
        protected set
    private val videoUrl: String
    /**
     * Every tracking event the controller produces is handed to AdLogger for sending.
     */
    private val controller: ExpandableVideoController = ExpandableVideoController(video) {
        AdLogger.getInstance(context).send(it)
    }

    /**
     * This block runs before player is initialized because property initializers and init blocks
     * execute in declaration order, so createPlayer sees the final videoUrl. With no file or an
     * empty URL, the URL is left empty and the default size stays.
     */
    init {
        val videoFile = video.vast.mediaFiles.selectBestFile()
        val path = videoFile?.url
        if (videoFile == null || path.isNullOrEmpty()) {
            videoUrl = ""
        } else {
            videoUrl = videoFile.url
            videoWidth = videoFile.width
            videoHeight = videoFile.height
        }
    }

    private val player = createPlayer()
    private var started: Boolean = false
    private var playbackStarted: Boolean = false
    /**
     * release(), the state callback and preparePlayer all share this flag. Once it is true, no
     * further play is attempted and neither onPlaybackEnded nor onReleased fires again.
     */
    private var released: Boolean = false

    private fun createPlayer(): FenvoVoVideoAdPlayer = FenvoVoVideoAdPlayerFactory
        .create(context, videoUrl)
        .also { player ->
            player.onStateChanged = { _, state ->
                when (state) {
                    // On prepare, the real video size replaces the file metadata, audio is muted,
                    // and preparePlayer decides whether to play now.
                    FenvoVoVideoAdPlayer.State.PREPARED -> {
                        if (player.isPrepared) {
                            videoWidth = player.videoWidth
                            videoHeight = player.videoHeight
                            player.volume = 0F
                            preparePlayer(player)
                        }
                    }
                    // The first STARTED is reported as a start, and every later one as a resume
                    // after a pause or stop.
                    FenvoVoVideoAdPlayer.State.STARTED -> {
                        if (controller.hasStarted().not()) {
                            controller.onStart()
                        } else {
                            controller.onResume()
                        }
                    }
                    FenvoVoVideoAdPlayer.State.PAUSED,
                    FenvoVoVideoAdPlayer.State.STOPPED -> controller.onPause()
                    FenvoVoVideoAdPlayer.State.COMPLETED -> controller.onComplete()
                    FenvoVoVideoAdPlayer.State.ERROR -> controller.onError()
                    else -> {
                    }
                }

                when (state) {
                    // Completion and error end playback. Whichever of these or RELEASED comes
                    // first takes the released flag, so a subclass sees only one of
                    // onPlaybackEnded and onReleased.
                    FenvoVoVideoAdPlayer.State.COMPLETED,
                    FenvoVoVideoAdPlayer.State.ERROR -> {
                        if (released.not()) {
                            released = true
                            onPlaybackEnded()
                        }
                    }
                    FenvoVoVideoAdPlayer.State.RELEASED -> {
                        if (released.not()) {
                            released = true
                            onReleased()
                        }
                    }
                    else -> Unit
                }
            }

            player.onProgressChanged = { _, progress ->
                controller.onProgress(progress)
            }
        }


    /**
     * Returns null for a null or empty list and the sole file for a single-item list; otherwise it
     * chooses by display fit or by smallest area. The loops start with best set to the first file,
     * so comparing that file with itself always reaches a continue.
     */
    private fun List<VideoFile>?.selectBestFile(): VideoFile? {
        val files = this ?: return null

        var best: VideoFile = files.firstOrNull() ?: return null
        if (files.size == 1) {
            return best
        }

        if (DeviceUtils.shouldFitDisplay(context)) {
            // Pick the file whose width is closest to the display's shorter side; on a tie prefer the larger area, then the larger bitrate.
            val r = DimensionUtils.getDisplaySize(DimensionUtils.getDisplay(context))
            val size = min(r.x, r.y)
            // For example, with targetWidth 360, files 320 and 400 wide are both 40 away, so the
            // tie falls to area and then to bitrate.
            val targetWidth = DimensionUtils.convertSize(context, size)

            for (video in files) {
                val dw = abs(targetWidth - best.width)
                val vw = abs(targetWidth - video.width)
                if (dw < vw) continue
                if (dw == vw) {
                    val w = best.width * best.height
                    val v = video.width * video.height
                    if (w > v) continue
                    if (w == v && best.bitrate >= video.bitrate) continue
                }

                best = video
            }

            return best
        }

        // Pick the file with the smallest area; on a tie prefer the smaller bitrate.
        for (video in files) {
            // For example, 640x360 (area 230400) wins over 1280x720 (area 921600), and of two
            // 640x360 files the one with the lower bitrate is kept.
            val w = best.width * best.height
            val v = video.width * video.height
            if (w < v) continue
            if (w == v && best.bitrate <= video.bitrate) continue

            best = video
        }

        return best
    }

    /**
     * Called from start(), from the PREPARED callback and when the surface becomes available. It
     * prepares the player if needed and plays only when started is set and a valid surface is
     * attached.
     */
    private fun preparePlayer(player: FenvoVoVideoAdPlayer) {
        if (released) return

        if (player.isPrepared.not()) {
            player.prepare()
        }

        val surface = player.surface
        if (surface != null && surface.isValid && started) {
            player.play()
        }
    }

    public fun start() {
        started = true
        preparePlayer(player)
    }

    /**
     * released is set before the player is released, so a RELEASED state reported during
     * player.release finds the flag already set and onReleased is not called twice. Clearing
     * onStateChanged afterwards stops later state callbacks.
     */
    public fun release() {
        if (released.not()) {
            released = true
            onReleased()
        }

        player.release()

        player.onStateChanged = null
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}

    /**
     * The first frame drawn while the player is playing counts as visible playback and is reported
     * once through onPlaybackStarted.
     */
    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
        if (playbackStarted.not() && player.isPlaying) {
            playbackStarted = true
            onPlaybackStarted()
        }
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        if (released) return

        // Each available texture is wrapped in a new Surface. Playback still waits for start() if
        // it has not been called yet.
        player.surface = Surface(surface)
        if (started && released.not()) {
            preparePlayer(player)
        }
    }

    /**
     * Losing the texture releases the whole view. Returning true lets TextureView release the
     * SurfaceTexture itself.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        player.surface = null

        release()

        return true
    }

    /**
     * Called at most once, when the view is released before playback has completed or failed.
     */
    public abstract fun onReleased()
    public abstract fun onPlaybackStarted()
    /**
     * Called at most once, on completion or error, if the view was not released first.
     */
    public abstract fun onPlaybackEnded()
}
