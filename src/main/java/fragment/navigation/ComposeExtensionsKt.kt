/*
 * Provides Compose helpers: a vertical gradient strip, an index-driven switcher for rotating
 * content, and a nested scroll connection that stops scroll from reaching its parent. The switcher
 * reads TalkBack and lifecycle state on every composition and picks between a plain
 * AnimatedContent and RenbezaDraneLinAnimatedVisibility. Both branches share the same
 * DraneLinState, so the index is kept when the branch changes. The scroll connection is remembered
 * once per composition and holds no state.
 */
package fragment.navigation

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.Velocity
import androidx.lifecycle.Lifecycle
import app.compose2.rememberLifecycleEvent
import app.compose2.rememberTalkbackEnable
import app.dranelin.RenbezaDraneLinAnimatedVisibility
import app.dranelin.DraneLinState
import app.dranelin.rememberDraneLinState

@Composable
fun FadingEdge(
    height: Dp,
    topColor: Color,
    bottomColor: Color,
    modifier: Modifier = Modifier
) {
    // The gradient runs from topColor at the top to bottomColor at the bottom, over the full width
    // and the given height.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(height)
            .background(
                Brush.verticalGradient(
                    listOf(
                        topColor,
                        bottomColor
                    )
                )
            )
    )
}

/**
 * timeoutMillis reaches only RenbezaDraneLinAnimatedVisibility; the fallback branch shows
 * state.currentIndex wrapped at size.
 */
@Composable
fun SlideAnimatedVisibility(
    size: Int,
    timeoutMillis: Long = 5000,
    state: DraneLinState = rememberDraneLinState(),
    tag: String = "RenbezaDraneLinAnimatedVisibility",
    content: @Composable AnimatedVisibilityScope.(index: Int) -> Unit,
) {
    // Both values are delegated State reads, so a TalkBack toggle or lifecycle change recomposes
    // this function and can switch branches.
    val talkbackEnabled: Boolean by rememberTalkbackEnable()

    val lifecycleEvent: Lifecycle.Event by rememberLifecycleEvent()

    // Falls back to a plain AnimatedContent while TalkBack is on or the screen is not resumed
    if (
        talkbackEnabled ||
        lifecycleEvent != Lifecycle.Event.ON_RESUME
    ) {
        // Each new currentIndex replaces the old content. The new content slides in from a full
        // height above while the old one slides down out of view. clip = false lets both draw
        // outside the box while its size animates.
        AnimatedContent(
            targetState = state.currentIndex.value,
            label = tag,
            transitionSpec = {
                (
                        slideInVertically(
                            initialOffsetY = { offset -> -offset }
                        ) + fadeIn()
                        ) togetherWith
                        (
                                slideOutVertically(
                                    targetOffsetY = { offset -> offset }
                                ) + fadeOut()
                                ) using
                        SizeTransform(clip = false)
            }
        ) {
            // With size 3, index 7 shows 1. A size of 0 or less passes the index through
            // unchanged, which also avoids a modulo by zero.
            content(if (size > 0) it % size else it)
        }
    } else {
        // This branch is used only when TalkBack is off and the last lifecycle event is ON_RESUME.
        RenbezaDraneLinAnimatedVisibility(
            size = size,
            delayMillis = timeoutMillis,
            state = state,
            label = tag,
            content = content
        )
    }
}

@Composable
fun rememberNestedScrollConnectionNoPassParent(): NestedScrollConnection {
    // remember keeps one connection object across recompositions.
    return remember {
        object : NestedScrollConnection {
            override fun onPreScroll(
                available: Offset,
                source: NestedScrollSource
            ): Offset {
                // The connection takes nothing before the child, so the child scrolls first.
                return Offset.Zero
            }

            override suspend fun onPreFling(available: Velocity): Velocity {
                return Velocity.Zero
            }

            override fun onPostScroll(
                consumed: Offset,
                available: Offset,
                source: NestedScrollSource
            ): Offset {
                // Returning all leftover scroll marks it as consumed here, so the parent gets
                // none. onPostFling does the same for fling velocity.
                return available
            }

            override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
                return available
            }
        }
    }
}
