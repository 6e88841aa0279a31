/*
 * Stop callback that calls onStopSelected with the scene fixed at construction and that stop.
 */
package app.call.composable

import app.model.Stop
import app.scene.MapScene

private class ItemCallbackAdapterA(
    private val onStopSelected: (MapScene, Stop) -> Unit,
    private val scene: MapScene,
) : (Stop) -> Unit {
    override fun invoke(stop: Stop) {
        onStopSelected(scene, stop)
    }
}
