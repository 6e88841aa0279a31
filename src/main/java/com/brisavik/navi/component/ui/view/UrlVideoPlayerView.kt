/*
 * Plays one video URL inside a card, with controls hidden and the picture stretched to fill the
 * view. Each play call releases any previous ExoPlayer, stores the new error callback and builds a
 * fresh player. The player uses an HLS source for streams and a progressive source otherwise. The
 * playWhenReady field carries the last player's play-when-ready flag into the next one, so a
 * paused view stays paused when play loads a new URL. pause, resume and stop act on the current
 * player and do nothing when none exists; release frees it and hides the view until the next play.
 */
package com.brisavik.navi.component.ui.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.cardview.widget.CardView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import databinding.UrlVideoPlayerViewBinding
import timber.log.Timber

class UrlVideoPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    private val playerView: PlayerView
    private var player: ExoPlayer?=null
    private var playWhenReady = true
    /**
     * Set on each play call and cleared by every releasePlayer; playback errors reach it as a
     * VideoPlayerException.
     */
    private var errorListener: ((VideoPlayerException) -> Unit)? = null
    private val playerListener = object: Player.Listener {
        override fun onPlayerError(error: PlaybackException) {
            super.onPlayerError(error)
            errorListener?.invoke(VideoPlayerException.from(error))
        }
    }

    init {
        val binding = UrlVideoPlayerViewBinding.inflate(LayoutInflater.from(context)).apply {
            pvUrlPlayer.apply {
                useController = false
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL
            }
        }
        playerView = binding.pvUrlPlayer
        addView(binding.root)
    }

    fun play(
        url: String,
        isStream: Boolean,
        errorListener: ((VideoPlayerException) -> Unit)? = null
    ) {
        playerView.visibility = VISIBLE
        // The order matters: releasePlayer clears errorListener, so the new listener must be
        // stored after the release.
        if(player != null) {
            // 플레이어가 있는 경우 언로드
            releasePlayer()
        }
        //onError콜백설정
        this.errorListener = errorListener
        //미디어설정
        preparePlayer(url, isStream)

    }

    fun pause() {
        player?.pause()
    }

    fun resume() {
        player?.play()
    }

    fun stop() {
        player?.stop()
    }

    private fun preparePlayer(playUrl: String, isStream: Boolean) {
        // 미디어 source로부터 exoPlayer의 이벤트 리스너까지 설정을 한다.
        val player = ExoPlayer.Builder(rootView.context).build().apply {
            playerView.player = this
            // Starts from the flag saved by the previous releasePlayer, or true for the first
            // player.
            setPlayWhenReady(this@UrlVideoPlayerView.playWhenReady)

            val uri = Uri.parse(playUrl)
            setMediaSource(buildMediaSource(uri, isStream) )
            prepare()
            addListener(playerListener)
        }

        this.player = player
    }

    private fun buildMediaSource(uri: Uri, isStream: Boolean): MediaSource {
        return MediaItem.fromUri(uri).let { mediaItem ->
            DefaultDataSourceFactory(context).let { dataSourceFactory ->
                when(isStream){
                    // Streams are loaded as HLS; any other URL is read progressively as a single
                    // media file.
                    true-> {
                        Timber.d("stream buildMediaSource ${uri.lastPathSegment} hlsMediaPlayer")
                        HlsMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)
                    }
                    else -> {
                        Timber.d("video buildMediaSource ${uri.lastPathSegment} ProgressiveMediaSource")
                        ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(
                            mediaItem
                        )
                    }
                }
            }
        }
    }

    private fun releasePlayer() {
        this.errorListener = null
        if(player != null){
            player?.run {
                removeListener(playerListener)
                // Inside run, the unqualified playWhenReady is the player's own, so this saves its
                // current flag (false after pause()) into the view for the next player.
                this@UrlVideoPlayerView.playWhenReady = playWhenReady
                release()
            }
        }
        player = null
    }

    fun release(){
        player?.stop()
        releasePlayer()
        playerView.visibility = View.GONE
    }
}
