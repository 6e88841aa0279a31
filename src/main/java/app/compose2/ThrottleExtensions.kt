/*
 * Wraps click callbacks so that calls made too soon after the last accepted one are dropped.
 * rememberThrottled keeps the timestamp inside a remembered closure. Both throttledClickable
 * overloads pass that closure to clickable.
 */
package app.compose2

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.semantics.Role

// Returns a callback that ignores calls made within [interval] of the last accepted one.
@Composable
fun rememberThrottled(interval: Millisecond = Millisecond(500), block: () -> Unit): () -> Unit {
    // The remembered closure always calls the newest block without being recreated, so
    // recomposition does not reset the timer.
    val state = rememberUpdatedState(block)
    // This is keyed on interval, so changing the interval creates a fresh closure with no
    // timestamp, and the next call passes.
    return remember(interval) {
        var lastInvoked: Long? = null
        val throttledBlock: () -> Unit = {
            val currentTime: Long = System.currentTimeMillis()
            if(lastInvoked == null || (currentTime - lastInvoked!!) > interval.value){
                state.value.invoke()
                lastInvoked = currentTime
            }
        }
        throttledBlock
    }
}

/**
 * This is the non-Compose form. Each call returns a closure with its own timestamp, so callers
 * must keep and reuse the returned function.
 */
fun throttled(interval: Millisecond, block: () -> Unit): () -> Unit {
    var lastInvoked: Long? = null
    return {
        val currentTime: Long = System.currentTimeMillis()
        // The comparison is strictly greater. With 500 ms, a call exactly 500 ms later is dropped.
        // Dropped calls leave lastInvoked unchanged.
        if(lastInvoked == null || (currentTime - lastInvoked!!) > interval.value)
        {
            block.invoke()
            lastInvoked = currentTime
        }
    }
}

fun Modifier.throttledClickable(
        interactionSource: MutableInteractionSource,
        indication: Indication?,
        enabled: Boolean = true,
        onClickLabel: String? = null,
        role: Role? = null,
        interval: Millisecond = Millisecond(500),
        onClick: () -> Unit
) = this
        .composed {
            // composed is needed because rememberThrottled is composable. Each modified element
            // keeps its own throttle state.
            this.clickable(
                    interactionSource = interactionSource,
                    indication = indication,
                    enabled = enabled,
                    onClickLabel = onClickLabel,
                    role = role,
                    onClick = rememberThrottled(interval, onClick),
            )
        }

fun Modifier.throttledClickable(
        enabled: Boolean = true,
        onClickLabel: String? = null,
        role: Role? = null,
        interval: Millisecond = Millisecond(500),
        onClick: () -> Unit
) = this
        .composed {
            this.clickable(enabled, onClickLabel, role, rememberThrottled(interval, onClick))
        }
