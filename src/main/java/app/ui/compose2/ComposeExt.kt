package app.ui.compose2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.animation.rememberSplineBasedDecay
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.lazy.LazyListState

/**
 * Calls the matching callback for each interaction emitted by this state's interaction source.
 * The collection restarts when [key] changes; without a key the state itself is used.
 */
@Composable
fun LazyListState.listenDragEvent(
    key: Any? = null,
    onPress: (() -> Unit)? = null,
    onRelease: (() -> Unit)? = null,
    onCancel: (() -> Unit)? = null,
): LazyListState {
    // The collector reads these holders, so new callbacks take effect without restarting the
    // effect.
    val currentOnPress = rememberUpdatedState(onPress)
    val currentOnRelease = rememberUpdatedState(onRelease)
    val currentOnCancel = rememberUpdatedState(onCancel)
    // Changing key cancels the running collection and starts a new one; with no key, only a
    // different receiver restarts it.
    LaunchedEffect(key ?: this) {
        // Interactions of other types are ignored; null callbacks are skipped.
        interactionSource.interactions.collect { interaction ->
            when (interaction) {
                is DragInteraction.Start ->
                    currentOnPress.value?.invoke()
                is DragInteraction.Stop ->
                    currentOnRelease.value?.invoke()
                is DragInteraction.Cancel ->
                    currentOnCancel.value?.invoke()
            }
        }
    }
    // Returns the receiver so calls can be chained.
    return this
}

/**
 * Remembers a [DecayFlingBehavior] built on the spline-based decay.
 */
@Composable
fun rememberScrollFlingBehavior(): FlingBehavior {
    val decay = rememberSplineBasedDecay<Float>()
    // Rebuilt only when the decay instance changes.
    return remember(decay) {
        DecayFlingBehavior(decay)
    }
}
