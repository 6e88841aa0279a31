/*
 * Shows one of size items at a time, sliding and fading to the next every delayMillis. A
 * DraneLinState index is the AnimatedContent target, wrapped to size before it reaches content. A
 * DisposableEffect keyed on size runs a channelFlow ticker that calls increaseIndex, and cancels
 * it when size changes or the composable leaves.
 */
package app.dranelin

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.launch
import unnamed.RenbezaTheme
import com.kakao.taxi.R

@Composable
fun RenbezaDraneLinAnimatedVisibility(
    size: Int,
    modifier: Modifier = Modifier,
    delayMillis: Long = 5000L,

    state: DraneLinState = rememberDraneLinState(),
    label: String = "RenbezaDraneLinAnimatedVisibility",

    content: @Composable AnimatedVisibilityScope.(index: Int) -> Unit
) {
    // Reading through the delegate subscribes this composition to the index, so each increase
    // recomposes with a new target state.
    val indexState by remember { state.currentIndex }
    val coroutineScope = rememberCoroutineScope()

    // The new item slides in from one full height above while the old one slides out below, and
    // clip = false lets both draw past the bounds; with size 3, index 4 reaches content as 1.
    AnimatedContent(
        modifier = modifier,
        targetState = indexState,
        transitionSpec = {
            (slideInVertically {
                -it
            } + fadeIn()).togetherWith(slideOutVertically {
                it
            } + fadeOut()) using SizeTransform(clip = false)
        },
        label = label,
        content = { index ->
            content(if (size > 0) index % size else index)
        }
    )

    // Keyed on size, so a new size disposes the old ticker and starts a fresh one.
    DisposableEffect(size) {
        // An index left beyond a smaller size is wrapped, so the state matches the item shown.
        if (size > 0 && state.currentIndex.intValue >= size) {
            state.currentIndex.intValue %= size
        }
        // Advances the index every delayMillis while the flow is open.
        val job = coroutineScope.launch {
            // The loop waits before each send, so the first advance comes one delayMillis after
            // the effect starts, and it ends when collection is cancelled.
            channelFlow {
                while (isClosedForSend.not()) {
                    delay(delayMillis)
                    send(Unit)
                }
            }.collect {
                // With size 2 the index goes 0, 1, 0, 1.
                state.increaseIndex(size)
            }
        }

        onDispose {
            // Stops the ticker so no earlier loop keeps advancing the shared state.
            job.cancel()
        }
    }
}

@Preview(
    widthDp = 360,
    heightDp = 640
)
@Composable
private fun DraneLinPreview() {
    RenbezaTheme {
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            // Index i picks images[i], and the composable already wraps it below images.size.
            val images = listOf(R.drawable.img_android_15, R.drawable.img_android_16)

            RenbezaDraneLinAnimatedVisibility(
                size = images.size,
                modifier = Modifier.fillMaxWidth(),
                delayMillis = 1000L
            ) { index ->
                Image(
                    modifier = Modifier.fillMaxWidth(),
                    painter = painterResource(id = images[index]),
                    contentDescription = "android_preview"
                )
            }

            Button(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                onClick = { }
            ) {
                Text(
                    text = "다음",
                    style = MaterialTheme.typography.labelLarge
                )
            }
        }
    }
}

@Composable
fun rememberDraneLinState(): DraneLinState {
    // remember keeps one instance across recompositions, so the index survives them but starts
    // again at 0 once the caller leaves composition.
    return remember { DraneLinState() }
}
