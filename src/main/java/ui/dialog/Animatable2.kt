/*
 * Keeps a float in Compose state; animateTo and snapTo each wait on the shared mutex, so a snap
 * queued behind an animation applies only after that animation ends.
 */
package ui.dialog

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Float value that can be animated frame by frame or snapped; changes are serialized by a mutex.
 */
class Animatable2(initialValue: Float = 0f) {
    internal val valueState: MutableState<Float> = mutableFloatStateOf(initialValue)
    private val mutex = Mutex()

    val value: Float get() = valueState.value

    suspend fun animateTo(targetValue: Float, durationMs: Long, initDelayMs: Long = 0, fps: Int = 60) {
        mutex.withLock {
            // The start value is read under the lock, so a queued animation begins where the
            // previous call left the value.
            val from = valueState.value
            animateWithFrame(from, targetValue, durationMs, initDelayMs, fps) { v ->
                valueState.value = v
            }
        }
    }

    suspend fun snapTo(targetValue: Float) {
        mutex.withLock {
            valueState.value = targetValue
        }
    }
}
