/*
 * Stores each bound camera, possibly null, in shared state and, on the first call only, launches a
 * timed scene sequence on the given scope.
 */
package creditcard.recognition

import androidx.camera.core.Camera
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private class CameraBindListener(
    private val scope: CoroutineScope,
    private val cameraState: MutableState<Camera?>,
    private val focusStarted: MutableState<Boolean>,
    private val transitionState: MutableTransitionState<ActiveScene>,
) : (Camera?) -> Unit {
    override fun invoke(camera: Camera?) {
        cameraState.value = camera
        // The focus animation runs only once, on the first bind.
        if (!focusStarted.value) {
            scope.launch {
                // FOCUSED arrives about 1200 ms after the first bind: 200 ms, then FOCUSING, then
                // 1000 ms more.
                delay(200)
                transitionState.targetState = ActiveScene.FOCUSING
                delay(1000)
                transitionState.targetState = ActiveScene.FOCUSED
            }
            // Set right after launching, not inside the coroutine, so a second bind during the
            // delays starts no second sequence.
            focusStarted.value = true
        }
    }
}
