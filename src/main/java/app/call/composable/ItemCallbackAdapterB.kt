/*
 * Stop callback that calls onStopChanged with the scene fixed at construction and that stop.
 */
package app.call.composable

import app.model.Stop
import app.scene.MapScene

private class ItemCallbackAdapterB(
    private val onStopChanged: (MapScene, Stop) -> Unit,
    private val scene: MapScene,
) : (Stop) -> Unit {
    override fun invoke(stop: Stop) {
        onStopChanged(scene, stop)
    }
}
