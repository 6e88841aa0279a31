/*
 * Shows a video ad in Compose by hosting a media3 PlayerView around one ExoPlayer that is built
 * when the composable first enters composition. A listener turns player callbacks into a
 * PlaybackState and a playing flag, keeps both in Compose state and forwards them to the caller.
 * The playing flag drives a coroutine that polls the position to report progress. Effects keyed on
 * url, isMuted and useController push later changes into the player and view, and leaving
 * composition releases the player.
 */
package displayad

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import app.compose2.throttledClickable
import app.compose2.toMutableState
import kotlinx.coroutines.delay
import app.media2.commonMediaSourceFactory
import timber.log.Timber

@Composable
fun DisplayAdPlayer(
    url: String,
    modifier: Modifier = Modifier,
    playerState: PlayerWrapper = rememberPlayerState(),
    backgroundColor: Color = Color.Transparent,
    isMuted: Boolean = true,
    useController: Boolean = false,
    autoPlay: Boolean = false,
    zoom: Boolean = false,
    @Player.RepeatMode repeatMode: Int = Player.REPEAT_MODE_OFF,
    onClick: () -> Unit = EmptyAction,
    onPlaybackStateChanged: (PlaybackState) -> Unit = EmptyPlaybackStateListener,
    onPlayingChanged: (Boolean) -> Unit = EmptyPlayingListener,
    onProgressChanged: (Float) -> Unit = EmptyProgressListener
) {
    // In previews and inspection tooling no player is built; an empty full-size box takes the
    // layout space instead.
    if (LocalInspectionMode.current) {
        Box(modifier = modifier.fillMaxSize())
        return
    }

    val context = LocalContext.current

    // These hold the latest listener events for the progress effect below; they read IDLE and
    // false until the first callbacks arrive.
    val playbackState = remember { mutableStateOf(PlaybackState.IDLE) }
    val isPlayingState = remember { mutableStateOf(false) }

    val player by remember {
        // Built once for the lifetime of this composition; playback does not start on its own
        // because playWhenReady begins false.
        ExoPlayer.Builder(context)
            .setMediaSourceFactory(context.commonMediaSourceFactory())
            .let { builder ->
                val trackSelector = DefaultTrackSelector(context).apply {
                    // Caps the selected video track at standard definition, so higher-resolution
                    // renditions are not chosen.
                    setParameters(this.buildUponParameters().setMaxVideoSizeSd())
                }
                builder.setTrackSelector(trackSelector).build()
            }
            .apply {
                playWhenReady = false
                setMuted(isMuted)
            }
            .apply {
                addListener(
                    createPlayerListener(
                        url = url,
                        onPlaybackStateChanged = {
                            Timber.d("playbackState: $it")
                            playbackState.value = it
                            onPlaybackStateChanged(it)
                        },
                        onPlayingChanged = {
                            Timber.d("isPlayingState: $it")
                            isPlayingState.value = it
                            onPlayingChanged(it)
                        }
                    )
                )
            }
            .also {
                // Hands this same player to the caller's wrapper, so code outside the composable
                // can control it.
                playerState.player = it
            }
            .toMutableState()
    }

    val playerView by remember {
        PlayerView(context).apply {
            this.useController = useController
            // ZOOM crops the video to fill the view; FIXED_WIDTH keeps the view's width and sizes
            // the height from the video's aspect ratio.
            resizeMode = if (zoom) AspectRatioFrameLayout.RESIZE_MODE_ZOOM else AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
            player.repeatMode = repeatMode
            this.player = player
            setShutterBackgroundColor(backgroundColor.toArgb())
            // Keeps the last frame on screen when the player is reset, for example when a new
            // media item is set.
            setKeepContentOnPlayerReset(true)
        }.toMutableState()
    }

    val throttledModifier = modifier
        .fillMaxSize()
        .throttledClickable(role = Role.Button, onClick = onClick)

    // The factory returns the remembered view, so recomposition reuses one PlayerView instead of
    // creating a new one.
    AndroidView(factory = { playerView }, modifier = throttledModifier)

    // Runs on first composition and again whenever url changes, replacing the media item and
    // preparing it without starting playback.
    LaunchedEffect(url) {
        player.setMediaItem(MediaItem.fromUri(url))
        player.prepare()
    }

    // Reports progress every 200 ms while playing; reports 1 once playback has completed.
    LaunchedEffect(isPlayingState.value) {
        if (isPlayingState.value) {
            // The loop ends only when the playing flag changes and Compose cancels this coroutine
            // at the delay call.
            while (true) {
                // Fraction of the media played; a position of 3000 ms out of 12000 ms gives 0.25.
                val progress = player.currentPosition.toFloat() / player.duration
                onProgressChanged(progress)
                delay(200L)
            }
        } else if (playbackState.value == PlaybackState.COMPLETE) {
            onProgressChanged(1f)
        }
    }

    // Applies mute changes made after creation; the first value was already applied in the builder
    // above.
    LaunchedEffect(isMuted) {
        player.setMuted(isMuted)
    }

    LaunchedEffect(useController) {
        playerView.useController = useController
    }

    // The Unit key makes this run once, so the player is released when the composable leaves
    // composition.
    DisposableEffect(Unit) {
        onDispose {
            player.release()
        }
    }
}

private fun createPlayerListener(
    url: String,
    onPlaybackStateChanged: (PlaybackState) -> Unit,
    onPlayingChanged: (Boolean) -> Unit
): Player.Listener {
    return object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            // Maps media3's integer states onto PlaybackState; any other value throws
            // IllegalStateException.
            when (playbackState) {
                Player.STATE_IDLE -> onPlaybackStateChanged(PlaybackState.IDLE)
                Player.STATE_BUFFERING -> onPlaybackStateChanged(PlaybackState.PREPARING)
                Player.STATE_READY -> onPlaybackStateChanged(PlaybackState.PREPARED)
                Player.STATE_ENDED -> onPlaybackStateChanged(PlaybackState.COMPLETE)
                else -> error("unknown playbackState")
            }
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            onPlayingChanged(isPlaying)
        }

        /**
         * Errors are logged together with the URL and are not passed to any of the caller's
         * callbacks.
         */
        override fun onPlayerError(error: PlaybackException) {
            Timber.e(error, "display ad error - $url")
        }
    }
}

private fun ExoPlayer.setMuted(isMute: Boolean) {
    // Muting sets volume 0 and default attributes with audio focus handling off, so a silent ad
    // leaves other audio alone; unmuting uses the movie content type and lets the player manage
    // audio focus.
    volume = if (isMute) 0f else 1f
    if (isMute) {
        val attributes = AudioAttributes.Builder().build()
        setAudioAttributes(attributes, false)
    } else {
        val attributes = AudioAttributes.Builder()
            .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
            .build()
        setAudioAttributes(attributes, true)
    }
}

@Composable
fun rememberPlayerState(key: String? = null): PlayerWrapper {
    return remember(key) { PlayerWrapper() }
}
