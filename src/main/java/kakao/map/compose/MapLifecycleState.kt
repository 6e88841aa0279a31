/*
 * Keeps four lifecycle callbacks (resumed, paused, error, destroyed) in Compose mutable state
 * behind plain get/set properties. Each starts as a no-op, so callers can invoke them without
 * checks, and composition readers see replacements.
 */
package kakao.map.compose

import androidx.compose.runtime.mutableStateOf

class MapLifecycleState {
    private val mapResumedCallback = mutableStateOf({})
    private val mapPausedCallback = mutableStateOf({})
    /**
     * Only the error callback takes an argument, the Exception.
     */
    private val mapErrorCallback = mutableStateOf<(Exception) -> Unit>({})
    private val mapDestroyedCallback = mutableStateOf({})

    var onMapResumed: () -> Unit
        get() = mapResumedCallback.value
        set(value) {
            mapResumedCallback.value = value
        }

    var onMapPaused: () -> Unit
        get() = mapPausedCallback.value
        set(value) {
            mapPausedCallback.value = value
        }

    var onMapError: (Exception) -> Unit
        get() = mapErrorCallback.value
        set(value) {
            mapErrorCallback.value = value
        }

    var onMapDestroyed: () -> Unit
        get() = mapDestroyedCallback.value
        set(value) {
            mapDestroyedCallback.value = value
        }
}
