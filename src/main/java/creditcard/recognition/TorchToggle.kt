/*
 * Flips the bound camera's torch against torchState, then reports torchState to onTorch;
 * torchState is never changed here, and with no camera only the report happens.
 */
package creditcard.recognition

import androidx.camera.core.Camera
import androidx.compose.runtime.MutableState

private class TorchToggle(
    private val onTorch: (Boolean) -> Unit,
    private val cameraState: MutableState<Camera?>,
    private val torchState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        cameraState.value?.also {
            if (torchState.value) {
                it.cameraControl.enableTorch(false)
            } else {
                it.cameraControl.enableTorch(true)
            }
        }
        onTorch(torchState.value)
    }
}
