/*
 * Stand-in for the ad SDK's video player factories (com.kakao.adfit.player.MediaPlayerFactories),
 * outside code that no registry serves; only the factory the SDK sources in the tree create. The
 * player it makes plays the path with the platform MediaPlayer.
 */
package com.kakao.adfit.player

import android.content.Context
import android.media.MediaPlayer
import android.view.Surface
import com.kakao.adfit.common.media.FenvoVoVideoAdPlayer

internal object MediaPlayerFactories {

    class MediaPlayerFactory : FenvoVoVideoAdPlayer.Factory {
        override fun create(context: Context, path: String): FenvoVoVideoAdPlayer = PlatformPlayer(path)
    }

    private class PlatformPlayer(override val path: String) : FenvoVoVideoAdPlayer {
        private val player = MediaPlayer()

        override var state: FenvoVoVideoAdPlayer.State = FenvoVoVideoAdPlayer.State.IDLE
            private set(value) {
                if (field != value) {
                    field = value
                    onStateChanged?.invoke(this, value)
                }
            }

        override var volume: Float = 1f
            set(value) {
                field = value
                if (state != FenvoVoVideoAdPlayer.State.RELEASED) player.setVolume(value, value)
            }

        override var surface: Surface? = null
            set(value) {
                field = value
                if (state != FenvoVoVideoAdPlayer.State.RELEASED) player.setSurface(value)
            }

        override val position: Int
            get() = if (isPrepared) player.currentPosition else 0
        override val duration: Int
            get() = if (isPrepared) player.duration else 0
        override val videoWidth: Int
            get() = if (isPrepared) player.videoWidth else 0
        override val videoHeight: Int
            get() = if (isPrepared) player.videoHeight else 0
        override val hasAudioTrack: Boolean
            get() = isPrepared && player.trackInfo.any { it.trackType == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO }
        override var isBuffering: Boolean = false
            private set

        override var onProgressChanged: ((FenvoVoVideoAdPlayer, Int) -> Unit)? = null
        override var onStateChanged: ((FenvoVoVideoAdPlayer, FenvoVoVideoAdPlayer.State) -> Unit)? = null
        override var onErrorOccurred: ((FenvoVoVideoAdPlayer, FenvoVoVideoAdPlayer.ErrorType) -> Unit)? = null
        override var onBufferingStateChanged: ((FenvoVoVideoAdPlayer, Boolean) -> Unit)? = null

        init {
            player.setOnPreparedListener { state = FenvoVoVideoAdPlayer.State.PREPARED }
            player.setOnCompletionListener { state = FenvoVoVideoAdPlayer.State.COMPLETED }
            player.setOnErrorListener { _, _, _ ->
                state = FenvoVoVideoAdPlayer.State.ERROR
                onErrorOccurred?.invoke(this, FenvoVoVideoAdPlayer.ErrorType.UNKNOWN_ERROR)
                true
            }
            player.setOnInfoListener { _, what, _ ->
                when (what) {
                    MediaPlayer.MEDIA_INFO_BUFFERING_START -> setBuffering(true)
                    MediaPlayer.MEDIA_INFO_BUFFERING_END -> setBuffering(false)
                }
                false
            }
            player.setDataSource(path)
            state = FenvoVoVideoAdPlayer.State.INITIALIZED
        }

        private fun setBuffering(buffering: Boolean) {
            if (isBuffering != buffering) {
                isBuffering = buffering
                onBufferingStateChanged?.invoke(this, buffering)
            }
        }

        override fun prepare() {
            if (state == FenvoVoVideoAdPlayer.State.INITIALIZED || state == FenvoVoVideoAdPlayer.State.STOPPED) {
                state = FenvoVoVideoAdPlayer.State.PREPARING
                player.prepareAsync()
            }
        }

        override fun seekTo(ms: Int) {
            if (isPrepared) {
                player.seekTo(ms)
                onProgressChanged?.invoke(this, ms)
            }
        }

        override fun play() {
            if (isPrepared) {
                player.start()
                state = FenvoVoVideoAdPlayer.State.STARTED
            }
        }

        override fun pause() {
            if (state == FenvoVoVideoAdPlayer.State.STARTED) {
                player.pause()
                state = FenvoVoVideoAdPlayer.State.PAUSED
            }
        }

        override fun stop() {
            if (isPrepared) {
                player.stop()
                state = FenvoVoVideoAdPlayer.State.STOPPED
            }
        }

        override fun release() {
            if (state != FenvoVoVideoAdPlayer.State.RELEASED) {
                player.release()
                state = FenvoVoVideoAdPlayer.State.RELEASED
            }
        }
    }
}
