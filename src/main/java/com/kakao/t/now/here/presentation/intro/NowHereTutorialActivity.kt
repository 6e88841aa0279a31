/*
 * Plays a muted tutorial video full screen and closes the screen when the video ends or when the
 * skip button is tapped. The composable builds one player whose source address depends on the
 * configured server target. A player listener copies the playing flag into Compose state, and that
 * state restarts a polling effect that shows the skip button only while the playback position is
 * inside a fixed window. The player is released when the composition is disposed, and destroying
 * the activity records through the startup view model that the tutorial was shown.
 */
package com.kakao.t.now.here.presentation.intro

import analytics2.ScreenTrackable
import android.annotation.SuppressLint
import app.compose2.fixedFontSize
import app.compose2.throttledClickable
import app.compose2.toMutableState
import app.config.ServerUrls
import app.renbeza.setRenbezaContent
import app.koin.KoinHost
import app.media2.commonMediaSourceFactory
import app.resources2.Drawables
import app.resources2.Ids
import app.resources2.Layouts
import app.startup.StartUpViewModel
import base.ui.BaseActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import compose.widget.text.RenbezaText
import kotlinx.coroutines.delay
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.RenbezaTheme

/**
 * Both the video ending and a skip tap call finish, which leads to onDestroy, where the shown flag
 * is recorded.
 */
class NowHereTutorialActivity : BaseActivity(), KoinHost, ScreenTrackable {

    override val screenName: String = "지금여기_컨셉영상"

    private val viewModel by viewModel<StartUpViewModel>()
    /**
     * Its target decides whether the production or the sandbox video address is used.
     */
    private val config by inject<ServerUrls>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setRenbezaContent(edgeToEdge = true) {
            NowHereTutorialScreen()
        }
    }

    @SuppressLint("UnsafeOptInUsageError")
    @Composable
    private fun NowHereTutorialScreen() {
        val context = LocalContext.current
        // Passed to the player builder so the media item's URI is loaded through this factory.
        val mediaSourceFactory: MediaSource.Factory = this@NowHereTutorialActivity.commonMediaSourceFactory()
        val isPlaying = remember { mutableStateOf(false) }
        val isSkipVisible = remember { mutableStateOf(false) }

        // This is computed on each recomposition, but only the keyless remembered builder below
        // reads it, so only the value from the first composition takes effect.
        val videoUrl =
            Uri.parse(
                if (config.target == ServerUrls.Environment2.PRODUCTION) {
                    "https://cdn.example/poi_opentalk/resources/nowhere_tutorial.mp4"
                } else {
                    "https://sandbox.cdn.example/poi_opentalk/resources/nowhere_tutorial.mp4"
                }
            )

        // Remembered without keys, so one player is built on first composition and kept across
        // recompositions. Calling prepare with playWhenReady set starts buffering and plays as
        // soon as it can.
        val player by remember {
            ExoPlayer.Builder(this).setMediaSourceFactory(mediaSourceFactory).build().also {
                val mediaItem = MediaItem.fromUri(videoUrl)
                it.setMediaItem(mediaItem)
                it.prepare()
                it.playWhenReady = true
                it.addListener(object : Player.Listener {
                    // Each start or pause changes isPlaying, which restarts the LaunchedEffect
                    // below.
                    override fun onIsPlayingChanged(newIsPlaying: Boolean) {
                        super.onIsPlayingChanged(newIsPlaying)
                        isPlaying.value = newIsPlaying
                    }

                    override fun onPlaybackStateChanged(playbackState: Int) {
                        super.onPlaybackStateChanged(playbackState)

                        // Finishing disposes the composition, so the DisposableEffect at the end
                        // releases this player.
                        if (playbackState == Player.STATE_ENDED) {
                            it.pause()
                            finish()
                        }
                    }
                })
            }.toMutableState()
        }

        // Show the skip button only within the given playback window
        LaunchedEffect(isPlaying.value) {
            // When playback pauses, the key change has already cancelled the previous loop, and
            // isSkipVisible keeps its last value.
            if (!isPlaying.value) return@LaunchedEffect
            // This reads the player directly rather than the state, so the loop also stops on the
            // first tick after playback halts.
            while (player.isPlaying) {
                val playbackProgress: Long = player.currentPosition
                // Both ends are inclusive, so the button is hidden at 1499 ms, shown at 1500 ms
                // and at 16500 ms, and hidden again at 16600 ms. Because of the 100 ms poll, it
                // can appear up to about 100 ms late.
                isSkipVisible.value =
                    playbackProgress in SKIP_VISIBLE_START_TIME..SKIP_VISIBLE_END_TIME
                delay(100)
            }
        }

        // The !! throws if the inflated layout has no view with this id. The player is muted here,
        // when this view is first built.
        val playerView by remember {
            View.inflate(context, Layouts.view_now_here_tutorial_video, null).findViewById<PlayerView>(
                Ids.now_here_tutorial_video
            )!!.apply {
                player.volume = 0.0f
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT
                setPlayer(player)
            }.toMutableState()
        }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .windowInsetsPadding(WindowInsets.navigationBars)
                .background(RenbezaTheme.colors.black1),
            contentAlignment = Alignment.Center,
        ) {
            // The factory runs when the AndroidView is created and puts the remembered PlayerView
            // into a new frame layout. A view can have only one parent, so this relies on the
            // factory running once.
            AndroidView(factory = {
                AspectRatioFrameLayout(it).apply {
                    addView(playerView)
                }
            })

            // The button is composed only while the position is inside the skip window.
            if (isSkipVisible.value) {
                val interactionSource = remember { MutableInteractionSource() }
                Row(
                    modifier = Modifier
                        .padding(end = 24.dp, bottom = 24.dp)
                        .clip(RenbezaTheme.shapes.shape8)
                        .background(RenbezaTheme.colors.white2)
                        .align(Alignment.BottomEnd)
                        .padding(horizontal = 16.dp, vertical = 8.dp)
                        .throttledClickable(interactionSource, null) { finish() },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    RenbezaText(
                        text = "skip",
                        modifier = Modifier,
                        style = RenbezaTheme.typography.body1B,
                        color = RenbezaTheme.colors.neutral2,
                        fontSize = 16.dp.fixedFontSize(),
                        textAlign = TextAlign.Center,
                    )
                    Image(
                        painter = painterResource(id = Drawables.ic_16_video_skip),
                        contentDescription = null,
                        modifier = Modifier.padding(start = 2.dp),
                    )
                }
            }
        }

        // Keyed on Unit, so release runs once, when this screen leaves the composition.
        DisposableEffect(Unit) {
            onDispose {
                player.release()
            }
        }
    }

    override fun onDestroy() {
        viewModel.setTutorialHasShown()
        super.onDestroy()
    }

    companion object {
        /**
         * Milliseconds, compared against the player's currentPosition.
         */
        private const val SKIP_VISIBLE_START_TIME = 1500L
        private const val SKIP_VISIBLE_END_TIME = 16500L
    }
}
